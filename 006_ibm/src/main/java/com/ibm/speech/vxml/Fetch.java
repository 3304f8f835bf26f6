package com.ibm.speech.vxml;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.speech.recognition.DTRuleGrammar;
import com.ibm.speech.recognition.IBMRecognizer;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJavaObject;

class Fetch
{
	
	public static final String sccsid = "@(#) com/ibm/speech/vxml/Fetch.java, Browser, Park, updtIY51179 SID=1.38.1.89 modified 03/04/08 12:02:00 extracted 04/01/14 20:11:56";

	public static final String copyright = 
		"Licensed Materials - Property of IBM " +
		"5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, " +
		"duplication or disclosure restricted by GSA ADP " +
		"Schedule Contract with IBM Corp.";

	// http enctypes
	static final String URL_ENCODED = "application/x-www-form-urlencoded";
	static final String FORM_DATA = "multipart/form-data";
	
	// methods
	static final String GET = "GET";
	static final String POST = "POST";
	
	// prefetches
	static final String PREFETCH = "prefetch";
	static final String FAST = "fast";
	
	// caching
	static final String SAFE = "safe";
	
	// time constants
	static final long TIME_UNKNOWN = 0L;
	static final long TIME_PAST = Long.MIN_VALUE;
	/**
	 * The property is in minutes and the result is in milliseconds: 1440 × 1000 × 60 = 86,400,000.
	 */
	static final long TIME_FUTURE = Long.parseLong(System.getProperty("vxml.default.expiration","1440")) * 1000 * 60;			// 24 hours by default (checks for expiration)
	
	static final long DEFAULT_EXPIRATION = TIME_FUTURE;
	
	final static boolean CACHE = 
		new Boolean(System.getProperty("vxml.cache","true")).booleanValue();
	
	final static boolean REDIRECT = 
		new Boolean(System.getProperty("vxml.redirects","true")).booleanValue();
	
	static final boolean cacheTrace = 
		new Boolean(System.getProperty("vxml.cache.trace","false")).booleanValue();
	
	// fetch state
	private Scope scope;
	Factory factory;
	private URL fullURL;
	private URL fetchURL;
	private URL referrer;
	private URL base;
	private int redirects;
	protected Info cacheInfo;
	private Info newInfo;
	private Info objectInfo;
	private URLConnection connection;
	private InputStream inputStream;
	private InputStream cacheStream;
	private Dictionary parameters;
	private Cookies cookies;
	
	// namelist
	private Enumeration defaultNamelist;
	
	// parameters for Accept header
	private String accept;
	
	// info for logging
	private String letter = "F";
	
	// object to return
	private Object object;
	
	// request parameters
	private String method = GET;
	private String enctype = URL_ENCODED;
	private String namelist = null;
	private boolean returnObject = false;
	private String fetchhint;
	private String caching;
	private long fetchtimeout;
	private boolean dontCache = false;
	private String fetchaudio;
	
	// are we precaching 
	private boolean precaching = false;
	
	private DTInputStreamThread inputStreamThread;
	
	String encoding = null;
	
	// construct
	Fetch(Scope scope, Parser.Attrs attrs, Factory factory, String type, String accept) throws Event
	{
		this.scope = scope;
		this.factory = factory;
		this.accept = accept;
		
		// get document base URL. Used by getURL("") and as default base.
		if (scope!=null && scope.getDocument()!=null)
			base = scope.getDocument().getBase();
		// The referrer defaults to the document base until setReferrer is called.
		referrer = base;
		
		// get defaults for these attributes from property
		// scope. Explicitly set attrs override.
		
		if (scope!=null && type!=null)
		{
			PScope p = scope.getPScope();
			fetchhint = p.getProperty(type + "fetchhint");
			caching = p.getProperty("caching");
			fetchtimeout = p.getTime("fetchtimeout");
			fetchaudio = p.getProperty("fetchaudio");
		}
		
		// set explicitly set attributes
		
		if (attrs!=null)
		{
			// Explicit attributes override the property-scope defaults read above.
			fetchhint = attrs.getOptional("fetchhint",fetchhint);
			caching = attrs.getOptional("caching",caching);
			namelist = attrs.getOptional("namelist",namelist);
			enctype = attrs.getOptional("enctype",enctype);
			method = attrs.getOptional("method",method);
			String s = attrs.getOptional("fetchtimeout",null);
			if (s!=null)
				fetchtimeout = Util.parseTime(s);
			fetchaudio = attrs.getOptional("fetchaudio",fetchaudio);
		}
	}
	
