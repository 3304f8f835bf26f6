/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public interface RuleGrammar extends Grammar {
    Rule ruleForJSGF(String JSGFText) throws GrammarException;
    void setRule(String ruleName, Rule rule, boolean isPublic) throws NullPointerException, IllegalArgumentException;
    Rule getRule(String ruleName);
    boolean isRulePublic(String ruleName) throws IllegalArgumentException;
    String[] listRuleNames();
    boolean isEnabled(String ruleName) throws IllegalArgumentException;
    void setEnabled(String ruleName, boolean enabled) throws IllegalArgumentException;
    void setEnabled(String[] ruleNames, boolean enabled) throws IllegalArgumentException;
    RuleName resolve(RuleName ruleName) throws GrammarException;
    void addImport(RuleName importName);
    RuleName[] listImports();
    RuleParse parse(String text, String ruleName) throws GrammarException;
    RuleParse parse(String[] tokens, String ruleName) throws GrammarException;
    RuleParse parse(FinalRuleResult finalRuleResult, int nBest, String ruleName) throws GrammarException;
}
