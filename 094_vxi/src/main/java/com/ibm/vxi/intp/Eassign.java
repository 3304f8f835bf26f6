/*
 * Parse-tree node for an assign element. setAttributes stores the raw name and expr strings, and
 * exec, after logging and breakBefore, passes both to the current VarScope's setExpr, which does
 * the evaluation. exec always returns null.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import org.xml.sax.Attributes;

/**
 * An Assign element.
 */

final class Eassign extends Node
{
    static final long serialVersionUID = 4200l;

    String name = null;
    String expr = null;

    Eassign()
    {
        super((short)1, (short)32);
    }

    /**
     * AttrType.A_NAME and A_EXPR give name and expr; all other ids go to Node.
     */
    String getAttributeAsString(short id) throws IllegalArgumentException
    {
        switch(id)
        {
        case AttrType.A_NAME:
            return name;
        case AttrType.A_EXPR:
            return expr;
        default:
            return super.getAttributeAsString(id);
        }
    }

    void setAttributes(Attributes atts)
    {
        // A missing attribute is stored as null; nothing here checks for it.
        name = atts.getValue("name");
        expr = atts.getValue("expr");
    }

    Attr[] getAttributes()
    {
        Attr[] a = {new Attr("name", name),
                    new Attr("expr", expr)};
        return a;
    }

    Object exec(IContext ctxt) throws CatchEvent
    {
        Logger l = SystemLogger.getLogger();
        VarScope sc = ctxt.getScope();

        if(SystemLogger.isEnabled(32))
            l.log(32, 50504, toStringTag());

        // breakBefore runs before the assignment, so it sees the variable's earlier value.
        breakBefore(ctxt);
        
        sc.setExpr(name, expr);

        if(SystemLogger.isEnabled(64))
            l.log(64, 50504);

        return null;
    }
}
