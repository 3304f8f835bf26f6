/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;

/**
 * The checked list of a page's fields: a check selects the field for generation, the current field
 * is the one its property tab edits.
 */
public class WTFieldDataViewer {
	protected Composite composite;
	protected Label label;
	protected CheckboxTableViewer viewer;
	protected NewFieldBasedWebPageWizardPage page;

	public WTFieldDataViewer(Composite parent, int style) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		label = new Label(composite, SWT.NONE);
		viewer = new CheckboxTableViewer(new Table(composite, style | SWT.CHECK));
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 200;
		gd.heightHint = 120;
		viewer.getTable().setLayoutData(gd);
		viewer.setContentProvider(new ArrayContentProvider() {
			public Object[] getElements(Object input) {
				return input instanceof IWTVisualPageData ? ((IWTVisualPageData) input).getFields() : new Object[0];
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				IWTFieldData field = (IWTFieldData) element;
				return field.getLabel() + " (" + field.getId() + ")";
			}
		});
		viewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				((IWTFieldData) event.getElement()).setSelected(event.getChecked());
				if (page != null)
					page.propertyChanged(this, 0);
			}
		});
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				if (page != null)
					page.currentFieldChanged();
			}
		});
	}
	public Control getControl() {
		return composite;
	}
	public void setContentProvider(IContentProvider provider) {
		viewer.setContentProvider(provider);
	}
	public void setInput(Object input) {
		viewer.setInput(input);
		updateChecks();
	}
	public void refresh() {
		viewer.refresh();
		updateChecks();
	}
	private void updateChecks() {
		Object[] items = ((org.eclipse.jface.viewers.IStructuredContentProvider) viewer.getContentProvider()).getElements(viewer.getInput());
		for (int i = 0; i < items.length; i++)
			viewer.setChecked(items[i], ((IWTFieldData) items[i]).isSelected());
	}
	/** The page is told of checked fields and of the current field. */
	public void addDataInvalidListener(NewFieldBasedWebPageWizardPage page) {
		this.page = page;
	}
	public void setFieldDescriptionLabel(String text) {
		label.setText(text);
	}
	public IWTFieldData getCurrentField() {
		return (IWTFieldData) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
	}
	public void setCurrentField(IWTFieldData field) {
		viewer.setSelection(field == null ? StructuredSelection.EMPTY : new StructuredSelection(field));
	}
}
