package com.ibm.vxi.resmgr;

import java.util.EventListener;

/**

An event listener for resource fetch events. Each <code>FetchListener</code>
instance is associated with a <code> FetchProperties</code> instance.
On completion of a dynamic or static resource fetch, the
<code> FetchListener::fetchPerformed(FetchProperties.FetchEvent)</code>
callback is invoked for each fetched resource. The fetch can have four states:
<ol>
     <li><code> FetchProperties.FetchEvent.FETCH_STARTED</code>
     <li><code> FetchProperties.FetchEvent.FETCH_FINISHED</code>
     <li><code> FetchProperties.FetchEvent.FETCH_TIMEOUT</code>
     <li><code> FetchProperties.FetchEvent.FETCH_ERROR</code>
</ol>
<P>
The <code>FetchListener</code> instance has a reference to
<code>FetchProperties.FetchEvent</code> which can be
used to retrieve fetch completion information.

@see Monitor

 */
public interface FetchListener extends EventListener
{
    /**
    Perform fetched resource actions
    When the fetch is completed, the <code>FetchListener</code> instance will
    have a reference to <code>FetchProperties.FetchEvent</code>
    which can be used to retrieve fetch completion information
    such as the contents of the resource and its data flavor.

    @param fetchEvent information about the fetched resource

    @see FetchProperties.FetchEvent

     */
    public void fetchPerformed(FetchProperties.FetchEvent fetchEvent);
}
