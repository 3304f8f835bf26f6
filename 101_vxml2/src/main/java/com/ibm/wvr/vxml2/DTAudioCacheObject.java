package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.cachemgr.CacheObject;

import java.util.Hashtable;

/**
 * This is an implementation of the CacheObject Interface used by the simple
 * cache-manager used by the BVR. This implements a subset of what would be seen in
 * a full CacheObject.
 */

public class DTAudioCacheObject implements CacheObject {

  //Used to generate SCCS IDs.
  public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2003 " + "All Rights Reserved. US Government Users Restricted Rights "
      + "- Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";
  public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTAudioCacheObject.java, vxml2, Free, updtIY51400 SID=1.17 modified " + "03/09/15 15:03:44 extracted 04/02/11 23:10:55";

  //Data objects that keep track of all of the data we have.
  private Hashtable    contents  = new Hashtable();
  /**
   * theData and dataFlavour live outside contents: setData only fills these fields, and
   * getInnerHash merges them into its copy.
   */
  private Object       theData   = null;
  private Integer      dataFlavour = null;

  //Allows returning of garbage data if needed when gets performed.
  private final static byte[] default_bytes =
    ("Not valid input - do not use in a resolve - "
      + "here as part of a browser limitation").getBytes();

  //Values to use to be indentify variables on the hash
  public static final String val_KEY                  = "Key";
  public static final String val_AUDIO_PROXY	  	  = "AudioProxy";
  public static final String val_EXPIRATION           = "Expiration";
  public static final String val_SIZE                 = "Size";
  public static final String val_CREATE_TIME	      = "CreationTime";
  public static final String val_DATA_FLAVOUR         = "DataFlavour";
  public static final String val_DATA_OBJECT          = "DataObject";
  public static final String val_CO_PROPERTIES        = "CacheObjectProperties";
  public static final String val_HASH_CODE            = "DataObjectHashcode";
  public static final String val_HTABLE_HASH_CODE     = "HashtableObjectHashcode";


  // Set the trace constants
  private static VRBETrace trc = VRBETrace.getInstance(); 
  private static int compID    = TraceLevel.getComponentID("VRBEvxml2");
  	
  //Make a call ID so we can easily track calls.
  private long callID = 0;

  // Whether getData hands out the real data rather than placeholder bytes.
  // Controlled by the cacheObjectgetRealData system property.
  private static boolean giveReal = 
    Boolean.getBoolean("cacheObjectgetRealData");

  /**
   * This constructor sets the creation date of the object.
   */
  public DTAudioCacheObject() {
    if (trc.active[compID]) {
      trc.trace(1002401, compID | 0x1000 | 0x4000, callID);
    }
    
    //Store the current time.
    contents.put(val_CREATE_TIME, new Long(System.currentTimeMillis()));

    if (trc.active[compID]) {
      trc.trace(1002402, compID | 0x1000 | 0x8000, callID);
    }
  }

  /**
   * This constructor just sets the qick hash.  Note: This constructor
   * does not generate a creation time.
   */
  public DTAudioCacheObject(Hashtable inHash) {
    if (trc.active[compID]) {
      trc.trace(1002403, compID | 0x1000 | 0x4000, callID);
    }
    
    // The caller's table is kept, not copied, so later puts here change it too. No creation time
    // is added, so getCreationTime returns 0 unless the table already has one, and expired then
    // measures age from 0.
    contents = inHash;
    
    if (trc.active[compID]) {
      trc.trace(1002404, compID | 0x1000 | 0x8000, callID);
    }
  }

  /**
   * This constructor sets the qick hash and then adds the DTAudioProxy.  
   * Note: This constructor does not generate a creation time.
   */
  public DTAudioCacheObject(Hashtable inHash, DTAudioProxy inProxy) {
    if (trc.active[compID]) {
      trc.trace(1002405, compID | 0x1000 | 0x4000, callID);
    }

    contents = inHash;
    // This also writes the proxy into the caller's table.
    contents.put(val_AUDIO_PROXY, inProxy);
    
    if (trc.active[compID]) {
      trc.trace(1002406, compID | 0x1000 | 0x8000, callID);
    }
  }
  
  /**
   * This just adds a DTAudioProxy.
   */
  public void addAudioProxy(DTAudioProxy inProxy) {
    if (trc.active[compID]) {
      trc.trace(1002407, compID | 0x1000 | 0x4000, callID);
    }
    contents.put(val_AUDIO_PROXY, inProxy);
    if (trc.active[compID]) {
      trc.trace(1002408, compID | 0x1000 | 0x8000, callID);
    }
  }
  /**
   * Get the key for this object
   */
  public String getKey() {
    if (trc.active[compID]) {
      trc.trace(1002409, compID | 0x1000 | 0x4000, callID);
    }
    if (trc.active[compID]) {
      trc.trace(1002410, compID | 0x1000 | 0x8000, callID);
    }
    // Null when no key has been set.
    return (String)contents.get(val_KEY);
  }

