/* Stand-in for the maker's logging library (not served by any registry): writes to the plug-in's Eclipse log. */
package com.ibm.etools.logging.util;

import java.util.Hashtable;

import org.eclipse.core.runtime.Plugin;

/** Hands out one logger per name. */
public class AbstractMessageLoggerFactory {
	private final Hashtable loggers = new Hashtable();

	public synchronized Object getLogger(String name, Plugin plugin) {
		Object logger = loggers.get(name);
		if (logger == null) {
			logger = new MsgLogger(name, plugin);
			loggers.put(name, logger);
		}
		return logger;
	}
}
