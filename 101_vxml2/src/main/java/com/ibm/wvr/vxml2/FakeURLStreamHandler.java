/*
 * Builds URLs from a base and a relative context by parsing them with a handler that opens no
 * connections, so schemes that have no installed handler can still be parsed and resolved. makeURL
 * passes the shared instance fake to every URL it builds with a base. With a null base it falls
 * back to the standard URL constructor.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class FakeURLStreamHandler extends URLStreamHandler
{
  /**
   * Copyright statement.
   */

  public static final String copyright =
      "Licensed Materials - Property of Example Vendor " +
      "5648-A79 " +
      "(C) Copyright Example Vendor Co. " +
      "1998, 2003 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor Co.";

  /**
   * sccsid
   */

  public static final String sccsid =
      "@(#) com/ibm/wvr/vxml2/FakeURLStreamHandler.java, vxml2, Free, updtIY51400 SID=1.4 modified 03/06/23 13:47:27 extracted 04/02/11 23:10:49";

  /**
   * One instance with no state is shared by every URL that makeURL builds with a base.
   */
  static public final URLStreamHandler fake = new FakeURLStreamHandler();
  private static VRBETrace trc = VRBETrace.getInstance();
  private static int compID = TraceLevel.getComponentID("VRBEvxml2");
  private static long callID = 0L;

  public URLConnection openConnection(URL u) throws IOException
  {
    // URLs built here serve only for parsing and resolution; opening them through this handler
    // gives no connection.
    return null;
  } // It's fake!

  static public URL makeURL(String base, String context) throws MalformedURLException
  {
    if (trc.active[compID])
    {
      trc.trace(1001801,
         compID | 0x1000 | 0x4000, callID, new Object[]{ base, context });
    }
    URL ret;
    if (base == null)
    {
      // With no base, context must be absolute and use a scheme the platform already handles;
      // otherwise MalformedURLException is thrown.
      ret = new URL(context);
    }
    else
    {
      // When the base has no scheme, it is replaced by "file:", so its path plays no part and
      // context resolves as a file URL unless it has its own scheme.
      if (base.indexOf(':') == -1)
      {
        base = "file:";
      }
      // context resolves against base by the standard URL rules. For example, a base whose path
      // ends /dir/a.vxml with context b.vxml gives the same scheme and host with path /dir/b.vxml.
      ret = new URL(new URL(null, base, fake), context, fake);
    }
    if (trc.active[compID])
    {
      trc.trace(1001802,
         compID | 0x1000 | 0x8000, callID, ret);
    }
    return ret;
  } // makeURL

}
