package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * Provides support for handling the Data portion 
 * of an Import or Export configuration file.
 * <p>
 * The configuration file is read from the named file, or from the
 * zip file named by the property <code>file.base</code> if that is set.
 * Its character encoding is taken from a <code>character_encoding</code>
 * entry in the file; without one, the default encoding of the local JVM is used.
 */

public class VoiceImportExport {
  public final static String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceImportExport.java, SessionHandler, Park, updtIY51179 SID=1.17 modified 00/09/06 15:33:12 extracted 04/01/14 20:02:11";

  public final static String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
  "All Rights Reserved. US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  "with IBM Corp.";


  private boolean importing;
  private Hashtable conversionParms = new Hashtable();
  private BufferedReader reader = null;

  private String fileName = null;
  private String segmentName = null;
  private boolean broken = false;
  private int lineno = 0;

  private java.util.zip.ZipFile zf = null;

  private String fileEncoding = null;

  private static final String ORGANIZATION = "segment_organization";
  private static final String CATEGORY = "segment_category";
  private static final String LOCALE = "segment_locale";
  private static final String S_ENCODING = "segment_encoding";
  private static final String S_RATE = "segment_rate";
  private static final String F_ENCODING = "file_encoding";
  private static final String F_RATE = "file_rate";
  private static final String IMPORT_HINTS = "import_hints";
  private static final String EXPORT_TYPE = "export_type";
  private static final String FILENAME = "file_name";
  private static final String SEGNAME = "segment_name";
  private static final String REPLACE = "replace";

  /**
   * Character encoding in which import and export configuration files are stored.
   */ 
  public static final String CHAR_ENCODING = "character_encoding";

  private final static KeyValue encodingTypes[] = {
    new KeyValue("ulaw", 2),
    new KeyValue("alaw", 3),
    new KeyValue("adpcm", 5),
    new KeyValue("gsm", 1),
    new KeyValue("wav",-1),
    new KeyValue("au",-2)
  };

  private static final int EXPORT_TYPE_RAW = 3;
  private static final int EXPORT_TYPE_INTERCHANGE = 1;
  private static final int EXPORT_TYPE_ASIS = 2;

  private final static KeyValue exportTypes[] = {
    new KeyValue("raw",EXPORT_TYPE_RAW),
    new KeyValue("interchange",EXPORT_TYPE_INTERCHANGE),
    new KeyValue("as_is", EXPORT_TYPE_ASIS)
  };

  private final static int YES = 1;
  private final static int NO = 2;

  private final static KeyValue yesNo[] = {
    new KeyValue("yes", YES),
    new KeyValue("no", NO)
  };

  // The classes that writeExportedData writes to an interchange file: no other class is read back
  private final static java.util.List interchangeClasses = java.util.Arrays.asList(new String[] {
    VoiceInterchange.class.getName(),
    AudioData.class.getName(),
    AudioFormat.class.getName(),
    VoiceSegment.class.getName(),
    com.ibm.telephony.beans.media.MediaType.class.getName(),
    Locale.class.getName(),
    byte[].class.getName(),
    short[].class.getName()
  });

  private static TraceListener tl = null;
  static {
    try {
      tl = TraceListener.create("SYSTEM_SessionHandler");
    } catch (IllegalArgumentException iae) {
      tl = TraceListener.getByName("SYSTEM_SessionHandler");
    } catch (java.net.UnknownHostException e) {
      System.err.println("TCP/IP is not configured on this machine");
      System.exit(1);
    }
    if (tl == null) {
      System.err.println("Unable to initialise trace subsystem");
      System.exit(1);
    }
    if (System.getProperty("trace.option") != null) {
      tl.setEnabled(true);
      Integer i = Integer.getInteger("trace.option", 2);
      tl.setTraceLevel(i.intValue());
    }
  }

  private int getTokenFromString(KeyValue list[], String s)
    throws NoSuchElementException {
    for (int i = 0; i < list.length; i++)
      if (list[i].name.equalsIgnoreCase(s))
	return list[i].value;

    throw new NoSuchElementException(s);
  }

