/*
 * Represents a tag inside a rule, holding its text alongside the parent, sibling and rule links
 * from the base class. makeSimpleClone copies every field, including target rule and index in
 * parent.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

public class TagData extends RuleChildGrammarData
{
	protected String text;

	public TagData()
	{
		super();
		text = "";
		parentRuleId = "";
		previousSibling = null;
	}

	/**
	 * super(id) stores id as the parent rule id; the parentRuleId argument then overwrites it.
	 */
	public TagData(String id, String text, String parentRuleId, GrammarData previousSibling)
	{
		super(id);
		this.text = text;
		this.parentRuleId = parentRuleId;
		this.previousSibling = previousSibling;
	}

	/**
	 * A null text becomes "" and is stored.
	 */
	public String getText()
	{
		if (null == text)
			text = "";

		return text;
	}

	public void setText(String string)
	{
		text = string;
	}

	public void echo()
	{
		System.out.println("TAG");

		System.out.println("text \t: " + getText());
		System.out.println("in Rule\t: " + getParentRuleId());
		if (null != getPreviousSibling())
			System.out.println("Previous sibling msg class\t: " + getPreviousSibling().getClass().getName());
	}

	public GrammarData makeSimpleClone()
	{
		TagData newData = new TagData();
		newData.parentElement = this.parentElement;
		newData.previousSibling = this.previousSibling;
		newData.parentRuleId = this.parentRuleId;
		newData.targetRule = this.targetRule;
		newData.indexInParent = this.indexInParent;
		newData.text = this.text;
		return newData;
	}

}