	// set useful fields
	
	void setDefaultNamelist(Enumeration namelist)
	{
		this.defaultNamelist = namelist;
	}
	
	void setReferrer(URL referrer)
	{
		this.referrer = referrer;
	}
	
	void setParameters(Dictionary parameters)
	{
		this.parameters = parameters;
	}
	
	void setMethod(String method)
	{
		this.method = method;
	}
	
	void setLetter(String letter)
	{
		this.letter = letter;
	}
	
	void setURL(URL base, String url) throws Event
	{
		Context cx = null;
		// A script context is entered because building a GET URL may evaluate namelist variables;
		// it is exited only if it was entered.
		VScope vscope = scope.getVScope();
		
		if (vscope!=null)
			cx = vscope.enterContext();
		
		try
		{
		
		// get full URL
		
		if (url==null)
			fullURL = base;
		else 
			fullURL = Util.fullURL(base,url,isGet()?parameters():null, encoding);
		
		// remove fragment for fetch URL
		
		fetchURL = Util.removeRef(fullURL);
		}
		finally
		{
			if (cx!=null)
				Context.exit();
		}
	}
	
	void setURL(String url) throws Event
	{
		setURL(base,url);
	}
	
	void setExpiration(long expiration)
	{
		// Only valid after a fetch has set newInfo. It also updates the file-cache entry.
		newInfo.expiration = expiration;
		
		// refresh for the benefit of any subsequent calls
		// to this URL from this document.
		
		if (cacheInfo!=null)
		{
			cacheInfo.expiration = newInfo.expiration;
			DTFileCache.putInfo(cacheInfo);
		}
	}
	
	void setReturnObject(boolean returnObject)
	{
		this.returnObject = returnObject;
	}

	public String getContentType(){
		return newInfo.contentType;
	}

	// get URL
	
	URL getFullURL()
	{
		return fullURL;
	}
	
	// get expiration time
	
	long getExpiration()
	{
		return newInfo.expiration;
	}
	
	// get scope
	
	Scope getScope()
	{
		return scope;
	}
	
	// get base
	
	URL getBase()
	{
		return base;
	}
	
	// predicate function to discover method
	
	private boolean isGet()
	{
		return method.equalsIgnoreCase(GET);
	}
	
	private boolean isPost()
	{
		return method.equalsIgnoreCase(POST);
	}
	
	// predicate function to discover whether to prefetch
	
	private boolean isPrefetchable()
	{
		return fetchhint.equalsIgnoreCase(PREFETCH);
	}
	
	// logical predicate function to discover whether to return object
	
	private boolean returnObject() 
	{
		return returnObject;
	}
	
	// get parameters from variables given by namelist or 
	// defaultNamelist if unspecified.
	
	private Dictionary parameters() throws Event
	{
		// Parameters set explicitly win over any namelist. With no names the result is null, not
		// an empty table.
		if (parameters!=null)
			return parameters;
		
		Hashtable dict = null;
		// The namelist attribute is split on whitespace.
		Enumeration namelist = 
			this.namelist!=null ? new StringTokenizer(this.namelist) 
			: defaultNamelist;
		
		if (namelist!=null)
			while (namelist.hasMoreElements())
		{					
			String key = (String)namelist.nextElement();
			if (dict==null)
				dict = new Hashtable();
			VScope vscope = scope.getVScope();
			
			// look up this parameter; undefined ones are skipped
			
			if (vscope.definedExpr(key))
			{
				Object expObj = vscope.eval(key);
				if(expObj instanceof NativeJavaObject){
					// wrapped Java objects are passed as their string form
					vscope.enterContext();
					try
					{
						dict.put(key, Context.toString(expObj));
					}
					finally
					{
						Context.exit();
					}
				}
				else {
					dict.put(key,vscope.eval(key));
				}
			}
		}
		
		return dict;
	}
	
	// special accessor to allow externals to set precaching fields
	
	protected void setPrecaching(boolean precaching)
	{
		this.precaching = precaching;
	}
	
	// get what precaching is
	protected boolean isPrecaching()
	{
		return precaching;
	}
	
	// prefetch the object (or not) depending on fetchhint
	
	Object prefetch() throws Event
	{
		return isPrefetchable() ? fetch() : null;
	}
	
	// logging
	
	private void log(String message, boolean usePost)
	{
		if (letter != null)
		{
			if (usePost)
				message += " " + method.toLowerCase();
			Log.log(letter,fetchURL+" ("+message+") cacheInfo="+cacheInfo);
		}
	}
	
