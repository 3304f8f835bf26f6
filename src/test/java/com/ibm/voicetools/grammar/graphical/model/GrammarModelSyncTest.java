package com.ibm.voicetools.grammar.graphical.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.voicetools.grammar.graphical.messages.GrammarMessageManager;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateGrammarElementsCommand;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateRuleContainerElementsCommand;
import com.ibm.voicetools.grammar.graphical.model.commands.InitialiseRuleContainerCommand;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleData;
import com.ibm.voicetools.grammar.synchronizer.data.TokenData;

import java.util.List;

import org.junit.Test;

/**
 * The graphical grammar builder's model and the SRGS-XML page's data: a rule and a token that
 * the source page reports are built into the diagram's model by the commands the message
 * manager runs, and the manager turns them back into the data it sends to the source page.
 */
public class GrammarModelSyncTest {

	@Test(timeout = 30000)
	public void ruleAndTokenFromSourceBecomeModelAndComeBackAsData() {
		Grammar grammar = new Grammar();
		RuleData ruleData = new RuleData();
		ruleData.setId("drink");
		ruleData.setScope(1);
		// "Rule Created" (GrammarMessageManager.processRuleCreatedMessage)
		CreateGrammarElementsCommand create = new CreateGrammarElementsCommand();
		create.setParent(grammar);
		RuleContainer container = new RuleContainer();
		create.setChild(container);
		create.execute();
		new InitialiseRuleContainerCommand(container).execute(ruleData);
		Rule rule = container.getTheRule();
		assertTrue(rule instanceof PublicRule);
		assertEquals("drink", rule.getRuleName());

		// "Token Created" (processTokenCreatedMessage): the token goes into the rule's sequence
		TokenData token = new TokenData();
		token.setText("coffee");
		token.setParentRuleId("drink");
		token.setPreviousSibling(ruleData);
		token.setTargetRule(rule);
		CreateRuleContainerElementsCommand add = new CreateRuleContainerElementsCommand();
		add.setChild(new RuleItem());
		add.setParentContainer(container);
		add.execute(token);

		List expansions = rule.getExpansions();
		RuleItem item = (RuleItem) expansions.get(1);
		assertEquals("coffee", item.getText());
		assertTrue(expansions.get(0) instanceof Connection);
		assertTrue(expansions.get(2) instanceof RuleEnd);
		assertTrue(item.getLocation().x > rule.getLocation().x + rule.getSize().width);

		// and back: the data the manager sends to the source page
		GrammarMessageManager manager = new GrammarMessageManager(null);
		GrammarData back = manager.getGrammarData(item);
		assertTrue(back instanceof TokenData);
		assertEquals("coffee", ((TokenData) back).getText());
		assertEquals("drink", ((TokenData) back).getParentRuleId());
		RuleData backRule = (RuleData) manager.getGrammarData(rule);
		assertEquals("drink", backRule.getId());
		assertEquals(1, backRule.getScope());
	}
}
