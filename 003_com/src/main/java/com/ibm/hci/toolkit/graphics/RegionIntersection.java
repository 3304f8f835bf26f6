/*
 * A Region built from several Regions: a point is inside only when every component contains it,
 * and the bounds are the overlap of the component bounds. The array constructor keeps the given
 * array rather than copying it.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * Description of a Region that includes the intersection of clipped Regions.
 */
public class RegionIntersection implements Region {
    static public String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    protected Region[] regions;

    public RegionIntersection(Vector allregions) {
        regions = new Region[allregions.size()];
        allregions.copyInto(regions);
    }

    public RegionIntersection(Region[] theregions) {
        regions = theregions;
    }

    public boolean contains(int x, int y) {
        boolean in = true;
        int i = 0;
        // Stops at the first region that excludes the point; with no regions, every point is
        // inside.
        while (in && i < regions.length) {
            in &= regions[i].contains(x, y);
            i++;
        }
        return in;
    }

    public Rectangle getBounds() {
        int xmin = Integer.MIN_VALUE;
        int ymin = Integer.MIN_VALUE;
        int xmax = Integer.MAX_VALUE;
        int ymax = Integer.MAX_VALUE;
        for (int i = 0; i < regions.length; i++) {
            Rectangle r = regions[i].getBounds();
            xmin = Math.max(xmin, r.x);
            ymin = Math.max(ymin, r.y);
            xmax = Math.min(xmax, r.x + r.width);
            ymax = Math.min(ymax, r.y + r.height);
        }

        // Subtracting in long keeps the width from overflowing: with no regions it is MAX_VALUE -
        // MIN_VALUE, clamped to MAX_VALUE.
        return new Rectangle(xmin, ymin, (int) Math.min((long) xmax - xmin, Integer.MAX_VALUE),
                (int) Math.min((long) ymax - ymin, Integer.MAX_VALUE));
    }
}
