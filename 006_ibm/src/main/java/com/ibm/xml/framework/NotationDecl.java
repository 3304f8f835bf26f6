/*
 * Mutable record for one notation declaration, holding its name and its system and public
 * identifiers as int fields.
 */
package com.ibm.xml.framework;

public final class NotationDecl {
  public static final String sccsid = "@(#) com/ibm/xml/framework/NotationDecl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:31:16 extracted 04/01/14 20:13:37";
final public static String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";
  public int notationName;
  public int systemId;
  public int publicId;
}
