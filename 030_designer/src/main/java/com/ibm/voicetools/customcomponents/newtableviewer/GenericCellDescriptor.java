package com.ibm.voicetools.customcomponents.newtableviewer;

/** Describes one cell of a GenericTableRow; a row holds one value for each of its descriptors. */
public class GenericCellDescriptor
{
}
