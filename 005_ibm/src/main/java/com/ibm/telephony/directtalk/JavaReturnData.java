/*
 * Serializable ReturnData subclass that pairs a return code, handled by ReturnData, with an
 * arbitrary Object result. With the constructor that takes only a code, the result is null.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * This class defines the object used to return output data from Java,
 * together with a return code.
 */
public class JavaReturnData extends ReturnData implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/JavaReturnData.java, Browser, Free, updtIY51400 SID=1.1 modified 02/05/31 11:10:18 extracted 04/02/11 23:08:14";

  public static final String copyright = "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule " +
      "Contract with IBM Corp.";

  //
  // Instance Data
  //
  Object appReturnData = null;

  public JavaReturnData(Object appReturnData, int returnCode)
  {
    super(returnCode);
    // The object is stored by reference. A non-null value that is not Serializable makes
    // serializing this instance fail with NotSerializableException.
    this.appReturnData = appReturnData;
  }

  public JavaReturnData(int returnCode)
  {
    // appReturnData keeps its null default, so getAppReturnData returns null.
    super(returnCode);
  }

  public Object getAppReturnData()
  {
    return appReturnData;
  }
}
