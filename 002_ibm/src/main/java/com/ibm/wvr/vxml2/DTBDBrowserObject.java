package com.ibm.wvr.vxml2;

import com.ibm.vxi.intp.VoiceBrowser;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Per-browser record made of identity fields plus a track of timestamped event lines. convert()
 * and the byte[] constructor form a '#'-delimited round trip. The two transient references take
 * part in neither that nor Java serialization.
 */
public class DTBDBrowserObject
implements Serializable, Runnable
{
   public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 " +
   "(C) Copyright Examplesoft 1998, 2003 " +
   "All Rights Reserved. US Government Users Restricted Rights " +
   "- Use, duplication or disclosure restricted by GSA ADP Schedule " +
   "Contract with Examplesoft.";
   public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDBrowserObject.java, vxml2dbg, Free, Free_L030908 SID=1.8 modified 03/07/29 11:55:15 extracted 03/09/10 23:26:02";
   
   private        Hashtable theTermhash = null;
   private transient DTBDCObj 
                  bTraceObj     = null;
   private transient VoiceBrowser
                  browserToTrace= null;    
   private        String  myID  = null;
   private        String  myRegID  = null;
   private        Vector  theTrack      = new Vector();
   private        String  myNode = null;
   private        String  myApp  = null;
   private        String  innerState = null;
   
   /**
    * Constructor.
    */
   public DTBDBrowserObject()
   {
   } // DTBDBrowserObject

   /**
    * Constructor.
    *
    * @param theBArray serialized form as produced by convert()
    */
   public DTBDBrowserObject(byte theBArray[])
   {
      // DTBDBrowserObject#ID#regid#node#appName#innerState#VectCount=xx#rec#rec2#

      String tempBuff = new String(theBArray); 

      // If it is a browser ...
      if(tempBuff.startsWith("DTBDBrowserObject#"))
      {
         // ID=
         tempBuff = tempBuff.substring(tempBuff.indexOf('#') + 1); // remove name
         // Each field runs to the next '#'. convert() writes a '%' and a '#' in a track record as
         // "%25" and "%23", which are decoded below, and escapes no other field, so the identity
         // fields must not contain '#'.
         // Example: "DTBDBrowserObject#b1#null#n1#app#idle#VectCount=2#r1#r2#@" gives myID "b1",
         // myRegID null, myNode "n1", myApp "app", innerState "idle" and track [r1, r2].
         myID     = tempBuff.substring(0,tempBuff.indexOf('#'));
         // convert() writes a null field as the text "null", so "null" in any case reads back as
         // null, including a real value spelled that way.
         if(myID.equalsIgnoreCase("null")) myID = null;

         // regID = 
         tempBuff = tempBuff.substring(tempBuff.indexOf('#') + 1); // remove ID
         myRegID     = tempBuff.substring(0,tempBuff.indexOf('#'));
         if(myRegID.equalsIgnoreCase("null")) myRegID = null;

         // node=
         tempBuff = tempBuff.substring(tempBuff.indexOf('#') + 1); // remove regID
         myNode   = tempBuff.substring(0,tempBuff.indexOf('#'));
         if(myNode.equalsIgnoreCase("null")) myNode = null;

         // appName
         tempBuff = tempBuff.substring(tempBuff.indexOf('#') + 1); // remove node
         myApp   = tempBuff.substring(0,tempBuff.indexOf('#'));
         if(myApp.equalsIgnoreCase("null")) myApp = null;

         // innerState
         tempBuff = tempBuff.substring(tempBuff.indexOf('#') + 1); // remove app
         innerState   = tempBuff.substring(0,tempBuff.indexOf('#'));
         if(innerState.equalsIgnoreCase("null")) innerState = null;

         int VectCount;
         // VectCount
         tempBuff = tempBuff.substring(tempBuff.indexOf('#') + 1); // remove innerState
         // Takes the digits between '=' and the next '#'. A non-number throws
         // NumberFormatException.
         VectCount= Integer.parseInt(tempBuff.substring(tempBuff.indexOf('=') + 1, 
                                                        tempBuff.indexOf('#')));

         theTrack = new Vector();
         // rec#rec2#
         for(int x=0;x<VectCount;x++)
         {
            // Each pass drops text up to the next '#', then takes the record up to the following
            // one. The trailing '@' written by convert() is never reached.
            tempBuff = tempBuff.substring(tempBuff.indexOf('#') + 1);
            theTrack.addElement(tempBuff.substring(0, tempBuff.indexOf('#')).replace("%23", "#").replace("%25", "%"));
         } // for
      } // if 
   } // DTBDBrowserObject
        
   /**
    * Adds start event to the mix.
    */
   public void start()
   {
      theTrack.addElement("" + getTimeStamp() + " Browser started.");
   } // start

   /**
    * Adds stop event to the mix.
    */
   public void stop()
   {
      theTrack.addElement("" + getTimeStamp() + " Browser stopped.");
   } // stop

   /**
    * Adds the startURI to the records.
    *
    * @param newURI new URI
    */
   public void setURI(String newURI)
   {
      theTrack.addElement("" + getTimeStamp() + " URI recorded =" + newURI);
   } // setURI

   /**
    * Logs the RegisteredID for this entry.
    *
    * @param theID 
    */
   public void setRegisteredID(String theID)
   {
      // Only the first registered ID is kept and logged; later calls are ignored. setRelObj
      // overwrites it regardless.
      if(myRegID == null)
      {
         theTrack.addElement("" + getTimeStamp() + " Registered DTBDUser = " + theID);
         myRegID = theID;
      }
   } // setRegisteredID
   
   /**
    * Logs the ID for this entry.
    *
    * @param theID 
    */
   public void setID(String theID)
   {
      if(myID == null)
      {
         myID = theID;
         theTrack.addElement("" + getTimeStamp() + " ID recorded = " + theID);
      }
   } // setID
   
   /**
    * Logs the NodeName for this entry.
    *
    * @param theName 
    */
   public void setNode(String theName)
   {
      theTrack.addElement("" + getTimeStamp() + " NodeName recoreded = " + theName);
      myNode = theName;
   } // setNode

   /**
    * Logs the AppName for this entry.
    *
    * @param theName 
    */
   public void setAppName(String theName)
   {
      theTrack.addElement("" + getTimeStamp() + " AppName recorded = " + theName);
      myApp = theName;
   } // setAppName
   
   /**
    * Logs the inner state of this browser.
    *
    * @param theState the State
    */
   public void setInnerState(String theState)
   {
      theTrack.addElement("" + getTimeStamp() + " Innerstate altered to = " + theState);
      innerState = theState;
   } // setInnerState

   /**
    * Called when the browser is terminated.
    */
   public void terminate(Hashtable theHash)
   {
      theTrack.addElement("" + getTimeStamp() + " Terminate called.");
      this.theTermhash = theHash;
      // Each call starts its own removal thread, so repeated calls schedule repeated removals.
      Thread theThread = new Thread(this);
      theThread.start();
   } // terminated
   
   /**
    * Thread which removes the browser from the portal after a 
    * grace period .
    */
   public void run()
   {
      try
      {
         // Grace period of 60000 ms. An interrupt ends it early, and the removal then proceeds at
         // once.
         Thread.sleep(60000); // wait a minute.
      }
      catch(InterruptedException ie)
      { }
      // Removes by myID. Hashtable rejects a null key, so myID must be set by then or this thread
      // ends with NullPointerException.
      if(theTermhash != null)
         theTermhash.remove(myID);
   } // run

   /**
    * Returns the recorded DTBDCObj.
    */
   public DTBDCObj getRelObj()
   {
      return bTraceObj;
   } // getRelObj

   /**
    * Records the DTBDCObj and takes its user ID as the registered ID.
    *
    * @param theObj 
    */
   public void setRelObj(DTBDCObj theObj)
   {
      theTrack.addElement("" + getTimeStamp() + " DTBDCObj recorded = " + theObj);
      this.bTraceObj = theObj;
      
      // theObj must not be null. The track entry is added first, and dereferencing a null theObj
      // then throws.
      myRegID = bTraceObj.getUserObjectID();
   } // setRelObj

   /**
    * The getID method gets called when the browser is being 
    * queried for it's ID.
    */
   public String getID()
   {
      return myID;
   } // getID

   /**
    * The getRegisteredID method gets called when the browser is being 
    * queried for it's registered ID.
    */
   public String getRegisteredID()
   {
      return myRegID;
   } // getRegisteredID
      
   /**
    * The getFullInformation method gets called when someone wants
    * to know what the DTBDBrowserObject has recorded.
    */
   public String[] getFullInformation()
   {
      String theReturn[] = new String[theTrack.size()];
      for(int x=0;x<theReturn.length;x++)
         theReturn[x]=(String)theTrack.elementAt(x);
      return theReturn;
   } // getFullInformation

   /**
    * The getInnerState method gets called when someone wants
    * to know what the DTBDBrowserObject is doing.
    */
   public String getInnerState()
   {
      return innerState;
   }
      
   /**
    * Returns the current time in milliseconds as a String.
    */
   private String getTimeStamp()
   {
      // Milliseconds since the epoch as decimal digits. Every track line starts with it.
      return "" + System.currentTimeMillis();
   }
   
   /**
    * The getBrowserToTrace.
    */
   public VoiceBrowser getBrowserToTrace()
   {
      return browserToTrace;
   }
   
   /**
    * The setBrowserToTrace.
    */
   public void setBrowserToTrace(VoiceBrowser newBrowserToTrace)
   {
      this.browserToTrace = newBrowserToTrace;
   }

   /**
    * Serializes this object into the form read by the byte[] constructor.
    */
    public byte[] convert()
    {
      // DTBDBrowserObject#ID#regid#node#appName#innerState#VectCount=xx#rec#rec2#@
      String theRtnString  = "DTBDBrowserObject#"+myID+"#"
                            +myRegID+"#"
                            +myNode+"#"
                            +myApp+"#"
                            +innerState+"#";
      // The count comes before the records so the constructor knows how many to read.
      theRtnString += "VectCount=" + theTrack.size() + "#";
    
      for(int x=0;x<theTrack.size();x++)
         theRtnString += "" + ((String)theTrack.elementAt(x)).replace("%", "%25").replace("#", "%23") + "#";

      theRtnString += "@";
      // getBytes here and new String in the constructor both use the platform default charset, so
      // both ends need the same default.
      return theRtnString.getBytes();              
    }   

} // DTBDBrowserObject
