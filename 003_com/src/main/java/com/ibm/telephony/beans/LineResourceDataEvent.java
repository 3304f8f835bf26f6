package com.ibm.telephony.beans;

/**
 * an event that contains an associated lineResource
 * 
 */
public class LineResourceDataEvent extends java.util.EventObject {
    /**
     * copyright notice
     */
    public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
    // reference to the lineResource of interest
    private LineResource lineResource = null;
    // reference to the object generating the event
    private Object source    = null;
    
    /**
     * Constructor LineResourceDataEvent
     * @param source
     * @param lineResource
     */
    public LineResourceDataEvent(Object source, LineResource lineResource) {
        // EventObject throws IllegalArgumentException for a null source, so a null source never
        // reaches the field below.
        super(source);
        // A second copy of the source is kept. getSource returns this copy, which holds the same
        // reference passed to the superclass.
        this.source = source;
        this.lineResource = lineResource;
    }
    /**
     * getting a reference to the LineResource of interest
     * @return LineResource
     */
    public LineResource getLineResource() {
        return lineResource;
    }
    /**
     * getSource
     * @return Object
     */
    public Object getSource() {
        return source;
    }
    /**
     * toString
     * @return String
     */
    public String toString() {

        return "LineResourceDataEvent source " + source + " LineResource " +
               lineResource + "\n";

    }
}