  /**
   * Construct a new object for reading or writing configuration files.
   * @param importing true if importing data, false if exporting data.
   * @param fileName the name of the configuration file to be read.
   * @exception IOException if an I/O error occurs.
   * @exception FileNotFoundException if the configuration file cannot be found.
   * @exception VoiceImportExportException if the character encoding is invalid or
   * multiple definitions of the character encoding are found in the configuration file.
   */
  public VoiceImportExport(boolean importing, String fileName)
	throws IOException, FileNotFoundException, VoiceImportExportException {
    traceEntry("VoiceImportExport ctor");
    trace(new StringBuffer().append("importing=").append(importing).append(",").
    append("filename=").append(fileName).toString());
    boolean isFileEncodingSet = fileEncoding != null ? true : false;
    this.importing = importing;
    String zipFile = System.getProperty("file.base");
    InputStream is = null;
    // The first pass only scans the file for its character encoding,
    // the second pass opens it for reading with that encoding
    while (!isFileEncodingSet) {
      if (zipFile != null && zipFile.length() != 0) {
        if (zf == null)
          zf = new java.util.zip.ZipFile(zipFile);
        java.util.zip.ZipEntry ze = zf.getEntry(fileName);
        if (ze == null) {
          trace(fileName + " does not exist");
          throw new java.io.FileNotFoundException(fileName);
        }
        is = zf.getInputStream(ze);
      } else {
        is = new FileInputStream(fileName);
      }
      if (fileEncoding == null) {
          reader = new BufferedReader(new InputStreamReader(is));
          try {
            fileEncoding  =  getCharEncoding(reader);
          } finally {
            reader.close();
          }
      } else {                                    
        if (fileEncoding.length() > 0) {
          reader = new BufferedReader(new InputStreamReader(is,fileEncoding));
        } else {
          reader = new BufferedReader(new InputStreamReader(is));
        }
        isFileEncodingSet = true;
      }
    }

    // Assume that these settings will always be correct
    conversionParms.put(LOCALE, Locale.getDefault());
    conversionParms.put(ORGANIZATION, "");
    traceExit("VoiceImportExport ctor");
  }

  /**
   * Scan the contents of the specified reader for the character encoding definition.
   * @return String containing the designated character encoding or the empty String
   * if undefined.
   * @exception IOException if an I/O error occurs.
   * @exception VoiceImportExportException if the character encoding is invalid or
   * multiple definitions of the character encoding are found in the reader.
   */
  public static String getCharEncoding(
    BufferedReader bufferedReader
  )
    throws
      IOException,
      VoiceImportExportException
  {
    String resultStr = "";
    String bufferedStr;
    int count = 0;
    int lineno = 0;
    try {
      while ((bufferedStr = bufferedReader.readLine()) != null) {
        lineno++;
        String s = bufferedStr.trim();
        if (s.startsWith(CHAR_ENCODING)) {
          int p = s.indexOf('=');
          if (p == -1 || p+1 >= s.length()) {
              traceStatic(s);
              throw new VoiceImportExportException(s, lineno, 1);
          }
          resultStr = s.substring(p + 1).trim();
          if (resultStr.length() == 0) {
                traceStatic(s);
                throw new VoiceImportExportException(s, lineno, 1);
          }
          if (++count > 1) {
                    String st =  "Multiple definitions of " +
                             CHAR_ENCODING + " at line " + lineno;
                    traceStatic(st);
                    throw new VoiceImportExportException(st, lineno, 7);
          }
        }
      }
    } catch (IOException ioe) {
      throw ioe;
    }
    return resultStr;
  }

