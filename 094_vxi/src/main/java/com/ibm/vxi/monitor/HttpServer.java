package com.ibm.vxi.monitor;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class HttpServer implements Runnable
{
  static Logger logger = SystemLogger.getLogger();

  static final int DEFAULT_PORT = 5050;

  /** Read timeout, in milliseconds, applied to each accepted client socket. */
  static final int CLIENT_READ_TIMEOUT = 30000;
  
  private int port;
  private ServerSocket svrSocket;
  
  
  /**
   * Opens the server socket on the first free port starting at DEFAULT_PORT.
   */
  public HttpServer()
  {
    for(port = DEFAULT_PORT; svrSocket == null;)
    {
      try
      {
        svrSocket = new ServerSocket(port);
      }
      catch(IOException e)
      {
        port++;
      }
      catch(Exception excp)
      {
        logger.log(1, "Monitor server startup exception" + excp.getMessage(), excp);
      }
    }
    logger.log(16, "Monitor server started on port=" + port);
  }

  /**
   * Accepts connections and handles them one at a time.
   */
  public void run()
  {
    boolean isActive = true;
    HttpRequestHandler rqHandler = new HttpRequestHandler();
    
    while(isActive)
    {
      try
      {
        Socket clientSocket = svrSocket.accept();
        clientSocket.setSoTimeout(CLIENT_READ_TIMEOUT);
        rqHandler.run(clientSocket);
      }
      catch (IOException excp)
      {
        logger.log(1, "Monitor server exception"+excp.getMessage(), excp);
      }
    }
  }  
}
