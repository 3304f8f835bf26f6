/* Stand-in for the maker's logging library (not served by any registry): writes to the plug-in's Eclipse log. */
package com.ibm.etools.logging.util;

import org.eclipse.core.runtime.Plugin;

public class PluginHelperImpl {
	/** The logger of a plug-in is named after its id. */
	public String getMsgLoggerName(Plugin plugin) {
		return plugin.getBundle().getSymbolicName();
	}
}
