package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.editor.graphical.propertyviews.GenericPropertyView;
import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.edit.LabelCellEditorLocator;
import com.ibm.voicetools.grammar.graphical.edit.LabelEditManager;
import com.ibm.voicetools.grammar.graphical.edit.policies.GrammarComponentEditPolicy;
import com.ibm.voicetools.grammar.graphical.edit.policies.GrammarDirectEditPolicy;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.figures.EditableFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.commands.GrammarDirectEditCommand;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * Base for parts whose figure shows editable text. The model text reaches the figure on
 * activation, on text or size events, and through property sheet edits.
 */
public abstract class EditableEditPart extends GrammarElementEditPart {

    /** Value for the manager that allows editing of text in place */
    LabelEditManager manager;
    /** Whether a direct edit is started when the part is activated */
    boolean editOnCreate = true;

    /**
     * Creates the edit part for the given model
     * 
     * @param model
     */
    public EditableEditPart(GrammarElement model) {
        super(model);
    }

    /**
     * Creates the EditPolicies for the EditableEditPart
     */
    public void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new GrammarDirectEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new GrammarComponentEditPolicy());
    }

    /**
     * Shows the label editor using the LabelEditManager
     */
    public void performDirectEdit() {

        if (manager == null) {
            // The manager is built on the first direct edit and reused after that. Its cell editor
            // is positioned over this part's figure.
            manager = new LabelEditManager(this, TextCellEditor.class, new LabelCellEditorLocator(getFigure()));
        }
        manager.show();
    }

    /**
     * Set text and allow edit of label based on the state of the model attribute "editable"
     */
    public void activate() {
        super.activate();
        GrammarElement GrammarElement = (GrammarElement) getModel();
        GrammarElement.getText();
        // A new editable element with no text that was not built from source opens the label
        // editor at once, but only if editOnCreate is set. If editOnCreate is clear, such an
        // element gets neither the editor nor a text update. Every other element copies its text
        // into the figure.
        if (GrammarElement.isEditable() && GrammarElement.getText() == null && !GrammarElement.builtFromSource()) {
            if (editOnCreate)
                performDirectEdit();
        } else {
            performTextUpdate();
        }
    }

    /**
     * Starts a direct edit on an open request if the model is editable
     * 
     * @param req
     */
    public void performRequest(Request req) {
        // Only open requests on editable models start editing. Every other request is ignored.
        if (req.getType() == RequestConstants.REQ_OPEN) {
            if (((GrammarElement) getModel()).isEditable())
                performDirectEdit();
        }
    }

    public void refreshVisuals() {
        ((EditableFigure) getFigure()).setText(((GrammarElement) getModel()).getText());
    }

    /**
     * Sets the figure text from the model and executes a direct edit command to update it
     */
    protected void performTextUpdate() {
        ((EditableFigure) getFigure()).setText(((GrammarElement) getModel()).getText());
        // The command is executed directly, not through a command stack, so this sync adds no undo
        // entry.
        new GrammarDirectEditCommand(this, getFigure().getFont(), ((EditableFigure) getFigure()).getText(), "update").execute();
    }

    /**
     * propertyChange method for EditableEditPart
     * 
     * @param evt
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        // Events raised by the property view are pushed to the model. All other events update the
        // figure first and then the property view.
        if (getPropertiesView() == evt.getSource()) {
            processChangeInPropertySheet(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        } else {
            if (GrammarElement.ID_TEXT.equals(prop)) {
                performTextUpdate();
                refreshVisuals();
            } else if (GrammarElement.ID_SIZE.equals(prop)) {
                // The new value must be a Dimension.
                reSize((Dimension) evt.getNewValue());
                refreshVisuals();
            }
            updatePropertySheet(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        }
    }

    /**
     * Resizes the painted area of the figure
     * 
     * @param newSize
     */
    private void reSize(Dimension newSize) {
        ((EditableFigure) getFigure()).setPaintSize(newSize);
    }

    /**
     * Value added method to process changes in SWT property sheet
     * 
     * @param key
     * @param oldValue
     * @param newValue
     */
    protected void processChangeInPropertySheet(String key, Object oldValue, Object newValue) {
        // With a GrammarBuilderEditor active, a text edit goes through that editor's command
        // execution. Otherwise the model text is set directly. newValue must be non-null because
        // toString is called on it.
        if (key.equals(GrammarElement.ID_TEXT)) // if text is being changed
        {
            if (GrammarGraphicalEditorPlugin.getDefault().getActiveEditor() instanceof GrammarBuilderEditor) {
                GrammarDirectEditCommand cmd = new GrammarDirectEditCommand(this, null, newValue.toString(), "create");
                ((GrammarBuilderEditor) GrammarGraphicalEditorPlugin.getDefault().getActiveEditor()).executeCommand(cmd);
            } else {
            GrammarElement component = (GrammarElement) getModel();
            component.setText(newValue.toString());
        }
        } else
            super.processChangeInPropertySheet(key, oldValue, newValue);
    }

    protected void updatePropertySheet(String key, Object oldValue, Object newValue) {
        super.updatePropertySheet(key, oldValue, newValue);
    }

    protected void initializePropertiesView() {
        super.initializePropertiesView();
        {
            TextPropertyDescriptor desc = new TextPropertyDescriptor(GrammarElement.ID_TEXT, "Text");
            // The Text row starts with an empty value.
            Object val = "";
                ((GenericPropertyView) getPropertiesView()).addProperty(val, "", desc);
        }
    }

    /**
     * @return whether the EditPart will start a direct edit when first created
     */
    public boolean getEditOnCreate() {
        return editOnCreate;
    }

    /**
     * Sets whether the EditPart will start a direct edit when first created
     * 
     * @param b
     */
    public void setEditOnCreate(boolean b) {
        // This only has an effect if set before activate, because activate is the only place the
        // flag is read.
        editOnCreate = b;
    }
}
