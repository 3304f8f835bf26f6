package com.ibm.telephony.directtalk;

import java.awt.Component;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 *  The ConfigGUITreeCellRenderer class handles painting UI components for
 *  the main ConfigGUI tree.
 *
 */
class ConfigGUITreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     *  The current icon to use in the paintings.
     *  @see #ChooseIconForObject
     */
    private Icon curIcon;

    /**
     *  The DirectTalk Configuration icon.
     */
    final private Icon appinfoIcon = LoadIcon("com/ibm/telephony/beans/"
                                +"directtalk/Directtalk16.gif");

    /**
     *  The Host icon.
     */
    final private Icon hostIcon = LoadIcon("com/ibm/telephony/beans/"
                                +"directtalk/Form16.gif");

    /**
     *  The Voice Response Node icon.
     */
    final private Icon vr_nodeIcon = LoadIcon("com/ibm/telephony/beans/"
                                +"directtalk/Menu16.gif");

    /**
     *  The Application Node icon.
     */
    final private Icon app_nodeIcon = LoadIcon("com/ibm/telephony/beans/"
                                +"directtalk/VoiceRecorder16.gif");

    /**
     *  The Application Group icon.
     */
    final private Icon grpIcon = LoadIcon("com/ibm/telephony/beans/"
                                +"directtalk/SelectionItem16.gif");

    /**
     *  The Reco Service icon.
     */
    final private Icon recoIcon = LoadIcon("com/ibm/telephony/beans/"
                                     +"directtalk/Menuitem16.gif");

    /**
     *  The TTS Service icon.
     */
    final private Icon ttsIcon = LoadIcon("com/ibm/telephony/beans/"
                               +"directtalk/VoiceRecorder16.gif");

    /**
     *  The Telephony Service icon.
     */
    final private Icon tsvcIcon = LoadIcon("com/ibm/telephony/beans/"
                                    +"directtalk/Entryfield16.gif");

    /**
     *  The constructor sets up the current icon.
     */
    public ConfigGUITreeCellRenderer() {
        super();

        // getClosedIcon() is overridden to return curIcon, so this copies curIcon's own value. The
        // icon actually used is chosen per cell in getTreeCellRendererComponent.
        curIcon = this.getClosedIcon();
    }

    /** 
     *  This method sets the appropriate rendering up and it's defined by the
     *  ancestor object, <code>DefaultTreeCellRenderer</code>.
     *
     *  @param tree The main tree on which we're acting.
     *
     *  @param value The value of the node we're trying to render.
     *
     *  @param sel True if the node is selected.
     *
     *  @param expanded True if the node is expanded.
     *
     *  @param leaf True if the node is a 'leaf' node.
     *
     *  @param row The row we are painting in.
     *
     *  @param hasFocus Whether the tree already has the focus.  We don't
     *  do anything with this information.
     *
     *  @return A component to paint in the node's cell based on the
     *  parameters passed in to this method.
     */
    public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {

        /* We use ((ConfigGUITreeNode) value).getData() below, and it must be an 
	 * instance of ConfigGUITreeNode.
	 */
	if (value instanceof ConfigGUITreeNode) {
            // curIcon must be set before the superclass call, because DefaultTreeCellRenderer
            // picks the icon through getLeafIcon, getOpenIcon and getClosedIcon, which all return
            // curIcon. One renderer paints every cell, so curIcon is reset on each call.
            curIcon = ChooseIconForObject(((ConfigGUITreeNode) value).getData());
	} else {
            // curIcon is never needed in this case.
            curIcon = null;
	}

        // There's no graphic attached to this node, so use the default.
        if (curIcon == null)
            curIcon = super.getClosedIcon();

        // curIcon is now a matched icon or super.getClosedIcon(), which bypasses the override and
        // gives the default closed icon. That default covers unmatched data, the root (whose data
        // is null) and icon resources that failed to load.
        return super.getTreeCellRendererComponent(
                        tree, value, sel,
                        expanded, leaf, row,
                        hasFocus);
    }

    /**
     *  All the get[XXX]Icon methods return the <code>curIcon</code> member.
     *
     *  @return Returns the current icon.
     */
    public Icon getClosedIcon() {
        // All three icon getters return the same icon, so a node looks the same open, closed or as
        // a leaf.
        return curIcon;
    }

    /**
     *  All the get[XXX]Icon methods return the <code>curIcon</code> member.
     *
     *  @return Returns the current icon.
     */
    public Icon getLeafIcon() {
        return curIcon;
    }

    /**
     *  All the get[XXX]Icon methods return the <code>curIcon</code> member.
     *
     *  @return Returns the current icon.
     */
    public Icon getOpenIcon() {
        return curIcon;
    }

    /**
     *  This loads a particular icon from the given resource name through
     *  the system class loader.
     *
     *  @return An icon, if successfully found, else <code>null</code>.
     *
     */
    public static Icon LoadIcon(String src) {
        // Looks up the name through the system class loader, with no leading slash. A missing
        // resource, or one visible only to another loader, gives null, which the renderer replaces
        // with the default icon.
        URL url = ClassLoader.getSystemResource(src);
        if (url != null)
            return new ImageIcon(url);
        else
            return null;
    }

    /**
     *  This chooses an appropriate icon given a particular object.
     *
     *  @param obj The object from which we want to find the appropriate
     *  icon.
     *
     *  @return An icon, or <code>null</code> if no icon matches the
     *  object.
     */
    private Icon ChooseIconForObject(Object obj) {
        // The first matching instanceof wins, so the order matters if any of these types extends
        // another. Anything unmatched returns null.
        if (obj instanceof ApplicationInformation)
            return appinfoIcon;
        else if (obj instanceof Host)
            return hostIcon;
        else if (obj instanceof ApplicationGroup)
            return grpIcon;
        else if (obj instanceof RecoService)
            return recoIcon;
        else if (obj instanceof TTSService)
            return ttsIcon;
        else if (obj instanceof CallPathService)
            return tsvcIcon;
        else if (obj instanceof Node) {
            // Nodes for which isAnSCRNode is true get vr_nodeIcon; all other Node objects get
            // app_nodeIcon.
            return (((Node) obj).isAnSCRNode()) ?
                        vr_nodeIcon : app_nodeIcon;
        } else
            return null;
    }
}
