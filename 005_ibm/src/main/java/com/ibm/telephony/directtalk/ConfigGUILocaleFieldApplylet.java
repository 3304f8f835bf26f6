/*
 * Validates a locale string for a titled field that may be optional; doValidate returns null when
 * the value is accepted and a message otherwise, and doApply does nothing.
 */
package com.ibm.telephony.directtalk;

class ConfigGUILocaleFieldApplylet extends ConfigGUIApplylet {
	protected final boolean required;

	public ConfigGUILocaleFieldApplylet(String title, boolean required) {
		super(title);
		this.required = required;
	}

	public void doApply(String locale) {
	}
	
	public String doValidate(String locale) {
		// An empty string passes only when the field is not required.
		if(locale.length()==0) {
			if(!required) return null;
			return ConfigGUIFrame.mc.getMessage("THE_LOCALE_SPECIFIED_IS");
		}
		
		if(!validateString(locale)) return ConfigGUIFrame.mc.getMessage("THE_LOCALE_SPECIFIED_CON");
		
		// makeLocale is called only to check the value; an IllegalArgumentException means the
		// locale is rejected and its result is discarded.
		try {
			VoiceResponseLocale.makeLocale(locale, true);
		} catch(IllegalArgumentException iae) {
			return ConfigGUIFrame.mc.getMessage("THE_LOCALE_SPECIFIED_IS");
		}
		
		return null;
	}
}
