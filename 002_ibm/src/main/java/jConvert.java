/*
 * A command-line tool that copies every .bat, .ini and .properties file in the current directory
 * into a convert subdirectory, replacing placeholder tokens line by line with the four arguments.
 * main checks that there are at least four arguments and gathers the file lists. ConvertFiles
 * rewrites each file, and replace does the substring substitution.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;

public class jConvert {

  public static void main(String[] args) {
    try {
      
      // Fewer than four arguments prints usage and exits with status 0 before anything is written.
      if (args.length < 4) {
        System.out.println("Usage: java -cp . jConvert [drive] [directory] [home] [escaped_home] \n");
        System.out.println("e.g. java -cp . jConvert c: \\WORKSP~1\\COMIBM~1.WVR c:\\WORKSP~1\\COMIBM~1.WVR c\\:\\\\WORKSP~1\\\\COMIBM~1.WVR \n");
        System.exit(0);
      }
      
      File dir = new File(".");
      File convertDir = new File(dir, "convert");
      // The mkdir result is ignored, so an existing convert directory is reused and files in it
      // are overwritten.
      convertDir.mkdir();

      String[] batFiles = dir.list(new FilenameFilter() {
        public boolean accept(File dir, String name) {
          return (name.endsWith(".bat"));
        }
      });
      String[] iniFiles = dir.list(new FilenameFilter() {
        public boolean accept(File dir, String name) {
          return (name.endsWith(".ini"));
        }
      });
      String[] propFiles = dir.list(new FilenameFilter() {
        public boolean accept(File dir, String name) {
          return (name.endsWith(".properties"));
        }
      });

      // The four arguments map by position to PLUGIN_DRIVE, PLUGIN_DIR, PLUGIN_HOME and
      // ESCAPED_PLUGIN_DIR.
      ConvertFiles(batFiles, convertDir, args[0], args[1], args[2], args[3]);
      ConvertFiles(iniFiles, convertDir, args[0], args[1], args[2], args[3]);
      ConvertFiles(propFiles, convertDir, args[0], args[1], args[2], args[3]);

      System.out.println("Successfully converted files!! Check Convert directory under this dir");
    }
    catch (Exception e) {
      System.out.println("convert failed");
      e.printStackTrace();
    }
  }

  private static void ConvertFiles(String[] fileList, File destDir, String PLUGIN_DRIVE, 
                                   String PLUGIN_DIR, String PLUGIN_HOME, String ESCAPED_PLUGIN_DIR) {
    // A failure on one file is printed and the loop continues with the next file, so partial
    // output may remain in the convert directory.
    for (int i = 0; i < fileList.length; i++) {
      BufferedReader in = null;
      PrintWriter out = null;
      try {
        File newFile = new File(destDir, fileList[i]);
        in = new BufferedReader(new FileReader(fileList[i]));
        out = new PrintWriter(new BufferedWriter(new FileWriter(newFile)));
        String line = null;
        while ((line = in.readLine()) != null) {
          // ESCAPED_PLUGIN_DIR must be replaced first because it contains PLUGIN_DIR. The other
          // order would turn the token into ESCAPED_ followed by the plain directory value.
          if (line.indexOf("ESCAPED_PLUGIN_DIR") != -1) {
            line = replace(line, "ESCAPED_PLUGIN_DIR", ESCAPED_PLUGIN_DIR, true);
          }
          if (line.indexOf("PLUGIN_DRIVE") != -1) {
            line = replace(line, "PLUGIN_DRIVE", PLUGIN_DRIVE, true);
          }
          if (line.indexOf("PLUGIN_DIR") != -1) {
            line = replace(line, "PLUGIN_DIR", PLUGIN_DIR, true);
          }
          if (line.indexOf("PLUGIN_HOME") != -1) {
            line = replace(line, "PLUGIN_HOME", PLUGIN_HOME, true);
          }
          out.println(line);
        }
        in.close();
        out.close();
      }
      catch (Exception e) {
        System.out.println(new StringBuffer("Error creating file").append(fileList[i]).toString());
        e.printStackTrace();
      }
      finally {
        // Closing again after the explicit closes in the try is harmless, and it releases the
        // streams when an exception skipped those closes.
        if (out != null) out.close();
        if (in != null) {
          try { in.close(); } catch (Exception e) { }
        }
      }
    }
  }

   /**
    * Throws IllegalArgumentException on null input or an empty oldText. With replaceAll false only
    * the first match is replaced.
    */
   static String replace( String inString, String oldText, String newText, boolean replaceAll )
    {
    if ( (inString == null) || (oldText == null) ||
         (oldText.length() == 0 ) || (newText == null)
       ) throw new IllegalArgumentException ( "null or empty String") ;

    int oldpos = 0 ;
    StringBuffer stringBuffer = null ;
    int pos ;
    System.out.println(new StringBuffer("Replace - ").append(oldText).append(" with ").append(newText).append(" in ").append(inString).toString());
    while (true && oldText.length()>0)
      {
      // Trace: replace("a-X-b", "X", "Y", true) finds X at 2, appends "a-" then "Y", moves oldpos
      // to 3, finds no more matches and appends "-b", giving "a-Y-b".
      pos = inString.indexOf( oldText, oldpos ) ;
      if ( pos < 0 ) break ; // not found

      // only need to create StringBuffer at the first replacement
      if ( stringBuffer == null ) stringBuffer = new StringBuffer() ;

      stringBuffer.append( inString.substring( oldpos, pos ) ) ;
      stringBuffer.append( newText ) ;

      pos += oldText.length() ;
      oldpos = pos ;
      if ( !replaceAll ) break ;
      }
    // oldpos stays 0 only when nothing matched, since any match moves it past the match's end; the
    // input is then returned unchanged without building a buffer.
    if ( oldpos == 0 ) return inString ;
    stringBuffer.append( inString.substring( oldpos ) ) ;
    return new String (stringBuffer) ;
    }

    
}
