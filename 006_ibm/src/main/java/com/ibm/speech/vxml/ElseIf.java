/*
 * Parser factory for elseif: it reads the required cond attribute, opens a branch on the enclosing
 * If with it and returns a placeholder object.
 */
package com.ibm.speech.vxml;

class ElseIf  {
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/ElseIf.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:16 extracted 04/01/14 20:11:33";
  public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  static Parser.Factory factory = new Parser.Factory() {
    public Object make(Object parentScope, Parser.Attrs attrs) throws Event {
      String cond = attrs.getRequired("cond");
      If i = (If)parentScope;
      i.startBranch(cond);
      return "elseif placeholder";
    }
  };

}
