package com.ibm.voicetools.grammar.bnf;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

/**
 * Splits a BNF grammar into header (#...; and !...; statements), comment, annotation ({...}), translation (-> ... up to the end of the rule),
 * root rule (<<...>>) and non-terminal (<...>) partitions.
 */
public class BNFSEFPartitionScanner extends RuleBasedPartitionScanner {

	public BNFSEFPartitionScanner() {
		Token comment = new Token("__bnf_comment");
		Token header = new Token("__bnf_header");
		setPredicateRules(new IPredicateRule[] {
				new EndOfLineRule("//", comment),
				new MultiLineRule("/*", "*/", comment),
				new MultiLineRule("#", ";", header),
				new MultiLineRule("!", ";", header),
				new MultiLineRule("{", "}", new Token("__bnf_annotation")),
				new SingleLineRule("<<", ">>", new Token("__bnf_pubrule")),
				new SingleLineRule("<", ">", new Token("__bnf_nonterm")),
				new SingleLineRule("->", ".", new Token("__bnf_translation"), (char) 0, true) });
	}
}
