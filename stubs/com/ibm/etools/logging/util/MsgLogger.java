/* Stand-in for the maker's logging library (not served by any registry): writes to the plug-in's Eclipse log. */
package com.ibm.etools.logging.util;

import org.eclipse.core.runtime.Plugin;

public class MsgLogger extends AbstractMessageLogger {
	private static final AbstractMessageLoggerFactory factory = new AbstractMessageLoggerFactory();

	public MsgLogger(String name, Plugin plugin) {
		super(name, plugin);
	}
	public static AbstractMessageLoggerFactory getFactory() {
		return factory;
	}
}
