/*
 * Shows the users in a Swing table inside a dialog and lets staff add, reorder, edit and delete
 * them, or move them to and from a CSV file. The constructor hides table columns that do not
 * apply, based on which service-type codes are in office.syuruis. Add, edit and delete go through
 * the inner table model to the static User database methods, and then the CalendarBox is told.
 * Export writes '#' guide lines followed by one line per user. Import reads the same layout,
 * updates users it can match, collects all new users into multi-row INSERTs, and then restarts the
 * application instead of refreshing this table.
 */
package brisara;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

public class UserTable extends JPanel implements ActionListener,EdittableUserTable {

  /**
   * Button captions that also serve as action commands. actionPerformed compares the command
   * string against these, so changing a caption changes the dispatch too.
   */
  final static private String ADD = "利用者の追加";
  final static private String UP = "上へ";
  final static private String DOWN = "下へ";
  final static private String EDIT = "選択した利用者の編集";
  final static private String DEL = "選択した利用者の削除";
  final static private String LOAD = "CSVファイル読込";
  final static private String SAVE = "CSVファイル書出";
  final static private String CLOSE = "閉じる";

  /**
   * The database wrapper. It supplies the shared file chooser, the statement used by load(), and
   * the connection metadata.
   */
  DataBase db;
  /**
   * The user list shared with the table model. The model adds and removes entries in it, and the
   * row indexes used in this class are indexes into this list.
   */
  final ArrayList<User> users;
  /**
   * The office's syuruis collection of service-type codes. It decides which table columns are
   * hidden and which CSV columns are written and read.
   */
  Office office;
  /**
   * The calendar view. It is notified after users are added, updated or deleted, does the row
   * swaps for UP and DOWN, and gives access to main.
   */
  CalendarBox calBox;
  /**
   * The owning dialog. It is the parent of every confirm and message box here, and CLOSE and a
   * successful import dispose it.
   */
  private JDialog dialog;
  private UserTableModel model = null;
  private JTable table = null;
  final JButton addButton = new JButton(ADD);
  final JButton editButton = new JButton(EDIT);
  final JButton delButton = new JButton(DEL);
  final JButton loadButton = new JButton(LOAD);
  final JButton saveButton = new JButton(SAVE);
  final JButton closeButton = new JButton(CLOSE);

  /**
   * The reorder buttons. They are only enabled while calBox.main.licensed is true.
   */
  final JButton upButton = new JButton(UP);
  final JButton downButton = new JButton(DOWN);