	// reset fetch state before a new fetch
	
	private void reset()
	{
		inputStream = null;
		cacheStream = null;
		newInfo = null;
		cacheInfo = null;
		objectInfo = null;
		connection = null;
		object = null;
		redirects = 0;
		inputStreamThread = null;
	}
	
	// fetch an object (either from the cache or from the server)
	
	Object fetch() throws Event
	{
		Log.log("K","url="+fetchURL+" (caching="+caching+")");
		// Clears per-fetch state, including the redirect count, so a Fetch can be fetched again.
		reset();
		boolean needFetch = true;
		
		// start playing the fetchaudio file
		
		if (fetchaudio != null && fetchaudio.length() > 0)
		{
			String audioURL = Util.fullURL(getBase(),fetchaudio,null,getEncoding()).toString();
			((DTInChannel)scope.getPlatform().getRecognizer()).flushMedia();
			
			// start playing the fetchaudio file only if we are not 
			// precaching.
			
			if (!isPrecaching())
				((DTInChannel)scope.getPlatform().getRecognizer()).startAsyncPlay(audioURL);
			
			// without call collection we force an exit event here
			
			if (!scope.getPlatform().callCollect)  
				throw Event.exitEvent;
		}
		
		ObjectCache objectCache = scope.getInterpreter().getObjectCache();
		
		// URLs with a query string are never cached
		if((fetchURL.toString()).indexOf("?")!=-1){
			// dontCache is not cleared by reset(), so once set it also applies to later fetches
			// through this object.
			dontCache=true;
		}
		
		// object not in cache if being posted, otherwise check the interpreter's object cache
		if (isPost() || dontCache)
			cacheInfo = null;
		else
			cacheInfo = (Info)objectCache.get(fetchURL);
		
		objectInfo = cacheInfo;
		
		// return object from cache if possible
		// don't cache POSTs
		
		if (cacheInfo!=null)
		{
			// A session entry is returned here before the expiry and "safe" checks below, so
			// returnObject fetches may get an expired object.
			if (returnObject())
			{
				log("cache",false);
				stopFetchAudio();
				return cacheInfo.object;
			}
			if (caching.equals(SAFE) || cacheInfo.expired())
				cacheInfo = null;
		}
		
		// if not in session cache we try the pre-cache
		// don't cache POSTs
		
		if (cacheInfo==null && !isPost() && CACHE && !dontCache)
		{
			// get cache info if we can from the pre-cache
			
			cacheInfo = DTFileCache.getInfo(fetchURL);
			// something may be in the cache but it may not be complete
			
			if (cacheInfo != null)
				cacheInfo.waitForComplete();
		}
		
        
		// An entry still marked fetch is treated like no entry at all.
		if (cacheInfo!=null && !cacheInfo.fetch)
		{
			if (caching.equals(SAFE) || cacheInfo.expired())
			{
				//  don't use cache
				log("re-fetch",true);
			}
			else if (cacheInfo.isFileCacheInfo())
			{
				// examine the type of the file (e.g. GrammarFetch for a grammar).
				// Precached audio is returned as a DTClip for the URL.
				
				if (accept!= null && accept.equals("audio/*"))
				{
					log("cache",false);
					// The clone is shallow; it keeps the later object and fetch updates on newInfo
					// out of the file-cache entry.
					newInfo = (Info)cacheInfo.clone();
					object = new DTClip(fetchURL.toString());
					
					// skip to output
					needFetch = false;
				}
				else if(this instanceof GrammarFetch)
				{
					log("cache",false);
					newInfo = (Info)cacheInfo.clone();
					
					// build the grammar from the cached file
					try
					{
						FileInputStream cacheStream = new FileInputStream(DTFileCache.fileNameForInfo(cacheInfo)); 
						try
						{
							object = DTRuleGrammar.createFromStream((IBMRecognizer)
									scope.getPlatform().getRecognizer(),cacheStream);
						}
						finally
						{
							cacheStream.close();
						}
						
					} catch(IOException e)
					{
						e.printStackTrace();
						stopFetchAudio();
						cacheInfo.complete();
						throw Event.executionError(e);
					}
					
					needFetch = false;
				}
				else if ((fullURL.getProtocol().startsWith("http")))
				{
					// open the cached file; the fetch then does
					// if-modified-since checking for HTTP URLs.
					
					log("cache",false);
					try
					{
						checkAndOpenCache();
						// For a plain file entry this makes the cached file the inputStream, so
						// the later getInputStream() returns it straight away without opening a
						// connection.
						useCacheInfo();
					}
					catch (IOException ex)
					{
						throw Event.executionError(ex);
					}
				}
				else
				{
					// refetch any other files. In the case of file: one we do
					// date checking internally.
					
					log("re-fetch",true);
				}
			}
			else
			{
				// use object from cache
				
				log("cache",false);
				stopFetchAudio();
				return cacheInfo.object;
			}
		}
		else
		{
			// no cache info, may or may not have an object already
			
			log(isPrefetchable() ? "prefetch" : "fetch",true);
		}
		
		// fetch the object or skip if it has been retrieved from the cache
		
		try
		{
			if (needFetch)
				fetchObject();
			// Stored with fetch false so a later fetch of this URL in the same interpreter is
			// served from the session cache.
			if (newInfo != null)
			{
				newInfo.object = object;
				newInfo.fetch = false;
				objectCache.put(fetchURL,newInfo);
			}
			return object;
		}
		finally
		{
			if (!needFetch)
				stopFetchAudio();
			try {if (inputStream!=null) inputStream.close();}
			catch (Exception ex) {ex.printStackTrace();}
			// Releases the lock taken by waitForComplete, on success and on failure alike.
			if (cacheInfo != null && !isPost() && CACHE)
				cacheInfo.complete();
		}
	}