  /**
   * Read the next entry in the configuration file.
   * @return the entry that has been read, or null if end-of-file has been reached.
   * @exception IOException if an I/O error occurs.
   * @exception VoiceImportExportException if an error occurs in the configuration file.
   */
  public synchronized VoiceImportExportEntry nextEntry()
    throws VoiceImportExportException, IOException {
    traceEntry("nextEntry");
    if (reader == null || broken) {
      trace("Previous error prevents further use of this VoiceImportExport object");
      traceExit("nextEntry");
      return null;
    }
    String s;
    boolean emptyMap  = true;
    while ((s = reader.readLine()) != null) {
      lineno++;
      s = s.trim();
      if (s.startsWith("#") || s.length() == 0)
	continue;
      if (s.equals(";")) {
	// We've reached end-of-entry. If we have no parameters,
	// ignore it, else see if a valid entry was collected
	if (emptyMap)
	  continue;

	VoiceImportExportEntry er = makeEntry();

	conversionParms.remove(FILENAME);
	conversionParms.remove(SEGNAME);
	debugText("entry=" + er);
	traceExit("nextEntry");
	return er;
      }
      int p = s.indexOf('=');
      if (p < 1) {
	// If there's no '=', it's really not pleasant
	broken = true;
	String st = "Missing '=' at line " + lineno;
	trace(st);
	throw new VoiceImportExportException(st, lineno, 1);
      }
      String key = s.substring(0, p).toLowerCase().trim();
      if (p == s.length() - 1) {
        // If there's nothing after the '=', 
        // this is the same as if the keyword were absent.
        conversionParms.remove(key);
        emptyMap = false;
        continue;
      }
      String value = s.substring(p + 1).trim();
      if (key.equals(FILENAME)) {
        if (conversionParms.containsKey(key)) {
        // Duplicate keywords are always treated as errors
        broken = true;
	String st =  "Multiple definitions of " +
	  key + " at line " + lineno;
	trace(st);
	throw new VoiceImportExportException(st, lineno, 7);
        }
        conversionParms.put(key, value);
      } else if (key.equals(SEGNAME)) {
        if (conversionParms.containsKey(key)) {
        broken = true;
	String st = "Multiple definitions of " +
	    key + " at line " + lineno;
        trace(st);
	throw new VoiceImportExportException(st, lineno, 7);
        }
        conversionParms.put(key, value);
      } else if (key.equals(IMPORT_HINTS)) {
        if (importing) {
          // If we're importing, the individual format
          // information is ignored
          conversionParms.remove(S_ENCODING);
          conversionParms.remove(S_RATE);
        }
	String v = value.toUpperCase();
	int qual = 0;
	int str = 0;
	try {
	  int qi = v.indexOf('Q');
	  int si = v.indexOf('S');
	  if (qi != -1)
	    qual = Character.digit(v.charAt(qi + 1), 10);
	  if (si != -1)
	    str = Character.digit(v.charAt(si + 1), 10);
	  if (qual < 0 || qual > 3 || str < 0 || str > 3) {
	    conversionParms.remove(key);
	    String st =  "Illegal value: " + v;
	    trace(st);
	    throw new VoiceImportExportException(st, lineno, 8);
        }
	  AudioConversionHint ich = new AudioConversionHint(qual, str);
	  conversionParms.put(key, ich);
        } catch (Exception e) {
          conversionParms.remove(key);
	  String st =  "Illegal value: " + v;
	  trace(st);
	  throw new VoiceImportExportException(st, lineno, 8);
        }
      } else if (key.equals(LOCALE)) {
	Locale lc = VoiceResponseLocale.makeLocale(value, false);
	conversionParms.put(key, lc);
      } else if (key.equals(S_ENCODING) || key.equals(F_ENCODING)) {
        // If we've specified the segment encoding,
        // the import hints are ignored.
        if (key.equals(S_ENCODING))
          conversionParms.remove(IMPORT_HINTS);
	try {
	  int x = getTokenFromString(encodingTypes, value);
          if (x != -1 && x != -2 || !key.equals(S_ENCODING))
            conversionParms.put(key, new Integer(x));
          else
	    conversionParms.remove(key);
        } catch (NoSuchElementException e) {
          conversionParms.remove(key);
        }
        if (!conversionParms.containsKey(key)) {
	// If it's there but has a value we don't recognise, this is an error
	String st = "Illegal value: " + value;
	trace(st);
	throw new VoiceImportExportException(st, lineno, 8);
        }
      } else if (key.equals(EXPORT_TYPE)) {
	try {
	  int x = getTokenFromString(exportTypes, value);
	  conversionParms.put(key, new Integer(x));
	} catch (NoSuchElementException e) {
	  conversionParms.remove(key);
	}
	if (!conversionParms.containsKey(key)) {
	  // If it's there but has a value we don't recognise, this is an error
	  String st = "Illegal value: " + value;
	  trace(st);
	  throw new VoiceImportExportException(st, lineno, 8);
	}
      } else if (key.equals(S_RATE) || key.equals(F_RATE)) {
        // When importing, an explicit segment rate overrides the import hints
        if (importing && key.equals(S_RATE))
          conversionParms.remove(IMPORT_HINTS);
	try {
	  Integer i = Integer.valueOf(value);
	  conversionParms.put(key, i);
        } catch (NumberFormatException e) {
          conversionParms.remove(key);
	  String st = "Illegal value: " + value;
	  trace(st);
	  throw new VoiceImportExportException(st, lineno, 8);
        }
      } else if (key.equals(REPLACE)) {
	try {
	  int x = getTokenFromString(yesNo, value);
	  conversionParms.put(key, new Integer(x));
	} catch (NoSuchElementException e) {
	  conversionParms.remove(key);
	}
	if (!conversionParms.containsKey(key)) {
	  // If it's there but has a value we don't recognise, this is an error
	  String st = "Illegal value: " + value;
	  trace(st);
	  throw new VoiceImportExportException(st, lineno, 8);
	}
      } else if (key.equals(ORGANIZATION) || key.equals(CATEGORY)) {
	conversionParms.put(key, value);
      } else if (key.equals(CHAR_ENCODING)) {
        // Already handled by getCharEncoding
      } else {
        String st = "Unknown option name: " + key;
	trace(st);
	throw new VoiceImportExportException(st, lineno, 16, key);
      }
      emptyMap = false;
    }
    // End-of-file reached. Close our input stream; all subsequent calls
    // to nextEntry will return null.
    try {
      reader.close();
      reader = null;
    } catch (IOException ioe) {
    }
    trace("End of file");
    traceExit("nextEntry");
    if (!emptyMap) {
      // Parameters were read but no terminating ';' followed
      broken = true;
      String st = "Missing semi-colon";
      trace(st);
      throw new VoiceImportExportException(st, lineno, 14);
    }
    return null;
  }

