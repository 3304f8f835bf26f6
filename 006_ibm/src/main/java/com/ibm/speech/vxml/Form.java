/*
 * Holds one dialog's items, <var>s, form-level <filled>s, handlers and properties, which the
 * parser adds one by one through the add methods. At run time collect picks an item and visits it.
 * The process methods write recognition results into the form's variable scope and shadow
 * variables, then run the <filled>s whose item names match. The item tables keyed by name and by
 * slot, and the declaration-ordered resetList, are shared by these paths, and reset replays that
 * list to reinitialise the form.
 */
package com.ibm.speech.vxml;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A form dialog. It holds its items, form-level filleds, vars and
 * scopes (handlers, grammars, variables, properties).
 *
 * <p>Item selection: the given item is visited, or else the first
 * item that is not filled and whose condition holds. When no such
 * item is left, the form exits.
 */
class Form extends ParentScope implements Dialog, AddVar, AddCatch, AddProperty, AddLink {
  public static final String sccsid = "@(#) com/ibm/speech/vxml/Form.java, Browser, Park, updtIY51179 SID=1.18 modified 03/02/24 16:25:01 extracted 04/01/14 20:11:37";
  public static final String copyright = "Licensed Materials - Property of Examplecorp "+
    "5648-A79 (C) Copyright Examplecorp 1998, 2001 All Rights Reserved. US "+
    "Government Users Restricted Rights - Use, duplication or disclosure "+
    "restricted by GSA ADP Schedule Contract with Examplecorp";
  private Document document;
  private String id;
  private VScope vScope;
  private HScope hScope;
  private GScope gScope;
  private PScope pScope;

  private Vector filleds = new Vector();
  private Vector items = new Vector();
  private Vector fieldItems = new Vector();
  private Vector namedFieldItems = new Vector();
  private Hashtable itemsByName = new Hashtable();
  private Hashtable itemsBySlot = new Hashtable();
  private Vector resetList = new Vector();
  private Vector initials = new Vector();
  private LinkList linkList;
  private HashSet varList = new HashSet();

  Form (Document doc, Parser.Attrs attrs)
    throws Event
  {
    super(doc);
    document = doc;
    id = attrs.getOptional("id", null);
    // An anonymous form uses its bracketed toString() as the label for its four scopes, each
    // chained to the document's scope of the same kind.
    String scopeName = id == null ? "["+toString()+"]" : id;
    hScope = new HScope(doc.getHScope(), scopeName);
    gScope = new GScope(doc.getGScope(), scopeName);
    vScope = new VScope(doc.getVScope(), scopeName);
    pScope = new PScope(doc.getPScope(), scopeName);
    vScope.setRole("dialog");
    doc.addDialog(this);
  }

  /**
   * The parent is cast to Document, so a form can only be built directly under a document.
   */
  static Parser.Factory factory = new Parser.Factory() {
    public Object make (Object parent, Parser.Attrs attrs)
      throws Event
    {
      Document doc = (Document)parent;
      return new Form((Document)parent, attrs);
    }
  };

  static final String SHADOW_START = "$start";
  static final String SHADOW_END = "$end";
  static final String SHADOW_VALUE = "$value";

  void addFilled (Filled filled)
  {
    filleds.addElement(filled);
  }

  public void addCatch(Catch catcher)
  {
    hScope.addCatch(catcher);
  }

  void addItem (Item item)
    throws Event
  {
    // A duplicate name is rejected before any table is touched, so a failed add leaves no partial
    // entries.
    if (getItem(item.name) != null)
      throw Event.badFetch("item '"+item.name+
			   "' occurs twice in "+
			   document.source);
    items.addElement(item);
    itemsByName.put(item.name, item);
    if (item.isFieldItem())
      fieldItems.addElement(item.name);
    if (item.isNamedFieldItem())
      namedFieldItems.addElement(item.name);
    // Input slots are routed through this table; a second item with the same slot replaces the
    // first here.
    if (item.slot != null)
      itemsBySlot.put(item.slot, item);
    // Items and vars share resetList in declaration order, so reset re-creates them in the order
    // they were written.
    resetList.addElement(item);
    if (item instanceof Initial)
      initials.addElement(item);
  }
  
  public void addVar (Var var)
    throws Event
  {
    resetList.addElement(var);
    varList.add(var.name);
  }

  public void addProperty (Property property)
  {
    pScope.addProperty(property);
  }

  public LinkList getLinkList ()
    throws Event
  {
    // Created lazily on first request; finish only finishes it if it was created.
    if (linkList == null)
      linkList = new LinkList(this, null);
    return linkList;
  }

  public void finish ()
    throws Event
  {
    if (linkList != null)
      linkList.finish();
  }

  public Item getItem (String name)
  {
    return (Item)itemsByName.get(name);
  }

  public GScope getGScope()
  {
    return gScope;
  }

  public HScope getHScope()
  {
    return hScope;
  }

  public VScope getVScope()
  {
    return vScope;
  }

  public PScope getPScope()
  {
    return pScope;
  }  

  public Dialog getDialog ()
  {
    return this;
  }

