package com.ibm.wvr.vxml2;

import com.ibm.vxi.intp.VoiceBrowser;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Records a trace of browser events, and can be converted to and from a
 * '#'-separated UTF-8 string.
 */
public class DTBDBrowserObject implements Serializable, Runnable {

  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or "
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) "
      + "com/ibm/wvr/vxml2/DTBDBrowserObject.java, vxml2dbg, Free SID=1.10 modified 04/05/14 12:32:02 extracted 04/05/14 14:39:24";

  /**
   * Set only by terminate, and run removes this object's ID from it.
   */
  private Hashtable theTermhash = null;

  /**
   * The thread started by the latest terminate; start clears it so an earlier thread removes nothing.
   */
  private transient volatile Thread termThread = null;

  /**
   * Transient fields are dropped by Java serialization, and convert leaves them out too, so both
   * routes lose the trace object and the browser.
   */
  private transient DTBDCObj bTraceObj = null;

  private transient VoiceBrowser browserToTrace = null;

  private String myID = null;

  private String myRegID = null;

  private Vector theTrack = new Vector();

  private String myNode = null;

  private String myApp = null;

  private String innerState = null;

  private boolean waitingForCall = false;

  private boolean failedWFC = false;

  /**
   * Guards waitingForCall and failedWFC, which only ever go from false to true.
   */
  private Object waitForCallLockObject = new Object[0];   // an array: the object goes to the debugger serialized

  public DTBDBrowserObject() {
  }

  /**
   * Takes a byte array and attempts to regenerate a BlueDot Browser Object from
   * it.
   * 
   * @param theSerialData
   *          The serial data to construct the BlueDot Browser Object from. This
   *          should in fact be a UTF-8 String.
   */
  public DTBDBrowserObject(byte[] theSerialData) {
    // The expected layout is
    // "DTBDBrowserObject#id#regId#node#app#state#VectCount=n#entry1#...#entryn#@". A missing
    // header leaves every field at its default and the track empty. Each field and entry ends at the
    // next '#'; an entry's '%' and '#' come escaped by convert and are decoded here, so no other
    // field may contain '#'.
    String tempString = null;
    try {
      tempString = new String(theSerialData, "UTF-8");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Now we're looking for the expected header.
    if (!tempString.startsWith("DTBDBrowserObject#")) {
      return;
    }
    tempString = tempString.substring(tempString.indexOf('#') + 1);
    myID = tempString.substring(0, tempString.indexOf('#'));
    // The text "null" in any case reads back as null, so a field that held that word is not
    // restored as written.
    if (myID.equalsIgnoreCase("null")) {
      myID = null;
    }
    tempString = tempString.substring(tempString.indexOf('#') + 1);
    myRegID = tempString.substring(0, tempString.indexOf('#'));
    if (myRegID.equalsIgnoreCase("null")) {
      myRegID = null;
    }
    tempString = tempString.substring(tempString.indexOf('#') + 1);
    myNode = tempString.substring(0, tempString.indexOf('#'));
    if (myNode.equalsIgnoreCase("null")) {
      myNode = null;
    }
    tempString = tempString.substring(tempString.indexOf('#') + 1);
    myApp = tempString.substring(0, tempString.indexOf('#'));
    if (myApp.equalsIgnoreCase("null")) {
      myApp = null;
    }
    tempString = tempString.substring(tempString.indexOf('#') + 1);
    innerState = tempString.substring(0, tempString.indexOf('#'));
    if (innerState.equalsIgnoreCase("null")) {
      innerState = null;
    }
    // Now it's getting a bit more complicated as we actually get introduced to
    // a vector in String form that needs to be processed...
    tempString = tempString.substring(tempString.indexOf('#') + 1);
    // For "VectCount=2#a#b#@" this reads 2, the text between the '=' and the next '#'.
    int theVectorSize = Integer.parseInt(tempString.substring(tempString
        .indexOf('=') + 1, tempString.indexOf('#')));
    theTrack = new Vector();
    for (int counter = 0; counter < theVectorSize; counter++) {
      // Each pass drops the field just read and takes the text up to the next '#', so the closing
      // '@' is never reached.
      tempString = tempString.substring(tempString.indexOf('#') + 1);
      theTrack.addElement(tempString.substring(0, tempString.indexOf('#')).replace("%23", "#").replace("%25", "%"));
    }
  }// End of constructor for the DTBDBrowserObject...

  /**
   * A method to set a start event in this object.
   */
  public void start() {
    // started again under its ID (a node's browsers share one): its last stop's removal is dropped
    theTermhash = null;
    termThread = null;
    theTrack.addElement(new String("" + getTimeStamp() + " Browser started."));
  }// End of start() method.

  /**
   * A method to set a stop event in this object.
   */
  public void stop() {
    theTrack.addElement(new String("" + getTimeStamp() + " Browser stopped."));
  }// End of stop() method.

  public void setURI(String theURI) {
    theTrack.addElement("" + getTimeStamp() + " URI recorded ="
        + theURI);
  }

  public void setRegisteredID(String newRegID) {
    // Only the first registered ID is logged and kept, and later calls are ignored. setRelObj
    // still overwrites it.
    if (myRegID == null) {
      theTrack.addElement("" + getTimeStamp()
          + " Registered DTBDUser = " + newRegID);
      this.myRegID = newRegID;
    }
  }

  public void setID(String theID) {
    // Only the first ID is kept and logged; later calls do nothing.
    if (myID == null) {
      this.myID = theID;
      theTrack.addElement("" + getTimeStamp() + " ID recorded = "
          + theID);
    }
  }

  /**
   * Names of nodes and apps change as we move around the system. At the moment
   * they are just being recorded as something to look at, no more.
   */
  public void setNode(String theNode) {
    theTrack.addElement("" + getTimeStamp()
        + " NodeName recoreded = " + theNode);
    this.myNode = theNode;
  }

  public void setAppName(String theApp) {
    theTrack.addElement("" + getTimeStamp()
        + " AppName recorded = " + theApp);
    this.myApp = theApp;
  }

  public void setInnerState(String theState) {
    theTrack.addElement("" + getTimeStamp()
        + " Innerstate altered to = " + theState);
    this.innerState = theState;
  }

  /**
   * Records the termination and starts a thread which will remove this object
   * from the given Hashtable after a delay.
   */
  public void terminate(Hashtable theTermhash) {
    // Record the termination.
    theTrack
        .addElement("" + getTimeStamp() + " Terminate called.");
    // Now set the termination Hashtable
    this.theTermhash = theTermhash;
    // And now start the thread.
    Thread t = new Thread(this);
    termThread = t;
    t.start();
  }// END of terminate(Hashtable) method.

  /**
   * The run() method for the thread which will remove the reference to this
   * object from the Hashtable in which it is stored. It will wait for 60
   * seconds first, and then remove itself from the hashtable. <br>
   * Note this thread should be started at the end of the 'terminate(Hashtable)'
   * method.
   */
  public void run() {
    // 60000 ms is 60 seconds. An interrupt only shortens the wait, and the removal still follows.
    try {
      Thread.sleep(60000);
    }
    catch (InterruptedException ie) {
    }
    Hashtable h = theTermhash;
    if (h != null && Thread.currentThread() == termThread) {
      // only this object: a later browser under the same ID (a node's browsers share one) stays
      h.remove(myID, this);
    }
  }// END of run() method.

  public DTBDCObj getRelObj() {
    return bTraceObj;
  }

  public void setRelObj(DTBDCObj newTraceObj) {
    theTrack.addElement("" + getTimeStamp()
        + " DTBDCObj recorded = " + newTraceObj);
    this.bTraceObj = newTraceObj;
    // Replaces any registered ID set earlier, including one recorded by setRegisteredID.
    this.myRegID = bTraceObj.getUserObjectID();
  }

  public String getID() {
    return myID;
  }

  public String getRegisteredID() {
    return myRegID;
  }

  public String[] getFullInformation() {
    // A snapshot, so entries added later do not appear in the returned array.
    String[] tempArray = new String[theTrack.size()];
    for (int counter = 0; counter < tempArray.length; counter++) {
      tempArray[counter] = (String) theTrack.elementAt(counter);
    }
    return tempArray;
  }// End of getFullInformation() method.

  public String getInnerState() {
    return innerState;
  }

  private String getTimeStamp() {
    return "" + System.currentTimeMillis();
  }

  public VoiceBrowser getBrowserToTrace() {
    return browserToTrace;
  }

  public void setBrowserToTrace(VoiceBrowser browserToTrace) {
    this.browserToTrace = browserToTrace;
  }// End of setBroswerToTrace(VoiceBrowser) method.

  /**
   * Generate a byte array as an UTF-8 String which can be used to regenerate
   * this object later.
   */
  public byte[] convert() {
    // Null fields are written as the text "null", which the byte-array constructor turns back into
    // null.
    String theSerialData = new String("DTBDBrowserObject#" + myID + "#"
        + myRegID + "#" + myNode + "#" + myApp + "#" + innerState + "#");
    theSerialData += ("VectCount=" + theTrack.size() + "#");
    for (int counter = 0; counter < theTrack.size(); counter++) {
      theSerialData += ("" + ((String) theTrack.elementAt(counter)).replace("%", "%25").replace("#", "%23") + "#");
    }
    theSerialData += "@";
    byte[] theResult = null;
    try {
      theResult = theSerialData.getBytes("UTF-8");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return theResult;
  }// END of convert().

  // Methods to support waiting for a call.

  public void waitingForCall() {
    synchronized (waitForCallLockObject) {
      waitingForCall = true;
      waitForCallLockObject.notifyAll();
    }
  }// END of waitingForCall() method.

  public void failedWaitForCall() {
    synchronized (waitForCallLockObject) {
      // A failure counts only if no waiting signal came first, so success wins over a later
      // failure.
      if (waitingForCall == false) {
        failedWFC = true;
      }
      waitForCallLockObject.notifyAll();
    }
  }// END of failedWaitForCall() method.

  public void waitOnCall() throws DTBDException {
    synchronized (waitForCallLockObject) {
      // The loop rechecks the flags after each wake-up, and interrupts are swallowed so the wait
      // continues.
      while (!waitingForCall && !failedWFC) {
        try {
          waitForCallLockObject.wait();
        }
        catch (InterruptedException ie) {
        }
      }
      // Neither flag is ever cleared, so once one is set every later call returns or throws at
      // once.
      if (failedWFC) {
        throw new DTBDException(13);
      }
      else if (waitingForCall) {
        return;
      }
    }
  }
}// END of DTBDBrowserObject Class.
