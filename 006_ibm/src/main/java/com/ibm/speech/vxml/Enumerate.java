package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <enumerate> speaks each choice of the enclosing Enumerator. A choice is spoken as it is, or
 * through the inner content with _prompt and _dtmf set.
 */
class Enumerate extends BiteList {
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/Enumerate.java, Browser, Park, updtIY51179 SID=1.3 modified 02/07/01 17:12:22 extracted 04/01/14 20:11:34";
  public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  Enumerate(Object parentScope, Parser.Attrs attrs) throws Event {
    super(parentScope, true);
  }

  public static Parser.Factory factory = new Parser.Factory() {
      public Object make(Object parentScope, Parser.Attrs attrs) throws Event
      {
        return new Enumerate(parentScope, attrs);
      }
    };

  public Object getBiteData(boolean flatten) throws Event {

    // Only a scope that returns an Enumerator allows this element; Document returns null, so the
    // element fails there.
    Enumerator e = parent.getEnumerator();
    if (e == null) {
      throw Event.executionError("<enumerate> not allowed here");
    }

    Enumeration spoken = e.getSpokenPrompts();
    Enumeration dtmf = e.getDTMFPrompts();
    boolean keepspace = "true".equalsIgnoreCase(
                        getPlatform().getResourceString("keepspace","false"));
    BiteData enumeration = new BiteData(keepspace);
    VScope vScope = getVScope();
    // The loop stops at the shorter list, and the two lists are paired by position.
    while (spoken.hasMoreElements() && dtmf.hasMoreElements()) {
      // capitalize the options
      enumeration.capitalizeNext(true);

      // run the inner content only if there is any
      Object promptdata = spoken.nextElement();
      // dtmf advances only in this branch. With no inner content the dtmf list is not consumed, so
      // spoken alone decides how many choices there are.
      if (!empty()) {
        String dtmfdata = (String)dtmf.nextElement();
        // set up _prompt and _dtmf values for the inner enumerate stuff
        vScope.setValue("_prompt", promptdata);
        vScope.setValue("_dtmf", dtmfdata);

        // exec inner bites
        enumeration.append((Vector)super.getBiteData(flatten));
      } else {
        // add unenumerated prompt
        enumeration.append(promptdata);
      }

      // if choice does not end with whitespace or punctuation, append this
      if (enumeration.endsWithString()) {
        // The terminator defaults to ". " and can be changed with the choice.terminator resource.
        enumeration.append(getPlatform().getResourceString("choice.terminator", ". "));
      }

    }
    enumeration.finish();
    return enumeration;

  }

 

}
