/*
 * Snapshot taken at the start of a garbage collection: heap type, old, new and free heap sizes,
 * the gcCounter and afCounter counts, and a timestamp. The fields are public and also readable
 * through getters, and GCFinishInfo extends this class and fills the same fields.
 */
package com.ibm.telephony.directtalk;

import java.util.Date;

public class GCStartInfo
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/GCStartInfo.java, SystemManagement, Free, updtIY51400 SID=1.1 modified 03/07/16 17:32:51 extracted 04/02/11 22:34:05";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	public int heapType;         
	public long oldHeapSize;	   
	public long newHeapSize;	   
	public long freeHeapSize;	   
	public int gcCounter;	
	public int afCounter;	
	public Date timestamp; 
	/**
	 * Leaves every field at its default, so numbers are 0 and getTimestamp returns null until
	 * something assigns timestamp. GCFinishInfo depends on this constructor.
	 */
	public GCStartInfo(){}

	/**
	 * time is taken as milliseconds since the epoch and wrapped in a new Date. The other values
	 * are stored without checks.
	 */
	public GCStartInfo(int heapType, long oldHeapSize, long newHeapSize, long freeHeapSize, int gcCounter, int afCounter, long time)
	{
		this.heapType = heapType;
		this.oldHeapSize = oldHeapSize;
		this.newHeapSize = newHeapSize;
		this.freeHeapSize = freeHeapSize;
		this.gcCounter = gcCounter;
		this.afCounter = afCounter;
		this.timestamp = new Date(time);
	}
	public int getAfCounter()
	{
		return this.afCounter;
	}
	
	public long getFreeHeapSize()
	{
		return this.freeHeapSize;
	}
	
	public int getGcCounter()
	{
		return this.gcCounter;
	}
	
	public int getHeapType()
	{
		return this.heapType;
	}
	
	public long getNewHeapSize()
	{
		return this.newHeapSize;
	}
	
	public long getOldHeapSize()
	{
		return this.oldHeapSize;
	}
	
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this record.
	 */
	public Date getTimestamp()
	{
		return this.timestamp;
	}						
}
