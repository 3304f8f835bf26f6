package com.ibm.telephony.directtalk.mrcp;

/**
 *  This class defines the MRCP End Point object
 */
public class CSEndPoint
{

    public static final String copyright =
    "Licensed Materials - Property of Northwind Systems "
        + "5648-A79 (C) Copyright Northwind Systems 1998, 2001 All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Northwind Systems.";

    public static final String sccsid =
    "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/CSEndPoint.java, mrcp, Water, updtIY76967 SID=1.3 modified 05/05/09 16:24:28 extracted 05/10/10 11:20:47";
    /*
     * Variable Declarations
     */

    private int id = 0;
    /**
     * Only getType and toString read the type. This class gives it no meaning of its own.
     */
    private int type = 0;
    private int portRTP = 0;
    private int portRTCP = 0;


    /**
     * This is the constructor for the class CSEndPoint. All instance variables
     * are initialised here. Nothing other than the instance variables
     * initialisation is performed.
     */

    public CSEndPoint(int idp, int typep, int portRTPp, int portRTCPp)
    {
        // Values are stored exactly as given. Neither the ids nor the port numbers are
        // range-checked.
        id = idp;
        type = typep;
        portRTP = portRTPp;
        portRTCP = portRTCPp;
    }

    /**
     * Method getId. It is here to provide local access to the 'id' variable
     * declared in this class
     */

    public int getId()
    {
        return this.id;
    }

    /**
     * Method getType. It is here to provide local access to the 'type' variable
     * declared in this class
     */

    public int getType()
    {
        return this.type;
    }

    /**
     * Method getRTPPort. It is here to provide local access to the 'portRTP'
     * variable declared in this class
     */

    public int getRTPPort()
    {
        return this.portRTP;
    }

    /**
     * Method getRTCPPort. It is here to provide local access to the 'portRTCP'
     * variable declared in this class
     */

    public int getRTCPPort()
    {
        return this.portRTCP;
    }

    /**
     * Method toString. 
     * return  the contents of this EP, formatted nicely
     */

    public String toString()
    {
		// Builds "EP#id/type/rtp/rtcp". For example, id 3, type 1 and ports 5004 and 5005 give
		// "EP#3/1/5004/5005". The capacity of 50 is only a starting size, and the buffer grows if
		// needed.
		StringBuffer ep = new StringBuffer(50);
		
		ep.append("EP#");
		ep.append(id);
		ep.append("/");
		ep.append(type);
		ep.append("/");
		ep.append(portRTP);
		ep.append("/");
		ep.append(portRTCP);
		
        return ep.toString();
    }
}
