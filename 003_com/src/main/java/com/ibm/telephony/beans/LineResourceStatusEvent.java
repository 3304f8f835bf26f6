package com.ibm.telephony.beans;

/**
 * an event that contains the status of a LineResource
 * 
 */
public class LineResourceStatusEvent extends java.util.EventObject {
    /**
     * copyright notice
     */
    public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
    // reference to the statusGenerator in the LineResource
    private Object source       = null;
    // reference to the statusReason
    private String statusReason = null;
    /**
     * Constructor for LineResourceStatusEvent
     * @param source
     */
    public LineResourceStatusEvent(Object source) {
        // A missing reason is stored as an empty string, not null.
        this(source,"");
    }
    /**
     * Constructor for LineResourceStatusEvent
     * @param source
     * @param statusReason
     */
    public LineResourceStatusEvent(Object source, String statusReason) {
        super(source);
        this.source       = source;
        this.statusReason = statusReason;
    }
    /**
     * getting the status reason
     * @return String
     */
    public String getReason() {
        // Only a null passed to the two-argument constructor reaches this. The empty string
        // replaces it in the field, so later calls return that same object.
        if (statusReason == null) {
            try {
                statusReason = new String();
            } catch (Throwable t) {
                java.lang.System.err.println("Exception creating statusReason.");
            }
        }

        return statusReason;
    }
    /**
     * get the source
     * @return Object
     */
    public Object getSource() {
        return source;
    }
    /**
     * method to give a textual output of the LineResourceStatusEvent
     * @return String
     */
    public String toString() {

        // toString reads the field directly, so it prints null until getReason has replaced a null
        // reason.
        return "LineResourceStatusEvent source " + source + " reason " +
               statusReason + "\n";
    }
}
