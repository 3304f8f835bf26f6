package com.ibm.vxi.intp;

import java.util.HashMap;

/**
   This is the class for a form interpreter context that is associated
   with a dialog.  It keeps the dialog's input items, whether its prompts
   are queued, and its catch handler.
*/

public class Vdialog extends Vscopect
{
  HashMap inputItems = null;
  /**
   * Prompts are queued unless setEnqueuePrompts(false) is called.
   */
  boolean enqueuePrompts = true;
  Node catchHandler = null;

  /**
   * Created on first call with room for five entries, so callers never get null and always share
   * the same map afterwards.
   */
  public HashMap getInputItems()
  {
    if (inputItems == null)
      inputItems = new HashMap(5);
    return inputItems;
  }

  public boolean enqueuePrompts()
  {
    return enqueuePrompts;
  }

  public void setEnqueuePrompts(boolean enqueuePrompts)
  {
    this.enqueuePrompts = enqueuePrompts;
  }

  public Node getCatchHandler()
  {
    return catchHandler;
  }

  public void setCatchHandler(Node catchHandler)
  {
    this.catchHandler = catchHandler;
  }
}
