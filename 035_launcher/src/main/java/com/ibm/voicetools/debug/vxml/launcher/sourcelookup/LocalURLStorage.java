package com.ibm.voicetools.debug.vxml.launcher.sourcelookup;

import com.ibm.voicetools.debug.vxml.model.VXMLModelException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

/**
 * I am used for VXML files that have a local URL but do not
 * have a corresponding file in the workspace.
 * 
 */
public class LocalURLStorage extends PlatformObject implements IStorage {

	private URL fFile;

	/**
	 * Constructor for LocalURLStorage
	 */
	public LocalURLStorage(URL file) {
		super();
		setFile(file);
	}

	/** 
	 * @see IStorage#getContents()
	 */
	public InputStream getContents() throws CoreException {
		try {
			// Each call opens a fresh connection to the URL. The caller must close the returned
			// stream.
			return getFile().openStream();
		} catch (IOException e) {
			throw new VXMLModelException((IStatus)null);
		}
	}

	/** 
	 * @see IStorage#getFullPath()
	 */
	public IPath getFullPath() {
		// The path has no scheme, host or query. For example, "file:/C:/a/b.vxml" gives
		// "/C:/a/b.vxml".
		return new Path(getFile().getPath());
	}

	/** 
	 * @see IStorage#getName()
	 */
	public String getName() {
		// URL.getFile keeps the query, so the name is the whole path, such as "/apps/x.vxml?a=1",
		// not just the last segment.
		return getFile().getFile();
	}

	/** 
	 * @see IStorage#isReadOnly()
	 */
	public boolean isReadOnly() {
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
		// URL equals and hashCode may resolve host names, so comparing instances can block on a
		// lookup.
		return (o instanceof LocalURLStorage) && getFile().equals(((LocalURLStorage)o).getFile());
	}
	
	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		return getFile().hashCode();
	}
}
