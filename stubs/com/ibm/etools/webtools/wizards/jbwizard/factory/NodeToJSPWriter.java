/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.factory;

import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormVisualPageData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBMethod;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFormVisualPageData;

/** Writes the Java code of a JavaBean JSP: the calls of the page's selected methods on the prefix's bean. */
public class NodeToJSPWriter {
	protected final IWTFormVisualPageData pageData;
	protected StringBuffer buffer = new StringBuffer();

	public NodeToJSPWriter(IWTFormVisualPageData pageData, Object parentNode) {
		this.pageData = pageData;
	}
	public void setBuffer(StringBuffer buffer) {
		this.buffer = buffer;
	}
	/** e.g. "int resultOfTotal = OrderBean.total();"; inScriptlet wraps the calls in <% %>. */
	public void writeExecuteMethodJSP(boolean inScriptlet) {
		String bean = ((WTJBFormVisualPageData) pageData).getRegionData().getPrefix() + "Bean"; //$NON-NLS-1$
		if (inScriptlet)
			buffer.append("<%\r\n"); //$NON-NLS-1$
		IWTFieldData[] fields = pageData.getFields();
		for (int i = 0; i < fields.length; i++) {
			if (!fields[i].isSelected() || !(fields[i] instanceof WTJBMethod))
				continue;
			WTJBMethod method = (WTJBMethod) fields[i];
			if (method.getJavaType() != void.class)
				buffer.append(method.getJavaType().getName()).append(' ').append(method.getReturnResult().getVariableName()).append(" = "); //$NON-NLS-1$
			buffer.append(bean).append('.').append(method.getDisplayId()).append("();\r\n"); //$NON-NLS-1$
		}
		if (inScriptlet)
			buffer.append("%>\r\n"); //$NON-NLS-1$
	}
}
