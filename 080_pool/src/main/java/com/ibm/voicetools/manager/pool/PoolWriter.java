/*
 * Reads and writes pronunciation pools kept as pairs of files sharing a base name: a .pbs or .pbsp
 * baseform file whose lines hold a spelling and a pronunciation, and a .wrd word list holding
 * spellings, with sounds-like entries also carrying their spoken text. writeToFile is the write
 * path: it updates the baseform file first, resolving each new entry against existing lines with
 * the same spelling according to duplicateAction, then appends missing words to the word list, and
 * without a workspace also writes a .pol description under pools/<reco locale>. checkVocabulary
 * and getPronunciations read the same files from an Eclipse project's direct members. quoteString,
 * unquoteString and getWordPronInLine give the read and write paths one spelling format.
 */
package com.ibm.voicetools.manager.pool;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.Lexicon;
import com.ibm.voicetools.lexicon.LexiconManager;
import com.ibm.voicetools.lexicon.LexiconWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Uses LexiconWriter's fileNames field and lexicon manager; the constructors restrict the accepted
 * extensions to the two baseform patterns.
 */
public class PoolWriter extends LexiconWriter {
	private static String[] extensions = {"*.pbs","*.pbsp"}; //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Texts read once in the static block; each stays null if the bundle is missing, or if its key
	 * or a key read before it is missing.
	 */
	private static String dialogTitle = null;
	private static String errorTitle = null;
	private static String errorString = null;
	/**
	 * writetoPbs reads its dialog texts from this bundle directly, so prompting the user and the
	 * sounds-like dialog need the bundle present.
	 */
	private static ResourceBundle fgResourceBundle;
	static {
		try {
			// A missing bundle is tolerated here; the titles handed to the superclass constructor
			// then stay null.
			fgResourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.manager.pool.PoolWriterResources"); //$NON-NLS-1$
		} catch (MissingResourceException e) {
			fgResourceBundle = null;
		}

		if (fgResourceBundle != null) {
			// One try covers all three keys, so a missing key leaves it and every later string
			// null instead of failing class initialisation.
			try {
				dialogTitle = fgResourceBundle
						.getString("PoolWriter.PoolFileResouceChooserDialogTitle"); //$NON-NLS-1$
				errorTitle = fgResourceBundle
						.getString("PoolWriter.messageBoxTitle"); //$NON-NLS-1$
				errorString = fgResourceBundle
						.getString("PoolWriter.errorWritingMessage"); //$NON-NLS-1$

			} catch (MissingResourceException e) {
			}

		}
	}

	public PoolWriter() {
		super(dialogTitle, errorTitle);
		// Registers *.pbs and *.pbsp as the extensions this writer accepts.
		this.setValidExtensions(extensions);
	}
	
	/**
	 * Runs the no-argument constructor first so the extensions are set, then stores the manager
	 * that writetoPbs asks for sounds-like pronunciations.
	 */
	public PoolWriter(LexiconManager lexMgr){
		this();
		setLexiconManager(lexMgr);
	}

