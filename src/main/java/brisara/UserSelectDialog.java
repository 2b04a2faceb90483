/*
 * Builds the body of a dialog that lists users in a table, with a check box on each row, so the
 * user can tick recipients and then confirm with OK or close. The caller passes in three things:
 * the users, a parallel list of Boolean ticks and a one-element boolean array. The table model
 * edits the tick list in place. The buttons write the outcome to result[0] and then dispose the
 * caller's JDialog. The panel and the model share one OK button, so either of them can enable it
 * only while at least one row is ticked.
 */
package brisara;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

//--------------------------------------------------------------------------------
// 受給者選択
//--------------------------------------------------------------------------------
public class UserSelectDialog extends JPanel implements ActionListener {
  /**
   * These labels are also the action commands, because a JButton's action command defaults to its
   * text; actionPerformed compares the incoming command against these constants.
   */
  private static final String ALL = "全員選択";
  private static final String NONE = "全員選択解除";
  private static final String OK = "OK";
  private static final String CANCEL = "閉じる";

  /**
   * The caller and the model hold this same list, so ticks made in the table are visible to the
   * caller after the dialog closes; index i belongs to user i.
   */
  private ArrayList<Boolean> selects;
  /**
   * Out-parameter: only element 0 is written, true when OK is pressed and false on close or on
   * clearing all ticks.
   */
  private boolean[] result;
  private JDialog dialog;

  private JTable table = null;
  private UserSelectDialogModel model = null;

  /**
   * Created as a field initialiser so that it already exists when the model is built, which
   * happens before the bottom panel adds it.
   */
  private final JButton okButton = new JButton(OK);