	// fetch the object
	
	void fetchObject() throws Event
	{
		// fetch object (in a separate thread)
		
		make();
		
		// if the object hasn't been retrieved yet we pick it up where we can
		
		if (object==null)
		{
			if (objectInfo!=null)
				object = objectInfo.object;
			else if (accept!= null && accept.equals("audio/*"))
			{
				object = new DTClip(fetchURL.toString());
			}
			else if(this instanceof GrammarFetch)
			{
				try
				{
					FileInputStream cacheStream = new FileInputStream(DTFileCache.fileNameForInfo(cacheInfo)); 
					try
					{
						object = DTRuleGrammar.createFromStream((IBMRecognizer)
								scope.getPlatform().getRecognizer(),cacheStream);
					}
					finally
					{
						cacheStream.close();
					}
				}
				catch(IOException e)
				{
					e.printStackTrace();
					throw Event.executionError(e);
				}
			}	
			else
				object = cacheInfo.object;
		}
		
		// object is still a string; no conversion
		// has been defined for it.
		
		if (object instanceof String)
			throw Event.internalError("make returns String");
	}
	
	// factory or thread based fetch routine.
	
	void make() throws Event
	{
		// reuse a pooled thread or make a new one
		
		DTFetchThread thread = DTFetchThreadPool.getThread();
		try
		{
			object = thread.giveWork(this,fetchtimeout);
		}
		catch (Event event)
		{
			// tell the world
			Object logArgs[] = { fetchURL };
			try{
				Logger.log(new LogMessage(
										  2,
										  "5501",logArgs));
			}catch(LogException n){
			}
			// inputstream timed out? If so stop it
			
			String msg = event.getMessage();
			// A timeout is recognised only by the message suffix; the reader thread is stopped so
			// it does not keep consuming the stream.
			if (msg.endsWith("timeout"))
			{
				if (inputStreamThread != null)
					inputStreamThread.timedOut();
			}
			
			// otherwise see if we can get information from the 
			// HTTP connection if we have one. If this doesn't
			// return 200 this is considered an error.
			
			else if (connection!=null && connection instanceof HttpURLConnection)
			{
				try
				{
					HttpURLConnection hcon = (HttpURLConnection)connection;
					int code = hcon.getResponseCode();
					if (code!=200)
					{
						// -1 means the reply was not valid HTTP, so there is no code to log.
						if (code!=-1)
							Log.log("E"," HTTP code="+code);
						String message = hcon.getResponseMessage();
						if (message!=null)
							Log.log("E"," HTTP message="+message);
						for (int index=1; ; index++)
						{
							String key = connection.getHeaderFieldKey(index);
							if (key==null)
								break;
							Log.log("E","   "+key+"="+connection.getHeaderField(index));
						}
					}
				}
				catch (IOException ex) {}
			}
			
			// error in processing, remove from cache
			
			if (cacheInfo != null)
				DTFileCache.removeInfo(cacheInfo.url);

			// Fetch audio is stopped on both the failure path and the success path below, under
			// the same condition it was started with.
			stopFetchAudio();
			
			// rethrow the event
			
			throw event;
		}
		stopFetchAudio();
	}
	
	// stop the fetchaudio file if it was started
	
