package com.ibm.telephony.beans.migrate;

/**
 * This class provides access to the copyright message used in this package.
 * It provides a single point for maintaining the copyright
 * text used throughout this package.
 */
public final class Copyright
{
  public static final String
    sccsid = "@(#) com/ibm/telephony/beans/migrate/Copyright.java, Beans, Park, updtIY51179 SID=1.3 modified 01/10/01 13:52:12 extracted 04/01/14 20:03:11";


  public static final String SHORT_STRING = 
    "Licensed Materials - Property of Example Ltd. " +
    "5648-A79 (C) Copyright Example Ltd. 1998," +
    " 2001 All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Example Ltd.";

}
