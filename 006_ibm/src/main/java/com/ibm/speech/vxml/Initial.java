/*
 * Models a form item that plays its prompts when visited and carries its own catch handlers,
 * grammar scope and links, with each scope chained to the enclosing form's. reset clears item
 * state, prompt state and handler counters; HScope needs that last reset before it counts events.
 */
package com.ibm.speech.vxml;

class Initial extends Item implements AddPrompt, AddCatch, AddLink {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Initial.java, Browser, Park, updtIY51179 SID=1.3 modified 02/07/25 17:27:04 extracted 04/01/14 20:11:40";
    public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";
    private GScope gScope;
    private HScope hScope;
    private PromptList promptList;
    private LinkList linkList;
    private static int initialno = 0;

    // <initial>
    Initial(Form parent, Parser.Attrs attrs) throws Event {
        super(parent, attrs, "initial", false);
        // Both scopes take the item's name and are parented on the form's scopes, so lookups that
        // miss here continue at the form.
        hScope = new HScope(parent.getHScope(), name);
        gScope = new GScope(parent.getGScope(), name);
        promptList = new PromptList(this);
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object parent, Parser.Attrs attrs) throws Event {
            return new Initial((Form) parent, attrs);
        }
    };

    // AddPrompt methods
    public void addPrompt(Prompt prompt) {
        promptList.addPrompt(prompt);
    }

    // AddCatch methods
    public void addCatch(Catch catchh) {
        hScope.addCatch(catchh);
    }

    // AddLink methods
    public LinkList getLinkList() throws Event {
         // The link list is created lazily, so finish has a list to finish only if a link was
         // requested.
         if (linkList == null) {
             linkList = new LinkList(this, null);
         }
         return linkList;
    }

    public void finish() throws Event {
        if (linkList != null) {
            linkList.finish();
        }
    }

    // Item methods
    public HScope getHScope() {
        return hScope;
    }

    public GScope getGScope() {
        return gScope;
    }

    public Form getForm() {
        return form;
    }

    public void visit() throws Event {
        // Visiting only plays the prompts; recognition happens elsewhere.
        promptList.doPrompts();
    }

    void reset(boolean cleardata) throws Event {
        super.reset(cleardata);
        promptList.reset();
        // Starts fresh per-event counters so catch selection counts from the first occurrence
        // again.
        hScope.reset();
    }
}
