/*
 * A Region holding exactly the points its wrapped Region excludes, with fixed, very large bounds.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Rectangle;

/**
 * Description of a Region inverse to a provided Region.
 */
public class RegionInverse implements Region {
    static public String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    protected Region region;

    public RegionInverse(Region r) {
        region = r;
    }

    public boolean contains(int x, int y) {
        return (!region.contains(x, y));
    }

    public Rectangle getBounds() {
        // Starting at MIN_VALUE / 2 keeps x + width near MAX_VALUE / 2, within int range.
        return new Rectangle(Integer.MIN_VALUE / 2, Integer.MIN_VALUE / 2,
                Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
