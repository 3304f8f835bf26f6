package install;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * This is an abstract (WSVRS specific) installer class. The derived class provides
 * specific definitions for install log file to be created and its associated
 * uninstall log file.
 * The uninstall file is used to determine which files need to be uninstalled.
 * This class also provides methods for extracting an application from a zip archive
 * and logging the installation progress.
 */

public abstract class Installer
{
    public static final String sccsid = "@(#) dtsim/install/Installer.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:31 extracted 04/01/14 20:10:34";
    public static final String copyright = "Licensed Materials - Property of ExampleCo " +
        "5648-A79 " +
        "(C) Copyright ExampleCo Corp. 1998, 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

    /**
     * The install options
     */
    protected Properties prop;

    /**
     * The archive that must be unpacked.
     */
    protected ZipInputStream archive;
    /**
	 * Standard error and standard output streams
	 */
	protected static PrintStream err = System.err;
	/**
	 * Both streams are captured at class load, so a later System.setOut or System.setErr does not
	 * affect them.
	 */
	protected static PrintStream out = System.out;

    /**
	 * The file that the install process will extract from.
	 */
    protected String installZip;

	/**
	 * OS specific line separator string.
	 */
	protected static final String newline = System.getProperty("line.separator", "\n");

    /**
     * The log file.
     */
    protected FileWriter   logFile;
    /**
     * The uninstall log file.
     */
    protected DataOutputStream   uninstallFile;

	/**
	 * Buffer for extracting files.
	 */
	private byte[] buf = new byte[1024];

	/**
	 * Set debug option.
	 */
	protected static final boolean debug =
		Boolean.valueOf(System.getProperty("dtj.install.debug")).booleanValue();

    /**
     * Constructor
     * @param fileName name of the zip file to unpack.
     * @param propFile file containing the installation options.
     * @exception IOException occurs when there is an IO problem opening a file.
     * @exception InstallerException occurs when there is a problem with the
     *                                   user parameters.
     */
    public Installer(String fileName, String propFile) throws IOException, InstallerException
    {
        installZip = fileName;

        prop = new Properties();
        FileInputStream stream = new FileInputStream(propFile);
        try
        {
            prop.load(stream);
        }
        finally
        {
            stream.close();
        }

        // This abstract call runs from the base constructor, before any field initialisers of the
        // derived class, so validateInstallProperties can rely only on prop and installZip.
        validateInstallProperties();
    }

	/**
	 * Unpacks the zipfile, installing each of its file entries.
	 * @exception IOException occurs when there is an IO problem opening a file.
	 */
	public void unpack() throws IOException, InstallerException
	{
		ZipEntry entry;

		// Open zip file containing the installer and its data files
		archive = new ZipInputStream( new FileInputStream( installZip ) );

		try
		{
			// Open the install log so info can be written on how the install went
			openInstallLog();
			try
			{
				// Open the file that describes what has been installed. it is used by the uninstaller.
				openUninstallLog();
			}
			catch ( IOException e )
			{
				try { logFile.close(); } catch ( IOException e1 ) {}
				throw e;
			}
		}
		catch ( IOException e )
		{
			try { archive.close(); } catch ( IOException e1 ) {}
			throw e;
		}
		// preInstall, every entry and postInstall run inside the try, so any failure reaches the
		// install log before it is rethrown and before finally closes the logs.
		try
		{
			preInstall();
			while ( (entry = archive.getNextEntry()) != null )
			{
				// Nothing to do for directories - they are automatically created
				if ( ! entry.isDirectory() )
				{
				    installEntry( entry );
				}
			    // closeEntry skips whatever installEntry left unread, so the next getNextEntry
			    // starts at the following entry.
			    archive.closeEntry();
			}
		    postInstall();
		}
		catch ( IOException e )
		{
		    // This has to happen here, because finally closes logFile afterwards.
		    logException( e );
			throw e;
		}
		catch ( InstallerException e )
		{
		    logException( e );
			throw e;
		}
		finally
		{
			// closeInstallLog writes a closing line through log, so logFile must still be open at
			// this point.
			closeInstallLog();
			closeUninstallLog();
			archive.close();
		}
	}

    /**
	 * Any preinstallation actions.  This method should be overridden by derived
	 * installers as required.
	 */
	protected void preInstall() throws IOException, InstallerException
	{
	}

