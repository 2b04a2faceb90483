/*
 * Builds a month grid of day checkboxes for the year and month shown in main's calendar model,
 * pre-checking the days already in the given list. Pressing OK rewrites that list in place from
 * the checked boxes, saves it under the table name through the office object, and disposes the
 * dialog. Cancel only disposes the dialog and leaves the list as it was.
 */
package brisara;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/*
 * 日付の選択（表示中の年月の、テーブルに記録する日をチェックする）
 */
@SuppressWarnings("serial")
class DateDialog extends JPanel implements ActionListener {
	/**
	 * Index 0 is Sunday, so each index is Calendar.DAY_OF_WEEK minus one, matching the blank
	 * padding below.
	 */
	static final String[] YOUBI = {"日", "月", "火", "水", "木", "金", "土"};

	JDialog dialog;
	Main main;
	ArrayList<Integer> days;
	String tableName;
	int year;
	int month;
	JCheckBox[] dayChecks;
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("キャンセル");

	DateDialog(JDialog dialog, Main main, ArrayList<Integer> days, String tableName) {
		this(dialog, main, days, tableName, false);
	}

	// genzan: trueなら減算を適用する日、falseなら加算を算定しない日をチェックする
	DateDialog(JDialog dialog, Main main, ArrayList<Integer> days, String tableName, boolean genzan) {
		super(new BorderLayout());
		this.dialog = dialog;
		this.main = main;
		this.days = days;
		this.tableName = tableName;
		// Year and month are captured once here, so a later change in the calendar model does not
		// alter what OK saves; month is 1-based, hence month - 1 below.
		this.year = main.calBox.calModel.year;
		this.month = main.calBox.calModel.month;

		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		if (genzan) {
			topPanel.add(new JLabel("減算の対象となる日をチェックしてください"));
		} else {
			topPanel.add(new JLabel("加算を算定しない日をチェックしてください"));
		}
		add(topPanel, BorderLayout.NORTH);

		JPanel calPanel = new JPanel(new GridLayout(0, 7, 5, 5));
		for (int i = 0; i < 7; i++) {
			JLabel label = new JLabel(YOUBI[i], JLabel.CENTER);
			if (i == 0) label.setForeground(Color.RED);
			if (i == 6) label.setForeground(Color.BLUE);
			calPanel.add(label);
		}
		Calendar cal = Calendar.getInstance();
		// Clearing first drops the current time fields, so only the date set next matters.
		cal.clear();
		cal.set(year, month - 1, 1);
		int getumatu = CalendarBox.getGetumatu(year, month);
		// Blank cells shift day 1 into its weekday column; if the 1st is a Wednesday (DAY_OF_WEEK
		// 4), three blanks are added.
		for (int i = 1; i < cal.get(Calendar.DAY_OF_WEEK); i++) {
			calPanel.add(new JLabel(""));
		}
		// Checkbox index is day minus one, one per day up to the month's last day.
		dayChecks = new JCheckBox[getumatu];
		for (int day = 1; day <= getumatu; day++) {
			dayChecks[day - 1] = new JCheckBox(String.valueOf(day));
			dayChecks[day - 1].setSelected(days.contains(day));
			calPanel.add(dayChecks[day - 1]);
		}
		JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		centerPanel.add(calPanel);
		add(centerPanel, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		okButton.setPreferredSize(new Dimension(100, 30));
		okButton.addActionListener(this);
		cancelButton.setPreferredSize(new Dimension(100, 30));
		cancelButton.addActionListener(this);
		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		add(bottomPanel, BorderLayout.SOUTH);

		SwingUtilities.invokeLater(new DateDialogClosure(this));
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			// The caller's list is refilled in ascending day order, so the caller sees the new
			// selection through its own reference.
			days.clear();
			for (int day = 1; day <= dayChecks.length; day++) {
				if (dayChecks[day - 1].isSelected()) {
					days.add(day);
				}
			}
			main.office.saveNoDays(year, month, days, tableName);
			dialog.dispose();
		} else if (e.getSource() == cancelButton) {
			dialog.dispose();
		}
	}
}
