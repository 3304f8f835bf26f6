package com.ibm.voicetools.grammar.converter;

/**
 * One rule of a grammar: its name, scope and expansion.
 */
public class GrammarRule {
	public String m_sRuleName;
	public boolean m_fIsPublic = false;
	public RuleItem m_RuleValue = new RuleItem();
	boolean bTagsConverted = false;

	public GrammarRule(String sName, boolean fPublic) {
		m_sRuleName = sName;
		m_fIsPublic = fPublic;
	}
}
