/*
 * Callbacks for progress, cancellation and string lookup; UNKNOWN (-1) marks an unknown amount of
 * work.
 */
package com.ibm.voicetools.analysis.app;

public interface LogUI  {
    
    public static final int UNKNOWN = -1;
    
    public String getResourceString( String key );
    public void beginTask( String s, int i );
    public boolean isCanceled();
    public void worked( int i );
}
