/*
 * Contract for a dialog that edits one key/data pair and reports whether it changed.
 */
package com.ibm.telephony.directtalk;

interface ConfigGUIParamEntryDialog {
	public void setKey(Object obj);
	public void setData(Object obj);
	
	public void setVisible(boolean visible);
	
	public Object getKey();
	public Object getData();
	
	public boolean hasChanged();
}
