/*
 * Loads a level's target, catch points and mouse tracks from JSON. It prefers a string stored on
 * the platform under "level" plus the number, and otherwise reads a bundled file.
 */
package com.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.game.MainGame;

public class LevelData {
	/**
	 * Cache indexed directly by level number, so only levels 0 to 66 fit, and only the
	 * bundled-file path stores into it.
	 */
	public static LevelData[] levels = new LevelData[67];
	public float timeLimit;
	public int target;
	public Array<CatchPoint> catchPoints;
	public Array<MouseMove> mouseMoves;

	public static LevelData load(int level) {
		String additionalLevels = MainGame.getPlatform().getString("level" + level, "");
		if (additionalLevels.isEmpty()) {
			// Once a level is cached it is returned as is, so the choice between the tutorial and
			// regular folder is made only on first load.
			if (levels[level] == null) {
				LevelData data = new LevelData();
				data.timeLimit = 60;
				JsonValue json = new JsonReader()
						.parse(MainGame.getSession().profile.tutorialLv < 5 ? Gdx.files.internal("levelTutorial/" + level)
								: Gdx.files.internal("level/" + level));
				data.target = json.getInt("target");
				data.catchPoints = CatchParser.parse(json.get("catch"));
				data.mouseMoves = MouseTrackParser.parse(json.get("mouse"));
				levels[level] = data;
			}
			return levels[level];
		} else {
			try {
				LevelData data = new LevelData();
				data.timeLimit = 60;
				JsonValue json = new JsonReader().parse(additionalLevels);
				data.target = json.getInt("target");
				data.catchPoints = CatchParser.parse(json.get("catch"));
				data.mouseMoves = MouseTrackParser.parse(json.get("mouse"));
				return data;
			} catch (Exception e) {
				e.printStackTrace();
				LevelData data = new LevelData();
				data.timeLimit = 60;
				JsonValue json = new JsonReader().parse(Gdx.files.internal("level/" + level));
				data.target = json.getInt("target");
				data.catchPoints = CatchParser.parse(json.get("catch"));
				data.mouseMoves = MouseTrackParser.parse(json.get("mouse"));
				return data;
			}
		}
	}
}
