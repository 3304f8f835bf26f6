/*
 * Carries the numeric error code of a failed native registry call, keeping it as a long for
 * getError and using its decimal text as the message.
 */
package install;

/**
 * This exception is thrown when a windows
 * registry API call fails.
 *
 */ 
public class Win32RegistryException extends Exception
{
    public static final String sccsid =
        "@(#) dtsim/install/Win32RegistryException.java, DTSim, Park, Park_L030305 SID=1.1 modified 00/12/21 19:03:29 extracted 03/03/11 20:38:48";

    public static final String copyright =
        "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    public Win32RegistryException( long e )
    {
        // The code becomes the message text, e.g. an error of 5 gives the message "5".
        super(String.valueOf(e));
        this.error = e;
    }
    
    public long getError()
    {
        return error;
    }
    
    private long error;
}
