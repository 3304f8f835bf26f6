/*
 * Browser state event that also carries the Throwable behind a failure, returned by
 * getBrowserError. When the id is 508, paramString labels the event BROWSER_ERROR.
 */
package com.ibm.vxi.intp;

public class BrowserErrorEvent extends BrowserStateEvent
{
	public final static int BROWSER_ERROR = 508;
	
	protected Throwable problem;

	/*------------------------------------------------------------
	 * constructs a browser error state event
	 *-----------------------------------------------------------*/
	public BrowserErrorEvent(Object source, int id, Throwable problem, long dialogId, long stateId) {
		super(source,id,dialogId,stateId);
		// The problem is stored exactly as passed, with no null check.
		this.problem =problem;
	}
	
	/*------------------------------------------------------------
	 * returns the browser error
	 *-----------------------------------------------------------*/
	public Throwable getBrowserError() {
		return problem;
	}
		
	/*------------------------------------------------------------
	 * returns event as readable string of name/value pairs
	 *-----------------------------------------------------------*/
	public String paramString() {
		StringBuffer sb = new StringBuffer();
		// Only BROWSER_ERROR adds a prefix. Any other id contributes just the superclass text.
		switch (id) {
		case BROWSER_ERROR:
			sb.append("(BROWSER_ERROR)");
			break;
		}
		sb.append(super.paramString());
		return sb.toString();
	}


}
