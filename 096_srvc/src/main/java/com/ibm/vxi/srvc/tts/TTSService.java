package com.ibm.vxi.srvc.tts;

import com.ibm.vxi.srvc.Resolveable;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceStateError;

/**
 * An interface to provide text to speech capability.
 *
 *<p>
 * @see com.ibm.vxi.srvc.Service
 */
public interface TTSService extends Service, Resolveable {

    /**
     * These are the valType values for speak. SPEECH_VALUE and HOTWORD_VALUE pick a validation
     * type, and PLATFORM_VALUE leaves the choice to the platform default.
     */
    public static final int SPEECH_VALUE = 13;
    public static final int HOTWORD_VALUE = 14;
    public static final int PLATFORM_VALUE = -999;


    /**
     * Set the uri that synthesized audio is written to.
     */
    public void setMediaOutputStreamURI(String uri);


    /**
     * Cancel any speak currently in progress.
     *
     * @throws com.ibm.vxi.srvc.ServiceStateError when operation is not allowed in the current state of service.
     */
    public void cancel() throws ServiceStateError;


  /**
     * Synthesize spoken text to audio.The text can be SSML.
     *
     * @param text  a text  to process
     * @param listener  an optional listener
     * @param queue  boolean: true for queue to mean block/wait/sync and false for flush to mean async
     * @param valType  Validation type: HOTWORD, SPEECH, -999 platform default
     * @exception com.ibm.vxi.srvc.ServiceStateError
     */
  public void speak(String text, TextListener listener, boolean queue, int valType)
            throws ServiceStateError;

}
