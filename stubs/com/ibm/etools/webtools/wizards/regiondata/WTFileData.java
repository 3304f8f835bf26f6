/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

import com.ibm.etools.webtools.wizards.templates.IWebRegionTemplate;

/** One file the model writes: its name after the prefix, and its templates (0 code, 1 preview). */
public class WTFileData {
	private final String name;
	private final IWebRegionTemplate[] templates = new IWebRegionTemplate[2];

	public WTFileData(String name) {
		this.name = name;
	}
	/** For example "InputForm.vxml"; the file is written as prefix + name. */
	public String getName() {
		return name;
	}
	public IWebRegionTemplate getTemplate(int index) {
		return templates[index];
	}
	public void setTemplate(int index, IWebRegionTemplate template) {
		templates[index] = template;
	}
}
