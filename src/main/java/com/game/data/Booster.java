/*
 * Defines the six purchasable boosters in a static map keyed 1 to 6, and offers a random pick
 * among those keys.
 */
package com.game.data;

import com.badlogic.gdx.utils.IntMap;
import com.game.config.ItemHelpText;

import java.util.Random;

public class Booster {
	public static IntMap<Booster> boosters;
	public int index;
	public String displayName;
	public String icon;
	public String assetName;
	public int price;

	static {
		boosters = new IntMap<Booster>();
		boosters.put(1, create(1, "booster5", 259, "Bomb", ItemHelpText.digUpWarningText));
		boosters.put(2, create(2, "booster1", 46, "Cobala", ItemHelpText.luckyCloverText));
		boosters.put(3, create(3, "booster2", 300, "RockBook", ItemHelpText.rockDictionaryText));
		boosters.put(4, create(4, "booster3", 350, "StrengthWater", ItemHelpText.powerPotionText));
		boosters.put(5, create(5, "booster4", 350, "ExpensiveOil", ItemHelpText.shinyOilText));
		boosters.put(6, create(6, "booster6", 600, "Time", ItemHelpText.clockText));
	}

	/**
	 * nextInt(size + 1) yields 0 to size, and a 0 is rejected by calling again, so with six
	 * boosters the result is 1 to 6. This relies on the keys being exactly 1 to size.
	 */
	public static int randomIndex() {
		Random random = new Random();
		int index = random.nextInt(boosters.size + 1);
		if (index == 0) {
			return randomIndex();
		} else {
			return index;
		}
	}

	/**
	 * The argument order differs from the field order: the second argument becomes assetName, the
	 * fourth displayName and the fifth icon, which the table fills with help text.
	 */
	public static Booster create(int index, String assetName, int price, String displayName, String icon) {
		Booster booster = new Booster();
		booster.index = index;
		booster.displayName = displayName;
		booster.icon = icon;
		booster.assetName = assetName;
		booster.price = price;
		return booster;
	}
}
