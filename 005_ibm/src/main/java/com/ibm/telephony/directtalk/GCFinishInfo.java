/*
 * Records the end of one garbage collection. It reuses GCStartInfo's heap sizes, counters and
 * timestamp fields, and adds the time percentages, the largest free chunk, and the mark, sweep and
 * compact times, all read through getters.
 */
package com.ibm.telephony.directtalk;

import java.util.Date;

public class GCFinishInfo extends com.ibm.telephony.directtalk.GCStartInfo
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/GCFinishInfo.java, SystemManagement, Free, updtIY51400 SID=1.2 modified 03/07/17 18:20:18 extracted 04/02/11 22:34:04";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private float percentageTimeInGC;
	private float percentageTimeOverTen;
	private long largestFreeChunk;
	private long markTime;       
	private long sweepTime;      
	private long compactTime; 
	/**
	 * Runs GCStartInfo's empty constructor and then assigns the inherited public fields itself, so
	 * the parent's seven-argument constructor is not used. time is wrapped in a Date as
	 * milliseconds since the epoch; for example, 0 gives the epoch instant.
	 */
	public GCFinishInfo(int heapType, long oldHeapSize, long newHeapSize, long freeHeapSize, float percentageTimeInGC, 
							float percentageTimeOverTen, long largestFreeChunk,
							int gcCounter, int afCounter, long markTime, 
							long sweepTime, long compactTime, long time)
	{
		this.heapType = heapType;
		this.oldHeapSize = oldHeapSize;
		this.newHeapSize = newHeapSize;
		this.freeHeapSize = freeHeapSize;
		this.percentageTimeInGC = percentageTimeInGC;
		this.percentageTimeOverTen = percentageTimeOverTen;
		this.largestFreeChunk = largestFreeChunk;
		this.gcCounter = gcCounter;
		this.afCounter = afCounter;
		this.markTime = markTime;
		this.sweepTime = sweepTime;
		this.compactTime = compactTime;
		this.timestamp = new Date(time);
	}
	/**
	 * This and the getters below return the stored values as given. No value is checked or
	 * derived, so a negative size or a percentage over 100 passes straight through.
	 */
	public long getLargestFreeChunk()
	{
		return this.largestFreeChunk;
	}
	public float getPercentageTimeInGC()
	{
		return this.percentageTimeInGC;
	}
	public float getPercentageTimeOverTen()
	{
		return this.percentageTimeOverTen;
	}
	public long getCompactTime()
	{
		return this.compactTime;
	}
	public long getMarkTime()
	{
		return this.markTime;
	}
	public long getSweepTime()
	{
		return this.sweepTime;
	}
}
