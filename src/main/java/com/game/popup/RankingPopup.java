/*
 * Builds a full-screen leaderboard popup and fills it from ranking data delivered as events. The
 * constructor builds the window once and registers the popup with the HUD as the "ranking" actor
 * and the "rankingEvent" listener, so the exit button's click comes back through onEvent. "show"
 * empties the grid, scales the popup in and, when logged in, calls submitScore; the rows
 * themselves appear only when a later "load" event brings a JsonValue list. "load" appends up to
 * 30 rows to the shared grid and adds a bottom "me" bar for the player, which the next "show"
 * removes again.
 */
package com.game.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.core.model.composite.Profile;
import com.core.util.LayerUtil;
import com.core.utils.hud.event.GameEventListener;
import com.core.utils.hud.HudGrid;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.GridBuilder;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.game.MainGame;

public class RankingPopup extends Toast implements GameEventListener {


    /**
     * Half-transparent overlay that covers the whole layer; "show" resets its scale to 1 each
     * time.
     */
    Image background;

    /**
     * Grid inside "rankingGr". "load" appends rows and "show" clears them, so each show followed
     * by load starts from an empty list.
     */
    HudGrid rankingGrid;

    public RankingPopup() {
        setVisible(false);
        setSize(LayerUtil.getWidth(), LayerUtil.getHeight());
        // The name "ranking" is the first step of the path passed to bindClick below, so it must
        // be registered before that binding.
        MainGame.instance.getHud().registerActor("ranking", this);
        MainGame.instance.getHud().registerListener("rankingEvent", this);

        background = ImageBuilder.create()
                .overlay(LayerUtil.getWidth(), LayerUtil.getHeight(), 0.5f)
                .position(0, 0)
                .align(Align.bottomLeft).parent(this).build();

        // Window of 1089 by 547 centred on the popup; the grid child is named "grid" so it can be
        // looked up by path right after the build.
        GroupBuilder.create()
                .size(1089, 547).position(0, 0)
                .align(Align.center)
                .children(
                        ImageBuilder.create().region("leaf").position(0, -80).align(Align.top | Align.center),
                        ImageBuilder.create().region("UI_window2").position(0, 0).align(Align.bottomLeft),
                        ImageBuilder.create().region("UI_header").position(0, -20).align(Align.top | Align.center),
                        LabelBuilder.create().font("GOLDMINE60_BLACK").text("RANKING").position(0, -25).align(Align.top | Align.center),
                        ButtonBuilder
                                .create()
                                .background("btn_exit")
                                .position(-20, -20)
                                .align(Align.topRight).name("btn_exit"),

                        GridBuilder.create().columns(1).spacing(15).rows(2).size(871, 320).position(0, 20).align(Align.center).name("grid")
                )
                .parent(this).name("rankingGr").build();
        // This lookup runs after build() has parented the group, because the path goes through
        // "rankingGr".
        rankingGrid = find("rankingGr/grid", HudGrid.class);
        MainGame.instance.getHud().bindClick("ranking/rankingGr/btn_exit", "rankingEvent", "exit", 0, null);

    }


