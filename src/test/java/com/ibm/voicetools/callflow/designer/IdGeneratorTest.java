package com.ibm.voicetools.callflow.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ibm.voicetools.callflow.designer.model.Disconnect;
import com.ibm.voicetools.callflow.designer.model.Prompt;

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
}
