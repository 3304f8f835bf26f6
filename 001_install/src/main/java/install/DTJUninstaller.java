package install;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/*
      Uninstallation class specific to the DirectTalk for Java component.
*/
public class DTJUninstaller extends Uninstaller{

    public static final String sccsid =
    "@(#) dtsim/install/DTJUninstaller.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/01/31 17:39:21 extracted 04/01/14 20:10:35";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
                    "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
                    "US Government Users Restricted Rights - Use, duplication " +
                    "or disclosure restricted by GSA ADP Schedule Contract " +
                    "with IBM Corp.";

    // DataInputStream for reading uninstal.inf file.
    protected DataInputStream dis;

    // Properties to save the uninstall options.
    protected Properties prop = new Properties();

    // Flags to keep configuration or voice map files, if specified by user.
    protected boolean keepConfig;
    protected boolean keepVoice;

    /**
     * Processed in this order. Lists that do not exist are skipped.
     */
    protected static String[] uninstallFiles = {
	"uninstal.inf",
	"nluninst.inf",
	"pguninst.inf"
    };


    /**
     * Constructor.
     */
    public DTJUninstaller(String dir, String propFile) {
	super(dir, propFile);
    }

    public void uninstall() throws IOException{

	// Delete files listed in each uninstall file.
	for (int i=0; i<uninstallFiles.length; ++i) {
	    deleteFiles(uninstallFiles[i]);
	}
	    // Runs only after every list has been processed, so it sees the tree after all deletions.
	    Support.pruneDirTree(new File(installDir));
    }

    /**
     * Get the keep configuration and keep voice map settings.
     */
    protected void getUninstallProperties() throws IOException {
	FileInputStream fis = new FileInputStream(propFile);
	prop.load(fis);
	fis.close();

        // Boolean.valueOf gives false for a missing key, so only "true" (any case) keeps the
        // files.
        keepConfig = (Boolean.valueOf(prop.getProperty("keep.config"))).booleanValue();
	keepVoice = (Boolean.valueOf(prop.getProperty("keep.voicemap"))).booleanValue();
    }

    /**
     * Delete files related to this component
     * @param uinft uninstall file for this product
     */
    protected void deleteFiles(String uinft) throws IOException{
	File f = new File(installDir +
			  File.separator + "uninstal",
			  uinft);

	if (!f.exists()) {
	    return;
	}

	// Reset so the finally block never closes a stream left from an earlier call.
	dis = null;
	try{
	    dis = new DataInputStream(new FileInputStream(f));

	    String fname;
	    // Each entry is one writeUTF string naming a file or directory.
	    while( (fname = dis.readUTF()) != null) {
		// Entries for which isConfigFile is true are left in place.
		if (Support.isConfigFile(fname)) {
		    continue;
		}

		File nextFile = new File(fname);
		if (nextFile.isFile()) {
		    nextFile.delete();
		}
		else if (nextFile.isDirectory()) {
		    Support.delDirTree(nextFile);
		}
	    }

	}
	catch(IOException e){
	    // readUTF signals the end of the list with an EOFException
	}
	finally{
	    try{
		if (dis != null) {
		    dis.close();
		}
	    }
	    catch(IOException e){
	    }
	}

	// The list file is removed even when reading stopped early on an error.
	f.delete();
    }
}
