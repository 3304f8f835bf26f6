package com.ibm.vxi.resmgr;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.util.EventObject;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimerTask;

/**

Supply the required properties for retrieving a fetched resource.
<code>FetchProperties</code> also defines the constants used to set
the request method (POST or GET) and notification values that
can be used to get information from the <code>FetchListener</code> callback.
<P>
These resources are fetched from the <code>URI</code> contained in the
<code>fetchProperties</code>  field.
Caching is available by default, but it may be disabled.

@see FetchListener
@see Monitor

 */
public final class FetchProperties
{
    private static final Logger logger = SystemLogger.getLogger();
    /**
     * This default is shared by the field initializer and reset.
     */
    static final String DEFAULT_MEDIA_TYPE = "text/plain";
    /**

    Set the request (form) method for an HTTP dynamic resource fetch.
    This value is used as input to the <code>setRequestMethod()</code> interface.

    @see FetchProperties#setRequestMethod

     */
    public static final int POST = 1;
    /**

    Set the request (form) method for an HTTP dynamic resource fetch.
    This value is used as input to the
    <code>setRequestMethod()</code> interface.

    @see FetchProperties#setRequestMethod

     */
    public static final int GET  = 2;

    /**
     * This is returned when the date/time of the fetched content is unknown
     */
    public static final long DATE_TIME_UNKNOWN = -1;

    // fires when the fetch associated with these properties times out
    FetchTimerTask fetchTimerTask = null;
    boolean            cacheEnabled = true;
    int                method       = GET;
    // the event passed to the FetchListener
    FetchEvent         fetchEvent = null;
    Locale                    locale     = null;
    Submit                    submit     = null;
    // notified when the fetch is performed or times out
    FetchListener             fetchListener         = null;
    FetchSession              fetchSession          = null;
    /**
     * This is a comma separated list of acceptable content types. reset restores it to
     * DEFAULT_MEDIA_TYPE.
     */
    String                    validMediaTypes       = DEFAULT_MEDIA_TYPE;
    private String                    fetchURI       = null;
    boolean            requestCacheData = true;
    int                priorityCode     = 1;
    /**
     * These read the static defaults when an instance is constructed. Later setDefault... calls do
     * not change existing instances until reset is called.
     */
    long            fetchTimeout = DEFAULT_FETCH_TIMEOUT;
    long            maxAge       = DEFAULT_MAXAGE;
    long            maxStale     = DEFAULT_MAXSTALE;

