/*
 * Fills a region data model as the database wizard's SQL pages would: prefix Emp, a connection,
 * and a statement with one host variable and three result columns. It then runs the input form,
 * master view and details view templates on that model. Each page must parse as XML once its JSP
 * parts are stripped, and must hold the exact fragments that the chosen fields, key and input
 * types produce. One test drives the master table page's completion check through the key column's
 * selected and key flags.
 */
package com.ibm.voicetools.wizards.dbwizard.taglibmodel.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.sqlwizard.utils.FieldInfo;
import com.ibm.etools.webtools.wizards.dbwizard.DBDataUtil;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBDatabaseData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBFormFieldData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBTableFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.voicetools.wizards.dbwizard.VoiceXMLNewDBMasterTableWizardPage;

import java.io.StringReader;
import java.sql.Types;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/** The Database VoiceXML wizard's templates on region data filled as its SQL pages fill it. */
public class VoiceXMLDatabaseTemplatesTest {
	private WTDBRegionData region;
	private DBDataUtil util;

	/**
	 * Runs before each test, so every test starts from a fresh region. The change is fired after
	 * the statement is set and before DBDataUtil is built over the region.
	 */
	@Before
	public void fillRegion() {
		region = new WTDBRegionData();
		region.setPrefix("Emp");
		region.getDBConnectionData().setDriverName("org.h2.Driver");
		region.getDBConnectionData().setURL("jdbc:h2:tcp://localhost/voice");
		// The :dept host variable becomes the input form's field and the first query parameter of
		// the master and details pages.
		String sql = "SELECT EMPNO, NAME, DEPT FROM EMPLOYEE WHERE DEPT = :dept ORDER BY NAME";
		((WTDBDatabaseData) region.getDBDatabaseData()).setStatement(sql,
				new FieldInfo[] { new FieldInfo("dept", Types.VARCHAR, 1, false, false, true, "dept") },
				new FieldInfo[] { new FieldInfo("EMPNO", Types.INTEGER, 1, true, false, true, "EMPLOYEE.EMPNO"),
						new FieldInfo("NAME", Types.VARCHAR, 2, false, false, true, "EMPLOYEE.NAME"),
						new FieldInfo("DEPT", Types.VARCHAR, 3, false, false, true, "EMPLOYEE.DEPT") });
		region.fireDataModelChanged();
		util = new DBDataUtil(region);
	}

	/**
	 * Removes every scriptlet or directive block, then every dab: or jsp: tag, and parses what is
	 * left. A parse error fails the test; otherwise the page is returned unchanged, so the call
	 * can wrap generate.
	 */
	static String wellFormed(String page) throws Exception {
		// the JSP's directives, scriptlets and tags run on the server: what is left is the VoiceXML
		String vxml = page.replaceAll("(?s)<%.*?%>", "").replaceAll("</?(dab|jsp):[^>]*>", "");
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// Resolving every external entity to empty input keeps the parse from fetching a DTD the
		// page names.
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		builder.parse(new InputSource(new StringReader(vxml)));
		return page;
	}

	@Test
	public void writesWellFormedPagesWithTheChosenFields() throws Exception {
		((IWTFieldData) util.getDetailsFormVisualPageData().getField(1)).setSelected(false);
		String input = wellFormed(new VoiceXMLDatabaseInputForm().generate(region));
		String master = wellFormed(new VoiceXMLDatabaseTaglibMasterView().generate(region));
		String details = wellFormed(new VoiceXMLDatabaseTaglibDetailsView().generate(region));
		assertTrue(input, input.contains("<field name=\"dept\">"));
		assertTrue(input, input.contains("<submit next=\"/EmpMasterView\" method=\"post\"/>"));
		assertTrue(master, master.contains("<dab:parameter position = \"1\" type=\"VARCHAR\" value=\"<%=inputdept%>\"/>"));
		assertTrue(master, master.contains("<var name=\"EMPNO<%=rowNum%>\" expr=\"<dab:getColumn index=\"1\"/>\"/>"));
		// The details query keeps the master's WHERE with the host variable as a parameter and
		// adds the key column as a second parameter, with ORDER BY kept last.
		assertTrue(details, details.contains("WHERE DEPT = ? AND EMPLOYEE.EMPNO = ? ORDER BY NAME"));
		assertTrue(details, details.contains("EMPNO is <dab:getColumn name=\"select_details\" index=\"1\"/>"));
		assertTrue(details, details.contains("DEPT is <dab:getColumn name=\"select_details\" index=\"3\"/>"));
		assertFalse(details, details.contains("NAME is"));
	}

	@Test
	public void masterPageRefusesNoSelectedKeyColumn() {
		// pageCompleteMessage gives null when the page can finish. Unselecting the key column and
		// unmarking it as key both give the same message.
		VoiceXMLNewDBMasterTableWizardPage page = new VoiceXMLNewDBMasterTableWizardPage(region, "Master", util.getMasterFormVisualPageData());
		assertNull(page.pageCompleteMessage());
		((WTDBTableFieldData) util.getMasterFormVisualPageData().getField(0)).setSelected(false);
		assertEquals("At least one column must be marked as key", page.pageCompleteMessage());
		((WTDBTableFieldData) util.getMasterFormVisualPageData().getField(0)).setSelected(true);
		((WTDBTableFieldData) util.getMasterFormVisualPageData().getField(0)).setKey(false);
		assertEquals("At least one column must be marked as key", page.pageCompleteMessage());
	}

	@Test
	public void hiddenHostVariableBecomesAVar() throws Exception {
		// Field 0 of the input form is the dept host variable. Made hidden with an initial value,
		// it is written as a var with that value as its expression, and no field element remains.
		WTDBFormFieldData dept = (WTDBFormFieldData) util.getInputFormVisualPageData().getField(0);
		dept.setInputType("hidden");
		dept.setInitialValue("'SALES'");
		String input = wellFormed(new VoiceXMLDatabaseInputForm().generate(region));
		assertTrue(input, input.contains("<var name=\"dept\" expr=\"'SALES'\"/>"));
		assertFalse(input, input.contains("<field"));
	}

	/** The list starts at the first row's form, and each row's prompt speaks the label and the column. */
	@Test
	public void masterListSpeaksEachRow() {
		String master = new VoiceXMLDatabaseTaglibMasterView().generate(region);
		assertTrue(master, master.contains("<goto next=\"#form0\"/>"));
		// The expected text holds the template's own CRLF line ends and spacing, so any whitespace
		// change in the template breaks this match.
		assertTrue(master, master.contains("<prompt timeout=\"1s\">NAME\r\n       <dab:getColumn index=\"2\"/>\r\n      </prompt>"));
	}

	/** The user name and password are read by the master page when it runs, not written into it. */
	@Test
	public void masterViewReadsTheCredentialsWhenItRuns() throws Exception {
		region.getDBConnectionData().setUserName("sa");
		region.getDBConnectionData().setPassword("voicepw");
		String master = wellFormed(new VoiceXMLDatabaseTaglibMasterView().generate(region));
		assertFalse(master, master.contains("voicepw"));
		// The password is read from the servlet's init parameter when the page runs.
		assertTrue(master, master.contains("password='<%=config.getInitParameter(\"password\")%>'"));
	}
}
