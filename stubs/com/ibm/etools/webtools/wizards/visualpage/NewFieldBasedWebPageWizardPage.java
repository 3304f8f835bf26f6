/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import com.ibm.etools.webtools.wizards.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.WTFileData;
import com.ibm.etools.webtools.wizards.util.WizardPageStatus;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IPropertyListener;

/**
 * A page that designs one generated file from a list of fields: the checked field list, a tab
 * folder with the current field's and the page's properties, and a preview of the file.
 */
public abstract class NewFieldBasedWebPageWizardPage extends WizardPage implements IVisualWebPageWizardPage, IPropertyListener {
	protected WTFieldDataViewer wtFieldDataViwer;
	protected TabFolder wtFolder;
	protected TabItem wtFieldPropertyTab;
	protected TabItem wtPagePropertyTab;
	protected WTPropertySheet wtFieldPropertySheet;
	protected WTPropertySheet wtPagePropertySheet;
	protected Composite wtWebPagePreviewComposite;
	protected WizardPageStatus pageStatus = new WizardPageStatus();
	private final IWTVisualPageData visualPageData;
	private WTFileData fileData;

	public NewFieldBasedWebPageWizardPage(IWTVisualPageData visualPageData, String pageName) {
		super(pageName);
		this.visualPageData = visualPageData;
	}
	public IWTVisualPageData getVisualPageData() {
		return visualPageData;
	}
	public WTFileData getFileData() {
		return fileData;
	}
	public void setFileData(WTFileData fileData) {
		this.fileData = fileData;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		createControlComposite(composite);
		wtFolder = new TabFolder(composite, SWT.NONE);
		wtFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		wtFieldPropertyTab = new TabItem(wtFolder, SWT.NONE);
		wtFieldPropertyTab.setText(ResourceHandler.getString("Field_Properties_1")); //$NON-NLS-1$
		wtPagePropertyTab = new TabItem(wtFolder, SWT.NONE);
		wtPagePropertyTab.setText(ResourceHandler.getString("Page_Properties_2")); //$NON-NLS-1$
		createFieldPropertyPage();
		createPagePropertiesComposite(wtFolder);
		wtWebPagePreviewComposite = new WebPagePreviewComposite(composite, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		gd.heightHint = 120;
		wtWebPagePreviewComposite.setLayoutData(gd);
		setControl(composite);
		updatePreviewContents();
		setPageComplete(validatePage());
	}

	protected abstract Control createControlComposite(Composite parent);
	public abstract void createFieldPropertyPage();
	protected abstract Control createPagePropertiesComposite(Composite parent);
	public abstract IWTFieldData getCurrentField();
	public abstract void setCurrentField(IWTFieldData field);
	/** A field for an object of the data model; null where the page makes none. */
	public IWTFieldData newField(Object obj) {
		return null;
	}
	public abstract void resetFieldInput(IWTVisualPageData visualPageData);
	public abstract void updatePreviewContents();

	/** The field list's selection changed: the field tab is built again for the new field. */
	public void currentFieldChanged() {
		if (wtFolder == null)
			return;
		if (wtFieldPropertySheet != null) {
			Control old = wtFieldPropertySheet.getControl();
			wtFieldPropertySheet.dispose();
			if (old != null)
				old.dispose();
		}
		createFieldPropertyPage();
	}
	/** A field or page property, or a field's check, changed. */
	public void propertyChanged(Object source, int propId) {
		if (wtFieldDataViwer != null)
			wtFieldDataViwer.refresh();
		updatePreviewContents();
		setPageComplete(validatePage());
	}
	/** Null when the page is complete, else why not: a page with fields needs one selected. */
	public String pageCompleteMessage() {
		IWTFieldData[] fields = getVisualPageData() == null ? new IWTFieldData[0] : getVisualPageData().getFields();
		for (int i = 0; i < fields.length; i++)
			if (fields[i].isSelected())
				return null;
		return fields.length == 0 ? null : ResourceHandler.getString("At_least_one_field_must_be_selected_3"); //$NON-NLS-1$
	}
	protected boolean validatePage() {
		pageStatus.clearAll();
		String message = pageCompleteMessage();
		if (message != null)
			pageStatus.addErrorMessage(message);
		setErrorMessage(pageStatus.isError() ? pageStatus.getError().getMessage() : null);
		return !pageStatus.isError();
	}
}
