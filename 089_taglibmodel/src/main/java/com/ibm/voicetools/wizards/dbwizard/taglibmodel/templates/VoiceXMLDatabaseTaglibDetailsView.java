/*
 * Builds a JSP page whose output is a VoiceXML form that reads one database row and speaks its
 * columns. staticGen takes the database, the connection and three page models (master, input,
 * details) from the region data and writes them in a fixed order. That order is taglib and
 * optional error-page directives, no-cache headers, a connection spec created on first use, Java
 * host variables, a dab:select with numbered parameters, hidden variables filled from result
 * columns, one spoken block per selected detail field, and a submit back to the controller.
 * Host-variable names written early must match the parameter values written later, since both are
 * "input" plus the field id.
 */
package com.ibm.voicetools.wizards.dbwizard.taglibmodel.templates;

import com.ibm.etools.webtools.wizards.cgen.FilesPreferenceUtil;
import com.ibm.etools.webtools.wizards.dbwizard.DBDataUtil;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBConnectionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBDatabaseData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBDatabaseData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBFormFieldData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBTableFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.WTFormFieldData;
import com.ibm.etools.webtools.wizards.templates.IWebRegionTemplate;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;

public class VoiceXMLDatabaseTaglibDetailsView implements IWebRegionTemplate {
  protected final String NL = FilesPreferenceUtil.getEndOfLineCodeForHTML();
  /**
   * These fragments hard-code CRLF line endings and do not use NL.
   */
  private final static String TEXT_1 =
    "<?xml version=\"1.0\"?>\r\n" +         "<!DOCTYPE vxml PUBLIC \"vxml\" \"\">\r\n"
        +       "<vxml version=\"1.0\">\r\n";
  private final static String TEXT_2 =
    "\r\n<%@ taglib uri=\"/WEB-INF/lib/jspsql.jar\" prefix=\"dab\" %>";
  private final static String TEXT_3 =
    "\r\n<%@ page errorPage=\"";
  private final static String TEXT_4 =
    "\"%>\r\n";
  private final static String TEXT_5 =
    "<%\r\n" + "   response.setHeader(\"Pragma\", \"No-cache\");\r\n"
        +       "   response.setHeader(\"Cache-Control\", \"no-cache\");\r\n"
        +       "   response.setDateHeader(\"Expires\", 0);\r\n" +       "   %>";
  /**
   * The connection holder is a JSP declaration, so it becomes a field of the generated servlet and
   * is shared across its requests. The spec tag below runs only while it is still null, and
   * TEXT_17 closes that if.
   */
  private final static String TEXT_11 =
    "\r\n<%-- Connect to the database --%>\r\n"   +     "<%! com.ibm.db.beans.DBConnectionSpec dsSpec = null; %>\r\n"
        +
        "<%\r\n" +             "if (dsSpec == null) {\r\n" + "%>";
  private final static String TEXT_12 =
    "\r\n<dab:driverManagerSpec id=\"";
  private final static String TEXT_13 =
    "Connection\" scope=\"page\"\r\n" +     "   userid='<%=config.getInitParameter(\"username\")%>'\r\n"
        +     "   password='<%=config.getInitParameter(\"password\")%>'\r\n"
        +       "   driver='<%=config.getInitParameter(\"driverName\")%>'\r\n"
        +
        "   url='<%=config.getInitParameter(\"url\")%>'/>";
  private final static String TEXT_14 = "\r\n<dab:dataSourceSpec id = \"";
  private final static String TEXT_15 = "Connection\" scope=\"page\"\r\n"
      +     "   userid='<%=config.getInitParameter(\"username\")%>' \r\n"
      +     "   password='<%=config.getInitParameter(\"password\")%>' \r\n"
      +     "   dataSource='<%=config.getInitParameter(\"dataSourceName\")%>'/>";
  private final static String TEXT_16 = "\r\n<%\r\n" + "   dsSpec = ";
  private final static String TEXT_17 = "Connection;\r\n" + " }\r\n" + "%> \r\n"
      +       "\r\n<%--Get host variables--%>\r\n<%";
  private final static String TEXT_18 = "\r\nString input";
  private final static String TEXT_19 = " = (String) session.getAttribute(\"";
  private final static String TEXT_20 = "\");  ";
  private final static String TEXT_21 = "\r\nString input";
  private final static String TEXT_22 = " = ";
  private final static String TEXT_23 = ";";
  private final static String TEXT_24 = "\r\nString input";
  private final static String TEXT_25 = " = request.getParameter(\"";
  private final static String TEXT_26 = "\");  ";
  private final static String TEXT_27 =
    "\r\n%>" + "\r\n"
        +       "\r\n<%--Execute the query--%>" + "\r\n<dab:select id=\"select_details\" scope=\"request\" connectionSpecRef=\"<%=dsSpec%>\" readOnly=\"true\">"
        +
        "\r\n   <dab:sql>";
  private final static String TEXT_28 = "\r\n      ";
  private final static String TEXT_29 = "\t\r\n   </dab:sql>";
  private final static String TEXT_30 =
    "\r\n   <dab:parameter position=\"";
  private final static String TEXT_31 = "\" type=\"";
  private final static String TEXT_32 = "\" value=\"<%=input";
  private final static String TEXT_33 = "%>\"/>";
  private final static String TEXT_34 = "\r\n   <dab:parameter position = \"";
  private final static String TEXT_35 = "\" type=\"";
  private final static String TEXT_36 = "\" value=\"<%=input";
  private final static String TEXT_37 = "%>\"/>";
  private final static String TEXT_38 =
    "\r\n</dab:select>" + "\r\n<!--Banner-->"
        +       "\r\n<!-- ";
  private final static String TEXT_39 =
    " -->" + "\r\n"
        +       "\r\n<!--Navigation-->"
        +       "\r\n<form id=\"myForm\">";
  private final static String TEXT_42 = "MasterView')\">" + "\r\n<!--Hidden Variables-->" + 
  "\r\n    <block>" + "\r\n      <var name=\"command\" expr=\"'";
  private final static String TEXT_43 = "MasterView'\"/>\r\n    </block>";
  private final static String TEXT_44 =
    "\r\n    <block>" + "\r\n      <var name=\"";
  private final static String TEXT_46 =
    "\" expr=\"'<dab:getColumn name=\"select_details\" index=\"";
  private final static String TEXT_47 =
    "\"/>'\"/>" + "\r\n     </block>";
  private final static String TEXT_48 =
    "\r\n\r\n\r\n<dab:nextRow name=\"select_details\" />\r\n";
  private final static String TEXT_49 = "\r\n      <block>";
  private final static String TEXT_50 = " is ";
  private final static String TEXT_50_V1 = "<dab:getColumn name=\"select_details\" index=\"";
  private final static String TEXT_50_V2 = "\"/>";
  private final static String TEXT_51 =
    "\r\n      </block>";
  private final static String TEXT_V1 =
    "\r\n    <block>" + "\r\n    <submit next=\"'";
  private final static String TEXT_V2 =
    "Controller'\" method=\"post\"/>\r\n      </block>";
  private final static String TEXT_69 =
    "\r\n</form>" + "\r\n</vxml>";
  private final static String TEXT_70 = "\r\n";

