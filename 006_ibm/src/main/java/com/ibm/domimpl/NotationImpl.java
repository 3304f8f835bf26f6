/*
 * Represents a notation node that holds a public and a system identifier, both null until set. The
 * setters refuse changes once the inherited readOnly flag is set. The node value can never be
 * changed.
 */
package com.ibm.domimpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.Notation;

public class NotationImpl
  extends NodeImpl
  implements Notation
{
    public final static String sccsid = "@(#) com/ibm/domimpl/NotationImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:56 extracted 04/01/14 20:13:30";
    
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    private String publicId;

    private String systemId;

    public NotationImpl(
      DocumentImpl owner,
      String name)
    {
        super(owner, name, NOTATION_NODE, true, null);
    }

    public String getPublicId()
    {

        return publicId;
    }

    public String getSystemId()
    {

        return systemId;
    }

    /**
     * Always throws, whatever the read-only state, so a notation's node value cannot be replaced
     * through the generic Node interface.
     */
    public void setNodeValue(
      String value)
      throws DOMException
    {

        // No modification allowed
        throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }

    /**
     * The readOnly check comes first, so a read-only notation keeps its old identifier. Null is
     * accepted and stored as is.
     */
    public void setPublicId(
      String publicId)
    {

        // No modification allowed
        if (readOnly) {
            throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }

        // Set the public identifier of the notation
        this.publicId = publicId;
    }

    public void setSystemId(
      String systemId)
    {

        // No modification allowed
        if (readOnly) {
            throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }

        // Set the system identifier of the notation
        this.systemId = systemId;
    }

}