	/**
	 * Any post installation actions.  This method should be overridden by derived
	 * installers as required.
	 */
	protected void postInstall() throws IOException, InstallerException
	{
	}

    /**
	 * Set the requested file mode
	 */
	protected void setFileMode(ZipEntry entry, String file) throws IOException
	{
	}

	/**
	 * Copy a file from the archive to the given location, substituting any keys
	 * found using the supplied filter.
	 */
	protected void copySkeFile(ZipEntry entry, File toFile, SimpleFilter filter)
		throws IOException
	{
		log("Customizing " + entry + " to " + toFile.getPath());

		// This reads the entry that is current in archive, so it is only valid while installEntry
		// handles that entry. in is not closed, because closing the reader would also close
		// archive.
		BufferedReader in = new BufferedReader(new InputStreamReader(archive));
		// If no directory specified, current directory is assumed
	    String toPath = toFile.getParent();
	    // getParent is null for a bare file name.
	    if (toPath != null)
	    {
			File dir = new File(toPath);
			dir.mkdirs();
		}

		// Filter the file
		BufferedWriter out = new BufferedWriter(new FileWriter(toFile));
		try
		{
			filter.filter(in, out);
		}
		finally
		{
			out.close();
		}

		// The mode is set before the path is recorded, so the uninstall log lists only finished
		// files.
		setFileMode(entry, toFile.getPath());

	    installed(toFile.getPath());
	}

	/**
	 * Copy the current entry of the archive to the given location.
	 */
	protected void copyFile(ZipEntry entry, String toPath) throws IOException
	{
		trace("copyFile " + entry + " " + toPath);

		// toPath needs a parent directory. For a bare file name getParent is null, and new
		// File(null) throws NullPointerException.
		File dir = new File(new File(toPath).getParent());
		// Create the specified directory, plus any ancestors that
		// don't already exist.
		dir.mkdirs();

		// The loop below reads the current archive entry into the shared buf until read returns
		// -1. Copy methods must therefore not run concurrently on one installer.
		FileOutputStream out = new FileOutputStream(toPath);

	    // Now copy the file
		try
		{
			for (int len; (len=archive.read(buf, 0, buf.length))>0;)
	            out.write(buf, 0, len);
			out.close();
		}
		catch ( IOException e )
		{
			try { out.close(); } catch ( IOException e1 ) {}
			new File(toPath).delete(); // remove the partial file
			throw e;
		}

		setFileMode(entry, toPath);

	    // Add the given file to the "installed" list so it can be
	    // deleted by the uninstaller if necessary
	    installed(toPath);
	    log("Extracting " + entry + " to " + toPath);
	}

