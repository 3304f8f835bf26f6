package com.ibm.voicetools.callflow.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.voicetools.callflow.designer.model.Disconnect;
import com.ibm.voicetools.callflow.designer.model.EditablePropertySource;
import com.ibm.voicetools.callflow.designer.model.Goto;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.callflow.designer.model.Prompt;
import com.ibm.voicetools.callflow.designer.model.Start;
import com.ibm.voicetools.callflow.designer.model.commands.EditableLabelCommand;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IdGeneratorTest {

	/** Names stay unique: a taken alias is refused, and "back" links resolve through the names. */
	@Test
	public void aliasesStayUniqueAndBackLinksResolve() {
		new LogicEditor();
		IdGenerator ids = LogicEditor.getActiveIdGenerator();
		Prompt menu = new Prompt();
		Disconnect bye = new Disconnect();
		ids.add(menu);
		ids.add(bye);
		menu.setAlias("menu");
		bye.setAlias("menu");
		assertEquals("menu", menu.getAlias());
		assertEquals("", bye.getAlias());
		assertSame(menu, ids.get("menu"));
		bye.setBack("menu");
		assertEquals("menu", bye.getBack());
		assertEquals("@menu", ids.getPopup()[ids.getPopupInt("menu").intValue()]);
		ids.remove(menu.getAliasKey());
		assertEquals("", bye.getBack());
	}

	/** An RDC renamed in the Properties view is gone from the RDC list once deleted. */
	@Test
	public void renamedRdcLeavesTheRdcListWhenRemoved() {
		new LogicEditor();
		IdGenerator ids = LogicEditor.getActiveIdGenerator();
		Processing rdc = new Processing();
		ids.add(rdc);
		EditablePropertySource source = (EditablePropertySource) rdc.getPropertyValue(LogicSubpart.ID_OBJECT);
		source.setPropertyValue(EditablePropertySource.ID, "getNumber");
		rdc.setPropertyValue(LogicSubpart.ID_OBJECT, source);
		ids.remove(rdc.getId());
		assertEquals(0, ids.getRDCList().size());
	}

	/** A goto's target is chosen in the Properties view from the flow's names; the generation links to it. */
	@Test
	public void gotoTargetIsSetInItsProperties() {
		new LogicEditor();
		IdGenerator ids = LogicEditor.getActiveIdGenerator();
		Disconnect bye = new Disconnect();
		ids.add(bye);
		Goto jump = new Goto();
		EditablePropertySource source = (EditablePropertySource) jump.getPropertyValue(LogicSubpart.ID_OBJECT);
		source.setPropertyValue(Goto.ID_GOTO, ids.getPopupInt(bye.getId()));
		jump.setPropertyValue(LogicSubpart.ID_OBJECT, source);
		assertEquals(bye.getId(), jump.persistentSaveGetLabel());
	}

	/** A goto set to P3 still goes to it once P3 is renamed Tides, and tells its figure and outline row. */
	@Test
	public void gotoFollowsItsTargetsRename() {
		new LogicEditor();
		IdGenerator ids = LogicEditor.getActiveIdGenerator();
		Start start = new Start();
		Prompt p3 = new Prompt();
		Goto jump = new Goto();
		ids.add(start);
		ids.add(p3);
		ids.add(jump);
		new EditableLabelCommand(jump, ids.getPopupInt(p3.getId())).execute();
		final List changes = new ArrayList();
		jump.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
		p3.setId("Tides");
		assertEquals("Tides", jump.getTarget());
		assertEquals("Tides", jump.persistentSaveGetLabel());
		assertTrue(changes.contains(Goto.ID_GOTO));
	}
}
