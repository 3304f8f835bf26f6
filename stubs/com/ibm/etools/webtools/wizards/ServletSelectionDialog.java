/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

import com.ibm.itp.wt.nature.IJ2EEWebNature;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Chooses a servlet mapping of the web application's WEB-INF/web.xml. */
public class ServletSelectionDialog extends ElementListSelectionDialog {
	/** A servlet with one of its URL patterns. */
	public static class Servlet {
		private final String name, url;
		private final int index;
		Servlet(String name, String url, int index) {
			this.name = name;
			this.url = url;
			this.index = index;
		}
		public String getServletName() {
			return name;
		}
	}

	public ServletSelectionDialog(Shell shell) {
		super(shell, new LabelProvider() {
			public String getText(Object element) {
				return ((Servlet) element).name + " " + ((Servlet) element).url; //$NON-NLS-1$
			}
		});
		setTitle(com.ibm.etools.webtools.wizards.nls.ResourceHandler.getString("Servlet_Selection_12")); //$NON-NLS-1$
	}
	public void setWebNature(IJ2EEWebNature nature) {
		List servlets = new ArrayList();
		IFile webXml = nature == null ? null : nature.getModuleServerRoot().getFile(new Path("WEB-INF/web.xml")); //$NON-NLS-1$
		if (webXml != null && webXml.exists()) {
			try {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(webXml.getLocation().toFile());
				NodeList mappings = doc.getElementsByTagName("servlet-mapping"); //$NON-NLS-1$
				for (int i = 0; i < mappings.getLength(); i++) {
					Element mapping = (Element) mappings.item(i);
					servlets.add(new Servlet(text(mapping, "servlet-name"), text(mapping, "url-pattern"), i)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} catch (Exception e) {
				setMessage(e.getMessage());
			}
		}
		setElements(servlets.toArray());
	}
	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim(); //$NON-NLS-1$
	}
	public Servlet getServlet() {
		return (Servlet) getFirstResult();
	}
	public String getURL() {
		return getServlet() == null ? null : getServlet().url;
	}
	public int getMappingIndex() {
		return getServlet() == null ? -1 : getServlet().index;
	}
}
