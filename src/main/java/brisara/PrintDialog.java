/*
 * Builds the print-options panel placed inside a caller-supplied JDialog, with buttons for the
 * main list and the per-user billing list, a table of forms, issue and receipt date pickers, and a
 * table of users. Checkbox edits in both tables are written straight into caller-owned
 * ArrayList<Boolean> lists, and each edit calls setOkButtonEnabled to refresh the OK button. The
 * button pressed is reported by writing a code into result[0] and then disposing the dialog. The
 * date calendars and their flags are static, so they are shared by every instance and keep their
 * values between openings.
 */
package brisara;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Vertical Box that is also the ActionListener for its own buttons; actionPerformed tells most of
 * them apart by their action command string.
 */
public class PrintDialog extends Box implements ActionListener{

	private static final String MAIN = "メイン画面を出力する";
	private static final String RIYOUSYA = "利用者別請求金額一覧表を出力する";
	private static final String YALL = "全て選択";
	private static final String YNONE = "全て選択解除";
	private static final String UALL = "全員選択";
	private static final String UNONE = "全員選択解除";

	private static final String OK = "様式を出力する";
	private static final String CANCEL = "閉じる";
	/**
	 * Created for every instance, but added and wired to this listener only when the condition in
	 * the constructor holds; it is matched by source rather than by command.
	 */
	final JButton printRiyousyaButton = new JButton(RIYOUSYA);
	/**
	 * Caller-owned list with one flag per user, index-aligned with the users list; UserModel reads
	 * and writes the same list.
	 */
	private ArrayList<Boolean> uselects;
	/**
	 * Caller-owned list with one flag per form row; YousikiModel reads it by row, so it needs at
	 * least as many entries as there are forms, and its entry at the last form row drives
	 * juryouDatePanel's visibility.
	 */
	final ArrayList<Boolean> yselects;
	/**
	 * Out parameter: only index 0 is written, with 0 for close, 1 for forms, 2 for the main list
	 * and 3 for the per-user list.
	 */
	private int[] result;
	private final JDialog dialog;
	private Main main;

	private JTable ytable = null;
	private JTable utable = null;
	YousikiModel ymodel = null;
	UserModel umodel = null;
	private final JButton okButton = new JButton(OK);


