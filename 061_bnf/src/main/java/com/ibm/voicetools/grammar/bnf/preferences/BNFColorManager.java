/*
 * Supplies default syntax colours for the BNF editor to the shared colour-manager base class.
 * createDefaultPreferences empties a fresh DOM document and fills a single root element with six
 * named foreground colours. newColor builds each color element with its name and with foreground
 * and background attributes only where given. One instance is held in a static field, set by every
 * constructor call and by getBNFColorManager on first use.
 */
package com.ibm.voicetools.grammar.bnf.preferences;

import com.ibm.voicetools.ide.utilities.preferences.AbstractColorManager;

import org.eclipse.swt.graphics.Color;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BNFColorManager extends AbstractColorManager {

    public static final String copyright = "(c) Copyright IBM Corporation 2001.";
    
    /**
     * Keys naming each colour entry. The colour page maps its context names and localized labels
     * onto these same strings.
     */
    public final static String KEYWORDS = "keyWords";
    public final static String COMMENTS = "comments";
    public final static String NONTERM = "nonTerm";
    public final static String ANNOT = "Annotations";
    public final static String PUB = "Pub";
    public final static String DEFTEXT = "baseText";


    public String getFilename() {
        return "filename";
    }

    /*
     * the shared instance
     */
    static private BNFColorManager colorManager = null;
    
    
    public org.w3c.dom.Document createDefaultPreferences() {
        Color c = null;
        Document doc = createDocument();
        if (doc == null) return doc;

        
        // Removes children from the last one backwards until none are left, so the document ends
        // up with exactly the one root appended below.
        while (doc.getChildNodes().getLength() > 0) {
            Node node = doc.getChildNodes().item(doc.getChildNodes().getLength()-1);
            doc.removeChild(node);	
        }
        
        Element el = doc.createElement(getRootElementName());
        doc.appendChild(el);

        // Each default gets a foreground RGB string and a null background, e.g. keywords (128,0,0)
        // dark red and plain text (0,0,0) black.
        addColor(el, KEYWORDS, getColorString(128,0,0), null);
        addColor(el, COMMENTS, getColorString(128,128,128), null);
        addColor(el, NONTERM,  getColorString(0,0,255),   null);
        addColor(el, ANNOT,    getColorString(0,128,0),   null);
        addColor(el, PUB,      getColorString(0,200,0),   null);
        addColor(el, DEFTEXT,  getColorString(0,0,0),   null);

        return doc;
    }

    /**
     * first call creates the shared instance
     */
    static public BNFColorManager getBNFColorManager() {
        // Because the constructor also stores itself, any later new BNFColorManager() replaces the
        // instance returned here.
        if (colorManager == null) {
            colorManager = new BNFColorManager();
        }
        return colorManager;
    }
    protected Element newColor(Document doc, String descriptiveName, String foregroundInput, String backgroundInput) {

		    // make sure we have the bare minumum necessary to do anything
		    if ((doc == null) || (descriptiveName == null) || (descriptiveName.length() < 1)) {
		        return null;
		    }

        Element aColorElement = doc.createElement("color");

		    aColorElement.setAttribute("name", descriptiveName);

        if (foregroundInput != null) 
        {
		aColorElement.setAttribute("foreground", foregroundInput);
        }

		if (backgroundInput != null) 
		{
		aColorElement.setAttribute("background", backgroundInput);
		}

        return aColorElement;
    }
    /*
     * registers this instance as the shared one
     */
    public BNFColorManager() {
        super();
        colorManager = this;
    }

}
