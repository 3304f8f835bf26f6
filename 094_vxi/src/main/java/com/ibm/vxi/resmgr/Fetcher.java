/*
 * Runs as one of a ResourceManager's daemon fetch threads, taking FetchProperties off the
 * manager's queue until it reads FETCHER_END. It serves each request from the cache when allowed;
 * otherwise it opens the URI with java.net, as a GET or as a POST of URL-encoded submit values,
 * and fills the FetchEvent. The outcome is set under the lock of the FetchProperties, and only if
 * the event still reads FETCH_STARTED; otherwise this thread drops its result without caching it
 * or calling the listener. Successful network fetches of non-submits are cached before the fetch
 * listener is called.
 */
package com.ibm.vxi.resmgr;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * A fetch thread of a ResourceManager. It takes FetchProperties off the manager's blocking queue
 * until it takes FETCHER_END, answers each from the cache or fetches its URI (GET, or POST with
 * the Submit values), caches what may be cached and hands the FetchEvent to the fetch listener.
 */
final class Fetcher extends Thread {

    /** The end marker that close() and a lowered capacity put on the queue, one per thread. */
    static final Object FETCHER_END = new Object();

    private static final Logger logger = SystemLogger.getLogger();

    private final ResourceManager rm;

    Fetcher(ResourceManager rm, ThreadGroup group, String name, int id) {
        super(group, name);
        this.rm = rm;
        // As a daemon thread, a fetcher waiting on the queue does not keep the JVM alive.
        setDaemon(true);
    }

    public void run() {
        Monitor.update(7, rm, this, null);
        try {
            // Each FETCHER_END ends the thread that takes it, so one marker per thread stops them
            // all.
            for (Object o = rm.blockingQueue.firstElement(); o != FETCHER_END; o = rm.blockingQueue.firstElement()) {
                FetchProperties fp = (FetchProperties) o;
                Monitor.update(9, rm, this, fp);
                Monitor.update(12, rm, fp);
                fetch(fp);
                Monitor.update(8, rm, this, null);
            }
        } catch (InterruptedIOException e) {
            // the queue was interrupted: the thread ends
        }
        Monitor.update(10, rm, this, null);
    }

    private void fetch(FetchProperties fp) {
        FetchProperties.FetchEvent fe = fp.fetchEvent;
        String uri = fp.getFetchURI();
        int state = FetchProperties.FetchEvent.FETCH_FINISHED;
        try {
            // Submits and fetches with caching off always go to the network; a cache lookup is
            // keyed by session name and URI.
            FetchInfo cached = (fp.cacheEnabled && !fp.isSubmit()) ? rm.getFromCache(fp.fetchSession.sessionName, uri) : null;
            if (cached != null) {
                fe.setData(cached.getData(), cached.getDataFlavor());
                fe.setProperties(cached.getProperties());
                fe.isFromCache = true;
            } else {
                fetchURI(fp, fe, uri);
                // An HTTP error leaves only errorCode in the event, with no data, and marks the
                // fetch as failed.
                if (fe.errorCode >= 400)
                    state = FetchProperties.FetchEvent.FETCH_ERROR;
            }
        } catch (Exception e) {
            if (SystemLogger.isEnabled(2))
                logger.log(2, "Fetcher::fetch " + uri + " failed: " + e);
            // Any exception, such as a malformed URL or an unreachable host, ends as FETCH_ERROR,
            // and it is logged when level 2 is on.
            state = FetchProperties.FetchEvent.FETCH_ERROR;
        }
        synchronized (fp) {
            // a fetch that timed out has been reported by the timer already
            if (fe.getState() != FetchProperties.FetchEvent.FETCH_STARTED)
                return;
            // The check above, the timer cancel and the state change all happen under fp's lock,
            // so they cannot interleave with another holder of that lock.
            fp.fetchTimerTask.cancel();
            fe.setState(state);
            Monitor.update(state == FetchProperties.FetchEvent.FETCH_FINISHED ? 14 : 15, rm, fp);
        }
        // Only successful, non-submit fetches from the network are cached; if caching fails, it is
        // logged and the listener is still called.
        if (state == FetchProperties.FetchEvent.FETCH_FINISHED && fp.cacheEnabled && !fe.isFromCache && !fp.isSubmit()) {
            try {
                rm.putInCache(fp.fetchSession.sessionName, fe);
            } catch (Exception e) {
                if (SystemLogger.isEnabled(2))
                    logger.log(2, "Fetcher::fetch " + uri + " not cached: " + e);
            }
        }
        // Called outside the lock, and only for a fetch that was still FETCH_STARTED above.
        if (fp.fetchListener != null)
            fp.fetchListener.fetchPerformed(fe);
    }

