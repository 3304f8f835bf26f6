/*
 * Manual test driver for the interpreter. main passes an optional document URI to a UT, whose
 * constructor sets static logger options, and run executes testVoiceBrowser, which allocates a
 * VoiceBrowser, gives it session info and a document, runs it and deallocates it. The other test
 * methods each exercise one area: the service registry, logging and session names, script scopes,
 * browser state events recorded in VBStateListener flags, and the VXML parser and its pool. Each
 * returns a boolean, and most caught exceptions are only printed. Four stub service managers are
 * registered by class name and return null services.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.ServiceNotSupportedException;
import com.ibm.vxi.srvc.ServiceUnavailableException;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The UT class contains main for running simple manual tests of the intp code.
 */
public class UT {
  /**
   * Records which browser state callbacks have fired. Each callback sets its own flag and logs the
   * event text at level 96, and testVoiceBrowserState reads the flags after a delay.
   */
  final class VBStateListener implements BrowserStateListener {
    public void browserAllocating(BrowserStateEvent t) {
      allocing = true;
      l.log(96, t.toString());
    }

    public void browserAllocated(BrowserStateEvent t) {
      alloc = true;
      l.log(96, t.toString());
    }

    public void browserProcessing(BrowserStateEvent t) {
      proc = true;
      l.log(96, t.toString());
    }

    public void browserStopping(BrowserStateEvent t) {
      stopping = true;
      l.log(96, t.toString());
    }

    public void browserStopped(BrowserStateEvent t) {
      stop = true;
      l.log(96, t.toString());
    }

    public void browserDeallocating(BrowserStateEvent t) {
      deallocing = true;
      l.log(96, t.toString());
    }

    public void browserDeallocated(BrowserStateEvent t) {
      dealloc = true;
      l.log(96, t.toString());
    }

    public void browserError(BrowserErrorEvent t) {
      error = true;
      l.log(96, t.toString());
    }

    /**
     * Clears all eight flags. The constructor calls it so a new listener starts with nothing
     * recorded; a listener reused for another browser keeps earlier flags until reset is called.
     */
    void reset() {
      error = false;
      dealloc = false;
      deallocing = false;
      stopping = false;
      stop = false;
      proc = false;
      alloc = false;
      allocing = false;
    }

    VBStateListener() {
      reset();
    }

    /**
     * Each flag turns true on its matching callback and stays true until reset.
     */
    boolean allocing;
    boolean alloc;
    boolean proc;
    boolean stop;
    boolean stopping;
    boolean deallocing;
    boolean dealloc;
    boolean error;
  }

  Logger l;
  String uri;

  /**
   * The priority mask and translation switch are set through static SystemLogger calls before the
   * logger is fetched, so the settings apply to the whole logger and not just this instance. uri
   * may be null here; testVoiceBrowser fills in a default.
   */
  public UT(String uri) {
    SystemLogger.setPriorityMask(3);
    SystemLogger.setXlateEnabled(false);
    this.l = SystemLogger.getLogger();
    this.uri = uri;
  }

  /**
   * Only testVoiceBrowser runs. The results are chained with &&, so if more tests are added to the
   * chain, a failing test skips every test after it.
   */
  public void run() {
    int i = 0;
    boolean success = true;
    success = success && testVoiceBrowser();
  }

  /**
   * The first argument, if there is one, becomes the document URI. System.exit(0) ends the JVM
   * even if other threads are still running, and the exit status is 0 whatever the test outcome.
   */
  public static void main(String args[]) {
    long t1 = System.currentTimeMillis();
    String which = null;
    if (args.length > 0) {
      which = args[0];
    }
    new UT(which).run();
    long t2 = System.currentTimeMillis();
    System.out.println("Test completed in : " + (t2 - t1) + " millis");
    System.exit(0);
  }

