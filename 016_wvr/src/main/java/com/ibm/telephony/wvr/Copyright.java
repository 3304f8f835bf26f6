/*
 * Holds two package-private constant strings, a version marker and a notice text, with no methods
 * or other state.
 */
package com.ibm.telephony.wvr;

/**
 * Final and package-private, so it cannot be extended and only this package can reach its fields.
 */
final class Copyright
{
   /**  file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/Copyright.java, Wrapper, Free, updtIY51400 SID=1.4 modified 03/06/02 17:06:34 extracted 04/02/11 23:10:10";

   /**
    * The three literals join at compile time into one constant string.
    */
   static public final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "
                                                      +"US Government Users Restricted Rights - Use, duplication or disclosure restricted "
                                                      +"by GSA ADP Schedule Contract with IBM Corp.";
}
