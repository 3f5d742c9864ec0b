/*
 * Runs a tutorial step that, after a delay, dims the screen or shows a shape layer along with a
 * dialogue box, a caption actor and an optional bouncing arrow, and then waits for a click.
 * create() builds these pieces hidden. begin() either closes at once for an empty label or queues
 * revealHighlight() on the main HUD. A click on the dimming layer or on the target, or done being
 * set from outside, leads to finish(), which removes the pieces and unmutes sound.
 */
package com.game.action;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.util.ShapeGroup;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.MainGame;
import com.game.action2.LevelConfig;
import com.game.actor.SeaNpc;

public class HighlightAction extends TemporalAction {
	RopeHook target;
	HudGroup hud;
	public boolean done;
	Image maskImage;
	SeaNpc panel;
	String label;
	float delay;
	ShapeGroup group;
	float elapsed;
	boolean active;
	Image arrow;
	int layer;

	private void revealHighlight() {
		// A step already closed (done set before the delay ran out) shows nothing.
		if (getTime() >= getDuration()) return;
		SoundPlayer.mute();

		// finished takes the caller's active flag only while the step is showing; end() and
		// finish() both reset it to false.
		target.finished = active;
		target.setTouchable(Touchable.enabled);
		hud.setVisible(true);
		panel.setVisible(true);

		if (maskImage != null) {
			maskImage.setVisible(true);
		} else {
			group.setVisible(true);
		}

		if (arrow != null) {
			arrow.setVisible(true);
			arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(50, 0, 2f),
					Actions.moveBy(-50, 0, 2f))));
		}

		// Earlier handlers on the target are dropped, so during the step a click on it only closes
		// the step; finish() clears this handler again.
		target.clearListeners();
		target.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				end();
				target.finished = false;
				finish();
			}
		});
	}

	public static HighlightAction create(LevelConfig data, RopeHook target, boolean active) {
		HighlightAction action = new HighlightAction();
		action.label = data.label;
		action.target = target;
		action.active = active;
		action.delay = data.rotation;
		// The very long duration keeps the step open until a click or finish(); update() runs on
		// each act() only to poll done.
		action.setDuration(1000000f);
		action.setTime(0);
		action.panel = data.motion;
		action.layer = data.direction;

		// With no shapes, a screen-sized overlay covers everything; otherwise a ShapeGroup built
		// from the configured shapes is used. Exactly one of maskImage and group is set, and end()
		// and finish() rely on that.
		if (data.shapes.size <= 0) {
			action.maskImage = ImageBuilder.create()
					.overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.6f)
					.position(0, 0)
					.align(Align.center)
					.parent(Layer.top.getGroup()).build();
			action.maskImage.setVisible(false);
			action.maskImage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					action.end();
					target.finished = false;
					action.finish();
				}
			});
		} else {
			action.group = new ShapeGroup((int) LayerUtil.getWidth(), (int) LayerUtil.getHeight());
			action.group.setShapes(data.shapes);
			LayerUtil.add(Layer.top, action.group);
			action.group.setVisible(false);
			action.group.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					action.end();
					target.finished = false;
					action.finish();
				}
			});
		}

		action.hud = DialogueFactory.createDialogue(data.startX, data.startY, data.label, 652, 244);
		Layer.top.getGroup().addActor(action.panel);
		action.done = false;
		// The dialogue ignores touches so that it does not take clicks meant for the overlay or
		// the target.
		action.hud.setTouchable(Touchable.disabled);

		action.hud.setVisible(false);
		action.panel.setVisible(false);

		if (data.targetX != -1 && data.targetY != -1)
			action.arrow = ImageBuilder.create().region("arrow").position(data.targetX, data.targetY).scale(1, 1).align(Align.bottomLeft).build();
		if (action.arrow != null) {
			Layer.top.getGroup().addActor(action.arrow);
			action.arrow.setVisible(false);
		}
		return action;
	}

	@Override
	public boolean act(float delta) {
		return super.act(delta);
	}

	@Override
	protected void begin() {
		elapsed = 0;
		super.begin();
		// An empty label skips the step: it closes here, and the same act() call then finds the
		// time at the duration and completes.
		if (label.equals("")) {
			end();
			finish();
		} else {
			target.setZIndex(10);
			// The reveal runs on the main HUD, so it can fire after the step has already closed;
			// the time check at the top of revealHighlight covers that case.
			MainGame.getHud().addAction(
					Actions.delay(delay, Actions.run(() -> revealHighlight())));
		}

	}

	@Override
	protected void end() {
		panel.remove();
		if (maskImage != null) {
			maskImage.remove();
		} else {
			group.remove();
		}

		hud.remove();
		target.finished = false;
		super.end();
	}

	@Override
	public void finish() {
		// Besides what end() removes, finish() also removes the arrow, gives the target touch back
		// with no listeners, and undoes the mute from revealHighlight.
		end();
		panel.remove();
		if (maskImage != null)
			maskImage.remove();
		else
			group.remove();
		if (arrow != null) {
			arrow.remove();
		}
		hud.remove();
		target.finished = false;
		target.setTouchable(Touchable.enabled);
		target.clearListeners();
		SoundPlayer.unmute();
		super.finish();
	}

	@Override
	protected void update(float percent) {
		if (done) {
			finish();
		}
	}
}
