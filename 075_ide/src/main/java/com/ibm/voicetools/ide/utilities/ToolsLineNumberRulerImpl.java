/*
 * Builds an editor ruler from an annotation column at index 0 for error, warning, info, task and
 * bookmark markers, and a line number column at index 1 that updateWidth adds or removes to follow
 * the editor's line number setting.
 */
package com.ibm.voicetools.ide.utilities;

import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.LineNumberRulerColumn;
import org.eclipse.jface.text.source.IVerticalRulerColumn;
import org.eclipse.jface.text.source.AnnotationRulerColumn;
import org.eclipse.ui.texteditor.DefaultMarkerAnnotationAccess;

/**
 * The ruler of a ToolsTextEditor: an annotation column of the given width (marker icons),
 * followed by a line number column while the editor has line numbers on.
 */
public class ToolsLineNumberRulerImpl extends CompositeRuler implements ToolsLineNumberRuler {
	private ToolsTextEditor editor;
	private IVerticalRulerColumn lineNumbers = null;

	public ToolsLineNumberRulerImpl(ToolsTextEditor editor, int width) {
		super();
		this.editor = editor;
		AnnotationRulerColumn annotations = new AnnotationRulerColumn(width, new DefaultMarkerAnnotationAccess());
		annotations.addAnnotationType("org.eclipse.ui.workbench.texteditor.error");
		annotations.addAnnotationType("org.eclipse.ui.workbench.texteditor.warning");
		annotations.addAnnotationType("org.eclipse.ui.workbench.texteditor.info");
		annotations.addAnnotationType("org.eclipse.ui.workbench.texteditor.task");
		annotations.addAnnotationType("org.eclipse.ui.workbench.texteditor.bookmark");
		addDecorator(0, annotations);
		updateWidth();
	}

	public void updateWidth() {
		// Acts only when the setting and the current column differ, so repeated calls never add a
		// second line number column.
		if (editor.hasLineNumbers() && lineNumbers == null) {
			lineNumbers = new LineNumberRulerColumn();
			addDecorator(1, lineNumbers);
		} else if (!editor.hasLineNumbers() && lineNumbers != null) {
			removeDecorator(lineNumbers);
			lineNumbers = null;
		}
		// The constructor runs before the ruler's control exists, so relayout waits until there is
		// one.
		if (getControl() != null)
			relayout();
	}
}
