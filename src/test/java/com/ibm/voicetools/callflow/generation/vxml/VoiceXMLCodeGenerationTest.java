package com.ibm.voicetools.callflow.generation.vxml;

import static org.junit.Assert.assertTrue;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.generation.XSLProcessor;
import com.ibm.voicetools.callflow.designer.model.Start;
import com.ibm.voicetools.callflow.designer.model.Transfer;
import com.ibm.voicetools.callflow.designer.model.Wire;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class VoiceXMLCodeGenerationTest {

	/** A flow Start -> Transfer is written as intermediate XML and generated to VoiceXML. */
	@Test
	public void flowIsGeneratedToVoiceXML() throws Exception {
		Display.getDefault();
		new LogicEditor();
		Start start = new Start();
		Transfer transfer = new Transfer();
		Vector items = new Vector();
		items.add("5551234");
		transfer.setItems(items);
		Wire wire = new Wire();
		wire.setSource(start);
		wire.setTarget(transfer);
		wire.setSourceTerminal("1");
		wire.setTargetTerminal(Transfer.TERMINALS_IN[0]);
		wire.attachSource();
		wire.attachTarget();

		File in = File.createTempFile("flow", ".xml");
		File out = File.createTempFile("flow", ".vxml");
		Files.write(in.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CallFlow version=\"1.0\" >\n"
				+ start.persistentSave(1) + transfer.persistentSave(1) + "</CallFlow>\n").getBytes("UTF-8"));
		String[][] params = {{"lang5", "en-US"}, {"vxmlVersion", "2.0"}, {"hasRDCs", "false"}};
		new XSLProcessor(in, out, new VoiceXMLCodeGenerationAction().XSLT_FILE, "-//W3C//DTD VOICEXML 2.0//EN", "vxml.dtd", params);
		VoiceXMLCodeGenerationAction action = new VoiceXMLCodeGenerationAction();
		action.encoding = "UTF-8";
		String vxml = FormatVXMLFile.FormatVXMLFileAction(action.normalProcessing(out), "UTF-8");
		System.out.println(vxml);

		String s = start.getId(), t = transfer.getId();
		assertTrue(vxml.contains("<!DOCTYPE vxml PUBLIC \"-//W3C//DTD VOICEXML 2.0//EN\" \"vxml.dtd\">"));
		assertTrue(vxml.contains("<vxml version=\"2.0\" xml:lang=\"en-US\">"));
		assertTrue(vxml.contains("<form id=\"" + s + "\">"));
		assertTrue(vxml.contains("<audio src=\"./audio/" + s + "s.wav\">Welcome</audio>"));
		assertTrue(vxml.contains("<goto next=\"#" + t + "\"/>"));
		assertTrue(vxml.contains("<transfer name=\"" + t + "_transfer\" dest=\"tel:5551234\" bridge=\"true\"/>"));
		assertTrue(vxml.indexOf("<form id=\"" + t + "\">") > vxml.indexOf("<form id=\"" + s + "\">"));
	}
}