  private VoiceInterchange readVoiceInterchangeFile() 
    throws IOException, java.io.FileNotFoundException
  {
    InputStream is = null;
    VoiceInterchange rc = null;
    debugEntry("readVoiceInterchangeFile");
    String segdir;
    // We use the presence of the vsegs.dir parm to remind us to look in the zip file for contents
    if ( zf != null && ( segdir = System.getProperty("vsegs.dir")) != null) {
      java.util.zip.ZipEntry ze = zf.getEntry(segdir + "/" + fileName);
      if (ze == null)
        throw new java.io.FileNotFoundException(segdir + "/" + fileName);
      is = zf.getInputStream(ze);
    } else
      is = new java.io.FileInputStream(fileName);

    try {
      ObjectInputStream ois = new ObjectInputStream(is) {
        protected Class resolveClass(ObjectStreamClass desc)
          throws IOException, ClassNotFoundException {
          if (!interchangeClasses.contains(desc.getName()))
            throw new ClassNotFoundException(desc.getName());
          return super.resolveClass(desc);
        }
      };
      try {
        Object o = ois.readObject();
	if (o instanceof VoiceInterchange)
	  rc = (VoiceInterchange) o;
      } finally {
        if(ois != null) ois.close();
      }
    } catch (StreamCorruptedException sce) {
      // OK - it's probably not a serialized object after all
    } catch (IOException ioe) {
      throw ioe;
    } catch (Exception e) {
      // This also means that it's not a usable serialized object
    } finally {
      is.close();
    }

    String st;
    if (rc == null)
      st = "File does not contain a VoiceInterchange object";
    else
      st = "File contains a VoiceInterchange object";
    trace(st);
    debugExit("readVoiceInterchangeFile");
    return rc;
  }

