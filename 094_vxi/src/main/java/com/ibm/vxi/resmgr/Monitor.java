/*
 * Collects runtime counts for queued fetches and fetcher threads and publishes them through the
 * monitor Registry as rows of strings. Each static update method first calls isEnabled, which
 * returns false while the Registry is disabled and otherwise creates the single Monitor on first
 * use; its constructor registers the shared Stats object. Events then go to the matching upd
 * overload, which bumps Stats counters and registers, updates or unregisters a per-fetch FetchInfo
 * or per-thread FetcherInfo. Those objects only record the latest event number and its time, and
 * getData turns them into display strings when read.
 */
package com.ibm.vxi.resmgr;

import com.ibm.vxi.monitor.Constants;
import com.ibm.vxi.monitor.HtmlHelper;
import com.ibm.vxi.monitor.MonitoredImpl;
import com.ibm.vxi.monitor.Registry;

import java.util.Vector;

public class Monitor implements Constants {

	// Singleton
	private static Monitor singleton = null;

	// Debug
	private static final boolean DEBUG = false;

	// HTML headers
	private static final String[] STATS_HEADER = { "Queued",
		"Finished",
		"Timed Out",
		"Error",
		"Threads Created",
		"Threads Destroyed",
		"Threads current",
		"Threads peak"
	};

	private static final String[] FETCHINFO_HEADER = { "RM",
		"FetchProperties",
		"State",
		"Update Elapsed Time",
		"Info"
	};

	private static final String[] FETCHERINFO_HEADER = { "RM",
		"Name",
		"State",
		"Update Elapsed Time",
		"FetchProperties"
	};

	// Internal
	private Vector rmList = new Vector(2);
	/**
	 * Shared by both synchronized upd overloads; its counters are only ever incremented.
	 */
	private Stats stats = new Stats();

	//---------------------------------------------------------------------
	// Event entry points

	static final void update(int evt, ResourceManager rm) {
		if (Monitor.isEnabled())
			singleton.upd(evt, rm);
	}

	static final void update(int evt, ResourceManager rm,
							Fetcher fetcher, FetchProperties props) {
		if (Monitor.isEnabled())
			singleton.upd(evt, rm, fetcher, props);
	}

	static final void update(int evt, ResourceManager rm, FetchProperties props) {
		if (Monitor.isEnabled())
			singleton.upd(evt, rm, props);
	}

	//---------------------------------------------------------------------
	// Internals
	static Class monitorClass;

	private static final boolean isEnabled() {
		if (Registry.isEnabled() == false) {
			return false;
		}

		// Init singleton
		if (singleton == null) {
			Class ccls;
			// The Class object is loaded by name once and cached in monitorClass so later calls
			// skip the lookup.
			if (monitorClass == null) {
				ccls = Monitor.classForName("com.ibm.vxi.resmgr.Monitor");
				monitorClass = ccls;
			}
		else
				ccls = monitorClass;
			// Locking on the class and checking for null again inside means two threads that both
			// saw null still create only one Monitor.
			synchronized(ccls) {
				if (singleton == null) {
					singleton = new Monitor();
				}
			}
		}

		return true;
	}

	Monitor() {
		Registry.register(3, null, stats);
	}

	protected void finalize()
	throws Throwable {
		Registry.unregister(3, null);
		super.finalize();
	}

	final void upd(int evt, ResourceManager rm) {
		switch(evt) {
			case 5:
				rmList.add(rm);
				break;
			case 6:
				rmList.remove(rm);
				break;
		}
	}

	final synchronized void upd(int evt, ResourceManager rm, Thread thrd, FetchProperties fp) {
		FetcherInfo fi = null;;
		switch(evt) {
			case 7:
				Registry.register(4, thrd, new FetcherInfo(rm, thrd));
				stats.fetcherStarted++;
				// Active threads are started minus finished, e.g. 5 started and 2 finished gives
				// 3, which replaces the peak only if it is larger.
				long _active = stats.fetcherStarted - stats.fetcherFinished;
				if (_active > stats.fetcherPeak) {
					stats.fetcherPeak = _active;
				}
				break;
			case 8:
				fi = (FetcherInfo)Registry.find(4, thrd);
				fi.update(evt, null);
				break;
			case 9:
				fi = (FetcherInfo)Registry.find(4, thrd);
				fi.update(evt, fp);
				break;
			case 10:
				// unregister hands back the removed FetcherInfo, which is then marked with state 0
				// and has its fetch hash cleared.
				fi = (FetcherInfo)Registry.unregister(4, thrd);
				stats.fetcherFinished++;
				fi.update(0, null);
				break;
		}
	}

