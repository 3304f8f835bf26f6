package com.ibm.hci.toolkit.graphics;

import java.awt.Rectangle;

/**
 * An abstraction for querying a clip region.
 */
public interface Region {
    /**
     * Interface fields are implicitly static and final, so this cannot be reassigned.
     */
    static public String COPYRIGHT = "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";

    /**
     * Queries whether a location falls within the bounds of the Region.
     */
    public boolean contains(int x, int y);

    /**
     * Gets the bounding rectangle of the Region.
     */
    public Rectangle getBounds();
}
