/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public class RuleTag extends Rule {
    protected Rule rule;
    protected String tag;

    public RuleTag() { }
    public RuleTag(Rule rule, String tag) { this.rule = rule; this.tag = tag; }

    public Rule getRule() { return rule; }
    public void setRule(Rule rule) { this.rule = rule; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public Rule copy() { return new RuleTag(rule.copy(), tag); }

    public String toString() {
        boolean atom = rule instanceof RuleToken || rule instanceof RuleName;
        return (atom ? rule.toString() : "(" + rule + ")") + " {" + tag + "}";
    }
}
