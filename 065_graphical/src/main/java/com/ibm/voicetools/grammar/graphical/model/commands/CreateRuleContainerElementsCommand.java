package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.messages.GrammarMessageManager;
import com.ibm.voicetools.grammar.graphical.model.Connection;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.OptionalEmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.OptionalItem;
import com.ibm.voicetools.grammar.graphical.model.OptionalReference;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleEnd;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.RuleItem;
import com.ibm.voicetools.grammar.graphical.model.RuleReference;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.ItemData;
import com.ibm.voicetools.grammar.synchronizer.data.OneOfData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleChildGrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleRefData;
import com.ibm.voicetools.grammar.synchronizer.data.TokenData;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.ui.IEditorPart;

/**
 * Command for adding rule elements to the rule container model.  
 * This could be a tag, embedded rule or just an item.  
 */

public class CreateRuleContainerElementsCommand extends ExpansionCreationBaseCommand {

	ExpansionAddData addData = null;
	
	/**
	 * Builds the element from parsed source data. Setting addData first makes execute() skip the
	 * mouse scan. The element is marked as built from source before execute(), so the add methods
	 * send no create, insert or replace message for it.
	 */
	public void execute(RuleChildGrammarData data) {
		// create a rule alternative find the location for the alternative
		addData = initExpansionAddData(data);
		childElement.setBuiltFromSource(true);
		this.execute();

		// set the text if the source data has any
		if (data.getText() != null) {
			// An empty text is not copied, so the element keeps the text it already has.
			if (!data.getText().equals("")) {
				childElement.setText(data.getText());
			}
		}
		
		if (data instanceof TokenData) {
			if (((TokenData)data).hasTag()) {
				// The tag flag is written both to the element and back to the source data, so the
				// two agree.
				childElement.setPropertyValue("HasTag","true",false);
				((TokenData)data).setPropertyValue("HasTag","true");
				if (null != ((TokenData)data).getLanguage()) {
					childElement.setPropertyValue("Language",((TokenData)data).getLanguage().trim(),true);
				}
			}
			else {
				childElement.setPropertyValue("HasTag","false",false);
				((TokenData)data).setPropertyValue("HasTag","false");
				if (null != ((TokenData)data).getLanguage()) {
					childElement.setPropertyValue("Language",((TokenData)data).getLanguage().trim(),true);
				}
			}		
		}
		else if (data instanceof RuleRefData) {
			if (null != ((RuleRefData)data).getSpecial()) {
				childElement.setPropertyValue("ruleref_special",((RuleRefData)data).getSpecial().trim(),true);
			}
			if (null != ((RuleRefData)data).getType()) {
				childElement.setPropertyValue("ruleref_type",((RuleRefData)data).getType().trim(),true);				
			}
			else {
				// A missing type is stored as an empty string rather than left unset.
				childElement.setPropertyValue("ruleref_type","",true);				
			}
		}
		else if (data instanceof ItemData) {
			if (null != ((ItemData)data).getLanguage()) {
				childElement.setPropertyValue("Language",((ItemData)data).getLanguage().trim(),true);
			}
			if (null != ((ItemData)data).getRepeat()) {
				childElement.setPropertyValue("repeat",((ItemData)data).getRepeat().trim(),true);
			}
			if (null != ((ItemData)data).getRepeatProb()) {
				childElement.setPropertyValue("repeat-prob",((ItemData)data).getRepeatProb().trim(),true);				
			}
			if (null != ((ItemData)data).getWeight()) {
				childElement.setPropertyValue("weight",((ItemData)data).getWeight().trim(),true);								
			}

		}
		
	}
	
	
	/**
	 * execute: operations for create
	 */
	public void execute() {
		// A null addData means the add comes from a mouse drop, so the target is found from
		// mouseLocation. Once set, it is reused on every later call.
		if (addData == null) {
			addData = getAddData();
		}
		// When neither flag is set, the mouse hit no rule and nothing is added.
		if (addData.inSequence) {
			addSequence(addData);
		}
        else if (addData.isAlternative) {
        	addAlternative(addData);
        }
	}
	
	
	/**
	 * getAddData: scans the rule to determine where the user wants to add the rule expansion element can be in sequence or 
	 * alternative to existing or there is no rule.
	 * @return
	 */
	private ExpansionAddData getAddData() {
		ExpansionAddData info = null;
		// first determine where user wants to do the add
		// only scans rule children for safety
		ArrayList ruleChildren = (ArrayList)parentContainer.getContainerChildren();	
		// try for sequence add  scanning children of rule to determine if location is in 
		// range of rule encapsulation and above expansions.
		info = getSequenceData(ruleChildren);
		// A sequence add wins: a mouse y inside any rule's box is never treated as an alternative
		// add.
		if (info.inSequence) {  // sure fired sequence add info
			return info;
		}
	   
	   // try for alternative add
	   info = getAlternativeData(ruleChildren);

	   return info;
	}

	
	/**
	 * Finds the rule whose horizontal range contains the mouse location and that lies
	 * vertically between it and the next rule, for an alternative add.
	 * @param ruleChildren
	 * @return
	 */
	private ExpansionAddData getAlternativeData(ArrayList ruleChildren) {
		ExpansionAddData info = new ExpansionAddData();
		int y = mouseLocation.y;
		int x = mouseLocation.x;
		
		// With a single rule only the x range is tested and y is ignored.
		if (ruleChildren.size() == 1) {
			Rule rule = (Rule)ruleChildren.get(0);
			if (x >= rule.getStartLocation() && x <= rule.getEndLocation()) {
				info.isAlternative = true;
				info.targetRule = rule;
			}
			return info;
		}
		
		for (int i = 0; i < ruleChildren.size(); i++) {
			Rule rule = (Rule)ruleChildren.get(i);
			
			if (i + 1 < ruleChildren.size()) {
				Rule nextrule = (Rule)ruleChildren.get(i + 1);
				
				// Assumes the children are ordered by y. The bounds are strict, so a y exactly on
				// a rule's top matches neither rule. For example, with rules at y=10 and y=100, a
				// mouse at y=50 inside the first rule's x range targets the first rule.
				if (y > rule.getLocation().y && 
						y < nextrule.getLocation().y) {
				
						if (x >= rule.getStartLocation() && x <= rule.getEndLocation()) {
							info.isAlternative = true;
							info.targetRule = rule;
							return info;
						}
					
				}
					
			}
			else if (x >= rule.getStartLocation() && x <= rule.getEndLocation()) {
				info.isAlternative = true;
				info.targetRule = rule;
				return info;
			}
		}
		return info;
	}

