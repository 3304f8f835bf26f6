package com.ibm.voicetools.callflow.designer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/** Opens a prompt's audio file (a workspace path) in its editor, the audio recorder for .wav files. */
public class AudioDialog
{
  public void launchAudio(String title, String path, String text)
  {
    try {
      IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path));
      if (!file.exists())
        file.create(new java.io.ByteArrayInputStream(new byte[0]), true, null);
      IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
