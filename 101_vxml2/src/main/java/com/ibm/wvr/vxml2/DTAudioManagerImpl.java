package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DTAudioManagerImpl extends UnicastRemoteObject
    implements DTAudioManagerInt,Runnable
{

    public static final String copyright = 
        "Licensed Materials - Property of IBM "
        + "5648-A79 "
        + "(C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /*
     * SCCS identifier for this file
     */
    public static final String sccsid = 
        "@(#) com/ibm/wvr/vxml2/DTAudioManagerImpl.java, vxml2, Free, updtIY51400 SID=1.32 modified 03/09/17 15:07:46 extracted 04/02/11 23:10:56";
    
    private static boolean dispHelp = 
            Boolean.getBoolean("wvr.audiocache.help");
    private DTAudioTreeNodeInt rootNode = null;
    private int nextID = 0;
    private Hashtable notifyList = new Hashtable();
    private DTAudioFileAccessAbs fileSystem = null;
    private Vector waitForDelete = new Vector();
    private Hashtable innerParams = new Hashtable();
    private Hashtable queryCache = new Hashtable();
    private Hashtable privateQueryCache = new Hashtable();
    private Hashtable lockObjects = new Hashtable();
    private boolean    threadRunning = false;
    public static final int alter_ADD = 0;
    public static final int alter_DELETE = 1;
    public static final int alter_QUEUE_FOR_DELETE = 2;
    public static final int alter_UPDATE = 3;
    
    //These static strings are used within the Hashtable to identify the appropriate items.
    //Thus removing the need to type the string lots of times.
    private static final String param_PATH = "Path";

    
    private static DTAudioManagerImpl internalClass = null;
    private boolean cMonThreadRunning=false;
    
    private boolean perfEnabled = false;
    private Vector theProxies = new Vector();
    private Hashtable activeReference = new Hashtable();
    
    private Object journalLock = new Object();
    private BufferedWriter journalWriter = null;
    private int journalFlushCount = 0;
    private boolean journalEnabled = false;
    private boolean activeEnabled = false;
    
    private Vector activeToDelete = new Vector();
    
    private Object activeToDelLock = new Object();
    
    private DTActiveFileClean activeToDelThread = null;
    private DTExpiredFileClean expiredToDelThread = null;
    private DTInvalidFileClean invalidToDelThread = null;
    /*
     * The following are the 3 object parts only required to enable tracing.
     * The TraceLevel class contains all the various static information.
     */
    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID("VRBEvxml2");
    private long callID = 0;
    
    /**
     * DTAudioManagerImpl constructor.
     * @throws RemoteException
     */
    public DTAudioManagerImpl() 
        throws RemoteException
    {
        super();

        if(trc.active[compID]) trc.trace( 1002601, compID | 0x1000 | 0x4000, callID);
        
        if (Boolean.getBoolean("wvr.audiocache.perf")) {
            this.perfEnabled = true;
        }
        
        if(trc.active[compID]) trc.trace( 1002602, compID | 0x1000 | 0x8000, callID);
    }

    /**
     * Deliever the singleton classes instance.  It will be created if not present.
     * @return DTAudioManagerImpl Returns the singleton classes instance.
     */
    public synchronized static DTAudioManagerImpl getInstance() 
    {
        if (internalClass == null) {
            try {
                internalClass = new DTAudioManagerImpl();
            } catch (RemoteException e) {
                return null;
            }
        }
        return internalClass;
    }

    /**
     * Alert the proxies to an update to the cache.
     * @param File The URI that has been updated by an Import() command
     * @param newOrUpdate The type of operation that happened.
     * DTAudioManagerImpl.alter_ADD
     * DTAudioManagerImpl.alter_UPDATE
     */
    private synchronized void alterURI(String File, int newOrUpdate) {
    	if(trc.active[compID]) trc.trace( 1002603, compID | 0x1000 | 0x4000, callID); 
    
        DTAudioLock lock;
        
        //Queue the change on every registered lock and wake its waiter
        for (Enumeration elem = this.notifyList.elements(); elem.hasMoreElements();) {
            lock = (DTAudioLock) elem.nextElement();
            if (lock != null) {
                lock.addToQueue("" +
                        ((newOrUpdate == alter_ADD) ? "ADD" :
                        ((newOrUpdate == alter_DELETE) ? "DEL" :
                        ((newOrUpdate == alter_QUEUE_FOR_DELETE) ? "WDE" :
                        "UPD"))) +
                        "=\"" + File + "\";");
                lock.wake();
            }
        }

        if(trc.active[compID]) trc.trace( 1002604, compID | 0x1000 | 0x8000, callID); 
    }
	
	/**
	 * Get all the named monitored data string/types off. 
	 * @param inputSpec the String to break down
	 * @return String[] a listing of strings found in input 
	 */
	private String[] breakDownProps(String inputSpec) {
        if(trc.active[compID]) trc.trace( 1002605, compID | 0x1000 | 0x4000, callID);
	    
		final int numProps = 8;
		
		// The following manipulations are based on the knowledge of all possible props
		int i;
		String[] names = new String[numProps];
		boolean[] selected = new boolean[numProps];
		
		names[0] = "AudioProxy";
		selected[0] = false;
		names[1] = "CacheObjectProperties";
		selected[1] = false;
		names[2] = "CreationTime";
		selected[2] = false;
		names[3] = "DataFlavour";
		selected[3] = false;
		names[4] = "DataObject";
		selected[4] = false;
		names[5] = "Expiration";
		selected[5] = false;
		names[6] = "Key";
		selected[6] = false;
		names[7] = "Size";
		selected[7] = false;
		
		Vector searchStrings = new Vector();
		if (inputSpec.indexOf("ALL") != -1) {
			for (i=0 ; i<numProps ; i++) {
				selected[i] = true;
			}
		}
		
		for (i=0 ; i<numProps ; i++) {
			if (inputSpec.indexOf("$$" + names[i]) != -1) {
				selected[i] = false;
			} else if (inputSpec.indexOf("$" + names[i]) != -1){
				selected[i] = true;
			}
		}

		int count = 0;
		for (i=0 ; i<numProps ; i++) {
			if (selected[i]) {
				count++;
			}
		}
		
		if (count == 0) { 
		    if(trc.active[compID]) trc.trace( 1002606, compID | 0x1000 | 0x8000, callID);
			return null;
		}
		
		String[] returnValue = new String[count];
		int j;
		
		for (i=0, j=0 ; i<numProps ; i++) {
			if (selected[i]) {
				returnValue[j] = names[i];
				j++;
			}
		}
		
		if(trc.active[compID]) trc.trace( 1002607, compID | 0x1000 | 0x8000, callID);
		return returnValue;
	}
	
	private String buildURI( String sessionID, String URI) {
        if(trc.active[compID]) trc.trace( 1002608, compID | 0x1000 | 0x4000, callID);
		String ret;
		
		ret = "Browser-" + sessionID + "//" + URI;
		
        if(trc.active[compID]) trc.trace( 1002609, compID | 0x1000 | 0x8000, callID);
		return ret;
	}
	
	/**
	* @param SPEC_PROPERTIES String - Either
	* <ul>
	* <li>
	*<ul>
	*<li>$PROPERTY
	*<li>$$PROPERTY
	*</ul>
	* <li>
	*    Or
	*<ul>
	*<li>
	*    ALL
	*</ul>  
	*</ul> 
	* @param URI String the original URI from the call
	* @param session String an ID to uniquely identify the call
	* @param retrieveOptions Hashtable options passed on to the file system when exporting the audio.
	* @return Hashtable contains the export-ed objects that were requested
	*/
	public Hashtable Export(
        String SPEC_PROPERTIES,
        String URI,
        String session,
        Hashtable retrieveOptions
        ) 
        throws java.rmi.RemoteException, DTAudioManagerException 
    {
	
    	perf("Export_" + session + "//" + URI, true);
    	
    	if(trc.active[compID]) trc.trace( 1002610, compID | 0x800 | 0x4000, callID);
		if(trc.active[compID])
	        trc.trace(1002611, compID | 0x1000 | 0x2000, callID,
        	    new Object[] {SPEC_PROPERTIES,URI,session});
		
		if ((SPEC_PROPERTIES == null) || (URI == null)) {
            if(trc.activeCE[compID]) trc.trace( 1002619, compID | 0x800 | 0x40000, callID);
			perf("Export_" + session + "//" + URI, false);
			throw new DTAudioManagerException( 3,
				"Invalid parameters");
		}
		
		// Form the total URI reference, which is browser_session_id + URI
		String totalURI = buildURI( session, URI);

		// Break down the SPEC_PROPERTIES passed in,
		// using the breakDownProps method
		String[] listProps = breakDownProps(SPEC_PROPERTIES);
		
		// Create a return Hashtable
		Hashtable returnValue = new Hashtable();
		
		// This Hashtable will hold the properties of this particular URI,
		// supplied by the file system.
		Hashtable fileValue = null;
		
		//Perform the method locked by an object
		String path = null;
		try {
			synchronized (getLock(URI, session, "Import")) {
				path = resolveURI_EXP(URI, session);
		    }
		} catch (DTAudioManagerException e) {
            if(trc.active[compID]) trc.trace( 1002612, compID | 0x800 | 0x80000, callID, totalURI);
			//Unable to retrieve the properties
			if (this.journalEnabled) {
				this.journalEntry(totalURI, "Exception =" + e.toString(),
					"unableToExport");	
			}
			throw e;
		}

		if (path == null) {
            if(trc.active[compID]) trc.trace( 1002613, compID | 0x1000 | 0x80000, callID, totalURI);
			perf("Export_" + session + "//" + URI, false);
			if (this.journalEnabled) {
				this.journalEntry(totalURI, "Resolved path was null",
					"unableToExport");	
			}
			throw new DTAudioManagerException( 8,
				"File not found for URI ["+totalURI+"]");
		}
			
		
		//Perform the method locked by an object
		try {
			synchronized (getLock(URI, session, "Import")) {
				
				// we have the properties as a Hashtable
				
				// Determine which of the BackendProperties we are to return, from this
				// hashtable
				fileValue = (Hashtable) this.fileSystem.getFile(
                    path+".prp",
                    15);
			}
				
			if(trc.active[compID]) trc.trace( 1002614, compID | 0x1000 | 0x2000, callID);
			
			if (fileValue != null && session == null && !((String)this.innerParams.get("expiryDisable")).equalsIgnoreCase("true")) {
				Long expiration = (Long) fileValue.get("Expiration");
				Long creation = (Long) fileValue.get("CreationTime");
		        
				long maximumAge = 0;
				long maximumStale = 0;
				
				try {
					maximumAge 	= Long.parseLong((String)this.innerParams.get("maximumAge"));
					maximumStale = Long.parseLong((String)this.innerParams.get("maximumStale"));
				} catch (Throwable t) {
					maximumAge    = 86400000;
					maximumStale  = 3600000;
				}
				
				long now = System.currentTimeMillis();
				if (expiration != null && creation != null) {
					if (now > (expiration.longValue() + maximumStale)) {
						//Expired
					    if (this.journalEnabled) {
			                this.journalEntry(totalURI, path,
			                    "attemptingToExpire");	
			            }
						if (this.expireResource(URI)) {
							perf("Export_" + session + "//" + URI, false);
						    if (this.journalEnabled) {
				                this.journalEntry(totalURI, path,"expiredResource");	
				            }
							throw new DTAudioManagerException( 8,
								"File not found for URI ["+totalURI+"]");
						} else {
						    if (this.journalEnabled) {
				                this.journalEntry(totalURI, path,
				                    "unableToExpire");	
				            }
						}
					}
				} else if (expiration == null && creation != null) {
					//we will do an old fashioned expiry
					if (now > (creation.longValue() + maximumAge + maximumStale)) {
					    if (this.journalEnabled) {
			                this.journalEntry(totalURI, path,
			                    "attemptingToExpire");	
			            }
						if (this.expireResource(URI)) {
							perf("Export_" + session + "//" + URI, false);
						    if (this.journalEnabled) {
				                this.journalEntry(totalURI, path,
				                "expiredResource");	
				            }
							//Throw exception has been expired
							throw new DTAudioManagerException( 8,
								"File not found for URI ["+totalURI+"]");
						} else {
						    if (this.journalEnabled) {
				                this.journalEntry(totalURI, path,
				                    "unableToExpire");	
				            }
						}
					}
				}
			}
		} catch (DTAudioManagerException e) {
            if(trc.activeCE[compID]) trc.trace( 1002615, compID | 0x800 | 0x40000, callID, path);
			//Unable to retrieve the properties
	        perf("Export_" + session + "//" + URI, false);
			throw e;
		}
		
		if (fileValue == null) {
			// properties were not found, so throw an exception
            if(trc.activeCE[compID]) trc.trace( 1002616, compID | 0x800 | 0x40000, callID, path);
			perf("Export_" + session + "//" + URI, false);
			if (this.journalEnabled) {
				this.journalEntry(totalURI, URI, "fileNotFound");	
			}
			throw new DTAudioManagerException(14, 
				"Unknown error retrieving hashtable");				

		}
		
		// Depending on what properties were requested, return them.
		for (int i=0 ; listProps != null && i<listProps.length ; i++) {
			if (listProps[i] == "DataObject") {
				// We go to the filesystem for the DataObject
				// The DataObject is persisted as a file in the file system, separate from the
				// properties of the object.
				try {
					Object tmp = this.fileSystem.exportVoiceFile(
                        path + ".seg", 
                        retrieveOptions);
					returnValue.put("DataObject", tmp);
					if (this.journalEnabled) {
						this.journalEntry(totalURI, path+".seg", "exportingVoice");	
					}
					returnValue.put("DataFlavour", new Integer(1));
				} catch (DTAudioManagerException e) {
					// Send back notification that DataObject was not in the file system.
                    if(trc.activeCE[compID]) trc.trace( 1002617, compID | 0x800 | 0x40000, callID,e);
					perf("Export_" + session + "//" + URI, false);
					throw e;
				}
			} else {
				Object tmp = fileValue.get(listProps[i]);
				if (tmp != null) returnValue.put(listProps[i],tmp);
			}
		}
		if(trc.active[compID]) trc.trace( 1002618, compID | 0x800 | 0x8000, callID);
		perf("Export_" + session + "//" + URI, false);
		
		//Insert the resolve URI cache
		putInQueryCache(URI, session, path);
		
		if (session == null) {
			makeActive(path,false);
		}
		return returnValue;
	}

	/**
	 * This method sets the audio and properties in the tree.
	 * If the URI is not yet in the tree it is added, otherwise the 
	 * audio and properties of the existing entry are replaced.
	 * If no audio is supplied only the properties of an existing entry are replaced.
	 * @param URI String the InterChange/VXML Browser URI reference to the voice file.
	 * @param session String - The session ID.
	 * @param properties Hashtable - The whole set of properties to be used.
	 * @exception java.rmi.RemoteException If RMI fails
	 * @exception DTAudioManagerException If the tree is not built first.
	 */
	public void Import(String URI, String session, Hashtable properties) 
		throws java.rmi.RemoteException, DTAudioManagerException {
			
		if(trc.active[compID]) trc.trace( 1002620, compID | 0x1000 | 0x4000, callID);
		
		perf("Import_" + session + "//" + URI, true);
		
		String fullURI = "Browser-" + session + "//"+URI;
		
		if(trc.active[compID]) trc.trace( 1002621, compID | 0x1000 | 0x2000, callID, fullURI);
		
		//A null URI with a session creates the private cache for that session
		if (this.rootNode == null || URI == null || properties == null) {
			if (URI == null && session != null && this.rootNode != null) {
				try {
					this.rootNode.addURI(buildURI(session, null), new Hashtable());
					if (this.journalEnabled) {
						this.journalEntry(fullURI, session, "createPrivateCache");	
					}
				} catch (DTAudioManagerException e) {
				}
			}
			if (this.rootNode == null || !(URI == null && session != null)) {
				if(trc.activeCE[compID]) trc.trace( 1002634, compID | 0x800 | 0x40000, callID);
				//Exception thrown when NULL parameter passed is not valid
				perf("Import_" + session + "//" + URI, false);
				throw new DTAudioManagerException( 
					3, "Supplied "+
					"arguements not valid: URI[" + URI + "] Properties[" + 
					properties + "] MemCache ["+(this.rootNode != null)+"]");
			}
		} else if (properties.get("DataObject") != null && properties.get("DataFlavour") != null) {
			synchronized (getLock(URI, session,"Import")) {
				//Is it an alter or new ?
				String path = null;
				try {
					path = this.rootNode.resolveURI(fullURI);
				} catch (DTAudioManagerException e) {
					if(trc.active[compID]) trc.trace( 1002622, compID | 0x1000 | 0x2000, callID, e);
					//Do nothing, as we need to complete the import
				}
				
				if (path != null) {
					if (!((String)this.innerParams.get("allowSameImport")).equalsIgnoreCase("true")) {
	
						try {
							//We need to check the properties to compare them
							Hashtable prop = (Hashtable) this.fileSystem.getFile(
								path+".prp", 15);
							String incomingKey = (String) properties.get("DataObjectHashcode");
							String oldKey = (String) prop.get("DataObjectHashcode");
							if (oldKey.equals(incomingKey)) {
								if (this.journalEnabled) {
									this.journalEntry(fullURI, 
										"audio unchanged according to MD5, hash is ["+oldKey+"]", "rejectImport");	
								}
								return;
							}
						} catch (Throwable t) {
							//Do nothing
						}
					}
					try {
						//Replace the existing entry
						Object data = properties.get("DataObject");
						properties.remove("DataObject");
						Object flavour = properties.get("DataFlavour");
						properties.remove("DataFlavour");
						
						if(trc.active[compID]) 
							trc.trace( 1002627,
								compID | 0x1000 | 0x2000, callID);
	
						//First save the values
						fileSystem.putFile(path+".prp", properties,
							15);
						if (this.journalEnabled) {
							this.journalEntry(fullURI, path+".prp", "saveProperties");	
						}
					
						this.fileSystem.importVoiceFile(path+".seg", data, (Integer) flavour, properties);
						if (session == null) {
							this.makeActive(path,true);
						}
						
						//Insert the resolve URI cache
						putInQueryCache(URI, session, path);
						
				        if(trc.active[compID]) 
			                trc.trace( 1002628,
	        			        compID | 0x1000 | 0x2000, callID);
				
						alterURI(URI, alter_UPDATE);
					} catch (DTAudioManagerException e) {
                        if(trc.activeCE[compID]) trc.trace( 1002629, compID | 0x800 | 0x40000, callID, e);
						perf("Import_" + session + "//" + URI, false);
						throw new DTAudioManagerException( 14, 
							"Unknown error: [" + e.getMessage() + "]");
					}
				} else {
					try {
						//OK to add
						Object data = properties.get("DataObject");
						properties.remove("DataObject");
						Object flavour = properties.get("DataFlavour");
						properties.remove("DataFlavour");
						
				        if(trc.active[compID]) 
			                trc.trace( 1002623,
	        			        compID | 0x1000 | 0x2000, callID);
				        
						String addedURI = this.rootNode.addURI(fullURI, properties);
						
						if (this.journalEnabled) {
							this.journalEntry(fullURI, addedURI, "addURI");	
						}
						
				        if(trc.active[compID]) 
			        		trc.trace( 1002624,
	        			        compID | 0x1000 | 0x2000, 
	        			        callID, addedURI);
						
						String saveAudio = (String) this.innerParams.get("saveAudio");
					
						if (saveAudio.equalsIgnoreCase("true")) {
							
							try {
								this.fileSystem.putFile(addedURI+".savedAudio", 
								data, 10);
								if (this.journalEnabled) {
									this.journalEntry(fullURI, addedURI+".savedAudio", "saveAUDIO");	
								}
							} catch (Throwable t) {
							}
						}
	
						this.fileSystem.importVoiceFile(addedURI+".seg", data, (Integer) flavour, properties);
						if (this.journalEnabled) {
							this.journalEntry(fullURI, addedURI+".seg", "importVoiceFile");	
						}
						
						if (session == null) {
							this.makeActive(addedURI,true);
						}
						
						//Insert the resolve URI cache
						putInQueryCache(URI, session, addedURI);
				
				        if(trc.active[compID]) 
			                trc.trace( 1002625,
	        			        compID | 0x1000 | 0x2000, callID);
	        			
						alterURI(URI, alter_ADD);
					} catch (DTAudioManagerException e) {
                        if(trc.activeCE[compID]) trc.trace( 1002626, compID | 0x800 | 0x40000, callID, e);
						//UNKNOWN_ERROR : When all above is excluded and it 
						//is an unknown then dump here.
						perf("Import_" + session + "//" + URI, false);
						throw new DTAudioManagerException( 14, 
							"Unknown error: [" + e.getMessage() + "]");
					}
				}
			}
		} else {
			synchronized (getLock(URI, session, "Import")) {
				try {
					//Set the properties - assume the data has been cached 
					//from previous access
					String path = this.rootNode.resolveURI(buildURI(session, URI));
					if (path != null && properties.get("CacheObjectProperties") != null) {
						//Insert the resolve URI cache
						putInQueryCache(URI, session, path);
						
						fileSystem.putFile(path+".prp", properties, 
							15);
						if (this.journalEnabled) {
							this.journalEntry(fullURI, path+".prp", "overwriteProperties");	
						}
				        if(trc.active[compID]) 
			                trc.trace( 1002630,
	        			    compID | 0x1000 | 0x2000, callID);
	        			
						alterURI(URI, alter_UPDATE);
						if(trc.active[compID]) 
							trc.trace( 1002631,
								compID | 0x800 | 0x8000, callID);
						perf("Import_" + session + "//" + URI, false);
						return;
					}
					//Exception thrown when required parameters are missing
					if(trc.activeCE[compID]) trc.trace( 1002632, compID | 0x800 | 0x40000, callID);
					perf("Import_" + session + "//" + URI, false);
					throw new DTAudioManagerException( 
						16,
						"Filename ["+path+"] properties ["+
						properties.get("CacheObjectProperties")+"]");
				} catch (DTAudioManagerException e) {
                    if(trc.activeCE[compID]) trc.trace( 1002633, compID | 0x800 | 0x40000, callID, e);
					perf("Import_" + session + "//" + URI, false);
					throw new DTAudioManagerException( 
						14,
						"Exception received: [" + e.getMessage() + "]");
				}
			}
		}
    	if(trc.active[compID]) trc.trace( 1002635, compID | 0x800 | 0x8000, callID);
		perf("Import_" + session + "//" + URI, false);
	}

    /**
     * Registers a proxy with the application
     * @param proxy DTAudioProxyBT The proxy to be used to communicate between browser/platform/application
     *      for the URI
     * @return String The ID for the browser
     * @exception java.rmi.RemoteException If RMI fails
	 * @exception DTAudioManagerException If the tree is not built first.
	 */
	public synchronized String RegisterProxy(
		DTAudioProxyBT proxy
		) throws java.rmi.RemoteException, DTAudioManagerException {
        if(trc.active[compID]) 
            trc.trace( 1002636,
                compID | 0x1000 | 0x4000, callID);
    
		this.nextID++;
		if (proxy != null) theProxies.addElement(proxy);

        if(trc.active[compID]) 
            trc.trace( 1002637,
                compID | 0x1000 | 0x8000, callID);

		return "ID#"+ (this.nextID - 1) +"#ID";
	}

	/**
	 * Waits until a change is queued for the given lock and then returns the 
	 * queued changes. Each change has the form TYPE="URI"; where TYPE is one of
	 * ADD, DEL, WDE or UPD.
	 * @param lockID String identifies the waiting client.
	 * @return String The change since the last call to this for this client.
	 * @exception java.rmi.RemoteException If RMI fails
	 */
	public String waitOnChange(String lockID) throws java.rmi.RemoteException, DTAudioManagerException {
        if(trc.active[compID]) 
            trc.trace( 1002638,
                compID | 0x1000 | 0x4000, callID);

		DTAudioLock lock = (DTAudioLock) this.notifyList.get(lockID);
		if (lock == null) {
			lock = new DTAudioLock();
			
			this.notifyList.put(lockID,lock);
			lock.sleep();
            if(trc.active[compID]) 
                trc.trace( 1002639,
                    compID | 0x1000 | 0x8000, callID);
			return lock.getAndClearQueue();
		} else if ("" == lock.getQueue()) {
			lock.sleep();
            if(trc.active[compID]) 
                trc.trace( 1002640,
                    compID | 0x1000 | 0x8000, callID);
			return lock.getAndClearQueue();
		} else
        if(trc.active[compID]) 
            trc.trace( 1002641,
                compID | 0x1000 | 0x8000, callID);
		return lock.getAndClearQueue();
	}

	/**
	 * Veto a change to a browser cache.
	 * Returns true if the change is a pending delete (WDE=) for an entry 
	 * queued for deletion; that entry is then removed from the queue.
	 */
	public synchronized boolean vetoChange(String uri) throws java.rmi.RemoteException, DTAudioManagerException {
        if(trc.active[compID]) 
            trc.trace( 1002642,
                compID | 0x1000 | 0x4000, callID);
		if (uri != null && uri.toLowerCase().startsWith("wde=")) {
			if (this.waitForDelete.size() == 0) {
	            if(trc.active[compID]) 
	                trc.trace( 1002643,
	                    compID | 0x1000 | 0x8000, callID);
				return false;
			} else {
				for (int i=0;i<this.waitForDelete.size();i++) {
					if (uri.indexOf((String)this.waitForDelete.elementAt(i)) != -1) { 
						this.waitForDelete.removeElementAt(i);
			            if(trc.active[compID]) 
			                trc.trace( 1002644,
			                    compID | 0x1000 | 0x8000, callID);
						return true;
					}
				}
			}
		}
        if(trc.active[compID]) 
            trc.trace( 1002645,
                compID | 0x1000 | 0x8000, callID);
		return false;
	}

    /**
     * Sets the entire list of parameters, overiding the current settings.
     * @param temp Hashtable replaces the installed list of parameters.
     * @exception java.rmi.RemoteException
     * @exception DTAudioManagerException
     */
    public void setParameters(Hashtable temp) throws java.rmi.RemoteException, DTAudioManagerException {
        if(trc.active[compID])
            trc.trace(1002646,
                compID | 0x1000 | 0x4000, callID);
        this.innerParams = temp; 
        if(trc.active[compID])
            trc.trace(1002647,
                compID | 0x1000 | 0x8000, callID);
    }
    
    /**
     * Sets an element in the parameter list. Does not inform the audioCache that it needs to be updated.
     * @param name String the name of the parameter to set the value.
     * @param value String the value to change the parameter to.
     * @exception java.rmi.RemoteException
     * @exception DTAudioManagerException
     */
    public void setParameter(String name, String value) throws java.rmi.RemoteException, DTAudioManagerException {
        if(trc.active[compID])
            trc.trace(1002648,
                compID | 0x1000 | 0x4000, callID);
        this.innerParams.put(name, value); 
        if(trc.active[compID])
            trc.trace(1002649,
                compID | 0x1000 | 0x8000, callID);
    }
    
    /**
     * Returns the parameter list.
     * @return Hashtable contains (default of all) the entries.
     * @exception java.rmi.RemoteException
     * @exception DTAudioManagerException
     */
    public Hashtable getParameters() throws java.rmi.RemoteException, DTAudioManagerException {
        if(trc.active[compID])
            trc.trace(1002650,
                compID | 0x1000 | 0x4000, callID);
        if(trc.active[compID])
            trc.trace(1002651,
                compID | 0x1000 | 0x8000, callID);
        return this.innerParams; 
    }
    
    /**
     * @return String element reuqired from the parameter list.
     * @exception java.rmi.RemoteException
     * @exception DTAudioManagerException
     */
    public String getParameter(String parameter) throws java.rmi.RemoteException, DTAudioManagerException {
        if(trc.active[compID])
            trc.trace(1002652,
                compID | 0x1000 | 0x8000, callID);
        if(trc.active[compID])
            trc.trace(1002653,
                compID | 0x1000 | 0x4000, callID);
        return (String) this.innerParams.get(parameter); 
    }
    
    /**
     * Close the private cache.
     * Calls the destroy node method on the DTAudio Tree Node object
     * which has a reference to this session's private cache in the 
     * tree.  If the node is not found an exception is thrown.
     *
     * @param sessionId String The session ID.
     * @exception java.rmi.RemoteException If RMI fails
     * @exception DTAudioManagerException If the tree is not built first or the cache is not found.
     */
    public void closePrivateCache(String sessionId) throws java.rmi.RemoteException, DTAudioManagerException {
        if(trc.active[compID]) 
            trc.trace(1002654, compID | 0x800 | 0x4000, callID);
        perf("closePrivateCache_" + sessionId, true);
        purgeLocks(sessionId);
        if (this.rootNode == null || sessionId == null) {
            if(trc.activeCE[compID]) 
                trc.trace(1002660, compID | 0x800 | 0x40000, callID,
                    new Object[] {this.rootNode,sessionId});
            perf("closePrivateCache_" + sessionId, false);
            throw new DTAudioManagerException( 14,
                "DTAudioManager is not viable. rootNode = ["+this.rootNode+"] sessionID=["+sessionId+"]");
        } 
        try {
            DTAudioTreeNodeInt mainCache = null;
            try {
               mainCache = this.rootNode.getNode("URI:Browser-"+sessionId+"//");
               if(trc.active[compID]) 
                   trc.trace(1002655, compID | 0x1000 | 0x2000, callID,
                       new Object[] {mainCache,sessionId});
            } catch (DTAudioManagerException de) {
                if(trc.active[compID]) 
                    trc.trace(1002656, compID | 0x1000 | 0x80000, callID, de);
                mainCache = null;
            }
            if (mainCache == null) {
                if(trc.active[compID]) 
                    trc.trace(1002657, compID | 0x1000 | 0x80000, callID, sessionId);
                perf("closePrivateCache_" + sessionId, false);
                throw new DTAudioManagerException( 8,
                    "There is no private cache defined for ["+sessionId+"]");
            }
            mainCache.DestroyNode();
            if(trc.active[compID]) 
                trc.trace(1002658, compID | 0x1000 | 0x2000, callID);
        } catch (DTAudioManagerException de) {
            if(trc.active[compID]) 
                trc.trace(1002659, compID | 0x1000 | 0x80000, callID, de);
            if (de.getType() == 8) {
                throw de;
            }
            perf("closePrivateCache_" + sessionId, false);
            throw new DTAudioManagerException( 14,
                "Node found but unable to destroy - private cache still active");
        }
        if(trc.active[compID]) 
            trc.trace(1002661, compID | 0x800 | 0x8000, callID);
        this.privateQueryCache.remove(sessionId);
        perf("closePrivateCache_" + sessionId, false);
    }

    /**
     * Resolves the URI reference into a file handle, that is passed back.
     * Process:
     * 1. Look the URI up in the query cache for the session.
     * 2. For a session, URIs starting with "ibmvar" are added to the tree.
     * 3. Otherwise, for a session, fall back to the shared query cache.
     * @param uri - The InterChange/VXML Browser URI reference to the 
     * voice file
     * @param sessionID - The session ID, or null for the shared cache.
     * @return - The base path, without extension, of the files for the URI.
     * @exception java.RMI.RemoteException If RMI Fails
     * @exception DTAudioManagerException If the URI is null or cannot be resolved.
     */
    public String resolveURI(String uri, String sessionID) throws java.rmi.RemoteException, DTAudioManagerException {
	
		String path = null;
		if (uri == null) {
			throw new DTAudioManagerException( 3,
				"URI cannot be null");
		}
		path = getFromQueryCache(uri, sessionID);
		if (path != null) {
			return path;
		} else if (sessionID != null && uri.toLowerCase().startsWith("ibmvar")) {
			if (this.journalEnabled) {
				this.journalEntry(uri, sessionID, "recordPrepare");	
			}
			//Create a placeholder entry in the session's private cache
			Hashtable fileHash = new Hashtable();
			fileHash.put("CreationTime", ""+System.currentTimeMillis());
			fileHash.put("Expiration", ""+(System.currentTimeMillis()+86400000L));
			fileHash.put("DataObjectHashcode", "NonsenseHash"+System.currentTimeMillis());
			fileHash.put("HashtableObjectHashcode", "NonsenseHash"+System.currentTimeMillis());
			fileHash.put("Key",uri);
			fileHash.put("Size","0");
			Hashtable cache = new Hashtable();
			cache.put("SessionID",sessionID);
			fileHash.put("CacheObjectProperties",cache);
			
			//Write out the pattern
			try {
				String ret = this.rootNode.addURI(buildURI(sessionID, uri),fileHash);
				putInQueryCache(uri, sessionID, ret);
				return ret;
			} catch (DTAudioManagerException e) {
				throw new DTAudioManagerException( 14,
					"Unknown error addingURI",e);
			}
		} else if (sessionID != null) {
			path = getFromQueryCache(uri, null);
			if(path == null) {
				throw new DTAudioManagerException( 8,
					"Cannot resolve URI-Session "+uri+"-"+sessionID);
			}
			return path;
		} else {
			throw new DTAudioManagerException( 8,
				"Cannot resolve URI-Session "+uri+"-"+sessionID);
		}
    }

	private String resolveURI_EXP(String uri, String sessionID) 
		throws java.rmi.RemoteException, DTAudioManagerException {
		
		String return_string;
		try {
			return_string = this.resolveURI(uri, sessionID);
		} catch (DTAudioManagerException e) {
			if (e.getType() == 8) {
			    String path = null;
			    try {
			        path = rootNode.resolveURI(this.buildURI(sessionID, uri));
			    } catch (DTAudioManagerException e2) {
			    }
			    if (path == null && sessionID != null) {
			        try {
			            path = rootNode.resolveURI(this.buildURI(sessionID, null));
			        } catch (DTAudioManagerException e2) {
			        }
			    }
			    if (path != null) {
			        putInQueryCache(uri, sessionID, path);
			        return_string = path;
			    } else {
			        throw e;
			    }
			} else {
				throw e;
			}	
		}
		return return_string;
	}


	/**
	 * Returns the file system in use.
	 */
	public DTAudioFileAccessAbs getUsedFileSystem() throws java.rmi.RemoteException, DTAudioManagerException {
		
        if(trc.active[compID]) 
            trc.trace( 1002676,
        		compID | 0x1000 | 0x4000, callID);
        
        if(trc.active[compID]) 
            trc.trace( 1002677, 
	        	compID | 0x1000 | 0x8000, callID);
		return this.fileSystem;
	}

    /**
     * Initialises the parameters, the clean-up threads and the tree of 
     * cached audio, and binds this object in the RMI registry.
     * @exception java.rmi.RemoteException If RMI fails
     * @exception DTAudioManagerException If required parameters are missing or the tree cannot be built.
     */
    public void init() throws java.rmi.RemoteException, DTAudioManagerException {
    	
        if(trc.activeCE[compID]) 
            trc.trace( 1002678,
                compID | 0x400 | 0x800 | 0x4000, callID);
        
        perf("init()", true);
                
		this.trc.trace(1007027, compID | 0x100000, callID);
		
        //Resolve each parameter from the system properties, falling back to the defaults
		this.handleInitParam("maximumAge", 		"wvr.vxml2.maxAge", 	"86400000", null);
		this.handleInitParam("maximumStale", 	"wvr.vxml2.maxStale", 	"3600000", null);
        this.handleInitParam("maximumAge", 		"wvr.audiocache.maxAge",  "86400000", "Long - time in milliseconds to override the maxAge used in the audioCache.");
        this.handleInitParam("maximumStale", 	"wvr.audiocache.maxStale","3600000", "Long - time in milliseconds to override the maxStale used in the audioCache.");
        this.handleInitParam("expiryOverrideValue",	"wvr.audiocache.expiry.override", 		DTAudioManagerInt.dval_Expiry_ExpiryOverride, "Long - time in millseconds to override the expiry time set by the browser.");
		this.handleInitParam("expiryDisable", 	"wvr.audiocache.no.expiry", 	"false", "boolean - prevents the audioCache from expiring resources.");
		this.handleInitParam("audInMem", 		"wvr.audiocache.audio.in.memory", 	"false", "boolean - forces the audioCache to keep all segments in memory in each applicationNode.");
		this.handleInitParam("cacheObjectgetRealData","wvr.audiocache.cacheobject.getRealData","true", "boolean - forces the audioCache to return the correct data on the CacheObject.getData() command.");
        this.handleInitParam("allowSameImport", "wvr.audiocache.same.import","false", "boolean - forces the audioCache to allow the importing of the same segment - even if it has not altered.");
		this.handleInitParam("saveAudio", 		"wvr.audiocache.audio.save","false", "boolean - causes the audioCache to save all audio in its unconverted form.");
		this.handleInitParam("writeVRJournal", 		"wvr.audiocache.vr.write.journal","false", "boolean - causes the audioCache server to write a journal of all its significant low-level operations.");
		this.handleInitParam("writeAppJournal", 		"wvr.audiocache.app.write.journal","false", "boolean - causes the audioCache client to write a journal of its operations.");
        
        this.handleInitParam("keepPrivateCache", 		"wvr.audiocache.keep.private.cache","false", "boolean - prevents the audioCache from deleting the private caches when the call ends.");
		this.handleInitParam("recentAccessLock", 	"wvr.audiocache.expiry.window", "900000", "Long - time in milliseconds to wait since the last time an audio resource was accessed before deleting it.");
        this.handleInitParam("expiryStagger", 	"wvr.audiocache.expiry.stagger", "0", "Long - time in milliseconds to use as the time between expiries if we stagger them.");
        this.handleInitParam("expiryStagger_cycle", 	"wvr.audiocache.expiry.stagger.cycle", "25", "Long - maximum multiple of the stagger time before it resets.");
        
        
        this.handleInitParam("asyncActiveDisable", 	"wvr.audiocache.async.actfile.disable", "false", "boolean - prevents the audiocache from aysnchronously removing old active files.");
        this.handleInitParam("asyncActiveStartDelay",  "wvr.audiocache.async.actfile.startDelay", "900000", "Long - delay before starting the active file removal thread.");
        this.handleInitParam("asyncActiveFileLife",   "wvr.audiocache.async.actfile.fileLife", "300000", "Long - delay between updating the active file and removing the old file.");
        this.handleInitParam("asyncExpiredDisable", "wvr.audiocache.async.expfile.disable",  "false", "boolean - prevents the audioCache from asynchronously removing expired files.");
        this.handleInitParam("asyncExpiredStartDelay", "wvr.audiocache.async.expfile.startDelay",  "1800000", "Long - delay before starting the expired file removal thread.");
        this.handleInitParam("asyncExpiredScanDelay", "wvr.audiocache.async.expfile.scanDelay",  "1800000", "Long - delay between scans of the filesystem.");
        this.handleInitParam("asyncInvalidDisable", "wvr.audiocache.async.invfile.disable",  "false", "boolean - prevents the audioCache from asynchronously removing non-valid files and nodes.");
        this.handleInitParam("asyncInvalidStartDelay", "wvr.audiocache.async.invfile.startDelay",  "1800000", "Long - delay before starting the non-valid files and nodes removal thread.");
        this.handleInitParam("asyncInvalidScanDelay", "wvr.audiocache.async.invfile.scanDelay",  "1800000", "Long - delay between scans of the filesystem / nodes.");
        
        if (((String)this.innerParams.get("writeVRJournal")).equalsIgnoreCase("true")) {
        	this.journalEnabled = true;
        } else {
            this.journalEnabled = false;
        }
        
        if (((String)this.innerParams.get("asyncActiveDisable")).equalsIgnoreCase("false")) {
            this.activeEnabled = true;
            this.activeToDelThread = new DTActiveFileClean(this.activeToDelLock, this.activeToDelete);
        } else {
            this.activeEnabled = false;
        }
        
        if (((String)this.innerParams.get("asyncExpiredDisable")).equalsIgnoreCase("false")) {
            this.expiredToDelThread= new DTExpiredFileClean();
        }
        
        if (((String)this.innerParams.get("asyncInvalidDisable")).equalsIgnoreCase("false")) {
            this.invalidToDelThread = new DTInvalidFileClean();
        }
        
        if (          this.innerParams.get(DTAudioManagerImpl.param_PATH) == null ||
                      this.fileSystem == null) 
        {
            if(trc.activeCE[compID]) 
                trc.trace( 1002691, compID | 0x800 | 0x40000, callID);
			perf("init()", false);
        	throw new DTAudioManagerException( 
        		16,
        		"Missing required parameters.");
        } else {
    
	        if(trc.active[compID]) 
	            trc.trace( 1002679, compID | 0x1000 | 0x2000, callID);
		
			this.rootNode = new DTAudioTreeNode();
		
			String rmiPort = null;
			try {
				try {
					if (!this.fileSystem.fileExists((String) this.innerParams.get(DTAudioManagerImpl.param_PATH), 
							100)) {
						if(trc.active[compID]) 
				            trc.trace( 1002680,
				                compID | 0x1000 | 0x2000, callID);
						this.fileSystem.createDirectory(
								(String) this.innerParams.get(DTAudioManagerImpl.param_PATH));
						if(trc.active[compID]) 
				            trc.trace( 1002681,
				                compID | 0x1000 | 0x2000, callID);
					}
				} catch (DTAudioManagerException e) {
					//Root node is not valid, therefore we need to exit initialization
		            if(trc.activeCE[compID]) 
		                trc.trace( 1002682, compID | 0x800 | 0x40000, callID, e);
					perf("init()", false);
					throw e;
				}
			
	            if(trc.active[compID]) 
	                trc.trace( 1002683,
	                    compID | 0x1000 | 0x2000, callID);
				this.rootNode.setFileAccess(this.fileSystem);
				this.rootNode.buildTreeNode((String) this.innerParams.get(DTAudioManagerImpl.param_PATH),"","",null,true);
	            if(trc.active[compID]) 
	                trc.trace( 1002684,
	                    compID | 0x1000 | 0x2000, callID);
			
				rmiPort = System.getProperty("rmi.port");
				if (rmiPort == null) {
					rmiPort = "26924";	
		            if(trc.active[compID]) 
		                trc.trace( 1002685, 
		                    compID | 0x1000 | 0x2000, callID);
				}
				
	            if(trc.active[compID]) 
	                trc.trace( 1002686,
	                    compID | 0x1000 | 0x2000, callID, rmiPort);
				try {
					Naming.rebind("//:"+rmiPort+"/DTAudioManager_VRNode", this);	
				} catch (RemoteException e) {
				    if(trc.activeCE[compID]) 
		                trc.trace( 1002687, compID | 0x800 | 0x40000, callID, e);
					perf("init()", false);
					throw new DTAudioManagerException(
						15,
						"RMI registry failure");
				}	
	            if(trc.active[compID]) 
	                trc.trace( 1002688,
	                    compID | 0x1000 | 0x2000, callID);
			} catch (DTAudioManagerException e) {
	            if(trc.activeCE[compID]) 
		            trc.trace( 1002689, compID | 0x800 | 0x40000, callID, e);
			    perf("init()", false);
				throw new DTAudioManagerException(
					15,
					"Unrecoverable, unable to build root node ["+e.getMessage()+"]");
			} catch (MalformedURLException e) {
			    if(trc.activeCE[compID]) 
    		        trc.trace( 1002690, compID | 0x800 | 0x40000, callID);
				perf("init()", false);
				throw new DTAudioManagerException(
					15,
					"MalformedURLException, thus the rmiPort must be faulty ["+
					rmiPort+"] exception ["+e.getMessage()+"]");
			}
			this.trc.trace(1007028, compID | 0x100000, callID);
		
			if(trc.active[compID]) 
	            trc.trace( 1002692, compID | 0x800 | 0x8000, callID);
            perf("init()", false);
		}
	}
	
	/**
	 * Sets the file system layer used by the cache.
	 */
    public void setFileSystem(DTAudioFileAccessAbs shareFileSystem) throws RemoteException, DTAudioManagerException {
        if(trc.active[compID]) 
            trc.trace( 1002693,
                compID | 0x1000 | 0x4000, callID);
        
        if(trc.active[compID]) 
            trc.trace( 1002694,
                compID | 0x1000 | 0x8000, callID);
        
        this.fileSystem = shareFileSystem;
    }

	/**
	 * Records the start time of a timed operation and clears it when the operation ends.
	 */
	private void perf(String name, boolean start) {
		if (this.perfEnabled) {
			Long val = new Long(System.currentTimeMillis());
			if (start) {
				this.innerParams.put("perf_Start_"+name, val);
			} else {
				Long startVal = (Long) this.innerParams.get("perf_Start_"+name);
				if (startVal != null) {
					this.innerParams.remove("perf_Start_"+name);
				}
			}
		}
	}
	
	/**
	 * Creates a unique object for locking on. 
     */
    private Object getLock(String key, String session,String type) {
    	Object ret=null;
    	synchronized(this.lockObjects) {
    		if (session == null) session = "NULL-NULL";
    		if (key == null) key = "NULL-NULL";
    		Hashtable lockObjectHash = (Hashtable) this.lockObjects.get("LockObj_Hash_"+session);
    		if (lockObjectHash == null) lockObjectHash = new Hashtable();
    		ret = lockObjectHash.get(key+" - "+type);
    		if (ret == null) {
    			ret = new Object();
    	    	lockObjectHash.put(key+" - "+type, ret);
    	    	this.lockObjects.put("LockObj_Hash_"+session, lockObjectHash);
    		}
        }
        return ret;
    }
    
    /**
     * Remove all locks that may be present for a sessionID
     */
    private void purgeLocks(String sessionID) {
    	synchronized(this.lockObjects) {
    		this.lockObjects.remove("LockObj_Hash_"+sessionID);
        }
    }
    
    //Add the URI to a vector that is monitored
    private void addToDelete(String fullURI) {
    	//Just one thread please
        synchronized (getLock(null, null, "CheckThread")) {
        	if (!this.threadRunning) {
        		this.threadRunning = true;
        		(new Thread(this)).start();
        	}
        }
        
        String fullName = fullURI;
        this.waitForDelete.addElement(fullName+":"+0);
    }
    
    /*
     * Keeps the delete-check thread alive while threadRunning is set.
     */
    public void run() {
        this.threadRunning = true;
        while (this.threadRunning) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {}
        }
    }
    
    private boolean expireResource(String uri) {
    	//Ensure no-one is doing an import here (that is why we do this here)
    	synchronized (getLock(uri, null, "Import")) {
    		Enumeration enumeration = this.theProxies.elements();
    		if (this.journalEnabled) {
				this.journalEntry(uri, null, "attemptExpire");
    		}
    		   		
    		while (enumeration.hasMoreElements()) {
    		    try {
                    if (!((DTAudioProxyBT)enumeration.nextElement()).okToExpire(uri)) {
                        return false;
                    }
                } catch (RemoteException e) {
                }
    		}
    		
    		//If we have reach here, then it is OK to expire the resource
    		String path = null;
    		try {
    		    path = this.resolveURI_EXP(uri, null);
    		    this.removeFromQueryCache(uri, null);
                boolean prp= false;
                boolean seg= false;
                try {
                    this.fileSystem.deleteFile(path+".prp", false);
                    prp = true;
                } catch (DTAudioManagerException e) {
                    if (e.getType() != 12) {
                        throw e;
                    }
                }
                
                try {
                    this.fileSystem.deleteFile(path+".seg", false);
                    seg = true;
                } catch (DTAudioManagerException e1) {
                    if (e1.getType() != 12) {
                        throw e1;
                    }
                }
               
        		String active = (String) this.activeReference.remove(path);
        		if (active == null) active = path+".a00";
        		if (this.activeEnabled) {
            		synchronized (this.activeToDelLock) {
        			     this.activeToDelete.addElement(new ActRef(active, System.currentTimeMillis()));
        			    if (this.journalEnabled) {
        			        this.journalEntry(active, "Adding to delete queue.", "deleteActive");
        			    }
            		}
        		}
        		
				if (this.journalEnabled) {
					this.journalEntry(uri, "Properties=["+(prp?"Deleted":"Unable to delete")+"] Segment=["+(seg?"Deleted":"Unable to delete")+"] Active=[OnQueue]", "internally expired");
				}
            } catch (Throwable t) {
        		//The expiry could not be completed, so report failure
            	if (this.journalEnabled) {
    				this.journalEntry(uri, "Exception - importing over the top "+t.toString()+
    				    " Note: proxies believe it is deleted.", 
    				    "interal expiration failed");
    			}
    			return false;
    		}
        	return true;
    	}
    }
    
    /**
     * Get from the query cache
     */
    private String getFromQueryCache(String uri, String sessionID) {
    	synchronized (getLock(uri,sessionID,"queryCache")) {
    		if (sessionID == null) {
    			return (String) this.queryCache.get(buildURI(sessionID,uri));
    		} else {
    			Hashtable tmp = (Hashtable) this.privateQueryCache.get(sessionID);
    			if (tmp != null) {
    				return (String)tmp.get(uri);
    			} else {
    				return null;
    			}
    		}
    	}
    }
    
    /**
     * put into the query Cache
     */
    private void putInQueryCache(String uri, String sessionID, String location) {
    	if (location == null || uri == null) return;
    	synchronized (getLock(uri, sessionID, "queryCache")) {
    		if (sessionID == null) {
    	    	this.queryCache.put(buildURI(sessionID, uri), location);
    		} else {
    			Hashtable tmp = (Hashtable)this.privateQueryCache.get(sessionID);
    			if (tmp == null) tmp = new Hashtable();
    			tmp.put(uri,location);
    			this.privateQueryCache.put(sessionID,tmp);
    		}
		}
    }
    
    /**
     * remove from the query Cache
     */
    private void removeFromQueryCache(String uri, String sessionID) {
    	if (uri == null) return;
    	synchronized (getLock(uri, sessionID, "queryCache")) {
    		if (sessionID == null) {
    			this.queryCache.remove(buildURI(sessionID, uri));
    		} else {
    			Hashtable tmp = (Hashtable) this.privateQueryCache.get(sessionID);
    			if (tmp != null) {
    				tmp.remove(uri);
    			} else {
    				return;
    			}
    		}
    	}
    }
    
    /**
     * Returns the file to play for a URI: the active copy if there is one, 
     * otherwise the segment file.
     * @param uri the URI to resolve
     * @param sessionID the session ID, or null for the shared cache
     * @return the file name to play
     * @throws DTAudioManagerException
     */
    public String getPlayFileNameFromURI(String uri, String sessionID) throws DTAudioManagerException {
        try {
    	    String location = this.resolveURI(uri, sessionID);
    	    if (location == null) return null;
    	    
    	    String replace = (String) this.activeReference.get(location);
    	    
    	    if (replace != null) {
    	    	return replace;
    	    } else {
    	        return location+".seg";
    	    }
        } catch (RemoteException e) {
            //Not expected for a local call
            throw new DTAudioManagerException(1, "Remote exception dealing with local object?", e);
        }
    }
    
    /**
     * Copy the segment to a different place to allow it to be accessed.
     */
    private void makeActive(String location, boolean updateActive) {
    	try {
    		String active = (String) this.activeReference.get(location);
    		if (active == null) {
    			this.fileSystem.copyFile(location+".seg", location+".a00");
    			this.activeReference.put(location, location+".a00");
    		} else if (updateActive) {
    			String number = active.substring(active.lastIndexOf('.') + 2);
    			int val = Integer.parseInt(number);
    			val++;
    			if (val > 99) val = 0;
    			String valStr = val+"";
    			String postFix = ".a00".substring(0, 4-valStr.length()) + valStr;
    			this.fileSystem.copyFile(location+".seg", location+postFix);
    			this.activeReference.put(location, location+postFix);
    			if (this.activeEnabled) {
            		synchronized (this.activeToDelLock) {
                        this.activeToDelete.addElement(new ActRef(active, System.currentTimeMillis()));
        			    if (this.journalEnabled) {
        			        this.journalEntry(active, "Adding to delete queue.", "deleteActive");
        			    }
            		}
    			}
    		}
    	} catch (DTAudioManagerException e) {
    	}
    }
    
    /**
     * Small helper method to make the System variables initialise properly
     * @param key the Hashtable key to insert the final data
     * @param property the System.getProperty to query
     * @param defaultVal the defaultValue
     * @param helpMsg the help text shown when help display is enabled, or null
     */
    private void handleInitParam(String key, String property, String defaultVal, String helpMsg) {
    	String k = null;
    	String pr = null;
		try { k = this.getParameter(key); } catch (Throwable t) { k = "Exception retrieving property ["+t.getMessage()+"]";}
		try { pr = System.getProperty(property); } catch (Throwable t) { pr = "Exception retrieving system property ["+t.getMessage()+"]"; }
    	try {
	    	if (this.dispHelp && helpMsg != null) {
	    		System.out.println("Property Name    : "+key);
	    		System.out.println("Current value    : "+k);
	    		System.out.println("System Variable  : "+property);
	    		System.out.println("System Value     : "+pr);
	    		System.out.println("Default value    : "+((defaultVal == null) ? "Unset" : defaultVal));
	    		System.out.println("Information      : "+helpMsg);
	    	}
	    	if (pr == null && k == null && defaultVal != null) {
	    		this.setParameter(key, defaultVal);
	    	} else if (pr != null) {
	    		this.setParameter(key, pr);
	    	}
    	} catch (DTAudioManagerException e) {
        } catch (RemoteException e) {

        } catch (Throwable e) {
        }
        String finalSetting = null;
        try { finalSetting = this.getParameter(key); } catch (Throwable t) { finalSetting = "Exception retrieving value ["+t.getMessage()+"]"; }
        if (this.dispHelp && helpMsg != null) {
	        System.out.println("Value to be used : "+finalSetting);
	        System.out.println("");	
        }
    }
    
    private void journalEntry(String key, String value, String event) {
        synchronized (this.journalLock) {
            if (this.journalEnabled) {
                if (this.journalWriter == null) {	
                    try {
                        this.journalWriter = new BufferedWriter(new FileWriter(this.fileSystem.addPaths(
                                (String) this.innerParams.get(DTAudioManagerImpl.param_PATH),"journal.jrn")));
                    } catch (Throwable t) {
                        t.printStackTrace();
                        this.journalEnabled = false;
                        return;
                    }
                }
                try {
                    this.journalWriter.write(System.currentTimeMillis()+" - "+event+" - "+key+" - "+value);
                    this.journalWriter.newLine();
                    this.journalFlushCount++;
                    if (this.journalFlushCount > 10) {
                        this.journalFlushCount = 0;
                        this.journalWriter.flush();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Asynchronously delete files that are not going to be accessed again
     */
    private class DTActiveFileClean implements Runnable {
        private boolean      exec = true;
        private Object       synch = null;
        private Vector       delVect = null;
        
        public DTActiveFileClean(Object synch, Vector delVect) {
            this.synch = synch;
            this.delVect = delVect;
            Thread t = new Thread(this);
            try { t.setDaemon(true); } catch (Throwable t2) { }
            t.start();
        }
        
        public void run() {
            long mill = 300000;
            try {mill = (new Long(getParameter("asyncActiveFileLife"))).longValue();} catch (Throwable t) { }
            if (journalEnabled) {
                String str = null;
                try {str = getParameter("asyncActiveStartDelay");}catch(Throwable t){str="Exception "+t.getMessage(); }
                journalEntry(null, "Addition=["+mill+"] StartDelay=["+str+"]", "AS:ActiveThreadStart");
            }
            if (this.synch == null || this.delVect == null) {
                if (journalEnabled) {
                    journalEntry(null,"Synch=["+synch+"] delVect=["+delVect+"]", "AS:ActiveThreadDeath");
                }
                return;
            } 
            try {
                Thread.sleep((new Long(getParameter("asyncActiveStartDelay"))).longValue());
            } catch (Throwable t) {
            }
            
            while(exec) {
                if (journalEnabled) {
                    journalEntry(null,null, "AS:ActiveThreadScan");
                }
                long acceptable = System.currentTimeMillis() - mill;
                synchronized (this.synch) {
                    for (int i=0;i<this.delVect.size();i++) {
                        if (((ActRef)this.delVect.elementAt(i)).ts < acceptable) {
                            try {
                                if (journalEnabled) {
                                    journalEntry(((ActRef)this.delVect.elementAt(i)).fileName,null, "AS:deletingActive");
                                }
                                fileSystem.deleteFile(((ActRef)this.delVect.elementAt(i)).fileName, true);
                            } catch (Throwable t2) {
                            } finally {
                                this.delVect.removeElementAt(i);
                                i--;
                            }
                        	
                        }
                    }
                }
                
                try {
                    Thread.sleep(mill/2);
                } catch (InterruptedException ie) {}
            }
        }
        
        public void kill() {
            this.exec = false;
        }
    }
    
    private class DTExpiredFileClean implements Runnable {
        private boolean exec       = true;
        private long    maxAge     = 86400000; // 24hr
        private long    maxStale   = 3600000;  // 1hr
        public DTExpiredFileClean() {
            try {
                this.maxAge     = (new Long(getParameter("maximumAge"))).longValue();
                this.maxStale   = (new Long(getParameter("maximumStale"))).longValue();
            } catch (Throwable t) { }
            Thread t = new Thread(this);
            try { t.setDaemon(true); } catch (Throwable t2) { }
            t.start();
        }
        
        public void run() {
            long delay = 300000;
            try {delay = (new Long(getParameter("asyncExpiredScanDelay"))).longValue();} catch (Throwable t) { }
            if (journalEnabled) {
                String str = null;
                try {str = getParameter("asyncExpiredStartDelay");}catch(Throwable t){str="Exception "+t.getMessage(); }
                journalEntry(null, "ScanDelay ["+delay+"] StartDelay ["+str+"]", "ES:ExpiryThreadStart");
            }
            try {
                Thread.sleep((new Long(getParameter("asyncExpiredStartDelay"))).longValue());
            } catch (Throwable t) {
            }
            
            while (exec) {
                if (journalEnabled) {
                    journalEntry(null,null, "ES:StartingScan");
                }
                parseNode(null);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {}
            }
        }
        
        public void kill() {
            this.exec = false;
        }
        
        private void parseNode(DTAudioTreeNodeInt startNode) {
            //Scan all of the children, starting at children first
            long now = System.currentTimeMillis();
            DTAudioTreeNodeInt nodeArg = startNode;
            if (nodeArg == null) {
                nodeArg = rootNode;
            }
            DTAudioTreeNodeInt[] subNodes = nodeArg.getSubNodes();
            for (int i=0;i<subNodes.length;i++) {
                parseNode(subNodes[i]);
            }
            
            //Now we have parsed all of the subnodes for this node
            String[] nodeFiles = null;
            try {
                nodeFiles = fileSystem.listFiles(nodeArg.getPath(), 101);
            } catch (Throwable t) {
            }
            if (journalEnabled) {
                journalEntry(null, "Found ["+(nodeFiles == null ? "No files found" : nodeFiles.length+"")+"]", "ES:FoundFiles");
            }
            if (nodeFiles != null) {
	            for (int i=0;i<nodeFiles.length;i++) {
	                try {
	                    Thread.sleep(100);
	                } catch (Throwable t) {
	                }
	                if (nodeFiles[i].endsWith(".prp")) {
	                    //This is a prp file - now to check 
	                    //if the maxAge and maxStale are violated
	                    try {
                            Hashtable values = (Hashtable) fileSystem.getFile(
                                    fileSystem.addPaths(nodeArg.getPath(),nodeFiles[i]), 
                                    15);
                            Long creationTime = null;
                            Long expiryTime = null;
                            String key = null;
                            creationTime = (Long) values.get("CreationTime");
                            expiryTime = (Long) values.get("Expiration");
                            key = (String) values.get("Key");
                            if (journalEnabled) {
                                journalEntry(key, "CreateTime ["+creationTime+"] ExpiryTime["+expiryTime+"] Expire? ["+(
                                    (expiryTime  == null) ? (creationTime.longValue()+this.maxAge+this.maxStale < now  ? "Yes" : "No") :
                                        (expiryTime.longValue()+this.maxStale < now  ? "Yes" : "No")
                                )+"]", "ES:ExpiryTest");
                            }
                            boolean expiredYet = false;
                            boolean attemptedExpire = false;
                            //Now we have all the information, so check for expiry and stale
                            if (expiryTime == null) {
                                if (creationTime.longValue()+this.maxAge+this.maxStale < now) {
                                    attemptedExpire = true;
                                    expiredYet = expireResource(key);
                                }
                            } else if (expiryTime.longValue()+this.maxStale < now) {
                                //Always use expiry if set
                                attemptedExpire = true;
                                expiredYet = expireResource(key);
                            }
                            if (journalEnabled) {
                                journalEntry(key, "Attempted to expire ["+attemptedExpire+"] Suceeded ["+expiredYet+"]", "ES:ExpiryResult");
                            }
                        } catch (Throwable t) {
                            //Do not take any action
                        }
	                }
	            }
            }
        }
    }
    
    private class ActRef {
        public String fileName = null;
        public long    ts      = 0;
        public ActRef(String fileName, long ts) {
            this.fileName = fileName;
            this.ts = ts;
        }
    }
    
    private class DTInvalidFileClean implements Runnable {
        private boolean exec       = true;
        
        public DTInvalidFileClean() {
            Thread t = new Thread(this);
            try { t.setDaemon(true); } catch (Throwable t2) { }
            t.start();
        }
        
        public void run() {
            long delay = 300000;
            try {delay = (new Long(getParameter("asyncInvalidScanDelay"))).longValue();} catch (Throwable t) { }
            if (journalEnabled) {
                String str = null;
                try {str = getParameter("asyncInvalidStartDelay");}catch(Throwable t){str="Exception "+t.getMessage(); }
                journalEntry(null, "ScanDelay ["+delay+"] StartDelay[" + str + "]", "IS:InvalidThreadStart");
            }
            try {
                Thread.sleep((new Long(getParameter("asyncInvalidStartDelay"))).longValue());
            } catch (Throwable t) {
            }
            
            while (exec) {
                if (journalEnabled) {
                    journalEntry(null,null, "IS:StartingScan");
                }
                parseNode(null);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {}
            }
        }
        
        public void kill() {
            this.exec = false;
        }
        
        private void parseNode(DTAudioTreeNodeInt startNode) {
            //If we need to remove the startNode, then do it below
            //Otherwise we are going to parse all files and all directories
            DTAudioTreeNodeInt nodeArg = startNode;
            if (nodeArg == null) {
                nodeArg = rootNode;
            }
            boolean isItValid = true;
            try {
                if (!fileSystem.fileExists(nodeArg.getPath(), 100)) {
                    isItValid = false;
                }
            } catch (Throwable t2) {
            }
            if (!isItValid) {
                if (nodeArg != rootNode) {
                    try {
                        if (journalEnabled) {
                            journalEntry(startNode.getPath(),"destroying node.", "IS:nodeCheck");
                        }
                        //Try to destroy the node - failures are ignored
                        nodeArg.DestroyNode();
                    } catch (Throwable t) {
                    }
                    return;
                } else {
                    try {
                        if (journalEnabled) {
                            journalEntry(nodeArg.getPath(),"creating rootNode directory.", "IS:nodeCheck");
                        }
                        fileSystem.createDirectory(nodeArg.getPath());
                    } catch (Throwable t2) {
                    }
                    return;
                }
            }
            //Process the children first, then this node
            DTAudioTreeNodeInt[] subNodes = nodeArg.getSubNodes();
            for (int i=0;i<subNodes.length;i++) {
                parseNode(subNodes[i]);
            }
            //Now we have parsed all of the subnodes for this node (may have deleted some)

            String[] nodeFiles = null;
            String[] nodeDirectories = null;
            try {
                nodeFiles = fileSystem.listFiles(nodeArg.getPath(), 101);
            } catch (Throwable t) {
            }
            try {
                nodeDirectories = fileSystem.listFiles(nodeArg.getPath(), 100);
            } catch (Throwable t) {
            }
            if (journalEnabled) {
       			journalEntry(nodeArg.getURIWhole(), "Found Files["+(nodeFiles == null ? "No files found" : nodeFiles.length+"")+"] Directories["+(nodeDirectories == null ? "No directories found" : nodeDirectories.length+"")+"]", "IS:FoundFilesDirs");
       		}   
            if (nodeFiles != null) {
	            for (int i=0;i<nodeFiles.length;i++) {
	                try {
	                    Thread.sleep(100);
	                } catch (Throwable t) {
	                }
	                boolean delete = false;
	                boolean isDel = false;
	                String delErrors = null;
	                String filePath = null;	                
	                try {
	                    filePath = fileSystem.addPaths(nodeArg.getPath(),nodeFiles[i]);
	                } catch (Throwable t) {
	       	       		if (journalEnabled) {
	       	       			journalEntry(null, "Failing file ["+nodeFiles[i]+"]", "IS:FatalPathCombine");
	       	       		}   
	                    return;
	                }
               	       	       		
	                if (!nodeFiles[i].endsWith(".prp") &&
	                    !nodeFiles[i].endsWith(".ref") && 
	                    !nodeFiles[i].endsWith(".savedAudio") &&	                   
	                    !nodeFiles[i].endsWith(".seg") && 
	                    !nodeFiles[i].equals("journal.jrn") && 
	                    !nodeFiles[i].equals(".ref") && 
	                    nodeFiles[i].charAt(nodeFiles[i].lastIndexOf('.') + 1) != 'a' 
	                ) {
	                    delete = true;
	                    
	                    try {
	                        if (journalEnabled) {
	               	       		journalEntry(filePath,"deleting file - invalid - should not be here.", "IS:killFile");
	               	       	}
	                        fileSystem.deleteFile(filePath,false);
	                        isDel = true;
	                    } catch (Throwable t2) {
	                        delErrors = t2.getMessage();
	                    }
	                    
	                }
	       	       	if (journalEnabled) {
	       	       		journalEntry(filePath,"Should delete ["+delete+"] did delete ["+isDel+(delErrors != null ? ""+delErrors : "")+"]", "IS:CheckFile");
	       	       	}   
	            }
            }
            //No subdirectories and no files other than a single reference file
            if (nodeDirectories == null && (nodeFiles == null || (nodeFiles.length == 1 && nodeFiles[0].endsWith(".ref"))) && nodeArg != rootNode) {
                try {
                    if (((Boolean) nodeArg.getEfficiencyParameter(
                        "invalidNode")).booleanValue()) {
                        //Already flagged on a previous scan, so destroy it
                        if (journalEnabled) {
               	       		journalEntry(startNode.getPath(),"Empty node - destroying.", "IS:emptyNodeCheck");
               	       	}
                        nodeArg.DestroyNode();
                    }
                } catch (Throwable t) {
                    //Flag it as InvalidNode
                    try {
                        if (journalEnabled) {
               	       		journalEntry(startNode.getPath(),"Empty node - flagging.", "IS:emptyNodeCheck");
               	       	}
                        nodeArg.setEfficiencyParameter("invalidNode", new Boolean(true));
                    } catch (DTAudioManagerException e) {
                    }
                }
            } else {
                try {
                    nodeArg.setEfficiencyParameter("invalidNode", new Boolean(false));
                } catch (Throwable t) {}
            }
        }
    }
}
