package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the fields of one SDP message, filled either by parse() or by the setters, and writes them
 * back out with createSDPMessage(). An instance is reused by calling clear().
 */
public class SDPHandler
{
    public static final String copyright =  
                "Licensed Materials - Property of Northwind Systems 5724-C35 (C) Copyright Northwind Systems 2005 " +
                "All Rights Reserved. US Government Users Restricted Rights - " +
                "Use, duplication or disclosure restricted by GSA ADP Schedule " +
                "Contract with Northwind Systems."; 

    public static final String sccsid =
        "@(#) "+"plugins/mrcp/com/ibm/telephony/directtalk/mrcp/SDPHandler.java, mrcp, Water, updtIY76967 SID=1.6 modified 05/05/09 16:23:00 extracted 05/10/10 11:20:46";

    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID("MRCPPlugin");
    private long callID = 0;

    /**
     * Used to decode every parsed field except s and i, and to encode the whole outgoing message.
     */
    private final String DEFAULT_CHARSET = "US-ASCII";          //default charset for sdp if no decoding specified

    private String vField;
    private String charset;
    private String tField;
    /**
     * Keyed by payload type, so a later rtpmap for the same payload type replaces the earlier one.
     */
    private Hashtable RTPMaps;  //to store all the rtpmap attributes and their values in a hashtable
    private String oField;
    private String sField;
    private String iField;
    private String mField;
    private String cField;

    private Vector lines;

    /**
     * Raw bytes of the s and i lines are kept until the whole message has been read, so a charset
     * attribute that appears after them still applies.
     */
    private byte[] sByteArray;
    private byte[] iByteArray;

    /**
     * Constructor
     * Create an SDPHandler to process and create SDP messages
     * The call ID is passed in and used to trace each instance of SDPHandler
     */
    public SDPHandler(long callID)
    {
        if(trc.active[compID])
            trc.trace(6101401, compID|0x1000, callID);

        // Created only here and only emptied by clear(), so getRTPMaps() never returns null.
        RTPMaps = new Hashtable();
        this.callID = callID;
    }