    /**
     * Reads uri into fe; an HTTP status of 400 or more is left in fe.errorCode.
     */
    private void fetchURI(FetchProperties fp, FetchProperties.FetchEvent fe, String uri) throws Exception {
        String query = null;
        if (fp.isSubmit()) {
            StringBuffer q = new StringBuffer();
            // Example: the values a=1 and b="x y" give a=1&b=x+y, with pairs in the map's
            // iteration order.
            for (Iterator i = fp.submit.namesAndValues.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                if (q.length() > 0)
                    q.append('&');
                q.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=');
                q.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            query = q.toString();
        }
        // A POST needs submit values, so a fetch without a submit is always a GET.
        boolean post = query != null && (fp.isPost() || fp.submit.getRequestMethod() == FetchProperties.POST);
        if (query != null && !post)
            uri = uri + (ResourceManager.hasQuery(uri) ? "&" : "?") + query;
        URL url = new URL(uri);
        URLConnection conn = url.openConnection();
        conn.setRequestProperty(HttpHeaders.USER_AGENT, ResourceManager.CLIENT_NAME);
        conn.setRequestProperty(HttpHeaders.ACCEPT, fp.validMediaTypes + ", */*");
        // Cookies of the session are sent per host; a fetch with no session sends none.
        if (fp.fetchSession != null && url.getHost() != null) {
            String cookies = fp.fetchSession.getCookies(url.getHost());
            if (cookies != null)
                conn.setRequestProperty(HttpHeaders.COOKIE, cookies);
        }
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty(HttpHeaders.CONTENT_TYPE, fp.submit.mediaTypeStr);
            OutputStream os = conn.getOutputStream();
            os.write(query.getBytes("UTF-8"));
            os.close();
        }
        Hashtable headers = new Hashtable();
        // Non-HTTP URLs, such as file:, get no status check and no copied headers.
        if (conn instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) conn).getResponseCode();
            // Returns before the body or headers are read, so the event keeps no data.
            if (code >= 400) {
                fe.errorCode = code;
                return;
            }
            // For HTTP, index 0 holds the status line with a null key, so copying starts at 1 and
            // stops at the first null key. A repeated key overwrites the earlier one, so the last
            // value wins.
            for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
                // Set-Cookie goes to the session's cookie store instead of the header table; with
                // no session it is kept as a header.
                if (conn.getHeaderFieldKey(i).equalsIgnoreCase(HttpHeaders.SET_COOKIE) && fp.fetchSession != null)
                    fp.fetchSession.setCookies(url.getHost(), conn.getHeaderField(i));
                else
                    headers.put(conn.getHeaderFieldKey(i), conn.getHeaderField(i));
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream is = conn.getInputStream();
        try {
            byte[] buf = new byte[4096];
            for (int n = is.read(buf); n != -1; n = is.read(buf))
                bos.write(buf, 0, n);
        } finally {
            is.close();
        }
        // The connection's content type is added only when no header with exactly that key was
        // copied, since Hashtable keys are case-sensitive.
        if (conn.getContentType() != null && headers.get(HttpHeaders.CONTENT_TYPE) == null)
            headers.put(HttpHeaders.CONTENT_TYPE, conn.getContentType());
        // the cache takes Expires as milliseconds since the epoch
        long expires = conn.getExpiration();
        // getExpiration gives 0 when there is no Expires header, so with defaultExpireTime 60000
        // the entry expires one minute from now.
        headers.put(HttpHeaders.EXPIRES, String.valueOf(expires > 0 ? expires : System.currentTimeMillis() + rm.defaultExpireTime));
        // The recorded URI includes any query appended for a GET.
        fe.setURI(uri);
        fe.setData(bos.toByteArray(), FetchInfo.FLAVOR_BYTES);
        fe.setProperties(headers);
    }
}
