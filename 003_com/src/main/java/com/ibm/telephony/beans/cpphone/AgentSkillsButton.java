package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AgentSkills;

import java.awt.Frame;

/**
 * This class demonstrates a call path agent button which will show and enable
 * the agent's call center skill set.  For example, the call center may have a
 * lead generation skill set and a sales skill set.  This button would allow the
 * agent to select one or more of these skill sets and indicate to the call center 
 * that the agent is available to handle calls that require these skills.
 */
public class AgentSkillsButton extends CallPathAgentButton
                             implements java.io.Serializable
{
	public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";


   /** No-argument constructor. */
   public AgentSkillsButton()
   {
      // Bean instantiation needs this constructor; the hidden Frame also owns the skills dialog.
      this(new Frame());
   }


  /** Constructor with a Frame argument. */
  public AgentSkillsButton(Frame aFrame)
  {
    super(aFrame);
    // set the button text from the NLS properties file
    try {
      // The literal is used when the bundle is null or has no such key.
      setButtonText(nls.getString("AgentSkillsButtonText"));
    }
    catch (Exception e) {
      setButtonText("AgentSkills");
    }
    // set any other button properties here
    String[] images = {"/com/ibm/telephony/beans/cpphone/Agent preferences 32x32.gif"};
    setButtonImage(images);
    // The dialog casts cpa to AgentSkills, so this must stay an AgentSkills instance.
    cpa = new com.ibm.telephony.beans.AgentSkills();
    cpa.addActionAvailableListener(this);
    cpa.addActionStatusListener(this);
  }


	/** The mouseReleased method is overidden to allow for calling the agent skills
	 * dialog before the action is invoked.
	 */
	public void mouseReleased(java.awt.event.MouseEvent me)
	{
		// if not in design mode and permitted by bean properties, display selection dialog
		if (!java.beans.Beans.isDesignTime() && getPromptUser())
		{
			// make an instance of the agent skills selection dialog
			com.ibm.telephony.beans.cpphone.AgentSkillsDialog aDialogBox =
					            new com.ibm.telephony.beans.cpphone.AgentSkillsDialog(invisibleFrame_, getButtonText(), nls);
			// The dialog keeps this action so its OK button can apply the chosen skills to it.
			aDialogBox.setAgentSkills(cpa);
			java.awt.List listWindow = aDialogBox.getList1();
			// Clears entries from any earlier press before refilling, and allows several skills to
			// be selected.
			listWindow.removeAll();
			listWindow.setMultipleMode(true);
			// A null array from either getter throws NullPointerException here.
			String[] skillSetChoices = ((AgentSkills)cpa).getSkillSetChoices();
			String[] skillSet = ((AgentSkills)cpa).getSkillSet();
			// A choice is preselected when it equals any entry of the current skill set. For
			// example, choices {"Sales","Leads"} with skill set {"Leads"} select row 1 only.
			boolean matchFound = false; 
			for(int i = 0; i < skillSetChoices.length; i++)
			{
			  for(int j = 0; j < skillSet.length; j++)
			  {
			    if(skillSetChoices[i].equals(skillSet[j]))
			    {
			    	matchFound = true;
			    	break;
			    }
			    else
			    	matchFound = false;
			  }
			  // Inserting at index i keeps list rows aligned with choice indices, so select(i)
			  // marks the right row.
			  listWindow.addItem(skillSetChoices[i], i);
			  if(matchFound)
				  listWindow.select(i);
			}
			// The dialog is modeless, so show returns at once and the action below runs without
			// waiting. The chosen skills are applied later by OK.
			aDialogBox.show();
		}
		// invoke the select/inform only for the action
		super.mouseReleased(me);
	}
}
