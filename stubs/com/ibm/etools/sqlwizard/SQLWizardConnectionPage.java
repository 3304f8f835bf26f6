/* Stand-in for the maker's SQL wizard (not served by any registry): called members only. */
package com.ibm.etools.sqlwizard;

import com.ibm.etools.webtools.wizards.IRegionAware;
import com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBConnectionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The database connection: JDBC driver class, URL, user and password (defaults from the system
 * properties sqlwizard.driver and sqlwizard.url). Next connects once to check them.
 */
public class SQLWizardConnectionPage extends WizardPage implements Listener {
	private Text driverText, urlText, userText, passwordText;

	public SQLWizardConnectionPage() {
		super("SQLWizardConnectionPage", ResourceHandler.getString("Database_Connection_10"), null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription(ResourceHandler.getString("Connect_to_the_database_11")); //$NON-NLS-1$
	}
	private IWTDBConnectionData getConnectionData() {
		return ((IWTDBRegionData) ((IRegionAware) getWizard()).getRegionData()).getDBConnectionData();
	}
	private Text addText(Composite parent, String key, String value, int style) {
		new Label(parent, SWT.NONE).setText(ResourceHandler.getString(key));
		Text text = new Text(parent, SWT.BORDER | style);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setText(value);
		text.addListener(SWT.Modify, this);
		return text;
	}
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		driverText = addText(composite, "JDBC_driver_12", System.getProperty("sqlwizard.driver", ""), SWT.NONE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		urlText = addText(composite, "Database_URL_13", System.getProperty("sqlwizard.url", ""), SWT.NONE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		userText = addText(composite, "User_ID_14", "", SWT.NONE); //$NON-NLS-1$ //$NON-NLS-2$
		passwordText = addText(composite, "Password_15", "", SWT.PASSWORD); //$NON-NLS-1$ //$NON-NLS-2$
		setControl(composite);
		handleEvent(null);
	}
	public void handleEvent(Event event) {
		getConnectionData().setDriverName(driverText.getText().trim());
		getConnectionData().setURL(urlText.getText().trim());
		getConnectionData().setUserName(userText.getText());
		getConnectionData().setPassword(passwordText.getText());
		setErrorMessage(null);
		setPageComplete(getConnectionData().getDriverName().length() > 0 && getConnectionData().getURL().length() > 0);
	}
	public boolean canFlipToNextPage() {
		return isPageComplete();
	}
	public IWizardPage getNextPage() {
		try {
			connect(getConnectionData()).close();
		} catch (Exception e) {
			setErrorMessage(e.toString());
			return null;
		}
		return super.getNextPage();
	}
	/** Opens a connection with the driver class itself, which the plug-in's class loader finds. */
	public static Connection connect(IWTDBConnectionData data) throws Exception {
		Driver driver = (Driver) Class.forName(data.getDriverName()).newInstance();
		Properties info = new Properties();
		info.put("user", data.getUserName()); //$NON-NLS-1$
		info.put("password", data.getPassword()); //$NON-NLS-1$
		Connection connection = driver.connect(data.getURL(), info);
		if (connection == null)
			throw new SQLException(data.getDriverName() + ": " + data.getURL()); //$NON-NLS-1$
		return connection;
	}
}
