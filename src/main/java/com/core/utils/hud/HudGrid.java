/*
 * Wraps an item Group in a ScrollPane and repositions every item after each add or clear. The
 * widest and tallest items set one common cell size, so items of mixed sizes sit centred in equal
 * cells. Items also go into the named map, so paths can reach them.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * A scrolling grid of named items in equal cells. Items fill rows of `columns` cells; with no
 * columns they fill columns of `rows` cells.
 */
public class HudGrid extends HudGroup {
    private final Group items = new Group();
    private final ScrollPane pane = new ScrollPane(items);
    private final int columns, rows;
    private final float spacing;

    public HudGrid(float width, float height, int columns, int rows, float spacing) {
        super(width, height);
        this.columns = columns;
        // At least 1, so the column-first arithmetic never divides by zero.
        this.rows = Math.max(rows, 1);
        this.spacing = spacing;
        pane.setSize(width, height);
        addActor(pane);
    }

    /** Same as ScrollPane.setScrollingDisabled. */
    public void setScrollingDisabled(boolean x, boolean y) {
        pane.setScrollingDisabled(x, y);
    }

    public void addItem(Actor item, String name) {
        item.setName(name);
        items.addActor(item);
        named.put(name, item);
        layoutItems();
    }

    public void clearItems() {
        items.clearChildren();
        named.clear();
        layoutItems();
    }

    private void layoutItems() {
        SnapshotArray<Actor> list = items.getChildren();
        float cw = 0, ch = 0;
        for (Actor a : list) {
            cw = Math.max(cw, a.getWidth());
            ch = Math.max(ch, a.getHeight());
        }
        int n = list.size;
        // With columns 3 and 7 items there are 3 columns and 3 rows. With columns 0, rows 2 and 5
        // items there are 3 columns and 2 rows, and item i goes to column i/2, row i%2.
        int cols = columns > 0 ? columns : (n + rows - 1) / rows;
        int rowCount = columns > 0 ? (n + columns - 1) / columns : Math.min(n, rows);
        // At least the grid's own size, so the pane scrolls only on overflow.
        float w = Math.max(getWidth(), cols * (cw + spacing) - spacing);
        float h = Math.max(getHeight(), rowCount * (ch + spacing) - spacing);
        // centred across, from the top down
        float left = (w - (cols * (cw + spacing) - spacing)) / 2;
        for (int i = 0; i < n; i++) {
            Actor a = list.get(i);
            int col = columns > 0 ? i % columns : i / rows, row = columns > 0 ? i / columns : i % rows;
            // Row 0 sits at the top: with h 300, cell height 50 and spacing 10, a full-height item
            // in row 1 gets y 300 - 60 - 50 = 190.
            a.setPosition(left + col * (cw + spacing) + (cw - a.getWidth()) / 2,
                    h - row * (ch + spacing) - ch + (ch - a.getHeight()) / 2);
        }
        items.setSize(w, h);
        pane.layout();
    }
}
