/*
 * Converts a JSON array into MouseMove objects, reading id, moveSpeed, x, y, fromX and toX from
 * each element, and returns null for null input. The moveSpeed key is passed as the constructor's
 * last argument.
 */
package com.game.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class MouseTrackParser {
	public static Array<MouseMove> parse(JsonValue json) {
		if (json == null) {
			return null;
		}

		Array<MouseMove> moves = new Array<MouseMove>();
		for (int i = 0; i < json.size; i++) {
			int id = json.get(i).getInt("id");
			int moveSpeed = json.get(i).getInt("moveSpeed");
			float x = json.get(i).getFloat("x");
			float y = json.get(i).getFloat("y");
			float fromX = json.get(i).getFloat("fromX");
			float toX = json.get(i).getFloat("toX");
			moves.add(new MouseMove(id, x, y, fromX, toX, moveSpeed));
		}

		return moves;
	}
}
