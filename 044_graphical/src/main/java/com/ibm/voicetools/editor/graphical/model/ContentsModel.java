package com.ibm.voicetools.editor.graphical.model;

/**
 * The contents of a new graphical page, before its own model is set.
 */
public class ContentsModel {
}
