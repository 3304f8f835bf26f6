/*
 * Lets the user choose a workspace file from a filtered list, or name a new one. createDialogArea
 * scans the project, or the whole workspace when there is none, into files, keeping only names
 * that match a filter. Each edit of the pattern field makes refill rebuild both the list and shown
 * in the same order, so a list index is also an index into shown. okPressed turns the selected row
 * or the typed path into selection, which getSelection returns after the dialog closes.
 */
package com.ibm.voicetools.ide.utilities;

import java.util.ArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Lets the user pick a workspace file (of a project, or of the whole
 * workspace) whose name matches one of the filters, e.g. "*.wav". With file
 * creation allowed, a typed path that matches no file gives a new file handle.
 */
public class ToolsGotoResourceDialog extends Dialog {
	private String[] filters;
	private String title;
	private IProject project;
	private boolean fileCreation = true;
	private IResource selection = null;
	/**
	 * Every matching file, filled once when the dialog area is built; typing narrows what is shown
	 * without scanning again.
	 */
	private ArrayList files = new ArrayList();
	private Text pattern;
	private List list;
	/**
	 * The files now listed, in list order; okPressed reads shown.get(index) for the selected row.
	 */
	private ArrayList shown = new ArrayList();

	public ToolsGotoResourceDialog(Shell shell, String[] filters, String title) {
		this(shell, filters, title, null);
	}

	public ToolsGotoResourceDialog(Shell shell, String[] filters, String title, IProject project) {
		super(shell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.filters = filters;
		this.title = title != null ? title : ToolsResources.getResourceString("ToolsGotoResourceDialog.title");
		this.project = project;
	}

	public void allowFileCreation(boolean allow) {
		fileCreation = allow;
	}

	/** The chosen resource, or null. */
	public IResource getSelection() {
		return selection;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		new Label(composite, SWT.LEFT).setText(ToolsResources.getResourceString("ToolsGotoResourceDialog.filter"));
		pattern = new Text(composite, SWT.SINGLE | SWT.BORDER);
		pattern.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		list = new List(composite, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 200;
		data.widthHint = 360;
		list.setLayoutData(data);
		// The scan runs before the listeners are added, so the first refill below already sees
		// every file.
		collect(project != null ? project : ResourcesPlugin.getWorkspace().getRoot());
		pattern.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				refill();
			}
		});
		list.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				okPressed();
			}
		});
		refill();
		return composite;
	}

	/**
	 * Walks the tree depth-first; a container whose members cannot be read is skipped, and the
	 * scan goes on with its siblings.
	 */
	private void collect(IContainer container) {
		try {
			IResource[] members = container.members();
			for (int i = 0; i < members.length; i++) {
				if (members[i] instanceof IContainer)
					collect((IContainer) members[i]);
				else if (members[i] instanceof IFile && matchesAny(members[i].getName()))
					files.add(members[i]);
			}
		} catch (CoreException e) {
		}
	}

	private boolean matchesAny(String name) {
		if (filters == null || filters.length == 0)
			return true;
		for (int i = 0; i < filters.length; i++)
			if (matches(filters[i], name))
				return true;
		return false;
	}

	/** Case-insensitive match of a name against a pattern with * and ? wildcards. */
	static boolean matches(String pattern, String name) {
		// Each character becomes regex: * is .*, ? is ., and every other character is quoted, so
		// "*.wav" matches "Hello.WAV" but not "Hellowav".
		StringBuffer regex = new StringBuffer();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '*')
				regex.append(".*");
			else if (c == '?')
				regex.append('.');
			else
				regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
		}
		return java.util.regex.Pattern.compile(regex.toString(), java.util.regex.Pattern.CASE_INSENSITIVE).matcher(name).matches();
	}

	private void refill() {
		String p = pattern.getText().trim();
		list.removeAll();
		shown.clear();
		for (int i = 0; i < files.size(); i++) {
			IResource r = (IResource) files.get(i);
			// The typed text works as a prefix: "gr" becomes "gr*", which matches "greeting.wav"
			// but not "agree.wav". An empty field shows every file.
			if (p.length() == 0 || matches(p + "*", r.getName())) {
				shown.add(r);
				list.add(r.getName() + " - " + r.getParent().getFullPath().toString());
			}
		}
		// Preselects the first row, so OK picks it without a click.
		if (list.getItemCount() > 0)
			list.select(0);
	}

	protected void okPressed() {
		int index = list.getSelectionIndex();
		String typed = pattern.getText().trim();
		// A selected row wins. Otherwise, with creation allowed, the text is taken as a path:
		// "prompts/new.wav" matches no file name, because names hold no slash, so the list is
		// empty and a file handle is made.
		if (index >= 0 && (typed.length() == 0 || !fileCreation || shown.size() > 0)) {
			selection = (IResource) shown.get(index);
		} else if (fileCreation && typed.length() > 0 && (project != null || new Path(typed).segmentCount() > 1)) {
			IContainer base = project != null ? project : ResourcesPlugin.getWorkspace().getRoot();
			// getFile only makes a handle; the file need not exist and is not created here.
			selection = base.getFile(new Path(typed));
		} else {
			// OK still closes the dialog, but getSelection then returns null.
			selection = null;
		}
		super.okPressed();
	}
}
