package com.nordalix.mybus.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shift grows across a cell from its corner's offset to the next corner's, read from the
 * tile of the asset grid that holds the cell; correctOffsetPrecise undoes it. The grid shipped
 * holds dx = 5 gx, dy = -3 gy at corner (gx, gy).
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateOffsetCorrectorTest {

	@Test
	public void twoPointsInTwoTilesAreShiftedAndShiftedBack() {
		CoordinateOffsetCorrector corrector = new CoordinateOffsetCorrector(RuntimeEnvironment.getApplication());
		// cell (73, 18) of tile 3_0, then cell (70, 61) of tile 3_3, then the first again
		double[][] points = { { 118.1, 24.47, 118.10367670094777, 24.469441725928984 },
				{ 116.4, 39.9, 116.40353628554145, 39.89814802432841 }, { 118.1, 24.47, 118.10367670094777, 24.469441725928984 } };
		for (double[] p : points) {
			GeoPoint shifted = corrector.correctOffset(p[0], p[1]);
			assertEquals(p[2], shifted.longitude, 1e-9);
			assertEquals(p[3], shifted.latitude, 1e-9);
			GeoPoint back = corrector.correctOffsetPrecise(shifted.longitude, shifted.latitude);
			assertEquals(p[0], back.longitude, 1e-9);
			assertEquals(p[1], back.latitude, 1e-9);
		}
	}

	@Test
	public void aPointOutsideTheGridIsLeftAsItIsAfterAPointInside() {
		CoordinateOffsetCorrector corrector = new CoordinateOffsetCorrector(RuntimeEnvironment.getApplication());
		corrector.correctOffset(118.1, 24.47);
		// cell (102, 47): tile 5_2 is not shipped
		GeoPoint outside = corrector.correctOffset(135.5, 34.7);
		assertEquals(135.5, outside.longitude, 0);
		assertEquals(34.7, outside.latitude, 0);
	}
}
