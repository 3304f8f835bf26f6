/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public class RuleCount extends Rule {
    public static final int OPTIONAL = 2;
    public static final int ONCE_OR_MORE = 3;
    public static final int ZERO_OR_MORE = 4;

    protected Rule rule;
    protected int count;

    public RuleCount() { }

    public RuleCount(Rule rule, int count) throws IllegalArgumentException {
        this.rule = rule;
        setCount(count);
    }

    public Rule getRule() { return rule; }
    public void setRule(Rule rule) { this.rule = rule; }
    public int getCount() { return count; }

    public void setCount(int count) throws IllegalArgumentException {
        if (count != OPTIONAL && count != ONCE_OR_MORE && count != ZERO_OR_MORE)
            throw new IllegalArgumentException("bad count " + count);
        this.count = count;
    }

    public Rule copy() { return new RuleCount(rule.copy(), count); }

    public String toString() {
        if (count == OPTIONAL) return "[" + rule + "]";
        boolean atom = rule instanceof RuleToken || rule instanceof RuleName;
        String r = atom ? rule.toString() : "(" + rule + ")";
        return r + (count == ONCE_OR_MORE ? "+" : "*");
    }
}
