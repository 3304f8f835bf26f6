/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;

import javax.speech.Engine;
import javax.speech.EngineStateError;

public interface Recognizer extends Engine {
    long LISTENING = 0x20000L;

    RuleGrammar newRuleGrammar(String name) throws IllegalArgumentException, EngineStateError;
    RuleGrammar loadJSGF(Reader JSGF) throws GrammarException, IOException, EngineStateError;
    RuleGrammar loadJSGF(URL base, String grammarName) throws GrammarException, IOException, EngineStateError;
    RuleGrammar getRuleGrammar(String name) throws EngineStateError;
    void deleteRuleGrammar(RuleGrammar grammar) throws IllegalArgumentException, EngineStateError;
    DictationGrammar getDictationGrammar(String name) throws EngineStateError;
    void commitChanges() throws GrammarException, EngineStateError;
    RecognizerProperties getRecognizerProperties();
}
