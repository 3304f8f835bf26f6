package com.ibm.vxi.intp;

/**
 * An <enumerate> in a prompt of a menu or field: speaks each choice or option, through its own
 * content with _prompt (the choice's text) and _dtmf (its key) set, or as the bare text.
 */
final class Eenumerate extends ContentExec {
    static final long serialVersionUID = 4200L;

    Eenumerate() {
        super((short) 10, (short) (Node.CLAS_EXEC | Node.CLAS_PROMPT));
    }

    protected Object exec(IContext ctxt) throws CatchEvent {
        Node owner = this;
        while (!(owner instanceof Emenu || owner instanceof Efield))
            owner = owner.p;
        VarScope old = ctxt.getScope();
        int n = 0;
        try {
            for (int i = 0; owner.c != null && i < owner.c.length; i++) {
                Node x = owner.c[i];
                if (!(x instanceof Echoice || x instanceof Eoption))
                    continue;
                String key = x instanceof Eoption ? ((Eoption) x).dtmf : ((Echoice) x).dtmf;
                n++;
                if (key == null && owner instanceof Emenu && ((Emenu) owner).dtmf)
                    key = String.valueOf(n);
                if (c == null) {
                    ctxt.queuePrompt(this, VXISession.text(x).trim());
                    continue;
                }
                VarScope s = new VarScope();
                s.setParent(old);
                s.setValue("_prompt", VXISession.text(x).trim());
                s.setValue("_dtmf", key == null ? VarScope.UNDEFINED : key);
                ctxt.setScope(s);
                super.exec(ctxt);
            }
        } finally {
            ctxt.setScope(old);
        }
        return null;
    }
}
