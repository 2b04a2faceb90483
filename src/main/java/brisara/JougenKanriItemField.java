/*
 * Swing pieces for one JougenKanriItem row in KyuhuMeisaiDialog: read-only name areas, an
 * office-number label, editable souhiyou and riyousya fields, and labels for the three amounts. It
 * listens to both fields' documents. Editing souhiyou stores it and fills riyousya with a tenth of
 * it. That change runs the riyousya branch, which stores the value and reruns the dialog's
 * jougenKanri and kanriKekkaChanged.
 */
package brisara;

import java.awt.Color;
import java.awt.Font;
import java.util.Formatter;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class JougenKanriItemField implements DocumentListener {
  KyuhuMeisaiDialog dialog;
  JougenKanriItem item;

  Font font;
  Color color;

  JTextArea userNameArea;
  JLabel officeNoLabel;
  JTextArea officeNameArea;
  NumberTextField souhiyouField;
  NumberTextField riyousyaField;
  JLabel souhiyouLabel;
  JLabel riyousyaLabel;
  JLabel kanrigoLabel;

  JougenKanriItemField(KyuhuMeisaiDialog dialog, JougenKanriItem item) {
    this.dialog = dialog;
    this.item = item;

    Formatter formatter = new Formatter();
    // Pads to ten digits, e.g. 123 becomes "0000000123".
    formatter.format("%010d", this.item.officeNo);
    officeNoLabel = new JLabel(formatter.toString(), JLabel.LEFT);

    // Taken before newTextArea runs so the text areas match the label's look.
    font = officeNoLabel.getFont();
    color = officeNoLabel.getBackground();

    userNameArea = newTextArea(this.item.user.name);
    officeNameArea = newTextArea(this.item.officeName);

    /* Field New Operation ここから */
    souhiyouField = new NumberTextField(4);
    riyousyaField = new NumberTextField(4);

    initField(souhiyouField, this.item.souhiyou);
    initField(riyousyaField, this.item.riyousya);

    souhiyouLabel = new JLabel(Integer.toString(this.item.souhiyou));
    riyousyaLabel = new JLabel(Integer.toString(this.item.riyousya));
    kanrigoLabel = new JLabel(Integer.toString(this.item.kanrigo));

    souhiyouLabel.setHorizontalAlignment(JTextField.RIGHT);
    riyousyaLabel.setHorizontalAlignment(JTextField.RIGHT);
    kanrigoLabel.setHorizontalAlignment(JTextField.RIGHT);
  }

  JTextArea newTextArea(String contents) {
    JTextArea textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setLineWrap(true);
    textArea.setFont(font);
    textArea.setBackground(color);
    textArea.setText(contents);

    return textArea;
  }

  private void initField(NumberTextField field, int contents) {
    field.setHorizontalAlignment(JTextField.RIGHT);
    field.enableInputMethods(false);
    IntegerDocument doc = new IntegerDocument();
    field.setDocument(doc);
    // The text is set before the listener is added, so the starting value does not trigger
    // fieldChanged.
    field.setText(Integer.toString(contents));
    doc.addDocumentListener(this);
  }

  /* Field New Operation Ends Here */


  /* ラベル更新 */
  void updateLabels(int kanriKekka) {
    souhiyouLabel.setText(Integer.toString(item.souhiyou));
    riyousyaLabel.setText(Integer.toString(item.riyousya));
    kanrigoLabel.setText(Integer.toString(item.kanrigo));

    /* 管理結果が1なら、フィールドをOFFにする(jougenJiKanri1の場合を除く) */
    if (kanriKekka == 1 && !Main.jougenJiKanri1) {
      disableField(souhiyouField);
      disableField(riyousyaField);
    }
  }

  private void disableField(NumberTextField field) {
    // The listener is removed first so that clearing the text does not zero the item or rerun
    // jougenKanri.
    field.getDocument().removeDocumentListener(this);
    field.setText("");
    field.setEnabled(false);
  }

  @Override
  public void insertUpdate(DocumentEvent de) {
    fieldChanged(de);
  }

  @Override
  public void removeUpdate(DocumentEvent de) {
    fieldChanged(de);
  }

  @Override
  public void changedUpdate(DocumentEvent arg0) {
  }

  /**
   * Empty or non-numeric text counts as 0.
   */
  protected void fieldChanged(DocumentEvent de) {
    /* 総費用欄の変化 */
    if (de.getDocument() == souhiyouField.getDocument()) {
      int value = 0;
      try {
        value = Integer.parseInt(souhiyouField.getText());
      } catch (NumberFormatException e) {
        value = 0;
      }
      item.souhiyou = value;

      /* 総費用を入れたら、その1割を利用者負担額欄に表示する */
      if (value == 0) {
        riyousyaField.setText("");
      } else {
        try {
          // Integer division, e.g. souhiyou 12345 puts 1234 in the riyousya field. A value of 0
          // clears that field, which the riyousya branch reads as 0.
          riyousyaField.setText(Integer.toString(value / 10));
        } catch (NumberFormatException e) {
          riyousyaField.setText("");
        }
      }

      return;
    }

    /* 利用者負担額欄の変化 */
    if (de.getDocument() == riyousyaField.getDocument()) {
      int value = 0;

      try {
        value = Integer.parseInt(riyousyaField.getText());
      } catch (NumberFormatException e) {
        value = 0;
      }
      item.riyousya = value;

      // Recalculates the whole group and then refreshes the dialog.
      dialog.hukuJidouitem.jougenKanri();
      dialog.kanriKekkaChanged();
      return;
    }
  }
}
