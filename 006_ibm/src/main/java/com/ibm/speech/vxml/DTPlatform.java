package com.ibm.speech.vxml;

import com.ibm.telephony.directtalk.JavaReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.telephony.directtalk.TraceSupport;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;


/**
 * Platform that hands call-level work (transfer, disconnect, state tables, Java applications, page
 * completion and non-Event failures) to the DTPlatformOwner given at construction.
 */
class DTPlatform extends Platform
{
   public final static String sccsid = "@(#) com/ibm/speech/vxml/DTPlatform.java, Browser, Park, updtIY51179 SID=1.53 modified 02/11/21 11:05:24 extracted 04/01/14 20:11:54";
   public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   boolean doingRecording = false;
   DTClip recordedClip;
   DTPlatformOwner owner;
   String exitValue = null;
   
   DTPlatform(DTPlatformOwner o) throws Exception
   {
      super();
      owner = o;
   }

   /**
    * The owner is told the page is complete, with the exit value, before the superclass exit runs.
    */
   protected void exit()
   {
      final String f = "exit";
      if (tl1.enabled) TraceSupport.e(2,this, f, tl1);
      owner.pageComplete(exitValue);
      super.exit();
      if (tl1.enabled) TraceSupport.x(2,this, f, tl1);
   }

   /**
    * The interpreter is assigned before setLocale so that setLocale can fix up this interpreter's
    * scopes. The current document also takes the barge-in locale before the page runs.
    */
   void go(Interpreter i, boolean televised, Locale bargeinLocale) throws Event
   {
      final String f = "go";
      if (tl1.enabled) TraceSupport.e(2,this, f, tl1);
      fsgs.clear();
      exitEvent = null;
      interpreter = i;
      setLocale(bargeinLocale);
      interpreter.getCurrentDocument().setLocale(bargeinLocale);
      go(i, televised);
      if (tl1.enabled) TraceSupport.x(2,this, f, tl1);
   }

   /**
    * Events go back into the platform's own processing. Any other exception is stored on the owner
    * and ends the page through exit().
    */
   public void throwException(Exception ex)
   {
      final String f = "throwException";
      if (tl1.enabled) TraceSupport.e(2,this, f, tl1);
      if (tl1.enabled) TraceSupport.t(5,this, " event=" + ex, tl1);
      if (ex instanceof Event)
      {
         Event e = (Event)ex;
         process(e);
      }
      else
      {
         owner.setException(ex);
         exit();
      }
      if (tl1.enabled) TraceSupport.x(2,this, f, tl1);
   }

   /**
    * Only zero connecttimeout and maxtime are accepted. Any non-zero value throws an unsupported
    * event before the owner is asked to transfer.
    */
   public String transfer(String dest, boolean bridge, int connecttimeout, int maxtime, boolean caller) throws Event
   {
      final String f = "transfer";
      if (tl1.enabled) TraceSupport.e(2,this, f, tl1);
   
      if (connecttimeout != 0)
      {
	      if (tl1.enabled) TraceSupport.t(3,this, "connectTimeout=" + connecttimeout + " not supported. Throwing unsupported event.", tl1);
	      throw Event.unsupported(f, "connectTimeout=" + connecttimeout + " not supported!");
      }

      if (maxtime != 0)
      {
	      if (tl1.enabled) TraceSupport.t(3,this, "maxtime=" + maxtime + " not supported. Throwing unsupported event.", tl1);
	      throw Event.unsupported(f, "maxtime=" + maxtime + " not supported!");
      }

      String s = owner.transfer(dest, bridge, caller);
      if (tl1.enabled) TraceSupport.x(2,this, f, tl1);
      return s;
   }

   public StateTableReturnData invokeStateTable(String backgroundStateTable, String stateTableEntry, String[] keys)
   {
      final String f = "invokeStateTable";
      if (tl1.enabled) TraceSupport.e(2,this, f, tl1);
      StateTableReturnData retData = owner.invokeStateTable(backgroundStateTable, stateTableEntry, keys);
   
      if (tl1.enabled) TraceSupport.x(2,this, f, tl1);
      return retData;
   }

   public JavaReturnData invokeJavaApplication(String className, boolean async, Object ref)
   {
      final String f = "invokeJavaApplication";
      if (tl1.enabled) TraceSupport.e(2,this, f, tl1);
      JavaReturnData retData = owner.invokeJavaApplication(className, async, ref);
   
      if (tl1.enabled) TraceSupport.x(2,this, f, tl1);
      return retData;
   }

   public void disconnect()
   {
      final String f = "disconnect";
      if (tl1.enabled) TraceSupport.e(2,this, f, tl1);
	   owner.disconnect();
      if (tl1.enabled) TraceSupport.x(2,this, f, tl1);
   }

   /**
    * Uses a null restore scope, so the returned scope is dropped.
    */
   public void setLocale(Locale la) throws Event
   {
      //call the internal setLocale, with a null scope
      setLocale(la,null);
   }
   
