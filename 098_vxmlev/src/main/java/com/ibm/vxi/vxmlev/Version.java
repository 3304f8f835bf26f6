/*
 * Holds package-private constants for the event classes; DocumentEv.getVersion returns the version
 * value to every listener that asks.
 */
package com.ibm.vxi.vxmlev;

/**
 * native/classes layer
 * 
 */
class Version
{
    // implementation version
    final static String version = "4.2";
    final static String sccsid="@(#) src/vxi/com/ibm/vxi/vxmlev/Version.java, vxi.vxmlev, vxi.main42, 20031006 SID=1.1 modified 03/04/10 16:25:02 extracted 03/10/06 11:22:02";
    final static String copyright = "Copyright IBM Corporation 2003";
}
