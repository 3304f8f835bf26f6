package com.ibm.voicetools.grammar.graphical.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A rule declaration: its name (the text), its scope and the sequence of expansions drawn to its
 * right, ending with a RuleEnd. Groups of the rule become embedded rules drawn below it.
 */
public abstract class Rule extends GrammarElement {
	public static final Dimension INITIAL_SIZE = new Dimension(75, 49);
	public static final int RULE_PADDING = 20;

	/** Where the rule's expansions are laid out. */
	public class ExpansionData {
		public int yPosition;

		public void increaseYpostion(int delta) {
			yPosition += delta;
		}
	}

	public ExpansionData expansionData = new ExpansionData();
	protected ArrayList expansions = new ArrayList();
	protected List embeddedRules = new ArrayList();
	protected List textUpdateListeners = new ArrayList();
	protected RuleContainer container;
	protected String scope;
	protected int embRuleCount = 0;

	public Rule() {
		size = INITIAL_SIZE.getCopy();
	}

	public boolean isEditable() {
		return true;
	}

	public RuleContainer getContainer() {
		return container;
	}

	public void setContainer(RuleContainer c) {
		container = c;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String s) {
		scope = s;
	}

	public String getRuleName() {
		return getText();
	}

	public void setLocation(Point p) {
		super.setLocation(p);
		expansionData.yPosition = location.y;
	}

	public void setText(String newText) {
		String old = getText();
		super.setText(newText);
		for (Iterator i = textUpdateListeners.iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof EmbeddedReference)
				((EmbeddedReference) o).ruleRenamed(old, newText);
			else if (o instanceof EmbeddedRule)
				((EmbeddedRule) o).ruleRenamed(old, newText);
		}
	}

	/** Elements whose generated ids carry this rule's name. */
	public void addTextUpdateListener(GrammarElement element) {
		textUpdateListeners.add(element);
	}

	public ArrayList getExpansions() {
		return expansions;
	}

	public void addExpansion(RuleExpansion exp) {
		expansions.add(exp);
		fireContainerChange(exp);
	}

	public void addExpansionAt(int index, RuleExpansion exp) {
		expansions.add(Math.min(index, expansions.size()), exp);
		fireContainerChange(exp);
	}

	/** Inserts exp just after element (at the start when element is not an expansion). */
	public void addExpansionAt(RuleExpansion exp, GrammarElement element) {
		addExpansionAt(expansions.indexOf(element) + 1, exp);
	}

	public void removeExpansion(GrammarElement exp) {
		expansions.remove(exp);
		fireContainerChange(exp);
	}

	public void replace(RuleExpansion old, RuleExpansion exp) {
		int index = expansions.indexOf(old);
		if (index < 0)
			return;
		expansions.set(index, exp);
		exp.setContainer(container);
		fireContainerChange(exp);
	}

	protected void fireContainerChange(Object child) {
		if (container != null)
			container.fireStructureChange(RuleContainer.ID_CONTAINER_CHILDREN, child);
	}

	void takeExpansionsOf(Rule other) {
		expansions = other.expansions;
		embeddedRules = other.embeddedRules;
		textUpdateListeners = other.textUpdateListeners;
		embRuleCount = other.embRuleCount;
		for (Iterator i = expansions.iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof RuleExpansion && ((RuleExpansion) o).getRule() == other)
				((RuleExpansion) o).setRule(this);
		}
	}

	public List getEmbeddedRules() {
		return embeddedRules;
	}

	public void addEmbeddedRule(EmbeddedRule rule) {
		embeddedRules.add(rule);
	}

	/** The id the next group of this rule gets. */
	public String nextEmbRuleID() {
		embRuleCount++;
		return lastEmbRuleID();
	}

	public String lastEmbRuleID() {
		return getRuleName() + "_group" + embRuleCount;
	}

	/** Where element goes when it is appended to the rule. */
	public Point nextLocation(GrammarElement element) {
		GrammarElement last = expansions.isEmpty() ? this : (GrammarElement) expansions.get(expansions.size() - 1);
		return new Point(last.getLocation().x + last.getSize().width, expansionData.yPosition);
	}

	public RuleEnd getEndPoint() {
		for (int i = expansions.size() - 1; i >= 0; i--)
			if (expansions.get(i) instanceof RuleEnd)
				return (RuleEnd) expansions.get(i);
		return null;
	}

	public void removeEndPoint() {
		RuleEnd end = getEndPoint();
		if (end != null)
			removeExpansion(end);
	}

	public int getStartLocation() {
		return location.x;
	}

	public int getEndLocation() {
		RuleEnd end = getEndPoint();
		return end == null ? location.x + size.width : end.getLocation().x + end.getSize().width;
	}

	public int getRulePadding() {
		return RULE_PADDING;
	}

	/** The y below the lowest element of the rule and its groups, padding included. */
	public int getDeepestPostion() {
		int deepest = location.y + size.height;
		for (Iterator i = expansions.iterator(); i.hasNext();) {
			GrammarElement e = (GrammarElement) i.next();
			deepest = Math.max(deepest, e.getLocation().y + e.getSize().height);
		}
		for (Iterator i = embeddedRules.iterator(); i.hasNext();)
			deepest = Math.max(deepest, ((Rule) i.next()).getDeepestPostion() - RULE_PADDING);
		return deepest + RULE_PADDING;
	}

	/** The expansion that lies over the x of the mouse, above its y. */
	public GrammarElement findRuleElementAbovePosition(Rectangle mouse) {
		GrammarElement found = null;
		for (Iterator i = expansions.iterator(); i.hasNext();) {
			GrammarElement e = (GrammarElement) i.next();
			if (mouse.x >= e.getLocation().x && mouse.x <= e.getLocation().x + e.getSize().width
					&& e.getLocation().y <= mouse.y)
				found = e;
		}
		return found;
	}

	/** The index of the rule's container in the grammar. */
	public int getRuleIndex() {
		if (container == null || container.getParent() == null)
			return -1;
		return container.getParent().getChildren().indexOf(container);
	}
}
