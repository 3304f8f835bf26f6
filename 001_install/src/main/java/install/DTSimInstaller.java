/*
 * Installs the simulator from an archive into the folder named by dtj.home and then configures it
 * for Windows. validateInstallProperties must run first: it sets dtjhome and builds the macro
 * table that expands .ske templates, and every later step builds its paths from dtjhome. Archive
 * entries are copied under dtjhome, with templates expanded into that folder itself. postInstall
 * then clears the cache, writes dtj.ini, patches default.cff, runs dtjconf, copies the language
 * zip and does the shortcut, script, cleanup and queued import steps. The hasNewDefaultCff and
 * keep.config flags carry decisions from template copying into the later configuration steps.
 */
package install;

import com.ibm.telephony.directtalk.RunOnce;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DTSimInstaller extends Installer {

	public static final String sccsid = "@(#) dtsim/install/DTSimInstaller.java, DTSim, Park, updtIY51179 SID=1.10 modified 03/03/31 16:09:37 extracted 04/01/14 20:09:37";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Installation root taken from dtj.home; every file the installer writes or deletes is located
	 * from it.
	 */
	protected String dtjhome;
	/**
	 * Macro names such as +CP mapped to their values, filled by createSkeSubsForWin and wrapped in
	 * winSkeFilter to expand .ske templates.
	 */
	protected Properties winSkeSubs;
	protected SimpleFilter winSkeFilter;
    /**
     * Full path of the locale's language zip under dtjhome, for example dtjhome plus en_US.zip,
     * copied from the +LANGZIP macro.
     */
    protected String langZip;
	/**
	 * Set by copySkeFile when a fresh default.cff is written from its template, so that
	 * updateDefaultCff leaves that file alone.
	 */
	protected boolean hasNewDefaultCff = false;

	public DTSimInstaller(String archive, String iniFile) 
		throws IOException, InstallerException {
		super(archive, iniFile);
	}

	protected void validateInstallProperties() throws InstallerException {

		// A missing dtj.home aborts the install before anything is copied.
		if (null == (dtjhome = prop.getProperty("dtj.home")))
			throw new InstallerException("dtj.home is not set");

		trace(prop.toString());

		// prepare for macro replacement in .ske files

		System.getProperties().put("dtj.home", dtjhome);

		winSkeSubs = new Properties();
		createSkeSubsForWin(winSkeSubs);
		winSkeFilter = new SimpleFilter(winSkeSubs);
		if (winSkeSubs != null) {
			trace("winkeSubs:");
			trace(winSkeSubs.toString());
		}

	}

	/** Set up the hash table with keys/values that will be used to
	 *  resolve the var declarations in Windows .ske files
	 */
	protected void createSkeSubsForWin(Properties skeSubs) {

		// The classpath macro lists dtjhome itself and then each jar inside it, each entry
		// followed by ';', the Windows path separator.
		skeSubs.put("+CP", 
					 dtjhome + ";" + 
					 dtjhome + File.separator + "dtsim.jar;" + 
					 dtjhome + File.separator + "ibmdtalk.jar;" +
					 dtjhome + File.separator + "ibmdtext.jar;" + 
					 dtjhome + File.separator + "ibmcctl.jar;" +
					 dtjhome + File.separator + "xerces.jar;" + 
					 dtjhome + File.separator + "ibmjsse.jar;"
					 );

		skeSubs.put("+LD", 
					dtjhome + File.separator + "dtj_logs");

		String drive = "";	
		String path = "";	
		// Only a drive-letter path such as C:\dtj has ':' at index 1; it splits into +SD "C:" and
		// +SP "\dtj", while any other form leaves both empty.
		if (dtjhome.indexOf(":") == 1) {
			drive = dtjhome.substring(0, 2);
			path = dtjhome.substring(2);
		}

		skeSubs.put("+SD", drive);
		skeSubs.put("+SP", path);
		// +P rejoins drive and path, so it equals dtjhome for a drive-letter root and is empty
		// otherwise.
		skeSubs.put("+P", drive + ((String)skeSubs.get("+SP")));
		skeSubs.put("+DH", dtjhome);

		skeSubs.put("+IPNAME", Support.getHostName());

		// The locale defaults to en_US when the install properties name none, and it also fixes
		// the language zip's file name.
		skeSubs.put("+LOCALE",
					prop.getProperty("default.locale", "en_US"));

		skeSubs.put("+LANGZIP", dtjhome +  File.separator +
						(String)skeSubs.get("+LOCALE") + ".zip");
		langZip = (String)skeSubs.get("+LANGZIP");

		skeSubs.put("+HOST", "");

		String voicedir = 
			dtjhome + File.separator + "VOICE";
		String voicemap = 
			dtjhome + File.separator + "VOICE" + File.separator + "$JAVAIVR.MAP";

		// +VOICEMAP keeps single backslashes, while +VDIR and +VMAP carry the same paths with each
		// backslash doubled.
		skeSubs.put("+VOICEMAP", voicemap);

		voicedir = escapeBackslashes(voicedir);
		voicemap = escapeBackslashes(voicemap);

		skeSubs.put("+VDIR", voicedir);
		skeSubs.put("+VMAP", voicemap);

	}

	/** Replace back slashes in [str] with double backslashes, unless
	 *  the number of tokens formed by breaking [str] at backslash
	 *  boundaries is one, in which case return [str] untouched
	 */
	protected static String escapeBackslashes(String str) {

		// Each backslash acts as a delimiter, so a string without one gives a single token and is
		// returned as is; C:\dtj\VOICE gives three tokens and comes back with both of its
		// backslashes doubled.
		StringTokenizer st = new StringTokenizer(str, "\\");
		int nToks = st.countTokens();

		if (nToks == 1)
			return str;

		// Capacity is the original length plus one extra character for each of the nToks-1
		// separators.
		StringBuffer sb = new StringBuffer(str.length() + nToks - 1);

		while (st.hasMoreTokens()) {
			sb.append(st.nextToken());
			if (st.hasMoreTokens())
				sb.append("\\\\");
		}

		return sb.toString();
	}

	/** Install a single archive entry into the dtjhome folder
	 */
	protected void installEntry(ZipEntry e) 
		throws IOException, InstallerException {

		trace("Installing " + e);

		installWinEntry(e);
	}

	private void installWinEntry(ZipEntry e) 
		throws IOException, InstallerException {

		// Archive names use '/', so they are turned into local separators before the destination
		// is built.
		String dest = localise(e.getName());
		
		// Templates are expanded into dtjhome itself; other entries keep their archive-relative
		// path below dtjhome.
		if (dest.endsWith(".ske"))
			copySkeFile(e, dtjhome, winSkeFilter);
		else 
			copyFile(e, dtjhome + File.separator + dest);
	}

	/**
	 * On platforms whose separator is already '/', the name is returned unchanged.
	 */
	static String localise(String name) {
		// for Win32, change any '/' to '\'
		return (File.separatorChar != '/') ?
		name.replace('/', File.separatorChar) : name;
	}

	static String basename(String path) {
		
		return Support.basename(path);
	}

	/** Clean the cache, write dtj.ini, set up the configuration,
	 *  copy the language zip and run the Windows post installation steps
	 */
	protected void postInstall() throws IOException, InstallerException {
		
		trace("postInstall");

		cleanCache();
		
		createDtjIni();

		// Order matters here: updateDefaultCff may reset keep.config to false, which runDtjConf
		// reads next, and winPostInstall queues an import of the zip that copyLangZip places.
		updateDefaultCff();

		runDtjConf();

		copyLangZip();

		winPostInstall();

	}

	protected void updateDefaultCff() throws IOException, InstallerException {

		// When the template has just produced a new default.cff, there is nothing to patch.
		if (!hasNewDefaultCff) {
			boolean changed = false;

			// The placeholder becomes en_US only if the JVM default locale is exactly Locale.US;
			// any other default gives en_GB.
			String newlocale =  Locale.getDefault().equals(Locale.US) ?  "en_US" :  "en_GB";
			String fileName = dtjhome + File.separator + "default.cff";

			/* return here if default.cff does not exist; the existing
			 * configuration has been kept
			 */
			if (!new File(fileName).exists()) {
				log("You have chosen to keep your existing configuration file config.cfd");
				log("The default locale of the node may not set correctly.");
				log("In particular, NodeDefLocale=xx_YY does not work in this release of DTSim");
				log ("You must export the configuration file, change NodeDefLocale to a valid locale and re-run dtjconf.");
				return;
			} else {
				log ("Updating NodeDefLocale in default.cff");
			}

			try {
				Vector vInput = readFileToMemory(fileName);
				for (int i = 0 ;  i < vInput.size(); i++) {
					String val = (String)vInput.elementAt(i);
					// Lines that begin with # or ; after trimming are comments and are kept
					// unchanged.
					if (!val.trim().startsWith("#") && 
						!val.trim().startsWith(";")) {
						int pos = val.indexOf('=');
						if (pos != -1) {
							// Only the name before the first '=' is trimmed, so
							// NodeDefLocale=xx_YY is rewritten as "  NodeDefLocale=en_GB" on a
							// non-US system.
							String var = val.substring(0,pos).trim();
							String value = val.substring(pos+1);
							if (var.equalsIgnoreCase("NodeDefLocale") && 
								value.equalsIgnoreCase("xx_YY")) {
								changed = true;
								val = "  NodeDefLocale=" + newlocale;
								vInput.setElementAt(val, i);
							}
						}
					}
				}
				// The file is rewritten only when at least one placeholder was replaced, and only
				// after the original is renamed to a numbered backup.
				if (changed) {
					String newname = backupFile(fileName);
					log(fileName + " has been backed up to " + newname);
					log("Writing out new default.cff with NodeDefLocale  set to "+newlocale);
					try {
						writeFileFromMemory(fileName, vInput);
						// Forcing keep.config to false makes runDtjConf run dtjconf even if
						// config.cfd exists and the user asked to keep it.
						prop.put("keep.config", "false");
					} catch (IOException x) {
						// A failed write deletes the half-written file and rethrows; the outer
						// catch then absorbs the exception, so the install carries on.
						log ("Deleting partial file: " + fileName);
						new File(fileName).delete();
						throw x;
					}
				}
			}
			catch (IOException e) {
				// errors while updating default.cff are ignored
			}
		}
	}	

	/**
	 * Returns each line without its terminator, in file order.
	 */
	protected static Vector readFileToMemory(String name) throws IOException {
		 
		String val = null;
		Vector result = new Vector();
		BufferedReader bReader = new BufferedReader(new FileReader(name));

		while((val = bReader.readLine()) != null)
			result.addElement(val);
		
		bReader.close();
		return result;
	}
	
	/**
	 * Replaces the file, writing each element as one line ended by the platform line separator;
	 * the writer is closed even if a write fails.
	 */
	protected static void writeFileFromMemory(String name, Vector input) 
		throws IOException {
		 
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter =  new BufferedWriter(new FileWriter(name));
			for (int i = 0 ; i < input.size(); i++) {
				bufferedWriter.write((String) input.elementAt(i));
				bufferedWriter.newLine();
			}
		}
		finally  { 
			if (bufferedWriter != null)
				bufferedWriter.close();
		}
	}

	/** @throws IOException if the file cannot be renamed to any backup name
	 */
	protected static String backupFile(String name) throws IOException {
		
		File old = new File(name);

		// Returns null when there is nothing to back up.
		if (!old.exists()) return null;

		String prefix = name + ".";

		int n;
		File f2;
		// Tries name.1, name.2 and so on up to name.9999 and renames to the first free name; if
		// default.cff.1 exists, the backup becomes default.cff.2. A failed rename moves on to the
		// next number.
		for (n = 1; n <= 9999; n++) {
			f2 = new File(prefix + String.valueOf(n));
			if (!f2.exists()) {
				if (old.renameTo(f2))
					return f2.getPath();
			}
		}

		throw new IOException("Cannot backup " + old.getPath());
	}

	protected void copyLangZip() throws IOException {

		File voiceMapFile = new File(dtjhome+File.separator+"VOICE", "$JAVAIVR.MAP");

		// Boolean.valueOf is true only for the text "true" in any case, so base voice segments are
		// deleted unless the voice map exists and keep.voicemap is true.
		if ((voiceMapFile.exists() && 
			 !Boolean.valueOf(prop.getProperty("keep.voicemap"))) ||
			 !voiceMapFile.exists()) {

			if (voiceMapFile.exists()) voiceMapFile.delete();
			deleteBaseVoiceSegments();
		}

		// The zip is found by its bare file name, such as en_US.zip, and placed at the full
		// langZip path under dtjhome.
		copyRealFile(basename(langZip), langZip);

	}

	protected void deleteBaseVoiceSegments() throws IOException {

		log("Deleting base platform voice segments");

		// Matches subdirectories whose names start with DTJ_ in any case.
		FilenameFilter filter = new FilenameFilter()  {
			public boolean accept(File dir, String name) {
				return new File(dir, name).isDirectory() &&
					   name.toUpperCase().startsWith("DTJ_");
			}
		};

		// list returns null when the VOICE folder is missing or unreadable, and then nothing is
		// deleted.
		String[] list = new File(dtjhome+File.separator+"VOICE").list(filter);
		if (list != null) {
			for (int i = 0; i < list.length; i++)  {
				File voiceBaseLangFile = new File(dtjhome+
							File.separator+"VOICE", list[i]);
				log("Del " + voiceBaseLangFile.getPath());
				Support.delDirTree(voiceBaseLangFile);
			}
		}
	}

	/** Create and save a dtj.ini file in the dtjhome folder
	 */
	protected void createDtjIni() throws IOException {
		
		log("Creating dtj.ini");

		Properties dtj = new Properties();
		String comments = "This is the initialization file for the " +
			       "Java and VoiceXML Beans Environment. " +
			       "Do not modify this file unless directed by an IBM Service " +
			       "Representative.";

		dtj.put("dtj.config", dtjhome + File.separator + "config.cfd");
		dtj.put("dtj.nlsdir", dtjhome + File.separator + "nls");
		// Built from the nlsdir value just stored, giving dtjhome\nls\mappers\ibmlang.jar.
		dtj.put("dtj.mapper.jar", dtj.getProperty("dtj.nlsdir") +
			File.separator + "mappers" + File.separator + "ibmlang.jar");
		dtj.put("dtsim", "true");
		dtj.put("log.directory", dtjhome + File.separator + "dtj_logs");

		String newfile = dtjhome + File.separator + "dtj.ini";

		FileOutputStream ostr = new FileOutputStream(newfile);
		// Properties.save writes the comment text as a header line, followed by each key=value
		// pair.
		dtj.save(ostr, comments);
		ostr.close();

		installed(newfile);
		
		// The log directory is created after dtj.ini is written; mkdirs does nothing if it already
		// exists.
		new File(dtj.getProperty("log.directory")).mkdirs();
	}

	// Delete the files listed in private/SIMdelete.lst of the archive
	protected void deleteObsoleteFiles() throws IOException, InstallerException {

		ZipFile zipFile;
		ZipEntry zipEntry;
		BufferedReader br;
		
		File fileToDel;
		
		zipFile = new ZipFile(installZip);
		try {
		
		// The list holds one path per line, relative to dtjhome and using '/' separators; lines
		// starting with # and blank lines are skipped.
		zipEntry = zipFile.getEntry("private/SIMdelete.lst");
		if (zipEntry != null) {
		
			br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
			
			String line = "";
			while ((line = br.readLine()) != null) {
				String newLine = line.trim();
				if (newLine.startsWith("#") || newLine.length() == 0) continue;
				fileToDel = new File(dtjhome, newLine.replace('/', File.separatorChar));
				if (fileToDel.exists()) {
					fileToDel.delete();
					log("Deleting obsolete file " + fileToDel.getPath());
				}
			}
			br.close();
		}
		} finally {
			// The archive is closed even if reading the list fails.
			zipFile.close();
		}

		// prune the old 'Corepoint Voice Response Simulator' folder
		// of the user's program list
		String up = Win32Support.getUserProgramDirectory();
		// A leftover folder of this older name in the user's program list is pruned if present.
		File folderToDel = new File(up, "Corepoint Voice Response Simulator");

		if (folderToDel.exists() && folderToDel.isDirectory()) {
			Support.pruneDirTree(folderToDel);
		}
	}

