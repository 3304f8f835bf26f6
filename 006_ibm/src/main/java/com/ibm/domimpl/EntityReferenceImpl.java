package com.ibm.domimpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Entity reference whose children are read-only clones of the named entity's children, copied on
 * access when the entity's change count differs.
 */
public class EntityReferenceImpl
  extends NodeImpl
  implements EntityReference
{

    public final static String sccsid = "@(#) com/ibm/domimpl/EntityReferenceImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:53 extracted 04/01/14 20:13:29";
    
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    // Change count of the entity when the children were last copied
    private int entityChanges = -1;

    public EntityReferenceImpl(
      DocumentImpl owner,
      String name)
    {
        super(owner, name, ENTITY_REFERENCE_NODE, false, null);

        // Entity references are readonly by default
        readOnly = true;
    }

    public NodeList getChildNodes()
    {
        // Each child accessor synchronizes first, so it sees the entity's current contents.
        synchronize();
        return super.getChildNodes();
    }

    public Node getFirstChild()
    {
        synchronize();
        return super.getFirstChild();
    }

    public Node getLastChild()
    {
        synchronize();
        return super.getLastChild();
    }

    /**
     * Unlike the child accessors, this asks the entity directly without synchronizing. It returns
     * 0 when there is no doctype, entity map or entity.
     */
    public int getLength()
    {
        int nodeCount = 0;

        // Get the DocumentType of the document
        DocumentType doctype = ownerDocument.getDoctype();
        if (null != doctype) {
            // Get the set of parsed entities
            NamedNodeMap entities = doctype.getEntities();
            if (null != entities) {
                // Get the entity from the list
                Node entity = (Node) (Entity) entities.getNamedItem(name);
                if (null != entity) {
                    // Ask the entity for the number of child nodes
                    nodeCount = entity.getChildNodes().getLength();
                }
            }
        }
        return nodeCount;
    }

    /**
     * Tests whether this node has any children
     *
     * @return true if this node has any children,false otherwise
     */
    public boolean hasChildNodes()
    {
        boolean result = false;

        // Get the DocumentType of the document
        DocumentType doctype = ownerDocument.getDoctype();
        if (null != doctype) {
            // Get the set of parsed entities
            NamedNodeMap entities = doctype.getEntities();
            if (null != entities) {
                // Get the entity from the list
                Node entity = (Node) (Entity) entities.getNamedItem(name);
                if (null != entity) {
                    // Ask the entity whether it has child nodes
                    result = entity.hasChildNodes();
                }
            }
        }
        return result;
    }

    public Node item(
      int i)
    {
        synchronize();

        return super.item(i);
    }

    public void setNodeValue(
      String value)
      throws DOMException
    {
        // No modification allowed
        throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    public void setReadOnly(
      boolean readOnly,
      boolean deep)
    {
        // Entity references must always be readonly
        if (!readOnly) {
            // Only true is accepted. Clearing the flag is refused.
            throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }

        super.setReadOnly(readOnly, deep);
    }

    // Copies the children of the referenced entity when it has changed
    private void synchronize()
    {
        // Get the DocumentType of the document
        DocumentType doctype = ownerDocument.getDoctype();
        // With no doctype or entity map, existing children are left as they are.
        if (null == doctype) {
            return;
        }

        // Get the set of parsed entities
        NamedNodeMap entities = doctype.getEntities();
        if (null == entities) {
            return;
        }

        // Get the entity from the list
        EntityImpl entity = (EntityImpl) entities.getNamedItem(name);
        if (null == entity) {
            // Force resynchronization later if changes are made
            entityChanges = -1;
        }

        // Make children editable temporarily
        readOnly = false;

        // Remove all of the child nodes if the entity is invalid
        if ((null == entity) || (!entity.hasChildNodes()) || (entity.changes != entityChanges)) {
            Node child = super.getFirstChild();
            while (null != child) {
                removeChild(child);
                child = super.getFirstChild();
            }
        }

        // If the entity changed then recreate the contents
        if ((null != entity) && (entity.changes != entityChanges)) {
            // Copy each of the children of the entity
            for (Node child = entity.getFirstChild(); null != child; child = child.getNextSibling()) {
                // Clone the tree and insert the new node
                NodeImpl child2 = (NodeImpl) child.cloneNode(true);
                // Each clone is made read-only over its whole subtree before insertion.
                child2.setReadOnly(true, true);
                insertBefore(child2, null);
            }

            // Note what state the entity was in
            entityChanges = entity.changes;
        }

        // Make child nodes readonly again
        readOnly = true;
    }

}
