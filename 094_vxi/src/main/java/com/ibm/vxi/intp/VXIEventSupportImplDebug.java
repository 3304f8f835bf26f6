/*
 * Debug variant of the event support: it keeps each document's debug data (source, encoding,
 * breakpoint locators) by uid so the loaded event can carry it, and it tracks breakpoint locations
 * on an execution stack. saveDocumentDebug() has to run before documentLoaded() for the same
 * document, or the event goes out without source or breakpoints and a message is logged. At a
 * breakpoint node it finds the node's root document, updates the stack and notifies the listener,
 * with currNode set while that call runs. eval() and getPropertyNames() use the scope of the
 * session stored by browserStarted().
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.utils.SystemLogger;
import com.ibm.vxi.vxmlev.BreakpointEv;
import com.ibm.vxi.vxmlev.BrowserEventListener;
import com.ibm.vxi.vxmlev.DocumentEv;
import com.ibm.vxi.vxmlev.DocumentLoadedEv;
import com.ibm.vxi.vxmlev.EventSupport;
import com.ibm.vxi.vxmlev.ExecutionLocator;
import com.ibm.vxi.vxmlev.Locator;

import java.util.HashMap;
import java.util.Stack;

/*
 * holds VXMLDocumentDebug as documentLoaded events are processed.
 * creates stack data structure as breakpoints are processed.
 */

public class VXIEventSupportImplDebug extends VXIEventSupportImpl implements EventSupport {

   VXIEventSupportImplDebug(BrowserEventListener listener) {
      super(listener);
   }

   /*
    * creates a DocumentLoadedEv carrying the source, encoding and
    * breakpoints saved with saveDocumentDebug()
    */
   protected DocumentEv newDocumentLoadedEv(VXMLDocument doc, Fetchable fetchParams) {
      byte[] docSrc  = null;
      String docEnc  = null;
      Locator[] bpts = null;
      // The entry is only read here and never removed, so a reload of the same uid reuses the
      // saved debug data.
      VXMLDocumentDebug debug = (VXMLDocumentDebug)docDebug.get(new Integer(doc.uid));
      if (debug==null) {
         l.log(1, 41001, fetchParams.fetchuri);
      } else {
         docSrc = debug.getDocumentSource();
         docEnc = debug.getDocumentEncoding();
         bpts   = debug.getBreakpoints();
      }
      return new DocumentLoadedEv(doc, doc.uid, fetchParams.fetchuri, docSrc, docEnc, bpts);
   }
   /*
    * saves debug info for the next call to newDocumentLoadedEv().
    */
   public void saveDocumentDebug(VXMLDocument doc, VXMLDocumentDebug debug) {
      if (doc==null || debug==null) {
         throw new NullPointerException("ERROR: null parameters");
      }
      docDebug.put(new Integer(doc.uid),debug);
   }

   /*
    * sends a breakpoint event if the node is a breakpoint
    */
   public void breakpoint(Node next) {
      boolean trace = SystemLogger.isEnabled(96);
      if (trace) l.log(32, 40004);

      try {
         if (VXMLDocumentDebug.isBreakpoint(next)) {
            // currNode is used by getInformation()
            currNode=next;
            // Climb parent links to the root; the root is cast to VXMLDocument and must have been
            // registered by documentLoaded(), or the RuntimeException below is thrown, then caught
            // and logged.
            Node n = next;
            while (n.p != null) {
               n=n.p;
            }
            DocumentEntry docEntry = getDocument((VXMLDocument)n);
            if (docEntry==null) {
               throw new RuntimeException("Internal error: no document for breakpoint");
            }
            // Updates the shared stack before the listener sees it in the BreakpointEv.
            stack.beforeBP(next, docEntry);
            listener.breakpoint(
                new BreakpointEv(this, next.uid, stack, docEntry.docEv));
            if (next.type==37) {          // submit
               stack.afterSubmitBP();
            } else if (next.type==35) {   // return
               stack.afterReturnBP();
            }
            // Cleared only on the normal path; if anything above throws, currNode keeps the
            // breakpoint node.
            currNode=null;
         }
      } catch (Throwable t) {
         // Errors from the stack or the listener are logged and not passed on to the interpreter.
         l.log(1,40004,t);
      }

      if (trace) l.log(64, 40004);
   }

