/*
 * Installs a plug-in packaged as a jar. The constructor reads dtj.ini from the dtj.home directory,
 * opens the jar and reads its install.properties to fix the install directory, the host OS and
 * that OS's install command. install() then passes the jar's file entries through installFile and
 * copyFile, logging each written path, and runs the install command. It also queues a voice
 * segment import with RunOnce when vsegs entries were seen, and puts new top-level jars at the
 * front of dtj.plugin.classpath. The constructor must run before install(), and close() releases
 * the jar; main wires these together and maps failures to exit codes.
 */
package com.ibm.telephony.directtalk;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * NOTE: there is a main() method to this class so that it can be run from the command line,
 * passing .jar file as the first argument. e.g.
 * <code>
 * java com.ibm.telephony.directtalk.PluginInstall a:\dtj_stt_plugin.jar
 * </code>
 */
public class PluginInstall
{
   public final static String sccsid = "@(#) com/ibm/telephony/directtalk/PluginInstall.java, Install, Park, updtIY51179 SID=1.9 modified 00/09/27 10:29:38 extracted 04/01/14 20:05:46";
   static final String copyright = "Licensed Materials - Property of Examplesoft "
                                    +"5648-A79 "
                                    +"(C) Copyright Examplesoft 1998, 2001 "
                                    +"All Rights Reserved. "
                                    +"US Government Users Restricted Rights - "
                                    +"Use, duplication or disclosure restricted "
                                    +"by GSA ADP Schedule Contract with Examplesoft";
   /**
    * Shared localized message bundle, filled once by loadMessages; both main and the constructor
    * call it, and main falls back to a fixed English line if it cannot load.
    */
   protected static ResourceBundle messages = null;

   protected String jarFile;
   /**
    * Open jar, held from the constructor until close(); copyFile reads entries from it, and
    * close() sets it to null so a second call does nothing.
    */
   protected ZipFile zf;
   protected Properties prop;

   /**
    * Set by the constructor to AIX, WIN or OS2 from os.name; it decides which platform directories
    * of the jar are installed, the quoting rule and the RunOnce command syntax.
    */
   protected int os;
   protected final static int AIX = 1;
   protected final static int WIN = 2;
   protected final static int OS2 = 3;

   /**
    * Absolute target for plug-in files: dtjHome, a separator, then install.dir from the jar with
    * '/' turned into the local separator.
    */
   protected String installDir;

   protected String vsegsDir;

   protected String dtjHome;

   /**
    * Relative command name from aix.install, os2.install or nt.install; may be null, in which case
    * no command runs, and install() rewrites it to a full path.
    */
   protected String installCmd;

   /**
    * Where .dll entries go on Windows and OS/2, taken from the dtalk.dir system property; empty on
    * AIX, where it is not used.
    */
   protected String dtalkDir;

   /**
    * Properties loaded from dtj.ini; install() updates dtj.plugin.classpath in it and writes the
    * whole set back over the file.
    */
   protected Properties dtjProp;

   /**
    * Paths of jars copied from the top level of the plug-in jar, already passed through quote(),
    * in entry order.
    */
   protected Vector jarClassFiles = new Vector();

   protected String propHeader = "This is the initialization file for the "
                               + "DirectTalk Beans Environment. Do not "
                               + "modify this file unless directed by "
                               + "an Examplesoft Service Representative.";

   protected String iniFile;

   /**
    * Open only during install(): every file copyFile finishes is appended here with writeUTF, so
    * copyFile must not run before the log is opened.
    */
   protected DataOutputStream uninstallLog;

   /**
    * Set by installFile when any vsegs/ entry is copied; makes install() queue the voice segment
    * import.
    */
   protected boolean voiceToImport = false;

   protected String description;

   /**
    * Loads the bundle only on the first call; a missing bundle throws MissingResourceException and
    * leaves messages null, which main checks before printing the failure line.
    */
   private static void loadMessages()
    throws MissingResourceException
   {
      if (messages == null)
      {
         messages = ResourceBundle.getBundle(
                                    "com.ibm.telephony.directtalk.PluginInstMess");
      }
   }

