/*
 * Represents a one-of choice inside a rule, holding an ordered list of alternative child elements.
 * addChild sets each child's parent to this element and its parent rule id to this element's, and
 * links it to the last GrammarData already listed as its previous sibling. The list is created
 * lazily on the first getChildren call. The element has no text of its own, so getText is always
 * empty.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

import java.util.ArrayList;
import java.util.List;

public class OneOfData extends RuleChildGrammarData
{
	protected String language;
	protected List children;

	public OneOfData()
	{
		super();
		parentRuleId = "";
		previousSibling = null;
		language = "";
	}

	/**
	 * super(id) first stores id as the parent rule id, then the parentRuleId argument overwrites
	 * it.
	 */
	public OneOfData(String id, String language, String parentRuleId, GrammarData previousSibling)
	{
		super(id);
		this.parentRuleId = parentRuleId;
		this.previousSibling = previousSibling;
		this.language = language;
	}

	public String getText()
	{
		return "";
	}

	public void echo()
	{
		System.out.println("ONE OF");

		System.out.println("in Rule\t: " + getParentRuleId());

		if (null != getPreviousSibling())
			System.out.println("Previous sibling msg class\t: " + getPreviousSibling().getClass().getName());

		if (null != children)
		{
			System.out.println("Begin One-of Children :  -----------------");
			Object child = null;
			for (int i = 0; i < children.size(); i++)
			{
				child = children.get(i);
				if (null != child && child instanceof GrammarData)
					((GrammarData) child).echo();
			}
			System.out.println("End One-of Children :  -----------------");
		}
	}

	/**
	 * The child takes this element's parent rule id as it is at the time of the call; changing
	 * this element's rule id later does not update children already added.
	 */
	public void addChild(RuleChildGrammarData newChildElement)
	{
		newChildElement.setParentElement(this);
		newChildElement.setParentRuleId(getParentRuleId());

		if (getChildren().size() > 0)
		{
			Object last = null;
			// With three GrammarData children present the scan stops at i = 2, so element 2
			// becomes the previous sibling and 2 is stored as the index in parent.
			int i = getChildren().size();
			do
			{
				i--;
				last = getChildren().get(i);
			} while ( last != null && !(last instanceof GrammarData) && i >= 0 );

			if (last instanceof GrammarData && i >= 0)
			{

				newChildElement.setPreviousSibling( (GrammarData) last);
				newChildElement.setIndexInParent( i);
			} else
			{
				System.out.println("Error setting previous sibling in OneOfData#addChild");
				newChildElement.setPreviousSibling(null);
				newChildElement.setIndexInParent( 0);
			}
		} else
		{
			newChildElement.setPreviousSibling(null);
			newChildElement.setIndexInParent( 0);
		}
		getChildren().add(newChildElement);
	}

	/**
	 * Returns the children.
	 * @return List
	 */
	public List getChildren()
	{
		if (null == children)
		{
			children = new ArrayList(3);
		}
		return children;
	}
	/**
	 * Returns the childrenSize. Returns 0 if no children were added yet.
	 * @return int
	 */
	public int getChildrenSize()
	{
		if (null == children)
			return 0;
		else
			return children.size();
	}

	public RuleChildGrammarData getChild(int i)
	{
		if ( (i >= 0) && (i < getChildren().size()))
		{
			Object o = getChildren().get(i);
			if ( !(o instanceof RuleChildGrammarData))
				return null;
			else
				return (RuleChildGrammarData) o;
		}
		return null;
	}

	public void setLanguage(String string)
	{
		language = string;
	}
	public String getLanguage()
	{
		return language;
	}

	/**
	 * Unlike ItemData's clone, this one keeps targetRule; children are not copied and
	 * indexInParent stays -1.
	 */
	public GrammarData makeSimpleClone()
	{
		OneOfData newData = new OneOfData();
		newData.language = this.language;
		newData.parentElement = this.parentElement;
		newData.previousSibling = this.previousSibling;
		newData.parentRuleId = this.parentRuleId;
		newData.targetRule = this.targetRule;
		newData.children = null;
		return newData;
	}

}
