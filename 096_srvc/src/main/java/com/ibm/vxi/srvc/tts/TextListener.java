package com.ibm.vxi.srvc.tts;

import java.util.EventListener;

  /**
 * <p> TextListener (used with TTSService) listens on text event notifications from the speech synthesizer. </p>
 */

public interface TextListener extends EventListener {

  /**
   * Process the text event.
   * @param evt Text event to be sent by the TTS engine.
   */
    public void textEvent (TextEvent evt);

}
