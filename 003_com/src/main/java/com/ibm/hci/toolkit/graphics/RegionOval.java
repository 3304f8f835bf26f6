/*
 * A circular or elliptical Region. Circles compare the squared distance from the centre with the
 * squared radius, ellipses use the multiplied-out ellipse inequality in long, and points on the
 * edge count as outside.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Rectangle;

/**
 * Description of a Region bounded by an oval.
 */
public class RegionOval implements Region {
    static public String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    protected int radiusSquared;
    protected int centreX;
    protected int centreY;
    protected int radiusXSquared;
    protected int radiusYSquared;
    protected int radiusX;
    protected int radiusY;
    protected long rxsRys;

    public RegionOval(int x, int y, int radius) {
        radiusX = radius;
        radiusY = radiusX;
        radiusXSquared = radiusX * radiusX;
        radiusYSquared = radiusY * radiusY;
        radiusSquared = radiusX * radiusX;
        rxsRys = (long) radiusXSquared * radiusYSquared;
        centreX = x;
        centreY = y;
    }

    /**
     * Takes a bounding box, and odd sizes lose a pixel (dx 11 gives radiusX 5). radiusSquared
     * stays 0 unless both radii match, and 0 selects the ellipse test.
     */
    public RegionOval(int x, int y, int dx, int dy) {
        radiusX = dx >> 1;
        radiusY = dy >> 1;
        radiusXSquared = radiusX * radiusX;
        radiusYSquared = radiusY * radiusY;
        rxsRys = (long) radiusXSquared * radiusYSquared;
        if (radiusX == radiusY) {
            radiusSquared = radiusXSquared;
        }
        centreX = x + radiusX;
        centreY = y + radiusY;
    }

    public boolean contains(int x, int y) {
        int distX = x - centreX;
        int distY = y - centreY;
        if (radiusSquared != 0) {
            if ((distX * distX + distY * distY) >= radiusSquared) {
                return false;
            } else {
                return true;
            }
        } else {
            // Tests distX squared times radiusY squared plus distY squared times radiusX squared
            // against the product of both squared radii; e.g. rx 4, ry 2 and offset (3, 1) give 36
            // + 16 = 52 < 64, so the point is inside.
            if (((long) distX * distX * radiusYSquared + (long) distY * distY
                    * radiusXSquared) >= rxsRys) {
                return false;
            } else {
                return true;
            }
        }
    }

    public Rectangle getBounds() {
        return new Rectangle(centreX - radiusX, centreY - radiusY, radiusX << 1,
                radiusY << 1);
    }
}
