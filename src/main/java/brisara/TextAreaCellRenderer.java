/*
 * One wrapping JTextArea paints every cell, taking its colours, font and focus border from the
 * table on each call.
 */
package brisara;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/** 複数行の文字列(備考)を表示するセルレンダラ */
@SuppressWarnings("serial")
class TextAreaCellRenderer extends JTextArea implements TableCellRenderer {

  TextAreaCellRenderer() {
    setLineWrap(true);
    setOpaque(true);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // Colours and border are reset on every call because the same component paints each cell, so a
    // selection or focus state would otherwise carry over. A null value shows as empty text.
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }
    setFont(table.getFont());
    if (hasFocus) {
      setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
    } else {
      setBorder(null);
    }
    setText(value == null ? "" : value.toString());
    return this;
  }
}
