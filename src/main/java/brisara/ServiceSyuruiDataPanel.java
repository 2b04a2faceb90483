/*
 * Edits clones of one ServiceSyuruiData's dates in a row of labels, date buttons and an end-date
 * checkbox. Nothing is written back until getData is called. Date picking and checkbox toggling go
 * through static helpers on UserEditDialog, which update the working calendars and labels. The
 * owning dialog's year, month and serviceSyuruiDataMap decide the first end date and whether the
 * end box starts ticked.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 訪問系サービス種類(居宅・重訪・行動・同行)ごとのサービス開始/終了年月日の入力パネル */
@SuppressWarnings("serial")
class ServiceSyuruiDataPanel extends JPanel implements ActionListener {
  ServiceSyuruiData serviceSyuruiData;
  UserEditDialog dialog;

  Calendar startCal;
  Calendar endCal;
  JLabel startLabel = new JLabel();
  JButton startButton = new JButton("日付の選択");
  JCheckBox endCheck = new JCheckBox("サービス終了年月日：");
  JLabel endLabel = new JLabel();
  JButton endButton = new JButton("日付の選択");

  ServiceSyuruiDataPanel(ServiceSyuruiData serviceSyuruiData, UserEditDialog dialog) {
    super(new FlowLayout(FlowLayout.LEFT, 10, 5));
    this.serviceSyuruiData = serviceSyuruiData;
    this.dialog = dialog;

    String name = "";
    // Codes other than 11, 12, 13 and 15 leave the label prefix empty.
    switch (serviceSyuruiData.code) {
    case 11:
      name = UserEditDialog.CODE11;
      break;
    case 12:
      name = UserEditDialog.CODE12;
      break;
    case 13:
      name = UserEditDialog.CODE13;
      break;
    case 15:
      name = UserEditDialog.CODE15;
      break;
    }
    add(new JLabel(name + "　サービス開始年月日："));
    // Edits go to clones, so the record changes only when getData runs.
    startCal = (Calendar) serviceSyuruiData.startDate.clone();
    // The box starts ticked only when an end date exists and this very object is the one the
    // dialog's map holds for its code.
    boolean end = serviceSyuruiData.endDate != null
        && dialog.serviceSyuruiDataMap.get(serviceSyuruiData.code) == serviceSyuruiData;
    if (serviceSyuruiData.endDate != null) {
      endCal = (Calendar) serviceSyuruiData.endDate.clone();
    } else {
      // With no end date, the picker starts in the dialog's month, on the day
      // CalendarBox.getGetumatu returns. The month - 1 converts the 1-based month to Calendar's
      // 0-based month.
      endCal = Calendar.getInstance();
      endCal.clear();
      endCal.set(dialog.year, dialog.month - 1, 1);
      endCal.set(Calendar.DATE, CalendarBox.getGetumatu(endCal));
    }
    Formatter f = new Formatter();
    f.format("%d-%02d-%02d", startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH) + 1,
        startCal.get(Calendar.DATE));
    startLabel.setText(f.toString());
    add(startLabel);
    startButton.addActionListener(this);
    add(startButton);
    endCheck.addActionListener(this);
    add(endCheck);
    add(endLabel);
    endButton.addActionListener(this);
    add(endButton);
    // The selection is set before calCheckChanged, which is handed the checkbox and so sees its
    // starting state.
    endCheck.setSelected(end);
    UserEditDialog.calCheckChanged(endCal, endCheck, endLabel, endButton);
  }

  /** 入力内容をサービス種類データに書き込んで返す */
  ServiceSyuruiData getData() {
    serviceSyuruiData.startDate = startCal;
    // An unticked box clears the end date. The working calendars themselves are stored, so later
    // edits in this panel also change the returned record.
    serviceSyuruiData.endDate = endCheck.isSelected() ? endCal : null;
    return serviceSyuruiData;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == startButton) {
      UserEditDialog.showDateSelectDialog(startCal, startLabel);
    } else if (e.getSource() == endButton) {
      UserEditDialog.showDateSelectDialog(endCal, endLabel);
    } else if (e.getSource() == endCheck) {
      UserEditDialog.calCheckChanged(endCal, endCheck, endLabel, endButton);
    }
  }
}
