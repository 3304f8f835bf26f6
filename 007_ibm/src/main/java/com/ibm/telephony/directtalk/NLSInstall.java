package com.ibm.telephony.directtalk;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Code to handle: 1) Installing the native language support package, and 2)
 * Setting up DirectTalk Beans to use the native language mapper jar
 */
public class NLSInstall
{
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/NLSInstall.java, Install, Park, updtIY51179 SID=1.16 modified 01/01/15 15:08:59 extracted 04/01/14 20:05:42";
   static final String copyright =
      "Licensed Materials - Property of Acme 5648-A79 " +
      "(C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP " +
      "Schedule Contract with Acme Corp.";

   /**
    * This is shared by all instances and main, and loaded at most once.
    */
   protected static ResourceBundle b = null;
   protected String       jarFile;     // Name of jar file to use
   protected ZipFile      zf;          // ZipFile object used to retrieve contents of jar file
   protected Properties   prop;        // LangPack.properties file from jarFile
   protected int          os;          // OS being used (see constants below)
   protected static final int AIX = 1;
   protected static final int WIN = 2;
   protected static final int OS2 = 3;
   protected static final int DTSIM = 4;

   protected String       mapperJar;   // location of mapper jar file 
   protected String       nlsDir;      // dtj.nlsdir value from dtj.ini
   protected String       localesSupported;    // list of locales supported by jarFile

   protected String       packageInstallDir;   // directory in which files are to be installed
   protected             String     vcfFile=null;        // Filename of vcf file from jarFile (relative to jar root)
   protected             String     cfvFile=null;        // Filename of cfv file from jarFile (relative to jar root)
   protected             String     pdfFile;     // Filename of pdf file from jarFile (relative to jar root)
   protected static String     vsegsDir = "vsegs";  // Directory in the jar holding the vsegs files

   protected String dtjPropHeader = "This is the initialization file for the DirectTalk Beans Environment. " +
									"Do not modify this file unless directed by an Acme Service Representative.";
   protected             Properties dtjProp;
   protected             String dtjHome;
   protected             String iniFile;
   protected             boolean restartNeeded = false;

   /**
    * This holds one UTF record per installed file and one for the uninstall zip.
    */
   protected DataOutputStream uninstallLog;


   private static void loadMessages() throws MissingResourceException
   {
      if (b == null)
         b = ResourceBundle.getBundle("com.ibm.telephony.directtalk.NLSInstMess");
   }


