/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public interface FinalRuleResult extends FinalResult {
    int getNumberGuesses() throws ResultStateError;
    ResultToken[] getAlternativeTokens(int nBest) throws ResultStateError;
    RuleGrammar getRuleGrammar(int nBest) throws ResultStateError;
    String getRuleName(int nBest) throws ResultStateError;
    String[] getTags() throws ResultStateError;
}
