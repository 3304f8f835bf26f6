package com.ibm.speech.grammar;

import java.util.Locale;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService): makes the compilers of
 * the manager class named.
 */
public abstract class CompilerServiceManager {

    public static CompilerServiceManager newInstance(String className)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return (CompilerServiceManager) Class.forName(className).newInstance();
    }

    public abstract CompilerService createService(Locale locale)
            throws CompilerServiceCreationException, CompilerServiceNotSupportedException;

    public abstract void releaseService(CompilerService service);
}
