/*
 * Shifts a longitude/latitude pair by offsets read from a grid of per-cell correction values
 * stored as app assets, and can also run that shift in reverse. The region between the four bound
 * fields is cut into 100 by 100 cells. correctOffset and correctOffsetPrecise each find the cell
 * that holds the input point, then ask loadGridOffset for the offsets at that cell and at its
 * diagonal neighbour. loadGridOffset reads a 20 by 20 block of cells from one asset file into
 * dataBytes and records the block in cachedGridX and cachedGridY, so all calls on one instance
 * share and overwrite this buffer.
 */
package com.nordalix.mybus.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CoordinateOffsetCorrector {

	private Context context = null;

	private byte[] dataBytes = null;
	private double minLongitude = 73.58642578125;

	private double maxLongitude = 134.12109375;

	private double minLatitude = 17.811456088564483;

	private double maxLatitude = 53.592504809039376;

	/**
	 * Cell width in degrees: (134.12109375 - 73.58642578125) / 100 = 0.6053466796875.
	 */
	private double lonStep = (maxLongitude - minLongitude) / 100;

	/**
	 * Cell height in degrees, about 0.35781.
	 */
	private double latStep = (maxLatitude - minLatitude) / 100;

	private int cachedGridX = -1;

	private int cachedGridY = -1;

	public CoordinateOffsetCorrector(Context context) {
		this.context = context;
	}

	/**
	 * Interpolates between the offsets of the containing cell and its diagonal neighbour, and
	 * returns the input unchanged when either lookup fails or yields null. Offsets are in
	 * hundred-thousandths of a degree, which is why they are divided by 100000 before being added
	 * to the input.
	 */
	public GeoPoint correctOffset(double lon, double lat) {

		// The cast truncates the index: for lon 116.4 this is (116.4 - 73.586) / 0.60535 = 70.7,
		// so 70.
		int gridX = (int) ((lon - minLongitude) / lonStep);
		int gridY = (int) ((lat - minLatitude) / latStep);

		GridPoint gridPoint1 = null;
		GridPoint gridPoint2 = null;

		try {
			gridPoint1 = loadGridOffset(gridX, gridY);
			// The neighbour may fall in the next block, in which case this call replaces dataBytes
			// with another file.
			gridPoint2 = loadGridOffset(gridX + 1, gridY + 1);
		} catch (Exception e) {

		}
		if (gridPoint1 == null || gridPoint2 == null) {
			return new GeoPoint(lon, lat);
		}

		int lonOffset = gridPoint2.dx - gridPoint1.dx;
		int latOffset = gridPoint2.dy - gridPoint1.dy;

		double gridStartLon = minLongitude + lonStep * gridX;
		double gridStartLat = minLatitude + latStep * gridY;

		// Fraction of the cell already covered, scaled by the corner-to-corner change; at fraction
		// 0 only the first corner's offset applies.
		double lonOff = lonOffset * (lon - gridStartLon) / lonStep;
		double latOff = latOffset * (lat - gridStartLat) / latStep;

		double finalLon = lonOff + gridPoint1.dx;
		double finalLat = latOff + gridPoint1.dy;

		finalLon /= 100000.0d;
		finalLon += lon;
		finalLat /= 100000.0d;
		finalLat += lat;

		GeoPoint point = new GeoPoint(finalLon, finalLat);

		return point;
	}

	/**
	 * Inverse of correctOffset: solves lon' = lon + (dx1 + (dx2 - dx1)(lon - start) / step) /
	 * 100000 for lon, and likewise for lat, using the cell that contains the given point rather
	 * than the unknown original one.
	 */
	public GeoPoint correctOffsetPrecise(double lon, double lat) {

		int gridX = (int) ((lon - minLongitude) / lonStep);
		int gridY = (int) ((lat - minLatitude) / latStep);

		double gridStartLon = minLongitude + gridX * lonStep;
		double gridStartLat = minLatitude + gridY * latStep;

		GridPoint gridPoint1 = null;
		GridPoint gridPoint2 = null;

		try {
			gridPoint1 = loadGridOffset(gridX, gridY);
			gridPoint2 = loadGridOffset(gridX + 1, gridY + 1);
		} catch (Exception e) {

		}
		if (gridPoint1 == null || gridPoint2 == null) {
			return new GeoPoint(lon, lat);
		}

		// Both sides are multiplied by 100000 * lonStep, and the terms in lon are gathered into
		// the denominator.
		double finalLon = (100000.0d * lon * lonStep - gridPoint1.dx * lonStep + gridStartLon
				* (gridPoint2.dx - gridPoint1.dx))
				/ (100000.0d * lonStep + (gridPoint2.dx - gridPoint1.dx));

		double finalLat = (100000.0d * lat * latStep - gridPoint1.dy * latStep + gridStartLat
				* (gridPoint2.dy - gridPoint1.dy))
				/ (100000.0d * latStep + (gridPoint2.dy - gridPoint1.dy));

		return new GeoPoint(finalLon, finalLat);
	}

	/**
	 * Returns the two big-endian 16-bit values stored for a cell, or null if the asset cannot be
	 * opened or the read fails.
	 */
	private GridPoint loadGridOffset(int gridX, int gridY) {

		GridPoint result = null;

		// Each asset file holds a 20 by 20 block of cells; lon 116.4 and lat 39.9 give cell (70,
		// 61), block (3, 3) and file 3_3.dat.
		int newAreaX = gridX / 20;
		int newAreaY = gridY / 20;

		if (cachedGridX == -1 || cachedGridY != -1
				|| (newAreaX != cachedGridX || newAreaY != cachedGridY)
				|| dataBytes == null) {
			String assetFilename = newAreaX + "_" + newAreaY + ".dat";
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataInputStream inputStream = null;
			InputStream in = null;
			try {
				byte[] data = new byte[100];
				in = context.getAssets().open(assetFilename);
				if (in == null) {
					return result;
				}
				inputStream = new DataInputStream(in);
				int byteSize = inputStream.read(data);
				while (byteSize > 0) {
					baos.write(data, 0, byteSize);
					byteSize = inputStream.read(data);
				}
				dataBytes = baos.toByteArray();
				cachedGridX = newAreaX;
				cachedGridY = newAreaY;

			} catch (IOException e) {
				e.printStackTrace();
				return result;
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Cells are laid out row-major by x with four bytes each: cell (70, 61) sits at 10 * 80 +
		// 1 * 4 = 804, so a full block file holds 1600 bytes.
		int buffIndex = (gridX % 20) * (20 * 4) + (gridY % 20) * 4;
		ByteArrayInputStream bais = new ByteArrayInputStream(dataBytes, buffIndex, 4);
		DataInputStream dis = new DataInputStream(bais);
		try {
			short s1 = dis.readShort();
			short s2 = dis.readShort();
			result = new GridPoint(s1, s2);
		} catch (Exception e) {
		} finally {
			try {
				bais.close();
				dis.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

}
