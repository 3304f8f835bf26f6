package com.ibm.speech.vxml;

import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.directtalk.TraceListener;

import java.net.URL;
import java.util.Enumeration;

import javax.speech.AudioManager;
import javax.speech.EngineListener;
import javax.speech.EngineModeDesc;
import javax.speech.EngineProperties;
import javax.speech.VocabManager;
import javax.speech.synthesis.Speakable;
import javax.speech.synthesis.SpeakableListener;
import javax.speech.synthesis.Synthesizer;
import javax.speech.synthesis.SynthesizerProperties;

/*
 * This is a special implementation of Synthesizer.
 */

public class DTOutChannel implements Synthesizer {
    public static final String sccsid =
        "@(#) com/ibm/speech/vxml/DTOutChannel.java, Browser, Park, updtIY51179 SID=1.8 modified 01/09/24 18:14:20 extracted 04/01/14 20:11:55";
    public static final String copyright =
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * These fields are package-private, so code in the same package can assign them.
     */
    ConnectionItem ci = null;
    TraceListener tl1 = null;
    DTInChannel inChannel;

    /**
     * Callers get an unchecked RuntimeException rather than a checked speech exception.
     */
    public void speak(String text, SpeakableListener l) {
        throw notImplemented();
    }

    public void speak(URL url, SpeakableListener l) {
        throw notImplemented();
    }

    public void speak(Speakable s, SpeakableListener l) {
        throw notImplemented();
    }

    public void speakPlainText(String plain, SpeakableListener l) {
        throw notImplemented();
    }

    /**
     * The cancel variants return quietly, so cancelling never fails.
     */
    public void cancel() {
    }
    public void cancel(Object source) {
    }
    public void cancelAll() {
    }

    public void addSpeakableListener(SpeakableListener l) {
        throw notImplemented();
    }
    public void removeSpeakableListener(SpeakableListener l) {
        throw notImplemented();
    }

    /* Methods inherited from interface Engine */
    public void addEngineListener(EngineListener l) {
        throw notImplemented();
    }
    public void removeEngineListener(EngineListener l) {
        throw notImplemented();
    }
    public void waitEngineState(long state) {
        throw notImplemented();
    }

    /**
     * Lifecycle calls succeed without doing anything, unlike the speak and listener methods.
     */
    public void allocate() {
    }
    public void deallocate() {
    }
    public void pause() {
    }
    public void resume() {
    }

    /**
     * Returns null rather than throwing, unlike the other accessors.
     */
    public VocabManager getVocabManager() {
        return null;
    }

    //======================================================
    // Internal methods

    private static RuntimeException notImplemented() {
        // The exception is returned rather than thrown, so callers write "throw notImplemented()".
        // That lets non-void methods such as getEngineState compile without a return value.
        return new RuntimeException("not implemented");
    }


    /*
     * Unimplemented methods
     */

    public AudioManager getAudioManager() { throw notImplemented(); }
    public EngineModeDesc getEngineModeDesc() { throw notImplemented(); }
    public EngineProperties getEngineProperties() { throw notImplemented(); }
    public SynthesizerProperties getSynthesizerProperties() { throw notImplemented(); }
    public Enumeration enumerateQueue() { throw notImplemented(); }
    public String phoneme(String text) { throw notImplemented(); }
    public long getEngineState() { throw notImplemented(); }
    public boolean testEngineState(long state) { throw notImplemented(); }
}
