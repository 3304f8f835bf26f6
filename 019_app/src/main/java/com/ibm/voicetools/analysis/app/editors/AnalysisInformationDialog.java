/*
 * Read-only dialog that shows figures about the last analysis, taken from the editor's LogManager.
 * It lists the row counts, the start time, the duration, an optional date filter and the log
 * sources. All values are read once in createDialogArea from the manager's fields at that moment,
 * so they do not change while the dialog is open.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogManager;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.help.WorkbenchHelp;

public class AnalysisInformationDialog extends ToolsBasicDialog {

	LogEditor parent = null;

	public AnalysisInformationDialog(LogEditor parent) {
		super(parent.getSite().getShell());
		this.parent = parent;
		setTitle(LogEditor.getResourceString("analysisPropertiesWindow.title"));
		setImage(parent.getTitleImage());
		setDefaultButtons(true, false);
	}

	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		// The parameter shadows the field, so this.parent is the editor. Without an editor there
		// is nothing to read, and the dialog area stays empty.
		if (this.parent == null) {
			return composite;
		}

		LogManager lm = this.parent.la.lm;

		Group group = new Group(composite, SWT.SHADOW_ETCHED_IN);
		group
				.setText(LogEditor
						.getResourceString("analysisPropertiesWindow.group1"));

		// The two columns pair each caption label with its value label.
		group.setLayout(new GridLayout(2, false));

		GridData groupGridData = new GridData(GridData.FILL_BOTH);
		groupGridData.grabExcessHorizontalSpace = true;
		groupGridData.grabExcessVerticalSpace = true;
		group.setLayoutData(groupGridData);

		new Label(group, SWT.H_SCROLL)
				.setText(LogEditor
						.getResourceString("analysisPropertiesWindow.numrowstotal"));
		Label l1 = new Label(group, SWT.H_SCROLL);
		GridData gd1 = new GridData();
		gd1.grabExcessHorizontalSpace = true;
		l1.setLayoutData(gd1);
		l1.setText(String.valueOf(lm.numRowsTotal));

		new Label(group, SWT.H_SCROLL)
				.setText(LogEditor
						.getResourceString("analysisPropertiesWindow.numrows"));
		Label label2 = new Label(group, SWT.H_SCROLL);
		GridData gd2 = new GridData();
		gd2.grabExcessHorizontalSpace = true;
		label2.setLayoutData(gd2);
		// This row counts the entries in byTime instead of reading a stored number.
		label2.setText(String.valueOf(lm.byTime.size()));

		new Label(group, SWT.H_SCROLL)
				.setText(LogEditor
						.getResourceString("analysisPropertiesWindow.startTime"));
		Label label3 = new Label(group, SWT.H_SCROLL);
		GridData gd3 = new GridData();
		gd3.grabExcessHorizontalSpace = true;
		label3.setLayoutData(gd3);

		// startAnalysis is used as milliseconds since the epoch, which is what the Date
		// constructor expects.
		Date date = new Date(lm.startAnalysis);

		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat
				.getDateInstance(SimpleDateFormat.LONG);

		// Date and time are formatted separately in the default locale's long styles and joined
		// with a space.
		label3.setText(DateFormat.getDateInstance(DateFormat.LONG).format(
				date)
				+ " "
				+ DateFormat.getTimeInstance(DateFormat.LONG)
						.format(date));

		new Label(group, SWT.H_SCROLL)
				.setText(LogEditor
						.getResourceString("analysisPropertiesWindow.duration"));
		Label label4 = new Label(group, SWT.H_SCROLL);
		GridData gd4 = new GridData();
		gd4.grabExcessHorizontalSpace = true;
		label4.setLayoutData(gd4);

		// The millisecond difference is integer-divided by 100 before the cast, so the duration is
		// cut down to tenths of a second: 12345 ms becomes 123, then 12.3.
		double d = ((double) ((lm.finishAnalysis - lm.startAnalysis) / 100))
				/ 10.0;

		// At most one fractional digit is printed, so 12.3 stays 12.3 and 12.0 shows as 12.
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(1);
		StringBuffer sb = new StringBuffer();
		sb = decimalFormat.format(d, sb, new FieldPosition(0));

		label4
				.setText(sb.toString()
						+ " "
						+ LogEditor
								.getResourceString("analysisPropertiesWindow.duration2"));

		// The filter row appears only when a date filter string is set; otherwise the grid has one
		// row fewer.
		if (lm.dateString != null) {
			new Label(group, SWT.H_SCROLL)
					.setText(LogEditor
							.getResourceString("analysisPropertiesWindow.dateFilter"));
			new Label(group, SWT.H_SCROLL).setText(lm.dateString);
		}

		// ------------------------------------------------------------
		// log sources list
		// ------------------------------------------------------------

		Group group2 = new Group(group, SWT.SHADOW_ETCHED_IN);
		group2
				.setText(LogEditor
						.getResourceString("analysisPropertiesWindow.group2"));
		group2.setLayout(new GridLayout(1, false));

		GridData group2GridData = new GridData(GridData.FILL_BOTH);
		group2GridData.grabExcessHorizontalSpace = true;
		group2GridData.grabExcessVerticalSpace = true;
		// Spanning both columns puts the source list on its own row below the label pairs.
		group2GridData.horizontalSpan = 2;
		group2.setLayoutData(group2GridData);

		Table sourceList = new Table(group2, SWT.SINGLE | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		sourceList.setHeaderVisible(true);
		sourceList.setLinesVisible(true);

		GridData tableGridData = new GridData(GridData.FILL_BOTH);
		tableGridData.grabExcessVerticalSpace = true;
		tableGridData.grabExcessHorizontalSpace = true;

		sourceList.setLayoutData(tableGridData);

		TableColumn column = new TableColumn(sourceList, SWT.LEFT);
		column
				.setText(LogEditor
						.getResourceString("analysisPropertiesWindow.column1.label"));
		column.setWidth(440);

		String source;
		// A null sources list leaves the table empty. Each entry is cast to String and shown in
		// the single column.
		for (int i = 0; lm.sources != null && i < lm.sources.size(); i++) {
			source = (String) lm.sources.get(i);
			TableItem ti = new TableItem(sourceList, SWT.NULL);
			ti.setText(0, source);
		}

		WorkbenchHelp.setHelp(composite,
				"com.ibm.voicetools.analysis.doc.analysis_properties");

		return composite;
	}

}
