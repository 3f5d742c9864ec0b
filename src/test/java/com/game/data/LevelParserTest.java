/*
 * Feeds a small level JSON to CatchParser and MouseTrackParser and checks that they build their
 * objects in array order, reading id, x and y for catch points and id, moveSpeed, fromX and toX
 * for mouse moves. A second test covers a missing "mouse" key and an empty "catch" array.
 */
package com.game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.Test;

public class LevelParserTest {
    @Test
    public void levelJsonGivesCatchPointsAndMouseMovesInOrder() {
        // libGDX's JsonReader accepts this relaxed form with unquoted keys.
        JsonValue json = new JsonReader().parse("{target: 650, catch: [{id: 3, x: 120, y: 240.5}, {id: 7, x: 5, y: 6}],"
                + " mouse: [{id: 10, moveSpeed: 2, x: 300, y: 200, fromX: 100, toX: 900}]}");
        Array<CatchPoint> points = CatchParser.parse(json.get("catch"));
        assertEquals(2, points.size);
        assertEquals(3, points.get(0).pointId);
        assertEquals(240.5f, points.get(0).positionY, 0f);
        assertEquals(7, points.get(1).pointId);
        Array<MouseMove> moves = MouseTrackParser.parse(json.get("mouse"));
        assertEquals(1, moves.size);
        MouseMove move = moves.get(0);
        assertEquals(10, move.moveId);
        assertEquals(2, move.speed);
        assertEquals(100f, move.fromX, 0f);
        assertEquals(900f, move.toX, 0f);
    }

    @Test
    public void missingKeysGiveNull() {
        JsonValue json = new JsonReader().parse("{target: 10, catch: []}");
        // With no "mouse" key, json.get gives null, and MouseTrackParser returns null rather than
        // an empty array.
        assertNull(MouseTrackParser.parse(json.get("mouse")));
        assertEquals(0, CatchParser.parse(json.get("catch")).size);
    }
}
