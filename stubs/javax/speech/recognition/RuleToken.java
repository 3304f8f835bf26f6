/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public class RuleToken extends Rule {
    protected String text;

    public RuleToken() { }
    public RuleToken(String text) { this.text = text; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public Rule copy() { return new RuleToken(text); }

    /** Quotes the token when it holds white space, quotes or backslashes. */
    public String toString() {
        boolean plain = text.length() > 0;
        for (int i = 0; i < text.length() && plain; i++) {
            char c = text.charAt(i);
            plain = !Character.isWhitespace(c) && c != '"' && c != '\\';
        }
        if (plain) return text;
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }
}
