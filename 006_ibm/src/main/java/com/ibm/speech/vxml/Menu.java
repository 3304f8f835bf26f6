/*
 * Builds a menu dialog from parsed markup and runs it. The factory attaches each menu to its
 * Document, and the constructor chains the menu's own handler, grammar, property and variable
 * scopes to the parent's. Choices feed a voice grammar and a DTMF grammar that is created only
 * when first needed; text and bites between hooks are gathered into Prompt objects. collect runs
 * every choice and plays the prompts; process maps a recognition result back to its Choice through
 * the "choice" slot, fills application.lastresult$ and calls choose.
 */
package com.ibm.speech.vxml;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class Menu extends ParentScope
    implements Dialog, AddPrompt, AddCatch, AddProperty,
	       Parser.Finish, Parser.AddString, AddBite, Enumerator
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/Menu.java, Browser, Park, updtIY51179 SID=1.9 modified 02/08/21 17:40:40 extracted 04/01/14 20:11:42";
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    private HScope hScope;
    private GScope gScope;
    private PScope pScope;
    private VScope vScope;
    private Scope parent;

    private String id;

    private Grammar grammar;
    private Grammar dtmfGrammar;

    private PromptList promptList;
    private Prompt prompt;

    private Vector spokenPrompts = new Vector();
    private Vector dtmfPrompts = new Vector();
    private Hashtable choices = new Hashtable();

    private String scopeName;

    private boolean dtmf;
    private int dtmfno = 1;

    Menu(Scope qscope, String qid, String scopeName, boolean scoped, boolean dtmf)
	throws Event
    {
	super(qscope);
	this.parent = qscope;
	this.id = qid;
	this.dtmf = dtmf;
	this.scopeName = scopeName;

	// When scoped is false these fields stay null and the get*Scope methods fall back to the
	// parent's scopes.
	if (scoped) {
	    hScope = new HScope(qscope.getHScope(), qid);
	    gScope = new GScope(qscope.getGScope(), qid);
	    pScope = new PScope(qscope.getPScope(), qid);
	    vScope = new VScope(qscope.getVScope(), qid);
	}

	if (qscope instanceof Document) {
	    ((Document) qscope).addDialog(this);
	}

	grammar = new Grammar(this, scopeName);
	// Declares the "choice" slot that process later reads from each recognition result.
	grammar.setSlotValue("choice", null);
	grammar.setChannel("voice");

	promptList = new PromptList(this);
    }

    static Parser.Factory factory = new Parser.Factory() {
	public Object make(Object qparent, Parser.Attrs attrs)
	    throws Event
	{   
	    Document document = (Document) qparent;
	    String scopeName = attrs.getOptional("scope", null);
	    String id = attrs.getOptional("id", null);

	    boolean dtmf = attrs.getBoolean("dtmf", false);
	    
	    return new Menu(document, id, scopeName, true, dtmf);
	}
    };

    public void addPrompt(Prompt pprompt) {
	promptList.addPrompt(pprompt);
    }

    public void addCatch(Catch qcatch) {
	hScope.addCatch(qcatch);
    }

    public void addProperty(Property qprop) {
	pScope.addProperty(qprop);
    }

    public void finish() throws Event {
	if (grammar!=null) grammar.finish();
	if (dtmfGrammar!=null) dtmfGrammar.finish();
    }

    void addChoice(String qname, Choice choice, String dtmfDigits)
	throws Event
    {
	// A repeated name replaces the earlier Choice in the table, but grammar options and a DTMF
	// prompt entry are still added for it.
	choices.put(qname, choice);
	
	// with dtmf enabled, choices without explicit digits are numbered in order
	if (dtmf && dtmfDigits == null) {
	    // For example, three choices without digits get "1", "2" and "3"; a choice with explicit
	    // digits does not use up a number.
	    dtmfDigits = String.valueOf(dtmfno++);
	}
	
	if (dtmfDigits != null) {
	    if (dtmfGrammar == null) {
		dtmfGrammar = new Grammar(this, scopeName);
		dtmfGrammar.setSlotValue("choice", null);
		dtmfGrammar.setChannel("dtmf");
	    }
	    
	    String dtmfOption = "";
	    // Each digit is quoted and followed by a space, so digits "12" become the option "1" "2"
	    // with a trailing space.
	    for (int i = 0; i < dtmfDigits.length(); i++) {
		dtmfOption += "\"" + dtmfDigits.charAt(i) + "\" ";
	    }

	    dtmfGrammar.addOption(dtmfOption, qname);
	    dtmfPrompts.addElement(dtmfDigits);
	} else {
	    // The empty entry keeps exactly one DTMF prompt entry per addChoice call, in call order.
	    dtmfPrompts.addElement("");
	}
    }

    /**
     * Blank or whitespace-only choice text is ignored; otherwise the trimmed text is added to the
     * voice grammar with qname as its result.
     */
    void addChoiceString(String choiceString, String qname) {
	String trimmed = choiceString.trim();
	
	if (trimmed.equals(""))
	    return;
	
	getGrammar().addSWYH(trimmed, qname);
    }

    void addSpokenPrompt(Object prompt) {
	spokenPrompts.addElement(prompt);
    }

    Choice getChoice(String qname) {
	return qname != null ? (Choice) choices.get(qname) : null;
    }

    /**
     * The open prompt collects strings and bites until addHook closes it, after which the next
     * content starts a new Prompt.
     */
    private void needPrompt() throws Event {
	if (prompt == null) {
	    prompt = new Prompt(this, this);
	}
    }

    /**
     * Whitespace-only text never opens a prompt, but it is appended to one that is already open,
     * so spacing inside a prompt is kept.
     */
    public void addString(String str) throws Event {
	if (!str.trim().equals(""))
	    {
		needPrompt();
	    }

	if (prompt != null)
	    {
		prompt.addString(str);
	    }
    }

    public void addBite(Bite bite) throws Event {
	needPrompt();
	prompt.addBite(bite);
    }

    /**
     * Any hooked child that is not a Bite ends the current prompt.
     */
    public void addHook(Object hey) {
	if (!(hey instanceof Bite)) {
	    prompt = null;
	}
    }

    public Item getItem(String qname) {
	return null;
    }

    public Dialog getDialog() {
	return this;
    }

    public Enumerator getEnumerator() {
	return this;
    }

    public String getId() {
	return id;
    }

    public GScope getGScope() {
	return gScope == null ? parent.getGScope() : gScope;
    }

    public HScope getHScope() {
	return hScope == null ? parent.getHScope() : hScope;
    }

    public VScope getVScope() {
	return vScope == null ? parent.getVScope() : vScope;
    }

    public PScope getPScope() {
	return pScope == null ? parent.getPScope() : pScope;
    }

    public Grammar getGrammar() {
	return grammar;
    }

    public Enumeration getSpokenPrompts() {
	return spokenPrompts.elements();
    }

    public Enumeration getDTMFPrompts() {
	return dtmfPrompts.elements();
    }

    String getScopeName() {
	return scopeName;
    }

    public void clear(String qname) {
    }

    public void reset(Dictionary qprogress) {
	hScope.reset();
    }

    /**
     * Choices run in Hashtable order, which is not their document order. An Event thrown while
     * prompting is handled here against this menu and does not propagate, and the menu itself is
     * always returned as the scope to continue in.
     */
    public Scope collect(Item from) throws Event {
	for (Enumeration ee = choices.elements();
	     ee.hasMoreElements();
	     ) {
	    ((Choice) ee.nextElement()).exec();
	}

	Interpreter qinterpreter = getInterpreter();

	try {
	    promptList.doPrompts();
	} catch (Event ex) {
	    ex.process(this, qinterpreter);
	}

	return this;
    }

    public void process(Input hyp) throws Event {
	// A null or unknown slot value gives no Choice, and the result is then ignored.
	Choice choice = getChoice(hyp.getSlot("choice"));

	if (choice != null) {
	    float[] levels = hyp.getConfidenceLevels();
	    Float confi = null;
	    // Uses the inherited scopes when this menu has none of its own.
	    VScope vs = vScope!=null ? vScope : getVScope();
	    PScope ps = pScope!=null ? pScope : getPScope();
	    // A result without confidence levels is recorded with confidence 1.0.
	    if(levels != null && levels.length > 0)
		confi = new Float(levels[0]);
	    else
		confi = new Float(1.0);

	    vs.setExpr("application.lastresult$","new Array()");
	    vs.setPropertyValue("application.lastresult$","confidence", confi);
	    vs.setPropertyValue("application.lastresult$","utterance", hyp.getUtterance());
	    vs.setPropertyValue("application.lastresult$","inputmode", hyp.getChannel());

	    String[] nbestUtterances = hyp.getNbest();

	    // Throws NumberFormatException if the maxnbest property is not an integer.
	    int maxnbest = Integer.parseInt(ps.getProperty("maxnbest"));
	    int count = 0;
	    if (nbestUtterances != null)
	    {
	        // count is the smaller of maxnbest and the number of hypotheses; for example, maxnbest
	        // 1 with three hypotheses fills only index 0.
	        count = maxnbest > nbestUtterances.length ? nbestUtterances.length : maxnbest;
	    }
	    for(int i=0; i<count; i++) {
		String key = "application.lastresult$["+i+"]";
		vs.setExpr(key, "new Object()");
		String value = nbestUtterances[i];
		// Entries beyond the supplied confidence levels get 1.0.
		vs.setPropertyValue(key,"confidence", new Float(levels != null && i < levels.length ? levels[i] : 1.0f));
		vs.setPropertyValue(key,"utterance", value);
		vs.setPropertyValue(key,"inputmode", hyp.getChannel());
	    }				

	    choice.choose(hyp.getOriginScope());
	}
    }
}
