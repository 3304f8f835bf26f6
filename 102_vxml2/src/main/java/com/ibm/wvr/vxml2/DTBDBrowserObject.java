/*
 * Keeps one voice browser's identity fields (ID, registered ID, node, application, inner state)
 * and a timestamped text history. Each setter, start, stop and terminate appends a history entry.
 * convert() writes the object as a '#'-delimited byte string, and the byte-array constructor reads
 * that string back. terminate() hands the object a shared table and starts a thread that removes
 * the ID from it a minute later. Separately, waitingForCall/failedWaitForCall signal the outcome
 * that waitOnCall blocks on, sharing two flags under one lock.
 */
package com.ibm.wvr.vxml2;

import com.ibm.vxi.intp.VoiceBrowser;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 *   Records the state and history of a browser; can be converted
 *   to and from a '#'-delimited byte string.
 ***************************************************************************/

public class DTBDBrowserObject implements Serializable, Runnable
{
   public static final String copyright = "Licensed Materials - Property of IBM " +
         "5648-A79 (C) Copyright IBM Corp. 1998, 2003 " +      
         "All Rights Reserved. " +
         "US Government Users Restricted Rights - Use, duplication or " +
         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDBrowserObject.java, vxml2dbg, Free SID=1.9 modified 03/09/22 13:59:58 extracted 04/02/25 15:12:06";

   /**
    * Table passed to terminate(); run() later removes this object's ID from it.
    */
   private Hashtable theTermhash = null;
   /**
    * Transient, so neither this nor browserToTrace survives Java serialization, and convert() does
    * not write them either.
    */
   private transient DTBDCObj bTraceObj = null;
   private transient VoiceBrowser browserToTrace = null;

   private String myID = null;
   /**
    * Set by the first non-null setRegisteredID call, but setRelObj overwrites it unconditionally.
    */
   private String myRegID = null;
   /**
    * History entries as Strings, in call order, each beginning with the millisecond timestamp from
    * getTimeStamp().
    */
   private Vector theTrack = new Vector();
   private String myNode = null;
   private String myApp = null;
   private String innerState = null;
   /**
    * Once set, neither flag is ever cleared, so later waitOnCall calls return or throw at once.
    */
   private boolean waitingForCall = false;
   private boolean failedWFC = false;
   /**
    * Serves only as the monitor guarding the two flags and their wait/notify.
    */
   private Object waitForCallLockObject = new Object[0];


   /**
    * DTBDBrowserObject constructor.
    *
    *
    */

    public DTBDBrowserObject(){
    }


   /**
    * DTBDBrowserObject constructor from byte array.
    *
    * @param inByte byte[]
    *
    */

    public DTBDBrowserObject(byte inByte[]) {
    // Expects "DTBDBrowserObject#id#regId#node#app#state#VectCount=n#e1#...#en#@", as written by
    // convert(). Without that prefix nothing is parsed, and the fields keep their defaults with an
    // empty track. Each field is read up to the next '#'; a track entry's '%' and '#' come escaped
    // by convert() and are decoded here, so no other field may contain '#'.
    String incmd = new String(inByte);
    int theCount = 0;
       if (incmd.startsWith("DTBDBrowserObject#")){
       incmd = incmd.substring(incmd.indexOf('#')+1);
       myID = incmd.substring(0,incmd.indexOf('#'));
       // convert() writes a null field as the text "null", so that text, in any letter case, maps
       // back to null.
       if (myID.equalsIgnoreCase("null"))
          myID = null;
       incmd = incmd.substring(incmd.indexOf('#')+1);

       myRegID = incmd.substring(0,incmd.indexOf('#'));
       if (myRegID.equalsIgnoreCase("null"))
          myRegID = null;
       incmd = incmd.substring(incmd.indexOf('#')+1);

       myNode = incmd.substring(0,incmd.indexOf('#'));
       if (myNode.equalsIgnoreCase("null"))
          myNode = null;
       incmd = incmd.substring(incmd.indexOf('#')+1);

       myApp = incmd.substring(0,incmd.indexOf('#'));
       if (myApp.equalsIgnoreCase("null"))
          myApp = null;
       incmd = incmd.substring(incmd.indexOf('#')+1);

       innerState = incmd.substring(0,incmd.indexOf('#'));
       if (innerState.equalsIgnoreCase("null"))
          innerState = null;
       incmd = incmd.substring(incmd.indexOf('#')+1);

       // The count sits between '=' and the next '#'; for "VectCount=2#a#b#@" it yields 2.
       theCount = (Integer.parseInt(incmd.substring(incmd.indexOf('=')+1,incmd.indexOf('#'))));
       theTrack = new Vector();
       for (int x=0;x<theCount;x++){
          // Each pass skips past the '#' that ended the previous token, then reads up to the next
          // '#'.
          incmd = incmd.substring(incmd.indexOf('#')+1);
          // "%23" is decoded before "%25", which undoes convert()'s order; for example "a%2523"
          // gives "a%23", not "a#".
          theTrack.addElement(incmd.substring(0,incmd.indexOf('#')).replace("%23", "#").replace("%25", "%"));
       }

       }
    }


