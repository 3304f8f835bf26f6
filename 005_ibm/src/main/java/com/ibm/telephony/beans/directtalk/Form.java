package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.TraceSupport;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Runs each added VoiceAppPlay in insertion order on the form's own connection, then asks the
 * ValidateListeners to check the input. Form registers for done, failed and hungup events on every
 * item, but its handlers are empty, so the form's flow depends only on each item's isSuccessful
 * and completion code.
 */
public class Form extends VoiceAppInput implements Serializable, DoneListener,
		FailedListener, HungupListener {
	/*
	 * Helper class Form The Form is a container for VoiceAppPlay beans. It will
	 * play any media items specified via the headerMessage and footerMessage
	 * properties, validate user input and return an invalid input completion
	 * code if the form did not successfully complete.
	 *
	 * if the form is not successfully completed and VoiceAppInput.repeatCounter
	 * is still less than VoiceAppInput.numberOfRepeats, the form will repeat
	 * (the http equivalent being to post the form and return it in its original
	 * state)
	 */

	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. "
			+ "1998, 2001 All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/Form.java, Beans, Free, updtIY51400 SID=1.32 modified 01/10/18 15:53:22 extracted 04/02/11 22:32:51";

	//
	// Hold on to a list of VoiceAppObject's
	//
	private Vector voiceAppObjectList = new Vector();

	/*
	 * public constructor The voiceAppObjectList is created when this object is
	 * defined
	 */
	public Form() {
	} // end constructor Form


	/**
	 * The <code>ValidateListener</code> class should be implemented by a
	 * class in order to specify how input to the <code>Form</code> should
	 * be validated.
	 * 
	 * @see #addValidateListener(com.ibm.telephony.beans.directtalk.ValidateListener)
	 */
	// Support for ValidateListener
	protected transient Vector aValidateListener = null;



	/*
	 * public synchronized addValidateListener to the VoiceAppInput object from
	 * Vector aValidateListener. Creates the Vector, if necessary. Synchronized
	 * to prevent more than one Thread from calling this method at the same
	 * time.
	 */
	/**
	 * Adds the specified <code>ValidateListener</code> to the
	 * <code>Form</code>'s internal <code>Vector</code>. <p>
	 * Allows the <code>Form</code> to validate input.
	 * 
	 * @param l the <code>ValidateListener</code> to be added.
	 * @see #fireValidate(com.ibm.telephony.beans.directtalk.ValidateEvent)
	 * @see #aValidateListener
	 * @see #removeValidateListener
	 */
	public synchronized void addValidateListener(ValidateListener l) {
		// The Vector is created lazily and is transient, so it is null until the first listener is
		// added and again after deserialization. Every reader checks for null first.
		if (aValidateListener == null)
			aValidateListener = new Vector();
		// Duplicates and null are accepted. A listener added twice is called twice per validation,
		// and null entries are skipped when firing.
		aValidateListener.addElement(l);
	} // end addValidateListener


	/**
	 * Receives the done event of a form item. No action is taken.
	 *
	 * @param e The <code>ActionStatusEvent</code> received
	 */
	public void done(ActionStatusEvent e) {
		// Stub to fulfill DoneListener interface
	} // end done


	/**
	 * Receives the failed event of a form item. No action is taken.
	 *
	 * @param e The <code>ActionStatusEvent</code> received
	 */
	public void failed(ActionStatusEvent e) {
		// Stub to fulfill FailedListener interface
	} // end failed


	/**
	 * fireValidate Posts a <code>ValidateEvent</code> to the
	 * <code>ValidateListeners</code> that validating has commenced. <p>
	 * If one of the <code>ValidateListeners</code> detects a problem with
	 * input, a <code>ValidateException</code> will be thrown.
	 * 
	 * @param event The ValidateEvent to be fired
	 * @exception ValidateException A condition is not valid
	 * @see #aValidateListener
	 */
	protected void fireValidate(ValidateEvent event) throws ValidateException {
		// Work on a copy of the listener list so that listeners may be
		// added or removed while the event is being fired.

		if (aValidateListener == null)
			return;
		// A clone is iterated, so a listener can add or remove listeners during validation without
		// disturbing this pass.
		Vector localVector = (Vector)aValidateListener.clone();
		if (tl.enabled)
			TraceSupport.t(1, this, "Event raised. -Validate- (" + localVector.size()
					+ " listeners)", tl);
		int size = localVector.size();

		ValidateListener target = null;
		// The first listener that throws ValidateException ends the loop, so later listeners are
		// not called for that event.
		for (int i = 0; i < size; i++) {
			target = (ValidateListener)localVector.elementAt(i);
			if (target != null)
				target.validate(event);
		}
	} // end fireValidate


	/**
	 * Retrieves the last <code>VoiceAppPlay</code> bean added to the
	 * <code>Form</code>.
	 *
	 * @return The last <code>VoiceAppPlay</code> added to the <code>Form</code>
	 */
	public VoiceAppPlay getNewFormItem() {
		// This still returns the item after removeFormItem has taken it off the form, because
		// removal does not clear this field.
		return newFormItem;
	} // end getNewFormItem


	/**
	 * Receives the hungup event of a form item. No action is taken.
	 *
	 * @param e The <code>HungupEvent</code> received
	 */
	public void hungup(HungupEvent e) {
		// Stub to fulfill HungupListener interface
	} // end hungup


	/*
	 * remove the VoiceAppPlay action object
	 */
	public void removeFormItem(VoiceAppPlay action) {

		// An item that is not on the form is ignored. Otherwise the listeners added in
		// setNewFormItem are detached here.
		if (voiceAppObjectList.contains(action)) {
			// remove event listeners
			voiceAppObjectList.removeElement(action);
			action.removeDoneListener(this);
			action.removeFailedListener(this);
			action.removeHungupListener(this);
		}
	} // end removeFormItem


	/*
	 * public synchronized removeValidateListener from the Form, if
	 * aValidateListener is not null
	 */
	/**
	 * Removes the specified <code>ValidateListener</code> from the
	 * <code>Form</code>'s internal <code>Vector</code>. <p>
	 * Removes form validation capability.
	 * 
	 * @param l the <code>ValidateListener</code> to be removed.
	 * @see #addValidateListener(com.ibm.telephony.beans.directtalk.ValidateListener)
	 * @see #aValidateListener
	 * @see #fireValidate
	 */
	public synchronized void removeValidateListener(ValidateListener l) {
		if (aValidateListener != null)
			aValidateListener.removeElement(l);
	} // end removeValidateListener


	/**
	 * Sets a <code>VoiceAppPlay</code> as a new <code>Form</code> item. <p>
	 * The <code>VoiceAppPlay</code> must not have already been added to the
	 * <code>Form</code> using the <code>newFormItem</code> property.
	 *
	 * @param action The <code>VoiceAppPlay</code> to be added
	 * @exception DuplicateException if the <code>VoiceAppPlay</code> is already
	 *			on the current <code>Form</code>
	 */
	public synchronized void setNewFormItem(VoiceAppPlay action) {
		// add the action object to the list
		if (voiceAppObjectList.contains(action))
			throw new DuplicateException(action);

		// The duplicate check above throws before any state changes, so a rejected item leaves
		// both newFormItem and the list untouched.
		newFormItem = action;
		voiceAppObjectList.addElement(action);

		// also register as a listener for the action object's done event
		action.addDoneListener(this);
		action.addFailedListener(this);
		action.addHungupListener(this);
	} // end setNewFormItem

	private VoiceAppPlay newFormItem = null;


	/*
	 * public Action Carry out the action by doing each VoiceAppPlay object and
	 * then validating the input. If validation fails, set flag to repeat, play
	 * the invalid message and play headerMessage. Repeat until all valid or no
	 * more repeats, then fire the resulting event.
	 */
	protected void actionInternal() {

		// This is kept after the loops so the resulting connection item can come from the last
		// item actually run.
		VoiceAppPlay action = null;
		Enumeration vectorEnumeration = null; // enumerator for each of the
											  // appObjects to be sent the begin
											  // action
		boolean repeat = true;

		// fire the 'doing' event to indicate that processing has commenced
		fireDoing(new ActionStatusEvent(this, connectionToUse));

		repeatCounter = 0;
		successful = true;


		// With no connection, nothing is played and the result is reported through processResult
		// with code 502.
		if (connectionToUse != null) {

			// Clear the key buffer if requested
			if (clearKeyBuffer)
				processResult(((DTConnectionItem)connectionToUse)
						.clearDTMFBuffer());

			// This is checked again because clearing the DTMF buffer goes through processResult.
			// If that left the form unsuccessful, no item is run.
			if (successful) {

				// keep trying until the voice app input object has been valid
				while (repeat) {
					// get the enumeration of the vector of appObjects
					successful = true;
					// Every pass starts from code 0 and an empty errorMessage, so an invalid-input
					// message from an earlier pass is not played again.
					setCompletionCode(new DTCompletionCode(0));
					vectorEnumeration = voiceAppObjectList.elements();
					errorMessage = new MediaSequence();

					// The header is replayed at the start of every repeat, not only the first
					// pass.
					if (headerMessage != null)
						processResult(((DTConnectionItem)connectionToUse)
								.play(headerMessage, playProperties));

					if (successful) {

						// run each form item in turn
						// until failed or finished
						while (vectorEnumeration.hasMoreElements()) {
							action = (VoiceAppPlay)vectorEnumeration
									.nextElement();

							// Set the connectionToUse on each action to make
							// sure that they all use the same connection
							// the one that was passed to us.
							action.setConnectionToUse(connectionToUse);

							action.action();

							// The first failing item ends the pass, and its completion code
							// becomes the form's code.
							if (!action.isSuccessful()) {
								successful = false;
								setCompletionCode(new DTCompletionCode(action
										.getCompletionCode()));
								break;
							}
						}

						if (!successful) {

							// Only 521, the code this method also uses for invalid input, leads to
							// a repeat. Any other item failure ends the form at once.
							if (getCompletionCode() == 521) {
								errorMessage.setNewMediaItem(invalidInputMessage);
								repeat = processRepeat();
							} else
								repeat = false;
						} else {

							// Validation runs only when every item succeeded. With no listeners it
							// always passes.
							if (validate()) {
								repeat = false;
							} else {
								errorMessage.setNewMediaItem(invalidInputMessage);
								repeat = processRepeat();

								// The items all succeeded but validation kept failing, so the form
								// reports 521 and failure when the repeats run out.
								if (repeat == false) { // no more repeats
									// reset the completion code to invalid
									// input error
									setCompletionCode(new DTCompletionCode(521));
									successful = false;
								}
							}
						}

						// The footer is played through processResult, which can overwrite
						// successful and statusCode. The result from before the footer is saved so
						// it can be restored.
						boolean okToContinue = true;
						boolean previousSuccessful = successful;
						DTCompletionCode previousStatusCode = statusCode;

						// play the footerMessage
						if (footerMessage != null)
							okToContinue = processResult(((DTConnectionItem)connectionToUse)
									.play(footerMessage, playProperties));

						// Make sure that the completion code returned from
						// this action is set to the correct one
						// rather than the one returned from the processing
						if (okToContinue) {
							successful = previousSuccessful;
							setCompletionCode(previousStatusCode);
							// If we played successfully go and play any asigned
							// errorMessage from the voiceappinput
							okToContinue = playErrorMessage();

						}

						// A footer or error message that fails to play stops further repeats. This
						// never turns a finished form back into a repeat.
						if (repeat)
							repeat = okToContinue;
					} else
						// the headerMessage could not be played, so stop
						repeat = false;
				}
			}
		} else {
			processResult(new ReturnData(502));
		}

		// This is the last item run in any pass. When none ran (empty form, no connection, or a
		// header failure on the first pass), the input connection is passed on.
		if (action != null)
			setResultingConnectionItem(action.getResultingConnectionItem());
		else
			setResultingConnectionItem(connectionToUse);

		// send a done, thus each episodeObject is done so this class is done
		createAndFireEvent();
	} // end actionInternal


	/**
	 * Requests that the <code>Form</code> be validated.
	 *
	 * @return True if the <code>Form</code> is valid
	 * @see #aValidateListener
	 */
	private boolean validate() {

		// Any ValidateException counts as invalid input. Its content is discarded.
		boolean valid = true;

		try {
			fireValidate(new ValidateEvent(this));
		} catch (ValidateException e) {
			valid = false;
		}
		return valid;
	} // end validate
} // end class Form
