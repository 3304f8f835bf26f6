package com.ibm.telephony.wvr;

import com.ibm.telephony.beans.migrate.UserActionVariable;

/**
 * Placeholder user action attributes: the setters ignore their arguments
 * and the getters return null or NO_PARAMETER.
 */
class UserActionAttributes
{

    // Declare copyright
    public static final String copyright =
        "Licensed Materials - Property of Example " +
        "5648-A79 (C) Copyright Example Corp. 1998, 2003 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * No parameter constant.
     */
    public static final int NO_PARAMETER = 0;

    /**
     * Literal parameter constant.
     */
    public static final int LITERAL = 1;

    /**
     * Variable parameter constant.
     */
    public static final int VARIABLE = 2;

    /**
     *  User action attributes constructor.
     **/
    public UserActionAttributes()
    {
    }

    /**
     * The array is discarded, so getInOutVariables still returns null after this call.
     */
    public synchronized void setInOutVariables(UserActionVariable vars[])
    {

    }

    public synchronized UserActionVariable[] getInOutVariables()
    {

        // Always null, even after a set call, so callers must check for null before indexing.
        return null;

    }

    public synchronized void setInVariables(UserActionVariable vars[])
    {
    }

    /**
     * Always null; nothing passed to setInVariables is kept.
     */
    public synchronized UserActionVariable[] getInVariables()
    {

        return null;

    }

    public synchronized void setOutVariables(UserActionVariable vars[])
    {

    }

    public synchronized UserActionVariable[] getOutVariables()
    {

        // Always null; nothing passed to setOutVariables is kept.
        return null;

    }

    /**
     * The string is ignored, and getParameter1 to getParameter4 always return null. These
     * accessors are not synchronized, but none of them touches a field.
     */
    public void setParameter1(String s)
    {
    }

    public String getParameter1()
    {

        return null;

    }

    public void setParameter2(String s)
    {
    }

    public String getParameter2()
    {

        return null;

    }

    public void setParameter3(String s)
    {
    }

    public String getParameter3()
    {

        return null;

    }

    public void setParameter4(String s)
    {
    }

    public String getParameter4()
    {

        return null;

    }

    /**
     * @param i the parameter type: NO_PARAMETER, VARIABLE or LITERAL
     **/
    public void setParameterType1(int i)
    {
    }

    /**
     * Always NO_PARAMETER (0), whatever was passed to setParameterType1. Slots 2 to 4 behave the
     * same way.
     */
    public int getParameterType1()
    {

        return NO_PARAMETER;

    }

    /**
     * @param i the parameter type: NO_PARAMETER, VARIABLE or LITERAL
     **/
    public void setParameterType2(int i)
    {
    }

    public int getParameterType2()
    {

        return NO_PARAMETER;

    }

    /**
     * @param i the parameter type: NO_PARAMETER, VARIABLE or LITERAL
     **/
    public void setParameterType3(int i)
    {
    }

    public int getParameterType3()
    {

        return NO_PARAMETER;

    }

    /**
     * @param i the parameter type: NO_PARAMETER, VARIABLE or LITERAL
     **/
    public void setParameterType4(int i)
    {
    }

    public int getParameterType4()
    {

        return NO_PARAMETER;

    }

    // Declare SCCS identifier
    public static final String sccsid =
        "@(#) wrapper/com/ibm/telephony/wvr/" +
        "UserActionAttributes.java, Wrapper, Free, updtIY51400 " +
        "SID=1.5 modified 03/06/02 11:34:18 extracted 04/02/11 23:09:35";

}