   /**
    * start
    *
    *
    */

    public void start(){
       theTrack.addElement("" + getTimeStamp() + " Browser started.");
    }


   /**
    * stop
    *
    *
    */

    public void stop(){
       theTrack.addElement("" + getTimeStamp() + " Browser stopped.");
    }


   /**
    * setURI
    *
    *
    * @param inURI String
    *
    */

    public void setURI(String inURI){
       theTrack.addElement("" + getTimeStamp() + " URI recorded =" + inURI);
    }


   /**
    * setRegisteredID
    *
    *
    * @param inID String
    *
    */

    public void setRegisteredID(String inID){
       // Only the first value is kept; later calls neither change the ID nor add a history entry.
       if (myRegID == null){
          theTrack.addElement("" + getTimeStamp() + " Registered DTBDUser = " + inID);
          myRegID = inID;
       }
    }


   /**
    * setID
    *
    *
    * @param inID String
    *
    */

    public void setID(String inID){
       // As with the registered ID, the first value wins and later calls are ignored.
       if (myID == null){
          myID = inID;
          theTrack.addElement("" + getTimeStamp() + " ID recorded = " + myID);
       }
    }


   /**
    * setNode
    *
    *
    * @param inNode String
    *
    */

    public void setNode(String inNode){
       theTrack.addElement("" + getTimeStamp() + " NodeName recoreded = " + inNode);
       myNode = inNode;
    }


   /**
    * setAppName
    *
    *
    * @param inApp String
    *
    */

    public void setAppName(String inApp){
       theTrack.addElement("" + getTimeStamp() + " AppName recorded = " + inApp);
       myApp = inApp;
    }


   /**
    * setInnerState
    *
    *
    * @param inState String
    *
    */

    public void setInnerState(String inState){
       theTrack.addElement("" + getTimeStamp() + " Innerstate altered to = " + inState);
       innerState = inState;
    }


   /**
    * terminate
    *
    *
    * @param theHash Hashtable
    *
    */

    public void terminate(Hashtable theHash){
       theTrack.addElement("" + getTimeStamp() + " Terminate called.");
       // The table is stored before the thread starts so that run() sees it; the call returns at
       // once.
       theTermhash = theHash;
       (new Thread(this)).start();
    }


   /**
    * run
    *
    * Waits a minute, then removes this object's ID from the termination table.
    *
    */

    public void run(){
       try{
          // Sleeps 60000 ms; an interrupt only cuts the wait short, and the removal still happens.
          Thread.sleep(60000);
       }catch (InterruptedException y){
       }
       if (theTermhash != null)
          theTermhash.remove(myID);
    }


   /**
    * getRelObj
    *
    * @return DTBDCObj
    *
    */

