/*
 * Connects a voice browser session to an MRCP speech recognition server and drives recognition
 * turns over that connection. initSession must succeed before any other call does real work. It
 * opens a CS link, creates an RTP endpoint, sends an SDP offer in an RTSP setup, checks the
 * server's SDP answer, points the endpoint at the server, then sends the log tag.
 * vxml2CompileGrammar sends each grammar and records a two-way map between DTGrammarItem objects
 * and server grammar IDs; vxml2StartReco lists those IDs in a recognize request, starts audio
 * streaming and hands run() to a pool thread. run() reads server events, queues speech-start
 * notices for getEvent and stores the result body and completion cause, which vxml2GetResult turns
 * into VXML2RecoResult objects. The caller's thread and the event thread share recoState,
 * streamingInProgress, the csConnectionSync lock and keepRunning with the eventThreadSync monitor;
 * closeSession tears everything down once per session.
 */
package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.directtalk.ConfigParser;
import com.ibm.telephony.directtalk.DTASession;
import com.ibm.telephony.directtalk.DTAWaitEventData;
import com.ibm.telephony.directtalk.DTSaveWaveformData;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.Queue;
import com.ibm.telephony.directtalk.RecoAsynchPlugIn;
import com.ibm.telephony.directtalk.RecoParameters;
import com.ibm.telephony.directtalk.Session;
import com.ibm.telephony.directtalk.WaitEventData;
import com.ibm.voice.server.nlsml.NLSMLException;
import com.ibm.voice.server.nlsml.NLSMLInterpretation;
import com.ibm.voice.server.nlsml.NLSMLProcessor;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.wvr.ccxml.CCXStubSession;
import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.DTGrammarID;
import com.ibm.wvr.vxml2.DTGrammarItem;
import com.ibm.wvr.vxml2.PlugInEventData;
import com.ibm.wvr.vxml2.PlugInEvents;
import com.ibm.wvr.vxml2.PropertyValue;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;
import com.ibm.wvr.vxml2.VXML2RecoPlugIn;
import com.ibm.wvr.vxml2.VXML2RecoResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * MRCP PlugIn implementation
 *  
 */

public class MRCPReco extends RecoAsynchPlugIn implements VXML2RecoPlugIn, PlugInEvents, Runnable {
   public static final String copyright = 
      "Licensed Materials - Property of Example Vendor 5724-C35 " +
      "(C) Copyright Example Vendor Corp. 2005 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor Corp.";

   /**
    * The sccs id.
    */
   public static final String sccsid = "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPReco.java, mrcp, Water, updtIY76967 SID=1.58 modified 05/07/04 15:58:12 extracted 05/10/10 11:20:36";

   // trace module
   private static VRBETrace trc = VRBETrace.getInstance();
   // Plugin specific debugging component id
   private static int compID = TraceLevel.getComponentID("MRCPPlugin");
   // Plugin specific logging component id
   private static int loggingCompID = TraceLevel.getComponentID( "MRCPLogging" );

   // Call ID for trace records
   private long callID = 0L;

   // Grammar ID prefix and suffix
   private static final String grammar = "grammar";
   private static final String atStore = "@grammar.store";
   // MRCP server ID
   private static final String WVS_NAME = "WebSphere Voice Server 5.1";
   // ip versions 
   private static final String IP4 = "IP4";
   private static final String IP6 = "IP6";
   
   // initString names
   private static final String URI = "uri";
   /**
    * Optional initString key; when it is absent, initSession falls back to getIPAddress and fails
    * with 102 if that also finds nothing.
    */
   private static final String MEDIA_IP_ADDRESS = "mediaipaddress";
   
   // Default timeout values for communication with the MRCP server.  These will be used if
   // no other values are specified.
   private static final int READ_TIMEOUT_DEFAULT = 5000;  // msecs
   /**
    * In initSession the read timeout becomes the message handler's request timeout and the CS link
    * open timeout, while this write timeout becomes the handler's event timeout.
    */
   private static final int WRITE_TIMEOUT_DEFAULT = 5000; // msecs
   
   // property names - used for overriding the default timeout values
   private static final String UNLOCK_SV = "wvr.mrcp.unlock";
   /**
    * Both timeout properties are read once, in the constructor, as whole milliseconds; a
    * non-numeric, zero or negative value falls back to 5000.
    */
   private static final String READ_TIMEOUT_SV = "wvr.mrcp.read.timeout";
   private static final String WRITE_TIMEOUT_SV = "wvr.mrcp.write.timeout";
   
   /**
    * Grammar request text longer than this is cut to its first 1000 characters before it reaches
    * the logging trace; a 2500-character request logs only characters 0 to 999.
    */
   private static final int LOG_GRAMMAR_MAXIMUM = 1000;
   
   // Only allow WVR to be used with WVS.
   private boolean wvsOnly = true;
   
   // Timeout values
   private int readTimeout = READ_TIMEOUT_DEFAULT;
   private int writeTimeout = WRITE_TIMEOUT_DEFAULT;
   
   // If the media IP address is specified in the default.cff file
   // the ipVersion needs to be determined.
   private String ipVersion = null;
   
   // Init string used for initialising this plugin
   private String initString;

   // IP address to be used for MRCP audio and to be sent to the MRCP server
   private String ipAddress;

   // URI of MRCP server
   private URI mrcpURI;
   
   // Link to CS for the RTP audio path
   private MRCPCSLink csConnection;
   // sync object for csConnection access
   private Object csConnectionSync = new Object();
   // MRCP messsage handler, it has the network connections 
   private MRCPMessageHandler messageCentre; 
   // MRCP message factory object
   private MRCPMessagePool messageFactory;
   // Used to notify msg rx thread to end its run.
   private Object eventThreadSync = new Object();
   // Use this to shut down msg rx thread.
   private boolean keepRunning = true;
   
   // Platform (i.e. Telephony board) specific information object
   private MRCPPlatform platform = null;
   
   // If the platform is AIX
   private boolean platformISAIX = false;
   
   // session object
   private Session session;	
   	
   // current turn ID - used when sending log tag
   private int turnID = 1;	
   
   // log tag = callid + turn ID (scope = 1 call)
   private String callIDLogTag;

   // if SI/quoted mode set on the server
   private boolean sentSIQuouted = false;
   
   // CS link connection ID
   private int rtseID;
   
   // CS link endpoint ID
   private int endpointID;
   
   // Request ID.
   private long requestID = 0L;

   // If speech detected during RECOGNIZE
   private boolean speechStarted;
   
   // If barge-in is enabled
   private boolean bargein;
   
   // barge-in type
   private int bargeinType;
   
   // recognition results
   private InputStream recoResults;
   
   // completion cause
   private int recoStatus;
   
   // Start of recognition
   private long startRecoTime = 0L;

   // Event queue for notifying VRE of speech detection 
   private Queue eventQueue;
   
   // If streaming is started or not
   private boolean streamingInProgress;

   // If the thread that fetches recognize results from the network exists or not.
   // Avoids interrupting this thread whilst it is blocking on a network read.
   private boolean eventThreadExists = false;
   
   // set when close sesssion started so there is no concurrency issues.
   private boolean closeSessionCalled = false;
   
   // Grammar IDs
   private static int grammarCount = 0;
   // Map of DT grammar IDs to MRCP grammar IDs
   private HashMap gidToMRCPID;
   // Map of MRCP grammar IDs to DT grammar IDs
   private HashMap mrcpidToGID;
   
   // save audio property to be set on the server
   private String saveAudioType;
   // save audio filename passed in by the application
   private String saveAudioFilename;
   // save audio boolean
   private boolean saveAudio;
   // endpointed results property to be set on the server
   private boolean endpointed;
   
   // waveform saved as byte array
   private byte[] waveformBytes = null;
   
   // Define recognition processsing state
   private static final int RECO_STATE_IDLE = 1;
   /**
    * recoState moves to RECOGNIZING only after the server accepts the recognize request in
    * vxml2StartReco, and to RECOGNIZED when run() receives the event that carries results.
    */
   private static final int RECO_STATE_RECOGNIZING = 2;
   /**
    * Grammar compile, vxml2StopReco and closeSession all set the state back to IDLE, whatever it
    * was before.
    */
   private static final int RECO_STATE_RECOGNIZED = 3;
   
   // initially in idle state
   private int recoState = RECO_STATE_IDLE;
   
   // whether or not hotword reco allowed
   private boolean hotwordEnabled = false;
  
   // The fixed start of the ECMA function
   private static final String ECMA_FUNC_PROLOGUE = "function evalSI () { var si = ";
   
   // The fixed end of the ECMA function
   private static final String ECMA_FUNC_EPILOGUE = "; return si;}; evalSI ();";
   
   // Initialised but not necessarily initSessioned.
   private boolean initialised;
  
   /**
    * Constructor. 
    */
   public MRCPReco() {
      // The constructor only resets state and reads system properties; no network or CS work
      // happens until initSession, and callID is still 0 for these trace records.
      if (trc.active[compID]) trc.trace( 6001001, compID|0x800, callID);
      
      // set state variables
      speechStarted = false;
      // -1 marks "no completion cause yet"; run() sets a real value only when it can parse one
      // from a result event.
      recoResults = null;
      recoStatus = -1;
      csConnection = null;
      messageCentre = null;
      // The pool is fetched with callID 0 because the session, and so the real call ID, is only
      // known once initSession runs.
      messageFactory = MessageFactory.getTheFactory(callID);
      initString = null;
      initialised = false;
      closeSessionCalled = false;
      rtseID = -1;
      endpointID = -1;
      gidToMRCPID = new HashMap();
      mrcpidToGID = new HashMap();
      // run() on the pool thread puts speech-start events here, and getEvent takes them on the
      // caller's thread.
      eventQueue = new Queue();
      waveformBytes = null;
      recoState = RECO_STATE_IDLE;
      
      // get System Variables
      // if the wvr.mrcp.unlock property is true then MRCP
      // can be used with non WVS servers.
      String unlockProp = System.getProperty( UNLOCK_SV );
      // Only the exact, case-sensitive value "true" lifts the server-name check; "TRUE" or "yes"
      // leave wvsOnly set.
      if (unlockProp != null) {
          if (unlockProp.equals("true")) {
              wvsOnly = false;
          }
      }
      
      // retrieve defined read time out value
      String readTimeoutProp = System.getProperty( READ_TIMEOUT_SV );
      if (readTimeoutProp != null) {
          // For example "abc" throws and falls back to 5000, while "-5" parses and is then
          // replaced by the range check below.
          try {
              readTimeout = Integer.parseInt( readTimeoutProp );
          } catch (NumberFormatException e) {
              if (trc.active[compID]) trc.trace(6001165,compID|0x1000, callID, READ_TIMEOUT_DEFAULT);
              readTimeout = READ_TIMEOUT_DEFAULT;
          }
          // A parsed 0 is also rejected here, so the handler never receives a zero or negative
          // read timeout.
          if (readTimeout <= 0) {
              if (trc.active[compID]) trc.trace(6001166,compID|0x1000, callID, READ_TIMEOUT_DEFAULT);
              readTimeout = READ_TIMEOUT_DEFAULT;
          }
      }

      // retrieve defined write time out value
      String writeTimeoutProp = System.getProperty( WRITE_TIMEOUT_SV );
      if (writeTimeoutProp != null) {
          try {
              writeTimeout = Integer.parseInt( writeTimeoutProp );
          } catch (NumberFormatException e) {
              if (trc.active[compID]) trc.trace(6001167,compID|0x1000, callID, WRITE_TIMEOUT_DEFAULT);
              writeTimeout = WRITE_TIMEOUT_DEFAULT;
          }
          // Same rule as the read timeout: "0" or "-1" parse but are replaced by 5000.
          if (writeTimeout <= 0) {
              if (trc.active[compID]) trc.trace(6001168,compID|0x1000, callID, WRITE_TIMEOUT_DEFAULT);
              writeTimeout = WRITE_TIMEOUT_DEFAULT;
          }
      }
      
      if (trc.active[compID]) trc.trace(6001002,compID|0x800, callID);
   }

