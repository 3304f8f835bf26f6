package com.ibm.hursley.trace;

/**
 * Singleton trace component that passes trace points on to the
 * LogHandler and the TraceHandler.
 */
public class VRBETrace implements MajorTraceComponent {

   public static final String copyright = "Licensed Materials - Property of " 
      + "IBM 5648-A79 (C) Copyright IBM Corp. 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or "
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   public static final String sccsid = "@(#) com/ibm/hursley/trace/VRBETrace.java, Trace, Free, updtIY51400 SID=1.3.1.25 modified 03/10/29 11:10:49 extracted 04/02/11 22:32:23";

   /**
    * Created once when the class loads, so getInstance always returns this same object and never
    * builds another.
    */
   private static VRBETrace instance = new VRBETrace();

   private LogHandler logger;
   private TraceHandler link;
   public boolean[] active;
   public boolean[] activeCE;

   private boolean threadLogging = true;

   /**
    * A one-element array holding the string "null". It is passed on in place of a null Object[],
    * so the handlers always receive an array.
    */
   private Object[] nullObjArray = { "null" };

   /**
    * Protected Constructor.  
    */
   protected VRBETrace() {      
      logger = LogHandler.getInstance();
      link  = TraceHandler.getInstance();
      // These share the TraceHandler array objects rather than copying them. Flags changed through
      // TraceHandler are seen here, as long as TraceHandler does not replace the arrays
      // themselves.
      active = TraceHandler.active;
      activeCE = TraceHandler.activeCE;
   }
     
   /**
    * Get the singleton instance of this Trace handler class.  
    */
   public static synchronized VRBETrace getInstance() 
   {
      return instance;
   }

