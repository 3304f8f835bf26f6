/*
 * Tests code generation from a call flow. The flow's models are built in memory and wired. They
 * are saved with persistentSave into an intermediate CallFlow XML file. That file is transformed
 * by XSLProcessor with the action's stylesheet and post-processed by the action. The output text
 * is then searched for expected fragments. The last test checks the hasRDCs flag on two generation
 * actions, before and after the flow's only RDC is removed from the id generator.
 */
package com.ibm.voicetools.callflow.generation.vxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.edit.PromptEditPolicy;
import com.ibm.voicetools.callflow.designer.generation.XSLProcessor;
import com.ibm.voicetools.callflow.designer.model.Disconnect;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.callflow.designer.model.Prompt;
import com.ibm.voicetools.callflow.designer.model.Start;
import com.ibm.voicetools.callflow.designer.model.Wire;
import com.ibm.voicetools.callflow.designer.model.commands.EditableLabelCommand;
import com.ibm.voicetools.callflow.designer.propertypages.RDCPropertyPageInputVarsCommand;
import com.ibm.voicetools.callflow.designer.propertypages.RDCPropertyPageListGenericCommand;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class VoiceXMLCodeGenerationTest {


	/**
	 * A flow Start -> Prompt with the choice "sales" that goes to a Disconnect is written as
	 * intermediate XML and generated to VoiceXML.
	 */
	@Test
	public void flowIsGeneratedToVoiceXML() throws Exception {
		new LogicEditor();
		Start start = new Start();
		Prompt prompt = new Prompt();
		Disconnect bye = new Disconnect();
		LogicEditor.getActiveIdGenerator().add(start);
		LogicEditor.getActiveIdGenerator().add(prompt);
		LogicEditor.getActiveIdGenerator().add(bye);
		// The wire runs from the start's terminal "1" to the prompt's first input terminal and is
		// attached at both ends; the goto from the start to the prompt asserted below relies on
		// this link.
		Wire wire = new Wire();
		wire.setSource(start);
		wire.setSourceTerminal("1");
		wire.setTarget(prompt);
		wire.setTargetTerminal(Prompt.TERMINALS_IN[0]);
		wire.attachSource();
		wire.attachTarget();
		// The command adds the choice "sales" under the prompt. Its goto is then pointed at the
		// disconnect by passing the disconnect's index in the id generator's popup list, as a pick
		// in the Properties view would.
		PromptEditPolicy.AddChildCommand choice = new PromptEditPolicy.AddChildCommand();
		choice.setParent(prompt);
		choice.setContents("sales");
		choice.execute();
		new EditableLabelCommand(choice.cChildGoto, LogicEditor.getActiveIdGenerator().getPopupInt(bye.getId())).execute();

		File in = File.createTempFile("flow", ".xml");
		File out = File.createTempFile("flow", ".vxml");
		// The intermediate document is an XML header and a CallFlow root holding each element's
		// persistentSave(1) output, in flow order.
		Files.write(in.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CallFlow version=\"1.0\" >\n"
				+ start.persistentSave(1) + prompt.persistentSave(1) + bye.persistentSave(1) + "</CallFlow>\n").getBytes("UTF-8"));
		// Stylesheet parameters: the language and VoiceXML version reappear in the asserted vxml
		// element, and hasRDCs false keeps the plain VoiceXML form.
		String[][] params = {{"lang5", "en-US"}, {"vxmlVersion", "2.0"}, {"hasRDCs", "false"}};
		VoiceXMLCodeGenerationAction action = new VoiceXMLCodeGenerationAction();
		// The constructor runs the transform from in to out. The public and system ids given here
		// are the ones expected in the output's DOCTYPE.
		new XSLProcessor(in, out, action.XSLT_FILE, "-//W3C//DTD VOICEXML 2.0//EN", "vxml.dtd", params);
		// The encoding is set before normalProcessing reads the output file. The result is then
		// formatted as UTF-8.
		action.encoding = "UTF-8";
		String vxml = FormatVXMLFile.FormatVXMLFileAction(action.normalProcessing(out), "UTF-8");

		String s = start.getId(), p = prompt.getId(), d = bye.getId();
		assertTrue(vxml, vxml.contains("<!DOCTYPE vxml PUBLIC \"-//W3C//DTD VOICEXML 2.0//EN\" \"vxml.dtd\">"));
		assertTrue(vxml, vxml.contains("<vxml version=\"2.0\" xml:lang=\"en-US\">"));
		// The start's welcome audio is named from the start's id followed by "s.wav".
		assertTrue(vxml, vxml.contains("<audio src=\"./audio/" + s + "s.wav\">Welcome</audio>"));
		assertTrue(vxml, vxml.contains("<goto next=\"#" + p + "\"/>"));
		assertTrue(vxml, vxml.contains("<field name=\"" + p + "_choice\">"));
		assertTrue(vxml, vxml.contains("<option value=\"sales\">sales</option>"));
		// The choice field is named from the prompt id plus "_choice". The same name is tested
		// against the option value in the if.
		assertTrue(vxml, vxml.contains("<if cond=\"" + p + "_choice == 'sales'\">"));
		assertTrue(vxml, vxml.contains("<goto next=\"#" + d + "\"/>"));
		assertTrue(vxml, vxml.contains("<disconnect/>"));
	}

	/**
	 * Start -> an RDC whose input variable and input prompts were set by its property pages'
	 * commands: in the VoiceXML JSP page (one form) the start goes on to the block that begins the
	 * RDC and the RDC gets its tag; RDCList.xsl lists it and BuildParamFiles.xsl writes its
	 * configuration file.
	 */
	@Test
	public void rdcIsGeneratedWithItsConfiguration() throws Exception {
		new LogicEditor();
		Start start = new Start();
		Processing rdc = new Processing();
		LogicEditor.getActiveIdGenerator().add(start);
		LogicEditor.getActiveIdGenerator().add(rdc);
		Wire wire = new Wire();
		wire.setSource(start);
		wire.setSourceTerminal("1");
		wire.setTarget(rdc);
		wire.setTargetTerminal(Processing.TERMINALS_IN[0]);
		wire.attachSource();
		wire.attachTarget();
		// what the RDC's type gives it: a type, an input variable and an input prompt list
		rdc.setRDCType("date");
		rdc.addInParam("minDate", "", "false", "earliest date", "1");
		rdc.getConfig().setCurrentConfig("input");
		rdc.getConfig().addSubTagStrToConfig("prompt-list", "NewPrompt");
		// The input-variables command gives minDate the value 20200101, which is expected as an
		// attribute of the rdc:date tag.
		RDCPropertyPageInputVarsCommand vars = new RDCPropertyPageInputVarsCommand("vars", rdc);
		vars.addInputVar("minDate", "20200101", "false", "earliest date", "1");
		vars.execute();
		// The prompts command writes one row. The config file is expected to hold the row's text
		// with an audio name built from the RDC id and position 1, not the row's own third value.
		RDCPropertyPageListGenericCommand prompts = new RDCPropertyPageListGenericCommand("prompts", "Prompts", "Input config", rdc);
		prompts.addNewValue("Prompt 1", "Which date?", "x.wav");
		prompts.execute();
		String id = rdc.getId();

		File in = File.createTempFile("flow", ".xml");
		File out = File.createTempFile("flow", ".jsv");
		File list = File.createTempFile("rdcs", ".txt");
		File config = File.createTempFile("config", ".xml");
		// Only the start is written, yet the RDC's tag, list entry and config are all expected
		// from this file.
		Files.write(in.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CallFlow version=\"1.0\" >\n"
				+ start.persistentSave(1) + "</CallFlow>\n").getBytes("UTF-8"));
		VoiceXMLCodeGenerationAction action = new VoiceXMLCodeGenerationAction();
		// hasRDCs and isJSV select the JSP form. RDCCoreSubmit is a JSTL url tag that defines
		// ${self}, which appears as the submit attribute asserted below.
		String[][] params = {{"hasRDCs", "true"}, {"isJSV", "true"}, {"RDCCoreSubmit", "<c:url var=\"self\" value=\"${pageContext.request.servletPath}\" />"}};
		new XSLProcessor(in, out, action.XSLT_FILE, "", "", params);
		action.encoding = "UTF-8";
		// Whitespace runs are collapsed to single spaces, so the assertions do not depend on line
		// breaks or indentation.
		String jsv = action.rdcProcessing(out).replaceAll("\\s+", " ");
		// RDCList.xsl lists the flow's RDC ids; with one RDC the file is expected to be just its
		// id and a newline.
		new XSLProcessor(in, list, "platform:/plugin/com.ibm.voicetools.callflow.generation.vxml/XSLT/RDCList.xsl");
		// The target parameter, the RDC's id, selects which RDC's configuration
		// BuildParamFiles.xsl writes.
		new XSLProcessor(in, config, "platform:/plugin/com.ibm.voicetools.callflow.generation.vxml/XSLT/BuildParamFiles.xsl", new String[][] {{"target", id}});
		// Whitespace between tags is removed, so the nested config can be matched as one string.
		String xml = new String(Files.readAllBytes(config.toPath()), "UTF-8").replaceAll(">\\s+<", "><");

		assertTrue(jsv, jsv.contains("<%@ taglib prefix=\"rdc\" uri=\"http://jakarta.apache.org/taglibs/rdc-1.0\"%>"));
		assertTrue(jsv, jsv.contains("<goto nextitem=\"" + id + "\"/>"));
		assertTrue(jsv, jsv.contains("<block name=\"" + id + "\"/>"));
		assertTrue(jsv, jsv.contains("<rdc:date id=\"" + id + "_rdc\" minDate=\"20200101\" config=\"config/" + id + ".xml\" submit=\"${self}\""));
		assertTrue(jsv, jsv.contains("<rdc:push stack=\"${rdcStack}\" element=\"${dialogMap}\"/>"));
		assertEquals(id + "\n", new String(Files.readAllBytes(list.toPath()), "UTF-8"));
		assertTrue(xml, xml.contains("<config><input><prompt-list><prompt><audio src=\"./audio/" + id + "_input_prompt_1.wav\">Which date?</audio></prompt></prompt-list></input></config>"));
	}

	/** One action of an editor generates again after the flow's only RDC is deleted: no JSP page then. */
	@Test
	public void deletedRdcNoLongerMakesAJspPage() {
		new LogicEditor();
		Processing rdc = new Processing();
		LogicEditor.getActiveIdGenerator().add(rdc);
		VoiceXMLCodeGenerationAction vxml = new VoiceXMLCodeGenerationAction();
		JSVCodeGenerationAction jsv = new JSVCodeGenerationAction();
		// The same two action objects run twice. On pass 0 the RDC exists, so hasRDCs is expected
		// true; after it is removed, pass 1 expects false, so a value kept from the first run
		// would fail the test.
		for (int i = 0; i < 2; i++) {
			// run may end in IllegalStateException here; hasRDCs is still checked whichever way
			// run ends.
			try { vxml.run(); } catch (IllegalStateException noWorkbench) { }
			try { jsv.run(); } catch (IllegalStateException noWorkbench) { }
			assertEquals(i == 0, vxml.hasRDCs);
			assertEquals(i == 0, jsv.hasRDCs);
			LogicEditor.getActiveIdGenerator().remove(rdc.getId());
		}
	}
}
