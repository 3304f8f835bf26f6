package com.ibm.voicetools.debug.vxml.launcher.sourcelookup;

import com.ibm.voicetools.debug.vxml.model.VXMLModelException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

/**
 * I am used for VXML files that have a local file system path but do not
 * have a corresponding file in the workspace.
 * 
 */
public class LocalFileStorage extends PlatformObject implements IStorage {

	private File fFile;

	/**
	 * Constructor for LocalFileStorage
	 */
	public LocalFileStorage(File file) {
		super();
		setFile(file);
	}

	/** 
	 * @see IStorage#getContents()
	 */
	public InputStream getContents() throws CoreException {
		try {
			// Each call opens a new stream that the caller owns and must close. A missing or
			// unreadable file becomes a CoreException that carries no status.
			return new FileInputStream(getFile());
		} catch (IOException e) {
			throw new VXMLModelException((IStatus)null);
		}
	}

	/** 
	 * @see IStorage#getFullPath()
	 */
	public IPath getFullPath() {
		try {
			// The canonical path resolves "." and ".." segments and links. If resolution fails,
			// the result is null rather than an exception.
			return new Path(getFile().getCanonicalPath());
		} catch (IOException e) {
			return null;
		}
	}

	/** 
	 * @see IStorage#getName()
	 */
	public String getName() {
		return getFile().getName();
	}

	/** 
	 * @see IStorage#isReadOnly()
	 */
	public boolean isReadOnly() {
		// A file that does not exist also counts as read-only, because canWrite is false for it.
		return !getFile().canWrite();
	}
	private void setFile(File file) {
		fFile = file;
	}
	public File getFile() {
		return fFile;
	}

	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object o) {
		// Equality compares File path names, not canonical paths. Two storages naming one file
		// through different relative paths are therefore unequal.
		return (o instanceof LocalFileStorage) && getFile().equals(((LocalFileStorage)o).getFile());
	}
	
	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		return getFile().hashCode();
	}
}
