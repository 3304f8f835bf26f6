package com.ibm.voicetools.debug.vxml.ui.launcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class TreeLabelProvider extends LabelProvider {
    private static final Map imageCache = new HashMap();
    /**
     * Projects and folders use shared workbench images. Files take the icon of an editor
     * registered for their extension.
     */
    public Image getImage(Object element) {
        if (element instanceof IProject) {
            return (Image)PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_PROJECT);
        } else if (element instanceof IFolder) {
            return (Image)PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
        } else if (element instanceof IFile) {
            return getItemIcon(((IFile)element).getFileExtension());
        } //End if			
        return super.getImage(element);
    }

    public String getText(Object element) {
        // Assumes every element is an IResource. Any other type fails the cast.
        return ((IResource)element).getName();
    }
    protected static Image getItemIcon(String extension) {
        // A file with no extension skips the lookup and gets the generic file image.
        if (extension != null) {
            // get a mapping of file extensions to configuration information
            IPluginRegistry registry = Platform.getPluginRegistry();
            IConfigurationElement[] allElements = registry.getConfigurationElementsFor("org.eclipse.ui.editors"); //$NON-NLS-1$

            IConfigurationElement theElement = null;
            // find those elements that match the passed in extension
            for (int i = 0; i < allElements.length; i++) {
                // Each entry of the comma-separated "extensions" attribute is compared whole,
                // and the first contribution that matches wins.
                if ((allElements[i].getAttribute("extensions") != null) //$NON-NLS-1$
                    && containsExtension(allElements[i].getAttribute("extensions"), extension)) { //$NON-NLS-1$
                    theElement = allElements[i];
                    break;
                }
            }
            if (theElement != null) {
                String iconName = theElement.getAttribute("icon"); //$NON-NLS-1$
                // A matching editor with no icon, or an empty one, falls back to the generic file
                // image.
                if (iconName != null && iconName.length() != 0) {
                    IPluginDescriptor desc =
                        theElement.getDeclaringExtension().getDeclaringPluginDescriptor();
                    return getImageFromPlugin(desc, iconName);
                } else {
                    return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
                }
            }
        }
        return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
    }

    private static boolean containsExtension(String list, String extension) {
        StringTokenizer tokens = new StringTokenizer(list, ", "); //$NON-NLS-1$
        while (tokens.hasMoreTokens()) {
            if (tokens.nextToken().equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retrieves and creates Image object for an icon.
     *
     * @param desc the PluginDescriptor where an icon is
     * @param path : path to icon
     * @return Image, or null if it could not be loaded
     */

    private static Image getImageFromPlugin(IPluginDescriptor desc, String path) {
        URL url = null;

        InputStream in = null;
        Image image = null;
        try {
            URL installURL = desc.getInstallURL();
            // The icon path is resolved against the declaring plug-in's install location.
            url = new URL(installURL, path);
            Image cached = (Image)imageCache.get(url.toString());
            if (cached != null && !cached.isDisposed()) {
                return cached;
            }
            in = url.openConnection().getInputStream();
            ImageData data = new ImageData(in);
            ImageData dataMask = data.getTransparencyMask();
            // An Image is built once per icon URL and cached, using the image's own transparency mask.
            image = new Image(null, data, dataMask);
            imageCache.put(url.toString(), image);
        } catch (Throwable t) {
        } finally {
            // The stream is closed even when decoding fails. Any failure leaves image null.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return image;
    } //getImageFromPlugin()
}
