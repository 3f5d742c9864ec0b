/*
 * Checks that every art asset the game refers to can be loaded and that every level's data is
 * reachable. regionNames scans the main sources for literal region lookups and adds the names
 * built from numbers. The test then asserts that each region, font, skeleton animation and
 * particle effect loads. Last, it loads levels 1 to 66 under each tutorial folder that applies. It
 * checks that targets climb and that each level holds enough points to reach its step.
 */
package com.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.core.util.Assets;
import com.game.config.GameConfig;
import com.game.data.CatchPoint;
import com.game.data.LevelData;
import com.game.data.MouseMove;

import engine.graphics.particle.pool.AnimationFactory;
import engine.scene.actors.AnimatedActor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest extends LevelPlay {
    /** Every region name the code passes as a literal, plus the names it builds from numbers. */
    static Set<String> regionNames() throws Exception {
        // Seeded by hand, since the scan below only finds names passed as literals.
        Set<String> names = new TreeSet<>(Arrays.asList("icon_timebonus"));
        // Matches calls such as .findRegion("ui", "star") or .region("star"), capturing star as
        // group 3. Names with characters outside \w are not matched.
        Pattern literal = Pattern.compile("\\.(region|background|ninePatch|findRegion)\\((\"ui\", )?\"(\\w+)\"\\s*[,)]");
        // The path is relative to the working directory, so the test must run from the module
        // root. The try closes the walk's stream.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The method reference is cast to Iterable so that the stream can drive a for-each
            // loop.
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = literal.matcher(new String(Files.readAllBytes(f)));
                while (m.find()) names.add(m.group(3));
            }
        }
        // Numbered names: avt_1 to avt_20, "1" to "14", bg, BGreward, booster and char 1 to 6, and
        // medal_1 to medal_3.
        for (int i = 1; i <= 20; i++) {
            names.add("avt_" + i);
            if (i <= 14) names.add("" + i);
            if (i <= 6) names.addAll(Arrays.asList("bg" + i, "BGreward" + i, "booster" + i, "char" + i));
            if (i <= 3) names.add("medal_" + i);
        }
        return names;
    }

    @Test
    public void everyAssetTheGameNamesLoadsAndEveryLevelIsReachable() throws Exception {
        Assets assets = MainGame.getAssets();
        // The region name doubles as the failure message, so a miss shows which name failed.
        for (String name : regionNames()) assertNotNull(name, assets.findRegion(name));
        for (String font : new String[] {"GOLDMINE40_BOLD", "GOLDMINE40_NORMAL", "GOLDMINE40_BLACK", "GOLDMINE60_BLACK",
                "GOLDMINE60_BOLD", "GOLDMINE60_NORMAL", "GOLDMINE60_EFFECT", "FRAHV40", "font_normal"}) {
            float lineHeight = assets.getFont(font).getLineHeight();
            // Fonts with 60 in their name need a line height above 60. All others need one
            // strictly between 40 and 60, so a height of 48 passes and 60 fails.
            assertTrue(font, font.contains("60") ? lineHeight > 60 : lineHeight > 40 && lineHeight < 60);
        }
        // These calls assert nothing. The test passes only if setting skins 01 to 06 and playing
        // each named animation throws nothing.
        AnimatedActor miner = new AnimatedActor("cuopbien");
        for (int skin = 1; skin <= 6; skin++) miner.setSkin("0" + skin);
        for (String a : new String[] {"idle", "keo_nhe", "keo_nang", "thaday", "strong", "nembom"}) miner.play(a, false);
        new AnimatedActor("MOLE").playThen("mole1", "mole2", true);
        AnimatedActor npc = new AnimatedActor("npc_sea");
        for (String a : new String[] {"idle", "angry2", "cheereup", "happy"}) npc.play(a, true);
        new AnimatedActor("bomb_effect").play("animation", false);
        for (String p : new String[] {"02daiji.p", "blingbling.p", "bombparticle.p", "effunlock.p", "fireball_boom.p",
                "kaijib.p", "luckyclover.p", "popo_powerUp.p", "powerup.p", "ui_tishi2.p"}) {
            // Each effect is spawned into a throwaway Group at the origin and must yield a
            // non-null result.
            assertNotNull(p, AnimationFactory.obtain(p).spawn(new Group(), 0, 0));
        }
        // Saved so that the loop can switch tutorial folders and the profile is restored at the
        // end.
        int tutorialLv = MainGame.getSession().profile.tutorialLv;
        // Targets are running totals, each folder on its own: index 0 the tutorial folder, 5 the levels.
        int[] previousTarget = new int[6];
        for (int lv = 1; lv <= 66; lv++) {
            // Levels 1 to 5 are loaded twice, with tutorialLv 0 and then 5. From level 6 on, only
            // tutorialLv 5 is used. The tutorial value doubles as the index into previousTarget.
            for (int tutorial = lv <= 5 ? 0 : 5; tutorial <= 5; tutorial += 5) {
                MainGame.getSession().profile.tutorialLv = tutorial;
                // Clearing the cached entry makes load read the level afresh under the current
                // tutorialLv.
                LevelData.levels[lv] = null;
                LevelData level = LevelData.load(lv);
                int points = 0;
                // Only catch ids up to 13 have a value in itemValues, at index id - 1. Higher ids
                // count as zero.
                for (CatchPoint c : level.catchPoints) points += c.pointId <= 13 ? GameConfig.itemValues[c.pointId - 1] : 0;
                for (MouseMove m : level.mouseMoves) {
                    // Mouse moves may only use ids 10 or 11.
                    assertTrue(m.moveId == 10 || m.moveId == 11);
                    points += GameConfig.itemValues[m.moveId - 1];
                }
                // The target must rise, and the level's items must cover the step. With a previous
                // target of 650 and a target of 1195, the items need at least 545 points.
                assertTrue("level " + lv, level.target > previousTarget[tutorial] && points >= level.target - previousTarget[tutorial]);
                previousTarget[tutorial] = level.target;
            }
            // Cleared again so that later loads do not reuse this test's copy.
            LevelData.levels[lv] = null;
        }
        MainGame.getSession().profile.tutorialLv = tutorialLv;
    }
}