	private ExpansionAddData getSequenceData(ArrayList ruleChildren) {
		ExpansionAddData info = new ExpansionAddData();
		for (int i = 0; i < ruleChildren.size(); i++) {
			Rule rule = (Rule)ruleChildren.get(i);
			int begin = rule.getLocation().y;
			int end = begin + rule.getSize().height;
			int my = mouseLocation.y;
			// The bounds are inclusive. A rule at y=40 with height 60 catches mouse y from 40
			// through 100. The first rule that matches wins.
			if (my >= begin && my <= end) {
				// found the rule set up insert or sequence add
				info.inSequence = true;
				info.targetRule = rule;		
				getSequenceInsertData(info);
				break;
			}
		}
		return info;
	}
	
	/**
	 * getSequenceInsertData: if the mouse location lies within the existing expansions of the target rule,
	 * marks the add as an insert and records the element to insert at and the subsequent element.
	 * @param info
	 */
	private void getSequenceInsertData(ExpansionAddData info) {
		// if last item is closer to the mouse location than exist information for sequence 
		// add rather than insertion as the user is probably placing another element beyond the last one.
		if (mouseLocation.x <= info.targetRule.getEndLocation()) {  
			// scan the expansions that do exist to see where we are
			GrammarElement remote = getElementAtMouseXLocation(info.targetRule,mouseLocation);
			// With no element under the mouse, or with x past the rule's end, addType is left as
			// it is and the add appends at the end.
			if (remote != null) {
				GrammarElement closestBefore = null;
				info.addType = "insert";
				// When the mouse is on a connector or end, that element follows the insert and the
				// element before it is the insert point. Otherwise the element under the mouse is
				// the insert point.
				if (remote instanceof Connection || remote instanceof RuleEnd) {
					info.insertData.subsequentElement = (Connection) remote;
					closestBefore = getElementBefore(info.targetRule,remote);
				}
				else {
					closestBefore = remote;
					info.insertData.subsequentElement = getElementAfter(info.targetRule,remote);
				}
				if (closestBefore != null) {
					info.insertData.insertAt = closestBefore;
				}
			}
		}
		
	}

