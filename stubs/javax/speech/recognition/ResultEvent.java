/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import javax.speech.SpeechEvent;

public class ResultEvent extends SpeechEvent {
    public static final int RESULT_CREATED = 801;
    public static final int RESULT_UPDATED = 802;
    public static final int GRAMMAR_FINALIZED = 803;
    public static final int RESULT_ACCEPTED = 804;
    public static final int RESULT_REJECTED = 805;

    protected boolean tokenFinalized;
    protected boolean unfinalizedTokensChanged;

    public ResultEvent(Result source, int id) { super(source, id); }

    public ResultEvent(Result source, int id, boolean tokenFinalized, boolean unfinalizedTokensChanged) {
        super(source, id);
        this.tokenFinalized = tokenFinalized;
        this.unfinalizedTokensChanged = unfinalizedTokensChanged;
    }
}
