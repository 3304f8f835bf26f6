/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;

public class WTRegionData implements IWTRegionData {
	private IContainer destination;
	private String prefix = "";
	private String wizardId = "";
	private final Hashtable data = new Hashtable();
	private final Vector listeners = new Vector();

	public IProject getProject() {
		return destination == null ? null : destination.getProject();
	}
	public IContainer getDestinationFolder() {
		return destination;
	}
	public void setDestinationFolder(IContainer folder) {
		destination = folder;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getWizardId() {
		return wizardId;
	}
	public void setWizardId(String id) {
		wizardId = id;
	}
	public Object getData(String key) {
		return data.get(key);
	}
	public void setData(String key, Object value) {
		if (value == null)
			data.remove(key);
		else
			data.put(key, value);
	}
	public void addDataModelChangedListener(IDataModelChangedListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	public void fireDataModelChanged() {
		IDataModelChangedEvent event = new IDataModelChangedEvent() {
			public IWTRegionData getWTRegionData() {
				return WTRegionData.this;
			}
		};
		// visual page data first, so pages see the rebuilt fields
		Object[] all = listeners.toArray();
		for (int pass = 0; pass < 2; pass++)
			for (int i = 0; i < all.length; i++)
				if ((all[i] instanceof IWTVisualPageData) == (pass == 0))
					((IDataModelChangedListener) all[i]).dataModelChanged(event);
	}
}
