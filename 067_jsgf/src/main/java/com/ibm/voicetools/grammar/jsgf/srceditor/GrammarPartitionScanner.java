/*
 * Defines the partition types that the source viewer configuration colours, by handing a fixed
 * list of start/end rules to the rule-based partition scanner.
 */
package com.ibm.voicetools.grammar.jsgf.srceditor;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

/**
 * Splits a JSGF grammar into javadoc, comment, header (#JSGF, grammar and import statements), tag,
 * public rule name and rule reference partitions.
 */
public class GrammarPartitionScanner extends RuleBasedPartitionScanner {

	public GrammarPartitionScanner() {
		Token comment = new Token("__jsgf_comment");
		Token header = new Token("__jsgf_header");
		setPredicateRules(new IPredicateRule[] {
				new MultiLineRule("/**", "*/", new Token("__java_javadoc")),
				new MultiLineRule("/*", "*/", comment),
				new EndOfLineRule("//", comment),
				new MultiLineRule("#JSGF", ";", header),
				new MultiLineRule("grammar ", ";", header),
				new MultiLineRule("import ", ";", header),
				new MultiLineRule("{", "}", new Token("__jsgf_tag"), '\\'),
				new SingleLineRule("public <", ">", new Token("__jsgf_pub")),
				new SingleLineRule("<", ">", new Token("__non_term")) });
	}
}
