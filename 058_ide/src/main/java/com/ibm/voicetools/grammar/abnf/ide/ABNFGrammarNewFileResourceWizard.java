package com.ibm.voicetools.grammar.abnf.ide;

import com.ibm.voicetools.grammar.abnf.srceditor.ABNFSEFPlugin;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

/**
 * File > New ABNF grammar: the file page, then the rule page (a rule name and its words, typed or
 * read from a text file, one a line). The grammar gets the ABNF header and the rule as a choice
 * of its words; with no words it starts from the editor's template.
 */
public class ABNFGrammarNewFileResourceWizard extends BasicNewFileResourceWizard {
	private WizardNewABNFGrammarFileCreationPage mainPage;
	private ToJSGF rulePage;
	private IWorkbench workbench;

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		this.workbench = workbench;
		setWindowTitle(ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.title"));
		setNeedsProgressMonitor(true);
	}

	public void addPages() {
		mainPage = new WizardNewABNFGrammarFileCreationPage("newFilePage1", workbench, getSelection());
		mainPage.setTitle(ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.title"));
		mainPage.setDescription(ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.description"));
		addPage(mainPage);
		rulePage = new ToJSGF("Page2", ABNFSEFPlugin.getResourceString("ABNFPropertyPage.tojsgftitle"), null, true);
		rulePage.setTitle(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.tojsgftitle"));
		rulePage.setDescription(ABNFSEFPlugin.getResourceString("NewABNFFileCreationWizard.description"));
		addPage(rulePage);
	}

	public boolean performFinish() {
		if (!mainPage.finish())
			return false;
		IFile file = mainPage.createNewFile();
		if (file == null)
			return false;
		try {
			String grammar = grammarText(rulePage.rname, words());
			if (grammar != null)
				file.setContents(new ByteArrayInputStream(grammar.getBytes(VoiceToolkitPlugin.getDefault().getCurrentEncoding())), true, false, null);
		} catch (IOException e) {
			Log.log(this, e);
		} catch (CoreException e) {
			Log.log(this, e);
		}
		selectAndReveal(file);
		try {
			IWorkbenchPage page = getWorkbench().getActiveWorkbenchWindow().getActivePage();
			if (page != null)
				IDE.openEditor(page, file);
		} catch (PartInitException e) {
			Log.log(this, e);
		}
		return true;
	}

	/** The words typed on the rule page, or those of its text file. */
	private String[] words() throws IOException {
		ArrayList words = new ArrayList();
		if (rulePage.wlist.length() > 0) {
			for (StringTokenizer st = new StringTokenizer(rulePage.wlist, "\r\n"); st.hasMoreTokens();) {
				String w = st.nextToken().trim();
				if (w.length() > 0)
					words.add(w);
			}
		} else if (rulePage.fname.length() > 0) {
			BufferedReader in = new BufferedReader(new FileReader(rulePage.fname));
			for (String l; (l = in.readLine()) != null;)
				if (l.trim().length() > 0)
					words.add(l.trim());
			in.close();
		}
		return (String[]) words.toArray(new String[words.size()]);
	}

	/**
	 * The grammar holding the rule as a choice of the words; null when there are no words.
	 */
	static String grammarText(String rule, String[] words) {
		if (words.length == 0 || rule == null || rule.length() == 0)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append("#ABNF 1.0 ").append(Charset.forName(VoiceToolkitPlugin.getDefault().getCurrentEncoding()).name()).append(";\n");
		sb.append("language ").append(VoiceToolkitPlugin.getDefault().getCurrentLocale().replace('_', '-')).append(";\n");
		sb.append("mode voice;\nroot $").append(rule).append(";\n\npublic $").append(rule).append(" = ");
		for (int i = 0; i < words.length; i++) {
			String w = words[i];
			sb.append(i > 0 ? " | " : "").append(w.indexOf(' ') >= 0 ? "\"" + w + "\"" : w);
		}
		return sb.append(";\n").toString();
	}
}
