/*
 * Validates and builds pronunciation dictionaries whenever the Eclipse builder walks a project or
 * a resource delta. Both visit methods route .eci files to processECI and .dct files to
 * processDCT. processECI checks the ECI text line by line, collecting errors in the shared error
 * array, and publishes them as markers. If the check passes, it runs buildeci.exe and then copies
 * or converts the DCT into a dictAIX folder. processDCT runs buildeci.exe on a DCT only when no
 * matching ECI file exists, and otherwise shows a warning. Each process method resets index and
 * sets locale before the helpers that read them are called.
 */
package com.ibm.voicetools.manager.eci;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.VoiceToolkitError;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.util.Locale;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

//----------------------------------------------------------------------------
//It provides IResourceDelta and IResourceVisitor implementations.
//----------------------------------------------------------------------------
public class ECIVisitor implements IResourceDeltaVisitor, IResourceVisitor {

	private IProgressMonitor monitor;
	/**
	 * Marker type id passed to addToTaskLists and cleanTaskLists, so only this visitor's markers
	 * are replaced or cleared.
	 */
	private String type = "com.ibm.voicetools.manager.eci.ecimarker"; //$NON-NLS-1$
	private final int MAX_ERROR = 100;
	/**
	 * One slot larger than MAX_ERROR, so that even with 100 recorded errors the null terminator
	 * written after the last entry still fits.
	 */
	private VoiceToolkitError[] error = new VoiceToolkitError[MAX_ERROR + 1];
	/**
	 * Number of errors recorded for the current file; processECI and processDCT reset it to 0
	 * before any helper appends.
	 */
	private int index = 0;
	private Locale locale;

