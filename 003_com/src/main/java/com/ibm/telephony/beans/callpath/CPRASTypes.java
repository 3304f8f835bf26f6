/*
 * Shared constants for the surrounding classes: single-bit TYPE_ flags, default and full masks
 * built from them, numeric event IDs, and named keys. Most keys are Strings, but a few are
 * Integers. Because this is an interface of constants, any class that implements it can use the
 * names without qualifying them.
 */
package com.ibm.telephony.beans.callpath;

public interface CPRASTypes 
{
	/**
	 * Each TYPE_ value has exactly one bit set, so flags can be ORed together and still tested one
	 * by one. 0x1000 and 0x2000 sit apart from the low byte used by the first six.
	 */
	public static final long TYPE_INFORMATION 		= 0x01;
	public static final long TYPE_WARNING 			= 0x02;
	public static final long TYPE_ERROR 			= 0x04;
	public static final long TYPE_ALERTABLE 		= 0x08;
	public static final long TYPE_ENTRY 			= 0x10;
	public static final long TYPE_EXIT 				= 0x20;
	public static final long TYPE_NORMAL_LOG_ME 	= 0x1000;
	public static final long TYPE_SELDOM_LOG_ME 	= 0x2000;
	
	/**
	 * 0x07 is TYPE_INFORMATION | TYPE_WARNING | TYPE_ERROR (1 + 2 + 4).
	 */
	public static final long DEFAULT_MESSAGE_MASK	= 0x07;
	/**
	 * 0x1030 is TYPE_NORMAL_LOG_ME | TYPE_EXIT | TYPE_ENTRY (0x1000 + 0x20 + 0x10);
	 * TYPE_SELDOM_LOG_ME is not included.
	 */
	public static final long DEFAULT_TRACE_MASK		= 0x1030;
	
	/**
	 * The literal is the int -1, so widening it to long sets all 64 bits, and the mask covers
	 * every flag in this interface.
	 */
	public static final long ALL_MASK				= 0xFFFFFFFF;
	
	/**
	 * These flags use bits 16 and 18, above every other TYPE_ bit, so they can be ORed onto any of
	 * them without overlap.
	 */
	public static final long TYPE_LONGMSG_AVAILABLE	= 0x00010000;
	public static final long TYPE_FATAL 			= 0x00040000;
	
	/**
	 * Event IDs are ordinary ints, not bit flags; 404 and 408 share bits, for example, so they
	 * cannot be combined with |.
	 */
	public static final int EVENT_ID_MESSAGE 		= 404;
	public static final int EVENT_ID_ALERTABLE 		= 408;
	public static final int EVENT_ID_TRACE 			= 410;
	public static final int RAS_MBEAN_DATA			= 420;
	public static final int RAS_DUMP_QUEUE 			= 422;
	public static final int RAS_WRITER_IN_BUSINESS	= 430;
	public static final int RAS_WRITER_OUT_OF_BUSINESS = 432;
	
	public static final String KEY_AUTO_STOP_EVENTS			= "autoStopEvents";	
	public static final String KEY_CLASS_NAME				= "className";
	
	public static final String KEY_CLIENT					= "client";
	public static final String KEY_DESCRIPTION				= "description";
	public static final String KEY_DUMP_TRIGGER_EVENTS 		= "dumpTriggerEvents";
	public static final String KEY_ENCODING					= "encoding";
	/**
	 * These keys are Integer objects rather than Strings; new Integer makes a distinct instance,
	 * so they must be compared with equals, not ==.
	 */
	public static final Integer KEY_EXCEPTION 				= new Integer(0x00000400);
	public static final Integer KEY_EXCEPTION_TRACE 		= new Integer(0x00000800);
	public static final String KEY_FILE_NAME				= "fileName";
	public static final String KEY_FILE_NAME_MSG			= "fileNameMsg";
	public static final String KEY_FILE_NAME_TRACE			= "fileNameTrace";
	public static final String KEY_HANDLER_NAMES			= "handlerNames";

	public static final String KEY_HOST_NAMES				= "hostNames";
	public static final Integer KEY_HEX_DATA 				= new Integer(0x00001000);
	public static final String KEY_IS_BASE_OBJECT			= "isBase";
	public static final String KEY_IS_CENTRAL				= "isCentral";
	public static final String KEY_IS_CIRCULAR				= "isCircular";
	public static final String KEY_IS_CONTEXT_SENSITIVE		= "isContext";
	public static final String KEY_IS_HOST_SENSITIVE		= "isHost";
	public static final String KEY_IS_IN_USE				= "isInUse";
	public static final String KEY_IS_LOCAL					= "isLocal";
	public static final String KEY_IS_LOGGING 				= "isLogging";
	public static final String KEY_IS_SERVER_ONLY_LOGGING 	= "isServerOnly";
	public static final String KEY_IS_SYNC					= "isSync";
	public static final Integer KEY_LOGGER 					= new Integer(0x00000080);
	public static final Integer KEY_LOGGING_CLASS 			= new Integer(0x00000100);
	public static final Integer KEY_LOGGING_METHOD 			= new Integer(0x00000200);
	public static final String KEY_MAX_FILES				= "maxFiles";
	public static final String KEY_MAX_FILE_SIZE			= "maxFileSize";	
	public static final String KEY_MAX_QUEUE_SIZE			= "maxQueueSize";	
	public static final String KEY_EVENT_MASK				= "eventMask";
	public static final String KEY_MESSAGE_FILE 			= "messageFile";
	public static final String KEY_NAME						= "name";
	public static final String KEY_PARTITIONID				= "partitionID";
	public static final String KEY_READONLY					= "readOnly";
	public static final String KEY_REALTIME_ALLOWED 		= "realTimeAllowed";
	public static final String KEY_RETRY_INTERVAL			= "retryInterval";
	public static final String KEY_SERVER					= "server";
	public static final String KEY_SOCKET_PORT				= "socketPort";
	public static final String KEY_SOCKET_SERVER			= "socketServer";
	public static final String KEY_TIME_FORMAT				= "timeFormat";
	

}
