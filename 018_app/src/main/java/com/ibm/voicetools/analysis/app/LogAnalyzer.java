/*
 * Runs log parsing as an Eclipse progress-monitored operation and also serves as the LogUI through
 * which LogManager reports progress and looks up strings. Callers set a source list with setSource
 * and optionally a filter, then run it; run hands itself and the filter to the LogManager, calls
 * start, feeds each enabled source to the matching add method and ends with finish. Results and
 * error messages accumulate in the public LogManager, which clear resets.
 */
package com.ibm.voicetools.analysis.app;

import com.ibm.voicetools.analysis.app.editors.LogEditor;

import java.io.FileNotFoundException;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class LogAnalyzer implements IRunnableWithProgress, LogUI  {

    public LogManager lm = null;
    private Vector logQueue = null;
    private LogFilter filter = null;
    private IProgressMonitor mon = null;
    
    public LogAnalyzer() {
        lm = new LogManager();
        logQueue = null;
    }
    
    public String getResourceString( String key ) {
    		return LogEditor.getResourceString(key);
	}
    
    
    /**
     * LogUI.UNKNOWN is translated to the monitor's own constant; without a monitor all progress
     * calls do nothing and isCanceled reports false.
     */
    public void beginTask(String s, int i) {
    		int i2 = i;
    		if (i2 == LogUI.UNKNOWN) i2 = IProgressMonitor.UNKNOWN;
    		if (mon != null) {
    			mon.beginTask(s,i2);
    		}
    }

    public boolean isCanceled() {
    		if (mon != null)
    			return mon.isCanceled() ;
    		return false;
    }
    
    
    public void worked( int i ) {
    		if (mon != null)
    			mon.worked(i);
    }
    
    
    // reset the runnable class to an initial state
    public void clear() {
        // Drops the source list and resets the manager; the filter is kept.
        logQueue = null;
        lm.clear();
    }
    
    // set the source of the data
    public void setSource( Vector ll  ) {
        logQueue = ll;
    }
    
    //set the log filter for analysis
    public void setFilter( LogFilter filter ) {
        this.filter = filter;
    }
    
    //run the log analyzer (in the context of the passed monitor)
    public void run( IProgressMonitor monitor ) throws InterruptedException {
        mon = monitor;
        lm.setUI( this );
        lm.setFilter( filter );
    
        try {
            lm.start();
            // logQueue must have been set; a null list throws here, and the exception leaves run
            // unchanged as a RuntimeException.
            for (int i=0;i<logQueue.size(); i++) {
                LogSource s = (LogSource) logQueue.get(i);
                // ignore disabled entries.
                if (s.enabled) {
                    // create a new scope in the monitor to recurse into the log manager
                    this.beginTask( getResourceString( "logAnalyzer.progressbar.parsing1" ) + s.name + 
                            getResourceString( "logAnalyzer.progressbar.parsing2" ), LogUI.UNKNOWN );
                    // A source kind matching none of the three constants is skipped without any
                    // error.
                    if (s.source == LogSource.SOURCE_FILE) {
                        try {
                            lm.addFile( s );
                        } catch (FileNotFoundException e) {
                            // A missing file becomes an error message and the remaining sources
                            // are still read.
                            lm.errors.add( s.displayLocation + " " +
                                    getResourceString( "analysis.errorDialog.filenotfound" ));
                        }
                    }
                    else if (s.source == LogSource.SOURCE_FTP) {
                        lm.addFTP( s );
                    }
                    else if (s.source == LogSource.SOURCE_LOCAL) {
                        lm.addLocalServer( s );
                    }
                }
                // Cancellation is checked after every entry, disabled ones included.
                if (this.isCanceled()) {
                		throw new InterruptedException();
                }
            }
            lm.finish();
        } catch (Throwable e) {
        	// Cancellation is rethrown as a fresh InterruptedException with an empty message.
        	// Other throwables close the monitor first; runtime exceptions and errors pass through
        	// unchanged and checked ones are wrapped in a RuntimeException.
        	if (e instanceof InterruptedException) {
        		throw new InterruptedException("");
        	}
        	mon.done();
        	if (e instanceof RuntimeException) throw (RuntimeException) e;
        	if (e instanceof Error) throw (Error) e;
        	throw new RuntimeException(e);
        }
        // Reached on normal completion, but not on cancellation or other failures.
        mon.done();
    }
}
