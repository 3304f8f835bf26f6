/*
 * Shared base for elements that live inside a rule, holding the id of the enclosing rule, the
 * parent element, the previous sibling, an index in the parent and an untyped target rule
 * reference. Subclasses must supply their text.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

public abstract class RuleChildGrammarData extends GrammarData
{
	protected String parentRuleId;
	protected GrammarData previousSibling;
	protected Object targetRule = null;
	protected GrammarData parentElement;
	/**
	 * Stays -1 until a parent's addChild or a clone sets it.
	 */
	protected int indexInParent = -1;

	public RuleChildGrammarData()
	{
		super();
		parentRuleId = null;
	}

	/**
	 * The argument is stored as the parent rule id.
	 */
	public RuleChildGrammarData(String id)
	{
		super();
		parentRuleId = id;
	}

	public String getParentRuleId()
	{
		return parentRuleId;
	}

	public void setParentRuleId(String string)
	{
		parentRuleId = string;
	}

	public GrammarData getPreviousSibling()
	{
		return previousSibling;
	}

	public void setPreviousSibling(GrammarData data)
	{
		previousSibling = data;
	}

	public GrammarData getParentElement()
	{
		return parentElement;
	}

	public void setParentElement(GrammarData data)
	{
		parentElement = data;
	}

	public void setTargetRule(Object object)
	{
		targetRule = object;
	}

	public Object getTargetRule()
	{
		return targetRule;
	}

	public abstract String getText();

	public int getIndexInParent()
	{
		return indexInParent;
	}

	public void setIndexInParent(int i)
	{
		indexInParent = i;
	}

}
