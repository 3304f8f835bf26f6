/*
 * Exception in the BrowserProcException family. Its constructors forward any given message and
 * cause unchanged to the superclass.
 */
package com.ibm.vxi.intp;

public class BrowserCallException extends BrowserProcException
{
	public BrowserCallException() {
	}
	public BrowserCallException(String message) {
		super(message);
	}
	public BrowserCallException(String message, Throwable cause) {
		super(message,cause);
	}
	public BrowserCallException(Throwable cause) {
		super(cause);
	}
}
