/*
 * Applylet titled "line configuration field"; its doApply takes inbound, outbound and in-out line
 * arrays and does nothing.
 */
package com.ibm.telephony.directtalk;

class ConfigGUILineConfigurationFieldApplylet extends ConfigGUIApplylet {

	public ConfigGUILineConfigurationFieldApplylet() {
		super("line configuration field");
	}

	public void doApply(Integer[] inboundLines, Integer[] outboundLines, Integer[] inOutLines) {
	}

}
