package com.ibm.voicetools.writer.pool;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.util.Pronunciation;
import com.ibm.voicetools.lexicon.util.PronunciationWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is used to write pronunciations to a Standard Baseform file, a pool file or a pool file pair.
 */
public class PoolWriter extends PronunciationWriter {

	private static String[] extensions = { "*.pbs", "*.pbsp" };

	/** This is the title of the pool file chooser dialog. */
	private static String dialogTitle = null;

	/** This is the title of the error message box. */
	private static String errorTitle = null;
	private static String errorString = null;

	private static String sls2bsfPlatformURLString = "platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/x86/sls2bsf.exe";
	private static URL sls2bsfPlatformURL = null;
	private static URL sls2bsfURL = null;
	private static File sls2bsfOutFile = null;
	/** This is the only reference to the resource bundle for this class and its derivatives. */
	private static ResourceBundle fgResourceBundle;
	
	/** This block of code sets the static fgResourceBundle variable. It gets executed only once. */
	static {
		// If the bundle or a key is missing, the titles and message stay null.
		try {
			fgResourceBundle = ResourceBundle.getBundle(
					"com.ibm.voicetools.writer.pool.PoolWriterResources");
		} catch (MissingResourceException x) {
			fgResourceBundle = null;
		}
		if (fgResourceBundle != null) {

			try {
				dialogTitle = fgResourceBundle.getString("PoolWriter.PoolFileResouceChooserDialogTitle");
				errorTitle = fgResourceBundle.getString("PoolWriter.messageBoxTitle");
				errorString = fgResourceBundle.getString("PoolWriter.errorWritingMessage");
			} catch (MissingResourceException exc) {
			}
		}
	}

	/**
	 * Creates a writer for pool files.
	 */
	public PoolWriter() {
		super(dialogTitle, errorTitle);
		super.setValidExtensions(extensions);
	}

	/**
	 * Removes from the given list the words that already have an entry in the word lists and pool files of the project.
	 * @param proj The project containing the vocabulary file.
	 * @param words An ArrayList of words.
	 * @return The given ArrayList without the words already found in the project.
	 */
	public static ArrayList checkVocabulary(IProject proj, ArrayList words) {
		
		// Returns the same list object, with matched words removed in place.
		if (proj == null || words.size() <= 0) {
			return words;
		}
		
		IResource[] members = null;
		try {
			members = ((IContainer)proj).members(false);
		} catch (CoreException x) {
			return words;
		}			
		
		for (int i=0; i<members.length; i++) {
			String name = members[i].getLocation().toOSString();
			if (name.endsWith(".wrd") || name.endsWith(".WRD")) {
				String relname = members[i].getProjectRelativePath().toOSString();
				
				// The pool file is the .wrd file's sibling with the same base name. A .pbs file is
				// preferred, and .pbsp is used when no .pbs file exists.
				String relname2 = relname.substring(0, relname.lastIndexOf('.'));
				IResource res = members[i].getProject().getFile(relname2+".pbs");
				File f0 = new File(res.getLocation().toOSString());
				if (f0.exists() == false)
					res = members[i].getProject().getFile(relname2+".pbsp");				
				
				String pronfilename = null;
				if (res != null)
					pronfilename = res.getLocation().toOSString();
				
				// Open a reader.
				InputStreamReader r = null;
				try {
					r = new FileReader(name);
				} catch (FileNotFoundException x) {
				}

				if (r != null) {

					// If we were able to open the specified file, attach a line reader to it.
					LineNumberReader lnr = new LineNumberReader(r);

					// Read in the file a line at a time looking for the specified word.
					String line = null;
					do {
						// Read the line.
						try {
							line = lnr.readLine();
						} catch (IOException x) {
						}

						// If we didn't reach the end of file, then check the line we just read.
						// If it appears to contain something, split it into its words.
						if (line !=null && new StringTokenizer(line).hasMoreTokens()) {

							// Splits the line into tokens. A token starting with a quote runs to
							// the next quote followed by whitespace and keeps both quotes. "'new
							// york' NU YORK" gives "'new york'", "NU" and "YORK".
							int index = 0; // Start the look at character 0
							char[] cc = line.toCharArray();
							int caratindex = 0;
							int endIndex = 0;
							ArrayList tempwords = new ArrayList();
							while (index < cc.length) {
								
								caratindex = index;

								// Eat any white space from here.
								while (index < cc.length && Character.isWhitespace(cc[index])) {
									index++;
									caratindex++;
								}
								endIndex = 0;
								// Check for pronunciation format.
								if (caratindex < cc.length && cc[caratindex] == '\'') {
									// Look for a single quote followed by white space.
									while (index+2 < cc.length && (cc[index+1] != '\'' || !Character.isWhitespace(cc[index+2]))) {
										index++;
										endIndex++;
									}
									if (endIndex + 2 <= cc.length) {
										endIndex+=2;
										index+=2;
									}
									tempwords.add(line.substring(caratindex, caratindex + endIndex));
								}
								else if (caratindex < cc.length && cc[caratindex] != '\'') {

									// Look for the next white space character.
									while (index < cc.length && !Character.isWhitespace(cc[index])) {
										index++;
										endIndex++;
									}

									tempwords.add(line.substring(caratindex, caratindex + endIndex));
								}
							}
							
							// The first token is the word; later tokens are its sounds-like forms.
							String word = tempwords.get(0).toString();
							// Iterates downward so removing an entry does not shift the ones still
							// to be checked.
							for (int i2=words.size()-1; i2>=0; i2--) {
								if (unquoteString(word).equalsIgnoreCase(words.get(i2).toString())) {
									
									// Open a reader.
									InputStreamReader r2 = null;
									try {
										r2 = new FileReader(pronfilename);
									} catch (FileNotFoundException x) {
									}

									if (r2 != null) {

										LineNumberReader lnr2 = new LineNumberReader(r2);

										// Read in the file a line at a time looking for the specified word.
										String line2 = null;
										boolean wordOrPronMatched = false;
										do {
											// Read the line.
											try {
												line2 = lnr2.readLine();
											} catch (IOException x2) {
											}

											// If we didn't reach the end of file, then check the line we just read.
											if (line2 !=null && line2.length() > 0) {

												String[] wordpron = getWordPronInLine(line2);
												String word2 = wordpron[0];
									
												// A word without sounds-like forms matches a pool
												// line with the same word. A word with sounds-like
												// forms matches when the pool line's word equals one
												// of them.
												if ((tempwords.size() == 1)) {
													if (word2.equalsIgnoreCase(word))  {
														wordOrPronMatched = true;
													}
												}
												else if ((tempwords.size() > 1)) {
													for (int i3=1; i3<tempwords.size(); i3++) {
														if (word2.equalsIgnoreCase(tempwords.get(i3).toString())) {
															wordOrPronMatched = true;
															break;
														}
													}
												}
											}

											// Check if we found the word and pw to indicate that this input pronunication should not be added.
											if (wordOrPronMatched)  {
												words.remove(i2);
												break;
											}

											// If we are not yet at the end, keep looking, otherwise fall to the bottom of the loop.
										} while (line2 != null);

										// Now we are done with the pool file, close it.
										try {
											r2.close();
										} catch (IOException x) {
										}
									}
								}
							}
						}

						// If we are not yet at the end, keep looking, otherwise fall to the bottom of the loop.
					} while (line != null);
					
					// We're done with this file.  Close it.
					try {
						r.close();
					} catch (IOException x) {
					}
				}
			}
		}
		return words;
	}


