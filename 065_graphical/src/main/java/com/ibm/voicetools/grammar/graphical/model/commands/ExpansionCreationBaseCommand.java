package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;
import com.ibm.voicetools.grammar.graphical.model.RuleEnd;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.synchronizer.data.RuleChildGrammarData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.Command;

/**
 * Base for commands that add elements to a rule diagram. The helpers read parentContainer
 * directly, so setParentContainer must be called before they are used.
 */
public class ExpansionCreationBaseCommand extends Command {

	protected RuleContainer parentContainer = null;

	protected GrammarElement childElement = null;

	protected Rectangle mouseLocation = null;
	
	protected RootEditPart rootEditPart = null;
	
	/**
	 * The defaults describe a plain append outside a sequence; initExpansionAddData switches
	 * inSequence on.
	 */
	class ExpansionAddData{
		public final String INSERT = "insert";
		public final String APPEND = "append";
		Rule targetRule = null;
		boolean inSequence = false;
		public boolean isAlternative = false;
		String addType = APPEND;
		InsertData insertData = new InsertData();
	}
	
	class InsertData{
		public GrammarElement insertAt= null;
		public RuleExpansion subsequentElement= null;
	}
	
	
	/**
	 * The target rule from the synchronizer data is cast to Rule, so data whose target is not a
	 * Rule fails here with a ClassCastException.
	 */
	protected ExpansionAddData initExpansionAddData(RuleChildGrammarData data){
		ExpansionAddData expAddData = new ExpansionAddData();
		expAddData.inSequence = true;
		expAddData.targetRule = (Rule)(data.getTargetRule());
		return expAddData;
	}
	
	protected void addEmbeddedRule(Rule theRule, EmbeddedRule embeddedRule){
		
		// find where to place this embeddedRule.
		// if another rule currently exists at the embedded rule's y position
		//	then move it and all following rules down
		// put this rule in that place and add it to the 
		// Array of all rule children
		// fire Structure change.
		theRule.addEmbeddedRule(embeddedRule);
		// The container's children must be an ArrayList holding only Rule objects; any other list
		// or element type fails on these casts.
		ArrayList children = (ArrayList) parentContainer.getContainerChildren();
		ArrayList newListOfRules = new ArrayList();
		boolean shiftEverythingDown = false; 
		// Rules from the insertion point on move down by the embedded rule's height plus its
		// padding. For example, height 40 and padding 20 shift each of them by 60.
		int shiftDownYIncrement = embeddedRule.getSize().height + embeddedRule.getRulePadding();
		for(Iterator i = children.iterator(); i.hasNext() ;){ 
			Rule tempRule = (Rule)i.next();
			// Only an exact y match counts as the insertion slot. The embedded rule takes that
			// slot, and the matching rule and every later one in list order are pushed down.
			if(tempRule.getLocation().y == embeddedRule.getLocation().y){
				shiftEverythingDown = true;
				// insert this Rule
				newListOfRules.add(embeddedRule);
				// The partial list is installed and announced before the displaced rule is added,
				// so listeners see the embedded rule ahead of it.
				parentContainer.setAllRules(newListOfRules);
				parentContainer.fireStructureChange("container_children", embeddedRule);
				
				// change the y position and set the allRules container list
				tempRule.getLocation().y = tempRule.getLocation().y + shiftDownYIncrement;
				tempRule.expansionData.increaseYpostion(shiftDownYIncrement);
				newListOfRules.add(tempRule);
				parentContainer.setAllRules(newListOfRules);
				parentContainer.fireStructureChange("container_children", tempRule);
				shiftRuleExpansionDownward(tempRule, shiftDownYIncrement);
			} else {
				if(shiftEverythingDown){
					// change the y postion and set the allRules container list
					tempRule.getLocation().y = tempRule.getLocation().y + shiftDownYIncrement;
					tempRule.expansionData.increaseYpostion(shiftDownYIncrement);
					newListOfRules.add(tempRule);
					parentContainer.setAllRules(newListOfRules);
					parentContainer.fireStructureChange("container_children", tempRule);
					shiftRuleExpansionDownward(tempRule, shiftDownYIncrement);
				} else {
					// simply add this rule to the container list 
					newListOfRules.add(tempRule);
				}
			}
					
		}
		// When no rule shares the y position, the embedded rule goes to the end of the list and
		// nothing moves.
		if(!shiftEverythingDown){
			// simply add it to the model
			newListOfRules.add(embeddedRule);
			parentContainer.fireStructureChange("container_children", embeddedRule);
			
		}
		// The rebuilt list replaces the container's rules in both cases.
		parentContainer.setAllRules(newListOfRules);
		parentContainer.fireStructureChange("container_children", embeddedRule);
	}
	
	
	/**
	 * sets the Y location of each expansion in the rule to the elements location plus the YShift
	 * @param theRule
	 * @param YShift
	 */
	protected  void shiftRuleExpansionDownward(Rule theRule, int YShift){
		// Moves every expansion of the rule by YShift and fires a remove_container_child event on
		// the container for each one.
		ArrayList expansions = theRule.getExpansions();
		for (Iterator i = expansions.iterator(); i.hasNext() ;){
			RuleExpansion tempExpansion = (RuleExpansion)i.next();
			tempExpansion.getLocation().y = tempExpansion.getLocation().y + YShift;
			parentContainer.fireStructureChange("remove_container_child", tempExpansion);
		}
	}
	
