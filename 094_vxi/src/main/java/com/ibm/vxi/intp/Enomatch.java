package com.ibm.vxi.intp;

/**
 * A <nomatch>: the catch of nomatch.
 */
final class Enomatch extends Ecatch {
    static final long serialVersionUID = 4200L;

    Enomatch() {
        event = "nomatch";
    }

    protected String getElementName() {
        return "nomatch";
    }
}