  /* 
   * This routine is only here so that the file cache manager can get at
   * the "real" data information so that it can store it with the values
   * from this level.  To save over using the standard getData method.
   */
  public Hashtable getInnerHash() {
    
    if (trc.active[compID]) {
      trc.trace(1002411, compID | 0x1000 | 0x4000, callID);
    }
    if (trc.active[compID]) {
      trc.trace(1002412, compID | 0x1000 | 0x8000, callID);
    }
    
    // Hashtable.clone is shallow: the copy shares the value objects, but the entries added below
    // leave contents unchanged.
    Hashtable retHash = (Hashtable) contents.clone();
    
    // Hashtable rejects null values, so theData and dataFlavour are only added when they are
    // non-null.
    if (dataFlavour != null) {
      retHash.put(val_DATA_FLAVOUR, dataFlavour);
    }
    if (theData != null) {
      retHash.put(val_DATA_OBJECT, theData);
    }

    return retHash;
  } /*getInnerHash*/

  /**
   * This is a "getData" method.  Unless the cacheObjectgetRealData flag
   * is set it returns placeholder bytes; otherwise it returns the real
   * data via getRealData.
   */
  public Object getData() {
    // giveReal is read once, when the class loads; later changes to the property have no effect.
    if(!giveReal) {
      return default_bytes;
    }
    return getRealData();
  }

  /**
   * This is a "getData" method.  It is the most likely place to do a
   * remote fetch. It will always fetch the REAL data.  This functionality
   * will not be affected by the getRealData flag.
   */
  public Object getRealData() {
    if(trc.active[compID]) {
      trc.trace(1002413, compID | 0x4000, callID);
    }

    // Data stored directly in the hash takes precedence.
    if (contents.get(val_DATA_OBJECT) != null) {
      // Data in the table replaces any value from setData or an earlier fetch, and the flavour is
      // taken from the table as well, even when it is null there.
      theData = contents.get(val_DATA_OBJECT);
      dataFlavour = (Integer)contents.get(val_DATA_FLAVOUR);
    } /*if*/
    
    
    // A non-null theData is kept, so after a successful fetch the proxy is not asked again; a null
    // result leaves it null and the next call fetches again.
    if (theData == null) {
      // Here we will do the get data if we have an AudioProxy.
      if (trc.active[compID]) {
        trc.trace(1002414, compID | 0x1000 | 0x2000, callID); 
      }

      if (contents.get(val_AUDIO_PROXY) != null) {
        if (trc.active[compID]) {
          trc.trace(1002415, compID | 0x1000 | 0x2000, callID); 
        }

        // Need to do a get on the proxy.
        DTAudioProxy theProxy = 
          (DTAudioProxy)contents.get(val_AUDIO_PROXY);

        // Set the flavor - the audio proxy always does the get as a file.
        dataFlavour =  new Integer(1);

        // Get the key, get the session ID
        String nKey = (String) contents.get(val_KEY);
        // val_CO_PROPERTIES must hold a Hashtable, or this line throws NullPointerException. A
        // missing SessionID is passed on as null.
        String sID  = (String)((Hashtable)contents.get(
                               val_CO_PROPERTIES)).get(
                               "SessionID");

        if (trc.active[compID]) {
          trc.trace(1002416, compID | 0x1000 | 0x2000, callID, sID); 
        }
        
        String objname = "$DataObject";

        if (trc.active[compID]) {
          trc.trace(1002417, compID | 0x800 | 0x2000, callID);
        }

        // Do the fetch.
        Hashtable theVals = 
          theProxy.proxyFetch(nKey, sID, objname, (Hashtable)
                              contents.get("extProps"));

        if (trc.active[compID]) {
          trc.trace(1002418, compID | 0x800 | 0x2000, callID, 
                    (theVals == null) ? "Null" : "Not Null"); 
        }

        if (theVals != null) {
          // A null reply, or one without val_DATA_OBJECT, leaves theData null, and null is
          // returned.
          theData = theVals.get(val_DATA_OBJECT);
        } /* if */

        if (trc.active[compID]) {
          trc.trace(1002419, compID | 0x800 | 0x8000, callID);
        }

        return theData;     

      } else {

        // Here we have no AudioProxy.
        if (trc.active[compID]) {
          trc.trace(1002420, compID | 0x1000 | 0x2000, callID); 
        }

        // This is an odd case - no Proxy, no data bytes
        // we need to return a null..
        if (trc.active[compID]) {
          trc.trace(1002421, compID | 0x400 | 0x8000, callID);
        }

        return null;
      } /* if */
    } else {
      // The data is already available.
      if (trc.active[compID]) {
        trc.trace(1002422, compID | 0x8000, callID);
      }
      return theData;    
    } /* if */
  } /*getRealData*/
  

