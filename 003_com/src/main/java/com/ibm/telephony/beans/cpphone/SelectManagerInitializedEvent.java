/*
 * Event handed to SelectManagerInitListener.selectManagerInitialized that carries a source and a
 * SelectManager. It keeps its own copy of the source, which getSource returns, and toString prints
 * both values.
 */
package com.ibm.telephony.beans.cpphone;

import java.util.EventObject;

public class SelectManagerInitializedEvent extends EventObject {
	public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";
	private SelectManager selectManager = null;
	private Object source = null;
/**
 * @param source java.lang.Object
 * @exception java.lang.IllegalArgumentException If source is null.
 */
public SelectManagerInitializedEvent(Object source, SelectManager selectManager) {
	// EventObject rejects a null source with IllegalArgumentException, so the fields below are set
	// only when the source is non-null.
	super(source);
    this.source = source;
  	this.selectManager = selectManager;
}

public SelectManager getSelectManager() {
	return selectManager;
}

public Object getSource() {
    return source;
}

public String toString() 
{
    return new StringBuffer("SelectManagerInitializedEvent source ").append(source)
	.append(", SelectManager ").append(selectManager).append("\n").toString();
}

}
