/*
 * Applylet titled "param field" that ignores the Hashtable passed to doApply and accepts any table
 * in doValidate.
 */
package com.ibm.telephony.directtalk;

import java.util.Hashtable;

class ConfigGUIParamFieldApplylet extends ConfigGUIApplylet {

	public ConfigGUIParamFieldApplylet() {
		super("param field");
	}

	public void doApply(Hashtable h) {
	}

	public String doValidate(Hashtable h) {
		return null;
	}
}
