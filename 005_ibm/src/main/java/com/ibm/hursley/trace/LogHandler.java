package com.ibm.hursley.trace;

import java.io.UnsupportedEncodingException;

/**
 * Writes the trace points that are marked for the log (VRBETrace, bit 0x100000) to the cyclic
 * log files javaLog.*.log, in the record layout the TraceHandler uses for its Java trace, with the
 * value as text.
 */
public class LogHandler
{
	private static LogHandler instance;
	private final CyclicFileManager writer;

	protected LogHandler()
	{
		writer = new CyclicFileManager("", "log.dat", "javaLog.", ".log");
	}

	public static synchronized LogHandler getInstance()
	{
		if (instance == null)
			instance = new LogHandler();
		return instance;
	}

	public void log(int msgID, int exceptionId, long identifier, int thread)
	{
		writer.javaLog(msgID, exceptionId, identifier, thread, 0, 17, null, null, null);
	}

	public void log(int msgID, int exceptionId, long identifier, int thread, Object data)
	{
		String text = data == null ? TraceHandler.nullString : String.valueOf(data);
		if (data instanceof Object[])
		{
			StringBuffer sb = new StringBuffer();
			Object[] values = (Object[])data;
			for (int i = 0; i < values.length; i++)
				sb.append(i == 0 ? "" : ", ").append(values[i]);
			text = sb.toString();
		}
		else if (data instanceof byte[])
			text = new String((byte[])data);
		try
		{
			// String is written as UTF-16 in big-endian byte order, as TraceHandler does.
			writer.javaLog(msgID, exceptionId, identifier, thread, 1, 13,
				TraceHandler.intToBytes(2 * text.length()), TraceHandler.zero4Bytes, text.getBytes("UTF-16BE"));
		}
		catch (UnsupportedEncodingException uee) {}
	}

	public void log(int msgID, int exceptionId, long identifier, int thread, int data)
	{
		log(msgID, exceptionId, identifier, thread, String.valueOf(data));
	}

	public void log(int msgID, int exceptionId, long identifier, int thread, long data)
	{
		log(msgID, exceptionId, identifier, thread, String.valueOf(data));
	}

	public void log(int msgID, int exceptionId, long identifier, int thread, double data)
	{
		log(msgID, exceptionId, identifier, thread, String.valueOf(data));
	}

	public void log(int msgID, int exceptionId, long identifier, int thread, float data)
	{
		log(msgID, exceptionId, identifier, thread, String.valueOf(data));
	}

	public void log(int msgID, int exceptionId, long identifier, int thread, boolean data)
	{
		log(msgID, exceptionId, identifier, thread, String.valueOf(data));
	}
}
