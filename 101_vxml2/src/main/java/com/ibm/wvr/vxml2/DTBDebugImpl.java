/*
 * Runs a remote debug service that RMI callers and a socket server reach through doCommand.
 * Parties register as clients (IDs starting with C, holding a DTBDClient stub) or as users (IDs
 * starting with U). doCommand routes each request by that first letter to clientCommand or
 * userCommand. User commands find the client that owns a browser by scanning the listeners table,
 * then record the client and browser per user in idMaps so that later event commands can reach
 * them directly. In the background, setupNodes reads the node configuration and queues one entry
 * per node, and the run thread drains that queue by asking each node's application manager to
 * start a debug object that points back here.
 */
package com.ibm.wvr.vxml2;

import com.ibm.telephony.directtalk.AMV2;
import com.ibm.telephony.directtalk.ApplicationManager;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.Configuration;
import com.ibm.telephony.directtalk.ConfigurationFile;
import com.ibm.telephony.directtalk.DTJ;
import com.ibm.telephony.directtalk.Host;
import com.ibm.telephony.directtalk.NoSuchInterfaceException;
import com.ibm.telephony.directtalk.Node;
import com.ibm.telephony.directtalk.RemoteInterfaces;
import com.ibm.vxi.vxmlev.ExecutionLocator;
import com.ibm.vxi.vxmlev.Locator;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the implementation of the DTBDebug Object list
 * in the interface DTBDebug.
 */

