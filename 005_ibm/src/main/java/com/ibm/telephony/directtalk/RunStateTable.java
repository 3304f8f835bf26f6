package com.ibm.telephony.directtalk;

/**
 * Implementations must return only once the table has finished, since callers read its results
 * from the returned StateTableReturnData. The table name is passed without its .stb extension. The
 * three-argument form leaves the table type to the implementation.
 */
public interface RunStateTable
{
public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RunStateTable.java, SessionHandler, Park, Park_L030305 SID=1.2 modified 02/07/09 16:05:08 extracted 03/03/11 20:32:43";
public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * runStateTable: executes a specified state table.
     *
     * This method is synchronous.
	 *
	 *@param table The name of a state table (minus the .stb extension).
	 * See the MT client Java API for more information on state tables.
	 *@param service The name of the service in whose context
	 * the table is being executed.
	 *@param	array	Input data to pass to the state table.
	 *@return StateTableReturnData The StateTableReturnData object 
	 * contains return data from the State Table
	 *	specified.
	 */
	public StateTableReturnData runStateTable(
		String table,
		String service,
		String[] array);

	/**
	 * runStateTable: executes a specified state table.
     *
     * This method is synchronous.
	 *
	 *@param table The name of a state table (minus the .stb extension).
	 * See the MT client Java API for more information on state tables.
	 *@param service The name of the service in whose context
	 * the table is being executed.
	 *@param	array	Input data to pass to the state table.
	 *@param	tableType	See the MT client Java API for information
	 * about the different types of tables available, such as LocalSTB
	 * and MVSSTB.
	 *@return StateTableReturnData The StateTableReturnData object
	 *  contains return data from the State Table
	 *	specified.
	 */
	public StateTableReturnData runStateTable(
		String table,
		String service,
		String[] array,
		String tableType);

}
