/*
 * Builds the text of a VoiceXML input form page from the wizard's JavaBean region data. generate
 * wraps the region data in a JBViewBeanDataUtil and reads the input form's visual page data. It
 * then appends the fixed TEXT_ fragments interleaved with values: the page title, a controller URL
 * chosen by controller mode, one field element per selected field, and one var block per hidden
 * field. The same URL feeds the command and action variables and the submit target in the filled
 * section. The fragments use CRLF line ends, and the whole page is returned as one string.
 */
package com.ibm.voicetools.wizards.jbwizard.viewbean.templates;

import com.ibm.etools.webtools.wizards.cgen.FilesPreferenceUtil;
import com.ibm.etools.webtools.wizards.jbwizard.factory.NodeToHTMLWriter;
import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBMethod;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.JBViewBeanDataUtil;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFormVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.WTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.WTFormFieldData;
import com.ibm.etools.webtools.wizards.templates.IWebRegionTemplate;

public class VoiceXMLJavaBeanInputForm implements IWebRegionTemplate 
{
protected final String NL = FilesPreferenceUtil.getEndOfLineCodeForHTML();
/**
 * Opens the document with the XML declaration and the vxml root element, then starts a comment
 * that holds the page title and is closed by TEXT_3.
 */
private static final String TEXT_2 = "<?xml version=\"1.0\"?>\r\n" + "<!DOCTYPE vxml PUBLIC \"vxml\" \"\">\r\n" + "<vxml version=\"1.0\">\r\n" + "  <meta name=\"Content-Type\" content=\"text/x-vxml\"/>\r\n" + "\r\n" + "  <!-- ";
  private static final String TEXT_3 = " -->";
  private static final String TEXT_10 = "\r\n" + "  <form id=\"myForm\">";
  /**
   * TEXT_12 and TEXT_13 bracket the controller URL. Because TEXT_13 begins with "Results", the
   * command variable gets the URL with Results appended.
   */
  private static final String TEXT_12 = "\r\n" + "    <block>\r\n" + "      <var name=\"command\" expr=\"'";
  private static final String TEXT_13 = "Results'\"/>\r\n" + "      <var name=\"action\" expr=\"'";
  private static final String TEXT_15 = "'\"/>\r\n" + "  </block>\r\n";
  private static final String TEXT_16 = "\r\n" + "   <block>";
  private static final String TEXT_18 = "\r\n" + "       Method ";
  private static final String TEXT_21 = "\r\n" + "   </block>";
  /**
   * Field template for method fields: the field id goes into the name attribute, the label becomes
   * the prompt text, and the grammar is a placeholder.
   */
  private static final String TEXT_22 = " \r\n" + "    <field name=\"";
  private static final String TEXT_23 = "\">\r\n" + "      <grammar> Insert Grammar Here </grammar>\r\n" + "      <prompt>\r\n" + "     ";
  private static final String TEXT_24 = "\r\n" + "      </prompt>";
  private static final String TEXT_41 = "\r\n" + "    </field>";
  private static final String TEXT_42 = "\r\n" + "    <field name=\"";
  private static final String TEXT_43 = "\">\r\n" + "      <grammar> Insert Grammar Here </grammar>\r\n" + "      <prompt>\r\n" + "     ";
  private static final String TEXT_44 = "\r\n" + "      </prompt>";
  private static final String TEXT_61 = " \r\n" + "    </field>";
  private static final String TEXT_62 = "\r\n" + "    <!--Static Fields-->      ";
  private static final String TEXT_63 = "\r\n" + "    <block>\r\n" + "      <var name=\"";
  private static final String TEXT_64 = "\" expr=\"'";
  private static final String TEXT_66 = "'\"/>\r\n" + "    </block>";
  /**
   * TEXT_V1 and TEXT_V2 wrap the submit target, and TEXT_67 then closes the filled, form and vxml
   * elements.
   */
  private static final String TEXT_V1 = "\r\n" + "    <filled>\r\n" + "      <submit next=\""; 
  private static final String TEXT_V2 = "\" method=\"post\"/>";
  private static final String TEXT_67 = "\r\n" + "    </filled>\r\n" + "  </form>\r\n" + "</vxml>";
  private static final String TEXT_68 = "\r\n";

  
  public String generate(IWTRegionData rd)
  {
    StringBuffer stringBuffer = new StringBuffer();

    IWTJBRegionData regionData = (IWTJBRegionData) rd;
    JBViewBeanDataUtil vbDataUtil = new JBViewBeanDataUtil(regionData);

    IWTFormVisualPageData inputFormVisualPageData = (IWTFormVisualPageData) vbDataUtil.getInputFormVisualPageData();
    inputFormVisualPageData.resetUID();
    NodeToHTMLWriter htmlWriter = new NodeToHTMLWriter(inputFormVisualPageData, null);

    stringBuffer.append(TEXT_2);
    stringBuffer.append(((IWTVisualPageData) inputFormVisualPageData).getPageTitle() );
    stringBuffer.append(TEXT_3);
    stringBuffer.append(TEXT_10);


    // This is next destination.
    stringBuffer.append(TEXT_12);
    // This value is kept when the controller mode is none of 0, 1 or 2, since the switch has no
    // default branch. For example, URL "/app" with prefix "Order" gives "/app/OrderController".
    String contollerURLString = vbDataUtil.getURL() + "/" + regionData.getPrefix() + "Controller";

    // The target depends on the controller mode chosen in the wizard
    switch (vbDataUtil.getControllerMode()) {
      // Mode 0 points at a controller named after the prefix, mode 1 at the URL of an existing
      // controller, and mode 2 straight at the results page, for example
      // "/app/OrderResultsForm.jsv".
      case 0:
        contollerURLString = vbDataUtil.getURL() + "/" + regionData.getPrefix() + "Controller";
        break;
      case 1:
        contollerURLString = vbDataUtil.getExistingControllerURL();
        break;
      case 2:
        contollerURLString = vbDataUtil.getURL() + "/" + regionData.getPrefix() + "ResultsForm.jsv";
    }

    stringBuffer.append(contollerURLString);
    // Worked trace: with "/app/OrderController", the block sets command to
    // '/app/OrderControllerResults' and action to '/app/OrderController'.
    stringBuffer.append(TEXT_13);
    stringBuffer.append(contollerURLString);
    stringBuffer.append(TEXT_15);

    // Only export the fields the user selected
    IWTFieldData[] fields = ((IWTVisualPageData) inputFormVisualPageData).getFields();

    // Unselected fields produce no markup. The cast on the next line requires every field to be a
    // WTFormFieldData.
    for (int pos = 0; pos < fields.length; pos++) {
      WTFieldData fieldData = (WTFormFieldData) fields[pos];
      if (fieldData.isSelected()) {
        // A method field gets an extra block announcing "Method" and its label before its field
        // element; any other selected field gets only the field element.
        if (fieldData instanceof WTJBMethod) {
          stringBuffer.append(TEXT_16);
          stringBuffer.append(TEXT_18);
          
          stringBuffer.append(fieldData.getLabel());
          stringBuffer.append(TEXT_21);
          stringBuffer.append(TEXT_22);
          stringBuffer.append(fieldData.getId());
          stringBuffer.append(TEXT_23);
          stringBuffer.append(fieldData.getLabel());
          stringBuffer.append(TEXT_24);
          stringBuffer.append(TEXT_41);
        } else {
          stringBuffer.append(TEXT_42);
          stringBuffer.append(fieldData.getId());
          stringBuffer.append(TEXT_43);
        	stringBuffer.append(fieldData.getLabel());
        	stringBuffer.append(TEXT_44);
        	stringBuffer.append(TEXT_61);
        }
      }
    }

    // Second pass over the same field list. It tests only the input type, not the selection flag,
    // so every hidden field gets a var block.
    stringBuffer.append(TEXT_62);

    IWTFieldData[] staticFields = ((IWTVisualPageData) inputFormVisualPageData).getFields();

    for (int pos = 0; pos < staticFields.length; pos++) {
      WTFormFieldData fieldData = (WTFormFieldData) staticFields[pos];
      // compareTo returns 0 only for equal strings, so this matches an input type of exactly
      // "hidden".
      if (fieldData.getInputType().compareTo("hidden") == 0) {
        stringBuffer.append(TEXT_63);
        stringBuffer.append(fieldData.getId());
        
        stringBuffer.append(TEXT_64);
        stringBuffer.append("");
        stringBuffer.append(TEXT_66);
      }
    }
    // The submit inside filled posts the collected fields to the same URL chosen above.
    stringBuffer.append(TEXT_V1);
    stringBuffer.append(contollerURLString);
      
    stringBuffer.append(TEXT_V2);
    stringBuffer.append(TEXT_67);
    stringBuffer.append(TEXT_68);

    return stringBuffer.toString();
  }
}
