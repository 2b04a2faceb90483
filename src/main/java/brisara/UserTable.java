/*
 * Shows an office's users in a read-only Swing table with buttons to add, edit, reorder and delete
 * them, and to export them to or import them from CSV. UserTable builds the panel, hides columns
 * that don't apply to the office's service type codes (office.syuruis) and handles every button.
 * The inner UserTableModel turns each User in the shared users list into display text and passes
 * add, update and delete calls through to User's database methods. CSV export writes one column
 * per field that applies to the office, and import reads the fields back in the same conditional
 * order. Import writes to the database directly and then restarts the application through
 * MetaMain.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.HashMap;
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
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

/**
 * Panel that owns the table and its buttons and acts as their single ActionListener. As the
 * EdittableUserTable, it is also the callback target that UserEditDialog is handed for adding and
 * updating users.
 */
public class UserTable extends JPanel 
	implements ActionListener, EdittableUserTable{
	
	private static final String ADD = "利用者の追加";
	private static final String UP = "上へ";
	private static final String DOWN = "下へ";
	private static final String EDIT = "選択した利用者の編集";
	private static final String DEL = "選択した利用者の削除";
	private static final String LOAD ="CSVファイル読込";
	private static final String SAVE ="CSVファイル書出";
	private static final String CLOSE = "閉じる";
	
	DataBase db;
	/**
	 * The same list object is passed to UserTableModel, so adding to it or removing from it here
	 * or in the model changes what the table shows once the matching fire event is sent.
	 */
	final ArrayList<User> users;
	Office office;
	CalendarBox calBox;
	private JDialog dialog;

	/**
	 * Model and table are created once in the constructor; all later row edits go through this
	 * model's fire methods.
	 */
	private UserTableModel model = null;
	private JTable table = null;
	
	/**
	 * Each button's text is also its action command, and actionPerformed dispatches on that text.
	 * Load and save are the exception and are matched by event source.
	 */
	final JButton addButton = new JButton(ADD);
	final JButton editButton = new JButton(EDIT);
	final JButton delButton = new JButton(DEL);	
	final JButton loadButton = new JButton(LOAD);	
	final JButton saveButton = new JButton(SAVE);	
	final JButton closeButton = new JButton(CLOSE);
	final JButton upButton = new JButton(UP);
	final JButton downButton = new JButton(DOWN);
	
	/**
	 * コンストラクタ
	 * @param db データベース
	 * @param users 利用者一覧
	 * @param office 事業所データ
	 * @param calBox カレンダー
	 * @param dialog 親ダイアログ
	 */
	public UserTable(DataBase db,ArrayList<User> users,Office office,CalendarBox calBox,
			JDialog dialog){
		super();
		setLayout(new BorderLayout());

		this.db=db;
		this.users=users;
		this.office=office;
		this.calBox=calBox;
		this.dialog=dialog;

		//テーブルの設定
		model = new UserTableModel(this,this.db,this.users);
		// The table gets exactly 13 model columns from UserTableModel.columnNames; the code below
		// removes view columns only, so model indices stay 0–12.
		table = new JTable(model);
		// Single selection lets every handler treat getSelectedRow as the one chosen user, with -1
		// meaning nothing is selected.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setPreferredScrollableViewportSize(new Dimension(1200, 400));
		JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);//列移動を許可しない
		header.setResizingAllowed(false);//大きさ変更を許可しない

		//不要な列を削除
		int remain=model.getColumnCount();
		// remain counts the view columns still shown and remain2 keeps the original 13. Every
		// removed column so far lies left of the next one to remove, so view index = model index −
		// (13 − remain), written below as remain-(remain2-k).
		int remain2=remain;
		// View column 1 is model column 1 (kana). It is always hidden, although the CSV still
		// carries it.
		TableColumn column = table.getColumnModel().getColumn(1);
		table.removeColumn(column);
		remain--;

		// When none of these codes is present, both parent columns are hidden (after the first
		// removal, view 1 is now parent name). Otherwise only parent kana (then at view 2) is
		// hidden, so parent name stays visible.
		if(!this.office.syuruis.contains(61)&&
				!this.office.syuruis.contains(63)&&
				!this.office.syuruis.contains(64)&&
				!this.office.syuruis.contains(55)){
			column = table.getColumnModel().getColumn(1);
			table.removeColumn(column);
			column = table.getColumnModel().getColumn(1);
			table.removeColumn(column);
			remain-=2;
		}else{
			column = table.getColumnModel().getColumn(2);
			table.removeColumn(column);
			remain--;
		}

		if(this.office.syuruis.contains(52)||
				this.office.syuruis.contains(53)||
				this.office.syuruis.contains(54)||
				this.office.syuruis.contains(55)){
			// Hides the income column, model 6. Example: if both parent columns were hidden,
			// remain is 10 and 10−(13−6)=3, which is name, number, city, then income.
			column = table.getColumnModel().getColumn(remain-(remain2-6));
			table.removeColumn(column);
			remain--;
		}

		// Hides disability support level (model 7) unless one of these four codes is present.
		if(!this.office.syuruis.contains(15)&&
				!this.office.syuruis.contains(22)&&
				!this.office.syuruis.contains(24)&&
				!this.office.syuruis.contains(33)){
			column = table.getColumnModel().getColumn(remain-(remain2-7));
			table.removeColumn(column);
			remain--;
		}

		// Hides the large-residence reduction column (model 9) unless code 33 is present.
		if(!this.office.syuruis.contains(33)){
			column = table.getColumnModel().getColumn(remain-(remain2-9));
			table.removeColumn(column);
			remain--;
		}

		//サービス種類が52・55のみの場合にはサービス開始年月日は不要
		if((this.office.syuruis.contains(52)||this.office.syuruis.contains(55))
				&&this.office.syuruis.size()==1){
			// Hides the service start date (model 10) only when the office has exactly one service
			// code and it is 52 or 55.
			column = table.getColumnModel().getColumn(remain-(remain2-10));
			table.removeColumn(column);
			remain--;
		}

		// Hides birthday (model 11) unless code 61 or 64 is present.
		if(!this.office.syuruis.contains(61)&&
				!this.office.syuruis.contains(64)){
			column = table.getColumnModel().getColumn(remain-(remain2-11));
			table.removeColumn(column);
			remain--;
		}

		
		//備考欄の設定
		TableColumn memoColumn =
				table.getColumnModel().getColumn(remain-1);//備考は必ず最後
		// The memo is always model column 12 and is never removed, so after every removal it is
		// view index remain-1. It gets a multi-line renderer, which the row-height adjustments in
		// actionPerformed depend on.
		memoColumn.setMinWidth(200);
		memoColumn.setCellRenderer(new TextAreaCellRenderer());

		
		//スクロールペインの設定
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		add(scrollPane,BorderLayout.CENTER);

		
		//ボタンの設定
		FlowLayout f = new FlowLayout(FlowLayout.CENTER,10,10);
		JPanel buttonPanel = new JPanel(f);
		addButton.addActionListener(this);
		upButton.addActionListener(this);
		downButton.addActionListener(this);
		editButton.addActionListener(this);
		delButton.addActionListener(this);
		loadButton.addActionListener(this);
		saveButton.addActionListener(this);
		closeButton.addActionListener(this);
		
		buttonPanel.add(addButton);
		buttonPanel.add(upButton);
		buttonPanel.add(downButton);
		buttonPanel.add(editButton);
		buttonPanel.add(delButton);
		buttonPanel.add(loadButton);
		buttonPanel.add(saveButton);
		buttonPanel.add(closeButton);

		add(buttonPanel,BorderLayout.SOUTH);

		// Up, down, edit and delete stay disabled until a row is clicked, so their handlers can
		// normally assume a selection.
		upButton.setEnabled(false);
		downButton.setEnabled(false);
		editButton.setEnabled(false);
		delButton.setEnabled(false);

		//テーブル用マウスリスナーの設定
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Only the left button matters. The release handler enables edit and delete, and
				// it sets up and down from the selected row's position.
				switch(e.getButton()){
				case MouseEvent.BUTTON1:
					
					//上へ・下へ、編集、削除ボタンの有効化
					editButton.setEnabled(true);
					delButton.setEnabled(true);
					// Reordering is offered only when calBox.main.licensed is true. Otherwise up
					// and down stay disabled for the whole session. Up is off on the first row and
					// down on the last.
					if(UserTable.this.calBox.main.licensed){
						int row=table.getSelectedRow();
						if(row==0) {
							upButton.setEnabled(false);
						}else {
							upButton.setEnabled(true);
						}
						if(row==table.getRowCount()-1) {
							downButton.setEnabled(false);
						}else {
							downButton.setEnabled(true);
						}
					}
					
					break;
				}
			}
			@Override
			public void mouseClicked(MouseEvent e){
				switch(e.getButton()){
				case MouseEvent.BUTTON1:
					//ダブルクリックの場合、編集ダイアログを表示
					int clickCount = e.getClickCount();
					// A left double-click opens the same edit dialog as the edit button.
					if(clickCount==2){
						openUserEditDialog();
					}
					break;
				}
			}
		});

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands are compared with the button texts; load and save are checked by source
		// instead.
		String command = e.getActionCommand();
		//利用者を追加ボタン
		if(command.equals(ADD)){
			// Opens a modal child of the panel's dialog, with this panel as the callback that
			// performs the actual insert through addUser.
			JDialog dialog = new JDialog(this.dialog,ADD,true);
			UserEditDialog ued = new UserEditDialog(dialog,this);
			// The list size before and after show() tells whether the dialog appended a user; a
			// cancelled dialog leaves the size unchanged.
			int before=users.size();
			ued.show();
			//新規追加の行の高さを調節
			if(users.size()>before){
				int row=users.size()-1;
				String bikou=users.get(row).bikou;
				// The new row's height is scaled by the memo's line count. Example: a three-line
				// memo on a 16-pixel row gives 48 pixels.
				int size=bikou.split("\n").length;
				int height=table.getRowHeight(row)*size;
				table.setRowHeight(row,height);
			}
		//上へ
		} else if(command.equals(UP)) {
			// Returns when nothing is selected (-1) or the first row is selected (0).
			int row=table.getSelectedRow();
			if(row<1)
				return;
			// The swap itself is delegated to the calendar model. This table then repaints the two
			// affected rows and moves the selection so it follows the moved user.
			calBox.calModel.swapRows(row-1,row);
			model.fireTableRowsUpdated(row-1,row);
			table.setRowSelectionInterval(row-1,row-1);
			
			//行の高さを入れ替え
			int upheight=table.getRowHeight(row);
			// Heights are swapped by hand because JTable keeps per-row heights by index, not by
			// user. Without this, a tall memo row would keep its height at the old position.
			int downheight=table.getRowHeight(row-1);
			table.setRowHeight(row,downheight);
			table.setRowHeight(row-1,upheight);
			
			//上へ・下へボタンの有効化
			if(calBox.main.licensed){
				// Recomputes up and down from the new selection, for example disabling up once the
				// user reaches row 0.
				row=table.getSelectedRow();
				if(row==0) {
					upButton.setEnabled(false);
				}else {
					upButton.setEnabled(true);
				}
				if(row==table.getRowCount()-1) {
					downButton.setEnabled(false);
				}else {
					downButton.setEnabled(true);
				}
			}
			
		//下へ
		} else if(command.equals(DOWN)) {
			// There is no bounds check here. This relies on the down button being enabled only
			// when the selected row isn't the last one.
			int row=table.getSelectedRow();
			calBox.calModel.swapRows(row,row+1);
			model.fireTableRowsUpdated(row,row+1);
			table.setRowSelectionInterval(row+1,row+1);

			//行の高さを入れ替え
			int upheight=table.getRowHeight(row);
			int downheight=table.getRowHeight(row+1);
			table.setRowHeight(row,downheight);
			table.setRowHeight(row+1,upheight);
			
			//上へ・下へボタンの有効化
			if(calBox.main.licensed){
				row=table.getSelectedRow();
				if(row==0) {
					upButton.setEnabled(false);
				}else {
					upButton.setEnabled(true);
				}
				if(row==table.getRowCount()-1) {
					downButton.setEnabled(false);
				}else {
					downButton.setEnabled(true);
				}
			}
			
		//編集ボタン
		} else if(command.equals(EDIT)) {
			openUserEditDialog();
		//削除ボタン
		} else if(command.equals(DEL)) {
			// Deletion needs a selection and a Yes answer; the prompt names the user and warns
			// that past records are removed too.
			int row=table.getSelectedRow();
			if(row>=0){
				if(JOptionPane.showConfirmDialog(dialog,
						users.get(row).name+" さんのデータを削除してもよろしいですか？\n（過去の実績データも含めて全て削除されます。）",
						"",
						JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
					// The calendar is told to drop the same row index only when the model reports
					// result 0. The model removes the row from users only in that case too.
					int result=model.delUser(row);
					switch(result){
					case 0:
						calBox.userDeleted(row);
						break;
					default:
						break;
					}
				}
			}
		//CSV読み込み
		} else if(e.getSource()==loadButton) {
			// Load and save are matched by the source button rather than by command text.
			load();
		//CSV書き出し
		} else if(e.getSource()==saveButton) {
			save();
		//閉じるボタン
		} else if(command.equals(CLOSE)){
			this.dialog.dispose();
		}
	}
	
	/**
	 * Edits the selected user in a modal dialog; updates come back through updateUser and
	 * userUpdated. Does nothing when no row is selected.
	 */
	void openUserEditDialog() {
		int row=table.getSelectedRow();
		if(row>=0){
			JDialog dialog = new JDialog(this.dialog,"利用者の編集",true);
			User user = users.get(row);
			UserEditDialog ued = new UserEditDialog(dialog,this,user);
			ued.show();
		}
	}

	@Override
	public int addUser(User user){
		// Inserts through the model; the calendar is notified only on result code 0. The code is
		// returned so the caller can react to failures.
		int result=model.addUser(user);
		switch(result){
		case 0:
			calBox.userAdded();
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public int updateUser(User user,User editedUser){
		return model.updateUser(user,editedUser);
	}

	@Override
	public void userUpdated(User user){
		// Finds the row by identity or equals on the shared list, repaints that row and lets the
		// calendar refresh the same user.
		int row=users.indexOf(user);
		model.userUpdated(row);
		calBox.userUpdated(user);
	}
	
	@Override
	public Main getMain() {
		return calBox.main;
	}
	
	/**
	 * SQL文字列リテラル用に単一引用符をエスケープする
	 */
	private static String escapeSql(String value){
		// Doubles single quotes so text can sit inside '…' literals in the SQL strings built by
		// load. Example: O'Neil becomes O''Neil. Null passes through as null.
		return value==null?null:value.replace("'","''");
	}
	
	/**
	 * csvデータを出力する
	 */
	private void save(){
		// Exports every user to a CSV file chosen by the user, then shows a success or error
		// dialog. Lines starting with # are notes that load skips.
		boolean succeed=false;
		String errorMessage="";

		JFileChooser jfc = db.getFileChooser();
		File file;

		//ファイル保存ダイアログを表示
		file = new File("わかるくん利用者設定.csv");
		jfc.setSelectedFile(file);
		// Repeats the save dialog until the user picks a new file or confirms overwriting an
		// existing one. Cancelling the file chooser returns without writing, and declining the
		// overwrite prompt shows the chooser again.
		while(true){
			jfc.setDialogType(JFileChooser.SAVE_DIALOG);
			jfc.setDialogTitle("ファイル名を付けて保存");
			if(jfc.showSaveDialog(dialog)!=JFileChooser.APPROVE_OPTION)
				return;
			file=jfc.getSelectedFile();
			if(file.exists()){
				if(JOptionPane.showConfirmDialog(dialog,
						"「"+file.getName()+"」は既に存在します。\n上書きしますか？",
						"",
						JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION){
					// The existing file is deleted before the FileWriter recreates it.
					file.delete();
					break;
				}
			}else{
				break;
			}
		}

		//ファイル保存
		//ファイル作成
		try(BufferedWriter writer = new BufferedWriter(new FileWriter(file))){
			//アノテーションの書き込み
			writer.write("#氏名,氏名ｶﾅ,");
			// First note row: column titles. Each optional column appears under exactly the same
			// office.syuruis condition that load uses to decide whether to read the field, so the
			// two conditions must change together.
			if(office.syuruis.contains(61)||office.syuruis.contains(63)||
					office.syuruis.contains(64)||office.syuruis.contains(55))
				writer.write("保護者氏名,保護者氏名ｶﾅ,");
			// Recipient number and city number are always present, so the CSV has at least name,
			// kana, these two and the service code.
			writer.write("受給者証番号,市町村番号,");
			if(!office.syuruis.contains(52)&&
					!office.syuruis.contains(53)&&
					!office.syuruis.contains(54)&&!office.syuruis.contains(55))
				writer.write("所得区分,");
			if(office.syuruis.contains(15)||
					office.syuruis.contains(22)||
					office.syuruis.contains(24)||office.syuruis.contains(33))
				writer.write("障害支援区分,");
			// The service type code has no trailing comma; each later optional column writes its
			// own leading comma.
			writer.write("サービス種類コード");
			if(office.syuruis.contains(33))
				writer.write(",大規模住居等減算");
			// The start date column is left out only when the office's single code is 52 or 55,
			// the same rule the constructor uses to hide it.
			if((!office.syuruis.contains(52)&&
					!office.syuruis.contains(55))||office.syuruis.size()!=1)
				writer.write(",サービス開始年月日");
			if(office.syuruis.contains(12))
				writer.write(",重度訪問介護");
			
			// Offices with any of these codes get three contract fields: quantity, entry number
			// and start date.
			if(office.syuruis.contains(12)||
					office.syuruis.contains(13)||
					office.syuruis.contains(15)||
					office.syuruis.contains(22)||
					office.syuruis.contains(24)||
					office.syuruis.contains(41)||
					office.syuruis.contains(42)||
					office.syuruis.contains(43)||
					office.syuruis.contains(44)||
					office.syuruis.contains(45)||
					office.syuruis.contains(46)||
					office.syuruis.contains(61)||
					office.syuruis.contains(63)||
					office.syuruis.contains(64)){
				writer.write(",契約支給量,事業者記入欄番号,契約開始年月日");
			}
			// Code 11 adds five groups of three fields, one per decision code exported below, so
			// such a row has fifteen more fields.
			if(office.syuruis.contains(11)){
				writer.write(",身体介護決定,,");
				writer.write(",家事援助決定,,");
				writer.write(",通院介助(身体介護伴う)決定,,");
				writer.write(",通院介助(身体介護伴わない)決定,,");
				writer.write(",通院等乗降介助決定,,");
			}
			if(office.syuruis.contains(61)||office.syuruis.contains(64))
				writer.write(",生年月日");
			writer.write(",備考");
			writer.newLine();
			
			// Second note row: marks which fields are required, with empty cells keeping the same
			// column alignment as the header.
			writer.write("#必須,,");
			if(office.syuruis.contains(61)||office.syuruis.contains(63)||
					office.syuruis.contains(64)||office.syuruis.contains(55))
				writer.write(",,");
			writer.write("必須,,");
			
			if(!office.syuruis.contains(52)&&
					!office.syuruis.contains(53)&&
					!office.syuruis.contains(54)&&!office.syuruis.contains(55))
				writer.write(",");
			if(office.syuruis.contains(15)||
					office.syuruis.contains(22)||
					office.syuruis.contains(24)||office.syuruis.contains(33))
				writer.write(",");
			if(office.syuruis.contains(33))
				writer.write(",");
			if((!office.syuruis.contains(52)&&
					!office.syuruis.contains(55))||office.syuruis.size()!=1)
				writer.write(",");
			if(office.syuruis.contains(12))
				writer.write(",");
			
			if(office.syuruis.contains(12)||
					office.syuruis.contains(13)||
					office.syuruis.contains(15)||
					office.syuruis.contains(22)||
					office.syuruis.contains(24)||
					office.syuruis.contains(41)||
					office.syuruis.contains(42)||
					office.syuruis.contains(43)||
					office.syuruis.contains(44)||
					office.syuruis.contains(45)||
					office.syuruis.contains(46)||
					office.syuruis.contains(61)||
					office.syuruis.contains(63)||
					office.syuruis.contains(64)){
				writer.write(",,,");
			}
			if(office.syuruis.contains(11)){
				writer.write(",契約支給量,事業者記入欄番号,契約開始年月日");
				writer.write(",契約支給量,事業者記入欄番号,契約開始年月日");
				writer.write(",契約支給量,事業者記入欄番号,契約開始年月日");
				writer.write(",契約支給量,事業者記入欄番号,契約開始年月日");
				writer.write(",契約支給量,事業者記入欄番号,契約開始年月日");
			}
			if(office.syuruis.contains(61)||office.syuruis.contains(64))
				writer.write(",");
			writer.write(",");
			writer.newLine();
			
			// Third and fourth rows show sample values per column; the text written must match
			// exactly the strings load compares against.
			writer.write("#,,");
			if(office.syuruis.contains(61)||office.syuruis.contains(63)||
					office.syuruis.contains(64)||office.syuruis.contains(55))
				writer.write(",,");
			writer.write(",,");
			
			if(!office.syuruis.contains(52)&&
					!office.syuruis.contains(53)&&
					!office.syuruis.contains(54)&&!office.syuruis.contains(55))
				writer.write("生活保護,");
			if(office.syuruis.contains(15)||
					office.syuruis.contains(22)||
					office.syuruis.contains(24)||office.syuruis.contains(33))
				writer.write("なし,");
			if(office.syuruis.contains(33))
				writer.write(",なし");
			if((!office.syuruis.contains(52)&&
					!office.syuruis.contains(55))||office.syuruis.size()!=1)
				writer.write(",西暦年/月/日(例：2020/1/1)");
			if(office.syuruis.contains(12)){
				writer.write(",重訪Ⅰ");
			}
			if(office.syuruis.contains(12)||
					office.syuruis.contains(13)||
					office.syuruis.contains(15)||
					office.syuruis.contains(22)||
					office.syuruis.contains(24)||
					office.syuruis.contains(41)||
					office.syuruis.contains(42)||
					office.syuruis.contains(43)||
					office.syuruis.contains(44)||
					office.syuruis.contains(45)||
					office.syuruis.contains(46)||
					office.syuruis.contains(61)||
					office.syuruis.contains(63)||
					office.syuruis.contains(64)){
				writer.write(",省略した場合、,省略した場合、,省略した場合、");
			}
			if(office.syuruis.contains(11)){
				writer.write(",,,");
				writer.write(",,,");
				writer.write(",,,");
				writer.write(",,,");
				writer.write(",,,");
			}
			if(office.syuruis.contains(61)||office.syuruis.contains(64))
				writer.write(",");//生年月日
			writer.write(",");
			writer.newLine();
			
			writer.write("#,,");
			if(office.syuruis.contains(61)||office.syuruis.contains(63)||
					office.syuruis.contains(64)||office.syuruis.contains(55))
				writer.write(",,");
			writer.write(",,");
			if(!office.syuruis.contains(52)&&
					!office.syuruis.contains(53)&&
					!office.syuruis.contains(54)&&!office.syuruis.contains(55))
				writer.write("低所得,");
			if(office.syuruis.contains(15)||
					office.syuruis.contains(22)||
					office.syuruis.contains(24)||office.syuruis.contains(33))
				writer.write("区分1,");
			if(office.syuruis.contains(33))
				writer.write(",8人以上");
			if((!office.syuruis.contains(52)&&
					!office.syuruis.contains(55))||office.syuruis.size()!=1)
				writer.write(",");
			if(office.syuruis.contains(12))
				writer.write(",重訪Ⅱ");
			if(office.syuruis.contains(12)||
					office.syuruis.contains(13)||
					office.syuruis.contains(15)||
					office.syuruis.contains(22)||
					office.syuruis.contains(24)||
					office.syuruis.contains(41)||
					office.syuruis.contains(42)||
					office.syuruis.contains(43)||
					office.syuruis.contains(44)||
					office.syuruis.contains(45)||
					office.syuruis.contains(46)||
					office.syuruis.contains(61)||
					office.syuruis.contains(63)||
					office.syuruis.contains(64)){
				writer.write(",「原則の日数」,「1」,「サービス開始年月日」と同じ日");
			}
			if(office.syuruis.contains(11)){
				writer.write(",,,");
				writer.write(",,,");
				writer.write(",,,");
				writer.write(",,,");
				writer.write(",,,");
			}
			if(office.syuruis.contains(61)||office.syuruis.contains(64))
				writer.write(",");//生年月日
			writer.write(",");
			writer.newLine();
			
			//以下、書き込みサンプル
			for(int i=0;i<2;i++){
				// Two more sample rows. i selects 一般1/一般2 and 区分2/区分3, and only i=0 shows 重訪Ⅲ.
				writer.write("#,,");
				if(office.syuruis.contains(61)||office.syuruis.contains(63)||
						office.syuruis.contains(64)||office.syuruis.contains(55))
					writer.write(",,");
				writer.write(",,");
				if(!office.syuruis.contains(52)&&
						!office.syuruis.contains(53)&&
						!office.syuruis.contains(54)&&!office.syuruis.contains(55)){
					writer.write("一般"+Integer.toString(i+1)+",");
				}
				if(office.syuruis.contains(15)||
						office.syuruis.contains(22)||
						office.syuruis.contains(24)||office.syuruis.contains(33)){
					writer.write("区分"+Integer.toString(i+2)+",");
				}
				if(office.syuruis.contains(33)){
					if(i==0){
						writer.write(",21人以上");
					}else{
						writer.write(",一体的運営21人以上");
					}
				}
				if((!office.syuruis.contains(52)&&
						!office.syuruis.contains(55))||office.syuruis.size()!=1)
					writer.write(",");
				if(office.syuruis.contains(12)){
					if(i==0)
						writer.write(",重訪Ⅲ");
					else
						writer.write(",");
					
				}
				if(office.syuruis.contains(12)||
						office.syuruis.contains(13)||
						office.syuruis.contains(15)||
						office.syuruis.contains(22)||
						office.syuruis.contains(24)||
						office.syuruis.contains(41)||
						office.syuruis.contains(42)||
						office.syuruis.contains(43)||
						office.syuruis.contains(44)||
						office.syuruis.contains(45)||
						office.syuruis.contains(46)||
						office.syuruis.contains(61)||
						office.syuruis.contains(63)||
						office.syuruis.contains(64)){
					writer.write(",,,");
				}
				if(office.syuruis.contains(11)){
					writer.write(",,,");
					writer.write(",,,");
					writer.write(",,,");
					writer.write(",,,");
					writer.write(",,,");
				}
				if(office.syuruis.contains(61)||office.syuruis.contains(64))
					writer.write(",");//生年月日
				writer.write(",");
				writer.newLine();
			}
			// Three more rows list 区分4 to 区分6 under the disability column and leave the rest
			// blank.
			for(int i=0;i<3;i++){
				writer.write("#,,");
				if(office.syuruis.contains(61)||office.syuruis.contains(63)||
						office.syuruis.contains(64)||office.syuruis.contains(55))
					writer.write(",,");
				writer.write(",,");
				if(!office.syuruis.contains(52)&&
						!office.syuruis.contains(53)&&
						!office.syuruis.contains(54)&&!office.syuruis.contains(55)){
					writer.write(",");
				}
				if(office.syuruis.contains(15)||
						office.syuruis.contains(22)||
						office.syuruis.contains(24)||office.syuruis.contains(33))
					writer.write("区分"+Integer.toString(i+4)+",");
				if(office.syuruis.contains(33))
					writer.write(",");
				if((!office.syuruis.contains(52)&&
						!office.syuruis.contains(55))||office.syuruis.size()!=1)
					writer.write(",");
				if(office.syuruis.contains(12)){
					writer.write(",");
				}
				if(office.syuruis.contains(12)||
						office.syuruis.contains(13)||
						office.syuruis.contains(15)||
						office.syuruis.contains(22)||
						office.syuruis.contains(24)||
						office.syuruis.contains(41)||
						office.syuruis.contains(42)||
						office.syuruis.contains(43)||
						office.syuruis.contains(44)||
						office.syuruis.contains(45)||
						office.syuruis.contains(46)||
						office.syuruis.contains(61)||
						office.syuruis.contains(63)||
						office.syuruis.contains(64)){
					writer.write(",,,");
				}
				if(office.syuruis.contains(11)){
					writer.write(",,,");
					writer.write(",,,");
					writer.write(",,,");
					writer.write(",,,");
					writer.write(",,,");
				}
				if(office.syuruis.contains(61)||office.syuruis.contains(64))
					writer.write(",");//生年月日
				writer.write(",");
				writer.newLine();
			}
			// A lone # line ends the note block.
			writer.write("#");
			writer.newLine();
			
			//まとめて書き込み
			for(int i=0;i<users.size();i++){
				// One CSV line per user in list order; fields follow the header order, with the
				// same conditions.
				User user=users.get(i);
				//氏名
				writer.write(user.name+","+user.kana+",");
				if(office.syuruis.contains(61)||office.syuruis.contains(63)||
						office.syuruis.contains(64)||office.syuruis.contains(55))
					writer.write(user.parentName+","+user.parentKana+",");
				
				//受給者証番号
				Formatter f = new Formatter();
				// Zero-pads to fixed widths, 10 digits for the recipient number and 6 for the city
				// number. Example: 123 is written as 0000000123.
				f.format("%010d", user.no);
				writer.write(f.out()+",");
				//市町村コード
				Formatter f2 = new Formatter();
				f2.format("%06d", user.cityNo);
				writer.write(f2.out()+",");
				//所得区分
				if(!office.syuruis.contains(52)&&
						!office.syuruis.contains(53)&&
						!office.syuruis.contains(54)&&!office.syuruis.contains(55)){
					String str="";
					// Codes 2 and 3 both export as 低所得, and load maps that text to 2, so a stored
					// 3 comes back as 2 after a round trip. Unknown codes export as エラー, which
					// load leaves unmatched.
					switch (user.syotokuKubun) {
					case 1:
						str="生活保護";
						break;
					case 2:
						str="低所得";
						break;
					case 3:
						str="低所得";
						break;
					case 4:
						str="一般1";
						break;
					case 5:
						str="一般2";
						break;
					case 6:
						str="その他";
						break;
					default:
						str="エラー";
						break;
					}
					writer.write(str+",");
				}
				//障害支援区分
				if(office.syuruis.contains(15)||
						office.syuruis.contains(22)||
						office.syuruis.contains(24)||office.syuruis.contains(33)){
					String str="";
					switch (user.syogaiKubun) {
					case 0:
						str="なし";
						break;
					case 1:
						str="区分1";
						break;
					case 2:
						str="区分2";
						break;
					case 3:
						str="区分3";
						break;
					case 4:
						str="区分4";
						break;
					case 5:
						str="区分5";
						break;
					case 6:
						str="区分6";
						break;
					default:
						str="エラー";
						break;
					}
					writer.write(str+",");
				}
				//サービス種類コード
				writer.write(Integer.toString(user.serviceSyuruiCode));
				//大規模住居等減算
				if(office.syuruis.contains(33)){
					String str="";
					// Values outside 0–3 leave str empty, so an empty field is written.
					switch(user.daikibo){
					case 0:
						str="なし";
						break;
					case 1:
						str="8人以上";
						break;
					case 2:
						str="21人以上";
						break;
					case 3:
						str="一体的運営21人以上";
						break;
					}
					writer.write(","+str);
				}
				//採用日
				if((!office.syuruis.contains(52)&&
						!office.syuruis.contains(55))||office.syuruis.size()!=1){
					// A user whose own code is 52 gets an empty date. For 訪問-type offices
					// (isHoumon), the first entry of serviceSyuruiDataMap supplies the date when
					// the map isn't empty.
					if(user.serviceSyuruiCode==52){
						writer.write(",");
					}else if(office.isHoumon()){
						// Calendar months are zero-based, hence the +1; %02d pads, so the third
						// month and day 7 are written as YYYY/03/07.
						Calendar recruitDate = user.serviceStartDate;
						if(user.serviceSyuruiDataMap.size()>0)
							recruitDate = ((ServiceSyuruiData) 
									user.serviceSyuruiDataMap.values().toArray()[0]).startDate;
						int year=recruitDate.get(Calendar.YEAR);
						int month=recruitDate.get(Calendar.MONTH)+1;
						int day=recruitDate.get(Calendar.DAY_OF_MONTH);
						Formatter f3 = new Formatter();
						f3.format(",%d/%02d/%02d",year,month,day);
						writer.write(f3.toString());
					}else{
						int year=user.serviceStartDate.get(Calendar.YEAR);
						int month=user.serviceStartDate.get(Calendar.MONTH)+1;
						int day=user.serviceStartDate.get(Calendar.DAY_OF_MONTH);
						Formatter f3 = new Formatter();
						f3.format(",%d/%02d/%02d",year,month,day);
						writer.write(f3.toString());
					}
				}
				
				//重度訪問介護
				if(office.syuruis.contains(12)){
					if(user.serviceSyuruiCode==12){
						String ketteiName="重訪Ⅰ";
						// Scans every contract and keeps the name of the last one whose decision
						// code is one of the three 重訪 codes. It defaults to 重訪Ⅰ when none matches.
						for(KeiyakuData keiyakuData:user.keiyakuDataMap.values()){
							switch(keiyakuData.ketteiCode){
							case "121000"://重訪Ⅰ
								ketteiName="重訪Ⅰ";
								break;
							case "122000"://重訪Ⅱ
								ketteiName="重訪Ⅱ";
								break;
							case "123000"://重訪Ⅲ
								ketteiName="重訪Ⅲ";
								break;
							}
						}
						writer.write(","+ketteiName);
					}else{
						writer.write(",");
					}
				}
				
				//契約支給量
				if(office.syuruis.contains(12)||
						office.syuruis.contains(13)||
						office.syuruis.contains(15)||
						office.syuruis.contains(22)||
						office.syuruis.contains(24)||
						office.syuruis.contains(41)||
						office.syuruis.contains(42)||
						office.syuruis.contains(43)||
						office.syuruis.contains(44)||
						office.syuruis.contains(45)||
						office.syuruis.contains(46)||
						office.syuruis.contains(61)||
						office.syuruis.contains(63)||
						office.syuruis.contains(64)){
					// The leading comma opens the quantity field, so each branch below writes
					// exactly three fields in all.
					writer.write(",");
					if(user.serviceSyuruiCode==11){
						writer.write(",,");
					}else if(user.serviceSyuruiCode==12){
						String ryou="";
						String idou="";
						int keiyakuNo=1;
						String date="";
						for(KeiyakuData keiyakuData:user.keiyakuDataMap.values()){
							if(keiyakuData.ketteiCode.equals("120901")){
								//移動
								idou="(移動";
								// Quantities are stored as hours×100 plus hundredths of an hour.
								// ryou/100 gives hours, and the remainder ×3/5 gives minutes.
								// Example: 250 is 2 hours and 50×3/5=30 minutes, written as
								// 2時間30分.
								int jikan=keiyakuData.ryou/100;
								int hun=(keiyakuData.ryou-jikan*100)*3/5;
								idou+=jikan+"時間";
								if(hun>0)
									idou+=hun+"分";
								idou+=")";
							}else{
								int jikan=keiyakuData.ryou/100;
								int hun=(keiyakuData.ryou-jikan*100)*3/5;
								ryou=jikan+"時間";
								if(hun>0)
									ryou+=hun+"分";
								keiyakuNo=keiyakuData.no;
								int year=keiyakuData.startDate.get(Calendar.YEAR);
								int month=keiyakuData.startDate.get(Calendar.MONTH)+1;
								int day=keiyakuData.startDate.get(Calendar.DAY_OF_MONTH);
								Formatter f3 = new Formatter();
								f3.format("%d/%02d/%02d",year,month,day);
								date=f3.toString();
							}
						}
						// For code 12, the main quantity is followed by the 移動 part in
						// parentheses. Example: 5時間30分(移動2時間15分). Entry number and start date come
						// from the last non-移動 contract.
						writer.write(ryou+idou+","+keiyakuNo+","+date);
					}else if(user.keiyakuGensoku==1){
						writer.write(",");
					}else if(user.serviceSyuruiCode==13||
							user.serviceSyuruiCode==15){
						// Codes 13 and 15 use the hours-and-minutes text; other codes write the
						// raw stored number. An empty quantity means the default (keiyakuGensoku
						// 1).
						int jikan=user.keiyakuRyou/100;
						int hun=(user.keiyakuRyou-jikan*100)*3/5;
						writer.write(jikan+"時間");
						if(hun>0)
							writer.write(hun+"分");
						writer.write(",");
					}else{
						writer.write(user.keiyakuRyou+",");
					}
					// Codes 11 and 12 already wrote their number and date inside their branches;
					// every other code takes them from the User's own contract fields.
					if(user.serviceSyuruiCode!=11&&
						user.serviceSyuruiCode!=12){
						writer.write(user.keiyakuNo+",");
						int year=user.keiyakuStartDate.get(Calendar.YEAR);
						int month=user.keiyakuStartDate.get(Calendar.MONTH)+1;
						int day=user.keiyakuStartDate.get(Calendar.DAY_OF_MONTH);
						Formatter f3 = new Formatter();
						f3.format("%d/%02d/%02d",year,month,day);
						writer.write(f3.toString());
					}
				}
				
				//同行援護
				if(office.syuruis.contains(11)){
					// Each decision code writes three fields whether or not a contract exists,
					// which keeps the five groups aligned with the header.
					String[] ketteiCodes={
							"111000",
							"112000",
							"113000",
							"114000",
							"115000"
					};
					for(String s:ketteiCodes){
						KeiyakuData keiyakuData=user.keiyakuDataMap.get(s);
						if(keiyakuData==null){
							writer.write(",,,");
						}else{
							//契約支給量
							writer.write(","); 
							// 115000 is exported as a count with 回. The other codes use the
							// hours-and-minutes conversion.
							if(keiyakuData.ketteiCode.equals("115000")){
								writer.write(keiyakuData.ryou+"回");
							}else{
								int jikan=keiyakuData.ryou/100;
								int hun=(keiyakuData.ryou-jikan*100)*3/5;
								writer.write(jikan+"時間");
								if(hun>0)
									writer.write(hun+"分");
							}
							//事業者記入欄番号
							writer.write(","+keiyakuData.no+",");
							//契約開始年月日
							int year=keiyakuData.startDate.get(Calendar.YEAR);
							int month=keiyakuData.startDate.get(Calendar.MONTH)+1;
							int day=keiyakuData.startDate.get(Calendar.DAY_OF_MONTH);
							Formatter f3 = new Formatter();
							f3.format("%d/%02d/%02d",year,month,day);
							writer.write(f3.toString());
						}
					}
				}
				
				//生年月日
				if(office.syuruis.contains(61)||office.syuruis.contains(64)){
					// A missing birthday still writes its comma so the memo stays in the last
					// column.
					if(user.birthday==null){
						writer.write(",");
					}else{
						int year=user.birthday.get(Calendar.YEAR);
						int month=user.birthday.get(Calendar.MONTH)+1;
						int day=user.birthday.get(Calendar.DAY_OF_MONTH);
						Formatter f3 = new Formatter();
						f3.format(",%d/%02d/%02d",year,month,day);
						writer.write(f3.toString());
					}
				}
				

				//備考
				StringBuffer sb = new StringBuffer();
		        // CSVPrinter with the EXCEL format quotes the memo when needed, so commas, quotes
		        // or line breaks in it don't split the field on reload.
		        try(CSVPrinter printer = new CSVPrinter(sb,CSVFormat.EXCEL)){
		            printer.print(user.bikou);
		        } catch (IOException e){
		            e.printStackTrace();
		        }
		        writer.write(","+sb.toString());
		        
				//改行
				writer.newLine();
			}

			// The writer is closed before setSaveDirectory is called with the written file.
			writer.close();

			//ディレクトリを設定し直す
			db.setSaveDirectory(file);

			// Any IOException skips this flag, and its message is shown in the error dialog.
			succeed=true;
		}catch(IOException e1){
			e1.printStackTrace();
			errorMessage=e1.getMessage();
		}

		//保存完了か失敗かダイアログを表示
		if(succeed){
			JOptionPane.showMessageDialog(dialog,
					"ファイルの保存が完了しました。","",JOptionPane.INFORMATION_MESSAGE);
		}else{
			JOptionPane.showMessageDialog(dialog,
					errorMessage,"ファイルを保存できませんでした。",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * csvからupdate
	 */
	private void load(){
		// Imports a CSV in the layout written by save. Rows that match an existing user (same
		// number and name) update the database at once; new users are gathered into batch INSERTs
		// run after the loop. Success ends with an application restart.
		JFileChooser jfc = db.getFileChooser();
		jfc.setDialogType(JFileChooser.OPEN_DIALOG);
		jfc.setDialogTitle("利用者設定のCSVファイルを選択してください。");
		jfc.setFileFilter(new FileNameExtensionFilter("CSVファイル","csv"));
		if(jfc.showOpenDialog(dialog)!=JFileChooser.APPROVE_OPTION)
			return;
		File savedFile=jfc.getSelectedFile();
		// Nothing is read until the user confirms the chosen file.
		if(JOptionPane.showConfirmDialog(dialog,
				"わかるくんに「"+savedFile.getName()+"」の利用者設定を読み込んでもよろしいですか？",
				"",
				JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION){
			boolean succeed=false;
			String userValues="";
				
			try{
				// Parsing errors are printed and rethrown, so the outer catch shows the failure
				// dialog and no row is processed.
				List<CSVRecord> records=new ArrayList<CSVRecord>();
				try(
					BufferedReader br =new BufferedReader(new FileReader(savedFile));
	    		){
					// Blank lines are dropped and spaces around fields are trimmed. Quoted memos
					// with line breaks stay one record.
					records=CSVFormat.EXCEL
							.withIgnoreEmptyLines(true)
							.withIgnoreSurroundingSpaces(true).parse(br).getRecords();
		        } catch (Exception e){
		            e.printStackTrace();
		            throw e;
		        }
						
				//新規ユーザーをまとめて登録
				int userCount=0;
				// Each pair holds a comma-separated VALUES list and its row count for one table.
				// The count decides whether a ", " separator is needed before the next tuple.
				String planValues="";
				int planCount=0;
				int kanaCount=0;
				String kanaValues="";
				int parentCount=0;
				String parentValues="";
				int disabilityCount=0;
				String disabilityValues="";
				int daikiboCount=0;
				String daikiboValues="";
				int serviceRecruitCount=0;
				String serviceRecruitValues="";
				int birthdayCount=0;
				String birthdayValues="";
				int bikouCount=0;
				String bikouValues="";
				int keiyakuCount=0;
				String keiyakuValues="";
				String errorText="";
				
				// Row numbers for the 行番号 column start after the current list and rise by one per
				// processed record, for existing and new users alike. Rows skipped with continue
				// don't take a number.
				int jyuryousyaNo=users.size();

				// Keys of the form "number city" for new users seen earlier in this file, used to
				// reject duplicates within the same import.
				ArrayList<String> imported=new ArrayList<String>();
				for(int i=0;i<records.size();i++){
					CSVRecord record=records.get(i);
					// Note rows are skipped by their first field, and rows with an empty name are
					// skipped too.
					if(record.get(0).startsWith("#"))
						continue;
					// j is the running field index. Each optional field is consumed under the same
					// condition save used to write it, and a row with too few fields makes
					// record.get throw, which aborts the whole import.
					int j=0;
					String name=record.get(j++);
					if(name.length()==0)
						continue;
					String kana=UserEditDialog.zenToHan(record.get(j++));
					
					String parentName="";
					String parentKana="";
					if(office.syuruis.contains(61)||
							office.syuruis.contains(63)||
							office.syuruis.contains(64)||
							office.syuruis.contains(55)){
						parentName=record.get(j++);
						parentKana=UserEditDialog.zenToHan(record.get(j++));
					}
					
					// A recipient number that isn't a valid long adds a warning and skips the row.
					String inputNo=record.get(j++);
					long no=-1;
					try{
						no=Long.parseLong(inputNo);
					}catch(NumberFormatException e){
						e.printStackTrace();
						errorText+=name+" 様の受給者証番号をご確認ください。\n";
						continue;
					}
					
					String inputCity=record.get(j++);
					int cityNumber=-1;
					if(!inputCity.isEmpty()){
						try{
							cityNumber=Integer.parseInt(inputCity);
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
					}
					
					int kenIndex=0;
					// An empty or unparsable city number stays -1. Any value of 10000 or less, or
					// one whose leading part exceeds the prefecture table, falls back to the
					// office's own prefecture and city.
					int cityIndex=0;
					//市町村番号が無効な場合は事業所の市町村を使う
					if(cityNumber<=10000||cityNumber/10000>City.cityNos.length){
						for(int n=0;n<City.kens.length;n++){
							if(City.kens[n].equals(office.ken)){
								kenIndex=n;
								break;
							}
						}
						for(int m=0;m<City.cityNos[kenIndex].length;m++){
							if(City.cityNos[kenIndex][m][0].equals(office.city)){
								cityIndex=m;
								break;
							}
						}
					}else{
						//市町村番号の上位桁から都道府県の添字を求める
						kenIndex=cityNumber/10000-1;
						// The digits above the last four pick the prefecture, so a number whose
						// leading digits are 27 gives kenIndex 26. An unmatched city leaves
						// cityIndex 0, the first city of that prefecture.
						for(int p=0;p<City.cityNos[kenIndex].length;p++){
							try{
								if(cityNumber==Integer.parseInt(City.cityNos[kenIndex][p][1])){
									cityIndex=p;
									break;
								}
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
						}
					}
					// Prefecture, city name and number are always taken from the City tables, so
					// the stored cityNumber is normalised to the table's value.
					String ken=City.kens[kenIndex];
					String city=City.cityNos[kenIndex][cityIndex][0];
					try{
						cityNumber=Integer.parseInt(City.cityNos[kenIndex][cityIndex][1]);
					}catch(NumberFormatException e){
						e.printStackTrace();
					}
					
					String inputSyotoku="";
					// -1 means the income text was absent or unrecognised; existing users then
					// keep their value, and new users get 1.
					int syotokuKubun=-1;
					if(!office.syuruis.contains(52)&&
							!office.syuruis.contains(53)&&
							!office.syuruis.contains(54)&&!office.syuruis.contains(55)){
						inputSyotoku=record.get(j++);
						if(inputSyotoku.equals("生活保護")){
							syotokuKubun=1;
						}else if(inputSyotoku.equals("低所得")){
							syotokuKubun=2;
						}else if(inputSyotoku.equals("一般1")){
							syotokuKubun=4;
						}else if(inputSyotoku.equals("一般2")){
							syotokuKubun=5;
						}else if(inputSyotoku.equals("その他")){
							syotokuKubun=6;
						}
					}
					
					String inputSyogai="";
					// An unrecognised disability text stays 0, the same as なし.
					int syogaiKubun=0;
					if(office.syuruis.contains(15)||
							office.syuruis.contains(22)||
							office.syuruis.contains(24)||office.syuruis.contains(33)){
						inputSyogai=record.get(j++);
						if(inputSyogai.equals("なし")){
							syogaiKubun=0;
						}else if(inputSyogai.equals("区分1")){
							syogaiKubun=1;
						}else if(inputSyogai.equals("区分2")){
							syogaiKubun=2;
						}else if(inputSyogai.equals("区分3")){
							syogaiKubun=3;
						}else if(inputSyogai.equals("区分4")){
							syogaiKubun=4;
						}else if(inputSyogai.equals("区分5")){
							syogaiKubun=5;
						}else if(inputSyogai.equals("区分6")){
							syogaiKubun=6;
						}
					}
					
					String inputCode=record.get(j++);
					// 100 is the starting value for the minimum search below. A non-numeric code
					// leaves it at 100.
					int serviceCode=100;
					if(!inputCode.isEmpty()){
						try{
							serviceCode=Integer.parseInt(inputCode);
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
					}else{
						// An empty code takes the smallest code the office offers. Example: codes
						// {33, 15} give 15.
						Enumeration<Integer> e = this.office.syuruis.elements();
						while(e.hasMoreElements()){
							serviceCode=Math.min(serviceCode,
									(int)e.nextElement());
						}
					}
					
					String inputDaikibo="";
					int daikibo=0;
					if(office.syuruis.contains(33)){
						inputDaikibo=record.get(j++);
						if(inputDaikibo.equals("なし")){
							daikibo=0;
						}else if(inputDaikibo.equals("8人以上")){
							daikibo=1;
						}else if(inputDaikibo.equals("21人以上")){
							daikibo=2;
						}else if(inputDaikibo.equals("一体的運営21人以上")){
							daikibo=3;
						}
					}
					
					String inputRecruitDate="";
					// Default start date is the first day of the current month; it is replaced
					// only by a valid y/m/d with exactly three parts.
					Calendar recruitDate = Calendar.getInstance();
					recruitDate.set(Calendar.DAY_OF_MONTH, 1);
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
					int rYear=0,rMonth=0,rDay=0;
					if((office.syuruis.contains(52)||
							office.syuruis.contains(55))&&
							office.syuruis.size()==1){
					}else{
						// The field is read whenever it exists in the layout, but is ignored for
						// codes 52 and 55 and when empty.
						inputRecruitDate=record.get(j++);
						if(serviceCode==52||serviceCode==55||
								inputRecruitDate.isEmpty()){
						}else{
							String[] split=inputRecruitDate.split("/");
							try{
								if(split.length==3){
									rYear=Integer.parseInt(split[0]);
									rMonth=Integer.parseInt(split[1]);
									rDay=Integer.parseInt(split[2]);
									recruitDate.clear();
									recruitDate.set(rYear,rMonth-1,rDay);
								}
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
						}
					}
					
					String inputJyuryu="";
					String ketteiCode="";
					// Unknown 重訪 text leaves ketteiCode empty, and that empty code becomes the key
					// of the main contract for code 12.
					if(office.syuruis.contains(12)){
							inputJyuryu=record.get(j++);
							switch (inputJyuryu) {
							case "重訪Ⅰ":
								ketteiCode="121000";
								break;
							case "重訪Ⅱ":
								ketteiCode="122000";
								break;
							case "重訪Ⅲ":
								ketteiCode="123000";
								break;
							}
					}
					
					// keiyakuGensoku 1 means no explicit quantity; it becomes 0 once a quantity is
					// read, and returns to 1 if a plain number can't be parsed.
					int keiyakuGensoku=1;
					int keiyakuRyou=0;
					int idouRyou=0;//移動分
					int keiyakuNo=1;
					// The contract start date defaults to a copy of the service start date;
					// cloning keeps later set calls from changing recruitDate.
					Calendar keiyakuStartDate=(Calendar) recruitDate.clone();
					HashMap<String,KeiyakuData> keiyakuDataMap
							=new HashMap<String,KeiyakuData>();
					if(office.syuruis.contains(12)
							||office.syuruis.contains(13)
							||office.syuruis.contains(15)
							||office.syuruis.contains(22)
							||office.syuruis.contains(24)
							||office.syuruis.contains(41)
							||office.syuruis.contains(42)
							||office.syuruis.contains(43)
							||office.syuruis.contains(44)
							||office.syuruis.contains(45)
							||office.syuruis.contains(46)
							||office.syuruis.contains(61)
							||office.syuruis.contains(63)
							||office.syuruis.contains(64)){
						String keiyakuSiryou=record.get(j++);
						if(!keiyakuSiryou.isEmpty()){
							keiyakuGensoku=0;
							if(serviceCode==12
									||serviceCode==13
									||serviceCode==15){
								String[] s=
										keiyakuSiryou.split("時間");
								// error collects parse failures in the hour and minute parts and
								// produces one warning per row without skipping it.
								boolean error=false;
								String service4="移動";
								//移動時間を分離
								if(serviceCode==12&&s.length>1&&
										s[1].contains(service4)){
									// Splits off the 移動 part. For 5時間30分(移動2時間15分), splitting on
									// 時間 gives 5 / 30分(移動2 / 15分); splitting the middle on 移動
									// gives 30 and 2. So the 移動 hours are split[1] and its minutes
									// are s[2].
									String split[]=s[1].split(service4);
									for(int k=0;k<split.length;k++){
										split[k]=
												split[k].replaceAll("\\D","").trim();
									}
									s[1]=split[0];
									for(int k=0;k<s.length;k++){
										s[k]=
												s[k].replaceAll("\\D","").trim();
									}
									
									int jikan=0,hun=0;
									try{
										jikan=Integer.parseInt(split[1]);
									}catch(Exception e){
										error=true;
									}
									if(s.length>2){
										try{
											hun=Integer.parseInt(s[2]);
										}catch(Exception e){
											error=true;
										}
									}
									// Minutes go back to hundredths of an hour, rounding up: 15
									// minutes gives ceil(25.0)=25, so 2時間15分 gives 225. Rounding
									// up makes 20 minutes become 34, which exports as 34×3/5=20
									// again.
									idouRyou=jikan*100+(int)Math.ceil(5f*hun/3f);
								}
								for(int k=0;k<s.length;k++){
									s[k]=s[k].replaceAll("\\D","").trim();
								}
								int jikan=0,hun=0;
								try{
									jikan=Integer.parseInt(s[0]);
								}catch(Exception e){
									error=true;
								}
								if(s.length>1){
									try{
										hun=Integer.parseInt(s[1]);
									}catch(Exception e){
										error=true;
									}
								}
								// For the example, the main part is 5 hours and 30 minutes, which
								// gives 500+50=550.
								keiyakuRyou=
										jikan*100+(int)Math.ceil(5f*hun/3f);
								if(error){
									errorText+=name+" 様の契約支給量をご確認ください。\n";
								}
							}else{
								try{
									// Other service codes take the quantity as a plain integer.
									keiyakuRyou=Integer.parseInt(keiyakuSiryou);
								}catch (NumberFormatException e) {
									keiyakuGensoku=1;
									e.printStackTrace();
								}
							}
						}
						// An empty or non-numeric entry number keeps the default 1.
						String inputKeiyakuNo=record.get(j++);
						if(!inputKeiyakuNo.isEmpty()){
							try{
								keiyakuNo=Integer.parseInt(inputKeiyakuNo);
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
						}
						String keiyakuStart=
								record.get(j++);
						// The contract start date is replaced only by three numeric parts;
						// otherwise it keeps the clone of the service start date.
						String[] split=keiyakuStart.split("/");
						int keiYear=0,keiMonth=0,keiDay=0;
						try{
							if(split.length==3){
								keiYear=Integer.parseInt(split[0]);
								keiMonth=Integer.parseInt(split[1]);
								keiDay=Integer.parseInt(split[2]);
								keiyakuStartDate.clear();
								keiyakuStartDate.set(keiYear,keiMonth-1,keiDay);
							}
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
						
						// Only code 12 builds contract entries here. The 移動 entry, stored under
						// 120901, is added only when a positive 移動 quantity was parsed.
						if(serviceCode==12){
							KeiyakuData keiyakuData=new KeiyakuData();
							keiyakuData.ketteiCode=ketteiCode;
							keiyakuData.gensoku=0;
							keiyakuData.ryou=keiyakuRyou;
							keiyakuData.no=keiyakuNo;
							keiyakuData.startDate=keiyakuStartDate;
							keiyakuDataMap.put(ketteiCode,keiyakuData);
							
							//移動分
							if(idouRyou>0){
								KeiyakuData idouKeiyakuData=new KeiyakuData();
								String idouKetteiCode="120901";
								idouKeiyakuData.ketteiCode=idouKetteiCode;
								idouKeiyakuData.gensoku=0;
								idouKeiyakuData.ryou=idouRyou;
								keiyakuDataMap.put(idouKetteiCode,idouKeiyakuData);
							}
						}
					}

					//同行援護
					if(office.syuruis.contains(11)){
						// Five groups of three fields, read in the same order save writes them.
						String[] ketteiCodes={
								"111000",
								"112000",
								"113000",
								"114000",
								"115000"
						};
						for(String s:ketteiCodes){
							String keiyakuSiryou=record.get(j++);
							// An empty quantity still consumes the other two fields of its group,
							// so j stays aligned for the next group.
							if(keiyakuSiryou.isEmpty()){
								record.get(j++);//事業者記入欄番号
								record.get(j++);//契約開始年月日
							}else{
								String ketteiName=
										Kyotaku11Time.getKetteiName(s);
								//契約支給量
								KeiyakuData keiyakuData=new KeiyakuData();
								keiyakuData.ketteiCode=s;
								keiyakuData.gensoku=0;
								// The unit text splits off the number: 回 for 115000, 時間 for the
								// rest. Non-digits are then stripped from each part.
								String[] split=keiyakuSiryou.split(
										s.equals("115000")
										?"回"
										:"時間");//契約支給量
								boolean error=false;
								for(int k=0;k<split.length;k++){
									split[k]=split[k].replaceAll("\\D","").trim();
								}
								if(keiyakuData.ketteiCode.equals("115000")){
									try{
										keiyakuData.ryou=
												Integer.parseInt(split[0]);
									}catch(Exception e){
										error=true;
									}
								}else{
									int jikan=0,hun=0;
									try{
										jikan=Integer.parseInt(split[0]);
									}catch(Exception e){
										error=true;
									}
									if(split.length>1){
										try{
											hun=Integer.parseInt(split[1]);
										}catch(Exception e){
											error=true;
										}
									}
									keiyakuData.ryou=
											jikan*100+(int)Math.ceil(5f*hun/3f);
								}
								// On any error, the rest of the group is consumed before continue.
								// Here continue moves to the next decision code, not the next
								// record, so the user is still imported without this contract.
								if(error){
									errorText+=name+" 様の"+ketteiName
										+"の契約支給量をご確認ください。\n";
									record.get(j++);//事業者記入欄番号
									record.get(j++);//契約開始年月日
									continue;
								}
								//事業者記入欄番号
								String inputKeiyakuNo=record.get(j++);
								// An empty or non-numeric entry number rejects this contract with
								// a warning.
								if(inputKeiyakuNo.isEmpty()){
									error=true;
								}else{
									try{
										keiyakuData.no=Integer.parseInt(inputKeiyakuNo);
									}catch(Exception e){
										error=true;
									}
								}
								if(error){
									errorText+=name+" 様の"+ketteiName
											+"の事業者記入欄番号をご確認ください。\n";
									record.get(j++);//契約開始年月日
									continue;
								}
								//契約開始年月日
								String keiyakuStart=
										record.get(j++);
								// An empty date shares the row's keiyakuStartDate object.
								if(keiyakuStart.isEmpty()){
									keiyakuData.startDate=keiyakuStartDate;
								}else{
									split=keiyakuStart.split("/");
									try{
										if(split.length==3){
											int year=Integer.parseInt(split[0]);
											int month=Integer.parseInt(split[1]);
											int day=Integer.parseInt(split[2]);
											keiyakuData.startDate.clear();
											keiyakuData.startDate.set(year,month-1,day);
										}else{
											error=true;
										}
									}catch(NumberFormatException e){
										error=true;
									}
									if(error){
										errorText+=name+" 様の"+ketteiName
											+"の契約開始年月日をご確認ください。\n";
										continue;
									}
								}
								// Only contracts that passed every check reach the map.
								keiyakuDataMap.put(s,keiyakuData);
							}
						}
					}
					
					Calendar birthday=null;
					//生年月日
					if(office.syuruis.contains(61)||
							office.syuruis.contains(64)){
						// A birthday is set only from exactly three numeric parts; otherwise it
						// stays null and is not written.
						String inputBirthday=record.get(j++);
						if(inputBirthday.length()>0){
							String[] split=inputBirthday.split("/");
							try{
								if(split.length==3){
									birthday=Calendar.getInstance();
									birthday.clear();
									birthday.set(Integer.parseInt(split[0]),
											Integer.parseInt(split[1])-1,
											Integer.parseInt(split[2]));
								}
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
						}
					}
					
					// The memo is always the last field read.
					String inputMemo=record.get(j++);//備考
					
					//既存のチェック
					String proSmp=name.replaceAll(" ","").replaceAll("　","");
					User user=null;
					for(User u:users){
						String tarSmp=u.name.replaceAll(" ","").replaceAll("　","");
						if(no==u.no&&proSmp.equals(tarSmp)){
							user=u;
							break;
						}
					}
					// Existing users are updated statement by statement right away. Fields left
					// empty in the CSV leave the stored values alone.
					if(user!=null){
						//既存ユーザーを更新
						int year=this.calBox.calModel.year;
						int month=this.calBox.calModel.month;
						// cityNo is the number to end up with. user.cityNo stays the old one,
						// because rows are still found by it until they have moved.
						int cityNo=user.cityNo;
						if(!inputCity.isEmpty())
							cityNo=cityNumber;
						
						int serviceCode2=user.serviceSyuruiCode;
						if(!inputCode.isEmpty())
							serviceCode2=serviceCode;
						
						String tParentName=user.parentName;
						String tParentKana=user.parentKana;
						if(!parentName.isEmpty())
							tParentName=parentName;
						if(!parentKana.isEmpty())
							tParentKana=parentKana;
						
						// beSentence selects rows by the current keys, and newBeSentence by the
						// keys after a city change. Both are the same when the city number doesn't
						// change.
						String beSentence=" WHERE 受給者証番号="+user.no+
								" AND 市町村番号="+user.cityNo;
						String newBeSentence=" WHERE 受給者証番号="+user.no+
								" AND 市町村番号="+cityNo;
						
						//利用者テーブル
						String rSentence="UPDATE 利用者テーブルV41 SET 行番号 = "
								+jyuryousyaNo+",氏名 = '"+escapeSql(name)+"'";
						// Prefecture, city and city number are written only when the CSV gave a
						// city number. Otherwise they are left as stored.
						if(!inputCity.isEmpty()){
							rSentence+=",都道府県   ='"+ken+"'"+
									",市町村     ='"+city+"'"+
									",市町村番号 = "+cityNumber;
						}
						
						if(!inputSyotoku.isEmpty()){
							if(syotokuKubun>0){
								rSentence+=",所得区分="+syotokuKubun;
							}
						}
						// The user row is updated through the old keys, which moves its city
						// number first.
						rSentence+=beSentence;
						db.s.executeUpdate(rSentence);
						//市町村番号が変わったときは、関連テーブルの行も新しい番号に移す
						if(cityNo!=user.cityNo){
							// moved carries only the new key pair for User.updateUserDBNo.
							User moved=new User();
							moved.no=user.no;
							moved.cityNo=cityNo;
							// Database metadata lists every table with a 受給者証番号 column; each one
							// except the user table gets the new key pair.
							ResultSet keyTables=db.con.getMetaData().getColumns(null,null,null,"受給者証番号");
							while(keyTables.next()){
								String keyTable=keyTables.getString("TABLE_NAME");
								if(!keyTable.equals("利用者テーブルV41"))
									User.updateUserDBNo(db,user,moved,keyTable);
							}
							keyTables.close();
							// Later statements must find the rows under the new city number.
							beSentence=newBeSentence;
						}
						
						//採用日・サービス種類等決定テーブル
						if(serviceCode!=52&&serviceCode!=55&&
								!inputRecruitDate.isEmpty()&&
								rYear>0&&rMonth>0&&rDay>0){
							// The start date and service code are changed only when サービス種類更新テーブル
							// has no row for this user, and only if the date field parsed with
							// positive parts.
							String skeString="SELECT * FROM サービス種類更新テーブル"+beSentence;
							ResultSet e = db.s.executeQuery(skeString);
							if(!e.next()){
								// For codes 33 and 34, the start date lives in 宿泊型利用者テーブル. It is
								// updated there if the code is unchanged, or inserted otherwise.
								if(serviceCode2==34||serviceCode2==33){
									String sSentence="UPDATE 利用者テーブルV41 SET サービス種類コード = "
											+serviceCode2+
											newBeSentence;
									db.s.executeUpdate(sSentence);
									if(user.serviceSyuruiCode==serviceCode2){
										String s2String=
												"UPDATE 宿泊型利用者テーブル SET サービス開始年月日 ='"
												+rYear+"-"+rMonth+"-"+rDay+"'"+
												beSentence;
										db.s.executeUpdate(s2String);
									}else{
										String s2String;
										s2String="INSERT INTO 宿泊型利用者テーブル"+
												" (受給者証番号, 市町村番号, サービス開始年月日) "+
												" VALUES ("+no+","+cityNo+
												",'"+rYear+"-"+rMonth+"-"+rDay+"')";
										db.s.executeUpdate(s2String);
									}
								}else{
									// Other codes keep the start date and the single-contract
									// fields on the user row itself, dated in yyyy-MM-dd form.
									String newS="UPDATE 利用者テーブルV41 SET サービス種類コード = "
											+serviceCode2+
											",サービス開始年月日 ='"+
											rYear+"-"+rMonth+"-"+rDay+"'";
									newS+=",契約原則="+keiyakuGensoku;
									newS+=",契約支給量="+keiyakuRyou;
									newS+=",契約番号="+keiyakuNo;
									newS+=",契約開始年月日='"+
											f.format(keiyakuStartDate.getTime())+"'";
									newS+=newBeSentence;
									db.s.executeUpdate(newS);
								}
							}
						}
						
						//契約テーブル
						if(!keiyakuDataMap.isEmpty()){
							// The contract set is replaced as a whole: all existing rows for the
							// user are deleted, then every parsed contract is inserted in one
							// statement with a null end date.
							String dSentence="DELETE FROM 契約テーブル"+beSentence;
							db.s.executeUpdate(dSentence);
							String keiyakuSentence="";
							for(KeiyakuData keiyakuData1:keiyakuDataMap.values()){
								String keiyakuStartDate2="'"+
										f.format(keiyakuData1.startDate.getTime())+"'";
								String keiyakuEndDate2="null";
								if(keiyakuSentence.length()>0){
									keiyakuSentence+=", ";
								}
								keiyakuSentence+="("+no+","+cityNo+",'"
										+keiyakuData1.ketteiCode+"', "
										+keiyakuData1.gensoku+", "
										+keiyakuData1.ryou+", "
										+keiyakuData1.no+", "
										+keiyakuStartDate2+", "
										+keiyakuData1.end+", "
										+keiyakuEndDate2+")";
							}
							if(keiyakuSentence.length()>0){
								String iSentence="INSERT INTO 契約テーブル VALUES "
										+keiyakuSentence;
								db.s.executeUpdate(iSentence);
							}
						}
						
						//カナテーブル
						if(!kana.isEmpty()){
							// Kana is replaced only when the CSV gave one.
							String dSentence="DELETE FROM カナテーブル"+beSentence;
							db.s.executeUpdate(dSentence);
							String iSentence="INSERT INTO カナテーブル"+
									" VALUES ("+no+","+cityNo+",'"+escapeSql(kana)+"')";
							db.s.executeUpdate(iSentence);
						}
						
						//保護者テーブル
						if(!parentName.isEmpty()||
								!parentKana.isEmpty()){
							String dSentence="DELETE FROM 保護者テーブル"+beSentence;
							db.s.executeUpdate(dSentence);
							// If only one of parent name or kana was given, the stored value is
							// kept for the other.
							String iSentence="INSERT INTO 保護者テーブル"+
									" VALUES ("+no+","+cityNo+
									",'"+escapeSql(tParentName)+"'"+
									",'"+escapeSql(tParentKana)+"')";
							db.s.executeUpdate(iSentence);
						}
						
						//障害支援区分テーブル
						if(!inputSyogai.isEmpty()){
							// As with the start date, disability and large-residence rows are
							// replaced only when their matching update table has no row for the
							// user. A value of 0 deletes without inserting.
							String q="SELECT * FROM 障害程度区分更新テーブル"+beSentence;
							ResultSet e = db.s.executeQuery(q);
							if(!e.next()){
								String dSentence="DELETE FROM 障害程度区分テーブルV41"+
										beSentence;
								db.s.executeUpdate(dSentence);
								if(syogaiKubun>0){
									String iSentence=
											"INSERT INTO 障害程度区分テーブルV41 VALUES ("
											+no+","+cityNo+","
											+syogaiKubun+")";
									db.s.executeUpdate(iSentence);
								}
							}
							e.close();
						}
						
						//大規模住居テーブル
						if(!inputDaikibo.isEmpty()){
							String q="SELECT * FROM 大規模住居減算利用者更新テーブル"+beSentence;
							ResultSet e = db.s.executeQuery(q);
							if(!e.next()){
								String dSentence="DELETE FROM 大規模住居減算利用者テーブル"+beSentence;
								db.s.executeUpdate(dSentence);
								if(daikibo>0){
									String iSentence="INSERT INTO 大規模住居減算利用者テーブル VALUES ("
											+no+","+cityNo+","+daikibo+")";
									db.s.executeUpdate(iSentence);
								}
							}
							e.close();
						}
						
						//誕生日
						if(birthday!=null){
							// Birthday and memo are replaced only when present, so a blank CSV
							// cell never clears them.
							String dSentence="DELETE FROM 誕生日テーブル"+beSentence;
							db.s.executeUpdate(dSentence);
							String iSentence="INSERT INTO 誕生日テーブル VALUES ("+no+","+cityNo+
									",'"+f.format(birthday.getTime())+"')";
							db.s.executeUpdate(iSentence);
						}

						//備考
						if(!inputMemo.isEmpty()){
							String dSentence="DELETE FROM 利用者備考テーブル"+beSentence;
							db.s.executeUpdate(dSentence);
							String iSentence="INSERT INTO 利用者備考テーブル"+
									" VALUES ("+no+","+cityNo
									+",'"+escapeSql(inputMemo)+"')";
							db.s.executeUpdate(iSentence);
						}
						
					}else{
						//新規ユーザー

						String key=Long.toString(no)+" "+Long.toString(cityNumber);
						// A second row with the same number and city number in one file adds a
						// warning and is skipped.
						if(imported.contains(key)){
							errorText+=name+" 様の受給者証番号と市町村番号が重複しています。\n";
							continue;
						}else{
							imported.add(key);
						}
						
						if(userCount>0){
							userValues+=", ";
						}
						// An unrecognised or absent income text defaults to 1 for new users.
						if(syotokuKubun<0)
							syotokuKubun=1;
						// One tuple per new user, in the column order given by the INSERT after
						// the loop; dates use yyyy-MM-dd.
						userValues+="("+ jyuryousyaNo +" , "+ no+ " ," +
								"'"+escapeSql(name) + "','"+ken+"','"+ city+
								"', "+ cityNumber +" , "
								+syotokuKubun+" , "
								+serviceCode+" ,'"
								+f.format(recruitDate.getTime())+"',"
								+ keiyakuGensoku+" , "+ keiyakuRyou +" , "
								+keiyakuNo+" ,'"
								+f.format(keiyakuStartDate.getTime())+"')";
						userCount++;
						// Codes 33 and 34 also get a 宿泊型利用者テーブル row holding the start date.
						if(serviceCode==34||serviceCode==33){
							if(serviceRecruitCount>0){
								serviceRecruitValues+=", ";
							}
							serviceRecruitValues+=
									"("+no+" , "+ cityNumber +" ,'"
									+f.format(recruitDate.getTime())+"')";
							serviceRecruitCount++;
						}
						if(!kana.isEmpty()){
							if(kanaCount>0){
								kanaValues+=", ";
							}
							kanaValues+="("+no+","+cityNumber+",'"+escapeSql(kana)+"')";
							kanaCount++;
						}
						if(!parentName.isEmpty()||
								!parentKana.isEmpty()){
							if(parentCount>0){
								parentValues+=", ";
							}
							parentValues+="("+no+","+cityNumber
									+",'"+escapeSql(parentName)+"','"+escapeSql(parentKana)+"')";
							parentCount++;
						}
						if(syogaiKubun>0){
							if(disabilityCount>0){
								disabilityValues+=", ";
							}
							disabilityValues+=
									"("+no+","+cityNumber+","+syogaiKubun+")";
							disabilityCount++;
						}
						if(!inputDaikibo.isEmpty()){
							if(daikiboCount>0){
								daikiboValues+=", ";
							}
							daikiboValues+=
									"("+no+","+cityNumber+","+daikibo+")";
							daikiboCount++;
						}
						// Offices offering 52 or 55 give every new user a 計画相談支援テーブル row with
						// fixed values 1, 0, 0.
						if(office.syuruis.contains(52)||
								office.syuruis.contains(55)){//計画相談支援
							if(planCount>0){
								planValues+=", ";
							}
							planValues+=
								"("+no+","+cityNumber+",1,0,0)";
							planCount++;
						}
						if(birthday!=null){
							if(birthdayCount>0){
								birthdayValues+=", ";
							}
							birthdayValues+=
									"("+no+","+cityNumber+",'"+f.format(birthday.getTime())+"')";
							birthdayCount++;
						}
						if(!inputMemo.isEmpty()){
							if(bikouCount>0){
								bikouValues+=", ";
							}
							bikouValues+=
									"("+no+","+cityNumber+",'"+escapeSql(inputMemo)+"')";
							bikouCount++;
						}
						// Appends one tuple per contract. keiyakuCount counts users, not tuples,
						// and is only tested for being positive.
						if(!keiyakuDataMap.isEmpty()){//契約データがある場合のみ代入
							for(KeiyakuData keiyakuData1:keiyakuDataMap.values()){
								String keiyakuStartDate2="'"+
										f.format(keiyakuData1.startDate.getTime())+"'";
								String keiyakuEndDate2="null";
								if(keiyakuValues.length()>0){
									keiyakuValues+=", ";
								}
								keiyakuValues+="("+no+","+cityNumber+",'"
										+keiyakuData1.ketteiCode+"', "
										+keiyakuData1.gensoku+", "
										+keiyakuData1.ryou+", "
										+keiyakuData1.no+", "
										+keiyakuStartDate2+", "
										+keiyakuData1.end+", "
										+keiyakuEndDate2+")";
							}
							keiyakuCount++;
						}
						
					}
					
					// Reached for both existing and new users, so each imported row gets the next
					// row number.
					jyuryousyaNo++;
				}
			
				//まとめて登録したデータをupdate
				//利用者テーブル
				if(userCount>0){
					// The batch inserts for side tables run only when at least one new user was
					// collected; the user rows go first.
					String sentence="INSERT INTO 利用者テーブルV41"+
							" (行番号, 受給者証番号, 氏名, 都道府県, 市町村, 市町村番号, 所得区分, サービス種類コード, サービス開始年月日, 契約原則, 契約支給量, 契約番号, 契約開始年月日) "+
							" VALUES " +userValues;
					db.s.executeUpdate(sentence);
				
					//宿泊テーブル
					if(serviceRecruitCount>0){
						sentence="INSERT INTO 宿泊型利用者テーブル"+
								" (受給者証番号, 市町村番号, サービス開始年月日) "+
								" VALUES " +serviceRecruitValues;
						db.s.executeUpdate(sentence);
					}
				
					//カナテーブル
					if(kanaCount>0){
						sentence="INSERT INTO カナテーブル"+
								" VALUES " +kanaValues;
						db.s.executeUpdate(sentence);
					}
				
					//保護者テーブル
					if(parentCount>0){
						sentence="INSERT INTO 保護者テーブル"+
								" VALUES " +parentValues;
						db.s.executeUpdate(sentence);
					}
				
					//障害程度区分テーブル
					if(disabilityCount>0){
						sentence="INSERT INTO 障害程度区分テーブルV41"+
								" VALUES " +disabilityValues;
						db.s.executeUpdate(sentence);
					}
				
					//大規模テーブル
					if(daikiboCount>0){
						sentence="INSERT INTO 大規模住居減算利用者テーブル"+
								" VALUES " +daikiboValues;
						db.s.executeUpdate(sentence);
					}
				
					//計画相談支援テーブル
					if(planCount>0){
						sentence="INSERT INTO 計画相談支援テーブル"+
								" VALUES " +planValues;
						db.s.executeUpdate(sentence);
					}				
				
					//誕生日テーブル
					if(birthdayCount>0){
						sentence="INSERT INTO 誕生日テーブル"+
								" VALUES " +birthdayValues;
						db.s.executeUpdate(sentence);
					}

					//利用者備考テーブル
					if(bikouCount>0){
						sentence="INSERT INTO 利用者備考テーブル"+
								" VALUES " +bikouValues;
						db.s.executeUpdate(sentence);
					}

					//契約テーブル
					if(keiyakuCount>0){
						sentence="INSERT INTO 契約テーブル"+
								" VALUES " +keiyakuValues;
						db.s.executeUpdate(sentence);
					}
				
				}
				
				// Row-level warnings don't stop the import; they are shown together before the
				// completion message.
				if(errorText.length()>0)
					JOptionPane.showMessageDialog(dialog,
						errorText,"",JOptionPane.WARNING_MESSAGE);
				JOptionPane.showMessageDialog(dialog,
							"利用者設定ファイルの読み込みが完了しました。"+
							"\nわかるくんを再起動します。",
							"",JOptionPane.INFORMATION_MESSAGE);
				
				//ディレクトリを設定し直す
				db.setSaveDirectory(savedFile);
	
				// Any exception after the parse, including a failed SQL statement, skips this flag
				// and leads to the failure dialog.
				succeed=true;
			}catch(Exception e){
				e.printStackTrace();
				// The collected VALUES list is printed to help trace which new-user data was being
				// built.
				System.err.println(userValues);
			}
			
			//失敗か完了かダイアログを表示
			if(succeed){
				  //再起動
				  dialog.dispose();
				  // After a successful import, the dialog and main frame are closed and
				  // MetaMain.restart is called, with MetaMain.changed set first.
				  calBox.main.frame.dispose();
				  MetaMain.changed=true;
				  MetaMain.restart();
			}else{
				JOptionPane.showMessageDialog(dialog,
							"利用者設定ファイルを読み込めませんでした。",
							"",JOptionPane.ERROR_MESSAGE);
			}
		}
	}
/**
 * 利用者テーブルのモデルクラス
 */
class UserTableModel extends AbstractTableModel {

	/**
	 * Non-static inner class: it holds its own reference to the enclosing UserTable for office and
	 * calendar access.
	 */
	private final UserTable userTable;
	private final DataBase db;
	private final ArrayList<User> users;
	/**
	 * The calendar's year and month are captured once, at construction; later month changes in the
	 * calendar don't affect the income labels or the service-period checks here.
	 */
	private int year,month;

	/**
	 * コンストラクタ
	 * @param userTable 利用者テーブル
	 * @param db データベース
	 * @param users 利用者一覧
	 */
	public UserTableModel(UserTable userTable,DataBase db,ArrayList<User> users){

		super();
		
		this.userTable=userTable;
		this.db=db;
		this.users=users;

		//現在の年月を取得
		this.year=userTable.getMain().calBox.calModel.year;
		this.month=userTable.getMain().calBox.calModel.month;
	}

	/**
	 * Order is fixed: the constructor of UserTable and getValueAt both rely on these indices
	 * (0–12), with the memo last.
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
			"備考"
	};

	/**
	 * 列の型を返す
	 */
	@Override
	public Class getColumnClass(int col) {
		// The class is taken from row 0's value, so the model needs at least one user for this
		// call.
		return getValueAt(0, col).getClass();
	}

	/**
	 * 編集許否の設定
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Cells are never edited in place; all changes go through UserEditDialog.
		return false;
	}

	/**
	 * 行数を返す
	 */
	@Override
	public int getRowCount() {
		return users.size();
	}

	/**
	 * 列数を返す
	 */
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * 列名を返す
	 */
	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	/**
	 * セルの値を返す
	 * @param row 行
	 * @param col 列
	 * @return セルの値
	 */
	@Override
	public Object getValueAt(int row, int col) {
		// A fresh Formatter per call keeps formatted output from building up between cells.
		User user = users.get(row);
		Formatter f = new Formatter();
		switch(col){
		case 0: //氏名
			// With Main.toosiBangouOption set, names get a 1-based row number, so row 0 shows "1
			// name".
			if(Main.toosiBangouOption)
				return (row+1)+" "+user.name;
			return user.name;
		case 1: //氏名ｶﾅ
			return user.kana;
		case 2: //保護者氏名
			return user.parentName;
		case 3: //保護者氏名ｶﾅ
			return user.parentKana;
		case 4: //受給者証番号
			// Returns f.out(), the formatter's buffer, with the zero-padded number, 10 digits here
			// and 6 for the city.
			f.format("%010d", user.no);
			return f.out();
		case 5: //市町村番号
			f.format("%06d", user.cityNo);
			return f.out();
		case 6: //所得区分
			switch(user.syotokuKubun){
			case 1:
				return "生活保護";
			case 2:
				// Codes 2 and 3 are shown separately as 低所得1 and 低所得2 before the cutoff year in
				// year, and both as 低所得 from that year on.
				if(year<2014){
					return "低所得1";
				}else{
					return "低所得";
				}
			case 3:
				if(year<2014){
					return "低所得2";
				}else{
					return "低所得";
				}
			case 4:
				return "一般1";
			case 5:
				return "一般2";
			case 6:
				return "その他";
			default:
				return  "エラー";
			}
		case 7: //障害支援区分
			// 設定不要 unless the main or second service code is one of 15, 22, 24 or 33.
			if (!((user.serviceSyuruiCode==15||user.serviceSyuruiCode1==15)||
					(user.serviceSyuruiCode==22||user.serviceSyuruiCode1==22)||
					(user.serviceSyuruiCode==24||user.serviceSyuruiCode1==24)||
					(user.serviceSyuruiCode==33||user.serviceSyuruiCode1==33))){
				return "設定不要";
			}
			// For users with more than one service, chkEndedBefore on day 1 of the month picks the
			// active one: 0 means the main code is checked, 1 means the second. Any other result
			// falls through to the display.
			if(user.isMultiServiceUser(userTable.office)){
				switch(user.chkEndedBefore(year, month,1,userTable.office)){
				case 0:
					if(!(user.serviceSyuruiCode==15||
							user.serviceSyuruiCode==22||
							user.serviceSyuruiCode==24||
							user.serviceSyuruiCode==33)){
						return "設定不要";
					}
					break;
				case 1:
					if(!(user.serviceSyuruiCode1==15||
							user.serviceSyuruiCode1==22||
							user.serviceSyuruiCode1==24||
							user.serviceSyuruiCode1==33))
						return "設定不要";
				}
			}
			
			// Shows the main and second levels joined by "/": syogaiKubun 3 with syogaiKubun1 0
			// gives 区分3/なし. A main level outside 0–6 shows エラー, and a second level outside 0–6
			// adds nothing.
			String str="エラー";
			switch(user.syogaiKubun){
			case 0:
				str="なし";
				break;
			case 1:
				str="区分1";
				break;
			case 2:
				str="区分2";
				break;
			case 3:
				str="区分3";
				break;
			case 4:
				str="区分4";
				break;
			case 5:
				str="区分5";
				break;
			case 6:
				str="区分6";
				break;
			}
			switch(user.syogaiKubun1){
			case 0:
				str+="/なし";
				break;
			case 1:
				str+="/区分1";
				break;
			case 2:
				str+="/区分2";
				break;
			case 3:
				str+="/区分3";
				break;
			case 4:
				str+="/区分4";
				break;
			case 5:
				str+="/区分5";
				break;
			case 6:
				str+="/区分6";
				break;
			}
			return str;
		case 8: //サービス種類コード
			String syuruis=
					Integer.toString(user.serviceSyuruiCode);
			// For isHoumon offices, the codes present in serviceSyuruiDataMap are listed in the
			// order 11, 12, 13, 15. Example: 11 and 13 give 11/13. An empty map keeps
			// serviceSyuruiCode.
			if(userTable.office.isHoumon()){
				if(user.serviceSyuruiDataMap.size()>0){
					syuruis="";
					int[] syuruiCodes={11,12,13,15};
					for(int syurui:syuruiCodes){
						if(user.serviceSyuruiDataMap.get(syurui)!=null){
							if(syuruis.length()>0)
								syuruis+="/";
							syuruis+=syurui;
						}
					}
				}
			}else{
				// For users with several services, chkEndedBefore on the month's last day chooses
				// the display: 0 shows the main code only, 1 the second only, and other results
				// show every positive code joined by "/".
				if(user.isMultiServiceUser(userTable.office)){
					final int getumatu=CalendarBox.getGetumatu(year,month);
					switch(user.chkEndedBefore(year, month,getumatu,userTable.office)){
					case 0:
						break;
					case 1:
						syuruis=Integer.toString(user.serviceSyuruiCode1);
						break;
					default:
						if(user.serviceSyuruiCode1>0){
							syuruis+="/"+user.serviceSyuruiCode1;
							if(user.serviceSyuruiCode2>0)
								syuruis+="/"+user.serviceSyuruiCode2;
						}
						break;
					}
				}else{
					if(user.serviceSyuruiCode1>0){
						syuruis+="/"+user.serviceSyuruiCode1;
						if(user.serviceSyuruiCode2>0)
							syuruis+="/"+user.serviceSyuruiCode2;
					}
				}
			}
			return syuruis;
		case 9: //大規模住居等減算
			// Main and second large-residence values are joined the same way as the disability
			// levels.
			String s="エラー";
			switch(user.daikibo){
			case 0:
				s="なし";
				break;
			case 1:
				s="8人以上";
				break;
			case 2:
				s="21人以上";
				break;
			case 3:
				s="一体的運営21人以上";
				break;
			}
			switch(user.daikibo1){
			case 0:
				s+="/なし";
				break;
			case 1:
				s+="/8人以上";
				break;
			case 2:
				s+="/21人以上";
				break;
			case 3:
				s+="/一体的運営21人以上";
				break;
			}
			return s;
		case 10: //サービス開始年月日
			// Codes 52 and 55 need no start date.
			if(user.serviceSyuruiCode==52||
					user.serviceSyuruiCode==55){
				return "設定不要";
			}else{
				Calendar userDate=user.serviceStartDate;
				if(userTable.office.isHoumon()){
					if(user.serviceSyuruiDataMap.size()>0)
						userDate=((ServiceSyuruiData)
								user.serviceSyuruiDataMap.values().toArray()[0]).startDate;
				}else{
					if(user.isMultiServiceUser(userTable.office)){
						final int getumatu=CalendarBox.getGetumatu(year,month);
						switch(user.chkEndedBefore(year, month,getumatu,userTable.office)){
						case 0:
							break;
						case 1:
							userDate=user.service1StartDate;
							break;
						// When both services are active, the earlier of the two start dates is
						// shown.
						default:
							userDate
							=user.serviceStartDate.before(user.service1StartDate)?
									user.serviceStartDate:user.service1StartDate;
							break;
						}
					}
				}
				int uYear=userDate.get(Calendar.YEAR);
				int uMonth=userDate.get(Calendar.MONTH)+1;
				int uDay=userDate.get(Calendar.DAY_OF_MONTH);
				f.format("%d/%02d/%02d",uYear,uMonth,uDay);
				return f.out();
			}
		case 11: //誕生日
			// The birthday applies only for main code 61 or 64, or code 64 in either additional
			// slot; a null birthday shows an empty cell.
			if(!((user.serviceSyuruiCode==61||
					user.serviceSyuruiCode==64)||
					(user.serviceSyuruiCode1==64)||
					(user.serviceSyuruiCode2==64))){
				return "設定不要";
			}
			Calendar userDate = user.birthday;
			if(userDate==null)
				return "";
			int uYear=userDate.get(Calendar.YEAR);
			int uMonth=userDate.get(Calendar.MONTH)+1;
			int uDay=userDate.get(Calendar.DAY_OF_MONTH);
			f.format("%d/%02d/%02d",uYear,uMonth,uDay);
			return f.out();
		case 12: //備考
			return user.bikou;
		}
		return "";
	}

	/**
	 * セルの値を設定する
	 * @param oValue 値
	 * @param row 行
	 * @param col 列
	 */
	@Override
	public void setValueAt(Object oValue, int row, int col) {
		//値の設定は行わない
	}

	/**
	 * 新しい利用者を追加する
	 * @param user 新しく追加する利用者
	 * @return 結果コード（0で成功）
	 */
	int addUser(User user){
		// User.addUser does the database insert; the list, the parent grouping and the table
		// change only when it returns 0.
		int result = User.addUser(db,user);
		if(result == 0){
			users.add(user);
			//parentChildsに追加
			if(user.parentName.length()>0){
				// Children are grouped by parent name with full- and half-width spaces removed, so
				// spacing differences map to the same JougenHukuJidouItem. A new item is created
				// on first use, and init() runs after each addition.
				String parentname
					=user.parentName.replaceAll("　| ", "");
				JougenHukuJidouItem jidouItem=
						userTable.getMain().parentChilds
						.get(parentname);
				if(jidouItem==null){
					jidouItem
							=new JougenHukuJidouItem();
					jidouItem.childs
							=new ArrayList<User>();
					userTable.getMain().parentChilds.put(parentname,jidouItem);		
				}
				jidouItem.childs.add(user);
				jidouItem.init();
			}
			// The new user is always appended, so the inserted row is the last index.
			fireTableRowsInserted(users.size()-1,users.size()-1);
		}
		return result;
	}
	
	/**
	 * 利用者の情報を更新する
	 * @param user 更新前のユーザー存在確認用
	 * @param editedUser 更新後  
	 * @return 結果コード（0で成功）
	 */
	int updateUser(User user,User editedUser){
	    // Passes the calendar's current year and month at call time, not the ones captured in the
	    // constructor.
	    return User.updateUser(db, user, editedUser, userTable.calBox.calModel.year,
	    		userTable.calBox.calModel.month);
	}
	/**
	 * 利用者情報が既に更新されているユーザーテーブル内データを更新する
	 * @param row 変更のあった行
	 */
	void userUpdated(int row){
		// Repaints only; the caller has already changed the User object in place.
		fireTableRowsUpdated(row, row);
	}

	/**
	 * 利用者を消す
	 * @param row 利用者のいる行
	 * @return 結果コード（0で成功）
	 */
	int delUser(int row){
		// The row is removed from the list only after User.delUser returns 0, so the list and the
		// database stay in step when deletion fails.
		int result = User.delUser(db,users.get(row));
		if(result == 0){
			users.remove(row);
			fireTableRowsDeleted(row,row);
		}
		return result;
	}
}
}
