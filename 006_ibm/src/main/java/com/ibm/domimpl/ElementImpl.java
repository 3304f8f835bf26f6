package com.ibm.domimpl;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Element node whose attribute map starts from the default attributes declared for its tag name in
 * the document type.
 */
public class ElementImpl
  extends NodeImpl
  implements Element
{
    public final static String sccsid = "@(#) com/ibm/domimpl/ElementImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:50 extracted 04/01/14 20:13:29";
    
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    protected NamedNodeMapImpl attributes;

    public ElementImpl(
      DocumentImpl owner,
      String name)
    {
        super(owner, name, ELEMENT_NODE, false, null);

        // Create a new named node map and populate it with the default attributes
        NamedNodeMapImpl defaults = null;
        // With no document type, or no element definition of this name, null is passed and the map
        // starts with no defaults.
        DocumentTypeImpl doctype = (DocumentTypeImpl) ownerDocument.getDoctype();
        if (null != doctype) {
            // Lookup the default attributes
            ElementDefinitionImpl def = (ElementDefinitionImpl) doctype.getElements().getNamedItem(this.name);
            if (null != def) {
                defaults = (NamedNodeMapImpl) def.getAttributes();
            }
        }
        attributes = new NamedNodeMapImpl(owner, defaults);
    }

    public Node cloneNode(
      boolean deep)
    {
        ElementImpl newNode = (ElementImpl) super.cloneNode(deep);
        // The map reference copied by super.cloneNode is replaced by the one from cloneMap, so the
        // clone does not keep this element's map field.
        newNode.attributes = attributes.cloneMap();
        return newNode;
    }

    public String getAttribute(
      String name)
    {
        Attr attr = (Attr) attributes.getNamedItem(name);
        // A missing attribute yields the empty string, never null.
        return ((null == attr) ? "" : attr.getValue());
    }

    public Attr getAttributeNode(
      String name)
    {
        return (Attr) attributes.getNamedItem(name);
    }

    public NamedNodeMap getAttributes()
    {
        return attributes;
    }

    public NodeList getElementsByTagName(
      String name)
    {
        return new DeepNodeListImpl(this, name);
    }

    public String getTagName()
    {
        return name;
    }

    /**
     * Merges runs of adjacent Text siblings, leaving CDATA sections apart, and recurses into child
     * elements.
     */
    public void normalize()
    {
        Node next;
        for (Node node = getFirstChild(); null != node; node = next) {

            next = node.getNextSibling();

            // Normalize text nodes
            if ((null != next)
              && (node instanceof Text)
              && !(node instanceof CDATASection)
              && (next instanceof Text)
              && !(next instanceof CDATASection)) {

                // Append the data from the next text node
                ((Text) node).appendData(((Text) next).getData());

                // Remove the merged text node and check this node again
                removeChild(next);
                // Pointing next back at node makes the loop test the merged node again, so
                // "a","b","c" become "ab" and then "abc".
                next = node;
            }

            // Normalize child elements
            else if (node instanceof Element) {
                ((Element) node).normalize();
            }
        }
    }

    public void removeAttribute(
      String name)
    {
        // No modification allowed
        if (readOnly)
            throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);

        // Remove the ownership property from the attribute
        AttrImpl attr = (AttrImpl) attributes.getNamedItem(name);
        // Removing a name that is not present does nothing.
        if (null != attr) {
            attr.owned = false;
            attributes.removeNamedItem(name);
        }
    }

    public Attr removeAttributeNode(
      Attr oldAttr)
      throws DOMException
    {
        // No modification allowed
        if (readOnly)
            throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);

        // Attribute does not exist in the map
        AttrImpl attr = (AttrImpl) attributes.getNamedItem(oldAttr.getName());
        // This is an identity test, so a different attribute object with the same name is reported
        // as not found.
        if (attr != oldAttr)
            throw new DOMExceptionImpl(DOMException.NOT_FOUND_ERR, null);

        // Remove the attribute and set its ownership property
        attributes.removeNamedItem(oldAttr.getName());
        attr.owned = false;
        return attr;
    }

    public void setAttribute(
      String name,
      String value)
    {
        // No modification allowed
        if (readOnly)
            throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);

        // Create a new attribute
        AttrImpl attr = (AttrImpl) ownerDocument.createAttribute(name);
        // A new attribute node is always created, so an existing one of that name is replaced in
        // the map, not updated in place.
        attr.setNodeValue(value);
        attributes.setNamedItem(attr);
        attr.owned = true;
    }

    public Attr setAttributeNode(
      Attr newAttr)
      throws DOMException
    {
        // No modification allowed
        if (readOnly)
            throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);

        // Attribute is owned by another DOM implementation
        if (!(newAttr instanceof AttrImpl))
            throw new DOMExceptionImpl(DOMException.WRONG_DOCUMENT_ERR, null);

        // Replace a previous attribute in the map
        AttrImpl attr = (AttrImpl) newAttr;
        // The old attribute must be fetched before setNamedItem replaces it, so it can be
        // returned. It is null when the name was unset.
        AttrImpl oldAttr = (AttrImpl) attributes.getNamedItem(newAttr.getName());
        attributes.setNamedItem(attr);
        attr.owned = true;

        return oldAttr;
    }

    public void setNodeValue(
      String value)
      throws DOMException
    {
        // No modification allowed
        throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    /**
     * Set the attributes and the node to the same readOnly
     *
     * @param readOnly   True if the attributes and node are set to readOnly
     * @param deep       True if the subtree of the node is set to readOnly
     */
    public void setReadOnly(
      boolean readOnly,
      boolean deep)
    {
        super.setReadOnly(readOnly, deep);
        // Attributes are always made read-only through their whole subtree, whatever the deep flag
        // says.
        attributes.setReadOnly(readOnly, true);
    }

}