	private void stopFetchAudio()
	{
		if (fetchaudio != null && fetchaudio.length() > 0 && !isPrecaching())
			((DTInChannel)scope.getPlatform().getRecognizer()).stopAsyncPlay();
	}
	
	// check to see if we can open a cache stream
	
	private boolean checkAndOpenCache()
	{
		boolean gotCache = true;
		if (cacheInfo == null || cacheInfo.fetch)
		{
			// do not get cache stream
			
			gotCache = false;
		}
		else if (cacheInfo.isFileCacheInfo())
		{
			// get a file cache stream
			
			try
			{
				String fileName = DTFileCache.fileNameForInfo(cacheInfo);
				File cacheFile = new File(fileName);
				cacheStream = new FileInputStream(cacheFile);
				cacheFile.setLastModified(System.currentTimeMillis());	
			}
			catch (Exception ex)
			{
				Log.log("E","can't use file: "+ex.toString());
				// Clearing lastModified stops getInputStream from sending If-modified-since, so
				// the server returns the full body rather than a 304 for a file we cannot read.
				cacheInfo.lastModified = TIME_UNKNOWN;
				gotCache = false;
			}
		}
		
		return gotCache;
	}
	
	// use the cache info to provide us with an object
	
	private void useCacheInfo() throws IOException
	{
		if (!cacheInfo.isFileCacheInfo())
		{
			// get just the object
			// Close both cache and input stream (if they have been left open)
			
			if (cacheStream!=null) 
				cacheStream.close();
			if (inputStream!=null) 
				inputStream.close();
			inputStream = null;
		}
		else if ((accept != null && accept.equals("audio/*")) || this instanceof GrammarFetch)
		{
			// Have audio or a grammar, shut down and get object next
			
			if (cacheStream!=null) 
				cacheStream.close();
			if (inputStream!=null) 
				inputStream.close();
			inputStream = null;
		}
		else
		{
			// set input stream to cache stream
			
			if (cacheStream!=null)
			{
				if (inputStream!=null)
					inputStream.close();
				inputStream = cacheStream;
			}
		}
		
		// grab a copy of the cacheinfo for the new info record
		
		newInfo = (Info)cacheInfo.clone();
	}
	
	// get an inputStream for this URL. We may have some user parameters
	// (for POSTs).
	
	InputStream getInputStream() throws Event, IOException
	{
		return getInputStream(true);
	}
	
