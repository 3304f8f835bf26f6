package com.ibm.telephony.callpath;

/**
 * JTAPI Address entity information used by Administration GUI for the Callpath Configuration.
 *
 */
public class JTAPIAddress{
	/**
	 * Queue defaults below are emitted by getText for ACD-family types: 100, 100, 300, 600, true.
	 */
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	/** Queue Settings. */
	int				maxQueueLoad = 100;
	int				maxCallsInQ = 100;
	int				maxEstWaitTime = 300;
	int				maxOldestCall = 600;
	boolean			isVisible = true;
	
	/** The Address. */
	public String				address;
	
	/** The address type. */
	public String				addressType;
	
	/** The address terminal. */
	public String				terminal;
	
	/** Number of admin ext types. */
	int MAXRES = 2;	
	
	/** Flag to distinguish ACD Agent Extensions from normal extensions. */
	boolean				isAgentID = false;
	
	String[] typeRes = new String[MAXRES];
	String[] cvtRes = new String[MAXRES];

	/**
	 * Constructs a JTAPIAddress object used by Administration GUI for the Callpath Configuration.
	 *
	 * @param	address	Text rendering of the address
	 * @param	addressType Text rendering of the address type
	 * @param   terminal Text rendering of the terminal
	 */
	public JTAPIAddress(String address, String addressType, String terminal) {
		// typeRes and cvtRes are parallel arrays of MAXRES entries, so index i of one maps to
		// index i of the other. ADMIN and PHONEMAIL are both stored as EXT.
		typeRes[0] = "ADMIN"; cvtRes[0] = "EXT";
		typeRes[1] = "PHONEMAIL"; cvtRes[1] = "EXT";	
	
	
		this.address = address;
		this.addressType = addressType;
		this.terminal = terminal;
		
		// if this is an admin extension, convert it's type to "EXT"
		for (int i = 0; i < MAXRES; i++) {
			// addressType must be non-null, or this call throws. The mapping runs before the
			// terminal check so ADMIN and PHONEMAIL keep their terminal.
			if (this.addressType.equals(typeRes[i]))
			{
				this.addressType = cvtRes[i];
			}
		}
		
		// only EXT types have terminal descriptors
		if (!this.addressType.equals("EXT"))
		{
			// Every type other than EXT, after mapping, loses its terminal; ("5000","ACD","T1")
			// keeps terminal "".
			this.terminal = "";
		}
	}

	/**
	 * Returns the address text.
	 *
	 * @return		The text rendering of the address.
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * Returns the address type.
	 *
	 * @return		The text rendering of the address type.
	 */
	public String getAddressType() {
		return addressType;
	}

	/**
	 * Returns the terminal name.
	 *
	 * @return		The text rendering of the terminal name.
	 */
	public String getTerminal() {
		return terminal;
	}

	/**
	 * Returns a text rendering of a JTAPIAddress object thats easy to parse.
	 *
	 * @return String text
	 */
	public String getText() {
		String tempAddress = getAddress();
		// One enclosing pair of parentheses is removed, "(1234)" becoming "1234". Only the first
		// character is tested, and an empty address throws StringIndexOutOfBoundsException.
		if (tempAddress.charAt(0) == '(')
		{
			tempAddress = tempAddress.substring(1, tempAddress.length() - 1);
		}
		// if address is an ACD type
		if (this.isACD()) {
			// ACD-family records carry the five queue fields instead of the terminal, e.g. "5000
			// ACD 100 100 300 600 true" with the defaults.
			return (tempAddress + " " + 
				 getAddressType() + " " + 
				 getMaxQueueLoad() + " " + 
				 getMaxCallsInQ() + " " + 
				 getMaxEstWaitTime() + " " + 
				 getMaxOldestCall() + " " + 
				 isVisible());
		} 
		else {
			// not ACD type
			return (tempAddress + " " + 
				 getAddressType() + " " + 
				 getTerminal());
		}
	}

	/**
	 * Returns true only if the address is of type ACD.
	 *
	 * @return Boolean True or False
	 */
	public boolean isACD() {
		 // RCG, VDN and HUNT count as ACD types too; the comparison is case-sensitive.
		 if (addressType.equals("ACD"))
		 	return true;
		 else if (addressType.equals("RCG"))		   
		 	return true;
		 else if (addressType.equals("VDN"))			   	    	
		 	return true;
		 else if (addressType.equals("HUNT"))		   	 
		 	return true;
		 else
		 	return false;	 	
	}

	/**
	 * Sets the Extension as an Agent
	 */
	public void setAgentID(boolean isAgentID) {
		this.isAgentID = isAgentID;
	}

	/**
	 * Returns true if this Extension is an Agent.
	 *
	 */
	public boolean isAgentID() {
	   return this.isAgentID;
	}

	public int getMaxQueueLoad() {
		return this.maxQueueLoad;
	}

	public void setMaxQueueLoad(int newValue) {
		this.maxQueueLoad = newValue;
	}
	
	public int getMaxCallsInQ() {
		return this.maxCallsInQ;
	}

	public void setMaxCallsInQ(int newValue) {
		this.maxCallsInQ = newValue;
	}
		
	public int getMaxEstWaitTime() {
		return this.maxEstWaitTime;
	}

	public void setMaxEstWaitTime(int newValue) {
		this.maxEstWaitTime = newValue;
	}	
			
	public int getMaxOldestCall() {
		return this.maxOldestCall;
	}

	public void setMaxOldestCall(int newValue) {
		this.maxOldestCall = newValue;
	}	

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean newValue) {
		this.isVisible = newValue;
	}	

	/**
	 * For Debugging
	 *
	 */
	public String toString() {
		String ToStr = "JtapiAddr: " + address + "," + addressType + "," + terminal;
		return ToStr;
	}
}
