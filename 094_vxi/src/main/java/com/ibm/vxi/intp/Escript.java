/*
 * Runs a <script> element's code in whatever scope the context holds at the time, so initScope and
 * runDialog decide whether it lands in the application, document or dialog scope.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <script>: runs its inline text or the script at src in the current scope.
 */
final class Escript extends Node {
    static final long serialVersionUID = 4200L;

    String src;

    Escript() {
        super((short) 36, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        src = atts.getValue("src");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("src", src)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        String text = VXISession.text(this);
        // With src set, the fetched bytes decoded as UTF-8 replace the inline text; any fetch or
        // decode failure becomes error.badfetch naming src.
        if (src != null)
            try {
                text = new String((byte[]) ctxt.fetchScript(this, src, false).getData(), "UTF-8");
            } catch (Exception e) {
                throw new CatchEvent(CatchEvent.ERROR_BADFETCH, src, e);
            }
        VXISession.evalScript(ctxt.getScope(), text);
        return null;
    }
}
