/*
 * Handles an action event by applying pending changes on the frame and then rebuilding it.
 */
package com.ibm.telephony.directtalk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigGUIFrameRebuildListener implements ActionListener {
   private final ConfigGUIFrame frame;

   ConfigGUIFrameRebuildListener(ConfigGUIFrame f) {
      frame = f;
   }

   public void actionPerformed(ActionEvent ae) {
      // The rebuild runs only when this call returns true; otherwise nothing else happens.
      if(frame.applyChangesIfAny()) {
         frame.rebuildEverything(false);
      }
   }
}
