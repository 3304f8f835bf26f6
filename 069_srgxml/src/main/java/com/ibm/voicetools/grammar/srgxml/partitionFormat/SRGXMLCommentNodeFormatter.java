package com.ibm.voicetools.grammar.srgxml.partitionFormat;

import com.ibm.sed.model.StructuredModel;
import com.ibm.sed.model.xml.XMLNode;
import com.ibm.sed.partitionFormat.FormatContraints;
import com.ibm.sed.util.StringUtils;

import org.w3c.dom.Node;

public class SRGXMLCommentNodeFormatter extends SRGXMLNodeFormatter
    {

    /**
     * Only comments that span several lines are re-indented. Single-line comments keep their text
     * and only have the whitespace after them adjusted.
     */
    protected void formatNode(XMLNode node, FormatContraints contraints)
        {

        if (node != null)
            {
            String nvalue = ((Node) node).getNodeValue();

            if (StringUtils.containsLineDelimiter(nvalue))
                {
                formatIndentationBeforeNode(node, contraints);

                String delim = ((StructuredModel) node.getModel())
                        .getFlatModel().getLineDelimiter();
                String stringIndent = contraints.getCurrentIndent();
                String properIndentation = getFormatPreferences().getIndent();

                // Each line break inside the comment becomes the document delimiter plus the
                // current indent. Each continuation line then gets one more indent unit on top.
                String formattedNValue = adjustIndentations(nvalue, delim +
                        stringIndent, properIndentation);
                // The node is written only when the text changes, which avoids a needless document
                // edit.
                if (nvalue.compareTo(formattedNValue) != 0)
                    {
                    ((Node) node).setNodeValue(formattedNValue);
                    }

                }

            if (nodeHasSiblings(node))
                {
                // Whitespace after the comment is adjusted unless the comment is the last child
                // and follows a text node with no line break, that is, unless it ends a line that
                // already holds text.
                if (((Node) node).getPreviousSibling() == null ||
                        ((Node) node).getPreviousSibling().getNodeType() != Node.TEXT_NODE ||
                        StringUtils.containsLineDelimiter(((Node) node)
                                .getPreviousSibling().getNodeValue()) ||
                        ((Node) node).getNextSibling() != null)
                    {
                    formatIndentationAfterNode(node, contraints);
                    }
                }
            }
        }

    /**
     * The first line is kept as is. Every later line loses its leading blanks and is prefixed with
     * delim and properindent. For example, with delim "\n  " and indent "  ", "a\n   b" becomes
     * "a\n    b". A final line of only blanks becomes just delim, so the closing --> lines up with
     * the opening tag. The text must contain a line break.
     */
    protected String adjustIndentations(String nvalue, String delim,
            String properindent)
        {

        int index = -1;
        int nextIndex = -1;
        int indexNoBlank = -1;
        int delimLength = 1;
        String resultingString = new String();

        // get index of end of first line.

        index = StringUtils.indexOfLineDelimiter(nvalue);

        resultingString = nvalue.substring(0, index);
        while (index != -1)
            {
            // get to the beginning of the next line
            delimLength = 1;

            // A \r followed by \n counts as one two-character delimiter, so the next line search
            // starts after both.
            if (nvalue.substring(index, index + 1).compareTo("\r") == 0)
                {
                if (nvalue.length() > index + 1 &&
                        nvalue.substring(index + 1, index + 2).compareTo("\n") == 0)
                    {
                    delimLength = 2;
                    }
                }

            nextIndex = StringUtils.indexOfLineDelimiter(nvalue, index +
                    delimLength);
            // make sure this line is only a line delimiter
            indexNoBlank = StringUtils.indexOfNonblank(nvalue, index);

            if (indexNoBlank != -1)
                {
                if (nextIndex == -1)
                    {// we reached the end of the string, just append the new
                    // line delimiter, the proper indentation, and the value
                    resultingString = resultingString + delim + properindent +
                            nvalue.substring(indexNoBlank);

                    }
                else if (nextIndex != -1 && nextIndex < indexNoBlank)
                    {
                    resultingString = resultingString + delim + properindent;
                    }
                // the line has text before the next delimiter, so append the
                // delimiter, proper indentation and the text of that line
                else
                    {
                    resultingString = resultingString + delim + properindent +
                            nvalue.substring(indexNoBlank, nextIndex);
                    }
                }
            // this line only contains the line delimiter so just appent the new
            // line delimiter and the proper indentation
            else
                {
                if (nextIndex == -1)
                    {
                    resultingString = resultingString + delim;
                    }
                else
                    {// use the same delim

                    resultingString = resultingString + delim + properindent;
                    }
                }
            index = nextIndex;

            }
        return resultingString;
        }
    }
