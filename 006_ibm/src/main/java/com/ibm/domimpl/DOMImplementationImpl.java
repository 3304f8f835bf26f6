package com.ibm.domimpl;

import org.w3c.dom.DOMImplementation;

/**
 * <b>DOMImplementationImpl</b> is an implementation of
 * the DOMImplementation interface
 * Not all interface methods are implemented.  See the individual
 * methods for more information.
 */

public class DOMImplementationImpl implements DOMImplementation
{
public static final String sccsid = "@(#) com/ibm/domimpl/DOMImplementationImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:48 extracted 04/01/14 20:13:28";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";


  // shared instance handed out by getDOMImplementation
  static DOMImplementationImpl singleton = 
      new DOMImplementationImpl();
  /**
   * Package-private. Always returns the one instance created when the class loads.
   */
  static DOMImplementation getDOMImplementation()
  {
      return singleton;
  }
  public boolean hasFeature(String feature,
                                 String version)
  {
      // The feature is matched case-insensitively, but the version must be null or exactly "1.0". ("xml",
      // "1.0") and ("XML", null) return true. ("HTML", "1.0") returns false.
      if (("XML".equalsIgnoreCase(feature))
          && (version == null || "1.0".equals(version)))
      {
          return true;
      }
      return false;
  }

}
