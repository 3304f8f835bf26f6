package com.ibm.speech.grammar;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService).
 */
public class CompilerServiceNotSupportedException extends CompilerServiceException {

    public CompilerServiceNotSupportedException(String s) {
        super(s);
    }
}
