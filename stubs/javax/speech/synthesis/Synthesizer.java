/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.synthesis;

import javax.speech.Engine;
import javax.speech.EngineStateError;

public interface Synthesizer extends Engine {
    void cancelAll() throws EngineStateError;
}
