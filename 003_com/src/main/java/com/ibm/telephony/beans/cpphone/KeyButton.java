package com.ibm.telephony.beans.cpphone;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * This class implements an AWT Button, and handles processing and firing the java.awt.event.ActionEvent.
 */

public class KeyButton
	extends Button
	implements KeyListener
{
	
	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

	
	public KeyButton()
	{
		this("");
	}

	
	public KeyButton(String text)
	{
		super(text);
		// The button listens to its own keys so that Enter pressed while it has focus acts like a
		// click.
		this.addKeyListener(this);
	}
	

	// Overrides from KeyListener
	
	public void keyPressed(KeyEvent e) 
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)		// fire ActionEvent if Enter is pressed while button has focus
		{
			// 1001 is ActionEvent.ACTION_PERFORMED. The command string is the button label, and
			// the event goes straight to registered ActionListeners.
			processActionEvent(new ActionEvent(this, 1001, this.getLabel()));
		}
	}
	

	public void keyReleased(KeyEvent e) 
	{
	}
	

	public void keyTyped(KeyEvent e) 
	{
	}
	
}
