/* Stand-in for the maker's structured-editor framework (no registry serves it): the hover of JSP Java code: the annotations at the offset. */
package com.ibm.sse.editor.jsp.taginfo;

import com.ibm.sse.editor.taginfo.AnnotationHoverProcessor;

import org.eclipse.ui.IEditorPart;

public class JSPJavaJavadocHover extends AnnotationHoverProcessor {

	private IEditorPart editor;

	public void setEditor(IEditorPart editor) {
		this.editor = editor;
	}
}
