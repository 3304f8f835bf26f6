/*
 * Generates one XML parameter file per name listed in an input file, using XSL stylesheets, and
 * saves each into a "config" folder beside the editor's file. The constructor does all the work:
 * getRDCList runs RDCList.xsl into a temporary file and reads its lines as names. For each name,
 * initialize runs BuildParamFiles.xsl with a "target" parameter. If the output file exists,
 * createIFile reads it back, rewrites audio and grammar src values when isVPortlet is set, formats
 * it, and stores it through the workspace. targetIFile is shared state: initialize sets it for
 * each name before calling createIFile, which writes to whatever it currently holds.
 */
package com.ibm.voicetools.callflow.generation.vxml.rdc;

import com.ibm.voicetools.callflow.designer.actions.CodeGenerationAction;
import com.ibm.voicetools.callflow.designer.generation.VoiceEncoding;
import com.ibm.voicetools.callflow.designer.generation.XSLProcessor;
import com.ibm.voicetools.callflow.generation.vxml.FormatVXMLFile;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class BuildParamFiles {
	/**
	 * When true, createIFile passes every line through checkSrcAttribute.
	 */
	boolean isVPortlet;
	
	boolean test = false;
	
	CodeGenerationAction action = null;
	/**
	 * Set for each name in initialize and read by createIFile.
	 */
	IFile targetIFile = null;
	String newFileName = null;

    public BuildParamFiles(File f, String newFileName, CodeGenerationAction action, boolean isVPortlet) {
      this.action = action;
      this.isVPortlet = isVPortlet;
      this.newFileName = newFileName;
      
      initialize(f);  
    }
    
    public void initialize(File f) {

      // get list of params
      Vector rdcList = getRDCList(f);
      // getRDCList returns null both for an empty list and on failure, so nothing is generated in
      // either case.
      if (rdcList == null) return;

      String ext = "xml";

      String xslFilename = "platform:/plugin/com.ibm.voicetools.callflow.generation.vxml/XSLT/BuildParamFiles.xsl";


      for (int i=0; i < rdcList.size(); i++) {
        String rdcName = rdcList.elementAt(i).toString();
        String[][] parms = null;

        // process
        parms = new String[][]
        {
          {"target", rdcName}
        };

        // Example: newFileName "main" and rdcName "date" give "main-date.xml"; a null newFileName
        // gives "date.xml".
        String targetFileName = "";
        if (newFileName != null) {
        	targetFileName = newFileName+"-"+rdcName+"."+ext;
        }
        else {
        	targetFileName = rdcName+"."+ext;
        }
        
        // The editor file's folder plus "config": for /Proj/WebContent/app.vxml the target is
        // /Proj/WebContent/config/main-date.xml.
        IPath vxmlJspPath = action.getEditorFile().getFullPath().removeLastSegments(1).append("config").append(targetFileName);
        targetIFile = ResourcesPlugin.getWorkspace().getRoot().getFile(vxmlJspPath);
        
        
        String targetFileLoc = targetIFile.getLocation().toOSString();
        File outFile = new File(targetFileLoc);

        new XSLProcessor(
                     f,
                     outFile,
                     xslFilename,
                     parms);

        // Only an output file that was actually written is imported into the workspace.
        if (outFile.exists()){
          // add file to project
        	
	        try {
				// The file was written through java.io, so the workspace is refreshed first; then
				// createIFile's exists() check reflects the file on disk.
				targetIFile.refreshLocal(IResource.DEPTH_ZERO,null);
	        } 
	        catch (CoreException e) {
				e.printStackTrace();
	        }
	        
	        createIFile(outFile);
        }

      }
    }
    
    public void createIFile(File vxmlFile) {
      try {	
      	// Reads and writes use the encoding from preferences, unlike getRDCList, which always
      	// reads UTF-8.
      	String encoding = VoiceEncoding.getEncodingFromPreferences();		        
        BufferedReader in = new BufferedReader(
                new InputStreamReader(
                        new FileInputStream(vxmlFile),
                        encoding));
        StringBuffer sb = new StringBuffer();
        try {
        String s = in.readLine();
        while (s != null){
        	if (isVPortlet){ 
        		 s = checkSrcAttribute(s);                   	
        	}
            // A newline is appended after every line, including the last.
            sb.append(s + "\n");
            s = in.readLine();
        }

        } finally {
        	in.close();
        }
        
        String tempContents = sb.toString();
        
        // format vxml output file
        tempContents = FormatVXMLFile.FormatVXMLFileAction(tempContents, encoding);
        

        // A new file is created, and an existing one is overwritten; both calls pass force=true.
        if (!targetIFile.exists())
        	targetIFile.create(new BufferedInputStream(new ByteArrayInputStream(tempContents.getBytes(encoding))), true, null);			 
        else
        	targetIFile.setContents(new BufferedInputStream(new ByteArrayInputStream(tempContents.getBytes(encoding))), true, false, null);			 
        
      } catch (Exception e) {
        e.printStackTrace();
      }
    }    
    
    
	/**
	 * 
	 * @param plainStr the plain String that contains audio or grammar with src attribute
	 * @return the String whose audio/grammar sorce site being substituted for <audio/grammar src="my/sound.wav"/>
	 * as <audio/grammar src="<%=response.encodeURL(\"src path from WebContent\")%>"/>
	 */
	private String checkSrcAttribute(String plainStr){
		// The line comes from XML output, so the JSP expression is entity-escaped. Example: <audio
		// src="x.wav"/> becomes <audio src="&lt;%= response.encodeURL(&quot;x.wav&quot;) %&gt;"/>.
		String[] checkKeywords = {"<audio src=\"", "<grammar src=\""};
		String startEncodeURL = "&lt;%= response.encodeURL(&quot;";
		
		// Each keyword is handled in turn, so a line holding both audio and grammar tags gets both
		// rewritten.
		for (int i=0; i<checkKeywords.length; i++){			
			if (plainStr.indexOf(checkKeywords[i]) != -1){  						
				StringBuffer tempStBuf = new StringBuffer(plainStr);
				int idxOfSrc = 0;
				int idxFrom = 0;
				while (idxOfSrc != -1 && idxFrom < tempStBuf.length()){					
					idxOfSrc = tempStBuf.toString().indexOf(checkKeywords[i], idxFrom);
					if (idxOfSrc == -1)
						break;					
					int endIdxOfSrc = tempStBuf.toString().indexOf('\"', idxOfSrc+checkKeywords[i].length());											
					String strSrc = tempStBuf.substring(idxOfSrc+checkKeywords[i].length(), endIdxOfSrc).trim();
					String strSrcReplaced = this.constructWebPath(strSrc);
					// The value is replaced first. The closing quote is then found again because
					// the new value may differ in length. After the prefix is inserted at the
					// value start, that quote has moved by the prefix length, so the suffix goes
					// in just before it. The search then resumes at the suffix to find the next
					// tag on the same line.
					tempStBuf.replace(idxOfSrc+checkKeywords[i].length(), endIdxOfSrc, strSrcReplaced);
					endIdxOfSrc = tempStBuf.toString().indexOf('\"', idxOfSrc+checkKeywords[i].length());
					tempStBuf.insert(idxOfSrc+checkKeywords[i].length(), startEncodeURL);
					tempStBuf.insert(endIdxOfSrc+startEncodeURL.length(), "&quot;) %&gt;");
					idxFrom = endIdxOfSrc + startEncodeURL.length();
				}	
				plainStr = tempStBuf.toString();
			}	
		}
		return plainStr;
	}
	
	/**
	 * 
	 * @param toBeChecked the String that contains the path in form of "/folder/sub-folder/XXXX.wav"
	 * @return the String that contains the path from WebContent if the editor file's folder path includes "WebContent"
	 */
	private String constructWebPath(String toBeChecked){
		String WEBCONTNET = "WebContent";		
		// The project segment and the file name are dropped: /Proj/WebContent/vxml/app.vxml gives
		// "WebContent/vxml".
		String vxmlJspPath = action.getEditorFile().getFullPath().removeFirstSegments(1).removeLastSegments(1).toString();
		// Only paths under a WebContent folder are rewritten; other values come back unchanged.
		if (vxmlJspPath.indexOf(WEBCONTNET) != -1){
			StringBuffer tempStBuf = new StringBuffer("");			
			// Continuing the example, "/vxml" plus "./audio/a.wav" becomes "/vxml/audio/a.wav".
			tempStBuf.append(vxmlJspPath.substring(vxmlJspPath.indexOf(WEBCONTNET) + WEBCONTNET.length()));
			// The first character of the src value (the "." of "./audio/a.wav") is dropped, so its
			// "/" joins it to the folder; an empty value throws here.
			tempStBuf.append(toBeChecked.substring(1));
			// Each space becomes "%20", one at a time, so "my file.wav" yields "my%20file.wav".
			while (tempStBuf.toString().indexOf(" ") != -1){
				int spaceIdx = tempStBuf.toString().indexOf(" ");
				tempStBuf.replace(spaceIdx, spaceIdx+1, "%20");
			}
			toBeChecked = tempStBuf.toString();
		}	
		return toBeChecked;
	}
	
	/**
	 * Deletes every space character and returns the input unchanged when it has none.
	 */
	private String removeSpaces(String _s){
		if (_s.indexOf(' ') != -1){ 
			StringBuffer temp = new StringBuffer(_s);
			while (temp.toString().indexOf(' ') != -1){
				temp.deleteCharAt(temp.toString().indexOf(' '));	
			}
			_s = temp.toString();
		}
		return _s;
	}
    /*
     * Extract the unique list of RDC parameters from file
     */
    private Vector getRDCList(File ff) {
      Vector rdcList = new Vector();
      String xslFilename = "platform:/plugin/com.ibm.voicetools.callflow.generation.vxml/XSLT/RDCList.xsl";

      try {
      // The temporary file receives the RDCList.xsl output and is deleted after it is read.
      File tempFile = File.createTempFile("rdclist", ".tmp");
      new XSLProcessor(ff, tempFile, xslFilename);

      if (tempFile.exists()) {
      	String encoding;        
        encoding = "UTF-8";
        BufferedReader in = new BufferedReader(
          new InputStreamReader (
                new FileInputStream(tempFile), encoding));


        String s = in.readLine();
        while (s != null) {
          // Blank lines are skipped and entries are trimmed. Order is kept, and this method does
          // no duplicate check.
          if (s.length() > 0) {
             rdcList.add(s.trim());
          }
          s = in.readLine();
        }
        in.close();
        tempFile.delete();
        // Returns null for an empty list so that initialize can stop early.
        if (rdcList.size() == 0) {return null;}
        return rdcList;
      }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Reached when the temporary file does not exist or any step throws.
      return null;
    }  

 }
