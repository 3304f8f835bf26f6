package com.ibm.vxi.intp;

import java.io.Serializable;
import java.net.URI;

import org.xml.sax.Attributes;

/**
 * An element of a parsed VoiceXML document. type is the element's number (the VoiceXML 2.0
 * elements in alphabetical order from assign = 1 to vxml = 43, then break = 44 and the other
 * prompt elements, 99 for text); clas holds the kinds the element belongs to (CLAS_*).
 */
class Node implements Serializable {
    static final long serialVersionUID = 4200L;

    static final short CLAS_HANDLER = 2;      // catch, error, help, noinput, nomatch
    static final short CLAS_DIALOG = 4;       // form, menu
    static final short CLAS_CONTAINER = 8;    // holds executable content
    static final short CLAS_EXEC = 32;        // executable content
    static final short CLAS_PROMPT = 512;     // prompt content
    static final short CLAS_FORMITEM = 1024;  // block, field, record, transfer, subdialog, initial
    static final short CLAS_INPUT = 2048;     // an input item: field, record, transfer, subdialog

    short type;
    short clas;
    Node[] c;
    Node p;
    int uid;

    Node() {
    }

    Node(short type, short clas) {
        this.type = type;
        this.clas = clas;
    }

    final void addChild(Node n) {
        Node[] nc = new Node[c == null ? 1 : c.length + 1];
        if (c != null)
            System.arraycopy(c, 0, nc, 0, c.length);
        nc[nc.length - 1] = n;
        c = nc;
        n.p = this;
    }

    /** The attributes of a plain element (SSML, SRGS): its text form hands them on. */
    private String[][] atts;

    void setAttributes(Attributes atts) throws IllegalArgumentException {
        this.atts = new String[atts.getLength()][];
        for (int i = 0; i < this.atts.length; i++)
            this.atts[i] = new String[] {atts.getQName(i), atts.getValue(i)};
    }

    /** Called by the parser at the end of the element; throws IllegalStateException if invalid. */
    void validate() throws IllegalStateException {
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        throw new IllegalArgumentException("attribute " + id + " of " + toStringTag());
    }

    int getAttributeAsInt(short id) throws IllegalArgumentException {
        throw new IllegalArgumentException("attribute " + id + " of " + toStringTag());
    }

    long getAttributeAsLong(short id) throws IllegalArgumentException {
        throw new IllegalArgumentException("attribute " + id + " of " + toStringTag());
    }

    Attr[] getAttributes() {
        Attr[] a = new Attr[atts == null ? 0 : atts.length];
        for (int i = 0; i < a.length; i++)
            a[i] = new Attr(atts[i][0], atts[i][1]);
        return a;
    }

    String getElementName() {
        return NodeMap.nameOf(type);
    }

    String toStringTag() {
        StringBuffer sb = new StringBuffer("<").append(getElementName());
        Attr[] a = getAttributes();
        for (int i = 0; a != null && i < a.length; i++)
            if (a[i].value != null)
                sb.append(' ').append(a[i].name).append("=\"").append(a[i].value).append('"');
        return sb.append('>').toString();
    }

    public StringBuffer toString(StringBuffer sb) {
        sb.append(toStringTag());
        for (int i = 0; c != null && i < c.length; i++)
            c[i].toString(sb);
        return sb.append("</").append(getElementName()).append('>');
    }

    public String toString(int ind) {
        StringBuffer sb = new StringBuffer(Util.pad(ind)).append(toStringTag()).append('\n');
        for (int i = 0; c != null && i < c.length; i++)
            sb.append(c[i].toString(ind + 2));
        return sb.toString();
    }

    public String toString() {
        return toStringTag();
    }

    void breakBefore(IContext ctxt) {
        ctxt.breakBefore(this);
    }

    URI getXMLBase(IContext ctxt) {
        return ctxt.getXMLBase(this);
    }

    /**
     * Runs the children in order: text and values are queued as prompts, the first child that
     * gives a result (a goto, exit, return...) ends the run with that result.
     */
    Object exec(IContext ctxt) throws CatchEvent {
        for (int i = 0; c != null && i < c.length; i++) {
            if ((c[i].clas & CLAS_HANDLER) != 0 || c[i].type == 17 || c[i].type == 14)
                continue;
            Object r = c[i].exec(ctxt);
            if (r instanceof Result)
                return r;
            if (r != null)
                ctxt.queuePrompt(this, r.toString());
        }
        return null;
    }

    /** The nearest ancestor of the given type, or null. */
    final Node ancestor(int t) {
        Node n = p;
        while (n != null && n.type != t)
            n = n.p;
        return n;
    }
}
