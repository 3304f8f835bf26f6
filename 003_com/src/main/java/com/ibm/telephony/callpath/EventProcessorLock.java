package com.ibm.telephony.callpath;

/**
 * A non-reentrant lock: a second lock() blocks, even from the same thread, until unLock().
 */
class  EventProcessorLock
{

	public static final String copyright =
		"(c) Copyright Example Vendor 1998.";
	
	private boolean locked = false;

	synchronized void lock()
	{
		boolean waitLoop = true;

		if(locked)
		{
			// Interrupts are ignored; each wakeup checks locked again before taking the
			// lock.
			while (waitLoop == true)
			try
			{
         	wait();
          waitLoop = locked;
        }
			catch (InterruptedException e1){
			// Ignore InterruptedExceptions
			}
		}

		locked = true;
	}

	synchronized void unLock()
	{
		locked = false;
		// Wakes only one waiting thread.
		this.notify();
	}
}
