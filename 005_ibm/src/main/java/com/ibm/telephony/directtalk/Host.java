/*
 * Serializable configuration record for one host. ConfigurationObject holds its name, and the
 * class adds a host name, an RMI port kept as a string, a DTA port number and a list of Node
 * objects. The setters and the node-list methods are synchronized on the Host instance, so node
 * updates and getNodes snapshots do not interleave; the plain getters are not synchronized.
 * getNodes returns a fresh array, so callers cannot change the internal Vector through it.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Vector;

public class Host extends ConfigurationObject implements Serializable
{
    public static final String sccsid="@(#) com/ibm/telephony/directtalk/Host.java, Configuration, Free, updtIY51400 SID=1.5 modified 98/08/28 13:25:18 extracted 04/02/11 22:31:48";


    public static final String copyright = "Licensed Materials - Property of IBM " +
                                           "5648-A79 " +
                                           "(C) Copyright IBM Corp. 1998, 2001 " +
                                           "All Rights Reserved. " +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule " +
                                           "Contract with IBM Corp.";


    //
    // Serialize Version
    //
    static final long serialVersionUID = 7721503155618283465L;

    private String hostName;
    private String RMIPort;
    private int DTAPortNumber;
    /**
     * Duplicates are detected through Node.equals, which Vector.removeElement uses.
     */
    private Vector nodes = new Vector();

    public Host(String name, String hostName)
    {
        super(name);
        this.hostName = hostName;
        // The DTA port stays zero and RMIPort stays null until their setters are called.
        DTAPortNumber = 0;
    }

    public String getHostName()
    {
        return hostName;
    }

    public synchronized void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getRMIPort()
    {
        return RMIPort;
    }

    public synchronized void setRMIPort(String RMIPort)
    {
        this.RMIPort = RMIPort;
    }

    public int getDTAPortNumber()
    {
        return DTAPortNumber;
    }

    public synchronized void setDTAPortNumber(int DTAPortNumber)
    {
        this.DTAPortNumber = DTAPortNumber;
    }

    public synchronized Node[] getNodes()
    {
        // The array is sized and filled under the same lock, so a concurrent addNode cannot
        // overflow the copy or leave empty slots.
        Node[] nodeArray = new Node[nodes.size()];
        nodes.copyInto(nodeArray);
        return nodeArray;
    }

    public synchronized void addNode(Node node)
    {
        // Drop any equal entry first, then append, so each node is held once.

        nodes.removeElement(node);
        // Re-adding a node that is already present moves it to the end: for example, [a, b]
        // followed by addNode(a) gives [b, a].
        nodes.addElement(node);
    }

    public synchronized void removeNode(Node node)
    {
        // Removes the first equal entry, if any; a node that is not present is ignored without
        // error.
        nodes.removeElement(node);
    }
}