   public String eval(String expr) {
      try {
         // A CatchEvent from evaluation gives null instead of a value.
         return session.getScope().eval(expr).toString();
      } catch (CatchEvent ce) {
         return null;
      }
   }
   public String[] getPropertyNames(String base) {
      return session.getScope().getPropertyNames(base);
   }


   /**
    * Gives "" when no breakpoint is being reported; otherwise the class name, a colon and fields
    * chosen by node type, e.g. an Evar gives "<class>:name:expr".
    */
   public String getInformation() {
      String info="";
      if (currNode!=null) {
         info = currNode.getClass().getName()+":";
         if (currNode instanceof Eform) {
            info += (((Eform)currNode).id);
         } else if (currNode instanceof Efield) {
            info += (((Efield)currNode).name);
         } else  if (currNode instanceof Evar) {
            info += (((Evar)currNode).name+":"+((Evar)currNode).expr);
         } else if (currNode instanceof Eblock) {
            info += (((Eblock)currNode).name);
         } else if (currNode instanceof Eassign) {
            info += (((Eassign)currNode).name+":"+((Eassign)currNode).expr);
         } else if (currNode instanceof Ethrow) {
            info += (((Ethrow)currNode).event);
         } else if (currNode instanceof Enomatch) {
            info += (((Enomatch)currNode).count);
         } else if (currNode instanceof Eerror) {
            info += (((Eerror)currNode).count);
         } else if (currNode instanceof Ehelp) {
            info += (((Ehelp)currNode).count);
         } else if (currNode instanceof Ecatch) {
            info += (((Ecatch)currNode).event);
         } else if (currNode instanceof Evalue) {
            info += (((Evalue)currNode).expr);
         } else if (currNode instanceof Echoice) {
            info += (((Echoice)currNode).next);
         } else if (currNode instanceof Eif) {
            info += (((Eif)currNode).cond);
         } else if (currNode instanceof Eelseif) {
            info += (((Eelseif)currNode).cond);
         } else if (currNode instanceof Egoto) {
            Egoto egoto=(Egoto)currNode;
            // A goto shows next, or nextitem when next is null.
            info += (egoto.next!=null? egoto.next: egoto.nextitem);
         }
      }
      return info;
   }

   // -- inner class --------------------------------------------------------
   
   /*
    * execution locations of the breakpoints reached
    */
   static class ExecutionStack extends Stack {

      ExecutionStack(VXIEventSupportImplDebug os) {
         owner=os;
         dummyLocator=new Locator(0,0,0);
      }

      /*
       * called before sending breakpoint to debug
       */
      void beforeBP(Node node, DocumentEntry docEntry) {
         // find Locator
         Locator l=null;
         // Linear search for the locator whose uid matches the node; if none matches, a null
         // locator is still wrapped and pushed.
         Locator[] bp=docEntry.docEv.getDocumentBreakpoints();
         for (int i=0; i<bp.length; i++) {
            if (bp[i].getUid()==node.uid) {
               l=bp[i];
               break;
            }
         }
         // no locator for this node's uid
         if (l==null) {
            owner.l.log(1,41002);
         }
         String uri = docEntry.docEv.getDocumentURI();
         ExecutionLocator instance = new ExecutionLocator(uri,l);
         if (SystemLogger.isEnabled(96))
            owner.l.log(96, 41008);

         // Replaces the top frame, so a run of breakpoints keeps the depth. Trace: [A], submit
         // gives [A,temp]; the next breakpoint gives [A,B]; a return breakpoint gives [A,R] and
         // afterReturnBP() leaves [A].
         if (!owner.stack.empty()) {
            pop();
         }
         push(instance);
      }

      /*
       * pushes a placeholder locator after a submit breakpoint
       */
      void afterSubmitBP() {
         // The placeholder holds the submit's frame below it, so the next beforeBP() replaces the
         // placeholder and not that frame.
         push(new ExecutionLocator("temp:after submit", dummyLocator));
      }

      void afterReturnBP() {
         // beforeBP() has just pushed, so the stack is not empty here.
         pop();
      }

      private final VXIEventSupportImplDebug owner;
      private Locator dummyLocator;
   }

   /**
    * Document uid to the VXMLDocumentDebug saved by saveDocumentDebug().
    */
   private HashMap docDebug = 
         new HashMap();
   private Node currNode;
   /**
    * A single stack shared across all breakpoints and handed to each BreakpointEv.
    */
   private ExecutionStack stack = new ExecutionStack(this);
}
