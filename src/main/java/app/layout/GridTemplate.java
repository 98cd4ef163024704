/*
 * Defines ten arrangements for a w × h canvas. Each splits the whole rectangle into ten
 * four-cornered cells whose edges lie at fixed fractions (quarters, thirds, two-thirds,
 * five-sixths) of the width and height. The constructor fills a list of corner arrays for one
 * arrangement at a time. It hands that list, together with the layouts list inherited from
 * BaseLayout, to a CanvasHelper call, and the returned list takes the next arrangement's cells.
 * The second arrangement instead goes through a LayoutSpec with ten fill calls, shuffle set to
 * false and CanvasHelper.extend. The last is wrapped in a LayoutSpec and added to layouts
 * directly.
 */
package app.layout;

import android.graphics.PointF;

import app.shared.utils.helpers.CanvasHelper;

import java.util.ArrayList;
import java.util.List;

public class GridTemplate extends BaseLayout {

    public GridTemplate(int w, int h) {
        // layouts is replaced with a fresh list so this template starts empty; it must exist
        // before the first CanvasHelper call receives it.
        layouts = new ArrayList<>();
        new ArrayList<>();

        // Cell edges as fractions of the width (x..) and height (y..)
        float x0 = w * 0f;
        float y0 = 0f * h;
        float x25 = w * 0.25f;
        // The thirds and sixths are float approximations, so neighbouring cells meet exactly only
        // when both use the same variable for their shared edge. e.g. w = 1200 gives x33 ≈ 400,
        // x67 ≈ 800 and x83 ≈ 1000.
        float x33 = w * 0.33333334f;
        float x50 = 0.5f * w;
        float x67 = 0.6666667f * w;
        float x75 = w * 0.75f;
        float x83 = w * 0.8333333f;
        float x100 = w * 1f;
        float y25 = 0.25f * h;
        float y33 = h * 0.33333334f;
        float y50 = 0.5f * h;
        float y67 = h * 0.6666667f;
        float y75 = 0.75f * h;
        float y83 = h * 0.8333333f;
        float y100 = h * 1f;

        // Each entry is one cell, given by its four corners
        List<PointF[]> list = new ArrayList<>();
        // First arrangement: half-width cells fill the top and bottom quarters, and the two middle
        // quarter-high rows split 25/50/25 across the width. e.g. for w = 800 and h = 400, the
        // fourth cell spans x 200..600 and y 100..200.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y25), new PointF(x0, y25)});
        list.add(new PointF[]{new PointF(x50, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x50, y25)});
        list.add(new PointF[]{new PointF(x0, y25), new PointF(x25, y25), new PointF(x25, y50), new PointF(x0, y50)});
        list.add(new PointF[]{new PointF(x25, y25), new PointF(x75, y25), new PointF(x75, y50), new PointF(x25, y50)});
        list.add(new PointF[]{new PointF(x75, y25), new PointF(x100, y25), new PointF(x100, y50), new PointF(x75, y50)});
        list.add(new PointF[]{new PointF(x0, y50), new PointF(x25, y50), new PointF(x25, y75), new PointF(x0, y75)});
        list.add(new PointF[]{new PointF(x25, y50), new PointF(x75, y50), new PointF(x75, y75), new PointF(x25, y75)});
        list.add(new PointF[]{new PointF(x75, y50), new PointF(x100, y50), new PointF(x100, y75), new PointF(x75, y75)});
        list.add(new PointF[]{new PointF(x0, y75), new PointF(x50, y75), new PointF(x50, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x50, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x50, y100)});

        // The filled list goes to grow along with layouts, and the list grow returns is what the
        // next add calls fill. Each block of adds must therefore follow that reassignment.
        list = CanvasHelper.grow(list, layouts);
        // Second arrangement: the left half holds two stacked half-high cells, and the x50..x75
        // and x75..x100 columns each hold four quarter-high cells. Several corner arrays here
        // start at the top-right corner, though they still run clockwise on screen, so code must
        // not assume corner index 0 is top-left.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y50), new PointF(x0, y50)});
        list.add(new PointF[]{new PointF(x0, y50), new PointF(x50, y50), new PointF(x50, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x50, y0), new PointF(x75, y0), new PointF(x75, y25), new PointF(x50, y25)});
        list.add(new PointF[]{new PointF(x75, y25), new PointF(x75, y50), new PointF(x50, y50), new PointF(x50, y25)});
        list.add(new PointF[]{new PointF(x75, y50), new PointF(x75, y75), new PointF(x50, y75), new PointF(x50, y50)});
        list.add(new PointF[]{new PointF(x75, y75), new PointF(x75, y100), new PointF(x50, y100), new PointF(x50, y75)});
        list.add(new PointF[]{new PointF(x75, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x75, y25)});
        list.add(new PointF[]{new PointF(x100, y25), new PointF(x100, y50), new PointF(x75, y50), new PointF(x75, y25)});
        list.add(new PointF[]{new PointF(x75, y50), new PointF(x100, y50), new PointF(x100, y75), new PointF(x75, y75)});
        list.add(new PointF[]{new PointF(x75, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x75, y100)});

        // Unlike the other arrangements, this one is wrapped in a LayoutSpec, and its grid and
        // shuffle flag are set before it reaches CanvasHelper.extend instead of grow.
        LayoutSpec spec = new LayoutSpec(list);
        // fill is called once for each cell index 0 through 9 with the same second argument 0,
        // matching the ten cells in list order. Adding or removing a cell above needs a matching
        // change here.
        CanvasHelper.fill(0, 0, spec.grid);
        CanvasHelper.fill(1, 0, spec.grid);
        CanvasHelper.fill(2, 0, spec.grid);
        CanvasHelper.fill(3, 0, spec.grid);
        CanvasHelper.fill(4, 0, spec.grid);
        CanvasHelper.fill(5, 0, spec.grid);
        CanvasHelper.fill(6, 0, spec.grid);
        CanvasHelper.fill(7, 0, spec.grid);
        CanvasHelper.fill(8, 0, spec.grid);
        CanvasHelper.fill(9, 0, spec.grid);
        spec.shuffle = false;

        // The list extend returns takes the third arrangement's cells, just as grow's returned
        // list does elsewhere.
        list = CanvasHelper.extend(layouts, spec);
        // Third arrangement: half-width cells run along the top and bottom. Between them, a tall
        // left and a tall right cell (y25..y75) flank a 2 × 2 block of quarter cells.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y25), new PointF(x0, y25)});
        list.add(new PointF[]{new PointF(x50, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x50, y25)});
        list.add(new PointF[]{new PointF(x0, y25), new PointF(x25, y25), new PointF(x25, y75), new PointF(x0, y75)});
        list.add(new PointF[]{new PointF(x25, y25), new PointF(x50, y25), new PointF(x50, y50), new PointF(x25, y50)});
        list.add(new PointF[]{new PointF(x50, y50), new PointF(x50, y75), new PointF(x25, y75), new PointF(x25, y50)});
        list.add(new PointF[]{new PointF(x50, y25), new PointF(x75, y25), new PointF(x75, y50), new PointF(x50, y50)});
        list.add(new PointF[]{new PointF(x50, y50), new PointF(x75, y50), new PointF(x75, y75), new PointF(x50, y75)});
        list.add(new PointF[]{new PointF(x75, y25), new PointF(x100, y25), new PointF(x100, y75), new PointF(x75, y75)});
        list.add(new PointF[]{new PointF(x0, y75), new PointF(x50, y75), new PointF(x50, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x50, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x50, y100)});

        list = CanvasHelper.grow(list, layouts);
        // Fourth arrangement: the top row splits at x25, the two middle rows split at x25 and x67,
        // and the bottom row splits at x67. e.g. w = 1200 gives middle widths of 300, 500 and 400.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, y25), new PointF(x0, y25)});
        list.add(new PointF[]{new PointF(x25, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x25, y25)});
        list.add(new PointF[]{new PointF(x0, y25), new PointF(x25, y25), new PointF(x25, y50), new PointF(x0, y50)});
        list.add(new PointF[]{new PointF(x25, y25), new PointF(x67, y25), new PointF(x67, y50), new PointF(x25, y50)});
        list.add(new PointF[]{new PointF(x67, y25), new PointF(x100, y25), new PointF(x100, y50), new PointF(x67, y50)});
        list.add(new PointF[]{new PointF(x0, y50), new PointF(x25, y50), new PointF(x25, y75), new PointF(x0, y75)});
        list.add(new PointF[]{new PointF(x25, y50), new PointF(x67, y50), new PointF(x67, y75), new PointF(x25, y75)});
        list.add(new PointF[]{new PointF(x67, y50), new PointF(x100, y50), new PointF(x100, y75), new PointF(x67, y75)});
        list.add(new PointF[]{new PointF(x0, y75), new PointF(x67, y75), new PointF(x67, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x67, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x67, y100)});

        list = CanvasHelper.grow(list, layouts);
        // Fifth arrangement: the top row splits at x25 and the bottom row at x75. Between them are
        // two tall centre cells (x25..x50 and x50..x75), with two stacked quarter cells on each
        // side.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, y25), new PointF(x0, y25)});
        list.add(new PointF[]{new PointF(x25, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x25, y25)});
        list.add(new PointF[]{new PointF(x0, y25), new PointF(x25, y25), new PointF(x25, y50), new PointF(x0, y50)});
        list.add(new PointF[]{new PointF(x25, y50), new PointF(x25, y75), new PointF(x0, y75), new PointF(x0, y50)});
        list.add(new PointF[]{new PointF(x25, y25), new PointF(x50, y25), new PointF(x50, y75), new PointF(x25, y75)});
        list.add(new PointF[]{new PointF(x50, y25), new PointF(x75, y25), new PointF(x75, y75), new PointF(x50, y75)});
        list.add(new PointF[]{new PointF(x75, y25), new PointF(x100, y25), new PointF(x100, y50), new PointF(x75, y50)});
        list.add(new PointF[]{new PointF(x100, y50), new PointF(x100, y75), new PointF(x75, y75), new PointF(x75, y50)});
        list.add(new PointF[]{new PointF(x0, y75), new PointF(x75, y75), new PointF(x75, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x75, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x75, y100)});

        list = CanvasHelper.grow(list, layouts);
        // Sixth arrangement: columns and rows split 25/50/25. The centre is divided into upper and
        // lower halves, and the middle row's side cells span y25..y75.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, y25), new PointF(x0, y25)});
        list.add(new PointF[]{new PointF(x25, y0), new PointF(x75, y0), new PointF(x75, y25), new PointF(x25, y25)});
        list.add(new PointF[]{new PointF(x75, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x75, y25)});
        list.add(new PointF[]{new PointF(x0, y25), new PointF(x25, y25), new PointF(x25, y75), new PointF(x0, y75)});
        list.add(new PointF[]{new PointF(x25, y25), new PointF(x75, y25), new PointF(x75, y50), new PointF(x25, y50)});
        list.add(new PointF[]{new PointF(x75, y25), new PointF(x100, y25), new PointF(x100, y75), new PointF(x75, y75)});
        list.add(new PointF[]{new PointF(x25, y50), new PointF(x75, y50), new PointF(x75, y75), new PointF(x25, y75)});
        list.add(new PointF[]{new PointF(x0, y75), new PointF(x25, y75), new PointF(x25, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x25, y75), new PointF(x75, y75), new PointF(x75, y100), new PointF(x25, y100)});
        list.add(new PointF[]{new PointF(x75, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x75, y100)});

        list = CanvasHelper.grow(list, layouts);
        // Seventh arrangement: three rows each one third high; the top and bottom rows split
        // 25/50/25, and the middle row splits into four quarter-width cells.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, y33), new PointF(x0, y33)});
        list.add(new PointF[]{new PointF(x25, y0), new PointF(x75, y0), new PointF(x75, y33), new PointF(x25, y33)});
        list.add(new PointF[]{new PointF(x75, y0), new PointF(x100, y0), new PointF(x100, y33), new PointF(x75, y33)});
        list.add(new PointF[]{new PointF(x0, y33), new PointF(x25, y33), new PointF(x25, y67), new PointF(x0, y67)});
        list.add(new PointF[]{new PointF(x25, y33), new PointF(x50, y33), new PointF(x50, y67), new PointF(x25, y67)});
        list.add(new PointF[]{new PointF(x50, y33), new PointF(x75, y33), new PointF(x75, y67), new PointF(x50, y67)});
        list.add(new PointF[]{new PointF(x75, y33), new PointF(x100, y33), new PointF(x100, y67), new PointF(x75, y67)});
        list.add(new PointF[]{new PointF(x0, y67), new PointF(x25, y67), new PointF(x25, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x25, y67), new PointF(x75, y67), new PointF(x75, y100), new PointF(x25, y100)});
        list.add(new PointF[]{new PointF(x75, y67), new PointF(x100, y67), new PointF(x100, y100), new PointF(x75, y100)});

        list = CanvasHelper.grow(list, layouts);
        // Eighth arrangement: two half-size cells across the top, then two rows of four quarter
        // cells.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y50), new PointF(x0, y50)});
        list.add(new PointF[]{new PointF(x50, y0), new PointF(x100, y0), new PointF(x100, y50), new PointF(x50, y50)});
        list.add(new PointF[]{new PointF(x0, y50), new PointF(x25, y50), new PointF(x25, y75), new PointF(x0, y75)});
        list.add(new PointF[]{new PointF(x25, y50), new PointF(x50, y50), new PointF(x50, y75), new PointF(x25, y75)});
        list.add(new PointF[]{new PointF(x50, y50), new PointF(x75, y50), new PointF(x75, y75), new PointF(x50, y75)});
        list.add(new PointF[]{new PointF(x75, y50), new PointF(x100, y50), new PointF(x100, y75), new PointF(x75, y75)});
        list.add(new PointF[]{new PointF(x0, y75), new PointF(x25, y75), new PointF(x25, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x25, y75), new PointF(x50, y75), new PointF(x50, y100), new PointF(x25, y100)});
        list.add(new PointF[]{new PointF(x50, y75), new PointF(x75, y75), new PointF(x75, y100), new PointF(x50, y100)});
        list.add(new PointF[]{new PointF(x75, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x75, y100)});

        list = CanvasHelper.grow(list, layouts);
        // Ninth arrangement, the only one using x33 and the five-sixths edges. The left two-thirds
        // holds two cells one third high above a bottom band split at x33, whose left part divides
        // at y83. The right third holds one cell, then a row split at x83, then two cells divided
        // at y83. With h = 600, y67 ≈ 400 and y83 ≈ 500, so the smallest cells are 100 high.
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x67, y0), new PointF(x67, y33), new PointF(x0, y33)});
        list.add(new PointF[]{new PointF(x0, y33), new PointF(x67, y33), new PointF(x67, y67), new PointF(x0, y67)});
        list.add(new PointF[]{new PointF(x0, y67), new PointF(x33, y67), new PointF(x33, y83), new PointF(x0, y83)});
        list.add(new PointF[]{new PointF(x0, y83), new PointF(x33, y83), new PointF(x33, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x33, y67), new PointF(x67, y67), new PointF(x67, y100), new PointF(x33, y100)});
        list.add(new PointF[]{new PointF(x67, y0), new PointF(x100, y0), new PointF(x100, y33), new PointF(x67, y33)});
        list.add(new PointF[]{new PointF(x67, y33), new PointF(x83, y33), new PointF(x83, y67), new PointF(x67, y67)});
        list.add(new PointF[]{new PointF(x83, y33), new PointF(x100, y33), new PointF(x100, y67), new PointF(x83, y67)});
        list.add(new PointF[]{new PointF(x67, y67), new PointF(x100, y67), new PointF(x100, y83), new PointF(x67, y83)});
        list.add(new PointF[]{new PointF(x67, y83), new PointF(x100, y83), new PointF(x100, y100), new PointF(x67, y100)});

        // The list returned by this last grow takes the final arrangement, which repeats the
        // second arrangement's geometry without its fill and shuffle settings.
        list = CanvasHelper.grow(list, layouts);
        list.add(new PointF[]{new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y50), new PointF(x0, y50)});
        list.add(new PointF[]{new PointF(x0, y50), new PointF(x50, y50), new PointF(x50, y100), new PointF(x0, y100)});
        list.add(new PointF[]{new PointF(x50, y0), new PointF(x75, y0), new PointF(x75, y25), new PointF(x50, y25)});
        list.add(new PointF[]{new PointF(x75, y25), new PointF(x75, y50), new PointF(x50, y50), new PointF(x50, y25)});
        list.add(new PointF[]{new PointF(x75, y50), new PointF(x75, y75), new PointF(x50, y75), new PointF(x50, y50)});
        list.add(new PointF[]{new PointF(x75, y75), new PointF(x75, y100), new PointF(x50, y100), new PointF(x50, y75)});
        list.add(new PointF[]{new PointF(x75, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x75, y25)});
        list.add(new PointF[]{new PointF(x100, y25), new PointF(x100, y50), new PointF(x75, y50), new PointF(x75, y25)});
        list.add(new PointF[]{new PointF(x75, y50), new PointF(x100, y50), new PointF(x100, y75), new PointF(x75, y75)});
        list.add(new PointF[]{new PointF(x75, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x75, y100)});
        // The final arrangement never passes through grow; it is wrapped in a LayoutSpec and
        // appended to layouts directly.
        layouts.add(new LayoutSpec(list));
    }
}