   /**
    * Sets up the CS link, the endpoint and the MRCP server connection for this session.
    * @param initString - String parsed using com.ibm.telephony.directtalk.ConfigParser
    * @exception PlugInException
    * @see com.ibm.telephony.directtalk.ConfigParser
    */
   public void initSession(String initString) throws PlugInException {
      if (trc.active[compID]) {
         trc.trace(6001003,compID|0x800|0x4000, callID);
      }

      // Every per-session field is reset first because one instance can serve several sessions;
      // otherwise stale results, endpoints or grammar maps from an earlier call would leak into
      // this one. ipAddress, requestID and turnID are not reset here, so their values carry over
      // unless later code replaces them.
      this.initString = initString;
      speechStarted = false;
      recoResults = null;
      recoStatus = -1;
      csConnection = null;
      messageCentre = null;
      initialised = false;
      rtseID = -1;
      endpointID = -1;
      waveformBytes = null;
      streamingInProgress = false;
      closeSessionCalled = false;
      // Grammar IDs from a previous session name server state that no longer exists, so both maps
      // are emptied together and stay mirror images of each other.
      gidToMRCPID.clear();
      mrcpidToGID.clear();
      eventQueue.clear();
      startRecoTime = 0L;
      recoState = RECO_STATE_IDLE;
      sentSIQuouted = false;
      hotwordEnabled = false;

      // support comes from the base class; when it is null nothing is set up, and the method ends
      // with PlugInException 102 at the bottom.
      if (support != null) {
         // support should be a Session object
         // so it contains the call id.
         if (support instanceof Session) {
             session = (Session) support;
             // From here on every trace record, pool call and message handler call carries the
             // session's real call ID.
             callID = session.getCallID();
         }
                  
         // platformISAIX is set when support, or the real session behind a CCXStubSession, is a
         // DTASession. Only then is an MRCPPlatform created, and without one isPlatformALaw always
         // answers false, so the SDP offers pcmu.
         if (((Object) support) instanceof DTASession) {
             platformISAIX = true;
         } else if (((Object) support) instanceof CCXStubSession) {
             Object realSession = ((CCXStubSession) (Object) support).getRealSession();
             if (realSession instanceof DTASession) {
                 platformISAIX = true; 
             }
         }

         if (platformISAIX) {
            // Prosa (IBM VR AIX) specific functionality
            platform = new MRCPPlatform();
         }

         // create this here for setting the log tag
         callIDLogTag = formatLogTag( callID, turnID );
         
         // A new handler is made for each session and then carries every request, response and
         // event of that session.
         messageCentre = new MRCPMessageHandlerImpl(callID);
         messageCentre.setRequestTimeout(readTimeout);
         messageCentre.setEventTimeout(writeTimeout);
         
         // Initialise the plugin with settings in the initString
         parseConfig();

         // A MediaIPAddress from the initString wins; only when no address has been set is the
         // local host looked up.
         if (ipAddress == null) {
        	// try to get it from java
        	ipAddress = getIPAddress();
        	if (trc.active[compID]) trc.trace(6001180,compID|0x1000, callID, ipAddress);
        	
        	if (ipAddress == null) {
        		if (trc.activeCE[compID]) trc.trace(6001194,compID|0x800|0x40000, callID, ipAddress);
                // Thrown before any CS or server resource is opened, so there is nothing to
                // release.
                throw new PlugInException(102, "No valid IP address can be found.  Set MediaIPAddress in default.cff file.");
        	}
         }
         
         // figure out what IP version to use.
         try {
           // A host name is resolved here, and one that cannot be resolved fails with 102. The
           // result only picks "IP4" or "IP6" for the o= and c= lines.
           InetAddress ia = InetAddress.getByName( ipAddress );
           
           // The resolved address only chooses the IP4 or IP6 label; the string in ipAddress, not
           // the resolved form, goes into the SDP.
           if (ia instanceof Inet4Address) {
               ipVersion = IP4;
           } else if (ia instanceof Inet6Address) {
               ipVersion = IP6;
           } else {
               if (trc.active[compID]) trc.trace(6001181,compID|0x1000, callID);
               ipVersion = IP4;
           }
         } catch (UnknownHostException uhe) {
             if (trc.activeCE[compID]) trc.trace(6001182,compID|0x800|0x40000, callID, uhe.getMessage());
             throw new PlugInException(102, "IPAddress can not be resolved. " + VXML2BrowserLauncher.getStackTrace(uhe));
         }
         
         if (trc.active[compID]) trc.trace(6001192, compID|0x1000, callID, ipVersion);
         
         // Both stay zero until the endpoint below supplies the real ports.
         int rtpPort = 0;
         int rtcpPort = 0;
         // Use CS link to establish data connection
         // First connect to CS.
         try {
        	 // The CS link is opened with the read timeout; a null link or a failed connect ends
        	 // setup with an exception.
        	 csConnection = MRCPCSLink.open(readTimeout, session);
        	 if (csConnection == null) {
                 if (trc.activeCE[compID]) trc.trace(6001137,compID|0x800|0x40000, callID);
                 throw new PlugInException(102, "Failed to initialise MRCPCSLink");
        	 }
        	 // rtseID names this CS connection and is needed later to start and stop streaming.
        	 rtseID = csConnection.connectToCS(1);
             if (trc.active[compID]) trc.trace(6001004,compID|0x1000, callID, rtseID);
         } catch (CSLinkException e) {
             if (trc.activeCE[compID]) trc.trace(6001005,compID|0x800|0x40000, callID, e);
             // close() is called directly because initialised is still false, and closeSession
             // would return before its teardown; close() also marks the session closed, so a later
             // closeSession does nothing.
             close();
             throw processCSLinkException( e );
         }

         // connected to CS, now create an endpoint.
         try {
        	 // The endpoint supplies the local RTP and RTCP ports, which are offered to the server
        	 // in the SDP m= line and in the setup request.
        	 CSEndPoint ep = csConnection.sendCreateEP(3, rtseID);
        	 if (ep == null) {
                 if (trc.activeCE[compID]) trc.trace(6001138,compID|0x800|0x40000, callID);
                 close();
                 throw new PlugInException(102, "Failed to create endpoint");
        	 }
        	 // endpointID is used by every later endpoint call: payload maps, destination, enable
        	 // and the start of streaming.
        	 endpointID = ep.getId();
        	 rtpPort = ep.getRTPPort();
        	 rtcpPort = ep.getRTCPPort();
             if (trc.active[compID]) trc.trace(6001006,compID|0x1000, callID, endpointID);
         } catch (CSLinkException e) {
             if (trc.activeCE[compID]) trc.trace(6001007,compID|0x800|0x40000, callID, e.toString());
             close();
             throw processCSLinkException( e );
         }

         // Holds the RTP payload type offered: "8" with pcma/8000 when the platform reports A-law,
         // otherwise "0" with pcmu/8000.
         String alaw = null;   
         // Now got the CS connection ID and endpoint, so send setup to MRCP server.
         // First create the SDP.
         SDPHandler sdpHandler = new SDPHandler(callID);
         long timestamp = System.currentTimeMillis();
         sdpHandler.setVField("0");		  // version field
         // o= field set with id = timestamp, ver = id
         sdpHandler.setOField("dtuser " + timestamp + " " + timestamp + " IN " + ipVersion + " " + ipAddress);
         sdpHandler.setSField("-");     // session name
         sdpHandler.setIField("WebSphere Voice Response MRCP Client");
         sdpHandler.setCField("IN " + ipVersion + " " + ipAddress);
         if (isPlatformALaw()) {
            // With RTP port 5004 the media line reads "audio 5004 RTP/AVP 8".
            sdpHandler.setMField("audio " + rtpPort + " RTP/AVP 8");
            alaw = "8";
            sdpHandler.setRTPMap(alaw, "pcma/8000");
         } else {
            sdpHandler.setMField("audio " + rtpPort + " RTP/AVP 0");
            alaw = "0";
            sdpHandler.setRTPMap(alaw, "pcmu/8000");
         }
         byte[] sdpMessage;
         RTSPResponseMessage response;
         try {
            sdpMessage = sdpHandler.createSDPMessage();
            if (trc.active[compID]) trc.trace(6001008,compID|0x1000, callID);
            // Set before the setup request so that failures from here on can go through
            // closeSession, which also tears down the server connection before calling close().
            initialised = true; // we have now done some useful initialising but this may not be enough...
            response = 
               messageCentre.setupServerConnection(mrcpURI, rtpPort, rtcpPort,
                  "application/sdp", sdpMessage);
            if (trc.active[compID]) trc.trace(6001009,compID|0x1000, callID, response);
         } catch (MalformedURLException murle) {
             if (trc.activeCE[compID]) trc.trace(6001010,compID|0x800|0x40000, callID, murle.getMessage());
             close();
             throw new PlugInException(102, murle.getMessage());
         } catch (MRCPException mrcpe) {
             if (trc.activeCE[compID]) trc.trace(6001011,compID|0x800|0x40000, callID, mrcpe.getMessage());
             closeSession();
             throw new PlugInException(102, mrcpe.getMessage());
         } catch (UnsupportedEncodingException uee) {
             if (trc.activeCE[compID]) trc.trace(6001012,compID|0x800|0x40000, callID, uee.getMessage());
             closeSession();
             throw new PlugInException(102, uee.getMessage());
         }
            
         // Getting no response at all is treated as a setup failure.
         if (response == null) {
             if (trc.activeCE[compID]) trc.trace(6001013,compID|0x800|0x40000, callID);
             close();
             throw new PlugInException(102, "Failed to setup MRCP Server connection");
         }

         // Any status outside 200 to 299 fails the session; the response is returned to the pool
         // first, because closeSession does not release it.
         if (response.getStatusCode() < 200 || response.getStatusCode() > 299) {
             if (trc.activeCE[compID]) trc.trace(6001014,compID|0x800|0x40000, callID, new Object[]{new Integer(response.getStatusCode()),response.getReasonPhrase()});
             messageFactory.putMessage(response, callID);
             closeSession();
             throw new PlugInException(102, "Failed to setup MRCP Server connection - " + response.getReasonPhrase());
         }

         int mrcpServerPort = -1; 
         try {
            // parse the returned headers 
            String rtpServerPortString = null;
            // The transport header is split on ';' and only the server_port token is used. For
            // "RTP/AVP;unicast;client_port=5004-5005;server_port=8051-8052" the token gives
            // "8051-8052", the range strip gives "8051", and the odd check lowers it to 8050. With
            // no server_port token the port stays -1; with several, the last one wins.
            String transport = response.getValueOfHeaderField(1);
            if (trc.active[compID]) trc.trace(6001032,compID|0x1000, callID, transport);
            // search through the fields looking for server_port
            if (transport != null) {
               StringTokenizer st = new StringTokenizer(transport, ";");
               while (st.hasMoreTokens()) {
                  String thisField = st.nextToken();

                  if (thisField != null) {
                     if (thisField.startsWith("server_port")) {
                        // skip "server_port="
                        rtpServerPortString = thisField.substring(12);
                        if (trc.active[compID]) trc.trace(6001033,compID|0x1000, callID, rtpServerPortString);

                        // Strip any range suffix, e.g. 8050-0 becomes 8050.
                        int pos = -1;
                        if ((pos=rtpServerPortString.indexOf('-')) != -1) {
                           if (trc.active[compID]) trc.trace(6001034,compID|0x1000, callID);
                           rtpServerPortString = rtpServerPortString.substring(0,pos);
                        }
                        try {
                           // A non-numeric port such as "abc" closes the session and fails with
                           // 102.
                           mrcpServerPort = Integer.parseInt(rtpServerPortString);
                        } catch (NumberFormatException nfe) {
                            if (trc.activeCE[compID]) trc.trace(6001035,compID|0x800|0x40000, callID, nfe.getMessage());
                            closeSession();
                            throw new PlugInException(102, "Invalid rtp server_port - " + rtpServerPortString);
                        }
                        // The server RTP port must be even as the RTCP port
                        // is the next port up from this.
                        if ((mrcpServerPort % 2) == 1) {
                           if (trc.active[compID]) trc.trace(6001036, compID|0x800, callID, mrcpServerPort);
                           // If its odd, adjust to be its rtp port and not rtcp port.
                           mrcpServerPort--;
                        }
                     }
                 
                  }
               } // of while tokenizer has more tokens
            } // of if transport not null
            if (trc.active[compID]) trc.trace(6001015, compID|0x1000, callID, mrcpServerPort);
         } catch (RTSPException rtspe) {
            if (trc.activeCE[compID]) trc.trace(6001016,compID|0x800|0x40000, callID, rtspe.getMessage());
            messageFactory.putMessage(response, callID);
            closeSession();
            throw new PlugInException(102, rtspe.getMessage());
         }
         
         try {
             if (trc.active[compID]) trc.trace(6001017,compID|0x1000, callID);
            // clear out the old sdp handler object
            sdpHandler.clear();
            // The same handler object is reused to parse the server's SDP answer; a response
            // without a body fails with 102.
            if (response.getContent() != null) {
         	   sdpHandler.parse(response.getContent());   // parse from bytes            	   
            } else {
                if (trc.activeCE[compID]) trc.trace(6001164,compID|0x800|0x40000, callID);
                messageFactory.putMessage(response, callID);
                closeSession();
                throw new PlugInException(102, "Server response to SETUP has no SDP content");
            }
         } catch (UnsupportedEncodingException uee) { 
             if (trc.activeCE[compID]) trc.trace(6001018,compID|0x800|0x40000, callID, uee.getMessage());
            messageFactory.putMessage(response, callID);
            closeSession();
            throw new PlugInException(102, uee.getMessage());
         }            

         // The s= line of the answer must start with WVS_NAME unless the unlock property was
         // "true". The second trace record is written whether or not tracing is active.
         if (wvsOnly && !sdpHandler.getSField().startsWith(WVS_NAME)) {
             // Only allow WVR to be used with WVS unless unlocked.
             if (trc.activeCE[compID]) trc.trace(6001019,compID|0x800|0x40000, callID, new Object[] { sdpHandler.getSField(), WVS_NAME });
             trc.trace(1007560, compID|0x100000|0x40000, callID, WVS_NAME);
             messageFactory.putMessage(response, callID);
             closeSession();
             throw new PlugInException(102, "WVR can only be used with " + WVS_NAME);
         }

         // check if response is consistent...

         // a=rtpmap check if pcma/8000 or pcmu/8000 is supported
         // and use the same payload value that the server chose.
         boolean aokay = false;
         if (trc.active[compID]) trc.trace(6001021,compID|0x1000, callID);           

         Enumeration keys = null;
         Enumeration values = null;
         int alawInt = 0;
         int ulawInt = 0;

         // Without any a=rtpmap entries no audio format can be agreed, so setup fails.
         if (sdpHandler.getRTPMaps() == null) {
             if (trc.activeCE[compID]) trc.trace(6001139,compID|0x1000|0x40000, callID);
             messageFactory.putMessage(response, callID);
             closeSession();
             throw new PlugInException(102, "Invalid sdp from server - no rtp maps specified");
         }
         
         try {
            // keys() and elements() are walked in step. This relies on both listing the map's
            // entries in the same order, so each payload number pairs with its encoding name.
            keys = sdpHandler.getRTPMaps().keys();
            values = sdpHandler.getRTPMaps().elements();
            while (values.hasMoreElements()) {
               Object thisValue = values.nextElement();
               Object thisKey = keys.nextElement();
               // Each pcma/8000 or pcmu/8000 entry is pushed to the endpoint with the server's
               // payload number, so if the server lists both, both are set. A format that differs
               // from what the platform uses is only traced, not rejected.
               if (thisValue.toString().equals("pcma/8000")) {
                  aokay = true;
                  try {
                     if (trc.active[compID]) trc.trace(6001151,compID|0x1000, callID);
                     alawInt = Integer.parseInt(thisKey.toString());
                  } catch (NumberFormatException nfe) {
                     if (trc.active[compID]) trc.trace(6001152,compID|0x1000|0x80000, callID);
                     trc.trace(1007561, compID|0x100000|0x80000, callID);
                     // A payload number that is not an integer falls back to 8 for pcma; the pcmu
                     // branch below falls back to 0 in the same way.
                     alawInt = 8;
                  }
                  // set the rtp map in the endpointID
                  csConnection.sendSetEPParm(endpointID, 1, alawInt, thisValue.toString());
                  // Platform specific alaw audio path check.
                  if (!isPlatformALaw()) {
                     if (trc.active[compID]) trc.trace(6001022,compID|0x1000, callID);
                     trc.trace(1007562, compID|0x100000|0x80000, callID);
                  }
               } else if (thisValue.toString().equals("pcmu/8000")) {
                  aokay = true;
                  try {
                     if (trc.active[compID]) trc.trace(6001153,compID|0x1000, callID);
                     ulawInt = Integer.parseInt(thisKey.toString());
                  } catch (NumberFormatException nfe) {
                     if (trc.active[compID]) trc.trace(6001154,compID|0x1000, callID);
                     trc.trace(1007563, compID|0x100000|0x80000, callID);
                     ulawInt = 0;
                  }
                  // set the rtp map in the endpointID
                  csConnection.sendSetEPParm(endpointID, 1, ulawInt, thisValue.toString());
                  // Platform specific alaw audio path check.
                  if (isPlatformALaw()) {
                     if (trc.active[compID]) trc.trace(6001023,compID|0x1000, callID);
                     trc.trace(1007564, compID|0x100000|0x80000, callID);
                  }
               }
            }
         } catch (CSLinkException cse) {
            if (trc.activeCE[compID]) trc.trace(6001155,compID|0x800|0x40000, callID, cse.toString());
            messageFactory.putMessage(response, callID);
            closeSession();
            throw processCSLinkException( cse  );
         }

         // aokay stays false only when neither pcma/8000 nor pcmu/8000 was listed.
         if (!aokay) {
             if (trc.activeCE[compID]) trc.trace(6001024,compID|0x800|0x40000, callID);
             messageFactory.putMessage(response, callID);
             closeSession();
             throw new PlugInException(102, "sdp in server response is invalid");
         }

         // c=connection field: did they send a usable address?
         String conn = sdpHandler.getCField();
         if (conn != null) {
            String expectip = "IN IP4";
            if (!conn.startsWith(expectip)) {
               expectip = "IN IP6";
               if (!conn.startsWith(expectip)) {
                   if (trc.activeCE[compID]) trc.trace(6001142,compID|0x800|0x40000, callID, conn);
                   messageFactory.putMessage(response, callID);
                   closeSession();
                   throw new PlugInException(102, "Connection is not IN IP4 or IN IP6 - " + conn);
               }
            }
            // else it went well, continue but note their connection address
            String theirAddress = conn.substring(expectip.length()).trim();
            if (trc.active[compID]) trc.trace(6001140,compID|0x1000, callID, theirAddress);

            if (theirAddress.indexOf('/') != -1) {
                if (trc.activeCE[compID]) trc.trace(6001141,compID|0x800|0x40000, callID, theirAddress);
                messageFactory.putMessage(response, callID);
                closeSession();
                throw new PlugInException(102, "Unicast IP addresses can not contain TTL values - "+theirAddress);
            }
            // patch up the stream
            try {
               if (trc.active[compID]) {
                   trc.trace(6001025,compID|0x1000, callID, new Object[] { new Integer(mrcpServerPort), theirAddress });
               }
               // Tell CS where we will send our data to.
               csConnection.sendSetEPParm(endpointID, 2, mrcpServerPort, theirAddress);
            } catch (CSLinkException cse) {
               if (trc.activeCE[compID]) trc.trace(6001026,compID|0x800|0x40000, callID, cse.toString());
               messageFactory.putMessage(response, callID);
               closeSession();
               throw processCSLinkException( cse );
            }
         } else {
             if (trc.activeCE[compID]) trc.trace(6001143,compID|0x800|0x40000, callID);
             messageFactory.putMessage(response, callID);
             closeSession();
             throw new PlugInException(102, "sdp connection data field is null");
         }         

         // finished with this - push it back
         messageFactory.putMessage(response, callID);

         // works okay so send the log tag request
         sendLogTag();
         
         if (trc.active[compID]) trc.trace(6001027,compID|0x800|0x8000, callID);    
      } else {
          if (trc.activeCE[compID]) trc.trace(6001161,compID|0x800|0x40000, callID);
          throw new PlugInException(102, "support is null");
      }
   }

