/*
 * Base for the pickable items on a level. The constructor loads a sprite and stats for the type,
 * sizes and optionally animates the group, and attaches a badge for some types. Collision runs
 * through hitPolygon, which exists only after buildHitbox. act then moves it to the actor's
 * position each frame until the object is marked dead, and hitsRect and hitsCircle test hook
 * rectangles or circular zones against it. Subclasses hook in through onPrepare, initialize and
 * getPoints.
 */
package com.game.actor;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.MainGame;
import com.game.action.RopeHook;
import com.game.config.GameConfig;

import engine.scene.actors.AnimatedActor;
import engine.scene.actors.effects.AnimationActor;
import engine.graphics.particle.pool.AnimationFactory;
import com.core.utils.hud.anim.EffectFactory;

/**
 * Pickable scene object. Its type, expected in 1–14, selects the sprite, weight, points, hit
 * outline and any animation or badge. The constructor's order matters because later steps read
 * what earlier ones set.
 */
public class SceneObject extends Group {
	public AnimatedActor animation;
    /**
     * Built from the type's outline in buildHitbox and cleared in remove; while null, no hits are
     * reported.
     */
    Polygon hitPolygon;
    /**
     * Once true, act clears all running actions each frame and stops moving the hit polygon.
     */
    boolean dead =false;
    int points; 
    int type;
    float weight;

	/**
	 * Spawn position recorded by placeAt, kept apart from the actor's own x and y, which placeAt
	 * does not change.
	 */
	Vector2 position;
	Vector2 velocity;

	int layer;
	
	
	Image sprite;
	RopeHook level;
	
	/**
	 * Particle badge set for types 2–4, 7–9 and 13, or by a subclass; it stays null for other
	 * types.
	 */
	AnimationActor badge;
	
	public SceneObject(RopeHook level, int type, float playX, float playY) {
		velocity = new Vector2();
        position = new Vector2();
		this.level = level;
		this.type = type;
        dead = false;

		loadSprite();
        // The group takes the sprite's size, so the origin and the animation and skeleton
        // placement below all use the sprite's dimensions.
        sprite.setSize(sprite.getWidth(), sprite.getHeight());
        setSize(sprite.getWidth(), sprite.getHeight());
        setOrigin(Align.top);
		if (sprite != null) addActor(sprite);

		placeAt(playX, playY);
		// onPrepare runs inside the base constructor, before subclass fields are assigned and
		// before the animation exists, so an override sees only the sprite and stats.
		onPrepare();
		loadAnimation();
		if (animation != null) {
		    animation.setSize(sprite.getWidth(), sprite.getHeight());
            animation.setPosition(0, 0, Align.bottomLeft);
            animation.skeleton.setPosition(0, 0);
            // Centres the skeleton in the sprite's box; this call overrides the setPosition(0, 0)
            // just before it.
            animation.skeleton.setPosition(sprite.getWidth()/2, sprite.getHeight()/2);
            animation.skeleton.setScale(0.6f, .6f);
            // Flips the whole group horizontally whenever an animation exists, which means types
            // 10 and 11.
            this.setScaleX(-1f);
            this.addActor(animation);
        }

		if (type == 2 || type == 3 || type == 4 || type == 7 || type == 8 || type == 9)
        {
            badge = AnimationFactory.obtain("kaijib.p").attachTo(this, 40, 40);
            badge.setScale(0.5f);
        }else if(type == 13) {
            badge = AnimationFactory.obtain("02daiji.p").attachTo(this, 20, 20);
            badge.setScale(0.5f);
        }

        // Types 7–9 always received a badge above, so it is non-null here; it shows only when the
        // session inventory holds at least one dictionary.
        if (type >= 7 && type <= 9) {
            badge.setVisible(false);
            if (MainGame.getSession().inventory.dictionary >= 1) {
                badge.setVisible(true);
            }
        }
	}
	
