/*
 * Applylet titled "param entry" whose doValidate always throws IllegalArgumentException.
 */
package com.ibm.telephony.directtalk;

class ConfigGUIParamEntryApplylet extends ConfigGUIApplylet {

	public ConfigGUIParamEntryApplylet() {
		super("param entry");
	}

	public String doValidate(Object key, Object data) {
		throw new IllegalArgumentException("Empty validator called");
	}

}
