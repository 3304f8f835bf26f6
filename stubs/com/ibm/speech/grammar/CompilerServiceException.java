package com.ibm.speech.grammar;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService): a grammar that cannot be
 * loaded or compiled.
 */
public class CompilerServiceException extends Exception {

    public CompilerServiceException(String s) {
        super(s);
    }

    public CompilerServiceException(String uri, String s) {
        super(uri + ": " + s);
    }
}
