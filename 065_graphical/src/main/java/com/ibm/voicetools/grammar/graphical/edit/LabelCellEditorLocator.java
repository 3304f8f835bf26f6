/*
 * Positions the text control of a direct-edit cell editor over the text area of an editable
 * figure. relocate takes the figure's text bounds, converts them to absolute viewer coordinates,
 * sizes the control to its preferred size for that area, and matches its background to the
 * figure's inner color. Figures that are not EditableFigure leave the control where it is.
 */
package com.ibm.voicetools.grammar.graphical.edit;

import com.ibm.voicetools.grammar.graphical.figures.EditableFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

/**
 * <code>Direct Edit Locator</code>
 */
public final class LabelCellEditorLocator implements CellEditorLocator {

    private IFigure figure;

    /**
     * Constructor
     * 
     * @param source
     */
    public LabelCellEditorLocator(IFigure source) {
        setFigure(source);
    }

    /**
     * @see CellEditorLocator#relocate(CellEditor)
     */
    public void relocate(CellEditor celleditor) {
        if (getFigure() instanceof EditableFigure) {
            EditableFigure editableFigure = (EditableFigure) getFigure();
            // Requires the cell editor's control to be an SWT Text; another control type fails
            // this cast.
            Text text = (Text) celleditor.getControl();
            // The current selection is saved so it can be restored once the control is resized.
            Point pref = text.getSelection();

            // A copy is taken so translating to absolute coordinates does not alter the figure's
            // own bounds.
            Rectangle rect = editableFigure.getTextBounds().getCopy();
            getFigure().translateToAbsolute(rect);
            Point preferredSize = text.computeSize(rect.width, rect.height);
            // The control is shifted 4 pixels left and 1 up and grown by 1 pixel each way; e.g.
            // text bounds at (100,50) place it at (96,49).
            text.setBounds(rect.x - 4, rect.y - 1, preferredSize.x + 1,
                    preferredSize.y + 1);
            text.setSelection(0);
            text.setSelection(pref);
            text.setBackground(editableFigure.getInnerColor());

        }
    }

    /**
     * Returns the figure.
     * 
     * @return IFigure
     */
    protected IFigure getFigure() {
        return figure;
    }

    /**
     * Sets the figure.
     * 
     * @param figure
     *            The figure to set
     */
    protected void setFigure(IFigure figure) {
        this.figure = figure;
    }

}
