/*
 * Moves the rope, hook and handle images each frame using per-level speeds read from
 * `SettingsReader`. `updateHandle` swings the rope back and forth and pins the hook to its tip.
 * `applyGravity` pushes the hook outward along the rope at `fallSpeed` and resizes the rope to the
 * drop. `applyTension` pulls the hook back at `GameConfig.reelSpeed`. `updateSwing` pulls it back
 * more slowly by the caught weight and drags any caught actor with it. Callers pass the rope
 * length or drop and the pivot `hookCenter`. State kept here is only the swing speed, phase and
 * limits.
 */
package com.game.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.actor.FishingHook;
import com.game.config.GameConfig;
import com.game.config.SettingsReader;

public class RopePendulum
{
	/**
	 * Advanced by 0.04 per `updateSwing` call and wrapped to 0 on reaching 1, so it cycles about
	 * every 25 calls.
	 */
	float swingPhase;
	public float swingSpeed;
	public int arc;
	public float damping;
	public int limitAngle;
	public int fallSpeed;
	public int level;

	public RopePendulum( int level )
	{
		swingSpeed = SettingsReader.getRotationSpeedLevel( level );
		arc = SettingsReader.getRopeArcLevel( level );
		damping = 1;
		limitAngle = 90;
		fallSpeed = SettingsReader.getMoveSpeedLevel( level );

		this.level = level;
	}

	public void updateSwing( Actor caughtObject, Image rope, FishingHook hook, Image hookHandle, int hasStrength, float ropeLength, Vector2 hookCenter )
	{

		// Phase advances on every call, whether or not an object is caught.
		swingPhase += 0.04f;

		if( swingPhase >= 1 ) swingPhase = 0;

		float weight = GameConfig.caughtWeight;
		// A non-zero hasStrength halves the weight, so each pull-back step is longer: reelSpeed -
		// caughtWeight / 2.
		if( hasStrength != 0 ) weight = weight / 2;

		// Steps the hook back along the rope's direction, rotated by GameConfig.ropeAngleOffset
		// degrees.
		float hookX = hook.getX() - ( GameConfig.reelSpeed - weight ) * (float) Math.cos( Math.toRadians( rope.getRotation() - GameConfig.ropeAngleOffset ) );
		float hookY = hook.getY() - ( GameConfig.reelSpeed - weight ) * (float) Math.sin( Math.toRadians( rope.getRotation() - GameConfig.ropeAngleOffset ) );

		hook.setX( hookX );
		hook.setY( hookY );

		hookHandle.setX( hook.getX() );
		hookHandle.setY( hook.getY() );

		float hookOffset = 0;

		// Exactly at `hookCenter.x` the first test takes the full height and the second takes the
		// scaled branch, giving 1.5 hook heights.
		if( hook.getX() > hookCenter.x )
		{
			hookOffset = hook.getHeight() / 2;
		}
		else
		{
			hookOffset = hook.getHeight();
		}

		if( hook.getX() >= hookCenter.x )
		{
			rope.setSize( rope.getWidth(), -ropeLength + hookOffset * 1.5f );
		}
		else
		{
			rope.setSize( rope.getWidth(), -ropeLength + hookOffset );
		}

		if( caughtObject != null )
		{

			// The caught object follows the hook's rotation and is placed near the hook's centre
			// x.
			caughtObject.setRotation( hook.getRotation() );

			float caughtX = hook.getX( Align.center ) - ( GameConfig.reelSpeed - weight ) * (float) Math.cos( Math.toRadians( hook.getRotation() - GameConfig.ropeAngleOffset ) );
			float caughtY = hook.getY() - ( GameConfig.reelSpeed - weight ) * (float) Math.sin( Math.toRadians( hook.getRotation() - GameConfig.ropeAngleOffset ) );

			caughtObject.setX( caughtX - caughtObject.getWidth() / 2 - hook.getWidth() / 2.2f + hook.getHeight() / 2 );
			// Offsets by the object's full height and part of the hook size so the object hangs
			// below the hook instead of overlapping its origin.
			caughtObject.setY( caughtY - caughtObject.getHeight() + hook.getHeight() / 2.2f );
		}
	}