	final synchronized void upd(int evt, ResourceManager rm, FetchProperties fetchProps) {
		FetchInfo fi = null;;
		switch(evt) {
			case 11:
				stats.fetchQueued++;
				// The FetchProperties object itself is the key, so events 12 to 15 find the same
				// FetchInfo; events 13, 14 and 15 each remove it and raise exactly one counter.
				Registry.register(5, fetchProps,
							new FetchInfo(rm, fetchProps));
				break;
			case 12:
				fi = (FetchInfo)Registry.find(5, fetchProps);
				fi.update(evt, fetchProps);
				break;
			case 13:
				stats.fetchTimedout++;
				fi = (FetchInfo)Registry.unregister(5, fetchProps);
				fi.update(evt, null);
				break;
			case 14:
				stats.fetchFinished++;
				fi = (FetchInfo)Registry.unregister(5, fetchProps);
				fi.update(evt, null);
				break;
			case 15:
				stats.fetchError++;
				fi = (FetchInfo)Registry.unregister(5, fetchProps);
				fi.update(evt, null);
				break;
		}
	}

	static Class classForName(String clsName) {
		Class cls = null;
		try {
			cls = Class.forName(clsName);
		}
		catch(ClassNotFoundException cnfe) {
			// Turns the checked exception into an Error so callers need no throws clause.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return cls;
	}

	//---------------------------------------------------------------------
	// Monitored Objects

	final class FetchInfo
	extends MonitoredImpl {
		int state;
		long update;
		final String[] DAT = new String[5];

		FetchInfo(ResourceManager rm, FetchProperties fetchProps) {
			state = 11;
			update = System.currentTimeMillis();
			DAT[0] = String.valueOf(rm.hashCode());
			DAT[1] = String.valueOf(fetchProps.hashCode());
			DAT[4] = fetchProps.toString();
			// Text from "(uri=" onward is kept only when it is found after position 0, then cut to
			// 100 characters; a 250-character string with "(uri=" at 40 keeps characters 40 to
			// 139.
			int p = DAT[4].indexOf("(uri=");
			if (p > 0)
				DAT[4] = DAT[4].substring(p);
			if (DAT[4].length() > 100)
				DAT[4] = DAT[4].substring(0, 100);
			update = System.currentTimeMillis();
		}

		final void update(int evt, FetchProperties props) {
			state = evt;
			update = System.currentTimeMillis();
		}

		public final String[] getHeader() {
			return FETCHINFO_HEADER;
		}

		public final String[] getData() {
			// DAT is reused, so every call returns the same array with the state and elapsed-time
			// columns refreshed.
			DAT[2] = STR[state];
			StringBuffer sbuf = new StringBuffer();
			HtmlHelper.getTimeDiff(update, sbuf);
			DAT[3] = sbuf.toString();
			return DAT;
		}
	}

	final class FetcherInfo
	extends MonitoredImpl {
		int state;
		long update;
		final String[] DAT = new String[5];
		String fp = null;

		FetcherInfo(ResourceManager rm, Thread thrd) {
			state = 7;
			update = System.currentTimeMillis();
			DAT[0] = String.valueOf(rm.hashCode());
			DAT[1] = thrd.getName();
		}

		final void update(int evt, FetchProperties props) {
			state = evt;
			update = System.currentTimeMillis();
			// Only the hash string is kept; event 8 and the final unregister pass null, which
			// getData shows as n/a.
			fp = (props != null) ? String.valueOf(props.hashCode()) : null;
		}

		public final String[] getHeader() {
			return FETCHERINFO_HEADER;
		}

		public final String[] getData() {
			DAT[2] = STR[state];
			StringBuffer sbuf = new StringBuffer();
			HtmlHelper.getTimeDiff(update, sbuf);
			DAT[3] = sbuf.toString();
			DAT[4] = (fp != null) ? fp : "n/a";
			return DAT;
		}
	}

	final class Stats
	extends MonitoredImpl {
		long fetchQueued = 0;
		long fetchFinished = 0;
		long fetchTimedout = 0;
		long fetchError = 0;
		long fetcherStarted = 0;
		long fetcherFinished = 0;
		long fetcherPeak = 0;

		final String[] DAT = new String[8];

		public final String[] getHeader() {
			return STATS_HEADER;
		}

		public final String[] getData() {
			DAT[0] = String.valueOf(fetchQueued);
			DAT[1] = String.valueOf(fetchFinished);
			DAT[2] = String.valueOf(fetchTimedout);
			DAT[3] = String.valueOf(fetchError);
			DAT[4] = String.valueOf(fetcherStarted);
			DAT[5] = String.valueOf(fetcherFinished);
			// The current thread count is derived on each read instead of being stored.
			DAT[6] = String.valueOf(fetcherStarted - fetcherFinished);
			DAT[7] = String.valueOf(fetcherPeak);
			return DAT;
		}
	}
}
