package com.ibm.telephony.directtalk.dtsim.smapi;

/**
 * Synchronous queue class
 */

public class SynchQueue 
{

	public String value;
	private boolean valueSet = false;

	public synchronized String get() 
	{
		// Each wait is at most 5 seconds, then valueSet is checked again. The method returns only
		// once a value has been put.
		while (!valueSet) 
		
			try 
			{
				wait(5000);
			} 
			catch (InterruptedException e) 
			{};
		
		System.out.println("Got: " + value);
		valueSet = false;
		String str = value;
		value = "";
		notifyAll();
		return str;
	}

	/**
	 * @param value1
	 */
	public synchronized void put(String value1) 
	{

		// There is one slot, so put blocks until get has taken the previous value.
		while (valueSet)
			try 
			{
				wait();
			} 
			catch (InterruptedException e) {};
		value = value1;
		valueSet = true;
		System.out.println("Put: " + value);
		notifyAll();
	}

	/**
	 * Ends a wait on this queue: an empty slot gets "", and a slot holding a value other than ""
	 * ends a wait as it is. When the slot already holds a "" that no get has taken, wake blocks,
	 * as put does, until get takes it.
	 */
	public synchronized void wake()
	{
		if (value == null || value.equals(""))
			put("");
	}
}
