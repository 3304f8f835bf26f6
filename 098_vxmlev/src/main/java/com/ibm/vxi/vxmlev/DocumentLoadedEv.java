package com.ibm.vxi.vxmlev;

/**
 * native/classes layer
 * 
 * Document loaded event ( already parsed vxml document )
 */
public class DocumentLoadedEv extends DocumentEv
{
    /**
     * Create document loaded event
     * 
     * @param source component
     * @param uid element being processed
     * @param uri   document uri
     * @param docRaw document content 
     * @param docEncoding document encoding 
     * @param breakpoints document breakpoints
     */
    public DocumentLoadedEv(Object source, int uid, String uri,
	byte[] docRaw,String docEncoding,Locator[] breakpoints) 
    {
	// The id is always DOCUMENT_LOADED_EV; arguments are stored unchecked, so uri, content,
	// encoding and breakpoints may be null.
	super(source,DOCUMENT_LOADED_EV,uid,uri,docRaw,docEncoding,breakpoints);
    }
}
