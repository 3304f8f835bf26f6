package install;

import installshield.jshield.runtime.InfoPanel;
import installshield.jshield.runtime.InstallContext;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;

/**
 * A panel to select components for upgrade
 */
public class UpgradePanel
  extends InfoPanel
  implements ItemListener
{
  public static final String sccsid = "@(#) dtsim/install/UpgradePanel.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:26:04 extracted 04/01/14 20:09:33";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private Checkbox voice;
  private Checkbox config;
  private boolean hasVoiceMap = false;
  private boolean hasConfig = false;
  private InstallContext installContext;
  private boolean firstTime = true;

  private String[] text =
  { "Setup has detected a previous installation of " + Support.productName + ".",
    "Select the components that you wish to retain for use with the new installation:"
  };

  // Constructor, build the panel
  public UpgradePanel()
  {
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();
    Insets in = new Insets(20, 20, 0, 20);
    
    setLayout(gbl);
      
    gbc.weightx = 1.0;                // all fields are full-possible horiz size
    gbc.insets = in;                  // small margins
    gbc.gridwidth = GridBagConstraints.REMAINDER;  // All used
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    
    // Build message
    
    for (int i = 0; i < text.length; i++)
    {
      MTLineLabel l = new MTLineLabel(text[i]);
      // This override stays in gbc, so the checkboxes and the stretch label below also get these
      // insets.
      gbc.insets = new Insets(10, 0, 10, 0);
      gbl.setConstraints(l, gbc);
      add(l);
    }
    
    // Finish

    voice = new Checkbox("voice segments");
    gbl.setConstraints(voice, gbc);
    add(voice);

    config = new Checkbox("configuration files");
    // RELATIVE marks config as next to last. The stretch label takes REMAINDER and weighty 1.0,
    // absorbing spare height and keeping the content at the top.
    gbc.gridheight = GridBagConstraints.RELATIVE;
    gbl.setConstraints(config, gbc);
    add(config);
    
    Label stretch = new Label("");
    gbc.gridheight = GridBagConstraints.REMAINDER;  // next one is last
    gbc.weighty = 1.0;                // push it up
    gbl.setConstraints(stretch, gbc);
    add(stretch);

    // We want to know when the user changes the state of any check boxes
    voice.addItemListener(this);
    config.addItemListener(this);
  }

  /*****************************************************************************
   * Ignore this panel if there are no upgradable components (ie, no
   * previous install, or no previous voice and config data)
   ****************************************************************************/
  public boolean ignore(InstallContext context)
  {
    // See if we have previous components.  In addition, only prompt
    // for components that actually exist.
    Properties sysProps = (Properties) context.getData("dtj.prop");
    boolean ignore;
    hasVoiceMap = new File(sysProps.getProperty("dtj.home") + 
			   File.separator + "VOICE" + File.separator + "$JAVAIVR.MAP").exists();
    // Either config.cfd or default.cff counts as existing configuration.
    hasConfig = new File(sysProps.getProperty("dtj.home"), "config.cfd").exists() ||
                new File(sysProps.getProperty("dtj.home"), "default.cff").exists();

    // The panel is skipped only when neither the voice map nor any config file is present.
    ignore = !hasVoiceMap && !hasConfig;

    // Set the default state of the checkbuttons
    if (firstTime)
    {
      voice.setState(hasVoiceMap);
      config.setState(hasConfig);
      firstTime = false;
    }

    // Set the enables based on whether the components exist
    voice.setEnabled(hasVoiceMap);
    config.setEnabled(hasConfig);
    
    return ignore;
  }

  /*****************************************************************************
   * Update the context and re-verify the dialog whenever the user 
   * changes the state of any checkbutton.
   ****************************************************************************/
  public void itemStateChanged(ItemEvent e)
  {
    // Relies on enter() having stored the context before any checkbox changes.
    verify(installContext);
  }

  /*****************************************************************************
   * Set context properties before this info dialog is displayed
   ****************************************************************************/
  public void enter(InstallContext context)
  {
    // Save the context, so we can update/verify it whenever the user
    // clicks on a checkbutton
    this.installContext = context;

    Properties sysProps = (Properties) context.getData("dtj.prop");

    // Set defaults.
    sysProps.put("keep.voicemap", new Boolean(voice.getState()).toString());
    sysProps.put("keep.config", new Boolean(config.getState()).toString());
  }
    
  /*****************************************************************************
   * Update properties when we leave this InfoPanel
   ****************************************************************************/
  public boolean verify(InstallContext context)
  {
    // Update the properties as the user makes his choice, so that
    // they don't all have to be set up again on panel exit.
    Properties sysProps = (Properties) context.getData("dtj.prop");
    // Writing both keys on every change means the properties already hold the final choice when
    // the panel is left.
    sysProps.put("keep.voicemap", new Boolean(voice.getState()).toString());
    sysProps.put("keep.config", new Boolean(config.getState()).toString());

    return true;
  }

  /*****************************************************************************
   * The label that identifies this InfoPanel.
   ****************************************************************************/
  public String title()
  {
    return "Upgrade install";
  }

}
