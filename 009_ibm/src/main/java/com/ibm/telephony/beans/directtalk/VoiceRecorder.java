/*
 * Plays a prompt and then records the caller's voice into a target voice segment over the current
 * connection. actionInternal first copies message into the inherited media field and runs the
 * inherited action. Only if that leaves successful true does it call record with maximumLength,
 * beep and stopOnKey. The recorded duration and termination key are then kept for the getters.
 * Every run ends by setting the resulting connection item and firing the completion event.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.ReturnData;

import java.io.Serializable;

public class VoiceRecorder extends VoiceAppPlay
  implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceRecorder.java, Beans, Park, updtIY51179 SID=1.24.1.3 modified 01/10/18 15:53:40 extracted 04/01/14 20:02:43";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication " + "or disclosure restricted by GSA ADP Schedule Contract with " + "IBM Corp.";

  private boolean beep = true;
  private MediaType message = null;
  /**
   * Starts at -1, the lowest value setMaximumLength accepts, and is passed unchanged to record.
   */
  private int maximumLength = -1;
  private Character keyPressed;
  /**
   * Set only after a record call; until then, or when no recording takes place, it keeps its
   * earlier value.
   */
  private int lengthRecorded = 0;
  private boolean stopOnKey = true;
  private VoiceSegment targetVoiceSegment = null;

  public void actionInternal() {
  	fireDoing(new ActionStatusEvent(this, connectionToUse));
  	if (targetVoiceSegment != null) {
      // The inherited action works from media, so the prompt is copied into it first. A null
      // message is copied as it is.
      media = message;
      super.actionInternal();
      if (successful) {
        // connectionToUse must be a DTConnectionItem here, or the cast throws ClassCastException.
        InputReturnData data = ((DTConnectionItem) connectionToUse).record(targetVoiceSegment, maximumLength, beep, stopOnKey);
      	lengthRecorded = ((ReturnData) data).getDuration();
      	keyPressed = data.getTerminationCharacter();
        processResult(data);
      }
    } else {
      // Without a target there is nothing to record into, so a failure result with empty data, 0
      // and 510 goes through the same processResult path.
      InputReturnData data = new InputReturnData("", 0, 510);
      successful = false;
      processResult(data);
    }
    /* Record the input's final connection state */
    setResultingConnectionItem(connectionToUse);
    createAndFireEvent();
  }

  public boolean getBeep() {
    return beep;
  }

  public Character getKeyPressed() {
    return keyPressed;
  }

  public int getLengthRecorded() {
    return lengthRecorded;
  }

  public int getMaximumLength() {
    return maximumLength;
  }

  public MediaType getMessage() {
    return message;
  }

  public boolean getStopOnKey() {
    return stopOnKey;
  }

  public VoiceSegment getTargetVoiceSegment() {
    return targetVoiceSegment;
  }

  public void setBeep(boolean b) {
    beep = b;
  }

  public void setMaximumLength(int i) {
    // Any value of -1 or more is stored. For example, -2 throws IllegalArgumentException with the
    // class name and the value in its message.
    if(i < -1) throw new IllegalArgumentException(getClass().getName() + " maximumLength " +  (new Integer(i)).toString());
    maximumLength = i;
  }

  public void setMessage(MediaType mt) {
    message = mt;
  }

  public void setStopOnKey(boolean b) {
    stopOnKey = b;
  }

  public void setTargetVoiceSegment(VoiceSegment vs) {
    targetVoiceSegment = vs;
  }

}
