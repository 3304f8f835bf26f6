/*
 * Represents an item element of a rule that can hold an ordered list of child elements. addChild
 * links each new child to this item as parent, gives it this item's parent rule id, and points it
 * at the last GrammarData already in the list as previous sibling before appending it. The child
 * list is created lazily with capacity 3, and getChildrenSize reports 0 without creating it. echo
 * prints the item and then walks the children recursively, and makeSimpleClone copies the scalar
 * fields while leaving the clone with no children and no target rule.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

import java.util.ArrayList;
import java.util.List;

public class ItemData extends RuleChildGrammarData
{
	public static final String ID_PROP_REPEAT = "repeat";
	public static final String ID_PROP_REPEAT_PROB = "repeat-prob";
	public static final String ID_PROP_LANGUAGE = "Language";
	public static final String ID_PROP_WEIGHT = "weight";

	/**
	 * Starts as null, unlike the other string fields; echo prints repeat, repeat-prob, weight and
	 * language only when it is non-null.
	 */
	protected String language = null;
	protected String text = "";
	protected String repeatProb = "";
	protected String repeat = "";
	protected String weight = "";
	protected List children;

	public ItemData()
	{
		super();
		parentRuleId = "";
		previousSibling = null;
	}

	/**
	 * super(id) stores id as the parent rule id; the previousSibling argument is kept as given,
	 * and no child list is created yet.
	 */
	public ItemData(String id, String language, String text, GrammarData previousSibling, String repeatProb, String repeat, String weight)
	{
		super(id);
		this.language = language;
		this.text = text;
		this.repeat = repeat;
		this.repeatProb = repeatProb;
		this.weight = weight;
		this.previousSibling = previousSibling;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String string)
	{
		language = string;
	}

	/**
	 * A null text, for instance one passed to the constructor, is replaced by "" and stored, so
	 * callers never get null back.
	 */
	public String getText()
	{
		if (null == text)
			text = "";

		return text;
	}

	public void setText(String string)
	{
		this.text = string;
	}

	public void echo()
	{
		System.out.println("ITEM");

		System.out.println("text \t: " + getText());
		if (null != getLanguage())
			System.out.println("repeat: " + getRepeat());
		if (null != getLanguage())
			System.out.println("repeat-prob: " + getRepeatProb());
		if (null != getLanguage())
			System.out.println("weight: " + getWeight());
		if (null != getLanguage())
			System.out.println("language: " + getLanguage());
		System.out.println("in Rule\t: " + getParentRuleId());

		if (null != getPreviousSibling())
			System.out.println("Previous sibling msg class\t: " + getPreviousSibling().getClass().getName());

		if (null != children)
		{
			System.out.println("Begin Children :  -----------------");
			Object child = null;
			for (int i = 0; i < children.size(); i++)
			{
				child = children.get(i);
				if (null != child && child instanceof GrammarData)
					((GrammarData) child).echo();
			}
			System.out.println("End Children :  -----------------");
		}
	}

	public String getRepeat()
	{
		return repeat;
	}

	public String getRepeatProb()
	{
		return repeatProb;
	}

	public String getWeight()
	{
		return weight;
	}

	public void setRepeat(String string)
	{
		repeat = string;
	}

	public void setRepeatProb(String string)
	{
		repeatProb = string;
	}

	public void setWeight(String string)
	{
		weight = string;
	}

	/**
	 * Adding to getChildren directly skips the parent, rule id, previous sibling and index that
	 * are set here.
	 */
	public void addChild(RuleChildGrammarData newChildElement)
	{
		newChildElement.setParentElement(this);
		newChildElement.setParentRuleId(getParentRuleId());

		if (getChildren().size() > 0)
		{
			Object last = null;
			int i = getChildren().size();
			// Walks back from the end to the nearest GrammarData element; with two children
			// already present, i ends at 1, so element 1 becomes the previous sibling and 1 is
			// recorded as the index in parent.
			do
			{
				i--;
				last = getChildren().get(i);
			} while ( last != null && !(last instanceof GrammarData) && i>=0 );
			if (last instanceof GrammarData && i>=0)
			{

				newChildElement.setPreviousSibling( (GrammarData) last);
				newChildElement.setIndexInParent( i);
			} else
			{
				System.out.println("Error setting previous sibling in ItemData#addChild");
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
	 * Returns null when i is outside 0..size-1 or the element there is not a RuleChildGrammarData;
	 * the call also creates the empty list if none exists.
	 */
	public RuleChildGrammarData getChild( int i)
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

	/**
	 * The clone shares the same parent element and previous sibling objects, has no children, and
	 * leaves indexInParent at -1.
	 */
	public GrammarData makeSimpleClone()
	{
		ItemData newData = new ItemData();
		newData.language = this.language;
		newData.parentElement = this.parentElement;
		newData.parentRuleId = this.parentRuleId;
		newData.previousSibling = this.previousSibling;
		newData.repeat = this.repeat;
		newData.repeatProb = this.repeatProb;
		newData.targetRule = null;
		newData.text = this.text;
		newData.weight = this.weight;
		newData.children = null;
		return newData;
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

}
