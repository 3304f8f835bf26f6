package install;

import java.io.IOException;

/**
 * This class provides support for Win32 specific services such as
 * creating shortcuts. On non-Win32 system, the native library
 * functions will not be available.
 *
 */ 
public class Win32Support
{
    public static final String sccsid =
        "@(#) dtsim/install/Win32Support.java, DTSim, Park, Park_L030305 SID=1.2 modified 01/03/26 13:21:59 extracted 03/03/11 20:38:53";

    public static final String copyright =
        "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * This must succeed before any native method below is called; otherwise those calls throw
     * UnsatisfiedLinkError. Unlike Win32RegKey, a load failure here reaches the caller.
     */
    public static void init() throws UnsatisfiedLinkError
    {
        System.loadLibrary(nativeLibrary);        
    }
    
    /**
     * Get the programs directory for the system.
     */
    public static native String getProgramDirectory();
    
    /**
     * Get the programs directory for the current user.
     */
    public static native String getUserProgramDirectory();

    /**
     * Get the name of a Win32 shortcut.
     */
    public static native String getShortcutName(String parentDir, String linkName);
        
    /**
     * Create a Win32 shortcut.
     */
    public static native void createShortcut(
        String linkPath, String targetPath, String arguments,
        int showWindow, String workingDir, String iconPath) throws IOException;
        
    /**
     * System.loadLibrary maps this base name to a platform file name; on Windows it becomes
     * dtsimins.dll.
     */
    private static final String nativeLibrary = "dtsimins";
}
