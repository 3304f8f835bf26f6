/*
 * Parse-tree node for a block element whose content runs through ContentExec.exec. It only stores
 * the name, cond and expr attributes and returns them through getAttributeAsString and
 * getAttributes; this class evaluates none of them.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A Block Node Class
 */

final class Eblock extends ContentExec
{
    static final long serialVersionUID = 4200l;

    String name;
    String cond = null;
    String expr = null;

    Eblock()
    {
        super((short)3, (short)1032);
        name = null;
    }

    String getAttributeAsString(short id) throws IllegalArgumentException
    {
        switch(id)
        {
        case AttrType.A_NAME:
            return name;
        case AttrType.A_EXPR:
            return expr;
        case AttrType.A_COND:
            return cond;

        default:
            return super.getAttributeAsString(id);
        }
    }

    void setAttributes(Attributes atts)
    {
        // A missing attribute is stored as null.
        name = atts.getValue("name");
        cond = atts.getValue("cond");
        expr = atts.getValue("expr");
    }

    Attr[] getAttributes()
    {
        Attr[] a = {new Attr("name", name),
                    new Attr("cond", cond),
                    new Attr("expr", expr)};
        return a;
    }
}
