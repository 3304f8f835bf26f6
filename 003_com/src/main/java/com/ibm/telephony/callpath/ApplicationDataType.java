/*
 * Three distinct int tags that ApplDataObject writes after the total length and checks against
 * when reading a value's type.
 */
package com.ibm.telephony.callpath;

//=============================================================
class ApplicationDataType extends CSAConstants
//=============================================================
{
	static final int INTEGER_OBJ = 0xDEAFCAD1;
	static final int LONG_OBJ    = 0xDEAFCAD2;
	static final int STRING_OBJ  = 0xDEAFCAD3;
}
