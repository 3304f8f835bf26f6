package com.ibm.vxi.intp;

/**
 * A <noinput>: the catch of noinput.
 */
final class Enoinput extends Ecatch {
    static final long serialVersionUID = 4200L;

    Enoinput() {
        event = "noinput";
    }

    protected String getElementName() {
        return "noinput";
    }
}
