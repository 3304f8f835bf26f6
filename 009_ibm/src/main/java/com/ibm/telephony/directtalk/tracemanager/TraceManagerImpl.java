package com.ibm.telephony.directtalk.tracemanager;

import com.ibm.telephony.directtalk.TraceListener;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * The TraceManagerImpl class 
 *
 * The important steps are:
 * 1) Extend some form of RMI server
 * 2) Have a constructor which 
 *      calls super() - i.e. the Java server code
 *      names and binds itself     - rmi 
 *
 */
public class TraceManagerImpl extends UnicastRemoteObject implements TraceManager
{
   public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
   public static final String sccsid    = "@(#) com/ibm/telephony/directtalk/tracemanager/TraceManagerImpl.java, TraceManager, Park, updtIY51179 SID=1.6 modified 98/11/16 14:39:56 extracted 04/01/14 20:03:55";


   /**
    * The TraceManagerImpl constructor.
    *
    */
   public TraceManagerImpl( String nameToBind)
                                               throws RemoteException
   {
      try
      {
         Naming.rebind(nameToBind, this);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
         {
            throw (RemoteException) ex;
         }
         throw new RemoteException("Unable to bind " + nameToBind, ex);
      }
   }


   /*
    * Implement the RMI method getListeners().
    *
    */
   public Vector getListeners() throws RemoteException
   {
      TraceListener listeners[] = TraceListener.getAllListeners();
 
      Vector v = new Vector();
      for ( int c = 0 ; c < listeners.length; ++c)
      {
         v.addElement(listeners[c]);
      }
      if (v.size() == 0)
      {
         v = null;
      }

      return v;
   }


   /*
    * Implement the RMI method setHost().
    *
    */
   public void setHost(String host) throws RemoteException
   {
       TraceListener.setDefaultHost(host);
   }


   /*
    * Implement the RMI method setPort().
    *
    */
   public void setPort(int port) throws RemoteException
   {
       TraceListener.setDefaultPort(port);
   }


   /*
    * Implement the RMI method setState().
    *
    */
   public void setState(String name, boolean enabled) throws RemoteException
   {
       TraceListener.setEnabled(name, enabled);
   }


   /*
    * Implement the RMI method setLevel().
    *
    */
   public void setLevel(String name, int level) throws RemoteException
   {
       TraceListener.setTraceLevel(name, level);
   }


   /*
    * The main method.
    *
    */
   public static void main(String args[])
   {

      try
      {
          new TraceManagerImpl(args[0]); 
      }
      catch (Exception ex)
      {
         System.out.println("Error on new TraceManager in TraceManagerImpl"); 
         ex.printStackTrace();
      }
   }


   /*
    * Implement the RMI method getInterfaces().
    *
    */
   public Remote [] getInterfaces() throws RemoteException
   {
	   return null;
   }

}