   public PluginInstall(String jarFile)
    throws MissingResourceException, IOException, PluginInstallException
   {
      this.loadMessages();

      this.jarFile = jarFile;

      // main checks that dtj.home is set before building the installer; without it the paths below
      // would begin with the text null.
      dtjHome = System.getProperty("dtj.home");

      dtjProp = new Properties();
      iniFile = dtjHome + File.separator + "dtj.ini";
      try
      {
         FileInputStream inFile = new FileInputStream(iniFile);
         dtjProp.load(inFile);
         inFile.close();
      }
      catch (IOException e)
      {
         // Any read failure, including a missing dtj.ini, becomes ERROR_READING_DTJ_INI; the jar
         // is not open yet, so nothing needs closing.
         throw new PluginInstallException(
                                         PluginInstallException.ERROR_READING_DTJ_INI);
      }

      zf = new ZipFile(jarFile);
      // Stays false until every check below passes, so the finally block closes the jar on any
      // exception and no half-built object keeps the file open.
      boolean opened = false;
      try
      {

      // A jar with no install.properties at its root is rejected as INVALID_INST_FILE.
      ZipEntry instPropFile = zf.getEntry("install.properties");
      if (instPropFile == null)
      {
         throw new PluginInstallException(
                                         PluginInstallException.INVALID_INST_FILE);
      }

      InputStream is = zf.getInputStream(instPropFile);

      prop = new Properties();
      prop.load(is);
      is.close();

      // The description only feeds the progress line; without it the jar path is shown instead.
      description = prop.getProperty("Description");
      if (description == null)
      {
         description = jarFile;
      }

      System.out.println(messages.getString("installing")
                           + " \"" +description + "\"");

      installDir = prop.getProperty("install.dir");
      if(installDir == null)
      {
         throw new PluginInstallException(
                                       PluginInstallException.MISSING_PACKAGE_PROPERTIES,
                                       "install.dir");
      }
      // Example: install.dir plugins/stt with dtj.home C:\dtj on Windows gives C:\dtj\plugins\stt,
      // and vsegsDir becomes C:\dtj\plugins\stt\vsegs.
      installDir = installDir.replace('/', File.separatorChar);
      installDir = dtjHome + File.separator + installDir;

      vsegsDir = installDir + File.separator + "vsegs";

      // AIX and OS/2 need an exact os.name match, while any name starting with Windows counts; any
      // other system fails with UNSUPPORTED_OS.
      String osName = System.getProperty("os.name");
      if (osName.equals("AIX"))
      {
         os = AIX;
         installCmd = prop.getProperty("aix.install");
         dtalkDir = "";
      }
      else if (osName.equals("OS/2"))
      {
         os = OS2;
         installCmd = prop.getProperty("os2.install");
         dtalkDir = System.getProperty("dtalk.dir");
         // Windows and OS/2 need dtalk.dir because .dll files are copied there; an empty value is
         // rejected like a missing one, with the property name as the detail.
         if( dtalkDir == null || dtalkDir.length() == 0)
         {
            throw new PluginInstallException(
                                            PluginInstallException.MISSING_PACKAGE_PROPERTIES,
                                            "dtalk.dir");
         }
      }
      else if (osName.startsWith("Windows"))
      {
         os = WIN;
         installCmd = prop.getProperty("nt.install");
         dtalkDir = System.getProperty("dtalk.dir");
         if(dtalkDir == null || dtalkDir.length() == 0)
         {
            throw new PluginInstallException(
                                            PluginInstallException.MISSING_PACKAGE_PROPERTIES,
                                            "dtalk.dir");
         }
      }
      else
      {
         throw new PluginInstallException(
                                         PluginInstallException.UNSUPPORTED_OS);
      }
      opened = true;
      }
      finally
      {
         if (!opened)
         {
            close();
         }
      }
   }

