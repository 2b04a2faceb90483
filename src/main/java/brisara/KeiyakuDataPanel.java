/*
 * Builds a two-row editor for one KeiyakuData. The first row holds the contract amount and the
 * entry number; the second holds the start date and an optional end date behind a checkbox. The
 * constructor copies the values into fields and clones the dates, so edits stay in the panel until
 * getKeiyakuData writes them back into the same KeiyakuData object. The dialog supplies the month
 * used for a default end date and the parseField helper used to read the fields.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** 決定サービスコードごとの契約情報(契約支給量・事業者記入欄番号・契約開始/終了年月日)の入力パネル */
@SuppressWarnings("serial")
class KeiyakuDataPanel extends JPanel implements ActionListener {
  KeiyakuData keiyakuData;
  UserEditDialog dialog;

  /** 契約支給量(時間)、通院等乗降介助は回数 */
  NumberTextField jikanField = new NumberTextField(3);
  /** 契約支給量(分) */
  NumberTextField hunField = new NumberTextField(2);
  NumberTextField noField = new NumberTextField(3);
  Calendar startCal;
  Calendar endCal;
  JLabel startLabel = new JLabel();
  JButton startButton = new JButton("日付の選択");
  JCheckBox endCheck = new JCheckBox("契約終了年月日：");
  JLabel endLabel = new JLabel();
  JButton endButton = new JButton("日付の選択");

  KeiyakuDataPanel(KeiyakuData keiyakuData, UserEditDialog dialog) {
    this.keiyakuData = keiyakuData;
    this.dialog = dialog;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    add(panel1);
    panel1.add(new JLabel("契約支給量"));
    jikanField.setHorizontalAlignment(SwingConstants.RIGHT);
    jikanField.enableInputMethods(false);
    panel1.add(jikanField);
    if (isKaisuu()) {
      jikanField.setText(Integer.toString(keiyakuData.ryou));
      panel1.add(new JLabel("回"));
    } else {
      // ryou keeps whole hours in the hundreds and hundredths of an hour below that. Hundredths
      // times 3/5 gives minutes, so ryou 250 shows as 2 hours and 50*3/5 = 30 minutes.
      int jikan = keiyakuData.ryou / 100;
      int hun = (keiyakuData.ryou - jikan * 100) * 3 / 5;
      jikanField.setText(Integer.toString(jikan));
      hunField.setText(Integer.toString(hun));
      hunField.setHorizontalAlignment(SwingConstants.RIGHT);
      hunField.enableInputMethods(false);
      panel1.add(new JLabel("時間"));
      panel1.add(hunField);
      panel1.add(new JLabel("分"));
    }
    panel1.add(new JLabel("事業者記入欄番号"));
    noField.setHorizontalAlignment(SwingConstants.RIGHT);
    noField.enableInputMethods(false);
    if (keiyakuData.no > 0) {
      noField.setText(Integer.toString(keiyakuData.no));
    }
    panel1.add(noField);

    JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    add(panel2);
    // Cloned so that picking a date in this panel does not touch keiyakuData before getKeiyakuData
    // runs.
    startCal = (Calendar) keiyakuData.startDate.clone();
    if (keiyakuData.endDate != null) {
      endCal = (Calendar) keiyakuData.endDate.clone();
    } else {
      // Without a stored end date, the default is the day CalendarBox.getGetumatu gives for the
      // dialog's month. dialog.month is 1-based, hence the -1 for Calendar.
      endCal = Calendar.getInstance();
      endCal.clear();
      endCal.set(dialog.year, dialog.month - 1, 1);
      endCal.set(Calendar.DATE, CalendarBox.getGetumatu(endCal));
    }
    panel2.add(new JLabel("契約開始年月日："));
    Formatter f = new Formatter();
    f.format("%d-%02d-%02d", startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH) + 1,
        startCal.get(Calendar.DATE));
    startLabel.setText(f.toString());
    panel2.add(startLabel);
    startButton.addActionListener(this);
    panel2.add(startButton);
    endCheck.addActionListener(this);
    panel2.add(endCheck);
    panel2.add(endLabel);
    endButton.addActionListener(this);
    panel2.add(endButton);
    // The box starts checked when end is positive. calCheckChanged then aligns the end controls
    // with that state, as it does again on each click.
    endCheck.setSelected(keiyakuData.end > 0);
    UserEditDialog.calCheckChanged(endCal, endCheck, endLabel, endButton);
  }

  /** 通院等乗降介助は回数で契約する */
  boolean isKaisuu() {
    // Calling equals on the literal means a null ketteiCode selects the hours-and-minutes layout
    // instead of throwing.
    return "115000".equals(keiyakuData.ketteiCode);
  }

  /** 入力内容を契約情報に書き込んで返す */
  KeiyakuData getKeiyakuData() {
    keiyakuData.gensoku = 0;
    if (isKaisuu()) {
      keiyakuData.ryou = dialog.parseField(0, jikanField);
    } else {
      int jikan = dialog.parseField(0, jikanField);
      int hun = dialog.parseField(0, hunField);
      // Minutes are converted back to hundredths of an hour, rounded up. 30 minutes gives
      // ceil(50.0) = 50. 20 minutes gives ceil(33.3) = 34, stored as 234, which shows again as
      // 34*3/5 = 20 minutes.
      keiyakuData.ryou = jikan * 100 + (int) Math.ceil(5f * hun / 3f);
    }
    keiyakuData.no = dialog.parseField(1, noField);
    // The panel's own Calendar objects are handed over, so a date picked here after this call
    // still changes the stored KeiyakuData.
    keiyakuData.startDate = startCal;
    keiyakuData.end = endCheck.isSelected() ? 1 : 0;
    // endDate is written whether or not the box is checked. Only end records the box state.
    keiyakuData.endDate = endCal;
    return keiyakuData;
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
