/*
 * Drives direct editing of an editable figure's text through GEF's DirectEditManager. When the
 * cell editor opens, initCellEditor copies the figure's text and font into the Text control,
 * applies an optional font color and selects all text so typing replaces it. The edit part's
 * figure must be an EditableFigure and the control a Text, since both are cast without checks.
 */
package com.ibm.voicetools.grammar.graphical.edit;

import com.ibm.voicetools.grammar.graphical.figures.EditableFigure;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Text;

/**
 * <code>LabelEditManager</code>
 */
public class LabelEditManager extends DirectEditManager {

    /**
     * Null leaves the control's default foreground; setFontColor must be called before editing
     * starts to take effect.
     */
    Color fontColor = null;

    /**
     * Constructor
     * 
     * @param source
     * @param editorType
     * @param locator
     */
    public LabelEditManager(GraphicalEditPart source, Class editorType,
            CellEditorLocator locator) {
        super(source, editorType, locator);
    }

    /**
     * 
     * @see org.eclipse.gef.tools.DirectEditManager#initCellEditor()
     */
    protected void initCellEditor() {
        EditableFigure editableFigure = (EditableFigure) getEditPart()
                .getFigure();
        String initialString = editableFigure.getText();

        // Non-null initial text marks the edit dirty, so committing applies a value even if the
        // user changes nothing.
        if (initialString != null)
            setDirty(true);
        Text text = (Text) getCellEditor().getControl();
        text.setFont(editableFigure.getFont());
        if (fontColor != null)
            text.setForeground(fontColor);

        getCellEditor().setValue(initialString);
        // Selecting everything means the first keystroke replaces the old label.
        text.selectAll();
    }

    public void setFontColor(Color color) { 
        this.fontColor = color;
    }

    public void bringDown() {
        super.bringDown();
    }

    public void deactivateCellEditor() {
        // Deactivates only the cell editor, without the rest of the teardown that bringDown
        // performs.
        getCellEditor().deactivate();
    }
}