    // used as parameter in callback
    public final static class FetchEvent
    extends         EventObject
    implements      FetchInfo
    {
        private final FetchProperties fetchProperties;
        /**
         * This is null until the first setProperty or setProperties call.
         */
        Hashtable                     fetchInfoProperties;
        String                        cacheKey;
        private String                        charset;
        private Object                        data;
        private String                        eventURI;
        private int                           eventState;
        int                           dataFlavor;
        int                           errorCode;
        boolean                       isFromCache;
        private static final String ERROR_MUST_BE_FETCH_FINISHED
        = "The state of the Fetch Event must be FETCH_FINISHED.";
        private static final String ERROR_MUST_BE_FETCH_ERROR
        = "The state of the Fetch Event must be FETCH_ERROR.";
        private static final String STR_BYTES = "Bytes";
        private static final String STR_STREAM = "Stream";
        private static final String STR_SERIALIZABLE = "Serializable";
        private static final String STR_UNKNOWN = "Unknown";
        /**

        Retrieve the source of the event.

        @see FetchInfo

         */
        public Object getSource()
        {
            // The source is always the FetchProperties that created this event.
            return super.source;
        }
        /**

        Retrieve the state of the event.

        @see FetchInfo

         */
        public int getState()
        {
            return this.eventState;
        }
        /**

        Retrieve the character set of the fetched content, parsed from its
        content type property.

        @return the character set of the fetched content, or null if none is given.
        @exception FetchStateException thrown if the state of the event is not set to
        <code>FETCH_FINISHED</code>.

        @see FetchInfo

         */
        public String getCharset() throws FetchStateException
        {
            // The charset is parsed from the content type property only on the first call that
            // finds it; later calls return the stored value. Before FETCH_FINISHED this always
            // throws, even if the charset was already parsed.
            if( this.eventState != FETCH_FINISHED )
                throw
                new FetchStateException
                ("FetchProperties.FetchEvent::getCharset - "+ERROR_MUST_BE_FETCH_FINISHED);

            else if( charset == null && fetchInfoProperties != null )
            {
                Object contentType = fetchInfoProperties.get(HttpHeaders.CONTENT_TYPE);
                if( contentType != null )
                {
                    String fullType = (String)contentType;

                    StringBuffer buffer= new StringBuffer(fullType);
                    // StringBuffer.indexOf is case-sensitive, so the marker must appear with
                    // exactly the case of HttpHeaders.CHARSET.
                    int pos = buffer.indexOf(HttpHeaders.CHARSET);
                    if( pos != -1 )
                    {
                        pos += HttpHeaders.CHARSET.length();
                        buffer = new StringBuffer(buffer.substring(pos));
                        pos = buffer.indexOf("=");
                        if( pos != -1 )
                        {
                            // Everything after the first '=' that follows the marker is kept, up
                            // to the next ';' or the end of the header value.
                            fullType = buffer.substring(pos+1);
                            int end = fullType.indexOf(';');
                            if( end != -1 )
                                fullType = fullType.substring(0, end);
                            // Quotes become spaces and the result is trimmed, so a remainder of `
                            // = "UTF-8"` yields UTF-8. Quotes inside the value are left as spaces.
                            charset = new StringBuffer(fullType).toString().trim().replace('"',' ').trim();
                        }
                    }
                }
            }
            return( charset );
        }
        /**

        Retrieve the fetched content HTTP error code.

        @return the HTTP error code.
        @exception FetchStateException thrown if the state of the event is not set to
        <code>FETCH_ERROR</code>.

        @see FetchInfo

         */
        public int getErrorCode() throws FetchStateException
        {
            // The error code is readable only in FETCH_ERROR. The other getters here require
            // FETCH_FINISHED instead.
            if( this.eventState != FETCH_ERROR )
                throw
                new FetchStateException
                ("FetchProperties.FetchEvent::getErrorCode - "+ERROR_MUST_BE_FETCH_ERROR);
            return( this.errorCode );
        }
        /**

        Indicates whether the fetched content is from cache.

        @return true if the requet is fulfilled from cache.
        @exception FetchStateException thrown if the state of the event is not set to
        <code>FETCH_FINISHED</code>.

        @see FetchInfo

         */
        public boolean isFromCache() throws FetchStateException
        {
            if( this.eventState != FETCH_FINISHED )
                throw
                new FetchStateException
                ("FetchProperties.FetchEvent::isFromCache - "+ERROR_MUST_BE_FETCH_FINISHED);
            return( this.isFromCache );
        }
        /**

        Set the URI of the fetched content.

        @param uri the URI of the fetched content.

        @see FetchProperties.FetchEvent#getURI
        @see FetchInfo

         */
        public void setURI(String uri)
        {
            this.eventURI = uri;
        }
        /**

        Retrieve the URI of the fetched content.

        @return the URI of the fetched content.

        @see FetchProperties.FetchEvent#setURI
        @see FetchInfo

         */
        public String getURI()
        {
            return( this.eventURI );
        }
        /**

        Set the data and the data flavor for the<code> FetchProperties</code> event.

        @param data the content set after a fetch is resolved.
        @param dataFlavor the data flavor of the fetched content.

        @see FetchProperties.FetchEvent#getDataFlavor
        @see FetchProperties.FetchEvent#getData
        @see FetchInfo

         */
        public void setData(Object data, int dataFlavor)
        {
            // Setters perform no state check and may be used in any state. Only the getters
            // enforce FETCH_FINISHED.
            this.data = data;
            this.dataFlavor = dataFlavor;
        }
        /**

        Retrieve the data.

        @return previous setting of data through setData method.
        @exception FetchStateException thrown if the state of the event is not set to
        <code>FETCH_FINISHED</code>.

        @see FetchProperties.FetchEvent#setData
        @see FetchInfo

         */
        public Object getData() throws FetchStateException
        {
            if( this.eventState != FETCH_FINISHED )
                throw
                new FetchStateException
                ("FetchProperties.FetchEvent::getCacheData - "+ERROR_MUST_BE_FETCH_FINISHED);
            return( this.data );
        }
        /**

        Retrieve the data flavor of the fetched content.

        @exception FetchStateException thrown if the state of the event is not set to
        <code>FETCH_FINISHED</code>.

        @return data flavor of the fetched content.

        @see FetchProperties.FetchEvent#setData
        @see FetchInfo

         */
        public int getDataFlavor() throws FetchStateException
        {
            if( this.eventState != FETCH_FINISHED )
                throw
                new FetchStateException
                ("FetchProperties.FetchEvent::getDataFlavor - "+ERROR_MUST_BE_FETCH_FINISHED);
            return( dataFlavor );
        }
        /**

        Store a property associated with a name in this fetch request.

        @param name the name used to reference to the property.
        @param value property value.

        @see FetchProperties.FetchEvent#setData
        @see FetchInfo

         */
        public void setProperty(String name, String value)
        {
            if( fetchInfoProperties == null )
            {
                // allocate space on demand, to avoid keeping this table hanging around
                fetchInfoProperties = new Hashtable(3);
            }
            // Hashtable rejects a null name or value by throwing NullPointerException.
            fetchInfoProperties.put(name, value);
        }
        /**

        Retrieve the property associated with the given name, which was previously set.

        @exception FetchStateException thrown if the state of the event is not set to
        <code>FETCH_FINISHED</code>.

        @param name property name to locate the property.
        @return the value of the specified key in this property list, or null if key is not found.

        @see FetchProperties.FetchEvent#setData
        @see FetchInfo

         */
        public Object getProperty(String name) throws FetchStateException
        {
            if( this.eventState != FETCH_FINISHED )
                throw
                new FetchStateException
                ("FetchProperties.FetchEvent::getProperty - "+ERROR_MUST_BE_FETCH_FINISHED);
            // If no property was ever set, the result is null rather than an exception.
            if( fetchInfoProperties == null )
                return( null );
            return( fetchInfoProperties.get(name) );
        }
        /**

        Assign the set of properties associated with the <code>FetchEvent</code>.

        @param properties a list of properties contain name and its associated value.

        @see FetchProperties.FetchEvent#getProperties
        @see FetchInfo

         */
        public void setProperties(Hashtable properties)
        {
            // The given table itself is stored, so later changes made by the caller are visible
            // through this event. Passing null removes all properties.
            this.fetchInfoProperties = properties;
        }
        /**

        Return the properties associated with the <code>FetchEvent</code>.

        @return a list of properties

        @exception FetchStateException thrown if the state of the event is not set to
        <code>FETCH_FINISHED</code>.

        @see FetchProperties.FetchEvent#setProperties
        @see FetchInfo

         */
        public Hashtable getProperties() throws FetchStateException
        {
            if( this.eventState != FETCH_FINISHED )
                throw
                new FetchStateException
                ("FetchProperties.FetchEvent::getProperties - "+ERROR_MUST_BE_FETCH_FINISHED);
            // This returns the internal table itself, which may be null if no property was set.
            return( fetchInfoProperties );
        }
        /**

        Fetch event state used during callback.

        @see FetchProperties.FetchEvent#getState

         */
        public static final int FETCH_STARTED  = 0;
        /**

        Fetch event state used during callback.

        @see FetchProperties.FetchEvent#getState

         */
        public static final int FETCH_FINISHED = 1;
        /**

        Fetch event state used during indicating timeout.

        @see FetchProperties.FetchEvent#getState

         */
        public static final int FETCH_TIMEOUT  = 2;
        /**

        Fetch event state used during callback.

        @see FetchProperties.FetchEvent#getState

         */
        public static final int FETCH_ERROR    = -1;

        /**
         * The state can be changed only from within this package. Listeners can only read it.
         */
        void setState(int eventState)
        {
            this.eventState = eventState;
        }

        public String toString()
        {
            String dataFlavorString = null;

            // A flavor outside the four FLAVOR_ constants is printed as null.
            if (dataFlavor == FLAVOR_BYTES)
                dataFlavorString = STR_BYTES;
            else if (dataFlavor == FLAVOR_STREAM)
                dataFlavorString = STR_STREAM;
            else if (dataFlavor == FLAVOR_SERIALIZABLE)
                dataFlavorString = STR_SERIALIZABLE;
            else if (dataFlavor == FLAVOR_UNKNOWN)
                dataFlavorString = STR_UNKNOWN;

            StringBuffer buffer = new StringBuffer();
            buffer.append(super.toString());
            buffer.append('[');
            buffer.append("(state=" + eventState + "),");
            buffer.append("(isfromcache=" + isFromCache + "),");
            buffer.append("(httperrorcode=" + errorCode + "),");
            buffer.append("(uri=" + eventURI + "),");
            buffer.append("(cacheKey=" + cacheKey + "),");
            buffer.append("(dataflavor=" + dataFlavorString + "),");
            buffer.append("(properties=" + fetchInfoProperties + ")");
            buffer.append(']');

            return buffer.toString();
        }

        // creates the event in the FETCH_STARTED state
        FetchEvent(FetchProperties fetchProperties)
        {
            // EventObject rejects a null source, so fetchProperties must not be null.
            super(fetchProperties);
            this.fetchProperties = fetchProperties;
            this.fetchInfoProperties = null;
            this.cacheKey  = null;
            this.charset = null;
            this.data      = null;
            this.eventURI  = null;
            this.eventState = FETCH_STARTED;
            // The flavor stays FLAVOR_UNKNOWN until setData is called.
            this.dataFlavor = FLAVOR_UNKNOWN;
            // errorCode starts at -1, the value of FETCH_ERROR. getErrorCode returns -1 if the
            // event reaches FETCH_ERROR without a code being set.
            this.errorCode = FETCH_ERROR;
            this.isFromCache = false;
        }
    }
    // marks a still running fetch as timed out and notifies its listener
    static class FetchTimerTask
    extends            TimerTask
    {
        /**
         * This always refers to the same object as fetchProperties. Only this reference is cleared
         * in finalize.
         */
        FetchProperties fp;
        private final FetchProperties fetchProperties;
        FetchTimerTask(FetchProperties fetchProperties)
        {
            this.fetchProperties = fetchProperties;
            this.fp = null;
            this.fp = fetchProperties;
        }

        public void run()
        {
            // The state test and the change to FETCH_TIMEOUT happen together while holding this
            // FetchProperties' lock, so a fetch that finishes cannot be overwritten halfway.
            // fetchEvent, fetchSession and fetchListener must all be non-null by the time the task
            // fires.
            synchronized( fetchProperties )
            {
                // fp.fetchEvent is read when the task runs, not when it is created, so it always
                // sees the event currently attached to these properties.
                if( fp.fetchEvent.getState() == FetchEvent.FETCH_STARTED )
                {
                    Monitor.update( 13, fp.fetchSession.rm, fp );
                    // The state becomes FETCH_TIMEOUT only while the session is active. Otherwise
                    // the event stays FETCH_STARTED and no listener is called.
                    if(   fp.fetchSession.sessionIsActive )
                    {
                        fp.fetchEvent.setState(FetchEvent.FETCH_TIMEOUT);
                    }
                }
            }
            // The listener is called after the lock is released, so its code never runs while
            // holding this object's lock. The state is read again here, so the listener also runs
            // if the event was already in FETCH_TIMEOUT.
            if( fp.fetchEvent.getState() == FetchEvent.FETCH_TIMEOUT )
            {
                fp.fetchListener.fetchPerformed( fp.fetchEvent );
                if( SystemLogger.isEnabled( 96 ) )
                {
                    logger.log
                    ( 96
                            ,"FetchProperties.FetchTimerTask::run - "+"resource timed out - "+fp.getFetchURI() );
                }
            }
        }

        protected void finalize()
        throws Throwable
        {
            this.fp = null;
            super.finalize();
        }
    };

