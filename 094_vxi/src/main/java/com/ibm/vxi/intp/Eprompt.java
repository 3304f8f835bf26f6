package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A <prompt>: its content is queued when the prompt counter of its item selects it.
 */
final class Eprompt extends ContentExec {
    static final long serialVersionUID = 4200L;

    String cond;
    int count = 1;
    String bargein;
    String timeout;

    Eprompt() {
        super((short) 31, (short) (Node.CLAS_EXEC | Node.CLAS_PROMPT));
    }

    void setAttributes(Attributes atts) {
        cond = atts.getValue("cond");
        count = AttrType.getInt(atts.getValue("count"), 1);
        bargein = atts.getValue("bargein");
        timeout = atts.getValue("timeout");
    }

    String getAttributeAsString(short id) throws IllegalArgumentException {
        switch (id) {
        case AttrType.A_COND:
            return cond;
        default:
            return super.getAttributeAsString(id);
        }
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("cond", cond), new Attr("count", count), new Attr("bargein", bargein), new Attr("timeout", timeout)};
    }

    /** The text with its runs of white space made single spaces, trimmed. */
    static String trim(StringBuffer sb) {
        return sb.toString().trim().replaceAll("\\s+", " ");
    }

    /**
     * Queues the prompts of item that the prompt counter selects: those whose cond holds with
     * the highest count not above count.
     */
    static Result play(IContext ctxt, Node item, int count) throws CatchEvent {
        VarScope s = ctxt.getScope();
        int best = 0;
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; item.c != null && i < item.c.length; i++) {
                if (!(item.c[i] instanceof Eprompt))
                    continue;
                Eprompt p = (Eprompt) item.c[i];
                if (p.count > count || (p.cond != null && !s.toBoolean(s.evalAsObject(p.cond))))
                    continue;
                if (pass == 0)
                    best = Math.max(best, p.count);
                else if (p.count == best) {
                    Object r = p.exec(ctxt);
                    if (r instanceof Result)
                        return (Result) r;
                }
            }
        return null;
    }
}
