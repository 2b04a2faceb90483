/*
 * Lays out one row of the OfficeTable dialog: an effective date picked through a date dialog, a
 * digit-only nurse count, and buttons to insert or delete rows. The panel keeps the Calendar it is
 * given rather than a copy, and passes it with dateLabel to UserEditDialog.showDateSelectDialog.
 * The buttons find this row's index in the table's iryouKakutanPanels, then add or remove a row
 * and repack the dialog.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * 医療連携体制加算（喀痰吸引）：適用日と看護職員数の1行
 */
@SuppressWarnings("serial")
class IryouKakutanPanel extends JPanel {
	Calendar cal;
	OfficeTable officeTable;
	JLabel dateLabel = new JLabel("");
	NumberTextField ninzuuField = new NumberTextField(2);

	IryouKakutanPanel(Calendar cal, int initValue, OfficeTable officeTable) {
		super(new FlowLayout(FlowLayout.LEFT, 10, 2));
		this.cal = cal;
		this.officeTable = officeTable;

		add(new JLabel("適用日："));
		Formatter fmt = new Formatter();
		// MONTH is zero-based, hence the +1. Month index 3, day 5 prints as YYYY-04-05.
		fmt.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DATE));
		dateLabel.setText(fmt.toString());
		add(dateLabel);
		JButton dateButton = new JButton("日付を選択");
		dateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				UserEditDialog.showDateSelectDialog(IryouKakutanPanel.this.cal, dateLabel);
			}
		});
		add(dateButton);

		add(new JLabel("看護職員数："));
		ninzuuField.enableInputMethods(false);
		ninzuuField.setDocument(new IntegerDocument());
		// A zero or negative initValue leaves the field blank, and getNinzuu reads a blank field
		// back as 0.
		if (initValue > 0){
			ninzuuField.setText(String.valueOf(initValue));
		}
		add(ninzuuField);
		add(new JLabel("人"));

		JButton addButton = new JButton("追加");
		addButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The row finds itself by its position in the table's list. The new row is
				// inserted at the next index, just below this one.
				int idx = IryouKakutanPanel.this.officeTable.iryouKakutanPanels.indexOf(IryouKakutanPanel.this);
				IryouKakutanPanel.this.officeTable.addIryouKakutanPanel(idx+1, 1, 1);
				OfficeTable.dialogPack(IryouKakutanPanel.this.officeTable.dialog, IryouKakutanPanel.this.officeTable.calBox);
			}
		});
		add(addButton);
		JButton removeButton = new JButton("削除");
		removeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				int idx = IryouKakutanPanel.this.officeTable.iryouKakutanPanels.indexOf(IryouKakutanPanel.this);
				IryouKakutanPanel.this.officeTable.removeIryouKakutanPanel(idx);
				OfficeTable.dialogPack(IryouKakutanPanel.this.officeTable.dialog, IryouKakutanPanel.this.officeTable.calBox);
			}
		});
		add(removeButton);
	}

	// 適用日（日）
	int getDate() {
		// Only the day of month is returned. The Calendar's year and month are not part of the
		// result.
		return cal.get(Calendar.DATE);
	}

	// 看護職員数（未入力は0）
	int getNinzuu() {
		String text = ninzuuField.getText();
		if (text.isEmpty()) {
			return 0;
		}
		return Integer.parseInt(text);
	}
}
