package com.game.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.actor.FishingHook;
import com.game.config.GameConfig;
import com.game.config.SettingsReader;

public class RopePendulum
{
	float swingPhase;
	public float swingSpeed;
	public int length;
	public float damping;
	public int limitAngle;
	public int fallSpeed;
	public int type;

	public RopePendulum( int type )
	{
		swingSpeed = SettingsReader.getRotationSpeedLevel( type );
		length = SettingsReader.getRopeArcLevel( type );
		damping = 1;
		limitAngle = 90;
		fallSpeed = SettingsReader.getMoveSpeedLevel( type );

		this.type = type;
	}

	public void updateSwing( Actor caughtObject, Image rope, FishingHook hook, Image hookHandle, int hasStrength, float ropeLength, Vector2 hookCenter )
	{

		// Phase advances 0.04 per call and wraps to 0 at 1, so one cycle is 25 calls.
		swingPhase += 0.04f;

		if( swingPhase >= 1 ) swingPhase = 0;

		float trimResolved = GameConfig.cameraOffset;
		// A non-zero hasStrength halves the offset, so each pull-back step is longer: hookLength -
		// cameraOffset / 2.
		if( hasStrength != 0 ) trimResolved = trimResolved / 2;

		// Steps the hook back along the rope's direction, rotated by GameConfig.minTargetScore
		// degrees.
		float robotBottomAnchor = hook.getX() - ( GameConfig.hookLength - trimResolved ) * (float) Math.cos( Math.toRadians( rope.getRotation() - GameConfig.minTargetScore ) );
		float robotRightAnchor = hook.getY() - ( GameConfig.hookLength - trimResolved ) * (float) Math.sin( Math.toRadians( rope.getRotation() - GameConfig.minTargetScore ) );

		hook.setX( robotBottomAnchor );
		hook.setY( robotRightAnchor );

		hookHandle.setX( hook.getX() );
		hookHandle.setY( hook.getY() );

		float deskRightBase = 0;

		// The equal-x case takes the full hook height here but the 1.5 factor below. For height 40
		// this gives 30 on the right, 60 at equal x and 40 on the left.
		if( hook.getX() > hookCenter.x )
		{
			deskRightBase = hook.getHeight() / 2;
		}
		else
		{
			deskRightBase = hook.getHeight();
		}

		if( hook.getX() >= hookCenter.x )
		{
			// Height is negative so the rope extends downward from its anchor.
			rope.setSize( rope.getWidth(), -ropeLength + deskRightBase * 1.5f );
		}
		else
		{
			rope.setSize( rope.getWidth(), -ropeLength + deskRightBase );
		}

		if( caughtObject != null )
		{

			// The caught object follows the hook's rotation and is placed near the hook's centre
			// x, since Align.center is 1.
			caughtObject.setRotation( hook.getRotation() );

			float conveyorLeftKitchen = hook.getX( 1 ) - ( GameConfig.hookLength - trimResolved ) * (float) Math.cos( Math.toRadians( hook.getRotation() - GameConfig.minTargetScore ) );
			float ropeLeftMachine = hook.getY() - ( GameConfig.hookLength - trimResolved ) * (float) Math.sin( Math.toRadians( hook.getRotation() - GameConfig.minTargetScore ) );

			caughtObject.setX( conveyorLeftKitchen - caughtObject.getWidth() / 2 - hook.getWidth() / 2.2f + hook.getHeight() / 2 );
			caughtObject.setY( ropeLeftMachine - caughtObject.getHeight() + hook.getHeight() / 2.2f );
		}
	}

	public void applyGravity( Image rope, FishingHook hook, Image hookHandle, float ropeDrop, Vector2 hookCenter )
	{

		// With limitAngle 90 and rotation 0 the step is (0, -fallSpeed), straight down. Other
		// rotations tilt it along the rope.
		hook.setX( hook.getX() + (float) fallSpeed * (float) Math.cos( Math.toRadians( rope.getRotation() - limitAngle ) ) );
		hook.setY( hook.getY() + (float) fallSpeed * (float) Math.sin( Math.toRadians( rope.getRotation() - limitAngle ) ) );

		hookHandle.setX( hook.getX() );
		hookHandle.setY( hook.getY() );

		// Re-centres the rope horizontally on hookCenter each call, so only its length changes
		// while falling.
		rope.setPosition( hookCenter.x - rope.getWidth() / 2, hookCenter.y );

		rope.setSize( rope.getWidth(), -ropeDrop + hook.getHeight() / 2 );
	}

	public void applyTension( Image rope, FishingHook hook, Image hookHandle, float ropeShift, Vector2 hookCenter )
	{

		hook.setX( hook.getX() - GameConfig.hookLength * (float) Math.cos( Math.toRadians( rope.getRotation() - GameConfig.minTargetScore ) ) );
		hook.setY( hook.getY() - GameConfig.hookLength * (float) Math.sin( Math.toRadians( rope.getRotation() - GameConfig.minTargetScore ) ) );

		hookHandle.setX( hook.getX() );
		hookHandle.setY( hook.getY() );

		float deskRightBase = 0;

		if( hook.getX() > hookCenter.x )
		{
			deskRightBase = hook.getHeight() / 2;
		}
		else
		{
			deskRightBase = hook.getHeight();
		}

		if( hook.getX() >= hookCenter.x )
		{
			// The right side uses factor 2 here and 1.5 in updateSwing.
			rope.setSize( rope.getWidth(), -ropeShift + deskRightBase * 2 );
		}
		else
		{
			rope.setSize( rope.getWidth(), -ropeShift + deskRightBase );
		}
	}

	public void updateHandle( Image rope, FishingHook hook, Image hookHandle, Image hookIdle )
	{

		// reverse the swing direction at the ends of the arc
		if( rope.getRotation() >= length / 2 || rope.getRotation() <= -length / 2 )
		{
			swingSpeed *= -damping;
		}


		rope.setRotation( rope.getRotation() + swingSpeed );

		float ropeLen = rope.getHeight();

		// At rotation 0 this point is (rope centre x, rope.getY()), since the sin term cancels the
		// height.
		float screwOuterConveyorEdge = rope.getX( 1 ) + (float) Math.cos( Math.toRadians( rope.getRotation() - limitAngle ) ) * ropeLen;
		float userTrashBinEdge = rope.getY() + rope.getHeight() + ropeLen * (float) Math.sin( Math.toRadians( rope.getRotation() - limitAngle ) );

		hook.setX( screwOuterConveyorEdge - hook.getWidth() / 2 );
		hook.setY( userTrashBinEdge - hook.getHeight() / 2 );
		// Subtracting swingSpeed puts the hook one step behind the rope. hookIdle subtracts it
		// again from the hook, so it lags two steps.
		hook.setRotation( rope.getRotation() - swingSpeed );
		hookHandle.setX( screwOuterConveyorEdge - hookHandle.getWidth() / 2 );
		hookHandle.setY( userTrashBinEdge - hookHandle.getHeight() / 2 );
		hookHandle.setRotation( rope.getRotation() - swingSpeed );
		hookIdle.setX( screwOuterConveyorEdge - hookIdle.getWidth() );
		hookIdle.setY( userTrashBinEdge - hookIdle.getHeight() );
		hookIdle.setRotation( hook.getRotation() - swingSpeed );
	}
}
