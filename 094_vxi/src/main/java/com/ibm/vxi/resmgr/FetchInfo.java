package com.ibm.vxi.resmgr;

import java.util.Hashtable;

/**

Fetch information interface used to send information during the
<code>FetchListener::fetchPerformed</code> callback when the fetch has completed.
It is accessed through <code>FetchProperties.FetchEvent</code>class.

@see FetchProperties.FetchEvent.

 */
public interface FetchInfo
{
    /**

    Set the data flavor to be serialized .

    @see FetchInfo#setData
    @see FetchInfo#getDataFlavor
    @see FetchInfo#getData

     */
    public static final int FLAVOR_SERIALIZABLE = 0;
    /**

    Set the data flavor to be a byte array.

    @see FetchInfo#setData
    @see FetchInfo#getDataFlavor
    @see FetchInfo#getData

     */
    public static final int FLAVOR_BYTES        = 1;
    /**

    Set the data flavor to be a stream.

    @see FetchInfo#setData
    @see FetchInfo#getDataFlavor
    @see FetchInfo#getData

     */
    public static final int FLAVOR_STREAM       = 2;
    /**

    Set the data flavor to be unknown.

    @see FetchInfo#setData
    @see FetchInfo#getDataFlavor
    @see FetchInfo#getData

     */
    public static final int FLAVOR_UNKNOWN      = 3;
    /**

    Set the URI of the fetched content.

    @param uri specifies the URI of the fetched content.

    @see FetchInfo#getURI

     */
    public void setURI(String uri);
    /**

    Retrieve the URI of the fetched content.

    @return the URI of the fetched content, or null if none was set.

    @see FetchInfo#setURI

     */
    public String getURI();
    /**

    Set the data and data flavor of the fetched content.

    @param data the fetched contents when the request is granted.
    @param dataFlavor the data flavor of the data. Consequently, the data flavor can be set
    to <code>FLAVOR_SERIALIZABLE, FLAVOR_BYTES, FLAVOR_STREAM</code>,
    or <code>FLAVOR_UNKNOWN</code>.

    @see FetchInfo#FLAVOR_SERIALIZABLE
    @see FetchInfo#FLAVOR_BYTES
    @see FetchInfo#FLAVOR_STREAM
    @see FetchInfo#FLAVOR_UNKNOWN
    @see FetchInfo#getDataFlavor
    @see FetchInfo#getData

     */
    public void setData(Object data, int dataFlavor);
    /**

    Retrieve the data.

    @return previous setting of data through setData method.

    @see FetchInfo#setData
    @exception FetchStateException thrown if the state of the fetch event is not set to
    <code> FETCH_FINISHED </code>.

    @see FetchProperties.FetchEvent

     */
    public Object getData() throws FetchStateException;
    /**

    Retrieve the data flavor.

    @return the data flavor of the data.
    @exception FetchStateException thrown if the state of the fetch event is not set to
    <code> FETCH_FINISHED </code>.

    @see FetchInfo#setData
    @see FetchProperties.FetchEvent

     */
    public int getDataFlavor() throws FetchStateException;
    /**

    Store a property value associated with a particular string to be passed on to the listener.

    @param name a property name.
    @param value a property value.

    @see FetchInfo#getProperty

     */
    public void setProperty(String name, String value);
    /**

    Search for the property with the specified key name in this fetch information.

    @param name a property key.
    @return the value of specified key in this property list, or null
    if the key is not found.
    @exception FetchStateException thrown if the state of the fetch event is not set to
    <code> FETCH_FINISHED </code>.

    @see FetchProperties.FetchEvent
    @see FetchInfo#setProperty

     */
    public Object getProperty(String name) throws FetchStateException;
    /**

    Set the list of properties to be associated with the fetch event.

    @param properties a list of properties.

    @see FetchInfo#getProperties

     */
    public void setProperties(Hashtable properties);
    /**

    Retrieve the property list for this fetch information.

    @return the property list for this fetch information.
    @exception FetchStateException thrown if the state of the fetch event is not set to
    <code> FETCH_FINISHED </code>.

    @see FetchProperties.FetchEvent
    @see FetchInfo#setProperties

     */
    public Hashtable getProperties() throws FetchStateException;
}
