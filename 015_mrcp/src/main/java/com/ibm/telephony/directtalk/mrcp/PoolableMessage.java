package com.ibm.telephony.directtalk.mrcp;

/**
 * A message that can be cleared and kept in a pool for re-use.
 */
interface PoolableMessage {

   public static final java.lang.String copyright =
      "Licensed Materials - Property of Example Vendor " +
      "5724-C35 " +
      "(C) Copyright Example Vendor 2005 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

   public static final java.lang.String sccsid =
      "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/PoolableMessage.java, mrcp, Water, updtIY76967 SID=1.2 modified 05/05/09 15:53:11 extracted 05/10/10 11:20:39";

   /**
    * Clear message before putting into pool.
    */
   public void clear();

}
