/*
 * Builds a static table of six playable characters, keyed 1 to 6, each with an asset name, a
 * display name and the level that unlocks it.
 */
package com.game.data;

import com.badlogic.gdx.utils.IntMap;

public class Character {
	public static IntMap<Character> characters;
	public int index;
	public String unlockHint;
	/**
	 * Character 1 stores -1 here, and the others store 15 to 55 in steps of ten, matching their
	 * hint text.
	 */
	public int unlockLevel;
	public String characterName;
	public String assetName;

	static {
		characters = new IntMap<Character>();
		characters.put(1, create(1, "char1", "Unlock at level 1", -1, "Warden"));
		characters.put(2, create(2, "char2", "Unlock at level 15", 15, "Scientist"));
		characters.put(3, create(3, "char3", "Unlock at level 25", 25, "Franky"));
		characters.put(4, create(4, "char4", "Unlock at level 35", 35, "Goblin"));
		characters.put(5, create(5, "char5", "Unlock at level 45", 45, "Terminator"));
		characters.put(6, create(6, "char6", "Unlock at level 55", 55, "Dolly"));
	}

	/**
	 * The second argument is the asset name and the last is the display name, so each table row
	 * reads asset first and name last.
	 */
	public static Character create(int index, String assetName, String unlockHint, int unlockLevel, String characterName) {
		Character character = new Character();
		character.index = index;
		character.assetName = assetName;
		character.unlockHint = unlockHint;
		character.unlockLevel = unlockLevel;
		character.characterName = characterName;
		return character;
	}
}
