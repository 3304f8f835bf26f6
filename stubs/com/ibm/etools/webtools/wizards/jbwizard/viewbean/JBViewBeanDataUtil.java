/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.viewbean;

import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormVisualPageData;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.WTFileData;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;

/** The JavaBean region's pages (input form, results form) and their files, kept in the region data. */
public class JBViewBeanDataUtil extends ViewBeanDataUtil {
	public JBViewBeanDataUtil(IWTJBRegionData regionData) {
		super(regionData);
	}
	public IWTJBRegionData getJBRegionData() {
		return (IWTJBRegionData) regionData;
	}
	public IWTVisualPageData getInputFormVisualPageData() {
		WTJBFormVisualPageData page = (WTJBFormVisualPageData) get("inputPage", null); //$NON-NLS-1$
		if (page == null) {
			page = new WTJBInputFormVisualPageData(ResourceHandler.getString("Input_Form_7")); //$NON-NLS-1$
			page.synchFields(getJBRegionData());
			set("inputPage", page); //$NON-NLS-1$
		}
		return page;
	}
	public IWTVisualPageData getResultsFormVisualPageData() {
		WTJBFormVisualPageData page = (WTJBFormVisualPageData) get("resultsPage", null); //$NON-NLS-1$
		if (page == null) {
			page = new WTJBResultsFormVisualPageData(ResourceHandler.getString("Results_Form_8")); //$NON-NLS-1$
			page.synchFields(getJBRegionData());
			set("resultsPage", page); //$NON-NLS-1$
		}
		return page;
	}
	public WTFileData getInputFormFileData() {
		return (WTFileData) regionData.getData("WTFileData.InputForm"); //$NON-NLS-1$
	}
	public WTFileData getResultFormFileData() {
		return (WTFileData) regionData.getData("WTFileData.ResultsForm"); //$NON-NLS-1$
	}
	public boolean usesDefaultJavaPackage() {
		return getJBRegionData().getJavaPackageName().length() == 0;
	}
	/**
	 * With the view bean box ticked, the view bean that the results page names
	 * (<package>.<prefix>ViewBean): it wraps a new data object and passes its public methods on.
	 * It goes into the project's Java source folder (the project folder when it has none).
	 */
	public IFile writeViewBean() throws CoreException {
		if (!isUseViewBean())
			return null;
		IWTJBRegionData data = getJBRegionData();
		String name = data.getPrefix() + "ViewBean"; //$NON-NLS-1$
		String model = data.getBeanClass().getName().replace('$', '.');
		StringBuffer src = new StringBuffer();
		if (!usesDefaultJavaPackage())
			src.append("package " + data.getJavaPackageName() + ";\n\n"); //$NON-NLS-1$ //$NON-NLS-2$
		src.append("/** View bean of " + data.getPrefix() + "ResultsForm.jsv: wraps a " + model + ". */\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		src.append("public class " + name + " implements java.io.Serializable {\n"); //$NON-NLS-1$ //$NON-NLS-2$
		src.append("\tprivate " + model + " dataObject = new " + model + "();\n\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		src.append("\tpublic " + model + " getDataObject() {\n\t\treturn dataObject;\n\t}\n\n"); //$NON-NLS-1$ //$NON-NLS-2$
		src.append("\tpublic void setDataObject(" + model + " dataObject) {\n\t\tthis.dataObject = dataObject;\n\t}\n"); //$NON-NLS-1$ //$NON-NLS-2$
		Method[] methods = data.getBeanClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			if (m.getDeclaringClass() == Object.class || Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic())
				continue;
			String result = m.getReturnType().getCanonicalName();
			StringBuffer params = new StringBuffer(), args = new StringBuffer(), exceptions = new StringBuffer();
			Class[] types = m.getParameterTypes();
			for (int j = 0; j < types.length; j++) {
				params.append(j == 0 ? "" : ", ").append(types[j].getCanonicalName()).append(" p" + j); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				args.append(j == 0 ? "" : ", ").append("p" + j); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			Class[] thrown = m.getExceptionTypes();
			for (int j = 0; j < thrown.length; j++)
				exceptions.append(j == 0 ? " throws " : ", ").append(thrown[j].getCanonicalName()); //$NON-NLS-1$ //$NON-NLS-2$
			src.append("\n\tpublic " + result + " " + m.getName() + "(" + params + ")" + exceptions + " {\n\t\t" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					+ ("void".equals(result) ? "" : "return ") + "dataObject." + m.getName() + "(" + args + ");\n\t}\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		}
		src.append("}\n"); //$NON-NLS-1$
		IContainer folder = javaSourceFolder(data.getProject());
		String[] segments = usesDefaultJavaPackage() ? new String[0] : data.getJavaPackageName().split("\\."); //$NON-NLS-1$
		for (int i = 0; i < segments.length; i++) {
			folder = folder.getFolder(new Path(segments[i]));
			if (!folder.exists())
				((IFolder) folder).create(true, true, null);
		}
		IFile file = folder.getFile(new Path(name + ".java")); //$NON-NLS-1$
		ByteArrayInputStream contents = new ByteArrayInputStream(src.toString().getBytes());
		if (file.exists())
			file.setContents(contents, true, true, null);
		else
			file.create(contents, true, null);
		return file;
	}
	private static IContainer javaSourceFolder(IProject project) throws CoreException {
		if (project.hasNature(JavaCore.NATURE_ID)) {
			IClasspathEntry[] entries = JavaCore.create(project).getRawClasspath();
			for (int i = 0; i < entries.length; i++)
				if (entries[i].getEntryKind() == IClasspathEntry.CPE_SOURCE)
					return entries[i].getPath().segmentCount() == 1 ? project : project.getWorkspace().getRoot().getFolder(entries[i].getPath());
		}
		return project;
	}
}
