package com.ibm.telephony.wvr;

import com.ibm.telephony.beans.media.MediaType;

/**
  * The type of argument passed to the DigitsInput, ZeroOrOne, CurrencyInput,
  * DateInput, TimeInput, NumberInput, ZeroOrMore, YesOrNo or NumberedMenu
  * methods of a WVR Bean providing parameters for the input method.
  */
public class InputAttributes
{
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /** file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/InputAttributes.java, Wrapper, Free, updtIY51400 SID=1.9 modified 03/08/05 18:51:28 extracted 04/02/11 23:09:32";

   // private variables

   // the following are all MediaType objects
   MediaType message=null;                    
   /**
    * Every message field starts as null and stays null until a constructor or setter fills it;
    * being package-private, they can be read directly by classes in this package.
    */
   MediaType invalidInputMessage=null;
   MediaType oneMoreRepeatMessage=null;
   MediaType noMoreRepeatsMessage=null;
   MediaType timeoutMessage=null;

   // input validator
   InputValidator validator=null;

   /**
    * Neither value is range-checked by its setter; numberOfRepeats starts at 0 and timeout at -1
    * until set.
    */
   int numberOfRepeats=0;
   int timeout=-1;
   boolean clearDTMFBuffer=false;

   /**
    *  Default constructor
    */
   public InputAttributes()
   {
   }

   /**
    *  Copy constructor
    */
   public InputAttributes(InputAttributes ia)
   {
      // Copies references only, so both objects share the same MediaType and validator instances;
      // a null ia throws NullPointerException here.
      message = ia.message;
      invalidInputMessage = ia.invalidInputMessage;
      oneMoreRepeatMessage = ia.oneMoreRepeatMessage;
      noMoreRepeatsMessage = ia.noMoreRepeatsMessage;
      timeoutMessage = ia.timeoutMessage;
      validator = ia.validator;

      numberOfRepeats = ia.numberOfRepeats;
      timeout = ia.timeout;
      clearDTMFBuffer = ia.clearDTMFBuffer;

   }

   /**
    *  Convenience constructor, create an InputAttributes with the
    *  default message and the specified timeout
    */
   public InputAttributes(MediaType message, int timeout)
   {                  
      // Leaves every other message and the validator null, and numberOfRepeats at 0.
      this.message=message;
      this.timeout = timeout;
   }

   /**
    *  Create an InputAttributed with a default message that is a MediaSequence
    *  of the MediaType objets from the MediaType array passed in, and the specified
    *  timeout
    */
   public InputAttributes(MediaType[] messages, int timeout)
   {
      // The array is turned into one message by WVRUtils.arrayToSequence; all other messages stay
      // null and numberOfRepeats stays 0.
      message = WVRUtils.arrayToSequence(messages);
      this.timeout = timeout;
   }

    /**
     * Creates an InputAttributes whose default message is a <CODE>MediaSequence</CODE>
     * built from the media of the Playable, with the specified timeout.
     *
     * @param wvelement the Playable providing the default message.
     * @param timeout the timeout.
     */
   public InputAttributes(Playable wvelement, int timeout)
   {
      // toMedia() is called once, here; a null wvelement throws NullPointerException.
      message = WVRUtils.arrayToSequence(wvelement.toMedia());
      this.timeout = timeout;
   }

   /**
    * Subclasses may compute this instead of returning the field: MenuAttributes rebuilds it from
    * the enabled choices on every call.
    */
   public MediaType getMessage()
   {
      return message;
   }

   // used in subclasses of InputAttributes to return the message that actually
   // is played by the DTModuleAdapter
   MediaType getFullMessage()
   {
      // Package-private hook for the message actually played; here it equals getMessage(), while
      // MenuAttributes wraps the choices in its header and footer.
      return message;
   }


   /**
     * Sets the InputAttributes' initial input message that is played at the
     * input request.
     *
     * @param message a MediaType containing the default message.
     */
   public void setMessage(MediaType message)
   {
      // MenuAttributes overrides all three setMessage overloads to throw
      // UnsupportedOperationException, so a caller holding only an InputAttributes reference can
      // still get that exception.
      this.message = message;
   }

   /**
     * Sets the InputAttributes' initial input message that is played at the
     * input request.
     *
     * @param messageSequence an array of MediaType objects containing the default message.
     */
   public void setMessage(MediaType[] messageSequence)
   {
      message = WVRUtils.arrayToSequence(messageSequence);
   }
   
  /**
    * Creates a matching <CODE>MediaSequence</CODE> and populates it with the Playable's media.
    *
    * @param message the Playable to convert
    */
   public void setMessage(Playable message)
   {
      // A null Playable throws NullPointerException before the field is assigned, so the previous
      // message is kept.
      this.message = WVRUtils.arrayToSequence(message.toMedia());
   }

    /**
     * Sets the InputAttributes' invalid input message that is played after
     * each invalid input the user makes.
     *
     * @param message a MediaType containing the invalid input message.
     */
   public void setInvalidInputMessage(MediaType message)
   {
      // Passing null here removes the invalid input message.
      invalidInputMessage = message;
   }

    /**
     * Sets the InputAttributes' invalid input message that is played after
     * each invalid input the user makes.
     *
     * @param messageSequence an array of MediaType objects containing the invalid input message.
     */
   public void setInvalidInputMessage(MediaType[] messageSequence)
   {
      // Every array and Playable overload goes through WVRUtils.arrayToSequence, so the stored
      // field is always a single MediaType however it was supplied.
      invalidInputMessage = WVRUtils.arrayToSequence(messageSequence);
   }

