/*
 * Formats a log file into a readable output file, keeping only entries between a start and an end
 * date-time. main sets up console logging and the message catalogue, then either prints help or
 * registers option defaults with createParser, checks the arguments with parseOptions, and runs a
 * LogFormatter with a date filter. The static options and mc fields are filled in by main and read
 * by the helpers, and the process exits with the static rc.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogFormatter;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.hursley.devtools.PrintStreamLogServiceProvider;
import com.ibm.util.options.OptionException;
import com.ibm.util.options.Options;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;

public class LogManager
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/LogManager.java, SystemManagement, Park, updtIY51179 SID=1.8 modified 03/03/10 12:47:32 extracted 04/01/14 20:03:44";
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	//	
	//	Option strings
	//	
	private static final String STARTDATE = "startDate";
	private static final String ENDDATE = "endDate";
	private static final String STARTTIME = "startTime";
	private static final String ENDTIME = "endTime";
	
	private static final String LOGFILE = "logFile";
	private static final String FORMATTEDFILE = "formattedFile";
	
	//	
	//	Default values
	//	
	private static final String DEFAULT_LOGFILE = "PlexMan.log";
	private static final String DEFAULT_FORMATTEDFILE = "log.out";

	private static final String DEFAULT_STARTDATE = "1970/01/01";
	private static final String DEFAULT_ENDDATE = "2037/01/01";
	private static final String DEFAULT_STARTTIME = "00:00:00";
	private static final String DEFAULT_ENDTIME = "23:59:59";

	//	
	//	Exit codes
	//	
	private static final int RC_OK = 0;
	private static final int RC_WARNING = 4;
	private static final int RC_ERROR = 8;
	
	/**
	 * rc starts as the error code and is set to RC_OK only after a successful format, so every
	 * other path, including -help, ends with exit code 8.
	 */
	private static int rc = RC_ERROR;
	
	private static Options options;
	
	// Localised text
	private static MessageCatalogue mc = null;

	public static void main(String[] args)
	{
		//	
		//	Initialise the logger
		//	
		try
		{
			// The PrintWriter is built with autoflush, so it flushes to standard output on each
			// println.
			Logger.addLogServiceProvider( "Print message", new PrintStreamLogServiceProvider( "Print message", new PrintWriter(new OutputStreamWriter(System.out), true )));

			Logger.setDefaultModulePrefix( "DTJ" );
			mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
			Logger.addLogCatalogue(mc);
		}
		catch( LogException e )
		{
			System.out.println("LogException: " + e.getMessage());
		}
		catch( MissingResourceException e )
		{
			System.out.println("MissingResourceException: " + e.getMessage());
		}
	
		// Help is shown only when -help is exactly the first argument; anywhere else it is passed
		// to the option parser.
		if( ( args.length > 0 ) && ( args[0].equals( "-help" ) ) )
		{
			displayHelp();
		}
		else
		{
			createParser();
			
			if( parseOptions( args ) )
			{
				//	
				//	Get all the options the user specified
				//	
				String logFileName = options.getString( LOGFILE );
				String formattedFileName = options.getString( FORMATTEDFILE );
				String startDate = options.getString( STARTDATE );
				String endDate = options.getString( ENDDATE );
				String startTime = options.getString( STARTTIME );
				String endTime = options.getString( ENDTIME );
				
				File logFile = new File( logFileName );
				File formattedFile = new File( formattedFileName );
				
				MessageCatalogue [] mcs = new MessageCatalogue[2];
				mcs[0] = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
				mcs[1] = NLSServices.getMessageCatalogue("com.ibm.speech.vxml.VSMessages");
				
				// A missing log file is reported by its name and leaves rc at the error code.
				if( logFile.exists() )
				{
					try
					{
						//	
						//	Now parse the start and end date for this format
						//	
						DateFormat dateFormat = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
						// Date and time are joined with a space to match the pattern, so with no
						// options this parses 1970/01/01 00:00:00 and 2037/01/01 23:59:59.
						// SimpleDateFormat is lenient by default, so out-of-range fields such as
						// month 13 roll over instead of failing.
						Date fromDate = dateFormat.parse( startDate + " " + startTime );
						Date toDate = dateFormat.parse( endDate + " " + endTime );
						
						//	
						//	Create a date filter to only format these messages
						//	
						LogFormatter lf = new LogFormatter( logFile, formattedFile, mcs );
						lf.setDateFilter( fromDate, toDate );
						lf.setDateFilterActive( true );
						
						//	
						//	run the formatter
						//	
						lf.format();
						
						//	
						//	File has been formatter so let the user know
						//	
						try
						{
							// A failure to log the confirmation is ignored so that it cannot stop
							// rc being set to RC_OK below.
							Logger.log( new LogMessage( 0, "3098", logFileName, formattedFileName ) );
						}
						catch( LogException e1 )
						{
						}
						
						rc = RC_OK;
					}
					catch (IOException e)
					{
						// An IOException may carry no message, so an empty string is used instead
						// to keep the log argument non-null.
						String msg = "";
						
						if (e.getMessage() != null)
							msg = e.getMessage();
						
						//	
						//	Error occured opening the log files
						//	
						try
						{
							Logger.log( new LogMessage( 2, "3046", msg ) );
						}
						catch( LogException e1 )
						{
						}
					}
					catch( LogException e )
					{
						e.printStackTrace();
					}
					catch( ClassNotFoundException  e )
					{
						e.printStackTrace();
					}
					catch( ParseException  e )
					{
						//	
						//	invalid date
						//	
						try
						{
							Logger.log( new LogMessage( 2, "3044" ) );
						}
						catch( LogException e1 )
						{
						}
					}
				}
				else
				{
					//	
					//	the log file the user specified cant be found
					//	
					try
					{
						Logger.log( new LogMessage( 2, "3043", logFileName ) );
					}
					catch( LogException e )
					{
					}
				}
			}
			else
			{
				displayHelp();
			}
		}
		
		System.exit( rc );		
	}
	
	/**
	 * This must run before parseOptions, which reads the options field; each option is registered
	 * with the default used when it is not given.
	 */
	private static void createParser()
	{
		//	
		//	Create the option parser
		//	
		options = new Options();

		options.registerString( STARTDATE, DEFAULT_STARTDATE );
		options.registerString( ENDDATE, DEFAULT_ENDDATE );
		options.registerString( STARTTIME, DEFAULT_STARTTIME );
		options.registerString( ENDTIME, DEFAULT_ENDTIME );

		options.registerString( LOGFILE, DEFAULT_LOGFILE );
		options.registerString( FORMATTEDFILE, DEFAULT_FORMATTEDFILE );
	}
	
	private static boolean parseOptions( String args[] )
	{
		boolean ret = false;
		
		try
		{
			// parseForOptions returns the arguments it did not consume; any leftover is reported
			// by its first entry and makes the parse fail, so main shows help.
			String remainOpt[] = options.parseForOptions( args );
			
			if( remainOpt.length > 0 )
			{
				Logger.log( new LogMessage( 2, "3006", remainOpt[0] ) );
			}
			else
			{
				ret = true;
			}
		}
		catch( OptionException e )
		{
			try
			{
				// Exception type 1 is reported with the same message id as a leftover argument,
				// and every other type with 3007; on any exception ret stays false.
				if( e.getExceptionType() == 1 )
				{
					Logger.log( new LogMessage( 2, "3006", e.getArgument() ) );
				}
				else
				{
					Logger.log( new LogMessage( 2, "3007", e.getArgument() ) );
				}
			}
			catch( LogException ex )
			{
			}
		}
		catch( LogException e )
		{
		}
		
		return ret;
	}
	
	/**
	 * This reads mc, so it depends on the catalogue loaded at the start of main; the option names
	 * printed here are passed as message arguments.
	 */
	private static void displayHelp()
	{
		//	
		//	Display help for the logmanager
		//	
		System.out.println(mc.getMessage("LM0001"));
		System.out.println(mc.getMessage("LM0002", "-startdate", "yyyy/mm/dd"));
		System.out.println(mc.getMessage("LM0003", "-enddate", "yyyy/mm/dd"));
		System.out.println(mc.getMessage("LM0004", "-starttime", "hh:mm:ss"));
		System.out.println(mc.getMessage("LM0005", "-endtime", "hh:mm:ss"));
		System.out.println(mc.getMessage("LM0006", "-logfile"));
		System.out.println(mc.getMessage("LM0007", "-formattedfile"));
	}
}
