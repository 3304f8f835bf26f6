/*
 * Stand-in for the HCI toolkit's ArrayUtils, which no registry serves.
 */
package com.ibm.hci.toolkit.util;

public class ArrayUtils
{
    /** The first index at or after from that holds value, or -1. */
    public static int indexOf(int[] array, int value, int from)
    {
        for (int i = Math.max(0, from); i < array.length; i++)
        {
            if (array[i] == value)
            {
                return i;
            }
        }
        return -1;
    }
}
