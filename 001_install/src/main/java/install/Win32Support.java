package install;

import java.io.IOException;

/**
 * Native win32 support library
 */
public class Win32Support
{
  public static final String sccsid = "@(#) dtsim/install/Win32Support.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/03/26 13:21:59 extracted 04/01/14 20:10:36";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  // the name of the native library this class uses, without any
  // platform-specific prefix or suffix
  private static final String nativeLibrary = "dtsimins";

  /**
   * Initialise the library; Load the native library.
   */
  public static void init()
    throws UnsatisfiedLinkError
  {
    // loadLibrary maps the bare name to the platform file, such as dtsimins.dll on Windows. This
    // must be called before any native method below, or they throw UnsatisfiedLinkError.
    System.loadLibrary(nativeLibrary);
  }

  /**
   * Get the path to the programs directory
   */
  public static native String getProgramDirectory();
  
  /**
   * Get the 'User' specific path to the programs directory
   */
  public static native String getUserProgramDirectory();

  /**
   * Get the name of a shortcut within a folder
   */
  public static native String getShortcutName(String p_folder, 
					      String p_shortcutName);
  
  /**
   * Create a shortcut 
   */
  public static native void createShortcut(String p_folder, 
                                           String p_shortcutName, 
                                           String p_target, 
                                           int p_showState,
                                           String p_args, 
                                           String p_workingDirectory)
    throws IOException;
 
}