	/**
	 * Runs sls2bsf with the -b option for the given spelling and returns the lines it wrote,
	 * or <code>null</code> if there is no output.
	 */
	public static String[] convertSoundsLike(String locale, String spelling) {
		
		String Sls2BsfPath = null;
		ArrayList wordsArray = new ArrayList();
		String[] wordsArrayStr = null;

		try {
			// The plugin URL is resolved once and cached. If resolving fails, the fallback parser
			// is used on every call.
			if (sls2bsfPlatformURL == null) {
				try {
					sls2bsfPlatformURL = new URL(sls2bsfPlatformURLString);
					sls2bsfURL = Platform.resolve(sls2bsfPlatformURL);
				} catch (Exception x) {
				}
			}
			// Only a file: URL can be turned into a path directly.
			if (sls2bsfURL != null && sls2bsfURL.getProtocol().equals("file")) {
				Sls2BsfPath = sls2bsfURL.getFile().replace('/', File.separatorChar);
			} else {
				Sls2BsfPath = VoiceToolkit.alternatePlatformParser(sls2bsfPlatformURLString);
			}
			
			// The spelling is passed as one quoted argument so spaces and quotes in it survive.
			String theCommand = Sls2BsfPath + " -locale " + locale + " -b " + quoteArgument(spelling);
			
			Process process = VoiceToolkit.exec(new String[] {VoiceToolkit.getNoConsolePath(),theCommand});
			// The process must finish before its output file is read.
			process.waitFor();
			process.destroy();
			
			// sls2bsf writes its result to temp.txt in the working directory.
			File outFile = null;
			// The output path is fixed from user.dir at the first call and reused afterwards. It
			// is joined with a backslash, matching the win32 executable.
			if (sls2bsfOutFile == null) {
				String dirString = System.getProperty("user.dir");
				if (dirString.endsWith("\\") == false)
					dirString += "\\";
				sls2bsfOutFile = new File(dirString+"temp.txt");
			}
			outFile = sls2bsfOutFile;
			if (outFile != null && outFile.exists()) {
				if (outFile.length() > 0) {
					LineNumberReader lnr = null;
					try {
						lnr = new LineNumberReader(new FileReader(outFile));
					} catch (FileNotFoundException x2) {
						// One retry after a garbage collection. A second failure reaches the outer
						// catch and is logged.
						System.gc();
						lnr = new LineNumberReader(new FileReader(outFile));
					}
		
					// Read in each line from the file looking for sounds-like transcriptions ...
					String line = null;
					do {
						
						// Read the line.
						line = lnr.readLine();
		
						// If the line contains something, strip off the sounds-like transcription and add it to our return array.
						if (line != null) {
							wordsArray.add(line.trim());
						}
		
						// If we haven't reached the end of file, then continue looking for sounds-like transcriptions.
					} while(line != null);
					// The result stays null when the output file is missing or empty. Otherwise it
					// holds one trimmed entry per line, blank lines included.
					wordsArrayStr = new String[wordsArray.size()];
					for (int i=0; i<wordsArray.size(); i++) {
						wordsArrayStr[i] = (String)wordsArray.get(i);
					}
					lnr.close();
				}
				// Deleted even when empty, so the next call only sees output from its own run.
				outFile.delete();
			}
			
		} catch (Exception w) {
			// log exception
			Log.log(PoolWriter.class, w);
		}

		return wordsArrayStr;
	}
	

