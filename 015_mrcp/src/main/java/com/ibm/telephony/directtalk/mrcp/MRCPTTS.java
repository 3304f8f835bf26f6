package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.ConfigParser;
import com.ibm.telephony.directtalk.DTASession;
import com.ibm.telephony.directtalk.ExtendedTTSPlay;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.Session;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.telephony.directtalk.TTSPlayPlugIn;
import com.ibm.telephony.directtalk.TTSPlayResults;
import com.ibm.wvr.ccxml.CCXStubSession;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** 
* This class duplicates the functionality of the standard TTSPlay
* plugin but rather than using VRE resources to render TTS it delegates
* the function to an MRCP server.
*/

public class MRCPTTS extends TTSPlayPlugIn implements ExtendedTTSPlay {

	// Constants for SCCS
	public static final String copyright = "Licensed Materials - Property of Example Corp 5724-C35 " +
	"(C) Copyright Example Corp. 2005 All Rights Reserved. " + 
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + 
	"GSA ADP Schedule Contract with Example Corp.";
					
	public static final String sccsid = "@(#) "  +
	"plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPTTS.java, mrcp, Water, updtIY76967 SID=1.20 modified " +
	"05/05/20 09:46:05 extracted 05/10/10 11:20:39";



    /************************************************************/
    /*                      constants                           */
    /************************************************************/

    // Internal trace object.
    private static VRBETrace trc = VRBETrace.getInstance();

    // My component ID.
    private static int compID = TraceLevel.getComponentID("MRCPPlugin");

    // Call ID used in all trace statements.
    private long callID = 0;
    
    // All initStrings have their prefixes removed and are then parsed by
    // ConfigParser to obtain a list of parameter names and values.  All parameters
    // will be stored in a Hashtable and will have their case maintained from that in the
    // original initString.  Wherever we check the parameter names in the Hashtable we
    // must therefore use lower case strings.
    private static final String URI = "uri";
    private static final String MEDIA_IP_ADDRESS = "mediaipaddress";

    
    /**
     * MIME type for TTS content.
     */
    private static final String SSML_MIME_TYPE = "application/synthesis+ssml";
    
    /**
     * Required SDP field in sdp response to SETUP indicating that the server is
     * WebSphere Voice Server
     */
    private static final String WVS_NAME = "WebSphere Voice Server 5.1";


    /**
     * IP version 4 address type.
     */
    private static final String IP4 = "IP4";

    /**
     * IP version 6 address type.
     */
    private static final String IP6 = "IP6";
    
    /**
     * Default read timeout.
     */
    private static final int READ_TIMEOUT_DEFAULT = 5000;
    
    /**
     * Default write timeout.
     */
    private static final int WRITE_TIMEOUT_DEFAULT = 5000;
    
    /**
     * Name of JVM property used to control whether user is able to configure
     * the plugin to work with a MRCP server other than WebSphere Voice Server.
     * If this property is set to the string "true" then the user is able to 
     * configure the plugin to use any MRCP server.  If the property is not 
     * set or set to any other string then WVR will only ever work with 
     * WebSphere Voice Server. 
     */
    private static final String UNLOCK_SV = "wvr.mrcp.unlock";
    
    // These System Variables allow the read and write timeout values,
    // used on the underlying Sockets, to be set. 
    /**
     * Name of JVM property used to control the read timeout. 
     */
    private static final String READ_TIMEOUT_SV = "wvr.mrcp.read.timeout";

    /**
     * Name of JVM property used to control the write timeout. 
     */
    private static final String WRITE_TIMEOUT_SV = "wvr.mrcp.write.timeout";

    /**
     * Defines the number of parameters to be returned from the MRCP_PlayTTS
     * state table.
     * 
     */
    private static final int ST_NUMBER_OF_PARAMETERS = 5;
	 private static final int ST_RTSE_ID = 0;
	 private static final int ST_STOP_KEYS = 1;
	 private static final int ST_CALLID = 2;
	 private static final int ST_STOP_REASON = 3;
    private static final int ST_RETURN_CODE = 4;
    
    /**
     * Stop keys options.
     */
	 private static final int STOP_KEYS_NONE = 0;
	 private static final int STOP_KEYS_STOP_AND_PAUSE = 1;
	 private static final int STOP_KEYS_ALL = 2;
	 
	 /**
	  * Stop reasons for stopped TTS.
	  */
	 private static final String PLAY_COMPLETED = "0";
	 private static final String PLAY_INTERRUPTED_BY_DTMF = "1";
	 private static final String PLAY_INTERRUPTED_BY_VOICE = "2";
	 private static final String PLAY_INTERRUPTED_BY_FAX = "3";
	 private static final String PLAY_INTERRUPTED_BY_EVENT = "4";
	 private static final String PLAY_INTERRUPTED_BY_HUP = "5";
	 
	 /**
	  * Return codes from MRCP_PlayTTS
	  */
	 private static final String PLAY_RC_SUCCESS = "0";
	 private static final String PLAY_RC_CUSTOM_SERVER_NOT_RUNNING = "-1";
	 private static final String PLAY_RC_CUSTOM_SERVER_PROBLEM = "-2";
	 
    /************************************************************/
    /*                         variables                        */
    /************************************************************/
    /**
     * Read timeout in milliseconds.  This is the time that WVR will
     * wait on a socket read for a response from the MRCP server.
     */
    private int readTimeout = READ_TIMEOUT_DEFAULT;
    
    /**
     * Write timeout in milliseconds.  This is the time that WVR will
     * wait on a socket write to complete.
     */
    private int writeTimeout = WRITE_TIMEOUT_DEFAULT;
    
    /**
     * Flag to indicate whether the user is able to configure WVR to
     * to work with a MRCP server other than WebSphere Voice server.  Default
     * is to only allow WebSphere Voice Server.
     */
    private boolean wvsOnly = true;
    
    /**
     * IP version; IP4 or IP6?
     */
    private String ipVersion = null;
    
    /**
     * String specified in the Play Attach Data which includes the MRCP server
     * details.
     */
    private String initString;
    
    /**
     * URI for MRCP server specified in the initString parameter.
     */
    private URI mrcpURI;
    
    /**
     * Local IP address used for the media connection.
     */
    private String ipAddress;

    /**
     * Used to send all messages to and receive all responses from the
     * MRCP CS.
     */
    private MRCPCSLink csConnection;

    /**
     * Message Handler for all messages.
     */
    private MRCPMessageHandler messageCentre;

    /**
     * Message factory used to get messages.  These objects are re-used
     * as much as possible.
     */
    private MRCPMessagePool messageFactory;
    
    /**
     * Used to synchronise access to the csConnection object.
     */
    private Object csConnectionSync = new Object();
    
    /**
     * Used to hold platform dependent information.
     */
    private MRCPPlatform platform = null;
    
    /**
     * Used to indicate whether the platform being used is an AIX system.
     */
    private boolean platformISAIX = false;
    
    /**
     * Used to call into the engine to get information.
     */
    private Session session;
    
    /**
     * The turnID used in the log tag.  Defaults to 1.
     */
    private int turnID = 1;

    /**
     * Log tag sent to the MRCP server with set-params.
     */
    private String callIDLogTag;
    
    /**
     * RTSE ID returned from MRCP CS.
     */
    private int rtseID;
    
    /**
     * End point ID.
     */
    private int endpointID;

    /**
     * Last request ID used.  This value must be valid for a <b>long</b>.
     */
    private long requestID = 0;
    
    /**
     * Contains the speech marker text of the last speech marker encountered
     * during TTS playing.
     */
    private String lastSpeechMarker;
    
    /**
     * Contains the time (as returned by <code>currentTimeMillis()</code> at
     * which the last speech marker occurs.
     */
    private long timeOfLastSpeechMarker;
    
    /**
     * Contains the time (as returned by <code>currentTimeMilis()</code>) at which
     * the TTS play finished.
     */
    private long timeSpeechFinished;
    
    /**
     * Indicates whether the object has been successfully constructed and initialised
     * or not.
     */
    private boolean initialised = false;
    
    /**
     * Used to indicate that the event handler thread is running or not.
     */
    private boolean eventThreadExists = false;
    
    /**
     * Used to indicate that play is in progress so that closeSession can send a 
     * stop message.
     */
    private boolean playInProgress = false;
    
    /**
     * Indicates whether recovery has already been attempted or not.
     */
    private boolean recoveryAttempted = false;
    
    /**
     * Indicates whether streaming is in progress on the MRCP CS or not.
     * This ensures that stop streaming requests are not sent to the
     * MRCPCS if it is not currently streaming.
     */
    private boolean streamingInProgress = false;
    
