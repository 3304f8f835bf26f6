/*
 * An address that takes route callbacks: callers can register or cancel them, list the registered
 * ones and list the active route sessions. Each of these methods may throw
 * MethodNotSupportedException.
 */
package javax.telephony.callcenter;

import javax.telephony.Address;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;

public interface RouteAddress extends Address
{

    public static final String ALL_ROUTE_ADDRESS = "AllRouteAddress";

    public abstract void registerRouteCallback(RouteCallback routecallback)
        throws ResourceUnavailableException, MethodNotSupportedException;

    public abstract void cancelRouteCallback(RouteCallback routecallback)
        throws ResourceUnavailableException, MethodNotSupportedException;

    public abstract RouteCallback[] getRouteCallback()
        throws MethodNotSupportedException;

    public abstract RouteSession[] getActiveRouteSessions()
        throws MethodNotSupportedException;
}
