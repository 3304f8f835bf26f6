/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

/** A reference to a rule: [packageName.]simpleGrammarName.simpleRuleName, written &lt;name&gt;. */
public class RuleName extends Rule {
    public static final RuleName NULL = new RuleName("NULL");
    public static final RuleName VOID = new RuleName("VOID");

    protected String fullRuleName;
    protected String packageName;
    protected String simpleGrammarName;
    protected String simpleRuleName;

    public RuleName() { }

    public RuleName(String ruleName) { setRuleName(ruleName); }

    public RuleName(String packageName, String simpleGrammarName, String simpleRuleName) {
        String grammar = simpleGrammarName;
        if (packageName != null) grammar = packageName + "." + simpleGrammarName;
        setRuleName(grammar == null ? simpleRuleName : grammar + "." + simpleRuleName);
    }

    public String getRuleName() { return fullRuleName; }

    /** Takes a name with or without the angle brackets and splits it at its dots. */
    public void setRuleName(String ruleName) {
        String name = ruleName;
        if (name.startsWith("<") && name.endsWith(">")) name = name.substring(1, name.length() - 1);
        fullRuleName = name;
        int dot = name.lastIndexOf('.');
        simpleRuleName = name.substring(dot + 1);
        if (dot < 0) {
            simpleGrammarName = packageName = null;
            return;
        }
        String grammar = name.substring(0, dot);
        int gdot = grammar.lastIndexOf('.');
        simpleGrammarName = grammar.substring(gdot + 1);
        packageName = gdot < 0 ? null : grammar.substring(0, gdot);
    }

    public String getPackageName() { return packageName; }
    public String getSimpleGrammarName() { return simpleGrammarName; }
    public String getSimpleRuleName() { return simpleRuleName; }

    public String getFullGrammarName() {
        if (packageName != null) return packageName + "." + simpleGrammarName;
        return simpleGrammarName;
    }

    /** The special rules NULL and VOID keep their identity. */
    public Rule copy() {
        if (this == NULL || this == VOID) return this;
        return new RuleName(fullRuleName);
    }

    public String toString() { return "<" + fullRuleName + ">"; }
}