	/**
	 * Mirror of shiftRuleExpansionDownward that subtracts YShift instead.
	 */
	protected  void shiftRuleExpansionUpward(Rule theRule, int YShift){ 
		ArrayList expansions = theRule.getExpansions();
		for (Iterator i = expansions.iterator(); i.hasNext() ;){ 
			RuleExpansion tempExpansion = (RuleExpansion)i.next();
			tempExpansion.getLocation().y = tempExpansion.getLocation().y - YShift;
			parentContainer.fireStructureChange("remove_container_child", tempExpansion); 
		}
	}
	
	/**
	 * Only expansions starting strictly right of XLocation move; one starting exactly at XLocation
	 * stays. Events are fired on elementToDelete, not on the container.
	 */
	protected void shiftRuleExpansionLeft(Rule theRule, GrammarElement elementToDelete, int XLocation, int deltaX){
		// the search will really start at the GrammarElement to be deleted
		// but deltaX and XLocation will be evaulated off of the end point of elementToDelete
		ArrayList expansions = theRule.getExpansions();
		for (Iterator i = expansions.iterator(); i.hasNext() ;){
			RuleExpansion tempExpansion = (RuleExpansion)i.next();
			int expansionPoint = tempExpansion.getLocation().x;
			if(expansionPoint > XLocation ){
				tempExpansion.getLocation().x = tempExpansion.getLocation().x - deltaX;
				elementToDelete.fireStructureChange("remove_container_child", tempExpansion);
			}	
		}
	}
	
	
	/**
	 * Uses the same strict comparison as shiftRuleExpansionLeft but moves right. A final event
	 * with no element is always fired, even when nothing moved.
	 */
	protected void shiftRuleExpansionRight(Rule theRule, GrammarElement elementToDelete,  int x, int deltaX){
		// the search will really start at the GrammarElement to be deleted
		// but deltaX and XLocation will be evaulated off of the end point of elementToDelete
		ArrayList expansions = theRule.getExpansions();
		for (Iterator i = expansions.iterator(); i.hasNext() ;){
			RuleExpansion tempExpansion = (RuleExpansion)i.next();
			int expansionPoint = (tempExpansion).getLocation().x;
			if(expansionPoint > x ){
				tempExpansion.getLocation().x = tempExpansion.getLocation().x + deltaX;
				elementToDelete.fireStructureChange("remove_container_child", tempExpansion);
			}
		}
		// fire a Structure change without any elements to change
		elementToDelete.fireStructureChange("remove_container_child",null);
	}
	
	/**
	 * Moves the given expansion and every one after it in list order. If it is not among the
	 * rule's expansions, nothing moves and no event fires.
	 */
	protected void shiftRuleExpansionRight(Rule theRule, GrammarElement elementToDelete, RuleExpansion x, int deltaX){
		// the search will really start at the GrammarElement to be deleted
		// but deltaX and XLocation will be evaulated off of the end point of elementToDelete
		ArrayList expansions = theRule.getExpansions();
		boolean expansionFind = false;
		for (Iterator i = expansions.iterator(); i.hasNext() ;){
			RuleExpansion tempExpansion = (RuleExpansion)i.next();
			if(tempExpansion.equals(x))
				expansionFind = true;
			if(expansionFind){
				tempExpansion.getLocation().x = tempExpansion.getLocation().x + deltaX;
				elementToDelete.fireStructureChange("remove_container_child", tempExpansion);
				elementToDelete.fireStructureChange("remove_container_child",null); // fires a change without any elements to move
			}
		}
	}
	
