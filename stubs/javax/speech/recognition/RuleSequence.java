/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public class RuleSequence extends Rule {
    protected Rule[] rules;

    public RuleSequence() { this(new Rule[0]); }
    public RuleSequence(Rule rule) { this(new Rule[] { rule }); }
    public RuleSequence(Rule[] rules) { this.rules = rules; }

    public Rule[] getRules() { return rules; }
    public void setRules(Rule[] rules) { this.rules = rules; }

    public void append(Rule rule) {
        Rule[] r = new Rule[rules.length + 1];
        System.arraycopy(rules, 0, r, 0, rules.length);
        r[rules.length] = rule;
        rules = r;
    }

    public Rule copy() {
        Rule[] r = new Rule[rules.length];
        for (int i = 0; i < r.length; i++) r[i] = rules[i].copy();
        return new RuleSequence(r);
    }

    public String toString() {
        if (rules.length == 0) return "<NULL>";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rules.length; i++) {
            if (i > 0) sb.append(' ');
            boolean group = rules[i] instanceof RuleAlternatives || rules[i] instanceof RuleSequence;
            sb.append(group ? "(" + rules[i] + ")" : rules[i].toString());
        }
        return sb.toString();
    }
}
