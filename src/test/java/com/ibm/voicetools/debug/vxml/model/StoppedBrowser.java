package com.ibm.voicetools.debug.vxml.model;

import com.ibm.voicetools.browser.wvrsim.VoiceXMLDTBDUser;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * The browser's side of a debug session, stopped at a trace point (no node is running): document
 * bytes by URI, evaluation answers by expression. Shared by DebugModelTest and the workbench
 * test's breakpoint job.
 */
public class StoppedBrowser extends VoiceXMLDTBDUser {
	public final Map docs = new HashMap();
	public final Map answers = new HashMap();

	/** When set, evaluations run here as the browser runs them; a failing script answers "null". */
	public Scriptable js;

	public byte[] getSource(String uri) {
		return (byte[]) docs.get(uri);
	}

	public boolean isEventInProgress() {
		return true;
	}

	public String eval(String expression) {
		if (js == null)
			return (String) answers.get(expression);
		Context cx = Context.enter();
		try {
			return Context.toString(cx.evaluateString(js, expression, "<cmd>", 1, null));
		} catch (Exception e) {
			return "null";
		} finally {
			Context.exit();
		}
	}

	public com.ibm.wvr.vxml2.DTBDLocator[] evt_breakpoint_getExecutionStack() {
		return null;
	}

	public void resume() {
	}
}