   /**
    * Switches the resource bundle, the recognizer and, mid-document, the session document to a new
    * locale. Returns the scope the caller should restore, which is restoreScope unless the session
    * document changed. A null locale only clears locale and leaves the bundle as it was.
    */
   public Scope setLocale(Locale la,Scope restoreScope) throws Event
   {
      final String f="setLocale";
      
      if (tl1.enabled) TraceSupport.e(4,this, f, tl1);
      if (tl1.enabled) TraceSupport.t(5,this,"  current locale=" + locale + " target locale="+ la +" interpreter=" + ((Object)interpreter), tl1);
      
      // set vxml local exception resources to new locale
      Scope returnScope = restoreScope;
      
      try
      {
         if (Log.dbg) Log.dbg("Setting platform locale to " +  la);

         if (la!=null)
         {
            // The bundle is loaded first, so a MissingResourceException leaves locale and the
            // recognizer unchanged.
            resourceBundle = ResourceBundle.getBundle("com.ibm.speech.vxml.vxml", la);

            locale = la;
            if (recognizer!=null) ((DTInChannel)recognizer).setLocale(locale);

            if (tl1.enabled) TraceSupport.t(5,this," switching platform locale to=" + locale, tl1);
         
            //only execute this part if the current interpreter is in the middle of
            //executing a VXML document - and if the locale being asked
            //for is different from the documents locale
            Scope oldSessionScope = null;
            // The scope fix-up runs only while a document is being executed and the interpreter's
            // locale is not the same object as la.
            if (interpreter!=null && interpreter.getLocale()!=la && interpreter.getCurrentDocument()!=null)
            {
               if (tl1.enabled) TraceSupport.t(5,this," switching interpreter locale to=" + locale, tl1);
            
               //hmm: the document and application state has to be saved into
               //the session scope, and then fixed up if the document changes
               oldSessionScope =  interpreter.getSession(); //could be app or doc
               
               if (interpreter.resetSessionDocument(la))
               {
                  //the document changed
                  if (tl1.enabled) TraceSupport.t(5,this," session document changed, fixing up scopes", tl1);
               
                  // fix up session variable scopes...
                  Scope sess = interpreter.getSession();
                  // The new session takes over the old session's variable scope, so session
                  // variables survive the document change.
                  Document doc = interpreter.getCurrentDocument();
               
                  ((Document)sess).vScope = oldSessionScope.getVScope();
                  
                  //get the real previous session scope that we need to return
                  if (restoreScope!=null)
                  {
                     // If the caller's scope was the old session, the current document's H, G and
                     // P scopes are linked to the new session's, and the new session is returned.
                     // Any other restore scope is relinked the same way and returned as passed in.
                     if (restoreScope==oldSessionScope)
                     {  
                        //the special scopes of the doc are now invalid - fix them up
                        //if the scope passed in was the old session scope
                        doc.getHScope().parent = sess.getHScope(); //disable old doc scope
                        doc.getGScope().parent = sess.getGScope(); //disable old doc scope
                        doc.getPScope().parent = sess.getPScope(); //disable old doc scope
                        returnScope = sess;
                     }
                     else
                     {
                        //hmm: we need to turn off the scopes to be restored (previous
                        //document scopes) - and make sure they point to the parent scopes
                        //of the new document
                        restoreScope.getHScope().parent = sess.getHScope();
                        restoreScope.getGScope().parent = sess.getGScope();
                        restoreScope.getPScope().parent = sess.getPScope();
                        //return the same restoreScope - it's been modified to have valid links in it
                     }
                  }
                  else 
                  { 
                     //find the actual session scope, disable it, and switch to the new scope
                     HScope h = doc.getHScope();            
                     while (h.parent!=oldSessionScope.getHScope() && h.parent!=sess.getHScope()) h = h.parent;
                     // The H chain is walked up until it reaches either session. Only when it
                     // reached the old one are the H, G and P chains spliced onto the new session.
                     // The G and P loops stop only on the old session's scope, so they rely on it
                     // being in those chains.
                     if (h.parent!=sess.getHScope())
                     {
                        h.parent = sess.getHScope();   //remove from the list
                        GScope g = doc.getGScope();
                        while (g.parent!=oldSessionScope.getGScope()) g = g.parent;
                        g.parent = sess.getGScope();    //remove from the list
                        PScope p = doc.getPScope();
                        while (p.parent!=oldSessionScope.getPScope()) p = p.parent;
                        p.parent = sess.getPScope();  //remove from the list
                     }
                     // The new session is returned whether or not a splice was needed.
                     returnScope = sess;
                  }
               }
            }            
         }
         else this.locale = null;
      }
      catch (MissingResourceException mre)
      {
         if (tl1.enabled) TraceSupport.t(3,this,"  Error.  Unsupported locale " + la, tl1);
         // A locale with no vxml bundle becomes an execution error event that names the locale.
         throw Event.executionError("locale " +  la + " not supported");
      }
      if (tl1.enabled) TraceSupport.x(4,this, f, tl1);
      return returnScope;
   }

   public  Locale getLocale()
   {
      return locale;
   }


   /**
    * The value stored here is what exit() passes to the owner's pageComplete, and it stays null if
    * never set.
    */
   public  void setExitValue(String value)
   {
      final String f="setExitValue";
      if (tl1.enabled) TraceSupport.e(4,this, f, tl1);
      if (tl1.enabled) TraceSupport.t(5,this, " exitValue=" + value, tl1);

      exitValue = value;
      
      if (tl1.enabled) TraceSupport.x(4,this, f, tl1);
   }

}
