/*
 * Turns a parsed recognition result, a javax.speech.recognition Rule tree, into JavaScript source
 * that rebuilds its semantic value. getAction writes a prolog defining a Rule constructor whose
 * conversions delegate to $value, then eval1 walks the tree recursively, appending statements to
 * the shared buffer at the current indent. Because buffer and indent are fields, repeated
 * getAction calls on one object keep appending.
 */
package com.ibm.speech.vxml;

import java.util.StringTokenizer;

import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleAlternatives;
import javax.speech.recognition.RuleParse;
import javax.speech.recognition.RuleSequence;
import javax.speech.recognition.RuleTag;
import javax.speech.recognition.RuleToken;

public class ActionTags {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/ActionTags.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:19 extracted 04/01/14 20:11:25";
    public static final String SHORT_STRING =
	"(c) Copyright Example Vendor 1998, 2000, 2001.";

    static String THIS = "value";
    static String LAST = "$";
    static String PREFIX = "$";

    StringBuffer buffer = new StringBuffer();
    String indent = "";

    private void out(String s) {
	this.buffer.append(indent + s + "\n");
    }

    private void prolog() {
	out("function Rule() {");
	out("    this.$tokens = new Array();");
	out("    this.$value = undefined;");
	out("}");
	out("");
	out("Rule.prototype.toString = function() {");
	out("    return this.$value.toString();");
	out("}");
	out("");
	out("Rule.prototype.valueOf = function() {");
	out("    return this.$value.valueOf();");
	out("}");
	out("");
    }

    /**
     * Emits a statement that joins v onto _value with one space, so tokens new then york give 'new
     * york' with no leading space.
     */
    private void appendValue(String v) {
	out("_value = _value==''? " + v + ": " +
	    "_value + ' ' + " + v);
    }

    private void eval1(Rule rule, boolean setValue) {
	if (rule instanceof RuleParse) {
	    // All rules and alternatives marked as definitions become RuleParse
	    String name = ((RuleParse)rule).getRuleName().getSimpleRuleName();
	    out("var $" + name + " = new Rule();");
	    // Each named rule gets a constructor that gathers its children's text in a local _value,
	    // which becomes $value unless tag script has already set one.
	    out("$" + name + "._constructor = function() {");
	    indent += "    ";
	    out("var _value = ''");
	    eval1(((RuleParse)rule).getRule(), true);
	    out("if (this.$value==undefined) this.$value = _value;");
	    indent = indent.substring(4);
	    out("}");
	    out("$" + name + "._constructor();");
	    out("var $ = $" + name + ";");
	    if (setValue) appendValue("$");
	} else if (rule instanceof RuleToken) {
	    if (setValue) {
	        String s = "'";
		String v = ((RuleToken)rule).getText();
		// Returning the delimiters as tokens lets each quote be escaped, so the token it's becomes
		// the JavaScript literal 'it\'s'.
		StringTokenizer tk = new StringTokenizer(v, "'", true);
		while (tk.hasMoreTokens()) {
		    String v2 = tk.nextToken();
		    if (v2.equals("'")) s += "\\";
		    s += v2;
		}
		s += "'";
		appendValue(s);
	    }
	} else if (rule instanceof RuleTag) {
	    eval1(((RuleTag)rule).getRule(), true);
	    // The tag runs as a braced block after its rule's statements, so it sees that rule's $ and
	    // _value.
	    out("{" + ((RuleTag)rule).getTag() + "}");
	} else if (rule instanceof RuleSequence) {
	    Rule[] r = ((RuleSequence)rule).getRules();
	    for (int ix = 0; ix < r.length; ix++) {
	        eval1(r[ix], true);
	    }
	} else if (rule instanceof RuleAlternatives) {
	    Rule[] r = ((RuleAlternatives)rule).getRules();
	    // Only the first alternative is walked.
	    eval1(r[0], true);
	}
    }

    String getAction(Rule rule) {
	prolog();
	eval1(rule, false);
	return buffer.toString();
    }
                     
}
