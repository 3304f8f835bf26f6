/*
 * Executable element that, when run, hands the interpreter either a named event or an object built
 * from the namelist variables, using the parent scope captured at construction. The constructor
 * adds it to the parent's executable list.
 */
package com.ibm.speech.vxml;

class Return implements Exec {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Return.java, Browser, Park, updtIY51179 SID=1.3 modified 02/07/10 15:43:22 extracted 04/01/14 20:12:35";

    public final static String SHORT_STRING = "(c) Copyright ExampleCo 1998, 2000, 2001.";

    private Scope parent;
    private String namelist;
    private String event;
    private int lineNumber;

    Return(AddExec parent, Parser.Attrs attrs) throws Event {
        this.parent = parent;
        namelist = attrs.getOptional("namelist", null);
        event = attrs.getOptional("event", null);
        lineNumber = attrs.getLineNumber();
        parent.addExec(this);
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object parent, Parser.Attrs attrs) throws Event {
            return new Return((AddExec) parent, attrs);
        }
    };

    public int getLineNumber() {
        return lineNumber;
    }

    public boolean exec() throws Event {
        // A non-null event takes precedence; namelist is then never evaluated.
        if (event != null) {
            parent.getInterpreter().returnEvent(event);
        } else {
            // Names in namelist are resolved in the parent's variable scope.
            Object value = parent.getVScope().makeObject(namelist);
            parent.getInterpreter().returnValue(value);
        }
        // Returns false in both branches, after the interpreter has been given the event or value.
        return false;
    }
}
