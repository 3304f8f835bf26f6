package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.directtalk.DTMFProperties;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.ReturnData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * This class provides the basic behavior for all input classes.
 * <p>
 * It is the superclass for input classes that collect Touch-tone (DTMF)
 * or speech recognition input from a caller during a telephone call,
 * as selected by the <code>inputAllowed</code> property.
 * <P>
 * Subclasses override the <code>validate(String)</code> method to check the
 * input; it should throw an <code>InvalidInputException</code> when the input
 * is invalid. Registered <code>VetoableChangeListener</code>s may also reject
 * a new <code>inputValue</code>.
 * <P>
 * Invalid input causes the <code>invalidInputMessage</code> to be played and
 * the caller to be prompted again, up to <code>numberOfRepeats</code> times.
 */
public abstract class VoiceAppInput extends VoiceAppPlay implements Serializable 
{
  /** Used by the application to identify the version of this file. */
  public static final String
    sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceAppInput.java, Beans, Park, updtIY51179 SID=1.62 modified 02/08/07 16:41:39 extracted 04/01/14 20:02:46";
  
  /** Copyright statement. */
  public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /**
   * Valid value for the <code>inputAllowed</code> property. Captures caller Touch-tone
   * input and validate it.
   */
  public static final int KEY_INPUT = 1;
  
  /**
   * Valid value for the <code>inputAllowed</code> property. Captures caller voice
   * input and validate it.
   */
  public static final int VOICE_INPUT = 2;
  
  /**
   * Valid value for the <code>inputAllowed</code> property. Captures caller Touch-tone
   * or voice input and validate it.
   */
  public static final int KEY_OR_VOICE_INPUT = 3;
  /**
   * Value of the <code>inputReceived</code> property when the caller
   * provided Touch-tone input.
   */
  public static final int KEY_INPUT_RECEIVED = 4;
  /**
   * Value of the <code>inputReceived</code> property when the caller
   * provided voice input.
   */
  public static final int VOICE_INPUT_RECEIVED = 5;
  
  /**
   * This is the key limit handed to DTMFProperties when input ends on a delimiter or maximumKeys
   * is -1. It is cast to short there.
   */
  private static final int MAXIMUM_KEYS = 64;
  
  /**
   * The type of input the bean accepts from the caller.
   * Default is <code>KEY_INPUT</code>.
   * @see #setInputAllowed(int)
   */
  protected int inputAllowed = KEY_INPUT;
  
  /**
   * -1 is the default. setTimeout accepts only -1 or a non-negative value, which is passed
   * unchanged to playAndGetInput.
   */
  private int timeout = -1;
  
  private RecoProperties recoProperties = null;
  
  /**
   * Bean field containing messages to be played to the user when the invalid
   * response (or value outside the allowed range) is entered
   * @see com.ibm.telephony.beans.media.MediaType
   */
  protected MediaType invalidInputMessage = null;
  
  /**
   * Bean field containing all values of caller input which has been 
   * assessed for validity.
   */
  protected String inputValue = "";
  
  /**
   * Bean field containing the raw, unvalidated value of caller input.
   */
  protected String unvalidatedInput="";
  
  /**
   * Maximum number of telephony keys (DTMF) to be read.
   * Default is '0'.
   */
  protected int maximumKeys = 0;
  /**
   * Termination Characters to end the captuing of input from the caller,
   * perhaps having validated the input.
   */
  protected KeyString delimiterKeys = new KeyString();
  
  /**
   * The key that ended the input from the caller.
   */
  protected Character terminationKey = null;
  /**
   * The kind of input the caller provided.
   * Default is '0'.
   */
  protected int inputReceived = 0;

  /**
   * This field indicates the current repeat number.
   */
  protected int repeatCounter = 0;
  
  /**
   * Bean field that contains the number of times the bean should repeat the prompt
   * in response to invalid input
   */
  protected int numberOfRepeats = 0;
  
  /**
   * Bean field to store the annotations from a <code>voiceReco</code> object
   */
  protected String[]  annotations = { };
  
  /**
   * Nbest values recognized by the voice engine. The size of the <code>nbestValues</code> 
   * array is determined when caller Speech Recognition is invoked.
   */
  protected String[] nbestValues = { };
  