   /**
    * Routes one entry by its first path segment. Files under aix/, nt/ or os2/ are copied only
    * when that matches the running OS, vsegs/ files always go to vsegsDir, and top-level files go
    * to installDir. Entries under any other directory are skipped. Because copyFile keeps only the
    * last name segment, nested folders are flattened: nt/bin/x.dll lands as x.dll in dtalkDir.
    */
   protected void installFile(String zeFileName)
    throws IOException
   {
      // The descriptor and the jar manifest are never copied as plug-in files.
      if(zeFileName.equals("install.properties"))
      {
         return;
      }

      if(zeFileName.equals("META-INF/MANIFEST.MF"))
      {
         return;
      }

      int firstSlashIdx = zeFileName.indexOf("/");
      if (firstSlashIdx != -1)
      {
         String platformDir = zeFileName.substring(0, firstSlashIdx);

         if (platformDir.equals("aix"))
         {
            if (os == AIX)
            {
               // AIX shared libraries go to dtjHome/native/aix; this suffix test is
               // case-sensitive, while the .dll tests below ignore case.
               if (zeFileName.endsWith(".so"))
               {
                  String nativeDir = dtjHome + File.separator + "native" + File.separator + "aix";
                  String nativeFile = nativeDir + File.separator + basename(zeFileName, '/');

                  (new File(nativeFile)).delete();

                  // The existing library file is deleted first with its result ignored, so an
                  // absent file is not an error.
                  this.copyFile(zeFileName, nativeDir);
               }
               else
               {
                  this.copyFile(zeFileName, installDir);
               }
            }
         }
         else if (platformDir.equals("nt"))
         {
            if(os == WIN)
            {
               if(zeFileName.toLowerCase().endsWith(".dll"))
               {
                  this.copyFile(zeFileName, dtalkDir);
               }
               else
               {
                  this.copyFile(zeFileName, installDir);
               }
            }
         }
         else if(platformDir.equals("os2"))
         {
            if(os == OS2)
            {
               if(zeFileName.toLowerCase().endsWith(".dll"))
               {
                  this.copyFile(zeFileName, dtalkDir);
               }
               else
               {
                  this.copyFile(zeFileName, installDir);
               }
            }
         }
         else if(platformDir.equals("vsegs"))
         {
            // Any vsegs entry, on any OS, marks voice segments for the import that install()
            // queues.
            voiceToImport = true;
            this.copyFile(zeFileName, vsegsDir);
         }
      }
      else
      {
         this.copyFile(zeFileName, installDir);
         // Only top-level jars are recorded for the classpath; a jar inside a platform directory
         // is copied but not recorded.
         if(zeFileName.endsWith(".jar"))
         {
            jarClassFiles.addElement(
                                    quote(installDir + File.separator + zeFileName));
         }
      }
   }

