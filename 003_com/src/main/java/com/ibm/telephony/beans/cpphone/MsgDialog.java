/*
 * Shows a message, possibly over several lines, above a centered row of buttons, and records which
 * button closed the dialog. The constructor localizes the title and button labels from the
 * ResourceBundle and lays out the message. That layout step also widens the shared size field to
 * fit the longest line. addNotify later packs the dialog, places it against the parent's bounds
 * according to the alignment string, and applies that size. Pressing a button stores its displayed
 * label and disposes the dialog; closing the window stores null instead, and buttonPressed reports
 * whichever value was recorded last.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

////////////////////////////////////////////////////////////////////////////
//.NH The MsgDialog Class
//
//////////////////////////////////////////////////////////////////////////Id
//This dialog presents a message together with one or more pushbuttons.
//Title and button labels are looked up in the given ResourceBundle. The
//dialog is positioned relative to its parent frame; after it is dismissed
//buttonPressed() returns the label of the pressed button, or null if the
//window was closed.
//
//.SH Methods
//.CS
//===========
//Constructor
//===========
//	public MsgDialog(ResourceBundle nls, Frame parent, String location,
//		    boolean modal,
//		    String title,
//		    String buttons[],
//		    String msg)
//
//======================================
//Return user's response
//======================================
//	public String buttonPressed()
//
//================================
//Dismiss dialog
//================================
//	public void dismiss(AWTEvent e)
//
//=====================================
//LayoutManager for message and buttons
//=====================================
//	protected Component layoutMessage( String msg )
//.CE
//////////////////////////////////////////////////////////////////////////tId
public class MsgDialog extends Dialog implements  ActionListener, WindowListener
{
	public static final String copyright =
	    "© Copyright IBM Corporation 1997,2002.";
// ===================
// Instance Variables
// ===================
	protected Button button[] = null;
	protected String pressed = null;
	protected Panel btnPanel = new Panel( new FlowLayout( FlowLayout.CENTER ));
	protected Panel textPanel = null;
	protected Frame parent = null;
	protected String align = null;
	protected boolean traceOn = false;
	protected Dimension root = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Starts at a third of the screen width and a quarter of its height, e.g. 341 by 192 on a 1024
	 * by 768 screen; layoutMessage may only increase the width.
	 */
	protected Dimension size = new Dimension( root.width/3, root.height/4 );

	public MsgDialog( ResourceBundle nls, Frame p, String alignPos,
		    boolean t, String title,
		    String buttons[],
		    String msg)
	{
		// The second argument is the modal flag; the title is set separately below.
		super(p,t);			// need to set title later
		setResizable( true );
		parent = p;
		align = alignPos;
		setLayout( new BorderLayout());
		try
		{
			// The title argument is tried as a bundle key; if the lookup fails, the key text
			// itself becomes the title.
			setTitle( nls.getString(title) );
		}
		catch ( Exception e1 )
		{ setTitle( title ); }
		button = new Button[buttons.length];
		for( int i = 0; i<button.length; i++ )
		{
			button[i] = new Button( buttons[i] );
			button[i].setSize( 50,50 );
			try
			{
				// The label shown, and later returned by buttonPressed, is the translated text,
				// not the key; every button whose key is missing reads ??, so such buttons cannot
				// be told apart afterwards.
				button[i].setLabel( nls.getString(buttons[i]) );
			}
			catch ( Exception e )
			{ button[i].setLabel("??"); }
			button[i].addActionListener( this );
			btnPanel.add( button[i] );
		}
		// layoutMessage also assigns textPanel, which addNotify dereferences, and adjusts size
		// before addNotify reads it.
		add( layoutMessage( msg ), BorderLayout.CENTER );
		add( btnPanel, BorderLayout.SOUTH );
		// The parent frame must be non-null here; addNotify later replaces this colour with light
		// gray.
		setBackground( parent.getBackground() );
		addWindowListener( this );
	}

	public void addNotify()
	{
		super.addNotify();
		pack();
		// The location is computed from the packed bounds before setSize applies the stored size,
		// so placement reflects the packed dimensions.
		Point where = reposition( getBounds(), parent.getBounds(), align );
		setSize( size );
		setLocation( where );
		setBackground( Color.lightGray );
		textPanel.setBackground( Color.lightGray );
		btnPanel.setBackground( Color.lightGray );
	}

	public void dismiss( AWTEvent e )
	{
		if( traceOn )
			System.out.println( ":::>> Dismiss msg dialog "+e );
		dispose();
	}

// ActionListener needed for pushbutton(s)
	public void actionPerformed( ActionEvent e )
	{
		if( e.getSource() instanceof Button )
		{
			// The label is recorded before dispose, so buttonPressed can still be read after the
			// dialog is gone.
			pressed = ((Button)e.getSource()).getLabel();
			dismiss(e);
		}
	}

	public String buttonPressed() { return pressed; }

