/*
 * Extends the default double-click handling in the BNF editor. After the standard word selection,
 * it logs the selection start and its partition type, then runs the editor's create-pronunciation
 * action on that selection.
 */
package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.ide.Log;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

public class BNFSEFDoubleClickStrategy extends DefaultTextDoubleClickStrategy
{
  private BNFSEFEditor editor = null;

  public BNFSEFDoubleClickStrategy(BNFSEFEditor editor)
  {
    super();
    this.editor = editor;
  }

  public void doubleClicked(ITextViewer textViewer)
  {
    super.doubleClicked(textViewer);

    try
    {
      int x = textViewer.getSelectedRange().x;
      Log.log(this,"!!! x="+x+" viewer.getDocument().getContentType(x)="+textViewer.getDocument().getContentType(x));
    }
    catch (BadLocationException e)
    {
      Log.log(this,e);
    }
    // Runs even when the partition lookup failed, since that exception is only logged.
    editor.getCreatePronunciationAction().run();
  }
}
