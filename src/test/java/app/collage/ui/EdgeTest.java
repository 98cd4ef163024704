/*
 * Tests Edge's geometry: the distance from a point to the infinite line through the edge's two
 * points, whether a point lies on that line, and whether a point is near a given segment within a
 * tolerance. The last test places an edge in a PolygonMesh whose grid is one column of two points.
 * Its two grid points are moved, and refreshEdges is checked to carry the edge onto the new line.
 */
package app.collage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdgeTest {
    @Test
    public void distanceAndOnLine() {
        // The line through (0, 0) and (4, 3).
        Edge edge = new Edge(new PointF(0, 0), new PointF(4, 3), new Point(0, 0), new Point(0, 1));
        // (3, -4) is perpendicular to the direction (4, 3), since 3·4 + (-4)·3 = 0, and its length
        // is 5, so its distance from the line is 5.
        assertEquals(5f, edge.distanceTo(new PointF(3, -4)), 1e-5f);
        // (8, 6) is twice (4, 3), so it lies on the line and its distance is 0.
        assertEquals(0f, edge.distanceTo(new PointF(8, 6)), 1e-5f);
        assertTrue(edge.isOnLine(new PointF(8, 6)));
        assertFalse(edge.isOnLine(new PointF(8, 7)));
    }

    @Test
    public void nearSegment() {
        Edge edge = new Edge(new PointF(0, 0), new PointF(1, 0), new Point(0, 0), new Point(0, 1));
        PointF a = new PointF(0, 0);
        PointF b = new PointF(10, 0);
        assertTrue(edge.isNearSegment(a, b, new PointF(5, 0), 1.5f));
        // An endpoint of the segment still counts as near.
        assertTrue(edge.isNearSegment(a, b, new PointF(10, 0), 1.5f));
        // On the line, but before the start or past the end.
        assertFalse(edge.isNearSegment(a, b, new PointF(-5, 0), 1.5f));
        assertFalse(edge.isNearSegment(a, b, new PointF(15, 0), 1.5f));
        // Too far from the line.
        assertFalse(edge.isNearSegment(a, b, new PointF(5, 5), 1.5f));
    }

    @Test
    public void refreshEdgesFollowsMovedGridPoints() {
        ArrayList<PointF> column = new ArrayList<>(Arrays.asList(new PointF(0, 0), new PointF(0, 10)));
        ArrayList<ArrayList<PointF>> grid = new ArrayList<>();
        grid.add(column);
        PolygonMesh mesh = new PolygonMesh(grid, 0f, 0f, false);
        Edge edge = new Edge(new PointF(0, 0), new PointF(0, 10), new Point(0, 0), new Point(0, 1));
        mesh.edges.add(edge);
        // The reference is kept to show that refreshEdges updates the existing point in place
        // rather than swapping in a new object.
        PointF start = edge.points.get(0);

        // Both grid points move to x = 10 without the edge itself being touched.
        column.get(0).set(10, 0);
        column.get(1).set(10, 10);
        mesh.refreshEdges();

        assertSame(start, edge.points.get(0));
        assertEquals(10f, start.x, 0f);
        assertEquals(10f, edge.points.get(1).x, 0f);
        assertTrue(edge.isOnLine(new PointF(10, 5)));
        // (0, 5) is 10 units to the left of the vertical line x = 10.
        assertEquals(10f, edge.distanceTo(new PointF(0, 5)), 1e-5f);
    }
}
