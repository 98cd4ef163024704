package app.layout;

import android.graphics.PointF;

import java.util.List;

/**
 * One collage template: its cells, each a quadrilateral of four corners, and for each cell the
 * index of the photo it shows.
 */
public class LayoutSpec {
    /**
     * Each array holds the four corners of one cell; cells and grid share indices.
     */
    public List<PointF[]> cells;
    /**
     * Photo index per cell; by default cell n shows photo n.
     */
    public int[] grid;
    /**
     * Whether the photos may be moved between cells; off for a template whose grid pins them.
     */
    public boolean shuffle = true;

    public LayoutSpec(List<PointF[]> cells) {
        this.cells = cells;
        // grid is sized from cells here, so cells added to the list later have no grid entry.
        grid = new int[cells.size()];
        for (int i = 0; i < grid.length; i++) {
            grid[i] = i;
        }
    }
}
