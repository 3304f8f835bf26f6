/*
 * Generates a JSV voice page from a call-flow intermediate file and writes it into the workspace
 * next to the file being edited. run computes hasRDCs and then calls super.run. generateFinalCode
 * builds the stylesheet parameters and doctype strings, runs XSLProcessor on the intermediate
 * file, and then calls createIFile. createIFile reads the transform output back, either copies it
 * with namespace stripping or rewrites it as an RDC JSP page, formats it and creates or replaces
 * the target file. The fields carry state between these steps, so encoding, hasRDCs and the
 * doctype strings must be set before the reading methods run.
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
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class JSVCodeGenerationAction extends CodeGenerationAction {

    /**
     * Handle to the generated workspace file. generateFinalCode sets it, createIFile creates or
     * overwrites it, and run opens it in an editor only if it exists.
     */
    IFile targetIFile = null;

    /**
     * Charset from preferences, set at the start of createIFile. Every reader here decodes with it
     * and the formatted output is encoded with it, so the reading methods need createIFile to have
     * set it first.
     */
    String encoding = null;

    /**
     * True only when the id generator's RDC list is non-null and non-empty. It selects
     * rdcProcessing over normalProcessing and adds the BuildParamFiles passes.
     */
    boolean hasRDCs = false;

    /**
     * Extension for the target file and for each per-group output file. rdcProcessing compares it
     * with "jsp", so with "jsv" the page directive found in the input is kept as it is.
     */
    String targetFileNameExtension = "jsv";

    /**
     * Filled on each generateFinalCode call and reused by the per-group transforms in
     * rdcProcessing.
     */
    String docTypePublic = "";

    String docTypeSystem = "";

    /**
     * Stylesheet used both for the main transform and for each RDC group transform.
     */
    String XSLT_FILE = "platform:/plugin/com.ibm.voicetools.callflow.generation.vxml/XSLT/CallFlowToVoiceXML.xsl";

    public JSVCodeGenerationAction() {
        super();
    }

    public void run() {
        // The null check comes first so that a missing RDC list counts as no RDCs instead of
        // throwing.
        hasRDCs = getIdGenerator().getRDCList() != null
                && getIdGenerator().getRDCList().size() > 0;

        // The editor open below runs after super.run returns and reads targetIFile as generation
        // left it; while it is still null, nothing is opened.
        super.run();
        // open the generated file after this method is done
        if ((targetIFile != null) && (targetIFile.exists()))
            openFileInEditor(targetIFile);
    }

    public void generateFinalCode(IProgressMonitor monitor) {

        // Each row is a name/value pair handed to the stylesheet. rdcProcessing builds the same
        // list for each group, without RDCCoreSubmit and with an added groupFileName.
        String[][] xslParms = { { "goBackGrammar",
                Messages.getString("UserResponse.GoBackGrammar") },
                { "lang5", getLocaleFromPreferences() },
                { "vxmlVersion", VoiceXMLResourceHandler.getVXMLVersion() },
                { "hasRDCs", new Boolean(hasRDCs).toString() },
                { "isJSV", "true" },
                { "previousPromptString", "\""
                        + CallFlowResourceHandler
                                .getString("Confirmation.PreviousResult")
                        + "\"" },
                { "JSVContentTypeString",
                        VoiceXMLResourceHandler.getVoiceXMLJSPContentType() },
                { "globalGrammarLabel",
                        Messages.getString("Label.GlobalGrammar") },
                { "beginCallFlowLabel",
                        CallFlowResourceHandler
                                .getString("Label.BeginCallFlow") },
                { "endCallFlowLabel",
                        CallFlowResourceHandler.getString("Label.EndCallFlow") },
                { "groupComment", RDCMessages.getString("GROUP_COMMENT") },
                { "RDCCoreSubmit",
                        "<c:url var=\"self\" value=\"${pageContext.request.servletPath}\" />" } };

        // With a custom DTD no public identifier is written, and docTypePublic is cleared.
        if (!VoiceXMLResourceHandler.isCustomDTD()) {
            // For example, version 2.0 gives "-//W3C//DTD VOICEXML 2.0//EN".
            docTypePublic = "-//W3C//DTD VOICEXML "
                    + VoiceXMLResourceHandler.getVXMLVersion() + "//EN";
        } else {
            docTypePublic = "";
        }

        // When the configured DTD path ends with the default short name, only that short name is
        // written as the system identifier; otherwise the full path is written.
        if (VoiceXMLResourceHandler.getDTDEntryFullPath().endsWith(
                VoiceXMLResourceHandler.getDefaultDTDEntry_ShortName())) {
            docTypeSystem = VoiceXMLResourceHandler
                    .getDefaultDTDEntry_ShortName();
        } else {
            docTypeSystem = VoiceXMLResourceHandler.getDTDEntryFullPath();
        }

        IFile editorIFile = getEditorFile();
        IFile intermediateFile = getIntermediateFile();

        // create the target output file
        IPath editorFilePath = editorIFile.getFullPath();
        // The target sits beside the editor file with the extension swapped, e.g. /Proj/flow.x
        // becomes /Proj/flow.jsv.
        IPath targetPath = editorFilePath.removeFileExtension()
                .addFileExtension(targetFileNameExtension);
        // getFile only yields a handle, so the file may not exist yet; createIFile checks this
        // before choosing create or setContents.
        targetIFile = ResourcesPlugin.getWorkspace().getRoot().getFile(
                targetPath);

        // Workspace paths are turned into local filesystem paths because XSLProcessor works with
        // java.io.File.
        File intermediateFileJAVA = new File(intermediateFile.getLocation()
                .toOSString());
        File targetFileJAVA = new File(
                targetIFile.getLocation().toOSString());

        XSLProcessor generationXSL = new XSLProcessor(intermediateFileJAVA,
                targetFileJAVA, XSLT_FILE, docTypePublic, docTypeSystem,
                xslParms);

        // createIFile reads targetFileJAVA from disk, the same path given to XSLProcessor above as
        // output.
        createIFile(targetFileJAVA, xslParms);
    }

    /*
     * Post-processes and formats the XSLT output file and writes it to the
     * target workspace file
     */
    public void createIFile(File intermediateJAVA, String[][] parms) {
        InputStream formattedIn = null;
        String inputVXML = null;
        String outputVXML = null;

        try {

            // Read here, before either reading method runs, because both open their readers with
            // it.
            encoding = VoiceEncoding.getEncodingFromPreferences();
            if (hasRDCs) {
                inputVXML = rdcProcessing(intermediateJAVA, parms);
            } else {
                inputVXML = normalProcessing(intermediateJAVA);
            }
            // A null result means reading failed, so the workspace file is neither created nor
            // changed.
            if (inputVXML == null) // we couldn't process the output file,
                                    // cancel this operation
                return;
            outputVXML = FormatVXMLFile.FormatVXMLFileAction(inputVXML,
                    encoding);

            // A new file is created with force set; an existing one has its contents replaced with
            // force set and no history kept.
            if (!targetIFile.exists()) {
                formattedIn = new BufferedInputStream(new ByteArrayInputStream(
                        outputVXML.getBytes(encoding)));
                targetIFile.create(formattedIn, true, null);
            } else {
                formattedIn = new BufferedInputStream(new ByteArrayInputStream(
                        outputVXML.getBytes(encoding)));
                targetIFile.setContents(formattedIn, true, false, null);
            }

            // After the main page is written, BuildParamFiles also runs on the intermediate file,
            // with a null group name.
            if (hasRDCs) {
                File javaIntermediateFile = new File(getIntermediateFile()
                        .getLocation().toOSString());
                BuildParamFiles bpf = new BuildParamFiles(
                        javaIntermediateFile, null, this, false);
            }

        } catch (Exception e) {
            // Any failure is only printed, and the caller gets no signal of it.
            e.printStackTrace();
        }

    }

    /**
     * Copies the transform output line by line, stripping the RDC namespace declaration from lines
     * that contain <vxml. Line endings become \n, and the method returns null if reading fails.
     */
    protected String normalProcessing(File intermediateJAVA) {

        BufferedReader br = null;
        String line;

        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                    intermediateJAVA), encoding));
            StringBuffer vxmlBuffer = new StringBuffer();

            line = br.readLine();
            while (line != null) {
                if (line.indexOf("<vxml") != -1) {
                    line = stripNameSpace(line);
                }
                vxmlBuffer.append(line + "\n");
                line = br.readLine();
            }

            br.close();
            return vxmlBuffer.toString();
        } catch (Exception e) {
            // Closes the reader on failure; the method then falls through to return null.
            try {
                if (br != null)
                    br.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rewrites the transform output as a JSP page with RDC tags. Page directives gain the taglib
     * declarations, the vxml body is wrapped in one push/pop pair and a single form, and each
     * rdc:group with a generated group file has that group's members inlined. Returns null on any
     * failure.
     */
    protected String rdcProcessing(File intermediateJAVA, String[][] parms) {
        BufferedReader br = null;
        String line = null;

        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                    intermediateJAVA), encoding));
            StringBuffer vxmlBuffer = new StringBuffer();

            line = br.readLine();
            while (line != null) {
                // Stripped on every line, not only on <vxml lines as in normalProcessing.
                line = stripNameSpace(line);

                // A line holding <%@ is treated as the page directive. It is emitted with its
                // label and followed by the JSTL core and RDC taglib declarations, which the c:
                // and rdc: tags added below depend on.
                if (line.indexOf("<%@") != -1) {
                    if (targetFileNameExtension.equalsIgnoreCase("jsp")) {
                        vxmlBuffer
                                .append(RDCMessages
                                        .getString("PAGE_CONTENT_LABEL")
                                        + "<%@ page language=\"java\" contentType=\"application/vxml\" %>"
                                        + "\n");
                    } else {
                        vxmlBuffer.append(RDCMessages
                                .getString("PAGE_CONTENT_LABEL")
                                + line + "\n");
                    }
                    vxmlBuffer
                            .append(RDCMessages.getString("CORE_TAGLIB_LABEL")
                                    + "\n"
                                    + "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>"
                                    + "\n");
                    vxmlBuffer
                            .append(RDCMessages.getString("RDC_TAGLIB_LABEL")
                                    + "\n"
                                    + "<%@ taglib prefix=\"rdc\" uri=\"http://jakarta.apache.org/taglibs/rdc-1.0\"%>"
                                    + "\n\n");
                } else if (line.indexOf("<vxml") != -1) {
                    if (line.indexOf("<vxml") != -1) {
                        line = stripNameSpace(line);
                    }

                    // After the root element come the request stack, the session dialog map, a
                    // push of the map onto the stack and the opening form that will hold all later
                    // content.
                    vxmlBuffer.append(line + "\n\n");

                    vxmlBuffer
                            .append("<jsp:useBean id=\"rdcStack\" class=\"java.util.Stack\" scope=\"request\"/>\n"
                                    + "<jsp:useBean id=\"dialogMap\"  class=\"java.util.LinkedHashMap\" scope=\"session\"/>\n"
                                    + "<rdc:push stack=\"${rdcStack}\" element=\"${dialogMap}\"/>\n\n");
                    vxmlBuffer.append("<form>\n");
                } else if (line.indexOf("</vxml>") != -1) {
                    // Closes that form and pops the stack before the closing root tag, matching
                    // the push emitted after <vxml.
                    vxmlBuffer.append("</form>\n");
                    vxmlBuffer
                            .append("<rdc:pop var=\"discard\" stack=\"${rdcStack}\"/>\n");
                    vxmlBuffer.append(line + "\n");
                } else if ((line.indexOf("<!DOCTYPE") == -1)
                        && (line.indexOf("<form") == -1)
                        && (line.indexOf("</form>") == -1)
                        && (line.indexOf("<?xml") == -1)) {

                    // Lines reaching here are not doctype, XML declaration or form tags. Those are
                    // dropped because the single form opened after <vxml replaces them.
                    if (line.indexOf("<rdc:group") != -1) {

                        // For a line containing id="g1", this yields g1.
                        String rdcID = getRDCID(line);
                        // For the intermediate file /w/flow.xml and group g1, this is
                        // /w/flow_g1.xml, and the working output below is /w/flow_g1.jsv.
                        File tempRDCFile = new File(removeFileExtension(
                                intermediateJAVA.getAbsolutePath()) + "_"
                                + rdcID + ".xml");
                        File workingOutputFile = new File(
                                removeFileExtension(intermediateJAVA
                                        .getAbsolutePath())
                                        + "_"
                                        + rdcID
                                        + "."
                                        + targetFileNameExtension);

                        // Without a temp group file, the group line is copied unchanged and
                        // nothing is inlined.
                        if (tempRDCFile.exists()) {
                            // groupFileName is the output name without its extension, e.g.
                            // flow_g1.
                            String[][] parms_tmp = {
                                    { "goBackGrammar",
                                            Messages
                                                    .getString("UserResponse.GoBackGrammar") },
                                    { "lang5", getLocaleFromPreferences() },
                                    { "vxmlVersion",
                                            VoiceXMLResourceHandler
                                                    .getVXMLVersion() },
                                    { "hasRDCs",
                                            new Boolean(hasRDCs).toString() },
                                    { "isJSV", "true" },
                                    {
                                            "previousPromptString",
                                            "\""
                                                    + CallFlowResourceHandler
                                                            .getString("Confirmation.PreviousResult")
                                                    + "\"" },
                                    {
                                            "JSVContentTypeString",
                                            VoiceXMLResourceHandler
                                                    .getVoiceXMLJSPContentType() },
                                    {
                                            "globalGrammarLabel",
                                            Messages
                                                    .getString("Label.GlobalGrammar") },
                                    {
                                            "beginCallFlowLabel",
                                            CallFlowResourceHandler
                                                    .getString("Label.BeginCallFlow") },
                                    {
                                            "endCallFlowLabel",
                                            CallFlowResourceHandler
                                                    .getString("Label.EndCallFlow") },
                                    {
                                            "groupComment",
                                            RDCMessages
                                                    .getString("GROUP_COMMENT") },
                                    { "groupFileName",
                                            removeFileExtension(workingOutputFile
                                                    .getName()) } };
                            XSLProcessor generationXSL = new XSLProcessor(
                                    tempRDCFile, workingOutputFile, XSLT_FILE,
                                    docTypePublic, docTypeSystem, parms_tmp);
                            // BuildParamFiles runs on the group's temp file and receives the same
                            // base name as groupFileName.
                            BuildParamFiles bpf = new BuildParamFiles(
                                    tempRDCFile, removeFileExtension(workingOutputFile.getName()), this, false);

                            // The group line is kept only when the group transform produced a
                            // file.
                            if (workingOutputFile.exists()) {
                                vxmlBuffer.append(line + "\n");

                                // The line after the group tag is consumed here. It is kept only
                                // when it holds the group comment, and then the group's rdc tags
                                // are inlined after it.
                                String tmpline = br.readLine();
                                if (tmpline.indexOf(RDCMessages
                                        .getString("GROUP_COMMENT")) != -1) {
                                    vxmlBuffer.append(tmpline + "\n");
                                    vxmlBuffer
                                            .append(getRDCGroupMembers(workingOutputFile));
                                }
                                // The working output is deleted once its members are inlined; the
                                // temp .xml file is left on disk.
                                workingOutputFile.delete();
                            }
                        } else {
                            vxmlBuffer.append(line + "\n");
                        }

                    } else {
                        vxmlBuffer.append(line + "\n");
                    }
                }

                line = br.readLine();
            }

            br.close();
            return vxmlBuffer.toString();
        } catch (Exception e) {
            try {
                if (br != null)
                    br.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every occurrence of the RDC namespace declaration. The surrounding whitespace stays,
     * so <vxml a="1" xmlns:rdc="..."> becomes <vxml a="1" >.
     */
    protected String stripNameSpace(String str) {
        int pos = str
                .indexOf("xmlns:rdc=\"http://jakarta.apache.org/taglibs/rdc-1.0\"");
        // Searching again after each deletion handles a line that declares the namespace more than
        // once.
        while (pos != -1) {
            int pos2 = pos
                    + "xmlns:rdc=\"http://jakarta.apache.org/taglibs/rdc-1.0\""
                            .length();
            StringBuffer sb = new StringBuffer(str);
            sb.delete(pos, pos2);
            str = sb.toString();
            pos = str
                    .indexOf("xmlns:rdc=\"http://jakarta.apache.org/taglibs/rdc-1.0\"");
        }
        return str;
    }

    /*
     * Get the selected locale in VoiceTools preferences
     */
    protected String getLocaleFromPreferences() {
        // Replaces the character at index 2 with a hyphen, so "en_US" becomes "en-US". This
        // expects a two-letter language code first.
        StringBuffer theLocale = new StringBuffer(VoiceToolkitPlugin
                .getDefault().getCurrentLocale());
        theLocale.replace(2, 3, "-");
        return theLocale.toString();
    }

    public IFile getTargetIFile() {
        return targetIFile;
    }

    protected String getRDCID(String line) {
        // indexOf returns -1 when there is no id attribute, which gives a begin offset of 3
        // instead of failing.
        int beginOffset = line.indexOf("id=\"") + 4;
        int endOffset = line.indexOf("\"", beginOffset);

        // The value runs up to the next quote and is trimmed, so id=" g1 " gives g1.
        return line.substring(beginOffset, endOffset).trim();
    }

    protected String removeFileExtension(String name) {
        // Cuts at the last dot, so "a.b.xml" becomes "a.b" and a name without a dot is unchanged.
        // For full paths, a dot in a directory name counts when the file name has none.
        int i = name.lastIndexOf(".", name.length() - 1);
        if (i != -1) {
            name = name.substring(0, i);
        }
        return name;
    }

    /**
     * Collects only the lines containing <rdc: tags, skipping rdc:struts-submit, and returns them
     * with the namespace declaration removed. On a read error it returns whatever was collected
     * before the failure.
     */
    private String getRDCGroupMembers(File groupFile) {
        BufferedReader reader = null;
        String line = null;
        StringBuffer sBuffer = new StringBuffer();

        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(groupFile), encoding));
            line = reader.readLine();

            while (line != null) {
                if (line.indexOf("<rdc:") != -1
                        && line.indexOf("<rdc:struts-submit") == -1) {
                    sBuffer.append(line + "\n");
                }
                line = reader.readLine();
            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The namespace is stripped once over the joined text, covering every collected line.
        String newLine = stripNameSpace(sBuffer.toString());

        return newLine;
    }

}
