/*
 * Adds a rule expansion element to a rule alternative and resizes the alternative and its
 * containers. The entry point is execute(RuleChildGrammarData). If no alternative was set, it
 * first builds one by replacing the target rule's end point with a connection, the new alternative
 * and a fresh rule end. The no-argument execute then attaches the child. When the child is an
 * EmbeddedReference, it also creates an embedded rule ending in a RuleEnd below the target rule,
 * and pushes later rules down by the child's height. The child and targetRule must be set
 * beforehand, and the inherited parentContainer as well for embedded references.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.model.Connection;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleEnd;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.RuleItem;
import com.ibm.voicetools.grammar.synchronizer.data.RuleChildGrammarData;

import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * This command will create a rule alternative 
 */

public class CreateRuleAlternativeElementsCommand extends ExpansionCreationBaseCommand {
	  
    /**
     * Null until set; execute(RuleChildGrammarData) creates and sets an alternative when this is
     * still null.
     */
    RuleAlternative parent = null;
    GrammarElement child = null;
    ExpansionAddData addData = null;
    
	Rule targetRule = null;

    public void execute()
    {
    	if (child instanceof EmbeddedReference)
    		((EmbeddedReference)child).setId(targetRule.nextEmbRuleID());
    	parent.addElement((RuleExpansion)child);
    	((RuleExpansion)child).setAlternative(parent);
        int nexty = 0; 
        int h = 0;

        nexty += ((RuleExpansion)child).getSize().height;           
        h = ((RuleExpansion)child).getSize().height;           
        
        //adjust the parent size along with the alternative...
        
        adjustContainerSize(parent.getContainer());
        
        // The width is copied from the first alternative, and the height is the child count times
        // the first alternative's height. For example, 3 children with a first height of 20 give a
        // height of 60.
        int alternativeSize = parent.getNumberOfChildren();
        RuleExpansion firstAlternative = (RuleExpansion)parent.getAlternatives().get(0);
        int newAltWidth = firstAlternative.getSize().width;
        int newAltHeight = alternativeSize * firstAlternative.getSize().height;
        
        Dimension newAlternativeSize = new Dimension(newAltWidth, newAltHeight);
        parent.setSize(newAlternativeSize);
        if (child instanceof EmbeddedReference)
        {
            //create embedded rule!
            EmbeddedRule emb = new EmbeddedRule();
            emb.setId(targetRule.lastEmbRuleID());
            emb.setContainer(parentContainer);
            emb.setParentReference(child);
            ((EmbeddedReference)child).setEmbeddedRule(emb);
            // The embedded rule is placed at the target rule's x and at the y from
            // getDeepestPostion.
            emb.setLocation(targetRule.getLocation().x, targetRule.getDeepestPostion());
            adjustContainerSize(parentContainer);
            addEmbeddedRule(targetRule, emb);

            //add a ruleEnd 
            RuleEnd start = new RuleEnd();
            start.setContainer(parentContainer);
    		start.setLocation(emb.nextLocation(start));
    		emb.addExpansion(start);
            
            //need to update all the rule location below the alternative -> increase their height
            int deltah = child.getSize().height;
            List list = parentContainer.getContainerChildren();
            for ( int index=0;index<list.size();index++)
            {
                Rule r = (Rule)list.get(index);
                if (r.getLocation().y>targetRule.getLocation().y)
                {
                    r.getLocation().y+=deltah;
                    r.expansionData.increaseYpostion(deltah);
                    
                    // Listeners are notified of each moved rule before its expansions are shifted.
                    parentContainer.fireStructureChange("remove_container_child", r);   
                    shiftRuleExpansionDownward(r, deltah);	  	            	
                }
                        
            }

        }        
    }

    public void setParent(RuleAlternative parent)
    {
        this.parent = parent;
    }
    public void setChild(GrammarElement child)
    {
        this.child = child;
    }
    
    public void setTargetRule(Rule targetRule)
    {
        this.targetRule = targetRule;
    }    
    public void execute(RuleChildGrammarData data)
    {
        // without a parent alternative, a new one is appended to the target rule first
        if (parent==null)
        {
            RuleAlternative alt = new RuleAlternative();
            setParent(alt);	        
            addToExpansion(alt);
            // The child is placed at the new alternative's location before execute adds it.
            child.setLocation(parent.getLocation());
            execute();
        }
        else
        {
            execute();
        }
        // Text is applied only when both data and its text are non-null.
        if ((data!=null)&&(data.getText()!=null))
        {
            child.setText(data.getText());
        }
        
        // The target rule's container is resized again after any alternative was created.
        adjustContainerSize(targetRule.getContainer());
    }
	//replaces the rule end with connection -> alternative -> rule end
	private void addToExpansion(RuleAlternative alt)
	{
		// The end point's location is captured before removal, so the connection takes its place.
		Point p = targetRule.getEndPoint().getLocation();
        targetRule.removeEndPoint();

		Connection c3 = new Connection();
		c3.setLocation(c3.TransformLocation(p));
		targetRule.addExpansion(c3);

		// Each location comes from targetRule after the previous element was added, so reordering
		// these steps changes what nextLocation is given.
		alt.setContainer(targetRule.getContainer());
		alt.setSize(RuleItem.INITIAL_ITEM_SIZE);
		alt.setLocation(targetRule.nextLocation(alt));
		alt.setRule(targetRule);
		targetRule.addExpansion(alt);
		
		// A fresh rule end closes the rule after the new alternative.
		RuleEnd r1 = new RuleEnd();
		r1.setContainer(targetRule.getContainer());
		r1.setRule(targetRule);
		r1.setLocation(targetRule.nextLocation(r1));
		targetRule.addExpansion(r1);

	}
}
