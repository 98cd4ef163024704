package app.shared.utils.helpers;

import android.graphics.PointF;

import app.layout.LayoutSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the template code.
 */
public class CanvasHelper {

    /**
     * Adds the finished cell list to layouts as a new template and returns an empty list for the
     * next one.
     */
    public static List<PointF[]> grow(List<PointF[]> cells, List<LayoutSpec> layouts) {
        // LayoutSpec builds its grid from the cells now, so the list must be complete. The caller
        // goes on with the returned list.
        layouts.add(new LayoutSpec(cells));
        return new ArrayList<>();
    }

    /**
     * Adds a template built by hand to layouts and returns an empty list for the next one.
     */
    public static List<PointF[]> extend(List<LayoutSpec> layouts, LayoutSpec spec) {
        // Unlike grow, the grid and shuffle are kept exactly as the caller set them.
        layouts.add(spec);
        return new ArrayList<>();
    }

    /**
     * Makes cell cellIndex show photo value.
     */
    public static void fill(int cellIndex, int value, int[] grid) {
        // No range check: cellIndex must be below grid.length. CollageView takes the value modulo
        // the photo count.
        grid[cellIndex] = value;
    }
}
