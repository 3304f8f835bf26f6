/*
 * Supplies content assist for SRGXML documents on top of the generic XML processor.
 * Auto-activation characters come from the SRGXML preference store and are refreshed whenever
 * autoPropose or autoProposeCode changes, from init until release removes the listener. At
 * document level it supplies its own proposals: an XML declaration template, root elements after
 * the declaration or doctype, and macros, with a grammar root proposed as a one-line vxml element
 * carrying the current locale. Below document level, tag insertion falls back to the superclass,
 * while tag name proposals are produced only at document level.
 */
package com.ibm.voicetools.grammar.srgxml.contentassist;

import com.ibm.etools.contentmodel.CMElementDeclaration;
import com.ibm.etools.contentmodel.CMNode;
import com.ibm.sed.model.xml.XMLNode;
import com.ibm.sed.preferences.CommonPreferencesPlugin;
import com.ibm.sed.preferences.PreferenceManager;
import com.ibm.sed.structured.contentassist.CustomCompletionProposal;
import com.ibm.sed.structured.contentassist.xml.AbstractContentAssistProcessor;
import com.ibm.sed.structured.contentassist.xml.ContentAssistRequest;
import com.ibm.sed.structured.text.ITextRegion;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.srgxml.preferences.SRGXMLMacroManager;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SRGXMLContentAssistProcessor extends AbstractContentAssistProcessor implements IPropertyChangeListener
{


	protected PreferenceManager getMacroManager()
	{
		return SRGXMLMacroManager.getXMLMacroManager();
	}

	/**
	 * The listener is registered before the first reinit so later changes to the two keys are
	 * picked up; release undoes the registration.
	 */
	protected void init()
	{
		// if auto propose, add auto proposal characters
		getPreferenceStore().addPropertyChangeListener(this);
		reinit();
	}

	protected void reinit()
	{
		// When on, each character of autoProposeCode triggers proposals; when off, null turns auto
		// activation off.
		if (getPreferenceStore().getBoolean("autoPropose"))
		{
			completionProposalAutoActivationCharacters = getPreferenceStore().getString("autoProposeCode").toCharArray();
		}
		else
		{
			completionProposalAutoActivationCharacters = null;
		}
	}

	public void release()
	{
		super.release();
		getPreferenceStore().removePropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		String property = event.getProperty();
		// Changes to any other preference are ignored.
		if (property.compareTo("autoPropose") == 0 || property.compareTo("autoProposeCode") == 0)
		{
			reinit();
		}
	}

	/**
	 * Filled lazily by getPreferenceStore and then kept for the processor's lifetime.
	 */
	protected IPreferenceStore fPreferenceStore = null;

	/**
	 * returns the PreferenceStore of the SRGXML content type.
	 */
	protected IPreferenceStore getPreferenceStore()
	{
		if (fPreferenceStore == null)
		{
			// The key is the same id that ContentTypeHandlerForSRGXML.getContentTypeId returns.
			fPreferenceStore = CommonPreferencesPlugin.getDefault().getPreferenceStore("com.ibm.sed.manage.SRGXML");
		}
		return fPreferenceStore;
	}


	protected ContentAssistRequest computeCompletionProposals(int documentPosition, String matchString, ITextRegion completionRegion, XMLNode nodeAtOffset, XMLNode nodeAdjustOffset)
	{
		ContentAssistRequest result = super.computeCompletionProposals(documentPosition, matchString, completionRegion, nodeAtOffset, nodeAdjustOffset);
		return result;
	}

	protected String getDocTypeEntry(){
		return SRGXMLResourceHandler.getDoctypeEntry();
	}

	protected String getEncoding(){
		return SRGXMLResourceHandler.getEncoding();
	}

	protected void addDocTypeProposal(ContentAssistRequest request)
	{
		String proposal = SRGXMLResourceHandler.getDoctypeEntry();
		request.addProposal(new CompletionProposal(proposal, request.getReplacementBeginPosition(),
			request.getReplacementLength(), 10, fSourceEditorImageHelper.getImage("icons/doctype.gif"), //$NON-NLS-1$
				"<!DOCTYPE ... >", null, null)); //$NON-NLS-1$
	}


	protected void addXMLProposal(ContentAssistRequest request)
	{

		String xmlTag1 = "<?xml version=\"1.0\" encoding=\"";
		String xmlTag2 = "\"?>\n" + SRGXMLResourceHandler.getDoctypeEntry();
		// The template is the XML declaration with the configured encoding, then the doctype, then
		// an empty vxml element with the current locale.
		String xmlTag = xmlTag1 + getEncoding() + xmlTag2;

		String tag = xmlTag +
		    "\n" +
		      "<vxml version=\"1.0\" lang=\""+getLocale()+"\">\n" +
		      "\n" +
		      "</vxml>"
		      ;

		String template = tag;
		// The cursor goes to template.length(), after the closing vxml tag.
		request.addProposal(new CompletionProposal(template, request.getReplacementBeginPosition(),
			request.getReplacementLength(), template.length(), fSourceEditorImageHelper.getImage("icons/processinginstruction.gif"), "<?xml ... ?>", null, null)); //$NON-NLS-1$
	}

	/**
	 * Reads the locale from the voice toolkit plugin on every call; nothing is cached.
	 */
	private static String getLocale() {
		VoiceToolkitPlugin p = (VoiceToolkitPlugin) Platform.getPlugin("com.ibm.voicetools.ide");
		String retVal = p.getCurrentLocale();
		return retVal;
	}

	private String getVxmlLine(){
		String tag = "<vxml version=\"1.0\" lang=\""+getLocale()+"\"> </vxml>" ; 
		return tag;
	}

	protected void addTagInsertionProposals(ContentAssistRequest contentAssistRequest, int childPosition)
	{
		List simpleProposals = null;

		Node parent = contentAssistRequest.getParent();

		String tag = null;

		// At document level with the cursor not after the XML declaration, only macros are
		// offered. In every other case nothing is proposed unless the cursor is after the doctype;
		// this includes non-document parents, which reach the superclass only then.
		if (parent != null && parent.getNodeType() == Node.DOCUMENT_NODE && !isCursorAfterXMLPI(contentAssistRequest))
		{
			addMacros( contentAssistRequest, "tag");
			return;
		}
		else if (!isCursorAfterDoctype(contentAssistRequest))
		{
			return;
		}

		if (parent != null && parent.getNodeType() == Node.DOCUMENT_NODE)
		{

			boolean doctypeFound = false;
			boolean xmlpiFound = false;
			// Offset where the XML declaration or doctype ends; it stays -1 when neither exists,
			// which lets root proposals through at any position.
			int hackDocProposalInsertPointHack = -1;

			Document document = (Document)parent;
			Node docChild = document.getFirstChild();
			while (docChild != null)
			{
				boolean isXmlpi = (docChild.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) && docChild.getNodeName().equals("xml");
				boolean isDoctype = (docChild.getNodeType() == Node.DOCUMENT_TYPE_NODE);

				// proposals go after the XML declaration or the first doctype
				if (isXmlpi || (isDoctype && hackDocProposalInsertPointHack < 0))
				{
					ITextRegion region = ((XMLNode)docChild).getFirstFlatNode();
					// Each XML declaration overwrites the point, while a doctype sets it only if
					// none is set yet, so a declaration wins whatever the order. Example: a
					// declaration whose first region starts at 0 with length 38 gives 38.
					hackDocProposalInsertPointHack = ((XMLNode)docChild).getFirstFlatNode().getStartOffset() + region.getTextLength();
				}

				xmlpiFound = xmlpiFound || isXmlpi;
				doctypeFound = doctypeFound || isDoctype;

				docChild = docChild.getNextSibling();
			}
			// The two checks use < and >=, so at any one position the declaration template and the
			// root elements are never both offered. Example: no declaration and a doctype ending
			// at 50; cursor at 0 gives the template, cursor at 60 gives root elements.
			if (!xmlpiFound && contentAssistRequest.getReplacementBeginPosition() < hackDocProposalInsertPointHack)
			{
				addXMLProposal(contentAssistRequest);
			}

			if (contentAssistRequest.getReplacementBeginPosition() >= hackDocProposalInsertPointHack)
			{
				List simpleGrammarProposals = getAvailableRootChildren((Document)parent, childPosition);

				for (int i = 0; i < simpleGrammarProposals.size(); i++)
				{
					CMElementDeclaration simpleGrammarProposal = (CMElementDeclaration)simpleGrammarProposals.get(i);
					if (simpleGrammarProposal != null)
					{
						tag = getRequiredText(parent, simpleGrammarProposal);
						String elementName = getRequiredName(parent, simpleGrammarProposal);
						// A grammar root is proposed as the one-line vxml element instead of the
						// generated grammar text.
						if ( "grammar".compareTo(elementName) == 0){
							tag = getVxmlLine();
						}
						int startTagLength = getContentGenerator().getMinimalStartTagLength(parent, simpleGrammarProposal);
						String showTagInfo = getAdditionalInfo(null, simpleGrammarProposal);
						CustomCompletionProposal customCompletionProposal = new CustomCompletionProposal(tag, contentAssistRequest.getReplacementBeginPosition(),
							contentAssistRequest.getReplacementLength(), startTagLength, fSourceEditorImageHelper.getImage("icons/tag-generic.gif"), elementName, null, showTagInfo);
								contentAssistRequest.addProposal(customCompletionProposal);
					}
				}
			}
			// Macros are appended after the element proposals wherever the cursor is.
			addMacros( contentAssistRequest, "tag");
		}
		else
		{
			super.addTagInsertionProposals(contentAssistRequest, childPosition);
		}
	}


	protected void addTagNameProposals(ContentAssistRequest contentAssistRequest, int childPosition)
	{
		Node parent = contentAssistRequest.getParent();
		XMLNode node = (XMLNode) contentAssistRequest.getNode();

		String uri = null;
		String matchString = contentAssistRequest.getMatchString();

		// Non-document parents get no tag name proposals here, and the superclass is not called.
		if (parent.getNodeType() == Node.DOCUMENT_NODE)
		{
			List simpleGrammarProposals = getAvailableRootChildren((Document)parent, childPosition);

			for (int i = 0; i < simpleGrammarProposals.size(); i++)
			{
				CMNode simpleRootProposal = (CMNode)simpleGrammarProposals.get(i);
				if (simpleRootProposal != null)
				{
					uri = null;
					boolean trailingPart = false;
					String replaceValue = getRequiredName(parent, simpleRootProposal);
					String realReplaceValue = getRequiredName(parent, simpleRootProposal);
					int cursorPosition = replaceValue.length();
					if ( "grammar".compareTo(realReplaceValue) == 0){
						// Drops the leading '<' of the vxml line; beginsWith then tests this text,
						// so a grammar root is kept when the typed prefix matches "vxml", not
						// "grammar".
						replaceValue = getVxmlLine().substring(1);
					}

					if (beginsWith(replaceValue, matchString))
					{
						// With a node present, this reads: the node has attributes, or it
						// is not text and its first region is already ended. In either case only
						// the name is inserted.
						if (node != null && (node.getAttributes() != null && node.getAttributes().getLength() > 0 || node.getNodeType() != Node.TEXT_NODE && node.getFirstFlatNode().isEnded()))
						{
							trailingPart = true;
							cursorPosition = replaceValue.length();
						}
						else
						{
							cursorPosition = replaceValue.length();
							if (simpleRootProposal instanceof CMElementDeclaration)
							{
								CMElementDeclaration elementDeclaration = (CMElementDeclaration) simpleRootProposal;
								if (elementDeclaration.getContentType() == CMElementDeclaration.EMPTY)
								{
									// An EMPTY element gets the generator's start-tag close
									// appended, with the cursor after it.
									replaceValue = replaceValue + getContentGenerator().getStartTagClose(parent, elementDeclaration);
									cursorPosition = replaceValue.length();
								}
								else
								{
									if ( "grammar".compareTo(realReplaceValue) != 0){
										// Example: "rule" becomes "rule></rule>" with the cursor
										// at 5, between the tags; a grammar root keeps its full
										// vxml line with the cursor at its end.
										cursorPosition = replaceValue.length() + 1;
										replaceValue = replaceValue + "></" + getRequiredName(parent, elementDeclaration) + ">";
									}
								}
							}
						}

						String showTagInfo = getAdditionalInfo(null, simpleRootProposal);

						CustomCompletionProposal completionProposal = new CustomCompletionProposal(
							replaceValue,
							contentAssistRequest.getReplacementBeginPosition(),
							contentAssistRequest.getReplacementLength(),
							cursorPosition,
							fSourceEditorImageHelper
								.getImage("icons/tag-generic.gif"),
								getRequiredName(parent, simpleRootProposal),
							null,
							showTagInfo, 1200);
						contentAssistRequest.addProposal(completionProposal);

					}
				}
			}
		}
	}

}
