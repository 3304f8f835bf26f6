/*
 * Specializes RDCPropertyPageListGeneric for the help entries of the input configuration by
 * returning fixed names for the config vector, property, variable, command and audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageInputListHelp extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;

	/**
	 * All five input list pages return this same vector name.
	 */
	public String getConfigVectorName()
	{
		return "Input config";
	}
	public String getPropertyName()
	{
		return "Help";
	}
	public String getVariableName()
	{
		return "Help";
	}
	public String getCommandName()
	{
		return "Input list-help changes";
	}
	public String getAudioName()
	{
		return "_input_help_";
	}
}
