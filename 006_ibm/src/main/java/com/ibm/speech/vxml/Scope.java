package com.ibm.speech.vxml;

/**
 * Accessor contract through which elements reach the grammar, handler, variable and property
 * scopes and the dialog, document, application, interpreter and platform they run under.
 */
interface Scope {
    String sccsid = "@(#) com/ibm/speech/vxml/Scope.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:12:06 extracted 04/01/14 20:11:45";

    final static String SHORT_STRING = "(c) Copyright ExampleCo 1998, 2000, 2001.";

    public GScope getGScope();

    public HScope getHScope();

    public VScope getVScope();

    public PScope getPScope();

    public Dialog getDialog();

    public Enumerator getEnumerator();

    public Document getDocument();

    public Document getApplication();

    public Interpreter getInterpreter();

    public Platform getPlatform();
}
