package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * JTAPI User information used by Administration GUI for the Callpath Configuration.
 *
 */

public class JTAPIUser{
	/**
	 * Each user renders in getText as name, password, flag and a list of typed tokens.
	 */
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	/** The Username. */
	public String				name;
	
	/** The User Password. */
	public String				pw;
	
	/** The JTAPI-Level addresses that this user has access to*/
	public Vector				address;
	
	/** The User speed dial lists. */
	public Vector				speedDial;
	
	/** The names of all the toolbar dialogs we may use. */
	public Vector				toolbars;
	
	/** The agent extensions of this user. */
	public Vector				agentExtensions;
		
	/** Shows if the user needs a password to login. */
	public boolean				passwordRequired = false;

	/**
	 * Constructs a JTAPIUser object used by Administration GUI for the Callpath Configuration.
	 *
	 * @param	name	Name of the user
	 * @param	pw  	Password for the user
	 * @param   address Address this user is allowed to use
	 */
	public JTAPIUser(String name, String pw, Vector address) {
		// The address Vector is stored as given, not copied. getText requires it non-null and
		// every element to be a non-empty String.
		this.name    = name;
		this.pw      = pw;
		this.address = address;	
		speedDial = new Vector();
		toolbars = new Vector();
        agentExtensions = new Vector();
	}

	/**
	 * Adds an agent extension number for the user.
	 *
	 * @param	ext	Name of the agent extension
	 */
	public void addAgentExtension (String ext) {
		// Duplicates are not checked, so an extension added twice is also emitted twice by
		// getText.
		agentExtensions.addElement(ext);
	}

	/**
	 * Adds a SpeedDial reference to the list.
	 *
	 * @param	ref	Name of the speed dial reference.
	 */
	public void addSpeedDial(String ref) {
		speedDial.addElement(ref);
	}

	/**
	 * Adds a Toolbar to the list.
	 *
	 * @param	toolbar	Name of the toolbar.
	 */
	public void addToolbar(String toolbar) {
		toolbars.addElement(toolbar);
	}

	/**
	 * Returns true if the agents vector contains this agent.
	 *
	 * @param	ext	 Name of the agent to check
	 */
	public boolean agentsContains(String ext) {
		return agentExtensions.contains(ext);
	}

	/**
	 * Returns the addresses.
	 *
	 */
	public Vector getAddress() {
		// Returns the live Vector, so changes made through it show up in getText.
		return address;
	}

	/**
	 * Returns the agent names.
	 *
	 */
	public Vector getAgentExtensions() {
		return agentExtensions;
	}

	/**
	 * Returns the name of this user.
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the password for this user.
	 *
	 */
	public String getPw() {
		return pw;
	}

	/**
	 * Sets the password required flag for this user.
	 *
	 */
	public void setPasswordRequired( boolean passwordRequired) {
		this.passwordRequired = passwordRequired;
	}

	/**
	 * Returns true if the password is required for this user.
	 *
	 */
	public boolean isPasswordRequired() {
		return passwordRequired;
	}

	/**
	 * Returns the speed dial vector.
	 *
	 */
	public Vector getSpeedDial() {
		return speedDial;
	}

