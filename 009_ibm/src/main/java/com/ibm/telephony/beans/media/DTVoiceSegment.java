/*
 * Holds the bookkeeping for one voice segment on top of what VoiceSegment keeps: a delete-pending
 * time, a use count, an import-pending flag and a keep flag. Callers pair bumpUseCount with
 * cutUseCount to track users. Once setKeep is called, isDeletable reports false.
 */
package com.ibm.telephony.beans.media;

import java.util.Locale;

public class DTVoiceSegment extends VoiceSegment {

    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/DTVoiceSegment.java, Browser, Free, updtIY51400 SID=1.6 modified 02/07/11 13:20:38 extracted 04/02/11 23:04:56";

    static final String copyright = "Licensed Materials - Property of IBM "
                          + "5648-A79 (C) Copyright IBM Corp. 1998, "
                          + "2001 All Rights Reserved. "
                          + "US Government Users Restricted Rights - Use, "
                          + "duplication or disclosure restricted by "
                          + "GSA ADP Schedule Contract with IBM Corp.";

    //
    // fields
    //
    protected long deletePending;
    /**
     * Transient, so default Java serialization skips this field and the one below, and both come
     * back as 0 and false.
     */
    protected transient int useCount;
    protected transient boolean importPending;

    /**
     * Set by setKeep() to protect this segment from deletion.
     */
    protected boolean keep = false;
    
    /*
     *****************************************************************************
     ****************** PUBLIC METHODS *****************************
     *****************************************************************************
     */

    public DTVoiceSegment(String name, String description, Locale locale) {
        super(name, description, locale);
    }

    /**
     * The time is stored exactly as given, with no unit check or range check.
     */
    public void setDeletePending(long time) {
        deletePending = time;
    }

    public long getDeletePending() {
        return deletePending;
    }

    public void bumpUseCount() {
        useCount++;
    }

    public void cutUseCount() {
        useCount--;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setImportPending(boolean flag) {
        importPending = flag;
    }

    public boolean importPending() {
        return importPending;
    }
    
    /**
     * Nothing here clears keep again, so a kept segment stays undeletable for the life of this
     * object.
     */
    public void setKeep() {
    	keep = true;
    }
    
    public boolean isDeletable() {
    	return !keep;
    }

}
