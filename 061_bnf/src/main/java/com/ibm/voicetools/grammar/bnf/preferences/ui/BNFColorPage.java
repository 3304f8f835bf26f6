/*
 * Builds the preference page for BNF syntax colours. createContents wraps the inherited colour
 * controls in a one-column group inside a pane that carries the F1 help ID. setupPicker gives the
 * inherited StyledTextColorPicker a BNF region parser and three tables built here. Those tables
 * tie the context names (keywords, nonterm, comms, annot, pub, deftext) to the colour manager's
 * keys, tie those keys to localized labels, and list the keys as the styles on offer. Colours are
 * read and stored through the shared BNFColorManager instance.
 */
package com.ibm.voicetools.grammar.bnf.preferences.ui;

import com.ibm.voicetools.grammar.bnf.BNFSEFPlugin;
import com.ibm.voicetools.grammar.bnf.preferences.BNFColorManager;
import com.ibm.voicetools.ide.utilities.preferences.AbstractColorManager;
import com.ibm.voicetools.ide.utilities.preferences.AbstractColorPage;
import com.ibm.voicetools.ide.utilities.preferences.StyledTextColorPicker;

import java.util.ArrayList;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class BNFColorPage extends AbstractColorPage {

    /**
     * This is the same shared instance that getColorManager returns.
     */
    private BNFColorManager manager = BNFColorManager.getBNFColorManager();
    
    //Declare F1 help ID
    private String GRAMMAR_F1_HELP = "com.ibm.voicetools.grammar.doc.grammar_bnf_color_pref";
    
    /**
     * build up the UI panes & controls
     * create 2 panes for to hold the controls and frame it in a "group"
     */
    protected org.eclipse.swt.widgets.Control createContents(Composite parent) {
        Composite grammarPane = null;
        Group frame = null;
        
        grammarPane = createComposite(parent, 1);
        
	    WorkbenchHelp.setHelp(grammarPane, GRAMMAR_F1_HELP);
        
        // The cast requires createComposite to have given the pane GridData layout data.
        GridData gd = (GridData)grammarPane.getLayoutData();
        gd.horizontalAlignment = GridData.FILL;
        

        Composite comp = null;
        frame = createGroup(grammarPane, 1);
        comp = frame;
        
        // have the super class handle the bugbears of the UI creation
        super.createContents(comp);  

        return grammarPane;
   }

    
    /**
	* Get the text to be previewed as default
	*
	*/
    public String getSampleText() 
    {
    	// The preview text comes from the plugin's resource bundle, so changing it needs no code
    	// change.
    	return BNFSEFPlugin.getResourceString("Preferences.SampleSource");
    }

    /**
     * ties the "context name" (aka "key") of the stylepane item to the dialogs textual identifier constant.
     */
    protected void initContextStyleMap(java.util.Dictionary aMap) {
        // The keys on the left are context names the picker looks up. Each one maps to a colour
        // manager key, so the context comms is drawn with the COMMENTS colour.
        aMap.put("keywords", BNFColorManager.KEYWORDS);
        aMap.put("nonterm", BNFColorManager.NONTERM);
        aMap.put("comms", BNFColorManager.COMMENTS);
        aMap.put("annot", BNFColorManager.ANNOT);
        aMap.put("pub", BNFColorManager.PUB);
        aMap.put("deftext", BNFColorManager.DEFTEXT);
    }
   /*
    * init the dictory that maps the interrnal names of the style list names
    * to the localized names provided In the properties file
    */
    protected void initDescriptions(java.util.Dictionary descriptions) { 
        // Every manager key needs a label here, otherwise its style has no readable name in the
        // page.
        descriptions.put(BNFColorManager.KEYWORDS, BNFSEFPlugin.getResourceString("Preferences.Symbols"));
        descriptions.put(BNFColorManager.NONTERM, BNFSEFPlugin.getResourceString("Preferences.RuleNames"));
        descriptions.put(BNFColorManager.COMMENTS, BNFSEFPlugin.getResourceString("Preferences.Comments"));
        descriptions.put(BNFColorManager.ANNOT, BNFSEFPlugin.getResourceString("Preferences.Annotations"));
        descriptions.put(BNFColorManager.PUB, BNFSEFPlugin.getResourceString("Preferences.RootRule"));
        descriptions.put(BNFColorManager.DEFTEXT, BNFSEFPlugin.getResourceString("Preferences.DefaultText"));
    }

    protected void initStyleList(java.util.ArrayList styleList) { 
    	// Lists all six manager keys, matching the six defaults the colour manager creates.
    	styleList.add(BNFColorManager.KEYWORDS);
    	styleList.add(BNFColorManager.NONTERM);
    	styleList.add(BNFColorManager.COMMENTS);
    	styleList.add(BNFColorManager.ANNOT);
    	styleList.add(BNFColorManager.PUB);
    	styleList.add(BNFColorManager.DEFTEXT);
    }

    public boolean performOk() {
        // The base method's result is ignored, so the page always reports success.
        super.performOk();
        return true;
    }
    public void setupPicker(StyledTextColorPicker aPicker) 
    {
        aPicker.setParser(new BNFRegionParser());

        // Fresh tables are built on each call and handed to the picker, replacing whatever it held
        // before.
        java.util.Hashtable descriptions = new java.util.Hashtable();
        initDescriptions(descriptions);

        java.util.Hashtable aMap = new java.util.Hashtable();
        initContextStyleMap(aMap);
        
        ArrayList styleList = new ArrayList();
        initStyleList(styleList);
        
        aPicker.setContextStyleMap(aMap);
        aPicker.setDescriptions(descriptions);
        aPicker.setStyleList(styleList);
    }
    protected AbstractColorManager getColorManager()
    {
    	AbstractColorManager colorManager = BNFColorManager.getBNFColorManager();
    	return colorManager;
    }
    protected AbstractUIPlugin getPluginInstance()
    {
    	// Supplies the plugin whose preferences back this page.
    	return BNFSEFPlugin.getInstance();
    }
}
