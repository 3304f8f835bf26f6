package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

/**
 * This class encodes the RTSP request method or header field string as an integer and vice versa.
 */
class RTSPCoder implements Coder
{
    public static final String copyright =
   	   "Licensed Materials - Property of Example Vendor " +
   	   "5724-C35 " +
   	   "(C) Copyright Example Vendor 2005 " +
   	   "All Rights Reserved. " +
   	   "US Government Users Restricted Rights - " +
   	   "Use, duplication or disclosure restricted by " +
   	   "GSA ADP Schedule Contract with Example Vendor.";

    public static final String sccsid = "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/RTSPCoder.java, mrcp, Water, updtIY76967 SID=1.6 modified 05/05/09 16:00:09 extracted 05/10/10 11:20:41";

    /**
     * Pointer to Tracing services.
     */
    private static VRBETrace trc = VRBETrace.getInstance();

    /**
     * Component ID for tracing.
     */
    private static int compID = TraceLevel.getComponentID("MRCPPlugin");

    /**
     * Call ID for tracing; unused, as each method traces the call ID it is given.
     */
    private static long callID = 0;

    /**
     * Get the RTSP Header Field string corresponding to an integer.
     *
     * @param rtspHeader      An integer which identifies an RTSP header field.
     *
     * @return     The RTSP Header Field string.
     *
     * @see #decodeHeaderString(String, long)
     */
    public String getFieldName(int rtspHeader, long callID) throws RTSPException
    {
        // Only the upper bound is checked. A negative value reaches the array and throws
        // ArrayIndexOutOfBoundsException instead of RTSPException.
        if (rtspHeader >= RTSPHeaderFields.strings.length)
        {
            // Trace Exception
            if(trc.active[compID])
                trc.trace(6100901, compID|0x1000, callID, rtspHeader);

            throw new RTSPException(
                "There is no RTSP method name corresponding to integer '" + rtspHeader);
        }

        // Trace exit
        if(trc.active[compID])
            trc.trace(6100902, compID|0x1000|0x10000, callID, new Object[]{new Integer(rtspHeader), RTSPHeaderFields.strings[rtspHeader]});

        return RTSPHeaderFields.strings[rtspHeader];
    }

    /**
     * Get the number of the RTSP header class for an RTSP header field number.
    *
    * @param rtspHeader      An integer which identifies an RTSP header field.
    *
    * @return     The RTSP Header class number.
    *
    */
   public int getHeaderClassNumber(int rtspHeader, long callID) throws RTSPException
   {
      // The same header number used by getFieldName indexes headerclass, and a negative value also
      // throws ArrayIndexOutOfBoundsException.
      if (rtspHeader >= RTSPHeaderFields.headerclass.length)
      {
         // Trace Exception
         if(trc.active[compID])
            trc.trace(6100903, compID|0x1000, callID, rtspHeader);

         throw new RTSPException(
               "There is no RTSP header field corresponding to integer '" + rtspHeader);
      }

      // Trace exit
      if(trc.active[compID])
         trc.trace(6100904, compID|0x1000|0x10000, callID, new Object[]{new Integer(rtspHeader), new Integer(RTSPHeaderFields.headerclass[rtspHeader])});

      return RTSPHeaderFields.headerclass[rtspHeader];
   }

   /**
     * Get a text string for an RTSP Request method.
     *
     * @param nameCode      An integer which identifies an RTSP Request method name.
     *
     * @return     The RTSP Request method name string.
     *
     * @see #decodeNameString(String, long)
     */
    public String getName(int nameCode, long callID) throws RTSPException
    {
        // A negative code throws ArrayIndexOutOfBoundsException instead of RTSPException.
        if (nameCode >= RTSPRequestMethod.strings.length)
        {
            // Trace Exception
            if(trc.active[compID])
                trc.trace(6100905, compID|0x1000, callID, nameCode);

            throw new RTSPException(
                "There is no RTSP method name corresponding to integer '" + nameCode);
        }

        // Trace exit
        if(trc.active[compID])
            trc.trace(6100906, compID|0x1000|0x10000, callID, new Object[]{new Integer(nameCode), RTSPRequestMethod.strings[nameCode]});

        return RTSPRequestMethod.strings[nameCode];
    }

    /**
     * Encode a header field as an integer.
     *
     * @param header      An RTSP Header field string.
     *
     * @return     An integer which identifies the RTSP header field.
     *
     * @see #getFieldName(int, long)
     */
    public int decodeHeaderString(String header, long callID) throws RTSPException
    {
        int numberOfItems = RTSPHeaderFields.strings.length;
        // An empty header throws StringIndexOutOfBoundsException and a null one throws
        // NullPointerException.
        char ch = Character.toLowerCase(header.charAt(0));

        for (int i=0; i<numberOfItems; i++)
        {
            // The input's first letter is lowercased but the table entry's is not, so only entries
            // starting with a lowercase letter can ever match, even though the full comparison
            // ignores case.
            if (RTSPHeaderFields.strings[i].charAt(0) != ch) {
               continue;
            }
            // The first match wins, so if an entry appears twice the lower index is returned.
            if (RTSPHeaderFields.strings[i].compareToIgnoreCase(header) == 0)
            {
                // Trace exit
                if(trc.active[compID])
                    trc.trace(6100907, compID|0x1000|0x10000, callID, new Object[]{header, new Integer(i)});

                return i;
            }
        }

        // Trace exception
        if(trc.active[compID])
            trc.trace(6100908, compID|0x1000, callID, header);

        throw new RTSPException(
            "RTSP Header field '" + header + "' is not valid");
    }

   /**
     * Encode a request method name as an integer.
     *
     * @param name      An RTSP Request method name string.
     *
     * @return     An integer which identifies the RTSP method string.
     *
     * @see #getName(int, long)
     */
    public int decodeNameString(String name, long callID) throws RTSPException
    {
        int numberOfItems = RTSPRequestMethod.strings.length;
        // Method names match case-sensitively, including the first-character filter. An empty name
        // throws StringIndexOutOfBoundsException.
        char ch = name.charAt(0);
        for (int i=0; i<numberOfItems; i++)
        {
            if (RTSPRequestMethod.strings[i].charAt(0) != ch) {
               continue;
            }
            // The first match wins, so if an entry appears twice the lower index is returned.
            if (RTSPRequestMethod.strings[i].compareTo(name) == 0)
            {
               // Trace exit
               if(trc.active[compID])
                    trc.trace(6100909, compID|0x1000|0x10000, callID, new Object[]{name, new Integer(i)});

                return i;
            }
        }

        // Trace exception
        if(trc.active[compID])
            trc.trace(6100910, compID|0x1000, callID, name);

        throw new RTSPException(
            "RTSP method name '" + name + "' is not valid");
    }

}
