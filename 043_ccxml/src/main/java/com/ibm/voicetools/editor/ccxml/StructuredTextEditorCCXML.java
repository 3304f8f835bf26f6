package com.ibm.voicetools.editor.ccxml;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.xml.StructuredTextEditorXML;
import com.ibm.voicetools.editor.jsv.actions.ActionSupport;
import com.ibm.voicetools.editor.ccxml.actions.EditReferencedFileAction;
import com.ibm.voicetools.editor.ccxml.nls.CCXMLResourceHandler;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ChainedPreferenceStore;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * <p>
 * CCXMLEditor implementation; a subclass of the StructuredTextEditorXML class from
 * com.ibm.sse.editor.xml plug-in
 * </p> *
 */
public class StructuredTextEditorCCXML
    extends StructuredTextEditorXML {

  /**
   * Create actions
   */
  protected void createActions() {
    // Base actions are created first, then the CCXML-specific action.
    super.createActions();
    editorUniqueCreateLocalActions();
  }

  protected void initializeEditor() {
    super.initializeEditor();
    setHelpContextId("com.ibm.sse.editor.xml.exml0000");
    // Set after super.initializeEditor() so it replaces the store chosen by the base class.
    setPreferenceStore(createCombinedPreferenceStore());

  }

  private IPreferenceStore createCombinedPreferenceStore() {

    // Create a preference store that combines the
    // CCXMLEditorPlugin preference store with the SSE
    // Plug-in and the editors UI preference stores

    IPreferenceStore vPref =
        CCXMLEditorPlugin.getDefault().getPreferenceStore();

    IPreferenceStore sPref =
        EditorPlugin.getDefault().getPreferenceStore();

    IPreferenceStore uPref = EditorsUI.getPreferenceStore();

    // Order matters: a key is read from the first store that contains it, so CCXML values take
    // precedence over SSE values, and SSE values over the editors UI values.
    return new ChainedPreferenceStore(new IPreferenceStore[]{vPref, sPref, uPref});

  }

  public void editorContextMenuAboutToShow(IMenuManager menu) {
    super.editorContextMenuAboutToShow(menu);
    editorUniqueContextMenuAboutToShow(menu);
  }

  // ---- Editor Unique code -----

  protected void editorUniqueCreateLocalActions() {
    createEditActions();
  }

  // -----------------------------------------------
  // adds this editor's unique aspect of the context menu
  // -----------------------------------------------
  protected void editorUniqueContextMenuAboutToShow(IMenuManager menu) {
    addEditActions(menu);
  }

  /** Context Menu item for editing a referenced file */
  private TextEditorAction editReferencedFileAction;

  /**
   * Create the edit actions
   */
  public void createEditActions() {

    // "EditReferencedFile." is a prefix for keys in the resource bundle, such as the action label.
    editReferencedFileAction =
        new EditReferencedFileAction(
            CCXMLResourceHandler.getResourceBundle(),
            "EditReferencedFile.", this);

    // This id must match the id used in addAction in addEditActions.
    setAction(
        "EditReferencedFile", editReferencedFileAction);

  }

  public static final String GROUP_CCXML_EDIT = "GROUP_CCXML_EDIT"; //$NON-NLS-1$   

  /**
   * Add the Edit Actions to the menu
   * 
   * @param menu
   *            the menu for which we should add actions
   */
  public void addEditActions(IMenuManager menu) {
    // The group must exist before addAction places the action into it.
    addGroup(menu, "group.rest", GROUP_CCXML_EDIT);
    addAction(menu, GROUP_CCXML_EDIT, "EditReferencedFile");
    // disable this item if not relevant
    if (!(ActionSupport.isElementWithSrc(getTextViewer(), "dialogstart")
        || ActionSupport.isElementWithNext(getTextViewer(), "fetch"))) {
      // Re-evaluated on every menu show: the action is enabled only for a dialogstart element with
      // src or a fetch element with next.
      editReferencedFileAction.setEnabled(false);
    } else {
      editReferencedFileAction.setEnabled(true);
    }
  }
}
