package com.ibm.vxi.intp;

/**
 * A <reprompt>: the form item's prompts play again on the next collect.
 */
final class Ereprompt extends Node {
    static final long serialVersionUID = 4200L;

    Ereprompt() {
        super((short) 34, Node.CLAS_EXEC);
    }

    Object exec(IContext ctxt) throws CatchEvent {
        return new Result(this, Result.REPROMPT_RESULT, null);
    }
}
