package com.ibm.voicetools.callflow.designer.propertypages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.edit.ProcessingEditPart;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.customcomponents.newtableviewer.IGenericTableRow;

import org.junit.Test;

public class RDCViewerListGenericTest {

	/**
	 * An RDC list page's rows: read from the model, added, moved and deleted in the table, and
	 * written back (in the table's order) by the page's command on OK; the input variables page
	 * shows the RDC's variables.
	 */
	@Test(timeout = 30000)
	public void listEditsGoBackIntoTheRDC() {
		new LogicEditor();
		Processing rdc = new Processing();
		LogicEditor.getActiveIdGenerator().add(rdc);
		rdc.getConfig().setCurrentConfig("input");
		rdc.getConfig().addSubTagStrToConfig("prompt-list", "first");
		rdc.getConfig().addSubTagStrToConfig("prompt-list", "second");
		rdc.addInParam("minDate", "20200101", "false", "earliest date", "1");
		ProcessingEditPart part = new ProcessingEditPart();
		part.setModel(rdc);

		RDCViewerListGeneric list = new RDCViewerListGeneric(part, "Prompt", "Prompts", "_input_prompt_", "Input config");
		list.addItem("third", "_input_prompt_");
		assertEquals(rdc.getId() + "_input_prompt_3.wav", list.getElements()[2].getValueAt(2));
		assertFalse(list.moveUpItem(0));
		assertTrue(list.moveUpItem(2));
		assertTrue(list.removeItem(0));
		assertFalse(list.removeItem(2));

		IGenericTableRow[] rows = list.getElements();
		RDCPropertyPageListGenericCommand command = new RDCPropertyPageListGenericCommand("prompts", "Prompts", "Input config", rdc);
		for (int i = 0; i < rows.length; i++)
			command.addNewValue(rows[i].getValueAt(0).toString(), rows[i].getValueAt(1).toString(), rows[i].getValueAt(2).toString());
		command.execute();
		assertEquals(2, rdc.getCountOf("Prompts", "Input config"));
		assertEquals("third", rdc.getConfigValueAt(0, "Prompts", "Input config"));
		assertEquals("second", rdc.getConfigValueAt(1, "Prompts", "Input config"));

		IGenericTableRow[] vars = new RDCViewerListInputVars(part).getElements();
		assertEquals(1, vars.length);
		assertEquals("20200101", vars[0].getValueAt(1));
	}
}