   /**
    * Runs fixed steps in order: open the uninstall log, copy entries, run the install command,
    * queue the voice import, update dtj.ini, then close the log. A failing step throws at once, so
    * later steps are skipped, while files already copied stay on disk and in the log.
    */
   public void install()
    throws PluginInstallException
   {
      // Extract the files

      int exitCode = 0;

      // The uninstall directory is created if needed, and the log is opened in append mode, so
      // each install adds its paths after those of earlier ones.
      File uninstDirFile = new File(dtjHome + File.separator + "uninstal");
      String pguninstFilename = uninstDirFile.getPath() +
                                File.separator +
                                "pguninst.inf";

      try
      {
         uninstDirFile.mkdirs();
         uninstallLog = new DataOutputStream(
                                            new FileOutputStream(pguninstFilename, true));
      }
      catch (IOException e)
      {
         throw new PluginInstallException(
                                         PluginInstallException.ERROR_WRITING_UNINSTALL_FILE,
                                         pguninstFilename);
      }

      // On any exception the finally block closes the log quietly and the original exception
      // propagates; on success the close below runs instead and its failure is reported.
      boolean completed = false;
      try
      {

      try
      {
         Enumeration entries = zf.entries();

         while(entries.hasMoreElements())
         {
            ZipEntry entry = (ZipEntry)entries.nextElement();

            // Directory entries are skipped because copyFile creates target directories itself.
            if( !entry.isDirectory() )
            {
               String zeFile = entry.getName();

               installFile(zeFile);
            }
         }
      }
      catch (IOException e)
      {
         throw new PluginInstallException(
                                         PluginInstallException.ERROR_COPYING_FILE,
                                         e.getMessage());
      }

      // Invoke the install command

      if (installCmd != null && installCmd.length() > 0)
      {
         // The command is resolved against installDir, so it must be among the files just
         // extracted; on AIX it runs through ksh, e.g. /usr/bin/ksh /dtj/plugins/stt/install.sh.
         installCmd = installDir + File.separator + installCmd;

         if (os == AIX)
         {
            installCmd = "/usr/bin/ksh " + installCmd;
         }

         exitCode = this.invokeInstallCmd(installCmd);
      }

      // -1 is what invokeInstallCmd returns when the command could not start or the wait was
      // interrupted; any other non-zero value is the command's own failure status.
      if (exitCode != 0)
      {
         switch(exitCode)
         {
            case -1:
               System.err.println(messages.getString(
                                                    "error.starting.installcmd"));
               throw new PluginInstallException(
                                               PluginInstallException.ERROR_STARTING_INSTALLCMD);
            default:
               throw new PluginInstallException(
                                               PluginInstallException.ERROR_RUNNING_INSTALLCMD);
         }
      }

      // Queue the voice segment import commands with RunOnce

      if (voiceToImport)
      {
         // The import is only queued with RunOnce, not run here. AIX lines use $VAR syntax, while
         // Windows and OS/2 lines use %VAR% and call. Each variant echoes the jar's file name,
         // taken after its last separator.
         try
         {
            switch (os)
            {
               case AIX:
               {
                  String[] commands =
                        {
                        "cd " + vsegsDir,
                        "echo Installing segments for plug-in " +
                        basename(jarFile, '/')
                        ,
                        "$DTJ_DIR/dtjplex -action importVoiceHost",
                        "cd $DTJ_HOME"
                  };
                  RunOnce.addCommands(commands);
                  break;
               }
               case WIN:
               case OS2:
               {
                  String[] commands =
                        {
                        "cd " + vsegsDir,
                        "echo Installing segments for plug-in " +
                        basename(jarFile, '\\')
                        ,
                        "call %DTJ_DRIVE%%DTJ_DIR%\\dtjplex -action importVoiceHost",
                        "cd %DTJ_HOME%"
                  };
                  RunOnce.addCommands(commands);
                  break;
               }
            }
         }
         catch (IOException e)
         {
            throw new PluginInstallException(
                                            PluginInstallException.ERROR_WRITING_RUN_ONCE,
                                            e.getMessage());
         }
      }

      // add jar class files to dtj.ini file

      try
      {
         // dtj.ini is rewritten only when at least one top-level jar was copied.
         if(jarClassFiles.size() > 0)
         {
            // New jars go in front of the existing value, and any already present as a substring
            // of it is skipped. Example with ';' as separator: recorded A and B with current B;C
            // gives A;B;C.
            String current = dtjProp.getProperty("dtj.plugin.classpath",
                                                 "");

            StringBuffer newClasspath = new StringBuffer();

            for(int i=0; i<jarClassFiles.size(); i++)
            {
               String s = (String)jarClassFiles.elementAt(i);

               if(current.indexOf(s) == -1)
               {
                  if(newClasspath.length() > 0)
                  {
                     newClasspath.append(File.pathSeparatorChar);
                  }
                  newClasspath.append(s);
               }
            }

            if(current!=null && current.length() > 0)
            {
               if(newClasspath.length() > 0)
               {
                  newClasspath.append(File.pathSeparatorChar);
               }
               newClasspath.append(current);
            }

            String newClasspathStr = newClasspath.toString();

            dtjProp.put("dtj.plugin.classpath", newClasspathStr);

            FileOutputStream outFile = new FileOutputStream(iniFile);
            // save overwrites dtj.ini with every property and propHeader as its leading comment;
            // failures map to ERROR_WRITING_DTJ_INI.
            dtjProp.save(outFile, propHeader);
            outFile.close();
         }
      }
      catch (IOException e)
      {
         throw new PluginInstallException(
                                         PluginInstallException.ERROR_WRITING_DTJ_INI);
      }
      completed = true;
      }
      finally
      {
         if (!completed)
         {
            try
            {
               uninstallLog.close();
            }
            catch (IOException e)
            {
            }
         }
      }

      try
      {
         // Closing flushes the log, so a failure here is reported as ERROR_WRITING_UNINSTALL_FILE
         // even after every other step succeeded.
         uninstallLog.close();
      }
      catch (IOException e)
      {
         throw new PluginInstallException(
                                         PluginInstallException.ERROR_WRITING_UNINSTALL_FILE,
                                         e.getMessage());
      }
   }

