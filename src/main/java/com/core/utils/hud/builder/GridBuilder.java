/*
 * Records grid columns, rows, spacing and scroll flags, then creates a HudGrid of the builder's
 * size and applies the scroll flags to it.
 */
package com.core.utils.hud.builder;

import com.core.utils.hud.HudGrid;

/** Builds a HudGrid of the given size. */
public class GridBuilder extends ActorBuilder<GridBuilder, HudGrid> {
    private int columns, rows;
    private float spacing;
    private boolean disableX, disableY;

    public static GridBuilder create() {
        return new GridBuilder();
    }

    public GridBuilder columns(int columns) {
        this.columns = columns;
        return this;
    }

    /** Cells per column; used when no columns are given. */
    public GridBuilder rows(int rows) {
        this.rows = rows;
        return this;
    }

    public GridBuilder spacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    /** The flags of ScrollPane.setScrollingDisabled(x, y): (true, false) scrolls vertically only. */
    public GridBuilder scrolling(boolean disableX, boolean disableY) {
        this.disableX = disableX;
        this.disableY = disableY;
        return this;
    }

    @Override
    protected HudGrid newActor() {
        // A negative width is raised to 0, so -50 becomes 0; the height is passed unchanged.
        HudGrid grid = new HudGrid(Math.max(width, 0), height, columns, rows, spacing);
        // Applied after construction; both flags default to false, so neither axis is disabled
        // unless scrolling() is called.
        grid.setScrollingDisabled(disableX, disableY);
        return grid;
    }
}
