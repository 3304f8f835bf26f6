package com.ibm.telephony.directtalk;

import java.io.BufferedOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * This is the remote interface to the SimToolkit Host
 * 
 */
public class ToolkitDialpad extends UnicastRemoteObject implements Dialpad {

    DTSimToolkitMain parent;                    /* Reference to the main simphone class */
    private boolean toggle = false;
    String hostname = null;
              
    // The port on which Simtools should listen to get events from the host/gateway.
    private static final int SIM_MSG_PORT = 8002;

    private static String rmiPort = null;    

    private Vector clients_ = new Vector();

    protected ToolkitDialpad(DTSimToolkitMain p) throws RemoteException {
        super();
        parent = p;

        System.out.println("ToolkitDialpad ctor called....");

    }

    /**
     * a button has been pressed
     */
    public void keyPressed(String s) throws RemoteException {

        System.out.println("Key Pressed :" + s);
        int i = 0;
        try{
         i = Integer.parseInt(s);
        }catch(Exception e){}
        if(i == 100) {
	        parent.toggleline();
        }
        else {
      	      parent.actOnKey(s);
        }
    }

    /*
     * this is used to keep track of the clients waiting for updates
     */
    public void registerReceiver(DialpadUpdate pad) throws RemoteException {
        System.out.println("Adding listener ");
        clients_.addElement(pad);
    }

    public static boolean sendMessage(String data) {
        System.out.println("Sending "+data);
        try {
            Socket sock = new Socket("localhost", SIM_MSG_PORT);
            PrintStream ps = new PrintStream(new BufferedOutputStream(sock
                    .getOutputStream(), 1024), false);
            ps.println(data);
            ps.flush();
            ps.close();
            sock.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /*
     * This method sends the status to the Simtools message port
     */

    public void updateStatus(String status) {
        sendMessage(status);
    }

    /**
     * This method shuts down the server
     */
    public void shutdownServer() throws RemoteException {
        parent.shutdownServer();
    }
}
