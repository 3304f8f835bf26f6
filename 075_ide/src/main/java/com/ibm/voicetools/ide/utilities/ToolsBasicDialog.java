package com.ibm.voicetools.ide.utilities;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Base dialog of the toolkit: a title and image for its shell, OK and/or
 * Cancel buttons, a result handed back by open(Object), and helpers that lay
 * out labels, composites, groups, buttons and text fields in grids.
 * Buttons made by the helpers carry their id as Integer data; a selection
 * calls buttonPressed(id) unless a subclass handles it.
 */
public class ToolsBasicDialog extends Dialog implements SelectionListener {
	protected Button buttonOK = null;
	protected Button buttonCancel = null;
	private String title = null;
	private Image image = null;
	private Object result = null;
	private boolean showOK = true;
	private boolean showCancel = true;

	public ToolsBasicDialog(Shell parent) {
		this(parent, null, null);
	}

	public ToolsBasicDialog(Shell parent, String title) {
		this(parent, title, null);
	}

	public ToolsBasicDialog(Shell parent, String title, Image image) {
		super(parent);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.title = title;
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
		if (getShell() != null && title != null)
			getShell().setText(title);
	}

	public void setImage(Image image) {
		this.image = image;
		if (getShell() != null && image != null)
			getShell().setImage(image);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (title != null)
			shell.setText(title);
		if (image != null)
			shell.setImage(image);
	}

	/** Chooses which of OK and Cancel the button bar shows. */
	public void setDefaultButtons(boolean ok, boolean cancel) {
		showOK = ok;
		showCancel = cancel;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		if (showOK)
			buttonOK = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		if (showCancel)
			buttonCancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, !showOK);
	}

	public Button getOKButton() {
		return buttonOK;
	}

	public void setOKButtonEnabled(boolean enabled) {
		if (buttonOK != null && !buttonOK.isDisposed())
			buttonOK.setEnabled(enabled);
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return result;
	}

	/**
	 * Opens the dialog with the given initial result and blocks; returns the
	 * result set by the dialog when it is closed with OK, else null.
	 */
	public Object open(Object initial) {
		result = initial;
		return open() == OK ? result : null;
	}

	public void widgetSelected(SelectionEvent event) {
		Object id = event.widget.getData();
		if (id instanceof Integer)
			buttonPressed(((Integer) id).intValue());
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}

	/** A composite of the given style with a grid of numColumns columns. */
	protected Composite createComposite(Composite parent, int style, int numColumns) {
		Composite composite = new Composite(parent, style);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}

	/** A titled group with a grid of numColumns columns, laid out with the GridData style. */
	protected Group createGroup(Composite parent, String text, int numColumns, int gridDataStyle) {
		Group group = new Group(parent, SWT.SHADOW_NONE);
		if (text != null)
			group.setText(text);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		group.setLayout(layout);
		group.setLayoutData(new GridData(gridDataStyle));
		return group;
	}

	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		if (text != null)
			label.setText(text);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		return label;
	}

	/** An empty label that ends the current row. */
	protected Label createSpacer(Composite parent) {
		Label spacer = new Label(parent, SWT.NONE);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		if (parent.getLayout() instanceof GridLayout)
			data.horizontalSpan = ((GridLayout) parent.getLayout()).numColumns;
		spacer.setLayoutData(data);
		return spacer;
	}

	protected Button createPushButton(Composite parent, int id, String text, SelectionListener listener, int horizontalSpan) {
		return createButton(parent, SWT.PUSH, id, text, listener, horizontalSpan);
	}

	protected Button createRadioButton(Composite parent, int id, String text, SelectionListener listener) {
		return createButton(parent, SWT.RADIO | SWT.LEFT, id, text, listener, 1);
	}

	protected Button createCheckBox(Composite parent, int id, String text, int horizontalSpan) {
		return createButton(parent, SWT.CHECK | SWT.LEFT, id, text, null, horizontalSpan);
	}

	private Button createButton(Composite parent, int style, int id, String text, SelectionListener listener, int horizontalSpan) {
		Button button = new Button(parent, style);
		if (text != null)
			button.setText(text);
		button.setData(new Integer(id));
		if (listener != null)
			button.addSelectionListener(listener);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.horizontalSpan = Math.max(1, horizontalSpan);
		button.setLayoutData(data);
		return button;
	}

	/** A single-line text field holding text, at most textLimit characters, widthHint pixels wide. */
	protected Text createTextField(Composite parent, int id, String text, int textLimit, SelectionListener listener, int widthHint) {
		Text field = new Text(parent, SWT.SINGLE | SWT.BORDER);
		field.setData(new Integer(id));
		if (text != null)
			field.setText(text);
		if (textLimit > 0)
			field.setTextLimit(textLimit);
		if (listener != null)
			field.addSelectionListener(listener);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = widthHint;
		field.setLayoutData(data);
		return field;
	}
}
