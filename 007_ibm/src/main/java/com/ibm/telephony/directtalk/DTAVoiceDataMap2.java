package com.ibm.telephony.directtalk;

import java.io.File;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * VoiceDataMap2 using DTA segment names
 */
public class DTAVoiceDataMap2
   extends VoiceDataMap2
{
   /**
    * Class ID string
    */
   public static final String sccsid =
      "@(#) com/ibm/telephony/directtalk/DTAVoiceDataMap2.java, DTA, Park, updtIY51179 SID=1.3 modified 00/02/10 15:21:28 extracted 04/01/14 20:02:36";

   /**
    * Class copyright string
    */
   public static final String copyright =
      "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Our SegmentNameMapper pool
    */
   protected Stack mappers;
   
   /**
    * The mapper pool is created first, and the trace listener is passed to DTASupport before any
    * native query uses it.
    */
   public DTAVoiceDataMap2(TraceListener tl)
      throws VoiceManagerException
   {
      mappers = new Stack();
      tl1 = tl;
      if (tl1 != null && tl1.enabled)
      {
         TraceSupport.e(2, this, "ctor", tl1);
      }

      DTASupport.setTraceListener(tl1);
      
      // Initialise PATH_MAX and NAME_MAX
      long lonum = DTASupport.nativeGetPathMax();
      // Native results that are negative or do not fit an int fall back to 1023 for PATH_MAX and
      // 255 for NAME_MAX.
      if (lonum > Integer.MAX_VALUE || lonum < 0)
      {
         PATH_MAX = 1023;
      }
      else
      {
         PATH_MAX = (int) lonum;
      }
      lonum = DTASupport.nativeGetNameMax();
      if (lonum > Integer.MAX_VALUE || lonum < 0)
      {
         NAME_MAX = 255;
      }
      else
      {
         NAME_MAX = (int) lonum;
      }

      // Initialise voiceDirTop/Str
      voiceDirTop = getVoiceDirTop();

      // Decoded with the platform default charset, the same one getVoiceDirTop used to encode it.
      voiceDirTopStr = new String(voiceDirTop);

      if (tl1 != null && tl1.enabled)
      {
         TraceSupport.t(5, this, "PATH_MAX=" + PATH_MAX, tl1);
      }
      if (tl1 != null && tl1.enabled)
      {
         TraceSupport.t(5, this, "NAME_MAX=" + NAME_MAX, tl1);
      }
      if (tl1 != null && tl1.enabled)
      {
         TraceSupport.t(5, this, "voiceDirTopStr=" + voiceDirTopStr, tl1);
      }

      // These single bytes mark the kind of each node in a mapped name.
      ORGANIZATION_PREFIX = (byte)'%';
      CATEGORY_PREFIX = (byte)'(';
      NAME_PREFIX = (byte)')';
      LOCALE_PREFIX = (byte)'!';
      CONTINUATION_PREFIX = (byte)'#';

      version = 3;

      // We always have an '' organization node

      addOrganization("");

      if (tl1 != null && tl1.enabled)
      {
         TraceSupport.x(2, this, "ctor", tl1);
      }
   }

   /**
    * Get a SegmentNameMapper to use.  Used instead of <code>new</code>
    * to encourage re-use.  Caller should call
    * {@link DTAVoiceDataMap2#releaseMapper} when finished.
    */
   protected SegmentNameMapper getMapper()
   {
      // A mapper is popped from the pool if one is free. An empty pool throws EmptyStackException,
      // and a new mapper is made instead.
      SegmentNameMapper snm;
      try
      {
         snm = (SegmentNameMapper)mappers.pop();
      }
      catch (EmptyStackException e)
      {
         snm = new DTASegmentNameMapper();
      }
      return(snm);
   }

   /**
    * @param snm SegmentNameMapper to release.  It should
    * have been obtained from this class in the first place by using
    * {@link DTAVoiceDataMap2#getMapper}
    */
   protected void releaseMapper(SegmentNameMapper snm)
   {
      // Release each mapper only once. If it is pushed twice, getMapper can hand the same instance
      // to two callers.
      mappers.push(snm);
   }

   protected VoiceDataMapEntry newVoiceDataMapEntry(byte [] fn)
   {
      return(new DTAVoiceDataMapEntry2(fn));
   }

   protected byte [] getVoiceDirTop()
   {
      // The voice directory is the native data path plus "ext", encoded with the platform default
      // charset.
      return((DTASupport.nativeGetDataPath() + File.separator + "ext").getBytes());
   }
}
