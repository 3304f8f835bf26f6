package install;

/**
 * A general line label component. The label component displays text wrapped
 * over multiple lines.
 * The user can customize a label programmatically by changing the font,
 * label area size, text alignment (LEFT, CENTER, RIGHT), and inner
 * margins. The text cannot be changed directly by the user, but can be
 * updated by changing its label by means of SetText().
 */
public class MTLineLabel extends java.awt.Canvas {
    public static final String sccsid = "@(#) dtsim/install/MTLineLabel.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:20 extracted 04/01/14 20:10:32";
    public static final String copyright =
        "Licensed Materials - Property of ExampleCo 5648-A79 (C) Copyright ExampleCo Corp. 1998, 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

    /*
     * Constants for different text align methods
     */

    public static final int LEFT=0, CENTER=1, RIGHT=2;

    /*
     * Instance variables
     */

    protected java.util.Vector lines = new java.util.Vector();
    protected String[] words;
    protected int num_lines, num_words, margin_width, margin_height;
    protected int line_height, line_ascent;
    protected java.util.Vector line_widths = new java.util.Vector();
    protected int max_width, alignment = LEFT;
    protected int comp_width = 0, comp_height = 0, columns;
    protected java.awt.Dimension oldSize = null;
    protected java.awt.Dimension preferredSize = null;

    /**
    * Rips a label into its component parts
    */

    protected void newLabel(String label) {
        // Splits only on spaces. Runs of spaces collapse, and newline characters stay inside
        // tokens, where measure treats a leading or trailing one as a line break. An empty label
        // gives zero words.
        java.util.StringTokenizer parser = new java.util.StringTokenizer( label, " ");
        num_words = parser.countTokens();
        words = new String[num_words];
        for(int i=0; i<num_words; i++)
            words[i] = parser.nextToken();
    }

    /**
    * Measures the line by finding word boundaries and placing them into arrays
    */

    protected synchronized void measure() {
        // Fills lines and line_widths as parallel lists, one entry per drawn line. The last line
        // is always added, so zero words still give one empty line.
        int i=0, leading_breakpoint = 0, trailing_breakpoint = 0;
        int current_width = 0, line_count = 0, word_length, word_width, space_width;
        String current_line = new String("");
        boolean prev_linebreak = false;
        String[] words = this.words.clone();

        java.awt.FontMetrics fm = getFontMetrics(getFont());
        if(fm == null) return;

        java.awt.Dimension compsize = getSize();
        // An unsized component takes its width from columns. For example, 30 columns and a 'w' of
        // 8 pixels give 240.
        if(compsize.height == 0 || compsize.width == 0)
            compsize.width = fm.charWidth('w') * columns;
        line_height = fm.getHeight();
        line_ascent = fm.getAscent();
        lines.removeAllElements();
        line_widths.removeAllElements();
        // Margins are removed from both sides: 240 wide with margin 10 leaves 220.
        max_width = compsize.width - 2*margin_width;

        space_width = fm.stringWidth(" ");
        for(i = 0; i < num_words; i++) {
            leading_breakpoint = 0;
            trailing_breakpoint = 0;
            word_length = words[i].length();
            if(words[i].charAt(0) == '\n') {
                leading_breakpoint = 1;
                line_widths.addElement(new Integer(current_width));
                lines.addElement(current_line);
                line_count ++;
                // The newline is removed from this call's copy of the word, so the stored array
                // stays the same between calls.
                words[i] = words[i].substring(1);
                current_line = new String(words[i]);
                current_width = 0;
            }
            else if (words[i].charAt(word_length-1) == '\n') {
                trailing_breakpoint = 1;
                words[i] = words[i].substring(0, word_length-1);
            }

            word_width = fm.stringWidth(words[i]);
            // Every word adds a trailing space. For words of 40 and 30 with a space of 5,
            // current_width is 80 and the stored width is 75.
            current_width += (word_width + space_width);

            if(leading_breakpoint == 1) continue;
            // The overflow test ignores the trailing space of the last word.
            if((current_width - space_width) > max_width) {
                // The stored width leaves out the word that did not fit and its space.
                line_widths.addElement(new Integer(current_width - word_width - space_width));
                lines.addElement(current_line);
                line_count++;
                // A word that overflows and also ends in a newline gets a line of its own.
                if(trailing_breakpoint == 1) {
                    line_widths.addElement(new Integer(word_width));
                    lines.addElement(words[i]);
                    line_count++;
                    current_line = new String("");
                    current_width = 0;
                    prev_linebreak = true;
                }
                else {
                    current_line = new String(words[i]);
                    current_width = word_width + space_width;
                }
            }
            else {
                // No space goes before the first word or directly after a break.
                if(i > 0 && prev_linebreak == false)
                    current_line = current_line.concat(" ");
                prev_linebreak = false;
                current_line = current_line.concat(words[i]);
                if(trailing_breakpoint == 1) {
                    line_widths.addElement(new Integer(current_width - space_width));
                    lines.addElement(current_line);
                    line_count++;
                    current_line = new String("");
                    current_width = 0;
                    prev_linebreak = true;
                }
            }

        }

        line_widths.addElement(new Integer(current_width - space_width));
        lines.addElement(current_line);
        line_count++;
        num_lines = line_count;

        // With no height yet, the height becomes one line_height per line: 3 lines of 15 give 45.
        if(compsize.height == 0) {
            preferredSize = new java.awt.Dimension(compsize.width, line_height*line_count);
            setSize(preferredSize);
        }
    }

