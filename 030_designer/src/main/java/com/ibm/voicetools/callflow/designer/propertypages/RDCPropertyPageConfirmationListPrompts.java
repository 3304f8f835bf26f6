/*
 * Specializes RDCPropertyPageListGeneric for the prompt entries of the confirmation configuration
 * by returning fixed names for the config vector, property, variable, command and audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageConfirmationListPrompts extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;
	
	public String getConfigVectorName()
	{
		return "Confirm config";
	}
	public String getPropertyName()
	{
		return "Prompts";
	}
	/**
	 * The variable name is singular "Prompt" while the property name is plural.
	 */
	public String getVariableName()
	{
		return "Prompt";
	}
	public String getCommandName()
	{
		return "Confirmation list-prompt changes";
	}
	public String getAudioName()
	{
		return "_confirm_prompt_";
	}
}
