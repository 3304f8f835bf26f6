package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.BlindTransferCall;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.Serializable;

/**
 * A button which implements the action to initiate a blind transfer.
 * @see com.ibm.telephony.beans.BlindTransferCall BlindTransferCall
 * @see com.ibm.telephony.beans.cpphone.CallPathDestinationButton CallPathDestinationButton
 */
public class BlindTransferCallButton extends CallPathDestinationButton implements Serializable
{

  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";


  public BlindTransferCallButton()
  {
    // Supplies a fresh Frame as owner so the bean has a no-argument constructor.
    this(new Frame());
  }


  public BlindTransferCallButton(Frame frame)
  {
    super(frame);

    try
    {
      // Any failure looking up the localized label falls back to the fixed English text.
      this.setButtonText(nls.getString("BlindXferButtonText"));
    }
    catch (Exception ee)
    {
      this.setButtonText("Blind Xfer");
    }

    // Now set the image
    String imageSet[] = {
        "/com/ibm/telephony/beans/cpphone/Blind transfer call 32x32.gif"
    };
    super.setButtonImage(imageSet);

    cpa = new BlindTransferCall();
    cpa.addActionAvailableListener(this);
    cpa.addActionStatusListener(this);

  }


  /**
   * At design time a release only reaches the superclass. Otherwise it either shows a destination
   * dialog or, when promptUser is off, runs the action at once on this thread.
   */
  public void mouseReleased(MouseEvent evt)
  {
    if (!Beans.isDesignTime())
    {

      // Check to see if we need to prompt the user or not.
      if (this.getPromptUser())
      {
        // Prompt the user with the default dialog if no other dialog has been set.

        // If the user has already pressed this button once, a dialog
        // exists.  Use it unless the .show() method throws some exception,
        // in which case the reference is dropped so that a new dialog
        // is created and shown.
        if (currentDialog != null)
        {
          try
          {
            currentDialog.show();
          }
          catch (Exception eee)
          {
            currentDialog = null;
          }
        }

        // A user-supplied dialog must also be a java.awt.Dialog, since it is kept as
        // currentDialog. It is wired to this button, cpa, the label and nls before it is shown.
        if (currentDialog == null)
        {

          // See if the user supplied a dialog or not.
          DestinationDialogInterface destDialog = this.getDestinationDialog();

          // If there is no destDialog set by the user, then create the default one
          if (destDialog == null)
          {
            destDialog = new DestinationDialog(invisibleFrame_, nls);
          }

          // Keep a reference to the dialog
          currentDialog = (Dialog) destDialog;

          // The dialog gets a reference to this so that it can set our target
          destDialog.setCallPathDestinationButton(this);

          // The dialog gets a reference to the cpAction so that it can perform the action
          destDialog.setActionBase(cpa);

          // Set the action button label
          destDialog.setActionButtonLabel(this.getButtonText());

          // The dialog gets the NLS object.
          destDialog.setNLS(nls);

          // Show the dialog
          destDialog.show();
        }

      }
      else
      {

        // Don't prompt the user.
        // Just perform the action as if OK was pressed.
        action();
      }
    }

    // Reached after the dialog or action in every mode, including design time.
    super.mouseReleased(evt);
  }


}
