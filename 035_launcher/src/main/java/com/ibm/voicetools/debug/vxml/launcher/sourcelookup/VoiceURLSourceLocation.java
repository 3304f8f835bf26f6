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

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

/**
 * A VoiceXML source location which resolves a frame's source URL to a
 * workspace file, copying the browser's source into a temporary project
 * when no matching workspace file exists.
 */
public class VoiceURLSourceLocation extends PlatformObject implements IVoiceXMLSourceLocation {

	/**
	 * The workspace project that receives copies of browser source when no workspace file matches.
	 * It is created on first use.
	 */
	String tempWorkspaceProject = null;
	
	/**
	 * Creates a new source location using the given temporary project name
	 */
	public VoiceURLSourceLocation(String projectName) {
		super();
		tempWorkspaceProject = projectName;
	}

	/**
	 * @see IVoiceXMLSourceLocation#findSourceElement(VoiceXMLStackFrame)
	 */
	public Object findSourceElement(VoiceXMLStackFrame frame) throws CoreException {
		String fileName=frame.getSourceFilename();
		String projectPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();

		IFile  retFile = null;
		// A leading '/' marks a workspace-relative path. Any failure here, including charAt on an
		// empty name, is ignored and the URL lookup below runs.
		try 
		{
			// check if we're using workspace relative path
			if (fileName.charAt(0) == '/')
			{
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();

				// Phantom members are excluded. A null result falls through to the URL lookup.
				IResource resource = ((IContainer)root).findMember(new Path(fileName),false);
				if (resource != null)
				{
					return resource;
				}
			}
		}
		catch (Exception e)
		{
		}

		// Every failure below, such as a malformed URL, a resource error or a browser error, is
		// logged and the method returns null.
		try 
		{

			// check if the local fileName matches one in the workspace
			//   fileName:  http://localhost:8099/apps/Project33/MyMain.vxml
			// becomes
			//   filePath:  apps/Project33/MyMain.vxml
			//
			URL retUrl = new URL(fileName);
			String filePath = retUrl.getPath();
			while (filePath.startsWith("/"))
				filePath = filePath.substring(1);
				
			// replace any %20 values into spaces in the filename path
			filePath = replace(filePath, "%20"," ");

			// If the local path is mapped to the file system, let's see if we can
			//    load it directly.
			if (fileName.startsWith("file:"))
			{
				try {
				    // canonicalize the local path
				    File f = new File(File.separatorChar == '/' ? "/" + filePath : filePath);
				    // The canonical form lets getFileForLocation match a project location. If
				    // canonicalizing fails, the uncanonicalized path is kept.
				    org.eclipse.core.runtime.Path newpath =
					new org.eclipse.core.runtime.Path(f.getCanonicalPath());
					filePath = newpath.toString();
				} catch (Exception ignore) {}
				    org.eclipse.core.runtime.Path path =
				    	new org.eclipse.core.runtime.Path(filePath);
					
					// This is null when the location lies outside every project, and then the temp
					// project is used.
					IFile localFile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path) ;
					
				if (localFile != null && localFile.exists())
					return localFile;
			}
				
			// let's use the temp workspace
			IWorkspace workspace = ResourcesPlugin.getWorkspace();		
			IWorkspaceRoot root = workspace.getRoot();
			
			// getProject returns a handle even when no such project exists yet.
			IProject tmpProject = root.getProject(tempWorkspaceProject);
			
			// first, make sure the project exists
			if (!tmpProject.exists())
				tmpProject.create(null);
				
			// A newly created project is closed, and its folders cannot be created until it is
			// opened.
			tmpProject.open(null); 
			
			IFolder folder = null;

			// first, let's make sure the folder directory structure exists
			String tmpPath = new String(filePath);

			//if filePath starts with two slashes must be UNC path
			if(tmpPath.startsWith("//")) {
				tmpPath = tmpPath.substring(tmpPath.indexOf('/', 2) + 1);
				tmpPath = tmpPath.substring(tmpPath.indexOf('/'));
			}
			//if filePath has colon at 1 index, must be local path
			else if(tmpPath.length() > 1 && tmpPath.charAt(1) == ':') {
				// Drops a drive prefix, so "C:/x/y.vxml" becomes "/x/y.vxml". The path must have
				// at least two characters here.
				tmpPath = tmpPath.substring(2);
			}

			String fSegment = null;
			boolean done = false;
			boolean first = true;
			// Each segment before a '/' becomes a folder, created if missing, under the temp
			// project. The last segment is the file name. "apps/P/M.vxml" gives folders apps and
			// apps/P and the file M.vxml. Repeated slashes are skipped.
			while (!done)
			{
				while (tmpPath.length() > 0 && tmpPath.charAt(0) == '/')
					tmpPath = tmpPath.substring(1);

				int dex = tmpPath.indexOf('/');
				if (dex == -1)
				{
					fSegment = tmpPath;
					done = true;
				}
				else
				{
					fSegment = tmpPath.substring(0,dex);
					tmpPath = tmpPath.substring(dex+1);
					if (first == true)
					{
						folder = tmpProject.getFolder(fSegment);
						first = false;
					}
					else
					{
						folder = folder.getFolder(fSegment);
					}
				

					if (folder.exists() == false)
					{
						folder.create(false, true, null);
					}
				}
			}
			filePath = tmpPath;			// this should be the file name.

			// Adds an extension when neither ".vxm" nor ".vxml" is present, so "M" becomes
			// "M.vxml".
			if (filePath.endsWith(".vxm")==false && filePath.endsWith(".vxml")==false )
				filePath = filePath + ".vxml";					
		    // The file gets the browser's current source, whatever URL the frame named.
		    InputStream sourceStream = frame.getSourceFromBrowser();
			
			// Create a new file under the tmp project directory in our workspace.
			// Use the path that was supplied to us.
			IFile fileHandle = folder != null ? folder.getFile(filePath) : tmpProject.getFile(filePath);			

			// Create it from the source reported by the browser.
			if (fileHandle != null)
			{
				// An existing copy is refreshed with the browser's current source.
				if (fileHandle.exists())
					fileHandle.setContents(sourceStream, true, false, null);
				else
					fileHandle.create(sourceStream, true, null);
			}
			
			sourceStream.close();
						
		    // A file is returned only if it exists after creation.
		    if (fileHandle.exists())
		    	retFile = fileHandle;
		     
		}
		catch (Exception e)
		{
			retFile = null;
			VXMLLauncherPlugin.debugMsg(e.getLocalizedMessage());
		}
	    return retFile;
	}

	/**
	 * Replaces every occurrence, resuming after the inserted text so it is never rescanned.
	 * replace("a%20b%20c", "%20", " ") gives "a b c".
	 */
	protected String replace(String pSrc, String pPattern, String pReplaceWith) {
		StringBuffer sb = new StringBuffer(pSrc);
		boolean done = false;
		int i = 0;
		while (!done) {
			if ((i = sb.toString().indexOf(pPattern,i)) >= 0) {
				sb.replace(i,i+pPattern.length(),pReplaceWith);
				i += pReplaceWith.length();
			} else {
				done = true;
			}
		}
		return sb.toString();
	}

	/**
	 * @see IVoiceXMLSourceLocation#getMemento()
	 */
	public String getMemento() throws CoreException {
		return null;
	}

	/**
	 * @see IVoiceXMLSourceLocation#initializeFrom(String)
	 */
	public void initializeFrom(String memento) throws CoreException {
	}

	/**
	 * Copies one file, creating parent folders, and never overwrites an existing target. It
	 * returns false if a folder cannot be made, the target exists or any I/O step fails.
	 */
	private boolean copyLocalFile(File fromFile, File toFile) {
		//Check dir of toFile and create it if necessary
		File dir = toFile.getParentFile();
		if (dir != null && ! dir.exists()) {
			if (! dir.mkdirs())
				return false;
		}

		//But don't overwrite a file that somehow already exists
		if (toFile.exists())
			return false;


		InputStream in = null; 
		OutputStream out = null; 

		try { 
			in = new BufferedInputStream(new FileInputStream(fromFile)); 
			out = new BufferedOutputStream(new FileOutputStream(toFile)); 
					
			int bufSize=10240;
			long inSize = fromFile.length();
			// The buffer grows with file size. For example, 500000 bytes gets a 102400-byte
			// buffer, and anything over 1024000 bytes gets 1024000 bytes.
			if (inSize > 100*1024) bufSize=100*1024;		// 100k
			if (inSize >1000*1024) bufSize=1000*1024;	// 1 meg
			byte[] buffer = new byte[bufSize]; 
			while (true) { 
				int count = in.read(buffer); 
				if (count < 0) 
					break; 
				out.write(buffer, 0, count); 
			} 
			return true;
					
		} // try 
		catch (FileNotFoundException fe) { 
			return false;
		} // catch file not found 
		catch (IOException ie) { 
			return false;
		} // catch ie 
		finally { 
			try { 
				if (in != null) 
					in.close(); 
			} 
			catch (IOException ex) { 
			} // catch ex 
			try { 
				if (out != null) 
					out.close(); 
			} 
			catch (IOException ex) { 
				// A failed close may lose buffered bytes. This return in finally overrides the
				// true from the try.
				return false;
			} // catch ex 
		} // finally 
	}
}
