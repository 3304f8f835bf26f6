/*
 * Implements exit: at parse time it registers itself with the enclosing exec list. At run time it
 * evaluates the optional expr, stores the result as the platform exit value and throws the shared
 * exitEvent. Event.process always rethrows that event unhandled.
 */
package com.ibm.speech.vxml;

class Exit extends ParentScope implements Exec {
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/Exit.java, Browser, Park, updtIY51179 SID=1.3 modified 01/09/28 17:35:32 extracted 04/01/14 20:11:36";
  public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  private int lineNumber;
  private String exitexpr;

  Exit(AddExec list, Parser.Attrs attrs) throws Event {
    super(list);
    this.lineNumber = attrs.getLineNumber();
    list.addExec(this);
    exitexpr = attrs.getOptional("expr", null);
  }

  static Parser.Factory factory = new Parser.Factory() {
    public Object make(Object parentScope, Parser.Attrs attrs) throws Event
    {
      return new Exit((AddExec)parentScope, attrs);
    }
  };

  public int getLineNumber() {
    return lineNumber;
  }

  public boolean exec() throws Event {
    // Without an expr the exit value is null; otherwise it is the string form of the evaluated
    // value.
    String exitstr = exitexpr != null? getVScope().eval(exitexpr).toString(): null;

    ((DTPlatform)getPlatform()).setExitValue(exitstr);

    if (Log.dbg) Log.dbg("Exit expr=" + exitstr);
    throw Event.exitEvent;
  }

}