  /**
    * Creates a matching <CODE>MediaSequence</CODE> and populates it with the Playable's media.
    *
    * @param message the Playable to convert
    */
   public void setInvalidInputMessage(Playable message)
   {
      this.invalidInputMessage = WVRUtils.arrayToSequence(message.toMedia());
   }


   /**
     * Returns the invalid input message.
     *
     * @return The MediaType object for the invalid input message.
     */
   public MediaType getInvalidInputMessage()
   {
      return invalidInputMessage;
   }

    /**
     * Sets the InputAttributes' one more message that is given to the user
     * before the nth repeat of the input request.
     *
     * @param message a MediaType containing the one more message.
     */
   public void setOneMoreRepeatMessage(MediaType message)
   {
      oneMoreRepeatMessage = message;
   }

    /**
     * Sets the InputAttributes' one more message that is given to the user
     * before the nth repeat of the input request.
     *
     * @param messageSequence an array of MediaType objects containing the one more message.
     */
   public void setOneMoreRepeatMessage(MediaType[] messageSequence)
   {
      oneMoreRepeatMessage = WVRUtils.arrayToSequence(messageSequence);
   }

  /**
    * Creates a matching <CODE>MediaSequence</CODE> and populates it with the Playable's media.
    *
    * @param message the Playable to convert
    */
   public void setOneMoreRepeatMessage(Playable message)
   {
      this.oneMoreRepeatMessage = WVRUtils.arrayToSequence(message.toMedia());
   }
   /**
     * Returns the one more message.
     *
     * @return The MediaType object for the one more message.
     */
   public MediaType getOneMoreRepeatMessage()
   {
      return oneMoreRepeatMessage;
   }

    /**
     * Sets the InputAttributes' no more repeats message that is given
     * to the user after the last repetition but before the input.
     *
     * @param message a MediaType containing the no more repeats message.
     */
   public void setNoMoreRepeatsMessage(MediaType message)
   {
      noMoreRepeatsMessage = message;
   }

    /**
     * Sets the InputAttributes' no more repeats message that is given
     * to the user after the last repetition but before the input.
     *
     * @param messageSequence an array of MediaType objects containing the no more repeats message.
     */
   public void setNoMoreRepeatsMessage(MediaType[] messageSequence)
   {
      noMoreRepeatsMessage = WVRUtils.arrayToSequence(messageSequence);
   }
  /**
    * Creates a matching <CODE>MediaSequence</CODE> and populates it with the Playable's media.
    *
    * @param message the Playable to convert
    */
   public void setNoMoreRepeatsMessage(Playable message)
   {
      this.noMoreRepeatsMessage = WVRUtils.arrayToSequence(message.toMedia());
   }


   /**
     * Returns the No More Repeats message.
     *
     * @return The MediaType object for the no more repeats message.
     */
   public MediaType getNoMoreRepeatsMessage()
   {
      return noMoreRepeatsMessage;
   }

    /**
     * Sets the InputAttributes' timeout message
     *
     * @param message a MediaType containing the timeout message.
     */
   public void setTimeoutMessage(MediaType message)
   {
      timeoutMessage = message;
   }

    /**
     * Sets the InputAttributes' timeout message
     *
     * @param message an array of MediaType objects containing the timeout message.
     */
   public void setTimeoutMessage(MediaType[] message)
   {
      timeoutMessage=WVRUtils.arrayToSequence(message);
   }

  /**
    * Creates a matching <CODE>MediaSequence</CODE> and populates it with the Playable's media.
    *
    * @param message the Playable to convert
    */
   public void setTimeoutMessage(Playable message)
   {
      this.timeoutMessage = WVRUtils.arrayToSequence(message.toMedia());
   }

    /**
     * Returns the timeout message.
     *
     * @return The MediaType object for the timeout message.
     */
   public MediaType getTimeoutMessage()
   {
      return timeoutMessage;
   }

    /**
     * Sets the InputAttributes' number of repeats until an input timeout failure occurs
     *
     * @param value an int containing the number of repeats required.
     */
   public void setNumberOfRepeats(int value)
   {
      // Stored unchecked; zero and negative counts are accepted.
      numberOfRepeats = value;
   }

    /**
     * Returns the number of repeats.
     *
     * @return an int containing the number of repeats.
     */
   public int getNumberOfRepeats()
   {
      return numberOfRepeats;
   }

    /**
     * Sets the InputAttributes' timeout interval in milliseconds until the
     * timeoutMessage is played
     *
     * @param value the timeout in milliseconds.
     */
   public void setTimeout(int value)
   {
      // Stored unchecked; the -1 from the field initializer stays until a constructor or this
      // setter changes it.
      timeout = value;
   }


    /**
     * Returns the timeout value in milliseconds.
     *
     * @return an int for the timeout value in milliseconds.
     */
   public int getTimeout()
   {
      return timeout;
   }

   /**
    * Sets the input validator for the InputAttributes... allows
    * for constraints on the semantic values returned
    */
   public void setValidator(InputValidator iv)
   {
      // MenuAttributes overrides this to always throw, since a menu keeps its own MenuValidator.
      validator = iv;
   }

   /**
    * Returns the input validator or null if there isn't one.
    */
   public InputValidator getValidator()
   {
      // Null unless a validator was set here or a subclass installed one.
      return validator;
   }

   /**
    * Set the ClearDTMFBuffer attribute of the user input.
    *
    * @param value whether to clear the DTMF buffer
    */
   public void setClearDTMFBuffer(boolean value)
   {
       this.clearDTMFBuffer = value;
   }

   /**
     * Retrieve the value of the ClearDTMFBuffer attribute of the user input.
     *
     * @return whether the DTMF buffer is cleared.
     */
   public boolean getClearDTMFBuffer()
   {
       return clearDTMFBuffer;
   }
}
