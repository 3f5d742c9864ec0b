/*
 * Stage subclass with an empty constructor that adds nothing to StageBase.
 */
package com.game.actor;

import engine.ui.stage.StageBase;

public class GameStage extends StageBase {

	public GameStage() {

	}
}
