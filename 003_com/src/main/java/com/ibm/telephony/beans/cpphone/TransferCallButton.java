package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ConsultCall;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.RetrieveCall;
import com.ibm.telephony.beans.TransferCall;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.Serializable;

/**
 * Two-step transfer button: a consult call first, then completion through TransferCall, using a
 * consult/retrieve dialog.
 */
public class TransferCallButton 
    extends CallPathDestinationButton 
	implements Serializable {
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";


  // a TransferCall to complete the transfer
  private transient TransferCall tc;
  // a RetrieveCall handed to the consult/retrieve dialog
  private transient RetrieveCall rc;
  private transient ConsultRetrieveDialogInterface consultRetrieveDialog;
  /**
   * TransferCallButton default constructor.
   */
  public TransferCallButton() {
    // A new Frame gives the dialogs a parent when none is supplied.
    this(new Frame());
  }

  /**
   * TransferCallButton constructor.
   * Use this constructor if you want
   * to specify a Frame for the dialog boxes to be displayed from.
   */
  public TransferCallButton(Frame invisibleFrame) {
    super(invisibleFrame);
    try
    {
      // If the localized text cannot be read, the English default below is used.
      setButtonText(nls.getString("TransferButtonText"));
    }
    catch (Exception e)
    {
      setButtonText("Transfer");
    }
    
    super.setButtonImage(new String[] {"/com/ibm/telephony/beans/cpphone/Transfer call 32x32.gif"});
	consultRetrieveDialog = null;
    // tc and rc are created only here; lineResourceDataInitialized associates them with the line.
    tc = new TransferCall();
    rc = new RetrieveCall();
    cpa = new ConsultCall();
    cpa.addActionAvailableListener(this);
    cpa.addActionStatusListener(this);
    
    ((ConsultCall)cpa).setConsultPurpose(1);
  }

  public ConsultRetrieveDialogInterface getConsultRetrieveDialog()
  {
    return consultRetrieveDialog;
  }

  public void lineResourceDataInitialized(LineResourceDataEvent event) {
    // The superclass handles cpa first; tc and rc are then bound to the same line data, so the
    // consult, retrieve and complete steps all act on one line.
    super.lineResourceDataInitialized(event);

    // associate TransferCall tc with the same LineResourceData obj as cpa.
    tc.associate(event);
    // associate RetrieveCall rc with the same LineResourceData obj as cpa.
    rc.associate(event);
  }

  public void mouseReleased(MouseEvent event) {
    // At design time, a click neither shows a dialog nor runs an action, but mouse listeners are
    // still told.
    if (!Beans.isDesignTime()) {
      if (getPromptUser()) {
	// if the dialog is not visible, show it
	if (currentDialog != null) {
	  try {
	    // if exception occurs here, currentDialog will be null
	    currentDialog.show();
	  } catch (Exception e) {
	     // Clearing currentDialog makes the next block build and configure a fresh one.
	     currentDialog = null;
	  }
        }

	// if at any point currentDialog is null, setup up a new dialog
	if (currentDialog == null) {
      	    // create or get the dialog
      	    ConsultRetrieveDialogInterface confirm = getConsultRetrieveDialog();
	    // if the end user has not set a ConsultRetrieve dialog
	    // create it
	    if (confirm == null) {
		    // A dialog supplied through setConsultRetrieveDialog is reused and reconfigured on
		    // every rebuild. Only when none is set is the default created.
		    confirm = new com.ibm.telephony.beans.cpphone.ConsultRetrieveDialog(invisibleFrame_, nls);
	    }
      	    // remember the dialog as the current one
      	    currentDialog = (Dialog) confirm;
      	    // be sure to set the NLS or internationalize
            confirm.setNLS(nls);
	    // set the cpas before showing on this object
      	    confirm.setConsultCall(cpa);
            // rc lets the dialog retrieve the held call; tc completes the transfer.
            confirm.setRetrieveCall(rc);
	    confirm.setCompleteAction(tc);

            // set the complete label
            confirm.setCompleteLabel(getButtonText());

	    // set the CallPathDestinationButton
      	    confirm.setCallPathDestinationButton(this);
            // set the destination up
            cpa.setDestination(getDestination());
            // bring up the dialog
            confirm.show();
          }
	
	// else if not showing dialog, just push the button
      } else {
	// Direct action without a dialog. promptUser cannot change through setPromptUser here, so this
	// depends on the inherited value.
	action();
      } 
	}

    // tell the mouse listeners
    super.mouseReleased(event);
  }

  /**
   * The supplied object must also extend java.awt.Dialog, because mouseReleased casts it to one.
   */
  public void setConsultRetrieveDialog(ConsultRetrieveDialogInterface confirm)
  {
  	consultRetrieveDialog = confirm;
  }

  /**
   * Ignored: the bean user cannot change promptUser on this button.
   */
  public void setPromptUser(boolean p) 
  {
  }
}
