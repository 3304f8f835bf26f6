/*
 * Translates between the editor's W3C speech grammar XML DOM and GrammarData objects carried in
 * GrammarMessage propagation messages. Outgoing, sendCreationMessages walks the grammar root's
 * rule elements. Using the getXxxData builders, it fires one header message, one message per rule
 * and one per direct rule child. While it runs, the sendingCreationMessages flag makes
 * processMessage ignore anything received. Incoming, processMessage picks a process method by
 * message id; that method finds the matching DOM node with the findNodeForData2 and compareEqual
 * families (by parent chain, element name, attributes and position among non-blank siblings), then
 * inserts, edits, replaces or removes nodes. Every DOM access goes through the editor given to the
 * constructor, and lookups through getCreateRootElement can add a grammar skeleton to an empty
 * document.
 */
package com.ibm.voicetools.grammar.editor.srgxml;

import com.ibm.sse.model.xml.internal.document.DocumentImpl;
import com.ibm.sse.model.xml.internal.document.DocumentTypeImpl;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;
import com.ibm.voicetools.grammar.editor.srgxml.util.NodeTyper;
import com.ibm.voicetools.grammar.editor.srgxml.util.SRGXMLUtil;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarRootData;
import com.ibm.voicetools.grammar.synchronizer.data.ItemData;
import com.ibm.voicetools.grammar.synchronizer.data.OneOfData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleChildGrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleRefData;
import com.ibm.voicetools.grammar.synchronizer.data.TagData;
import com.ibm.voicetools.grammar.synchronizer.data.TokenData;
import com.ibm.voicetools.grammar.synchronizer.messages.GrammarMessage;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.w3c.dom.CDATASection;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Holds no state besides the editor and one flag; every method reads or writes the editor's
 * current DOM document directly, so results depend on the document at the moment of the call.
 */
public class SRGXMLMessageManager {

	/**
	 * Supplies the DOM document, the edited file and the propagation channel, and is passed as the
	 * source of every message this class fires. It must be non-null for any method that fires a
	 * message or calls errorInSource.
	 */
	protected StructuredTextEditorSRGXML cEditor = null;

	// XML Elements associated with rules
	public final static String XML_ELEMENT_RULE = "rule";

	public final static String XML_ELEMENT_LEXICON = "lexicon";

	public final static String XML_ELEMENT_META = "meta";

	public final static String XML_ELEMENT_METADATA = "metadata";

	// XML Elements associated with rules that have wrapped children
	public final static String XML_ELEMENT_TAG = "tag";

	public final static String XML_ELEMENT_RULE_TOKEN = "token";

	public final static String XML_ELEMENT_RULE_RULEREF = "ruleref";

	public final static String XML_ELEMENT_RULE_ITEM = "item";

	public final static String XML_ELEMENT_RULE_ONE_OF = "one-of";

	public final static String XML_ELEMENT_RULE_TAG = "tag";

	// XML Attributes for the 'rule' element
	public final static String XML_ELEMENT_RULE_ATTRIBUTE_ID = "id";

	public final static String XML_ELEMENT_RULE_ATTRIBUTE_SCOPE = "scope";

	public final static String XML_ELEMENT_RULE_ATTRIBUTE_PRIVATE_SCOPE = "private";

	public final static String XML_ELEMENT_RULE_ATTRIBUTE_PUBLIC_SCOPE = "public";

	/**
	 * Scope used when a rule has no scope attribute; getRuleData, createNewNodeFor and
	 * processRuleCreatedMessage treat every scope except public as this value.
	 */
	public final static String XML_ELEMENT_RULE_ATTRIBUTE_DEFAULT_SCOPE = XML_ELEMENT_RULE_ATTRIBUTE_PRIVATE_SCOPE;

	public final static String PROPAGATION_SOURCE_ID = "com.ibm.voicetools.grammar.editor.srgxml.editor.StructuredTextEditorSRGXML";

	/**
	 * Sentinel meaning no depth limit in the depth and siblingDepth arguments. Because it is
	 * negative, each method tests for it by equality before testing depth > 0 and passes it on
	 * unchanged; subtracting one from it would wrap around to Integer.MAX_VALUE.
	 */
	public final static int INFINITE_DEPTH = Integer.MIN_VALUE;

	
	/**
	 * True only while sendCreationMessages runs; processMessage returns at once while it is set,
	 * so messages received during the walk do not change the DOM being read.
	 */
	protected boolean sendingCreationMessages = false;
	public SRGXMLMessageManager(StructuredTextEditorSRGXML newEditor) {
		cEditor = newEditor;
	}

