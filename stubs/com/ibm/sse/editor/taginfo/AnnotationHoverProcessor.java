/* Stand-in for the maker's structured-editor framework (no registry serves it): shows the messages of the annotations (problems, tasks) at the hovered offset. */
package com.ibm.sse.editor.taginfo;

import java.util.Iterator;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;

public class AnnotationHoverProcessor implements ITextHover {

	public String getHoverInfo(ITextViewer viewer, IRegion region) {
		IAnnotationModel model = viewer instanceof ISourceViewer ? ((ISourceViewer) viewer).getAnnotationModel() : null;
		if (model == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (Iterator i = model.getAnnotationIterator(); i.hasNext();) {
			Annotation a = (Annotation) i.next();
			Position p = model.getPosition(a);
			if (p != null && a.getText() != null && p.overlapsWith(region.getOffset(), Math.max(1, region.getLength())))
				sb.append(sb.length() > 0 ? "\n" : "").append(a.getText());
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	public IRegion getHoverRegion(ITextViewer viewer, int offset) {
		return new Region(offset, 0);
	}
}
