/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.views.properties.IPropertySheetEntry;
import org.eclipse.ui.views.properties.IPropertySheetEntryListener;
import org.eclipse.ui.views.properties.PropertySheetPage;

/** A property tab of a field-based page: edits go to the data, then the page is told. */
public abstract class WTPropertySheet extends PropertySheetPage implements IPropertySheetEntryListener {
	protected NewFieldBasedWebPageWizardPage wizardPage;
	private final ListenerList listeners = new ListenerList();

	public WTPropertySheet(NewFieldBasedWebPageWizardPage wizardPage) {
		this.wizardPage = wizardPage;
	}
	public void addPropertyListener(IPropertyListener listener) {
		listeners.add(listener);
	}
	public void childEntriesChanged(IPropertySheetEntry entry) {
	}
	public void errorMessageChanged(IPropertySheetEntry entry) {
	}
	public void valueChanged(IPropertySheetEntry entry) {
		Object[] all = listeners.getListeners();
		for (int i = 0; i < all.length; i++)
			((IPropertyListener) all[i]).propertyChanged(this, 0);
	}
}
