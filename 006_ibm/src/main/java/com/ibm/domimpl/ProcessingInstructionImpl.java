/*
 * Keeps a processing instruction's target in the inherited name field and its data in the
 * inherited value field. The getters read those fields, and setData writes value.
 */
package com.ibm.domimpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class ProcessingInstructionImpl
  extends NodeImpl
  implements ProcessingInstruction
{
    public final static String sccsid = "@(#) com/ibm/domimpl/ProcessingInstructionImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:57 extracted 04/01/14 20:13:30";
    
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    public ProcessingInstructionImpl(
      DocumentImpl owner,
      String target,
      String data)
    {
        super(owner, target, PROCESSING_INSTRUCTION_NODE, true, data);
    }

    /**
     * Builds a new node through the owner document from the current target and data, so the deep
     * flag is ignored.
     */
    public Node cloneNode(
      boolean deep)
    {
        return ownerDocument.createProcessingInstruction(name, value);
    }

    public String getData()
    {
        return value;
    }

    public String getTarget()
    {
        return name;
    }

    /**
     * The target has no setter, so only the data may change, and only while the node is not
     * read-only.
     */
    public void setData(
      String data)
    {
        // No modification allowed
        if (readOnly) {
            throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }

        this.value = data;
    }

}
