/*
 * Prompt row type that can convert stored say-as markup into the dialog's type index.
 */
package com.ibm.voicetools.callflow.designer;

/**
 * PromptItem
 */
public class PromptItem extends RDCInitItem {

	
	static final long serialVersionUID = 1;

	public PromptItem() {
		super();
	}
	
	public PromptItem(String var, String val, String desc, String st) {
		super(var, val, desc, st);
	}
	
	public PromptItem(PromptItem rdci) {
		super(rdci.variable, rdci.value, rdci.description, rdci.data);
	}
	
	/**
	 * Turns the markup code into its index string, or null when the code is unknown, and keeps
	 * only the file name after the last "/" in the description, e.g. "a/b/p1.wav" becomes
	 * "p1.wav".
	 */
	public void parseItem() {

		this.setVariable(PromptConfig.convertMarkup(this.variable));
	
		if (description.lastIndexOf("/")>-1)
			setDescription(description.substring(description.lastIndexOf("/")+1));

	}
}
