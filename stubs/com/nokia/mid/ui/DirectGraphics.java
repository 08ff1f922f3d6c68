/*
 * Stand-in for the Nokia UI API's DirectGraphics, a device API that no registry serves:
 * only the triangle fill that the game calls.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {

	/**
	 * Only fillTriangle is declared here, unlike the Nokia interface, which also has image, pixel
	 * and polygon methods and their constants.
	 */
	void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);
}
