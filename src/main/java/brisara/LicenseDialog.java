/*
 * Lets the user enter, paste and confirm a license key in a vertical Box that is placed inside a
 * JDialog supplied by the caller. Each insertion or removal in the key field decodes the text
 * again through Main.db. It then shows the decoded office number and expiry date, or clears both
 * labels when decoding fails. The field starts with the stored key. OK saves the key text that the
 * listener saw last, notifies Main and disposes the dialog, while Cancel only disposes it.
 */
package brisara;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// ---------------------------------------------------------------------
//  ライセンスキー入力ダイアログ
// ---------------------------------------------------------------------
public class LicenseDialog extends Box implements ActionListener, DocumentListener {

  private final JDialog dialog;
  private final Main main;

  JTextField licenseField = new JTextField(28);
  JLabel officeNoLabel = new JLabel();
  JLabel yuukouKigenLabel = new JLabel();
  JButton pasteButton = new JButton("貼り付け");
  JButton okButton = new JButton("OK");
  JButton cancelButton = new JButton("キャンセル");
  /**
   * Field text captured by chkTextField on every edit; OK saves this value, so it stays null until
   * the field fires its first insert or removal event.
   */
  private String licenseKey;

  public LicenseDialog(JDialog dialog, Main main) {
    super(BoxLayout.Y_AXIS);
    this.dialog = dialog;
    this.main = main;

    // 入力フィールドの行
    Component topStrut = Box.createVerticalStrut(10);
    add(topStrut);
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(2, 3, 2, 3);
    // Weight 1.0 on every cell makes all columns share any extra width of the panel.
    c.weightx = 1.0;
    JPanel panel = new JPanel(gridbag);
    JLabel licenseLabel = new JLabel("　ライセンスキー：");
    gridbag.setConstraints(licenseLabel, c);
    panel.add(licenseLabel);
    licenseField.getDocument().addDocumentListener(this);
    gridbag.setConstraints(licenseField, c);
    panel.add(licenseField);
    // REMAINDER ends the row after the blank placeholder label, so the key row holds three cells.
    c.gridwidth = GridBagConstraints.REMAINDER;
    JLabel label1 = new JLabel("　");
    gridbag.setConstraints(label1, c);
    panel.add(label1);

    // 情報表示の行
    JLabel officeTextLabel = new JLabel("　事業所番号：");
    // Reset to 1 so that each caption label starts a new row, and its value label then closes that
    // row with REMAINDER.
    c.gridwidth = 1;
    gridbag.setConstraints(officeTextLabel, c);
    panel.add(officeTextLabel);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(officeNoLabel, c);
    panel.add(officeNoLabel);
    JLabel yuukouTextLabel = new JLabel("　有効期限：");
    c.gridwidth = 1;
    gridbag.setConstraints(yuukouTextLabel, c);
    panel.add(yuukouTextLabel);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(yuukouKigenLabel, c);
    panel.add(yuukouKigenLabel);
    add(panel);

    // 保存されているライセンスキーを表示
    String savedKey = Main.db.loadLicenseKey();
    // setText fires document events, so a non-empty stored key is decoded and shown as soon as the
    // dialog is built.
    licenseField.setText(savedKey);

    // 貼り付けボタン・OKボタン・キャンセルボタン
    JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
    pasteButton.addActionListener(this);
    bottomPanel.add(pasteButton);
    bottomPanel.add(new Label(""));
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    bottomPanel.add(okButton);
    bottomPanel.add(cancelButton);
    add(bottomPanel);

    // 初期フォーカスはキャンセルボタン
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        cancelButton.requestFocusInWindow();
      }
    });
  }

  // ライセンスキーのキー入力を受け取る
  @Override
  public void insertUpdate(DocumentEvent ev) {
    chkTextField();
  }

  @Override
  public void removeUpdate(DocumentEvent ev) {
    chkTextField();
  }

  /**
   * Attribute changes do not alter the text of a plain field, so there is nothing to decode here.
   */
  @Override
  public void changedUpdate(DocumentEvent ev) {
  }

  // ライセンスキーを解析する
  private void chkTextField() {
    licenseKey = licenseField.getText();
    // As used below, result[0] receives the office number and result[1] receives the expiry time
    // in epoch milliseconds.
    long[] result = new long[2];
    if (Main.db.decodeLicenseKey(licenseKey, result)) {
      Calendar limit = Calendar.getInstance();
      limit.setTimeInMillis(result[1]);
      int year = limit.get(Calendar.YEAR);
      // Expiry years outside 2009 to 2099 return without touching either label, so whatever the
      // labels showed before stays.
      if (year < 2009 || year >= 2100) {
        return;
      }
      int month = limit.get(Calendar.MONTH) + 1;
      int date = limit.get(Calendar.DATE);
      Formatter formatter = new Formatter();
      // Calendar months start at 0, hence the +1; %02d pads to two digits, so month 3 and day 5
      // come out as -03-05.
      formatter.format("%d-%02d-%02d", year, month, date);
      yuukouKigenLabel.setText(formatter.toString());
      formatter = new Formatter();
      // %010d left-pads with zeros to ten digits, e.g. 1234567 becomes 0001234567.
      formatter.format("%010d", result[0]);
      officeNoLabel.setText(formatter.toString());
    } else {
      officeNoLabel.setText("");
      yuukouKigenLabel.setText("");
    }
  }

  @Override
  public void actionPerformed(ActionEvent ev) {
    ev.getActionCommand();
    if (ev.getSource() == pasteButton) {
      // クリップボードの内容を貼り付ける
      try {
        Clipboard clp = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Any failure, such as non-text clipboard content, is swallowed and leaves the field
        // unchanged; a successful paste fires the listener like typing.
        String clpStr = (String) clp.getData(DataFlavor.stringFlavor);
        licenseField.setText(clpStr);
      } catch (Exception ex) {
      }
    } else if (ev.getSource() == okButton) {
      // ライセンスキーを保存して終了する
      Main.db.saveLicenseKey(licenseKey);
      // Called after saving, so that Main sees the stored key; the dialog closes last.
      main.licenseChanged();
      dialog.dispose();
    } else if (ev.getSource() == cancelButton) {
      // ライセンスキーの変更　をキャンセルして、終了する
      dialog.dispose();
    }
  }
}