	/**
	 * Copies a file already on disk. A missing source, or a failed copy, is only logged, so the
	 * caller is not told whether the copy happened.
	 */
	protected void copyRealFile(String from, String to) throws IOException
	{
		File fromFile = new File(from);
        File toFile = new File(to);

		log("Copying " + from + " to " + to);

		if ( !fromFile.exists())
		{
		    log(fromFile.getPath() + " does not exist - cannot copy");
		    return ;
		}

		// Any existing target is removed before it is written.
		if (toFile.exists())
			toFile.delete();

        // Now copy the file
        FileInputStream  in = null;
        FileOutputStream out = null;
        try
	        {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);

            for (int len; (len=in.read(buf))>0;)
                out.write(buf, 0, len);

			// out is closed before installed() runs, so only complete copies are recorded for the
			// uninstaller.
			out.close();

		    // Add the given file to the "installed" list so it can be
		    // deleted by the uninstaller if necessary
		    installed(to);

    	}
        catch ( IOException e )
        {
    		log("An error occurred while copying file");
    		e.printStackTrace();
    		if ( out != null ) // something went wrong - delete the partial file
    		{
    			try { out.close(); } catch ( IOException e1 ) {}
    			toFile.delete();
    		}
        }
    	finally
    	{
    		if (in != null)
    			try { in.close(); } catch (IOException e) {}
    	}

	}

	/**
	 * Reads one named entry by random access through a separate ZipFile, independent of the
	 * streaming archive. It copies text line by line, so every line ends with the platform
	 * newline. It returns false when the entry is absent or on any IOException. The result is not
	 * written to the uninstall log.
	 */
	protected boolean extract(String from, String to)
	{
		try
		{
			ZipFile zf = new ZipFile(installZip);
			try
			{
				ZipEntry entry = zf.getEntry(from);
				if ( entry != null )
				{
					// This overwrites any existing file at 'to'.
					FileWriter out = new FileWriter(to);
					try
					{
						BufferedReader in = new BufferedReader(new InputStreamReader(zf.getInputStream(entry)));
						try
						{
							for (String next; (next=in.readLine())!= null;)
							{
								out.write(next);
								out.write(newline);
							}
						}
						finally
						{
							in.close();
						}
					}
					finally
					{
						out.close();
					}
					setFileMode(entry, to);
					return true;
				}
			}
			finally
			{
				zf.close();
			}
		}
		catch (IOException e)
		{
		}
		return false;
	}

    /**
     * Open the installation log
     */
    protected void openInstallLog() throws IOException
    {
        // Append mode, so each install run adds to the same log rather than replacing it.
        logFile = new FileWriter(getInstallLog(), true);
        logFile.write("----- Installed started at " + new Date().toString());
        logFile.write(newline);
        // Properties.toString writes every install option into the log, as {key=value, ...}.
        logFile.write("Install options=" + prop.toString());
        logFile.write(newline);
    }

    /**
     * Open the uninstall log. This is a file which lists all directories
     * and files created by the installer.
     */
    protected void openUninstallLog() throws IOException
    {
        File uninstall = new File(getUninstallLog());

        // If no directory specified, current directory is assumed
        if (uninstall.getParent() != null)
        {
            File dir = new File(uninstall.getParent());
            // Create the specified directory, plus any ancestors that
            // don't already exist.
            dir.mkdirs();
        }

        // The uninstall log is truncated, so it lists only what this run installed.
        FileOutputStream stream = new FileOutputStream(uninstall);
        // Each record is a writeUTF string, so readers must use readUTF in the same order.
        uninstallFile = new DataOutputStream(stream);
    }

    /**
     * Close the installation log
     */
    protected void closeInstallLog() throws IOException {
        // Goes through log, so the finish line is also printed on stdout.
        log("----- Install finished at " + new Date().toString());
        logFile.close();
    }

    /**
     * Close the uninstall log.
     */
    protected void closeUninstallLog() throws IOException
    {
        uninstallFile.close();
    }

    /**
     * log a message to the installation log and stdout.
     * @param msg the message to log to the installation log.
     */
    protected void log( String msg ) throws IOException {
        // In debug mode the message is printed to stdout twice, once by trace and once below.
        trace(msg);
        logFile.write(msg);
        logFile.write(newline);
		out.println(msg);
		out.flush();
    }

    /**
     * log an exception's stack trace to the installation log.
     * @param e the exception which needs to be logged.
     */
    protected void logException( Throwable e )
    {
        try
        {
            // Pending text is flushed first so it precedes the stack trace. wrt is flushed but not
            // closed, because closing it would close logFile.
            logFile.flush();
            PrintWriter wrt = new PrintWriter(logFile);
            e.printStackTrace(wrt);
            wrt.flush();
        }
        catch ( IOException e1 )
        {
        }
    }

    /**
     * Writes the supplied path to the uninstall log file.
     * @param filename is the name of the file or directory to be written into the file.
     */
    protected void installed(String filename) throws IOException
    {
        // writeUTF stores a two-byte length, so a path whose modified-UTF-8 form exceeds 65535
        // bytes throws UTFDataFormatException.
        uninstallFile.writeUTF(filename);
    }

    /**
	 * Prints trace messages to stdout (in debug mode).
	 */
	protected void trace(String message)
	{
		// debug is read once from dtj.install.debug. It is true only for "true" in any case; an
		// absent property means false.
		if ( debug )
			out.println(message);
	}

    /**
     * Validates the install data properties. Should be implemented by the derived class.
     * @exception InstallerException if the user parameters are not valid.
     */
    abstract protected void validateInstallProperties() throws InstallerException;

    /**
     * Install/extract a file. Provides WSVRS specific installation behaviour
     * @param entry contains all information for this file.
     * @exception IOException occurs when there is an IO problem opening a file.
     * @exception InstallerException occurs when there is a problem with the
     *                             user parameters.
     */
    abstract protected void installEntry(ZipEntry entry) throws IOException, InstallerException;

    /**
     * The install log file name
     * @return the install log file name with full path
     */
    abstract protected String getInstallLog();

    /**
     * The uninstall log file name
     * @return the uninstall log file name with full path
     */
    abstract protected String getUninstallLog();
}
