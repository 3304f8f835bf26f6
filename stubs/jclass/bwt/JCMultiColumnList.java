// Stand-in for the commercial JClass BWT widget library (jclass.bwt): a multi-column list. Items
// are added as one string whose columns are split at a separator character; rows are selected by
// clicking (several at once when multiple selections are allowed), and can be sorted by a column.
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ScrollPane;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

public class JCMultiColumnList extends JCMultiColumnWindow
{
   private final BitSet selected = new BitSet();
   private boolean multiple;
   private final ScrollPane scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
   private final JCComponent list = new JCComponent()
   {
      public Dimension getPreferredSize() { return new Dimension(totalWidth(), rows.size() * rowHeight()); }
      public void paint(Graphics g)
      {
         int h = rowHeight();
         for (int r = 0; r < rows.size(); r++)
         {
            String[] cells = (String[]) rows.elementAt(r);
            if (selected.get(r))
            {
               g.setColor(new Color(0, 0, 128));
               g.fillRect(0, r * h, Math.max(getWidth(), totalWidth()), h);
            }
            g.setColor(selected.get(r) ? Color.white : Color.black);
            int x = 0;
            for (int c = 0; c < cells.length; c++)
            {
               g.drawString(cells[c], x + 4, r * h + h - 4);
               x += getColumnWidth(c);
            }
         }
      }
   };

   public JCMultiColumnList()
   {
      scroller.add(list);
      add(scroller, BorderLayout.CENTER);
      list.addMouseListener(new MouseAdapter()
      {
         public void mousePressed(MouseEvent e)
         {
            if (e.isPopupTrigger()) return;
            int r = e.getY() / rowHeight();
            if (r >= rows.size()) return;
            boolean on = !selected.get(r);
            if (!multiple || !e.isControlDown()) selected.clear();
            if (on || !multiple) select(r); else deselect(r);
         }
      });
   }

   public void setAllowMultipleSelections(boolean allow) { multiple = allow; }

   public void setAutoSelect(boolean autoSelect) { }

   public JCComponent getList() { return list; }

   public void addItem(String item, char separator)
   {
      Vector cells = new Vector();
      StringTokenizer st = new StringTokenizer(item, String.valueOf(separator));
      while (st.hasMoreTokens()) cells.addElement(st.nextToken());
      String[] row = new String[cells.size()];
      cells.copyInto(row);
      rows.addElement(row);
      changed();
   }

   public void clear() { rows.removeAllElements(); selected.clear(); changed(); }

   public int countItems() { return rows.size(); }

   /** Each row as its columns joined by commas. */
   public String[] getItemsStrings()
   {
      String[] items = new String[rows.size()];
      for (int r = 0; r < items.length; r++)
      {
         String[] cells = (String[]) rows.elementAt(r);
         StringBuffer sb = new StringBuffer();
         for (int c = 0; c < cells.length; c++) sb.append(c == 0 ? "" : ",").append(cells[c]);
         items[r] = sb.toString();
      }
      return items;
   }

   /** The indexes of the selected rows, or null when none is selected. */
   public int[] getSelectedIndexes()
   {
      if (selected.isEmpty()) return null;
      int[] result = new int[selected.cardinality()];
      for (int i = selected.nextSetBit(0), n = 0; i >= 0; i = selected.nextSetBit(i + 1)) result[n++] = i;
      return result;
   }

   public void select(int row) { if (row >= 0 && row < rows.size()) { selected.set(row); list.repaint(); } }

   public void deselect(int row) { selected.clear(row); list.repaint(); }

   public void makeVisible(int row)
   {
      scroller.setScrollPosition(0, Math.max(0, row * rowHeight()));
   }

   /** Sorts the rows by the text of one column, with the given comparator of strings or alphabetically. */
   public void sortByColumn(final int column, final Comparator comparator)
   {
      Collections.sort(rows, new Comparator()
      {
         public int compare(Object a, Object b)
         {
            String x = column < ((String[]) a).length ? ((String[]) a)[column] : "";
            String y = column < ((String[]) b).length ? ((String[]) b)[column] : "";
            return comparator != null ? comparator.compare(x, y) : x.compareTo(y);
         }
      });
      selected.clear();
      changed();
   }

   private void changed()
   {
      list.invalidate();
      scroller.validate();
      repaint();
      list.repaint();
   }
}
