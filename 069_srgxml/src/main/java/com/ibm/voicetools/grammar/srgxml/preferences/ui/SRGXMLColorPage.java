/*
 * Builds the SRGXML syntax coloring preference page, which shows a sample grammar document in a
 * styled-text picker. setupPicker picks a parser, then fills three fresh collections: region name
 * to style key, style key to localized description, and the ordered style list. Each init method
 * runs its common and doctype helpers first, then adds the CDATA and processing-instruction
 * entries. The style key strings must match exactly across all three collections, because the
 * picker joins them by key. Colors are read from and saved through SRGXMLColorManager.
 */
package com.ibm.voicetools.grammar.srgxml.preferences.ui;

import com.ibm.sed.edit.nls.ResourceHandler;
import com.ibm.sed.model.ModelManagerPlugin;
import com.ibm.sed.parser.XMLSourceParser;
import com.ibm.sed.preferences.PreferenceManager;
import com.ibm.sed.preferences.ui.AbstractColorPage;
import com.ibm.sed.preferences.ui.StyledTextColorPicker;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.srgxml.preferences.SRGXMLColorManager;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SRGXMLColorPage extends AbstractColorPage {
	
	/**
	 * @see com.ibm.sed.preferences.ui.AbstractColorPage#createContents(Composite)
	 */
	protected Control createContents(Composite parent) {
		// A one-column wrapper set to fill horizontally lets the base page's controls stretch
		// across the page. The cast relies on createComposite giving the wrapper GridData layout
		// data.
		Composite composite = createComposite(parent, 1);
		((GridData) composite.getLayoutData()).horizontalAlignment = GridData.FILL;

		// The base controls are built inside the wrapper, and the wrapper is returned instead of
		// whatever control the base builds.
		super.createContents(composite);
		return composite;
	}

	protected PreferenceManager getColorManager() {
		// performOk calls save on this shared manager after the base page commits its changes.
		return SRGXMLColorManager.getXMLColorManager();
	}

	public String getSampleText() {
		// sample
		StringBuffer sampleBuffer = new StringBuffer();
		// The sample is built in this order: processing instruction start, the encoding name,
		// processing instruction end, the doctype entry, the start tag, the body, then the end
		// tag. All parts except the encoding name and the final newline come from resource
		// strings.
		sampleBuffer.append(SRGXMLResourceHandler.getString("SRGXMLProcessingInstructionStart")) //$NON-NLS-1$
				.append("iso-8859-1") //$NON-NLS-1$
				.append(SRGXMLResourceHandler.getString("SRGXMLProcessingInstructionEnd")) //$NON-NLS-1$
				.append(SRGXMLResourceHandler.getDoctypeEntry())
				.append(SRGXMLResourceHandler.getString("SRGXMLStartTag")); //$NON-NLS-1$ 

		String temp = SRGXMLResourceHandler.getString("SRGXMLColorPageBody"); //$NON-NLS-1$

		StringBuffer endRoot = new StringBuffer().append(SRGXMLResourceHandler.getString("SRGXMLEndTag")); //$NON-NLS-1$
		// The newline after the end tag makes the sample end with a line break.
		endRoot.append("\n"); //$NON-NLS-1$
		sampleBuffer.append(temp).append(endRoot);

		return sampleBuffer.toString();
	}

	/**
	 * Initialize a mapping of scannerIDs and corresponding colors
	 */
	protected void initCommonContextStyleMap(Dictionary contextStyleMap) {
		// Several region names share one style key. For example, comment open and comment close
		// both map to "commentBorder", so both delimiters take a single color.
		contextStyleMap.put("XML_COMMENT_OPEN", "commentBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_COMMENT_TEXT", "commentText"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_COMMENT_CLOSE", "commentBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_TAG_OPEN", "tagBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_END_TAG_OPEN", "tagBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_TAG_NAME", "tagName"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_TAG_ATTRIBUTE_NAME", "tagAttributeName"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_TAG_ATTRIBUTE_VALUE", "tagAttributeValue"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_TAG_CLOSE", "tagBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_EMPTY_TAG_CLOSE", "tagBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		// All four declaration delimiter regions share this key, and the same spelling must appear
		// in initCommonDescriptions and initCommonStyleList.
		contextStyleMap.put("XML_DECLARATION_OPEN", "declBoder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_DECLARATION_CLOSE", "declBoder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_ELEMENT_DECLARATION", "declBoder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_ELEMENT_DECL_CLOSE", "declBoder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_CONTENT", "xmlContent"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	protected void initDocTypeContextStyleMap(Dictionary contextStyleMap) {
		contextStyleMap.put("XML_ELEMENT_DECL_NAME", "doctypeName"); //$NON-NLS-1$ //$NON-NLS-2$
		// The doctype declaration reuses "tagName", so it takes the tag-name color and has no
		// style entry of its own.
		contextStyleMap.put("XML_DOCTYPE_DECLARATION", "tagName"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_DOCTYPE_DECLARATION_CLOSE", "declBoder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_DOCTYPE_NAME", "doctypeName"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_DOCTYPE_EXTERNAL_ID_PUBLIC", "doctypeExternalId"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_DOCTYPE_EXTERNAL_ID_PUBREF", "doctypeExternalPubref"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_DOCTYPE_EXTERNAL_ID_SYSTEM", "doctypeExternalId"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_DOCTYPE_EXTERNAL_ID_SYSREF", "doctypeExtrenalSysref"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Initialize a mapping of scannerIDs and descriptions of the corresponding colors
	 */
	protected void initCommonDescriptions(Dictionary temp) {		
		// Labels come from the shared ResourceHandler, while the sample text comes from
		// SRGXMLResourceHandler.
		temp.put("commentBorder", ResourceHandler.getString("Comment_Delimiters_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("commentText", ResourceHandler.getString("Comment_Content_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("tagBorder", ResourceHandler.getString("Tag_Delimiters_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("tagName", ResourceHandler.getString("Tag_Names_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("tagAttributeName", ResourceHandler.getString("Attribute_Names_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("tagAttributeValue", ResourceHandler.getString("Attribute_Values_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("declBoder", ResourceHandler.getString("Declaration_Delimiters_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("xmlContent", ResourceHandler.getString("Content_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	protected void initDocTypeDescriptions(Dictionary temp) {
		temp.put("doctypeName", ResourceHandler.getString("DOCTYPE_Name_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("doctypeExternalId", ResourceHandler.getString("DOCTYPE_SYSTEM/PUBLIC_Keyw_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("doctypeExternalPubref",ResourceHandler.getString("DOCTYPE_Public_Reference_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("doctypeExtrenalSysref",ResourceHandler.getString("DOCTYPE_System_Reference_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void initCommonStyleList(ArrayList temp) {
		// The order of the adds sets the order of the list, with the four tag styles first.
		temp.add("tagBorder"); //$NON-NLS-1$
		temp.add("tagName"); //$NON-NLS-1$
		temp.add("tagAttributeName"); //$NON-NLS-1$
		temp.add("tagAttributeValue"); //$NON-NLS-1$
		temp.add("commentBorder"); //$NON-NLS-1$
		temp.add("commentText"); //$NON-NLS-1$
		temp.add("declBoder"); //$NON-NLS-1$
		temp.add("xmlContent"); //$NON-NLS-1$
	}

	protected void initDocTypeStyleList(ArrayList temp) {
		temp.add("doctypeName"); //$NON-NLS-1$
		temp.add("doctypeExternalId"); //$NON-NLS-1$
		temp.add("doctypeExternalPubref"); //$NON-NLS-1$
		temp.add("doctypeExtrenalSysref"); //$NON-NLS-1$
	}
	
	protected void initContextStyleMap(Dictionary contextStyleMap) {
		// Common, doctype and then CDATA/PI entries give 15, 8 and 6 region names, 29 in all. No
		// key repeats, so no put replaces an earlier one.
		initCommonContextStyleMap(contextStyleMap);
		initDocTypeContextStyleMap(contextStyleMap);
		contextStyleMap.put("XML_CDATA_OPEN", "cdataBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_CDATA_TEXT", "cdataText"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_CDATA_CLOSE", "cdataBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_PI_OPEN", "piBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_PI_CONTENT", "piContent"); //$NON-NLS-1$ //$NON-NLS-2$
		contextStyleMap.put("XML_PI_CLOSE", "piBorder"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void initDescriptions(Dictionary temp) {
		// The descriptions are filled in the same order, 8, 4 and 4, giving 16 keys, one for each
		// entry in the style list.
		initCommonDescriptions(temp);
		initDocTypeDescriptions(temp);
		temp.put("cdataBorder", ResourceHandler.getString("CDATA_Delimiters_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("cdataText", ResourceHandler.getString("CDATA_Content_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("piBorder", ResourceHandler.getString("Processing_Instruction_Del_UI_")); //$NON-NLS-1$ //$NON-NLS-2$
		temp.put("piContent", ResourceHandler.getString("Processing_Instruction_Con_UI__UI_")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void initStyleList(ArrayList temp) {
		// The final list holds 16 keys: 8 common, 4 doctype and 4 CDATA/PI. Every value in the
		// context map appears among them.
		initCommonStyleList(temp);
		initDocTypeStyleList(temp);
		temp.add("cdataBorder"); //$NON-NLS-1$
		temp.add("cdataText"); //$NON-NLS-1$
		temp.add("piBorder"); //$NON-NLS-1$
		temp.add("piContent"); //$NON-NLS-1$
	}

	public boolean performOk() {
		// The base page commits first, then the color manager saves. The base result is discarded,
		// so this method always returns true.
		super.performOk();
		getColorManager().save();
		return true;
	}

	protected void setupPicker(StyledTextColorPicker picker) {
		// When the model plugin is found, the parser comes from a flat model built for the same
		// SRGXML content type id as the annotations page.
		ModelManagerPlugin plugin = (ModelManagerPlugin) Platform.getPlugin("com.ibm.sed.model"); //$NON-NLS-1$
		if (plugin != null) {
			picker.setParser(plugin.getModelManager().createFlatModelFor("com.ibm.sed.manage.SRGXML").getParser()); //$NON-NLS-1$
		}
		else {
			// fall back to a plain XML parser when the model plugin is unavailable
			picker.setParser(new XMLSourceParser());
		}

		// New collections are built on each call, so running setupPicker again does not keep stale
		// entries.
		Hashtable descriptions = new Hashtable();
		initDescriptions(descriptions);

		Hashtable contextStyleMap = new Hashtable();
		initContextStyleMap(contextStyleMap);

		ArrayList styleList = new ArrayList();
		initStyleList(styleList);

		// The picker gets all three collections only after each is fully filled.
		picker.setContextStyleMap(contextStyleMap);
		picker.setDescriptions(descriptions);
		picker.setStyleList(styleList);
	}
	public String getDescription() {
		// Returning null gives the page no description text.
		return null;
	}


}
