package com.ibm.telephony.beans.callpath;

/**
  * A class encapsulating the copyright information for this JAR.
  */

public final class Copyright
    {

    /**
     * A short string containing this JAR's copyright symbol string.
     */
    public static final String SHORT_STRING = "\u00a9 Copyright IBM Corporation 1997,2002.";

    /**
     * A long string containing this JAR's full text copyright information.
     */
    public static final String LONG_STRING =
	"Licensed Materials - Property of IBM\n"
	+ "\u00a9 Copyright IBM Corp. 1997,2002  All Rights Reserved. \n"
	+ " \n"
	+ "US Government Users Restricted Rights - use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
	+ " \n"
	   + "accessresourcesEventStrings.class ACDData.class AgentData.class CPaccessresourcesEventIDs.class CPACDItem.class CPACDItemBeanInfo.class CPACDResource.class CPACDResourceBeanInfo.class CPAgentItem.class CPAgentItemBeanInfo.class CPAgentResource.class CPAgentResourceBeanInfo.class CPARCapabilities.class CPARCICapabilities.class CPARConnectionItem.class CPConnectionItem.class CPConnectionItemBeanInfo.class CPEventIDs.class CPForwardItem.class CPForwardItemBeanInfo.class CPLastFailedStatusReasonBase.class CPLineResource.class CPLineResourceBeanInfo.class CPPartyItem.class CPPartyItemBeanInfo.class CPRASContextIDs.class CPRASTypes.class CPTraceConstants.class DummyActionBase.class JTAPICompletionCodeException.class LocationData.class LRTracing.class TelephonyRIDData.class TerminalData.class UserData.class "
	+ ""
	+ "";

    }
