/*
 * Wraps a completion code as the result of a telephony operation and adds a duration and a local
 * copy of the error key. The key constructors pass the key, and any text, to the superclass and
 * also record the key here. The copy constructor rebuilds only the superclass state.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.directtalk.DTCompletionCode;

import java.io.Serializable;

public class ReturnData extends DTCompletionCode implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ReturnData.java, LineResource, Park, updtIY51179 SID=1.11 modified 00/01/06 17:20:43 extracted 04/01/14 20:03:53";
  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 "
      + "(C) Copyright IBM Corp. 1998, 2001 "
      + "All Rights Reserved. "
      + "US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by "
      + "GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Package-private and 0 until setDuration runs or another class in this package assigns it
   * directly.
   */
  int  duration  = 0;
  private int errorKey = 0;

  /******************************************************************
   * Constructors ******************************************************************
   */

  public ReturnData(int errorKey)
  {
    super(errorKey);
    this.errorKey = errorKey;
  }

  public ReturnData(int errorKey, String errorText)
  {
    super(errorKey, errorText);
    this.errorKey = errorKey;
  }

  public ReturnData(ReturnData returnData)
  {
    // Only the completion code and its additional information are copied. Duration and errorKey
    // stay 0, so getErrorKey on the copy returns 0 even when the source held another key.
    super(((CompletionCode)returnData).getCompletionCode(),
        ((CompletionCode)returnData).fieldAdditionalInformation);
  }

  /******************************************************************
   * Get methods ******************************************************************
   */

  /**
   * This method returns the duration for a given ReturnData object
   * 
   * @return int
   */
  public int getDuration()
  {
    return duration;
  }

  public int getErrorKey()
  {
    return this.errorKey;
  }

  /**
   * The argument is ignored; the text always comes from this object's own completion code.
   */
  public String getErrorText(int errorKey)
  {
    return this.getCompletionCodeText();
  }

  /******************************************************************
   * Set methods ******************************************************************
   */

  /**
   * This method sets the duration of a given ReturnData object
   */
  public void setDuration(int duration)
  {
    this.duration = duration;
  }
}