   /**
    * Returns the text after the last separator: nt/bin/x.dll gives x.dll, a name ending in the
    * separator gives an empty string, and a name without one is returned whole.
    */
   private String basename(String filename, char separator)
   {
      String stem;

      int finalslashIdx = filename.lastIndexOf(separator);
      if (finalslashIdx != -1)
      {
         if (finalslashIdx + 1 < filename.length())
         {
            stem = filename.substring(finalslashIdx+1);
         }
         else
         {
            stem = "";
         }
      }
      else
      {
         stem = filename;
      }

      return stem;
   }

   /**
    * Copies one entry into dir under its last name segment, creating dir first and copying in
    * 1024-byte chunks. If reading or writing fails, the partial file is deleted and the
    * IOException reaches the caller. Errors while closing the streams are swallowed.
    */
   protected void copyFile(String zeFile,
                           String dir)
    throws IOException
   {
      String targetFile = dir + File.separator + basename(zeFile, '/');

      (new File(dir)).mkdirs();

      InputStream is = null;
      byte[] buf = new byte[1024];
      FileOutputStream fos = null;
      boolean deleteFile = true;

      System.out.println(zeFile + "->" + dir);

      try
      {
         ZipEntry zipEntry = zf.getEntry(zeFile);

         is = zf.getInputStream(zipEntry);
         fos = new FileOutputStream(targetFile);

         int numBytes;
         while((numBytes = is.read(buf)) > 0)
         {
            fos.write(buf, 0, numBytes);
         }

         // Cleared before the log write, so a failure to log keeps the fully copied file but still
         // throws.
         deleteFile = false;

         uninstallLog.writeUTF(targetFile);
      }
      finally
      {
         try
         {
            if(is != null)
            {
               is.close();
            }
            if(fos != null)
            {
               fos.close();
            }

            if(deleteFile)
            {
               (new File(targetFile)).delete();
            }
         }
         catch(IOException e)
         {
         }
      }
   }

   /**
    * Closes the jar at most once and ignores close errors; the failing constructor and main both
    * call it.
    */
   public void close()
   {
      try
      {
         if (zf != null)
         {
            zf.close();
            zf = null;
         }
      }
      catch (IOException e)
      {
      }
   }

   /**
    * Wraps a path in double quotes only on Windows or OS/2 and only if it contains a space, e.g.
    * C:\Program Files\dtj becomes "C:\Program Files\dtj"; on AIX the text is unchanged.
    */
   private String quote(String s)
   {
      if (s.indexOf(' ') != -1 && (os==OS2 || os==WIN))
      {
         s = "\"" + s + "\"";
      }
      return s;
   }

   /**
    * Runs the install command with installDir as its argument and returns the exit status, or -1
    * if it could not start or the wait was interrupted. Standard output is copied on a second
    * thread while this thread copies standard error, so neither pipe fills and stalls the child.
    * Joining that thread before waitFor lets all output be echoed first.
    */
   protected int invokeInstallCmd(final String installCmd)
   {
      int exitCode = -1;

      String cmd;
      String q = quote(installCmd);

      cmd = q + " " + quote(installDir);

      Runtime rt = Runtime.getRuntime();

      try
      {
         Process p = rt.exec(cmd);

         final InputStream stdout = p.getInputStream();
         Thread t = new Thread(
                              new Runnable()
                              {
                                 public void run()
                                 {
                                    try
                                    {
                                       int c;
                                       while((c = stdout.read()) != -1)
                                       {
                                          System.out.write(c);
                                       }
                                       stdout.close();
                                    }
                                    catch(IOException e2)
                                    {
                                       e2.printStackTrace();
                                    }
                                 }
                              }
         );
         t.start();

         InputStream stderr = p.getErrorStream();
         try
         {
            int c;
            while((c = stderr.read()) != -1)
            {
               System.err.write(c);
            }
            stderr.close();
         }
         catch(IOException e2)
         {
            e2.printStackTrace();
            stderr.close();
         }
         finally
         {
            try
            {
               t.join();
               exitCode = p.waitFor();
            }
            catch(InterruptedException e3)
            {
            }
         }
      }
      catch (IOException e)
      {
         // An exec failure leaves exitCode at -1, which install() reports as
         // ERROR_STARTING_INSTALLCMD.
         e.printStackTrace();
      }

      return exitCode;
   }

