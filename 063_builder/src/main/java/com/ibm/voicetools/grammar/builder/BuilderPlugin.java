package com.ibm.voicetools.grammar.builder;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The grammar builder plug-in (com.ibm.voicetools.grammar.builder); its class loader is the
 * context class loader while grammars are validated.
 */
public class BuilderPlugin extends AbstractUIPlugin {
	private static BuilderPlugin plugin;

	public BuilderPlugin() {
		plugin = this;
	}

	public static BuilderPlugin getDefault() {
		return plugin;
	}
}
