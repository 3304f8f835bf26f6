/*
 * Wizard page for a new exception-dictionary file. It pre-fills the name with .eci and attaches a
 * help context. On finish it accepts names ending in .eci, rejects other extensions with an error
 * dialog, and appends .eci to names without one.
 */
package com.ibm.voicetools.manager.eci;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class WizardNewECIFileCreationPage extends WizardNewFileCreationPage
{
  private static final String PLUGIN_ID = "com.ibm.voicetools.lexicon.doc";
  private static final String PREFIX = "com.ibm.voicetools.lexicon.doc.";
  private static final String NEW_EXCEPTION_DICTIONARY = "com.ibm.voicetools.lexicon.doc.New_Exception_Dictionary";

  public WizardNewECIFileCreationPage(String pageName, IStructuredSelection selection)
  {
    super(pageName, selection);
  }

  public void createControl(Composite parent)
  {
    super.createControl(parent);
    Composite composite = (Composite)getControl();
    GridData data = (GridData)composite.getLayoutData();

    setFileName(".eci");

    Label temp = new Label(composite, 0);

    WorkbenchHelp.setHelp(composite, "com.ibm.voicetools.lexicon.doc.New_Exception_Dictionary");
  }

  public boolean finish()
  {
    String filename = getFileName();
    String ext = null;
    int index = filename.lastIndexOf(".");
    // index > 0 needs a dot after the first character, so the pre-filled ".eci" counts as having
    // no extension and becomes ".eci.eci".
    if (index > 0)
    {
      ext = filename.substring(index);
      if ((ext != null) && (ext.equalsIgnoreCase(".eci")))
      {
        return true;
      }

      // Any other extension is rejected without changing the name.
      MessageDialog.openError(getContainer().getShell(), 
        ECIManagerPlugin.getResourceString("ECIEditor.invalidFileTitle"), 
        ECIManagerPlugin.getResourceString("ECIEditor.invalidFileMessage"));
      return false;
    }

    // With the extension added, the result depends on whether the page is complete with the new
    // name.
    setFileName(filename + ".eci");
    return isPageComplete();
  }

  protected String getNewFileLabel()
  {
    return ECIManagerPlugin.getResourceString("NewECIFileCreationWizard.filenamelabel");
  }
}