	/**
	 * Removes from vocabulary each word that a project .wrd list contains and whose sibling
	 * baseform file has a matching spelling line, leaving the words with no such entry. The list
	 * is changed in place and also returned; a null project or an empty list returns it untouched,
	 * and vocabulary must not be null.
	 */
	public ArrayList checkVocabulary(IProject project, ArrayList vocabulary) {
		if (project != null && vocabulary.size() > 0) {
			IResource fwords[] = null;
			try {
				// If the members cannot be listed, the vocabulary is returned unchanged.
				fwords = project.members(false);
			} catch (CoreException coreexception) {
				return vocabulary;
			}
			for (int i = 0; i < fwords.length; i++) {
				String fileName = fwords[i].getLocation().toOSString();
				// Each word list is paired with the baseform file of the same project-relative
				// base name, e.g. names.wrd with names.pbs, falling back to names.pbsp when no
				// .pbs exists on disk.
				if (fileName.endsWith(".wrd") || fileName.endsWith(".WRD")) { //$NON-NLS-1$ //$NON-NLS-2$
					String pbsFileName = fwords[i].getProjectRelativePath()
							.toOSString();
					String pbsName = pbsFileName.substring(0, pbsFileName
							.lastIndexOf('.'));
					IFile pbs = fwords[i].getProject().getFile(
							new StringBuffer().append(pbsName).append(".pbs") //$NON-NLS-1$
									.toString());
					File f = new File(pbs.getLocation().toOSString());
					if (!f.exists()) {
						pbs = fwords[i].getProject().getFile(
								new StringBuffer().append(pbsName).append(
										".pbsp").toString()); //$NON-NLS-1$
					}
					String pbsFile = null;
					if (pbs != null)
						pbsFile = pbs.getLocation().toOSString();
					FileReader reader = null;
					try {
						reader = new FileReader(fileName);
					} catch (FileNotFoundException e) {
						//file not found
					}
					// A word list that cannot be opened is skipped.
					if (reader != null) {
						LineNumberReader line = new LineNumberReader(reader);
						String strW = null;
						do {
							try {
								strW = line.readLine();
							} catch (IOException e1) {
							}
							if (strW != null) {
								StringTokenizer linetokens = new StringTokenizer(
										strW);
								// Blank lines are skipped; other lines are split into tokens,
								// where a token starting with a quote runs until a quote followed
								// by whitespace and any other token runs to the next whitespace,
								// so "'a b' x" gives "'a b'" and "x".
								if (linetokens.hasMoreTokens()) {
									char lineChar[] = strW.toCharArray();
									int n = 0;
									int p = 0;
									ArrayList wrdList = new ArrayList();
									while (n < lineChar.length) {
										int l = n;
										// Skips leading whitespace so that l ends on the first
										// character of the token.
										for (; p < lineChar.length
												&& Character
														.isWhitespace(lineChar[p]); p++)
											l++;
										int length = 0;
										if (l < lineChar.length
												&& lineChar[l] == '\'') {
											// Advances p until lineChar[p+1] is a quote followed
											// by whitespace; length then counts from the opening
											// quote to just before p, so adding 2 takes in p
											// itself and the closing quote. At the line end the
											// loop stops when p+2 reaches the length, which covers
											// a closing quote in the last position: "'ab'" yields
											// all four characters.
											for (; p + 2 < lineChar.length
													&& (lineChar[p + 1] != '\'' || !Character
															.isWhitespace(lineChar[p + 2])); p++)
												length++;

											if (length + 2 <= lineChar.length) {
												length += 2;
												p += 2;
											}
											wrdList
													.add(strW.substring(l, l
															+ length));
										} else if (l < lineChar.length
												&& lineChar[l] != '\'') {
											for (; p < lineChar.length
													&& !Character
															.isWhitespace(lineChar[p]); p++) {
												length++;
											}
											wrdList
													.add(strW.substring(l, l
															+ length));

										}
										n = p;
									}
									// The first token is the spelling and is compared unquoted, so
									// 'it''s' in the list matches it's in the vocabulary.
									String word = wrdList.get(0).toString();
									// Walks the vocabulary backwards so remove(k) never shifts an
									// index still to be visited.
									for (int k = vocabulary.size() - 1; k >= 0; k--) {
										if (unquoteString(word)
												.equalsIgnoreCase(
														vocabulary.get(k)
																.toString())) {
											// The baseform file is reopened for each matching
											// vocabulary word.
											FileReader pbsReader = null;
											try {
												pbsReader = new FileReader(pbsFile);
											} catch (FileNotFoundException e) {
												//file not found
											}
											if (pbsReader != null) {
												LineNumberReader pbsLine = new LineNumberReader(
														pbsReader);
												String str = null;
												boolean exists = false;
												do {
													try {
														str = pbsLine
																.readLine();
													} catch (IOException e1) {
													}
													if (str != null
															&& str.length() > 0) {
														String temp = getWordPronInLine(str)[0];
														// A one-token line is looked up by that token; a
														// line with more tokens is looked up by any token
														// after the first, each compared with the spelling
														// field of a baseform line.
														if (wrdList.size() == 1) {
															if (temp
																	.equalsIgnoreCase((String) wrdList
																			.get(0)))
																exists = true;
														} else if (wrdList
																.size() > 1) {
															for (int j = 1; j < wrdList
																	.size(); j++) {
																if (temp
																		.equalsIgnoreCase((String) wrdList
																				.get(j))) {
																	exists = true;
																	break;
																}
															}

														}

													}
													// Once a baseform line matches, the word is dropped
													// and the scan of this baseform file ends.
													if (exists) {
														vocabulary.remove(k);
														break;
													}
												} while (str != null);
												try {
													pbsReader.close();
												} catch (IOException e) {
												}
											}
										}
									}
								}
							}
						} while (strW != null);
						try {
							reader.close();
						} catch (IOException e) {
						}
					}
				}
			}
			return vocabulary;
		}
		return vocabulary;
	}

	
	
	
	/**
	 * Writes the .pol file describing the pool and returns its path, <dir>/pools/<reco
	 * locale>/<prefix>.pol, where dir is the directory of fileName or the user.dir property when
	 * fileName has no separator; /work/names.pbs gives /work/pools/<reco locale>/names.pol listing
	 * names.wrd and names.pbs. fileName must have an extension, since the prefix is cut at the
	 * last '.'. Write failures are only logged and the path is returned either way.
	 */
	public static String createPolFile(Locale currentLocale, String fileName ){
		
		//get the recognition locale for the current locale.
		String lName = VoiceToolkitPlugin.getDefaultRecoLocale(currentLocale.toString());
		
		String fs = System.getProperty("file.separator");
		
		String sourceDir = System.getProperty("user.dir");
		
		int index = fileName.lastIndexOf(fs);
		if (index !=-1)
			sourceDir = fileName.substring(0,index);	

		//create the pools dir if necessary
		String pd = new StringBuffer().append(sourceDir).append(fs).append("pools").toString();
		String poolDir = new StringBuffer().append(pd).append(fs).append(lName).append(fs).toString();
		File file2 = new File(pd);
		// mkdir creates one level only, so the pools directory is made before the locale directory
		// inside it; failures are not checked.
		if(!file2.isDirectory())
			file2.mkdir();
		file2 = new File(poolDir);
		if(!file2.isDirectory())
			file2.mkdir();
		
		//create a pol file
		String pbsFile = fileName.substring(fileName.lastIndexOf(fs)+1);
		String prefix = pbsFile.substring(0, pbsFile.lastIndexOf('.'));
		String polFileName = new StringBuffer().append(poolDir).append(prefix).append(".pol").toString();
		File polFile = new File(polFileName);
		try{
			// An existing .pol is replaced, so the append-mode writer below starts from an empty
			// file.
			if (polFile.exists())
				polFile.delete();
			polFile.createNewFile();
			PrintWriter writer = null;

			writer = new PrintWriter(new FileOutputStream(polFileName,true));

			writer.println("Standard_Baseforms:");
			//locales outside the AP platform get Source-Codepage 1252
			if(!VoiceToolkitPlugin.isLocaleAP(currentLocale))
				writer.println(" Source-Codepage = 1252");
			writer.println(" Language = " + lName);
			writer.println(" Phone-Type = Phonetic");
			writer.println(" File-Prefix = " + prefix);
			writer.println(" Source-Directory = " + sourceDir + fs);
			writer.println(" Word-Lists = " + prefix + ".wrd");
			// The baseform extension is copied from fileName, so a .pbsp pool lists a .pbsp file.
			writer.println(" Baseform-Files = " + prefix + fileName.substring(fileName.lastIndexOf('.')));
			writer.close();
		}
		catch (IOException ex){
			Log.log(loadClass("com.ibm.voicetools.manager.pool.PoolWriter"), ex);
		}
		return polFileName;
	}