	private LexiconManager lexmgr;
	private ECIWriter writer;
	/**
	 * Set by processECI and processDCT; once processDCT has run, dctFile stays non-null, and later
	 * runBuildEci calls on this visitor also check the output file.
	 */
	private IResource eciFile = null, dctFile = null;
	private boolean hasIBMECI = true;
	public ECIVisitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}
	/**
	 * This thread exists to read and discard an output stream of an external process
	 */
	static class ReadThread extends Thread {
		private InputStream is;
		private final ECIVisitor owner;
		public ReadThread(ECIVisitor owner, InputStream is){
			this.owner = owner;
			this.is = is;
		}
		public void run() {
			try {
				// Reads single bytes until end of stream and keeps none of them.
				int b = is.read();
				while (b != -1){
					b = is.read();
				}
			}
			catch (IOException e) {/* ignore */}
		}
	}

	/**
	 * This method checks the project ECI editor file SPR fields.
	 * 
	 * Leading spaces are errors.
	 * Entries whose SPR contains '[', '+', ']' or '\'' must have delimiters.
	 * For Japanese, Chinese and Cantonese, POS must precede SPR.
	 * 
	 * @param resource Input ECI file
	 * @return true if no problems are detected
	 */
	private boolean checkSyntax(IResource resource) {
		int firstCol, lastCol;
		int numTokens, lineNumber, lineLen;
		boolean posFound, usesSPR;
		boolean usesPOS = false;
		String[] pos = null;
		String line;
		
		// The part-of-speech words accepted as the first pronunciation token for each locale;
		// usesPOS stays false for every other locale.
		if (VoiceToolkitPlugin.isLocaleJapanese(locale)) {
			pos = new String[3];
			pos[0] = "futsuumeishi";
			pos[1] = "koyuumeishi";
			pos[2] = "sahenmeishi";
			usesPOS = true;
		}
		else
		if (VoiceToolkitPlugin.isLocaleChinese(locale)) {
			pos = new String[1];
			pos[0] = "mingci";
			usesPOS = true;
		}
		else
		if (VoiceToolkitPlugin.isLocaleCantonese(locale)) {
			pos = new String[1];
			pos[0] = "undefined";
			usesPOS = true;
		}
		
		LineNumberReader in = null;
		
		FileReader f = null;
		String fspec = resource.getLocation().toOSString();
		try {
			// If the file cannot be opened, f stays null and no lines are checked; the marker list
			// is then replaced with whatever errors index already counts.
			f = new FileReader(fspec);
		} catch (FileNotFoundException e) {
			/* ignore */
		}
		
		if (f != null) {
			in = new LineNumberReader(f);
			line = null;
			try {
				line = in.readLine();
			} catch (IOException e) {/* ignore */}

			while (line != null) {
				// After readLine, getLineNumber is the 1-based number of the line just read, which
				// is used as the marker line.
				lineNumber = in.getLineNumber();
				lineLen = line.length();
				// Empty lines are skipped, but a whitespace-only line reaches the checks below and
				// is flagged for leading spaces and for missing tokens.
				if (lineLen > 0) {
					/* skip leading blanks */
					firstCol = 0;
					while (firstCol < lineLen
					&& (Character.isWhitespace(line.charAt(firstCol)))) {
						++firstCol;
					}
					// Any whitespace before the orthography is reported, but checking continues
					// from the first non-blank column.
					if (index < MAX_ERROR && firstCol > 0) {
						error[index] = new VoiceToolkitError(ECIManagerPlugin.getResourceString("ECIVisitor.errorLeadingSpaces"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
						index++;
					}
					/* get to end of orthography */
					lastCol = firstCol;
					// The orthography is the first run of non-whitespace characters; the trimmed
					// rest is the pronunciation. For example, "hello  h@'lo" gives lastCol 5 and
					// noSpaces "h@'lo".
					while (lastCol < lineLen 
					&& (!Character.isWhitespace(line.charAt(lastCol)))) {
						++lastCol;
					}
					String noSpaces = line.substring(lastCol).trim();
					numTokens = 0;
					StringTokenizer tkn = new StringTokenizer(noSpaces);
					String tokenZero = null;
				
					// Counts the pronunciation tokens; for POS locales the first token is kept as
					// the candidate part of speech.
					while (tkn.hasMoreTokens()) {
						String tok = tkn.nextToken();
						++numTokens;
						if (usesPOS && numTokens == 1) {
							tokenZero = tok;
						}
					}
					// Without POS, an orthography with nothing after it has no pronunciation.
					if (!usesPOS && index < MAX_ERROR && numTokens == 0) {
						error[index] = new VoiceToolkitError(ECIManagerPlugin.getResourceString("ECIVisitor.errorNoPronunciation"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
						index++;
					} else if (!usesPOS && numTokens > 0) {
						String spr = noSpaces;
						usesSPR = false;
						// Any of these four characters marks the pronunciation as SPR, which the
						// writer must then find delimited; "h@'lo" contains a quote, so
						// hasDelimiters decides.
						if (spr.indexOf("'") != -1
						|| spr.indexOf("[") != -1
						|| spr.indexOf("+") != -1
						|| spr.indexOf("]") != -1) {
							usesSPR = true;
						}
						if (index < MAX_ERROR && usesSPR && (!writer.hasDelimiters(spr))) {
							error[index] = new VoiceToolkitError(ECIManagerPlugin.getResourceString("ECIVisitor.errorInvalidSPR"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
							index++;
						}
					}
					// POS locales need at least two tokens, the part of speech plus one or more
					// pronunciation tokens; one token gives an entry-format error.
					if (usesPOS && index < MAX_ERROR) {
						if (numTokens < 2) {
							error[index] = new VoiceToolkitError(ECIManagerPlugin.getResourceString("ECIVisitor.errorEntryFormat"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
							index++;
						} else {

							int i;
							posFound = false;
							// Case-insensitive match, so "Futsuumeishi" is accepted for Japanese.
							for (i = 0; i < pos.length; ++i) {
								if (tokenZero.equalsIgnoreCase(pos[i])) {
									posFound = true;
									break;
								}
							}
	
							if (index < MAX_ERROR && (!posFound)) {
								error[index] = new VoiceToolkitError(ECIManagerPlugin.getResourceString("ECIVisitor.errorInvalidPOS"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
								index++;
							}
							// noSpaces is trimmed, so tokenZero starts at index 0; "mingci abc"
							// leaves " abc" as the text checked for SPR.
							String spr = noSpaces.substring(tokenZero.length());
							usesSPR = false;
							if (spr.indexOf("'") != -1
							|| spr.indexOf("[") != -1
							|| spr.indexOf("+") != -1
							|| spr.indexOf("]") != -1) {
								usesSPR = true;
							}
							if (index < MAX_ERROR && usesSPR && (!writer.hasDelimiters(spr))) {
								error[index] = new VoiceToolkitError(ECIManagerPlugin.getResourceString("ECIVisitor.errorInvalidSPR"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
								index++;
							}
						}
					}
				}
				try {
					line = in.readLine();
				} catch (IOException e) { /* ignore */
				}
			}
			try { f.close(); } catch (IOException ie) { }
		}
		// The null after the last recorded error ends the list for addToTaskLists; the markers are
		// published even when there are no errors.
		error[index] = null;
		VoiceToolkit.addToTaskLists(resource, type, error, true);
		// Passes only when no error was recorded, counting any errors already in the array when
		// this method was entered.
		return index == 0; // PASSED syntax check ?
	}

	private boolean processDCT(IResource resource) {
		dctFile = resource;
		index = 0;
		// The locale comes from the project's lexicon manager and is later appended to the
		// buildeci command line.
		lexmgr = new LexiconManager(resource.getProject()); 
		locale = lexmgr.getLocale();

		String fspec = resource.getLocation().toOSString(); 
		String dctFileProjectRelativePath = resource.getProjectRelativePath().toOSString();
		// Drops the extension from the project-relative path, so "dict/names.dct" leads to
		// "dict/names.eci"; callers only pass resources that have an extension, so a dot is
		// present.
		String eciName = dctFileProjectRelativePath.substring(0, dctFileProjectRelativePath.lastIndexOf('.')); 
		IFile eci = resource.getProject().getFile(eciName+".eci"); //$NON-NLS-1$
		File f = new File(eci.getLocation().toOSString());
		if (!f.exists()) {
			// Building from the DCT creates the ECI; on failure the error stays in the array and
			// this method does not publish it as a marker.
			if (!runBuildEci(fspec)) {
				return false;
			}
			try {
				// A successful build clears any markers of this type left on the DCT.
				VoiceToolkit.cleanTaskLists(dctFile, type);
			} catch (CoreException ce) {
				Log.log(this, ce);
			}
		}
		else {
			/* The DCT file already has an ECI file */
			final String name = resource.getName(); /* Capture for sync thread */
			// The dialog must be created on the UI thread; syncExec blocks the build until the
			// user closes it.
			Display.getDefault().syncExec(new Runnable(){
				public void run()
				{
					Shell shell = new Shell(Display.getDefault());
					MessageBox msgBox = new MessageBox(shell, SWT.ICON_WARNING);
					msgBox.setText(ECIManagerPlugin.getResourceString("ECIBuilder.dialogTitle")); //$NON-NLS-1$
					String msg = ECIManagerPlugin.getResourceString("ECIBuilder.eciExistsMessage");

					String token = "%NAME%"; //$NON-NLS-1$
					String s = name.substring(0, name.lastIndexOf("."));	
					int i = msg.indexOf(token);
					// Replaces every %NAME%, resuming after the inserted text so a name that
					// itself contains %NAME% is not replaced again. For example, "%NAME%.eci
					// exists" with names.dct becomes "names.eci exists".
					while (i != -1) {
						msg = msg.substring(0, i) + s + msg.substring(i + token.length()); 
						i = msg.indexOf(token, i + s.length()); 
					}
					msgBox.setMessage(msg);
					msgBox.open();
					shell.dispose();
				}
			});
		}
		return true;
	}

	private boolean processECI(IResource resource) {
		if (resource != null) {
			eciFile = resource;
			String fspec = resource.getLocation().toOSString(); 
			lexmgr = new LexiconManager(resource.getProject()); 
			locale = lexmgr.getLocale();
			// checkSyntax calls writer.hasDelimiters, so the writer and its lexicon manager must
			// be set before the check.
			writer = new ECIWriter();
			writer.setLexiconManager(lexmgr);
			index = 0;
			boolean passed = checkSyntax(resource); 
			if (passed) {
				if (!runBuildEci(fspec)) {
					// The build error appended by runBuildEci is published as a marker on the ECI
					// before returning.
					error[index] = null;
					VoiceToolkit.addToTaskLists(resource, type, error, true);
					return false;
				}
				// Runs only after a successful build; on failure the existing markers are left
				// unchanged.
				if (!runDictswap()) {
					return false;
				}
				try {
					// Every step passed, so the ECI's markers are cleared.
					VoiceToolkit.cleanTaskLists(resource, type);
				} catch (CoreException ce) {
					Log.log(this, ce);
					return false;
				}
			} else {
				return false;
			}

		} else {
			return false;
		}
		return true;
	}

	private boolean runBuildEci(String fspec) {

		/*
		 * Runs the wvs buildeci.exe procedure on the given file.
		 */
		int exitVal = 0;
		try {
			String exePath = VoiceToolkit.getPlatformURLPath(
				"platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/x86/buildeci.exe"); //$NON-NLS-1$
			if (exePath != null) {
				// Produces, for example, `buildeci.exe "C:\proj\names.eci" ja_JP`, with the file
				// path quoted so it may contain spaces.
				String cmd = exePath + " \"" + fspec + "\" " + locale.toString(); //$NON-NLS-1$
				// Runs through the no-console launcher; if exePath or proc is null, no build runs
				// and exitVal stays 0.
				Process proc = VoiceToolkit.exec(new String[] { VoiceToolkit.getNoConsolePath(), cmd });
				if (proc != null) {
					try {
						InputStream out = proc.getInputStream();
						new ReadThread(this, out).start();
					}
					catch (Exception e) {e.printStackTrace();}
					try {
						InputStream err = proc.getErrorStream();
						new ReadThread(this, err).start();
					}
					catch (Exception e) {e.printStackTrace();}
					try {
						proc.waitFor();
					} catch (InterruptedException e) { 
						Log.log(this, e); 
						return false;
					}
					// waitFor has returned, so the exit value is available without an exception.
					exitVal = proc.exitValue();
					String userDir = System.getProperty("user.dir"); //$NON-NLS-1$
					String fileSep = File.separator;
					if (!userDir.endsWith(fileSep)) {
						userDir += fileSep;
					}
					File logFile = new File(userDir + "buildeci.log"); //$NON-NLS-1$
					File preferencesLogFile = new File(VoiceToolkit.getToolkitDir()+File.separatorChar+"logs"+File.separatorChar+"buildeci.log"); //$NON-NLS-1$ //$NON-NLS-2$
					// The old log is deleted first so that renameTo can move the new log from the
					// working directory into the toolkit's logs folder.
					preferencesLogFile.delete();
					if (logFile.exists()) {
						logFile.renameTo(preferencesLogFile);
					}
				}
			}
		} catch (Exception ce) {
			Log.log(this, ce); 
			return false;
		}

		try {
		    // The workspace is refreshed so the files written by the external tool become visible
		    // as resources.
		    ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (Exception ce) {/* Ignored */}
		if (exitVal != 0) {
            error[index] = new VoiceToolkitError(ECIManagerPlugin.getResourceString("ECIVisitor.errorCannotBuild"), 0, ""); //$NON-NLS-1$ //$NON-NLS-2$
            index++;
			return false;
		}

		// For a DCT build, success also requires that the ECI file now exists next to the input;
		// "C:\p\names.dct" is checked as "C:\p\names.eci".
		if (dctFile != null) {
			String ttxSpec = fspec.substring(0, fspec.lastIndexOf('.')) + ".eci"; //$NON-NLS-1$
			File ttxFile = new File(ttxSpec);
			if (!ttxFile.exists()) {
				error[index] = new VoiceToolkitError(ECIManagerPlugin.getResourceString("ECIVisitor.errorCannotBuild"), 0, ""); //$NON-NLS-1$ //$NON-NLS-2$
				index++;
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Copies the DCT file into the dictAIX directory, using the dictswap process for AP locales
	 */
	private boolean runDictswap() {
		// Defaults to true when the plugin or its preference store is unavailable; a false
		// AIX_BUILD preference skips this step and reports success.
		boolean aixFilter = true;
		
		if (VoiceToolkitPlugin.getDefault() != null) {
			IPreferenceStore prefStore = VoiceToolkitPlugin.getDefault().getPreferenceStore();
			
			if (prefStore != null) {
				aixFilter = prefStore.getBoolean("AIX_BUILD"); //$NON-NLS-1$
			}
		}
		if (!aixFilter || !hasIBMECI) {
			return true;
		}
		String eciFileSpec = eciFile.getLocation().toOSString(); 
		String srcPathSpec, dstPathSpec, eciFileParentSpec = 
			eciFileSpec.substring(0, eciFileSpec.lastIndexOf(File.separatorChar));
		// The DCT name is derived from the ECI name, so "names.eci" becomes "names.dct".
		String dctFileName = eciFile.getName().substring(0, eciFile.getName().lastIndexOf('.')) + ".dct"; //$NON-NLS-1$
		String dictAIXSpec = eciFileParentSpec + File.separatorChar + "dictAIX"; //$NON-NLS-1$
		File dictAIXDir = new File(dictAIXSpec);
		// Creates the dictAIX folder beside the ECI file; a failure is ignored here and surfaces
		// in the copy or swap that follows.
		if (!dictAIXDir.isDirectory()) {
			try {
				dictAIXDir.mkdir();
				/* refresh the project dictAIX directory */
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			}
			catch (Exception e) {/* ignored */}
		}
		
		// Asian-Pacific locales are converted by dictswap.exe from the DCT beside the ECI into
		// dictAIX; the tool's exit value is not checked.
		if (VoiceToolkitPlugin.isLocaleAP(locale) && hasIBMECI) {
			try {
				srcPathSpec = eciFileParentSpec + File.separatorChar + dctFileName;
				dstPathSpec = dictAIXSpec + File.separatorChar + dctFileName;
				String exePath = VoiceToolkit.getPlatformURLPath(
				"platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/x86/dictswap.exe"); //$NON-NLS-1$
				if (exePath != null) {
					String cmd = exePath + " \"" + srcPathSpec + "\" " + "\""+dstPathSpec + "\""; //$NON-NLS-1$ //$NON-NLS-2$
					Process proc = VoiceToolkit.exec(new String[] { VoiceToolkit.getNoConsolePath(), cmd });
					if (proc != null) {
						try {
							InputStream out = proc.getInputStream();
							new ReadThread(this, out).start();
						}
						catch (Exception e) {e.printStackTrace();}
						try {
							InputStream err = proc.getErrorStream();
							new ReadThread(this, err).start();
						}
						catch (Exception e) {e.printStackTrace();}
						try {
							proc.waitFor();
						} catch (InterruptedException e) { 
							Log.log(this, e); 
							return false;
						}
					}
				}			
			} catch (Exception ce) {
				Log.log(this, ce);
				return false;
			}
			
			try {
			    // Makes the swapped file visible in the workspace; a refresh failure fails the
			    // step.
			    ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (Exception ce) {
				return false;
			}
		}
		else {
			// Other locales use a workspace copy; the source path is relative to the project root,
			// and any existing target is deleted first so the copy does not collide with it.
			IFile srcDCT = eciFile.getProject().getFile(dctFileName);
			IFile dstDCT = eciFile.getProject().getFolder("dictAIX").getFile(dctFileName); //$NON-NLS-1$
			try {
				if (dstDCT.exists()) {
					dstDCT.delete(true, null);
				}
				srcDCT.copy(dstDCT.getFullPath(), true, null);
			} catch (CoreException ce) {
				Log.log(this, ce);
				return false;
			}
		}
		return true;
	}

	/**
	 * visit:  This method visits resources during the IResourceVisitor.visit(IResource) call from the builder.
	 * 
	 * Process all resources in the project.
	 *
	 * @param resource Current file being processed
	 * @return false if processing an ECI or DCT file failed, otherwise true to process children
	 */
	public boolean visit(IResource resource) throws CoreException {

		/*
		 * IFile may be a valid ECI file, update ECI task tree
		 */
		if (resource.getFileExtension() == null)
			return true;

		// Only files are processed; the true return for folders and the project lets traversal
		// continue into their children.
		if (resource.getType() == IResource.FILE) {
			if (resource.getFileExtension().equalsIgnoreCase("eci")) { //$NON-NLS-1$
				Log.log(this, "ECI File Resource: " + resource.getLocation().toOSString()); //$NON-NLS-1$
				return this.processECI(resource);
			} 
			else
			if (resource.getFileExtension().equalsIgnoreCase("dct")) { //$NON-NLS-1$
				/*
				 * Only build from the DCT file when it has no ECI file yet
				 */
				String projectRelativePath = resource.getProjectRelativePath().toOSString();
				// Same derivation as in processDCT; the DCT is built only when its ECI does not
				// exist yet, so an existing ECI is never overwritten here.
				String eciName = projectRelativePath.substring(0, projectRelativePath.lastIndexOf('.')); 
				IFile eci = resource.getProject().getFile(eciName+".eci"); //$NON-NLS-1$
				File f = new File(eci.getLocation().toOSString());
				if (!f.exists()) {
					Log.log(this, "DCT File Resource: " + resource.getLocation().toOSString()); //$NON-NLS-1$
					return this.processDCT(resource);
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * visit:  This method visits resources during the IResourceDeltaVisitor.visit(IResourceDelta) call from the builder.
	 * 
	 */
	public boolean visit(IResourceDelta delta) throws CoreException {
		IResource resource = delta.getResource();
		// This local hides the marker-type field and holds the resource kind (file, folder,
		// project).
		int type = resource.getType();
		Log.log(this, resource.getFileExtension());
		// Returning true for resources without an extension lets the delta walk continue into
		// folders.
		if (resource.getFileExtension() == null)
			return true;

		switch (delta.getKind()) {
			case IResourceDelta.ADDED :
				Log.log(this, "IResourceDelta Added: " + resource); //$NON-NLS-1$
				// handle added resource
				if (type == IResource.FILE) {
					// Both added and changed files take the same routes; unlike the resource
					// visitor, a DCT is passed to processDCT even when its ECI exists, which shows
					// the warning dialog.
					if (resource.getFileExtension().equalsIgnoreCase("eci")) { //$NON-NLS-1$
						Log.log(this, "ECI File Resource Added: " + resource.getLocation().toOSString()); //$NON-NLS-1$
						return this.processECI(resource);
					}
					else
					if (resource.getFileExtension().equalsIgnoreCase("dct")) { //$NON-NLS-1$
						Log.log(this, "DCT File Resource Added: " + resource.getLocation().toOSString()); //$NON-NLS-1$
						return this.processDCT(resource);
					}
				}
				break;
			case IResourceDelta.REMOVED :
				Log.log(this, "IResourceDelta Removed: " + resource); //$NON-NLS-1$
				// Removals only get logged; no markers or generated files are touched.
				break;
			case IResourceDelta.CHANGED :
				Log.log(this, "IResourceDelta Changed: " + resource); //$NON-NLS-1$
				// handle changed resource
				if (type == IResource.FILE) {
					if (resource.getFileExtension().equalsIgnoreCase("eci")) { //$NON-NLS-1$
						Log.log(this, "ECI File Resource Changed: " + resource.getLocation().toOSString()); //$NON-NLS-1$
						return this.processECI(resource);
					}
					else
					if (resource.getFileExtension().equalsIgnoreCase("dct")) { //$NON-NLS-1$
						Log.log(this, "DCT File Resource Changed: " + resource.getLocation().toOSString()); //$NON-NLS-1$
						return this.processDCT(resource);
					}
				}

				break;
		}
		// Reached for removals, for resources that are not files, and for other extensions, so the
		// delta walk continues.
		return true;
	}
}
