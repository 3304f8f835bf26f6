/*
 * Turns a call flow into a VoiceXML file. run records whether the flow holds any RDCs, delegates
 * to the inherited run, and then opens targetIFile in an editor if it was set and exists.
 * generateFinalCode sends the intermediate file through an XSLT stylesheet into a file next to the
 * editor file. createIFile reads that output back, cleans it or rebuilds it as a JSP page when
 * RDCs exist, formats it, and writes it into the workspace. The fields carry state between these
 * steps: hasRDCs, the doctype identifiers and targetIFile are set before createIFile uses them,
 * and encoding is set there before any reader uses it.
 */
package com.ibm.voicetools.callflow.generation.vxml;

import com.ibm.voicetools.callflow.designer.actions.CodeGenerationAction;
import com.ibm.voicetools.callflow.designer.generation.VoiceEncoding;
import com.ibm.voicetools.callflow.designer.generation.XSLProcessor;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;
import com.ibm.voicetools.callflow.generation.vxml.rdc.BuildParamFiles;
import com.ibm.voicetools.callflow.generation.vxml.rdc.RDCMessages;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class VoiceXMLCodeGenerationAction extends CodeGenerationAction {

	/**
	 * Stays null until generateFinalCode resolves it, so run's null check skips opening an editor
	 * when no target was ever computed.
	 */
	IFile targetIFile = null;
	/**
	 * Filled from preferences at the start of createIFile; normalProcessing, rdcProcessing and
	 * getRDCGroupMembers decode files with it, so they depend on createIFile having run first.
	 */
	String encoding = null;
	/**
	 * Chooses between rdcProcessing and normalProcessing, and is passed to the stylesheet as the
	 * string "true" or "false".
	 */
	boolean hasRDCs = false;

	String targetFileNameExtension = "vxml";
	/**
	 * Both doctype identifiers are set by generateFinalCode and reused unchanged for each RDC
	 * group transform in rdcProcessing.
	 */
	String docTypePublic = "";
	String docTypeSystem = "";
	
	String XSLT_FILE = "platform:/plugin/com.ibm.voicetools.callflow.generation.vxml/XSLT/CallFlowToVoiceXML.xsl";

	public void run()
	{
		// The list is checked for null before size is read, so a flow with no RDC list counts as
		// having no RDCs.
		hasRDCs = getIdGenerator().getRDCList() != null && getIdGenerator().getRDCList().size() > 0;

		super.run();

		if (targetIFile != null && targetIFile.exists()) {
			openFileInEditor(targetIFile);
		}
	}

	public void generateFinalCode(IProgressMonitor progressMonitor)
	{
		// Name/value pairs passed to the stylesheet. RDCCoreSubmit supplies the c:url line that
		// rdcProcessing later looks for when placing the JSP headers.
		String [][] params = {{"goBackGrammar",Messages.getString("UserResponse.GoBackGrammar")},
				{"lang5",getLocaleFromPreferences()},
				{"vxmlVersion",VoiceXMLResourceHandler.getVXMLVersion()},
				{"hasRDCs",(new Boolean(hasRDCs)).toString()},
				{"previousPromptString", "\""+CallFlowResourceHandler.getString("Confirmation.PreviousResult")+"\""},
				{"globalGrammarLabel",Messages.getString("Label.GlobalGrammar")},
				{"beginCallFlowLabel",CallFlowResourceHandler.getString("Label.BeginCallFlow")},
				{"endCallFlowLabel", CallFlowResourceHandler.getString("Label.EndCallFlow")},
				{"groupComment", RDCMessages.getString("GROUP_COMMENT")},
				{"RDCCoreSubmit", "<c:url var=\"self\" value=\"${pageContext.request.servletPath}\" />"}
		};

		// With a custom DTD no public identifier is written, and only the system identifier is set.
		if (!VoiceXMLResourceHandler.isCustomDTD()) {
			// For example, if getVXMLVersion returned 2.1, the public identifier would be
			// "-//W3C//DTD VOICEXML 2.1//EN".
			docTypePublic = "-//W3C//DTD VOICEXML "+VoiceXMLResourceHandler.getVXMLVersion()+"//EN" ;
		}
		else {
			docTypePublic = "";
		}

		// When the configured DTD path ends with the default entry name, only that short name is
		// written as the system identifier instead of the full path.
		if (VoiceXMLResourceHandler.getDTDEntryFullPath().endsWith(VoiceXMLResourceHandler.getDefaultDTDEntry_ShortName())) {
			docTypeSystem = VoiceXMLResourceHandler.getDefaultDTDEntry_ShortName();
		}
		else {
			docTypeSystem = VoiceXMLResourceHandler.getDTDEntryFullPath();
		}

		IFile intermediateIFile = getIntermediateFile();

		IFile editorIFile = getEditorFile();
		IPath containerPath = editorIFile.getFullPath();
		// The target keeps the editor file's folder and base name and swaps the extension, so
		// /P/Flow.abc becomes /P/Flow.vxml.
		IPath targetPath = containerPath.removeFileExtension();
		targetPath = targetPath.addFileExtension(targetFileNameExtension);
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		targetIFile = root.getFile(targetPath);

		// XSLProcessor works on java.io.File objects, so both workspace files are turned into file
		// system locations.
		File inputFile = new File(intermediateIFile.getLocation().toOSString());
		File outputFile = new File(targetIFile.getLocation().toOSString());

		new XSLProcessor(inputFile, outputFile, XSLT_FILE , docTypePublic, docTypeSystem, params);

		// The transform writes straight to disk, so createIFile runs only when that output exists;
		// it then rewrites the file through the workspace API.
		if (outputFile.exists()) {
			createIFile(outputFile);
		}
	}

	public void createIFile(File inputFile)
	{
		try {
			InputStream is;
			String fileContent = null;
			encoding = VoiceEncoding.getEncodingFromPreferences();

			// If reading fails, both processing methods return null, and the check below then
			// leaves the target untouched.
			if (hasRDCs)
				fileContent = rdcProcessing(inputFile);
			else
				fileContent = normalProcessing(inputFile);

			// Check for errors
			if (fileContent == null) 
				return;

			// Format the vxml file
			fileContent = FormatVXMLFile.FormatVXMLFileAction( fileContent, encoding );

			// create is used when the workspace has no resource for the target yet, and
			// setContents when it has one. In both cases force is true, so a local file that
			// differs from the workspace does not stop the write.
			if (!targetIFile.exists()) {
				byte [] bytes = fileContent.getBytes(encoding);
				is = new BufferedInputStream(new ByteArrayInputStream(bytes));
				targetIFile.create(is, true, null );
			}
			else {
				byte [] bytes = fileContent.getBytes(encoding);
				is = new BufferedInputStream(new ByteArrayInputStream(bytes));
				targetIFile.setContents(is, true /* force */, false /*keep history*/, null /* no progress */);
			}

			// Parameter files for the RDCs are built from the intermediate call flow file, only
			// after the main file has been written.
			if (hasRDCs) {
				File intermediateFile =  new File(getIntermediateFile().getLocation().toOSString()) ;
				new BuildParamFiles(intermediateFile, null, this, false);
			}
		}
		catch (Exception e) {
			// Any failure is only printed, so the target may be left with earlier contents.
			e.printStackTrace();
		}
	}

	protected String normalProcessing(File inputFile)
	{
		BufferedReader bufferedReader = null;

		try {
			InputStream inputStream = new FileInputStream(inputFile);
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream, encoding));

			StringBuffer sb = new StringBuffer();

			String line = bufferedReader.readLine();

			while (line != null) {
				// Only the line holding the vxml start tag has the rdc namespace declaration
				// removed.
				if (line.indexOf("<vxml") != -1) {
					// remove rdc namespace from the vxml element
					line = stripNameSpace(line);
				}

				// readLine drops line terminators, so every line is rejoined with a single
				// newline.
				sb.append(line+"\n");

				line = bufferedReader.readLine();
			}

			bufferedReader.close();

			return sb.toString();
		}
		catch (Exception e) {
			try {
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

		return null;
	}

	protected String rdcProcessing(File inputFile)
	{
		BufferedReader bufferedReader = null;
		InputStream inputStream;

		try {

			// Becomes true once the c:url line has been seen. The DOCTYPE branch adds the page and
			// taglib headers only while it is still false.
			boolean foundID_RDC_bit = false;

			inputStream = new FileInputStream(inputFile);
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream, encoding));

			StringBuffer sb = new StringBuffer();

			String line = bufferedReader.readLine();

			while (line != null) {
				String lineMinusNameSpace = stripNameSpace(line); // remove rdc name space

				if (lineMinusNameSpace.indexOf("<c:url var=\"self\"") != -1) {
					// The headers make the output a JSP page: a page directive with content type
					// application/vxml, and the core and rdc tag libraries under prefixes c and
					// rdc.
					sb.append(RDCMessages.getString("PAGE_CONTENT_LABEL") + "\n"  + "<%@ page language=\"java\" contentType=\"application/vxml\" %>" + "\n" );
					sb.append(RDCMessages.getString("CORE_TAGLIB_LABEL") + "\n"  + "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>" + "\n" );
					sb.append(RDCMessages.getString("RDC_TAGLIB_LABEL") + "\n"  + "<%@ taglib prefix=\"rdc\" uri=\"http://jakarta.apache.org/taglibs/rdc-1.0\"%>" + "\n\n" );
					sb.append(lineMinusNameSpace+"\n");
					foundID_RDC_bit = true;
				}
				else if (lineMinusNameSpace.indexOf("<!DOCTYPE") != -1 && !foundID_RDC_bit) {

					// the c:url line has not been seen yet, so put the page and taglib headers in here
					sb.append(RDCMessages.getString("PAGE_CONTENT_LABEL") + "\n"  + "<%@ page language=\"java\" contentType=\"application/vxml\" %>" + "\n" );
					sb.append(RDCMessages.getString("CORE_TAGLIB_LABEL") + "\n"  + "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>" + "\n" );
					sb.append(RDCMessages.getString("RDC_TAGLIB_LABEL") + "\n"  + "<%@ taglib prefix=\"rdc\" uri=\"http://jakarta.apache.org/taglibs/rdc-1.0\"%>" + "\n\n" );
					sb.append(lineMinusNameSpace+"\n");
				}
				else if (lineMinusNameSpace.indexOf("<vxml") != -1) {
					if (lineMinusNameSpace.indexOf("<vxml") != -1) {
						// remove rdc namespace from the vxml element
						lineMinusNameSpace = stripNameSpace(lineMinusNameSpace);
					}
					// Right after the vxml start tag, the request stack and session dialog map
					// beans are declared, the map is pushed, and one form is opened. The closing
					// vxml branch closes this form and pops the stack.
					sb.append(lineMinusNameSpace+"\n\n");
					// Add required syntax
					sb.append("<jsp:useBean id=\"rdcStack\" class=\"java.util.Stack\" scope=\"request\"/>\n" +
							"<jsp:useBean id=\"dialogMap\"  class=\"java.util.LinkedHashMap\" scope=\"session\"/>\n" +
							"<rdc:push stack=\"${rdcStack}\" element=\"${dialogMap}\"/>\n\n");
					sb.append("<form>\n");
				}
				else if (lineMinusNameSpace.indexOf("</vxml>") != -1) {
					// End the general form then pop the RDC stack
					sb.append("</form>\n");
					sb.append("<rdc:pop var=\"discard\" stack=\"${rdcStack}\"/>\n");
					sb.append(lineMinusNameSpace+"\n");
				}
				else if (lineMinusNameSpace.indexOf("<form") != -1 || lineMinusNameSpace.indexOf("</form>") != -1) {
					// do nothing with the forms added above -- all rdc-required form bits are already added
				}
				else if (lineMinusNameSpace.indexOf("<rdc:group") != -1) {
					// Each rdc:group line names a group whose content the stylesheet wrote to a
					// separate file, found by appending the group id to this file's base name.
					String groupID = getRDCID(lineMinusNameSpace);
					// For /ws/P/Flow.vxml and id g1, the group source is /ws/P/Flow_g1.xml and the
					// group target is /ws/P/Flow_g1.vxml.
					String groupFileName = removeFileExtension(inputFile.getAbsolutePath()) + "_" + groupID + ".xml";
					String groupTargetName = removeFileExtension(inputFile.getAbsolutePath()) + "_" + groupID + "." + targetFileNameExtension;
					File groupFile = new File(groupFileName);
					File groupRDCTargetFile = new File(groupTargetName);
					if (groupFile.exists()) {
						// Unlike the main parameters, these add isJSV, the JSP content type and
						// the group file name without extension, and leave out RDCCoreSubmit.
						String [][] params = {{"goBackGrammar",Messages.getString("UserResponse.GoBackGrammar")},
								{"lang5",getLocaleFromPreferences()},
								{"vxmlVersion",VoiceXMLResourceHandler.getVXMLVersion()},
								{"hasRDCs",(new Boolean(hasRDCs)).toString()},
								{"isJSV","true"},
								{"previousPromptString", "\""+CallFlowResourceHandler.getString("Confirmation.PreviousResult")+"\""},
								{"JSVContentTypeString",VoiceXMLResourceHandler.getVoiceXMLJSPContentType()},
								{"globalGrammarLabel",Messages.getString("Label.GlobalGrammar")},
								{"beginCallFlowLabel",CallFlowResourceHandler.getString("Label.BeginCallFlow")},
								{"endCallFlowLabel", CallFlowResourceHandler.getString("Label.EndCallFlow")},
								{"groupComment", RDCMessages.getString("GROUP_COMMENT")},
								{"groupFileName",removeFileExtension(groupRDCTargetFile.getName())}
						};

						new XSLProcessor(groupFile, groupRDCTargetFile, XSLT_FILE , docTypePublic, docTypeSystem, params);

						// Parameter files for the group are built from the group source, named
						// after the group target's base name.
						new BuildParamFiles(groupFile, removeFileExtension(groupRDCTargetFile.getName()), this, false);

						if (groupRDCTargetFile.exists()) {
							sb.append(lineMinusNameSpace+"\n");

							// The line after the group tag is consumed in every case, but it is
							// only copied when it holds the group comment, and the merged members
							// go after it.
							String followingLine = bufferedReader.readLine();
							if (followingLine.indexOf(RDCMessages.getString("GROUP_COMMENT")) != -1) {
								sb.append(followingLine+"\n");
								sb.append(getRDCGroupMembers(groupRDCTargetFile));
							}
							// the group members are merged, so the generated group file is removed
							groupRDCTargetFile.delete();
						}
					}
					// no group file exists for this group
					else {
						sb.append(lineMinusNameSpace+"\n");
					}
				} // if line contains <rdc:group
				else {
					// Every other line is copied with the rdc namespace already stripped.
					sb.append(lineMinusNameSpace+"\n");
				}

				line = bufferedReader.readLine();
			}

			bufferedReader.close();
			return sb.toString();
		}
		catch (Exception e) {
			try {
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

		return null;
	}

	protected String stripNameSpace(String inputString)
	{
		StringBuffer tempSB;

		// The loop removes every occurrence but leaves the spaces around it, so <vxml
		// xmlns:rdc="..." version="2.1"> becomes <vxml  version="2.1">.
		int index = inputString.indexOf("xmlns:rdc=\"http://jakarta.apache.org/taglibs/rdc-1.0\"");
		while(index != -1) {
			tempSB = new StringBuffer(inputString);
			int endOfNameSpaceMarker = index+("xmlns:rdc=\"http://jakarta.apache.org/taglibs/rdc-1.0\"").length();
			tempSB.delete(index, endOfNameSpaceMarker);
			inputString = tempSB.toString();
			index = inputString.indexOf("xmlns:rdc=\"http://jakarta.apache.org/taglibs/rdc-1.0\"");
		}

		return inputString;
	}

	private String getLocaleFromPreferences() {
		// Whatever character sits at index 2 becomes a hyphen, so "en_US" becomes "en-US".
		StringBuffer stringBuffer = new StringBuffer(VoiceToolkitPlugin.getDefault().getCurrentLocale());
		stringBuffer.replace(2,3,"-");
		return stringBuffer.toString();
	}

	/*
	 * Get the RDC ID from the id="..." attribute of the given line
	 */
	private String getRDCID(String line)
	{
		// Adding 4 skips past id=" to the first character of the value, so <rdc:group id=" g1 ">
		// yields "g1" after trimming.
		int beginIndex = line.indexOf("id=\"") + 4;
		int endIndex = line.indexOf("\"",beginIndex);
		return line.substring(beginIndex,endIndex).trim();
	}

	private String removeFileExtension(String fileName)
	{
		// Everything from the last dot onward is cut off, so /ws/P/Flow.vxml becomes /ws/P/Flow. A
		// name with no dot comes back unchanged.
		int index = fileName.lastIndexOf(".", fileName.length()-1);
		if (index != -1) {
			fileName = fileName.substring(0, index);
		}
		return fileName;
	}

	private String getRDCGroupMembers(java.io.File rdcVXMLFile)
	{
		BufferedReader reader = null;
		StringBuffer members = new StringBuffer();
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(rdcVXMLFile), encoding));
			String line = reader.readLine();
			while (line != null) {
				// Keeps every rdc tag line except struts-submit ones. The joined result then has
				// its rdc namespace declarations removed before it is merged into the main file.
				if (line.indexOf("<rdc:") != -1 && line.indexOf("<rdc:struts-submit") == -1 )
					members.append(line + "\n");
				line = reader.readLine();
			}
			reader.close();
		}  catch (Exception e){
			e.printStackTrace();
		}
		return stripNameSpace(members.toString());
	}
}
