package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Vector;

/**
 * Information about an ApplicationGroup.
 */
public class ApplicationGroup extends ConfigurationObject implements Serializable
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ApplicationGroup.java, Configuration, Free, updtIY51400 SID=1.3 modified 98/06/19 15:03:30 extracted 04/02/11 22:31:48";
	// Copyright notices
	public static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

	/**
	 * Construct an ApplicationGroup.
	 * @param name The ApplicationGroup name.
	 */
	public ApplicationGroup(String name)
	{
		super(name);
	}

	private Vector applications = new Vector();

		/**
		 * Gets the applications associated with the ApplicationGroup.
		 * @return The applications associated with the ApplicationGroup.
		 * @see #addApplication
		 * @see #removeApplication
		 */
		public ApplicationInformation[] getApplications()
		{
			// Builds a new array on each call, so changing the returned array does not alter the
			// group. A block, not the method modifier, keeps the stored serialVersionUID.
			synchronized (this)
			{
				ApplicationInformation[] apps = new ApplicationInformation[applications.size()];
				applications.copyInto(apps);
				return apps;
			}
		}

		/**
		 * Adds an application to the ApplicationGroup.
		 * @param newApplication The application to be added.
		 * @see #getApplications
		 * @see #removeApplication
		 */
		synchronized public void addApplication(ApplicationInformation newApplication)
		{
			// Duplicates are not checked; the same application can be added more than once.
			applications.addElement(newApplication);
		}

		/**
		 * Removes an application from the ApplicationGroup.
		 * @param oldApplication The application to be removed.
		 * @see #addApplication
		 * @see #getApplications
		 */
		synchronized public void removeApplication(ApplicationInformation oldApplication)
		{
			// removeElement drops only the first entry equal to the argument, and does nothing if
			// there is none.
			applications.removeElement(oldApplication);
		}
}
