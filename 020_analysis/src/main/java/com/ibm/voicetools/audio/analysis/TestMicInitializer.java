/*
 * Runnable that, when run, takes the active workbench window's shell and opens microphone analysis
 * at 8000 Hz on it.
 */
package com.ibm.voicetools.audio.analysis;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class TestMicInitializer implements Runnable {
   
   private  Shell myShell  = null;

   public TestMicInitializer() {
      super();
   }

   public void run() {
      myShell =
         PlatformUI
            .getWorkbench()
            .getActiveWorkbenchWindow()
            .getShell();
      SNR.LaunchMicAnalysis(myShell, 8000);

   }

}
