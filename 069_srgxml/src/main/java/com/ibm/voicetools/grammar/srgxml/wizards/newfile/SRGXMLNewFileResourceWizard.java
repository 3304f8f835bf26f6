/*
 * Creates a new SRGXML file from the main page, then fills it with SRGXML converted from a
 * temporary JSGF grammar built from the second page's input. performFinish creates the file, then
 * runs the runnable from getRunnable in a forked container run that cannot be cancelled; that
 * runnable calls real_finish, which calls performToSRGXML and then formats and reveals the file.
 * performToSRGXML writes the JSGF through ConvertTo, and convertToSRGXML reads it back and writes
 * SRGXML to the file's local path. The shared field file must be set before the runnable starts.
 * Afterwards the editor is opened and saved, and the file is touched.
 */
package com.ibm.voicetools.grammar.srgxml.wizards.newfile;

import com.ibm.sed.partitionFormat.AbstractFormatProcessorImpl;
import com.ibm.voicetools.grammar.converter.GrammarJSGF;
import com.ibm.voicetools.grammar.converter.GrammarSRGXML;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.srgxml.partitionFormat.SRGXMLFormatProcessorImpl;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/*
 * New file wizard that converts a JSGF rule (from a word list, a text file
 * or just a rule name) into a new SRGXML file.
 */

public class SRGXMLNewFileResourceWizard extends NewFileResourceWizard {
    /**
     * Assigned in performFinish from mainPage.createNewFile before the runnable is started;
     * getRunnable, real_finish and the editor steps all read it.
     */
    private IFile file;
    protected SRGXMLFileCreationPage mainPage;
    /**
     * Its public rname, fname and wlist fields decide which JSGF source performToSRGXML uses.
     */
    protected ToJSGF jsgfPage;

