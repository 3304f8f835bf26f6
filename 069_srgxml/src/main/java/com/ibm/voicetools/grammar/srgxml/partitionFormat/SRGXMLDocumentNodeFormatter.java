/*
 * Formats a document node by formatting its children one by one. Each child gets an indentation
 * one step deeper than the document's and the same blank-line setting. The document node itself
 * gets no formatting of its own.
 */
package com.ibm.voicetools.grammar.srgxml.partitionFormat;

import com.ibm.sed.model.xml.XMLNode;
import com.ibm.sed.partitionFormat.FormatContraints;
import com.ibm.sed.partitionFormat.Formatter;

import org.w3c.dom.Node;

public class SRGXMLDocumentNodeFormatter extends SRGXMLNodeFormatter
    {

    protected void formatChildren(XMLNode node, FormatContraints contraints)
        {
        Node child = null;
        FormatContraints childContraints;
        Formatter formatter;
        String indentIncrement = getFormatPreferences().getIndent();
        String currentIndent = contraints.getCurrentIndent();
        if (node != null)
            {
            // Use the normalize method to merge adjacent Text Nodes and remove
            // empty ones.
            ((Node) node).normalize();

            XMLNode next = null;
            XMLNode childNode = (XMLNode) ((Node) node).getFirstChild();

            // The following sibling is saved before the current node is formatted and checked
            // again afterwards, because formatting can remove nodes. A cancelled progress monitor
            // stops the walk partway through.
            while ((childNode != null) && !isProgressMonitorCanceled())
                {
                next = childNode;

                childNode = (XMLNode) ((Node) childNode).getNextSibling();

                formatter = getFormatter(next);
                childContraints = formatter.getFormatContraints();
                // Example: a current indent of "" with an indent preference of one tab gives each
                // child the indent "\t".
                childContraints.setCurrentIndent(currentIndent +
                        indentIncrement);
                childContraints.setClearAllBlankLines(contraints
                        .getClearAllBlankLines());
                formatter.setProgressMonitor(fProgressMonitor);

                formatter.format((XMLNode) next,
                        (FormatContraints) childContraints);

                child = next;

                // if a node was removed, then we need to get the next
                // sibling.
                if ((childNode != null) &&
                        (((Node) childNode).getParentNode() == null))
                    {
                    // The saved sibling was removed during formatting, so the walk resumes from
                    // whatever now follows the node just formatted.
                    childNode = (XMLNode) ((Node) child).getNextSibling();
                    }
                }
            }

        return;
        }

    protected void formatNode(XMLNode node, FormatContraints contraints)
        {
        if (node != null)
            {
            formatChildren(node, contraints);
            }
        }
    }
