package com.ibm.voicetools.grammar.graphical.model;

/**
 * A semantic interpretation tag (the palette's Tag entry; not yet placed on the diagram).
 */
public class ScriptTag extends RuleExpansion {
}
