/*
 * Parse-tree node for an audio element. setAttributes requires exactly one of src or expr and
 * reads the fetch settings. exec resolves the clip name, evaluating expr in the current scope if
 * needed. A name starting with "ibmvar:" is queued directly; any other name is fetched, and only a
 * finished fetch is queued. When nothing is queued, execAlternateText sends the child text and
 * values as prompts and runs child audio nodes. getXMLBase uses the current item's base under a
 * type-4 ancestor.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.resmgr.FetchProperties;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.net.URI;

import org.xml.sax.Attributes;

/**
 * An Audio element.
 */

final class Eaudio extends Node
{
    static final long serialVersionUID = 4200l;

    String src = null;
    String expr = null;
    int fhint = -999;
    int ftimeo = -999;
    /**
     * -99999L marks maxage and maxstale as unset; getAttributes reports that value without
     * dividing it.
     */
    long maxage = -99999L;
    long maxstale = -99999L;

    Eaudio()
    {
        super((short)2, (short)544);
    }

    String getAttributeAsString(short id) throws IllegalArgumentException
    {
        switch(id)
        {
        case AttrType.A_EXPR:
            return expr;
        case AttrType.A_SRC:
            return src;
        default:
            return super.getAttributeAsString(id);
        }
    }

    int getAttributeAsInt(short id) throws IllegalArgumentException
    {
        switch(id)
        {
        case AttrType.A_FETCHHINT:
            return fhint;
        case AttrType.A_FETCHTIMEOUT:
            return ftimeo;
        default:
            return super.getAttributeAsInt(id);
        }
    }

    long getAttributeAsLong(short id) throws IllegalArgumentException
    {
        switch(id)
        {
        case AttrType.A_MAXAGE:
            return maxage;
        case AttrType.A_MAXSTALE:
            return maxstale;
        default:
            return super.getAttributeAsLong(id);
        }
    }

    void setAttributes(Attributes atts) throws IllegalArgumentException
    {
        src = atts.getValue("src");
        expr = atts.getValue("expr");
        fhint = AttrType.getFetchHintValue(atts);
        ftimeo = AttrType.getDurationValue(atts.getValue("fetchtimeout"));
        maxage = AttrType.getLong(atts.getValue("maxage"));
        // The value is stored times 1000: maxage "30" is stored as 30000, and getAttributes
        // reports it as 30 again.
        if(maxage != -99999L)
            maxage = maxage*1000;
        maxstale = AttrType.getLong(atts.getValue("maxstale"));
        if(maxstale != -99999L)
            maxstale = maxstale*1000;

        // These checks run after every field is set, so a node that throws here already holds the
        // parsed values.
        if(src==null && expr==null)
            throw new IllegalArgumentException("missing attribute values");
        else if(src!=null && expr!=null)
            throw new IllegalArgumentException("attributes mismatch");
    }

    Attr[] getAttributes()
    {
        Attr[] a = {new Attr("src", src),
                    new Attr("expr", expr),
                    new Attr("fetchhint", fhint),
                    new Attr("fetchtimeout", ftimeo, "ms"),
                    new Attr("maxage", (maxage==-99999L) ? -99999L : (maxage/1000)),
                    new Attr("maxstale", (maxstale==-99999L) ? -99999L : (maxstale/1000))};
        return a;
    }

    Object exec(IContext ctxt) throws CatchEvent
    {
        Logger l = SystemLogger.getLogger();
        VarScope sc = ctxt.getScope();
        String au = src;
        boolean haveAudio = false;

        if(SystemLogger.isEnabled(32))
            l.log(32, 50505, toStringTag());

        breakBefore(ctxt);

        Object r = null;

        if(expr!=null)
        {
            // The result is cast to String. "undefined" or "null" returns at once, with nothing
            // queued, no alternate text and no exit log.
            au = (String)sc.eval(expr);
            // the audio expression evaluated to error audio
            if(au.equals("undefined") || au.equals("null")) 
                return r;
        }

        // fetch the audio clip
        try
        {
            FetchProperties.FetchEvent fe = null;

            // check for ibmvar scheme
            if(au.startsWith("ibmvar:"))
            {
                // An ibmvar name is not fetched, so the FetchEvent passed is null.
                ctxt.queueAudio(this, au, fe);
                haveAudio = true;
            } else
            {
                fe = ctxt.fetchAudioClip(this, au, false);
                // Only a fetch in state FETCH_FINISHED is queued; any other state falls through to
                // alternate text.
                if(fe.getState() == FetchProperties.FetchEvent.FETCH_FINISHED)
                {
                    ctxt.queueAudio(this, fe.getURI(), fe);
                    haveAudio = true;
                }
            }
        } catch(CatchEvent ce)
        {
            // a failed fetch falls back to the alternate text
        }
        
        // Alternate text also runs when the fetch threw a CatchEvent or did not finish.
        if(!haveAudio)
            r = execAlternateText(ctxt);

        if(SystemLogger.isEnabled(64))
            l.log(64, 50505);

        return r;
    }

    Object execAlternateText(IContext ctxt) throws CatchEvent
    {
        Object r = null;
        StringBuffer sb = new StringBuffer();

        // <audio> elements, which are children of this element, are executed;
        // text and values are sent as prompts.
        if(c != null)
        {
            // Unlike ContentExec, child audio results are ignored and r stays null; other children
            // are written as markup into the prompt text instead of being run.
            for(int ii = 0; ii < c.length; ++ii)
            {
                switch(c[ii].type)
                {
                case 99: // text
                    sb.append(c[ii]);
                    break;

                case 41: // value
                    sb.append(c[ii].exec(ctxt));
                    break;

                case 2: // audio
                    int len = sb.length();
                    if(len>0)
                    {
                        // Pending text is sent before each child audio so prompts keep document
                        // order; unlike ContentExec, the text is not trimmed.
                        ctxt.queuePrompt(this, sb.toString());
                        sb.delete(0,len);
                    }
                    c[ii].exec(ctxt);
                    break;

                default:
                    c[ii].toString(sb);
                }
            }
        }

        if(sb.length()>0)
            ctxt.queuePrompt(this, sb.toString());

        return r;
    }

    URI getXMLBase(IContext ctxt)
    {
        URI u = null;

        Node node = p;
        // Walks up through the parent links p until it finds a type-4 node. If it finds one and a
        // current item exists, it uses that item's base; otherwise it falls back to Node's base.
        while(node != null)
        {
            if(node.type == 4)
            {
                if(ctxt.getCurrItem()!=null)
                    u = ctxt.getCurrItem().getXMLBase(ctxt);
                break;
            } else
                node = node.p;
        }

        if(u==null)
            u = super.getXMLBase(ctxt);

        return u;
    }

    static final String BASIC_TYPE = "audio/basic";
}