    protected void finalize()
    throws Throwable
    {
        // deallocate the objects
        this.fetchTimerTask = null;
        this.fetchEvent = null;
        this.locale = null;
        this.submit = null;
        this.fetchListener = null;
        this.fetchSession = null;
        this.fetchURI = null;
        this.validMediaTypes = null;
        super.finalize();
    }


    /**

    Construct a fetch request.

    @see FetchInfo

     */
    public FetchProperties() {
      // Every instance starts with an event in FETCH_STARTED and an unscheduled timer task.
      this.fetchEvent     = new FetchEvent(this);
      this.fetchTimerTask = new FetchTimerTask(this);
    }
    public FetchProperties(String uri) {
      this();
      this.fetchURI = uri;
      // The event's URI is kept equal to fetchURI, so listeners see the URI that was requested.
      this.fetchEvent.setURI( this.fetchURI );
    }

    public void setURI(String uri)
    {
        this.fetchURI = uri;
        // This also updates the URI of the current event, including one that was already delivered
        // to a listener.
        this.fetchEvent.setURI( this.fetchURI );
    }

    // defaults used for new instances and on reset
    private static long DEFAULT_FETCH_TIMEOUT = -1;
    /**
     * These are -1 unless changed through the static setters. They are shared by all instances.
     */
    private static long DEFAULT_MAXAGE        = -1;
    private static long DEFAULT_MAXSTALE      = -1;


