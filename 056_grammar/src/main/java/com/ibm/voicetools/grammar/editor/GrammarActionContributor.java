/*
 * Connects the grammar editor's actions to the workbench menus. The constructor builds one
 * retargetable action per feature from the plug-in's resource bundle. contributeToMenu places them
 * in a new Run menu, a new Pronunciation menu and, if one exists, the Edit menu. setActiveEditor
 * then points each wrapper at the action the active GrammarEditor registered under the matching
 * id. Because the menus hold the wrappers, the menu items stay in place across editor switches and
 * only the handler behind each one changes.
 */
package com.ibm.voicetools.grammar.editor;

import com.ibm.voicetools.grammar.GrammarPlugin;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.BasicTextEditorActionContributor;
import org.eclipse.ui.texteditor.RetargetTextEditorAction;

public class GrammarActionContributor extends BasicTextEditorActionContributor {
   protected RetargetTextEditorAction verifyPronunciationAction;
   protected RetargetTextEditorAction createPronunciationAction;
   protected RetargetTextEditorAction playPronunciationAction;
   protected RetargetTextEditorAction contentFormatProposal;
   protected RetargetTextEditorAction toggleLineNumbersAction;
   protected RetargetTextEditorAction grammarTestToolAction;
   protected RetargetTextEditorAction convertAction;
   protected IMenuManager runMenu = null;
   protected IMenuManager pronunciationMenu = null;
   protected IMenuManager editMenu = null;

   /**
    * The second argument is a key prefix: label and tooltip keys are the prefix followed by a
    * suffix such as "label". Because of this, the exact prefix string, including any trailing dot,
    * must match the keys in the bundle.
    */
   public GrammarActionContributor() {
      ResourceBundle bundle = GrammarPlugin.getResourceBundle();
      this.verifyPronunciationAction = new RetargetTextEditorAction(bundle, "VerifyPronunciation");
      this.playPronunciationAction = new RetargetTextEditorAction(bundle, "PlayPronunciation");
      this.createPronunciationAction = new RetargetTextEditorAction(bundle, "CreatePronunciation");
      this.contentFormatProposal = new RetargetTextEditorAction(bundle, "ContentFormatProposal");
      this.toggleLineNumbersAction = new RetargetTextEditorAction(bundle, "ToggleLineNumbersAction.");
      this.convertAction = new RetargetTextEditorAction(bundle, "ConvertAction");
      this.grammarTestToolAction = new RetargetTextEditorAction(bundle, "GrammarTestToolAction.");
   }

   /**
    * Both menus are inserted directly after the "additions" marker. The later insert lands between
    * the marker and Run, so Pronunciation appears before Run.
    */
   public void contributeToMenu(IMenuManager menu) {
      super.contributeToMenu(menu);
      this.runMenu = new MenuManager(GrammarPlugin.getResourceString("Run.title"));
      menu.insertAfter("additions", this.runMenu);
      this.runMenu.add(this.grammarTestToolAction);
      this.pronunciationMenu = new MenuManager(GrammarPlugin.getResourceString("Pronunciation.title"));
      menu.insertAfter("additions", this.pronunciationMenu);
      this.pronunciationMenu.add(this.verifyPronunciationAction);
      this.pronunciationMenu.add(this.playPronunciationAction);
      this.pronunciationMenu.add(this.createPronunciationAction);
      // findMenuUsingPath returns null when the menu bar has no "edit" menu. In that case the
      // format, line-number and convert actions get no menu-bar entry.
      this.editMenu = menu.findMenuUsingPath("edit");
      if (this.editMenu != null) {
         this.editMenu.add(new Separator());
         this.editMenu.add(this.contentFormatProposal);
         this.editMenu.add(this.toggleLineNumbersAction);
         this.editMenu.add(this.convertAction);
      }

   }

   /**
    * The handlers are replaced only when the part is a GrammarEditor. The ids must match those
    * GrammarEditor.setCommonActions registers; if getAction returns null for an id, that wrapper
    * is left with no handler and is disabled.
    */
   public void setActiveEditor(IEditorPart part) {
      super.setActiveEditor(part);
      if (part instanceof GrammarEditor) {
         this.verifyPronunciationAction.setAction(this.getAction((GrammarEditor)part, "VerifyPronunciationAction"));
         this.playPronunciationAction.setAction(this.getAction((GrammarEditor)part, "PlayPronunciationAction"));
         this.createPronunciationAction.setAction(this.getAction((GrammarEditor)part, "CreatePronunciationAction"));
         this.contentFormatProposal.setAction(this.getAction((GrammarEditor)part, "ContentFormatProposal"));
         this.toggleLineNumbersAction.setAction(this.getAction((GrammarEditor)part, "ToggleLineNumbersAction"));
         this.convertAction.setAction(this.getAction((GrammarEditor)part, "ConvertAction"));
         this.grammarTestToolAction.setAction(this.getAction((GrammarEditor)part, "GrammarTestToolAction"));
      }
   }
}
