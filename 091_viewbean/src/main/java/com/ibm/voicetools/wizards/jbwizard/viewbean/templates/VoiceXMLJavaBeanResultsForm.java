/*
 * Builds a VoiceXML results page that embeds JSP code, from the wizard's JavaBean region data.
 * generate first emits a jsp:useBean tag for a bean named after the region prefix; its class is
 * either the generated view bean or the model class. Next comes one jsp:setProperty per selected
 * input form property, each read from the request parameter with the same id. A scriptlet follows
 * that holds the method calls, which NodeToJSPWriter writes into a separate buffer. Finally a
 * VoiceXML form speaks each selected field as "label is value". Both the setup loop and the
 * display loop walk the input form's fields.
 */
package com.ibm.voicetools.wizards.jbwizard.viewbean.templates;

import com.ibm.etools.webtools.wizards.cgen.FilesPreferenceUtil;
import com.ibm.etools.webtools.wizards.jbwizard.factory.NodeToJSPWriter;
import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormFieldData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBMethod;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBMethodResult;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBProperty;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.JBViewBeanDataUtil;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFormVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.WTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.WTFormFieldData;
import com.ibm.etools.webtools.wizards.templates.IWebRegionTemplate;

public class VoiceXMLJavaBeanResultsForm implements IWebRegionTemplate 
{
  protected final String NL = FilesPreferenceUtil.getEndOfLineCodeForHTML();
  /**
   * Writes the XML header and vxml root element; the open comment at the end receives the results
   * page title.
   */
  private static final String TEXT_2 = "<?xml version=\"1.0\"?>\r\n" + "<!DOCTYPE vxml PUBLIC \"vxml\" \"\">\r\n" + "<vxml version=\"1.0\">\r\n" + "    <meta name=\"Content-Type\" content=\"text/x-vxml\"/>\r\n" + "    <!-- ";
  private static final String TEXT_3 = " -->";
  /**
   * TEXT_9 through TEXT_13 build the useBean tag, whose id is the prefix plus "Bean", for example
   * "OrderBean".
   */
  private static final String TEXT_9 = "\r\n" + "\r\n" + "<jsp:useBean id=\"";
  private static final String TEXT_10 = "Bean\" scope=\"";
  private static final String TEXT_11 = "\" class=\"";
  private static final String TEXT_12 = "\" type=\"";
  private static final String TEXT_13 = "\"/>";
  /**
   * setProperty template; the property value is a JSP expression placed between TEXT_16 and
   * TEXT_17.
   */
  private static final String TEXT_14 = " \r\n" + "<jsp:setProperty name=\"";
  private static final String TEXT_15 = "Bean\" \r\n" + "                 property=\"";
  private static final String TEXT_16 = "\" \r\n" + "                 value='<%=";
  private static final String TEXT_17 = "%>' />";
  private static final String TEXT_18 = "\r\n" + "\r\n" + "<%\r\n" + "//Execute Bean Methods";
  private static final String TEXT_19 = " ";
  private static final String TEXT_20 = "\r\n";
  private static final String TEXT_21 = "Bean.";
  private static final String TEXT_22 = "(";
  private static final String TEXT_23 = ", ";
  private static final String TEXT_24 = ");";
  private static final String TEXT_25 = "\r\n" + "%>\r\n" + "\r\n";
  private static final String TEXT_26 = "\r\n" + "  <form id=\"myForm\">";
  private static final String TEXT_27 = " \r\n" + "    <block>";
  private static final String TEXT_28 = "\r\n" + "       ";
  private static final String TEXT_29 = " is ";
  private static final String TEXT_30 = "\r\n" + "      ";
  private static final String TEXT_46 = "\r\n" + "    </block>";
  /**
   * Ends the form with a final block, then closes the vxml document.
   */
  private static final String TEXT_47 = "\r\n" + "    <block>\r\n" + "      <!-- goto next=\"Enter Form Name\"/> -->\r\n" + "    </block>\r\n" + "  </form>\r\n" + "</vxml>";
  private static final String TEXT_48 = "\r\n";
  
  public VoiceXMLJavaBeanResultsForm()
  {
  }

