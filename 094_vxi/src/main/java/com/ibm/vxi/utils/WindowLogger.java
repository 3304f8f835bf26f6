/*
 * Turns log calls into events for registered listeners instead of writing them anywhere. Each log
 * method adds the inherited PRIORITY_MSG prefix and prints to logWriter, a PrintWriter over a
 * ProxyStringWriter. Every write reaching that writer is copied to a fresh buffer and passed to
 * fireLogSupport, which calls each listener in support under its lock; with no listeners the text
 * is dropped.
 */
package com.ibm.vxi.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Locale;
import java.util.Vector;

/**
 * The class sends output to an attached listener
 *
 */
public class WindowLogger extends LogSupport implements Logger
{

	/**
	 * Registered LogListener objects; every access locks this vector, so adding or removing a
	 * listener waits while an event is being delivered.
	 */
	private Vector support;

	// Logwriter(s)
	private PrintWriter logWriter = new PrintWriter(new ProxyStringWriter(this), true);
	
	public WindowLogger(){
		support = new Vector();
	}

	/**
	 * Text is the priority prefix, then msgId, a colon and value; for example msgId 12 and value 5
	 * give the prefix followed by "12:5".
	 */
	public void log(int priority, int msgId, int value){
		logWriter.print(new StringBuffer().append(PRIORITY_MSG(priority)).append(msgId).append(":").append(value).toString());
    }
    
	public void log(int priority, int msgId, String value){
		logWriter.print(new StringBuffer().append(PRIORITY_MSG(priority)).append(msgId).append(":").append(value).toString());
    }
    
	public void log(int priority, String message){
		logWriter.print(new StringBuffer().append(PRIORITY_MSG(priority)).append(message).toString());
    }
    
    
	public void log(int priority, int msgId){
		logWriter.print(new StringBuffer().append(PRIORITY_MSG(priority)).append(msgId).toString());
    }
    

    /**
     * Passes the message on with no priority prefix.
     */
    public void log(String message) {
       logWriter.print(message);
    }
    

	/**
	 * thr must not be null; its stack trace goes through the same writer, so it arrives as further
	 * events after the message.
	 */
	public void log(int priority, String message, Throwable thr){
		logWriter.print(new StringBuffer().append(PRIORITY_MSG(priority)).append(message).toString());
		thr.printStackTrace(logWriter);
    }
    
	public void log(int priority, int msgId, Throwable thr){
		logWriter.print(new StringBuffer().append(PRIORITY_MSG(priority)).append(msgId).toString());
		thr.printStackTrace(logWriter);
    }
    

    public PrintWriter getLogWriter() {
       return logWriter;
    }

    public void setLocale(Locale locale){}


	// Add listener
	public void addLogListener(LogListener listener) {
		synchronized(support) {
			support.addElement(listener);
		}
	}

	public void removeLogListener(LogListener listener) {
		synchronized(support) {
			support.removeElement(listener);
		}
	}

	protected void fireLogSupport(StringBuffer buf) {
		synchronized (support)
		{
			if (support.size() > 0)
			{
				// One event, and so one buffer, is shared by all listeners for this write.
				LogEvent lEvent = new LogEvent(this, buf);
				for(int i=0; i<support.size(); i++)
				{
					((LogListener)support.elementAt(i)).log(lEvent);
				}
			}
		}
	}

	/**
	 * Writer behind the PrintWriter that fires a log event for each write().
	 */
	private static class ProxyStringWriter extends StringWriter {
		private final WindowLogger owner;

		private ProxyStringWriter(WindowLogger theOwner) {
			super();
			owner = theOwner;
		}

		/**
		 * The inherited buffer is never filled; each chunk is copied to a new StringWriter so
		 * every event carries only that chunk.
		 */
		public void write(char[] cbuf, int off, int len) {
			StringWriter sw = new StringWriter();
			sw.write(cbuf, off, len);
			owner.fireLogSupport(sw.getBuffer());
		}

		public void write(int c) {
			StringWriter sw = new StringWriter();
			sw.write(c);
			owner.fireLogSupport(sw.getBuffer());
		}

		public void write(String str, int off, int len) {
			StringWriter sw = new StringWriter();
			sw.write(str, off, len);
			owner.fireLogSupport(sw.getBuffer());
		}


		public void write(String str) {
			StringWriter sw = new StringWriter();
			sw.write(str);
			owner.fireLogSupport(sw.getBuffer());
		}

	}//ProxyStringWriter

	public interface LogListener extends EventListener {
		public void log(LogEvent lEvent);
	}

	/**
	 * Event carrying the logged text.
	 */
	public static class LogEvent extends EventObject {

		private StringBuffer buf;

		public LogEvent(WindowLogger source, StringBuffer aBuf) {
			super(source);
			buf = aBuf;
		}

		/**
		 * Returns the StringBuffer itself, so changes one listener makes to it are seen by
		 * listeners called after it.
		 */
		public StringBuffer getLogBuffer() {
			return buf;
		}

		public String toString() {
			return buf.toString();
		}
	}
}
