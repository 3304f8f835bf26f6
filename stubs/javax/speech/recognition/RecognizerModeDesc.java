/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import java.util.Locale;

import javax.speech.EngineModeDesc;

public class RecognizerModeDesc extends EngineModeDesc {
    private Boolean dictationGrammarSupported;
    private SpeakerProfile[] profiles;

    public RecognizerModeDesc() { }
    public RecognizerModeDesc(Locale locale, Boolean dictationGrammarSupported) {
        super(locale);
        this.dictationGrammarSupported = dictationGrammarSupported;
    }

    public Boolean isDictationGrammarSupported() { return dictationGrammarSupported; }
    public void setDictationGrammarSupported(Boolean dictationGrammarSupported) { this.dictationGrammarSupported = dictationGrammarSupported; }
    public SpeakerProfile[] getSpeakerProfiles() throws SecurityException { return profiles; }
    public void setSpeakerProfiles(SpeakerProfile[] profiles) { this.profiles = profiles; }
}
