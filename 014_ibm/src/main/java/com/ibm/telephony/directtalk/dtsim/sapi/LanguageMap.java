package com.ibm.telephony.directtalk.dtsim.sapi;

//------------------------------------------------------------------------------
//  MODULE:
//          LanguageMap.java
//
//  DESCRIPTION:
//          Maps an XML "xml:lang" tag to the proper SAPI LangID.
//          The LangID combines a primary language id with a sublanguage id
//          shifted left by 10 bits.
//
//------------------------------------------------------------------------------
class LanguageMap
{

    public static final String sccsid      = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/LanguageMap.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:30:50 extracted 04/01/14 20:10:21";
    public static final String copyright   = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public LanguageMap( String plainStr, long primary, long sub )
    {
        // The string is interned so callers can compare it with ==.
        locale = plainStr.intern();
        // The sublanguage fills bits 10 and up. For example, primary 9 and sub 1 give 9 + 1024 =
        // 1033.
        langid = primary + (sub << 10);
    }

    /**
     * The id is taken as already combined, with no shift.
     */
    public LanguageMap( String plainStr, long id )
    {
        locale = plainStr.intern();
        langid = id;
    }

    public String locale;
    public long langid;

} // class LanguageMap
