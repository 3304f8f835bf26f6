package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.ConnectionFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * ConnectionEditPart for use with GEF EditPart framework
 * 
 */
public class ConnectionEditPart extends GrammarElementEditPart {
    /**
     * Creates the edit part for the given model
     * 
     * @param model
     */
    public ConnectionEditPart(GrammarElement model) {
        // No edit policies are added beyond those of GrammarElementEditPart.
        super(model);
    }

    /**
     * Create the figure for the connection.
     * 
     * @return figure
     */
    protected IFigure createFigure() {
        return new ConnectionFigure();
    }
}