    /**
     * Indicates whether closeSession has been called on this object
     * or not and is used to prevent the method from being entered
     * twice.  It must be set to true immediately that closeSession
     * is entered in order for correct behaviour.
     */
    private boolean closeSessionCalled = false;

    
    /************************************************************/
    /*                      construction                        */
    /************************************************************/

    /**
     * Creates a MRCPTTS object.
     */
    public MRCPTTS() {

        if ( trc.active[compID] ) {
            trc.trace(6000001, compID|0x800|0x4000, callID);
        }
        
        // Flag that this thread does not yet have a connection to the MRCPCS.
        csConnection = null;

        // Flag that we have no message handler.
        messageCentre = null;
        
        // Flag that we have no initString.
        initString = null;

        // Flag that we are not initialised.
        initialised = false;
        
        // Flag that we have not yet had close session called on this object.
        closeSessionCalled = false; 

        // callID is still 0 here because it is set only in initSession.
        messageFactory = MessageFactory.getTheFactory(callID);

        // Check to see if user can set up plug-in to talk to servers other than
        // WebSphere Voice Server.
        String unlockString = System.getProperty(UNLOCK_SV);
        // Only the exact lower-case string "true" unlocks other servers. "TRUE" or "yes" leave
        // wvsOnly set.
        if ( unlockString != null ) {
            if ( unlockString.equals("true") ) {
                wvsOnly = false;
            }
        }
        
        // Set up the timeout for all read operations using a value which
        // can be specified using the System Variable READ_TIMEOUT_SV. The timeout 
        // value is used on all underlying Sockets.
        String timeoutString = System.getProperty(READ_TIMEOUT_SV);
        if ( timeoutString != null ) {
            
            try {
                // The value is in milliseconds. "2500" gives 2500, while "abc", "0" and "-1" all
                // fall back to 5000.
                readTimeout = Integer.parseInt(timeoutString);
            }
            catch (NumberFormatException nfe) {
                if ( trc.active[compID] ) {
                    trc.trace(6000002,
                        compID|0x1000, callID,
                        READ_TIMEOUT_DEFAULT);
                }
                readTimeout = READ_TIMEOUT_DEFAULT;
            }
            if ( readTimeout <= 0 ) {
                if ( trc.active[compID] ) {
                    trc.trace(6000003,
                        compID|0x1000, callID,
                        READ_TIMEOUT_DEFAULT);
                }
                readTimeout = READ_TIMEOUT_DEFAULT;
            }
            
        }
        
        // Set up the timeout for all write operations using a value which
        // can be specified using the System Variable WRITE_TIMEOUT_SV. The timeout 
        // value is used on all underlying Sockets.
        timeoutString = System.getProperty(WRITE_TIMEOUT_SV);
        if ( timeoutString != null ) {
            
            try {
                // Same rules as the read timeout. This value is later passed to
                // messageCentre.setEventTimeout.
                writeTimeout = Integer.parseInt(timeoutString);
            }
            catch (NumberFormatException nfe) {
                if ( trc.active[compID] ) {
                    trc.trace(6000004,
                        compID|0x1000, callID,
                        WRITE_TIMEOUT_DEFAULT);
                }
                writeTimeout = WRITE_TIMEOUT_DEFAULT;
            }
            if ( writeTimeout <= 0 ) {
                if ( trc.active[compID] ) {
                    trc.trace(6000005,
                        compID|0x1000, callID,
                        WRITE_TIMEOUT_DEFAULT);
                }
                writeTimeout = WRITE_TIMEOUT_DEFAULT;
            }

        }

        // Can initialise the IP address now.
        try {
            InetAddress ia = InetAddress.getLocalHost();
            ipAddress = ia.getHostAddress();
        }
        catch (UnknownHostException uhe) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000006,
                    compID|0x800|0x40000, callID, uhe);
            }
            // "unknown" is later passed to InetAddress.getByName in initSession. If that name does
            // not resolve, initialisation ends with a PlugInException.
            ipAddress = "unknown";
        }

        if ( trc.active[compID] ) {
            trc.trace(6000007, compID|0x800|0x8000, callID);
        }

    }
    
    /************************************************************************/
    /*                         methods of TTSPlay                           */
    /************************************************************************/

    /**
     * Convert the text to audio and play it.
     * 
     * @param tts The TextToSpeech object.
     * @param pp The play properties.
     */
    public void play(
        TextToSpeech tts,
        PlayProperties pp)
        throws PlugInException {

        if ( trc.active[compID] ) {
            trc.trace(6000008,
                compID|0x800|0x4000,
                callID, new Object[] { tts, pp });
        }
        
        // Check if plugin is initialised.  If not, recovery is attempted
        // once by initialising the session again.
        while ( !initialised ) {

            if ( trc.activeCE[compID] ) {
               trc.trace(6000122,
                   compID|0x800|0x40000,
                   callID);
            }

            if ( recoveryAttempted ) {
            	
               // Recovery attempt(s) done.
            	
               if ( trc.activeCE[compID] ) {
                   trc.trace(6000147,
                       compID|0x800|0x40000,
                       callID);
               }

               throw new PlugInException(
                   102,
                   "MRCP plugin not initialised.  Recovery failed.");

            }
            
            if ( trc.activeCE[compID] ) {
              trc.trace(6000148,
                  compID|0x1000, callID);
            }

            // recoveryAttempted is never cleared in this class, so each object gets only one
            // recovery attempt. If initSession throws, the exception leaves play directly. On
            // success the loop ends, so it runs at most twice.
            recoveryAttempted = true;

            initSession(initString);

        }
        
        // Send a start buffering request to MRCPCS.
        try {
            if ( trc.active[compID] ) {
              trc.trace(6000009,
                  compID|0x800, callID);
            }
            csConnection.sendStartBuffering(rtseID);
        }
        catch (CSLinkException csle) {
            if ( trc.activeCE[compID] ) {
               trc.trace(6000010,
                   compID|0x800|0x40000, callID, csle);
            }
            closeSession();
            throw processCSLinkException(csle);
	    }
        
        // Send MRCP SPEAK message.
        if ( trc.active[compID] ) {
          trc.trace(6000011,
              compID|0x1000, callID);
        }
        MRCPRequestMessage msg = messageFactory.getMRCPRequestMessage(callID);
        msg.setMethodName(0);
        msg.setRequestID(generateRequestID());
        try {
            if ( trc.active[compID] ) {
              trc.trace(6000012,
                  compID|0x1000, callID);
            }
            msg.addHeaderField(3, SSML_MIME_TYPE);
            msg.addHeaderField(28, tts.getLocale().toString());
            if ( trc.active[compID] ) {
              trc.trace(6000015,
                  compID|0x1000, callID);
            }
            // Add the message content.
            msg.setContent(tts.getTtsString());
        }
        catch (InvalidHeaderException ihe) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000016,
                    compID|0x800|0x40000, callID, ihe);
            }
            // The message was never sent, so it is still owned here and goes back to the pool.
            // After messageCentre.send, the request message is not returned by this class.
            messageFactory.putMessage(msg, callID);
            closeSession();
            throw new PlugInException(
                102,
                "Error forming SPEAK message " + ihe.getMessage());
        }
        catch (UnsupportedEncodingException uee) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000017,
                        compID|0x800|0x40000, callID, uee);
            }
            messageFactory.putMessage(msg, callID);
            closeSession();
            throw new PlugInException(
                102,
                "Error forming SPEAK message " + uee.getMessage());
        }
        
        // Send message.
        MRCPResponseMessage resp = null;
        try {
            if ( trc.active[compID] ) {
              trc.trace(6000018,
                  compID|0x800, callID, msg);
            }
            // This flag is set before SPEAK is sent so that closeSession on the failure paths
            // below also sends STOP.
            playInProgress = true;
            resp = messageCentre.send(msg);
            if ( trc.active[compID] ) {
              trc.trace(6000019,
              compID|0x800, callID, resp);
            }
        } catch (UnsupportedEncodingException e) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000020,
                    compID|0x800|0x40000, callID, e);
            }
            closeSession();
            throw new PlugInException(
                102,
                "Error in SPEAK response " + e.getMessage());
        } catch (MRCPException e) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000021,
                    compID|0x800|0x40000, callID, e);
            }
            closeSession();
            throw new PlugInException(
                102,
                "Error in SPEAK response " + e.getMessage());
        }

        // Check response.
        if ( resp == null ) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000022,
                    compID|0x800|0x40000, callID);
            }
            closeSession();
            throw new PlugInException(102,
                "Timeout waiting for response to SPEAK message");
        }
        if (resp.getStatusCode() < 200 || resp.getStatusCode() > 299) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000023,
                    compID|0x800|0x40000, callID, resp.getStatusCode());
            }
            messageFactory.putMessage(resp, callID);
            closeSession();
            throw new PlugInException(
                102,
                "Bad return code in SPEAK response - " + resp.getStatusCode());
        }
        
        // Return message to free pool.
        messageFactory.putMessage(resp, callID);
       
        // Specify stop keys dependent on whether TTS Play is interruptible by
        // voice and/or DTMF.
        int interruptible;
        // DTMF interruptibility takes precedence. If both DTMF and recognition are active, all
        // stop keys are enabled.
        if ( pp.isDTMFInterruptable() ) {
            interruptible = STOP_KEYS_ALL;
        } else if ( pp.isRecoActive() ) {
        	interruptible = STOP_KEYS_STOP_AND_PAUSE;
        } else {
        	interruptible = STOP_KEYS_NONE;
        }
        
		// Positions follow the ST_* indexes. The stop reason and the return code start empty and
		// are read back from the same positions in the state table's results.
		String[] ttsParms = new String[ST_NUMBER_OF_PARAMETERS];
		ttsParms[ST_RTSE_ID] = String.valueOf(rtseID);
		ttsParms[ST_STOP_KEYS] = String.valueOf(interruptible);
		ttsParms[ST_CALLID] = String.valueOf(callID);
		ttsParms[ST_STOP_REASON] = "";
		ttsParms[ST_RETURN_CODE] = "";

        // Start a listener for events before the state table is run.
        if ( trc.active[compID] ) {
            trc.trace(6000024, compID|0x800, callID);
        }
        MRCPThreadPool tp = MRCPThreadPool.getThreadPool(callID);
        // The listener must be running before MRCP_PlayTTS starts, or early speech markers and the
        // completion event could be lost. eventThreadExists is set before doWork so that a close
        // arriving during start-up cancels the listener.
        eventThreadExists = true;
        tp.doWork(this, callID);
        // The streaming flag is set before the state table runs, so that any close from here on
        // sends stop streaming to the CS.
        streamingInProgress = true;
        
        if ( trc.active[compID] ) {
            trc.trace(6000025, compID|0x800, callID);
        }

		StateTableReturnData result = session.runStateTable(
        	"MRCP_PlayTTS", "Start", ttsParms);

		if ( trc.active[compID] ) {
			trc.trace(6000026, compID|0x1000, callID, result);
		}

		// Check the output from the MRCP_PlayTTS state table.       
		if ( result == null ) {
			if ( trc.activeCE[compID] ) {
				trc.trace(6000027,
						compID|0x800|0x40000, callID);
			}
			closeSession();
			throw new PlugInException(102,
					"Results returned from MRCP_PlayTTS ST are null");
		}

		String[] ttsResults = result.getReturnValues();
		
		// Fewer values than were passed in means the return code and stop reason cannot be read,
		// so the session is closed.
		if ( ttsResults.length < ST_NUMBER_OF_PARAMETERS ) {
			if ( trc.activeCE[compID] ) {
				trc.trace(6000126,
						compID|0x800|0x40000, callID);
			}
			closeSession();
			throw new PlugInException(102,
					"Incorrect number of parameters returned from MRCP_PlayTTS");
		}

		// Fixed at 0 for return code, indicates successful.
		if ( ttsResults[ST_RETURN_CODE].equals(PLAY_RC_SUCCESS) ) {
		
			if ( trc.active[compID] ) {
				trc.trace(6000127, compID|0x1000, callID);
			}
			
			if ( ttsResults[ST_STOP_REASON].equals(PLAY_INTERRUPTED_BY_DTMF) || 
				ttsResults[ST_STOP_REASON].equals(PLAY_INTERRUPTED_BY_EVENT) ||
				ttsResults[ST_STOP_REASON].equals(PLAY_INTERRUPTED_BY_FAX) ||
				ttsResults[ST_STOP_REASON].equals(PLAY_INTERRUPTED_BY_HUP) ||
				ttsResults[ST_STOP_REASON].equals(PLAY_INTERRUPTED_BY_VOICE) ) {
		
				try {
					if ( trc.active[compID] ) {
						trc.trace(6000028, compID|0x800, callID,
								ttsResults[ST_STOP_REASON]);
					}
					// An interrupted play does not reach the completion event in run, so the
					// finish time is recorded here for the timeToFinish calculation.
					timeSpeechFinished = System.currentTimeMillis();
					// Stop streaming and cancel the event listener even if
					// the STOP request fails.
					try {
					stopTTS();
					}
					finally {
						// csConnectionSync is the same lock that run and callStopStreaming hold
						// when they clear streamingInProgress and send stop streaming.
						synchronized (csConnectionSync) {
							streamingInProgress = false;
							csConnection.sendStopStreaming(rtseID, true);
						}
						if ( eventThreadExists ) {
							eventThreadExists = false;
							messageCentre.cancelGetEvent();
						}
					}
				} catch (CSLinkException csle) {
					if ( trc.activeCE[compID] ) {
						trc.trace(6000029,
							compID|0x800|0x40000, callID, csle);
					}
					closeSession();
					throw processCSLinkException(csle);
				}
				catch (PlugInException pie) {
					if ( trc.activeCE[compID] ) {
						trc.trace(6000030,
								compID|0x800|0x40000, callID, pie.getMessage());
					}
					closeSession();
					throw pie;
				}
			
			} else if ( ttsResults[ST_STOP_REASON].equals(PLAY_COMPLETED) ) {
	
				// Don't interrupt the CS if play completed normally.
				if ( trc.active[compID] ) {
					trc.trace(6000128, compID|0x800, callID);
				}

			} else {

				if ( trc.activeCE[compID] ) {
					trc.trace(6000129,
							compID|0x800|0x40000, callID, ttsResults[ST_STOP_REASON]);
				}
				closeSession();
				throw new PlugInException(102,
					"MRCP_PlayTTS ST stop_reason invalid");

			}
		
		} else if ( ttsResults[ST_RETURN_CODE].equals(PLAY_RC_CUSTOM_SERVER_NOT_RUNNING) ) {

			if ( trc.activeCE[compID] ) {
				trc.trace(6000144,
						compID|0x800|0x40000, callID);
			}
			// This trace is not guarded by trc.active, so it is issued whatever the trace
			// settings.
			trc.trace(1007587,
					compID|0x40000|0x100000,
					callID, WVS_NAME);
			closeSession();
			throw new PlugInException(102,
				"MRCP Custom Server is not running");

		} else if ( ttsResults[ST_RETURN_CODE].equals(PLAY_RC_CUSTOM_SERVER_PROBLEM) ) {

			if ( trc.activeCE[compID] ) {
				trc.trace(6000145,
						compID|0x800|0x40000, callID);
			}
			trc.trace(1007588,
					compID|0x80000|0x100000,
					callID);
			closeSession();
			throw new PlugInException(102,
				"MRCP Custom Server problem");

		} else {

			if ( trc.activeCE[compID] ) {
				trc.trace(6000146,
						compID|0x800|0x40000, callID, ttsResults[ST_RETURN_CODE]);
			}
			closeSession();
			throw new PlugInException(102,
				"Invalid MRCP Custom Server return code - " + ttsResults[ST_RETURN_CODE]);

		}

        if ( trc.active[compID] ) {
            trc.trace(6000130,
                    compID|0x800|0x8000, callID);
        }

    }
    
    /**
     * Initialises this object: parses the initString, connects to the MRCP CS,
     * creates the RTP endpoint and sets up the MRCP server connection.
     * @param attach the attach string.
     */
    public void initSession(
        String attach)
        throws PlugInException {

        if ( trc.active[compID] ) {
            trc.trace(6000031,
                compID|0x800|0x4000, callID);
        }
        
        // Save the initString.
        initString = attach;
        
        // Set member variables in case this is a subsequent call.
        messageCentre = null;
        // These fields are reset so that initSession can be called again on the same object, for
        // example for recovery from play.
        initialised = false;
        eventThreadExists = false;
        playInProgress = false;
        streamingInProgress = false;
        // This is cleared so that an object that was closed earlier can be closed again after
        // being re-initialised.
        closeSessionCalled = false; 
        rtseID = -1;
        endpointID = -1;
        lastSpeechMarker = null;
        timeOfLastSpeechMarker = 0;
        timeSpeechFinished = 0;
        
		if ( support != null ) {
	
			// Get the call ID.  Check to see if the support object is an instance
			// of the call object to retrieve the ID.
			if ( support instanceof Session ) {
				session = (Session)support;
				callID = session.getCallID();
			}
			if ( (Object)support instanceof DTASession ) {
				platformISAIX = true;
			} else if ( (Object)support instanceof CCXStubSession
					&& ((CCXStubSession)(Object)support).getRealSession() instanceof DTASession ) {
				// Stub is wrapping a DTASession on AIX
				platformISAIX = true;
			}
			if ( platformISAIX ) {
				platform = new MRCPPlatform();
			}
	
			// Set up the log tag sent to the MRCP server.
			callIDLogTag = formatLogTag(callID, turnID);
	
			// Create a message centre.
			messageCentre = new MRCPMessageHandlerImpl(callID);
	
			// Set the read timeout.
			messageCentre.setRequestTimeout(readTimeout);
	
			// Set the write timeout.
			messageCentre.setEventTimeout(writeTimeout);
	
			// Parse the attach string.
			parseConfig();
	
			// Get WVR IP address if it has not been set.
			if ( ipAddress == null ) {
				
				ipAddress = getIPAddress();
				if ( trc.active[compID] ) {
					trc.trace(6000140, compID|0x1000, callID,
							ipAddress);
				}
				
			}
			
			// By allowing the getByName method of InetAddress to throw
			// UnknownHostException we ensure that IP4 or IP6 addresses are
			// resolved.
			try {
				// Determine the ipVersion IP4 or IP6
				InetAddress ia = InetAddress.getByName(ipAddress);
				if ( ia instanceof Inet4Address ) {
					ipVersion = IP4;
				} else if ( ia instanceof Inet6Address ) {
					ipVersion = IP6;
				} else {
					if ( trc.active[compID] ) {
						trc.trace(6000141,
							compID|0x1000, callID);
					}
					ipVersion = IP4;
				}
			}
			
			catch (UnknownHostException uhe) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000142,
						compID|0x800|0x40000, callID, uhe.getMessage());
				}
				throw new PlugInException(102, "IPAddress can not be resolved. " + VXML2BrowserLauncher.getStackTrace(uhe));
			}
			
			if ( trc.active[compID] ) {
				trc.trace(6000143, compID|0x1000, callID, ipVersion);
			}
	
			// Get a new connection to the MRCPCS.  This connection object forms
			// an exclusive connection to the MRCPCS for this thread until it is
			// closed.
			try {
				// Both a null link and a CSLinkException end initialisation with a
				// PlugInException.
				csConnection = MRCPCSLink.open(readTimeout, session);
				if ( csConnection == null ) {
					if ( trc.activeCE[compID] ) {
						trc.trace(6000033,
							compID|0x800|0x40000, callID);
					}
					throw new PlugInException(102,
						"Failed to initialise MRCPCSLink");
				}
				rtseID = csConnection.connectToCS(2);
				if ( trc.active[compID] ) {
					trc.trace(6000034,
						compID|0x1000, callID, rtseID);
				}
			} catch (CSLinkException csle) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000035,
						compID|0x800|0x40000, callID, csle);
				}
				// The object is not yet initialised here, so closeSession would return without
				// doing anything. close() releases the CS link directly.
				close();
				throw processCSLinkException(csle);
			}
	
			// Create a CS endpoint using IP parameters determined above.
			int rtpPort = 0;
			int rtcpPort = 0;
			try {
				CSEndPoint ep = csConnection.sendCreateEP(1,
					rtseID);
				if ( ep == null ) {
					if ( trc.activeCE[compID] ) {
						trc.trace(6000036,
							compID|0x800|0x40000, callID);
					}
					close();
					throw new PlugInException(102, "Failed to create input endpoint");
				}
				endpointID = ep.getId();
				rtpPort = ep.getRTPPort();
				rtcpPort = ep.getRTCPPort();
				if ( trc.active[compID] ) {
					trc.trace(6000037, compID|0x1000, callID, endpointID);
				}
			}
			catch (CSLinkException csle) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000038,
						compID|0x800|0x40000, callID, csle.toString());
				}
				close();
				throw processCSLinkException(csle);
			}
			
			// Create SDP body.
			
			SDPHandler sdpHandler = new SDPHandler(callID);
	
			// Compute the time stamp and version fields.
			long timeStamp = System.currentTimeMillis();
	
			// Set up the different fields of the SDP message.
			sdpHandler.setVField("0");
			// The same millisecond timestamp is used as both the session id and the version on the
			// origin line. The address type there is the detected ipVersion.
			sdpHandler.setOField("dtuser " + timeStamp + " " + timeStamp + " IN " + ipVersion + " " + ipAddress);
			sdpHandler.setSField("-");
			sdpHandler.setIField("WebSphere Voice Response MRCP Client");
			// The connection line uses the detected ipVersion, as the origin line does.
			sdpHandler.setCField("IN " + ipVersion + " " + ipAddress);
	
			// Determine which codec to request. Codec A-law will be used
			// if platform supports it.
			if (this.isPlatformALaw()) {
				// Only one codec is offered. It is static payload type 8 (pcma/8000) on A-law
				// platforms and type 0 (pcmu/8000) otherwise. rtpPort is the local port of the
				// endpoint created above.
				sdpHandler.setMField("audio " + rtpPort + " RTP/AVP 8");
				sdpHandler.setRTPMap("8", "pcma/8000");
			} else {
				sdpHandler.setMField("audio " + rtpPort + " RTP/AVP 0");
				sdpHandler.setRTPMap("0", "pcmu/8000");
			}
			
			// Create the MRCP server connection.
			RTSPResponseMessage resp = null;
			try {
				// initialised is set to true just below, before SETUP is sent. This lets
				// closeSession, which returns early when the object is not initialised, send
				// TEARDOWN and release the link on the failure paths after SETUP.
				byte[] sdp = sdpHandler.createSDPMessage();
				if ( trc.active[compID] ) {
					trc.trace(6000039,
						compID|0x1000, callID);
				}
	
				// Flag as initialised.
				initialised = true;
	
				// Send SETUP RTSP request.
				resp = messageCentre.setupServerConnection(
					mrcpURI,
					rtpPort,
					rtcpPort,                                    
					"application/sdp",
					sdp);
				if ( trc.active[compID] ) {
					trc.trace(6000040,
						compID|0x1000, callID, resp);
				}
			} catch (MalformedURLException mue) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000041,
						compID|0x800|0x40000, callID, mue.getMessage());
				}
				close();
				throw new PlugInException(
					102, mue.getMessage());
			} catch (MRCPException mre) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000042,
						compID|0x800|0x40000, callID, mre.getMessage());
				}
				// From here on the object is initialised, so closeSession is used to send TEARDOWN
				// and then release the link.
				closeSession();
				throw new PlugInException(
					102, mre.getMessage());
			} catch (UnsupportedEncodingException uee) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000043,
						compID|0x800|0x40000, callID, uee.getMessage());
				}
				closeSession();
				throw new PlugInException(
					102, uee.getMessage());
			}
	
			boolean codecOK = false;
			if ( resp == null ) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000044,
						compID|0x800|0x40000, callID);
				}
				close();
				throw new PlugInException(
					102,
					"Failed to setup MRCP Server connection");
			}
			// Close connection if error status response received.
			if (resp.getStatusCode() < 200 || resp.getStatusCode() > 299) {
				
				if ( trc.activeCE[compID] ) {
					trc.trace(6000045, compID|0x800|0x40000, callID,
							new Object[] { new Integer(resp.getStatusCode()), resp.getReasonPhrase() });
				}
				messageFactory.putMessage(resp, callID);
				closeSession();
				throw new PlugInException(
					102,
					"Failed to setup MRCP Server connection - " + resp.getReasonPhrase());
			}
	
			// If no server_port token is found, this -1 is the value later passed to sendSetEPParm
			// for the server media port.
			int serverPort = -1;
			try {

				// Get the server_port received in response to the client_port sent in the transport header
				// field in the request message.
				String header = null;
				header = resp.getValueOfHeaderField(1);
				if ( trc.active[compID] ) {
					trc.trace(6000046,
						compID|0x1000, callID, header);
				}
				if ( header != null ) {
					StringTokenizer st = new StringTokenizer(header, ";");
					while ( st.hasMoreTokens() ) {
						String token = st.nextToken();
						// Tokens are not trimmed, so only a token that begins exactly with
						// "server_port" matches. If several match, the last one wins.
						if ( token != null && token.startsWith("server_port") ) {
							// Skip "server_port=".
							String port = token.substring(12);
							if ( trc.active[compID] ) {
								trc.trace(6000047,
									compID|0x1000, callID, port);
							}
							// Reduce a '<port>-<port>' range to its first port.
							int i = port.indexOf('-');
							// A range such as "5000-5001" is reduced to "5000" before parsing.
							if ( i != -1 ) {
								if ( trc.active[compID] ) {
									trc.trace(6000048,
										compID|0x1000, callID);
								}
								port = port.substring(0, i);
							}
							try {
								serverPort = Integer.parseInt(port);
							} catch (NumberFormatException nfe) {
								if ( trc.activeCE[compID] ) {
									trc.trace(6000049,
										compID|0x800|0x40000, callID, nfe.getMessage());
								}
								closeSession();
								throw new PlugInException(
									102,
									"Invalid rtp server_port - " + port);
							}
	                   
							// Reset any odd number to the even number < the odd number
							if ( (serverPort % 2) == 1 ) {
								if ( trc.active[compID] ) {
									trc.trace(6000050,
										compID|0x1000, callID, serverPort);
								}
								// An odd server port is taken down to the even port below it, for
								// example 5001 becomes 5000. RTP is carried on the even port of
								// the pair.
								serverPort--;
							}

						}
					}
				}
				if ( trc.active[compID] ) {
					trc.trace(6000051,
						compID|0x1000, callID, serverPort);
				}
	
			}
			catch (RTSPException rtsps) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000052,
						compID|0x800|0x40000, callID, rtsps.getMessage());
				}
				messageFactory.putMessage(resp, callID);
				closeSession();
				throw new PlugInException(
					102, rtsps.getMessage());
			}

			// Receive SDP reply message.
			try {

				if ( trc.active[compID] ) {
					trc.trace(6000053,
						compID|0x1000, callID);
				}
	
				// Get SDP content
				sdpHandler.clear();
				// The same handler built the request SDP. It is cleared first so that the parsed
				// reply starts from empty fields.
				if ( resp.getContent() == null ) {

					if ( trc.activeCE[compID] ) {
						trc.trace(6000054,
							compID|0x800|0x40000, callID);
					}
					messageFactory.putMessage(resp, callID);
					closeSession();
					throw new PlugInException(
						102, "Server response to SETUP has no SDP content");

				}
				
				sdpHandler.parse(resp.getContent());
	
			}
			catch (UnsupportedEncodingException uee) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000055,
						compID|0x800|0x40000, callID, uee.getMessage());
				}
				messageFactory.putMessage(resp, callID);
				closeSession();
				throw new PlugInException(
					102, uee.getMessage());
			}

			// If the unlock JVM property is set the following check will be bypassed
			// but otherwise only WebSphere Voice Server will be supported.
			if ( wvsOnly && ! sdpHandler.getSField().startsWith(WVS_NAME) ) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000056,
						compID|0x800|0x40000, callID, new Object[] { sdpHandler.getSField(), WVS_NAME });
				}
				// This trace is not guarded by trc.active, so it is issued whatever the trace
				// settings. The server check above is a prefix match: an s= line that begins with
				// WVS_NAME and has more text after it still passes.
				trc.trace(1007586,
					compID|0x40000|0x100000,
					callID, WVS_NAME);
				messageFactory.putMessage(resp, callID);
				closeSession();
				throw new PlugInException(102,
					"WVR can only be used with " + WVS_NAME);
			}

			codecOK = false;
			if ( trc.active[compID] ) {
				trc.trace(6000058, compID|0x1000, callID);
			}
	
			// Parse SDP rtpmaps to tell encoding formats supported
			// and select which one will be used.
	        // Default payload types used if the rtpmap key is not a number.
	        int pcmu = 0;
	        // These are the static RTP payload numbers. They are used only when the server's
	        // rtpmap key for that encoding is not a number.
	        int pcma = 8;
			// SDP content must have rtpmaps, otherwise codec will not be set.
			if ( sdpHandler.getRTPMaps() == null ) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000059,
						compID|0x800|0x40000, callID);
				}
				messageFactory.putMessage(resp, callID);
				closeSession();
				throw new PlugInException(
					102, "Invalid sdp from server - no rtp maps specified");
			}

			try {
				// Keys and values are read from two separate enumerations of the same table and
				// paired by position. The table must not change while this loop runs.
				Enumeration rtpMaps = sdpHandler.getRTPMaps().keys();
				Enumeration rtpEncodingValues = sdpHandler.getRTPMaps().elements();
				
				while ( rtpEncodingValues.hasMoreElements() ) {
					Object rtpEncodingValue = rtpEncodingValues.nextElement();
					int encoding;
					Object rtpValue = rtpMaps.nextElement();
					
	
	                // The match is exact and case-sensitive. If the server lists both pcma/8000
	                // and pcmu/8000, both are sent to the endpoint, in the table's enumeration
	                // order. Entries for other encodings are ignored.
	                if (rtpEncodingValue.toString().equals("pcma/8000")) {
						try {
							if ( trc.active[compID] ) {
								trc.trace(6000060,
									compID|0x1000, callID);
							}
						   encoding = Integer.parseInt(rtpValue.toString());
					   } catch (NumberFormatException nfe) {
							if ( trc.active[compID] ) {
								trc.trace(6000061,
									compID|0x1000|0x80000,
									callID);
							}
							trc.trace(1007582,
								compID|0x80000|0x100000,
								callID);
							// Continue, assume default encoding.
							encoding = pcma;
						}
						csConnection.sendSetEPParm(endpointID, 1, encoding,
								rtpEncodingValue.toString());
						codecOK = true;
						
						// If Alaw is not the default codec for this platform then add a
	                    // note to the user about the WVS default codec.
	                    if (!this.isPlatformALaw()) {
							if ( trc.active[compID] ) {
								trc.trace(6000062,
									compID|0x1000, callID);
							}
							trc.trace(1007583,
								compID|0x100000|0x80000,
								callID);
						}
	
					} else if (rtpEncodingValue.toString().equals("pcmu/8000")) {
						try {
							if ( trc.active[compID] ) {
								trc.trace(6000064,
									compID|0x1000, callID);
							}
							encoding = Integer.parseInt(rtpValue.toString());
						} catch (NumberFormatException e) {
							if ( trc.active[compID] ) {
								trc.trace(6000065,
									compID|0x1000,
									callID);
							}
							trc.trace(1007584,
								compID|0x100000|0x80000,
								callID);
							// Continue, assume default encoding.
							encoding = pcmu;
						}
						csConnection.sendSetEPParm(endpointID, 1, encoding,
								rtpEncodingValue.toString());
						codecOK = true;
	                    
	                    // If uLAW is not the default codec for this platform then add a
	                    // note to the user about the WVS default codec.
	                    if (isPlatformALaw()) {
							if ( trc.active[compID] ) {
								trc.trace(6000063,
									compID|0x1000, callID);
							}
							trc.trace(1007585,
									compID|0x100000|0x80000,
									callID);
	                    }
	
					}
				}
				
			} catch (CSLinkException e) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000066,
						compID|0x800|0x40000, callID, e.toString());
				}
				messageFactory.putMessage(resp, callID);
				closeSession();
				throw processCSLinkException(e);
			}
			
			// codecOK is true only if at least one pcma/8000 or pcmu/8000 map was found and sent
			// to the endpoint.
			if ( !codecOK ) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000067,
						compID|0x800|0x40000, callID);
				}
				messageFactory.putMessage(resp, callID);
				closeSession();
				throw new PlugInException(
					102,
					"sdp in server response is invalid");
			}
	
			// Set the IP address of the MRCP server from SDP content.
			String address = null;
			address = sdpHandler.getCField();
			if ( address != null ) {
				
				if ( address.startsWith("IN IP4") ||
					address.startsWith("IN IP6") ) {
	
					// Locate SDP media port & IP address
					address = address.substring(6).trim();
					if ( trc.active[compID] ) {
						trc.trace(6000068, compID|0x1000, callID, address);
					}
					if ( address.indexOf('/') != -1 ) {
						if ( trc.activeCE[compID] ) {
							trc.trace(6000069,
								compID|0x800|0x40000, callID, address);
						}
						messageFactory.putMessage(resp, callID);
						closeSession();
						throw new PlugInException(
							102,
							"Unicast IP addresses can not contain TTL values - " + address);
					} else {
						try {
							if ( trc.active[compID] ) {
									trc.trace(6000072, compID|0x1000, callID,
										new Object[] { new Integer(serverPort), address });
							}
							csConnection.sendSetEPParm(endpointID, 2, serverPort, address);
						} catch (CSLinkException csle) {
							if ( trc.activeCE[compID] ) {
								trc.trace(6000073, compID|0x800|0x40000, callID,
                                            csle.toString());
							}
							messageFactory.putMessage(resp, callID);
							closeSession();
							throw processCSLinkException(csle);
						}
					}
				} else {
					if ( trc.activeCE[compID] ) {
						trc.trace(6000070, compID|0x800|0x40000, callID,
								address);
					}
					messageFactory.putMessage(resp, callID);
					closeSession();
					throw new PlugInException(
						102,
						"Connection is not IN IP4 or IN IP6 - " + address);
					}
			} else {
				if ( trc.active[compID] ) {
					trc.trace(60000071, compID|0x800|0x40000, callID);
				}
				messageFactory.putMessage(resp, callID);
				closeSession();
				throw new PlugInException(
					102,
					"sdp connection data field is null");
			}
			
			// Tell MRCP server in-line to turn logging on.
			messageFactory.putMessage(resp, callID);
			// resp has been returned to the pool on every path that reaches here. The set-params
			// request uses a fresh message.
			sendLogTag();
	
			if ( trc.active[compID] ) {
				trc.trace(6000074, compID|0x800|0x8000, callID);
			}
			
		} else {
		 // support == null
			if ( trc.activeCE[compID] ) {
				trc.trace(6000032,
					compID|0x800|0x40000, callID);
			}
			
			throw new PlugInException(
				102,
				"support is null");
			
		}
		
    }
    
	/**
	 * Close this object free any resources.
	 *
	 */
	public void closeSession() {
		
		// The following synchronized block ensures that closeSession is
		// only entered once.
		synchronized(this) {
			// Once closeSessionCalled is set, by this method or by close(), later calls return at
			// once until initSession clears it.
			if ( closeSessionCalled ) {
				if ( trc.active[compID] ) {
					trc.trace(6000152,
							compID|0x800,
							callID);
				}
				return;
			} else {
				closeSessionCalled = true;
			}
		}

		if ( trc.active[compID] ) {
			trc.trace(6000075,
				compID|0x800|0x4000, callID);
		}
	
		// Check to see if this object has been initialised.  If this is not the case
		// there is nothing to close.
		if ( !initialised ) {
			if ( trc.active[compID] ) {
				trc.trace(6000076,
					compID|0x1000, callID);
			}
			return;
		}

		// The order is: cancel the listener, send STOP if a play is running, send TEARDOWN, then
		// close the CS link. Failures in STOP and TEARDOWN are only traced, so the link is always
		// closed.
		if ( eventThreadExists ) {
			eventThreadExists = false;
			messageCentre.cancelGetEvent();
		}
		
		// Best effort to ensure that any outstanding playing/collecting is stopped.
		if ( playInProgress ) {
			try {
				stopTTS();
			} catch (PlugInException pie) {
				if ( trc.active[compID] ) {
					trc.trace(6000125,
						compID|0x1000, callID, pie.getMessage());
				}
			}
		}
		
		// Clear the message parser.
		MessageParser mp = messageCentre.getMessageParser();
		if ( mp != null )
			mp.clearParser();
		
		// Send TEARDOWN RTSP request.
		try {
			RTSPResponseMessage resp = null;
			if ( messageCentre != null ) {
				resp = messageCentre.teardownServerConnection();
			}
			if ( trc.active[compID] ) {
				trc.trace(6000077,
					compID|0x800, callID, resp);
			}
			// Errors here are only traced.
			if ( resp == null ) {
				if ( trc.active[compID] ) {
					trc.trace(6000078,
						compID|0x1000, callID);
				}
			} else if ( resp.getStatusCode() < 200 || resp.getStatusCode() > 299 ) {
				if ( trc.active[compID] ) {
					trc.trace(6000079,
						compID|0x1000, callID);
				}
			}
		} catch (RTSPException rte) {
			if ( trc.active[compID] ) {
				trc.trace(6000080,
					compID|0x1000, callID, rte);
			}
		}
		
		close();

		if ( trc.active[compID] ) {
			trc.trace(6000081,
				compID|0x800|0x8000, callID);
		}
		
	}
	
	/**
	 * Parse config data from initString.
	 */
	private void parseConfig()
		throws PlugInException {
		
		if ( trc.active[compID] ) {
		  trc.trace(6000082,
		      compID|0x1000, callID);
		}

		try {

			// Parse the configuration string.
			Hashtable ht = ConfigParser.parse(null, initString, true);
			// If parsing yields no table, mrcpURI and ipAddress are left as they were, and no
			// error is raised here.
			if ( ht != null ) {

				// Get the URI
				Object o = ht.get(URI);
				// The keys are looked up in lower case. A missing uri gives code 110, and a
				// malformed one gives code 101 below.
				if ( o == null ) {
					// URI is mandatory.
					if ( trc.activeCE[compID] ) {
						trc.trace(6000083,
						compID|0x800|0x40000, callID);
					}
					throw new PlugInException(
						110,
						"No URI specified in initString");
				}
				mrcpURI = new URI(o.toString());

				// A configured media address replaces the one found in the constructor.
				o = ht.get(MEDIA_IP_ADDRESS);
				if ( o != null ) {
					// If specified use the media IP address specified.
					ipAddress = o.toString();
				}
				
			}

			if ( trc.active[compID] ) {
			  trc.trace(6000084,
			      compID|0x1000, callID, mrcpURI);
			}

		} catch (URISyntaxException use) {
		    if ( trc.activeCE[compID] ) {
		        trc.trace(6000085,
		            compID|0x800|0x40000, callID, use.getMessage());
		    }
			throw new PlugInException(
				101,
				"Invalid URI specified in initString - " + use.getMessage());
		}
		
	}

	/**
	 * Returns the next request ID, wrapping back to 1 after the
	 * largest unsigned 32 bit value.
	 */
	private synchronized long generateRequestID() {
		requestID += 1;
		// Request IDs stay in 1..4294967295, the unsigned 32-bit range. The value after 4294967295
		// is 1, so 0 is never issued. This method is synchronized because requests can come from
		// the caller's thread and from the event thread (run reaches stopTTS through
		// closeSession), and the two must not get the same ID.
		if ( requestID > 4294967295L ) {
			requestID = 1;
		}
		return requestID;
	}

	/**
	 * Sends the log tag to the MRCP server in a set-params request.
	 */
	private void sendLogTag() throws PlugInException {

		if ( trc.active[compID] ) {
			trc.trace(6000086, compID|0x1000|0x4000, callID);
		}

		boolean requestSent = false;
		MRCPResponseMessage resp = null;
		String cause = null;

		MRCPRequestMessage msg = messageFactory.getMRCPRequestMessage(callID);
		if ( msg == null ) {
			if ( trc.activeCE[compID] ) {
				trc.trace(6000087, compID|0x800|0x40000, callID);
			}
			throw new PlugInException(6, "MRCP message pool failed to supply a message.");
		}

		long id = generateRequestID();
		if ( trc.active[compID] ) {
			trc.trace(6000088, compID|0x1000|0x2000, callID, id);
		}

		try {
			msg.setMethodName(5);
			msg.setRequestID(id);
			msg.addHeaderField(9, callIDLogTag);
			if ( trc.active[compID] ) {
				trc.trace(6000089, compID|0x1000|0x2000, callID);
			}

			// From here on the message is owned by the message centre.
			requestSent = true;
			// From here on the request belongs to the message centre, so the finally block returns
			// it only if it was never handed to send. Any response is always returned to the pool.
			resp = messageCentre.send(msg);
			if ( resp == null ) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000090, compID|0x800|0x40000, callID);
				}
				closeSession();
				throw new PlugInException(102, "Timeout waiting for response from set-params.");
			}

			long respID = resp.getRequestID();
			if ( respID != id ) {
				if ( trc.activeCE[compID] ) {
					trc.trace(6000091, compID|0x800|0x40000, callID, respID);
				}
				throw new PlugInException(102, "Malformed MRCP response message during set-params.");
			}

			int statusCode = resp.getStatusCode();
			if ( trc.active[compID] ) {
				trc.trace(6000092, compID|0x1000|0x2000, callID, statusCode);
			}
			// Only 2xx is success. If the cause header is absent or unreadable, "Unknown error" is
			// reported.
			if ( statusCode < 200 || statusCode > 299 ) {
				try {
					cause = resp.getValueOfHeaderField(14);
				} catch (InvalidHeaderException ihe) {
					// Fall back to a generic cause below.
				}
				if ( cause == null ) {
					cause = "Unknown error";
				}
				if ( trc.activeCE[compID] ) {
					trc.trace(6000093, compID|0x800|0x40000, callID,
						new Object[] { new Integer(statusCode), cause });
				}
				throw new PlugInException(102, "Set-params failed. Cause: " + cause);
			}
		} catch (InvalidHeaderException ihe) {
			if ( trc.activeCE[compID] ) {
				trc.trace(6000094, compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(ihe));
			}
			throw new PlugInException(6, "MRCP message add header exception: " + ihe);
		} catch (UnsupportedEncodingException uee) {
			if ( trc.activeCE[compID] ) {
				trc.trace(6000095, compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(uee));
			}
			throw new PlugInException(6,
				"Unsupported character encoding encountered during set-params: " + uee);
		} catch (MRCPException mre) {
			if ( trc.activeCE[compID] ) {
				trc.trace(6000096, compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(mre));
			}
			throw new PlugInException(102, "MRCPException encountered during set-params: " + mre);
		} finally {
			if ( !requestSent && msg != null ) {
				messageFactory.putMessage(msg, callID);
			}
			if ( resp != null ) {
				messageFactory.putMessage(resp, callID);
			}
		}

		if ( trc.active[compID] ) {
			trc.trace(6000097, compID|0x1000|0x8000, callID);
		}

	}

	/**
	 * Builds the log tag: the low 32 bits of the call ID, then the high
	 * 32 bits written as a dotted address, then the turn ID.
	 */
	private String formatLogTag(long id, int turn) {
		long low = id & 0xffffffffL;
		// This is a signed shift, so a negative id gives a negative high. The byte masks below
		// still give four fields from 0 to 255.
		long high = id >> 32;
		return low + ":" + ((high & 0xff000000L) >> 24) + "." + ((high & 0xff0000L) >> 16) + "."
			+ ((high & 0xff00L) >> 8) + "." + (high & 0xffL) + "::" + turn;
	}

	/**
	 * Returns whether the platform uses A-law; false if there is no platform
	 * information.
	 */
	private boolean isPlatformALaw() {
		boolean platformALaw;
		if ( platform != null ) {
			platformALaw = platform.isPlatformALaw(trc.active[compID]);
		} else {
			platformALaw = false;
		}
		return platformALaw;
	}

	/**
	 * Method to close the connection this object has to the WVR MRCP CS.
	 */
	private void close() {

		// Stop streaming on the MRCP CS if it is in progress.
		closeSessionCalled = true;
		// closeSessionCalled has just been set, so a closeSession call from the event thread after
		// this point returns without doing anything.
		callStopStreaming();
		
		// Close the socket held by the MessageCentre.
		try {
			if ( trc.active[compID] ) {
			  trc.trace(6000098,
			  compID|0x800, callID);
			}
			if ( messageCentre != null ) {
				messageCentre.closeSocket();
			}
		} catch (IOException ioe) {
			// IOExceptions should not affect the user so we log a message
			// here but let processing continue.
			if ( trc.active[compID] ) {
			  trc.trace(6000099,
				    compID|0x1000, callID, ioe);
			}
		}

		// Tell the CS that we are disconnecting.
		if ( csConnection != null ) {
			// The CS is told about the disconnect before the link is closed. Both calls are made
			// under csConnectionSync so that they do not interleave with stop-streaming sends.
			synchronized (csConnectionSync) {
				csConnection.disconnectCS();
			}
		}
		
		// Flag that this object has not been initialised.
		initialised = false;

		// Close the message centre.
		messageCentre = null;

		// Close the connection to the MRCP CS.
		if ( csConnection != null ) {
			// messageCentre was set to null just before this, so the event loop in run ends at its
			// next check.
			synchronized (csConnectionSync) {
				csConnection.close();
			}
		}
	    
	    if ( trc.active[compID] ) {
	        trc.trace(6000100,
	            compID|0x800|0x8000, callID);
	    }
    
	}
	
    /************************************************************************/
    /*                        methods of Runnable                           */
    /************************************************************************/

	/**
	 * The run method for a separate receiver thread. Loops until it is cancelled,
	 * the speech completes or an error occurs.
	 */
	public void run()  {

		if ( trc.active[compID] ) {
			trc.trace(6000101, compID|0x800|0x4000, callID);
		}
	
		boolean cont = true;

		// The message object that events are received in.
		MRCPEventMessage event = null;

		try {
	
			while (cont) {
	            
				// Check whether close session has set messageCentre to null, this
				// may happen when closeSession is called asynchronously.
				if ( messageCentre == null ) {
					if ( trc.active[compID] ) {
						trc.trace(6000124,
							compID|0x1000, callID);
					}
					return;
				}
                
				// Wait for next event.
				event = messageCentre.getEvent();
				// A null event means nothing arrived. The loop goes back and waits again.
				if ( event == null ) {
					if ( trc.active[compID] ) {
						trc.trace(6000103,
							compID|0x1000, callID);
					}
					continue;
				}
	            
				if ( event instanceof CancelEvent ) {
	                    
					// Flag that MRCPMessageHandler has been stopped.
					if ( trc.active[compID] ) {
						trc.trace(6000104,
							compID|0x800, callID);
					}	               	
					cont = false; 
					continue;
	                    
				}
	                
				if ( event.getEventName() == 2 ) {
	                    
					if ( trc.active[compID] ) {
						trc.trace(6000105,
							compID|0x800, callID);
					}
	                    
					// Obtain speech marker text.
					lastSpeechMarker = event.getValueOfHeaderField(27);
	
					// Record time of last speech marker.
					timeOfLastSpeechMarker = System.currentTimeMillis();
					messageFactory.putMessage(event, callID);
					event = null;
	                    
				} else if ( event.getEventName() == 3 ) {
	                    
					if (trc.active[compID]) {
						trc.trace(6000106, compID|0x800, callID);
					}
	                    
					// Record time that play finished.
					timeSpeechFinished = System.currentTimeMillis();

					// Flag that play is finished.
					playInProgress = false;
	                    
					// Finished all output play.
					cont = false;
					messageFactory.putMessage(event, callID);
					event = null;
	
					synchronized (csConnectionSync) {
						// Flag that play has stopped streaming after this event.
						streamingInProgress = false;
						csConnection.sendStopStreaming(rtseID, false);
					}
	                        
				}

			}
	
		} catch (MRCPException mre) {
			if ( trc.active[compID] ) {
				trc.trace(6000107,
					compID|0x1000, callID, mre);
			}
			if ( event != null ) { messageFactory.putMessage(event, callID); }
			cont = false;

			// Closing this object allows stop streaming to be sent to the
			// MRCP CS.
			closeSession();
		} catch (CSLinkException csle) {
			if ( trc.active[compID] ) {
				trc.trace(6000108,
					compID|0x1000, callID, csle);
			}
			if ( event != null ) { messageFactory.putMessage(event, callID); }
			cont = false;

			// The returned exception is dropped. This call is made only for the user trace it
			// issues for some statuses.
			processCSLinkException(csle);

			// Closing this object allows stop streaming to be sent to the
			// MRCP CS.
			closeSession();
		}

		eventThreadExists = false;
		if ( trc.active[compID] ) {
			trc.trace(6000109,
				compID|0x800|0x8000, callID);
		}
		
	}

    /************************************************************************/
    /*                            other methods                             */
    /************************************************************************/

    /**
     * Stop the rendering of the TTS.
     * 
     * @throws PlugInException if the sending of the STOP message to the MRCP server failed.
     */
    private void stopTTS() throws PlugInException {

        if ( trc.active[compID] ) {
            trc.trace(6000110,
                compID|0x800|0x4000, callID);
        }
        
        // Check to see if plugin is initialised.
        if ( ! initialised ) {            

            // The session is not closed here, and the caller decides what to do. closeSession
            // catches this exception and carries on.
            if ( trc.activeCE[compID] ) {
               trc.trace(6000123,
                   compID|0x800|0x40000,
                   callID);
            }

            // The session is not closed here.
            throw new PlugInException(
                102,
                "MRCP plugin not initialised");
            
        }
        
        // Send MRCP STOP message.
        playInProgress = false;
        // playInProgress is cleared above before STOP is sent. Because of this, closeSession calls
        // on the failure paths below do not call stopTTS again.
        MRCPRequestMessage msg = messageFactory.getMRCPRequestMessage(callID);
        msg.setMethodName(7);
        msg.setRequestID(generateRequestID());

        // Send message.
        MRCPResponseMessage resp = null;
        try {
            if ( trc.active[compID] ) {
               trc.trace(6000111,
                   compID|0x800, callID, msg);
            }
            resp = messageCentre.send(msg);
            if ( trc.active[compID] ) {
              trc.trace(6000112,
                  compID|0x800, callID, resp);
            }
        } catch (UnsupportedEncodingException uee) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000113,
                    compID|0x800|0x40000, callID, uee);
            }
            messageFactory.putMessage(resp, callID);
            closeSession();
            throw new PlugInException(
                102, uee.toString());
        } catch (MRCPException mre) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000114,
                    compID|0x800|0x40000, callID, mre);
            }
            messageFactory.putMessage(resp, callID);
            closeSession();
            throw new PlugInException(
                102, mre.getMessage());
        }

        // Check response.
        if ( resp == null ) {
            if ( trc.activeCE[compID] ) {
                trc.trace(6000115,
					compID|0x800|0x40000, callID);
            }
            closeSession();
            throw new PlugInException(102,
                "Timeout waiting for response to STOP");
        }
        
        int statusCode = resp.getStatusCode(); 
        if (statusCode >= 200 && statusCode <= 299) {
            // Return message to free pool.
            messageFactory.putMessage(resp, callID);
			if ( trc.active[compID] ) {
				trc.trace(6000117, compID|0x800|0x8000, callID);
			}
        } else {
 			if ( trc.activeCE[compID] ) {
				trc.trace(6000116,
					compID|0x800|0x40000, callID, statusCode);
			}
           
			messageFactory.putMessage(resp, callID);
            closeSession();
            throw new PlugInException(
                102,
                "Bad status code in response to STOP - " + statusCode);
        }
        
    }
    
    /************************************************************************/
    /*                      methods of ExtendedTTSPlay                      */
    /************************************************************************/
    
    /**
     * Convert the text to audio and play it.
     * 
     * @param tts The TextToSpeech object.
     * @param pp The play properties.
     * @param turnID used in the log tag
     * @return results.
     */
    public TTSPlayResults play(
        TextToSpeech tts,
        PlayProperties pp,
        int turnID)
		throws PlugInException {

		if ( trc.active[compID] ) {
	        trc.trace(6000118,
				compID|0x800|0x4000, callID);
		}

		// If the turnID has changed since the session was set up, send the
		// new log tag to the MRCP server.
		if ( initialised && turnID != this.turnID ) {
			// The new tag is sent only when a session already exists. Otherwise initSession inside
			// play formats it.
			callIDLogTag = formatLogTag(callID, turnID);
			sendLogTag();
		}
		// turnID is stored before play runs. If play has to re-initialise, initSession then builds
		// the log tag with the new turn.
		this.turnID = turnID;

		lastSpeechMarker = null;
		timeOfLastSpeechMarker = 0;
		timeSpeechFinished = 0;
		// Delegate to the basic play.
		play(tts, pp);

		// Obtain the results and return them.
		if ( trc.active[compID] ) {
			trc.trace(6000119,
				compID|0x800, callID);
		}
	   
		// Example: last marker at 10000 ms and speech finished at 10750 ms gives 750. The marker
		// fields are reset before each play, so they come from this play only.
		long timeToFinish = timeSpeechFinished - timeOfLastSpeechMarker;

		// A negative timeToFinish is possible if for example there are no speech markers
		// in the example:  &lt;speak&gt;WebSphere Voice Response&lt;/speak&gt;
		if ( timeToFinish < 0 ) {
			if ( trc.active[compID] ) {
				trc.trace(6000120, compID|0x1000, callID);
			}
			timeToFinish = 0;
		}

		// Where the text to speech contains no speech marker tags,
		// resetting the timeToFinish to 0 ensures that play completes properly.
		if ( lastSpeechMarker == null ) {
			if ( trc.active[compID] ) {
				trc.trace(6000149, compID|0x1000, callID);
			}
			// Without any marker, the subtraction would be measured from 0 and give roughly the
			// current time. 0 is returned instead.
			timeToFinish = 0;
		}

		TTSPlayResults ttsPlayResults = new TTSPlayResults(
			lastSpeechMarker, timeToFinish);
		
		if ( trc.active[compID] ) {
			trc.trace(6000121,
				compID|0x800|0x8000, callID, ttsPlayResults);
		}
			
		return ttsPlayResults;
		
    }
    
    /**
     * Tries to determine which IP address should be used for the
     * MRCP connection.  This method is only called if there is no 
     * IP address set.
     * <p>The addresses for the local host name are resolved using
     * <code>getAllByName</code>.  If one non-loopback address is
     * returned it is used.  If two addresses are returned and one is
     * the loopback address, the other one is used.  Otherwise a warning
     * is logged and no address is returned.</p>
     *
     * @return ip address to use.
     */
    private String getIPAddress() {
        
        String ip = null;
        
        InetAddress[] addresses = null;
        try {
            
            // Resolve the name of the host the VRE is running on.
            String localhost = InetAddress.getLocalHost().getHostName();
            
            // Get a list of IP addresses for this host.
            addresses = InetAddress.getAllByName(localhost);
            
            // No addresses for this host.
            if (addresses.length == 0) {
                
                if ( trc.active[compID] ) {
                    trc.trace(6000131, compID|0x800|0x40000, callID);
                }
                
                // If there is only one address associated with this host
            } else if (addresses.length == 1) {
                
                // Then if that address is not the loopback address we can use it.
                if (!addresses[0].isLoopbackAddress()) {
                    
                    if ( trc.active[compID] ) {
                        trc.trace(6000133, compID|0x1000, callID);                                   
                    }
                    
                    ip = addresses[0].getHostAddress();
                    
                } else {
                    // Otherwise no address is used.

                    if ( trc.activeCE[compID] ) {
                        trc.trace(6000132,
                            compID|0x800|0x40000, callID);
                    }
                }
                
                // If there are two addresses for this host prefer the
                // non-loopback address.
            } else if (addresses.length == 2) {
                
                // If one of the addresses is the loopback address then we can use
                // the other one.
                if (addresses[0].isLoopbackAddress() != addresses[1].isLoopbackAddress()) {
                    
                    if ( trc.active[compID] ) {
                        trc.trace(6000134, compID|0x1000, callID);                                                       
                    }
                    
                    // Exactly one of the two addresses is the loopback address here, so the other
                    // one is used.
                    if (!addresses[0].isLoopbackAddress()) {
                        ip = addresses[0].getHostAddress();
                    } else {
                        ip = addresses[1].getHostAddress();
                    }
                    
                } else if (addresses[0].isLoopbackAddress()) {

                    // The two agree here, so both addresses are the loopback address.
                    if ( trc.activeCE[compID] ) {
                        trc.trace(6000135,
                            compID|0x800|0x40000, callID);                        
                    }
                    
                } else {
                    
                    // If neither address is the loopback address then we don't know
                    // which address to use - write a warning.                    
                    if ( trc.active[compID] ) {
                        trc.trace(6000136, compID|0x1000, callID);                                       
                    }
                    
                    trc.trace(1007580,
                        compID|0x100000|0x40000, callID);
                }  
                
            } else if (addresses.length > 2) {
                
                // We don't know which address to choose so write a warning.                
                if ( trc.active[compID] ) {
                    trc.trace(6000137, compID|0x1000, callID);                                                       
                }
                
                trc.trace(1007581,
                    compID|0x100000|0x40000, callID);
            }
            
        } catch (UnknownHostException uhe) {
            
            // If an UnknownHostException is thrown by getAllByName
            // then it is most likely that the DNS has not been configured
            // properly.  Return "unknown" and trace the exception.            
            if ( trc.active[compID] ) {
                trc.trace(6000138,
                    compID|0x1000, callID, uhe);
            }
            // initSession passes this value to InetAddress.getByName. If it does not resolve,
            // initialisation ends with a PlugInException.
            ip = "unknown";
            
        }
        
        if ( trc.active[compID] ) {
            trc.trace(6000139, compID|0x1000|0x8000, callID, ip);            
        }
        return ip;
        
    }
    
	/**
	 * Used to send stop streaming if streaming in progress.  A check on
	 * a flag streamingInProgress ensures that stop streaming
	 * is not sent to the CS if streaming is not in progress.
	 */
	private void callStopStreaming() {

		try
		{
			// Clearing the flag before sending means a later close does not send stop streaming a
			// second time.
			if ( streamingInProgress ) {
				if ( trc.active[compID] ) {
					trc.trace(6000150,
							compID|0x1000, callID);
				}
				synchronized (csConnectionSync) {
					// Flag that streaming has stopped.
					streamingInProgress = false;
					csConnection.sendStopStreaming(rtseID, true);
				}
			}
		}
		catch (CSLinkException csle)
		{
			if ( trc.active[compID] ) {
				trc.trace(6000151,
						compID|0x1000, callID, csle);
			}
			processCSLinkException(csle);
		}
                		
	}

	/**
	 * Returns a plugin exception based on the status in the CS link
	 * exception.  Some statuses also log a localised message to the
	 * user via the VRBE trace facility.
	 *
	 * @param	e		the cs link exception from which to return
	 * 					the PlugInException.
	 * 
	 */
	private PlugInException processCSLinkException(CSLinkException e)
	{
        // Statuses 1 and 159 map to code 104. The statuses -1 and -2 map to 102 and also issue an
        // unguarded user trace. Every other status maps to 102.
        switch (e.getStatus())
        {
			case -2:
				trc.trace(1007590,
					compID|0x100000|0x80000
					, callID);
				return new PlugInException(102,e.toString());
			case -1:
				trc.trace(1007589,
					compID|0x100000|0x40000
					, callID);
				return new PlugInException(102,e.toString());
			case 1:
			case 159:
				return new PlugInException(104,e.toString());
			default:
				return new PlugInException(102,e.toString());
        }

	}

}
