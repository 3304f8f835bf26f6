/* Stand-in for the maker's XML editor (no registry serves it): a multi-page editor whose source page is a structured text editor. */
package com.ibm.xmleditor.internal;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.sse.editor.xml.StructuredTextEditorXML;
import com.ibm.sse.editor.xml.XMLEditorPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

public class XMLMultiPageEditorPart extends MultiPageEditorPart {

	private StructuredTextEditor textEditor;

	/** Adds the source page. */
	protected void createPages() {
		textEditor = createTextEditor();
		try {
			int index = addPage(textEditor, getEditorInput());
			setPageText(index, "Source");
			textEditor.addPropertyListener(new org.eclipse.ui.IPropertyListener() {
				public void propertyChanged(Object source, int propId) {
					XMLMultiPageEditorPart.this.propertyChanged(source, propId);
				}
			});
		} catch (PartInitException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	protected StructuredTextEditor createTextEditor() {
		return new StructuredTextEditorXML();
	}

	public StructuredTextEditor getTextEditor() {
		return textEditor;
	}

	protected IPreferenceStore getPreferenceStore() {
		return XMLEditorPlugin.getDefault().getPreferenceStore();
	}

	/** Passes the source page's title, input and dirty changes on as this editor's own. */
	public void propertyChanged(Object source, int propId) {
		if (propId == IEditorPart.PROP_INPUT && source == textEditor && textEditor.getEditorInput() != null) {
			setInput(textEditor.getEditorInput());
			setPartName(textEditor.getEditorInput().getName());
		}
		firePropertyChange(propId);
	}

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		setPartName(input.getName());
	}

	public void doSave(IProgressMonitor monitor) {
		if (getTextEditor() != null)
			getTextEditor().doSave(monitor);
	}

	public void doSaveAs() {
		if (getTextEditor() != null) {
			getTextEditor().doSaveAs();
			setInput(getTextEditor().getEditorInput());
			setPartName(getEditorInput().getName());
		}
	}

	public boolean isSaveAsAllowed() {
		return true;
	}

	public Object getAdapter(Class required) {
		Object adapter = getTextEditor() == null ? null : getTextEditor().getAdapter(required);
		return adapter != null ? adapter : super.getAdapter(required);
	}
}
