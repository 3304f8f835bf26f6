/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.synthesis;

import java.net.URL;

import javax.speech.Engine;
import javax.speech.EngineStateError;

public interface Synthesizer extends Engine {
    long QUEUE_EMPTY = 0x10000L;
    long QUEUE_NOT_EMPTY = 0x20000L;

    void speak(Speakable JSMLtext, SpeakableListener listener) throws EngineStateError;
    void speak(URL JSMLurl, SpeakableListener listener) throws EngineStateError, java.io.IOException;
    void speak(String JSMLText, SpeakableListener listener) throws EngineStateError;
    void speakPlainText(String text, SpeakableListener listener) throws EngineStateError;
    void cancel() throws EngineStateError;
    void cancel(Object source) throws IllegalArgumentException, EngineStateError;
    void cancelAll() throws EngineStateError;
    SynthesizerProperties getSynthesizerProperties();
    void addSpeakableListener(SpeakableListener listener);
    void removeSpeakableListener(SpeakableListener listener);
}
