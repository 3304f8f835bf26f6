/*
 * Places the text control of a label's cell editor over the label's text area in viewer
 * coordinates, sized to fit its content. It gives the control the comment figure's inner color
 * when one has been set.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.CommentFigure;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

public final class LabelCellEditorLocator implements CellEditorLocator {

private CommentFigure figure = null;
private Label label;
private EditPart parentEditPart = null;

public LabelCellEditorLocator(Label label, EditPart parent) {
	setLabel(label);
	this.parentEditPart = parent;
}

public void relocate(CellEditor celleditor) {
	Text text = (Text)celleditor.getControl();
	Point _selection = text.getSelection();
	// A copy is taken because translateToAbsolute changes the rectangle in place, and the label's
	// own bounds must stay intact.
	Rectangle rect = getLabel().getTextBounds().getCopy();
	getLabel().translateToAbsolute(rect);
	Point point = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	// Shifts the control 4 pixels left and 1 pixel up, and adds one pixel to each dimension of the
	// measured text size.
	text.setBounds(rect.x -4, rect.y-1,point.x+1,point.y+1);

	// Kick the text to the left - why Draw2D can't. Here's how:
	// Change selection and set it back.
	text.setSelection(0);
	text.setSelection(_selection);
	if ( figure != null )
		text.setBackground(figure.getInnerColor());
}

protected void setLabel(Label label) {
	this.label = label;
}
protected Label getLabel() {
	return label;
}
void setCommentFigure(CommentFigure aFigure){
   figure = aFigure;
}

}