    /**
     * The caller owns outputWriter and closes it when this returns. Any failure here is printed and
     * thrown, so the wizard does not finish on a partly written or empty SRGXML file.
     */
    public void convertToSRGXML(File jsgfInputFile, OutputStreamWriter outputWriter) throws InvocationTargetException
	{
		GrammarJSGF jsgfGrammar = new GrammarJSGF();
		GrammarSRGXML srgxmlGrammar = new GrammarSRGXML();
		InputStreamReader inputReader = null;
		int outputChoice = 0;
		Object o = null;

        // The doctype entry is assigned before copyData and write run.
        srgxmlGrammar.SRGXMLDocType = SRGXMLResourceHandler.getDoctypeEntry();

        try {
    		String enc = VoiceToolkitPlugin.getDefault().getCurrentEncoding();
    		// The JSGF input is read in the plugin's current encoding. The output writer is built
    		// by the caller, which chooses its charset.
    		inputReader = new InputStreamReader(new FileInputStream(jsgfInputFile),enc);
    		// The order is fixed: parse the JSGF, copy the parsed data into the SRGXML grammar,
    		// then write the SRGXML to the caller's writer.
    		jsgfGrammar.read(inputReader, false); // read jsgf
    		srgxmlGrammar.copyData(jsgfGrammar); // copy the data
    		srgxmlGrammar.write(outputWriter);
    		inputReader.close();
        }
        catch (UnsupportedEncodingException uee) {
            // Each handler wraps the cause in an InvocationTargetException with a labelled
            // message. The two specific catches must come before the Exception catch, because both
            // are IOException subclasses and it would otherwise take them.
            String mes = "Problems Getting the Encoding" + "\n" + uee.getMessage();
            System.err.println(mes);
            uee.printStackTrace();
            throw new InvocationTargetException(uee, mes);
        }       
        catch(FileNotFoundException fnf) {
            String mes = "Problems Opening File" + "\n" + fnf.getMessage();
            System.err.println(mes);
            fnf.printStackTrace();
            throw new InvocationTargetException(fnf, mes);
        } catch (Exception e)      {
            String mes = "System Problem" + "\n" + e.getMessage();
            System.err.println(mes);
            e.printStackTrace();
            throw new InvocationTargetException(e, mes);
        } finally {
            // Runs on every path, including when read or write throws. A failure while closing is
            // only printed.
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Picks the source by precedence. A non-empty word list wins, then a non-empty file name, then
     * a non-empty rule name. If all three are empty, nothing is written. IOExceptions from opening
     * or closing the output are printed and swallowed, but an InvocationTargetException from the
     * conversion propagates to real_finish.
     */
    public void performToSRGXML(IFile file) throws InvocationTargetException {
    	
		Vector vec = new Vector();
		// The one-slot array gives toArray its element type. Example: wlist "yes\r\nno" splits on
		// "\n\r" into "yes" and "no", with the empty token between \r and \n collapsed, so toArray
		// returns a new String[2]. A list made only of line breaks yields no tokens, and this same
		// array comes back with its slot set to null.
		String[] list = {""};
		String delim = "\n\r";
		// Stays null and is passed as is to every CreateJSGF call.
		String jsgfFileName = null;
		

		Object o = null;
		Platform.getLocation();
		IFile resourceFile = file;
		// The output goes to the file's local filesystem path through java.io rather than the
		// workspace API; performFinish later calls refreshLocal on the file.
		IPath resourceFileLocation = ((IResource) resourceFile).getLocation();
		String resourceFileLocationString = resourceFileLocation.toOSString();

        StringTokenizer strTok = new StringTokenizer(jsgfPage.wlist, delim);
        if (jsgfPage.wlist.length() > 0) {
      	    StringTokenizer st = new StringTokenizer(jsgfPage.wlist, delim);

      	    while(st.hasMoreTokens()) {
      	        vec.add(st.nextToken());
      	    }
      	    list = (String[])vec.toArray(list);
      	    	    	
	        try{
		        ConvertTo convertTo = new ConvertTo();
	        	
	        	File jsgfFile = convertTo.CreateJSGF(jsgfPage.rname, jsgfFileName, list);
	        	
	        	File srgxmlFile = new File(resourceFileLocationString);
	            // The SRGXML is written in the plugin's current encoding, the same charset
	            // convertToSRGXML uses to read the JSGF.
	            OutputStreamWriter srgxmlWriter = new OutputStreamWriter(new FileOutputStream(srgxmlFile), VoiceToolkitPlugin.getDefault().getCurrentEncoding());
	            
	            convertToSRGXML(jsgfFile, srgxmlWriter);
	            srgxmlWriter.close();
	            // The temporary JSGF file is deleted only when opening the output, the conversion and
	            // closing the writer all succeed. A failure leaves it in place.
	            jsgfFile.delete();
	        }
	        catch(IOException e) {
	            String mes = "Problems Opening File" + "\n" + e.getMessage();
	            System.err.println(mes);
	            e.printStackTrace();
	        }    
        
        }
        else if(jsgfPage.fname.length() > 0) {
        		try {
	        	System.out.println("wlist = "+jsgfPage.wlist);
	        	ConvertTo convertTo = new ConvertTo();
	                		
	            	// Reached only when the word list is empty; the rule name and the text file
	            	// path go to CreateJSGF.
	            	File jsgfFile = convertTo.CreateJSGF(jsgfPage.rname, jsgfFileName, jsgfPage.fname);
	            	
		        	File srgxmlFile = new File(resourceFileLocationString);
		            OutputStreamWriter srgxmlWriter = new OutputStreamWriter(new FileOutputStream(srgxmlFile), VoiceToolkitPlugin.getDefault().getCurrentEncoding());
		            
		            convertToSRGXML(jsgfFile, srgxmlWriter);
		            srgxmlWriter.close();
		            jsgfFile.delete();
	            
	                
	        }
	        catch(IOException e) {
	            String mes = "Problems Opening File" + "\n" + e.getMessage();
	            System.err.println(mes);
	            e.printStackTrace();
	        }

        }
        else if(jsgfPage.rname.length() > 0) {
        	try{
	        	ConvertTo convertTo = new ConvertTo();

	            	
		        	// Reached only when both the word list and the file name are empty, so the
		        	// JSGF is built from the rule name alone.
		        	File jsgfFile = convertTo.CreateJSGF(jsgfPage.rname, jsgfFileName);
		        	
		        	File srgxmlFile = new File(resourceFileLocationString);
		            OutputStreamWriter srgxmlWriter = new OutputStreamWriter(new FileOutputStream(srgxmlFile), VoiceToolkitPlugin.getDefault().getCurrentEncoding());
		            
		            convertToSRGXML(jsgfFile, srgxmlWriter);
		            srgxmlWriter.close();
		            jsgfFile.delete();
	                
	        }
	        catch(IOException e) {
	            String mes = "Problems Opening File" + "\n" + e.getMessage();
	            System.err.println(mes);
	            e.printStackTrace();
	        }
        }
    }

    protected String editorUniqueGetPluginId()
    {
        return ("com.ibm.voicetools.grammar.srgxml");
    }

	/**
	 * The four-argument ToJSGF constructor ignores the title and image, which is why both are set
	 * afterwards. Its pass argument of true makes the page start complete, so Finish can be
	 * enabled without visiting it.
	 */
	public void addPages() {
	    mainPage = new SRGXMLFileCreationPage("newFilePage1", super.workbench, getSelection(), SRGXMLFileCreationPage.SRGXML_MODE);
		mainPage.setTitle(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.title"));
		mainPage.setDescription(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.description"));		

		jsgfPage = new ToJSGF("Page2", SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.tojsgftitle"), null, true);
		jsgfPage.setTitle(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.title"));
		jsgfPage.setDescription(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.description"));

		addPage(mainPage);
		addPage(jsgfPage);		
	}

	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
		super.init(workbench, selection);
		super.workbench = workbench;
		setWindowTitle(editorUniqueGetWindowTitle());
        // performFinish runs the conversion through the container with a progress monitor, which
        // needs this setting.
        setNeedsProgressMonitor(true);
	}

	public boolean performFinish() {
	        
        // A false result leaves the wizard open without creating anything.
        if (!mainPage.finish())
        { // note that I don't use super.performFinish() here
            return (false);
        }
        
        file = mainPage.createNewFile();
        
        if (file == null) {
            return (false);
        }
        try {
	        // This forks and cannot be cancelled. Errors from the runnable are printed and the
	        // wizard does not finish.
	        getContainer().run(true, false, getRunnable());
		}
		catch (InvocationTargetException e) {
            e.printStackTrace();
            return (false);
		} catch (InterruptedException e) {
            e.printStackTrace();
            return (false);
		}        

		IWorkbenchWindow activeWorkbenchWindow = getWorkbench().getActiveWorkbenchWindow();
		try {
	        // Depth zero refreshes only this file, so the workspace picks up the content written
	        // through java.io before the editor opens it.
	        file.refreshLocal(IResource.DEPTH_ZERO, null);
	        IWorkbenchPage page= activeWorkbenchWindow.getActivePage();
            if (page != null) {
                // The opened editor is saved at once with no progress monitor. A CoreException
                // here is printed, and the wizard still finishes.
                ISaveablePart activepart = page.openEditor(file);
                activepart.doSave (null);
            }
		} 
		catch (CoreException  e) {
	        String mes = "Problems Opening Editor" + "\n" + e.getMessage();
	        System.err.println(mes);
			e.printStackTrace();
		}			

 	    try {
			file.touch(null);
		} catch (CoreException e) {
	        String mes = "Problems Opening Editor" + "\n" + e.getMessage();
	        System.err.println(mes);
			e.printStackTrace();
		}

 	    // Returns true even when opening the editor or touching the file failed; only a failed
 	    // runnable or page check keeps the wizard open.
 	    return (true);
	}

    // ************************************************************************************************
    // ************************************************************************************************
    // ************************ Begin Derived Class Information ***************************************
    // ************************************************************************************************
    // ************************************************************************************************

	protected String editorUniqueGetWindowTitle()
	{
	    return (SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.windowtitle"));
	}

	protected String editorUniqueGetIcon()
	{
	    return ("icons/SRGXMLNewFile.gif");
	}

    public IRunnableWithProgress getRunnable()
    {
       return new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                if  (monitor == null) {
                    monitor = new NullProgressMonitor();
                }
         	    // The total of 3 matches real_finish, which reports 1 unit and then 2.
         	    monitor.beginTask(file.getName(), 3);
                SRGXMLNewFileResourceWizard.this.real_finish(monitor);            
            }
        };
    }

    /**
     * Runs on the thread the container forked. Formatting, revealing and done run only if
     * performToSRGXML returns without throwing; an InvocationTargetException skips them and
     * reaches performFinish.
     */
    public void real_finish(IProgressMonitor monitor) throws InvocationTargetException {
        monitor.worked(1);         
        // ***************************************
        // where the action is!!!
        // ***************************************
        performToSRGXML (file);
        monitor.worked(2);         
        AbstractFormatProcessorImpl fpi = new SRGXMLFormatProcessorImpl();
        fpi.formatFile(file);
        // make sure the user can see the file right away
        selectAndReveal(file);
        monitor.done();
    }
   
}
