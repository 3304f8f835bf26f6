/*
 * Reads and writes pronunciation entries in plain-text .eci lexicon files. Each entry is one line:
 * a word, then a part-of-speech token for Asia-Pacific locales, then pronunciation tokens.
 * getPronunciations scans a project's top-level .eci files for a matching word, and strips the
 * backquote-bracket delimiters when every token carries them. writeToFile flattens Lexicon objects
 * into parallel arrays for writeToEci, which scans the target file for existing word and
 * part-of-speech entries, then appends new lines or rewrites a matched line in place. Which path
 * it takes depends on duplicateWordAction and the user's dialog answers. The locale from getLocale
 * decides the delimiter form and the part-of-speech names throughout.
 */
package com.ibm.voicetools.manager.eci;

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
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ECIWriter extends LexiconWriter
{
  /**
   * Shared by every instance and loaded once in the static block; when the bundle is missing it
   * stays null, and so do the three titles below.
   */
  private static ResourceBundle fgResourceBundle;
  private static String dialogTitle = null;
  private static String errorTitle = null;
  private static String errorString = null;
  private static String[] extensions;

  /**
   * Keys are read in order, so a missing key keeps the strings read before it and leaves the rest
   * null.
   */
  static 
  {
    try {
      fgResourceBundle =
        ResourceBundle.getBundle("com.ibm.voicetools.manager.eci.ECIWriterResources");
    } catch (MissingResourceException x) {
      fgResourceBundle = null;
    }

    if (fgResourceBundle != null) {
      try {
        dialogTitle = fgResourceBundle.getString("ECIWriter.ECIFileResouceChooserDialogTitle");
        errorTitle = fgResourceBundle.getString("ECIWriter.messageBoxTitle");
        errorString = fgResourceBundle.getString("ECIWriter.errorWritingMessage");
      } catch (MissingResourceException e) {
      }
    }
    // The only pattern passed to setValidExtensions in the constructor.
    String temp[] = {"*.eci"};
    extensions=temp;
  }

  /**
   * Passes the bundle titles, which may be null, to LexiconWriter.
   */
  public ECIWriter()
  {
    super(dialogTitle, errorTitle);
    setValidExtensions(extensions);
  }

  public ECIWriter(LexiconManager mgr)
  {
    this();
    setLexiconManager(mgr);
  }

  /**
   * Wraps each whitespace-separated token for storage under phonology 32. Chinese and Cantonese
   * use `[+tok]. Other non-Asia-Pacific locales use `[tok], and .1 is prefixed unless the locale
   * is French or the token already contains .1 or starts with a dot. Any other Asia-Pacific locale
   * gets an empty string. Example: "h eh" in a non-French Western locale gives "`[.1h] `[.1eh]";
   * "ni3 hao3" in Chinese gives "`[+ni3] `[+hao3]".
   */
  public String addDelimiters(String pron)
  {
    String delimitedPron = "";
    String token = "";
    Locale locale = getLocale();

    StringTokenizer st = new StringTokenizer(pron);

    if (VoiceToolkitPlugin.isLocaleChinese(locale) || VoiceToolkitPlugin.isLocaleCantonese(locale))
    {
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        delimitedPron = 
          delimitedPron + "`[+" + token + "] ";
      }
    }
    else if (!VoiceToolkitPlugin.isLocaleAP(locale))
    {
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        if ((!VoiceToolkitPlugin.isLocaleFrench(locale)) && 
          (token.indexOf(".1") == -1) && 
          (!token.startsWith("."))) {
          token = ".1" + token;
        }
        delimitedPron = 
          delimitedPron + "`[" + token + "] ";
      }
    }

    // trim drops the space left after the last token.
    return delimitedPron.trim();
  }

  /**
   * errorCode is ignored; every code yields the one bundle message, which is null if it could not
   * be loaded.
   */
  public String getErrorMessage(int errorCode)
  {
    return errorString;
  }

  /**
   * The same code that getPronunciations assigns to delimited entries and that writeToEci checks
   * before adding delimiters.
   */
  public int getPhonology()
  {
    return 32;
  }

  /**
   * Returns a one-element array holding the match for spelledWord, or null when there is no match,
   * the project is null or the word is empty. Matching ignores case. Locales other than Japanese
   * and Chinese take the first matching line. Chinese also requires the mingci part of speech.
   * Japanese stops at a futsuumeishi entry and otherwise remembers koyuumeishi and sahenmeishi
   * entries for the fallback below.
   */
  public Lexicon[] getPronunciations(IProject project, String spelledWord)
  {
    Locale locale = getLocale();
    Lexicon[] lexicons = null;

    String tempPron = null;
    int tempPhonology = 0;
    int tempPos = 0;

    // These candidates persist across files, and a later line of the same kind overwrites an
    // earlier one.
    String kPron = null;
    int kPhonology = 0;
    String sPron = null;
    int sPhonology = 0;

    if ((project != null) && (!spelledWord.equals("")))
    {
      IResource[] files = null;
      try
      {
        // members(false) lists only direct children, so .eci files in subfolders are not searched;
        // on failure the loop simply sees no files.
        files = project.members(false);
      } catch (CoreException e) {
        files = new IResource[0];
      }
      boolean found = false;
      for (int i = 0; i < files.length; i++)
      {
        String fileName = files[i].getLocation().toOSString();
        if (isValidFileSpec(fileName))
        {
          FileReader fr = null;
          try
          {
            fr = new FileReader(fileName);
          }
          catch (FileNotFoundException e) {
          }
          if (fr != null)
          {
            LineNumberReader lr = new LineNumberReader(fr);
            String line = null;
            do
            {
              try
              {
                line = lr.readLine();
              }
              catch (IOException e) {
              }
              if ((line != null) && (line.length() > 0) && 
                (new StringTokenizer(line).hasMoreTokens()))
              {
                String[] wordPosPron = getWordPosPronInLine(locale, line);
                String thisWord = wordPosPron[0];
                String thisPos = wordPosPron[1];
                String thisPron = wordPosPron[2];
                // Phonology is decided per line: 32 only when every token is delimited, otherwise
                // 8. Delimiters are stripped so the returned pronunciation is bare.
                if (hasDelimiters(thisPron))
                {
                  thisPron = removeDelimiters(thisPron);
                  tempPhonology = 32;
                }
                else
                {
                  tempPhonology = 8;
                }
                if (spelledWord.equalsIgnoreCase(thisWord))
                {
                  if (VoiceToolkitPlugin.isLocaleJapanese(locale))
                  {
                    if (thisPos.equalsIgnoreCase("futsuumeishi"))
                    {
                      found = true;
                      tempPron = thisPron;
                      // These codes are the ones posToString turns back into names: 1
                      // futsuumeishi, 2 koyuumeishi, 3 sahenmeishi, 4 mingci, 0 none.
                      tempPos = 1;
                      break;
                    }
                    if (thisPos.equalsIgnoreCase("koyuumeishi"))
                    {
                      kPron = thisPron;
                      kPhonology = tempPhonology;
                    }
                    else if (thisPos.equalsIgnoreCase("sahenmeishi"))
                    {
                      sPron = thisPron;
                      sPhonology = tempPhonology;
                    }
                  }
                  else
                  {
                    // A Chinese line that matches the word but is not mingci is skipped, and the
                    // scan continues.
                    if (!VoiceToolkitPlugin.isLocaleChinese(locale))
                    {
                      found = true;
                      tempPron = thisPron;
                      tempPos = 0;
                      break;
                    }
                    if (thisPos.equalsIgnoreCase("mingci"))
                    {
                      found = true;
                      tempPron = thisPron;
                      tempPos = 4;
                      break;
                    }
                  }

                }

              }

            }
            while (line != null);
            try
            {
              lr.close();
            }
            catch (IOException e) {
            }
          }

        }

        // The inner break only leaves the line loop, so the reader is still closed before this
        // outer break stops the file scan.
        if (found)
        {
          break;
        }

      }

      // Japanese: fall back to a proper noun, then to a verbal noun entry
      if (!found)
      {
        // kPron and sPron are only set in Japanese locales, so elsewhere this block leaves the
        // result unchanged.
        if (kPron != null)
        {
          tempPron = kPron;
          tempPhonology = kPhonology;
          tempPos = 2;
        }
        else if (sPron != null)
        {
          tempPron = sPron;
          tempPhonology = sPhonology;
          tempPos = 3;
        }
      }
    }

    // An empty pronunciation counts as no match, so a matching line that holds only the word
    // yields null.
    if ((tempPron != null) && (tempPron.length() > 0))
    {
      lexicons = new Lexicon[1];
      Lexicon lexicon = new Lexicon(spelledWord, tempPron, tempPhonology, tempPos);
      lexicons[0] = lexicon;
    }
    return lexicons;
  }

  /**
   * Splits a line on whitespace. The first token is the word; the second is the part of speech
   * only for Asia-Pacific locales; all remaining tokens are rejoined with single spaces. Missing
   * columns stay empty strings. Example: in an Asia-Pacific locale, "tokyo koyuumeishi t o k"
   * gives {"tokyo", "koyuumeishi", "t o k"}; elsewhere "cat k ae t" gives {"cat", "", "k ae t"}.
   */
  private static String[] getWordPosPronInLine(Locale locale, String line)
  {
    String word = "";
    String pos = "";
    String pron = "";
    String temp = "";
    boolean ap = false;
    int zz = 0;

    // Only Asia-Pacific entries carry a part-of-speech column
    if (VoiceToolkitPlugin.isLocaleAP(locale)) {
      ap = true;
    }
    StringTokenizer lst = new StringTokenizer(line);
    while (lst.hasMoreTokens())
    {
      temp = lst.nextToken();
      if (zz == 0)
      {
        word = temp;
      }
      else if ((zz == 1) && (ap))
      {
        pos = temp;
      }
      else
      {
        pron = pron + temp + " ";
      }

      zz++;
    }
    String[] wordPosPron = { word, pos, pron.trim() };
    return wordPosPron;
  }

  /**
   * True only when every token has the locale's full delimiter form and its inner text holds none
   * of the characters ` [ + ]. Null or empty input gives false. A string of only whitespace has no
   * tokens, so it passes the loop and gives true.
   */
  public boolean hasDelimiters(String pron)
  {
    if ((pron == null) || (pron.length() == 0)) {
      return false;
    }
    boolean hasDelimiters = false;
    Locale locale = getLocale();
    StringTokenizer st = new StringTokenizer(pron);
    String token = null;

    if ((VoiceToolkitPlugin.isLocaleChinese(locale)) || 
      (VoiceToolkitPlugin.isLocaleCantonese(locale)))
    {
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        if ((!token.startsWith("`[+")) || (!token.endsWith("]"))) {
          return false;
        }
        String segment = token.substring(3, token.lastIndexOf("]"));
        if ((segment.indexOf("`") == -1) && 
          (segment.indexOf("[") == -1) && 
          (segment.indexOf("+") == -1) && 
          (segment.indexOf("]") == -1))
        {
          continue;
        }
        return false;
      }

      hasDelimiters = true;
    }
    else
    {
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        if ((!token.startsWith("`[")) || (!token.endsWith("]"))) {
          return false;
        }
        String segment = token.substring(2, token.lastIndexOf("]"));
        if ((segment.indexOf("`") == -1) && 
          (segment.indexOf("[") == -1) && 
          (segment.indexOf("+") == -1) && 
          (segment.indexOf("]") == -1))
        {
          continue;
        }
        return false;
      }

      hasDelimiters = true;
    }

    return hasDelimiters;
  }

  /**
   * Codes 1 to 4 map to their names whatever the locale. Any other code becomes the locale
   * default: futsuumeishi for Japanese, mingci for Chinese, undefined for other Asia-Pacific
   * locales, and an empty string elsewhere. The empty string is what writeToEci treats as having
   * no part-of-speech column.
   */
  public String posToString(int posInt)
  {
    String part = "";
    Locale locale = getLocale();

    if (posInt == 1)
    {
      part = "futsuumeishi";
    }
    else if (posInt == 2)
    {
      part = "koyuumeishi";
    }
    else if (posInt == 3)
    {
      part = "sahenmeishi";
    }
    else if (posInt == 4)
    {
      part = "mingci";
    }
    else if (VoiceToolkitPlugin.isLocaleJapanese(locale))
    {
      part = "futsuumeishi";
    }
    else if (VoiceToolkitPlugin.isLocaleChinese(locale))
    {
      part = "mingci";
    }
    else if (VoiceToolkitPlugin.isLocaleAP(locale))
    {
      part = "undefined";
    }

    return part;
  }

  /**
   * Cuts the first three characters (`[+) or two (`[) from each token, plus everything from its
   * last ]. The .1 prefix stays, so "`[.1h]" becomes ".1h". Every token must contain ], and
   * getPronunciations only calls this after hasDelimiters has accepted the string.
   */
  public String removeDelimiters(String pron)
  {
    String undelimitedPron = "";
    String token = "";
    Locale locale = getLocale();

    StringTokenizer st = new StringTokenizer(pron);

    if ((VoiceToolkitPlugin.isLocaleChinese(locale)) || 
      (VoiceToolkitPlugin.isLocaleCantonese(locale)))
    {
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        undelimitedPron = 
          undelimitedPron + token.substring(3, token.lastIndexOf("]")) + " ";
      }
    }
    else {
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        undelimitedPron = 
          undelimitedPron + token.substring(2, token.lastIndexOf("]")) + " ";
      }
    }
    return undelimitedPron.trim();
  }

  /**
   * First delimits phonology-32 transcriptions and resolves part-of-speech names. Then it scans
   * the file once, flagging entries whose word and part of speech already exist with the same or a
   * different pronunciation. Finally it appends or replaces each entry. duplicateWordAction 0 asks
   * the user, 2 replaces silently, and any other value leaves existing words untouched. Returns 0
   * on completion, 128 when the file cannot be opened for appending, and 129 on other read or
   * write failures; an early return skips the remaining entries.
   */
  private int writeToEci(Locale locale, String fileName, String[] spelledWords, String[] transcriptions, int[] phonology, int[] partOfSpeech, int duplicateWordAction)
  {
    int retCode = 0;
    int cnt = 0;

    boolean[] wordPosPronExists = new boolean[transcriptions.length];
    boolean[] wordPosExists = new boolean[transcriptions.length];
    String[] pos = new String[transcriptions.length];

    for (int x = 0; x < transcriptions.length; x++)
    {
      wordPosPronExists[x] = false;
      wordPosExists[x] = false;

      if (phonology[x] == 32) {
        // Overwrites the array element; writeToFile builds fresh arrays, so Lexicon objects keep
        // their own strings.
        transcriptions[x] = addDelimiters(transcriptions[x]);
      }
      // Delimiter and name choices here use getLocale, not the locale parameter, which only drives
      // line parsing.
      pos[x] = posToString(partOfSpeech[x]);
    }

    try
    {
      // If the file is missing, every flag stays false and all entries go to the append step.
      FileReader fr = new FileReader(fileName);
      if (fr != null)
      {
        LineNumberReader lr = new LineNumberReader(fr);
        String line = null;
        do
        {
          line = lr.readLine();
          int l = 0;
          if (line != null) {
            l = line.length();
          }
          if (l > 0)
          {
            String[] wordPosPron = getWordPosPronInLine(locale, line);
            String thisWord = wordPosPron[0];
            String thisPos = wordPosPron[1];
            String thisPron = wordPosPron[2];

            // All three fields compare ignoring case, and against the already-delimited
            // transcription. Each line flags at most one entry: the first in array order whose
            // word and part of speech match.
            for (int x = 0; x < transcriptions.length; x++)
            {
              if ((spelledWords[x].equalsIgnoreCase(thisWord)) && (pos[x].equalsIgnoreCase(thisPos)) && 
                (transcriptions[x].equalsIgnoreCase(thisPron)))
              {
                wordPosPronExists[x] = true;
                break;
              }if ((spelledWords[x].equalsIgnoreCase(thisWord)) && (pos[x].equalsIgnoreCase(thisPos)))
              {
                wordPosExists[x] = true;
                break;
              }
            }
          }
        }
        while (line != null);

        fr.close();
      }
    }
    catch (FileNotFoundException e)
    {
    }
    catch (IOException e2)
    {
    }

    for (int x = 0; x < transcriptions.length; x++)
    {
      boolean dupWord = false;

      // Interactive mode: an exact duplicate only gets an information box and is never rewritten.
      // A word with a different pronunciation prompts for replacement, and each refusal is
      // counted.
      if (duplicateWordAction == 0)
      {
        Shell shell = new Shell(Display.getDefault());
        String title = fgResourceBundle.getString("ECIWriter.messageBoxTitle");

        if (wordPosPronExists[x])
        {
          int style = 32;
          MessageBox mb = new MessageBox(shell, style);

          mb.setText(title);
          String message = spelledWords[x] + " " + pos[x] + ": " + 
            fgResourceBundle.getString("ECIWriter.duplicateExistsMessage");
          mb.setMessage(message);
          mb.open();
        }

        if (wordPosExists[x])
        {
          String mainMessage = spelledWords[x] + " " + pos[x] + ": " + 
            fgResourceBundle.getString("ECIWriter.wordExists") + "\n" + 
            fgResourceBundle.getString("ECIWriter.replacePronunciation");

          String[] buttons = new String[2];
          buttons[0] = fgResourceBundle.getString("ECIWriter.replaceButtonLabel");
          buttons[1] = IDialogConstants.CANCEL_LABEL;
          MessageDialog mdialog = new MessageDialog(shell, title, null, mainMessage, 3, buttons, 0);

          mdialog.open();
          // Return code 0 is the first button, the replace label.
          if (mdialog.getReturnCode() == 0) {
            dupWord = true;
          }
          else
          {
            cnt++;
          }
        }
        shell.dispose();

      }
      else if ((wordPosExists[x]) && (duplicateWordAction == 2)) {
        dupWord = true;
      }

      // Only entries whose word and part of speech were not found are appended, so an exact
      // duplicate is never written again in any mode.
      if ((!wordPosPronExists[x]) && (!wordPosExists[x]))
      {
        char lastChar = '\n';
        long length = 0L;

        try
        {
          File f = new File(fileName);
          length = f.length();
          if (length > 0L)
          {
            FileInputStream fis = new FileInputStream(f);
            // Reads the last byte to learn whether the file ends with a line break, so the new
            // entry does not join the previous line.
            fis.skip(length - 1L);

            lastChar = (char)fis.read();

            fis.close();
          }
        } catch (Exception e) {
          return 129;
        }

        PrintWriter out = null;
        try
        {
          out = new PrintWriter(new FileOutputStream(fileName, true));
        }
        catch (FileNotFoundException e) {
          return 128;
        }

        try
        {
          // Start the new entry on its own line
          if ((length > 0L) && (lastChar != '\n')) {
            out.println();
          }
          // Two columns without a part-of-speech name, three otherwise, matching what
          // getWordPosPronInLine parses.
          if (pos[x].equals(""))
          {
            out.println(spelledWords[x] + " " + transcriptions[x]);
          }
          else
          {
            out.println(spelledWords[x] + " " + pos[x] + " " + transcriptions[x]);
          }

          // The file is reopened for each appended entry, so the length check above sees entries
          // appended earlier in this call.
          out.close();
        } catch (Exception e) {
          return 129;
        }
      }
      else if (dupWord)
      {
        // Rescans for the first line with the same word and part-of-speech name. It records that
        // line's character offset and length, and the whitespace after the word and after the part
        // of speech, then splices a rebuilt line over it in the whole file contents.
        long lastOffset = 0L;
        FileInputStream fis = null;

        // Offset and length of the existing entry that is replaced
        int pos1 = 0;
        int wordlen = 0;

        // Whitespace of the existing entry, kept in the replacement
        String prepadding = "";
        String postpadding = "";

        FileReader fr = null;
        try
        {
          fr = new FileReader(fileName);
        }
        catch (FileNotFoundException ex)
        {
        }

        if (fr != null)
        {
          LineNumberReader lr = new LineNumberReader(fr);
          String line = null;
          do
          {
            try
            {
              line = lr.readLine();
            }
            catch (IOException e) {
            }
            if (line != null)
            {
              int l = line.length();
              String[] wordPosPron = getWordPosPronInLine(locale, line);
              String thisWord = wordPosPron[0];

              String thisPos = wordPosPron[1];

              if ((thisWord.equalsIgnoreCase(spelledWords[x])) && (thisPos.equalsIgnoreCase(posToString(partOfSpeech[x]))))
              {
                if (spelledWords[x].length() < line.trim().length())
                {
                  // rest begins right after the word in the trimmed line, so its leading spaces or
                  // tabs are the separator copied into prepadding.
                  String rest = line.trim().substring(thisWord.length());

                  for (int zz = 0; zz < rest.length(); zz++) {
                    if ((rest.charAt(zz) != ' ') && (rest.charAt(zz) != '\t'))
                    {
                      break;
                    }
                    prepadding = prepadding + rest.charAt(zz);
                  }

                  if (!thisPos.equals(""))
                  {
                    // Skips word, separator and part of speech in the raw line. Example:
                    // "tokyo\tkoyuumeishi  t o" gives prepadding "\t" and postpadding of two
                    // spaces.
                    rest = line.substring(thisWord.length() + 
                      prepadding.length() + thisPos.length());

                    for (int zz = 0; zz < rest.length(); zz++) {
                      if ((rest.charAt(zz) != ' ') && (rest.charAt(zz) != '\t'))
                      {
                        break;
                      }
                      postpadding = postpadding + rest.charAt(zz);
                    }
                  }
                }
                // The span covers the line's text without its line break, so the original line
                // ending survives the splice.
                pos1 = (int)lastOffset;
                wordlen = l;
                break;
              }

              // Advance past this line and the line break after it
              try
              {
                // Offsets count characters, matching the in-memory replacement below.
                lastOffset += line.length();

                // After the line's text, steps over following whitespace, which covers the line
                // break and any blank lines. Example: after "cat k ae t\r\n", lastOffset grows by
                // 10 for the text and then 2.
                FileReader cr = new FileReader(fileName);
                cr.skip(lastOffset);
                char curChar = (char)cr.read();
                while (Character.isWhitespace(curChar))
                {
                  lastOffset += 1L;
                  curChar = (char)cr.read();
                }

                cr.close();
              }
              catch (Exception e)
              {
              }
            }
          }
          while (line != null);
          try
          {
            lr.close();
          }
          catch (IOException e) {
          }

        }

        try
        {
          String replaceThis;
          if (pos[x].equals(""))
            replaceThis = spelledWords[x] + prepadding + transcriptions[x];
          else {
            replaceThis = spelledWords[x] + prepadding + pos[x] + postpadding + transcriptions[x];
          }

          fis = new FileInputStream(fileName);
          // available() is taken as the file size. The bytes decode with the platform default
          // charset, and PrintWriter writes the result back with that charset too.
          int fileSize = fis.available();
          if (fileSize > 0)
          {
            byte[] data = new byte[fileSize];

            fis.read(data, 0, fileSize);
            String outString = new String(data);
            fis.close();

            StringBuffer replaced = new StringBuffer(outString);
            // Replaces wordlen characters at pos1 with the rebuilt line and leaves the rest of the
            // text as it was.
            replaced = replaced.replace(pos1, pos1 + wordlen, replaceThis);

            // Opening without append truncates the file before the full spliced text is written.
            PrintWriter out = new PrintWriter(new FileOutputStream(fileName, false));
            out.print(replaced.toString());
            out.close();
          }
          else
          {
            fis.close();
          }
        }
        catch (Exception e) {
          return 129;
        }
      }
    }
    // Sets LexiconWriter's static cancel-on-replace flag when every entry was refused; an empty
    // input array also meets this test.
    if (cnt == transcriptions.length)
    {
      LexiconWriter.setCancelOnReplace(true);
    }

    return retCode;
  }

  /**
   * Unpacks each Lexicon into parallel arrays in the same order before delegating.
   */
  public int writeToFile(Locale locale, String fileName, Lexicon[] lexicons, int duplicateWordAction)
  {
    int len = lexicons.length;
    String[] spelledWords = new String[len];
    String[] transcriptions = new String[len];
    int[] phonology = new int[len];
    int[] partOfSpeech = new int[len];

    for (int x = 0; x < len; x++)
    {
      spelledWords[x] = lexicons[x].getSpelledWord();
      transcriptions[x] = lexicons[x].getPronunciationString();
      phonology[x] = lexicons[x].getPhonologyType();
      partOfSpeech[x] = lexicons[x].getPartOfSpeech();
    }

    return writeToEci(locale, fileName, spelledWords, transcriptions, phonology, partOfSpeech, duplicateWordAction);
  }
}