  public String getId ()
  {
    return id;
  }

  Enumeration getNamedFieldItems ()
  {
    return namedFieldItems.elements();
  }

  Enumeration getFieldItems ()
  {
    return fieldItems.elements();
  }

  /**
   * Selects the item to visit (the given one, or else the first item
   * that is not filled and whose condition holds) and visits it.
   *
   * return the visited item if it is collecting input, else null;
   * throws the exit event when no item is left
   */
  public Scope collect (Item item)
    throws Event
  {
    Item current = null;

    // An item passed in explicitly is visited without checking its filled state or condition.
    if (item != null)
      current = item;
    else {
      for (Enumeration e = items.elements(); 
	   current == null && e.hasMoreElements();) {
	Item i = (Item)e.nextElement();

	if (!i.filled() && i.condSatisfied())
	  current = i;
      }
    }

    // With nothing left to visit, pending recognizer media is flushed before the exit event ends
    // the form.
    if (current == null) {
      DTInChannel ch = (DTInChannel)getPlatform().getRecognizer();
      ch.flushMedia();
      throw Event.exitEvent;
    }

    Interpreter interp = getInterpreter();

    if (Log.dbg) Log.dbg("visiting "+current.getName());

    try {
      current.visit();
    } catch (Event event) {
      // variable was set to true before exception is processed.

      current.getVScope().setValue(current.getName(), Boolean.TRUE);

      // The event is handled with the visited item as its scope; if it rethrows, the visited flag
      // below is not set.
      event.process(current, interp);
    }
    if (current instanceof Field)
      ((Field)current).setHasBeenVisited(true);
    // Only a collecting item is returned, so the caller waits for input only in that case.
    return current.collecting() ? current : null;
  }

  /**
   * Shadow values live as properties of name plus "$", e.g. setShadow("city", "confidence", c)
   * sets city$.confidence, which getShadow("city", "confidence") reads back.
   */
  void setShadow (String name, String property, Object value)
    throws Event
  {
    vScope.setPropertyValue(name+"$", property, value);
  }

  Object getShadow (String name, String property)
    throws Event
  {
    return vScope.eval(name+"$."+property);
  }

  public void process (Input input)
    throws Event
  {
    Vector filledItems = new Vector();

    /*
     * Process each slot of the input.
     * A slot that belongs to an item sets the item's variable, its
     * shadow variables and application.lastresult$; other slots are
     * ignored.
     */

    boolean anyItems = false;
    for (Enumeration e = input.slots(); e.hasMoreElements();) {
      String slot = (String)e.nextElement();
      Item item = (Item)itemsBySlot.get(slot);
      if (item != null) {
	anyItems = true;
	filledItems.addElement(item.name);

	String tmp;
	// A Transfer ignores the slot text and stores the near-end-disconnect constant as a literal;
	// asExpr stays false for the remaining slots of this input.
	if (item instanceof Transfer) {
	  tmp = Transfer.NEAR_END_DISCONNECT;
	  input.asExpr = false;
	  ((Transfer)item).onevisit = true;
	} else {
	  tmp = input.getSlot(slot);
	}
	VScope vScope = item.form.vScope;
	String value = tmp;
     
	if (input.asExpr) {
	  // For the LAST value the item gets that expression with valueOf() applied, and the evaluated
	  // object is kept in the $value shadow.
	  if (value.equals(ActionTags.LAST)){
	    this.vScope.setExpr(item.name,tmp+".valueOf()");
	    Object to = this.vScope.eval(value);
	    setShadow(item.name, "$value", to);
	  }else{
	    this.vScope.setExpr(item.name, value);
	  }
	}
	else
	  this.vScope.setValue(item.name, value);

	// Confidence is the first level, or 1.0 when none are given.
	float [] conf = input.getConfidenceLevels();	
        Float conf2= null;
	if (conf != null && conf.length > 0){
	  conf2 = new Float((double)conf[0]);
	}
	else{
	  conf2 = new Float(1.0);// default value;
	}	

	String [] ans     = input.getAnnotations();
	String utterance  = input.getRealUtterance();
	String mode       = input.getChannel();

	setShadow(item.name, "$start", new Long(input.getStart() ));
	setShadow(item.name, "$end", new Long(input.getEnd() ));
	setShadow(item.name, "utterance", utterance);
	setShadow(item.name, "inputmode", mode);
	setShadow(item.name, "confidence",conf2);

	// lastresult$ is rebuilt for each matched slot, so after several slots it holds only the last
	// slot's result.
	this.vScope.setExpr("application.lastresult$", "new Array()");

	setShadow("application.lastresult", "confidence",conf2);	
	setShadow("application.lastresult", "utterance",utterance);
        setShadow("application.lastresult", "inputmode",mode); 
        if (ans != null && ans[0] != null)
          {
	setShadow(item.name, "interpretation",ans[0]); 
	setShadow("application.lastresult", "interpretation",ans[0]);
          }
        String[] nbst = input.getNbest();      
   	// The maxnbest property must parse as an integer.
   	int maxnbest = Integer.parseInt(item.getPScope().getProperty("maxnbest"));
	
	
	if (nbst !=null){
	  // Entries are capped at the smaller count. For example, maxnbest 3 with 5 hypotheses writes
	  // indexes 0 to 2. An entry without a confidence level gets 1.0.
	  int mx_nbest_ans = (maxnbest > nbst.length) ? nbst.length:maxnbest ;
	  
	  for (int i = 0;i< mx_nbest_ans; i++){
	    final String lrindex_ = "application.lastresult$["+i+"]";

	    this.vScope.setExpr(lrindex_, "new Object()");
	
	    this.vScope.setPropertyValue(lrindex_,  "confidence",
				    (conf != null && i < conf.length) ? new Float(conf[i]) : new Float(1.0)); 
	
	    this.vScope.setPropertyValue(lrindex_,  "utterance",
				    nbst[i]);
	    this.vScope.setPropertyValue(lrindex_,  "inputmode",
	 			    mode);    
	
	    if (ans != null && ans[i] != null)
	      this.vScope.setPropertyValue(lrindex_,  "interpretation",ans[i]);
	  }
	}else{
	  // Without an n-best list one entry is written, using getUtterance rather than the real
	  // utterance used for the shadow variables.
	  final String i = "application.lastresult$[0]";
	  this.vScope.setExpr(i, "new Object()");
	  this.vScope.setPropertyValue(i, "confidence",conf2);
	  this.vScope.setPropertyValue(i, "utterance",input.getUtterance());    
	  this.vScope.setPropertyValue(i, "inputmode",input.getChannel());
	}
          	

	// Runs after the variable and every shadow value for this item are set.
	item.postProcess();
      }
      else
	if (Log.dbg) Log.dbg("ignoring slot "+slot);
    }
    /*
     * Once any slot has filled an item, every <initial> is
     * marked as visited.
     */
    if (anyItems) {
      for (Enumeration e = initials.elements(); e.hasMoreElements();){
	Initial init = (Initial)e.nextElement();
	init.getVScope().setValue(init.name, Boolean.TRUE);
      }
    }
    // Form-level filleds run once, after all slots, with the full list of item names filled by
    // this input.
    doFilleds(filledItems);
  }
  
