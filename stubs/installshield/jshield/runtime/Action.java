/*
 * Stand-in for the installer runtime's install step: the wizard runs execute after the panels
 * before it, undo with the step's own log when a later step fails, and cleanup at the end.
 */
package installshield.jshield.runtime;

import java.io.DataInput;

public interface Action
{
  String describe();

  boolean execute(InstallContext context);

  boolean undo(InstallContext context, DataInput log);

  void cleanup(InstallContext context);
}
