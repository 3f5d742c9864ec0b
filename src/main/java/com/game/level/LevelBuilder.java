/*
 * Fills a `RopeHook` stage with actors described by `LevelData` and registers each one with the
 * `HookController` singleton. `loadLevel` runs the steps in order: it clears the registries,
 * stores the level, stage and limits, and syncs the hook. Then it spawns catch points and moving
 * chains, numbers the item layers, creates the left hook and sets the target score. `LevelBuilder`
 * is a lazily created singleton.
 */
package com.game.level;

import com.game.action.RopeHook;
import com.game.actor.BubbleZone;
import com.game.actor.CloverPickup;
import com.game.actor.MovingObstacle;
import com.game.actor.SceneObject;
import com.game.data.CatchPoint;
import com.game.data.LevelData;
import com.game.data.MouseMove;

public class LevelBuilder
{

	private static LevelBuilder instance;

	RopeHook stage;

	public int levelId;
	public int stars = 0;
	public int timeLimit = 0;

	boolean enabled = true;

	public static LevelBuilder getInstance()
	{
		if( instance == null )
		{
			instance = new LevelBuilder();

		}

		return instance;
	}

	/**
	 * The `stage` field is only assigned in `loadLevel`, so spawning before the first `loadLevel`
	 * call passes a null stage to the actor constructor.
	 */
	public void spawnObject( int id, float x, float y )
	{

		// Id 12 becomes a `CloverPickup` kept in the special list. Id 14 becomes a `BubbleZone`,
		// which also needs `setup()`. Every other id becomes a plain `SceneObject`.
		if( id != 14 && id != 12 )
		{
			SceneObject o = new SceneObject( stage, id, x,y);
			o.setPosition( x, y );
			o.buildHitbox();

			stage.addActor( o );

			HookController.getInstance().addItem( o );
		}
		else if( id == 12 )
		{
			CloverPickup o = new CloverPickup( stage, id, x, y );
			o.setPosition( x, y );
			o.buildHitbox();

			stage.addActor( o );

			HookController.getInstance().addSpecialItem( o );
		}
		else
		{
			BubbleZone o = new BubbleZone( stage, id, x, y );
			o.setPosition( x, y );
			o.buildHitbox();
            o.setup();

			stage.addActor( o );

			HookController.getInstance().addItem( o );
		}
	}

	public void spawnChain( int id, float x, float y, float x1, float x2, float sp, int layer )
	{

		MovingObstacle o = new MovingObstacle( stage, id, x, y, x1, x2, sp );
		o.setPosition( x, y );
		o.buildHitbox();

		stage.addActor( o );

		HookController.getInstance().addItem( o );
	}

	public void loadLevel( int level, RopeHook stage, int stepLimit )
	{

		// Emptying the registries first keeps the previous level's actors out of hit checks and
		// makes the layer numbering below start at 0.
		HookController.getInstance().getItems().clear();
		HookController.getInstance().specialItems.clear();
		HookController.getInstance().specialItems.clear();

		levelId = level;

		// `stars` holds the caller's step limit, while `timeLimit` is fixed at 100 for every
		// level.
		stars = stepLimit;

		this.stage = stage;

		timeLimit = 100;

		stage.getHook().syncBounds();

		stage.getHook().clear();

		LevelData l = LevelData.load( level );

		for( int i = 0; i < l.catchPoints.size; i++ )
		{
			CatchPoint p = l.catchPoints.get( i );

			spawnObject( p.pointId, p.positionX, p.positionY );

		}


		for( int i = 0; i < l.mouseMoves.size; i++ )
		{
			MouseMove rm = l.mouseMoves.get( i );

			spawnChain( rm.moveId, rm.positionX, rm.positionY, rm.fromX, rm.toX, rm.speed, i );
		}

		// Layers follow insertion order: catch points first, then chains.
		for( int i = 0; i < HookController.getInstance().getItems().size(); i++ )
		{
			HookController.getInstance().getItems().get( i ).setLayer( i );

		}


		stage.createLeftHook();

		stage.targetScore = l.target;
	}
}
