package com.ibm.speech.grammar;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService): loads a grammar, then
 * compiles its rules.
 */
public interface CompilerService {

    public String[] loadGrammar(String uri, GrammarDocumentService ds) throws CompilerServiceException;

    public String[] loadGrammar(String uri, Reader grammar, GrammarDocumentService ds) throws CompilerServiceException;

    public String[] loadGrammar(String uri, Reader grammar, String base, GrammarDocumentService ds) throws CompilerServiceException;

    public String[] loadGrammar(String uri, InputStream grammar, GrammarDocumentService ds) throws CompilerServiceException;

    public String[] loadGrammar(String uri, InputStream grammar, String base, GrammarDocumentService ds) throws CompilerServiceException;

    public void compileRule(String rule, OutputStream os) throws CompilerServiceException;

    public String getGrammarProperty(String name);
}