  private AudioData readVoiceFile()
    throws IOException, java.io.FileNotFoundException, VoiceImportExportException {
    AudioData ad = null;
    InputStream is = null;
    debugEntry("readVoiceFile");
    String segdir;

    if ( zf != null && ( segdir = System.getProperty("vsegs.dir")) != null) {
      java.util.zip.ZipEntry ze = zf.getEntry(segdir + "/" + fileName);
      if (ze == null)
        throw new java.io.FileNotFoundException(segdir + "/" + fileName);
      is = zf.getInputStream(ze);
    } else {
      is = new java.io.FileInputStream(fileName);
    }

    if (((Integer)getValue(F_ENCODING)).intValue() == -1) { /* WAV */

      try {
        ad = AudioConverter.
                 removeRiffHeader(AudioData.stream2ByteArray(is));
      } catch (IOException ioe) {
          throw ioe;
      } catch (AudioConverterException ace) {
	String st = "Wave file contains invalid data: " + ace.getMessage();
	trace(st);
	throw new VoiceImportExportException(st, lineno, 9);
      } finally {
        is.close();
      }
    } else if (((Integer)getValue(F_ENCODING)).intValue() == -2) { /* AU */

      try {
        ad = AudioConverter.
                 removeAuHeader(AudioData.stream2ByteArray(is));
      } catch (IOException ioe) {
          throw ioe;
      } catch (AudioConverterException ace) {
	String st = "Au file contains invalid data: " + ace.getMessage();
	trace(st);
	throw new VoiceImportExportException(st, lineno, 26);
      } finally {
        is.close();
      }
    } else { /* neither WAV nor AU */

      int ft = getValueAsInt(F_ENCODING);
      int size = ft == 5 ? 4 : 8;
      int speed = ft == 1 ? -1 : getValueAsInt(F_RATE);
      AudioFormat af = new AudioFormat(ft, size, speed, 1, 0);
      try {
        ad = new AudioData(af, is);
      } catch (IOException ioe) {
          throw ioe;
      } finally {
        is.close();
      }
    }

    debugExit("readVoiceFile");
    return ad;
  }

  private VoiceImportExportEntry makeEntry()
    throws VoiceImportExportException, IOException, java.io.FileNotFoundException {
    String st;
    VoiceImportExportEntry er = null;
    VoiceInterchange vi = null;
    AudioData ad = null;
    String cat = null;
    String nam = null;
    Locale vl = null;
    AudioConversionHint hint;

    debugEntry("makeEntry");

    fileName = (String)getValue(FILENAME);
    segmentName = (String)getValue(SEGNAME);

    if (tl.getEnabled() && tl.getTraceLevel() >= 9) {
      debugText(dumpConversionParms());
    }

    if (importing)
      validateImportParms();
    else
      validateExportParms();

    // When importing, the AudioData object is taken either directly
    // off disk, or out of a VoiceInterchange object.

    if (importing) {
      vi = readVoiceInterchangeFile();
      if (vi == null) {
	// Plain audio files may not contain the format data,
	// so this must be specified as extra parameters
	if (getValue(F_ENCODING) == null ||
	     (getValueAsInt(F_ENCODING) != -1 &&
	      getValueAsInt(F_ENCODING) != -2 &&
	      getValueAsInt(F_ENCODING) != 1 && getValue(F_RATE) == null)) {
	  broken = true;
	  st = "Format information of audio file missing";
	  trace(st);
	  throw new VoiceImportExportException(st, lineno, 2);
	}
	ad = readVoiceFile();
      } else {
	ad = vi.audioData;
      }
      // The segment details come either from the parameters
      // or from the interchange object
      if (segmentName == null || getValue(CATEGORY) == null){
	// OK, try taking details from the audio object
	if (vi == null) {
	  broken = true;
	  st = "Segment name or category missing";
	  trace(st);
	  throw new VoiceImportExportException(st, lineno, 5);
	}
	debugText("Using voice segment from interchange object");
	nam = vi.voiceSegment.getName();
	cat = vi.voiceSegment.getCategory();
	vl = vi.voiceSegment.getLocale();
      } else {
	// Take the name and category from the conversion parms
	cat = (String)getValue(CATEGORY);
	nam = (String)getValue(SEGNAME);
	vl = (Locale)getValue(LOCALE);
      }

      // We can have either the import hints or the segment encoding
      hint = (AudioConversionHint) getValue(IMPORT_HINTS);
      if (hint == null) {
	if (getValue(S_ENCODING) == null ||
	     (getValueAsInt(S_ENCODING) != 1 && getValue(S_RATE) == null)) {
	  st = "Import hints or voice segment format missing";
	  trace(st);
	  throw new VoiceImportExportException(st, lineno, 3);
	}
        int ft = getValueAsInt(S_ENCODING);
        int size = ft == 5 ? 4 : 8;
        int speed = ft == 1 ? -1 : getValueAsInt(S_RATE);
        AudioFormat af = new AudioFormat(ft, size, speed, 1, 0);
        hint = new AudioConversionHint(af);
      }

      try {
        er = new VoiceImportExportEntry(ad, new VoiceSegment(cat, nam, vl), hint);
      } catch (IllegalArgumentException badLocale) {
          throw new VoiceImportExportException(nam, cat, vl.toString(), badLocale.getMessage());
      }
    } else {
      // If we've got here we're exporting.
      // Only a raw export needs an explicit output format.

      int encoding = 0;
      if (getValueAsInt(EXPORT_TYPE) != EXPORT_TYPE_RAW) {
        hint = new AudioConversionHint(getValueAsInt(EXPORT_TYPE));
      } else {
        encoding = getValueAsInt(F_ENCODING);
        int ft;
        int size;
        int speed;
        if (encoding == -1) { /* WAV */
          ft = 6;
          size = 16;
          speed = 8000;
        } else if (encoding == -2) { /* AU */
          ft = 2;
          size = 8;
          speed = 8000;
        } else {
          ft = encoding;
          size = ft == 5 ? 4 : 8;
          speed = ft == 1 ? -1 : getValueAsInt(F_RATE);
        }
        AudioFormat af = new AudioFormat(ft, size, speed, 1, 0);
        hint = new AudioConversionHint(getValueAsInt(EXPORT_TYPE), af);
      }
      cat = (String)getValue(CATEGORY);
      nam = (String)getValue(SEGNAME);
      vl = (Locale)getValue(LOCALE);

      try {
        er = new VoiceImportExportEntry(fileName, new VoiceSegment(cat, nam, vl), hint);
        er.setFileEncoding(encoding);
      } catch (IllegalArgumentException badLocale) {
        throw new VoiceImportExportException(nam, cat, vl.toString(), badLocale.getMessage());
      }
    }

    // The same sequence applies whether we're importing or exporting
    Object ovalue = getValue(REPLACE);
    if (ovalue != null)
      er.replace = getValueAsInt(REPLACE) == YES ? true : false;

    debugExit("makeEntry");
    return er;
  }

