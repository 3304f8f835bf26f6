/*
 * Stand-in for the installer runtime's welcome page: a greeting text.
 */
package installshield.jshield.panels;

import installshield.jshield.runtime.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Label;

public class WelcomePanel extends InfoPanel
{
  public WelcomePanel()
  {
    setLayout(new BorderLayout());
    add(new Label("Welcome. This wizard installs the program. Press Next to continue."), BorderLayout.NORTH);
  }

  public String title() { return "Welcome"; }
}
