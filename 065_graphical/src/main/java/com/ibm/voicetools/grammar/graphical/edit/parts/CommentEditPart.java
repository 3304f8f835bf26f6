/*
 * Edit part for a comment model: it draws a CommentFigure, keeps the superclass's edit policies
 * and adds a CommentEditPolicy in the component role so the comment can be deleted. Property
 * changes pass straight to the superclass.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.edit.policies.CommentEditPolicy;
import com.ibm.voicetools.grammar.graphical.figures.CommentFigure;
import com.ibm.voicetools.grammar.graphical.model.Comment;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.tools.DirectEditManager;

public class CommentEditPart extends GrammarElementEditPart {

    private DirectEditManager manager;

    public CommentEditPart(Comment comment) {
        super(comment);
    }

    private static Border BORDER = new CompoundBorder(new LineBorder(), new MarginBorder(2));

    protected void createEditPolicies() {

        // Superclass policies go in first, so the installs below replace any the superclass put
        // under the same keys.
        super.createEditPolicies();

        installEditPolicy("GraphicalNodeEditPolciy", null);

        // allow the deletion of this object
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new CommentEditPolicy());
    }

    protected IFigure createFigure() {

        return new CommentFigure();
    }

    /**
     * The cast holds because createFigure returns a CommentFigure.
     */
    protected CommentFigure getCommentFigure() {
        return (CommentFigure) getFigure();
    }

    private Comment getComment() {
        return (Comment) getModel();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
