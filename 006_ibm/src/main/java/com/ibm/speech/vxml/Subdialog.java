/*
 * Form item that plays its prompts, registers itself with the interpreter as the current subdialog
 * and then asks the interpreter to fetch src with the collected params. fetchaudio comes from the
 * property scope unless a non-empty attribute overrides it. At parse finish, a non-empty
 * fetchaudio value is turned into an Audio element and its fetch is started.
 */
package com.ibm.speech.vxml;

import java.util.Hashtable;

import org.xml.sax.helpers.AttributeListImpl;

class Subdialog extends Item implements AddCatch, AddParam, AddPrompt, Parser.Finish{
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Subdialog.java, Browser, Park, updtIY51179 SID=1.6 modified 03/03/14 10:20:04 extracted 04/01/14 20:12:36";

    public final static String SHORT_STRING = "(c) Copyright ExampleCo 1998, 2000, 2001.";

    private String src;
    private HScope hScope;
    private static int subdialogno = 0;
    private PromptList promptList;
    /**
     * A later param with the same name replaces the earlier one.
     */
    private Hashtable params = new Hashtable(10);   // map of name <-> Param
    private String fetchaudio;
    Fetch fetch;

    Subdialog(Form form, Parser.Attrs attrs) throws Event {
        super(form, attrs, "subdialog", true);
        hScope = new HScope(form.getHScope(), name);
        src = attrs.getRequired("src");
        // An empty fetchaudio attribute leaves the property value in place.
        fetchaudio = parent.getPScope().getProperty("fetchaudio");
        if( attrs.getOptional("fetchaudio", null) != null &&  attrs.getOptional("fetchaudio", null).length() >0)
            fetchaudio = attrs.getOptional("fetchaudio", null);
        fetch = new DocumentFetch(form, attrs);
        promptList = new PromptList(this);
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object parent, Parser.Attrs attrs) throws Event {
            return new Subdialog((Form) parent, attrs);
        }
    };

    public void addPrompt(Prompt prompt) {
        promptList.addPrompt(prompt);
    }

    public void addCatch(Catch c) {
        hScope.addCatch(c);
    }

    public void addParam(String name, Param param) {
        params.put(name, param);
    }

    public HScope getHScope() {
        return hScope;
    }

    public boolean collecting() {
        return false;
    }

    void visit() throws Event {
        promptList.doPrompts();
        // The subdialog is registered with the interpreter before the target is fetched.
        form.getInterpreter().subdialog(this);
        //set encoding
        fetch.setEncoding(getDocument().getEncoding()); 
        form.getInterpreter().next(fetch, src, params);
    }

    void reset(boolean clear) throws Event {
        super.reset(clear);
        promptList.reset();
        hScope.reset();
    }


    public void finish() throws Event {
         // Builds an audio element whose only attribute is src, using an empty attribute list.
         if( fetchaudio != null && fetchaudio.length() >0 ) {
		Parser parser= new Parser();
 		Parser.Attrs attrs = parser.new Attrs("audio", new AttributeListImpl());
		attrs.add("src", fetchaudio);
		Audio fetchaudio = new Audio(parent, attrs, false);
		fetchaudio.fetchaudioFetch();
	}
    }
}