  public String generate(IWTRegionData aRegionData) {
    return staticGen(aRegionData);
  }

  /**
   * Each loop casts fields to WTDBFormFieldData or WTDBTableFieldData, so a field of any other
   * class throws a ClassCastException.
   */
  public String staticGen(IWTRegionData aRegionData) {
    StringBuffer stringBuffer = new StringBuffer();
    WTDBRegionData model = (WTDBRegionData) aRegionData;
    IWTDBDatabaseData db = ((IWTDBRegionData) model).getDBDatabaseData();
    // This local holds the wizard's connection settings; it is not the dsSpec variable written
    // into the JSP.
    IWTDBConnectionData dsSpec =
      ((IWTDBRegionData) model).getDBConnectionData();
    DBDataUtil dataUtil = new DBDataUtil(model);
    IWTVisualPageData masterPage = dataUtil.getMasterFormVisualPageData();
    IWTVisualPageData inputPage = dataUtil.getInputFormVisualPageData();
    IWTVisualPageData detailPage = dataUtil.getDetailsFormVisualPageData();
    IWTFieldData[] fields;
    WTDBFormFieldData field = null;
    int j = 0;
    stringBuffer.append(TEXT_1);
    stringBuffer.append(TEXT_2);
    // The errorPage directive is written only when the wizard has an error page.
    if (((ViewBeanDataUtil) dataUtil).isHaveErrorPage()) {
      stringBuffer.append(TEXT_3);
      stringBuffer.append(((ViewBeanDataUtil) dataUtil).getErrorPage());
      stringBuffer.append(TEXT_4);
    }
    stringBuffer.append(TEXT_5);
    stringBuffer.append(TEXT_11);
    // Driver-manager mode reads user, password, driver and URL from servlet init parameters, while
    // data-source mode reads user, password and data source name. In both modes the spec id is the
    // prefix plus "Connection", for example "EmpConnection", and TEXT_16 and TEXT_17 then assign
    // it to dsSpec.
    if (dsSpec.isUseDriverManager()) {
      stringBuffer.append(TEXT_12);
      stringBuffer.append(((IWTRegionData) model).getPrefix());
      stringBuffer.append(TEXT_13);
    }
    else {
      stringBuffer.append(TEXT_14); stringBuffer.append(((IWTRegionData)model).getPrefix()); stringBuffer.append(TEXT_15);
    }
    stringBuffer.append(TEXT_16);
    stringBuffer.append(((IWTRegionData) model).getPrefix());
    stringBuffer.append(TEXT_17);

    fields = inputPage.getFields();
    // Every input-page field gets a host variable. Selected ones read the session attribute with
    // the same id, and the rest take defaultValue() verbatim as the right-hand side, so that text
    // must already be valid Java source, such as a quoted literal.
    for (j = 0; j < fields.length; j++) {
      field = (WTDBFormFieldData) fields[j];
      if (field.isSelected()) {
        stringBuffer.append(TEXT_18);
        stringBuffer.append(field.getId());
        stringBuffer.append(TEXT_19);
        stringBuffer.append(field.getId());

        stringBuffer.append(TEXT_20);
      }
      else {
        stringBuffer.append(TEXT_21);
        stringBuffer.append(field.getId());
        stringBuffer.append(TEXT_22);
        stringBuffer.append(field.defaultValue());
        stringBuffer.append(TEXT_23);
      }
    }

    // Key columns of the master page are passed in as request parameters
    fields = masterPage.getFields();
    for (j = 0; j < fields.length; j++) {
      WTDBTableFieldData keyField = (WTDBTableFieldData) fields[j];
      // Every key column of the master page is declared here, including keys that the parameter
      // loop below skips.
      if (!keyField.isKey())
        continue;
      stringBuffer.append(TEXT_24);
      stringBuffer.append(keyField.getId());
      stringBuffer.append(TEXT_25);
      stringBuffer.append(keyField.getId());

      stringBuffer.append(TEXT_26);
    }

    stringBuffer.append(TEXT_27);
    stringBuffer.append(TEXT_28);
    stringBuffer.append(db.getDetailsSelectStatement());
    stringBuffer.append(TEXT_29);
    // Parameter positions start at 1 and follow emission order: all input-page fields come first,
    // selected or not, then the qualifying master keys. With two input fields and one key, the key
    // is bound at position 3.
    int position = 1;
    fields = inputPage.getFields();
    for (j = 0; j < fields.length; j++) {
      field = (WTDBFormFieldData) fields[j];
      stringBuffer.append(TEXT_30);
      stringBuffer.append(position++);
      stringBuffer.append(TEXT_31);
      // The type attribute is the name that WTDBDatabaseData.getTypeName returns for the field's
      // type code.
      stringBuffer.append(WTDBDatabaseData.getTypeName(field.getType()));
      stringBuffer.append(TEXT_32);
      stringBuffer.append(field.getId());
      stringBuffer.append(TEXT_33);
    }
    fields = masterPage.getFields();
    for (j = 0; j < fields.length; j++) {
      WTDBTableFieldData keyField = (WTDBTableFieldData) fields[j];
      // A key gets a parameter only if it is searchable and not an expression, although its input
      // variable was still declared above.
      if (!keyField.isKey() || !keyField.isSearchable() || keyField.isExpression())
        continue;
      stringBuffer.append(TEXT_34);
      stringBuffer.append(position++);
      stringBuffer.append(TEXT_35);
      stringBuffer.append(WTDBDatabaseData.getTypeName(keyField.getType()));

      stringBuffer.append(TEXT_36);
      stringBuffer.append(keyField.getId());

      stringBuffer.append(TEXT_37);
    }

    // The details page title goes into an XML comment as the banner, and TEXT_39 then opens the
    // form.
    stringBuffer.append(TEXT_38);
    stringBuffer.append(detailPage.getPageTitle());

    stringBuffer.append(TEXT_39);

    // Hidden detail fields take their values from the selected row
    fields = detailPage.getFields();
    // Hidden detail fields take their value from the select_details result at the column index
    // given by getPosition(). The single quotes around the getColumn tag make that value a string
    // expression.
    for (j = 0; j < fields.length; j++) {
      field = (WTDBFormFieldData) fields[j];
      if (!field.isSelected())
        continue;
      if (((WTFormFieldData) field).getInputType().compareTo("hidden") == 0) {
        stringBuffer.append(TEXT_44);
        stringBuffer.append(field.getId());
        stringBuffer.append(TEXT_46);
        stringBuffer.append(field.getPosition());
        stringBuffer.append(TEXT_47);
        }
    }
    // A single nextRow tag is written between the hidden blocks and the spoken blocks, once for
    // the whole page and not once per field.
    stringBuffer.append(TEXT_48);
    fields = detailPage.getFields();
    for (j = 0; j < fields.length; j++) {
      field = (WTDBFormFieldData) fields[j];
      if (!field.isSelected())
        continue;
      // Each selected detail field produces one block speaking "<label> is <column value>".
      stringBuffer.append(TEXT_49);
      stringBuffer.append(field.getLabel());
      stringBuffer.append(TEXT_50);
      stringBuffer.append(TEXT_50_V1);
      // The spoken value uses the same column index source, getPosition(), as the hidden variables
      // above.
      stringBuffer.append(field.getPosition());
      stringBuffer.append(TEXT_50_V2);
      stringBuffer.append(TEXT_51);
    }
    // The submit target is built from the prefix alone, so "Emp" gives next="'EmpController'",
    // unlike the URL-based target in the input form.
    stringBuffer.append(TEXT_V1);
    stringBuffer.append(((IWTRegionData)model).getPrefix());
    stringBuffer.append(TEXT_V2);
    
    // Closes the form and vxml elements, then ends the page with a CRLF.
    stringBuffer.append(TEXT_69);
    stringBuffer.append(TEXT_70);
    return stringBuffer.toString();
  }
}
