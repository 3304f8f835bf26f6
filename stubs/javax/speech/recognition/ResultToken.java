/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public interface ResultToken {
    Result getResult();
    String getSpokenText();
}
