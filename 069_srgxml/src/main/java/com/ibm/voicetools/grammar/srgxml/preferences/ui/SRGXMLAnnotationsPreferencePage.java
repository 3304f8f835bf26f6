/*
 * Configures the SRGXML annotations preference page. It supplies the rows of annotation types, the
 * content type id and the validation handling. Each row pairs a localized label with three
 * preference key strings. The two validation methods convert between the inherited
 * fAnalyzeWhileTyping checkbox and the "editorValidationMethod" preference value.
 */
package com.ibm.voicetools.grammar.srgxml.preferences.ui;

import com.ibm.sed.edit.nls.ResourceHandler;
import com.ibm.sed.preferences.ui.AbstractAnnotationsPreferencePage;

public class SRGXMLAnnotationsPreferencePage extends AbstractAnnotationsPreferencePage {

	/**
	 * @see com.ibm.sed.preferences.ui.AbstractAnnotationsPreferencePage#getAnnotationColorListModelArray()
	 */
	protected String[][] getAnnotationColorListModelArray() {
		// Six rows follow. Each is a localized label from ResourceHandler, then three key strings
		// that stay as written.
		return new String[][] {
			{
				ResourceHandler.getString("AnnotationTypes.Errors"),
				"problemIndicationColor",
				"problemIndication",
				"errorIndicationInOverviewRuler" },
			{
				ResourceHandler.getString("AnnotationTypes.Warnings"),
				"warningIndicationColor",
				"warningIndication",
				"warningIndicationInOverViewrRuler" },
			{
				ResourceHandler.getString("AnnotationTypes.Tasks"),
				"taskIndicationColor",
				"taskIndication",
				"taskIndicationInOverviewRuler" },
			{
				ResourceHandler.getString("AnnotationTypes.SearchResults"),
				"searchResultIndicationColor",
				"searchResultIndication",
				"searchResultIndicationInOverviewRuler" },
			{
				ResourceHandler.getString("AnnotationTypes.Bookmarks"),
				"bookmarkIndicationColor",
				"bookmarkIndication",
				"bookmarkIndicationInOverviewRuler" },
			{
				ResourceHandler.getString("AnnotationTypes.Others"),
				"unknownIndicationColor",
				"unknownIndication",
				"unknownIndicationInOverviewRuler" }
			};
	}
	
	/**
	 * @see com.ibm.sed.preferences.ui.AbstractAnnotationsPreferencePage#getContentTypeID()
	 */
	protected String getContentTypeID() {
		// The same content type id is used in SRGXMLColorPage.setupPicker to create the flat model
		// whose parser colors the sample.
		return "com.ibm.sed.manage.SRGXML"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.sed.preferences.ui.AbstractAnnotationsPreferencePage#isValidationAware()
	 */
	protected boolean isValidationAware() {
		// Returning true marks the page as validation aware, so the two methods below manage the
		// validation checkbox.
		return true;
	}

	/**
	 * @see com.ibm.sed.preferences.ui.AbstractAnnotationsPreferencePage#performSaveValidationGroup()
	 */
	protected void performSaveValidationGroup() {
		// A checked box is saved as "validation_content_model" and an unchecked one as
		// "validation_none"; no other value is written.
		String validationMethod = (fAnalyzeWhileTyping.getSelection())
			? "validation_content_model" //$NON-NLS-1$
			: "validation_none"; //$NON-NLS-1$
		getPreferenceStore().setValue("editorValidationMethod", validationMethod); //$NON-NLS-1$
	}
		
	/**
	 * @see com.ibm.sed.preferences.ui.AbstractAnnotationsPreferencePage#performValidationGroupDefaults()
	 */
	protected void performValidationGroupDefaults() {
		// The box is checked only when the stored default equals "validation_content_model"
		// exactly; any other default leaves it cleared.
		boolean analyze = getPreferenceStore().getDefaultString("editorValidationMethod").equals("validation_content_model"); //$NON-NLS-1$ //$NON-NLS-2$
		fAnalyzeWhileTyping.setSelection(analyze);
	}

}
