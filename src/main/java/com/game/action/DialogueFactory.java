/*
 * Builds a dialogue box: a group of the given size at (x, y) that holds a background image and a
 * text label wrapped at 550 px, placed on the top layer and returned.
 */
package com.game.action;

import com.badlogic.gdx.utils.Align;
import com.core.util.Layer;
import com.core.util.LayerUtil;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.GroupBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;

public class DialogueFactory {
    public static HudGroup createDialogue(float x, float y, String label, float width, float height) {
        HudGroup hud = GroupBuilder.create().size(width, height)
                .position(x, y)
                .children(ImageBuilder.create()
                                .region("dialoguelog")
                                .position(0, 0).align(Align.center),
                        LabelBuilder.create()
                                .font("GOLDMINE40_NORMAL").fontScale(0.6f)
                                .text(label).wrap(true, 550).position(50, 0)
                                .align(Align.center | Align.left))
                .build();
        // The box is on the top layer and visible as soon as it is built, so callers that reveal
        // it later must hide it themselves.
        LayerUtil.add(Layer.top, hud);
        return hud;
    }
}
