package com.ibm.vxi.monitor;

/**
 * This class is used internally by common browser monitor classes.
 * It provides the monitor with the ability to get the monitored info and
 * invoke remote commands for processing. This implementation provides
 * stubs so that these monitored items can be fit into the monitor.
 *
 */
public abstract class MonitoredImpl implements Monitored
{
  public String[] getDetailedHeader()
  {
    return null;
  }
  public String[] getDetailedData()
  {
    return null;
  }
  public void execute(String cmd, Object[] params)
  {}
}
