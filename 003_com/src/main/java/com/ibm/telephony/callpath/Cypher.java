/*
 * Keeps a login name and password in encoded form, produced and reversed by an EncodeDecode
 * object, and hands out either the encoded bytes or the decoded text. Null or empty inputs are
 * stored as null and decode back to an empty string.
 */
package com.ibm.telephony.callpath;

/**
* Holds an encoded login name and password.
*/
public class Cypher {
    static public final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    /**
     * The two-argument constructor always creates this, but the one-argument constructor does so
     * only for a non-empty login name. The decode getters use it only when encoded data exists.
     */
    private EncodeDecode desObj;
    private byte[] cypheredLoginID;
    private byte[] cypheredPassWord;
    private String clrLoginID = "";
    private String clrPassWord = "";
    /**
    * Constructor which creates a Cypher object.
    **/
    public Cypher(String theLoginName, String thePassword, TraceControl Tracer) {
        // The trace control is stored before EncodeDecode is built so that the encoder receives
        // it.
        TrcCtl = Tracer;
        desObj = new EncodeDecode(TrcCtl);//encoding class
        if (theLoginName == null) {
            cypheredLoginID = null;
        }
        else {  // else there is a login name
            if (theLoginName.compareTo("") == 0) {
                cypheredLoginID = null;
            }
            else {
                cypheredLoginID = desObj.Encode(theLoginName);//encode it
            }
        }

        if (thePassword == null) {
            cypheredPassWord = null;
        }
        else {
            if (thePassword.compareTo("") == 0) {
                cypheredPassWord = null;
            }
            else {
                cypheredPassWord = desObj.Encode(thePassword);//encode it
            }
        }
    }
    /**
     * Encodes the login name only. The password is always null, so getDecPassWord returns an empty
     * string, and EncodeDecode here receives the field's null trace control.
     */
    public Cypher(String theLoginName) {
        if (theLoginName == null) {
            cypheredLoginID = null;
        }
        else {
            if (theLoginName.compareTo("") == 0) {
                cypheredLoginID = null;
            }
            else {
                desObj = new EncodeDecode(TrcCtl);//encoding class
                cypheredLoginID = desObj.Encode(theLoginName);//encode it
            }
        }
        cypheredPassWord = null;
    }
    /**
     * Returns the stored array itself, or null when the name was null or empty.
     */
    public byte[] getEncLoginID(){
        if (cypheredLoginID == null) return null;
        return cypheredLoginID;
    }
    public byte[] getEncPassWord(){
        if (cypheredPassWord == null) return null;
        return cypheredPassWord;
    }
    public String getDecLoginID(){
        if (cypheredLoginID == null)
            clrLoginID = "";
        else
            clrLoginID = desObj.Decode(cypheredLoginID);
        return clrLoginID;
    }
    public String getDecPassWord(){
        if (cypheredPassWord == null)
            clrPassWord = "";
        else
            clrPassWord = desObj.Decode(cypheredPassWord);
        return clrPassWord;
    }
    private TraceControl TrcCtl = null;
}
