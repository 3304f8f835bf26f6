/*
 * Holds one attribute name and value and renders it as name="value" text. Each constructor turns
 * its value into a string or leaves it null, and toString returns null for a null value, so unset
 * attributes yield no text.
 */
package com.ibm.vxi.intp;

import java.util.Locale;

/**
 * Attr
 *
 * Simple class to hold an attribute name and value.
 * The toString method then returns the attribute in
 * the form <name>="<value>"
 *
 */
class Attr {
    String name;
    String value;

    Attr(String name, Locale value) {
        this.name = name;
        // Locale text has underscores swapped for hyphens, so en_US becomes en-US; a null locale
        // leaves value null.
        if (value != null) this.value = value.toString().replace('_', '-');
    }

    Attr(String name, Object value) {
        this.name = name;
        if (value != null) this.value = value.toString();
    }

    Attr(String name, String value) {
        this.name = name;
        this.value = value;
    }

    Attr(String name, int value) {
        this.name = name;
        // The value -999 leaves value null, so toString returns null for this attribute.
        if (value != -999)
            this.value = String.valueOf(value);
        else this.value = null;
    }

    Attr(String name, long value) {
        this.name = name;
        // For longs, -99999L plays the same role.
        if (value != -99999L)
            this.value = String.valueOf(value);
        else this.value = null;
    }

    Attr(String name, int value, String unit) {
		this.name = name;
		// The unit is appended with no space, so 5 and "s" give "5s".
		if (value != -999) this.value = String.valueOf(value)+unit;
		else this.value = null;
    }

    Attr(String name, float value, String unit) {
		this.name = name;
		// For floats, -9.99f is compared exactly and leaves value null.
		if (value != -9.99f) this.value = String.valueOf(value)+unit;
		else this.value = null;
    }

    Attr(String name, float value) {
		this.name = name;
		if (value != -9.99f) this.value = String.valueOf(value);
		else this.value = null;
    }

    Attr(String name, boolean value) {
        this.name = name;
        // A boolean always sets value, so toString never returns null here.
        this.value = String.valueOf(value);
    }

    /**
     * toString
     * Return the formatted attribute value string.
     *
     * @return the attribute in the form <name>="<value>"
     * string.
     */
    public String toString() {
        String retval = null;

        if (value != null) {
            StringBuffer sb = new StringBuffer();

            sb.append(name).append('=');
            sb.append('\"').append(value).append('\"');

            retval = sb.toString();
        }
        return retval;
    }
}
