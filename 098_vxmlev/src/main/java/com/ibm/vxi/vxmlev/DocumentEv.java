package com.ibm.vxi.vxmlev;

import java.io.UnsupportedEncodingException;
import java.util.EventObject;

/**
 * native/classes layer
 * 
 * Document event ( already parsed vxml document )
 */
public class DocumentEv extends EventObject
{
    // event id
    protected int id;

    // element uid being processed
    protected int uid;

    // document uri
    protected String uri;

    // document raw content
    protected byte docRaw[];

    // document encoding
    protected String docEncoding;

    // document breakpoints
    protected Locator[] breakpoints;

    //----- event id
    public static final int DOCUMENT_LOADED_EV = 300;
    /**
     * Loaded, unloaded and breakpoint ids are set by the subclasses; this class has no getter for
     * id.
     */
    public static final int DOCUMENT_UNLOADED_EV = 301;
    public static final int DIALOG_ENTERED_EV = 302;
    public static final int DIALOG_COMPLETE_EV = 303;
    public static final int BREAKPOINT_EV = 304;

    /**
     * Create document event
     * 
     * @param source
     *            event source.
     */
    protected DocumentEv(Object source, int id, int uid, String uri,
	byte docRaw[],String docEncoding,Locator[] breakpoints) {
	// Arrays are stored by reference, so getDocumentBytes and getDocumentBreakpoints return the
	// caller's arrays.
	super(source);
	this.id=id;
	this.uid=uid;
	this.uri=uri;
	this.docRaw=docRaw;
	this.docEncoding=docEncoding;
	this.breakpoints=breakpoints;
    }

    /** Get event version */
    public final String getVersion() {
	// Version.version is a compile-time constant inlined here, so recompile this class when it
	// changes.
	return Version.version;
    }

    /** Get document uri */
    public final String getDocumentURI() {
	return uri;
    }

    /** Get document raw content */
    public final byte[] getDocumentBytes() {
	return docRaw;
    }

    /** Get document encoding */
    public final String getDocumentEncoding() {
	return docEncoding;
    }

    /**
     * Get document breakpoints 
     * - null no breakpoint
     * @return array of breakpoints 
     */
    public final Locator[] getDocumentBreakpoints() {
	return breakpoints;
    }

    /** Get active ( line, col ) element uid ( if applies ) */
    public final int getElementUid()
    {
	return uid;
    }


    /** Gives the string representation ( debug ) */
    public String toString()
    {
	StringBuffer sb=new StringBuffer();
	sb.append("(Uri=").append(uri);
	sb.append(")(docEncoding=").append(docEncoding);
	sb.append(")(docSource=");
	if(docRaw==null) {
	    sb.append("null");
	} else {
        try {
	        // A null encoding throws NullPointerException here, not UnsupportedEncodingException.
	        sb.append(new String(docRaw,docEncoding));
        } catch (UnsupportedEncodingException e)
        {
            sb.append("UnsupportedEncodingExc");
        }
	}

	sb.append(")(Breakpoints=");
	if(breakpoints!=null) {
	    // Items are comma-separated; an empty array prints nothing between the parentheses, unlike
	    // null.
	    for(int i=0;i<breakpoints.length;i++) {
		if(i>0) {
		   sb.append(",");
		}
		sb.append(breakpoints[i]);
	    }
	} else {
	    sb.append("null");
	}
	sb.append(")");
	return sb.toString();
    }
}
