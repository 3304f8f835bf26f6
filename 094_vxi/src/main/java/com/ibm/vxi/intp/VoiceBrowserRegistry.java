package com.ibm.vxi.intp;

import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * <p>VoiceBrowserRegistry is a static class that manages the service entries 
 * that point to the various service implementations (TTS, ASR, TEL). 
 * These entries are either set in the file vxibr.properties or set at runtime.</p>
 *
 */
public final class VoiceBrowserRegistry
{
    /** Used to refer to Audio service */
    public static final String AUD  = "aud";
    /** Used to refer to Text to Speech service */
    public static final String TTS  = "tts";
    /** Used to refer to Automatic Speech Recognition service */
    public static final String ASR  = "asr";
    /** Used to refer to Telephony service */
    public static final String TEL  = "tel";
    /** Used to refer to Logging facility */
    public static final String LOG  = "log";
    /** Used to refer to Control behavior */
    public static final String CTRL = "ctrl";
    //Unique keys for RESMGR and CONFIG services
    static final Object RESMGR = "resmgr";
    static final Object RESMGR_AUD = "resmgr_aud";
    /**
     * CONFIG is a plain Object rather than a String, so no string key can equal it. It is
     * reachable only through this reference.
     */
    static final Object CONFIG = new Object();
    
    // Contains defined services (from vxibr.properties)
    private static final HashMap services = new HashMap(6);

    static Class voiceBrowserRegistryClass;

    static {
    	//Load defaults from vxibr.properties
        Properties props = new Properties();
        Logger l = SystemLogger.getLogger();
        // The class is cached in a static field. Its class loader is used to find vxibr.properties
        // on the classpath.
        Class rclass=(voiceBrowserRegistryClass==null)?(voiceBrowserRegistryClass=loadClass("com.ibm.vxi.intp.VoiceBrowserRegistry")):voiceBrowserRegistryClass;
        ClassLoader loader=rclass.getClassLoader();
        String pfile="vxibr.properties";
	    // This is null when the file is not found, which is handled by the else branch below.
	    InputStream is = loader.getResourceAsStream(pfile);
        
        l.log(32, 0x0000c57b);
        // Each public type is preset to null so containsKey accepts it. These keys are the set of
        // valid types for addService, getService and removeService.
        services.put(TTS, null);
        services.put(ASR, null);
        services.put(TEL, null);
        services.put(LOG, null);
        services.put(AUD, null);  
        services.put(CTRL, null);
        // A type is configured only when "<type>.name" is present, for example "tts.name".
        // "<type>.cacheMgr" is optional.
        if ( is != null )
        {
        	try
        	{
                props.load(is);
            	// Create new entry with tts prefix
            	if (props.containsKey(TTS+".name"))
            	   services.put(TTS, new ServiceEntry(TTS, props));
            	// Create new entry with asr prefix
                   if (props.containsKey(ASR+".name"))
                 	   services.put(ASR, new ServiceEntry(ASR, props));
            	// Create new entry with tel prefix
                   if (props.containsKey(TEL+".name"))
                 	   services.put(TEL, new ServiceEntry(TEL, props));
            	// Create new entry with log prefix
                   if (props.containsKey(LOG+".name"))
                	   services.put(LOG, new ServiceEntry(LOG, props));
            	// Create new entry with aud prefix
                   if (props.containsKey(AUD+".name"))
                	   services.put(AUD, new ServiceEntry(AUD, props));  
                // Create new entry with ctrl prefix
                   if ( props.containsKey(CTRL+".name") )
                     services.put( CTRL, new ServiceEntry(CTRL, props) ); 
            } catch (IOException e)
            {
            	// If load fails, no entry has been created yet, so every public type stays null.
            	l.log(1, 0x0000c57b, e);
            } finally
            { // close input stream
            	try
            	{
                    // The stream is closed whether or not loading succeeded. A failure to close is
                    // ignored.
                    is.close();
                } catch (IOException e)
                {
                }
    		}
        } else
		{
        	l.log(96, 0x0000c57b, "Unable to load:"+pfile);
        }
   		l.log(64, 0x0000c57b);
    }

