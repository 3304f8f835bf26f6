package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.FileLogServiceProvider;
import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.hursley.devtools.PrintStreamLogServiceProvider;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerImpl;
import com.ibm.util.options.OptionException;
import com.ibm.util.options.Options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

/**
 * Extending UnicastRemoteObject exports the instance for remote calls as soon as it is
 * constructed, which is why the constructor throws RemoteException; the action methods pass this
 * instance to HostManager calls so the remote side holds a reference to it.
 */
public class PlexManagerImpl extends UnicastRemoteObject implements PlexManager, RemoteInterfaces {

	/*
	 ************************************************************
	 *
	 *   Identification information
	 *
	 ************************************************************
	 */
	public final static String sccsid =
		"@(#) com/ibm/telephony/directtalk/PlexManagerImpl.java, SystemManagement, Park, updtIY51179 SID=1.91 modified 02/06/12 16:06:21 extracted 04/01/14 20:03:42";

	public final static String copyright =
		"Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

	/*
	 ************************************************************
	 *
	 *   Class constants
	 *
	 ************************************************************
	 */

	// Default values for command line arguments
	private static String DEFAULT_CONFIGURATION_NAME = "default";
	/**
	 * The configuration name and database defaults are not final because main may replace them
	 * from the dtj.config and default.configuration properties; createParser reads them when it
	 * registers defaults, so main must change them before the first PlexManagerImpl is
	 * constructed.
	 */
	private static String DEFAULT_CONFIGURATION_FILE = "config.cfd";
	/**
	 * Used by importVoiceHost and exportVoiceHost only when neither -voicefile nor -controlfile is
	 * given on the command.
	 */
	private static final String DEFAULT_VOICE_FILE = "impexp.cfv";
	/**
	 * Used by addVS, copyVS and deleteVS whenever -controlfile is empty.
	 */
	private static final String DEFAULT_CONTROL_FILE = "control.cfv";
	/**
	 * Registered as the -copies default and later parsed with Integer.parseInt in processRequest,
	 * so it must stay a decimal integer string.
	 */
	private static final String DEFAULT_COPIES = "1";
	/**
	 * Registered as the -voicesegmentfile default; listVS writes the segment mappings to this
	 * path.
	 */
	private static final String DEFAULT_VOICE_SEGMENT_FILE = "vseglist.txt";

	// Command line arguments
	// Supported Actions
	private static final String COMMAND = "action";
	/**
	 * Action values are compared with equalsIgnoreCase in processRequest, so "-action STARTALL"
	 * selects the same branch as "-action startAll"; displayHelp prints these same constants.
	 */
	private static final String START_ALL = "startAll";
	private static final String START_HOST = "startHost";
	private static final String START_NODE = "startNode";
	private static final String START_APPLICATION = "startApplication";
	private static final String STOP_ALL = "stopAll";
	private static final String STOP_HOST = "stopHost";
	private static final String STOP_NODE = "stopNode";
	private static final String TERMINATE_ALL = "terminateAll";
	private static final String TERMINATE_HOST = "terminateHost";
	private static final String TERMINATE_NODE = "terminateNode";
	private static final String QUERY_HOSTS = "queryHosts";
	private static final String QUERY_NODES = "queryNodes";
	private static final String QUERY_APPLICATIONS = "queryApplications";
	private static final String IMPORT_VOICE_ALL = "importVoiceAll";
	private static final String IMPORT_VOICE_HOST = "importVoiceHost";
	private static final String EXPORT_VOICE_HOST = "exportVoiceHost";
	private static final String ADD_VOICE_SEGMENT = "addVS";
	private static final String COPY_VOICE_SEGMENT = "copyVS";
	private static final String DELETE_VOICE_SEGMENT = "deleteVS";
	private static final String LIST_VOICE_SEGMENTS = "listVS";

	// Options
	private static final String APPLICATION = "application";
	/**
	 * Option names are given on the command line with a leading dash, for example "-copies 3"; the
	 * value strings registered in createParser supply the defaults.
	 */
	private static final String COPIES = "copies";
	private static final String NODE = "node";
	private static final String HOST = "host";
	private static final String CONFIGURATION = "configuration";
	/**
	 * The option is typed as -database and gives the path of the serialized configuration file
	 * that readConfig opens.
	 */
	private static final String FILE = "database";
	private static final String VOICE_FILE = "voicefile";
	private static final String CONTROL_FILE = "controlfile";
	private static final String VOICE_SEGMENT_FILE = "voicesegmentfile";
	private static final String ENCODING = "encoding";
	/**
	 * These four are flags: they take no value and default to false each time createParser
	 * rebuilds the parser.
	 */
	private static final String ALLHOSTS = "allhosts";
	private static final String REPLACE = "replace";
	private static final String DETAILS = "details";
	private static final String EXIT = "exit";

	// TraceManager support
	private static TraceListener traceListener = null;
	/**
	 * Class label passed with every TraceSupport call in this class so trace lines can be told
	 * apart from other classes sharing the listener.
	 */
	private static String traceClass = "PlexManagerImpl";

	// Return Codes
	private static final int RC_OK = 0;
	/**
	 * The codes are ordered by severity, and setRc keeps the largest value seen, so only numeric
	 * order matters when a new level is added.
	 */
	private static final int RC_WARNING = 4;
	private static final int RC_ERROR = 8;
	/**
	 * Per-instance return code; main uses one instance for the whole run, so in interactive mode
	 * the exit code reflects the worst result of every command entered, not just the last one.
	 */
	private int rc = RC_OK;

	// Object used to parse the command line
	private static Options options;

	// Message Catalogue
	private static MessageCatalogue mc = null;

	// RMI registry port number
	private static String rmiPort = null;

	// The configuration being processed
	private Configuration config;

	// Parameters from the command
	private boolean replace = false;
	/**
	 * replace, details and allhosts are copied from the parser by the action that uses them, not
	 * at parse time, so each action reads the flags of the current command.
	 */
	private boolean details = false;
	private boolean allhosts = false;
	/**
	 * Written only in pmStatus, by a status 32 with reason 0, and read when listVS logs its
	 * success message; it is not reset between interactive commands.
	 */
	private String node = "";

