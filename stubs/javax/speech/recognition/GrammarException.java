/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import javax.speech.SpeechException;

public class GrammarException extends SpeechException {
    public GrammarException(String s) { super(s); }

    public GrammarException(String s, GrammarSyntaxDetail[] details) {
        super(s);
        this.details = details;
    }

    protected GrammarSyntaxDetail[] details;
}
