package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Information about an Application.
 */
public class ApplicationInformation extends ConfigurationObject implements Serializable
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ApplicationInformation.java, Configuration, Free, updtIY51400 SID=1.9 modified 00/02/24 12:57:51 extracted 04/02/11 22:31:49";
	// Copyright notices
	public static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

	/**
	 * Fixed serial version, so serialized instances stay readable after recompiling as long as the
	 * fields stay compatible.
	 */
	static final long serialVersionUID = 2342257977790298982L;

	private String className;
	private String defaultHost;
	private String defaultSCR;

		/**
		 * Construct an ApplicationInformation object.
		 */
		public ApplicationInformation(String name, String className)
		{
			super(name);
			this.className = className;
		}

		/**
		 * These fields start null, and their getters return null until set.
		 */
		private RecoDefinitions recoDefinitions = null;
		private TTSDefinitions ttsDefinitions = null;

		private Locale locale = null;

		/**
		 * Stays null until a parameter is set, so getParameters can return null.
		 */
		private Hashtable parameters = null;

		/**
		 * Gets the class name of the Application.
		 * @return The class name of the Application.
		 * @see #setClassName
		 */
		public String getClassName()
		{
			return className;
		}

		/**
		 * Sets the class name of the Application.
		 * @param className The class name of the Application.
		 * @see #getClassName
		 */
		public void setClassName(String className)
		{
			this.className = className;
		}

		/**
		 * Gets the RecoDefinitions object.
		 *
		 * @return The RecoDefinitions object.
		 * @see #setRecoDefinitions
		 */
		public RecoDefinitions getRecoDefinitions()
		{
			return recoDefinitions;
		}

		/**
		 * Sets the RecoDefinitions object.
		 *
		 * @param recoDefinitions The RecoDefinitions object.
		 * @see #getRecoDefinitions
		 */
		public void setRecoDefinitions(RecoDefinitions recoDefinitions)
		{
			this.recoDefinitions = recoDefinitions;
		}

		/**
		 * Gets the TTSDefinitions object.
		 *
		 * @return The TTSDefinitions object.
		 * @see #setTTSDefinitions
		 */
		public TTSDefinitions getTTSDefinitions()
		{
			return ttsDefinitions;
		}

		/**
		 * Sets the TTSDefinitions object.
		 *
		 * @param ttsDefinitions The TTSDefinitions object.
		 * @see #getTTSDefinitions
		 */
		public void setTTSDefinitions(TTSDefinitions ttsDefinitions)
		{
			this.ttsDefinitions = ttsDefinitions;
		}

		/**
		 * Gets the Locale object.
		 *
		 * @return The Locale object.
		 * @see #setLocale
		 */
		public Locale getLocale()
		{
			return locale;
		}

		/**
		 * Sets the Locale object.
		 *
		 * @param locale The Locale object.
		 * @see #getLocale
		 */
		public void setLocale(Locale locale)
		{
			this.locale = locale;
		}

		/**
		 * Gets the parameters (Hashtable) for this Application.
		 *
		 * @return The parameters for this Application.
		 * @see #setParameters
		 */
		public Hashtable getParameters()
		{
			// Returns the stored table itself, not a copy, so the caller's changes alter this
			// object.
			return parameters;
		}

		/**
		 * Sets the parameters (Hashtable)for this Application.
		 *
		 * @param parameters The parameters for this Application.
		 * @see #getParameters
		 */
		public void setParameters(Hashtable parameters)
		{
			// Stores the reference given; passing null makes the next setParameters(key, value)
			// create a fresh table.
			this.parameters = parameters;
		}

		/**
		 * Sets a parameter (Key Value pair) for this Application.
		 *
		 * @param key the Key value for this parameter.
		 * @param value the Value value for this parameter.
		 * @see #getParameters
		 */
		public void setParameters(String key, String value)
		{
			if (parameters == null)
				parameters = new Hashtable();
			// Hashtable rejects a null key or value with NullPointerException; an existing key has
			// its value replaced.
			parameters.put(key,value);
		}

}
