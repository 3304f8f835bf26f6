package com.ibm.voicetools.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Voice Toolkit jobs of the IDE base in a real workbench: workbench/start.sh assembles and
 * starts it (Xvfb display from $DISPLAY) with a test plug-in whose startup
 * (VoiceToolkitWorkbenchJobs) drives the perspective, the New Voice Project wizard, the project's
 * builders, the preference page, the log analysis editor, the conversions, the debugger's breakpoints
 * and the Call Simulator view's tool bar, writes what came back and closes the workbench.
 */
public class VoiceToolkitWorkbenchTest {

	private static Properties results = new Properties();

	private static File workspace;

	private static boolean exited;

	@BeforeClass
	public static void runWorkbench() throws Exception {
		File root = new File(System.getProperty("basedir", System.getProperty("user.dir")));
		File out = new File(root, "target/wbtest");
		workspace = new File(out, "workspace");
		deleteTree(out);
		copyJars(root);
		// the test plug-in: this package's Jobs classes and a startup extension
		File bundle = new File(out, "voice.test");
		File pkg = new File(bundle, "com/ibm/voicetools/ide");
		pkg.mkdirs();
		File classes = new File(VoiceToolkitWorkbenchJobs.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		for (File c : new File(classes, "com/ibm/voicetools/ide").listFiles())
			if (c.getName().startsWith("VoiceToolkitWorkbenchJobs"))
				Files.copy(c.toPath(), new File(pkg, c.getName()).toPath());
		// the debug job's browser side (a package of the debug model's plug-in)
		File model = new File(bundle, "com/ibm/voicetools/debug/vxml/model");
		model.mkdirs();
		Files.copy(new File(classes, "com/ibm/voicetools/debug/vxml/model/StoppedBrowser.class").toPath(),
				new File(model, "StoppedBrowser.class").toPath());
		new File(bundle, "META-INF").mkdirs();
		write(new File(bundle, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
				+ "Bundle-SymbolicName: voice.test; singleton:=true\nBundle-Version: 1.0.0\n"
				+ "Require-Bundle: org.eclipse.core.runtime, org.eclipse.core.resources, org.eclipse.ui, org.eclipse.ui.ide,\n"
				+ " com.ibm.voicetools.ide, com.ibm.voicetools.engines, com.ibm.voicetools.engines.wvs, org.eclipse.debug.core,\n"
				+ " com.ibm.voicetools.debug.vxml.model, com.ibm.voicetools.browser.wvrsim, com.ibm.voicetools.lexicon,\n"
				+ " com.ibm.voicetools.editor.jsv, org.eclipse.ui.workbench.texteditor, org.eclipse.text, voice.classes,\n"
				+ " com.ibm.voicetools.audiomanager\n");
		write(new File(bundle, "plugin.xml"), "<?xml version=\"1.0\"?><?eclipse version=\"3.2\"?><plugin>"
				+ "<extension point=\"org.eclipse.ui.startup\"><startup class=\"com.ibm.voicetools.ide.VoiceToolkitWorkbenchJobs\"/>"
				+ "</extension></plugin>");
		File resultFile = new File(out, "results.properties");
		ProcessBuilder pb = new ProcessBuilder("bash", "workbench/start.sh", workspace.getPath()).directory(root)
				.redirectErrorStream(true).redirectOutput(new File(out, "console.log"));
		pb.environment().put("WB_OUT", out.getPath());
		pb.environment().put("WB_EXTRA", bundle.getPath());
		pb.environment().put("JAVA_OPTS", "-Dvoice.test.results=" + resultFile);
		Process p = pb.start();
		try {
			for (int i = 0; i < 600 && !resultFile.exists() && p.isAlive(); i++)
				Thread.sleep(500);
			exited = p.waitFor(30, TimeUnit.SECONDS);
		} finally {
			p.destroyForcibly();
		}
		if (!resultFile.exists())
			throw new AssertionError("the workbench gave no results:\n"
					+ new String(Files.readAllBytes(new File(out, "console.log").toPath()), StandardCharsets.ISO_8859_1));
		InputStream in = new FileInputStream(resultFile);
		results.load(in);
		in.close();
	}

	/** Window > Open Perspective > Voice Toolkit opens the perspective with its views. */
	@Test
	public void perspectiveOpensWithItsViews() {
		assertNull(results.getProperty("error.perspective"), results.getProperty("error.perspective"));
		assertEquals("com.ibm.voicetools.ide.VoiceToolkitPerspective", results.getProperty("perspective"));
		String views = results.getProperty("views");
		assertTrue(views, views.contains("org.eclipse.ui.views.ResourceNavigator")
				&& views.contains("com.ibm.voicetools.ide.views.UnknownWords")
				&& views.contains("org.eclipse.ui.views.TaskList"));
		// File > New lists the toolkit's editors' wizards that the perspective names
		assertTrue(results.getProperty("newWizards"), results.getProperty("newWizards")
				.contains("VoiceXMLEditor CCXMLEditor VoiceXMLJSPEditor SRGXMLEditor ABNFEditor "));
	}

	/** The Call Simulator view, opened as a launch opens it: its tool bar's Stop, Clear and View Script are on the screen. */
	@Test
	public void simulatorToolBarShows() {
		assertNull(results.getProperty("error.simulator"), results.getProperty("error.simulator"));
		assertEquals("Stop Clear View Script ", results.getProperty("simToolBar"));
		// the text "Clear" where its button is
		assertTrue(results.getProperty("simClearDark"), Integer.parseInt(results.getProperty("simClearDark")) > 20);
		// its Stop ends the call at the first press
		assertEquals("started 3 ", results.getProperty("simStop"));
	}

	/** The Call Simulator view closed and opened again: a hang-up sends its key once, from the open view only. */
	@Test
	public void reopenedSimulatorHangsUpOnce() {
		assertNull(results.getProperty("error.simulatorReopen"), results.getProperty("error.simulatorReopen"));
		assertEquals("100 ", results.getProperty("simReopenKeys"));
	}

	/**
	 * The conversions: the pop-ups on their own files only; the Voice Toolkit perspective's
	 * Conversion menu opens each wizard on its welcome page (files chosen in its tree).
	 */
	@Test
	public void conversionsFromPopupAndMenu() {
		assertNull(results.getProperty("error.conversion"), results.getProperty("error.conversion"));
		String vxml = "com.ibm.voicetools.conversion.vxml.VXMLConversionSet", jsgf = "com.ibm.voicetools.conversion.grammar.convert";
		String txt = results.getProperty("popup.notes.txt");
		assertTrue(txt, !txt.contains(vxml) && !txt.contains(jsgf));
		assertTrue(results.getProperty("popup.main.vxml"), results.getProperty("popup.main.vxml").contains(vxml));
		assertTrue(results.getProperty("popup.order.jsgf"), results.getProperty("popup.order.jsgf").contains(jsgf));
		assertEquals("Page1", results.getProperty("menu.com.ibm.voicetools.conversion.vxml.VXMLConversionAction"));
		assertEquals("Page1", results.getProperty("menu.com.ibm.voicetools.conversion.grammar.GrammarConversionAction"));
	}

	/** Closing the workbench (File > Exit) stops the framework, so the plug-ins shut down, and ends its JVM. */
	@Test
	public void closingTheWorkbenchEndsItsJvm() {
		assertTrue(exited);
	}

	/** File > New > Voice Project: the builders prepended in the wizard's order; first time the initializers run. */
	@Test
	public void newVoiceProjectHasTheBuilders() {
		assertNull(results.getProperty("error.project"), results.getProperty("error.project"));
		assertEquals("true", results.getProperty("wizardClosed"));
		assertEquals("true", results.getProperty("projectOpen"));
		assertEquals("com.ibm.voicetools.audiomanager.APM com.ibm.voicetools.manager.eci.eci "
				+ "com.ibm.voicetools.manager.pool.pbs com.ibm.etools.validation.validationbuilder "
				+ "com.ibm.voicetools.grammar.builder.bnf ", results.getProperty("builders"));
		assertEquals("project created", results.getProperty("voiceProjects"));
		// the audio analysis plug-in's initializer opens the microphone test window
		assertTrue(results.getProperty("shells"), results.getProperty("shells").split("\\|").length > 1);
	}

	/** The ECI builder marks a line with leading spaces and builds nothing; once the line is corrected, buildeci writes the .dct. */
	@Test
	public void eciBuilderMarksErrorsThenBuildsTheDictionary() {
		assertNull(results.getProperty("error.builders"), results.getProperty("error.builders"));
		assertTrue(results.getProperty("eciProblems"), results.getProperty("eciProblems").startsWith("2 "));
		assertEquals("false", results.getProperty("dctBeforeCorrection"));
		assertTrue(results.getProperty("dct"), results.getProperty("dct").startsWith("tomato `[.1t]")
				&& results.getProperty("dct").contains("\npotato `[.1p]"));
	}

	/** The pool builder turns a .pbs and its word list into the locale's pool. */
	@Test
	public void poolBuilderBuildsThePool() {
		assertNull(results.getProperty("error.builders"), results.getProperty("error.builders"));
		String pool = results.getProperty("pool");
		assertTrue(pool, pool.contains("[Word-Lists]") && pool.contains("potato") && pool.contains("[Baseform-Files]")
				&& pool.contains("t ax m ey t ow"));
	}

	/**
	 * The IPA composer opens with its pad; a composed pool pronunciation is written into the
	 * VoiceXML lexicon; the pool builder runs from its job with the .pbs open in its editor.
	 */
	@Test
	public void pronunciationsComposeAndBuild() {
		assertNull(results.getProperty("error.pronunciations"), results.getProperty("error.pronunciations"));
		assertTrue(results.getProperty("ipaButtons"), Integer.parseInt(results.getProperty("ipaButtons")) > 30);
		assertTrue(results.getProperty("lexicon"), results.getProperty("lexicon")
				.contains("<word spelling=\"zorblax\" pronunciation=\"z ao r b l ae k s\"/>"));
		assertEquals("ok", results.getProperty("poolBuild"));
		assertTrue(results.getProperty("pbs"), results.getProperty("pbs").endsWith("t ow\n"));
	}

	/** A composed word goes after a lexicon's last word that has an end tag, not inside it. */
	@Test
	public void composedWordFollowsAWordWithEndTag() {
		assertNull(results.getProperty("error.pronunciations"), results.getProperty("error.pronunciations"));
		assertTrue(results.getProperty("lexiconEnded"), results.getProperty("lexiconEnded")
				.contains("<word spelling=\"tomato\"></word><word spelling=\"zorblax\" pronunciation=\"z ao r b l ae k s\"/>"));
	}

	/**
	 * An .eci line "brisquat briss kwat": Play and Compose Pronunciation hand over its sounds-like
	 * pronunciation (type 8, category 0). A .pbs with a syntax error saved twice: the editor shows
	 * it, the markers are the last build's.
	 */
	@Test
	public void dictionaryLineAndPoolErrorBuild() {
		assertNull(results.getProperty("error.dictionaryAndPool"), results.getProperty("error.dictionaryAndPool"));
		assertEquals("brisquat|briss kwat|0|8 brisquat|briss kwat|0|8 ", results.getProperty("eciLexicons"));
		assertEquals("   glorp\n", results.getProperty("pbsShown"));
		assertEquals("1", results.getProperty("pbsMarkers"));
	}

	/** Generate Pool with a word that has no pronunciation writes the pool and returns the writer's success. */
	@Test
	public void generatePoolWithAWordWithoutPronunciation() {
		assertNull(results.getProperty("error.generatePool"), results.getProperty("error.generatePool"));
		assertEquals("0 true", results.getProperty("generatePool"));
	}

	/** The prompt manager's builder lists the audio prompts of the VoiceXML files in AudioPrompt.vap. */
	@Test
	public void promptBuilderWritesTheManifest() {
		assertNull(results.getProperty("error.builders"), results.getProperty("error.builders"));
		assertTrue(results.getProperty("vap"), results.getProperty("vap").contains("\"welcome.wav\" \"null\" \"Welcome to the demo\""));
	}

	/**
	 * Speaking a prompt into its audio folder reports no error, and the prompt manager shows that
	 * prompt's audio as recorded (the one of main.vxml has none).
	 */
	@Test
	public void promptManagerFindsAudioInItsFolder() {
		assertNull(results.getProperty("error.prompts"), results.getProperty("error.prompts"));
		assertEquals("null", results.getProperty("ttsError"));
		assertEquals("welcome.wav- hi.wav+ ", results.getProperty("promptRows"));
	}

	/** Preferences > Voice Toolkit: the locale is stored, with its engine locale, and the listeners are told. */
	@Test
	public void localePreferenceTellsTheListeners() throws Exception {
		assertNull(results.getProperty("error.locale"), results.getProperty("error.locale"));
		assertEquals("fr_FR", results.getProperty("DEFAULT_LOCALE"));
		assertEquals("fr_FR", results.getProperty("RECOENGINE_LOCALE"));
		assertEquals("fr_FR", results.getProperty("engineLocale"));
		assertTrue(results.containsKey("notice"));
		String prefs = new String(Files.readAllBytes(new File(workspace,
				".metadata/.plugins/org.eclipse.core.runtime/.settings/com.ibm.voicetools.ide.prefs").toPath()),
				StandardCharsets.ISO_8859_1);
		assertTrue(prefs, prefs.contains("DEFAULT_LOCALE=fr_FR"));
	}

	/** The VoiceXML files page's Restore Defaults stores 2.0 and the local DTD; the SRGS XML wizard's rule page reads its texts. */
	@Test
	public void editorPagesShowAndStoreTheirValues() {
		assertNull(results.getProperty("error.editorPages"), results.getProperty("error.editorPages"));
		assertEquals("0 0", results.getProperty("vxmlPrefs"));
		assertEquals("&Rule name:", results.getProperty("srgsRule"));
	}

	/** The SRGS XML wizard with a word list that does not convert stays open instead of finishing on an empty file. */
	@Test
	public void srgsWizardStaysOpenWhenItsWordsDoNotConvert() {
		assertNull(results.getProperty("error.srgsWordList"), results.getProperty("error.srgsWordList"));
		assertEquals("false", results.getProperty("srgsBadWordsClosed"));
	}

	/** The .rla editor: Start Analysis on a log file source, Export Data as CSV and as XML. */
	@Test
	public void logAnalysisExportsCsvAndXml() {
		assertNull(results.getProperty("error.export"), results.getProperty("error.export"));
		assertEquals("com.ibm.voicetools.analysis.app.editors.LogEditor", results.getProperty("rlaEditor"));
		String[] csv = results.getProperty("csv").split("\n");
		assertEquals(2, csv.length);
		assertTrue(csv[0], csv[0].startsWith("Time,Engine,Data Source,Phrase,Annotation,Grammar,Score,Accepted,Result,"));
		assertTrue(csv[1], csv[1].matches("Dec 01 10:00:00.000,7,local log,\" yes\",\" confirm\",\" menu\",75.0,true,true,.*"));
		String xml = results.getProperty("xml");
		assertTrue(xml, xml.contains("<channel>7:local log</channel>") && xml.contains("<annotation> confirm</annotation>")
				&& xml.contains("<accepted>true</accepted>"));
	}

	/**
	 * Debug > VoiceXML application: line breakpoints stop the thread on their file and line only; a
	 * condition when it answers true (then expired), a break-on-change condition when its result
	 * differs from the stored one, a variable modification when the value differs from the saved one.
	 */
	@Test
	public void breakpointsStopWhenTheirRulesHold() {
		assertNull(results.getProperty("error.breakpoints"), results.getProperty("error.breakpoints"));
		assertEquals("unmodified=false modified=true false=false otherFile=false otherLine=false true=true expired=false "
				+ "sameResult=false newResult=true plain=true plainOtherFile=false ", results.getProperty("stops"));
	}

	/**
	 * The pom's runtime jars, as start.sh gathers them (groupId.file), taken from the test's
	 * class path so that no second maven runs.
	 */
	private static void copyJars(File root) throws Exception {
		File jars = new File(root, "target/workbench/jars");
		File done = new File(jars, ".done");
		if (done.exists() && done.lastModified() >= new File(root, "pom.xml").lastModified())
			return;
		jars.mkdirs();
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		for (String entry : cp.split(File.pathSeparator)) {
			int repo = entry.indexOf(File.separator + "repository" + File.separator);
			if (!entry.endsWith(".jar") || repo < 0 || entry.contains("junit") || entry.contains("hamcrest"))
				continue;
			File jar = new File(entry);
			String group = jar.getParentFile().getParentFile().getParent()
					.substring(repo + "/repository/".length()).replace(File.separatorChar, '.');
			Files.copy(jar.toPath(), new File(jars, group + "." + jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		done.createNewFile();
		done.setLastModified(System.currentTimeMillis());
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteTree(c);
		f.delete();
	}
}
