/*
 * Builds a read-only, word-wrapping text area that shows black text and acts as a multi-line
 * label.
 */
package com.ibm.telephony.directtalk;

import java.awt.Color;

import javax.swing.JTextArea;

class ConfigGUILabel extends JTextArea
  {
  ConfigGUILabel( String text, java.awt.Color color )
    {
    super( text );
    setLineWrap( true );
    setWrapStyleWord( true );
    setEditable( false );
    setEnabled( true );
    setForeground( java.awt.Color.black );
    setBackground( color );
    setOpaque( false );
    // Sets the minimum to the preferred size worked out from the text, so layouts cannot shrink
    // the label below it.
    setMinimumSize(getPreferredSize());
    }
  }
