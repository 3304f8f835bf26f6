package com.ibm.vxi.srvc.ctrl;

import com.ibm.vxi.srvc.NoResourceError;
import com.ibm.vxi.srvc.Resolveable;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.UnsupportedLanguageError;
import com.ibm.vxi.srvc.aud.AudFormatException;
import com.ibm.vxi.srvc.aud.AudListener;

import java.util.Hashtable;

/**
 Interface to provide support for controlling flow of conversation between
 attached resources:

 <p>
 waitForInput ----- Wait for a user key press input from TelService. Throws exception if Tel service is not available.
 <p>
 waitForOutput ----- Wait for a encapsulated speak command to complete from TtsService. Throws exception if Tts Service is not available.
 <p>
 asyncPlay ------- Asynchronously play an audio file. Throws exception if Aud Service is not available.
 <p>
 stopAsyncPlay --- Stop an already executing asyncPlay.
 <p>

 @see com.ibm.vxi.srvc.Service
 */
public interface CtrlService extends Service, Resolveable {


    /**
     Wait for a user key press from Tel service with default timeout.
     The encapsulated EVT_SERVICE_EXCEPTION message indicates error.

     @exception com.ibm.vxi.srvc.ServiceStateError
     *Operation not allowed in this service state.
     @exception com.ibm.vxi.srvc.UnsupportedLanguageError
     *Operation not supported for specified language.
     @exception com.ibm.vxi.srvc.NoResourceError
     * Tel Service is not running.

     */
    public void waitForInput() throws ServiceStateError, UnsupportedLanguageError, NoResourceError;

    /**
     * Wait for End of Say encapsulated speak command to complete from TTS service.Throws exception if TTS service is not available.
     * The encapsulated EVT_SERVICE_EXCEPTION message indicates error.
     *
     * @throws com.ibm.vxi.srvc.ServiceStateError             - Operation not allowed in this service state.
     * @throws com.ibm.vxi.srvc.UnsupportedLanguageError      - Operation not supported for specified language.
     * @throws com.ibm.vxi.srvc.NoResourceError               - Tts Service is not running
     **/
    public void waitForOutput() throws ServiceStateError, UnsupportedLanguageError, NoResourceError;

    /**
     Asynchronously play an audio file.

     @param uri       The URI of audio data to play.
     @param playType  Optional play mode (blocking or non-blocking)
     @param listener  Optional play completion notification listener.
     @param params    Optional parameters to control playback.
     @exception com.ibm.vxi.srvc.ServiceStateError
     *Operation not allowed in this service state.
     @exception com.ibm.vxi.srvc.ServiceException
     *Problem playing file.
     @exception com.ibm.vxi.srvc.aud.AudFormatException
     *Unsupported Format
     @see com.ibm.vxi.srvc.aud.AudFormatException

     */
    public void asyncPlay(String uri, String playType, AudListener listener, Hashtable params) throws ServiceStateError, ServiceException, AudFormatException;

    /**
     Stop async Play
     */
    public void stopAsyncPlay() throws ServiceStateError;
}
