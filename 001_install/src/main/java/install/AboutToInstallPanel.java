/*
 * Installer panel shown before files are copied: it warns the user to shut down any running copy
 * of the simulator and to back up customized scripts. When the installer asks it to verify, it
 * reads dtj.home from the "dtj.prop" properties kept in the install context and tries to delete
 * four files in that directory. It lets the installation go on only if each file is either absent
 * or deleted.
 */
package install;

import installshield.jshield.runtime.InfoPanel;
import installshield.jshield.runtime.InstallContext;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.io.File;
import java.util.Properties;

public class AboutToInstallPanel extends InfoPanel{

  public final static String sccsid =
    "@(#) dtsim/install/AboutToInstallPanel.java, DTSim, "+
    "Park, updtIY51179 SID=1.1 modified 00/12/21 14:26:06 extracted 04/01/14 20:09:33";

  public final static String copyright =
                    "Licensed Materials - Property of IBM 5648-A79 " +
                    "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
                    "US Government Users Restricted Rights - Use, duplication " +
                    "or disclosure restricted by GSA ADP Schedule Contract " +
                    "with IBM Corp.";

  private static String shutdownText = "Setup is about to copy files to your system.\n"+ 
       " If you are installing over an existing copy of IBM WebSphere Voice Response Simulator please make sure that it is completely shutdown.\n"
	+ " If you have made customizations to existing scripts, such as dtjenv, this is the last chance to take a backup copy.";

  private MTLineLabel shutdownLabel;

  public AboutToInstallPanel() {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    this.setLayout(gridBagLayout1);
    // The weightx of 1 and BOTH fill let the warning text stretch across the panel width, inset by
    // 20 pixels on every side.
    gc.insets = new Insets(20, 20, 20, 20);
    gc.fill = GridBagConstraints.BOTH;
    gc.anchor = GridBagConstraints.NORTHWEST;
    gc.weightx = 1;
    shutdownLabel = new MTLineLabel(shutdownText);
    gc.gridheight = GridBagConstraints.RELATIVE;
    // A gridwidth of 0 ends the row, so the warning takes a full row of its own.
    gc.gridwidth = 0;
    gridBagLayout1.setConstraints(shutdownLabel, gc);
    this.add(shutdownLabel);
    // This empty label takes the last row and, with weighty 1, soaks up all spare height, which
    // keeps the warning pinned to the top.
    Label l = new Label("");
    gc.gridheight = 0;
    gc.weighty = 1;
    gridBagLayout1.setConstraints(l, gc);
    this.add(l);

  }

  public String title() {
    return "IBM WebSphere Voice Response Simulator Installation";
  }
  
  /**
   * Returning false means the installer never skips this panel.
   */
  public boolean ignore( InstallContext ic ) {
    return false;
  }
  
  public void enter( InstallContext ic ) {
  }
  
  public boolean verify( InstallContext ic ) {
  
    Properties prop = (Properties) ic.getData("dtj.prop");
    String p = prop.getProperty("dtj.home");

    // The checks stop at the first file that cannot be removed, so the later files are not tried.
    if (! deleteOK(p+File.separator+"dtsim.dll", ic, true) )
	return false;

    if (! deleteOK(p+File.separator+"dtsim.jar", ic, true) )
	return false;
    
    if (! deleteOK(p+File.separator+"ibmdtalk.jar", ic, true) )
	return false;

    if (! deleteOK(p+File.separator+"ibmcctl.jar", ic, true) )
	return false;
    
    return true;
  }

  /**
   * Returns true when the file does not exist or was deleted. Otherwise it shows an error dialog
   * on the installer's top frame and returns false.
   */
  private boolean deleteOK(String s, InstallContext ic, boolean flag) {

    File f = new File(s);

    if (!f.exists()) 
	return true;

    boolean success = f.delete();
	if (!success)
		{
	   	 String msg = "The file "+s+" is in use. "+
                "Please stop the application currently accessing "+
				"the file and try again.";
	
	    	Support.showErrorDialog(ic.topFrame(), "Error", msg);
		}
	return success;
    }
}
