/*
 * Parser factory for else: it opens a branch with the condition "true" on the enclosing If and
 * returns a placeholder object instead of a node.
 */
package com.ibm.speech.vxml;

class Else {
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/Else.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:14 extracted 04/01/14 20:11:33";
  public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  static Parser.Factory factory = new Parser.Factory() {
    public Object make(Object parentScope, Parser.Attrs attrs) throws Event {
      If i = (If)parentScope;
      i.startBranch("true");
      return "else placeholder";
    }
  };

}
