package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ConnectionItemBeanInfo;

/**
* Describe the information that specific to this Bean.
* The API Doc for ConnectionItemBeanInfo BeanInfo has all the needed
* info.
*/
public class CPConnectionItemBeanInfo extends ConnectionItemBeanInfo
{
    public static final String copyright="\u00A9 Copyright IBM Corporation 1997,2002.";

/**
 * Cached after the first lookup, so Class.forName runs at most once per thread that finds it still
 * null.
 */
static  Class cpConnectionItemClass = null;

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
 * This method tells ConnectionItemBeanInfo which Class it is providing the
 * BeanInfo for.
 *
 * @return java.lang.Class - CPConnectionItem.class.
 * @see com.ibm.telephony.beans.ConnectionItem
 */
public Class getBeanClass()
{
    if (cpConnectionItemClass != null)
        return cpConnectionItemClass;

    return cpConnectionItemClass = loadClass("com.ibm.telephony.beans.callpath.CPConnectionItem" );
}
}
