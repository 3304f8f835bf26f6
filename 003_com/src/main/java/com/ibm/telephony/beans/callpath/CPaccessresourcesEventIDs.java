/*
 * Numeric event IDs paired with long trace masks: each T_ constant carries the same suffix as the
 * ID it belongs to. Each mask is built from the TYPE_ bits in CPRASTypes.
 * JTAPICompletionCodeException draws its ID, 15902, from here.
 */
package com.ibm.telephony.beans.callpath;

public interface CPaccessresourcesEventIDs 
{
	/**
	 * The IDs here run 15900 to 15902, apart from the 16000 block below.
	 */
	public static final int CI_LIST_NOT_UPDATED_BY_MAKECONSULT = 15900;

	public static final int INVALID_CPCONNECTIONITEM_STATE = 15901;

	//Access resources warnings
	
	public static final int JTAPI_COMPLETIONCODE_EXCEPTION = 15902;
	
	/**
	 * This block runs from 16000 to 16026 in steps of one, in the order listed, so a new ID
	 * belongs after 16026.
	 */
	public static final int ADDRESS_CHANGEDCALLBACK = 16000;
	public static final int ADDRESS_CHANGEDEVT = 16001;
	public static final int CALL_CHANGED_CALLBACK = 16002;
	public static final int CALL_CHANGED_EVT = 16003;
	public static final int ENTRY_EXIT_TEXT = 16004;
	public static final int ENTRY_TEXT = 16005;
	public static final int EXIT_TEXT = 16006;
	public static final int FIRING_ARCICHANGED_TOLISTENER = 16007;
	public static final int FIRING_ARCIREMOVED_TOLISTENER = 16008;
	public static final int FIRING_ARCI_CREATED_TOLISTENER = 16009;
	public static final int FIRING_ARRID_CHANGED_TOLISTENER = 16010;
	public static final int FIRING_DISPATCHABLE_TOLISTENER = 16011;
	public static final int FIRING_DOWN_TOLISTENER = 16012;
	public static final int FIRING_NOTDISPATCHABLE_TOLISTENER = 16013;
	public static final int INVOKING_ARCI_CHANGED = 16014;
	public static final int INVOKING_ARCI_CREATED = 16015;
	public static final int INVOKING_ARCI_REMOVED = 16016;
	public static final int INVOKING_ARRID_CHANGED = 16017;
	public static final int INVOKING_FIREDOWN = 16018;
	public static final int INVOKING_FIRE_DISPATCHABLE = 16019;
	public static final int INVOKING_FIRE_NOTDISPATCHABLE = 16020;
	public static final int METHOD_ID_OUT_OF_RANGE = 16021;
	public static final int METHOD_NOT_IMPLEMENTED = 16022;
	public static final int REQUIRED_PROPERTYNOTSET = 16023;
	public static final int REQUIRED_PROPERTY_IN_AP_NOT_SET = 16024;
	public static final int TERMINAL_CHANGEDCALLBACK = 16025;
	public static final int TERMINAL_CHANGEDEVT = 16026;
	

	//Tracing Mask
	public static final long T_CI_LIST_NOT_UPDATED_BY_MAKECONSULT = 0x04L;

	/**
	 * 0x04 is TYPE_ERROR, the same mask as the entry above.
	 */
	public static final long T_INVALID_CPCONNECTIONITEM_STATE = 0x04L;

	/**
	 * 0x1000 is TYPE_NORMAL_LOG_ME on its own; most masks in this list use it.
	 */
	public static final long T_JTAPI_COMPLETIONCODE_EXCEPTION = 0x00001000L;

	/**
	 * 0x2010 is TYPE_SELDOM_LOG_ME | TYPE_ENTRY (0x2000 + 0x10). ENTRY_TEXT and
	 * TERMINAL_CHANGEDCALLBACK use the same value.
	 */
	public static final long T_ADDRESS_CHANGEDCALLBACK = 0x00002010L;
	
	public static final long T_ADDRESS_CHANGEDEVT = 0x00001000L;

	public static final long T_CALL_CHANGED_CALLBACK = 0x00001000L;

	public static final long T_CALL_CHANGED_EVT = 0x00001000L;

	public static final long T_ENTRY_EXIT_TEXT = 0x00001000L;
	
	public static final long T_ENTRY_TEXT = 0x00002010L;
	
	public static final long T_EXIT_TEXT = 0x00001000L;
	
	/**
	 * 0x11000 is TYPE_LONGMSG_AVAILABLE | TYPE_NORMAL_LOG_ME (0x10000 + 0x1000). The four
	 * FIRING_ARCI and ARRID listener masks share it.
	 */
	public static final long T_FIRING_ARCICHANGED_TOLISTENER = 0x00011000L;
	
	public static final long T_FIRING_ARCIREMOVED_TOLISTENER = 0x00011000L;
	
	public static final long T_FIRING_ARCI_CREATED_TOLISTENER = 0x00011000L;
	
	public static final long T_FIRING_ARRID_CHANGED_TOLISTENER = 0x00011000L;
	
	public static final long T_FIRING_DISPATCHABLE_TOLISTENER = 0x00001000L;
	
	public static final long T_FIRING_DOWN_TOLISTENER = 0x00001000L;
	
	public static final long T_FIRING_NOTDISPATCHABLE_TOLISTENER = 0x00001000L;
	
	/**
	 * 0x2000 is TYPE_SELDOM_LOG_ME without the entry bit.
	 */
	public static final long T_INVOKING_ARCI_CHANGED = 0x00002000L;
	
	public static final long T_INVOKING_ARCI_CREATED = 0x00002000L;
	
	public static final long T_INVOKING_ARCI_REMOVED = 0x00002000L;
	
	public static final long T_INVOKING_ARRID_CHANGED = 0x00001000L;
	
	public static final long T_INVOKING_FIREDOWN = 0x00001000L;
	
	public static final long T_INVOKING_FIRE_DISPATCHABLE = 0x00002000L;
	
	public static final long T_INVOKING_FIRE_NOTDISPATCHABLE = 0x00002000L;
	
	public static final long T_METHOD_ID_OUT_OF_RANGE = 0x00001000L;
	
	public static final long T_METHOD_NOT_IMPLEMENTED = 0x00001000L;
	
	/**
	 * 0x02 is TYPE_WARNING, the only mask here that uses that severity.
	 */
	public static final long T_REQUIRED_PROPERTYNOTSET = 0x02L;
	
	public static final long T_REQUIRED_PROPERTY_IN_AP_NOT_SET = 0x00001000L;
	
	public static final long T_TERMINAL_CHANGEDCALLBACK = 0x00002010L;
	
	public static final long T_TERMINAL_CHANGEDEVT = 0x00001000L;
	
}
