package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * The CTIService  class represents a service configuration definition document.
 *
 */

public class CTIService extends ConfigurationObject implements Serializable, Cloneable {

	public static final String sccsid = "" ;
	public final static String copyright =
	  "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
	  "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
	  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Keep this fixed so that serialized CTIService objects can still be read.
	 */
	static final long serialVersionUID  = 6659166591667107196L;
	
	/**
	 * Creates a new instance of this object with the specified name.
	 *
	 * @param name The name of the object.
	 */
	public CTIService(String name) {
		super(name);
	}

	/**
	 * Names the CTIFactory implementation that CTIPlugInManager loads with Class.forName. It must
	 * be a fully qualified class name.
	 */
	private String className = null ;
	/**
	 * Passed to the factory's initService. Null is treated as "".
	 */
	private String initServiceString = null ;
	/**
	 * Passed to every plug-in's initSession. Null is treated as "".
	 */
	private String initSessionString = null ;



	/**
	 * Gets the Class Name of the Factory implementation.
	 *
	 * @return The name of the factory implementation class.
	 */
	public String getCTIClassName() {
		return className ;
	}

	/**
	 * Sets the Class Name of the Factory implementation.
	 *
	 * @param cn The name of the factory implementation class.
	 */

	public void setCTIClassName(String cn) {
		className = cn ;
	}

	/**
	 * Gets the initialise service definition string.
	 *
	 * @return the string
	 */
	public String getInitServiceString() {
		return initServiceString ;
	}

	/**
	 * Sets the initialise service definition string
	 *
	 * @param ss the string
	 */

	public void setInitServiceString(String ss) {
		initServiceString = ss ;
	}

	/**
	 * Gets the initialise session definition string.
	 *
	 * @return the string
	 */


	public String getInitSessionString() {
		return initSessionString ;
	}

	/**
	 * Sets the initialise session definition string
	 *
	 * @param ss the string
	 */

	public void setInitSessionString(String ss) {
		initSessionString = ss ;
	}

	/**
	 * Returns a copy of the object.
	 *
	 * @return A copy of the object.
	 *
	 * @exception CloneNotSupportedException If cloning is not supported, which should never happen.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Public so that callers can copy the configuration object. The class declares Cloneable.
		return super.clone();
	}
}
