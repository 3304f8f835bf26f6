/*
 * A read-only view of a node's telephone lines, split into outbound, inbound and two-way groups,
 * plus the port on which inbound calls are accepted. Only getters are declared, so implementations
 * decide where the values come from.
 */
package com.ibm.telephony.directtalk;

public interface SHConfigurationView
{
  public static final String copyright = "Licensed Materials - Property of IBM "
                                           + "5648-A79 "
                                           + "(C) Copyright IBM Corp. 1998, 2001 "
                                           + "All Rights Reserved. "
                                           + "US Government Users Restricted Rights - "
                                           + "Use, duplication or disclosure restricted by "
                                           + "GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid  = "@(#) com/ibm/telephony/directtalk/SHConfigurationView.java, Configuration, Park, updtIY51179 SID=1.3 "
                                       + "modified 98/06/22 10:55:12 extracted 04/01/14 20:01:47";

  /**
   * The arrays hold Integer objects rather than int, so an element may be null; check before
   * unboxing.
   */
  public abstract Integer[] getOutboundLines();

  public abstract Integer[] getInboundLines();

  public abstract Integer[] getInOutLines();

  /**
   * @return The port number on which the DTAS is listening for inbound calls
   */
  public abstract int getDTAPortNumber();
}
