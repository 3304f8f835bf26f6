package com.ibm.voicetools.customcomponents.newtableviewer;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;

/** Base of the label providers of a GenericTableViewer: a column's text and image for a row. */
public abstract class GenericBaseTableLabelProvider extends LabelProvider implements ITableLabelProvider
{
}
