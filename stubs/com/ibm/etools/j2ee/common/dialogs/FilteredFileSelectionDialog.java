/* Stand-in for the maker's J2EE file chooser (not served by any registry): a workspace tree showing files of the given extensions. */
package com.ibm.etools.j2ee.common.dialogs;

import java.util.Arrays;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class FilteredFileSelectionDialog extends ElementTreeSelectionDialog {
	public FilteredFileSelectionDialog(Shell parent, String title, String message, final String[] extensions, boolean multiple) {
		super(parent, new WorkbenchLabelProvider(), new WorkbenchContentProvider());
		setTitle(title);
		setMessage(message);
		setAllowMultiple(multiple);
		addFilter(new ViewerFilter() {
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				if (element instanceof IFile)
					return Arrays.asList(extensions).contains(((IFile) element).getFileExtension());
				try {
					// a folder is shown when it holds a matching file somewhere below
					return element instanceof IContainer && hasMatch((IContainer) element, extensions);
				} catch (CoreException e) {
					return false;
				}
			}
		});
	}
	private static boolean hasMatch(IContainer container, String[] extensions) throws CoreException {
		for (int i = 0; i < container.members().length; i++) {
			Object member = container.members()[i];
			if (member instanceof IFile ? Arrays.asList(extensions).contains(((IFile) member).getFileExtension())
					: member instanceof IContainer && hasMatch((IContainer) member, extensions))
				return true;
		}
		return false;
	}
}
