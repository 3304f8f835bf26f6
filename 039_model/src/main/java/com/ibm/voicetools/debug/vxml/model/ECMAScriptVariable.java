package com.ibm.voicetools.debug.vxml.model;

import org.eclipse.core.resources.IResource;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

/**
 * @see org.eclipse.debug.core.model.IVariable
 */
public class ECMAScriptVariable extends VoiceXMLDebugElement implements IVariable {

	private ECMAScriptValue value;

	private String name;

	private String typeName;

	private VoiceXMLStackFrame stackFrame;

	/** parent value */
	private ECMAScriptValue parent = null;

	/** flag indicating if variable has been modified on target */
	private boolean fModified = false;

	/** determines which image to use */
	private int iImageProperty = 0;

	public static final int SUSPEND = 0x01;

	public static final int BREAKPOINT = 0x02;

	static Class ecmaScriptVariableClass;

	static Class iVariableClass;

	static Class iValueClass;

	static Class ecmaScriptValueClass;

	static Class voiceXMLStackFrameClass;

	static Class iResourceClass;

	/**
	 * Creates an ECMAScript variable contained in the given value and
	 * stackframe.
	 * 
	 * @param value
	 *            parent
	 * @param stackFrame
	 *            associated stack frame
	 */
	public ECMAScriptVariable(ECMAScriptValue value, VoiceXMLStackFrame stackFrame) {
		// The stack frame must not be null, since the debug target is taken from it.
		super(stackFrame.getVoiceXMLDebugTarget());
		this.stackFrame = stackFrame;
		setParent(value);
	}

	/**
	 * Sets the parent value of this variable.
	 * 
	 * @param value
	 *            parent
	 */
	public void setParent(ECMAScriptValue value) {
		this.parent = value;
	}

	/** gets value */
	public IValue getValue() throws DebugException {
		return value;
	}

	//-------------------------------------------
	// Model modification methods
	//-------------------------------------------

	/**
	 * Sets the name of this variable. If this name differs from the name prior
	 * to calling the setter method, a DebugEvent.CHANGE will also be fired.
	 */
	public void setName(String newValue) {
		boolean valueChanged = (name == null ? (newValue != null) : !name.equals(newValue));
		if (valueChanged) {
			name = newValue;
			try {
				setModified(true);
			} catch (DebugException de) {
			}
		}
	}

	/** Returns the name of this variable */
	public String getName() throws DebugException {
		return name;
	}

	/** Returns the abbreviated name for display in the variables view */
	public String getDisplayName() throws DebugException {
		if (parent == null) {
			return name;
		}
		String displayName = null;
		try {
			// Shows the part after the last dot, so "app.form.x" shows "x" and a name without a
			// dot shows whole. Top-level variables without a parent value always show the full
			// name.
			displayName = name.substring(name.lastIndexOf('.') + 1 );
		}
		catch (NullPointerException exc) {
			displayName = name;
		}
		return displayName;
	}
	
	
	/**
	 * Sets a new variable type for this variable, if newValue differs from the
	 * type prior to calling the setter method, a DebugEvent.CHANGE will also be
	 * initiated.
	 */
	public void setReferenceTypeName(String newValue) {
		boolean valueChanged = (typeName == null ? (newValue != null) : !typeName.equals(newValue));
		if (valueChanged) {
			typeName = newValue;
			try {
				setModified(true);
			} catch (DebugException de) {
			}
		}
	}

	/** Returns the type of this variable */
	public String getReferenceTypeName() throws DebugException {
		return typeName;
	}

	/** Has the value changed */
	public boolean hasValueChanged() throws DebugException {
		return fModified;
	}

