/*
 * Converts configuration data between a database file of serialized Java objects and a plain
 * keyword=value text format (CFF), and lists the configurations stored in that database. main
 * either handles the command line once or, with no arguments, loops reading commands from standard
 * input; each command is parsed into the shared static options object, and processRequest
 * dispatches to export, add (the import action) or list. On import, readCFFFile reads header lines
 * such as AppName=x and hands the shared static cffReader to a matching add method, which consumes
 * that record's indented lines up to a ';' line and adds the finished object to a Configuration.
 * checkConfiguration then checks references between records, and writeConfig merges the result
 * into the database. Export deserializes the database, selects one configuration and writeCFFFile
 * writes it back in an order the importer accepts, since records can only refer to records that
 * appear earlier in the file.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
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
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

/*----------------------------------------------------------------------
/** This class implements the System Configuration Management program.
  *
  */
/*--------------------------------------------------------------------*/

public class ConfigManager
{
    public static final String sccsid =
       "@(#) com/ibm/telephony/directtalk/ConfigManager.java, Configuration, Free, updtIY51400 SID=1.75 modified 03/09/12 16:26:58 extracted 04/02/11 22:31:51";

    public static final String copyright =
       "Licensed Materials - Property of Example Corp 5648-A79 " +
       "(C) Copyright Example Corp. 1998, 2001 " +
       "All Rights Reserved. " +
       "US Government Users Restricted Rights - " +
       "Use, duplication or disclosure restricted by " +
       "GSA ADP Schedule Contract with Example Corp.";

    /**
     * Only these two words, in any case, are accepted for Enabled and VRNode/TSNode values on
     * import, and export writes them back in lower case; any other value for those keys fails the
     * record with message 1017.
     */
    private static final String YES = "yes";
    private static final String NO  = "no";

    /*-----------------------------------------------------------------*/
    /* Constants                                                       */
    /*-----------------------------------------------------------------*/

    // Parameters defaults
    public  static final String DEFAULT_CONFIGURATION_NAME = "default";
    /**
     * Database path used when -database is absent; createParser registers it as that option's
     * default and displayHelp prints it.
     */
    private static final String DEFAULT_CONFIGURATION_FILE = "config.cfd";

    // Command keys
    private static final String COMMAND       = "action";
    /**
     * Values of the -action option, compared case-insensitively in processRequest; a value
     * matching none of them gives message 1007 and RC_ERROR.
     */
    private static final String EXPORT        = "export";
    /**
     * The command word is import, though the constant and the method it selects are both named for
     * adding; -action import runs add.
     */
    private static final String ADD           = "import";
    private static final String LIST          = "list";

    // Parameter keys
    public  static final String CONFIGURATION = "configuration";
    /**
     * Option key, so the database path is given on the command line as -database.
     */
    private static final String FILE          = "database";
    /**
     * One flag governs two overwrites: replacing an existing configuration of the same name in the
     * database on import, and overwriting an existing .exp file on export.
     */
    private static final String REPLACE       = "replace";
    private static final String HELP          = "help";
    /**
     * Only the interactive loop in main consults this flag; in one-shot mode it is parsed but has
     * no effect.
     */
    private static final String EXIT          = "exit";

    // CFF record keys
    private static final String RECOSERVICE   = "RecoService";
    /**
     * Each of these keys starts a top-level record in readCFFFile. RecoService and TTSService also
     * appear inside node records, where their value names a service defined earlier.
     */
    private static final String TTSSERVICE    = "TTSService";
    private static final String APPNAME       = "AppName";
    private static final String GROUPNAME     = "GroupName";
    private static final String NODENAME      = "NodeName";
    private static final String HOSTNAME      = "HostName";

    // CFF record keys
    private static final String CALLPATHSERVICE = "TelephonyService";
    /**
     * Accepted on import as a second spelling of the top-level telephony service key; export
     * always writes CALLPATHSERVICE, so a round trip normalises the key.
     */
    private static final String CALLPATHSERVICE_ALT = "CallPathService";

    // Record sub-field keys
    private static final String ENABLED         = "Enabled";
    /**
     * Required key of an application record; import fails with 1020 if it is missing.
     */
    private static final String APPCLASS        = "AppClass";
    /**
     * Allowed in an application record only so that files containing it still import; the value is
     * printed in warning 1036 and then discarded.
     */
    private static final String APPDEFHOST      = "AppDefHost";

    /**
     * Like AppDefHost, accepted only to print a warning (1035) naming the value and the
     * application; it sets nothing.
     */
    private static final String APPDEFTS        = "AppDefVRNode";

    /**
     * Second spelling accepted with the same warning-only handling as APPDEFTS.
     */
    private static final String APPDEFTS_ALT    = "AppDefTS";
    /**
     * Repeatable key in a group record; each value must be the name of an application record read
     * earlier.
     */
    private static final String APPLICATION     = "Application";
    /**
     * Repeatable key in a node record naming an application group read earlier.
     */
    private static final String GROUP           = "Group";
    /**
     * Required on nodes that are not SCR nodes; checkConfiguration later requires it to match the
     * name of a host record.
     */
    private static final String NODEDEFHOST     = "NodeDefHost";

    /**
     * Names the node's default SCR node; export writes this spelling, while import also accepts
     * NODEDEFTS_ALT.
     */
    private static final String NODEDEFTS       = "NodeDefVRNode";

    /**
     * Alternate spelling; both spellings share one found flag in addNode, so giving each once
     * still counts as a duplicate.
     */
    private static final String NODEDEFTS_ALT   = "NodeDefTS";
    /**
     * Required on SCR nodes; on other nodes it is read, then cleared with warning 1037.
     */
    private static final String NODEDEFLOCALE   = "NodeDefLocale";

    /**
     * Value yes marks a node as an SCR node, which decides which other node keys are legal; no, or
     * leaving the key out, makes it a non-SCR node.
     */
    private static final String TSNODE          = "VRNode";
    /**
     * Alternate spelling of TSNODE, sharing its found flag.
     */
    private static final String TSNODE_ALT      = "TSNode";

    /**
     * SCR-only key; the stored application name is not checked against application records.
     */
    private static final String NODEDEFAPPNAME  = "NodeDefAppName";
    /**
     * SCR-only key naming one telephony service record; a node may not combine it with CTIService
     * lines.
     */
    private static final String NODECALLPATHSERVICE  = "NodeTelephonyService";
    /**
     * Alternate spelling accepted on import; export writes NODECALLPATHSERVICE.
     */
    private static final String NODECALLPATHSERVICE_ALT  = "NodeCallPathService";
    /**
     * Written as NumToApp=number,app; the number must be unique within the node, and the
     * application part is stored as text without a lookup.
     */
    private static final String NUMTOAPP        = "NumToApp";
    /**
     * Required in host records; its value must differ from the IPName of every host already read.
     */
    private static final String IPNAME          = "IPName";
    /**
     * Repeatable key in a host record naming a node read earlier; at most one of the listed nodes
     * may be an SCR node.
     */
    private static final String NODE            = "Node";
    /**
     * Line-number lists, written as comma-separated integers, legal only on SCR nodes and given at
     * most once each per node.
     */
    private static final String INLINES         = "InLines";
    private static final String OUTLINES        = "OutLines";
    private static final String INOUTLINES      = "InOutLines";
    /**
     * Optional in host records; the value must parse as an integer but is stored as text, and
     * "26924" is stored when it is absent.
     */
    private static final String RMIPORTNUMBER   = "RMIPortNumber";
    /**
     * Parsed with Integer.parseInt and stored as an int through setDTAPortNumber; optional on
     * import, always written on export.
     */
    private static final String AIXPORTNUMBER   = "AIXPortNumber";

    /**
     * Only ServerName is required in a telephony service record; UserName and Password are
     * optional and are written back only when not null.
     */
    private static final String SERVERNAME      = "ServerName";
    private static final String USERNAME        = "UserName";
    private static final String PASSWORD        = "Password";

    /**
     * Optional operation commands, legal only on SCR nodes, each at most once per node and stored
     * as given.
     */
    private static final String CONSULTCOMMAND                = "ConsultCommand";
    private static final String CONFERENCECOMMAND             = "ConferenceCommand";
    private static final String HOLDCOMMAND                   = "HoldCommand";
    private static final String RETRIEVECOMMAND               = "RetrieveCommand";

    /**
     * NodeClassPath is allowed on any node; the remaining keys belong to service and application
     * records.
     */
    private static final String NODECLASSPATH    = "NodeClassPath";
    /**
     * Required in both recognition and text-to-speech service records.
     */
    private static final String PLUGINCLASS      = "PlugInClass";
    private static final String RECOTYPE         = "RecoType";
    private static final String TTSTYPE          = "TTSType";
    /**
     * Both init strings keep everything after the first = on the line, so their values may
     * themselves contain = signs.
     */
    private static final String INITTECHSTRING   = "InitTechnologyString";
    private static final String INITSESSIONSTRING= "InitSessionString";
    /**
     * Written as locale,type where * stands for the empty, match-any locale; the type must equal
     * the RecoType or TTSType of a service read earlier.
     */
    private static final String RECODEFINITION   = "RecoDefinition";
    private static final String TTSDEFINITION    = "TTSDefinition";
    /**
     * Application locale; a variant longer than 9 characters only prints warning 1041.
     */
    private static final String LOCALE           = "Locale";
    /**
     * Written as name,value and split at the first comma, so the value may contain further commas.
     */
    private static final String PARAMETER        = "Parameter";
    /**
     * Allowed on any node; export writes it only when not null.
     */
    private static final String JAVACOMMAND      = "JavaCommand";

    /**
     * At top level it starts a CTI service record; inside a node record it references one by name,
     * optionally followed by ,default.
     */
    private static final String CTISERVICE       = "CTIService";
    private static final String CTICLASS         = "CTIClass";
    /**
     * The only accepted second field of a node's CTIService line; any other word gives 1045.
     */
    private static final String DEFAULT          = "default";

    /**
     * CTI counterpart of InitTechnologyString, also taking everything after the first =.
     */
    private static final String INITSERVSTRING   = "InitServiceString";

    /**
     * TelURLLocale starts a record that needs all three of the following keys; in a node record it
     * names one such record.
     */
    private static final String TELURLLOCALE = "TelURLLocale";
    private static final String GLOBALCONTEXT = "GlobalContext";
    private static final String LOCALCONTEXT  = "LocalContext";
    private static final String INTERNATIONALAC  = "InternationalAccess";

    // Return codes
    public static final int RC_OK    = 0;
    /**
     * Non-zero code handed to System.exit; every failure path in this class uses this single
     * value.
     */
    public static final int RC_ERROR = 8;

    //-----------------------------------------------------------------
    // Trace variables.
    //-----------------------------------------------------------------

    private static TraceListener traceListener = null;
    /**
     * Built once in main from the RMI port and the start time.
     */
    private static String        traceId       = null;
    private static String        traceClass    = "ConfigManager";
    // Command line options

    private static Options options;
    /*-----------------------------------------------------------------*/
    /* Global data items                                               */
    /*-----------------------------------------------------------------*/

    /** Reader for the CFF file being imported */
    private static BufferedReader cffReader;

    /**
     * Every message printed by this class goes through this catalogue. It is loaded with the class, and
     * again in main before any prompt or help text is printed.
     */
    private static MessageCatalogue mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");

    /**
     * Set in main from the rmi.port system property after the property merge; its only use is in
     * building traceId.
     */
    private static String rmiPort = null;


    /*-----------------------------------------------------------------*/
    /** The main method: parses the command line options and invokes the
      * required methods based on them
      */
    /*-----------------------------------------------------------------*/

    public static void main(String args[])
    {
        // Only the one-shot branch assigns rc, so the interactive mode always exits with RC_OK
        // whatever its commands returned.
        int rc = RC_OK;

        /*
        * Merge the DTJ properties file with the system properties that
        * have been passed in on the command line.
        */
        DTJ.mergeDTJPropertiesWithSystem();

        // Read after the merge above, so a value from either the properties file or the command
        // line is seen; the literal is the fallback when neither sets it.
        rmiPort = System.getProperty("rmi.port");
        if (rmiPort == null)
        {
            rmiPort = "26924";
        }

        startTrace();
        // Adding the start time in milliseconds makes the ID differ between runs on the same port,
        // giving for example //:26924/SYSTEM_Configuration_ followed by the time.
        Date date = new Date();

        // Set up a unique trace ID using the system property rmi.port
        // to identify the server

        traceId = "//" +
                  ":" + rmiPort + '/' +
                  "SYSTEM_" + "Configuration" +
                  '_' + date.getTime();

        // Load "com/ibm/telephony/directtalk/DTJMessages_xx.properties"
        // for your locale
        try
        {
            if (System.getProperty("log.directory")!= null)
            {
            }
            // On MissingResourceException only the exception text is printed, and mc keeps the
            // catalogue already loaded when the class was initialised.
            mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
        }
        catch(MissingResourceException mre)
        {
            System.out.println("MissingResourceException: "+mre.getMessage());
        }
        // With no arguments each line typed is split on whitespace and handled like a command
        // line, until -exit or end of input.
        if (args.length <= 0)
        {
            // Ask user for the command
            displayHelp();

            boolean terminate = false;

            // A one-character buffer makes the reader take only what it needs from System.in
            // rather than reading ahead.
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in),1);