  /** Which recognition result is used as input, WORDS or ANNOTATIONS. */
  protected int primaryRecoInput = WORDS;
  
  /** Recognition mode using the recognized words. */
  protected static int WORDS = 100;
  
  /** Recognition mode using the recognized annotations. */
  protected static int ANNOTATIONS = 101;
  
  /** Error message play sequence. */
  protected MediaSequence errorMessage;
  
  /**
   * Flag indicating whether the caller is to be prompted again.
   * Default is true.
   */
  protected boolean playAgain = true;
  
  /** DTMF properties used for the input. */
  protected DTMFProperties dtmf = null;
  
  /** Scores of the recognized nbest values. */
  protected int[] nbestScores = new int[0];
  
  /**
   * The registered vetoable change listeners.
   */
  protected transient java.util.Vector aVetoableChangeListener = null;
  
  /**
   * Bean field containing messages to be played to the user when a repeat is initiated.
   * @see com.ibm.telephony.beans.media.MediaType
   */
  protected MediaType oneMoreRepeatMessage = null;
  
  /**
   * Bean field containing messages to be played to the user if all repeats allowed (specified by
   * the NumberOfRepeats field) result in invalid responses.
   * @see com.ibm.telephony.beans.media.MediaType 
   */
  protected MediaType noMoreRepeatsMessage = null;
  
