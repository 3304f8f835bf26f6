/*
 * Builds the markup text of one grammar element as a string. Callers set the tag name, attributes,
 * an optional body text, the empty and commented flags and child elements, then call getString.
 * getString picks an indented or a compact layout from the format flag that the constructor fixes.
 * Both layouts write the start tag, then the body, then each child's own getString in the order
 * appended, then the end tag, so one call on the root renders the whole tree. Every render reads
 * the flags afresh.
 */
package com.ibm.voicetools.grammar.srgxml.model;

import com.ibm.sed.structured.text.IStructuredDocument;

import java.util.Vector;

import org.eclipse.jface.text.BadLocationException;

/**
 * This class represents an SRGXML element and builds its markup text
 */
public class SRGXMLElement
    {

    private static final char   newLine        = '\n';

    private static final char   tab            = '\t';

    private static final char   space          = ' ';
    
    private static final String equal          = "=";

    private static final String doubleQuote    = "\"";

    private static final String forwardSlash   = "/";

    private static final String greaterThan    = ">";

    private static final String lessThan       = "<";

    private static final String commentStart   = "<!--";

    private static final String commentEnd     = "-->";

    private String              tagName;

    private String              startTag;

    private String              endTag;

    private String              text;

    /**
     * When true the element renders as a self-closing tag, appendChild drops new children and
     * getEndTag returns null.
     */
    private boolean             empty;

    /**
     * When true the markup is wrapped in an XML comment: an empty tag gets both comment delimiters
     * in its start tag; otherwise the start tag gets the opening delimiter and the end tag gets
     * the closing one.
     */
    private boolean             comment;

    /**
     * Chooses formatString over nonFormatString; it is false only when the element is built from
     * the tag name alone.
     */
    private boolean             format;

    private boolean             body;

    /**
     * Holds ready-made name="value" strings in the order set; repeated names are kept and all
     * rendered.
     */
    private Vector              attributes;

    private Vector              children;

    private IStructuredDocument flatModel;

    private int                 cursorOffset;

    private int                 indent;

    /**
     * Compact element: format stays false and indent stays 0, so no newlines or tabs are written
     * around it.
     */
    public SRGXMLElement(String tagName)
        {
        this.tagName = tagName;
        setIsEmpty(false);
        format = false;
        setTagInComment(false);
        setHasBody(false);
        attributes = new Vector();
        children = new Vector();
        }

    /**
     * Indented element: its start and end tags each begin on a new line preceded by indent tabs.
     */
    public SRGXMLElement(String tagName, int indent)
        {
        this.tagName = tagName;
        this.indent = indent;
        format = true;
        setIsEmpty(false);
        setTagInComment(false);
        setHasBody(false);
        attributes = new Vector();
        children = new Vector();
        }

    public SRGXMLElement(String tagName, IStructuredDocument flatModel,
            int CursorOffset, int indent)
        {
        this.tagName = tagName;
        this.flatModel = flatModel;
        this.cursorOffset = CursorOffset;
        this.indent = indent;
        format = true;
        setIsEmpty(false);
        setTagInComment(false);
        setHasBody(false);
        attributes = new Vector();
        children = new Vector();
        }

    /**
     * Sets whether or not this tag is empty or not.
     * 
     * @param value
     *            boolean value
     */
    public void setIsEmpty(boolean value)
        {
        empty = value;
        }

    public void setTagInComment(boolean value)
        {
        comment = value;
        }

    private boolean isEmpty()
        {
        return empty;
        }

    private boolean isInComment()
        {
        return comment;
        }

    private void setHasBody(boolean value)
        {
        body = value;
        }

    private boolean hasBody()
        {
        return body;
        }

    /**
     * Marks the body as present; without this call getBody returns null and no body line is
     * written.
     */
    public void setBody(String text)
        {
        setHasBody(true);
        this.text = text;
        }

    public String getBody()
        {
        if (hasBody())
            {
            return text;
            }
        else
            {
            return null;
            }
        }

    /**
     * Example: setAttribute("id", "main") stores id="main", which is written after the tag name
     * with one space before it.
     */
    public void setAttribute(String attributeName, String attributeValue)
        {
        String attribute = attributeName + equal + doubleQuote +
                attributeValue + doubleQuote;
        attributes.addElement(attribute);
        }

    /**
     * Children appended while the element is empty are discarded; setting empty after appending
     * keeps them stored but hides them at render time.
     */
    public void appendChild(SRGXMLElement element)
        {
        if (!isEmpty())
            {
            children.addElement(element);
            }
        }

    /**
     * Rebuilt on every call so that later attribute or flag changes show up. Example: tag rule
     * with attribute id="a", empty and commented, gives <!-- <rule id="a"/> -->; the same element
     * when not empty gives <!-- <rule id="a"> with the end tag </rule> -->.
     */
    private void setStartTag()
        {
        startTag = lessThan + tagName;
        for (int i = 0; i < attributes.size(); i++)
            {
            startTag = startTag + space + (String) attributes.elementAt(i);
            }

        if (isEmpty())
            {
            startTag = startTag + forwardSlash + greaterThan;
            if (isInComment())
                {
                startTag = commentStart + space + startTag + space +
                        commentEnd;
                }
            }
        else
            {
            startTag = startTag + greaterThan;
            if (isInComment())
                {
                startTag = commentStart + space + startTag;
                }
            }
        return;
        }

    public String getStartTag()
        {
        setStartTag();
        return startTag;
        }

    private void setEndTag()
        {
        endTag = lessThan + forwardSlash + tagName + greaterThan;
        if (isInComment())
            {
            endTag = endTag + space + commentEnd;
            }
        return;
        }

    /**
     * Empty elements have no end tag, so callers that append this result must handle null.
     */
    public String getEndTag()
        {
        if (isEmpty())
            {
            return null;
            }
        else
            {
            setEndTag();
            return endTag;
            }
        }

    public String getString()
        {
        if (format)
            {
            return formatString();
            }
        else
            {
            return nonFormatString();
            }
        }

    /**
     * Example with indent 1, body hello and no children: \n\t<item> then \n\t\thello then
     * \n\t</item>. The body line sits one tab deeper than the tags. Children follow the body text
     * directly and bring their own leading newline and tabs from their own indent values.
     */
    private String formatString()
        {
        String indentString = String.valueOf(newLine);
        for (int i = 0; i < indent; i++)
            {
            indentString = indentString + tab;
            }
        String tag = indentString + getStartTag();
        if (isEmpty())
            {
            return tag;
            }

        if (hasBody())
            {
            String next = tag + newLine;
            for (int i = 0; i < indent + 1; i++)
                {
                next = next + tab;
                }
            String body = next + getBody();

            for (int i = 0; i < children.size(); i++)
                {
                SRGXMLElement child = (SRGXMLElement) children.elementAt(i);
                body = body + child.getString();
                }

            String end = body + newLine;
            for (int i = 0; i < indent; i++)
                {
                end = end + tab;
                }
            end = end + getEndTag();
            return end;
            }

        // Without a body each child's markup follows the start tag directly; the end tag always
        // goes on a fresh line at this element's indent.
        for (int i = 0; i < children.size(); i++)
            {
            SRGXMLElement child = (SRGXMLElement) children.elementAt(i);
            tag = tag + child.getString();
            }

        String end = tag + newLine;
        for (int i = 0; i < indent; i++)
            {
            end = end + tab;
            }
        end = end + getEndTag();
        return end;
        }

    /**
     * Same order as the indented layout but with nothing between the parts; children still render
     * by their own format flag, so an indented child inside a compact parent brings its own
     * newlines.
     */
    private String nonFormatString()
        {
        String tag = getStartTag();

        if (isEmpty())
            {
            return tag;
            }

        if (hasBody())
            {
            String body = tag + getBody();

            for (int i = 0; i < children.size(); i++)
                {
                SRGXMLElement child = (SRGXMLElement) children.elementAt(i);
                body = body + child.getString();
                }

            String end = body + getEndTag();
            return end;
            }

        for (int i = 0; i < children.size(); i++)
            {
            SRGXMLElement child = (SRGXMLElement) children.elementAt(i);
            tag = tag + child.getString();
            }

        String end = tag + getEndTag();
        return end;
        }

    private String getIndentString()
        {
        int lineOfOffset = 0;
        int lineOffset = 0;
        int cursorColumn = 0;
        int newCursorOffset = 0;
        String indentString = "";
        char indentChar;
        char[] indentCharArray;

        try
            {
            lineOfOffset = flatModel.getLineOfOffset(cursorOffset);
            lineOffset = flatModel.getLineOffset(lineOfOffset);
            cursorColumn = cursorOffset - lineOffset;
            indentCharArray = new char[cursorColumn];
            newCursorOffset = cursorOffset - 1;
            for (int i = 0; i < cursorColumn; i++)
                {
                indentCharArray[i] = flatModel.getChar(newCursorOffset);
                newCursorOffset--;
                }

            for (int i = cursorColumn - 1; i >= 0; i--)
                {
                indentChar = indentCharArray[i];
                if (indentChar == tab)
                    {
                    indentString = indentString + tab;
                    }
                else
                    {
                    indentString = indentString + space;
                    }
                }
            return indentString;
            }
        catch (BadLocationException b)
            {
            System.out
                    .println("BadLocationException is occuring in RDCWizard");
            }
        return indentString;
        }

    }