            while(!terminate)
            {
                System.out.println(mc.getMessage("CM0009"));
                System.out.println(mc.getMessage("CM0010",'-'+EXIT));

                String value;

                try
                {
                    String[] myArgs = null;
                    // A new Options object for every command means flags such as -replace from an
                    // earlier line do not carry over; parseOptions and processRequest both read
                    // this static field.
                    createParser();
                    value = in.readLine();
                    // readLine returns null at end of input, for example when standard input is a
                    // pipe that has finished; mapping that to -exit ends the loop instead of
                    // prompting forever.
                    if (value == null)
                        value = '-' + EXIT;
                    // An empty line, ?, help, -help, /h or -h (case-insensitive) reprints the help
                    // and prompts again without parsing anything.
                    if ((value.length() <= 0) ||
                        (value.equals("?")) ||
                        (value.equalsIgnoreCase(HELP)) ||
                        (value.equalsIgnoreCase('-' + HELP)) ||
                        (value.equalsIgnoreCase("/h")) ||
                        (value.equalsIgnoreCase("-h")))
                    {
                        displayHelp();
                        continue;
                    }

                    // Tokens are separated by whitespace with no quoting, so a path containing a
                    // space arrives as two arguments and the second is rejected as a stray word.
                    StringTokenizer args1 = new StringTokenizer(value);
                    myArgs = new String[args1.countTokens()];
                    int i = 0;
                    while (args1.hasMoreTokens())
                    {
                        myArgs[i] = args1.nextToken();
                        i++;
                    }

                    // Parse errors were already printed by parseOptions, so a false result just
                    // returns to the prompt.
                    if (parseOptions(myArgs))
                    {
                        // -exit ends the loop even if the same line names an action, and that
                        // action is not run; otherwise processRequest runs and its return code is
                        // discarded.
                        if (options.getFlag(EXIT))
                            terminate=true;
                        else
                            processRequest();
                    }
                }
                catch (IOException ioe)
                {
                }
            }
        }
        else
        {
            // One-shot mode: the arguments are parsed once and their outcome decides the exit
            // code; a parse failure gives RC_ERROR without running any action.
            createParser();
            if (parseOptions(args))
                rc = processRequest();
            else
                rc = RC_ERROR;
        }

        stopTrace();

        // Ends the JVM with RC_OK or RC_ERROR so that scripts can test the result.
        System.exit(rc);
    }

    //-----------------------------------------------------------------
    // Method to start tracing.
    //-----------------------------------------------------------------

    public static void startTrace()
    {
    }

    //-----------------------------------------------------------------
    // Method to stop tracing.
    //-----------------------------------------------------------------

    public static void stopTrace()
    {
    }

    /*-----------------------------------------------------------------*/
    /** Sets up options descriptions for the command line options
      */
    /*-----------------------------------------------------------------*/

    private static void createParser()
    {
        // Each call replaces the shared options object, registering every option with the defaults
        // that displayHelp also prints.
        options = new Options();
        // If -action stays empty it matches none of the command words, and processRequest reports
        // message 1007.
        options.registerString(COMMAND, "");
        options.registerString(CONFIGURATION, DEFAULT_CONFIGURATION_NAME);
        options.registerString(FILE, DEFAULT_CONFIGURATION_FILE);
        // The three flags start false, so replacing, help and exiting all require the flag on the
        // line.
        options.registerFlag(REPLACE, false);
        options.registerFlag(HELP, false);
        options.registerFlag(EXIT, false);
    }

    /*-----------------------------------------------------------------*/
    /** Parses the command line options
      *
      * @param args The command line parameter set
      */
    /*-----------------------------------------------------------------*/

    private static boolean parseOptions(String[] args)
    {
        // Stays false unless parsing succeeds and leaves no stray words.
        boolean rc = false;

        try
        {
            // parseForOptions returns the arguments that are not options; any such leftover fails
            // the parse, and only the first one is reported.
            String nonOptions[] = options.parseForOptions(args);
            if (nonOptions.length > 0)
            {
                // Message 1000 serves both a stray word and an unknown option, with the offending
                // text as its argument.
                System.out.println(mc.getMessage("1000",nonOptions[0]));
            }
            else
                rc = true;
        }
        catch (OptionException oe)
        {
            // Exception type 1 is an unknown option
            if (oe.getExceptionType() == 1)
            {
                System.out.println(mc.getMessage("1000",oe.getArgument()));
            }
            else
            {
                // Any other OptionException type is reported with message 1001 and the argument
                // the exception names.
                System.out.println(mc.getMessage("1001",oe.getArgument()));
            }
        }
        // Callers run the request only when this is true.
        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Reads the config file from disk
      *
      * @param filename The name of the configuration file
      * @return The configuration file object
      */
    /*-----------------------------------------------------------------*/

    private static ConfigurationFile readConfigFile(String filename)
    {
        // Declared outside the try so that the finally block can close it on every path.
        FileInputStream input = null;

        ConfigurationFile configFile = null;

        try
        {
            input      = new FileInputStream(filename);
            ObjectInputStream objInput = new ObjectInputStream(input);
            // The database holds one serialized ConfigurationFile; the cast throws
            // ClassCastException if the stream holds some other object, and that is handled by the
            // generic catch.
            configFile = (ConfigurationFile) objInput.readObject();
            // evolve is called on every object read before anyone uses it; writeConfig follows the
            // same read-then-evolve order.
            configFile.evolve();
            input.close();
        }
        catch (FileNotFoundException e)
        {
            // A missing database is an error here, whereas writeConfig starts a new one; null is
            // returned and export and list turn that into RC_ERROR.
            System.out.println(mc.getMessage("1002",filename));
        }
        catch (Exception e)
        {
            // A corrupt stream, an unknown class or a wrong object type prints 1003 with a stack
            // trace and also returns null.
            System.out.println(mc.getMessage("1003",filename));
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and failure alike, so the stream is released even when
            // deserialisation throws.
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException ioe)
                {
                }
            }
        }

        // Null exactly when one of the catch blocks ran.
        return configFile;
    }

    /*-----------------------------------------------------------------*/
    /** Writes the config file to disk
      *
      * @param filename The name of the configuration file
      * @param config The configuration file object to be written
      * @return true if the write was successful, otherwise false
      */
    /*-----------------------------------------------------------------*/

    public static boolean writeConfigFile(String filename, ConfigurationFile config)
    {
        // Declared outside the try so the finally block can close it.
        FileOutputStream output = null;
        // Starts true; only an IOException turns it false.
        boolean rc = true;

        try
        {
            // FileOutputStream truncates an existing file, so the whole ConfigurationFile, with
            // every configuration it holds, is rewritten on each call.
            output = new FileOutputStream(filename);
            ObjectOutputStream stream = new ObjectOutputStream(output);
            // Serialises the complete object graph reachable from config in a single object.
            stream.writeObject(config);
            output.close();
        }
        catch (IOException e)
        {
            // Any I/O failure, including being unable to open the file, prints 1004 and makes the
            // method return false.
            System.out.println(mc.getMessage("1004",filename));
            rc = false;
        }
        finally
        {
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException ioe)
                {
                }
            }
        }

        // true only when the object was written and the stream closed without an exception.
        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Retrieves the required configuration from the configuration file
      *
      * @param configFile The configuration file object
      * @param key The name of the configuration to be exported
      * @return The configuration object, or null if it does not exist
      */
    /*-----------------------------------------------------------------*/

    private static Configuration readConfig(ConfigurationFile configFile, String key)
    {
        Configuration config=null;
        // A null result means the database has no configuration under that name.
        config = configFile.getConfiguration(key);

        if (config == null)
        {
            // The message names the missing configuration and suggests -action list to see the
            // valid names.
            System.out.println(mc.getMessage("1005",key,'-'+COMMAND+' '+LIST));
        }
        // Null goes back to export, which then returns RC_ERROR without writing a file.
        return config;
    }

    /*-----------------------------------------------------------------*/
    /** Updates the configuration file with a new configuration
      *
      * @param databaseFile The name of the configuration file
      * @param config The configuration to be added to the file
      * @return true if the write was successful, otherwise false
      */
    /*-----------------------------------------------------------------*/

    private static boolean writeConfig(String databaseFile, Configuration config)
    {
        // Stays false on every early exit: an unreadable database, a name clash without -replace,
        // or a failed write.
        boolean worked = false;

        // Get configuration file
        ConfigurationFile configFile = null;
        FileInputStream   fileInput = null;

        try
        {
            // Read-modify-write: the existing database is loaded so that the new configuration is
            // merged into it; when the file does not exist the catch below starts an empty
            // ConfigurationFile, so the first import creates the database.
            fileInput = new FileInputStream(databaseFile);

            ObjectInputStream input = new ObjectInputStream(fileInput);

            configFile = (ConfigurationFile)input.readObject();
            configFile.evolve();
            fileInput.close();
        }
        catch (FileNotFoundException e)
        {
            // Create a new file
            configFile = new ConfigurationFile();
        }
        catch (Exception e)
        {
            // A database that exists but cannot be read leaves configFile null, and the method
            // returns false without writing, so the existing file is left as it was.
            System.out.println(mc.getMessage("1003",databaseFile));
            e.printStackTrace();
        }
        finally
        {
            // Closes the input whichever branch ran, before the database is reopened for writing.
            if (fileInput != null)
            {
                try
                {
                    fileInput.close();
                }
                catch (IOException ioe)
                {
                }
            }
        }

        // The existing database could not be read
        if (configFile == null)
            return worked;

        // The name comes from the Configuration constructor; in add it is the CFF file's base
        // name, for example sys1 for dir/sys1.
        String name = config.getName();

        // Retrieve old configuration with the same name, if any
        Configuration oldConfig = configFile.getConfiguration(name);

        // An existing configuration is only overwritten when replacing
        if ((oldConfig != null) && (!options.getFlag(REPLACE)))
        {
            // Without -replace a configuration of the same name is never overwritten; the message
            // names the configuration, the database and the flag to use.
            System.out.println(mc.getMessage("1006",name,databaseFile,'-'+REPLACE));
        }
        else
        {
            // Stores under the name, replacing the old entry when -replace allowed it, and then
            // rewrites the whole database.
            configFile.setConfiguration(name, config);
            worked = writeConfigFile(databaseFile, configFile);
        }

        // true only after writeConfigFile succeeded.
        return worked;
    }

    /*-----------------------------------------------------------------*/
    /** Returns the next valid line to be processed in a CFF file.
      * Empty lines and comment lines are skipped.
      *
      * @param fileReader The file from which lines are read
      * @return A line or null if the end of the file has been reached
      */
    /*-----------------------------------------------------------------*/

    private static String readValidLine(BufferedReader fileReader)
    throws IOException
    {
        // The loop ends on the first line worth returning, or at end of file.
        boolean validLine = false;

        String line = null;

        // Blank lines and lines starting with # are skipped, however many there are in a row.
        while (!validLine)
        {
            // Read the next line of the CFF file
            line = fileReader.readLine();

            if (line != null)
            {
                // Trimming means indented record lines and lines with trailing blanks look the
                // same as flush ones, so every caller sees a trimmed line whose first character is
                // significant.
                line = line.trim();
				// # counts as a comment only at the start of the trimmed line; a # later in the
				// line stays part of the value.
				if (line.length() > 0 && !line.substring(0,1).equals("#"))
                    validLine = true;
            }
            else
                validLine = true;
        }

        // Null only at end of file; a non-null result is never empty, which is why callers can
        // take substring(0,1) without a length check.
        return line;
    }

    /*-----------------------------------------------------------------*/
    /** Executes the command read from the command line options
      */
    /*-----------------------------------------------------------------*/

    private static int processRequest()
    {
        // All three values come from the shared options filled by the latest parseOptions call,
        // with their registered defaults where an option was absent.
        String command        = options.getString(COMMAND);
        String configName     = options.getString(CONFIGURATION);
        String databaseFile   = options.getString(FILE);

        int rc = RC_OK;

        // -help is checked before the action, so -help together with any action only prints the
        // help and returns RC_OK.
        if (options.getFlag(HELP))
        {
            displayHelp();
        }
        else if (command.equalsIgnoreCase(EXPORT))
        {
            // Export reads the configuration named by -configuration from the database and writes
            // it to a file named after it.
            rc = export(databaseFile, configName);
        }
        else if (command.equalsIgnoreCase(ADD))
        {
            // For import, the -configuration value names the CFF file rather than a database
            // entry: add appends .cff to it and uses its last path part as the configuration name.
            rc = add(databaseFile, configName);
        }
        else if (command.equalsIgnoreCase(LIST))
        {
            // Lists the configuration names held in the database.
            rc = list(databaseFile);
        }
        else
        {
            // A missing or unknown action is an error; the message shows the given word and the
            // -action option.
            rc = RC_ERROR;
            System.out.println(mc.getMessage("1007",command,'-'+COMMAND));
        }

        // RC_OK or RC_ERROR as returned by the chosen action.
        return rc;
    }


    /**
     * Writes config as CFF text in an order readCFFFile accepts: recognition, text-to-speech, URL
     * locale and CTI records first, then applications, groups, telephony services, nodes and
     * hosts, so each reference points to a record already written. Each record is a Key=name line,
     * two-space indented Key=value lines and a ';' line. Returns RC_ERROR without writing when the
     * file exists and replacing is not allowed; I/O errors go to the caller. configName and
     * databaseFile only appear in the success message.
     */
    public static int writeCFFFile(Configuration config, String configName,
                                   String databaseFile, String fileName)
 	throws IOException,LogException
    {
        // Changed only by the refusal branch at the end.
        int rc = RC_OK;
        // Only the existence check uses the File object; the stream is opened on it below.
        File exportFile = new File(fileName);
        // The file is written when it does not exist yet, when createParser has never run so
        // options is null and there is no flag to consult, or when -replace is set.
        if ((!exportFile.exists()) || (options == null) || (options.getFlag(REPLACE)))
        {
            // Opened before the try, so a failure to open throws IOException to the caller and
            // there is nothing to close.
            FileOutputStream fileOutput = new FileOutputStream(exportFile);
            try
            {

            // Export recognition services
            RecoService[] recoServices = config.getRecoServices();
            // One record per recognition service; getName goes in the header line, the fields on
            // indented lines that readValidLine trims on import.
            for (int i=0; i<recoServices.length; i++)
            {
                fileOutput.write((RECOSERVICE+'=' + recoServices[i].getName() +'\n').getBytes());
                String enabled = null;
                // The boolean is written as yes or no, the only two words the importer accepts.
                if (recoServices[i].isEnabled())
                    enabled = YES;
                else
                    enabled = NO;
                fileOutput.write(("  " + ENABLED+'=' + enabled +'\n').getBytes());
                // RecoType and PlugInClass are always written because import rejects a recognition
                // record without them.
                fileOutput.write(("  " + RECOTYPE  +'=' + recoServices[i].getRecoType() +'\n').getBytes());
                fileOutput.write(("  " + PLUGINCLASS  +'=' + recoServices[i].getClassName() +'\n').getBytes());
                // Each init string is written only when it is not null; the importer keeps
                // everything after the first = of the line, so values that contain = read back
                // intact.
                String data = recoServices[i].getInitTechnologyString();
                if (data != null)
                    fileOutput.write(("  " + INITTECHSTRING  +'=' + data +'\n').getBytes());
                data = recoServices[i].getInitSessionString();
                if (data != null)
                    fileOutput.write(("  " + INITSESSIONSTRING  +'=' + data +'\n').getBytes());
                // The ';' line ends the record; without it import reports message 1019.
                fileOutput.write((";\n").getBytes());
            }

            // Export text to speech services
            TTSService[] ttsServices = config.getTTSServices();
            // Text-to-speech records mirror the recognition ones, with TTSType in place of
            // RecoType.
            for (int i=0; i<ttsServices.length; i++)
            {
                fileOutput.write((TTSSERVICE+'=' + ttsServices[i].getName() +'\n').getBytes());
                String enabled = null;
                if (ttsServices[i].isEnabled())
                    enabled = YES;
                else
                    enabled = NO;
                fileOutput.write(("  " + ENABLED+'=' + enabled +'\n').getBytes());
                fileOutput.write(("  " + TTSTYPE    +'=' + ttsServices[i].getTTSType() +'\n').getBytes());
                fileOutput.write(("  " + PLUGINCLASS  +'=' + ttsServices[i].getClassName() +'\n').getBytes());
                String data = ttsServices[i].getInitTechnologyString();
                if (data != null)
                    fileOutput.write(("  " + INITTECHSTRING  +'=' + data +'\n').getBytes());
                data = ttsServices[i].getInitSessionString();
                if (data != null)
                    fileOutput.write(("  " + INITSESSIONSTRING  +'=' + data +'\n').getBytes());
                fileOutput.write((";\n").getBytes());
            }

            // Export Telephony URL  locales
            TelURLLocale[] locales = config.getTelURLLocales();
            // All three fields are written unconditionally, because the importer requires each of
            // them with a non-blank value.
            for (int i=0; i<locales.length; i++)
            {
                fileOutput.write((TELURLLOCALE+'=' + locales[i].getName() +'\n').getBytes());
                fileOutput.write(("  " + GLOBALCONTEXT+'=' + locales[i].getGlobalContext() +'\n').getBytes());
                fileOutput.write(("  " + LOCALCONTEXT  +'=' + locales[i].getLocalContext() +'\n').getBytes());
                fileOutput.write(("  " + INTERNATIONALAC  +'=' + locales[i].getInternationalAccessCode() +'\n').getBytes());

                fileOutput.write((";\n").getBytes());
            }

            // Export CTI services
            CTIService[] ctiServices = config.getCTIServices();
            // CTI records carry CTIClass, which import requires, and the two optional init
            // strings.
            for (int i=0; i<ctiServices.length; i++)
            {
                fileOutput.write((CTISERVICE+'=' + ctiServices[i].getName() +'\n').getBytes());
                String enabled = null;
                if (ctiServices[i].isEnabled())
                    enabled = YES;
                else
                    enabled = NO;
                fileOutput.write(("  " + ENABLED+'=' + enabled +'\n').getBytes());
                // Written with no null check, since import always needs it.
                fileOutput.write(("  " + CTICLASS  +'=' + ctiServices[i].getCTIClassName() +'\n').getBytes());
                // Written only when not null, as with the other optional strings.
                String data = ctiServices[i].getInitServiceString();
                if (data != null)
                    fileOutput.write(("  " + INITSERVSTRING  +'=' + data +'\n').getBytes());
                data = ctiServices[i].getInitSessionString();
                if (data != null)
                    fileOutput.write(("  " + INITSESSIONSTRING  +'=' + data +'\n').getBytes());
                fileOutput.write((";\n").getBytes());
            }

            // Export applications details
            ApplicationInformation[] applications = config.getApplications();
            // Applications come after the service records because their definitions refer to
            // service types.
            for (int i=0; i<applications.length; i++)
            {
                fileOutput.write((APPNAME+'=' + applications[i].getName() +'\n').getBytes());
                String enabled = null;
                if (applications[i].isEnabled())
                    enabled = YES;
                else
                    enabled = NO;
                fileOutput.write(("  " + ENABLED+'=' + enabled +'\n').getBytes());
                // Always written; import fails an application record without AppClass.
                fileOutput.write(("  " + APPCLASS    +'=' + applications[i].getClassName() +'\n').getBytes());

                // Applications without recognition definitions return null here and get no
                // RecoDefinition lines.
                RecoDefinitions recoDefs  = applications[i].getRecoDefinitions();
                if (recoDefs != null)
                {
                    RecoDefinition[] recoDefsArr = recoDefs.getRecoDefinitions();
                    for (int j=0 ; j<recoDefsArr.length; j++)
                    {
                        // An empty locale is written as *, which import maps back to the empty
                        // string; for example locale "" with type T becomes RecoDefinition=*,T.
                        String recoLocale = recoDefsArr[j].getLocale();
                        if (recoLocale.equals(""))
                            recoLocale = "*";
                        fileOutput.write(("  " + RECODEFINITION  +
                                          '=' +
                                          recoLocale +
                                          "," +
                                          recoDefsArr[j].getRecoType() +
                                          '\n').getBytes());
                    }
                }

                // Same treatment as recognition definitions, including the * for an empty locale.
                TTSDefinitions ttsDefs  = applications[i].getTTSDefinitions();
                if (ttsDefs != null)
                {
                    TTSDefinition[] ttsDefsArr = ttsDefs.getTTSDefinitions();
                    for (int j=0 ; j<ttsDefsArr.length; j++)
                    {
                        String ttsLocale = ttsDefsArr[j].getLocale();
                        if (ttsLocale.equals(""))
                            ttsLocale = "*";
                        fileOutput.write(("  " + TTSDEFINITION  +
                                          '=' +
                                          ttsLocale +
                                          "," +
                                          ttsDefsArr[j].getTTSType() +
                                          '\n').getBytes());
                    }
                }

                // Locale.toString gives the language_country_variant form, for example en_US.
                Locale appLocale = applications[i].getLocale();
                if (appLocale != null)
                    fileOutput.write(("  " + LOCALE  +'=' + appLocale.toString() +'\n').getBytes());

                // Each parameter goes out as Parameter=name,value. Hashtable key order is not
                // defined, so the lines may come out in a different order from the file that was
                // imported.
                Hashtable params = applications[i].getParameters();
                if (params != null)
                {
                    Enumeration paramNames = params.keys();
                    while (paramNames.hasMoreElements())
                    {
                        String name = (String)paramNames.nextElement();
                        fileOutput.write(("  " + PARAMETER +
                                          '=' +
                                          name +
                                          "," +
                                          (String)params.get(name) +
                                          '\n').getBytes());
                    }
                }

                // Terminates the application record after its optional lines.
                fileOutput.write((";\n").getBytes());
            }

            // Export application group details
            ApplicationGroup[] groups  = config.getApplicationGroups();
            // Groups follow applications because they list applications by name.
            for (int i=0; i<groups.length; i++)
            {
                fileOutput.write((GROUPNAME+'=' + groups[i].getName() +'\n').getBytes());
                String enabled = null;
                if (groups[i].isEnabled())
                    enabled = YES;
                else
                    enabled = NO;
                fileOutput.write(("  " + ENABLED+'=' + enabled +'\n').getBytes());
                // Members are written by name only; import resolves each name against application
                // records already read.
                ApplicationInformation[] apps  = groups[i].getApplications();
                for (int j=0; j<apps.length; j++)
                {
                    fileOutput.write(("  " + APPLICATION + '=' + apps[j].getName() +'\n').getBytes());
                }
                fileOutput.write((";\n").getBytes());
            }

            // Export Telephony details
            CallPathService[] cpServices  = config.getCallPathServices();
            // Written with the CALLPATHSERVICE key even when the imported file used the alternate
            // spelling.
            for (int i=0; i<cpServices.length; i++)
            {
                fileOutput.write((CALLPATHSERVICE + '=' + cpServices[i].getName() +'\n').getBytes());
                String enabled = null;
                if (cpServices[i].isEnabled())
                    enabled = YES;
                else
                    enabled = NO;
                fileOutput.write(("  " + ENABLED + '=' + enabled +'\n').getBytes());
                // Each of the three optional fields is written only when set; on import only
                // ServerName is required.
                String data = cpServices[i].getServerName();
                if (data != null)
                    fileOutput.write(("  " + SERVERNAME  +'=' + data +'\n').getBytes());
                data = cpServices[i].getUserName();
                if (data != null)
                    fileOutput.write(("  " + USERNAME  +'=' + data +'\n').getBytes());
                data = cpServices[i].getPassword();
                if (data != null)
                    fileOutput.write(("  " + PASSWORD  +'=' + data +'\n').getBytes());

                fileOutput.write((";\n").getBytes());
            }

            // Export Node details
            Node[] nodes = config.getNodes();
            // Nodes come after every record type they can refer to, and before the hosts that
            // refer to them.
            for (int i=0; i<nodes.length; i++)
            {
                fileOutput.write((NODENAME+'=' + nodes[i].getName() +'\n').getBytes());
                // The node type decides which fields are written, matching the rules addNode
                // checks on import.
                boolean isSCR = nodes[i].isAnSCRNode();
                String enabled = null;
                if (nodes[i].isEnabled())
                    enabled = YES;
                else
                    enabled = NO;
                fileOutput.write(("  " + ENABLED+'=' + enabled +'\n').getBytes());
                // Only non-SCR nodes carry a default host and a default SCR node; import requires
                // both for that type.
                if (!isSCR)
                {
                    fileOutput.write(("  " + NODEDEFHOST    +'=' + nodes[i].getDefaultHost() +'\n').getBytes());
                    fileOutput.write(("  " + NODEDEFTS    +'=' + nodes[i].getDefaultSCR() +'\n').getBytes());
                }
                // Only SCR nodes write their locale, which import requires for that type.
                if ((nodes[i].getDefaultLocale() != null) && (isSCR))
                    fileOutput.write(("  " + NODEDEFLOCALE +
                                      '=' +
                                      nodes[i].getDefaultLocale().toString() +
                                      '\n').getBytes());
                // NodeClassPath is allowed on either node type.
                if (nodes[i].getClassPath() != null)
                {
                    fileOutput.write(("  " + NODECLASSPATH +
                                      '=' +
                                      nodes[i].getClassPath() +
                                      '\n').getBytes());
                }
                // Everything in this branch is legal on import only for SCR nodes.
                if (isSCR)
                {
                    // Writes VRNode=yes so the node is recognised as an SCR node when read back.
                    fileOutput.write(("  " + TSNODE    +'=' + YES +'\n').getBytes());
                    String data = nodes[i].getDefaultApplicationName();
                    if (data != null)
                        fileOutput.write(("  " + NODEDEFAPPNAME  +'=' + data +'\n').getBytes());

                    // Services are referenced by name; the records defining them were written
                    // earlier.
                    RecoService[] services  = nodes[i].getRecoServices();
                    for (int j=0; j<services.length; j++)
                    {
                        fileOutput.write(("  " + RECOSERVICE + '=' + services[j].getName() +'\n').getBytes());
                    }

                    // Same * convention for the empty locale as in application records.
                    RecoDefinitions recoDefs  = nodes[i].getRecoDefinitions();
                    if (recoDefs != null)
                    {
                        RecoDefinition[] recoDefsArr = recoDefs.getRecoDefinitions();
                        for (int j=0 ; j<recoDefsArr.length; j++)
                        {
                            String recoLocale = recoDefsArr[j].getLocale();
                            if (recoLocale.equals(""))
                                recoLocale = "*";
                            fileOutput.write(("  " + RECODEFINITION  +
                                              '=' +
                                              recoLocale +
                                              "," +
                                              recoDefsArr[j].getRecoType() +
                                              '\n').getBytes());
                        }
                    }

                    TTSService[] ttservs  = nodes[i].getTTSServices();
                    for (int j=0; j<ttservs.length; j++)
                    {
                        fileOutput.write(("  " + TTSSERVICE + '=' + ttservs[j].getName() +'\n').getBytes());
                    }

                    // Text-to-speech definitions follow the same locale,type format.
                    TTSDefinitions ttsDefs  = nodes[i].getTTSDefinitions();
                    if (ttsDefs != null)
                    {
                        TTSDefinition[] ttsDefsArr = ttsDefs.getTTSDefinitions();
                        for (int j=0 ; j<ttsDefsArr.length; j++)
                        {
                            String ttsLocale = ttsDefsArr[j].getLocale();
                            if (ttsLocale.equals(""))
                                ttsLocale = "*";
                            fileOutput.write(("  " + TTSDEFINITION  +
                                              '=' +
                                              ttsLocale +
                                              "," +
                                              ttsDefsArr[j].getTTSType() +
                                              '\n').getBytes());
                        }
                    }
                    // Export telephone URL locale name
                    TelURLLocale urlLoc = nodes[i].getTelURLLocale();
                    // Written by name only when the node has a URL locale.
                    if (urlLoc != null)
                        fileOutput.write(("  " + TELURLLOCALE  +'=' +
                                          urlLoc.getName() +
                                          '\n').getBytes());

                    // Export CTI service names, marking the default one
                    CTIService defctiServ = nodes[i].getDefaultCTIService();
                    // Every CTI service of the node is written by name; the one whose name equals
                    // the default service's name gets the ,default suffix that import looks for.
                    CTIService ctiservs[] = nodes[i].getCTIServices();
                    for (int j=0; j<ctiservs.length; j++)
                    {
                        boolean isDefault = false;
                        // Compared by name, so a default that is not in the node's list is simply
                        // not marked.
                        if ((defctiServ != null) &&(defctiServ.getName().equals(ctiservs[j].getName())))
                            isDefault = true;

                        if (isDefault==true)
                        {
                            fileOutput.write(("  " + CTISERVICE + '=' +
                                              ctiservs[j].getName() + "," + DEFAULT  + '\n').getBytes());
                        }
                        else
                        {
                            fileOutput.write(("  " + CTISERVICE + '=' + ctiservs[j].getName() +'\n').getBytes());
                        }

                    }

                    // At most one telephony service per node, written by name.
                    CallPathService service  = nodes[i].getCallPathService();
                    if (service != null)
                    {
                        fileOutput.write(("  " + NODECALLPATHSERVICE + '=' + service.getName() +'\n').getBytes());
                    }

                    // Each mapping becomes NumToApp=number,app; Hashtable key order is not
                    // defined, so the lines can appear in any order.
                    Hashtable table = nodes[i].getNumberAppMap();
                    if (!table.isEmpty())
                    {
                        Enumeration keys  = table.keys();

                        while (keys.hasMoreElements())
                        {
                            String key = (String)keys.nextElement();
                            fileOutput.write(("  " + NUMTOAPP  +'=' +
                                              key +
                                              "," +
                                              table.get(key) + '\n').getBytes());
                        }
                    }

                    // Joins the line numbers with commas, for example 1, 2 and 5 give
                    // InLines=1,2,5; an empty array leaves inLine null and the key is left out.
                    Integer[] inLines = nodes[i].getInboundLines();
                    String inLine = null;
                    for (int j=0 ; j<inLines.length; j++)
                    {
                        if (j == 0)
                            inLine = inLines[j].toString();
                        else
                            inLine = inLine + "," + inLines[j].toString();
                    }
                    if (inLine != null)
                        fileOutput.write(("  " + INLINES  +'=' + inLine +'\n').getBytes());

                    // Same join for outbound lines.
                    Integer[] outLines = nodes[i].getOutboundLines();
                    String outLine = null;
                    for (int j=0 ; j<outLines.length; j++)
                    {
                        if (j == 0)
                            outLine = outLines[j].toString();
                        else
                            outLine = outLine + "," + outLines[j].toString();
                    }
                    if (outLine != null)
                        fileOutput.write(("  " + OUTLINES  +'=' + outLine +'\n').getBytes());

                    // Same join for lines listed as both inbound and outbound.
                    Integer[] inOutLines = nodes[i].getInOutLines();
                    String inOutLine = null;
                    for (int j=0 ; j<inOutLines.length; j++)
                    {
                        if (j == 0)
                            inOutLine = inOutLines[j].toString();
                        else
                            inOutLine = inOutLine + "," + inOutLines[j].toString();
                    }
                    if (inOutLine != null)
                        fileOutput.write(("  " + INOUTLINES  +'=' + inOutLine +'\n').getBytes());
                    // Each operation command is written only when set.
                    String opCommand = nodes[i].getConsultCommand();
                    if (opCommand != null)
                        fileOutput.write(("  " + CONSULTCOMMAND  +'=' + opCommand +'\n').getBytes());
                    opCommand = nodes[i].getConferenceCommand();
                    if (opCommand != null)
                        fileOutput.write(("  " + CONFERENCECOMMAND  +'=' + opCommand +'\n').getBytes());
                    opCommand = nodes[i].getHoldCommand();
                    if (opCommand != null)
                        fileOutput.write(("  " + HOLDCOMMAND  +'=' + opCommand +'\n').getBytes());
                    opCommand = nodes[i].getRetrieveCommand();
                    if (opCommand != null)
                        fileOutput.write(("  " + RETRIEVECOMMAND  +'=' + opCommand +'\n').getBytes());
                }
                else
                {
                    // Non-SCR nodes get VRNode=no written explicitly, though import treats a
                    // missing key the same way.
                    fileOutput.write(("  " + TSNODE    +'=' + NO +'\n').getBytes());
                }

                // JavaCommand is written for either node type when it is set.
                String javaCommand = nodes[i].getJavaCommand();
                if (javaCommand != null)
                    fileOutput.write(("  " + JAVACOMMAND    +'=' + nodes[i].getJavaCommand() +'\n').getBytes());

                // Group references are written for every node type.
                ApplicationGroup[] addGroups  = nodes[i].getApplicationGroups();
                for (int j=0; j<addGroups.length; j++)
                {
                    fileOutput.write(("  " + GROUP + '=' + addGroups[j].getName() +'\n').getBytes());
                }

                // Terminates the node record.
                fileOutput.write((";\n").getBytes());
            }

            // Export host details
            Host[] hosts  = config.getHosts();
            // Hosts are written last because they list nodes by name.
            for (int i=0; i<hosts.length; i++)
            {
                fileOutput.write((HOSTNAME+'=' + hosts[i].getName() +'\n').getBytes());
                String enabled = null;
                if (hosts[i].isEnabled())
                    enabled = YES;
                else
                    enabled = NO;
                fileOutput.write(("  " + ENABLED+'=' + enabled +'\n').getBytes());
                // The IP name is written unconditionally; import requires it.
                fileOutput.write(("  " + IPNAME+'=' + hosts[i].getHostName() +'\n').getBytes());
                Node[] addedNodes  = hosts[i].getNodes();
                for (int j=0; j<addedNodes.length; j++)
                {
                    fileOutput.write(("  " + NODE + '=' + addedNodes[j].getName() +'\n').getBytes());
                }
                // Both ports are always written; import checks each one parses as an integer.
                fileOutput.write(("  " + RMIPORTNUMBER + '=' +  hosts[i].getRMIPort() +'\n').getBytes());
                fileOutput.write(("  " + AIXPORTNUMBER + '=' +  hosts[i].getDTAPortNumber() +'\n').getBytes());
                fileOutput.write((";\n").getBytes());
            }

            }
            finally
            {
                // Closes the file however the writing ended; on an exception the partly written
                // file stays on disk.
                fileOutput.close();
            }

            // Reached only when every record was written; the message names the configuration, the
            // database and the output file.
            System.out.println(mc.getMessage("1028",configName,databaseFile,fileName));
        }
        else
        {
            rc = RC_ERROR;
            // The file exists and -replace was not given, so nothing is written and the message
            // tells the user to use -replace.
            System.out.println(mc.getMessage("1008",fileName,'-'+REPLACE));
        }

        // RC_OK after a full write, RC_ERROR after a refusal.
        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Exports the requested configuration from the configuration file
      * to a CFF file.
      *
      * @param databaseFile The configuration database
      * @param configName The name of the configuration to be exported
      */
    /*-----------------------------------------------------------------*/

    private static int export(String databaseFile, String configName)
    {
        // Stays RC_OK only if the configuration was found and written.
        int rc = RC_OK;

        // Get configuration
        Configuration config = null;

        // readConfigFile reports its own failures. Without a file, config stays null and only the
        // return code is set, below.
        ConfigurationFile configFile = readConfigFile(databaseFile);
        // readConfig is skipped when the database could not be read.
        if (configFile != null)
        {
            // get the required configuration
           config = readConfig(configFile, configName);
        }

        // Null here covers both an unreadable database and an unknown name; each helper has
        // already printed why.
        if (config != null)
        {
            // The output file is the configuration name plus .exp in the current directory, for
            // example default.exp for the default configuration.
            String fileName = configName + ".exp";
            try
            {
                // writeCFFFile returns RC_ERROR itself when the file exists and -replace is
                // absent.
                rc = writeCFFFile(config, configName, databaseFile, fileName);
            }
			catch(IOException ioe)
            {
                rc = RC_ERROR;
                // Any I/O failure while writing prints 1009 with the output file name.
                System.out.println(mc.getMessage("1009",fileName));
            }
            catch(LogException le)
            {}
        }
        else
        {
            // No file is written, and the caller gets RC_ERROR.
            rc = RC_ERROR;
        }

        return rc;
    }

    /**
     * Reads a whole CFF file into config and then runs checkConfiguration. Only top-level header
     * lines are read here; each recognised key passes control to an add method that reads that
     * record's body through the same cffReader up to its ';', so when the add method returns the
     * reader stands at the next header. The first error stops the loop and becomes the result. A
     * missing file or a read error throws.
     */
    public static int readCFFFile(Configuration config, String fileName)
    throws FileNotFoundException,IOException,LogException
    {
        // Every add method returns RC_OK or RC_ERROR, and the loop continues only while this is
        // still RC_OK.
        int rc = RC_OK;

        // Get configuration file

        cffReader = new BufferedReader(new FileReader(fileName), 1);
        // cffReader is a static field so the add methods continue from the same position; the
        // finally below closes it even when an exception escapes.
        try
        {

        // The first header line, skipping comments and blank lines.
        String line = readValidLine(cffReader);

        // Stops at end of file or at the first record that fails.
        while ((line != null) && (rc == RC_OK))
        {
            StringTokenizer line_tokens = new StringTokenizer(line, "=");

            // A header must split into exactly two =-separated tokens, so a header with nothing
            // after the = (for example AppName=) is rejected with 1010.
            if (line_tokens.countTokens() == 2)
            {
                // Key and name are both trimmed, so AppName = x gives key AppName and name x.
                String key = (line_tokens.nextToken()).trim();
                String data = (line_tokens.nextToken()).trim();
                // Header keys match case-insensitively, while names are compared case-sensitively
                // when the add methods check for duplicates.
                if (key.equalsIgnoreCase(RECOSERVICE))
                {
                    rc = addRecoService(data, config);
                }
                else if (key.equalsIgnoreCase(TTSSERVICE))
                {
                    rc = addTTSService(data, config);
                }
                else if (key.equalsIgnoreCase(TELURLLOCALE))
                {
                    rc = addTelURLLocale(data, config);
                }
                else if (key.equalsIgnoreCase(CTISERVICE))
                {
                    rc = addCTIService(data, config);
                }
                else if (key.equalsIgnoreCase(APPNAME))
                {
                    rc = addApp(data, config);
                }
                else if (key.equalsIgnoreCase(GROUPNAME))
                {
                    rc = addGroup(data, config);
                }
                else if ((key.equalsIgnoreCase(CALLPATHSERVICE)) ||
                         (key.equalsIgnoreCase(CALLPATHSERVICE_ALT)))
                {
                    // Either spelling of the telephony service key starts the same kind of record.
                    rc = addCallPathService(data, config);
                }
                else if (key.equalsIgnoreCase(NODENAME))
                {
                    rc = addNode(data, config);
                }
                else if (key.equalsIgnoreCase(HOSTNAME))
                {
                    rc = addHost(data, config);
                }
                else
                {
                    // Any other header key fails the import with 1011, which shows the key and the
                    // whole line.
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1011",key,line));
                }

                // Reads the next header only after the add method has consumed this record's body.
                line = readValidLine(cffReader);
            }
            else
            {
                rc = RC_ERROR;
                // line is not advanced, but the changed rc ends the loop.
                System.out.println(mc.getMessage("1010",line));
            }
        }
        }
        finally
        {
            cffReader.close();
        }

        // Cross-record checks run only when every record parsed without error.
        if (rc == RC_OK)
        {
            // checkConfiguration only validates; when it fails, add does not write config to the
            // database.
            rc = checkConfiguration(config);
        }

        // RC_OK only when every record parsed and the cross-record checks passed.
        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Adds a configuration from a CFF file to the configuration
      * database.
      *
      * @param databaseFile The configuration database
      * @param filename The name of the input CFF file
      */
    /*-----------------------------------------------------------------*/

    private static int add(String databaseFile, String filename)
    {
        // Changed by readCFFFile, writeConfig or the catch blocks.
        int rc = RC_OK;

        // The file read is the -configuration value plus .cff, for example -configuration dir/sys1
        // reads dir/sys1.cff.
        String fileName = filename + ".cff";

        StringTokenizer filenameTokeniser = new StringTokenizer(filename,
                                                                File.separator);
        // Keeps only the last part split on File.separator, so with / as separator dir/sys1
        // becomes sys1, which is the name the configuration gets in the database.
        while (filenameTokeniser.hasMoreTokens())
            filename = filenameTokeniser.nextToken();


        // Initialise the Configuration object
        Configuration config = new Configuration(filename);

        try
        {
            // Parsing and validation happen first; the database is opened only if they pass.
            rc = readCFFFile(config, fileName);

            if (rc == RC_OK)
            {
                // writeConfig returns false for an unreadable database, for a name clash without
                // -replace, or for a failed write, and has already printed the reason.
                if (writeConfig(databaseFile, config))
                {
                    // The success message names the configuration, the CFF file and the database.
                    System.out.println(mc.getMessage("1029",filename,fileName,databaseFile));
                }
                else
                {
                    rc = RC_ERROR;
                }
            }
        }
        catch (FileNotFoundException fnf)
        {
            // FileNotFoundException is caught before IOException because it is a subclass of it;
            // the message names the action and the missing file.
            rc = RC_ERROR;
            System.out.println(mc.getMessage("1012",ADD,fileName));
        }
        catch (IOException eof)
        {
            rc = RC_ERROR;
            // Other read errors print 1013 and a stack trace.
            System.out.println(mc.getMessage("1013",fileName));
            eof.printStackTrace();
        }
        catch(LogException le)
        {}

        // RC_OK only when the file imported and the database was written.
        return rc;
    }

     /*-----------------------------------------------------------------*/
     /** Adds a single recognition service definition from a CFF file
       * to an existing configuration.
       *
       * @param recoName The recognition service name to be added to the
       *                 configuration
       * @param config The configuration under construction
       * @return The return code for the method (error or OK)
       */
     /*-----------------------------------------------------------------*/

    private static int addRecoService(String recoName, Configuration config)
    {
        // Every check below sets this, and the read loop runs only while it is still RC_OK.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;

        // Each found flag makes a second occurrence of its key in the same record fail with 1016.
        boolean foundEnabled = false;
        boolean foundPlugIn  = false;
        boolean foundInitTechString = false;
        boolean foundInitSessString = false;
        boolean foundRecoType = false;
        // A record without an Enabled line gives an enabled service.
        boolean enabled      = true;

        // Declare the data items
        String classString      = null;
        // Held in locals and applied to a new RecoService only after the whole record has passed.
        String initTechString   = null;
        String initSessString   = null;
        String recoType         = null;

        // Check whether the recognition service name has already been
        // defined in this configuration
        RecoService[] servArray = config.getRecoServices();
        // Checks for a duplicate name before reading the body; with rc already in error the loop
        // below does not run, and readCFFFile stops at this failure.
        for (int i=0; i<servArray.length; i++)
        {
            // Names compare case-sensitively, so Reco1 and reco1 count as different services.
            if ((servArray[i].getName()).equals(recoName))
            {
                rc = RC_ERROR;
                System.out.println(mc.getMessage("1014",RECOSERVICE+'=',recoName));
            }
        }

        try
        {

            // Header text used in every message about this record.
            String recoRec = RECOSERVICE + '=' + recoName;
            String keyword = null;
            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until the ';' line, end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // readValidLine never returns an empty line, so the first character is always
                    // there; a line starting with ';' ends the record whatever follows the
                    // semicolon.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer lineTokens = new StringTokenizer(line, "=");

                    // A line made only of = signs yields no tokens, so keyword becomes empty and
                    // the line falls through to error 1015.
                    if (lineTokens.countTokens() >= 1)
                        keyword = (lineTokens.nextToken()).trim();
                    else
                        keyword = "";

                    // Check for the init string tokens first

                    if (keyword.equalsIgnoreCase(INITTECHSTRING))
                    {
                        // Init strings are tested before the token count because a value holding =
                        // would yield more than two tokens.
                        if (foundInitTechString)
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1016",keyword,recoRec,line));

                        }
                        else
                        {
                            // Parse the string to preserve any internal
                            // =-signs in string values
                            int equalPos = line.indexOf('=',0);

                            // Keeps everything after the first = without trimming, for example
                            // InitTechnologyString=a=b,c=d stores a=b,c=d, and a blank straight
                            // after the = is kept.
                            initTechString = line.substring(equalPos+1);

                            foundInitTechString = true;
                        }

                        // The next line is read even after a duplicate error; the changed rc then
                        // ends the loop.
                        line = readValidLine(cffReader);
                    }
                    else if (keyword.equalsIgnoreCase(INITSESSIONSTRING))
                    {
                        if (foundInitSessString)
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1016",keyword,recoRec,line));
                        }
                        else
                        {
                            int equalPos = line.indexOf('=',0);

                            // Same whole-remainder rule as the technology string.
                            initSessString = line.substring(equalPos+1);

                            foundInitSessString = true;
                        }

                        line = readValidLine(cffReader);
                    }
                    else if (lineTokens.countTokens() == 1)
                    {
                        // Apart from init strings, exactly one token must remain after the
                        // keyword, so Enabled= or a=b=c is rejected with 1015.
                        String data = (lineTokens.nextToken()).trim();

                        if (keyword.equalsIgnoreCase(ENABLED))
                        {
                            if (foundEnabled)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,recoRec,line));
                            }
                            else
                            {
                                foundEnabled = true;

                                // no gives a disabled service; yes keeps the default; any other
                                // word is error 1017.
                                if (data.equalsIgnoreCase(NO))
                                {
                                    enabled = false;
                                }
                                else if (!data.equalsIgnoreCase(YES))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",recoRec,data,line));
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(PLUGINCLASS))
                        {
                            if (foundPlugIn)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,recoRec,line));
                            }
                            else
                            {
                                // The plug-in class name is stored as text and not checked here.
                                classString = data;
                                foundPlugIn = true;
                            }
                        }
                        else if (keyword.equalsIgnoreCase(RECOTYPE))
                        {
                            if (foundRecoType)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,recoRec,line));
                            }
                            else
                            {
                                // The type is what application and node definitions match against
                                // later.
                                recoType = data;
                                foundRecoType = true;
                            }
                        }
                        else
                        {
                            // An unknown keyword fails the record with 1018.
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1018",recoRec,keyword,line));
                        }

                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        rc = RC_ERROR;
                        // A line with the wrong shape is not skipped; the changed rc ends the
                        // loop.
                        System.out.println(mc.getMessage("1015",recoRec,line));
                    }
                }
            }

            // Final checks run only when the body had no line errors.
            if (rc == RC_OK)
            {
                // The file ended before the ';' terminator.
                if (!endOfCFF)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",recoRec));
                }

                // PlugInClass and RecoType are required; Enabled and both init strings are
                // optional.
                if (!foundPlugIn)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",PLUGINCLASS,recoRec));
                }
                if (!foundRecoType)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",RECOTYPE,recoRec));
                }

            }

            // Reached only when the whole record is valid, so a failing record never half-enters
            // config.
            if (rc == RC_OK)
            {
                // All the parameters were read correctly, so now add the
                // new recognition service to the configuration

                RecoService service = new RecoService(recoName);

                service.setClassName(classString);
                service.setRecoType(recoType);

                // Optional strings are set only when given, so the service keeps its own defaults
                // otherwise.
                if (foundInitTechString)
                    service.setInitTechnologyString(initTechString);
                if (foundInitSessString)
                    service.setInitSessionString(initSessString);

                if (enabled)
                    service.setEnabled();
                else
                    service.setDisabled();

                // Once added, later application and node records can refer to this service.
                config.addRecoService(service);
            }
        }
        catch (IOException eof)
        {
            // A read error prints 1013 with a blank in place of the file name.
            System.out.println(mc.getMessage("1013"," "));
        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Adds a single text to speech service definition from a CFF file
      * to an existing configuration.
      *
      * @param ttsName The text to speech service name to be added to the
      *                configuration
      * @param config The configuration under construction
      * @return The return code for the method (error or OK)
      */
    /*-----------------------------------------------------------------*/

    static private int addTTSService(String ttsName, Configuration config)
    {
        // Same record grammar as addRecoService, with TTSType in place of RecoType.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;

        boolean foundEnabled = false;
        boolean foundPlugIn  = false;
        boolean foundInitTechString = false;
        boolean foundInitSessString = false;
        boolean foundTTSType = false;
        boolean enabled      = true;

        // Declare the data items
        String classString      = null;
        String initTechString   = null;
        String initSessString   = null;
        String ttsType         = null;

        // Check whether the text to speech service name has already
        // been defined in this configuration
        TTSService[] servArray = config.getTTSServices();
        // Duplicate text-to-speech names are rejected before the body is read.
        for (int i=0; i<servArray.length; i++)
        {
            if ((servArray[i].getName()).equals(ttsName))
            {
                rc = RC_ERROR;
                System.out.println(mc.getMessage("1014",TTSSERVICE+'=',ttsName));
            }
        }

        try
        {

            // Header text used in the messages for this record.
            String ttsRec = TTSSERVICE + '=' + ttsName;
            String keyword = null;
            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until ';', end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // A line starting with ';' ends the record.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer lineTokens = new StringTokenizer(line, "=");

                    if (lineTokens.countTokens() >= 1)
                        keyword = (lineTokens.nextToken()).trim();
                    else
                        keyword = "";

                    // Check for the init string tokens first

                    if (keyword.equalsIgnoreCase(INITTECHSTRING))
                    {
                        // A second InitTechnologyString in the same record is error 1016.
                        if (foundInitTechString)
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1016",keyword,ttsRec,line));
                        }
                        else
                        {
                            // Parse the string to preserve any internal
                            // =-signs in string values
                            int equalPos = line.indexOf('=',0);

                            // Everything after the first = is kept, including any further = signs.
                            initTechString = line.substring(equalPos+1);

                            foundInitTechString = true;
                        }

                        line = readValidLine(cffReader);
                    }
                    else if (keyword.equalsIgnoreCase(INITSESSIONSTRING))
                    {
                        if (foundInitSessString)
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1016",keyword,ttsRec,line));
                        }
                        else
                        {
                            int equalPos = line.indexOf('=',0);

                            // Same whole-remainder rule for the session string.
                            initSessString = line.substring(equalPos+1);

                            foundInitSessString = true;
                        }

                        line = readValidLine(cffReader);
                    }
                    else if (lineTokens.countTokens() == 1)
                    {
                        // Plain keys need exactly one value token.
                        String data = (lineTokens.nextToken()).trim();

                        if (keyword.equalsIgnoreCase(ENABLED))
                        {
                            if (foundEnabled)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,ttsRec,line));
                            }
                            else
                            {
                                foundEnabled = true;

                                // Only yes or no are accepted, in any case.
                                if (data.equalsIgnoreCase(NO))
                                {
                                    enabled = false;
                                }
                                else if (!data.equalsIgnoreCase(YES))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",ttsRec,data,line));
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(PLUGINCLASS))
                        {
                            if (foundPlugIn)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,ttsRec,line));

                            }
                            else
                            {
                                classString = data;
                                foundPlugIn = true;
                            }
                        }
                        else if (keyword.equalsIgnoreCase(TTSTYPE))
                        {
                            if (foundTTSType)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,ttsRec,line));

                            }
                            else
                            {
                                // Stored and later matched by TTSDefinition lines.
                                ttsType = data;
                                foundTTSType = true;
                            }
                        }
                        else
                        {
                            // Unknown keywords fail the record.
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1018",ttsRec,keyword,line));
                        }

                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        rc = RC_ERROR;
                        System.out.println(mc.getMessage("1015",ttsRec,line));
                    }
                }
            }

            // End-of-record checks, skipped after a line error.
            if (rc == RC_OK)
            {
                if (!endOfCFF)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",ttsRec));

                }

                // PlugInClass and TTSType are both required.
                if (!foundPlugIn)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",PLUGINCLASS,ttsRec));
                }

                if (!foundTTSType)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",TTSTYPE,ttsRec));
                }

            }

            if (rc == RC_OK)
            {
                // All the parameters were read correctly, so now add the
                // new text to speech service to the configuration

                TTSService service = new TTSService(ttsName);

                // Built only after every check has passed.
                service.setClassName(classString);
                service.setTTSType(ttsType);

                if (foundInitTechString)
                    service.setInitTechnologyString(initTechString);
                if (foundInitSessString)
                    service.setInitSessionString(initSessString);

                if (enabled)
                    service.setEnabled();
                else
                    service.setDisabled();

                // Later records can now refer to this service by name or by TTS type.
                config.addTTSService(service);
            }
        }
        catch (IOException eof)
        {
            // Read errors print 1013 with a blank file name.
            System.out.println(mc.getMessage("1013"," "));
        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Adds a Telephone URL locale from a CFF file
      * to an existing configuration.
      *
      * @param name The Telephone URL Locale name to be added to the
      *                 configuration
      * @param config The configuration under construction
      * @return The return code for the method (error or OK)
      */
    /*-----------------------------------------------------------------*/

    private static int addTelURLLocale(String name, Configuration config)
    {
        // Set by the duplicate check and by each line error.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;

        // All three flags must be true at the end; the record has no Enabled key.
        boolean foundGlobal = false;
        boolean foundLocal  = false;
        boolean foundAccess = false;

        // Declare the data items
        String globalString      = null;
        String localString   = null;
        String accessString   = null;

        // Check whether the Telephone URL locale name has already been
        // defined in this configuration
        TelURLLocale[] locales = config.getTelURLLocales();
        // Duplicate URL locale names are rejected before the body is read.
        for (int i=0; i<locales.length; i++)
        {
            if ((locales[i].getName()).equals(name))
            {
                rc = RC_ERROR;
                 System.out.println(mc.getMessage("1014",TELURLLOCALE+'=',name));
            }
        }

        try
        {

            // Despite its name, holds the TelURLLocale header text used in messages.
            String recoRec = TELURLLOCALE + '=' + name;
            String keyword = null;
            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until ';', end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // A line starting with ';' ends the record.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer lineTokens = new StringTokenizer(line, "=");

                    if (lineTokens.countTokens() >= 1)
                        keyword = (lineTokens.nextToken()).trim();
                    else
                        keyword = "";

                    // Unlike the service records, every key here takes its value from after the
                    // first =, so values may contain = signs.
                    if (keyword.equalsIgnoreCase(GLOBALCONTEXT))
                    {
                        if (foundGlobal)
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1016",keyword,recoRec,line));
                        }
                        else
                        {
                            // Parse the string to preserve any internal
                            // =-signs in string values
                            int equalPos = line.indexOf('=',0);

                            // The value keeps any blank straight after the =, for example
                            // GlobalContext= 44 stores " 44".
                            globalString = line.substring(equalPos+1);

                            // Rejects a value that is blank after trimming, or a line with nothing
                            // after the keyword token; for example GlobalContext= and
                            // GlobalContext=   both give 1015.
                            if (( globalString.trim().equals(""))|(lineTokens.countTokens() == 0) )
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1015",recoRec,line));
                            }

                            // The flag is set even after a blank-value error; the changed rc ends
                            // the loop anyway.
                            foundGlobal = true;
                        }

                        // Moves on to the next line in both branches.
                        line = readValidLine(cffReader);
                    }
                    else if (keyword.equalsIgnoreCase(LOCALCONTEXT))
                    {
                        if (foundLocal)
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1016",keyword,recoRec,line));
                        }
                        else
                        {
                            int equalPos = line.indexOf('=',0);

                            // Same parsing and blank check as the global context.
                            localString = line.substring(equalPos+1);

                            if (( localString.trim().equals(""))|(lineTokens.countTokens() == 0) )
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1015",recoRec,line));
                            }

                            foundLocal = true;
                        }

                        line = readValidLine(cffReader);
                    }
                    else if (keyword.equalsIgnoreCase(INTERNATIONALAC))
                    {
                        if (foundAccess)
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1016",keyword,recoRec,line));
                        }
                        else
                        {
                            int equalPos = line.indexOf('=',0);

                            // Same parsing and blank check for the access code.
                            accessString = line.substring(equalPos+1);

                            if (( accessString.trim().equals(""))|(lineTokens.countTokens() == 0) )
                            {
                                rc = RC_ERROR;
                               System.out.println(mc.getMessage("1015",recoRec,line));
                            }

                            foundAccess = true;
                        }

                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        // Any other keyword, including Enabled, fails with 1018.
                        rc = RC_ERROR;
                        System.out.println(mc.getMessage("1018",recoRec,keyword,line));
                    }
                }
            }

            // End-of-record checks, skipped after a line error.
            if (rc == RC_OK)
            {
                // The file ended before the terminator.
                if (!endOfCFF)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",recoRec));
                }

                // All three contexts are required.
                if (!foundGlobal)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",GLOBALCONTEXT,recoRec));
                }
                if (!foundLocal)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",LOCALCONTEXT,recoRec));
                }
                if (!foundAccess)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",INTERNATIONALAC,recoRec));
                }

            }

            if (rc == RC_OK)
            {
                // All the parameters were read correctly, so now add the
                // new telephone URL locale to the configuration

                TelURLLocale url = new TelURLLocale(name);

                // Stored exactly as parsed, without trimming the front of the values.
                url.setGlobalContext(globalString);
                url.setLocalContext(localString);
                url.setInternationalAccessCode(accessString);

                // Node records can now name this locale in their TelURLLocale key.
                config.addTelURLLocale(url);
            }
        }
        catch (IOException eof)
        {
            // Read errors print 1013 with a blank file name.
            System.out.println(mc.getMessage("1013"," "));
        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Adds a single CTI service definition from a CFF file
      * to an existing configuration.
      *
      * @param name The CTI service name to be added to the
      *                configuration
      * @param config The configuration under construction
      * @return The return code for the method (error or OK)
      */
    /*-----------------------------------------------------------------*/

    private static int addCTIService(String name, Configuration config)
    {
        // Set by the duplicate check and by each line error.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;

        // Only CTIClass is required; the other flags reject duplicates.
        boolean foundEnabled = false;
        boolean foundClass  = false;
        boolean foundInitService = false;
        boolean foundInitSession = false;
        boolean enabled      = true;

        // Declare the data items
        String ctiClass      = null;
        String initServString   = null;
        String initSessString   = null;

        // Check whether the CTI service name has already
        // been defined in this configuration
        CTIService[] servArray = config.getCTIServices();
        // Duplicate CTI service names are rejected before the body is read.
        for (int i=0; i<servArray.length; i++)
        {
            if ((servArray[i].getName()).equals(name))
            {
                rc = RC_ERROR;
                System.out.println(mc.getMessage("1014",CTISERVICE+'=',name));
            }
        }

        try
        {
            // Despite its name, holds the CTIService header text used in messages.
            String ttsRec = CTISERVICE + '=' + name;
            String keyword = null;
            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until ';', end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // A line starting with ';' ends the record.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer lineTokens = new StringTokenizer(line, "=");

                    if (lineTokens.countTokens() >= 1)
                        keyword = (lineTokens.nextToken()).trim();
                    else
                        keyword = "";

                    // Check for the init string tokens first

                    if (keyword.equalsIgnoreCase(INITSERVSTRING))
                    {
                        // InitServiceString takes the place that InitTechnologyString has in the
                        // other service records, and keeps the whole remainder after the first =.
                        if (foundInitService)
                        {
                            rc = RC_ERROR;
                           System.out.println(mc.getMessage("1016",keyword,ttsRec,line));
                        }
                        else
                        {
                            // Parse the string to preserve any internal
                            // =-signs in string values
                            int equalPos = line.indexOf('=',0);

                            // Everything after the first = is kept, including further = signs.
                            initServString = line.substring(equalPos+1);

                            foundInitService = true;
                        }

                        line = readValidLine(cffReader);
                    }
                    else if (keyword.equalsIgnoreCase(INITSESSIONSTRING))
                    {
                        if (foundInitSession)
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1016",keyword,ttsRec,line));
                        }
                        else
                        {
                            int equalPos = line.indexOf('=',0);

                            // Session string, parsed the same way.
                            initSessString = line.substring(equalPos+1);

                            foundInitSession = true;
                        }

                        line = readValidLine(cffReader);
                    }
                    else if (lineTokens.countTokens() == 1)
                    {
                        // Other keys need exactly one value token.
                        String data = (lineTokens.nextToken()).trim();

                        if (keyword.equalsIgnoreCase(ENABLED))
                        {
                            if (foundEnabled)
                            {
                               rc = RC_ERROR;
                               System.out.println(mc.getMessage("1016",keyword,ttsRec,line));
                            }
                            else
                            {
                                foundEnabled = true;

                                // Only yes or no are accepted.
                                if (data.equalsIgnoreCase(NO))
                                {
                                    enabled = false;
                                }
                                else if (!data.equalsIgnoreCase(YES))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",ttsRec,data,line));
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(CTICLASS))
                        {
                            if (foundClass)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,ttsRec,line));
                            }
                            else
                            {
                                // Stored as text; the class is not checked here.
                                ctiClass = data;
                                foundClass = true;
                            }
                        }
                        else
                        {
                            // Unknown keywords fail the record.
                            rc = RC_ERROR;
                           System.out.println(mc.getMessage("1018",ttsRec,keyword,line));
                        }

                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        rc = RC_ERROR;
                        System.out.println(mc.getMessage("1015",ttsRec,line));

                    }
                }
            }

            if (rc == RC_OK)
            {
                // End-of-record checks, skipped after a line error.
                if (!endOfCFF)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",ttsRec));

                }

                // CTIClass is the only required key.
                if (!foundClass)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",CTICLASS,ttsRec));
                }
            }

            if (rc == RC_OK)
            {
                // All the parameters were read correctly, so now add the
                // new CTI service to the configuration

                CTIService service = new CTIService(name);

                // Built only after every check has passed.
                service.setCTIClassName(ctiClass);

                if (foundInitService)
                    service.setInitServiceString(initServString);
                if (foundInitSession)
                    service.setInitSessionString(initSessString);

                if (enabled)
                    service.setEnabled();
                else
                    service.setDisabled();

                // Node records can now list this service in their CTIService lines.
                config.addCTIService(service);
            }
        }
        catch (IOException eof)
        {
            // Read errors print 1013 with a blank file name.
            System.out.println(mc.getMessage("1013"," "));
        }

        return rc;
    }



    /*-----------------------------------------------------------------*/
    /** Adds a single application definition from a CFF file to an
      * existing configuration. This includes details of recognition and
      * text to speech definitions.
      *
      * @param applName The name of the application
      * @param config   The configuration under construction
      * @return The return code for the method (error or OK)
      */
     /*-----------------------------------------------------------------*/

    private static int addApp(String applName, Configuration config)
    {
        // Set by the duplicate check and by each line error.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;
        // Single-use keys each have a flag; Parameter, RecoDefinition and TTSDefinition lines may
        // repeat.
        boolean foundEnabled = false;
        boolean foundClass   = false;
        boolean foundRecoDef = false;
        boolean foundTTSDef  = false;
        boolean foundLocale  = false;
        boolean enabled      = true;

        // Declare the data items
        String applClass        = null;
        // Definitions and parameters are collected in local containers and attached to the
        // application only if the whole record passes.
        Locale applLocale       = null;
        RecoDefinitions recoDefs = new RecoDefinitions();
        TTSDefinitions  ttsDefs  = new TTSDefinitions();
        Hashtable applParams    = new Hashtable();

        // Check whether the application name has already been defined
        // in this configuration
        ApplicationInformation[] appArray = config.getApplications();
        // Duplicate application names are rejected before the body is read.
        for (int i=0; i<appArray.length; i++)
        {
            if ((appArray[i].getName()).equals(applName))
            {
                rc = RC_ERROR;
                System.out.println(mc.getMessage("1014",APPNAME+'=',applName));
            }
        }

        try
        {

            // Header text used in every message for this record.
            String appRec = APPNAME + '=' + applName;

            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until ';', end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // A line starting with ';' ends the record.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer line_tokens = new StringTokenizer(line, "=");

                    // Needs a keyword and a non-empty value, so lines without a value after the =
                    // fall to error 1015.
                    if (line_tokens.countTokens() >= 2)
                    {
                        String keyword = (line_tokens.nextToken()).trim();
                        // The value is everything after the first = and is trimmed, so any
                        // application value may contain = signs.
                        String data = line.substring(line.indexOf('=') + 1).trim();

                        if (keyword.equalsIgnoreCase(ENABLED))
                        {
                            if (foundEnabled)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,appRec,line));
                            }
                            else
                            {
                                foundEnabled = true;

                                // Only yes or no are accepted.
                                if (data.equalsIgnoreCase(NO))
                                {
                                    enabled = false;
                                }
                                else if (!data.equalsIgnoreCase(YES))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",appRec,data,line));
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(APPCLASS))
                        {
                            if (foundClass)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,appRec,line));
                            }
                            else
                            {
                                // Stored as text; the later check for the one class named in the
                                // literal depends on it.
                                applClass = data;
                                foundClass = true;
                            }
                        }
                        else if ((keyword.equalsIgnoreCase(APPDEFHOST)))
                        {
                            // The key is accepted, but only a warning naming the value and
                            // application is printed; nothing is stored.
                            String warnNotAPValid = mc.getMessage("1036",data,applName);
                            System.out.println(warnNotAPValid);
                        }
                        else if ((keyword.equalsIgnoreCase(APPDEFTS)) || (keyword.equalsIgnoreCase(APPDEFTS_ALT)))
                        {
                            // Same warning-only handling for both spellings of the default SCR
                            // key.
                            String warnNotAPValid = mc.getMessage("1035",data,applName);
                            System.out.println(warnNotAPValid);
                        }
                        else if (keyword.equalsIgnoreCase(LOCALE))
                        {
                            // A second Locale line is error 1016.
                            if (foundLocale)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,appRec,line));
                            }
                            else
                            {
                                try
                                {
                                    // An IllegalArgumentException from makeLocale fails the record
                                    // with 1017.
                                    applLocale = VoiceResponseLocale.makeLocale(data,true);
                                    // A variant longer than 9 characters only prints warning 1041;
                                    // the locale is still used.
                                    if (applLocale.getVariant().length()>9)
                                        System.out.println(mc.getMessage("1041",new Object[] {LOCALE,data,APPNAME,applName,String.valueOf(9)}));
                                    foundLocale = true;
                                }
                                catch (IllegalArgumentException e)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",appRec,data,line));

                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(PARAMETER))
                        {
                            // Needs at least two comma tokens; the name is the first token and the
                            // value is everything after the first comma, so Parameter=list,a,b,c
                            // stores name list with value a,b,c.
                            StringTokenizer strTok = new StringTokenizer(data, ",");
                            if (strTok.countTokens() < 2)
                            {
                                // Should have two tokens
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1022",keyword,appRec,line));
                            }
                            else
                            {
                                String pName = strTok.nextToken().trim();
                                String pValue = data.substring(data.indexOf(",") + 1).trim();
                                // Parameter names are unique per application, compared
                                // case-sensitively.
                                if (applParams.containsKey(pName))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1034",applName,pName));
                                }
                                else
                                {
                                    applParams.put(pName, pValue);
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(RECODEFINITION))
                        {
                            // A definition needs exactly two comma tokens, a locale and a type.
                            StringTokenizer strTok = new StringTokenizer(data, ",");
                            if (strTok.countTokens() != 2)
                            {
                                // Should have two tokens
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1022",keyword,appRec,line));
                            }
                            else
                            {
                                String rLocale = strTok.nextToken().trim();
                                String rType = strTok.nextToken().trim();
                                // * stands for the empty locale, which export writes back as *.
                                if (rLocale.equals("*"))
                                    rLocale = "";

                                try
                                {
                                    // A false result from verifyLocale only warns with 1041; only
                                    // an IllegalArgumentException fails the definition.
                                    if (VoiceResponseLocale.verifyLocale(rLocale) == false)
                                        System.out.println(mc.getMessage("1041",new Object[] {RECODEFINITION,data,APPNAME,applName,String.valueOf(9)}));

                                    // One definition per locale; a second line for the same
                                    // locale, including a second *, gives 1030.
                                    if (recoDefs.isMapped(rLocale))
                                    {
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1030",keyword,appRec,line));
                                    }
                                    else
                                    {
                                        // Check the value of RecoName exists as a recognition service.
                                        boolean found = false;

                                        // The type must equal the RecoType of a recognition
                                        // service read earlier, compared case-sensitively; it is
                                        // matched by type, not by service name, so RecoService
                                        // records must come first in the file.
                                        RecoService[] servs = config.getRecoServices();
                                        for (int i=0; (i<servs.length) && (!found); i++)
                                        {
                                            if ((servs[i].getRecoType()).equals(rType))
                                            {
                                                found = true;
                                                recoDefs.addRecoDefinition
                                                (new RecoDefinition(rLocale,rType));
                                                foundRecoDef = true;
                                            }
                                        }
                                        if (!found)
                                        {
                                            rc = RC_ERROR;
                                            // Message 1021 names the key, the type that was not
                                            // found, the record and the line.
                                            System.out.println(mc.getMessage("1021",new Object[] {RECOTYPE,rType,appRec,line}));
                                        }
                                    }
                                }
                                catch (IllegalArgumentException e)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",appRec,rLocale,line));

                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(TTSDEFINITION))
                        {
                            // Same locale,type rules as recognition definitions.
                            StringTokenizer strTok = new StringTokenizer(data, ",");
                            if (strTok.countTokens() != 2)
                            {
                                // Should have two tokens
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1022",keyword,appRec,line));
                            }
                            else
                            {
                                String tLocale = strTok.nextToken().trim();
                                String tType = strTok.nextToken().trim();
                                // * stands for the empty locale here too.
                                if (tLocale.equals("*"))
                                    tLocale = "";

                                try
                                {
                                    if (VoiceResponseLocale.verifyLocale(tLocale) == false)
                                        System.out.println(mc.getMessage("1041",new Object[] {TTSDEFINITION,data,APPNAME,applName,String.valueOf(9)}));

                                    // One text-to-speech definition per locale.
                                    if (ttsDefs.isMapped(tLocale))
                                    {
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1030",keyword,appRec,line));
                                    }
                                    else
                                    {
                                        // Check the value of tType exists as a text to speech service.
                                        boolean found = false;

                                        // The type must match the TTSType of a text-to-speech
                                        // service read earlier.
                                        TTSService[] servs = config.getTTSServices();
                                        for (int i=0; (i<servs.length) && (!found); i++)
                                        {
                                            if ((servs[i].getTTSType()).equals(tType))
                                            {
                                                found = true;
                                                ttsDefs.addTTSDefinition
                                                (new TTSDefinition(tLocale,tType));
                                                foundTTSDef = true;
                                            }
                                        }
                                        if (!found)
                                        {
                                            rc = RC_ERROR;
                                            System.out.println(mc.getMessage("1021",new Object[] {TTSTYPE,tType,appRec,line}));
                                        }
                                    }
                                }
                                catch (IllegalArgumentException e)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",appRec,tLocale,line));

                                }
                            }

                        }
                        else
                        {
                            // Unknown keywords fail the record with 1018.
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1018",appRec,keyword,line));

                        }

                        // Advances only after a well-formed line; after 1015 the changed rc ends
                        // the loop instead.
                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        // The line has no value after its keyword.
                        rc = RC_ERROR;
                        System.out.println(mc.getMessage("1015",appRec,line));
                    }
                }
            }


            // End-of-record checks, skipped after a line error.
            if (rc == RC_OK)
            {
                // Check for and process the end of the record
                if (!endOfCFF)
                {
                    // The file ended before the terminator.
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",appRec));

                }

                // AppClass is the only key every application needs.
                if (!foundClass)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",APPCLASS+'=',appRec));
                }

                // For the one class named in the literal a Parameter named URI is also required;
                // containsKey is case-sensitive, so a parameter named uri does not satisfy it.
                if ("com.ibm.speech.vxml.DTVoicelet".equals(applClass))
                {
                    if (!applParams.containsKey("URI"))
                    {
                        rc = RC_ERROR;
                        System.out.println(mc.getMessage("1020",PARAMETER+"=URI, <uri>",appRec));
                    }
                }
            }

            // Reached only when every check passed.
            if (rc == RC_OK)
            {
                // All the parameters were read correctly, so now add the
                // new application definition to the configuration

                ApplicationInformation appInfo = new ApplicationInformation(applName,applClass);

                // Only what the record contained is attached; missing parts stay unset on the
                // application.
                if (foundRecoDef)
                    appInfo.setRecoDefinitions(recoDefs);

                if (foundLocale)
                    appInfo.setLocale(applLocale);

                // An empty parameter table is not attached at all.
                if (!applParams.isEmpty())
                    appInfo.setParameters(applParams);

                if (foundTTSDef)
                    appInfo.setTTSDefinitions(ttsDefs);

                if (enabled)
                    appInfo.setEnabled();
                else
                    appInfo.setDisabled();

                // Group records later in the file can now list this application.
                config.addApplication(appInfo);
            }
        }
        catch (IOException eof)
        {
            // Read errors print 1013 with a blank file name.
            System.out.println(mc.getMessage("1013"," "));
        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Adds a single application group definition from a CFF file to an
      * existing configuration.
      *
      * @param groupName The name of the application group
      * @param config   The configuration under construction
      * @return The return code for the method (error or OK)
      */
     /*-----------------------------------------------------------------*/

    private static int addGroup(String groupName, Configuration config)
    {
        // Set by the duplicate check and by each line error.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;
        // At least one Application line is required; Enabled may appear once.
        boolean foundEnabled = false;
        boolean foundApp   = false;

        boolean enabled      = true;

        // Check whether the application group name has already been
        // defined in this configuration
        ApplicationGroup[] groupArray = config.getApplicationGroups();
        // Duplicate group names are rejected before the body is read.
        for (int i=0; i<groupArray.length; i++)
        {
            if ((groupArray[i].getName()).equals(groupName))
            {
                rc = RC_ERROR;
                System.out.println(mc.getMessage("1014",GROUPNAME+'=',groupName));
            }
        }

        // Declare the data items
        ApplicationGroup group = new ApplicationGroup(groupName);

        // The group is filled as lines are read and simply dropped if the record fails.
        try
        {
            // Header text used in messages for this record.
            String groupRec = GROUPNAME + '=' + groupName;

            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until ';', end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // A line starting with ';' ends the record.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer line_tokens = new StringTokenizer(line, "=");

                    // Exactly two tokens, so no group value may contain =.
                    if (line_tokens.countTokens() == 2)
                    {
                        String keyword = (line_tokens.nextToken()).trim();
                        String data = (line_tokens.nextToken()).trim();

                        if (keyword.equalsIgnoreCase(ENABLED))
                        {
                            if (foundEnabled)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,groupRec,line));
                            }
                            else
                            {
                                foundEnabled = true;

                                // Only yes or no are accepted.
                                if (data.equalsIgnoreCase(NO))
                                {
                                    enabled = false;
                                }
                                else if (!data.equalsIgnoreCase(YES))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",groupRec,data,line));
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(APPLICATION))
                        {
                            // Application lines may repeat; each must name an application record
                            // read earlier, compared case-sensitively.
                            boolean found = false;

                            ApplicationInformation[] apps = config.getApplications();
                            for (int i=0; (i<apps.length) && (!found); i++)
                            {
                                if ((apps[i].getName()).equals(data))
                                {
                                    found = true;

                                    // The group holds the ApplicationInformation object that
                                    // config already has, not a new one.
                                    group.addApplication(apps[i]);
                                }
                            }
                            if (!found)
                            {
                                rc = RC_ERROR;
                                // Message 1021 names the key, the unknown application, the record
                                // and the line.
                                System.out.println(mc.getMessage("1021",new Object[] {APPLICATION,data,groupRec,line}));

                            }
                            else
                            {
                                foundApp = true;
                            }
                        }
                        else
                        {
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1018",groupRec,keyword,line));

                        }

                        // Moves on to the next line.
                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        rc = RC_ERROR;
                        // The line does not split into keyword and one value.
                        System.out.println(mc.getMessage("1015",groupRec,line));
                    }
                }
            }


            // End-of-record checks, skipped after a line error.
            if (rc == RC_OK)
            {
                // Check for and process the end of the record
                if (!endOfCFF)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",groupRec));

                }

                // A group without any member application is rejected.
                if (!foundApp)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",APPLICATION+'=',groupRec));

                }
            }

            if (rc == RC_OK)
            {
                if (enabled)
                    group.setEnabled();
                else
                    group.setDisabled();

                // Node records later in the file can now list this group.
                config.addApplicationGroup(group);
            }
        }
        catch (IOException eof)
        {
            // A read failure here also sets RC_ERROR.
            rc = RC_ERROR;
            System.out.println(mc.getMessage("1013"," "));

        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Adds a single call path service definition from a CFF
      * file to an existing configuration.
      *
      * @param callPathName The name of the call path service to be added
      * @param config       The configuration under construction
      * @return The return code for the method (error or OK)
      */
     /*-----------------------------------------------------------------*/

    static private int addCallPathService(String callPathName, Configuration config)
    {
        // Set by the duplicate check and by each line error.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;
        // ServerName is required; the other flags only reject duplicates.
        boolean foundEnabled = false;
        boolean foundServer   = false;
        boolean foundUser = false;
        boolean foundPassword = false;

        boolean enabled      = true;

        // Check whether the telephony service name has already been
        // defined in this configuration
        CallPathService[] telServArray = config.getCallPathServices();
        // Duplicate telephony service names are rejected before the body is read.
        for (int i=0; i<telServArray.length; i++)
        {
            if ((telServArray[i].getName()).equals(callPathName))
            {
                rc = RC_ERROR;
                System.out.println(mc.getMessage("1014",CALLPATHSERVICE+'=',callPathName));
            }
        }

        // Declare the data items
        CallPathService service = new CallPathService(callPathName);

        // The service is filled directly as lines are read and dropped if the record fails.
        try
        {
            // Uses the primary key spelling in messages, even if the file used the alternate one.
            String cpServRec = CALLPATHSERVICE + '=' +
                               callPathName;

            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until ';', end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // A line starting with ';' ends the record.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer line_tokens = new StringTokenizer(line, "=");

                    // Exactly two tokens, so none of these values may contain =.
                    if (line_tokens.countTokens() == 2)
                    {
                        String keyword = (line_tokens.nextToken()).trim();
                        String data = (line_tokens.nextToken()).trim();

                        if (keyword.equalsIgnoreCase(ENABLED))
                        {
                            if (foundEnabled)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,cpServRec,line));
                            }
                            else
                            {
                                foundEnabled = true;

                                // Only yes or no are accepted.
                                if (data.equalsIgnoreCase(NO))
                                {
                                    enabled = false;
                                }
                                else if (!data.equalsIgnoreCase(YES))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",cpServRec,data,line));
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(SERVERNAME))
                        {
                            if (foundServer)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,cpServRec,line));
                            }
                            else
                            {
                                // Values go straight into the service object as they are read.
                                service.setServerName(data);
                                foundServer = true;
                            }
                        }
                        else if (keyword.equalsIgnoreCase(USERNAME))
                        {
                            if (foundUser)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,cpServRec,line));
                            }
                            else
                            {
                                service.setUserName(data);
                                foundUser = true;
                            }
                        }
                        else if (keyword.equalsIgnoreCase(PASSWORD))
                        {
                            if (foundPassword)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,cpServRec,line));
                            }
                            else
                            {
                                service.setPassword(data);
                                foundPassword = true;
                            }
                        }
                        else
                        {
                            // Unknown keywords fail the record.
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1018",cpServRec,keyword,line));

                        }

                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        rc = RC_ERROR;
                        System.out.println(mc.getMessage("1015",cpServRec,line));
                    }
                }
            }


            // End-of-record checks, skipped after a line error.
            if (rc == RC_OK)
            {
                // Check for and process the end of the record
                if (!endOfCFF)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",cpServRec));

                }

                // ServerName is the only required key.
                if (!foundServer)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",SERVERNAME+'=',cpServRec));

                }
            }

            if (rc == RC_OK)
            {
                if (enabled)
                    service.setEnabled();
                else
                    service.setDisabled();

                // Node records later in the file can now refer to this service by name.
                config.addCallPathService(service);
            }
        }
        catch (IOException eof)
        {
            // A read failure sets RC_ERROR and prints 1013.
            rc = RC_ERROR;
            System.out.println(mc.getMessage("1013"," "));

        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Adds a single node definition from a CFF file to an existing
      * configuration.
      *
      * @param nodeName The name of the node
      * @param config   The configuration under construction
      * @return The return code for the method (error or OK)
      */
     /*-----------------------------------------------------------------*/

    private static int addNode(String nodeName, Configuration config)
    {
        // Set by the duplicate check, by each line error and by the type checks after the loop.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;
        // Single-use keys get a flag that rejects a second occurrence; the other found flags just
        // record presence, for the type checks after the loop.
        boolean foundEnabled = false;
        boolean foundTSNode  = false;
        boolean foundDefHost = false;
        boolean foundDefTS   = false;
        boolean foundLocale  = false;
        boolean foundAppName = false;
        boolean foundCPService = false;
        boolean foundInLine  = false;
        boolean foundOutLine = false;
        boolean foundInOutLine = false;
        boolean foundConsultCommand = false;
        boolean foundConferenceCommand = false;
        boolean foundHoldCommand = false;
        boolean foundRetrieveCommand = false;
        boolean foundClassPath = false;
        boolean foundNumToApp  = false;

        boolean enabled      = true;
        // False unless VRNode or TSNode is yes, so by default a node is a non-SCR node and needs
        // NodeDefHost and NodeDefVRNode.
        boolean isTS         = false;


        boolean foundRecoDef = false;
        boolean foundTTSDef  = false;
        boolean foundRecoService = false;
        boolean foundTTSService = false;
        boolean foundTelURL = false;
        boolean foundCTI = false;
        boolean foundDefaultCTI = false;
        boolean foundJava = false;
        // The locale text is kept only for warning 1037, printed when a non-SCR node gave a
        // locale.
        String  nodeLocaleString   = "";

        // Check whether the node name has already been
        // defined in this configuration
        Node[] nodeArray = config.getNodes();
        // Duplicate node names are rejected before the body is read.
        for (int i=0; i<nodeArray.length; i++)
        {
            if ((nodeArray[i].getName()).equals(nodeName))
            {
                rc = RC_ERROR;
              System.out.println(mc.getMessage("1014",NODENAME+'=',nodeName));
            }
        }

        // Declare the data items
        Node node = new Node(nodeName);

        // Input Data Items
        RecoDefinitions recoDefs = new RecoDefinitions();
        // Definitions are collected here and attached only after the record passes.
        TTSDefinitions  ttsDefs  = new TTSDefinitions();

        try
        {

            // Header text used in messages for this record.
            String nodeRec = NODENAME + '=' + nodeName;

            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until ';', end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // A line starting with ';' ends the record.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer line_tokens = new StringTokenizer(line, "=");

                    // Needs a keyword and a non-empty value; the value is everything after the
                    // first =, trimmed.
                    if (line_tokens.countTokens() >= 2)
                    {
                        String keyword = (line_tokens.nextToken()).trim();
                        String data = line.substring(line.indexOf('=') + 1).trim();

                        if (keyword.equalsIgnoreCase(ENABLED))
                        {
                            if (foundEnabled)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                foundEnabled = true;

                                // Only yes or no are accepted.
                                if (data.equalsIgnoreCase(NO))
                                {
                                    enabled = false;
                                }
                                else if (!data.equalsIgnoreCase(YES))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",nodeRec,data,line));

                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(NODEDEFHOST))
                        {
                            if (foundDefHost)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));

                            }
                            else
                            {
                                // Stored now; if the node turns out to be an SCR node it is
                                // cleared after the loop with warning 1033.
                                node.setDefaultHost(data);
                                foundDefHost = true;
                            }
                        }
                        else if ((keyword.equalsIgnoreCase(NODEDEFTS)) || (keyword.equalsIgnoreCase(NODEDEFTS_ALT)))
                        {
                            if (foundDefTS)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));

                            }
                            else
                            {
                                // Either spelling sets the default SCR; it is cleared again for
                                // SCR nodes after the loop.
                                node.setDefaultSCR(data);
                                foundDefTS = true;
                            }
                        }
                        else if (keyword.equalsIgnoreCase(NODEDEFLOCALE))
                        {
                            if (foundLocale)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                try
                                {
                                    // An IllegalArgumentException from makeLocale fails the record
                                    // with 1017.
                                    Locale nodeLoc = VoiceResponseLocale.makeLocale(data,true);
                                    node.setDefaultLocale(nodeLoc);
                                    // A variant longer than 9 characters only warns; the locale
                                    // stays set.
                                    if (nodeLoc.getVariant().length()>9)
                                        System.out.println(mc.getMessage("1041",new Object[] {NODEDEFLOCALE,data,NODENAME,nodeName,String.valueOf(9)}));
                                    nodeLocaleString = data;
                                    foundLocale = true;
                                }
                                catch (IllegalArgumentException e)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",nodeRec,data,line));

                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(NODECLASSPATH))
                        {
                            if (foundClassPath)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                // NodeClassPath is stored as text for either node type.
                                node.setClassPath(data);
                                foundClassPath = true;
                            }
                        }
                        else if (keyword.equalsIgnoreCase(TELURLLOCALE))
                        {
                            if (foundTelURL)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                boolean foundTelURLLocale = false;

                                    // The value must name a TelURLLocale record read earlier,
                                    // compared case-sensitively.
                                    TelURLLocale[] tServArray = config.getTelURLLocales();
                                    for (int i=0; ((i<tServArray.length)&&(!foundTelURLLocale)); i++)
                                    {
                                        if ((tServArray[i].getName()).equals(data))
                                        {
                                            foundTelURLLocale = true;

                                            node.setTelURLLocale(tServArray[i]);
                                            foundTelURL = true;
                                        }
                                    }
                                    if (!foundTelURLLocale)
                                    {
                                        rc = RC_ERROR;
                                        // Message 1021 names the key, the missing locale, the
                                        // record and the line.
                                        System.out.println(mc.getMessage("1021",new Object[] {TELURLLOCALE,data,nodeRec,line}));
                                    }
                            }
                        }

                        else if (keyword.equalsIgnoreCase(NODEDEFAPPNAME))
                        {
                            if (foundAppName)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                // Stored as text; no application record of that name is required.
                                node.setDefaultApplicationName(data);
                                foundAppName = true;
                            }
                        }
                        else if (keyword.equalsIgnoreCase(RECOSERVICE))
                        {
                            // RecoService lines may repeat; each must name a recognition service
                            // read earlier.
                            boolean found = false;

                            RecoService[] recoServArray = config.getRecoServices();
                            for (int i=0; ((i<recoServArray.length)&&(!found)); i++)
                            {
                                if ((recoServArray[i].getName()).equals(data))
                                {
                                    found = true;

                                    node.addRecoService(recoServArray[i]);
                                    foundRecoService = true;
                                }
                            }
                            if (!found)
                            {
                                rc = RC_ERROR;
                               System.out.println(mc.getMessage("1021",new Object[] {RECOSERVICE,data,nodeRec,line}));
                            }
                        }
                        else if (keyword.equalsIgnoreCase(TTSSERVICE))
                        {
                            // TTSService lines may repeat; each must name a text-to-speech service
                            // read earlier.
                            boolean found = false;

                            TTSService[] recoServArray = config.getTTSServices();
                            for (int i=0; ((i<recoServArray.length)&&(!found)); i++)
                            {
                                if ((recoServArray[i].getName()).equals(data))
                                {
                                    found = true;

                                    node.addTTSService(recoServArray[i]);
                                    foundTTSService = true;
                                }
                            }
                            if (!found)
                            {
                                rc = RC_ERROR;
                               System.out.println(mc.getMessage("1021",new Object[] {TTSSERVICE,data,nodeRec,line}));
                            }
                        }
                        else if (keyword.equalsIgnoreCase(CTISERVICE))
                        {
                            // The value is a service name, optionally followed by ,default; more
                            // than two comma tokens is error 1044.
                            CTIService defService = null;
                            StringTokenizer serv_tokens =
                                 new StringTokenizer(data, ",");

                            if (serv_tokens.countTokens() > 2)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1044",keyword,nodeRec,line));
                            }
                            else
                            {
                                String serviceName = (serv_tokens.nextToken()).trim();
                                boolean found = false;

                                CTIService[] ctiArray = config.getCTIServices();
                                // The name must match a CTI service record read earlier,
                                // case-sensitively.
                                for (int i=0; ((i<ctiArray.length)&&(!found)); i++)
                                {
                                    if ((ctiArray[i].getName()).equals(serviceName))
                                    {
                                        found = true;

                                        defService = ctiArray[i];
                                        node.addCTIService(defService);
                                        foundCTI = true;
                                    }
                                }
                                if (!found)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1021",new Object[] {CTISERVICE,data,nodeRec,line}));
                                }

                                // A remaining second token must be default, in any case, or the
                                // line fails with 1045.
                                if (serv_tokens.countTokens() == 1)
                                {
                                    String defStr = (serv_tokens.nextToken()).trim();
                                    if (!defStr.equalsIgnoreCase(DEFAULT))
                                    {
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1045",keyword,nodeRec,line));
                                    }
                                    else if (foundDefaultCTI)
                                    {
                                        // Only one CTIService line per node may carry ,default.
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1016",keyword,nodeRec,line));

                                    }
                                    else if (defService != null)
                                    {
                                        // Set only when the name was found; otherwise rc is
                                        // already an error.
                                        node.setDefaultCTIService(defService);
                                        foundDefaultCTI = true;
                                    }
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(RECODEFINITION))
                        {
                            // Same locale,type rules as in application records, with messages
                            // naming the node.
                            StringTokenizer strTok = new StringTokenizer(data, ",");
                            if (strTok.countTokens() != 2)
                            {
                                // Should have two tokens
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1022",keyword,nodeRec,line));
                            }
                            else
                            {
                                String rLocale = strTok.nextToken().trim();
                                String rType = strTok.nextToken().trim();
                                // * stands for the empty locale.
                                if (rLocale.equals("*"))
                                    rLocale = "";

                                try
                                {
                                    if (VoiceResponseLocale.verifyLocale(rLocale) == false)
                                        System.out.println(mc.getMessage("1041",new Object[] {RECODEFINITION,data,NODENAME,nodeName,String.valueOf(9)}));
                                    // One recognition definition per locale on a node.
                                    if (recoDefs.isMapped(rLocale))
                                    {
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1030",keyword,nodeRec,line));
                                    }
                                    else
                                    {
                                        // Check the value of RecoName exists as a recognition service.
                                        boolean found = false;

                                        // The type must match a recognition service's RecoType
                                        // read earlier.
                                        RecoService[] servs = config.getRecoServices();
                                        for (int i=0; (i<servs.length) && (!found); i++)
                                        {
                                            if ((servs[i].getRecoType()).equals(rType))
                                            {
                                                found = true;
                                                recoDefs.addRecoDefinition(new RecoDefinition(rLocale,rType));
                                                foundRecoDef = true;
                                            }
                                        }
                                        if (!found)
                                        {
                                            rc = RC_ERROR;
                                            System.out.println(mc.getMessage("1021",new Object[] {RECOTYPE,rType,nodeRec,line}));
                                        }
                                    }
                                }
                                catch (IllegalArgumentException e)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",nodeRec,rLocale,line));

                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(TTSDEFINITION))
                        {
                            // Same locale,type rules for text-to-speech definitions.
                            StringTokenizer strTok = new StringTokenizer(data, ",");
                            if (strTok.countTokens() != 2)
                            {
                                // Should have two tokens
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1022",keyword,nodeRec,line));
                            }
                            else
                            {
                                String tLocale = strTok.nextToken().trim();
                                String tType = strTok.nextToken().trim();
                                // * stands for the empty locale.
                                if (tLocale.equals("*"))
                                    tLocale = "";

                                try
                                {
                                    if (VoiceResponseLocale.verifyLocale(tLocale) == false)
                                        System.out.println(mc.getMessage("1041",new Object[] {TTSDEFINITION,data,NODENAME,nodeName,String.valueOf(9)}));
                                    // One text-to-speech definition per locale on a node.
                                    if (ttsDefs.isMapped(tLocale))
                                    {
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1030",keyword,nodeRec,line));
                                    }
                                    else
                                    {
                                        // Check the value of tType exists as a text to speech service.
                                        boolean found = false;

                                        // The type must match a text-to-speech service's TTSType
                                        // read earlier.
                                        TTSService[] servs = config.getTTSServices();
                                        for (int i=0; (i<servs.length) && (!found); i++)
                                        {
                                            if ((servs[i].getTTSType()).equals(tType))
                                            {
                                                found = true;
                                                ttsDefs.addTTSDefinition(new TTSDefinition(tLocale,tType));
                                                foundTTSDef = true;
                                            }
                                        }
                                        if (!found)
                                        {
                                            rc = RC_ERROR;
                                            System.out.println(mc.getMessage("1021",new Object[] {TTSTYPE,tType,nodeRec,line}));
                                        }
                                    }
                                }
                                catch (IllegalArgumentException e)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",nodeRec,tLocale,line));

                                }
                            }
                        }
                        else if ((keyword.equalsIgnoreCase(NODECALLPATHSERVICE)) || (keyword.equalsIgnoreCase(NODECALLPATHSERVICE_ALT)))
                        {
                            // Both spellings share one flag, so only one telephony service per
                            // node is allowed.
                            if (foundCPService)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));

                            }
                            else
                            {
                                // Set before the lookup, so the later checks treat the key as
                                // present even when the name was not found.
                                foundCPService = true;

                                boolean found = false;
                                // The value must name a telephony service record read earlier.
                                CallPathService[] cpServArray = config.getCallPathServices();
                                for (int i=0; ((i<cpServArray.length)&&(!found)); i++)
                                {
                                    if ((cpServArray[i].getName()).equals(data))
                                    {
                                        found = true;

                                        node.setCallPathService(cpServArray[i]);
                                    }
                                }
                                if (!found)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1021",new Object[] {CALLPATHSERVICE,data,nodeRec,line}));

                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(GROUP))
                        {
                            // Group lines may repeat; each must name a group record read earlier.
                            boolean found = false;
                            ApplicationGroup[] groupArray = config.getApplicationGroups();
                            for (int i=0; ((i<groupArray.length)&&(!found)); i++)
                            {
                                if ((groupArray[i].getName()).equals(data))
                                {
                                    found = true;

                                    node.addApplicationGroup(groupArray[i]);
                                }
                            }
                            if (!found)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1021",new Object[] {GROUP,data,nodeRec,line}));

                            }
                        }
                        else if (keyword.equalsIgnoreCase(NUMTOAPP))
                        {
                            // Exactly two comma tokens: a number and an application name.
                            StringTokenizer strTok = new StringTokenizer(data, ",");
                            if (strTok.countTokens() != 2)
                            {
                                // Should have two tokens
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1022",keyword,nodeRec,line));

                            }
                            else
                            {
                                String number = strTok.nextToken().trim();
                                String app    = strTok.nextToken().trim();

                                // A number already mapped on this node gives 1023; the application
                                // name is not looked up.
                                if (node.isAnExistingNum(number))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1023",keyword,nodeRec,line));
                                }
                                else
                                {
                                    node.addNumberAppMap(number,app);
                                    foundNumToApp  = true;
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(INLINES))
                        {
                            // InLines may appear only once per node.
                            if (foundInLine)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));

                            }
                            else
                            {
                                foundInLine = true;

                                // Splits the comma-separated numbers, for example InLines=1, 2,5
                                // adds 1, 2 and 5 after trimming each token.
                                StringTokenizer data_tokens =
                                     new StringTokenizer(data, ",");
                                while (data_tokens.hasMoreTokens())
                                {
                                    Integer lineNo =  null;

                                    try
                                    {
                                        // A token that is not a decimal integer leaves lineNo null
                                        // and gives 1024.
                                        lineNo = new Integer((data_tokens.nextToken()).trim());
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1024",keyword,nodeRec,line));
                                    }
                                    // After a parse failure the remaining tokens are still parsed
                                    // but none of them is added.
                                    if (rc == RC_OK)
                                    {
                                        // A number that node.isAnExistingLine already reports
                                        // fails with 1025, naming the number.
                                        if (node.isAnExistingLine(lineNo))
                                        {
                                            rc = RC_ERROR;
                                            System.out.println(mc.getMessage("1025",new Object[] {keyword,nodeRec,lineNo,line}));
                                        }
                                        else
                                        {
                                            node.addInLine(lineNo);
                                        }
                                    }
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(OUTLINES))
                        {
                            // OutLines: same single occurrence and parsing rules.
                            if (foundOutLine)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));

                            }
                            else
                            {
                                foundOutLine = true;

                                StringTokenizer data_tokens =
                                     new StringTokenizer(data, ",");
                                while (data_tokens.hasMoreTokens())
                                {
                                    Integer lineNo =  null;

                                    try
                                    {
                                        lineNo = new Integer((data_tokens.nextToken()).trim());
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1024",keyword,nodeRec,line));
                                    }
                                    if (rc == RC_OK)
                                    {
                                        if (node.isAnExistingLine(lineNo))
                                        {
                                            rc = RC_ERROR;
                                            System.out.println(mc.getMessage("1025",new Object[] {keyword,nodeRec,lineNo,line}));
                                        }
                                        else
                                        {
                                            node.addOutLine(lineNo);
                                        }
                                    }
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(INOUTLINES))
                        {
                            // InOutLines: same single occurrence and parsing rules.
                            if (foundInOutLine)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));

                            }
                            else
                            {
                                foundInOutLine = true;

                                StringTokenizer data_tokens =
                                     new StringTokenizer(data, ",");
                                while (data_tokens.hasMoreTokens())
                                {
                                    Integer lineNo =  null;

                                    try
                                    {
                                        lineNo = new Integer((data_tokens.nextToken()).trim());
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        rc = RC_ERROR;
                                        System.out.println(mc.getMessage("1024",keyword,nodeRec,line));
                                    }
                                    if (rc == RC_OK)
                                    {
                                        if (node.isAnExistingLine(lineNo))
                                        {
                                            rc = RC_ERROR;
                                            System.out.println(mc.getMessage("1025",new Object[] {keyword,nodeRec,lineNo,line}));
                                        }
                                        else
                                        {
                                            node.addInOutLine(lineNo);
                                        }
                                    }
                                }
                            }
                        }

                        else if (keyword.equalsIgnoreCase(CONSULTCOMMAND))
                        {
                            // Operation commands are stored as given and are each allowed once.
                            if (foundConsultCommand)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                node.setConsultCommand(data);
                                foundConsultCommand = true;
                            }
                        }

                        else if (keyword.equalsIgnoreCase(CONFERENCECOMMAND))
                        {
                            // Conference command, stored as given.
                            if (foundConferenceCommand)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                node.setConferenceCommand(data);
                                foundConferenceCommand = true;
                            }
                        }

                        else if (keyword.equalsIgnoreCase(HOLDCOMMAND))
                        {
                            // Hold command, stored as given.
                            if (foundHoldCommand)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                node.setHoldCommand(data);
                                foundHoldCommand = true;
                            }
                        }

                        else if (keyword.equalsIgnoreCase(RETRIEVECOMMAND))
                        {
                            // Retrieve command, stored as given.
                            if (foundRetrieveCommand)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                node.setRetrieveCommand(data);
                                foundRetrieveCommand = true;
                            }
                        }

                        else if ((keyword.equalsIgnoreCase(TSNODE)) || (keyword.equalsIgnoreCase(TSNODE_ALT)))
                        {
                            // Both spellings share one flag, so the node type is set at most once.
                            if (foundTSNode)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));

                            }
                            else
                            {
                                foundTSNode = true;

                                // yes marks an SCR node; no keeps the default; any other word is
                                // error 1017.
                                if (data.equalsIgnoreCase(YES))
                                {
                                    isTS = true;
                                }
                                else if (!data.equalsIgnoreCase(NO))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",nodeRec,data,line));

                                }

                                // The node's type is changed only when the value was valid.
                                if (rc == RC_OK)
                                {
                                    if (isTS)
                                    {
                                        node.setToSCRNode();
                                    }
                                    else
                                    {
                                        node.setToNotSCRNode();
                                    }
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(JAVACOMMAND))
                        {
                            // JavaCommand is allowed once, on either node type.
                            if (foundJava)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,nodeRec,line));
                            }
                            else
                            {
                                node.setJavaCommand(data);
                                foundJava = true;
                            }
                        }
                        else
                        {
                            // Unknown keywords fail the record with 1018.
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1018",nodeRec,keyword,line));
                        }

                        // Moves on to the next line.
                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        // The line has no value after its keyword.
                        rc = RC_ERROR;
                        System.out.println(mc.getMessage("1015",nodeRec,line));
                    }
                }
            }


            // Type checks run only when the body had no line errors and use the flags gathered
            // above.
            if (rc == RC_OK)
            {
                // Check for and process the end of the record
                if (!endOfCFF)
                {
                    // The file ended before the terminator.
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",nodeRec));

                }

                // A non-SCR node must have NodeDefHost; for an SCR node a given host is reported
                // with warning 1033 and cleared.
                if (!((foundDefHost) || (isTS)))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",NODEDEFHOST+'=',nodeRec));

                }
                else if ((foundDefHost) && (isTS))
                {
                    // The message is built before the host is cleared, so it can show the
                    // discarded value.
                    String message = mc.getMessage("1033",node.getDefaultHost(),node.getName());
                    System.out.println(message);
                    node.setDefaultHost(null);
                }

                // Same rule for the default SCR node: required on non-SCR nodes, warned about
                // (1032) and cleared on SCR nodes.
                if (!((foundDefTS) || (isTS)))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",NODEDEFTS+'=',nodeRec));

                }
                else if ((foundDefTS) && (isTS))
                {
                    String message = mc.getMessage("1032",node.getDefaultSCR(),node.getName());
                    System.out.println(message);
                    node.setDefaultSCR(null);
                }

                // The reverse rule: an SCR node must have NodeDefLocale, while a non-SCR node's
                // locale is cleared with warning 1037.
                if (!((foundLocale) || (!isTS)))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",NODEDEFLOCALE+'=',nodeRec));

                }
                else if ((foundLocale) && (!isTS))
                {
                    node.setDefaultLocale(null);
                    String message = mc.getMessage("1037",nodeLocaleString,nodeName);
                    System.out.println(message);
                }

                // Each key checked from here on is legal only on an SCR node; on a non-SCR node it
                // is error 1042, so for example a node with InLines=1 and no VRNode=yes fails.
                if ((foundInLine) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",INLINES,NODENAME,nodeName));

                }

                if ((foundOutLine) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",OUTLINES,NODENAME,nodeName));

                }

                if ((foundInOutLine) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",INOUTLINES,NODENAME,nodeName));

                }

                if ((foundNumToApp) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",NUMTOAPP,NODENAME,nodeName));

                }

                if ((foundAppName) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",NODEDEFAPPNAME,NODENAME,nodeName));

                }
                if ((foundRecoService) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",RECOSERVICE,NODENAME,nodeName));

                }
                if ((foundTTSService) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",TTSSERVICE,NODENAME,nodeName));

                }
                if ((foundRecoDef) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",RECODEFINITION,NODENAME,nodeName));

                }
                if ((foundTTSDef) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",TTSDEFINITION,NODENAME,nodeName));

                }
                if ((foundCPService) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",NODECALLPATHSERVICE,NODENAME,nodeName));

                }
                if ((foundTelURL) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",TELURLLOCALE,NODENAME,nodeName));

                }

                // CTIService lines are likewise SCR-only.
                if ((foundCTI) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",CTISERVICE,NODENAME,nodeName));
                }
                // A node may use CTI services or a telephony service, not both, whatever its type.
                if ((foundCTI) && (foundCPService))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1043",CTISERVICE,NODECALLPATHSERVICE,nodeName));
                }
                // The four operation commands are SCR-only as well.
                if ((foundConferenceCommand) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",CONFERENCECOMMAND,NODENAME,nodeName));
                }
                if ((foundConsultCommand) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",CONSULTCOMMAND,NODENAME,nodeName));
                }
                if ((foundHoldCommand) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",HOLDCOMMAND,NODENAME,nodeName));
                }
                if ((foundRetrieveCommand) && (!isTS))
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1042",RETRIEVECOMMAND,NODENAME,nodeName));
                }
            }

            // Reached only when every check passed.
            if (rc == RC_OK)
            {
                // All the parameters were read correctly, so now add the
                // new node definition to the configuration

                if (foundRecoDef)
                    node.setRecoDefinitions(recoDefs);

                // Collected definitions are attached only if at least one line added one.
                if (foundTTSDef)
                    node.setTTSDefinitions(ttsDefs);

                // The node is enabled unless Enabled=no was given.
                if (enabled)
                    node.setEnabled();
                else
                    node.setDisabled();

                // Host records later in the file can now list this node.
                config.addNode(node);
            }

        }
        catch (IOException eof)
        {
            // A read failure sets RC_ERROR and prints 1013.
            rc = RC_ERROR;
            System.out.println(mc.getMessage("1013"," "));

        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Adds a single host definition from a CFF file to an existing
      * configuration.
      *
      * @param hostName The name of the host
      * @param config   The configuration under construction
      * @return The return code for the method (error or OK)
      */
     /*-----------------------------------------------------------------*/

    private static int addHost(String hostName, Configuration config)
    {
        // Set by the duplicate check and by each line error.
        int rc = RC_OK;

        // Initialise flags
        boolean endOfCFF     = false;
        boolean foundEnabled = false;
        boolean foundIP      = false;
        boolean foundNode    = false;
        boolean foundRMI     = false;
        boolean foundAIX     = false;
        boolean enabled      = true;
        // Counts whether an SCR node has already been listed on this host.
        boolean foundSCR     = false;

        // Check whether the host name has already been
        // defined in this configuration
        Host[] hostArray = config.getHosts();
        // Duplicate host names are rejected before the body is read.
        for (int i=0; i<hostArray.length; i++)
        {
            if ((hostArray[i].getName()).equals(hostName))
            {
                rc = RC_ERROR;
                System.out.println(mc.getMessage("1014",HOSTNAME+'=',hostName));
            }
        }

        // Declare the data items
        Host host = new Host(hostName,IPNAME);

        // The host object is filled as lines are read and dropped if the record fails.
        try
        {

            // Header text used in messages for this record.
            String hostRec = HOSTNAME + '=' + hostName;

            // Read first data line
            String line = readValidLine(cffReader);

            // Continues until ';', end of file or the first error.
            while ((line != null) && (!endOfCFF) && (rc == RC_OK))
            {
                // Check for record terminator
                if ((line.substring(0,1)).equals(";"))
                {
                    // A line starting with ';' ends the record.
                    endOfCFF = true;
                }
                else
                {
                    // Extract the keyword and value

                    StringTokenizer line_tokens = new StringTokenizer(line, "=");

                    // Exactly two tokens, so no host value may contain =.
                    if (line_tokens.countTokens() == 2)
                    {
                        String keyword = (line_tokens.nextToken()).trim();
                        String data = (line_tokens.nextToken()).trim();

                        if (keyword.equalsIgnoreCase(ENABLED))
                        {
                            if (foundEnabled)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,hostRec,line));
                            }
                            else
                            {
                                foundEnabled = true;

                                // Only yes or no are accepted.
                                if (data.equalsIgnoreCase(NO))
                                {
                                    enabled = false;
                                }
                                else if (!data.equalsIgnoreCase(YES))
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1017",hostRec,data,line));
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(NODE))
                        {
                            // Node lines may repeat; each must name a node record read earlier,
                            // compared case-sensitively.
                            boolean found = false;

                            Node[] nodeArray = config.getNodes();
                            // The search stops at a match or once rc is already an error.
                            for (int i=0; ((i<nodeArray.length)&&(!found)&&(rc != RC_ERROR)); i++)
                            {
                                if ((nodeArray[i].getName()).equals(data))
                                {
                                    found = true;

                                    // Only one SCR node is allowed per host
                                    if (nodeArray[i].isAnSCRNode())
                                    {
                                        // A second SCR node on the same host sets rc to error; the
                                        // node is still added to this host object, but the failing
                                        // record is never added to config.
                                        if (foundSCR)
                                            rc = RC_ERROR;
                                        else
                                            foundSCR = true;
                                    }
                                    host.addNode(nodeArray[i]);
                                }
                            }
                            // At this point an error can only come from the one-SCR-node rule,
                            // reported as 1031 naming the host.
                            if (rc == RC_ERROR)
                            {
                                System.out.println(mc.getMessage("1031",hostName));
                            }
                            else if (!found)
                            {
                                // The name matches no node read so far.
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1021",new Object[] {NODE,data,hostRec,line}));
                            }
                            else
                            {
                                foundNode = true;
                            }
                        }
                        else if (keyword.equalsIgnoreCase(IPNAME))
                        {
                            if (foundIP)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,hostRec,line));
                            }
                            else
                            {
                                // IPName may appear only once per host.
                                foundIP = true;

                                // The IP name must differ from those of all hosts already in
                                // config, compared case-sensitively; a clash gives 1014.
                                Host[] hostArray1 = config.getHosts();
                                for (int i=0; (i<hostArray1.length) && (rc == RC_OK); i++)
                                {
                                    if (hostArray1[i].getHostName().equals(data))
                                    {
                                        rc = RC_ERROR;
                                       System.out.println(mc.getMessage("1014",keyword,data));
                                    }
                                }
                                // Set only after the uniqueness check passed.
                                if (rc == RC_OK)
                                    host.setHostName(data);
                            }
                        }
                        else if (keyword.equalsIgnoreCase(RMIPORTNUMBER))
                        {
                            if (foundRMI)
                            {
                                rc = RC_ERROR;
                                System.out.println(mc.getMessage("1016",keyword,hostRec,line));
                            }
                            else
                            {
                                foundRMI = true;

                                // Check it is a number
                                try
                                {
                                    // parseInt only checks the text; the port is stored as the
                                    // original string, so RMIPortNumber=007 stores 007.
                                    Integer.parseInt(data);
                                    host.setRMIPort(data);
                                }
                                catch (NumberFormatException e)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1024",keyword,hostRec,line));
                                }
                            }
                        }
                        else if (keyword.equalsIgnoreCase(AIXPORTNUMBER))
                        {
                            if (foundAIX)
                            {
                                rc = RC_ERROR;
                               System.out.println(mc.getMessage("1016",keyword,hostRec,line));
                            }
                            else
                            {
                                foundAIX = true;

                                // Check it is a number
                                try
                                {
                                    // Unlike the RMI port, stored as the parsed int.
                                    host.setDTAPortNumber(Integer.parseInt(data));
                                }
                                catch (NumberFormatException e)
                                {
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1024",keyword,hostRec,line));
                                }
                            }
                        }
                        else
                        {
                            // Unknown keywords fail the record with 1018.
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1018",hostRec,keyword,line));

                        }

                        // Moves on to the next line.
                        line = readValidLine(cffReader);
                    }
                    else
                    {
                        rc = RC_ERROR;
                       // The line does not split into keyword and one value.
                       System.out.println(mc.getMessage("1015",hostRec,line));
                    }
                }
            }


            // End-of-record checks, skipped after a line error.
            if (rc == RC_OK)
            {
                // Check for and process the end of the record
                if (!endOfCFF)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1019",hostRec));

                }

                // Every host needs at least one Node line and an IPName.
                if (!foundNode)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",NODE+'=',hostRec));

                }
                if (!foundIP)
                {
                    rc = RC_ERROR;
                    System.out.println(mc.getMessage("1020",IPNAME+'=',hostRec));

                }
                // The same literal main uses when rmi.port is unset.
                if (!foundRMI)
                {
                    host.setRMIPort("26924");
                }

            }

            if (rc == RC_OK)
            {
                if (enabled)
                    host.setEnabled();
                else
                    host.setDisabled();

                // Reached only when every check passed.
                config.addHost(host);
            }
        }
        catch (IOException eof)
        {
            // A read failure sets RC_ERROR and prints 1013.
            rc = RC_ERROR;
            System.out.println(mc.getMessage("1013"," "));

        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Checks the contents of the new configuration to ensure that
      * the references are all valid
      *
      * @param config The configuration under construction
      * @return The return code for the method (error or OK)
      */
    /*-----------------------------------------------------------------*/

    private static int checkConfiguration(Configuration config)
    {
        // The loop below runs only while this is still RC_OK.
        int rc = RC_OK;

        // Check that all the nodes have a correct default host, and that
        // the correct nodes are configured onto that host

        Node[] nodeArray = config.getNodes();

        // Stops at the first node that fails a check.
        for (int i=0; (i<nodeArray.length) && (rc == RC_OK); i++)
        {
            // Only non-SCR nodes carry a default host and SCR to check; SCR nodes are skipped.
            if (!nodeArray[i].isAnSCRNode())
            {
                // Check the default host
                Host[] hostArray = config.getHosts();
                // Set when a host record's name matches the node's default host.
                boolean found = false;

                for (int j=0; (j<hostArray.length) && (!found); j++)
                {
                    // Hosts are matched by their record name from the HostName header, not by
                    // IPName.
                    if ((hostArray[j].getName()).equals(nodeArray[i].getDefaultHost()))
                    {
                        // Found the correct host. Now check that the
                        // default TS node is configured onto this host
                        found = true;

                        // Get all the nodes configured on to this host
                        Node[] tNodes = hostArray[j].getNodes();
                        // The default SCR must be among the nodes listed on that host and must
                        // itself be an SCR node; for example node N with NodeDefHost=H and
                        // NodeDefVRNode=S passes only if host H lists Node=S and S has VRNode=yes.
                        boolean found2 = false;

                        for (int k=0; (k<tNodes.length) && (!found2); k++)
                        {
                            // Compared by name against the nodes the host record listed.
                            if ((tNodes[k].getName()).equals(nodeArray[i].getDefaultSCR()))
                            {
                                found2 = true;

                                // Now check that the named node is an SCR node

                                if (!tNodes[k].isAnSCRNode())
                                {
                                    // The named node is on the host but is not an SCR node.
                                    rc = RC_ERROR;
                                    System.out.println(mc.getMessage("1040",nodeArray[i].getDefaultSCR(),nodeArray[i].getName(),nodeArray[i].getDefaultHost()));
                                }
                            }
                        }

                        // The default SCR is not one of the host's nodes.
                        if (!found2)
                        {
                            // The node does not exist
                            rc = RC_ERROR;
                            System.out.println(mc.getMessage("1039",nodeArray[i].getDefaultSCR(),nodeArray[i].getName(),nodeArray[i].getDefaultHost()));
                        }
                    }
                }

                // No host record has the node's default host name.
                if (!found)
                {
                    // The default host does not exist
                    rc = RC_ERROR;
                   System.out.println(mc.getMessage("1038",nodeArray[i].getDefaultHost(),nodeArray[i].getName()));
                }
            }
        }

        // RC_OK only when every non-SCR node passed.
        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Lists all the configuration names from the configuration file
      *
      * @param databaseFile The name of the configuration file
      * @return The return code for the method (error or OK)
      */
    /*-----------------------------------------------------------------*/

    private static int list(String databaseFile)
    {
        // Fails only when the database cannot be read.
        int rc = RC_OK;

        // Get list
        ConfigurationFile configFile = readConfigFile(databaseFile);
        // readConfigFile has already printed why when it returns null.
        if (configFile != null)
        {
            // get List
            String[] configList = configFile.getConfigList();
            // An empty database prints message 1027 instead of a list and still returns RC_OK.
            if (configList.length > 0)
            {
                System.out.println(mc.getMessage("1026",databaseFile));
                for(int i = 0; i < configList.length; i++)
                {
                    // One message line per configuration name.
                    System.out.println(mc.getMessage("CM0011",configList[i]));
                }
            }
            else
            {
                System.out.println(mc.getMessage("1027",databaseFile));
            }
        }
        else
        {
            // The database was missing or unreadable.
            rc = RC_ERROR;
        }

        return rc;
    }

    /*-----------------------------------------------------------------*/
    /** Displays help for the ConfigManager class
      */
    /*-----------------------------------------------------------------*/

    static private void displayHelp()
    {
        // Prints the usage lines, filling each message with option names, command words and the
        // defaults registered in createParser.
        System.out.println(mc.getMessage("CM0001"));
        System.out.println(mc.getMessage("CM0002",'-'+COMMAND,EXPORT));
        System.out.println(mc.getMessage("CM0003",ADD));
        System.out.println(mc.getMessage("CM0004",LIST));
        System.out.println(mc.getMessage("CM0005",'-'+FILE,DEFAULT_CONFIGURATION_FILE));
        System.out.println(mc.getMessage("CM0006",'-'+CONFIGURATION,DEFAULT_CONFIGURATION_NAME));
        System.out.println(mc.getMessage("CM0007",'-'+REPLACE,ADD,EXPORT));
        System.out.println(mc.getMessage("CM0008",'-'+EXIT,"ConfigManager"));
    }
}
