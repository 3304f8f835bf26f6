/*
 * Handles both submit and goto elements, told apart by element name. The constructor needs at
 * least one target attribute; exec() evaluates expr and expritem in the variable scope, preferring
 * them over the literal next and nextitem. A document target is fetched in preference to an item
 * target, and only submit inside a Form gets the form's named field items as its default namelist.
 * finish() starts the fetchaudio fetch when one is set.
 */
package com.ibm.speech.vxml;

import org.xml.sax.helpers.AttributeListImpl;

class Submit implements Exec, Parser.Finish {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Submit.java, Browser, Park, updtIY51179 SID=1.6 modified 03/03/14 10:20:05 extracted 04/01/14 20:12:37";

    public final static String SHORT_STRING = "(c) Copyright ExampleCo 1998, 2000, 2001.";

    Scope scope;
    private String next;
    private String expr;
    private String nextItem;
    private String exprItem;
    private String fetchaudio;
    private Fetch fetch;
    private boolean isSubmit;
    private int lineNumber;

    Submit(AddExec parent, Parser.Attrs attrs) throws Event {
        isSubmit = attrs.getName().equals("submit");
        this.scope = parent;
        next = attrs.getOptional("next", null);      // for 'submit' and 'goto'
        expr = attrs.getOptional("expr", null);      // for 'submit' and 'goto'
        if (!isSubmit) {
            // nextitem and expritem are read for goto only, so on submit they stay null.
            nextItem = attrs.getOptional("nextitem", null);    // for 'goto' only.
            exprItem = attrs.getOptional("expritem", null);    // for 'goto' only.
        }

        // Example: a submit with only nextitem="x" leaves all four null and throws a parse error.
        if (next == null && nextItem == null && expr == null
            && exprItem == null) {
            throw Event.parseError("must have \"next\", \"nextitem\", \"expr\", or \"expritem\"");
        }
        // Same rule as Subdialog: a non-empty fetchaudio attribute overrides the property value.
        fetchaudio = parent.getPScope().getProperty("fetchaudio");
        if( attrs.getOptional("fetchaudio", null) != null &&  attrs.getOptional("fetchaudio", null).length() >0)
            fetchaudio = attrs.getOptional("fetchaudio", null);
        fetch = new DocumentFetch(scope, attrs);
        lineNumber = attrs.getLineNumber();

        parent.addExec(this);
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object parent, Parser.Attrs attrs) throws Event {
            return new Submit((AddExec) parent, attrs);
        }
    };

    public int getLineNumber() {
        return lineNumber;
    }

    private void setDefaultNamelist(Fetch fetch) {
        // goto gets no default namelist; submit gets one only when its dialog is a Form.
        if (isSubmit) {
            Dialog dialog = scope.getDialog();
            if (dialog instanceof Form) {
                fetch.setDefaultNamelist(((Form) dialog).getNamedFieldItems());
            }
        }
    }

    public boolean exec() throws Event {
        VScope vscope = scope.getVScope();
        // When both expr and next are present, expr is evaluated and next is ignored.
        String submit = expr != null ? 
            vscope.eval(expr).toString() : next;
        String submitItem = exprItem != null ? 
            vscope.eval(exprItem).toString() :  nextItem;

        if (Log.dbg) {
            Log.dbg("Submit.exec()" +
                " next=" + submit +
                " nextItem=" + submitItem);
        }

        Interpreter interpreter = scope.getInterpreter();

        // When both a document and an item target resolve, only the document is fetched.
        if (submit != null) {
            setDefaultNamelist(fetch);
            //set encoding
            fetch.setEncoding(scope.getDocument().getEncoding());
            interpreter.next(fetch, submit, null);
        } else if (submitItem != null) {
            scope.getInterpreter().nextItem(submitItem);
        }

        // Returns false once the interpreter has been given the new target.
        return false;
    }

    public void finish() throws Event {
        // Builds an audio element whose only attribute is src and starts its fetch, using the
        // captured scope as parent.
        if( fetchaudio != null && fetchaudio.length() >0 ) {
		Parser parser= new Parser();
 		Parser.Attrs attrs = parser.new Attrs("audio", new AttributeListImpl());
		attrs.add("src", fetchaudio);
		Audio fetchaudio = new Audio(scope, attrs, false);
		fetchaudio.fetchaudioFetch();
	}
    }

}
