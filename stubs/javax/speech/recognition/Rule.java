/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import java.io.Serializable;

/** A rule expansion of a rule grammar; toString gives its JSGF text. */
public abstract class Rule implements Serializable {
    public abstract Rule copy();
    public abstract String toString();
}