  /**
   * The nested stubs are named by binary class name with $, for example UT$ASRsm, which is the
   * form class loading by name expects. The method returns true unconditionally, so it can only
   * fail by throwing.
   */
  boolean testVoiceBrowserRegistry() {
    Object p = null;
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("asr", "com.ibm.vxi.intp.UT$ASRsm")); //$NON-NLS-1$ //$NON-NLS-2$
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("tts", "com.ibm.vxi.intp.UT$TTSsm")); //$NON-NLS-1$ //$NON-NLS-2$
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("tel", "com.ibm.vxi.intp.UT$TELsm")); //$NON-NLS-1$ //$NON-NLS-2$
    VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("aud", "com.ibm.vxi.intp.UT$AUDsm")); //$NON-NLS-1$ //$NON-NLS-2$
    VoiceBrowser vb = new VoiceBrowser();
    return true;
  }

  private final static class Config {
    boolean js1;
    boolean js2;

    Config() {
      js1 = js2 = false;
    }
  }

  static Config config = new Config();

  /**
   * Turning translation on is a static setting, so it stays on for any test run later. The numeric
   * message id is logged together with text, and the loop logs the integers 10000 through 10014 at
   * level 4.
   */
  boolean testLogger() {
    SystemLogger.setXlateEnabled(true);
    if (SystemLogger.isEnabled(65535)) {
      l.log(4, "ALL Logging Enabled");
    }
    l.log(4, "info here");
    l
        .log(
            16,
            20020, /* See xlate file */
            "config here");
    l.log(32, "Main::run");
    l.log(64, "Main::run");
    for (int i = 10000; i < 10015; i++) {
      l.log(4, i);
    }
    // The cast assumes getLogger returns a SystemLogger; any other Logger would throw
    // ClassCastException here.
    SystemLogger sl = (SystemLogger) l;
    sl.setSessionName("CLID34378");
    l.log(4, "Test 1 of the session name"); //$NON-NLS-1$
    l.log(4, "Test 2 of the session name"); //$NON-NLS-1$
    SystemLogger.setSessionName("CLID5551212");
    l.log(4, "Test 3 of the session name"); //$NON-NLS-1$
    l.log(4, "Test 4 of the session name"); //$NON-NLS-1$

    // This thread sets its own session name between its two messages, so its output can be
    // compared with messages 3 and 4 logged above. The 2-second sleep lets it log before the
    // method returns; an interrupt only shortens the wait.
    new Thread() {
      public void run() {
        Logger l = SystemLogger.getLogger();
        l.log(4, "Other thread set 1 of the session name"); //$NON-NLS-1$
        SystemLogger.setSessionName("TBM6309394");
        l.log(4, "Other thread set 2 of the session name"); //$NON-NLS-1$
      }
    }.start();
    try {
      Thread.sleep(2000);
    } catch (InterruptedException ie) {
    }
    return true;
  }

  boolean testJScript() {
    boolean success = true;
    Runtime rt = Runtime.getRuntime();

    // Only slots 0 and 1 are filled. Any ScopeEvalThread built on this array must be named "0" or
    // "1".
    VarScope[] scopes = new VarScope[10];
    for (int i = 0; i < 2; i++) {
      // This builds a two-level chain: on i=0 the parent is null, so scopes[0] is the root, and on
      // i=1 scopes[1] gets scopes[0] as its parent.
      VarScope vs = i > 0 ? scopes[i - 1] : null;
      scopes[i] = new VarScope();

      scopes[i].setParent(vs);
    }
    try {
      scopes[1].setScopeName("dialog");
      // age is given an expression, weight a null expression and height a plain value. The
      // isDefined calls that follow print how each form is seen, and the first isDefined and
      // isExprDefined calls are also timed.
      scopes[1].setVarExpr("age", "3 + 4");
      scopes[1].setVarExpr("weight", null);
      scopes[1].setValue("height", "5");
      long t1 = System.currentTimeMillis();
      boolean age = scopes[1].isDefined("age");
      long t2 = System.currentTimeMillis();
      System.out.println("isDefined age" + age + " in " + (t2 - t1));
      age = scopes[1].isDefined("weight");
      System.out.println("isDefined weight" + age);
      age = scopes[1].isDefined("height");
      System.out.println("isDefined height" + age);
      t1 = System.currentTimeMillis();
      age = scopes[1].isExprDefined("age");
      t2 = System.currentTimeMillis();
      System.out.println("isDefined age" + age + " in " + (t2 - t1));
      scopes[1].eval("java.lang.System.out.println (age);");
    } catch (Exception e) {
      e.printStackTrace();
    }

    int numt = 1;
    // With numt at 1 this block is skipped. If numt is set to 2, threads named "0" and "1" start
    // and run the loop script in both scopes at once. The threads are not joined, so the method
    // returns before they finish.
    if (numt > 1) {

      Thread[] threads = new Thread[numt];
      for (int i = 0; i < threads.length; i++) {
        threads[i] = new ScopeEvalThread(this, "" + i, scopes);
      }
      for (int i = 0; i < threads.length; i++) {
        threads[i].start();
      }
    }
    return true;
  }

  boolean testVoiceBrowserState() {
    boolean success = true;
    VoiceBrowser vb = new VoiceBrowser();
    VBStateListener listener = new VBStateListener();
    PropertyDescriptor pd = vb.getPropertyDescriptor();
    vb.getFeatureDescriptor();
    try {
      // The listener is attached before allocate so that the allocation events are recorded.
      vb.setBrowserStateListener(listener);
      vb.allocate();
      // getState returns a bit set, and the log text names bit 1 ALLOCATED. Masking with 1L and
      // comparing to 1L tests that one bit, so other bits set at the same time don't fail the
      // check. testState(1L) checks the same state through the browser itself.
      if ((vb.getState() & 1L) != 1L) {
        l
            .log(
                1,
                "Invalid getstate, should be ALLOCATED"); //$NON-NLS-1$
        return false;
      }
      if (!vb.testState(1L)) {
        l
            .log(
                1,
                "Invalid state, should be ALLOCATED"); //$NON-NLS-1$
        return false;
      }
      vb.deallocate();
      // After deallocate, the same two checks expect bit 64, which the log text calls DEALLOCATED.
      if ((vb.getState() & 64L) != 64L) {
        l
            .log(
                1,
                "Invalid getstate, should be DEALLOCATED"); //$NON-NLS-1$
        return false;
      }
      if (!vb.testState(64L)) {
        l
            .log(
                1,
                "Invalid state, should be DEALLOCATED"); //$NON-NLS-1$
        return false;
      }
    } catch (BrowserException be) {
      System.err.println(be);
    } catch (BrowserStateError bse) {
      System.err.println(bse);
    }
    try {
      Thread.sleep(2000);
    } catch (InterruptedException ie) {
    }
    // Five flags are checked, and proc, stopping and error are not. A missing event sets success
    // to false, but the remaining checks still run, so every missing event gets logged.
    if (!listener.allocing) {
      l.log(1, "Missing ALLOCATING event"); //$NON-NLS-1$
      success = false;
    }
    if (!listener.alloc) {
      l.log(1, "Missing ALLOCATED event"); //$NON-NLS-1$
      success = false;
    }
    if (!listener.stop) {
      l.log(1, "Missing STOPPED event"); //$NON-NLS-1$
      success = false;
    }
    if (!listener.deallocing) {
      l.log(1, "Missing DEALLOCATING event"); //$NON-NLS-1$
      success = false;
    }
    if (!listener.dealloc) {
      l.log(1, "Missing DELLOCATED event"); //$NON-NLS-1$
      success = false;
    }
    return success;
  }

  boolean testVoiceBrowser() {
    boolean success = true;
    VoiceBrowser vb = new VoiceBrowser();
    PropertyDescriptor pd = vb.getPropertyDescriptor();
    vb.getFeatureDescriptor();
    try {
      // The call-timeout property is set before allocate. The null-URI default is stored in the
      // field, so later calls on this UT reuse it.
      pd.setProperty("com.ibm.vxi.intp.calltimeout", Long.valueOf(10)); // $NON-NLS-1$
      if (uri == null) {
        uri = "file:/Q:/wvs/test/conform.vxml#start"; //$NON-NLS-1$
      }
      vb.allocate();
      // The session info returns a fixed name, prints any non-null exit value and returns null
      // platform-object methods for every name.
      vb.setSessionInfo(new SessionInfo() {
        public final String getName() {
          return "555xxxxx";
        }

        public final void setExitValue(Object eo) {
          if (eo != null) {
            System.out.println("UT::testVoiceBrowser:got Exit Value of:" + eo);
          }
        }

        public final HashMap getPlatformObjectMethods(String name) {
          if (name != null) {
            System.out.println("UT::testVoiceBrowser:got Platform Object" + name);
          }
          return null;
        }
      });
      vb.setDocument(uri);

      int runs = 1;
      // Each run is timed on its own. Raising runs reuses the same allocated browser and document
      // for every pass.
      for (int i = 0; i < runs; i++) {
        long t1 = System.currentTimeMillis();
        vb.run();
        long t2 = System.currentTimeMillis();
        System.out.println("Run:[" + i + "]elapsed:" + (t2 - t1) + "ms");

      }
      // deallocate is reached only when allocate and every run finished without an exception;
      // after a caught exception the browser stays allocated.
      vb.deallocate();
    } catch (BrowserProcException bpe) {
      System.err.println("UT:testVoiceBrowser:failed:" + bpe.getCause());
    } catch (BrowserException be) {
      System.err.println("testVoiceBrowser:" + be);
    } catch (BrowserStateError bse) {
      System.err.println(bse);
    }
    return success;
  }

  // called to test the vxmlparser and parser pool code
  boolean testVXMLParser(String file) {
    boolean success = true;
    // Capacity and preload are set to 1 and validation is turned on before getPool, so the pool is
    // created with these settings.
    VXMLParserPool.setPoolCapacity(1);
    VXMLParserPool.setPreloadCount(1);
    VXMLParser.setValidate(true);
    VXMLParserPool vpp = null;
    VXMLParser vp = null;
    FileInputStream in = null;
    VXMLDocument doc = null;
    int passes = 0; // set to 0 to skip multiple passes
    try {
      vpp = VXMLParserPool.getPool();
      vp = vpp.getParser();

      in = new FileInputStream(file);
      ByteArrayOutputStream outa = new ByteArrayOutputStream(256);
      int ch;
      while ((ch = in.read()) != -1) {
        outa.write(ch);
      }
      in.close();
      ByteArrayInputStream ina = new ByteArrayInputStream(outa.toByteArray());
      long t1 = System.currentTimeMillis();
      doc = vp.parse(ina);
      long t2 = System.currentTimeMillis();
      System.out.println("1st pass in " + (t2 - t1) + " milliseconds");
      System.out.println("Element Count:" + doc.getElementCount());

      for (int i = 0; i < passes; i++) {
        // With no mark set, reset moves a ByteArrayInputStream back to position 0, so each pass
        // parses the same bytes.
        ina.reset();
        t1 = System.currentTimeMillis();
        vp.parse(ina);
        t2 = System.currentTimeMillis();
        System.out.println("[pass" + i + "] " + (t2 - t1) + " milliseconds");
      }
    } catch (VXMLParserException vxmlpe) {
      System.out.println("UT::testvxmlparser:" + vxmlpe);
      success = false;
    } catch (FileNotFoundException fnfe) {
      System.out.println(fnfe);
      success = false;
    } catch (IOException e) {
      System.out.println("UT:" + e);
    } finally {
      // The stream is closed again in finally for the case where an exception left it open;
      // closing an already closed FileInputStream does nothing. The parser is then returned and
      // the pool released whichever branch ran.
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
      }
      vpp.returnParser(vp);
      vpp.releasePool();
    }
    return success;
  }

  // called to test the VXMLParserPool
  boolean testVXMLParserPool() {
    // Expects the pool to preload 4 distinct parsers and hand back the last returned parser on the
    // next get. Beyond capacity it must give out new parsers without growing, then grow on the get
    // after that. Only VXMLParserException is caught; the thrown Errors propagate, and after a
    // caught exception the method returns false.
    HashMap vps = new HashMap(); // used to ensure all parsers are unique
    VXMLParser[] parsers = new VXMLParser[20];
    try {
      VXMLParserPool.setPoolCapacity(4);
      VXMLParserPool.setPreloadCount(4);
      VXMLParserPool vpp = VXMLParserPool.getPool();
      if (vpp == null)
        throw new Error("vpp==null"); //$NON-NLS-1$
      System.out.println("UT.testVXMLParserPool:" + vpp); //$NON-NLS-1$

      // retrieve 4 parsers from pool, they should be all different
      // since we preallocated them
      for (int i = 0; i < 4; i++) {
        parsers[i] = vpp.getParser();
        System.out.println("vp[" + i + "]=" + parsers[i].hashCode()); //$NON-NLS-1$ //$NON-NLS-2$
        vps.put(parsers[i], Boolean.TRUE);
      }
      VXMLParser so = parsers[0]; // save the first parser
      // The identity loop only compares each parser with parsers[0]. The map size check, which is
      // based on equals and hashCode, covers all pairs: a size of 4 means four distinct keys.
      for (int i = 1; i < 4; i++)
        if (so == parsers[i])
          throw new Error("Parsers are not different"); //$NON-NLS-1$
      if (vps.size() != 4)
        throw new Error("Parsers are not different(2)"); //$NON-NLS-1$

      // return a parser to the pool, check an empty slot was available
      int avail = vpp.getAvailable();
      vpp.returnParser(parsers[0]);
      if (avail + 1 != vpp.getAvailable())
        throw new Error("Error returning parser to pool"); //$NON-NLS-1$
      // get parser back, should get same one that we returned
      parsers[0] = vpp.getParser();
      if (parsers[0] != so)
        throw new Error("Parser mismatch, should have the same parser");

      // get another 5 parsers, and check the capacity of the pool does not grow
      int cap = VXMLParserPool.getPoolCapacity();
      avail = vpp.getAvailable();
      // The five extra parsers go into the copy seen, not into vps. After the next get, vps holds
      // the four preloaded parsers plus the parser from the get that grew the pool, five in all.
      HashMap seen = new HashMap(vps);
      for (int i = 0; i < 5; i++) {
        VXMLParser pt = vpp.getParser();
        if (cap < VXMLParserPool.getPoolCapacity())
          throw new Error("pool capacity was increased");
        // we should have a totally new parser, we got 5 total
        if (seen.get(pt) != null)
          throw new Error(
              "didn't get a new parser, got one previously returned");
        seen.put(pt, Boolean.TRUE);
      }
      int oldCap = VXMLParserPool.getPoolCapacity();
      // get another parser, and check the the capacity grows
      vps.put(vpp.getParser(), Boolean.TRUE);
      if (oldCap >= VXMLParserPool.getPoolCapacity())
        throw new Error("capacity didn't grow");

      // check current number of parsers in the pool is correct
      VXMLParser[] vpa = (VXMLParser[]) vps.keySet().toArray(
          new VXMLParser[vps.size()]);
      // The expected count is 5, so the five parsers handed out without growth must not be counted
      // in getPoolCount.
      if (vpp.getPoolCount() != vpa.length)
        throw new Error("POOL COUNT IS WRONG:" + vpp.getPoolCount() + "!=" //$NON-NLS-1$ //$NON-NLS-2$
            + vpa.length);
      // return all the parsers to the pool, check that available is correct
      cap = VXMLParserPool.getPoolCapacity();
      for (int i = 0; i < vpa.length; i++) {
        // expected number of parsers in the pool
        int expIn = i < cap ? i : cap;
        if (vpp.getAvailable() != expIn)
          throw new Error("AVAILABLE is wrong:" + vpp.getAvailable() + "!=" //$NON-NLS-1$ //$NON-NLS-2$
              + expIn);
        vpp.returnParser(vpa[i]);
      }

      VXMLParserPool.releasePool();
    } catch (VXMLParserException vxmlppe) {
      System.err.println(vxmlppe);
      return false;
    }
    System.out.println("testVXMLParserPool successful"); //$NON-NLS-1$
    return true;
  }

  /**
   * Stub manager for the "tts" registry entry. Its constructor prints a line so the output shows
   * whether it gets built, and createService returns null for every locale and set of params.
   */
  public final static class TTSsm implements ServiceMgr {
    public Service createService(Locale l, Object params)
        throws ServiceUnavailableException, ServiceNotSupportedException {
      return null;
    }

    public void releaseService(Service s) {
    }

    public TTSsm() {
      System.out.println("TTSsm::<init>"); //$NON-NLS-1$
    }
  }

  /**
   * Stub manager for the "asr" entry. It prints on construction and returns null from
   * createService.
   */
  public final static class ASRsm implements ServiceMgr {
    public ASRsm() {
      System.out.println("ASRsm::<init>"); //$NON-NLS-1$
    }

    public Service createService(Locale l, Object params)
        throws ServiceUnavailableException, ServiceNotSupportedException {
      return null;
    }

    public void releaseService(Service s) {
      return;
    }
  }

  /**
   * Stub manager for the "tel" entry. It prints on construction and returns null from
   * createService.
   */
  public final static class TELsm implements ServiceMgr {
    public Service createService(Locale l, Object params)
        throws ServiceUnavailableException, ServiceNotSupportedException {
      return null;
    }

    public void releaseService(Service s) {
    }

    public TELsm() {
      System.out.println("TELsm::<init>"); //$NON-NLS-1$
    }
  }

  /**
   * Stub manager for the "aud" entry. It prints on construction and returns null from
   * createService.
   */
  public final static class AUDsm implements ServiceMgr {
    public Service createService(Locale l, Object params)
        throws ServiceUnavailableException, ServiceNotSupportedException {
      return null;
    }

    public void releaseService(Service s) {
    }

    public AUDsm() {
      System.out.println("AUDsm::<init>"); //$NON-NLS-1$
    }
  }
}
