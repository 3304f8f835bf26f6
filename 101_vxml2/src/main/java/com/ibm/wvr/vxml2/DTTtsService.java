/*
 * Acts as a pooled text-to-speech service for one session. speak does not synthesize anything; it
 * appends an SSML entry to the launcher's shared play list. setSessionInfo must run before speak,
 * getProperty or setProperty, because it binds the launcher, the play list and the property map.
 * Properties live in the launcher's map of PropertyValue objects: getProperty reads their str
 * field, and setProperty only validates the name through staticSetProperty. The service key and
 * use count let the pool manager track the instance.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.srvc.ResourceResolver;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.tts.TTSService;
import com.ibm.vxi.srvc.tts.TextListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class DTTtsService implements TTSService, DTService
{
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
   public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTTtsService.java, vxml2, Free, updtIY51400 SID=1.6 modified 03/07/17 15:01:34 extracted 04/02/11 23:10:49";

   /**
    * Opaque key, stored and returned unchanged.
    */
   Object serviceKey;
   /**
    * Changed only by incUseCount and decUseCount, one step at a time.
    */
   int useCount = 0;
   Locale locale;
   VXML2BrowserLauncher launcher;
   HashMap props;
   /**
    * The launcher's play list; entries are appended in the order speak is called.
    */
   Vector playList;
   ResourceResolver resolver;

   private static VRBETrace trc = VRBETrace.getInstance();
   private static int compID = TraceLevel.getComponentID ("VRBEvxml2");

   /**
    * Leaves launcher, playList and props null; methods that dereference them need setSessionInfo
    * first.
    */
   public DTTtsService()
   {
      if (trc.active [compID])
         trc.trace( 1000801,
                    compID | 0x800 | 0x4000,
                    0L, this.hashCode());
      if (trc.active [compID])
         trc.trace( 1000802,
                    compID | 0x800 | 0x8000,
                    0L, this.hashCode());
   }

   public void cancel()
   {
      if (trc.active [compID])
         trc.trace( 1000803,
                    compID | 0x800 | 0x2000,
                    launcher.callID, this.hashCode());
   }

   public void setMediaOutputStreamURI( String uri)
   {
      if (trc.active [compID])
         trc.trace( 1000804,
                    compID | 0x800 | 0x2000,
                    launcher.callID, new Object[]{new Integer(this.hashCode()), uri});
   }

   public void speak( String text, TextListener listener, boolean abort, int priority)
   {
      if (trc.activeCE [compID])
         trc.trace( 1000805,
                    compID | 0x400 | 0x800 | 0x4000,
                    launcher.callID, new Object[]{new Integer(this.hashCode()), text, new Boolean(abort), new Integer(priority)});
      // Each entry captures the locale current at this moment, so a later setLocale does not
      // change entries already queued.
      playList.addElement( new SSML( text, abort, priority, locale, listener, this));
      if (trc.active [compID])
         trc.trace( 1000806,
                    compID | 0x800 | 0x8000,
                    launcher.callID, this.hashCode());
   }

   public void setSessionInfo( Object sessionInfo)
   {
      // sessionInfo must be a VXML2BrowserLauncher, or the cast throws ClassCastException.
      launcher = (VXML2BrowserLauncher)sessionInfo;
      playList = launcher.getPlayList();
      props    = launcher.getTtsProps();
   }

   public void setLocale( Locale l)
   {
      this.locale = l;
   }

   public Locale getLocale()
   {
      return locale;
   }

   public String getProperty( String name)
   {
      if (trc.active [compID])
         trc.trace( 1000807,
                    compID | 0x800 | 0x4000,
                    launcher.callID, new Object[]{new Integer(this.hashCode()), name});
      // Returns null both when the name is absent and when its entry is missing.
      PropertyValue pv = (PropertyValue)props.get(name);
      String v = (pv == null) ? null : pv.str;
      if (trc.active [compID])
         trc.trace( 1000808,
                    compID | 0x800 | 0x8000,
                    launcher.callID, new Object[]{new Integer(this.hashCode()), v});
      return v;
   }

   public void interrupt( boolean wait)
   {
      if (trc.active [compID])
         trc.trace( 1000809,
                    compID | 0x800 | 0x2000,
                    launcher.callID, new Object[]{new Integer(this.hashCode()), new Boolean(wait)});
   }

   public void setProperty( String name, String value) throws ServiceException
   {
      if (trc.active [compID])
         trc.trace( 1000810,
                    compID | 0x800 | 0x4000,
                    launcher.callID, new Object[]{new Integer(this.hashCode()), name, value});
      staticSetProperty( props, name, value);
      if (trc.active [compID])
         trc.trace( 1000811,
                    compID | 0x800 | 0x8000,
                    launcher.callID, this.hashCode());
   }

   public String toString()
   {
      return "com.ibm.wvr.vxml2.DTTtsService@" + this.hashCode();
   }

   /**
    * Static so it can check any property map without an instance; with no launcher reachable, its
    * trace uses call ID 0.
    */
   public static void staticSetProperty( HashMap props, String name, String value) throws ServiceException
   {
      // only rejects names that are not known properties
      PropertyValue pv = (PropertyValue)props.get(name);
      if (pv == null) {
         if (trc.activeCE [compID])
            trc.trace( 1000812,
                       compID | 0x800 | 0x40000,
                       0L, name);
         throw new ServiceException( "Unknown property: " + name);
      }
   }

   public void setResourceResolver( ResourceResolver resolver)
   {
      if (trc.active [compID])
         trc.trace( 1000813,
                    compID | 0x800 | 0x4000,
                    launcher.callID, this.hashCode());
      this.resolver = resolver;
      if (trc.active [compID])
         trc.trace( 1000814,
                    compID | 0x800 | 0x8000,
                    launcher.callID, this.hashCode());
   }

   public void setServiceKey( Object key)
   {
      this.serviceKey = key;
   }

   public Object getServiceKey()
   {
      return serviceKey;
   }

   public void incUseCount()
   {
      useCount++;
   }

   public void decUseCount()
   {
      useCount--;
   }

   public int getUseCount()
   {
      return useCount;
   }

   public static void initProperties( HashMap props)
   {
      if (trc.active [compID])
         trc.trace( 1000815,
                    compID | 0x800 | 0x4000,
                    0L);

      if (trc.active [compID])
         trc.trace( 1000816,
                    compID | 0x800 | 0x8000,
                    0L);
   }
}
