/*
 * Represents a straight edge between two grid points: its endpoints, their grid indices and the
 * line through them as lineA·x + lineB·y + lineC = 0. setLine computes the coefficients and slope
 * that distanceTo and isOnLine read, so it has to be rerun after the endpoints move, as
 * PolygonMesh.refreshEdges does. computeBounds reads only the separate vertices list.
 */
package app.collage.ui;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

public class Edge {
    public PointF direction;
    public ArrayList<PointF> points = new ArrayList<>();
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public float tolerance = 0.000001F;
    public float threshold = 1.5F;
    /**
     * Each pair indexes the outer and then the inner grid list that PolygonMesh.refreshEdges
     * copies endpoint coordinates from.
     */
    public ArrayList<Point> gridIndices = new ArrayList<>();
    public ArrayList<PointF> vertices = new ArrayList<>();
    public int leftIndex;
    public int rightIndex;
    public int topIndex;
    public int bottomIndex;
    public PointF minCorner = new PointF();
    public PointF maxCorner = new PointF();
    public PointF midpoint = new PointF();
    public float slope;
    public float lineA;
    public float lineB;
    public float lineC;
    public ArrayList<Point> gridPoints = new ArrayList<>();

    // Distance from the point to the line lineA * x + lineB * y + lineC = 0
    public float distanceTo(PointF point) {
        float x = point.x;
        float y = point.y;
        float ax = this.lineA * x;
        double numerator = Math.abs(this.lineB * y + ax + lineC);
        float a = this.lineA;
        float b = this.lineB;
        double length = Math.sqrt(b * b + a * a);
        return (float) (numerator / length);
    }

    public Edge(PointF start, PointF end, Point startIndex, Point endIndex) {
        direction = new PointF();
        setLine(start, end);
        points.add(start);
        points.add(end);
        gridIndices.add(startIndex);
        gridIndices.add(endIndex);
        direction.set(end.x - start.x, end.y - start.y);
    }

    /**
     * Finds the vertex with the smallest positive x, the largest negative x, and the same for y.
     * For x values 3, -2, 5, -7, leftIndex is 0 and rightIndex is 1. Values of exactly 0 are
     * skipped, and a side with no vertex keeps its ±1E06 sentinel in the corners and its previous
     * index.
     */
    public void computeBounds() {
        float maxNegativeX = -1E06F;
        float maxNegativeY = -1E06F;
        float minPositiveX = 1E06F;
        float minPositiveY = 1E06F;
        for (int index = 0; index < vertices.size(); index++) {
            PointF vertex = vertices.get(index);
            float x = vertex.x;
            if (x > 0.0F && x < minPositiveX) {
                leftIndex = index;
                minPositiveX = x;
            }
            if (x < 0.0F && x > maxNegativeX) {
                rightIndex = index;
                maxNegativeX = x;
            }
            float y = vertex.y;
            if (y > 0.0F && y < minPositiveY) {
                topIndex = index;
                minPositiveY = y;
            }
            if (y < 0.0F && y > maxNegativeY) {
                bottomIndex = index;
                maxNegativeY = y;
            }
        }
        maxCorner.set(minPositiveX, minPositiveY);
        minCorner.set(maxNegativeX, maxNegativeY);
    }

    // Checks the distance of a to the line through b and p, then the projection bounds
    public boolean isNearSegment(PointF a, PointF b, PointF p, float threshold) {
        float py = p.y;
        float by = b.y;
        float term = (py - by) * a.x;
        float px = p.x;
        float bx = b.x;
        double numerator = Math.abs(px * by + (term - (px - bx) * a.y) - py * bx);
        double pow = Math.pow(p.y - b.y, 2.0);
        double length = Math.sqrt(Math.pow(p.x - b.x, 2.0) + pow);
        if ((float) (numerator / length) > threshold) {
            return false;
        }
        // True only when (b−a)·(p−a) lies between 0 and |b−a|², so p projects onto the segment a
        // to b; a (0,0), b (10,0), p (5,0) gives 50 against 100.
        float dot = (b.y - a.y) * (p.y - a.y) + (b.x - a.x) * (p.x - a.x);
        if (dot < 0.0F) {
            return false;
        }
        return !(dot > (b.y - a.y) * (b.y - a.y) + (b.x - a.x) * (b.x - a.x));
    }

    /**
     * The residual is not divided by the line's length, so the allowed distance is threshold /
     * length: 0.015 px for an edge 100 px long.
     */
    public boolean isOnLine(PointF p) {
        float ax = lineA * p.x;
        return Math.abs(lineB * p.y + ax + lineC) <= threshold;
    }

    // Line through both points as lineA * x + lineB * y + lineC = 0
    public void setLine(PointF p1, PointF p2) {
        float x = p1.x;
        float y = p1.y;
        float x1 = p2.x;
        float y1 = p2.y;
        // Points (1,1) and (3,5) give lineA -4, lineB 2, lineC 2 and slope 2; a vertical edge has
        // lineB 0, so its slope is infinite or NaN.
        lineA = y - y1;
        float b = lineB = x1 - x;
        float dy = y1 - y;
        lineC = x * dy + (x - x1) * y;
        slope = dy / b;
    }

    /**
     * Uses the first two points, or the last two when reverseDirection is set; with the
     * constructor's two points both choices are the same pair.
     */
    public void updateMidpoint(boolean reverseDirection) {
        int second = 1;
        int first;
        if (reverseDirection) {
            first = points.size() - 2;
            second = points.size() - 1;
        } else {
            first = 0;
        }
        PointF firstPoint = points.get(first);
        PointF secondPoint = points.get(second);
        midpoint.set((firstPoint.x + secondPoint.x) / 2.0F, (firstPoint.y + secondPoint.y) / 2.0F);
    }
}
