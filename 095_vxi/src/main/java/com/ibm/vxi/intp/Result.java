/*
 * Holds the outcome of interpreting a node: an action code, the node that requested it, and
 * optional data, all read back through three getters.
 */
package com.ibm.vxi.intp;

class Result {
	// Control graph actions 
    static final short DISCONNECT_RESULT = 1000;
    static final short EXIT_RESULT = 1001;
    static final short GOTO_RESULT = 1002;
    static final short INPUT_RESULT = 1003;
    static final short OBJECT_RESULT = 1004;
    static final short RECORD_RESULT = 1005;
    static final short REPROMPT_RESULT = 1006;
    static final short TRANSFER_RESULT = 1008;
    static final short RETURN_RESULT = 1009;

    // Result data
    Node node = null;
    /**
     * Payload for the action, which may be null, as it is in EXIT.
     */
    Object data = null;
    short type = -1;
    
    /**
     * A single shared exit outcome with no requesting node and no payload.
     */
    static final Result EXIT = new Result(null, EXIT_RESULT, null);

    public Result(Node n, short t, Object d) {
        node = n;
        type = t;
        data = d;
    }

    public Object getData() {
        return data;
    }

    public short getType() {
        return type;
    }

    public Node getRequestor() {
        return node;
    }

}
