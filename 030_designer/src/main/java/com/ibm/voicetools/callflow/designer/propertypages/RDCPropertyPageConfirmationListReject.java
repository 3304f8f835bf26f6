/*
 * Specializes RDCPropertyPageListGeneric for the reject entries of the confirmation configuration
 * by returning fixed names for the config vector, property, variable, command and audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageConfirmationListReject extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;

	public String getConfigVectorName()
	{
		return "Confirm config";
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
		return "Confirmation list-reject changes";
	}
	public String getAudioName()
	{
		// This tag differs from the input list's _input_reject_ only in its prefix.
		return "_confirm_reject_";
	}
}