// WindowListeners
	public void windowOpened( WindowEvent e ) {}
	public void windowActivated( WindowEvent e ) {}
	public void windowDeiconified( WindowEvent e ) {}
	public void windowIconified( WindowEvent e ) {}
	public void windowClosed( WindowEvent e ) {}
	public void windowDeactivated( WindowEvent e ) {}
	public void windowClosing( WindowEvent e )
	{
		// Null distinguishes closing the window from pressing any button.
		pressed = null;
		dismiss(e);
	}

// ===============================
// Protected Methods
// ===============================
	// One left-aligned label per line of the message; widens the dialog to fit
	protected Component layoutMessage( String s )
	{
		Panel p = new Panel();
		GridBagConstraints c = new GridBagConstraints();
		GridBagLayout gbl = new GridBagLayout();
		// Indices from s.indexOf and indices into this array line up because both cover the same
		// characters.
		char line[] = s.toCharArray();
		Font f = new Font("Dialog",Font.BOLD,12);
		FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(f);
		Color backgroundColor = Color.lightGray;
		textPanel = p;
		p.setLayout( gbl );
		p.setBackground( backgroundColor );
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 0, 5, 0, 5 );
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Each pass takes the text from i up to the next newline or the end; e.g. "Hi\nThere"
		// yields "Hi" (0 to 2), then "There" (3 to 8), and i becomes 9, which stops the loop. A
		// trailing newline adds no empty label, adjacent newlines add an empty one, and an empty
		// message adds none.
		for( int i = 0, eolAt = 0;
			i<line.length; i = eolAt+1 )
		{
			eolAt = s.indexOf( '\n', i );
			if( eolAt == -1 )
				eolAt = line.length;
			Label messageLabel = new Label( new String(line,i,eolAt-i), Label.LEFT );
			messageLabel.setFont( f );
			gbl.setConstraints( messageLabel, c );
			p.add( messageLabel );
			c.gridy++;
			int len = fontMetrics.stringWidth(messageLabel.getText());
			// Widens the dialog to the longest line plus 20 pixels, e.g. a 400-pixel line makes
			// the width 420; the width is never reduced here.
			if( size.width < len+20 )
				size.width = len+20;
		}

		return p;
	}

// ====================================
// Alignment actions for window position
// ====================================
	private Point reposition( Rectangle dialog, Rectangle anchor, String space )
	{
		// Names are matched ignoring case; any other value centers the dialog on the parent, and a
		// null alignment throws.
		if( space.equalsIgnoreCase("North") )
		{
			return new Point(anchor.x + center(dialog.width,anchor.width),
						anchor.y);
		}
		else if( space.equalsIgnoreCase("South") )
		{
			return new Point(anchor.x + center(dialog.width,anchor.width),
						anchor.y + ending(dialog.height,anchor.height));
		}
		else if( space.equalsIgnoreCase("East") )
		{
			return new Point(anchor.x + ending(dialog.width,anchor.width),
						anchor.y + center(dialog.height,anchor.height));
		}
		else if( space.equalsIgnoreCase("West") )
		{
			return new Point(anchor.x + starting(dialog.width,anchor.width),
						anchor.y + center(dialog.height,anchor.height));
		}
		else if( space.equalsIgnoreCase("NorthEast") )
		{
			return new Point(anchor.x + ending(dialog.width,anchor.width),
						anchor.y);
		}
		else if( space.equalsIgnoreCase("NorthWest") )
		{
			return new Point(anchor.x + starting(dialog.width,anchor.width),
						anchor.y);
		}
		else if( space.equalsIgnoreCase("SouthEast") )
		{
			return new Point(anchor.x + ending(dialog.width,anchor.width),
						anchor.y + ending(dialog.height,anchor.height));
		}
		else if( space.equalsIgnoreCase("SouthWest") )
		{
			return new Point(anchor.x + starting(dialog.width,anchor.width),
						anchor.y + ending(dialog.height,anchor.height));
		}
		// else default to center
		return new Point(anchor.x + center(dialog.width,anchor.width),
					anchor.y + center(dialog.height,anchor.height));
	}

	/**
	 * Offset that centers d inside a: a parent 400 wide and a dialog 200 wide give 100; a dialog
	 * wider than the parent gets a negative offset.
	 */
	private int center(int d, int a)
	{ return (a-d)/2; }
	/**
	 * Aligns the leading edges, so the offset is always zero.
	 */
	private int starting(int d, int a)
	{ return 0; }
	/**
	 * Aligns the trailing edges: a parent 400 wide and a dialog 150 wide give 250.
	 */
	private static int ending(int d, int a)
	{ return a-d; }

}
