package com.ibm.telephony.wvr.ctiplugins.cisco;

import java.util.LinkedList;

//****************************************************************************
//
//FUNCTION:         = Contains the list methods to add table entries
//
//CLASSES
//
//Public/Package
//==============
//      CTICiscoLookUpTable(CTICiscoFactory) - Constructor - initializes list
//
//      clearUpOldEvents(int)		- removes all table entries for the chp
//      dumpList()            	- dumps list to trace file for debugging purposes
//      insertPlugIn(int, CTICiscoPlugIn, String)     - add new entry to list
//      insertWaitingForUSE(int,CTICiscoPlugIn)  - add new entry to list which is the plugin waiting for a USE 
//      insertUnsolicitedEvent(int, int)  - add new entry to list which contains the USE
//      getAndRemoveUnsolicitedEvent(int) 	- Looks for USE table entry for chp with an unsolicited event.
//                               		 	- Removes entry if found and throws it as an exception
//      removeTableEntry(int) 	    - Removes entry for chp with plug-in - not USE
//      getReturnObj(int)        	- return Return Object from non-USE table entry for this chp
//      setReturnObj(int, CTICiscoReturn)      - sets Return Object for table entry for chp in CTICiscoLookUpTable
//      removeUSETableEntry(int)    - Removes USE table entry for CHP
//      getRequestName(int)     	- return request name from non-USE table entry for this chp
//      setUSE(int,int)      		- set USE for table entry for chp in CTICiscoLookUpTable
// 		checkForUSEandReturnPlugin		- used to see if a USE is available for USE list
//      getPlugIn(int)        	- return plugin from non-USE table entry for this chp
//
//----------------------------------------------------------------------------
// The LookUp Table holds table entries added either for a complete (non-USE) plugin
//  or for a USE plugin for a particular CHP.
// It holds the plug in for the full non-USE plug in as well as the USE plug in.
//  The Table also holds the return object and request name.  In the case of a USE
//  entry, the LookUpTable holds the unsolicited event.
//----------------------------------------------------------------------------
class CTICiscoLookUpTable
{
    public static final String sccsid =
        "@(#) " + "com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoLookUpTable.java, cti, Free, Free_L040211 SID=1.3 modified 04/01/12 17:08:23 extracted 04/02/11 23:17:00";
    /**
     * Holds every entry for every CHP in insertion order. Lookups take the first match, and no
     * insert checks for an existing entry, so an older entry for a CHP shadows a newer one. The
     * list is only read or changed inside synchronized methods, so this object's monitor guards
     * it.
     */
    private LinkedList m_waitingPlugInList = null;
    /**
     * Every method traces through this, so it must be set before any method runs.
     */
    private CTICiscoFactory m_fac = null;
    public static final String copyright =
        "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    //----------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------
    CTICiscoLookUpTable(CTICiscoFactory fac)
    {
        m_waitingPlugInList = new LinkedList();
        m_fac = fac;
    }

    //----------------------------------------------------------------------------
    //  This method adds a new table entry containing the chp, unsolicitedEvent.
    //  Returns 0 if new entry was added successfully, 1 if it was not successful
    //----------------------------------------------------------------------------
    synchronized int insertUnsolicitedEvent(int chp, int unsolicitedEvent)
    {
        // Fails with 1 and a table dump if the event or the CHP is negative. The entry has no
        // plugin, so getPlugIn, setUSE, setReturnObj and checkForUSEandReturnPlugin never match
        // it.
        String mName = "insertUnsolicitedEvent";
        m_fac.getTrace().traceCTIEntry(2, this, mName);
        CTICiscoTableEntry entryToInsert = new CTICiscoTableEntry();

        // The event is checked before the CHP. Either failure leaves the list untouched, because
        // the new entry is added only after both checks pass.
        if (unsolicitedEvent >= 0)
        {
            entryToInsert.setUnsolicitedEvent(unsolicitedEvent);
            if (chp >= 0)
            {
                entryToInsert.setCHP(chp);
                m_waitingPlugInList.add(entryToInsert);
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "LookUpTable:"
                        + mName
                        + ": Added entry for CHP "
                        + chp
                        + " size="
                        + m_waitingPlugInList.size());
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return 0;
            } // end if

        } // end if

