/*
 * Imports a text configuration into a serialized configuration database, exports one stored
 * configuration back to text, and lists the configurations a database holds, driven either by
 * command-line options or by an interactive prompt. main sets up tracing and logging, builds the
 * option parser with createParser, and hands each parsed command to processRequest, which
 * dispatches to export, add or list. An import goes through readCFFFile, which reads heading lines
 * from the static cffReader and hands each section to an add* reader that consumes lines up to the
 * section's closing ";", builds one object and adds it to a Configuration; checkConfiguration then
 * cross-checks nodes against hosts. The database is one ConfigurationFile object read and written
 * with Java serialization, and writeCFFFile emits sections in the order that lets each one refer
 * only to names defined above it. startTrace must run before any traced method, since they all
 * read traceListener.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.FileLogServiceProvider;
import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.hursley.devtools.PrintStreamLogServiceProvider;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerImpl;
import com.ibm.util.options.OptionException;
import com.ibm.util.options.Options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

/*****************************************************************************
 * 
 * Name:            ConfigManager.java
 *
 * Description:     ConfigManager is a class used to read a configuration 
 *					from file and write it to a database, or to export a
 *					configuration from the database to file.
 *
 *****************************************************************************
 */
public class ConfigManager
{
	/*************************************************************************
     *
     * Variable definitions
     *
     *************************************************************************
     */
    
    /*  The following strings hold copyright and source control info. */
    public static final String sccsid   =
       "@(#) com/ibm/telephony/directtalk/ConfigManager.java, Configuration, Park, updtIY51179 SID=1.65 modified 02/08/21 12:25:43 extracted 04/01/14 20:01:48";
    public static final String copyright = 
       "Licensed Materials - Property of Example Corp 5648-A79 " +
       "(C) Copyright Example Corp. 1998, 2001 All Rights Reserved. " +
       "US Government Users Restricted Rights - " +
       "Use, duplication or disclosure restricted by GSA ADP Schedule " +
       "Contract with Example Corp.";


    /*  Strings that cover the tokens we have to handle in the configuration
        file, and the values they take. */
	private static final String YES = "yes";
	private static final String NO = "no";
	
	/**
	 * Default for the -configuration option, so an import without that option reads "default.cff"
	 * and an export writes "default.exp" in the current directory.
	 */
	public static final String DEFAULT_CONFIGURATION_NAME	= "default";
	/**
	 * Default for the -database option; it names the serialized ConfigurationFile that
	 * readConfigFile, writeConfig and list open.
	 */
	private static final String DEFAULT_CONFIGURATION_FILE   = "config.cfd";	
	/**
	 * Key of the -action option. createParser registers it with an empty default, so a command
	 * that omits -action reaches the invalid-action branch of processRequest and fails with
	 * message 1007.
	 */
	private static final String COMMAND 					= "action";
	private static final String EXPORT 						= "export";	
	/**
	 * The import operation is spelt "import" on the command line, while the code that handles it
	 * is add and readCFFFile.
	 */
	private static final String ADD 						= "import";
	private static final String LIST 						= "list";
	public static final String CONFIGURATION 				= "configuration";
	private static final String FILE 						= "database";
	private static final String REPLACE 					= "replace";
	private static final String HELP 						= "help";
	private static final String EXIT		 				= "exit";
	/**
	 * RecoService, TTSService, AppName, GroupName, TelephonyService, NodeName and HostName are the
	 * headings readCFFFile dispatches on; each one opens a section that its add* reader consumes
	 * up to the closing ";".
	 */
	private static final String RECOSERVICE 					= "RecoService";
	private static final String TTSSERVICE 						= "TTSService";
	private static final String APPNAME 					= "AppName";
	private static final String GROUPNAME 					= "GroupName";
	private static final String NODENAME 					= "NodeName";
	private static final String HOSTNAME					= "HostName";
	private static final String CALLPATHSERVICE				= "TelephonyService";
	/**
	 * Alternative heading accepted on import only. writeCFFFile always writes CALLPATHSERVICE, so
	 * an exported file uses "TelephonyService" even when the imported one said "CallPathService".
	 */
	private static final String CALLPATHSERVICE_ALT			= "CallPathService";
	private static final String ENABLED 					= "Enabled";
	private static final String APPCLASS 					= "AppClass";
	/**
	 * AppDefHost, AppDefVRNode and AppDefTS are still recognised in an AppName section, but addApp
	 * only logs a warning for them; nothing is stored and an export never writes them.
	 */
	private static final String APPDEFHOST 					= "AppDefHost";
	private static final String APPDEFTS 					= "AppDefVRNode";
	private static final String APPDEFTS_ALT 				= "AppDefTS";
	
	private static final String APPLICATION 				= "Application";
	private static final String GROUP	 					= "Group";
	/**
	 * Keys that may appear inside a NodeName section. Whether the VR-only ones are allowed depends
	 * on the node's VRNode value, which addNode checks only after the whole section has been read.
	 */
	private static final String NODEDEFHOST 				= "NodeDefHost";
	private static final String NODEDEFTS 					= "NodeDefVRNode";
	private static final String NODEDEFTS_ALT 				= "NodeDefTS";
	private static final String NODEDEFLOCALE  				= "NodeDefLocale";
	/**
	 * VRNode (or TSNode on import) decides whether a node is a VR node; the flag chooses which
	 * keys are required, which are dropped with a warning and which are rejected.
	 */
	private static final String TSNODE 						= "VRNode";
	private static final String TSNODE_ALT 					= "TSNode";
	private static final String NODEDEFAPPNAME				= "NodeDefAppName";
	private static final String NODECALLPATHSERVICE			= "NodeTelephonyService";
	private static final String NODECALLPATHSERVICE_ALT		= "NodeCallPathService";
	private static final String NUMTOAPP 					= "NumToApp";
	private static final String IPNAME						= "IPName";
	
		
	/**
	 * Keys read in a HostName section: Node entries name nodes defined earlier, IPName must differ
	 * from every host added before, and the two port numbers must parse as integers.
	 */
	private static final String NODE						= "Node";
	private static final String INLINES						= "InLines";
	private static final String OUTLINES					= "OutLines";
	private static final String INOUTLINES					= "InOutLines";
	/**
	 * When a Host section has no RMIPortNumber line, addHost stores "26924", the same value main
	 * falls back to when the rmi.port property is unset.
	 */
	private static final String RMIPORTNUMBER				= "RMIPortNumber";
	private static final String AIXPORTNUMBER				= "AIXPortNumber";
	private static final String SERVERNAME					= "ServerName";
	private static final String USERNAME					= "UserName";
	private static final String PASSWORD					= "Password";
	
	/**
	 * Call-handling commands allowed only on VR nodes; each may appear once and its text after "="
	 * is stored as given.
	 */
	private static final String CONSULTCOMMAND 				= "ConsultCommand";
	private static final String CONFERENCECOMMAND 			= "ConferenceCommand";
	private static final String HOLDCOMMAND 				= "HoldCommand";
	private static final String RETRIEVECOMMAND 			= "RetrieveCommand";
	private static final String NODECLASSPATH				= "NodeClassPath";
	private static final String PLUGINCLASS					= "PlugInClass";
	private static final String RECOTYPE					= "RecoType";
	private static final String TTSTYPE						= "TTSType";
	/**
	 * For InitTechnologyString and InitSessionString the value is everything after the first "=",
	 * not trimmed on the left, so it may itself contain "=" characters.
	 */
	private static final String INITTECHSTRING				= "InitTechnologyString";
	private static final String INITSESSIONSTRING			= "InitSessionString";
	private static final String RECODEFINITION				= "RecoDefinition";
	private static final String TTSDEFINITION				= "TTSDefinition";
	private static final String LOCALE						= "Locale";
	private static final String PARAMETER					= "Parameter";
	private static final String JAVACOMMAND					= "JavaCommand";
	
	
	/**
	 * Results returned by every request handler; in command-line mode the result becomes the
	 * process exit status through System.exit.
	 */
	public static final int RC_OK = 0;
	public static final int RC_ERROR = 8;
		
	/*************************************************************************
     * Trace values 
     *************************************************************************/
    private static TraceListener traceListener = null;
    /**
     * RMI name built in main from the port and the start time; stopTrace unbinds the same name
     * before the process exits.
     */
    private static String traceId = null;
        
	private static String traceClass = "ConfigManager";

    
    /***
     * The following are used by option parser 
     ***/
    private static Options options;

    /*  Configuration file reader defined as class variable so that nested
        procedures can read new lines. */
    private static BufferedReader cffReader; 

	/*************************************************************************
     * Message Catalogue
     *************************************************************************/     
    private static MessageCatalogue messageCatalogue = null;
	
	/*************************************************************************
     * INTERNAL RMI PORT
     *************************************************************************/     
     private static String rmiPort = null;
	
    /*************************************************************************
     *
     * Class Methods
     *
     *************************************************************************/
    
	/************************************************************************/
	/* Name:		main                                                    */
	/*                                                                      */
	/* Function:	Runs the configuration manager, either with command     */
	/*				line options or interactively.                         */
	/*                                                                      */
	/* Input:		args - arguments passed to the program			        */
	/*                                                                      */
	/* Exit:		ConfigManager exits to system with returncode 0 to 		*/
	/*				  indicate success or 8 to indicate failure				*/
	/************************************************************************/
	public static void main(String args[])
	{	
		// Runs before any of the System.getProperty calls below, so those reads see the properties
		// as they stand after this call.
		DTJ.mergeDTJPropertiesWithSystem();
		rmiPort = System.getProperty("rmi.port");
		if(rmiPort == null){
			// Fallback port when rmi.port is not set; it becomes part of traceId.
			rmiPort = "26924";
		}
        // Tracing must start before any traced method is called, because they all dereference
        // traceListener.
        startTrace();
        /* A unique traceBundle named SYSTEM_Configuration is dedicated here */
        Date now = new Date();
        // Builds a name unique per start, for example rmi.port 26924 at time 1000 gives
        // "//:26924/SYSTEM_Configuration_1000"; stopTrace unbinds exactly this string.
        traceId = "//:" + rmiPort +"/"+ "SYSTEM_Configuration" + "_" + now.getTime();
		try{
			// A RemoteException here is printed and startup continues; stopTrace later ignores any
			// failure to unbind the name.
			new TraceManagerImpl(traceId);
		}catch(RemoteException e){
			e.printStackTrace();
		}
        // Level 2 is used for main and the request handlers, level 4 for helper methods and level
        // 5 for detail lines.
        if (traceListener.enabled) TraceSupport.e(2, traceClass, "main() entry", traceListener);
		
		Logger logger = null;
		
		/*********************************************************************
          		 * Add log service providers
          		 ********************************************************************/      
		try{
			// Log messages always go to standard output; the PrintWriter is created with autoflush
			// true so each message appears immediately.
			Logger.addLogServiceProvider("Print message",new PrintStreamLogServiceProvider("Print message",new PrintWriter(new OutputStreamWriter(System.out),true)));			
			String logPath = System.getProperty("log.directory");
			if (logPath!=null){
				// A file log is added only when log.directory is set; it keeps one file of size
				// setting 10 with the prefix "ConfMan".
				FileLogServiceProvider fileLog = new FileLogServiceProvider("Log message",new File(logPath));
				fileLog.setNumLogFiles(1);   //  No circular log
				fileLog.setMaxLogFileSize(10);
				fileLog.setLogFilePrefix("ConfMan");
				Logger.addLogServiceProvider("Log message",fileLog);
			}
			Logger.setDefaultModulePrefix("DTJ");
			// The message catalogue serves both Logger messages and the console texts; a
			// LogException or MissingResourceException in this block is printed and main carries
			// on.
			messageCatalogue = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
			Logger.addLogCatalogue(messageCatalogue);
		}
		catch (LogException e) {
			System.out.println("LogException: " + e.getMessage());
		}
		catch (MissingResourceException e) {
			System.out.println("MissingResourceException: " + e.getMessage());
		}


		// In interactive mode rc is never changed, so the process exits with RC_OK whatever the
		// individual commands returned.
		int  rc = RC_OK;
		
		/*********************************************************************
		 * Establish parser and parse command line
		 ********************************************************************/
		if (args.length <= 0) {
			// With no arguments the program prompts for commands, showing help once before the
			// first prompt.
			displayHelp();
			boolean done = false;
			// One reader serves every pass, so input it has already read ahead is kept for the
			// next command.
			BufferedReader dataIn =	new BufferedReader(new InputStreamReader(System.in), 1);
			// Each pass prints the prompt texts CM0009 and CM0010, reads one line and handles it
			// as a complete command line.
			while (!done) {
				System.out.println(messageCatalogue.getMessage("CM0009"));
				System.out.println(messageCatalogue.getMessage("CM0010","-exit"));
				try {
					// A new parser per pass discards values from the previous command, so for
					// example -replace given once does not apply to the next import.
					createParser();
					String line = dataIn.readLine();
					// End of input is handled as "-exit", so piping a finite command list ends the
					// loop instead of spinning on null lines.
					if (line == null)  line = "-" + EXIT;
					// An empty line, "?", "help", "-help", "/h" or "-h" (case-insensitive) shows
					// help instead of being parsed.
					if (line.length() > 0 && !line.equals("?") && !line.equalsIgnoreCase(HELP) && !line.equalsIgnoreCase("-"+HELP)
							&& !line.equalsIgnoreCase("/h") && !line.equalsIgnoreCase("-h")){
						// The line is split on whitespace only, so "-action list" becomes the two
						// arguments "-action" and "list"; quoting is not recognised and a path
						// containing a space becomes two tokens.
						StringTokenizer st = new StringTokenizer(line);
						String [] argsArray = new String[st.countTokens()];
						int index = 0;
						while (st.hasMoreTokens()) {
							argsArray[index] = st.nextToken();
							index++;
						}
						// A parse failure has already been logged by parseOptions, so the loop
						// simply prompts again.
						boolean parsedOK = parseOptions(argsArray);
						if (parsedOK) {
							// -exit ends the loop; otherwise the request runs and its return code
							// is discarded.
							if (options.getFlag(EXIT))	done = true;
							else  processRequest();
						}
					}
    				else displayHelp();
				}
				catch (IOException e) {}
			}
		}
		else
		{
			// Command-line mode parses the arguments once; a parse failure becomes RC_ERROR
			// without processRequest running.
			createParser();
			boolean parsedOK = parseOptions(args);
			if (parsedOK) {
				rc = processRequest();    /* Do the work */
			}
			else rc = RC_ERROR;
		}

		/*********************************************************************
		 * return to system
		 ********************************************************************/
		stopTrace();
    	// Exits with 0 or 8 from the command line, or 0 after an interactive session; stopTrace
    	// has already unbound the trace name.
    	System.exit(rc);

	}


