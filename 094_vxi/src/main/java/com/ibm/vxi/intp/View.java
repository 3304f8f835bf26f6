package com.ibm.vxi.intp;

import java.util.HashMap;

/**
 *  This interface defines the basic functionality that should be 
 *  provided by any context constructed by the interpreter.
 */
 
interface View
{
  /**
   * Values returned by getType to tell scope views from data views.
   */
  public static final int SCOPE = 0;
  public static final int DATA = 1;

  public int getType();
  
  // operations on a view
  void clear();

  // name of the item this view stands for
  public String getItemName();
  void setItemName(String name);

  boolean filled();
  /**
   * The interface offers no way to clear the filled mark once set.
   */
  void setFilled();

  // Scope views keep a set of counters
  HashMap getCounters();

  // form views need a list of things to get
  HashMap getInputItems();

  // FOR DIALOGS:  Is the dialog pushing prompts on the prompt queue?  if not,
  // just play them now.
  boolean enqueuePrompts();
  void setEnqueuePrompts(boolean enqueuePrompts);

  // FOR DIALOGS: catch Handler 
  void setCatchHandler(Node catchHandle);
  Node getCatchHandler();
}