	InputStream getInputStream(boolean pcache) throws Event, IOException
	{
		// reuse cached info
		
		if (inputStream!=null)
		{
			Log.log("K","url="+fetchURL+" (inputStream="+inputStream+")");
			return inputStream;
		}
		
		// get the parameters if they exist and this is a POST
		
		Dictionary parameters = isPost() ? parameters() : null;
		
		// open the connection
		
		connection = fullURL.openConnection();
		if (connection instanceof HttpURLConnection)
			((HttpURLConnection)connection).setInstanceFollowRedirects(!REDIRECT);
		
		if(connection instanceof BuiltinURL.BuiltinURLConnection)
			((BuiltinURL.BuiltinURLConnection)connection).locale = scope.getPlatform().getResourceBundle();
		
		// boundary for FORM_DATA 
		
		String boundary = "XXXXXXXX";
		
		if (isPost())
			if (connection instanceof HttpURLConnection)
		{
			// Set the request method.
			
			((HttpURLConnection)connection).setRequestMethod(POST);
			
			// Set the content type.
			
			String contentType;
			if (enctype.equals(URL_ENCODED))
				contentType = URL_ENCODED;
			else if (enctype.equals(FORM_DATA))
				contentType = FORM_DATA + "; boundary=" + boundary;
			else
				throw Event.badFetch("unknown enctype " + enctype);
			connection.setRequestProperty("Content-Type",contentType);
			
			// We will send output.
			
			connection.setDoOutput(true);
		}
		else
		{
			if (letter != null)
				Log.log(letter,"ignoring post request for non-HTTP URL");
			// A POST to a non-HTTP URL loses its parameters and is sent as a plain read.
			parameters = null;
		}
		
		// if the cached copy has a last modified date we base the
		// if-modified-since request header upon it.
		
		if (checkAndOpenCache() && cacheInfo.lastModified!=TIME_UNKNOWN && (connection instanceof HttpURLConnection))
		{
			TimeZone tz = TimeZone.getTimeZone("GMT");
			// HTTP dates are in GMT with English names, e.g. "Tue, 15 Nov 1994 08:12:31 GMT";
			// Locale.US keeps day and month names English whatever the default locale is.
			SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",Locale.US);
			formatter.setTimeZone(tz);
			String ims = formatter.format(new Date(cacheInfo.lastModified));
			connection.setRequestProperty("If-modified-since",ims);
		}
		
		if (connection instanceof HttpURLConnection)
		{
			// set the file accept types
			
			if (accept!=null)
				connection.setRequestProperty("Accept",accept);
			
			// set the identifier
			
			connection.setRequestProperty("User-Agent","IBM WebSphere Voice Response version 3.1.4");
			
			// set the referrer
			
			if (referrer!=null)
			{
				connection.setRequestProperty("Referer",referrer.toString());
				// Service connections also get the referrer directly.
				if (connection instanceof ServiceURL.ServiceURLConnection)
					((ServiceURL.ServiceURLConnection)connection).referrer = referrer;
			}
			
			// set cookie settings
			
			cookies = scope.getInterpreter().getCookies();
			String cookiesForHost = cookies.getCookies(fullURL.getHost());
			if (cookiesForHost!=null && !cookiesForHost.equals(""))
				connection.setRequestProperty("Cookie",cookiesForHost);
		}
		
		// establish connection
		
		connection.connect();
		
		// write the parameters for the post action
		
		if (parameters!=null && connection instanceof HttpURLConnection)
		{
			// The body is written after connect() and before getInputStream(), because reading the
			// response ends the request.
			OutputStream out = connection.getOutputStream();
			if (enctype.equals(URL_ENCODED))
				Util.postUrlEncoded(out,parameters, encoding);
			else if (enctype.equals(FORM_DATA))
				Util.postFormData(out, parameters, boundary);
		}
		
		inputStream = connection.getInputStream();
		
		// setup the information structure
		
		newInfo = new Info(connection);
		// mark the content as audio
		
		if (accept != null && accept.equals("audio/*"))
			newInfo.audio = true;
		
		// If we have cache information for the requested URL and the
		// resource is a jar: or builtin: one, a file that has not been
		// modified, or the HTTP request returned a 304 code,
		// then we can use the cached info.
		
		String report = "url=" + fetchURL;
		
		if (cacheInfo!=null)
		{
			String protocol = fullURL.getProtocol();
			// jar: and builtin: entries are reused with no modification check.
			if (
				(protocol.equals("jar") || protocol.equals("builtin")) && !cacheInfo.fetch
			)
			{
				// jar: and builtin: resources are always taken from the cache
				
				report += " not modified - used cached version";
				useCacheInfo();
				Log.log("K",report+" (inputStream="+inputStream+")");
				return inputStream;
			}
			if (protocol.equals("file") && !cacheInfo.fetch)
			{
				// check to see if the file has expired
				if (cacheInfo.expired()) 
				{
					report += " has expired -";
					// An expired entry takes the new response's expiration, and the change is
					// persisted.
					cacheInfo.expiration = newInfo.expiration;
					DTFileCache.putInfo(cacheInfo);
				}
				// check to see if the file's been modified since we 
				// last cached it. If not use it!
				
				if (newInfo.lastModified == cacheInfo.lastModified)
				{
					report += " not modified - used cached version";
					useCacheInfo();
					Log.log("K",report+" (inputStream="+inputStream+")");
					return inputStream;
				}
				report += " has been modified -";
			}
			if ((connection instanceof HttpURLConnection) && !cacheInfo.fetch)
			{
				// check to see if the file has expired
				if (cacheInfo.expired()) 
				{
					report += " has expired -";
					cacheInfo.expiration = newInfo.expiration;
					DTFileCache.putInfo(cacheInfo);
				}
				// A 304 is only possible when If-modified-since was sent above.
				int code = ((HttpURLConnection)connection).getResponseCode();
				
				// a 304 response means the cached copy is still valid
				if (code==304)
				{
					report += " not modified - used cached version";
					useCacheInfo();
					Log.log("K",report+" (inputStream="+inputStream+")");
					return inputStream;
				}
				report += " has been modified -";
			}
		}
		
		// extract header info
		
		if (cacheStream!=null)
			cacheStream.close();
		
		if (connection instanceof HttpURLConnection)
		{
			String host = connection.getURL().getHost();
			
			// store set-cookie values in cookie managers
			
			String cookieKey = connection.getHeaderFieldKey(1);
			// Header index 0 is the status line, whose key is null, so the scan starts at 1. Each
			// Set-Cookie header is stored on its own.
			for (int index = 1; cookieKey != null; index++, cookieKey = connection.getHeaderFieldKey(index))
				if (cookieKey.equals("Set-Cookie"))
			{
				cookies.setCookie(host,connection.getHeaderField(index));
			}
			// handle 302 return (redirect)
			
			HttpURLConnection hcon = (HttpURLConnection)connection;
			int code = hcon.getResponseCode();
			if (code==302 || code==301)
			{
				// At most 5 redirects per fetch; the count is cleared only by reset() at the start
				// of fetch().
				if (redirects >= 5)
					throw Event.badFetch("too many redirects");
				redirects++;
				String location = hcon.getHeaderField("location");
				if (location == null)
					throw Event.badFetch("no location specified for redirect");
				fullURL = new URL(fullURL,location);
				
				Log.log("F","redirecting to "+fullURL);
				inputStream.close();
				// inputStream must be null before recursing, or the early return at the top of
				// getInputStream would hand back the stream just closed.
				inputStream = null;
				// The recursion goes through getInputStream(), so pcache is true for the
				// redirected request whatever the caller passed. fetchURL is not changed, so
				// caching stays keyed by the original URL.
				return getInputStream();
			}
			// Cache tracing
			
			if (cacheTrace)
			{
				try
				{
					File traceBase = new File(hcon.getURL().getProtocol()+"/"+ApplicationManagerImpl.getNodeName());
					String dir = hcon.getURL().getProtocol()+"/"+ApplicationManagerImpl.getNodeName()+"/"+hcon.getURL().getHost()+hcon.getURL().getPath();
					File traceDir  = new File(dir);
					String tracePath = traceDir.getCanonicalPath();
					String traceBasePath = traceBase.getCanonicalPath();
					// Canonical paths are compared so that a URL path with ".." segments cannot
					// put trace files outside the protocol/node directory.
					if (!tracePath.equals(traceBasePath) && !tracePath.startsWith(traceBasePath + File.separator))
						throw new IOException("trace path outside trace directory: " + tracePath);
					if (!traceDir.exists())
						traceDir.mkdirs();
					
					String gfile = connection.getURL().getPath();
					// Keeps the leading slash, e.g. "/a/b/menu.vxml" becomes "/menu.vxml.out".
					gfile = gfile.substring(gfile.lastIndexOf("/"));
					gfile = gfile+".out";
					PrintWriter writer = new PrintWriter(new FileOutputStream(dir+"/"+gfile),true);
					
					writer.println(" Date="+DTFileCache.date(hcon.getDate()));
					writer.println(" Return Code="+hcon.getResponseCode());
					writer.println(" Message="+hcon.getResponseMessage());
					writer.println(" Permission="+hcon.getPermission()); 
					writer.println(" RequestMethod="+hcon.getRequestMethod()); 
					writer.println(" Proxy="+hcon.usingProxy());
					writer.println(" ContentEncoding="+hcon.getContentEncoding()); 
					writer.println(" Expiration="+DTFileCache.date(hcon.getExpiration())); 
					
					for (int index=1; ; index++)
					{
						String key = connection.getHeaderFieldKey(index);
						if (key==null)
							break;
						writer.println(" "+key+"="+connection.getHeaderField(index));
					}
					writer.close();
				}
				catch(Exception ex)
				{
					System.out.println("Exception occured opening http file: "+ex);
					ex.printStackTrace();
				}
			}
			
		}
		
		// if we have a cache entry then the old cached file is
		// deleted and the entry is refreshed
		
		Object oldObject = cacheInfo!=null ? cacheInfo.object : null;
		if (cacheInfo!=null)
		{
			if (DTFileCache.getNodeName()!=null)
			{
				// The old file is deleted before the entry is refreshed with the new response's
				// details.
				File cacheFile = new File(DTFileCache.fileNameForInfo(cacheInfo));
				cacheFile.delete();
				DTFileCache.getFileCache().addNameToStack(cacheInfo);
			}
			
			// copy new info
			
			cacheInfo.url = newInfo.url;
			cacheInfo.contentEncoding = newInfo.contentEncoding;
			cacheInfo.contentType = newInfo.contentType;
			cacheInfo.expiration = newInfo.expiration;
			cacheInfo.lastModified = newInfo.lastModified;
			cacheInfo.audio = newInfo.audio;
			cacheInfo.object = newInfo.object;
		}
		
		// if we just got the file and we have caching enabled then 
		// we initiate caching for the file. 
		
		if (inputStream!=null && !isPost() && CACHE && pcache)
		{
			report += " fetched new file";
			
			// calculate the size of the file
			long contentLength = -1;
			if (this.connection.getURL().getProtocol().equals("file"))
				contentLength = new File(this.connection.getURL().getFile()).length();
			else if (this.connection.getURL().getProtocol().equals("http") || this.connection.getURL().getProtocol().equals("https") || this.connection.getURL().getProtocol().equals("jar"))
				contentLength = this.connection.getContentLength();           
			
			Log.log("K","Expecting '" + contentLength + "' bytes for URL: "+fetchURL);
			// read the content through a pooled input stream thread
			
			inputStreamThread = DTInputStreamThreadPool.getThread(this,contentLength);
			inputStream = inputStreamThread.getInputStream();
		}
		
		// release the previously cached object
		
		if (oldObject!=null && !(oldObject instanceof String)) 
			factory.dispose(this,oldObject);
		
		Log.log("K",report+" (inputStream="+inputStream+")");
		return inputStream;
	}
	
