/*
 * Creates a new SRGXML grammar file. performFinish first lets the main page create an empty file
 * and keeps it in the file field. It then runs getRunnable in the wizard container, which calls
 * real_finish and from there performToSRGXML. That builds a temporary JSGF grammar from the word
 * list, the file name or only the rule name entered on the JSGF page. convertToSRGXML then writes
 * it as SRGXML over the new file's location. Afterwards the workspace file is refreshed, opened in
 * an editor, saved and touched.
 */
package com.ibm.voicetools.grammar.editor.srgxml.wizards.newfile;

import com.ibm.voicetools.grammar.converter.GrammarJSGF;
import com.ibm.voicetools.grammar.converter.GrammarSRGXML;
import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.srgxml.wizards.newfile.ToJSGF;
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
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.ide.IDE;

public class SRGXMLNewFileResourceWizard extends NewFileResourceWizard
{
	protected SRGXMLFileCreationPage mainPage;
	
	// for working with JSGF
	protected ToJSGF jsgfPage;
	private IFile file;


	/**
	 * Reads JSGF from fileIn in the plugin's current encoding and writes it to outResult as
	 * SRGXML. Errors are printed and thrown, so the wizard does not finish. The caller closes
	 * outResult when this returns.
	 */
	public void convertToSRGXML(File fileIn, OutputStreamWriter outResult) throws InvocationTargetException
	{
		GrammarJSGF jsgf = new GrammarJSGF();
		GrammarSRGXML srgxml = new GrammarSRGXML();
		
		// The doctype is set on a static field of GrammarSRGXML, so it applies to every instance
		// and must be in place before write is called.
		GrammarSRGXML.SRGXMLDocType = SRGXMLResourceHandler.getDoctypeEntry();
		
		String msg;
		InputStreamReader in=null;
		try {
			// Get current encoding
			String currentEncoding = VoiceToolkitPlugin.getDefault().getCurrentEncoding();
			
			// Convert file to stream reader
			in = new InputStreamReader(new FileInputStream (fileIn), currentEncoding);
			
			// Read the grammar
			jsgf.read(in, false);
			// The parsed JSGF grammar is copied into the SRGXML model, and that model is what gets
			// serialized to outResult.
			srgxml.copyData(jsgf);
			srgxml.write( outResult );
			in.close();
		} catch (UnsupportedEncodingException e) {
			msg = "Problems Getting the Encoding\n"+e.getMessage();
			System.err.println(msg);
			e.printStackTrace();
			throw new InvocationTargetException(e, msg);
		} catch (FileNotFoundException e) {
			msg = "Problems Opening File\n"+e.getMessage();
			System.err.println(msg);
			e.printStackTrace();
			throw new InvocationTargetException(e, msg);
		} catch (Exception e) {
			msg = "System Problem\n"+e.getMessage();
			System.err.println(msg);
			e.printStackTrace();
			throw new InvocationTargetException(e, msg);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}


	/**
	 * The JSGF page's inputs are tried in a fixed order: word list, then file name, then rule
	 * name. Only the first non-empty one is used, and each branch returns once it is done. If all
	 * three are empty, nothing is written and the created file stays empty.
	 */
	public void performToSRGXML(IFile file) throws InvocationTargetException
	{
		Vector v = new Vector();
		String[] strar = new String[1];
		strar[0] = "";

		OutputStreamWriter out;
		String msg;
		StringTokenizer st;
		String prev;
		File fileOut;
		File fileTemp; 
		// Tokens are split on newline and carriage return, and StringTokenizer skips empty tokens,
		// so "yes\r\nno\n\nmaybe" gives yes, no and maybe.
		String oStr = "\n\r";
		String[] wordlist;
		
		String testtype = null;
		Platform.getLocation();
		// The output goes to the filesystem path of the file that mainPage already created,
		// replacing its empty contents.
		String outpath = file.getLocation().toOSString(); 

		st = new StringTokenizer(jsgfPage.wlist, oStr); 


		
		if( jsgfPage.wlist.length() > 0 ) // user entered a word list
        {
          	st = new StringTokenizer(jsgfPage.wlist, oStr);// word list string  
          	while (st.hasMoreTokens() == true){
          		prev = st.nextToken();
				v.add(prev);
          	}
			wordlist = (String[])(v.toArray(strar)); 
				try {
						// testtype is always null here, and the word array is passed in the order
						// the words were typed.
						fileTemp = (new ConvertTo()).CreateJSGF( jsgfPage.rname, testtype, wordlist);

						fileOut = new File( outpath );
						out = new OutputStreamWriter(new FileOutputStream(fileOut), VoiceToolkitPlugin.getDefault().getCurrentEncoding());
		
				
						convertToSRGXML(fileTemp, out );
						out.close();

						// The temporary JSGF file is removed only when no IOException occurs
						// first and the conversion succeeds.
						fileTemp.delete();// remove the temp file

				} 
				catch (IOException e) {
					msg = "Problems Opening File\n"+e.getMessage();
					System.err.println(msg);
					e.printStackTrace();
				}

			return;
		}
		if( jsgfPage.fname.length() > 0 )// user entered a filename
        {
			try {
				System.out.println("wlist = "+jsgfPage.wlist);
					// Used only when the word list is empty; the named file is handed to
					// CreateJSGF together with the rule name.
					fileTemp = (new ConvertTo()).CreateJSGF( jsgfPage.rname, testtype, jsgfPage.fname);

					fileOut = new File( outpath );
					out = new OutputStreamWriter(new FileOutputStream(fileOut), VoiceToolkitPlugin.getDefault().getCurrentEncoding());
				
					
					convertToSRGXML(fileTemp, out );
					out.close();
					fileTemp.delete();// remove the temp file
			} 
			catch (IOException e) {
					msg = "Problems Opening File\n"+e.getMessage();
					System.err.println(msg);
					e.printStackTrace();
			}


          return;
       	}

        else if( jsgfPage.rname.length() > 0 )//user entered a rulename
		{

			try { 

						// Rule name alone, used when both the word list and the file name are
						// empty.
						fileTemp = (new ConvertTo()).CreateJSGF( jsgfPage.rname, testtype);

						fileOut = new File( outpath );
						out = new OutputStreamWriter(new FileOutputStream(fileOut), VoiceToolkitPlugin.getDefault().getCurrentEncoding());
					
						
						convertToSRGXML(fileTemp, out );
						out.close();
						fileTemp.delete();// remove the temp file

			} 
			catch (IOException e) {
				msg = "Problems Opening File\n"+e.getMessage();
				System.err.println(msg);
					e.printStackTrace();
			}
		}
	}




	protected String editorUniqueGetPluginId(){
	  return "com.ibm.voicetools.grammar.editor.srgxml";
	}

	/**
	 * The SRGXML page is added before the JSGF page, and performToSRGXML later reads the jsgfPage
	 * fields wlist, fname and rname.
	 */
	public void addPages() {
		mainPage=new SRGXMLFileCreationPage("newFilePage1",workbench, getSelection(), SRGXMLFileCreationPage.SRGXML_MODE);
		mainPage.setTitle(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.title"));
		mainPage.setDescription(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.description"));


		jsgfPage = new ToJSGF("Page2", SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.tojsgftitle"), null, true);
		jsgfPage.setTitle(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.title"));
		jsgfPage.setDescription(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.description"));


		addPage(mainPage);

		addPage(jsgfPage);
	}




	protected FileCreationPage editorUniqueCreateMainPage()
	{
		mainPage=new SRGXMLFileCreationPage("newFilePage1",workbench, getSelection(), SRGXMLFileCreationPage.VOICEXML_MODE);
		mainPage.setTitle(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.title"));
		mainPage.setDescription(SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.description"));
		return mainPage;
	}
    


	protected String editorUniqueGetWindowTitle(){
		return SRGXMLResourceHandler.getString("NewSRGXMLFileCreationWizard.windowtitle");
	}
  
	protected String editorUniqueGetIcon(){
	    return "icons/SRGXMLNewFile.gif";
	}

	/**
	 * Implement <code>IWizard.performFinish()</code>.
	 * return <code>boolean</code> - true indicates the wizard is complete; false
	 * indicates the wizard is still active.
	 */
	public boolean performFinish() {
		// Returning false keeps the wizard open so the user can correct the main page.
		if (! mainPage.finish())	
			return false;
		
		// Create a new empty file
		file = mainPage.createNewFile();
		// A null file means creation failed; nothing is converted and the wizard stays open.
		if (file == null)
			return false;			
			


		try {
			// Runs in a forked thread and cannot be cancelled. Failures are printed and the wizard
			// does not finish.
			getContainer().run(true, false, getRunnable());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}

		IWorkbenchWindow window = getWorkbench().getActiveWorkbenchWindow();
		try{
			// The content was written with java.io outside the workspace API, so this refresh
			// brings the workspace resource in line with the file on disk before it is opened.
			file.refreshLocal(IResource.DEPTH_ZERO, null);
			IWorkbenchPage page=window.getActivePage();
			// Without an active page no editor is opened, but the file is still touched and the
			// wizard finishes.
			if(page!=null){
				IDE.openEditor(page,file).doSave(null);
			}	
		}
		catch(CoreException paex){
			String msg = "Problems Opening Editor\n"+paex.getMessage();
			System.err.println(msg);
			paex.printStackTrace();
		}
		try{
			// This runs even when opening the editor failed, because it sits in a separate try
			// block.
			file.touch(null);			
		}
		catch(CoreException coex){
			String msg = "Problems Opening Editor\n"+coex.getMessage();
			System.err.println(msg);
			coex.printStackTrace();
		}		 		
		return true;
	}



	public IRunnableWithProgress getRunnable() {
		return new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException
			{
				if( monitor == null) {
					monitor = new NullProgressMonitor();
				}

				// The total of 3 matches real_finish reporting 1 and then 2 units of work.
				monitor.beginTask(file.getName(), 3);
				
				real_finish(monitor);
			}
		};
	}


	public void real_finish(IProgressMonitor monitor) throws InvocationTargetException {	
		monitor.worked(1);

		// Performs the conversion and writes the new file; an InvocationTargetException from it
		// reaches performFinish through the container.
		performToSRGXML(file);

		// Show the result
		monitor.worked(2);



		selectAndReveal(file);
				monitor.done();

	}
}
