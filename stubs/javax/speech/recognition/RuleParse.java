/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

import java.util.Vector;

/** The parse of a text against a rule: the rule name with the matched expansion below it. */
public class RuleParse extends Rule {
    protected RuleName ruleName;
    protected Rule rule;

    public RuleParse() { }
    public RuleParse(RuleName ruleName, Rule rule) { this.ruleName = ruleName; this.rule = rule; }

    public RuleName getRuleName() { return ruleName; }
    public void setRuleName(RuleName ruleName) { this.ruleName = ruleName; }
    public Rule getRule() { return rule; }
    public void setRule(Rule rule) { this.rule = rule; }

    /** The tags met in the parse, in order. */
    public String[] getTags() {
        Vector v = new Vector();
        tags(rule, v);
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    private static void tags(Rule r, Vector v) {
        if (r instanceof RuleTag) {
            tags(((RuleTag) r).getRule(), v);
            v.addElement(((RuleTag) r).getTag());
        } else if (r instanceof RuleParse) {
            tags(((RuleParse) r).getRule(), v);
        } else if (r instanceof RuleSequence) {
            Rule[] rs = ((RuleSequence) r).getRules();
            for (int i = 0; i < rs.length; i++) tags(rs[i], v);
        } else if (r instanceof RuleAlternatives) {
            Rule[] rs = ((RuleAlternatives) r).getRules();
            for (int i = 0; i < rs.length; i++) tags(rs[i], v);
        } else if (r instanceof RuleCount) {
            tags(((RuleCount) r).getRule(), v);
        }
    }

    public Rule copy() { return new RuleParse((RuleName) ruleName.copy(), rule.copy()); }
    public String toString() { return "(" + ruleName + " = " + rule + ")"; }
}
