package com.ibm.voicetools.debug.vxml.ui;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.debug.ui.IValueDetailListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.ide.IDE;

/**
 * The debug views' presentation of the VoiceXML debug model: its elements keep the platform's
 * labels, and a stack frame's document, the workspace file the source locator finds (or the copy
 * it makes of the browser's source), opens in the file's editor.
 */
public class VoiceXMLModelPresentation extends LabelProvider implements IDebugModelPresentation {

	public void setAttribute(String attribute, Object value) {
	}

	public String getText(Object element) {
		return null;
	}

	public void computeDetail(IValue value, IValueDetailListener listener) {
		String detail = null;
		try {
			detail = value.getValueString();
		} catch (DebugException e) {
			detail = e.getMessage();
		}
		listener.detailComputed(value, detail);
	}

	public IEditorInput getEditorInput(Object element) {
		return element instanceof IFile ? new FileEditorInput((IFile) element) : null;
	}

	public String getEditorId(IEditorInput input, Object element) {
		try {
			return IDE.getEditorDescriptor((IFile) element).getId();
		} catch (PartInitException e) {
			return "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$
		}
	}
}
