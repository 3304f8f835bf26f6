package com.ibm.telephony.beans.directtalk;

/**
 * This class defines a java <code>Exception</code>, that is thrown 
 * when attempting to add duplicate data.
 * <p>An instance of this class is usually constructed with an object, 
 * duplicate - which is the duplicate object that is being indicated.</p>
 */
public class DuplicateException extends RuntimeException 
{
	public static final String sccsid   = "@(#) com/ibm/telephony/beans/directtalk/DuplicateException.java, Beans, Park, updtIY51179 SID=1.7 modified 98/08/05 11:46:58 extracted 04/01/14 20:02:44";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

		// The object being indicated as a duplicate
		private Object duplicate = null;


    /**
     * Constructs an <code>DuplicateException</code> with no specified
     * detail message.<p>
     */

    public DuplicateException()
	{
		// nothing
	}

    /**
     * Constructs an <code>DuplicateException</code> with the
     * specified detail message.
     *
     * @param s the detail message
     */

    public DuplicateException(String s)
	{
		// As a RuntimeException this need not be declared or caught by methods that add data.
		super(s);
	}

		/**
		 * Constructs an <code>DuplicateException</code> with a reference to the duplicate.
		 */
		public DuplicateException(Object duplicate)
		{
			// No detail message is given here, so only the duplicate reference is kept.
			super();
			this.duplicate = duplicate;
		}

		/**
		 * Constructs an <code>DuplicateException</code> with the
		 * specified detail message and a reference to the duplicate. 
		 */
		public DuplicateException(String s, Object duplicate)
		{
			super(s);
			this.duplicate = duplicate;
		}

		/**
		 *	Gets the object reference that is the duplicate causing the exception
		 * @return Object
		 */
		public Object getDuplicate()
		{
			// Null when the exception was built by the no-argument or the message-only
			// constructor, since neither sets the duplicate.
			return duplicate;
		}
}
