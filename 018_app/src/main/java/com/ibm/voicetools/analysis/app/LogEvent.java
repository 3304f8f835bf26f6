package com.ibm.voicetools.analysis.app;

import java.util.Vector;

/*
 * A generic class for all complex events in the log file.
 */
public class LogEvent implements Comparable  {
   
		public static final int RECO_EVENT = 1;
    	public static final int VISIT_EVENT = 2;
    
    	public Vector lines;

		public int type = -1; // the type of the event (RECO, DIGIT, etc.)
    	public int subtype = -1; // the subtype of the event
    	public String channel = null; // the channel the event is associated with
    	public String portAtServer = null; 
    	public String session = null;
    	public long time = 0; // the offset time
    	public long duration = 0; // the duration of time associated with the event
    	
    	public boolean finished; // this is a flag used on events in progress in the LogManager
    
    	LogEvent() {
    		finished = false;
    		lines = new Vector();
    	}
    	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		if (o instanceof LogEvent) {
			LogEvent le = (LogEvent) o;
			if (le.time == this.time)
				return le.channel.compareTo( this.channel );
			return (le.time < this.time) ? -1:1;
		}
		// Comparing with any other type throws ClassCastException, as Comparable expects.
		throw new ClassCastException();
	} 
}
