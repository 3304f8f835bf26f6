/*
 * Plain mutable record for one attribute, with name, type and value held as int fields, plus a
 * specified flag.
 */
package com.ibm.xml.framework;

public final class Attr {
  public static final String sccsid = "@(#) com/ibm/xml/framework/Attr.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:31:02 extracted 04/01/14 20:13:33";
final public static String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";
  public int attName;
  public int attType;
  public int attValue;
  public boolean specified;
}
