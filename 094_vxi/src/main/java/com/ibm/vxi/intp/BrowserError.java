/*
 * Error subclass that optionally passes a message to the Error constructor.
 */
package com.ibm.vxi.intp;

public class BrowserError extends Error
{
	public BrowserError() {
	}
	public BrowserError(String message) {
		super(message);
	}
}
