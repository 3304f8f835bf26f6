package com.ibm.voicetools.debug.vxml.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

/**
 * Holds either a raw string value or child variables, never both: setting a non-null raw value
 * clears the children, and setting a non-empty child array clears the raw value.
 */
public class ECMAScriptValue extends VoiceXMLDebugElement implements IValue {

	public static final String UNDEFINED = "undefined"; //$NON-NLS-1$

	public static final String NULL = "null"; //$NON-NLS-1$

	public static final String VALUE_TRUE = "true"; //$NON-NLS-1$

	public static final String VALUE_FALSE = "false"; //$NON-NLS-1$

	public static final String TYPE_STRING = "String"; //$NON-NLS-1$

	public static final String TYPE_NUMBER = "Number"; //$NON-NLS-1$

	public static final String TYPE_OBJECT = "Object"; //$NON-NLS-1$

	public static final String TYPE_ARRAY = "Array"; //$NON-NLS-1$

	public static final String TYPE_BOOLEAN = "Boolean"; //$NON-NLS-1$

	public static final String TYPE_UNKNOWN = "Undefined"; //$NON-NLS-1$
	
	/** Singleton empty value list */
	private static final IVariable[] EMPTY_VARIABLE_LIST = new ECMAScriptVariable[0];

	/** parent variable */
	private ECMAScriptVariable parent = null;

	/** value type **/
	private String typeName = null;

	/** raw value */
	private String value = null;

	/** value variables */
	private IVariable[] variables = EMPTY_VARIABLE_LIST;

	static Class iValueClass;

	static Class ecmaScriptValueClass;

	static Class iVariableClass;

	static Class ecmaScriptVariableClass;

	/**
	 * Creates an ECMAScript value contained in the given variable and target.
	 * 
	 * @param variable
	 *            parent
	 * @param target
	 *            associated debug target
	 */
	public ECMAScriptValue(ECMAScriptVariable variable,
			VoiceXMLDebugTarget target) {
		super(target);
		setParent(variable);
	}

	/**
	 * Sets the parent variable of this value.
	 * 
	 * @param parent
	 */
	public void setParent(ECMAScriptVariable parent) {
		this.parent = parent;
	}

	/** Returns the type name of this value */
	public String getReferenceTypeName() throws DebugException {
		return typeName;
	}

	/**
	 * Returns a formatted string representation of this value.
	 * 
	 * @return a formatted string representation of this value.
	 */
	public String getValueString() throws DebugException {
		// A value that was never set shows as "undefined". String values are shown in single
		// quotes.
		if (value == null)
			return UNDEFINED;
		if (TYPE_STRING.equals(getReferenceTypeName()))
			return "'" + value + "'"; //$NON-NLS-1$//$NON-NLS-2$
		return value;
	}
	
	public String getValueString(String value) throws DebugException {
		// Unlike getValueString(), this passes the literals "null" and "undefined" through
		// unquoted even for the String type. A null argument with the String type yields 'null'.
		if (null != value && (value.equals(NULL) || value.equals(UNDEFINED)))  {
			return value;
		}
		if (TYPE_STRING.equals(getReferenceTypeName()))
			return "'" + value + "'"; //$NON-NLS-1$//$NON-NLS-2$
		return value;
	}

	/**
	 * This is not implemented
	 * 
	 * @return Returns false
	 */
	public boolean isAllocated() throws DebugException {
		return false;
	}

	/** Return array of variables */
	public IVariable[] getVariables() throws DebugException {
		return variables;
	}

	/**
	 * @return whether this value has variables
	 */
	public boolean hasVariables() throws DebugException {
		// A null array counts as having no variables.
		return variables != null && variables.length > 0;
	}

	/**
	 * @see Object#toString()
	 */

	public String toString() 
	{
		try {
			String referenceTypeName = getReferenceTypeName();

			if (hasVariables()) 
			{
				// Children are concatenated without a separator.
				ECMAScriptVariable[] vars = (ECMAScriptVariable[]) getVariables();
				int num = ((vars == null) ? 0 : vars.length);
				if (num > 0) 
				{
					StringBuffer buf = new StringBuffer();
				
					for (int i = 0; i < num; i++) 
					{
						buf.append(vars[i].toString());
					}
					return buf.toString();
				}
				return "undefined"; //$NON-NLS-1$
			}
			else 
			{
				String valueString = getValueString();
				if (valueString == null)
					valueString = "undefined"; //$NON-NLS-1$
				return valueString;
			}
		} catch (DebugException de) 
		{
		}
		return "ERROR"; //$NON-NLS-1$
	}

