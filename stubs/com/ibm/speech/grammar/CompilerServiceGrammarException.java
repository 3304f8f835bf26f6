package com.ibm.speech.grammar;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService): a syntax error at a line
 * of the grammar.
 */
public class CompilerServiceGrammarException extends CompilerServiceException {

    public int lineNumber;

    public CompilerServiceGrammarException(String s, int lineNumber) {
        super(s + " in line: " + lineNumber);
        this.lineNumber = lineNumber;
    }
}
