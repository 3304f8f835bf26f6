/*
 * Abstract base for grammar element data; property lookup returns null and update returns false
 * unless a subclass overrides them, and every subclass must supply makeSimpleClone.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

public abstract class GrammarData
{
	public static final String ID_PROP_TEXT = "text";
	
	
	public GrammarData()
	{
		super();
	}

	public Object getPropertyValue( Object key)
	{
		return null;
	}

		public boolean setPropertyValue(Object key, Object value)
	{
		return false;
	}
	
	
	public abstract GrammarData makeSimpleClone();
	
	/*
	 * Prints this element to standard output for debugging.
	 */
	public void echo()
	{
	}
	
}
