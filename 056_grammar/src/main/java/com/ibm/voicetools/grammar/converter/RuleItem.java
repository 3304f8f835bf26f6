package com.ibm.voicetools.grammar.converter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A unit of a rule expansion. A token or a rule reference holds one String (the words or the rule
 * name); a group holds RuleItems, with the String "|" between alternatives. Optional, repeat and
 * weight are marks on the unit, and its tags follow it.
 */
public class RuleItem extends ArrayList {
	public static final String ALT = "|";

	public boolean m_fRuleRef = false;
	public boolean m_fOptional = false;
	/** 0, '*' or '+' */
	public char m_cRepeat = 0;
	/** the weight of the alternative this unit starts, or null */
	public String m_sWeight = null;
	public LinkedList m_TagList = new LinkedList();

	public void addTag(TagItem t) {
		m_TagList.add(t);
	}

	public boolean isGroup() {
		return size() == 0 || !(get(0) instanceof String);
	}

	/**
	 * The unit as JSGF-like text: a rule reference gives its bare name, an optional unit is put in
	 * brackets.
	 */
	public String toString() {
		String s;
		if (!isGroup()) {
			s = (String) get(0);
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < size(); i++) {
				if (i > 0)
					sb.append(' ');
				sb.append(get(i).toString());
			}
			s = m_fOptional ? sb.toString() : "(" + sb + ")";
		}
		return m_fOptional ? "[" + s + "]" : s;
	}
}
