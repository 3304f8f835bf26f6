package com.ibm.vxi.intp;

import com.ibm.vxi.utils.LogConstants;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

/**
 * This class is responsible for requesting and retrieving VXML parser instances.
 * VXML parsers are used to load and parse VXML document instances.
 */
final class VXMLParserPool implements LogConstants
{

  /**
   * Default size of parser pool on 1st instantiation.
   */
  public final static int DEFAULT_POOL_CAPACITY = 3;
    
  /**
   * Default number of parsers preallocated in the pool on 1st instantiation.
   */
  public final static int DEFAULT_PRELOAD_COUNT = 1;

  /**
   * Default percentage used to grow the pool.
   */
  public final static int DEFAULT_POOL_CAPACITY_GROWTH = 55;

  /**
   * Default consecutive number of requests at the max capacity used to
   * trigger growth of the pool.
   */
  public final static int DEFAULT_POOL_THRESHOLD = 5;

  /**
   * Pool size
   */
  private static int poolCapacity = VXMLParserPool.DEFAULT_POOL_CAPACITY;
    
  /**
   * Preload size 
   */
  private static int preloadCount = VXMLParserPool.DEFAULT_PRELOAD_COUNT;
    
  /**
   * Array of parsers
   */
  private VXMLParser[] parserPool;
  
  /**
   * Number of allocated parsers
   */
  private int poolCount;
  
  /**
   * Index of next available VXMLParser object
   */
  private int poolAvail;
    
  /**
   * Count of consecutive over capacity requests
   */
  private int overCapacityCount;
  
  /**
   * Logger
   */
  private Logger logger;
 
  /**
   * Static pool class
   */
  private static volatile VXMLParserPool pool;

  /**
   * Used to lock the static pool class
   */
  static Class poolClass;

  /**
   * Constructs a VXMLParser object pool
   * @param capacity maximum number of parsers
   * @param poolAvail number of parsers to pre-instantiate
   * @throws VXMLParserException if any of the parsers cannot be
   * created
   */
  private VXMLParserPool( int capacity, int poolAvail )
    throws VXMLParserException
  {
    
    // Initialize and pre-load parser pool
    parserPool = new VXMLParser[capacity];
    // On exit poolCount equals poolAvail, so preloaded parsers count as allocated. A preload count
    // above capacity would overrun the array, which setPreloadCount guards against.
    for(poolCount=0; poolCount<poolAvail; poolCount++) {
      parserPool[poolCount] = new VXMLParser();
    }
    this.poolAvail = poolAvail;

    // Get static logger instance
    logger = SystemLogger.getLogger();
    logger.log(16, 50010, toString());
  }

  /**
   * Obtain the next available parser instance.  If no parsers are available,
   * create a new instance and return it.
   * @return the next available VXMLParser object
   */
  public final VXMLParser getParser()
    throws VXMLParserException
  {
    VXMLParser parser = null;
    synchronized(this) {
      if(poolAvail <= 0) {

        // All parsers in use. Allocate another parser
        parser = new VXMLParser();
        // A new parser is handed out on both paths. poolCount grows only while the array still has
        // room to take it back later.
        if(poolCount < parserPool.length) {
          // Not at capacity
          overCapacityCount = 0;
          poolCount++;
          logger.log(96, 50011, toString());
        }
        else { 
          // At capacity
          overCapacityCount++;
          // Up to DEFAULT_POOL_THRESHOLD (5) consecutive requests at capacity only log. The sixth
          // grows the pool. A request served below capacity or from the pool resets the count.
          if(overCapacityCount <= DEFAULT_POOL_THRESHOLD) {
            logger.log(2, 50012, toString());
          }
          else {
            // Grow the pool
            int inc = parserPool.length * DEFAULT_POOL_CAPACITY_GROWTH / 100;
            // The new array starts empty. This branch runs only when poolAvail is 0, so no idle
            // parser was left in the old one.
            parserPool = new VXMLParser[parserPool.length + inc];
            poolCount++;
            // Keeps the static capacity equal to the grown length. toString reports it, and a pool
            // created after releasePool starts at that size.
            setPoolCapacity(parserPool.length);
            logger.log(2, 50013, toString());
          }
        }
      }
      else {
        // Reuse a parser in the pool
        poolAvail--;
        // The slot is cleared so the array holds no reference to a parser on loan. Parsers are
        // reused last-in, first-out.
        parser = parserPool[poolAvail];
        parserPool[poolAvail] = null;
        overCapacityCount = 0;
      }
    }
    return parser;
  }