	/**
	 * Static, so a date picked in one dialog is still the starting value the next time the dialog
	 * is built.
	 */
	static final Calendar hakkouDate = Calendar.getInstance();
	static boolean isHakkouDate = true;
	final JPanel hakkouDatePanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 20, 5));
	static final JLabel hakkouDateLabel0 = new JLabel("請求書・通知書発行日付：");
	static final JLabel hakkouDateLabel = new JLabel();
	final JButton hakkouDateButton = new JButton("日付の選択");

	static final Calendar juryouDate = Calendar.getInstance();
	static boolean isJuryouDate = false;
	static boolean isRyousyuuDate = false;
	/**
	 * Refers to the same Calendar object as hakkouDate, so any change to the issue date is seen
	 * through this field as well.
	 */
	static final Calendar ryousyuuDate = hakkouDate;
	final JPanel juryouDatePanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 15, 3));
	final JCheckBox juryouDateCheck = new JCheckBox("代理受領日付：");
	static final JLabel juryouDateLabel = new JLabel();
	final JButton juryouDateButton = new JButton("日付の選択");

	public PrintDialog(ArrayList<User> _users, ArrayList<Boolean> _uselects,
			ArrayList<Boolean> _yselects, int[] _result, JDialog _dialog,
			Main main)
	{
		super(BoxLayout.Y_AXIS);
		uselects = _uselects;
		yselects = _yselects;
		result = _result;
		dialog = _dialog;
		this.main = main;

		Component topStrut = createVerticalStrut(10);
		add(topStrut);

		JPanel printMainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
				20, 10));
		printMainPanel
		.setBorder(new TitledBorder(null, "一覧表の出力",
				TitledBorder.LEFT, TitledBorder.TOP));
		JButton printMainButton = new JButton(MAIN);
		printMainButton.setPreferredSize(new Dimension(200, 40));
		printMainButton.addActionListener(this);
		printMainPanel.add(printMainButton);
		// The per-user list button is shown only when main.jippiAri is set or the office has any
		// of the four meal flags; otherwise it is never added.
		if (main.jippiAri || (Main.office.oyatu || Main.office.tyousyoku || Main.office.tyuusyoku || Main.office.yuusyoku)) {
			printRiyousyaButton.setPreferredSize(new Dimension(250, 40));
			printRiyousyaButton.addActionListener(this);
			printMainPanel.add(printRiyousyaButton);
		}
		add(printMainPanel);
		JPanel printYousikiPanel = new JPanel();
		Box printYousikiBox = new Box(BoxLayout.Y_AXIS);
		printYousikiPanel.setBorder(new TitledBorder(null, "様式の出力",
				TitledBorder.LEFT, TitledBorder.TOP));
		JPanel yousikiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 5));
		JLabel yousikiLabel = new JLabel("出力する様式を選択してください");
		JButton yallButton = new JButton(YALL);
		JButton ynoneButton = new JButton(YNONE);
		yallButton.setPreferredSize(new Dimension(120,30));
		ynoneButton.setPreferredSize(new Dimension(150, 30));
		yallButton.addActionListener(this);
		ynoneButton.addActionListener(this);
		yousikiPanel.add(yousikiLabel);
		yousikiPanel.add(yallButton);
		yousikiPanel.add(ynoneButton);
		printYousikiBox.add(yousikiPanel);
		ymodel = new YousikiModel(_yselects,this);
		ytable = new JTable(ymodel);
		ytable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JTableHeader ytableHeader = ytable.getTableHeader();
		ytableHeader.setReorderingAllowed(false);
		ytableHeader.setResizingAllowed(false);
		// The cast relies on the header's default renderer being a JLabel; it centres the column
		// titles.
		JLabel yheaderRenderer = (JLabel) ytableHeader.getDefaultRenderer();
		yheaderRenderer.setHorizontalAlignment(JLabel.CENTER);
		TableColumn column = ytable.getColumnModel().getColumn(0);
		column.setMinWidth(50);
		column.setMaxWidth(50);
		printYousikiBox.add(ytable);

		// 請求日セット
		hakkouDatePanel.add(hakkouDateLabel0);
		hakkouDatePanel.add(hakkouDateLabel);
		hakkouDatePanel.add(hakkouDateButton);

		// Shows the current value of the static calendar, which may carry a date picked in an
		// earlier dialog.
		setHakkouDateLabel();

		hakkouDateButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes the shared static calendar together with the label that displays it.
				UserEditDialog.showDateSelectDialog(hakkouDate, hakkouDateLabel);
			}});

		printYousikiBox.add(hakkouDatePanel);

		juryouDatePanel.add(juryouDateCheck);
		juryouDatePanel.add(juryouDateLabel);
		juryouDatePanel.add(juryouDateButton);

		// Checkbox and button state are restored from the static flag, so an earlier on/off choice
		// carries over.
		juryouDateCheck.setSelected(isJuryouDate);

		juryouDateButton.setEnabled(isJuryouDate);

		setJuryouDateLabel();

		juryouDateCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Turning the checkbox off disables the picker and blanks the label; turning it
				// back on shows the kept date again.
				isJuryouDate = juryouDateCheck.isSelected();
				juryouDateButton.setEnabled(isJuryouDate);
				setJuryouDateLabel();
			}
		});

		juryouDateButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				UserEditDialog.showDateSelectDialog(juryouDate, juryouDateLabel);
			}});

		printYousikiBox.add(juryouDatePanel);

		// In every form layout the last row is the same notice form; for example, with seven forms
		// the panel is shown only when yselects.get(6) is true.
		juryouDatePanel.setVisible(_yselects.get(ymodel.getRowCount()-1));

		// After a left click the last-row flag is read again and the dialog is repacked, so its
		// size follows the panel's visibility.
		ytable.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				switch(e.getButton()){
				case(MouseEvent.BUTTON1):
					juryouDatePanel.setVisible(yselects.get(ymodel.getRowCount()-1));
					dialog.pack();
					break;
				}
			}

		});

		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 5));
		JLabel userLabel = new JLabel("様式を出力する利用者を選択してください");
		JButton uallButton = new JButton(UALL);
		JButton unoneButton = new JButton(UNONE);
		uallButton.setPreferredSize(new Dimension(120, 30));
		unoneButton.setPreferredSize(new Dimension(150, 30));
		uallButton.addActionListener(this);
		unoneButton.addActionListener(this);

		topPanel.add(userLabel);
		topPanel.add(uallButton);
		topPanel.add(unoneButton);

		printYousikiBox.add(topPanel);

		// Shares _uselects with this panel, so edits in the table and the select-all buttons
		// change the same list.
		umodel = new UserModel(_users,_uselects,this);

		utable = new JTable(umodel);
		utable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		utable.setPreferredScrollableViewportSize(new Dimension(300,200));
		JTableHeader utableHeader = utable.getTableHeader();
		utableHeader.setReorderingAllowed(false);
		utableHeader.setResizingAllowed(false);
		JLabel uheaderRenderer = (JLabel) utableHeader.getDefaultRenderer();
		uheaderRenderer.setHorizontalAlignment(JLabel.CENTER);
		// Column widths: the checkbox column is fixed at 50, the number column at 90, and the name
		// column has a minimum of 90.
		column = utable.getColumnModel().getColumn(0);
		column.setMinWidth(50);
		column.setMaxWidth(50);
		column = utable.getColumnModel().getColumn(1);
		column.setMinWidth(90);
		column.setMaxWidth(90);
		column = utable.getColumnModel().getColumn(2);
		column.setMinWidth(90);

		JScrollPane scrollPane = new JScrollPane(utable);
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		printYousikiBox.add(scrollPane);

		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 10));
		okButton.setPreferredSize(new Dimension(200, 40));
		okButton.addActionListener(this);
		bottomPanel.add(okButton);
		final JButton cancelButton = new JButton(CANCEL);
		cancelButton.setPreferredSize(new Dimension(100, 40));
		cancelButton.addActionListener(this);
		bottomPanel.add(cancelButton);

		printYousikiBox.add(bottomPanel);
		printYousikiPanel.add(printYousikiBox);
		JScrollPane yScrollPane = new JScrollPane(printYousikiPanel);
		yScrollPane.getVerticalScrollBar().setUnitIncrement(25);
		add(yScrollPane);

		// Sets the starting state from whatever selections the caller passed in.
		setOkButtonEnabled();

		// Deferred to a later event so that focus is requested after construction finishes; it
		// goes to OK when that button is enabled, otherwise to close.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				if (okButton.isEnabled())
					okButton.requestFocusInWindow();
				else
					cancelButton.requestFocusInWindow();
			}
		});
	}



	/**
	 * Calendar.MONTH counts from zero, so 1 is added: a MONTH of 2 becomes 3 and prints as 03, and
	 * a day of 7 prints as 07, giving year-month-day with zero padding.
	 */
	static void setHakkouDateLabel(){
		final int year = hakkouDate.get(Calendar.YEAR);
		final int month = hakkouDate.get(Calendar.MONTH)+1;
		final int date = hakkouDate.get(Calendar.DATE);
		Formatter formatter = new Formatter();
		formatter.format("%d-%02d-%02d", year, month, date);
		hakkouDateLabel.setText(formatter.toString());
	}

	/**
	 * Uses the same format as the issue date, but leaves the label empty while the receipt date is
	 * switched off.
	 */
	static void setJuryouDateLabel(){
		if(isJuryouDate){
			final int year = juryouDate.get(Calendar.YEAR);
			final int month = juryouDate.get(Calendar.MONTH)+1;
			final int date = juryouDate.get(Calendar.DATE);
			Formatter formatter = new Formatter();
			formatter.format("%d-%02d-%02d", year, month, date);
			juryouDateLabel.setText(formatter.toString());
		}else{
			juryouDateLabel.setText("");
		}
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		if (command.equals(UALL)){
			for(int i = 0; i < uselects.size(); i++){
				uselects.set(i,true);
			}
			// Repaints every user row so that the checkboxes show the new values.
			umodel.fireTableRowsUpdated(0, uselects.size()-1);
			setOkButtonEnabled();
		}else if (command.equals(UNONE)){
			for(int i = 0; i < uselects.size(); i++){
				uselects.set(i,false);
			}
			umodel.fireTableRowsUpdated(0, uselects.size()-1);
			setOkButtonEnabled();
		}else if (command.equals(YALL)){
			for(int i = 0; i < yselects.size(); i++){
				yselects.set(i,true);
			}
			ymodel.fireTableRowsUpdated(0, yselects.size()-1);
			// Every flag is now true, so the receipt date panel is shown, and pack resizes the
			// dialog to fit it.
			juryouDatePanel.setVisible(yselects.get(ymodel.getRowCount()-1));
			dialog.pack();
			setOkButtonEnabled();
		}else if (command.equals(YNONE)){
			for(int i = 0; i < yselects.size(); i++){
				yselects.set(i,false);
			}
			ymodel.fireTableRowsUpdated(0, yselects.size()-1);
			setOkButtonEnabled();
		}else if(ae.getSource() == printRiyousyaButton){
			// Per-user billing list chosen.
			result[0] = 3;
			dialog.dispose();
		}else if(command.equals(MAIN)){
			// Main list chosen.
			result[0] = 2;
			dialog.dispose();
		}else if (command.equals(OK)) {
			// Forms chosen; the caller then reads both selection lists.
			result[0] = 1;
			dialog.dispose();
		}else if (command.equals(CANCEL)) {
			// Close chosen.
			result[0] = 0;
			dialog.dispose();
		}
	}

	/**
	 * The button starts disabled and is enabled only when at least one user and at least one form
	 * are checked; for example, all forms checked with no users leaves it disabled.
	 */
	public void setOkButtonEnabled() {
		boolean uresult = false;
		boolean yresult = false;
		okButton.setEnabled(false);

		for(int i = 0; i < uselects.size(); i++){
			if(uselects.get(i)){
				uresult = true;
				break;
			}
		}
		for(int i = 0; i < yselects.size(); i++){
			if(yselects.get(i)){
				yresult = true;
				break;
			}
		}

		if (uresult && yresult) {
			okButton.setEnabled(true);
		}
	}

	/**
	 * Table model over the shared user list, with columns for the checkbox, the number and the
	 * name; only the checkbox column can be edited.
	 */
	class UserModel extends AbstractTableModel{
		final String[] columnNames = { "選択", "受給者証番号", "氏名" };
		private final ArrayList<User> users;
		private final ArrayList<Boolean> selects;
		private final PrintDialog pdialog;

		public UserModel(ArrayList<User> _u, ArrayList<Boolean> _boo,
				PrintDialog _o)
		{
			users = _u;
			selects = _boo;
			pdialog = _o;
		}

		/**
		 * Uses the class of row 0's value, so column 0 reports Boolean and JTable draws it as a
		 * checkbox.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		public boolean isCellEditable(int row, int col) {
			switch (col) {
			case 0:
				return true;
			default:
				return false;
			}
		}

		public int getRowCount() {
			return users.size();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {

			User user = users.get(row);
			Formatter formatter = new Formatter();

			switch (col) {
			case 0:
				return selects.get(row);
			case 1:
				// Zero-pads the number to ten digits, so 123 becomes 0000000123; out() returns the
				// formatter's StringBuilder, which the table shows through toString.
				formatter.format("%010d", user.no);
				return formatter.out();
			case 2:
				return user.name;
			}
			// Fallback for a column outside the three defined.
			return 0;
		}
		/**
		 * The column is not checked because only column 0 is editable; the value goes into the
		 * shared list, and the OK state is then recomputed.
		 */
		public void setValueAt(Object value, int row, int col) {
			selects.set(row, (Boolean) value);
			pdialog.setOkButtonEnabled();
		}
	}
	/**
	 * Table model whose list of forms depends on the service codes in Main.office.syuruis; every
	 * branch ends with the same notice form, which ties the last row to the receipt date panel.
	 */
	class YousikiModel extends AbstractTableModel{
		final String[] columnNames = { "選択", "様式"};
		final String[] yousikis;
		private final ArrayList<Boolean> selects;
		private final PrintDialog pdialog;

		public YousikiModel(ArrayList<Boolean> _boo, PrintDialog _o) {
			selects = _boo;
			pdialog = _o;
			Vector<Integer> syuruis = Main.office.syuruis;
			// The first matching branch wins: for example, codes 52 and 55 together fall into the
			// 52-only branch with three rows, and 55 is ignored.
			if (( syuruis.contains(52) && syuruis.contains(53)) || (syuruis.contains(52) && syuruis.contains(54)) ) {
				yousikis = new String[6];
				yousikis[0] = "計画相談支援給付費 請求書";
				yousikis[1] = "介護給付費・訓練等給付費等請求書";
				yousikis[2] = "地域相談支援給付費等明細書";
				yousikis[3] = "サービス提供実績記録票";
				yousikis[4] = "利用者負担上限額管理結果票";
				yousikis[5] = "代理受領額通知書";
			}else if (Main.office.syuruis.contains(52)) {
				yousikis = new String[3];
				yousikis[0] = "計画相談支援給付費 請求書";
				yousikis[1] = "利用者負担上限額管理結果票";
				yousikis[2] = "代理受領額通知書";
			}else if (Main.office.syuruis.contains(53) || Main.office.syuruis.contains(54)) {
				yousikis = new String[4];
				yousikis[0] = "介護給付費・訓練等給付費等請求書";
				yousikis[1] = "地域相談支援給付費等明細書";
				yousikis[2] = "サービス提供実績記録票";
				yousikis[3] = "代理受領額通知書";
			}else if (Main.office.syuruis.contains(55)) {
				yousikis = new String[3];
				yousikis[0] = "障害児相談支援給付費 請求書";
				yousikis[1] = "利用者負担上限額管理結果票";
				yousikis[2] = "代理受領額通知書";
			}else if (Main.office.syuruis.contains(61) || Main.office.syuruis.contains(63)){
				yousikis = new String[7];
				yousikis[0] = "障害児通所給付費・入所給付費等請求書";
				yousikis[1] = "障害児通所給付費・入所給付費等明細書";
				yousikis[2] = "サービス提供実績記録票";
				yousikis[3] = "利用者負担上限額管理結果票";
				yousikis[4] = "利用者負担額一覧表";
				yousikis[5] = "施設利用料請求書・領収書";
				yousikis[6] = "代理受領額通知書";
			}else{
				yousikis = new String[7];
				yousikis[0] = "介護給付費・訓練等給付費等請求書";
				yousikis[1] = "介護給付費・訓練等給付費等明細書";
				yousikis[2] = "サービス提供実績記録票";
				yousikis[3] = "利用者負担上限額管理結果票";
				yousikis[4] = "利用者負担額一覧表";
				yousikis[5] = "施設利用料請求書・領収書";
				yousikis[6] = "代理受領額通知書";
			}
		}

		/**
		 * Row 0 decides each column's class, so column 0 is drawn as a checkbox and column 1 as
		 * text.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		public boolean isCellEditable(int row, int col) {
			switch (col) {
			case 0:
				return true;
			default:
				return false;
			}
		}

		public int getRowCount() {
			return yousikis.length;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {

			switch (col) {
			case 0:
				return selects.get(row);
			case 1:
				return yousikis[row];
			}
			// Fallback for a column outside the two defined.
			return 0;
		}
		/**
		 * Writes the edited flag into the shared list and then recomputes OK; the receipt date
		 * panel is refreshed by the table's mouse listener, not here.
		 */
		public void setValueAt(Object value, int row, int col) {
			selects.set(row, (Boolean) value);
			pdialog.setOkButtonEnabled();
		}
	}
}
