/*
 * Joins the text of a list of bites or strings with single spaces, normalizes it for a given type
 * and locale, and encodes character references, returning the result as a one-element Vector.
 * Normalizers are reused through a per-locale stack in the static mappers table. map borrows one
 * with getMapper and gives it back with releaseMapper.
 */
package com.ibm.speech.vxml;

import com.ibm.util.text.MakeReadable;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

/**
 * DTMapper joins the data of a list of bites and normalizes it into readable text with a MakeReadable object.
 * <p>
 * DTMapper maintains a static map of MakeReadable objects based on the locale. A Stack of them is maintained per locale.
 *
 */

class DTMapper
{
  public final static String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid = "@(#) com/ibm/speech/vxml/DTMapper.java, Browser, Park, updtIY51179 SID=1.11 modified 02/05/21 15:48:39 extracted 04/01/14 20:12:04";

  static Hashtable mappers = new Hashtable();

  static Vector map(Vector biteList, String type, boolean interpretation, Locale locale)
       throws Event
  {
    String returnValue = "";
    Bite bite;

    Enumeration e = biteList.elements();
    boolean first = true;
    while (e.hasMoreElements())
    {
      String value = null;
      Object o = e.nextElement();

      if (o instanceof Bite)
      {
        bite = (Bite)o;
        // Bite elements supply their data in the form chosen by the interpretation flag.
        value = (String)bite.getBiteData(interpretation);
      }
      else if (o instanceof String)
        value = (String)o;

      // The first value is taken as it is so no leading space appears; an empty list leaves the
      // empty string to be normalized.
      if (first)
      {
        returnValue = value;
        first = false;
      }
      else
        returnValue += " " + value;
    }

    MakeReadable mapper = getMapper(locale);
    returnValue = mapper.normalize(type, returnValue);
    // Given back after use so later calls for the same locale reuse it.
    releaseMapper(mapper, locale);

    // encode character references in the normalized text
    returnValue = BiteList.encodeCharRef(returnValue);

    Vector v = new Vector(1);
    v.addElement(returnValue);
    return v;
  }

  static MakeReadable getMapper(Locale l)
  {
    com.ibm.util.text.MakeReadable mapper = null;

    // Only the table lookup and the pop are locked. When the stack is empty a new normalizer is
    // built outside the lock, so the number kept per locale grows to the most in use at once.
    synchronized (mappers)
    {
      Stack s = (Stack)mappers.get(l);
      if (s == null)
      {
        s = new Stack();
        mappers.put(l, s);
      }
      if (!s.empty())
        mapper = (com.ibm.util.text.MakeReadable)s.pop();
    }

    if (mapper == null)
    {
      mapper = new com.ibm.util.text.MakeReadable();
      mapper.setLocale(l);
    }

    return mapper;
  }

  static void releaseMapper(com.ibm.util.text.MakeReadable mapper, Locale l)
  {
    synchronized (mappers)
    {
      Stack s = (Stack)mappers.get(l);
      // The stack is always present here because getMapper created it for the same locale.
      s.push(mapper);
    }
  }
}
