/*
 * Configures and runs a call hand-off or a state table on a telephony connection, in bean style.
 * Setters store the connection item, the target names, the parameters and an optional character
 * encoding, and each invoke method then reads that state. invokeStateTable converts the parameters
 * with encode before the run, and converts the returned values with decode after it, so both sides
 * use one char per encoded byte. Each invoke method needs setConnectionItem to have been called,
 * plus its own target fields, and throws before touching the connection when they are null. Most
 * methods wrap their work in trace calls guarded by a per-component flag, so nothing is traced
 * when that flag is off.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.directtalk.JavaReturnData;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class NativeAppSupport
{
  public static final String  sccsid = "@(#) com/ibm/wvr/vxml2/NativeAppSupport.java, vxml2, Free, updtIY51400 SID=1.10 modified 03/07/17 15:01:37 extracted 04/02/11 23:11:01";
  public static final String  copyright =
    "Licensed Materials - Property of Example Corp "
      + "5648-A79 "
      + "(C) Copyright Example Corp. 1998, 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
      + "by GSA ADP Schedule Contract with Example Corp.";

  // local copies of data
  private ConnectionItem      connectionItem;
  /**
   * Name and entry point of the state table; invokeStateTable throws IllegalArgumentException when
   * either of them is null.
   */
  private String              name;
  private String              entryPoint;
  /**
   * Parameters for the state table. The field starts as an empty array, and setParms stores the
   * caller's array itself, which may be null.
   */
  private String[]            parms;
  /**
   * Character set used by encode and decode; when it is null or empty, both methods return their
   * input unchanged.
   */
  private String              encoding = null;
  /**
   * Target of invokeJavaApplication, which throws when this is null; waitForReturn and
   * applicationData are passed to the same hand-off.
   */
  private String              applicationToInvoke;
  private boolean             waitForReturn;
  private Object              applicationData;

  /**
   * Trace for analysis
   */
  private static VRBETrace trc = VRBETrace.getInstance();
  /**
   * Index into the trace flag arrays and part of every trace code mask, looked up once when the
   * class loads.
   */
  private static int compID = TraceLevel.getComponentID("VRBEvxml2");
  /**
   * Passed to every trace call; nothing in this class assigns it, so it stays 0.
   */
  private long callID = 0;

/**
 * Sets every field to its empty default. parms becomes a zero-length array rather than null, so an
 * unset parms reaches the state table as no parameters.
 */
