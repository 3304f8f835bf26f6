package com.ibm.telephony.directtalk;

/**
 * The Version class contains static constants which state:
 *
 *  - The full version
 *  - The major version
 *  - The minor version
 *  - The SCCS ID for the version.java file
 *  - Date & Time this information was extracted
 */
public class Version
{


    public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/Version.java, DTJ, Park, Park_L040114 SID=1.9.4.1 modified 04/01/14 14:11:12 extracted 04/01/14 20:19:59";
    /**
     * These are compile-time constants, so classes compiled against them keep the values they were
     * built with until they are recompiled.
     */
    public final static String majorVersion = "3";
    public final static String minorVersion = "1.4";
    public final static String extractionTime = "04/01/14 20:19:59";
    /**
     * Joins with a dot, so "3" and "1.4" give "3.1.4". minorVersion may itself hold a dot.
     */
    public final static String version = majorVersion + "." + minorVersion;
    /**
     * The version, one space, then the extraction time. getFullVersion returns this.
     */
    public final static String fullVersion = version + " " + extractionTime;


    /**
     * Returns the current version of the software.
     *
     * @returns Version of the software.
     */
    public static String getVersion()
    {
        return version;
    }


    /**
     * Returns the current major version of the software.
     *
     * @return Major version of the software.
     */
    public static String getMajorVersion()
    {
        return majorVersion;
    }


    /**
     * Returns the current minor version of the software.
     *
     * @return Minor version of the software.
     */
    public static String getMinorVersion()
    {
        return minorVersion;
    }


    /**
     * Returns the current version of the software and the
     * date & time this information was extracted.
     * For example: "3.1 02/02/23 16:18:34"
     *
     * @return Complete version information.
     */
    public static String getFullVersion()
    {
        return fullVersion;
    }


    /**
     * Prints the version of the software to standard out.
     * If "-v" is specified on the command line then the
     * extraction date & time is also printed.
     *
     * @param args Arguments to be processed.
     */
    public static void main(String[] args)
    {
        // Does user need the date & time information?
        if (args.length > 0 && args[0].equalsIgnoreCase("-v"))
            System.out.println(getFullVersion());
        else
            System.out.println(getVersion());

        // Only the first argument is examined, case-insensitively, and anything else prints the
        // short version. The exit status is always 0.
        System.exit(0);
    }
}