	/**
	 * sequenceAdd:  called for 3 cases of sequential add
	 * 1 inline to the linking expansion
	 * 2 a user back reference to a prior reference, this is an insert add see insert add
	 * 3 a sequential add to an new reference below current ones.
	 * 
	 * insertAdd: case of attempt to insert into the rule sequence
	 * 1 inline to the linking expansion 
	 * 
	 * @param info
	 * 
	 */
	private void addSequence(ExpansionAddData info) {
		
		if (info.addType.equals("insert")) {
			insertSequence(info);
		}
		else {
			// The end location is read before the end point is removed. The new connector takes
			// its place.
			Point end = info.targetRule.getEndPoint().getLocation();  // the end of the prior expansion.
			info.targetRule.removeEndPoint();
		
			// lay out connection first
			Connection connector = new Connection();
			connector.setLocation(connector.TransformLocation(end));
			info.targetRule.addExpansion(connector);

			// put in rule expansion
			if (childElement instanceof RuleExpansion) {
				((RuleExpansion)childElement).setContainer(parentContainer);
			}
			// Order matters. nextLocation places each piece after what is already in the rule: the
			// connector, then the element, then a new RuleEnd.
			Point combined = info.targetRule.nextLocation(childElement);
			childElement.setLocation(combined);
			((RuleExpansion)childElement).setRule(info.targetRule);	
			/**
			 *For case of embedded the RuleExpansion has the id like: e1, e2, etc.
			 * User can delete this EmbeddeRule while keeping the ruleref, the info is 
			 * for handling this case.
			 */
			if (childElement instanceof EmbeddedReference) {
				((EmbeddedReference)childElement).setId(info.targetRule.nextEmbRuleID());
			}
			// The id comes from nextEmbRuleID before the element is added. The embedded rule below
			// then reads lastEmbRuleID, which pairs it with this reference.
			info.targetRule.addExpansion((RuleExpansion)childElement);

			// add a end
			RuleEnd ends = new RuleEnd();
			ends.setContainer(parentContainer);
			ends.setRule(info.targetRule);
			Point newlocation = info.targetRule.nextLocation(ends);
			ends.setLocation(newlocation);
			info.targetRule.addExpansion(ends);	
			
			//need to add a new embedded rule
			if(childElement instanceof EmbeddedReference) {
				EmbeddedRule embedRule = new EmbeddedRule();
				embedRule.setId(info.targetRule.lastEmbRuleID());
				info.targetRule.addTextUpdateListener(((EmbeddedReference)childElement));//reference
				info.targetRule.addTextUpdateListener(embedRule); //rule
				((EmbeddedReference)childElement).setEmbeddedRule(embedRule);
				embedRule.setContainer(parentContainer);
				embedRule.setParentReference(childElement);
				embedRule.setLocation(info.targetRule.getLocation().x, info.targetRule.getDeepestPostion());
				addEmbeddedRule(info.targetRule, embedRule);
				
				// A new embedded rule starts with only a closing end element.
				RuleEnd embendEl = new RuleEnd();
				embendEl.setContainer(parentContainer);
				embendEl.setRule(info.targetRule);
				Point newloc = embedRule.nextLocation(embendEl);
				embendEl.setLocation(newloc);
				embedRule.addExpansion(embendEl);	
			}
			// Only user-created elements are reported to the message manager. Elements built from
			// source are not.
			if (!childElement.builtFromSource()) {
				if (childElement instanceof RuleReference) {
					((RuleReference)childElement).setPropertyValue("ruleref_type","application/srgs+xml",true);
				}			
				IEditorPart editor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
				if (editor instanceof GrammarBuilderEditor) {
					GrammarMessageManager manager = ((GrammarBuilderEditor)editor).getMessageManager();
					if (null != manager) {
						// Inside an embedded rule, the message names the top parent rule as well
						// as the embedded rule.
						if (info.targetRule instanceof EmbeddedRule) {
							manager.sendCreateMessage(childElement, manager.getTopParentRule(info.targetRule), info.targetRule, null);
						}
						else {
							manager.sendCreateMessage(childElement, info.targetRule, info.targetRule, null);
						}			
					}
				}
			}			
		}
		adjustContainerSize(parentContainer);
	}
	
