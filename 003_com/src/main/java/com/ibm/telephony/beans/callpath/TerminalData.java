/*
 * Location data that holds one terminal name, read and set through plain accessors; validateFields
 * requires that name to be present.
 */
package com.ibm.telephony.beans.callpath;

public class TerminalData
	extends LocationData
{
	private String terminal = null;
	
	public String getTerminal() {
		return terminal;
	}
	
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void validateFields() throws com.ibm.ucm.accessresources.RequiredPropertyNotSetException {
	  // Only null fails here, so an empty string passes this check.
	  if( this.terminal == null ) {
	    throw new com.ibm.ucm.accessresources.RequiredPropertyNotSetException( new java.io.Serializable[] { this.getClass().getName(), "terminal field is not valid" } );
	  }
	}

}
