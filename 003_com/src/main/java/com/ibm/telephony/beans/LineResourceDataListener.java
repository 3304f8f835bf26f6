package com.ibm.telephony.beans;

/**
 * listener for events containing LineResource data
 */
public interface LineResourceDataListener extends java.util.EventListener {
 /**
  * copyright notice
  */
 public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
 /**
  * lineResourceDataInitialized listener
  * @param event
  */
 public void lineResourceDataInitialized(
        LineResourceDataEvent event);
}
