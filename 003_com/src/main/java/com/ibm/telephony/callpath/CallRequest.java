package com.ibm.telephony.callpath;

/**
 * The CallRequest class is the base class for call requests.
 */

abstract class CallRequest extends Request {
  static public final String copyright = "(c) Copyright Example Company 1998.";
	CallRequest () {
	}
	long theCallId;
	long theAddrId;
	long theTermId;
}
