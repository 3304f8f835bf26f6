package install;

import installshield.jshield.panels.WelcomePanel;
import installshield.jshield.runtime.InstallContext;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.Properties;

/**
 * Welcome Panel that sets up the install properties and the default locale
 */

public class DTSimWelcomePanel extends WelcomePanel {


	public static final String sccsid = "@(#) dtsim/install/DTSimWelcomePanel.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:26:34 extracted 04/01/14 20:09:37";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public void enter(InstallContext ic) {
		super.enter(ic);

		// The shared properties are created only on the first entry, so returning to this panel
		// keeps earlier choices.
		Properties globalProp = (Properties)ic.getData("dtj.prop");

		// create new Properties object
		if (globalProp == null) {
			globalProp = new Properties();
			ic.putData("dtj.prop", globalProp);	

			// determine locale
			String  defaultLocale = System.getProperty("default.locale", "en_US");
			globalProp.put("default.locale", defaultLocale);

			// The zip is looked up relative to the working directory. If it is missing, the
			// install is terminated and the window is not packed.
			if (!new File(defaultLocale + ".zip").exists()) {
				Support.showErrorDialog(ic.topFrame(), "Error", 
					"Cannot find " + defaultLocale + ".zip");
				ic.prepareTerminate();
				return;
			}
		}

		Window w = null;
		Component c = this;
		// Climb the parent chain to the enclosing Window, if there is one.
		while (c != null && !(c instanceof Window))
			c = c.getParent();
		// If we are in a Window, pack it, and then centre it on the screen
		if (c != null) {
			w = (Window)c;
			w.pack();
			Support.centreWindowOnScreen(w);
		}
	}
}
