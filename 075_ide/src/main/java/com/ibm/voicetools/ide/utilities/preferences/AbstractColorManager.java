package com.ibm.voicetools.ide.utilities.preferences;

import com.ibm.voicetools.ide.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is an abstract class containing the components for a color
 * manager family. Color settings are kept in a DOM document and
 * stored in a plugin preference store.
 */
abstract public class AbstractColorManager {
	/**
	 * Built lazily and cached. Once set, getDocument(pl, a) no longer rereads the preference
	 * store.
	 */
	private Document document = null;
	protected List preferenceChangeListeners = new ArrayList(1);
	public AbstractColorManager() {
	}
	/**
	 * Creates the document object to store user settings.
	 */
	protected Document createDocument() {
		DocumentBuilder docBuilder = null;
		Document newDoc = null;
		try {
			// Only the first call builds a document; later calls return the cached one.
			if (document == null) {
				System.out.println("In createDocument. Document is NULL");
				docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				newDoc = docBuilder.newDocument();
				if (newDoc == null) System.out.println("!!!!New Doc is null"); else System.out.println("!!!New Doc is not null");
				Element root = newDoc.createElement("settings");
				newDoc.appendChild(root);
				document = newDoc;
			}
		} catch (ParserConfigurationException e) {
			Log.log(this, e);
		}
		if (document == null) System.out.println("!!!!New Doc is null after assign"); else System.out.println("!!!New Doc is not null after assign");
		return document;
	}
	/**
	 * Create document for storing preferences
	 */
	protected Document createStoreDocument(IPreferenceStore store, ArrayList styles) {
		Document doc = createDocument();
		// doc is the cached field here, so removing its last child empties the same document
		// before a fresh root is added.
		while (doc.getChildNodes().getLength() > 0) {
			doc.removeChild(document.getLastChild());
		}
		Element root = doc.createElement(getRootElementName());
		doc.appendChild(root);
		String fgColor = null;
		String bgColor = null;
		for (int elmLoop=0; elmLoop<styles.size(); elmLoop++) {
			// Each style value has the form "RRGGBB$RRGGBB". For example, "FF0000$000000" gives
			// "#FF0000" and "#000000".
			ArrayList fmt = splitPreference(store.getString(styles.get(elmLoop).toString()));
			fgColor = getColorString(fmt.get(0).toString());
			bgColor = getColorString(fmt.get(1).toString());
			addColor(root, styles.get(elmLoop).toString(), fgColor, bgColor);
		}
		return doc;
	}
	/**
	 * Parse out forground and background from the pref page value
	 */
	protected ArrayList splitPreference(String border) {
		System.out.println("%%%%%%Pref =" + border);
		ArrayList retVal = new ArrayList();
		// StringTokenizer drops empty parts, so the value needs text on both sides of '$' or
		// nextToken throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(border, "$");
		System.out.println(st.countTokens());
		String forground,backgroundc;
		forground = st.nextToken();
		backgroundc = st.nextToken();
		retVal.add(forground);
		retVal.add(backgroundc);
		return retVal;
	}
	/**
	 * Adds a color element to the document object.
	 */
	protected Element addColor(Node parent, String tag, String foreground, String background) {
		Element color = newColor(parent.getOwnerDocument(), tag, foreground, background);
		parent.appendChild(color);
		return color;
	}
	
	/**
	 * Gets the document root for back-compatibility with old code.
	 */
	public Node getRootElement(AbstractUIPlugin pl, ArrayList a) {
		return getRootElement(getDocument(pl, a));
	}
	/**
	 * Creates a document using user preferences or defaults if appropriate.
	 */
	public Document getDocument(AbstractUIPlugin pl, ArrayList a) {
		if (document == null) {
			System.out.println("In getDocument(). Document is NULL");
			IPreferenceStore store = pl.getPreferenceStore();
			// Stored values are used only when every style is present; otherwise the subclass
			// defaults are used.
			if (storeContainsStyles(store, a)) {
				System.out.println("!!Styles Saved. Creating Store Document");
				document = createStoreDocument(store, a);
			} else {
				System.out.println("!!No Styles Saved. Creating Default Document");
				document = createDefaultPreferences();
			}
		}
		return document;
	}
	
	public Document getDocument() {
		
		if (document == null) {
			System.out.println("In getDocument(). Document is NULL");
			return null;
		}
		return document;
	}
	
