/*
 * Turns a JSON array into CatchPoint objects, reading id, x and y from each element in order. A
 * null input yields null rather than an empty array.
 */
package com.game.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class CatchParser {
	public static Array<CatchPoint> parse(JsonValue json) {
		if (json == null) {
			return null;
		}

		Array<CatchPoint> points = new Array<CatchPoint>();
		for (int i = 0; i < json.size; i++) {
			int id = json.get(i).getInt("id");
			float x = json.get(i).getFloat("x");
			float y = json.get(i).getFloat("y");
			points.add(new CatchPoint(id, x, y));
		}

		return points;
	}
}
