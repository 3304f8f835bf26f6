package com.ibm.wvr.vxml2;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceNotSupportedException;
import com.ibm.vxi.srvc.ServiceUnavailableException;

import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

/**
 * Pools service instances keyed by session and locale, reusing them once every user has released
 * them.
 */
public class DTServiceMgrSupport {
    
    // blank locale used as the key part when services are not told apart by locale
    private static final Locale blankLocale = new Locale("","","");
    
    /**
     * Create a service instance for use with this human speaker.
     * 
     * Will return a single instance for a human speaker, whatever the locale,
     * if checkForDisplayHelp is false.
     * 
     * Will return different instances of the service based on locale if checkForDisplayHelp is true.
     * 
     * Throws ServiceUnavailableException if a new instance of the service class cannot be created.
     */
    public Service createService(Locale locale, Stack freePool, HashMap inUsePool, Object sessionInfo, Class serviceClass, boolean checkForDisplayHelp) throws ServiceUnavailableException, ServiceNotSupportedException {
        BrowserInstance browserInstance;
        DTService service;

        synchronized (inUsePool) {
            
            // check to see if service already in use
            browserInstance = new BrowserInstance((checkForDisplayHelp ? locale : blankLocale), sessionInfo);
            service = (DTService)inUsePool.get(browserInstance);
            
        if (service == null) {
            // need to make a new one
            // pull from the free pool, or make if we need to
            try {
                // A released instance is reused before a new one is built; pop throws
                // EmptyStackException when the stack is empty.
                service = (DTService)freePool.pop();
            }
            catch (EmptyStackException e) {
                try {
                service = (DTService)serviceClass.newInstance(); 
                } catch (Exception exception) {
                    // Any failure of the no-argument constructor becomes
                    // ServiceUnavailableException; the cause is not kept.
                    throw new ServiceUnavailableException("Cannot create instance of " + serviceClass);
                }
            }
            
            // remember these values so we can offer same to releaseService()
            service.setServiceKey(browserInstance);
            inUsePool.put(browserInstance, service); // put it in the inUse pool
        }
        
        // Every call counts one use, even when an existing instance is returned, so each create
        // needs exactly one matching release.
        service.incUseCount();            
        }
        service.setSessionInfo(sessionInfo);
        // The locale is set on every call, so a shared instance carries the locale of the latest
        // caller.
        service.setLocale(locale);
        return service;
    }
    
    public void releaseService(Service service, Stack freePool, HashMap inUsePool) {
        DTService destService = (DTService)service;
        
        synchronized(inUsePool) {
            destService.decUseCount();
            
            int useCount = destService.getUseCount();
            // A negative count means more releases than creates; the process exits with status 1.
            if (useCount < 0) {
                System.err.println("Service being released has useCount<=0");
                System.exit(1);
            }
                if (useCount == 0) {
                    // last reference is now gone
                    inUsePool.remove(destService.getServiceKey());
                    freePool.push(destService);
                }
            }
    }
        
    /**
     * BrowserInstance represents one instance of the browser.  Achieve this by
     * keeping track of the sessionInfo, which uniquely identifies a human speaker.
     * The second part of each key is the locale.
     */
    class BrowserInstance {
        Object sessionInfo;
        Locale locale;
       
        public BrowserInstance(Locale locale, Object sessionInfo) {
            this.sessionInfo = sessionInfo;
            this.locale = locale;
        }
        
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof BrowserInstance)) return false;
            BrowserInstance browser = (BrowserInstance) o;
            return (   this.sessionInfo == browser.sessionInfo // session info is compared by identity
                    && (this.locale == null ? browser.locale == null
                            : this.locale.equals(browser.locale)) );
        }
        
        public int hashCode() {
            // sessionInfo must not be null, since its hashCode is called directly. Equal keys
            // share the same sessionInfo object, so their hashes agree.
            return this.sessionInfo.hashCode() ^ (locale==null ? 0 : locale.hashCode());
        }
    }
}
