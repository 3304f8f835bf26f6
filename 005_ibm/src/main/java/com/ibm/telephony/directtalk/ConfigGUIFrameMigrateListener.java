/*
 * Sends each action event it receives to the migration dialog of the frame given at construction.
 */
package com.ibm.telephony.directtalk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigGUIFrameMigrateListener implements ActionListener {
   private final ConfigGUIFrame frame;

   ConfigGUIFrameMigrateListener(ConfigGUIFrame f) {
      frame = f;
   }

   public void actionPerformed(ActionEvent ae) {
      frame.migrationDialog();
   }
}
