package com.ibm.voicetools.ide;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/***
* This class contains methods that will return information about
* where the IBM Voice Tools for WebSphere Studio is installed.
* 
* Any plugin can get this information by including the import
* "import com.ibm.voicetools.ide.VoiceToolkit;" and retrieving the information
* using "VoiceToolkit.getToolkitDir()".
***/

public class VoiceToolkit  
{
	/**
	 * Both fields are filled by the static initializer. The constructor recomputes toolkitdir and
	 * overwrites the shared static value.
	 */
	private static String toolkitdir = "";
	private static String[] toolkitenv = null;
	// location of noconsol.exe inside the plugin
	private static String noconsoleURLString = "platform:/plugin"
		+ "/com.ibm.voicetools.ide/bin/noconsol.exe";
	private static String noconsolePath = null;

	/**
	 * Runs at class load, so the first use of any member also spawns "cmd.exe /c set".
	 */
	static
	{
		toolkitdir = getVoiceToolkitProductDirectory();
		toolkitenv = createVoiceToolkitEnvironment();
	}

	
	public VoiceToolkit()
	{
		toolkitdir = getVoiceToolkitProductDirectory();
	}

	/***
	* Returns the install directory of the platform (the working directory
	* when no platform runs, as for the command-line tools),
	* converted to the operating system's path format.
	***/

	public static String getVoiceToolkitProductDirectory()
	{
		String toolkitdir = "";
		if (!Platform.isRunning())
		{
			return System.getProperty("user.dir");
		}
        java.net.URL eclipsedir = Platform.getInstallLocation().getURL();
		String eclipse = eclipsedir.getFile();
		Path eclipsefile = new Path (eclipse);
		eclipse = eclipsefile.toOSString();
		toolkitdir = eclipse;
		return toolkitdir;        
	}

	/***
	* This method retrieves the directory where the IBM Voice Tools for WebSphere Studio is installed.
	* The information is acquired when this class is loaded.
	***/
	public static String getToolkitDir()
	{
			return toolkitdir;
	}
	
