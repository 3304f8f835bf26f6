/* Stand-in for the maker's logging library (not served by any registry): writes to the plug-in's Eclipse log. */
package com.ibm.etools.logging.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

public abstract class AbstractMessageLogger {
	protected final String name;
	protected final Plugin plugin;

	protected AbstractMessageLogger(String name, Plugin plugin) {
		this.name = name;
		this.plugin = plugin;
	}
	/** Logs a message or an exception as an error of the plug-in (stderr with no plug-in). */
	public void write(Object message) {
		Throwable t = message instanceof Throwable ? (Throwable) message : null;
		if (plugin == null) {
			System.err.println(name + ": " + message);
			return;
		}
		plugin.getLog().log(new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), 0,
				String.valueOf(t == null ? message : t.getMessage()), t));
	}
}
