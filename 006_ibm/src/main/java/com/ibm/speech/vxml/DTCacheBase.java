/*
 * Keeps a Hashtable of entries and persists it in two files: a full snapshot written by Java
 * serialization, and a delta file that logs each later put and remove. createCache rebuilds an
 * instance by reloading the snapshot, replaying the delta file when the delta file's leading
 * timestamp differs from the snapshot's, and rebuilding a pool of free numeric names. put and
 * remove serialize on a shared lock and first call commitCacheChanges, which turns an oversized
 * delta file into a new snapshot plus an empty delta file. Subclasses decide what a delta record
 * stores and what numeric name an entry carries; the base hooks return null.
 */
package com.ibm.speech.vxml;

import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Being Serializable, saveCache writes the table, both file names and timeStamp, but no transient
 * field. Deserialization runs no field initializers here, so createCache and reloadCache must set
 * the transient fields again.
 */
class DTCacheBase extends UnicastRemoteObject implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/speech/vxml/DTCacheBase.java, Browser, Park, updtIY51179 SID=1.29.1.20 modified 03/04/02 14:30:04 extracted 04/01/14 20:11:53";
  public static final String copyright = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
  /**
   * The only persisted map; starts with capacity 20 and grows as Hashtable does.
   */
  private Hashtable cache = new Hashtable(20);
  private String cacheFileName;
  private String deltaFileName;
  /**
   * Set by createDeltaStream and also written as the first long of the delta file. A snapshot
   * saved just before a roll-over holds the old delta file's stamp, so a leftover old delta file
   * with an equal stamp is not replayed twice.
   */
  private long timeStamp;
  private transient ObjectOutputStream deltaStream;
  private transient File deltaFile;
  private transient PrintStream messageStream;
  private transient PrintStream cacheLogStream;
  /**
   * Freed numeric names waiting for reuse by getUniqueKey, last pushed first.
   */
  private transient Stack names = new Stack();
  /**
   * Highest numeric name handed out or found in the cache; 0 means none yet.
   */
  private transient int nextUniqueKeyIndex = 0; 
  protected transient TraceListener tl;
  
  private static transient SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yy");
  private static transient SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
  
  /**
   * Directory emptied by deleteCacheFiles; a relative default resolves against the working
   * directory.
   */
  protected static transient String cacheDir = System.getProperty("vxml.cache.dir", "cache");
  protected static transient boolean cacheTrace = Boolean.valueOf(System.getProperty("vxml.cache.trace", "false")).booleanValue();
  /**
   * Property value is in megabytes; the default 6 gives 6 * 1024 * 1024 = 6291456 bytes. A
   * non-integer value throws NumberFormatException when the class is first initialized.
   */
  static int deltaFileSizeLimit = Integer.parseInt(System.getProperty("vxml.delta.size", "6")) * 1024 * 1024;
  
  /**
   * Created only in createCache; put and remove synchronize on it, so an instance not built
   * through createCache fails there with NullPointerException.
   */
  private transient Object deltaStreamLock;
  
  static final long serialVersionUID = -809313762571369503L;
  
  /**
   * MAJOR and MINOR select which trace levels the trace methods pass to TraceSupport.
   */
  public static final int MAJOR = 0;
  public static final int MINOR = 1;
  
  /**
   * Returns the live table, not a copy; changes made through it skip the delta log and the name
   * pool.
   */
  public Hashtable getCache()
  {
    return this.cache;  
  } 

  /**
   * Takes no lock; Hashtable's own synchronization keeps a single lookup consistent.
   */
  public Object get(Object url)
  {
    if(isTracing())traceEntry(MAJOR, "get");
    Object rc = cache.get(url);
    if(isTracing())traceInfo(MINOR," get key=" + url + " rc=" + rc);
    if(isTracing())traceExit(MAJOR,"get");
    return rc;
  }

  /**
   * Hook that supplies the value recorded in a put's delta record; whatever it returns is what
   * recoverCache later puts back.
   */
  public Object getCloneValue(Object value)
  {
    return null;  
  }
  
  /**
   * Hook that returns an entry's numeric name as a decimal string, or null when the entry has no
   * name; createCache and addNameToStack parse it as an int.
   */
  public String getNameFromCacheObject(Object value)
  {
     return null;  
  }
  
  public Object put(Object url,Object value)
  {
    if(isTracing())traceEntry(MAJOR,"put");
    Object rc = null;
    synchronized(deltaStreamLock)
    {
    // Runs before this change so that a roll-over snapshot excludes it; the change then lands as
    // the first record of the fresh delta file.
    commitCacheChanges();
      rc = cache.put(url,value);
    if(isTracing())traceInfo(MINOR," put url=" + url + " rc=" + value);
      // Log lines are written only when vxml.cache.trace is true and createCacheLogStream opened a
      // log.
      if( cacheTrace && (cacheLogStream != null) )
      {
        Date d = new Date();
        String sd1 = sdf1.format(d);
        String sd2 = sdf2.format(d);
        cacheLogStream.println("Date : " + sd1 + " " +  sd2);
    cacheLogStream.println("PUT : " + url);
    cacheLogStream.println();
    cacheLogStream.flush();
      }
      
      // Null until createDeltaStream has run, so until then changes live only in memory and in
      // later snapshots.
      if (deltaStream != null)
      {
        // Prepare the object to be saved in the delta file

        Object key = url;
        Object keyValue = getCloneValue(value);
        
        try
        {
          // Type 1 marks a put; recoverCache replays it with cache.put.
          DTCacheBaseDelta d = new DTCacheBaseDelta(1, key, keyValue);
          // reset clears the stream's table of written objects, so each record is written in full
          // instead of as a back-reference and the stream does not keep every written object
          // alive.
          deltaStream.reset();
          deltaStream.writeObject(d);
          deltaStream.flush();
          
          if (isTracing())
            traceInfo(MAJOR, "Saved delta object for PUT of key '" + key.toString() + "'");
        }
        catch (Exception e)
        {
          if (isTracing())
            traceInfo(MAJOR, "Exception while writing delta object for PUT of key '" + key.toString() + "' e=" + e);
            
          if (messageStream != null)
            messageStream.println("DTCacheBase:  Exception while writing delta object for PUT of key '" + key.toString() + "'");
            
          e.printStackTrace();
        }
      }
    }
    if(isTracing())traceExit(MAJOR,"put");
    return rc;
  }

  /**
   * Logs a type 2 record with a null value, and returns the removed entry's numeric name to the
   * pool for getUniqueKey.
   */
  public Object remove(Object url)
  {
    if(isTracing())traceEntry(MAJOR,"remove");
    Object rc = null;
    synchronized(deltaStreamLock)
    {
      commitCacheChanges();
      rc = cache.remove(url);
      if(isTracing())traceInfo(MINOR," remove url=" + url + " rc=" + rc);
      if( cacheTrace && (cacheLogStream != null) )
      {
        Date d = new Date();
        String sd1 = sdf1.format(d);
        String sd2 = sdf2.format(d);
        cacheLogStream.println("Date : " + sd1 + " " +  sd2);
    cacheLogStream.println("REMOVE : " + url);
    cacheLogStream.println();
    cacheLogStream.flush();
      }

      // Removing an absent key returns null, so no name is freed.
      if( rc != null )
        addNameToStack(rc);
      
      if (deltaStream != null)
      {
        try
        {
          DTCacheBaseDelta d = new DTCacheBaseDelta(2, url, null); 
          deltaStream.reset();
          deltaStream.writeObject(d);
          deltaStream.flush();
        }
        catch (Exception e)
        {
          if (isTracing())
            traceInfo(MAJOR, "Exception while writing delta object for DELETE of key '" + url.toString() + "' e=" + e);
            
          if (messageStream != null)
            messageStream.println("DTCacheBase:  Exception while writing delta object for DELETE of key '" + url.toString() + "'");
            
          e.printStackTrace();
        }
      }
    }
    if(isTracing())traceExit(MAJOR,"remove");
    return rc;
  }

  /**
   * Does nothing until createDeltaStream sets deltaFile. Once the file exceeds deltaFileSizeLimit
   * (6291456 bytes by default), it writes the whole object as a new snapshot, then deletes and
   * restarts the delta file with a new stamp. Its messages go to System.out. put and remove call
   * it under deltaStreamLock.
   */
  public void commitCacheChanges()
  {
    if (deltaFile != null)
    {
      if (deltaFile.length() > deltaFileSizeLimit)       // Bigger than the size limit?
      {
        backUpCache(this, cacheFileName, System.out);    // Save the whole cache, then
        createDeltaStream(this, deltaFileName, System.out);  // start a new delta file
      }
    }
  }

  /**
   * A name such as "12" is pushed as 12; a non-numeric name fails in the Integer constructor, is
   * reported and dropped.
   */
  public void addNameToStack(Object value)
  {
    String s = getNameFromCacheObject(value);
    try
    {
      if( s != null )
        names.push(new Integer(s));
    }
    catch(Exception nfe)
    {
      if( messageStream != null ) 
        messageStream.println("DTCacheBase:  Cache file name is not an integer! '" + s + "'");
    }
  }

  /**
   * Example: after createCache finds names 1, 2 and 5, the pool holds 3 then 4, so calls return
   * "4", then "3", then "6".
   */
  public synchronized String getUniqueKey()
  {
      // If there are any previously used names available, pop one from
      // the stack and send it back to caller as a string.  Otherwise,
      // increment value of next unique key index and send it back as a string.

      // Note that we make this method synchronized so that two calls happening
      // at the same time (by multiple threads) cannot end up popping the same
      // string off the stack (or from incrementing same number and returning two
      // duplicate keys).

      if( !names.empty() )
        return ((Integer)names.pop()).toString();
      else
        return String.valueOf(++nextUniqueKeyIndex);
  }
  
  /**
   * The UnicastRemoteObject superclass constructor exports the object for RMI, hence the
   * RemoteException. createCache uses this no-argument constructor through newInstance.
   */
  public DTCacheBase() throws RemoteException
  {
  }

  /**
   * Order: reload the snapshot, or else instantiate cacheClass, which must be a DTCacheBase
   * subclass. Then replay the delta file, reset the transient state and rebuild the name pool. It
   * opens no delta stream, so callers need createDeltaStream before changes are logged.
   */
  public static Object createCache(Class cacheClass, String cacheFileName, String deltaFileName, PrintStream messageStream, TraceListener tl)
  {
    // Try to reload the cache

    DTCacheBase newCache = null;
    
    // A null snapshot name skips reloading and always yields a fresh instance.
    if (cacheFileName != null)
      newCache = reloadCache(cacheFileName, messageStream, tl);

    // If it didn't work then create a new cache

    if (newCache == null)
    {
      try
      {
        newCache = (DTCacheBase)cacheClass.newInstance();
        newCache.tl = tl;
        // messageStream is set only on a fresh instance; reloadCache sets tl but not this field.
        newCache.messageStream = messageStream;
        
        if(messageStream != null)
          messageStream.println("DTCacheBase:  Created new cache object.");
      }
      catch (InstantiationException e)
      {
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Unable to create new cache object (InstantiationException).");
          
        e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Unable to create new cache object (IllegalAccessException).");
          
        e.printStackTrace();
      }
    }

    // Update this cache with the delta file

    int updates = 0;
    
    if (deltaFileName != null)
      updates = recoverCache(newCache, deltaFileName, messageStream);
          
    // Some more stuff to initialize
        
    newCache.cacheFileName = cacheFileName;
    newCache.deltaFileName = deltaFileName;
    // Assigned here because deserialization leaves these transient fields null or zero.
    newCache.deltaStreamLock = new Object();
    newCache.names = new Stack();
    newCache.nextUniqueKeyIndex = 0;
        
    Enumeration e = newCache.cache.elements();
    // Entries whose hook returns null leave a 0 slot, which sorts first and is skipped by the walk
    // below.
    int names[] = new int[newCache.cache.size()];
    Object element = null;
        
    for( int n = 0; n < newCache.cache.size(); n++ ) 
    {
      String s = newCache.getNameFromCacheObject(e.nextElement());
      if( s!=null )
      {
        names[n] = Integer.valueOf(s).intValue();
        if( names[n] > newCache.nextUniqueKeyIndex )
          newCache.nextUniqueKeyIndex = names[n];
      }
    }
          
    // Push every unused number below the highest one onto the stack of free names
    if(names.length != 0)
    {
      // Example: names 1, 2 and 5 sort to [1,2,5] with maximum 5. Values 1 and 2 match and advance
      // j, while 3 and 4 are pushed. The largest name stops the inner loop, so j stays within the
      // array.
      java.util.Arrays.sort(names);
      int j = 0;
      for( int i=1; i<newCache.nextUniqueKeyIndex; i++ )
      {
        while( names[j] < i )
          j++;
        if( i==names[j] )
          j++;
        else
          newCache.names.push(new Integer(i));
      }
    }

    // All done

    return newCache;
  }
  
  // Returns the cache (hashtable as a serializable) read from the file. 
  // Not returned are any changes to the cache that may have been made
  // after its last backup. If the cache could not be reloaded, null is returned.

  protected static DTCacheBase reloadCache(String cacheFileName, PrintStream messageStream, TraceListener tl)
  {
    FileInputStream fis = null;
    DTCacheBase c = null;
    
    try
    {
      // On any failure c stays null or keeps the half-built value it had. Failures include a
      // missing file, a read error, or a ClassCastException when the file holds another type.
      fis = new FileInputStream(cacheFileName);
      ObjectInputStream ois = new ObjectInputStream(fis);
      c = (DTCacheBase)ois.readObject();
      // tl is transient, so it must be set again after reading or tracing stays off.
      c.tl = tl;
      
      if (messageStream != null)
        messageStream.println("DTCacheBase:  Cache successfully loaded from file '" + cacheFileName + "'.");
      
      if( c.isTracing() )
        c.traceInfo( MAJOR, "Cache successfully loaded from file '" + cacheFileName  + "'");
    }
    catch (FileNotFoundException fnfe)
    {
      if (messageStream != null)
        messageStream.println("DTCacheBase:  Cache load failed, file '" + cacheFileName + "' does not exist!");
    }
    catch (InvalidClassException ice)
    {
      if (messageStream != null)
        messageStream.println("DTCacheBase:  Incompatible version of cache file '" + cacheFileName + "'");
        
      try { fis.close(); } catch (Exception e) {}
      deleteCacheFiles(messageStream);
    }
    catch (Exception e)
    {
      if (messageStream != null)
        messageStream.println("DTCacheBase:  Exception while loading cache from file '" + cacheFileName + "'");
        
      e.printStackTrace();
    }
    finally
    {
      // fis is null when opening failed; the resulting NullPointerException is swallowed.
      try { fis.close(); } catch (Exception e) {}
    }
    
    // Return the cache (or null, if it was not reloaded)
    
    return c;
  }
  
  
  /**
   * Deletes each entry of cacheDir and reports only successful deletes. A non-empty subdirectory
   * is not removed by File.delete. A missing directory makes list return null, and the resulting
   * exception is printed.
   */
  private static void deleteCacheFiles(PrintStream messageStream)
  {
    String dirList[] = null;
    File dataFiles[] = null;

    // Get list of files in directory and delete 
    // all the data files

    try {
        dirList = new File(cacheDir).list();
        dataFiles = new File[dirList.length];
        for( int i=0; i<dirList.length; i++ )
        {
            dataFiles[i] = new File(cacheDir, dirList[i]);
            if( dataFiles[i].delete() && messageStream!=null )
                messageStream.println("DTCacheBase:  Deleting file '" + dirList[i] + "' from the cache directory!"); 
        }
    } catch(Exception e) {
        e.printStackTrace();
    }
  }
  
  
  
  // Updates the cache (hashtable) with the changes read from the delta file,
  // if the time stamp in that file differs from the cache's.
  // It returns the number of updates performed.
  
  protected static int recoverCache(DTCacheBase c, String deltaFileName, PrintStream messageStream)
  {
    FileInputStream fis = null;
    int updates = 0;

    try
    {
      fis = new FileInputStream(deltaFileName);
      // The ObjectInputStream constructor reads the stream header, and readLong then reads the
      // stamp written by createDeltaStream.
      ObjectInputStream ois = new ObjectInputStream(fis);
      
      // Only apply the changes if the time stamp from the 
      // cache is different than the one from the delta file
      
      long ts = ois.readLong();
      if (ts != c.timeStamp)
      {
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Recovering change(s) from file '" + deltaFileName + "'");
  
        if (c.isTracing())
          c.traceInfo(MINOR, "Recovering change(s) from file '" + deltaFileName + "'");
        
        // Read until the end of the file ends the loop with an IOException
        while (true)
        {
          DTCacheBaseDelta d = (DTCacheBaseDelta)ois.readObject();
          if (d.type == 1)
          {
            c.cache.put(d.key, d.value);
            updates += 1;
            if (c.isTracing())
              c.traceInfo(MINOR, "Updated entry for key '" + d.key.toString() + "'");
          }
          else if (d.type == 2)
          {
            c.cache.remove(d.key);
            updates += 1;
            if (c.isTracing())
              c.traceInfo(MINOR, "Removed entry for key '" + d.key.toString() + "'");
          }
        }
      }
      else
      {
        if (c.isTracing())
          c.traceInfo(MINOR, "Change file '" + deltaFileName + "' not applicable");
          
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Change file '" + deltaFileName + "' not applicable");
      }
    }
    catch (FileNotFoundException fnfe)
    {
      if (c.isTracing())
        c.traceInfo(MAJOR, "No cache updates applied, file '" + deltaFileName + "' does not exist!");
    }
    catch (InvalidClassException ioe)
    {
      if (c.isTracing())
        c.traceInfo(MAJOR, "Exception while reading updates from file '" + deltaFileName + "' exception=" + ioe);
        
      if (messageStream != null)
        messageStream.println("DTCacheBase:  InvalidClassException while reading updates from file '" + deltaFileName + "'");
        
      ioe.printStackTrace();
    }
    catch (ClassNotFoundException ioe)
    {
      if (c.isTracing())
        c.traceInfo(MAJOR, "Exception while reading updates from file '" + deltaFileName + "' exception=" + ioe);
        
      if (messageStream != null)
        messageStream.println("DTCacheBase:  ClassNotFoundException while reading updates from file '" + deltaFileName + "'");
        
      ioe.printStackTrace();
    }
    catch (StreamCorruptedException ioe)
    {
      if (c.isTracing())
        c.traceInfo(MAJOR, "Exception while reading updates from file '" + deltaFileName + "' exception=" + ioe);
        
      if (messageStream != null)
        messageStream.println("DTCacheBase:  StreamCorruptedException while reading updates from file '" + deltaFileName + "'");
        
      ioe.printStackTrace();
    }
    catch (OptionalDataException ioe)
    {
      if (c.isTracing())
        c.traceInfo(MAJOR, "Exception while reading updates from file '" + deltaFileName + "' exception=" + ioe);
        
      if (messageStream != null)
        messageStream.println("DTCacheBase:  OptionalDataException while reading updates from file '" + deltaFileName + "'");
        
      ioe.printStackTrace();
    }
    catch (IOException ioe)
    {
      if (c.isTracing())
        c.traceInfo(MINOR, "Applied " + updates + " change(s) from file '" + deltaFileName + "'");
          
      if (messageStream != null)
        messageStream.println("DTCacheBase:  Applied " + updates + " change(s) from file '" + deltaFileName + "'");
    }
    finally
    {
      try { fis.close(); } catch (Exception e) {}
    }
    return updates;
  }
  
  /**
   * Closes any open delta stream and deletes the old file, then takes a new stamp and writes it
   * after the stream header. A null file name leaves everything unchanged.
   */
  protected static void createDeltaStream(Object c, String deltaFileName, PrintStream messageStream)
  {
    if (deltaFileName != null)
    {
      // Delete the old delta file and create a new one

      File f = new File(deltaFileName);
      
      DTCacheBase dtc = (DTCacheBase)c;
            
      try
      {
        if (dtc.deltaStream != null)
          dtc.deltaStream.close();

        f.delete();
      }
      catch (Exception e)
      {
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Unable to delete delta file '" + deltaFileName + "'");
          
        e.printStackTrace();
      }
      
      // Create a time stamp and store it at the top of the file
      
      dtc.timeStamp = System.currentTimeMillis();
      
      try
      {
        dtc.deltaFile = new File(deltaFileName);
      
        // Opened in append mode, but the file was just deleted, so the header and stamp normally
        // start it.
        FileOutputStream fos = new FileOutputStream(deltaFileName, true);
        dtc.deltaStream = new ObjectOutputStream(fos);
        dtc.deltaStream.writeLong(dtc.timeStamp);
        dtc.deltaStream.flush();
      }
      catch (IOException e)
      {
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Exception while crating and writing to new delta file '" + deltaFileName + "'");
          
        e.printStackTrace();
      }
    }
  }

  /**
   * For "c.ser", the current file is renamed to "c.ser.bkp" and the object is saved. On failure
   * the backup is renamed back. Returns true only when the save succeeded; the backup stays until
   * the next call deletes it.
   */
  protected static boolean backUpCache(Object c, String cacheFileName, PrintStream messageStream)
  {
    // Backup the cache
    
    boolean bkupValid = false;
    File bkupFile = null;
    File cacheFile = new File(cacheFileName);
    bkupFile = new File(cacheFileName + ".bkp");
    
    // If cache file currently exists, make a backup
    
    if (cacheFile.exists())
    {
      // Deleting first lets renameTo succeed where an existing target would block it.
      bkupFile.delete();
      
      if (!cacheFile.renameTo(bkupFile))
      {
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Cannot backup the cache '" + cacheFileName + "'");
      }
    }
    
    // Save the cache to its file
    
    if (!saveCache(c, cacheFileName, messageStream))
    {
      // Saving was not successful: restore the backup version
      
      if (bkupFile.exists())
      {
        cacheFile.delete();
        bkupFile.renameTo(cacheFile);
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Restoring cache '" + cacheFileName + "' from backup");
      }
    }
    // Saving was successful
    else
      bkupValid = true;
    
    return bkupValid;    
  }
  
  /**
   * FileOutputStream truncates the file first, so a failed write leaves a partial file, which
   * backUpCache replaces from the backup. oc must be a DTCacheBase, since the error path casts it.
   */
  protected static boolean saveCache(Object oc, String cacheFileName, PrintStream messageStream)
  {
    // Attempt to write the cache to the file
    
    boolean isOK = false;
    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(cacheFileName);
      ObjectOutputStream oos = new ObjectOutputStream(fos);

      // Write the object and close the file
      
      oos.writeObject(oc);
      oos.close();
        
      isOK = true;
    }
    catch (Exception e)
    {
      if (((DTCacheBase)oc).isTracing())
        ((DTCacheBase)oc).traceInfo(MAJOR, "Exception while saving cache to file '" + cacheFileName + "' exception=" + e);
        
      if (messageStream != null)
        messageStream.println("DTCacheBase:  Exception while saving cache to file '" + cacheFileName + "'");
        
      e.printStackTrace();
      try { if (fos != null) fos.close(); } catch (Exception ce) {}
    }
    return isOK;
  }
  
    /**
     * Opens the log in append mode. put and remove write to it when tracing is on, and
     * printHashtableEntries writes to it.
     */
    protected static void createCacheLogStream(Object c, String cacheLogName, PrintStream messageStream)
  {
    if (cacheLogName != null)
    {
      DTCacheBase dtc = (DTCacheBase)c;
            
      try
      {
        FileOutputStream fos = new FileOutputStream(cacheLogName, true);
        dtc.cacheLogStream = new PrintStream(fos);
      }
      catch (IOException e)
      {
        if (messageStream != null)
          messageStream.println("DTCacheBase:  Unable to create new cache log file '" + cacheLogName + "'");
          
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Writes a dated header, the entry count and each key, labelled STARTUP or SHUTDOWN by atStart.
   * It requires createCacheLogStream to have set cacheLogStream.
   */
  protected static void printHashtableEntries(Object oc, boolean atStart)
  {
    DTCacheBase dtc = (DTCacheBase)oc;
    Enumeration e = dtc.cache.keys();
    int size = 0;
    int i = 0;
    Object entryKey = null;

    Date d = new Date();
    String sd1 = sdf1.format(d);
    String sd2 = sdf2.format(d);
    dtc.cacheLogStream.println("Date : " + sd1 + " " +  sd2);

    String s = atStart ? "STARTUP" : "SHUTDOWN";
    
    size = dtc.cache.size();

    dtc.cacheLogStream.println("Cache size at " + s + " : " + size);
  
    if( size > 0 )
    {
      for( i=0; i < size; i++ )
      {
        entryKey = e.nextElement();
        dtc.cacheLogStream.println("ENTRY : " + entryKey);
      }
    }
    else
      dtc.cacheLogStream.println("There are no entries in the hashtable!");

    dtc.cacheLogStream.println();
    dtc.cacheLogStream.flush();
  }

  // --[ T R A C E ] -------------------------------------------------------- 

  public final boolean isTracing()
  {
    // Tracing is on only when a listener is attached and its enabled flag is set.
    return (tl != null) && tl.enabled;
  }

  /**
   * This method traces an entry into the specified method.
   *
   * @param	kind	int	MAJOR or MINOR to indicate which trace flag to use.
   * @param	method	String	The name of the method.
   */

  public final void traceEntry(int kind, String method)
  {
    // MINOR maps to level 4 and any other kind to 2.
    int	trcKind = kind == MINOR ? 4 : 2;
    TraceSupport.e(trcKind, this, method, tl);
  }

  public final void traceExit(int kind, String method)
  {
    int	trcKind = kind == MINOR ? 4 : 2;
    TraceSupport.x(trcKind, this, method, tl);
  }

  public final void traceInfo(int kind, String msg)
  {
    // Info messages use level 5 for MINOR and 3 otherwise, one above the entry and exit levels.
    int trcKind = kind == MINOR ? 5 : 3;
    TraceSupport.t(trcKind, this, msg, tl);
  }
}
