package com.ibm.domimpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <b>DocumentTypeImpl</b> is an implementation of the DocumentType interface
 * for the emulated XML DOM.
 * 
 * @see org.w3c.dom.DocumentType
 */
public class DocumentTypeImpl extends NodeImpl implements DocumentType
{
public static final String sccsid = "@(#) com/ibm/domimpl/DocumentTypeImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:45 extracted 04/01/14 20:13:27";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";

    /**
     * Construct a DocumentTypeImpl
     * 
     */
    public DocumentTypeImpl(DocumentImpl o_document, String name)
    {
        super(o_document, name, Node.DOCUMENT_TYPE_NODE, false, null);
        // Three separate empty maps with the same owner document, so entity, notation and element
        // definitions never share storage.
        entities = new NamedNodeMapImpl(o_document, null);
        notations = new NamedNodeMapImpl(o_document, null);
        elements = new NamedNodeMapImpl(o_document, null);
    }

    /**
     * Clone this node.
     * 
     * @param deep
     *            if true, then clone the entire sub tree.
     * 
     * @return the clone of this node.
     */
    public Node cloneNode(boolean deep)
    {
        DocumentTypeImpl rval = (DocumentTypeImpl) super.cloneNode(deep);

        // The clone's map fields are replaced with cloneMap results, so it does not point at this
        // node's maps.
        rval.entities = entities.cloneMap();
        rval.notations = notations.cloneMap();
        rval.elements = elements.cloneMap();
        return rval;
    }

    /**
     * The element definitions for the document type.
     * 
     * @return the NamedNodeMap containing the definition of the elements.
     */
    public NamedNodeMap getElements()
    {
        return elements;
    }

    /**
     * The entities for the document type.
     * 
     * @return the NamedNodeMap containing the definition of the entities.
     */
    public NamedNodeMap getEntities()
    {
        return entities;
    }

    /**
     * The name of the document type.
     * 
     * @return the name of the document type.
     */
    public String getName()
    {
        return name;
    }

    /**
     * The notations for the document type.
     * 
     * @return the NamedNodeMap containing the definition of the notations.
     */
    public NamedNodeMap getNotations()
    {
        return notations;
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

    /**
     * Change 'readonly' status of this node, and of its entity and
     * notation maps.
     * 
     * @param readOnly
     *            true or false to set readonly on or off.
     * @param deep
     *            true or false to set readonly for the children.
     */
    public void setReadOnly(boolean readOnly, boolean deep)
    {
        // The node's own children follow the deep flag.
        super.setReadOnly(readOnly, deep);
        // The entity and notation maps are always set deeply, whatever deep is. The elements map
        // keeps its current state.
        entities.setReadOnly(readOnly, true);
        notations.setReadOnly(readOnly, true);
    }

    private NamedNodeMapImpl entities;
    private NamedNodeMapImpl notations;
    private NamedNodeMapImpl elements;
}
