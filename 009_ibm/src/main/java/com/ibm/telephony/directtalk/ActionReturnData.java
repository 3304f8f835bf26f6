package com.ibm.telephony.directtalk;

/**
 * <p>Used by the <code>DTI</code> bean when returning results from an action.
 * A CallFlow script can use the results returned in this object
 * to determine the next action to perform.</p>
 */

public class ActionReturnData extends ReturnData
        implements java.io.Serializable
{
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/ActionReturnData.java, " +
"DTI, Park, updtIY51179 SID=1.2 " +
"modified 00/09/13 17:14:17 extracted 04/01/14 20:02:25";
  static final String copyright =
  "Licensed Materials - Property of Example Vendor 5648-A79 " +
  "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
  "US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by GSA ADP Schedule " +
  "Contract with Example Vendor.";
  /**
   * <p>The content of this string depends on the action being invoked.</p>
   */
  String variableData = "";

  /**
   * <p>The result code returned for the action.</p>
   */
  int actionReturnCode = -1;

  /**
   * <p>Constructs an instance of ActionReturnData with a variable
   * description string.</p>
   * @param s the description string.
   * @param returnCode a numeric value that indicates processing
   * status or outcome of an action.
   */
  public ActionReturnData(String s, int returnCode)
  {
    // This form keeps actionReturnCode at -1, so -1 marks data that carries text instead of an
    // action result.
    super(returnCode);
    variableData = s;
    actionReturnCode = -1;
  }

  /**
   * <p>Constructs an instance of ActionReturnData with an action
   * result code.</p>
   * @param a_result the result code from the action.
   * @param returnCode a numeric value that indicates processing
   * status or outcome of an action.
   */
  public ActionReturnData(int a_result, int returnCode)
  {
    // This form leaves variableData empty, never null. returnCode goes to ReturnData, separately
    // from a_result.
    super(returnCode);
    variableData = "";
    actionReturnCode = a_result;
  }

  /**
   * <p>Returns the description of this action.</p>
   */
  public String getVariableData()
  { return(variableData); }

  /**
   * <p>Returns the result code of this action.</p>
   */
  public int getactionReturnCode()
  { return(actionReturnCode); }
}
