package com.ibm.speech.grammar;

import java.util.Locale;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService): one new compiler a call.
 */
public class IBMCompilerServiceManager extends CompilerServiceManager {

    public CompilerService createService(Locale locale) {
        return new IBMCompilerService();
    }

    public void releaseService(CompilerService service) {
    }
}
