/*
 * Allocates and tracks the segment databases and keys under which voice segments are stored.
 * newEntry holds the hashtable's lock while it works. When the hashtable has no map template, it
 * builds a database name from the counter next, creates the database through the native call, and
 * stores the name. It then hands out the hashtable's key template as the entry key and bumps it.
 * handleForcedEntry feeds names and keys from existing entries back into next and the templates,
 * so later allocations move past them. dbVersion below 3 selects the $J…VMD naming form, and 3 or
 * above selects the base-36 form.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.Serializable;

public class DTIVoiceDataMap extends VoiceDataMap implements Serializable
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTIVoiceDataMap.java, DTI, Park, Park_L030305 SID=1.19 modified 00/02/10 15:11:22 extracted 03/03/11 20:32:46";
	public static final String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	static final long serialVersionUID = -4575145202405594728L;

	/**
	 * Version-2 names are $J plus six zero-padded decimal digits and .VMD, eight characters before
	 * the dot.
	 */
	static final String V2_DBNAME_PREFIX = "$J";
	/**
	 * Version-3 names are cut to their last twelve characters, so four base-36 counter digits sit
	 * ahead of the eight-character extension.
	 */
	static final String V3_DBNAME_PREFIX = "0000";
	static final int V3_DBNAME_PREFIX_LENGTH = V3_DBNAME_PREFIX.length();

	static final String V2_DBNAME_EXTENSION = "VMD";
	static final String V3_DBNAME_LANG = "0J";
	static final String V3_DBNAME_EXTENSION = "$_" + V3_DBNAME_LANG + ".SEG";

	/**
	 * Counter for database names, incremented before each new name, so the first name uses 1;
	 * handleForcedEntry can raise it but never lowers it.
	 */
	private int next = 0;
	/**
	 * Stays 0 with the no-argument constructor, which selects the version-2 scheme.
	 */
	private int dbVersion = 0;

	public DTIVoiceDataMap()
	{
	}

	public DTIVoiceDataMap(int dbVersion)
	{
		this.dbVersion = dbVersion;
	}

	/*
	 * Creates a new entry, first creating a new segment database if the
	 * hashtable has none yet. Returns null if the database cannot be created.
	 */
	public VoiceDataMapEntry newEntry(VoiceSegment segment,VoiceMapHashtable hashtable,AudioFormat format)
	{
		final String method = "newEntry";
		TraceSupport.e(2,this,method,this.tl1);

		VoiceDataMapEntry rc = null;

		synchronized (hashtable)
		{
			String mapTemplate = (String) hashtable.getMapTemplate();
			if ( mapTemplate == null)
			{
				if (dbVersion < 3)
				{
					next++;
					String number = new String("00000000"+String.valueOf(next));
					// For next=1 the string 000000001 keeps its last six characters, giving
					// $J000001.VMD.
					number = number.substring(number.length() - (8 - V2_DBNAME_PREFIX.length()));
					mapTemplate = new String(V2_DBNAME_PREFIX + number + "." + V2_DBNAME_EXTENSION);
				}
				else
				{
					next++;
					mapTemplate = new String(V3_DBNAME_PREFIX + Integer.toString(next,36) + V3_DBNAME_EXTENSION);
					// For next=36, Integer.toString gives 10, and 000010$_0J.SEG trimmed to twelve
					// characters gives 0010$_0J.SEG; past four base-36 digits the leading digits
					// are cut off.
					mapTemplate = mapTemplate.substring(mapTemplate.length() - 12);
				}
				// The template is stored, with keys starting at 1, only on a successful create; on
				// failure null is returned, though next stays incremented.
				if (nativeCreateDB(DTIVoiceManager.getRequesterSuffix(),mapTemplate) == true)
				{
					hashtable.setMapTemplate(mapTemplate);
					hashtable.setKeyTemplate(new Integer(1));
				}
				else
				{
					mapTemplate = null;
				}
			}
			if (mapTemplate != null)
			{
				// The key template holds the next key to hand out, and reading and bumping it
				// under the hashtable lock keeps two callers from getting the same key.
				int dbKey = ((Integer) hashtable.getKeyTemplate()).intValue();
				hashtable.setKeyTemplate(new Integer(dbKey+1));
				rc = new DTIVoiceDataMapEntry(mapTemplate,String.valueOf(dbKey),dbVersion);
			}
		}

		TraceSupport.x(2,this,method,this.tl1);
		return rc;
	}

	protected native boolean nativeCreateDB(String requesterSuffix, String dbName);

	protected void handleForcedEntry(VoiceMapHashtable hashtable,VoiceDataMapEntry entry)
	{
		final String method = "handleForcedEntry";
		TraceSupport.e(4,this,method,this.tl1);

		// Null entries carry no database name or key, so nothing is recorded for them.
		if ( (entry instanceof NullVoiceDataMapEntry) == false)
		{
			String dbName = ((DTIVoiceDataMapEntry)entry).dbName;
			try
			{
				int dbKey, dbNextKey = this.next;

				if (dbVersion < 3)
				{
					if (dbName.startsWith(V2_DBNAME_PREFIX) && dbName.endsWith("." + V2_DBNAME_EXTENSION))
					{
						// For $J000001.VMD this takes characters 2 to 8, 000001, giving 1.
						dbNextKey = Integer.parseInt(dbName.substring(V2_DBNAME_PREFIX.length(),
																	  dbName.length() - V2_DBNAME_EXTENSION.length() - 1));
					}
				}
				else if ( dbName.endsWith(V3_DBNAME_EXTENSION) == true)
				{
					// Reads the first four characters as base 36, so 0010 gives 36.
					dbNextKey = Integer.parseInt(dbName.substring(0,V3_DBNAME_PREFIX_LENGTH),36);
				}
				// Raising next means a later newEntry starts past the highest name seen.
				if (dbNextKey > this.next)
				{
					this.next = dbNextKey;
					TraceSupport.t(5,this,"updating next to " + this.next,this.tl1);
				}
				if ((String) hashtable.getMapTemplate() == null)
				{
					hashtable.setMapTemplate(dbName);
				}
				// If parsing throws, the exception is ignored and updates already made to next or
				// the map template remain.
				dbKey = Integer.parseInt(((DTIVoiceDataMapEntry)entry).dbKey);
				if ((Integer)hashtable.getKeyTemplate() == null)
				{
					hashtable.setKeyTemplate(new Integer(dbKey+1));
				}
				else if (dbKey >= ((Integer)hashtable.getKeyTemplate()).intValue())
				{
					// Keeps the key template above every forced key: key 7 with template 5 makes
					// it 8, while key 3 leaves it at 5.
					hashtable.setKeyTemplate(new Integer(dbKey+1));
				}
			}
			catch (NumberFormatException ex)
			{
			}
			catch (StringIndexOutOfBoundsException ex)
			{
			}
		}

		TraceSupport.x(4,this,method,this.tl1);
	}

	/*
	 * Extract the requesting application name from the database name
	 */
	static final String getApplNameFromV3DbName(String dbName)
	{
		String applName = null;
		// The name before the first underscore is accepted only if it is one to five characters
		// long; 0010$_0J.SEG gives 0010$, and no underscore gives -1 and null.
		int sepPoint = dbName.indexOf('_');
		if ((sepPoint > 0) && (sepPoint <= 5))
		{
			applName = dbName.substring(0, sepPoint);
		}

		return applName;
	}

	static final String getLangFromV3DbName(String dbName)
	{
		String langName = null;
		int sepPoint = dbName.indexOf('_');
		int extPoint = dbName.indexOf('.');
		// Requires exactly two characters between the underscore and the first dot, so
		// 0010$_0J.SEG gives 0J.
		if ((sepPoint > 0) && (extPoint == (sepPoint + 3)))
		{
			langName = dbName.substring(sepPoint + 1, extPoint);
		}

		return langName;
	}

	// Return true if the supplied database name is in correct format
	static final boolean isValidV3DbName(String dbName)
	{
		boolean isValid = ((getApplNameFromV3DbName(dbName) != null) && (getLangFromV3DbName(dbName) != null));

		return isValid;
	}

	/**
	 * Trace helper at level 1 using the inherited listener tl1.
	 */
	private void traceOut(String s) { TraceSupport.t(1,this,s,this.tl1); }
}