	/**
	 * Sets a flag indicating whether this variable has changed since the last
	 * time it was read from the target VM.
	 */
	public void setModified(boolean modified) throws DebugException {
		// Only a real change of the flag acts, which ends the recursion. Setting it fires a
		// CONTENT event while the frame is suspended and walks up to the parent variable. Clearing
		// it walks down into the children. A change deep in a tree therefore marks every ancestor,
		// and a reset clears the whole subtree.
		if (fModified != modified) {
			fModified = modified;
			if (fModified && stackFrame.isSuspended()) {
				fireChangeEvent(DebugEvent.CONTENT);
			}
			if (fModified == false) {
				// propagate the reset to the child variables of this variable
				IValue temp = getValue();
				if (temp != null && temp.hasVariables()) {
					ECMAScriptVariable[] vars = (ECMAScriptVariable[]) temp.getVariables();
					for (int i = 0; i < vars.length; i++) {
						vars[i].setModified(modified);
					}
				}
			}
			else if (parent != null) {
				// propagate the modification to the parent variable
				ECMAScriptVariable parentVar = (ECMAScriptVariable) parent
				.getAdapter(ecmaScriptVariableClass != null ? ecmaScriptVariableClass
						: (ecmaScriptVariableClass = classForName("com.ibm.voicetools.debug.vxml.model.ECMAScriptVariable")));
				if (parentVar != null)
					parentVar.setModified(fModified);
			}
		}
	}

	/**
	 * Modifies the value of this variable by sending a eval call to the
	 * VoiceXML Implementation Platform.
	 */
	public void setValue(String expression) throws DebugException {
		VoiceXMLDebugTarget dbgTarget = getVoiceXMLDebugTarget();
		// Assigns by evaluating "name=expression" on the target. For example, name "a.b" and
		// expression "5" sends "a.b=5". The variable is then read back from the thread's variable
		// manager and merged in.
		dbgTarget.eval(name + "=" + expression); //$NON-NLS-1$
		
		boolean changed = updateVariable(((VoiceXMLThread) stackFrame.getThread())
				.getVarManager().createVariable(getName()));
		if (changed) {
			setModified(changed);
		}			
	}

	/**
	 * Sets new value for this variable, if the repective value Value data
	 * structures differ, a DebugEvent.CHANGE will also be generated on this
	 * entity.
	 */
	public void setValue(IValue newValue) throws DebugException {
		if (newValue != null) {
			if (newValue instanceof ECMAScriptValue) {

				// An existing value object is kept and updated field by field, so its setters
				// record each change. Only a first value is adopted as given.
				if (value != null) {
					value.setTypeName(newValue.getReferenceTypeName());
					value.setValue(((ECMAScriptValue) newValue).getValueRaw());
					value.setVariables(newValue.getVariables());
				} else {
					value = (ECMAScriptValue) newValue;
					setModified(true);
				}
			}
		}
		else {
			if (value != null) {
				value = null;
				setModified(true);
			}
		}
	}

	/** Whether the value of this variable can be modified */
	public boolean supportsValueModification() {
		try {
			// Objects and arrays are not edited directly. Only a named variable with a value and
			// no children can be.
			if(ECMAScriptValue.TYPE_OBJECT.equals(this.getReferenceTypeName()) || ECMAScriptValue.TYPE_ARRAY.equals(this.getReferenceTypeName()))
			{
				return false;

			}
			
			return (value != null && name != null && (value.getVariables() == null || value.getVariables().length == 0));
		}
		catch (DebugException exc) {
			return false;
		}
	}
	
