package com.ibm.telephony.directtalk;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * This class contains the fields that are layed out within a ConfigGUIFrame, for
 *      configuration of a ConfigurationObject.<br>
 * <br>
 * To add a field to the panel, add it using the add() method.
 */
class ConfigGUIFancyPanel extends JPanel implements ActionListener {
    /**
     * Per-page layout state indexed by page number; curPage selects the page that add() writes
     * into.
     */
    private GridBagConstraints[] insetC;
    private GridBagLayout[] insetGridBag;
    private JPanel[] insetArea;
    private JButton deleteButton;
    protected final ConfigGUIFrame owner;
    private boolean wasModified;
    private JCheckBox enabledCheckBox;
    private int curPage;
    
	private String type; // type (and label)
	private String title; // title of object
	private String extraInfo; // extra info to appear about the title

	private JLabel titleBarWidget;
	private boolean disallowEnableCheckbox;
	private JTabbedPane tabArea;
    
    private Vector fieldRegistry;   // Vector of ConfigGUIField objects
    
    private ConfigurationObject myObject; // The object that this GUI is meant to work with.
    
    public static final EmptyBorder emptyBorder = new EmptyBorder(4,4,4,4);
    public static final Insets standardInsets = new Insets(4,4,4,4);
    
    /**
     * Creates a fancy panel. This is a customised panel which contains a separate configuration page for each array member type.
     * @param owner is the ConfigGUIFrame that everything will be custom fitted to
     * @param myObject is the object relating to this panel 
     * @param type is the type of object (displayed in label and tool tip)
     * @param title is the title (label) of the object
     * @param pages is the array of panel names
     * @param disallowEnableCheckbox is ignored; the object can never be disabled from this panel.
     * @param extraInfo is appended to the end of the title in the frame identifying this object
     */
    public ConfigGUIFancyPanel(ConfigGUIFrame owner,ConfigurationObject myObject,String type,String title,String[] pages,boolean disallowEnableCheckbox,String extraInfo) {
    	super(new BorderLayout());
    	setBorder(emptyBorder);
   		if (extraInfo==null) extraInfo=""; // Ensure we never end up with the string name for null
    	curPage=0;
        this.owner = owner;
        this.type = type;
        this.title = title;
        this.myObject = myObject;
        this.extraInfo = extraInfo;
        fieldRegistry = new Vector();
        titleBarWidget = createTitleBar();
        enabledCheckBox = new JCheckBox(ConfigGUIFrame.mc.getMessage("ENABLE_OBJ",type),true);
        enabledCheckBox.setMnemonic('E');
        // The enable checkbox is always locked, whatever the caller asked for
       	this.disallowEnableCheckbox = true;
         // Always true at this point, so the checkbox is always greyed out.
         if (this.disallowEnableCheckbox) {
            enabledCheckBox.setEnabled(false);
        }
        // Therefore always selected, and setupLabel never shows the disabled text.
        enabledCheckBox.setSelected(myObject.isEnabled()||this.disallowEnableCheckbox);
       	// Must run after titleBarWidget and enabledCheckBox exist, since setupLabel reads both.
       	setupLabel();
        super.add(titleBarWidget,BorderLayout.NORTH);
        insetGridBag = new GridBagLayout[pages.length];
        insetArea = new JPanel[pages.length];
        tabArea = new JTabbedPane();
        for (int t=0; t<pages.length; t++) {
        	insetGridBag[t] = new GridBagLayout();
        	insetArea[t] = new JPanel(insetGridBag[t]);
        	tabArea.addTab(pages[t],insetArea[t]);
        }
        super.add(tabArea,BorderLayout.CENTER);
        JPanel deletePanel = new JPanel(new BorderLayout());
        deletePanel.setBorder(emptyBorder);
        deleteButton = new JButton(ConfigGUIFrame.mc.getMessage("DELETE_OBJ",type));
        deleteButton.setMnemonic('D');
        deleteButton.setToolTipText(ConfigGUIFrame.mc.getMessage("TT_DELETE_OBJ",type));
        enabledCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
    			modified();
                setupLabel();
            }
		});
        deletePanel.add(deleteButton,BorderLayout.EAST);
        super.add(deletePanel,BorderLayout.SOUTH);
        insetC = new GridBagConstraints[pages.length];
        // REMAINDER width with RELATIVE gridy puts each added component on its own row below the
        // previous one, in add order.
        for (int t=0; t<pages.length; t++) {
        	insetC[t] = new GridBagConstraints();
        	insetC[t].gridwidth = GridBagConstraints.REMAINDER;
        	insetC[t].gridheight = 1;
        	insetC[t].fill = GridBagConstraints.HORIZONTAL;
        	insetC[t].gridx = 0;
        	insetC[t].gridy = GridBagConstraints.RELATIVE;
        	insetC[t].insets = standardInsets;
        	insetC[t].anchor = GridBagConstraints.NORTH;
        	insetC[t].weightx = 1.0;
        	insetC[t].weighty = 0.0;
        }
        wasModified = false;
        deleteButton.addActionListener(this);
    }
    /**
     * Creates a fancy panel. This is a customised panel which contains a separate configuration page for each array member type.
     * @param owner is the ConfigGUIFrame that everything will be custom fitted to
     * @param myObject is the object relating to this panel 
     * @param type is the type of object (displayed in label and tool tip)
     * @param title is the title (label) of the object
     * @param pages is the array of panel names
     */
    public ConfigGUIFancyPanel(ConfigGUIFrame owner,ConfigurationObject myObject,String type,String title,String[] pages) {
    	this(owner,myObject,type,title,pages,false,null);
    }
    /**
     * Creates a fancy panel with a single page named after the type.
     * @param owner is the ConfigGUIFrame that everything will be custom fitted to
     * @param myObject is the object relating to this panel 
     * @param type is the type of object (displayed in label and tool tip)
     * @param title is the title (label) of the object
     */
    public ConfigGUIFancyPanel(ConfigGUIFrame owner,ConfigurationObject myObject,String type,String title) {
    	this(owner,myObject,type,title,false);
    }
    public ConfigGUIFancyPanel(ConfigGUIFrame owner,ConfigurationObject myObject,String type,String title,boolean disallowEnabledCheckbox) {
    	this(owner,myObject,type,title,new String[]{type},disallowEnabledCheckbox,null);
    }

	public void setupLabel() {
        if (enabledCheckBox.isSelected() || disallowEnableCheckbox) {
            titleBarWidget.setText(type + " " + title + extraInfo);
        } else {
            titleBarWidget.setText(type + " " + title + " " + ConfigGUIFrame.mc.getMessage("IS_DISABLED"));
        }
   	}
    /**
     * There is no bounds check: after moving past the last page, add() indexes beyond the per-page
     * arrays and throws ArrayIndexOutOfBoundsException.
     */
    public void nextPage() { curPage++; }
    /**
     * Advances, then removes every tab from the new current page to the end. Example: with 3 pages
     * while on page 0, tabs 2 and 1 go and only page 0 stays. Tab indexes match array indexes only
     * if no tab was removed before.
     */
    public void dontShowAnyMorePages() {
    	nextPage();
    	// Removal runs from the highest index down so the indexes still to be removed do not
    	// shift.
    	for(int r=insetArea.length-1; r>=curPage; r--) {
    		tabArea.remove(r);
    	}
    }
    /** Adds a field to the current page and registers it for validation and apply */
    public Component add(ConfigGUIField field) {
        return add(field,GridBagConstraints.HORIZONTAL,0);
    }
	/**
	 * Add a component to the panel
	 * @param comp is the component to add
	 * @param fillMethod is the fill method that the component will conform to
	 * @param weighting is the vertical weighting of the component
	 * @return the component added
	 */    
    public Component add(Component comp, int fillMethod, int weighting) {
        // Only ConfigGUIField instances are validated and applied; plain components such as
        // buttons are only laid out.
        if (comp instanceof ConfigGUIField) {
            fieldRegistry.addElement((ConfigGUIField) comp);
        }
    	// The page's shared constraints are overwritten on every call, so fill and weighting are
    	// passed each time. setConstraints keeps its own copy, so earlier components are
    	// unaffected.
    	insetC[curPage].fill = fillMethod;
    	insetC[curPage].weighty = weighting;
    	insetGridBag[curPage].setConstraints(comp,insetC[curPage]);
    	return insetArea[curPage].add(comp);
    }
    /** Adds an empty label that grows to fill the remaining area */
    protected void fillRemainingSpace() {
        // A weighty of 1 takes all the extra height and keeps the fields packed at the top, so
        // this should be the last add on a page.
        add(new JLabel(),GridBagConstraints.BOTH,1);
    }

    /** Denotes that the GUI has been changed and should be confirmed via a user-awareable save/cancel dialog */
    public void modified() {
	    // Only the first change after an apply or discard notifies the owner; unModified re-arms
	    // it.
	    if (!wasModified) {
	       wasModified = true;
	       owner.change();
	    }
    }
    public void rebuild() {
    	
    }
    /** Checks whether the Panel as a whole has been changed */
    public boolean hasChanged() {
        return wasModified;
    }
    public void unModified() {
        wasModified = false;
    }

    /** React to button pushes etc */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource()==deleteButton) {
            deletePressed();
        }
    }
    /** Validate the fields, returning the first error message or null */
    public String doValidate() {
        // Fields are checked in the order they were added, and the first error ends the check.
        for (int i=0; i<fieldRegistry.size(); i++) {
            String errorMsg = ((ConfigGUIField) fieldRegistry.elementAt(i)).doValidate();
            if (errorMsg!=null) { return errorMsg; }
        }
        return null;
    }
    /**
     * Apply an elements configuration into a node configuration.
     */
    public void doApply() {
        // No validation happens here; fields are applied as they stand.
        for (int i=0; i<fieldRegistry.size(); i++) {
            ((ConfigGUIField) fieldRegistry.elementAt(i)).doApply();
        }
        // disallowEnableCheckbox is always true, so the object is always set enabled.
        if (enabledCheckBox.isSelected() || disallowEnableCheckbox) {
            myObject.setEnabled();
        } else {
            myObject.setDisabled();
        }
        unModified();
    }
    
    public void doDiscard() {
        unModified();
    }
    
    /** Asks for confirmation, then removes the confirmed objects and rebuilds the tree */
    private void deletePressed() {
        ConfigGUIDeleteConfirmDialog tmpDeleteBox=new ConfigGUIDeleteConfirmDialog(owner,myObject);
        Vector toDelete = tmpDeleteBox.getDeleteList();
        // A null delete list leaves everything unchanged.
        if (toDelete!=null) {
            // Pending edits are dropped before the objects go, and the tree is rebuilt once after
            // all removals.
            unModified();
            for (int i=0; i<toDelete.size(); i++) {
            	owner.removeObject((ConfigurationObject)toDelete.elementAt(i));
            }
            owner.rebuildTree();
        }
    }            
    public static JLabel createTitleBar() {
    	final Color[] colour = new Color[32];
    	// 80/(32+1) is integer division giving 2, so shades run from 180 at index 0 down to 118 at
    	// index 31.
    	for(int r=0; r<colour.length; r++) { int h = 180-r*(80/(colour.length+1)); colour[r]=new Color(h,h,255); }
    	JLabel getMangled = new JLabel() {
    		public void paint(Graphics g) {
    			int h = (int)this.getSize().getHeight()-1;
    			int l = colour.length-1;
    			int w = (int)this.getSize().getWidth();
    			// Stripes start with colour[31] on the left and lighten to the right. Past 32
    			// stripes (384 pixels) l stays negative and colour[0] carries on. Each rectangle
    			// is wider than 12 pixels, but the next stripe paints over the overlap.
    			for(int r=0; r<w; r+=12) {
    				if (l>=0) { g.setColor(colour[l]); l--; }
    				g.fillRect(r,0,r+12,h);
    			}
                // Painted after the stripes so the text lands on top; a JLabel is not opaque by
                // default, so it does not cover them.
                super.paint(g);
    		}
    	};
        getMangled.setVerticalAlignment(JLabel.CENTER);
    	getMangled.setForeground(Color.black);
    	getMangled.setBorder(emptyBorder);
    	return getMangled;
    }
    public void linkTo(ConfigurationObject configObject) {
        owner.selectTreeNode(configObject);
    }
}