   /**
    * Close session.
    */
   public synchronized void closeSession() {
       // Only close the session once; the message receive thread
       // can also call this after an error.
       
       if (closeSessionCalled) {            
           if (trc.active[compID]) trc.trace( 6001204, compID|0x800, callID);
           return;
       } else {
           // The flag is set before any work, and close() sets it too, so a second call from the
           // event thread or from the caller returns at once; only initSession clears it.
           closeSessionCalled = true;
       }
       
       if (trc.active[compID]) trc.trace(6001028,compID|0x800|0x4000, callID);
       gidToMRCPID.clear();
       mrcpidToGID.clear();
       
       // State is reset even when nothing was initialised, so later calls see an idle plug-in with
       // hotword off.
       recoState = RECO_STATE_IDLE;
       hotwordEnabled = false;
       
       // Before initialised is set, initSession's failure paths call close() directly, so there is
       // no server connection to tear down here.
       if (!initialised) {
          if (trc.active[compID]) trc.trace(6001029,compID|0x1000, callID);
          return;
       }

       // Cancelling the pending event read lets run() leave its blocking read and end; the flag is
       // cleared first so other paths do not cancel again.
       if (eventThreadExists) {
          eventThreadExists = false;
          messageCentre.cancelGetEvent();
       }
       
       // Discards any partly parsed message before the teardown exchange.
       MessageParser parser = messageCentre.getMessageParser();
       if (parser != null) {
          parser.clearParser();
       }

       RTSPResponseMessage teardownResponse = null;
       try {
           // Teardown problems, including an error status, are only traced; close() runs
           // afterwards in every case, so the socket and CS resources are released.
           if (messageCentre != null) {
               teardownResponse = messageCentre.teardownServerConnection();
           }
           if (trc.active[compID]) trc.trace(6001030,compID|0x1000, callID, teardownResponse);
           if (teardownResponse == null) {
               if (trc.active[compID]) trc.trace(6001031,compID|0x1000, callID);
           } else if (teardownResponse.getStatusCode() < 200 || teardownResponse.getStatusCode() > 299) {
                if (trc.active[compID]) trc.trace(6001146,compID|0x1000, callID);
           }
       } catch (RTSPException rtspe) {
           if (trc.active[compID]) trc.trace(6001147,compID|0x1000, callID, rtspe);
       }

       close();
       if (trc.active[compID]) trc.trace(6001148,compID|0x800|0x8000, callID);
   }
   
   /**
    * Order matters. Streaming is stopped while csConnection still exists, then the server socket
    * is closed, then the CS link is disconnected and closed under csConnectionSync so that no
    * event-thread CS call runs at the same moment. Setting messageCentre to null also makes run()
    * stop at its next loop check.
    */
   private void close() {
       closeSessionCalled = true;
       callStopStreaming();
       
       try {
           if (trc.active[compID]) trc.trace( 6001149, compID|0x800, callID);
           if (messageCentre != null) {
               messageCentre.closeSocket();
           }
       } catch (IOException ioe) {
           if (trc.active[compID]) trc.trace(6001150,compID|0x1000, callID, ioe);
       }
       
       if (csConnection != null) {
          synchronized(csConnectionSync) {
             // Disconnect from CS and close the handle to CS.
             csConnection.disconnectCS();
          }
       }
       
       // From here on vxml2StartReco, vxml2CompileGrammar, vxml2GetResult, getEvent and
       // notifyDonePlay act as if no session existed.
       initialised = false;
       messageCentre = null;
       
       if (csConnection != null) {
          synchronized(csConnectionSync) {
             csConnection.close();
          }
       }
       
       recoResults = null;
       csConnection = null;
       waveformBytes = null;

       if (trc.active[compID]) trc.trace(6001038,compID|0x800|0x8000, callID);
   }
   