    /**
    * Constructs a new label from the given text, text alignment, and width in characters
    */

    public MTLineLabel(String label, int justify, int width) {
        // No measuring happens here, because font metrics are taken later in addNotify,
        // getPreferredSize or paint.
        newLabel(label);
        margin_width = 0;
        margin_height = 0;
        alignment = justify;
        columns = width;
    }

    /**
    * Constructs a new label from the given text and text alignment
    */
    public MTLineLabel(String label, int justify) {
        this(label, justify, 30);
    }

    /**
    * Constructs a new left aligned label from the given text
    */
    public MTLineLabel(String label) {
        this(label, LEFT, 30);
    }

    /**
     * Updates the label's text to the given label
     * @param label the new text of the label
     */
    public void setLabel(String label) {
        // Unlike setText, this keeps the cached preferredSize and does not invalidate, so the
        // layout size stays as before.
        newLabel(label);
        measure();
        repaint();
    }

    /**
     * Updates the label's text font to the given font
     * @param font the new text font of the label
     */
    public void setFont(java.awt.Font font) {
        super.setFont(font);
        measure();
        repaint();
    }

    /**
     * Enables or disables the label
     * @param enabled A boolean indicating whether the label is enabled.
     */
    public void setEnabled(boolean enabled) {
    	// Only the text colour changes; super.setEnabled is not called.
    	if(enabled)
			super.setForeground(java.awt.SystemColor.textText);
		else
			super.setForeground(java.awt.SystemColor.textInactiveText);
        repaint();
    }

    /**
     * Updates the label's foreground color to the given color
     * @param new_color the new text color of the label
     */
    public void setForeground(java.awt.Color new_color) {
        super.setForeground(new_color);
        repaint();
    }

    /**
     * Updates the label's text alignment to the given alignment
     * @param justify the new text justification of the label
     */
    public void setAlignment(int justify) {
        alignment = justify;
        repaint();
    }

    /**
     * Updates the label's margin with the new width
     * @param width the label's margin width
     */
    public void setMarginWidth(int width) {
        margin_width = width;
        oldSize = null;
        repaint();
    }

    /**
     * Updates the label's margin with the new height
     * @param height the label area's margin height
     */
    public void setMarginHeight(int height) {
        margin_height = height;
        repaint();
    }

    /**
     * Retrieves the label's text alignment
     */
    public int getAlignment() {
        return alignment;
    }

    /**
     * Retrieves the margin's width
     */
    public int getMarginWidth() {
        return margin_width;
    }

    /**
     * Retrieves the margin's height
     */
    public int getMarginHeight() {
        return margin_height;
    }

    /**
     * Once the peer for the label has been created, the label is measured
     */
    public void addNotify() {
        super.addNotify();
        measure();
    }

    /**
     * Returns the label's preferredSize()
     */
    public synchronized java.awt.Dimension getPreferredSize() {
        // Computed once and cached. Only setText clears the cache.
        if(preferredSize == null) {
            measure();
            preferredSize = getSize();
        }
        return preferredSize;
    }

    /**
     * Returns the label's minimumSize()
     */
    public java.awt.Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Draws the component
     * @param g the graphics context to draw into
     */
    public void paint(java.awt.Graphics g) {
        int j, gap, linelen;
        java.awt.Dimension d = getSize();

        // Measures again when no metrics have been taken yet or the width changed; a change in
        // height alone does not trigger it.
        if((line_ascent*line_height == 0) || (d == null) || (oldSize == null)
            || (d.width != oldSize.width))
        {
            measure();
            oldSize = d;
        }

        int y = line_ascent;
        for(j=0; j < num_lines; j++, y += line_height) {
            switch(alignment) {
                case CENTER:
                // Unknown alignment values are drawn centred. Centring ignores margins: width 200
                // and line 120 give a gap of 40.
                default:
                    gap = (d.width -
                      ((Integer)line_widths.elementAt(j)).intValue())/2;
                    break;
                case RIGHT:
                    linelen = ((Integer)line_widths.elementAt(j)).intValue();
                    // Example: 200 - 10 - 120 places the line at 70.
                    gap = d.width - margin_width - linelen;
                    break;

                case LEFT:
                    gap = margin_width;
            }
            g.drawString((String)lines.elementAt(j), gap, y);
        }
    }

    /**
    * Updates the label's text to the given label
    * @param label the new text of the label
    */

    public void setText(String label) {
        newLabel(label);
        preferredSize = null;
        measure();
        invalidate();
        repaint();
    }
}
