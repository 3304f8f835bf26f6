package com.ibm.voicetools.editor.multipage.synchronizer.interfaces;

import com.ibm.voicetools.editor.multipage.IDynamicEditorContainer;

/**
 * Holds the pages of a dynamic multipage editor and passes change messages between them.
 */
public interface IDynamicEditorSynchronizer extends IChangePropagationManager, IDynamicEditorContainer {
}
