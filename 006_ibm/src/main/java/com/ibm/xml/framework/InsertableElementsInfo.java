/*
 * Result holder passed into a content model's whatCanGoHere, which stores its findings in these
 * public arrays and flags for the caller to read afterwards.
 */
package com.ibm.xml.framework;

public class InsertableElementsInfo {
  public static final String sccsid = "@(#) com/ibm/xml/framework/InsertableElementsInfo.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:31:15 extracted 04/01/14 20:13:37";
final public static String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";
  public boolean[] results;
  public int resultsCount;
  public int[] possibleChildren;
  public boolean canHoldPCData;
  public int childCount;
  public int insertAt;
	public boolean isValidEOC;
    public int[] curChildren;	
}
