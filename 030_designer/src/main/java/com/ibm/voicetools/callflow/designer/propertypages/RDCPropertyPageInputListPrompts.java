/*
 * Specializes RDCPropertyPageListGeneric for the prompt entries of the input configuration by
 * returning fixed names for the config vector, property, variable, command and audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageInputListPrompts extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;
	
	public String getConfigVectorName()
	{
		return "Input config";
	}
	public String getPropertyName()
	{
		return "Prompts";
	}
	public String getVariableName()
	{
		// The variable name is singular "Prompt" while the property name is plural.
		return "Prompt";
	}
	public String getCommandName()
	{
		return "Input list-prompt changes";
	}
	public String getAudioName()
	{
		return "_input_prompt_";
	}
}
