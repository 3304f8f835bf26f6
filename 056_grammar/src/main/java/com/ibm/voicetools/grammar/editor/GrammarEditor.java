/*
 * Base for the format-specific grammar editors. Opening a workspace file adds the grammar builder
 * to that file's project. Saving runs a pronunciation check without a dialog and then notifies the
 * grammar test tool. setCommonActions registers the shared actions under the string ids that
 * GrammarActionContributor and the context menu look up. It stores whatever the action fields hold
 * at the time it runs, so subclasses need to fill them first; only the play and format actions are
 * created here.
 */
package com.ibm.voicetools.grammar.editor;

import com.ibm.voicetools.grammar.GrammarPlugin;
import com.ibm.voicetools.grammar.action.PlayPronunciationAction;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsTextEditor;
import com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage;
import com.ibm.voicetools.lexicon.LexiconManager;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.texteditor.DocumentProviderRegistry;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.TextOperationAction;

public abstract class GrammarEditor extends ToolsTextEditor {
   /**
    * addToProject compares against and sets the same literal string, so the two must be changed
    * together.
    */
   public final String BUILDER_ID = "com.ibm.voicetools.grammar.builder.bnf";
   public static final String GROUP_GRAMMAR_TEST_TOOL = "GROUP_GRAMMAR_TEST_TOOL";
   /**
    * These ids are the keys setCommonActions registers and
    * GrammarActionContributor.setActiveEditor looks up. Renaming one here without changing it
    * there breaks the menu binding.
    */
   public static final String GRAMMAR_TEST_TOOL_ACTION = "GrammarTestToolAction";
   public static final String GROUP_PRONUNCIATION = "GROUP_PRONUNCIATION";
   public static final String VERIFY_PRONUNCIATION_ACTION = "VerifyPronunciationAction";
   public static final String CREATE_PRONUNCIATION_ACTION = "CreatePronunciationAction";
   public static final String PLAY_PRONUNCIATION_ACTION = "PlayPronunciationAction";
   public static final String CONTENT_FORMAT_ACTION = "ContentFormatProposal";
   public static final String TOGGLE_LINE_NUMBER_ACTION = "ToggleLineNumbersAction";
   public static final String CONVERT_ACTION = "ConvertAction";
   protected IAction createPronunciationAction = null;
   protected IAction verifyPronunciationAction = null;
   protected IAction playPronunciationAction = null;
   protected IAction toggleLineNumberAction = null;
   protected IAction grammarConvertAction = null;
   protected IAction grammarTestToolAction = null;

   /**
    * The document provider registered for the input's file extension (each grammar plug-in
    * registers its own).
    */
   protected void setDocumentProvider(IEditorInput input) {
      this.setDocumentProvider(DocumentProviderRegistry.getDefault().getDocumentProvider(input));
   }

   /**
    * Needs the source viewer, which exists only once the editor's controls have been created.
    */
   public void addTextListener(ITextListener l) {
      ((ITextViewer)this.getSourceViewer()).addTextListener(l);
   }

   /**
    * Only workspace files (FileEditorInput) lead to builder registration. If the project cannot be
    * updated, the error is logged and the editor still opens.
    */
   public void init(IEditorSite site, IEditorInput input) throws PartInitException {
      super.init(site, input);
      if (input instanceof FileEditorInput) {
         IFile curFile = ((FileEditorInput)input).getFile();
         IProject curProject = curFile.getProject();

         try {
            this.addToProject(curProject);
         } catch (CoreException e) {
            Log.log(this, e);
         }
      }

   }