public class DTBDebugImpl extends UnicastRemoteObject implements DTBDebug, DTSConListener, Runnable
	{
	public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
	public final static String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDebugImpl.java, vxml2dbg, Free SID=1.24 modified 03/09/22 13:59:55 extracted 04/02/25 15:12:06";

	/*	Registered clients and users of this implementation
	*/
	private Hashtable listeners = new Hashtable(); 
	
	/**
	 * Counter shared by client and user IDs. It is incremented before each use, so the first party
	 * to register gets 1, the next gets 2, and so on. Only the C or U prefix tells clients from
	 * users.
	 */
	private int nextId = 0; //	 For generating unique listener ids

	/**
	 * Used only for the console trace in doCommand.
	 */
	private int commandCount = 0;
	
	/**
	 * Maps a key string to its lock object. getLockObj creates each lock on first use.
	 */
	private Hashtable lockObjects = new Hashtable();
	/**
	 * The lock that getLockObj returns for a null key.
	 */
	private Object nullockObject = new Object();

	/**
	 * Keyed by user ID. "<userID>:ClientObject" holds the client stub and "<userID>:BrowserID"
	 * holds the browser ID. startBrowser and traceBrowser write both entries; the event commands
	 * and PassToRegistered read them.
	 */
	private Hashtable idMaps = new Hashtable();


	/*	Debug state set by the user. Most user commands
		can only be executed while it is true
	*/
	private boolean innerDebugState = false;

	/**
	 * Stays null unless register runs with debugging enabled. It relays messages to users and
	 * passes incoming socket commands to this object.
	 */
	private DTSCon sConn = null;
	
	/**
	 * Interned because setupNodes compares host names by reference. setupNodes may replace it with
	 * the configured host name.
	 */
	private String VRNodeIP = ApplicationManagerImpl.getHostName().intern();
	/**
	 * Sent to each node in run so that its debug object can call back to this registry port.
	 */
	private String VRNodePort = ApplicationManagerImpl.getRmiPort();
	/**
	 * Passed to clients when startBrowser starts a browser.
	 */
	private String VRNodeName = ApplicationManagerImpl.getNodeName();
	
	private static String verStr = "Debug 1.1";
	/**
	 * Read from the wvr.debug.sysout system property. Every console trace line in this class is
	 * gated by it.
	 */
	private static boolean outputEnabled = Boolean.getBoolean("wvr.debug.sysout");
	
	/**
	 * Non-null while a worker thread is draining nodesToProcess. setupNodes starts a new worker
	 * only when this is null, so at most one worker runs at a time.
	 */
	private Thread nodeThread = null;
	/**
	 * Static, and set only by register when the wvr.debug.enable property is true. setupNodes does
	 * nothing while this is false.
	 */
	private static boolean enabled = false;
	/**
	 * Queue of "<RMI URL>:<node name>" strings. setupNodes fills it and run removes entries; an
	 * entry whose lookup fails stays queued for the next pass.
	 */
	private Vector nodesToProcess = new Vector();
	
	
	/**
	 * Passed unchanged as the third argument of execCommand when a message is relayed to a user.
	 */
	private int baseDelay = 30;
	
	/**
	 * Constructor for DTBDebugImpl.
	 */
	public DTBDebugImpl() throws RemoteException 
		{
		// Exports this object for RMI before register binds it in the registry.
		super();

		if(outputEnabled)System.out.println("Version = "+verStr);
		
		register(); //Creates reference in the rmi naming server
		}

	/**
	 *	Called to register a client to receive updates
	 *
	 *	@return result id
	 */
	public synchronized String registerListener(DTBDClient client) throws RemoteException,DTBDException 
		{
		// Runs under the same monitor as doCommand, so two registrations can never get the same
		// number.
		genNextID(); //Swap to Cnnn
		
		// The C prefix is how every scan of listeners tells client stubs from the user entries.
		listeners.put("C"+nextId, client);

		return "C"+nextId;
		}

	/**
	*	Handles all requests coming from clients and users
	*	@return result
	*/

	public synchronized Hashtable doCommand(String ID, String command, Hashtable params) throws RemoteException,DTBDException 
		{
		if(outputEnabled)System.out.println("ID            :"+ID);
		if(outputEnabled)System.out.println("Command Count :"+(++commandCount));
		if(outputEnabled)System.out.println("Command       :"+command);
		if(outputEnabled)System.out.println("ParamCount    :"+(params!=null?""+params.size():"NULL"));
		if(outputEnabled)System.out.println("Parameters    :"+params);
		
		// Checked before the ID, so a new user can register without one. The match ignores case,
		// unlike the command lookups in clientCommand and userCommand.
		if(command.equalsIgnoreCase("registermyself"))
			{
			this.genNextID(); //Swap to Unnn
			// A placeholder that reserves the ID. Its key starts with U, so the client scans skip
			// it.
			this.listeners.put("U"+this.nextId, new Object());

			Hashtable result = new Hashtable();
			result.put("userID","U"+this.nextId);
			

			// remoteCommand puts these values into params from the socket connection.
			// PassToRegistered later reads them back to reach this user.
			String intIP = (String)params.get("internal_IP");
			Integer intPort = (Integer)params.get("internal_PORT");
			
			listeners.put("U"+this.nextId+"IP",intIP);
			listeners.put("U"+this.nextId+"Port",intPort);
			
			if(outputEnabled)System.out.println("Returning     :"+result);
			return result;
			}
			
		// Ignores case and returns null without changing any state. The listener and idMaps
		// entries for the ID are left in place.
		if(command.equalsIgnoreCase("disconnect"))
			{
			if(outputEnabled)System.out.println("Returning     : NULL");
			return null;
			}
		if(ID==null)
			{
			throw new DTBDException(9,"ID was null");
			}

		//Command is predicated on the ID!
		if(ID.charAt(0)=='C')
			{
			//Client
			return clientCommand(ID,command,params);
			}
		else
			{
			if(ID.charAt(0)=='U')
				{
				//User
				return userCommand(ID,command,params);
				}
			else
				{
				// Every ID issued here starts with C or U, so any other first letter is rejected.
				throw new DTBDException(11,"ID was not recognised ["+ID+"]");
				}				
			}
		}

	
	/**
	*	Called by the constructor to register this remote object
	*/
	private void register()
		{
			
		Object obHost = null; //Not used
		// Only when this system property is true does the object get bound and the nodes get set
		// up. Otherwise it is built but never bound, and enabled stays false.
		if(Boolean.getBoolean("wvr.debug.enable"))
			{
			enabled = true; //Allows remote node launching
			
			if(outputEnabled)System.out.println("DTBDebug - about to register.");

			String portNumber = System.getProperty("rmi.port");
			if (portNumber == null)
				{
					// The fallback port used when the rmi.port property is absent.
					portNumber = "26924";
				}
				
			try 
				{
				// rebind replaces any object already bound under this name.
				java.rmi.Naming.rebind("//:"+portNumber+"/DTBDebugObject", this);
				
				if(outputEnabled)System.out.println("DTBDebug - about to setup nodes.");

				// Queues every configured node and starts the worker that tells each node to start
				// its debug object.
				setupNodes(null);

				// Starts the socket server and makes this object its command handler, which is how
				// socket requests arrive at remoteCommand.
				sConn = new DTSCon(27000);
				sConn.registerLocalCommandHandler(this);
				
				}
			catch (RemoteException e)
				{
				// Failures are only logged; the constructor still completes normally.
				if(outputEnabled)System.out.println("DTBDebug - unable to register - network failure - debug not available.");
				}
			catch (MalformedURLException ex)
				{
				if(outputEnabled)System.out.println("DTBDebug - unable to register - rmiport not set - debug not available.");
				}
			}			
		}

	/**
	*	Generate the next listener ID
	*/
	private void genNextID()
		{
		nextId ++;
		}

	/**
	*	Handles commands from clients
	*
	*	Any failure to support possible params for a state
	*	is invalid. Creating and returning an exception
	*/
	private Hashtable clientCommand(String ID, String orCom, Hashtable params) throws DTBDException
		{	
		// The list ends in a null slot. An unmatched command keeps that last index and falls to
		// the default case.
		String [] listClientCommands = {"PassToRegistered",null};
		// A value that matches no entry, used when the command is null.
		String r = "\000";

		// Interning lets == compare content with the interned literals, and the comparison is
		// case-sensitive. "PassToRegistered" gives index 0, while "passToRegistered" keeps index 1
		// and raises error 10.
		if(orCom!=null)r = orCom.intern();
		int commandIndex = listClientCommands.length-1;
	
		for(int s=0; s<listClientCommands.length; s++)
			{
			if(r==listClientCommands[s])
				{
				commandIndex = s;
				// Ends the loop at the first match.
				s = listClientCommands.length;
				}
			}
		
		switch (commandIndex)
			{
			case 0: //PassToRegistered
				{
				Hashtable result = null;
				// RegisteredID names the user that should receive the relayed message.
				String targetID = (String)params.get("RegisteredID");
				if(targetID == null)throw new DTBDException(9,"Registered ID not found");

				// The IP and port come from that user's registermyself call. A missing port leaves
				// 0.
				String cIP = (String)listeners.get(targetID+"IP");
				int cPort = 0;
				Integer cPortInt = (Integer)listeners.get(targetID+"Port");
				if(cPortInt!=null)cPort = cPortInt.intValue();
				
				String cbID = (String)idMaps.get(targetID+":BrowserID");
				String bID = (String)params.get("BrowserID");

				if(outputEnabled)System.out.println("bID = "+cbID+" cbID="+bID);

				// The relay goes ahead only when the browser the target user is tracing matches
				// the BrowserID in the request; interning makes == a content comparison.
				if(cbID!=null && cbID.intern()==bID.intern())
					{
					//IDs ok to relay.
										
					params.put("RelayFlag","true"); //mark as a relay.	
					
					// Sends the whole params table, now marked as a relay, to the user's socket,
					// and returns null to the client.
					sConn.execCommand(cIP,cPort,baseDelay,params);	
								
					return null;
					}
				else
					{
					// A mismatch, or a user who traces no browser, gets a failureReason entry
					// rather than an exception.
					result = new Hashtable();
					result.put("failureReason","wrongID, this is not tracing.");
					return result;
					}								
				}
			default:
				{				
				throw new DTBDException(10,"Command ["+orCom+"] unknown");			
				}
			}
		}	

	/**
	*	Handles commands coming from users
	*/
	private Hashtable userCommand(String ID, String orCom, Hashtable params) throws DTBDException
		{	
		if(outputEnabled)System.out.println("userCommand: Params ID["+ID+"] Command["+orCom+"] Data["+params+"]");
		
		// Each command's position in this list is its case label in the switch below. A new
		// command must keep the list and the case numbers in step, and the null entry must stay
		// last.
		String [] listUserCommands = {"disconnect","setDTBDebugObject_State","getDTBDebugObject_State","startBrowser","traceBrowser","listBrowsers","getBrowserProperty","setBrowserProperty",
				//DTBDLocator commands
					"evt_eventType",
					"evt_getDocumentBreakpoints",
					"evt_getDocumentEncoding",
					"evt_getDocumentBytes",
					"evt_getDocumentURI",
					"evt_getElementUid",
					"evt_getVersion",
					"evt_toString",
				//DTBDebugEventBreakpoint commands
					"evt_breakpoint_eval",
					"evt_breakpoint_getExecutionStack",
					"evt_breakpoint_getPropertyNames",
					"evt_continue",
				//Browser commands
					"listBrowser",
				//Node commands
					"listNodes",
				//Wait commands
					"waitForReady",
						null};

		String norCom = "\000";//Something impossible

		if(orCom!=null)norCom = orCom.intern();
		// With 24 entries, an unknown command keeps index 23, the null slot, and reaches the
		// default case.
		int commandIndex = listUserCommands.length-1;
	
		for(int s=0; s<listUserCommands.length; s++)
			{
			if(norCom==listUserCommands[s])
				{
				commandIndex = s;
				s = listUserCommands.length;
				}
			}
			
		if(outputEnabled)System.out.println("userCommand: extracted command is ["+commandIndex+"]");

		switch (commandIndex)
			{	
			case 0: //disconnect
				{
					synchronized(getLockObj(ID+":"+orCom))
						{
						//Empty operation
						Hashtable ht = new Hashtable();
						ht.put("command","disconnect");
						return null;
						}
				}
				
			case 1: //setDTBDebugObject_State
				{
				// Uses the same lock key as getDTBDebugObject_State, so for one user a set and a
				// get never overlap.
				synchronized(getLockObj(ID+":"+"DebugObjectState"))
					{						
					String newState = (String)params.get("dataState");
					if(newState==null)
						{
						throw new DTBDException(9,"New state not provided for ["+orCom+"]");
						}
					// Boolean.valueOf gives true only for "true" in any case, so "yes" turns
					// debugging off. The flag is one field for the whole object, so one user's
					// change affects every user.
					innerDebugState = Boolean.valueOf(newState).booleanValue();
					Hashtable ht = new Hashtable();
					ht.put("debugState",innerDebugState?"true":"false");
					return ht;
					}
				}	
			case 2: //getDTBDebugObject_State
				{
				synchronized(this.getLockObj(ID+":"+"DebugObjectState"))
					{						
					Hashtable ht = new Hashtable();
					ht.put("debugState",this.innerDebugState?"true":"false");
					return ht;
					}
				}
			case 3: //startBrowser
				{	
				synchronized(getLockObj(ID+":"+orCom))
					{							
					// Every browser and event command checks this flag. The state commands and
					// listNodes do not.
					if(!innerDebugState)
						{
						throw new DTBDException(6,"Command ["+orCom+"] cannot be executed except in debugState = true");
						}

					if(outputEnabled)System.out.println("startBrowser entry");
					DTBDClient worker = null;
				
					String browserNode = (String)params.get("dataNodeName");
					String browserApp = (String)params.get("dataAppName");
					String browserURI = (String)params.get("dataURI");
					// dataDebug must arrive as a Boolean object, not as a string.
					Boolean browserDebugState = (Boolean)params.get("dataDebug");
					String ttsType = (String)params.get("dataTD_ttsType");
					String rdType = (String)params.get("dataRD_recoType");

					//Set defaults if they were not provided
					
					if(browserNode==null) browserNode = "Node1";
			
					// Used when the caller gives no application name, alongside the Node1 default
					// for the node.
					if(browserApp==null) browserApp = "VXML2Browser";

					if(browserURI==null)
						{
						throw new DTBDException(9,"No URI provided for ["+orCom+"]");
						}
					if(browserDebugState==null)
						{
						throw new DTBDException(9,"No debugFlag provided for ["+orCom+"]");						
						}		
					
					if(outputEnabled)System.out.println("Searching for ["+browserNode+"]");
					
					// getLockObj("listeners") returns one shared lock for every user, so scans of
					// listeners are serialized across users.
					synchronized(getLockObj("listeners"))
						{
						Enumeration listEnum = listeners.keys();
						while(listEnum.hasMoreElements())
						{
							String key = (String)listEnum.nextElement();
								//Check each of the clients to see if it contains this node..
							if(outputEnabled)System.out.println("current key "+key);
							if(key.startsWith("C"))
								{
								DTBDClient tempOb = (DTBDClient)listeners.get(key);
								if(outputEnabled)System.out.println("got client "+tempOb);
								try
									{
									if(outputEnabled)System.out.println("client node = "+tempOb.getData("nodename"));
									// The node name is compared ignoring case, so a client that
									// reports "node1" serves a request for Node1.
									if(tempOb.getData("nodename")!=null && tempOb.getData("nodename").equalsIgnoreCase(browserNode))
										{
										if(outputEnabled)System.out.println("a match!!!!");
										if(outputEnabled)System.out.println("About to startBrowser("+ID+","+browserApp+","+browserURI+","+VRNodeName+","+browserDebugState.booleanValue()+");");
										// The user ID, application, URI, this node's name and the
										// debug, TTS and recognizer options go to the matching
										// client.
										String returnBID = tempOb.startBrowser(ID,browserApp,browserURI,VRNodeName,null,browserDebugState,ttsType,rdType);
										if(outputEnabled)System.out.println("Returned ID = "+returnBID);
										//Found it!
										Hashtable result = new Hashtable();
										// A null browser ID leaves the result empty and records no
										// mapping.
										if(returnBID!=null)
											{
											//Map the id to the id that will be used for further debugging..
											result.put("browserID",returnBID);
											//Map the user to the client for future use 
											this.idMaps.put(ID+":ClientObject",listeners.get(key));
											// This user's later event commands go to this client
											// and browser. Each user holds one mapping, so a later
											// start or trace replaces it.
											this.idMaps.put(ID+":BrowserID",returnBID);
											
											}
										// The first client that matches wins, even when its start
										// returned no ID.
										return result;
										}
									else
										{
										if(outputEnabled)System.out.println("no match :(");
										//Not found- go to the next client..
										}
									}
								catch(RemoteException rE)
									{
									//Error communicating with client - lose it..
									if(outputEnabled)System.out.println("remote exception");
									// A client that fails over RMI is dropped and the scan moves
									// on.
									listeners.remove(key);
									}
								}
							}
						}

					// Reached when no client serves the node, or when every such client failed.
					return null; //If nothing - operation failed... browser not started...
					}
				}
			case 4: //traceBrowser
				{
				synchronized(getLockObj(ID+":"+orCom))
					{
					if(!innerDebugState)
						{
						throw new DTBDException(6,"Command ["+orCom+"] cannot be executed except in debugState = true");
						}
					String searchID = (String)params.get("dataBrowserID");
					if(searchID==null)
						{
						throw new DTBDException(9,"No searchID provided for ["+orCom+"]");
						}
					synchronized(getLockObj("listeners"))
						{					
						Enumeration listEnum = listeners.keys();
						while(listEnum.hasMoreElements())
							{
							String key = (String)listEnum.nextElement();
							if(key.startsWith("C"))
								{
								DTBDBrowserObject rBrowser = null;
								try
									{
									//Check each of the clients to see if it contains this browser
									rBrowser = ((DTBDClient)listeners.get(key)).getBrowser(searchID);
									if(rBrowser!=null)
										{
										//Found it!
										params.put("userID",ID); //pass user id
										((DTBDClient)listeners.get(key)).doBrowserCommand(searchID,params);
										// Records the same mapping that startBrowser makes, so
										// event commands can reach this browser.
										this.idMaps.put(ID+":ClientObject",listeners.get(key));
										this.idMaps.put(ID+":BrowserID",searchID);
										return null;
										}
									}
								catch(RemoteException rE)
									{
									//Error communicating with client - try next..
									}
								}
							}
						}
					}
					
				// Reached when no client owns the browser, including when every client failed over
				// RMI.
				throw new DTBDException(8,"No browser found for searchID ["+(String)params.get("dataBrowserID")+"]");
				}	
			case 5: //listBrowsers
				{
				synchronized(getLockObj(ID+":"+orCom))
					{					
					if(!innerDebugState)
						{
						throw new DTBDException(6,"Command ["+orCom+"] cannot be executed except in debugState = true");
						}
					Vector collectiveBrowsers = new Vector();

					synchronized(getLockObj("listeners"))
						{					
						Enumeration listEnum = listeners.keys();
						while(listEnum.hasMoreElements())
							{
							String key = (String)listEnum.nextElement();
							if(key.startsWith("C"))
								{
								DTBDBrowserObject[] rBrowsers = null;
								try
									{
									//Collect the browsers of each client
									rBrowsers = ((DTBDClient)listeners.get(key)).getBrowsers();
									}
								catch(RemoteException rE)
									{
									//Error communicating with client - try next..
									}
								// A client that failed, or that returned null, adds nothing to the
								// list.
								if(rBrowsers!=null)
									{
									for(int s1=0; s1<rBrowsers.length;s1++)
										{
										collectiveBrowsers.addElement(rBrowsers[s1]);
										}
									}
								}
							}
						}
					
					Hashtable ht = new Hashtable();
					// Copies the browsers into a typed array under browserList. With no browsers,
					// the array is empty.
					DTBDBrowserObject[] returnBrowsers = new DTBDBrowserObject[collectiveBrowsers.size()];
					for(int s1=0; s1<returnBrowsers.length; s1++)
						{
						returnBrowsers[s1] = (DTBDBrowserObject)collectiveBrowsers.elementAt(s1);
						}
					ht.put("browserList",returnBrowsers);
					return ht;
					}
				}
			case 6: //getBrowserProperty
				{
				synchronized(getLockObj(ID+":"+orCom))
					{						
					if(!innerDebugState)
						{
						throw new DTBDException(6,"Command ["+orCom+"] cannot be executed except in debugState = true");
						}
					// Returns null once the debug-state check passes; nothing else is done.
					return null;
					}
				}
				
			case 7: //setBrowserProperty
				{
				synchronized(getLockObj(ID+":"+orCom))
					{						
					if(!innerDebugState)
						{
						throw new DTBDException(6,"Command ["+orCom+"] cannot be executed except in debugState = true");
						}
					// Returns null once the debug-state check passes; nothing else is done.
					return null;
					}
				}

				// All twelve event commands share one path: forward the request to the browser
				// this user last started or traced.
				case 8: //evt_eventType
				case 9: //evt_getDocumentBreakpoints
				case 10: //evt_getDocumentEncoding
				case 11: //evt_getDocumentBytes
				case 12: //evt_getDocumentURI
				case 13: //evt_getElementUid
				case 14: //evt_getVersion
				case 15: //evt_toString
				case 16: //evt_breakpoint_eval
				case 17: //evt_breakpoint_getExecutionStack
				case 18: //evt_breakpoint_getPropertyNames
				case 19: //evt_continue
				{
					// A single EventAction lock per user serializes that user's event commands.
					synchronized(getLockObj(ID+":"+"EventAction"))
						{						
						if(!innerDebugState)
							{
							throw new DTBDException(6,"Command ["+orCom+"] cannot be executed except in debugState = true");
							}
						DTBDClient myClient = null;
						// The mapping exists only after startBrowser or traceBrowser succeeded for
						// this ID; without it the command fails with error 9.
						myClient = (DTBDClient)this.idMaps.get(ID+":ClientObject");
						if(myClient==null)
							{
							throw new DTBDException(9,"No client object found");
							}
						String browserID = (String)this.idMaps.get(ID+":BrowserID");
						if(browserID==null)
							{
							throw new DTBDException(9,"No browser ID found");
							}
				
						try
							{
							// The params table goes to the client unchanged with the stored
							// browser ID, and any locators in the reply are converted before
							// returning.
							return this.convertHashCont(myClient.doBrowserCommand(browserID,params));
							}
						catch (RemoteException rE)
							{
							// RMI failures are reported as error 7.
							throw new DTBDException(7,"RMI Failed with remote client", rE);
							}
						}
					}

				case 20: //"listBrowser"
				{
					synchronized(this.getLockObj(ID+":"+orCom))
						{						
						if(!innerDebugState)
							{
							throw new DTBDException(6,"Command ["+orCom+"] cannot be executed except in debugState = true");
							}
			
						Vector collectiveBrowsers = new Vector();

						
						// This command reads browserID, not dataBrowserID as traceBrowser and
						// waitForReady do.
						String browserID = (String)params.get("browserID");
						DTBDBrowserObject browserEntry = null;
						synchronized(this.getLockObj("listeners"))
							{					
							Enumeration listEnum = this.listeners.keys();
							while(listEnum.hasMoreElements())
								{
								String key = (String)listEnum.nextElement();
								if(key.startsWith("C"))
									{
									try
										{
										//Check each of the clients to see if it contains this browser
										browserEntry = ((DTBDClient)this.listeners.get(key)).getBrowser(browserID);
										}
									catch(RemoteException rE)
										{
										//Error communicating with client - try next..
										}
									// Stops at the first client that knows the browser.
									if(browserEntry!=null)
										{
										//Found it!
										break;
										}
									}//if
								}//while
								
						} //synch
								
						Hashtable ht = new Hashtable();
										
						// An unknown browser ID returns null rather than raising an error.
						if(browserEntry==null)
							{
							return null;
							}
						else
							{
							ht.put("browserEntry",browserEntry);
							return ht;
							}						
					}
				}
					
				case 21: //"listNodes"
				{
						// Queues every configured node again, so that nodes started since the last
						// pass are told to start their debug objects.
						setupNodes(null);

						// Waits one second before reading the clients. doCommand's monitor is held
						// for that second, so all other commands wait.
						try{Thread.sleep(1000);}catch(InterruptedException iE){}
						
						Vector collectiveNodes = new Vector();

						synchronized(this.getLockObj("listeners"))
							{					
							Enumeration listEnum = this.listeners.keys();
							while(listEnum.hasMoreElements())
								{
								String key = (String)listEnum.nextElement();
								if(key.startsWith("C"))
									{
									try
										{
										//Collect the node name of each client
										collectiveNodes.addElement(((DTBDClient)this.listeners.get(key)).getData("nodeName"));
										if(outputEnabled)System.out.println("Added... = "+((DTBDClient)this.listeners.get(key)).getData("nodeName"));
										}
									catch(RemoteException rE)
										{
										//Error communicating with client - lose it..
										rE.printStackTrace();
										// A client that fails is dropped, so it is not counted as
										// a node.
										this.listeners.remove(key);
										}
									}//if
								}//while
								
						} //synch
								
						Hashtable ht = new Hashtable();

						
						// One slot per client that answered, in the order the listeners table
						// enumerates them.
						String [] returnNodes = new String[collectiveNodes.size()];
						for(int s1=0; s1<returnNodes.length; s1++)
							{
							returnNodes[s1] = (String)collectiveNodes.elementAt(s1);
							if(outputEnabled)System.out.println("Node["+s1+"] = "+returnNodes[s1]);
							}
						
						ht.put("nodeList",returnNodes);

						return ht;
					
				}

					
				case 22: //waitForReady
				{
				synchronized(getLockObj(ID+":"+orCom))
					{			
					if(!innerDebugState)
						{
						throw new DTBDException(6,"Command ["+orCom+"] cannot be executed except in debugState = true");
						}
						
					String browserID = (String)params.get("dataBrowserID");
					DTBDBrowserObject browserEntry = null;
					DTBDClient mClient = null;
					synchronized(this.getLockObj("listeners"))
						{					
						Enumeration listEnum = this.listeners.keys();
						while(listEnum.hasMoreElements())
							{
							String key = (String)listEnum.nextElement();
							if(key.startsWith("C"))
								{
								try
									{
									//Check each of the clients to see if it contains this browser
									browserEntry = ((DTBDClient)this.listeners.get(key)).getBrowser(browserID);
									}
								catch(RemoteException rE)
									{
									//Error communicating with client - try next..
									}
								// Records which client owns the browser so waitForReady can be
								// called on it.
								if(browserEntry!=null)
									{
									mClient = (DTBDClient)this.listeners.get(key);
									break;
									}
								}//if
							}//while
								
							// Error 8 when no client reports the browser.
							if(browserEntry==null || mClient==null)
								{
								throw new DTBDException(8, "Specified ID ["+browserID+"] does not point to a currently executing browser.");
								}
						
							try
								{
								// Blocks until the client returns. The user lock, the listeners
								// lock and doCommand's monitor are all held meanwhile, so every
								// other command on this object waits.
								mClient.waitForReady(browserID);
								}
							catch(RemoteException rE)
								{
								throw new DTBDException(8, "Specified ID ["+browserID+"] does not point to a currently executing browser. JVM may have terminated. ", rE);
								}
							
						} //synch

					} //synch
				// Returns null once the browser is ready.
				return null;
				}
				
			default: //not found.
				{	
				throw new DTBDException(10,"Command ["+orCom+"] is not known.");			
				}
			}
		}

		/**
		 * Returns one lock object per key and creates it on first request. It is only called from
		 * userCommand, which runs under doCommand's monitor, so the check-then-put cannot race.
		 * For example, user U2 running startBrowser locks the object stored under
		 * "U2:startBrowser".
		 */
		private Object getLockObj(String optionalKey)
			{
			// A null key gets the shared nullockObject.
			if(optionalKey==null)return nullockObject;

			if(this.lockObjects.get(optionalKey)==null)
				{
				this.lockObjects.put(optionalKey,new Object());
				}
			return this.lockObjects.get(optionalKey);
			}

		/**
		 * Copies a reply table, wrapping each locator in a DTBDLocator and each locator array
		 * element by element. All other values pass through unchanged. Keys are cast to String.
		 */
		private Hashtable convertHashCont(Hashtable inHt)
			{
			Hashtable outHt = new Hashtable();
			
			Enumeration keyEnum = inHt.keys();
			
			while(keyEnum.hasMoreElements())
				{
				String currentKey = (String)keyEnum.nextElement();
				Object currentValue = inHt.get(currentKey);
				// ExecutionLocator is tested first, so such a value always takes that constructor
				// even if it also passes the Locator test.
				if(currentValue instanceof ExecutionLocator)
					{
					//Locator part must be passed as execloc..
					outHt.put(currentKey,new DTBDLocator((ExecutionLocator)currentValue));
					}
				else
					{
					if(currentValue instanceof Locator)
						{
						outHt.put(currentKey,new DTBDLocator((Locator)currentValue));
						}
					else
						{
						// Arrays are converted element by element into a new DTBDLocator array of
						// the same length.
						if(currentValue instanceof ExecutionLocator[])
							{
							DTBDLocator[] locs = new DTBDLocator[((ExecutionLocator[])currentValue).length];
							for(int s=0; s<locs.length; s++)
								{
								locs[s] = new DTBDLocator(((ExecutionLocator[])currentValue)[s]);
								}
							outHt.put(currentKey,locs);
							}
						else
							{
							if(currentValue instanceof Locator[])
								{
								DTBDLocator[] locs = new DTBDLocator[((Locator[])currentValue).length];
								for(int s=0; s<locs.length; s++)
									{
									locs[s] = new DTBDLocator(((Locator[])currentValue)[s]);
									}
								outHt.put(currentKey,locs);
								}								
							else
								outHt.put(currentKey,currentValue);
							}
						}
					}
				}
			return outHt;
			}
			

	//
	//	SOCKETSVR IMPLEMENTATION.
	//

	/**
	*	Inner socket server access
	*/
	public Hashtable remoteCommand(String clientIP, int clientPort, Hashtable data)
		{
		// The command and the caller's ID travel in the debugCommand and debugID entries.
		String command = (String)data.get("debugCommand");
		String id = (String)data.get("debugID");
		// For registerMyself, the connection's IP and port are added to the data so that doCommand
		// stores where this user can be reached.
		if(data!=null && command!=null && command.equalsIgnoreCase("registerMyself"))
			{
			data.put("internal_IP",clientIP);
			data.put("internal_PORT",new Integer(clientPort));
			}

		try
			{
			// Exceptions are never thrown back to the socket. Each one is turned into a table
			// holding its transfer string under exceptionBuildString.
			Hashtable retVal = this.doCommand(id,command,data);
			if(outputEnabled)System.out.println("Returning    R:"+retVal);
			return retVal;
			}
		catch(DTBDException dE)
			{
			Hashtable errVal = new Hashtable();
			if(outputEnabled)System.out.println("Returning    E:"+dE.toString());
			errVal.put("exceptionBuildString",dE.toTransferString());
			return errVal;			
			}
		catch(RemoteException rE)
			{
			Hashtable errVal = new Hashtable();
			// A RemoteException is reported as a DTBDException with code 7.
			errVal.put("exceptionBuildString",new DTBDException(7,"Remote exception with client",rE).toTransferString());
			if(outputEnabled)System.out.println("Returning    E:"+new DTBDException(7,"Remote exception with client", rE).toString());
			return errVal;			
			}
		}

	private synchronized void setupNodes(String targetNode)
		{
		// Does nothing unless register enabled debugging.
		if(!enabled)return;

		String cLoc = DTJ.getProperty("dtj.config");
		// The configuration name defaults to "default" when the property is unset.
		String cName = DTJ.getProperty("default.configuration", "default");			
	
		if(outputEnabled)System.out.println("setupNodes - cLoc="+cLoc+" cName="+cName);
	
		// Returns before the worker thread is started.
		if (cLoc == null || cName == null)
			{
			return;
			}
	
		try
			{
			FileInputStream fs = new FileInputStream(cLoc);
			ObjectInputStream os = new ObjectInputStream(fs);
			// The file holds a serialized ConfigurationFile object.
			ConfigurationFile cf = (ConfigurationFile) os.readObject();

			// Update any older version configurations
			cf.evolve();

			fs.close();

			Configuration c = cf.getConfiguration(cName);
		
			fs = null;

			// A missing or disabled configuration returns without queuing anything or starting a
			// worker.
			if (c == null || !c.isEnabled())
				return;

			Host [] nHost = c.getHosts();
			for (int tCount = 0; tCount<nHost.length; tCount++)
				{
				// Finds the host whose configured name is this node's host name (compared by
				// reference after interning) and switches VRNodeIP to that host's host name.
				// Setting tCount to the length ends the loop.
				if(nHost[tCount].getName().intern()==this.VRNodeIP)
					{
					VRNodeIP = nHost[tCount].getHostName().intern();
					tCount = nHost.length;
					}
				}
		
			// Queue the nodes to be launched

			Host [] hostList = c.getHosts();

			// Null host or node lists are treated as empty.
			if (hostList == null)
				{
				hostList = new Host[0];
				}

			for (int i=0; i<hostList.length; i++)
				{
				Node [] nodeList = hostList[i].getNodes();

				if (nodeList == null)
					{
					nodeList = new Node[0];
					}

				if(outputEnabled)System.out.println("setupNodes - number of nodes for host... ["+hostList[i].getHostName()+"]"+ nodeList.length);
			
				for(int t=0; t<nodeList.length;t++)
					{
					// A null target queues every node. Otherwise only the node with that exact
					// name is queued.
					if(targetNode==null || (targetNode!=null&&targetNode.intern()==nodeList[t].getName().intern()))
						{
						if(outputEnabled)System.out.println("setupNodes - processing node: "+nodeList[t].getName());
						// For host name "srvA", RMI port "2000", host "H1" and node "Node1", the
						// entry is "//srvA:2000/DT_AM_H1Node1:Node1".
						nodesToProcess.addElement("//"+hostList[i].getHostName()+":"+
																	hostList[i].getRMIPort()+"/"+
																	"DT_AM_"+
																	hostList[i].getName()+
																	nodeList[t].getName()+":"+
																	nodeList[t].getName()
																);
						// With a target, the method returns right after queuing the first match.
						if(targetNode!=null)return;
						}
					}
				}
			}
		catch(java.io.FileNotFoundException fnfe)
			{
			// These errors are only logged. Control then falls through to start the worker on
			// whatever is queued.
			if(outputEnabled)System.out.println("fnfe");
			}
		catch(java.io.IOException ioE)
			{
			if(outputEnabled)System.out.println("ioE");
			}
		catch(java.lang.ClassNotFoundException cnfE)
  			{
  			if(outputEnabled)System.out.println("cnfE");
  			}

		// Starts a worker only if none is running; a running worker will also pick up the new
		// entries.
		if(this.nodeThread==null)
			{
			if(outputEnabled)System.out.println("New node thread....");
			this.nodeThread = new Thread(this);
			this.nodeThread.start();
			}
		}
		
		
	/**
	 * Makes passes over nodesToProcess until it is empty, then clears nodeThread.
	 */
	public void run()
		{
		while(nodesToProcess.size()!=0)
			{
			Enumeration eVal = nodesToProcess.elements();
			while(eVal.hasMoreElements())
				{
				String s1 = (String)eVal.nextElement();
			
				try
					{
					// The part before the last colon is the RMI URL of the node's application
					// manager; for the example entry it is "//srvA:2000/DT_AM_H1Node1".
					ApplicationManager am = (ApplicationManager)(java.rmi.Naming.lookup(s1.substring(0,s1.lastIndexOf(":"))));
									
					try
						{
						AMV2 am2 = (AMV2) ((RemoteInterfaces) am).getInterface("com.ibm.telephony.directtalk.AMV2");
						// Asks the node to start a debug object that calls back to this node's IP
						// and RMI port, passing the node name that follows the last colon.
						am2.startDebugObject(this.VRNodeIP,this.VRNodePort,s1.substring(s1.lastIndexOf(":")+1));								
						}
					catch (NoSuchInterfaceException nie)
						{}
				
					// The entry is removed once the lookup succeeds, including when the AMV2
					// interface is missing. Any RMI failure leaves the entry for the next pass.
					nodesToProcess.remove(s1);
					}
				catch (RemoteException ex)
					{
					if(outputEnabled)System.out.println("Remote exception on "+s1);
					}
				catch (MalformedURLException ex)
					{
					if(outputEnabled)System.out.println("Malformed URL on "+s1);
					}
				catch (NotBoundException ex)
					{
					if(outputEnabled)System.out.println("Not bound on "+s1);
					}
				}

			// Waits one second between passes so failing nodes are not retried in a tight loop.
			try{Thread.sleep(1000);}catch(InterruptedException iE){}
			}

		// This holds the same monitor as setupNodes. setupNodes may have queued entries after the
		// loop found the queue empty but while nodeThread was still set, so it would not have
		// started a worker. The re-check starts one for those entries.
		synchronized(this)
			{
			this.nodeThread = null;
			if(nodesToProcess.size()!=0)
				{
				this.nodeThread = new Thread(this);
				this.nodeThread.start();
				}
			}
		}
	}
