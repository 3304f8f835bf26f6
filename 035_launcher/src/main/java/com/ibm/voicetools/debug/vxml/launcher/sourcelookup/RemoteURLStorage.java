package com.ibm.voicetools.debug.vxml.launcher.sourcelookup;

import com.ibm.voicetools.debug.vxml.model.VXMLModelException;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugModelPlugin;

import java.io.InputStream;
import java.net.URL;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.debug.core.DebugException;

/**
 * I am used for VXML files that have a remote (e.g. http) URL and do not
 * have a corresponding file in the workspace. My contents are the current
 * source as reported by the browser.
 * 
 */
public class RemoteURLStorage extends PlatformObject implements IStorage {

	private URL fFile;

	/**
	 * Constructor for RemoteURLStorage
	 */
	public RemoteURLStorage(URL file) {
		super();
		setFile(file);
	}

	/** 
	 * @see IStorage#getContents()
	 */
	public InputStream getContents() throws CoreException {
		try {
			// Contents are whatever source the browser currently reports, not a fetch of fFile.
			// The URL only supplies the path, the name and the identity.
			return VoiceXMLDebugModelPlugin.getDefault().getSourceFromBrowser();
		} catch (DebugException e) {
			// Browser failures become a CoreException with no status.
			throw new VXMLModelException((IStatus)null);
		}
	}

	/** 
	 * @see IStorage#getFullPath()
	 */
	public IPath getFullPath() {
		return new Path(getFile().getPath());
	}

	/** 
	 * @see IStorage#getName()
	 */
	public String getName() {
		// The name includes any query string of the URL, as with getFile.
		return getFile().getFile();
	}

	/** 
	 * @see IStorage#isReadOnly()
	 */
	public boolean isReadOnly() {
		// Always read-only, because the contents are a browser snapshot with no place to write
		// back.
		return true;
	}
	private void setFile(URL file) {
		fFile = file;
	}
	public URL getFile() {
		return fFile;
	}

	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object o) {
		return (o instanceof RemoteURLStorage) && getFile().equals(((RemoteURLStorage)o).getFile());
	}
	
	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		return getFile().hashCode();
	}
}