	/************************************************************************/
	/* Name:		startTrace                                              */
	/*                                                                      */
	/* Function:	This method starts tracing                              */
	/************************************************************************/
	public static void startTrace()
	{
		/******************************************************************/
		/* Prepare for first call to public method                        */
		/******************************************************************/
		try {
			// When create throws IllegalArgumentException, the listener is instead fetched by the
			// same name, so a second startTrace in the same process reuses the first listener.
			traceListener = TraceListener.create( "SYSTEM_Configuration" );
		} catch (IllegalArgumentException e) {
			traceListener = TraceListener.getByName( "SYSTEM_Configuration" );
		} catch (UnknownHostException e)
		{
			e.printStackTrace();
			// An UnknownHostException ends the process at once with status 1, which differs from
			// RC_ERROR (8).
			System.exit(1);
		}
		// Any value of trace.option enables tracing. Integer.getInteger returns 2 when the value
		// is not an integer, so "-Dtrace.option=abc" traces at level 2 and "-Dtrace.option=5" at
		// level 5.
		if (System.getProperty("trace.option")!=null){
			traceListener.setEnabled( true );
			Integer level=Integer.getInteger("trace.option", 2);
			traceListener.setTraceLevel(level.intValue());	
		}
	}	

	/************************************************************************/
	/* Name:		stopTrace                                               */
	/*                                                                      */
	/* Function:	This method stops tracing                               */
	/************************************************************************/
	public static void stopTrace()
	{
		try{
		   // All exceptions are ignored, including the case where TraceManagerImpl failed in main
		   // and the name was never bound.
		   Naming.unbind(traceId);
		} catch(Exception e){
		}  
	}	

	
	/************************************************************************/
	/* Name:		createParser                                            */
	/*                                                                      */
	/* Function:	This method creates the option parser.                  */
	/************************************************************************/
	private static void createParser()
	{
        // Each call replaces options entirely, which is what resets state between interactive
        // commands.
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "createParser() entry", traceListener);

		
		/*********************************************************************
		 * Establish parser to recognize command line options and parse
		 ********************************************************************/
		
		// Initialise the variable 'options' with an Options instance

		options = new Options();

		// Register an option key with a String instance of required value

		options.registerString(COMMAND,	        	"");
		// -configuration and -database take string values with defaults, so either may be omitted;
		// -action defaults to the empty string.
		options.registerString(CONFIGURATION,	  	DEFAULT_CONFIGURATION_NAME);
		options.registerString(FILE,		      	DEFAULT_CONFIGURATION_FILE);
		// -replace, -help and -exit are flags that are false unless present on the command line.
		options.registerFlag(REPLACE,				false);
		options.registerFlag(HELP,					false);
		options.registerFlag(EXIT,					false);

