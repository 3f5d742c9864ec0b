/*
 * Stores region names and a starting percent. The regions are looked up in Assets only when
 * newActor runs, and all three values go to the ProgressBar constructor.
 */
package com.core.utils.hud.builder;

import com.core.util.Assets;
import com.core.utils.hud.ProgressBar;

/** Builds a ProgressBar from a background region and a fill region. */
public class ProgressBarBuilder extends ActorBuilder<ProgressBarBuilder, ProgressBar> {
    private String background, fill;
    /**
     * Stays 0 when value() is never called.
     */
    private float value;

    public static ProgressBarBuilder create() {
        return new ProgressBarBuilder();
    }

    public ProgressBarBuilder background(String region) {
        background = region;
        return this;
    }

    public ProgressBarBuilder fill(String region) {
        fill = region;
        return this;
    }

    /** Starting progress in percent. */
    public ProgressBarBuilder value(float percent) {
        value = percent;
        return this;
    }

    @Override
    protected ProgressBar newActor() {
        // Names changed after this call do not affect the bar already built.
        return new ProgressBar(Assets.get().findRegion(background), Assets.get().findRegion(fill), value);
    }
}
