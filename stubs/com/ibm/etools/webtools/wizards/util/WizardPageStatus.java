/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.util;

/** The error and warning messages a wizard page collects while it validates. */
public class WizardPageStatus {
	public static class Message {
		private final String message;
		Message(String message) {
			this.message = message;
		}
		public String getMessage() {
			return message;
		}
	}
	private Message error, warning;

	public void addErrorMessage(String message) {
		if (error == null)
			error = new Message(message);
	}
	public void addWarningMessage(String message) {
		if (warning == null)
			warning = new Message(message);
	}
	public void clearAll() {
		error = warning = null;
	}
	public boolean isError() {
		return error != null;
	}
	public boolean isWarning() {
		return warning != null;
	}
	public Message getError() {
		return error;
	}
	public Message getWarning() {
		return warning;
	}
}
