/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.util;

import java.beans.Introspector;

public class DataModelUtil {
	/** A new wizard reads the beans afresh: a bean compiled again since is introspected again. */
	public static void initialize() {
		Introspector.flushCaches();
	}
}