    /**

    Set the default time out for resource fetch for all instances of
    <code>FetchProperties</code>.

    @param defaultFetchTimeout time after which a fetch should be considered
    completed.

    @see FetchProperties.FetchEvent

     */
    public static void setDefaultFetchTimeout(long defaultFetchTimeout)
    {
        // This affects only instances created or reset after the call.
        DEFAULT_FETCH_TIMEOUT = defaultFetchTimeout;
    }
    /**

    Set the default caching age for resource fetch all instances of
    <code>FetchProperties</code>.

    @param defaultMaxAge time after which a cached
    resource is considered invalid.

    @see FetchProperties.FetchEvent

     */
    public static void setDefaultMaxAge(long defaultMaxAge)
    {
        DEFAULT_MAXAGE = defaultMaxAge;
    }
    /**

    Set the default length of time of tolerance of stale
    documents for acceptance of cached documents
    for all instances of <code>FetchProperties</code>.

    @param defaultMaxStale the tolerance time.

    @see FetchProperties.FetchEvent

     */
    public static void setDefaultMaxStale(long defaultMaxStale)
    {
        DEFAULT_MAXSTALE = defaultMaxStale;
    }
    /**

    Set the length of time to wait for the fetched resource.
    If the fetch resource can not be obtained in that time frame then
    the <code> FetchProperties.FetchEvent.FETCH_TIMEOUT </code> is set.

    @param fetchTimeout time after which a a timeout occurs.

    @see FetchProperties.FetchEvent#FETCH_TIMEOUT

     */
    public void setFetchTimeout(long fetchTimeout)
    {
        this.fetchTimeout = fetchTimeout;
    }
    /**

    Set the length of time of freshness of cached responses.

    @param ageTime the freshness time.

     */
    public void setMaxAge(long ageTime)
    {
        this.maxAge = ageTime;
    }
    /**

    Set the length of time of tolerance of stale
    documents for acceptance of cached documents.

    @param staleTime the tolerance time.

     */
    public void setMaxStale(long staleTime)
    {
        this.maxStale = staleTime;
    }
    /**

    Set the request method (POST or GET) for an HTTP dynamic resource fetch.

    @param method request method set to either POST or GET.

    @see FetchInfo

     */
    public void setRequestMethod(int method)
    {
        // Any int is accepted. Only POST and GET are recognized by isPost and isGet.
        this.method = method;
    }
    /**
    The application can restrict the received response
    to only content types specified in this comma separated string.
    The default is "text/plain".

    @param types content types that are acceptable for this request.

     */
    public void setValidMediaTypes(String types)
    {
        this.validMediaTypes = types;
    }
    /**
     *
     * Enable or disable caching for this fetch. Caching is enabled by default.
     *
     * @param enabled to enable caching
     */
    public void setCacheEnabled(boolean enabled)
    {
       this.cacheEnabled = enabled;
    }
    /**

    Set the parameter values to be submitted to the server for a dynamic fetch.

    @param submit the parameter values.

    @see Submit

     */
    public void setSubmit(Submit submit)
    {
        this.submit = submit;
    }
    /**

    Set the locale used to identify the language for the localization
    associated with this fetch.

    @param locale the locale for the fetch.

     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /**

    Set the priority code.

    @param priorityCode for prioritizing the fetch.

     */
    public void setPriorityCode(int priorityCode)
    {
        this.priorityCode = priorityCode;
    }
    /**
     * Set whether the fetched resource should be returned as cache data.
     *
     * @param requestCacheData true if the response should be returned as cache data.
     *                          <code>true</code> is the default value.
     */
    public void setRequestCacheData(boolean requestCacheData)
    {
        this.requestCacheData = requestCacheData;
    }
    /**

    Set all fetch properties to their default constructor (startup) values.

     */
    public void reset()
    {
        // a canceled TimerTask cannot be scheduled again, so it is replaced
        reInitTimerTask();
        // A fresh event in FETCH_STARTED is created, so an event already handed to a listener is
        // not changed by later reuse of these properties.
        this.fetchEvent  = new FetchEvent( this );

        this.locale = null;
        this.submit = null;
        this.fetchListener = null;
        this.fetchSession = null;

        this.cacheEnabled = true;
        this.requestCacheData = true;
        this.priorityCode = 1;

        this.method = FetchProperties.GET;
        this.fetchURI = null;
        this.validMediaTypes = DEFAULT_MEDIA_TYPE;
        // The static defaults are read at reset time, so values changed through setDefault...
        // since construction take effect here.
        this.fetchTimeout = DEFAULT_FETCH_TIMEOUT;
        this.maxAge       = DEFAULT_MAXAGE;
        this.maxStale     = DEFAULT_MAXSTALE;
    }

