/*
 * Bean property editor that turns the measurement method value 0, 1 or 2 into the labels Default,
 * Rolling Average and Continuous and back, and offers those labels as tags.
 */
package com.ibm.hci.toolkit.gauge.bean;

import java.beans.PropertyEditorSupport;

public class AccumulatorMeasurementMethodEditor extends PropertyEditorSupport
{
    public static String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    private int currentMethod;
    
    private final static String sStrings[] = {"Default", "Rolling Average",
                                              "Continuous"  
                                             };
    public AccumulatorMeasurementMethodEditor() {}

    public String[] getTags()
    {
        return sStrings;
    }
    
    public void setAsText(String text)
        throws IllegalArgumentException
    {
        if (sStrings[0].equals(text)) {
            currentMethod = 0;
        } else if (sStrings[1].equals(text)) {
            currentMethod = 1;
        } else if (sStrings[2].equals(text)) {
            currentMethod = 2;
        } else {
            // Any other text, including null, is rejected and leaves the value unchanged.
            throw new IllegalArgumentException(text);
        }
        setValue(new Integer(currentMethod));
    }

    public String getJavaInitializationString()
    {
	String adapter = getAsText();
	if (adapter == "") {
            System.err.println("Attempt to initialize com.ibm.hci.toolkit.gauge.bean.AccumulatorMeasurementMethodEditor with an unknown type, reverting to default.");
	    adapter = "Default";
	}
        int index = 0;
        // getAsText returns the array elements themselves, so these identity checks match them;
        // the result is the index as source text, e.g. Rolling Average gives 1.
        if (adapter == sStrings[0])
            index = 0;
        if (adapter == sStrings[1])
            index = 1;
        if (adapter == sStrings[2])
            index = 2;
        return new String(new Integer(index).toString());
    }

    public String getAsText()
    {
        // Expects the value to be a non-null Integer; an index outside 0..2 yields an empty
        // string.
        int index = ((Integer)getValue()).intValue();
        String s = "";
        if (index == 0) {
            s = sStrings[0];
        } else if (index == 1) {
            s = sStrings[1];
        } else if (index == 2) {
            s = sStrings[2];
        }
        return s;
    }
}
