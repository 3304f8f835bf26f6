/*
 * Wraps a vector of SISyntaxError objects as an exception and hands them out one at a time.
 * Callers loop on hasMore, then read getMessage and getLine; whichever accessor runs first pulls
 * the next error, and the other returns the cached values.
 */
package com.ibm.voicetools.grammar.validator.sisr;

import java.util.Iterator;
import java.util.Vector;

public class SIValidationException extends Exception 
{
    private Vector vxmlSyntaxErrors;
    
    private Iterator index;
    /**
     * Set once the current error is cached; hasMore clears it so the next accessor advances the
     * iterator.
     */
    private boolean newData = false;
    
    private String message = null;
    
    private int line = -1;
    
    private int offset = 0; // Used to adjust semantic interpretation tag lines
    
    public SIValidationException(Vector errors)
    {
        super();
        vxmlSyntaxErrors = errors;
        index = vxmlSyntaxErrors.iterator();
    }
    
    public boolean hasMore()
    {
        newData = false;
        return index.hasNext();
    }
    
    private void getError()
    {
        newData = true;
        SISyntaxError error = (SISyntaxError)index.next();
        
        message = error.getMessage();
        line = offset;
        line += error.getLine();
    }

    public String getMessage()
    {
        if(newData)
            return message;
        else 
            getError();

        return message;
    }
    public int getLine() 
    {
        if(newData)
            return line;
        else 
            getError();
        
        return line;
    }
    
    public void setVXMLOffset(int i)
    {
        offset = i;
    }
}