	/**
	 * Sets up properties, tracing, the trace manager binding and logging. It then runs one request
	 * built from args, or an interactive loop when args is empty, unbinds the trace name and exits
	 * with the worst return code recorded.
	 */
	public static void main(String[] args) {
		//***********************************************************
		//* Get configuration property from DTJ.cfg if running from *
		//* the command line                                        *
		//***********************************************************
		DTJ.mergeDTJPropertiesWithSystem();
		// DTJ properties are merged into the system properties first, so a dtj.config value
		// overrides the built-in database name and default.configuration overrides the
		// configuration name.
		String appname = DTJ.getProperty("dtj.config");
		if (appname != null) {
			DEFAULT_CONFIGURATION_FILE = appname;
		}
		String defaultname = DTJ.getProperty("default.configuration");
		if (defaultname != null) {
			DEFAULT_CONFIGURATION_NAME = defaultname;
		}

		//*********************************************************
		//* Get the rmi port from the System properties           *
		//*********************************************************
		rmiPort = System.getProperty("rmi.port");
		// This port only forms the trace manager binding name below; host manager lookups use each
		// Host's own RMI port from the configuration.
		if (rmiPort == null)
			rmiPort = "26924";

		//**********************************************************
		//* Create trace listener, get the trace manager and start *
		//* tracing                                                *
		//**********************************************************
		try {
			// If create rejects the name, the listener already registered under that name is
			// reused; an unknown local host ends the process with status 1 before anything else is
			// set up.
			traceListener = TraceListener.create("SYSTEM_PlexManager");
		} catch (IllegalArgumentException iae) {
			traceListener = TraceListener.getByName("SYSTEM_PlexManager");
		} catch (UnknownHostException uhe) {
			uhe.printStackTrace();
			System.exit(1);
		}
		// The presence of trace.option turns tracing on; Integer.getInteger returns 2 when the
		// property's value does not parse as an integer, so "-Dtrace.option=yes" traces at level
		// 2.
		if (System.getProperty("trace.option") != null) {
			traceListener.setEnabled(true);
			Integer iPriority;
			iPriority = Integer.getInteger("trace.option", 2);
			traceListener.setTraceLevel(iPriority.intValue());
		}

		//**********************************************************
		//* Create PlexMan trace binding name                       *
		//**********************************************************

		// We will use the timestamp in the RMI binding name
		Date now = new Date();

		// Create the RMI binding name
		String rmiBindingName =
			"//"
				+ ":"
				+ rmiPort
				+ "/"
				+ "SYSTEM_PlexManager"
				+ "_"
				+ now.getTime();
		// The binding name has an empty host part, which Naming resolves to the local host; the
		// millisecond timestamp suffix keeps separate runs from colliding, as in
		// "//:26924/SYSTEM_PlexManager_<millis>". A failure here is only printed, and the run
		// continues without the trace manager.
		try {
			new TraceManagerImpl(rmiBindingName);
		} catch (java.rmi.RemoteException re) {
			re.printStackTrace();
		}

		// Every trace call in the class is guarded by the enabled check so message strings are not
		// built when tracing is off.
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"main() entry",
				traceListener);
		}

		//**********************************************************
		//* Determine if file logging is configured for PlexManager*
		//**********************************************************
		boolean fileLoggingConfigured = false;
		// File logging is switched on only by the exact, case-sensitive value "true"; "TRUE" or
		// "yes" leave it off.
		String logFileRequestProperty = DTJ.getProperty("plexman.log");
		if (logFileRequestProperty != null) {
			if (logFileRequestProperty.equals("true")) {
				fileLoggingConfigured = true;
			}
		}

		//**********************************************************
		//* Set up logging for plexman                             *
		//**********************************************************
		try {
			// Set the default prefix for messages
			Logger.setDefaultModulePrefix("DTJ");

			// Create and add a log catalogue for Platform messages
			mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
			// If the message catalogue bundle is missing, mc stays null and only the exception
			// text is printed; the LogMessage codes used throughout depend on this catalogue being
			// registered.
			Logger.addLogCatalogue(mc);

		} catch (MissingResourceException mre) {
			System.out.println(
				"MissingResourceException: " + mre.getMessage());
		}

		//***************************************************************
		//* If file logging is configured then try to start it up       *
		//***************************************************************
		if (fileLoggingConfigured) {

			// Create a FileLogServiceProvider that will keep a single log file
			FileLogServiceProvider flsp = null;
			try {
				String loggingDirectory = System.getProperty("log.directory");

				// A file provider is created only when log.directory is set; it is limited to one
				// log file with the prefix PlexMan.
				if (loggingDirectory != null) {
					flsp =
						new FileLogServiceProvider(
							"Log message", new File(loggingDirectory));

					// One log file only; together with the prefix below this produces the single
					// PlexMan.log whose path is rebuilt further down for the probe message.
					flsp.setNumLogFiles(1);
					flsp.setMaxLogFileSize(100L);
					flsp.setLogFilePrefix("PlexMan");

					// Add the service provider using the identifier "Log message"
					Logger.addLogServiceProvider("Log message", flsp);
				}

				// Try to add a message to the log file.
				StringBuffer plexManLogFile = new StringBuffer();
				plexManLogFile.append(loggingDirectory);
				plexManLogFile.append(File.separator);
				plexManLogFile.append("PlexMan.log");
				String fileName = plexManLogFile.toString();
				// A probe message 3113 naming the expected log path checks that the file can be
				// written; on failure the provider is closed and PlexMan.log deleted so an
				// unusable file is not left in the directory.
				try {
					Logger.log(new LogMessage(0, "3113", fileName));
				} catch (Exception e) {
					if (traceListener.enabled) {
						TraceSupport.e(
							2,
							traceClass,
							"Exception writing to PlexMan log file "
								+ e,
							traceListener);
					}
					// When log.directory was not set no provider exists, so a failed probe is only
					// traced and nothing is closed or deleted.
					if (flsp != null) {
						//***************************************************
						//* The PlexMan.log file could not be used so close *
						//* the FileLogServiceProvider and delete the file  *
						//***************************************************
						flsp.closeLog();

						boolean rc = new File(loggingDirectory + File.separator + "PlexMan.log").delete();
						if (traceListener.enabled) {
							TraceSupport.e(
								2,
								traceClass,
								"PlexMan log file deleted "
									+ rc,
								traceListener);
						}
					}
				}
			} catch (LogException le) {
				System.out.println("LogException: " + le.getMessage());
			}
		}

		// The stdout provider is always added, whether or not file logging succeeded, so every log
		// message also reaches the console; the PrintWriter is created with auto-flush so output
		// appears as each message is written.
		try {
			// Set up a second PrintStreamLogServiceProvider to write all messages to stdout (identifier "Print message")
			Logger.addLogServiceProvider(
				"Print message",
				new PrintStreamLogServiceProvider(
					"Print message",
					new PrintWriter(new OutputStreamWriter(System.out), true)));
		} catch (LogException le) {
			System.out.println("LogException: " + le.getMessage());
		}

		// plexMan can only be null here if construction threw, and that path exits with RC_ERROR,
		// so later uses never see null.
		PlexManagerImpl plexMan = null;
		try {
			plexMan = new PlexManagerImpl(traceListener);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(RC_ERROR);
		}

		// With arguments, exactly one request runs. A parse failure sets RC_ERROR. A readConfig
		// failure is reported through processPME and skips processRequest, because processRequest
		// is inside the same try.
		if (args.length > 0) {
			if (plexMan.parseOptions(args)) {
				try {
					plexMan.readConfig(
						options.getString(FILE),
						options.getString(CONFIGURATION));
					plexMan.processRequest();
				} catch (PlexManagerException e) {
					plexMan.processPME(e);
				}
			} else {
				plexMan.setRc(RC_ERROR);
			}
		} else {
			// With no arguments, help is printed once and then each input line is treated as a
			// full command line until -exit or end of input.
			plexMan.displayHelp();
			boolean exiting = false;
			BufferedReader in =
				new BufferedReader(new InputStreamReader(System.in), 1);
			String crlf;

			while (!exiting) {
				System.out.println(mc.getMessage("SM0100"));
				System.out.println(mc.getMessage("SM0101", "-" + EXIT));
				try {
					crlf = in.readLine();
					// readLine returns null at end of input, for example when stdin is a pipe that
					// has been fully read; treating that as -exit stops the loop instead of
					// spinning.
					if (crlf == null) {
						crlf = "-exit"; // end of input
					}
					// An empty line, "?", "help", "-help", "/h" or "-h" (the words compared
					// case-insensitively) reprints help; anything else is parsed as options.
					if ((crlf.length() > 0)
						&& (!crlf.equals("?"))
						&& (!crlf.equalsIgnoreCase("help"))
						&& (!crlf.equalsIgnoreCase("-help"))
						&& (!crlf.equalsIgnoreCase("/h"))
						&& (!crlf.equalsIgnoreCase("-h"))) {
						// Tokens are split on whitespace with no quoting, so "-action startHost
						// -host alpha" becomes four tokens and a value containing spaces cannot be
						// entered here.
						StringTokenizer tokens = new StringTokenizer(crlf);
						String[] parms = new String[tokens.countTokens()];
						int ii = 0;
						while (tokens.hasMoreTokens()) {
							parms[ii] = tokens.nextToken();
							ii++;
						}
						// Parsed values live in the static options object; whether or not this
						// line parses, createParser is called afterwards to replace the parser, so
						// values from one line never leak into the next.
						if (plexMan.parseOptions(parms)) {
							// -exit is checked only after a successful parse, and when present it
							// ends the loop without running any action given on the same line.
							if (!options.getFlag(EXIT)) {
								try {
									plexMan.readConfig(
										options.getString(FILE),
										options.getString(CONFIGURATION));
									plexMan.processRequest();
								} catch (PlexManagerException e) {
									plexMan.processPME(e);
								}
							} else {
								exiting = true;
							}
						}
						// Create a new parser to clear the values.
						plexMan.createParser();
					} else {
						plexMan.displayHelp();
					}
				} catch (IOException ioe) {
				}
			}
		}

		// Now unbind the trace binding name
		try {
			// Unbinding failures are ignored because the process is about to exit anyway.
			Naming.unbind(rmiBindingName);
		} catch (Exception e) {
		}

		// The exit status is the highest code recorded during the run, 0, 4 or 8.
		System.exit(plexMan.getRc());
	}

	/**
	 * main has already stored the same listener statically; assigning it again means a constructor
	 * call alone leaves the trace field set before createParser traces through it.
	 */
	PlexManagerImpl(TraceListener traceListener) throws RemoteException {
		// Set up a class variable to the trace listener

		PlexManagerImpl.traceListener = traceListener;

		createParser();
	}

	/**
	 * Worked example: a warning then an OK status leaves rc at 4, and a later error raises it to
	 * 8; calls with RC_OK never change rc.
	 */
	private void setRc(int code) {
		// The worst code of the run stays, so a later success does not hide an earlier failure.
		if (code > rc)
			rc = code;
	}
	private int getRc() {
		return rc;
	}

	/**
	 * Builds a fresh Options object with every supported option and its default; main calls it
	 * after each interactive line to clear the previous command's values.
	 */
	private void createParser() {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"createParser() entry",
				traceListener);
		}
		// Replacing the static parser discards all earlier parsed values, which is how main resets
		// state between interactive commands.
		options = new Options();
		options.registerString(COMMAND, "");
		options.registerString(APPLICATION, "");
		options.registerString(COPIES, DEFAULT_COPIES);
		options.registerString(NODE, "");
		options.registerString(HOST, "");
		// Reads the possibly overridden defaults at call time, so values set by main from DTJ
		// properties take effect.
		options.registerString(CONFIGURATION, DEFAULT_CONFIGURATION_NAME);
		options.registerString(FILE, DEFAULT_CONFIGURATION_FILE);
		options.registerString(VOICE_FILE, "");
		options.registerString(CONTROL_FILE, "");
		options.registerString(VOICE_SEGMENT_FILE, DEFAULT_VOICE_SEGMENT_FILE);
		options.registerString(ENCODING, "");
		options.registerFlag(ALLHOSTS, false);
		options.registerFlag(REPLACE, false);
		options.registerFlag(DETAILS, false);
		options.registerFlag(EXIT, false);
		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"createParser",
				traceListener);
		}
	}

	/**
	 * Returns true only when the parser accepts every token. A leftover token or an
	 * OptionException sets RC_ERROR, logs a message naming the offending argument and returns
	 * false.
	 */
	private boolean parseOptions(String[] args) {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"parseOptions() entry",
				traceListener);
		}
		boolean ok = false;
		// Attempt to parse the command line
		try {
			String[] left = options.parseForOptions(args);
			// If there are no tokens left, accept the parameters as valid
			if (left.length > 0) {
				setRc(RC_ERROR);
				Logger.log(new LogMessage(2, "3006", left[0]));
			} else {
				ok = true;
				if (traceListener.enabled) {
					TraceSupport.t(
						5,
						traceClass,
						"Parameters read OK",
						traceListener);
				}
			}
		} catch (OptionException oe) {
			try {
				// OptionException type 1 is reported with message 3006 and every other type with
				// 3007, each naming the argument; logging failures are swallowed and the result
				// stays false.
				if (oe.getExceptionType() == 1) {
					setRc(RC_ERROR);
					Logger.log(
						new LogMessage(2, "3006", oe.getArgument()));
				} else {
					setRc(RC_ERROR);
					Logger.log(
						new LogMessage(2, "3007", oe.getArgument()));
				}
			} catch (LogException le) {
			}
		} catch (LogException le) {
		}

		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"parseOptions",
				traceListener);
		}
		return ok;
	}

	/**
	 * Deserializes a ConfigurationFile from the given path, calls evolve on it, and selects the
	 * named Configuration into the config field. Each failure is thrown as a PlexManagerException
	 * carrying the file and configuration names: type 5 when the configuration is missing or
	 * disabled, 6 when the file is absent, 7 for any other read error.
	 */
	private void readConfig(String file, String configuration)
		throws PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"readConfig() entry",
				traceListener);
		}
		ConfigurationFile configFile = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Any failure here, including a ClassCastException from an object of another type in
			// the file, falls into the general Exception catch and becomes type 7.
			configFile = (ConfigurationFile) ois.readObject();
			configFile.evolve();
			fis.close();
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"Configuration database '" + file + "' read OK",
					traceListener);
			}
			// Check that the configuration exists and read it
			config = configFile.getConfiguration(configuration);
			// After selection only the chosen Configuration stays referenced; the rest of the
			// loaded file is dropped.
			configFile = null;
			// A missing and a disabled configuration produce the same type 5 exception, which
			// processPME turns into status 15 and message 3024 naming the configuration and the
			// file.
			if (config == null) {
				if (traceListener.enabled) {
					TraceSupport.t(
						5,
						traceClass,
						"Configuration not found",
						traceListener);
				}
				// The exceptions thrown inside this try are caught by the first catch below and
				// rethrown unchanged; without that catch the general Exception handler would
				// relabel them as type 7.
				PlexManagerException pme =
					new PlexManagerException(5);
				pme.setConfigFileName(file);
				pme.setConfigName(configuration);
				throw pme;
			} else if (!config.isEnabled()) {
				if (traceListener.enabled) {
					TraceSupport.t(
						5,
						traceClass,
						"Configuration not enabled",
						traceListener);
				}
				PlexManagerException pme =
					new PlexManagerException(5);
				pme.setConfigFileName(file);
				pme.setConfigName(configuration);
				throw pme;
			} else if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"Configuration '" + configuration + "' read OK",
					traceListener);
			}
		} catch (PlexManagerException pme) {
			// Just re throw it
			throw pme;
		} catch (FileNotFoundException fnfe) {
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"Configuration database '" + file + "' not found",
					traceListener);
			}
			// FileNotFoundException is caught before the general handler so a missing database is
			// reported as type 6 rather than type 7.
			PlexManagerException pme =
				new PlexManagerException(6);
			pme.setConfigFileName(file);
			pme.setConfigName(configuration);
			throw pme;
		} catch (Exception e) {
			e.printStackTrace();
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"Configuration database '"
						+ file
						+ "' could not be read",
					traceListener);
			}

			PlexManagerException pme =
				new PlexManagerException(7);
			pme.setConfigFileName(file);
			pme.setConfigName(configuration);
			throw pme;
		} finally {
			// The finally block closes the stream on every error path; on success it was already
			// closed above, and closing a FileInputStream a second time has no effect.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
				}
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"readConfig",
				traceListener);
		}
	}

	/**
	 * Reads the action and its target options from the parser and runs the matching method.
	 * Unknown or missing actions, a bad -copies value, RemoteException and PlexManagerException
	 * are each turned into a logged error and RC_ERROR rather than propagated.
	 */
	private void processRequest() {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"processRequest() entry",
				traceListener);
		}
		String action = options.getString(COMMAND);
		// An empty -host is passed on as "", which getHost treats as a request to find the local
		// machine in the configuration.
		String hostName = options.getString(HOST);
		String nodeName = options.getString(NODE);
		// allhosts is stored in the field because the voice segment branches below choose between
		// the all-hosts and the single-host overloads on it.
		allhosts = options.getFlag(ALLHOSTS);

		if (traceListener.enabled) {
			TraceSupport.t(
				5,
				traceClass,
				"Action is '" + action + "'",
				traceListener);
		}
		try {
			// START
			if (action.equalsIgnoreCase(START_ALL)) {
				startAll();
			} else if (action.equalsIgnoreCase(START_HOST)) {
				startHost(hostName);
			} else if (action.equalsIgnoreCase(START_NODE)) {
				startNode(hostName, nodeName);
			} else if (action.equalsIgnoreCase(START_APPLICATION)) {
				// -application and -copies are read only for startApplication; other actions
				// ignore them.
				String appName = options.getString(APPLICATION);
				String copiesStr = options.getString(COPIES);
				try {
					// With "-copies 3" three copies are requested; with "-copies x" parseInt
					// throws and message 3008 names the bad value and "-copies" without starting
					// anything.
					int nCopies = Integer.parseInt(copiesStr);
					startApplication(hostName, nodeName, appName, nCopies);
				} catch (NumberFormatException nfe) {
					setRc(RC_ERROR);
					try {
						Logger.log(
							new LogMessage(
								2,
								"3008",
								copiesStr,
								"-" + COPIES));
					} catch (Exception le) {
					}
				}
			}
			// STOP
			else if (action.equalsIgnoreCase(STOP_ALL)) {
				stopAll();
			} else if (action.equalsIgnoreCase(STOP_HOST)) {
				stopHost(hostName);
			} else if (action.equalsIgnoreCase(STOP_NODE)) {
				stopNode(hostName, nodeName);
			}
			// TERMINATE
			else if (action.equalsIgnoreCase(TERMINATE_ALL)) {
				terminateAll();
			} else if (action.equalsIgnoreCase(TERMINATE_HOST)) {
				terminateHost(hostName);
			} else if (action.equalsIgnoreCase(TERMINATE_NODE)) {
				terminateNode(hostName, nodeName);
			}
			// QUERY
			else if (action.equalsIgnoreCase(QUERY_HOSTS)) {
				queryHosts();
			} else if (action.equalsIgnoreCase(QUERY_NODES)) {
				queryNodes(hostName);
			} else if (action.equalsIgnoreCase(QUERY_APPLICATIONS)) {
				queryApplications(hostName, nodeName);
			}
			// IMPORT/EXPORT VOICE DATA
			else if (action.equalsIgnoreCase(IMPORT_VOICE_ALL)) {
				importVoiceAll();
			} else if (action.equalsIgnoreCase(IMPORT_VOICE_HOST)) {
				importVoiceHost(hostName);
			} else if (action.equalsIgnoreCase(EXPORT_VOICE_HOST)) {
				exportVoiceHost(hostName);
			}
			// VOICE SEGMENT ACTIONS
			else if (action.equalsIgnoreCase(ADD_VOICE_SEGMENT)) {
				// An empty -controlfile falls back to control.cfv. The mode number passed to
				// getVoiceMapControl differs per action: 0 for addVS, 2 for copyVS and 1 for
				// deleteVS.
				String controlFileName = options.getString(CONTROL_FILE);
				if (controlFileName.length() == 0) {
					controlFileName = DEFAULT_CONTROL_FILE;
				}
				VoiceMapControl vmc =
					getVoiceMapControl(
						controlFileName,
						0,
						ADD_VOICE_SEGMENT);

				// With -allhosts the command goes to every enabled host and -host is ignored; a
				// null control object, from a file that failed to open, makes either overload do
				// nothing.
				if (allhosts) {
					addVoiceSegmentMap(vmc);
				} else {
					addVoiceSegmentMap(hostName, vmc);
				}
			} else if (action.equalsIgnoreCase(COPY_VOICE_SEGMENT)) {
				String controlFileName = options.getString(CONTROL_FILE);
				if (controlFileName.length() == 0) {
					controlFileName = DEFAULT_CONTROL_FILE;
				}
				VoiceMapControl vmc =
					getVoiceMapControl(
						controlFileName,
						2,
						COPY_VOICE_SEGMENT);
				if (allhosts) {
					copyVoiceSegment(vmc);
				} else {
					copyVoiceSegment(hostName, vmc);
				}
			} else if (action.equalsIgnoreCase(DELETE_VOICE_SEGMENT)) {
				String controlFileName = options.getString(CONTROL_FILE);
				if (controlFileName.length() == 0) {
					controlFileName = DEFAULT_CONTROL_FILE;
				}
				VoiceMapControl vmc =
					getVoiceMapControl(
						controlFileName,
						1,
						DELETE_VOICE_SEGMENT);
				if (allhosts) {
					deleteVoiceSegment(vmc);
				} else {
					deleteVoiceSegment(hostName, vmc);
				}
			} else if (action.equalsIgnoreCase(LIST_VOICE_SEGMENTS)) {
				// listVS always targets a single host; -allhosts has no effect on it.
				listVoiceSegmentMappings(hostName);
			}
			// ERROR
			else {
				// Reached for any unrecognised action, including the empty default when -action
				// was omitted; message 3008 names the value and "-action".
				setRc(RC_ERROR);
				Logger.log(
					new LogMessage(2, "3008", action, "-" + COMMAND));
			}
		} catch (RemoteException re) {
			try {
				setRc(RC_ERROR);
				Logger.log(new LogMessage(2, "3009", action));
			} catch (LogException le) {
			}
			re.printStackTrace();
		} catch (PlexManagerException pme) {
			processPME(pme);
		} catch (LogException le) {
		}

		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"processRequest",
				traceListener);
		}
	}

	/**
	 * Starts SCR nodes on every enabled host first, then application nodes on every enabled host,
	 * and finally activates sessions on the SCR nodes. A host whose manager cannot be found is
	 * reported and skipped, but a RemoteException propagates and abandons the remaining hosts.
	 */
	public void startAll() throws RemoteException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"startAll() entry",
				traceListener);
		}
		// Loop through all the hosts that are enabled
		Host hosts[] = config.getHosts();
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].isEnabled()) {
				String hostname = hosts[i].getName();
				try {
					// Start the SCR nodes on this host
					HostManager hm = getHostManager(hosts[i]);
					hm.startSCRNodes(
						new HostConfigurationView(config, hostname),
						this);
				} catch (PlexManagerException e) {
					processPME(e);
				}
			}
		}
		// The second pass starts only after SCR nodes on all hosts have been handled, so no
		// application node is started before every host has had its SCR nodes started.
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].isEnabled()) {
				String hostname = hosts[i].getName();
				try {
					HostManager hm = getHostManager(hosts[i]);
					// Start the application nodes on this host
					hm.startApplicationNodes(
						new HostConfigurationView(config, hostname),
						this);
				} catch (PlexManagerException e) {
					processPME(e);
				}
			}
		}
		// The full host array is passed; activateSessions repeats the enabled check itself.
		activateSessions(hosts);
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"startAll",
				traceListener);
		}
	}

	/**
	 * Starts all local nodes on one host, resolved from -host or the local machine, then activates
	 * sessions on that host's SCR nodes.
	 */
	public void startHost(String config_host)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"startHost() entry",
				traceListener);
		}
		// Get the host
		Host host = getHost(config, config_host);
		String hostname = host.getName();
		// The single host is wrapped in an array so activateSessions, which expects a list of
		// hosts, can be reused.
		Host[] hosts = new Host[1];
		hosts[0] = host;
		HostManager hm = getHostManager(host);

		hm.startLocalNodes(new HostConfigurationView(config, hostname), this);
		activateSessions(hosts);
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"startHost",
				traceListener);
		}
	}

	/**
	 * Starts one named node. It prefers the HMV161 interface, which also receives the Node object,
	 * and falls back to the basic HostManager call. An SCR node then has its sessions activated
	 * directly through the host manager.
	 */
	public void startNode(String config_host, String config_node)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"startNode() entry",
				traceListener);
		}

		// An empty -node is rejected with message 3007 naming "-node" and RC_ERROR, before any
		// remote call.
		if (!config_node.equals("")) {
			Host host = getHost(config, config_host);
			String hostname = host.getName();
			// getNode confirms the node exists and is enabled on this host, throwing type 3
			// otherwise, so no remote start is attempted for an unknown node.
			Node node = getNode(config, config_node, host);
			HostManager hm = getHostManager(host);
			HostConfigurationView hcv =
				new HostConfigurationView(config, hostname);
			// Any failure to obtain HMV161, including a host manager that does not implement
			// RemoteInterfaces, leaves hm161 null and selects the older startNode call.
			HMV161 hm161 = null;
			try {
				hm161 =
					(HMV161) ((RemoteInterfaces) hm).getInterface(
						"com.ibm.telephony.directtalk.HMV161");
			} catch (Exception e) {
			}
			if (hm161 != null) {
				hm161.startNode(hcv, config_node, this, node);
			} else {
				hm.startNode(hcv, config_node, this);
			}
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					node.getName() + " scr node ? " + node.isAnSCRNode(),
					traceListener);
			}
			// If the node is an scrNode then we have to activate sessions
			// on it when it has been started
			if (node.isAnSCRNode()) {
				hm.activateSessions(config_node);
			}
		} else {
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3007", "-" + NODE));
			} catch (LogException le) {
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"startNode",
				traceListener);
		}
	}

	/**
	 * Activates sessions for all SCR nodes at every host listed in
	 * the parameter.
	 */
	public void activateSessions(Host[] hosts) {
		// For each enabled host, one ActivateSessionsThread is started per SCR node in that host's
		// configuration view, and the method then blocks until ActivateSessionsThread.threadCount
		// reaches zero. Failures while handling a host, including lookup errors, are ignored and
		// the next host is tried.
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"activateSessions",
				traceListener);
		}
		//**********************************************************
		//* Loop through the hosts to find all the scr nodes       *
		//**********************************************************
		HostManager hm = null;
		// hm and nodes are reassigned for every host; each thread receives the host manager that
		// was current when it was created.
		Node nodes[] = null;
		// Loop through the hosts, checking all the nodes
		// If any of the nodes are scr (communications) nodes then
		// activate sessions on them through the correct host manager
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].isEnabled()) {
				String hostname = hosts[i].getName();
				try {
					// Get the host manager
					hm = getHostManager(hosts[i]);
					HostConfigurationView hcv =
						new HostConfigurationView(config, hostname);
					nodes = hcv.getNodes();
					if (nodes != null)
						for (int j = 0; j < nodes.length; j++) {
							if (nodes[j].isAnSCRNode()) {
								// Activate the sessions on this node in a separate thread
								new ActivateSessionsThread(
									hm,
									nodes[j].getName(),
									traceListener).start();
							}
						}
				} catch (Exception e) {
				}
			}
		}
		// The count is checked under the shared monitor and rechecked after every wake-up, so a
		// spurious wake or an ignored interrupt simply waits again; if the count is already zero
		// the method returns at once.
		synchronized (ActivateSessionsThread.activateSessionWaiter) {
			while (ActivateSessionsThread.threadCount > 0) {
				try {
					if (traceListener.enabled) {
						TraceSupport.t(
							3,
							traceClass,
							"waiting for ActivateSessionsThread to complete",
							traceListener);
					}
					ActivateSessionsThread.activateSessionWaiter.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"activateSessions",
				traceListener);
		}
	}

	/**
	 * Starts nApps copies of one application on a named node. It requires non-empty node and
	 * application names and validates the node before the remote call; the returned status is
	 * reported when it is not null.
	 */
	public void startApplication(
		String config_host,
		String config_node,
		String config_app,
		int nApps)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"startApplication() entry",
				traceListener);
		}
		if (!config_node.equals("")) {
			if (!config_app.equals("")) {
				Host host = getHost(config, config_host);
				String hostname = host.getName();
				// The Node returned is not needed; the call is made for its check, which throws
				// type 3 when the node is missing or disabled.
				getNode(config, config_node, host);
				HostManager hm = getHostManager(host);
				SMStatus status =
					hm.startApplication(
						config_node,
						config_app,
						nApps,
						this);
				if (status != null) {
					// If the remote side leaves the host name empty, the configuration's host name
					// is filled in so the message still names a host.
					if (status.getHostName().length() == 0) {
						status.setHostName(hostname);
					}
					pmStatus(status);
				}
			} else {
				setRc(RC_ERROR);
				try {
					Logger.log(
						new LogMessage(
							2,
							"3007",
							"-" + APPLICATION));
				} catch (LogException le) {
				}
			}
		} else {
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3007", "-" + NODE));
			} catch (LogException le) {
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"startApplication",
				traceListener);
		}
	}

	/**
	 * Stops work on every enabled host in three passes: applications through the HMV12 interface,
	 * then SCR nodes, then application nodes. Each pass finishes across all hosts before the next
	 * begins. PlexManagerExceptions are reported per host, and a RemoteException propagates.
	 */
	public void stopAll() throws RemoteException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"stopAll() entry",
				traceListener);
		}
		// Loop through all the hosts that are enabled
		Host hosts[] = config.getHosts();
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].isEnabled()) {
				String hostname = hosts[i].getName();
				try {
					// Stop the applications on this host
					HostManager hm = getHostManager(hosts[i]);
					// Host managers without HMV12 throw NoSuchInterfaceException; this is only
					// traced, and that host still takes part in the node-stopping passes below.
					try {
						HMV12 hm12 =
							(HMV12) ((RemoteInterfaces) hm).getInterface(
								"com.ibm.telephony.directtalk.HMV12");
						hm12.stopApplications(
							new HostConfigurationView(config, hostname));
					} catch (NoSuchInterfaceException k) {
						if (traceListener.enabled) {
							TraceSupport.t(
								3,
								traceClass,
								"stopApplication method is not in this version of the ApplicationManager interface",
								traceListener);
						}
					}
				} catch (PlexManagerException e) {
					processPME(e);
				}
			}
		}
		// Then stop the SCR nodes
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].isEnabled()) {
				String hostname = hosts[i].getName();
				try {
					HostManager hm = getHostManager(hosts[i]);
					hm.stopSCRNodes(
						new HostConfigurationView(config, hostname),
						this);
				} catch (PlexManagerException e) {
					processPME(e);
				}
			}
		}
		// Then stop the Application nodes
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].isEnabled()) {
				String hostname = hosts[i].getName();
				try {
					HostManager hm = getHostManager(hosts[i]);
					hm.stopApplicationNodes(
						new HostConfigurationView(config, hostname),
						this);
				} catch (PlexManagerException e) {
					processPME(e);
				}
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"stopAll",
				traceListener);
		}
	}

	/**
	 * Stops all local nodes on one host; unlike startHost there is no session step.
	 */
	public void stopHost(String config_host)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"stopHost() entry",
				traceListener);
		}
		Host host = getHost(config, config_host);
		String hostname = host.getName();
		HostManager hm = getHostManager(host);
		hm.stopLocalNodes(new HostConfigurationView(config, hostname), this);
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"stopHost",
				traceListener);
		}
	}

	/**
	 * Stops one named node. An empty -node gives message 3007 and RC_ERROR; otherwise the node is
	 * validated, stopped, and the returned status reported with the host name filled in if blank.
	 */
	public void stopNode(String config_host, String config_node)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"stopNode() entry",
				traceListener);
		}
		if (!config_node.equals("")) {
			Host host = getHost(config, config_host);
			String hostname = host.getName();
			getNode(config, config_node, host);
			HostManager hm = getHostManager(host);
			SMStatus status = hm.stopNode(config_node, this);
			// Set the hostname in case it was not set
			if (status.getHostName().length() == 0) {
				status.setHostName(hostname);
			}
			pmStatus(status);
		} else {
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3007", "-" + NODE));
			} catch (LogException le) {
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"stopNode",
				traceListener);
		}
	}

	/**
	 * Terminates local nodes host by host, in a single pass over the enabled hosts, with per-host
	 * errors reported through processPME.
	 */
	public void terminateAll() throws RemoteException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"terminateAll() entry",
				traceListener);
		}
		// Loop through all the hosts that are enabled
		Host hosts[] = config.getHosts();
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].isEnabled()) {
				String hostname = hosts[i].getName();
				try {
					// Terminate the nodes on this host
					HostManager hm = getHostManager(hosts[i]);
					hm.terminateLocalNodes(
						new HostConfigurationView(config, hostname),
						this);
				} catch (PlexManagerException e) {
					processPME(e);
				}
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"terminateAll",
				traceListener);
		}
	}

	public void terminateHost(String config_host)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"terminateHost() entry",
				traceListener);
		}
		Host host = getHost(config, config_host);
		String hostname = host.getName();
		HostManager hm = getHostManager(host);
		hm.terminateLocalNodes(
			new HostConfigurationView(config, hostname),
			this);
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"terminateHost",
				traceListener);
		}
	}

	/**
	 * There is no empty-name check here, unlike stopNode; an empty -node reaches getNode, which
	 * throws type 3 unless an enabled node is named with the empty string.
	 */
	public void terminateNode(String config_host, String config_node)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"terminateNode() entry",
				traceListener);
		}
		Host host = getHost(config, config_host);
		String hostname = host.getName();
		getNode(config, config_node, host);
		HostManager hm = getHostManager(host);
		SMStatus status = hm.terminateNode(config_node, this);
		// Set the hostname in case it was not set
		if (status.getHostName().length() == 0) {
			status.setHostName(hostname);
		}
		pmStatus(status);
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"terminateNode",
				traceListener);
		}
	}

	/**
	 * Reports each configured host, enabled or not, as reachable or not. It looks the manager up
	 * directly instead of calling getHostManager, so a failure becomes a reason code instead of a
	 * PlexManagerException.
	 */
	public void queryHosts() throws RemoteException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"queryHosts() entry",
				traceListener);
		}
		Host[] hosts = config.getHosts();
		SMStatus status = null;
		for (int i = 0; i < hosts.length; i++) {
			// getHostName, the network name, builds the RMI URL; getName, the configuration name,
			// is what the status reports and what -host is matched against.
			String hostname = hosts[i].getHostName();
			status = new SMStatus(23);
			status.setHostName(hosts[i].getName());
			try {
				// Lookup and check it
				HostManager hm =
					(HostManager) Naming.lookup(
						"//"
							+ hostname
							+ ":"
							+ hosts[i].getRMIPort()
							+ "/"
							+ "DT_HostManager");
				// Any exception from lookup or checkStatus marks the host with reason 2, so
				// pmStatus logs 3033; a successful check gives reason 1 and message 3032.
				hm.checkStatus();
				// No exception so we will say its running
				status.setReason(1);
			} catch (Exception e) {
				// Mark it as stopped
				status.setReason(2);
			}
			// Report the status back
			pmStatus(status);
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"queryHosts",
				traceListener);
		}
	}

	/**
	 * Asks one host manager to report its nodes back through pmStatus. An unknown host throws from
	 * getHost to the caller. A missing or unresponsive manager becomes status 24 with reason -1,
	 * which falls to pmStatus's default branch for status 24 and logs 3112 with the host name.
	 */
	public void queryNodes(String config_host)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"queryNodes() entry",
				traceListener);
		}
		Host host = getHost(config, config_host);
		String hostname = host.getName();
		SMStatus status = null;
		try {
			// Lookup the host manager and ask it for a list of node information
			HostManager hm = getHostManager(host);
			HostConfigurationView hcv = null;
			hcv = new HostConfigurationView(config, hostname);
			hm.queryNodes(hcv, this);
		} catch (PlexManagerException e) {
			status = new SMStatus(24);
			status.setHostName(hostname);
			status.setReason(-1);
			pmStatus(status);
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"queryNodes",
				traceListener);
		}
	}

	/**
	 * Logs message 3045 naming the node and host, then asks that host's manager to report the
	 * node's applications. An unreachable manager is reported as status 23 with reason 2, giving
	 * the same message as a stopped host in queryHosts.
	 */
	public void queryApplications(String config_host, String config_node)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"queryApplications() entry",
				traceListener);
		}
		SMStatus status = null;
		// An empty -node is rejected with message 3007 and RC_ERROR before any lookup.
		if (!config_node.equals("")) {
			Host host = getHost(config, config_host);
			String hostname = host.getName();
			getNode(config, config_node, host);

			try {
				HostManager hm = getHostManager(host);
				HostConfigurationView hcv =
					new HostConfigurationView(config, hostname);
				try {
					Logger.log(
						new LogMessage(
							0,
							"3045",
							config_node,
							hostname));
				} catch (LogException le2) {
				}
				hm.queryApplications(hcv, config_node, this);
			} catch (PlexManagerException e) {
				status = new SMStatus(23);
				status.setHostName(hostname);
				status.setReason(2);
				pmStatus(status);
			}
		} else {
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3007", "-" + NODE));
			} catch (LogException le) {
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"queryApplications",
				traceListener);
		}
	}

	/**
	 * Runs importVoiceHost for each enabled host by configuration name; a PlexManagerException
	 * from one host propagates and the remaining hosts are not processed.
	 */
	public void importVoiceAll() throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"importVoiceAll() entry",
				traceListener);
		}
		Host[] hosts = config.getHosts();
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].isEnabled()) {
				String hostname = hosts[i].getName();
				importVoiceHost(hostname);
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"importVoiceAll",
				traceListener);
		}
	}

	// Reads the voice file and passes each entry found in it to the
	// host for import, one at a time
	public void importVoiceHost(String config_host)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"importVoiceHost() entry",
				traceListener);
		}

		// The voice file is chosen in order -voicefile, then -controlfile, then impexp.cfv; for
		// example with only "-controlfile my.cfv" given, my.cfv is read.
		Host host = getHost(config, config_host);
		String hostname = host.getName();
		HostManager hm = getHostManager(host);
		HostConfigurationView hcv =
			new HostConfigurationView(config, hostname);
		String voiceFile = options.getString(VOICE_FILE);
		if (voiceFile.length() == 0) {
			// Use -controlfile if present
			String controlFile = options.getString(CONTROL_FILE);
			if (controlFile.length() != 0) {
				voiceFile = controlFile;
			} else {
				voiceFile = DEFAULT_VOICE_FILE;
			}
		}
		VoiceImportExport vie = null;
		// Set to false when a host manager returns reason 6, which ends the import early after
		// that status has been reported.
		boolean contProcessing = true;
		VoiceImportExportEntry vieEntry = null;
		try {
			// The boolean argument is true here and false in exportVoiceHost; the same
			// VoiceImportExport class reads the file for both directions.
			vie = new VoiceImportExport(true, voiceFile);
			vieEntry = vie.nextEntry();
			while (vieEntry != null && contProcessing) {
				SMStatus s = hm.importVoice(hcv, vieEntry, this);
				if (s.getReason() == 6) {
					contProcessing = false;
				}
				pmStatus(s);
				vieEntry = vie.nextEntry();
			}
		} catch (VoiceImportExportException viee) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"VoiceImportExportException " + viee.getMessage(),
					traceListener);
			}
			processViee(viee, voiceFile, hostname);
		} catch (FileNotFoundException fnfe) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"FileNotFoundException " + fnfe.getMessage(),
					traceListener);
			}
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3049", fnfe.getMessage()));
			} catch (LogException le) {
			}
		} catch (UnsupportedEncodingException uee) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"UnsupportedEncodingException" + uee.getMessage(),
					traceListener);
			}
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3097", voiceFile));
			} catch (LogException le) {
			}
		} catch (IOException ioe) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"IOException " + ioe.getMessage(),
					traceListener);
			}
			setRc(RC_ERROR);
			try {
				// vieEntry is still null if the failure happened while reading the first entry;
				// the message then names an empty segment.
				if (vieEntry != null) {
					Logger.log(
						new LogMessage(
						    2,
						    "3050",
						    vieEntry.vs.toString(),
						    hostname));
				} else {
					Logger.log(
						new LogMessage(
						    2,
						    "3050",
						    "",
						    hostname));
				}
			} catch (LogException le) {
			}
			ioe.printStackTrace();
		}

		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"importVoiceHost",
				traceListener);
		}
	}

	// Passes each entry of the voice file to the host for export,
	// one at a time, and writes out the exported data
	public void exportVoiceHost(String config_host)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"exportVoiceHost() entry",
				traceListener);
		}

		Host host = getHost(config, config_host);
		String hostname = host.getName();
		HostManager hm = getHostManager(host);
		HostConfigurationView hcv =
			new HostConfigurationView(config, hostname);
		String voiceFile = options.getString(VOICE_FILE);
		if (voiceFile.length() == 0) {
			// Use -controlfile if present
			String controlFile = options.getString(CONTROL_FILE);
			if (controlFile.length() != 0) {
			    voiceFile = controlFile;
			} else {
			    voiceFile = DEFAULT_VOICE_FILE;
			}
		}
		VoiceImportExport vie = null;
		VoiceImportExportEntry vieEntry = null;
		try {
			vie = new VoiceImportExport(false, voiceFile);
			vieEntry = vie.nextEntry();
			while (vieEntry != null) {
				AudioData ad = hm.exportVoice(hcv, vieEntry, this);
				// A null AudioData skips writing and logging for that entry and moves to the next
				// one.
				if (ad != null) {
					vie.writeExportedData(vieEntry, ad);
					try {
						Logger.log(
							new LogMessage(
							    0,
							    "3059",
							    vieEntry.vs.toString(),
							    hostname));
					} catch (LogException le) {
					}
				}
				vieEntry = vie.nextEntry();
			}
		} catch (VoiceImportExportException viee) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"VoiceImportExportException " + viee.getMessage(),
					traceListener);
			}
			processViee(viee, voiceFile, hostname);
		} catch (FileNotFoundException fnfe) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"FileNotFoundException " + fnfe.getMessage(),
					traceListener);
			}
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3049", fnfe.getMessage()));
			} catch (LogException le) {
			}
		} catch (IOException ioe) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"IOException " + ioe.getMessage(),
					traceListener);
			}
			setRc(RC_ERROR);
			try {
				if (vieEntry != null) {
					Logger.log(
						new LogMessage(
						    2,
						    "3050",
						    vieEntry.vs.toString(),
						    hostname));
				} else {
					Logger.log(
						new LogMessage(
						    2,
						    "3050",
						    "",
						    hostname));
				}
			} catch (LogException le) {
			}
			ioe.printStackTrace();
		}

		if (traceListener.enabled) {
			TraceSupport.x(
				2,
				traceClass,
				"exportVoiceHost",
				traceListener);
		}
	}

	/**
	 * Repeats the single-host add on every enabled host with the same control object; a null
	 * object, already reported by getVoiceMapControl, does nothing.
	 */
	public void addVoiceSegmentMap(VoiceMapControl vmc)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"addVoiceSegmentMap() entry",
				traceListener);
		}

		if (vmc != null) {
			Host[] hosts = config.getHosts();
			for (int i = 0; i < hosts.length; i++) {
				if (hosts[i].isEnabled()) {
					String hostname = hosts[i].getName();
					addVoiceSegmentMap(hostname, vmc);
				}
			}
		}
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"addVoiceSegmentMap()",
				traceListener);
		}
	}

	/**
	 * Sends each entry of the control file to one host manager as an add of the segment's mapping.
	 * Each returned status goes to pmStatus. A bad segment entry is logged with 3101 and skipped,
	 * while a read failure of the control file ends the loop for this host.
	 */
	public void addVoiceSegmentMap(String config_host, VoiceMapControl vmc)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"addVoiceSegmentMap() entry",
				traceListener);
		}

		if (vmc != null) {
			Host host = getHost(config, config_host);
			String hostname = host.getName();
			HostManager hm = getHostManager(host);
			HostConfigurationView hcv =
				new HostConfigurationView(config, hostname);
			// -replace is read per call and passed to the host manager with every entry.
			replace = options.getFlag(REPLACE);
			try {
				VoiceMapControlEntry vmce = null;
				// reset is called before reading because the all-hosts overload hands the same
				// control object to each host in turn.
				vmc.reset();
				vmce = vmc.nextEntry();
				while (vmce != null) {
					try {
						// VoiceSegment's constructor may throw IllegalArgumentException for an
						// invalid entry; the catch below logs it and the loop continues with the
						// next entry.
						VoiceSegment vs =
							new VoiceSegment(
							    vmce.vsCategory,
							    vmce.vsName,
							    vmce.vsLocale);

						SMStatus s =
							hm.addVoiceSegmentMap(
							    hcv,
							    vs,
							    vmce.dtiVDME,
							    vmce.dtaVDME,
							    replace,
							    this);

						pmStatus(s);
					} catch (IllegalArgumentException ille) {
						setRc(RC_ERROR);
						Object[] msgobjs =
							new Object[] { "", "", "", "", "", ""};
						msgobjs[0] = ille.getMessage();
						msgobjs[1] = vmce.vsName;
						msgobjs[2] = vmce.vsCategory;
						msgobjs[3] = vmce.vsLocale;
						msgobjs[5] = hostname;
						try {
							Logger.log(
								new LogMessage(2, "3101", msgobjs));
						} catch (Exception e) {
						}
					}
					vmce = vmc.nextEntry();
				}
			} catch (VoiceImportExportException viee) {
				if (traceListener.enabled) {
					TraceSupport.t(5,
						traceClass,
						"VoiceImportExportException " + viee.getMessage(),
						traceListener);
				}
				processViee(viee, vmc.filename, hostname);
			} catch (UnsupportedEncodingException uee) {
				if (traceListener.enabled) {
					TraceSupport.t(5,
						traceClass,
						"UnsupportedEncodingException" + uee.getMessage(),
						traceListener);
				}
				setRc(RC_ERROR);
				try {
					Logger.log(new LogMessage(2, "3097", vmc.filename));
				} catch (LogException le) {
				}
			} catch (IOException ioe) {
				if (traceListener.enabled) {
					TraceSupport.t(5,
						traceClass,
						"IOException " + ioe.getMessage(),
						traceListener);
				}
				setRc(RC_ERROR);
				try {
					Logger.log(new LogMessage(2, "3066", vmc.filename, ADD_VOICE_SEGMENT));
				} catch (LogException le) {
				}
				ioe.printStackTrace();
			}
		}

		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"addVoiceSegmentMap",
				traceListener);
		}
	}

	/**
	 * Repeats the single-host copy on every enabled host with the same control object; null does
	 * nothing.
	 */
	public void copyVoiceSegment(VoiceMapControl vmc)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"copyVoiceSegment() entry",
				traceListener);
		}

		if (vmc != null) {
			Host[] hosts = config.getHosts();
			for (int i = 0; i < hosts.length; i++) {
				if (hosts[i].isEnabled()) {
					String hostname = hosts[i].getName();
					copyVoiceSegment(hostname, vmc);
				}
			}
		}
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"copyVoiceSegment()",
				traceListener);
		}
	}

	/**
	 * Sends each control-file entry to one host manager as a copy from a source segment to a
	 * target segment, honouring -replace. Each status is reported. An invalid entry is logged with
	 * 3101 and skipped.
	 */
	public void copyVoiceSegment(String config_host, VoiceMapControl vmc)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"copyVoiceSegment() entry",
				traceListener);
		}

		if (vmc != null) {
			Host host = getHost(config, config_host);
			String hostname = host.getName();
			HostManager hm = getHostManager(host);
			HostConfigurationView hcv =
				new HostConfigurationView(config, hostname);
			replace = options.getFlag(REPLACE);
			try {
				VoiceMapControlEntry vmce = null;
				String sourceName = "";
				String sourceCategory = "";
				Locale sourceLocale = null;
				vmc.reset();
				vmce = vmc.nextEntry();
				while (vmce != null) {
					try {
						// sourceName, sourceCategory and sourceLocale are overwritten with the
						// target values before the target segment is built. If the source
						// constructor throws, the message names the source; if the target
						// constructor throws, it names the target.
						sourceName = vmce.vsName;
						sourceCategory = vmce.vsCategory;
						sourceLocale = vmce.vsLocale;
						VoiceSegment vs =
							new VoiceSegment(
							    sourceCategory,
							    sourceName,
							    sourceLocale);

						sourceName = vmce.vsTargetName;
						sourceCategory = vmce.vsTargetCategory;
						sourceLocale = vmce.vsTargetLocale;
						VoiceSegment vsTarget =
							new VoiceSegment(
							    vmce.vsTargetCategory,
							    vmce.vsTargetName,
							    vmce.vsTargetLocale);

						SMStatus s =
							hm.copyVoiceSegment(
							    hcv,
							    vs,
							    vsTarget,
							    replace,
							    this);

						pmStatus(s);
					} catch (IllegalArgumentException ille) {
						setRc(RC_ERROR);
						Object[] msgobjs =
							new Object[] { "", "", "", "", "", ""};
						msgobjs[0] = ille.getMessage();
						msgobjs[1] = sourceName;
						msgobjs[2] = sourceCategory;
						msgobjs[3] = sourceLocale;
						msgobjs[5] = hostname;
						try {
							Logger.log(
								new LogMessage(2, "3101", msgobjs));
						} catch (Exception e) {
						}
					}
					vmce = vmc.nextEntry();
				}
			} catch (VoiceImportExportException viee) {
				if (traceListener.enabled) {
					TraceSupport.t(5,
						traceClass,
						"VoiceImportExportException " + viee.getMessage(),
						traceListener);
				}
				processViee(viee, vmc.filename, hostname);
			} catch (IOException ioe) {
				if (traceListener.enabled) {
					TraceSupport.t(5,
						traceClass,
						"IOException " + ioe.getMessage(),
						traceListener);
				}
				setRc(RC_ERROR);
				try {
					Logger.log(new LogMessage(2, "3066", vmc.filename, COPY_VOICE_SEGMENT));
				} catch (LogException le) {
				}
				ioe.printStackTrace();
			}
		}

		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"copyVoiceSegment",
				traceListener);
		}
	}

	public void deleteVoiceSegment(VoiceMapControl vmc)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"deleteVoiceSegment() entry",
				traceListener);
		}

		if (vmc != null) {
			Host[] hosts = config.getHosts();
			for (int i = 0; i < hosts.length; i++) {
				if (hosts[i].isEnabled()) {
					String hostname = hosts[i].getName();
					deleteVoiceSegment(hostname, vmc);
				}
			}
		}
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"deleteVoiceSegment()",
				traceListener);
		}
	}

	/**
	 * Like add and copy but without -replace: each entry is turned into a VoiceSegment and sent
	 * for deletion, with invalid entries logged as 3101 and skipped.
	 */
	public void deleteVoiceSegment(String config_host, VoiceMapControl vmc)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"deleteVoiceSegment() entry",
				traceListener);
		}

		if (vmc != null) {
			Host host = getHost(config, config_host);
			String hostname = host.getName();
			HostManager hm = getHostManager(host);
			HostConfigurationView hcv =
				new HostConfigurationView(config, hostname);
			try {
				VoiceMapControlEntry vmce = null;
				vmc.reset();
				vmce = vmc.nextEntry();
				while (vmce != null) {
					try {
						VoiceSegment vs =
							new VoiceSegment(
							    vmce.vsCategory,
							    vmce.vsName,
							    vmce.vsLocale);

						SMStatus s = hm.deleteVoiceSegment(hcv, vs);

						pmStatus(s);
					} catch (IllegalArgumentException ille) {
						setRc(RC_ERROR);
						Object[] msgobjs =
							new Object[] { "", "", "", "", "", ""};
						msgobjs[0] = ille.getMessage();
						msgobjs[1] = vmce.vsName;
						msgobjs[2] = vmce.vsCategory;
						msgobjs[3] = vmce.vsLocale;
						msgobjs[5] = hostname;
						try {
							Logger.log(
								new LogMessage(2, "3101", msgobjs));
						} catch (Exception e) {
						}
					}
					vmce = vmc.nextEntry();
				}
			} catch (VoiceImportExportException viee) {
				if (traceListener.enabled) {
					TraceSupport.t(5,
						traceClass,
						"VoiceImportExportException " + viee.getMessage(),
						traceListener);
				}
				processViee(viee, vmc.filename, hostname);
			} catch (IOException ioe) {
				if (traceListener.enabled) {
					TraceSupport.t(5,
						traceClass,
						"IOException " + ioe.getMessage(),
						traceListener);
				}
				setRc(RC_ERROR);
				try {
					Logger.log(new LogMessage(2, "3066", vmc.filename, DELETE_VOICE_SEGMENT));
				} catch (LogException le) {
				}
				ioe.printStackTrace();
			}
		}

		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"deleteVoiceSegment",
				traceListener);
		}
	}

	/**
	 * Fetches one host's voice segment mappings and writes them to the -voicesegmentfile path. The
	 * file begins with a character_encoding header line, and each segment becomes a record ended
	 * by a line holding a single semicolon. An existing file is kept unless -replace is given.
	 */
	public void listVoiceSegmentMappings(String config_host)
		throws RemoteException, PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"listVoiceSegmentMappings() entry",
				traceListener);
		}

		Host host = getHost(config, config_host);
		String hostname = host.getName();
		HostManager hm = getHostManager(host);
		HostConfigurationView hcv =
			new HostConfigurationView(config, hostname);

		String segListfile = options.getString(VOICE_SEGMENT_FILE);
		replace = options.getFlag(REPLACE);
		details = options.getFlag(DETAILS);

		VoiceMapping[] voiceseglist = null;
		FileOutputStream fileStream = null;
		try {
			File segfile = new File(segListfile);
			// With vseglist.txt already present and no -replace, message 3073 is logged naming the
			// file and "-replace", RC_ERROR is set, and the host manager is not contacted.
			if (segfile.exists() && !replace) {
				try {
					setRc(RC_ERROR);
					Logger.log(
						new LogMessage(
						    2,
						    "3073",
						    segListfile,
						    "-" + REPLACE));
				} catch (LogException le) {
				}
			} else {
				// A null result writes no file and, since voiceseglist stays null, logs no success
				// message.
				voiceseglist = hm.getVoiceMappings(hcv, this);
				if (traceListener.enabled) {
					TraceSupport.e(
						3,
						traceClass,
						"mappings : " + voiceseglist,
						traceListener);
				}
				if (voiceseglist != null) {
					// FileOutputStream truncates an existing file, so with -replace the old list
					// is overwritten rather than appended to.
					fileStream =
						new FileOutputStream(segfile);

					OutputStreamWriter fileStreamWriter = null;
					String fileEncode = options.getString(ENCODING);
					// An -encoding the platform does not support logs message 3078 and sets
					// RC_ERROR, but the file is still written in the default encoding.
					if (fileEncode.length() != 0) {
						try {
							fileStreamWriter =
								new OutputStreamWriter(
								    fileStream,
								    fileEncode);
						} catch (Exception e) {
							setRc(RC_ERROR);
							try {
								Logger.log(
									new LogMessage(
										2,
										"3078",
										fileEncode));
							} catch (LogException le) {
							}

							fileStreamWriter =
								new OutputStreamWriter(fileStream);
						}
					} else {
						fileStreamWriter =
							new OutputStreamWriter(fileStream);
					}

					// write the character encoding header
					String recordSeparator =
						System.getProperty("line.separator", "\n");
					// The header records the encoding the writer actually uses, including the
					// default after a rejected -encoding, so readers of the file know how to
					// decode it.
					String startS =
						"character_encoding="
							+ fileStreamWriter.getEncoding()
							+ recordSeparator;
					fileStreamWriter.write(startS);

					// Worked example: a segment with category Greetings, name Hello and locale
					// en_US produces the lines segment_category=Greetings, segment_name=Hello and
					// segment_locale=en_US. Details follow if -details was given, then a line
					// holding only a semicolon.
					for (int i = 0; i < voiceseglist.length; i++) {
						VoiceSegment vs = voiceseglist[i].segment;
						VoiceDataMapEntry vdme = voiceseglist[i].vdme;

						// Write to the file segment category, name & locale
						StringBuffer sCategory = new StringBuffer();
						sCategory.append("segment_category=");
						sCategory.append(vs.getCategory());
						sCategory.append(recordSeparator);
						fileStreamWriter.write(
							sCategory.toString(),
							0,
							sCategory.length());

						StringBuffer sName = new StringBuffer();
						sName.append("segment_name=");
						sName.append(vs.getName());
						sName.append(recordSeparator);
						fileStreamWriter.write(
							sName.toString(),
							0,
							sName.length());

						StringBuffer sLocale = new StringBuffer();
						String localeStr = vs.getLocale().toString();
						// An empty locale string, as produced by a locale with no language, is
						// written as two double-quote characters so the field is never blank.
						if (localeStr == null || localeStr.length() == 0) {
							localeStr = "\"\"";
						}
						sLocale.append("segment_locale=");
						sLocale.append(localeStr);
						sLocale.append(recordSeparator);
						fileStreamWriter.write(
							sLocale.toString(),
							0,
							sLocale.length());

						// With -details, the text from the entry's export method is written as
						// returned, with no separator added here.
						if (details) {
							StringBuffer vdmeDets = new StringBuffer();
							vdmeDets.append(vdme.export());
							fileStreamWriter.write(
								vdmeDets.toString(),
								0,
								vdmeDets.length());
						}

						StringBuffer sSemi = new StringBuffer();
						sSemi.append(";");
						sSemi.append(recordSeparator);
						fileStreamWriter.write(
							sSemi.toString(),
							0,
							sSemi.length());
					}
					// flush the buffer
					fileStreamWriter.flush();

					// close the streams
					fileStreamWriter.close();
				}
			}
		} catch (IOException ioe) {
			// file couldn't be opened or written
			voiceseglist = null;
			// Clearing the list suppresses the success message 3067 below when opening or writing
			// the file fails.
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3063", segListfile));
			} catch (LogException le) {
			}
		} finally {
			// Closes the underlying stream on every path, including the failure path where the
			// writer was never closed.
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException ioe) {
				}
			}
		}

		// Message 3067 includes the node field, which pmStatus sets when a status 32 with reason 0
		// arrives during the getVoiceMappings call.
		if (voiceseglist != null) {
			try {
				Logger.log(new LogMessage(0, "3067", node, hostname, segListfile));
			} catch (LogException le) {
			}
		}

		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"listVoiceSegmentMappings",
				traceListener);
		}
	}

	/**
	 * Opens the control file in the given mode and returns the VoiceMapControl, or null after
	 * logging the problem and setting RC_ERROR; callers pass the null on, and the voice segment
	 * methods then do nothing.
	 */
	private VoiceMapControl getVoiceMapControl(
		String controlFileName,
		int mode,
		String modeStr) {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"getVoiceMapControl entry",
				traceListener);
		}

		VoiceMapControl vmc = null;
		try {
			vmc = new VoiceMapControl(mode, controlFileName);
		} catch (VoiceImportExportException viee) {
			// No host is known yet, so processViee gets an empty host name; the file name is
			// passed so the messages can cite it.
			processViee(viee, controlFileName, "");
		} catch (FileNotFoundException fnfe) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"FileNotFoundException " + fnfe.getMessage(),
					traceListener);
			}
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3049", fnfe.getMessage()));
			} catch (LogException le) {
			}
		} catch (IOException ioe) {
			if (traceListener.enabled) {
				TraceSupport.t(5,
					traceClass,
					"IOException " + ioe.getMessage(),
					traceListener);
			}
			setRc(RC_ERROR);
			try {
				Logger.log(new LogMessage(2, "3066", controlFileName, modeStr));
			} catch (LogException le) {
			}
			ioe.printStackTrace();
		}

		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"getVoiceMapControl exit",
				traceListener);
		}
		return vmc;
	}

	/**
	 * Translates a VoiceImportExportException error code into a log message naming the file and,
	 * where known, the line. RC_ERROR is set first for every code, including code 14, which logs
	 * at level 1, and any code without a case.
	 */
	private void processViee(
		VoiceImportExportException viee,
		String file,
		String host) {
		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"processViee entry",
				traceListener);
		}
		if (traceListener.enabled) {
			TraceSupport.e(
				3,
				traceClass,
				"Exception : " + viee,
				traceListener);
		}
		setRc(RC_ERROR);
		// The line number is boxed once because several message formats below take it as an
		// argument.
		Integer lineNumber = new Integer(viee.getLine());
		try {
			switch (viee.getErrorCode()) {
				case 0 :
					Logger.log(new LogMessage(2, "3048", file));
					break;
				case 1 :
					Logger.log(new LogMessage(2, "3053", lineNumber, file));
					break;
				case 2 :
					Logger.log(new LogMessage(2, "3054", "file_encoding", file));
					break;
				case 3 :
					Logger.log(new LogMessage(2, "3055", file));
					break;
				case 4 :
					Logger.log(new LogMessage(2, "3054", "file_name", file));
					break;
				case 5 :
					Logger.log(new LogMessage(2, "3054", "segment_name/segment_category", file));
					break;
				case 7 :
					Logger.log(new LogMessage(2, "3056", lineNumber, file));
					break;
				case 8 :
					Logger.log(new LogMessage(2, "3057", lineNumber, file));
					break;
				case 9 :
					Logger.log(new LogMessage(2, "3058", file));
					break;
				case 10 :
					Logger.log(new LogMessage(2, "3057", lineNumber, file));
					break;
				case 12 :
					// Codes 12, 13 and 19 to 24 each name a missing field. With a file name they
					// use message 3054 with the field and file; with an empty file name they use
					// 3083 with the field alone.
					if (file.length() != 0) {
						Logger.log(new LogMessage(2, "3054", "segment_category", file));
					} else {
						Logger.log(new LogMessage(2, "3083", "segment_category"));
					}
					break;
				case 13 :
					if (file.length() != 0) {
						Logger.log(new LogMessage(2, "3054", "segment_locale", file));
					} else {
						Logger.log(new LogMessage(2, "3083", "segment_locale"));
					}
					break;
				case 14 :
					Logger.log(new LogMessage(1, "3068", file));
					break;
				// For code 15 the exception carries the offending VoiceMapControlEntry, and its
				// name, category and locale fill message 3077.
				case 15 : {
					VoiceMapControlEntry vmce =
						(VoiceMapControlEntry) viee.getObject();
					Logger.log(new LogMessage(2, "3077", vmce.vsName, vmce.vsCategory, vmce.vsLocale));
					break;
				}
				case 16 :
					Logger.log(
						new LogMessage(2, "3079", viee.getObject(), lineNumber, file));
					break;
				case 19 :
					if (file.length() != 0) {
						Logger.log(new LogMessage(2, "3054", "base_segment_database", file));
					} else {
						Logger.log(new LogMessage(2, "3083", "base_segment_database"));
					}
					break;
				case 20 :
					if (file.length() != 0) {
						Logger.log(new LogMessage(2, "3054", "base_segment_name", file));
					} else {
						Logger.log(new LogMessage(2, "3083", "base_segment_name"));
					}
					break;
				case 21 :
					if (file.length() != 0) {
						Logger.log(new LogMessage(2, "3054", "base_language_identifier", file));
					} else {
						Logger.log(new LogMessage(2, "3083", "base_language_identifier"));
					}
					break;
				case 22 :
					if (file.length() != 0) {
						Logger.log(new LogMessage(2, "3054", "base_voice_directory", file));
					} else {
						Logger.log(new LogMessage(2, "3083", "base_voice_directory"));
					}
					break;
				case 23 :
					if (file.length() != 0) {
						Logger.log(new LogMessage(2, "3054", "base_segment_compression", file));
					} else {
						Logger.log(new LogMessage(2, "3083", "base_segment_compression"));
					}
					break;
				case 24 :
					if (file.length() != 0) {
						Logger.log(new LogMessage(2, "3054", "base_segment_identifier", file));
					} else {
						Logger.log(new LogMessage(2, "3083", "base_segment_identifier"));
					}
					break;
				// Code 25 builds the same six-slot 3101 layout used elsewhere, taking the segment
				// fields from the exception and the host from the parameter.
				case 25 : {
					Object[] msgobjs11 =
						{ viee.getVSFieldInError(),
						viee.getVSName(),
						viee.getVSCategory(),
						viee.getVSLocale(),
						"",
						host};
					Logger.log(new LogMessage(2, "3101", msgobjs11));
					break;
				}
				case 26 :
					Logger.log(new LogMessage(2, "3114", file));
					break;
				// Codes with no case here (6, 11, 17, 18 and anything above 26) log nothing, but
				// rc has already been raised to RC_ERROR.
				default :
					break;
			}
		} catch (LogException le) {
		}

		if (traceListener.enabled) {
			TraceSupport.e(
				2,
				traceClass,
				"processViee exit",
				traceListener);
		}
	}

	/**
	 * Resolves a configuration host. An explicit name must equal an enabled host's configuration
	 * name exactly. An empty name triggers a search for the local machine, first by short host
	 * name and then by IP address. Failure throws a type 4 PlexManagerException naming what was
	 * searched for.
	 */
	private Host getHost(Configuration config, String config_host)
		throws PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"getHost() entry",
				traceListener);
		}
		if (traceListener.enabled) {
			TraceSupport.t(
				5,
				traceClass,
				"configHost " + config_host,
				traceListener);
		}
		Host host = null;
		Host hosts[] = null;
		String localHostName = null;
		String localHostAddr = null;
		boolean found = false;
		hosts = config.getHosts();

		// If no host name parameter is specified then try to use
		// the name of the local host
		if (config_host.equals("")) {
			// Loop through all the hosts that are in the configuration to
			// find the one with the same name as the local host
			String name = null;
			try {
				localHostName = InetAddress.getLocalHost().getHostName();
				if (traceListener.enabled) {
					TraceSupport.t(
						5,
						traceClass,
						"localHostName " + localHostName,
						traceListener);
				}
				// Contains full name, chop full stops and beyond
				// off the string
				int dot = localHostName.indexOf('.');
				if (dot != -1) {
					localHostName = localHostName.substring(0, dot);
				}
				localHostName = localHostName.toLowerCase();
				for (int i = 0; i < hosts.length && !found; i++) {
					name = hosts[i].getHostName();
					dot = name.indexOf('.');
					if (dot != -1) {
						name = name.substring(0, dot);
					}
					name = name.toLowerCase();
					// A configured "localhost" also matches, and only enabled hosts qualify; the
					// loop stops at the first match, so earlier entries win over later ones.
					if ((name.equals(localHostName)
						|| name.equals("localhost"))
						&& hosts[i].isEnabled()) {
						found = true;
						host = hosts[i];
					}
				}
			} catch (UnknownHostException e1) {
				if (traceListener.enabled) {
					TraceSupport.t(
						3,
						traceClass,
						e1.toString(),
						traceListener);
				}
			}

			if (!found) {
				// Try to use the host address (i.e. IP address) in the
				// configuration
				try {
					localHostAddr =
						InetAddress.getLocalHost().getHostAddress();

					if (traceListener.enabled) {
						TraceSupport.t(
							5,
							traceClass,
							"localHostName " + localHostAddr,
							traceListener);
					}

					// Check if the host address is in the configuration
					for (int i = 0; i < hosts.length && !found; i++) {
						name = hosts[i].getHostName();

						// We can only be sure that it is in the
						// configuration if there is an exact match
						if ((name.equals(localHostAddr)
							|| name.equals("127.0.0.1")) && hosts[i].isEnabled()) {
							found = true;
							host = hosts[i];
						}
					}
				} catch (UnknownHostException e2) {
					if (traceListener.enabled) {
						TraceSupport.t(
							3,
							traceClass,
							"UnknownHostException2 " + e2.toString(),
							traceListener);
					}
				}

				if (!found) {
					if (traceListener.enabled) {
						TraceSupport.t(
							5,
							traceClass,
							"Local host not found in Configuration",
							traceListener);
					}
					// The exception names both the short host name and the address that were
					// tried, joined with " or ", so the message shows every name that failed to
					// match.
					PlexManagerException pme =
						new PlexManagerException(4);
					pme.setHostName(localHostName + " or " + localHostAddr);
					throw pme;
				}
			}
		}
		// A host name has been specified as a parameter,
		// so check if it is in the configuration
		else {
			// Loop through the enabled hosts and compare the names
			for (int i = 0; i < hosts.length && !found; i++) {
				if (config_host.equals(hosts[i].getName())
					&& hosts[i].isEnabled()) {
					found = true;
					host = hosts[i];
				}
			}
			if (!found) {
				if (traceListener.enabled) {
					TraceSupport.t(
						5,
						traceClass,
						"Host '" + config_host + "' not found in Configuration",
						traceListener);
				}
				PlexManagerException pme =
					new PlexManagerException(4);
				pme.setHostName(config_host);
				throw pme;
			}
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"getHost",
				traceListener);
		}
		return host;
	}

	/**
	 * Looks only among the given host's nodes for an enabled node with exactly the given name,
	 * returning the first match or throwing a type 3 PlexManagerException carrying the host and
	 * node names.
	 */
	private Node getNode(
		Configuration config,
		String config_node,
		Host host)
		throws PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"getNode() entry",
				traceListener);
		}

		Node node = null;
		boolean found = false;
		Node[] nodes = host.getNodes();

		for (int i = 0; i < nodes.length && !found; i++) {
			if (nodes[i].getName().equals(config_node)
				&& nodes[i].isEnabled()) {
				// Found the node we are configuring
				found = true;
				node = nodes[i];
				if (traceListener.enabled) {
					TraceSupport.t(
						5,
						traceClass,
						"Node '" + config_node + "' read OK",
						traceListener);
				}
			}
		}
		if (!found) {
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"Node '" + config_node + "' not found in Configuration",
					traceListener);
			}
			PlexManagerException pme =
				new PlexManagerException(3);
			pme.setHostName(host.getName());
			pme.setNodeName(config_node);
			throw pme;
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"getNode",
				traceListener);
		}
		return node;
	}

	/**
	 * Looks up the host's manager in the RMI registry and checks that it answers. A failed lookup
	 * throws type 2 with the port as data. A manager that fails checkStatus throws type 1.
	 */
	private HostManager getHostManager(Host host)
		throws PlexManagerException {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"getHostManager() entry",
				traceListener);
		}

		HostManager hm = null;
		String hostname = host.getHostName();
		try {
			// The URL is built from the network host name and the host's RMI port; host "alpha" on
			// port 26924 gives "//alpha:26924/DT_HostManager".
			hm =
				(HostManager) Naming.lookup(
					"//"
						+ hostname
						+ ":"
						+ host.getRMIPort()
						+ "/"
						+ "DT_HostManager");

			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"Found HostManager",
					traceListener);
			}
		} catch (RemoteException re) {
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"RemoteException: " + re.getMessage(),
					traceListener);
			}
		} catch (NotBoundException nbe) {
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"NotBoundException: " + nbe.getMessage(),
					traceListener);
			}
		} catch (MalformedURLException murle) {
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"MalformedURLException: " + murle.getMessage(),
					traceListener);
			}
			murle.printStackTrace();
		}

		// Finding a binding is not enough: checkStatus must succeed, so a stale registry entry for
		// a manager that has gone away is reported as not responding.
		if (hm != null) {
			try {
				hm.checkStatus();
				if (traceListener.enabled) {
					TraceSupport.t(
						5,
						traceClass,
						"Found the active HostManager on host '" + hostname + "'",
						traceListener);
				}
			} catch (RemoteException e) {
				if (traceListener.enabled) {
					TraceSupport.t(
						5,
						traceClass,
						"HostManager '" + hostname + "' is not responding",
						traceListener);
				}
				PlexManagerException pme =
					new PlexManagerException(1);
				pme.setHostName(hostname);
				throw pme;
			}
			if (traceListener.enabled) {
				TraceSupport.x(
					4,
					traceClass,
					"getHostManager",
					traceListener);
			}
			return hm;
		} else {
			if (traceListener.enabled) {
				TraceSupport.t(
					5,
					traceClass,
					"HostManager not found on host '" + hostname + "'",
					traceListener);
			}
			PlexManagerException pme =
				new PlexManagerException(2);
			pme.setHostName(hostname);
			pme.setData(host.getRMIPort());
			throw pme;
		}
	}

	/**
	 * Prints one catalogue message per action and option; the action and option names come from
	 * the class constants, so renaming a constant also changes the help text.
	 */
	private void displayHelp() {
		System.out.println(mc.getMessage("SM0001"));
		// START
		System.out.println(
			mc.getMessage("SM0002", "-" + COMMAND, START_ALL));
		System.out.println(mc.getMessage("SM0003", START_HOST));
		System.out.println(mc.getMessage("SM0004", START_NODE));
		System.out.println(mc.getMessage("SM0005", START_APPLICATION));
		// STOP
		System.out.println(mc.getMessage("SM0006", STOP_ALL));
		System.out.println(mc.getMessage("SM0007", STOP_HOST));
		System.out.println(mc.getMessage("SM0008", STOP_NODE));
		// TERMINATE
		System.out.println(mc.getMessage("SM0009", TERMINATE_ALL));
		System.out.println(mc.getMessage("SM0010", TERMINATE_HOST));
		System.out.println(mc.getMessage("SM0011", TERMINATE_NODE));
		// QUERY
		System.out.println(mc.getMessage("SM0020", QUERY_HOSTS));
		System.out.println(mc.getMessage("SM0021", QUERY_NODES));
		System.out.println(mc.getMessage("SM0022", QUERY_APPLICATIONS));
		// IMPORT/EXPORT VOICE DATA
		System.out.println(mc.getMessage("SM0023", IMPORT_VOICE_ALL));
		System.out.println(mc.getMessage("SM0024", IMPORT_VOICE_HOST));
		System.out.println(mc.getMessage("SM0026", EXPORT_VOICE_HOST));
		// VOICE SEGMENT MANAGEMENT
		System.out.println(mc.getMessage("SM0027", ADD_VOICE_SEGMENT));
		System.out.println(mc.getMessage("SM0028", COPY_VOICE_SEGMENT));
		System.out.println(mc.getMessage("SM0029", DELETE_VOICE_SEGMENT));
		System.out.println(mc.getMessage("SM0030", LIST_VOICE_SEGMENTS));

		System.out.println(
			mc.getMessage("SM0012", "-" + FILE, "config.cfd"));
		System.out.println(
			mc.getMessage(
				"SM0013",
				"-" + CONFIGURATION,
				DEFAULT_CONFIGURATION_NAME));
		System.out.println(mc.getMessage("SM0014", "-" + HOST));
		System.out.println(mc.getMessage("SM0015",  "-" + NODE));
		System.out.println(
			mc.getMessage("SM0016", "-" + APPLICATION, START_APPLICATION));
		System.out.println(mc.getMessage("SM0017", "-" + COPIES, START_APPLICATION));

		System.out.println(
			mc.getMessage(
				"SM0025",
				"-" + VOICE_FILE,
				"importvoice",
				"exportvoice",
				DEFAULT_VOICE_FILE,
				"-controlFile"));
		System.out.println(
			mc.getMessage(
				"SM0033",
				"-" + CONTROL_FILE,
				"importvoice, exportvoice",
				ADD_VOICE_SEGMENT + ", " + COPY_VOICE_SEGMENT,
				DELETE_VOICE_SEGMENT,
				DEFAULT_VOICE_FILE,
				"importvoice",
				"exportvoice",
				DEFAULT_CONTROL_FILE));
		System.out.println(
			mc.getMessage(
				"SM0034",
				"-" + VOICE_SEGMENT_FILE,
				LIST_VOICE_SEGMENTS,
				DEFAULT_VOICE_SEGMENT_FILE));
		System.out.println(
			mc.getMessage(
				"SM0035",
				"-" + ENCODING,
				LIST_VOICE_SEGMENTS));
		System.out.println(
			mc.getMessage(
				"SM0036",
				"-" + REPLACE,
				ADD_VOICE_SEGMENT,
				COPY_VOICE_SEGMENT,
				LIST_VOICE_SEGMENTS));
		System.out.println(
			mc.getMessage(
				"SM0037",
				"-" + ALLHOSTS,
				ADD_VOICE_SEGMENT,
				COPY_VOICE_SEGMENT,
				DELETE_VOICE_SEGMENT,
				DEFAULT_CONTROL_FILE));

		System.out.println(mc.getMessage("SM0018", "-" + EXIT, "PlexManager"));
	}

	/**
	 * Converts a PlexManagerException into a status report: types 1 to 7 map to SMStatus codes 12,
	 * 11, 13, 14, 15, 16 and 17, each of which pmStatus logs as an error with RC_ERROR. Unknown
	 * types and any exception from pmStatus are ignored.
	 */
	private void processPME(PlexManagerException pme) {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"processPME() entry",
				traceListener);
		}

		try {
			switch (pme.getType()) {
				case 1 :
					SMStatus status = new SMStatus(12);
					status.setHostName(pme.getHostName());
					pmStatus(status);
					break;
				// Type 2 carries the RMI port as data; for example, an unbound manager on port
				// 26924 becomes status 11 and message 3020 with the host name and that port.
				case 2 :
					SMStatus smStatus = new SMStatus(11);
					smStatus.setHostName(pme.getHostName());
					smStatus.setData(pme.getData());
					pmStatus(smStatus);
					break;
				case 3 :
					SMStatus smStatus2 = new SMStatus(13);
					smStatus2.setHostName(pme.getHostName());
					smStatus2.setNodeName(pme.getNodeName());
					pmStatus(smStatus2);
					break;
				case 4 :
					SMStatus smStatus3 = new SMStatus(14);
					smStatus3.setHostName(pme.getHostName());
					pmStatus(smStatus3);
					break;
				case 5 :
					SMStatus smStatus4 = new SMStatus(15);
					smStatus4.setConfigName(pme.getConfigName());
					smStatus4.setConfigFileName(pme.getConfigFileName());
					pmStatus(smStatus4);
					break;
				case 6 :
					SMStatus smStatus5 = new SMStatus(16);
					smStatus5.setConfigName(pme.getConfigName());
					smStatus5.setConfigFileName(pme.getConfigFileName());
					pmStatus(smStatus5);
					break;
				case 7 :
					SMStatus smStatus6 = new SMStatus(17);
					smStatus6.setConfigName(pme.getConfigName());
					smStatus6.setConfigFileName(pme.getConfigFileName());
					pmStatus(smStatus6);
					break;
				default :
					break;
			}
		} catch (Exception e1) {
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"processPME",
				traceListener);
		}
	}

	/**
	 * Maps one SMStatus to a log message by status code and, for some codes, by reason code, and
	 * raises rc for errors and warnings. It is synchronized so calls arriving on different threads
	 * update rc and log one at a time; the host manager calls in this class pass this object as a
	 * parameter.
	 */
	public synchronized void pmStatus(SMStatus status)
		throws RemoteException {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"pmStatus() entry",
				traceListener);
		}
		// Several messages include the reason text, so a null is replaced with "" before any
		// formatting.
		if (status.getReasonText() == null) {
			status.setReasonText("");
		}
		try {
			switch (status.getStatus()) {
				case 1 :
					// setRc(RC_OK) never lowers rc, so a success after a failure leaves the
					// earlier code in place.
					setRc(RC_OK);
					Logger.log(new LogMessage(0, "3010", status.getNodeName(), status.getHostName()));
					break;
				case 2 :
					scrStartingStatus(status);
					break;
				case 3 :
					setRc(RC_OK);
					Logger.log(new LogMessage(0, "3016", status.getNodeName(), status.getHostName()));
					break;
				case 4 :
					setRc(RC_ERROR);
					switch (status.getReason()) {
						case 23 :
							Logger.log(new LogMessage(2, "3096", status.getNodeName(), status.getHostName(), "3.1.4"));
							// Reasons 23 and 33 log their own message and then report the nested
							// status; the recursive call reacquires this object's lock, which Java
							// monitors allow for the same thread.
							pmStatus(status.getInternalSMS());
							break;
						case 33 :
							Logger.log(new LogMessage(2, "3107", status.getNodeName(), status.getHostName(), status.getData()));
							pmStatus(status.getInternalSMS());
							break;
						default :
							setRc(RC_ERROR);
							Logger.log(new LogMessage(2, "3017", status.getNodeName(), status.getHostName(), status.getReasonText()));
							break;
					}
					break;
				case 5 :
					setRc(RC_OK);
					Logger.log(new LogMessage(0, "3012", status.getNodeName(), status.getHostName()));
					break;
				case 6 :
					// Statuses 6, 7, 9 and 22 only log at level 0 and leave rc unchanged.
					Logger.log(new LogMessage(0, "3011", status.getNodeName(), status.getHostName()));
					break;
				case 7 :
					Logger.log(new LogMessage(0, "3013", status.getNodeName(), status.getHostName()));
					break;
				case 8 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3018", status.getNodeName(), status.getHostName()));
					break;
				case 9 :
					Logger.log(new LogMessage(0, "3014", status.getNodeName(), status.getHostName()));
					break;
				case 10 :
					setRc(RC_OK);
					switch (status.getReason()) {
						case 34 : {
							Object[] msgo5 = {status.getData(), status.getApplicationName(), status.getNodeName(), status.getHostName()};
							Logger.log(new LogMessage(1, "3110", msgo5));
							break;
						}
						default :
							Logger.log(new LogMessage(0, "3019", status.getApplicationName(), status.getNodeName(), status.getHostName()));
							break;
					}
					break;
				case 11 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3020", status.getHostName(), status.getData()));
					break;
				case 12 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3021", status.getHostName()));
					break;
				case 13 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3022", status.getNodeName(), status.getHostName()));
					break;
				case 14 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3023", status.getHostName()));
					break;
				case 15 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3024", status.getConfigName(), status.getConfigFileName(), "-action list"));
					break;
				case 16 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3025", status.getConfigFileName()));
					break;
				case 17 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3026", status.getConfigFileName()));
					break;
				case 18 :
					setRc(RC_ERROR);
					switch (status.getReason()) {
						case 33 : {
							Object[] msgo7 = {status.getApplicationName(), status.getNodeName(), status.getHostName(), status.getData()};
							Logger.log(new LogMessage(2, "3109", msgo7));
							break;
						}
						default : {
							Object[] msgo8 = {status.getApplicationName(), status.getNodeName(), status.getHostName(), status.getReasonText()};
							Logger.log(new LogMessage(2, "3027", msgo8));
							break;
						}
					}
					break;
				case 19 :
					setRc(RC_OK);
					Logger.log(new LogMessage(0, "3028", status.getNodeName(), status.getHostName()));
					break;
				case 20 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3029", status.getNodeName(), status.getHostName()));
					break;
				case 21 :
					setRc(RC_OK);
					Logger.log(new LogMessage(0, "3030", status.getNodeName(), status.getHostName()));
					break;
				case 22 :
					Logger.log(new LogMessage(0, "3031", status.getNodeName(), status.getHostName()));
					break;
				case 23 :
					// queryHosts and queryApplications produce status 23; reason 1 logs 3032, and
					// every other reason logs 3033.
					if (status.getReason() == 1) {
						Logger.log(new LogMessage(0, "3032", status.getHostName()));
					} else {
						Logger.log(new LogMessage(0, "3033", status.getHostName()));
					}
					break;
				case 24 :
					// Reasons 1 and 2 name a node; any other reason, such as the -1 from
					// queryNodes, logs 3112 with only the host.
					switch (status.getReason()) {
						case 1 :
							Logger.log(new LogMessage(0, "3034", status.getNodeName(), status.getHostName()));
							break;
						case 2 :
							Logger.log(new LogMessage(0, "3035", status.getNodeName(), status.getHostName()));
							break;
						default :
							Logger.log(new LogMessage(0, "3112", status.getHostName()));
							break;
					}
					break;
				case 25 :
					switch (status.getReason()) {
						case 2 :
							Logger.log(new LogMessage(0, "3035", status.getNodeName(), status.getHostName()));
							break;
						case 3 :
							Logger.log(new LogMessage(0, "3036", status.getApplicationName(), status.getNodeName(), status.getHostName()));
							break;
						case 4 :
							Logger.log(new LogMessage(0, "3037", status.getApplicationName(), status.getNodeName(), status.getHostName()));
							break;
						case 5 :
							Logger.log(new LogMessage(0, "3038", status.getApplicationName(), status.getNodeName(), status.getHostName()));
							break;
						case 6 :
							Logger.log(new LogMessage(0, "3039", status.getNodeName(), status.getHostName()));
							break;
						case 7 :
							Logger.log(new LogMessage(0, "3040", status.getApplicationName(), status.getNodeName(), status.getHostName()));
							break;
						case 8 :
							Logger.log(new LogMessage(0, "3041", status.getApplicationName(), status.getNodeName(), status.getHostName()));
							break;
						case 9 :
							Logger.log(new LogMessage(0, "3042", status.getApplicationName(), status.getNodeName(), status.getHostName()));
							break;
						default :
							break;
					}
					break;
				case 26 :
					switch (status.getReason()) {
						case -1 : {
							setRc(RC_ERROR);
							Object[] msgo13 = new Object[4];
							msgo13[0] = status.getData();
							msgo13[1] = status.getHostName();
							msgo13[2] = status.getNodeName();
							msgo13[3] = status.getReasonText();
							Logger.log(new LogMessage(2, "3052", msgo13));
							break;
						}
						case 0 :
							Logger.log(new LogMessage(0, "3051", status.getVoiceSegment(), status.getHostName(), status.getNodeName()));
							break;
						case 6 :
							setRc(RC_WARNING);
							Logger.log(new LogMessage(1, "3047", status.getHostName()));
							break;
						case 27 : {
							setRc(RC_OK);
							// The arrays are pre-filled with "" so a status without a voice
							// segment still formats, with empty name, category and locale.
							Object[] msgro2 = { "", "", "", "", ""};
							VoiceSegment vs = status.getVoiceSegment();
							if (vs != null) {
								msgro2[0] = vs.getName();
								msgro2[1] = vs.getCategory();
								msgro2[2] = vs.getLocale();
							}
							msgro2[3] = status.getNodeName();
							msgro2[4] = status.getHostName();
							Logger.log(new LogMessage(1, "3099", msgro2));
							break;
						}
						case 29 : {
							setRc(RC_ERROR);
							Object[] msgo16 = { "", "", "", "", "", ""};
							msgo16[0] = status.getData();
							VoiceSegment vs3 = status.getVoiceSegment();
							if (vs3 != null) {
								msgo16[1] = vs3.getName();
								msgo16[2] = vs3.getCategory();
								msgo16[3] = vs3.getLocale();
							}
							msgo16[4] = status.getNodeName();
							msgo16[5] = status.getHostName();
							Logger.log(new LogMessage(2, "3101", msgo16));
							break;
						}
						default :
							break;
					}
					break;
				case 27 :
					switch (status.getReason()) {
						case -1 : {
							setRc(RC_ERROR);
							Object[] msgo13 = new Object[4];
							msgo13[0] = status.getData();
							msgo13[1] = status.getHostName();
							msgo13[2] = status.getNodeName();
							msgo13[3] = status.getReasonText();
							Logger.log(new LogMessage(2, "3060", msgo13));
							break;
						}
						case 6 :
							setRc(RC_WARNING);
							Logger.log(new LogMessage(1, "3047", status.getHostName()));
							break;
						case 29 : {
							setRc(RC_ERROR);
							Object[] msgo16 = { "", "", "", "", "", ""};
							msgo16[0] = status.getData();
							VoiceSegment vs3 = status.getVoiceSegment();
							if (vs3 != null) {
								msgo16[1] = vs3.getName();
								msgo16[2] = vs3.getCategory();
								msgo16[3] = vs3.getLocale();
							}
							msgo16[4] = status.getNodeName();
							msgo16[5] = status.getHostName();
							Logger.log(new LogMessage(2, "3101", msgo16));
							break;
						}
						default :
							break;
					}
					break;
				case 28 :
					if (traceListener.enabled) {
						TraceSupport.e(
							5,
							traceClass,
							"Reason=" + status.getReason() + ", vs=" + status.getVoiceSegment(),
							traceListener);
					}
					switch (status.getReason()) {
						// Reasons -1 and 13 share one branch. The entry's exact class is compared,
						// so only a DTIVoiceDataMapEntry takes the first form and any other class
						// is cast to DTAVoiceDataMapEntry.
						case -1 :
						case 13 : {
							setRc(RC_ERROR);
							VoiceDataMapEntry vdme = status.getVDME();
							if (vdme != null) {
								if (vdme.getClass().equals(DTIVoiceDataMapEntry.class)) {
									Object[] vdmevals = new Object[]{ "", "", "", "", "" };
									DTIVoiceDataMapEntry nativeVdme = (DTIVoiceDataMapEntry) vdme;
									vdmevals[0] = nativeVdme.dbKey;
									vdmevals[1] = nativeVdme.dbName;
									vdmevals[2] = status.getNodeName();
									vdmevals[3] = status.getHostName();
									vdmevals[4] = status.getReasonText();
									Logger.log(new LogMessage(2, "3069", vdmevals));
								} else {
									Object[] vdmevals = new Object[]{ "", "", "", "", "", "", "" };
									DTAVoiceDataMapEntry dtaVdme = (DTAVoiceDataMapEntry) vdme;
									// The primitive fields are boxed because message arguments are
									// objects.
									vdmevals[0] = new Short(dtaVdme.langcode);
									vdmevals[1] = dtaVdme.directory;
									vdmevals[2] = new Integer(dtaVdme.ID);
									vdmevals[3] = new Short(dtaVdme.format);
									vdmevals[4] = status.getNodeName();
									vdmevals[5] = status.getHostName();
									vdmevals[6] = status.getReasonText();
									Logger.log(new LogMessage(2, "3074", vdmevals));
								}
							}
							break;
						}
						case 0 : {
							Object[] msgo14 = { "", "", "", "", ""};
							VoiceSegment vs2 = status.getVoiceSegment();
							if (vs2 != null) {
								msgo14[0] = vs2.getName();
								msgo14[1] = vs2.getCategory();
								msgo14[2] = vs2.getLocale();
							}
							msgo14[3] = status.getNodeName();
							msgo14[4] = status.getHostName();
							Logger.log(new LogMessage(0, "3065", msgo14));
							break;
						}
						case 6 :
							setRc(RC_WARNING);
							Logger.log(new LogMessage(1, "3047", status.getHostName()));
							break;
						case 10 : {
							setRc(RC_ERROR);
							VoiceDataMapEntry vdme = status.getVDME();
							if (vdme != null) {
								if (vdme.getClass().equals(DTIVoiceDataMapEntry.class)) {
									Object[] vdmevals = { "", "", "", "" };
									DTIVoiceDataMapEntry nativeVdme = (DTIVoiceDataMapEntry) vdme;
									vdmevals[0] = nativeVdme.dbKey;
									vdmevals[1] = nativeVdme.dbName;
									vdmevals[2] = status.getNodeName();
									vdmevals[3] = status.getHostName();
									Logger.log(new LogMessage(2, "3087", vdmevals));
								} else {
									Object[] vdmevals = { "", "", "", "", "", "" };
									DTAVoiceDataMapEntry dtaVdme = (DTAVoiceDataMapEntry) vdme;
									vdmevals[0] = new Short(dtaVdme.langcode);
									vdmevals[1] = dtaVdme.directory;
									vdmevals[2] = new Integer(dtaVdme.ID);
									vdmevals[3] = new Short(dtaVdme.format);
									vdmevals[4] = status.getNodeName();
									vdmevals[5] = status.getHostName();
									Logger.log(new LogMessage(2, "3088", vdmevals));
								}
							}
							break;
						}
						case 12 : {
							setRc(RC_ERROR);
							Object[] msgo19 = { "", "", "", "", "", ""};
							VoiceSegment vs5 = status.getVoiceSegment();
							if (vs5 != null) {
								msgo19[0] = vs5.getName();
								msgo19[1] = vs5.getCategory();
								msgo19[2] = vs5.getLocale();
							}
							msgo19[3] = status.getNodeName();
							msgo19[4] = status.getHostName();
							msgo19[5] = status.getReasonText();
							Logger.log(new LogMessage(2, "3071", msgo19));
							break;
						}
						case 14 : {
							setRc(RC_ERROR);
							VoiceDataMapEntry vdme2 = status.getVDME();
							if (vdme2.getClass().equals(DTIVoiceDataMapEntry.class)) {
								Object[] msgo25 = new Object[5];
								msgo25[0] = "base_segment_name";
								msgo25[1] = ((DTIVoiceDataMapEntry) vdme2).dbKey;
								msgo25[2] = "base_segment_database";
								msgo25[3] = ((DTIVoiceDataMapEntry) vdme2).dbName;
								msgo25[4] = status.getHostName();
								Logger.log(new LogMessage(2, "3080", msgo25));
							} else {
								Object[] msgo27 = new Object[9];
								msgo27[0] = "base_language_identifier";
								msgo27[1] = new Short(((DTAVoiceDataMapEntry) vdme2).langcode);
								msgo27[2] = "base_voice_directory";
								msgo27[3] = ((DTAVoiceDataMapEntry) vdme2).directory;
								msgo27[4] = "base_segment_identifier";
								msgo27[5] = new Integer(((DTAVoiceDataMapEntry) vdme2).ID);
								msgo27[6] = "base_segment_compression";
								msgo27[7] = new Short(((DTAVoiceDataMapEntry) vdme2).format);
								msgo27[8] = status.getHostName();
								Logger.log(new LogMessage(2, "3081", msgo27));
							}
							break;
						}
						case 15 : {
							setRc(RC_ERROR);
							VoiceDataMapEntry vdme = status.getVDME();
							if (vdme != null) {
								if (vdme.getClass().equals(DTIVoiceDataMapEntry.class)) {
									Object[] vdmevals = { "", "", "", "" };
									DTIVoiceDataMapEntry nativeVdme = (DTIVoiceDataMapEntry) vdme;
									vdmevals[0] = nativeVdme.dbKey;
									vdmevals[1] = nativeVdme.dbName;
									vdmevals[2] = status.getNodeName();
									vdmevals[3] = status.getHostName();
									Logger.log(new LogMessage(2, "3089", vdmevals));
								} else {
									Object[] vdmevals = { "", "", "", "", "", "" };
									DTAVoiceDataMapEntry dtaVdme = (DTAVoiceDataMapEntry) vdme;
									vdmevals[0] = new Short(dtaVdme.langcode);
									vdmevals[1] = dtaVdme.directory;
									vdmevals[2] = new Integer(dtaVdme.ID);
									vdmevals[3] = new Short(dtaVdme.format);
									vdmevals[4] = status.getNodeName();
									vdmevals[5] = status.getHostName();
									Logger.log(new LogMessage(2, "3090", vdmevals));
								}
							}
							break;
						}
						case 17 : {
							setRc(RC_ERROR);
							Object[] msgo28 = {"", "", ""};
							// The action name in message 3091 is fixed per status code: addVS
							// under status 28, deleteVS under 30 and copyVS under 31.
							msgo28[0] = "addVS";
							msgo28[1] = status.getNodeName();
							msgo28[2] = status.getHostName();
							Logger.log(new LogMessage(2, "3091", msgo28));
							break;
						}
						case 18 : {
							setRc(RC_ERROR);
							Object[] msgo24 = {"", "", "", "", "", ""};
							VoiceSegment vs8 = status.getVoiceSegment();
							if (vs8 != null) {
								msgo24[0] = vs8.getName();
								msgo24[1] = vs8.getCategory();
								msgo24[2] = vs8.getLocale();
							}
							msgo24[3] = status.getNodeName();
							msgo24[4] = status.getHostName();
							// "-replace" is passed as text so message 3061 can name the option
							// that allows the existing segment to be overwritten.
							msgo24[5] = "-replace";
							Logger.log(new LogMessage(2, "3061", msgo24));
							break;
						}
						case 27 : {
							setRc(RC_OK);
							Object[] msgo29 = {"", "", "", "", ""};
							VoiceSegment vs9 = status.getVoiceSegment();
							if (vs9 != null) {
								msgo29[0] = vs9.getName();
								msgo29[1] = vs9.getCategory();
								msgo29[2] = vs9.getLocale();
							}
							msgo29[3] = status.getNodeName();
							msgo29[4] = status.getHostName();
							Logger.log(new LogMessage(1, "3099", msgo29));
							break;
						}
						case 29 : {
							setRc(RC_ERROR);
							Object[] msgo32 = { "", "", "", "", "", ""};
							msgo32[0] = status.getData();
							VoiceSegment vs10 = status.getVoiceSegment();
							if (vs10 != null) {
								msgo32[1] = vs10.getName();
								msgo32[2] = vs10.getCategory();
								msgo32[3] = vs10.getLocale();
							}
							msgo32[4] = status.getNodeName();
							msgo32[5] = status.getHostName();
							Logger.log(new LogMessage(2, "3101", msgo32));
							break;
						}
						default :
							break;
					}
					break;
				case 30 :
					switch (status.getReason()) {
						case 0 : {
							Object[] msgo34 = {"", "", "", "", ""};
							VoiceSegment vs12 = status.getVoiceSegment();
							if (vs12 != null) {
								msgo34[0] = vs12.getName();
								msgo34[1] = vs12.getCategory();
								msgo34[2] = vs12.getLocale();
							}
							msgo34[3] = status.getNodeName();
							msgo34[4] = status.getHostName();
							Logger.log(new LogMessage(0, "3070", msgo34));
							break;
						}
						case 6 :
							setRc(RC_WARNING);
							Logger.log(new LogMessage(1, "3047", status.getHostName()));
							break;
						case 11 : {
							setRc(RC_ERROR);
							Object[] msgo18 = {"", "", "", "", ""};
							VoiceSegment vs4 = status.getVoiceSegment();
							if (vs4 != null) {
								msgo18[0] = vs4.getName();
								msgo18[1] = vs4.getCategory();
								msgo18[2] = vs4.getLocale();
							}
							msgo18[3] = status.getNodeName();
							msgo18[4] = status.getHostName();
							Logger.log(new LogMessage(2, "3062", msgo18));
							break;
						}
						case 12 : {
							setRc(RC_ERROR);
							Object[] msgo19 = { "", "", "", "", "", ""};
							VoiceSegment vs5 = status.getVoiceSegment();
							if (vs5 != null) {
								msgo19[0] = vs5.getName();
								msgo19[1] = vs5.getCategory();
								msgo19[2] = vs5.getLocale();
							}
							msgo19[3] = status.getNodeName();
							msgo19[4] = status.getHostName();
							msgo19[5] = status.getReasonText();
							Logger.log(new LogMessage(2, "3071", msgo19));
							break;
						}
						case 17 : {
							setRc(RC_ERROR);
							Object[] msgo21 = { "", "", "" };
							msgo21[0] = "deleteVS";
							msgo21[1] = status.getNodeName();
							msgo21[2] = status.getHostName();
							Logger.log(new LogMessage(2, "3091", msgo21));
							break;
						}
						case 29 : {
							setRc(RC_ERROR);
							Object[] msgo22 = {"", "", "", "", "", ""};
							msgo22[0] = status.getData();
							VoiceSegment vs6 = status.getVoiceSegment();
							if (vs6 != null) {
								msgo22[1] = vs6.getName();
								msgo22[2] = vs6.getCategory();
								msgo22[3] = vs6.getLocale();
							}
							msgo22[4] = status.getNodeName();
							msgo22[5] = status.getHostName();
							Logger.log(new LogMessage(2, "3101", msgo22));
							break;
						}
						default :
							break;
					}
					break;
				case 31 :
					switch (status.getReason()) {
						case 0 : {
							Object[] msgo33 = {"", "", "", "", "", "", "", ""};
							VoiceSegment vs11 = status.getVoiceSegment();
							if (vs11 != null) {
								msgo33[0] = vs11.getName();
								msgo33[1] = vs11.getCategory();
								msgo33[2] = vs11.getLocale();
							}
							// Status 31 carries both a source and a target segment, and reasons 0
							// and 13 report both; reason 18 names only the target.
							VoiceSegment vsTarget = status.getTargetVoiceSegment();
							if (vsTarget != null) {
								msgo33[3] = vsTarget.getName();
								msgo33[4] = vsTarget.getCategory();
								msgo33[5] = vsTarget.getLocale();
							}
							msgo33[6] = status.getNodeName();
							msgo33[7] = status.getHostName();
							Logger.log(new LogMessage(0, "3072", msgo33));
							break;
						}
						case 6 :
							setRc(RC_WARNING);
							Logger.log(new LogMessage(1, "3047", status.getHostName()));
							break;
						case 11 : {
							setRc(RC_ERROR);
							Object[] msgo35 = {"", "", "", "", ""};
							VoiceSegment vs13 = status.getVoiceSegment();
							if (vs13 != null) {
								msgo35[0] = vs13.getName();
								msgo35[1] = vs13.getCategory();
								msgo35[2] = vs13.getLocale();
							}
							msgo35[3] = status.getNodeName();
							msgo35[4] = status.getHostName();
							Logger.log(new LogMessage(2, "3062", msgo35));
							break;
						}
						case 13 : {
							setRc(RC_ERROR);
							Object[] msgo36 = {"", "", "", "", "", "", "", "", ""};
							VoiceSegment vs14 = status.getVoiceSegment();
							if (vs14 != null) {
								msgo36[0] = vs14.getName();
								msgo36[1] = vs14.getCategory();
								msgo36[2] = vs14.getLocale();
							}
							VoiceSegment vsTarget = status.getTargetVoiceSegment();
							if (vsTarget != null) {
								msgo36[3] = vsTarget.getName();
								msgo36[4] = vsTarget.getCategory();
								msgo36[5] = vsTarget.getLocale();
							}
							msgo36[6] = status.getNodeName();
							msgo36[7] = status.getHostName();
							msgo36[8] = status.getReasonText();
							Logger.log(new LogMessage(2, "3064", msgo36));
							break;
						}
						case 17 : {
							setRc(RC_ERROR);
							Object[] msgo21 = { "", "", "" };
							msgo21[0] = "copyVS";
							msgo21[1] = status.getNodeName();
							msgo21[2] = status.getHostName();
							Logger.log(new LogMessage(2, "3091", msgo21));
							break;
						}
						case 18 : {
							setRc(RC_ERROR);
							Object[] msgo37 = {"", "", "", "", "", ""};
							VoiceSegment vsTarget = status.getTargetVoiceSegment();
							if (vsTarget != null) {
								msgo37[0] = vsTarget.getName();
								msgo37[1] = vsTarget.getCategory();
								msgo37[2] = vsTarget.getLocale();
							}
							msgo37[3] = status.getNodeName();
							msgo37[4] = status.getHostName();
							msgo37[5] = "-replace";
							Logger.log(new LogMessage(2, "3061", msgo37));
							break;
						}
						case 27 : {
							setRc(RC_OK);
							Object[] msgo38 = {"", "", "", "", ""};
							VoiceSegment vs16 = status.getVoiceSegment();
							if (vs16 != null) {
								msgo38[0] = vs16.getName();
								msgo38[1] = vs16.getCategory();
								msgo38[2] = vs16.getLocale();
							}
							msgo38[3] = status.getNodeName();
							msgo38[4] = status.getHostName();
							Logger.log(new LogMessage(1, "3099", msgo38));
							break;
						}
						case 29 : {
							setRc(RC_ERROR);
							Object[] msgo39 = {"", "", "", "", "", ""};
							msgo39[0] = status.getData();
							VoiceSegment vs17 = status.getVoiceSegment();
							if (vs17 != null) {
								msgo39[1] = vs17.getName();
								msgo39[2] = vs17.getCategory();
								msgo39[3] = vs17.getLocale();
							}
							msgo39[4] = status.getNodeName();
							msgo39[5] = status.getHostName();
							Logger.log(new LogMessage(2, "3101", msgo39));
							break;
						}
						default :
							break;
					}
					break;
				case 32 :
					switch (status.getReason()) {
						case -1 :
							setRc(RC_ERROR);
							Logger.log(new LogMessage(2, "3092", status.getNodeName(), status.getHostName()));
							break;
						case 0 :
							// Reason 0 reports nothing itself; it records the node name that
							// listVoiceSegmentMappings later includes in its success message.
							node = status.getNodeName();
							break;
						case 6 :
							setRc(RC_WARNING);
							Logger.log(new LogMessage(1, "3047", status.getHostName()));
							break;
						default :
							break;
					}
					break;
				case 33 :
					setRc(RC_ERROR);
					Logger.log(new LogMessage(2, "3076", status.getApplicationName()));
					break;
				case 34 :
					// Status 34 raises rc to RC_WARNING for every reason, including those with no
					// message below.
					setRc(RC_WARNING);
					switch (status.getReason()) {
						case 24 :
							Logger.log(new LogMessage(1, "3082", status.getData(), status.getNodeName(), status.getHostName()));
							break;
						case 25 :
							Logger.log(new LogMessage(1, "3083", status.getData(), status.getNodeName(), status.getHostName()));
							break;
						case 26 :
							Logger.log(new LogMessage(1, "3084", status.getData(), status.getNodeName(), status.getHostName()));
							break;
						default :
							break;
					}
					break;
				default :
					break;
			}
		} catch (LogException le) {
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"pmStatus",
				traceListener);
		}
	}

	/**
	 * Handles status 2 for pmStatus, which already holds this object's lock when it calls in. The
	 * reason code selects the message, with only reason 20 raising rc to RC_WARNING, and any
	 * unlisted reason logs 3015 with the node and host.
	 */
	private synchronized void scrStartingStatus(SMStatus status)
		throws LogException {
		if (traceListener.enabled) {
			TraceSupport.e(
				4,
				traceClass,
				"scrStartingStatus",
				traceListener);
		}
		if (traceListener.enabled) {
			TraceSupport.t(
				5,
				traceClass,
				"reason is " + status.getReason(),
				traceListener);
		}
		// Report the status back
		switch (status.getReason()) {
			case 20 :
				setRc(RC_WARNING);
				Logger.log(new LogMessage(1, "3093", status.getNodeName(), status.getHostName()));
				break;
			case 21 :
				setRc(RC_OK);
				Logger.log(new LogMessage(0, "3094", status.getNodeName(), status.getHostName(), "3.1.4"));
				break;
			case 22 :
				setRc(RC_OK);
				Logger.log(new LogMessage(0, "3095", status.getNodeName(), status.getHostName(), "3.1.4"));
				break;
			case 27 : {
				setRc(RC_OK);
				Object[] msgo45 = {"","","","",""};
				VoiceSegment voiceSegment = status.getVoiceSegment();
				if (voiceSegment != null) {
					msgo45[0] = voiceSegment.getName();
					msgo45[1] = voiceSegment.getCategory();
					msgo45[2] = voiceSegment.getLocale();
				}
				msgo45[3] = status.getNodeName();
				msgo45[4] = status.getHostName();
				Logger.log(new LogMessage(1, "3099", msgo45));
				break;
			}
			case 28 : {
				setRc(RC_OK);
				Object[] msgo46 = new Object[6];
				msgo46[0] = status.getVSName();
				msgo46[1] = status.getVSCategory();
				msgo46[2] = status.getVSLocale();
				msgo46[3] = status.getNodeName();
				msgo46[4] = status.getHostName();
				msgo46[5] = status.getData();
				Logger.log(new LogMessage(2, "3100", msgo46));
				break;
			}
			case 30 :
				setRc(RC_OK);
				Logger.log(new LogMessage(1, "3102", status.getData(), status.getNodeName(), status.getHostName()));
				break;
			case 31 :
				setRc(RC_OK);
				Logger.log(new LogMessage(1, "3103", status.getData(), status.getNodeName(), status.getHostName()));
				break;
			case 32 :
				setRc(RC_OK);
				Logger.log(new LogMessage(1, "3106", status.getNodeName(), status.getHostName()));
				break;
			case 34 :
				setRc(RC_OK);
				Logger.log(new LogMessage(1, "3108", status.getData(), status.getNodeName(), status.getHostName()));
				break;
			default :
				setRc(RC_OK);
				Logger.log(new LogMessage(0, "3015", status.getNodeName(), status.getHostName()));
				break;
		}
		if (traceListener.enabled) {
			TraceSupport.x(
				4,
				traceClass,
				"scrStartingStatus",
				traceListener);
		}
	}

	/**
	 * Get an interface of the given type for this object.
	 * The only interface implemented by this object is PlexManager.
	 * @param interfaceName A String representing the interface type required by the caller.
	 * @return A Java.RMI.Remote reference to a real interface object of the given type, or an exception.
	**/
	public Remote getInterface(String interfaceName) throws RemoteException, NoSuchInterfaceException {
		// Only the exact interface name is accepted, with no check for subtypes or short names;
		// any other name throws NoSuchInterfaceException so callers can probe for an interface and
		// fall back, as startNode and stopAll do with host managers.
		if (!interfaceName.equals("com.ibm.telephony.directtalk.PlexManager")) {
			throw new NoSuchInterfaceException(interfaceName);
		}
		if (traceListener.enabled) {
			TraceSupport.t(3, traceClass, "found interface " + interfaceName, traceListener);
		}
		return (Remote) this;
	}
}