	/**
	 * Runs sls2bsf with the -s option for the given spelling and returns the lines it wrote,
	 * or <code>null</code> if there is no output.
	 */
	public static String[] convertToSoundsLike(String locale, String spelling) {
		String Sls2BsfPath = null;
		ArrayList wordsArray = new ArrayList();
		String[] wordsArrayStr = null;

		try {
			if (sls2bsfPlatformURL == null) {
				try {
					sls2bsfPlatformURL = new URL(sls2bsfPlatformURLString);
					sls2bsfURL = Platform.resolve(sls2bsfPlatformURL);
				} catch (Exception x) {
				}
			}
			if (sls2bsfURL != null && sls2bsfURL.getProtocol().equals("file")) {
				Sls2BsfPath = sls2bsfURL.getFile().replace('/', File.separatorChar);
			} else {
				Sls2BsfPath = VoiceToolkit.alternatePlatformParser(sls2bsfPlatformURLString);
			}
			
			String theCommand = Sls2BsfPath + " -locale " + locale + " -s " + quoteArgument(spelling);
			// Same steps as convertSoundsLike, but with the -s option.
			VoiceToolkit.exec(new String[] {VoiceToolkit.getNoConsolePath(),theCommand}).waitFor();

			// sls2bsf writes its result to temp.txt in the working directory.
			File outFile = null;
			if (sls2bsfOutFile == null) {
				String dirString = System.getProperty("user.dir");
				if (dirString.endsWith("\\") == false)
					dirString += "\\";
				sls2bsfOutFile = new File(dirString+"temp.txt");
			}
			outFile = sls2bsfOutFile;
			if (outFile != null && outFile.exists()) {
				if (outFile.length() > 0) {
					LineNumberReader lnr = null;
					try {
						lnr = new LineNumberReader(new FileReader(outFile));
					} catch (FileNotFoundException x2) {
						System.gc();
						lnr = new LineNumberReader(new FileReader(outFile));
					}
		
					// Read in each line from the file looking for sounds-like transcriptions ...
					String line = null;
					do {
						
						// Read the line.
						line = lnr.readLine();
		
						// If the line contains something, strip off the sounds-like transcription and add it to our return array.
						if (line != null) {
							wordsArray.add(line.trim());
						}
		
						// If we haven't reached the end of file, then continue looking for sounds-like transcriptions.
					} while(line != null);
					wordsArrayStr = new String[wordsArray.size()];
					for (int i=0; i<wordsArray.size(); i++) {
						wordsArrayStr[i] = (String)wordsArray.get(i);
					}
					lnr.close();
				}
				outFile.delete();
			}			
		} catch (Exception w) {
			// log exception
			Log.log(PoolWriter.class, w);
		}
		
		return wordsArrayStr;
	}	
	
	
	/**
	 * Encloses the given value in double quotes as a single command-line argument,
	 * escaping embedded double quotes and the backslashes that precede them.
	 */
	private static String quoteArgument(String s) {
		// Follows the usual Windows command-line convention. Backslashes stay literal unless they
		// precede a quote; there they are doubled and the quote is escaped. Trailing backslashes
		// are doubled so they cannot escape the closing quote. a\"b becomes "a\\\"b", and ab\
		// becomes "ab\\".
		StringBuffer b = new StringBuffer("\"");
		int backslashes = 0;
		for (int i=0; i<s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				backslashes++;
				b.append(c);
			} else if (c == '"') {
				for (int j=0; j<backslashes; j++) {
					b.append('\\');
				}
				b.append("\\\"");
				backslashes = 0;
			} else {
				backslashes = 0;
				b.append(c);
			}
		}
		for (int j=0; j<backslashes; j++) {
			b.append('\\');
		}
		b.append('"');
		return b.toString();
	}

	/**
	 * Creates a pol file.
	 * @param locale The locale of the pol file.
	 * @param filename The name of the file that will have pronunciations added to it.
	 * @return The pol file name.
	 */
    public static String createPolFile(Locale locale, String filename) {

        String tmpLocale = VoiceToolkitPlugin.getDefaultRecoLocale(locale.toString());
        String seperator = System.getProperty("file.separator");
        String dirpath = System.getProperty("user.dir");

        // When filename has no separator, the pools directory goes under user.dir.
        int lastSDLSep = filename.lastIndexOf(seperator);
        if (lastSDLSep != -1) {
            dirpath = filename.substring(0, lastSDLSep);
        }

        // For C:\p\menu.pbs this gives C:\p\pools\<reco locale>\menu.pol.
        String poolpath        = dirpath + seperator + "pools";
        String realdirpath = poolpath + seperator + tmpLocale + seperator;
        
        // mkdir creates one level only, so pools must exist before its locale subdirectory is
        // made.
        File drTest = new File(poolpath);
		if (!drTest.isDirectory())
			drTest.mkdir();
        drTest = new File(realdirpath);
		if (!drTest.isDirectory())
			drTest.mkdir();

        String filename2 = filename.substring(filename.lastIndexOf(seperator)+1);
        String fileName2 = filename2.substring(0, filename2.lastIndexOf('.'));
        String polname = realdirpath + fileName2 + ".pol";
        
        File polFile = new File(polname);
        try {
        	// An existing .pol file is discarded and rewritten from scratch.
        	if (polFile.exists() == true)
        		polFile.delete();
            polFile.createNewFile();
            PrintWriter out = new PrintWriter(new FileOutputStream(polname, true));
            
            out.println("Standard_Baseforms:");
            // AP locales get no Source-Codepage line.
            if (!VoiceToolkitPlugin.isLocaleAP(locale))
            	out.println(" Source-Codepage = 1252");
            out.println(" Language = " + tmpLocale);
            out.println(" Phone-Type = Phonetic");
            out.println(" File-Prefix = " + fileName2);
            out.println(" Source-Directory = " + dirpath + seperator);
            out.println(" Word-Lists = " + fileName2 + ".wrd");
            
            // Baseform-Files keeps the input file's own extension.
            String extentsion = filename.substring(filename.lastIndexOf('.'));
            out.println(" Baseform-Files = " + fileName2 + extentsion);
            out.close();
            
        } catch (IOException x) {            
			Log.log(PoolWriter.class, x);
        }

        return polname;
    }


	/**
	 * Returns the localized error message for a non-zero result of writeToFile.
	 */
	public String getErrorMessage(int erroCode) {
		 //ErrorCode is currently not being used.
		return errorString;
	}

	/**
	 * Returns the pronunciations found for the given word in the pool files of the given project.
	 * @param locale The locale of the pronunciations.
	 * @param project The {@link IProject} whose pool files are searched.
	 * @param word The word with which to find pronunciations.
	 * @return The array of pronunciations found, or <code>null</code> if there are none.
	 */
	public static String[] getPronunciations(Locale locale, IProject project, String word) {
		
		String[] foundPronunciation = null;
		
		// Returns null, never an empty array, when nothing is found.
		if (project == null || word.equals("")) {
			return foundPronunciation;
		}
		
		word = quoteString(word);
		
		IResource[] members = null;
		try {
			members = ((IContainer)project).members(false);
		} catch (CoreException x) {
			return foundPronunciation;
		}			
		ArrayList foundPronunciationsArray = new ArrayList();
		for (int i=0; i<members.length; i++) {
			String name = members[i].getLocation().toOSString();	
			// Only .pbs and .pbsp files directly in the project are searched; subfolders are not.
			if (isValidFileSpec(name)) {
			
				// Open a reader.
				FileReader r = null;
				try {
					r = new FileReader(name);
				} catch (FileNotFoundException x) {
				}

				if (r != null) {

					// If we were able to open the specified file, attach a line reader to it.
					LineNumberReader lnr = new LineNumberReader(r);

					// Read in the file a line at a time looking for the specified word.
					String line = null;
					do {
						// Read the line.
						try {
							line = lnr.readLine();
						} catch (IOException x) {
						}

						// If we didn't reach the end of file, then check the line we just read.
						// If it appears to contain something, extract the information and add it to the foundPronunciationsArray array list.
						if (line !=null && line.length() > 0) {
			
							String[] wordpron = getWordPronInLine(line);
							String tempword = wordpron[0];
							String temppron = wordpron[1];
							// Check if we found the word.
							if (tempword.equalsIgnoreCase(word))  {
								foundPronunciationsArray.add(temppron);
							}
						}

						// If we are not yet at the end, keep looking, otherwise fall to the bottom of the loop.
					} while (line != null);

					// We're done with this file.  Close it.
					try {
						r.close();
					} catch (IOException x) {
					}
				}
			}
		}
		int numfoundPronunciations = foundPronunciationsArray.size();
		if (numfoundPronunciations > 0) {
			foundPronunciation = new String[numfoundPronunciations];
			for (int i2=0; i2<numfoundPronunciations; i2++) {
				foundPronunciation[i2] = (String)foundPronunciationsArray.get(i2);
			}
		}
		return foundPronunciation;
	}


	
    /**
     * Splits a pool line into {word, pronunciation}. A quoted word ends at the last quote followed
     * by a tab, else by a space, and keeps its quotes. An unquoted word ends at the first tab,
     * else the first space. With no separator the whole line is the word and the pronunciation is
     * empty. "'a b' AX B" gives {"'a b'", "AX B"}.
     */
    private static String[] getWordPronInLine(String line) {
 
	    String word = line;
	    String pron = "";
	    // Trim any leading whitespace.
	    int firstcharindex = 0;
	    // Only spaces and tabs count as leading whitespace.
	    for (firstcharindex = 0; firstcharindex < line.length() && (line.charAt(firstcharindex) == ' ' || line.charAt(firstcharindex) == '\t'); firstcharindex++);
	
	    if (firstcharindex < line.length() && line.charAt(firstcharindex) == '\'') {
	         if (line.indexOf("'\t") != -1) {
	         		word = line.substring(firstcharindex, line.lastIndexOf("'\t")+1);
	         		pron = line.substring(line.lastIndexOf("'\t")+1).trim();
	         }
	         else if (line.indexOf("' ") != -1) {
	         		word = line.substring(firstcharindex, line.lastIndexOf("' ")+1);
	         		pron = line.substring(line.lastIndexOf("' ")+1).trim();
	         }
	    }
	    else if (firstcharindex < line.length()) {
	         if (line.indexOf('\t', firstcharindex) != -1) {
	        	 	word = line.substring(firstcharindex, line.indexOf('\t', firstcharindex));
	        	 	pron = line.substring(line.indexOf('\t', firstcharindex)).trim();
	        	}
	         else if (line.indexOf(' ', firstcharindex) != -1) {
	        	 	word = line.substring(firstcharindex, line.indexOf(' ', firstcharindex));
	        	 	pron = line.substring(line.indexOf(' ', firstcharindex)).trim();
	         }
	    }
	    
	    // Strip everything up to a '|' separator from the pronunciation.
		int visualTransCharIndex = pron.indexOf('|');
		// Only the text after the first '|' is kept: "x | AX B" gives "AX B".
		if (visualTransCharIndex != -1) {
		    pron = pron.substring(visualTransCharIndex+1).trim();
		}
		return new String[] {word, pron};
    }
	
	

	/**
	 * Returns whether the given <code>String</code> is a valid file specification.
	 * @param filespec The <code>String</code> to evaluate.
	 * @return <code>true</code> if the given <code>String</code> is a valid file
	 * specification, <code>false</code> otherwise.
	 */
	public static boolean isValidFileSpec(String filespec) {
		String extension;
	
		if (filespec != null) {
			// The check ignores case and looks only at the last extension, so menu.pbs.bak is
			// rejected.
			int extensionindex = filespec.lastIndexOf(".");
			if (extensionindex != -1) {
				extension = filespec.substring(extensionindex);
				if (extension != null && (extension.equalsIgnoreCase(".pbs") || (extension.equalsIgnoreCase(".pbsp")))) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Given a <code>String</code>, returns a version of the <code>String</code>
	 * suitable for use in a Baseform File. Any single quote marks in the input
	 * <code>String</code> are doubled. If the <code>String</code> contains a space
	 * or starts with a single quote mark, the result is enclosed in single quote marks.
	 *
	 * @param s The <code>String</code> to quote.
	 */
	public static String quoteString(String s) {
		
		// "a b" gives "'a b'", "it's" gives "it''s", and "'x" gives "'''x'".
		if (s.indexOf((int)' ') != -1 || s.indexOf((int)'\'') != -1) {
		
			StringBuffer quoted = null;
			if (s.indexOf((int)' ') != -1) {
				quoted = new StringBuffer("'");
			}
			else if (s.indexOf((int)'\'') == 0) {             
				quoted = new StringBuffer("'");  
			}
			else { 
				quoted = new StringBuffer();  
			}
			for (int i=0; i <= s.length()-1; i++) {
				if (s.charAt(i) == '\'')
					// Double the single quote mark.
					quoted.append('\'');
				// Append this character.
				quoted.append(s.charAt(i));
			}

			// Append the closing quote character.
			if (s.indexOf((int)' ') != -1 || s.indexOf((int)'\'') == 0) {
				quoted.append('\'');
			}
	
			// Return the result.
			return quoted.toString();
		}
		else { 
			return s;
		}
	}

	/**
	 * Sets the filename of the pronuncations file.  It's important to note that the pool file writer
	 * actually requires two files to be written and hence the super class support for an array of
	 * filenames.  So in this case, this method will create the array of filenames and set the first
	 * file name passed into the method as the "pool" .pbs or .pbsp file, and create the second file
	 * name as the .wrd file with the same base name as the .pbs or .pbsp file.
	 * @param fileName java.lang.String
	 */
	protected void setFileName(String fileName) {
		fileNames     = new String[2];
		fileNames[0]  = fileName;
		// fileName must contain a '.'. "menu.pbsp" gives "menu.wrd".
		String wrdfilename = fileName.substring(0, fileName.lastIndexOf('.')) + ".wrd";
		fileNames[1]  = wrdfilename;
	}

  /**
   * Given a <code>String</code>, returns a version of the <code>String</code>
   * that has been unquoted.
   * @param word The <code>String</code> to unquote.
   */
  public static String unquoteString(String word) {
    StringBuffer s = new StringBuffer();
    // 39 is the single quote. A leading quote is taken as the opening quote, and the last
    // character is dropped as its closing one. Inside, a doubled quote yields one quote and a lone
    // quote ends the copy. "'it''s'" gives "it's".
    int index = word.indexOf(39);
    if(index != -1) {
      int start = 0;
      int stop = word.length() - 1;
      if(index == 0) {
        start = 1;
        stop = word.length() - 2;
      }
      for(int i = start; i <= stop; i++) {
        if(word.charAt(i) == 39) {
          if(word.charAt(i + 1) == 39)
            i++;
          else
            break;
        }
        s = s.append(word.charAt(i));
      }

      return s.toString();
    } else {
      return word;
    }
  }
		
 /**
  * Writes the pronunciations to the pool file and its word list.
  */
 public int writeToFile(Locale locale, String fileName, Pronunciation[] pronunciations, int erroCode) {

	int retVal = 0;
	int vttpos = 0;

	String[] spellings = new String[pronunciations.length];
	String[] phoneticStrings = new String[pronunciations.length];
	int[] phonologyTypes = new int[pronunciations.length];
	for (int i=0; i<pronunciations.length; i++) {
		spellings[i] = pronunciations[i].getSpelledWord();
		phoneticStrings[i] = pronunciations[i].getPronunciationString();
		phonologyTypes[i] = pronunciations[i].getPhonologyType();
	}
	
	// The pool file is written first; a nonzero code stops before the word list is touched.
	vttpos = writetoPbs(locale, fileName, spellings, phoneticStrings, phonologyTypes, erroCode);
	if (vttpos != 0){
		return vttpos;
	}
	vttpos = writetoWrd(fileName, spellings, phoneticStrings, phonologyTypes);
	if (vttpos != 0){
		return vttpos;
	}
	
	// The .pol file is generated only when running without a workspace.
	if (ResourcesPlugin.getWorkspace() == null)
		createPolFile(locale, fileName);
	
	return retVal;
}

  private int writetoPbs(Locale locale, String fileName, String[] spellings, String[] phoneticStrings, int[] phonologyTypes, int erroCode){

	// These arrays are parallel to the input arrays. Line numbers start at 1, so 0 means no
	// matching line. wordPronCon counts how many lines carry the same word.
	int[] lineNumberDup = new int[phoneticStrings.length];
	int[] lineNumberConfl = new int[phoneticStrings.length];
	int[] wordPronCon = new int[phoneticStrings.length];
	for (int i=0; i<phoneticStrings.length; i++) {
		lineNumberDup[i] = 0;
		lineNumberConfl[i] = 0;
		wordPronCon[i] = 0;
	}

	// A missing or unreadable pool file leaves every counter at 0, so every pronunciation is
	// treated as new.
	try {
		// Open a reader.
		InputStreamReader r = new FileReader(fileName);
	
		if (r != null) {
	
			// If we were able to open the specified file, attach a line reader to it.
			LineNumberReader lnr = new LineNumberReader(r);
	
			// Read in the file a line at a time looking for the specified word.
			String line  = null;
			int lineNumber = 0;
			do {
				// Read the line.
				line = lnr.readLine();
						
				// If we didn't reach the end of file, then check the line we just read.
				// If it appears to contain something, compare it with the pronunciations to write.
				if (line != null && line.length() > 0) {
						lineNumber++;
						
						String[] pair = getWordPronInLine(line);
						String tmpWord = pair[0];
						String tmpPron = pair[1];
						
						// Each line is credited only to the first pronunciation it matches.
						for (int i=0; i<phoneticStrings.length; i++) {
							// Phonology type 8 is a sounds-like pronunciation.
							if (phonologyTypes[i] == 8) {
								// For sounds-like entries the line's word is compared with the
								// sounds-like text, and a match counts only as a duplicate, never
								// as a conflict.
								if (unquoteString(tmpWord).equalsIgnoreCase(phoneticStrings[i])) {
									lineNumberDup[i] = lineNumber;
									break;
								}
							}
							else if (tmpWord.equalsIgnoreCase(quoteString(spellings[i])) && tmpPron.equalsIgnoreCase(phoneticStrings[i])) {
								lineNumberDup[i] = lineNumber;
								lineNumberConfl[i] = lineNumber;
								wordPronCon[i]++;
								break;			
							}
							else if (tmpWord.equalsIgnoreCase(quoteString(spellings[i]))) {
								lineNumberConfl[i] = lineNumber;
								wordPronCon[i]++;
								break;
							}
						}		               
				}
				// If we are not yet at the end, keep looking, otherwise fall to the bottom of the loop.
			} while (line !=null);
			r.close();            	            
		}
	} catch (FileNotFoundException x) {
	} catch (IOException ex) {
	}
	
	boolean add = false;
	boolean replace = false;
	int canceledWriteCount = 0;
	int sndsLkeCount = 0;
	int sndsLkeCancel = 0;
	for (int i=0; i<phoneticStrings.length; i++) {
		add = false;
		replace = false;
		// Mode 0 asks the user what to do.
		if (erroCode == 0) {
			Shell sh = new Shell(Display.getDefault());
			String mbTitle = fgResourceBundle.getString("PoolWriter.messageBoxTitle");
			// In this mode a duplicate is only reported; nothing is written for it.
			if (lineNumberDup[i] > 0) {
		    	MessageBox mb = new MessageBox(sh, SWT.OK);
			    mb.setText(mbTitle);
			    String mbMessage = spellings[i]+": "+fgResourceBundle.getString("PoolWriter.duplicateExistsMessage");
			    mb.setMessage(mbMessage);
			    mb.open();
			}
			else if (lineNumberConfl[i] > 0 && wordPronCon[i] == 1) {		
				String dlgMessage = spellings[i]+": "+fgResourceBundle.getString("PoolWriter.diffPronMessage")+"\n"+fgResourceBundle.getString("PoolWriter.addOrReplaceMessage");

				String buttonLabels[] = {fgResourceBundle.getString("PoolWriter.addButtonLabel"), 
						fgResourceBundle.getString("PoolWriter.replaceButtonLabel"), 
						IDialogConstants.CANCEL_LABEL};
				// The buttons are Add, Replace, Cancel, and the return code is their index. Any
				// other code counts as cancelled.
				MessageDialog dlg = new MessageDialog(sh, mbTitle, null, dlgMessage, MessageDialog.QUESTION, buttonLabels, 0);
				dlg.open();
				int result = dlg.getReturnCode();
				
				if (result == 0) add = true;
				else if (result == 1) replace = true;
				else {
					canceledWriteCount++;
				}
			}
			else if (wordPronCon[i] > 1) {
				// When several lines for the word already exist, no choice is offered and the
				// pronunciation is added.
				add = true;
			}
			sh.dispose();
		}
		else {
			// Modes 1 and 2 act only on conflicts; entries with no match at all are appended
			// below.
			if (lineNumberConfl[i] > 0) {
				if (erroCode == 1) {
					// Mode 1 replaces only when the exact pronunciation is on the single line for
					// the word; otherwise it adds.
					if (lineNumberDup[i] > 0 && wordPronCon[i] == 1)
						replace = true;
					else {
						add = true;
					}
				}		
				else if (erroCode == 2) {
					// Mode 2 replaces a single existing line and adds when there are several.
					if (wordPronCon[i] == 1)
						replace = true;
					if (wordPronCon[i] > 1)
						add = true;
				}
			}
		}

		// Adding a pronunciation that is already in the file rewrites its existing line.
		boolean addToDup = add && lineNumberDup[i] > 0;
		
		// New entries, and adds of a pronunciation not already present, are appended here.
		// Replaces and adds to an existing duplicate go to the rewrite branch below.
		if (replace == false && addToDup == false) {
			
			long length = 0;
			char lastchar = '\n';
			// Every append checks the last character, since a replace leaves the file's ending as
			// it was.
			{
				// Check to see if we are writing on a new line.
				File fileForStats = new File(fileName);	
				length = fileForStats.length();
				if (length > 0) {	
					FileInputStream fin = null;
		   			try {
		   				fin = new FileInputStream(fileForStats);
		   				fin.skip(length -1 );
		   				lastchar = (char)fin.read();
		   				fin.close();
		   			} catch (Exception x) {
		   			}
				}
			}
			
			PrintWriter out = null;
			try {
				out = new PrintWriter(new FileOutputStream(fileName, true));
			} 
			catch (FileNotFoundException x) {
				// 128 means the file could not be opened for append, and 129 below means writing
				// failed; writetoWrd uses the same codes.
				return 128;
			}		

			try {
				// Starts a new line when the file does not end in '\n', so the entry is not joined
				// to the last one.
				if (length > 0 && lastchar != '\n') {
					out.println();
				}
				
				// Writes only when nothing matched or an add was chosen. A duplicate without an
				// add, and a cancelled conflict, write nothing.
				if ((lineNumberDup[i] == 0 && lineNumberConfl[i] == 0) || add) {
					
					if (phonologyTypes[i] == 8) {
						
						sndsLkeCount++;
						// For AP locales the sounds-like text is converted with sls2bsf -b, and
						// each output line is written after the quoted sounds-like text. Other
						// locales store the sounds-like text alone.
						if (VoiceToolkitPlugin.isLocaleAP(locale)) {
							String[] soundsLike = convertSoundsLike(locale.toString(), phoneticStrings[i]);
							if (soundsLike != null) {
								for (int j=0; j<soundsLike.length; j++) {
									out.println(quoteString(phoneticStrings[i]) + " " + soundsLike[j]);
								}
							} else {
								// The sounds-like could not be converted; ask whether to add it anyway.
								int result = 0;
								// Without a workspace no dialog is shown and result stays 0, so
								// the unconverted sounds-like text is still written.
								if (ResourcesPlugin.getWorkspace() != null) {
									Shell sh = new Shell(Display.getDefault());
									String mbTitle = fgResourceBundle.getString("PoolWriter.messageBoxTitle");
									String dlgMessage = fgResourceBundle.getString("PoolWriter.invalidSoundlike")+"\n"+fgResourceBundle.getString("PoolWriter.addInvalidSoundlike");
									String buttonLabels[] = {fgResourceBundle.getString("PoolWriter.addButtonLabel"), 
											IDialogConstants.CANCEL_LABEL};
									MessageDialog dlg = new MessageDialog(sh, mbTitle, null, dlgMessage, MessageDialog.QUESTION, buttonLabels, 0);
									dlg.open();
									result = dlg.getReturnCode();
									sh.dispose();
								}
								if (result == 0) {
									out.println(quoteString(phoneticStrings[i]));
								} else {
									sndsLkeCancel++;
								}
							}
						} else {
							out.println(quoteString(phoneticStrings[i]));
						}
					} else {
						out.println(quoteString(spellings[i]) + " " + phoneticStrings[i]);
					}
				}
			
				// flush stream
				out.close();
				
			} catch (Exception x) {
				return 129;
			}		
		}

		else {
			int replaceStart = 0;
			int replaceLength = 0;
			String separator = "";
			String quotedSpelling = quoteString(spellings[i]);
			
			/*
			 * Open up the pool file and find the line to replace.
			 */
	
			// Open a reader.
			FileReader r = null;
			try {
				r = new FileReader(fileName);
			} catch (FileNotFoundException x) {
			}
	
			if (r != null) {
	
				// If we were able to open the specified file, attach a line reader to it.
				LineNumberReader lnr = new LineNumberReader(r);
	
				// Read in the file a line at a time looking for the specified word.
				String line    = null;
				int beginIndex = 0;
				int lineNumber = 0;
				do {
					// Read the line.
					try {
						line = lnr.readLine();
					} catch (IOException x) {
					}
	
					// If we didn't reach the end of file, then check the line we just read.
					if (line !=null && line.length() > 0) {
	
						int lineLength = line.length();
						
						// Only non-empty lines are counted, as in the first pass, so this count
						// lines up with lineNumberDup.
						lineNumber++;
						
						String tmpWord = getWordPronInLine(line)[0];
						
						// With addToDup the line must also be the recorded duplicate. Adding an
						// existing pronunciation then rewrites that one line instead of appending
						// a second copy.
						if (tmpWord.equalsIgnoreCase(quotedSpelling) && (!addToDup || lineNumberDup[i] == lineNumber)) {
							// Keep the separator that follows the word on the existing line.
							if (quotedSpelling.length() < line.trim().length()) {
								// Copies the run of spaces, tabs and '|' after the word. For
								// "hello |HH EH L OW" and spelling "hello" the separator is " |".
								String rest = line.trim().substring(quotedSpelling.length());
								for (int j=0; j<rest.length() && (rest.charAt(j) == ' ' || rest.charAt(j) == '\t' || rest.charAt(j) == '|'); j++) {
									separator = separator + rest.charAt(j);
								}
							}
							replaceStart = beginIndex;
							replaceLength = lineLength;
							break;
						}
	
						// Move the offset past this line and the line break that follows it.
						try {
							// The offset moves past the line's characters and then past every
							// whitespace character after it. This skips the line break and any blank
							// lines, so beginIndex lands on the next line's first non-whitespace
							// character. At end of file read() returns -1, which casts to
							// character 0xFFFF, not whitespace, so the loop stops.
							beginIndex += lineLength;
							FileReader tfin = new FileReader(fileName);
							tfin.skip(beginIndex);
							int tchI = tfin.read();
							char tchC = (char)tchI;
							while (Character.isWhitespace(tchC)) {
								beginIndex++;
								tchI = tfin.read();
								tchC = (char)tchI;
							}
							tfin.close();
						} catch (Exception x) {
						}
					}
	
					// If we are not yet at the end, keep looking, otherwise fall to the bottom of the loop.
				} while (line !=null);

				// We're done with this file.  Close it.
				try {
					r.close();
				} catch (IOException x) {
				}
			}
	
			try {
				FileInputStream finstr = new FileInputStream(fileName);
				int fileSize = finstr.available();
				if (fileSize > 0) {
					byte[] buffer = new byte[fileSize];
			      	finstr.read(buffer, 0, fileSize);
			      	String fileContents = new String(buffer);
			      	finstr.close();
			      	StringBuffer nBuff = new StringBuffer(fileContents);
			      	
			      	// separator still holds the initial literal only when nothing was copied; a
			      	// single space is then used.
			      	if (separator == "") { 
			      		separator = " ";
			      	}
			      	
			      	// The matched line is replaced in the in-memory text and the whole file is
			      	// rewritten, truncating the old contents.
			      	nBuff.replace(replaceStart, replaceStart + replaceLength, quotedSpelling
			      			+ separator
							+ ((phoneticStrings[i] == null) ? "" : phoneticStrings[i]));
	
			      	PrintWriter out = new PrintWriter(new FileOutputStream(fileName, false));
			      	out.print(nBuff.toString());
			      	out.close();
				}
				else {
					finstr.close();
				}
			} catch (Exception x3) {
				return 129;
			}
		}
	}
				
	// The caller sees a cancel only when every pronunciation was cancelled, or every sounds-like
	// entry was declined. The method still returns 0.
	if (canceledWriteCount == phoneticStrings.length) {
		super.setCancelOnReplace(true);
	}
	else if (sndsLkeCount != 0 && sndsLkeCancel == sndsLkeCount) {
		super.setCancelOnReplace(true);
	}
	
	return 0;
  }
  
  

  private int writetoWrd(String fileName, String[] spellings, String[] phoneticStrings, int[] phonologyTypes){
  	
  	// true means the spelling still has to be written; it is set to false once the word list is
  	// found to contain it.
  	boolean[] writeWrdArray = new boolean[phoneticStrings.length];
  	for (int i=0; i<writeWrdArray.length; i++) {
  		writeWrdArray[i] = true;
  	}
	
	String wrdfilename = fileName.substring(0, fileName.lastIndexOf('.')) + ".wrd"; 
	
	File wordfile = new File(wrdfilename);
	try {
		// createNewFile returns true only when it made the file, so the workspace is refreshed
		// only for a new word list, letting the IDE see it.
		if (wordfile.createNewFile()) {
			if (ResourcesPlugin.getWorkspace() != null) {
				try {
					ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
				} catch (Exception x) {
				}
			}	
		}
	}
	catch (IOException x) {
	}

	/*
	 * Is the spelled word in the word file?
	 */
	try {
		// Open a reader.
		InputStreamReader r2 = new FileReader(wrdfilename);

		if (r2 != null) {

			// If we were able to open the specified file, attach a line reader to it.
			LineNumberReader lnr2 = new LineNumberReader(r2);

			// Read in the file a line at a time looking for the specified word.
			String line = null;
			String prevtempword = null;
			String prevtemppron = null;
			do {
				// Read the line.
				line = lnr2.readLine();

				// If we didn't reach the end of file, then check the line we just read.
				// If it appears to contain something, compare its words with the spellings to write.
				if (line !=null && line.length() > 0) {

					prevtemppron = null;
					char[] cc = line.toCharArray();
					int caratindex = 0;
					int firstcaratindex = 0;
					int lastcaratindex = -1;
					String tempword = null;
					int numWordPron = 0;
					
					// Tokenizes as in checkVocabulary: a token starting with a quote runs to the
					// next quote followed by whitespace and keeps both quotes.
					while (caratindex < cc.length) {
						
						tempword = line;
						
						firstcaratindex = caratindex;
						
						// Eat any white space from here.
						while (caratindex < cc.length && Character.isWhitespace(cc[caratindex])) {
							caratindex++;
							firstcaratindex++;
						}
						lastcaratindex = 0;
						// Check for pronunciation format.
						if (firstcaratindex < cc.length && cc[firstcaratindex] == '\'') {
							// Look for a single quote followed by white space.
							while (caratindex+2 < cc.length && (cc[caratindex+1] != '\'' || !Character.isWhitespace(cc[caratindex+2]))) {
								caratindex++;
								lastcaratindex++;
							}
							if (lastcaratindex + 2 <= cc.length) {
								lastcaratindex+=2;
								caratindex+=2;
							}
							tempword = line.substring(firstcaratindex, firstcaratindex + lastcaratindex);
						}
						else if (firstcaratindex < cc.length && cc[firstcaratindex] != '\'') {
							// Look for the next white space character.
							while (caratindex < cc.length && !Character.isWhitespace(cc[caratindex])) {
								caratindex++;
								lastcaratindex++;
							}
							tempword = line.substring(firstcaratindex, firstcaratindex + lastcaratindex);
						}
						numWordPron++;
						// The first token is the word. Each later token overwrites prevtemppron,
						// so it holds the last one seen.
						if (numWordPron == 1) prevtempword = tempword;
						else prevtemppron = tempword;
						
						for (int i=0; i<phoneticStrings.length; i++) {
							// Phonology type 8 is a sounds-like pronunciation.
							if (phonologyTypes[i] == 8) {
								// A sounds-like entry counts as present only when the word and its
								// sounds-like text appear together on one line.
								if ((quoteString(spellings[i])).equalsIgnoreCase(prevtempword) && (quoteString(phoneticStrings[i])).equalsIgnoreCase(prevtemppron)) {
									writeWrdArray[i] = false;
									break;
								}
							}
							else if (tempword.equalsIgnoreCase(quoteString(spellings[i]))) {
								// Any token of the line equal to the quoted spelling counts, not
								// only the first.
								writeWrdArray[i] = false;
								break;
							}
						}
					}
				}

				// If we are not yet at the end, keep looking, otherwise fall to the bottom of the loop.
			} while (line != null);

			// We're done with this file.  Close it.
			r2.close();
		}
	} catch (FileNotFoundException x) {
		Log.log(PoolWriter.class, x);
	} catch (IOException x) {
		Log.log(PoolWriter.class, x);
	}
	
	try {
		
		long length = 0;
		char lastchar = '\n';
		FileInputStream fin = null;
		File fileForStats = wordfile;
		length = fileForStats.length();

		if (length > 0) {						
   			fin = new FileInputStream(fileForStats);
   			fin.skip(length -1 );
   			lastchar = (char)fin.read();
   			fin.close();
		}

		PrintWriter out = null;
		try {
			out = new PrintWriter(new FileOutputStream(wrdfilename, true));
		} 
		catch (FileNotFoundException x) {
			return 128;
		}
		
		// Same newline check as for the pool file, so the first new word starts on its own line.
		if (length > 0 && lastchar != '\n') {
			out.println();
		}

		for (int i=0; i<phoneticStrings.length; i++) {
			if (writeWrdArray[i]) {
				try {
					if (phonologyTypes[i] == 8) {
						// Sounds-like entries are stored as the word followed by the quoted
						// sounds-like text.
						out.println(quoteString(spellings[i]) + " " + quoteString(phoneticStrings[i]));
					}
					else {
						out.println(quoteString(spellings[i]));
					}
				} 
				catch (Exception x) {
					return 129;
				}
			}
		}
		// flush stream
		out.close();
	}
	catch (Exception x) {
		return 129;
	}

	return 0;
  }
	
}
