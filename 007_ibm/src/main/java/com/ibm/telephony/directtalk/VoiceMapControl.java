package com.ibm.telephony.directtalk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Abstraction of a voice import/export file.
  *
  * <p>The logical representation of a voice import/export file is a sequence of
  * zero or more entries. Each entry contains voice segment definition data.
  *
  * <p>The physical representation of a voice import/export file is sequence of
  * lines of text. Each entry is described by one or more named fields.
  * Each field is specified on a separate line of the form
  * <pre>
  * <em>name=value</em>
  * </pre>
  * For example
  * <pre>
  * segment_name=a_voice_segment
  * segment_category=general
  * segment_locale=en_US_NY
  * character_encoding=Cp850
  * base_segment_database=mydata.bdb
  * base_segment_name=prompts
  * </pre>
  *
  * <p>Each entry is terminated with a line which consists of a single
  * semicolon.
  *
  * <p>Blank lines are ignored, as are any lines starting with
  * the pound sign (#).
  *
  * <p>The concept of a <em>current field</em> is very important.
  * Each field consists of a name and a value. All fields must have
  * a name. Trailing blanks on the value portion of the field are
  * ignored. Specifying a field with no value has the effect of
  * deleting the most recent setting of that field.
  *
  */
public class VoiceMapControl
{
    /** To save the file name */
    public String filename = "";

    /** The action type
     *  @see #ADD
     *  @see #DELETE
     *  @see #COPY
     */
    private int action;

    /** A hashtable to store the conversion parameters */
    private Hashtable conversionParms = new Hashtable();

    /** To read the input file */
    private BufferedReader reader = null;

    /** Was a terminal error encountered ? */
    private boolean broken = false;

    /** Have we started a new entry ?
      * It's important to know this when we encounter a line with only a ";" on it.
      * If no field has been read since the entry started, the entry is empty
      * and the ";" is skipped.
      */
    private boolean newEntry = false;

    /** To flag if DTA information is used */
    private boolean dta = false;

    /** To flag if DTI information is used */
    private boolean dti = false;

    /** The input line number */
    private int lineno = 0;

    /** The current entry of the DTI VoiceDataMapTable */
    private DTIVoiceDataMapEntry dtiVDME = null;

    /** The current entry of the DTA VoiceDataMapTable */
    private DTAVoiceDataMapEntry dtaVDME = null;

    /** The current compression value */
    private short compression = 0;

    /** Whether the target name was copied from the source */
    private boolean targetNameSetFromSource = false;

    /** Whether the target category was copied from the source */
    private boolean targetCategorySetFromSource = false;

    /** Whether the target locale was copied from the source */
    private boolean targetLocaleSetFromSource = false;

    /** A zip file object */
    private ZipFile zipFile = null;

    /** The character encoding type */
    private String fileEncoding = null;

    /** States if the voice segment is valid */
    private boolean valid = true;

    /** Action value to add a new voice segment */
    public static final int ADD = 0;

    /** Action value to delete an existing voice segment */
    public static final int DELETE = 1;

    /** Action value to copy an existing voice segment */
    public static final int COPY = 2;

    /** The segment category */
    public static final String VRBE_CATEGORY = "segment_category";

    /** The segment name */
    public static final String VRBE_NAME = "segment_name";

    /** The locale */
    public static final String VRBE_LOCALE = "segment_locale";

    /** The base segment name */
    public static final String VR_NAME = "base_segment_name";

    /** The base database name */
    public static final String VR_DATABASE = "base_segment_database";

    /** The base language identifier */
    public static final String VR_LANGUAGE = "base_language_identifier";

    /** The base voice directory */
    public static final String VR_DIRECTORY = "base_voice_directory";

    /** The base segment identifier */
    public static final String VR_IDENTIFIER = "base_segment_identifier";

    /** The base compression type */
    public static final String VR_COMPRESSION = "base_segment_compression";

    /** The target segment category */
    public static final String VRBE_TARGET_CATEGORY = "target_segment_category";

    /** The target segment name */
    public static final String VRBE_TARGET_NAME = "target_segment_name";

    /** The target locale */
    public static final String VRBE_TARGET_LOCALE = "target_segment_locale";

    /** The character encoding type */
    public static final String CHAR_ENCODING = "character_encoding";

    /** Value used to represent uncompressed audio data */
    private static final int UNCOMPRESSED = 0;

    /** Value used to represent compressed audio data */
    private static final int COMPRESSED = 2;

    /** A map of compression settings */
    private static final KeyValue[] compressionSettings =
    {
        new KeyValue("uncompressed", UNCOMPRESSED),
        new KeyValue("compressed", COMPRESSED)
    };

    // Set up trace
    private static TraceListener traceListener = null;

    /**
     * Runs once, when the class loads. If TCP/IP is not configured or no listener can be obtained,
     * the whole JVM exits with status 1. When trace.option is set, tracing is enabled, and the
     * level falls back to 2 if the property is not an integer.
     */
    static
    {
        try
        {
            traceListener = TraceListener.create("SYSTEM_SessionHandler");
        }
        // Fall back to an existing listener of that name
        catch (IllegalArgumentException iaex)
        {
            traceListener = TraceListener.getByName("SYSTEM_SessionHandler");
        }
        catch (UnknownHostException uhex)
        {
            System.err.println("TCP/IP is not configured on this machine");
            System.exit(1);
        }

        if (traceListener == null)
        {
            System.err.println("Unable to initialise trace subsystem");
            System.exit(1);
        }

        if (System.getProperty("trace.option") != null)
        {
            traceListener.setEnabled(true);
            Integer it = Integer.getInteger("trace.option", 2);
            traceListener.setTraceLevel(it.intValue());
        }
    }

    /**
      *  Extracts a numeric value from its text-based representation.
      *  Throws an exception if a valid token can't be found.
      *
      * @param compressionSettings the MAP of tokens against which to perform the matching
      * @param compstring the text-based representation of the numeric value to be deduced
      */
    private int getTokenFromString(KeyValue[] compressionSettings, String compstring) throws NoSuchElementException
    {
        // Matching ignores case, so "Compressed" yields COMPRESSED (2). Unknown text, including
        // null, throws NoSuchElementException carrying that text.
        for (int i=0; i < compressionSettings.length; i++)
        {
            if (compressionSettings[i].name.equalsIgnoreCase(compstring))
                return compressionSettings[i].value;
        }

        throw new NoSuchElementException(compstring);
    }

    /** Constructs a new VoiceMapControl with the specified action for the specified file.
      *
      * @param action the action.
      *        One of:
      *        <ul>
      *        <li>VoiceMapControl.ADD </li>
      *        <li>VoiceMapControl.DELETE </li>
      *        <li>VoiceMapControl.COPY </li>
      *        </ul>
      * @param name The name of the VoiceMapControl file to operate on.
      */
    public VoiceMapControl(int action, String name) throws IOException,
                                                           FileNotFoundException,
                                                           VoiceImportExportException
    {
        traceEntry("VoiceMapControl ctor");
        trace("action="+action+","
            + "filename="+name+"'");
        trace("file.base='"+System.getProperty("file.base")+"'");

        this.action = action;
        filename = name;

        // Null means the encoding has not been detected yet; the first reset detects it from the
        // file.
        fileEncoding = null;

        // When file.base is set the name refers to an entry in that zip archive, so it is not
        // checked here. It is only looked up when createInputStream opens it.
        if (new File(name).isFile() || System.getProperty("file.base") != null)
        {
        }
        else
        {
            throw new FileNotFoundException(name);
        }

        traceExit("VoiceMpControl ctor");
    }

    /** Prepares the object for re-use. This must be called prior to
      * reading entries from the import/export file.
      */
    public void reset() throws IOException, VoiceImportExportException
    {
      traceEntry("reset");
      // On the first call fileEncoding is null. The loop opens a default-charset reader and lets
      // getCharEncoding read the encoding from it, then opens a fresh stream with that encoding.
      // Later calls reuse the detected encoding and open the file only once. The loop ends only
      // once fileEncoding is non-null.
      boolean ok2create = false;

      if (fileEncoding != null)
          ok2create = true;

      broken = false;
      lineno = 0;
      // Clearing the fields and line count, and closing the old reader, makes each pass start
      // again from line 1 with no settings carried over from a previous pass.
      conversionParms.clear();

      if ( reader != null)
          reader.close();

      if (ok2create)
          createReader(createInputStream());

      // With an empty file name no reader is made, so nextEntry returns null straight away.
      if (filename.length() != 0)
      {
          while (!ok2create)
          {
              InputStream is = createInputStream();

              if (fileEncoding == null)
              {
                  reader = new BufferedReader(new InputStreamReader(is));
                  this.fileEncoding = VoiceImportExport.getCharEncoding(reader);
              }
              else
              {
                  reader.close();
                  createReader(is);
                  ok2create = true;
              }
          }
      }
      traceExit("reset");
    }

  /**
    *  Creates a new InputStream from the import file
    *
    *  @return the InputStream
    */
    public InputStream createInputStream() throws IOException
    {
        // If file base is set, it names the zip archive in which
        // the import file is searched for
        InputStream is = null;
        String fileBase = System.getProperty("file.base");

        // An empty file.base is treated like an unset one, and filename is read from the file
        // system. Each call with a base opens a new ZipFile and replaces zipFile.
        if (fileBase != null && fileBase.length() != 0)
        {
            if (zipFile != null)
                zipFile.close();
            zipFile = new ZipFile(fileBase);
            ZipEntry ze = zipFile.getEntry(filename);
            if (ze == null)
            {
                trace(filename + " does not exist");
                throw new FileNotFoundException(filename);
            }
            else
            {
                is = zipFile.getInputStream(ze);
            }
        }
        else
        {
            is = new FileInputStream(filename);
        }

        return is;
    }

  /**
    *  Creates a new Reader from the InputStream
    *
    *  @param is the InputStream to read from
    */
    public void createReader(InputStream is) throws IOException
    {
        // Was an encoding specified ?
        if ( fileEncoding.length() > 0)
        {
            this.reader = new BufferedReader(new InputStreamReader(is, fileEncoding));
        }
        else
        {
            this.reader = new BufferedReader(new InputStreamReader(is));
        }
    }

  /** Returns the next entry to be imported. It will be null if and only
    * if the end of the file was reached normally. If an error was detected
    * then an exception will be throw.
    *
    * @return the newly-constructed VoiceMapControlEntry
    */
    public synchronized VoiceMapControlEntry nextEntry() throws VoiceImportExportException, IOException
    {
        VoiceMapControlEntry result = null;

        traceEntry("nextEntry");

        // After a fatal error, or before any reader exists, this returns the same null as a normal
        // end of file.
        if (reader == null || broken)
        {
            trace("Previous error prevents further use of this VoiceMapControl object");
            traceExit("nextEntry");
            return null;  // This is an error
        }

        // Only the per-entry flags are reset. conversionParms is not cleared between entries, so
        // each field carries over to later entries until it is set again or deleted with "name=".
        valid = true;
        dti = false;
        dta = false;
        newEntry = true;

        // Loop, until we read a complete entry or the end of the file
        for (;;)
        {
            String line = reader.readLine();
            if (line == null)
            {
                trace("End of file ");
                traceExit("nextEntry");
                // There might be a problem if the last entry can't
                // be make because we didn't get a ; on the last line
                if (!newEntry)
                {
                    broken = true;
                    // Entry is not complete
                    String msg = "Missing semi-colon";
                    trace(msg);
                    throw new VoiceImportExportException(msg, lineno, VoiceImportExportException.MISSING_SEMI_COLON);
                }
                else
                    return null;
            }
            else
                lineno++;

            // Trimming lets indented comments and a ";" surrounded by spaces be recognised.
            String temp = line.trim();

            if (temp.startsWith("#") || temp.length() == 0)  // Comment or blank
                continue;  // get another line

            if (temp.equals(";") || (temp.length() == 0))
            {
                // A ";" with no field since the previous one is skipped, so ";;" does not build a
                // second copy of the last entry.
                if (newEntry)
                {
                    continue;   // Empty line or just semi-colon
                }
                else
                {
                    result = makeEntry();
                    traceDetail("entry=" + result);
                    break;
                }
            }

            int nameEnd = temp.indexOf('=');
            // Catches both a line with no '=' (-1) and an empty name such as "=x" (0). The whole
            // trimmed line becomes the message.
            if (nameEnd < 1) // It had best be at least 1
            {
                broken = true;
                String msg = temp;  // Entire line
                trace(msg);
                throw new VoiceImportExportException(msg, lineno, VoiceImportExportException.SYNTAX);
            }
            // Names are matched without regard to case or surrounding spaces: " Segment_Name =x"
            // becomes "segment_name".
            String name = temp.substring(0, nameEnd).toLowerCase().trim();
            // The line is already trimmed, so "name=" and "name=   " both land here. The setting
            // carried over for that name is deleted. This still counts as a field, so the next ";"
            // builds an entry.
            if (nameEnd == temp.length() - 1) // Ends with =
            {
                conversionParms.remove(name); // Remove any previous setting
                newEntry=false;
                continue;
            }
            String value = temp.substring(nameEnd + 1).trim();

            if (name.equals(VRBE_NAME))
            {
                // Over-long names do not stop reading. A 21-character value only marks the entry
                // invalid, and makeEntry copies that onto the result.
                if (value.length()>20)
                    valid = false;
                conversionParms.put(name, value);
            }
            else if (name.equals(VRBE_CATEGORY))
            {
                if (value.length()>20)
                    valid = false;
                conversionParms.put(name, value);
            }
            else if (name.equals(VRBE_LOCALE))
            {
                // The value is stored as a Locale, not a String, and makeEntry casts it back. A
                // variant over 9 characters marks the entry invalid and is not verified. Otherwise
                // a locale rejected by verifyLocale throws ILLEGAL_VALUE.
                Locale locale = VoiceResponseLocale.makeLocale(value, false);
                if (locale.getVariant().length()>9)
                    valid = false;
                else
                {
                    try
                    {
                        VoiceResponseLocale.verifyLocale(locale);
                    }
                    catch (IllegalArgumentException ie)
                    {
                        throw new VoiceImportExportException("Invalid locale " + value, lineno, VoiceImportExportException.ILLEGAL_VALUE);
                    }
                }
                conversionParms.put(name, locale);
            }
            else if (name.equals(VR_DATABASE))
            {
                conversionParms.put(name, value);
              // Never mind if its missing at this stage
            }
            else if (name.equals(VR_NAME))
            {
                // Unlike the 20-character segment name limit, a base name over 15 characters is
                // fatal.
                if (value.length()>15)
                {
                    broken = true;  // Bad option
                    throw new VoiceImportExportException("Invalid segment name " + value, lineno, VoiceImportExportException.ILLEGAL_VALUE);
                }
                conversionParms.put(name, value);
                // Never mind if its missing at this stage
            }
            else if (name.equals(VR_LANGUAGE))
            {
                short val;
                try
                {
                    // Accepts 1 to 255, stored as a Short. Out-of-range values are rethrown as
                    // NumberFormatException so a single handler reports them. Text beyond the
                    // short range, such as "40000", already fails in parseShort.
                    val = Short.parseShort(value);
                    if (val < 1 || val > 255)
                    {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException nfe)
                {
                    broken = true;  // Bad option
                    throw new VoiceImportExportException("Invalid language " + value, lineno, VoiceImportExportException.ILLEGAL_VALUE);
                }
                conversionParms.put(name, new Short(val));
            }
            else if (name.equals(VR_DIRECTORY))
            {
                conversionParms.put(name, value);
                // Never mind if its missing at this stage
            }
            else if (name.equals(VR_IDENTIFIER))
            {
                int val;
                try
                {
                    // Accepts 0 to 65535, stored as an Integer.
                    val = Integer.parseInt(value);
                    if (val < 0 || val > 65535)
                    {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException nfe)
                {
                    broken = true;  // Bad option
                    throw new VoiceImportExportException("Invalid identifier " + value, lineno, VoiceImportExportException.ILLEGAL_VALUE);
                }
                conversionParms.put(name, new Integer(val));
            }
            else if (name.equals(VR_COMPRESSION))
            {
                try
                {
                    // The parsed number is kept in the compression field. The table keeps the
                    // original text, which validateParms only checks for presence.
                    compression = (short)getTokenFromString(compressionSettings, value);
                }
                catch (NoSuchElementException e)
                {
                    broken = true;  // Bad option
                    throw new VoiceImportExportException("Invalid compression " + value, lineno, VoiceImportExportException.ILLEGAL_VALUE);
                }
                conversionParms.put(name, value);
            }
            else if (name.equals(VRBE_TARGET_CATEGORY))
            {
                if (value.length()>20)
                    valid = false;
                conversionParms.put(name, value);
            }
            else if (name.equals(VRBE_TARGET_NAME))
            {
                if (value.length()>20)
                    valid = false;
                conversionParms.put(name, value);
            }
            else if (name.equals(VRBE_TARGET_LOCALE))
            {
                Locale locale = VoiceResponseLocale.makeLocale(value, false);
                if (locale.getVariant().length()>9)
                    valid = false;
                else
                {
                    try
                    {
                        VoiceResponseLocale.verifyLocale(locale);
                    }
                    catch (IllegalArgumentException ie)
                    {
                        throw new VoiceImportExportException("Invalid target locale " + value, lineno, VoiceImportExportException.ILLEGAL_VALUE);
                    }
                }
                conversionParms.put(name, locale);
            }
            else if (name.equals(CHAR_ENCODING))
            {
                // do nothing here - the character encoding is used
                // when the reader is created
            }
            else
            {
                // An unknown name is fatal. The name is passed as the exception's object.
                broken = true;  // Bad option
                String msg = "Unknown option name: " + name;
                trace(msg);
                throw new VoiceImportExportException(msg, lineno, VoiceImportExportException.INVALID_PARAMETER, name);
            }
            // Any accepted field, including character_encoding, means the next ";" builds an
            // entry.
            newEntry=false;
        }
        traceExit("nextEntry");
        return result;
    }

    /**
      *  Constructs a VoiceMapControlEntry using the fields read from the input file
      *  <p>
      *  Fills in and checks all the relevant information and creates the appropriate
      *  VoiceMapEntry based on the supplied action.
      *  @return the newly-constructed VoiceMapControlEntry
      */
    private VoiceMapControlEntry makeEntry() throws VoiceImportExportException,
                                                     IOException,
                                                     FileNotFoundException
    {
      VoiceMapControlEntry result = null;
      String segmentCategory = null;
      String segmentName = null;
      Locale segmentLocale = null;
      String targetCategory = null;
      String targetName = null;
      Locale targetLocale = null;

      traceEntryDetail("makeEntry");
      // The full field dump is only produced at trace level 9 or above.
      if (traceListener.getEnabled() && traceListener.getTraceLevel() >= 9)
        traceDetail(dumpConversionParms());

      // Must run before the switch: it sets dti and dta, and for COPY it fills in the missing
      // targets that are read below.
      validateParms();

      segmentCategory = (String)getValue(VRBE_CATEGORY);
      segmentName = (String)getValue(VRBE_NAME);
      segmentLocale = (Locale)getValue(VRBE_LOCALE);

      trace("Switch on action " + action);
      switch (action)
      {
        case ADD:
          dtaVDME = null;
          dtiVDME = null;
          // An ADD entry with neither base group gives an entry whose two map entries are both
          // null.
          if (dta)
            dtaVDME = new DTAVoiceDataMapEntry((Short)getValue(VR_LANGUAGE),
                                               (String)getValue(VR_DIRECTORY),
                                               (Integer)getValue(VR_IDENTIFIER),
                                               compression);
          if (dti)
            dtiVDME = new DTIVoiceDataMapEntry((String)getValue(VR_DATABASE),
                                               (String)getValue(VR_NAME),
                                               3);

          // Make the entry
          result = new VoiceMapControlEntry(segmentName,
                                            segmentCategory,
                                            segmentLocale,
                                            dtiVDME,
                                            dtaVDME); // Note there may be NO DTI
                                                      // - Only DTA
          break;
        case DELETE:
          result = new VoiceMapControlEntry(segmentName, segmentCategory, segmentLocale);
          // Note that targetName and targetCategory DO NOT apply!!!
          break;
        case COPY:
          targetCategory = (String)getValue(VRBE_TARGET_CATEGORY);
          targetName = (String)getValue(VRBE_TARGET_NAME);
          targetLocale = (Locale)getValue(VRBE_TARGET_LOCALE);

          // Remove target settings if it was set from the source
          if (targetNameSetFromSource)
          {
            conversionParms.remove(VRBE_TARGET_NAME);
            targetNameSetFromSource = false;
          }
          if (targetCategorySetFromSource)
          {
            conversionParms.remove(VRBE_TARGET_CATEGORY);
            targetCategorySetFromSource = false;
          }
          if (targetLocaleSetFromSource)
          {
            conversionParms.remove(VRBE_TARGET_LOCALE);
            targetLocaleSetFromSource = false;
          }
          result = new VoiceMapControlEntry(segmentName, segmentCategory, segmentLocale,
                                            targetName, targetCategory, targetLocale);
          // Missing targets default to the source, so a COPY entry that gives no target field
          // always ends here. Locales are compared by their string form.
          if (segmentCategory.equals(targetCategory) &&
            segmentName.equals(targetName) &&
            segmentLocale.toString().equals(targetLocale.toString()))
            throw new VoiceImportExportException("The source and target voice segments "
                                                 + "are the same", lineno,
                                                 VoiceImportExportException.SOURCE_AND_TARGET_MATCH,
                                                 result);
          break;
      }

      // Only a false value is copied; otherwise result.valid keeps whatever VoiceMapControlEntry
      // gave it.
      if (!valid)
        result.valid = valid;

      traceExitDetail("makeEntry");
      return result;
    }

  /**
    *   Validates the parameters of the input file prior to creating the VoiceMapControlEntry
    */
    private void validateParms() throws VoiceImportExportException
    {
     traceEntryDetail("validateParms");
      // Missing category
      if (!conversionParms.containsKey(VRBE_CATEGORY))
      {
        broken = true;
        String msg = "No segment category";
        trace(msg);
        throw new VoiceImportExportException(msg, lineno, VoiceImportExportException.CATEGORY_MISSING);
      }
      // Missing name
      if (!conversionParms.containsKey(VRBE_NAME))
      {
        broken = true;
        String msg = "No segment name";
        trace(msg);
        throw new VoiceImportExportException(msg, lineno, VoiceImportExportException.SEGMENT_NAME_MISSING);
      }
      // Missing locale
      if (!conversionParms.containsKey(VRBE_LOCALE))
      {
        broken = true;
        String msg = "No locale";
        trace(msg);
        throw new VoiceImportExportException(msg, lineno, VoiceImportExportException.LOCALE_MISSING);
      }


      switch(action)
      {
        case ADD:
          // Any one field of a base group makes the whole group required. For example,
          // base_segment_name alone fails with BASE_DATABASE_MISSING.
          if (conversionParms.containsKey(VR_DATABASE) ||
              conversionParms.containsKey(VR_NAME))
            dti = true;                  // Use DTI stuff
          if (conversionParms.containsKey(VR_LANGUAGE) ||
              conversionParms.containsKey(VR_DIRECTORY) ||
              conversionParms.containsKey(VR_IDENTIFIER) ||
              conversionParms.containsKey(VR_COMPRESSION))
            dta = true;

          if (dti)
          {
            if (!conversionParms.containsKey(VR_DATABASE))
            {
              broken = true;
              String msg = "No base database";
              trace(msg);
              throw new VoiceImportExportException(msg, lineno,    // Incomplete for DTI
                                                   VoiceImportExportException.BASE_DATABASE_MISSING);
            }
            if (!conversionParms.containsKey(VR_NAME))
            {
              broken = true;
              String msg = "No base name";
              trace(msg);
              throw new VoiceImportExportException(msg, lineno,  // Incomplete for DTI
                                                   VoiceImportExportException.BASE_NAME_MISSING);
            }
          }


          if (dta)
          {
            if (!conversionParms.containsKey(VR_LANGUAGE))
            {
              broken = true;
              String msg = "No base language";
              trace(msg);
              throw new VoiceImportExportException(msg, lineno,    // Incomplete for DTA
                                                   VoiceImportExportException.BASE_LANGUAGE_MISSING);
            }
            if (!conversionParms.containsKey(VR_DIRECTORY))
            {
              broken = true;
              String msg = "No base directory";
              trace(msg);
              throw new VoiceImportExportException(msg, lineno,  // Incomplete for DTA
                                                   VoiceImportExportException.BASE_DIRECTORY_MISSING);
            }
            if (!conversionParms.containsKey(VR_IDENTIFIER))
            {
              broken = true;
              String msg = "No base identifier";
              trace(msg);
              throw new VoiceImportExportException(msg, lineno,  // Incomplete for DTA
                                                   VoiceImportExportException.BASE_IDENTIFIER_MISSING);
            }
            if (!conversionParms.containsKey(VR_COMPRESSION))
            {
              broken = true;
              String msg = "No base compression";
              trace(msg);
              throw new VoiceImportExportException(msg, lineno,  // Incomplete for DTA
                                                   VoiceImportExportException.BASE_COMPRESSION_MISSING);
            }
          }
          break;

        case COPY:
          // Take the target category, name and/or locale from the source if not set
          if (!conversionParms.containsKey(VRBE_TARGET_CATEGORY))
          {
            conversionParms.put(VRBE_TARGET_CATEGORY, conversionParms.get(VRBE_CATEGORY));
            targetCategorySetFromSource = true;
          }
          if (!conversionParms.containsKey(VRBE_TARGET_NAME))
          {
            conversionParms.put(VRBE_TARGET_NAME, conversionParms.get(VRBE_NAME));
            targetNameSetFromSource = true;
          }
          if (!conversionParms.containsKey(VRBE_TARGET_LOCALE))
          {
            conversionParms.put(VRBE_TARGET_LOCALE, conversionParms.get(VRBE_LOCALE));
            targetLocaleSetFromSource = true;
          }
          break;
      }
      traceExitDetail("validateParms");
    }

  /**
    *  Retrieves a value from the Hashtable holding the parameter values
    */
    private Object getValue(String key)
    {
        // Returns null for an absent key, which makeEntry passes on as a null argument.
        Object result = null;

        if (conversionParms.containsKey(key))
            result = conversionParms.get(key);

        return result;
    }

  /**
    *  Retrieves an integer value from the Hashtable holding the parameter values
    */
    private int getValueAsInt(String key)
    {
      return ((Integer)conversionParms.get(key)).intValue();
    }

  /**
    *  Dumps the contents of the Hashtable used to hold the parameter values
    *  @return the contents as a string
    */
    private String dumpConversionParms()
    {
        // The result keeps a trailing comma, for example "conversionParms=(a=1,b=2,)".
        String result = "conversionParms=(";
        Enumeration e = conversionParms.keys();
        while (e.hasMoreElements())
        {
            Object key = e.nextElement();
            Object val = conversionParms.get(key);
            result += key + "=" + val + ",";
        }
        result += ")";
        return result;
    }

    private static final void staticTrace(String s)
    {
        TraceSupport.t(3, "VoiceMapControl", s, traceListener);
    }

    /**
     * Trace levels used below: entry and exit 2, general 3, detailed entry and exit 4, detail 5.
     */
    private final void traceEntry(String s)
    {
        TraceSupport.e(2, this, s, traceListener);
    }

    private final void traceExit(String s)
    {
        TraceSupport.x(2, this, s, traceListener);
    }

    private final void trace(String s)
    {
        TraceSupport.t(3, this, s, traceListener);
    }

    private final void traceEntryDetail(String s)
    {
        TraceSupport.e(4, this, s, traceListener);
    }

    private final void traceExitDetail(String s)
    {
        TraceSupport.x(4, this, s, traceListener);
    }

    private final void traceDetail(String s)
    {
        TraceSupport.t(5, this, s, traceListener);
    }


  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceMapControl.java, SystemManagement, Park, updtIY51179 SID=1.20 modified 00/02/21 17:19:17 extracted 04/01/14 20:03:44";
  public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. "
                                           + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
                                           + "Contract with Acme Corp.";
}
