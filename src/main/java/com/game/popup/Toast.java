/*
 * Provides a base group for popups, sized to the full layer, and two helpers. showToast keeps one
 * toast at a time through the static currentToast: it removes the previous toast and builds a 600
 * by 150 panel on the HUD. The panel slides in, holds for two seconds, slides out and removes
 * itself, and an upward drag dismisses it early. showFullscreenAd turns the platform's ad
 * callbacks into runnables posted to the render thread.
 */
package com.game.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.core.util.LayerUtil;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.game.MainGame;

import service.platform.PlatformCallback;

public abstract class Toast extends HudGroup 
{
	public Toast() {
		super(LayerUtil.getWidth(), LayerUtil.getHeight());
	}

	/**
	 * This field is shared by every call and holds the last toast built, which may already have
	 * removed itself.
	 */
	static HudGroup currentToast;
	public static void showToast(String message)
	{
		if (currentToast != null)
			currentToast.remove();
		System.out.println("TOAST");
		// The toast is built just above the top edge and slides down to 170 units under the HUD top.
		HudGroup toast = GroupBuilder.create().size(600, 150).position(0, -150).align(3).parent(MainGame.getHud()).children(
				ImageBuilder.create().ninePatch("level", 50, 50, 50, 50).size(600, 150).align(1),
				LabelBuilder.create().text(message).font("FRAHV40").color("b8763b").fontScale(0.7f).wrap(true, 800).position(0, 10).name("title").align(1)
				).build();
		currentToast = toast;
		// The targets are absolute y values: HUD height − 170 to show the toast and HUD height to
		// hide it, so a 720-high HUD shows it at y 550.
		toast.addAction(Actions.sequence(Actions.moveTo(toast.getX(), MainGame.getHud().getHeight()-170, 0.2f, Interpolation.swingOut), Actions.delay(2),
				Actions.moveTo(currentToast.getX(), MainGame.getHud().getHeight(), 0.2f, Interpolation.swingIn), Actions.removeActor()));
		currentToast.addListener(new DragListener()
		{
			float downY;
			@Override
			public void dragStart(InputEvent event, float x, float y, int pointer) 
			{
				downY = y;
				super.dragStart(event, x, y, pointer);
			}
			@Override
			public void dragStop(InputEvent event, float x, float y, int pointer) 
			{
				// an upward swipe of more than 20 units dismisses the toast
				float distance = Math.abs(y-downY);
				// In scene2d y grows upward, so y > downY means the drag ended higher than it
				// began.
				if (y > downY && distance > 20)
				{
					// clearActions cancels the pending hold and timed slide-out, so they do not
					// run alongside the faster dismissal.
					currentToast.clearActions();
					currentToast.addAction(Actions.sequence(Actions.moveTo(currentToast.getX(), MainGame.getHud().getHeight(), 0.2f, Interpolation.swingIn), Actions.removeActor()));
				}
				super.dragStop(event, x, y, pointer);
			}
		});
	}

	/**
	 * Each runnable is handed to Gdx.app.postRunnable, so it runs on the render thread whatever
	 * thread the platform calls back on. A null runnable is skipped, and the boolean result is
	 * ignored.
	 */
	public void showFullscreenAd(final Runnable onStart, final Runnable onFinish)
	{
		PlatformCallback startCallback = new PlatformCallback() 
		{
			@Override
			public void onResult(boolean result) 
			{
				if (onStart != null)
					Gdx.app.postRunnable(onStart);
			}
		};
		PlatformCallback finishCallback = new PlatformCallback() 
		{
			@Override
			public void onResult(boolean result) 
			{
				if (onFinish != null)
					Gdx.app.postRunnable(onFinish);
			}
		};
		if (MainGame.getPlatform().isFullscreenReady())
			MainGame.getPlatform().showFullscreenAd(startCallback, finishCallback);
		else
		{
			// Without a full-screen ad ready, both runnables are posted: onStart first, then
			// onFinish.
			startCallback.onResult(true);
			finishCallback.onResult(true);
		}
	}
	
	private static final Vector2 tmpPos = new Vector2();
	
}
