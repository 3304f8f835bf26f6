package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.AgentItemBeanInfo;

/**
* Describe the information that specific to this Bean.
* The API Doc for AgentItemBeanInfo BeanInfo has all the
* needed info.
*/
public class CPAgentItemBeanInfo extends AgentItemBeanInfo
{
    public static final String copyright="\u00A9 Copyright IBM Corporation 1997,2002.";

    /**
     * Cached after the first lookup, so Class.forName runs at most once per thread that finds it
     * still null.
     */
    static  Class cpAgentItemClass = null;

    /**
     * Return Class (e.g. turn "x.y.z" into "x.y.z.class" sort of).
     *
     * @param  className A string of a class name
     * @return           Class A Class instance
     */
    static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException exc )
        {
            // A missing class becomes an Error, so getBeanClass needs no checked exception in its
            // signature.
            throw new NoClassDefFoundError( exc.getMessage() );
        }
    }
/**
* This method tells AgentItemBeanInfo which Class it is providing the
* BeanInfo for.
*
* @return java.lang.Class - CPAgentItem.class.
*/
public Class getBeanClass()
{
    if (cpAgentItemClass != null)
        return cpAgentItemClass;

    return cpAgentItemClass = loadClass("com.ibm.telephony.beans.callpath.CPAgentItem" );
}
}
