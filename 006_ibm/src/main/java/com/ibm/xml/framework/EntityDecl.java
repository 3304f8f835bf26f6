/*
 * Mutable record for one entity declaration, holding its name, system and public identifiers,
 * notation name and value, each as an int.
 */
package com.ibm.xml.framework;

public final class EntityDecl {
  public static final String sccsid = "@(#) com/ibm/xml/framework/EntityDecl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:31:13 extracted 04/01/14 20:13:36";
final public static String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";
  public int entityName;
  public int systemId;
  public int publicId;
  public int notationName;
  public int entityValue;

}
