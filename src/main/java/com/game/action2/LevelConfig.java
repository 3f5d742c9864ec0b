/*
 * Holds tutorial step settings in a static IntMap keyed by step number, which the static
 * initializer fills once when the class first loads. Each record carries a start position and
 * rotation, a SeaNpc, a label text, an angle, a one-element shape list, an icon name, an item
 * label, a target point and a direction sign. RewardActions fetches entries by key and passes them
 * to highlight, popup, rotation-wait and dynamite actions. The two factory methods fill every
 * field the same way and differ only in the direction they store.
 */
package com.game.action2;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.core.util.LayerUtil;
import com.game.actor.SeaNpc;
import com.game.config.GameConfig;
import com.game.config.TutorialText;

public class LevelConfig {
	public float startX, startY, rotation;
	/**
	 * Each factory creates a fresh Array holding exactly one shape. Several entries pass an empty
	 * Rectangle or Circle rather than a sized one.
	 */
	public Array<Shape2D> shapes;
	public SeaNpc motion;
	public String label;
	public float angle;
	
	public String iconName;
	public String itemLabel;
	
	/**
	 * Several entries pass -1 for both coordinates instead of a screen position.
	 */
	public float targetX,targetY;
	/**
	 * newConfig always stores 1 and newFlippedConfig always stores -1.
	 */
	public int direction; // 1 or -1
	/**
	 * Filled for keys 1 to 7 and 10 to 18; keys 8 and 9 are never put, so get(8) or get(9) returns
	 * null.
	 */
	public static IntMap<LevelConfig> levels = new IntMap<LevelConfig>();
	
	/**
	 * Copies each argument into a new instance, wraps the single shape in a new Array and stores
	 * direction 1.
	 */
	public static LevelConfig newConfig(float startX, float startY, float rotation, SeaNpc motion, String label, float angle,
			Shape2D shape, String icon, String itemLabel, float targetX, float targetY) {
		LevelConfig config = new LevelConfig();
		config.startX = startX;
		config.startY = startY;
		config.rotation = rotation;
		config.motion = motion;
		config.label = label;
		config.angle = angle;
		config.shapes = new Array<Shape2D>();
		config.shapes.add(shape);
		config.iconName = icon;
		config.itemLabel = itemLabel;
		config.targetX = targetX;
		config.targetY = targetY;
		config.direction = 1;
		return config;
	}
	
	/**
	 * Copies fields exactly as newConfig does, but stores direction -1.
	 */
	public static LevelConfig newFlippedConfig(float startX, float startY, float rotation, SeaNpc motion, String label, float angle,
			Shape2D shape, String icon, String itemLabel, float targetX, float targetY, int direction) {
		LevelConfig config = new LevelConfig();
		config.startX = startX;
		config.startY = startY;
		config.rotation = rotation;
		config.motion = motion;
		config.label = label;
		config.angle = angle;
		config.shapes = new Array<Shape2D>();
		config.shapes.add(shape);
		config.iconName = icon;
		config.itemLabel = itemLabel;
		config.targetX = targetX;
		config.targetY = targetY;
		config.direction = -1;
		return config;
	}
	
