package com.ibm.voicetools.grammar.abnf.preferences;

import com.ibm.voicetools.ide.utilities.preferences.AbstractColorManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Color manager holding the default ABNF syntax colors as a DOM document.
 */
public class ABNFColorManager extends AbstractColorManager
{
	public static final String copyright = "(c) Copyright IBM Corporation 2001."; //$NON-NLS-1$

	public static final String KEYWORDS = "keyWords";//$NON-NLS-1$
	public static final String COMMENTS = "comments";//$NON-NLS-1$
	public static final String NONTERM = "nonTerm";//$NON-NLS-1$
	public static final String TAGS = "Tags";//$NON-NLS-1$
	public static final String PUB = "Pub";//$NON-NLS-1$
	public static final String DEFTEXT = "baseText";//$NON-NLS-1$
	
	/**
	 * Shared instance. Both the getter and every constructor call overwrite it, so the last
	 * instance built is the one returned.
	 */
	private static ABNFColorManager colorManager = null;
	
/**
 * Builds the document holding the default syntax colors.
 */
public Document createDefaultPreferences()
{
	Element colorNode = null;
	Document rtn = createDocument();
	if (rtn==null) 
	{
		System.out.println("In createDefaultPrefences. Document is NULL. Returning null!!!!1"); //$NON-NLS-1$
		// No document could be created, so null is passed back to the caller.
		return rtn;
	}
	// Clears any existing nodes first, because a DOM document may hold only one root element.
	while (rtn.getChildNodes().getLength()>0)
		rtn.removeChild(rtn.getLastChild());

	Element root = rtn.createElement(getRootElementName());
	rtn.appendChild(root);

	// Colors are given as RGB values, for example keywords (128,0,0) and plain text black (0,0,0).
	// A null background means no background attribute is written.
	addColor(root, KEYWORDS,getColorString(128,0,0), null);
	addColor(root, COMMENTS,getColorString(128,128,128), null);
	addColor(root, NONTERM,getColorString(0,0,255), null);
	addColor(root, TAGS,getColorString(0,128,0), null);
	addColor(root, PUB,getColorString(0,200,0), null);
	addColor(root, DEFTEXT,getColorString(0,0,0), null);

	return rtn;
}
	public static ABNFColorManager getABNFColorManager() {
		if (colorManager == null)
			colorManager = new ABNFColorManager();
		return colorManager;
	}
	protected Element newColor(Document doc, String key, String foreground, String background ){
		// A null document, a null key or an empty key yields no element.
		if ( (doc == null) || (key == null)  || (key.length() < 1) ) {
			return null;
		}

		Element result = doc.createElement("color"); //$NON-NLS-1$
		result.setAttribute("name", key); //$NON-NLS-1$
		if (foreground != null) {
			result.setAttribute("foreground", foreground); //$NON-NLS-1$
		}

		if (background != null) {
			result.setAttribute("background", background); //$NON-NLS-1$
		}

		return result;
	}
	public ABNFColorManager() {
		super();
		colorManager = this;
		}
		public String getFilename() {
			return "filename"; //$NON-NLS-1$
		}
}
