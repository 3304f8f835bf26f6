/*
 * Read-only view of line configuration: three getters return Integer arrays for outbound, inbound
 * and two-way lines, and one returns a port number as a primitive int.
 */
package com.ibm.telephony.directtalk;

public interface SHConfigurationView
{
  public static final String copyright = 
      "Licensed Materials - Property of Examplesoft " +
      "5648-A79 " +
      "(C) Copyright Examplesoft 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Examplesoft.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SHConfigurationView.java, Configuration, Free, updtIY51400 SID=1.3 modified 98/06/22 10:55:12 extracted 04/02/11 22:31:50";

  public Integer [] getOutboundLines();
  public Integer [] getInboundLines();
  public Integer [] getInOutLines();
  /**
   * Being an int, the port result cannot be null, so there is no null to signal an absent value.
   */
  public int getDTAPortNumber();

}
