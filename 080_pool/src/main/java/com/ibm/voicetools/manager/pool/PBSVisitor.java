/*
 * Checks pool source files (.pbs or .pbsp) and their paired .wrd word files during workspace
 * builds, then runs external tools to build pool output from them. Both visit methods send each
 * matching source file, or the sibling source of an added or changed .wrd file, to processPBS,
 * which derives the .wrd path, clears old markers and calls checkSyntax. checkSyntax reads the
 * source, creates or checks the .wrd file, appends any missing final newline and fills the shared
 * error arrays. Only when it succeeds do runBuildPol and then runVvconv run; otherwise the arrays
 * become problem markers. The path fields and both error counts are per-file state, so processPBS
 * must set them before checkSyntax runs.
 */
package com.ibm.voicetools.manager.pool;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.VoiceToolkitError;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/** PBS Visitor
 *
 * Handles the syntax and build checking of the PBS files and building
 * the pool files.
 *
 */

public class PBSVisitor implements IResourceDeltaVisitor,
                                   IResourceVisitor
{
    private IProgressMonitor monitor;
    /**
     * Marker type id, used both to clear old problem markers and to add new ones on the source and
     * .wrd files.
     */
    private String type = "com.ibm.voicetools.manager.pool.pbsmarker"; //$NON-NLS-1$
    /**
     * Cap on the entries kept in each error array for one file; every write is guarded so that no
     * new entry is stored once the count reaches 100.
     */
    private final int MAX_ERROR = 100;
    /**
     * Errors reported on the source file. The array holds one slot more than the cap because the
     * terminating null is written at the current count, which can reach MAX_ERROR but never passes
     * it.
     */
    private VoiceToolkitError[] error = new VoiceToolkitError[MAX_ERROR+1];
    /**
     * Errors reported on the .wrd file, with the same size and null-terminator rule. processPBS
     * resets its count but reuses this array instead of reallocating it, so it relies on the null
     * written at the current count.
     */
    private VoiceToolkitError[] wrdError = new VoiceToolkitError[MAX_ERROR+1];
    /**
     * Both counts start again at zero for each PBS file processed. Each time markers are added,
     * the arrays are cut with a null at the current count.
     */
    private int index = 0;
    private int wrdIndex = 0;
    /**
     * Source resource being processed, set by processPBS and read by checkSyntax, runBuildPol and
     * runVvconv for its parent folder and base name.
     */
    private IResource pbsResource;
    /**
     * The .wrd file in the same project folder with the same base name as the source; checkSyntax
     * creates it when none exists.
     */
    private IFile wrdFile;
    /**
     * Absolute file-system paths used for java.io access; they are also compared with open
     * editors' input locations to find the editors for these files.
     */
    private String pbsFileName;
    private String wrdFileName;

    /** Constructor
     *
     * @param monitor - Monitor to support IResourceDeltaVisitor
     * interface
     */
    public PBSVisitor(IProgressMonitor monitor)
    {
        this.monitor = monitor;
    }

    /**
     * Drains one output stream of an external process on its own thread, discarding every byte.
     * Without a reader on both stdout and stderr, a tool that writes a lot could block once a pipe
     * buffer fills, and waitFor would never return.
     */
    static class ReadThread extends Thread
    {
        private InputStream is;
        private final PBSVisitor owner;

        public ReadThread(PBSVisitor aOwner, InputStream aIs)
        {
            owner = aOwner;
            is = aIs;
        }

        /**
         * Reads single bytes until read returns -1 at end of stream; an IOException simply ends
         * the thread.
         */
        public void run()
        {
            try
            {
                int c;
                while((c = is.read()) != -1)
                {
                    //do nothing
                }
            }
            catch(IOException x)
            {
            }
        }
    }

    /** checkSyntax
     *
     * This method performs the syntax check. If everything passes syntax check
     * it will automatically syncronize (create the Word file)
     */
    private boolean checkSyntax()
    {
        // Cleared by a missing source or any source syntax error. It gates creating and checking
        // the .wrd file, but the method's result comes from wrdLength and syncOK, not from this
        // flag.
        boolean retVal = true;
        FileReader fr = null;
        int lineNumber = 0;
        // Keys taken from the source lines that pass the quote checks, later compared with the
        // words read from the .wrd file.
        ArrayList pbsWordsList = new ArrayList();

        try
        {
            fr = new FileReader(pbsFileName);
        }
        catch(FileNotFoundException e)
        {
            // A source that cannot be opened is reported in the .wrd error list, so the message is
            // attached to the .wrd file.
            if (wrdIndex < MAX_ERROR)
                wrdError[wrdIndex++] =
                        new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorNoPBSFile"), 0, "");  //$NON-NLS-1$  //$NON-NLS-2$
            retVal = false;
        }

        // Find the open editors for the WRD and PBS file
        IEditorPart editor = null;
        IEditorPart wrdEditor = null;
        IWorkbenchPage wrdPage = null;
        // Walks every page of every workbench window to find editors open on the source or .wrd
        // file, so they can be saved or reinitialized later. getEditor(false) skips editors not
        // yet restored, and any exception just leaves the editors unfound.
        try
        {
            IWorkbenchWindow windows[] =
                PlatformUI.getWorkbench().getWorkbenchWindows();
            for (int i = 0; i < windows.length; i++)
            {
                IWorkbenchPage pages[] = windows[i].getPages();
                for (int j = 0; j < pages.length; j++)
                {
                    IEditorReference[] editorReferences =
                    pages[j].getEditorReferences();
                    for (int k = 0; k < editorReferences.length; k++)
                    {
                        IEditorPart editorPart =
                        editorReferences[k].getEditor(false);
                        if (editorPart != null)
                        {
                            IEditorInput editorInput = editorPart.getEditorInput();
                            if (editorInput instanceof IFileEditorInput)
                            {
                                // Matches editors by absolute OS path. The page holding the .wrd
                                // editor is kept as well, because saving that editor needs its
                                // page.
                                if (pbsFileName.equals(((IFileEditorInput)editorInput).getFile().getLocation().toOSString()))
                                    editor = editorPart;
                                if (wrdFileName.equals(((IFileEditorInput)editorInput).getFile().getLocation().toOSString())) {
                                    wrdPage = pages[j];
                                    wrdEditor = editorPart;
                                } 

                            }
                        }
                    }
                }
            }
        }
        catch(Exception e) {/* ignore */} 


        // Set once the file is known to end with a line break; when a flag stays false a newline
        // is appended to that file and its open editor is reinitialized.
        boolean endsWithNewLinePBS = false;
        boolean endsWithNewLineWRD = false;

        if (fr != null)
        {
            LineNumberReader lnr = new LineNumberReader(fr);
            String line = null;
            String pln = null;
            try
            {
                line = lnr.readLine();
            }
            catch(IOException e) {/* ignore */}
            // pln keeps the last line read so the end-of-file test further down can tell whether
            // the final line was blank.
            while (line != null)
            {
                pln = line;
                // After readLine the reader's count equals the lines read so far, so this is the
                // 1-based number of the current line, used in the error entries.
                lineNumber = lnr.getLineNumber();
                if (line.length() > 0)
                {
                    // Lines starting in column one are parsed as entries. A non-blank line with
                    // leading whitespace is an error, except that once the source list is full
                    // such lines are parsed like any other, so no entry is added past the cap.
                    if ((index >= MAX_ERROR) || !(Character.isWhitespace(line.charAt(0))))
                    {
                        // q is the first quote on the line: 0 means a quoted key, while any other
                        // position means the whole line is scanned for doubled quotes.
                        int q = line.indexOf('\'');
                        boolean flag = true;
                        if (q != -1)
                        {
                            int i = 0;
                            // The span i..j is checked for quote pairs: the whole line by default,
                            // or only the inside of a quoted key.
                            int j = line.length()-1;
                            if (q == 0)
                            {
                                // A quoted key must close with a quote followed by a tab or a
                                // space, or with a quote that ends the line; "'abc" has neither
                                // and is reported here, and flag stays false so it adds no key.
                                if ((index < MAX_ERROR) &&
                                    (!(line.indexOf("'\t")!=-1 ||     //$NON-NLS-1$
                                       line.indexOf("' ")!=-1 ||      //$NON-NLS-1$
                                       line.lastIndexOf('\'')==line.length()-1)))
                                {
                                    retVal = false;
                                    error[index] = new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorNoQuotes"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
                                    flag = false;
                                    index++;
                                }
                                else if (line.indexOf("'\t") != -1)  //$NON-NLS-1$
                                {
                                    // The span stops just before the last quote-tab pair, so for
                                    // "'it''s'\tx.wav" it covers positions 1 to 5, the text it''s.
                                    i = 1;
                                    j = line.lastIndexOf("'\t") - 1; //$NON-NLS-1$
                                }
                                else if (line.indexOf("' ") != -1) //$NON-NLS-1$
                                {
                                    i = 1;
                                    j = line.lastIndexOf("' ") - 1; //$NON-NLS-1$
                                }
                                else if (line.lastIndexOf('\'')==line.length()-1)
                                {
                                    // With no tab or space after the closing quote, the key runs
                                    // to the end of the line and only the final quote is left out
                                    // of the span.
                                    i = 1;
                                    j = line.length() - 2;
                                }
                            }
                            // Inside the span every quote must be doubled. A quote followed by a
                            // non-quote, or a quote at the last position j, is an error; a valid
                            // pair is passed over by the extra k++. Example: in "'it's'\tx" the
                            // span is 1 to 4 and the quote at 3, followed by s, is reported.
                            for (int k = i; k <= j; k++)
                            {
                                if (line.charAt(k) == '\'')
                                {
                                    // When the source list is full the condition fails, so the
                                    // pair is skipped without any entry being recorded and flag
                                    // stays true.
                                    if ((index < MAX_ERROR) &&
                                        ((k < j && !(line.charAt(k+1) == '\'')) || k == j))
                                    {
                                        retVal = false;
                                        error[index] = new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorSingleQuote"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
                                        flag = false;
                                        index++;
                                        break;
                                    }
                                    k++;
                                }
                            }
                        }
                        // Only lines without a quote error contribute a key to pbsWordsList.
                        if (flag)
                        {
                            String s = null;

                            if (q == 0)    // begins with a quote
                            {
                                // A quoted key keeps both its quotes and ends at the last quote
                                // followed by a tab or space; with neither, the trimmed line is
                                // the key.
                                if (line.lastIndexOf("'\t") != -1)  //$NON-NLS-1$
                                    s = line.substring(0, line.lastIndexOf("'\t")+1); //$NON-NLS-1$
                                else if (line.lastIndexOf("' ") != -1) //$NON-NLS-1$
                                    s = line.substring(0, line.lastIndexOf("' ")+1); //$NON-NLS-1$
                                else
                                    s = line.trim();
                            }
                            else
                            {
                                // For the non quotes case, a tab or a space separates the index
                                // from the remainded of the wave file path
                                if (line.indexOf('\t') != -1)
                                    s = line.substring(0, line.indexOf('\t'));
                                else if (line.indexOf(' ') != -1)
                                    s = line.substring(0, line.indexOf(' '));
                                else
                                    s = line.trim();
                            }
                            pbsWordsList.add(s);
                        }

                    }
                    else if (new StringTokenizer(line).hasMoreTokens())
                    {
                        // Lines made only of whitespace are ignored; whitespace in front of real
                        // text is reported as an error.
                        retVal = false;
                        error[index] = new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorLeadingSpaces"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
                        index++;
                    }
                }
                try
                {
                    line = lnr.readLine();
                    // readLine drops line terminators, so a blank final line (pln with no tokens)
                    // shows the file ended in a line break. A file whose last line holds text is
                    // settled by the byte check below.
                    if (line == null && 
                        new StringTokenizer(pln).hasMoreTokens() == false) 
                    {
                        endsWithNewLinePBS = true;
                    }
                }
                catch(IOException e) {/* ignore */}
            }
            
            try
            {
                fr.close();
            }
            catch(IOException e) {/* ignore */}

            // Reads the last raw byte: "a\n" gives '\n' and counts as ending with a newline, while
            // "a" gives 'a'. An empty file or a failed read leaves ch at '\n', so nothing is
            // appended then.
            if (!endsWithNewLinePBS)
            {
                char ch = '\n';
                try
                {
                    File file = new File(pbsFileName);
                    long size = file.length();
                    if (size>0) {
                        FileInputStream fis = new FileInputStream(file);
                        fis.skip(size-1);
                        ch=(char) fis.read();
                        fis.close();
                    }
                }
                catch(Exception e){ /* ignore */ }
                if (ch == '\n') {
                    endsWithNewLinePBS=true;
                }
            }

            if (!endsWithNewLinePBS)
            {
                try
                {
                    // Opens the file in append mode; println writes the platform line separator
                    // after the existing content.
                    PrintWriter out = new PrintWriter(new FileOutputStream(pbsFileName,true));
                    out.println("");  // put in a /n at the end of the file //$NON-NLS-1$
                    out.close();
                }
                catch(FileNotFoundException e) {/* ignore */}
            }

        }
        long wrdLength = 0;
        boolean syncOK = false;
        boolean okToProcess = true;
        // Despite its name, this holds the source file's length, measured after any newline was
        // appended; zero makes the method return false.
        wrdLength = new File(pbsFileName).length();
        if (retVal)
        {
            // Create the word file
            InputStream is = null;
            is = new ByteArrayInputStream(new byte[0]);
            try
            {
                // Creating an empty .wrd file succeeds only when none exists; IFile.create throws
                // CoreException for an existing resource, which sends control to the catch below
                // and leaves the existing .wrd file to be checked.
                wrdFile.create(is,false,null);
                // A new .wrd file is filled only from a non-empty source. An empty source sets
                // syncOK so the .wrd check is skipped, and the result is still false because
                // wrdLength is zero.
                if (wrdLength > 0)
                {
                    ArrayList wrdFileEntries = new ArrayList();
                    PrintWriter out = null;
                    try
                    {
                        // Writes through java.io into the empty file just created; the workspace
                        // sees the content at the refresh near the end of the method.
                        out = new PrintWriter(new FileOutputStream(wrdFileName,true));
                    }
                    catch(FileNotFoundException e) {/* ignore */}
                    FileReader fwr = null;
                    try
                    {
                        fwr = new FileReader(pbsFileName);
                    }
                    catch(FileNotFoundException e) {/* ignore */}
                    if (fwr != null)
                    {
                        LineNumberReader lrd = new LineNumberReader(fwr);
                        String line = null;
                        // Reads until readLine returns null; blank lines are skipped and each
                        // other line yields one key by the rules below.
                        do
                        {
                            try
                            {
                                line = lrd.readLine();
                            }
                            catch(IOException e) {/* ignore */}
                            if ((line != null) && line.length() > 0)
                            {
                                String s = line;
                                boolean unique = true;
                                // Here a quoted key runs to the last quote followed by a tab or
                                // space, and an unquoted key ends at the first tab or space. Each
                                // key is written once, in first-seen order, and duplicates are
                                // compared case-sensitively.
                                if (line.charAt(0)=='\'' && line.lastIndexOf("'\t") != -1) //$NON-NLS-1$
                                    s = line.substring(0,line.lastIndexOf("'\t")+1); //$NON-NLS-1$
                                else if (line.charAt(0)=='\'')
                                    s = line.lastIndexOf("' ") != -1 ? line.substring(0,line.lastIndexOf("' ")+1) : line.trim(); //$NON-NLS-1$ //$NON-NLS-2$
                                else if (line.indexOf('\t') != -1)
                                    s = line.substring(0,line.indexOf('\t'));
                                else if (line.indexOf(' ') != -1)
                                    s = line.substring(0,line.indexOf(' '));
                                // Linear scan over the keys already written, so two lines such as
                                // "'a'\tx" and "'a'\ty" both yield "'a'" and the key is written
                                // once.
                                for (int i=0; i < wrdFileEntries.size(); i++)
                                {
                                    if (wrdFileEntries.get(i).toString().equals(s))
                                    {
                                        unique = false;
                                        break;
                                    }
                                }
                                if (unique)
                                {
                                    wrdFileEntries.add(s);
                                    out.println(s);
                                }
                            }
                        }
                        while (line != null);

                        try
                        {
                            out.close();
                            fwr.close();
                        }
                        catch (IOException e) {/* ignore */}

                    }
                }
                else
                    syncOK = true;
            }
            catch(CoreException e)
            {
                // An existing .wrd file with an open editor is saved first, prompting the user
                // because confirm is true; cancelling the prompt clears okToProcess and skips the
                // .wrd check.
                if ((wrdPage != null) && (wrdEditor != null))
                {
                    boolean save = wrdPage.saveEditor(wrdEditor, true);
                    if (save == false)
                        okToProcess = false;
                }
            }
        }
        // Cleared by any .wrd line with leading whitespace, which skips the comparison with the
        // source keys.
        boolean wrdSect = true;
        fr = null;
        // The .wrd check runs when the source passed, unless a save was cancelled or a new .wrd
        // file was just made for an empty source.
        if (retVal && okToProcess && !syncOK)
        {
            ArrayList wrdWordsList = new ArrayList();
            try
            {
                fr = new FileReader(wrdFileName);
            }
            catch(FileNotFoundException e) {/* ignore */}
            if (fr != null)
            {
                LineNumberReader lnr = new LineNumberReader(fr);
                String line = null;  // current line of file
                String pln = null;   // previously read line of file
                char[] ch;           // character array of line of file
                String s;            // usually a word from the wrd file
                int words;           // number of tokens from Tokenizer
                int i;               // index into ch array
                int j;               // lenght of current word
                // This local index, the list position of the current line's first word, hides the
                // error count field until this block ends; count tracks the number of words in
                // wrdWordsList.
                int index = -1;      // index of starting word in line
                int count = 0;
                do
                {
                    try
                    {
                        line = lnr.readLine();

                        // Same blank-final-line test as for the source; here pln is updated after
                        // the test, so it is still the previous line when null arrives.
                        if (line == null && 
                            pln != null && 
                            new StringTokenizer(pln).hasMoreTokens() == false) 
                        {
                            endsWithNewLineWRD = true;
                        } 
                        pln = line;
                    }
                    catch(IOException e){/* ignore */}
                    if ((line != null) && line.length() > 0)
                    {
                        lineNumber = lnr.getLineNumber();
                        // Same leading-whitespace rule as for the source, using the .wrd error
                        // cap.
                        if ((wrdIndex >= MAX_ERROR) || !(Character.isWhitespace(line.charAt(0))))
                        {
                            ch = line.toCharArray();
                            words = 0;
                            i = 0;
                            while (i < ch.length)
                            {
                                j = 0;
                                // Skips whitespace between words; j is 0 here, so the bound is
                                // just i.
                                while (i+j < ch.length && Character.isWhitespace(ch[i]))
                                {
                                    i++;
                                }
                                // A quoted word runs to a quote followed by whitespace, or to the
                                // end of the line. Example: for "'a b' c" the scan stops at j = 3,
                                // j becomes 5 and the word is "'a b'", after which c is read as a
                                // plain word.
                                if (i < ch.length && ch[i] == '\'')
                                {
                                    j = 0;
                                    while (i+j+2 < ch.length && (ch[i+j+1] != '\'' || !Character.isWhitespace(ch[i+j+2])))
                                    {
                                        j++;
                                    }
                                    // Adding 2 takes in the closing quote; when the line is too
                                    // short for that, the word is the rest of the line, as for a
                                    // lone quote.
                                    if (i+j+2 <= ch.length)
                                    {
                                        j += 2;
                                    }
                                    else
                                    {
                                        j = ch.length - i;
                                    }
                                    s = line.substring(i,i+j);
                                    wrdWordsList.add(s);
                                    words++;
                                    // Remembers the list position of this line's first word.
                                    if (words == 1)
                                        index = count;
                                    i += j;
                                    count++;
                                }
                                else if (i < ch.length && ch[i] != '\'')
                                {
                                    // A plain word runs to the next whitespace character.
                                    j = 0;
                                    while (i+j < ch.length && !Character.isWhitespace(ch[i+j]))
                                    {
                                        j++;
                                    }
                                    s = line.substring(i,i+j);
                                    wrdWordsList.add(s);
                                    words++;
                                    if (words == 1)
                                        index = count;
                                    i += j;
                                    count++;
                                }
                            }
                            // On a line with two or more words the first word is removed, so
                            // "hello world" leaves only "world", while a single-word line keeps
                            // its word. ArrayList.remove(int) removes by position here.
                            if (words > 1)
                            {
                                wrdWordsList.remove(index);
                                count--;
                            }
                        }
                        else if (new StringTokenizer(line).hasMoreTokens())
                        {
                            // Reached only while wrdIndex is below the cap, because a full list
                            // sends every line to the parse branch above; the error also clears
                            // wrdSect.
                            wrdError[wrdIndex++] = new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorLeadingSpaces"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
                            wrdSect = false;
                        }
                    }
                }
                while (line != null);

                // Same last-byte check and newline append as for the source file.
                if (!endsWithNewLineWRD)
                {
                    char lastCh = '\n';
                    try
                    {
                        File file = new File(wrdFileName);
                        long size = file.length();
                        if (size>0) {
                            FileInputStream fis = new FileInputStream(file);
                            fis.skip(size-1);
                            lastCh=(char) fis.read();
                            fis.close();
                        }
                    }
                    catch(Exception e){ /* ignore */ }
                    if (lastCh == '\n') {
                        endsWithNewLineWRD=true;
                    }
                }
    
                if (!endsWithNewLineWRD)
                {
                    try
                    {
                        PrintWriter out = new PrintWriter(new FileOutputStream(wrdFileName,true));
                        out.println(""); // put in a newline at the end of the file //$NON-NLS-1$
                        out.close();
                    }
                    catch(FileNotFoundException e) {/* ignore */}
                }

                try
                {
                    fr.close();
                }
                catch(IOException e) {/* ignore */}
            }
            // Both lists empty counts as matching. Source keys with no .wrd words are reported on
            // the .wrd file. Otherwise a single case-insensitive match between any .wrd word and
            // any source key is enough, so source "Hello" and .wrd "hello" match.
            if (wrdSect)
            {
                if (pbsWordsList.size() == 0 && wrdWordsList.size() == 0)
                {
                    syncOK = true;
                }
                else if ((wrdIndex < MAX_ERROR) && (pbsWordsList.size() > 0) && (wrdWordsList.size() == 0))
                {
                    wrdError[wrdIndex++] = new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorEmptyWrd"), lineNumber, ""); //$NON-NLS-1$ //$NON-NLS-2$
                }
                else
                {
                    for (int i=0; i < wrdWordsList.size(); i++)
                    {
                        for (int j=0; j < pbsWordsList.size(); j++)
                        {
                            if (wrdWordsList.get(i).toString().equalsIgnoreCase(pbsWordsList.get(j).toString()))
                            {
                                syncOK = true;
                                break;
                            }
                        }
                    }
                    if ((index < MAX_ERROR) && !syncOK)
                        error[index++] = new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorSync"), 0, ""); //$NON-NLS-1$ //$NON-NLS-2$
                    if ((wrdIndex < MAX_ERROR) && !syncOK)
                    {
                        wrdError[wrdIndex++] = new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorSync"), 0, ""); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }

            }

        }
        
        try
        {
            // the newlines appended with java.io, seen by the workspace (the WRD sits beside the PBS)
            pbsResource.getParent().refreshLocal(IResource.DEPTH_ONE, null);
        }
        catch (CoreException e) {/* ignore */}

        // If a newline was appended, reinitialize the open PBS and WRD editors (on the UI thread:
        // the build runs in a job)
        final IEditorPart wrdEditorPart = endsWithNewLineWRD ? null : wrdEditor;
        final IEditorPart editorPart = endsWithNewLinePBS ? null : editor;
        // syncExec blocks the build until the UI thread has run this. Each editor still set gets
        // init again with its own site and input; the .wrd editor is included whenever
        // endsWithNewLineWRD stayed false, which also happens when the .wrd check did not run.
        Display.getDefault().syncExec(new Runnable() { public void run() {
        if (wrdEditorPart != null) {
            try {
                wrdEditorPart.init(wrdEditorPart.getEditorSite(), 
                               wrdEditorPart.getEditorInput());
            } catch (PartInitException e) {
                Log.log(PBSVisitor.this, e);
            }
        }
        if (editorPart != null) {
            // The source editor's cursor position is read from PoolEditor before init and restored
            // after it.
            int pos = PoolEditor.getCursorPos();
            try {
                editorPart.init(editorPart.getEditorSite(), editorPart.getEditorInput());
            } catch (PartInitException e) {
                Log.log(PBSVisitor.this, e);
            }
            PoolEditor.setCursorPos(pos);
        }
        }});

        // Terminates both arrays at their counts; slot MAX_ERROR is always free because every
        // write stays below the cap.
        error[index] = null;
        wrdError[wrdIndex] = null;

        // True only for a non-empty source whose keys match the .wrd words; any source error
        // leaves syncOK false.
        return(wrdLength>0 && syncOK);
    }

    /** processPBS
     *
     * This is the main input to this Visitor. It is called with an IResource and handles
     * checking the file is valid
     *
     */
    private boolean processPBS(IResource pbs)
    {

        // A null resource returns false without touching markers or state.
        if (pbs != null)
        {
            pbsResource = pbs;
            pbsFileName = pbsResource.getLocation().toOSString();
            // The .wrd path swaps everything after the last dot for ".wrd", so "prompts/menu.pbs"
            // gives "prompts/menu.wrd"; callers only pass files with an extension, so a dot is
            // present.
            String wrd = pbsResource.getProjectRelativePath().toOSString();
            wrd = wrd.substring(0,wrd.lastIndexOf('.')) + ".wrd"; //$NON-NLS-1$
            wrdFile = pbsResource.getProject().getFile(wrd);
            wrdFileName = wrdFile.getLocation().toOSString();

            // this build's markers replace those of the last one
            try
            {
                // Markers of this type are cleared on both files before the check, so only this
                // run's messages remain; a failure here is logged and processing goes on.
                VoiceToolkit.cleanTaskLists(wrdFile, type);
                VoiceToolkit.cleanTaskLists(pbsResource, type);
            }
            catch(CoreException e)
            {
                Log.log(this,e);
            }

            // Per-file state reset before checkSyntax; only the source array is reallocated, while
            // the .wrd array is reused and cut by its null terminator.
            index = 0;
            wrdIndex = 0;
            error = new VoiceToolkitError[MAX_ERROR+1];

            // Run syntax check
            if (checkSyntax())
            {
                // Create the pol file for buildpol
                LexiconManager lManager = new LexiconManager(pbsResource.getProject());
                // The project's lexicon locale selects the recognition language passed to both
                // tools and the locale of the generated .pol file.
                Locale l = lManager.getLocale();
                String language = l.toString();
                language = VoiceToolkitPlugin.getDefaultRecoLocale(language);
                // fname is the .pol file path from PoolWriter; runBuildPol uses its folder to look
                // for the build output.
                String fname = PoolWriter.createPolFile(l, pbsFileName);

                // Run buildPol
                if (!runBuildPol(language, fname))
                    return false;

                // Run vvconv to create the necessary files
                if (!runVvconv(language))
                    return false;

                return(true);
            }
            else
            {
                // On failure the arrays, cut at their counts, become markers on the .wrd file and
                // the source.
                wrdError[wrdIndex]=null;
                error[index]=null;

                VoiceToolkit.addToTaskLists(wrdFile, type, wrdError, true);
                VoiceToolkit.addToTaskLists(pbsResource, type, error, true);
            }
        }
        // Returned to the visitor; for a file resource this value only controls visiting its
        // members, of which it has none.
        return (false);
    }

    private boolean runBuildPol(String language, String fname)
    {
        try
        {
            // Run buildpol
            String sbenum = "platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/x86/buildpol.exe"; //$NON-NLS-1$
            // Resolves the executable bundled in the engine plugin to a file-system path; a null
            // path skips the run, but the output check below still happens.
            sbenum = VoiceToolkit.getPlatformURLPath(sbenum);
            if (sbenum != null)
            {
                // bindir is the executable's folder and rootdir that folder's parent, which is
                // passed to the tool as -Root.
                String bindir =
                    sbenum.substring(0,sbenum.lastIndexOf(File.separatorChar));
                String rootdir = bindir.substring(0,bindir.lastIndexOf(File.separatorChar));

                String quotedName = "\"" + fname + "\""; //$NON-NLS-1$
                // langId is "veb" plus the last two characters of language in lower case, so a
                // language ending in "US" gives "vebus".
                String langId = "veb" + language.substring(language.length()-2).toLowerCase(); //$NON-NLS-1$
                // One command string: executable, -s, the quoted -Root option, the quoted .pol
                // path and the language id.
                sbenum = sbenum + " -s " + "\"-Root="+rootdir+"\" " + quotedName + " " + langId; //$NON-NLS-1$

                // The command goes to VoiceToolkit.exec as the second element, after the path
                // returned by getNoConsolePath.
                Process p = VoiceToolkit.exec(
                    new String[] {
                        VoiceToolkit.getNoConsolePath(),
                        sbenum
                    });
                if (p != null)
                {
                    // Both output streams are drained on separate threads before waitFor; an
                    // interrupted wait is logged and returns false.
                    try
                    {
                        InputStream is = p.getInputStream();
                        ReadThread sgt = new ReadThread(this,is);
                        sgt.start();
                    }
                    catch (Exception exc){exc.printStackTrace();}
    
                    try
                    {
                        InputStream is = p.getErrorStream();
                        ReadThread sgt = new ReadThread(this,is);
                        sgt.start();
                    }
                    catch (Exception exc){exc.printStackTrace();}
                    
                    try
                    {
                        p.waitFor();
                    }
                    catch(InterruptedException e)
                    {
                        Log.log(this,e);
                        return(false);
                    }
                    // The tool's log is looked for in the JVM working directory (user.dir) and
                    // moved into the toolkit's logs folder; the old copy there is deleted first
                    // because File.renameTo may fail when the target exists.
                    String log=System.getProperty("user.dir"); //$NON-NLS-1$
                    if (!log.endsWith(File.separator))
                        log += File.separator;
                    log += "buildpol.log"; //$NON-NLS-1$
                    
                    File oldLog = new File(log);
                    File newLog = new File(VoiceToolkit.getToolkitDir()+File.separatorChar+"logs"+File.separatorChar+"buildpol.log"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    
                    newLog.delete();
                    if (oldLog.exists())
                        oldLog.renameTo(newLog);
                }
            }
        }
        catch(Exception e)
        {
            Log.log(this,e);
            return(false);
        }

        // Refresh the workspace to pick up the new files
        try
        {
            // Refreshes the whole workspace so files the tool wrote become visible as resources;
            // errors are ignored.
            ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
        }
        catch (Exception e) {/* ignore */}

        // fname now names the .pol file's folder; files in it that start with the source base name
        // and a dot are counted as build results.
        fname = fname.substring(0,fname.lastIndexOf(File.separatorChar));
        File dir = new File(fname);

        File[] files = dir.listFiles();
        // Base name of the source, everything before the last dot.
        String tmp=pbsResource.getName().substring(0,pbsResource.getName().lastIndexOf("."));  //$NON-NLS-1$
        int count=0;
        if (files != null)
        {
            for (int i=0; i<files.length; i++)
            {
                // Only names starting with the PBS base name and a dot count, so "menu" does
                // not count files named "menu2...".
                if (files[i].getName().startsWith(tmp + "."))
                    count++;
            }
        }

        // No output exists, error cannot build
        if (files == null || count == 1)
        {
            // An unreadable folder, or exactly one file with the base name, counts as no output. A
            // two-element array replaces error so the marker list holds only this message; .wrd
            // markers are cleared and the message goes on the source file.
            error = new VoiceToolkitError[2];
            error[0] = new VoiceToolkitError(PoolManagerPlugin.getResourceString("PBSVisitor.errorCannotBuild"),0,""); //$NON-NLS-1$  //$NON-NLS-2$
            error[1] = null;
            try
            {
                VoiceToolkit.cleanTaskLists(wrdFile, type);
            }
            catch(CoreException e)
            {
                Log.log(this,e);
            }

            VoiceToolkit.addToTaskLists(pbsResource, type, error, true);
            return (false);
        }

        return(true);
    }

    private boolean runVvconv(String language)
    {
        // Run vvconv to create the necessary files
        boolean buildUpdatesMsg_found = true;
        // The boolean preference AIX_BUILD switches this step; it stays on when the plugin or its
        // store is absent, and JFace returns false for a key with no stored or default value.
        if (VoiceToolkitPlugin.getDefault() != null) {
            IPreferenceStore pfs = VoiceToolkitPlugin.getDefault().getPreferenceStore();
            if (pfs != null) {
                buildUpdatesMsg_found = pfs.getBoolean("AIX_BUILD"); //$NON-NLS-1$
            }
        }
        if (buildUpdatesMsg_found) {

            // poolsAIX is created beside the source if needed; temp under it is the folder vvconv
            // writes to and is not created here.
            String fmonpath = pbsFileName.substring(0,pbsFileName.lastIndexOf(File.separatorChar));
            // create base AIX directory
            fmonpath += File.separatorChar + "poolsAIX"; //$NON-NLS-1$
            File aixpool = new File(fmonpath);
            if (!aixpool.isDirectory())
                aixpool.mkdir();
            // create absolute path to a temporary location
            String tmpPath = fmonpath;
            tmpPath += File.separatorChar + "temp"; //$NON-NLS-1$
            try
            {
                // The tool's input folder is pools/<language> beside the source, where language is
                // the recognition language passed in.
                fmonpath = pbsFileName.substring(0,pbsFileName.lastIndexOf(File.separatorChar)) + File.separatorChar + "pools" + File.separatorChar + language; //$NON-NLS-1$
                String fname = "platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/x86/vvconv.exe"; //$NON-NLS-1$
                fname = VoiceToolkit.getPlatformURLPath(fname);
                if (fname != null)
                {
                    // cmd is the executable, the quoted input folder and the quoted temp folder.
                    String cmd = fname + " \"" + fmonpath + "\" \""+tmpPath+"\""; //$NON-NLS-1$
        
                    Process p = VoiceToolkit.exec(
                        new String[] {
                            VoiceToolkit.getNoConsolePath(),
                            cmd
                        });
        
                    // As with buildpol, both streams are drained and the call waits for the
                    // process; a null process skips straight to the copy step.
                    if (p != null)
                    {
                        try
                        { 
                            InputStream is = p.getInputStream();
                            ReadThread sgt = new ReadThread(this,is);
                            sgt.start();
                        }
                        catch (Exception exc){exc.printStackTrace();}
        
                        try
                        { 
                            InputStream is = p.getErrorStream();
                            ReadThread sgt = new ReadThread(this,is);
                            sgt.start();
                        }
                        catch (Exception exc){exc.printStackTrace();}
        
                        // Wait for the process to end
                        try
                        {
                            p.waitFor();
                        }
                        catch(InterruptedException e)
                        {
                            Log.log(this,e);
                            return (false);
                        }
                    }
                }
            }
            catch(Exception e)
            {
                Log.log(this,e);
                return(false);
            }
                
            // copy files from tempPath to poolPath
            fmonpath = pbsFileName.substring(0,pbsFileName.lastIndexOf(File.separatorChar));
            // create the absolute pool pool path adding in pool pool directory name
            fmonpath += File.separatorChar + "poolsAIX" + File.separatorChar + language; //$NON-NLS-1$
            File file = null;
            File dir = new File(fmonpath);
            
            String prefix=pbsResource.getName().substring(0,pbsResource.getName().lastIndexOf("."));  //$NON-NLS-1$
            if (dir.isDirectory())
            {
                File[] allPBSFiles = dir.listFiles();
                for (int i=0; i<allPBSFiles.length; i++)
                { 
                    if (allPBSFiles[i].getName().startsWith(prefix + "."))
                        allPBSFiles[i].delete();
                }
            }
            else {
                dir.mkdir();
            }
            
            File tempdir = new File(tmpPath);  // get the temp dir
            File[] allEngineFiles = tempdir.listFiles();  // get the list of engine files            
            String enginePath    = "";  //$NON-NLS-1$
            // Files named with the base name and a dot are moved into the destination, and every
            // temp file is then deleted; a moved file no longer exists at its old path, while
            // files for other pools are discarded.
            for (int i=0; allEngineFiles != null && i<allEngineFiles.length; i++)
            {
            	if (allEngineFiles[i].getName().startsWith(prefix + "."))
            	{
            		enginePath = fmonpath + File.separatorChar +allEngineFiles[i].getName();
	                file = new File(enginePath);
	                allEngineFiles[i].renameTo(file);
            	}
                allEngineFiles[i].delete();
            }
            // File.delete removes a directory only when it is empty.
            tempdir.delete();

            try
            {
                // A failed refresh makes this step return false even though the files were already
                // moved.
                ResourcesPlugin.getWorkspace().getRoot().refreshLocal(
                    IResource.DEPTH_INFINITE, null);
            }
            catch (Exception e)
            {
                return(false);
            }
        }
        // Also reached when the preference turns the step off, so the build still counts as
        // successful.
        return(true);
        
    }

    /**
     * IResourceVisitor.
     */

    /** visit(IResource)
     *
     * This method is called by the IResourceVisitor. It does the actual support for
     * the syntax checking.
     *
     */

    public boolean visit(IResource resource) throws CoreException
    {
        // Resources without an extension, including folders and projects, return true so the
        // traversal continues into their members.
        if (resource.getFileExtension() == null)
        {
            return (true);
        }
        if (resource.getType() == IResource.FILE)
        {
             // The extension is compared ignoring case, so .PBS and .Pbsp also count; other files
             // return true.
             if (resource.getFileExtension().equalsIgnoreCase("pbs") ||  //$NON-NLS-1$
                 resource.getFileExtension().equalsIgnoreCase("pbsp"))  //$NON-NLS-1$
             {
                 Log.log(this,"Pool File Resource: "+ resource.getLocation().toOSString()); //$NON-NLS-1$
                 return(processPBS(resource));
             }
        }
        return (true);
    }

    /**
     * IResourceDeltaVisitor.
     */

    /** visit(IResourceDelta)
     *
     * This method is called by the IResourceDeltaVisitor. It does the actual support for
     * the syntax checking.
     *
     */
    public boolean visit(IResourceDelta delta) throws CoreException
    {
        IResource resource = delta.getResource();
        // This local type is the resource kind, such as IResource.FILE, and hides the marker type
        // field within this method.
        int type = resource.getType();

        Log.log(this,resource.getFileExtension());
        
        if (resource.getFileExtension() == null)
        {
            return (true);
        }

        // Only ADDED and CHANGED do any work; REMOVED only logs, and any other kind falls through
        // to return true.
        switch (delta.getKind())
        {
            case IResourceDelta.ADDED:
                {
                    Log.log(this,"IResourceDelta Added: " + resource); //$NON-NLS-1$
                    // handle added resource

                    if (type == IResource.FILE)
                    {
                        if (resource.getFileExtension().equalsIgnoreCase("pbs") ||  //$NON-NLS-1$
                            resource.getFileExtension().equalsIgnoreCase("pbsp"))  //$NON-NLS-1$
                        {
                            Log.log(this,"Pool File Resource Added: " + resource.getLocation().toOSString()); //$NON-NLS-1$
                            return(processPBS(resource));
                        }
                        else if (resource.getFileExtension().equalsIgnoreCase("wrd")) //$NON-NLS-1$
                        {
                            Log.log(this,"Wrd File Resource Added: "+ resource.getLocation().toOSString()); //$NON-NLS-1$
                            // An added .wrd file triggers a check of its source: the .pbs sibling
                            // if it exists on disk, otherwise the .pbsp name, used even when that
                            // file is absent, in which case checkSyntax reports the missing source
                            // on the .wrd file.
                            String pbs = resource.getProjectRelativePath().toOSString();
                            pbs = pbs.substring(0,pbs.lastIndexOf('.')) + ".pbs"; //$NON-NLS-1$
                            IFile file = resource.getProject().getFile(pbs);
                            if (!new File(file.getLocation().toOSString()).exists())
                                file = resource.getProject().getFile(pbs+"p"); //$NON-NLS-1$
        
                            return(processPBS(file));
                        }
                    }
                    break;
                }
            case IResourceDelta.REMOVED:
                {
                    Log.log(this,"IResourceDelta Removed: " + resource); //$NON-NLS-1$
                    break;
                }
            case IResourceDelta.CHANGED:
                {
                    Log.log(this,"IResourceDelta Changed: " + resource); //$NON-NLS-1$
                    // handle changed resource
                    if (type == IResource.FILE)
                    {
                        if (resource.getFileExtension().equalsIgnoreCase("pbs") ||  //$NON-NLS-1$
                            resource.getFileExtension().equalsIgnoreCase("pbsp"))  //$NON-NLS-1$
                        {
                            Log.log(this,"Pool File Resource Changed: " + resource.getLocation().toOSString()); //$NON-NLS-1$
                            return(processPBS(resource));
        
                        }
                        else if (resource.getFileExtension().equalsIgnoreCase("wrd")) //$NON-NLS-1$
                        {
                            Log.log(this,"Wrd File Resource Changed: " + resource.getLocation().toOSString()); //$NON-NLS-1$
        
                            // Same sibling lookup as for an added .wrd file, so editing the word
                            // file rechecks its source and can rebuild the pool.
                            String pbs = resource.getProjectRelativePath().toOSString();
                            pbs = pbs.substring(0,pbs.lastIndexOf('.')) + ".pbs"; //$NON-NLS-1$
                            IFile file = resource.getProject().getFile(pbs);
                            if (!new File(file.getLocation().toOSString()).exists())
                                file = resource.getProject().getFile(pbs+"p"); //$NON-NLS-1$
        
                            return(processPBS(file));
        
                        }
                    }
                    break;
                }
        }
        // Returning true lets the delta traversal continue into the children of folders and
        // projects.
        return (true);
    }
}
