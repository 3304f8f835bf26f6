package com.ibm.vxi.intp;

/**
 * A <error>: the catch of error.
 */
final class Eerror extends Ecatch {
    static final long serialVersionUID = 4200L;

    Eerror() {
        event = "error";
    }

    protected String getElementName() {
        return "error";
    }
}