  /**
   * Performs the input setup and, if it succeeded, collects the input.
   */
  protected void actionInternal()
  {
    // When initialise returns false, it has already played the prompt through the inherited action
    // or recorded a failure, so there is nothing left to collect.
    repeatCounter = 0;
    if (initialise())
      subAction();
  }
  
/**
 * Register a VetoableChangeListener with the VoiceAppInput.
 * @see #removeVetoableChangeListener
 * @param x the VetoableChangeListener
 */
public synchronized void addVetoableChangeListener(VetoableChangeListener x)
{
  // The list is created lazily. It is synchronized together with removeVetoableChangeListener so
  // the Vector is never replaced during an add.
  if (aVetoableChangeListener == null)
    aVetoableChangeListener = new Vector();
  
  aVetoableChangeListener.addElement(x);
}

/**
* Report a property change to VetoableChangeListeners
* This base class implementation handles the vetoable change notifications.
* @see java.beans.PropertyVetoException
* @see java.beans.PropertyChangeEvent
* @see java.beans.VetoableChangeListener
* @param name the property name
* @param oldValue the old property value
* @param newValue the new property value
* @exception java.beans.PropertyVetoException
*/
protected void fireVetoableChange(String name, Object oldValue, Object newValue) throws PropertyVetoException
{
  // Listeners are skipped when either value is null or the two are equal. For example, empty input
  // while inputValue is still "" is never offered for veto.
  if (oldValue == null || newValue == null || oldValue.equals(newValue) || aVetoableChangeListener == null)
    return;
  
  // Listeners are notified from a copy, so a listener that adds or removes listeners does not
  // change the current round.
  Vector tmpList = (Vector)aVetoableChangeListener.clone();
  int listSize = tmpList.size();
  VetoableChangeListener changeListener = null;
  PropertyChangeEvent changeEvent = new PropertyChangeEvent(this, name, oldValue, newValue);
  
  // The first PropertyVetoException stops the loop, and later listeners are not consulted.
  for (int e = 0; e < listSize; e++)
  {
    changeListener = (VetoableChangeListener)tmpList.elementAt(e);
    if (changeListener != null)
      changeListener.vetoableChange(changeEvent);
  }
}

/**
 * Get the annotation for the recognized input value. In ANNOTATIONS mode
 * the value itself is returned; otherwise the annotation of the matching
 * nbest value, or a blank if there is none.
 * @param inputValue The value for which the annotation is to be retrieved.
 * @return The annotation to be retrieved.
 */
public String getAnnotation(String inputValue)
{
  String retVal = "";

  // In ANNOTATIONS mode, inputValue was already taken from the best annotation, so it is returned
  // as it is.
  if (primaryRecoInput == ANNOTATIONS)
    retVal = inputValue;
  else if (annotations != null)
  {
    // The loop does not stop at a match. If a value appears twice in nbestValues, the annotation
    // at the last matching index wins.
    for (int e = 0; e < nbestValues.length; e++) 
    {
      if (nbestValues[e].equals(inputValue)) 
      {
        try 
        {
          // If annotations is shorter than nbestValues, the missing entry leaves the result at its
          // previous value.
          retVal = annotations[e];
        } catch (ArrayIndexOutOfBoundsException outOfBounds) {
        }
      }
    }
  }
  return retVal;
}

/**
 * Get the annotations property.
 * @return an array containing the annotations.
 */
public String[] getAnnotations()
{
  return annotations;
}

/**
 * Get an element of the annotations property.
 * @param index integer value of the element to retrieve.
 * @return annotations[index] if it exists otherwise an empty string.
 */
public String getAnnotations(int index)
{
  String retVal = "";
  
  try 
  {
    // A negative or too-large index returns "" and does not throw.
    retVal = annotations[index];
  } catch (ArrayIndexOutOfBoundsException outOfBounds) {
  }
  return retVal;
}

/**
* Get the inputAllowed property for the VoiceAppInput. 
* This property defines the type of input the bean will handle.
* This property defaults to KEY_INPUT.
* @return The inputAllowed property.
* @see #setInputAllowed(int)
* @see #KEY_INPUT
* @see #VOICE_INPUT
* @see #KEY_OR_VOICE_INPUT
*/
public int getInputAllowed() 
{
  return inputAllowed;
}

/**
 * Get the inputReceived property.
 * @return This value indicates what input the caller provided.
 */
public int getInputReceived()
{
  return inputReceived;
}

/**
 * Get the inputValue property.
 * @return This contains the validated caller input.
 */
public String getInputValue() 
{
  return inputValue;
}

/**
 * Get the invalidInputMessage property.
 * @return A MediaType object which represents the message played when the caller
 *  entered an invalid response.
 */
public MediaType getInvalidInputMessage()
{
  return invalidInputMessage;
}

/**
 * Get the nbestScores property.
 * @return Array containing nBestScores for different recognized input.
 */
public int[] getNbestScores() 
{
  return nbestScores;
}

/**
 * Get an element of the nbestScores array property.
 * @param index requested iteration in the nbestScores array to return.
 * @return The <code>indexed</code> score.
 */
public int getNbestScores(int index)
{
  // Unlike the other indexed getters, an index out of range here throws
  // ArrayIndexOutOfBoundsException.
  return getNbestScores()[index];
}

/**
 * Get the nbestValues property.
 * @return Array containing the nBestValues for different recognized input. 
 *  The size of the nbestValues array is set when caller Speech Recognition 
 *  is invoked.
 */
public String[] getNbestValues() 
{
  return nbestValues;
}

/**
 * Get an element of the nbestValues array property.
 * @param index requested iteration in the nbestValues array to return.
 * @return The <code>indexed</code> nbest value or an empty string if no data exists.
 */
public String getNbestValues(int index)
{
  String retVal = "";
  try 
  {
    // A negative or too-large index returns "".
    retVal = getNbestValues()[index];
  } catch (ArrayIndexOutOfBoundsException outOfBounds) {
  }
  return retVal;
}

/**
 * Get the noMoreRepeatsMessage property.
 * @return A MediaType object which represents the message played when the caller
 *  exceeded the number of times the bean would provided a chance to enter response
 *  based on the numberOfRepeats property.
 */
public MediaType getNoMoreRepeatsMessage()
{
  return noMoreRepeatsMessage;
}

/**
 * Get the numberOfRepeats property.
 * @return This indicates number of chances bean would provide caller to input value.
 */
public int getNumberOfRepeats()
{
  return numberOfRepeats;
}

/**
 * Get the oneMoreRepeatMessage property.
 * @return A MediaType object which represents the message played prior to caller 
 *  making another attempt to enter the response based on the numberOfRepeats property.
 */
public MediaType getOneMoreRepeatMessage()
{
  return oneMoreRepeatMessage;
}

/**
 * Access the value of the recoProperties property.
 * @return RecoProperties - the recoProperties property.
 */
public RecoProperties getRecoProperties()
{
  return recoProperties;
}

/**
 * Get the repeatCounter property.
 * @return The number of times that repeat operations have occurred on this occurrence of the bean.
 */
public int getRepeatCounter()
{
  return repeatCounter;
}

/** 
 * Get the timeout property.
 * @return The timeout.
 */
public int getTimeout()
{
  return timeout;
}

/**
 * Get the unvalidatedInput property.
 * @return Input entered by the caller before validation.
 */
public String getUnvalidatedInput()
{
  return unvalidatedInput;
}

/**
 * This method performs the input setup processing. 
 * <P>If no input is to be collected the inherited play action is performed.
 * Otherwise the prompt and the DTMF and recognition properties are prepared.
 * @return true if the input is to be collected by the subAction method.
 */
protected boolean initialise()
{
  boolean doSubAction = false;
  
  // intVal stays equal to maximumKeys unless the delimiter or unlimited case below raises it to
  // MAXIMUM_KEYS.
  int intVal = maximumKeys;

  // The following ensures we have a clean starting point
  successful = true;
  // If no input is allowed, or key input has no way to end, just perform the inherited play action.
  if (inputAllowed == 0 || (inputAllowed != VOICE_INPUT && maximumKeys == 0 && delimiterKeys.length() == 0))
  {
    // setInputAllowed never stores 0, so that case comes only from a subclass assigning the field.
    // doSubAction stays false here, so actionInternal skips subAction.
    super.action();
  }
  // Caller want to get keys
  else 
  {
    // Input is allowed, so there must be a connection
    if (connectionToUse == null)
    {  
      // Input needs a connection. Without one, result 502 is processed and no input is collected.
      processResult(new ReturnData(502));
    }
    else
    {
      // Maybe flush any previous input.
      if (clearKeyBuffer)
      {  
        // connectionToUse must be a DTConnectionItem. If the flush fails, successful is left
        // false, so no input is attempted.
        processResult(((DTConnectionItem) connectionToUse).clearDTMFBuffer());
      }
      // If the input is allowed, and the system is active.
      if (successful)
      {
        // The prompt is built only after the connection checks pass.
        doSubAction = true;
        prompt = buildPrompt();
        // Build a DTMF object
        dtmf = null;
        if (inputAllowed == KEY_INPUT || inputAllowed == KEY_OR_VOICE_INPUT)
        {
          //  Deal with the two different ways of invoking this.
          // Build a DTMF object that will allow the maximum number of keys possible to be read.
          if ((delimiterKeys.length() != 0 && maximumKeys != 0) || maximumKeys == -1)
          {  
            // Example: delimiters "#" with maximumKeys 4 give DTMFProperties 64 keys, and
            // subAction then trims the input to 4. maximumKeys -1 also gives 64, with no trim.
            // maximumKeys 4 with no delimiters passes 4.
            intVal = MAXIMUM_KEYS; 
          }
          dtmf = new DTMFProperties((short) intVal, delimiterKeys.toString());
        }
        // For voice input, limit the number of recognized words.
        if (inputAllowed == VOICE_INPUT || inputAllowed == KEY_OR_VOICE_INPUT)
        {
          // For voice input, the word limit is maximumKeys, passed as is. For DTMF-only input,
          // recoProperties is dropped. A later switch back to voice through setInputAllowed then
          // creates a fresh RecoProperties, and earlier settings are lost.
          if (recoProperties != null)
            recoProperties.setNumWords(maximumKeys);
        }
        else // DTMF only
          recoProperties = null;
      }
    }
  }
  return doSubAction;
}

/**
 * Queues the invalid input message and, if no repeats are left,
 * ends the input unsuccessfully.
 */
private void invalidInput() 
{
  // The invalid-input message is added to errorMessage before any repeat message that
  // processRepeat may add.
  errorMessage.setNewMediaItem(invalidInputMessage);
  if (!processRepeat())
  {  
    // Completion code 521 marks input that stayed invalid once the repeats ran out. Clearing
    // playAgain ends the loop in subAction.
    setCompletionCode(new DTCompletionCode(521));
    successful = false;
    playAgain = false;
  }
}

/**
 * This method plays the erroneous input message. 
 */
protected boolean playErrorMessage()
{
  boolean doRepeat = true;
  DTCompletionCode code = null;
  ReturnData returnCode = null;
  
  // An empty sequence plays nothing and returns true, so playAgain alone decides whether to loop.
  if (!errorMessage.getMediaSequence().isEmpty())
  {  
    returnCode = ((DTConnectionItem) connectionToUse).play(errorMessage, playProperties);
    // Keep the status of the input, so it is restored after processing the play result.
    code = statusCode;
    // A message is queued only after invalid input. After a successful play, the input's saved
    // code is restored, because processResult has just overwritten statusCode, and the attempt
    // stays unsuccessful.
    if (processResult(returnCode))
    {
      setCompletionCode(code);
      successful = false;
    }
    else
    {
      // A failed play keeps the play's status and ends the repeating.
      doRepeat = false;
    }
  }
  return doRepeat;
}

/** 
 * This method performs the necessary processing to invoke the 
 * repeat function.
 * <P>This action is performed if the caller supplies invalid input. 
 */
protected boolean processRepeat()
{
  boolean retVal = true;
  
  // Example with numberOfRepeats 2. The first invalid input moves the counter from 0 to 1. The
  // second moves it to 2 and queues oneMoreRepeatMessage. The third returns false. The caller gets
  // three attempts in all, and with 0 repeats the first invalid input ends it.
  if (repeatCounter == numberOfRepeats)
  {  // There is no more repeating to be done, simply
    // return a flag as such, so it can be used to set the
    // successful and statusCode properties.
    // Play the appropriate message before we get out
    if (noMoreRepeatsMessage != null)
      errorMessage.setNewMediaItem(noMoreRepeatsMessage);
    retVal = false;
  }
  // If this is about to be the last repeat, then check
  // if we should play a message saying this (oneMoreRepeat).
  else if (repeatCounter == numberOfRepeats-1)
  {    
    repeatCounter++;
    if (oneMoreRepeatMessage != null) 
      errorMessage.setNewMediaItem(oneMoreRepeatMessage);
  }
  else
  {  
    // There is more repeating to be done yet and there is no message to
    // be played, so simply count the repeat.
    repeatCounter++;
  }
  return retVal;
}

/**
 * Remove a VetoableChangeListener from this ActionBean.
 * @see #addVetoableChangeListener
 * @param x the VetoableChangeListener to be removed.
 */
public synchronized void removeVetoableChangeListener(VetoableChangeListener x)
{
  if (aVetoableChangeListener != null)
    aVetoableChangeListener.removeElement(x);
}

/**
 * Set the annotations property.
 * @param annotations An array containing the annotations. 
 *  Each element contains an annotation for one nbest input.
 */
public void setAnnotations(String[] annotations)
{
  String[] oldAnnotations = this.annotations;
  this.annotations = annotations;
  firePropertyChange("annotations", oldAnnotations, annotations);
}

/**
 * Set the annotation and the nbest array elements when speech recognition
 * was used to collect the caller input.
 * The arrays are reset each time to cope with the DT setup where this
 * can vary from one invocation to the next.
 */
private void setAuxiliaryValues(InputReturnData retDta)
{
  // These three arrays are replaced on every attempt, DTMF attempts included, with whatever the
  // return data holds.
  setAnnotations(retDta.getAnnotations());
  setNbestValues(retDta.getInputValues());
  setNbestScores(retDta.getInputScores());
}

/**
* Set the inputAllowed property for the VoiceAppInput.
* This property defines the type of input the bean will handle.
* @param newInputAllowed The inputAllowed property:
* <pre>
*  KEY_INPUT - Input from user via hardware Touch-tone handler.
*  VOICE_INPUT - Voice Reco Requires speech recognition option
*  KEY_OR_VOICE_INPUT - Combination of both.
* </pre>
* @see #getInputAllowed()
*/
public void setInputAllowed(int newInputAllowed)
{
  // Only 1 to 3 are accepted. For example, 7 throws with a message ending " inputAllowed 7".
  if (newInputAllowed < (KEY_INPUT) || newInputAllowed > (KEY_OR_VOICE_INPUT))
  {  
    throw new IllegalArgumentException(new StringBuffer().append(getClass().getName()).append(" inputAllowed ").append(new Integer(newInputAllowed).toString()).toString());
  }
  else // Otherwise just get on with it.
  {
    inputAllowed = newInputAllowed;
    // Switching to key input only disables the existing RecoProperties. Switching back re-enables
    // the same object, keeping its settings.
    if (inputAllowed != VOICE_INPUT && inputAllowed != KEY_OR_VOICE_INPUT)
    { // disable reco
      if (recoProperties != null)
        recoProperties.enabled = false;
    }
    else 
    { // enable and create if necessary
      if (recoProperties == null)
        recoProperties = new RecoProperties();
      recoProperties.enabled = true;
    }
  }
}

/**
 * Set the inputValue property.
 */
protected void setInputValue()
{
  try
  {  // Get veto/ Fire the vetoable change event
    // Only an exception from validate rejects the input; its boolean result is ignored. Validation
    // runs before the veto listeners, and the value is committed only if both pass.
    validate(unvalidatedInput);
    fireVetoableChange("inputValue", inputValue, unvalidatedInput);
    // If not vetoed then do normal settings.
    String oldInputValue = inputValue;
    inputValue = unvalidatedInput;
    // Valid input ends the prompt loop.
    playAgain = false;
    firePropertyChange("inputValue", oldInputValue, inputValue);  
  } 
  catch (Exception e)
  {
    if (e instanceof PropertyVetoException || e instanceof InvalidInputException)
      invalidInput();
  }
}

/**
 * Set the invalidInputMessage property.
 * @param newInvalidInputMessage A MediaType object representing the message to play to the caller
 *  when he or she enters an invalid response.
 */
public void setInvalidInputMessage(MediaType newInvalidInputMessage)
{
  invalidInputMessage = newInvalidInputMessage;
}

/**
 * Set the noMoreRepeatsMessage property.
 * @param newNoMoreRepeatsMessage A MediaType object which represents the message played when the caller
 *  exceeded the number of times the bean would provided a chance to enter response
 *  based on the numberOfRepeats property.
 */
public void setNoMoreRepeatsMessage(MediaType newNoMoreRepeatsMessage)
{
  noMoreRepeatsMessage = newNoMoreRepeatsMessage;
}

/** 
 * Set the number of allowable repeats.
 * @param newNumberOfRepeats the number of repeats  
 */
public void setNumberOfRepeats(int newNumberOfRepeats)
{
  // 0 is accepted and means the first invalid input ends the action.
  if (newNumberOfRepeats < 0)
    throw new IllegalArgumentException(new StringBuffer().append(getClass().getName()).append(" numberOfRepeats ").append(new Integer(newNumberOfRepeats).toString()).toString());
  
  numberOfRepeats = newNumberOfRepeats;
}

/**
 * Set the oneMoreRepeatMessage property.
 * @param newOneMoreRepeatMessage A MediaType object which represents the message played prior to caller 
 *  making another attempt to enter the response based on the numberOfRepeats property.
 */
public void setOneMoreRepeatMessage(MediaType newOneMoreRepeatMessage)
{
  oneMoreRepeatMessage = newOneMoreRepeatMessage;
}

/**
 * Set the recoProperties property.
 * @param newRecoProperties the new recoProperties property value.
 */
public void setRecoProperties(RecoProperties newRecoProperties)
{
  recoProperties = newRecoProperties;
}

/**
 * Set the terminationKey property.
 */
public void setTerminationKey(Character newTerminationKey)
{
  Character oldTerminationKey = this.terminationKey;
  this.terminationKey = newTerminationKey;
  firePropertyChange("terminationKey", oldTerminationKey, newTerminationKey);
}

/** 
 * Set the timeout property.
 * @param newTimeout the new timeout property value.
 * @exception IllegalArgumentException if newTimeout isn't -1 or a non-negative value.
*/
public void setTimeout(int newTimeout)
{
  // -1 and any non-negative value are kept. For example, -2 throws.
  if (newTimeout < -1)
  {  
    throw new IllegalArgumentException(new StringBuffer().append(getClass().getName()).append(" timeout ").append(new Integer(newTimeout).toString()).toString());
  }
  else // Otherwise just get on with it.
  {
    timeout = newTimeout;
  }
}

/**
 * Set the unvalidatedInput property.
 * @param newUnvalidatedInput the new unvalidatedInput property.
 */
public void setUnvalidatedInput(String newUnvalidatedInput)
{
  String oldUnvalidatedInput = this.unvalidatedInput;
  this.unvalidatedInput = newUnvalidatedInput;
  firePropertyChange("unvalidatedInput", oldUnvalidatedInput, newUnvalidatedInput);
}

/**
 * This is the core of the processing for this class. It plays the prompt,
 * collects the caller input, validates it and repeats the prompt after
 * invalid input while repeats are left.
 */
protected void subAction()
{   
  InputReturnData retDta;
  String inputString;
  
  // These are reset on each run of the action. inputValue starts at "" so any earlier value does
  // not survive a new prompt.
  playAgain = true;
  inputValue = "";
  inputReceived = 0;
  successful = true;
  terminationKey = null;  
  
  while (playAgain)
  {  
    // Create a new one for each input, as each input may result
    // in a different message being required.
    errorMessage = new MediaSequence();
    
    //   Get the input requested and the appropriate return values.
    retDta = ((DTConnectionItem) connectionToUse).playAndGetInput(prompt, playProperties, timeout, dtmf, recoProperties);
    // Set the inherited statuscode and successful flags in a suitable manner
    processResult(retDta);
    // Get and set the termination key.
    setTerminationKey(retDta.getTerminationCharacter());
    // Get the type of input and the data. 
    switch (retDta.getInputType())
    {
      case 1:           // DTMF input.
        inputReceived = KEY_INPUT_RECEIVED;
        inputString = retDta.getInputData();
        // Example: maximumKeys 4 and DTMF data "123456" give "1234". With -1, the data is kept
        // whole.
        if (maximumKeys != -1)
        {
          if (inputString.length() > maximumKeys)
            inputString = inputString.substring(0, maximumKeys);
        }
        break;
      case 2:         // Recognized speech input
        inputReceived = VOICE_INPUT_RECEIVED;
        // In ANNOTATIONS mode, the best annotation is used, with the recognized words as the
        // fallback when it is null or empty.
        if (primaryRecoInput == WORDS)
          inputString = retDta.getInputData();
        else
        {  
          // If the annotation was null then set the value from the words.
          inputString = retDta.getBestAnnotation();
          if (inputString==null || inputString.length()==0)
            inputString = retDta.getInputData();
        }
        break;
      default:                        // Unused, and catch all.
        // Types other than DTMF or speech leave inputReceived at 0 but still keep any data
        // returned.
        inputReceived = 0;
        // This could be "time_out" or "max buffer used".
        inputString = retDta.getInputData();
        break;        
    }
    // A null becomes "" so validate and fireVetoableChange always receive a non-null value.
    if (inputString == null)
      inputString = "";
    setUnvalidatedInput(inputString);
    // Check that any extra data is set up
    setAuxiliaryValues(retDta);
    // Validate the input, handle invalid input, or stop on any other termination.
    if (successful)
      setInputValue();
    else if (((CompletionCode) statusCode).getCompletionCode() == 521)
      invalidInput();
    else 
      playAgain = false; 

    // Play any queued error message; a failed play ends the repeating.
    boolean repeat = playErrorMessage();
    // A failed error play can only stop the loop. A successful one never restarts a loop that
    // valid input or exhausted repeats have already ended.
    if (playAgain)
      playAgain = repeat;
  }
}

/** 
 * Validate the caller input.
 * <P><b>Note:</b> Redefine this method in any subclass to check the input,
 * throwing an InvalidInputException if it is not valid.
 * @param data a String value containing the value to check.
 * @return true if the data is valid.
 * @exception InvalidInputException an exception indicating the validation failed.
 */
protected boolean validate(String data) throws InvalidInputException
{
  // Return default.
  return true;  
}

/**
 * Set the nbestScores property.
 * @param nbestScores The new array containing the nbestScores for different recognized input.
 */
protected void setNbestScores(int[] nbestScores)
{
  int[] oldNbestScores = this.nbestScores;
  this.nbestScores = nbestScores;
  firePropertyChange("nbestScores", oldNbestScores, nbestScores);
}

/**
 * Set the nbestValues property.
 * @param nbestValues The new array containing the nbestValues for different recognized input.
 *  The size of the nbestValues array is set when caller Speech Recognition is invoked. 
 */
protected void setNbestValues(String[] nbestValues)
{
  String[] oldNbestValues = this.nbestValues;
  this.nbestValues = nbestValues;
  firePropertyChange("nbestValues", oldNbestValues, nbestValues);
}

}
