/*
 * Holds the names of trace listeners. TL_SIM equals the literal "DTSIM" that SimSwitch passes to
 * TraceListener.create and getByName, so the two must stay equal to name the same listener.
 */
package com.ibm.telephony.directtalk;

/**
 * Declared abstract so it cannot be instantiated; it only carries constants.
 */
public abstract class SimTraceNames
{
  public final static String sccsid 	 = "@(#) dtsim/com/ibm/telephony/directtalk/SimTraceNames.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:59 extracted 04/01/14 20:09:12";
  public final static String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	// DTSim trace listener name
  public static final String TL_SIM = "DTSIM";

	// DTSim GUI trace listener name
  public static final String TL_DTSimGUI = "DTSIM_GUI";
}; /* SimTraceNames */