  /**
   * This gets the expiration time for the object.  Note:  Zero means
   * the expiration time is to be taken as aging.
   */
  public long getExpiration() {
    if (trc.active[compID]) {
      trc.trace(1002423, compID | 0x1000 | 0x4000, callID);
    }
    Long retVal = (Long)contents.get(val_EXPIRATION);
    if (trc.active[compID]) {
      trc.trace(1002424, compID | 0x1000 | 0x8000, callID);
    }
    
    // Zero stands for "not set", which expired treats as expiry by age.
    return (retVal != null ? retVal.longValue() : 0);
  }

  /**
   * Gets size.  Just passes back Size, or zero if
   * Size is not set.
   */
  public long getSize() {

    if (trc.active[compID]) {
      trc.trace(1002425, compID | 0x1000 | 0x4000, callID);
    }
    Long retVal = (Long)contents.get(val_SIZE);
    if (trc.active[compID]) {
      trc.trace(1002426, compID | 0x1000 | 0x8000, callID);
    }

    return (retVal != null ? retVal.longValue() : 0);
  }

  /**
   * This simply returns the time that the object was created
   */
  public long getCreationTime() {
    if (trc.active[compID]) {
      trc.trace(1002427, compID | 0x1000 | 0x4000, callID);
    }

    Long retVal = (Long)contents.get(val_CREATE_TIME);
    if (trc.active[compID]) {
      trc.trace(1002428, compID | 0x1000 | 0x8000, callID);
    }
  
    // 0 when no creation time is held, as with the Hashtable constructors or after reset.
    return (retVal != null ? retVal.longValue() : 0);
  }

  /**
   * This just passes an get config item thru
   */
  public String getProperty(String key) {
    if (trc.active[compID]) {
      trc.trace(1002429, compID | 0x1000 | 0x4000, callID, key);
    }

    Hashtable tempHash = (Hashtable)contents.get(val_CO_PROPERTIES);

    if (tempHash == null) {
      if (trc.active[compID]) {
        trc.trace(1002430, compID | 0x1000 | 0x8000, callID);
      }
      return null;
    }

    if (trc.active[compID]) {
      trc.trace(1002431, compID | 0x1000 | 0x8000, callID);
    }
    // Null both when there is no property table and when the key is absent.
    return (String)tempHash.get(key);
  }

  /**
   * This simply returns the hash containing the properties for this object
   */
  public Hashtable getProperties() {
    if (trc.active[compID]) {
      trc.trace(1002432, compID | 0x1000 | 0x4000, callID);
    }
    if (trc.active[compID]) {
      trc.trace(1002433, compID | 0x1000 | 0x8000, callID);
    }
    
    return (Hashtable)contents.get(val_CO_PROPERTIES);
  }

  /**
   * This simply passes through a set of properties - presumably properties
   * that we are getting back from a retrive.
   */
  public void setProperties(Hashtable inProps) {
    if (trc.active[compID]) {
      trc.trace(1002434, compID | 0x1000 | 0x4000, callID);
    }

    // Replaces the whole property table; a null inProps throws NullPointerException, since
    // Hashtable rejects null values.
    contents.put(val_CO_PROPERTIES, inProps);
    
    if (trc.active[compID]) {
      trc.trace(1002435, compID | 0x1000 | 0x8000, callID);
    }
  }

  /**
   *Set key
   */
  public void setKey(String key) {
    if (trc.active[compID]) {
      trc.trace(1002436, compID | 0x1000 | 0x4000, callID);
      trc.trace(1002437, compID | 0x1000 | 0x2000, callID, key);
    }

    contents.put(val_KEY, key);
    
    if (trc.active[compID]) {
      trc.trace(1002438, compID | 0x1000 | 0x8000, callID);
    }
  }

  /** 
   *Set expiration.
   */
  public void setExpiration(long expiration) {
    if (trc.active[compID]) {
      trc.trace(1002439, compID | 0x1000 | 0x4000, callID);
    }
    Long expirationObj = new Long(expiration);
    // expired compares this value, plus grace, with System.currentTimeMillis, so it is an absolute
    // time in milliseconds; 0 selects expiry by age.
    contents.put(val_EXPIRATION, expirationObj);
    if (trc.active[compID]) {
      trc.trace(1002440, compID | 0x1000 | 0x8000, callID);
    }
  }