  /**
   * Builds the table over the model, removes columns from the view (the model keeps all 13), lays
   * out the buttons and installs the mouse listener. calBox.main must already be set, because the
   * model constructor reads the year and month through getMain().
   */
  public UserTable(DataBase a_db,ArrayList<User> a_users,Office a_office,CalendarBox a_cb,JDialog a_dialog){
    super();
    this.setLayout(new BorderLayout());
    db = a_db;
    users = a_users;
    office = a_office;
    calBox = a_cb;
    dialog = a_dialog;
    model = new UserTableModel(this,db,users);
    table = new JTable(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setPreferredScrollableViewportSize(new Dimension(1200, 400));
    JTableHeader tableHeader = table.getTableHeader();
    tableHeader.setReorderingAllowed(false);
    tableHeader.setResizingAllowed(false);
    // columnCount tracks how many columns are still in the view, and maxCount stays at the model's
    // 13. Later removals use columnCount-(maxCount-k) to find model column k: k minus the number
    // of columns already removed.
    int columnCount = model.getColumnCount();
    int maxCount = columnCount;
    // The parent name and kana columns (model 2 and 3) are shown only when one of the codes 61,
    // 63, 64 or 55 is present.
    if(!office.syuruis.contains(61)
      && !office.syuruis.contains(63)
      && !office.syuruis.contains(64)
      && !office.syuruis.contains(55)){
      // Column 2 is removed twice, because after the first removal the kana column moves down into
      // view index 2.
      TableColumn column = table.getColumnModel().getColumn(2);
      table.removeColumn(column);
      column = table.getColumnModel().getColumn(2);
      table.removeColumn(column);
      columnCount -= 2;
    }
    // The income category column (model 6) is hidden when any of 52, 53, 54 or 55 is present.
    if(office.syuruis.contains(52)
      || office.syuruis.contains(53)
      || office.syuruis.contains(54)
      || office.syuruis.contains(55)
      ){
      // Example: with the parent columns already gone, columnCount is 11, so 11-(13-6) = 4, which
      // is where model column 6 now sits in the view.
      TableColumn column = table.getColumnModel().getColumn(columnCount-(maxCount-6));
      table.removeColumn(column);
      columnCount -= 1;
    }
    // The disability support class column (model 7) is shown only for codes 15, 22, 24 or 33.
    if(!office.syuruis.contains(15)
      && !office.syuruis.contains(22)
      && !office.syuruis.contains(24)
      && !office.syuruis.contains(33)){
      TableColumn column = table.getColumnModel().getColumn(columnCount-(maxCount-7));
      table.removeColumn(column);
      columnCount -= 1;
    }
    // The large-residence reduction column (model 9) is shown only when code 33 is present.
    if(!office.syuruis.contains(33)){
      TableColumn column = table.getColumnModel().getColumn(columnCount-(maxCount-9));
      table.removeColumn(column);
      columnCount -= 1;
    }
    // The service start date column (model 10) is hidden only when 52 or 55 is the office's single
    // service type. With more than one type it stays.
    if((office.syuruis.contains(52) || office.syuruis.contains(55))
      && office.syuruis.size() == 1){
      TableColumn column = table.getColumnModel().getColumn(columnCount-(maxCount-10));
      table.removeColumn(column);
      columnCount -= 1;
    }
    // The birthday column (model 11) is shown only for codes 61 or 64.
    if(!office.syuruis.contains(61)
      && !office.syuruis.contains(64)){
      TableColumn column = table.getColumnModel().getColumn(columnCount-(maxCount-11));
      table.removeColumn(column);
      columnCount -= 1;
    }
    // Model column 12 (the remark) is never removed, so it is always the last view column. It gets
    // a multi-line renderer and a minimum width.
    TableColumn column = table.getColumnModel().getColumn(columnCount-1);
    column.setMinWidth(200);
    column.setCellRenderer(new TextAreaCellRenderer());
    JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.getVerticalScrollBar().setUnitIncrement(25);
    this.add(scrollPane, BorderLayout.CENTER);

    FlowLayout layout = new FlowLayout(FlowLayout.CENTER,10,10);
    JPanel bottomPanel = new JPanel(layout);

    // ボタンを聞くことにする
    addButton.addActionListener(this);
    upButton.addActionListener(this);
    downButton.addActionListener(this);
    editButton.addActionListener(this);
    delButton.addActionListener(this);
    loadButton.addActionListener(this);
    saveButton.addActionListener(this);
    closeButton.addActionListener(this);
    // ボタンをパネルへ配置
    bottomPanel.add(addButton);
    bottomPanel.add(upButton);
    bottomPanel.add(downButton);
    bottomPanel.add(editButton);
    bottomPanel.add(delButton);
    bottomPanel.add(loadButton);
    bottomPanel.add(saveButton);
    bottomPanel.add(closeButton);
    this.add(bottomPanel, BorderLayout.SOUTH);

    // 上下移動ボタンを使用不可にする
    upButton.setEnabled(false);
    downButton.setEnabled(false);

    // 編集・削除ボタンを使用不可にする
    editButton.setEnabled(false);
    delButton.setEnabled(false);
    // テーブルがクリックされたとき、どの行が選択されたのか判定するためのリスナー
    UserTable userTable = this;
    table.addMouseListener(new MouseAdapter(){
      @Override
      public void mouseReleased(MouseEvent me){
        switch(me.getButton()){
          case MouseEvent.BUTTON1:
            // 編集・削除ボタンを使用可にする
            editButton.setEnabled(true);
            delButton.setEnabled(true);
            // 位置交換
            if(calBox.main.licensed){
              int row = table.getSelectedRow();
              if(row == 0){
                upButton.setEnabled(false);
              }else{
                upButton.setEnabled(true);
              }
              if(row == table.getRowCount()-1){
                downButton.setEnabled(false);
              }else{
                downButton.setEnabled(true);
              }
            }
            break;
          default:
            break;
        }
      }
      @Override
      public void mouseClicked(MouseEvent me){
        switch(me.getButton()){
          case MouseEvent.BUTTON1:
            // A left double-click opens the edit dialog for the selected row, the same as the EDIT
            // button.
            if(me.getClickCount() == 2){
              userTable.openUserEditDialog();
            }
            break;
          default:
            break;
        }
      }
    });
  }

  @Override
  public void actionPerformed(ActionEvent ev){
    String command = ev.getActionCommand();
    if(command.equals(ADD)){
      // The nested dialog is modal and owned by this dialog. The check below treats a larger users
      // list, when show() returns, as a successful add.
      JDialog aDialog = new JDialog(dialog,ADD,true);
      int oldSize = users.size();
      new UserEditDialog(aDialog,this).show();
      if(users.size() > oldSize){
        int row = users.size()-1;
        User user = users.get(row);
        // Grows the new row to fit its remark. A remark of "a\nb\nc" gives 3 lines, so the height
        // is tripled. An empty remark still splits into one element, so the height does not
        // change.
        int count = user.bikou.split("\n", 0).length;
        int height = table.getRowHeight(row) * count;
        table.setRowHeight(row,height);
      }
    } else if(command.equals(UP)){
      // row < 1 covers both no selection (-1) and the first row, where there is nothing above to
      // swap with.
      int row = table.getSelectedRow();
      if(row < 1){
        return;
      }
      // The swap is done by the calendar model. This model only repaints the two affected rows
      // afterwards.
      calBox.calModel.swapRows(row-1,row);
      model.fireTableRowsUpdated(row-1,row);
      // Moves the selection with the user so that repeated clicks keep moving the same person.
      table.setRowSelectionInterval(row-1, row-1);
      // 行の高さを入れ替える
      int row0Height = table.getRowHeight(row);
      int row1Height = table.getRowHeight(row-1);
      table.setRowHeight(row, row1Height);
      table.setRowHeight(row-1, row0Height);
      // 位置交換
      if(calBox.main.licensed){
        // Re-evaluates both buttons for the new position, with the same rules as the mouse
        // listener.
        row = table.getSelectedRow();
        if(row == 0){
          upButton.setEnabled(false);
        }else{
          upButton.setEnabled(true);
        }
        if(row == table.getRowCount()-1){
          downButton.setEnabled(false);
        }else{
          downButton.setEnabled(true);
        }
      }
    } else if(command.equals(DOWN)){
      // There is no range check here. The handler relies on the button being enabled only when a
      // row with another row below it is selected.
      int row = table.getSelectedRow();
      calBox.calModel.swapRows(row,row+1);
      model.fireTableRowsUpdated(row, row+1);
      table.setRowSelectionInterval(row+1, row+1);
      // 行の高さを入れ替える
      int row0Height = table.getRowHeight(row);
      int row1Height = table.getRowHeight(row+1);
      table.setRowHeight(row, row1Height);
      table.setRowHeight(row+1, row0Height);
      // 位置交換
      if(calBox.main.licensed){
        row = table.getSelectedRow();
        if(row == 0){
          upButton.setEnabled(false);
        }else{
          upButton.setEnabled(true);
        }
        if(row == table.getRowCount()-1){
          downButton.setEnabled(false);
        }else{
          downButton.setEnabled(true);
        }
      }
    } else if(command.equals(EDIT)){
      openUserEditDialog();
    } else if(command.equals(DEL)){
      // Deletion needs a selected row and a YES answer. The prompt warns that past performance
      // data for the user are deleted too.
      int row = table.getSelectedRow();
      if(row >= 0){
        int result = JOptionPane.showConfirmDialog(dialog,users.get(row).name + " さんのデータを削除してもよろしいですか？\n（過去の実績データも含めて全て削除されます。）","",JOptionPane.YES_NO_OPTION);
        if(result == JOptionPane.YES_OPTION){
          // The model deletes from the database first. The calendar is told about the row only
          // when the result code is 0, after the model has already removed it from users.
          switch(model.delUser(row)){
            case 0:
              calBox.userDeleted(row);
              break;
            default:
              break;
          }
        }
      }
    } else if(ev.getSource() == loadButton){
      load();
    } else if(ev.getSource() == saveButton){
      save();
    } else if(command.equals(CLOSE)){
      dialog.dispose();
    }
  }

  /**
   * Edits the selected user in a modal dialog. When no row is selected (-1), nothing happens.
   */
  void openUserEditDialog(){
    int row = table.getSelectedRow();
    if (row >= 0) {
      JDialog eDialog = new JDialog(dialog,"利用者の編集",true);
      User user = users.get(row);
      new UserEditDialog(eDialog,this,user).show();
    }
  }

  /**
   * Called back by the edit dialog for a new user. The model writes to the database and appends
   * the user, and the calendar is notified only on result 0. The code is returned so that the
   * caller can react to a failure.
   */
  public int addUser(User user){
    int result = model.addUser(user);
    switch(result){
    case 0:
      calBox.userAdded();
      break;
    default:
      break;
    }
    return result;
  }

  /**
   * Only writes the change to the database. Repainting the row and notifying the calendar are done
   * separately by userUpdated.
   */
  public int updateUser(User user, User dbUser){
    int result = model.updateUser(user,dbUser);
    return result;
  }

  /**
   * Finds the row with indexOf on the shared list, repaints that row, and then passes the user on
   * to the calendar.
   */
  public void userUpdated(User user){
    int row = users.indexOf(user);
    model.userUpdated(row);
    calBox.userUpdated(user);
  }

  /**
   * Used by the table model's constructor to reach the calendar's current year and month.
   */
  public Main getMain(){
    return calBox.main;
  }

  // SQL の文字列リテラルに埋め込むためにシングルクォートをエスケープする
  private static String escapeQuote(String s){
    // Example: the text it's becomes it''s, which a SQL string literal reads back as one quote. A
    // null input is returned as null.
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Asks for a target file, then writes the CSV template and the users in the column layout that
   * load() expects. It reports success or the IOException message in a dialog.
   */
  private void save(){
    // ファイルを保存できるようにしておく
    JFileChooser chooser = db.getFileChooser();
    // This default file name is proposed each time, even though the chooser object and its
    // directory are shared through db.
    chooser.setSelectedFile(new File("わかるくん利用者設定.csv"));
    File file;
    // Repeats the save dialog until the user cancels (the method returns), picks a file that does
    // not exist, or agrees to overwrite. Declining to overwrite opens the dialog again.
    while(true){
      chooser.setDialogType(JFileChooser.SAVE_DIALOG);
      chooser.setDialogTitle("ファイル名を付けて保存");
      int result = chooser.showSaveDialog(dialog);
      if(result != JFileChooser.APPROVE_OPTION){
        return;
      } else {
        // ok がおされたのでセーブをする
        file = chooser.getSelectedFile();
        if(file.exists()){
          result = JOptionPane.showConfirmDialog(
            dialog,"「"+file.getName()+"」"+"は既に存在します。"+"\n上書きしますか？",
            "",JOptionPane.OK_CANCEL_OPTION);
          if(result == JOptionPane.OK_OPTION){
            // ファイルを削除する
            file.delete();
            break;
          }
        } else {
          break;
        }
      }
    }
    boolean success = false;
    String message = "";
    // try-with-resources closes the writer on failure too. An IOException anywhere in the export
    // leaves success false.
    try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
      // The first '#' line holds the column headings. Every optional heading is written under the
      // same syuruis condition that load() uses to decide whether to read that column.
      bw.write("#氏名,氏名ｶﾅ,");
      if(office.syuruis.contains(61)
        || office.syuruis.contains(63)
        || office.syuruis.contains(64)
        || office.syuruis.contains(55)){
        bw.write("保護者氏名,保護者氏名ｶﾅ,");
      }
      bw.write("受給者証番号,市町村番号,");
      // The income category column is written unless one of 52 to 55 is present. This matches the
      // table column hidden in the constructor.
      if(
        !office.syuruis.contains(52)
        && !office.syuruis.contains(53)
        && !office.syuruis.contains(54)
        && !office.syuruis.contains(55)){
        bw.write("所得区分,");
      }
      if(office.syuruis.contains(15)
        || office.syuruis.contains(22)
        || office.syuruis.contains(24)
        || office.syuruis.contains(33)){
        bw.write("障害支援区分,");
      }
      bw.write("サービス種類コード");
      if(office.syuruis.contains(33)){
        bw.write(",大規模住居等減算");
      }
      // The service start date is written unless 52 or 55 is the only service type, the same rule
      // as the hidden table column.
      if(!(office.syuruis.contains(52) || office.syuruis.contains(55))
        || office.syuruis.size() != 1) {
        bw.write(",サービス開始年月日");
      }
      // The three contract columns (amount, entry number, contract start date) have no table
      // column. They are written unless any of 33, 34, 35, 47 or 52 to 55 is present.
      if(!(office.syuruis.contains(33)
        || office.syuruis.contains(34)
        || office.syuruis.contains(35)
        || office.syuruis.contains(47)
        || office.syuruis.contains(52)
        || office.syuruis.contains(53)
        || office.syuruis.contains(54)
        || office.syuruis.contains(55)
      )){
        bw.write(",契約支給量,事業者記入欄番号,契約開始年月日");
      }
      if(office.syuruis.contains(61)
        || office.syuruis.contains(64)){
        bw.write(",生年月日");
      }
      bw.write(",備考");
      bw.newLine();
      // This '#' line marks the required columns (name and recipient number). Each guide line
      // writes one comma per optional column so that its cells stay under the right headings.
      bw.write("#必須,,");
      if(office.syuruis.contains(61)
        || office.syuruis.contains(63)
        || office.syuruis.contains(64)
        || office.syuruis.contains(55)){
        bw.write(",,");
      }
      bw.write("必須,,");
      if(!(office.syuruis.contains(52)
        || office.syuruis.contains(53)
        || office.syuruis.contains(54)
        || office.syuruis.contains(55))){
        bw.write(",");
      }
      if(office.syuruis.contains(15)
        || office.syuruis.contains(22)
        || office.syuruis.contains(24)
        || office.syuruis.contains(33)){
        bw.write(",");
      }
      if(office.syuruis.contains(33)){
        bw.write(",");
      }
      if(!(office.syuruis.contains(52) || office.syuruis.contains(55))
        || office.syuruis.size() != 1) {
        bw.write(",");
      }
      if(!(office.syuruis.contains(33)
          || office.syuruis.contains(34)
          || office.syuruis.contains(35)
          || office.syuruis.contains(47)
          || office.syuruis.contains(52)
          || office.syuruis.contains(53)
          || office.syuruis.contains(54)
          || office.syuruis.contains(55)
      )){
        bw.write(",,,");
      }
      if(office.syuruis.contains(61)
        || office.syuruis.contains(64)){
        bw.write(",");
      }
      bw.write(",");
      bw.newLine();
      // The guide lines list the accepted values for each column, one value per line, under the
      // same conditions as the headings. load() skips every line whose first cell starts with '#'.
      bw.write("#,,");
      if(office.syuruis.contains(61)
        || office.syuruis.contains(63)
        || office.syuruis.contains(64)
        || office.syuruis.contains(55)){
        bw.write(",,");
      }
      bw.write(",,");
      if(!(office.syuruis.contains(52)
        || office.syuruis.contains(53)
        || office.syuruis.contains(54)
        || office.syuruis.contains(55))){
        bw.write("生活保護,");
      }
      if(office.syuruis.contains(15)
        || office.syuruis.contains(22)
        || office.syuruis.contains(24)
        || office.syuruis.contains(33)){
        bw.write("なし,");
      }
      if(office.syuruis.contains(33)){
        bw.write(",なし");
      }
      if(!(office.syuruis.contains(52) || office.syuruis.contains(55))
        || office.syuruis.size() != 1) {
        bw.write(",西暦年/月/日(例：2020/1/1)");
      }
      if(!(office.syuruis.contains(33)
          || office.syuruis.contains(34)
          || office.syuruis.contains(35)
          || office.syuruis.contains(47)
          || office.syuruis.contains(52)
          || office.syuruis.contains(53)
          || office.syuruis.contains(54)
          || office.syuruis.contains(55))){
        // Explains the defaults used when the contract cells are left empty, and which value
        // load() substitutes.
        bw.write(",省略した場合、,省略した場合、,省略した場合、");
      }
      if(office.syuruis.contains(61)
        || office.syuruis.contains(64)){
        bw.write(",");
      }
      bw.write(",");
      bw.newLine();
      bw.write("#,,");
      if(office.syuruis.contains(61)
        || office.syuruis.contains(63)
        || office.syuruis.contains(64)
        || office.syuruis.contains(55)){
        bw.write(",,");
      }
      bw.write(",,");
      if(!(office.syuruis.contains(52)
        || office.syuruis.contains(53)
        || office.syuruis.contains(54)
        || office.syuruis.contains(55))){
        bw.write("低所得,");
      }
      if(office.syuruis.contains(15)
        || office.syuruis.contains(22)
        || office.syuruis.contains(24)
        || office.syuruis.contains(33)){
        bw.write("区分1,");
      }
      if(office.syuruis.contains(33)){
        bw.write(",8人以上");
      }
      if(!(office.syuruis.contains(52) || office.syuruis.contains(55))
        || office.syuruis.size() != 1) {
        bw.write(",");
      }
      if(!(office.syuruis.contains(33)
          || office.syuruis.contains(34)
          || office.syuruis.contains(35)
          || office.syuruis.contains(47)
          || office.syuruis.contains(52)
          || office.syuruis.contains(53)
          || office.syuruis.contains(54)
          || office.syuruis.contains(55))){
        bw.write(",「原則の日数」,「1」,「サービス開始年月日」と同じ日");
      }
      if(office.syuruis.contains(61)
        || office.syuruis.contains(64)){
        bw.write(",");
      }
      bw.write(",");
      bw.newLine();
      // Two lines list 一般1/一般2 and 区分2/区分3, and the first of them lists 21人以上.
      for (int i = 0; i < 2; i++) {
        bw.write("#,,");
        if(office.syuruis.contains(61)
          || office.syuruis.contains(63)
          || office.syuruis.contains(64)
          || office.syuruis.contains(55)){
          bw.write(",,");
        }
        bw.write(",,");
        if(!(office.syuruis.contains(52)
          || office.syuruis.contains(53)
          || office.syuruis.contains(54)
          || office.syuruis.contains(55))){
          bw.write("一般"+Integer.toString(i+1)+",");
        }
        if(office.syuruis.contains(15)
          || office.syuruis.contains(22)
          || office.syuruis.contains(24)
          || office.syuruis.contains(33)){
          bw.write("区分"+Integer.toString(i+2)+",");
        }
        if(office.syuruis.contains(33)){
          if (i == 0) {
            bw.write(",21人以上");
          } else {
            bw.write(",");
          }
        }
        if(!(office.syuruis.contains(52) || office.syuruis.contains(55))
          || office.syuruis.size() != 1) {
          bw.write(",");
        }
        if(!(office.syuruis.contains(33)
            || office.syuruis.contains(34)
            || office.syuruis.contains(35)
            || office.syuruis.contains(47)
            || office.syuruis.contains(52)
            || office.syuruis.contains(53)
            || office.syuruis.contains(54)
            || office.syuruis.contains(55))){
          bw.write(",,,");
        }
        if(office.syuruis.contains(61)
          || office.syuruis.contains(64)){
          bw.write(",");
        }
        bw.write(",");
        bw.newLine();
      }
      // Three lines list 区分4 to 区分6. The other cells stay empty.
      for (int i = 0; i < 3; i++) {
        bw.write("#,,");
        if(office.syuruis.contains(61)
          || office.syuruis.contains(63)
          || office.syuruis.contains(64)
          || office.syuruis.contains(55)){
          bw.write(",,");
        }
        bw.write(",,");
        if(!(
          office.syuruis.contains(52)
          || office.syuruis.contains(53)
          || office.syuruis.contains(54)
          || office.syuruis.contains(55)
          )){
          bw.write(",");
        }
        if(
          office.syuruis.contains(15)
          || office.syuruis.contains(22)
          || office.syuruis.contains(24)
          || office.syuruis.contains(33)){
          bw.write("区分"+Integer.toString(i+4)+",");
        }
        if(office.syuruis.contains(33)){
          bw.write(",");
        }
        if(!(office.syuruis.contains(52) || office.syuruis.contains(55))
          || office.syuruis.size() != 1) {
          bw.write(",");
        }
        if(!(office.syuruis.contains(33)
          || office.syuruis.contains(34)
          || office.syuruis.contains(35)
          || office.syuruis.contains(47)
          || office.syuruis.contains(52)
          || office.syuruis.contains(53)
          || office.syuruis.contains(54)
          || office.syuruis.contains(55))){
          bw.write(",,,");
        }
        if(office.syuruis.contains(61)
          || office.syuruis.contains(64)){
          bw.write(",");
        }
        bw.write(",");
        bw.newLine();
      }
      // A lone '#' line closes the guide block before the user lines.
      bw.write("#");
      bw.newLine();
      // One line per user, in list order, with the cells in the same order and under the same
      // conditions as the headings above.
      for (int i = 0; i < users.size(); i++) {
        User user = users.get(i);
        // Name and kana are written unquoted. Only the remark goes through CSVPrinter.
        bw.write(user.name+","+user.kana+",");
        if(office.syuruis.contains(61)
          || office.syuruis.contains(63)
          || office.syuruis.contains(64)
          || office.syuruis.contains(55)){
          bw.write(user.parentName+","+user.parentKana+",");
        }
        Formatter formatter = new Formatter();
        // Zero-padding, e.g. user number 123 becomes 0000000123 and city number 12345 becomes
        // 012345. Both are parsed back as plain numbers on import.
        formatter.format("%010d", user.no);
        bw.write(formatter.out()+",");
        formatter = new Formatter();
        formatter.format("%06d", user.cityNo);
        bw.write(formatter.out()+",");
        if(!(office.syuruis.contains(52)
          || office.syuruis.contains(53)
          || office.syuruis.contains(54)
          || office.syuruis.contains(55))){
          String syotokuKubun = "";
          // Both 2 and 3 are written as 低所得, and load() maps 低所得 back to 2, so a re-import turns 3
          // into 2. An unknown code writes エラー, which load() does not recognise.
          switch(user.syotokuKubun){
            case 1:
              syotokuKubun = "生活保護";
              break;
            case 2:
              syotokuKubun = "低所得";
              break;
            case 3:
              syotokuKubun = "低所得";
              break;
            case 4:
              syotokuKubun = "一般1";
              break;
            case 5:
              syotokuKubun = "一般2";
              break;
            case 6:
              syotokuKubun = "その他";
              break;
            default:
              syotokuKubun = "エラー";
              break;
          }
          bw.write(syotokuKubun+",");
        }
        if(office.syuruis.contains(15)
          || office.syuruis.contains(22)
          || office.syuruis.contains(24)
          || office.syuruis.contains(33)){
          String syogaiKubun = "";
          // Codes 0 to 6 map to the values load() recognises. Any other code writes エラー.
          switch(user.syogaiKubun){
            case 0:
              syogaiKubun = "なし";
              break;
            case 1:
              syogaiKubun = "区分1";
              break;
            case 2:
              syogaiKubun = "区分2";
              break;
            case 3:
              syogaiKubun = "区分3";
              break;
            case 4:
              syogaiKubun = "区分4";
              break;
            case 5:
              syogaiKubun = "区分5";
              break;
            case 6:
              syogaiKubun = "区分6";
              break;
            default:
              syogaiKubun = "エラー";
              break;
          }
          bw.write(syogaiKubun+",");
        }
        // The service type is written as a plain number. load() falls back to the office's
        // smallest code when the cell is empty.
        bw.write(Integer.toString(user.serviceSyuruiCode));
        if(office.syuruis.contains(33)){
          String daikibo = "";
          switch(user.daikibo){
            case 0:
              daikibo = "なし";
              break;
            case 1:
              daikibo = "8人以上";
              break;
            case 2:
              daikibo = "21人以上";
              break;
            default:
              break;
          }
          bw.write(","+daikibo);
        }
        if(!(office.syuruis.contains(52) || office.syuruis.contains(55))
          || office.syuruis.size() != 1) {
          // Users with service type 52 get an empty start date cell. Otherwise the cell is, for
          // example, ,2020/04/01, with the zero-based Calendar.MONTH raised by one.
          if (user.serviceSyuruiCode == 52) {
            bw.write(",");
          } else {
            int year = user.serviceStartDate.get(Calendar.YEAR);
            int month = user.serviceStartDate.get(Calendar.MONTH) + 1;
            int date = user.serviceStartDate.get(Calendar.DATE);
            formatter = new Formatter();
            formatter.format(",%d/%02d/%02d",year,month,date);
            bw.write(formatter.toString());
          }
        }
        if(!(office.syuruis.contains(33)
          || office.syuruis.contains(34)
          || office.syuruis.contains(35)
          || office.syuruis.contains(47)
          || office.syuruis.contains(52)
          || office.syuruis.contains(53)
          || office.syuruis.contains(54)
          || office.syuruis.contains(55)
          )){
          // The cell before the amount holds the separating comma. When keiyakuGensoku is 1 the
          // amount cell is left empty, which is how load() recognises the default case again.
          bw.write(",");
          if(user.keiyakuGensoku == 1){
            bw.write(",");
          } else {
            bw.write(user.keiyakuRyou+",");
          }
          bw.write(user.keiyakuNo+",");
          int year = user.keiyakuStartDate.get(Calendar.YEAR);
          int month = user.keiyakuStartDate.get(Calendar.MONTH) + 1;
          int date = user.keiyakuStartDate.get(Calendar.DATE);
          formatter = new Formatter();
          formatter.format("%d/%02d/%02d",year,month,date);
          bw.write(formatter.toString());
        }
        if(office.syuruis.contains(61)
          || office.syuruis.contains(64)){
          if(user.birthday == null){
            bw.write(",");
          } else {
            // 生年月日を記録する
            int year = user.birthday.get(Calendar.YEAR);
            int month = user.birthday.get(Calendar.MONTH) + 1;
            int date = user.birthday.get(Calendar.DATE);
            formatter = new Formatter();
            formatter.format(",%d/%02d/%02d",year,month,date);
            bw.write(formatter.toString());
          }
        }
        // The remark may hold commas, quotes or line breaks. Printing it with the EXCEL format
        // quotes and escapes it so that it stays in one CSV field.
        StringBuffer sb = new StringBuffer();
        try (CSVPrinter printer = new CSVPrinter(sb, CSVFormat.EXCEL)) {
          printer.print(user.bikou);
        } catch (IOException ex) {
        	ex.printStackTrace();
        }
        bw.write("," + sb.toString());
        bw.newLine();
      }

      bw.close();
      // The directory is remembered only after a complete write, so a failed save leaves the
      // stored directory unchanged.
      db.setSaveDirectory(file);
      success = true;
    } catch (IOException ex) {
    	ex.printStackTrace();
      // The exception text becomes the body of the error dialog below.
      message = ex.getMessage();
    }
    if(success){
      JOptionPane.showMessageDialog(dialog,"ファイルの保存が完了しました。","",JOptionPane.INFORMATION_MESSAGE);
    } else {
      JOptionPane.showMessageDialog(dialog,message,"ファイルを保存できませんでした。",JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Imports users from a CSV file after a confirmation. Lines that match an existing user update
   * that user's rows directly. Other lines are collected and inserted per table at the end. On
   * success the application is restarted.
   */
  private void load(){
    // ファイルを開けるようにしておく
    JFileChooser chooser = db.getFileChooser();
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);
    chooser.setDialogTitle("利用者設定のCSVファイルを選択してください。");
    // The chooser is shared through db, so this filter stays on it for later dialogs as well.
    FileNameExtensionFilter filter = new FileNameExtensionFilter("CSVファイル","csv");
    chooser.setFileFilter(filter);
    int result = chooser.showOpenDialog(dialog);
    if(result == JFileChooser.APPROVE_OPTION){
      // ok がおされたのでオープン処理を行う
      File file = chooser.getSelectedFile();
      result = JOptionPane.showConfirmDialog(
        dialog,"わかるくんに「"+file.getName()+"」"+"の利用者設定を読み込んでもよろしいですか？",
        "",JOptionPane.OK_CANCEL_OPTION);
      if(result == JOptionPane.OK_OPTION){
        // mresult becomes true only after every statement and message has run. It chooses between
        // restarting and showing a failure message.
        boolean mresult = false;
        // Declared outside the try so that the catch block can print the batch that was being
        // built.
        String insertValues = "";
        try {
          List<CSVRecord> aList = new ArrayList<CSVRecord>();
          try (BufferedReader br = new BufferedReader(new FileReader(file));) {
            // The whole file is parsed into memory before any database work. Blank lines are
            // skipped and spaces around cells are trimmed.
            CSVParser parser = CSVFormat.EXCEL.withIgnoreEmptyLines(true).withIgnoreSurroundingSpaces(true).parse(br);
            aList = parser.getRecords();
          } catch (Exception ex) {
            ex.printStackTrace();
            // Rethrowing sends read and parse errors to the outer catch, so no database statement
            // runs for a file that cannot be parsed.
            throw ex;
          }

          // New 行番号 values start after the existing users. Example: with 5 users and two accepted
          // lines, the lines get 5 and 6. Lines skipped with continue do not use up a number.
          int rowNo = users.size();
          String errorText = "";
          // Each counter tells whether its VALUES string needs a leading ", " and whether its
          // INSERT runs at all.
          int insertI = 0;
          int syukuhakuI = 0;
          String insertSyukuhakus = "";
          int kanaI = 0;
          String insertKanas = "";
          int parentI = 0;
          String insertParents = "";
          int syogaiI = 0;
          String insertSyogais = "";
          int daikiboI = 0;
          String insertDaikibos = "";
          int keikakuI = 0;
          String insertKeikakus = "";
          int birthdayI = 0;
          String insertBirthdays = "";
          int bikouI = 0;
          String insertBikous = "";
          for (int i = 0; i < aList.size(); i++) {
            CSVRecord record = aList.get(i);
            // Skips the header and guide lines written by save(), and any other line whose first
            // cell starts with '#'.
            if(record.get(0).startsWith("#")){
              continue;
            }
            // j walks through the cells in the same order, and under the same syuruis conditions,
            // that save() wrote them. If a line has fewer cells, record.get throws, and the outer
            // catch aborts the import.
            int j = 0;
            String name = record.get(j++);
            // Lines without a name are ignored without any message.
            if(name.length() == 0){
              continue;
            }
            // The kana is converted with UserEditDialog.zenToHan before it is stored, for both the
            // user and the parent.
            String kana = UserEditDialog.zenToHan(record.get(j++));
            String parentName = "";
            String parentKana = "";
            if(office.syuruis.contains(61)
              || office.syuruis.contains(63)
              || office.syuruis.contains(64)
              || office.syuruis.contains(55)){
              parentName = record.get(j++);
              parentKana = UserEditDialog.zenToHan(record.get(j++));
            }
            // The recipient number is the only cell that produces a user-visible error. A
            // non-numeric value adds a message to errorText and skips the line.
            String userNoStr = record.get(j++);
            long userNo = -1;
            try {
              userNo = Long.parseLong(userNoStr);
            } catch (NumberFormatException ex) {
        		  ex.printStackTrace();
              errorText += name+" 様の受給者証番号をご確認ください。\n";
              continue;
            }
            // An empty or non-numeric city number leaves -1, which leads to the office's own
            // prefecture and city below.
            String cityNoStr = record.get(j++);
            int cityNo = -1;
            if(!cityNoStr.isEmpty()){
              try {
                cityNo = Integer.parseInt(cityNoStr);
              } catch (NumberFormatException ex) {
          		ex.printStackTrace();
              }
            }
            int selectedKenIndex = 0;
            int selectedCityIndex = 0;
            // A code of 10000 or less, or one whose prefecture part is past the table, falls back
            // to office.ken and office.city. If either is not found, index 0 is used.
            if(cityNo <= 10000 || cityNo / 10000 > City.cityNos.length){
              for(int ii = 0; ii< City.kens.length; ii++){
                String ken = City.kens[ii];
                if(ken.equals(office.ken)){
                  selectedKenIndex = ii;
                  break;
                }
              }
              for(int ii = 0; ii< City.cityNos[selectedKenIndex].length; ii++){
                String city = City.cityNos[selectedKenIndex][ii][0];
                if(city.equals(office.city)){
                  selectedCityIndex = ii;
                  break;
                }
              }
            } else {
              // Example: city number 131016 gives 131016/10000 = 13, so row 12 of City.cityNos is
              // searched for a matching code. If none matches, that prefecture's first city is
              // used.
              selectedKenIndex = (cityNo / 10000) - 1;
              for(int ii = 0; ii< City.cityNos[selectedKenIndex].length; ii++){
                try {
                  if(cityNo == Integer.parseInt(City.cityNos[selectedKenIndex][ii][1])){
                    selectedCityIndex = ii;
                    break;
                  }
                } catch (NumberFormatException ex) {
                  ex.printStackTrace();
                }
              }
            }
            // cityNo is replaced with the code from the City table, so the value stored is always
            // one the table contains.
            String ken = City.kens[selectedKenIndex];
            String city = City.cityNos[selectedKenIndex][selectedCityIndex][0];
            try {
              cityNo = Integer.parseInt(City.cityNos[selectedKenIndex][selectedCityIndex][1]);
            } catch (NumberFormatException ex) {
              ex.printStackTrace();
            }
            // The income category stays -1 for an absent column or an unknown value (including
            // エラー). An update then leaves it alone, and an insert stores 1.
            String syotokuKubunStr = "";
            int syotokuKubun = -1;
            if(!(
              office.syuruis.contains(52)
              || office.syuruis.contains(53)
              || office.syuruis.contains(54)
              || office.syuruis.contains(55))){
              syotokuKubunStr = record.get(j++);
              if(syotokuKubunStr.equals("生活保護")){
                syotokuKubun = 1;
              } else if(syotokuKubunStr.equals("低所得")){
                syotokuKubun = 2;
              } else if(syotokuKubunStr.equals("一般1")){
                syotokuKubun = 4;
              } else if(syotokuKubunStr.equals("一般2")){
                syotokuKubun = 5;
              } else if(syotokuKubunStr.equals("その他")){
                syotokuKubun = 6;
              }
            }
            String syogaiKubunStr = "";
            // When the column is absent, syogaiKubunStr stays empty, and an update then does not
            // touch the disability class table. Unknown values read as 0.
            int syogaiKubun = 0;
            if(
              !office.syuruis.contains(15)
              && !office.syuruis.contains(22)
              && !office.syuruis.contains(24)
              && !office.syuruis.contains(33)){
            } else {
              syogaiKubunStr = record.get(j++);
              if(syogaiKubunStr.equals("なし")){
                syogaiKubun = 0;
              } else if(syogaiKubunStr.equals("区分1")){
                syogaiKubun = 1;
              } else if(syogaiKubunStr.equals("区分2")){
                syogaiKubun = 2;
              } else if(syogaiKubunStr.equals("区分3")){
                syogaiKubun = 3;
              } else if(syogaiKubunStr.equals("区分4")){
                syogaiKubun = 4;
              } else if(syogaiKubunStr.equals("区分5")){
                syogaiKubun = 5;
              } else if(syogaiKubunStr.equals("区分6")){
                syogaiKubun = 6;
              }
            }
            String serviceSyuruiCodeStr = record.get(j++);
            // 100 is both the value kept after a parse failure and the ceiling for the fallback
            // below.
            int serviceSyuruiCode = 100;
            if(!serviceSyuruiCodeStr.isEmpty()){
              try {
                serviceSyuruiCode = Integer.parseInt(serviceSyuruiCodeStr);
              } catch (NumberFormatException ex) {
                ex.printStackTrace();
              }
            } else {
              // An empty cell takes the smallest code in office.syuruis. Example: {33, 61} gives
              // 33, and codes of 100 or more leave 100.
              Enumeration<Integer> e = office.syuruis.elements();
              while(e.hasMoreElements()){
                serviceSyuruiCode = Math.min(serviceSyuruiCode,e.nextElement());
              }
            }
            String daikiboStr = "";
            int daikibo = 0;
            // The reduction column is read only when code 33 is present. Unknown text reads as 0,
            // but the cell still counts as present.
            if(!office.syuruis.contains(33)){
            } else {
              daikiboStr = record.get(j++);
              if(daikiboStr.equals("なし")){
                daikibo = 0;
              } else if(daikiboStr.equals("8人以上")){
                daikibo = 1;
              } else if(daikiboStr.equals("21人以上")){
                daikibo = 2;
              }
            }
            String serviceStartDateStr = "";
            // The default start date is the first day of the current month. It is kept unless the
            // cell holds three numeric parts.
            Calendar serviceStartDate = Calendar.getInstance();
            serviceStartDate.set(Calendar.DATE, 1);
            DateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");
            int startYear  = 0;
            int startMonth = 0;
            int startDate  = 0;
            // The same condition save() uses to write this column, so both sides agree on whether
            // the cell exists.
            if(!(office.syuruis.contains(52) || office.syuruis.contains(55))
              || office.syuruis.size() != 1) {
              serviceStartDateStr = record.get(j++);
              if(serviceSyuruiCode != 52
                && serviceSyuruiCode != 55
                && !serviceStartDateStr.isEmpty()){
                String[] startDateValues = serviceStartDateStr.split("/");
                try {
                  if(startDateValues.length == 3){
                    startYear = Integer.parseInt(startDateValues[0]);
                    startMonth = Integer.parseInt(startDateValues[1]);
                    startDate = Integer.parseInt(startDateValues[2]);
                    // clear() zeroes the time fields, so the stored date has no time of day. set()
                    // takes a zero-based month, so 2020/1/5 becomes set(2020, 0, 5).
                    serviceStartDate.clear();
                    serviceStartDate.set(startYear,startMonth-1,startDate);
                  }
                } catch (NumberFormatException ex) {
                  ex.printStackTrace();
                }
              }
            }
            // Contract defaults: the default amount (gensoku 1), amount 0, entry number 1, and a
            // start date equal to the service start date.
            int keiyakuGensoku = 1;
            int keiyakuRyou = 0;
            int keiyakuNo = 1;
            String keiyakuStartDateStr = "";
            int keiyakuStartYear = 0;
            int keiyakuStartMonth = 0;
            int keiyakuStartDay = 0;
            // The clone keeps the contract start date separate from the service start date when
            // only one of them is parsed later.
            Calendar keiyakuStartDate = (Calendar)serviceStartDate.clone();
            if(
              office.syuruis.contains(33)
              || office.syuruis.contains(34)
              || office.syuruis.contains(35)
              || office.syuruis.contains(47)
              || office.syuruis.contains(52)
              || office.syuruis.contains(53)
              || office.syuruis.contains(54)
              || office.syuruis.contains(55)
            ){
            } else {
              String keiyakuRyouStr = record.get(j++);
              if(!keiyakuRyouStr.isEmpty()){
                try {
                  // A non-empty amount switches off the default, but only while the number parses.
                  // On failure gensoku goes back to 1.
                  keiyakuGensoku = 0;
                  keiyakuRyou = Integer.parseInt(keiyakuRyouStr);
                } catch (NumberFormatException ex) {
            	  keiyakuGensoku = 1;
                  ex.printStackTrace();
                }
              }
              String keiyakuNoStr = record.get(j++);
              if(!keiyakuNoStr.isEmpty()){
                try {
                  keiyakuNo = Integer.parseInt(keiyakuNoStr);
                } catch (NumberFormatException ex) {
                  ex.printStackTrace();
                }
              }
              keiyakuStartDateStr = record.get(j++);
              String[] keiyakuStartDateValues = keiyakuStartDateStr.split("/");
              try {
                if(keiyakuStartDateValues.length == 3){
                  keiyakuStartYear = Integer.parseInt(keiyakuStartDateValues[0]);
                  keiyakuStartMonth = Integer.parseInt(keiyakuStartDateValues[1]);
                  keiyakuStartDay = Integer.parseInt(keiyakuStartDateValues[2]);
                  keiyakuStartDate.clear();
                  keiyakuStartDate.set(keiyakuStartYear,keiyakuStartMonth-1,keiyakuStartDay);
                }
              } catch (NumberFormatException ex) {
                ex.printStackTrace();
              }
            }
            // Stays null when the column is absent, the cell is empty, or it does not split into
            // three parts. A null birthday is neither updated nor inserted.
            Calendar birthday = null;
            if(office.syuruis.contains(61)
              || office.syuruis.contains(64)){
              String birthdayStr = record.get(j++);
              if(birthdayStr.length() > 0){
                String[] birthdayValues = birthdayStr.split("/");
                if(birthdayValues.length == 3){
                  try {
                    birthday = Calendar.getInstance();
                    birthday.clear();
                    int year = Integer.parseInt(birthdayValues[0]);
                    int month = Integer.parseInt(birthdayValues[1]);
                    int day = Integer.parseInt(birthdayValues[2]);
                    birthday.set(year,month-1,day);
                  } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                  }
                }
              }
            }
            // The remark is the last cell read. An empty remark never clears an existing one.
            String bikou = record.get(j++);
            // Half-width and full-width spaces are removed before the names are compared, so the
            // same name written with either kind of space, or with none, matches.
            String name1 = name.replaceAll(" ", "").replaceAll("　", "");
            User user = null;
            for (User aUser : users) {
              String aName = aUser.name.replaceAll(" ", "").replaceAll("　", "");
              if(userNo == aUser.no && name1.equals(aName)){
                user = aUser;
                break;
              }
            }
            // Only users already in the list are matched. The same new person appearing twice in
            // the file gives two insert tuples.
            if(user != null){
              int year = calBox.calModel.year;
              int month = calBox.calModel.month;
              // For the city number, service type and parent fields, an empty cell keeps the
              // stored value.
              int newCityNo = user.cityNo;
              if(!(cityNoStr.isEmpty())){
                newCityNo = cityNo;
              }
              int newServiceSyuruiCode = user.serviceSyuruiCode;
              if(!(serviceSyuruiCodeStr.isEmpty())){
                newServiceSyuruiCode = serviceSyuruiCode;
              }
              String newParentName = user.parentName;
              String newParentKana = user.parentKana;
              if(!(parentName.isEmpty())){
                newParentName = parentName;
              }
              if(!(parentKana.isEmpty())){
                newParentKana = parentKana;
              }
              // アップデートする
              String whereClause = " WHERE 受給者証番号="+user.no+" AND 市町村番号="+user.cityNo;
              // whereClause still targets the old key. newWhereClause uses the city number that
              // the first UPDATE will leave in the main table.
              String newWhereClause = " WHERE 受給者証番号="+user.no+" AND 市町村番号="+newCityNo;
              // The row number and name are always rewritten. The prefecture, city and code change
              // only when the cell was filled, and the income category only when it was
              // recognised.
              String query = "UPDATE 利用者テーブルV41 SET 行番号 = "+rowNo+",氏名 = '"+escapeQuote(name)+"'";
              if(!cityNoStr.isEmpty()){
                query += ",都道府県   ='"+ken+"',市町村     ='"+city+"',市町村番号 = "+cityNo;
              }
              if(!syotokuKubunStr.isEmpty() && syotokuKubun > 0){
                query += ",所得区分="+syotokuKubun;
              }
              query += whereClause;
              db.s.executeUpdate(query);
              // 市町村番号が変わったときは、関連テーブルの行も新しい番号に移す
              if(newCityNo != user.cityNo){
                User moved = new User();
                moved.no = user.no;
                moved.cityNo = newCityNo;
                // Every table with a 受給者証番号 column, except the main table already updated above,
                // is handed to User.updateUserDBNo to move its rows to the new key.
                ResultSet keyTables = db.con.getMetaData().getColumns(null, null, null, "受給者証番号");
                while(keyTables.next()){
                  String keyTable = keyTables.getString("TABLE_NAME");
                  if(!keyTable.equals("利用者テーブルV41")){
                    User.updateUserDBNo(db, user, moved, keyTable);
                  }
                }
                keyTables.close();
                // From here on, the delete and update statements address the moved rows.
                whereClause = newWhereClause;
              }

              // サービスの開始年月日の変更がある場合
              if(
                serviceSyuruiCode != 52
                && serviceSyuruiCode != 55
                && !serviceStartDateStr.isEmpty()
                && startYear > 0
                && startMonth > 0
                && startDate > 0
                ){
                // サービス種類更新テーブルに回答済みの場合、変更しない
                query = "SELECT * FROM サービス種類更新テーブル"+whereClause;
                // The new start date is applied only when it parsed to positive values and the
                // user has no row in サービス種類更新テーブル.
                ResultSet rs = db.s.executeQuery(query);
                if(!(rs.next())){
                  // サービス種類更新テーブルに回答済みでないとき
                  if(newServiceSyuruiCode == 34 || newServiceSyuruiCode == 33){
                    // 宿泊型のとき、サービス種類コードのみ書き換える
                    query = "UPDATE 利用者テーブルV41 SET サービス種類コード = "+newServiceSyuruiCode+newWhereClause;
                    db.s.executeUpdate(query);
                    // For codes 33 and 34 the start date lives in 宿泊型利用者テーブル. It is updated when
                    // the code is unchanged; when the code changes, a new row is inserted instead.
                    if(user.serviceSyuruiCode == newServiceSyuruiCode) {
                      // サービス種類が変わらない場合は、宿泊型の開始日を変更する
                      query = "UPDATE 宿泊型利用者テーブル SET サービス開始年月日 ='"+startYear+"-"+startMonth+"-"+startDate+"'"+whereClause;
                    } else {
                      // サービス種類が変わる場合は、宿泊型の開始日を登録する
                      String colNames = " (受給者証番号, 市町村番号, サービス開始年月日) ";
                      query = "INSERT INTO 宿泊型利用者テーブル"+colNames+" VALUES ("+ userNo +","+newCityNo+",'"+startYear+"-"+startMonth+"-"+startDate+"')";
                    }
                    db.s.executeUpdate(query);
                  } else {
                    // Dates are written without padding, e.g. '2020-4-1', while the contract date
                    // uses dtf and gives '2020-04-01'.
                    query = "UPDATE 利用者テーブルV41 SET サービス種類コード = "+newServiceSyuruiCode+",サービス開始年月日 ='"+startYear+"-"+startMonth+"-"+startDate+"'";
                    query += ",契約原則="+keiyakuGensoku;
                    query += ",契約支給量="+keiyakuRyou;
                    query += ",契約番号="+keiyakuNo;
                    query += ",契約開始年月日='"+dtf.format(keiyakuStartDate.getTime())+"'";
                    query += newWhereClause;
                    db.s.executeUpdate(query);
                  }
                }
              }

              // カナ
              if(!kana.isEmpty()){
                // Each related table is rewritten as delete then insert, and the insert uses the
                // new city number.
                query = "DELETE FROM カナテーブル"+whereClause;
                db.s.executeUpdate(query);
                query = "INSERT INTO カナテーブル VALUES ("+ userNo +","+newCityNo+",'"+escapeQuote(kana)+"')";
                db.s.executeUpdate(query);
              }

              // 保護者
              if(!parentName.isEmpty() || !parentKana.isEmpty()){
                // Either parent cell triggers the rewrite, and the stored value fills in whichever
                // cell was empty.
                query = "DELETE FROM 保護者テーブル"+whereClause;
                db.s.executeUpdate(query);
                query = "INSERT INTO 保護者テーブル VALUES ("+ userNo +","+newCityNo+",'"+escapeQuote(newParentName)+"','"+escapeQuote(newParentKana)+"')";
                db.s.executeUpdate(query);
              }

              // 障害支援区分
              if(!syogaiKubunStr.isEmpty()){
                // 障害支援区分更新テーブルに回答済みの場合、変更しない
                query = "SELECT * FROM 障害程度区分更新テーブル"+whereClause;
                ResultSet rs = db.s.executeQuery(query);
                if(!(rs.next())){
                  // A present cell clears the stored class. なし, or any unrecognised text, leaves
                  // no row behind because only values above 0 are inserted.
                  query = "DELETE FROM 障害程度区分テーブルV41"+whereClause;
                  db.s.executeUpdate(query);
                  if(syogaiKubun > 0){
                    // unknownでない場合のみ、更新する
                    query = "INSERT INTO 障害程度区分テーブルV41 VALUES ("+ userNo +","+newCityNo+","+syogaiKubun+")";
                    db.s.executeUpdate(query);
                  }
                }
                rs.close();
              }

              // 大規模
              if(!daikiboStr.isEmpty()){
              	// 大規模住居減算利用者更新テーブルに回答済みの場合、変更しない
                query = "SELECT * FROM 大規模住居減算利用者更新テーブル"+whereClause;
                ResultSet rs = db.s.executeQuery(query);
                if(!(rs.next())){
                  query = "DELETE FROM 大規模住居減算利用者テーブル"+whereClause;
                  db.s.executeUpdate(query);
                  // Same pattern: なし (0) removes the reduction row without inserting a new one.
                  if(daikibo > 0){
                    // unknownでない場合のみ、更新する
                    query = "INSERT INTO 大規模住居減算利用者テーブル VALUES ("+ userNo +","+newCityNo+","+daikibo+")";
                    db.s.executeUpdate(query);
                  }
                }
                rs.close();
              }

              // 生年月日
              if(birthday != null){
                query = "DELETE FROM 誕生日テーブル"+whereClause;
                db.s.executeUpdate(query);
                query = "INSERT INTO 誕生日テーブル VALUES ("+ userNo +","+newCityNo+",'"+dtf.format(birthday.getTime())+"')";
                db.s.executeUpdate(query);
              }

              // 備考
              if(!bikou.isEmpty()){
                query = "DELETE FROM 利用者備考テーブル"+whereClause;
                db.s.executeUpdate(query);
                query = "INSERT INTO 利用者備考テーブル VALUES ("+ userNo +","+newCityNo+",'"+escapeQuote(bikou)+"')";
                db.s.executeUpdate(query);
              }
            } else {
              // インサートする
              if(insertI > 0){
                insertValues += ", ";
              }
              // A missing or unknown income category is stored as 1 for new users.
              if(syotokuKubun < 0){
                syotokuKubun = 1;
              }
              // The tuple order must match the column list used in the batch INSERT below. Dates
              // use dtf, e.g. '2020-04-01'.
              insertValues += "("+rowNo+" , "+userNo+" ,'"+escapeQuote(name)+"','"+ken+"','"+city+"', "+cityNo+" , "+syotokuKubun+" , "+serviceSyuruiCode+" ,'"
                +dtf.format(serviceStartDate.getTime())
                +"',"+keiyakuGensoku+" , "+keiyakuRyou+" , "+keiyakuNo+" ,'"+dtf.format(keiyakuStartDate.getTime())+"')";
              insertI++;

              // 宿泊型
              if(serviceSyuruiCode == 34 || serviceSyuruiCode == 33){
                // 宿泊型のとき、サービス開始日を登録する
                if(syukuhakuI > 0){
                  insertSyukuhakus += ", ";
                }
                // New users with codes 33 or 34 also get their start date in 宿泊型利用者テーブル.
                insertSyukuhakus += "("+userNo+" , "+cityNo+" ,'"+dtf.format(serviceStartDate.getTime())+"')";
                syukuhakuI++;
              }

              // カナ
              if(!kana.isEmpty()){
                if(kanaI > 0){
                  insertKanas += ", ";
                }
                insertKanas += "("+userNo+","+cityNo+",'"+escapeQuote(kana)+"')";
                kanaI++;
              }

              // 保護者
              if(!parentName.isEmpty() || !parentKana.isEmpty()){
                if(parentI > 0){
                  insertParents += ", ";
                }
                insertParents += "("+userNo+","+cityNo+",'"+escapeQuote(parentName)+"','"+escapeQuote(parentKana)+"')";
                parentI++;
              }

              // 障害支援区分
              if(syogaiKubun > 0){
                if(syogaiI > 0){
                  insertSyogais += ", ";
                }
                insertSyogais += "("+userNo+","+cityNo+","+syogaiKubun+")";
                syogaiI++;
              }

              // 大規模
              if(!daikiboStr.isEmpty()){
                // Unlike the disability class, a present reduction cell is inserted even when it
                // is なし (0).
                if(daikiboI > 0){
                  insertDaikibos += ", ";
                }
                insertDaikibos += "("+userNo+","+cityNo+","+daikibo+")";
                daikiboI++;
              }

              // 計画相談支援
              if(office.syuruis.contains(52)
                || office.syuruis.contains(55)){
                if(keikakuI > 0){
                  insertKeikakus += ", ";
                }
                // For offices with 52 or 55, every new user gets a fixed (1,0,0) row in
                // 計画相談支援テーブル.
                insertKeikakus += "("+userNo+","+cityNo+",1,0,0)";
                keikakuI++;
              }

              // 生年月日
              if(birthday != null){
                if(birthdayI > 0){
                  insertBirthdays += ", ";
                }
                insertBirthdays += "("+userNo+","+cityNo+",'"+dtf.format(birthday.getTime())+"')";
                birthdayI++;
              }

              // 備考
              if(!bikou.isEmpty()){
                if(bikouI > 0){
                  insertBikous += ", ";
                }
                insertBikous += "("+userNo+","+cityNo+",'"+escapeQuote(bikou)+"')";
                bikouI++;
              }
            }
            // Reached for both matched and new users, so 行番号 follows the order of accepted lines.
            rowNo++;
          }// aList loop
          // Every new user adds a main-table tuple, so the dependent batches can only be non-empty
          // when this one is. The main INSERT runs first.
          if(insertI > 0){
            String colNames = " (行番号, 受給者証番号, 氏名, 都道府県, 市町村, 市町村番号, 所得区分, サービス種類コード, サービス開始年月日, 契約原則, 契約支給量, 契約番号, 契約開始年月日) ";
            String query = "INSERT INTO 利用者テーブルV41"+colNames+" VALUES "+insertValues;
            db.s.executeUpdate(query);
            if(syukuhakuI > 0){
              colNames = " (受給者証番号, 市町村番号, サービス開始年月日) ";
              query = "INSERT INTO 宿泊型利用者テーブル"+colNames+" VALUES "+insertSyukuhakus;
              db.s.executeUpdate(query);
            }

            // カナ
            if(kanaI > 0){
              query = "INSERT INTO カナテーブル VALUES "+insertKanas;
              db.s.executeUpdate(query);
            }

            // 保護者
            if(parentI > 0){
              query = "INSERT INTO 保護者テーブル VALUES "+insertParents;
              db.s.executeUpdate(query);
            }

            // 障害支援区分
            if(syogaiI > 0){
              query = "INSERT INTO 障害程度区分テーブルV41 VALUES "+insertSyogais;
              db.s.executeUpdate(query);
            }

            // 大規模
            if(daikiboI > 0){
              query = "INSERT INTO 大規模住居減算利用者テーブル VALUES "+insertDaikibos;
              db.s.executeUpdate(query);
            }

            // 計画相談支援
            if(keikakuI > 0){
              query = "INSERT INTO 計画相談支援テーブル VALUES "+insertKeikakus;
              db.s.executeUpdate(query);
            }

            // 生年月日
            if(birthdayI > 0){
              query = "INSERT INTO 誕生日テーブル VALUES "+insertBirthdays;
              db.s.executeUpdate(query);
            }

            // 備考
            if(bikouI > 0){
              query = "INSERT INTO 利用者備考テーブル VALUES "+insertBikous;
              db.s.executeUpdate(query);
            }
          }
          // Lines rejected for their recipient number are reported together, before the completion
          // message.
          if(errorText.length() > 0){
            JOptionPane.showMessageDialog(dialog,errorText,"",JOptionPane.WARNING_MESSAGE);
          }
          JOptionPane.showMessageDialog(dialog,"利用者設定ファイルの読み込みが完了しました。\nわかるくんを再起動します。","",JOptionPane.INFORMATION_MESSAGE);
          // The users list and the table are not changed by the import. Instead both windows are
          // disposed and MetaMain.restart() is called.
          db.setSaveDirectory(file);
          mresult = true;
        } catch (Exception ex) {
          ex.printStackTrace();
          // Updates for matched users that already ran stay in the database, and the batched
          // inserts do not run if the failure came first.
          System.err.println(insertValues);
        }
        if(mresult){
          dialog.dispose();
          calBox.main.frame.dispose();
          MetaMain.changed = true;
          MetaMain.restart();
        } else {
          JOptionPane.showMessageDialog(dialog,"利用者設定ファイルを読み込めませんでした。","",JOptionPane.ERROR_MESSAGE);
        }
      }
    }
  }

  /**
   * A read-only model over the shared users list. It formats each field for display and forwards
   * add, update and delete to the static User methods, changing the list only when they return 0.
   */
  class UserTableModel extends AbstractTableModel {
    /**
     * Thirteen columns indexed by getValueAt. The constructor's index arithmetic depends on this
     * order, and the start date heading uses HTML to shrink its font.
     */
    final String[] columnNames = {
      "氏名",
      "氏名ｶﾅ",
      "保護者氏名",
      "保護者氏名ｶﾅ",
      "受給者証番号",
      "市町村番号",
      "所得区分",
      "障害支援区分",
      "サービス種類コード",
      "大規模住居等減算",
      "<html><font size=-2>サービス開始年月日</font></html>",
      "生年月日",
      "備考",
      };
    private final UserTable userTable;
    private final DataBase db;
    private final ArrayList<User> users;
    /**
     * Read once in the constructor. The income labels and the multi-service choices are based on
     * this month, not on later calendar changes.
     */
    private int year;
    private int month;

    public UserTableModel(UserTable a_userTable, DataBase a_db, ArrayList<User> a_users) {
      super();
      userTable = a_userTable;
      db = a_db;
      users = a_users;
      year = userTable.getMain().calBox.calModel.year;
      month = userTable.getMain().calBox.calModel.month;
    }

    /**
     * The class comes from the value in row 0 via users.get(0).
     */
    public Class getColumnClass(int c) {
          return getValueAt(0, c).getClass();
      }

    /**
     * Nothing is edited in place. Changes go through the edit dialog.
     */
    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public int getRowCount(){
      return users.size();
    }

    public int getColumnCount(){
      return columnNames.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    /**
     * Computes each cell from the User on every call. Columns hidden by the view are still
     * answered here.
     */
    public Object getValueAt(int row, int col) {
      User user = users.get(row);
      // A new Formatter per call. The padded and date cases return its out() buffer.
      Formatter formatter = new Formatter();
      switch(col){
        case 0:
          return user.name;
        case 1:
          return user.kana;
        case 2:
          return user.parentName;
        case 3:
          return user.parentKana;
        case 4:
          // The same padding as the CSV export, e.g. 123 becomes 0000000123.
          formatter.format("%010d", user.no);
          return formatter.out();
        case 5:
          formatter.format("%06d", user.cityNo);
          return formatter.out();
        case 6:
          // Codes 2 and 3 are shown as 低所得1 and 低所得2 before 2014, and both as 低所得 from 2014 on,
          // based on the model's year.
          switch (user.syotokuKubun) {
            case 1:
              return "生活保護";
            case 2:
              if(year < 2014){
                return "低所得1";
              } else {
                return "低所得";
              }
            case 3:
              if(year < 2014){
                return "低所得2";
              } else {
                return "低所得";
              }
            case 4:
              return "一般1";
            case 5:
              return "一般2";
            case 6:
              return "その他";
            default:
              return "エラー";
          }
        case 7:
          // Shown only when the primary or secondary service code is 22, 24 or 33. Otherwise the
          // cell reads 設定不要.
          if(
            user.serviceSyuruiCode == 22
            || user.serviceSyuruiCode1 == 22
            || user.serviceSyuruiCode == 24
            || user.serviceSyuruiCode1 == 24
            || user.serviceSyuruiCode == 33
            || user.serviceSyuruiCode1 == 33
          ){
            if(user.isMultiServiceUser(userTable.office)){
              // For multi-service users the result decides which code is checked: 0 checks the
              // primary and 1 checks serviceSyuruiCode1, and 設定不要 is returned if that code is not
              // 22, 24 or 33. Any other result shows both.
              switch(user.chkEndedBefore(year, month, 1, userTable.office)){
                case 0:
                  if(
                    user.serviceSyuruiCode != 22
                    && user.serviceSyuruiCode != 24
                    && user.serviceSyuruiCode != 33
                  ){
                    return "設定不要";
                  }
                  break;
                case 1:
                  if(
                    user.serviceSyuruiCode1 != 22
                    && user.serviceSyuruiCode1 != 24
                    && user.serviceSyuruiCode1 != 33
                  ){
                    return "設定不要";
                  }
                  break;
              }
            }
            // Shows the primary and secondary classes joined by "/", e.g. 3 and 0 give 区分3/なし. An
            // out-of-range primary keeps エラー, and an out-of-range secondary adds nothing.
            String result = "エラー";
            switch (user.syogaiKubun) {
              case 0:
                result = "なし";
                break;
              case 1:
                result = "区分1";
                break;
              case 2:
                result = "区分2";
                break;
              case 3:
                result = "区分3";
                break;
              case 4:
                result = "区分4";
                break;
              case 5:
                result = "区分5";
                break;
              case 6:
                result = "区分6";
                break;
              default:
                break;
            }
            switch (user.syogaiKubun1) {
              case 0:
                result += "/なし";
                break;
              case 1:
                result += "/区分1";
                break;
              case 2:
                result += "/区分2";
                break;
              case 3:
                result += "/区分3";
                break;
              case 4:
                result += "/区分4";
                break;
              case 5:
                result += "/区分5";
                break;
              case 6:
                result += "/区分6";
                break;
              default:
                break;
            }
            return result;
          } else {
            return "設定不要";
          }
        case 8:
          // Example: codes 33, 34 and 0 give 33/34. For multi-service users, a month-end check
          // result of 0 shows only the primary code and 1 shows only serviceSyuruiCode1.
          String result = Integer.toString(user.serviceSyuruiCode);
          if(user.isMultiServiceUser(userTable.office)){
            int getumatu = CalendarBox.getGetumatu(year, month);
            switch(user.chkEndedBefore(year, month, getumatu, userTable.office)){
              case 0:
                break;
              case 1:
                result = Integer.toString(user.serviceSyuruiCode1);
                break;
              default:
                if(user.serviceSyuruiCode1 > 0){
                  result += "/"+user.serviceSyuruiCode1;
                  if(user.serviceSyuruiCode2 > 0){
                    result += "/"+user.serviceSyuruiCode2;
                  }
                }
                break;
            }
          } else {
            if(user.serviceSyuruiCode1 > 0){
              result += "/"+user.serviceSyuruiCode1;
              if(user.serviceSyuruiCode2 > 0){
                result += "/"+user.serviceSyuruiCode2;
              }
            }
          }
          return result;
        case 9:
          result = "エラー";
          // Always shows both values, e.g. 1 and 0 give 8人以上/なし.
          switch (user.daikibo) {
            case 0:
              result = "なし";
              break;
            case 1:
              result = "8人以上";
              break;
            case 2:
              result = "21人以上";
              break;
            default:
              break;
          }
          switch (user.daikibo1) {
            case 0:
              result += "/なし";
              break;
            case 1:
              result += "/8人以上";
              break;
            case 2:
              result += "/21人以上";
              break;
            default:
              break;
          }
          return result;
        case 10:
          // Codes 52 and 55 show 設定不要. Otherwise the date is chosen like column 8: 0 the primary
          // date, 1 service1StartDate, anything else the earlier of the two.
          if(user.serviceSyuruiCode == 52
            || user.serviceSyuruiCode == 55){
            return "設定不要";
          } else {
            Calendar sCal = user.serviceStartDate;
            if(user.isMultiServiceUser(userTable.office)){
              int getumatu = CalendarBox.getGetumatu(year, month);
              switch(user.chkEndedBefore(year, month, getumatu, userTable.office)){
                case 0:
                  break;
                case 1:
                  sCal = user.service1StartDate;
                  break;
                default:
                  sCal = (user.serviceStartDate.before(user.service1StartDate)) ? user.serviceStartDate : user.service1StartDate;
                  break;
              }
            }
            int sYear = sCal.get(Calendar.YEAR);
            int sMonth = sCal.get(Calendar.MONTH) + 1;
            int sDate = sCal.get(Calendar.DATE);
            formatter.format("%d/%02d/%02d",sYear,sMonth,sDate);
            return formatter.out();
          }
        case 11:
          // Shown only when code 61 or 64 appears in the checked fields. A missing birthday shows
          // an empty cell rather than 設定不要.
          if(user.serviceSyuruiCode != 61
            && user.serviceSyuruiCode != 64
            && user.serviceSyuruiCode1 != 64
            && user.serviceSyuruiCode2 != 64){
            return "設定不要";
          }
          // 生年月日を表示する
          Calendar bCal = user.birthday;
          if(bCal == null){
            return "";
          }
          int bYear = bCal.get(Calendar.YEAR);
          int bMonth = bCal.get(Calendar.MONTH) + 1;
          int bDate = bCal.get(Calendar.DATE);
          formatter.format("%d/%02d/%02d",bYear,bMonth,bDate);
          return formatter.out();
        case 12:
          return user.bikou;
        default:
          return "";
      }
    }

    /**
     * Left empty because isCellEditable is always false.
     */
    public void setValueAt(Object value, int row, int col){
    }

    /**
     * Appends and announces the row only when User.addUser returns 0, so the list never holds a
     * user that failed to be written.
     */
    int addUser(User user){
      int result = User.addUser(db, user);
      switch(result){
        case 0:
          users.add(user);
          fireTableRowsInserted(users.size()-1, users.size()-1);
          break;
      }
      return result;
    }

    int updateUser(User user, User dbUser){
      // Passes the calendar's current year and month, not this model's snapshot from construction.
      return User.updateUser(db, user, dbUser, userTable.calBox.calModel.year, userTable.calBox.calModel.month);
    }

    void userUpdated(int row){
      fireTableRowsUpdated(row,row);
    }

    /**
     * Deletes from the database first. The user is removed from the list and the row event fired
     * only on result 0.
     */
    int delUser(int row){
      int result = User.delUser(db, users.get(row));
      switch(result){
        case 0:
          users.remove(row);
          fireTableRowsDeleted(row,row);
          break;
        default:
          break;
      }
      return result;
    }
  }
}