	/**
	 * Returns the expansion just before element. Worked on [A, B, C]: B gives A, A gives A itself,
	 * an element not in the list gives C, and an empty rule gives null.
	 */
	protected GrammarElement getElementBefore(Rule theRule, GrammarElement element){
		// HOW DO I MODEL ALTERNATIVES???  DO I MERGE THEM 
		// and return the "current" alternative or some other element
		Iterator i = theRule.getExpansions().iterator();
		GrammarElement element1= null;
		GrammarElement comparingElement = null;
		
		while (i.hasNext()) {
			comparingElement = (GrammarElement)i.next();
			if (comparingElement.equals(element))
				break; //get out of the while loop with the new element
			else
				element1 = comparingElement;
		}// end while
		
		// now compare if it is in "sequence with another element before it
		if (element1 == null && comparingElement != null)
			return comparingElement;
		else
			if (element1 != null)
				return element1;
			else
				return null;
    }
	
	
	/**
	 * Returns the expansion right after element, or null when element is last or absent.
	 */
	protected RuleExpansion getElementAfter(Rule theRule, GrammarElement element){
		Iterator i = theRule.getExpansions().iterator();
		boolean elementFound = false;
		RuleExpansion expansion = null;
		RuleExpansion elementAfter=null;
		while (i.hasNext()) {
			expansion = (RuleExpansion) i.next();
			if (elementFound == true){
				elementAfter = expansion;
				break;
			} // end the while loop and return the expansion
		 	if (expansion.equals(element))
				elementFound = true;
		}// end while
		return elementAfter;
   }
	
	
	/**
	 * Only x is tested; the mouse y is ignored. For an expansion at x 10 with width 50, mouse x 11
	 * to 59 hits it but 10 and 60 do not. The first hit in list order wins.
	 */
	protected GrammarElement getElementAtMouseXLocation(Rule theRule,Rectangle mouseLocation){
		Iterator i = theRule.getExpansions().iterator();
		GrammarElement element = null;
		GrammarElement elementAtLocation = null;
		int beginningX = -1;
		int endingX = -1;
		while (i.hasNext()) {
			element = (GrammarElement) i.next();
			beginningX = element.getLocation().x;
			endingX = element.getLocation().x + element.getSize().width;
			// the mouse x must lie strictly inside the element's horizontal extent
			if (mouseLocation.x > beginningX && mouseLocation.x < endingX){
				elementAtLocation = element;
				break;
			}
		}// end while
		return elementAtLocation;
	}
	/**
	 * Widens the container so the rightmost rule end fits with a 100 margin, then sets the height
	 * to the rule's deepest position plus 100. Width only grows here, while height is always
	 * recomputed. With no children, maxEndPoint stays null and this throws a NullPointerException.
	 */
	protected void adjustContainerSize(RuleContainer parent){
		int allRulePadding = 100;
		int allLeftRightPadding = 100;
		List parentChildren = parent.getContainerChildren();
		List endPoints = new ArrayList();
		for(Iterator i = parentChildren.iterator(); i.hasNext() ;){
			Rule temp = (Rule)i.next();
			endPoints.add(temp.getEndPoint());
		}
		
		// compare the size of the parent to see if it needs to expand:
		// if the right-most end point exceeds the width of the parent,
		// widen the parent
		RuleEnd maxEndPoint = null;
		for(Iterator i = endPoints.iterator(); i.hasNext() ;){
			RuleEnd temp = (RuleEnd)i.next();
			if(maxEndPoint == null)
				maxEndPoint = temp;
			// The strict comparison keeps the first of several end points that share the largest
			// x.
			if(temp.getLocation().x > maxEndPoint.getLocation().x)
				maxEndPoint = temp;
		}
		
		// For example, an end point at x 400 with width 20 needs 520, so a parent 520 wide or
		// narrower becomes 520 wide.
		if(maxEndPoint.getLocation().x >= parent.getSize().width
				|| maxEndPoint.getLocation().x + maxEndPoint.getSize().width + allLeftRightPadding >= parent.getSize().width)
			parent.setWidth(maxEndPoint.getLocation().x + maxEndPoint.getSize().width + allLeftRightPadding);
		
		int newHeight = parent.getTheRule().getDeepestPostion();
		parent.setContainerSize(parent.getSize().width, newHeight + allRulePadding);
		
	}
	
	 /**
	 * @param parent The parentContainer to set.
	 */
	public void setParentContainer(RuleContainer parent) {
		this.parentContainer = parent;
	}
	/**
	 * @param child The child to set.
	 */
	public void setChild(GrammarElement child) {
		this.childElement = child;
	}
	/**
	 * @param location The location to set.
	 */
	public void setLocation(Rectangle location) {
		this.mouseLocation = location;
	}
	public void setRoot(RootEditPart root) {
		this.rootEditPart = root;
	}
}
