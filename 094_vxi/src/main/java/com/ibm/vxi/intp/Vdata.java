package com.ibm.vxi.intp;

import java.util.HashMap;

/**
 *  Base implementation of the View interface.
 */
class Vdata implements View {

  /**
   * Whether the item is filled
   */
  boolean filled = false;
  
  /**
   * Item name
   */
  String name = null;
  
  public boolean getWait() {
    // This base view never waits.
    return false;
  }
  
  public int getType() {
    // Fixed at 1 for any view that does not override it.
    return 1;
  }
  
  /**
   * Resets the filled state
   */
  public void clear() {
    // Only the flag is reset; the item name is kept.
    filled = false;
  }
  
  /**
   * Obtain the item name while in a view
   * @return item name for this view
   */
  public String getItemName() {
    return name;
  }
  
  /**
   * Set the item name
   * @param name item name while in this view
   */
  public void setItemName(String name) {
    this.name = name;
  }
  
  /**
   * Check if form item is filled
   * @return true if filled
   */
  public boolean filled() {
    return filled;
  }
  
  /**
   * Sets the filled state as filled 
   */
  public void setFilled() {
    filled = true;
  }
  

  /**
   * Obtain the counters for this view; none by default.
   *
   * @return HashMap of counters in this view
   */
  public HashMap getCounters()
  {
    // Returns null, not an empty map, so callers must check for null. Vcount overrides this to
    // create its map.
    return null;
  }

  /**
   * Form interpretation algorithm inputItems for this view
   * @return HashMap of input items
   */
  public HashMap getInputItems() {
    // Returns null, not an empty map; callers must check for null.
    return null;
  }
  
  /**
   * Enable or disable the enqueue prompts flag on the completion of this view
   *  
   * @param flag state of prompt enable on completion 
   */
  public void setEnqueuePrompts(boolean flag)
  {
  }
  
  /**
   * Return the state of the enqueue prompts on completion of this view
   * @return the state of the enqueue prompts flag associated with this view
   */
  public boolean enqueuePrompts(){
    // setEnqueuePrompts ignores its argument here, so this is always false.
    return false;
  }

  /**
   * Obtain the catch handler for this view
   * @return the node that contains the catch handler associated with this view
   */
  public Node getCatchHandler() { 
    // setCatchHandler ignores its argument here, so this is always null.
    return null;
  }

  /**
   * Set the catch handler for this view
   * @param catchHandler the node that contains the catch handler associated 
   * with this view
   */
  public void setCatchHandler(Node catchHandler) {
  }
}
