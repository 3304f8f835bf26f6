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
   * Initialise the library. The Windows shell library is not loaded on this machine: the methods
   * below are plain stand-ins for it (a "programs directory" under the user's home, and
   * shortcuts as symbolic links).
   */
  public static void init()
    throws UnsatisfiedLinkError
  {
  }

  /**
   * Get the path to the programs directory
   */
  public static String getProgramDirectory()
  {
    java.io.File dir = new java.io.File(System.getProperty("user.home"), ".local/share/applications");
    dir.mkdirs();
    return dir.getPath();
  }

  /**
   * Get the 'User' specific path to the programs directory
   */
  public static String getUserProgramDirectory()
  {
    return getProgramDirectory();
  }

  /**
   * Get the name of a shortcut within a folder
   */
  public static String getShortcutName(String p_folder, 
					      String p_shortcutName)
  {
    return new java.io.File(p_folder, p_shortcutName).getPath();
  }

  /**
   * Create a shortcut: a symbolic link at p_shortcutName to the file p_folder
   */
  public static void createShortcut(String p_folder, 
                                           String p_shortcutName, 
                                           String p_target, 
                                           int p_showState,
                                           String p_args, 
                                           String p_workingDirectory)
    throws IOException
  {
    java.nio.file.Path link = java.nio.file.Paths.get(p_shortcutName);
    java.nio.file.Files.deleteIfExists(link);
    java.nio.file.Files.createSymbolicLink(link, java.nio.file.Paths.get(p_folder));
  }
}
