/*
 * Plain holder for one input variable's five string attributes, filled by position through the
 * five-argument constructor or left null by the empty one.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

class InputVarValueGroup
{
	public String sVariableName;
	public String sValue;
	public String sRequiredFlag;
	public String sDescription;
	public String sVisible;

	InputVarValueGroup()
	{
	}

	InputVarValueGroup(
		String s1,
		String s2,
		String s3,
		String s4,
		String s5)
	{
		sVariableName = s1;
		sValue = s2;
		sRequiredFlag = s3;
		sDescription = s4;
		sVisible = s5;
	}
}
