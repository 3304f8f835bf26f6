/*
 * Checked ServiceException declared by addGrammar, removeGrammar and commitChanges; message only.
 */
package com.ibm.vxi.srvc;

public class GrammarException extends ServiceException {

    public GrammarException(String s) {
        super(s);
    }
}
