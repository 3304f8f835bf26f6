/*
 * Maps a VoiceXML stack frame's source name to a workspace file the debugger can open. It first
 * tries the name as a workspace path, then, for a file: URL, the local file inside the workspace.
 * Otherwise it copies the document text fetched from the browser into the temp project, mirroring
 * the URL's folder path, and returns that copy. Any failure in the URL or copy path is logged and
 * gives null.
 */
package com.ibm.voicetools.debug.vxml.launcher.sourcelookup;

import com.ibm.voicetools.debug.vxml.launcher.VXMLLauncherPlugin;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLStackFrame;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

public class VoiceURLSourceLocation extends PlatformObject implements
		IVoiceXMLSourceLocation {
	/**
	 * Name of the workspace project that receives copied documents; the project is created on
	 * first use if missing.
	 */
	String tempWorkspaceProject;

	public VoiceURLSourceLocation(String tempWorkspaceProject){
		super();
		this.tempWorkspaceProject = tempWorkspaceProject;
	}

	public Object findSourceElement(VoiceXMLStackFrame frame) throws CoreException {
		String sourceFilename = frame.getSourceFilename();
		String path = sourceFilename;
		String sWorkspaceLoc = ResourcesPlugin.getWorkspace().getRoot()
				.getLocation().toString();

		IFile fReturn = null;
		//look for an absolute workspace path
		try {
			// An empty name makes charAt throw; the empty catch then lets the URL attempt run.
			if (path.charAt(0) == '/') {
				IResource aFileResource = ResourcesPlugin.getWorkspace()
						.getRoot().findMember(new Path(path), false);

				if (aFileResource != null) {
					return aFileResource;
				}
			}
		}
		catch (Exception e) {
		}
		try {
			// A name that is not a URL throws MalformedURLException here, so the outer catch logs
			// it and null is returned.
			URL uri = new URL(path);
			path = uri.getPath();

			while (path.startsWith("/")) {
				path = path.substring(1);
			}
			path = replace(path, "%20", " ");
			if (sourceFilename.startsWith("file:")) {
				// Pick up local file
				try {
					File btemp = new File(path);
					if (!btemp.isAbsolute()) {
						// Re-adds the root that the slash stripping removed, for a path such as
						// usr/x.vxml that is not absolute on its own.
						btemp = new File("/" + path);
					}
					path = btemp.getCanonicalPath();
					// Wrapping in Path gives forward slashes, the form getFileForLocation and the
					// drive-letter check below work with.
					path = new Path(path).toString();
				} catch (Exception e) {
				}

				// let's try to find the local file in the local workspace
				Path pathAlpha = new Path(path);
				IFile fileForLocation = ResourcesPlugin.getWorkspace().getRoot()
						.getFileForLocation(pathAlpha);
				if (fileForLocation != null && fileForLocation.exists()) {
					return fileForLocation;
				}
			}
            // otherwise copy the browser's source into the temp project
            IProject tempProject = ResourcesPlugin.getWorkspace().getRoot().getProject(this.tempWorkspaceProject);
            if (!tempProject.exists()) {
             	tempProject.create(null);
            }
            tempProject.open(null);
            
            IFolder tempFolder = null;
            String path2 = new String(path);
            // A leading double slash gives host and share segments that are dropped:
            // //server/share/dir/a.vxml becomes /dir/a.vxml.
            if (path2.startsWith("//")) {
            	path2 = path2.substring(path2.indexOf('/',2)+1);
            	path2 = path2.substring(path2.indexOf('/'));
            }
            else if (path2.length() > 1 && path2.charAt(1)==':') {
            	// Drops a drive prefix, so C:/ws/a.vxml becomes /ws/a.vxml and the drive letter is
            	// not used as a folder name.
            	path2 = path2.substring(2);
            }
            boolean bEnd = false;
            boolean bFirst = true;
			while (!bEnd) {
				//Remove extra '/''s
				while (path2.length() > 0 && path2.charAt(0)=='/') {
					path2 = path2.substring(1);
				}
				// Each pass takes one folder segment off the front; the segment left after the
				// last slash is the file name.
				int	filePathLoc = path2.indexOf('/');
				if (filePathLoc == -1) {
					bEnd = true;
				}
				else {
					String folder1 = path2.substring(0,filePathLoc);
					path2 = path2.substring(filePathLoc+1);
					//Create the folder if it doesn't already exist
					if (bFirst) {
						tempFolder = tempProject.getFolder(folder1);
						bFirst = false;
					}
					else {
						tempFolder = tempFolder.getFolder(folder1);
					}
                    if (!tempFolder.exists()) {
                    	tempFolder.create(false, true, null);
                    }
				}
			}
			// Other names get the extension appended, so page.jsp is stored as page.jsp.vxml.
			if (!path2.endsWith(".vxm") && !path2.endsWith(".vxml")) {
				path2 = path2 + ".vxml";
			}
			InputStream source = frame.getSourceFromBrowser();
			// With no folder segment (a page at the server's root) the file goes in the project.
			IFile newFile = tempFolder == null ? tempProject.getFile(path2) : tempFolder.getFile(path2);
			if ( newFile != null) {
				// A later stop in the same document finds the copy made at the first one.
				if (newFile.exists())
					newFile.setContents(source, true, false, null);
				else
					newFile.create(source, true, null);
			}
			// The browser stream is closed here once its contents have been written to the
			// workspace file.
			source.close();
			if (newFile.exists()) {
				fReturn = newFile;
			}
		} catch (Exception e) {
	        VXMLLauncherPlugin.debugMsg(e.getLocalizedMessage());
	        fReturn = null;
		}
		
		return fReturn;
	}

	/**
	 * Replaces every occurrence of the second argument with the third, left to right; the search
	 * resumes after each inserted text, so a replacement that contains the searched text is not
	 * matched again.
	 */
	protected String replace(String src, String ichXMLDecl,
			String ichWellFormed) {
		StringBuffer result = new StringBuffer(src);
		boolean bReplaced = false;
		int ichNextSearch = 0;
		do {
			String current = result.toString();
			int ichMatch = current.indexOf(ichXMLDecl, ichNextSearch);
			// replace
			if (ichMatch >= 0) {
				result.replace(ichMatch, ichMatch + ichXMLDecl.length(),
						ichWellFormed);
				ichNextSearch = ichMatch + ichWellFormed.length();
			} else {
				bReplaced = true;
			}
		} while (!bReplaced);
		return result.toString();
	}

	public String getMemento() throws CoreException {
		return null;
	}

	public void initializeFrom(String memento) throws CoreException {
	}
	
	/**
	 * Copies a file's bytes, creating missing parent folders; it returns false rather than
	 * overwrite an existing destination, or when any read, write or close of the output fails.
	 */
	private boolean copyLocalFile(File sourceFile, File destinationFile) {
		File parentDestFile = destinationFile.getParentFile();
		if (parentDestFile != null && !parentDestFile.exists()) {
			if (!parentDestFile.mkdirs()) {
				return false;
			}
		}
		if (destinationFile.exists()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		
		try
		{
			in = new BufferedInputStream(new FileInputStream(sourceFile));
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));
			
			// use an intelligent buffer size based upon file length
			long len = sourceFile.length();
			// Buffer grows with file size: 10 KB by default, 100 KB above 100 KB, about 1 MB above
			// 1000 KB.
			int bufferSize = 10240;
			if (len > 100 * 1024) {
				bufferSize = 100 * 1024;
			}
			if (len > 1000 * 1024) {
				bufferSize = 1000 * 1024;
			}
			byte[] buf = new byte[bufferSize];
		
        	while (true) {
            	int num = in.read(buf);
            	if (num < 0) break;
            	out.write(buf, 0, num);
           }
        	
			return true;
		}
		catch (FileNotFoundException e) {
			return false;
		}
		catch (IOException e) {
			return false;
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
			}
			catch (IOException e) {}
			try {
				if (out != null) {
					out.close();
				}
			}
			catch (IOException e) {
				return false;
			}
		}
	}

}
