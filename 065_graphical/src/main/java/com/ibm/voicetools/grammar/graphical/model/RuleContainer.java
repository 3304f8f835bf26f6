package com.ibm.voicetools.grammar.graphical.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * The box on the diagram that holds one rule declaration, the embedded rules of its groups and
 * all their expansions, laid out by location.
 */
public class RuleContainer extends GrammarElement {
	public static final String ID_CONTAINER_CHILDREN = "container_children";
	public static final Dimension INITIAL_SIZE = new Dimension(400, 100);

	protected ArrayList rules = new ArrayList();
	protected Grammar parent;
	protected boolean rootRuleExist = false;

	public RuleContainer() {
		size = INITIAL_SIZE.getCopy();
	}

	public Grammar getParent() {
		return parent;
	}

	public void setParent(Grammar grammar) {
		parent = grammar;
	}

	/** The rules of the container: its rule declaration first, then the embedded rules. */
	public List getContainerChildren() {
		return rules;
	}

	public void setAllRules(List newRules) {
		rules = new ArrayList(newRules);
	}

	public void addRule(Rule rule) {
		rules.add(rule);
		rule.setContainer(this);
		fireStructureChange(ID_CONTAINER_CHILDREN, rule);
	}

	public void removeRule(Rule rule) {
		rules.remove(rule);
		fireStructureChange(ID_CONTAINER_CHILDREN, rule);
	}

	/** Removing the rule declaration removes the whole container from the grammar. */
	public void removeChild(GrammarElement child) {
		boolean declaration = child == getTheRule();
		removeRule((Rule) child);
		if (declaration && parent != null)
			parent.removeChild(this);
	}

	/** The container's rule declaration. */
	public Rule getTheRule() {
		return rules.isEmpty() ? null : (Rule) rules.get(0);
	}

	/** Puts newRule where oldRule stood, with oldRule's expansions and embedded rules. */
	public void replaceRuleDeclaration(Rule oldRule, Rule newRule) {
		int index = rules.indexOf(oldRule);
		if (index < 0)
			return;
		newRule.setContainer(this);
		newRule.takeExpansionsOf(oldRule);
		rules.set(index, newRule);
		fireStructureChange(ID_CONTAINER_CHILDREN, newRule);
	}

	/** Whether a root rule is declared in the grammar (in this or another container). */
	public boolean grammarHasRootRule() {
		if (rootRuleExist)
			return true;
		if (parent == null)
			return false;
		for (Iterator i = parent.getChildren().iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof RuleContainer && ((RuleContainer) o).rootRuleExist)
				return true;
			if (o instanceof RuleContainer && ((RuleContainer) o).getTheRule() instanceof RootRule)
				return true;
		}
		return false;
	}

	public void setRootRuleExist(boolean value) {
		rootRuleExist = value;
	}

	public void setWidth(int width) {
		setSize(new Dimension(width, size.height));
	}

	public void setContainerSize(int width, int height) {
		setSize(new Dimension(width, height));
	}

	/** Every element drawn in the container: each rule followed by its expansions. */
	public List getChildren() {
		List all = new ArrayList();
		for (Iterator i = rules.iterator(); i.hasNext();) {
			Rule rule = (Rule) i.next();
			all.add(rule);
			all.addAll(rule.getExpansions());
		}
		return all;
	}
}
