/*
 * Named skill value, optionally tied to an agent. Equality and hashing use the name alone, so two
 * skills with the same name but different agents compare equal and hash alike.
 */
package com.ibm.telephony.callpath;

import javax.telephony.callcenter.Skill;

class CSASkill implements Skill
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	String		mySkill = "";
	CSAAgent	myAgent = null;

	
	CSASkill(String mySkill)
	{
		this.mySkill = mySkill;
	}
	
	CSASkill(String mySkill, CSAAgent myAgent)
	{
		this.mySkill = mySkill;
		this.myAgent = myAgent;
	}
	
	public String getName()
	{
		return mySkill;
	}

	public CSAAgent getAgent()
	{
		return myAgent;
	}

	public boolean equals(Object obj)
	{
		// A non-Skill argument throws ClassCastException, and a null argument or a null own name
		// throws NullPointerException; hashCode, by contrast, maps a null name to 0.
		if(getName().equals(((Skill)obj).getName()))
			return true;
		else return false;
	}

	public int hashCode()
	{
		return (getName() == null) ? 0 : getName().hashCode();
	}
	
	public String toString()
	{
		String Rtns = "";
		
		String myInfo = "\n   +++++++++++++++++ Skill +++++++++++++++++" +
						"\n    Skill: [" + mySkill + "]"; 
		
		// Agent details are appended only when an agent was given to the two-argument constructor.
		if (null != myAgent) {myInfo += "\n" + myAgent;}

		Rtns += myInfo + "\n   +++++++++++++++++++++++++++++++++++++++++";
		
		return Rtns;
		
	}
	      
}