    @Override
    public void onEvent(Actor actor, String event, int type, Object data) {

        switch (event) {
            case "exit":
                setVisible(false);
                break;
            case "load":
                // data is expected to be a JsonValue or null; any other type fails the cast before
                // the null check.
                JsonValue rankingList = (JsonValue) data;

                System.out.println(rankingList);
                if (rankingList != null) {

                    int myRank = 0;
                    String myScore = "";
                    // Builds 30 rows whatever the list length: JsonValue.get(i) gives null past
                    // the last child, and that slot then falls through to the defaults below.
                    for (int i = 0; i < 30; i++) {

                        String username = null, score = null, rank = null;
                        // Random avatar index from 1 to 20 inclusive; only the player's own row
                        // replaces it with the profile avatar.
                        int avtID = MathUtils.random(1, 20);
                        if (rankingList.get(i) != null) {
                            username = rankingList.get(i).getString("DisplayName");
                            score = rankingList.get(i).getString("StatValue");
                            rank = rankingList.get(i).getString("Position");

                            // The player's row is found by comparing DisplayName with the server
                            // username. If no row matches, myRank stays 0 and myScore stays empty
                            // in the bottom bar.
                            if (username.equals(MainGame.instance.serverClient.getUsername())) {

                                // Position is zero-based, so a Position of "0" is shown as rank 1.
                                myRank = Integer.parseInt(rankingList.get(i).getString("Position")) + 1;
                                avtID = MainGame.getSession().profile.avatarIndex;
                                username = "YOU";
                                myScore = score;
                            }
                        }
                        // Empty or missing fields get a name from Profile.makeName() and the fixed
                        // score text "1010".
                        if (username == null || username.equals(""))
                            username = Profile.makeName();
                        if (score == null || score.equals(""))
                            score = "1010";
                        // With a Position of "4" the badge reads 5; for a slot with no entry,
                        // index i = 7 gives 8.
                        int rankNum = (rank == null || rank.equals("")) ? (i + 1) : (Integer.parseInt(rank) + 1);
                        HudGroup rankingItem;
                        // The first three slots by loop index show medal_1 to medal_3 in place of
                        // a number badge, whatever their Position value.
                        if (i <= 2) {
                            String medal = "medal_" + (i + 1);
                            rankingItem = GroupBuilder.create().size(829, 47)
                                    .children(ImageBuilder.create().region("board_rank").position(0, 0).align(Align.center),
                                            ImageBuilder.create().region(medal).position(0, 0).align(Align.left | Align.center),
                                            ImageBuilder.create().region("avt_" + avtID).position(30, 0).scale(0.35f, 0.3f).align(Align.left | Align.center),
                                            LabelBuilder.create().font("GOLDMINE40_BOLD").fontScale(0.8f).text(username).position(180, 7).align(Align.left | Align.center),
                                            LabelBuilder.create().font("GOLDMINE40_BOLD").fontScale(0.8f).text(score).position(580, 7).align(Align.left | Align.center))
                                    .build();

                        } else {
                            // Rows from the fourth slot on carry a number badge built from
                            // rankNum, with its label created hidden.
                            rankingItem = GroupBuilder.create().size(829, 47)
                                    .children(ImageBuilder.create().region("board_rank").position(0, 0).align(Align.center),
                                            ImageBuilder.create().region("avt_" + avtID).position(30, 0).scale(0.35f, 0.3f).align(Align.left | Align.center),

                                            ButtonBuilder.create().background("board_rank_number2").label("" + rankNum, "GOLDMINE40_BOLD", 0, 5, Align.center).labelScale(0.6f).setLabelVisible(false).position(10, 0).align(Align.left | Align.center),
                                            LabelBuilder.create().font("GOLDMINE40_BOLD").fontScale(0.8f).text(username).position(180, 7).align(Align.left | Align.center),
                                            LabelBuilder.create().font("GOLDMINE40_BOLD").fontScale(0.8f).text(score).position(580, 7).align(Align.left | Align.center))
                                    .build();
                        }
                        // Each row is keyed by its loop index as text.
                        rankingGrid.addItem(rankingItem, "" + i);
                    }

                    // Player bar added to "rankingGr" as "me", 60 above the bottom, with the rank
                    // and score found in the loop above.
                    GroupBuilder.create().size(829, 47).position(0, 60).align(Align.bottom | Align.center)
                            .children(ImageBuilder.create().region("board_rank_player").position(0, 0).align(Align.center),
                                    ButtonBuilder.create().background("board_rank_number1").label("" + myRank, "GOLDMINE40_BOLD", 0, 5, Align.center).labelScale(0.6f).setLabelVisible(false).position(10, 0).align(Align.left | Align.center),
                                    ImageBuilder.create().region("avt_" + MainGame.getSession().profile.avatarIndex).position(30, 0).scale(0.35f, 0.3f).align(Align.left | Align.center),
                                    LabelBuilder.create().font("GOLDMINE40_BOLD").fontScale(0.8f).text("YOU").position(180, 7).align(Align.left | Align.center),
                                    LabelBuilder.create().font("GOLDMINE40_BOLD").fontScale(0.8f).text(myScore).position(580, 7).align(Align.left | Align.center))
                            .parent(this.find("rankingGr", HudGroup.class)).name("me").build();

                }
                break;
            case "show":
                // Clearing here means a "load" that follows a "show" never stacks rows on top of
                // the previous list.
                rankingGrid.clearItems();


                setVisible(true);
                // Scale starts at 0 and the action grows it to 1 over 0.2 seconds with a
                // swing-out; the origin is set to the centre first so it grows from the middle.
                this.setScale(0);
                setOrigin(Align.center);


                background.setScale(1);
                this.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut));

                // Removes the bar left by the last "load" so at most one "me" bar exists after the
                // next load.
                HudGroup me = find("rankingGr/me", HudGroup.class);
                if (me != null)
                    me.remove();
                // Called only when the client is logged in; otherwise the grid stays empty after
                // "show".
                if (MainGame.instance.serverClient.isLoggedIn()) {
                    MainGame.instance.serverClient.submitScore("all_time", 0, 100);
                }

                break;

        }
    }


}
