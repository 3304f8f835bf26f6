package com.ibm.vxi.intp;

/**
 * This class encapsulates information from the voice server.
 * This information is in the form of parameters as returned from the voice
 * server to the dialog interpreter while executing an operation.
 */
class Result {

	/**
	 * These type codes must stay distinct. Callers compare getType against them, and 1007 is not
	 * used among these.
	 */
	final static short DISCONNECT_RESULT = 1000;
	final static short EXIT_RESULT		 = 1001;
	final static short GOTO_RESULT		 = 1002;
	final static short INPUT_RESULT		 = 1003;
	final static short OBJECT_RESULT	 = 1004;
	final static short RECORD_RESULT	 = 1005;	
	final static short REPROMPT_RESULT	 = 1006;
	final static short TRANSFER_RESULT   = 1008;
	final static short RETURN_RESULT     = 1009;
	final static short SUBDIALOG_RESULT  = 1010;

	/**
	 * The <code>Node</code> which requested this result.
	 */
	Node node;

	/**
	 * Data holder about the specific event.
	 */
	Object data;

	/** 
	 * The event type of this result 
	 */

	short  type = -1;


	/**
	 * This is a shared instance with no node and no data, so getRequestor and getData return null
	 * for it.
	 */
	static final Result EXIT = new Result(null, EXIT_RESULT, null);

	/**
	 * Creates a new <code>Result</code> - used for sending or receiving data about the result of an 
	 * operation.
	 * <p>
	 * @param n The <code>Node</code> that generated the operation that resulted in this result.
	 * @param type The type of this result.
	 * @param data Data used to pass further values back to the dialog interpreter.
	 */
	public Result(Node n, short type , Object data) {
		// The type field's -1 initializer is always overwritten here.
		node = n;
		this.type = type;
		this.data = data;
	}

	/**
	 * Returns the data associated with this result.
	 */
	public Object getData() {
		return data;
	}

	public short getType() {
		return type;
	}

	/**
	 * Returns the object that requested this result 
	 * @return the requesting object
	 */
	public Node getRequestor() {
		return node;
	}

}
