/*
 * Builds the text of a VoiceXML input form from the wizard's database region data. generate hands
 * off to staticGen, which reads the input-form page through DBDataUtil and writes a fixed header
 * with the page title inside a comment. It then works out one target URL from the controller mode
 * and walks the page's fields twice: selected hidden fields become variable blocks, and the other
 * selected fields become spoken field elements. The same target is used again in the closing
 * submit, and the fragments are joined in a fixed order, so moving an append changes the
 * document's structure.
 */
package com.ibm.voicetools.wizards.dbwizard.taglibmodel.templates;

import com.ibm.etools.webtools.wizards.cgen.FilesPreferenceUtil;
import com.ibm.etools.webtools.wizards.dbwizard.DBDataUtil;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBRegionData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.WTFormFieldData;
import com.ibm.etools.webtools.wizards.templates.IWebRegionTemplate;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;

public class VoiceXMLDatabaseInputForm implements IWebRegionTemplate {
  /**
   * The line ending is read from the HTML file preferences when an instance is created, and every
   * TEXT fragment built from it carries that ending.
   */
  protected final String NL = FilesPreferenceUtil.getEndOfLineCodeForHTML();
  private final String TEXT_2 =
    "<?xml version=\"1.0\"?>";
  private final String TEXT_2_1 =
    NL + "<!DOCTYPE vxml PUBLIC \"vxml\" \"\">";
  private final String TEXT_2_2 =
    NL + "<vxml version=\"1.0\">";
  private final String TEXT_2_3 =
    NL + "    <meta name=\"Content-Type\" content=\"text/x-vxml\"/>";
  private final String TEXT_2_4 =
    NL + NL + "    <!-- ";
  private final String TEXT_3 =
    "-->";
  private final String TEXT_10 =
    NL + "    <form id=\"myForm\">" + NL + "      <var name=\"elements.value\" expr=\"'";
  private final String TEXT_12 =
    "MasterView'\"/>";
  private final String TEXT_13 =
    NL + "    <!--Static Variables-->" + NL + "        <var name=\"command\" expr=\"'";
  private final String TEXT_14 =
    "MasterView'\"/>";
  private final String TEXT_15 =
    NL + "   <block>" + NL + "      <var name=\"";
  private final String TEXT_17 =
    "\" expr=\"";
  private final String TEXT_18 =
    "\"/>" + NL + "    </block>";
  private final String TEXT_20 =
    " " + NL + "    <field name=\"";
  private final String TEXT_21 =
    "\">" + NL + "      <grammar> Insert Grammar Here </grammar>" + NL + "      <prompt>" + NL
        + "    ";
  private final String TEXT_22 =
    NL + "    </prompt>";
  private final String TEXT_23 =
    "";
  private final String TEXT_24 =
    NL + "    </field>";
  private final String TEXT_V1 =
    NL + "    <filled>" + NL + "  <submit next=\"";
  private final String TEXT_V2 =
    "\" method=\"post\"/>";
  private final String TEXT_40 =
    NL + "  </filled>" + NL + "  </form>" + NL + "</vxml>";
  private final String TEXT_41 =
    NL + "";

  /**
   * Any region data that is not a WTDBRegionData fails with a ClassCastException in staticGen.
   */
  public String generate(IWTRegionData aRegionData) {
    return staticGen(aRegionData);
  }

