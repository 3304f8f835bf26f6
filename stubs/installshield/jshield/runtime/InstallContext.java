/*
 * Stand-in for the installer runtime's install context: what the wizard panels and install
 * actions share (named data, the install root, the wizard frame, the undo log of the running
 * action and the summary shown at the end).
 */
package installshield.jshield.runtime;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Vector;

public class InstallContext
{
  private HashMap data = new HashMap();
  private Vector summary = new Vector();
  private ByteArrayOutputStream logBytes = new ByteArrayOutputStream();
  private DataOutputStream log = new DataOutputStream(logBytes);
  private String installRoot;
  private Frame frame;
  private boolean terminate = false;

  public InstallContext(Frame frame)
  {
    this.frame = frame;
  }

  public Object getData(String key) { return data.get(key); }

  public void putData(String key, Object value) { data.put(key, value); }

  public Frame topFrame() { return frame; }

  /** Asks the wizard to end the install once the current panel step returns. */
  public void prepareTerminate() { terminate = true; }

  public boolean isTerminating() { return terminate; }

  public String getInstallRoot() { return installRoot; }

  public void setInstallRoot(String root) { installRoot = root; }

  /** The undo log that the running action writes; the wizard hands it back to undo. */
  public DataOutput getLog() { return log; }

  public DataInput getLogInput()
  {
    return new DataInputStream(new ByteArrayInputStream(logBytes.toByteArray()));
  }

  public void addSummary(String line) { summary.addElement(line); }

  public Vector getSummary() { return summary; }
}
