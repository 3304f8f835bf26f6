/*
 * Turns a prompt's audio path on disk into a workspace file, creates it empty along with any
 * missing folders, and opens it in the workbench's editor for that file. Any failure is printed
 * and shown in an error dialog that carries the given title.
 */
package com.ibm.voicetools.callflow.designer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/** Opens a prompt's audio file (its place on disk, in the workspace) in its editor, the audio recorder for .wav files. */
public class AudioDialog
{
  public void launchAudio(String title, String path, String text)
  {
    try {
      IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(path));
      if (!file.exists()) {
        // Parents come first, because creating the empty file fails while its folder is missing.
        createParents(file.getParent());
        file.create(new java.io.ByteArrayInputStream(new byte[0]), true, null);
      }
      IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file, true);
    } catch (Exception e) {
      e.printStackTrace();
      MessageDialog.openError(Display.getCurrent().getActiveShell(), title, String.valueOf(e.getMessage()));
    }
  }

  /**
   * Recurses up to the first folder that exists, then creates each missing folder on the way back
   * down, outermost first. A project or the workspace root is not an IFolder, so it is left as it
   * is.
   */
  private static void createParents(IContainer container) throws CoreException
  {
    if (container instanceof IFolder && !container.exists()) {
      createParents(container.getParent());
      ((IFolder) container).create(true, true, null);
    }
  }
}
