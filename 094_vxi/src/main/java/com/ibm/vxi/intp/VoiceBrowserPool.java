package com.ibm.vxi.intp;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.util.ArrayList;

/**
 *<p>
 *VoiceBrowserPool is used to manage pool of VoiceBrowser instances.
 *The pool has limited capacity, but can initially be preloaded with 
 *less VoiceBrowser instances.
 *</p>
 */
public final class VoiceBrowserPool
{
	// Maximum number of entries in the pool
	private int capacity;

	// Object used for synchronization of access to lists, counters
	private Object poolLock;

	// List of available (idle) VoiceBrowsers in the pool
	private ArrayList available;

	// List of unavailable (allocated) VoiceBrowsers in the pool
	private ArrayList unavailable;

	// Default factory class to be used for creating browser instances
	private VoiceBrowserImplFactory _fac;

	// Logger implementation
	private Logger logger;

	// Create instance of pool with initial preload of browsers
	// (preloadCount cannot be greater than poolCapacity)
	public VoiceBrowserPool(int poolCapacity, int preloadCount)
		throws IllegalArgumentException
	{
		// Only preload greater than capacity is rejected. A preload of zero or less preloads
		// nothing, and a capacity of zero is accepted.
		if (preloadCount > poolCapacity)
			throw new IllegalArgumentException("Preload value exceeds capacity");

		capacity = poolCapacity;
		poolLock = new Object();
		available = new ArrayList(poolCapacity);
		unavailable = new ArrayList(poolCapacity);
		// This must run before the preload loop, which calls _fac. Passing null installs the
		// default factory.
		setVoiceBrowserImplFactory(null);

		// Preload browsers
		for (int i = 0; i < preloadCount; i++)
			available.add(i, _fac.createBrowser());

		// Get logger
		logger = SystemLogger.getLogger();

		logger.log(96, "VoiceBrowserPool:Browser Pool created:"+this);
	}

	// Get number of entries in the pool
	public int getPoolSize()
	{
		return available.size() + unavailable.size();
	}

	// Get maximum capacity for the pool
	public int getPoolCapacity()
	{
		return capacity;
	}

	// Get number of available entries in the pool
	public int getAvailableCount()
	{
		return available.size();
	}

	// Get number of unavailable entries currently in the pool
	// (number of VoiceBrowsers currently being used)
	public int getUnAvailableCount()
	{
		return unavailable.size();
	}

	// Check if pool has any available entries
	public boolean isAvailable()
	{
		return getAvailableCount() > 0;
	}

	// Get available VoiceBrowser from the pool. Wait for specified amount of millisecs
	// if browser not already available.
	// Throws InterruptedException when waiting thread is interrupted
	public VoiceBrowser getAvailableBrowser(long delay)
		throws InterruptedException
	{
		VoiceBrowser vb = null;

		// The take, the size-versus-capacity check and the add all happen under poolLock, so
		// concurrent callers cannot grow the pool past capacity.
		synchronized (poolLock)
		{
			// First try to get available browser
			vb = _getAvailableBrowser();
			if (vb != null)
				return (vb);

			// Create new entry if pool not full
			if (getPoolSize() < capacity)
			{
				// A new browser goes straight into the unavailable list, so it counts toward the
				// pool size while the caller holds it.
				vb = _fac.createBrowser();
				unavailable.add(vb);

				if (SystemLogger.isEnabled(96))
					logger.log(96, "VoiceBrowserPool::Browser created:" + this);
			}
			else // Wait for available browser
			{
				// A delay below zero waits with no limit, and a delay above zero waits at most
				// that many ms. A delay of zero does not wait and returns null. After one wake-up
				// the browser is taken if one is idle; otherwise null is returned without waiting
				// again.
				if (delay < 0) // wait for any interval (without timeout)
				{
					poolLock.wait();
					vb = _getAvailableBrowser();
				} else if (delay > 0) // wait for specified interval (with timeout)
				{
					poolLock.wait(delay);
					vb = _getAvailableBrowser();
				}
			}
		}
		return (vb);
	}

	// Get available VoiceBrowser without waiting (return null immediately if none is available
	// and the pool is full)
	// Throws InterruptedException when waiting thread is interrupted
	public VoiceBrowser getAvailableBrowser()
		throws InterruptedException
	{
		// A delay of 0 never waits, but it still creates a browser while the pool is below
		// capacity.
		return getAvailableBrowser(0);
	}

	// Put back available VoiceBrowser to the pool
	public void putAvailableBrowser(VoiceBrowser vb)
	{
		synchronized (poolLock)
		{
			// Check if browser currently exists in the pool
			int idx = unavailable.indexOf(vb);
			// A browser already in the pool moves back to the idle list. A browser the pool does
			// not hold is adopted only while there is room; otherwise it is dropped. One notify is
			// enough because one browser became idle.
			if (idx > -1)
			{
				// Move from unavailable to available list
				available.add(unavailable.remove(idx));
				// Notify waiting threads
				poolLock.notify();
			} else if (getPoolSize() < capacity)
			{
				// Expand pool
				available.add(vb);
				// Notify waiting threads
				poolLock.notify();
			}
		}
	}

	// Set the factory used to create browsers (null selects the default factory)
	public void setVoiceBrowserImplFactory(VoiceBrowserImplFactory fac)
	{
		if (fac == null)
			_fac = new VoiceBrowserImplFactory() {
			public VoiceBrowser createBrowser()
			{
				return new VoiceBrowser();
			}
		};
		else
			_fac = fac;
	}

	// String representation of the pool
	public String toString()
	{
		StringBuffer sb = new StringBuffer("[VoiceBrowserPool");
		sb.append(" (poolCapacity=").append(capacity).append(")");
		sb.append(" (poolSize=").append(getPoolSize()).append(")");
		sb.append(" (availableCount=").append(getAvailableCount()).append(")");
		sb.append(" (unavailableCount=").append(getUnAvailableCount()).append(")");
		sb.append("]");

		return sb.toString();
	}

	// Remove all browsers from the pool
	public void clearPool()
	{
		// With both lists empty the pool size is 0, so later calls may create up to capacity new
		// browsers.
		synchronized (poolLock)
		{
			available.clear();
			unavailable.clear();
		}
		logger.log(96, "VoiceBrowserPool::Browser pool cleared");
	}

	// Finalize browser pool (internal resources)
    protected void finalize()
	{
		clearPool();
		available = null;
		unavailable = null;
		poolLock = null;
		logger.log(96, "VoiceBrowserPool::Browser pool finalized");
		logger = null;
	}

	// Get last available VoiceBrowser from available list (and put it to unavailable)
	// Caller must have monitor on poolLock when calling the method
	private VoiceBrowser _getAvailableBrowser()
	{
		VoiceBrowser vb = null;
		try
		{
			// Taking from the end reuses the most recently returned browser first. On an empty
			// list the index is -1, which throws IndexOutOfBoundsException and leaves vb null.
			vb = (VoiceBrowser) available.remove(available.size() - 1);
			unavailable.add(vb);
		}
		catch (IndexOutOfBoundsException e)
		{ // no available VoiceBrowsers at the moment
		}
		return (vb);
	}
}
