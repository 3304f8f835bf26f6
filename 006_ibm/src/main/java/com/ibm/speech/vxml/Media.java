package com.ibm.speech.vxml;

import java.io.InputStream;

import javax.speech.recognition.Recognizer;
import javax.speech.synthesis.Synthesizer;

/**
 * Interface between a VXML interpreter and underlying media resources
 * for Text-to-Speech, speech recognition, and audio recording.
 **/
 
public interface Media {
    public final static String sccsid = "@(#) com/ibm/speech/vxml/Media.java, Browser, Park, updtIY51179 SID=1.3 modified 02/06/21 14:59:54 extracted 04/01/14 20:12:31";
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    /**
     * A clip contains implementation-specific data for playing a
     * single prompt.
     */
    public interface Clip {}

    /**
     * Sets the text-to-speech synthesizer to be used to speak prompts.
     **/

    public void setSynthesizer(Synthesizer synth);

    /**
     * Sets the speech recognition engine to be used for recognition.
     **/

    public void setRecognizer(Recognizer recognizer);

    /**
     * Sets the call to be used for audio input and output.  A Call
     * object is implementation-dependent.
     **/

    public void setCall(Object call);

    /**
     * Called to connect the call.
     **/

    public void connect() throws Exception;

    /**
     * Translates a recorded audio clip from an audio stream
     * into an opaque type.
     **/

    public Clip loadClip(InputStream in) throws Exception;

    /**
     * Plays a clip as a prompt to the user.  The second
     * argument, wait, indicates whether or not the call is to return
     * once the playback is finished, or whether it should return
     * immediately.
     * <p>
     * @param wait true=wait for prompt to play, false=don't wait
     **/

    public void playClip(Clip clip, boolean wait) throws Exception;

    /**
     * Returns true if the media class supports recording.
     **/

    public boolean enableRecording();

    /**
     * Starts recording audio.
     */

    public void startRecording();

    /**
     * Returns true if a recording is in progress.
     */

    public boolean isRecording();

    /**
     * Stops recording and returns the recorded data.
     * @param timeout the amount of time to wait for an utterance.
     **/

    public FormData stopRecording(long timeout) throws Exception;
}
