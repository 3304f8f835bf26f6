/*
 * Supplies, as strings, the command for each of four call-control steps: consult, conference, hold
 * and retrieve. Only getters are declared, so implementations decide the values and whether any
 * may be null.
 */
package com.ibm.telephony.directtalk;

public interface SessionConfigurationView
{
  public static final String copyright = "Licensed Materials - Property of IBM "
    + "5648-A79 "
    + "(C) Copyright IBM Corp. 1998, 2001 "
    + "All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SessionConfigurationView.java, Configuration, Park, updtIY51179 SID=1.2 modified 98/06/22 10:55:08 extracted 04/01/14 20:01:49";

  public abstract String getConsultCommand();

  public abstract String getConferenceCommand();

  public abstract String getHoldCommand();

  public abstract String getRetrieveCommand();

}
