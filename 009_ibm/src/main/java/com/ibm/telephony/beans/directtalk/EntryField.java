package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.media.MediaType;

import java.io.Serializable;

/**
* An <code>EntryField</code> bean is used to play a message and then collect keys entered by the caller.
* 
* <P><b>Latching Parameters</b></p>
*
* <p>The latching parameters for an <code>EntryField</code> bean consist of the following.</p>
*
* <ul>
*		<li>message (<code>com.ibm.telephony.beans.media.MediaType</code>) - the message description to play to the user prior to entering keys.</li>
*		<li>maximumKeys (integer) - the maximum number of keys that can be entered.</li>
*		<li>delimiterKeys (<code>KeyString</code>) - the termination keys, or delimiters to be used with <code>EntryField </code>.</li>
*	</ul>
*
* <p>The key that ended the input is available through the <code>terminationKey</code> property.</p>
* 
* @see com.ibm.telephony.beans.media.MediaType
* @see com.ibm.telephony.beans.directtalk.KeyString
*/
public class EntryField extends VoiceAppTimeout implements Serializable
{
	public static final String sccsid   = "@(#) com/ibm/telephony/beans/directtalk/EntryField.java, Beans, Park, updtIY51179 SID=1.33 modified 01/10/24 14:42:52 extracted 04/01/14 20:02:44";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


		// latched properties
		// ---> the media message
		private MediaType message = null;
		// ---> the maximum number of keys
		private int maximumKeys = -1;
		// ---> the delimiter keys
		private com.ibm.telephony.beans.directtalk.KeyString delimiterKeys = new com.ibm.telephony.beans.directtalk.KeyString("#");


/**
 * The latched properties are copied into the superclass fields before super.actionInternal runs,
 * because that logic reads media, delimiterKeys and maximumKeys. Moving the copies after the call
 * would make it use the previous action's values. The resulting connection item is set before
 * createAndFireEvent, so it is in place when the completion event is created.
 */
protected void actionInternal()
{
		// Fire ActionStatusEvent to indicate doing
		ActionStatusEvent ase = new ActionStatusEvent(this, connectionToUse);
		// Doing is raised before any message is played or any key is collected.
		fireDoing(ase);
		
		// Pass the message property to the superclass' media property
		media = message;
		// Pass delimiter keys to super's foward action logic
		super.delimiterKeys = delimiterKeys;
		// Pass maximum keys to super's foward action logic
		super.maximumKeys = maximumKeys;
		// Invoke super's forward action logic
		super.actionInternal();
		// Set the resultingActivity
		setResultingConnectionItem( connectionToUse );
		
		// Create the Done Event and Generate where neccessary
		createAndFireEvent();

}


		/**
		 * An accessor method for getting a KeyString bean property.
		 * @return a KeyString object that represents the exit keys.
		 */
		public KeyString getDelimiterKeys()
		{
			// Returns the bean's own KeyString instance, "#" unless set otherwise, rather than a
			// copy.
			return delimiterKeys;
		}

	/**
	 * An accessor method for getting an int property.
	 * @return the maximum number of keys that can be pressed
	 */
	public int getMaximumKeys()
	{
		return maximumKeys;
	}

	/**
	 * An accessor method for getting a MediaType bean property.
	 * @return a MediaType object that represents the message played before input.
	 */
	public MediaType getMessage()
	{
		return message;
	}


	/**
	 * An accessor method for getting a Character bean property.
	 * @return the key that caused termination.
	 */
	public Character getTerminationKey()
	{
		// terminationKey is inherited and filled in by the superclass input logic, so it reflects
		// the last completed action.
		return terminationKey;
	}

  /**
   * An accessor method for setting the bean property.
   * @param dk the data for this property
   */
		public void setDelimiterKeys(com.ibm.telephony.beans.directtalk.KeyString dk)
		{
			// No null check here; whatever is stored is handed to the superclass on the next
			// action.
			this.delimiterKeys = dk;
		}

	/**
	 * Sets the maximum key set or range for the EntryField.
	 * @param maximumKeys an integer specifying the maximum number of keys pressed
	 * @exception IllegalArgumentException if the value is below -1 or above 32767
	 */
	public void setMaximumKeys(int maximumKeys)
	{
		// Accepted range is -1 to Short.MAX_VALUE inclusive. For example -1, 0 and 32767 are
		// stored, while -2 or 32768 throw and leave the old value.
		if (maximumKeys >= -1 && maximumKeys <= Short.MAX_VALUE)
			this.maximumKeys = maximumKeys;
	  else
			throw new IllegalArgumentException( getClass().getName() + " maximumKeys " + maximumKeys );
	}

  /**
   * An accessor method for setting the bean property.
   * @param message - MediaType object that represents the message to be given for this input.
   */
	public void setMessage(MediaType message)
	{
		this.message = message;
	}
}
