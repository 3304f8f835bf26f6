/*
 * Adds the constant INTEGER_RESULT, valued 1, to the members inherited from CSAConstants.
 */
package com.ibm.telephony.callpath;

//=============================================================
class AgentProgressDataType extends CSAConstants
//=============================================================
{
	static final int INTEGER_RESULT = 1;
}
