package com.ibm.telephony.directtalk;

/**
 * RunStateTable interface defines the functions that invoke a state table
 */
public interface RunStateTable
{
  /**
   * The two runStateTable overloads differ only in whether the caller supplies the default
   * termination reason. Both return the state table's outcome as StateTableReturnData.
   */
  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 "
      + "(C) Copyright IBM Corp. 1998, 2001 "
      + "All Rights Reserved. "
      + "US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by "
      + "GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/RunStateTable.java, SessionHandler, Park, updtIY51179 SID=1.2 modified 02/07/09 16:05:08 extracted 04/01/14 20:02:15";

  /**
   * Invokes the named state table with the given arguments and default
   * TermReason.
   */
  public StateTableReturnData runStateTable(java.lang.String stateTableName,
      java.lang.String tableType, java.lang.String[] stateTableArgs,
      java.lang.String defaultTermReason);

  /**
   * Invokes the named state table with the given arguments.
   */
  public StateTableReturnData runStateTable(java.lang.String stateTableName,
      java.lang.String tableType, java.lang.String[] stateTableArgs);

}
