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
 * The DirectTalk Java Form bean.
 * <p>
 * Execution of this Bean causes the VoiceAppPlay objects stored within the Form to be executed
 * in the order in which they were added. Each VoiceAppPlay's completion code is evaluated. A failed VoiceAppPlay
 * action stops execution of the remaining items. This class also has ValidateListeners added to it. Once
 * all VoiceAppPlays have been executed successfully, registered ValidateListeners
 * are notified. This notification allows the ValidateListeners to verify the input received
 * during execution of the Form.
 * <p>
 * If a ValidateListener throws a ValidateException, the input is treated as invalid.
 *
 * @see  com.ibm.telephony.beans.directtalk.ValidateListener
 * @see  com.ibm.telephony.beans.directtalk.ValidateEvent
 */

public class Form extends VoiceAppInput
                  implements Serializable, DoneListener, FailedListener, HungupListener {


/**
 *  Constructs a Form bean that has no VoiceAppPlays to process.
 */

public Form() {
  super();
}

/**
 *  Internal action method for a Form Bean.
 */

protected void actionInternal() {
  VoiceAppPlay formItem = null;
  boolean       repeat = true;

  fireDoing(new ActionStatusEvent(this, connectionToUse));

  repeatCounter = 0;
  successful = true;

  if (connectionToUse != null) {
    // If clearing the key buffer fails, successful is false, so no header or item runs, but the
    // final event still fires.
    if (clearKeyBuffer)
      processResult(((DTConnectionItem)connectionToUse).clearDTMFBuffer());

    if (successful) {
      // Each pass plays the header, runs every item in order, validates, then plays the footer and
      // any error message. The loop ends once repeat is false.
      for (; repeat ;) {
        // These are reset on every pass so a failure or error message from the previous pass does
        // not carry into this one. The enumeration is rebuilt too, so items start again from the
        // first.
        successful = true;
        setCompletionCode(new DTCompletionCode(0));
        Enumeration voiceAppObjects = voiceAppObjectList.elements();
        errorMessage = new MediaSequence();

        if (headerMessage != null) {
          processResult(((DTConnectionItem)connectionToUse).play(headerMessage, playProperties));
          repeat = successful;
        }

        if (successful) {
          while (voiceAppObjects.hasMoreElements()) {
            formItem = (VoiceAppPlay)voiceAppObjects.nextElement();
            formItem.setConnectionToUse(connectionToUse);
            formItem.action();

            // The first failing item stops the pass, and the Form takes over that item's
            // completion code.
            if (formItem.isSuccessful() == false) {
              successful = false;
              setCompletionCode(new DTCompletionCode(formItem.getCompletionCode()));
              break;
            }
          }

          if (successful == false) { // Repeat if bad recognition.
            // Only completion code 521 from an item leads to a repeat. Any other item failure ends
            // the loop with the item's own code.
            if (getCompletionCode() == 521) {
              errorMessage.setNewMediaItem(invalidInputMessage);
              repeat = processRepeat();
            }
            else {
              repeat = false;
            }
          }
          else if (validate()) { // True unless a listener threw a ValidateException.
            repeat = false;
          }
          else { // Repeat if invalid input.
            errorMessage.setNewMediaItem(invalidInputMessage);
            repeat = processRepeat();

            // Once repeats are used up after failed validation, the Form reports completion code
            // 521 as a failure.
            if (repeat == false) {
              setCompletionCode(new DTCompletionCode(521));
              successful = false;
            }
          }

          // Copy these before the footer, because processResult on the footer overwrites success
          // and completion code. They are restored only when the footer played, so a footer
          // failure's status replaces the outcome of the pass.
          boolean playOK = true;
          boolean oldSuccess = successful;
          DTCompletionCode oldCompletionCode = statusCode;

          if (footerMessage != null) {
            playOK = processResult(((DTConnectionItem)connectionToUse).play(footerMessage, playProperties));
          }

          if (playOK) {
            successful = oldSuccess;
            setCompletionCode(oldCompletionCode);
            // The error message queued above is played only after a successful footer.
            playOK = playErrorMessage();
          }

          // A pending repeat is dropped when the footer or error message failed, so the loop does
          // not go round again after a play failure.
          if (repeat) {
            repeat = playOK;
          }
        }
      } // End for loop
    } // End if success
  } // End if !null connection
  else {
    // With no connection nothing is played, and the failure is reported through processResult with
    // code 502.
    processResult(new ReturnData(502));
  }

  // formItem survives across passes, so this is the last item run on any pass, including one that
  // failed. With no connection, an empty list or a failed buffer clear, the given connection is
  // passed on unchanged.
  if (formItem != null) {
    setResultingConnectionItem(formItem.getResultingConnectionItem());
  }
  else {
    setResultingConnectionItem(connectionToUse);
  }

  createAndFireEvent();
}

/**
 * Add a new ValidateListener to receive ValidateEvents.
 *
 * @param  validateListener The instance of the ValidateListener that will receive ValidateEvents
 */

public synchronized void addValidateListener(ValidateListener validateListener) {
  // The Vector is created on the first add. The field is transient, so after deserialization it is
  // null and no listeners are kept.
  if (aValidateListener == null) {
    aValidateListener = new Vector();
  }
  aValidateListener.addElement(validateListener);
}

/**
 * Called when the Done event occurs.
 * @param  evt ActionStatusEvent
 */

public void done(ActionStatusEvent evt) {
}

/**
 * Called when the Failed event occurs.
 * @param  evt ActionStatusEvent
 */

public void failed(ActionStatusEvent evt) {
}

/**
 * Fire a Validate event to all ValidateListeners.
 *
 * @param  evt ValidateEvent The ValidateEvent.
 *
 * @exception  ValidateException If one of the ValidateListeners throws it.
 */

protected void fireValidate(ValidateEvent evt) throws ValidateException {
  if (aValidateListener != null) {
    // Dispatch goes over a copy, so listeners added or removed during validation only count from
    // the next event.
    Vector targets = (Vector)aValidateListener.clone();
    if (tl.enabled) {
      TraceSupport.t(1, this, "Event raised. -Validate- (" + targets.size() + " listeners)", tl);
    }
    int cnt = targets.size();
    for (int i = 0; i < cnt; i++) {
      ValidateListener target = (ValidateListener)targets.elementAt(i);
      if (target != null) {
        // A ValidateException from one listener propagates at once, and later listeners are not
        // called.
        target.validate(evt);
      }
    }
  }
}

/**
 * Return the last VoiceAppPlay object set with the setNewFormItem method.
 *  
 * @return  The last VoiceAppPlay object set with the setNewFormItem method.
 * 
 * @see     #setNewFormItem(VoiceAppPlay)
 */

public VoiceAppPlay getNewFormItem() {
  return newFormItem;
}

/**
 * Called when a Hungup event is fired.
 * @param  evt HungupEvent
 */

public void hungup(HungupEvent evt) {
}

/**
 * Remove the VoiceAppPlay object from the list.
 *
 * @param  formItem The VoiceAppPlay object to remove.
 */

public void removeFormItem(VoiceAppPlay formItem) {
  // An item not in the list is ignored, and its listeners are left alone.
  if (voiceAppObjectList.contains(formItem)) {
    voiceAppObjectList.removeElement(formItem);
    formItem.removeDoneListener(this);
    formItem.removeFailedListener(this);
    formItem.removeHungupListener(this);
  }
}

/**
 * Remove a ValidateListener from the ValidateEvent set.
 *
 * @param  validateListener The instance of the ValidateListener to be removed.
 */

public synchronized void removeValidateListener(ValidateListener validateListener) {
  if (aValidateListener != null) {
    aValidateListener.removeElement(validateListener);
  }
}

/**
 * Set the bean that is to be added to the list of VoiceAppPlay objects to be executed.
 * The parameter is the bean that is to be executed. The bean can be any subclass of
 * com.ibm.telephony.beans.directtalk.VoiceAppPlay.
 * <p>
 * The VoiceAppPlays are executed in the order in which they are added.
 *
 * @param  newFormItem The VoiceAppPlay object to add to the list.
 *
 * @see    #getNewFormItem
 *
 * @exception  DuplicateException If the VoiceAppPlay has already been added to this Form.
 */

public synchronized void setNewFormItem(VoiceAppPlay newFormItem) {
  // Duplicates are found with contains, that is by equals. On a duplicate nothing changes,
  // including newFormItem.
  if (voiceAppObjectList.contains(newFormItem)) {
    throw new DuplicateException(newFormItem);
  }
  else {
    this.newFormItem = newFormItem;
    voiceAppObjectList.addElement(newFormItem);
    // This registration is undone by removeFormItem.
    newFormItem.addDoneListener(this);
    newFormItem.addFailedListener(this);
    newFormItem.addHungupListener(this);
  }
}

/**
 * Fire ValidateEvents to all ValidateListeners until all listeners are called
 * or one of them throws a ValidateException.
 *
 * @return  boolean true unless a ValidateListener threw a ValidateException.
 */

private boolean validate() {
  boolean result = true;

  try {
    fireValidate(new ValidateEvent(this));
  }
  catch (ValidateException ve) {
    // Only a ValidateException means invalid input. Any other exception from a listener passes out
    // of actionInternal.
    result = false;
  }

  return result;
}

/**
 * Field for ValidateEvent listeners, but only create the Vector when needed.
 */

protected transient Vector aValidateListener = null;

/**
 * This field is not cleared by removeFormItem, so it may name an item no longer in the list.
 */
private VoiceAppPlay newFormItem = null;

/**
 * Items run in the order they were added.
 */
private Vector voiceAppObjectList = new Vector();

public static final String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/Form.java, Beans, Park, updtIY51179 SID=1.32 modified 01/10/18 15:53:22 extracted 04/01/14 20:02:41";

public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

}
