/* Stand-in for the maker's SQL wizard (not served by any registry): called members only. */
package com.ibm.etools.sqlwizard;

import com.ibm.etools.sqlwizard.utils.FieldInfo;
import com.ibm.etools.webtools.wizards.IRegionAware;
import com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBDatabaseData;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;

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
 * The SQL SELECT, with host variables written :name. Next prepares it on the connection and reads
 * its parameters and result columns (primary key columns become keys) into the region data.
 */
public class SQLWizardStatementPage extends WizardPage implements Listener {
	private Text sqlText;
	private String described;

	public SQLWizardStatementPage() {
		super("SQLWizardStatementPage", ResourceHandler.getString("SQL_Statement_16"), null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription(ResourceHandler.getString("Type_an_SQL_SELECT_17")); //$NON-NLS-1$
	}
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		new Label(composite, SWT.NONE).setText(ResourceHandler.getString("SQL_statement__18")); //$NON-NLS-1$
		sqlText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		sqlText.setLayoutData(new GridData(GridData.FILL_BOTH));
		sqlText.addListener(SWT.Modify, this);
		setControl(composite);
		handleEvent(null);
	}
	public void handleEvent(Event event) {
		setErrorMessage(null);
		setPageComplete(sqlText.getText().trim().toUpperCase().startsWith("SELECT")); //$NON-NLS-1$
	}
	public boolean canFlipToNextPage() {
		return isPageComplete();
	}
	public IWizardPage getNextPage() {
		IWTDBRegionData regionData = (IWTDBRegionData) ((IRegionAware) getWizard()).getRegionData();
		String sql = sqlText.getText().trim();
		if (sql.equals(described))
			return super.getNextPage();
		try {
			describe(regionData, sql);
		} catch (Exception e) {
			setErrorMessage(e.toString());
			return null;
		}
		described = sql;
		IWizardPage next = super.getNextPage();
		regionData.fireDataModelChanged();
		return next;
	}
	private static void describe(IWTDBRegionData regionData, String sql) throws Exception {
		Connection connection = SQLWizardConnectionPage.connect(regionData.getDBConnectionData());
		try {
			String[] names = WTDBDatabaseData.getHostVariableNames(sql);
			PreparedStatement statement = connection.prepareStatement(WTDBDatabaseData.toParameterMarkers(sql));
			ParameterMetaData parameters = statement.getParameterMetaData();
			FieldInfo[] hostVariables = new FieldInfo[names.length];
			for (int i = 0; i < names.length; i++)
				hostVariables[i] = new FieldInfo(names[i], parameters.getParameterType(i + 1), i + 1, false, false, true, names[i]);
			ResultSetMetaData md = statement.getMetaData();
			FieldInfo[] columns = new FieldInfo[md.getColumnCount()];
			for (int i = 1; i <= columns.length; i++) {
				String table = md.getTableName(i);
				boolean expression = table == null || table.length() == 0;
				boolean key = false;
				if (!expression) {
					ResultSet keys = connection.getMetaData().getPrimaryKeys(null, md.getSchemaName(i), table);
					while (keys.next())
						key |= keys.getString("COLUMN_NAME").equals(md.getColumnName(i)); //$NON-NLS-1$
					keys.close();
				}
				columns[i - 1] = new FieldInfo(md.getColumnLabel(i), md.getColumnType(i) == Types.NULL ? Types.VARCHAR : md.getColumnType(i), i,
						key, expression, md.isSearchable(i), expression ? md.getColumnLabel(i) : table + "." + md.getColumnName(i)); //$NON-NLS-1$
			}
			statement.close();
			((WTDBDatabaseData) regionData.getDBDatabaseData()).setStatement(sql, hostVariables, columns);
		} finally {
			connection.close();
		}
	}
}