	/**
	 * Returns a text rendering of the object that's easy to parse.
	 *
	 * @param addressMap Hashtable of addresses
	 * @return String text
	 */
	public String getText(Hashtable addressMap, Hashtable agentMap, Hashtable sdbMap, Hashtable toolMap) {
	
		String Sec;
		String Str = "";
		String ext = "";
	
		// Each address becomes TYPE+ext. The type is looked up with the raw key, parentheses
		// included, before they are stripped.
		for (Enumeration e = address.elements(); e.hasMoreElements();) {
			ext =   (String) e.nextElement();
			JTAPIAddress thisAddr = null;
			if(addressMap.containsKey(ext))			
				thisAddr = (JTAPIAddress)addressMap.get(ext);
			
			// An empty string throws here. "(1234)" becomes "1234".
			if (ext.charAt(0) == '(')
			{
				//strip leading '(' and trailing ')' from ext
				ext = ext.substring(1, ext.length() - 1);
			}
			
			// Addresses missing from addressMap default to EXT, so an unmapped "(1234)" gives
			// "EXT+1234".
			if(thisAddr != null)
				Str = Str + thisAddr.getAddressType() + '+';
			else // set default when AddressType was not found
				Str = Str + "EXT" + '+'; 
			
			Str += ext + " ";					
		}

		// Token order is fixed: addresses, then SDB+, TLB+ and AEX+ entries, each followed by one
		// space until the last is trimmed.
		for (Enumeration se = speedDial.elements(); se.hasMoreElements();) {
			Sec = (String) se.nextElement();
			Str = Str + "SDB+" + Sec + " ";
		}
		
		for (Enumeration ne = toolbars.elements(); ne.hasMoreElements();) {
			Sec = (String) ne.nextElement();
			Str = Str + "TLB+" + Sec + " ";
		}
        
		// Agent Extension handling (ACD)
        for (Enumeration ne = agentExtensions.elements(); ne.hasMoreElements();) {
            Sec = (String)ne.nextElement();
            Str = Str + "AEX+" + Sec + " ";
        }

        
		//get rid of the last space we added above
		if(Str.length() != 0)
			Str = Str.substring(0, Str.length() - 1 );
				
		// "bob pw true EXT+1234 SDB+list1" is a typical result. With no tokens the text ends in a
		// space after the flag, as in "bob pw false ".
		Sec = this.getName() + " " +	
			  this.getPw() + " " +
			  this.isPasswordRequired() + " " +
			  Str;

		return Sec;
	}

	/**
	 * Returns the Toolbar vector.
	 *
	 */
	public Vector getToolbars() {
		return toolbars;
	}

	/**
	 * Removes an agent from the agent list, if that agent is in the list.
	 *
	 * @return boolean True if agent existed and was removed
	 *
	 */
	public boolean removeAgentExtension(String ext) {
            // removeElement drops only the first match, so after a duplicate add one copy remains
            // and contains still reports true.
            if (agentExtensions.contains(ext)) {
		agentExtensions.removeElement(ext);
		return true;
            }
	    return false;
	}

	/**
	 * Removes a reference from the speed dial references vector.
	 *
	 * @param	ref	Reference to speed dial dll tag
	 *
	 */
	public boolean removeSpeedDial(String ref) {
	    if (speedDial.contains(ref)) {
		speedDial.removeElement(ref);
		return true;
            }
	    return false;
	}

	/**
	 * Removes a Toolbar from the toolbar references vector.
	 *
	 * @param	ref	Reference to toolbar dll tag
	 *
	 */
	public boolean removeToolbar(String ref) {
	    if (toolbars.contains(ref)) {
	    	toolbars.removeElement(ref);
	    	return true;
	    }
	    return false;
	}

	/**
	 * Returns true if the speed dial vector contains this reference.
	 *
	 * @param	ref		Reference to check
	 *
	 */
	public boolean speedDialContains(String ref) {
		return speedDial.contains(ref);
	}

	/**
	 * Returns true if the toolbar vector contains this reference.
	 *
	 * @param	ref		Reference to check
	 *
	 */
	public boolean toolbarContains(String ref) {
		return toolbars.contains(ref);
	}

	/**
	 * Returns a text rendering of the object for debugging.
	 *
	 * @return String text
	 */
	public String toString() {
		String ToStr = "";
		ToStr += "-------------------------------------------------------\n";
		ToStr += "   Username: " + getName() + "\n";
		ToStr += "   Password: " + getPw() + "\n";
		ToStr += "   PassReq:  " + isPasswordRequired() + "\n" ;
		ToStr += "-------------------------------------------------------\n";
		return ToStr;
	}
}
