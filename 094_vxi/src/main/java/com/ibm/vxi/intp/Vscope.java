/*
 * Variable scope that also acts as a View with fixed answers: it never waits, reports type 0, and
 * has no counters, input items or catch handler. It ignores prompt-queue settings, so only the
 * item name and the filled flag hold state.
 */
package com.ibm.vxi.intp;

import java.util.HashMap;
import java.util.Hashtable;

class Vscope extends VarScope implements View {
	static final String _MESSAGE = "_message";
	static final String _EVENT = "_event";
	static final String _DTMF = "_dtmf";
	static final String _PROMPT = "_prompt";
	
	boolean filled;
	String name;
	Hashtable counters;
	
	Vscope() {
		super();
		filled = false;
		name = null;
		counters = null;
	}

	public boolean getWait() { return false; }
	
	public int getType() { return 0; }
	
	/**
	 * Resets only the filled flag; the item name is kept.
	 */
	public void clear() { filled = false; }
	
	public String getItemName() { return name; }
	
	public void setItemName(String n) { name = n; }

	public boolean filled() { return filled; }

	public void setFilled() { filled = true; }
	
	public HashMap getCounters() { return null; }

	public HashMap getInputItems() { return null; }

	public boolean enqueuePrompts() { return false; }

	public void setEnqueuePrompts(boolean enqueue_prompt) { }

	public Node getCatchHandler() { return null; }

	public void setCatchHandler(Node eHandler) { }	
}
