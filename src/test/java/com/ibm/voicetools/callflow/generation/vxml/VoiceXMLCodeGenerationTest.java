package com.ibm.voicetools.callflow.generation.vxml;

import static org.junit.Assert.assertTrue;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.edit.PromptEditPolicy;
import com.ibm.voicetools.callflow.designer.generation.XSLProcessor;
import com.ibm.voicetools.callflow.designer.model.Disconnect;
import com.ibm.voicetools.callflow.designer.model.Prompt;
import com.ibm.voicetools.callflow.designer.model.Start;
import com.ibm.voicetools.callflow.designer.model.Wire;
import com.ibm.voicetools.callflow.designer.model.commands.EditableLabelCommand;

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
		Wire wire = new Wire();
		wire.setSource(start);
		wire.setSourceTerminal("1");
		wire.setTarget(prompt);
		wire.setTargetTerminal(Prompt.TERMINALS_IN[0]);
		wire.attachSource();
		wire.attachTarget();
		PromptEditPolicy.AddChildCommand choice = new PromptEditPolicy.AddChildCommand();
		choice.setParent(prompt);
		choice.setContents("sales");
		choice.execute();
		new EditableLabelCommand(choice.cChildGoto, LogicEditor.getActiveIdGenerator().getPopupInt(bye.getId())).execute();

		File in = File.createTempFile("flow", ".xml");
		File out = File.createTempFile("flow", ".vxml");
		Files.write(in.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CallFlow version=\"1.0\" >\n"
				+ start.persistentSave(1) + prompt.persistentSave(1) + bye.persistentSave(1) + "</CallFlow>\n").getBytes("UTF-8"));
		String[][] params = {{"lang5", "en-US"}, {"vxmlVersion", "2.0"}, {"hasRDCs", "false"}};
		VoiceXMLCodeGenerationAction action = new VoiceXMLCodeGenerationAction();
		new XSLProcessor(in, out, action.XSLT_FILE, "-//W3C//DTD VOICEXML 2.0//EN", "vxml.dtd", params);
		action.encoding = "UTF-8";
		String vxml = FormatVXMLFile.FormatVXMLFileAction(action.normalProcessing(out), "UTF-8");

		String s = start.getId(), p = prompt.getId(), d = bye.getId();
		assertTrue(vxml, vxml.contains("<!DOCTYPE vxml PUBLIC \"-//W3C//DTD VOICEXML 2.0//EN\" \"vxml.dtd\">"));
		assertTrue(vxml, vxml.contains("<vxml version=\"2.0\" xml:lang=\"en-US\">"));
		assertTrue(vxml, vxml.contains("<audio src=\"./audio/" + s + "s.wav\">Welcome</audio>"));
		assertTrue(vxml, vxml.contains("<goto next=\"#" + p + "\"/>"));
		assertTrue(vxml, vxml.contains("<field name=\"" + p + "_choice\">"));
		assertTrue(vxml, vxml.contains("<option value=\"sales\">sales</option>"));
		assertTrue(vxml, vxml.contains("<if cond=\"" + p + "_choice == 'sales'\">"));
		assertTrue(vxml, vxml.contains("<goto next=\"#" + d + "\"/>"));
		assertTrue(vxml, vxml.contains("<disconnect/>"));
	}
}
