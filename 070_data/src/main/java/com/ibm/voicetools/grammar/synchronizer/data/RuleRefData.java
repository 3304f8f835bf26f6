/*
 * Represents a reference from inside a rule to another rule, given by a URI, a media type and a
 * special value. getURI, which getText also returns, normalises the stored URI by trimming it and,
 * unless the type is the ABNF type, dropping a leading '#'. makeSimpleClone copies every field,
 * including indexInParent and targetRule.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

public class RuleRefData extends RuleChildGrammarData
{
	public static final String TYPE_SRG_XML = "application/srgs+xml";
	public static final String TYPE_SRG_ABNF = "application/srgs";
	public static final String TYPE_SRG_UNSET = "";

	public static final String SPECIAL_UNSET = "";
	public static final String SPECIAL_NULL = "NULL";
	public static final String SPECIAL_VOID = "VOID";
	public static final String SPECIAL_GARBAGE = "GARBAGE";

	public static final String ID_PROP_TYPE = "ruleref_type";
	public static final String ID_PROP_SPECIAL = "ruleref_special";

	protected String special;
	protected String uri;
	// type may be null
	protected String type;

	public RuleRefData()
	{
		super();
		parentRuleId = "";
		previousSibling = null;
		uri = "";
		special = "";
		type = "";
	}

	/**
	 * super(id) stores id as the parent rule id before the parentRuleId argument overwrites it;
	 * special always starts as SPECIAL_UNSET.
	 */
	public RuleRefData(String id, String type, String uri, boolean rule, String parentRuleId, GrammarData previousSibling)
	{
		super(id);
		this.uri = uri;
		this.type = type;
		this.special = SPECIAL_UNSET;
		this.parentRuleId = parentRuleId;
		this.previousSibling = previousSibling;
	}

	public String getURI()
	{
		// The stored field itself changes from null to "", so later reads see "" as well.
		if (null == uri)
			uri = "";

		String str = uri.trim();
		if (str.equals(""))
			return str;

		// A null type also takes this branch. Example: " #main " with type application/srgs+xml
		// gives "main"; with application/srgs it stays "#main".
		if ( !TYPE_SRG_ABNF.equals(type))
			if (str.substring(0, 1).equals("#"))
				str = str.substring(1); // clip off #

		return str;
	}
	public void setURI(String string)
	{
		uri = string;
	}
	public void setType(String string)
	{
		type = string;
	}
	public void echo()
	{
		System.out.println("RULE REFERENCE:");

		System.out.println("uri \t: " + getURI());
		System.out.println("type \t: " + getType());
		System.out.println("special : " + getSpecial());
		System.out.println("in Rule\t: " + getParentRuleId());

		if (null != getPreviousSibling())
			System.out.println("Previous sibling msg class\t: " + getPreviousSibling().getClass().getName());
	}
	/**
	 * Can return null when a null type was passed to the constructor or to setType.
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Returns the special.
	 * @return String
	 */
	public String getSpecial()
	{
		return special;
	}

	/**
	 * Sets the special.
	 * @param special The special to set
	 */
	public void setSpecial(String special)
	{
		this.special = special;
	}

	public String getText()
	{
		return getURI();
	}

	public GrammarData makeSimpleClone()
	{
		RuleRefData newData = new RuleRefData();
		newData.parentElement = this.parentElement;
		newData.previousSibling = this.previousSibling;
		newData.parentRuleId = this.parentRuleId;
		newData.targetRule = this.targetRule;
		newData.indexInParent = this.indexInParent;

		newData.special = this.special;
		newData.type = this.type;
		newData.uri = this.uri;
		return newData;
	}

}