    /**
     * Method to parse the bytes in the sdp message and populate the fields
     */
    public void parse(byte[] sdpbytes) throws UnsupportedEncodingException
    {
        //collate all the pertinent fields
        //every sdp line starts with the field type followed by '='

        if(trc.active[compID])
            trc.trace(6101402, compID|0x1000, callID);

        // Fields are not reset before parsing, so values from an earlier message survive unless
        // clear() is called first. When a line type repeats, the last value wins. Line types not
        // listed in the switch are ignored.
        ByteArrayInputStream bais = new ByteArrayInputStream(sdpbytes);                 //sdp bytes to read from
        ByteArrayOutputStream bao = new ByteArrayOutputStream();                        //to store current line read
        ByteArrayOutputStream baoTemp = new ByteArrayOutputStream();            //to store current data added to field
        // The first byte is read before the loop test, so empty input parses nothing. The loop
        // ends as soon as nothing is left after a line, so a final line of a single byte is never
        // examined.
        int databyte = bais.read();
        while(bais.available() > 0)
        {
            while ( databyte != '\n' && databyte != -1 )    //read each byte and find if end of line
            {
                // Every carriage return is dropped, so lines ending in CRLF and lines ending in a
                // bare LF are both split correctly.
                if(databyte != '\r')                        //cant use readLine cos depends how lines are seperated
                                                            //so use \r & \n to split tokens
                    bao.write(databyte);                    //write each byte to bytearrayoutputstream
                databyte = bais.read();
            }
            byte[] theBytes = bao.toByteArray();
            // Lines shorter than two bytes, or without '=' as their second byte, are traced and
            // skipped. A blank line between fields is one example.
            if(theBytes.length < 2 || theBytes[1] != '=')                               //first character should always be followed by an =
            {
                if(trc.active[compID])
                    trc.trace(6101403, compID|0x1000, callID, new String(theBytes, DEFAULT_CHARSET));
            }
            else
            {
                switch(theBytes[0])                                                                                                             //find and populate correct field
                {
                    case 'a':                                                                                                                           //attributes
                        baoTemp.write(theBytes, 2, theBytes.length-2);
                        String tempString = baoTemp.toString(DEFAULT_CHARSET);

                        //test for rtpmaps
                        if(tempString.startsWith("rtpmap:"))                                                     //is rtpmap
                        {
                            // For example, a=rtpmap:0 PCMU/8000 gives key "0" and value
                            // "PCMU/8000", with the spaces between them skipped. An rtpmap with no
                            // space after the payload type is dropped.
                            tempString = tempString.substring(7);                                           //remove rtpmap:
                            int pos = tempString.indexOf(' ');
                            if(pos != -1)
                            {
                                String key = tempString.substring(0, pos);                  //get payload type
                                while(pos < tempString.length() && tempString.charAt(pos) == ' ')   //skip spaces before the value
                                    pos++;

                                setRTPMap(key, tempString.substring(pos));                  //put into hashtable
                            }
                        }
                        else if(tempString.startsWith("charset:"))                      //test for charset
                            setCharset(tempString.substring(8));                        //remove charset:

                        // baoTemp must be emptied after every field; otherwise the next field
                        // would start with this one's bytes.
                        baoTemp.reset();
                        break;
                    case 'v':
                        baoTemp.write(theBytes, 2, theBytes.length-2);
                        setVField(baoTemp.toString(DEFAULT_CHARSET));
                        baoTemp.reset();
                        break;
                    case 'o':
                        baoTemp.write(theBytes, 2, theBytes.length-2);
                        setOField(baoTemp.toString(DEFAULT_CHARSET));
                        baoTemp.reset();
                        break;
                    // Kept as bytes because decoding has to wait for the charset, which may arrive
                    // in a later a= line.
                    case 's':                                                                                                                           //read as bytes to decipher later with defined charset
                        baoTemp.write(theBytes, 2, theBytes.length-2);          //write all but the first 2 characters to baoTemp
                                                                                                                                                        //use baoTemp cos it acts same as line (first 2 chars = type+=)
                        sByteArray = baoTemp.toByteArray();
                        baoTemp.reset();
                        break;
                    case 'i':                                                                                                                           //read as bytes to decipher later with defined charset
                        baoTemp.write(theBytes, 2, theBytes.length-2);          //write all but the first 2 characters to baoTemp
                                                                                                                                                        //use baoTemp cos it acts same as line (first 2 chars = type+=)
                        iByteArray = baoTemp.toByteArray();
                        baoTemp.reset();
                        break;
                    case 'm':
                        baoTemp.write(theBytes, 2, theBytes.length-2);
                        setMField(baoTemp.toString(DEFAULT_CHARSET));
                        baoTemp.reset();
                        break;
                    case 'c':
                        baoTemp.write(theBytes, 2, theBytes.length-2);
                        setCField(baoTemp.toString(DEFAULT_CHARSET));
                        baoTemp.reset();
                        break;
                    case 't':
                        baoTemp.write(theBytes, 2, theBytes.length-2);
                        setTField(baoTemp.toString(DEFAULT_CHARSET));
                        baoTemp.reset();
                        break;
                }
            }
            bao.reset();
            databyte = bais.read();
        }

        //now decipher the 's' and 'i' fields with the defined charset
        if(sByteArray != null)
            setSField(new String(sByteArray, getCharset()));

        if(iByteArray != null)
            setIField(new String(iByteArray, getCharset()));

        if(trc.active[compID])
            trc.trace(6101404, compID|0x1000, callID);
    }

    /**
     * Method to take the data stored in the SDPHandler object 
     * and use it to create an organised sdp message and return as bytes. 
     * Throws MRCPException if any required field is missing.
     */
    public byte[] createSDPMessage()  throws UnsupportedEncodingException, MRCPException
    {
        if(trc.active[compID])
            trc.trace(6101405, compID|0x1000, callID);

        // v, o, s, c and m must all be set; i and t are optional.
        boolean requiredExist = hasRequiredFields();

        byte[] messageBytes;

        if (!requiredExist )
        {
            throw new MRCPException("SDP message does not contain all the required fields");
        }

        if(trc.active[compID])
            trc.trace(6101406, compID|0x1000, callID, toString());
        // The whole message is encoded as US-ASCII, whatever the charset attribute says.
        messageBytes = toString().getBytes(DEFAULT_CHARSET);

        return messageBytes;
    }