  public String staticGen(IWTRegionData aRegionData) {
    StringBuffer stringBuffer = new StringBuffer();
    WTDBRegionData model = (WTDBRegionData) aRegionData;
    ((IWTDBRegionData) model).getDBDatabaseData();
    DBDataUtil dataUtil = new DBDataUtil(model);

    IWTVisualPageData page = dataUtil.getInputFormVisualPageData();
    IWTFieldData[] fields;
    WTFormFieldData field;

    fields = page.getFields();
    stringBuffer.append(TEXT_2);
    stringBuffer.append(TEXT_2_1);
    stringBuffer.append(TEXT_2_2);
    stringBuffer.append(TEXT_2_3);
    stringBuffer.append(TEXT_2_4);
    stringBuffer.append(page.getPageTitle());
    stringBuffer.append(TEXT_3);
    stringBuffer.append(TEXT_10);
    stringBuffer.append(((IWTRegionData) model).getPrefix());

    // With prefix "Emp" this is "EmpMasterView"; it is used only in controller mode 2.
    String masterViewName =
        ((IWTRegionData) model).getPrefix() + "MasterView";
    // The controller URL is the default; mode 2 turns URL "/app" and prefix "Emp" into
    // "/app/EmpMasterView", and mode 1 ignores both and uses the stored controller URL.
    String pageName =
        ((ViewBeanDataUtil) dataUtil).getURL()
            + "/"
            + ((IWTRegionData) model).getPrefix()
            + "Controller";
    // Controller mode 2 targets the master view, mode 1 an existing controller
    if (((ViewBeanDataUtil) dataUtil).getControllerMode() == 2)
      pageName = ((ViewBeanDataUtil) dataUtil).getURL() + "/"
          + masterViewName;
    else if (((ViewBeanDataUtil) dataUtil).getControllerMode() == 1)
      pageName = ((ViewBeanDataUtil) dataUtil).getExistingControllerURL();
    stringBuffer.append(pageName);
    stringBuffer.append(TEXT_12);

    stringBuffer.append(TEXT_13);
    stringBuffer.append(((IWTRegionData) model).getPrefix());

    stringBuffer.append(pageName);
    stringBuffer.append(TEXT_14);
    fields = page.getFields();
    // First pass: only selected fields whose input type is exactly "hidden" (case-sensitive) get a
    // block declaring a variable named by the field id. Both passes walk the same array, so all
    // hidden blocks come before every spoken field, whatever the field order.
    for (int j = 0; j < fields.length; j++) {
      field = (WTFormFieldData) fields[j];
      if (field.isSelected()) {
        if (field.getInputType().compareTo("hidden") == 0) {
          stringBuffer.append(TEXT_15);
          stringBuffer.append(field.getId());

          stringBuffer.append(TEXT_17);
          // The initial value is placed in the expr attribute as it is, with no quotes added, so
          // VoiceXML evaluates it as an expression and does not treat it as a literal string.
          stringBuffer.append(field.getInitialValue());
          stringBuffer.append(TEXT_18);
        }
      }
    }
    IWTFieldData[] inputFields = page.getFields();
    for (int j = 0; j < inputFields.length; j++) {
      field = (WTFormFieldData) inputFields[j];
      // Second pass: each selected non-hidden field becomes a field element named by its label,
      // with a placeholder grammar and a prompt that speaks the label. A null input type throws a
      // NullPointerException here or in the first pass.
      if (field.isSelected() && field.getInputType().compareTo("hidden") != 0) {
        stringBuffer.append(TEXT_20);
        stringBuffer.append(field.getLabel());
        stringBuffer.append(TEXT_21);
        stringBuffer.append(field.getLabel());
        stringBuffer.append(TEXT_22);
        stringBuffer.append(TEXT_23);
        // TEXT_23 is empty, so the initial value lands directly after the prompt, before the
        // closing field tag.
        stringBuffer.append(field.getInitialValue());
        stringBuffer.append(TEXT_24);
      }
    }
    // The filled element follows the last field and holds the post submit; TEXT_40 then closes
    // filled, form and vxml.
    stringBuffer.append(TEXT_V1);
    // The submit target is the page chosen above for the controller mode: by default "/app" with
    // prefix "Emp" submits to "/app/EmpController".
    stringBuffer.append(pageName);
    stringBuffer.append(TEXT_V2);
    stringBuffer.append(TEXT_40);
    stringBuffer.append(TEXT_41);
    return stringBuffer.toString();
  }
}
