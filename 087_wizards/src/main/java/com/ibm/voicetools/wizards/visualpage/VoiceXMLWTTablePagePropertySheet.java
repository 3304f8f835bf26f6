/*
 * Supplies the property sheet for a table-style visual page in the wizard. refresh rebuilds the
 * entry tree each time: a root entry and, when page data exists, a single page-title text entry
 * seeded from that data and listened to by this sheet. Changes flow back through valueChanged,
 * which copies a cell or header color onto the table data when the matching color entry is the
 * source, then lets the base sheet handle the node.
 */
package com.ibm.voicetools.wizards.visualpage;

import com.ibm.etools.webtools.wizards.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.regiondata.IWTTableVisualPageData;
import com.ibm.etools.webtools.wizards.visualpage.NewFieldBasedWebPageWizardPage;
import com.ibm.etools.webtools.wizards.visualpage.WTColorPropertySheetEntry;
import com.ibm.etools.webtools.wizards.visualpage.WTFieldPropertySheetEntry;
import com.ibm.etools.webtools.wizards.visualpage.WTPagePropertySheet;
import com.ibm.etools.webtools.wizards.visualpage.WTTextFieldPropertySheetEntry;

import org.eclipse.ui.views.properties.IPropertySheetEntry;

public class VoiceXMLWTTablePagePropertySheet extends WTPagePropertySheet
{
	protected WTColorPropertySheetEntry wtCellColorEditor = null;
	protected WTColorPropertySheetEntry wtHeaderColorEditor = null;

	public VoiceXMLWTTablePagePropertySheet(NewFieldBasedWebPageWizardPage wizardPage)
	{
		super(wizardPage);
	}

	private static final String copyright = "(c) Copyright Example Vendor 2001."; //$NON-NLS-1$

	/**
	 * Left empty, so changes among child entries trigger nothing in this sheet.
	 */
	public void childEntriesChanged(IPropertySheetEntry node)
	{
	}

	public void refresh()
	{
		// A root entry is set even without page data, giving the sheet an empty root in that case.
		WTFieldPropertySheetEntry mainNode = new WTFieldPropertySheetEntry("WTFormPageProperty"); //$NON-NLS-1$
		if (getVisualPageData() != null)
		{

			wtPageTitleEditor = new WTTextFieldPropertySheetEntry(ResourceHandler.getString("Page_Title_3")); //$NON-NLS-1$
			((WTFieldPropertySheetEntry) wtPageTitleEditor).setValues(new Object[]
			{ getVisualPageData().getPageTitle() });
			((WTFieldPropertySheetEntry) wtPageTitleEditor).addPropertySheetEntryListener(this);

			// The title is the only child; listener registration above makes its edits reach
			// valueChanged.
			mainNode.setChildEntries(
				new IPropertySheetEntry[]
				{
					wtPageTitleEditor });
		}

		setRootEntry(mainNode);
	}
	public void valueChanged(IPropertySheetEntry node)
	{
		// The cast assumes table page data; other data types would throw ClassCastException here.
		IWTTableVisualPageData page = (IWTTableVisualPageData) getVisualPageData();

		// Identity checks pick one color target at most, cell color taking precedence over header
		// color.
		if (node == wtCellColorEditor)
		{
			page.setTableCellColor(wtCellColorEditor.getRGB());
		}
		else
		{
			if (node == wtHeaderColorEditor)
			{
				page.setTableHeaderColor(wtHeaderColorEditor.getRGB());
			}
		}
		// Runs for every node, so title edits and color edits alike reach the base sheet
		// afterwards.
		super.valueChanged(node);
	}
}