	/*
	 * Saves the colors of the document into the plugin's preference store
	 * and notifies the preference change listeners.
	 */
	public void save(AbstractUIPlugin p) {
		if (document == null) {
			System.out.println("Document is Null in save()");
			document = createDefaultPreferences();
		}
		
		IPreferenceStore store = p.getPreferenceStore();
		String key = null;
		try {
			Node root = document.getDocumentElement();
			NodeList children = root.getChildNodes();
			for (int loop=0; loop<children.getLength(); loop++) {
				System.out.println("888888Node name =" + children.item(loop).getNodeName());
			}
			for (int loop=0; loop<children.getLength(); loop++) {
				
				// Every child of the root is expected to be an element node for this cast.
				Element value = (Element) children.item(loop);
				if (value != null) {
					key = value.getAttribute("name");
					System.out.println("Element name =" + key);
				} else {
					System.out.println("Color element is NULL !!!!!!!");
				}
				String f = value.getAttribute("foreground");
				// Colors without a foreground are not written to the store.
				if(f.length() > 0){
					String b = value.getAttribute("background");
					String fb = null; // build string into proper format//
					fb = buildColorPref(f,b);
					store.setValue(key, fb);
				}
			} // end for children
			System.out.println("Firing Preference Changed!!!");
			firePreferenceChangeListeners();
		} catch (DOMException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * The leading '#' is stripped and the parts are joined with '$'. A missing background becomes
	 * "000000": "#FF0000", "" gives "FF0000$000000". Any other combination returns null.
	 */
	private String buildColorPref(String f, String b) {
		String fb = null;
		System.out.println("f is"+f);
		System.out.println("b is"+b);
		if (f.length() > 3 && b.length() > 3) {
			fb = f.substring(1) + '$' + b.substring(1);
		} else if (f.length() > 3 && b.length() == 0) {
			fb = f.substring(1) + '$' + "000000";
		}
		return fb;
	}
	
	/**
	 * Returns the first element child of the document, or the first child
	 * named like the root element.
	 */
	public Node getRootElement(Document doc) {
		if (doc == null)
			return null;
		System.out.println("getRootElemen1of2");
		Node child = doc.getFirstChild();
		System.out.println("getRootElemen2of2");
		while (child != null) {
			// The loop stops at the first element node whatever its name; the name test matters
			// only for non-element nodes.
			if (child.getNodeType() == Node.ELEMENT_NODE || child.getNodeName().equals(getRootElementName()))
				break;
			child = child.getNextSibling();
		}
		return child;
	}
	
	/**
	 * Return the name of the root document element
	 */
	public String getRootElementName() {
		return "settings";
	}
	/**
	 * Returns true if the IPreferenceStore contains the color styles specified in the array.
	 */
	private boolean storeContainsStyles(IPreferenceStore Store, ArrayList styles) {
		for (int loop=0; loop<styles.size(); loop++) {
			// Absent keys read as "" from the store, so any value shorter than two characters
			// counts as missing.
			if (Store.getString(styles.get(loop).toString()).length() < 2) {
				System.out.println("The length of style in the store is: " + Store.getString(styles.get(loop).toString()));
				return false;
			}
		}
		return true;
	}
	/**
	 * Returns an appropriate RGB value for given decimal values.
	 */
	public String getColorString(int red, int green, int blue) {
		// Hex digits are lower case and not truncated. For example, (255, 0, 16) gives "#ff0010",
		// and values above 255 produce more than two digits.
		return "#" + getHexString(red, 2) + getHexString(green, 2) + getHexString(blue, 2);
	}
	
	public String getColorString(String s) {
		// s needs at least six characters. The digits are copied as given, with '#' added in
		// front.
		String redc = s.substring(0,2);
		String greenc = s.substring(2,4);;
		String bluec = s.substring(4,6);
		
		return "#"+redc+greenc+bluec;
	}
	/**
	 * Returns the hex value as a string representation for the given value.
	 */
	public String getHexString(int value, int places) {
		String hold = Integer.toHexString(value);
		while (hold.length() < places) {
			hold = '0' + hold;
		}
		return hold;
	}
	/**
	 * Creates a new color element to a document object.
	 */
	protected Element newColor(Document doc, String styleclass, String foreground, String background) {
		// Returns null for a missing document or an empty name.
		if (doc == null || styleclass == null || styleclass.length() < 1)
			return null;
		Element newEl = doc.createElement("color");
		newEl.setAttribute("name", styleclass);
		if (foreground != null)
			newEl.setAttribute("foreground", foreground);
		if (background != null)
			newEl.setAttribute("background", background);
		return newEl;
	}
	/**
	 * Creates the default settings for the entities to be colored.
	 */
	public abstract Document createDefaultPreferences();
	/**
	 * Add a preference change listener
	 */
	public void addPreferenceChangeListener(IPreferenceChangeListener listener) {
		// Adding the same listener twice has no effect.
		if (!preferenceChangeListeners.contains(listener)) {
			preferenceChangeListeners.add(listener);
		}
	}
	/**
	 * Notify preference change listeners
	 */
	protected void firePreferenceChangeListeners() {
		if (preferenceChangeListeners != null) {
			System.out.println("Preference Listener not null!!!!!!");
			for (int i = 0; i < preferenceChangeListeners.size(); i++) {
				IPreferenceChangeListener listener = (IPreferenceChangeListener) preferenceChangeListeners.get(i);
				listener.preferencesChanged();
			}
		}
	}
	/**
	 * Remove a preference change listener
	 */
	public void removePreferenceChangeListener(IPreferenceChangeListener listener) {
		preferenceChangeListeners.remove(listener);
	}
}