    /** Checks if the poly overlaps with the rect */
    private boolean overlapsRect(Polygon poly, Rectangle rect){
        // Corners of the rectangle in local space, counter-clockwise from the origin. setPosition
        // then moves them to rect.x, rect.y so they share the hit polygon's space.
        final float[] v = new float[]{
                0, 0,
                rect.width, 0,
                rect.width, rect.height,
                0, rect.height};
        final Polygon polyHit = new Polygon(v);
        polyHit.setPosition(rect.x, rect.y);
        // overlapConvexPolygons treats both shapes as convex, so the result is exact only for
        // convex outlines.
        return poly != null && Intersector.overlapConvexPolygons(polyHit, poly);
    }

    /** Checks if the poly overlaps with the circle */
    public static boolean polygonHitsCircle(Polygon poly, Circle circ){

        // Transformed vertices include the polygon's position, so it must already be placed, as
        // buildHitbox and act do.
        final float[] verts = poly.getTransformedVertices();
        final Vector2 center = new Vector2(circ.x, circ.y);
        final float squareRadius = circ.radius * circ.radius;

        // Tests each edge between consecutive vertices against the circle, passing the squared
        // radius as intersectSegmentCircle expects; at i == 0 the edge closes the outline from the
        // last vertex to the first. For four vertices, i = 0, 2, 4, 6 tests edges 3→0, 0→1, 1→2
        // and 2→3.
        for (int i = 0; i < verts.length; i+=2){
            if (i == 0){
                if (Intersector.intersectSegmentCircle(new Vector2(
                                verts[verts.length - 2],
                                verts[verts.length - 1]),
                        new Vector2(verts[i], verts[i + 1]),
                        center,
                        squareRadius))  return true;
            }else{
                if (Intersector.intersectSegmentCircle(new Vector2(
                                verts[i - 2],
                                verts[i - 1]),
                        new Vector2(verts[i], verts[i + 1]),
                        center,
                        squareRadius)) return true;
            }
        }
        // check if the circle center lies inside the poly
        return poly.contains(circ.x, circ.y);
    }

    @Override
    public void act(float delta) {
        // Actions run first, so the polygon follows the position they set in this frame; when not
        // dead this needs buildHitbox to have run already.
        super.act(delta);
        if (dead){
            clearActions();
        }else{

            hitPolygon.setPosition(getX(), getY());
        }
    }

    public boolean hitsRect(Rectangle r){
        // Returns false when either shape is missing, so a removed object never reports a hit.
        return hitPolygon != null && r != null && overlapsRect(hitPolygon, r);
    }

    public boolean hitsCircle(Circle c){
        return hitPolygon != null && c != null && polygonHitsCircle(hitPolygon, c);
    }

    /**
     * Empty hooks for subclasses; MovingObstacle overrides initialize to start its patrol.
     */
    public void initialize() {
    }    
    public void onActivate() {
    }
    public void onPrepare() {
    }
	
    
	public Vector2 getPosition() {
		return position;
	}
	
	public int getPoints() {
		return points;
	}

	public int getLayer() {
		return layer;
	}
	
	public int getType() {
		return type;
	}
	
