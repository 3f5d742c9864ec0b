/*
 * Builds a fixed catalog of twenty avatars when the class loads and keeps it in the shared static
 * map, keyed by the same number stored in each entry's index. Each entry pairs a texture name with
 * a display text and a score threshold, and create only copies its arguments into a new instance.
 */
package com.game.data;

import com.badlogic.gdx.utils.IntMap;

public class Avatar {
	/**
	 * Filled once by the static block, with keys 1 to 20 and no entry at 0.
	 */
	public static IntMap<Avatar> avatars;
	public int index;
	public String textureName;
	public String description;
	public int unlockScore;

	static {
		avatars = new IntMap<Avatar>();
		avatars.put(1, create(1, "avt_1", "Unlock at 1000 score", -1));
		avatars.put(2, create(2, "avt_2", "Unlock at 5000 score", 5000));
		avatars.put(3, create(3, "avt_3", "Unlock at 8000 score", 8000));
		avatars.put(4, create(4, "avt_4", "Unlock at 12000 score", 12000));

		avatars.put(5, create(5, "avt_5", "Unlock at 14000 score", 14000));
		avatars.put(6, create(6, "avt_6", "Unlock at 16000 score", 16000));
		avatars.put(7, create(7, "avt_7", "Unlock at 18000 score", 18000));
		avatars.put(8, create(8, "avt_8", "Unlock at 20000 score", 20000));

		avatars.put(9, create(9, "avt_9", "Unlock at 22000 score", 22000));
		avatars.put(10, create(10, "avt_10", "Unlock at 24000 score", 24000));
		avatars.put(11, create(11, "avt_11", "Unlock at 28000 score", 28000));
		avatars.put(12, create(12, "avt_12", "Unlock at 30000 score", 30000));

		avatars.put(13, create(13, "avt_13", "Unlock at 42000 score", 42000));
		avatars.put(14, create(14, "avt_14", "Unlock at 54000 score", 54000));
		avatars.put(15, create(15, "avt_15", "Unlock at 66000 score", 66000));
		avatars.put(16, create(16, "avt_16", "Unlock at 78000 score", 78000));

		avatars.put(17, create(17, "avt_17", "Unlock at 80000 score", 80000));
		avatars.put(18, create(18, "avt_18", "Unlock at 92000 score", 92000));
		avatars.put(19, create(19, "avt_19", "Unlock at 104000 score", 104000));
		avatars.put(20, create(20, "avt_20", "Unlock at 110000 score", 110000));
	}

	public static Avatar create(int index, String textureName, String description, int unlockScore) {
		Avatar avt = new Avatar();
		avt.index = index;
		avt.textureName = textureName;
		avt.description = description;
		avt.unlockScore = unlockScore;

		return avt;
	}
}
