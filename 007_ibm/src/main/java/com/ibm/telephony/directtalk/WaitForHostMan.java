package com.ibm.telephony.directtalk;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
 * This application uses the java.rmi API to contact the Host Manager 
 * on a host. It will wait for a specified period of time for the Host 
 * Manager to start responding to requests.
 * This application has 2 possible return codes:
 * 0 = The Host Manager at the specified host was successfully contacted
 * 1 = No Host Manager was found at the specified host within the specified time, 
 *     or an unexpected exception has occurred
 */
public class WaitForHostMan
{
    public static final String sccsid 
        = "@(#) com/ibm/telephony/directtalk/WaitForHostMan.java, utils, Park, updtIY51179 SID=1.1 modified 02/01/21 15:25:31 extracted 04/01/14 20:01:39";
    
    public static final String copyright
        = 
        "Licensed Materials - Property of IBM "
        + "5648-A79 "
        + "(C) Copyright IBM Corp. 1998, 2001 "
        + "All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private Host host;
    private int timeout;
    private String rmiPort;
    
    private static String usage =   "Usage: WaitForHostMan -t timeout [-h host]\n" +
                                    "timeout is the maximum time (in seconds) to wait for the Host Manager to start\n" +
                                    "host is the TCP/IP name (or IP address) of the host to wait for. If not specified," +
                                    "localhost is assumed.\n" +
                                    "Returns: 0 - No Host Manager was found at the specified host within the specified time" +
                                    "\t1 - A Host Manager was found at the specified host";
    
   public WaitForHostMan (Host host, int timeout)
    {
        this.host = host;
        this.timeout = timeout;
        // The rmi.port property wins. Otherwise the built-in default port is used. main merges the
        // DTJ properties first, so a value set there is honoured.
        rmiPort = System.getProperty("rmi.port");
        if (rmiPort == null)
        {
            rmiPort = "26924";
        }
        // Changes the port on the caller's Host object itself.
        this.host.setRMIPort(rmiPort);
    }
    
    
    public int waitForHostManager() throws PlexManagerException
    {
        HostManager hostMan = null;
        int integer = 0, count = 0;
        long start;
        String url =  "DT_HostManager";
        
        String tcpipHost = host.getHostName();
        
        start = System.currentTimeMillis();
        
        // The timeout is in seconds, so 30 gives 30000 ms. A timeout of zero or less skips the
        // loop and returns 1 without any lookup. The int product overflows above 2147483 seconds,
        // which has the same effect. The deadline is checked only between attempts, and failed
        // attempts retry at once.
        while ((System.currentTimeMillis() - start) < (timeout * 1000))
        {
            try
            {
                // The URL takes the form //localhost:26924/DT_HostManager.
                hostMan = (HostManager) Naming.lookup ("//" + tcpipHost + ":" + host.getRMIPort() + "/" + url);
            }
            catch (MalformedURLException  mex)
            {
                // A malformed URL will not improve by retrying, so this ends the wait at once with
                // 1.
                System.err.println("MalformedURLException: " + mex.getMessage());
                // This is a coding error
                System.err.println("Error trying to contact Host Manager");
                mex.printStackTrace();
                
                //This is an unexpected error pass it up the chain of command
                return 1;
            }
            catch (RemoteException rex)
            {
                continue; //Host Manager is probably not yet running
            }
            catch (NotBoundException ex)
            {
                continue; //Host Manager is probably not yet running
            }
            
            if (hostMan != null)
            {
                try
                {
                    // Success means checkStatus returned without throwing. A RemoteException here
                    // means keep polling.
                    hostMan.checkStatus();
                    // If there was no exception then that's a pretty good status !!
                    return 0; // We're out of here !!!
                }
                catch (RemoteException rex)
                {
                    continue; // Host Manager is probably not yet running
                }
            }
        }

        // Time has expired waiting for Host Manager

        return 1;
        
    }
    
    public static void main(String[] args)
    {
        int time = 0, port = 0;
        String tcpipHost = "localhost", timeOut = "";
        WaitForHostMan wfhm = null;
        Host host = null;
        
        // Must run before the WaitForHostMan is built, because the constructor reads rmi.port from
        // the system properties.
        com.ibm.telephony.directtalk.DTJ.mergeDTJPropertiesWithSystem();

        // A flag with no following value is ignored, a repeated flag takes its last value, and
        // other arguments are skipped.
        for (int i = 0; i < args.length; i++)
        {
          if ("-t".equals(args[i]) && i + 1 < args.length)
          {
            timeOut = args[i+1];
          }
          else if ("-h".equals(args[i]) && i + 1 < args.length)
          {
            tcpipHost = args[i+1];
          }
        }
        
        host = new Host(tcpipHost, tcpipHost);
        
        try
        {
            // A missing or non-numeric -t value prints the usage text and exits with 1. A negative
            // value is accepted and returns 1 at once.
            time = Integer.parseInt(timeOut);
        }
        catch (NumberFormatException nfex)
        {
            // Failing to specify correct parameters is a coding error
            System.out.println(usage);
            System.exit(1);
        }

        wfhm = new WaitForHostMan(host, time);
        
        try
        {
            // The exit code is 0 only when the Host Manager answered. A PlexManagerException also
            // gives 1.
            System.exit(wfhm.waitForHostManager());
        }
        catch (PlexManagerException pex)
        {
            // Treated just like the Host Manager is not yet running
            System.exit(1);
        }
    }
}
