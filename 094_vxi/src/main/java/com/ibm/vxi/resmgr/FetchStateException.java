package com.ibm.vxi.resmgr;

/**
 * An exception that indicates that an invalid operation has been performed on
 * a {@link FetchInfo} or {@link FetchProperties FetchProperties}
 * object.
 */
public final class FetchStateException extends ResmgrException {

	/**
	 * Constructs a FetchStateException with no detail message.
	 */
	public FetchStateException() {

		// Only a no-message constructor and a message constructor exist, so no cause can be
		// attached.
		super();

	}

	/**
	 * Constructs a FetchStateException with a detail message.
	 * 
	 * @param message
	 *            The detail message text
	 */
	public FetchStateException(String message) {

		super(message);

	}

}
