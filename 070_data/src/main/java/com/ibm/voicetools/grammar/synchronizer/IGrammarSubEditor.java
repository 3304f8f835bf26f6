package com.ibm.voicetools.grammar.synchronizer;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A page of the multi-page grammar editor (the SRGS XML source page, the graphical builder page).
 */
public interface IGrammarSubEditor {
	void init(Object context);

	boolean saveAsFormat(IProgressMonitor monitor, String format, boolean replacePartNumber);

	String getDefaultSaveFormat();
}
