package com.ibm.voicetools.grammar.synchronizer;

import com.ibm.voicetools.editor.multipage.IDynamicEditor;

/**
 * A page of the multi-page grammar editor (the SRGS XML source page, the graphical builder page):
 * a dynamic editor, so the multi-page editor hands it its parent and offers it each save format.
 */
public interface IGrammarSubEditor extends IDynamicEditor {
	void init(Object context);
}
