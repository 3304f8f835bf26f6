/*
 * Represents a token inside a rule: its text, an optional language and a flag telling whether a
 * tag accompanies it. Besides plain getters and setters it exposes the language and the flag
 * through string-keyed property access using the ID_PROP_ keys; any other key goes to the base
 * class, which answers null on read and false on write. makeSimpleClone copies every field.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

public class TokenData extends RuleChildGrammarData
{
	public static final String ID_PROP_LANGUAGE = "Language";
	public static final String ID_PROP_HAS_TAG = "HasTag";

	/**
	 * Null by default; echo prints the language only when it is set.
	 */
	protected String language;
	protected String text;
	protected boolean bHasTag;

	public TokenData()
	{
		super();
		language = null;
		text = "";
		bHasTag = false;
		parentRuleId = "";
		previousSibling = null;
	}

	public TokenData(String id, String language, String text, boolean bHasTag, String parentRuleId, GrammarData previousSibling)
	{
		super(id);
		this.language = language;
		this.text = text;
		this.bHasTag = bHasTag;
		this.parentRuleId = parentRuleId;
		this.previousSibling = previousSibling;
	}

	public boolean hasTag()
	{
		return bHasTag;
	}

	public void setHasTag(boolean b)
	{
		bHasTag = b;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String string)
	{
		language = string;
	}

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
		System.out.println("TOKEN");

		System.out.println("text \t: " + getText());
		if (null != getLanguage())
			System.out.println("language: " + getLanguage());
		System.out.println("hasTag \t: " + (hasTag() ? "true" : "false"));
		System.out.println("in Rule\t: " + getParentRuleId());

		if (null != getPreviousSibling())
			System.out.println("Previous sibling msg class\t: " + getPreviousSibling().getClass().getName());
	}

	public GrammarData makeSimpleClone()
	{
		TokenData newData = new TokenData();
		newData.parentElement = this.parentElement;
		newData.previousSibling = this.previousSibling;
		newData.parentRuleId = this.parentRuleId;
		newData.targetRule = this.targetRule;
		newData.indexInParent = this.indexInParent;

		newData.text = this.text;
		newData.bHasTag = this.bHasTag;
		newData.language = this.language;
		return newData;
	}

	/**
	 * Keys are matched by their trimmed toString, so " HasTag " works; the flag comes back as the
	 * string "true" or "false".
	 */
	public Object getPropertyValue(Object id)
	{
		if (null == id)
		{
			return super.getPropertyValue(id);
		}
		else if (id.toString().trim().equals(ID_PROP_LANGUAGE))
		{
			return this.getLanguage();
		}
		else if (id.toString().trim().equals(ID_PROP_HAS_TAG))
		{
			if (hasTag())
				return "true";
			else
				return "false";
		}
		else
		{
			return super.getPropertyValue(id);
		}

	}

	/**
	 * Returns true only when the key is known and the value was applied.
	 */
	public boolean setPropertyValue(Object id, Object value)
	{
		if (null == id)
		{
			return super.setPropertyValue(id, value);
		}
		else if (id.toString().trim().equals(ID_PROP_LANGUAGE))
		{
			// The value is stored in its toString form.
			this.setLanguage(value.toString());
			return true;
		}
		else if (id.toString().trim().equals(ID_PROP_HAS_TAG))
		{
			// Matched case-insensitively after trimming: " TRUE " sets the flag, while a value
			// such as "yes" returns false and leaves the flag unchanged.
			String hasTag1 = value.toString().trim();
			if (hasTag1.equalsIgnoreCase("true"))
			{
				this.setHasTag(true);
				return true;
			}
			else if (hasTag1.equalsIgnoreCase("false"))
			{
				this.setHasTag(false);
				return true;
			}
			else
				return false;
		}
		else
			return super.setPropertyValue(id, value);

	}

}