public NativeAppSupport() {
	if (this.trc.active[this.compID])
		this.trc.trace(1003001, this.compID|0x800|0x4000, this.callID);
    this.connectionItem = null;
    this.name = null;
    this.entryPoint = null;
    this.parms = new String[0];
    this.applicationToInvoke = null;
    this.waitForReturn = false;
    this.applicationData = null;
    this.encoding = null;
    if (this.trc.active[this.compID])
      this.trc.trace(1003002, this.compID|0x800|0x8000, this.callID); 
  }

  /**
   * Returns a map whose one entry pairs the public setConnectionItem Method with a one-element
   * argument array holding connectionItem, so the connection can be set by reflection. If the
   * method lookup fails, the map comes back empty after a trace entry.
   */
  public HashMap getHashMap(ConnectionItem connectionItem){
	if (this.trc.active[this.compID])
		this.trc.trace(1003003, this.compID|0x800|0x4000, this.callID);

    HashMap hashMap = new HashMap();

    try{
      // The ConnectionItem Class is resolved on first use and cached in the static
      // connectionItemClass; a missing class surfaces as NoClassDefFoundError from classForName.
      Method m = getClass().getMethod( "setConnectionItem",
        (connectionItemClass == null ? connectionItemClass = classForName( "com.ibm.telephony.beans.ConnectionItem" ):connectionItemClass) );
      hashMap.put(m, new Object[]{connectionItem});
    }
    catch(NoSuchMethodException e){
		if (this.trc.activeCE[this.compID])
			this.trc.trace(1003033, this.compID|0x800|0x40000, this.callID);
    }
    
	if (this.trc.active[this.compID])
		this.trc.trace(1003004, this.compID|0x800|0x8000, this.callID);
    return hashMap;
  }

  /**
   * Hands the call off to applicationToInvoke and wraps the result. A null connection item throws
   * IllegalStateException and a null target throws IllegalArgumentException, both before the
   * connection is touched.
   */
  public JavaAppReturnData invokeJavaApplication() throws IllegalArgumentException{
	if (this.trc.activeCE[this.compID])
		this.trc.trace(1003005, this.compID|0x400|0x800|0x4000, this.callID);

    if (connectionItem == null){
		if (this.trc.activeCE[this.compID])
			this.trc.trace(1003006, this.compID|0x800|0x40000, this.callID);
      throw new IllegalStateException("Cannot invoke a state table when connection item is null.  Please contact Example Corp Support.");
    }
    if (applicationToInvoke == null){
		if (this.trc.activeCE[this.compID])
			this.trc.trace(1003007, this.compID|0x800|0x40000, this.callID);
      throw new IllegalArgumentException("Please specify the setApplicationToInvoke param in your object tag.");
    }

	if (this.trc.active[this.compID])
		this.trc.trace(1003008, this.compID|0x800|0x2000, this.callID, String.valueOf(this.applicationData));
    // Call data is stored on the connection before the hand-off and read back after it, so the
    // result carries whatever data the connection holds when handOffCall returns.
    connectionItem.setApplicationCallData(applicationData);

	if (this.trc.active[this.compID])
		this.trc.trace(1003009, this.compID|0x800|0x2000, this.callID, new Object[] {this.applicationToInvoke, new Boolean(this.waitForReturn)});
    // The connection item must be a DTConnectionItem; any other ConnectionItem makes this cast
    // throw ClassCastException.
    ReturnData returnData = ((DTConnectionItem)connectionItem).handOffCall(applicationToInvoke, waitForReturn);
    JavaAppReturnData rc = new JavaAppReturnData(new JavaReturnData(connectionItem.getApplicationCallData(),
                                                                    returnData.getErrorKey()));
    if (this.trc.active[this.compID])
      this.trc.trace(1003010, this.compID|0x800|0x8000, this.callID);
    return rc;
  }

  /**
   * Runs the named state table at entryPoint with the encoded parms and returns its decoded
   * results. The checks run in order: connection item, then name, then entryPoint, and the last
   * one throws without writing a trace entry.
   */
  public StateTableAppReturnData invokeStateTable() throws UnsupportedEncodingException, IllegalArgumentException {
	if (this.trc.activeCE[this.compID])
		this.trc.trace(1003011, this.compID|0x400|0x800|0x4000, this.callID);

	if (connectionItem == null){
		if (this.trc.activeCE[this.compID])
			this.trc.trace(1003012, this.compID|0x800|0x40000, this.callID);
		throw new IllegalStateException("Cannot invoke a state table when connection item is null.  Please contact Example Corp Support.");
	}

	if (name == null){
		if (this.trc.activeCE[this.compID])
			this.trc.trace(1003013, this.compID|0x800|0x40000, this.callID);
		throw new IllegalArgumentException("Please set the name param in your object tag");
	}

	if (entryPoint == null)
		throw new IllegalArgumentException("Please set the entryPoint param in your object tag");

	if (this.trc.active[this.compID])
		this.trc.trace(1003014, this.compID|0x800|0x2000, this.callID, new Object[] {this.name, this.entryPoint, this.parms});
	StateTableReturnData rawStateTableReturnData = ((DTConnectionItem)connectionItem).runStateTable(name, entryPoint, encode(parms));
	// Rebuilds the return data so that the caller sees decoded values, while the state table
	// return code and error key are copied unchanged.
	StateTableReturnData stateTableReturnData = new StateTableReturnData(decode(rawStateTableReturnData.getReturnValues()),
										rawStateTableReturnData.getStateTableReturnCode(),
										rawStateTableReturnData.getErrorKey());
	StateTableAppReturnData returnData = new StateTableAppReturnData(stateTableReturnData);
	if (this.trc.active[this.compID])
		this.trc.trace(1003015, this.compID|0x800|0x8000, this.callID);
	return returnData;
  }

  /**
   * Turns each parameter into a String holding one char per byte of its encoding. With no encoding
   * or a null array, the input array itself is returned; null and empty elements are copied as
   * they are.
   */
  protected String[] encode(String[] parms) throws UnsupportedEncodingException{
	if (this.trc.active[this.compID])
		this.trc.trace(1003016, this.compID|0x1000|0x4000, this.callID, parms);
    if (encoding == null || encoding.length() == 0 || parms == null){
      return parms;
    }
    else{
      String[] newParms = new String[parms.length];
      for( int i = 0; i < parms.length; ++i ) {
        if (parms[i] == null || parms[i].length() == 0)
          newParms[i] = parms[i];
        else{
          byte[] bytes = parms[i].getBytes(encoding);
          // The hibyte constructor makes each char equal to one byte value from 0 to 255. For
          // example, with UTF-8, "é" gives the bytes 0xC3 0xA9 and so the two chars U+00C3 U+00A9.
          newParms[i] = new String(bytes, 0);
        }
      }
      if (this.trc.active[this.compID])
        this.trc.trace(1003017, this.compID|0x1000|0x8000, this.callID);
      return newParms;
    }
  }

  /**
   * Reverses encode for the values returned from the state table. It passes input through in the
   * same cases: a null or empty encoding, a null array, and null or empty elements.
   */
  protected String[] decode(String[] parms) throws UnsupportedEncodingException{
	if (this.trc.active[this.compID])
		this.trc.trace(1003018, this.compID|0x1000|0x4000, this.callID, parms);
    if (encoding == null || encoding.length() == 0 || parms == null){
      return parms;
    }
    else{
      String[] newParms = new String[parms.length];
      for( int i = 0; i < parms.length; ++i ){
        // convert String back to bytes
        if (parms[i] == null || parms[i].length() == 0)
          newParms[i] = parms[i];
        else{
          byte[] bytes = new byte[parms[i].length()];
          // This getBytes form keeps only the low 8 bits of each char, so chars made by encode map
          // back to their original bytes. For example, U+00C3 U+00A9 gives 0xC3 0xA9, which UTF-8
          // decodes to "é".
          parms[i].getBytes(0, parms[i].length(), bytes, 0);
          newParms[i] = new String(bytes, encoding);
        }
      }
      if (this.trc.active[this.compID])
        this.trc.trace(1003019, this.compID|0x1000|0x8000, this.callID);
      return newParms;
    }
  }

  public void setConnectionItem(ConnectionItem connectionItem) {
	if (this.trc.active[this.compID])
		this.trc.trace(1003020, this.compID|0x1000|0x4000, this.callID, connectionItem);
    this.connectionItem = connectionItem;
    if (this.trc.active[this.compID])
      this.trc.trace(1003034, this.compID|0x1000|0x8000, this.callID);
  }

  public void setEncoding(String useEncoding) {
	if (this.trc.active[this.compID])
		this.trc.trace(1003021, this.compID|0x1000|0x4000, this.callID, useEncoding);
    encoding = useEncoding;
    if (this.trc.active[this.compID])
      this.trc.trace(1003035, this.compID|0x1000|0x8000, this.callID);
  }

  public void setName(String name) {
	if (this.trc.active[this.compID])
		this.trc.trace(1003022, this.compID|0x1000|0x4000, this.callID, name);
    this.name = name;
    if (this.trc.active[this.compID])
      this.trc.trace(1003036, this.compID|0x1000|0x8000, this.callID);
  }

  public void setEntryPoint(String entryPoint) {
	if (this.trc.active[this.compID])
		this.trc.trace(1003023, this.compID|0x1000|0x4000, this.callID, entryPoint);
    this.entryPoint = entryPoint;
	if (this.trc.active[this.compID])
		this.trc.trace(1003024, this.compID|0x1000|0x8000, this.callID);
  }

  /**
   * Stores the array reference without copying, so later changes to the caller's array are seen by
   * invokeStateTable.
   */
  public void setParms(String[] parms){
	if (this.trc.active[this.compID])
		this.trc.trace(1003025, this.compID|0x1000|0x4000, this.callID, parms);
    this.parms = parms;
    if (this.trc.active[this.compID])
      this.trc.trace(1003026, this.compID|0x1000|0x8000, this.callID);
  }

  public void setApplicationToInvoke(String applicationToInvoke){
	if (this.trc.active[this.compID])
		this.trc.trace(1003027, this.compID|0x1000|0x4000, this.callID, applicationToInvoke);
    this.applicationToInvoke = applicationToInvoke;
    if (this.trc.active[this.compID])
      this.trc.trace(1003028, this.compID|0x1000|0x8000, this.callID);
  }

  /**
   * A null Boolean throws NullPointerException at booleanValue.
   */
  public void setWaitForReturn(Boolean waitForReturn){
	if (this.trc.active[this.compID])
		this.trc.trace(1003029, this.compID|0x1000|0x4000, this.callID, waitForReturn);
    this.waitForReturn = waitForReturn.booleanValue();
    if (this.trc.active[this.compID])
      this.trc.trace(1003030, this.compID|0x1000|0x8000, this.callID);
  }

  public void setApplicationData(Object applicationData){
	if (this.trc.active[this.compID])
		this.trc.trace(1003031, this.compID|0x1000|0x4000, this.callID, applicationData);
    this.applicationData = applicationData;
    if (this.trc.active[this.compID])
      this.trc.trace(1003032, this.compID|0x1000|0x8000, this.callID);
  }

  public String getName(){
    return name;
  }

  public String getEncoding(){
    return encoding;
  }

  public String getEntryPoint(){
    return entryPoint;
  }

  public String[] getParms(){
    return parms;
  }

  public String getApplicationToInvoke(){
    return applicationToInvoke;
  }

  public boolean getWaitForReturn(){
    return waitForReturn;
  }

  public Object getApplicationData(){
     return applicationData;
  }

   /**
    * Cache for the ConnectionItem Class used by getHashMap; it is shared by all instances and
    * filled on first use.
    */
   static Class connectionItemClass;

   /**
    * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError with the
    * same message, so callers need no checked-exception handling.
    */
   static Class classForName( String cn ) {
      try {
	 return Class.forName( cn );
      }
      catch( ClassNotFoundException e ){
	 throw new NoClassDefFoundError( e.getMessage());
      }
   }
}
