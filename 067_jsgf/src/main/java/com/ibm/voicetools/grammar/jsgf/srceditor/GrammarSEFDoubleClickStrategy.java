package com.ibm.voicetools.grammar.jsgf.srceditor;

import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

/**
 * This class is used to support double-click strategy.
 */
public class GrammarSEFDoubleClickStrategy extends
    DefaultTextDoubleClickStrategy {

  private GrammarSEFEditor editor;

  /**
   * Creates the strategy for the given editor.
   */
  public GrammarSEFDoubleClickStrategy(GrammarSEFEditor editor) {
    super();
    this.editor = editor;
  }

  /**
   * @see org.eclipse.jface.text.ITextDoubleClickStrategy#doubleClicked(org.eclipse.jface.text.ITextViewer)
   */
  public void doubleClicked(ITextViewer viewer) {
    // The default handling selects the clicked text first. The create-pronunciation action then
    // runs on that selection.
    super.doubleClicked(viewer);
    this.editor.getCreatePronunciationAction().run();
  }

}
