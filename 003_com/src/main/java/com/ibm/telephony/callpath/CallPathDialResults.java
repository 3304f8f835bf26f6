package com.ibm.telephony.callpath;

/**
* A CallPathDialResults holds the result of a call dialed
* with a Dial Session in progress.
*/

public class CallPathDialResults {
  static public final String copyright = "(c) Copyright Example Company 1998.";
	private int results; 

	/**
	* This is returned if the dial completed with the party not answering.
	*/
	public static final int NOT_ANSWERED = 0;
	/**
	* This is returned if the call got busy when dialing
	*/
	public static final int BUSY = 1;
	/**
	* This is returned if the number dialed was invalid
	*/
	public static final int INVALID_NUMBER = 2;
	/**
	* This is returned if the call was answered by a person
	*/
	public static final int ANSWERED = 4;
	/**
	* This is returned if the call was answered by an answering machine
	*/
	public static final int ANSWERING_MACHINE = 5;
	/**
	* This is returned if the call was answered by a fax
	*/
	public static final int FAX = 6;
	/**
	* This is returned if the call was answered by a modem
	*/
	public static final int MODEM = 7;
	/**
	* This is returned if no dialing was requested
	*/
	public static final int CALL_NOT_PROCESSED = 8;
	/**
	* This is returned if the Dial Session was stopped and
	* the call was never connected
	*/
	public static final int DIAL_STOPPED = 9;
	/**
	* Constructs a CallPathDialResults from the passed in results.
	* @param results one of the dial results constants
	*/
	public CallPathDialResults(int results){
		this.results = results;
	}

	/**
	* Returns the dial results
	* @return one of the final dial session result codes
	*/
	public int getResults(){ return results; }
}
