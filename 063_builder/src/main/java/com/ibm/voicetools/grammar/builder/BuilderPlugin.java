package com.ibm.voicetools.grammar.builder;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The grammar builder's plug-in class (its classes are in com.ibm.voicetools.grammar); BNFVisitor
 * makes its class loader the context class loader while grammars are validated.
 */
public class BuilderPlugin extends AbstractUIPlugin {
}
