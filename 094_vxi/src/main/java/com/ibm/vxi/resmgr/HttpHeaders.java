package com.ibm.vxi.resmgr;

/**
 * A list of HTTP header names, header parameters and Cache-Control values.
 */
public final class HttpHeaders {

	/**
	 * HTTP Cache-Control header
	 */
	public static String CACHE_CONTROL = "Cache-Control";

	/**
	 * HTTP Date header
	 */
	public static String DATE = "Date";

	/**
	 * HTTP Content-Type header
	 */
	public static String CONTENT_TYPE = "Content-Type";

	/**
	 * HTTP Expires header
	 */
	public static String EXPIRES = "Expires";

	/**
	 * HTTP Last-Modified header
	 */
	public static String LAST_MODIFIED = "Last-Modified";

	/**
	 * HTTP Accept: header
	 */
	static String ACCEPT = "Accept";

	/**
	 * HTTP Cookie header
	 */
	static String COOKIE = "Cookie";

	/**
	 * HTTP If-Modified-Since header
	 */
	static String IF_MODIFIED_SINCE = "If-Modified-Since";

	/**
	 * HTTP Referer header
	 */

	static String REFERER = "Referer";

	/**
	 * HTTP User-Agent header
	 */
	static String USER_AGENT = "User-Agent";

	/**
	 * HTTP Location header
	 */
	static String LOCATION = "Location";

	/**
	 * HTTP Set-Cookie header
	 */
	static String SET_COOKIE = "Set-Cookie";

	/**
	 * HTTP Content-Length header
	 */
	static String CONTENT_LENGTH = "Content-Length";

	/**
	 * Parameter used to specify the content type charset
	 */
	static String CHARSET = "charset";

	/**
	 * Parameter used to represent the delimiter between the boundary sections
	 * of a multipart content-type
	 */
	static String BOUNDARY = "boundary";

	/**
	 * String constant for Cache-Control: public
	 */
	static String CC_PUBLIC = "public";

	/**
	 * String constant for Cache-Control: private
	 */
	static String CC_PRIVATE = "private";

	/**
	 * String constant for Cache-Control: no-cache
	 */
	static String CC_NOCACHE = "no-cache";

	/**
	 * String constant for Cache-Control: must-revalidate
	 */
	static String CC_MUSTREVALIDATE = "must-revalidate";

	/**
	 * String constant for Cache-Control: max-age
	 */
	static String CC_MAXAGE = "max-age";

	/**
	 * HTTP Content-Disposition header
	 */
	static String CONTENT_DISPOSITION = "Content-Disposition";
}
