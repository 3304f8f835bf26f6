package com.ibm.vxi.intp;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

/**
 * For Content Execution Class
 */

abstract class ContentExec extends Node
{
    static final long serialVersionUID = 4200l;

    protected ContentExec(short t, short x)
    {
        super(t, x);
    }

    /**
     * Execute.
     * The exec method executes this Node on the given Interpreter context.
     *
     * @param ctxt The interpreter context.
     * @return The result of execution, or null if no result.
     * @exception CatchEvent A catch event
     */

    protected Object exec(IContext ctxt) throws CatchEvent
    {
        Logger l = SystemLogger.getLogger();
        Object r = null;

        StringBuffer sb = new StringBuffer();
        Object v = null;


        if(SystemLogger.isEnabled(32))
            l.log(32, 50503, toStringTag());

        breakBefore(ctxt);

        // Text and value children build one prompt; any other child first flushes the pending
        // text, so prompts keep document order.
        if(c != null)
        {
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
                
                default:
                    int len = sb.length();
                    if(len>0)
                    {
                        ctxt.queuePrompt(this, Eprompt.trim(sb));
                        sb.delete(0,len);
                    }
                    r = c[ii].exec(ctxt);
                    // A non-null result ends the loop at once, skipping later children; r is
                    // returned to the caller.
                    if(r!=null)
                        ii = c.length;
                }
            }
        }

        // Queues the text that followed the last non-text child.
        if(sb.length()>0)
            ctxt.queuePrompt(this, Eprompt.trim(sb));

        if(SystemLogger.isEnabled(64))
            l.log(64, 50503);

        return r;
    }
}
