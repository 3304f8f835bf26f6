package com.ibm.vxi.vxmlev;

/**
 * Event support
 *
 */
public interface EventSupport
{ 
    /**
     * Get property names
     */
    public String[] getPropertyNames(String property_name);
    
    /**
     * Evaluate expression
     */
    public String eval(final String expr);
    
    /*
     * Information on browser state
     */
    public String getInformation();
}
