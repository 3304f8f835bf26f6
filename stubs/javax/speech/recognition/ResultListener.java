/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import java.util.EventListener;

public interface ResultListener extends EventListener {
    void resultCreated(ResultEvent e);
    void resultUpdated(ResultEvent e);
    void grammarFinalized(ResultEvent e);
    void resultAccepted(ResultEvent e);
    void resultRejected(ResultEvent e);
}
