/*
 * Tests the RDC list property pages. The first test edits a page's row list through its list
 * methods, writes the rows back with the list command and reads the input variables page. The
 * second starts a separate JVM running DeleteTwoOfThree, which builds the real page on an SWT
 * shell, selects two rows, fires the Delete button and prints the rows that remain. The parent
 * test compares that printed line.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.edit.ProcessingEditPart;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.customcomponents.newtableviewer.IGenericTableRow;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class RDCViewerListGenericTest {

	/**
	 * An RDC list page's rows: read from the model, added, moved and deleted in the table, and
	 * written back (in the table's order) by the page's command on OK; the input variables page
	 * shows the RDC's variables.
	 */
	@Test(timeout = 30000)
	public void listEditsGoBackIntoTheRDC() {
		// The editor is built before getActiveIdGenerator is called; every test in these files
		// keeps that order.
		new LogicEditor();
		Processing rdc = new Processing();
		LogicEditor.getActiveIdGenerator().add(rdc);
		// Two prompts in the input config, so the page's list starts with two rows: first, second.
		rdc.getConfig().setCurrentConfig("input");
		rdc.getConfig().addSubTagStrToConfig("prompt-list", "first");
		rdc.getConfig().addSubTagStrToConfig("prompt-list", "second");
		// One input parameter; its value, 20200101, is what the input variables page is expected
		// to show in column 1.
		rdc.addInParam("minDate", "20200101", "false", "earliest date", "1");
		ProcessingEditPart part = new ProcessingEditPart();
		part.setModel(rdc);

		RDCViewerListGeneric list = new RDCViewerListGeneric(part, "Prompt", "Prompts", "_input_prompt_", "Input config");
		list.addItem("third", "_input_prompt_");
		// The added row becomes index 2, and its column 2 holds an audio name made from the RDC id
		// and the row's 1-based position, 3.
		assertEquals(rdc.getId() + "_input_prompt_3.wav", list.getElements()[2].getValueAt(2));
		// Trace on [first, second, third]: moving row 0 up fails; moving row 2 up gives [first,
		// third, second]; removing row 0 gives [third, second]; removing row 2 fails because only
		// indices 0 and 1 exist.
		assertFalse(list.moveUpItem(0));
		assertTrue(list.moveUpItem(2));
		assertTrue(list.removeItem(0));
		assertFalse(list.removeItem(2));

		IGenericTableRow[] rows = list.getElements();
		// Each row's three columns are handed to the command in table order, so after execute the
		// RDC holds third, then second.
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

	/**
	 * Delete on an RDC list page with the first two of three rows selected leaves the third (needs
	 * an X display; run in its own JVM, since a display left by another test of this run blocks a
	 * new one).
	 */
	@Test(timeout = 60000)
	public void deleteRemovesTheSelectedRows() throws Exception {
		// The child JVM uses the same java binary and class path. Its stderr goes to this process
		// so child failures appear in the test log.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), DeleteTwoOfThree.class.getName()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Stdout is read to the end before waitFor, so the child never blocks on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		// trim drops the newline printed by println.
		assertEquals("rows: third", out.trim());
	}

	public static class DeleteTwoOfThree {
		public static void main(String[] args) {
			new LogicEditor();
			Processing rdc = new Processing();
			LogicEditor.getActiveIdGenerator().add(rdc);
			rdc.getConfig().setCurrentConfig("input");
			rdc.getConfig().addSubTagStrToConfig("prompt-list", "first");
			rdc.getConfig().addSubTagStrToConfig("prompt-list", "second");
			rdc.getConfig().addSubTagStrToConfig("prompt-list", "third");
			ProcessingEditPart part = new ProcessingEditPart();
			part.setModel(rdc);
			Shell shell = new Shell(Display.getDefault());
			RDCPropertyPageListGeneric page = new RDCPropertyPageInputListPrompts();
			page.setElement(part);
			page.createControl(shell);
			// Rows 0 and 1 are selected, then a Selection event is sent to the Delete button, as a
			// click would do.
			page.cPageComposite.getTableVariables().setSelection(new int[] {0, 1});
			page.cPageComposite.getBtnDelete().notifyListeners(SWT.Selection, new Event());
			IGenericTableRow[] rows = page.varList.getElements();
			// The output is "rows:" followed by a space and the column 1 text of each remaining
			// row, so the expected result is "rows: third".
			System.out.print("rows:");
			for (int i = 0; i < rows.length; i++)
				System.out.print(" " + rows[i].getValueAt(1));
			System.out.println();
			// Ends the child as soon as it has printed, so the parent's waitFor returns.
			System.exit(0);
		}
	}
}