    // Set the entry for an existing service type
    public static void addService(ServiceEntry se)
        throws IllegalArgumentException 
    {
       // Only types already in the map are accepted, and an existing entry is replaced. A null se
       // throws NullPointerException.
       if ( !services.containsKey(se.type) )
           throw new IllegalArgumentException("Invalid service type");
       services.put(se.type, se);
    }

    // Store an internal service under the given key (mirror of getIService())
    static void addIService(Object key, Object iservice)
    {
    	// There is no type check here, so this is how internal keys such as RESMGR and CONFIG
    	// enter the same map.
    	services.put(key, iservice);
    }
    
    // Remove an existing service
    public static ServiceEntry removeService(String type)
        throws IllegalArgumentException 
    {
       if ( !services.containsKey(type) )
           throw new IllegalArgumentException("Invalid service type");
       // The key is kept with a null value so the type stays valid for later addService calls. The
       // previous entry, or null, is returned.
       return (ServiceEntry)services.put(type, null);// remove == set to null
    }
    
    // Get service entry with specified type
    public static ServiceEntry getService(String type)
        throws IllegalArgumentException
    {
        if ( !services.containsKey(type) )
        	throw new IllegalArgumentException("Invalid service type");
        // This returns null for a valid type that has no entry configured.
        return (ServiceEntry)services.get(type);
    }
    
    // Get an internal service stored under the given key
    static Object getIService(Object key)
    {
        return services.get(key);
    }
    
    // Get a list of existing service types
    public static String[] getKnownServiceTypes()
    {
        // The result holds every key in the map, including those added through addIService.
        return (String[])services.keySet().toArray(new String[services.size()]);
    }
    
    /**
     * <p>ServiceEntry represents one entry in the registry that
     * contains the implementation location of a service class.
     *
     */
    public static class ServiceEntry {
        /** The type of service */
        String type;
        /** The implementation class for the service */
        String name;
        /** The cache manager for this service */
        String cacheMgr;
        /** Is there an integrated cacher for this service? */
        boolean isIntegratedCache;
        /** Service Manager */
        com.ibm.vxi.srvc.ServiceMgr sm;

        /** Instantiate a ServiceEntry */
        public ServiceEntry(String type, String name, String cacheMgr,
                boolean isIntegratedCache)
        {
            this.type = type;
            this.name = name;  
            this.cacheMgr = cacheMgr; 
            this.isIntegratedCache = isIntegratedCache;
            sm = null;
        }
        /** Instantiate a ServiceEntry */
        public ServiceEntry(String type, String name, String cacheMgr)
        {
            this.type = type;
            this.name = name;  
            this.cacheMgr = cacheMgr; 
            this.isIntegratedCache = false;
            sm = null;
        }        
        /** Instantiate a ServiceEntry */
        public ServiceEntry(String type, String name)
        {
            this.type = type;
            this.name = name;  
            this.cacheMgr = null; 
            this.isIntegratedCache = false;
            sm = null;
        }    
        /** Instantiate a ServiceEntry from a given properties set*/
        ServiceEntry(String type, Properties props)
        {
            this.type = type;
            // cacheMgr is null when "<type>.cacheMgr" is absent. Entries read from properties
            // never have an integrated cache.
            this.name = props.getProperty(type+".name");  
            this.cacheMgr = props.getProperty(type+".cacheMgr"); 
            this.isIntegratedCache = false;
            sm = null;
        }      
        /** Print out service entry info */
        public String toString()
        {
            return "[ServiceEntry (type="+type+") (name="+name+")]";
        }
        /** Get the service type */
        public String getType() { return type; }
        /** Get the service implementer class name */
        public String getName() { return name; }
        /** Get the cache manager name for this service */
        public String getCacheMgr() { return cacheMgr; }
        /** Is there an integrated cacher for this service? */
        public boolean isIntegratedCache() { return isIntegratedCache; }
        
        void setServiceMgr(com.ibm.vxi.srvc.ServiceMgr sm) { this.sm = sm; }
    	com.ibm.vxi.srvc.ServiceMgr getServiceMgr() { return sm; }
    }
    
    // Internal retrieval method
    static Class loadClass(String cname) {
		try {
			return Class.forName(cname);
		} catch (ClassNotFoundException e) {
			// The checked exception is turned into an error so it can be thrown from the static
			// initializer.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
