package com.ibm.speech.grammar;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService).
 */
public class CompilerServiceCreationException extends CompilerServiceException {

    public CompilerServiceCreationException(String s) {
        super(s);
    }
}