	public void applyGravity( Image rope, FishingHook hook, Image hookHandle, float ropeDrop, Vector2 hookCenter )
	{

		// The angle is measured from `rope rotation - 90`. At rotation 0 this is cos 0 and sin -1,
		// so the hook moves straight down by `fallSpeed`.
		hook.setX( hook.getX() + (float) fallSpeed * (float) Math.cos( Math.toRadians( rope.getRotation() - limitAngle ) ) );
		hook.setY( hook.getY() + (float) fallSpeed * (float) Math.sin( Math.toRadians( rope.getRotation() - limitAngle ) ) );

		hookHandle.setX( hook.getX() );
		hookHandle.setY( hook.getY() );

		// Re-anchors the rope at the pivot each frame so only its length changes while the hook
		// falls.
		rope.setPosition( hookCenter.x - rope.getWidth() / 2, hookCenter.y );

		// The height is negative for any drop above half a hook height. For example, ropeDrop 300
		// with a 40-pixel hook gives -280.
		rope.setSize( rope.getWidth(), -ropeDrop + hook.getHeight() / 2 );
	}

	public void applyTension( Image rope, FishingHook hook, Image hookHandle, float ropeShift, Vector2 hookCenter )
	{

		// Same retraction as `updateSwing` but at full `reelSpeed` with no weight reduction, for
		// an empty hook.
		hook.setX( hook.getX() - GameConfig.reelSpeed * (float) Math.cos( Math.toRadians( rope.getRotation() - GameConfig.ropeAngleOffset ) ) );
		hook.setY( hook.getY() - GameConfig.reelSpeed * (float) Math.sin( Math.toRadians( rope.getRotation() - GameConfig.ropeAngleOffset ) ) );

		hookHandle.setX( hook.getX() );
		hookHandle.setY( hook.getY() );

		float hookOffset = 0;

		if( hook.getX() > hookCenter.x )
		{
			hookOffset = hook.getHeight() / 2;
		}
		else
		{
			hookOffset = hook.getHeight();
		}

		if( hook.getX() >= hookCenter.x )
		{
			// On the right side and at the centre the offset doubles here, versus 1.5 times in
			// `updateSwing`.
			rope.setSize( rope.getWidth(), -ropeShift + hookOffset * 2 );
		}
		else
		{
			rope.setSize( rope.getWidth(), -ropeShift + hookOffset );
		}
	}

	public void updateHandle( Image rope, FishingHook hook, Image hookHandle, Image hookIdle )
	{

		// reverse the swing direction at the ends of the arc
		if( rope.getRotation() >= arc / 2 || rope.getRotation() <= -arc / 2 )
		{
			// With damping 1 this only flips the sign. Because the check comes before the step,
			// rotation can overshoot the bound by one step before turning back.
			swingSpeed *= -damping;
		}


		rope.setRotation( rope.getRotation() + swingSpeed );

		float ropeLen = rope.getHeight();

		// Tip of the rope from its centre x and top edge. At rotation 0 this gives x equal to the
		// rope's centre and y equal to `rope.getY()`.
		float tipX = rope.getX( Align.center ) + (float) Math.cos( Math.toRadians( rope.getRotation() - limitAngle ) ) * ropeLen;
		float tipY = rope.getY() + rope.getHeight() + ropeLen * (float) Math.sin( Math.toRadians( rope.getRotation() - limitAngle ) );

		hook.setX( tipX - hook.getWidth() / 2 );
		hook.setY( tipY - hook.getHeight() / 2 );
		// Subtracting `swingSpeed` makes the hook and handle trail the rope's new angle by one
		// step.
		hook.setRotation( rope.getRotation() - swingSpeed );
		hookHandle.setX( tipX - hookHandle.getWidth() / 2 );
		hookHandle.setY( tipY - hookHandle.getHeight() / 2 );
		hookHandle.setRotation( rope.getRotation() - swingSpeed );
		// The idle image is anchored by its full width and height rather than half, so its corner
		// sits on the tip.
		hookIdle.setX( tipX - hookIdle.getWidth() );
		hookIdle.setY( tipY - hookIdle.getHeight() );
		hookIdle.setRotation( hook.getRotation() - swingSpeed );
	}
}