   /**
    * Takes the jar path as the only argument. Exit status is 0 on success, 2 if the bundle is
    * missing, 3 if dtj.home is unset, 4 for a wrong argument count, 5 for an IOException, else the
    * PluginInstallException type code.
    */
   public static void main(String[] args)
   {
      int exitCode = 0;

      try
      {
         loadMessages();

         if (System.getProperty("dtj.home") == null)
         {
            System.err.println(messages.getString("missing.dtj.home"));
            System.exit(3);
         }

         // Runs after the dtj.home check and before the installer is built, so the constructor's
         // system property reads come after it.
         DTJ.mergeDTJPropertiesWithSystem();

         if (args.length == 1)
         {
            try
            {
               PluginInstall ins = new PluginInstall(args[0]);
               // A constructor failure needs no close here because the constructor closes the jar
               // itself; once built, the jar is closed whether install() succeeds or not.
               try
               {
                  ins.install();
               }
               catch (PluginInstallException e)
               {
                  exitCode = handlePluginInstallException(e);
               }
               finally
               {
                  ins.close();
               }
            }
            catch (IOException e)
            {
               e.printStackTrace();
               exitCode = 5;
            }
            catch (PluginInstallException e)
            {
               exitCode = handlePluginInstallException(e);
            }
         }
         else
         {
            System.err.println(messages.getString("syntax"));
            System.exit(4);
         }
      }
      catch (MissingResourceException ee)
      {
         System.err.println("Cannot load resource file PluginInstMess");
         exitCode = 2;
      }

      // messages is null only when the bundle failed to load, so the failure line is printed only
      // when it can be looked up.
      if (exitCode != 0 && messages != null)
      {
         System.out.println(messages.getString("install.failed"));
      }

      System.exit(exitCode);
   }

   /**
    * Prints the localized text for the failure type, appending the exception detail for types that
    * carry one, and returns the type as the exit code. Example: MISSING_PACKAGE_PROPERTIES with
    * detail install.dir prints the missing-properties text, (install.dir), then the
    * contact-supplier text, and gives 12.
    */
   private static int handlePluginInstallException(PluginInstallException e)
   {
      int exceptionType = e.getExceptionType();

      switch(exceptionType)
      {
         case PluginInstallException.UNSUPPORTED_OS:
         {
            System.err.println(messages.getString("unsupported.os"));
            break;
         }
         case PluginInstallException.INVALID_INST_FILE:
         {
            System.err.println(messages.getString("error.reading.jar"));
            break;
         }
         case PluginInstallException.MISSING_PACKAGE_PROPERTIES:
         {
            System.err.println(messages.getString(
                                                 "missing.package.properties")
                                 + " (" + e.getMessage() + "). "
                                 + messages.getString(
                                                     "contact.supplier"));
            break;
         }
         case PluginInstallException.UNSUPPORTED_INSTALL_TYPE:
         {
            System.err.println(messages.getString("unsupported.install.type"));
            break;
         }
         case PluginInstallException.ERROR_STARTING_INSTALLCMD:
         {
            System.err.println(messages.getString(
                                                 "error.starting.installcmd"));
            break;
         }
         case PluginInstallException.ERROR_RUNNING_INSTALLCMD:
         {
            System.err.println(messages.getString(
                                                 "error.running.installcmd"));
            break;
         }
         case PluginInstallException.ERROR_READING_DTJ_INI:
         {
            System.err.println(messages.getString("error.reading.dtj.ini"));
            break;
         }
         case PluginInstallException.ERROR_COPYING_FILE:
         {
            System.err.println(messages.getString("error.copying.file")
                                 + " " + e.getMessage());
            break;
         }
         case PluginInstallException.JAR_READ_ERROR:
         {
            System.err.println(messages.getString("error.reading.jar"));
            break;
         }
         case PluginInstallException.ERROR_WRITING_DTJ_INI:
         {
            System.err.println(messages.getString("error.writing.dtj.ini"));
            break;
         }
         case PluginInstallException.ERROR_WRITING_UNINSTALL_FILE:
         {
            System.err.println(messages.getString("error.writing.uninst.file")
                                 + " " + e.getMessage());
            break;
         }
         case PluginInstallException.ERROR_WRITING_RUN_ONCE:
         {
            System.err.println(messages.getString(
                                                 "error.writing.runonce.file")
                                 + " " + e.getMessage());
            break;
         }
         default:
         {
            System.err.println(messages.getString("unknown.error") + " "
                              + e.getMessage());
            break;
         }
      }

      return exceptionType;
   }
}
