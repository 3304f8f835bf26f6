/*
 * Holds one ECMAScript value for the debugger: a type name and either a scalar value string or a
 * list of child variables, plus a copy of that list sorted by name. Setting a non-null scalar
 * clears the children, and setting a non-empty child list clears the scalar, so after either
 * setter only one of the two is in force. Each real change of type, value or children calls
 * setModified(true) on the parent variable, if there is one. The class is its own Comparator, so
 * getVariables gives children ordered by name ignoring case, while getUnsortedVariables keeps the
 * order they were given in.
 */
package com.ibm.voicetools.debug.vxml.model;

import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

public class ECMAScriptValue extends VoiceXMLDebugElement implements IValue, Comparator
{
	public final static String UNDEFINED = "undefined";
	public final static String NULL = "null";
	public final static String VALUE_TRUE = "true";
	public final static String VALUE_FALSE = "false";
	public final static String TYPE_STRING = "String";
	public final static String TYPE_NUMBER = "Number";
	public final static String TYPE_OBJECT = "Object";
	public final static String TYPE_ARRAY = "Array";
	public final static String TYPE_BOOLEAN = "Boolean";
	public final static String TYPE_UNKNOWN = "Undefined";
	/**
	 * Shared empty array used as the default and whenever a scalar replaces the children; its
	 * runtime type is ECMAScriptVariable[], so the array casts in toString and setVariables
	 * succeed on it.
	 */
	private final static IVariable[] EMPTY_VARIABLE_LIST = new ECMAScriptVariable[0];
	private ECMAScriptVariable parent = null;
	private String typeName = null;
	private String value = null;
	private IVariable[] variables = EMPTY_VARIABLE_LIST;
	private IVariable[] sortedVariables = EMPTY_VARIABLE_LIST;

	public ECMAScriptValue(ECMAScriptVariable parent, VoiceXMLDebugTarget target)
	{
		super(target);
		setParent(parent);
	}

	public void setParent(ECMAScriptVariable parent)
	{
		this.parent = parent;
	}

	// methods from IValue interface

	public String getReferenceTypeName() throws DebugException
	{		
		return typeName;
	}

	public String getValueString() throws DebugException
	{
		// A missing value shows as undefined, and String values are quoted, so type String with
		// value a b shows as 'a b'.
		if(value == null)
			return UNDEFINED;
			
		if(TYPE_STRING.equals(this.getReferenceTypeName()))
			return "'" + value + "'";
		else
			return value;
	}

	public String getValueString(String aValueString) throws DebugException
	{
		// Formats an outside string the way the stored value would be shown, but null and
		// undefined pass through unquoted; a null argument with type String gives 'null'.
		if(aValueString != null && (aValueString.equals(NULL) || aValueString.equals(UNDEFINED)))
			return aValueString;
			
		if(TYPE_STRING.equals(this.getReferenceTypeName()))
			return "'" + aValueString + "'";
		else
			return aValueString;
	}

	public boolean isAllocated() throws DebugException
	{
		// TODO attribute for this.
		return false;
	}

	public IVariable[] getVariables() throws DebugException
	{	
		return sortedVariables;
	}

	protected IVariable[] getUnsortedVariables() throws DebugException
	{	
		return variables;
	}

	public boolean hasVariables() throws DebugException
	{
		// Tests the unsorted array, which is null after setVariables(null), while getVariables
		// then returns the empty list instead.
		return (variables != null && variables.length > 0);
	}

	public String toString()
	{
		try
		{
			this.getReferenceTypeName();

			// Children win over the scalar: the text is each child's toString joined with no
			// separator.
			if(hasVariables())
			{
				int length = 0;
				ECMAScriptVariable[] temp = (ECMAScriptVariable[])variables;
				
				if (temp != null)
					length = temp.length;
					
				if(length > 0)
				{
					StringBuffer buff = new StringBuffer();
									
					for (int i = 0; i < length; i++)
						buff.append(temp[i].toString());
					
					return buff.toString();
				}
				
				return UNDEFINED;
			}
			
			String temp = getValueString();

			if(temp == null)
				return UNDEFINED;

			return temp;
		}
		catch(DebugException e)
		{
			return "ERROR";
		}
	}

	/**
	 * Class objects cached on the first getAdapter call that needs them, through classForName.
	 */
	static Class iValueClass = null;
	static Class ecmaScriptValueClass = null;
	static Class iVariableClass = null;
	static Class ecmaScriptVariableClass = null;
	
	public Object getAdapter(Class adapter)
	{
		VoiceXMLDebugModelPlugin.debugMsg("ECMAScriptValue.getAdapter(" + adapter.getName()+")");
		// Asking for the value types returns this object; asking for the variable types returns
		// the parent, which is null for a top-level value such as one built from an evaluated
		// expression.
		if (adapter.equals(iValueClass == null ? (iValueClass = classForName("org.eclipse.debug.core.model.IValue")) : iValueClass)||
			adapter.equals(ecmaScriptValueClass == null ? (ecmaScriptValueClass = classForName("com.ibm.voicetools.debug.vxml.model.ECMAScriptValue")) : ecmaScriptValueClass))
		{
			return this;
		}
		if (adapter.equals(iVariableClass == null ? (iVariableClass = classForName("org.eclipse.debug.core.model.IVariable")):iVariableClass) ||
			adapter.equals(ecmaScriptVariableClass == null ? (ecmaScriptVariableClass = classForName("com.ibm.voicetools.debug.vxml.model.ECMAScriptVariable")) : ecmaScriptVariableClass))
		{
			return parent;
		}
		
		return super.getAdapter(adapter);
	}

