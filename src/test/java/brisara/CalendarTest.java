package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

// The calendar of a 就労継続支援B型 user: a day entered through the day editor's OK shows in the cell and the
// row's amounts and is kept; copy one day and paste it over three; the 実績記録票 shows those days; Delete clears.
public class CalendarTest extends AppTest {

  static String cell(CalendarTableModel m, int row, int day) {
    int[] v = (int[])m.getValueAt(row, day);
    return Main.getJissekiStrValue(v[0], v[1], v[2], v[3]);
  }

  static int amount(CalendarTableModel m, int row, int fromEnd) {
    return (Integer)m.getValueAt(row, m.getColumnCount() - fromEnd);
  }

  // Opens the editor with a double click on the day and enters ○ with 送迎 往/復 and 9時台-15時台.
  static void enterDay(int row, int day, String endHour) throws Exception {
    CalendarFixture.doubleClick(row, day);
    JDialog d = CalendarFixture.waitDialog(CalendarEditDialog.class);
    onEdt(() -> {
      CalendarEditDialog ed = (CalendarEditDialog)CalendarFixture.find(d, c -> c instanceof CalendarEditDialog);
      CalendarFixture.button(ed, "○：通所").doClick();
      ed.sougeiOuCombo.setSelectedItem(1);
      ed.sougeiHkCombo.setSelectedItem(1);
      ed.sHourCombo.setSelectedItem("09");
      ed.eHourCombo.setSelectedItem(endHour);
      ed.okButton.doClick();
    });
    onEdt(() -> {});
  }

  @Test
  public void dayEditorOkShowsInCellAndAmounts() throws Exception {
    int row = CalendarFixture.add46User("しごと 一郎", 9999999993L);
    CalendarTableModel m = Main.calBox.calModel;
    assertEquals(0, amount(m, row, 3));

    // an end before the start is refused and nothing is saved
    enterDay(row, 5, "08");
    assertTrue(messages.contains("終了時間が開始時間以前です。"));
    onEdt(() -> {
      for (java.awt.Window w : java.awt.Window.getWindows()) if (w instanceof JDialog) w.dispose();
    });
    assertEquals("", cell(m, row, 5));

    enterDay(row, 5, "15");
    int v = ((int[])m.getValueAt(row, 5))[0];
    assertEquals("○", cell(m, row, 5));
    assertEquals(0x300, v & 0x300); // 送迎 往 and 復
    int hutan = amount(m, row, 4), total = amount(m, row, 3);
    assertTrue(total > 0);
    assertEquals(total / 10, hutan); // 1割, below the 9,300円 cap

    // kept in the data: the month read again shows the same day, times and amounts
    onEdt(() -> Main.calBox.setCalendar(CalendarFixture.YEAR, CalendarFixture.MONTH));
    assertEquals("○", cell(m, row, 5));
    assertEquals(9, m.calRowItems.get(row).sTime.get(5).get(Calendar.HOUR_OF_DAY));
    assertEquals(15, m.calRowItems.get(row).eTime.get(5).get(Calendar.HOUR_OF_DAY));
    assertEquals(total, amount(m, row, 3));
  }

