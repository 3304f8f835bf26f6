/*
 * Executable element that, when run, calls the interpreter's suppressNextPrompt with false; the
 * constructor adds it to its parent's executable list.
 */
package com.ibm.speech.vxml;

class Reprompt extends ParentScope implements Exec {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Reprompt.java, Browser, Park, updtIY51179 SID=1.3 modified 02/06/21 15:00:01 extracted 04/01/14 20:11:45";

    public final static String SHORT_STRING = "(c) Copyright ExampleCo 1998, 2000, 2001.";

    private int lineNumber;

    Reprompt(AddExec parent, Parser.Attrs attrs) throws Event {
        super(parent);
        lineNumber = attrs.getLineNumber();
        parent.addExec(this);
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object parent, Parser.Attrs attrs) throws Event {
            return new Reprompt((AddExec) parent, attrs);
        }
    };

    public int getLineNumber() {
        return lineNumber;
    }

    public boolean exec() throws Event {
        // Returns true, unlike Return and Submit, which return false after handing control to the
        // interpreter.
        getInterpreter().suppressNextPrompt(false);
        return true;
    }
}
