/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public interface Grammar {
    int RECOGNIZER_FOCUS = 60;
    int RECOGNIZER_MODAL = 61;
    int GLOBAL = 62;

    Recognizer getRecognizer();
    String getName();
    void setEnabled(boolean enabled);
    boolean isEnabled();
    void setActivationMode(int mode) throws IllegalArgumentException;
    int getActivationMode();
    boolean isActive();
    void addGrammarListener(GrammarListener listener);
    void removeGrammarListener(GrammarListener listener);
    void addResultListener(ResultListener listener);
    void removeResultListener(ResultListener listener);
}
