/*
 * Supplies the rules of an ABNF document partition scanner. RuleBasedPartitionScanner tries them
 * in array order at each position, and the first match wins.
 */
package com.ibm.voicetools.grammar.abnf.srceditor;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

/**
 * Splits an ABNF grammar into javadoc, comment, header (#ABNF and the self-identifying
 * statements), tag, public rule name and rule reference partitions; the partition types are those
 * of the JSGF editor.
 */
public class GrammarPartitionScanner extends RuleBasedPartitionScanner {

	public GrammarPartitionScanner() {
		// Block and line comments share one token, and every header statement shares another.
		Token comment = new Token("__jsgf_comment");
		Token header = new Token("__jsgf_header");
		setPredicateRules(new IPredicateRule[] {
				new MultiLineRule("/**", "*/", new Token("__java_javadoc")),
				new MultiLineRule("/*", "*/", comment),
				new EndOfLineRule("//", comment),
				new MultiLineRule("#ABNF", ";", header),
				new MultiLineRule("language ", ";", header),
				new MultiLineRule("mode ", ";", header),
				new MultiLineRule("root ", ";", header),
				new MultiLineRule("tag-format ", ";", header),
				new MultiLineRule("meta ", ";", header),
				new MultiLineRule("lexicon ", ";", header),
				new MultiLineRule("base ", ";", header),
				new MultiLineRule("{!{", "}!}", new Token("__jsgf_tag")),
				new MultiLineRule("{", "}", new Token("__jsgf_tag"), '\\'),
				new SingleLineRule("public $", " ", new Token("__jsgf_pub"), (char) 0, true),
				new SingleLineRule("$<", ">", new Token("__non_term")),
				new SingleLineRule("$", " ", new Token("__non_term"), (char) 0, true) });
	}
}
