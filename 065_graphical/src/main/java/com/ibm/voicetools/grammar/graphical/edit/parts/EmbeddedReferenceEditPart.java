package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.editor.graphical.propertyviews.GenericPropertyView;
import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.figures.EmbeddedRefFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.commands.ModifyAttributesCommand;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * Edit part for an embedded reference. It shows Language, repeat, repeat-prob and weight rows and
 * turns edits to them into ModifyAttributesCommands.
 */
public class EmbeddedReferenceEditPart extends EditableEditPart {

    private String refID;

    private static Color innerColor;

    public EmbeddedReferenceEditPart(GrammarElement model) {
        super(model);
    }

    protected IFigure createFigure() {

        // RGB fill for the inner area, the same values EmbeddedRuleEditPart uses.
        if (innerColor == null)
            innerColor = new Color(null, 122, 197, 205);
        EmbeddedRefFigure figure = new EmbeddedRefFigure();
        figure.setInnerColor(innerColor);
        return figure;
    }

    /**
     * super is not called, so EditableEditPart's Text row is not added. All four rows start empty
     * whatever the model holds.
     */
    protected void initializePropertiesView() {
        {
            //todo:put into a constant file for the ID and name of the values
            TextPropertyDescriptor desc = new TextPropertyDescriptor("Language", "Language");
            String val = "";
            ((GenericPropertyView) getPropertiesView()).addProperty(val, "", desc);
        }
        {
            //todo:put into a constant file for the ID and name of the values
            TextPropertyDescriptor desc = new TextPropertyDescriptor("repeat", "repeat");
            String val = "";
            ((GenericPropertyView) getPropertiesView()).addProperty(val, "", desc);
        }
        {
            //todo:put into a constant file for the ID and name of the values
            TextPropertyDescriptor desc = new TextPropertyDescriptor("repeat-prob", "repeat-prob");
            String val = "";
            ((GenericPropertyView) getPropertiesView()).addProperty(val, "", desc);
        }
        {
            //todo:put into a constant file for the ID and name of the values
            TextPropertyDescriptor desc = new TextPropertyDescriptor("weight", "weight");
            String val = "";
            ((GenericPropertyView) getPropertiesView()).addProperty(val, "", desc);
        }
    }

    protected void processChangeInPropertySheet(String key, Object oldValue, Object newValue) {
        // Language is the only key also written straight to the model after the command. That
        // write happens even when no GrammarBuilderEditor is active.
        if (key.equals("Language")) // if language is being changed
        {
            ModifyAttributesCommand cmd = new ModifyAttributesCommand("Edit language attribute");
            cmd.setEditPart(this);
            cmd.addModifiedAttribute(key, oldValue, newValue);
            // todo:this may occur in other places -- refactor into service
            IEditorPart activeEditor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
            if (activeEditor instanceof GrammarBuilderEditor)
                ((GrammarBuilderEditor) activeEditor).executeCommand(cmd);
            GrammarElement component = (GrammarElement) getModel();
            component.setPropertyValue(key, newValue, false);
        } else if (key.equals("repeat")) // if repeat is being changed
        {
            // repeat, repeat-prob and weight change only through the command. With no
            // GrammarBuilderEditor active, such an edit is not applied here.
            ModifyAttributesCommand cmd = new ModifyAttributesCommand("Edit repeat attribute");
            cmd.setEditPart(this);
            cmd.addModifiedAttribute(key, oldValue, newValue);
            // todo:this may occur in other places -- refactor into service
            IEditorPart activeEditor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
            if (activeEditor instanceof GrammarBuilderEditor)
                ((GrammarBuilderEditor) activeEditor).executeCommand(cmd);
        } else if (key.equals("repeat-prob")) // if repeat-prob is being changed
        {
            ModifyAttributesCommand cmd = new ModifyAttributesCommand("Edit repeat-prob attribute");
            cmd.setEditPart(this);
            cmd.addModifiedAttribute(key, oldValue, newValue);
            // todo:this may occur in other places -- refactor into service
            IEditorPart activeEditor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
            if (activeEditor instanceof GrammarBuilderEditor)
                ((GrammarBuilderEditor) activeEditor).executeCommand(cmd);
        } else if (key.equals("weight")) // if weight is being changed
        {
            ModifyAttributesCommand cmd = new ModifyAttributesCommand("Edit weight attribute");
            cmd.setEditPart(this);
            cmd.addModifiedAttribute(key, oldValue, newValue);
            // todo:this may occur in other places -- refactor into service
            IEditorPart activeEditor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
            if (activeEditor instanceof GrammarBuilderEditor)
                ((GrammarBuilderEditor) activeEditor).executeCommand(cmd);
        }

        else
            super.processChangeInPropertySheet(key, oldValue, newValue);
    }

    protected void updatePropertySheet(String key, Object oldValue, Object newValue) {
        super.updatePropertySheet(key, oldValue, newValue);
    }

}
