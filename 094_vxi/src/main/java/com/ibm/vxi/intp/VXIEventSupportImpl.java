package com.ibm.vxi.intp;

import com.ibm.vxi.utils.LogConstants;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;
import com.ibm.vxi.vxmlev.BrowserEventListener;
import com.ibm.vxi.vxmlev.DocumentEv;
import com.ibm.vxi.vxmlev.DocumentLoadedEv;
import com.ibm.vxi.vxmlev.DocumentUnloadedEv;

import java.util.Collection;
import java.util.HashMap;

/**
 * Forwards interpreter lifecycle calls to one BrowserEventListener and counts loads per document
 * uid, so every load gets a matching unload event.
 */
public class VXIEventSupportImpl implements VXIEventSupport, LogConstants {
   VXIEventSupportImpl(BrowserEventListener listener) {
      this.listener = listener;
      // A null listener fails construction, so later calls never need to check it.
      if (listener == null) {
         throw new NullPointerException("ERROR: listener==null");
      }
   }

   /*
    * Send browserStarted event.
    */
   public final void browserStarted(VXISession session) {
      if (SystemLogger.isEnabled(96)) l.log(32, 40000);

      this.session = session;
      listener.browserStarted();

      if (SystemLogger.isEnabled(96)) l.log(64, 40000);
   }

   /*
    * Send browserStopped event.
    */
   public final void browserStopped() {
      if (SystemLogger.isEnabled(96)) l.log(32, 40001);

      // unload any documents still loaded
      DocumentEntry[] allDocNodes = getAllDocuments();
      // The array is a copy of the map values, so entries removed while unloading do not disturb
      // this loop; null means nothing is loaded.
      if (allDocNodes != null) {
         for (int i = 0; i < allDocNodes.length; i++) {
            // documentUnloaded() decrements count, so take it up front
            int count = allDocNodes[i].count;
            for (int j = 0; j < count; j++) {
               VXMLDocument doc = (VXMLDocument)allDocNodes[i].docEv.getSource();
               documentUnloaded(doc);
            }
         }
      }

      // The listener hears of the stop only after every outstanding unload has been sent.
      listener.browserStopped();

      if (SystemLogger.isEnabled(96)) l.log(64, 40001);
   }

   public final void documentLoaded(VXMLDocument doc, Fetchable fetch) {
      if (SystemLogger.isEnabled(96)) l.log(32, 40002);

      DocumentEv event = newDocumentLoadedEv(doc, fetch);
      // A listener failure is only logged and the document is still registered, so its later
      // unload stays paired.
      try {
         listener.documentLoaded(event);
      } catch (Throwable t) {
         l.log(1,40002,t);
      }
      putDocument(doc, event);

      if (SystemLogger.isEnabled(96)) l.log(64, 40002);
   }

   public final void documentUnloaded(VXMLDocument doc, Fetchable fetch) {
      // A null document is ignored, and the fetch parameters are not used on unload.
      if (doc!=null) {
         documentUnloaded(doc);
      }
   }

   /*
    * send documentUnloaded event if there is one for this doc
    */
   private final void documentUnloaded(VXMLDocument doc) {
      boolean trace = SystemLogger.isEnabled(96);
      if (trace) l.log(32, 40003);

      DocumentEntry doce = removeDocument(doc);
      // An unload with no matching load only logs and sends no event.
      if (doce == null) {
         // not a registered document
         l.log(1,41000, String.valueOf(doc.uid));
      } else {
         if (trace) l.log(96, 41007,
             String.valueOf(doc.uid)+" count="+String.valueOf(doce.count));
         try {
            // The unloaded event carries the event saved at load time, so the listener can match
            // the two.
            listener.documentUnloaded(new DocumentUnloadedEv(doc, doce.docEv));
         } catch (Throwable t) {
            l.log(1,40003,t);
         }
      }
      if (trace) l.log(64, 40003);
   }

   /*
    * overridden by debug version
    */
   public void breakpoint(Node next) {
      // not used in normal interpretor
   }

   /*
    * overridden by debug version
    */
   public void saveDocumentDebug(VXMLDocument doc, VXMLDocumentDebug docDebug) {
      // not used in normal interpretor
   }


   /*
    * creates the DocumentLoadedEv sent by documentLoaded()
    */
   protected DocumentEv newDocumentLoadedEv(VXMLDocument doc, Fetchable fetchParams) {
      return new DocumentLoadedEv(doc, doc.uid, fetchParams.fetchuri, null, null, null);
   }

   /*
    * save doc ev for later doc unloaded events.
    */
   protected final void putDocument(VXMLDocument doc, DocumentEv dev) {
      // Loading the same uid again only raises the count; the first event is kept and reused for
      // every unload.
      DocumentEntry doce = getDocument(doc);
      if (doce == null) {
         DocumentEntry de = new DocumentEntry(dev);
         docsLoaded.put(new Integer(doc.uid), de);
      } else {
         doce.count++;
      }
   }

   protected final DocumentEntry getDocument(VXMLDocument doc) {
      return (DocumentEntry)docsLoaded.get(new Integer(doc.uid));
   }

   /*
    * decrements the load count and drops the entry once it reaches zero
    */
   protected final DocumentEntry removeDocument(VXMLDocument doc) {
      DocumentEntry de = getDocument(doc);
      if (de!=null) {
         de.count--;
         if (de.count<=0) {
            docsLoaded.remove(new Integer(doc.uid));
         }
      }
      // The entry is returned even when it was just dropped, so the last unload still gets its
      // saved event.
      return de;
   }

   /*
    * used by browserStopped() to send all outstanding documentUnloaded()s.
    */
   protected final DocumentEntry[] getAllDocuments() {
      // Callers get null, not an empty array, when nothing is loaded.
      if (docsLoaded.size()==0) {
         return null;     // no entry
      }
      Collection set = docsLoaded.values();
      return (DocumentEntry[])set.toArray(new DocumentEntry[set.size()]);
         
   }

   // -- inner class -----------------------------------------------

   /*
    * used to remember a DocumentEv for documentLoaded() to be used 
    * again for documentUnloaded().
    */
   class DocumentEntry {
      /**
       * A new entry stands for its first load.
       */
      DocumentEntry(DocumentEv dev) {
         docEv = dev;
         count = 1;
      }
      DocumentEv docEv;
      int count;
   }

   // save document values.
   private HashMap docsLoaded = new HashMap();

   // message logging
   protected final Logger l = SystemLogger.getLogger();

   protected BrowserEventListener listener;   // user event listener
   protected VXISession session;
}
