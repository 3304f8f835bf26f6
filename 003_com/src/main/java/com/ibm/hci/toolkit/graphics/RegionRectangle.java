/*
 * A rectangular Region backed by a Rectangle that is stored, not copied, and returned as is by
 * getBounds, so changes made to it alter the Region.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Rectangle;

/**
 * Description of a rectangular Region.
 */
public class RegionRectangle implements Region {
    static public String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    protected Rectangle rectangle;

    public RegionRectangle(Rectangle rect) {
        rectangle = rect;
    }

    public boolean contains(int x, int y) {
        return rectangle.contains(x, y);
    }

    public Rectangle getBounds() {
        return rectangle;
    }
}