	/**
	 * Returns the same bundle text for every message_id; it is null when the bundle or key was
	 * missing.
	 */
	public String getErrorMessage(int message_id){
			return errorString;
	}
	
	/**
	 * The phonology type this writer reports; getPronunciations tags its results with the same
	 * value and writetoPbs requests sounds-like pronunciations in it.
	 */
	public int getPhonology(){
		return 16;
	}
	
	/**
	 * Collects every pronunciation of spelledWord, ignoring case and quoting, from the project's
	 * direct members that isValidFileSpec accepts, one Lexicon per matching line in the order
	 * members and lines are read. Returns null, not an empty array, when project is null,
	 * spelledWord is empty, members cannot be listed or nothing matches; spelledWord must not be
	 * null.
	 */
	public Lexicon [] getPronunciations (IProject project, String spelledWord){
		Lexicon [] lexArray = null; 
		if(project == null || spelledWord.equals("")){
			return lexArray;
		}
		else{
			IResource fwords[] = null;
			try {
				fwords = project.members(false);
			} catch (CoreException coreexception) {
				return lexArray;
			}
		ArrayList result = new ArrayList();
		for (int i = 0; i<fwords.length; i++){
			String fileName = fwords[i].getLocation().toOSString();
			if (isValidFileSpec(fileName)){
				FileReader reader=null;
				try {
					reader = new FileReader(fileName);
				} catch (FileNotFoundException e) {
				//file not found
					}
				if (reader != null) {
					LineNumberReader line = new LineNumberReader(reader);
					String strW = null;
					do {
						try {
							strW = line.readLine();
						} catch (IOException e1) {
						}
						// Empty lines are skipped and a null line ends the file; continue jumps to
						// the loop test, which is the constant true.
						if (strW != null && strW.length() > 0) {
							String[] tokens = getWordPronInLine(strW);
							String word = tokens[0];
							String pron = tokens[1];
							if (unquoteString(word).equalsIgnoreCase(spelledWord))
								result.add(pron);
							else
								continue;

						} else if (strW == null)
							break;
					} while (true);
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		int size = result.size();
		if (size >0){
			lexArray = new Lexicon[size];
			for (int i=0; i<size; i++){
				lexArray[i] = new Lexicon(spelledWord,(String)result.get(i), 16);
			}
			return lexArray;
		}
		return lexArray;
		}	
	}

	/**
	 * Splits a line into {spelling, pronunciation}. A quoted spelling ends at the last "'"
	 * followed by a tab, else by a space; an unquoted one ends at the first tab after its start, else at
	 * the first space. Only the text after the first '|' is kept, e.g. "abc\tx | y" gives {"abc",
	 * "y"}. With no separator the whole line is the spelling and the pronunciation is "".
	 */
	private static String[] getWordPronInLine(String strW) {
		String spelling = strW;
		String pron = "";
		int i = 0;
		for (; i < strW.length()
				&& (strW.charAt(i) == ' ' || strW.charAt(i) == '\t'); i++);
		if (i < strW.length() && strW.charAt(i) == '\'') {
			if (strW.indexOf("'\t") != -1) {
				spelling = strW.substring(i, strW.lastIndexOf("'\t") + 1);
				pron = strW.substring(strW.lastIndexOf("'\t") + 1).trim();
			} else if (strW.indexOf("' ") != -1) {
				spelling = strW.substring(i, strW.lastIndexOf("' ") + 1);
				pron = strW.substring(strW.lastIndexOf("' ") + 1).trim();
			}
		} else if (i < strW.length()) {
			if (strW.indexOf('\t', i) != -1) {
				spelling = strW.substring(i, strW.indexOf('\t', i));
				pron = strW.substring(strW.indexOf('\t', i)).trim();
			} else if (strW.indexOf(' ', i) != -1) {
				spelling = strW.substring(i, strW.indexOf(' ', i));
				pron = strW.substring(strW.indexOf(' ', i)).trim();
			}
		}
		int count = pron.indexOf('|');
		if (count != -1)
			pron = pron.substring(count + 1).trim();
		String[] tokens = new String[2];
		tokens[0] = spelling;
		tokens[1] = pron;
		return tokens;
	}

	/**
	 * Quotes a spelling that contains a space or an apostrophe, doubling each apostrophe inside:
	 * it's becomes 'it''s' and a b becomes 'a b', while other words come back as they are. Pool
	 * files store this form, so comparisons against file text quote the input first.
	 */
	public static String quoteString(String word) {
		if (word.indexOf(' ') != -1 || word.indexOf('\'') != -1) {
			StringBuffer stringbuffer = null;
			stringbuffer = new StringBuffer();
			stringbuffer.append('\'');
			for (int i = 0; i <= word.length() - 1; i++) {
				if (word.charAt(i) == '\'')
					stringbuffer.append('\'');
				stringbuffer.append(word.charAt(i));
			}

			stringbuffer.append('\'');
			word = stringbuffer.toString();
		}
		return word;
	}
	
	
	/**
	 * Records the baseform file and its word list as this writer's two files, e.g. names.pbsp
	 * gives names.pbsp and names.wrd; fname must contain a '.'.
	 */
	protected void setFileName(String fname){
		fileNames = new String[2];
		fileNames[0] = fname;
		fileNames[1] = fname.substring(0, fname.lastIndexOf('.')).concat(".wrd");
	}
	
	
	
	/**
	 * Reverses quoteString: a word starting with a quote loses its first and last characters and
	 * each doubled apostrophe becomes one, so 'it''s' gives it's. A single apostrophe not followed
	 * by another stops the copy and the rest is dropped; words without an apostrophe come back
	 * unchanged.
	 */
	public static String unquoteString(String word) {
		StringBuffer stringbuffer = new StringBuffer();
		int i = word.indexOf('\'');
		if (i != -1) {
			int j = 0;
			int k = word.length() - 1;
			if (i == 0) {
				j = 1;
				k = word.length() - 2;
			}
			for (int l = j; l <= k; l++) {
				if (word.charAt(l) == '\'')
					if (word.charAt(l + 1) == '\'')
						l++;
					else
						break;
				stringbuffer = stringbuffer.append(word.charAt(l));
			}

			word = stringbuffer.toString();
		}
		return word;
	}
	
		
	/**
	 * Writes the baseform file named by fileName, then the word list with the same base name and a
	 * .wrd extension. A non-zero code from either step is returned at once, so the word list is
	 * untouched when the baseform step fails: 128 means a file could not be opened for appending
	 * and 129 another failure while writing. addedLexicons must not be null.
	 */
	public int writeToFile(Locale currentLocale, String fileName, Lexicon [] addedLexicons, int duplicateAction){		
		int returnValue = 0;
		int count = addedLexicons.length;
		String spelledArray[] = new String[count];
		String spokenArray[] = new String[count];
		int phonologyArray[] = new int[count];
		// Parallel arrays: index i holds the spelling, pronunciation and phonology type of
		// addedLexicons[i].
		for (int i=0; i<count; i++){
			spelledArray[i] = addedLexicons[i].getSpelledWord();
			spokenArray[i] = addedLexicons[i].getPronunciationString();
			phonologyArray[i] = addedLexicons[i].getPhonologyType();
		}

		returnValue = writetoPbs(currentLocale, fileName, spelledArray, spokenArray, phonologyArray, duplicateAction);
		if (returnValue != 0)
			return returnValue;
		
		returnValue = writetoWrd(fileName, spelledArray, spokenArray, phonologyArray);
		
		if (returnValue != 0)
			return returnValue;
		
		//without a workspace the pol file is written as well
		if (ResourcesPlugin.getWorkspace() == null){
			createPolFile(currentLocale, fileName);			
		}

		return returnValue;

	}
	
	/**
	 * Works in two passes. The first scans the existing file and records, per entry, the matching
	 * lines; the second decides per entry from duplicateAction (0 asks the user, 1 and 2 decide
	 * alone) whether to append a line, write nothing, or rewrite an existing line in place.
	 * Returns 0, or 128/129 when appending or rewriting fails.
	 */
	private int writetoPbs(Locale currentLocale, String fileName, String spelledArray[], String spokenArray[], int phonologyArray [], int duplicateAction){
		int isDuplicate[] = new int[spokenArray.length]; //last line that has the same spelling and pronunciation
		int skipDuplicate[] = new int[spokenArray.length]; //last line that has the same spelling
		int diffPron[] = new int[spokenArray.length];	//number of entries that have the same spelling
		for (int i = 0; i<spokenArray.length; i++){
			isDuplicate[i] = 0;
			skipDuplicate[i] = 0;
			diffPron[i] = 0;
		}
		
		//get the duplicate lines and number of duplicates.
		try {
		// A missing or unreadable file leaves all markers at 0, so every entry is treated as new.
		FileReader reader = new FileReader(fileName);
			if (reader != null) {
				LineNumberReader line = new LineNumberReader(reader);
				
				String strW = null;
				int currentLine = 0;
				do {
					strW = line.readLine();
					if (strW != null && strW.length() > 0) {
						// currentLine counts non-empty lines only; the rewrite pass counts the
						// same way, so isDuplicate values can be matched there.
						currentLine ++;
						String[] tokens = getWordPronInLine(strW);
						String pbsSpelled = tokens[0];
						String pbsSpoken = tokens[1];
						// Each file line is credited to the first entry it matches, so two equal
						// entries in one call do not both claim the same line.
						for (int i= 0; i<spokenArray.length; i++){
							// Type 8 entries are matched by their spoken text against the line's
							// unquoted spelling and only set isDuplicate, so they are never
							// offered add or replace.
							if (phonologyArray[i] == 8){
								if(unquoteString(pbsSpelled).equalsIgnoreCase(spokenArray[i])){
									isDuplicate[i] = currentLine;
									break;
								}

							}
							else if (pbsSpelled.equalsIgnoreCase(quoteString(spelledArray[i]))){
								if(pbsSpoken.equalsIgnoreCase(spokenArray[i])){
									isDuplicate[i] = currentLine;
									skipDuplicate[i] = currentLine;
									diffPron[i]++;
									break;
								}
								else{
									skipDuplicate[i] = currentLine;
									diffPron[i]++;
									break;
								}
							}
						}
					}
					
				} while (strW != null);
				reader.close();
			}
		}
		catch (FileNotFoundException e){
		}
		catch (IOException e){	
			}
		
		int skipCount = 0;		//entries whose add or replace dialog was cancelled
		int count = 0;			//sounds-like entries
		int soundsLikeSkipCount = 0;	//sounds-like entries that were not written
		boolean endChecked = false;	//end-of-file newline check done
		for (int loop =0; loop<spokenArray.length;loop++){
			boolean addVocab = false;
			boolean dupVocab = false;
			// With no matching line no flag is set in any mode, and the append path below still
			// writes the entry because both line markers are 0.
			if (duplicateAction == 0){//ask the user
				Shell shell = new Shell(Display.getDefault());
				String title = fgResourceBundle
						.getString("PoolWriter.messageBoxTitle"); //$NON-NLS-1$ 
				// An identical line exists: the user is only informed, and with no flag set
				// nothing is written for this entry.
				if (isDuplicate[loop]> 0){//same entry exists. messagebox that says skip
					MessageBox mb = new MessageBox(shell, 32);
					mb.setText(title);
					mb.setMessage(new StringBuffer().append(spelledArray[loop]).append(": ").append(fgResourceBundle.getString("PoolWriter.duplicateExistsMessage")).toString());
					mb.open();						
				}
				else if (skipDuplicate[loop] > 0 && diffPron[loop] == 1){//same spelling but pronunciation is different. get input
					String message = new StringBuffer().append(spelledArray[loop]).append(": ").append(fgResourceBundle.getString("PoolWriter.diffPronMessage")).append("\n").append(fgResourceBundle.getString("PoolWriter.addOrReplaceMessage")).toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$				
					String[] respnse = {fgResourceBundle.getString("PoolWriter.addButtonLabel"),fgResourceBundle.getString("PoolWriter.replaceButtonLabel"), IDialogConstants.CANCEL_LABEL}; //$NON-NLS-1$ //$NON-NLS-2$
					MessageDialog dialog = new MessageDialog(shell, title,null, message,
							MessageDialog.QUESTION, respnse, 0);
					dialog.open();
					int response = dialog.getReturnCode();
					if ( response == 0){//add
						addVocab = true;
					}
					else if (response == 1){//replace
						dupVocab = true;
					}
					else {
						// Cancel writes nothing for this entry; skipCount feeds the check after
						// the loop.
						skipCount ++ ;
					}
				}
				else if (diffPron[loop]> 1){//more than one entry with the same spelling: add
					addVocab = true;
				}
				shell.dispose();
			}
			else if (skipDuplicate[loop] > 0){
				if (duplicateAction == 1){//replace if the only entry with this spelling is identical, else add
					// With one identical line, replacing rewrites it with the same text; with an
					// identical line among several, addVocab becomes exactMatch and that line is
					// rewritten rather than appended again.
					if (isDuplicate[loop] > 0 && diffPron[loop] == 1)
						dupVocab = true;
					else 
						addVocab = true;		
				}
				else if (duplicateAction == 2){//replace a single entry, add if there are several
					if (diffPron[loop] == 1)
						dupVocab = true;
					if (diffPron[loop] > 1)
						addVocab = true;						
				}										
			}
			//adding an entry that already exists rewrites that same line
			boolean exactMatch = addVocab && isDuplicate[loop] > 0;
		
			// Append path; it also runs for entries that end up writing nothing, which still
			// performs the one-time newline check.
			if (!dupVocab && !exactMatch){
				char lastChar = '\n';
				long blen = 0;
				// Only the first pass through here reads the last byte: endChecked is set below
				// whether or not a line is written and blen stays 0 afterwards, so at most one
				// newline is inserted per call.
				if (!endChecked){
					try{
						File bfile = new File(fileName);
						blen = bfile.length();
						if (blen >0){
							FileInputStream bfile_in = new FileInputStream(bfile);
							bfile_in.skip(blen-1);
							lastChar = (char)bfile_in.read();
							bfile_in.close();
						}
					}
					catch (Exception e){
						}
				}
				PrintWriter outFile = null;
				try {
					// A new append-mode writer is opened and closed per entry, so earlier entries
					// are already on disk when a later one fails.
					outFile = new PrintWriter(new FileOutputStream(fileName, true));
				} catch (FileNotFoundException e) {
					return 128;
				}
				try {
					// Starts on a new line when the existing file does not end with '\n'.
					if (!endChecked && blen > 0 && lastChar != '\n') {
							outFile.println();
					}
					endChecked = true;
					// Writes only for an entry with no matching line or one flagged for adding.
					if ((isDuplicate[loop] == 0 && skipDuplicate[loop] == 0) || addVocab){
						if(phonologyArray[loop] == 8){
							String [] spelledOut=null;
							// count tallies sounds-like entries reaching this point; they are
							// written with the quoted spoken text as the spelling, one line per
							// pronunciation the lexicon manager derives from it.
							count++;
								spelledOut = getLexiconManager().getPronunciationsFromSoundsLike(spokenArray[loop], 16);
								if(spelledOut != null){
									for (int j = 0; j<spelledOut.length; j++){
										outFile.println(new StringBuffer()
										.append(quoteString(spokenArray[loop]))
										.append(" ")
										.append(spelledOut[j]).toString());
									}
										
								}
								else{
									int response = 0;
									// Inside a workspace the user decides whether to keep the
									// entry without a pronunciation; without one, response stays 0
									// and the bare quoted text is written.
									if (ResourcesPlugin.getWorkspace() != null){ //eclipse scenario
										Shell shell = new Shell(Display.getDefault());
										String title = fgResourceBundle
												.getString("PoolWriter.messageBoxTitle");
										String message = new StringBuffer().append(fgResourceBundle.getString("PoolWriter.invalidSoundlike")).append("\n").append(fgResourceBundle.getString("PoolWriter.addInvalidSoundlike")).toString();
										String[] respnse = {fgResourceBundle.getString("PoolWriter.addButtonLabel"),IDialogConstants.CANCEL_LABEL};
										MessageDialog dialog = new MessageDialog(shell, title,null, message,MessageDialog.QUESTION, respnse, 0); 
										dialog.open();
										response = dialog.getReturnCode();
										shell.dispose();
									}
									if ( response == 0)
										outFile.println(quoteString(spokenArray[loop])); 
									else
										soundsLikeSkipCount ++ ;								
								}	

						}
						else{
							// Regular entries become one line: quoted spelling, a space, then the
							// pronunciation.
							outFile.println(new StringBuffer()
							.append(quoteString(spelledArray[loop]))
							.append(" ")
							.append(spokenArray[loop]).toString());	
	
						}
					}

				outFile.close();
				} catch (Exception e) {
					// Any failure while writing stops the remaining entries with 129.
					return 129;
				}	
			}
			else{
				// Rewrite path: finds the target line's character offset and length, then replaces
				// it within the whole file. If no line matches, both stay 0 and the new text is
				// inserted at the very start of the file.
				int vocabStart = 0; 
				int vocabLength = 0;
				FileReader reader = null;
				String commonStr = "";
				String quotedSpelling = quoteString(spelledArray[loop]);
				try{
					reader = new FileReader(fileName);
				}
				catch (FileNotFoundException e){						
					}
				if (reader != null) {
					LineNumberReader line = new LineNumberReader(reader);

					String strW = null;
					// skip holds the character offset where the current line starts.
					int skip = 0;
					int currentLine = 0;
					do {
						try {
							strW = line.readLine();
						} catch (IOException e1) {
						}
						if (strW != null && strW.length() > 0) {
							int length = strW.length();
							currentLine ++;
							String[] tokens = getWordPronInLine(strW);
							String pbsSpelled = tokens[0];
							// The target is the first line with this quoted spelling, except for
							// an exact match, which must be the line recorded by the first pass.
							if (pbsSpelled.equalsIgnoreCase(quotedSpelling) && (!exactMatch || isDuplicate[loop] == currentLine)){
								String morepron = "";
								// Keeps the run of spaces, tabs and '|' after the spelling so the
								// rewritten line reuses the separator, e.g. "abc\tx" gives "\t".
								if (quotedSpelling.length() < strW.trim().length())
									morepron = strW.trim().substring(quotedSpelling.length());
								for ( int k = 0; k<morepron.length() && (morepron.charAt(k)==' ' || morepron.charAt(k)=='\t' || morepron.charAt(k)=='|'); k++){
									commonStr= new StringBuffer().append(commonStr).append(morepron.charAt(k)).toString();									
								}
								vocabStart = skip;
								vocabLength = length;
								break;
							}
							try{
								// Moves skip past this line and then past the whitespace that
								// follows it in the file, which covers the line break and any
								// blank lines, because readLine drops terminators.
								skip = skip + length;
								String fileString = fileName;
								FileReader fileStream = new FileReader(fileString);
								fileStream.skip(skip);
								char skipStr = (char) fileStream.read() ;
								while (Character.isWhitespace(skipStr)){
									skip ++;
									skipStr = (char) fileStream.read();
								}
								fileStream.close();
							}
							catch (Exception e){				
								}
						}
						else if (strW == null)
							break;
					} while (true);
					try {
						reader.close();
					} catch (IOException e) {
					}
				}

					
				try{
					String fileString = fileName;
					FileInputStream fileStream = new FileInputStream(fileString);
					// Reads the whole file into memory, using available() as its size.
					int available = fileStream.available();
					if (available>0){
						byte[] buf = new byte[available];
						fileStream.read(buf,0,available);
						String inBuf = new String(buf);
						fileStream.close();
						StringBuffer strbuf = new StringBuffer(inBuf);
						// commonStr still refers to the initial literal when no separator was
						// collected, so the reference test detects that case and a single space is
						// used.
						if (commonStr == ""){
							commonStr = " ";
						}
						// For "abc x\n" with spelling abc and pronunciation y, vocabStart is 0 and
						// vocabLength 5, giving "abc y\n"; a null pronunciation leaves nothing
						// after the separator.
						strbuf = strbuf.replace(vocabStart,vocabStart+vocabLength,new StringBuffer().append(quotedSpelling).append(commonStr).append(spokenArray[loop] == null ? "" : spokenArray[loop]).toString());
						// The whole file is rewritten, not appended to.
						PrintWriter pw = new PrintWriter(new FileOutputStream(fileName, false));
						pw.print(strbuf.toString());
						pw.close();
					}
					else
						fileStream.close();	

				}
				catch (Exception e){				
					return 129;
					}										


			}	

		}
		// Signals a cancel to LexiconWriter when every entry was cancelled in the add-or-replace
		// dialog, or when sounds-like entries reached the append step and none of them was
		// written.
		if (skipCount == spokenArray.length || (count != 0 && soundsLikeSkipCount == count))
			LexiconWriter.setCancelOnReplace(true);
		return 0;	

	}
	
	/**
	 * Appends each entry to the word list next to fileName unless a line there already has it. The
	 * list is created if missing, and when it was just created inside a workspace the workspace is
	 * refreshed. Returns 0, 128 when the list cannot be opened for appending, or 129 when its last
	 * byte cannot be read or a write fails.
	 */
	private int writetoWrd(String fileName, String spelledArray[], String spokenArray[], int phonologyArray []){
		boolean validWord [] = new boolean[spelledArray.length]; //valid if no matching entries exist
		for (int i = 0; i<spelledArray.length; i++){
			validWord[i] = true;
		}
		
		String wrdfileName = fileName.substring(0,fileName.lastIndexOf('.')).concat(".wrd");
		
		//create the wrd file if necessary
		File file = new File(wrdfileName);
		try{
			if (file.createNewFile() && ResourcesPlugin.getWorkspace() != null){
				try{
			 		ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE,null);
			 	}
			 	catch (Exception e){
			 	}
			}
		}
		catch (IOException e){
				}

		
		
		
		//mark the entries that already exist in the wrd file.
		try {
		FileReader reader = new FileReader(wrdfileName);
			if (reader != null) {
				LineNumberReader line = new LineNumberReader(reader);
				String strW = null;
				String spelled = null;
				String spoken = null;
				do {
					strW = line.readLine();
					if (strW != null && strW.length() > 0) {
						// Tokenises the line as checkVocabulary does; m counts tokens, the first
						// is kept as the spelling and each later one overwrites spoken.
						int m = 0;
						spoken = null;
						char lineChar [] = strW.toCharArray();
						int n = 0;
						int p = 0;
						while (n < lineChar.length) {
							String tempSub = strW;
							int l = n;
							for (; p < lineChar.length
									&& Character.isWhitespace(lineChar[p]); p++)
								l++;
							int length = 0;
							if (l < lineChar.length
									&& lineChar[l] == '\'') {
								for (; p + 2 < lineChar.length
										&& (lineChar[p + 1] != '\'' || !Character
												.isWhitespace(lineChar[p + 2])); p++)
									length++;

								if (length + 2 <= lineChar.length) {
									length += 2;
									p += 2;
								}
								tempSub = strW.substring(l, l
										+ length);
							} else if (l < lineChar.length
									&& lineChar[l] != '\''){
								for (; p < lineChar.length
										&& !Character
												.isWhitespace(lineChar[p]); p++) {
									length++;
								}
								tempSub = strW.substring(l, l
										+ length);

							}
							m++;
							if(m ==1)
								spelled = tempSub;
							else
								spoken = tempSub;
							n = p;
							// Checks run after every token. A type 8 entry needs both spelling and
							// spoken text to match, possible only from the second token on since
							// spoken is reset per line; any other entry is present when any token
							// of the line equals its quoted spelling.
							for(int w = 0; w<spokenArray.length; w++){
								if (phonologyArray[w] == 8){
									if (quoteString(spelledArray[w]).equalsIgnoreCase(spelled)
											&& quoteString(spokenArray[w]).equalsIgnoreCase(spoken)){
										validWord[w] = false; 
										break;
									}
								}
								else if (tempSub.equalsIgnoreCase(quoteString(spelledArray[w]))){
									validWord[w] = false;	//same word already exist in vocabulary.WRD file=>ignore					
									break;
								}
							}
							
						}
					}
					
				} while (strW != null);
				reader.close();
			}
		}
		catch (FileNotFoundException e){
			// A missing or unreadable list is logged and all entries stay valid, so all are
			// appended.
			Log.log(loadClass("com.ibm.voicetools.manager.pool.PoolWriter"), e);
		}
		catch (IOException e){
			Log.log(loadClass("com.ibm.voicetools.manager.pool.PoolWriter"), e);	}
		
		
		
		char lastChar = '\n';
		long blen = 0;
		try{
			
			// length() is 0 for an empty or missing file, which skips the last-byte read.
			blen = file.length();
			if (blen >0){
				FileInputStream bfile_in = new FileInputStream(file);
				bfile_in.skip(blen-1);
				lastChar = (char)bfile_in.read();
				bfile_in.close();
			}
		}
		catch (Exception e){
				return 129;	
			}
		
		
		PrintWriter outFile = null;
		try {
			outFile = new PrintWriter(new FileOutputStream(wrdfileName, true));
		} catch (FileNotFoundException e) {
			return 128;
		}
			
		// Begins a new line when the list does not end with '\n'.
		if (blen > 0 && lastChar != '\n') {
			outFile.println();
		}
		for (int j = 0; j<spokenArray.length; j++){
			if (validWord[j]){
				try {	
					// Sounds-like entries keep their quoted spoken text on the same line; others
					// store only the quoted spelling.
					if(phonologyArray[j] == 8)
						{
							outFile.println(new StringBuffer()
									.append(quoteString(spelledArray[j]))
									.append(" ")
									.append(quoteString(spokenArray[j])).toString());
						}
						else{
							outFile.println(quoteString(spelledArray[j]));
						}
				}
				catch (Exception e){
						return 129;	
					}
			}
		}
		
		outFile.close();
		return 0;	

	}
   /**
    * Resolves the class handed to Log.log, turning a ClassNotFoundException into
    * NoClassDefFoundError.
    */
   private static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException exc)
      {
         throw new NoClassDefFoundError(exc.getMessage());
      }
   }

}
