package com.ibm.vxi.monitor;

/**
 * This interface is used internally by common browser monitor classes.
 * It provides the monitor with the ability to get the monitored info and
 * invoke remote commands for processing.
 *
 */
public interface Monitored
{
  /**
   * Returns the table headings as an array of strings for this element.
   * @return An array of column headings.
   */
  String[] getHeader();

  /**
   * Returns the data elements for a table row which match corresponding
   * getHeader array entries.
   * @return An array of monitored elements.
   */
  String[] getData();
  
  /**
   * Returns the detailed information headings for this element.
   * This should return entries in name value pairs where the first
   * element is the label and second is the value.
   * @return An array Strings that has name value pairs.
   */
  String[] getDetailedHeader();
  
  /**
   * Returns the detailed data for this element. This should return
   * entries in name value pairs where the first element is the label
   * and second is the value.
   * @return An array Strings that has name value pairs.
   */
  String[] getDetailedData();

  /**
   * Invoke a method on a remote object. 
   * @param cmd
   * @param params
   */
  void execute(String cmd, Object[] params);
  
}
