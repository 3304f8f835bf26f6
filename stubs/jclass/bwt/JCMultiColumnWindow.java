// Stand-in for the commercial JClass BWT widget library (jclass.bwt): a window of rows split into
// columns, with a button row of column titles. A negative column width means "as wide as the
// widest cell of the column".
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class JCMultiColumnWindow extends JCContainer
{
   protected final Vector rows = new Vector();
   private int[] widths = new int[0];
   private String[] buttons = new String[0];
   private final JCComponent header = new JCComponent()
   {
      public Dimension getPreferredSize() { return new Dimension(totalWidth(), rowHeight() + 4); }
      public void paint(Graphics g)
      {
         int x = 0;
         for (int c = 0; c < buttons.length; c++)
         {
            int w = getColumnWidth(c);
            g.setColor(Color.lightGray);
            g.fill3DRect(x, 0, w, getHeight(), true);
            g.setColor(Color.black);
            g.drawString(buttons[c], x + 4, rowHeight() - 2);
            x += w;
         }
      }
   };

   public JCMultiColumnWindow()
   {
      setLayout(new BorderLayout());
      add(header, BorderLayout.NORTH);
   }

   public void setColumnWidths(int[] widths) { this.widths = widths.clone(); invalidate(); repaint(); }

   public void setColumnButtons(String[] titles) { buttons = titles.clone(); invalidate(); repaint(); }

   public int getColumnWidth(int column)
   {
      int w = column < widths.length ? widths[column] : -1;
      if (w >= 0) return w;
      FontMetrics fm = getFontMetrics(getFont() == null ? new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12) : getFont());
      w = column < buttons.length ? fm.stringWidth(buttons[column]) : 0;
      for (int r = 0; r < rows.size(); r++)
      {
         String[] cells = (String[]) rows.elementAt(r);
         if (column < cells.length) w = Math.max(w, fm.stringWidth(cells[column]));
      }
      return w + 12;
   }

   protected int columnCount()
   {
      int n = buttons.length;
      for (int r = 0; r < rows.size(); r++) n = Math.max(n, ((String[]) rows.elementAt(r)).length);
      return n;
   }

   protected int totalWidth()
   {
      int w = 0;
      for (int c = 0; c < columnCount(); c++) w += getColumnWidth(c);
      return w;
   }

   protected int rowHeight()
   {
      return getFontMetrics(getFont() == null ? new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12) : getFont()).getHeight() + 2;
   }
}
