/*
 * Builds a Submit from the namelist variables and the request method, then passes it to the
 * inherited exec(ctxt, Submit). setAttributes fills the inherited next and expr fields.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.resmgr.FetchProperties;
import com.ibm.vxi.resmgr.Submit;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;

/**
 * A <submit>: sends the namelist variables to next (GET or POST) and goes to the document returned.
 */
final class Esubmit extends GotoImpl {
    static final long serialVersionUID = 4200L;

    String namelist;
    String method;

    Esubmit() {
        super((short) 38, Node.CLAS_EXEC);
    }

    void setAttributes(Attributes atts) {
        next = atts.getValue("next");
        expr = atts.getValue("expr");
        namelist = atts.getValue("namelist");
        method = atts.getValue("method");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        // Only expr is answered here; every other attribute id goes to the lookup of GotoImpl.
        switch (id) {
        case AttrType.A_EXPR:
            return expr;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("next", next), new Attr("expr", expr), new Attr("namelist", namelist), new Attr("method", method)};
    }

    Object exec(IContext ctxt) throws CatchEvent {
        breakBefore(ctxt);
        HashMap values = new HashMap();
        // Names are separated by white space and each is evaluated in the current scope. A missing
        // namelist sends no variables.
        StringTokenizer st = new StringTokenizer(namelist == null ? "" : namelist);
        while (st.hasMoreTokens()) {
            String n = st.nextToken();
            values.put(n, ctxt.getScope().eval(n));
        }
        Submit s = new Submit(values);
        // Only "post", in any letter case, selects POST; an absent or other method, such as "get"
        // or null, gives GET.
        s.setRequestMethod("post".equalsIgnoreCase(method) ? FetchProperties.POST : FetchProperties.GET);
        return exec(ctxt, s);
    }
}
