/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.IRegionAware;
import com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBConnectionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.regiondata.IDataModelChangedEvent;
import com.ibm.etools.webtools.wizards.regiondata.IDataModelChangedListener;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/** How the generated pages connect when they run: the driver manager URL, or a server data source. */
public class RuntimeConnectionWizardPage extends WizardPage implements IDataModelChangedListener, Listener {
	private Button driverManagerRadio, dataSourceRadio;
	private Text dataSourceText;

	public RuntimeConnectionWizardPage() {
		super("RuntimeConnectionWizardPage", ResourceHandler.getString("Runtime_Connection_6"), null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription(ResourceHandler.getString("Choose_how_the_generated_pages_connect_7")); //$NON-NLS-1$
	}
	private IWTDBConnectionData getConnectionData() {
		return ((IWTDBRegionData) ((IRegionAware) getWizard()).getRegionData()).getDBConnectionData();
	}
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		driverManagerRadio = new Button(composite, SWT.RADIO);
		driverManagerRadio.setText(ResourceHandler.getString("Use_driver_manager_connection_8")); //$NON-NLS-1$
		dataSourceRadio = new Button(composite, SWT.RADIO);
		dataSourceRadio.setText(ResourceHandler.getString("Use_data_source_connection_9")); //$NON-NLS-1$
		dataSourceText = new Text(composite, SWT.BORDER);
		dataSourceText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		driverManagerRadio.addListener(SWT.Selection, this);
		dataSourceRadio.addListener(SWT.Selection, this);
		dataSourceText.addListener(SWT.Modify, this);
		setControl(composite);
		dataModelChanged(null);
	}
	public void dataModelChanged(IDataModelChangedEvent event) {
		if (driverManagerRadio == null || driverManagerRadio.isDisposed())
			return;
		driverManagerRadio.setSelection(getConnectionData().isUseDriverManager());
		dataSourceRadio.setSelection(!getConnectionData().isUseDriverManager());
		dataSourceText.setText(getConnectionData().getDataSourceName());
		dataSourceText.setEnabled(!getConnectionData().isUseDriverManager());
	}
	public void handleEvent(Event event) {
		if (event.widget == dataSourceText)
			getConnectionData().setDataSourceName(dataSourceText.getText().trim());
		else if (((Button) event.widget).getSelection()) {
			getConnectionData().setUseDriverManager(event.widget == driverManagerRadio);
			dataSourceText.setEnabled(event.widget == dataSourceRadio);
		}
		setPageComplete(getConnectionData().isUseDriverManager() || getConnectionData().getDataSourceName().length() > 0);
	}
}