	/**
	 * Runs once, on first use of LevelConfig. GameConfig.screenOffsetX and LayerUtil.getHeight()
	 * are read at that moment, so later changes to them do not reach these entries.
	 */
	static
	{
		levels.put(1, LevelConfig.newConfig(0, 0, 0,
				new SeaNpc(700, 0), TutorialText.introText, -1f,
				new Rectangle(), "", "", -1,-1));
		
		levels.put(2, LevelConfig.newConfig(500, 340, 0,
				new SeaNpc(1100, 0), TutorialText.aimHintText, 0f,
				new Circle(GameConfig.screenOffsetX + 610, 480, 90),"", "",
				GameConfig.screenOffsetX + 380, 200));

		// Entry 3 is the only flipped entry, and it carries an icon name for a header graphic.
		levels.put(3, LevelConfig.newFlippedConfig(0, 0, 3f,
				new SeaNpc(700, 0), TutorialText.targetHintText, -1f,
				new Rectangle(), "header/scoreGr", "", 400, 600, -1));

		// Uses a literal label with a markup colour prefix instead of a TutorialText constant.
		levels.put(4, LevelConfig.newConfig(300, 0, 0,
				new SeaNpc(1100, 0), "[BLACK]Try to obtain more blocks", 34f,
				new Circle(GameConfig.screenOffsetX + 780,380, 50), "", "",
				GameConfig.screenOffsetX + 620, 300));
		
		levels.put(5, LevelConfig.newConfig(300, 0, 3f,
				new SeaNpc(1100, 0), TutorialText.timeLimitHintText, 34f,
				new Rectangle(), "header/timeGr", "",
				GameConfig.screenOffsetX + 800, 650));
		
		levels.put(6, LevelConfig.newConfig(500, 300, 1.5f,
				new SeaNpc(840, 0), TutorialText.weightHintText, 0f,
				new Rectangle(), "", "", -1, -1));
									

		levels.put(7, LevelConfig.newConfig(0, 0, 0,
				new SeaNpc(1100, 0), TutorialText.grabRockHintText, 0f,
				new Circle(GameConfig.screenOffsetX + 630, LayerUtil.getHeight()/2 - 10, 70), "", "",
				GameConfig.screenOffsetX + LayerUtil.getHeight()/2 + 50, LayerUtil.getHeight()/2 - 10));
		
		levels.put(10, LevelConfig.newConfig(600, 400, 0,
				new SeaNpc(1100, 0), TutorialText.dynamiteHintText, -26f,
				new Circle(GameConfig.screenOffsetX + 640, 550, 200), "", "",
				-1, -1));
		
		levels.put(11, LevelConfig.newConfig(700, 400, 0,
				new SeaNpc(1100, 100), TutorialText.grabRockFirstHintText, 0f,
				new Circle(GameConfig.screenOffsetX + 640, 411, 60), "", "",
				GameConfig.screenOffsetX + 640 - 200, 280));
		
		levels.put(12, LevelConfig.newConfig(0, 0, 0.3f,
				new SeaNpc(840, 0), TutorialText.throwDynamiteHintText, -1f,
				new Circle(GameConfig.screenOffsetX + 900, 200, 60),"", "",
				GameConfig.screenOffsetX + 640 + 50, 480));

		levels.put(13, LevelConfig.newConfig(0, 0, 3f,
				new SeaNpc(840, 0), TutorialText.diamondHintText, -1f,
				new Rectangle(), "", "",-1, -1));
		

		levels.put(14, LevelConfig.newConfig(0, 0, 0,
				new SeaNpc(840, 0), TutorialText.powerUpHintText, -28f,
				new Rectangle(GameConfig.screenOffsetX + 640 - 100, -50, 200, 350), "", "",
				-1, -1));
		
		levels.put(15, LevelConfig.newConfig(0, 0, 1f,
				new SeaNpc(840, 0), TutorialText.fastMiningHintText, -28f,
				new Circle(GameConfig.screenOffsetX + 400, 500, 60), "", "",
				-1, -1));
		
		levels.put(16, LevelConfig.newConfig(0, 0, 1f,
				new SeaNpc(840, 0), TutorialText.powerUpDurationHintText, -28f,
				new Circle(), "", "",-1, -1));
		
		levels.put(17, LevelConfig.newConfig(0, 0, 8f,
				new SeaNpc(840, 0), TutorialText.reviveHintText, -28f,
				new Circle(), "", "",-1, -1));
		
		levels.put(18, LevelConfig.newConfig(0, 0, 0,
				new SeaNpc(840, 0),TutorialText.failHintText, -28f,
				new Circle(), "", "",-1, -1));
	}

}