        if (traceListener.enabled) TraceSupport.x(4, traceClass, "createParser", traceListener);
	}

	/************************************************************************/
	/* Name:		parseOptions                                            */
	/*                                                                      */
	/* Function:	This method parses the options for                      */
	/* Input:		args - arguments passed to the program			        */
	/*                                                                      */
	/* Returns:		boolean                                                 */
	/************************************************************************/
	private static boolean parseOptions(String args[])
	{
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "parseOptions() entry", traceListener);

		// Constant variable declarations

		boolean successful = false;

		try {
            // parseForOptions returns the words it could not match; any leftover makes the whole
            // line invalid, and only the first leftover is named in message 1000.
            String [] unparsedParameters = options.parseForOptions( args );
            if( unparsedParameters.length > 0 )
            {
                Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1000", unparsedParameters[0]));
                if (traceListener.enabled) TraceSupport.t(5, traceClass, "Invalid parameter", traceListener);
            }
            else
            {
                successful = true;
                if (traceListener.enabled) TraceSupport.t(5, traceClass, "Parameters read OK", traceListener);
            }
        }
        catch( OptionException e )
        {
        	try{
	            // OptionException type 1 is reported as message 1000 and any other type as 1001,
	            // each naming the offending argument.
	            if (e.getExceptionType() == 1 ) 
	               Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1000", e.getArgument()));
	            else
	               Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1001", e.getArgument()));
	        }catch (LogException le) {}
        	if (traceListener.enabled) TraceSupport.t(5, traceClass, "Invalid parameter", traceListener);
        }
        catch (LogException e) {}

        if (traceListener.enabled) TraceSupport.x(4, traceClass, "parseOptions", traceListener);
		// Return a success boolean value

		return( successful );

	}
	
	/************************************************************************/
	/* Name:		readConfigFile                                             */
	/*                                                                      */
	/* Function:	This method reads the specified configuration file      */
	/*              into a ConfigurationFile object                         */
	/* Input:		String - file to read								    */
	/*                                                                      */
	/* Returns:		The ConfigurationFile object containing the DB file.    */
	/************************************************************************/
	private static ConfigurationFile readConfigFile(String file)
	{
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "readConfigFile() entry", traceListener);

		ConfigurationFile configFile = null;

   		/******************************************************************/
        /* Open configuration database file for reading                   */
        /******************************************************************/
        FileInputStream dbFile = null;
        try
        {
            // The database is one serialized ConfigurationFile object, so the whole file is read
            // in a single readObject call.
            dbFile = new FileInputStream(file);

            /**************************************************************/
            /* Read configuration database into local list of             */
            /* Configurations                                             */
            /**************************************************************/
          	ObjectInputStream inputStream = new ObjectInputStream(dbFile);
            configFile = (ConfigurationFile) inputStream.readObject(); 
			// evolve runs on every object read, before any caller inspects it.
			configFile.evolve(); //update the objects(if necessary) with any changes since last release

            dbFile.close();

			if (traceListener.enabled) TraceSupport.t(5, traceClass, "Configuration file '" + file + "' read OK", traceListener);
		}
		catch (FileNotFoundException e1)
		{
		   	// A missing database is an error for export and list (message 1002), unlike
		   	// writeConfig, which starts an empty database in that case.
		   	try{
		   		Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1002", file));
		   	}catch (LogException le) {}
			  
			if (traceListener.enabled) TraceSupport.t(5, traceClass, "Configuration database '" + file + "' not found", traceListener);
		}
		catch (Exception e)
		{
		   	// Every other failure, including a class cast or deserialization error, is logged as
		   	// message 1003 with a stack trace, and configFile stays null.
		   	try{
		   		Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1003", file));
		   	}catch (LogException le) {}
		  	e.printStackTrace();
			if (traceListener.enabled) TraceSupport.t(5, traceClass, "Configuration database '" + file + "' could not be read", traceListener);
		}

		finally
		{
			// The finally close covers failures after the stream opened; after a successful read
			// the stream is closed a second time here and any IOException is ignored.
			if (dbFile != null) try { dbFile.close(); } catch (IOException e) {}
		}

        if (traceListener.enabled) TraceSupport.x(4, traceClass, "readConfigFile", traceListener);

		// Returns null whenever the database could not be opened or read; export and list treat
		// null as RC_ERROR.
		return configFile;
	}
	
	/************************************************************************/
	/* Name:		writeConfigFile                                             */
	/*                                                                      */
	/* Function:	This method writes the specified configuration file     */
	/*              from a ConfigurationFile object                         */
	/* Input:		String - file to write								    */
	/*				ConfigurationFile object containing list of configs.    */
	/*                                                                      */
	/* Returns:		boolean indicating happiness                            */
	/************************************************************************/
	public static boolean writeConfigFile(String file, ConfigurationFile configFile)
	{
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "writeConfigFile() entry", traceListener);

		boolean config_file_wrote = false;

   		/******************************************************************/
        /* Open configuration database file for writing                   */
        /******************************************************************/
        FileOutputStream dbFileOut = null;
        try
        {
            // FileOutputStream creates the file or truncates an existing one, so the old database
            // content is gone once this line runs.
            dbFileOut = new FileOutputStream(file);

            /**************************************************************/
            /* Write configuration database from local list of            */
            /* Configurations                                             */
            /**************************************************************/
          	ObjectOutputStream objectStream = new ObjectOutputStream(dbFileOut);
            // The whole ConfigurationFile, holding every configuration, is written as one object,
            // which is why adding one configuration rewrites all of them.
            objectStream.writeObject(configFile); 

            dbFileOut.close();
			// Success is reported only after writeObject and close both completed without an
			// IOException.
			config_file_wrote = true;

			if (traceListener.enabled) TraceSupport.t(5, traceClass, "Configuration database '" + file + "' written OK", traceListener);
		}
		catch (IOException e)
		{
			// Any IOException, including one from the first write, is logged as message 1004 and
			// the method returns false.
			try{
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1004", file));
		   	}catch (LogException le) {}
		}
  
		finally
		{
			if (dbFileOut != null) try { dbFileOut.close(); } catch (IOException e) {}
		}

        if (traceListener.enabled) TraceSupport.x(4, traceClass, "writeConfigFile", traceListener);

		return config_file_wrote;
	}
	
	/************************************************************************/
	/* Name:		readConfig                                             	*/
	/*                                                                      */
	/* Function:	This method reads the specified configuration from      */
	/*              the configuration database.                             */
	/* Input:		ConfigurationFile object containing list of configs.    */
	/*				String - configuration to read							*/
	/*                                                                      */
	/* Returns:		Configuration read from file 			                */
	/************************************************************************/
	private static Configuration readConfig(ConfigurationFile configFile, String configName)
	{
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "readConfig() entry", traceListener);

		Configuration theConfig = null;
			
		// The lookup is by exact configuration name; a null result is logged as message 1005,
		// which points the user at "-action list".
		theConfig = configFile.getConfiguration(configName);
		  		
		if (theConfig != null) {
			if (traceListener.enabled) TraceSupport.t(5, traceClass, "Configuration '" + configName + "' read OK", traceListener);
		}
		else {   // the specified configuration doesn't exist
			try{
				Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1005", configName, "-"+COMMAND+" "+LIST));	
			}catch (LogException le) {}
			if (traceListener.enabled) TraceSupport.t(5, traceClass, "Configuration not found", traceListener);
		}
		   	
       	if (traceListener.enabled) TraceSupport.x(4, traceClass, "readConfig", traceListener);
		return theConfig;
	}
	
	
	
	/************************************************************************/
	/* Name:		writeConfig												*/
	/*                                                                      */
	/* Function:	This method writes a configuration to a database.   */
	/*				The Configuration needs to be passed through as a		*/
	/*				ConfigurationFile object								*/
	/*                                                                      */
	/* Returns:		boolean indicating success				                */
	/************************************************************************/
	private static boolean writeConfig(String file, Configuration newConfiguration)
	{
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "writeConfig() entry", traceListener);

		boolean wrote_config_file = false;
		
		ConfigurationFile configFile = null;
   		/******************************************************************/
        /* Open configuration database file for reading                   */
        /******************************************************************/
        FileInputStream dbFileIn = null;
        
        // Read in the database file
        try
        {
            // The same database read as readConfigFile, except that a missing file is not an error
            // here.
            dbFileIn = new FileInputStream(file);


            /**************************************************************/
            /* Read configuration database into local list of             */
            /* Configurations                                             */
            /**************************************************************/
          	ObjectInputStream inputStream = new ObjectInputStream(dbFileIn);
            configFile = (ConfigurationFile) inputStream.readObject(); 
			configFile.evolve(); //update the objects(if necessary) with any changes since last release

            dbFileIn.close();

			if (traceListener.enabled) TraceSupport.t(5, traceClass, "Configuration database '" + file + "' read OK", traceListener);
		}
		catch (FileNotFoundException e1)
		{
			// A missing database yields a new empty ConfigurationFile, so the first import to a
			// new path creates the database file.
			configFile = new ConfigurationFile();
		}
		catch (Exception e)
		{
			// Any other read failure leaves configFile null, and the method then returns without
			// writing.
			try{
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1003", file));
		   	}catch (LogException le) {}
		    
			e.printStackTrace();
			if (traceListener.enabled) TraceSupport.t(5, traceClass, "Configuration database '" + file + "' could not be read", traceListener);       	
		}

		finally
		{
			if (dbFileIn != null) try { dbFileIn.close(); } catch (IOException e) {}
		}

		// an unreadable database cannot be updated
		if (configFile == null) {
			if (traceListener.enabled) TraceSupport.x(4, traceClass, "writeConfig", traceListener);
			// Returning before any write leaves an unreadable database file exactly as it was.
			return false;
		}
				
   		/******************************************************************/
        /* Write configuration into database configuration file.             */
        /******************************************************************/
		
		String newConfigName = newConfiguration.getName();
		/***
		 * If a configuration of the same name already exists
		 * we can only overwrite it if -replace was specified
		 ***/
		if (configFile.getConfiguration(newConfigName) == null 
				|| options.getFlag(REPLACE)) {
			// The configuration is stored under its own name, replacing any earlier one of that
			// name, and then the whole database is written back by writeConfigFile.
			configFile.setConfiguration(newConfigName, newConfiguration);
           	// Relies on options having been set by createParser, since the -replace test above
           	// reads it.
           	wrote_config_file = writeConfigFile(file, configFile);
		}
		else { // config of same name exists, and replace not specified
			try{
				// Refusal message 1006 names the configuration, the database and the -replace
				// option that would allow the overwrite.
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1006", newConfigName, file, "-"+REPLACE));  
			}catch (LogException le) {}
		}
	
  		if (traceListener.enabled) TraceSupport.x(4, traceClass, "writeConfig", traceListener);

		return wrote_config_file;
	}
	
	/************************************************************************/
	/* Name:		readValidLine                                           */
	/*                                                                      */
	/* Function:	This reads the next line from the configuration file.   */
	/*				Blank lines and comments are ignored, and leading		*/
	/*				and trailing spaces are removed.						*/
	/*                                                                      */
	/*                                                                      */
	/* Returns:		String                                                  */
	/************************************************************************/
	private static String readValidLine(BufferedReader br) throws IOException 
    {
    	 if (traceListener.enabled) TraceSupport.e(4, traceClass, "readValidLine() entry", traceListener);
        
        String line = null;
        boolean gotLine = false;
        while (!gotLine) {
            // Lines are trimmed and empty ones or ones starting with "#" are skipped, so "  #
            // note" is skipped while "Enabled=yes # note" is returned whole with "# note" inside
            // its value.
            line = br.readLine();
            if (line != null) {
            	line = line.trim();
                // A null line at end of file also ends the loop and is returned, which every
                // caller uses as its end-of-input test.
                if (!(line.length() <= 0 || line.substring(0,1).equals("#")))
                    gotLine = true;
            }
            else gotLine = true; // EOF
        }
        if (traceListener.enabled) TraceSupport.x(4, traceClass, "readValidLine", traceListener);
        return line;
    }
	
	

	/***************************************************************************/
	/* Name:		processRequest                                             */
	/*                                                                         */
	/* Function:	Carries out the intented operation                         */
	/* Input:		None                                                       */
	/*                                                                         */
	/* Exit:		Integer indicating operation success                       */
	/***************************************************************************/
	private static int processRequest()
	{
        if (traceListener.enabled) TraceSupport.e(2, traceClass, "processRequest() entry", traceListener);
		
   		// All three values come from the parser, so an omitted -configuration or -database yields
   		// "default" or "config.cfd".
   		String command = options.getString( COMMAND );
		String configuration = options.getString( CONFIGURATION );
		String databaseFile = options.getString( FILE );
   		
		if (traceListener.enabled) TraceSupport.t(3, traceClass, "Action is '"+command+"'", traceListener);
	
		int rc = RC_OK;
		
		// -help takes precedence over -action, so "-action export -help" only prints help and
		// returns RC_OK.
		if (options.getFlag(HELP)) {
			displayHelp();
			rc = RC_OK;
		}
		
		else if (command.equalsIgnoreCase(EXPORT)) {
    		// Actions are matched case-insensitively, so "-action EXPORT" works the same as
    		// "-action export".
    		rc = export(databaseFile, configuration); // sets rc to RC_ERROR on error
		}
	
		else if (command.equalsIgnoreCase(ADD)) {
    		rc = add(databaseFile, configuration); // sets rc to RC_ERROR on error
		}
		
		else if (command.equalsIgnoreCase(LIST)) {
    		rc = list(databaseFile); // sets rc to RC_ERROR on error
		}
		else {   // invalid field after -action
			// An empty or unknown action, for example "-action delete", logs message 1007 naming
			// the value and the -action option.
			rc = RC_ERROR;
			try{
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1007", command, "-"+COMMAND));  
			}catch (LogException le) {}
			if (traceListener.enabled) TraceSupport.t(3, traceClass, "Invalid action", traceListener);
		}

		 if (traceListener.enabled) TraceSupport.x(2, traceClass, "processRequest", traceListener);
        
		 return( rc );
	}
	
	/**
	 * Writes a configuration as text sections, each a "Heading=name" line, indented "Key=value"
	 * lines and a closing ";" line. Sections go out in the order RecoService, TTSService, AppName,
	 * GroupName, TelephonyService, NodeName, HostName, matching what readCFFFile needs to resolve
	 * names. Returns RC_ERROR only when the file exists and overwriting is not allowed; write
	 * failures and log failures are thrown to the caller.
	 */
	public static int writeCFFFile(Configuration config, String configuration, String databaseFile, String filename)
	throws IOException, LogException {
	int rc = RC_OK; 

	/***********************************************************
	 * Open the file for writing only if it doesn't already 
	 * exist, or the -replace option has been specified.
	 ***********************************************************/
	File filePath = new File(filename);
	// When options is null, as for a caller that never ran createParser, an existing file is
	// overwritten without asking for -replace.
	if (!filePath.exists() || options == null || options.getFlag(REPLACE)) {
		// The stream is closed in the finally block below even when a write or the final log call
		// throws.
		FileOutputStream output = new FileOutputStream(filePath);
		try {
		
		/********************************************************
		 * Write RecoServices
		 *******************************************************/
		RecoService [] recoServices = config.getRecoServices();
		for (int i = 0; i < recoServices.length; i++) {
			// getBytes uses the platform's default character set, so names outside that set may
			// not survive an export and re-import.
			output.write(new StringBuffer(RECOSERVICE + '=').append(recoServices[i].getName()).append('\n').toString().getBytes()); 
			
			String enabledStmt;
	        if(recoServices[i].isEnabled()) enabledStmt = "yes";
	        else enabledStmt = "no";
			output.write(new StringBuffer("  " + ENABLED + '=').append(enabledStmt).append('\n').toString().getBytes());
					
			output.write(new StringBuffer("  " + RECOTYPE + '=').append(recoServices[i].getRecoType()).append('\n').toString().getBytes());
			output.write(new StringBuffer("  " + PLUGINCLASS + '=').append(recoServices[i].getClassName()).append('\n').toString().getBytes());
	        // The two init strings are written only when set; an import leaves them unset when
	        // their lines are absent, so absence survives a round trip.
	        String initTechString = recoServices[i].getInitTechnologyString();
	        if(initTechString != null)
	        	output.write(new StringBuffer("  " + INITTECHSTRING + '=').append(initTechString).append('\n').toString().getBytes());
	        String initSessionString = recoServices[i].getInitSessionString();
	        if(initSessionString != null)
	        	output.write(new StringBuffer("  " + INITSESSIONSTRING + '=').append(initSessionString).append('\n').toString().getBytes());
			output.write(";\n".getBytes());
	    }
		
		/********************************************************
		 * Write TTSServices
		 *******************************************************/
		TTSService [] ttsServices = config.getTTSServices();
		for (int i = 0; i < ttsServices.length; i++) {
			output.write(new StringBuffer(TTSSERVICE + '=').append(ttsServices[i].getName()).append('\n').toString().getBytes()); 
			
			String enabledStmt;
	        if(ttsServices[i].isEnabled()) enabledStmt = "yes";
	        else enabledStmt = "no";
			output.write(new StringBuffer("  " + ENABLED + '=').append(enabledStmt).append('\n').toString().getBytes());
					
			output.write(new StringBuffer("  " + TTSTYPE + '=').append(ttsServices[i].getTTSType()).append('\n').toString().getBytes());
			output.write(new StringBuffer("  " + PLUGINCLASS + '=').append(ttsServices[i].getClassName()).append('\n').toString().getBytes());
	        String initTechString = ttsServices[i].getInitTechnologyString();
	        if(initTechString != null)
	        	output.write(new StringBuffer("  " + INITTECHSTRING + '=').append(initTechString).append('\n').toString().getBytes());
	        String initSessionString = ttsServices[i].getInitSessionString();
	        if(initSessionString != null)
	        	output.write(new StringBuffer("  " + INITSESSIONSTRING + '=').append(initSessionString).append('\n').toString().getBytes());
			output.write(";\n".getBytes());
	    }
		
		/********************************************************
		 * Write Applications
		 ********************************************************
		 */
		ApplicationInformation [] apps = config.getApplications();
		for (int i = 0; i < apps.length; i++) {
			output.write(new StringBuffer(APPNAME + '=').append(apps[i].getName()).append('\n').toString().getBytes()); 
			
			String enabledStmt;
	        if(apps[i].isEnabled()) enabledStmt = "yes";
	        else enabledStmt = "no";
			output.write(new StringBuffer("  " + ENABLED + '=').append(enabledStmt).append('\n').toString().getBytes());		
			output.write(new StringBuffer("  " + APPCLASS + '=').append(apps[i].getClassName()).append('\n').toString().getBytes());
			
			RecoDefinitions recoDefs = apps[i].getRecoDefinitions();
			if (recoDefs != null) {
				RecoDefinition [] maps = recoDefs.getRecoDefinitions();
				for(int j=0; j < maps.length; j++) {
					String locale = maps[j].getLocale();
					// An empty locale, meaning any locale, is written as "*"; addApp and addNode
					// turn "*" back into "" on import.
					if (locale.equals("")) locale = "*";
					output.write(new StringBuffer("  " + RECODEFINITION + '=').append(locale).append(",").append(maps[j].getRecoType()).append('\n').toString().getBytes()); 
				}
			}
			TTSDefinitions ttsDefs = apps[i].getTTSDefinitions();
			if (ttsDefs != null) {
				TTSDefinition [] maps = ttsDefs.getTTSDefinitions();
				for(int j=0; j < maps.length; j++) {
					String locale = maps[j].getLocale();
					if (locale.equals("")) locale = "*";
					output.write(new StringBuffer("  " + TTSDEFINITION + '=').append(locale).append(",").append(maps[j].getTTSType()).append('\n').toString().getBytes()); 
				}
			}
			Locale  locale = apps[i].getLocale();
			// Written with Locale.toString, so a locale made of language, country and variant
			// appears joined by underscores.
			if (locale != null) output.write(new StringBuffer("  " + LOCALE + '=').append(locale.toString()).append('\n').toString().getBytes()); 
			
			Hashtable params = apps[i].getParameters();
			if (params != null) {
				// Hashtable key order is unspecified, so Parameter lines may come out in a
				// different order from the file they were imported from.
				Enumeration enum0 = params.keys();
				while (enum0.hasMoreElements()) {
					String key = (String) enum0.nextElement();
					output.write(new StringBuffer("  " + PARAMETER + '=').append(key).append(",").append((String)params.get(key)).append('\n').toString().getBytes()); 
				}
			}			
			output.write(";\n".getBytes());
		}

		/********************************************************
		 * Write Application Groups
		 ********************************************************
		 */
		ApplicationGroup [] groups = config.getApplicationGroups();
		for (int i = 0; i < groups.length; i++) {
			output.write(new StringBuffer(GROUPNAME + '=').append(groups[i].getName()).append('\n').toString().getBytes()); 
			
			String enabledStmt;
	        if(groups[i].isEnabled()) enabledStmt = "yes";
	        else enabledStmt = "no";
			output.write(new StringBuffer("  " + ENABLED + '=').append(enabledStmt).append('\n').toString().getBytes());
			
			// Only the member application names are written; the applications themselves were
			// already written above, which addGroup requires on re-import.
			apps = groups[i].getApplications();
			for (int j = 0; j < apps.length; j++) {
				output.write(new StringBuffer("  " + APPLICATION + '=').append(apps[j].getName()).append('\n').toString().getBytes()); 
			}
			output.write(";\n".getBytes());
		}

		
		/********************************************************
		 * Write CallPathServices
		 *******************************************************/
		CallPathService [] callPathServices = config.getCallPathServices();
		for (int i = 0; i < callPathServices.length; i++) {
			output.write(new StringBuffer(CALLPATHSERVICE + '=').append(callPathServices[i].getName()).append('\n').toString().getBytes()); 
			
			String enabledStmt;
	        if(callPathServices[i].isEnabled()) enabledStmt = "yes";
	        else enabledStmt = "no";
			output.write(new StringBuffer("  " + ENABLED + '=').append(enabledStmt).append('\n').toString().getBytes());		
			
			// ServerName, UserName and Password are written only when non-null; an import requires
			// ServerName and treats the other two as optional.
			String serverName = callPathServices[i].getServerName();
			if (serverName!=null){
				output.write(new StringBuffer("  " + SERVERNAME + '=').append(serverName).append('\n').toString().getBytes());
			}
			String userName = callPathServices[i].getUserName();
			if (userName!=null){
				output.write(new StringBuffer("  " + USERNAME + '=').append(userName).append('\n').toString().getBytes());
			}
			String password = callPathServices[i].getPassword();
			if (password!=null){
				output.write(new StringBuffer("  " + PASSWORD + '=').append(password).append('\n').toString().getBytes());
			}
			
			output.write(";\n".getBytes());
		}
		
		/********************************************************
		 * Write Nodes
		 *******************************************************/
		Node [] nodes = config.getNodes();
		for (int i = 0; i < nodes.length; i++) {
			output.write(new StringBuffer(NODENAME + '=').append(nodes[i].getName()).append('\n').toString().getBytes());
			
			// The VR flag selects which keys are written below, mirroring what addNode requires or
			// rejects for each kind of node.
			boolean vrNode = nodes[i].isAnSCRNode();
			
			String enabledStmt;
	        if(nodes[i].isEnabled()) enabledStmt = "yes";
	        else enabledStmt = "no";
			output.write(new StringBuffer("  " + ENABLED + '=').append(enabledStmt).append('\n').toString().getBytes());
			
			// Non-VR nodes get NodeDefHost and NodeDefVRNode, which addNode requires for them; a
			// VR node gets NodeDefLocale instead when one is set.
			if (!vrNode) {
				output.write(new StringBuffer("  " + NODEDEFHOST + '=').append(nodes[i].getDefaultHost()).append('\n').toString().getBytes());
			}
			if (!vrNode) output.write(new StringBuffer("  " + NODEDEFTS + '=').append(nodes[i].getDefaultSCR()).append('\n').toString().getBytes());
			if (nodes[i].getDefaultLocale() != null  && vrNode)
				output.write(new StringBuffer("  " + NODEDEFLOCALE + '=').append(nodes[i].getDefaultLocale().toString()).append('\n').toString().getBytes());
			// A class path is written for either kind of node when set.
			if (nodes[i].getClassPath() != null)
				output.write(new StringBuffer("  " + NODECLASSPATH + '=').append(nodes[i].getClassPath()).append('\n').toString().getBytes());
			
			if (vrNode) { //write the relevant VR Node configuration information
				// VR nodes carry VRNode=yes followed by all the keys addNode accepts only for VR
				// nodes.
				output.write(new StringBuffer("  " + TSNODE + '=').append("yes").append('\n').toString().getBytes()); 
				
				if (nodes[i].getDefaultApplicationName() != null) {
					output.write(new StringBuffer("  " + NODEDEFAPPNAME + '=').append(nodes[i].getDefaultApplicationName()).append('\n').toString().getBytes());
				}
			
				// Services are written by name only; the full RecoService and TTSService sections
				// appear earlier in the file, so the names resolve on re-import.
				RecoService[] recoServiceArray = nodes[i].getRecoServices();
				for (int j = 0; j < recoServiceArray.length; j++) {
						output.write(new StringBuffer("  " + RECOSERVICE + '=').append(recoServiceArray[j].getName()).append('\n').toString().getBytes());
				}	
				RecoDefinitions recoDefs2 = nodes[i].getRecoDefinitions();
				if (recoDefs2 != null) {
					RecoDefinition [] maps2 = recoDefs2.getRecoDefinitions();
					for(int j=0; j < maps2.length; j++) {
						String locale2 = maps2[j].getLocale();
						if (locale2.equals("")) locale2 = "*";
						output.write(new StringBuffer("  " + RECODEFINITION + '=').append(locale2).append(",").append(maps2[j].getRecoType()).append('\n').toString().getBytes()); 
					}
				}
				
				TTSService[] TTSArray = nodes[i].getTTSServices();
				for (int j = 0; j < TTSArray.length; j++) {
						output.write(new StringBuffer("  " + TTSSERVICE + '=').append(TTSArray[j].getName()).append('\n').toString().getBytes());
				}			
				TTSDefinitions ttsDefs2 = nodes[i].getTTSDefinitions();
				if (ttsDefs2 != null) {
					TTSDefinition [] maps2 = ttsDefs2.getTTSDefinitions();
					for(int j=0; j < maps2.length; j++) {
						String locale2 = maps2[j].getLocale();
						if (locale2.equals("")) locale2 = "*";
						output.write(new StringBuffer("  " + TTSDEFINITION + '=').append(locale2).append(",").append(maps2[j].getTTSType()).append('\n').toString().getBytes()); 
					}
				}
				
				ConfigurationObject callPathService = nodes[i].getCallPathService();
				if (callPathService != null)
					output.write(new StringBuffer("  " + NODECALLPATHSERVICE + '=').append(callPathService.getName()).append('\n').toString().getBytes());
			
				// Each entry becomes "NumToApp=number,application", using the stored value's
				// toString for the application.
				Hashtable nodeNumbers = nodes[i].getNumberAppMap();
				if (!nodeNumbers.isEmpty()) {
					Enumeration nodeNumbersKeys = nodeNumbers.keys();
					while (nodeNumbersKeys.hasMoreElements()) {
						String number = (String) nodeNumbersKeys.nextElement();
						Object application = nodeNumbers.get(number);
						output.write(new StringBuffer("  " + NUMTOAPP + '=').append(number).append(",").append(application).append('\n').toString().getBytes());
					}
				}
			
				String linesAsString = null;
				Integer [] lines = nodes[i].getInboundLines();
				for (int j = 0; j < lines.length; j++) 
					if (j == 0) linesAsString = lines[j].toString();
					else linesAsString = new StringBuffer(linesAsString).append( "," + lines[j].toString()).toString();
				if (linesAsString != null)
					output.write(new StringBuffer("  " + INLINES + '=').append(linesAsString).append('\n').toString().getBytes());
			
				linesAsString = null;
				lines = nodes[i].getOutboundLines();
			
				for (int j = 0; j < lines.length; j++) 
					if (j == 0) linesAsString = lines[j].toString();
					else linesAsString = new StringBuffer(linesAsString).append( "," + lines[j].toString()).toString();
				if (linesAsString != null)
					output.write(new StringBuffer("  " + OUTLINES + '=').append(linesAsString).append('\n').toString().getBytes());
			
				linesAsString = null;
				lines = nodes[i].getInOutLines();
			
				for (int j = 0; j < lines.length; j++) 
					if (j == 0) linesAsString = lines[j].toString();
					else linesAsString = new StringBuffer(linesAsString).append( "," + lines[j].toString()).toString();
				if (linesAsString != null)
					output.write(new StringBuffer("  " + INOUTLINES + '=').append(linesAsString).append('\n').toString().getBytes());
			
				String consultCommand = nodes[i].getConsultCommand();
				if (consultCommand != null)
					output.write(new StringBuffer("  " + CONSULTCOMMAND + '=').append(consultCommand).append('\n').toString().getBytes());
			
				String conferenceCommand = nodes[i].getConferenceCommand();
				if (conferenceCommand != null)
					output.write(new StringBuffer("  " + CONFERENCECOMMAND + '=').append(conferenceCommand).append('\n').toString().getBytes());
			
				String holdCommand = nodes[i].getHoldCommand();
				if (holdCommand != null)
					output.write(new StringBuffer("  " + HOLDCOMMAND + '=').append(holdCommand).append('\n').toString().getBytes());
			
				String retrieveCommand = nodes[i].getRetrieveCommand();
				if (retrieveCommand != null)
					output.write(new StringBuffer("  " + RETRIEVECOMMAND + '=').append(retrieveCommand).append('\n').toString().getBytes());
			
				
			}
			else { // write the 'this node isn't for VR' info out
				// Non-VR nodes get an explicit VRNode=no line.
				output.write(new StringBuffer("  " + TSNODE + '=').append("no").append('\n').toString().getBytes());
			}
			
			
			// JavaCommand and Group lines are written for both kinds of node.
			String javaCommand = nodes[i].getJavaCommand();
			if (javaCommand != null) output.write(new StringBuffer("  " + JAVACOMMAND + '=').append(javaCommand).append('\n').toString().getBytes());
			
			ApplicationGroup [] nodeGroups = nodes[i].getApplicationGroups();
			for (int j = 0; j < nodeGroups.length; j++) {
				output.write(new StringBuffer("  " + GROUP + '=').append(nodeGroups[j].getName()).append('\n').toString().getBytes());
			}
			
			output.write(";\n".getBytes());
			
		}
		
		/********************************************************
		 * Write Hosts
		 *******************************************************/
		Host [] hosts = config.getHosts();
		for (int i = 0; i < hosts.length; i++) {
			// Each host's Node lines name nodes written in the section above, and both port
			// numbers are always written even when the RMI port came from the import default.
			output.write(new StringBuffer(HOSTNAME + '=').append(hosts[i].getName()).append('\n').toString().getBytes()); 
			
			String enabledStmt;
	        if(hosts[i].isEnabled()) enabledStmt = "yes";
	        else enabledStmt = "no";
			output.write(new StringBuffer("  " + ENABLED + '=').append(enabledStmt).append('\n').toString().getBytes());
			
			output.write(new StringBuffer("  " + IPNAME + '=').append(hosts[i].getHostName()).append('\n').toString().getBytes());
			
			nodes = hosts[i].getNodes();
			for (int j = 0; j < nodes.length; j++) {
				output.write(new StringBuffer("  " + NODE + '=').append(nodes[j].getName()).append('\n').toString().getBytes());
			}
			
			output.write(new StringBuffer("  " + RMIPORTNUMBER + '=').append(hosts[i].getRMIPort()).append('\n').toString().getBytes());
			output.write(new StringBuffer("  " + AIXPORTNUMBER + '=').append(hosts[i].getDTAPortNumber()).append('\n').toString().getBytes());
			
	
			output.write(";\n".getBytes());
		}
		
		// Success message 1028 is logged only after every section was written; the finally block
		// then closes the file.
		Logger.log( new LogMessage(LogMessage.TYPE_INFO, "1028", configuration, databaseFile, filename));
		} finally {
			output.close();
		}
	}
	else {
		// An existing output file without -replace is left untouched and reported with message
		// 1008.
		rc = RC_ERROR;
		Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1008", filename, "-replace"));
	}
	return rc;
	}
	
	
	/***************************************************************************/
	/* Name:		export                                             		   */
	/*                                                                         */
	/* Function:	Carries out the intented operation                         */
	/* Input:		None                                                       */
	/*                                                                         */
	/* Exit:		Integer indicating operation success                       */
	/***************************************************************************/
	private static int export(String databaseFile, String configuration)
	{
        if (traceListener.enabled) TraceSupport.e(2, traceClass, "export() entry", traceListener);

		int rc = RC_OK;

		Configuration theConfig = null;
		// A null result means the database could not be read at all, which stops the export before
		// any lookup.
		ConfigurationFile configFile = readConfigFile(databaseFile);
		if (configFile != null)
			theConfig = readConfig(configFile, configuration);
		else rc = RC_ERROR; // cannot proceed if we didn't manage to read it in
		       
		if (theConfig != null)
		{                           // New up a file to hold the configuration
			// The output goes to the current directory, so "-configuration site" writes
			// "site.exp".
			String filename = configuration + ".exp"; 
                   
			try 
			{
				// writeCFFFile's own result is kept, so an existing file without -replace becomes
				// RC_ERROR here too.
				rc = writeCFFFile(theConfig, configuration, databaseFile, filename);
			}
			catch (IOException e) {
				// Write failures are logged as message 1009 naming the output file.
				rc = RC_ERROR;
				try {
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1009", filename));
				} catch (LogException le) { 
				}
			} catch (LogException le) { 
			}
				
		}
		else rc = RC_ERROR;
		if (traceListener.enabled) TraceSupport.x(2, traceClass, "export", traceListener);


		return rc; 
            
	}

	/**
	 * Parses a text configuration file into config and returns RC_OK or RC_ERROR. It uses traced
	 * helpers, so callers other than main must have run startTrace first. Because every section
	 * reader reads the static cffReader, only one file can be read at a time.
	 */
	public static int readCFFFile(Configuration config, String cffFile) throws FileNotFoundException, IOException, LogException {

		int rc = RC_OK;
		cffReader = new BufferedReader(new FileReader(cffFile), 1);

		try {
		// Each loop pass expects a heading line; the section reader it calls consumes lines
		// through the closing ";", so the next readValidLine returns the following heading.
		String line = readValidLine(cffReader);

		while (line != null && (rc == RC_OK)) {
			// "AppName=billing" splits into "AppName" and "billing"; a heading whose name contains
			// "=" yields three tokens and is rejected below with message 1010.
			StringTokenizer st = new StringTokenizer(line, "=");

			if (st.countTokens() == 2) {  // A heading has been stored in the file.  
				String heading = st.nextToken().trim();
				String  value = st.nextToken().trim();  

				// Headings are matched case-insensitively and each handler returns its own RC; any
				// error stops the loop at the next test.
				if (heading.equalsIgnoreCase(RECOSERVICE))
					rc = addRecoService(value, config);
				else if (heading.equalsIgnoreCase(TTSSERVICE))
					rc = addTTSService(value, config);
				else if (heading.equalsIgnoreCase(APPNAME))
					rc = addApp(value, config);
				else if (heading.equalsIgnoreCase(GROUPNAME))
					rc = addGroup(value, config);
				else if (heading.equalsIgnoreCase(CALLPATHSERVICE) || heading.equalsIgnoreCase(CALLPATHSERVICE_ALT))
						rc = addCallPathService(value, config);
				else if (heading.equalsIgnoreCase(NODENAME))
					rc = addNode(value, config);
				else if (heading.equalsIgnoreCase(HOSTNAME))
					rc = addHost(value, config);
				else {
					// An unknown heading, such as "Route=x", is logged as message 1011 with the
					// heading and the whole line.
					rc = RC_ERROR;
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1011", heading, line));
				}
				line = readValidLine(cffReader);
			}
			else {
				// A line without exactly one "=" is error 1010; no further line is read because
				// the loop ends on rc.
				rc = RC_ERROR;
				Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1010", line));
			}
		}
		} finally {
			cffReader.close();
		}
		// The cross-check between nodes and hosts runs only when every section was read without
		// error.
		if (rc == RC_OK) rc = checkConfiguration(config);
		return rc;
	}

	
	
	
	/***************************************************************************/
	/* Name:		add                                             		   */
	/*                                                                         */
	/* Function:	Reads in a configuration from defined file name and adds   */
	/*				this configuration to the database file                    */
	/* Input:		None                                                       */
	/*                                                                         */
	/* Exit:		Integer indicating operation success                       */
	/***************************************************************************/
	private static int add(String databaseFile, String configuration)
	{
		if (traceListener.enabled) TraceSupport.e(2, traceClass, "add() entry", traceListener);

		int rc = RC_OK;
		// The option value names the input file without its ".cff" suffix, so "-configuration
		// site" reads "site.cff".
		String cffFile = configuration + ".cff";  // retain configuration as a pointer to the filename

		// Only the last path segment becomes the configuration name; with "/" as separator,
		// "dir/site" reads "dir/site.cff" and stores a configuration named "site".
		StringTokenizer st = new StringTokenizer(configuration, File.separator);
		while (st.hasMoreTokens())  configuration = st.nextToken();
		   
		Configuration config = new Configuration(configuration);
		try	{
			rc = readCFFFile(config, cffFile);
			if (rc == RC_OK) {
				// The configuration is stored only when the whole file parsed and checked without
				// errors; a database refusal or write failure becomes RC_ERROR.
				if (writeConfig(databaseFile, config)) 
					try {
						Logger.log( new LogMessage(LogMessage.TYPE_INFO, "1029", configuration, cffFile, databaseFile));
					} catch (LogException le) { 
					}
				else rc = RC_ERROR;
			}
		}			
		catch (FileNotFoundException e) {
			// Thrown by readCFFFile when the input file cannot be opened, and logged as message
			// 1012 with the action name and the file.
			rc = RC_ERROR;
			try {
				Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1012", ADD, cffFile));
			} catch (LogException le) { 
			}
		}
		catch (IOException e) {
			// Any other read failure is logged as message 1013 and its stack trace printed.
			rc = RC_ERROR;
			try {
				Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1013", cffFile));
			} catch (LogException le) { 
			}
			e.printStackTrace();
		} catch (LogException le) { 
		}

		if (traceListener.enabled) TraceSupport.x(2, traceClass, "add", traceListener);

		return rc; 

	}


	/**
	 * Reads one RecoService section. Each key may appear once, a repeat being error 1016;
	 * PlugInClass and RecoType are required, Enabled defaults to yes, and the init strings are
	 * optional. The service is added to config only if the section closed with ";" and no error
	 * occurred.
	 */
	private static int addRecoService(String recoServiceName, Configuration config) {
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "addRecoResource() entry", traceListener);
		
        int rc = RC_OK;
		String recoClass = null;
		String initTechString = null;
		String initSessionString = null;
		String recoType = null;
		boolean done = false;
		boolean enabledCFFEntry	 = false;
		boolean classCFFEntry	 = false;
		boolean recoTypeCFFEntry = false;
		boolean techStringCFFEntry	 = false;
		boolean initSessionCFFEntry	 = false;

		boolean enabled	 = true;
		
		RecoService [] recoServices = config.getRecoServices();
		
		// A name already defined is error 1014; with rc set, the loop below never runs and
		// readCFFFile stops at its next check.
		for (int i =0; i < recoServices.length; i++) {
			if (recoServices[i].getName().equals(recoServiceName)) {
				rc = RC_ERROR;
				try {
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1014", RECOSERVICE + '=', recoServiceName));
				} catch (LogException le) {}
			}
		}
		
		try {
			// The "RecoService=name" label identifies the section in every message logged below.
			String section = RECOSERVICE + '=' + recoServiceName;

			String line = null;

			line = readValidLine(cffReader);
			while (!(line == null) && !done && (rc == RC_OK)) {
       			// readValidLine never returns an empty string, so the first character always
       			// exists; a line starting with ";" ends the section.
       			if(line.substring(0,1).equals(";")) {
       				done = true;
       			}
       			else {
					StringTokenizer stForClass = new StringTokenizer(line, "=");

					String thisEntry;
				
					// A line with no text besides "=" characters gives no tokens, and the key is
					// then taken as empty.
					if (stForClass.countTokens() >= 1) 
						thisEntry = stForClass.nextToken();
					else thisEntry = "";

					thisEntry = thisEntry.trim();
				
					if (thisEntry.equalsIgnoreCase(INITTECHSTRING)) {
						if (techStringCFFEntry) {
							rc = RC_ERROR;
							Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
						}
						else {
							techStringCFFEntry = true;
							// Takes the raw text after the first "=", so "InitTechnologyString=
							// a=b" stores " a=b" with its leading space.
							initTechString = line.substring(line.indexOf('=',0) + 1);
						}
						line = readValidLine(cffReader);
						continue;
					}
				
				else if (thisEntry.equalsIgnoreCase(INITSESSIONSTRING)) {
					if (initSessionCFFEntry) {
						rc = RC_ERROR;
						Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
					}
					else {
						initSessionCFFEntry = true;
						initSessionString = line.substring(line.indexOf('=',0) + 1);
					}	
					line = readValidLine(cffReader);
					continue;
				}
			
				else {
					// Exactly one token after the key means the line was "Key=value" with no
					// further "="; a value containing "=" falls to error 1015.
					if (stForClass.countTokens() == 1)  {
						String afterEquals = stForClass.nextToken().trim();
			   
						if (thisEntry.equalsIgnoreCase(ENABLED)) {
							if (enabledCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								enabledCFFEntry = true;
								// Any value other than yes or no, in any case, is error 1017;
								// enabled is true unless "no" was read.
								if (afterEquals.equalsIgnoreCase(NO))
									enabled = false;
								else if (!afterEquals.equalsIgnoreCase(YES)) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}
						}
				
						else if (thisEntry.equalsIgnoreCase(PLUGINCLASS)) {
							if (classCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								classCFFEntry = true;
								recoClass = afterEquals;
							}
						}
					
						
						else if (thisEntry.equalsIgnoreCase(RECOTYPE)) {
							if (recoTypeCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								recoTypeCFFEntry = true;
								recoType = afterEquals;
							}
						}
						
	
						else {
							rc = RC_ERROR;
							Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1018", section, thisEntry, line));
						}
						line = readValidLine(cffReader);
						continue;
					}
					else {
						// No new line is read here because the nonzero rc ends the loop at once.
						rc = RC_ERROR;
						Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1015", section, line));
						continue;
					}
				}
       		}
			}
       	
       		if (rc == RC_OK) {
				// done is still false when end of file came before the closing ";", logged as
				// message 1019.
				if (!done) {
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1019", section));
       			}
       		
       			if (!classCFFEntry) {
       				rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", PLUGINCLASS, section));
				}
       			
       			if (!recoTypeCFFEntry) {
       				rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", RECOTYPE, section));
				}
       		}
		
       		// The service is built and added only after every check has passed, so a failed
       		// section leaves config unchanged.
       		if (rc == RC_OK) {
       			RecoService recoService = new RecoService(recoServiceName);
       			recoService.setClassName(recoClass);
       			recoService.setRecoType(recoType);
       			if (techStringCFFEntry)
       				recoService.setInitTechnologyString(initTechString);
       			if (initSessionCFFEntry)
       				recoService.setInitSessionString(initSessionString);
       			if (enabled)
       				recoService.setEnabled();
       			else
       				recoService.setDisabled();
       			config.addRecoService(recoService);
       		}
		}
		catch (IOException e) {
			try {
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1013", " "));
			} catch (LogException le) { }
		}
		catch (LogException le) { }
		
		
		 if (traceListener.enabled) TraceSupport.x(4, traceClass, "addRecoResource", traceListener);
			
		
		return rc;
	}
	
	/**
	 * Reads one TTSService section under the same rules as addRecoService, with TTSType in place
	 * of RecoType as the second required key.
	 */
	private static int addTTSService(String ttsServiceName, Configuration config) {
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "addTTSResource() entry", traceListener);
		
        int rc = RC_OK;
		String ttsClass = null;
		String initTechString = null;
		String initSessionString = null;
		String ttsType = null;
		boolean done = false;
		boolean enabledCFFEntry	 = false;
		boolean classCFFEntry	 = false;
		boolean ttsTypeCFFEntry = false;
		boolean techStringCFFEntry	 = false;
		boolean initSessionCFFEntry	 = false;

		boolean enabled	 = true;
		
		TTSService [] ttsServices = config.getTTSServices();
		
		for (int i =0; i < ttsServices.length; i++) {
			// Duplicate TTS service names within one file are error 1014, checked before any line
			// of the section is read.
			if (ttsServices[i].getName().equals(ttsServiceName)) {
				rc = RC_ERROR;
				try {
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1014", TTSSERVICE + '=', ttsServiceName));
				} catch (LogException le) {}
			}
		}
		
		try {
			String section = TTSSERVICE + '=' + ttsServiceName;

			String line = null;

			line = readValidLine(cffReader);
			while (!(line == null) && !done && (rc == RC_OK)) {
       			if(line.substring(0,1).equals(";")) {
       				done = true;
       			}
       			else {
					StringTokenizer stForClass = new StringTokenizer(line, "=");

					String thisEntry;
				
					if (stForClass.countTokens() >= 1) 
						thisEntry = stForClass.nextToken();
					else thisEntry = "";

					thisEntry = thisEntry.trim();
				
					if (thisEntry.equalsIgnoreCase(INITTECHSTRING)) {
						if (techStringCFFEntry) {
							rc = RC_ERROR;
							Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
						}
						else {
							techStringCFFEntry = true;
							initTechString = line.substring(line.indexOf('=',0) + 1);
						}
						line = readValidLine(cffReader);
						continue;
					}
				
				else if (thisEntry.equalsIgnoreCase(INITSESSIONSTRING)) {
					if (initSessionCFFEntry) {
						rc = RC_ERROR;
						Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
					}
					else {
						initSessionCFFEntry = true;
						initSessionString = line.substring(line.indexOf('=',0) + 1);
					}	
					line = readValidLine(cffReader);
					continue;
				}
			
				else {
					if (stForClass.countTokens() == 1)  {
						String afterEquals = stForClass.nextToken().trim();
			   
						if (thisEntry.equalsIgnoreCase(ENABLED)) {
							if (enabledCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								enabledCFFEntry = true;
								if (afterEquals.equalsIgnoreCase(NO))
									enabled = false;
								else if (!afterEquals.equalsIgnoreCase(YES)) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}
						}
				
						else if (thisEntry.equalsIgnoreCase(PLUGINCLASS)) {
							if (classCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								classCFFEntry = true;
								ttsClass = afterEquals;
							}
						}
					
						
						else if (thisEntry.equalsIgnoreCase(TTSTYPE)) {
							if (ttsTypeCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								ttsTypeCFFEntry = true;
								ttsType = afterEquals;
							}
						}
						
	
						else {
							rc = RC_ERROR;
							Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1018", section, thisEntry, line));
						}
						line = readValidLine(cffReader);
						continue;
					}
					else {
						rc = RC_ERROR;
						Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1015", section, line));
						continue;
					}
				}
       		}
			}
       	
       		if (rc == RC_OK) {
				if (!done) {
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1019", section));
       			}
       		
       			if (!classCFFEntry) {
       				rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", PLUGINCLASS, section));
				}
       			
       			// Both PlugInClass and TTSType are required; a missing one is reported as message
       			// 1020 naming the key.
       			if (!ttsTypeCFFEntry) {
       				rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", TTSTYPE, section));
				}
       		}
		
       		if (rc == RC_OK) {
       			TTSService ttsService = new TTSService(ttsServiceName);
       			ttsService.setClassName(ttsClass); 
             		   	
       			ttsService.setTTSType(ttsType);
       			if (techStringCFFEntry)
       				ttsService.setInitTechnologyString(initTechString);
       			if (initSessionCFFEntry)
       				ttsService.setInitSessionString(initSessionString);
       			if (enabled)
       				ttsService.setEnabled();
       			else
       				ttsService.setDisabled();
       			// Added only on success, which makes its TTSType available to TTSDefinition lines
       			// in later AppName and NodeName sections.
       			config.addTTSService(ttsService);
           
       		}
		}
		catch (IOException e) {
			try {
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1013", " "));
			} catch (LogException le) { }
		}
		catch (LogException le) { }
		
		
		 if (traceListener.enabled) TraceSupport.x(4, traceClass, "addTTSResource", traceListener);
			
		
		return rc;
	}
	

	/**
	 * Reads one AppName section. AppClass is required, Enabled, Locale, Parameter, RecoDefinition
	 * and TTSDefinition are optional, and the definitions must name types of services read earlier
	 * in the file. The application is built and added only when no error occurred.
	 */
	private static int addApp(String appName, Configuration config) {
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "addApp() entry", traceListener);
		
		int rc = RC_OK;
		String appClass = null;
		Locale appLocale = null;
		RecoDefinitions recoDefinitions = new RecoDefinitions();
		TTSDefinitions ttsDefinitions = new TTSDefinitions();
		Hashtable parameters = new Hashtable();
			
		boolean done = false;
		boolean enabledCFFEntry	 = false;
		boolean classCFFEntry	 = false;
		boolean recoDefinitionCFFEntry = false;
		boolean ttsDefinitionCFFEntry = false;
		boolean localeCFFEntry = false;
		boolean parameterCFFEntry = false;
		
		boolean enabled	 = true;
		
		/**********************************************
		 * Ensure no duplicate application names.
		 *********************************************
		 */
		ApplicationInformation [] apps = config.getApplications();
		// Application names must be unique within the file; a repeat is error 1014 and the section
		// is not read.
		for (int i =0; i < apps.length; i++)
		{
			if (apps[i].getName().equals(appName))
			{
				rc = RC_ERROR;
				try
				{
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1014", APPNAME + '=', appName));
				} 
				catch (LogException le) {}	
			}
		}
		
		/*********************************************
		 * Read the config file and add this new app
		 *********************************************
		 */
		try
		{
			String section = APPNAME + '=' + appName;

			String line = null;
			
			line = readValidLine(cffReader);
			
			while (!(line == null) && !done && (rc == RC_OK))
			{
				if(line.substring(0,1).equals(";"))
				{
    				done = true;	
				}
				else
				{
					StringTokenizer stForClass = new StringTokenizer(line, "=");
					
					// At least two "=" tokens are needed, and the value is everything after the
					// first "=", so values here may contain "=".
					if (stForClass.countTokens() >= 2)  //at least two
					{
						String thisEntry;
						thisEntry = stForClass.nextToken().trim();
						// For "Parameter=key,a=b" the value is "key,a=b", which the Parameter
						// branch then splits at the first comma.
						String afterEquals = line.substring(line.indexOf('=')+1);
						afterEquals = afterEquals.trim();

						/*******************************************
						 * Process this line.
						 *******************************************
						 */
						if (thisEntry.equalsIgnoreCase(ENABLED))
						{
							if (enabledCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								enabledCFFEntry = true;
								if (afterEquals.equalsIgnoreCase(NO))
									enabled = false;
								else if (!afterEquals.equalsIgnoreCase(YES))
								{
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}
						}
				 		else if (thisEntry.equalsIgnoreCase(APPCLASS))
						{
							if (classCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								classCFFEntry = true;
								appClass = afterEquals;
							}
						} 
						
						// AppDefHost entry is no longer valid.. just warn
						else if (thisEntry.equalsIgnoreCase(APPDEFHOST))
						{
							// Only a warning (1036) is logged, naming the value and the
							// application; the line is otherwise ignored.
							Logger.log(new LogMessage(LogMessage.TYPE_WARNING, "1036", afterEquals,appName));
						}
						
						// TS entry is no longer valid.. just warn
						else if (thisEntry.equalsIgnoreCase(APPDEFTS) || thisEntry.equalsIgnoreCase(APPDEFTS_ALT))
						{
							// Only a warning (1035) is logged for AppDefVRNode or AppDefTS; the
							// value is not stored.
							Logger.log(new LogMessage(LogMessage.TYPE_WARNING, "1035", afterEquals,appName));
						}
						
						///////////////////
						// Locale
						///////////////////
						else if (thisEntry.equalsIgnoreCase(LOCALE)){
							if (localeCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));	
							}
							else {
								try {
									// makeLocale throws IllegalArgumentException for text it
									// cannot use, which becomes error 1017; a variant longer than
									// 9 characters is kept and only warned about with message
									// 1041.
									appLocale = VoiceResponseLocale.makeLocale(afterEquals,true);
									if(appLocale.getVariant().length() > 9){
										Object[] params = {LOCALE, 
										afterEquals,   
										APPNAME, 
										appName,
										String.valueOf(9)};
										Logger.log( new LogMessage(LogMessage.TYPE_WARNING, "1041", params));
									}
									localeCFFEntry = true;
								}
								catch (IllegalArgumentException e) { 	 
									rc = RC_ERROR;	  
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}
						}
						
						///////////////////
						// Parameter
						///////////////////
						else if (thisEntry.equalsIgnoreCase(PARAMETER)) {
							// A Parameter needs a name and a value separated by a comma;
							// "Parameter=p" alone is error 1022.
							StringTokenizer stParameter = new StringTokenizer(afterEquals, ",");
							if (stParameter.countTokens() < 2) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1022", thisEntry, section, line));	
							}
							else {
								String parameterName = stParameter.nextToken().trim();
								// The value is everything after the first comma, so
								// "Parameter=p,x,y" stores name "p" with value "x,y".
								String parameterValue = (afterEquals.substring(afterEquals.indexOf(",") + 1)).trim();
								// Parameter names must be unique within an application; a repeat
								// is error 1034.
								if (parameters.containsKey(parameterName)) {
									//this parameter name already exists 
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1034", appName, parameterName));
								}
								else parameters.put(parameterName, parameterValue);
							}
						}
						
						///////////////////
						// RecoDefinition
						///////////////////
						else if (thisEntry.equalsIgnoreCase(RECODEFINITION)) {
							// A RecoDefinition must be exactly "locale,type"; a third
							// comma-separated part is error 1022.
							StringTokenizer stRecodefinition = new StringTokenizer(afterEquals, ",");
							if (stRecodefinition.countTokens() != 2) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1022", thisEntry, section, line));	
							}
							else {
								String locale = stRecodefinition.nextToken().trim();
								String recoTypeDefined = stRecodefinition.nextToken().trim();
								// "*" is stored as the empty locale, the same value an export
								// writes back as "*".
								if (locale.equals("*")) locale = "";
								try {
									//check if the locale is valid
									boolean validLocale = VoiceResponseLocale.verifyLocale(locale);
									if(traceListener.enabled) TraceSupport.t(5, traceClass, "verifyLocale returned " + validLocale + " for locale " + locale, traceListener);
									if (validLocale == false){
										Object[] params = {RECODEFINITION, 
										afterEquals,   
										APPNAME, 
										appName,
										String.valueOf(9)};
										Logger.log( new LogMessage(LogMessage.TYPE_WARNING, "1041", params));
		 							}
									// Each locale may map to one type per application; a second
									// mapping for the same locale is error 1030.
									if (recoDefinitions.isMapped(locale)) {
										//already mapped the locale
										rc = RC_ERROR;
										Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1030", thisEntry, section, line));	
									}
									else {
										//validate the recoType
										boolean found = false;
										// The type must belong to a RecoService already added, so
										// RecoService sections have to come before the AppName
										// sections that use them.
										RecoService [] recoServices = config.getRecoServices();
										for(int l = 0; l < recoServices.length && !found; l++) {
											if(recoServices[l].getRecoType().equals(recoTypeDefined)) {
												found = true;
												recoDefinitions.addRecoDefinition(new RecoDefinition(locale, recoTypeDefined));
												recoDefinitionCFFEntry = true;
											}	
										}
										if(!found) {
											rc = RC_ERROR;
											Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {RECOTYPE, recoTypeDefined, section, line}));	
										}
									}
								}
								catch (IllegalArgumentException e) { 	 
									rc = RC_ERROR;	  
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, locale, line));
								}
							}
						}
						
						///////////////////
						// TTSDefinition
						///////////////////
						else if (thisEntry.equalsIgnoreCase(TTSDEFINITION)) {
							StringTokenizer stTTSDefinition = new StringTokenizer(afterEquals, ",");
							if (stTTSDefinition.countTokens() != 2) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1022", thisEntry, section, line));	
							}
							else {
								String locale = stTTSDefinition.nextToken().trim();
								String ttsTypeDefined = stTTSDefinition.nextToken().trim();
								if (locale.equals("*")) locale = "";
								try {
									//check if the locale is valid
									boolean validLocale = VoiceResponseLocale.verifyLocale(locale);
									if (validLocale == false){
										Object[] params = {TTSDEFINITION, 
										afterEquals,   
										APPNAME, 
										appName,
										String.valueOf(9)};
										Logger.log( new LogMessage(LogMessage.TYPE_WARNING, "1041", params));
		 							}
									if (ttsDefinitions.isMapped(locale)) {
										//already mapped the locale
										rc = RC_ERROR;
										Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1030", thisEntry, section, line));	
									}
									else {
										//validate the ttsType
										boolean found = false;
										// The same rule as for RecoDefinition: the TTS type must
										// belong to a TTSService read earlier in the file,
										// otherwise error 1021.
										TTSService [] ttsServices = config.getTTSServices();
										for(int l = 0; l < ttsServices.length && !found; l++) {
											if(ttsServices[l].getTTSType().equals(ttsTypeDefined)) {
												found = true;
												ttsDefinitions.addTTSDefinition(new TTSDefinition(locale, ttsTypeDefined));
												ttsDefinitionCFFEntry = true;
											}	
										}
										if(!found) {
											rc = RC_ERROR;
											Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {TTSTYPE, ttsTypeDefined, section, line}));	
										}
									}
								}
								catch (IllegalArgumentException e) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, locale, line));
								}
							}
						}

						/////////////////
						// Problem
						/////////////////
						else
						{
							// Any other key, for example "Port=1", is error 1018 naming the key.
							rc = RC_ERROR;
							Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1018", section, thisEntry, line));
						}
						line = readValidLine(cffReader);
						continue;
					}
					else
					{
						// A line such as "AppClass=" gives a single token and is error 1015.
						rc = RC_ERROR;
						Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1015", section, line));
						continue;
					}
				} 
			}
			/**************************************
			 * Check that we have all required.
			 ***************************************
			 */
			if (rc == RC_OK)
			{
				if (!done)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1019", section));
				}
       		
				// AppClass is the only key every application needs; message 1020 names it.
				if (!classCFFEntry)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", APPCLASS + "=", section));
				}	
				
				// VoiceXML applications need a URI parameter
				if ("com.ibm.speech.vxml.DTVoicelet".equals(appClass) && parameters.containsKey("URI") == false) {
					// The key test is case-sensitive, so a parameter named "uri" does not satisfy
					// it.
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", PARAMETER + "=URI, <uri>", section));
				}
			}
			/**************************************
			 * If all is well then store the app.
			 ***************************************
			 */
			if (rc == RC_OK)
			{
				// Definitions, locale and parameters are attached only when present, leaving them
				// unset otherwise so that an export omits their lines.
				ApplicationInformation appInfo = new ApplicationInformation(appName, appClass);
				if (recoDefinitionCFFEntry) appInfo.setRecoDefinitions(recoDefinitions);
				if (localeCFFEntry) appInfo.setLocale(appLocale);
				if (!parameters.isEmpty()) {
					appInfo.setParameters(parameters);
				}
				if (ttsDefinitionCFFEntry) appInfo.setTTSDefinitions(ttsDefinitions);
				if (enabled)
					appInfo.setEnabled();
				else
					appInfo.setDisabled();
				config.addApplication(appInfo); 
			}
		}
		catch (IOException e) 
		{
			try{
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1013", " "));
			}catch (LogException le) {}
		} 
		catch (LogException le) {}	

		if (traceListener.enabled) TraceSupport.x(4, traceClass, "addApp", traceListener);

		
		return rc;
	}
	

	
	/**
	 * Reads one GroupName section, whose Application lines name applications already added to
	 * config; at least one member is required. Each line must be exactly "Key=value".
	 */
	private static int addGroup(String groupName, Configuration config) {
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "addGroup() entry", traceListener);
		
        int rc = RC_OK;
		boolean done = false;
		boolean enabledCFFEntry	 = false;
		boolean appCFFEntry	 = false;

		boolean enabled	 = true;
		
		ApplicationGroup [] groups = config.getApplicationGroups();
		
		for (int i =0; i < groups.length; i++) {
			if (groups[i].getName().equals(groupName)) {
				rc = RC_ERROR;
				try {
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1014", GROUPNAME + '=', groupName));
				} catch (LogException le) {}
			}
		}
		
		ApplicationGroup appGroup = new ApplicationGroup(groupName);
		
		try {
			String section = GROUPNAME + '=' + groupName;

			String line = null;

			line = readValidLine(cffReader);
			while (!(line == null) && !done && (rc == RC_OK)) {
       			if(line.substring(0,1).equals(";")) {
       				done = true;
       			}
       			else {
					StringTokenizer st = new StringTokenizer(line, "=");

					// Exactly two tokens are required, so a value containing "=" is error 1015 in
					// this section.
					if (st.countTokens() == 2)  {  // there should be two
						String thisEntry;
						thisEntry = st.nextToken().trim();
						String afterEquals = st.nextToken().trim();  

						if (thisEntry.equalsIgnoreCase(ENABLED)) {
							if (enabledCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								enabledCFFEntry = true;
								if (afterEquals.equalsIgnoreCase(NO))
									enabled = false;
								else if (!afterEquals.equalsIgnoreCase(YES)) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}
						}
				
				else if (thisEntry.equalsIgnoreCase(APPLICATION)) {
					
					ApplicationInformation [] configApps;
					boolean found = false;
					
					// Members are matched by exact name against applications added so far, so the
					// group must follow the AppName sections it lists; an unknown name is error
					// 1021.
					configApps = config.getApplications();
					for (int i = 0; i < configApps.length && !found; i++) {
							if (configApps[i].getName().equals(afterEquals)) {
								found = true;
								appGroup.addApplication(configApps[i]);
							}
					}
					if (!found) {
						rc = RC_ERROR;
						Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {APPLICATION, afterEquals, section, line}));
  				   	}
					else appCFFEntry = true;
				}
	
				else {
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1018", section, thisEntry, line));
				}
				line = readValidLine(cffReader);
				continue;
					}
					else {
						rc = RC_ERROR;
						Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1015", section, line));
						continue;
					}
       		}
			}
       	
       		if (rc == RC_OK) {
				if (!done) {
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1019", section));
       			}
       		
       			// A group without a valid Application line is error 1020.
       			if (!appCFFEntry) {
       				rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", APPLICATION + "=", section));
				}
       		}
		
       		if (rc == RC_OK) {
       			if(enabled)
       				appGroup.setEnabled();
       			else
       				appGroup.setDisabled();
       			// The group object was created before the section was read and is added only now,
       			// after every check passed.
       			config.addApplicationGroup(appGroup);
       		}
		}
		catch (IOException e) {
			rc = RC_ERROR;
			try {
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1013", " "));
			} catch (LogException le) {}
		}
		catch (LogException le) {}	
		
		if (traceListener.enabled) TraceSupport.x(4, traceClass, "addGroup", traceListener);

		
		return rc;
	}
	

	
	/**
	 * Reads one TelephonyService or CallPathService section. ServerName is required, UserName and
	 * Password are optional, and each key may appear once.
	 */
	private static int addCallPathService(String callPathServiceName, Configuration config) {
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "addCallPathService() entry", traceListener);
        
		int rc = RC_OK;
		boolean done = false;
		boolean enabledCFFEntry	 = false;
		boolean serverCFFEntry	 = false;
		boolean userCFFEntry	 = false;
		boolean passwordCFFEntry = false;
		
		boolean enabled	 = true;
		
		CallPathService [] serverArray = config.getCallPathServices();
		
		for (int i =0; i < serverArray.length; i++) {
			if (serverArray[i].getName().equals(callPathServiceName)) {
				rc = RC_ERROR;
				try {
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1014", CALLPATHSERVICE + '=', callPathServiceName));
				} catch (LogException le) {}
			}
		}
		
		// Values are set on this object as each line is read, but it is added to config only at
		// the end when no error occurred.
		CallPathService callPathService = new CallPathService(callPathServiceName);
		
		try {
			String section = CALLPATHSERVICE + '=' + callPathServiceName;

			String line = null;

			line = readValidLine(cffReader);
			while (!(line == null) && !done && (rc == RC_OK)) {
       			if(line.substring(0,1).equals(";")) {
       				done = true;
       			}
       			else {
					StringTokenizer st = new StringTokenizer(line, "=");

					if (st.countTokens() == 2)  {  // there should be two
						String thisEntry;
						thisEntry = st.nextToken().trim();
						String afterEquals = st.nextToken().trim();  

						if (thisEntry.equalsIgnoreCase(ENABLED)) {
							if (enabledCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								enabledCFFEntry = true;
								if (afterEquals.equalsIgnoreCase(NO))
									enabled = false;
								else if (!afterEquals.equalsIgnoreCase(YES)) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}
						}
				
						else if (thisEntry.equalsIgnoreCase(SERVERNAME)) {
							if (serverCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								// The value has been trimmed and split at "=", so a server name
								// containing "=" is rejected earlier with message 1015.
								callPathService.setServerName(afterEquals);
								serverCFFEntry = true; 
								 
							}
						}

						else if (thisEntry.equalsIgnoreCase(USERNAME)) {
							if (userCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								callPathService.setUserName(afterEquals);
								userCFFEntry = true; 
								 
							}
						}
						
						else if (thisEntry.equalsIgnoreCase(PASSWORD)) {
							if (passwordCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								callPathService.setPassword(afterEquals);
								passwordCFFEntry = true; 
								 
							}
						}
						
						else {
							rc = RC_ERROR;
							Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1018", section, thisEntry, line));
						}
						line = readValidLine(cffReader);
						continue;
					}
					else {
						rc = RC_ERROR;
						Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1015", section, line));
						continue;
					}
       		}
			}
       	
       		if (rc == RC_OK) {
				if (!done) {
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1019", section));
       			}
       		
       			// ServerName is the only required key; message 1020 names it.
       			if (!serverCFFEntry) {
       				rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", SERVERNAME + "=", section));
				}
       		}
		
       		if (rc == RC_OK) {
       			if(enabled)
       				callPathService.setEnabled();
       			else
       				callPathService.setDisabled();
       			config.addCallPathService(callPathService);
           		
       		}
		}
		catch (IOException e) {
			rc = RC_ERROR;
			try {
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1013", " "));
			} catch (LogException le) {}
		}
		catch (LogException le) {}	
		
		if (traceListener.enabled) TraceSupport.x(4, traceClass, "addCallPathService", traceListener);

		
		return rc;
	}

	/**
	 * Reads one NodeName section. Values are set on the node as lines are read, but which keys are
	 * required, ignored or rejected depends on VRNode, so those checks run only after the section
	 * is closed. References to services, definitions, call path services and groups must name
	 * objects read earlier in the file.
	 */
	private static int addNode(String nodeName, Configuration config) 
	{
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "addNode() entry", traceListener);
        
		int rc = RC_OK;
		boolean done = false;
		boolean enabledCFFEntry	 		= false;
		boolean defHostCFFEntry			= false;
		boolean defScrCFFEntry			= false;
		boolean defLocaleCFFEntry		= false; 
		boolean defAppNameCFFEntry		= false;
		boolean CallPathServiceCFFEntry = false;
		boolean inLinesCFFEntry 		= false;
		boolean outLinesCFFEntry 		= false;
		boolean inOutLinesCFFEntry 		= false;
		boolean consultCommandCFFEntry 	= false;
		boolean conferenceCommandCFFEntry 		= false;
		boolean holdCommandCFFEntry 	= false;
		boolean retrieveCommandCFFEntry	= false;
		boolean nodeClassPathCFFEntry = false;
		boolean numberAppMapCFFEntry	= false;
		boolean tsCFFEntry				= false;
		boolean enabled	 				= true;
		// A node without a VRNode line is treated as a non-VR node.
		boolean tsNode 				= false; // do we have ts specific properties for this node?
		boolean recoDefinitionCFFEntry = false; // do we have at least one Reco map associated with this node?
		boolean ttsDefinitionCFFEntry = false; // do we have at least one TTS map associated with this node?
		boolean recoServiceCFFEntry = false; // do we have at least one Reco Service associated with this node?
		boolean ttsServiceCFFEntry = false; // do we have at least one TTS Service associated with this node?
		boolean javaCommandEntry = false;
		String defaultLocaleString = "";
		
		RecoDefinitions recoDefinitions = new RecoDefinitions();
		TTSDefinitions ttsDefinitions = new TTSDefinitions();
		
		Node [] existingNodes = config.getNodes();
		
		for (int i =0; i < existingNodes.length; i++) {
			if (existingNodes[i].getName().equals(nodeName)) {
				rc = RC_ERROR;
				try {
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1014", NODENAME + '=', nodeName));
				} catch (LogException le) {}
			}
		}
		
		Node node = new Node(nodeName);
		
		try {
			String section = NODENAME + '=' + nodeName;

			String line = null;

			line = readValidLine(cffReader);
			while (!(line == null) && !done && (rc == RC_OK)) {
       			if(line.substring(0,1).equals(";")) {
       				done = true;	
       			}
       			else {
					StringTokenizer stForClass = new StringTokenizer(line, "=");
				
					// As in addApp, the value is everything after the first "=", so command
					// strings and class paths may contain "=".
					if (stForClass.countTokens() >= 2)  //at least two
					{
						String thisEntry;
						thisEntry = stForClass.nextToken().trim();
						String afterEquals = line.substring(line.indexOf('=')+1);
						afterEquals = afterEquals.trim();
						
						/*******************************************
						 * Process this line.
						 *******************************************
						 */
						if (thisEntry.equalsIgnoreCase(ENABLED))
						{
							if (enabledCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								enabledCFFEntry = true;
								if (afterEquals.equalsIgnoreCase(NO))
									enabled = false;
								else if (!afterEquals.equalsIgnoreCase(YES))
								{
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}
						}
						else if (thisEntry.equalsIgnoreCase(NODEDEFHOST))
						{
							if (defHostCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setDefaultHost(afterEquals);
								defHostCFFEntry = true;
							}
						}
						else if (thisEntry.equalsIgnoreCase(NODEDEFTS) || thisEntry.equalsIgnoreCase(NODEDEFTS_ALT))
						{
							if (defScrCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setDefaultSCR(afterEquals);
								defScrCFFEntry = true;
							}
						}	
						else if (thisEntry.equalsIgnoreCase(NODEDEFLOCALE))
						{
							if (defLocaleCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								try {
									// The locale is set on the node at once; the post-section
									// checks clear it again if the node turns out not to be a VR
									// node.
									Locale l = VoiceResponseLocale.makeLocale(afterEquals,true);
									node.setDefaultLocale(l);
									if(l.getVariant().length() > 9){
										Object[] params = {NODEDEFLOCALE, 
										afterEquals,   
										NODENAME, 
										nodeName,
										String.valueOf(9)};
										Logger.log( new LogMessage(LogMessage.TYPE_WARNING, "1041", params));
		 							}
									defLocaleCFFEntry = true;
									// The raw text is kept so that warning 1037 can quote it after
									// the locale itself has been cleared.
									defaultLocaleString = afterEquals;
								}
								catch (IllegalArgumentException e) { 	 
									rc = RC_ERROR;	  
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}	
						}
						else if (thisEntry.equalsIgnoreCase(NODECLASSPATH))
						{
							if (nodeClassPathCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setClassPath(afterEquals);
								nodeClassPathCFFEntry = true;
							}
						}	
						else if (thisEntry.equalsIgnoreCase(NODEDEFAPPNAME))
						{
							if (defAppNameCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setDefaultApplicationName(afterEquals);
								defAppNameCFFEntry = true;
							}
						}
						else if (thisEntry.equalsIgnoreCase(RECOSERVICE)){ 
							// Services are looked up by name among those added so far; a name not
							// yet defined is error 1021.
							boolean found = false;
							RecoService [] recoServices = config.getRecoServices();
							for(int l = 0; l < recoServices.length && !found; l++) {
								if(recoServices[l].getName().equals(afterEquals)) {
									found = true;
									node.addRecoService(recoServices[l]);
									recoServiceCFFEntry = true;
								}	
							}
							if(!found) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {RECOSERVICE, afterEquals, section, line}));	
							}
						}
						else if (thisEntry.equalsIgnoreCase(TTSSERVICE)){ 
							boolean found = false;
							TTSService [] ttsServices = config.getTTSServices();
							for(int l = 0; l < ttsServices.length && !found; l++) {
								if(ttsServices[l].getName().equals(afterEquals)) {
									found = true;
									node.addTTSService(ttsServices[l]);
									ttsServiceCFFEntry = true;
								}	
							}
							if(!found) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {TTSSERVICE, afterEquals, section, line}));	
							}
						}
						else if (thisEntry.equalsIgnoreCase(RECODEFINITION)) {
							StringTokenizer stRecodefinition = new StringTokenizer(afterEquals, ",");
							if (stRecodefinition.countTokens() != 2) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1022", thisEntry, section, line));	
							}
							else {
								String locale = stRecodefinition.nextToken().trim();
								String recoTypeDefined = stRecodefinition.nextToken().trim();
								if (locale.equals("*")) locale = "";
								try {
									//check if the locale is valid
									if(VoiceResponseLocale.verifyLocale(locale) == false){
										Object[] params = {RECODEFINITION, 
										afterEquals,   
										NODENAME, 
										nodeName,
										String.valueOf(9)};
										Logger.log( new LogMessage(LogMessage.TYPE_WARNING, "1041", params));
		 							}
									if (recoDefinitions.isMapped(locale)) {
										//already mapped the locale
										rc = RC_ERROR;
										Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1030", thisEntry, section, line));	
									}
									else {
										//validate the recoType
										boolean found = false;
										RecoService [] recoServices = config.getRecoServices();
										for(int l = 0; l < recoServices.length && !found; l++) {
											if(recoServices[l].getRecoType().equals(recoTypeDefined)) {
												found = true;
												recoDefinitions.addRecoDefinition(new RecoDefinition(locale, recoTypeDefined));
												recoDefinitionCFFEntry = true;
											}	
										}
										if(!found) {
											rc = RC_ERROR;
											Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {RECOTYPE, recoTypeDefined, section, line}));	
										}
									}
								}
								catch (IllegalArgumentException e) { 	 
									rc = RC_ERROR;	  
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, locale, line));
								}
							}
						}
						else if (thisEntry.equalsIgnoreCase(TTSDEFINITION)) {
							StringTokenizer stTTSDefinition = new StringTokenizer(afterEquals, ",");
							if (stTTSDefinition.countTokens() != 2) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1022", thisEntry, section, line));	
							}
							else {
								String locale = stTTSDefinition.nextToken().trim();
								String ttsTypeDefined = stTTSDefinition.nextToken().trim();
								if (locale.equals("*")) locale = "";
								try {
									//check if the locale is valid
									if(VoiceResponseLocale.verifyLocale(locale) == false){
										Object[] params = {TTSDEFINITION, 
										afterEquals,   
										NODENAME, 
										nodeName,
										String.valueOf(9)};
										Logger.log( new LogMessage(LogMessage.TYPE_WARNING, "1041", params));
		 							}
									if (ttsDefinitions.isMapped(locale)) {
										//already mapped the locale
										rc = RC_ERROR;
										Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1030", thisEntry, section, line));	
									}
									else {
										//validate the ttsType
										boolean found = false;
										TTSService [] ttsServices = config.getTTSServices();
										for(int l = 0; l < ttsServices.length && !found; l++) {
											if(ttsServices[l].getTTSType().equals(ttsTypeDefined)) {
												found = true;
												ttsDefinitions.addTTSDefinition(new TTSDefinition(locale, ttsTypeDefined));
												ttsDefinitionCFFEntry = true;
											}	
										}
										if(!found) {
											rc = RC_ERROR;
											Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {TTSTYPE, ttsTypeDefined, section, line}));	
										}
									}
								}
								catch (IllegalArgumentException e) { 	 
									rc = RC_ERROR;	  
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, locale, line));
								}
							}
						}
						else if (thisEntry.equalsIgnoreCase(NODECALLPATHSERVICE) || thisEntry.equalsIgnoreCase(NODECALLPATHSERVICE_ALT))
						{
							if (CallPathServiceCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								// The entry counts as given even when its lookup below fails, so a
								// second NodeTelephonyService line is still error 1016.
								CallPathServiceCFFEntry = true;
								
								boolean found = false;
								CallPathService [] serverArray = config.getCallPathServices();
								for(int l = 0; l < serverArray.length && !found; l++) {
									if(serverArray[l].getName().equals(afterEquals)) {
										found = true;
										node.setCallPathService(serverArray[l]);
									}	
								}
								if(!found) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {CALLPATHSERVICE, afterEquals, section, line}));	
								}				 
							}
						}
						else if (thisEntry.equalsIgnoreCase(TSNODE) || thisEntry.equalsIgnoreCase(TSNODE_ALT))
						{
							if (tsCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								tsCFFEntry = true;
								// yes and no are matched case-insensitively; other text is error
								// 1017 and leaves the node's VR setting unchanged.
								if (afterEquals.equalsIgnoreCase(YES))
									tsNode = true;
								else if (!afterEquals.equalsIgnoreCase(NO))
								{
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
								if (rc == RC_OK)
								{	
									if (tsNode) node.setToSCRNode();
									else node.setToNotSCRNode();
								}
							}
						}
						else if (thisEntry.equalsIgnoreCase(GROUP))
						{
							boolean found = false;
							ApplicationGroup [] groups = config.getApplicationGroups();
							for(int l = 0; l < groups.length && !found; l++) {
								if(groups[l].getName().equals(afterEquals)) {
									found = true;
									node.addApplicationGroup(groups[l]);
								}	
							}
							if(!found) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {GROUP, afterEquals, section, line}));	
							}
						}
						else if (thisEntry.equalsIgnoreCase(NUMTOAPP))
						{
							// NumToApp must be exactly "number,application"; the application name
							// is stored as given without being looked up among the applications.
							StringTokenizer stNumToApp= new StringTokenizer(afterEquals, ",");
							if (stNumToApp.countTokens() != 2)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1022", thisEntry, section, line));	
							}
							else
							{
								String thisNumber = stNumToApp.nextToken().trim();
								String thisApp = stNumToApp.nextToken().trim();
							
								// Each number may be mapped once per node; a repeat is error 1023.
								if (node.isAnExistingNum(thisNumber)) 
								{
									//already mapped this number
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1023", thisEntry, section, line));
								}
								else {
									node.addNumberAppMap(thisNumber, thisApp);
									numberAppMapCFFEntry = true;
								}
							}
						}

						else if (thisEntry.equalsIgnoreCase(INLINES))
						{
							if (inLinesCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								inLinesCFFEntry = true;
								// Numbers are comma-separated, so "InLines=1, 2,x" adds 1 and 2,
								// then "x" is error 1024; the remaining tokens are still tokenized
								// but none is added once rc is set.
								StringTokenizer stForLines = new StringTokenizer(afterEquals, ",");
								while (stForLines.hasMoreTokens())
								{
									Integer nextInteger = null;
									try{
										nextInteger = new Integer(stForLines.nextToken().trim());
									} catch(NumberFormatException  nfe) {
										rc = RC_ERROR;	
										Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1024", thisEntry, section, line));
									}
									if (rc == RC_OK)
									{
                                        // A number the node already reports as existing is error
                                        // 1025, whichever of InLines, OutLines or InOutLines added
                                        // it first.
                                        if (node.isAnExistingLine(nextInteger)) {
                                            rc = RC_ERROR;
                                            Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1025", new Object[] {thisEntry, section, nextInteger, line}));
                                		}
                                        else node.addInLine(nextInteger);
                                    }
								}
							}
						}
						else if (thisEntry.equalsIgnoreCase(OUTLINES))
						{
							if (outLinesCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								outLinesCFFEntry = true;
								StringTokenizer stForLines = new StringTokenizer(afterEquals, ",");
								while (stForLines.hasMoreTokens())
								{
									Integer nextInteger = null;
									try{
										nextInteger = new Integer(stForLines.nextToken().trim());
									} catch(NumberFormatException  nfe) {
										rc = RC_ERROR;	
										Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1024", thisEntry, section, line));
									}
									if (rc == RC_OK)
									{
                                        if (node.isAnExistingLine(nextInteger)) {
                                            rc = RC_ERROR;
											Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1025", new Object[] {thisEntry, section, nextInteger, line}));
                                		}
                                        else node.addOutLine(nextInteger);
                                    }
								}
							}
						}	
						else if (thisEntry.equalsIgnoreCase(INOUTLINES))
						{
							if (inOutLinesCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								inOutLinesCFFEntry = true;
								StringTokenizer stForLines = new StringTokenizer(afterEquals, ",");
								while (stForLines.hasMoreTokens())
								{
									Integer nextInteger = null;
									try{
										nextInteger = new Integer(stForLines.nextToken().trim());
									} catch(NumberFormatException  nfe) {
										rc = RC_ERROR;	
										Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1024", thisEntry, section, line));
									}
									if (rc == RC_OK)
									{
                                        if (node.isAnExistingLine(nextInteger)) {
                                            rc = RC_ERROR;
                                            Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1025", new Object[] {thisEntry, section, nextInteger, line}));
                                		}
                                        else node.addInOutLine(nextInteger);
                                    }
								}
							}
						}	
	

						else if (thisEntry.equalsIgnoreCase(CONSULTCOMMAND))
						{
							if (consultCommandCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setConsultCommand(afterEquals);
								consultCommandCFFEntry = true;
							}
						}	
						else if (thisEntry.equalsIgnoreCase(CONFERENCECOMMAND))
						{
							if (conferenceCommandCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setConferenceCommand(afterEquals);
								conferenceCommandCFFEntry = true;
							}
						}	
						else if (thisEntry.equalsIgnoreCase(HOLDCOMMAND))
						{
							if (holdCommandCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setHoldCommand(afterEquals);
								holdCommandCFFEntry = true;
							}
						}	
						else if (thisEntry.equalsIgnoreCase(RETRIEVECOMMAND))
						{
							if (retrieveCommandCFFEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setRetrieveCommand(afterEquals);
								retrieveCommandCFFEntry = true;
							}
						}	
						
						else if (thisEntry.equalsIgnoreCase(JAVACOMMAND))
						{
							if (javaCommandEntry)
							{
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else
							{
								node.setJavaCommand(afterEquals);
								javaCommandEntry = true;
							}
						}
						
						/*****************
						 * Problem.
						 *****************/
						else
						{
							rc = RC_ERROR;
							Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1018", section, thisEntry, line));
						}
						// Every recognised or rejected key line reads the next line; only the
						// malformed-line branch below leaves line unchanged, relying on rc to end
						// the loop.
						line = readValidLine(cffReader);
						continue;
					}
					else
					{
						rc = RC_ERROR;
						Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1015", section, line));
						continue;
					}
				} 
			}
			/**************************************
			 * Check that we have all required.
			 ***************************************
			 */
			if (rc == RC_OK)
			{
				// The checks below depend on tsNode, which is final only now, so VRNode may appear
				// anywhere in the section.
				if (!done)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1019", section));
				}
				
				// A non-VR node needs NodeDefHost, and a VR node that has one keeps nothing: the
				// host is cleared with warning 1033.
				if (!defHostCFFEntry && !tsNode)  
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", NODEDEFHOST + "=", section));
				}
				else if (defHostCFFEntry && tsNode) {
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_WARNING, "1033", node.getDefaultHost(), node.getName()));
					node.setDefaultHost(null); //ignore the default host if it isn't of use.
				} 
					
				// The same rule for NodeDefVRNode: required for non-VR nodes, cleared with warning
				// 1032 on VR nodes.
				if (!defScrCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", NODEDEFTS + "=", section));
				}
				else if (defScrCFFEntry && tsNode) {
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_WARNING, "1032", node.getDefaultSCR(), node.getName()));
					node.setDefaultSCR(null);
				}
  
				// The reverse rule for NodeDefLocale: required for VR nodes, cleared with warning
				// 1037 on others.
				if(!defLocaleCFFEntry && tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", NODEDEFLOCALE + "=", section));
				}
				else if(defLocaleCFFEntry && !tsNode) {
					node.setDefaultLocale(null); //ignore the default locale if it isn't of use.
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_WARNING, "1037", defaultLocaleString, nodeName));
				}
				
				// Each key in this run is valid only on a VR node; on a non-VR node it is error
				// 1042 naming the key, the section kind and the node.
				if (inLinesCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", INLINES, NODENAME, nodeName));
				}

				if (outLinesCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", OUTLINES, NODENAME, nodeName));
				}	
				
				if (inOutLinesCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", INOUTLINES, NODENAME, nodeName));
				}

				if (numberAppMapCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", NUMTOAPP, NODENAME, nodeName));
				}

				if (defAppNameCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", NODEDEFAPPNAME, NODENAME, nodeName));
				}

				if (recoServiceCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", RECOSERVICE, NODENAME, nodeName));
				}
				
				if (ttsServiceCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", TTSSERVICE, NODENAME, nodeName));
				}
				
				if (recoDefinitionCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", RECODEFINITION, NODENAME, nodeName));
				}
				
				if (ttsDefinitionCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", TTSDEFINITION, NODENAME, nodeName));
				}
				
				if (CallPathServiceCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", NODECALLPATHSERVICE, NODENAME, nodeName));
				}

				if (conferenceCommandCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", CONFERENCECOMMAND, NODENAME, nodeName));
				}
				
				if (consultCommandCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", CONSULTCOMMAND, NODENAME, nodeName));
				}	
				
				if (holdCommandCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", HOLDCOMMAND, NODENAME, nodeName));
				}	
				
				if (retrieveCommandCFFEntry && !tsNode)
				{
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1042", RETRIEVECOMMAND, NODENAME, nodeName));
				}					
			}
			/**************************************
			 * If all is well then store the node.
			 ***************************************
			 */
			if (rc == RC_OK)
			{
				// Definitions are attached only when at least one was accepted, so a node without
				// them keeps none and an export writes no definition lines.
				if(recoDefinitionCFFEntry) node.setRecoDefinitions(recoDefinitions);
				if(ttsDefinitionCFFEntry) node.setTTSDefinitions(ttsDefinitions);
				if(enabled)
					node.setEnabled();
				else
					node.setDisabled();
				config.addNode(node); 
			}
		}
		catch (IOException e) 
		{
			rc = RC_ERROR;
			try
			{
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1013", " "));
			}
			catch (LogException le) {}
		} 
		catch (LogException le) {}	

		if (traceListener.enabled) TraceSupport.x(4, traceClass, "addNode", traceListener);
		
		return rc;
	}
	
	/**
	 * Reads one HostName section. IPName and at least one Node are required, each Node must name a
	 * node already added and at most one of them may be a VR node, and RMIPortNumber defaults when
	 * absent.
	 */
	private static int addHost(String hostName, Configuration config) 
	{
        if (traceListener.enabled) TraceSupport.e(4, traceClass, "addHost() entry", traceListener);

		int rc = RC_OK;
		boolean done = false;
		boolean enabledCFFEntry	 	= false;
		boolean IPNameCFFEntry		= false;
		boolean nodeCFFEntry		= false;
		boolean RMIPortCFFEntry		= false;
		boolean AIXPortCFFEntry		= false;
		boolean scrNodeFound		= false;
		boolean enabled	 			= true;
		
		Host [] existingHosts = config.getHosts();
		
		for (int i =0; i < existingHosts.length; i++) {
			if (existingHosts[i].getName().equals(hostName)) {
				rc = RC_ERROR;
				try {
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1014", HOSTNAME + '=', hostName));
				} catch (LogException le) {}
			}
		}
		
		Host host = new Host(hostName, IPNAME);
		
		try {
			String section = HOSTNAME + '=' + hostName;

			String line = null;

			line = readValidLine(cffReader);
			while (!(line == null) && !done && (rc == RC_OK)) {
       			if(line.substring(0,1).equals(";")) {
       				done = true;	
       			}
       			else {
					StringTokenizer st = new StringTokenizer(line, "=");
				
					// Exactly two tokens are required, so values in Host sections cannot contain
					// "=".
					if (st.countTokens() == 2) {  //two entries are expected
						String thisEntry = st.nextToken().trim();
						String afterEquals = st.nextToken().trim();
						if (thisEntry.equalsIgnoreCase(ENABLED)) {
							if (enabledCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								enabledCFFEntry = true;
								if (afterEquals.equalsIgnoreCase(NO))
									enabled = false;
								else if (!afterEquals.equalsIgnoreCase(YES)) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1017", section, afterEquals, line));
								}
							}
						}
						else if (thisEntry.equalsIgnoreCase(NODE))
						{
								boolean found = false;
								Node [] nodes = config.getNodes();
								// The search stops at the first node with that name; naming a
								// second VR node sets rc, and message 1031 is logged after the
								// loop.
								for(int l = 0; l < nodes.length && !found && rc != RC_ERROR; l++) {
									if(nodes[l].getName().equals(afterEquals)) {
										found = true;
										if(nodes[l].isAnSCRNode()) {
											if(scrNodeFound) rc = RC_ERROR;
											else scrNodeFound = true;
										}
										// The node is added to the host even on the second-VR-node
										// error, but the host is then discarded because rc is no
										// longer RC_OK.
										host.addNode(nodes[l]);
									}	
								}
								if(rc == RC_ERROR){
								 Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1031", hostName));
								}
								else if (!found) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1021", new Object[] {NODE, afterEquals, section, line}));	
								}
								else
									nodeCFFEntry = true;
							
						} else if (thisEntry.equalsIgnoreCase(IPNAME)) {
							if (IPNameCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								IPNameCFFEntry = true;
								// verify it doesn't already exist
								Host [] hosts = config.getHosts();
								// An IPName already used by a host added earlier is error 1014;
								// the value is stored only when no match was found.
								for (int l = 0; l < hosts.length && rc==RC_OK; l++) {
									if(hosts[l].getHostName().equals(afterEquals)) {
										rc = RC_ERROR;
										//verify this hostName is currently free for use
										Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1014", thisEntry, afterEquals));
									}
								}
								if(rc==RC_OK) host.setHostName(afterEquals);
							}
						} else if (thisEntry.equalsIgnoreCase(RMIPORTNUMBER)) {
							if (RMIPortCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								RMIPortCFFEntry = true;
								try {
									// The port is only checked to parse as an integer and is
									// stored as the original string, so "26924" is kept as text.
									Integer.parseInt(afterEquals); //check if it's a valid number, but set as a string
									host.setRMIPort(afterEquals);
								}
								catch (NumberFormatException  nfe) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1024", thisEntry, section, line));
								}
							}
						} else if (thisEntry.equalsIgnoreCase(AIXPORTNUMBER)) {
							if (AIXPortCFFEntry) {
								rc = RC_ERROR;
								Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1016", thisEntry, section, line));
							}
							else {
								AIXPortCFFEntry = true;
								try {
									// The AIXPORTNUMBER value is stored as an int; a non-numeric
									// value is error 1024.
									host.setDTAPortNumber(Integer.parseInt(afterEquals));
								}
								catch (NumberFormatException  nfe) {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1024", thisEntry, section, line));
								}
							}
						} else {
							rc = RC_ERROR;
							Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1018", section, thisEntry, line));
						}
						line = readValidLine(cffReader);
						continue;
					}
					else {
						rc = RC_ERROR;
						Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1015", section, line));
						continue;
					}
				} 
			}
			/**************************************
			 * Check that we have all required.
			 ***************************************
			 */
			if (rc == RC_OK) {
				if (!done) {
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1019", section));
				}
       		
				// Hosts must list at least one node and give an IPName; each omission is reported
				// with message 1020.
				if (!nodeCFFEntry) {
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", NODE + "=", section));
				}
				   		
				if (!IPNameCFFEntry) {
					rc = RC_ERROR;
					Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1020", IPNAME + "=", section));
				}
				
				if (!RMIPortCFFEntry) {
					// The default port is applied only on the success path, before the host is
					// added.
					host.setRMIPort("26924");
				}
				   		
			}
			/**************************************
			 * If all is well then store the host.
			 ***************************************
			 */
			if (rc == RC_OK) {
				if(enabled)
					host.setEnabled();
				else
					host.setDisabled();
				config.addHost(host); 
			}
		}
		catch (IOException e) {
			rc = RC_ERROR;
			try {
				Logger.log( new com.ibm.hursley.devtools.LogMessage(LogMessage.TYPE_ERROR, "1013", " "));
			} catch (LogException le) {}
		}
		catch (LogException le) {}	
		
		if (traceListener.enabled) TraceSupport.x(4, traceClass, "addHost", traceListener);

		
		return rc;
	}
	
	

	/**
	 * Checks that each non-VR node's default host exists and lists, among its nodes, a VR node
	 * with the name given as the node's default. The first failure is logged and ends the check.
	 */
	private static int checkConfiguration(Configuration config) {
	int rc = RC_OK;
	
	try {
		Node [] nodes = config.getNodes();
		// The loop runs only while rc is still RC_OK; VR nodes are skipped because they carry no
		// default host.
		for (int i = 0; i < nodes.length && rc == 0; i++) {
			if (!nodes[i].isAnSCRNode()) {  
				boolean found = false;
				Host [] hosts = config.getHosts();
				for (int j = 0; j < hosts.length; j++) {
					// Host names are unique within a configuration, because addHost rejects
					// duplicates, so at most one host matches here.
					if (hosts[j].getName().equals(nodes[i].getDefaultHost())) {
						Node [] hostNodes = hosts[j].getNodes();
						for (int k = 0; k < hostNodes.length; k++) {
							if(hostNodes[k].getName().equals(nodes[i].getDefaultSCR())) {
								// Finding the named node on that host is enough only if it is a VR
								// node; a non-VR node there is error 1040.
								if (hostNodes[k].isAnSCRNode()) found = true;
								else {
									rc = RC_ERROR;
									Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1040", nodes[i].getDefaultSCR(), nodes[i].getName(), nodes[i].getDefaultHost()));
									return rc; 
								}
								break;
							}
						}
						// The host exists but does not list the named node, which is error 1039.
						if (!found) {
							rc = RC_ERROR;
							Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1039", nodes[i].getDefaultSCR(), nodes[i].getName(), nodes[i].getDefaultHost()));
							return rc; 
						} 
					}
				}		
				// No host had the node's default host name, for example NodeDefHost=h2 when only
				// h1 was defined, which is error 1038.
				if (!found) {
					rc = RC_ERROR;
					Logger.log( new LogMessage(LogMessage.TYPE_ERROR, "1038", nodes[i].getDefaultHost(), nodes[i].getName()));	
				}
			}
		}
	} catch (LogException le) {}	
		return rc;
	}

	private static int list(String databaseFile)
	{
        if (traceListener.enabled) TraceSupport.e(2, traceClass, "list() entry", traceListener);
        
		int rc = RC_OK;
		
		// A missing or unreadable database is RC_ERROR, while a readable one with no
		// configurations still returns RC_OK.
		ConfigurationFile configFile = readConfigFile(databaseFile);
		if (configFile != null) { 
			// Names come from getConfigList; each is printed on its own line through catalogue
			// text CM0011 after header message 1026.
			String[] configList = configFile.getConfigList();
			if (configList.length > 0) {
				try {
					Logger.log( new LogMessage(LogMessage.TYPE_INFO, "1026", databaseFile));
					for (int i = 0; i < configList.length; i++) {
						System.out.println( messageCatalogue.getMessage("CM0011", configList[i]));
					}
				} catch (LogException le) {}
			} else {
				try {
					// An empty database is reported with information message 1027 rather than as
					// an error.
					Logger.log( new LogMessage(LogMessage.TYPE_INFO, "1027", databaseFile));
				} catch (LogException le) {}
			}
		}
		else rc = RC_ERROR;
	
	
		if (traceListener.enabled) TraceSupport.x(2, traceClass, "list", traceListener);


		return rc;
	}



	/************************************************************************/
	/* Name:		displayHelp                                             */
	/*                                                                      */
	/* Function:	Displays the help summary.                              */
	/************************************************************************/
	private static void displayHelp()
	{
		// Help text comes from catalogue entries CM0001 to CM0008, filled in with the option names
		// and defaults, so the text shown stays in step with the constants above.
		System.out.println( messageCatalogue.getMessage("CM0001"));
		System.out.println( messageCatalogue.getMessage("CM0002","-"+COMMAND,EXPORT));
		System.out.println( messageCatalogue.getMessage("CM0003",ADD));
		System.out.println( messageCatalogue.getMessage("CM0004",LIST));
		System.out.println( messageCatalogue.getMessage("CM0005","-"+FILE,DEFAULT_CONFIGURATION_FILE ));
		System.out.println( messageCatalogue.getMessage("CM0006","-"+CONFIGURATION, DEFAULT_CONFIGURATION_NAME));
		System.out.println( messageCatalogue.getMessage("CM0007","-"+REPLACE, ADD, EXPORT));
		System.out.println( messageCatalogue.getMessage("CM0008","-"+EXIT, "ConfigManager"));
	}
}