    /**
     * Method to clear all stored values to enable Handler to be reused
     */
    public void clear()
    {
        if(trc.active[compID])
            trc.trace(6101407, compID|0x1000, callID);

        vField = null;
        charset = null;
        tField = null;
        // The table is emptied rather than replaced, so a reference obtained earlier from
        // getRTPMaps() also sees it cleared.
        RTPMaps.clear();
        oField = null;
        sField = null;
        iField = null;
        mField = null;
        cField = null;
        lines = null;

        sByteArray = null;
        iByteArray = null;
    }

    /**
     * Ensures that the fields that should always be present/not optional
     * are not null
     */
    private boolean hasRequiredFields()
    {
        if(getVField() == null) return false;
        if(getOField() == null) return false;
        if(getSField() == null) return false;
        if(getCField() == null) return false;
        if(getMField() == null) return false;

        return true;
    }

    /**
     * Setter to add attribute key, attribute value pair to the RTPMap hashtable.
     */
    public void setRTPMap(String att, String val)
    {
        getRTPMaps().put(att, val);
    }

    //SETTERS
    public void setOField(String theO)
    {
        oField = theO;
    }
    public void setIField(String theI)
    {
        iField = theI;
    }
    public void setSField(String theS)
    {
        sField = theS;
    }
    public void setMField(String theM)
    {
        mField = theM;
    }
    public void setTField(String theT)
    {
        tField = theT;
    }
    public void setVField(String theV)
    {
        vField = theV;
    }
    public void setCField(String theC)
    {
        cField = theC;
    }

    /**
     * set the charset of encoding with which to decipher the i and s fields only
     */
    public void setCharset(String charsetType)
    {
        charset = charsetType;
    }

    //GETTERS
    public String getOField()
    {
        return oField;
    }
    public String getIField()
    {
        return iField;
    }
    public String getSField()
    {
        return sField;
    }

    /**
     * get the charset with which to decipher the s and i fields
     */
    public String getCharset()
    {
        // Falls back to US-ASCII when no charset attribute was parsed or set.
        if(charset == null)
            return DEFAULT_CHARSET;

        return charset;
    }

    public String getMField()
    {
        return mField;
    }

    /**
     * Returns the live table, so entries added or removed through it change the output of
     * toString().
     */
    public Hashtable getRTPMaps()
    {
        return RTPMaps;
    }
    public String getTField()
    {
        return tField;
    }
    public String getVField()
    {
        return vField;
    }

    /**
     * Create String with all the stored fields and attributes to create 
     * a sdp compliant message
     */
    public String toString()
    {
        // Lines are written in SDP order: v, o, s, i, c, t, m, a. A null field is written as
        // "null", which is why createSDPMessage() checks the required fields first.
        StringBuffer theBuffer = new StringBuffer();
        theBuffer.append("v=" + this.getVField());
        theBuffer.append("\r\n");
        theBuffer.append("o=" + this.getOField());
        theBuffer.append("\r\n");
        theBuffer.append("s=" + this.getSField());
        theBuffer.append("\r\n");
        if(this.getIField() != null)
        {
            theBuffer.append("i=" + this.getIField());
            theBuffer.append("\r\n");
        }
        theBuffer.append("c=" + this.getCField());
        theBuffer.append("\r\n");
        // The stored t value is not used; the output always carries t=0 0.
        theBuffer.append("t=0 0");
        theBuffer.append("\r\n");
        theBuffer.append("m=" + this.getMField());
        theBuffer.append("\r\n");
        // Hashtable enumeration order is unspecified, so rtpmap lines may come out in any order.
        // The charset attribute is never written.
        if(this.getRTPMaps().size() != 0)               //only create a= fields if there are attributes to add
        {
            Enumeration rtpKeys = this.getRTPMaps().keys();
            while(rtpKeys.hasMoreElements())
            {
                Object rtpKey = rtpKeys.nextElement();
                theBuffer.append("a=rtpmap:" + rtpKey + " " + this.getRTPMaps().get(rtpKey));
                theBuffer.append("\r\n");
            }
        }

        return theBuffer.toString();
    }

    /**
     * Get the C field in sdp data
     */
    public String getCField()
    {
        return cField;
    }
}