  /**
   * Obtain the number of allocated parsers
   * @return number of parsers
   */
  public final int getPoolCount()
  {
    return poolCount;
  }
    
  /**
   * Obtain the number of available parsers
   * @return number of available parsers
   */
  public final int getAvailable()
  {
    return poolAvail;
  }
  
  /**
   * Make parser available for reuse
   * @param obj Parser that's being returned to the pool
   */
  public final void returnParser(VXMLParser obj)
  {
    synchronized(this) {
      // When every slot is taken, the returned parser is not stored and is simply dropped.
      if(poolAvail < parserPool.length) {
        parserPool[poolAvail++] = obj;
        // Keeps poolCount from ever falling below the number of idle parsers.
        if(poolAvail > poolCount) 
          poolCount = poolAvail;
      }
    }
  }

  /**
   * Obtain a textual description of this parser pool
   * @return diagnostic message about this pool instance
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer("[VXMLParserPool");
    // This is the static capacity, which matches the array length after any growth.
    buf.append(" (poolCapacity=").append(VXMLParserPool.poolCapacity).append(")");
    buf.append(" (poolCount=").append(poolCount).append(")");
    buf.append(" (available=").append(getAvailable()).append(")");
    buf.append("]");
    return buf.toString();
  }

  /**
   * Called when the object is no-longer needed and can be garbage collected.
   * Null out any objects that might be holding references to other 'expensive'
   * items that can be quickly garbage collected.
   */
  protected void finalize() 
  {
    // The null check makes a second call do nothing, for example a call from releasePool followed
    // by one from the garbage collector.
    if (parserPool != null)
    {
      // Free array of references.
      for(int i=0; i<poolCount; i++) {
        parserPool[i] = null;
      }
      parserPool = null;
      poolCount = 0;
      logger = null;
    }
  }
    /* Static methods and fields */


  /**
   * Provides a factory for acquiring an instance of the static pool.
   * If no instance of the pool is available, one will be instantiated
   * using the current capacity and pre-load settings.
   * @return instance of the parser pool
   * @throws VXMLParserException if the pool cannot be instantiated
   */
  public static final VXMLParserPool getPool()
    throws VXMLParserException
  {
    // The unlocked check skips synchronization once the pool exists. The second check inside the
    // lock makes sure only one pool is built when threads race.
    if (pool == null) {
      // Obtain a lock on the parser pool class
      Class lockClass;
      if (poolClass == null) {
        // This class's Class object is the lock; it is looked up by name once and cached in
        // poolClass.
        lockClass = loadClass("com.ibm.vxi.intp.VXMLParserPool");
        poolClass = lockClass;
      } 
      else {
        lockClass = poolClass;
      }

      // Allocate a new parser if the pool is not yet instantiated
      synchronized(lockClass) {
        if (pool == null) {
          pool = new VXMLParserPool(poolCapacity, preloadCount);
        }
      }
    }
    return pool;
  }

  /**
   * Releases and garbage collects the default pool
   */
  public static final void releasePool()
  {
    if(pool != null) {
      // finalize is called directly so the parser references are dropped now rather than at
      // collection time.
      pool.finalize();
      pool = null;
    }
  }
  /**
   * Obtain the capacity of the pool
   * @return capacity value used for this pool
   */
  public static final int getPoolCapacity()
  {
    return poolCapacity;
  }
  
  /**
   * Set the capacity value used for this pool. The capacity is
   * only in effect the first time a pool instance is created.
   * @param c the capacity
   */
  public static final void setPoolCapacity(int c)
  {
    poolCapacity = c;
  }
    
  /**
   * Obtain the number of preloaded objects allocated to the pool
   * @return number of preloaded objects
   */
  public static final int getPreloadCount()
  {
    return preloadCount;
  }
  
  
  /**
   * Set the number of objects to be preloaded in the pool
   * @param c the number of objects to preallocate
   */
  public static final void setPreloadCount(int c)
    throws IllegalArgumentException
  {
    // The check uses the current capacity, so set the capacity before the preload count.
    if(c > poolCapacity)
      throw new IllegalArgumentException("preload count exceeds capacity");
    else if(c < 0)
      throw new IllegalArgumentException("preload count cannot be negative");
    preloadCount = c;
  }
  
  
  /**
   * Load and return a Class by name.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e) {
      // A missing class becomes an Error, so getPool callers see it without a declared exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