   /**
    * Creates an NLSInstall object from a language package jar.
    * <p>Call install() to install the package.
    * <p>
    * @exception NLSInstallException (Exceptions types include):<br>
    *            UNSUPPORTED_OS The currently running operating system is not supported<br>
    *            INVALID_INST_FILE The nlsinst file specified is invalid<br>
    *            MISSING_NLSDIR The required dtj.nlsdir property is missing from dtj.ini<br>
    *            MISSING_MAPPER_JAR The required dtj.mapper.jar property is missing from dtj.ini<br>
    */
   public NLSInstall(String jarFile)
      throws MissingResourceException, IOException, NLSInstallException
   {
      loadMessages();
      this.jarFile = jarFile;

      dtjHome = System.getProperty("dtj.home");

      // Get contents of dtj.ini
      try 
      {
         dtjProp = DTJ.loadDtjIni();
      }
      catch (IOException e)
      {
         throw new NLSInstallException(NLSInstallException.ERROR_READING_DTJ_INI);
      }

      // This is required even when the package has no "Mappers" entry, because installMapperJar
      // compares against it.
      mapperJar = dtjProp.getProperty("dtj.mapper.jar"); // required property
      if ((mapperJar == null) || (mapperJar.trim().length() == 0))
      {
          throw new NLSInstallException(NLSInstallException.MISSING_MAPPER_JAR);
      }
      nlsDir = dtjProp.getProperty("dtj.nlsdir");  // at install time, this is a required property
      if ((nlsDir == null) || (nlsDir.trim().length() == 0))
      {
          throw new NLSInstallException(NLSInstallException.MISSING_NLSDIR);
      }

      String name = System.getProperty("os.name");
      // This check comes before os.name so that dtsim overrides the real OS. Boolean.valueOf is
      // true only for "true" in any case, so a missing property means false.
      if (Boolean.valueOf(dtjProp.getProperty("dtsim")))        // dtsim takes precedence over os.name
          os = DTSIM;
      else if (name.equals("AIX"))
         os = AIX;
      else if (name.equals("OS/2"))
         os = OS2;
      else if (name.startsWith("Windows"))
         os = WIN;
      else
         throw new NLSInstallException(NLSInstallException.UNSUPPORTED_OS);


      // Read the LangPack.properties file contained in the archive.
      zf = new ZipFile(jarFile);
      ZipEntry entry = zf.getEntry("LangPack.properties");
      if (entry == null)
         throw new NLSInstallException(NLSInstallException.INVALID_INST_FILE);

      InputStream in = zf.getInputStream(entry);
      prop = new Properties();
      prop.load(in);
      in.close();

      // Ensure the required properties are present
      localesSupported = prop.getProperty("Locales_supported");
      // Only absence is rejected here; an empty value passes.
      if (localesSupported == null)
         throw new NLSInstallException(NLSInstallException.MISSING_PACKAGE_PROPERTIES, "Locales_supported");
      packageInstallDir = prop.getProperty("install_directory");
      if (packageInstallDir == null)
         throw new NLSInstallException(NLSInstallException.MISSING_PACKAGE_PROPERTIES, "install_directory");
      // Both calls read prop and os, so they must stay after those are set.
      getVcfFile();
	  getCfvFile();
	  // At least one voice file must be present. cfv enables the full install and vcf the minimal
	  // one.
	  if (cfvFile == null && vcfFile == null)
         throw new NLSInstallException(NLSInstallException.MISSING_PACKAGE_PROPERTIES, "cfv_file or vcf_file");
	  pdfFile = prop.getProperty("pdf_file");
   }

   public String getSupportedLocales()
   {
      return localesSupported;
   }

   protected void getVcfFile()
   {
      switch (os)
      {
         case AIX:
            vcfFile = prop.getProperty("aix_vcf_file");
            break;
         case WIN:
            vcfFile = prop.getProperty("nt_vcf_file");
            break;
         case OS2:
            vcfFile = prop.getProperty("os2_vcf_file");
            break;
         case DTSIM:
            vcfFile = prop.getProperty("dtsim_vcf_file");
            break;
      }
	  // An empty value is treated as missing. The stored path is a jar entry name, so it always
	  // uses '/', e.g. "x.vcf" becomes "vsegs/x.vcf".
	  if (vcfFile != null && vcfFile.length() > 0)
         vcfFile = vsegsDir + "/" + vcfFile;
	  else
		 vcfFile = null;
   }

   protected void getCfvFile()
   {
      cfvFile = prop.getProperty("cfv_file");
	  if (cfvFile != null && cfvFile.length() > 0)
         cfvFile = vsegsDir + "/" + cfvFile;
	  else
		 cfvFile = null;
   }

   public boolean supportMinInstall()
   {
	  return vcfFile != null && vcfFile.length() > 0;
   }

   public boolean supportFullInstall()
   {
	  return cfvFile != null && cfvFile.length() > 0;
   }


   public String getDescription()
   {
      return prop.getProperty("Description", "");
   }


