package com.ibm.wvr.vxml2;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.tel.TransferListener;

import java.io.Serializable;
import java.util.Locale;

/**
 * Holds the settings of one call transfer. Only dest, bridged, timeout, maxtime, aai and locale
 * are serialized.
 */
public class VXML2Transfer
implements Serializable
{
    public static final String copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 " + 
    "(C) Copyright Example Vendor Co. 1998, 2003 " + 
    "All Rights Reserved. " + 
    "US Government Users Restricted Rights - Use, duplication " +
    "or disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Vendor Co.";

    public static final String sccsid =
    "@(#) com/ibm/wvr/vxml2/VXML2Transfer.java, vxml2, Free, Free_L030908 SID=1.1 modified 03/06/13 10:41:34 extracted 03/09/10 23:19:45";



    String  dest;
    boolean bridged;
    long    timeout;
    long    maxtime;
    String  aai;
    Locale  locale;
    /**
     * Transient fields are not serialized, so getService and getTransferListener return null on a
     * deserialized copy.
     */
    transient Service service;
    transient TransferListener tl;


    /**
    Constructs a VXML2Transfer instance.
    @param dest destination URI
    @param bridged true iff transfer is a bridge transfer
    @param timeout transfer timeout
    @param maxtime maximum transfer time
    @param aai application-to-application info
    @param tl Transfer Listener
    @param locale locale in which transfers occur
    @param service service to use for transfer
    */
    public VXML2Transfer(String dest, boolean bridged, long timeout, long maxtime, String aai, 
        TransferListener tl,Locale locale, Service service)
    {
	// Every argument is stored as given, without checks; nulls are kept.
	this.dest = dest;
	this.bridged = bridged;
	this.timeout = timeout;
	this.maxtime = maxtime;
	this.aai = aai;
	this.locale = locale;
	this.tl = tl;
	this.service = service;
    }

    /**
    Gets dest.
    @return dest
    */
    public String getDest() { return dest; }

    /**
    Gets bridged.
    @return bridged true iff bridge transfer
    */
    public boolean isBridge() { return bridged; }

    /**
    Gets timeout.
    @return timeout
    */
    public long getTimeout() { return timeout; }

    /**
    Gets maxtime.
    @return maxtime
    */
    public long getMaxtime() { return maxtime; }

    /**
    Gets aai
    @return aai
    */
    public String getAai() { return aai; }

    /**
    Gets service.
    @return service
    */
    public Service getService()
    {
        return service;
    }

    /**
    Gets TransferListener.
    @return TransferListener
    */
    public TransferListener getTransferListener()
    {
        return tl;
    }

    /**
    Gets locale.
    @return locale
    */
    public Locale getLocale()
    {
        return locale;
    }

    /**
    Gets String representation.
    @return String representation
    */
    public String toString()
    {
        // Locale, service and listener are left out, for example
        // "VXML2Transfer(dest=x,bridged=true,timeout=30,maxtime=0,aai=null)".
        return new StringBuffer().append("VXML2Transfer(dest=").append(dest)
				.append(",bridged=").append(bridged)
        .append(",timeout=").append(timeout).append(",maxtime=")
        .append(maxtime).append(",aai=").append(aai).append(")")
        .toString();
    }
}
