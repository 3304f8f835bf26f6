/*
 * Describes a voice segment stored under a key in a named database, and exports the key and
 * database name as key=value text. A static block picks a default database version from the
 * operating system when the class loads. The two-argument constructor relies on that default,
 * while the three-argument one sets the version directly. Equality and hashing use only the name
 * and key.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class DTIVoiceDataMapEntry extends VoiceDataMapEntry implements Serializable {
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/DTIVoiceDataMapEntry.java, DTI, Park, updtIY51179 SID=1.7 modified 01/01/18 14:48:27 extracted 04/01/14 20:02:24";
    public final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    static final long serialVersionUID = 8571443218469817727L;
    
	String dbName = null;
	String dbKey = null;
	/**
	 * The static block has already run before any instance exists, so this picks up the detected
	 * default; the three-argument constructor then overwrites it.
	 */
	int dbVersion = defaultVersion;
	
	/**
	 * If line.separator is unset, a CR LF pair is used instead.
	 */
	protected final static String nl = System.getProperty("line.separator", "\r\n");

	public static int defaultVersion;
	
	static {
		// OS/2 maps to 2 and any name starting with Windows maps to 3. Every other system maps to
		// 0, which the two-argument constructor rejects with a RuntimeException.
		String OS = System.getProperty("os.name");
		if (OS.equals("OS/2"))
			defaultVersion = 2;
		else if (OS.startsWith("Windows"))
			defaultVersion = 3;
		else
			defaultVersion = 0;
	}	
	
	public DTIVoiceDataMapEntry(String dbName, String dbKey) {
		if (defaultVersion == 0)
			throw new RuntimeException("DTIVoiceDataMapEntry: Cannot determine database version - please use 3-part constructor");
		this.dbName = dbName;
		this.dbKey = dbKey;
	}
	
	public DTIVoiceDataMapEntry(String dbName, String dbKey, int dbVersion) {
		this.dbName = dbName;
		this.dbKey = dbKey;
		this.dbVersion = dbVersion;
	}
	
	public String export() {
		StringBuffer sb = new StringBuffer();
		sb.append("base_segment_name").append("=").append(this.dbKey).append(nl);
		sb.append("base_segment_database").append("=").append(this.dbName).append(nl);
		return sb.toString();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		sb.append("dbKey=").append(this.dbKey).append(",");
		sb.append("dbName=").append(this.dbName);
		sb.append(")");
		return sb.toString();
	}

	public boolean equals(Object o) {
		if (!(o instanceof DTIVoiceDataMapEntry))
			return false;
		DTIVoiceDataMapEntry that = (DTIVoiceDataMapEntry)o;
		return
			that.dbName.equals(this.dbName) &&
			that.dbKey.equals(this.dbKey);
	}

	public int hashCode() {
		// Keeps the key's hash bits where 0xaaaaaaaa has ones and the name's bits where 0x55555555
		// has ones, so the two fields fill separate bits. Because & binds tighter than |, no
		// parentheses are needed.
		return 
			this.dbKey.hashCode() & 0xaaaaaaaa |
			this.dbName.hashCode() & 0x55555555;
	}

}