   /**
    * Trace a parameterless method.
    */
   public void trace(int traceID, int severity, long inTimestamp)
   {
      long timestamp = inTimestamp;

      // Bit 0x100000 sends the point to the log, and the bitmask filter is not consulted for that.
      // The same bit is also one of the advanced bits, so it takes part in bitmaskCheck as well.
      // For example, 0x100005 is always logged, and is traced only if tracepoint 5's masks let bit
      // 20 through.
      if ((severity & 0x100000) == 0x100000){ 
         // The log always gets the real thread ID. The threadLogging setting only affects what the
         // trace handler receives.
         logger.log(traceID, severity, timestamp, link.getThreadID()); 
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID());
         } else {
            // With thread logging off, 0 is passed in place of the thread ID.
            link.trace(traceID, severity, timestamp, 0);
         }
      }
   }

   /**
    * Trace a method with an object parameter.
    */
   public void trace(int traceID, int severity, long inTimestamp, Object value)
   {
      // A null value is replaced by the string "null" before either handler sees it.
      if (value == null) value = "null";

      long timestamp = inTimestamp;
      if ((severity & 0x100000) == 0x100000){
         logger.log(traceID, severity, timestamp, link.getThreadID(), value );
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID(), value);
         } else {
            link.trace(traceID, severity, timestamp, 0, value);
         }
      }
   }

   /**
    * Trace a method with an array of objects as its single parameter.
    */
   public void trace(int traceID, int severity, long inTimestamp, Object[] value)
   {
      // A null array is replaced by the shared nullObjArray, so every call with null passes the
      // same instance.
      if (value == null) value = nullObjArray;
      long timestamp = inTimestamp;
      if ((severity & 0x100000) == 0x100000){
         logger.log( traceID, severity, timestamp, link.getThreadID(), value );
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID(), value);
         } else {
            link.trace(traceID, severity, timestamp, 0, value);
         }
      }
   }

   /**
    *  Trace a method with an array of bytes as its single parameter.
    */
   public void trace(int traceID, int severity, long inTimestamp, byte[] value)
   {
      // This overload does not replace null: a null byte[] reaches both handlers as it is.
      long timestamp = inTimestamp;

      if ((severity & 0x100000) == 0x100000){
         logger.log(traceID, severity, timestamp, link.getThreadID(), value);
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID(), value);
         } else {
            link.trace(traceID, severity, timestamp, 0, value);
         }
      }
   }
   
   /**
    * Trace a method with an int as its single parameter.
    */
   public void trace(int traceID, int severity, long inTimestamp, int value)
   {
      long timestamp = inTimestamp;
   	
      if ((severity & 0x100000) == 0x100000){
         logger.log( traceID, severity, timestamp, link.getThreadID(), value );
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID(), value);
         } else {
            link.trace(traceID, severity, timestamp, 0, value);
         }
      }
   }
   /**
    * Trace a method with a boolean as its single parameter.
    */
   public void trace(int traceID, int severity, long inTimestamp, boolean value)
   {
      long timestamp = inTimestamp;
   	
      if ((severity & 0x100000) == 0x100000){
         logger.log(traceID, severity, timestamp, link.getThreadID(), value);
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID(), value);
         } else {
            link.trace(traceID, severity, timestamp, 0, value);
         }
      }
   }
   /**
    * Trace a method with a long as its single parameter.
    */
   public void trace(int traceID, int severity, long inTimestamp, long value)
   {
      long timestamp = inTimestamp;
   	
      if ((severity & 0x100000) == 0x100000){
         logger.log(traceID, severity, timestamp, link.getThreadID(), value);
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID(), value);
         } else {
            link.trace(traceID, severity, timestamp, 0, value);
         }
      }
   }

   /**
    * Trace a method with a double as its single parameter.
    */
   public void trace(int traceID, int severity, long inTimestamp, double value)
   {
      long timestamp = inTimestamp;
   	
      if ((severity & 0x100000) == 0x100000){
         logger.log(traceID, severity, timestamp, link.getThreadID(), value);
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID(), value);
         } else {
            link.trace(traceID, severity, timestamp, 0, value);
         }
      }
   } 
   
   /**
    * Trace a method with a float as its single parameter.
    */
   public void trace(int traceID, int severity, long inTimestamp, float value)
   {
      long timestamp = inTimestamp;
   	
      if ((severity & 0x100000) == 0x100000){
         logger.log(traceID, severity, timestamp, link.getThreadID(), value);
      }
      if (bitmaskCheck(severity)) {
         if (threadLogging) {
            link.trace(traceID, severity, timestamp, link.getThreadID(), value);
         } else {
            link.trace(traceID, severity, timestamp, 0, value);
         }
      }
   }


   /**
    * Set the trace level bitmask for a component.
    * This method does nothing in the VRBETrace implementation.
    */
   public void setTraceLevel(int componentID, int inclusiveBitmask, int exclusiveBitmask) {
   }


   /**
    * The low 10 bits select the tracepoint, so the index is always 0-1023, even for negative
    * severities. Both TraceHandler bitmask arrays must therefore hold 1024 entries. The remaining
    * bits must hit at least one inclusive bit and no exclusive bit. For example, 0x00020007 gives
    * tracepoint 7 and advanced bits 0x00020000; it passes if inclusiveBitmask[7] has bit 17 set
    * and exclusiveBitmask[7] does not. A severity with no bits above bit 9 never passes.
    */
   public boolean bitmaskCheck(int severity) {
     //Format of 32 bit severity integer
     //MSB                 10           0   LSB
     // advanced bits                    tracepoint no (avail: 0-1023)
  
     int tracepointNo = severity & 0x000003FF;
     // Keeps bits 10-31 and clears the tracepoint number.
     int advanced     = severity & ~0x000003FF;
   
     //find out whether this severity should be allowed through the advanced filter
     if ((advanced & TraceHandler.inclusiveBitmask[tracepointNo]) !=0 &&
         (advanced & TraceHandler.exclusiveBitmask[tracepointNo]) ==0) {
	return true;
     }
     else return false;
   }



  /**
    * Get the thread logging mode
    */
  public boolean getThreadLogging()
  {
    return threadLogging;
  }

  /**
    * Set the thread logging mode
    * @param enabled default is true
    */
  public void setThreadLogging( boolean enabled )
  {
    // Affects only the thread ID handed to the trace handler; logging is unchanged.
    threadLogging = enabled;
  }



}
