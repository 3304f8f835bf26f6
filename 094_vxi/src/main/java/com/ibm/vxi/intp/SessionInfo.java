package com.ibm.vxi.intp;

import java.util.HashMap;

/**
 * An interface to be used by an object to get information about its 
 * parent session.
 */
public interface SessionInfo {
	
	/**
	 * Get the name of the private service that the intp is providing.
	 * 
	 * @return the name of the private service or a blank String or null 
	 * (if not applicable since this is public).
	 */
    public String getName();
    
    public void setExitValue(Object value);
    
    /**
     * The raw HashMap leaves the key and value types to the implementation.
     */
    public HashMap getPlatformObjectMethods(String name);
	
}
