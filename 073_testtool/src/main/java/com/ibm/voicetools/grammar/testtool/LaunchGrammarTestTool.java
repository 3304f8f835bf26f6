package com.ibm.voicetools.grammar.testtool;

import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.io.FilenameFilter;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/*
 * This class launches the grammar test tool. It is a Popup action to be added
 * to the context menu for grammars in the ViaVoice|BNF Compiler.
 */
public class LaunchGrammarTestTool implements IActionDelegate {

    // This member is either the selected Grammar resource in the
    // BNF Resource Navigator, or null.
    private IStructuredSelection selection = null;

    // FileName filter to select the .fsg files
    private final static FilterExt FSGFILTER = new FilterExt("fsg");

    private static IAction currAction = null;

    private boolean ready = true;

    private boolean fail = false;

    public static boolean toolStarted = false;

    public static IFile grammarFile = null;

    public static File[] fsgFiles = null;

    public static boolean fromLGT = false;

    // Private class used to filter the file types from the directory
    static class FilterExt implements FilenameFilter {
        private String ext;

        public FilterExt(String _ext) {
            ext = _ext;
        }

        public boolean accept(File dir, String name) {
            // Plain, case-sensitive suffix test with no dot: "a.FSG" is rejected, while any name
            // ending in "fsg" is accepted.
            return name.endsWith(ext);
        }
    }

    public LaunchGrammarTestTool() {

    }

    /**
     * Given an IFile (file) for a grammar in an ABNF project returns an array of file objects for each of the .fsg
     * files in the project's directory.
     */
    public static File[] getFsgFiles(IFile file) {

        // Returns null when the target directory is missing. listFiles can also return null, and
        // an empty array means no .fsg files; run() treats all three as an error.
        String s = BNFCompilerPlugin.getTargetDirectory(file);
        File dir = new File(s);
        if (!dir.exists())
            return null;
        else
            return dir.listFiles(FSGFILTER);
    }

    /**
     * If the file has been modified but not saved, the user should be warned that the grammar test tool will test the
     * stored version of the file, not the displayed version. They should also be given the opportunity to save the
     * file first.
     */

    private static void promptForModifiedFile(IFile file) {
        IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();

        // look through edit sessions to find file of interest
        for (int i = 0; i < windows.length; i++) {
            IWorkbenchPage pages[] = windows[i].getPages();
            for (int j = 0; j < pages.length; j++) {
                // get all the edit sessions in this page
                IEditorReference[] refs = pages[j].getEditorReferences();
                for (int k = 0; k < refs.length; k++) {
                    // getEditor(true) restores editors not yet opened, so their input can be
                    // compared.
                    IEditorInput input = refs[k].getEditor(true).getEditorInput();
                    if (input instanceof IFileEditorInput) {
                        IFile dfile = ((IFileEditorInput) input).getFile();
                        // if find edit session for the file we're testing
                        // and it's dirty, ask if they want to save it
                        if (dfile.equals(file)) {
                            if (refs[k].isDirty()) {
                                // With confirm true the user is asked first, and declining still
                                // lets the test go on against the stored file. Only the first
                                // dirty match is handled.
                                pages[j].saveEditor(refs[k].getEditor(true), true);
                                return;
                            }
                        }
                    }
                }

            }
        }
    }

    public static void run(IFile _grammarFile) {


        // Make sure that autobuild is turned on
        if (!ResourcesPlugin.getWorkspace().isAutoBuilding()) {
            String msg = BNFCompilerPlugin.getResourceString("GrammarTestTool.error.message") + " "
                    + BNFCompilerPlugin.getResourceString("AutoBuilder.notOn.message");
            MessageDialog.openError(null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"), msg);
            return;
        }

        // Done before the .fsg lookup so an accepted save happens before the files are listed.
        promptForModifiedFile(_grammarFile);


        // Section to select appropriate .fsg files
        // Don't bother with this for a grammar that is already compiled
        // That is, if the file is already an fsg file

        grammarFile = _grammarFile;

        // Unlike FSGFILTER, this comparison ignores case.
        if (!grammarFile.getFileExtension().equalsIgnoreCase("fsg")) {
            fsgFiles = getFsgFiles(grammarFile);
            if (fsgFiles == null || fsgFiles.length == 0) {
                MessageDialog.openError(null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"),
                        GrammarTestToolPlugin.getResourceString("GrammarTesttool.nofsg"));
                return;
            }
        } else {
            // If it is an fsg file, then set fsgFile array to have length of 1 and
            // put in current file. This will ensure that the output of the textbuffer
            // will only have the file name of the current File
            fsgFiles = new File[1];
            fsgFiles[0] = new File(grammarFile.getLocation().toString());
        }

        // An open view is refreshed in place; otherwise only fromLGT is set before the view is
        // opened below.
        if (toolStarted) {
            GrammarToolView.myfsgfiles = fsgFiles;
            // The view receives the file-system path string, not the workspace IFile.
            GrammarToolView.mygrammarfile = grammarFile.getLocation().toString();
            GrammarToolView.populateTheTable();
            ((Composite) GrammarToolView.table).setFocus();
        } else {
            fromLGT = true;
        }

        try {
            IWorkbenchPage aPage = null;
            aPage = ((AbstractUIPlugin) VoiceToolkitPlugin.getDefault()).getWorkbench().getActiveWorkbenchWindow()
                    .getActivePage();
            // Opens the view or brings an existing one forward; if it cannot be created, the
            // launch ends without a message.
            aPage.showView("com.ibm.voicetools.grammar.testtool.GrammarToolView");

        } catch (PartInitException e) {
            return;
        }

    }

    public void run(IAction action) {

        Log.log(this, "entering GrammarTestTool.run");
        // Get the currently selected Grammar resource
        IFile _grammarFile = null;
        // Only the first selected element is used, and only if it is an IFile.
        if (selection != null) {
            if (selection.getFirstElement() instanceof IFile)
                _grammarFile = (IFile) selection.getFirstElement();
        }

        if (_grammarFile == null) {
            // nothing usable is selected
            return;
        }
        run(_grammarFile);
    }

    public void selectionChanged(IAction action, ISelection selection) {
        Log.log(this, "entering GrammarTestTool.selectionChanged" + selection.getClass().getName());
        System.out.println("=*=* entering GrammarTestTool.selectionChanged" + selection.getClass().getName());
        // Other selection types leave the previous structured selection in place.
        if (selection instanceof IStructuredSelection) {
            this.selection = (IStructuredSelection) selection;
        }
    }

}
