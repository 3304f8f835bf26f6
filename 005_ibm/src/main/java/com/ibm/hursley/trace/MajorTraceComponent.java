package com.ibm.hursley.trace;

/**
 * A trace component that registers with the TraceHandler and is told of every change of a
 * component's trace level bitmasks.
 */
public interface MajorTraceComponent
{
	public void setTraceLevel(int componentID, int inclusiveBitmask, int exclusiveBitmask);
}