	// get stream without any exceptions.
	
	InputStream getRawInputStream()
	{
		return inputStream;
	}
	
	// fetch info object
	
	static class Info implements Cloneable, Serializable
	{
		URL url;
		String contentEncoding = null;
		String contentType = null;
		long expiration = TIME_UNKNOWN;
		long lastModified = TIME_UNKNOWN;
		Object object = null;
		boolean available = true;
		boolean fetch = true;
		boolean audio = false;
		/**
		 * The count is transient, so it is not kept through serialization.
		 */
		transient int count;

		Info(URL url)
		{
			this.url = url;
		}

		Info(URLConnection connection)
		{
			url = connection.getURL();
			contentEncoding = connection.getContentEncoding();
			contentType = connection.getContentType();
			expiration = connection.getExpiration();
			// With no Expires header the entry lives DEFAULT_EXPIRATION from now, 24 hours with
			// the default of 1440.
			if (expiration==TIME_UNKNOWN)
				expiration = System.currentTimeMillis() + DEFAULT_EXPIRATION;
			// file: URLs use the file system time, which the comparison in getInputStream checks
			// against.
			if (url.getProtocol().equals("file"))
				lastModified = new File(url.getFile()).lastModified();
			else
			{
				lastModified = connection.getLastModified();
				if (lastModified==TIME_UNKNOWN)
					lastModified = TIME_UNKNOWN;
			}
		}

