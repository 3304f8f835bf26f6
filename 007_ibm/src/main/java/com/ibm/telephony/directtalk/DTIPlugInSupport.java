/*
 * Extends PlugInSupport with three more accessors, for a session token, a requester name and a
 * node name, which implementations must supply.
 */
package com.ibm.telephony.directtalk;

public interface DTIPlugInSupport extends PlugInSupport
    {
    static final String copyright=
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";
    static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTIPlugInSupport.java, DTI, Park, updtIY51179 SID=1.4 modified 01/01/31 18:25:44 extracted 04/01/14 20:02:26";
    public int getSessionToken();
    public String getRequesterName();
    public String getNodeName();
    }