    String getFetchURI()
    {
        return( this.fetchURI );
    }

    void reInitTimerTask()
    {
        // Cancelling stops any pending run of the old task. Cancelling a task that was never
        // scheduled does no harm. The new task is unscheduled and bound to this instance.
        this.fetchTimerTask.cancel();
        this.fetchTimerTask = new FetchTimerTask(this);
    }
    /**
     * setRequestMethod does not validate its argument. A value such as 3 makes both isPost and
     * isGet return false.
     */
    boolean isPost()
    {
        boolean result = false;
        if( this.method == FetchProperties.POST )
            result = true;
        return( result );
    }

    boolean isGet()
    {
        boolean result = false;
        if( this.method == FetchProperties.GET )
            result = true;
        return( result );
    }

    boolean isSubmit()
    {
        boolean result = false;
        if( this.submit != null )
            result = true;
        return( result );
    }


   public String toString()
   {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append('[');
        buffer.append("(uri="               + fetchURI + "),");
        buffer.append("(validmediatypes="   + validMediaTypes + "),");
        buffer.append("(fetchtimeout="      + fetchTimeout + "),");
        buffer.append("(maxage="            + maxAge + "),");
        buffer.append("(maxstale="          + maxStale + "),");
        buffer.append("(method="            + method + "),");
        buffer.append("(cacheenabled="      + cacheEnabled + "),");
        buffer.append("(submit="            + submit + "),");
        buffer.append("(locale="            + locale + "),");
        buffer.append("(requestdata="       + this.requestCacheData  + ")");
        buffer.append(']');

        final String result = buffer.toString();
        return result;
    }
}