  private void validateImportParms()
    throws VoiceImportExportException {
    debugEntry("validateImportParms");

    if (fileName == null) {
      broken = true;
      String st = "File name missing";
      trace(st);
      throw new VoiceImportExportException(st, lineno, 4);
    }
      
    // We just need to check that we have the details of its format
    // from somewhere. Check in order: import hints, then specific
    // parameters
    if (getValue(IMPORT_HINTS) == null &&
          (getValue(S_ENCODING) == null ||
            (getValueAsInt(S_ENCODING) != 1 &&
              getValue(S_RATE) == null))) {
      broken = true;
      String st = "No segment format or import hints";
      trace(st);
      throw new VoiceImportExportException(st, lineno, 3);
    }
    debugExit("validateImportParms");
  }
  private void validateExportParms()
    throws VoiceImportExportException {
    debugEntry("validateExportParms");

    // We need to check that we have all the voice segment
    // details and know how to export

    if (segmentName == null || getValue(CATEGORY) == null) {
      broken = true;
      String st = "Segment name or category missing";
      trace(st);
      throw new VoiceImportExportException(st, lineno, 5);
    }
    if (getValue(EXPORT_TYPE) == null) {
      broken = true;
      String st = "export_type missing";
      trace(st);
      throw new VoiceImportExportException(st, lineno, 3);
    }

    if (getValueAsInt(EXPORT_TYPE) == EXPORT_TYPE_RAW &&
          (getValue(F_ENCODING) == null ||
            (getValueAsInt(F_ENCODING) != 1 &&
            getValueAsInt(F_ENCODING) != -1 &&
            getValueAsInt(F_ENCODING) != -2 &&
            getValue(F_RATE) == null))) {
      broken = true;
      String st = "Output audio format missing";
      trace(st);
      throw new VoiceImportExportException(st, lineno, 3);
    }
      
    if (fileName == null) {
      broken = true;
      String st = "File name missing";
      trace(st);
      throw new VoiceImportExportException(st, lineno, 4);
    }
    debugExit("validateExportParms");
  }

