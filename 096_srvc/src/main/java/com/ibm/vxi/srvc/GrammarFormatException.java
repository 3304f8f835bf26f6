/*
 * Checked ServiceException declared only by GrammarProcessor.addGrammar; message only.
 */
package com.ibm.vxi.srvc;

public class GrammarFormatException extends ServiceException {

    public GrammarFormatException(String s) {
        super(s);
    }
}
