package com.ibm.telephony.callpath;

import java.io.IOException;

/**
 * NoServerException thrown when the server cannot be found.
 */
@SuppressWarnings("nls")
class NoServerException extends IOException  {
	/**
	 * The message is passed unchanged to IOException.
	 */
	public NoServerException (String x) {
		super(x);
	}
}
