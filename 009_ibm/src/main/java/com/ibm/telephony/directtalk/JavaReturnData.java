package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * An object of this class encapsulates return data for an App
 * in its role as a Java App (a Jota). These Apps are not constrained
 * to the same return value types that an App used in other calling modes
 * is constrained to and so they can return almost any object.
 */
public class JavaReturnData extends ReturnData implements Serializable {
  /**
   * The version id
   */
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/JavaReturnData.java, Browser, Park, updtIY51179 SID=1.1 modified 02/05/31 11:10:18 extracted 04/01/14 20:16:00";

  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * Because the class is Serializable, this object must itself be serializable whenever an
   * instance is serialized, or serialization fails.
   */
  Object appReturnData  = null;
 
  /**
   * This constructor for use by Jota Apps
   * to return darta to their callers
   *
   * @param  appReturnData        An object containing data returned by the Jota
   * @param  returnCode           The return code
   *
   * @see Object
   */
  public JavaReturnData(Object appReturnData, int returnCode) {
    super(returnCode);
    this.appReturnData = appReturnData;
  }
  
   /**
   * This constructor for use by Jota Apps
   * which either petrform actions or return data
   * directly, eg by calling Application.emitJavascriptContent()
   *
   * @param returnCode The return code
   *
   * @see Object
   */
  public JavaReturnData(int returnCode) {
    // appReturnData stays null, so getAppReturnData() returns null for this constructor.
    super(returnCode);
  }

  /**
   * @return the data provided to the class.
   */
  public Object getAppReturnData() { return appReturnData; }
}
