package com.ibm.voicetools.grammar.graphical.model;

/**
 * The grammar's root rule (a public rule named by the grammar's root attribute).
 */
public class RootRule extends Rule {
	public RootRule() {
		scope = PUBLIC_RULE_SCOPE;
	}
}
