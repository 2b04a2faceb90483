/*
 * Drives Main's window on the event thread: searching with FindDialog, moving between months with
 * the buttons, combo and spinner, the sums row and its 合計金額 dialog, and LicenseDialog refusing a
 * pasted key. Users are added through CalendarFixture and given days with enterDays, then the test
 * reads the models or the labels of a dialog. Each dialog is opened through invokeLater so the
 * test thread can wait for it with waitDialog while it is shown. One test builds a new Main, so
 * cur() reads the running one through Main.calBox.
 */
package brisara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

// 検索 (FindDialog), month navigation with the month remembered over a restart, the sums row and its 「表示」 dialog,
// and ライセンスキー (LicenseDialog) with the stand-in that refuses every key.
public class NavigationTest extends AppTest {

  static void enterDays(int row, int... days) throws Exception {
    CalendarTableModel m = Main.calBox.calModel;
    onEdt(() -> {
      CalendarRowItem item = new CalendarRowItem(1);
      // A plain record value of 1 with the office's times, cloned so the model is not handed the
      // office's own Calendar objects.
      item.jisseki[0] = 1;
      Calendar s = (Calendar)m.office.startTime.clone();
      Calendar e = (Calendar)m.office.endTime.clone();
      m.setValueAt(item, s, e, s, e, new int[] {row}, days);
    });
  }

  static String texts(Component root) {
    StringBuilder text = new StringBuilder();
    CalendarFixture.find(root, c -> {
      if (c instanceof JLabel) text.append(((JLabel)c).getText()).append('\n');
      // The predicate only collects label text and returns false, so no component is taken as the
      // match.
      return false;
    });
    return text.toString();
  }

  // the Main on screen (a test here starts a new one)
  static Main cur() {
    return Main.calBox.main;
  }

  static int shownMonth() {
    // The shown month as yyyymm; for example 2023 and month 7 give 202307.
    return Main.calBox.calModel.year * 100 + Main.calBox.calModel.month;
  }

  @Test
  public void findForwardsAndBackwards() throws Exception {
    int a = CalendarFixture.add46User("みつけ 五郎", 9999999997L);
    int b = CalendarFixture.add46User("みつけ 六郎", 9999999998L);
    assertTrue(a < b);
    onEdt(() -> {
      Main.calBox.calTable.clearSelection();
      SwingUtilities.invokeLater(() -> cur().findItem.doClick());
    });
    JDialog d = CalendarFixture.waitDialog(FindDialog.class);
    FindDialog f = (FindDialog)CalendarFixture.find(d, c -> c instanceof FindDialog);
    int[] rows = new int[5];
    onEdt(() -> {
      f.findField.setText("みつけ");
      f.nextButton.doClick();
      rows[0] = Main.calBox.calTable.getSelectedRow();
      f.nextButton.doClick();
      rows[1] = Main.calBox.calTable.getSelectedRow();
      // A third press finds nothing after b, so the selection stays at b.
      f.nextButton.doClick(); // no more: the selection stays
      rows[2] = Main.calBox.calTable.getSelectedRow();
      f.prevButton.doClick();
      rows[3] = Main.calBox.calTable.getSelectedRow();
      f.findField.setText("美咲");
      f.prevButton.doClick();
      rows[4] = Main.calBox.calTable.getSelectedRow();
      f.closeButton.doClick();
    });
    // Searching back for "美咲" selects row 1, the user already in the table with that name.
    assertArrayEquals(new int[] {a, b, b, a, 1}, rows);
    assertFalse(d.isShowing());
  }

  @Test
  public void monthButtonsShowThatMonthAndItIsRemembered() throws Exception {
    int row = CalendarFixture.add46User("しごと 七郎", 9999999999L);
    enterDays(row, 5, 6);
    CalendarTableModel m = Main.calBox.calModel;
    int cols = m.getColumnCount();
    int total = (Integer)m.getValueAt(row, cols - 3);
    assertTrue(total > 0);
    Component frame = cur().frame.getContentPane();
    onEdt(() -> CalendarFixture.button((java.awt.Container)frame, "次").doClick());
    assertEquals(202307, shownMonth());
    // July has no records, so the day column and the total read 0 until the month is moved back.
    assertEquals(0, ((int[])m.getValueAt(row, 5))[0]);
    assertEquals(0, m.getValueAt(row, m.getColumnCount() - 3));
    // Moving the month stores it in the data base, which the restart check below relies on.
    assertArrayEquals(new int[] {2023, 7}, db().getMainYearMonth());
    onEdt(() -> CalendarFixture.button((java.awt.Container)frame, "前").doClick());
    assertEquals(202306, shownMonth());
    assertEquals(1, ((int[])m.getValueAt(row, 5))[0]);
    assertEquals(total, m.getValueAt(row, cols - 3));

    // The combo index is month − 1, so index 11 shows December 2023.
    onEdt(() -> cur().monthCombo.setSelectedIndex(11));
    assertEquals(202312, shownMonth());
    // 次 from December rolls over to January of the next year.
    onEdt(() -> CalendarFixture.button((java.awt.Container)frame, "次").doClick());
    assertEquals(202401, shownMonth());
    JSpinner spinner = (JSpinner)CalendarFixture.find(frame, c -> c instanceof JSpinner);
    onEdt(() -> {
      Calendar c = Calendar.getInstance();
      c.set(2022, 0, 1);
      spinner.setValue(c.getTime());
    });
    assertEquals(202201, shownMonth());
    onEdt(() -> CalendarFixture.button((java.awt.Container)frame, "今月").doClick());
    Calendar today = Calendar.getInstance();
    assertEquals(today.get(Calendar.YEAR) * 100 + today.get(Calendar.MONTH) + 1, shownMonth());

    // the month shown last comes back at the next start
    onEdt(() -> cur().monthCombo.setSelectedIndex(today.get(Calendar.MONTH) == 2 ? 3 : 2));
    int shown = shownMonth();
    // The statics are overwritten, so the new Main can show the month only by reading it back from
    // the data base.
    Main.year = 2000;
    Main.month = 1;
    Main[] again = new Main[1];
    onEdt(() -> again[0] = new Main());
    assertEquals(shown, shownMonth());
    assertEquals(shown % 100 - 1, again[0].monthCombo.getSelectedIndex());
  }