/**********************************************************************
 * Windows Specifics go here
 *********************************************************************/

	/** Make the simulator folder with the program shortcuts in the
	 *  Start Programs list, run the Windows post installation script
	 *  packed in the archive, delete obsolete files and queue the
	 *  language zip and voice host imports for the next run.
	 */

	protected void winPostInstall() throws IOException, InstallerException {

		log("Installing Windows-specific components");

try {
			// Native Windows support is loaded here; if its library is missing, the
			// UnsatisfiedLinkError only skips the shortcuts and the install goes on.
			Win32Support.init();

	// Create the simulator folder ahead of any other post-installation
	// activities
		String up = Win32Support.getProgramDirectory();
		
		String corepointFolder =  up + File.separator + "IBM WebSphere Voice Response Simulator"; 
		
		File corepoint = new File(corepointFolder);
		corepoint.mkdir();

		// mkdir returns false when the folder already exists, so success is judged by whether a
		// directory exists afterwards.
		if (!corepoint.exists() || !corepoint.isDirectory()) {
			Installer.err.println("Cannot create IBM WebSphere Voice Response Simulator folder in" +
				" Start Programs list");
		} else {
			installed(corepointFolder);
			String HMStartIcon = dtjhome + File.separator + "dtjshost.ico";

			// Each shortcut points at a batch file in dtjhome, uses a matching icon and starts in
			// dtjhome.
			Win32Support.createShortcut(
				dtjhome + File.separator + "dtjshost.bat", 
				corepointFolder + File.separator + "Start HostManager.lnk",
				HMStartIcon, 0, "Start Host Manager", dtjhome);

			String NodeStartIcon = dtjhome + File.separator + "dtjstart.ico";

			Win32Support.createShortcut(
				dtjhome + File.separator + "dtjstart.bat", 
				corepointFolder + File.separator + "Start Node.lnk",
				NodeStartIcon, 0, "Start Voice Response Node", dtjhome);
		}
	} 
	catch (UnsatisfiedLinkError e) {
		Installer.err.println("DLL missing: " + e.getMessage());	
		Installer.err.println("Program shortcuts have not been created");
	}
	catch (IOException e) {
		Installer.err.println("An error occurred while creating program shortcuts");
	}

		// run any Windows post-install script that was packed with
		// the zip file
		if (extract("private/winPostInstall.bat", "postinst.bat")) {
			File f = new File("postinst.bat");
			if (f.exists()) {
				// The script runs as postinst.bat from the current directory; a nonzero exit code
				// aborts the install and leaves the file, while success deletes it.
				if (Support.exec(f.getAbsolutePath(), null, Installer.out, Installer.err).rc != 0) throw new InstallerException("Windows post installation step failed");
				f.delete();
			}
		}

		// run obsolete file deletion after the script
		deleteObsoleteFiles();

		/* queue commands to import the language zip file and the
		 * voice host data; the language zip is only imported if it exists
		 */
		RunOnce.deleteFile();
		// The queued zip import runs only when the script's first argument is 1 and the zip still
		// exists at that time.
		RunOnce.addCommand("if \"%1\"==\"1\" if exist " + langZip +
			" call " + '"' + dtjhome + "\\dtjnlsin" + '"' + " " + langZip);
		// The voice host import runs from the tmp subdirectory and then returns to the parent.
		RunOnce.addCommands(new String[] {
			"cd tmp", 
			"call " + '"' + dtjhome + "\\dtjplex" + '"' + 
				" -action importVoiceHost",
			"cd .."});
	}
	/** Use the dtjconf program to create the config.cfd file,
	 *  unless it exists and keep.config is set
	 */
	protected void runDtjConf() throws IOException, InstallerException {

		log("Creating config.cfd");
		
		File config = new File(dtjhome, "config.cfd");

		// config.cfd is kept only when it exists and keep.config is true; updateDefaultCff may
		// have reset keep.config to false just before.
		if (config.exists() && 		
			Boolean.valueOf(prop.getProperty("keep.config"))) {
			log("config.cfd not overwritten due to install option");
		} else {
			String conf_exe = null;
			conf_exe = dtjhome + File.separator + "dtjconf.bat";
			// A nonzero exit code from dtjconf.bat aborts the install.
			if (Support.exec(conf_exe , null, System.out, System.err).rc != 0)  {
				log("dtjconf failed");
				throw new InstallerException("Error running dtjconf");
			}
			installed(config.getPath());
		}
	}

	protected String getInstallLog() {
		return dtjhome + File.separator + 
			   "install.log";
	}

	protected String getUninstallLog() {
		return dtjhome + File.separator + "uninstal" + File.separator + 
					"uninstal.inf";
	}

	protected void copySkeFile(ZipEntry ze, String dir, 
							   SimpleFilter filter)  
			throws IOException {

		// name of the file without the trailing .ske
		int slash = ze.getName().lastIndexOf("/");
		// The target drops the folder part and the last extension, so conf/default.cff.ske becomes
		// default.cff written directly in dir.
		int dot = ze.getName().lastIndexOf(".");
		File f = new File(dir, ze.getName().substring(slash + 1, dot));
		trace(f.getPath());

		// special processing for default.cff below here...
		if (!f.getPath().toLowerCase().endsWith("default.cff")) {
			; // no-op indentation
		} else {

			// don't overwrite the config if keep.config is set...
			if (Boolean.valueOf(prop.getProperty("keep.config")) && f.exists()) {
				// With keep.config true, an existing default.cff is left as is and
				// hasNewDefaultCff stays false, so updateDefaultCff may still patch it.
				log(f + " already exists - skipping");
				return;
			}
			else {
				// Recording a fresh default.cff makes updateDefaultCff skip its placeholder
				// patching.
				hasNewDefaultCff = true;
			}
		}

		// make sure the target directory exists
		new File(dir).mkdirs();

		super.copySkeFile(ze, f, filter);
	}

	protected void cleanCache() throws IOException {
		String fileSeparator= System.getProperty("file.separator");

		// The cache tree is removed first in postInstall, before the configuration is rebuilt.
		File cache = new File(dtjhome + fileSeparator + "cache");

		log("Removing old cache directory [" + cache + "]");
		Support.delDirTree(cache);
	}

    	public static void main(String[] args) {
        // Exit codes: 1 for wrong arguments, 2 for an I/O failure, 3 for an installer error, 0 on
        // success.
        if (args.length != 2) {
        	err.println("Syntax: Installer install_archive install_properties_file");
            System.exit(1);
        }

        try {
            new DTSimInstaller(args[0],args[1]).unpack();
        }
        catch (IOException e) {
            e.printStackTrace();
            System.exit(2);
        }
		catch (InstallerException e) {
            e.printStackTrace();
            System.exit(3);
		}
		System.exit(0);
	}
}
