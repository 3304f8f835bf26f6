/* Stand-in for the maker's structured-editor framework (no registry serves it): scopes a preference key to a content type. */
package com.ibm.sse.editor.preferences;

public class PreferenceKeyGenerator {

	public static String generateKey(String key, String contentTypeId) {
		return contentTypeId + "." + key;
	}
}
