package com.ibm.telephony.beans;

/**
 * LineResource event listener for status changes
 * 
 */
public interface LineResourceStatusListener extends java.util.EventListener {
    /**
     * copyright notice
     */
    public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
    /**
     * available listener
     * @param event
     */
	void lineResourceStatusAvailable(LineResourceStatusEvent event);
    /**
     * temp unavailable listener
     * @param event
     */
	void lineResourceStatusTempUnavailable(LineResourceStatusEvent event);
    /**
     * unavailable listener
     * @param event
     */
	void lineResourceStatusUnavailable(LineResourceStatusEvent event);
}
