/*
 * Static logging helpers that stamp every line with the time of day from now(). dbg and display
 * write to standard output, and err writes to standard error. The log methods append to
 * logs\vtl.log under the toolkit directory, creating the logs folder and the file when missing.
 * className shortens the source's type name so that lines stay compact.
 */
package com.ibm.voicetools.ide;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class Log
{
	/**
	 * One shared formatter whose pattern ends in a space, so "now() + " dbg"" yields two spaces
	 * before the tag.
	 */
	private static SimpleDateFormat formatter = 
		new SimpleDateFormat("HH:mm:ss.SSS ");
	
	public static void dbg(Object s)
	{
		System.out.println(now() + " dbg: " + s);
	}

	public static void err(Object s)
	{
		System.err.println(now() + " err: " + s);
	}

	/**
	 * Synchronized because SimpleDateFormat keeps internal state and is not safe to use from
	 * several threads at once.
	 */
	public static synchronized String now()
	{
		return formatter.format(new Date());
	}
	
	public static void printAllProperties()
	{
		Properties props = System.getProperties();
		// Properties enumeration order is not defined, so the dump order can change from run to
		// run.
		Enumeration e = props.propertyNames();
		String key;
		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			Log.dbg("key = "+key+" value = "+System.getProperty(key));
		}
	}

	public static String className(Object source)
	{
		if (source == null)
		{
			return "";
		}
		else
		{
			String typename = "";
			// A Class argument is named by the class it represents rather than as java.lang.Class.
			if (source instanceof Class)
			{
				typename = ((Class)source).getName();
			}
			else
			{
				Class c = source.getClass();
				typename = c.getName();
			}
			String filter = "com.ibm.voicetools.";
			// indexOf finds the prefix anywhere in the name, so "com.ibm.voicetools.ide.Log"
			// becomes "ide.Log"; names without the prefix are returned unchanged.
			int offset = typename.indexOf(filter);
			if (offset != -1)
			{
				typename = typename.substring(offset + filter.length());
			}
			return typename;
		}
	}
	
	public static void display(Object source, Object message)
	{
		System.out.println(
			now() + " " +
			className(source) + " " +
			message);
	}

	public static void display(Object source, Exception e)
	{
		System.out.println(
			now() + " " +
			className(source));
		// The header goes to standard output, but printStackTrace writes the trace to standard
		// error.
		e.printStackTrace();
	}

	public static void log(Object source, Object message)
	{
		try
		{
			String path = VoiceToolkit.getToolkitDir();
			// The path is built with backslash separators, and mkdir creates only the last folder,
			// so the toolkit directory itself must already exist.
			String filename = path + "\\logs\\vtl.log";
			String directory = path + "\\logs";
			String s = now() + " " + className(source) + " " + message;
        	        
			File dir = new File(directory);
			if (!dir.exists())
			{
				dir.mkdir();
			}
			
			File file = new File(filename);
			// An existing file is opened in append mode; otherwise a new file is created through
			// FileOutputStream.
			if (file.exists())
			{
				BufferedWriter output = 
				 new BufferedWriter(new FileWriter(filename, true));
				output.write(s);
				output.newLine();
				output.flush();
				output.close();
			}
			else
			{
				PrintStream println = new PrintStream(new BufferedOutputStream(new FileOutputStream(filename)));
				println.println(s);
				println.flush();
				println.close();
			}

		}
		catch (Exception e)
		{
			// Any failure, including a failure to create the folder or file, is reported only on
			// standard error and never propagates to the caller.
			err("Log Error: Could not write message to vtl.log file.");
		}
	}
	
	public static void log(Object source, Exception e)
	{
		try
		{
			String path = VoiceToolkit.getToolkitDir();
			String filename = path + "\\logs\\vtl.log";
			String directory = path + "\\logs";
			String s1= now() + " " + className(source);
			// Only toString, meaning the exception's class and message, is written; the stack
			// trace is not logged.
			String s2= e.toString();
 			
			File dir = new File(directory);
			if (!dir.exists())
			{
				dir.mkdir();
			}
			
			File file = new File(filename);
			if (file.exists())
			{
				BufferedWriter output = 
				 new BufferedWriter(new FileWriter(filename, true));
				output.write(s1);
				output.newLine();
				output.write(s2);
				output.newLine();
				output.flush();
				output.close();
			}
			else
			{
				PrintStream println = new PrintStream(new BufferedOutputStream(new FileOutputStream(filename)));
	 			println.println(s1);
				println.println(s2);
				println.flush();
				println.close();
			}
		}
		catch (Exception ex)
		{
			err("Log Error: Could not write exception to vtl.log file.");
		}

	}
}
