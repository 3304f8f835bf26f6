/*
 * Stand-in for the HCI toolkit's Normalizer, which no registry serves: maps a value from one
 * range onto another, as the gauge and graphics classes call it.
 */
package com.ibm.hci.toolkit.util;

public class Normalizer
{
    /** The exact position of value in min..max, moved to newmin..newmax. */
    public static double normalize(long min, long max, long value, long newmin, long newmax)
    {
        if (max == min)
        {
            return newmin;
        }
        return newmin + (double) (value - min) * (newmax - newmin) / (max - min);
    }

    /** As normalize, rounded down. */
    public static int normalizeDown(long min, long max, long value, long newmin, long newmax)
    {
        return (int) Math.floor(normalize(min, max, value, newmin, newmax));
    }

    /** As normalize, rounded up. */
    public static int normalizeUp(long min, long max, long value, long newmin, long newmax)
    {
        return (int) Math.ceil(normalize(min, max, value, newmin, newmax));
    }

    /** As normalize, rounded to the nearest whole value. */
    public static int normalizeBalanced(long min, long max, long value, long newmin, long newmax)
    {
        return (int) Math.round(normalize(min, max, value, newmin, newmax));
    }

    /** As normalizeBalanced, kept inside newmin..newmax (the two may stand in either order). */
    public static int normalizeBalanced2(long min, long max, long value, long newmin, long newmax)
    {
        int n = normalizeBalanced(min, max, value, newmin, newmax);
        return (int) Math.max(Math.min(newmin, newmax), Math.min(Math.max(newmin, newmax), n));
    }
}
