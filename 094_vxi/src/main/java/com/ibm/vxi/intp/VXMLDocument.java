package com.ibm.vxi.intp;

/**
 * <P> VXMLDocument is the root node for all VXML documents. Note, there
 * is no VXML public constant for VXMLDocument. Being the root node,
 * every VXML document will have only one instance of VXML document.
 * Also, there is no VXML tag associated with this node. </P>
 */
final class VXMLDocument extends Node {
    public String toString() {
        // Only the first child is rendered; a document without children renders as an empty
        // string.
        return c != null? c[0].toString() : "";
    }
    
    /**
     * Counts elements and processing instructions, not character data nodes.
     */
    int getElementCount() {
        return ec;
    }
    
    void setEncoding(String encoding){
        this.encoding = encoding;
    }
    
    String getEncoding(){
        return encoding;
    }
    
    static final long serialVersionUID = 4200L;
    int ec = 0; // element count, set once parsing is done
    private String encoding = null;
}
