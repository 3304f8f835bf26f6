package com.ibm.telephony.wvr;

/**
 * Allows optional validation of the input collected 
 * during VUI beans input methods.
 */
public interface InputValidator
{
   /**
    * A null return means rejection: MenuValidator returns null both for an unknown choice and for
    * one that exists but is disabled.
    */
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   /** file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/InputValidator.java, Wrapper, Free, updtIY51400 SID=1.7 modified 03/08/05 18:51:29 extracted 04/02/11 23:09:33";
   /**
     * Validate the result returned from the call, determine 
     * if there is a valid response in the InputResult to return
     * to the user... 
     *
     * @param result -- the result of the input
     *
     * @return the string that should be returned to the user or 'null' 
     *         if there is no match.
     */
   public String validate(InputResult result);
}
