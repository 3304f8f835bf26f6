/*
 * Parses a provider string of fields separated by semicolons into a server name, login, password,
 * debug flag and two address lists, and decides once, in the constructor, whether the arguments
 * are valid. The first token is always the server name, or "default" if it is empty; later tokens
 * are matched by case-insensitive keyword prefix, each keyword may appear only once, and unmatched
 * tokens are ignored. The result is valid only when a login was found and no keyword repeated.
 * Every getter except isDebugOn returns its value only when the arguments are valid, and "", 0 or
 * null otherwise.
 */
package com.ibm.telephony.callpath;

import java.util.StringTokenizer;
import java.util.Vector;

public class ProviderArgParser 
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

   private	String serverName = null;
   private	String loginID    = "";
   private	String passWord   = "";	// Optional
   private 	boolean argsOK = false;

   private static final String LOGINPARM = "login=";
   private static final String PASSWDPARM = "passwd=";
   private static final String ADDRESSPARM = "addresses=";
   private static final String ACDADDRESSPARM = "acdaddresses=";
   private static final String DEBUGPARM = "csadebugon";
   private boolean debugON = false;

   private	Vector addressList;
   private	Vector acdAddressList;
   private	int numberofAddresses = 0;
   private	int numberofACDAddresses = 0;

  public ProviderArgParser(String providerString) {
    boolean loginTokenSeen = false;
    boolean	passwordTokenSeen = false;
    boolean	serverNameTokenSeen = false;
    boolean 	parserError = false;
    boolean 	debugSeen = false;
    boolean	addressTokenSeen = false;
    boolean	acdAddressTokenSeen = false;

    if (providerString == null) {
	providerString = new String("");
	}

    // Delimiters come back as tokens, so a leading ';' reaches the server-name check and gives the
    // default name, and ";;" between fields just yields extra ';' tokens that are skipped.
    StringTokenizer provTokens =
	    new StringTokenizer(providerString, ";", true);

    // This covers null or empty input, where the loop never runs.
    this.serverName = getDefaultServer();

    try {
        while (provTokens.hasMoreTokens()) {
	      String currToken = provTokens.nextToken().trim();

	      // Only the first token is taken as the server name, even if it looks like a keyword:
	      // "login=a;x" makes "login=a" the server and leaves no login, so the result is invalid.
	      if (false == serverNameTokenSeen) {
		 // Should be first parameter (unnamed)
		  if (  !currToken.equals("") 
				&& !currToken.equals(";") 
				&& (!currToken.equals(null)) ) {
			  this.serverName = currToken;
		      }
		  else {
		      this.serverName = getDefaultServer();
		      }

		  serverNameTokenSeen = true;
		  continue;
		  }

	      if (currToken.equals(";")) {
		  continue; // skip over ;
		  }

	      // LoginID found
	      if ((currToken.length() > LOGINPARM.length()) &&
			currToken.toLowerCase().substring(0,LOGINPARM.length()).equalsIgnoreCase(LOGINPARM)) {
		   // The keyword match requires a token strictly longer than "login=", so a bare "login="
		   // is not recognised and cannot make the arguments valid; the value keeps its case, so
		   // "LOGIN=Bob" gives "Bob".
		   if (loginTokenSeen != false) {
		      parserError = true; // Multiple Login tokens seen...
		      break;
		      }
		   loginTokenSeen = true;
		   this.loginID = 
	    		currToken.substring(currToken.indexOf('=') + 1);
	           continue;
		   } 


	      // Password found
	      if (  (currToken.length() >= PASSWDPARM.length()) 
			&& 
			(currToken.toLowerCase().substring(0,PASSWDPARM.length()).
					equalsIgnoreCase(PASSWDPARM))) {
		   // This match uses >=, unlike login, so a bare "passwd=" is accepted and leaves an empty
		   // password.
		   if (passwordTokenSeen != false) {
		      parserError = true; // Multiple Passwd tokens seen...
		      break;
		      }
		  passwordTokenSeen = true;
		  this.passWord =
		    currToken.substring(currToken.indexOf('=') + 1);
		  continue;
		  }

	      // This is a prefix match, so any token starting with the debug keyword turns debugging
	      // on, and a second such token makes the arguments invalid.
	      if ((currToken.length() >= DEBUGPARM.length()) &&
			currToken.toLowerCase().substring(0, DEBUGPARM.length()).equalsIgnoreCase(DEBUGPARM)) {
		 if (debugSeen != false) {
			parserError = true;
			break;
			}
		 debugSeen = true;
		 this.debugON = true;
		 continue;
		 }

	      // Empty entries are skipped and each entry is trimmed, so "addresses=100, 200,,300"
	      // gives 3 addresses: 100, 200 and 300.
	      if ((currToken.length() > ADDRESSPARM.length()) &&
			currToken.toLowerCase().substring(0,ADDRESSPARM.length()).equalsIgnoreCase(ADDRESSPARM)) {
	          String addrStr = null;

		  if (addressTokenSeen != false) {
		      parserError = true; // Multiple ADDRESSES tokens Seen
		      break;
		      }
		  addressTokenSeen = true;

		  // Build list of addresses and count how many...
	         addrStr =
		  currToken.substring(currToken.indexOf('=') + 1);

                  StringTokenizer addrTokens =
            			new StringTokenizer(addrStr, ",", false);
		  this.numberofAddresses = addrTokens.countTokens();
		  this.addressList = new Vector(numberofAddresses, 0);

	          while (addrTokens.hasMoreTokens()) {
        	        this.addressList.addElement(addrTokens.nextToken().trim());
	              }
	          }

	      // ACD addresses follow the same rules as addresses, including that a bare keyword with
	      // nothing after '=' is ignored.
	      if ((currToken.length() > ACDADDRESSPARM.length()) &&
			currToken.toLowerCase().substring(0,ACDADDRESSPARM.length()).equalsIgnoreCase(ACDADDRESSPARM)) {
	          String addrStr = null;

		  if (acdAddressTokenSeen != false) {
		      parserError = true; // Multiple ACDADDRESSES tokens Seen
		      break;
		      }
		  acdAddressTokenSeen = true;

		  // Build list of ACD addresses and count how many...
	        addrStr =
			currToken.substring(currToken.indexOf('=') + 1);

                  StringTokenizer addrTokens =
            			new StringTokenizer(addrStr, ",", false);
		  this.numberofACDAddresses = addrTokens.countTokens();
		  this.acdAddressList = 
				new Vector(numberofACDAddresses, 0);

	          while (addrTokens.hasMoreTokens()) {
        	        this.acdAddressList.addElement(addrTokens.nextToken().trim());
		      }
	          }
	      } // While
      } // Try Block
      catch (Exception E2) {
	System.out.println ("  Exception 1 !!! -- " + E2);
	E2.printStackTrace();
	this.argsOK = false;
	}

	// Final parameter checks
	if ((parserError != false) ||
		(loginTokenSeen == false) ||
		((passwordTokenSeen != false) && (loginTokenSeen == false))) {
	  // Unknown tokens never reach this decision; only a repeated keyword or a missing login makes
	  // the arguments invalid.
	  this.argsOK = false;
	  }
      else {
        this.argsOK = true;
	}

    } // Constructor

  public String getDefaultServer() {
    return "default";
    }

  public String getServiceName() {
    if (this.argsOK) {
      return serverName;
    }
    return "";
  }

  public int getNumberOfACDAddresses() {
    if (this.argsOK) {
      return this.numberofACDAddresses;
    }
    return 0;
  }

  public int getNumberOfAddresses() {
    if (this.argsOK) {
      return this.numberofAddresses;
    }
    return 0;
  }

  /**
   * This returns null even for valid arguments when no addresses keyword was given, because the
   * list is only created when that token is parsed.
   */
  public Vector getAddressList() {
    if (this.argsOK) {
      return this.addressList;
    }
    return null;
  }

  public Vector getAcdAddressList() {
    if (this.argsOK) {
      return this.acdAddressList;
    }
    return null;
  }


  public String getLogin() {
    if (this.argsOK) {
      return this.loginID;
    }
    return "";
  }

  public String getPasswd() {
    if (this.argsOK) {
      return this.passWord;
    }
    return "";
  }

  public boolean isValidArgs() {
    return this.argsOK;
  }

  /**
   * Unlike the other getters, this one does not depend on validity.
   */
  public boolean isDebugOn() {
	return this.debugON;
	}
}
