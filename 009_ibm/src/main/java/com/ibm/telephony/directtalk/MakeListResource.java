package com.ibm.telephony.directtalk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * MakeListResource converts a property file (see the java.util.Properties 
 * definition) to a Java class for use as a list resource (see the 
 * java.util.ListResourceBundle definition).<p>
 */
 public class MakeListResource {

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/MakeListResource.java, DTJ, Park, updtIY51179 SID=1.2 modified 98/07/12 17:11:25 extracted 04/01/14 20:03:34";

  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static ResourceBundle messages = null;

  static {
    try {
      messages = ResourceBundle.getBundle("com.ibm.telephony.directtalk.Utils");
    } catch (Exception e) { 
      e.printStackTrace();
      System.exit(1);
    }
  }

/**
 * MakeListResource is invoked as follows:<p>
 * <blockquote>
 * <code>
 * java MakeListResource &lt;property file name with relative path&gt;
 * </code>
 * </blockquote>
 * e.g.:<p>
 * <blockquote>
 * <code>
 * java MakeListResource MyPackage\Strings.properties
 * </code>
 * </blockquote>
 * NB: for relative paths the "\" character is used on Windows platforms, 
 * and the "/" character is used on AIX platforms.<p>
 * NB: <b>MakeListResource thinks all items in the property file are strings</b>. 
 */
  public static void main( String[] argv ) {
    String propFileName = "";
  if (argv.length == 0) {
    System.err.println(messages.getString("MakeListResource.syntax"));
    System.exit(1);
  }
  propFileName = argv[0];
  File propFile = new File( propFileName );
  String name = propFile.getName();
  String path = propFile.getPath();
  String relativePath = propFile.getParent();
  int startExt = name.indexOf(".");
  if (startExt < 1) {
  System.err.println(messages.getString("MakeListResource.bad_extension"));
    System.exit(1);
  }
  String extension = name.substring(startExt);
  if (!extension.equals(".properties")) {
    System.err.println(messages.getString("MakeListResource.bad_extension"));
    System.exit(1);
  }
     String javaFileName = 
    (new StringBuffer(propFileName.substring(0,
                        propFileName.lastIndexOf('.')))).append(".java").toString();
   if (relativePath == null || relativePath.length() == 0) {
    System.err.println(messages.getString("MakeListResource.bad_relative_path"));
    System.exit(1);
  }
  String baseName = name.substring(0, startExt);
  try {  
    String slash = System.getProperty("file.separator");
    StringTokenizer st = new StringTokenizer(relativePath, slash);
    String pathToDots = "";
    boolean isFirst = true;
    while (st.hasMoreTokens()) {
      if (!isFirst) {
        pathToDots = pathToDots + ".";
      }
      pathToDots = pathToDots + st.nextToken();
      isFirst = false;
    }
    String eol = System.getProperty("line.separator");
    String preamble = 
    "package " + pathToDots + ";" + eol +
    "import java.util.ListResourceBundle;" + eol +
    "import java.io.Serializable;" + eol +
    "// " + eol +
    "// WARNING: MACHINE-GENERATED FILE - DO NOT EDIT"  + eol +
    "//" + eol +
    "public class " + baseName + 
    " extends ListResourceBundle implements Serializable { " + eol + 
    "    public Object[][] getContents() {" + eol +
    "        return contents;" + eol +
    "    }" + eol +
    "    static final Object[][] contents = {";
    String postamble =
    "    };" + eol +
    "}";
     String line = "";
    String trimmedLine;
    int posEquals;
    String accumulator = "";
    FileReader fr = new FileReader(propFileName);
    BufferedReader br = new BufferedReader(fr); 
    PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(javaFileName)));
        pw.println(preamble);
    line = br.readLine();
    while (line != null) {
      trimmedLine = line.trim();
      if (trimmedLine.startsWith("#")) {
        line = br.readLine();
        continue;
      }
      if (line.endsWith("\\")) {
        line = line.substring(0, line.length() - 1);
        accumulator = accumulator + line;
        line = br.readLine();
        continue;
      }
      line = accumulator + line;
      // continuation text is discarded once it has been joined to a line
      accumulator = "";
      trimmedLine = line.trim();
      if (trimmedLine.length() == 0) {
        line = br.readLine();
        continue;
      }
      posEquals = trimmedLine.indexOf("=");
      if (posEquals < 1) {
        line = br.readLine();
        continue;
      }
      String propertyName = escapeJava(trimmedLine.substring(0, posEquals).trim());
      String propertyString = escapeJava(trimmedLine.substring(posEquals + 1).trim());
      pw.println((new StringBuffer("        {\"")).append(propertyName).
        append("\",\"").append(propertyString).append("\"},").toString());
        line = br.readLine();
    }
        pw.println(postamble);
    br.close();
    pw.close();
    } catch (FileNotFoundException fnfe) {
      System.err.println(
             messages.getString("MakeListResource.file_not_found"));
      System.exit(1);
    } catch (IOException ioe) {
      ioe.printStackTrace();
      System.exit(1);
    }
  } // main

  private static String escapeJava(String s) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"') {
        sb.append("\\\"");
      } else if (c == '\\') {
        if (i + 1 >= s.length()) {
          sb.append("\\\\");
        } else if ("btnfr\"'\\u01234567".indexOf(s.charAt(i + 1)) >= 0) {
          sb.append(c).append(s.charAt(++i));
        }
        // otherwise the backslash only quotes the next character
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
