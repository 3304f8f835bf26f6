/*
 * Holds one script error: a message plus a line and a column, both -1 until set. Each add method
 * overwrites the earlier value, and isEmpty() looks only at the message, so a line or column alone
 * still counts as empty.
 */
package com.ibm.voicetools.grammar.validator.sisr;

public class SISyntaxError
{
    private String  errMsg       = null;

    private int     errLine      = -1;

    private int     errColumn    = -1;

    public SISyntaxError()
    {
    }

    public void addMessage(String error)
    {
        this.errMsg = error;
    }

    public String getMessage()
    {
        return errMsg;
    }

    public void addLine(int line)
    {
        this.errLine = line;
    }

    public int getLine()
    {
        return errLine;
    }

    public void addColumn(int column)
    {
        this.errColumn = column;
    }

    public int getColumn()
    {
        return errColumn;
    }

    public boolean isEmpty()
    {
        if(errMsg == null)
            return true;

        return false;
    }
}
