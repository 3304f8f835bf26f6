/*
 * Bean that runs a state table or a Java application on a DTPlatform. Callers first set properties
 * through the setters, including setDTPlatform, which both invoke methods use. invokeStateTable
 * passes parms through encode, calls the platform, and rebuilds the result with its return values
 * passed through decode; invokeJavaApplication forwards the application name, wait flag and data
 * unchanged.
 */
package com.ibm.speech.vxml;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.directtalk.JavaReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;

import java.io.UnsupportedEncodingException;

/** BeanWrapper
 *   Bean that invokes state tables and Java applications on the platform.
 */

public class BeanWrapper
{

    public static final String sccsid = "@(#) com/ibm/speech/vxml/BeanWrapper.java, Browser, Park, updtIY51179 SID=1.3 modified 02/07/31 21:43:21 extracted 04/01/14 20:15:59";
    public static final String copyright =
	"Licensed Materials - Property of Example Vendor 5648-A79 "+
	"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private DTPlatform 	platform;
    private String   	name;
    private String   	entryPoint;
    private String[] 	parms;
    private String   	applicationToInvoke;
    private boolean  	waitForReturn;
    private Object	applicationData;
    private String	encoding = null;

    // ---------------------------------------------------------------------------

    /**
     * Invokes the state table with the encoded parameters and decodes
     * the returned values.
     */

    public StateTableReturnData invokeStateTable() throws UnsupportedEncodingException {
        StateTableReturnData s;

        // Parameters travel to the state table as byte-per-char strings and the reply comes back
        // the same way, so encode and decode rely on the same encoding setting.
        s = platform.invokeStateTable(name, entryPoint, encode(parms));

	// The completion code is read through the CompletionCode interface, so the platform's result
	// must implement it or the cast throws.
	return new StateTableReturnData(decode(s.getReturnValues()), s.getStateTableReturnCode(),
			    ((CompletionCode)s).getCompletionCode());
    }

    /**
    * Converts each string to bytes in the configured encoding and
    * stores each byte as one char.
    */
    protected String[] encode(String[] parms)
    throws UnsupportedEncodingException {

	// With no encoding set, the caller's array itself is returned; null or empty elements are
	// copied through unchanged.
	if (encoding == null || encoding.length() == 0 || parms == null)
	    return parms;

	String [] encoded = new String[parms.length];
	String toEncode;

	for (int i=0; i < parms.length; i++) {
	    toEncode = parms[i];
	    if (toEncode == null || toEncode.length() == 0) {
		encoded[i] = toEncode;
		continue;
	    }

	    byte [] b = toEncode.getBytes(encoding);
	    // The deprecated hibyte constructor stores each byte as a char with a zero high byte:
	    // under UTF-8, é becomes bytes C3 A9 and thus the two chars U+00C3 U+00A9.
	    encoded[i] = new String(b, 0);

	}
	return encoded;

    }

    /**
    * Reverses encode: takes the low byte of each char and decodes the
    * bytes with the configured encoding.
    */
    protected String[] decode(String[] parms)
    throws UnsupportedEncodingException {

	if (encoding == null || encoding.length() == 0 || parms == null)
	    return parms;

	String [] decoded = new String[parms.length];
	String toDecode;

	for (int i=0; i < parms.length; i++) {
	    toDecode = parms[i];
	    if (toDecode == null || toDecode.length() == 0) {
		decoded[i] = toDecode;
		continue;
	    }

	    byte [] b = new byte[toDecode.length()];
	    // The deprecated getBytes keeps only the low eight bits of each char, which undoes encode:
	    // chars U+00C3 U+00A9 give bytes C3 A9, decoded back to é under UTF-8.
	    toDecode.getBytes(0, toDecode.length(), b, 0);
	    decoded[i] = new String(b, encoding);
	}
	return decoded;
    }


    // ---------------------------------------------------------------------------

    /**
     * invokeJavaApplication
     */
    public JavaReturnData invokeJavaApplication() {
        // Nothing is encoded here; applicationData is passed to the platform as is.
        return platform.invokeJavaApplication(this.applicationToInvoke,
					      this.waitForReturn,
					      this.applicationData);
    }


    // ---------------------------------------------------------------------------

    /**
     * Bean properties.
     */

    public void setDTPlatform(DTPlatform platform) {
        this.platform = platform;
    }

    public void setEncoding(String encoding) {
	this.encoding = encoding;
    }
    public String getEncoding() {
	return this.encoding;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
    }

    public void setParms(String[] parms) {
        this.parms = parms;
    }

    public void setApplicationToInvoke(String applicationToInvoke) {
        this.applicationToInvoke = applicationToInvoke;
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setWaitForReturn(Boolean waitForReturn) {
        this.waitForReturn = waitForReturn.booleanValue();
    }

    public void setApplicationData(Object applicationData) {
        this.applicationData = applicationData;
    }

    public String getName() {
        return this.name;
    }

    public String getEntryPoint() {
        return this.entryPoint;
    }

    public String[] getParms() {
        return this.parms;
    }

    public String getApplicationToInvoke() {
        return this.applicationToInvoke;
    }

    public boolean getWaitForReturn() {
        return this.waitForReturn;
    }

    public Object getApplicationData() {
        return this.applicationData;
    }
}