  public UserSelectDialog(
      final ArrayList<User> aUsers,
      final ArrayList<Boolean> aSelects,
      boolean[] aResult,
      JDialog aDialog) {

    super();
    setLayout(new BorderLayout());

    selects = aSelects;
    result = aResult;
    dialog = aDialog;

    //----------------------------------------
    // 上部パネル
    //----------------------------------------
    JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));

    // 全員選択　ボタン
    JButton allButton = new JButton(ALL);
    JButton noneButton = new JButton(NONE);

    allButton.setPreferredSize(new Dimension(120, 30));
    noneButton.setPreferredSize(new Dimension(150, 30));

    allButton.addActionListener(this);
    noneButton.addActionListener(this);

    topPanel.add(allButton);
    topPanel.add(noneButton);

    add(topPanel, BorderLayout.NORTH);

    //-----------------------------------------------------
    // テーブル
    //-----------------------------------------------------
    model = new UserSelectDialogModel(aUsers, aSelects, okButton);
    table = new JTable(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setPreferredScrollableViewportSize(new Dimension(300, 200));

    // ヘッダー
    JTableHeader tableHeader = table.getTableHeader();
    tableHeader.setReorderingAllowed(false);
    tableHeader.setResizingAllowed(false);

    // ヘッダーデフォルト　中央
    JLabel headerRenderer = (JLabel)tableHeader.getDefaultRenderer();
    headerRenderer.setHorizontalAlignment(SwingConstants.CENTER);

    // 選択列
    TableColumn column = null;
    // The tick and number columns get fixed widths; only the name column can grow.
    column = table.getColumnModel().getColumn(0);
    column.setMinWidth(50);
    column.setMaxWidth(50);

    // 受給者証番号
    column = table.getColumnModel().getColumn(1);
    column.setMinWidth(90);
    column.setMaxWidth(90);

    // 氏名
    column = table.getColumnModel().getColumn(2);
    column.setMinWidth(90);

    JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.getVerticalScrollBar().setUnitIncrement(25);

    add(scrollPane, BorderLayout.CENTER);

    //----------------------------------------
    // 下部パネル
    //----------------------------------------
    JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));

    okButton.setPreferredSize(new Dimension(80, 40));
    okButton.addActionListener(this);
    bottomPanel.add(okButton);

    final JButton cancelButton = new JButton(CANCEL);
    cancelButton.setPreferredSize(new Dimension(100, 40));
    cancelButton.addActionListener(this);
    bottomPanel.add(cancelButton);

    add(bottomPanel, BorderLayout.SOUTH);

    // ボタンの初期状態
    okButton.setEnabled(false);
    // OK starts enabled only if the passed-in ticks already contain a true value, e.g. [false,
    // true] enables it.
    for (int i = 0; i < selects.size(); i++) {
      if (selects.get(i).booleanValue()) {
        okButton.setEnabled(true);
        break;
      }
    }

    // 初期フォーカス
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        // Runs after the constructor returns, once the panel can sit in a shown window, so the
        // focus request can take effect; focus goes to OK when it is usable and otherwise to the
        // close button.
        if (okButton.isEnabled()) {
          okButton.requestFocusInWindow();
        } else {
          cancelButton.requestFocusInWindow();
        }
      }
    });
  }

  //-----------------------------------------------------
  // イベント
  //-----------------------------------------------------
  @Override
  public void actionPerformed(ActionEvent ev) {
    // ALL and NONE rewrite every flag, tell the table to repaint its rows and set OK's enabled
    // state to match; OK and CANCEL record the outcome and close the dialog.
    String id = ev.getActionCommand();

    if (id.equals(ALL)) {
      for (int i = 0; i < selects.size(); i++) {
        selects.set(i, true);
      }

      model.fireTableRowsUpdated(0, selects.size());
      okButton.setEnabled(true);

    } else if (id.equals(NONE)) {
      for (int i = 0; i < selects.size(); i++) {
        selects.set(i, false);
      }

      model.fireTableRowsUpdated(0, selects.size());
      result[0] = false;
      okButton.setEnabled(false);

    } else if (id.equals(OK)) {
      result[0] = true;
      dialog.dispose();

    } else if (id.equals(CANCEL)) {
      result[0] = false;
      dialog.dispose();
    }
  }

  //-------------------------------------------------------
  // 選択画面テーブルモデル
  //-------------------------------------------------------
  class UserSelectDialogModel extends AbstractTableModel {
    /**
     * Column 0 is the editable tick box backed by selects, column 1 the zero-padded number and
     * column 2 the name.
     */
    final String[] columnNames = { "選択", "受給者証番号", "氏名" };

    private final ArrayList<User> users;
    private final ArrayList<Boolean> selects;
    private final JButton okButton;

    public UserSelectDialogModel(
        final ArrayList<User> aUsers,
        final ArrayList<Boolean> aSelects,
        final JButton aButton) {
      users = aUsers;
      selects = aSelects;
      okButton = aButton;
    }

    // 列の型（先頭行の値から判定）
    @Override
    public Class getColumnClass(int c) {
      // The class is taken from row 0's value, so column 0 reports Boolean and JTable draws and
      // edits it as a check box.
      return getValueAt(0, c).getClass();
    }

    // 編集可能セルの指定 （列指定）
    @Override
    public boolean isCellEditable(int row, int col) {
      // Only the tick column can be edited, which is why setValueAt can cast the value to Boolean.
      switch (col) {
      case 0:
        return true;
      default:
        return false;
      }
    }

    @Override
    public int getRowCount() {
      return users.size();
    }

    @Override
    public int getColumnCount() {
      return columnNames.length;
    }

    // カラム名
    @Override
    public String getColumnName(int col) {
      return columnNames[col];
    }

    // オブジェクト
    @Override
    public Object getValueAt(int row, int col) {
      User user = users.get(row);
      Formatter formatter = new Formatter();

      switch (col) {
      case 0:
        return selects.get(row);
      case 1:
        // Pads to ten digits, e.g. no 123 gives 0000000123; out() returns the formatter's buffer,
        // which the table shows through toString.
        formatter.format("%010d", user.no);
        return formatter.out();
      case 2:
        // 通し番号オプション時は行番号を付ける
        if (Main.toosiBangouOption) {
          // Prefixes the 1-based row number, e.g. row 2 with name X shows as "3 X".
          return row + 1 + " " + user.name;
        }
        return user.name;
      default:
        return 0;
      }
    }

    // 編集された時の処理
    @Override
    public void setValueAt(Object value, int row, int col) {
      // After storing the tick, scans for any true flag: the first one found enables OK and
      // returns, and if none is left OK is disabled.
      selects.set(row, (Boolean) value);

      for (int i = 0; i < selects.size(); i++) {
        if (selects.get(i).booleanValue()) {
          okButton.setEnabled(true);
          return;
        }
      }
      okButton.setEnabled(false);
    }
  }
}
