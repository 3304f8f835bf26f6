/*
 * Stand-in for the installer runtime's wizard host. It runs the install as the wizard script
 * lists it: java installshield.jshield.runtime.Wizard <class> ... where each class is an
 * InfoPanel (a page, with Back, Next and Cancel) or an Action (run when Next reaches it). After
 * the last step it shows the summary. An action that fails undoes the actions run before it.
 */
package installshield.jshield.runtime;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class Wizard extends Frame implements ActionListener
{
  private Object[] steps;
  private InstallContext ic = new InstallContext(this);
  private int current = -1;
  private Vector done = new Vector();
  private Label title = new Label();
  private Panel page = new Panel(new BorderLayout());
  private Button back = new Button("< Back"), next = new Button("Next >"), cancel = new Button("Cancel");

  public Wizard(Object[] steps)
  {
    super("Setup");
    this.steps = steps;
    add(title, BorderLayout.NORTH);
    add(page, BorderLayout.CENTER);
    Panel buttons = new Panel();
    buttons.add(back);
    buttons.add(next);
    buttons.add(cancel);
    add(buttons, BorderLayout.SOUTH);
    back.addActionListener(this);
    next.addActionListener(this);
    cancel.addActionListener(this);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { System.exit(1); }
    });
    setSize(560, 380);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == cancel)
      System.exit(1);
    else if (e.getSource() == back)
      move(-1);
    else if (current < 0 || current >= steps.length)
      finish();
    else if (((InfoPanel)steps[current]).verify(ic))
      move(1);
  }

  /** Shows the next page in the given direction that does not ask to be skipped. */
  private void move(final int dir)
  {
    for (int i = current + dir; i >= 0 && i < steps.length; i += dir)
    {
      if (steps[i] instanceof Action)
      {
        if (dir < 0)
          return;
        final int from = i;
        next.setEnabled(false);
        back.setEnabled(false);
        new Thread(new Runnable() {
          public void run() { runActions(from); }
        }).start();
        return;
      }
      InfoPanel p = (InfoPanel)steps[i];
      if (!p.ignore(ic))
      {
        show(i, p);
        return;
      }
    }
    if (dir > 0)
      showSummary();
  }

  private void show(int i, InfoPanel p)
  {
    current = i;
    page.removeAll();
    page.add(p, BorderLayout.CENTER);
    title.setText(p.title());
    back.setEnabled(true);
    next.setEnabled(true);
    pack();
    p.enter(ic);
    if (ic.isTerminating())
      System.exit(1);
  }

  private void runActions(int from)
  {
    int i = from;
    for (; i < steps.length && steps[i] instanceof Action; i++)
    {
      Action a = (Action)steps[i];
      title.setText(a.describe());
      if (!a.execute(ic))
      {
        for (int j = done.size() - 1; j >= 0; j--)
          ((Action)done.elementAt(j)).undo(ic, ic.getLogInput());
        ic.addSummary("The install failed at: " + a.describe());
        i = steps.length;
        break;
      }
      done.addElement(a);
    }
    current = i - 1;
    move(1);
  }

  private void showSummary()
  {
    current = steps.length;
    page.removeAll();
    TextArea ta = new TextArea();
    for (int i = 0; i < ic.getSummary().size(); i++)
      ta.append(ic.getSummary().elementAt(i) + "\n");
    page.add(ta, BorderLayout.CENTER);
    title.setText("Summary");
    back.setEnabled(false);
    next.setLabel("Finish");
    next.setEnabled(true);
    validate();
  }

  private void finish()
  {
    for (int i = 0; i < done.size(); i++)
      ((Action)done.elementAt(i)).cleanup(ic);
    System.exit(0);
  }

  public static void main(String[] args) throws Exception
  {
    Object[] steps = new Object[args.length];
    for (int i = 0; i < args.length; i++)
      steps[i] = Class.forName(args[i]).newInstance();
    Wizard w = new Wizard(steps);
    w.setVisible(true);
    w.move(1);
  }
}
