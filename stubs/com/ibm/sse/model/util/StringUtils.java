/* Stand-in for the maker's structured-editor framework (no registry serves it): string helpers. */
package com.ibm.sse.model.util;

public class StringUtils {

	/** Escapes text so that it shows as written in HTML. */
	public static String convertToHTMLContent(String content) {
		return content.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}
}
