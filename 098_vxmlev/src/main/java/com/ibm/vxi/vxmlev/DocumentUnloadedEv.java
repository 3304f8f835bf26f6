package com.ibm.vxi.vxmlev;

/**
 * native/classes layer
 * 
 * Document unloaded event ( already parsed vxml document )
 */

public class DocumentUnloadedEv extends DocumentEv
{
    /**
     * Create document unloaded event
     * 
     * @param source component
     * @param uid element being processed
     * @param uri   document uri
     * @param docRaw document content 
     */
    public DocumentUnloadedEv(Object source,int uid, String uri,
	byte[] docRaw,String docEncoding,Locator[] breakpoints) 
    {
	super(source,DOCUMENT_UNLOADED_EV,uid,uri,docRaw,docEncoding,breakpoints);
    }

    /**
     * Reuses the uid, uri, content, encoding and breakpoints of de under a new source and id; de
     * must not be null.
     */
    public DocumentUnloadedEv(Object source,DocumentEv de)
    {
	super(source,DOCUMENT_UNLOADED_EV,de.uid,de.uri,de.docRaw,de.docEncoding,
	     de.breakpoints);
    }
}