  @Test
  public void sumsRowAndItsDialogTotalTheMonth() throws Exception {
    int row = CalendarFixture.add46User("しごと 八郎", 9999999989L);
    int other = CalendarFixture.add46User("しごと 九郎", 9999999988L);
    enterDays(row, 5, 6, 7);
    enterDays(other, 6);
    CalendarTableModel m = Main.calBox.calModel;
    SumTableModel s = Main.calBox.sumModel;
    int cols = m.getColumnCount();
    int hutan = (Integer)m.getValueAt(row, cols - 4) + (Integer)m.getValueAt(other, cols - 4);
    int total = (Integer)m.getValueAt(row, cols - 3) + (Integer)m.getValueAt(other, cols - 3);
    // Sum columns 5, 6 and 8 give the count of users on days 5 (one), 6 (both) and 8 (none).
    assertEquals(1, s.getValueAt(0, 5));
    assertEquals(2, s.getValueAt(0, 6));
    assertEquals(0, s.getValueAt(0, 8));
    assertEquals(hutan, s.getValueAt(0, cols - 4));
    assertEquals(total, s.getValueAt(0, cols - 3));

    // Writing 表示 into the column after the sums opens the dialog; invokeLater lets it block
    // without holding up the test.
    onEdt(() -> SwingUtilities.invokeLater(() -> s.setValueAt("表示", 0, s.sums.length)));
    JDialog d = CalendarFixture.waitDialog(w -> w.getTitle().equals("合計金額"));
    String text = texts(d);
    onEdt(() -> CalendarFixture.button(d, "閉じる").doClick());
    assertTrue(text.contains(String.format("利用者負担額：\n%,d円", hutan)));
    assertTrue(text.contains(String.format("給付費請求額：\n%,d円", total - hutan)));
    assertTrue(text.contains(String.format("合計金額：\n%,d円", total)));
    // Days 5, 6 and 7 for one user and day 6 for the other make 4 visits over 3 days.
    assertTrue(text.contains("合計延べ人数：\n4人"));
    assertTrue(text.contains("平均人数：\n1.4人")); // 4 over 3 days, rounded up
  }

  @Test
  public void licenceDialogShowsSavedKeyAndRefusesKeys() throws Exception {
    // Saved before the dialog opens, so its field must show this key.
    db().saveLicenseKey("OLD-KEY-0001");
    Main main = cur();
    JMenuItem item = null;
    for (int i = 0; i < main.frame.getJMenuBar().getMenuCount(); i++) {
      JMenu menu = main.frame.getJMenuBar().getMenu(i);
      for (Component c : menu.getMenuComponents()) {
        if (c instanceof JMenuItem && "ライセンスキー(L)".equals(((JMenuItem)c).getText())) item = (JMenuItem)c;
      }
    }
    JMenuItem licence = item;
    onEdt(() -> SwingUtilities.invokeLater(() -> licence.doClick()));
    JDialog d = CalendarFixture.waitDialog(LicenseDialog.class);
    LicenseDialog l = (LicenseDialog)CalendarFixture.find(d, c -> c instanceof LicenseDialog);
    String[] shown = new String[3];
    onEdt(() -> {
      shown[0] = l.licenseField.getText();
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("ABCD-EFGH-IJKL-1234"), null);
      l.pasteButton.doClick();
      shown[1] = l.officeNoLabel.getText();
      shown[2] = l.yuukouKigenLabel.getText();
      l.okButton.doClick();
    });
    assertEquals("OLD-KEY-0001", shown[0]);
    assertEquals("", shown[1]);
    // The refused key leaves the office number and expiry labels empty.
    assertEquals("", shown[2]);
    // The pasted key is saved even though it is refused.
    assertEquals("ABCD-EFGH-IJKL-1234", db().loadLicenseKey());
    assertFalse(main.licensed);
    assertTrue(main.frame.getTitle().startsWith(Main.FREETITLE));
    AbstractButton pdf = CalendarFixture.button(main.frame.getContentPane(), "　PDF出力");
    assertFalse(pdf.isEnabled());
    // Both 月データ items in the file menu stay disabled while unlicensed.
    for (Component c : main.fileMenu.getMenuComponents()) {
      if (c instanceof JMenuItem && ((JMenuItem)c).getText().startsWith("月データ")) assertFalse(c.isEnabled());
    }
  }
}