   /**
    * Installs files from the jar file into the file structure.
    * <p>@param replaceExistingVoice true for a full install from the cfv file, false for a
    *        minimal install from the vcf file
    * @exception NLSInstallException (Exceptions types include):<br>
    *            UNSUPPORTED_INSTALL_TYPE The installation type is not supported by this installer<br>
    *            ERROR_STARTING_PLEXMAN Could not start plexman.<br>
    *            ERROR_RUNNING_PLEXMAN Voice installation failed<br>
    *            ERROR_COPYING_FILE Unexpected error during file copy<br>
    */
   public void install(boolean replaceExistingVoice) throws NLSInstallException
   {
      String[] cmd =  null;

	  InputStream voiceInputStream = null;

	  //
	  // Open the uninstall log. If the file currently exists, append to it.
	  //
	  File uninstalDir  = new File(dtjHome+File.separator+"uninstal");
	  String uninstallLogName = uninstalDir.getPath()+File.separator+"nluninst.inf";
      try
      {
         uninstalDir.mkdirs();  // If the uninstall dir is not there...create it...
         // The log is opened in append mode, so successive installs add to one nluninst.inf. Each
         // record is a writeUTF path of something installed.
         uninstallLog = new DataOutputStream(
		    new FileOutputStream(uninstallLogName, true));  	// Open for append
      }
	  catch (IOException e)
	  {
         throw new NLSInstallException(NLSInstallException.ERROR_WRITING_UNINSTALL_FILE,
		    uninstallLogName);
      }

      try
      {

	  // We assume that no restart will be needed until we need to install the
	  // language mapper jar. At that point, we will set restartNeeded
	  restartNeeded = false;

      // Import the voice into plexman
      if (replaceExistingVoice)  // Full install imports the cfv file
      {
		 if (!supportFullInstall())
			throw new NLSInstallException(NLSInstallException.UNSUPPORTED_INSTALL_TYPE);

         // Paths are jar-relative. plexman locates the jar through -Dfile.base and the vsegs
         // directory through -Dvsegs.dir.
         cmd = new String[]{"-action", "ImportVoiceHost", "-replace", "-voicefile", cfvFile};
      }
      else
      {
		 if (!supportMinInstall())
			throw new NLSInstallException(NLSInstallException.UNSUPPORTED_INSTALL_TYPE);

         cmd = new String[]{"-action", "addvs", "-replace", "-controlfile", vcfFile};
      }

      int rc = invokePlexManager(cmd, voiceInputStream);
      if (rc != 0)
      {
         // invokePlexManager returns -1 when the child process could not be run.
         switch (rc)
         {
            case -1:
               System.err.println(b.getString("error.invoking.plexman"));
               throw new NLSInstallException(NLSInstallException.ERROR_STARTING_PLEXMAN);
            default:
               throw new NLSInstallException(NLSInstallException.ERROR_RUNNING_PLEXMAN);
         }
      }

	  // This runs only after plexman returned 0 and before the package files are copied. A mapper
	  // failure therefore aborts with the voice already imported but no files copied.
	  installMapperJar();

      // Install the cfv, vcf and pdf files (if any)
      try
      {
		 // Files are copied by basename into one flat directory, so two entries with the same
		 // basename overwrite each other.
		 if (cfvFile != null)
            copyFile(cfvFile, nlsDir + File.separator + packageInstallDir);
		 if (vcfFile != null)
            copyFile(vcfFile, nlsDir + File.separator + packageInstallDir);
         if (pdfFile != null && pdfFile.length() > 0)
            copyFile(pdfFile, nlsDir + File.separator + packageInstallDir);
      }
      catch (IOException e)
      {
         throw new NLSInstallException(NLSInstallException.ERROR_COPYING_FILE, e.getMessage());
      }

      // Copy the LangPack.properties file and all uninstall vsegs control files from the package file
      // to {nlsDir}/uninstal/{install_directory}.inf in order to support uninstalls.
      try
      {
		 // The uninstall zip goes to {nlsDir}/uninstal/{install_directory}.inf, which is separate
		 // from the {dtj.home}/uninstal log. An existing zip of that name is replaced.
		 File uninstalDir1 = new File(nlsDir+File.separator+"uninstal");
         File tmp = new File(uninstalDir1, packageInstallDir + ".inf");
         uninstalDir1.mkdirs();  // If the uninstall dir is not there...create it...

         ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(tmp));
         try
         {
		 // The uninstall zip path is logged before its entries are written, so it is recorded even
		 // if a later entry fails.
		 uninstallLog.writeUTF(tmp.getPath());

         // Copy the LangPack.properties file from the installation package to the uninstall zip file
         copyZipEntry(zf, "LangPack.properties", zos);

         // Copy all uninstall vcf files (nt, os2, aix, dtsim) to the uninstall zip file
         String tmpStr = prop.getProperty("uninstall_nt_vcf_file");
         // All four OS uninstall control files are archived whatever os is, and names that are
         // missing or empty are skipped.
         if (tmpStr != null && tmpStr.length() > 0)
            copyZipEntry(zf, "vsegs/"+tmpStr, zos);

         tmpStr = prop.getProperty("uninstall_os2_vcf_file");
         if (tmpStr != null && tmpStr.length() > 0)
            copyZipEntry(zf, "vsegs/"+tmpStr, zos);

         tmpStr = prop.getProperty("uninstall_aix_vcf_file");
         if (tmpStr != null && tmpStr.length() > 0)
            copyZipEntry(zf, "vsegs/"+tmpStr, zos);

         tmpStr = prop.getProperty("uninstall_dtsim_vcf_file");
         if (tmpStr != null && tmpStr.length() > 0)
            copyZipEntry(zf, "vsegs/"+tmpStr, zos);

         }
         finally
         {
            zos.close();
         }

		 // The log is closed here, so every copyFile call, which writes to it, must come before
		 // this point.
		 uninstallLog.close();

      }
      catch (IOException e)
	  {
         throw new NLSInstallException(NLSInstallException.ERROR_WRITING_UNINSTALL_FILE,
		    e.getMessage());
      }

      }
      finally
      {
         try { uninstallLog.close(); } catch (IOException ignore) {}
      }