	public float getWeight() {
		return weight;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	/**
	 * Only records the spawn position; the actor itself is not moved.
	 */
	public void placeAt(float x, float y) {
		position.x = x;
		position.y = y;
	}
	
	public void setLayer(int layer) {
		this.layer = layer;
	}

    /**
     * Picks the outline for the type and places the polygon at the actor's position converted from
     * the level's coordinates to stage coordinates. From then on act sets it to getX and getY
     * directly.
     */
    public void buildHitbox() {
        float[] poly = null;
        switch (type) {
            case 1:
                poly = GameConfig.gold1Outline;
                break;
            case 2:
                poly = GameConfig.gold2Outline;
                break;
            case 3:
                poly = GameConfig.gold3Outline;
                break;
            case 4:
                poly = GameConfig.gold4Outline;
                break;
            case 5:
                poly = GameConfig.boneOutline;
                break;
            case 6:
                poly = GameConfig.skullOutline;
                break;
            case 7:
                poly = GameConfig.stone1Outline;
                break;
            case 8:
                poly = GameConfig.stone2Outline;
                break;
            case 9:
                poly = GameConfig.stone3Outline;
                break;
            case 10:
                poly = GameConfig.mouseOutline;
                break;
            case 11:
                poly = GameConfig.diamondMouseOutline;
                break;
            case 12:
                poly = GameConfig.cloverOutline;
                break;
            case 13:
                poly = GameConfig.diamondOutline;
                break;
            case 14:
                poly = GameConfig.bombOutline;
                break;
        }

        hitPolygon = new Polygon(poly);
        Vector2 vector = new Vector2(getX(), getY());
        vector = level.localToStageCoordinates(vector);
        hitPolygon.setPosition(vector.x, vector.y);
    }
	
    /**
     * Region names are the type number as text, so type 5 loads region "5" from the ui atlas.
     */
    public void loadSprite() {
		// Sets sprite, weight and points per type. Type 12 scores 0, and type 14 leaves points at
		// its default of 0.
		switch (type){
		    case 1:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "1"));
                weight = GameConfig.gold1Weight;

				points = GameConfig.gold1Point;
				break;
            case 2:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "2"));
                weight = GameConfig.gold2Weight;
				points = GameConfig.gold2Point;
				break;
            case 3:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "3"));
                weight = GameConfig.gold3Weight;
				points = GameConfig.gold3Point;
				break;
            case 4:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "4"));
                weight = GameConfig.gold4Weight;
				points = GameConfig.gold4Point;
				break;
            case 5:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "5"));
                weight = GameConfig.boneWeight;
                points = GameConfig.bonePoint;
                break;
            case 6:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "6"));
                weight = GameConfig.skullWeight;
                points = GameConfig.skullPoint;
                break;
            case 7:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "7"));
                weight = GameConfig.stone1Weight;
                points = GameConfig.stone1Point;
                break;
            case 8:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "8"));
                weight = GameConfig.stone2Weight;
                points = GameConfig.stone2Point;
                break;
            case 9:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "9"));
                weight = GameConfig.stone3Weight;
                points = GameConfig.stone2Point;
                break;
            case 10:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "10"));
                // Types 10 and 11 hide the static image and are drawn by the skeleton animation
                // added in the constructor, while the image still supplies the size.
                sprite.setVisible(false);
                weight = GameConfig.mouseWeight;
                points = GameConfig.mousePoint;
                break;
            case 11:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "11"));
                sprite.setVisible(false);
                weight = GameConfig.mouseWeight;
                points = GameConfig.diamondMousePoint;
                break;
            case 12:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "12"));
                weight = GameConfig.gold1Weight;
                points = 0;
                break;
            case 13:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "13"));
                weight = GameConfig.diamondWeight;
                points = GameConfig.diamondPoint;
                break;
			case 14:
                sprite = new Image(MainGame.getAssets().findRegion("ui", "14"));
                weight = GameConfig.gold1Weight;
				break;
	}
	}

    @Override
    public boolean remove() {
        // Dropping the polygon makes hitsRect and hitsCircle return false for any remaining
        // references.
        hitPolygon = null;
        return super.remove();
    }

    public void loadAnimation() {
        // Only types 10 and 11 get a looping skeleton animation; null tells the constructor to
        // skip animation setup.
        switch (type){
            case 10:
                animation = EffectFactory.builder().skeleton("MOLE").animation("mole2").loop(true).parent(this).build();
                break;
            case 11:
                animation = EffectFactory.builder().skeleton("MOLE").animation("mole1").loop(true).parent(this).build();
                break;
            default:
                animation = null;
                break;
        }
    }

}
