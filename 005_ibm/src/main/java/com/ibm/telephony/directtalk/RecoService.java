/*
 * Holds the settings of one speech recognition service: a service name handed to the
 * ConfigurationObject superclass, plus a class name, a reco type and two initialisation strings.
 * The four strings start as null. Each setter stores its argument as given, with no checks, so a
 * getter returns null until its setter has run.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 *                  RecoService class. 
 */

public class RecoService extends ConfigurationObject implements Serializable, Cloneable
{
public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RecoService.java, Configuration, Park, Park_L030305 SID=1.2 modified 99/10/22 10:46:02 extracted 03/03/11 20:32:23";

public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    static final long serialVersionUID = 6659166591667107196L;
    
// Instance Variables
	private String className = null;
	private String recoType = null;
	private String initTechnologyString = null;
	private String initSessionString = null;

    /**
     * Only the name is set here; the other fields must be filled in through the setters.
     */
    public RecoService(String service_name)
	{
    	super(service_name);
    }


	
    public String getClassName()
	{
    	return className;
    }
	
    public void setClassName(String desc)
	{
    	className=desc;
	}

    public String getRecoType ()
	{
    	return recoType;
    }

    public void setRecoType(String desc)
	{
    	recoType=desc;
    }

	public String getInitTechnologyString ()
	{ 	return initTechnologyString;}

	public void setInitTechnologyString(String desc)
	{ 	initTechnologyString=desc; }

	public String getInitSessionString ()
	{ 	return initSessionString; }

	public void setInitSessionString(String desc)
	{	initSessionString=desc; }
	
	/**
     * Creates and returns a copy of this object.
     */

    public Object clone() throws CloneNotSupportedException 
	{
    	// Relies on the superclass clone; this class adds no copying of its own.
    	return super.clone();
    }

}