	  // This is thrown only after every file and the uninstall zip have been written. main maps
	  // RESTART_NEEDED to exit code 0.
	  if (restartNeeded)
	  {
		 // Informs the caller that a new mapper jar was registered in dtj.ini
		 // as dtj.new.mapper.jar and a restart is needed.
         throw new NLSInstallException(NLSInstallException.RESTART_NEEDED);
	  }
   }


	/*
	 * Compare the ibmlang.version of the language's mapper jar (the "Mappers"
	 * package property) with that of the current mapper (dtj.mapper.jar) and
	 * of any pending new mapper (dtj.new.mapper.jar). If the language's
	 * mapper is newer than both, copy it into {nlsDir}/mappers/tmp,
	 * record its path as dtj.new.mapper.jar in dtj.ini and flag that a
	 * restart is needed.
	 */
	private void installMapperJar()
		throws NLSInstallException
	{
		String lang_mapper_jar = prop.getProperty("Mappers");		// Mapper associated with this language
		if (lang_mapper_jar == null || lang_mapper_jar.length() == 0)  // If no language mapper, there is nothing to do.
			return;
		
		String newNlsDir = nlsDir + File.separator + "mappers" + File.separator + "tmp";
		int cur_ver = getMapperJarVersion(mapperJar);
		int new_ver = getMapperJarVersion(dtjProp.getProperty("dtj.new.mapper.jar"));
		int lang_mapper_ver = getMapperJarVersion(zf, lang_mapper_jar);
		// The language mapper is installed only when its version is strictly greater than both the
		// current and the pending mapper. For example, with current 3 and pending 5, a language
		// mapper at 4 is skipped and one at 6 is installed. The -10000 and -9999 results are
		// negative, so any parsed non-negative version compares greater.
		if (lang_mapper_ver <= new_ver || lang_mapper_ver <= cur_ver)	// If version of language mapper is not greater than
			return;														// current or new mapper, leave.

		// If we get here, we will need to install this new mapper.
		try						// Catch I/O errors
		{
			//
			// Prepare the installation of the mapper for this language.
			// Copy the mapper for this language, if possible.
			//
			restartNeeded = true;
			copyFile(lang_mapper_jar, newNlsDir);
			dtjProp.put("dtj.new.mapper.jar", newNlsDir + File.separator + basename(lang_mapper_jar));
			try
			{
				DTJ.saveDtjIni(dtjProp);
			}
			catch (IOException e)
			{
				throw new NLSInstallException(NLSInstallException.ERROR_WRITING_DTJ_INI);
			}
		}
		catch (IOException e)								// If there was an I/O error
		{
			throw new NLSInstallException(NLSInstallException.ERROR_COPYING_FILE, e.getMessage());	// Propagate it up.
		}
	}
	
	/**
	 * Extract the ibmlang.version property from the
	 * com/ibm/telephony/beans/media/mapper/ibmlang.properties
	 * file inside the named JAR file.
	 * @param mapperJarFile	The name of the JAR file to be opened.
	 * @return	The version value if found, -10000 if no file name is given or the file
	 *          cannot be opened, otherwise -9999.
	 */
	public static int getMapperJarVersion(String mapperJarFile)
	{
		// -10000 means no name was given or the jar could not be opened. -9999 means the jar was
		// opened but no parseable version was found.
		int ibmlang_version = -10000;
		if (mapperJarFile == null || mapperJarFile.length() == 0)
			return ibmlang_version;
		ZipFile zipFile = null;
		try
		{
			zipFile = new ZipFile(mapperJarFile);
			if (zipFile != null)			// Open the JAR file.
			{
				ibmlang_version = -9999;
				ZipEntry zipEntry = zipFile.getEntry("com/ibm/telephony/beans/media/mapper/ibmlang.properties");
				if (zipEntry != null)			// If the file exists inside the JAR file
				{
					InputStream i = zipFile.getInputStream(zipEntry);
					Properties p = new Properties();
					p.load(i);					// Extract the file's contents.
					i.close();
					String tmp = p.getProperty("ibmlang.version");
					if (tmp != null)
					{
						try
						{
							ibmlang_version = Integer.parseInt(tmp);
						}
						catch (NumberFormatException e)
						{
							// Intentionally ignored.
							// This just means that the ibmlang.version
							// value is malformed.
						}
					}
				}
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				if (zipFile != null)
					zipFile.close();
			}
			catch (IOException e) {}
		}
		return ibmlang_version;
	}

	/**
	 * Extract the ibmlang.version property from the
	 * com/ibm/telephony/beans/media/mapper/ibmlang.properties
	 * file inside a JAR file contained in the given ZIP file.
	 * @param zipFile	The ZIP file from which to extract.
	 * @param entryName	The name of the contained JAR file.
	 * @return	The version value if found, -9999 if ibmlang.properties has no valid
	 *          version, otherwise -10000.
	 */
	public static int getMapperJarVersion(ZipFile zipFile, String entryName)
	{
		ZipEntry zipFileEntry=null;
		ZipInputStream zipFileEntryStream=null;
		Properties p = new Properties();
		int ibmlang_version = -10000;
		try
		{
			// The labeled block lets a missing entry fall through to return -10000.
			readZipFile: {
				zipFileEntry = zipFile.getEntry(entryName);
				if (zipFileEntry == null)		// Get the JAR file inside the Zip file
					break readZipFile;			// If not found, nothing inside here.
				// The nested jar cannot be opened as a ZipFile, since it is not a file on disk, so
				// it is scanned sequentially.
				zipFileEntryStream =
					new ZipInputStream(zipFile.getInputStream(zipFileEntry));	// Treat enclosed JAR file as Zip
				zipFileEntry = zipFileEntryStream.getNextEntry();				// file and open a stream to it.
				while (zipFileEntry != null)
				{
					if (zipFileEntry.getName().equals("com/ibm/telephony/beans/media/mapper/ibmlang.properties"))
					{
						ibmlang_version = -9999;
						break;
					}
					zipFileEntry = zipFileEntryStream.getNextEntry();
				}
				// After the loop, zipFileEntry is either null or the match. The stream is then
				// positioned at that entry's data, so load reads only ibmlang.properties.
				if (zipFileEntry != null &&
					zipFileEntry.getName().equals("com/ibm/telephony/beans/media/mapper/ibmlang.properties"))
				{											// If we found ibmlang.properties in this entry
					p.load(zipFileEntryStream);					// Load stream as a Properties object.
					zipFileEntryStream.close();					// We're done with this stream now.
					String tmp = p.getProperty("ibmlang.version");
					if (tmp != null)
					{
						try
						{
							ibmlang_version = Integer.parseInt(tmp);
						}
						catch (NumberFormatException e)
						{
							// Intentionally ignored.
							// This just means that the ibmlang.version
							// value is malformed.
						}
					}
				}
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				if (zipFileEntryStream != null)
					zipFileEntryStream.close();
			}
			catch (IOException e) {}
		}
		return ibmlang_version;
	}


   /**
    * Utility method to copy entries from one zip file to another
    * NOTE: zipFile must be a file on disk. It may not be inside another zip file.
    **/
   private void copyZipEntry(
      ZipFile fromZipFile,
      String entryName,
      ZipOutputStream toZipFile)
      throws IOException
   {
      byte buffer[] = new byte[1024];       // Use 1K buffers

      if (entryName == null)
         return;

      // Use the entryName as the name of the uninstall file
      ZipEntry entry = fromZipFile.getEntry(entryName);
      // A missing entry is silently skipped and no entry is written to the target.
      if (entry != null)
      {
         InputStream in = fromZipFile.getInputStream(entry);
         try
         {
            toZipFile.putNextEntry(new ZipEntry(entryName));

            int nbytes;
            while ((nbytes = in.read(buffer)) > 0)
               toZipFile.write(buffer, 0, nbytes);
         }
         finally
         {
            in.close();
         }
      }
   }


   private String basename(String tmp)
   {
      // For example, "vsegs/a.vcf" becomes "a.vcf", "vsegs/" becomes "", and a name with no '/' is
      // returned unchanged.
      int ix = tmp.lastIndexOf('/');    // Always use unix file separator when extracting names from Jar files
      if (ix != -1)
         if (ix+1 < tmp.length())
            tmp = tmp.substring(ix+1);
         else
            tmp = "";
      return tmp;
   }


   /**
    * Copy the specified file from the jar file into installDir. Note that
    * the filename string and installDir directory should always use unix-style
    * directory elements (i.e., '/' rather than '\') because the string will be
    * passed to class ZipFile against a jar file.
    **/
   protected void copyFile(String file, String installDir) throws IOException
   {
      // The destination uses the platform separator, while the file argument stays a '/' jar entry
      // name.
      String packageInstallFile = installDir + File.separator + basename(file);

      File dir = new File(installDir);
      dir.mkdirs();

      InputStream in = null;
      byte buffer[] = new byte[1024];       // Use 1K buffers
      FileOutputStream out = null;
	  boolean cleanup = true;

	  System.out.println(file+" -> "+installDir);

      if (zf.getEntry(file) == null)
         throw new IOException("Missing entry: " + file);

      try
      {
         // Use the file string as the filename within the file.
         ZipEntry entry = zf.getEntry(file);
         in = zf.getInputStream(entry);

         out = new FileOutputStream(packageInstallFile);

         int nbytes;
         while ((nbytes = in.read(buffer)) > 0)
            out.write(buffer, 0, nbytes);

         // Everything's cool. Add an entry in the uninstall log
         // so the uninstall program knows what has been installed.
		 cleanup = false;
         uninstallLog.writeUTF(packageInstallFile);
      }
      finally
      {
		 //
		 // Make sure we close the streams.
		 // This will always happen regardless of
		 // whether or not the above block exeuted
		 // successfully.
		 //

         try
         {
            if (in != null)
               in.close();
            if (out != null)
               out.close();

			if (cleanup)
			   (new File(packageInstallFile)).delete();		// Delete garbage on failure
         }
         catch (IOException e) {}
      }
   }


   /**
    * Call when done using this object.
    */
   public void close()
   {
      try
      {
         // zf is cleared after closing, so repeated close calls do nothing.
         if (zf != null)
         {
            zf.close();
            zf = null;
         }
      }
      catch (IOException ignore) {}
   }

   private String quote(String str)
   {
      // Quoting applies only on OS/2, Windows and DTSIM, and only when a space is present, e.g.
      // C:\a b becomes "C:\a b".
      if ((str.indexOf(' ') != -1) &&
          ((os == OS2 || os == WIN || os == DTSIM)))
      {
         str = "\"" + str + "\"";
      }

      return str;
   }


   /**
    * Invokes plexman with the specified arguments and returns the process's
    * exit code which is 0 if successful and some other value if unsuccessful
    * (-1 if the process could not be run).
    */
   protected int invokePlexManager(String[] args, final InputStream inputStream)
   {
      // With BypassPlexMan=yesplease no process is started and success is reported.
      if ("yesplease".equals(System.getProperty("BypassPlexMan")))
		  return 0;

      String     java = System.getProperty("java.command", "java");
      String     classPath = System.getProperty("java.class.path");
      Vector     v = new Vector();
      // This stays -1 if exec fails or the wait is interrupted.
      int        rc = -1;

      // java.command is split on whitespace, e.g. "java -Xmx64m" gives two arguments.
      StringTokenizer toks = new StringTokenizer(java);
      while (true)
      {
         // Every token of java.command becomes a separate command argument.
         if (!toks.hasMoreTokens())
            break;
         v.addElement(toks.nextToken());
      }

      v.addElement(quote("-Ddtj.home="+System.getProperty("dtj.home")));
      v.addElement(quote("-Dfile.base="+jarFile));
      v.addElement("-Dvsegs.dir=vsegs");

      v.addElement("-classpath");
      v.addElement(quote(classPath));
      v.addElement("com.ibm.telephony.directtalk.PlexManagerImpl");

      // Caller arguments follow the main class, so they are passed to PlexManagerImpl and not to
      // the JVM.
      for (int ix=0; ix<args.length; ix++)
         v.addElement(args[ix]);

      String[] cmd = new String[v.size()];
      v.copyInto(cmd);

      Runtime runtime = Runtime.getRuntime();

      try
      {
         Process process = null;
         process = runtime.exec(cmd);

         if (inputStream != null)    // then forward data from the InputStream to the OS process
         {
            final OutputStream childin = process.getOutputStream();
            java.lang.Thread t = new Thread(new Runnable()
            {
               public void run()
               {
                  try
                  {
                     int i;
                     while ((i = inputStream.read()) > 0)
                        childin.write(i);
                  }
                  catch (IOException e) {}
                  finally
                  {
                     // Always attempt to close the pipe to the child process
                     // even if an exception occurred.
                     try { childin.close(); }
                     catch (IOException ignore) {}
                  }
               }
            });
            t.start();
         }

         // stdout is drained on a thread while this thread drains stderr, so neither pipe can fill
         // and block the child.
         final InputStream is = process.getInputStream();
         java.lang.Thread t = new Thread(new Runnable()
         {
            public void run()
            {
               try
               {
                  int i;
                  while ((i = is.read()) != -1)
                     System.out.write(i);
                  is.close();
               }
               catch (IOException e)
               {
                  e.printStackTrace();
               }
            }
         });
         t.start();

         InputStream es = process.getErrorStream();
         int i;
         try
         {
            while ((i = es.read()) != -1)
               System.err.write(i);
            es.close();
         }
         catch (IOException e)
         {
            e.printStackTrace();
            es.close();
         }
         finally
         {
            try
            {
               // Joining first makes all child stdout written before the exit code is read.
               t.join();
               rc = process.waitFor();
            }
            catch (InterruptedException ignore) {}
         }

      }
      catch (IOException e)
      {
         e.printStackTrace();
      }

      return rc;
   }

   /**
    * Main for use as a utility program
    */
   public static void main(String[] args)
   {
      // Exit codes: 1 bad install.type, 2 no message bundle, 3 no dtj.home, 4 wrong argument
      // count, 5 I/O error. Otherwise it is the NLSInstallException type, and restart counts as 0.
      int rc = 0;
	  boolean replaceExistingVoice = true;    		// Full installation
	  String installType = null;

      try
      {
         loadMessages();

         //
         //  Check whether the installer provided us with a valid install.type
         //
		 installType = System.getProperty("install.type", "full");
		 if (installType.equals("full"))
			replaceExistingVoice = true;
		 else
			if (installType.equals("min"))
		       replaceExistingVoice = false;
			else
			{
        	   System.err.println(b.getString("invalid.install.type"));
			   System.exit(1);
			}

         if (System.getProperty("dtj.home") == null)
         {
            System.err.println(b.getString("missing.dtj.home"));
            System.exit(3);
         }

         if (args.length != 1)
         {
            System.err.println(b.getString("syntax"));
            System.exit(4);
         }

         try
         {
            // ".zip" is appended only when the bare name is absent and the .zip name exists.
            if (!(new File(args[0]).exists()) && (new File(args[0]+".zip").exists()))
                args[0] += ".zip";  // User forgot to include .zip
            if (!(new File(args[0]).exists()))
                throw new NLSInstallException(NLSInstallException.FILE_NOT_FOUND, args[0]); // File not found, quit now
            NLSInstall lspackage = new NLSInstall(args[0]);
            try
            {
               lspackage.install(replaceExistingVoice);
            }
            catch (NLSInstallException e)
            {
               rc = handleNLSInstallException(e);
            }
         }
         catch (IOException e)
         {
            e.printStackTrace();
            rc = 5;
         }
         catch (NLSInstallException e)
         {
            rc = handleNLSInstallException(e);
         }
      }
      catch (MissingResourceException e)
      {
         System.err.println("Cannot load resource file NLSInstMess");
         rc = 2;
      }

      // b is null only when the bundle failed to load.
      if (b != null)    // No messages are available if the resource bundle could not be loaded
      {
         if (rc == 0)
            System.out.println(b.getString("install.ok"));
         else
            System.out.println(b.getString("install.failed"));
      }
      System.exit(rc);
   }



   private static int handleNLSInstallException(NLSInstallException e)
   {
      // The exception type becomes the process exit code.
      int rc = e.getExceptionType();
      switch (rc)
      {
         default:
            System.err.println(b.getString("unknown.error") + " " + e.getMessage());
            break;
         case NLSInstallException.FILE_NOT_FOUND:
            System.out.println(b.getString("file.not.found") + ": " + e.getMessage());
            break;
         case NLSInstallException.RESTART_NEEDED:
            System.out.println(b.getString("restart.needed") + " " + e.getMessage());
            rc = 0;        // Not an error; the install completed.
            break;
         case NLSInstallException.ERROR_WRITING_DTJ_INI:
            System.err.println(b.getString("error.writing.dtj.ini") + " " + e.getMessage());
            break;
         case NLSInstallException.ERROR_READING_DTJ_INI:
            System.err.println(b.getString("error.reading.dtj.ini") + " " + e.getMessage());
            break;
         case NLSInstallException.MISSING_MAPPER_JAR:
            System.err.println(b.getString("missing.mapper.jar"));
            break;
         case NLSInstallException.ERROR_COPYING_FILE:
            System.err.println(b.getString("error.copying.file") + " " + e.getMessage());
            break;
         case NLSInstallException.MISSING_NLSDIR:
		    System.err.println(b.getString("missing.nlsdir"));
            break;
         case NLSInstallException.ERROR_RUNNING_PLEXMAN:
            System.err.println(b.getString("error.running.plexman"));
            break;
         case NLSInstallException.ERROR_STARTING_PLEXMAN:
            System.err.println(b.getString("error.starting.plexman"));
            break;
         case NLSInstallException.UNSUPPORTED_OS:
            System.err.println(b.getString("unsupported.os"));
            break;
         case NLSInstallException.INVALID_INST_FILE:
            System.err.println(b.getString("unsupported.os"));
            break;
         case NLSInstallException.MISSING_PACKAGE_PROPERTIES:
            System.err.println(e.getMessage() + " " + b.getString("missing.package.properties"));
            break;
         case NLSInstallException.UNSUPPORTED_INSTALL_TYPE:
            System.err.println(b.getString("unsupported.install.type"));
            break;
         case NLSInstallException.ERROR_WRITING_UNINSTALL_FILE:
            System.err.println(b.getString("error.writing.uninst.file") + " " + e.getMessage());
            break;
      }
      return rc;
   }
}
