/*
 * Holds the database name, key and version that locate one stored voice segment, and renders them
 * for export and tracing. Equality and hashing use only the name and key, so entries that differ
 * only in version are equal.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * The object specifying an entry to be used by VoiceSegment.
 */

public class DTIVoiceDataMapEntry extends VoiceDataMapEntry implements Serializable
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTIVoiceDataMapEntry.java, DTI, Park, Park_L030305 SID=1.7 modified 01/01/18 14:48:27 extracted 03/03/11 20:32:48";
	public static final String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	static final long serialVersionUID = 8571443218469817727L;

	/**
	 * Chosen once from os.name: 2 for OS/2, 3 for names starting with Windows, and 0 otherwise.
	 */
	public static int defaultVersion;
	static {
		String osName = System.getProperty("os.name");
		if      (osName.equals("OS/2")) defaultVersion = 2;
		else if (osName.startsWith("Windows")) defaultVersion = 3;
		else defaultVersion = 0; //unknown os!
	}

	String dbName = null;
	String dbKey = null;
	int dbVersion = defaultVersion;
	/**
	 * Falls back to a carriage return and line feed when line.separator is unset.
	 */
	protected static final String nl = System.getProperty("line.separator","\r\n");

	/**
	 * Uses the default database version for the operating system.
	 */
	public DTIVoiceDataMapEntry(String dbName,String dbKey)
	{
		// With no known default version the two-argument form cannot pick a scheme, so it throws.
		if (defaultVersion == 0)
			throw new RuntimeException("DTIVoiceDataMapEntry: Cannot determine database version - please use 3-part constructor");
		this.dbName = dbName;
		this.dbKey = dbKey;
	}

	public DTIVoiceDataMapEntry(String dbName,String dbKey,int dbVersion)
	{
		this.dbName = dbName;
		this.dbKey = dbKey;
		this.dbVersion = dbVersion;
	}

	public String export()
	{
		// Produces two name=value lines, each ended by nl, the key first and the database name
		// second.
		return "base_segment_name=" + dbKey + nl + "base_segment_database" + "=" + dbName + nl;
	}

	public String toString()
	{
		return "(dbKey=" + dbKey + "," + "dbName=" + dbName + ")";
	}

	public boolean equals(Object obj)
	{
		boolean rc = false;
		if( obj instanceof DTIVoiceDataMapEntry ) {
			DTIVoiceDataMapEntry entry = (DTIVoiceDataMapEntry) obj;
			rc = (entry.dbName.equals(this.dbName) && entry.dbKey.equals(this.dbKey));
		}
		return rc;
	}

	/**
	 * Takes the odd bits of the key's hash and the even bits of the name's hash; it uses the same
	 * two fields as equals, so equal entries hash alike.
	 */
	public int hashCode()
	{
		// specific algorithm doesn't matter
		// just pick something that kinda sorts
		// and brings like entries together
		return (this.dbKey.hashCode() & 0xaaaaaaaa) | (this.dbName.hashCode() & 0x55555555);
	}
}