	/**
	 * insertSequence: put the element in between an existing connection, shifting the
	 * following expansions to the right.
	 */
	private void insertSequence(ExpansionAddData info) {
		
		// insert the inserteelement to the sequence and set its location
		if (childElement instanceof RuleExpansion) {
			((RuleExpansion)childElement).setContainer(parentContainer);
		}		
		// The new element takes the insert point's location. The shift below moves the insert
		// point and everything after it to the right.
		childElement.setLocation(info.insertData.insertAt.getLocation());
		// add it to the rule and renumber the embedded references
		((RuleExpansion)childElement).setRule(info.targetRule);	
		if (childElement instanceof EmbeddedReference) {
			((EmbeddedReference)childElement).setId(info.targetRule.nextEmbRuleID());
		}
		info.targetRule.addExpansionAt((RuleExpansion)childElement,info.insertData.insertAt);
		
		// insert a new connection, it will padded by the setsize code
		Connection connector = new Connection();
		connector.setLocation(info.insertData.subsequentElement.getLocation());
		info.targetRule.addExpansionAt(connector,info.insertData.insertAt);
		
		// The shift covers the span from the insert point's left edge to the subsequent element's
		// right edge. For example, insertAt at x=100 and a subsequent element at x=150 with width
		// 30 give a shift of 80.
		int leftx = info.insertData.insertAt.getLocation().x;

		// will end at the right edge of the subsequent element
		int absoluteDistance = info.insertData.subsequentElement.getLocation().x + info.insertData.subsequentElement.getSize().width - leftx;			
		// move all expansions to the right, adjust the rule and container size, and put back 
		shiftRuleExpansionRight(info.targetRule, parentContainer,(RuleExpansion)info.insertData.insertAt,absoluteDistance);
		
		// The container is resized before the embedded rule is placed at the rule's deepest
		// position.
		adjustContainerSize(parentContainer);

		if(childElement instanceof EmbeddedReference) {
			EmbeddedRule embedRule = new EmbeddedRule();
			embedRule.setId(info.targetRule.lastEmbRuleID());
			info.targetRule.addTextUpdateListener(((EmbeddedReference)childElement));
			info.targetRule.addTextUpdateListener(embedRule);	
			embedRule.setContainer(parentContainer);
			((EmbeddedReference)childElement).setEmbeddedRule(embedRule);
			embedRule.setParentReference(childElement);
			embedRule.setLocation(info.targetRule.getLocation().x, info.targetRule.getDeepestPostion());
			addEmbeddedRule(info.targetRule, embedRule);
			RuleEnd embEnd = new RuleEnd();
			embEnd.setContainer(parentContainer);
			embEnd.setRule(info.targetRule);
			Point newloc = embedRule.nextLocation(embEnd);
			embEnd.setLocation(newloc);
			embedRule.addExpansion(embEnd);	
			adjustContainerSize(parentContainer);
		}
		
		if (!childElement.builtFromSource()) {
			if (childElement instanceof RuleReference) {
				((RuleReference)childElement).setPropertyValue("ruleref_type","application/srgs+xml",true);
			}
			IEditorPart editor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
			if (editor instanceof GrammarBuilderEditor) {
				GrammarMessageManager manager = ((GrammarBuilderEditor)editor).getMessageManager();
				if (null != manager) {
					if (childElement instanceof RuleExpansion) {
						// The previous sibling is sent so the insert lands after it in the source.
						RuleExpansion precedingElement = ((RuleExpansion)childElement).getPreviousSibling();
						if (info.targetRule instanceof EmbeddedRule) {
							manager.sendInsertMessage(childElement, manager.getTopParentRule(info.targetRule), info.targetRule, precedingElement);
						}
						else {
							manager.sendInsertMessage(childElement, info.targetRule, info.targetRule, precedingElement);
						}
					}
					else {
						manager.sendCreateMessage(childElement, info.targetRule, info.targetRule, null);						
					}			
				}
			}
		}			

	}
	

	
	/**
	 * addAlternative: adds the child element as an alternative to the element above the mouse location.
	 * If that element is already an alternative the child is added to it, otherwise the element
	 * is replaced by a new alternative holding both the element and the child.
	 */
	private void addAlternative(ExpansionAddData info) {
		RuleAlternative newAlternative = null;
		
		// element is either the describable rule item or an a new erf containter for rule item
		GrammarElement element = info.targetRule.findRuleElementAbovePosition(mouseLocation);
		IEditorPart editor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
		GrammarMessageManager manager = null;
		GrammarData existing = null;
		boolean newAlt = true;
		if (editor instanceof GrammarBuilderEditor) {
			manager = ((GrammarBuilderEditor)editor).getMessageManager();
			if (null != manager) {
				// The existing element's data is fetched before replace() puts it inside the new
				// alternative. It becomes the old side of the replace message.
				if (!(element instanceof RuleAlternative)) {
					existing = manager.getGrammarData(element);
				}
			}
		}
		
		// add a new expansion to the current alternative and then resize it.
		if (element instanceof RuleAlternative) {
			newAlt = false; // just a new item added not a replace
			newAlternative = (RuleAlternative)element;
			
			// get needed information from the rule alternative
			// of a Nx2 vertice array, to build additional alternative
			int size = newAlternative.getNumberOfChildren() + 1;
			RuleExpansion proto = (RuleExpansion)newAlternative.getAlternatives().get(0);
			int width = proto.getSize().width - 1; // fudge factor for alternative box
			int height = proto.getSize().height;
			
			if (childElement instanceof EmbeddedReference) {
				((EmbeddedReference)childElement).setId(info.targetRule.nextEmbRuleID());
			}
			
			((RuleExpansion)childElement).setRule(info.targetRule);
			((RuleExpansion)childElement).setAlternative(newAlternative);

			newAlternative.addElement((RuleExpansion)childElement);
			
			// increase the size of the alternative
			newAlternative.setSize(new Dimension(width,height * size));

			// grow the container to encompass the new size
			int begin = parentContainer.getSize().height;
			int widthc = parentContainer.getSize().width;						
			// The container grows by one row height.
			int heightc = begin + proto.getSize().height;
			parentContainer.setContainerSize(widthc, heightc);
			
		}
		
		// replacement of single item above with alternative of existing element and new one
		else if (element instanceof RuleItem ||
				element instanceof OptionalItem ||
				element instanceof RuleReference ||
				element instanceof OptionalReference ||
				element instanceof EmbeddedReference ||
				element instanceof OptionalEmbeddedReference) {
				
				newAlternative = new RuleAlternative();
				// The alternative has a zero size until it has replaced the element. Its real size
				// is set afterwards.
				newAlternative.setSize(new Dimension(0,0));
				newAlternative.setLocation(element.getLocation());
				
				// put it in its own container so that it can floats like other rule elements
				newAlternative.setContainer(parentContainer);
				info.targetRule.replace((RuleExpansion)element,newAlternative);
				// ruleref or embedded need this in addition to the encompassing expansion
				newAlternative.setRule(info.targetRule);
				
				int width = element.getSize().width - 2; // fudge factor for alternative box .setSize expands it
				// The height is the sum of both rows. The width is two less than the replaced
				// element's width.
				int height = element.getSize().height + childElement.getSize().height;
				newAlternative.setSize(new Dimension(width, height));
				if (childElement instanceof EmbeddedReference) {
					((EmbeddedReference)childElement).setId(info.targetRule.nextEmbRuleID());
				}
				((RuleExpansion)childElement).setRule(info.targetRule);

				// set both expansions to the new alternative and then add them to the alternative container
				((RuleExpansion)element).setAlternative(newAlternative);
				((RuleExpansion)childElement).setAlternative(newAlternative);
				// The existing element is added first, so the new one is second. This matches
				// setIndexInParent(1) below.
				newAlternative.addElement((RuleExpansion)element);
				newAlternative.addElement((RuleExpansion)childElement);
				
				// grow the container by the height of the replaced element
				int begin = parentContainer.getSize().height;
				int widthc = parentContainer.getSize().width;
				int heightc = begin + element.getSize().height;
				parentContainer.setContainerSize(widthc, heightc);
		}
		// embedded creates an embedded rule and a closing end
		if(childElement instanceof EmbeddedReference) {
			EmbeddedRule embedRule = new EmbeddedRule();
			embedRule.setId(info.targetRule.lastEmbRuleID());
			info.targetRule.addTextUpdateListener(((EmbeddedReference)childElement));
			info.targetRule.addTextUpdateListener(embedRule);
			embedRule.setContainer(parentContainer);
			((EmbeddedReference)childElement).setEmbeddedRule(embedRule);
			embedRule.setParentReference(childElement);
			embedRule.setLocation(info.targetRule.getLocation().x, info.targetRule.getDeepestPostion());
			addEmbeddedRule(info.targetRule, embedRule);
			
			RuleEnd embEnd = new RuleEnd();
			embEnd.setContainer(parentContainer);
			embEnd.setLocation(embedRule.nextLocation(embEnd));
			embedRule.addExpansion(embEnd);	
		}
		
		// move the rules below the target rule down by the height of the new element
		int difference = childElement.getSize().height;
		Iterator mycontainerchildren = parentContainer.getContainerChildren().iterator();
		while(mycontainerchildren.hasNext()) {
			Rule comNext = (Rule)mycontainerchildren.next();
			if (comNext.getLocation().y > info.targetRule.getLocation().y) {
				comNext.getLocation().y += difference;
				comNext.expansionData.increaseYpostion(difference);	
				parentContainer.fireStructureChange("remove_container_child",comNext);
				shiftRuleExpansionDownward(comNext,difference);
			}
		}
		if (!childElement.builtFromSource()) {
			// The default type is applied only when no type has been set yet.
			if ((childElement instanceof RuleReference) && (null == childElement.getPropertyValue("ruleref_type"))) {
				((RuleReference)childElement).setPropertyValue("ruleref_type","application/srgs+xml",true);
			}
			
			// With no data found for the replaced element, no message is sent.
			if (newAlt) {
				if (null != existing) {
					// The old element's data is replaced by a one-of that holds the old and the
					// new child and keeps the old parent rule id.
					OneOfData oneOfData = new OneOfData();
					GrammarData existingData = manager.getGrammarData(element);
					if (existingData instanceof RuleChildGrammarData) {
						oneOfData.setParentRuleId(((RuleChildGrammarData)existingData).getParentRuleId());
					}
					if (existingData instanceof RuleChildGrammarData) oneOfData.addChild((RuleChildGrammarData)existingData);
					GrammarData newData = manager.getGrammarData(childElement);
					if (newData instanceof RuleChildGrammarData) {
						oneOfData.addChild((RuleChildGrammarData)newData);
						((RuleChildGrammarData)newData).setIndexInParent(1);
					}
					if (info.targetRule instanceof EmbeddedRule) {
						manager.sendReplaceMessage(existing, oneOfData, manager.getTopParentRule(info.targetRule), info.targetRule, null);
					}
					else {
						manager.sendReplaceMessage(existing, oneOfData, info.targetRule, info.targetRule, null);
					}
				}
			}
			else {
				// When an existing alternative grows, a create message is sent with that
				// alternative as the parent.
				if (null != manager) {
					if (info.targetRule instanceof EmbeddedRule) {
						manager.sendCreateMessage(childElement, 
								manager.getTopParentRule(info.targetRule), element, null);
					}
					else {
						manager.sendCreateMessage(childElement,info.targetRule, element, null);
					}
				}
			}
		}
		adjustContainerSize(parentContainer);
	}
}
