package com.ibm.speech.vxml;

import java.util.Vector;


/**
 * Bite list for a say-as element. Its text, or its sub attribute, is passed through DTMapper using
 * the class attribute.
 */
class DTSayas extends BiteList
{
   public final static String sccsid = "@(#) com/ibm/speech/vxml/DTSayas.java, Browser, Park, updtIY51179 SID=1.8 modified 02/11/15 15:55:25 extracted 04/01/14 20:12:05";
   public final static String SHORT_STRING  =

      "Licensed Materials - Property of IBM 5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   protected String classAttrib;
   protected String sub;

   DTSayas(Object parent, Parser.Attrs att) throws Event
   {
      super(parent, true);
      // class and sub are mutually exclusive. We could detect this!
      classAttrib = att.getOptional("class", null);
      sub = att.getOptional("sub", null);
   }

  static Parser.Factory factory =new Parser.Factory()
  {
    public Object make(Object parent, Parser.Attrs attrs) throws Event
    {
      return new DTSayas(parent, attrs);
    }
  };

  /**
   * When sub is set, it replaces the child bites as the mapper's only input, and the bites field
   * itself is left unchanged. Markers are added only outside meta. The result is always wrapped in
   * single blanks, for example " ", start, mapped text, finish, " ".
   */
  public Object getBiteData(boolean inMeta) throws Event
  {
    // EVALUATE THE AUDIO PART OF THE DATA
    // first replace sub or bites with a temporary vector
    Vector tempBites = bites;
    
    if (sub != null)
    {
      tempBites = new Vector(1);
      tempBites.addElement(sub);
    }
    
      // call the mapper
    Vector mappedInput = DTMapper.map(tempBites, classAttrib, inMeta, getDocument().getLocale());
    
    // add back the markers.... (if we have any)
    if (start!=null && !inMeta) mappedInput.insertElementAt(start, 0);
    if (finish!=null && !inMeta) mappedInput.addElement(finish);

    mappedInput.insertElementAt(" ",0);
    mappedInput.addElement(" ");

    return (Object)mappedInput;
  }

  
  /**
   * Strings added here are ignored by getBiteData whenever sub is set.
   */
  public void addString(String s)
  {
  
    bites.addElement(s);
  }

}
