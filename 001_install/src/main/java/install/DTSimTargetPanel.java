/*
 * Extends the install wizard's target-folder panel. Once the base verification accepts the chosen
 * folder, the panel stores the install root as dtj.home in the properties kept under dtj.prop in
 * the install context, which is the key DTSimInstaller requires.
 */
package install;

import installshield.jshield.panels.TargetPanel;
import installshield.jshield.runtime.InstallContext;

import java.util.Properties;

public class DTSimTargetPanel extends TargetPanel {


	public static final String sccsid = "@(#) dtsim/install/DTSimTargetPanel.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:26:41 extracted 04/01/14 20:09:39";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public boolean verify(InstallContext ic) {
		boolean verified = super.verify(ic);
		if (verified) {
			Properties prop = (Properties)ic.getData("dtj.prop");
			prop.put("dtj.home", ic.getInstallRoot());
		}
		return verified;
	}
}
