/*
 * SSML break node whose time attribute holds either a duration or one of AttrType's named strength
 * values, with medium as the default. setAttributes chooses the parser by the first character, and
 * getAttributes turns known strength values back into names.
 */
package com.ibm.vxi.intp;

import org.xml.sax.Attributes;

/**
 * An SSML Break element.
 */

final class Ebreak extends SSMLItem
{

    static final long serialVersionUID = 4200l;

    int time = AttrType.MEDIUM_VALUE;

    Ebreak()
    {
        super((short)44, (short)192);
    }

    int getAttributeAsInt(short id) throws IllegalArgumentException
    {
        switch(id)
        {
        case AttrType.A_TIME:
            return time;
        default:
            return super.getAttributeAsInt(id);
        }
    }

    void setAttributes(Attributes atts) throws IllegalArgumentException
    {
        String s = atts.getValue("time");
        if(s == null)
            return;
        // A leading digit means a duration; otherwise a named strength. A missing time attribute
        // keeps the medium default; an empty one throws here.
        if(Character.isDigit(s.charAt(0)))
            time = AttrType.getDurationValue(s);
        else
            time = AttrType.getBreakTimeValue(s);
    }

    Attr[] getAttributes()
    {
        String v = null;
        // Each named strength constant maps back to its SSML word.
        switch(time)
        {
        case AttrType.NONE_VALUE: v = "none"; break;
        case AttrType.SMALL_VALUE: v = "small"; break;
        case AttrType.MEDIUM_VALUE: v = "medium"; break;
        case AttrType.LARGE_VALUE: v = "large"; break;
        case AttrType.XSMALL_VALUE: v = "x-small"; break;
        case AttrType.XLARGE_VALUE: v = "x-large"; break;
        // Any other value prints as milliseconds, e.g. 250 becomes "250ms".
        default: v = new StringBuffer().append(String.valueOf(time)).append("ms").toString();
        }
        Attr[] a = {new Attr("time", v)};
        return a;
    }
}
