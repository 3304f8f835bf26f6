/*
 * Reads and writes pronunciation dictionaries stored as .eci text files, one entry per line: a
 * word, an optional part-of-speech column, then the pronunciation. Static helpers wrap or unwrap
 * phonemes in backtick-bracket delimiters by locale, split a line into its three fields, and map
 * numeric part-of-speech codes to names. getPronunciation searches a project folder's .eci files
 * for a word. writeToFile unpacks Pronunciation objects into parallel arrays for writeToEci, which
 * scans the file for matches, asks the user when response is 0, then appends new lines or rewrites
 * the file to replace a line. The static initializer loads message strings from a resource bundle
 * once.
 */
package com.ibm.voicetools.writer.eci;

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
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ECIWriter extends PronunciationWriter
{
	/**
	 * Stays null when the bundle is missing; the prompting branch of writeToEci calls getString on
	 * it unchecked, so the bundle must exist whenever that method runs with response 0.
	 */
	private static ResourceBundle fgResourceBundle;
	private static String dialogTitle = null;
	private static String errorTitle = null;
	private static String errorString = null;
	private static String extensions[];
	
	static
	{
		try
		{
			fgResourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.writer.eci.ECIWriterResources");
		}
		catch (MissingResourceException x)	
		{
			fgResourceBundle = null;
		}
		
		if (fgResourceBundle != null)
		{
			try						
			{	
				// All three keys share one try, so a missing key leaves it and every later field
				// null; e.g. a missing messageBoxTitle also leaves errorString null.
				dialogTitle	= fgResourceBundle.getString("ECIWriter.ECIFileResouceChooserDialogTitle");
				errorTitle = fgResourceBundle.getString("ECIWriter.messageBoxTitle");
				errorString = fgResourceBundle.getString("ECIWriter.errorWritingMessage");
			}
			catch (MissingResourceException x) 
			{
				// Do nothing, as the fields have been inited to the defaults above.
			}
		}
        
        // Passed to the superclass by the constructor; isValidFileSpec tests the same extension on
        // its own.
        extensions = new String[]{"*.eci"};
	}
    
	public ECIWriter()
	{
		// The titles may be null if the bundle or its keys were absent.
		super(dialogTitle, errorTitle);
        setValidExtensions(extensions);
	}
	
	/**
	 * Wraps each whitespace-separated phoneme in delimiters and joins them with single spaces.
	 * Chinese and Cantonese are tested first and get the "`[+" form. Any other locale that
	 * isLocaleAP accepts runs neither loop and returns "".
	 */
	public static String addSPRDelimiters(Locale locale, String str)
	{
		String out = "";

		StringTokenizer st = new StringTokenizer(str);

		if (VoiceToolkitPlugin.isLocaleChinese(locale) || VoiceToolkitPlugin.isLocaleCantonese(locale))
		{
			while (st.hasMoreTokens())
			{
				out = out + "`[+" + st.nextToken() + "] ";
			}
		}
		else if (!VoiceToolkitPlugin.isLocaleAP(locale))
		{
			while (st.hasMoreTokens())
			{
				String phoneme = st.nextToken();

				if (VoiceToolkitPlugin.isLocaleFrench(locale))
				{
					// French -- phonemes are used without the ".1" prefix
				}
				else if (phoneme.indexOf(".1") == -1 && !phoneme.startsWith("."))
				{
					// Example: "h eh" becomes "`[.1h] `[.1eh]", while ".x" and "a.1b" keep their
					// form.
					phoneme = ".1" + phoneme;
				}

				out = out + "`[" + phoneme + "] ";
			}
		}
		// Drops the trailing space added after the last token; empty input yields "".
		return out.trim();
	}
	
	public String getErrorMessage(int id_) 
	{
		// The id is ignored, so every id gets the same possibly null string.
		return errorString;
	}

	/**
	 * Results come back through the first slot of each array, and the return value is always 0. An
	 * empty word or null project yields null, 0, 0. POS codes match posToString: 1 futsuumeishi, 2
	 * koyuumeishi, 3 sahenmeishi, 4 mingci, 0 none.
	 */
	public static int getPronunciation(Locale locale, IProject iFileHandle, String spelledWord, String[] outPronStr, int[] outPronType, int[] outPOS)
	{
		String pronStr = null;
		int pronType = 0;
		int pronPOS = 0;

		if (iFileHandle != null && !spelledWord.equals(""))
		{
			String json_pron = null;
			int json_pronType   = 0;

			String sahen_pron = null;
			int sahen_pronType   = 0;
			
			IResource resources[] = null;
			
			try
			{
				// A CoreException gives an empty array, so the search finds nothing.
				resources = ((IContainer) iFileHandle).members(false);
			}
			catch (CoreException e)	{ resources = new IResource[0]; }

			ArrayList resourcesInFolder = new ArrayList();

			for (int i=0;i<resources.length;i++) 
			{
				String pronDictFileSpec = resources[i].getLocation().toOSString();

				if (isValidFileSpec(pronDictFileSpec))
				{
					FileReader pronDictStream = null;
	
					try
					{
						pronDictStream = new FileReader(pronDictFileSpec);
					}
					catch (FileNotFoundException x) {}
	
					if (pronDictStream != null)
					{
						LineNumberReader in = new LineNumberReader(pronDictStream);
						String strLine = null;
		
						do
						{
							try
							{
								strLine = in.readLine();
							}
							catch (IOException x){}
			
							int lineLength = 0;

							if (strLine != null)
								lineLength = strLine.length();

							// Skips blank and whitespace-only lines.
							if (lineLength > 0 && (new StringTokenizer(strLine)).hasMoreTokens())
							{
								String words[] = getWordPosPronInLine(locale, strLine);
								String wordStr = words[0];
								String posStr  = words[1];
								
								String str = words[2];
								
								int strType;
								// Type 32 marks a delimited phoneme string and 8 plain text;
								// writeToEci adds delimiters back only for 32.
								if (hasSPRDelimiters(locale, str))
								{
									str = removeSPRDelimiters(locale, str);
									strType = 32;	// phoneme
								}
								else
								{
									strType = 8;	// text string
								}
						
								if (spelledWord.equalsIgnoreCase(wordStr))
								{
									// No break here, so a later futsuumeishi line in the same file
									// overrides an earlier one. Koyuumeishi and sahenmeishi
									// matches are only kept as fallbacks, the last seen winning.
									if (VoiceToolkitPlugin.isLocaleJapanese(locale))
									{
										if (posStr.equalsIgnoreCase("futsuumeishi"))
										{
											pronStr = str;
											pronPOS = 1;
											pronType = strType;
										}
										else if (posStr.equalsIgnoreCase("koyuumeishi"))
										{
											json_pron    = str;
											json_pronType      = strType;
										}
										else if (posStr.equalsIgnoreCase("sahenmeishi"))
										{
											sahen_pron	 = str;
											sahen_pronType	   = strType;
										}
									}
									else if (VoiceToolkitPlugin.isLocaleChinese(locale))
									{
										// Only a mingci entry counts, and the first one ends the
										// file scan.
										if (posStr.equalsIgnoreCase("mingci"))
										{
											pronStr = str;
											pronPOS = 4;
											pronType = strType;
											break;
										}
									}
									else
									{
										// Any line with a matching word is taken as it stands, and
										// the first match wins.
										pronPOS = 0;
										pronStr = str;
										pronType = strType;
										break;
									}
								}
							}
						}
						while (strLine != null);

						try
						{
							in.close();
						}
						catch (IOException x) {}
					}
				}

				// A primary match stops the scan of further files.
				if (pronStr != null)
				{
					break;
				}
			}
	
			// Fallbacks apply only when no primary match was found, koyuumeishi before
			// sahenmeishi; only the Japanese branch sets them.
			if (pronStr == null)
			{
				if (json_pron != null)	// is koyuumeishi
				{
					pronStr   = json_pron;
					pronType	= json_pronType;
					pronPOS	    = 2;
				}
				else if (sahen_pron != null)	// is sahenmeishi
				{
					pronStr   = sahen_pron;
					pronType  = sahen_pronType;
					pronPOS   = 3;
				}
			}
		}

		outPronStr[0] = pronStr;
		outPronType[0] = pronType;
		outPOS[0] = pronPOS;

		return 0;
	}

	/**
	 * Example: "word pos p1 p2" gives ["word","pos","p1 p2"] under an AP locale, else
	 * ["word","","pos p1 p2"]. Runs of whitespace in the pronunciation collapse to single spaces;
	 * an empty line gives three empty strings.
	 */
	private static String[] getWordPosPronInLine(Locale locale, String strLine)
	{
		String wordStr = "";
		String posStr = "";
		String pronStr = "";

		boolean isAPDict = false;
		
		if (VoiceToolkitPlugin.isLocaleAP(locale))
		{
			isAPDict = true;
		}
			
		int tokenNum = 0;

		StringTokenizer st = new StringTokenizer(strLine);

		while (st.hasMoreTokens())
		{
			String token = st.nextToken();

			if (tokenNum == 0)
			{
				wordStr = token;
			}
			else if (tokenNum == 1 && isAPDict)
			{
				posStr = token;
			}
			else
			{
				pronStr = pronStr + token + " ";
			}
			++tokenNum;
		}

		String[] out = new String[3];
		out[0] = wordStr;
		out[1] = posStr;
		out[2] = pronStr.trim();
		
		return out;
	}

	/**
	 * True only when every token carries the locale's delimiters and the inner part holds none of
	 * ` [ + ]. A whitespace-only string has no tokens and so returns true.
	 */
	public static boolean hasSPRDelimiters(Locale locale, String str)
	{
		if (str == null || str.length() == 0)
		{
			return false;
		}

		StringTokenizer st = new StringTokenizer(str);

		if (VoiceToolkitPlugin.isLocaleChinese(locale) || VoiceToolkitPlugin.isLocaleCantonese(locale))
		{
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();

				if (token.startsWith("`[+") && token.endsWith("]"))
				{
					// Since the token ends with "]", this strips the three-character prefix and
					// the final bracket; "`[+]" yields an empty phoneme, which passes.
					String phoneme = token.substring(3, token.lastIndexOf("]"));
					
					if (    (phoneme.indexOf("`")  != -1) ||
							(phoneme.indexOf("[")  != -1) ||
							(phoneme.indexOf("+")  != -1) ||
							(phoneme.indexOf("]")  != -1)    )
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();

				if (token.startsWith("`[") && token.endsWith("]"))
				{
					// Here "`[+x]" is rejected because the inner part "+x" holds a plus.
					String phoneme = token.substring(2, token.lastIndexOf("]"));

					if (	(phoneme.indexOf("`")  != -1) ||
							(phoneme.indexOf("[")  != -1) ||
							(phoneme.indexOf("+")  != -1) ||
							(phoneme.indexOf("]")  != -1)    )
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
		}
		return true;
	}

	public static boolean isValidFileSpec(String fileSpec)
	{
		if (fileSpec != null)
		{
			// Only the text after the last dot is compared, ignoring case, so "a.ECI" passes and
			// "dir.eci/file" does not.
			int pos = fileSpec.lastIndexOf(".");
			if (pos != -1)
			{
				String extension = fileSpec.substring(pos);
				if (extension != null && extension.equalsIgnoreCase(".eci"))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Codes 1 to 4 map to the same name in every locale; other codes fall back by locale. An empty
	 * result means the entry has no part-of-speech column, as in writeToEci.
	 */
	public static String posToString(Locale locale, int pos)
	{
		String posStr = "";

		if (pos == 1)
		{
			posStr = "futsuumeishi";
		}
		else if (pos == 2)
		{
			posStr = "koyuumeishi";
		}
		else if (pos == 3)
		{
			posStr = "sahenmeishi";
		}
		else if (pos == 4)
		{
			posStr = "mingci";
		}
		else if (VoiceToolkitPlugin.isLocaleJapanese(locale))
		{
			posStr = "futsuumeishi";
		}
		else if (VoiceToolkitPlugin.isLocaleChinese(locale))
		{
			posStr = "mingci";
		}
		else if (VoiceToolkitPlugin.isLocaleAP(locale))
		{
			posStr = "undefined";
		}

		return posStr;
	}

	/**
	 * Expects every token to be delimited, as hasSPRDelimiters checks first. The ".1" prefix added
	 * by addSPRDelimiters is kept: "h" to "`[.1h]" and back gives ".1h".
	 */
	public static String removeSPRDelimiters(Locale locale, String str)
	{
		String out = "";
		StringTokenizer st = new StringTokenizer(str);

		if (VoiceToolkitPlugin.isLocaleChinese(locale) || VoiceToolkitPlugin.isLocaleCantonese(locale))
		{
			while (st.hasMoreTokens())
			{
				// remove delimiters from Chinese phoneme (eg, `[+phone] --> phone)
				String token = st.nextToken();
				out = out + token.substring(3, token.lastIndexOf("]")) + " ";
			}
		}
		else
		{
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();

				// remove delimiters from phoneme (eg, `[phoneme] --> phoneme)
				out = out + token.substring(2, token.lastIndexOf("]")) + " ";
			}
		}
		return out.trim();
	}

    /**
     * Returns 0 on success, 128 if the file can't be opened for appending, and 129 on other read
     * or write failures. Response 0 prompts per entry, 2 replaces existing entries silently, and
     * other values never replace. The caller's pronStrs elements are overwritten with their
     * delimited form.
     */
    private static int writeToEci(Locale locale, String eciFileSpec, String spelledWords[], String pronStrs[], int pronTypes[], int pronPOS[], int response)
    {
    	PrintWriter out = null;

    	boolean existsExistingPron[] = new boolean[pronStrs.length];
    	boolean wordExists[] = new boolean[pronStrs.length];
    	String posStrings[] = new String[pronStrs.length];

		for (int i=0; i < pronStrs.length; i++)
		{
			existsExistingPron[i] = false;
			wordExists[i] = false;

			if (pronTypes[i] == 32)	// phoneme
			{
				// Delimits phonemes first so they compare equal to the form stored in the file.
				pronStrs[i] = addSPRDelimiters(locale, pronStrs[i]);
			}

			posStrings[i] = posToString(locale, pronPOS[i]);
		}
		
		// For each line, only the first index whose word and part of speech match is flagged:
		// exact when the pronunciation matches too, otherwise word-exists. A missing file leaves
		// every flag false, so every entry is appended.
		try
		{
			InputStreamReader in = new FileReader(eciFileSpec);

			if (in != null)
			{
				LineNumberReader lin = new LineNumberReader(in);

				String dictEntry = null;			

				do
				{
					dictEntry = lin.readLine();

					int lineLen = 0;
					
					if (dictEntry != null)
						lineLen = dictEntry.length();

					if (lineLen > 0)
					{
						String words[] = getWordPosPronInLine(locale, dictEntry);
						String dictWordStr = words[0];
						String dictPosStr  = words[1];
						String dictPronStr = words[2];

						for (int i=0; i < pronStrs.length; i++)
						{
							if (spelledWords[i].equalsIgnoreCase(dictWordStr) && posStrings[i].equalsIgnoreCase(dictPosStr) && pronStrs[i].equalsIgnoreCase(dictPronStr))
							{
									existsExistingPron[i] = true;
									break;
							}
							else if (spelledWords[i].equalsIgnoreCase(dictWordStr) && posStrings[i].equalsIgnoreCase(dictPosStr))
							{
								wordExists[i] = true;
								break;
							}
						}
					}
				}
				while (dictEntry != null);

				in.close();
			}
		}
		catch (FileNotFoundException x)	{}
		catch (IOException x)			{}
			
		int numCanceled = 0;

		for (int i=0; i < pronStrs.length; i++)
		{
			boolean doReplace = false;

			// check user's response
			if (response == 0)
			{
				// A fresh Shell parents this entry's dialogs and is disposed at the end of the
				// branch.
				Shell parent = new Shell(Display.getDefault());

				String errorTitle = fgResourceBundle.getString("ECIWriter.messageBoxTitle");

				if (existsExistingPron[i])
				{
					MessageBox errorDialog = new MessageBox(parent, SWT.OK);
					errorDialog.setText(errorTitle);

					String txt = spelledWords[i] + " " + posStrings[i] + ": " + fgResourceBundle.getString("ECIWriter.duplicateExistsMessage");

					errorDialog.setMessage(txt);

					errorDialog.open();
				}
				
				if (wordExists[i])
				{
					String txt = spelledWords[i] + " " +  posStrings[i] + ": " + fgResourceBundle.getString("ECIWriter.wordExists") +
													"\n" + fgResourceBundle.getString("ECIWriter.replacePronunciation");
					
					String[] buttons = {fgResourceBundle.getString("ECIWriter.replaceButtonLabel"), IDialogConstants.CANCEL_LABEL};

					MessageDialog dlg = new MessageDialog(parent, errorTitle, null, txt, MessageDialog.QUESTION, buttons, 0);

					dlg.open();

					int replacePron = dlg.getReturnCode();
									
					if (replacePron == 0)
					{
						doReplace = true;
					}
					else
					{
						numCanceled++;
					}
				}
				parent.dispose();
			}
			else if (wordExists[i] && response == 2)	// replace without asking
			{
				doReplace = true;
			}
		
			// Checks the file's last byte so the new entry starts on its own line. Example: a file
			// ending "abc" gets a line break before the entry, while an empty file gets none.
			if (!existsExistingPron[i] && !wordExists[i])
			{
				// since doesn't already exist, add entry to ECI file
				
				char lastChar = '\n';
				long fileLen = 0;
				
				try
				{
					File eciFile = new File(eciFileSpec);
					
					fileLen = eciFile.length();
					
					if (fileLen > 0)
					{
						FileInputStream fs = new FileInputStream(eciFile);
						
						fs.skip(fileLen - 1);
						
						lastChar = (char)fs.read();
					
						fs.close();
						
						fs = null;
					}
				}
				catch (Exception x)
				{
					return 129;
				}	
						

				try
				{
					// Opens in append mode, creating the file if absent.
					out = new PrintWriter(new FileOutputStream(eciFileSpec, true));
				}
				catch (FileNotFoundException e)
				{
					return 128;	
				}
				
				try
				{
					if (fileLen > 0)
					{
						if (lastChar != '\n')
							out.println();
					}

					if (posStrings[i].equals(""))
					{
						out.println(spelledWords[i] + " " + pronStrs[i]);
					}
					else
					{
						out.println(spelledWords[i] + " " + posStrings[i] + " " + pronStrs[i]);
					}
					out.close();
				}
				catch (Exception x)
				{
					return 129;
				}
			}
			else if (doReplace)
			{
				// replace pronunciation
				int replaceStart = 0;
				int replaceLen = 0;
				String wsBeforeWord = "";
				String wsAfterPos = "";

				FileReader eciIn = null;
	
				try
				{
					eciIn = new FileReader(eciFileSpec);
				}
				catch (FileNotFoundException x)	{}
	
				if (eciIn != null)
				{
					LineNumberReader lin = new LineNumberReader(eciIn);
				
					String dictEntry = null;
				
					// Kept by reopening the file and skipping past the line and every whitespace
					// character after it. Example: "a x\n\nb y" moves from 0 to 3, then skips both
					// line breaks to 5.
					int offset = 0;
				
					do
					{
						try
						{
							dictEntry = lin.readLine();
						}
						catch (IOException x) {}
				
						if (dictEntry != null)
						{
							int lineLen = dictEntry.length();
					
							String words[] = getWordPosPronInLine(locale, dictEntry);
							String dictWordStr = words[0];
							String dictPosStr  = words[1];
							String dictPronStr = words[2];
					
							if (	dictWordStr.equalsIgnoreCase(spelledWords[i]) && 
									dictPosStr.equalsIgnoreCase(posToString(locale, pronPOS[i])))
							{
								if (spelledWords[i].length() < (dictEntry.trim()).length())
								{
									// Collects the run of spaces and tabs right after the word,
									// measured on the trimmed line.
									String trimStr = (dictEntry.trim()).substring(dictWordStr.length());

									for (int j=0;j<trimStr.length();j++)
									{
										if (trimStr.charAt(j) == ' ' || trimStr.charAt(j) == '\t')
										{
											wsBeforeWord = wsBeforeWord + trimStr.charAt(j);
										}
										else
										{
											break;
										}
									}

									if (!dictPosStr.equals(""))
									{
										// Offsets count from the start of the untrimmed line, so
										// they agree with the step above when the line has no
										// leading whitespace.
										trimStr = dictEntry.substring(dictWordStr.length() + wsBeforeWord.length() + dictPosStr.length());

										for (int j=0;j<trimStr.length();j++)
										{
											if (trimStr.charAt(j) == ' ' || trimStr.charAt(j) == '\t')
											{
												wsAfterPos = wsAfterPos + trimStr.charAt(j);
											}
											else
											{
												break;
											}
										}
									}									
								}

								// With no matching line both values stay 0, and the rebuilt entry
								// is inserted at the start of the file.
								replaceStart = offset;
								replaceLen = lineLen;
								break;
							}
							else
							{
								try
								{
									// advance the offset past this line and the line break that follows it
									offset += lineLen;
									FileReader fs = new FileReader(eciFileSpec);
									fs.skip(offset);
									
									while (Character.isWhitespace((char)fs.read()))
									{
										offset++;
									}
					
									fs.close();
									fs = null;
								}
								catch (Exception x)	{}
							}
						}
					}
					while (dictEntry != null);

					try
					{
						eciIn.close();
					}
					catch (IOException x) {}
				}

				try
				{
					String convertedPronStr = pronStrs[i];
						
					String dictEntry = null;
						
					if (posStrings[i].equals(""))
					{
						dictEntry = spelledWords[i] + wsBeforeWord + convertedPronStr;
					}
					else
					{
						// Reuses the captured separators; "word\tpos  old" becomes "word\tpos
						// new".
						dictEntry = spelledWords[i] + wsBeforeWord + posStrings[i] + wsAfterPos + convertedPronStr;
					}

					// Reads the whole file in one buffer and splices the rebuilt entry over the
					// recorded range. The file is then rewritten from the start; an empty file is
					// left untouched.
					FileInputStream fs = new FileInputStream(eciFileSpec);
			
					int avail = fs.available();

					if (avail > 0)
					{
						byte dictBuf[] = new byte[avail];
					
						fs.read(dictBuf, 0, dictBuf.length);
					
						String dictStr = new String(dictBuf);
					
						fs.close();
						fs = null;
						dictBuf = null;

						StringBuffer strBuf = new StringBuffer(dictStr);

						StringBuffer newStrBuf = strBuf.replace(replaceStart, replaceStart + replaceLen, dictEntry);
						strBuf = null;
	
						out = new PrintWriter(new FileOutputStream(eciFileSpec, false));
						out.print(newStrBuf.toString());
						newStrBuf = null;
					
						out.close();
					}
					else
					{
						fs.close();
					}
				}
				catch (Exception ex) { return 129; }
			}
		}
		
		// Flags cancel-on-replace only when every entry was cancelled; an empty array also meets
		// this, since both counts are 0.
		if (numCanceled == pronStrs.length)
		{
			// all were canceled
			PronunciationWriter.setCancelOnReplace(true);
		}
		
		return 0;
	}

	/**
	 * Copies each Pronunciation's fields into parallel arrays at the same index and returns
	 * writeToEci's status code unchanged.
	 */
	public int writeToFile(Locale locale, String pathnameStr, Pronunciation pronunciations[], int response)
	{
		int numPronunciations = pronunciations.length;

		String spelledWords[] = new String[numPronunciations];
		String pronStrs[] = new String[numPronunciations];
		int pronTypes[] = new int[numPronunciations];
		int pronPOS[] = new int[numPronunciations];

		for (int i=0; i < numPronunciations; i++)
		{
			spelledWords[i] = pronunciations[i].getSpelledWord();
			pronStrs[i] = pronunciations[i].getPronunciationString();
			pronTypes[i] = pronunciations[i].getPhonologyType();
			pronPOS[i] = pronunciations[i].getPartOfSpeech();
		}
		
		return writeToEci(locale, pathnameStr, spelledWords, pronStrs, pronTypes, pronPOS, response);
	}
}
