package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.Forward;
import com.ibm.telephony.beans.ForwardItem;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.callpath.CPLineResource;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 *  ForwardButton implements an AWT button which invokes 
 *  a Forward action when selected by the user.
 *
 *<P> Note that the main reason for ForwardButton is to have a button
 * that reflects the currently active forwards.  For example, ForwardButton
 * toggles its image to indicate whether Forward Unconditionally is
 * active.
 */
public class ForwardButton extends CallPathButton 
	 implements PropertyChangeListener  {
	
	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

	/**
	  *  property ForwardUnconditionalDestination
	  */
	private String forwardUnconditionalDestination = "";
	/**
	  *  property ForwardUnconditionalActive
	  */
	private boolean forwardUnconditionalActive = false;
	
	/**
	 *  button images for forwarding off and on
	 */
	private String [] forwardOff = {"/com/ibm/telephony/beans/cpphone/Forward (off) 32x32.gif"};
	private String [] forwardOn = {"/com/ibm/telephony/beans/cpphone/Forward (on) 32x32.gif"};
	
	/**
	 * Since these are transient, no need to compensate in ForwardButtonBeanInfo
	 */
	transient private ForwardDialogInterface forwardDialog = null;

	/**
	 * dialog currently popped up by this button, if any
	 */
	protected transient Dialog currentDialog;

	/**
	 * private data cast of cpa
	 */
	private transient Forward fwd;
	
	/**
	 * private data forward items
	 */
	private transient ForwardItem[] fiChoices;

	/**
	  * ForwardButton Constructor (Default)
	  * <P> invokes CallPathButton constructor
	  */
	public ForwardButton()  {
		// Gives the button a new, unshown Frame of its own as its parent, so it can be built with
		// no arguments.
		this(new Frame());
	}
	/**
	  * ForwardButton Constructor
	  * <P> invokes CallPathButton constructor
	  * @param parent java.awt.Frame
	  */
	public ForwardButton(Frame parent) {
		super(parent);

		try {
			// If the label lookup throws for any reason, the English label below is used instead.
			setButtonText(nls.getString("ForwardButtonText"));
		}
		catch (Exception e) {
			setButtonText("Forward");
		}
		setForwardUnconditionalActive(false);
		setButtonImage(forwardOff);
		// cpa and fwd must refer to the same Forward object. fwd is only a typed view used by
		// updateState, so if cpa is replaced, fwd must be replaced too.
		cpa = new Forward();
		cpa.addActionAvailableListener(this);
		cpa.addActionStatusListener(this);
		fwd = (Forward)cpa;
		// This stays null until updateState runs, and until then action() does nothing.
		fiChoices = null;
	}


	/**
	  *  Action will queue an action that results in controlling
	  *  connection invoking 'action'
	  */
	public void action() {
		//get forward items
		if(fiChoices == null)
			return;
		// Only the first Forward_Unconditionally item is changed. It takes this button's
		// properties, so edits made through the dialog reach the item before the request is
		// queued.
		ForwardItem fi = null;
		//get forward unconditional
		for (int i=0; i<fiChoices.length; i++) 
			if(fiChoices[i].getType().equals("Forward_Unconditionally")) {
				fi = fiChoices[i];
				break;
			}
		if(fi != null) {//set info
			fi.setMode(getForwardUnconditionalActive());
			fi.setDestination(getForwardUnconditionalDestination());
		}
		//invoke  call back
		new CPButtonActionThread(cpa,null).start();
	}
    
    /**
      *  DestinationDialog/ConsultRetrieveDialog must invoke after it is dismissed.
      *   Allows calls to be show/hidden according to whether one of these 
      *  'consultation' dialogs has been popped up.
      */
    public void dialogDismissed () {
        // Clearing this makes the next mouse release build and wire up a new dialog.
        currentDialog = null;
    }

  	
	// Access methods for property : ForwardDialog
	/**
	 * return the ForwardDialog
  	 * <P> The ForwardDialog will be used (if non-null, and promptUser is true).
  	 * <P> The ForwardDialog will be invoked with the following protocol/sequence:
	 * (1) setForwardButton, allows the Dialog to get the property information from this
	 * (2) setActionBase, allows the Dialog to invoke methods on the user's call controller within the ForwardButton
	 * (3) setNLS, sets national language support from ForwardButton to Dialog
	 * <pre><strong>Note:</strong>   the property must be checked since it will not necessarily have a value upon builder property sheet invocation or ForwardButton constructor</pre>
	 */
  	public ForwardDialogInterface getForwardDialog() {
		return forwardDialog;

	}


	// Access methods for bound property : ForwardUnconditionalActive
	/**
	 * return whether forwarding (unconditionally) is currently ACTIVE
	 * <P> note that the bound property must be checked, because it may not 
	 * always have a proper value
	 */
	public boolean getForwardUnconditionalActive() {
		return forwardUnconditionalActive;
	}


	// Access methods for bound property : ForwardUnconditionalDestination
	/**
	 * return the destination number for ForwardUnconditionalDestination
	 * <P> note that the bound property must be checked, because it may not 
	 * always have a proper value.
	 */
  	public String getForwardUnconditionalDestination() {
		// The setter accepts null, so the getter turns null into an empty string for callers.
		if (forwardUnconditionalDestination == null)  {
    		try  {
      			forwardUnconditionalDestination=new String();
    		}  catch  (Throwable exc)  {
      			System.err.println("Exception creating forwardUnconditionalDestination property.");
    		}
  		}
  		return forwardUnconditionalDestination;
	}

	/**
	  *  Invokes the super implementation, then refreshes the forward state
	  *  once the line resource data has been initialized.
	  *  @see com.ibm.telephony.beans.LineResourceDataEvent
	  *  @param event LineResourceDataEvent
	  */
	public void lineResourceDataInitialized (LineResourceDataEvent event) {
	  super.lineResourceDataInitialized(event);
	  updateState();
	}

	/**
	  *  When represents mouse click (i.e., press then release).
	  *  <P>When button is "released" it will invoke the controller to perform
	  *  some action.  Such action may be prompted (if promptUser == true).
	  */
	
	public void mouseReleased ( MouseEvent event ) {
		if (Beans.isDesignTime() == false) {
			// The forward items are refreshed before prompting or acting, so both see the line's
			// current state.
			updateState();
			if (getPromptUser()) {
    			// An existing dialog is reused. If showing it throws, it is dropped and a new one
    			// is built below.
    			if (currentDialog != null)  {
      				try  {
        				currentDialog.show();
      				}  catch  (Exception e)  {
        				currentDialog = null;
      				}
    			}
    			if (currentDialog == null)  {
					ForwardDialogInterface _forwardDialog = getForwardDialog();
					if(_forwardDialog == null)//default implementation
						_forwardDialog = new ForwardDialog(invisibleFrame_,nls,getButtonText());
      				// Any replacement ForwardDialogInterface must also be a java.awt.Dialog, or
      				// this cast throws.
      				currentDialog = (Dialog)_forwardDialog;
      				// must give dialog access to this button
      				_forwardDialog.setForwardButton(this);
      				// must give dialog access to object which performs call operations
      				_forwardDialog.setActionBase(cpa);
      				// must tell dialog which language to work with
      				_forwardDialog.setNLS(nls);
	  				// show the dialog
      				_forwardDialog.show();
    			}
			}
			else {
				action();//perform the action
			}
		}
        // The superclass still gets the event in every case, including at design time.
        super.mouseReleased ( event ) ;
	}

	/**
	  *   Determine need to "react" to certain property changes from the lineResource. 
	  */
	public void propertyChange (PropertyChangeEvent event) {
	  String propertyName = event.getPropertyName();
	  // Only changes to the forward item list affect the image and the forward properties.
	  if ( propertyName.equals("forwardItemChoices") ) {//for forward unconditionally
      	  updateState();
	  }
	}

	/**
 	 *   Set the CPLineResource upon which permissions and actions will be solicited.
	 * <P> We invoke super implementation, simply doing pre- and post- work here.
 	* 	@param newValue CPLineResource
  	 */
 	public void setCpLineResource (CPLineResource newValue) {
	  //does the old line resource listen to property changes ?
	  if (this.cpLineResource != null)
	    this.cpLineResource.removePropertyChangeListener(this);
	  // The listener swap above reads the old resource before this overwrite. The superclass then
	  // receives the same new value.
	  this.cpLineResource=newValue;
	  //does the new line resource listen to property changes ?
	  if (this.cpLineResource != null)
	    this.cpLineResource.addPropertyChangeListener(this);
	  super.setCpLineResource(newValue);
	}
	
	// Access methods for property : ForwardDialog
	/**
 	* set the ForwardDialog
 	* @param dialog ForwardDialogInterface
 	*/
  	public void setForwardDialog(ForwardDialogInterface dialog) {
    	forwardDialog=dialog;
  	}


	// Access methods for bound property : ForwardUnconditionalActive
	/**
	 * set whether forwarding (unconditionally) is currently ACTIVE
	 * @param forwardActive boolean
	 */
	public void setForwardUnconditionalActive(boolean forwardActive)  {
		boolean oldValue=forwardUnconditionalActive;
		forwardUnconditionalActive=forwardActive;
		firePropertyChange("forwardUnconditionalActive", new Boolean(oldValue),new Boolean(forwardUnconditionalActive));
	}


	//Access methods for bound property:ForwardUnconditionalDestination
	/**
	 * set the destination number for ForwardUnconditionalDestination
	 * @param forwardDestination java.lang.String
	 */
	public void setForwardUnconditionalDestination(String forwardDestination)  {
		String oldValue=forwardUnconditionalDestination;
		forwardUnconditionalDestination=forwardDestination;
		firePropertyChange("forwardUnconditionalDestination",oldValue,forwardUnconditionalDestination);
	}
	
	/**
	 * update internal state
	 */
	private void updateState() {
		// The cached list is replaced on every call, and action() edits these same items.
		fiChoices = fwd.getForwardItemChoices();
		boolean toggle = false;//becomes 'true' if forward unconditionally is on
		if(fiChoices != null) {
			for (int i=0; i<fiChoices.length; i++)  {
				// If several unconditional items exist, the last one sets the properties, and the
				// image shows "on" if any of them is active.
				if(fiChoices[i].getType().equals("Forward_Unconditionally")) {
					setForwardUnconditionalActive(fiChoices[i].getMode());
					setForwardUnconditionalDestination(fiChoices[i].getDestination());
					if(fiChoices[i].getMode())
						toggle = true;
				}
			}
		}
		// With no items, or none active, the button shows the "off" image.
		if(toggle == true)
			setButtonImage(forwardOn);
		else
			setButtonImage(forwardOff);
	}



}
