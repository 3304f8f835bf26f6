package com.ibm.voicetools.debug.vxml.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IVariable;

/**
 * Reads ECMAScript variables from the suspended browser. The target's print helpers answer
 * "Type name=value", where an object or array value is a row of "{Type name.sub=value}" groups.
 */
public class VoiceXMLVariableManager {

	private VoiceXMLThread thread;

	/** Variables read since the last trace point, by name. */
	private HashMap cache = new HashMap();

	public VoiceXMLVariableManager(VoiceXMLThread thread) {
		this.thread = thread;
	}

	/** Forgets the values read at the previous trace point. */
	public void clear() {
		cache.clear();
	}

	/** The variables of all scopes, as the browser names them (e.g. "dialog.count"). */
	public IVariable[] getVariables(VoiceXMLStackFrame frame) throws DebugException {
		String[] names = thread.getVoiceXMLDebugTarget().getPropertyNames(null);
		List vars = new ArrayList();
		for (int i = 0; names != null && i < names.length; i++) {
			ECMAScriptVariable var = createVariable(names[i], frame);
			if (var != null)
				vars.add(var);
		}
		return (IVariable[]) vars.toArray(new IVariable[vars.size()]);
	}

	public ECMAScriptVariable createVariable(String name) throws DebugException {
		VoiceXMLStackFrame frame = (VoiceXMLStackFrame) thread.getTopStackFrame();
		// Before the thread's first stop it has no frame: a breakpoint reads the value all the same.
		return createVariable(name, frame == null ? new VoiceXMLStackFrame(thread) : frame);
	}

	public ECMAScriptVariable createVariable(String name, VoiceXMLStackFrame frame) throws DebugException {
		ECMAScriptVariable var = (ECMAScriptVariable) cache.get(name);
		if (var != null)
			return var;
		String printed = thread.getVoiceXMLDebugTarget().eval(
				"ibm_voicexml_printVar(\"" + name + "\"," + name + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (printed == null || frame == null)
			return null;
		var = parse(printed, name, null, frame);
		cache.put(name, var);
		return var;
	}

	/** The variable as "Type name=value" (what a variable breakpoint compares), or null. */
	public String variableToString(String name) throws DebugException {
		ECMAScriptVariable var = createVariable(name);
		return var == null ? null : var.toString();
	}

	/** Parses one "Type name=value" text into a variable whose value holds its children. */
	static ECMAScriptVariable parse(String text, String name, ECMAScriptValue parent, VoiceXMLStackFrame frame)
			throws DebugException {
		int space = text.indexOf(' ');
		String type = space < 0 ? ECMAScriptValue.UNDEFINED : text.substring(0, space);
		int eq = text.indexOf('=', space + 1 + name.length());
		if (eq < 0)
			eq = text.indexOf('=');
		String valueText = eq < 0 ? "" : text.substring(eq + 1); //$NON-NLS-1$

		ECMAScriptVariable var = new ECMAScriptVariable(parent, frame);
		var.setName(name);
		var.setReferenceTypeName(type);
		ECMAScriptValue value = new ECMAScriptValue(var, frame.getVoiceXMLDebugTarget());
		value.setTypeName(type);
		if ((ECMAScriptValue.TYPE_OBJECT.equals(type) || ECMAScriptValue.TYPE_ARRAY.equals(type))
				&& valueText.startsWith("{")) { //$NON-NLS-1$
			List children = new ArrayList();
			int depth = 0, start = 0;
			for (int i = 0; i < valueText.length(); i++) {
				char c = valueText.charAt(i);
				if (c == '{' && depth++ == 0)
					start = i + 1;
				else if (c == '}' && --depth == 0) {
					String child = valueText.substring(start, i);
					int s = child.indexOf(' ');
					int e = child.indexOf('=', s + 1);
					String childName = (s < 0 || e < 0) ? child : child.substring(s + 1, e);
					children.add(parse(child, childName, value, frame));
				}
			}
			value.setVariables((IVariable[]) children.toArray(new ECMAScriptVariable[children.size()]));
		} else {
			// The value keeps the bare text: it quotes a String itself when shown.
			if (ECMAScriptValue.TYPE_STRING.equals(type) && valueText.length() > 1 && valueText.startsWith("'") //$NON-NLS-1$
					&& valueText.endsWith("'")) //$NON-NLS-1$
				valueText = valueText.substring(1, valueText.length() - 1);
			value.setValue(valueText);
		}
		var.setValue(value);
		var.setModified(false);
		return var;
	}
}
