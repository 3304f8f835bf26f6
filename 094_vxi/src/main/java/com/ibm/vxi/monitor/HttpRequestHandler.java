package com.ibm.vxi.monitor;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Handles a single HTTP request.
 */
class HttpRequestHandler
{
  static Logger logger = SystemLogger.getLogger();

  /**
   * Reads one request from the socket, answers it and closes the socket.
   * @param socket the accepted client connection
   */
  void run(Socket socket)
  {
    BufferedReader in = null;
    PrintWriter out = null;

    try
    {
      in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      out = new PrintWriter(socket.getOutputStream());

      String endPoint;

      endPoint = parseRequest(in);
      if(endPoint != null)
      { 
        processResponse(endPoint, out);
      }
    }
    catch(IOException excp)
    {
      logger.log(1, "Monitor server unable to process HTTP request exception" + excp.getMessage(), excp);
    }
    finally // close socket, reader, and stream
    {
      try { if(out != null ) out.close(); } catch(Exception excp){}
      try { if(in != null ) in.close(); } catch(Exception excp){}
      try { socket.close(); } catch(Exception excp){}
    } 
  }

  /**
   * Reads the request line and returns the requested path of a GET request.
   * @param in
   * @return the requested path, or null if this is not a GET request
   * @throws IOException
   */
  private String parseRequest(BufferedReader in) throws IOException 
  {
    String cmd = null;
    String req = null;

    // read request
    String line = in.readLine();
    if(line == null)
    {
      // connection closed before a request line was sent
      return(null);
    }
    StringTokenizer st = new StringTokenizer(line," ");

    // command
    if(st.hasMoreTokens()) 
    { 
      cmd = st.nextToken();
    }

    // get request
    if(st.hasMoreTokens()) 
    { 
      req = st.nextToken();
      if(!cmd.equals("GET"))
      {
        req = null;
      }
    }

    // return request
    return(req);
  }

  /**
   * Builds the html page for the request and writes the HTTP reply.
   * @param req
   * @param out
   * @throws IOException
   */
  private void processResponse(String req, PrintWriter out) throws IOException
  {
    int index;
    
    // build html response
    StringBuffer result = new StringBuffer();
    result.append("<HTML>\n<HEAD><TITLE>VXIMonitor 1.0</TITLE>\n<STYLE type=\"text/css\">\nbody {background-color: white}\nh2 {color: blue}\nh3 {color: blue}\ntr {font-size: 75%}\nth {background-color: yellow}\n</STYLE>\n</HEAD>\n<BODY>\n");

    if(req.equals("/".intern()))
    {
      cmdRoot(result);
    }
    else if(req.equals("/view?sysproperties".intern()))
    {
      systemproperties(result);
    }
    else if((index = req.indexOf("/view?info=".intern())) != -1)
    {
      try
      {
        info(result, new Integer(req.substring(index + "/view?info=".length())));
      }
      catch(NumberFormatException excp)
      {
        System.out.println("unknown request:" + req);
      }
    }
    else if(req.equals("/view?rm"))
    {
      viewResMgr(result);
    }
    else if(req.startsWith("/view?loginfo"))
    {
      viewLogInfo(req, result);
    }
    else
    {
      System.out.println("unknown request:" + req);
    }

    result.append("</BODY>\n</HTML>\n\r");
    
    // build response
    int rlen = result.length();
    StringBuffer reply = new StringBuffer();
    reply.append("HTTP/1.1 200 OK\n");
    reply.append("Server: " + "VXIMonitor 1.0" + "\n");
    reply.append("Content-type: text/html\n");
    reply.append("Content-Length: ");
    reply.append(rlen);
    reply.append('\n');
    reply.append('\n');
    
    // send reply
    out.print(reply);
    out.print(result.toString());
    out.flush();
  }
  

  /**
   * Sends the root html page.
   */
  private void cmdRoot(StringBuffer out)
  {
    out.append(
      "<H3>Common Browser</H3>".intern());

    // general
    HtmlHelper.newTable(out, "General Information", Registry.root);
    out.append("<BR>\n");

    // voice browser stats
    HtmlHelper.newTable(out, "Statistics", Registry.vbStats);
    out.append("<BR>\n");

    // active client sessions
    HtmlHelper.newTable(out, "Browser detail", Registry.vbSessions, "/view?info=");

    out.append("<hr>\n" +
               "<H3>More information</H3>\n" +
               "View <A HREF=\"/view?sysproperties\">System Properties</A>\n" +
               "<BR>View <A HREF=\"/view?rm\">Resource Manager</A>\n" +
               "<BR>View <A HREF=\"/view?loginfo\">Log information</A>");
  }

  /**
   * Displays the system properties page.
   * @param out
   */
  private void systemproperties(StringBuffer out)
  {
    out.append(
      "<H3>System Properties</H3>\n".intern());
    HtmlHelper.newTable(System.getProperties(), out);
    out.append('\n');
  }

  /**
   * Shows the detailed page for a client Session on the VoiceBrowser.
   * @param out
   * @param cid
   */
  private void info(StringBuffer out, Integer cid)
  {
    out.append(
      "<H3>Browser Detail<H3><H>\n");
    // 2 is the voice browser session type
    Monitored session = Registry.find(2, cid);
    HtmlHelper.newTableDetailed(out, "VoiceBrowser:" + cid, session);
  }
  
  /**
   * Displays the resource manager pages.
   * @param out
   */
  private void viewResMgr(StringBuffer out)
  {
    out.append("<H3>Resource Manager</H3>");
    HtmlHelper.newTable(out, "Request Statistics", Registry.rmStats);
    out.append("<BR>\n");
    HtmlHelper.newTable(out, "Fetcher Threads", Registry.rmThreads,null);
    out.append("<BR>\n");
    HtmlHelper.newTable(out, "Pending Requests", Registry.rmRequests,null);
  }

  /**
   * Displays the log info page.
   * @param req
   * @param out
   */
  private StringBuffer viewLogInfo(String req, StringBuffer out)
  {
    if(req.indexOf("loginfo=test") < 0)
    {
      out.append("<H3>Logger Information</H3>");
      HtmlHelper.newTable(out, "", Registry.logMon);
      out.append("\n<BR>");
      out.append("<A HREF=\"/view?loginfo=test\">Test Logger</A><BR>");
    }
    else
    {
      Registry.logMon.execute("testLogging", null);
      out.append("<H3>Log test</H3>");
      out.append("Test of logging has finished.");
    }

    return out;
  }

}
