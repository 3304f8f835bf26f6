package com.ibm.voicetools.audio.analysis;

import java.io.IOException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class SNR { 

  /**
   * Starts the external analyzer without waiting for it or reading its output. A null filename
   * passes "-m" instead.
   */
  public static void launch(String filename) {
    String executable = "bin/audqual.exe";

    Runtime runtime = Runtime.getRuntime();
    String[] callAndArgs = {
      executable,
      (filename == null) ? "-m" : filename
    };
    try {
      runtime.exec(callAndArgs);
    } catch(IOException e) {
      //Error reporting code
      MessageDialog.openError(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(),
					"error", "error");
    }
  }

  /**
   *  Launches a new dialog for analyzing an audio file 
   *  @param theShell of the calling window
   */
  public static void LaunchFileAnalysis(String theFileName,
  Shell theShell ) {
    Shell shell2 = null;
    // Falls back to the active workbench window's shell when none is given.
    if ( theShell != null ) {
	shell2 = theShell ;
    } else {
	shell2 = PlatformUI.getWorkbench().
                        getActiveWorkbenchWindow().getShell(); ;
    }
    // File analysis passes 1001, the file name and rate 0. The microphone and line-in launchers
    // pass 1002 and 1003 with no name.
    Window mytoolWin = new AudioAnalysisToolWindow(1001, theFileName,
         shell2 , 0 );
    mytoolWin.open();
  }

  /**
   *  Launches a new dialog for analyzing signal to noise ratio for live audio
   *  @param theShell of the calling window
   *  @param theSampleRate of audio
   */
  public static void LaunchMicAnalysis(Shell theShell, float theSampleRate ) {
    Shell shell2 = null;
    if ( theShell != null ) {
	shell2 = theShell ;
    } else {
	shell2 = PlatformUI.getWorkbench().
                        getActiveWorkbenchWindow().getShell(); ;
    }
    // The rate is truncated toward zero, so 11025.9 becomes 11025.
    Float normInt = new Float( theSampleRate );
    Window mytoolWin = new AudioAnalysisToolWindow(1002, null,
         shell2 ,  normInt.intValue() );
    mytoolWin.open();
  }
  
  /**
   *  Launches a new dialog for analyzing signal to noise ratio for a lineIn
   *  @param theShell of the calling window
   *  @param theSampleRate of audio
   */
  public static void LaunchLineinAnalysis(Shell theShell, float theSampleRate ) {
    Shell shell2 = null;
    if ( theShell != null ) {
	shell2 = theShell ;
    } else {
	shell2 = PlatformUI.getWorkbench().
                        getActiveWorkbenchWindow().getShell(); ;
    }
    // Same truncation as the microphone launcher, so 22050.5 becomes 22050.
    Float normInt = new Float( theSampleRate );
    Window mytoolWin = new AudioAnalysisToolWindow(1003, null,
         shell2 ,  normInt.intValue() );
    mytoolWin.open();
  }
}
