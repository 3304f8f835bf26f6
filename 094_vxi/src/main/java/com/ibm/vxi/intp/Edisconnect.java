package com.ibm.vxi.intp;

/**
 * A <disconnect>: hangs up and throws connection.disconnect.hangup.
 */
final class Edisconnect extends Node {
    static final long serialVersionUID = 4200L;

    Edisconnect() {
        super((short) 7, Node.CLAS_EXEC);
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        ctxt.disconnect(this);
        throw new CatchEvent(CatchEvent.EVENT_HANGUP);
    }
}
