package com.ibm.voicetools.debug.vxml.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.wvr.vxml2.DTBDLocator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.core.model.IWatchExpressionListener;
import org.eclipse.debug.core.model.IWatchExpressionResult;
import org.junit.Test;
import org.mozilla.javascript.Context;

/**
 * The debug model as a debug session drives it, with the browser's side answered by a
 * StoppedBrowser (no node is running).
 */
public class DebugModelTest {

	/** A debug target joined to the browser, as the launcher joins it (its launch is not needed). */
	static VoiceXMLDebugTarget target(StoppedBrowser browser) throws Exception {
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		VoiceXMLDebugTarget target = (VoiceXMLDebugTarget) ((sun.misc.Unsafe) f.get(null))
				.allocateInstance(VoiceXMLDebugTarget.class);
		target.setVoiceXMLDTBDUser(browser);
		return target;
	}

	static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1; c = in.read())
			out.write(c);
		return out.toString("UTF-8");
	}

	@Test
	public void hiddenAggregatorSourceMapsLinesToTheUsersPart() throws Exception {
		StoppedBrowser browser = new StoppedBrowser();
		String uri = "http://localhost/app.jsv";
		browser.docs.put(uri, ("<vxml>\r\n<!-- IBMJSVBEGIN: -->\r\n<form>\r\n<block>hi</block>\r\n</form>\r\n"
				+ "<!-- IBMJSVEND: -->\r\n</vxml>\r\n").getBytes("UTF-8"));
		DocManager docs = new DocManager(target(browser));
		docs.setHideAggregatorSourceMode(true);

		assertFalse(docs.isLineNumInRange(uri, 2));
		assertTrue(docs.isLineNumInRange(uri, 3));
		assertTrue(docs.isLineNumInRange(uri, 5));
		assertFalse(docs.isLineNumInRange(uri, 6));
		assertEquals(1, docs.getActualLineNum(uri, 3));
		assertEquals(3, docs.getActualLineNum(uri, 5));
		assertEquals("<form>\r\n<block>hi</block>\r\n</form>\r\n", read(docs.getSource(uri)));

		// A document without both markers has no user part: no line stops, numbers stay.
		String plain = "file:/tmp/plain.vxml";
		browser.docs.put(plain, "<vxml>\n<form/>\n</vxml>\n".getBytes("UTF-8"));
		assertFalse(docs.isLineNumInRange(plain, 2));
		assertEquals(2, docs.getActualLineNum(plain, 2));

		// Not hiding: every line is the user's own.
		docs.setHideAggregatorSourceMode(false);
		assertTrue(docs.isLineNumInRange("file:/tmp/other.vxml", 1));
		assertEquals(7, docs.getActualLineNum(uri, 7));
	}

	@Test
	public void variablesAreReadFromTheBrowsersPrintedValues() throws Exception {
		StoppedBrowser browser = new StoppedBrowser();
		browser.answers.put("ibm_voicexml_printVar(\"dialog.count\",dialog.count)", "Number dialog.count=3");
		browser.answers.put("ibm_voicexml_printVar(\"dialog.who\",dialog.who)",
				"Object dialog.who={String dialog.who.name='Ann'}{Array dialog.who.tags={Number dialog.who.tags[0]=1}}");
		VoiceXMLThread thread = new VoiceXMLThread(target(browser));
		VoiceXMLStackFrame frame = new VoiceXMLStackFrame(thread);
		VoiceXMLVariableManager vars = thread.getVarManager();

		ECMAScriptVariable count = vars.createVariable("dialog.count", frame);
		assertEquals("Number", count.getReferenceTypeName());
		assertEquals("3", count.getValue().getValueString());
		// What a variable breakpoint stores and compares.
		assertEquals("Number dialog.count=3", count.toString());

		ECMAScriptVariable who = vars.createVariable("dialog.who", frame);
		IVariable[] children = who.getValue().getVariables();
		assertEquals(2, children.length);
		assertEquals("Object dialog.who={String dialog.who.name='Ann'}{Array dialog.who.tags={Number dialog.who.tags[0]=1}}",
				who.toString());

		// An undefined name gives no variable.
		assertNull(vars.createVariable("dialog.none", frame));
	}

	/**
	 * A JSP page stopped in its aggregator output: the frame shows the user's line, and the source
	 * locator's range check gets the line where the browser stopped.
	 */
	@Test
	public void jspFrameShowsTheUsersLine() throws Exception {
		StoppedBrowser browser = new StoppedBrowser();
		String uri = "http://localhost:8080/app.jsv";
		browser.docs.put(uri, ("<vxml>\n<!-- IBMJSVBEGIN: -->\n<form>\n<block>hi</block>\n</form>\n"
				+ "<!-- IBMJSVEND: -->\n</vxml>\n").getBytes("UTF-8"));
		VoiceXMLDebugTarget target = target(browser);
		DocManager docs = new DocManager(target);
		docs.setHideAggregatorSourceMode(true);
		set(target, "docManager", docs);
		VoiceXMLStackFrame frame = new VoiceXMLStackFrame(new VoiceXMLThread(target));

		frame.update(locator(4, uri), true);
		assertEquals(2, frame.getLineNumber());
		assertEquals(4, frame.getActualLineNumber());
		assertTrue(docs.isLineNumInRange(uri, frame.getActualLineNumber()));
		assertEquals(uri + " [line: 2]", frame.getName());
	}

	/**
	 * A watch expression in the Expressions view: the first stop installs the target's helpers in the
	 * browser's ECMAScript engine, and the model's delegate evaluates through them.
	 */
	@Test(timeout = 20000)
	public void aWatchExpressionIsEvaluatedInTheBrowser() throws Exception {
		StoppedBrowser browser = new StoppedBrowser();
		Context cx = Context.enter();
		browser.js = cx.initStandardObjects();
		cx.evaluateString(browser.js, "var session = this; var dialog = {count: 3};", "<init>", 1, null);
		Context.exit();
		VoiceXMLDebugTarget target = target(browser);
		set(target, "initialTracepoint", Boolean.TRUE);
		set(target, "thread", new VoiceXMLThread(target));
		target.tracePoint();

		final IWatchExpressionResult[] result = new IWatchExpressionResult[1];
		IWatchExpressionListener listener = new IWatchExpressionListener() {
			public void watchEvaluationFinished(IWatchExpressionResult r) {
				result[0] = r;
			}
		};
		VoiceXMLStackFrame frame = new VoiceXMLStackFrame(new VoiceXMLThread(target));
		new ECMAScriptWatchExpressionDelegate().evaluateExpression("dialog.count + 1", frame, listener);
		assertFalse(result[0].hasErrors());
		assertEquals("Number", result[0].getValue().getReferenceTypeName());
		assertEquals("4", result[0].getValue().getValueString());

		// A script error in the browser is reported as an error, not as a value.
		new ECMAScriptWatchExpressionDelegate().evaluateExpression("dialog.none.x", frame, listener);
		assertTrue(result[0].hasErrors());
		assertNull(result[0].getValue());
	}

	/**
	 * Step return in a subdialog: the thread runs on over the subdialog's lines and stops at the
	 * first trace point back in the calling document.
	 */
	@Test
	public void aStepReturnStopsBackInTheCaller() throws Exception {
		StoppedBrowser browser = new StoppedBrowser();
		String main = "file:/tmp/main.vxml";
		String sub = "file:/tmp/sub.vxml";
		browser.docs.put(main, "<vxml>\n<form>\n<subdialog src=\"sub.vxml\"/>\n<block/>\n</form>\n</vxml>\n".getBytes("UTF-8"));
		browser.docs.put(sub, "<vxml>\n<form>\n<block/>\n<block/>\n</form>\n</vxml>\n".getBytes("UTF-8"));
		VoiceXMLDebugTarget target = target(browser);
		DocManager docs = new DocManager(target);
		// Documents without the aggregator's markers: no line is checked for breakpoints.
		docs.setHideAggregatorSourceMode(true);
		set(target, "docManager", docs);
		set(target, "blocker", new VoiceXMLExecutionBlocker());
		VoiceXMLThread thread = new VoiceXMLThread(target);

		thread.suspend();
		assertTrue(thread.onTracePoint(new DTBDLocator[] { locator(3, main), locator(3, sub) }));
		assertTrue(thread.canStepReturn());
		thread.stepReturn();
		assertFalse(thread.onTracePoint(new DTBDLocator[] { locator(3, main), locator(4, sub) }));
		assertTrue(thread.onTracePoint(new DTBDLocator[] { locator(4, main) }));
		assertTrue(thread.isSuspended());
		assertEquals(1, thread.getStackFrames().length);
	}

	/**
	 * A launch terminated (the plug-in not shutting down) with the keep-on-terminate option set
	 * keeps its temp project: the workspace, not open here, is not asked to delete it.
	 */
	@Test
	public void keepOnTerminateKeepsTheTempProject() throws Exception {
		new VoiceXMLDebugModelPlugin() {
			public String getOption(String name, String def) {
				return name.equals("KEEP_TEMP_WORKSPACE_ON_TERMINATE") ? "true" : def;
			}
		};
		final Object config = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ILaunchConfiguration.class },
				(proxy, method, args) -> args[0].toString().endsWith("ATTR_TEMP_WORKSPACE_DIR") ? "TempVoice" : args[1]);
		VoiceXMLDebugTarget target = target(new StoppedBrowser());
		set(target, "launch", Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ILaunch.class },
				(proxy, method, args) -> config));
		target.cleanupTempWorkspace();
	}

	/** Sets one of the debug target's private fields. */
	static void set(VoiceXMLDebugTarget target, String field, Object value) throws Exception {
		Field f = VoiceXMLDebugTarget.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	static DTBDLocator locator(int line, String uri) throws Exception {
		return new DTBDLocator(("DTBDLocator#" + line + "#1#0#" + uri + "#@").getBytes("UTF-8"));
	}
}
