/*
 * Stand-in for the installer runtime's wizard page: an AWT panel that the wizard asks whether to
 * skip it (ignore), tells when it is shown (enter) and asks before it moves on (verify).
 */
package installshield.jshield.runtime;

import java.awt.Panel;

public class InfoPanel extends Panel
{
  public String title() { return ""; }

  public boolean ignore(InstallContext ic) { return false; }

  public void enter(InstallContext ic) { }

  public boolean verify(InstallContext ic) { return true; }
}