        // not successful if get to here
        dumpList();
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return 1;
    } // end insertUnsolicitedEvent(...)

    //----------------------------------------------------------------------------
    //  This method adds a new table entry containing the chp, plugin, and requestName
    // but no unsolicitedEvent
    //  Returns 0 if new entry was added successfully, 1 if it was not successful
    //----------------------------------------------------------------------------
    synchronized int insertPlugIn(int chp, CTICiscoPlugIn plugin, String requestName)
    {
        // Fails with 1 if the plugin is null or the CHP is negative. requestName is not checked,
        // so a null may be stored and is handed back as is by getRequestName.
        String mName = "insertPlugIn";
        m_fac.getTrace().traceCTIEntry(2, this, mName);
        CTICiscoTableEntry entry = new CTICiscoTableEntry();

        if (plugin != null)
        {
            entry.setPlugIn(plugin);
            if (chp >= 0)
            {
                entry.setCHP(chp);
                entry.setRequestName(requestName);
                m_waitingPlugInList.add(entry);
                m_fac.getTrace().traceCTIString(2, this, "Plugin inserted");
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return 0;
            } // end if

        } // end if

        // not successful if get to here
        dumpList();
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return 1;
    } // end insertPlugIn(...)

    //----------------------------------------------------------------------------
    //  This method adds a new table entry containing the chp, plugIn waiting for the USE.
    //  Returns 0 if new entry was added successfully, 1 if it was not successful
    //----------------------------------------------------------------------------
    synchronized int insertWaitingForUSE(int chp, CTICiscoPlugIn plugin)
    {
        // Fails with 1 if the plugin is null or the CHP is negative. The waiting flag keeps this
        // entry out of getPlugIn, getReturnObj, getRequestName and removeTableEntry, and lets the
        // USE lookups and removeUSETableEntry find it.
        String mName = "insertWaitingForUSE";
        m_fac.getTrace().traceCTIEntry(2, this, mName);
        CTICiscoTableEntry entryToInsert = new CTICiscoTableEntry();

        if (plugin != null)
        {
            entryToInsert.setPlugIn(plugin);
            if (chp >= 0)
            {
                entryToInsert.setCHP(chp);
                entryToInsert.setWaitingForUSE();
                m_waitingPlugInList.add(entryToInsert);
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "LookUpTable:insertPlugIn"
                        + ": Added entry for CHP "
                        + chp
                        + " size="
                        + m_waitingPlugInList.size());
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return 0;
            } // end if

        } // end if

        // not successful if get to here
        dumpList();
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return 1;
    } // end insertWaitingForUSE(...)

    //----------------------------------------------------------------------------
    //  This method looks for the chp passed in and returns the plugin assocaited with that
    // chp.  If that entry contains a plug in, and is not a USE table entry, the spot
    // ONLY returns the Plug in.  It does not remove it from the list.
    //----------------------------------------------------------------------------
    synchronized CTICiscoPlugIn getPlugIn(int chp)
    {
        // Entries without a plugin are skipped, so null is returned only when no non-waiting entry
        // with a plugin exists for this CHP.
        String mName = "getPlugIn";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp) && (entry.getPlugIn() != null) && (!entry.getWaitingForUSE()))
            {
                // found table entry with matching CHP
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found non-USE TableEntry with plugIn!=null for CHP ("
                        + chp
                        + "): TableEntry hasn't been removed");
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return entry.getPlugIn();
            } // end if

        } // end for

        // Didn't found plugIn if get to here
        m_fac.getTrace().traceCTIString(
            2,
            this,
            "Couldn't find non-USE TableEntry with plugIn!=null for CHP (" + chp + ")");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return null;
    } // end getPlugIn(...)

    //----------------------------------------------------------------------------
    //  This method sets the unsolicited event for the first LookUpTable entry matching
    // the CHP that holds a plugIn.
    //----------------------------------------------------------------------------
    synchronized int setUSE(int chp, int eventOriginator)
    {
        // Unlike getPlugIn, this matches waiting and non-waiting entries alike. So it updates
        // whichever entry with a plugin for this CHP comes first. It returns 0 or -1, not the 0 or
        // 1 used by the insert methods.
        String mName = "setUSE";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp) && (entry.getPlugIn() != null))
            {
                // found table entry with matching CHP
                entry.setUnsolicitedEvent(eventOriginator);
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found TableEntry with plugIn!=null for CHP (" + chp + "): TableEntry hasn't been removed");
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return 0;
            } // end if

        } // end for

        // Didn't find table entry if get to here
        m_fac.getTrace().traceCTIString(2, this, "Couldn't find TableEntry with plugIn!=null for CHP (" + chp + ")");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return -1;
    } // end setUSE(...)

    //----------------------------------------------------------------------------
    //  This method overwrites the Return Object in the existing table entry 
    //   matching the CHP passed in
    //----------------------------------------------------------------------------
    synchronized int setReturnObj(int chp, CTICiscoReturn returnObj)
    {
        // Matches the same way as setUSE: the first entry with a plugin for the CHP, waiting or
        // not. A null returnObj is stored as given, and getReturnObj then reports it the same way
        // as a missing entry.
        String mName = "setReturnObj";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp) && (entry.getPlugIn() != null))
            {
                // found table entry with matching CHP
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found TableEntry with plugIn!=null for CHP (" + chp + "): TableEntry hasn't been removed");
                entry.setReturnObj(returnObj);
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return 0;
            } // end if

        } // end for

        // Didn't replaced returnObj if get to here
        m_fac.getTrace().traceCTIString(
            2,
            this,
            "Couldn't find TableEntry with plugIn!=null for CHP (" + chp + ")");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return -1;
    } // end setReturnObj(...)

    //----------------------------------------------------------------------------
    //  This method returns the plugIn of the USE table entry for the CHP passed in,
    //   without removing the entry
    //----------------------------------------------------------------------------
    synchronized CTICiscoPlugIn checkForUSEandReturnPlugin(int chp)
    {
        // Requires the waiting flag and a plugin but not an event. So this tells whether a plugin
        // is waiting, not whether an event has arrived.
        String mName = "checkForUSEandReturnPlugin";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp) && (entry.getWaitingForUSE()) && (entry.getPlugIn() != null))
            {
                // found table entry with matching CHP
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found USE TableEntry for CHP (" + chp + "): TableEntry hasn't been removed");
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return entry.getPlugIn();
            } // end if

        } // end for

        // Didn't find USE plugIn if get to here
        m_fac.getTrace().traceCTIString(2, this, "Couldn't find USE TableEntry for CHP (" + chp + ")");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return null;
    } // end checkForUSEandReturnPlugin(...)

    //----------------------------------------------------------------------------
    //  This method looks for a USE table entry for the CHP passed in that holds an
    // unsolicited event, removes that entry and throws the event as a
    // CTICiscoUnsolicitedMessageException.  Returns 0 if there is none.
    //----------------------------------------------------------------------------
    synchronized int getAndRemoveUnsolicitedEvent(int chp) throws CTICiscoUnsolicitedMessageException
    {
        // Only the first matching waiting entry is taken. Other entries for the same CHP stay in
        // the list for later calls.
        String mName = "getAndRemoveUnsolicitedEvent";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp)
                && (entry.getWaitingForUSE())
                && (entry.getUnsolicitedEvent() != -1))
            {
                // found table entry with matching CHP
                m_waitingPlugInList.remove(i);
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found TableEntry at index "
                        + i
                        + ". Removed TableEntry. About to throw CTICiscoUnsolicitedMessageException");
                dumpList();
                // The exit trace is written before the throw so entry and exit traces stay paired.
                m_fac.getTrace().traceCTIExit(2, this, mName);
                // The event reaches the caller only through this exception, never as a return
                // value. A return of 0 always means no match.
                throw new CTICiscoUnsolicitedMessageException(entry.getUnsolicitedEvent());
            } // end if

        } // end for

        // Didn't found USE if get to here
        m_fac.getTrace().traceCTIString(
            5,
            this,
            "No USE TableEntry with CHP (" + chp + "): i.e. no Unsolicited Event waiting");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return 0;
    } // end getAndRemoveUnsolicitedEvent(...)

    //----------------------------------------------------------------------------
    //  This method removes the first USE table entry for the CHP passed in
    //----------------------------------------------------------------------------
    synchronized int removeUSETableEntry(int chp)
    {
        // Only the first waiting entry for the CHP is removed. The loop returns right after the
        // removal, so the shifted indices are never read.
        String mName = "removeUSETableEntry";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp) && ((entry.getWaitingForUSE())))
            {
                // found table entry with matching CHP
                m_waitingPlugInList.remove(i);
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found TableEntry at index ("
                        + i
                        + "): TableEntry has been removed");
                dumpList();
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return 0;
            } // end if

        } // end for

        // table entry not found if get to here
        m_fac.getTrace().traceCTIString(
            2,
            this,
            "Couldn't find USE TableEntry for CHP (" + chp + ")");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return -1;
    } // end removeUSETableEntry(...)

    //----------------------------------------------------------------------------
    //  This method removes the first non-USE table entry for the CHP passed in
    //----------------------------------------------------------------------------
    synchronized int removeTableEntry(int chp)
    {
        // Matches non-waiting entries that hold a plugin. Only the
        // first match is removed, and the loop returns at once after the removal.
        String mName = "removeTableEntry";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp) && (entry.getPlugIn() != null) && (!entry.getWaitingForUSE()))
            {
                // found table entry with matching CHP
                m_waitingPlugInList.remove(i);
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found TableEntry at index ("
                        + i
                        + "): TableEntry has been removed");
                dumpList();
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return 0;
            } // end if

        } // end for

        // table entry not found if get to here
        m_fac.getTrace().traceCTIString(
            2,
            this,
            "Couldn't find non-USE TableEntry for CHP (" + chp + ")");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return -1;
    } // end removeTableEntry(...)

    //----------------------------------------------------------------------------
    //  This method looks for existing table entry matching the CHP passed in 
    //  and returns the Return Object
    //----------------------------------------------------------------------------
    synchronized CTICiscoReturn getReturnObj(int chp)
    {
        // null means either no non-waiting entry exists for the CHP, or the matching entry's
        // return object is null. A caller cannot tell these apart.
        String mName = "getReturnObj";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp) && (!entry.getWaitingForUSE()))
            {
                // found table entry with matching CHP
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found TableEntry for CHP ("
                        + chp
                        + "): TableEntry hasn't been removed");
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return entry.getReturnObj();
            } // end if

        } // end for

        // return object not found if get to here
        m_fac.getTrace().traceCTIString(
            2,
            this,
            "Couldn't find non-USE TableEntry for CHP (" + chp + ")");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return null;
    } // end getReturnObj(...)

    //----------------------------------------------------------------------------
    //  This method looks for existing table entry matching the CHP passed in 
    //  and returns the Request Name
    //----------------------------------------------------------------------------
    synchronized String getRequestName(int chp)
    {
        // Returns an empty string, not null, when nothing matches. A null stored by insertPlugIn
        // is still returned as null.
        String mName = "getRequestName";
        m_fac.getTrace().traceCTIEntry(2, this, mName);

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Read lookup table
            CTICiscoTableEntry entry = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            if ((entry.getCHP() == chp) && (!entry.getWaitingForUSE()))
            {
                // found table entry with matching CHP
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "Found TableEntry for CHP ("
                        + chp
                        + "): TableEntry hasn't been removed");
                m_fac.getTrace().traceCTIExit(2, this, mName);
                return entry.getRequestName();
            } // end if

        } // end for

        // request name not found if get to here
        m_fac.getTrace().traceCTIString(
            2,
            this,
            "Couldn't find non-USE TableEntry for CHP (" + chp + ")");
        m_fac.getTrace().traceCTIExit(2, this, mName);
        return "";
    } // end getRequestName(...)

    //----------------------------------------------------------------------------
    //  This method dumps list to trace file for debugging purposes
    //----------------------------------------------------------------------------
    synchronized void dumpList()
    {
        // Called from inside the other synchronized methods. Java monitors are reentrant, so this
        // does not block, and the listing reflects the table as it is at that moment.
        m_fac.getTrace().traceCTIString(
            2,
            this,
            "dumpList Table size = " + m_waitingPlugInList.size());

        for (int i = 0; i < m_waitingPlugInList.size(); i++)
        {
            // Get next table entry
            CTICiscoTableEntry ev = (CTICiscoTableEntry) m_waitingPlugInList.get(i);
            m_fac.getTrace().traceCTIString(
                2,
                this,
                "dumpList: Entry ["
                    + i
                    + "] CHP="
                    + ev.getCHP()
                    + " USE flag="
                    + ev.getWaitingForUSE()
                    + " Request Name="
                    + ev.getRequestName()
                    + " Plugin="
                    + ev.getPlugIn()
                    + " ReturnObj="
                    + ev.getReturnObj());
        } // end for

    } // end dumpList()

    //----------------------------------------------------------------------------
    //  This method removes all table entries for the CHP passed in
    //----------------------------------------------------------------------------
    synchronized void clearUpOldEvents(int chp)
    {
        String mName = "clearUpOldEvents";
        m_fac.getTrace().traceCTIEntry(2, this, mName);
        // Dumped before and after the removal so the trace shows exactly which entries were
        // cleared.
        dumpList();

        // The size is cached, so it has to be lowered by hand on each removal. For entries with
        // CHPs [5,5,7] and chp 5, the first 5 is removed (size 2, i back to 0), then the second 5
        // is removed (size 1), and the 7 is kept.
        int m_waitingPlugInListSize = m_waitingPlugInList.size();
        for (int i = 0; i < m_waitingPlugInListSize; i++)
        {

            // Get next table entry
            CTICiscoTableEntry ev = (CTICiscoTableEntry) m_waitingPlugInList.get(i);

            // If matches CHP then remove
            if (ev.getCHP() == chp)
            {
                m_fac.getTrace().traceCTIString(
                    2,
                    this,
                    "About to clear up old Table Entry for CHP ("
                        + chp
                        + ")");
                // Both the bound and i are lowered here. Without i-- the entry that slides into
                // slot i would be skipped, and without the bound change get(i) would run past the
                // end of the list.
                m_waitingPlugInList.remove(i);
                // the following entries moved down by one
                m_waitingPlugInListSize--;
                i--;
            } // end if

        } // end for

        dumpList();
        m_fac.getTrace().traceCTIExit(2, this, mName);
    } // end clearUpOldEvents(...)

} // end class CTICiscoLookUpTable
