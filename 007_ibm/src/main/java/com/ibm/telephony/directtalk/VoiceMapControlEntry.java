/*
 * Holds one entry of a voice map control table: a source voice segment named by category, name and
 * locale, plus an optional target segment, optional DTI and DTA voice data map entries, or only a
 * recorded exception. getVDME returns whichever map entry matches the kind of voice manager passed
 * in. format writes the segment as key=value lines, then appends the exported text of each map
 * entry that is present.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Locale;

/**
 * Contains information required for each of the entries in
 * the VoiceMapControl hashtable.
 */
public class VoiceMapControlEntry implements Serializable
{
    
    public static final String sccsid 
        = "@(#) com/ibm/telephony/directtalk/VoiceMapControlEntry.java, SystemManagement, Park, updtIY51179 SID=1.4 modified 00/02/10 15:20:57 extracted 04/01/14 20:03:44";

    public static final String copyright
        = 
        "Licensed Materials - Property of IBM "
        + "5648-A79 "
        + "(C) Copyright IBM Corp. 1998, 2001 "
        + "All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Source segment identity, set by every constructor except the exception one.
     */
    String vsName = null;
    String vsCategory = null;
    Locale vsLocale = null;
    
    /**
     * Target segment identity, set only by the six-argument constructor and null otherwise.
     */
    String vsTargetName = null;
    String vsTargetCategory = null;
    Locale vsTargetLocale = null;
    
    /**
     * Map entries for the two voice manager kinds; either may be null, and format skips a null
     * one.
     */
    DTIVoiceDataMapEntry dtiVDME = null;
    DTAVoiceDataMapEntry dtaVDME = null;
    
    VoiceImportExportException viee = null;
    boolean valid = true;
    
    public VoiceMapControlEntry(
        String vsName, 
        String vsCategory, 
        Locale vsLocale,
        DTIVoiceDataMapEntry dtiVDME,
        DTAVoiceDataMapEntry dtaVDME) 
    {
        this.vsName = vsName;
        this.vsCategory = vsCategory;
        this.vsLocale = vsLocale;
        this.dtiVDME = dtiVDME;
        this.dtaVDME = dtaVDME;
    }
    
    /**
     * Leaves both map entries null, so getVDME returns null for any manager and format writes only
     * the segment lines.
     */
    public VoiceMapControlEntry(
        String vsName, 
        String vsCategory, 
        Locale vsLocale)
    {
        this.vsName = vsName;
        this.vsCategory = vsCategory;
        this.vsLocale = vsLocale;
    }
    
    public VoiceMapControlEntry(
        String vsName, 
        String vsCategory, 
        Locale vsLocale,
        String vsTargetName,
        String vsTargetCategory,
        Locale vsTargetLocale)
    {
        this.vsName = vsName;
        this.vsCategory = vsCategory;
        this.vsLocale = vsLocale;
        this.vsTargetName = vsTargetName;
        this.vsTargetCategory = vsTargetCategory;
        this.vsTargetLocale = vsTargetLocale;
     }
    
     
    /**
     * Records only the exception; every segment field and map entry stays null.
     */
    public VoiceMapControlEntry(VoiceImportExportException viee) 
    {
        this.viee = viee;
    }
    
    // returns the DTI entry for a DTI voice manager, otherwise the DTA entry
    public VoiceDataMapEntry getVDME(VoiceManager vm)
    {
        // A null vm fails instanceof, so it also gets dtaVDME.
        if (vm instanceof DTIVoiceManager)
            return dtiVDME;
        else
            return dtaVDME;
    }
    
    public String toString()
    {
        return
        "("
        + "segment="
        + "("
        + "category="
        + vsCategory
        + ","
        + "name="
        + vsName
        + ","
        + "locale="
        + vsLocale
        + ")"
        + ","
        + "target segment="
        + "("
        + "category="
        + vsTargetCategory
        + ","
        + "name="
        + vsTargetName
        + ","
        + "locale="
        + vsTargetLocale
        + ")"
        + ","
        + "dtiVDME="
        + dtiVDME
        + ","
        + "dtaVDME="
        + dtaVDME
        + ","
        + ")";
    }
    

    public String format()
    {
        // Segment lines come first, then the DTI export, then the DTA export, joined with no
        // separator between them.
        String str = formatVRBE();
        
        if (dtiVDME != null)
        {
            str = str +  dtiVDME.export();
        }
        
        if (dtaVDME != null)
        {
            str = str + dtaVDME.export();
        }
        
        return str;
    }
    
    public String formatVRBE()
    {
        // Falls back to "\n" when the line.separator property is unset.
        String lineSep = System.getProperty("line.separator", "\n");
        
        String str = 
            "segment_category="
            + vsCategory
            + lineSep
            + "segment_name"
            + "="
            + vsName
            + lineSep;
        
        // vsLocale must be non-null here; for example Locale("en","GB") gives en_GB, while a
        // locale whose text is empty takes the branch below.
        String locale = vsLocale.toString();
        
        if (locale == null || locale.length() == 0)
        {
            // Writes two double-quote characters so the locale line never has an empty value.
            locale = "\"\"";
        }

        str = str + "segment_locale=" + locale + lineSep;
            
        return str;
    }
}
