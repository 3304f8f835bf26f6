/*
 * Stand-in for the installer runtime's target page: the user types the install directory; verify
 * creates it and makes it the context's install root.
 */
package installshield.jshield.panels;

import installshield.jshield.runtime.InfoPanel;
import installshield.jshield.runtime.InstallContext;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.TextField;
import java.io.File;

public class TargetPanel extends InfoPanel
{
  private TextField dir = new TextField(System.getProperty("install.root",
      new File(System.getProperty("user.home"), "dtsim").getPath()), 40);

  public TargetPanel()
  {
    setLayout(new BorderLayout());
    add(new Label("Install into directory:"), BorderLayout.NORTH);
    add(dir, BorderLayout.CENTER);
  }

  public String title() { return "Target directory"; }

  public boolean verify(InstallContext ic)
  {
    File f = new File(dir.getText().trim());
    if (dir.getText().trim().length() == 0 || !(f.isDirectory() || f.mkdirs()))
      return false;
    ic.setInstallRoot(f.getAbsolutePath());
    return true;
  }
}
