/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;

import javax.speech.Engine;
import javax.speech.EngineStateError;

public interface Recognizer extends Engine {
    long PROCESSING = 0x10000L;
    long LISTENING = 0x20000L;
    long SUSPENDED = 0x40000L;
    long FOCUS_ON = 0x80000L;
    long FOCUS_OFF = 0x100000L;

    RuleGrammar newRuleGrammar(String name) throws IllegalArgumentException, EngineStateError;
    RuleGrammar loadJSGF(Reader JSGF) throws GrammarException, IOException, EngineStateError;
    RuleGrammar loadJSGF(URL base, String grammarName) throws GrammarException, IOException, EngineStateError;
    RuleGrammar getRuleGrammar(String name) throws EngineStateError;
    RuleGrammar[] listRuleGrammars() throws EngineStateError;
    void deleteRuleGrammar(RuleGrammar grammar) throws IllegalArgumentException, EngineStateError;
    DictationGrammar getDictationGrammar(String name) throws EngineStateError;
    void commitChanges() throws GrammarException, EngineStateError;
    void suspend() throws EngineStateError;
    void forceFinalize(boolean flush) throws EngineStateError;
    void requestFocus() throws EngineStateError;
    void releaseFocus() throws EngineStateError;
    void addResultListener(ResultListener listener);
    void removeResultListener(ResultListener listener);
    RecognizerProperties getRecognizerProperties();
    SpeakerManager getSpeakerManager() throws SecurityException;
}
