package com.ibm.telephony.beans.cpphone;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.Serializable;

/**
  * This is the base class for all buttons that use a destination.
  */

public abstract class CallPathDestinationButton extends CallPathButton implements Serializable {

    public final static String copyright = "\u00a9 Copyright Example Corporation 1997,2002.";

    /**
     * Not transient, so the destination is serialized; the replacement dialog is not.
     */
    private String destination = "";
    private transient DestinationDialogInterface destinationDialog = null;

    protected transient Dialog currentDialog; // Keeps track of dialog to reshow instead of new.
	
    public CallPathDestinationButton(Frame invisibleFrame) { super(invisibleFrame); }

    /*
     * Assumed to be present by replacement dialogs. Must perform at end of dialog.
     */
    public void action() {
        // An empty destination does nothing; otherwise the action runs on its own thread.
        if (!getDestination().equals("")) { // Valid destination
            cpa.setDestination(getDestination());
            new CPButtonActionThread(cpa, null).start();
        }
    }

    /*
     * Must be called by replacement dialogs when dismissed.
     */
    public void dialogDismissed() { currentDialog = null; }

    /*
     * Destination should be a String representing an address to dial (eg, phone number).
     */
    public String getDestination() {
        // Null only after setDestination(null); it is turned back into an empty string.
        if (destination == null) {
            try {
                destination = new String();
            } catch (Throwable t) {
                System.err.println("Exception creating destination property.");
            }
        }
        return destination;
    }

    public DestinationDialogInterface getDestinationDialog() { return destinationDialog; }

    public void setDestination(String newValue) { destination = newValue; }

    public void setDestinationDialog(DestinationDialogInterface i) { destinationDialog = i; }

}