   // Puts the grammar builder first in the project's build spec unless it is already there.
   protected void addToProject(IProject proj) throws CoreException {
      IProjectDescription desc = proj.getDescription();
      ICommand[] commands = desc.getBuildSpec();
      boolean found = false;

      for(int i = 0; i < commands.length; ++i) {
         if (commands[i].getBuilderName().equals("com.ibm.voicetools.grammar.builder.bnf")) {
            found = true;
            break;
         }
      }

      if (!found) {
         ICommand command = desc.newCommand();
         command.setBuilderName("com.ibm.voicetools.grammar.builder.bnf");
         // Makes a new array one slot longer, shifts the existing commands to index 1 onward and
         // puts the new command at index 0: for example, [A, B] becomes [bnf, A, B]. The array is
         // created as ICommand[], so the cast back to ICommand[] succeeds at run time.
         Object[] nc = new ICommand[commands.length + 1];
         System.arraycopy(commands, 0, nc, 1, commands.length);
         nc[0] = command;
         desc.setBuildSpec((ICommand[])nc);
         // Writes the changed build spec back to the project; the null monitor means no progress
         // is reported.
         proj.setDescription(desc, (IProgressMonitor)null);
      }

   }

   /**
    * Returns null when the provider is not a GrammarDocumentProvider, so callers must check for
    * null.
    */
   public LexiconManager getLexiconManager() {
      if (this.getDocumentProvider() instanceof GrammarDocumentProvider) {
         return ((GrammarDocumentProvider)this.getDocumentProvider()).getLexiconManager();
      } else {
         return null;
      }
   }

   public IDocument getDocument() {
      return ((ITextViewer)this.getSourceViewer()).getDocument();
   }

   public ISourceViewer getTheSourceViewer() {
      return this.getSourceViewer();
   }

   public SourceViewerConfiguration getTheSourceViewerConfiguration() {
      return this.getSourceViewerConfiguration();
   }

   public abstract void verifyPronunciation();

   public abstract void verifyPronunciation(boolean showDialog, boolean fromSave);

   public abstract void notifyGrammarTestTool();

   public abstract IUnknownWordsPage getUnknownWordsPage();

   public abstract StyledText getStyledText();

   /**
    * The file is saved first, so the quiet pronunciation check (no dialog, flagged as from a save)
    * and the test tool both work with the saved content.
    */
   public void doSave(IProgressMonitor progressMonitor) {
      super.doSave(progressMonitor);
      this.verifyPronunciation(false, true);
      this.notifyGrammarTestTool();
   }

   protected void createActions() {
      super.createActions();
   }

   protected void setCommonActions() {
      this.setAction("VerifyPronunciationAction", this.verifyPronunciationAction);
      this.setAction("CreatePronunciationAction", this.createPronunciationAction);
      this.playPronunciationAction = new PlayPronunciationAction(this);
      this.setAction("PlayPronunciationAction", this.playPronunciationAction);
      // The bundle prefix ends with a dot, so this action's keys take the form
      // "ContentFormatProposal.label".
      this.setAction("ContentFormatProposal", new TextOperationAction(GrammarPlugin.getResourceBundle(), "ContentFormatProposal.", this, 15));
      this.setAction("ToggleLineNumbersAction", this.toggleLineNumberAction);
      this.setAction("ConvertAction", this.grammarConvertAction);
      this.setAction("GrammarTestToolAction", this.grammarTestToolAction);
   }

   /**
    * The last three actions are added without a group, so they sit outside the test-tool and
    * pronunciation groups. Any id with no registered action is left out of the menu.
    */
   protected void editorContextMenuAboutToShow(IMenuManager menu) {
      super.editorContextMenuAboutToShow(menu);
      this.addGroup(menu, "group.rest", "GROUP_GRAMMAR_TEST_TOOL");
      this.addAction(menu, "GROUP_GRAMMAR_TEST_TOOL", "GrammarTestToolAction");
      this.addGroup(menu, "group.rest", "GROUP_PRONUNCIATION");
      this.addAction(menu, "GROUP_PRONUNCIATION", "VerifyPronunciationAction");
      this.addAction(menu, "GROUP_PRONUNCIATION", "PlayPronunciationAction");
      this.addAction(menu, "GROUP_PRONUNCIATION", "CreatePronunciationAction");
      this.addAction(menu, "ContentFormatProposal");
      this.addAction(menu, "ToggleLineNumbersAction");
      this.addAction(menu, "ConvertAction");
   }
}
