/*
 * Bundles the result of a state table call as a Serializable value. The general return code goes
 * to the ReturnData superclass, and this class adds an array of returned strings and a separate
 * state-table return code, both read back through getters.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class StateTableReturnData extends ReturnData implements Serializable
{

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/StateTableReturnData.java, DTA, Park, updtIY51179 SID=1.1 modified 98/11/23 20:12:07 extracted 04/01/14 20:02:35";
  public static final String copyright = "Licensed Materials - Property of IBM " +
                                         "5648-A79 " +
                                         "(C) Copyright IBM Corp. 1998, 2001 " +
                                         "All Rights Reserved. " +
                                         "US Government Users Restricted Rights - " +
                                         "Use, duplication or disclosure " +
                                         "restricted by GSA ADP Schedule Contract " +
                                         "with IBM Corp.";

  String[] returnValues = null;
  /**
   * Stays -1, and returnValues stays null, when the one-argument constructor builds the object.
   */
  int stateTableReturnCode = -1;

  public StateTableReturnData( String[] rv, int stateTableReturnCode, int returnCode )
  {
    super( returnCode );
    // The array is kept by reference rather than copied, so changes made by the caller or through
    // getReturnValues are shared.
    this.returnValues = rv;
    this.stateTableReturnCode = stateTableReturnCode;
  }

  public StateTableReturnData( int returnCode )
  {
    super( returnCode );
  }

  public String[] getReturnValues()
  {
    return returnValues;
  }

  public int getStateTableReturnCode()
  {
    return stateTableReturnCode;
  }
}
