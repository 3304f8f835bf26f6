package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Field items are form items that specify both an interaction and an
 * input item variable.
 */
class Field extends Item
  implements Parser.Finish, Enumerator, AddPrompt, AddCatch, AddLink
{
    // Finish is implemented because once we know the elements of a
    // Field, we need to compose the field's grammars, which include
    // the grammar for the field type, field <option> items,
    // and the link grammars that apply to this field item.

    public static final String sccsid =
      "@(#) com/ibm/speech/vxml/Field.java, Browser, Park, updtIY51179 SID=1.6 modified 03/02/24 16:25:10 extracted 04/01/14 20:11:37";

    public static final String SHORT_STRING =
"(c) Copyright IBM Corporation 1998, 2000, 2001." ;

    public void addPrompt(Prompt prompt) {
        promptList.addPrompt(prompt);
    }

    public void addCatch(Catch aCatch) {
        hScope.addCatch(aCatch);
    }

    /**
     * Option i adds one entry to each prompt vector. An empty string stands in for a missing mode,
     * so both vectors stay index-aligned with the order of the options.
     */
    void addOption(String spoken_option, String dtmf_option, String options_AT_var)
      throws Event {
        if (Log.dbg) Log.dbg("addOption(" + spoken_option + "," + dtmf_option + "," + options_AT_var + ")");
        if (spoken_option == null || spoken_option.equals("") ) {
            spokenPrompts.addElement("");
        } else {
            // Each option grammar is created on the first non-empty option of its mode. A field
            // that only has DTMF options never gets a voice grammar.
            if (spokenOptionGrammar == null) {
                spokenOptionGrammar =
                        new Grammar(this, "dialog");
                spokenOptionGrammar.setChannel("voice");
                // The slot is this field's name. Its value comes from options_AT_var, passed per
                // option.
                spokenOptionGrammar.setSlotValue(this.name, null);
            }
            spokenOptionGrammar.addSWYH(spoken_option, options_AT_var);
            spokenPrompts.addElement(spoken_option);
        }
        if (dtmf_option == null || dtmf_option.equals("") ) {
            dtmfPrompts.addElement("");
        } else {
            if (dtmfOptionGrammar == null) {
                dtmfOptionGrammar =
                    new Grammar(this, "dialog");
                dtmfOptionGrammar.setChannel("dtmf");
                dtmfOptionGrammar.setSlotValue(this.name, null);
            }
            dtmfOptionGrammar.addOption(dtmf_option, options_AT_var);
            dtmfPrompts.addElement(dtmf_option);
        }
    }


    public LinkList getLinkList() throws Event {
        // Created on first request, so a field without links leaves linkList null and finish()
        // skips it.
        if (this.linkList == null) {
            // Link grammars implicitly default to the current form item
            // (field).
            this.linkList = new LinkList(this, null);
        }
        return linkList;
    }

    public void finish() throws Event {
        // Runs after all child elements are parsed, so every option and link has been added before
        // the grammars are composed.
        if (type != null) {
            Grammar.grammarForType(form.getPlatform(), this, slot, type, gScope);
        }
        if (spokenOptionGrammar != null) spokenOptionGrammar.finish();
        if (dtmfOptionGrammar != null) dtmfOptionGrammar.finish();
        if (linkList != null) linkList.finish();
    }

    public GScope getGScope() {
        return gScope;
    }
    public HScope getHScope() {
        return hScope;
    }
    public Enumerator getEnumerator() {
        return this;
    }

    public Enumeration getSpokenPrompts() {
        return spokenPrompts.elements();
    }
    public Enumeration getDTMFPrompts() {
        return dtmfPrompts.elements();
    }

    // Play the prompts of this field when it is visited.
    void visit() throws Event {
        promptList.doPrompts();
    }

    /**
     * The parent state is reset first, then this field's prompt counters, event handlers and
     * visited flag.
     */
    void reset(boolean doit) throws Event {
        super.reset(doit);
        promptList.reset();
        hScope.reset();
        this.setHasBeenVisited(false);
    }

    Field(Form form, Parser.Attrs attrs)
      throws Event {
        // The name must be set by this call, because the scopes below are keyed by it.
        super(form, attrs, "field", true);
        this.type = attrs.getOptional("type", null);
        this.modal = attrs.getBoolean("modal", false);
        // Handler and grammar scopes chain to the enclosing form's scopes under this field's name.
        this.hScope = new HScope(form.getHScope(), this.name);
        this.gScope = new GScope(form.getGScope(), this.name);
        this.gScope.setModal(modal);
        this.promptList = new PromptList(this);
        this.setHasBeenVisited(false);
    }

    static Parser.Factory factory = new Parser.Factory() {
            public Object make(Object scope, Parser.Attrs attrs)
              throws Event {
                Form form = (Form) scope;
                // Every field gets scope "dialog" in its attributes before the constructor reads
                // them.
                attrs.add("scope", "dialog");
                return new Field(form, attrs);
            }
        };

    //
    // Field state variables:
    //

    private GScope gScope;//     grammar scope
    private HScope hScope;//     event handling scope
    private Vector spokenPrompts = new Vector();
    //     spoken prompts for <option>
    private Vector dtmfPrompts = new Vector();
    //     dtmf prompts for <option>
    private Grammar spokenOptionGrammar;
    //     automatically generated grammar for spoken option items
    private Grammar dtmfOptionGrammar;
    //     automatically generated grammar for dtmf option items
    private PromptList promptList;
    //     a set of prompts used in various phases
    private LinkList linkList;
    //     a set of link grammars
    private static int fieldno = 0;
    private String type;
    //      a grammar type like date etc
    private boolean modal;
    //      indicates if the field is modal
    public boolean hasBeenVisited;

    public boolean getHasBeenVisited() {
        return hasBeenVisited;
    }

    public void setHasBeenVisited(boolean visited) {
        hasBeenVisited = visited;
    }
}
// end Field
