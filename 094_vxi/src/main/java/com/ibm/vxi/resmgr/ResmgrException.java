package com.ibm.vxi.resmgr;

/**
 * Base exception for errors reported by the Resource Manager.
 */
public class ResmgrException extends Exception {

	/**
	 * Constructs a ResmgrException with no detail message.
	 */
	public ResmgrException() {
		// All constructors pass straight to Exception, so message and cause follow the standard
		// Throwable rules.
		super();
	}

	/**
	 * Constructs a ResmgrException with a detail message.
	 * 
	 * @param message
	 *            The detail message text
	 */
	public ResmgrException(String message) {
		super(message);
	}

	/**
	 * Constructs a ResmgrException with a detail message and a nested
	 * exception.
	 * 
	 * @param message
	 *            The detail message text
	 * @param cause
	 *            The nested exception
	 */
	public ResmgrException(String message, Throwable cause) {
		super(message, cause);

	}

	/**
	 * Constructs a ResmgrException with a nested exception.
	 * 
	 * @param cause
	 *            The nested exception
	 */
	public ResmgrException(Throwable cause) {
		// The detail message becomes the cause's toString, or null when the cause is null.
		super(cause);
	}
}
