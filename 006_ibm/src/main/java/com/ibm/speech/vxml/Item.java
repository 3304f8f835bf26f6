/*
 * Common base for form items. The constructor reads the name, expr, slot and cond attributes,
 * creates a property scope nested in the form's, and registers the item with the form. Text and
 * bites inside the item build a prompt lazily, and any other child ends that prompt. The item's
 * value lives in the form's variable scope under its name, with a companion name$ object; filled
 * and condSatisfied decide which item is visited next.
 */
package com.ibm.speech.vxml;

abstract class Item 
  extends ParentScope
  implements Parser.AddString, Parser.AddHook, AddBite, AddProperty 
{
  public static final String sccsid = "@(#) com/ibm/speech/vxml/Item.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:37 extracted 04/01/14 20:11:41";
  public static final String SHORT_STRING = "(c) Copyright Acme Corporation 1998, 2000, 2001.";

  protected Form form;
  protected String name;
  protected String slot;
  private String expr;
  private String cond;

  /**
   * Shared by all items, so generated names never repeat: the first unnamed item gets prefix+"0",
   * the next prefix+"1".
   */
  private static int itemno = 0;

  private Prompt prompt;
  private PScope pScope;

  private boolean fieldItem;
  private boolean namedFieldItem;

  Item(Form form, Parser.Attrs attrs, String prefix, boolean fieldItem) throws Event {
    super(form);
    this.form = form;
    name = attrs.getOptional("name", null);

    this.fieldItem = fieldItem;
    // Computed before a name is generated, so an item with a generated name never counts as named.
    namedFieldItem = fieldItem && name != null;
    
    if (name == null) name = prefix+itemno++;
    expr = attrs.getOptional("expr", null);
    // By this point name is never null, so slot falls back to the generated name as well.
    slot = attrs.getOptional("slot", name);
    cond = attrs.getOptional("cond", null);

    pScope = new PScope(form.getPScope(), name); 

    form.addItem(this);
  }

  public void addProperty(Property prop) {
    pScope.addProperty(prop);
  }

  private void needPrompt() throws Event {
    if (prompt == null) {
      prompt = new Prompt((AddPrompt)this, this);
    }
  }
  
  /**
   * Whitespace-only text is appended only to a prompt that has already started.
   */
  public void addString(String string) throws Event {
    // whitespace alone does not start a prompt
    if (!string.trim().equals(""))
      needPrompt();
    if (prompt != null)
      prompt.addString(string);
  }
  
  public void addBite(Bite bite) throws Event {
    needPrompt();
    prompt.addBite(bite);
  }

  public void addHook(Object value) {
    // anything other than a bite discards the current prompt,
    // so following strings start a new one
    if (!(value instanceof Bite))
      prompt = null;
  }      

  public Form getForm() { return form; }

  String getName() { return name; }

  String getSlot() { return slot; }

  public int getLineNumber() { return 0; }

  boolean isFieldItem() { return fieldItem; }
  boolean isNamedFieldItem() { return namedFieldItem; } // this is "is this a named field"

  public PScope getPScope() {
    return pScope;
  }

  /**
   * The item counts as filled when definedExpr holds for its name in the form's variable scope.
   */
  boolean filled() throws Event {
    return form.getVScope().definedExpr(name);
  }
  
  void postProcess() throws Event {
  }

  boolean collecting() {
    return true;
  }

  /**
   * With clear, the variable gets a null initial expression; otherwise it is reinitialized from
   * expr, which is null when the attribute is absent. The name$ companion always gets a new
   * object.
   */
  void reset(boolean clear) throws Event {
    form.getVScope().varExpr(name, clear ? null : expr);
    form.getVScope().varExpr(name+"$", "new Object()");
  }

  /**
   * A missing cond always passes; otherwise cond is evaluated in the item's variable scope and
   * must yield a Boolean.
   */
  boolean condSatisfied() throws Event {
    if (cond == null)
      return true;
    return (Boolean)getVScope().eval(cond);
  }

  abstract void visit() throws Event;
}
