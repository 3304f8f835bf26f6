package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.editor.graphical.propertyviews.GenericPropertyView;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Base of the grammar builder's edit parts: listens to its model element and gives the
 * Properties view its rows (a GenericPropertyView) whose edits come back to
 * processChangeInPropertySheet.
 */
public abstract class GrammarElementEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {
	protected GenericPropertyView propertiesView;

	public GrammarElementEditPart(GrammarElement model) {
		setModel(model);
	}

	public void activate() {
		if (isActive())
			return;
		super.activate();
		((GrammarElement) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		if (!isActive())
			return;
		super.deactivate();
		((GrammarElement) getModel()).removePropertyChangeListener(this);
	}

	protected void createEditPolicies() {
	}

	/** The rows of the Properties view, made on first use. */
	public IPropertySource getPropertiesView() {
		if (null == propertiesView) {
			propertiesView = new GenericPropertyView();
			initializePropertiesView();
			propertiesView.addPropertyChangeListener(this);
		}
		return propertiesView;
	}

	protected void initializePropertiesView() {
	}

	/** A value changed in the Properties view goes to the model. */
	protected void processChangeInPropertySheet(String key, Object oldValue, Object newValue) {
		((GrammarElement) getModel()).setPropertyValue(key, newValue, false);
	}

	/** A value changed in the model is shown in the Properties view. */
	protected void updatePropertySheet(String key, Object oldValue, Object newValue) {
		if (null != propertiesView)
			propertiesView.updateProperty(key, newValue);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (propertiesView != null && propertiesView == evt.getSource()) {
			processChangeInPropertySheet(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
			return;
		}
		refreshChildren();
		refreshVisuals();
		updatePropertySheet(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}

	public Object getAdapter(Class key) {
		if (key == IPropertySource.class)
			return getPropertiesView();
		return super.getAdapter(key);
	}
}
