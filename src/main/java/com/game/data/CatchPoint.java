/*
 * Plain holder for one catch point's id and position, read from level JSON.
 */
package com.game.data;

public class CatchPoint {
	public int pointId;
	public float positionX;
	public float positionY;

	public CatchPoint(int id, float x, float y) {
		pointId = id;
		positionX = x;
		positionY = y;
	}
}
