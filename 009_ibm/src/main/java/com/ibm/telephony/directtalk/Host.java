/*
 * Records a named host with its network host name, an RMI port held as a string, a DTA port number
 * that starts at zero, and the nodes attached to it. The setters and node methods synchronize on
 * the instance. getNodes returns a new array each call, so changing that array leaves the stored
 * list untouched.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Vector;

// a Host represents a processor in the distributed DirectTalk system

public class Host extends ConfigurationObject implements Serializable
{
    public final static String  sccsid = "@(#) com/ibm/telephony/directtalk/Host.java, Configuration, Park, updtIY51179 SID=1.5 modified 98/08/28 13:25:18 extracted 04/01/14 20:01:45";
    public final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  
    static final long serialVersionUID = 7721503155618283465L;

   private String hostName;
   private String RMIPort;
   private Vector nodes = new Vector();
   private int DTAPortNumber;


   public Host(String name, String hostName) {
      super(name);
      this.hostName = hostName;
      DTAPortNumber = 0;
   }

   public String getHostName() {
      return hostName;
   }

   public synchronized void setHostName(String hostName) {
     this.hostName = hostName;
   }

   public String getRMIPort() {
     return RMIPort;
   }

   public synchronized void setRMIPort(String port) {
     this.RMIPort = port;
   }


   public int getDTAPortNumber() {
      return DTAPortNumber;
   }

   public synchronized void setDTAPortNumber(int number) {
      DTAPortNumber = number;
   }

   public synchronized Node[] getNodes() {
      Node[] retNodes = new Node[nodes.size()];

      nodes.copyInto(retNodes);
      return retNodes;
   }
    
   /**
    * Removes any equal node first, so a node is listed at most once and adding it again moves it
    * to the end.
    */
   public synchronized void addNode(Node node) {
       nodes.removeElement(node);
       nodes.addElement(node);
   }

   public synchronized void removeNode(Node node) {
       nodes.removeElement(node);
   }
}