   /**
    * This method is called after a successful compileGrammar Method call. It starts the reco.
    * @param grammars - DTGrammarItem[] Array of loaded grammars
    * @param recoParms - HashMap Hash of keys and values for the reco parameters
    * @param bargein - boolean Is barge-in enabled?
    * @param  bargeinType - int What kind of barge-in is used
    * @see com.ibm.wvr.vxml2.DTGrammar
    */
   public void vxml2StartReco(DTGrammarItem[] grammars, HashMap recoParms, boolean bargein, int bargeinType) throws PlugInException {
      
      // Kept for the logging trace at the end; it holds the request text only once a request has
      // been built.
      String recoRequest = "";
      if (trc.active[compID]) {
         trc.trace(6001039,compID|0x800|0x4000, callID);
      }
      
      if (initialised) {
         
         this.bargeinType = bargeinType;
         this.bargein = bargein;
         // Writes "1" or "0" to session variable 546, matching the barge-in flag, before anything
         // is sent.
         if (bargein == true) {
            
            if (trc.active[compID]) trc.trace(6001197, compID|0x1000, callID);
            session.setSV(546, 4, "1");
         } else {
            
            if (trc.active[compID]) trc.trace(6001202, compID|0x1000, callID);
            session.setSV(546, 4, "0");
         }
         speechStarted = false;
         boolean recoReqSent = false;
         MRCPResponseMessage response = null;
         String errorCause = null;
         
         float confidencelevel = 0.0F;
         long timeout = 0L;
         long incompletetimeout = 0L;
         long completetimeout = 0L;
         String maxnbest = null;
         boolean bargeinProperty = false;
         float sensitivity = 0.0F;
         float speedvsaccuracy = 0.0F;
         long maxspeechtimeout = 0L;
         
         // Every key read below must be present in recoParms as a PropertyValue wrapping the exact
         // type cast here. A missing key gives a NullPointerException and a different type gives a
         // ClassCastException, both before any CS or server call.
         timeout = ((Long)((PropertyValue)recoParms.get("timeout")).obj).longValue();
         
         incompletetimeout = ((Long)((PropertyValue)recoParms.get("incompletetimeout")).obj).longValue();
         
         completetimeout = ((Long)((PropertyValue)recoParms.get("completetimeout")).obj).longValue();
         
         maxnbest = ((Long)((PropertyValue)recoParms.get("maxnbest")).obj).toString();
         
         confidencelevel = ((Float)((PropertyValue)recoParms.get("confidencelevel")).obj).floatValue();
         
         bargeinProperty = ((Boolean)((PropertyValue)recoParms.get("bargein")).obj).booleanValue();
         
         sensitivity = ((Float)((PropertyValue)recoParms.get("sensitivity")).obj).floatValue();
         
         speedvsaccuracy = ((Float)((PropertyValue)recoParms.get("speedvsaccuracy")).obj).floatValue();
         
         maxspeechtimeout = ((Long)((PropertyValue)recoParms.get("maxspeechtimeout")).obj).longValue();
         saveAudio = ((Boolean)((PropertyValue)recoParms.get("com.ibm.speech.asr.saveaudio")).obj).booleanValue();
         saveAudioType = (String)((PropertyValue)recoParms.get("com.ibm.speech.asr.saveaudiotype")).obj;
         endpointed = ((Boolean)((PropertyValue)recoParms.get("com.ibm.speech.asr.endpointed")).obj).booleanValue();
         // this is a raw property so get() the property not .obj
         saveAudioFilename = (String)recoParms.get("saveaudiofilename");

         if (trc.active[compID]) {
            trc.trace(6001040, compID|0x1000|0x2000,callID,
                  new Object[] { new Long(timeout),
                                 new Long(incompletetimeout),
                                 new Long(completetimeout),
                                 maxnbest,
                                 new Float(confidencelevel),
                                 new Boolean(bargeinProperty),
                                 new Float(sensitivity),
                                 new Float(speedvsaccuracy),
                                 new Long(maxspeechtimeout),
                                 new Boolean(bargein),
                                 new Integer(bargeinType),
                                 new Boolean(saveAudio),
                                 saveAudioType,
                                 new Boolean(endpointed),
                                 saveAudioFilename
                                 });
         }
         
         // make sure endpoint is enabled (ie. able to 
         // send/rx data to/from the RTP resource on CS).
         try {
        	 // The endpoint is enabled before streaming starts so that audio can flow to and from
        	 // its RTP resource; a failure closes the session.
        	 csConnection.sendEnableEP(endpointID);
         } catch (CSLinkException e) {
            if (trc.activeCE[compID]) trc.trace(6001041,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(e));
            closeSession();
            throw processCSLinkException( e );
         }

         // Now start streaming data to the MRCP server
         try {
            // The flag is set before the call so that callStopStreaming and close() still try to
            // stop streaming if the start throws.
            streamingInProgress = true;
            csConnection.sendStartStreaming(rtseID, endpointID);
         } catch (CSLinkException e) {
            if (trc.activeCE[compID]) trc.trace(6001049,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(e));
            closeSession();
            throw processCSLinkException( e );
         }
         
         // From here on a failure stops streaming but leaves the session open, unlike the CS
         // failures above.
         MRCPRequestMessage recoRequestMessage = messageFactory.getMRCPRequestMessage(callID);
         if (recoRequestMessage == null) {
            if (trc.activeCE[compID]) trc.trace(6001042,compID|0x800|0x40000, callID);
            callStopStreaming(); // just to make sure.
            throw new PlugInException(6,"MRCP message pool failed to supply a message.");
         }
         
         // Each request gets a fresh ID, and the reply is accepted only if it echoes this same ID.
         long recoRequestID = generateRequestID();

         if (trc.active[compID]) {
            trc.trace(6001043, compID|0x1000|0x2000, callID, recoRequestID);               
         }
         
         try {

            // clear out any old queued messages
            messageCentre.clearEventQueue();
            messageCentre.clearResponseQueue();
            
            // convert them into non decimal format from 0-100
            int constish = (int)(confidencelevel * 100.0F);
            int sensitivityish = (int)(sensitivity * 100.0F);                    
            int speedish = (int)(speedvsaccuracy * 100.0F);
            
            recoRequestMessage.setMethodName(1);
            recoRequestMessage.setRequestID(recoRequestID);                                    
            recoRequestMessage.addHeaderField(36, Integer.toString(constish));
            recoRequestMessage.addHeaderField(37, Integer.toString(sensitivityish));
            recoRequestMessage.addHeaderField(38, Integer.toString(speedish));
            recoRequestMessage.addHeaderField(39, maxnbest);
            recoRequestMessage.addHeaderField(40, Long.toString(timeout));
            recoRequestMessage.addHeaderField(41, Long.toString(maxspeechtimeout));                     
            // Header 44 is added only when barge-in is on; header 52 is added only when barge-in
            // type is 14 or 99, the same condition that later sets hotwordEnabled.
            if (bargein == true) {
               recoRequestMessage.addHeaderField(44, "false");
            }
            
            // Determine if this is a hotword reco request or not
            if (
                (bargein == true) && 
                (bargeinType == 14 || bargeinType == 99)
            ) {
               recoRequestMessage.addHeaderField(52, "hotword");
            }
            // Timeouts go out as plain millisecond counts, e.g. completetimeout 1500 as "1500".
            recoRequestMessage.addHeaderField(45, Long.toString(completetimeout));
            recoRequestMessage.addHeaderField(46, Long.toString(incompletetimeout));
            if (saveAudio) {
               recoRequestMessage.addHeaderField(50, "true");
            }
            recoRequestMessage.addHeaderField(3, "text/uri-list");

            // Only grammars found in gidToMRCPID, looked up by the DTGrammarItem passed in, are
            // listed. When none map, gidString stays null: no request is sent, recoState is
            // unchanged, and the method returns normally with streaming already started.
            boolean bfirst = true;
            String gidString = null;
            int gidCount = grammars.length;
            for (int i = 0;  i < gidCount; ++i) {
               String mrcpGid = (String)gidToMRCPID.get(grammars[i]);
               
               if (mrcpGid != null) {

                  // separate each grammar reference with \r\n
                  if (bfirst) {
                     gidString = "session:" + mrcpGid;
                     bfirst = false;
                  } else {
                     gidString = gidString + "\r\nsession:" + mrcpGid;
                  }
               }
            }
            if (gidString != null) {
               if (trc.active[compID]) trc.trace(6001044, compID|0x1000|0x2000, callID, gidString);               
               recoRequestMessage.setContent(gidString);
               
               recoRequest = recoRequestMessage.toString();
               if (trc.active[compID]) trc.trace(6001045, compID|0x1000|0x2000, callID);               
               recoReqSent = true;
               
               // Start time for the reco latency log mark.
               startRecoTime = System.currentTimeMillis();
               // A null result is treated as a timeout and closes the whole session.
               response = messageCentre.send(recoRequestMessage);    

               if (response == null) {
                  if (trc.activeCE[compID]) trc.trace(6001046,compID|0x800|0x40000, callID);
                  closeSession();
                  throw new PlugInException(102, "Timeout waiting for response from recognize.");
               }
              
               long requestIDFromResponse = response.getRequestID();
               // A response carrying another request ID stops streaming and fails this call, but
               // the session stays open.
               if (requestIDFromResponse != recoRequestID) {
                   if (trc.activeCE[compID]) trc.trace(6001047,compID|0x800|0x40000, callID, requestIDFromResponse);
                   callStopStreaming();
                   throw new PlugInException(102, "Malformed MRCP response message during recognize.");
               }
              
               int statusCode = response.getStatusCode();
               if (trc.active[compID]) trc.trace(6001048, compID|0x1000|0x2000, callID, statusCode);
               
               // The cause comes from header 14 when present, otherwise from
               // MRCPStatusCodes.describeStatusCode; a missing header just leaves it to that
               // fallback.
               if (statusCode < 200 || statusCode >= 300) {
                  try {
                     errorCause = response.getValueOfHeaderField(14);
                  } catch (InvalidHeaderException ihe) {
                  }
                  if (errorCause == null) {
                     errorCause = MRCPStatusCodes.describeStatusCode(statusCode);
                  }
                  if (trc.activeCE[compID]) trc.trace(6001050,compID|0x800|0x40000, callID, new Object[] {new Integer(statusCode), errorCause});
                  callStopStreaming();
                  throw new PlugInException(102, "Recognize failed. Cause: " + errorCause);
               }
               
               // Only a 2xx reply moves the state. This blocks grammar compiles until the turn
               // ends and, with hotword barge-in, makes getCaps report 28.
               recoState = RECO_STATE_RECOGNIZING;
               
               // Allow barge-in with these types of barge-in
               if (bargein && (
                     bargeinType == 14 || 
                     bargeinType == 99
               )) {
                  hotwordEnabled = true;
               }
                 
               // Start message receive thread, this queues events up on the event Queue.
               MRCPThreadPool threadPool = MRCPThreadPool.getThreadPool(callID);            	
               eventThreadExists = true;
               threadPool.doWork(this, callID); 
            }
         }
         catch (InvalidHeaderException ihe) {
            if (trc.activeCE[compID]) trc.trace(6001051,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(ihe));
            callStopStreaming();
            // Header and encoding failures are reported as 6 and server exceptions as 102; each
            // one stops streaming first.
            throw new PlugInException(6,"MRCP message add header exception: " + ihe);
         }
         catch (UnsupportedEncodingException uee) {
            if (trc.activeCE[compID]) trc.trace(6001052,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(uee));
            callStopStreaming();
            throw new PlugInException(6,"Unsupported character encoding encountered during recognize: " + uee);
         }
         catch (MRCPException mrcpe) {
            if (trc.activeCE[compID]) trc.trace(6001053,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(mrcpe));
            callStopStreaming();
            throw new PlugInException(102,"MRCPException encountered during recognize: " + mrcpe); 
         }
         finally {
            // return messages to the pool unless the request was handed to the sender
            if (!recoReqSent) {
               if (recoRequestMessage != null) {               
                  messageFactory.putMessage(recoRequestMessage, callID);
               }
            }
            if (response != null) {
               messageFactory.putMessage(response, callID);
            }
         }
         
         // Reached only when no exception was thrown; recoRequest is still empty when no grammar
         // matched.
         if (trc.active[loggingCompID]) trc.trace(1007600, loggingCompID|0x100000, callID, recoRequest);
      }
      else {         
         if (trc.activeCE[compID]) trc.trace(6001054,compID|0x800|0x40000, callID);
         throw new PlugInException(6,"MRCP plugin not initialised.");
      }
               
      if (trc.active[compID]) trc.trace(6001055,compID|0x800|0x8000, callID);
      
   }
   