  /**
   * Put a configuration item.
   */
  public void setProperty(String key, String value) {
    if(trc.active[compID]) {
      trc.trace(1002441, compID | 0x1000 | 0x4000, callID, 
                new Object[] {key,value});
    }
    Hashtable tempHash = (Hashtable)contents.get(val_CO_PROPERTIES);

    if (tempHash == null) {
      if (trc.active[compID]) {
        trc.trace(1002442, compID | 0x1000 | 0x2000, callID);
      }
      // The table is made on first use and stored below, so setProperty works on a fresh object.
      tempHash = new Hashtable();
    }

    // Hashtable rejects a null key or value.
    tempHash.put(key, value);

    contents.put(val_CO_PROPERTIES, tempHash);
    if (trc.active[compID]) {
      trc.trace(1002443, compID | 0x1000 | 0x8000, callID);
    }
  }


  /** 
   * Removes all of the contents from the Hash
   */
  public void reset() {
    if (trc.active[compID]) {
      trc.trace(1002444, compID | 0x1000 | 0x4000, callID);
    }
    // Replaces the table rather than clearing it, so a table handed to a constructor keeps its
    // entries. theData and dataFlavour are left as they are, and the creation time is gone.
    contents = new Hashtable();
    if (trc.active[compID]) {
      trc.trace(1002445, compID | 0x1000 | 0x8000, callID);
    }
  } /*reset*/

  /** 
   * Sets the Data within the object.
   */
  public void setData(Object inData, int flavor) {
    if (trc.active[compID]) {
      trc.trace(1002446, compID | 0x1000 | 0x4000, callID);
    }

    theData    = inData;
    // Not written to contents; getInnerHash copies both in when it is called.
    dataFlavour = new Integer(flavor);
    
    if (trc.active[compID]) {
      trc.trace(1002447, compID | 0x1000 | 0x8000, callID);
    }
  }

  /** 
   * This returns the "flavor" Of the Data.
   * If the flavour is not set then it uses the existenc of an audioproxy
   * to make an assumption.
   */
  public int getDataFlavor() {
    if (trc.active[compID]) {
      trc.trace(1002448, compID | 0x1000 | 0x4000, callID);
    }

    if (dataFlavour == null) {
      if (trc.active[compID]) {
        trc.trace(1002449, compID | 0x1000 | 0x2000, callID); 
      }

      if (contents.get(val_AUDIO_PROXY) != null) {
        
        if (trc.active[compID]) {
          trc.trace(1002450, compID | 0x1000 | 0x2000, callID); 
        }
        
        // Kept once set, so later calls return 1 even if the proxy is removed.
        dataFlavour = new Integer(1);
      } //if
    }

    if (trc.active[compID]) {
      trc.trace(1002451, compID | 0x1000 | 0x8000, callID);
    }

    // -1 when no flavour is set and no proxy is present.
    return (dataFlavour != null ? dataFlavour.intValue() : -1);
  } 

  /**
   * This will return whether or not the object has expired.
   * Expiration can be passed in to override what is set in the
   * object.
   */
  public boolean expired(Long expireTimeIn, Long expireGraceIn) {

    /**
     * Set the aging and grace times using either the defaults
     * (one day and one hour) or the passed paramaeters.
     */
    long eTime = (expireTimeIn == null) ? 
      86400000L : expireTimeIn.longValue();
    // The defaults are 86400000 ms, one day, and 3600000 ms, one hour.
    long eGrace = (expireGraceIn == null) ? 
      3600000L : expireGraceIn.longValue();

    /**
     * Get the current time.
     */
    long curTime = System.currentTimeMillis();

    /**
     * Get the expire time and get the creation time
     */
    long objEtime = getExpiration();
    long objCtime = getCreationTime();

    /**
     * If the object expiration is zero then we need to just calculate
     * expiration based on the time it was created.
     */
    if (objEtime == 0) {
      // Example: created at C with the defaults, the object expires once now passes C + 86400000 +
      // 3600000, 25 hours later. The test is strict, so at exactly that instant the object is
      // still valid.
      if( (objCtime + eTime + eGrace) < curTime) {
        return true;
      } else {
        return false;
      } /*if*/
    } else {
      // A set expiration ignores expireTimeIn; only the grace period is added to it.
      if ((objEtime + eGrace) < curTime) {
        return true;
      } else {
        return false;
      } /*if*/
    } //if

  } /*expired*/

} /*DTAudioCacheObject*/