  public String generate(IWTRegionData rd)
  {
    StringBuffer stringBuffer = new StringBuffer();
 
    IWTJBRegionData regionData = (IWTJBRegionData) rd;
    JBViewBeanDataUtil vbDataUtil = new JBViewBeanDataUtil(regionData);

    IWTFormVisualPageData resultsFormVisualPageData = (IWTFormVisualPageData) vbDataUtil.getResultsFormVisualPageData();
    resultsFormVisualPageData.resetUID();

    IWTFormVisualPageData inputFormVisualPageData = (IWTFormVisualPageData) vbDataUtil.getInputFormVisualPageData();
    inputFormVisualPageData.resetUID();

    NodeToJSPWriter jspWriter = new NodeToJSPWriter(resultsFormVisualPageData, null);
    // The writer used for the method scriptlet below is the one built on the input form data.
    jspWriter = new NodeToJSPWriter(inputFormVisualPageData, null);

    stringBuffer.append(TEXT_2);
    stringBuffer.append(((IWTVisualPageData) resultsFormVisualPageData).getPageTitle() );
    stringBuffer.append(TEXT_3);
    stringBuffer.append(TEXT_9);
    stringBuffer.append(regionData.getPrefix());
    // The scope attribute takes the wizard's setting for where results are stored.
    stringBuffer.append("Bean\" scope=\"");
    
    stringBuffer.append(vbDataUtil.getStoreResultsIn());
    stringBuffer.append("\" class=\"");
    
    String className = "";

    String dataObjectPart = "";
    // With a view bean, the class name is the package, the prefix and "ViewBean", and the package
    // is left out when the default package is used. For example, package "app.model" with prefix
    // "Order" gives "app.model.OrderViewBean". Without a view bean, the model's class name is
    // used.
    if (vbDataUtil.isUseViewBean()) {
      if (vbDataUtil.usesDefaultJavaPackage()) {
        dataObjectPart = "";
      } else {
        dataObjectPart = regionData.getJavaPackageName();
        dataObjectPart += ".";
      }
      className = dataObjectPart + regionData.getPrefix() + "ViewBean";
    } else {
      
      className = regionData.getModelJavaClassName();
    }

    stringBuffer.append(className);
    stringBuffer.append(TEXT_12);
    // The same name fills both the class and the type attributes.
    stringBuffer.append(className);
    stringBuffer.append(TEXT_13);

    IWTFieldData[] fields = ((IWTVisualPageData) inputFormVisualPageData).getFields();
    // Load up the bean's properties
    for (int pos = 0; pos < fields.length; pos++) {
      // This cast requires every input form field to be a WTJBFormFieldData; any other kind throws
      // ClassCastException.
      WTJBFormFieldData fieldData = (WTJBFormFieldData) fields[pos];
      // Only selected bean properties are set here; methods are called from the scriptlet instead.
      if (fieldData.isSelected() && fieldData instanceof WTJBProperty) {
        stringBuffer.append(TEXT_14);
        stringBuffer.append(regionData.getPrefix());
        
        stringBuffer.append(TEXT_15);
        stringBuffer.append(fieldData.getDisplayId());
        
        stringBuffer.append(TEXT_16);
        // The request parameter is looked up by field id and wrapped in the field's primitive
        // conversion string, while the property is named by its display id.
        stringBuffer.append(fieldData.getPrimitiveConversionString("request.getParameter(\"" +   fieldData.getId() + "\")"));
        stringBuffer.append(TEXT_17);
      }
    }

    stringBuffer.append(TEXT_18);

    StringBuffer executeMethodBuffer = new StringBuffer();
    // The writer appends into executeMethodBuffer, which is then copied into the scriptlet between
    // TEXT_18 and TEXT_25.
    jspWriter.setBuffer(executeMethodBuffer);
    jspWriter.writeExecuteMethodJSP(false);
    stringBuffer.append(" ");
    stringBuffer.append(TEXT_20);
    stringBuffer.append(executeMethodBuffer);
    stringBuffer.append(TEXT_25);
 
    // Done with setup, start displaying the data    
    stringBuffer.append(TEXT_26);
 
    // Re-reads the input form fields for the display pass.
    fields = ((IWTVisualPageData) inputFormVisualPageData).getFields();

    for (int pos = 0; pos < fields.length; pos++) {
      WTFieldData fieldData = (WTFormFieldData) fields[pos];
      if (fieldData.isSelected()) {
        stringBuffer.append(TEXT_27);
        stringBuffer.append(TEXT_28);
        stringBuffer.append(fieldData.getLabel());
        
        stringBuffer.append(TEXT_29);
      		 String value = "";
         
            // Properties are read back with jsp:getProperty. A method prints the variable of its
            // return result, and a method result prints its own variable. For example, a property
            // labelled "Total" yields a block with "Total is" followed by the getProperty tag.
            if (fieldData instanceof WTJBProperty) {
              value = "<jsp:getProperty name=\"" + regionData.getPrefix() + "Bean\"\n";
              value += "                 property=\"";
              value += fieldData.getDisplayId();
              value += "\" />";
            } else {
              // Methods and method results are shown through their result variable
              if (fieldData instanceof WTJBMethod) {
                value = "<%=" +((WTJBMethod) fieldData).getReturnResult().getVariableName() + "%>";
              } else if (fieldData instanceof WTJBMethodResult) {
                value = "<%=" + ((WTJBMethodResult) fieldData).getVariableName() + "%>";
              }

            }
        stringBuffer.append(TEXT_30);
        stringBuffer.append(value);
        stringBuffer.append(TEXT_46);
      }
    }
    stringBuffer.append(TEXT_47);
    stringBuffer.append(TEXT_48);
    return stringBuffer.toString();
  }
  
}
