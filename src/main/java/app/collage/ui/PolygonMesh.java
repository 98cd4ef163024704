/*
 * Holds a grid of points and the edges that index into it; refreshEdges copies each edge's
 * endpoints from the grid and rebuilds its line.
 */
package app.collage.ui;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

public class PolygonMesh {
    public ArrayList<Edge> edges = new ArrayList<>();
    public float radius = 175.0F;
    public int selectedIndex = -1;
    public boolean closed;
    public ArrayList<ArrayList<PointF>> grid = new ArrayList<>();

    /**
     * Only the grid and the closed flag are kept; radius and borderWidth are not stored, so the
     * radius field stays 175.
     */
    public PolygonMesh(ArrayList<ArrayList<PointF>> gridPoints, float radius, float borderWidth, boolean closed) {
        grid = gridPoints;
        this.closed = closed;
    }

    public void refreshEdges() {
        for (int edgeIndex = 0; edgeIndex < edges.size(); edgeIndex++) {
            Edge edge = edges.get(edgeIndex);
            for (int pointIndex = 0; pointIndex < edge.gridIndices.size(); pointIndex++) {
                Point point = edge.gridIndices.get(pointIndex);
                // point.x selects the inner list and point.y the point within it; out-of-range
                // values throw IndexOutOfBoundsException.
                PointF gridPoint = grid.get(point.x).get(point.y);
                edge.points.get(pointIndex).set(gridPoint.x, gridPoint.y);
            }
            edge.setLine(edge.points.get(0), edge.points.get(1));
        }
    }
}
