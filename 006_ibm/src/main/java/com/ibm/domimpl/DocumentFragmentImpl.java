package com.ibm.domimpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

/** 
 * <b>DocumentFragmentImpl</b> is an implementation of the <code>DocumentFragment</code>
 * interface, which is used to reference a subtree of an XML DOM tree.
 * 
 * @see org.w3c.dom.DocumentFragment
 */
public class DocumentFragmentImpl extends NodeImpl implements DocumentFragment
{
public static final String sccsid = "@(#) com/ibm/domimpl/DocumentFragmentImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:43 extracted 04/01/14 20:13:27";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";


    /**
     * Construct a DocumentFragment
     * 
     */
    DocumentFragmentImpl(DocumentImpl o_document)
    {
        // A fragment has the fixed name "#document-fragment" and a null value.
        super(o_document, "#document-fragment", Node.DOCUMENT_FRAGMENT_NODE, false, null);
    }

    /**
     * Sets the value of the node.
     * 
     * @param nodeValue
     *            the new node value.
     * 
     * @exception DOMException
     *                NO_MODIFICATION_ALLOWED_ERR: Always thrown.
     */
    public void setNodeValue(String nodeValue)
        throws DOMException
    {
        // Always throws, whatever the argument and whatever the node's read-only state.
        throw new DOMExceptionImpl( DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

}