	// Other methods
	public void setTypeName(String aTypeName)
	{
		// The null-safe comparison means setting the same type name again does not mark the parent
		// modified.
		if(typeName == null ? aTypeName != null : !typeName.equals(aTypeName))
		{
			// type has changed so store the new type name.
			if(aTypeName != null)
			{
				typeName = new String(aTypeName);
			}
			else
			{
				typeName = aTypeName;
			}
			// type has changed in the child value, so notify parent that it is now modified
			try
			{
				if(parent != null)
					parent.setModified(true);
			}
			catch(DebugException e)
			{
				// should never happen, so don't do anything.
			}
		}
	}

	public void setValue(String aValue)
	{
		if(value == null ? aValue != null : !value.equals( aValue ))
		{
			// value has changed so store the new value.
			if(aValue != null)
			{
				value = new String(aValue);
			}
			else
			{
				value = aValue;
			}
			
			// value has changed so notify parent that it is now modified
			try
			{
				if(parent != null)
					parent.setModified(true);
			}
			catch(DebugException e)
			{
			}
	
			// Only a non-null value drops the children; setValue(null) keeps them, which is how
			// setVariables clears the scalar without losing its new list.
			if(value != null)
			{
				// if this is a property, then there should not be any
				// children defined for this node, so flush children.
				variables = EMPTY_VARIABLE_LIST;
				sortedVariables = EMPTY_VARIABLE_LIST;   
			}			
		}
	}

	public String getValueRaw()
	{
		return value;	
	}
	
	public void setVariables(IVariable [] aVariables) throws DebugException
	{
		boolean changed;
		// Starts true only when exactly one of the old and new arrays is null.
		changed = (variables == null ? aVariables != null : aVariables == null);

		if(aVariables == null)
		{
			variables = aVariables;
			sortedVariables = createSortedVarArray(aVariables);
			return;
		}
		else if(!changed && variables != null && aVariables != null)
		{
			// Merges in place: child objects at positions both arrays share are kept and updated
			// from the new entries, extra new entries are added as they are, and extra old ones
			// are dropped. For example, three old and two new keep the first two old objects and
			// set changed because the lengths differ. Any child reporting a changed value also
			// sets changed.
			ECMAScriptVariable [] temp = (ECMAScriptVariable [])variables;
			int tempLength = variables.length;
			int newSize = aVariables.length;

			if(tempLength != newSize)
				changed = true;

			ECMAScriptVariable [] tempNewVars = new ECMAScriptVariable[newSize];

			for(int index = 0; index < newSize; index++)
			{
				if(index < tempLength)
				{				
					tempNewVars[index] = temp[index];
					tempNewVars[index].updateVariable((ECMAScriptVariable)aVariables[index]);
				}
				else if(index >= tempLength)
				{
					tempNewVars[index] = (ECMAScriptVariable)aVariables[index];
				}

				changed |= tempNewVars[index].hasValueChanged();
			}

			variables = tempNewVars;
		}
		else
		{
			variables = aVariables;
		}

		// Cannot be null here, because a null argument returned early.
		if(variables.length > 0)
		{
			// flush value because we have variables set.
			this.setValue(null);
		}

		if(changed)
		{
			// Send message to parent to increment the modified count.
			if(parent != null)
				parent.setModified(true);
		}
		
		sortedVariables = createSortedVarArray(variables);
	}	
	
	private IVariable [] createSortedVarArray(IVariable [] aVars)
	{
		// nothing to sort when the variables are cleared
		if (aVars == null)
			return EMPTY_VARIABLE_LIST;

		int fill = aVars.length ;
		ECMAScriptVariable sortedVariables[] = new ECMAScriptVariable[ fill ];

		for ( int i = 0; i < fill; i++ )
		{
			sortedVariables[ i ] = (ECMAScriptVariable) aVars[ i ];
		}

		// Arrays.sort on objects is stable, so names that are equal ignoring case keep their input
		// order.
		Arrays.sort( sortedVariables, this );
		return (IVariable[]) sortedVariables;
	}
	
	/**
	 * Linear scan that returns the first exact, case-sensitive name match, or null; entries whose
	 * getName throws are skipped.
	 */
	protected ECMAScriptVariable findVariable( String varName, ECMAScriptVariable[] varList )
	{
		ECMAScriptVariable variable=null;
		int count = varList.length;
		String foundName=null;
		
		for (int i = 0; i < count; i++)
		{
			try
			{
				foundName = varList[i].getName();
				if( varName.equals( foundName ) )
				{
					variable= varList[i];
					break;
				}
			}
			catch (DebugException e)
			{
			}
		}		

		return variable;
	}
	
	public int compare( Object o1, Object o2 )
	{
		if ( !(o1 instanceof ECMAScriptVariable) || !(o2 instanceof ECMAScriptVariable) )
		{
			throw new ClassCastException();
		}

		// If a getName call throws, any name not yet read stays empty, so a failure on o1 makes
		// the pair compare equal.
		String a = "";
		String b = "";
		try
		{
			a = ((ECMAScriptVariable)o1).getName();
			b = ((ECMAScriptVariable)o2).getName();
		} catch (DebugException e)
		{
			e.printStackTrace();
		}

		return a.compareToIgnoreCase(b);
	}	

	/**
	 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so getAdapter needs no
	 * throws clause.
	 */
	static Class classForName(String className)
	{
		Class result = null;

		try
		{
			result = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}

		return result;
	}
}
