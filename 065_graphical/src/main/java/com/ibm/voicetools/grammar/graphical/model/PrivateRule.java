package com.ibm.voicetools.grammar.graphical.model;

/**
 * A rule declaration of scope private.
 */
public class PrivateRule extends Rule {
	public PrivateRule() {
		scope = PRIVATE_RULE_SCOPE;
	}
}