   /**
    * This method is called after a successful vxml2StartReco. It returns an array of reco results.
    * @return VXML2RecoResults[]
    * @see com.ibm.wvr.vxml2.VXML2RecoResult
    */
   public VXML2RecoResult[] vxml2GetResult()
      throws PlugInException {
      if (trc.active[compID]) {
          trc.trace(6001056,compID|0x800|0x4000, callID);
      }
      
      // Returns null rather than throwing when the session is not initialised or has been closed.
      if (!initialised) {
          if (trc.activeCE[compID]) trc.trace(6001144,compID|0x800|0x40000, callID);
          return null;
      }
      
      // completion causes that can not be turned into results
      if (recoStatus == 6 || recoStatus == 9 || recoStatus == 5 || recoStatus == 4 || recoStatus == 10) {
         if (trc.activeCE[compID]) trc.trace(6001203,compID|0x800|0x40000, callID, recoStatus);
         throw new PlugInException(102, "Bad completion-cause in RECOGNITION-COMPLETE message - " + recoStatus);
      }
      
      // Null when run() has not yet seen the result event, or when that event had no body.
      if (recoResults != null) {
         NLSMLProcessor nlsmlProcessor = null;
         NLSMLInterpretation[] nlsmlInterpretations = null;
         try {
            nlsmlProcessor = new NLSMLProcessor();
            
            if (trc.active[compID]) trc.trace(6001058, compID|0x1000, callID);

            // Parses the NLSML body into interpretations; a parse failure returns null.
            nlsmlInterpretations = nlsmlProcessor.process(recoResults);
         }catch (NLSMLException nlsmle) {
            if (trc.active[compID]) trc.trace(6001059,compID|0x1000, callID, nlsmle.toString());
            return null;
         }
         
         // One slot per interpretation; a null interpretation leaves its slot null rather than
         // shortening the array.
         VXML2RecoResult[] results = new VXML2RecoResult[nlsmlInterpretations.length];
         for (int i = 0; i < nlsmlInterpretations.length; i++) {
            if (trc.active[compID]) trc.trace(6001060,compID|0x1000, callID, i);
            NLSMLInterpretation interpretation = nlsmlInterpretations[i];
            VXML2RecoResult recoResult = new VXML2RecoResult();
            if (interpretation != null) {
               recoResult.confidenceLevel = interpretation.getConfidence();
               recoResult.utterance = interpretation.getInput().getContent();
               // A non-empty semantic result is wrapped by makeEcmaScript, so the caller receives
               // script that evaluates to it; an empty one stays empty rather than null.
               if (!"".equals(interpretation.getSemantic())) {
                  // script needs prefix
                  recoResult.SIParse = this.makeEcmaScript(interpretation.getSemantic());
               }
               else {
                  // return an empty string rather than null
                  recoResult.SIParse = "";
               }
               
               String grammarSource = interpretation.getGrammar();
               if (grammarSource != null) {
                  if (trc.active[compID]) trc.trace(6001176,compID|0x1000, callID);
                  // find ":" and extract the grammar ID.
                  int dq = grammarSource.indexOf(':');
                  if (dq != -1) {
                     grammarSource = grammarSource.substring(dq + 1);                    
                  }
                  // set the grammarItem of the recoResult from the MRCP grammarID
                  recoResult.grammarItem = (DTGrammarItem) mrcpidToGID.get(grammarSource);
               } else {
                  if (trc.active[compID]) trc.trace(6001177,compID|0x1000, callID, i);
               }
               // map the completion cause to a reco status
               switch(recoStatus) {
                  case 0: {
                     recoResult.recoStatus = 0;
                     break;
                  }
                  case 1: {
                     recoResult.recoStatus = 1;
                     break;
                  }
                  case 2: {
                     recoResult.recoStatus = 2;
                     break;
                  }
                  case 3: {
                     recoResult.recoStatus = 2;
                     break;
                  }
                  case 4: {
                     recoResult.recoStatus = 1;
                     break;
                  }
                  case 5: {
                     recoResult.recoStatus = 1;
                     break;
                  }
                  case 6: {
                     recoResult.recoStatus = 1;
                     break;
                  }
                  case 7: {
                     recoResult.recoStatus = 1;
                     break;
                  }
                  case 8: {
                     recoResult.recoStatus = 3;
                     break;
                  }
                  case 9: {
                     recoResult.recoStatus = 1;
                     break;
                  }
                  case 10: {
                     recoResult.recoStatus = 1;
                     break;
                  }
                  default: {
                     if (trc.active[compID]) trc.trace(6001061,compID|0x1000, callID, i);
                  }
               }
                                
               if (trc.active[compID]) trc.trace(6001062,compID|0x1000, callID);
               results[i] = recoResult;
            } else {
               if (trc.active[compID]) trc.trace(6001063,compID|0x1000, callID);
            }
         }
         // Cleared so that a second call without a new result event returns null.
         recoResults = null;
         recoStatus = -1;
         
         // Stop the event thread and the streaming.
         try {
            // The event thread's read is cancelled and streaming is stopped here. On a CS failure
            // the converted exception is used only for its log record and then dropped, and the
            // session is closed.
            eventThreadExists = false;
            messageCentre.cancelGetEvent();

            if (streamingInProgress) {
               synchronized(csConnectionSync) {
                  if (trc.active[compID]) trc.trace(6001201, compID|0x1000, callID);
                  streamingInProgress = false;
                  csConnection.sendStopStreaming(rtseID, true);
               }
            }
         } catch (CSLinkException cse) {
            if (trc.activeCE[compID]) trc.trace(6001200,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(cse));
            // notify vrbe that a problem occurred
            processCSLinkException(cse);
            closeSession();
         }         
         
         // postStop waits for run() to finish, then drains session wait events before the results
         // are returned.
         postStop();

         if (trc.active[compID]) trc.trace(6001064,compID|0x800|0x8000,callID, results);
         return results;	
         
      } else {
         if (trc.active[compID]) trc.trace(6001057,compID|0x1000, callID);
         return null;
      }
   }
   
   /**
    * Called when the play is done.
    */
   public void notifyDonePlay() {
      if (trc.active[compID]) trc.trace(6001065,compID|0x800|0x4000, callID);
      if (!initialised) {
          if (trc.activeCE[compID]) trc.trace(6001066,compID|0x800|0x40000, callID);
    	  return;
      }

      // if hotword requested, do nothing at the end of the play.
      if(bargein && 
        (bargeinType == 99
      || bargeinType == 14)) { 
             if (trc.active[compID]) trc.trace(6001196, compID|0x1000, callID);               
             return;
         }

      // Only a recognize in progress is told about the end of play; the request uses method 14
      // with a fresh request ID.
      if (recoState == RECO_STATE_RECOGNIZING) {
            // done with play - notify the MRCP server
            MRCPRequestMessage recoStopMessage = messageFactory.getMRCPRequestMessage(callID);
            recoStopMessage.setMethodName(14);
            recoStopMessage.setRequestID(generateRequestID());
            
            MRCPResponseMessage response = null;
            try {                  
               if (trc.active[compID]) trc.trace(6001067, compID|0x1000, callID, recoStopMessage);               
               response = messageCentre.send(recoStopMessage);
               if (trc.active[compID]) trc.trace(6001068, compID|0x1000, callID, response);               
            } catch (UnsupportedEncodingException uee) {
               if (trc.activeCE[compID]) trc.trace(6001069,compID|0x800|0x40000, callID, uee.getMessage());
            } catch (MRCPException mrcpe) {
               if (trc.activeCE[compID]) trc.trace(6001070,compID|0x800|0x40000, callID, mrcpe.getMessage());
            }
            
            // No reply closes the whole session, while an error status is only traced. Exceptions
            // from send are traced and leave response null, which also closes the session.
            if (response == null) {
               if (trc.activeCE[compID]) trc.trace(6001071,compID|0x800|0x40000, callID);
               closeSession();
            } else if (response.getStatusCode() < 200 || response.getStatusCode() > 299) {  
               if (trc.active[compID]) trc.trace(6001072,compID|0x1000, callID, response);
     	     }
            messageFactory.putMessage(response, callID);                  
      } else {
          if (trc.active[compID]) trc.trace(6001185,compID|0x800|0x80000, callID, recoState); 
      }
      if (trc.active[compID]) trc.trace(6001073, compID|0x800|0x8000, callID);
   }
   
   /**
    * Compiles a grammar according to the DTGrammar object.
    * @param grammar - DTGrammar Contains all the information needed to compile the grammar.
    * @return DTGrammarID - A unique Grammar ID that is used as a return handler.
    * @see com.ibm.wvr.vxml2.DTGrammar
    */
   public DTGrammarID vxml2CompileGrammar(DTGrammar grammar) throws PlugInException, GrammarException {
      String grammarRequest = "";
      if (trc.active[compID]) trc.trace(6001074,compID|0x800|0x4000, callID);
      
      if (!initialised) { 
          if (trc.activeCE[compID]) trc.trace(6001086,compID|0x800|0x40000, callID);
          throw new PlugInException(6,"MRCP plugin not initialised.");
      }
      
      // Compiles are refused while recoState is RECOGNIZING; a result event, vxml2StopReco or
      // closeSession moves the state on first.
      if (recoState == RECO_STATE_RECOGNIZING) {
         if (trc.activeCE[compID]) trc.trace(6001193, compID|0x800|0x40000, callID);
         throw new PlugInException(6,"MRCP grammar compilation not permitted during RECOGNIZE.");
      }
      
      // set the state to IDLE - this has the side-effect that several 
      // compileGrammar's can be called in sequential order both before
      // StartMRCPRecos and after.
      recoState = RECO_STATE_IDLE;
      hotwordEnabled = false;

      int tmpid = grammar.turnID;
      if (tmpid != turnID) {
            // change the log tag here if turn ID changes.
            callIDLogTag = formatLogTag( callID, tmpid );
            sendLogTag();
        }
        turnID = tmpid;
      
      String contentType = null;
      byte[] grammarContentSource = null;

      // Indicate no message sent yet so an exception
      // can be thrown directly to the VRE.
      boolean grammarRequestMessageSent = false;
      MRCPResponseMessage response = null;
      String errorCause = null;
      String reason = null;
      
      // Taken before any ID is generated, so a null message fails before anything is sent or
      // counted.
      MRCPRequestMessage grammarRequestMessage = messageFactory.getMRCPRequestMessage(callID);
      if (grammarRequestMessage == null) {
         if (trc.activeCE[compID]) trc.trace(6001075,compID|0x800|0x40000, callID);
         throw new PlugInException(6,"MRCP message pool failed to supply a message.");
      }
        
      long grammarRequestID = generateRequestID();

      // Grammar numbers come from a static counter shared by every instance, so IDs are unique
      // across all calls in the process, not just within this session.
      int grammarID = generateGrammarID();
      String grammarIDString = makeGrammarIDString(grammarID);

         if (trc.active[compID]) {
            trc.trace(6001076, compID|0x1000|0x2000, callID, new Object[] { Long.toString(grammarRequestID), grammarIDString} );             
         }

         DTGrammarID gi_id;
         try {
            grammarRequestMessage.setMethodName(12);
            grammarRequestMessage.setRequestID(grammarRequestID);
            grammarRequestMessage.addHeaderField( 2, grammarIDString);
            // language of the grammar
            grammarRequestMessage.addHeaderField( 28, getRFCLanguage(grammar.locale));

            if (grammar.uri != null) {
               // A builtin: URI and a plain URI without source are both sent as a text/uri-list
               // whose body is the URI itself.
               if (grammar.uri.startsWith("builtin:")) {
                  // builtin grammars are passed as a uri-list
                  grammarRequestMessage.addHeaderField( 6, grammar.uri);
                  grammarRequestMessage.addHeaderField( 3, "text/uri-list");
                  contentType = grammar.uri;
               } else {
                  // are we sending a normal uri or inlined content?
                  if (grammar.strSource != null || grammar.byteSource != null) {
                     // There was source (a compile sent directly)
                     // so send the content-location and content-type headers.
                     if (grammar.byteSource != null) {
                        grammarRequestMessage.addHeaderField( 6, grammar.uri);
                     }
                     if (grammar.type != null) {
                        grammarRequestMessage.addHeaderField( 3, grammar.type);
                     }
                     // With inline source, the URI goes as header 6 only for byte source, and
                     // header 3 carries grammar.type only when it is set.
                     contentType = grammar.strSource;
                     grammarContentSource = grammar.byteSource;
                  } else {
                     // This was just a uri being sent in
                     // so create a text/uri-list type and send that instead.
                     grammarRequestMessage.addHeaderField( 6, grammar.uri);
                     grammarRequestMessage.addHeaderField( 3, "text/uri-list");
                     contentType = grammar.uri;
                  }
               }
            } else {
                // Make sure the grammar is not empty.
                if (grammar.strSource == null && grammar.byteSource == null) {
                   if (trc.activeCE[compID]) trc.trace(6001077,compID|0x800|0x40000, callID, grammar);
                   // A grammar with neither URI nor source is refused; the unsent message goes
                   // back to the pool in the finally block.
                   throw new GrammarException("Empty grammar supplied for compilation.");
                }
                
               if (grammar.type != null) {
                  grammarRequestMessage.addHeaderField( 3, grammar.type);
               }
               contentType = grammar.strSource;
               grammarContentSource = grammar.byteSource;
            }
            // source - which one to use.
            if (contentType != null) {
               grammarRequestMessage.setContent(contentType);
            } else if (grammarContentSource != null) {
               grammarRequestMessage.setContent(grammarContentSource, null);
            }

            grammarRequest = grammarRequestMessage.toString();
            if (trc.active[compID]) trc.trace(6001078, compID|0x1000|0x2000, callID);            
            grammarRequestMessageSent = true;
            response = messageCentre.send(grammarRequestMessage);
            // A missing reply closes the whole session, while a reply for another request ID only
            // fails this compile.
            if (response == null) {
                if (trc.activeCE[compID]) trc.trace(6001079,compID|0x800|0x40000, callID);
                closeSession();
                throw new GrammarException("Timeout waiting for response from grammar compile.");
            }
                        
            
            long requestIDFromResponse = response.getRequestID();
            if (requestIDFromResponse != grammarRequestID) {
                if (trc.activeCE[compID]) trc.trace(6001080,compID|0x800|0x40000, callID, requestIDFromResponse);
                throw new GrammarException("Malformed MRCP response message during grammar compile.");
            }
            
            int statusCode = response.getStatusCode();
            if (trc.active[compID]) trc.trace(6001081, compID|0x1000|0x2000, callID, statusCode);

            // The error text joins headers 14 and 33; with both absent it reads "Unknown error
            // reason: null".
            if (statusCode < 200 || statusCode >= 300) {
                try {
                   errorCause = response.getValueOfHeaderField(14);
                   reason = response.getValueOfHeaderField(33);
                } catch (InvalidHeaderException ihe) {
                }

                if (errorCause == null) {
                   errorCause = "Unknown error";
                }
                if (errorCause.startsWith("009") && reason != null) {
                   // nothing more to do for 009; the URI is already passed in.
                }
                
                String newreason1 = errorCause + " reason: " + reason;
                if (trc.activeCE[compID]) trc.trace(6001082,compID|0x800|0x40000, callID, new Object[] {new Integer(statusCode), newreason1});
                throw new GrammarException("Grammar compilation failed. Cause: " + newreason1);
            }
            
            // The maps are filled only after a 2xx reply, so a failed compile leaves no ID that
            // vxml2StartReco could reference.
            DTGrammarItem gi = new DTGrammarItem(grammarID, grammar.recoParms, grammar.weight, grammar.locale.toString());
            gi_id = new DTGrammarID(gi);
            gidToMRCPID.put(gi, grammarIDString);
            mrcpidToGID.put(grammarIDString, gi);
         }
         catch (InvalidHeaderException ihe) {
            if (trc.activeCE[compID]) trc.trace(6001083,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(ihe));
            throw new PlugInException(6,"MRCP message add header exception: " + ihe);
         }
         catch (UnsupportedEncodingException uee) {
            if (trc.activeCE[compID]) trc.trace(6001084,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(uee));
            throw new GrammarException("Unsupported character encoding encountered during grammar compile: " + uee);
         }
         catch (MRCPException mrcpe) {
            if (trc.activeCE[compID]) trc.trace(6001085,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(mrcpe));
            throw new GrammarException("MRCPException encountered during grammar compile: " + mrcpe); 
         }
         finally {
            // return messages to the pool unless the request was handed to the sender
            if (!grammarRequestMessageSent) {
               if (grammarRequestMessage != null) {
                  messageFactory.putMessage(grammarRequestMessage, callID);
               }
            }
            if (response != null) {
               messageFactory.putMessage(response, callID);
            }
         }
         // limit the size of the grammar to be broadcast 
         // into the log file.
         if (grammarRequest != null && grammarRequest.length() > LOG_GRAMMAR_MAXIMUM) {
            grammarRequest = grammarRequest.substring(0,LOG_GRAMMAR_MAXIMUM);
         }
         
         // The logged text was built before the send, so it shows the request even when the
         // compile failed with a GrammarException.
         if (trc.active[loggingCompID]) trc.trace(1007601, loggingCompID|0x100000, callID, grammarRequest);
         if (trc.active[compID]) trc.trace(6001087,compID|0x800|0x8000, callID);
         return gi_id;
   }

