/*
 * Holds eleven flags saying which actions a connection item supports, each starting true so every
 * action reads as available until cleared. Public is-getters report each flag, and the protected
 * setters let code in this package or a subclass turn flags off or back on. Because the class is
 * Serializable, the current flag values travel with a serialized instance.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.ucm.accessresources.ARConnectionItemCapabilities;

import java.io.Serializable;

public class CPARCICapabilities implements ARConnectionItemCapabilities, Serializable 
{
	/**
	 * Fields have package access, so classes in this package can also write them directly, not
	 * only through the setters.
	 */
	boolean startwork = true;
	boolean conference = true;
	boolean consult = true;
	boolean disconnect = true;
	boolean suspend = true;
	boolean pushContact = true;
	boolean blindTransfer = true;
	boolean blindConference = true;
	boolean cancelconsult = true;
	boolean transfer = true;
	boolean resume = true;

public boolean isBlindConference()
{
	return	blindConference;
}

public boolean isBlindTransfer()
{
	return	blindTransfer;
}

public boolean isCancelConsult()
{
	return	cancelconsult;
}

public boolean isConference()
{
	return	conference;
}

public boolean isConsult()
{
	return	consult;
}

public boolean isDisconnect()
{
	return	disconnect;
}

public boolean isPushContact()
{
	return	pushContact;
}

public boolean isResume()
{
	return	resume;
}

public boolean isStartWork()
{
	return	startwork;
}

public boolean isSuspend()
{
	return	suspend;
}

public boolean isTransfer()
{
	return	transfer;
}

/**
 * Setters are protected, so application code holding the object through its interface can read
 * flags but not change them.
 */
protected void setBlindConference(boolean value)
{
	blindConference = value;
}

protected void setBlindTransfer(boolean value)
{
	blindTransfer = value;
}

protected void setCancelConsult(boolean value)
{
	cancelconsult = value;
}

protected void setConference(boolean value)
{
	conference = value;
}

protected void setConsult(boolean value)
{
	consult = value;
}

protected void setDisconnect(boolean value)
{
	disconnect = value;
}

protected void setPushContact(boolean value)
{
	pushContact = value;
}

protected void setResume(boolean value)
{
	resume = value;
}

protected void setStartWork(boolean value)
{
	startwork = value;
}

protected void setSuspend(boolean value)
{
	suspend = value;
}

protected void setTransfer(boolean value)
{
	transfer = value;
}
}
