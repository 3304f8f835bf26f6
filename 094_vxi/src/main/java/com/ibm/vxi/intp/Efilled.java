package com.ibm.vxi.intp;

import java.util.StringTokenizer;

import org.xml.sax.Attributes;

/**
 * A <filled>: runs when its input items are filled.
 */
final class Efilled extends ContentExec {
    static final long serialVersionUID = 4200L;

    String mode;
    String namelist;

    Efilled() {
        super((short) 14, Node.CLAS_CONTAINER);
    }

    void setAttributes(Attributes atts) {
        mode = atts.getValue("mode");
        namelist = atts.getValue("namelist");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("mode", mode), new Attr("namelist", namelist)};
    }

    /**
     * Runs the filled of the input item, then each of the dialog's whose namelist (all its input
     * items when none) holds name and, in mode "all", are all filled.
     */
    static Result run(VXISession s, Node dialog, Node item, String name) throws CatchEvent {
        for (int i = 0; item.c != null && i < item.c.length; i++)
            if (item.c[i] instanceof Efilled) {
                Object r = item.c[i].exec(s);
                if (r instanceof Result)
                    return (Result) r;
            }
        for (int i = 0; dialog.c != null && i < dialog.c.length; i++) {
            if (!(dialog.c[i] instanceof Efilled))
                continue;
            Efilled f = (Efilled) dialog.c[i];
            StringBuffer names = new StringBuffer(f.namelist == null ? "" : f.namelist);
            for (int j = 0; f.namelist == null && j < dialog.c.length; j++)
                if ((dialog.c[j].clas & Node.CLAS_INPUT) != 0)
                    names.append(' ').append(Eform.itemName(dialog.c[j]));
            String all = " " + names + " ";
            if (all.indexOf(" " + name + " ") < 0)
                continue;
            boolean ready = true;
            StringTokenizer st = new StringTokenizer(all);
            while (ready && !"any".equals(f.mode) && st.hasMoreTokens())
                ready = s.getScope().isDefined(st.nextToken());
            Object r = ready ? f.exec(s) : null;
            if (r instanceof Result)
                return (Result) r;
        }
        return null;
    }
}
