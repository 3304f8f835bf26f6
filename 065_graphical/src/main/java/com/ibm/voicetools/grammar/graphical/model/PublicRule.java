package com.ibm.voicetools.grammar.graphical.model;

/**
 * A rule declaration of scope public.
 */
public class PublicRule extends Rule {
	public PublicRule() {
		scope = PUBLIC_RULE_SCOPE;
	}
}
