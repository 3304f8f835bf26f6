/*
 * EventObject that carries an integer id. paramString and toString render it readably, as in
 * "(BrowserEvent=5)(source=...)".
 */
package com.ibm.vxi.intp;

import java.util.EventObject;

public class BrowserEvent extends EventObject {
	protected int id;
	
	/**
	 * With this constructor the id stays at its default of 0.
	 */
	public BrowserEvent(Object source) {
		super(source);
	}
	
	public BrowserEvent(Object source, int id) {
		this(source);
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public String paramString() {
		return "(BrowserEvent="+id+")";
	}
	
	public String toString() {
		return paramString()+"(source="+getSource()+")";
	}
	
}
