package com.ibm.hci.toolkit.gauge.bean;

/**
 * A property editor for ColorGradient properties which allows null selection
 */
public class OptionalColorGradientEditor extends ColorGradientEditor 
{
    public static String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    /**
     * With null allowed, an unknown name clears the value instead of throwing.
     */
    public OptionalColorGradientEditor() { super( true ); }
}
