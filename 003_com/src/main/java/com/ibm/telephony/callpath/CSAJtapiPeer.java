package com.ibm.telephony.callpath;

import java.util.Hashtable;

import javax.telephony.JtapiPeer;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;

/**
 * CSAJtapiPeer - The JTAPI Peer class.
 * <P>
 * This class is the "entry" point to the service
 * provider library from the JTAPI clients point
 * of view.
 *
 * Note:  the TraceControl object is set up once, and
 * passed to the provider and communication services.
 */
public class CSAJtapiPeer implements JtapiPeer
{
    /**
     * Constructor
     */
    public  CSAJtapiPeer()
    {
        // Field initialisers run before this body even though they are written below it, so
        // TrcCtlObj and myCommServices already exist here.
        if ( null != TrcCtlObj && TrcCtlObj.isOn( "CSAJtapiPeer" ) )
        {
            debugOn = true;
            Trace   = new TraceRoutines( "CSAJtapiPeer", TrcCtlObj );
        }
    }

    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    private TraceControl    TrcCtlObj               = new TraceControl();
    /**
     * Static, so the cache is shared by every peer instance. getProvider reads and writes it only
     * while holding its lock.
     */
    private static Hashtable providers              = new Hashtable( 11 );
    /**
     * Each peer builds its own CommServices with its own TraceControl, even though the provider
     * table is shared.
     */
    private CommServices    myCommServices          = new CommServices( TrcCtlObj );
    private boolean         debugOn                 = false;
    private TraceRoutines   Trace                   = null;

    /**
     * Returns the String of the Java name of this Peer.
     *
     * @return Current class name.
     */
    public String getName()
    {
        String retval = this.getClass().getName();
        if ( retval == null )
        {
            retval = "com.ibm.telephony.callpath.CSAJtapiPeer";
        }
        return retval;
    }

    /**
     * This methods creates a Java Telephony provider with a provider address string.
     * Providers are cached per service, login and address lists and reused
     * unless they have been shut down.
     *
     * <P>@param providerString The String describing the switch service to connect to.
     * @return The Provider object
     *
     * @status Implemented
     */
    public Provider getProvider(String providerString )
    {
        // Lookup, creation and registration all happen under the table lock, so two callers with
        // the same key cannot both create a provider. A slow server reply holds up every other
        // getProvider call.
        synchronized ( providers )
        {
            String retval = null;
            javax.telephony.Provider aProvider = null;
            ProviderArgParser argParser = new ProviderArgParser( providerString );

            // The argument string holds the password, so it is not traced.
            if ( debugOn )
            {
                Trace.print_chr("getProvider -- called");
            }

            if ( !argParser.isValidArgs() )
            {
                if ( debugOn )
                {
                    Trace.print_chr("getProvider -- invalid args");
                }
                // Thrown before any link is opened or anything is cached.
                throw new ProviderUnavailableException(163);
            }

            String serviceName = argParser.getServiceName().toString();

            // Service name +userid is the primary search key...
            retval = new StringBuffer().append(serviceName).append(";").append(argParser.getLogin()).append(";").toString();

            // Is there an AddressList for the user?
            if ( argParser.getAddressList() != null )
            {
                retval = new StringBuffer().append(retval).append(argParser.getAddressList().toString()).append(";").toString();
            }
            // Is there an ACDAddressList for the user?
            if ( argParser.getAcdAddressList() != null )
            {
                retval = new StringBuffer().append(retval).append(argParser.getAcdAddressList().toString()).append(";").toString();
            }
            // Lowercasing makes lookups case-insensitive. For example, service "Srv", login
            // "Agent1" and no lists give the key "srv;agent1;". Each list, when present, adds its
            // text and a ";".
            retval = retval.toLowerCase();  // All comparisons are in lower case.

            if ( debugOn )
            {
                Trace.print_chr( new StringBuffer().append("Looking for existing provider: ").append(retval).toString());
            }

            aProvider = (CSAProvider)providers.get( retval );
            if ( aProvider != null )
            {
                // A cached provider in any state but SHUTDOWN is reused. A shut-down one is
                // dropped from the table and replaced below.
                if ( aProvider.getState() != Provider.SHUTDOWN )
                {
                        if ( debugOn )
                        {
                            Trace.print_chr( new StringBuffer().append("Reusing provider: ").append(aProvider.toString()).toString());
                        }
                        return aProvider;
                }
                else
                {
                        //
                        // Search for and delete the, now, bogus Provider.
                        //
                        if ( debugOn )
                        {
                            Trace.print_chr("Provider found, but out of service.  Creating a new one");
                        }
                        providers.remove(retval);
                }
            }

            // Open the link to the server
                 XmitRecvControl commLink;
            // Any exception while opening the link becomes null, which leads to
            // ProviderUnavailableException(162) below.
            try
            {
                commLink = myCommServices.createServerLink( serviceName, TrcCtlObj );
            }
            catch (Exception e )
            {
                commLink = null;
            }
                 // Built before the link check. It is cached only if the request is sent and
                 // answered, so a failed link leaves the table unchanged.
                 aProvider       = new CSAProvider( serviceName, argParser.getLogin(), commLink, TrcCtlObj );

            if ( commLink == null)
            {
                throw new ProviderUnavailableException( 162 );
            }

            GetProviderRequest provRequest = new GetProviderRequest( (CSAProvider)aProvider, argParser.getLogin(), argParser.getPasswd(),
                                                                     5,
                                                                     argParser.getAddressList(),
                                                                     argParser.getAcdAddressList() );

            if ( commLink.sendRequest( provRequest ) == false)
            {
                if ( debugOn )
                {
                    Trace.print_chr("getProvider -- Failure sending GetProviderRequest");
                }
                // Nothing has been cached at this point, so a later call with the same key tries
                // again from scratch.
                throw new PlatformException(ExceptDesc.ExDes.getExDes(1000));
            }

            if ( debugOn )
            {
                Trace.print_chr("GetProviderRequest sent...now waiting for response");
            }

            // The provider is added to the table only after this returns, so other callers never
            // see a provider that has not been answered.
            provRequest.waitForResponse();

            // NOW we add the provider to the global list for later...
            providers.put( retval, aProvider );

            if ( debugOn )
            {
                Trace.print_chr( new StringBuffer().append("Saved provider: ").append(retval).append("->").append(((CSAProvider)aProvider).toString()).toString());
            }

            return aProvider;
        }
    }

    /**
     * This method is used to get a listing of service names.
     * <P>
     * @return An array of service names that can be used in a
     * JtapiPeer.getProvider() method call.
     *
     * @status Implemented
     */
    public String[] getServices()
    {
        if ( debugOn )
        {
            Trace.print_chr( "getServices()" );
        }
        // Not synchronized on the provider table, so it can run while getProvider holds that lock.
        return myCommServices.getServers();
    }

} // end Main Class CSAJtapiPeer