   /**
    * Stops reco and all reco activity.
    */
   public void vxml2StopReco() {
      // Never throws: every error is traced, and the finally block below returns the state to idle
      // whatever happens.
      if (trc.active[compID]) trc.trace(6001088,compID|0x800|0x4000, callID);

      if (initialised) {
         boolean recoStopMessageSent = false;
         MRCPResponseMessage response = null;
         String errorCause = null;

         // A null pool message skips the stop request entirely, leaving the event thread and
         // streaming untouched.
         MRCPRequestMessage recoStopMessage = messageFactory.getMRCPRequestMessage(callID);
         if (recoStopMessage == null) {
            if (trc.activeCE[compID]) trc.trace(6001089,compID|0x800|0x40000, callID);
         } else {

            long recoStopRequestID = generateRequestID();

            if (trc.active[compID]) trc.trace(6001090, compID|0x1000|0x2000, callID, recoStopRequestID);               

            try {
               // Method 7 with a fresh request ID; this request carries no headers.
               recoStopMessage.setMethodName(7);
               recoStopMessage.setRequestID(recoStopRequestID);                                    

               if (trc.active[compID]) trc.trace(6001091, compID|0x1000|0x2000, callID);               

               recoStopMessageSent = true;
               response = messageCentre.send(recoStopMessage);
               if (response == null) {
                  if (trc.activeCE[compID]) trc.trace(6001092,compID|0x800|0x40000, callID);
                  closeSession();
               } else {

                  long requestIDFromResponse = response.getRequestID();
                  // A reply for another request ID is only traced, and the cancel, stop and drain
                  // steps below are skipped.
                  if (requestIDFromResponse != recoStopRequestID) {
                      if (trc.activeCE[compID]) trc.trace(6001093,compID|0x800|0x40000, callID, requestIDFromResponse);
                  } else {

                     int statusCode = response.getStatusCode();
                     if (trc.active[compID]) trc.trace(6001094, compID|0x1000|0x2000, callID, statusCode);

                     // An error status is traced but does not prevent the cleanup that follows.
                     if (statusCode < 200 || statusCode > 299) {
                        try {
                           errorCause = response.getValueOfHeaderField(14);
                        } catch (InvalidHeaderException ihe) {
                        }
                        if (errorCause == null) {
                           errorCause = "Unknown error";
                        }

                        if (trc.activeCE[compID]) trc.trace(6001095,compID|0x800|0x40000, callID, new Object[] {new Integer(statusCode), errorCause});
                     }
                     try {
                         eventThreadExists = false;
                         messageCentre.cancelGetEvent();

                         // The check against streamingInProgress keeps this from repeating a stop
                         // that vxml2GetResult or run() already made.
                         if (streamingInProgress) {
                            synchronized(csConnectionSync) {
                               streamingInProgress = false;
                               csConnection.sendStopStreaming(rtseID, true);
                            }
                         }
                      } catch (CSLinkException cse) {
                         if (trc.activeCE[compID]) trc.trace(6001096,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(cse));
                         // notify vrbe that a problem occurred
                         processCSLinkException(cse);
                         closeSession();
                      }         
                     // drain any remaining wait events
                     postStop();        	
                  }
               }               
            }
            catch (UnsupportedEncodingException uee) {
               if (trc.activeCE[compID]) trc.trace(6001097,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(uee));
            }
            catch (MRCPException mrcpe) {
               if (trc.activeCE[compID]) trc.trace(6001098,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(mrcpe));
            }
            finally {
               // Runs even after a send exception, so a failed stop still lets the next
               // vxml2CompileGrammar proceed.
               recoState = RECO_STATE_IDLE;
               hotwordEnabled = false;
               // return messages to the pool unless the request was handed to the sender
               if (!recoStopMessageSent && recoStopMessage != null) {
                  messageFactory.putMessage(recoStopMessage, callID);
               }
               if (response != null) {
                  messageFactory.putMessage(response, callID);
               }
            }
         }
      } else {
          if (trc.activeCE[compID]) trc.trace(6001099,compID|0x800|0x40000, callID);
      }

      if (trc.active[compID]) trc.trace(6001100,compID|0x800|0x8000, callID);
   }
   
   /**
    * This method is called by the VRE to collect an interesting event from the plugin.
    * @return PlugInEventData Could include a timeout, speech detected event etc.
    */
   public PlugInEventData getEvent(long waitTime) {
	  // Returns null when not initialised; otherwise waits up to waitTime for an event from run().
	  if (!initialised) {
         if (trc.active[compID]) trc.trace(6001145,compID|0x800, callID);
         return null;
      }
	  
	  Object eventObject = eventQueue.get(waitTime);
	  // An empty queue after waitTime gives a PlugInEventData with code 2 rather than null.
	  if (eventObject == null) {
         if (trc.active[compID]) trc.trace(6001101, compID|0x1000, callID);
         // Can't return null here
         return new PlugInEventData(2);
      } 
      if (trc.active[compID]) trc.trace(6001102, compID|0x1000, callID);
      return (PlugInEventData) eventObject;	     
   }
   
   /**
    * The only events put on this queue are the speech-start ones from getRecoEvent.
    */
   public void clearEvents() {
      if (trc.active[compID]) trc.trace(6001103, compID|0x1000, callID);
      eventQueue.removeAllElements();
   }
   
   /**
    * Parse initString into useable information.
    * @exception PlugInException for invalid string parm
    * @see com.ibm.telephony.directtalk.ConfigParser
    */
   private void parseConfig() throws PlugInException {
      if (trc.active[compID]) trc.trace( 6001104, compID|0x1000, callID);
      try {
          // Keys are looked up as "uri" and "mediaipaddress"; a missing uri throws 110 and a
          // malformed one throws 101. If the parser returns null, mrcpURI and ipAddress keep their
          // previous values.
          Hashtable parms = ConfigParser.parse(null, initString, true);
          if (parms != null) {
              // get the URI for connection
              Object uriString = parms.get(URI);
              if (uriString == null) {
                  if (trc.activeCE[compID]) trc.trace(6001131, compID|0x800|0x40000, callID);
                  throw new PlugInException(110,"No URI specified in initString");
              }
              mrcpURI = new URI(uriString.toString());
              
              // get the IP address to use for MRCP audio
              Object addrString = parms.get(MEDIA_IP_ADDRESS);
              // Taken as given, without checks; initSession resolves it later and fails with 102
              // if it cannot be resolved.
              if (addrString != null) {
                  ipAddress = addrString.toString();
              }

          }
          if (trc.active[compID]) trc.trace( 6001105, compID|0x1000, callID, new Object[] {mrcpURI, ipAddress});
      } catch (URISyntaxException urise) {
          if (trc.activeCE[compID]) trc.trace(6001106, compID|0x800|0x40000, callID, urise.getMessage());
          throw new PlugInException(101, "Invalid URI specified in initString - " + urise.getMessage());
      }
   }

   /**
    * Get the next grammar id as a monotonically increasing int.
    * @return currently max 'int' grammar
    */
   private synchronized static int generateGrammarID() {
	   // Synchronized on the class because the counter is static and shared.
	   grammarCount += 1;
       // wrap back to 1 on overflow
       if (grammarCount >= Integer.MAX_VALUE || grammarCount < 0) {
           // The counter resets on reaching Integer.MAX_VALUE, so after Integer.MAX_VALUE - 1 the
           // next ID is 1, and MAX_VALUE itself is never returned.
           grammarCount = 1;
       }
       return grammarCount;
   }
   
   /**
    * Format a MRCP specific GID.
    * @param grammarID parm
    * @return the mrcp grammar name string.
    */
   private String makeGrammarIDString(int grammarID) {
      return grammar + (new Integer(grammarID).toString()) + atStore;
   }
   
   /**
    * Next request ID, wrapping back to 1 after the 32 bit unsigned maximum.
    */
   private synchronized long generateRequestID() {
      // IDs run from 1 to 4294967295 per instance: at 0xFFFFFFFE the next ID is 0xFFFFFFFF and the
      // one after is 1. The counter is not reset between sessions.
      requestID++;
      if (requestID > 0xFFFFFFFFl) requestID = 1l;
      return requestID;
   }

