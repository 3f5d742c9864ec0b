/*
 * Holds one mouse track from level JSON: an id, its start position, the x range it moves between,
 * and its speed.
 */
package com.game.data;

public class MouseMove {
	public int moveId;
	public float positionX;
	public float positionY;
	public float fromX;
	public float toX;
	public int speed;

	public MouseMove(int id, float x, float y, float fromX, float toX, int speed) {
		moveId = id;
		positionX = x;
		positionY = y;
		this.fromX = fromX;
		this.toX = toX;
		this.speed = speed;
	}
}