    public DTBDCObj getRelObj(){
       return bTraceObj;
    }


   /**
    * setRelObj
    *
    *
    * @param inTraceObj DTBDCObj
    *
    */

    public void setRelObj(DTBDCObj inTraceObj){
       theTrack.addElement("" + getTimeStamp() + " DTBDCObj recorded = " + inTraceObj);
       bTraceObj = inTraceObj;
       // Takes the registered ID from the trace object, replacing any value set earlier.
       myRegID = bTraceObj.getUserObjectID();
    }


   /**
    * getID
    *
    * @return String
    *
    */

    public String getID(){
       return myID;
    }


   /**
    * getRegisteredID
    *
    * @return String
    *
    */

    public String getRegisteredID(){
       return myRegID;
    }


   /**
    * getFullInformation
    *
    * @return String[]
    *
    */

    public String[] getFullInformation(){
    String information[] = null;
       // Builds a fresh array each call, so changing it does not alter the history.
       information = new String[theTrack.size()];
       for (int x=0;x<information.length;x++)
          information[x] = (String) theTrack.elementAt(x);
       return information;
    }


   /**
    * getInnerState
    *
    * @return String
    *
    */

    public String getInnerState(){
       return innerState;
    }


   /**
    * getTimeStamp
    *
    * @return String
    *
    */

    private String getTimeStamp(){
       // Milliseconds since the epoch as decimal text, used as the prefix of every history entry.
       return "" + System.currentTimeMillis();
    }


   /**
    * getBrowserToTrace
    *
    * @return VoiceBrowser
    *
    */

    public VoiceBrowser getBrowserToTrace(){
       return browserToTrace;
    }


   /**
    * setBrowserToTrace
    *
    *
    * @param newBrowserToTrace VoiceBrowser
    *
    */

    public void setBrowserToTrace(VoiceBrowser newBrowserToTrace){
       browserToTrace = newBrowserToTrace;
    }


   /**
    * convert
    *
    * @return byte[]
    *
    */

    public byte[] convert(){
    // The identity fields are written unescaped, and null ones come out as the text "null".
    String retStr = "DTBDBrowserObject#" + myID + "#" + myRegID + "#" + myNode + "#" + myApp + "#"
                    + innerState + "#";
       retStr = retStr + "VectCount=" + theTrack.size() + "#";
       for (int x=0;x<theTrack.size();x++)
          retStr = retStr + "" + ((String) theTrack.elementAt(x)).replace("%", "%25").replace("#", "%23") + "#";
       // The trailing '@' ends the string; the constructor stops after the counted entries and
       // never reads it.
       retStr = retStr + "@";
       return retStr.getBytes();
    }


   /**
    * waitingForCall
    *
    */

    public void waitingForCall(){
       synchronized (waitForCallLockObject){
          waitingForCall = true;
          // Wakes every thread blocked in waitOnCall so that it rechecks the flags.
          waitForCallLockObject.notifyAll();
       }
    }


   /**
    * failedWaitForCall
    *
    */

    public void failedWaitForCall(){
       synchronized (waitForCallLockObject){
          // A failure counts only if no call is already waiting; once waitingForCall is set,
          // failures are ignored.
          if (! waitingForCall)
             failedWFC = true;
          waitForCallLockObject.notifyAll();
       }
    }


   /**
    * waitOnCall
    * @exception DTBDException
    *
    */

    public void waitOnCall() throws DTBDException{
       synchronized (waitForCallLockObject){
          // The loop rechecks after each wake-up, and interrupts are swallowed, so the wait ends
          // only when a flag is set.
          while ((! waitingForCall) && (! failedWFC)){
             try{
                waitForCallLockObject.wait();
             }catch(InterruptedException y){
             }
          }
          // Failure is tested first, so if a failure was recorded before waitingForCall became
          // true, the call still throws.
          if (failedWFC)
             throw new DTBDException(13);
          else if (waitingForCall)
             return;
       }
    }


}
