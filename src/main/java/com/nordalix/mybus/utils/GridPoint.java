package com.nordalix.mybus.utils;

/** The offset at a grid corner, in 1e-5 degrees: dx of the longitude, dy of the latitude. */
class GridPoint {
	final short dx;
	final short dy;

	GridPoint(short dx, short dy) {
		this.dx = dx;
		this.dy = dy;
	}
}