  private Object getValue(String key) {
    Object rc = null;
    if (conversionParms.containsKey(key))
      rc = conversionParms.get(key);
    return rc;
  }
  private int getValueAsInt(String key) {
    return ((Integer)conversionParms.get(key)).intValue();
  }

  private String dumpConversionParms() {
    String st = "conversionParms=(";
    for (Enumeration e = conversionParms.keys();
	 e.hasMoreElements(); ) {
      Object key = e.nextElement();
      Object value = conversionParms.get(key);
      st = new StringBuffer().append(st).append(key).append("=").append(value).
      append(",").toString();
    }
    return new StringBuffer(st).append(")").toString();
  }

  /**
   * Writes to disk the data read during an export of audio data from 
   * the Voice Bank Manager.
   * @param er is the VoiceImportExportEntry object originally passed into 
   * the Voice Bank Manager containing the VoiceSegment definition against
   * which the requested data was stored.
   * @param ad is the AudioData object which contains the actual data
   * exported; if null, nothing is written.
   * @exception IOException thrown if a write error occurs.
   * @exception VoiceImportExportException if this method is called during an import
   * or the entry is of the wrong type.
   */
  public void writeExportedData(
    VoiceImportExportEntry er, AudioData ad)
    throws IOException, VoiceImportExportException {
    String st;

    debugEntry("writeExportedData");
    if (ad == null)
      ;
    else {
      debugText("audiodata=" + ad);
      AudioConversionHint aHint = er.hint;
      debugText("hint=" + aHint);
      if (importing) {
	st = "writeExportedData called during import";
	trace(st);
	throw new VoiceImportExportException(st, lineno, 11);
      }

      // We're exporting.
      switch (aHint.exportType) {
      case EXPORT_TYPE_INTERCHANGE:
      case EXPORT_TYPE_ASIS:
	writeObjectToFile( new VoiceInterchange(ad, er.vs), er.exportFileName);
            break;
      case EXPORT_TYPE_RAW:
	// Add a WAV or AU header where needed
        try {
          int co = er.getFileEncoding();
          byte[] output;
          if (co == -1)
            output = AudioConverter.addRiffHeader(ad);
	  else if (co == -2)
            output = AudioConverter.addAuHeader(ad);
          else
            output = ad.data;
        writeBytesToFile(output, er.exportFileName);
      } catch (AudioConverterException ace) {
	st = "Internal AudioConverterException: " + ace.getMessage();
	trace(st);
	throw new VoiceImportExportException(st, lineno, 0);
      }
            break;
          default:
	st = "ImportExportEntry of the wrong type";
	trace(st);
	throw new VoiceImportExportException(st, lineno, 10);
      }
    }
    debugExit("writeExportedData");
  }
  private void writeObjectToFile(Object obj, String name)
    throws IOException {
    debugEntry("writeObjectToFile");

    ObjectOutputStream os;
    FileOutputStream fos = new FileOutputStream(name);
    try {
      os = new ObjectOutputStream(fos);
      os.writeObject(obj);
      os.close();
    } finally {
      fos.close();
    }
    debugExit("writeObjectToFile");
  }
  private void writeBytesToFile(final byte[] data, final String name)
    throws IOException {
    debugEntry("writeBytesToFile");
    FileOutputStream fos = new FileOutputStream(name);
    try {
      fos.write(data);
    } finally {
      fos.close();
    }
    debugExit("writeBytesToFile");
  }

  private final void traceEntry(String s) {
    if (tl != null && tl.enabled)
      TraceSupport.e(2, this, s, tl);
  }
  private final void traceExit(String s) {
    if (tl != null && tl.enabled)
      TraceSupport.x(2, this, s, tl);
  }
  private final void trace(String s) {
    if (tl != null && tl.enabled)
      TraceSupport.t(3, this, s, tl);
  }
  private final static void traceStatic(String s) {
    if (tl != null && tl.enabled)
      TraceSupport.t(3, "VoiceImportExport", s, tl);
  }
  private final void debugEntry(String s) {
    if (tl != null && tl.enabled)
      TraceSupport.e(4, this, s, tl);
  }
  private final void debugExit(String s) {
    if (tl != null && tl.enabled)
      TraceSupport.x(4, this, s, tl);
  }
  private final void debugText(String s) {
    if (tl != null && tl.enabled)
      TraceSupport.t(5, this, s, tl);
  }
}
