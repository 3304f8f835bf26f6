/*
 * Produces the text of a JSP page that emits VoiceXML for a database master list, by appending
 * fixed template fragments and values from the wizard's region data to one StringBuffer in output
 * order. staticGen casts the region data to its database types and gets the master and input page
 * data through DBDataUtil. It then writes the page header, the connection spec, one host variable
 * per input field, the select with its parameters and an opening form. After that come a repeat
 * block with one form per result row and a closing form that submits to the controller. The region
 * prefix names the connection bean, the command variable and both submit targets, so those parts
 * stay in step.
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
import com.ibm.etools.webtools.wizards.regiondata.WTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.WTTableFieldData;
import com.ibm.etools.webtools.wizards.templates.IWebRegionTemplate;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;

public class VoiceXMLDatabaseTaglibMasterView
  implements IWebRegionTemplate
{
  /**
   * @see com.ibm.etools.webtools.wizards.templates.IWebRegionTemplate#generate(com.ibm.etools.webtools.wizards.regiondata.IWTRegionData)
   */
  public String generate(IWTRegionData wtRegionData) {
    // All the work happens in staticGen, and no state is kept between calls, so the same region
    // data always gives the same text.
    return staticGen(wtRegionData);
  }

  protected final String NL = FilesPreferenceUtil.getEndOfLineCodeForHTML();
  private static final String TEXT_1 = "<?xml version=\"1.0\"?>\r\n<!DOCTYPE vxml PUBLIC \"vxml\" \"\">\r\n<vxml version=\"1.0\">";
  private static final String TEXT_2 = "\r\n<%@ taglib uri=\"/WEB-INF/lib/jspsql.jar\" prefix=\"dab\" %>";
  private static final String TEXT_3 = "\r\n<%@ page errorPage=\"";
  private static final String TEXT_4 = "\"%>\r\n";
  private static final String TEXT_5 = "\r\n<%\r\nresponse.setHeader(\"Pragma\", \"No-cache\");\r\nresponse.setHeader(\"Cache-Control\", \"no-cache\");\r\nresponse.setDateHeader(\"Expires\", 0);\r\n%>";
  /**
   * The declaration makes dsSpec a field of the generated servlet, so the spec tag inside this if
   * runs only while dsSpec is still null. The brace opened here is closed by TEXT_34.
   */
  private static final String TEXT_21_V1 = "\r\n\r\n<%-- Connect to the database --%>\r\n<%! com.ibm.db.beans.DBConnectionSpec dsSpec = null; %>\r\n<%\r\nif (dsSpec == null) {\r\n%>";
  /**
   * The bean id is the region prefix plus "Connection", and TEXT_33/TEXT_34 read it back under
   * that same name, so both ids must stay identical.
   */
  private static final String TEXT_22 = "\r\n<dab:driverManagerSpec id=\"";
  private static final String TEXT_23 = "Connection\" scope=\"page\"\r\n   driver=\"";
  private static final String TEXT_24 = "\"\r\n   url=\"";
  /**
   * The user name and password come from servlet init parameters when the page runs, as in the
   * details view.
   */
  private static final String TEXT_25 = "\"\r\n   userid='<%=config.getInitParameter(\"username\")%>'";
  private static final String TEXT_26 = "\r\n   password='<%=config.getInitParameter(\"password\")%>'";
  private static final String TEXT_27 = " />";
  private static final String TEXT_28 = "\r\n<dab:dataSourceSpec id=\"";
  private static final String TEXT_29 = "Connection\" scope=\"page\"\r\n   dataSource = \"";
  private static final String TEXT_30 = "\"\r\n   userid='<%=config.getInitParameter(\"username\")%>'";
  private static final String TEXT_31 = "\r\n   password='<%=config.getInitParameter(\"password\")%>'";
  private static final String TEXT_32 = " />";
  /**
   * Copies the page-scoped spec bean into dsSpec and closes the if block opened in TEXT_21_V1.
   */
  private static final String TEXT_33 = "\r\n<%\r\n   dsSpec = ";
  private static final String TEXT_34 = "Connection;\r\n }\r\n%> \r\n\r\n<%--Get host variables--%>\r\n<%";
  /**
   * With TEXT_36 and TEXT_37 this declares a String named "input" plus the field id, read from the
   * session attribute of the same id. For id "city" it gives String inputcity = (String)
   * session.getAttribute("city");
   */
  private static final String TEXT_35 = "\r\nString input";
  private static final String TEXT_36 = " = (String) session.getAttribute(\"";
  private static final String TEXT_37 = "\");  ";
  private static final String TEXT_38 = "\r\nString input";
  /**
   * The default value follows "= " unchanged, so it must already be a valid Java expression in the
   * generated page.
   */
  private static final String TEXT_39 = " = ";
  private static final String TEXT_40 = ";";
  /**
   * The id select_master is the name the dab:repeat in TEXT_68 iterates over.
   */
  private static final String TEXT_41 = "\r\n%>\r\n\r\n<%--Execute the query--%>\r\n<dab:select id=\"select_master\" scope=\"request\" connectionSpecRef=\"<%=dsSpec%>\" readOnly=\"true\">\r\n   <dab:sql>";
  private static final String TEXT_42 = "\r\n      ";
  private static final String TEXT_43 = "\t\r\n   </dab:sql>";
  /**
   * Each parameter binds one input variable. Its position counts from 1, in the same order as the
   * host variable declarations.
   */
  private static final String TEXT_44 = "\r\n   <dab:parameter position = \"";
  private static final String TEXT_45 = "\" type=\"";
  private static final String TEXT_46 = "\" value=\"<%=input";
  private static final String TEXT_47 = "%>\"/>";
  private static final String TEXT_48 = "\r\n</dab:select>\r\n<!-- ";
  private static final String TEXT_49 = " -->\r\n<form id=\"myForm\">\r\n    <block>    Say details to get details   of current item";
  private static final String TEXT_58 = "\r\n\t \r\n<!--Hidden Variables-->\r\n<var name=\"command\" expr=\"";
  /**
   * Starts the opening form's hidden variables. The command value is the region prefix followed by
   * "MasterView".
   */
  private static final String TEXT_59 = "MasterView\"/>\r\n<var name=\"selected_index\" expr=\"-1\"/>";
  private static final String TEXT_60 = "\r\n<var name=\"";
  private static final String TEXT_61 = "\" expr=\"\"/>";
  private static final String TEXT_62 = "\r\n     <goto next=\"#form0\"/>\r\n    </block> \r\n    </form>\r\n";
  
  
  /**
   * Row forms are named form0, form1 and so on from rowNum, and the opening form's goto to #form0
   * relies on the first row having index 0.
   */
  private static final String TEXT_68 = "\r\n   <dab:repeat name=\"select_master\" index=\"rowNum\" over=\"rows\" >\r\n   <form id=\"form<%=rowNum %>\">";
  private static final String TEXT_69 = "\r\n\r\n    <field>\r\n      <prompt timeout=\"1s\">";
  private static final String TEXT_70a = "\r\n       <dab:getColumn index=\"";
  private static final String TEXT_70 = "\"/>\r\n      </prompt>\r\n      <grammar> details </grammar>";
  private static final String TEXT_71 = "\r\n         <var name=\"";
  /**
   * The variable name is the field id joined to the row number, and its value is that row's column
   * at the field's position.
   */
  private static final String TEXT_72 = "<%=rowNum%>\" expr=\"<dab:getColumn index=\"";
  private static final String TEXT_73 = "\"/>\"/>";
  private static final String TEXT_74 = "";
  /**
   * When nothing is said or recognized, the row's own form runs again, so the caller stays on the
   * same item.
   */
  private static final String TEXT_74_V1 = "\r\n      <catch event=\"nomatch noinput\">\r\n        <goto next=\"#form<%=rowNum %>\"/>\r\n      </catch>\r\n      <filled>";
  private static final String TEXT_74_V2 = "\r\n        <var name=\"myElements\" expr=\"'<%=rowNum%>'\"/>";
  private static final String TEXT_74_V3 = "\r\n        <var name=\"index\" expr=\"'<%=rowNum%>'\"/>";
  private static final String TEXT_74_V4 = "\r\n        <var name=\"";
  private static final String TEXT_74_V41 = "<%=rowNum%>";
  private static final String TEXT_74_V5 = "_ID\" expr=\"'";
  private static final String TEXT_74_V6 = "' + index\"/>";
  private static final String TEXT_74_V7 = "\r\n        <submit next=\"";
  private static final String TEXT_74_V8 = "DetailsView\"/>\r\n      </filled>\r\n   </field>";
  private static final String TEXT_78 = "\r\n    </form>\r\n   </dab:repeat>";
  /**
   * The last form's id is rowNum + 1, one above a row form's number, and it submits to the prefix
   * plus "Controller".
   */
  private static final String TEXT_78_V1 = "\r\n    <form id=\"form<%=rowNum + 1%>\">\r\n      <block>\r\n        <submit next=\"";
  private static final String TEXT_78_V2 = "Controller\"/>\r\n      </block>\r\n   </form>";
  private static final String TEXT_79 = "\r\n</vxml>\r\n";

  /**
   * Output order equals append order, so moving a block moves its markup in the page. The casts
   * below need a WTDBRegionData whose fields are the database field types; anything else throws
   * ClassCastException.
   */
  public String staticGen(IWTRegionData wtRegionData) {
    StringBuffer sb = new StringBuffer();

    WTDBRegionData dbRegionData = (WTDBRegionData) wtRegionData;
    IWTDBDatabaseData dbDatabaseData = ((IWTDBRegionData) dbRegionData).getDBDatabaseData();
    IWTDBConnectionData dbConnectionData = ((IWTDBRegionData) dbRegionData).getDBConnectionData();
    IWTVisualPageData masterFormVisualPageData = null, inputFormVisualPageData = null;
    IWTFieldData[] masterFormFields = null;

    // The helper gives the master page data, whose fields become list columns, and the input page
    // data, whose fields become query parameters.
    DBDataUtil util = new DBDataUtil(dbRegionData);
    masterFormVisualPageData = util.getMasterFormVisualPageData();
    inputFormVisualPageData = util.getInputFormVisualPageData();
    masterFormFields = masterFormVisualPageData.getFields();

    sb.append(TEXT_1);

    //*************************************************
    sb.append(TEXT_2);
    // The errorPage directive is written only when an error page is configured.
    if (((ViewBeanDataUtil) util).isHaveErrorPage()) {
      sb.append(TEXT_3);
      sb.append(((ViewBeanDataUtil) util).getErrorPage());
      sb.append(TEXT_4);
    }
    sb.append(TEXT_5);

    masterFormFields = masterFormVisualPageData.getFields();

    //*************************************************
    //*** Connect to the database
    sb.append(TEXT_21_V1);

    // Either branch writes a spec tag with the same prefixed id. The driver-manager form takes a
    // driver class and URL, the other takes a data source name.
    if (dbConnectionData.isUseDriverManager()) {
      sb.append(TEXT_22);
      sb.append(((IWTRegionData)dbRegionData).getPrefix());
      sb.append(TEXT_23);
      sb.append(dbConnectionData.getDriverName());
      sb.append(TEXT_24);
      sb.append(dbConnectionData.getURL());
      sb.append(TEXT_25);
      sb.append(TEXT_26);
      sb.append(TEXT_27);
    }
    else {
      sb.append(TEXT_28);
      sb.append(((IWTRegionData)dbRegionData).getPrefix());
      sb.append(TEXT_29);
      sb.append(dbConnectionData.getDataSourceName());
      sb.append(TEXT_30);
      sb.append(TEXT_31);
      sb.append(TEXT_32);
    }

    sb.append(TEXT_33);
    sb.append(((IWTRegionData)dbRegionData).getPrefix());
    sb.append(TEXT_34);

    //*************************************************
    //*** Get host variables
    IWTFieldData[] fields = inputFormVisualPageData.getFields();
    // Every input field gets a declaration. A selected field takes its value from the session, any
    // other gets its default value.
    for (int i = 0; i < fields.length; i++) {
      WTDBFormFieldData field = (WTDBFormFieldData) fields[i];
      if ( ((WTFieldData)field).isSelected()) {
        sb.append(TEXT_35);
        sb.append(((WTFieldData)field).getId());
        sb.append(TEXT_36);
        sb.append(((WTFieldData)field).getId());
        sb.append(TEXT_37);
      }
      else {
        sb.append(TEXT_38);
        sb.append(((WTFieldData)field).getId());
        sb.append(TEXT_39);
        sb.append(field.defaultValue());
        sb.append(TEXT_40);
      }
    }

    //*************************************************
    //*** Execute the query
    sb.append(TEXT_41);

    sb.append(TEXT_42);
    sb.append(dbDatabaseData.getResultTableSelectStatement());
    sb.append(TEXT_43);

    // Positions run over all input fields, not just selected ones, matching the declarations
    // above. Three fields give positions 1, 2 and 3, each pointing to input plus that field's id.
    int paramPosition = 1;
    fields = inputFormVisualPageData.getFields();
    for (int i = 0; i < fields.length; i++) {
      WTFieldData field = (WTDBFormFieldData) fields[i];
      sb.append(TEXT_44);
      sb.append(paramPosition++);
      sb.append(TEXT_45);
      // The parameter's type attribute comes from the field's type through
      // WTDBDatabaseData.getTypeName.
      sb.append(WTDBDatabaseData.getTypeName(field.getType()));
      sb.append(TEXT_46);
      sb.append(field.getId());
      sb.append(TEXT_47);
    }
    sb.append(TEXT_48);
    sb.append(masterFormVisualPageData.getPageTitle());
    sb.append(TEXT_49);
    sb.append(TEXT_58);
    sb.append(((IWTRegionData)dbRegionData).getPrefix());
    sb.append(TEXT_59);

    masterFormFields = masterFormVisualPageData.getFields();

    // Only key columns get an empty hidden variable in the opening form, named by the field id
    // alone.
    for (int i = 0; i < masterFormFields.length; i++) {
      WTDBTableFieldData field = (WTDBTableFieldData) masterFormFields[i];
      if (field.isKey()) {
        sb.append(TEXT_60);
        sb.append(((WTFieldData)field).getId());
        sb.append(TEXT_61);
      }
    }

    sb.append(TEXT_62);

    masterFormFields = masterFormVisualPageData.getFields();
    for (int i = 0; i < masterFormFields.length; i++) {
      WTDBTableFieldData field = (WTDBTableFieldData) masterFormFields[i];
      if (((WTFieldData)field).isSelected() &&
          !((WTTableFieldData)field).isHidden()) {
      }
    }

    //*************************************************
    // List items
    sb.append(TEXT_68);

    masterFormFields = masterFormVisualPageData.getFields();
    // Key columns first declare a per-row variable. Then every master column, selected or not,
    // writes a field that speaks its label and column value and, when filled, submits to the
    // prefix plus "DetailsView". For label "Name" at position 2 this gives dab:getColumn index="2"
    // and a variable Name<%=rowNum%>_ID with expr 'Name' + index.
    for (int i = 0; i < masterFormFields.length; i++) {
      WTDBTableFieldData field = (WTDBTableFieldData) masterFormFields[i];
      if (field.isKey()) {
        sb.append(TEXT_71);
        sb.append(((WTFieldData)field).getId());
        sb.append(TEXT_72);
        sb.append(((WTFieldData)field).getPosition());
        sb.append(TEXT_73);
      }
      sb.append(TEXT_69);
      sb.append(((WTFieldData)field).getLabel());
      sb.append(TEXT_70a);
      sb.append(((WTFieldData)field).getPosition());
      sb.append(TEXT_70);
      sb.append(TEXT_74);
      sb.append(TEXT_74_V1);
      sb.append(TEXT_74_V2);
      sb.append(TEXT_74_V3);
      sb.append(TEXT_74_V4);
      sb.append(((WTFieldData)field).getLabel());
      sb.append(TEXT_74_V41);
      sb.append(TEXT_74_V5);
      sb.append(((WTFieldData)field).getLabel());
      sb.append(TEXT_74_V6);
      sb.append(TEXT_74_V7);
      sb.append(((IWTRegionData)dbRegionData).getPrefix());
      sb.append(TEXT_74_V8);
    }

    // Closes the current row's form and the repeat block, before the closing form is written.
    sb.append(TEXT_78);

    sb.append(TEXT_78_V1);
    sb.append(((IWTRegionData)dbRegionData).getPrefix());
    sb.append(TEXT_78_V2);

    //*************************************************
    sb.append(TEXT_79);
    return sb.toString();
  }
}
