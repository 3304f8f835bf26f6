package com.ibm.speech.grammar;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService).
 */
public class GrammarDocumentServiceException extends Exception {

    public GrammarDocumentServiceException(String s) {
        super(s);
    }
}
