package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.MediaType;

import java.io.Serializable;

/**
 *  The VoiceAppTimeout abstract class is used as the
 *  base for other beans that get input with a timeout.
 *  The bean allows input to be retrieved
 *  from the caller. When the input times out, the
 *  timeout message is played and the input is
 *  repeated if the repeat handling allows it.
 * <p>
 *  This class is not intended to be used directly.
 * 
 * @see VoiceAppBase
 * @see VoiceAppPlay
 * @see VoiceAppInput
 */
public abstract class VoiceAppTimeout extends VoiceAppInput
implements Serializable
{
    /*
     * The following constant defines the SCCS keywords for
     * the current version of the class.
     */
    public final static String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/VoiceAppTimeout.java, Beans, Park, updtIY51179 SID=1.30 modified 01/10/24 14:42:57 extracted 04/01/14 20:02:45";

  public final static  String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
   "(C) Copyright IBM Corp. 1998, 2001 " +
   "All Rights Reserved. US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted by GSA ADP Schedule " +
   "Contract with IBM Corp.";


    /**
     * Appended to errorMessage each time input times out. It defaults to null until
     * setTimeoutMessage is called.
     */
    private MediaType timeoutMessage = null;

    // Public Methods //

    /*
     * This method overrides actionInternal defined in VoiceAppInput.
     * 
     */
     /**
     * {@inheritDoc}
     * <p>
	 * @see VoiceAppInput#action
	 */
     protected void actionInternal()
     {
        int retVal = 0;
        
        // Reset on every action so each action starts with a fresh attempt count and at least one
        // pass through the loop.
        playAgain = true;
        repeatCounter = 0;

        // A fresh error sequence per action keeps timeout audio from an earlier action from being
        // replayed.
        errorMessage = new MediaSequence();
        
        // Call initialise
        if( initialise() )
        {
            // Only entered when initialise() returns true. The loop ends when the completion code
            // is not 513, or when processRepeat or playErrorMessage returns false.
            while(playAgain)
            {
                // Run the derived VoiceApp action on the connection
                subAction();
            
                // Completion code 513 is the only one treated as a timeout here. Any other code
                // ends the loop after a single pass.
                retVal = getCompletionCode();
                                
                // Input timed out
                if (retVal == 513)
                {
                    // Add error audio to the playlist
                    errorMessage.setNewMediaItem(timeoutMessage);    

                    // Check whether another attempt is allowed
                    playAgain = processRepeat();
                
                    //  Play the error message; only repeat if
                    //  the play also allows it
                    //
                    boolean playErrorMessage = this.playErrorMessage();
                    // playErrorMessage is called before this test, so the timeout audio is played
                    // even on the final attempt, when processRepeat has already refused another
                    // try. A repeat happens only if both calls return true.
                    if (playAgain)
                    {
                        playAgain = playErrorMessage;
                    }
                }
                else
                {
                    // do not need to repeat
                    playAgain = false;
                }
               
            } // end of repeat loop
        }        
    }  // End of actionInternal Method


  
  /**
   *  Returns the message to be played when the
   *  input times out.
   * <p>
   * Defaults to null
   *  
   * @return The audio message to be played.
   * @see #setTimeoutMessage
   */
   public  MediaType getTimeoutMessage ()
   {
       return(this.timeoutMessage);
   }

  /** 
   *  Sets the message to be played when the
   *  input times out.
   * 
   * <p>@param n The audio message to be played.
   * @see #getTimeoutMessage
   */
   public  void setTimeoutMessage (MediaType n)
   {
       this.timeoutMessage = n;
   }

    
}
