/*
 * Conference button that wires three actions together: a ConsultCall used as the button's main
 * action, plus a ConferenceCall and a RetrieveCall. All three are associated with the line
 * resource when it initializes. A click at run time shows a consult/retrieve dialog built from
 * these actions, and reuses a dialog that is already open.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ConferenceCall;
import com.ibm.telephony.beans.ConsultCall;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.RetrieveCall;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.Serializable;

/**
  * This extends ImageButton and provides a telephony interface for Conferencing.
  */

public class ConferenceCallButton extends CallPathDestinationButton implements Serializable {

    public final static String copyright = "\u00a9 Copyright Example Corporation 1997,2002.";


    private transient ConferenceCall cc;
    private transient RetrieveCall rc;

    private transient ConsultRetrieveDialogInterface consultRetrieveDialog;


    /**
     * Supplies its own hidden Frame as the parent for dialogs when no frame is given.
     */
    public ConferenceCallButton() { this(new Frame()); }

    /**
	 * Constructor
	 */
    public ConferenceCallButton(Frame invisibleFrame) {
        super(invisibleFrame);
        try {
            // Falls back to English text when nls is null or lacks the key, because both cases end
            // in the catch.
            setButtonText(nls.getString("ConferenceButtonText"));
        } catch (Exception e) {
            setButtonText("Conference");
        }
        super.setButtonImage(new String[] {"/com/ibm/telephony/beans/cpphone/Conference call 32x32.gif"});
        consultRetrieveDialog = null;
        cc = new ConferenceCall();
        rc = new RetrieveCall();
        // The ConsultCall is the action whose availability events enable or disable the button and
        // whose failures set lastError.
        cpa = new ConsultCall();
        cpa.addActionAvailableListener(this);
        cpa.addActionStatusListener(this);
        ((ConsultCall) cpa).setConsultPurpose(2); // consult for a conference
    }

    public ConsultRetrieveDialogInterface getConsultRetrieveDialog() { return consultRetrieveDialog; }

    /*
     * Called when the line resource is initialized.
     */
    public void lineResourceDataInitialized(LineResourceDataEvent e) {
        // The parent passes the event to the consult action first; the conference and retrieve
        // actions are then bound to the same line resource.
        super.lineResourceDataInitialized(e);
        // Associate the conference and retrieve actions.
        cc.associate(e);
        rc.associate(e);
    }

    public void mouseReleased(MouseEvent e) {
        if (!java.beans.Beans.isDesignTime()) { // In Run Time mode.
            if (getPromptUser()) {
                // Shows again a dialog still open from an earlier click; if that fails, the
                // reference is cleared and a new dialog is built below.
                if (currentDialog != null) {
                    try {
                        currentDialog.show(); }
                    catch (Exception f) { currentDialog = null; }
                }
                if (currentDialog == null) {
                    // Display a Consult/Retrieve Dialog
                    ConsultRetrieveDialogInterface dialog = getConsultRetrieveDialog();
                    // A dialog set through setConsultRetrieveDialog replaces the default one; it
                    // must also be a Dialog, or the cast below fails.
                    if (dialog == null) dialog = new ConsultRetrieveDialog(invisibleFrame_, nls);
                    currentDialog = (Dialog) dialog;
                    dialog.setNLS(nls);
                    dialog.setConsultCall(cpa);
                    dialog.setRetrieveCall(rc);
                    dialog.setCompleteAction(cc);
                    dialog.setCompleteLabel(getButtonText());
                    dialog.setCallPathDestinationButton(this);
                    cpa.setDestination(getDestination());
                    dialog.show();
                }
            } else action();
        }
        super.mouseReleased(e);
    }

    public void setConsultRetrieveDialog(ConsultRetrieveDialogInterface i) { consultRetrieveDialog = i; }

    /**
     * Ignores every call, so promptUser keeps its initial true value and the invisible frame is
     * kept for dialogs.
     */
    public void setPromptUser(boolean newBoolean) { }

}
