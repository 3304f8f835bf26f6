/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import javax.speech.SpeechEvent;

public class GrammarEvent extends SpeechEvent {
    public static final int GRAMMAR_ACTIVATED = 201;
    public static final int GRAMMAR_DEACTIVATED = 202;

    public GrammarEvent(Grammar source, int id) { super(source, id); }
}