   /**
    * Send the mrcp plugin log tag.
    * @exception PlugInException for errors.
    */
   private void sendLogTag() throws PlugInException {
      if (trc.active[compID]) trc.trace(6001107,compID|0x1000|0x4000, callID);       

      boolean logTagSent = false;
      MRCPResponseMessage response = null;
      String errorCause = null;

      // Built with method 5 and header 9, which carries callIDLogTag.
      MRCPRequestMessage logTagMessage = messageFactory.getMRCPRequestMessage(callID);
      if (logTagMessage == null) {
         if (trc.activeCE[compID]) trc.trace(6001108,compID|0x800|0x40000, callID);
         throw new PlugInException(6,"MRCP message pool failed to supply a message.");
      }

         long logTagRequestID = generateRequestID();
         
         if (trc.active[compID]) trc.trace(6001109, compID|0x1000|0x2000, callID, logTagRequestID);               

         try {
            logTagMessage.setMethodName(5);
            logTagMessage.setRequestID(logTagRequestID);                                    
            logTagMessage.addHeaderField( 9, callIDLogTag);                        

            // sentSIQuouted is cleared in initSession, so this header goes only with the first log
            // tag of each session; it is marked as sent before the reply is known.
            if (! sentSIQuouted) {
                // force reco to return SI in quoted form
                logTagMessage.addHeaderField(26,
                    "com.ibm.voice.server.NLSMLModelType = \"x-ibm-si-quoted\"");
                    
                    sentSIQuouted = true;
            }

            if (trc.active[compID]) trc.trace(6001110, compID|0x1000|0x2000, callID);               

            // Set just before send, so the finally block leaves the message to the sender from
            // this point on.
            logTagSent = true;
            response = messageCentre.send(logTagMessage);
            
            // No reply closes the session, while a wrong request ID or an error status only throws
            // and leaves the session open.
            if (response == null) {
                if (trc.activeCE[compID]) trc.trace(6001111,compID|0x800|0x40000, callID);
                closeSession();
                throw new PlugInException(102, "Timeout waiting for response from set-params.");
            }
            
            long requestIDFromResponse = response.getRequestID();
            if (requestIDFromResponse != logTagRequestID) {
                if (trc.activeCE[compID]) trc.trace(6001112,compID|0x800|0x40000, callID, requestIDFromResponse);
                throw new PlugInException(102, "Malformed MRCP response message during set-params.");
            }
            
            int statusCode = response.getStatusCode();
            if (trc.active[compID]) trc.trace(6001113, compID|0x1000|0x2000, callID, statusCode);

            if (statusCode < 200 || statusCode > 299) {
                try {
                   errorCause = response.getValueOfHeaderField(14);
                } catch (InvalidHeaderException ihe) {
                }
                
                if (errorCause == null) {
                	errorCause = "Unknown error";
                }

                if (trc.activeCE[compID]) trc.trace(6001114,compID|0x800|0x40000, callID, new Object[] {new Integer(statusCode), errorCause});
                throw new PlugInException(102, "Set-params failed. Cause: " + errorCause);
            }
         }
         catch (InvalidHeaderException ihe) {
            if (trc.activeCE[compID]) trc.trace(6001115,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(ihe));
            throw new PlugInException(6,"MRCP message add header exception: " + ihe);
         }
         catch (UnsupportedEncodingException uee) {
            if (trc.activeCE[compID]) trc.trace(6001116,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(uee));
            throw new PlugInException(6,"Unsupported character encoding encountered during set-params: " + uee);
         }
         catch (MRCPException mrcpe) {
            if (trc.activeCE[compID]) trc.trace(6001117,compID|0x800|0x40000, callID, VXML2BrowserLauncher.getStackTrace(mrcpe));
            throw new PlugInException(102,"MRCPException encountered during set-params: " + mrcpe); 
         }
         finally {
            // return messages to the pool unless the request was handed to the sender
            if (!logTagSent) {
            	if (logTagMessage != null) {
            		messageFactory.putMessage(logTagMessage, callID);
            	}
            }
            if (response != null) {
               messageFactory.putMessage(response, callID);
            }
         }         
      if (trc.active[compID]) trc.trace(6001118,compID|0x1000|0x8000, callID);
   }   

   /**
    * Make a language tag, eg en-US for en_US.
    * @param loc locale.
    * @return language name.
    */
   private String getRFCLanguage(Locale loc) {
      // Locale("en", "GB") gives "en-GB"; a locale with an empty country gives the bare language
      // code.
      String country = loc.getCountry();
      String language = loc.getLanguage();
      String rfclanguage = null;
      if (country != null && country != "") {
         rfclanguage = language + '-' + country;
      } else {
         rfclanguage = language;
      }
      return rfclanguage;      
   }
  
   private String formatLogTag(long tmpID, int turnID) {
      long ID_laddr = (tmpID & 0xFFFFFFFFL);
      long ID_raddr = (tmpID >> 32);
      return "" + ID_laddr + ":" + ((ID_raddr & 0xFF000000L)>>24) + "." + ((ID_raddr & 0x00FF0000L)>>16) + "." +
      ((ID_raddr & 0x0000FF00L)>>8) + "." + ((ID_raddr & 0x000000FFL)) + "::" + turnID;
  }

   /**
    * Get capabilities from plugin.
    */
   public int getCaps() {
	   if (trc.active[compID]) trc.trace(6001205,compID|0x1000|0x4000, callID);
	   int plugInCaps;
	   // Reports 28 only while a hotword recognition is running, and 31 at all other times,
	   // including before initSession.
	   if (recoState == RECO_STATE_RECOGNIZING && hotwordEnabled == true) {
		   plugInCaps = 28;
	   } else {
		   plugInCaps = 31;
	   }
	   if (trc.active[compID]) trc.trace(6001206,compID|0x1000|0x8000, callID, plugInCaps);

	   return plugInCaps;
   }

   private MRCPEventMessage getRecoEvent(MRCPMessageHandler messageCentre) throws MRCPException {
	   // Blocks in the message handler until an event, a cancel or an error arrives.
	   MRCPEventMessage event = messageCentre.getEvent();
       if (event != null) {
            if (event.getEventName() == 4) {
                if (trc.active[compID]) trc.trace(6001162,compID|0x1000, callID, event);
                // Events named 4 and 15 log the time since startRecoTime; a request sent at 1000
                // ms and answered at 1850 ms logs 850.
                long endRecoTime = System.currentTimeMillis();
                long latencyRecoTime = endRecoTime - startRecoTime;
                if (trc.active[loggingCompID]) trc.trace(1007602, loggingCompID|0x100000, callID, latencyRecoTime);
            } else if (event.getEventName() == 15) { 
            	// The speech-start event is queued here, before run() handles barge-in, so
            	// getEvent can see it without waiting for run().
            	eventQueue.put(new PlugInEventData(0));
                if (trc.active[compID]) trc.trace(6001163,compID|0x1000, callID, event);
                long endRecoTime = System.currentTimeMillis();
                long latencyRecoTime = endRecoTime - startRecoTime;
                if (trc.active[loggingCompID]) trc.trace(1007603, loggingCompID|0x100000, callID, latencyRecoTime);
            }
       }
	   return event;
   }
   
   public void run() {
      if (trc.active[compID]) trc.trace(6001119,compID|0x800|0x4000, callID);
      MRCPEventMessage event = null;
      
      // keepRunning is set before the monitor is taken; postStop holds off until it is false and
      // this block has released eventThreadSync.
      keepRunning = true;
      // The monitor is held for the whole loop, so postStop cannot enter its own block on
      // eventThreadSync until the loop ends. If postStop got there first, its wait() releases the
      // monitor, and the notify below wakes it.
      synchronized (eventThreadSync) {
	     try {
             while (keepRunning == true) {
                // stop if close session already called and the message handler has
                // been nulled out.
                if (messageCentre == null) {
                    if (trc.active[compID]) trc.trace(6001178, compID|0x1000, callID);
                    keepRunning = false;
                    return;
                }
                try {                 
                    event = getRecoEvent(messageCentre);
                    if (trc.active[compID]) trc.trace(6001120, compID|0x1000, callID);
                    if (event != null) {
                       // A cancel from closeSession, vxml2GetResult or vxml2StopReco ends the
                       // loop.
                       if (event instanceof CancelEvent) {
                          if (trc.active[compID]) trc.trace(6001122, compID|0x800, callID);
                          keepRunning = false;
                       } else if (event.getEventName() == 15) { 
                          if (trc.active[compID]) trc.trace(6001123, compID|0x800, callID);
                          // The event goes back to the pool here, and event is set to null so the
                          // error handlers below do not return it a second time.
                          speechStarted = true;
                          messageFactory.putMessage(event, callID);
                          event = null;
                          
                          // Barge-in types 13 and -999 send notify 1 to the CS link on speech
                          // start, hotword types 14 and 99 do nothing, and any other type is
                          // traced.
                          if (bargeinType == 13 ||
                        	  bargeinType == -999) {
                             if (trc.active[compID]) trc.trace(6001124, compID|0x1000, callID);
                             synchronized(csConnectionSync) {
                                csConnection.sendNotifyDDCS(1);
                             }
                          } else if (bargeinType == 14 || bargeinType == 99) {
                              if (trc.active[compID]) trc.trace(6001173, compID|0x1000, callID);
                              // speech started received but just ignore event
                          } else {
                             if (trc.activeCE[compID]) trc.trace(6001195,compID|0x800|0x40000, callID, bargeinType);
                          }
                       } else if (event.getEventName() == 4) { 
                          if (trc.active[compID]) trc.trace(6001125, compID|0x800, callID);
                          // Clearing hotwordEnabled makes getCaps report 31 again, and RECOGNIZED
                          // lets grammar compiles through.
                          recoState = RECO_STATE_RECOGNIZED;
                          hotwordEnabled = false;
                          // The body is copied into a stream for vxml2GetResult before the event
                          // goes back to the pool; with no body, recoResults stays as it was.
                          if (event.getContent() != null) {
                             recoResults = new ByteArrayInputStream(event.getContent());
                          }
                          
                         if (trc.active[loggingCompID]) trc.trace(1007604, loggingCompID|0x100000, callID, event);

                         // recoStatus is reset first, so a missing or unparsable cause leaves -1.
                         // Only the text before the first space is read: "007 some text" gives 7,
                         // while a cause with no space, such as "007", also leaves -1.
                         recoStatus = -1;

                          // set the reco status to the first space delimited
                          // token in the completion-cause field.
                          String completionCause = event.getValueOfHeaderField(14);
                          if (completionCause != null) {
                             int fspindx = completionCause.indexOf(' ');
                             if (fspindx != -1) {
                                String okStatusValue = completionCause.substring(0,fspindx);
                                try {
                                   recoStatus = Integer.parseInt(okStatusValue);
                                } catch (NumberFormatException nfe) {
                                   if (trc.activeCE[compID]) trc.trace(6001184,compID|0x800|0x40000, callID, completionCause);
                                }
                             }
                          }
                          
                          // The waveform is fetched while the event is still held, because its
                          // recording URI header is read from the event.
                          if (saveAudio) {
                             fetchWaveform(event);
                          } 

                          messageFactory.putMessage(event, callID);

                          // Notify 0 goes to the CS link after every result, whatever the barge-in
                          // type.
                          synchronized(csConnectionSync) {
                              event = null;
                              csConnection.sendNotifyDDCS(0);
                          }

                          if (trc.active[compID]) trc.trace(6001126, compID|0x1000, callID);
                          // Due to barge-in situation, this can be called once with stopped streaming.
                          if (streamingInProgress) {
                             synchronized(csConnectionSync) {
                                streamingInProgress = false;
                                csConnection.sendStopStreaming(rtseID, true);
                             }
                          }

                          // The loop ends after one result event; the next vxml2StartReco queues a
                          // new run().
                          keepRunning = false;
                       } else {
                          // unknown event type.
                          if (trc.active[compID]) trc.trace(6001127, compID|0x1000, callID, event);
                          // Events of any other name are returned to the pool, and the loop keeps
                          // reading.
                          messageFactory.putMessage(event, callID);
                          event = null;
                       }
                    } else {
                       if (trc.activeCE[compID]) trc.trace(6001121, compID|0x1000, callID);
                    }
                } catch (MRCPException mrcpe) {
                    if (trc.activeCE[compID]) trc.trace(6001128,compID|0x800|0x40000, callID, mrcpe.getMessage());
                    if (event != null) {
                       messageFactory.putMessage(event, callID);
                    }
                    closeSession();
                    keepRunning = false;
                } catch (CSLinkException cse) {
                    if (trc.activeCE[compID]) trc.trace(6001129,compID|0x800|0x40000, callID, cse);
                    if (event != null) {
                       messageFactory.putMessage(event, callID);
                    }
                    // notify vrbe that a problem occurred
                    processCSLinkException(cse);
                    closeSession();
                    keepRunning = false;
                }                
            } // of while keep running go around.
            // Wakes a postStop that is waiting for this loop to finish.
            eventThreadSync.notify();
       } finally {
          // belt and braces
          keepRunning = false;
       }
    } // of sync block
    if (trc.active[compID]) trc.trace(6001130,compID|0x800|0x8000, callID); 
    // Cleared after the loop so that later closes do not cancel a read that no longer exists.
    eventThreadExists = false;              
   }
   
