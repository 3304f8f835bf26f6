/*
 * Gives a debugger client its link to the BD server. connect registers over a DTSCon and keeps the
 * user ID the server returns. Each protected request method builds a Hashtable of command fields
 * and sends it through doCommand, which tags it with that ID and turns a server exception string
 * into a DTBDException. When the server relays an event, remoteCommand stores its data in
 * eventData and starts a thread that runs the subclass's abs_event, one call at a time. Inside
 * abs_event the evt_ methods read eventData and ask the server through getData only for values not
 * yet held. While not connected, doCommand returns null without sending, and most callers report
 * that as error 11.
 */
package com.ibm.wvr.vxml2;

import java.util.Hashtable;

public abstract class DTBDUser
         implements DTSConListener, Runnable {

   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDUser.java, vxml2dbg, Free SID=1.17 modified 03/09/22 13:59:57 extracted 04/02/25 15:12:06";

   /**
    * User ID from the registerMyself reply; doCommand sends it as debugID on every request, or
    * U-DefaultNoID while it is still null, as during registration itself.
    */
   private String connID = null;
   /**
    * Gates doCommand and the relay threads: false means requests return null without sending and a
    * waiting abs_event call is skipped. Only connect sets it true; dropConnection clears it.
    */
   private boolean connected = false;

   public static final int event_NO_EVENT = -1;
   public static final int event_UNKNOWN = 0;
   public static final int event_BREAKPOINT = 1;
   public static final int event_DOCUMENT_LOAD = 2;
   public static final int event_DOCUMENT_UNLOAD = 3;
   public static final int event_BROWSER_LOAD = 4;
   public static final int event_BROWSER_UNLOAD = 5;
   
   /**
    * Data of the latest relayed event plus values fetched later by getData, keyed by evt_ command
    * name; null before the first relay, after evt_continue, and after getData catches a
    * NullPointerException.
    */
   private Hashtable eventData = null;
      
   /**
    * Created in connect and discarded by dropConnection, so it is null before connect and after
    * disconnect.
    */
   private DTSCon sConn = null;

   private Object resultLock = new Object();
   private Hashtable resultHash = null;

   private String iTCommand = null;

   private Object sendLock = new Object();
   private Object disConLock = new Object();
   private boolean inSend = false;
   
   /**
    * Target of every execCommand call, set in connect; sConn_Delay is passed as the timeout
    * argument and setCommandTimeout can change it after connecting.
    */
   private String sConn_IP = null;
   private int sConn_Port = 0;
   private int sConn_Delay = 0;
   
   /**
    * True while a relay thread is inside abs_event; read and written only under abs_event_lock,
    * which is also the monitor that waiting relay threads sleep on.
    */
   private boolean abs_event_executing = false;
   private Object abs_event_lock = new Object();
   
/***************************************************************************/
/*                                                                         */
/* Functions to manage connection with BD server                           */
/*                                                                         */
/***************************************************************************/
/* Call the BD Server with the following self registration information.    */
/***************************************************************************/

   protected void connect(String localip, String port ) throws DTBDException {

      String usePort = port;
      if( usePort == null ) usePort = "" + 27000;
      String useIP = localip;
      if( useIP == null ) useIP = "127.0.0.1";

      sConn_IP = useIP;
      sConn_Port = Integer.parseInt(usePort);
      // Default command timeout of 20, kept until setCommandTimeout changes it.
      sConn_Delay = 20;

      // local listener port is offset from the server port
      sConn = new DTSCon(sConn_Port + 1000);
      // Registration request; with the defaults, the listener built just before was given port
      // 28000, which is server port 27000 plus 1000.
      Hashtable reg = new Hashtable();
      reg.put("command", "registerMe");
      // connected is raised only so that doCommand will send the registration. It is lowered again
      // right after and raised for good only once a user ID comes back.
      connected = true;
      Hashtable ret = null;
      try {
         ret = doCommand("registerMyself", reg );
      } catch (DTBDException de) {
         // On a server error the new DTSCon is torn down before rethrowing, so a failed connect
         // leaves sConn null.
         dropConnection();
         throw de;
      }
      connected = false;
      if( ret != null ) {
         connID = (String) ret.get("userID");
         if( connID != null ) {
            connected = true;
            // The handler is registered only on this success path; every failure path below drops
            // the connection instead.
            sConn.registerLocalCommandHandler( this );
            return;
         }
      }
      dropConnection();
      // Error 7 quotes the arguments as passed, so a defaulted address or port shows as null in
      // the message.
      throw new DTBDException( 7,
                            "Unable to connect to [" + localip + ":" + port + "]");
   }
   
   /**
    * Negative delays are clamped, e.g. -5 becomes 0; the new value applies from the next doCommand
    * call.
    */
   protected void setCommandTimeout( int delay ) {
      if(delay < 0) delay = 0;
      sConn_Delay = delay;
   }
   
   protected void disconnect() throws DTBDException {
      // Calling this before connect, or twice in a row, finds sConn null; the resulting
      // NullPointerException is wrapped as a DTBDException with code 0.
      try{
         dropConnection();
      } catch(NullPointerException e) {
         throw new DTBDException( 0, "Disconnect may have failed", e);
      }
   }

   /**
    * Clears connected first so that doCommand stops sending and relay threads waiting in run give
    * up at their next wake-up instead of calling abs_event; then it ends the DTSCon and drops the
    * reference.
    */
   private void dropConnection() {
      connected = false;
      sConn.terminateEverything();
      sConn = null;
   }

   /**
    * Asks the server to switch debug mode and checks the echoed debugState. A reply that disagrees
    * with newstate gives error 12. A missing reply or debugState key, as when not connected,
    * raises a NullPointerException that becomes error 11. For example, newstate false with a reply
    * of TRUE fails, because the comparison ignores case.
    */
   protected void debugSet(boolean newstate) throws DTBDException {
      try {
         Hashtable params = new Hashtable();
         params.put("command", "setDTBDebugObject_state");
         params.put("dataState", newstate?"true":"false");
         Hashtable result = doCommand("setDTBDebugObject_State", params);
         if (((String) result.get("debugState")).equalsIgnoreCase("true")) {
            if(!newstate)
               throw new DTBDException(12, "State is still debug" );
         } else {
            if(newstate)
               throw new DTBDException(12, "State is not in debug" );
         }
      } catch (DTBDException de) {
         throw de;
      } catch (NullPointerException e) {
         throw new DTBDException(11, "Result was not received");
      }
   }

   /**
    * Returns true only when the reply's debugState equals true ignoring case, so any other value
    * gives false; no reply or no key gives error 11.
    */
   protected boolean debugState() throws DTBDException {
      try {
         Hashtable result = doCommand("getDTBDebugObject_State", new Hashtable() );
         if( ((String) result.get("debugState")).equalsIgnoreCase("true") ) return true;
         return false;
      } catch (DTBDException de) {
         throw de;
      } catch (NullPointerException e) {
         throw new DTBDException(11, "Result was not received");
      }
   }

   /***************************************************************************/
   /* startBrowser - Starts up a service browser                              */
   /*                                                                         */
   /* Params:                                                                 */
   /*                                                                         */
   /* Returns: browserID                                                      */
   /*                                                                         */
   /* Exception: DTBDException                                                */
   /*                                                                         */
   /***************************************************************************/

   protected String startBrowser( String doc, String appName, String nodeName, boolean debugIt, 
                                  String ttsType, String recoType) throws DTBDException {
      // doc, ttsType and recoType must be non-null because Hashtable rejects null values, while
      // appName and nodeName are simply left out when null.
      Hashtable params = new Hashtable();
      params.put("command", "startBrowser");
      params.put("dataURI", doc );
      if( appName != null ) { params.put("dataAppName", appName); }
      if( nodeName != null ) { params.put("dataNodeName", nodeName); }
      params.put("dataDebug", new Boolean(debugIt));
      params.put("dataTD_ttsType", ttsType);
      params.put("dataRD_recoType", recoType);
      String browserID = null;
      try {
         Hashtable result = doCommand("startBrowser", params );
         if( result != null) {
            browserID = (String) result.get("browserID");
         }
      } catch (DTBDException de) {
         throw de;
      } catch (NullPointerException e) {
         throw new DTBDException(11, "Result was not received");
      }
      // A reply without browserID, or no reply at all because the connection is down, ends here as
      // error 11.
      if( browserID == null ) throw new DTBDException(11, "Result was not received");
      return browserID;
   }
   
   
   /***************************************************************************/
   /* traceThis - Sends a trace request for a browser to the server           */
   /*                                                                         */
   /* Params: A string containing the browser ID                              */
   /*                                                                         */
   /* Returns:                                                                */
   /*                                                                         */
   /* Exception: DTBDException                                                */
   /*                                                                         */
   /***************************************************************************/

   protected void traceThis(String browserID) throws DTBDException {
      // browserID must be non-null for the Hashtable. The reply is ignored: success only means
      // that doCommand raised no server exception, and while not connected nothing is sent and no
      // error arises.
      Hashtable params = new Hashtable();
      params.put("command", "traceBrowser");
      params.put("dataBrowserID", browserID );
      try {
         doCommand("traceBrowser", params );
      } catch (DTBDException de) {
         throw de;
      } 
   }
   
   
   /***************************************************************************/
   /* waitForReady - Waits for a service browser to be ready                  */
   /*                                                                         */
   /* Params: The browserID of the browser to wait for                        */
   /*                                                                         */
   /* Returns:                                                                */
   /*                                                                         */
   /* Exception: DTBDException                                                */
   /*                                                                         */
   /***************************************************************************/

   protected void waitForReady(String browserID) throws DTBDException {
      // browserID must be non-null; as with traceThis, the reply is ignored and an unconnected
      // call returns without sending or failing.
      Hashtable params = new Hashtable();
      params.put("command", "waitForReady");
      params.put("dataBrowserID", browserID );
      try {
         doCommand("waitForReady", params );
      } catch (DTBDException de) {
         throw de;
      } 
   }
   


   /***************************************************************************/
   /* DTBDBrowserObject []  listBrowsers( void ) - Get list of session browser objects */
   /* Params:                                                                 */
   /*                                                                         */
   /* Returns                                                                 */
   /*                                                                         */
   /* Exception: DTBDException                                                */
   /*                                                                         */
   /***************************************************************************/

   protected DTBDBrowserObject[] listBrowsers() throws DTBDException {
      // Unlike listBrowser, a missing reply is error 11 here; a reply without browserList yields
      // null.
      DTBDBrowserObject[] returnValue = null;
      try {
         Hashtable doIt = new Hashtable();
         Hashtable result = doCommand("listBrowsers", doIt);
         returnValue = (DTBDBrowserObject[]) result.get("browserList");
      } catch(DTBDException de) { 
         throw de;
      } catch (NullPointerException e) {
         throw new DTBDException(11, "Result was not received");
      }
      return returnValue;
   }
      
   /***************************************************************************/
   /* DTBDBrowserObject  listBrowser( String ) -                              */
   /*    Get a session  browser object                                        */
   /* Params: String containing the browser ID                                */
   /*                                                                         */
   /* Returns                                                                 */
   /*                                                                         */
   /* Exception: DTBDException                                                */
   /*                                                                         */
   /***************************************************************************/

   protected DTBDBrowserObject listBrowser(String browserID) 
         throws DTBDException {
      // browserID must be non-null. When not connected, doCommand returns null and this returns
      // null without error; a reply lacking browserEntry also gives null.
      DTBDBrowserObject returnValue = null;
      try {
         Hashtable doIt = new Hashtable();
         doIt.put("browserID", browserID);
         Hashtable result = doCommand("listBrowser", doIt);
         if( result == null ) return null;
         returnValue = (DTBDBrowserObject) result.get("browserEntry");
      } catch(DTBDException de) { 
         throw de;
      } catch (NullPointerException e) {
         throw new DTBDException(11, "Result was not received");
      }
      return returnValue;
   }


   /***************************************************************************/
   /* listNodes() -                                    */
   /* Params:none                                                             */
   /*                                                                         */
   /* Returns String[]                                                      */
   /*                                                                         */
   /* Exception: DTBDException                                                */
   /*                                                                         */
   /***************************************************************************/

   protected String[] listNodes() throws DTBDException {
      String[] returnValue = null;
      try {
         // Null params are allowed here because doCommand substitutes an empty table.
         Hashtable result = doCommand("listNodes", null );
         // When not connected the result is null rather than an error.
         if( result == null ) return null;
         returnValue = (String[]) result.get("nodeList");
      } catch(DTBDException de) { 
         throw de;
      } catch (NullPointerException e) {
         throw new DTBDException(11, "Result was not received");
      }
      return returnValue;
   }


   /***************************************************************************/
   /* getBrowserProperty( String )                              */
   /* Params: String name of property                                         */
   /*                                                                         */
   /* Returns                                                                 */
   /*                                                                         */
   /* Exception: DTBDException                                                */
   /*                                                                         */
   /***************************************************************************/

   protected Object getBrowserProperty(String property) 
         throws DTBDException {
      // property must be non-null. The value comes back as a plain Object and is null if the reply
      // lacks browserProperty; no reply at all is error 11.
      Object returnValue = null;
      try {
         Hashtable doIt = new Hashtable();
         doIt.put("command", "getBrowserProperty");
         doIt.put("dataProperty", property);
         Hashtable result = doCommand("getBrowserProperty", doIt);
         returnValue = result.get("browserProperty");
      } catch(DTBDException de) { 
         throw de;
      } catch (NullPointerException e) {
         throw new DTBDException(11, "Result was not received");
      }
      return returnValue;
   }

   /***************************************************************************/
   /* setBrowserProperty( String, Object)                              */
   /* Params: String name of property, new value                              */
   /*                                                                         */
   /* Returns                                                                 */
   /*                                                                         */
   /* Exception: DTBDException                                                */
   /*                                                                         */
   /***************************************************************************/

   protected void setBrowserProperty(String property, Object value) 
         throws DTBDException {
      // property and value must both be non-null because Hashtable rejects null values.
      try {
         Hashtable doIt = new Hashtable();
         doIt.put("command", "setBrowserProperty");
         doIt.put("dataProperty", property);
         doIt.put("dataPropValue", value);
         Hashtable result = doCommand("setBrowserProperty", doIt);
         // Success is judged only by the reply carrying a browserProperty entry; its value is not
         // compared with the one sent.
         Object check = result.get("browserProperty");
         if( check == null ) {
            throw new DTBDException(11, "Result was not received");
         }
      } catch(DTBDException de) { 
         throw de;
      } catch (NullPointerException e) {
         throw new DTBDException(11, "Result was not received");
      }
   }


      /***************************************************************************/
      /* FUNCTIONS WHEN IN BREAKPOINT AND/OR DOCUMENT CHANGE MODE                */
      /***************************************************************************/

      // commands to get event information
      protected  int  evt_eventType() throws DTBDException {
         // Each evt_ accessor follows this pattern: return the value cached in eventData under the
         // command name, otherwise fetch it once through getData and read again. Error 12 means
         // there is no event data, either because none has been relayed yet or because it was
         // cleared; error 11 means the server gave no reply for the key.
         String command = "evt_eventType";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         Integer returnVal = (Integer) eventData.get(command);
         if( returnVal != null ) return returnVal.intValue();
         getData(command, null );
         // Checked again because getData sets eventData to null when it catches a
         // NullPointerException; on this path error 12 carries an empty message.
         if( eventData == null ) throw new DTBDException(12, "");
         returnVal = (Integer) eventData.get(command);
         if( returnVal != null ) return returnVal.intValue();
         throw new DTBDException(11, "Result was not received");
      }

      /**
       * The array returned is the one held in eventData, so the same object comes back on every
       * call until the next event replaces the data.
       */
      protected DTBDLocator[] evt_getDocumentBreakpoints() throws DTBDException {
         String command = "evt_getDocumentBreakpoints";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         DTBDLocator[] returnVal = (DTBDLocator[]) eventData.get(command);
         if( returnVal != null ) {
            return returnVal;
         }
         getData(command, null );
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         returnVal = (DTBDLocator[]) eventData.get(command);
         if( returnVal != null ) {
            return returnVal;
         }
         throw new DTBDException(11, "Result was not received");
      }

      protected String evt_getDocumentEncoding() throws DTBDException {
         String command = "evt_getDocumentEncoding";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         String returnVal = (String) eventData.get(command);
         if( returnVal != null ) return returnVal;
         getData(command, null );
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         returnVal = (String) eventData.get(command);
         if( returnVal != null ) return returnVal;
         throw new DTBDException(11, "Result was not received");
      }

      /**
       * The byte array is returned as held in eventData, so changes made by the caller show up in
       * later calls for the same event.
       */
      protected byte[] evt_getDocumentBytes() throws DTBDException {
         String command = "evt_getDocumentBytes";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         byte[] returnVal = (byte[]) eventData.get(command);
         if( returnVal != null ) return returnVal;
         getData(command, null );
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         returnVal = (byte[]) eventData.get(command);
         if( returnVal != null ) return returnVal;
         throw new DTBDException(11, "Result was not received");
      }

      protected String evt_getDocumentURI() throws DTBDException {
         String command = "evt_getDocumentURI";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         String returnVal = (String) eventData.get(command);
         if( returnVal != null) return returnVal;
         getData(command, null );
         if( eventData == null) throw new DTBDException(12, "No event has occured");
         returnVal = (String) eventData.get(command);
         if( returnVal != null) return returnVal;
         throw new DTBDException(11, "Result was not received");
      }

      protected int evt_getElementUid() throws DTBDException {
         String command = "evt_getElementUid";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         Integer returnVal = (Integer) eventData.get(command);
         if( returnVal != null) return returnVal.intValue();
         getData(command, null );
         if( eventData == null) throw new DTBDException(12,"No event has occured");
         returnVal = (Integer) eventData.get(command);
         if( returnVal != null) return returnVal.intValue();
         throw new DTBDException(11, "Result was not received");
      }

      protected String evt_getVersion() throws DTBDException {
         String command = "evt_getVersion";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         String returnVal = (String) eventData.get(command);
         if( returnVal != null) return returnVal;
         getData(command, null );
         if( eventData == null) throw new DTBDException(12,"No event has occured");
         returnVal = (String) eventData.get(command);
         if( returnVal != null) return returnVal;
         throw new DTBDException(11, "Result was not received");
      }
      protected String evt_toString() throws DTBDException {
         String command = "evt_toString";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         String returnVal = (String) eventData.get(command);
         if( returnVal != null) return returnVal;
         getData(command, null );
         if( eventData == null) throw new DTBDException(12,"No event has occured");
         returnVal = (String) eventData.get(command);
         if( returnVal != null) return returnVal;
         throw new DTBDException(11, "Result was not received");
      }

   
      /**
       * script goes to the server as dataCommandData on every call, and each reply replaces the
       * earlier one stored under evt_breakpoint_eval, so only the latest evaluation is kept.
       */
      protected String evt_breakpoint_eval(String script) throws DTBDException {
         String command = "evt_breakpoint_eval";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         String returnVal = (String) eventData.get(command);
         // always fetched fresh, since the result depends on the script
         getData(command, script );
         if( eventData == null) throw new DTBDException(12,"No event has occured");
         returnVal = (String) eventData.get(command);
         if( returnVal != null) return returnVal;
         throw new DTBDException(11, "Result was not received");
      }

      
      /**
       * Fetched once per event and then served from eventData, so repeated calls within one
       * breakpoint return the same array object.
       */
      protected DTBDLocator[] evt_breakpoint_getExecutionStack() throws DTBDException {
         String command = "evt_breakpoint_getExecutionStack";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         DTBDLocator[] returnVal = (DTBDLocator[]) eventData.get(command);
         if( returnVal != null ) {
            return returnVal;
         }
         getData(command, null );
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         returnVal = (DTBDLocator[]) eventData.get(command);
         if( returnVal != null ) {
            return returnVal;
         }
         throw new DTBDException(11, "Result was not received");
      }
      
      /**
       * objectName is sent as dataCommandData and the names are fetched on every call, as in
       * evt_breakpoint_eval; each reply replaces the list stored for the previous object.
       */
      protected String[] evt_breakpoint_getPropertyNames(String objectName) throws DTBDException {
         String command = "evt_breakpoint_getPropertyNames";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         String[] returnVal = (String[]) eventData.get(command);
         getData(command, objectName );
         if( eventData == null) throw new DTBDException(12,"No event has occured");
         returnVal = (String[]) eventData.get(command);
         if( returnVal != null) return returnVal;
         throw new DTBDException(11, "Result was not received");
      }
      
      /**
       * Because eventData is cleared before the server is told to continue, every evt_ call from
       * here on throws error 12 until remoteCommand stores the next relayed event.
       */
      protected void evt_continue() throws DTBDException {
         String command = "evt_continue";
         if( eventData == null ) throw new DTBDException(12, "No event has occured");
         eventData = null;          // reset local data
         getData(command, null );
      }
      
      
      /**
       * Implemented by the subclass and called through run on a relay thread that remoteCommand
       * starts, one call at a time; the evt_ methods are meant to be used from inside it.
       */
      public abstract void abs_event( );

      /**
       * Fetches one event value. The request carries getEventData as command, commandName both as
       * dataCommand and as debugCommand, and dataIn when it is given. A non-null reply is stored
       * in eventData under commandName for the evt_ caller to read; a null result or reply stores
       * nothing, which the caller reports as error 11.
       */
      private void getData(String commandName, String dataIn) throws DTBDException {
         Hashtable doIt = new Hashtable();
         doIt.put("command", "getEventData");
         doIt.put("dataCommand", commandName);
         if( dataIn != null ) {
            doIt.put("dataCommandData", dataIn);
         }
         try {
            Hashtable result = doCommand(commandName, doIt);
            // Every result is printed to standard output.
            System.out.println(
                  "Result from [" + commandName + "] = " + result);
            if( result != null && result.get("reply") != null ){
               eventData.put(commandName, result.get("reply"));
            }
         } catch (NullPointerException e) {
            // A NullPointerException, such as eventData being null at the put, clears eventData so
            // that the caller's next check throws error 12.
            e.printStackTrace();
            eventData = null;
         } catch (DTBDException e) {
            throw e;
         }
      }
      

   /***************************************************************************/
   /* doCommand(String debugCommand, Hashtable params)                        */
   /*    Sends the command to the BD server when connected.                   */
   /* Returns                                                                 */
   /*    Hashtable with the server's reply, or null when not connected        */
   /*                                                                         */
   /* Exception: DTBDException built from the server's exception string       */
   /*                                                                         */
   /***************************************************************************/

      private Hashtable doCommand(String debugCommand, Hashtable params)
            throws DTBDException {
         // A null params is replaced with a new table; a non-null one is changed in place, because
         // debugID and debugCommand are added to the caller's table.
         if( params == null ) params = new Hashtable();
         Hashtable result = null;
         // Without a connection nothing is sent and null is returned, and each caller decides
         // whether that is an error.
         if( connected ) {
            params.put("debugID", connID == null ? "U-DefaultNoID" : connID );
            params.put("debugCommand", debugCommand);
            // Uses the server address and port stored by connect, with sConn_Delay as the timeout
            // argument.
            result = sConn.execCommand(sConn_IP, sConn_Port, sConn_Delay, params);
            if (result != null) {
               String exceptionString =
                  (String) result.get("exceptionBuildString");
               // A server-side failure arrives as exceptionBuildString and is rebuilt through
               // DTBDException's string constructor, so callers get a thrown error instead of a
               // reply.
               if (exceptionString != null) {
                  throw new DTBDException(exceptionString);
               }
            }
         }
         return result;
      }
   
   
   /**
    * Handles commands arriving on the server connection. Only tables carrying a RelayFlag entry
    * count as events: the whole table becomes eventData at once, replacing any earlier event's
    * data, and a new thread runs abs_event through run. commandName and transType are not read,
    * and null is returned in every case.
    */
   public Hashtable remoteCommand(String commandName, int transType, Hashtable data) {
      // check to see if we needed to relay the data
      if( data != null ) {
         String str = (String) data.get("RelayFlag");
         if( str != null ) {
            eventData = data;
            // fire off a thread to process abs_event
            Thread relayThread = new Thread(this);
            relayThread.start();
         }
      }
      return null;
   }
   
   /**
    * Serializes abs_event across relay threads. Each thread waits on abs_event_lock, checking
    * again every 10000 ms or on notify, until no other call is running or the connection is gone,
    * and interrupts are ignored. The flag is cleared and all waiters are woken in finally, so an
    * exception from abs_event still lets the next thread run.
    */
   public void run() {
      // run abs_event calls one at a time
      synchronized(abs_event_lock) {
         while( abs_event_executing && connected) {
            try {
               abs_event_lock.wait(10000);
            } catch (InterruptedException ie ) {
            }
         }
         abs_event_executing = true;
      }
      try {
         if( connected ) abs_event( ); 
      } finally {
         synchronized(abs_event_lock) {
            abs_event_executing = false;
            abs_event_lock.notifyAll();
         }
      }
   }
   
}
