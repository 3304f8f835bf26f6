/*
 * Declares the hooks a Swing frame uses to open and save a Configuration, build its open, save and
 * extra menu items, act on extra items, and exit.
 */
package com.ibm.telephony.directtalk;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public interface ConfigGUIInterface
  {
  public Configuration openConfig( JFrame owner );
  public boolean saveConfig( JFrame owner, Configuration config, boolean newFlag );
  public JMenuItem openConfigNameOnMenu();
  public JMenuItem saveConfigNameOnMenu();
  public JMenuItem saveAsConfigNameOnMenu();
  public JMenuItem[] getExtraItems();
  /**
   * Gets the owner frame and current configuration so the chosen extra item can act on them.
   */
  public boolean extraItemChosen( JFrame owner, Configuration config, JMenuItem item );
  
  public void exit();
  
  public String getConfigName();
  }
