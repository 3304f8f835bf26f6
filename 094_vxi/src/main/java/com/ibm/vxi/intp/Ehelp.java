package com.ibm.vxi.intp;

/**
 * A <help>: the catch of help.
 */
final class Ehelp extends Ecatch {
    static final long serialVersionUID = 4200L;

    Ehelp() {
        event = "help";
    }

    protected String getElementName() {
        return "help";
    }
}
