/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public class RuleAlternatives extends Rule {
    protected Rule[] rules;
    protected float[] weights;

    public RuleAlternatives() { this(new Rule[0]); }
    public RuleAlternatives(Rule rule) { this(new Rule[] { rule }); }
    public RuleAlternatives(Rule[] rules) { this.rules = rules; }

    public RuleAlternatives(Rule[] rules, float[] weights) throws IllegalArgumentException {
        this.rules = rules;
        setWeights(weights);
    }

    public Rule[] getRules() { return rules; }

    public void setRules(Rule[] rules) {
        if (weights != null && rules.length != weights.length) weights = null;
        this.rules = rules;
    }

    public float[] getWeights() { return weights; }

    /** Weights are one per alternative, none negative; null clears them. */
    public void setWeights(float[] weights) throws IllegalArgumentException {
        if (weights != null) {
            if (weights.length != rules.length) throw new IllegalArgumentException("one weight per alternative");
            for (int i = 0; i < weights.length; i++)
                if (weights[i] < 0.0f) throw new IllegalArgumentException("negative weight");
        }
        this.weights = weights;
    }

    public void append(Rule rule) {
        Rule[] r = new Rule[rules.length + 1];
        System.arraycopy(rules, 0, r, 0, rules.length);
        r[rules.length] = rule;
        rules = r;
        weights = null;
    }

    public Rule copy() {
        Rule[] r = new Rule[rules.length];
        for (int i = 0; i < r.length; i++) r[i] = rules[i].copy();
        return new RuleAlternatives(r, weights == null ? null : weights.clone());
    }

    public String toString() {
        if (rules.length == 0) return "<VOID>";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rules.length; i++) {
            if (i > 0) sb.append(" | ");
            if (weights != null) sb.append("/" + weights[i] + "/ ");
            sb.append(rules[i] instanceof RuleAlternatives ? "(" + rules[i] + ")" : rules[i].toString());
        }
        return sb.toString();
    }
}
