package com.ibm.telephony.callpath;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.InvalidArgumentException;

/**
 *
 * Communication Services class.
 *
 * Class acts as interface between application and Server.
 * Provides methods for obtaining the server names and establishing communication
 * links between a server and this client application.
 *
 * A ServerNamesReceive object is created together with the CommServices object;
 * it fills the server names table that getServers reads.
 *
 */

public class CommServices {
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";

  private String serverHostName = null;
  /**
   * Kept across calls: a name with a port replaces it, and later names without a port reuse that
   * value instead of 7600.
   */
  private int serverPortId = 7600;     // default port if none specified by caller

  private TraceRoutines Trace = null;        // Local instance of TraceRoutines
  private boolean  IsTrace = false;


  // instance variable to contain the Hash objects
  private Hashtable serverConnections;   // List of server connections requested
  /**
   * Shared with ServerNamesReceive, which fills it; getServers only reads its keys.
   */
  private Hashtable serverNamesTab;      // Partner's name List

  // Objects reference
  private ServerInfoObject servInfoObj;

  private ServerNamesReceive RcvNames;

  private TraceControl MyTraceControl = null;

/**
 *
 *   CommServices constructor.
 *
 * @param      myTrcCtl - TraceControl option for traces
 */

  public CommServices(TraceControl myTrcCtl) {

    MyTraceControl = myTrcCtl;

    // create the HashTables used for serverID and instances of the InfoObject
    serverConnections = new Hashtable(); //List of all connections requested
    serverNamesTab    = new Hashtable(); //List of all names

    boolean debugFlag = false;
    // Tracing is enabled only when a TraceControl is given and its "CommServices" switch is on; a
    // null one only prints a warning.
    if (null != myTrcCtl) {
      if (myTrcCtl.isOn ("CommServices"))  debugFlag = true;
    } else System.out.println ("TrcCntl is null in CommServices constructor!!!!");

    if (debugFlag == true) {
      IsTrace = true;
      Trace = new TraceRoutines("CommServices",myTrcCtl);

      Trace.print_chr ("Constructor entered");
    }

    // Create the ServerNamesReceive object
    RcvNames = new ServerNamesReceive (serverNamesTab,MyTraceControl);

  } // end of CommServices constructor


/**
 * getServers
 *
 * Method to obtain a list of server names.
 *
 * @return - A list of server names, empty if none have been registered
 *           with the ServerNamesReceive object created via CommServices constructor.
 */

public synchronized String[] getServers () {
  int workCount;
  int receiveCount = 5;

 // Delay briefly to allow asynchronous thread to update the name server table

 for (workCount = receiveCount; (workCount > 0); workCount--) {
	// Waits up to five one-second periods while the table is empty and stops waiting once it has
	// entries; wait releases this object's lock so other synchronized calls can proceed meanwhile.
	if (serverNamesTab.isEmpty()) {
		if (workCount == 0) return null;	

		try {
			wait(1000);         // wait a second for data change
		} catch (InterruptedException e) {} 
	}
 }

  // If the table is still empty after waiting, an empty array is returned, not null. Names come in
  // Hashtable key order, not sorted.
  String[] serverList;
  int enumCount = 0;

  synchronized (serverNamesTab) {
  serverList = new String[serverNamesTab.size()];
  if (!serverNamesTab.isEmpty()) {
    Enumeration eList = serverNamesTab.keys();  // Get HT enumeration
    while (eList.hasMoreElements()) {            // Loop thru HT entrys
      serverList[enumCount] = (String)eList.nextElement();
    if (IsTrace) Trace.print_chr ("(getServers) - serverNamesTab entry[" +
                                  enumCount + "] = " +  serverList[enumCount]);
      enumCount++;                                // Up count
    }
  }
  }

  return serverList;
}  // end of getServers


/**
 * createServerLink
 *
 * Method to create a link between this client application and a server.
 * The client application obtains a list of names via the getServers method
 * and passes the selected name as a serverName string, optionally
 * prefixed with a port number and '@'.
 *
 * return - XmitRecvControl - A handle for use with issuing requests to a server,
 *          null if the link could not be opened.
 * @param  serverName - Server's name, optionally in the form port@name
 * @param  theTrcCntl - TraceControl object to use for traces
 * exception   invalidArg - Invalid or null argument specified
 */


public synchronized XmitRecvControl createServerLink (String serverName,
                            TraceControl theTrcCntl)
        throws  InvalidArgumentException { 

  int     port = 0;
  XmitRecvControl NewLink = null;


  if (IsTrace) Trace.print_chr ("createServerLink entered");

  // Validate serverName provided by caller.  It may consist of port portion as well as names
  // portion or may consist ot names parts only.  If port part is supplied, store and use it.

  if (serverName == null) {
	if (IsTrace) Trace.print_chr ("serverName not supplied, it is required");

	throw new InvalidArgumentException ("serverName not supplied, it is required");
  }

  // Splits at the first '@': "7600@hostA" gives port 7600 and host "hostA"; an empty or
  // non-numeric port part throws InvalidArgumentException.
  int input = serverName.indexOf ("@");
  if (input != -1) {  // Separator(@) found, then BOTH names and port data were supplied    
	serverHostName = serverName.substring(input+1);  // Obtain names
	String strPort = serverName.substring(0,input);  // Extract port string
	try {
		port = Integer.parseInt(strPort);
		serverPortId = port;                           // Save port number
	} catch (NumberFormatException e) {
 		if (IsTrace) Trace.print_chr ("Port string is not numeric");

		throw new InvalidArgumentException ("Port string is not numeric");
	}
  } else {    // No port portion, only names
	  serverHostName = serverName;
  }

  // Entries are keyed by host name only: a new host gets use count 1 with the current port, while
  // a known host keeps its stored entry and only has its count raised.
  if ( serverConnections.isEmpty() ) {
    servInfoObj = new ServerInfoObject(serverPortId, 1);
    serverConnections.put (serverHostName, servInfoObj);
  } else {
    if ( serverConnections.containsKey(serverHostName) ) {
      servInfoObj = (ServerInfoObject)serverConnections.get(serverHostName);
      servInfoObj.useCountPlus();
    } else {
      servInfoObj = new ServerInfoObject(serverPortId, 1);
      serverConnections.put (serverHostName, servInfoObj);
    }
  }

  try {
    // An IOException while opening the link makes this method return null instead of throwing.
    NewLink = new XmitRecvControl (serverHostName, serverPortId, MyTraceControl,this );
  } catch (IOException e) {
    NewLink = null;
    servInfoObj.useCountMinus();
    if ( servInfoObj.getCount() == 0 ) {
      serverConnections.remove(serverHostName);
    }
  }

  return NewLink;
}   // End of createServerLink


/**
 * destroyServerLink
 *
 * @param  myConnection - XmitRecvControl that is to be destroyed/deactivated
 * exception   invalidArg - Invalid or null argument specified
 */
 
public synchronized void destroyServerLink (XmitRecvControl myConnection)
        throws  InvalidArgumentException {
 

  if (IsTrace) Trace.print_chr ("destroyServerLink entered");



  if (myConnection == null) {
	if (IsTrace) Trace.print_chr ("XmitRecvControl object not " +
					"supplied, it is required");

	throw new InvalidArgumentException
		("XmitRecvControl object not " +
		 "supplied, it is required");
  }

  // Looks up by the link's host name, so every link to that host shares one use count.
  serverHostName = myConnection.getHost();

  if ( serverConnections.containsKey(serverHostName) ) {
      // host Name is in list, decrement the useCount
      if (IsTrace) Trace.print_chr ("Host name: ",serverHostName," found");
      servInfoObj = (ServerInfoObject)serverConnections.get(serverHostName);
      servInfoObj.useCountMinus();

      // The entry is dropped when the last link to the host is released; an unknown host is only
      // traced.
      if( servInfoObj.getCount() == 0 ) {
          // If no more uses of the socket connction then remove the connection
          // from the hashtable.
        serverConnections.remove(serverHostName);
      }
  } else {
    if (IsTrace) Trace.print_chr ("Host name: ",serverHostName," NOT found");
  }
}   // End of destroyServerLink

}  // End of CommServices
