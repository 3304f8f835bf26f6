/*
 * Root edit part for a whole grammar: its figure is an opaque freeform layer laid out by a
 * GrammarToolbarLayout, and its children come from the Grammar model. It lists the grammar-level
 * attributes Language, tag-format, version, base and mode in the properties view. Property-sheet
 * edits of those attributes, and of root, become ModifyAttributesCommand objects run through the
 * active GrammarBuilderEditor, while other keys and events go to the superclass.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.editor.graphical.propertyviews.EnumeratedStringPropertyDescriptor;
import com.ibm.voicetools.editor.graphical.propertyviews.GenericPropertyView;
import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.edit.GrammarToolbarLayout;
import com.ibm.voicetools.grammar.graphical.edit.policies.GrammarOrderedLayoutEditPolicy;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.model.Grammar;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.commands.ModifyAttributesCommand;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class GrammarEditPart extends GrammarElementEditPart {

    /**
     * Creates GrammarEditPart
     */
    public GrammarEditPart(Grammar model) {
        super(model);
    }

    /**
     * Creates the EditPolicies for the GrammarEditPart
     */
    protected void createEditPolicies() {
        // Superclass policies are installed first, so the component and layout roles below
        // override them. RootComponentEditPolicy makes a delete request on the root yield a
        // command that cannot be executed, so the grammar itself cannot be deleted.
        super.createEditPolicies();

        installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new GrammarOrderedLayoutEditPolicy());
    }

    /**
     * Creates an opaque FreeformLayer laid out by a GrammarToolbarLayout
     */
    protected IFigure createFigure() {
        // A FreeformLayer is not bound to a fixed size, so it can grow in any direction as
        // children are added.
        Figure figure = new FreeformLayer();
        GrammarToolbarLayout layout = new GrammarToolbarLayout();
        layout.setStretchMinorAxis(false);
        layout.setSpacing(20);
        figure.setLayoutManager(layout);
        figure.setOpaque(true); // paint the background
        return figure;
    }

    /**
     * passes the events forward to be handled by this editparts model property listener.
     * 
     * @param evt
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Events are only passed on; this part adds no handling of its own.
        super.propertyChange(evt);

    }

    /**
     * @see org.eclipse.gef.editparts.AbstractEditPart#getModelChildren()
     */
    protected List getModelChildren() {
        // GEF creates one child edit part per entry of the grammar's children list, in list order.
        return ((Grammar) getModel()).getChildren();
    }

    /**
     * Runs after the superclass adds its own properties, then adds five grammar attributes in
     * fixed order: Language, tag-format, version, base, mode.
     */
    protected void initializePropertiesView() {
        super.initializePropertiesView();
        Object model = getModel();
        // These are the two fixed choices offered by the Mode property.
        String[] modes = {"voice", "dtmf"};
        if (model instanceof GrammarElement) {
            // Each attribute shows the model's value with surrounding spaces trimmed, or an empty
            // string when the model has none; for example, a version value of " 1.0 " is shown as
            // "1.0".
            Object val = ((GrammarElement) model).getPropertyValue("Language");
            if (null != val) {

                TextPropertyDescriptor desc = new TextPropertyDescriptor("Language", "Language");
                ((GenericPropertyView) getPropertiesView()).addProperty(val.toString().trim(), "", desc);
            } else {
                TextPropertyDescriptor desc = new TextPropertyDescriptor("Language", "Language");
                ((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
            }
            val = ((GrammarElement) model).getPropertyValue("tag-format");
            if (null != val) {
                TextPropertyDescriptor desc = new TextPropertyDescriptor("tag-format", "tag-format");
                ((GenericPropertyView) getPropertiesView()).addProperty(val.toString().trim(), "", desc);
            } else {
                TextPropertyDescriptor desc = new TextPropertyDescriptor("tag-format", "tag-format");
                ((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
            }
            val = ((GrammarElement) model).getPropertyValue("version");
            if (null != val) {
                TextPropertyDescriptor desc = new TextPropertyDescriptor("version", "version");
                ((GenericPropertyView) getPropertiesView()).addProperty(val.toString().trim(), "", desc);
            } else {
                TextPropertyDescriptor desc = new TextPropertyDescriptor("version", "version");
                ((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
            }
            val = ((GrammarElement) model).getPropertyValue("base");
            if (null != val) {
                TextPropertyDescriptor desc = new TextPropertyDescriptor("base", "base");
                ((GenericPropertyView) getPropertiesView()).addProperty(val.toString().trim(), "", desc);
            } else {
                TextPropertyDescriptor desc = new TextPropertyDescriptor("base", "base");
                ((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
            }
            val = ((GrammarElement) model).getPropertyValue("mode");
            if (null != val) {
                // Mode uses an enumerated descriptor limited to the modes array, while the other
                // four are free text.
                EnumeratedStringPropertyDescriptor desc = new EnumeratedStringPropertyDescriptor("mode","Mode",modes);
                ((GenericPropertyView) getPropertiesView()).addProperty(val.toString().trim(), "", desc);
            } else {
                EnumeratedStringPropertyDescriptor desc = new EnumeratedStringPropertyDescriptor("mode","Mode",modes);
                ((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
            }
        }
		// Not a recognized model - add blank entries.
		else {
			// This is the fallback for a model that is not a GrammarElement: the same five entries
			// are added empty, and only here is the mode entry given "voice" as its second
			// argument.
			TextPropertyDescriptor desc = new TextPropertyDescriptor("Language", "Language");
			((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
			desc = new TextPropertyDescriptor("tag-format", "tag-format");
			((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
			desc = new TextPropertyDescriptor("version", "version");
			((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
			desc = new TextPropertyDescriptor("base", "base");
			((GenericPropertyView) getPropertiesView()).addProperty("", "", desc);
			EnumeratedStringPropertyDescriptor desc2 = new EnumeratedStringPropertyDescriptor("mode","Mode",modes);
			((GenericPropertyView) getPropertiesView()).addProperty("", "voice", desc2);
		}
    }

    /**
     * Each of six recognised keys gets a ModifyAttributesCommand whose label names the attribute;
     * for example, key "mode" gives "Edit mode attribute".
     */
    protected void processChangeInPropertySheet(String key, Object oldValue, Object newValue) {
        ModifyAttributesCommand cmd = null;
        if (key.equals("Language")) // if language is being changed
        {
            cmd = new ModifyAttributesCommand("Edit language attribute");
        } else if (key.equals("base")) // if base is being changed
        {
            cmd = new ModifyAttributesCommand("Edit base attribute");
        } else if (key.equals("root")) // if root is being changed
        {
            cmd = new ModifyAttributesCommand("Edit root attribute");
        } else if (key.equals("version")) // if version is being changed
        {
            cmd = new ModifyAttributesCommand("Edit version attribute");
        } else if (key.equals("tag-format")) // if tag-format is being changed
        {
            cmd = new ModifyAttributesCommand("Edit tag-format attribute");
        } else if (key.equals("mode")) // if mode is being changed
        {
            cmd = new ModifyAttributesCommand("Edit mode attribute");
        }

        // A null command means the key was not recognised, so the change falls to the superclass
        // instead.
        if (null != cmd) {
            cmd.setEditPart(this);
            // The command is tied to this edit part and carries the key with its old and new
            // values.
            cmd.addModifiedAttribute(key, oldValue, newValue);
            // todo:this may occur in other places -- refactor into service
            IEditorPart activeEditor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
            // The command runs only when the active editor is a GrammarBuilderEditor; with any
            // other editor, or none, nothing is executed and this method does not change the
            // model.
            if (activeEditor instanceof GrammarBuilderEditor)
                ((GrammarBuilderEditor) activeEditor).executeCommand(cmd);
        } else
            super.processChangeInPropertySheet(key, oldValue, newValue);
    }

    /**
     * Only delegates to the superclass with the same arguments.
     */
    protected void updatePropertySheet(String key, Object oldValue, Object newValue) {
        super.updatePropertySheet(key, oldValue, newValue);
    }

}
