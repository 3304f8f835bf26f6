/*
 * Specializes RDCPropertyPageListGeneric for the reject entries of the input configuration by
 * returning fixed names for the config vector, property, variable, command and audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageInputListReject extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;

	public String getConfigVectorName()
	{
		return "Input config";
	}
	public String getPropertyName()
	{
		return "Reject";
	}
	public String getVariableName()
	{
		return "Reject";
	}
	public String getCommandName()
	{
		return "Input list-reject changes";
	}
	public String getAudioName()
	{
		// This tag differs from the confirmation list's _confirm_reject_ only in its prefix.
		return "_input_reject_";
	}
}
