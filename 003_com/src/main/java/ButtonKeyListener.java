import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A button that sends both mouse clicks and the Enter key to CPPhone.handleButtonEvents, so it can
 * be used from the keyboard.
 */
class ButtonKeyListener extends Button
	implements KeyListener, ActionListener {

	CPPhone cpphone;

	public ButtonKeyListener(CPPhone cpPhone)  {
		cpphone=cpPhone;
		addKeyListener(this);
		addActionListener(this);
	}
	public ButtonKeyListener(CPPhone cpPhone, String string) {
		super(string);
		cpphone=cpPhone;
		addKeyListener(this);
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		  // Clicks pass the action command while Enter passes the label. In AWT the action command
		  // falls back to the label, so both send the same string unless a command is set.
		  cpphone.handleButtonEvents(this.getActionCommand());
	}
	public void keyPressed(KeyEvent e) {
	}
	public void keyReleased(KeyEvent e) {
		//some key is released; Enter acts like a click on the button
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			cpphone.handleButtonEvents(this.getLabel());
	}
	public void keyTyped(KeyEvent e) {
		//key has been pressed and then released
	}
}
