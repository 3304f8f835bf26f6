package com.ibm.voicetools.debug.vxml.model;

import org.eclipse.debug.core.model.IExpression;
import org.eclipse.debug.core.model.IValue;

public class ECMAScriptExpression extends VoiceXMLDebugElement implements IExpression
{
	private String exp = null;
	private ECMAScriptValue expResult = null;

	public ECMAScriptExpression(VoiceXMLDebugTarget target, String expText)
	{
		super(target);
		this.exp = expText;
	}

	// IExpression methods

	public void dispose()
	{
	}

	public String getExpressionText()
	{
		return exp;
	}
	public void setExpressionText(String expText)
	{
		this.exp = expText;
	}
	public IValue getValue()
	{
		String expText = getExpressionText();
		if (expText != null)
		{
			// The target is expected to answer "<type> <value>", split at the first space: "String
			// a b" gives type String and value "a b". With no answer or no space, null is returned.
			String evalCmd = "ibm_voicexml_printEvalValue(" + expText + ")";
			String evalResult = getVoiceXMLDebugTarget().eval(evalCmd);
			ECMAScriptValue value = new ECMAScriptValue(null, getVoiceXMLDebugTarget());
			int space = 0;
			space = evalResult == null ? -1 : evalResult.indexOf(' ');
			if (space == -1)
				// bad result from eval??
				return null;
			else
			{
				value.setValue(evalResult);
				value.setTypeName(evalResult.substring(0,space).toString().trim());
				value.setValue(evalResult.substring(space+1));
			}
			return value;
		}
		return null;
	}
}