	public Object getAdapter(Class adapter) {
		VoiceXMLDebugModelPlugin
				.debugMsg("ECMAScriptValue.getAdapter(" + adapter.getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$

		// Adapter classes are looked up by name once and cached in static fields. IValue returns
		// this value, and IVariable returns the parent variable, which may be null.
		if (adapter
				.equals(iValueClass != null ? iValueClass : (iValueClass = classForName("org.eclipse.debug.core.model.IValue"))) //$NON-NLS-1$
				|| adapter
						.equals(ecmaScriptValueClass != null ? ecmaScriptValueClass : (ecmaScriptValueClass = classForName("com.ibm.voicetools.debug.vxml.model.ECMAScriptValue")))) //$NON-NLS-1$
			return this;

		if (adapter
				.equals(iVariableClass != null ? iVariableClass : (iVariableClass = classForName("org.eclipse.debug.core.model.IVariable"))) //$NON-NLS-1$
				|| adapter
						.equals(ecmaScriptVariableClass != null ? ecmaScriptVariableClass : (ecmaScriptVariableClass = classForName("com.ibm.voicetools.debug.vxml.model.ECMAScriptVariable")))) //$NON-NLS-1$
		{
			return parent;
		}
		return super.getAdapter(adapter);
	}
	//------------------------------------------------------------
	// Model methods
	//------------------------------------------------------------
	/**
	 * Sets a new variable type for this value, if newValue differs from the
	 * type prior to calling the setter method, a DebugEvent.CHANGE will also be
	 * initiated on this entity.
	 */
	public void setTypeName(String newValue) {
		// A change marks the parent variable modified, so the parent must be set before this is
		// called.
		boolean valueChanged = (typeName == null ? (newValue != null)
				: !typeName.equals(newValue));
		if (valueChanged) {
			if (newValue != null)
				typeName = new String(newValue);
			else
				typeName = newValue;

			try {
				parent.setModified(true);
			} catch (DebugException de) {
			}
		}
	}

	/**
	 * Sets a new expression value in this value, if newValue differs from the
	 * value prior to calling the setter method, a DebugEvent.CHANGE will also
	 * be initiated on this entity.
	 */
	public void setValue(String newValue) {
		boolean valueChanged = (value == null ? (newValue != null) : !value
				.equals(newValue));
		if (valueChanged) {
			if (newValue != null)
				value = new String(newValue);
			else
				value = newValue;

			try {
				parent.setModified(true);
			} catch (DebugException de) {
			}

			// a new raw value replaces any variables of this value
			if (newValue != null) {
				variables = EMPTY_VARIABLE_LIST;
			}
		}
	}

	/** gets value, convenience method */
	public String getValueRaw() {
		return value;
	}

	/**
	 * Sets array of ECMAScriptVariables, if the newVariables array of
	 * ECMAScriptVariables differs from the current array of variables, a
	 * DebugEvent.CHANGE will also be generated on this entity.
	 */
	public void setVariables(IVariable[] newVariables) throws DebugException
	{
		// This starts true only when exactly one of the old and new arrays is null. When both
		// exist, the length check and the children's modified flags below decide it.
		boolean valueChanged = (variables == null ? (newVariables != null)
				: (newVariables == null));

		if (newVariables == null)
		{
			variables = newVariables;
		}
		else 
		{
			if (variables == null)
			{
				variables = new ECMAScriptVariable[newVariables.length];
				System.arraycopy(newVariables, 0, variables, 0, newVariables.length);
			}
			if (!valueChanged && variables != null && newVariables != null) 
			{
				// The array is only ever null, EMPTY_VARIABLE_LIST or a merged ECMAScriptVariable
				// array, so this cast holds.
				ECMAScriptVariable[] currentVariables = (ECMAScriptVariable[]) variables;
				int curLen = variables.length;
				int newLen = newVariables.length;
			
			
				valueChanged = (curLen == newLen) ? false : true;
				// build list of new variables
				ECMAScriptVariable[] mergedVariables = new ECMAScriptVariable[newLen];

				// Existing children are reused by position and updated in place, so their modified
				// flags carry over. With 3 current and 5 new, the first 3 objects are updated and
				// new entries 4 and 5 are appended. With 5 current and 3 new, the last two are
				// dropped. Either way the length differs, so the value counts as changed.
				for (int i = 0; i < newLen; i++)
				{
					if (i < curLen) 
					{
						mergedVariables[i] = currentVariables[i];
						mergedVariables[i].updateVariable((ECMAScriptVariable) newVariables[i]);
					}
					else
					{
						mergedVariables[i] = (ECMAScriptVariable) newVariables[i];

					}
					valueChanged |= mergedVariables[i].hasValueChanged();
				}
				variables = mergedVariables;
				
				
			}

			// new variables replace current value if existing value has
			// variables
			if (variables != null && variables.length > 0) 
			{
				// Passing null clears the raw value but leaves the children in place. The parent
				// is marked modified if a raw value existed.
				setValue(null);
			}

			if (valueChanged)
			{
				parent.setModified(true);
			}
		}
	}


	/**
	 * Finds the specified variable in the given array of variables.
	 * 
	 * @param name
	 *            The variable to find
	 * @param variables
	 *            The array of variables to search through.
	 * @return the variable if it is found, or null otherwise.
	 */
	protected ECMAScriptVariable findVariable(String name,
			ECMAScriptVariable[] variables) {
		ECMAScriptVariable varResult = null;
		// The array must not be null. The first name match wins, and an entry whose name cannot be
		// read is skipped.
		for (int i = 0; i < variables.length; i++) {
			try {
				if (name.equals(variables[i].getName())) {
					varResult = variables[i];
					break;
				}
			} catch (DebugException de) {
				// ignore error, check next variable
			}
		}
		return varResult;
	}

	/**
	 * Turns a missing class into an unchecked NoClassDefFoundError, so the lazy lookups in
	 * getAdapter need no try block.
	 */
	static Class classForName(String c) {
		Class clazz = null;
		try {
			clazz = Class.forName(c);
		} catch (ClassNotFoundException e) {
			String msg = e.getMessage();
			throw new NoClassDefFoundError(msg);
		}

		return clazz;
	}
}