	/**
	 * Resolves a platform:/plugin URL to a file path below the plugins
	 * directory, using the highest installed version of the plugin.
	 * Returns null if the URL cannot be resolved.
	 */
	public static String alternatePlatformParser(String platformUrl)
	{

		// "plugins" is appended directly, so a separator is added to the toolkit directory when it
		// does not already end with one.
		String toolkitDirBase = getToolkitDir();
		if (!toolkitDirBase.endsWith("/") && !toolkitDirBase.endsWith(File.separator))
		{
			toolkitDirBase += File.separatorChar;
		}
		String eclipseHomeDir = toolkitDirBase + "plugins" + File.separatorChar;
		
		//strip the leading slash in front of a drive letter
		if (eclipseHomeDir.startsWith("/"))
 		{
			// A URL-style path such as "/C:/x/" has the drive colon at index 2; dropping the slash
			// gives "C:/x/".
			if (eclipseHomeDir.charAt(2) == ':')
			{
				eclipseHomeDir = eclipseHomeDir.substring(1);
			}
		}
		
		if (platformUrl == null)
		{
			return null;
		}
		
		int cutoffPoint = platformUrl.indexOf(':');
		if (cutoffPoint == -1)
		{
			return null;
		}
		
		String protocolString = platformUrl.substring(0,cutoffPoint);
		if (!protocolString.equals("platform"))
		{
			return null;
		}
		
		String urlStr = platformUrl.substring(cutoffPoint+1);
		
		// After the scheme, urlStr reads "/plugin/<name>/<path>": characters 1 to 6 must be
		// "plugin", and the name starts at index 8. For example,
		// "platform:/plugin/com.ibm.voicetools.ide/bin/noconsol.exe" gives the name
		// "com.ibm.voicetools.ide" and the path "/bin/noconsol.exe".
		if (!urlStr.substring(1,7).equals("plugin"))
		{
			return null;
		}
		
		int firstSlashAfterPlatform = urlStr.indexOf('/',8);
		if (firstSlashAfterPlatform == -1)
		{
			return null;
		}
		
		String pluginName = urlStr.substring(8,firstSlashAfterPlatform);
		String relativePathAfterPlugin = urlStr.substring(firstSlashAfterPlatform);
		
		String[] fileList = (new File(eclipseHomeDir)).list();
		if (fileList == null || fileList.length == 0)
		{
			return null;
		}
		
		// get the highest version
		boolean found = false;
		String highestVersion = null;
		String highestVersionExt = "";
		for (int i = 0; i < fileList.length; i++)
		{
			if (fileList[i].startsWith(pluginName))
			{
				String currentBit = fileList[i].substring(pluginName.length());
				// Accepts the exact name, or the name followed by "_" (a versioned directory).
				// This keeps "com.ibm.voicetools.ide.doc" from matching "com.ibm.voicetools.ide".
				if ((currentBit.length() <= 0)||(currentBit.charAt(0)=='_'))
				{
					// Versions are compared as strings, e.g. "_5.0.1" > "_5.0.0" and "_9.0" >
					// "_10.0". On a tie, the later directory entry wins.
					if (currentBit.compareTo(highestVersionExt) >= 0)
					{
						highestVersionExt = currentBit;
						highestVersion = fileList[i];
						found = true;
					}
				}
			}
		}
		
		if (found)
		{
			StringBuffer smartFilePath = new StringBuffer(eclipseHomeDir + highestVersion + relativePathAfterPlugin);
			// Forward slashes from the URL part become the platform separator.
			for (int i = 0; i < smartFilePath.length(); i++)
			{
				if (smartFilePath.charAt(i)=='/')
				{
					smartFilePath.setCharAt(i,File.separatorChar);
				}	
			}
			return smartFilePath.toString();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Returns the file system path of noconsol.exe, resolving it
	 * on the first call. Returns null if it cannot be resolved.
	 */
	public static String getNoConsolePath()
	{
		// Resolved on first use and cached. While it stays null, each call tries again.
		if (noconsolePath == null)
		{
			try
			{
				URL orig = new URL(noconsoleURLString);
				orig = Platform.resolve(orig);
				if (orig != null)
				{
					// Only a file: URL yields a path; any other resolved protocol leaves null.
					if (orig.getProtocol().equals("file"))
					{
						noconsolePath = orig.getFile().replace('/',File.separatorChar);
					}
				}
			}
			catch (MalformedURLException e1)
			{
				// The string parser is used only for MalformedURLException. Any other exception
				// leaves null.
				String backup = alternatePlatformParser(noconsoleURLString);
				if (backup != null)
				{
					noconsolePath = backup;
				}
			}
			catch (Exception e)
			{
			}
		}
		return noconsolePath;
	}

	/**
	 * Runs "cmd.exe /c set" and collects its output into a map of
	 * environment variables, adds the simulator's JRE to PATH and its
	 * jars to CLASSPATH, and returns the result as "KEY=value" strings.
	 * Returns null if the environment cannot be read.
	 */ 
	private static String[] createVoiceToolkitEnvironment()
	{
		String [] environmentArray = null;
		try
		{
			// Each line of the Windows "set" output has the form "NAME=value".
			Process process = Runtime.getRuntime().exec("cmd.exe /c set");
			InputStream stdout = process.getInputStream();
			HashMap environment = new HashMap();
			InputStreamReader stdin = new InputStreamReader(stdout);
			BufferedReader buffin = new BufferedReader(stdin);
			String inputLine;
			while((inputLine=buffin.readLine())!=null)
			{
				int indx = inputLine.indexOf('=');
				// Keys are upper-cased so the later "PATH" and "CLASSPATH" lookups match whatever
				// case the shell used, e.g. "Path".
				String key = inputLine.substring(0,indx).toUpperCase();
				String value = inputLine.substring(indx+1);
				environment.put(key,value);
			}

			String jrepath = null;
			String dtjpath = null;

			// Points three levels above the wvrsim plugin, into voicetoolkit/jvm/jre/bin. This is
			// prepended to PATH below.
			String jreURLString = "platform:/plugin"
			+ "/com.ibm.voicetools.browser.wvrsim" +
				"/../../../voicetoolkit/jvm/jre/bin/";
			URL orig1 = null;
			try
			{
				orig1 = new URL(jreURLString);
				orig1 = Platform.resolve(orig1);
				if (orig1 != null)
				{
					if (orig1.getProtocol().equals("file"))
					{
						jrepath = orig1.getFile().replace('/',File.separatorChar);
						System.out.println("JRE path " + jrepath);
					}
				}
			}
			catch (IOException e)
			{
				//ignore
			}

			String dtjURLString = "platform:/plugin"
				+ "/com.ibm.voicetools.browser.wvrsim";
			try
			{
				URL orig = new URL(dtjURLString);
				orig = Platform.resolve(orig);
				if (orig != null)
				{
				
					if (orig.getProtocol().equals("file"))
					{
						// dtjpath holds the plugin directory here. At the end of this block it is
						// replaced by the full classpath string.
						dtjpath = orig.getFile().replace('/',File.separatorChar);
						if ((dtjpath.length() > 2) && (dtjpath.charAt(0) == File.separatorChar) && (dtjpath.charAt(2) == ':'))
						{
							dtjpath = dtjpath.substring(1);
						}

						// The plugin directory plus each jar in it, joined with ';', the Windows
						// path separator.
						String dtjClasspath = "";
						dtjClasspath += dtjpath;
						dtjClasspath += ';'+dtjpath+ File.separatorChar +"dtsim.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"ibmcctl.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"ibmdtalk.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"ibmdtext.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"ibmdtext2.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"ibmgrammar.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"js.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"vxi.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"vxiev.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"vxisrvc.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"xerces.jar";
						dtjClasspath += ';'+dtjpath+File.separatorChar+"xercesImpl.jar";

						// The first two characters are taken as the drive, e.g. "C:\sim" gives
						// DTJ_DRIVE "C:" and DTJ_DIR "\sim".
						String dtjDrive = dtjpath.substring(0,2);
						String dtjDir = dtjpath.substring(2);

						environment.put("DTJ_DRIVE",dtjDrive);
						environment.put("DTJ_DIR",dtjDir);
						environment.put("DTJ_HOME",dtjpath);
						dtjpath = dtjClasspath;
					}
				}
			}
			catch (Exception e)
			{
				//ignore
			}


			if (jrepath != null)
			{
				// Prepended so the bundled JRE is found before any other java on PATH.
				environment.put("PATH",jrepath+";"+environment.get("PATH"));
			}
			
			if (dtjpath != null)
			{
				// Prepended so the simulator jars come before any existing CLASSPATH entries.
				if (environment.get("CLASSPATH") != null)
				{
					environment.put("CLASSPATH",dtjpath+";"+environment.get("CLASSPATH"));
				}
				else
				{
					environment.put("CLASSPATH",dtjpath);
				}
			}
			environment.values();
			Set keys = environment.keySet();
			Iterator keyIterator = keys.iterator();
			// Converts the map into the "KEY=value" array that Runtime.exec takes as envp, in
			// HashMap iteration order.
			environmentArray = new String[keys.size()];
			int index = 0;
			while (keyIterator.hasNext())
			{
				String key = (String)keyIterator.next();
				String value = (String)environment.get(key);
				environmentArray[index++] = key+"="+value;
			}
		} 
		catch (Exception e)
		{
		}
		return environmentArray;
	}


	public static String[] getVoiceToolkitEnvironment()
	{
		return toolkitenv;
	}

	/**
	 * Spawns a new process and executes command with the 
	 * Voice Toolkit environment and the specified working directory.
	 * Returns null if a platform URL command cannot be resolved to a
	 * file, or if it cannot spawn or exec the process
	 */
	public static Process exec(String[] command, File directory)
	{
		Process p = null;
		// Only the first element may be a platform: URL. It is rewritten in place, so the caller's
		// array changes.
		if (command[0] != null && command[0].toLowerCase().startsWith("platform:"))
		{
			try
			{
				URL urlCommand = new URL(command[0]);
				urlCommand = Platform.resolve(urlCommand);
				if (urlCommand == null || !urlCommand.getProtocol().equals("file"))
				{
					return null;
				}
				command[0] = urlCommand.getFile().replace('/',File.separatorChar);
				if (command[0] != null)
				{
					if (command[0].length()>2)
					{
						// After replacement, a path such as "/C:/x" or "\C:\x" loses its leading
						// separator.
						if ((command[0].charAt(0)=='/')||(command[0].charAt(0)=='\\'))
						{
							if (command[0].charAt(2) == ':')
							{
								command[0] = command[0].substring(1);
							}
						}
					}
				}
			}
			catch (MalformedURLException e1)
			{
				String backup = alternatePlatformParser(command[0]);
				if (backup != null)
				{
					command[0] = backup;
				}
			}
			catch (Exception e2)
			{ //skip!
			}
		}
		

		try
		{
			// If the environment array is null, the child inherits this process's environment. Any
			// failure here returns null.
			p = Runtime.getRuntime().exec(command, getVoiceToolkitEnvironment(), directory);
		}
		catch (Exception e)
		{
			
		}

		return p;
	}
	
	/**
	 * Spawns a new process and executes command
	 * with the Voice Toolkit environment and the working directory
	 * of the process that spawns it.
	 */
	public static Process exec(String command)
	{
		return exec(command, null);
	}
	
	/**
	 * Spawns a new process and executes command
	 * with the Voice Toolkit environment and the working directory
	 * of the process that spawns it.
	 */
	public static Process exec(String[] command)
	{
		return exec(command, null);
	}
	
	/**
	 * Spawns a new process and executes command with
	 * the Voice Toolkit environment
	 * and the working directory specified
	 */
	public static Process exec(String command, File directory)
	{
		Process p = null;
		int count = 0;
		// Splits on whitespace only, so an argument containing spaces cannot be passed as one
		// token, e.g. "run a b" becomes {"run", "a", "b"}.
		StringTokenizer st = new StringTokenizer(command);
		int size = st.countTokens();
		String[] cmdarray = new String[size];
		st = new StringTokenizer(command);
		while (st.hasMoreTokens())
		{
			cmdarray[count++] = st.nextToken();
		}
		p = exec(cmdarray, directory);
		return p;				
	}

	/**
	 * Resolves a platform: URL (e.g. "platform:/plugin/<id>/<path>") to a file
	 * system path. Returns null when it does not resolve to a file.
	 */
	public static String getPlatformURLPath(String platformUrl)
	{
		try
		{
			URL url = Platform.resolve(new URL(platformUrl));
			if (url != null && url.getProtocol().equals("file"))
			{
				return new File(url.getFile()).getPath();
			}
		}
		catch (MalformedURLException e)
		{
			return alternatePlatformParser(platformUrl);
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Adds one problem marker of the given type to resource for each error,
	 * up to the first null entry; as errors when isError, else as warnings.
	 */
	public static void addToTaskLists(IResource resource, String type, VoiceToolkitError[] errors, boolean isError)
	{
		if (resource == null || errors == null)
		{
			return;
		}
		for (int i = 0; i < errors.length && errors[i] != null; i++)
		{
			try
			{
				IMarker marker = resource.createMarker(type);
				marker.setAttribute(IMarker.MESSAGE, errors[i].getMessage());
				marker.setAttribute(IMarker.SEVERITY, isError ? IMarker.SEVERITY_ERROR : IMarker.SEVERITY_WARNING);
				if (errors[i].getLineNumber() > 0)
				{
					marker.setAttribute(IMarker.LINE_NUMBER, errors[i].getLineNumber());
				}
				if (errors[i].getLocation() != null && errors[i].getLocation().length() > 0)
				{
					marker.setAttribute(IMarker.LOCATION, errors[i].getLocation());
				}
			}
			catch (CoreException e)
			{
				Log.log("VoiceToolkit", "addToTaskLists(): " + e);
			}
		}
	}

	/**
	 * Removes the markers of the given type from resource and its members.
	 */
	public static void cleanTaskLists(IResource resource, String type) throws CoreException
	{
		if (resource != null && resource.exists())
		{
			resource.deleteMarkers(type, true, IResource.DEPTH_INFINITE);
		}
	}
}