  /**
   * Sets the item's variable directly, unlike processObj, which only runs the filleds.
   */
  public void process (Item item, Object result)
    throws Event
  {
    vScope.setValue(item.name, result);
    Vector filledItems = new Vector();
    filledItems.addElement(item.name);
    doFilleds(filledItems);
  }

  public void processObj (Item item)
    throws Event
  {
    Vector filledItems = new Vector();
    filledItems.addElement(item.name);
    doFilleds(filledItems);
  }

  private void doFilleds (Vector filledItems)
    throws Event
  {
    Vector selected = new Vector();
    
    // All matching filleds are chosen before any runs, so actions of one filled cannot change
    // which others run this round.
    for (Enumeration e = filleds.elements(); e.hasMoreElements();) {
      Filled filled = (Filled)e.nextElement();
      if (filled.selectedBy(filledItems))
	selected.addElement(filled);
    }

    for (Enumeration e = selected.elements(); e.hasMoreElements();) {
      Filled filled = (Filled)e.nextElement();
      filled.exec();
    }
  }

  /**
   * Resets the items named in the whitespace separated list,
   * or all items when the list is null.
   */
  public void clear (String list)
    throws Event
  {
    Enumeration e;

    // With no list every item is cleared, in Hashtable key order; an unknown name throws after the
    // earlier names are already reset.
    if (list == null)
      e = itemsByName.keys();
    else
      e = new StringTokenizer(list);

    while (e.hasMoreElements()) {
      String name = (String)e.nextElement();

      if (Log.dbg) Log.dbg("clear "+name);
      Item item = getItem(name);

      if (item == null)
	throw Event.executionError("unknown item '"+name+"'");

      // reset(true) here, whereas reset(false) is used when the whole form is reset.
      item.reset(true);
    }
  }

  public void reset (Dictionary vec)
    throws Event
  {
    for (Enumeration e = resetList.elements(); e.hasMoreElements();) {
      Object o = e.nextElement();

      if (o instanceof Var) {
	try {
	  ((Var)o).exec(vec);
	} catch (Event event) {
	  // Report the error at the line of the <var>.
	  event.setLineNumber(((Exec)o).getLineNumber());
	  throw event;
	}
      } else if (o instanceof Item)
	((Item)o).reset(false);
    }

    // Each passed parameter must match a declared <var>; for example a param city with no <var
    // name="city"> is an execution error.
    if (vec != null) {
      for (Enumeration e = vec.elements(); e.hasMoreElements();) {
	Param param = (Param)e.nextElement();
	if (!varList.contains(param.name)) {
	  throw Event.executionError("Missing <var> declaration for input parameter: "+param.name);
	}
      }
    }
    // Handler state is reset last, after all vars and items.
    hScope.reset();
  }

  /**
   * Returns the live vector, so changes made by callers affect item selection.
   */
  public Vector getItems() {
    return items;
  }
}
