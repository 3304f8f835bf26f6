/*
 * Tracks which text-to-speech and recognition engine ids are currently active and which are
 * assigned, stamping each change with the wall-clock time and keeping running minimum and maximum
 * counts. Each setter updates one Vector of ids, records the time in the matching Hashtable, then
 * calls checkMinMax so the extremes cover the count after every change. reset clears the
 * timestamps and the extremes but keeps the current id lists, so the extremes restart from the
 * present counts. Heap figures come from the JVM Runtime. CPU usage, garbage-collection data,
 * reports and halting are left to subclasses.
 */
package com.ibm.telephony.directtalk;

import java.util.Hashtable;
import java.util.Vector;

public abstract class SystemMonitor {

	public SystemMonitor() {
		super();

		// Initialise internal members.
		ttsAssignedTimes = new Hashtable();
		ttsFreedTimes = new Hashtable();
		recoActiveTimes = new Hashtable();
		recoInactiveTimes = new Hashtable();
		recoAssignedTimes = new Hashtable();
		recoFreedTimes = new Hashtable();
		maxAssignedTTS = 0;
		maxAssignedReco = 0;
		maxActiveTTS = 0;
		maxActiveReco = 0;
		// Minimums start at Integer.MAX_VALUE so the first checkMinMax call replaces them with a
		// real count. The constructor does not call it, so each min getter returns
		// Integer.MAX_VALUE until a setter or reset runs.
		minAssignedTTS = Integer.MAX_VALUE;
		minAssignedReco = Integer.MAX_VALUE;
		minActiveTTS = Integer.MAX_VALUE;
		minActiveReco = Integer.MAX_VALUE;

		// Initialise Runtime reference
		rt = Runtime.getRuntime();

	}

	public abstract java.lang.String printReport(boolean full);

	/**
	 * The count is the Vector size, which includes repeats: two setTtsActive(3) calls with no
	 * setTtsInActive(3) between them give 2.
	 */
	public int getActiveTTSEngines() {
		return activeTTS.size();
	}

	public int getAssignedTTSEngines() {
		return assignedTTS.size();
	}

	public int getMaxActiveTTSEngines() {
		return maxActiveTTS;
	}

	public int getMaxAssignedTTSEngines() {
		return maxAssignedTTS;
	}

	public int getMinActiveTTSEngines() {
		return minActiveTTS;
	}

	public int getMinAssignedTTSEngines() {
		return minAssignedTTS;
	}

	public int getActiveRecoEngines() {
		return activeReco.size();
	}

	public int getAssignedRecoEngines() {
		return assignedReco.size();
	}

	public int getMaxActiveRecoEngines() {
		return maxActiveReco;
	}

	public int getMaxAssignedRecoEngines() {
		return maxAssignedReco;
	}

	public int getMinActiveRecoEngines() {
		return minActiveReco;
	}

	public int getMinAssignedRecoEngines() {
		return minAssignedReco;
	}

	public void reset() {
		// public Void method which simply "resets" counters and statistics
		ttsActiveTimes.clear();
		ttsAssignedTimes.clear();
		ttsInactiveTimes.clear();
		ttsFreedTimes.clear();
		recoActiveTimes.clear();
		recoAssignedTimes.clear();
		recoInactiveTimes.clear();
		recoFreedTimes.clear();

		maxAssignedTTS = 0;
		maxAssignedReco = 0;
		maxActiveTTS = 0;
		maxActiveReco = 0;
		minAssignedTTS = Integer.MAX_VALUE;
		minAssignedReco = Integer.MAX_VALUE;
		minActiveTTS = Integer.MAX_VALUE;
		minActiveReco = Integer.MAX_VALUE;

		// The id Vectors are not cleared, so this sets every min and max to the current count; for
		// example, 2 active TTS engines give a min and max of 2.
		checkMinMax();

		return;

	}

	public abstract CPUUsage getCPUUsage();

	public long getTotalHeap() {
		return rt.totalMemory();
	}

	public long getUsedHeap() {
		// Total and free are read separately; for example, 64 MB total and 20 MB free give 44 MB
		// used.
		return (rt.totalMemory() - rt.freeMemory());
	}

	public long getFreeHeap() {
		return rt.freeMemory();
	}

	public abstract GCStartInfo[] getGCStartInfo();

	public abstract GCFinishInfo[] getGCFinishInfo();

	public abstract void halt();

