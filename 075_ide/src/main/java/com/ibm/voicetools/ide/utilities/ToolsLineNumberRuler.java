package com.ibm.voicetools.ide.utilities;

import org.eclipse.jface.text.source.IVerticalRuler;

/**
 * Vertical ruler of ToolsTextEditor that can show line numbers.
 */
public interface ToolsLineNumberRuler extends IVerticalRuler {
	/** Recomputes the width from the editor's line number setting and its line count. */
	public void updateWidth();
}
