/*
 * Hands out and takes back DTTelService instances through DTServiceMgrSupport, using static in-use
 * and free pools shared by every manager object.
 */
package com.ibm.wvr.vxml2;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.ServiceNotSupportedException;
import com.ibm.vxi.srvc.ServiceUnavailableException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

public class DTTelServiceMgr implements ServiceMgr {

    static HashMap inUsePool = new HashMap();
    static Stack freePool = new Stack();
    static DTServiceMgrSupport support = new DTServiceMgrSupport();
    /**
     * Loaded by name on the first createService call and reused after that.
     */
    static Class telServiceClass;
    
    /**
     * Passing true keys instances by both locale and session, so each locale in a session gets its
     * own instance.
     */
    public  Service createService(Locale locale, Object sessionInfo) throws ServiceUnavailableException, ServiceNotSupportedException {
        return support.createService(  
            locale, 
            freePool, 
            inUsePool, 
            sessionInfo, 
            telServiceClass==null ? (telServiceClass=loadClass("com.ibm.wvr.vxml2.DTTelService")) : telServiceClass,
            true);
    }
    public void releaseService(Service service) { support.releaseService(service, freePool, inUsePool); }
    
    static Class loadClass(String className) {
        Class theClass = null;

        try {
            theClass = Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError, an Error outside
            // createService's declared exceptions.
            throw new NoClassDefFoundError(e.getMessage());
        }

        return theClass;
    }     
}
