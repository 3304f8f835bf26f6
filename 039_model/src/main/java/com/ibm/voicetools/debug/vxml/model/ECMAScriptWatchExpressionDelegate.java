package com.ibm.voicetools.debug.vxml.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IWatchExpressionDelegate;
import org.eclipse.debug.core.model.IWatchExpressionListener;
import org.eclipse.debug.core.model.IWatchExpressionResult;

/**
 * Evaluates the Expressions view's watch expressions for the VoiceXML debug model (plugin.xml
 * watchExpressionDelegates) as an ECMAScriptExpression on the context's debug target. No value
 * (the browser is not stopped, or the expression fails there) is reported as an error.
 */
public class ECMAScriptWatchExpressionDelegate implements IWatchExpressionDelegate {

	public void evaluateExpression(final String expression, IDebugElement context, IWatchExpressionListener listener) {
		final IValue value = new ECMAScriptExpression((VoiceXMLDebugTarget) context.getDebugTarget(), expression).getValue();
		listener.watchEvaluationFinished(new IWatchExpressionResult() {
			public IValue getValue() {
				return value;
			}
			public boolean hasErrors() {
				return value == null;
			}
			public String[] getErrorMessages() {
				return value == null ? new String[] { VoiceXMLDebugModelMessages.getString("Cannot_evaluate_60") } : new String[0]; //$NON-NLS-1$
			}
			public String getExpressionText() {
				return expression;
			}
			public DebugException getException() {
				return null;
			}
		});
	}
}
