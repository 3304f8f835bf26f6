package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.MakeCall;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.Serializable;

////////////////////////////////////////////////////////////////////////////
//.NH The MakeCallButton Class (Refined)
/**
  * Button that places a call to the destination entered by the user.
  *
  * CLASSPATH:
  * This class contained in com.ibm.telephony.beans.cpphone package.
  *
  */
//
//.SH Methods
//		MakeCallButton constructor - !!An empty AWT Frame is created.
//		MakeCallButton constructor
//		mouseReleased - corresponds to button press on the bean
//
//////////////////////////////////////////////////////////////////////////tId
public class MakeCallButton extends CallPathDestinationButton
	implements Serializable
{
	public static final String copyright =
	    "© Copyright IBM Corporation 1997,2002.";

// ===========
// Constructor
// ===========
	public MakeCallButton()
	{
		// A fresh Frame lets the bean be created with no arguments, as bean tools require.
		this( new Frame() );
	}
	
	public MakeCallButton( Frame f )
	{
		super( f );

		try
		{
			// If the bundle lookup fails for any reason, the English default "Dial" is used
			// instead.
			setButtonText( nls.getString("MakeCallButtonText") );
		}
		catch ( Exception e )
		{ setButtonText( "Dial" ); }
		setButtonImage( new String[] { "/com/ibm/telephony/beans/cpphone/Make call 32x32.gif" } );
		// This button listens on its own MakeCall action, so it hears that action's availability
		// and status changes.
		cpa = new MakeCall();
		cpa.addActionAvailableListener( this );
		cpa.addActionStatusListener( this );
	}

// Handle Button Action
	public void mouseReleased(MouseEvent e)
	{
	    // At design time nothing is dialled and no dialog is shown; only the superclass handling
	    // runs.
	    if (!Beans.isDesignTime())
	    {
		if (getPromptUser()) {
		    // first check to see if there is already a dialog
		    if (currentDialog != null) {
			try {
			    // An existing dialog is reused. If showing it fails, it is dropped so a new one is
			    // built just below.
			    currentDialog.show();
			} catch (Exception ex) {
			    currentDialog = null;
			} 
		    } 
		    if (currentDialog == null) {
			// Fall back to the default dialog if none was supplied
			DestinationDialogInterface dlg = getDestinationDialog();
			if (dlg == null) {
			    dlg = new DestinationDialog( invisibleFrame_, nls );
			}
			// Any supplied dialog must also be a java.awt.Dialog, or this cast throws
			// ClassCastException.
			currentDialog = (Dialog)dlg;
			dlg.setCallPathDestinationButton( this );
			dlg.setActionBase( cpa );
			dlg.setActionButtonLabel( getButtonText() );
			dlg.setNLS( nls );
			dlg.show();
		    }
		} else {
		    action();
		}
	    }
	    // Runs in every case, design time included, after any dialog or call.
	    super.mouseReleased(e);
	}

}
