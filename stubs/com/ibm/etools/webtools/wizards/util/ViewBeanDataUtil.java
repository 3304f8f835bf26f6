/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.util;

import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;
import com.ibm.itp.wt.nature.IBaseWebNature;
import com.ibm.itp.wt.nature.WebNatureRuntimeUtilities;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;

/**
 * The controller/view-bean choices of a region, kept in the region data so that every helper
 * built on the same region data sees them. Controller modes: 0 create new, 1 use existing, 2 none.
 */
public class ViewBeanDataUtil {
	protected IWTRegionData regionData;

	public ViewBeanDataUtil(IWTRegionData regionData) {
		this.regionData = regionData;
	}
	public IWTRegionData getRegionData() {
		return regionData;
	}
	protected Object get(String key, Object dflt) {
		Object value = regionData.getData("ViewBeanDataUtil." + key);
		return value == null ? dflt : value;
	}
	protected void set(String key, Object value) {
		regionData.setData("ViewBeanDataUtil." + key, value);
	}
	public String getStoreResultsIn() {
		return (String) get("storeResultsIn", "request");
	}
	public void setStoreResultsIn(String scope) {
		set("storeResultsIn", scope);
	}
	public int getControllerMode() {
		return ((Integer) get("controllerMode", new Integer(2))).intValue();
	}
	public void setControllerMode(int mode) {
		set("controllerMode", new Integer(mode));
	}
	public boolean isUseViewBean() {
		return ((Boolean) get("useViewBean", Boolean.FALSE)).booleanValue();
	}
	public void setUseViewBean(boolean use) {
		set("useViewBean", Boolean.valueOf(use));
	}
	public int getExistingControllerIndex() {
		return ((Integer) get("existingControllerIndex", new Integer(-1))).intValue();
	}
	public void setExistingControllerIndex(int index) {
		set("existingControllerIndex", new Integer(index));
	}
	public String getExistingControllerURL() {
		return (String) get("existingControllerURL", "");
	}
	public void setExistingControllerURL(String url) {
		set("existingControllerURL", url);
	}
	public List getStyleSheetEntries() {
		List entries = (List) get("styleSheetEntries", null);
		if (entries == null) {
			entries = new Vector();
			set("styleSheetEntries", entries);
		}
		return entries;
	}
	public void addStyleSheetEntry(IFile file) {
		getStyleSheetEntries().add(file);
	}
	public void addStyleSheetEntry(int index, IFile file) {
		getStyleSheetEntries().add(index, file);
	}
	public void removeStyleSheetEntry(IFile file) {
		getStyleSheetEntries().remove(file);
	}
	public void removeStyleSheetEntry(int index) {
		getStyleSheetEntries().remove(index);
	}
	public boolean isHaveErrorPage() {
		return getErrorPage() != null;
	}
	public String getErrorPage() {
		return (String) get("errorPage", null);
	}
	/** The web application's URL path: "/" + its context root, e.g. "/VoiceWeb". */
	public String getURL() {
		IBaseWebNature nature = regionData.getProject() == null ? null
				: WebNatureRuntimeUtilities.getRuntime(regionData.getProject());
		return nature == null ? "" : "/" + nature.getContextRoot();
	}
}