   private void fetchWaveform(MRCPEventMessage event) {
       if (trc.active[compID]) trc.trace(6001156,compID|0x1000|0x4000, callID);
       // Both a save-audio filename and a recording URI header are needed; otherwise waveformBytes
       // keeps its earlier value. A missing header is ignored, and a fetch failure is traced and
       // logged without failing the result.
       if (saveAudioFilename != null) {
           try {
               String recordingURI = event.getValueOfHeaderField(42);
	       if (recordingURI != null) {
	           if (trc.active[compID]) trc.trace(6001158, compID|0x1000|0x2000, callID, recordingURI);	
                   // The fetched bytes are kept until getSaveWaveform reads them or close() or
                   // initSession clears them.
                   waveformBytes = new MRCPWaveformFetcher(callID).fetchWaveform(recordingURI);
	       }
           } catch (InvalidHeaderException ihe)  {
               // there was no waveform available for some reason
               // cope with that and just dont record the waveform
           } catch (MRCPException mrcpe) {
	       if (trc.activeCE[compID]) trc.trace(6001159,compID|0x1000|0x40000, callID, mrcpe);
	       trc.trace(1007569, compID|0x100000|0x80000, callID, mrcpe);
           }
       }               
       if (trc.active[compID]) trc.trace(6001157,compID|0x1000|0x8000, callID);
   }

   /**
    * Probe the platform for system specific information.
    * @return true if ALAW, false otherwise.
    */
   private boolean isPlatformALaw() {
      // Without an MRCPPlatform, created only for DTASession-backed sessions, the answer is always
      // false.
      boolean isalaw = false;
      if (platform != null) {
         isalaw =  platform.isPlatformALaw(trc.active[compID]);
      }
      return isalaw;
   }   
   
   /**
    * Returns the waveform fetched during the recognition, if any.
    */
   public DTSaveWaveformData getSaveWaveform() throws PlugInException {
       // Returns null until a waveform has been fetched; the encoding flag is 2 on an A-law
       // platform and 1 otherwise.
       DTSaveWaveformData savedWaveformData = null;
       if (waveformBytes != null) {
           int alaw = 1;
           if (isPlatformALaw()) {
               alaw = 2;
           }
           savedWaveformData = new DTSaveWaveformData(waveformBytes, alaw);
       }
       if (trc.active[compID]) trc.trace(6001160,compID|0x1000|0x2000, callID, savedWaveformData);
       return savedWaveformData;
   }
   
   /**
    * Maps DTAWaitEventData to a generic wait event; other events are filtered as usual.
    */
   public WaitEventData filterEvent(WaitEventData event) {
      // Only DTAWaitEventData is remapped. Its msgStatus picks the wait event: 2 gives hung-up, 4
      // timeout, 13 DTMF, 14 grunt and 15 long silence, and every status not listed gives failed.
      if (event instanceof DTAWaitEventData) {
         DTAWaitEventData dte = (DTAWaitEventData)event;
         if (trc.active[compID]) trc.trace(6001171, compID|0x1000|0x4000, callID, dte);            
         int waitEvent = 5;
         String waitEventName = "WAIT_EVENT_FAILED";
         switch (dte.msgStatus) {
            case 2: {
               waitEvent = 4;
               waitEventName = "WAIT_EVENT_HUNG_UP";
               break;
            }
            case 4: {
               waitEvent = 1;
               waitEventName = "WAIT_EVENT_TIMEOUT";
               break;
            }
            case 13: {
               waitEvent = 2;
               waitEventName = "WAIT_EVENT_DTMF";
               break;
            }
            case 14: {
               waitEvent = 6;
               waitEventName = "WAIT_EVENT_GRUNT";                        
               break;
            }
            case 15: {
               waitEvent = 7;
               waitEventName = "WAIT_EVENT_LONG_SILENCE";
               break;
            }
            case 25: {
               // For status 25 the outcome depends on sv234: 1 or 2 give grunt, 0 gives reco
               // complete, and anything else gives failed.
               if (dte.sv234 == 1 || dte.sv234 == 2) {
                  waitEvent = 6;
                  waitEventName = "WAIT_EVENT_GRUNT";
                } else if (dte.sv234 == 0) {
                  waitEvent = 3;
                  waitEventName = "WAIT_EVENT_RECO_COMPLETE";
                } else {
                  waitEvent = 5;
                  waitEventName = "WAIT_EVENT_FAILED";
               }                        
               break;
            }
            default: {
               waitEvent = 5;
               waitEventName = "WAIT_EVENT_FAILED";                        
               break;
            }
         }
         // A new DTAWaitEventData is returned, and the incoming event is left unchanged.
         WaitEventData retWaitEventData = new DTAWaitEventData(true, waitEvent, waitEventName);
         if (trc.active[compID]) trc.trace(6001172, compID|0x1000|0x8000, callID, retWaitEventData);            
         return retWaitEventData;
      } else {
         // Every other event type is filtered by its own filterEvent.
         return event.filterEvent();                
      }
   }

   /**
    * Find a usable non-loopback address of this host.
    * @return the host address, or null if none can be chosen.
    */
   private String getIPAddress() {
      String ip = null;
      
      try {
          // An address is returned only when the local host name resolves to one non-loopback
          // address, or to two of which exactly one is loopback; then the non-loopback one
          // is used. Zero addresses, a single loopback address, more than two addresses, or two
          // addresses that are both loopback or both non-loopback give null, and
          // initSession() then asks for MediaIPAddress.
          InetAddress[] interfaces = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
          if (interfaces.length == 0) {
              if (trc.activeCE[compID]) trc.trace(6001183,compID|0x800|0x40000, callID);
          } else if (interfaces.length == 1) {
              InetAddress addr = interfaces[0];
              if (addr.isLoopbackAddress()) {
                  if (trc.activeCE[compID]) trc.trace(6001184,compID|0x800|0x40000, callID);
              } else {
                  if (trc.active[compID]) trc.trace(6001185,compID|0x1000, callID);
                  ip = addr.getHostAddress();
              }
          } else if (interfaces.length == 2) {
              InetAddress firstAddr = interfaces[0];
              InetAddress secondAddr = interfaces[1];
              boolean bFirstLoopback = firstAddr.isLoopbackAddress();
              boolean bSecondLoopback = secondAddr.isLoopbackAddress();
              if (bFirstLoopback == bSecondLoopback) {
                  if (bFirstLoopback) {
                      if (trc.activeCE[compID]) trc.trace(6001187,compID|0x800|0x40000, callID);
                  } else {
                      if (trc.active[compID]) trc.trace(6001188,compID|0x1000, callID);
                      trc.trace(1007565, compID|0x100000|0x40000, callID);
                  }
              } else {
                  if (trc.active[compID]) trc.trace(6001186,compID|0x1000, callID);
                  // Exactly one of the two addresses is loopback here, so the other one is chosen.
                  if (!bFirstLoopback) {
                      ip = firstAddr.getHostAddress();
                  } else {
                      ip = secondAddr.getHostAddress();
                  }
              }
          } else if (interfaces.length > 2) {
              if (trc.active[compID]) trc.trace(6001189,compID|0x1000, callID);
              trc.trace(1007566, compID|0x100000|0x40000, callID);
          }
      } catch (UnknownHostException uhe) {
          if (trc.active[compID]) trc.trace(6001190, compID|0x1000, callID, uhe);         
      }
      
      if (trc.active[compID]) trc.trace(6001191, compID|0x1000|0x8000, callID, ip);
      return ip;
   }

   /**
    * The flag is cleared before the CS call, so a failed stop is not retried; the failure is
    * converted only for its log record, because this runs on cleanup paths.
    */
   private void callStopStreaming() {
	 try {
	   if (streamingInProgress) {
          if (trc.active[compID]) {
	          trc.trace(6001169, compID|0x1000, callID);            
          }
          synchronized(csConnectionSync) {
             streamingInProgress = false;
             csConnection.sendStopStreaming(rtseID, true);
          }
	   }
	 } catch (CSLinkException e) {
          // this is a clean up method, so do not throw another exception.
	      if (trc.active[compID]) trc.trace(6001170, compID|0x1000, callID, e);
          processCSLinkException( e );
	 }
   }
   
   /**
    * Waits for the event thread to finish, then reads wait events
    * until a status of 4 or 3 is seen.
    */
   private void postStop() {
	   // Called after streaming has been stopped. It first waits for run() to end, then reads
	   // session wait events until one has msgStatus 4 or 3.
	   DTAWaitEventData dte = null;
      // Wait till Rx thread has been told to die.
      synchronized(eventThreadSync) {
          while (keepRunning == true) {
             try {
                eventThreadSync.wait();
             } catch (InterruptedException ie) {
             }
          }
       }
      // Each read uses waitEvent(0, 258); the final status is only traced.
      WaitEventData eventData = session.waitEvent(0, 258);
      if (eventData instanceof DTAWaitEventData) {
         dte = (DTAWaitEventData)eventData;
         // If the first result is not a DTAWaitEventData, the drain is skipped; a later result of
         // another type leaves dte unchanged, so the loop keeps reading.
         while (dte.msgStatus != 4 && 
              dte.msgStatus != 3) {
            if (trc.active[compID]) {
               trc.trace(6001198, compID|0x1000|0x2000, callID, dte.msgStatus);
            }
            eventData = session.waitEvent(0, 258);
            if (eventData instanceof DTAWaitEventData) {
               dte = (DTAWaitEventData)eventData;
            }
         }
      }
      
      int status = 0;
      if (eventData instanceof DTAWaitEventData) {
         status = dte.msgStatus;
      }

      if (trc.active[compID]) trc.trace(6001199, compID|0x1000|0x2000, callID, status);
   
   }
   
   /**
    * Converts a CS link status into a PlugInException without throwing it; each caller decides
    * whether to throw.
    */
   private PlugInException processCSLinkException(CSLinkException cse) {
      // transform if necessary
      PlugInException plugInException = null;

      int status = cse.getStatus();

      switch (status) {
      // -2 and -1 also write log records, even when tracing is off.
      case -2: {
         trc.trace(1007568, compID|0x100000|0x80000, callID);
         plugInException = new PlugInException(102, cse.toString());
         break;
      }
      case -1: {
         trc.trace(1007567, compID|0x100000|0x40000, callID);
         plugInException = new PlugInException(102, cse.toString());
         break;
      }
      case 1: // fallthru
      case 159: {
         // Statuses 1 and 159 map to 104; every other status maps to 102.
         plugInException = new PlugInException(104, cse.toString());
         break;
      }
      default: {
         plugInException = new PlugInException(102, cse.toString());
         break;
      }
      }
      return plugInException;
   }
   
   /*****************************************************************************************
    * Unimplemented methods required by the Asynch recoplugin class.
    *****************************************************************************************/
   public void startBeforePlay(RecoParameters recoParameters) {
   }

   /**
    * Does nothing, like startBeforePlay; recognition is started through vxml2StartReco.
    */
   public void startAfterPlay(RecoParameters recoParameters) {

   }

   /**
    * Always null; recognition results come from vxml2GetResult.
    */
   public InputReturnData getResult() {
      return null;
   }

   /**
    * Does nothing; vxml2StopReco is what stops a recognition.
    */
   public void stop() {
   }
   
   /**
    * Wrap the semantic result in an ECMAScript function that returns it.
    */
   private String makeEcmaScript(String recoSI) {
      // For the semantic text "{city:'Paris'}" this gives "function evalSI () { var si =
      // {city:'Paris'}; return si;}; evalSI ();", which evaluates to that object.
      StringBuffer buf = new StringBuffer(ECMA_FUNC_PROLOGUE);
      buf.append(recoSI);
      buf.append(ECMA_FUNC_EPILOGUE);
      return buf.toString();
   }
}
