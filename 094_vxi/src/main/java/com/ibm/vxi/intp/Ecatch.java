/*
 * Parse-tree node for a catch element that stores its event, count and cond attributes and runs
 * its content through ContentExec.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * A Catch Element Class
 */

class Ecatch extends ContentExec
{
    static final long serialVersionUID = 4200l;

    String event;
    String cond = null;
    /**
     * Starts at 1 in the constructor.
     */
    int count;

    Ecatch()
    {
        super((short)4, (short)10);
        event = null;
        count = 1;
    }

    String getAttributeAsString(short id) throws IllegalArgumentException
    {
        switch(id)
        {
        case AttrType.A_COND:
            return cond;
        case AttrType.A_EVENT:
            return event;
        default:
            return super.getAttributeAsString(id);
        }
    }

    int getAttributeAsInt(short id) throws IllegalArgumentException
    {
        switch(id)
        {
        case AttrType.A_COUNT:
            return count;
        default:
            return super.getAttributeAsInt(id);
        }
    }

    void setAttributes(Attributes atts) throws IllegalArgumentException
    {
        // An event already set before this call is kept; the attribute only fills a null.
        event = (event != null) ? event : atts.getValue("event");
        // The current count, 1 unless changed, is passed to getInt as the second argument.
        count = AttrType.getInt(atts.getValue("count"), count);
        cond = atts.getValue("cond");

        // Interning lets event names be compared by identity.
        if(event != null)
            event = event.intern();
    }

    Attr[] getAttributes()
    {
        Attr[] a = {new Attr("event", event),
                    new Attr("count", count),
                    new Attr("cond", cond)};
        return a;
    }

    protected String getElementName()
    {
        return "catch".intern();
    }
}