  @Test
  public void copyOneDayOverThreeThenDelete() throws Exception {
    int row = CalendarFixture.add46User("しごと 三郎", 9999999995L);
    CalendarBox box = Main.calBox;
    CalendarTableModel m = box.calModel;
    enterDay(row, 5, "15");
    int oneDay = amount(m, row, 3);
    JTable t = box.calTable;
    boolean[] ok = new boolean[3];
    onEdt(() -> {
      t.changeSelection(row, 5, false, false);
      box.copy();
      t.changeSelection(row, 7, false, false);
      t.changeSelection(row, 9, false, true);
      ok[0] = box.paste();
    });
    assertTrue(ok[0]);
    for (int day : new int[] {5, 7, 8, 9}) {
      assertEquals("○", cell(m, row, day));
      assertEquals(15, m.calRowItems.get(row).eTime.get(day).get(Calendar.HOUR_OF_DAY));
    }
    assertEquals("", cell(m, row, 6));
    assertEquals(4 * oneDay, amount(m, row, 3), 4);

    // two copied days go over two days or one, not over three
    onEdt(() -> {
      t.changeSelection(row, 7, false, false);
      t.changeSelection(row, 8, false, true);
      box.copy();
      t.changeSelection(row, 10, false, false);
      t.changeSelection(row, 12, false, true);
      ok[1] = box.isPasteEnabled();
      t.changeSelection(row, 12, false, false);
      ok[2] = box.isPasteEnabled();
    });
    assertFalse(ok[1]);
    assertTrue(ok[2]);

    // the 実績記録票 of the row lists those four days with 送迎 each way
    onEdt(() -> SwingUtilities.invokeLater(() -> m.setValueAt("表示", row, m.getColumnCount() - 1)));
    JDialog jd = CalendarFixture.waitDialog(w -> w.getTitle().contains("実績記録票（しごと 三郎さん）"));
    StringBuilder text = new StringBuilder();
    onEdt(() -> {
      CalendarFixture.find(jd, c -> {
        if (c instanceof JLabel) text.append(((JLabel)c).getText()).append('\n');
        return false;
      });
      // the 施設外支援 累計 is edited there and kept as the month's delta
      ((JTextField)CalendarFixture.find(jd, c -> c instanceof JTextField)).setText("12");
      CalendarFixture.button(jd, "閉じる").doClick();
    });
    User user = m.users.get(row);
    assertEquals(12, db().getSisetugaiSienDelta(user.no, user.cityNo, CalendarFixture.YEAR, CalendarFixture.MONTH));
    for (String day : new String[] {"<td>5</td><td>月</td>", "<td>7</td><td>水</td>", "<td>9</td><td>金</td>"}) {
      assertTrue(text.indexOf(day) >= 0);
    }
    assertTrue(text.indexOf("<td>6</td>") < 0);
    assertTrue(text.indexOf("利用日数：4 日") >= 0);
    assertTrue(text.indexOf("送迎加算：8 回") >= 0);

    // Delete over the days clears them and the amounts
    onEdt(() -> {
      t.changeSelection(row, 5, false, false);
      t.changeSelection(row, 9, false, true);
      t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE,
          KeyEvent.CHAR_UNDEFINED));
    });
    for (int day = 5; day <= 9; day++) {
      assertEquals("", cell(m, row, day));
    }
    assertEquals(0, amount(m, row, 3));
    assertEquals(0, amount(m, row, 4));
  }

  // a copied week pasted on the month's last day fills that day; the days past the month end are left out
  @Test
  public void pasteWeekOnLastDay() throws Exception {
    int row = CalendarFixture.add46User("しごと 五郎", 9999999975L);
    CalendarBox box = Main.calBox;
    CalendarTableModel m = box.calModel;
    enterDay(row, 5, "15");
    JTable t = box.calTable;
    boolean[] ok = new boolean[1];
    onEdt(() -> {
      t.changeSelection(row, 5, false, false);
      t.changeSelection(row, 11, false, true);
      box.copy();
      t.changeSelection(row, 30, false, false);
      ok[0] = box.paste();
    });
    assertTrue(ok[0]);
    assertEquals("○", cell(m, row, 30));
  }

  // the last 医療連携 box, for a user without 医療的ケア (no 1名/2名 choice)
  @Test
  public void iryouRenkeiLastBox() throws Exception {
    int row = CalendarFixture.add46User("しごと 四郎", 9999999985L);
    CalendarFixture.doubleClick(row, 12);
    JDialog d = CalendarFixture.waitDialog(CalendarEditDialog.class);
    onEdt(() -> {
      CalendarFixture.button(d, "○：通所").doClick();
      CalendarFixture.button(d, "(Ⅵ)").doClick();
      CalendarFixture.button(d, "OK").doClick();
    });
    CalendarTableModel m = Main.calBox.calModel;
    assertEquals("医", cell(m, row, 12));
    assertEquals(14, m.calRowItems.get(row).iryou[11]);
  }

  // A user who changes from 自立訓練(生活訓練) (42) to 就労継続B (46) on the 15th: the 実績記録票 shows no 施設外支援
  // 累計 field (46 is the second service); closing it keeps the month's delta.
  @Test
  public void jissekiCloseKeepsDeltaOfSecondService() throws Exception {
    CalendarFixture.add46User("しごと 七郎", 9999999979L);
    CalendarTableModel m = Main.calBox.calModel;
    User[] user = new User[1];
    int[] row = new int[1];
    onEdt(() -> {
      m.office.syuruis.add(42);
      m.office.save();
      user[0] = CalendarFixture.addUserChangingTo46(9999999978L, "ふたつ 七郎", 42);
      db().setSisetugaiSienDelta(user[0].no, user[0].cityNo, CalendarFixture.YEAR, CalendarFixture.MONTH, 7);
      Main.calBox.setCalendar(CalendarFixture.YEAR, CalendarFixture.MONTH);
      row[0] = m.users.size() - 1;
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 1;
      Calendar s = (Calendar)m.office.startTime.clone();
      Calendar e = (Calendar)m.office.endTime.clone();
      m.setValueAt(item, s, e, s, e, new int[] {row[0]}, new int[] {5, 20});
      SwingUtilities.invokeLater(() -> m.setValueAt("表示", row[0], m.getColumnCount() - 1));
    });
    JDialog jd = CalendarFixture.waitDialog(w -> w.getTitle().contains("実績記録票（ふたつ 七郎さん）"));
    onEdt(() -> CalendarFixture.button(jd, "閉じる").doClick());
    assertEquals(7, db().getSisetugaiSienDelta(user[0].no, user[0].cityNo, CalendarFixture.YEAR, CalendarFixture.MONTH));
  }
}
