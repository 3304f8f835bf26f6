/*
 * Contributes the action bars for the audio editor. It keeps the action bars from the latest init
 * in a static field, so that setRecorderStatus can write status-line text without a reference to
 * the contributor. The toolbar contribution and dispose add nothing beyond the base contributor.
 */
package com.ibm.voicetools.audio.recorder;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.texteditor.BasicTextEditorActionContributor;

/**
 * Class used to manage the action bars (menu and toolbars) for the audio
 * editor.
 */   
public class AudioEditorActionBarContributor extends BasicTextEditorActionContributor {
  /**
   * Shared by all contributor instances, and the most recent init call replaces it. It stays null
   * until init has run once.
   */
  public static IActionBars iab;
  static class EditorAction extends Action {
      private Shell shell;
      private IEditorPart activeEditor;
      private String testaction;
      private final AudioEditorActionBarContributor contributor;
   
      public EditorAction(AudioEditorActionBarContributor contributor, String s) {
            super(s);
            this.contributor = contributor;
            testaction = s;
          }
   
          public void setShell(Shell shell) {
            this.shell = shell;
          }
        
          public void run() {
          }
        
          public void setActiveEditor(IEditorPart targetEditor) {
            activeEditor = targetEditor;
          }
    
  }
  
  
  /**
   * Resolves the icon path against the plugin install URL. A malformed URL yields the
   * missing-image descriptor instead of an exception.
   */
  private ImageDescriptor createImageDescriptor(String icon) {
    try {
      return ImageDescriptor.createFromURL(
        new URL(RecorderPlugin.getDefault().getDescriptor().getInstallURL(), icon));
    }
    catch (MalformedURLException e) {
      return ImageDescriptor.getMissingImageDescriptor();
    }
  }    
 
  public AudioEditorActionBarContributor() {
    super();
    RecorderPlugin.getDefault().getImageRegistry();

  }

  public void contributeToStatusLine(IStatusLineManager statusLineManager) {
     super.contributeToStatusLine(statusLineManager);
     // The message is a literal string and is not looked up through RecorderPlugin resources.
     statusLineManager.setMessage("Editor_is_active");
  }

  public static void setRecorderStatus(String status) {
     // Precondition: init must have run, otherwise iab is null and this call throws.
     iab.getStatusLineManager().setMessage(status);
  }
   
  public void contributeToToolBar(IToolBarManager tooBarManager) {
  }
 
  public void dispose() {
 
  }

  /**
   * Gets called for any changes to the active editor part.
   */ 
  public void setActiveEditor(IEditorPart targetEditor) {
    super.setActiveEditor(targetEditor);
  }
   
  public void init(IActionBars aiab, IWorkbenchPage page) {
      super.init(aiab,page);
      iab = aiab;
  }
  
}