	/**
	 * Builds the data object for one DOM node. Any parent or previous-sibling data the caller did
	 * not supply is filled in by walking up and left through the DOM, limited by depth and
	 * siblingDepth (INFINITE_DEPTH for no limit, 0 for none). Elements are mapped by name; a text
	 * node becomes an untagged TokenData; any other element name, such as grammar, or any other
	 * node type yields null. Example: getGrammarData(text, null, null, 1, 0) builds the text's
	 * parent data at depth 0, whose own parent stays null.
	 */
	public GrammarData getGrammarData(Node node, GrammarData parentData,
			GrammarData previousSibling, int depth, int siblingDepth) {
		GrammarData data = null;
		if (null == node)
			return null;

		// Parent and sibling data are computed here for every node type, including rule elements,
		// whose branch below does not take them.
		if (null == parentData)
			parentData = this.getParentElement(node, depth, siblingDepth);

		if (null == previousSibling)
			previousSibling = getPreviousSibling(node, depth, siblingDepth);

		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			String nodeName = node.getNodeName();
			// Rule data is built from the element and its neighbouring rules only, so the parent
			// and sibling values above do not reach it.
			if (nodeName.equals("rule"))
				data = getRuleData(node);
			else if (nodeName.equals("token"))
				data = getTokenData(node, parentData, previousSibling, depth,
						siblingDepth);
			else if (nodeName.equals("ruleref"))
				data = getRuleRefData(node, parentData, previousSibling, depth,
						siblingDepth);
			else if (nodeName.equals("item"))
				data = getItemData(node, parentData, previousSibling, depth,
						siblingDepth);
			else if (nodeName.equals("one-of"))
				data = getOneOfData(node, parentData, previousSibling, depth,
						siblingDepth);
			else if (nodeName.equals("tag"))
				data = getTagData(node, parentData, previousSibling, depth,
						siblingDepth);
			break;
		case Node.TEXT_NODE:
			data = getTokenData(node, parentData, previousSibling, depth,
					siblingDepth);
			break;
		}
		return data;
	}

	/**
	 * Builds TagData whose text is the value of the first CDATA child of the tag element. Plain
	 * text children are ignored, so <tag>x</tag> yields empty text and a console note. Parent and
	 * previous sibling follow the same depth rules as getGrammarData, and the parent rule id comes
	 * from the nearest enclosing rule.
	 */
	protected TagData getTagData(Node node, GrammarData parentData,
			GrammarData previousSibling, int depth, int siblingDepth) {
		String parentId = getRuleId(node);
		if (null == parentData)
			parentData = getParentElement(node, depth, siblingDepth);
		if (null == previousSibling)
			previousSibling = getPreviousSibling(node, depth, siblingDepth);
		TagData data = new TagData();
		data.setParentRuleId(parentId);
		data.setPreviousSibling(previousSibling);
		data.setParentElement(parentData);
		String text = "";
		if (node.hasChildNodes()) {
			NodeList children = node.getChildNodes();
			Node child = null;
			Node tagNode = null;
			if (null != children) {
				for (int i = 0; i < children.getLength(); i++) {
					child = children.item(i);
					// Only the first CDATA section counts; later sections are not appended to the
					// text.
					if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
						tagNode = child;
						break;
					}
				}
				if (null != tagNode)
					text = tagNode.getNodeValue();
				else
					System.out.println("Tag does not contain CDATA section");
			}
		}
		data.setText(text);
		return data;
	}

	/**
	 * Returns the node itself when it is a rule element, otherwise the nearest rule ancestor, or
	 * null when the climb reaches the top without meeting one. The argument must not be null.
	 */
	public Node getRuleNode(Node node) {
		Node n = node;
		do {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& n.getNodeName().equals("rule"))
				return n;
			n = n.getParentNode();
		} while (null != n);
		return null;
	}

	/**
	 * Rebuilds the token data from the node alone. It builds the full chain of parent data
	 * (INFINITE_DEPTH) but no previous-sibling data (siblingDepth 0). That zero is passed up the
	 * chain, so no ancestor carries a previous sibling either. The message is fired
	 * unconditionally, with null in the slot before the data.
	 */
	protected void sendCreateTokenMessage(Node node, Node parent, Node sibling,
			boolean force, int sentMoment) {
		TokenData data = getTokenData(node, null, null, INFINITE_DEPTH, 0);
		GrammarMessage msg = new GrammarMessage("Token Created", this.cEditor,
				null, data, sentMoment);
		this.cEditor.firePropagationMessage(msg);
	}

	/**
	 * Regenerates the receiving side from the current DOM. If the edited file carries validation
	 * problem markers, it shows an information dialog and stops. Otherwise it sends the header
	 * message from the grammar root, then calls sendCreateRuleMessage for each rule child of the
	 * root, which sends the rule and its direct children. Lexicon, meta, metadata, tag and unknown
	 * elements and all non-element children are only logged. Each return path resets
	 * sendingCreationMessages.
	 */
	protected void sendCreationMessages() {
		this.sendingCreationMessages = true;
		if (this.errorInSource()) {
			MessageDialog
					.openInformation(
							null,
							"Graphics Not Drawn",
							"An error exists in the grammar.  Graphics will not be displayed until the error is corrected.  The Source Editor can be used to correct the error.");
			this.sendingCreationMessages = false;
			return;
		}
		if (null == this.cEditor) {
			this.sendingCreationMessages = false;
			return;
		}
		Document doc = this.cEditor.getDOMDocument();
		if (null == doc) {
			this.sendingCreationMessages = false;
			return;
		}
		Element rootElement = doc.getDocumentElement();
		if (null == rootElement) {
			this.sendingCreationMessages = false;
			return;
		}
		this.sendUpdateHeaderInfoMessage(rootElement, 0);
		String rootRuleId = null;
		// The root attribute names the rule that gets scope 2; a missing or blank value leaves
		// rootRuleId null, so no rule is marked.
		if (rootElement.hasAttribute("root")
				&& !rootElement
						.getAttribute("root")
						.trim().equals(""))
			rootRuleId = rootElement.getAttribute(
					"root").trim();
		NodeList children = rootElement.getChildNodes();
		if (null == children) {
			this.sendingCreationMessages = false;
			return;
		}
		Node child = null;
		boolean rootRuleFound = false;
		for (int i = 0; i < children.getLength(); i++) {
			child = children.item(i);
			if (null == child)
				continue;
			else if (child.getNodeType() != Node.ELEMENT_NODE) {
				System.out.println("Non-processable element found:");
				System.out.println("   Type:       "
						+ NodeTyper.getTypeName(child));
				System.out.println("   Name:       " + child.getNodeName());
				System.out.println("");
			} else {
				if (child.getNodeName().equals(this.XML_ELEMENT_RULE)) {
					System.out.println(this.XML_ELEMENT_RULE);
					// Only the first rule whose id matches receives the root id. Trace with rules
					// a, b, c and root="b": a returns false; b returns true, so rootRuleId is
					// cleared; c is then passed null and returns false, and every later call also
					// gets null.
					rootRuleFound = this
							.sendCreateRuleMessage(
									child,
									0,
									rootRuleFound ? null : rootRuleId);
					if (rootRuleFound)
						rootRuleId = null;
				} else if (child.getNodeName().equals(this.XML_ELEMENT_LEXICON))
					System.out.println(this.XML_ELEMENT_LEXICON);
				else if (child.getNodeName().equals(this.XML_ELEMENT_META))
					System.out.println(this.XML_ELEMENT_META);
				else if (child.getNodeName().equals(this.XML_ELEMENT_METADATA))
					System.out.println(this.XML_ELEMENT_METADATA);
				else if (child.getNodeName().equals(this.XML_ELEMENT_TAG))
					System.out.println(this.XML_ELEMENT_TAG);
				else
					System.out.println("unknown element");
			}
		}
		System.out.println("completed looping through elements under root");
		this.sendingCreationMessages = false;
	}

	/**
	 * Copies the grammar element's root, tag-format, version, xml:lang, xml:base and mode
	 * attributes, trimmed, into a GrammarRootData. An absent or blank attribute leaves that field
	 * at the GrammarRootData default. A null element sends nothing.
	 */
	protected void sendUpdateHeaderInfoMessage(Element node, int sentMoment) {
		if (null == node)
			return;
		GrammarRootData data = new GrammarRootData();
		if (node.hasAttribute("root")
				&& !node.getAttribute("root")
						.trim().equals(""))
			data.setRoot(node.getAttribute("root")
					.trim());
		if (node.hasAttribute("tag-format")
				&& !node.getAttribute(
						"tag-format").trim()
						.equals(""))
			data.setTagFormat(node.getAttribute(
					"tag-format").trim());
		if (node.hasAttribute("version")
				&& !node.getAttribute("version")
						.trim().equals(""))
			data.setVersion(node.getAttribute(
					"version").trim());
		if (node.hasAttribute("xml:lang")
				&& !node.getAttribute("xml:lang")
						.trim().equals(""))
			data.setLanguage(node.getAttribute(
					"xml:lang").trim());
		if (node.hasAttribute("xml:base")
				&& !node.getAttribute("xml:base")
						.trim().equals(""))
			data.setBase(node.getAttribute("xml:base")
					.trim());
		if (node.hasAttribute("mode")
				&& !node.getAttribute("mode")
						.trim().equals(""))
			data.setMode(node.getAttribute("mode")
					.trim());
		GrammarMessage msg = new GrammarMessage("Grammar Root updated",
				this.cEditor, null, data, sentMoment);
		this.cEditor.firePropagationMessage(msg);
	}

	/**
	 * Reports true when the edited file or any resource below it (DEPTH_INFINITE, subtypes
	 * included) carries at least one marker of the validation problem type, whatever its severity.
	 * A CoreException from the lookup counts as no error, so drawing proceeds.
	 */
	private boolean errorInSource() {
		IResource f = this.cEditor.getFileInEditor();
		IMarker markers[] = null;
		int depth = IResource.DEPTH_INFINITE;
		try {
			markers = f.findMarkers("com.ibm.etools.validation.problemmarker", true, depth);
			if (markers != null && markers.length > 0)
				return true;
		} catch (CoreException e) {
			return false;
		}
		return false;
	}

	/**
	 * Climbs from the node to its enclosing rule element, then scans the following siblings for
	 * the next rule element, skipping text and other elements. Returns null when the climb reaches
	 * the document instead of a rule, when there is no later rule, or when that rule has no id
	 * attribute. An id attribute with an empty value is returned as "".
	 */
	protected String getNextRuleId(Node node) {
		Node n = node;
		// first find root or rule parent
		while (!n.getNodeName().equals("rule")
				&& n.getNodeType() != Node.DOCUMENT_NODE && null != n) {
			n = n.getParentNode();
		}
		if (null == n)
			return null;
		if (n.getNodeType() == Node.DOCUMENT_NODE)
			return null;

		Node sibling = n;

		String id = null;

		do {
			sibling = sibling.getNextSibling();
			if (null == sibling)
				return null;
		} while (sibling.getNodeType() != Node.ELEMENT_NODE
				|| !sibling.getNodeName().equals("rule"));
		if (sibling.hasAttributes() == false)
			return null;
		Node idNode = sibling.getAttributes().getNamedItem("id");
		if (null == idNode)
			return null;
		id = idNode.getNodeValue();
		return id;
	}

	/**
	 * Same climb and forward scan as getNextRuleId, but returns the next rule element itself so
	 * callers can compare or insert relative to it.
	 */
	protected Element getNextRule(Node node) {
		Node n = node;
		// first find root or rule parent
		while (!n.getNodeName().equals("rule")
				&& n.getNodeType() != Node.DOCUMENT_NODE && null != n) {
			n = n.getParentNode();
		}
		if (null == n)
			return null;
		if (n.getNodeType() == Node.DOCUMENT_NODE)
			return null;

		Node sibling = n;

		do {
			sibling = sibling.getNextSibling();
			if (null == sibling)
				return null;
		} while (sibling.getNodeType() != Node.ELEMENT_NODE
				|| !sibling.getNodeName().equals("rule"));
		return (Element) sibling;
	}

	/**
	 * Mirror of getNextRuleId that scans preceding siblings: returns the id of the closest earlier
	 * rule element, or null under the same conditions.
	 */
	protected String getPreviousRuleId(Node node) {
		Node n = node;
		// first find root or rule parent
		while (!n.getNodeName().equals("rule")
				&& n.getNodeType() != Node.DOCUMENT_NODE && null != n) {
			n = n.getParentNode();
		}
		if (null == n)
			return null;
		if (n.getNodeType() == Node.DOCUMENT_NODE)
			return null;

		Node sibling = n;

		String id = null;

		do {
			sibling = sibling.getPreviousSibling();
			if (null == sibling)
				return null;
		} while (sibling.getNodeType() != Node.ELEMENT_NODE
				|| !sibling.getNodeName().equals("rule"));
		if (sibling.hasAttributes() == false)
			return null;
		Node idNode = sibling.getAttributes().getNamedItem("id");
		if (null == idNode)
			return null;
		id = idNode.getNodeValue();
		return id;
	}

	/**
	 * Mirror of getNextRule that returns the closest earlier rule element under the same parent,
	 * or null.
	 */
	protected Element getPreviousRule(Node node) {
		Node n = node;
		// first find root or rule parent
		while (!n.getNodeName().equals("rule")
				&& n.getNodeType() != Node.DOCUMENT_NODE && null != n) {
			n = n.getParentNode();
		}
		if (null == n)
			return null;
		if (n.getNodeType() == Node.DOCUMENT_NODE)
			return null;

		Node sibling = n;

		do {
			sibling = sibling.getPreviousSibling();
			if (null == sibling)
				return null;
		} while (sibling.getNodeType() != Node.ELEMENT_NODE
				|| !sibling.getNodeName().equals("rule"));
		return (Element) sibling;
	}

	/**
	 * Creates RuleData from a rule element. The id is the id attribute, or "" when absent. Scope
	 * is 1 only when the scope attribute is exactly "public", and 0 otherwise. The ids of the
	 * neighbouring rules are recorded so compareEqualRuleData and processRuleCreatedMessage can
	 * identify and place the rule.
	 */
	protected RuleData getRuleData(Node element) {
		String id = "";
		String scope = XML_ELEMENT_RULE_ATTRIBUTE_DEFAULT_SCOPE;
		int iscope = 0;
		if (element.hasAttributes()) {
			NamedNodeMap attrs = element.getAttributes();
			Node attr = attrs.getNamedItem(XML_ELEMENT_RULE_ATTRIBUTE_ID);
			if (null != attr)
				id = attr.getNodeValue();
			else {
				System.out.println("use of id is required, not found");
			}
			attr = attrs
					.getNamedItem(XML_ELEMENT_RULE_ATTRIBUTE_SCOPE);
			if (null != attr)
				scope = attr.getNodeValue();
		}
		// The comparison is case-sensitive and untrimmed, so "Public" or " public" map to 0 just
		// like a missing attribute.
		if (scope
				.equals(XML_ELEMENT_RULE_ATTRIBUTE_PUBLIC_SCOPE))
			iscope = 1;
		return new RuleData(id, iscope, getPreviousRuleId(element),
				getNextRuleId(element));
	}

	/**
	 * Builds TokenData for either a token element (hasTag true, text from the first child
	 * normalized by SRGXMLUtil.normalize) or a bare text node (hasTag false, text via
	 * normalizeDoubleQuoted). Any other node type returns null after a console note. Only xml:lang
	 * is read from attributes, and a token element with no children keeps "" as text.
	 */
	protected TokenData getTokenData(Node node, GrammarData parentData,
			GrammarData previousSibling, int depth, int siblingDepth) {
		String parentId = getRuleId(node);
		if (null == parentData)
			parentData = getParentElement(node, depth, siblingDepth);
		if (null == previousSibling)
			previousSibling = getPreviousSibling(node, depth, siblingDepth);
		TokenData data = new TokenData();
		data.setParentRuleId(parentId);
		data.setPreviousSibling(previousSibling);
		data.setParentElement(parentData);
		if (node.hasAttributes()) {
			// assume single attributes scenario for token tag
			Node attr = node.getAttributes().getNamedItem(
					"xml:lang");
			if (null != attr)
				data.setLanguage(attr.getNodeValue());
		}
		String text = "";
		// The hasTag flag set here later decides whether createNewNodeFor and
		// processTokenCreatedMessage write a token element or plain text wrapped as needed.
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			data.setHasTag(true);
			if (node.hasChildNodes() == true) {
				String data2 = node.getFirstChild().getNodeValue();
				text = SRGXMLUtil.getInstance().normalize(data2);
			}
		} else if (node.getNodeType() == Node.TEXT_NODE) {
			data.setHasTag(false);
			String data2 = node.getNodeValue();
			text = SRGXMLUtil.getInstance().normalizeDoubleQuoted(data2);
		} else {
			System.out.println("INVALID TOKEN NODE");
			return null;
		}
		data.setText(text);
		return data;
	}

	/**
	 * Builds data for the node's previous DOM sibling, rebuilding the sibling's own parent chain
	 * at the same depth. siblingDepth INFINITE_DEPTH follows the sibling chain without limit; a
	 * positive value allows that many more steps (2 gives the sibling and its sibling); 0 returns
	 * null. A node with no previous sibling returns null.
	 */
	protected GrammarData getPreviousSibling(Node node, int depth,
			int siblingDepth) {
		if (null == node)
			return null;

		// Try to get the real prev sibling
		Node sibling = node.getPreviousSibling();
		if (null == sibling)
			return null;
		if (sibling.getNodeType() == Node.TEXT_NODE
				&& sibling.getNodeValue().trim().equals("")) {
			do {
				sibling = sibling.getPreviousSibling();
				if (null == sibling)
					return null;
			} while (sibling.getNodeType() != Node.TEXT_NODE
					|| !sibling.getNodeValue().trim().equals(""));
		}
		// Each step left uses up one unit of siblingDepth; the recursive call passes null parent
		// and sibling, so getGrammarData recomputes both for the sibling.
		if (siblingDepth == INFINITE_DEPTH)
			return getGrammarData(sibling, null, null, depth, INFINITE_DEPTH);
		else if (siblingDepth > 0)
			return getGrammarData(sibling, null, null, depth, siblingDepth - 1);
		else
			return null;
	}

	/**
	 * Builds data for the DOM parent by recursing upward. depth INFINITE_DEPTH climbs to the top;
	 * a positive depth allows that many levels (depth 2 yields parent and grandparent, leaving the
	 * great-grandparent null); 0 gives null. siblingDepth is passed unchanged to each ancestor.
	 */
	protected GrammarData getParentElement(Node node, int depth, int siblingDepth) {
		if (null == node)
			return null;
		Node parentNode = node.getParentNode();
		if (null == parentNode)
			return null;
		if (depth == INFINITE_DEPTH)
			return getGrammarData(parentNode, null, null, INFINITE_DEPTH,
					siblingDepth);
		else if (depth > 0)
			return getGrammarData(parentNode, null, null, depth - 1,
					siblingDepth);
		else
			return null;
	}

	/**
	 * Sends "Item Created" only when force is true; sendCreateRuleMessage always passes true. The
	 * data is built with the full parent chain and no sibling data, and getItemData makes it carry
	 * the item's whole subtree.
	 */
	protected void sendCreateItemMessage(Node node, Node parent,
			Node previousSibling, int sentMoment, boolean force) {
		String parentId = null;
		GrammarData previousSibling2 = null;
		GrammarData parentElement = null;
		ItemData data = getItemData(node, null, null, INFINITE_DEPTH, 0);
		GrammarMessage msg = new GrammarMessage("Item Created", this.cEditor,
				null, data, sentMoment);
		if (force)
			this.cEditor.firePropagationMessage(msg);
	}

	/**
	 * Builds ItemData with xml:lang, weight, repeat and repeat-prob copied raw, and converts the
	 * item's content into child data. Each element child and each non-blank text child goes
	 * through getGrammarData with this item as parent and depth 0, so children do not rebuild
	 * their ancestors. The child loop itself is not limited by depth, so nested items and one-ofs
	 * are converted down to their leaves. The item's own text is always "".
	 */
	protected ItemData getItemData(Node node, GrammarData parentData,
			GrammarData previousSibling, int depth, int siblingDepth) {
		String parentId = getRuleId(node);
		if (null == parentData)
			parentData = getParentElement(node, depth, siblingDepth);
		if (null == previousSibling)
			previousSibling = getPreviousSibling(node, depth, siblingDepth);
		ItemData data = new ItemData();
		data.setParentRuleId(parentId);
		data.setPreviousSibling(previousSibling);
		data.setParentElement(parentData);
		if (node.hasAttributes()) {
			// assume single attributes scenario for token tag
			Node attr = node.getAttributes().getNamedItem(
					"xml:lang");
			if (null != attr)
				data.setLanguage(attr.getNodeValue());
			attr = node.getAttributes().getNamedItem(
					"weight");
			if (null != attr)
				data.setWeight(attr.getNodeValue());
			attr = node.getAttributes().getNamedItem(
					"repeat");
			if (null != attr)
				data.setRepeat(attr.getNodeValue());
			attr = node.getAttributes().getNamedItem(
					"repeat-prob");
			if (null != attr)
				data.setRepeatProb(attr.getNodeValue());
		}
		if (node.getNodeType() == Node.ELEMENT_NODE && node.hasChildNodes()) {
			NodeList childNodes = node.getChildNodes();
			Node childNode = null;
			String xmlChildName = null;
			GrammarData prevSiblingChildData = null;
			GrammarData childData = null;
			String childRuleId = "";
			// Each converted child becomes the previous sibling of the next. If a child maps to
			// null or to data that is not rule-child data, it still takes that slot, and the next
			// child then gets no previous sibling.
			for (int i = 0; i < childNodes.getLength(); ++i) {
				childNode = childNodes.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					if (prevSiblingChildData instanceof RuleChildGrammarData)
						childData = getGrammarData(childNode, data,
								(RuleChildGrammarData) prevSiblingChildData, 0,
								0);
					else
						childData = getGrammarData(childNode, data, null, 0,
								0);
					if (childData instanceof RuleChildGrammarData)
						data.addChild((RuleChildGrammarData) childData);
					prevSiblingChildData = childData;
				} else if (childNode.getNodeType() == Node.TEXT_NODE
						&& !childNode.getNodeValue().trim().equals("")) {
					if (prevSiblingChildData instanceof RuleChildGrammarData)
						childData = getGrammarData(childNode, data,
								(RuleChildGrammarData) prevSiblingChildData, 0,
								0);
					else
						childData = getGrammarData(childNode, data, null, 0,
								0);
					if (childData instanceof RuleChildGrammarData)
						data.addChild((RuleChildGrammarData) childData);
					prevSiblingChildData = childData;
				}
			}
		}
		data.setText("");
		return data;
	}

	/**
	 * Builds OneOfData with xml:lang and one ItemData child per item element child, each built
	 * with this one-of as parent at depth 0. Non-item elements and text between alternatives are
	 * skipped. As in getItemData, the child loop is not depth-limited, so every alternative
	 * carries its full subtree.
	 */
	protected OneOfData getOneOfData(Node node, GrammarData parentData,
			GrammarData previousSibling, int depth, int siblingDepth) {
		String parentId = getRuleId(node);
		if (null == parentData)
			parentData = getParentElement(node, depth, siblingDepth);
		if (null == previousSibling)
			previousSibling = getPreviousSibling(node, depth, siblingDepth);
		OneOfData data = new OneOfData();
		data.setParentRuleId(parentId);
		data.setPreviousSibling(previousSibling);
		data.setParentElement(parentData);
		if (node.hasAttributes()) {
			// assume single attributes scenario for token tag
			Node attr = node.getAttributes().getNamedItem(
					"xml:lang");
			if (null != attr)
				data.setLanguage(attr.getNodeValue());
		}
		if (node.getNodeType() == Node.ELEMENT_NODE && node.hasChildNodes()) {
			NodeList childNodes = node.getChildNodes();
			Node childNode = null;
			String xmlChildName = null;
			GrammarData prevSiblingChildData = null;
			GrammarData childData = null;
			String childRuleId = "";
			for (int i = 0; i < childNodes.getLength(); ++i) {
				childNode = childNodes.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE
						&& childNode.getNodeName().equals("item")) {
					if (prevSiblingChildData instanceof RuleChildGrammarData)
						childData = getGrammarData(childNode, data,
								(RuleChildGrammarData) prevSiblingChildData, 0,
								0);
					else
						childData = getGrammarData(childNode, data, null, 0,
								0);
					if (childData instanceof RuleChildGrammarData) {
						data
								.addChild((RuleChildGrammarData) childData);
						// Unlike getItemData, the previous-sibling link advances only when a child
						// was actually added, so alternatives chain only to earlier alternatives.
						prevSiblingChildData = childData;
					}
				}
			}
		}
		return data;
	}

	/**
	 * Same pattern as sendCreateItemMessage for a one-of: full parent chain, no sibling data, and
	 * a message only when force is true.
	 */
	protected void sendCreateOneOfMessage(Node node, Node parent,
			Node previousSibling, int sentMoment, boolean force) {
		String parentId = null;
		GrammarData previousSibling2 = null;
		GrammarData parentElement = null;

		OneOfData data = getOneOfData(node, null, null, INFINITE_DEPTH, 0);
		GrammarMessage msg = new GrammarMessage("One-of Created", this.cEditor,
				null, data, sentMoment);
		if (force)
			this.cEditor.firePropagationMessage(msg);
	}

	/**
	 * Fires "Rule Created" for the rule, then one creation message per direct child in document
	 * order. Non-blank text becomes an untagged token; token, ruleref, item, one-of and tag
	 * elements get their own messages; blank text and other elements send nothing. Deeper content
	 * travels inside the item and one-of data rather than as separate messages. Returns true only
	 * when rootId is given and equals the trimmed rule id.
	 */
	protected boolean sendCreateRuleMessage(Node node, int sentMoment,
			String rootId) {
		if (null == node)
			return false;
		NodeList childNodes = node.getChildNodes();
		Node child = null;
		String xmlChildName = null;
		Node previousSibling = node;
		Node parent = node;
		String parentRuleId = "";
		RuleData parRuleData = getRuleData(node);
		if (null == parRuleData)
			return false;
		boolean isRootRule = false;
		// Example: rootId "main" matches id=" main " because the id is trimmed first; scope 2 then
		// replaces the 0 or 1 read from the scope attribute.
		if (null != rootId) {
			if (parRuleData.getId().trim().equals(rootId)) {
				isRootRule = true;
				parRuleData.setScope(2);
			}
		}
		GrammarMessage msg = new GrammarMessage("Rule Created", this.cEditor,
				null, parRuleData, sentMoment);
		this.cEditor.firePropagationMessage(msg);
		if (null == childNodes)
			return isRootRule;
		for (int i = 0; i < childNodes.getLength(); ++i) {
			child = childNodes.item(i);
			System.out.println("Length: " + childNodes.getLength());
			System.out.println("i: " + i);
			if (i >= 94)
				System.out.println("stop");
			// Node types other than text and element, such as comments or CDATA sections, fall
			// through the switch and leave previousSibling unchanged.
			switch (child.getNodeType()) {
			case Node.TEXT_NODE:
				if (child.getNodeValue().trim().equals(""))
					continue;
				this.sendCreateTokenMessage(child, parent, previousSibling,
						false, sentMoment);
				previousSibling = child;
				break;

			case Node.ELEMENT_NODE:
				String nodeName = child.getNodeName();
				if (nodeName.equals(this.XML_ELEMENT_RULE_TOKEN)) {
					this.sendCreateTokenMessage(child, parent, previousSibling,
							true, sentMoment);
				} else if (nodeName.equals(XML_ELEMENT_RULE_RULEREF)) {
					this.sendCreateRuleRefMessage(child, parent,
							previousSibling, sentMoment);
				} else if (nodeName.equals(XML_ELEMENT_RULE_ITEM)) {
					this.sendCreateItemMessage(child, parent, previousSibling,
							sentMoment, true);
				} else if (nodeName.equals(XML_ELEMENT_RULE_ONE_OF)) {
					this.sendCreateOneOfMessage(child, parent, previousSibling,
							sentMoment, true);
				} else if (nodeName.equals(XML_ELEMENT_RULE_TAG)) {
					this.sendCreateTagMessage(child, parent, previousSibling,
							sentMoment);
				}
				previousSibling = child;
				break;
			}
		}
		return isRootRule;
	}

	/**
	 * Fires "Rule Reference Created" with data built from the element alone: full parent chain, no
	 * sibling data.
	 */
	protected void sendCreateRuleRefMessage(Node node, Node parent,
			Node previousSibling, int sentMoment) {
		RuleRefData data = getRuleRefData(node, null, null, INFINITE_DEPTH, 0);
		GrammarMessage msg = new GrammarMessage("Rule Reference Created",
				this.cEditor, null, data, sentMoment);
		this.cEditor.firePropagationMessage(msg);
	}

	/**
	 * Builds RuleRefData with type, uri and special copied exactly as written, so a local
	 * reference keeps its leading "#"; the compare methods later accept the uri with or without
	 * that prefix.
	 */
	protected RuleRefData getRuleRefData(Node node, GrammarData parentData,
			GrammarData previousSibling, int depth, int siblingDepth) {
		String parentId = getRuleId(node);
		if (null == parentData)
			parentData = getParentElement(node, depth, siblingDepth);
		if (null == previousSibling)
			previousSibling = getPreviousSibling(node, depth, siblingDepth);
		RuleRefData data = new RuleRefData();
		data.setParentRuleId(parentId);
		data.setPreviousSibling(previousSibling);
		data.setParentElement(parentData);
		if (node.hasAttributes()) {
			NamedNodeMap attrs = node.getAttributes();
			Node attr = attrs
					.getNamedItem("type");
			if (null != attr)
				data.setType(attr.getNodeValue());
			attr = attrs.getNamedItem("uri");
			if (null != attr)
				data.setURI(attr.getNodeValue());
			attr = attrs
					.getNamedItem("special");
			if (null != attr)
				data.setSpecial(attr.getNodeValue());
		}
		return data;
	}

	/**
	 * Fires "Tag Created" with TagData rebuilt from the tag element, with full parent chain and no
	 * sibling data.
	 */
	protected void sendCreateTagMessage(Node node, Node parent,
			Node previousSibling, int sentMoment) {
		TagData data = getTagData(node, null, null, INFINITE_DEPTH, 0);
		GrammarMessage msg = new GrammarMessage("Tag Created", this.cEditor,
				null, data, sentMoment);
		this.cEditor.firePropagationMessage(msg);
	}

	/**
	 * Applies one incoming message to the DOM. The handler is chosen by exact message id, and the
	 * old and new data must have the expected types; a mismatch or an unknown id only prints a
	 * line. Where both a Created and an Inserted id exist, they share a handler and differ only by
	 * the insert flag. Created, Inserted and replaced messages also ask the editor to reformat on
	 * next focus. Edited, deleted, header and regeneration messages do not.
	 */
	public void processMessage(GrammarMessage msg) {
		if (this.sendingCreationMessages) {
			return;
		}

		// The editor's force-regenerate flag is cleared while a handler edits the DOM and restored
		// to its previous value once dispatch completes.
		boolean forceRegenerate = this.cEditor.shouldSendForceRegenerate();
		this.cEditor.setShouldSendForceRegenerate(false);

		// process message here
		Object newData = msg.getNewData();
		Object oldData = msg.getOldData();

		// Regeneration resends the whole set of creation messages, rebuilt from the current DOM.
		if (msg.getId().equals("Request regeneration"))
			this.processRequestRegeneration(msg.getSource(), msg.getSentMoment());
		else if (msg.getId().equals("Rule Created")) {
			if (newData instanceof RuleData) {
				this.processRuleCreatedMessage((RuleData) newData, msg
						.getSentMoment());
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting RuleData");
		} else if (msg.getId().equals("Rule Edited")) {
			if (newData instanceof RuleData && oldData instanceof RuleData)
				this.processRuleEditedMessage((RuleData) oldData,
						(RuleData) newData, msg.getSentMoment());
			else
				System.out.println("Expecting RuleData");
		} else if (msg.getId().equals("Token Created")) {
			if (newData instanceof TokenData) {
				this.processTokenCreatedMessage((TokenData) newData, msg
						.getSentMoment(), false);
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting TokenData");
		} else if (msg.getId().equals("Token Inserted")) {
			if (newData instanceof TokenData) {
				this.processTokenCreatedMessage((TokenData) newData, msg
						.getSentMoment(), true);
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting TokenData");
		} else if (msg.getId().equals("Token Edited")) {
			if (newData instanceof TokenData && oldData instanceof TokenData)
				this.processTokenEditedMessage((TokenData) oldData,
						(TokenData) newData, msg.getSentMoment());
			else
				System.out.println("Expecting TokenData");
		} else if (msg.getId().equals("Rule Reference Created")) {
			if (newData instanceof RuleRefData) {
				this.processRuleRefCreatedMessage((RuleRefData) newData, msg
						.getSentMoment(), false);
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting RuleRefData");
		} else if (msg.getId().equals("Rule Reference Inserted")) {
			if (newData instanceof RuleRefData) {
				this.processRuleRefCreatedMessage((RuleRefData) newData, msg
						.getSentMoment(), true);
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting RuleRefData");
		} else if (msg.getId().equals("Rule Reference Edited")) {
			if (newData instanceof RuleRefData && oldData instanceof RuleRefData)
				this.processRuleRefEditedMessage((RuleRefData) oldData,
						(RuleRefData) newData, msg.getSentMoment());
			else
				System.out.println("Expecting RuleRefData");
		} else if (msg.getId().equals("Tag Created")) {
			if (newData instanceof TagData) {
				this.processTagCreatedMessage((TagData) newData, msg
						.getSentMoment());
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting TagData");
		} else if (msg.getId().equals("Item Created")) {
			if (newData instanceof ItemData) {
				this.processItemCreatedMessage((ItemData) newData, msg
						.getSentMoment(), false);
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting ItemData");
		} else if (msg.getId().equals("Item Inserted")) {
			if (newData instanceof ItemData) {
				this.processItemCreatedMessage((ItemData) newData, msg
						.getSentMoment(), true);
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting ItemData");
		} else if (msg.getId().equals("Item Edited")) {
			if (newData instanceof ItemData && oldData instanceof ItemData)
				this.processItemEditedMessage((ItemData) oldData,
						(ItemData) newData, msg.getSentMoment());
			else
				System.out.println("Expecting ItemData");
		} else if (msg.getId().equals("One-of Created")) {
			if (newData instanceof OneOfData) {
				this.processOneOfCreatedMessage((OneOfData) newData, msg
						.getSentMoment());
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting OneOfData");
		} else if (msg.getId().equals("Element replaced")) {
			if (newData instanceof GrammarData
					&& oldData instanceof GrammarData) {
				this.processElementReplaced((GrammarData) oldData,
						(GrammarData) newData, msg.getSentMoment());
				this.cEditor.setReFormatOnNextFocus(true);
			} else
				System.out.println("Expecting GrammarData");
		} else if (msg.getId().equals("Element Deleted")) {
			if (oldData instanceof GrammarData)
				this.processElementDeleted((GrammarData) oldData, msg.getSentMoment());
			else
				System.out.println("Expecting GrammarData");
		} else if (msg.getId().equals("Grammar Root updated")) {
			if (newData instanceof GrammarRootData
					&& oldData instanceof GrammarRootData)
				this
						.processGrammarRootDataUpdatedMessage(
								(GrammarRootData) oldData,
								(GrammarRootData) newData, msg.getSentMoment());
			else
				System.out.println("Expecting ItemData");
		} else
			System.out.println("Unknown message");

		this.cEditor.setShouldSendForceRegenerate(forceRegenerate);
	}

	/**
	 * Writes changed header fields onto the grammar element. For each of xml:base, xml:lang, root,
	 * tag-format, version and mode, when old and new differ, a null or blank new value removes the
	 * attribute and any other value is set trimmed. Example: version "1.0" to " 1.1 " sets
	 * version="1.1", and to "" removes it. The old data's getters must return non-null values,
	 * since equals is called on them.
	 */
	protected void processGrammarRootDataUpdatedMessage(GrammarRootData oldData,
			GrammarRootData newData, int sentMoment) {
		if (null == this.getCreateDOMDocument())
			return;
		// getCreateRootElement creates a grammar element in a document that has none; an existing
		// document element with another name makes the check below stop the update.
		Element root = this.getCreateRootElement();
		if (null == root) {
			System.out.println("Unable to find or create grammar root element");
			return;
		}
		GrammarRootData updatedData = (GrammarRootData) oldData.makeSimpleClone();
		updatedData.setBase(newData.getBase());
		updatedData.setLanguage(newData.getLanguage());
		updatedData.setRoot(newData.getRoot());
		updatedData.setTagFormat(newData.getTagFormat());
		updatedData.setVersion(newData.getVersion());
		updatedData.setMode(newData.getMode());
		GrammarRootData newDataCopy = (GrammarRootData) newData.makeSimpleClone();
		if (root.getNodeType() == Node.ELEMENT_NODE) {
			if (root.getNodeName().equals("grammar") == false) {
				System.out.println("Root grammar to update NOT FOUND");
				return;
			}
		} else {
			System.out.println("Root grammar element to update NOT FOUND");
			return;
		}

		if (!oldData.getBase().equals(newData.getBase())) {
			if (null == newData.getBase()) {
				if (root.hasAttribute("xml:base"))
					root.removeAttribute("xml:base");
			} else {
				if (newData.getBase().trim().equals("")) {
					if (root.hasAttribute("xml:base"))
						root.removeAttribute("xml:base");
				} else
					root.setAttribute("xml:base", newData
							.getBase().trim());
			}
		}
		if (!oldData.getLanguage().equals(newData.getLanguage())) {
			if (null == newData.getLanguage()) {
				if (root.hasAttribute("xml:lang"))
					root.removeAttribute("xml:lang");
			} else {
				if (newData.getLanguage().trim().equals("")) {
					if (root.hasAttribute("xml:lang"))
						root.removeAttribute("xml:lang");
				} else
					root.setAttribute("xml:lang", newData
							.getLanguage().trim());
			}
		}
		if (!oldData.getRoot().equals(newData.getRoot())) {
			if (null == newData.getRoot()) {
				if (root.hasAttribute("root"))
					root.removeAttribute("root");
			} else {
				if (newData.getRoot().trim().equals("")) {
					if (root.hasAttribute("root"))
						root.removeAttribute("root");
				} else
					root.setAttribute("root", newData.getRoot()
							.trim());
			}
		}
		if (!oldData.getTagFormat().equals(newData.getTagFormat())) {
			if (null == newData.getTagFormat()) {
				if (root.hasAttribute("tag-format"))
					root.removeAttribute("tag-format");
			} else {
				if (newData.getTagFormat().trim().equals("")) {
					if (root.hasAttribute("tag-format"))
						root.removeAttribute("tag-format");
				} else
					root.setAttribute("tag-format", newData
							.getTagFormat().trim());
			}
		}
		if (!oldData.getVersion().equals(newData.getVersion())) {
			if (null == newData.getVersion()) {
				if (root.hasAttribute("version"))
					root.removeAttribute("version");
			} else {
				if (newData.getVersion().trim().equals("")) {
					if (root.hasAttribute("version"))
						root.removeAttribute("version");
				} else
					root.setAttribute("version", newData
							.getVersion().trim());
			}
		}
		if (!oldData.getMode().equals(newData.getMode())) {
			if (null == newData.getMode()) {
				if (root.hasAttribute("mode"))
					root.removeAttribute("mode");
			} else {
				if (newData.getMode().trim().equals("")) {
					if (root.hasAttribute("mode"))
						root.removeAttribute("mode");
				} else
					root.setAttribute("mode", newData.getMode()
							.trim());
			}
		}
	}

	protected void processRequestRegeneration(IPropagationSource source, int sentMoment) {
		this.sendCreationMessages();
	}

	/**
	 * Removes the DOM node matching the data. A RuleData is located by findRuleByIndex and removed
	 * from its parent. Child data needs both its enclosing rule (by parent rule id) and its parent
	 * element node, and the node is then searched under that parent. When the node is the only
	 * content of an item that isItemWrapped accepts, the item is removed with it, so no empty item
	 * is left. Other data types only print an error.
	 */
	protected void processElementDeleted(GrammarData data, int sentMoment) {
		if (null == data)
			return;

		if (data instanceof RuleData) {
			Element rule = findRuleByIndex((RuleData) data);
			if (null == rule) {
				System.out.println("Rule to delete not found");
				return;
			}
			rule.getParentNode().removeChild(rule);
		} else if (data instanceof RuleChildGrammarData) {
			RuleChildGrammarData rcgData = (RuleChildGrammarData) data;
			Element parent = this.findRule(rcgData.getParentRuleId());
			Node parentElement = this.findNodeForData2(rcgData
					.getParentElement());
			if (null == parent || null == parentElement) {
				System.out.println("Rule or parent element not found");
				return;
			}
			Node node = this.findNodeForData2(data, parentElement);
			if (null == node) {
				System.out.println("ERROR - Unable to find element to delete");
				return;
			}
			if (this.isItemWrapped(node)) {
				// remove the wrapping item as well
				node.getParentNode().getParentNode().removeChild(
						node.getParentNode());
			} else
				node.getParentNode().removeChild(node);
		} else {
			System.out
					.println("ERROR - Unable to find element to delete (unrecognized data)");
		}

	}

	/**
	 * Finds the rule whose position among the root's rule elements (0-based, other children
	 * ignored) equals the data's index and whose trimmed id equals the data's trimmed id; a rule
	 * without attributes matches a blank id. If the rule at that position does not match, the
	 * first matching rule elsewhere is returned. A negative index falls back to findRule by exact
	 * id. Example: rules a, b, a with id "a": index 2 gives the third rule, index 1 gives the
	 * first.
	 */
	protected Element findRuleByIndex(RuleData rData) {
		if (rData.getIndex() < 0)
			return this.findRule(rData.getId());
		if (null == this.getCreateDOMDocument())
			return null;
		Element root = this.getCreateRootElement();
		if (null == root)
			return null;
		NodeList children = root.getChildNodes();
		Node child = null;
		int index = -1;
		Element backupRule = null;

		boolean match = false;
		for (int i = 0; i < children.getLength(); ++i) {
			child = children.item(i);
			if (child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (child.getNodeName().equals(XML_ELEMENT_RULE) == false)
				continue;
			++index;
			match = false;
			if (child.hasAttributes()) {
				Node attr = child.getAttributes().getNamedItem(
						XML_ELEMENT_RULE_ATTRIBUTE_ID);
				if (null != attr) {
					if (attr.getNodeValue().trim().equals(rData.getId().trim())) {
						match = true;
					}
				}
			} else if (rData.getId().trim().equals(""))
				match = true;
			// The position test comes before the fallback, so an earlier duplicate id does not win
			// over the rule at the requested position.
			if (index == rData.getIndex()) {
				if (match == true)
					return (Element)child;
			} else if (match == true) {
				if (null == backupRule)
					backupRule = (Element)child;
			}
		}
		return backupRule;
	}

	/**
	 * Replaces a rule child with a node built from newData, at the old node's place; rule-level
	 * replacement stops after a console note. The old node is located under its parent element,
	 * and a one-of parent is swapped for the item wrapping the alternative. The new parent values
	 * are only checked for presence, so the new node always takes the old node's place.
	 */
	protected void processElementReplaced(GrammarData oldData,
			GrammarData newData, int sentMoment) {
		if (null == oldData)
			return;
		if (null == newData)
			return;
		if (oldData instanceof RuleData && newData instanceof RuleData
				|| oldData instanceof RuleChildGrammarData
				&& newData instanceof RuleChildGrammarData) {
		} else
			return;
		if (null == this.getCreateDOMDocument())
			return;
		if (oldData instanceof RuleData) {
			System.out.println("Replacing top level rules is not yet supported");
			return;
		} else if (oldData instanceof RuleChildGrammarData) {
			if (!(newData instanceof RuleChildGrammarData))
				return;
		} else
			return;
		RuleChildGrammarData rcgOldData = (RuleChildGrammarData) oldData;
		RuleChildGrammarData rcgNewData = (RuleChildGrammarData) newData;
		if (null == rcgOldData.getParentRuleId())
			return;
		Element parent = this.findRule(rcgOldData.getParentRuleId());
		Element newParentRule = null;
		// Null and blank both mean the rule is unchanged: the old rule id is copied into newData
		// and the old rule element reused.
		if (null == rcgNewData.getParentRuleId()) {
			rcgNewData.setParentRuleId(rcgOldData.getParentRuleId());
			newParentRule = parent;
		} else if (rcgNewData.getParentRuleId().trim().equals("")) {
			rcgNewData.setParentRuleId(rcgOldData.getParentRuleId());
			newParentRule = parent;
		} else {
			newParentRule = this.findRule(rcgNewData.getParentRuleId());
		}
		Node parentElement = this.findNodeForData2(rcgOldData
				.getParentElement());
		if (null == parentElement) {
			System.out.println("Parent element not found");
			return;
		}
		Node originalParentElement = parentElement;
		// Alternatives of a one-of live inside item elements, so the search parent becomes the
		// item at the old data's index, found by getWrappingItemFor; originalParentElement keeps
		// the one-of so the cases below can be told apart.
		if (parentElement.getNodeType() == Node.ELEMENT_NODE
				&& parentElement.getNodeName().equals("one-of")) {
			parentElement = getWrappingItemFor(rcgOldData, parentElement);
			if (null == parentElement) {
				System.out.println("Wrapping 'item' not found");
				return;
			}
		}
		Node newParentElement = null;
		// Parent data is compared by identity, so an equal but distinct parent object goes through
		// findNodeForData2; a null new parent is filled from oldData, which modifies newData.
		if (rcgOldData.getParentElement() == rcgNewData.getParentElement())
			newParentElement = parentElement;
		else if (null == rcgNewData.getParentElement()) {
			rcgNewData.setParentElement(rcgOldData.getParentElement());
			newParentElement = parentElement;
		} else {
			newParentElement = this.findNodeForData2(rcgNewData
					.getParentElement());
		}
		if (null == parent || null == newParentRule || null == parentElement
				|| null == newParentElement || null == originalParentElement) {
			System.out.println("Rule or parent element not found");
			return;
		}
		Node node = this.findNodeForData2(rcgOldData, parentElement);
		if (null == node) {
			System.out.println("Element to replace NOT FOUND");
			return;
		}

		// The new node is built with its complete subtree (INFINITE_DEPTH), so an item or one-of
		// replacement brings all its children.
		Node newNode = this.createNewNodeFor(newData, INFINITE_DEPTH);
		if (null == newNode) {
			System.out
					.println("Error in SRGXMLMessageManager#processElementReplaced: Unable to create new node");
			return;
		}
		int caseNumber = 0;
		try {
			// Replace it 
			if (originalParentElement == parentElement) {
				caseNumber = 0;
				node.getParentNode().replaceChild(newNode, node);
			} else {
				if (newNode.getNodeType() == Node.ELEMENT_NODE) {
					if (newNode.getNodeName().equals("item")) {
						caseNumber = 1;
						node.getParentNode().getParentNode().replaceChild(
								newNode, node.getParentNode());
					} else {
						caseNumber = 2;
						node.getParentNode().replaceChild(newNode, node);
					}
				} else {
					caseNumber = 3;
					node.getParentNode().replaceChild(newNode, node);
				}
			}
		} catch (org.w3c.dom.DOMException e) {
			e.printStackTrace();
			System.out
					.println("Error in SRGXMLMessageManager#processElementReplaced: Attempt 2-Unable to do replace operation");
			System.out.println("Case: " + caseNumber);
		}
	}

	/**
	 * Same lookups and checks as processElementReplaced, but replaceChild is called on
	 * parentElement or on the one-of itself rather than on the found node's own parent. DOM
	 * replaceChild throws a NOT_FOUND_ERR DOMException when the node is not a direct child of that
	 * element. For example, findNodeForData2 may return content nested inside an item. The
	 * exception is caught and printed with the case number.
	 */
	protected void processElementReplacedOLD(GrammarData oldData,
			GrammarData newData, int sentMoment) {
		if (null == oldData)
			return;
		if (null == newData)
			return;
		if (oldData instanceof RuleData && newData instanceof RuleData
				|| oldData instanceof RuleChildGrammarData
				&& newData instanceof RuleChildGrammarData) {
		} else
			return;
		if (null == this.getCreateDOMDocument())
			return;
		if (oldData instanceof RuleData) {
			System.out.println("Replacing top level rules is not yet supported");
			return;
		} else if (oldData instanceof RuleChildGrammarData) {
			if (!(newData instanceof RuleChildGrammarData))
				return;
		} else
			return;
		RuleChildGrammarData rcgOldData = (RuleChildGrammarData) oldData;
		RuleChildGrammarData rcgNewData = (RuleChildGrammarData) newData;
		if (null == rcgOldData.getParentRuleId())
			return;
		Element parent = this.findRule(rcgOldData.getParentRuleId());
		Element newParentRule = null;
		if (null == rcgNewData.getParentRuleId()) {
			rcgNewData.setParentRuleId(rcgOldData.getParentRuleId());
			newParentRule = parent;
		} else if (rcgNewData.getParentRuleId().trim().equals("")) {
			rcgNewData.setParentRuleId(rcgOldData.getParentRuleId());
			newParentRule = parent;
		} else {
			newParentRule = this.findRule(rcgNewData.getParentRuleId());
		}
		Node parentElement = this.findNodeForData2(rcgOldData
				.getParentElement());
		if (null == parentElement) {
			System.out.println("Parent element not found");
			return;
		}
		Node originalParentElement = parentElement;
		if (parentElement.getNodeType() == Node.ELEMENT_NODE
				&& parentElement.getNodeName().equals("one-of")) {
			parentElement = getWrappingItemFor(rcgOldData, parentElement);
			if (null == parentElement) {
				System.out.println("Wrapping 'item' not found");
				return;
			}
		}
		Node newParentElement = null;
		if (rcgOldData.getParentElement() == rcgNewData.getParentElement())
			newParentElement = parentElement;
		else if (null == rcgNewData.getParentElement()) {
			rcgNewData.setParentElement(rcgOldData.getParentElement());
			newParentElement = parentElement;
		} else {
			newParentElement = this.findNodeForData2(rcgNewData
					.getParentElement());
		}
		if (null == parent || null == newParentRule || null == parentElement
				|| null == newParentElement || null == originalParentElement) {
			System.out.println("Rule or parent element not found");
			return;
		}
		Node node = this.findNodeForData2(rcgOldData, parentElement);
		if (null == node) {
			System.out.println("Element to replace NOT FOUND");
			return;
		}

		Node newNode = this.createNewNodeFor(newData, INFINITE_DEPTH);
		if (null == newNode) {
			System.out
					.println("Error in SRGXMLMessageManager#processElementReplaced: Unable to create new node");
			return;
		}
		int caseNumber = 0;
		try {
			// Replace it
			if (originalParentElement == parentElement) {
				caseNumber = 0;
				parentElement.replaceChild(newNode, node);
			} else {
				if (newNode.getNodeType() == Node.ELEMENT_NODE) {
					if (newNode.getNodeName().equals("item")) {
						caseNumber = 1;
						originalParentElement.replaceChild(newNode, node
								.getParentNode());
					} else {
						caseNumber = 2;
						parentElement.replaceChild(newNode, node);
					}
				} else {
					caseNumber = 3;
					parentElement.replaceChild(newNode, node);
				}
			}
		} catch (org.w3c.dom.DOMException e) {
			e.printStackTrace();
			System.out
					.println("Error in SRGXMLMessageManager#processElementReplaced: Attempt 2-Unable to do replace operation");
			System.out.println("Case: " + caseNumber);
		}
	}

	/**
	 * Returns the child element of a one-of at the data's index in parent, counting element
	 * children only; blank text, non-blank text and other node types are not counted. When oneOf
	 * is null, the one-of is resolved from the data's parent element. Example: children [ws, item,
	 * ws, item, ws] and index 1 give the second item.
	 */
	protected Node getWrappingItemFor(RuleChildGrammarData rcgData,
			Node oneOf) {
		if (null == rcgData)
			return null;
		Node parent = oneOf;
		if (null == parent)
			parent = this.findNodeForData2(rcgData.getParentElement());
		if (null == parent)
			return null;
		if (parent.getNodeType() != Node.ELEMENT_NODE)
			return null;
		if (parent.getNodeName().equals("one-of") == false)
			return null;
		int findIndex = rcgData.getIndexInParent();
		NodeList children = parent.getChildNodes();
		if (null == children)
			return null;
		if (children.getLength() <= 0)
			return null;
		// The bound uses the raw child count, whitespace included, so an index that passes here
		// can still be beyond the last element, and the loop then ends without a match. Example: 5
		// raw children holding 2 items accept index 3, and null is returned.
		if (findIndex < 0 || findIndex >= children.getLength())
			return null;
		int index = -1;
		Node child = null;
		boolean match = false;
		for (int i = 0; i < children.getLength(); ++i) {
			child = children.item(i);
			if (null != child) {
				// Non-blank text falls through the empty else without being counted.
				if (child.getNodeType() == Node.TEXT_NODE)
					if (child.getNodeValue().trim().equals(""))
						continue;
					else
						;
				else if (child.getNodeType() == Node.ELEMENT_NODE) {
					++index;
					if (index == findIndex) {
						match = true;
						break;
					}
				} else
					continue;
			} else
				continue;
		}
		if (match)
			return child;
		return null;
	}

	/**
	 * Builds a new, detached DOM node for the data from the editor's document; the caller inserts
	 * it. depth INFINITE_DEPTH builds every descendant, a positive depth allows that many levels
	 * of children, and 0 builds only the node itself. Rule data gives a rule element holding a
	 * newline, with an id (or "") and a scope attribute; tag data gives an empty tag. Token,
	 * ruleref, one-of and item data follow the branches below. Other data types return null.
	 */
	protected Node createNewNodeFor(GrammarData newData, int depth) {
		Document doc = this.getCreateDOMDocument();
		if (null == doc)
			return null;
		Node node = null;
		if (newData instanceof RuleData) {
			RuleData rd = (RuleData) newData;
			node = (Node) doc.createElement("rule");
			if (null == node)
				return null;
			Node newNode = null;
			newNode = doc.createTextNode("\n");
			try {
				node.appendChild(newNode);
			} catch (DOMException e) {
			}
			if (null != rd.getId())
				((Element) node).setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_ID, rd
						.getId());
			else
				((Element) node).setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_ID, "");
			// Only scope 1 is written as public; the root marker 2 and any other value become
			// private.
			if (rd.getScope() == 1)
				((Element) node).setAttribute(
						XML_ELEMENT_RULE_ATTRIBUTE_SCOPE,
						XML_ELEMENT_RULE_ATTRIBUTE_PUBLIC_SCOPE);
			else
				((Element) node).setAttribute(
						XML_ELEMENT_RULE_ATTRIBUTE_SCOPE,
						XML_ELEMENT_RULE_ATTRIBUTE_DEFAULT_SCOPE);
		} else if (newData instanceof TokenData) {
			TokenData nd = (TokenData) newData;
			// A tagged token becomes a token element holding its text untrimmed, or "\n" when the
			// text is null, with xml:lang added when non-blank.
			if (nd.hasTag()) {
				node = (Node) doc.createElement("token");
				if (null == node)
					return null;
				Node newNode = null;
				if (null != nd.getText())
					newNode = doc.createTextNode(nd.getText());
				else
					newNode = doc.createTextNode("\n");
				try {
					node.appendChild(newNode);
				} catch (DOMException e) {
				}
				if (nd.getLanguage() != null
						&& !nd.getLanguage().trim().equals(""))
					((Element) node).setAttribute(
							"xml:lang", nd
									.getLanguage().trim());
				// The text node is already a child, so this second appendChild only moves it to
				// the end; the token still holds one text child.
				if (null != newNode)
					node.appendChild(newNode);
			} else {
				// An untagged token stays a plain trimmed text node unless it needs a wrapper. It
				// is wrapped in an item when its language is non-blank, or when its text is blank
				// and its parent is not an item. Example: "hello" without language under a one-of
				// becomes a bare text node; "" directly under a rule becomes an item holding an
				// empty text node.
				boolean phrased = false;
				if (nd.getLanguage() != null
						&& !nd.getLanguage().trim().equals(""))
					phrased = true;
				if (!(nd.getParentElement() instanceof ItemData)
						&& nd.getText().trim().equals(""))
					phrased = true;
				if (phrased == false)
					return doc.createTextNode(nd.getText().trim());
				node = (Node) doc.createElement("item");
				if (null == node)
					return null;
				Node newNode = null;
				if (null != nd.getText())
					newNode = doc.createTextNode(nd.getText());
				else
					newNode = doc.createTextNode("\n");
				try {
					node.appendChild(newNode);
				} catch (DOMException e) {
				}
				if (nd.getLanguage() != null
						&& !nd.getLanguage().trim().equals(""))
					((Element) node).setAttribute(
							"xml:lang", nd
									.getLanguage().trim());
				if (null != newNode)
					node.appendChild(newNode);
			}
		} else if (newData instanceof RuleRefData) {
			RuleRefData nd = (RuleRefData) newData;
			node = (Node) doc.createElement("ruleref");
			if (null == node)
				return null;
			if (nd.getType() != null && !nd.getType().trim().equals(""))
				((Element) node).setAttribute("type", nd
						.getType().trim());
			// The uri gets a "#" prefix unless the trimmed type is exactly "application/srgs".
			// Example: uri "main" with no type gives uri="#main"; uri "g.gram" with type
			// "application/srgs" gives uri="g.gram".
			if (nd.getURI() != null && !nd.getURI().trim().equals(""))
				if (nd.getType() == null)
					((Element) node).setAttribute("uri",
							"#" + nd.getURI().trim());
				else if (nd.getType().trim().equals(
						"application/srgs")) {
					((Element) node).setAttribute("uri",
							nd.getURI().trim());
				} else
					((Element) node).setAttribute("uri",
							"#" + nd.getURI().trim());
			if (nd.getSpecial() != null
					&& !nd.getSpecial().trim().equals(""))
				((Element) node).setAttribute("special", nd
						.getSpecial().trim());
		} else if (newData instanceof TagData) {
			TagData nd = (TagData) newData;
			node = (Node) doc.createElement(XML_ELEMENT_TAG);
			if (null == node)
				return null;
			// The TagData text is not copied; the new tag starts with an empty CDATA section.
			CDATASection cdata = null;
			cdata = doc.createCDATASection("");
			try {
				node.appendChild(cdata);
			} catch (DOMException e) {
				System.out
						.println("SRGXMLMessageManager#createNewNodeFor: Eror - Unable to insert CDATA section into tag node");
			}
		} else if (newData instanceof OneOfData) {
			OneOfData nd = (OneOfData) newData;
			node = (Node) doc.createElement("one-of");
			if (null == node)
				return null;
			Node newNode = null;
			newNode = doc.createTextNode("\n");
			try {
				node.appendChild(newNode);
			} catch (DOMException e) {
			}
			if (nd.getLanguage() != null
					&& !nd.getLanguage().trim().equals(""))
				((Element) node).setAttribute(
						"xml:lang", nd
								.getLanguage().trim());
			// Children are built only when the data has some and the depth allows it; each built
			// child is followed by a "\n" text node.
			if (nd.getChildrenSize() > 0
					&& (depth > 0 || depth == INFINITE_DEPTH)) {
				Object child = null;
				Node newChildNode = null;
				RuleChildGrammarData cData = null;
				GrammarData prevChildNode = null;
				ItemData itemNode = null;
				if (depth == INFINITE_DEPTH) {
					for (int i = 0; i < nd.getChildren().size(); ++i) {
						child = nd.getChildren().get(i);
						if (child instanceof RuleChildGrammarData) {
							cData = (RuleChildGrammarData) child;
							// A one-of holds only items. An ItemData child is built directly. Any
							// other child is first wrapped in a synthetic ItemData with the
							// one-of's parent rule id, the previously built child as sibling, and
							// blank attributes.
							if (cData instanceof ItemData) {
								newChildNode = createNewNodeFor(
										(ItemData) cData, INFINITE_DEPTH);
								prevChildNode = cData;
							} else {
								itemNode = new ItemData(nd.getParentRuleId(),
										"", "", prevChildNode, "", "", "");
								itemNode
										.addChild(cData);
								newChildNode = createNewNodeFor(itemNode,
										INFINITE_DEPTH);
								prevChildNode = itemNode;
							}

							newNode = null;
							try {
								newNode = doc.createTextNode("\n");
							} catch (DOMException e) {
							}
							if (null != newChildNode) {
								try {
									node.appendChild(newChildNode);
									if (null != newNode)
										node.appendChild(newNode);
									} catch (DOMException e) {
								}
							}
						} else
							continue;
					}
				} else {
					for (int i = 0; i < nd.getChildren().size(); ++i) {
						child = nd.getChildren().get(i);
						if (child instanceof RuleChildGrammarData) {
							cData = (RuleChildGrammarData) child;
							if (cData instanceof ItemData) {
								newChildNode = createNewNodeFor(
										(ItemData) cData, depth - 1);
								prevChildNode = cData;
							} else {
								itemNode = new ItemData(nd.getParentRuleId(),
										"", "", prevChildNode, "", "", "");
								itemNode
										.addChild(cData);
								// The wrapper is built at the same depth rather than depth - 1,
								// because the item branch then builds the wrapped child at depth -
								// 1; the extra level costs no depth.
								newChildNode = createNewNodeFor(itemNode, depth);
								prevChildNode = itemNode;
							}
							newNode = null;
							try {
								newNode = doc.createTextNode("\n");
							} catch (DOMException e) {
							}
							if (null != newChildNode) {
								try {
									node.appendChild(newChildNode);
									if (null != newNode)
										node.appendChild(newNode);
									} catch (DOMException e) {
								}
							}
						} else
							continue;
					}
				}
			}
		} else if (newData instanceof ItemData) {
			ItemData nd = (ItemData) newData;
			node = (Node) doc.createElement("item");
			if (null == node)
				return null;
			Node newNode = null;
			newNode = doc.createTextNode("\n");
			try {
				node.appendChild(newNode);
			} catch (DOMException e) {
			}
			if (nd.getRepeat() != null && !nd.getRepeat().trim().equals(""))
				((Element) node).setAttribute("repeat",
						nd.getRepeat().trim());
			if (nd.getRepeatProb() != null
					&& !nd.getRepeatProb().trim().equals(""))
				((Element) node).setAttribute(
						"repeat-prob", nd
								.getRepeatProb().trim());
			if (nd.getWeight() != null && !nd.getWeight().trim().equals(""))
				((Element) node).setAttribute("weight",
						nd.getWeight().trim());
			if (nd.getLanguage() != null
					&& !nd.getLanguage().trim().equals(""))
				((Element) node).setAttribute(
						"xml:lang", nd
								.getLanguage().trim());
			// Item children are built one level down (depth - 1, or INFINITE_DEPTH), each followed
			// by "\n"; a child whose node cannot be built is skipped.
			if (nd.getChildrenSize() > 0
					&& (depth > 0 || depth == INFINITE_DEPTH)) {
				Object child = null;
				Node newChildNode = null;
				RuleChildGrammarData cData = null;
				if (depth == INFINITE_DEPTH) {
					for (int i = 0; i < nd.getChildren().size(); ++i) {
						child = nd.getChildren().get(i);
						if (child instanceof RuleChildGrammarData) {
							cData = (RuleChildGrammarData) child;
							newChildNode = createNewNodeFor(cData,
									INFINITE_DEPTH);
							newNode = null;
							try {
								newNode = doc.createTextNode("\n");
							} catch (DOMException e) {
							}
							if (null != newChildNode) {
								try {
									node.appendChild(newChildNode);
									if (null != newNode)
										node.appendChild(newNode);
									} catch (DOMException e) {
								}
							}
						} else
							continue;
					}
				} else {
					for (int i = 0; i < nd.getChildren().size(); ++i) {
						child = nd.getChildren().get(i);
						if (child instanceof RuleChildGrammarData) {
							cData = (RuleChildGrammarData) child;
							newChildNode = createNewNodeFor(cData, depth - 1);
							newNode = null;
							try {
								newNode = doc.createTextNode("\n");
							} catch (DOMException e) {
							}
							if (null != newChildNode) {
								try {
									node.appendChild(newChildNode);
									if (null != newNode)
										node.appendChild(newNode);
									} catch (DOMException e) {
								}
							}
						} else
							continue;
					}
				}
			}
		}
		return node;
	}

	/**
	 * Updates an item's xml:lang, repeat, repeat-prob and weight in place. The node is searched
	 * under the old parent element and must be an item element. Each changed attribute is removed
	 * when the new value is null or blank and otherwise set trimmed. The old data's getters must
	 * not return null, and both rules and both parent elements must be found even when nothing
	 * moves.
	 */
	protected void processItemEditedMessage(ItemData oldData, ItemData newData,
			int sentMoment) {
		if (null == oldData.getParentRuleId())
			return;
		Element par1 = this.findRule(oldData.getParentRuleId());
		Element par2 = this.findRule(newData.getParentRuleId());
		Node ge1 = this.findNodeForData2(oldData.getParentElement());
		Node ge2 = this.findNodeForData2(newData.getParentElement());
		if (null == par1 || null == par2 || null == ge1 || null == ge2) {
			System.out.println("Rule or parent element not found");
			return;
		}
		Node node = this.findNodeForData2(oldData, ge1);
		if (null == node) {
			System.out.println("Item to update NOT FOUND");
			return;
		}

		if (null == this.getCreateDOMDocument())
			return;

		ItemData movedOldData = (ItemData) oldData.makeSimpleClone();
		movedOldData.setLanguage(newData.getLanguage());
		movedOldData.setRepeat(newData.getRepeat());
		movedOldData.setRepeatProb(newData.getRepeatProb());
		movedOldData.setWeight(newData.getWeight());
		ItemData movedNewData = (ItemData) newData.makeSimpleClone();

		if (node.getNodeType() == Node.ELEMENT_NODE) {
			if (node.getNodeName().equals("item") == false) {
				System.out.println("Item to update NOT FOUND");
				return;
			}
		} else {
			System.out.println("Item to update NOT FOUND");
			return;
		}

		if (!oldData.getLanguage().equals(newData.getLanguage())) {
			if (null == newData.getLanguage()) {
				if (((Element) node)
						.hasAttribute("xml:lang"))
					((Element) node)
							.removeAttribute("xml:lang");
			} else {
				if (newData.getLanguage().trim().equals("")) {
					if (((Element) node)
							.hasAttribute("xml:lang"))
						((Element) node)
								.removeAttribute("xml:lang");
				} else
					((Element) node).setAttribute(
							"xml:lang", newData
									.getLanguage().trim());
			}
		}
		if (!oldData.getRepeat().equals(newData.getRepeat())) {
			if (null == newData.getRepeat()) {
				if (((Element) node)
						.hasAttribute("repeat"))
					((Element) node)
							.removeAttribute("repeat");
			} else {
				if (newData.getRepeat().trim().equals("")) {
					if (((Element) node)
							.hasAttribute("repeat"))
						((Element) node)
								.removeAttribute("repeat");
				} else
					((Element) node).setAttribute(
							"repeat", newData
									.getRepeat().trim());
			}
		}
		if (!oldData.getRepeatProb().equals(newData.getRepeatProb())) {
			if (null == newData.getRepeatProb()) {
				if (((Element) node)
						.hasAttribute("repeat-prob"))
					((Element) node)
							.removeAttribute("repeat-prob");
			} else {
				if (newData.getRepeatProb().trim().equals("")) {
					if (((Element) node)
							.hasAttribute("repeat-prob"))
						((Element) node)
								.removeAttribute("repeat-prob");
				} else
					((Element) node).setAttribute(
							"repeat-prob", newData
									.getRepeatProb().trim());
			}
		}
		if (!oldData.getWeight().equals(newData.getWeight())) {
			if (null == newData.getWeight()) {
				if (((Element) node)
						.hasAttribute("weight"))
					((Element) node)
							.removeAttribute("weight");
			} else {
				if (newData.getWeight().trim().equals("")) {
					if (((Element) node)
							.hasAttribute("weight"))
						((Element) node)
								.removeAttribute("weight");
				} else
					((Element) node).setAttribute(
							"weight", newData
									.getWeight().trim());
			}
		}
		// A move is handed on when the rule, the parent element or both change; the old clone
		// already carries the new attribute values. Example: same rule with a different parent
		// element is a move, while a different rule with the same parent element node is reported
		// as an error.
		if (par1 != par2 || ge1 != ge2) {
			if (par1 == par2) {
				this.processItemMovedMessage(movedOldData, movedNewData, sentMoment);
			} else if (ge1 == ge2) {
				System.out
						.println("ERROR, item can't remain in same parent while not in the same rule");
			} else {
				this.processItemMovedMessage(movedOldData, movedNewData, sentMoment);
			}
		}
	}

	private void processItemMovedMessage(ItemData oldData, ItemData newData,
			int sentMoment) {
	}

	/**
	 * Updates a ruleref's uri, type and special in place, with the same lookups and null-or-blank
	 * removal as processItemEditedMessage. The uri is written without "#" only for type
	 * "application/srgs" and with "#" otherwise. A type change rewrites the uri under the new type
	 * even when the uri itself did not change. Example: type "" to "application/srgs" with uri
	 * "g.gram" turns uri="#g.gram" into uri="g.gram".
	 */
	protected void processRuleRefEditedMessage(RuleRefData oldData,
			RuleRefData newData, int sentMoment) {

		if (null == oldData.getParentRuleId())
			return;
		Element par1 = this.findRule(oldData.getParentRuleId());
		Element par2 = this.findRule(newData.getParentRuleId());
		Node ge1 = this.findNodeForData2(oldData.getParentElement());
		Node ge2 = this.findNodeForData2(newData.getParentElement());
		if (null == par1 || null == par2 || null == ge1 || null == ge2) {
			System.out.println("Rule or parent element not found");
			return;
		}
		Node node = this.findNodeForData2(oldData, ge1);
		if (null == node) {
			System.out.println("Ruleref to update NOT FOUND");
			return;
		}

		if (null == this.getCreateDOMDocument())
			return;

		RuleRefData movedOldData = (RuleRefData) oldData.makeSimpleClone();
		movedOldData.setSpecial(newData.getSpecial());
		movedOldData.setURI(newData.getURI());
		RuleRefData movedNewData = (RuleRefData) newData.makeSimpleClone();

		if (node.getNodeType() == Node.ELEMENT_NODE) {
			if (node.getNodeName().equals("ruleref") == false) {
				System.out.println("Ruleref to update NOT FOUND");
				return;
			}
		} else {
			System.out.println("Ruleref to update NOT FOUND");
			return;
		}

		// This first pass uses the new type as it stands; the type block below may overwrite the
		// result.
		if (!oldData.getURI().equals(newData.getURI())) {
			if (null == newData.getURI()) {
				if (((Element) node)
						.hasAttribute("uri"))
					((Element) node)
							.removeAttribute("uri");
			} else {
				if (newData.getURI().trim().equals("")) {
					if (((Element) node)
							.hasAttribute("uri"))
						((Element) node)
								.removeAttribute("uri");
				} else if ("application/srgs".equals(
						newData.getType())) {
					((Element) node).setAttribute("uri",
							newData.getURI().trim());
				} else
					((Element) node).setAttribute("uri",
							"#" + newData.getURI().trim());

			}
		}
		if (!oldData.getType().equals(newData.getType())) {
			if (null == newData.getType()) {
				if (((Element) node)
						.hasAttribute("type"))
					((Element) node)
							.removeAttribute("type");
			} else {
				if (newData.getType().trim().equals("")) {
					if (((Element) node)
							.hasAttribute("type"))
						((Element) node)
								.removeAttribute("type");
				} else {
					((Element) node).setAttribute(
							"type", newData.getType()
									.trim());
					if (null == newData.getURI()) {
						if (((Element) node)
								.hasAttribute("uri"))
							((Element) node)
									.removeAttribute("uri");
					} else {
						if (newData.getURI().trim().equals("")) {
							if (((Element) node)
									.hasAttribute("uri"))
								((Element) node)
										.removeAttribute("uri");
						} else if (newData.getType().equals(
								"application/srgs")) {
							((Element) node).setAttribute(
									"uri", newData
											.getURI().trim());
						} else
							((Element) node).setAttribute(
									"uri", "#"
											+ newData.getURI().trim());
					}
				}
			}
		}

		if (!oldData.getSpecial().equals(newData.getSpecial())) {
			if (null == newData.getSpecial()) {
				if (((Element) node)
						.hasAttribute("special"))
					((Element) node)
							.removeAttribute("special");
			} else {
				if (newData.getSpecial().trim().equals("")) {
					if (((Element) node)
							.hasAttribute("special"))
						((Element) node)
								.removeAttribute("special");
				} else
					((Element) node).setAttribute(
							"special", newData
									.getSpecial().trim());
			}
		}

		if (par1 != par2 || ge1 != ge2) {
			if (par1 == par2) {
				this.processRuleRefMovedMessage(movedOldData, movedNewData, sentMoment);
			} else if (ge1 == ge2) {
				System.out
						.println("ERROR, token can't remain in same parent while not in the same rule");
			} else {
				this.processRuleRefMovedMessage(movedOldData, movedNewData, sentMoment);
			}
		}

	}

	protected void processRuleRefMovedMessage(RuleRefData oldData,
			RuleRefData newData, int sentMoment) {
	}

	protected void processTokenEditedMessage(TokenData oldData,
			TokenData newData, int sentMoment) {
		if (null == oldData)
			return;
		if (null == newData)
			return;
		if (null == oldData.getParentRuleId())
			return;
		// Switching between a token element and bare text cannot be done by editing, so the node
		// is replaced instead.
		if (oldData.hasTag() != newData.hasTag()) {
			this.processElementReplaced(oldData, newData, sentMoment);
			return;
		}
		Element par1 = this.findRule(oldData.getParentRuleId());
		Element par2 = this.findRule(newData.getParentRuleId());
		Node ge1 = this.findNodeForData2(oldData.getParentElement());
		Node ge2 = this.findNodeForData2(newData.getParentElement());
		if (null == par1 || null == par2 || null == ge1 || null == ge2) {
			System.out.println("Rule or parent element not found");
			return;
		}
		Node node = this.findNodeForData2(oldData, ge1);
		if (null == node) {
			System.out.println("Token to update NOT FOUND");
			return;
		}

		Document doc = this.getCreateDOMDocument();
		if (null == doc)
			return;

		TokenData movedOldData = (TokenData) oldData.makeSimpleClone();
		movedOldData.setLanguage(newData.getLanguage());
		movedOldData.setText(newData.getText());
		TokenData movedNewData = (TokenData) newData.makeSimpleClone();

		if (node.getNodeType() == Node.ELEMENT_NODE) {
			if (node.getNodeName().equals("token") == false) {
				System.out.println("Token to update NOT FOUND");
				return;
			}
			// A token element's language is mirrored onto a wrapping item. A null or blank new
			// value removes it from the item too; a non-blank value updates the item only when the
			// item already has xml:lang.
			if (!oldData.getLanguage().equals(newData.getLanguage())) {
				if (null == newData.getLanguage()) {
					if (((Element) node)
							.hasAttribute("xml:lang"))
						((Element) node)
								.removeAttribute("xml:lang");
					if (this.isItemWrapped(node)) {
						Element parentItem = (Element) node.getParentNode();
						if (parentItem
								.hasAttribute("xml:lang"))
							parentItem
									.removeAttribute("xml:lang");
					}
				} else {
					if (newData.getLanguage().trim().equals("")) {
						if (((Element) node)
								.hasAttribute("xml:lang"))
							((Element) node)
									.removeAttribute("xml:lang");
						if (this.isItemWrapped(node)) {
							Element parentItem = (Element) node
									.getParentNode();
							if (parentItem
									.hasAttribute("xml:lang"))
								parentItem
										.removeAttribute("xml:lang");
						}
					} else {
						((Element) node).setAttribute(
								"xml:lang", newData
										.getLanguage().trim());
						if (this.isItemWrapped(node)) {
							Element parentItem = (Element) node
									.getParentNode();
							if (parentItem
									.hasAttribute("xml:lang"))
								parentItem
										.setAttribute(
												"xml:lang",
												newData.getLanguage().trim());
						}
					}
				}
			}
			// New text goes into the first child, trimmed, or into a new text node when the token
			// is empty; a null new text empties the existing child.
			if (!oldData.getText().equals(newData.getText())) {
				Node child = node.getFirstChild();
				if (null != child) {
					if (null != newData.getText())
						child.setNodeValue(newData.getText().trim());
					else
						child.setNodeValue("");
				} else {
					if (null != newData.getText()) {
						Node textNode = doc.createTextNode(newData.getText()
								.trim());
						((Element) node).appendChild(textNode);
					}
				}
			}
		} else if (node.getNodeType() == Node.TEXT_NODE) {
			// For bare text, a changed non-blank language needs an item to carry it. An existing
			// wrapper gets the attribute; otherwise the text is replaced by a new item with
			// xml:lang holding the new, untrimmed text. Example: "yes" in a rule, language "" to
			// "en-US", becomes <item xml:lang="en-US">yes</item>. A null or blank language removes
			// the wrapper's attribute, and the text changes only when it differs.
			if (null != newData.getLanguage()) {
				if (!oldData.getLanguage().equals(newData.getLanguage())
						&& !newData.getLanguage().trim().equals("")) {
					if (this.isItemWrapped(node)) {
						((Element) node.getParentNode()).setAttribute(
								"xml:lang", newData
										.getLanguage().trim());
						node.setNodeValue(newData.getText().trim());
					} else {
						// wrap it within an item
						Element parent = doc.createElement("item");
						parent.setAttribute(
								"xml:lang", newData
										.getLanguage().trim());
						Text child = doc.createTextNode(newData.getText());
						parent.appendChild(child);
						((Element) (node.getParentNode())).replaceChild(parent,
								node);
					}
				} else {
					if (this.isItemWrapped(node)) {
						if (newData.getLanguage().trim().equals("")) {
							((Element) node.getParentNode())
									.removeAttribute("xml:lang");
						}
					}
					if (null != newData.getText()) {
						if (!newData.getText().equals(oldData.getText()))
							node.setNodeValue(newData.getText().trim());
					} else
						node.setNodeValue("");
				}
			} else {
				if (this.isItemWrapped(node)) {
					((Element) node.getParentNode())
							.removeAttribute("xml:lang");

				}
				if (null != newData.getText()) {
					if (!newData.getText().equals(oldData.getText()))
						node.setNodeValue(newData.getText().trim());
				} else
					node.setNodeValue("");
			}
		} else {
			System.out.println("Token to update NOT FOUND");
			return;
		}

		// Same move rules as processItemEditedMessage; the old clone already holds the new text
		// and language.
		if (par1 != par2 || ge1 != ge2) {
			if (par1 == par2)
				this.processTokenMovedMessage(movedOldData, movedNewData, sentMoment);
			else {
				if (ge1 == ge2) {
					System.out
							.println("ERROR, token can't remain in same parent while not in the same rule");
				} else {
					this.processTokenMovedMessage(movedOldData, movedNewData, sentMoment);
				}
			}
		}
	}

	/**
	 * Decides whether an item element exists only to wrap this node. The parent must be an item
	 * whose only non-blank content is this node: no other non-blank text, no other element, and no
	 * other node of this node's type. The count of consecutive item ancestors then decides: 2 or
	 * any odd count gives true, other even counts false. Example: text in an item in a rule (count
	 * 1) is wrapped; text under four nested items is not.
	 */
	protected boolean isItemWrapped(Node node) {
		Node parent = node.getParentNode();
		if (null == parent)
			return false;
		if (parent.getNodeType() != Node.ELEMENT_NODE)
			return false;
		if (parent.getNodeName().equals("item") == false)
			return false;
		NodeList children = parent.getChildNodes();
		Node child = null;
		for (int i = 0; i < children.getLength(); ++i) {
			child = children.item(i);
			if (null != child) {
				if (child.getNodeType() == Node.TEXT_NODE) {
					// if there is more than one child which is text within an
					// item, there is an error condition
					if (child.getNodeValue().trim().equals(""))
						continue;
					if (child == node)
						continue;
					else
						return false;
				} else if (child.getNodeType() == Node.ELEMENT_NODE) {
					// if there was more than one child element in an item, there
					// is an error condition
					if (child == node)
						continue;
					else
						return false;
				} else {
					if (child.getNodeType() == node.getNodeType()) {
						// if more than one similar child in item. there is an
						// error
						// condition
						if (child == node)
							continue;
						else
							return false;
					}
				}
			}
		}
		int itemNestChainCount = getCountParentItems(node, 0);
		if ((itemNestChainCount != 2) && (itemNestChainCount % 2 == 0))
			return false;
		return true;
	}

	/**
	 * Counts consecutive item elements directly above the node, stopping at the first ancestor
	 * that is not an item; count is the running total, and callers start it at 0. Example: text
	 * inside item inside item inside rule gives 2.
	 */
	protected int getCountParentItems(Node n, int count) {
		if (null == n)
			return count;
		Node parent = n.getParentNode();
		if (null == parent)
			return count;
		if (parent.getNodeType() != Node.ELEMENT_NODE)
			return count;
		if (parent.getNodeName().equals("item"))
			return getCountParentItems(parent, count + 1);
		return count;
	}

	protected void processTokenMovedMessage(TokenData oldData,
			TokenData newData, int sentMoment) {
	}

	/**
	 * Finds the child of parentElement matching rule-child data, preferring the child at the
	 * data's index among non-blank children (elements and non-blank text both count) and otherwise
	 * the first match anywhere. For RuleData it only answers when parentElement is the grammar
	 * root, through findRule. For a one-of, a first pass returns a match from inside the item at
	 * that index, or failing that the first other matching child. Only if that finds nothing does
	 * the general pass run.
	 */
	protected Node findNodeForData2(GrammarData cData, Node parentElement) {
		if (parentElement.getNodeType() != Node.ELEMENT_NODE)
			return null;

		if (cData instanceof RuleData) {
			Element ruleRoot = this.getCreateRootElement();
			if (null == ruleRoot)
				return null;

			if (ruleRoot == parentElement)
				return findRule(((RuleData) cData).getId());
			else
				return null;
		} else if (cData instanceof RuleChildGrammarData) {
			RuleChildGrammarData rcgData = (RuleChildGrammarData) cData;
			NodeList children = parentElement.getChildNodes();
			if (null == children)
				return null;
			Node child = null;
			String xmlChildName = null;
			int index = -1;
			Node matchingNode = null;
			if (parentElement.getNodeName().equals("one-of")) {
				matchingNode = null;
				for (int i = 0; i < children.getLength(); ++i) {
					child = children.item(i);
					if (child.getNodeType() == Node.TEXT_NODE
							&& child.getNodeValue().trim().equals(""))
						continue;
					++index;
					// index counts the non-blank children of the parent
					if (index == ((RuleChildGrammarData) cData)
							.getIndexInParent())
					{
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							if (child.getNodeName().equals("item")) {
								// Inside a wrapping item the alternative's content is compared
								// directly, with parents unchecked, so the data's one-of parent is
								// not compared against the item.
								matchingNode = compareEqualOrFind(child, rcgData,
										false, 0);
								if (null != matchingNode)
									return matchingNode;
							} else {
								if (null == matchingNode)
									matchingNode = compareEqualOrFind(child,
											rcgData, true, SRGXMLMessageManager.INFINITE_DEPTH);
							}
						} else {
							if (null == matchingNode)
								matchingNode = compareEqualOrFind(child, rcgData,
										true, SRGXMLMessageManager.INFINITE_DEPTH);
						}
					} else {
						if (null == matchingNode)
							matchingNode = compareEqualOrFind(child, rcgData,
									true, SRGXMLMessageManager.INFINITE_DEPTH);
					}
				}
				if (null != matchingNode)
					return matchingNode;
				index = -1;
			}
			// at this point, if not one-of here or was and failed
			matchingNode = null;
			for (int i = 0; i < children.getLength(); ++i) {
				child = children.item(i);
				if (null == child)
					continue;
				if (child.getNodeType() == Node.TEXT_NODE
						&& child.getNodeValue().trim().equals(""))
					continue;
				++index;
				// With checkPrevSibs at INFINITE_DEPTH, compareEqualOrFind only tests that a DOM
				// previous sibling exists when the data names one; the sibling itself is not
				// compared. The returned node may lie inside the child, such as the text a
				// wrapping item holds.
				Node currentNode = compareEqualOrFind(child, rcgData, true,
						SRGXMLMessageManager.INFINITE_DEPTH);
				// index counts the non-blank children of the parent
				if (index == ((RuleChildGrammarData) cData)
						.getIndexInParent())
				{
					// A match at the expected position wins at once; other matches only fill the
					// fallback slot, first one kept.
					if (null != currentNode)
						return currentNode;
				} else {
					if (null != currentNode)
						if (null == matchingNode)
							matchingNode = currentNode;
				}
			}
			return matchingNode;
		}
		return null;
	}

	/**
	 * Boolean-based variant of the two-argument findNodeForData2. Its one-of pass looks through
	 * the children of the item at the data's index. The general pass returns the first matching
	 * child in document order and ignores the index. Returned nodes are always direct children of
	 * the parent or of that item.
	 */
	protected Node findNodeForData(GrammarData cData, Node parentElement) {
		if (parentElement.getNodeType() != Node.ELEMENT_NODE)
			return null;

		if (cData instanceof RuleData) {
			Element ruleRoot = this.getCreateRootElement();
			if (null == ruleRoot)
				return null;

			if (ruleRoot == parentElement)
				return findRule(((RuleData) cData).getId());
			else
				return null;
		} else if (cData instanceof RuleChildGrammarData) {
			RuleChildGrammarData rcgData = (RuleChildGrammarData) cData;
			NodeList children = parentElement.getChildNodes();
			if (null == children)
				return null;
			Node child = null;
			String xmlChildName = null;
			int index = -1;
			if (parentElement.getNodeName().equals("one-of")) {
				Node matchingNode = null;
				for (int i = 0; i < children.getLength(); ++i) {
					child = children.item(i);
					if (child.getNodeType() == Node.TEXT_NODE
							&& child.getNodeValue().trim().equals(""))
						continue;
					++index;
					// index counts the non-blank children of the parent
					if (index == ((RuleChildGrammarData) cData)
							.getIndexInParent())
					{
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							if (child.getNodeName().equals("item")) {
								NodeList itemChildren = child.getChildNodes();
								if (null != itemChildren) {
									for (int j = 0; j < itemChildren.getLength(); ++j) {
										child = itemChildren.item(j);
										if (null == child)
											continue;
										if (child.getNodeType() == Node.TEXT_NODE
												&& child.getNodeValue()
														.trim().equals(""))
											continue;
										if (compareEqual(child, rcgData, false, 0)) {
											return child;
										}
									}
								}
							} else {
								if (null == matchingNode)
									if (compareEqual(child, rcgData, true,
											SRGXMLMessageManager.INFINITE_DEPTH))
										matchingNode = child;
							}
						} else {
							if (null == matchingNode)
								if (compareEqual(child, rcgData, true,
										SRGXMLMessageManager.INFINITE_DEPTH))
									matchingNode = child;
						}
					} else {
						if (null == matchingNode)
							if (compareEqual(child, rcgData, true, SRGXMLMessageManager.INFINITE_DEPTH))
								matchingNode = child;
					}
				}
				if (null != matchingNode)
					return matchingNode;
				index = -1;
			}
			for (int i = 0; i < children.getLength(); ++i) {
				child = children.item(i);
				if (null == child)
					continue;
				if (child.getNodeType() == Node.TEXT_NODE
						&& child.getNodeValue().trim().equals(""))
					continue;
				++index;
				if (compareEqual(child, rcgData, true, SRGXMLMessageManager.INFINITE_DEPTH)) {
					return child;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Writes a changed id and scope onto the rule that findRuleByIndex finds from the old data. A
	 * null old id is first replaced by "", so the lookup and comparison have a value. Scopes 1 and
	 * 2 are both written as public, 0 as private; any other value leaves the attribute unchanged.
	 */
	protected void processRuleEditedMessage(RuleData oldData, RuleData newData,
			int sentMoment) {
		if (null == oldData.getId())
			oldData.setId("");
		if (!newData.getId().equals(""))
			System.out.println("DEBUG");
		Element rule = this.findRuleByIndex(oldData);
		if (null == rule) {
			System.out.println("Rule not found");
			return;
		}

		if (!oldData.getId().equals(newData.getId()))
			rule.setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_ID, newData.getId());
		if (oldData.getScope() != newData.getScope()) {
			if (newData.getScope() == 1)
				rule.setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_SCOPE,
						XML_ELEMENT_RULE_ATTRIBUTE_PUBLIC_SCOPE);
			else if (newData.getScope() == 2)
				rule.setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_SCOPE,
						XML_ELEMENT_RULE_ATTRIBUTE_PUBLIC_SCOPE);
			else if (newData.getScope() == 0)
				rule.setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_SCOPE,
						XML_ELEMENT_RULE_ATTRIBUTE_PRIVATE_SCOPE);
		}
	}

	protected void processOneOfCreatedMessage(OneOfData data, int sentMoment) {
		if (null == data)
			return;
	}

	/**
	 * Inserts an empty item element with the data's non-blank attributes, trimmed; the item's
	 * children are not built. The parent is located from the data's parent element, and the
	 * previous sibling is searched under that parent. If the previous sibling is the sole content
	 * of a wrapping item, the wrapper is used instead, so the new item goes after the wrapper
	 * rather than inside it.
	 */
	protected void processItemCreatedMessage(ItemData data, int sentMoment,
			boolean insert) {
		if (null == data)
			return;
		Document doc = this.getCreateDOMDocument();
		if (null == doc)
			return;

		// Ensures an empty document receives the grammar skeleton before anything is inserted.
		Element root = this.getCreateRootElement();
		if (null == root)
			return;

		Element element = doc.createElement(XML_ELEMENT_RULE_ITEM);
		Text prevSiblingNode = doc.createTextNode("\n");
		Text nearestParentNode = doc.createTextNode("\n");
		if (data.getRepeat() != null && !data.getRepeat().trim().equals(""))
			element.setAttribute("repeat", data
					.getRepeat().trim());
		if (data.getRepeatProb() != null
				&& !data.getRepeatProb().trim().equals(""))
			element.setAttribute("repeat-prob", data
					.getRepeatProb().trim());
		if (data.getWeight() != null && !data.getWeight().trim().equals(""))
			element.setAttribute("weight", data
					.getWeight().trim());
		if (data.getLanguage() != null && !data.getLanguage().trim().equals(""))
			element.setAttribute("xml:lang", data
					.getLanguage().trim());

		Node parentNode = this
				.findNodeForData2(data.getParentElement());
		if (null == parentNode)
			return;
		Node prevSibling = this.findNodeForData2(data
				.getPreviousSibling(), parentNode);
		if (null != prevSibling) {
			if (this.isItemWrapped(prevSibling)) 
				prevSibling = prevSibling.getParentNode();
		}
		if (null == prevSibling) {
			if (null == parentNode)
				return;
			// Without a previous sibling, an insert places the item first in the parent with a
			// newline before it; a create appends the item followed by the newline.
			if (insert) {
				Node firstChild = parentNode.getFirstChild();
				if (null == firstChild) {
					parentNode.appendChild(element);
					parentNode.appendChild(prevSiblingNode);
				} else {
					parentNode.insertBefore(element, firstChild);
					parentNode.insertBefore(prevSiblingNode, element);
				}
			} else {
				parentNode.appendChild(element);
				parentNode.appendChild(prevSiblingNode);
			}
		} else {
			// With a previous sibling, the newline goes before the sibling's next node and the
			// item before the newline, giving prev, item, "\n", next. If the DOM rejects the
			// insert, for example because the sibling is not a child of parentNode, the item and a
			// fresh newline are appended at the end.
			Node nextSibling = prevSibling.getNextSibling();
			if (null == nextSibling) {
				parentNode.appendChild(element);
				parentNode.appendChild(prevSiblingNode);
			} else {
				boolean done = true;
				try {
					parentNode.insertBefore(prevSiblingNode, nextSibling);
					parentNode.insertBefore(element, prevSiblingNode);
				} catch (DOMException e) {
					done = false;
				}
				if (done == false) {
					try {
						parentNode.appendChild(element);
						parentNode.appendChild(nearestParentNode);
					} catch (DOMException e) {
						e.printStackTrace();
						System.out.println("ERROR");
					}
				}
			}
		}
	}

	protected void processTagCreatedMessage(TagData data, int sentMoment) {
		if (null == data)
			return;
	}

	/**
	 * Inserts a ruleref element with uri, type and special trimmed as given; no "#" is added here.
	 * Under a one-of, the ruleref is placed inside a new item, but only on the path without a
	 * previous sibling; after a previous sibling the bare ruleref is inserted. The previous
	 * sibling is resolved document-wide, not under the parent. Positions otherwise follow
	 * processItemCreatedMessage.
	 */
	protected void processRuleRefCreatedMessage(RuleRefData data, int sentMoment,
			boolean insert) {
		if (null == data)
			return;
		Document doc = this.getCreateDOMDocument();
		if (null == doc)
			return;

		Element root = this.getCreateRootElement();
		if (null == root)
			return;

		Element element = doc.createElement(XML_ELEMENT_RULE_RULEREF);
		Text prevSiblingNode = doc.createTextNode("\n");
		Text nearestParentNode = doc.createTextNode("\n");
		if (data.getURI() != null && !data.getURI().trim().equals(""))
			element.setAttribute("uri", data.getURI()
					.trim());
		if (data.getType() != null && !data.getType().trim().equals(""))
			element.setAttribute("type", data.getType()
					.trim());
		if (data.getSpecial() != null
				&& !data.getSpecial().trim().equals(""))
			element.setAttribute("special", data.getSpecial()
					.trim());
		Element anchorElement = null;
		if (data.getParentElement() instanceof OneOfData)
			anchorElement = doc.createElement("item");

		Node parentNode = this
				.findNodeForData2(data.getParentElement());
		Node prevSibling = this
				.findNodeForData2(data.getPreviousSibling());
		if (null != prevSibling) {
			if (this.isItemWrapped(prevSibling)) {
				prevSibling = prevSibling.getParentNode();
			}
		}
		if (null == prevSibling) {
			if (null == parentNode)
				return;
			if (insert) {
				Node firstChild = parentNode.getFirstChild();
				if (null == firstChild) {
					if (null == anchorElement)
						parentNode.appendChild(element);
					else {
						anchorElement.appendChild(element);
						parentNode.appendChild(anchorElement);
					}
					parentNode.appendChild(prevSiblingNode);
				} else {
					if (null == anchorElement) {
						parentNode.insertBefore(element, firstChild);
						parentNode.insertBefore(prevSiblingNode, element);
					} else {
						anchorElement.appendChild(element);
						parentNode.insertBefore(anchorElement, firstChild);
						parentNode.insertBefore(prevSiblingNode, anchorElement);
					}
				}
			} else {
				if (null == anchorElement) {
					parentNode.appendChild(element);
					parentNode.appendChild(prevSiblingNode);
				} else {
					anchorElement.appendChild(element);
					parentNode.appendChild(anchorElement);
					parentNode.appendChild(prevSiblingNode);
				}
			}
		} else {
			// If the found previous sibling's next node is not a child of parentNode, the insert
			// throws and the ruleref is appended at the end of parentNode instead.
			Node nextSibling = prevSibling.getNextSibling();
			if (null == nextSibling) {
				parentNode.appendChild(element);
				parentNode.appendChild(prevSiblingNode);
			} else {
				boolean done = true;
				try {
					parentNode.insertBefore(prevSiblingNode, nextSibling);
					parentNode.insertBefore(element, prevSiblingNode);
				} catch (DOMException e) {
					done = false;
				}
				if (done == false) {
					try {
						parentNode.appendChild(element);
						parentNode.appendChild(nearestParentNode);
					} catch (DOMException e) {
					}
				}
			}
		}
	}

	/**
	 * Inserts a token for the data. A tagged token becomes a token element holding the untrimmed
	 * text and any non-blank xml:lang, placed as in processItemCreatedMessage with the insert flag
	 * honoured. Untagged text is always wrapped in a new item holding the text. Its language is
	 * not written, and without a previous sibling it is appended even when insert is true.
	 * Example: untagged "hello" gives <item>hello</item>.
	 */
	protected void processTokenCreatedMessage(TokenData data, int sentMoment,
			boolean insert) {
		if (null == data)
			return;
		Document doc = this.getCreateDOMDocument();
		if (null == doc)
			return;

		Element root = this.getCreateRootElement();
		if (null == root)
			return;

		if (data.hasTag()) {

			Element element = doc.createElement(XML_ELEMENT_RULE_TOKEN);
			Text prevSiblingNode = doc.createTextNode("\n");
			Text nearestParentNode = doc.createTextNode("\n");
			Node child0 = null;
			if (null != data.getText())
				child0 = doc.createTextNode(data.getText());
			if (data.getLanguage() != null
					&& !data.getLanguage().trim().equals(""))
				element.setAttribute("xml:lang", data
						.getLanguage().trim());
			if (null != child0)
				element.appendChild(child0);

			Node parentNode = this
					.findNodeForData2(data.getParentElement());
			Node prevSibling = this
					.findNodeForData2(data.getPreviousSibling());
			if (null != prevSibling) {
				if (this.isItemWrapped(prevSibling))
					prevSibling = prevSibling.getParentNode();
			}
			if (null == prevSibling) {
				if (null == parentNode)
					return;
				if (insert) {
					Node firstChild = parentNode.getFirstChild();
					if (null == firstChild) {
						parentNode.appendChild(element);
						parentNode.appendChild(prevSiblingNode);
					} else {
						parentNode.insertBefore(element, firstChild);
						parentNode.insertBefore(prevSiblingNode, element);
					}
				} else {
					parentNode.appendChild(element);
					parentNode.appendChild(prevSiblingNode);
				}
			} else {
				Node nextSibling = prevSibling.getNextSibling();
				if (null == nextSibling) {
					parentNode.appendChild(element);
					parentNode.appendChild(prevSiblingNode);
				} else {
					boolean done = true;
					try {
						parentNode.insertBefore(prevSiblingNode, nextSibling);
						parentNode.insertBefore(element, prevSiblingNode);
					} catch (DOMException e) {
						done = false;
					}
					if (done == false) {
						try {
							parentNode.appendChild(element);
							parentNode.appendChild(nearestParentNode);
						} catch (DOMException e) {
						}
					}
				}
			}
		} else {
			// wrap text node within an item
			if (data.getText() == null)
				data.setText("");

			// A null text was replaced by "" above, so the item always holds exactly one text
			// node.
			Element element = doc.createElement(XML_ELEMENT_RULE_ITEM);
			Text child0 = doc.createTextNode(data.getText());
			element.appendChild(child0);

			Text prevSiblingNode = doc.createTextNode("\n");
			Text nearestParentNode = doc.createTextNode("\n");

			Node parentNode = this
					.findNodeForData2(data.getParentElement());
			Node prevSibling = this
					.findNodeForData2(data.getPreviousSibling());
			if (null != prevSibling) {
				if (this.isItemWrapped(prevSibling))
					prevSibling = prevSibling.getParentNode();
			}
			if (null == prevSibling) {
				if (null == parentNode)
					return;
				parentNode.appendChild(element);
				parentNode.appendChild(prevSiblingNode);
			} else {
				Node nextSibling = prevSibling.getNextSibling();
				if (null == nextSibling) {
					parentNode.appendChild(element);
					parentNode.appendChild(prevSiblingNode);
				} else {
					boolean done = true;
					try {
						parentNode.insertBefore(prevSiblingNode, nextSibling);
						parentNode.insertBefore(element, prevSiblingNode);
					} catch (DOMException e) {
						done = false;
					}
					if (done == false) {
						try {
							parentNode.appendChild(element);
							parentNode.appendChild(nearestParentNode);
						} catch (DOMException e) {
						}
					}
				}
			}

		}
	}

	/**
	 * Returns the id attribute of the nearest enclosing rule, or "" when there is no enclosing
	 * rule. A rule without an id attribute also yields "", since DOM getAttribute returns an empty
	 * string for a missing attribute.
	 */
	protected String getRuleId(Node node) {
		Node nodecRule = getRuleNode(node);
		if (!(nodecRule instanceof Element))
			return "";
		if (null == nodecRule)
			return "";
		return ((Element) nodecRule)
				.getAttribute(XML_ELEMENT_RULE_ATTRIBUTE_ID);
	}

	/**
	 * Compares an element attribute with a reference. All newline characters are removed from the
	 * attribute value and the result trimmed. A null reference matches only an empty value;
	 * otherwise the value must equal the trimmed reference. Example: "en-\nUS " equals reference
	 * "en-US". defaultValue is consulted only if getAttribute returns null, and the node must be
	 * an Element.
	 */
	protected boolean compareAttribute(String attribute, Node node,
			String referenceValue, String defaultValue) {
		String valueX = ((Element) node).getAttribute(attribute);
		if (null != valueX) {
			StringBuffer sbuffX = new StringBuffer(valueX);
			while (sbuffX.indexOf("\n") >= 0)
				sbuffX.deleteCharAt(sbuffX.indexOf("\n"));
			valueX = sbuffX.toString().trim();
			if (null == referenceValue) {
				if (valueX.equals(""))
					return true;
				else
					return false;
			} else {
				if (valueX.equals(referenceValue.trim()))
					return true;
				else
					return false;
			}
		} else {
			if (null == referenceValue)
				return true;
			else if (referenceValue.trim().equals(defaultValue))
				return true;
			else
				return false;
		}

	}

	/**
	 * Node-returning match used by both findNodeForData2 methods; rule data goes to
	 * compareEqualRuleData. Child data goes through compareEqualUniversal with positional checks,
	 * which may return a node inside the given one, and that node becomes the result. With
	 * checkParents, the given node's DOM parent must match the data's parent element. If the data
	 * names a previous sibling, the node must have a DOM previous sibling, which is compared only
	 * when checkPrevSibs is positive.
	 */
	protected Node compareEqualOrFind(Node node, GrammarData data,
			boolean checkParents, int checkPrevSibs) {
		if (null == node)
			return null;
		if (null == data)
			return null;
		Node n = node, parent = n.getParentNode(), prevSibling = n
				.getPreviousSibling();
		if (data instanceof RuleData) {
			boolean result = compareEqualRuleData(node,
					(RuleData) data);
			if (result)
				return n;
			else
				return null;
		} else {
			Node matchingNode = null;
			if (data instanceof RuleChildGrammarData) {
				matchingNode = compareEqualUniversal(node,
						(RuleChildGrammarData) data, true);
				if (null == matchingNode)
					return null;
				else if (matchingNode != node)
					n = matchingNode;
			}
			// The parent test uses the DOM parent of the node passed in, read before any
			// substitution, not the parent of a node found inside it.
			if (checkParents) {
				if (data instanceof RuleChildGrammarData) {
					if (null != ((RuleChildGrammarData) data)
							.getParentElement()) {
						if (null != parent) {
							if (parent.getNodeType() == Node.ELEMENT_NODE) {
								if (null == compareEqualOrFind(parent,
										((RuleChildGrammarData) data)
												.getParentElement(), true, 0))
									return null;
							}
						}
					}
				}
			}
			// checkPrevSibs counts comparison steps to the left; 0 and INFINITE_DEPTH both stop
			// after the presence test, and the DOM previous sibling may be whitespace text.
			if (data instanceof RuleChildGrammarData) {
				if (null != ((RuleChildGrammarData) data)
						.getPreviousSibling()) {
					if (null == prevSibling)
						return null;
					else if (checkPrevSibs > 0) {
						if (null == compareEqualOrFind(prevSibling,
								((RuleChildGrammarData) data)
										.getPreviousSibling(), false,
								checkPrevSibs - 1))
							return null;
						else {
							if (checkPrevSibs == INFINITE_DEPTH) {
								if (null == compareEqualOrFind(prevSibling,
										((RuleChildGrammarData) data)
												.getPreviousSibling(), false,
										INFINITE_DEPTH))
									return null;
							}
						}

					}
				}
			}
		}
		return n;
	}

	/**
	 * Boolean match using the type-specific helpers for item, one-of, ruleref, tag and token data;
	 * RuleData returns at once. When checkParents applies and the node has an element parent, the
	 * parent comparison's result is returned directly and the previous-sibling test is skipped.
	 * Otherwise a named previous sibling must exist; with a positive count or INFINITE_DEPTH, the
	 * DOM sibling is compared recursively.
	 */
	protected boolean compareEqual(Node node, GrammarData data,
			boolean checkParents, int checkPrevSibs) {
		if (null == node)
			return false;
		if (null == data)
			return false;
		if (data instanceof RuleData)
			return compareEqualRuleData(node, (RuleData) data);
		else if (data instanceof ItemData) {
			if (!compareEqualItemData(node, (ItemData) data))
				return false;
		} else if (data instanceof OneOfData) {
			if (!compareEqualOneOf(node, (OneOfData) data))
				return false;
		} else if (data instanceof RuleRefData) {
			if (!compareEqualRuleRef(node, (RuleRefData) data))
				return false;
		} else if (data instanceof TagData) {
			if (!compareEqualTag(node, (TagData) data))
				return false;
		} else if (data instanceof TokenData) {
			if (!compareEqualTokenData(node, data))
				return false;
		}
		if (checkParents && data instanceof RuleChildGrammarData) {
			if (null != ((RuleChildGrammarData) data).getParentElement()) {
				if (null != node.getParentNode()) {
					if (node.getParentNode().getNodeType() == Node.ELEMENT_NODE)
						return compareEqual(node.getParentNode(),
								((RuleChildGrammarData) data).getParentElement(),
								true, 0);
				}
			}
		}
		if (data instanceof RuleChildGrammarData) {
			if (null != ((RuleChildGrammarData) data).getPreviousSibling()) {
				if (null == node.getPreviousSibling())
					return false;
				else if (checkPrevSibs > 0) {
					return compareEqual(node.getPreviousSibling(),
							((RuleChildGrammarData) data).getPreviousSibling(),
							false, checkPrevSibs - 1);
				} else if (checkPrevSibs == INFINITE_DEPTH) {
					return compareEqual(node.getPreviousSibling(),
							((RuleChildGrammarData) data).getPreviousSibling(),
							false, INFINITE_DEPTH);
				}
			}
		}
		return true;
	}

	/**
	 * Matches a tag element. An empty tag matches null or blank text. Otherwise the tag matches
	 * when any CDATA or text child equals the data text, either exactly or after trimming both. A
	 * tag without children never matches non-blank text.
	 */
	protected boolean compareEqualTag(Node node, TagData data) {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		if (XML_ELEMENT_TAG.equals(node.getNodeName()) == false)
			return false;
		if (node.hasChildNodes() == false) {
			if (null == data.getText())
				return true;
			if (data.getText().trim().equals(""))
				return true;
		}
		NodeList children = node.getChildNodes();
		Node child = null;
		for (int i = 0; i < children.getLength(); ++i) {
			child = children.item(i);
			if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
				if (child.getNodeValue().equals(data.getText()))
					return true; // spaces in regular textual representation are
				// unequal
				if (child.getNodeValue().trim()
						.equals(data.getText().trim()))
					return true;
			} else if (child.getNodeType() == Node.TEXT_NODE) {
				if (child.getNodeValue().equals(data.getText()))
					return true; // spaces in regular textual representation are
				// unequal
				if (child.getNodeValue().trim()
						.equals(data.getText().trim()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Maps a data type to the element name it is stored as; TokenData always maps to token even
	 * when untagged, and unknown types map to "".
	 */
	protected String getElementXMLName(GrammarData data) {
		if (data instanceof RuleData)
			return XML_ELEMENT_RULE;
		else if (data instanceof ItemData)
			return XML_ELEMENT_RULE_ITEM;
		else if (data instanceof TokenData)
			return XML_ELEMENT_RULE_TOKEN;
		else if (data instanceof RuleRefData)
			return XML_ELEMENT_RULE_RULEREF;
		else if (data instanceof OneOfData)
			return XML_ELEMENT_RULE_ONE_OF;
		else if (data instanceof TagData)
			return XML_ELEMENT_TAG;
		else
			return "";
	}

	/**
	 * Attribute and content check per data type, requiring an element node. Item and one-of
	 * compare the same attributes as compareEqualItemData and compareEqualOneOf, without the
	 * position test. Tokens and tags compare as in compareEqualTokenData and compareEqualTag.
	 * Rulerefs compare uri (with or without "#"), special and type. RuleData always passes; any
	 * other type fails.
	 */
	protected boolean compareAttributesFor(GrammarData data, Node node) {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		if (data instanceof RuleData) {
		} else if (data instanceof ItemData) {
			ItemData idata = (ItemData) data;
			if (node.getNodeType() != Node.ELEMENT_NODE)
				return false;
			if (node.getNodeName().equals("item") == false)
				return false;
			else if (!compareAttribute(
					"xml:lang",
					node, idata.getLanguage(), ""))
				return false;
			else if (!compareAttribute(
					"repeat", node,
					idata.getRepeat(), ""))
				return false;
			else if (!compareAttribute(
					"repeat-prob",
					node, idata.getRepeatProb(), ""))
				return false;
			else if (!compareAttribute(
					"weight", node,
					idata.getWeight(), ""))
				return false;
		} else if (data instanceof TokenData) {
			TokenData tdata = (TokenData) data;
			if (tdata.hasTag()) {
				if (node.getNodeType() != Node.ELEMENT_NODE)
					return false;
				if (node.getNodeName().equals("token") == false)
					return false;
				else if (!compareAttribute(
						"xml:lang",
						node, tdata.getLanguage(), ""))
					return false;
				Node tnode = node.getFirstChild();
				if (null == tnode) {
					if (null != tdata.getText() && !tdata.getText().trim().equals(""))
						return false;
				} else {
					if (tnode.getNodeType() != Node.TEXT_NODE)
						return false;
					else {
						if (null == tnode.getNodeValue()) {
							if (!tdata.getText().trim().equals(""))
								return false;
						} else if (null == tdata.getText()) {
							if (!tnode.getNodeValue().trim().equals(""))
								return false;
						} else {
							if (!tnode.getNodeValue().trim().equals(
									tdata.getText().trim()))
								return false;
						}
					}

				}
			} else {
				if (node.getNodeType() != Node.TEXT_NODE)
					return false;
				else if (!node.getNodeValue().trim().equals(
						tdata.getText().trim()))
					return false;
			}
		} else if (data instanceof RuleRefData) {
			// Here the type default is "" rather than compareEqualRuleRef's
			// "application/srgs+xml"; the default only matters when getAttribute returns null.
			if (!compareAttribute("uri", node,
					"#" + ((RuleRefData) data).getURI(), "")
					&& !compareAttribute(
							"uri", node,
							((RuleRefData) data).getURI(), ""))
				return false;
			else if (!compareAttribute(
					"special", node,
					((RuleRefData) data).getSpecial(), ""))
				return false;
			else if (!compareAttribute("type", node,
					((RuleRefData) data).getType(), ""))
				return false;
		} else if (data instanceof OneOfData) {
			OneOfData odata = (OneOfData) data;
			if (node.getNodeType() != Node.ELEMENT_NODE)
				return false;
			if (node.getNodeName().equals("one-of") == false)
				return false;
			else if (!compareAttribute(
					"xml:lang",
					node, odata.getLanguage(), ""))
				return false;
		} else if (data instanceof TagData) {
			TagData tdata = (TagData) data;
			if (node.getNodeType() != Node.ELEMENT_NODE)
				return false;
			if (node.getNodeName().equals("tag") == false)
				return false;
			if (node.hasChildNodes() == false) {
				if (null == tdata.getText())
					return true;
				if (tdata.getText().trim().equals(""))
					return true;
			}
			NodeList children = node.getChildNodes();
			Node child = null;
			for (int i = 0; i < children.getLength(); ++i) {
				child = children.item(i);
				if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
					if (child.getNodeValue().equals(tdata.getText()))
						return true; // spaces in regular textual representation
					// are unequal
					if (child.getNodeValue().trim().equals(
							tdata.getText().trim()))
						return true;
				} else if (child.getNodeType() == Node.TEXT_NODE) {
					if (child.getNodeValue().equals(tdata.getText()))
						return true; // spaces in regular textual representation
					// are unequal
					if (child.getNodeValue().trim().equals(
							tdata.getText().trim()))
						return true;
				}
			}
			return false;
		} else
			return false;

		return true;
	}

	/**
	 * Checks whether a node matches rule-child data, returning the matching node or null. When the
	 * node is an item and the data is not, the item is treated as a wrapper. The first child in
	 * document order that is non-blank text, or an element with the expected name, decides the
	 * result without position checks. Otherwise the element name, the attributes and, if asked,
	 * the position must all match.
	 */
	protected Node compareEqualUniversal(Node node, RuleChildGrammarData data,
			boolean checkPositionalRules) {
		if (node.getNodeType() != Node.ELEMENT_NODE
				&& node.getNodeType() != Node.TEXT_NODE)
			return null;
		String xmlChildName = this.getElementXMLName(data);
		if (node.getNodeName().equals("item")
				&& !node.getNodeName().equals(xmlChildName)) {
			NodeList children = node.getChildNodes();
			Node child = null;
			int ignoredCount = 0;
			for (int i = 0; i < children.getLength(); ++i) {
				child = children.item(i);
				if (null == child)
					continue;
				else if (child.getNodeType() == Node.TEXT_NODE) {
					if (child.getNodeValue().trim().equals(""))
						continue;
					++ignoredCount;
					return compareEqualUniversal(child, data, false);
				} else if (child.getNodeType() == Node.ELEMENT_NODE) {
					++ignoredCount;
					if (child.getNodeName().equals(xmlChildName))
						return compareEqualUniversal(child, data, false);
				} else
					++ignoredCount;
			}
			// ignoredCount counts the non-blank children looked at, so 0 means the item held only
			// whitespace or nothing. Such an item matches a token with null or blank text.
			// Example: an empty item against a TokenData with text "" gets an empty text node
			// appended, and that node is returned, so this lookup can change the DOM.
			if (ignoredCount <= 0) {
				if (data instanceof TokenData) {
					if (null == ((TokenData) data).getText()) {
						if (null == node.getFirstChild()) {
							Document doc = this.getCreateDOMDocument();
							if (null == doc)
								return node;
							Text textNode = doc.createTextNode("");
							node.appendChild(textNode);
						}
						return node.getFirstChild();
					} else if (((TokenData) data).getText().trim()
							.equals("")) {
						if (null == node.getFirstChild()) {
							Document doc = this.getCreateDOMDocument();
							if (null == doc)
								return node;
							Text textNode = doc.createTextNode("");
							node.appendChild(textNode);
						}
						return node.getFirstChild();
					}
				}
			}
			return null;
		}
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			if (((Element) node).getNodeName().equals(xmlChildName) == false)
				return null;
			if (compareAttributesFor(data, node) == false)
				return null;
			// The position test compares the node's index among its parent's non-blank children
			// with the data's index in parent; content found inside a wrapper skips it.
			if (checkPositionalRules) {
				if (compareEqualRuleChildGrammar(node, data) < 0)
					return null;
			}
		} else if (node.getNodeType() == Node.TEXT_NODE) {
			// A text node can only match token data, and its trimmed value must equal the trimmed
			// token text.
			if (xmlChildName.equals(XML_ELEMENT_RULE_TOKEN)
					&& data instanceof TokenData) {
				if (node.getNodeValue().trim().equals(
						((TokenData) data).getText().trim()))
					return node;
				else
					return null;
			} else
				return null;
		}
		return node;
	}

	/**
	 * Matches a ruleref element whose uri equals the data's uri with or without a "#" prefix and
	 * whose special and type match; "application/srgs+xml" stands in for the type only if
	 * getAttribute returns null.
	 */
	protected boolean compareEqualRuleRef(Node node, RuleRefData data) {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		if (node.getNodeName().equals("ruleref") == false)
			return false;
		else if (!compareAttribute("uri", node,
				"#" + data.getURI(), "")
				&& !compareAttribute("uri",
						node, data.getURI(), ""))
			return false;
		else if (!compareAttribute("special",
				node, data.getSpecial(), ""))
			return false;
		else if (!compareAttribute("type", node,
				data.getType(), "application/srgs+xml"))
			return false;
		return true;
	}

	/**
	 * A tagged token must be a token element with a matching xml:lang, whose first child is a text
	 * node equal to the data text after trimming; an empty token matches null or blank text. An
	 * untagged token must be a text node equal after trimming. The data must be TokenData.
	 */
	protected boolean compareEqualTokenData(Node node, GrammarData data) {
		TokenData tdata = (TokenData) data;
		if (tdata.hasTag()) {
			if (node.getNodeType() != Node.ELEMENT_NODE)
				return false;
			if (node.getNodeName().equals("token") == false)
				return false;
			else if (!compareAttribute(
					"xml:lang",
					node, tdata.getLanguage(), ""))
				return false;
			Node tnode = node.getFirstChild();
			if (null == tnode) {
				if (null != tdata.getText() && !tdata.getText().trim().equals(""))
					return false;
			} else {
				if (tnode.getNodeType() != Node.TEXT_NODE)
					return false;
				else {
					if (null == tnode.getNodeValue()) {
						if (!tdata.getText().trim().equals(""))
							return false;
					} else if (null == tdata.getText()) {
						if (!tnode.getNodeValue().trim().equals(""))
							return false;
					} else {
						if (!tnode.getNodeValue().trim().equals(
								tdata.getText().trim()))
							return false;
					}
				}
			}
		} else {
			if (node.getNodeType() != Node.TEXT_NODE)
				return false;
			else {
				System.out.println("Comparing Text Node: ->"
						+ node.getNodeValue().trim() + "<-");
				System.out.println("with      TokenData: ->"
						+ tdata.getText().trim() + "<-");
				if (!node.getNodeValue().trim().equals(
						tdata.getText().trim()))
					return false;
			}
		}
		return true;
	}

	/**
	 * Matches a one-of element by xml:lang and by position: the node's index among its parent's
	 * elements and non-blank text children must equal the data's index in parent. If the node is
	 * not found among its parent's children, or the parent reports none, the position test counts
	 * as passed.
	 */
	protected boolean compareEqualOneOf(Node node, OneOfData data) {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		if (node.getNodeName().equals("one-of") == false)
			return false;
		else if (!compareAttribute("xml:lang",
				node, data.getLanguage(), ""))
			return false;
		NodeList chlens = node.getParentNode().getChildNodes();
		if (null == chlens) {
			System.out
					.println("SRGXMLMessageManager#compareEqualItemData: Error, there must be children");
			return true;
		} else if (chlens.getLength() <= 0) {
			System.out
					.println("SRGXMLMessageManager#compareEqualItemData: Error, there must be children");
			return true;
		}
		Node chlen = null;
		boolean recordedSelf = false;
		int indexParent = -1;
		for (int i = 0; i < chlens.getLength(); ++i) {
			chlen = chlens.item(i);
			if (null == chlen)
				continue;
			else if (chlen.getNodeType() == node.getNodeType()) {
				if (chlen.getNodeType() == Node.TEXT_NODE) {
					if (null == chlen.getNodeValue())
						continue;
					else if (chlen.getNodeValue().trim().equals(""))
						continue;
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else {
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				}
			} else {
				if (chlen.getNodeType() == Node.TEXT_NODE) {
					if (null == chlen.getNodeValue())
						continue;
					else if (chlen.getNodeValue().trim().equals(""))
						continue;
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else if (chlen.getNodeType() == Node.ELEMENT_NODE) {
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else
					continue;
			}
		}
		if (recordedSelf) {
			if (indexParent == data.getIndexInParent())
				return true;
			else
				return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the node's raw position in its parent's child list when its logical index equals the
	 * data's index in parent, and -1 otherwise or for other node types. The logical index counts
	 * only elements and non-blank text. Example: parent children [ws, token, ws, item] with the
	 * item as node: the logical index is 1, so with data index 1 the result is 3.
	 */
	protected int compareEqualRuleChildGrammar(Node node, RuleChildGrammarData data) {
		if (node.getNodeType() != Node.ELEMENT_NODE
				&& node.getNodeType() != Node.TEXT_NODE)
			return -1;
		NodeList chlens = node.getParentNode().getChildNodes();
		if (null == chlens) {
			System.out
					.println("SRGXMLMessageManager#compareEqualItemData: Error, there must be children");
			return -1;
		} else if (chlens.getLength() <= 0) {
			System.out
					.println("SRGXMLMessageManager#compareEqualItemData: Error, there must be children");
			return -1;
		}
		Node chlen = null;
		boolean recordedSelf = false;
		int indexParent = -1;
		int indexSiblings = -1;
		for (indexSiblings = 0; indexSiblings < chlens.getLength(); ++indexSiblings) {
			chlen = chlens.item(indexSiblings);
			if (null == chlen)
				continue;
			else if (chlen.getNodeType() == node.getNodeType()) {
				if (chlen.getNodeType() == Node.TEXT_NODE) {
					if (null == chlen.getNodeValue())
						continue;
					else if (chlen.getNodeValue().trim().equals(""))
						continue;
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else {
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				}
			} else {
				if (chlen.getNodeType() == Node.TEXT_NODE) {
					if (null == chlen.getNodeValue())
						continue;
					else if (chlen.getNodeValue().trim().equals(""))
						continue;
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else if (chlen.getNodeType() == Node.ELEMENT_NODE) {
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else
					continue;
			}
		}
		if (recordedSelf) {
			if (indexParent == data.getIndexInParent())
				return indexSiblings;
			else
				return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Matches an item element by xml:lang, repeat, repeat-prob and weight, with null and blank
	 * treated alike. Its position is then counted as in compareEqualRuleChildGrammar; an item not
	 * found among its parent's children passes.
	 */
	protected boolean compareEqualItemData(Node node, ItemData data) {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		if (node.getNodeName().equals("item") == false)
			return false;
		else if (!compareAttribute("xml:lang",
				node, data.getLanguage(), ""))
			return false;
		else if (!compareAttribute("repeat", node,
				data.getRepeat(), ""))
			return false;
		else if (!compareAttribute("repeat-prob",
				node, data.getRepeatProb(), ""))
			return false;
		else if (!compareAttribute("weight", node,
				data.getWeight(), ""))
			return false;
		NodeList chlens = node.getParentNode().getChildNodes();
		if (null == chlens) {
			System.out
					.println("SRGXMLMessageManager#compareEqualItemData: Error, there must be children");
			return true;
		} else if (chlens.getLength() <= 0) {
			System.out
					.println("SRGXMLMessageManager#compareEqualItemData: Error, there must be children");
			return true;
		}
		Node chlen = null;
		boolean recordedSelf = false;
		int indexParent = -1;
		for (int i = 0; i < chlens.getLength(); ++i) {
			chlen = chlens.item(i);
			if (null == chlen)
				continue;
			else if (chlen.getNodeType() == node.getNodeType()) {
				if (chlen.getNodeType() == Node.TEXT_NODE) {
					if (null == chlen.getNodeValue())
						continue;
					else if (chlen.getNodeValue().trim().equals(""))
						continue;
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else {
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				}
			} else {
				if (chlen.getNodeType() == Node.TEXT_NODE) {
					if (null == chlen.getNodeValue())
						continue;
					else if (chlen.getNodeValue().trim().equals(""))
						continue;
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else if (chlen.getNodeType() == Node.ELEMENT_NODE) {
					++indexParent;
					if (chlen == node) {
						recordedSelf = true;
						break;
					} else
						continue;
				} else
					continue;
			}
		}
		if (recordedSelf) {
			if (indexParent == data.getIndexInParent())
				return true;
			else
				return false;
		} else {
			return true;
		}
	}

	/**
	 * Matches a rule element by id and, when the data records neighbours, by the id of the
	 * previous rule if one is recorded, otherwise the next rule; with neither recorded only the id
	 * counts. Example: data id "b" with before-rule "a" matches <rule id="b"> only when the
	 * closest earlier rule is "a", so a first rule cannot match such data.
	 */
	protected boolean compareEqualRuleData(Node node, RuleData data) {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		if (node.getNodeName().equals("rule") == false)
			return false;
		if (getRuleId(node).equals(data.getId())) {
			if (data.getIdRuleBefore() == null && data.getIdRuleAfter() == null)
				return true;
			if (data.getIdRuleBefore() != null) {
				Element eb = getPreviousRule(node);
				if (null == eb)
					return false;
				if (getRuleId(eb).equals(data.getIdRuleBefore()))
					return true;
				else
					return false;
			} else if (data.getIdRuleAfter() != null) {
				Element ea = getNextRule(node);
				if (null == ea)
					return false;
				if (getRuleId(ea).equals(data.getIdRuleAfter()))
					return true;
				else
					return false;
			} else {
				Element ea = getNextRule(node);
				if (null == ea)
					return false;
				String ida = getRuleId(ea);
				Element eb = getPreviousRule(node);
				if (null == eb)
					return false;
				if (getRuleId(eb).equals(data.getIdRuleBefore())
						&& ida.equals(data.getIdRuleAfter()))
					return true;
				else
					return false;
			}
		} else
			return false;

	}

	/**
	 * Resolves the parent through findNodeForData2, then returns the first child (element or
	 * non-blank text) that compareEqual accepts with parent checks and no sibling comparison. The
	 * data's index in parent is not consulted, so among duplicates the earliest wins.
	 */
	protected Node findNodeForData(GrammarData cData) {
		if (cData instanceof RuleData)
			return findRule(((RuleData) cData).getId());
		else if (cData instanceof RuleChildGrammarData) {
			Node parentNode = findNodeForData2(((RuleChildGrammarData) cData)
					.getParentElement());
			if (null == parentNode) {
				System.out
						.println("Node NOT FOUND, consider using 'findNodeForData(GrammarData cData, Node parentNode)' instead");
				return null;
			}
			NodeList children = parentNode.getChildNodes();
			if (null == children)
				return null;
			Node child = null;
			for (int i = 0; i < children.getLength(); ++i) {
				child = children.item(i);
				if (child.getNodeType() == parentNode.getNodeType()) {
					if (child.getNodeType() == Node.TEXT_NODE) {
						if (null != child.getNodeValue()) {
							if (!child.getNodeValue().trim().equals(""))
								if (compareEqual(child, cData, true, 0))
									return child;
							else
								continue;
						} else
							continue;
					} else
						if (compareEqual(child, cData, true, 0))
							return child;
				} else {
					if (child.getNodeType() == Node.TEXT_NODE) {
						if (null != child.getNodeValue()) {
							if (!child.getNodeValue().trim().equals(""))
								if (compareEqual(child, cData, true, 0))
								return child;
							else
								continue;
						} else
							continue;
					} else if (child.getNodeType() == Node.ELEMENT_NODE) {
						if (compareEqual(child, cData, true, 0))
							return child;
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Locates the DOM node for any data by resolving its parent chain recursively up to a
	 * RuleData, which findRule finds by id. Among the parent's children, elements and non-blank
	 * text are indexed from 0. A compareEqualOrFind match at the data's index is returned at once,
	 * possibly a node inside the child; otherwise the first matching child itself is the fallback.
	 * Example: a token in an item in rule "main" is found via "main", then the item, then the
	 * token.
	 */
	protected Node findNodeForData2(GrammarData cData) {
		if (cData instanceof RuleData)
			return findRule(((RuleData) cData).getId());
		else if (cData instanceof RuleChildGrammarData) {
			Node parentNode = findNodeForData2(((RuleChildGrammarData) cData)
					.getParentElement());
			if (null == parentNode) {
				System.out
						.println("Node NOT FOUND, consider using 'findNodeForData(GrammarData cData, Node parentNode)' instead");
				return null;
			}
			NodeList children = parentNode.getChildNodes();
			if (null == children)
				return null;
			Node child = null;
			Node matchingNode = null;
			int index = -1;
			for (int i = 0; i < children.getLength(); ++i) {
				child = children.item(i);
				if (child.getNodeType() == Node.TEXT_NODE) {
					if (null != child.getNodeValue()) {
						if (!child.getNodeValue().trim().equals("")) {
							// Whitespace-only text is skipped without taking an index, the same
							// counting used by the other position checks.
							++index;
							Node currentNode = compareEqualOrFind(child, cData,
									true, 0);
							if (null != currentNode) {
								if (index == ((RuleChildGrammarData) cData)
										.getIndexInParent())
									return currentNode;
								else {
									if (null == matchingNode)
										matchingNode = child;
								}
							}
						} else
							continue;
					} else
						continue;
				} else if (child.getNodeType() == Node.ELEMENT_NODE) {
					++index;
					Node currentNode = compareEqualOrFind(child, cData, true, 0);
					if (null != currentNode) {
						if (index == ((RuleChildGrammarData) cData)
								.getIndexInParent())
							return currentNode;
						else {
							if (null == matchingNode)
								matchingNode = child;
						}
					}
				}
			}
			if (null == matchingNode)
				return null;
			else
				return matchingNode;
		}
		return null;
	}

	protected void createHeader() {
	}

	/**
	 * Returns the first rule element directly under the grammar root whose id attribute equals
	 * findId exactly, untrimmed. Rules without attributes are skipped, and a null findId never
	 * matches. The root lookup can create a grammar skeleton in an empty document.
	 */
	protected Element findRule(String findId) {
		if (null == this.getCreateDOMDocument())
			return null;
		Element ruleRootElement = this.getCreateRootElement();
		if (null == ruleRootElement)
			return null;
		NodeList children = ruleRootElement.getChildNodes();
		Node child = null;
		for (int i = 0; i < children.getLength(); ++i) {
			child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (((Element) child).getNodeName().equals(XML_ELEMENT_RULE)) {
					if (child.hasAttributes()) {
						Node idAttr = ((Element) child).getAttributes()
								.getNamedItem(
										XML_ELEMENT_RULE_ATTRIBUTE_ID);
						if (null != idAttr) {
							if (idAttr.getNodeValue().equals(findId))
								return (Element) child;
						}
					} else
						continue;
				}
			}
		}
		return null;
	}

	/**
	 * The new rule goes directly after the rule named by getIdRuleBefore, provided that rule has a
	 * following rule. Otherwise, if no before-rule was found, it goes before the rule named by
	 * getIdRuleAfter. If neither placement applies, it is appended at the end of the root. Only
	 * scope 1 is written as public, so the root scope 2 becomes private here.
	 */
	protected void processRuleCreatedMessage(RuleData data, int sentMoment) {
		if (null == data)
			return;
		Document doc = this.getCreateDOMDocument();
		if (null == doc)
			return;

		Element root = this.getCreateRootElement();
		if (null == root)
			return;

		// The initial newline gives the new rule a line break inside its start and end tags.
		Element element = doc.createElement(this.XML_ELEMENT_RULE);
		Text child0 = doc.createTextNode("\n");
		Text prenlNode = doc.createTextNode("\n");
		element.appendChild(child0);
		if (null != data.getId())
			element.setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_ID, data.getId());
		else
			element.setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_ID, "");
		if (data.getScope() == 1)
			element.setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_SCOPE,
					XML_ELEMENT_RULE_ATTRIBUTE_PUBLIC_SCOPE);
		else
			element.setAttribute(XML_ELEMENT_RULE_ATTRIBUTE_SCOPE,
					XML_ELEMENT_RULE_ATTRIBUTE_DEFAULT_SCOPE);
		Element prevElement = null;
		boolean appended = false;
		if (null != data.getIdRuleBefore())
			prevElement = this.findRule(data.getIdRuleBefore());
		if (null != prevElement) {
			Element nextRule = this.getNextRule(prevElement);
			if (null != nextRule) {
				// prenlNode goes right before the following rule and the new rule before it.
				// Example: root children a, ws, b with before-rule "a" become a, ws, new rule,
				// "\n", b.
				root.insertBefore(prenlNode, nextRule);
				root.insertBefore(element, prenlNode);
				appended = true;
			}
		} else {
			if (null != data.getIdRuleAfter()) {
				Element currentRule = this.findRule(data.getIdRuleAfter());
				if (null != currentRule) {
					root.insertBefore(prenlNode, currentRule);
					root.insertBefore(element, prenlNode);
					appended = true;
				}
			}
		}
		// When appended, the newline comes first, so the root ends with "\n" followed by the new
		// rule.
		if (!appended) {
			root.appendChild(prenlNode);
			root.appendChild(element);
		}
	}

	/**
	 * Returns the editor's current DOM document, or null when there is no editor or no document;
	 * nothing is created here.
	 */
	protected Document getCreateDOMDocument() {
		if (null == this.cEditor)
			return null;
		Document doc = this.cEditor.getDOMDocument();
		if (null == doc)
			return null;
		return doc;
	}

	/**
	 * Returns the document element, creating a grammar skeleton when there is none. It adds an xml
	 * declaration processing instruction if none exists. If no doctype exists and the document is
	 * the structured editor's DocumentImpl, it adds a grammar doctype with the W3C grammar public
	 * and system identifiers. Then comes a grammar element with version 1.0, mode voice and the
	 * grammar namespace and schema attributes. A newline text node follows each added prolog node.
	 */
	protected Element getCreateRootElement() {
		Document doc = this.getCreateDOMDocument();
		if (null == doc)
			return null;

		Element element = doc.getDocumentElement();
		if (null == element) {
			NodeList children = doc.getChildNodes();
			Node child = null;
			boolean procInst = false;
			boolean docDecl = false;
			for (int i = 0; i < children.getLength(); ++i) {
				child = children.item(i);
				if (null != child) {
					if (child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
						if (((ProcessingInstruction) child).getTarget().trim()
								.equals("xml")) {
							procInst = true;
						}
					} else if (child.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
						docDecl = true;
					}
				}
			}

			if (procInst == false) {
				ProcessingInstruction pi = doc.createProcessingInstruction(
						"xml", "version=\"1.0\"");
				Text crNode = doc.createTextNode("\n");
				doc.appendChild(pi);
				doc.appendChild(crNode);
			}
			if (docDecl == false) {
				// The doctype can only be created through DocumentImpl; other Document
				// implementations get none.
				if (doc instanceof DocumentImpl)
				{
					DocumentType docType = ((DocumentImpl) doc)
							.createDoctype("grammar");
					if (docType instanceof DocumentTypeImpl)
					{
						((DocumentTypeImpl) docType)
								.setPublicId("-//W3C//DTD GRAMMAR 1.0//EN");
						((DocumentTypeImpl) docType)
								.setSystemId("http://www.w3.org/TR/speech-grammar/grammar.dtd");
					}
					Text webNode = doc.createTextNode("\n");
					doc.appendChild(docType);
					doc.appendChild(webNode);
				}
			}
			Element rootElement = doc.createElement("grammar");
			Text crNode2 = doc.createTextNode("\n");
			rootElement.setAttribute("version", "1.0");
			rootElement.setAttribute("mode", "voice");
			rootElement.setAttribute(
					"xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			rootElement
					.setAttribute(
							"xsi:schemaLocation",
							"http://www.w3.org/2001/06/grammar \n        http://www.w3.org/TR/speech-grammar/grammar.xsd");
			rootElement.setAttribute("xmlns",
					"http://www.w3.org/2001/06/grammar");
			doc.appendChild(rootElement);
			rootElement.appendChild(crNode2);

			return rootElement;
		}
		return element;
	}

	/**
	 * Fires a "Force regenerate" message with no data and sent moment 1 through the editor;
	 * processMessage in this class has no branch for that id.
	 */
	public void sendForceRegenerateMessage() {
		GrammarMessage msg = new GrammarMessage("Force regenerate",
				this.cEditor, null, null, 1);
		this.cEditor.firePropagationMessage(msg);
	}

}
