/*
 * Holds only constant strings, a source-control identifier and a licensing notice for the package,
 * with no methods or state.
 */
package com.ibm.xml.domimpl;

public final class Copyright {
  public static final String sccsid = "@(#) com/ibm/xml/domimpl/Copyright.java, Browser, Park, updtIY51179 SID=1.2 modified 01/10/01 13:53:07 extracted 04/01/14 20:14:56";
/**
 * This is the full notice; the other classes each carry a shorter one-line form.
 */
final public static String SHORT_STRING = 
  "Licensed Materials - Property of Acme Widgets 5648-A79 (C) Copyright Acme Widgets 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";
}
