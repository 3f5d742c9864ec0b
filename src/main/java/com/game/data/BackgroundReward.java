/*
 * Holds a static catalog of six background rewards, keyed 1 to 6 and built once when the class
 * loads. Each entry carries only a texture name and a display text, and the level named in the
 * text is not stored as a number here.
 */
package com.game.data;

import com.badlogic.gdx.utils.IntMap;

public class BackgroundReward {
	public static IntMap<BackgroundReward> rewards;
	public int index;
	public String textureName;
	public String description;

	static {
		rewards = new IntMap<BackgroundReward>();
		rewards.put(1, create(1, "BGreward1", "Complete level 8"));
		rewards.put(2, create(2, "BGreward2", "Complete level 10"));
		rewards.put(3, create(3, "BGreward3", "Complete level 20"));
		rewards.put(4, create(4, "BGreward4", "Complete level 30"));

		rewards.put(5, create(5, "BGreward5", "Complete level 40"));
		rewards.put(6, create(6, "BGreward6", "Complete level 50"));
	}

	public static BackgroundReward create(int index, String textureName, String description) {
		BackgroundReward reward = new BackgroundReward();
		reward.index = index;
		reward.textureName = textureName;
		reward.description = description;
		return reward;
	}
}
