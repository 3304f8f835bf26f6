/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public interface Result {
    int UNFINALIZED = 300;
    int ACCEPTED = 301;
    int REJECTED = 302;

    int getResultState();
    Grammar getGrammar();
    ResultToken[] getBestTokens();
}