		/**
		 * Acts as a lock on the entry: it blocks while another fetch holds it, then takes it.
		 * Every call must be matched by complete(), or later waiters block forever.
		 */
		synchronized void waitForComplete()
		{
			incrementCount();
			while (!available)
				try {wait();} catch (InterruptedException ex) {ex.printStackTrace();}
			available = false;
		}

		synchronized void complete()
		{
			decrementCount();
			available = true;
			notify();
		}

		/**
		 * fetch is cleared before the put, so the stored entry no longer counts as needing a
		 * fetch. available is false again on return, so only a later complete() releases waiters.
		 */
		synchronized void putInFileCache() throws Exception		
		{															
			available = true;
			fetch = false;
			DTFileCache.getFileCache().put(url,this);
			available = false;
		}
		
		void incrementCount()
		{
			count++;
		}
		
		void decrementCount()
		{
			count--;
		}
		
		synchronized int getCount()
		{
			return count;
		}
		
		boolean expired()
		{
			return System.currentTimeMillis() > expiration;
		}
		
		public Object clone()
		{
			try
			{
				return super.clone();
			}
			catch (CloneNotSupportedException ex)
			{
				return null;
			}
		}
		
		boolean isFileCacheInfo()
		{
			// A String object marks an entry held in the file cache rather than as a live object.
			return object instanceof String;
		}
		
		String type()
		{
			return isFileCacheInfo() ? "file" : "object";
		}
		
		String isObjectNull()
		{
			return object==null ? null : type();
		}
		
		public String toString()
		{
			return 
			"(object=" + isObjectNull() + "," +
			"encoding=" + contentEncoding + "," +
			"type=" + contentType + "," +
			"expiration=" + DTFileCache.date(expiration) + "," +
			"lastmodified=" + DTFileCache.date(lastModified) + ")";
		}
	}
	
	// factory for fetch
	
	interface Factory
	{
		// make the content object
		
		Object make(Fetch fetch) throws Event, IOException;
		
		// called after we're finished with fetch.
		
		void dispose(Fetch fetch, Object object);
		
	}
	
	Info getInfo()
	{
		return newInfo;
	}
	
	Info getCacheInfo()
	{
		return cacheInfo;
	}
	
	String getEncoding()
	{
		return encoding;
	}
	
	void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}
}