	/**
	 * Checks the validity of the given expression as a value by doing a eval
	 * call on the VoiceXML Implementation Platform.
	 */
	public boolean verifyValue(String expression) throws DebugException {
		VoiceXMLDebugModelPlugin.debugMsg("ECMAScriptVariable.verifyValue(" + expression + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		boolean verified = false;
		// only evaluate while the stackframe of this named variable is suspended
		if ((stackFrame.isSuspended()) && name != null) {
			VoiceXMLDebugTarget dbgTarget = getVoiceXMLDebugTarget();
			String evalValue = dbgTarget.eval(expression);
			if (evalValue == null || evalValue.equals("undefined") || evalValue.equals("null"))
				verified = false;
			else
				verified = true;
		}

		return verified;
	}

	/** Returns true if the given value is an ECMAScript value */
	public boolean verifyValue(IValue newValue) throws DebugException {
		if (newValue instanceof ECMAScriptValue) {
			return true;
		}
		return false;
	}

	public Object getAdapter(Class adapter) {
		VoiceXMLDebugModelPlugin.debugMsg("ECMAScriptVariable.getAdapter(" + adapter.getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		if (adapter
				.equals(iVariableClass != null ? iVariableClass : (iVariableClass = classForName("org.eclipse.debug.core.model.IVariable"))) //$NON-NLS-1$
				|| adapter
						.equals(ecmaScriptVariableClass != null ? ecmaScriptVariableClass : (ecmaScriptVariableClass = classForName("com.ibm.voicetools.debug.vxml.model.ECMAScriptVariable")))) //$NON-NLS-1$
		{
			return this;
		}
		else if (adapter.equals(iValueClass != null ? iValueClass : (iValueClass = classForName("org.eclipse.debug.core.model.IValue"))) //$NON-NLS-1$
				|| adapter
						.equals(ecmaScriptValueClass != null ? ecmaScriptValueClass : (ecmaScriptValueClass = classForName("com.ibm.voicetools.debug.vxml.model.ECMAScriptValue")))) //$NON-NLS-1$
		{
			try {
				return getValue();
			} catch (DebugException e) {}
		}
		else if (adapter
				.equals(voiceXMLStackFrameClass != null ? voiceXMLStackFrameClass : (voiceXMLStackFrameClass = classForName("com.ibm.voicetools.debug.vxml.model.VoiceXMLStackFrame")))) //$NON-NLS-1$
		{
			return stackFrame;
		}
		else if (adapter
				.equals(iResourceClass != null ? iResourceClass : (iResourceClass = classForName("org.eclipse.core.resources.IResource")))) //$NON-NLS-1$
		{
			try {
				// If the launch or its source locator is absent, the lookup falls through to the
				// superclass adapter.
				return (IResource) getLaunch().getSourceLocator().getSourceElement(stackFrame);
			}
			catch (java.lang.NullPointerException nullExc) {
			}
		}
		return super.getAdapter(adapter);
	}

	//---------------------------------------
	// Model helper apis
	//---------------------------------------

	/**
	 * Updates the type, name and value of this variable with the data
	 * contained in the given variable.
	 * 
	 * @param newData
	 *            new variable data
	 * @return whether this variable has been modified
	 */
	public boolean updateVariable(ECMAScriptVariable newData) throws DebugException {
		// Each setter marks this variable modified on a change. The result is the modified flag,
		// which may already have been set before this call.
		setReferenceTypeName(newData.getReferenceTypeName());
		setName(newData.getName());
		setValue(newData.getValue());	
		
		return hasValueChanged();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		// Variables inside a parent value are wrapped in braces, for example "{Number x=5}".
		// Values with children render them recursively.
		if (parent != null) {
			buf.append('{');
		}
		try {
			buf.append(getReferenceTypeName());
			buf.append(' ');
			buf.append(getName());
			buf.append('=');
			ECMAScriptValue val = (ECMAScriptValue) getValue();

			if (val == null) {
				buf.append(ECMAScriptValue.UNDEFINED);
			}

			else if (!val.hasVariables()) {
				String valStr = val.getValueString();
				if (valStr == null) {
					buf.append(ECMAScriptValue.UNDEFINED);
				}
				else {
					buf.append(valStr);
				}
			}
			else {
				buf.append(val.toString());
			}
		}
		catch (DebugException de) {
			buf.append("ERROR"); //$NON-NLS-1$
		}
		if (parent != null) {
			buf.append('}');
		}
		return buf.toString();
	}

	/** Sets the resource image to be painted */
	public void setProperty(int prop) {
		// Fires an event only on change. SUSPEND and BREAKPOINT are the defined values.
		if (iImageProperty != prop) {
			iImageProperty = prop;
			fireChangeEvent(DebugEvent.CONTENT);
		}
	}

	/** Gets the resource image to be painted */
	public int getProperty() {
		return iImageProperty;
	}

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
