/*
 * Describes one grammar rule: its id, its scope as one of the three SCOPE_ constants, and the ids
 * of the rules before and after it. makeSimpleClone copies id, scope and both neighbour ids but
 * not index, so a clone starts at -1.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

public class RuleData extends GrammarData
{
	/**
	 * Same key string as GrammarData.ID_PROP_TEXT.
	 */
	public static final String ID_PROP_ID = "text";
	public static final String ID_PROP_SCOPE = "scope";
	public static final int SCOPE_PRIVATE = 0;
	public static final int SCOPE_PUBLIC = 1;
	public static final int SCOPE_ROOT = 2;

	protected String id;
	protected int scope;

	/**
	 * Stays -1 until setIndex is called.
	 */
	protected int index = -1;
	protected String idRuleBefore = null;
	protected String idRuleAfter = null;

	public RuleData()
	{
		super();
		scope = SCOPE_PRIVATE;
		id = "";
	}

	/**
	 * Leaves both neighbour rule ids null.
	 */
	public RuleData(String id, int scope)
	{
		super();
		this.id = id;
		this.scope = scope;
	}

	public RuleData(String id, int scope, String idRuleBefore, String idRuleAfter)
	{
		super();
		this.id = id;
		this.scope = scope;
		this.idRuleBefore = idRuleBefore;
		this.idRuleAfter = idRuleAfter;
	}

	/**
	 * A null id is replaced by "" and stored, so getId never returns null.
	 */
	public String getId()
	{
		if (null == id)
			id = "";

		return id;
	}

	public void setId(String string)
	{
		id = string;
	}

	public int getScope()
	{
		return scope;
	}

	public void setScope(int i)
	{
		scope = i;
	}

	public String getIdRuleAfter()
	{
		return idRuleAfter;
	}

	public String getIdRuleBefore()
	{
		return idRuleBefore;
	}

	public void setIdRuleAfter(String string)
	{
		idRuleAfter = string;
	}

	public void setIdRuleBefore(String string)
	{
		idRuleBefore = string;
	}

	public GrammarData makeSimpleClone()
	{
		RuleData ruleData = new RuleData();
		ruleData.id = this.id;
		ruleData.idRuleAfter = this.idRuleAfter;
		ruleData.idRuleBefore = this.idRuleBefore;
		ruleData.scope = this.scope;
		return ruleData;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int i)
	{
		index = i;
	}

}
