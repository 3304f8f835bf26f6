/*
 * Abstract base for removal steps: a subclass gets the install directory and a property file path
 * through the constructor, and does its work in uninstall, which may throw IOException.
 */
package install;

import java.io.IOException;

public abstract class Uninstaller
{
  public static final String sccsid = "@(#) dtsim/install/Uninstaller.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/07/05 11:45:53 extracted 04/01/14 20:10:35";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected String installDir;
  protected String propFile;

  /**
   * Both arguments are stored as given, with no null check.
   */
  public Uninstaller(String installDir, String propFile)
  {
    this.installDir = installDir;
    this.propFile = propFile;
  }

  public abstract void uninstall() throws IOException;
}
