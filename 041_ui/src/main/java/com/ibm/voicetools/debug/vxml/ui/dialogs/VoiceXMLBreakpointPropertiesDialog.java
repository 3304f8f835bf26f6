/*
 * Builds a dialog that shows and edits the properties of a VoiceXML breakpoint, either from an
 * existing breakpoint's marker or from a type string plus an attribute map supplied by the caller.
 * All state lives in the fAttributes map: the constructor fills it, createDialogArea reads it to
 * set up the controls, and on OK UpdateAttributes writes the control states back into it before
 * UpdateBreakpointMarkerAttributes copies it onto the marker. The marker type string picks one of
 * three layouts (line, variable modification or condition), and the same tests decide which
 * controls exist, so code touching a control must first check the type or test for null. Variables
 * offered in the combo come from the top stack frame of the first thread of the plugin's current
 * debug target.
 */
package com.ibm.voicetools.debug.vxml.ui.dialogs;

import com.ibm.voicetools.debug.vxml.model.ECMAScriptVariable;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugModelPlugin;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugTarget;
import com.ibm.voicetools.debug.vxml.model.breakpoints.IVoiceXMLBreakpoint;
import com.ibm.voicetools.debug.vxml.ui.DebugUIMessages;
import com.ibm.voicetools.debug.vxml.ui.VXMLUIModelPlugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class VoiceXMLBreakpointPropertiesDialog extends AbstractDialog {

	/**
	 * Marker attributes keyed by attribute name; the second constructor keeps the caller's map by
	 * reference, so values written on OK show up in the caller's map as well.
	 */
	protected HashMap fAttributes = null;
	/**
	 * Null when the dialog was opened with a type and attribute map only; OK then updates the map
	 * but no marker.
	 */
	IVoiceXMLBreakpoint bp = null;
	Label sourceFile = null;
	Label lineNumber = null;
	Button bEnabled = null;
	Button bTypeLineBP = null;
	Button bTypeVarBP = null;
	Button bTypeCondBP = null;
	Combo varName = null;
	Text condition = null;
	Button bCondOnTrue = null;
	Button bCondOnMod = null;
	/**
	 * Marker type id tested by the three is...Breakpoint helpers; when null, all three are false
	 * and only the file and enabled rows are built.
	 */
	String sBreakpointType = null;
	/**
	 * Maps each combo entry's display text to its ECMAScriptVariable or, when no live variables
	 * exist, the stored variable name to its stored value string.
	 */
	HashMap varMap = new HashMap(5);
	VoiceXMLDebugTarget debugTarget = null;

	/**
	 * True only when the top stack frame returned at least one variable; it gates the variable
	 * choice, break-on-new-value and validation.
	 */
	boolean fHasVariables = false;
	/**
	 * Constructor for VoiceXMLBreakpointPropertiesDialog.
	 * @param parentShell parent shell
	 * @param bp breakpoint
	 */
	public VoiceXMLBreakpointPropertiesDialog(Shell parentShell, IVoiceXMLBreakpoint bp) {
		super(parentShell);
		fAttributes = new HashMap(10);
		this.bp = bp;
		// Sets sBreakpointType and loads the marker's attributes; this must come before setTitle,
		// which picks the title from that type.
		setAttributesFromBreakpoint(bp);
		setTitle();
	}

	/**
	 * Constructor for VoiceXMLBreakpointPropertiesDialog.
	 * @param parentShell parent shell
	 * @param type breakpoint type
	 * @param attributes attributes
	 */
	public VoiceXMLBreakpointPropertiesDialog(Shell parentShell, String type, HashMap attributes) {
		super(parentShell);
		// The type must be set before setTitle for the same reason.
		sBreakpointType = type;
		fAttributes = attributes;
		setTitle();
	}

	protected void setBreakpoint(IVoiceXMLBreakpoint breakpoint) {
		bp = breakpoint;
	}

	public IVoiceXMLBreakpoint getBreakpoint() {
		return bp;
	}

	/**
	 * Chooses the title by testing line, then condition, then variable type, and falls back to the
	 * unknown title when the type is null or any other id.
	 */
	protected void setTitle() {
		if (isLineBreakpoint()) {
			setTitle(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.lineBreakpoint.title"));
		} else if (isConditionBreakpoint()) {
			setTitle(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.condBreakpoint.title"));
		} else if (isVariableBreakpoint()) {
			setTitle(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.varBreakpoint.title"));
		} else { // default
			setTitle(DebugUIMessages
				.getString("VoiceXMLBreakpointPropertiesDialog.unkBreakpoint.title"));
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		// Controls are created top to bottom in a two-column grid; a row is either a label plus
		// control or one widget with horizontalSpan 2, so creation order is the visual order.
		WorkbenchHelp.setHelp(parent, "debug_main");
		debugTarget = VoiceXMLDebugModelPlugin.getDefault().getDebugTarget();
		Composite panelComposite = null;
		Composite composite = null;
		GridLayout layout;
		GridData data;

		// Composite containing all dialog buttons and controls
		panelComposite = new Composite(parent, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		panelComposite.setLayout(layout);
		data = new GridData(GridData.FILL_HORIZONTAL);
		// Preferred width of 250 pixels for the whole panel; FILL_HORIZONTAL still lets it grow
		// wider.
		data.widthHint = 250;
		panelComposite.setLayoutData(data);

		// Composite containing all buttons and controls in the first area...
		composite = new Composite(panelComposite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		new Label(composite, SWT.NONE).setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.file.label"));
		sourceFile = new Label(composite, SWT.NONE);
		String sName = (String) getAttribute("com.ibm.voicetools.debug.vxml.model.attrib.sourceName", new String(""));
		// Keeps only the last path segment: for "proj/dir/app.vxml" the text after the last slash
		// is "app.vxml"; with no slash lastIndexOf returns -1 and the whole name is kept.
		String sourceName = sName.substring(sName.lastIndexOf('/') + 1);
		sourceFile.setText(sourceName);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		sourceFile.setLayoutData(data);

		if (isLineBreakpoint()) {
			new Label(composite, SWT.NONE).setText(DebugUIMessages
					.getString("VoiceXMLBreakpointPropertiesDialog.lineNumber.label"));
			lineNumber = new Label(composite, SWT.NONE);
			// The stored line number is an object, so toString renders it; the unknown text
			// appears only when the attribute is absent.
			lineNumber.setText(getAttribute(IMarker.LINE_NUMBER, DebugUIMessages
					.getString("VoiceXMLBreakpointPropertiesDialog.line.label.unknown")).toString());
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			lineNumber.setLayoutData(data);
		}
		bEnabled = new Button(composite, SWT.CHECK);
		bEnabled.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.enabled.label"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		bEnabled.setLayoutData(data);

		// Empty spanning label that serves as a vertical spacer between rows.
		Label dummy = new Label(composite, SWT.NONE);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		dummy.setLayoutData(data);

		if (isLineBreakpoint()) {
			bTypeLineBP = new Button(composite, SWT.RADIO);
			bTypeLineBP.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.unconditional.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			bTypeLineBP.setLayoutData(data);
			// Choosing the plain line breakpoint disables every mode-specific control; each is
			// null-checked because the listener refers to fields assigned later in this method.
			bTypeLineBP.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					if (varName != null) varName.setEnabled(false);
					if (condition != null) condition.setEnabled(false);
					if (bCondOnTrue != null) bCondOnTrue.setEnabled(false);
					if (bCondOnMod != null) bCondOnMod.setEnabled(false);
					updateOKButtonStatus();
				}
			});

			dummy = new Label(composite, SWT.NONE);
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			dummy.setLayoutData(data);

			bTypeVarBP = new Button(composite, SWT.RADIO);
			bTypeVarBP.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.varModBP.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			bTypeVarBP.setLayoutData(data);
			bTypeVarBP.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// The variable combo becomes usable only when live variables exist.
					if (varName != null) varName.setEnabled(fHasVariables);
					if (condition != null) condition.setEnabled(false);
					if (bCondOnTrue != null) bCondOnTrue.setEnabled(false);
					if (bCondOnMod != null) bCondOnMod.setEnabled(false);
					updateOKButtonStatus();
				}
			});
		}
		if (isVariableBreakpoint()) {
			Label text = new Label(composite, SWT.NONE);
			text.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.varModDesc.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			text.setLayoutData(data);
		}
		// Get variable names from top stackframe
		IVariable[] vars = null;
		// Any exception here, such as an empty thread array or a null top frame, leaves vars null
		// and fHasVariables false.
		try {
			vars = VoiceXMLDebugModelPlugin.getDefault().getDebugTarget().getThreads()[0]
					.getTopStackFrame().getVariables();
		} catch (Exception e) {
		}

		if (vars != null && vars.length > 0)
			fHasVariables = true;

		if (isLineBreakpoint() || isVariableBreakpoint()) {
			Label text = new Label(composite, SWT.NONE);
			text.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.variable.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalIndent = 10;
			text.setLayoutData(data);

			varName = new Combo(composite, SWT.READ_ONLY);
			String bVarName = (String) getAttribute("com.ibm.voicetools.debug.vxml.model.attrib.varName", null);
			String bVarValue = (String) getAttribute("com.ibm.voicetools.debug.vxml.model.attrib.varValue", null);

			// Index of the combo entry whose name matches the stored one; with variables a, b, c
			// and stored name b it becomes 1, and it stays 0 when nothing matches.
			int index = 0;
			try {
				for (int i = 0; i < vars.length; i++) {
					String refType = vars[i].getReferenceTypeName();
					String Name = vars[i].getName();
					// A variable of reference type Number named count shows as "(Number)count";
					// this display text is also the varMap key.
					String displayName = "(" + refType + ")" + Name;
					varName.add(displayName);
					varMap.put(displayName, (ECMAScriptVariable) vars[i]);
					if (Name.equals(bVarName)) {
						index = i;
					}
				}
			} catch (Exception e) {
			}

			// Without live variables the stored name is still offered as the only entry so the
			// existing setting stays visible; its map value is the stored value string, not a
			// variable object.
			if (bVarName != null && bVarName.length() > 0 && !fHasVariables) {
				varName.add(bVarName);
				varMap.put(bVarName, bVarValue);
			}
			// SWT ignores an out-of-range index, so an empty combo is simply left without a
			// selection.
			varName.select(index);

			data = new GridData(GridData.FILL_HORIZONTAL);
			varName.setLayoutData(data);

			Label dummy1 = new Label(composite, SWT.NONE);
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			dummy1.setLayoutData(data);
		}
		if (isLineBreakpoint()) {
			bTypeCondBP = new Button(composite, SWT.RADIO);
			bTypeCondBP.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.conditionalBP.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			bTypeCondBP.setLayoutData(data);
			// The conditional radio enables the condition field and both evaluation radios and
			// disables the variable combo.
			bTypeCondBP.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					if (varName != null) varName.setEnabled(false);
					if (condition != null)condition.setEnabled(true);
					if (bCondOnTrue != null)
						bCondOnTrue.setEnabled(true);
					if (bCondOnMod != null)
						bCondOnMod.setEnabled(true);
					updateOKButtonStatus();
				}
			});
		}

		if (isConditionBreakpoint()) {
			Label text = new Label(composite, SWT.NONE);
			text.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.conditionDesc.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			text.setLayoutData(data);
		}
		if (isLineBreakpoint() || isConditionBreakpoint()) {
			Label text = new Label(composite, SWT.NONE);
			text.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.condition.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalIndent = 10;
			text.setLayoutData(data);
			condition = new Text(composite, SWT.SINGLE | SWT.BORDER);
			condition.setText((String) getAttribute("com.ibm.voicetools.debug.vxml.model.attrib.condition", new String("")));
			data = new GridData(GridData.FILL_HORIZONTAL);
			condition.setLayoutData(data);
			// Each edit revalidates; without live variables it also forces break-on-true, since
			// break-on-new-value is disabled in that case.
			condition.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					updateOKButtonStatus();
					if (!fHasVariables)
						bCondOnTrue.setSelection(true);
				}
			});

			// A separate one-column composite below the grid holds the two evaluation radios so
			// each sits on its own row under the condition field.
			composite = new Composite(panelComposite, SWT.NONE);
			layout = new GridLayout();
			layout.numColumns = 1;
			composite.setLayout(layout);
			bCondOnTrue = new Button(composite, SWT.RADIO);
			bCondOnTrue.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.breakOnTRUE.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalIndent = 10;
			bCondOnTrue.setLayoutData(data);
			bCondOnTrue.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					if (varName != null) varName.setEnabled(false);
					if (condition != null) condition.setEnabled(true);
					if (bCondOnTrue != null) bCondOnTrue.setEnabled(true);
					if (bCondOnMod != null) bCondOnMod.setEnabled(true);
					updateOKButtonStatus();
				}
			});

			bCondOnMod = new Button(composite, SWT.RADIO);
			bCondOnMod.setText(DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.breakOnNewValue.label"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalIndent = 10;
			bCondOnMod.setLayoutData(data);
			bCondOnMod.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					if (varName != null) varName.setEnabled(false);
					if (condition != null) condition.setEnabled(true);
					if (bCondOnTrue != null) bCondOnTrue.setEnabled(true);
					if (bCondOnMod != null) bCondOnMod.setEnabled(true);
					updateOKButtonStatus();
				}
			});
			
			dummy = new Label(composite, SWT.NONE);
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 1;
			dummy.setLayoutData(data);
		}
		// Enabled defaults to true when the attribute is absent.
		bEnabled.setSelection(((Boolean) getAttribute(IBreakpoint.ENABLED, new Boolean(true))).booleanValue());
		if (isLineBreakpoint() || isConditionBreakpoint()) {
			// evalType 1 selects break-on-true and 0 break-on-new-value, with 1 assumed when
			// absent; any other number leaves both radios unselected.
			bCondOnTrue.setSelection(((Integer) getAttribute("com.ibm.voicetools.debug.vxml.model.attrib.evalType",
					new Integer(1))).intValue() == 1);
			bCondOnMod.setSelection(((Integer) getAttribute("com.ibm.voicetools.debug.vxml.model.attrib.evalType",
					new Integer(1))).intValue() == 0);
		}
		// Restores the line breakpoint's mode: the variable-modification flag wins over the
		// condition flag when both are set, and with neither the plain line radio is chosen.
		if (isLineBreakpoint()) {
			boolean varModficationEnabled = ((Boolean) getAttribute(
					"com.ibm.voicetools.debug.vxml.model.attrib.varModConditionEnabled", new Boolean(false)))
					.booleanValue();
			if (varModficationEnabled) {
				bTypeLineBP.setSelection(false);			
				bTypeCondBP.setSelection(false);
				bTypeVarBP.setSelection(true);
				varName.setEnabled(true);
				condition.setEnabled(false);
				bCondOnTrue.setEnabled(false);
				bCondOnMod.setEnabled(false);
			} else {
				boolean condEnabled = ((Boolean) getAttribute(
						"com.ibm.voicetools.debug.vxml.model.attrib.conditionEnabled", new Boolean(false)))
						.booleanValue();
				if (condEnabled) {
					bTypeLineBP.setSelection(false);
					bTypeCondBP.setSelection(true);
					bTypeVarBP.setSelection(false);
					varName.setEnabled(false);
					condition.setEnabled(true);
					bCondOnTrue.setEnabled(true);
					bCondOnMod.setEnabled(true);
				} else {
					bTypeLineBP.setSelection(true); // default...
					bTypeCondBP.setSelection(false);
					bTypeVarBP.setSelection(false);
					varName.setEnabled(false);
					condition.setEnabled(false);
					bCondOnTrue.setEnabled(false);
					bCondOnMod.setEnabled(false);
				}
			}
		}
		// Without live variables the variable and new-value choices are turned off; a line
		// breakpoint can still pick variable modification if the stored name gave the combo an
		// entry, but validation then reports an invalid variable.
		if (!fHasVariables) {
			if (isLineBreakpoint()) {
				if (varName.getItemCount() > 0)
					bTypeVarBP.setEnabled(true);
				else
					bTypeVarBP.setEnabled(false);
				bCondOnMod.setEnabled(false);
				varName.setEnabled(false);
			}
			if (isConditionBreakpoint()) {
				bCondOnMod.setEnabled(false);
			}
			if (isVariableBreakpoint()) {
				varName.setEnabled(false);
			}
		}
		
		// Posts the initial status before the dialog is shown.
		updateOKButtonStatus();
		return panelComposite;
	}

	/**
	 * Validates only while Enabled is ticked: variable mode needs live variables and non-blank
	 * combo text, and condition mode needs a non-blank condition, with break-on-new-value also
	 * needing live variables. Since && binds tighter than ||, each check also applies whenever the
	 * dialog's own type is variable or condition, whatever the radios say. The first failing check
	 * posts its error and returns; otherwise an OK status with a single-space message is posted.
	 */
	protected void updateOKButtonStatus() {
		if (bEnabled.getSelection()) {

			if (bTypeVarBP != null && bTypeVarBP.getSelection() || isVariableBreakpoint()) {
				String name = varName.getText();
				if (!fHasVariables || name == null || name.trim().length() == 0) {
					updateStatus(new Status(IStatus.ERROR, VXMLUIModelPlugin.getUniqueIdentifier(),
							0, DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.errorMsg.invalidVarName"),
							null));
					return;
				}
			}

			if (bTypeCondBP != null && bTypeCondBP.getSelection() || isConditionBreakpoint()) {
				String cond = condition.getText();
				if ((bCondOnMod == null) ||
					bCondOnMod.getSelection() && !fHasVariables || cond == null || cond.trim().length() == 0) {
					updateStatus(new Status(IStatus.ERROR, VXMLUIModelPlugin.getUniqueIdentifier(),
							0, DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.errorMsg.invalidCondition"),
							null));
					return;
				}
			}
		}
		// If we make it this far, then we have no errors...
		updateStatus(new Status(IStatus.OK, VXMLUIModelPlugin.getUniqueIdentifier(),
				0, " ", null));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {
		Status status = null;
		// The dialog closes only when UpdateAttributes returns null; an error status is shown and
		// the dialog stays open, though fAttributes may already hold some of the new values.
		if ((status = UpdateAttributes()) != null) {
			updateStatus(status);
			return;
		}
		// The marker is written only once the map has been fully updated without error.
		UpdateBreakpointMarkerAttributes();
		super.okPressed();
	}

	/**
	 * Writes the whole map onto the marker, then sets the persisted flag and clears the expired
	 * flag; it does nothing when there is no breakpoint, and a CoreException is logged rather than
	 * shown.
	 */
	protected void UpdateBreakpointMarkerAttributes() {
		if (bp == null)
			return;
		try {
			bp.getMarker().setAttributes(fAttributes);
			// Break-on-new-value breakpoints are marked not persisted, other line and condition
			// breakpoints are marked persisted, and every save clears the expired flag.
			if (bCondOnMod != null) {
				// For a line breakpoint with the conditional radio and break-on-new-value chosen
				// this passes false; with new-value still ticked but another type radio chosen it
				// passes true. For condition breakpoints bTypeCondBP is null, so only the
				// new-value radio decides.
				bp.setPersisted(!(bCondOnMod.getSelection() && (bTypeCondBP == null || bTypeCondBP.getSelection())));
			}
			bp.setExpired(false);
		} catch (CoreException ce) {
			VXMLUIModelPlugin.log(ce);
		}
	}

	/**
	 * Copies control states into fAttributes and returns null on success or an error status to
	 * display. Line breakpoints record both mode flags from the radios; variable breakpoints imply
	 * variable mode and condition breakpoints imply condition mode. The chosen variable's name and
	 * value string are stored only when live variables exist. Break-on-new-value evaluates the
	 * condition on the debug target now and stores the result as evalResult, and a null result is
	 * an error.
	 */
	protected Status UpdateAttributes() {
		fAttributes.put(IBreakpoint.ENABLED, new Boolean(bEnabled.getSelection()));
		boolean varModCondEnabled = false;
		if (isLineBreakpoint()) {
			varModCondEnabled = bTypeVarBP.getSelection();
			fAttributes.put("com.ibm.voicetools.debug.vxml.model.attrib.varModConditionEnabled", new Boolean(
					varModCondEnabled));
		} else if (isVariableBreakpoint()) {
			varModCondEnabled = true;
		}
		// A combo text with no variable in varMap makes vName null, and the failing call is
		// reported as variableNotFound.
		if (varModCondEnabled && fHasVariables) {
			String dispName = varName.getText();
			ECMAScriptVariable vName = (ECMAScriptVariable) varMap.get(dispName);
			try {
				fAttributes.put("com.ibm.voicetools.debug.vxml.model.attrib.varName", vName.getName());
				fAttributes.put("com.ibm.voicetools.debug.vxml.model.attrib.varValue", vName.toString());
			} catch (Exception e) {
				return new Status(IStatus.ERROR, VXMLUIModelPlugin.getUniqueIdentifier(),
						0, DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.errorMsg.variableNotFound"),
						null);
			}
		}
		boolean condEnabled = false;
		if (isLineBreakpoint()) {
			condEnabled = bTypeCondBP.getSelection();
			fAttributes
					.put("com.ibm.voicetools.debug.vxml.model.attrib.conditionEnabled", new Boolean(condEnabled));
		} else if (isConditionBreakpoint()) {
			condEnabled = true;
			fAttributes
				.put("com.ibm.voicetools.debug.vxml.model.attrib.conditionEnabled", new Boolean(condEnabled));
		}
		if (condEnabled) {
			String cond = condition.getText();
			fAttributes.put("com.ibm.voicetools.debug.vxml.model.attrib.condition", cond);
			// evalType 1 breaks when the condition is true; 0 stores the condition's present
			// value, taken from the debug target, as evalResult.
			if (bCondOnTrue.getSelection()) {
				fAttributes.put("com.ibm.voicetools.debug.vxml.model.attrib.evalType", new Integer(1));
			} else {
				fAttributes.put("com.ibm.voicetools.debug.vxml.model.attrib.evalType", new Integer(0));
				String result = VoiceXMLDebugModelPlugin.getDefault().getDebugTarget().eval(cond);
				if (result == null)
					return new Status(IStatus.ERROR, VXMLUIModelPlugin.getUniqueIdentifier(),
							0, DebugUIMessages.getString("VoiceXMLBreakpointPropertiesDialog.errorMsg.unableToEvaluate"),
							null);
				fAttributes.put("com.ibm.voicetools.debug.vxml.model.attrib.evalResult", result);
			}
		}
		return null;
	}

	/**
	 * Reads the type and attributes of the breakpoint's marker into this dialog.
	 */
	protected void setAttributesFromBreakpoint(IVoiceXMLBreakpoint breakpoint) {
		if (breakpoint == null)
			return;

		try {
			// Reads through the bp field, so bp must already be set, as the constructor does; if
			// getType throws, the type stays null and the dialog builds the unknown layout.
			sBreakpointType = bp.getMarker().getType();
			fAttributes.putAll(bp.getMarker().getAttributes());
		} catch (CoreException ce) {
				VXMLUIModelPlugin.log(ce);
		}

	}

	/**
	 * Adds or replaces one entry; it must be called before the dialog area is built for the value
	 * to appear in the controls.
	 */
	public void setAttribute(String attrName, Object value) {
		// null values are ignored
		if (value == null)
			return;
		fAttributes.put(attrName, value);
	}

	/**
	 * Returns the stored value, or defaultValue when the key is missing or maps to null; callers
	 * cast the result, so a stored value of another type throws ClassCastException.
	 */
	private Object getAttribute(String attrName, Object defaultValue) {
		Object value = fAttributes.get(attrName);
		if (value != null) {
			return value;
		}
		return defaultValue;
	}
	/**
	 * True only for the line breakpoint marker id; a null type gives false.
	 */
	private boolean isLineBreakpoint() {
		boolean isLineBP = sBreakpointType != null
				&& sBreakpointType.equals("com.ibm.voicetools.debug.vxml.model.VoiceXMLLineBreakpointMarker");
		return isLineBP;
	}
	/**
	 * True only for the variable-modification marker id; a null type gives false.
	 */
	private boolean isVariableBreakpoint() {
		boolean isVarBP = sBreakpointType != null
				&& sBreakpointType.equals("com.ibm.voicetools.debug.vxml.model.VoiceXMLVarModBreakpointMarker");
		return isVarBP;
	}
	/**
	 * True only for the condition marker id; a null type gives false.
	 */
	private boolean isConditionBreakpoint() {
		boolean isCondBP = sBreakpointType != null
				&& sBreakpointType.equals("com.ibm.voicetools.debug.vxml.model.VoiceXMLConditionBreakpointMarker");
		return isCondBP;
	}

	/**
	 * Returns the live map itself, so the caller sees the values written on OK.
	 */
	public Map getAttributes() {
		return fAttributes;
	}
}
