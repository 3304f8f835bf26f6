package com.ibm.vxi.resmgr;

/**
 * Thrown when an operation is requested while the Resource Manager is not
 * initialized or the FetchSession is no longer active.
 */
public final class ResmgrStateException extends ResmgrException {

	/**
	 * Constructs a ResmgrStateException with no detail message.
	 */
	public ResmgrStateException() {

		// Because this extends ResmgrException, callers catching ResmgrException also catch state
		// failures.
		super();

	}

	/**
	 * Constructs a ResmgrStateException with a detail message.
	 * 
	 * @param message
	 *            The detail message text
	 */
	public ResmgrStateException(String message) {

		super(message);

	}

}
