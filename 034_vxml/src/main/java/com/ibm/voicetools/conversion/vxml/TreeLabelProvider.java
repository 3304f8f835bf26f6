package com.ibm.voicetools.conversion.vxml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/** 
 * Fetch the names of the elements in the tree
 */
public class TreeLabelProvider extends LabelProvider{

	private static final Map<String, Image> imageCache = new HashMap<String, Image>();

	/**
	 * Projects and folders use the workbench's shared icons; files take the icon of the editor
	 * registered for their extension.
	 */
	public Image getImage(Object obj) {
		if (obj instanceof IProject) {
			return PlatformUI.getWorkbench().getSharedImages().getImage(
				ISharedImages.IMG_OBJ_PROJECT);
		}
		if (obj instanceof IFolder) {
			return PlatformUI.getWorkbench().getSharedImages().getImage(
				ISharedImages.IMG_OBJ_FOLDER);
		}
		if (obj instanceof IFile) {
			return getItemIcon(((IFile)obj).getFileExtension());
		}
		return super.getImage(obj);
	}
	
	/**
	 * Every element in the tree must be an IResource; any other object throws ClassCastException
	 * here.
	 */
	public String getText(Object obj) {
		return ((IResource)obj).getName();
	}

	/**
		 * Returns the icon for files of the given extension, taken from
		 * the editor registered for that extension; falls back to the
		 * shared file icon.
		 */
	protected static Image getItemIcon(String type) {
	
		// A file with no extension goes straight to the shared file icon.
		if (type != null) {
			IConfigurationElement target = null;
			IConfigurationElement[] extensions =
				Platform
					.getPluginRegistry()
					.getConfigurationElementsFor(
					"org.eclipse.ui.editors");
	
			// The first editor whose "extensions" attribute lists the extension as one of its
			// comma-separated entries wins.
			for (int extNum = 0;
				extNum < extensions.length;
				extNum++) {
				if (extensions[extNum]
					.getAttribute("extensions")
					!= null) {
	
					if (matchesExtension(extensions[extNum]
						.getAttribute("extensions"), type)) {
						target = extensions[extNum];
						break;
					}
				}
			}
			if (target != null) {
	
				String icon = target.getAttribute("icon");
				// An editor with a missing or empty icon attribute falls back to the shared file
				// icon.
				if (icon != null && icon.length() != 0) {
					Image image = getImageFromPlugin(
						target
							.getDeclaringExtension()
							.getContributor().getName(),
	
						icon);
					if (image != null) {
						return image;
					}
				}
			}
	
		}
		return  PlatformUI.getWorkbench().getSharedImages().getImage(
				ISharedImages.IMG_OBJ_FILE);
	}
	
 	/**
 	 * Resolves the icon path against the declaring plugin's install URL. Any failure while loading
 	 * returns null, and the caller then uses the shared file icon instead.
 	 */
 	private static Image getImageFromPlugin(String bundleName, String fullName) {
			String key = bundleName + "/" + fullName;
			Image cached = imageCache.get(key);
			if (cached != null && !cached.isDisposed()) {
				return cached;
			}
			Image iconImage = null;
			InputStream in = null;
			try {
				URL iconURL = Platform.getBundle(bundleName).getEntry("/");
				URL url = new URL(iconURL, fullName);
	
				URLConnection conn = url.openConnection();
				in = conn.getInputStream();
				ImageData source = new ImageData(in);
				ImageData maskImage = source.getTransparencyMask();
				iconImage = new Image(null, source, maskImage);
			} catch (Throwable e) {
				iconImage = null;
			}
			finally {
				// Close errors are ignored so they cannot replace the image already built.
				if(in!=null){
					try{
						in.close();
					}catch(IOException ioe){}
					
				}
			}
	
	
			if (iconImage != null) {
				imageCache.put(key, iconImage);
			}
			return iconImage;
		}

	private static boolean matchesExtension(String list, String type) {
		String[] items = list.split(",");
		for (int i = 0; i < items.length; i++) {
			if (items[i].trim().equals(type)) {
				return true;
			}
		}
		return false;
	}
		

}
