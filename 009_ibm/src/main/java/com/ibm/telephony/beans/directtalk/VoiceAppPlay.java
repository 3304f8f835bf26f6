package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.TraceSupport;

import java.io.Serializable;

/**
 *  The VoiceAppPlay abstract class is used as the
 *  base for other beans that play audio, such as
 *  VoiceAppInput and VoiceAppTimeout.
 *  <p>
 *  This class is not intended to be used directly.
 *
 * @see VoiceAppBase
 * @see VoiceAppInput
 * @see VoiceAppTimeout
 */
public abstract class VoiceAppPlay extends VoiceAppBase
implements Serializable
{
    /*
     * The following constant defines the SCCS keywords for
     * the current version of the class.
     */
    public final static String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/VoiceAppPlay.java, Beans, Park, updtIY51179 SID=1.26 modified 02/05/15 11:44:14 extracted 04/01/14 20:02:42";

  public final static  String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
   "(C) Copyright IBM Corp. 1998, 2001 " +
   "All Rights Reserved. US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted by GSA ADP Schedule " +
   "Contract with IBM Corp.";


    /**
     *  Constant that specifies that playing the messages
     *  can not be interrupted
     *
     * @see #setInterruptible
     */
    public final static int NO = 0;


    /**
     *  Constant that specifies that playing the messages
     *  can be interrupted with a DTMF key
     *
     * @see #setInterruptible
     */
    public final static int KEY = 1;


    /**
     *  Constant that specifies that the caller can interrupt the
     *  playing of the message with voice
     *
     * @see #setInterruptible
     */
    public final static int VOICE = 2;


    /**
     *  Constant that specifies that the caller can interrupt the
     *  playing of the message by either entering a DTMF key or
     *  speaking.
     *
     * @see #setInterruptible
     */
    public final static int KEY_OR_VOICE = 3;


    // Private fields
    //
    private int interruptible = KEY;

    
    // Protected Fields
    //
    /**
     *  The message played before anything else. This attribute can be used
     *  to specify a piece of audio to be played at the start
     *  of each item of audio specified by this class.
     *
     *
     * @see #buildPrompt
     */
    protected MediaType headerMessage = null;


    /**
     *  The message played after everything else. This attribute can be used
     *  to specify a piece of audio to be played at the end
     *  of each item of audio specified by this class.
     *
     *
     * @see #buildPrompt
     */
    protected MediaType footerMessage = null;


    /**
     *  Indicates whether to clear the DTMF key buffer before any
     *  audio is played, or DTMF keys collected. Set to true to
     *  clear the key buffer. Set to false to leave the key buffer
     *  untouched. The default is false.
     */
    protected boolean clearKeyBuffer = false;


    // Protected fields
    //
    /**
     *  The audio message to be played.
     */
    protected MediaType   media = null;
    
    /**
     *  Play attributes to be used by the play function.
     */
    protected PlayProperties playProperties = new PlayProperties(true,false);

    
    /**
     *  Holds the prompt so that it can be tracked
     */
    protected MediaSequence prompt;
    

    // Public Methods //

	/**
	 *  Called to carry out the action for this VoiceApp on the connection
     *  to use. This is usually the connection specified in a 
     *  VoiceAppControl bean.
     *  <p>
     *  If the connection to use is not valid, no action 
     *  is taken and the routine returns 
     *  with a return code of 
     *  ActionStatusEvent.CONNECTION_NOT_VALID.
     * <p>
     *  Subclasses can override the <code>actionInternal()</code> 
     *  method
     *
	 * @see VoiceAppPlay#actionInternal
	 */
	public void action()
	{
	    // Entry and exit traces are written only while tl.enabled is set; they bracket
	    // actionInternal so a trace shows where a play started and ended.
	    if( tl.enabled )
		TraceSupport.t( 1,
		    this,
			traceCallID() +
			"action() called" ,
			tl );
	    // No connection is passed here, so actionInternal uses whatever connectionToUse already
	    // holds. If that is null, a 502 result is reported instead of playing.
	    actionInternal();
	    if( tl.enabled )
		TraceSupport.t( 1,
		    this,
			traceCallID() +
			"action() exit" ,
			tl );
	}
  
    /*
     * This method contains the code that is common to all the VoiceApps
     * derived from this class.
     */
     protected void actionInternal ()
     {
        // Initialize
        successful = true;

        // Check the connection before using it
        if ( connectionToUse != null )
        {
          // Clear the key buffer if requested
          if ( clearKeyBuffer )
          {
              // Clear the buffer
              processResult( ((DTConnectionItem)connectionToUse).clearDTMFBuffer());
          }
          // successful is reset to true at the start of this method, so only a failed buffer clear
          // can stop the play. When clearKeyBuffer is false, the play always runs.
          if (successful == true)
          {
              // build the media sequence to be played from this bean
              prompt = buildPrompt();

              // Play the audio to be played on the connection
              processResult( ((DTConnectionItem)connectionToUse).play(
                  prompt
                  , playProperties
              ));
          }
    
        }
        else
        {
            // No connection specified
            //
            processResult( new ReturnData( 502 ));
        }

     }

  /**
   *  Called to carry out the action for this VoiceApp.
   *  See <a href="#action()">action()</a> for details.
   *

   * @param connectionItem an event containing the connection item
   *   to use. 
   * @see #action()
   */
  public void action(ActionStatusEvent connectionItem)
  {
    // Traced with the event's call ID rather than the bean's, so the entry and exit lines match
    // the triggering event.
    if( tl.enabled )
        TraceSupport.t( 1,
            this,
            traceCallID(connectionItem) +
            "action(event) called" ,
            tl );
    // A null event leaves connectionToUse unchanged, and the action then runs on the previously
    // set connection.
    if (connectionItem != null)
    {
      // The connection from the event is stored on the bean, not just used for this call. Later
      // calls to action() with no argument will reuse it.
      setConnectionToUse (connectionItem.getConnectionItem());
    }

    actionInternal();
    if( tl.enabled )
        TraceSupport.t( 1,
            this,
            traceCallID(connectionItem) +
            "action(event) exit" ,
            tl );  
  }
  
  /**
   *  Builds a MediaSequence representing the audio
   *  to be played by this bean. Each audio element 
   *  specified on this bean is added to the returned 
   *  MediaSequence. Subclasses should override this
   *  function if they need to add other audio.
   *
   * @return The media sequence to be played.
   */
  protected MediaSequence buildPrompt()
  {
    // A new sequence is built on every action, so audio from earlier actions is never carried over
    // into this prompt.
    MediaSequence mediaReturned = new MediaSequence();

    // Add any header message
    //
    if (headerMessage != null)
    {
      // The order is fixed as header, main media, then footer. Subclasses that override this
      // method should keep the header first and the footer last.
      mediaReturned.setNewMediaItem(headerMessage);
    }

    // Add the main audio message
    //
    if (media != null)
    {
        mediaReturned.setNewMediaItem(media);
    }

    // Add any footer
    //
    if (footerMessage != null)
    {
      mediaReturned.setNewMediaItem(footerMessage);
    }

    // If header, media and footer are all null, an empty sequence is returned, and actionInternal
    // still passes it to play.
    return mediaReturned;
  }

  /**
   *  Returns a value indicating whether the key buffer
   *  should be cleared at the at the start of each action.
   *
   * @return true if the buffer is cleared
   */
  public boolean getClearKeyBuffer()
  {
    return(this.clearKeyBuffer);
  }

  /**
   *  Returns the message played after anything else.
   *
   * @see #buildPrompt
   *
   * @return The footer message to be played.
   */
   public MediaType getFooterMessage()
   {
       return(this.footerMessage);
   }

  /**
   *  Returns the message played before anything else.
   *
   * @see #buildPrompt
   *
   * @return The header message to be played.
   */
   public MediaType getHeaderMessage()
   {
       return(this.headerMessage);
   }

    /**
     *  Returns a value indicating whether the caller can interrupt the
     *  playing of the message. Valid values are NO, KEY, VOICE
     *  and KEY_OR_VOICE.
     * <p>
     * The default is KEY.
     *
     * @return the interruptible value
     * @see #setInterruptible
     * @see #NO
     * @see #KEY
     * @see #VOICE
     * @see #KEY_OR_VOICE
     */
    public int getInterruptible()
    {
      return(this.interruptible);
    }


  /**
   *  Sets a value indicating whether the key buffer
   *  is cleared at the start of each action.
   *
   * @param  clear  true to clear the key buffer
   */
  public void setClearKeyBuffer(boolean clear)
  {
    this.clearKeyBuffer = clear;
  }

  /** Sets the message to be played after every else.
   *  A null indicates there is no audio.
   *
   * @param n The message to be played.
   * @see #buildPrompt
   * @see #getFooterMessage
   */
   public  void setFooterMessage (MediaType n)
   {
       this.footerMessage = n;
   }

  /** Sets the message to be played before every else.
   *  A null indicates there is no audio.
   *
   * @param n The message to be played.
   * @see #buildPrompt
   * @see #getHeaderMessage
   */
   public  void setHeaderMessage (MediaType n)
   {
       this.headerMessage = n;
   }


    /**
     *  Sets a value indicating whether the caller
     *  can interrupt the playing of the message.
     *
     *  Valid values are NO, KEY, VOICE, and KEY_OR_VOICE.
     * The default is KEY.
     *
     * <ul>
     * <li>NO: Playing of the messages can not be interrupted.
     * <li>KEY: Playing of the messages can be interrupted with a DTMF key.
     * <li>VOICE: Playing of the messages can be interrupted by speaking.
     * <li>KEY_OR_VOICE: Playing of the messages can be interrupted with a DTMF key or by speaking.
     * </ul>
     *
     * @param interruptible - NO, KEY, VOICE or KEY_OR_VOICE
     * @see #getInterruptible
     * @see #NO
     * @see #KEY
     * @see #VOICE
     * @see #KEY_OR_VOICE
     * @see InterruptibleEditor
     */
    public void setInterruptible(int interruptible)
    {
      // This range check assumes NO..KEY_OR_VOICE are the contiguous values 0..3. A bad value
      // throws before the field or playProperties are changed, so the two never disagree.
      if (interruptible < NO || interruptible > KEY_OR_VOICE)
          throw new IllegalArgumentException(getClass().getName() + " interruptible " + new Integer(interruptible).toString());
        this.interruptible = interruptible;

        // This switch is what keeps the two interrupt flags in playProperties matching the
        // interruptible field. Assigning the field anywhere else would leave the flags stale.
        switch (interruptible)
        {
            case VoiceAppPlay.NO:
              this.playProperties.setDTMFInterruptable(false);
              this.playProperties.setVoiceInterruptable(false);
              break;

            case VoiceAppPlay.KEY:
              this.playProperties.setDTMFInterruptable(true);
              this.playProperties.setVoiceInterruptable(false);
              break;

            case VoiceAppPlay.VOICE:
              this.playProperties.setDTMFInterruptable(false);
              this.playProperties.setVoiceInterruptable(true);
              break;

            // KEY_OR_VOICE is simply KEY and VOICE combined: both the DTMF flag and the voice flag
            // are set.
            case VoiceAppPlay.KEY_OR_VOICE:
              this.playProperties.setDTMFInterruptable(true);
              this.playProperties.setVoiceInterruptable(true);
              break;
        }
    }

    
    
}
