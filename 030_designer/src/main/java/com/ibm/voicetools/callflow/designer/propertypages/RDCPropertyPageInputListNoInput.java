/*
 * Specializes RDCPropertyPageListGeneric for the no-input entries of the input configuration by
 * returning fixed names for the config vector, property, variable, command and audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageInputListNoInput extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;

	public String getConfigVectorName()
	{
		return "Input config";
	}
	public String getPropertyName()
	{
		return "No input";
	}
	public String getVariableName()
	{
		return "No-Input";
	}
	public String getCommandName()
	{
		return "Input list-no input changes";
	}
	/**
	 * This audio tag follows the _input_<kind>_ pattern shared by the input list pages.
	 */
	public String getAudioName()
	{
		return "_input_noinput_";
	}
}