	public void setTtsActive(int engineId) {
		activeTTS.add(String.valueOf(engineId));
		// The id is stored as a decimal String in the Vector but as an Integer key here. A later
		// put for the same id replaces the earlier time, so only the latest activation time per
		// engine is kept.
		ttsActiveTimes.put(new Integer(engineId), new Long(System.currentTimeMillis()));
		checkMinMax();
		return;
	}

	public void setTtsInActive(int engineId) {
		// Only the first matching id is removed. If the id is absent, nothing is removed, but the
		// inactive time is still stored and checkMinMax still runs.
		activeTTS.remove(String.valueOf(engineId));
		ttsInactiveTimes.put(new Integer(engineId), new Long(System.currentTimeMillis()));
		checkMinMax();
		return;
	}

	public void setTtsAssigned(int engineId) {
		assignedTTS.add(String.valueOf(engineId));
		ttsAssignedTimes.put(new Integer(engineId), new Long(System.currentTimeMillis()));
		checkMinMax();
		return;
	}

	public void setTtsFreed(int engineId) {
		assignedTTS.remove(String.valueOf(engineId));
		ttsFreedTimes.put(new Integer(engineId), new Long(System.currentTimeMillis()));
		checkMinMax();
		return;
	}

	public void setRecoActive(int engineId) {
		activeReco.add(String.valueOf(engineId));
		recoActiveTimes.put(new Integer(engineId), new Long(System.currentTimeMillis()));
		checkMinMax();
		return;
	}

	public void setRecoInActive(int engineId) {
		activeReco.remove(String.valueOf(engineId));
		recoInactiveTimes.put(new Integer(engineId), new Long(System.currentTimeMillis()));
		checkMinMax();
		return;
	}

	public void setRecoAssigned(int engineId) {
		assignedReco.add(String.valueOf(engineId));
		recoAssignedTimes.put(new Integer(engineId), new Long(System.currentTimeMillis()));
		checkMinMax();
		return;
	}

	public void setRecoFreed(int engineId) {
		assignedReco.remove(String.valueOf(engineId));
		recoFreedTimes.put(new Integer(engineId), new Long(System.currentTimeMillis()));
		checkMinMax();
		return;
	}

	/**
	 * This runs after each add, remove or reset, so the extremes record only the sizes reached
	 * right after those calls.
	 */
	private void checkMinMax() {
		// Utility method to check if any of the max/min values change

		if (activeTTS.size() < minActiveTTS) {
			minActiveTTS = activeTTS.size();
		}
		if (activeTTS.size() > maxActiveTTS) {
			maxActiveTTS = activeTTS.size();
		}
		if (assignedTTS.size() < minAssignedTTS) {
			minAssignedTTS = assignedTTS.size();
		}
		if (assignedTTS.size() > maxAssignedTTS) {
			maxAssignedTTS = assignedTTS.size();
		}
		if (activeReco.size() < minActiveReco) {
			minActiveReco = activeReco.size();
		}
		if (activeReco.size() > maxActiveReco) {
			maxActiveReco = activeReco.size();
		}
		if (assignedReco.size() < minAssignedReco) {
			minAssignedReco = assignedReco.size();
		}
		if (assignedReco.size() > maxAssignedReco) {
			maxAssignedReco = assignedReco.size();
		}

		return;
	}

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SystemMonitor.java, SystemManagement, Free, updtIY51400 SID=1.2 modified 03/07/17 18:20:19 extracted 04/02/11 22:34:05";
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Local members
	private Vector activeTTS = new Vector();
	private Vector assignedTTS = new Vector();
	private Vector activeReco = new Vector();
	private Vector assignedReco = new Vector();
	/**
	 * Keyed by Integer engine id, each table holds the millisecond time of that engine's last
	 * matching transition.
	 */
	private Hashtable ttsActiveTimes = new Hashtable();
	private Hashtable ttsAssignedTimes;
	private Hashtable ttsInactiveTimes = new Hashtable();
	private Hashtable ttsFreedTimes;
	private Hashtable recoActiveTimes;
	private Hashtable recoAssignedTimes;
	private Hashtable recoInactiveTimes;
	private Hashtable recoFreedTimes;
	private int maxActiveTTS;
	private int minActiveTTS;
	private int maxAssignedTTS;
	private int minAssignedTTS;
	private int maxActiveReco;
	private int minActiveReco;
	private int maxAssignedReco;
	private int minAssignedReco;
	private Runtime rt;

}
