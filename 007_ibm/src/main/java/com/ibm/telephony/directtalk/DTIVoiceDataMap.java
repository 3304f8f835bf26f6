/*
 * Allocates voice segment storage: each VoiceMapHashtable gets one database name, created once
 * through native code, and a running key template that numbers the entries stored in that
 * database. newEntry builds names in one of two formats, chosen by dbVersion, from the shared
 * counter next. handleForcedEntry reads the counter and the key back out of an entry supplied from
 * elsewhere, so later names and keys won't clash with it. The static helpers split and check
 * version 3 names.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.Serializable;

public class DTIVoiceDataMap extends VoiceDataMap implements Serializable
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTIVoiceDataMap.java, DTI, Park, updtIY51179 SID=1.19 modified 00/02/10 15:11:22 extracted 04/01/14 20:02:22";
    public static final String copyright=
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    static final long serialVersionUID = -4575145202405594728L;

    /**
     * Last number used to build a database name. Every table this map serves shares it, and it is
     * only ever raised, so each new name differs from earlier ones.
     */
    private int next           = 0;
    /**
     * Selects the name format: below 3 gives the $J...VMD form, 3 or above the base 36 ...$_0J.SEG
     * form. The no-argument constructor leaves it at 0.
     */
    private int dbVersion      = 0;

    // Constants needed for the new format database names...
    static final String V2_DBNAME_PREFIX       = "$J";
    static final String V3_DBNAME_PREFIX       = "0000";
    static final int    V3_DBNAME_PREFIX_LENGTH= V3_DBNAME_PREFIX.length();
    static final String V2_DBNAME_EXTENSION    = "VMD";

    static final String V3_DBNAME_LANG         = "0J";
    static final String V3_DBNAME_EXTENSION    = "$_" + V3_DBNAME_LANG + ".SEG";

    public DTIVoiceDataMap()
    {
    }

    public DTIVoiceDataMap(int dbVersion)
    {
        this.dbVersion = dbVersion;
    }

    public VoiceDataMapEntry newEntry (VoiceSegment segment, VoiceMapHashtable mapHashtable, AudioFormat audioFormat)
    {
        DTIVoiceDataMapEntry entry             = null;
        String               dbName            = null;
        Integer              entryKey          = null;

        TraceSupport.e(2, this, "newEntry", tl1);

        // Locking the table makes reading and advancing its templates one step, so two callers on
        // the same table can't receive the same key.
        synchronized (mapHashtable)
        {
            // get the map template to use
            dbName = (String) mapHashtable.getMapTemplate();

            // if one does not exist, create one
            if (dbName == null)
            {
                if (dbVersion < 3)
                {
                    // The counter moves on before the native create, so a failed create still uses
                    // up that number.
                    ++next;

                    // allow for very high reference numbers, but make unused
                    // digits zeros
                    String refNum  = "00000000" + String.valueOf(next);

                    // Keeps the last six digits, padded with zeros: next = 1 gives "000000001",
                    // cut to "000001", so the name is "$J000001.VMD".
                    refNum         = refNum.substring(refNum.length() - (8 - V2_DBNAME_PREFIX.length()));
                    dbName         = V2_DBNAME_PREFIX + refNum + "." + V2_DBNAME_EXTENSION;
                }
                else
                {
                    ++next;

                    // allow for very high reference numbers, but make unused
                    // digits zeros
                    dbName = V3_DBNAME_PREFIX + Integer.toString(next, 36) + V3_DBNAME_EXTENSION;
                    // Keeping the last 12 characters pads the base 36 number to four digits: next
                    // = 36 gives "10", then "000010$_0J.SEG", then "0010$_0J.SEG".
                    dbName = dbName.substring(dbName.length() - 12);
                }

                // call the native code to create the new database
                if (nativeCreateDB(DTIVoiceManager.getRequesterSuffix(), dbName))
                {
                    // set the hash table keys
                    mapHashtable.setMapTemplate(dbName);
                    // A new database starts numbering its entries at 1.
                    mapHashtable.setKeyTemplate(Integer.valueOf(1));
                }
                else
                {
                    TraceSupport.x(2, this, "newEntry", tl1);
                    // After a failed create no entry is made and the table's templates stay unset,
                    // so the next call tries again with a new number.
                    return(null);
                }
            }

            // get next entry key to use
            entryKey = (Integer) mapHashtable.getKeyTemplate();
            // Hands out the current key and stores the one after it; the first entry in a new
            // database gets key "1" and leaves 2 behind.
            mapHashtable.setKeyTemplate(Integer.valueOf(entryKey.intValue() + 1));

            // construct new map entry
            entry = new DTIVoiceDataMapEntry(dbName, String.valueOf(entryKey.intValue()), dbVersion);
        }

        TraceSupport.x(2, this, "newEntry", tl1);
        return(entry);
    }

    /**
     * Implemented in native code; its result decides whether newEntry goes on to build an entry.
     */
    protected native boolean nativeCreateDB (String applName, String dbName);

    protected void handleForcedEntry (VoiceMapHashtable mapHashtable, VoiceDataMapEntry mapEntry)
    {
        TraceSupport.e(4, this, "handleForcedEntry", tl1);

        // Null entries carry no database name or key, so nothing is taken from them.
        if (!(mapEntry instanceof NullVoiceDataMapEntry))
        {
            DTIVoiceDataMapEntry entry  = (DTIVoiceDataMapEntry)mapEntry;
            String               dbName = entry.dbName;

            try
            {
                // Both start at the current counter, so a name that matches neither format leaves
                // next unchanged.
                int entryKey   = next;
                int curMaxKey  = next;

                // extract the entry key from the database name
                if (dbVersion < 3)
                {
                    if (dbName.startsWith(V2_DBNAME_PREFIX) && dbName.endsWith("." + V2_DBNAME_EXTENSION))
                    {
                        // Takes the digits between the prefix and the extension: "$J000001.VMD"
                        // yields "000001", parsed as 1.
                        entryKey = Integer.parseInt(dbName.substring(V2_DBNAME_PREFIX.length(),
                                                                     dbName.length() - V2_DBNAME_EXTENSION.length() - 1));
                    }
                }
                else
                {
                    if (dbName.endsWith(V3_DBNAME_EXTENSION))
                    {
                        // Reads the first four characters as base 36, undoing newEntry's padding:
                        // "0010$_0J.SEG" gives 36.
                        entryKey = Integer.parseInt(dbName.substring(0, V3_DBNAME_PREFIX_LENGTH), 36);
                    }
                }

                // see if we need to update the 'next' value
                if (entryKey > curMaxKey)
                {
                    next = entryKey;

                    TraceSupport.t(5, this, "updating next to " + next, tl1);
                }

                // set the map template if none is currently set
                if ((String) mapHashtable.getMapTemplate() == null)
                {
                    // An existing template wins; the forced entry's database becomes the template
                    // only for a table that has none.
                    mapHashtable.setMapTemplate(dbName);
                }

                // set the key template to the higher of this entry and what exists
                int entryKeyValue = Integer.parseInt(entry.dbKey);

                // The key template ends up as the higher of the stored key and the key after this entry's key.
                if ((Integer) mapHashtable.getKeyTemplate() == null)
                {
                    mapHashtable.setKeyTemplate(Integer.valueOf(entryKeyValue + 1));
                }
                else if (entryKeyValue >= ((Integer)mapHashtable.getKeyTemplate()).intValue())
                {
                    mapHashtable.setKeyTemplate(Integer.valueOf(entryKeyValue + 1));
                }
            }
            catch (NumberFormatException nfe) {}
            catch (StringIndexOutOfBoundsException sioobe) {}
        }

        TraceSupport.x(4, this, "handleForcedEntry", tl1);
    }

    /**
     * Returns the text before the first underscore when that underscore sits at index 1 to 5,
     * otherwise null: "0001$_0J.SEG" gives "0001$".
     */
    static final String getApplNameFromV3DbName(String dbName)
    {
        String applName = null;
        int    index    = dbName.indexOf('_');

        if ((index > 0) && (index <= V3_DBNAME_PREFIX_LENGTH + 1))
        {
            applName = dbName.substring(0, index);
        }

        return(applName);
    }

    /**
     * Returns the two characters between the first underscore and the first dot, otherwise null:
     * "0001$_0J.SEG" gives "0J".
     */
    static final String getLangFromV3DbName(String dbName)
    {
        String applName = null;
        int    index1   = dbName.indexOf('_');
        int    index2   = dbName.indexOf('.');

        if ((index1 > 0) && (index2 == index1 + 3))
        {
            applName = dbName.substring(index1 + 1, index2);
        }

        return(applName);
    }

    /**
     * True only when both the part before the underscore and the two-character part before the dot
     * can be found.
     */
    static final boolean isValidV3DbName(String dbName)
    {
        return((getApplNameFromV3DbName(dbName) != null) && (getLangFromV3DbName(dbName) != null));
    }

    private void traceOut(String cTxt)
    {
        TraceSupport.t(1, this, cTxt, tl1);
    }
}
