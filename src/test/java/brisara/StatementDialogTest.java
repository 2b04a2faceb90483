/*
 * Checks the 給付費等明細 statement opened from a calendar row's 「表示・編集」 cell. Each test first stores
 * days through CalendarTableModel.setValueAt and reads the row's 利用者負担額 (cols - 4) and total (cols
 * - 3). It then opens the statement with a queued setValueAt, finds its widgets by label text,
 * edits them and closes. Finally it checks that the row, the sums row and a reloaded month show
 * the statement's values. Multi-service users are checked per part through KyuhuMeisaiMulti.
 */
package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

// The statement (KyuhuMeisaiDialog, 「表示・編集」) of a 46 user: its lines and amounts; 自治体助成率 50 entered there
// halves the row's 利用者負担額 in the calendar and the sums row, and is kept for the month.
public class StatementDialogTest extends AppTest {

  /**
   * The share is expected to be a tenth of the total before 自治体助成率 is applied.
   */
  @Test
  public void joseirituHalvesTheUsersShare() throws Exception {
    int row = CalendarFixture.add46User("しごと 二郎", 9999999994L);
    CalendarTableModel m = Main.calBox.calModel;
    int cols = m.getColumnCount();
    onEdt(() -> {
      // four days as the day editor's OK stores them
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 1;
      Calendar s = (Calendar)m.office.startTime.clone();
      Calendar e = (Calendar)m.office.endTime.clone();
      // Days 5, 6, 7 and 8 receive the same item and the office's times, giving the four 利用日数 the
      // statement shows.
      m.setValueAt(item, s, e, s, e, new int[] {row}, new int[] {5, 6, 7, 8});
    });
    KyuhuMeisai meisai = m.meisais.get(row);
    int total = (Integer)m.getValueAt(row, cols - 3);
    int hutan = (Integer)m.getValueAt(row, cols - 4);
    assertEquals(meisai.souHiyou, total);
    assertEquals(total / 10, hutan);

    onEdt(() -> {
      Main.calBox.calTable.changeSelection(row, cols - 2, false, false);
      // Queuing the edit lets onEdt return before the modal statement dialog blocks the event
      // thread.
      SwingUtilities.invokeLater(() -> m.setValueAt("表示・編集", row, cols - 2));
    });
    JDialog d = CalendarFixture.waitDialog(w -> w.getTitle().equals(
        CalendarFixture.YEAR + "年" + CalendarFixture.MONTH + "月 給付費等明細（しごと 二郎さん）"));
    StringBuilder text = new StringBuilder();
    onEdt(() -> {
      // The predicate always answers false, so find visits every component and collects each
      // label's text in order.
      CalendarFixture.find(d, c -> {
        if (c instanceof JLabel) text.append(((JLabel)c).getText()).append('\n');
        return false;
      });
      JLabel label = (JLabel)CalendarFixture.find(d, c -> c instanceof JLabel && ((JLabel)c).getText().contains("自治体助成率"));
      ((JTextField)label.getParent().getComponent(1)).setText("50");
      CalendarFixture.button(d, "閉じる").doClick();
    });
    assertTrue(text.indexOf("①　就継Ｂ") >= 0);
    assertTrue(text.indexOf("利用日数\n4 日\n") >= 0);
    assertTrue(text.indexOf(String.format("④　総費用額\n%,d 円\n", total)) >= 0);
    assertTrue(text.indexOf(String.format("⑧　決定利用者負担額\n%,d 円\n", hutan)) >= 0);

    // The subsidy is rounded down by integer division. For example, a share of 1,235 gives 1,235 ×
    // 50 / 100 = 617, leaving 618.
    int halved = hutan - hutan * 50 / 100;
    assertEquals(halved, m.getValueAt(row, cols - 4));
    assertEquals(total, m.getValueAt(row, cols - 3));
    int sum = 0;
    for (KyuhuMeisai k : m.meisais) sum += k.riyousyaHutan;
    // The sums row must equal the recomputed total of every row's share.
    assertEquals(sum, Main.calBox.sumModel.sums[cols - 4]);

    onEdt(() -> Main.calBox.setCalendar(CalendarFixture.YEAR, CalendarFixture.MONTH));
    assertEquals(halved, m.getValueAt(row, cols - 4));
  }

  // A user who changes from 就労移行 (43) to 就労継続B (46) on the 15th: one statement per service
  // (KyuhuMeisaiMultiDialog); 50 % entered in the first one halves that part of the share only.
  @Test
  public void multiServiceStatementTakesJoseirituPerService() throws Exception {
    CalendarFixture.add46User("しごと 十郎", 9999999987L);
    CalendarTableModel m = Main.calBox.calModel;
    int[] row = new int[1];
    onEdt(() -> {
      m.office.syuruis.add(43);
      m.office.save();
      CalendarFixture.addUserChangingTo46(9999999986L, "ふたつ 太郎", 43);
      Main.calBox.setCalendar(CalendarFixture.YEAR, CalendarFixture.MONTH);
      row[0] = m.users.size() - 1;
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 1;
      Calendar s = (Calendar)m.office.startTime.clone();
      Calendar e = (Calendar)m.office.endTime.clone();
      // Day 5 falls before the change on the 15th and day 20 after it, so each service gets one
      // day.
      m.setValueAt(item, s, e, s, e, new int[] {row[0]}, new int[] {5, 20});
    });
    int cols = m.getColumnCount();
    KyuhuMeisaiMulti multi = (KyuhuMeisaiMulti)m.meisais.get(row[0]);
    int hutan43 = multi.meisais.get(0).riyousyaHutan;
    int hutan = (Integer)m.getValueAt(row[0], cols - 4);
    // A share larger than the 43 part alone shows that the 46 part adds to it.
    assertTrue(hutan43 > 0 && hutan > hutan43);

    onEdt(() -> {
      Main.calBox.calTable.changeSelection(row[0], cols - 2, false, false);
      SwingUtilities.invokeLater(() -> m.setValueAt("表示・編集", row[0], cols - 2));
    });
    JDialog d = CalendarFixture.waitDialog(w -> w.getTitle().contains("給付費等明細（ふたつ 太郎さん）"));
    onEdt(() -> {
      JLabel label = (JLabel)CalendarFixture.find(d, c -> c instanceof JLabel && ((JLabel)c).getText().contains("自治体助成率"));
      assertTrue(label.getText().contains("就労移行"));
      ((JTextField)label.getParent().getComponent(1)).setText("50");
      CalendarFixture.button(d, "閉じる").doClick();
    });
    // Only the 43 part is halved, and the 46 part is left as it was.
    assertEquals(hutan - hutan43 * 50 / 100, m.getValueAt(row[0], cols - 4));
  }

  // 上限額管理 by another office (user.jougen 1): result 3 and 管理結果額 5,000 entered in the statement show on the
  // row at once, and again in the statement reopened; closing that one keeps them.
  @Test
  public void jougenTaKekka3ShowsOnTheRowAtOnce() throws Exception {
    CalendarFixture.add46User("しごと 五郎", 9999999983L);
    CalendarTableModel m = Main.calBox.calModel;
    int cols = m.getColumnCount();
    int[] row = new int[1];
    onEdt(() -> {
      Calendar start = Calendar.getInstance();
      start.clear();
      start.set(CalendarFixture.YEAR - 1, 3, 1);
      User.addUser(Main.db, new User(9999999982L, "たかんり 五郎", "東京都", "千代田区", 131016, 4, 46, start, null, null,
          null, 0, 0, 1, 1310000001L, "ひかり作業所", new long[User.jougenNum], new String[User.jougenNum]));
      Main.calBox.setCalendar(CalendarFixture.YEAR, CalendarFixture.MONTH);
      for (int i = 0; i < m.users.size(); i++) if (m.users.get(i).no == 9999999982L) row[0] = i;
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 1;
      Calendar s = (Calendar)m.office.startTime.clone();
      Calendar e = (Calendar)m.office.endTime.clone();
      // Ten days make the share larger than 5,000 before the 管理結果額 is entered, as the next line
      // checks.
      m.setValueAt(item, s, e, s, e, new int[] {row[0]}, new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
    });
    assertTrue((Integer)m.getValueAt(row[0], cols - 4) > 5000);
    String[] shown = new String[1];
    // The first pass enters result 3 and 5,000. The second only reopens the statement and reads
    // the field, showing the values were kept.
    for (int pass = 0; pass < 2; pass++) {
      onEdt(() -> {
        Main.calBox.calTable.changeSelection(row[0], cols - 2, false, false);
        SwingUtilities.invokeLater(() -> m.setValueAt("表示・編集", row[0], cols - 2));
      });
      JDialog d = CalendarFixture.waitDialog(w -> w.getTitle().contains("給付費等明細（たかんり 五郎さん）"));
      // pass changes each loop, so an effectively final copy is needed for the lambda.
      int p = pass;
      onEdt(() -> {
        JLabel label = (JLabel)CalendarFixture.find(d, c -> c instanceof JLabel && ((JLabel)c).getText().equals("管理結果額　"));
        JTextField field = (JTextField)label.getParent().getComponent(1);
        if (p == 0) {
          CalendarFixture.button(d, KyuhuMeisaiDialog.KANRI3).doClick();
          field.setText("5000");
        }
        shown[0] = field.getText();
        CalendarFixture.button(d, "閉じる").doClick();
      });
      assertEquals("5000", shown[0]);
      assertEquals(5000, m.getValueAt(row[0], cols - 4));
    }
  }

  // A 生活介護 + 短期入所 (22 + 24) user: 往1/復1 entered on the 短期入所 side of the day editor on two days with both
  // services give the 24 part of the statement its 送迎加算 line, 246240 短期入所送迎加算Ⅰ 21 × 4.
  @Test
  public void tankiSougeiOnDaysWithBothServices() throws Exception {
    int row = RemainingJobsTest.addUser("ふくすう 五郎", 9999999981L, 22, 24, 22, 24);
    for (int day : new int[] {6, 7}) {
      CalendarFixture.doubleClick(row, day);
      JDialog d = CalendarFixture.waitDialog(CalendarEditDialog22424.class);
      onEdt(() -> {
        CalendarEditDialog22424 ed = (CalendarEditDialog22424)CalendarFixture.find(d, c -> c instanceof CalendarEditDialog22424);
        ed.check24.doClick();
        CalendarFixture.button(ed, ed.TUUSYO).doClick();
        CalendarFixture.button(ed, CalendarEditDialog.SERVICE1).doClick();
        // One outward and one return trip on each of the two days gives 2 × 2 = 4, the count
        // expected in the 246240 line.
        ed.sougeiOuCombo1.setSelectedItem(1);
        ed.sougeiHkCombo1.setSelectedItem(1);
        ed.okButton.doClick();
      });
      onEdt(() -> {});
    }
    onEdt(() -> Main.calBox.setCalendar(CalendarFixture.YEAR, CalendarFixture.MONTH));
    // Index 1 of the multi statement is expected to be the 24 part, as the next line checks.
    KyuhuMeisai m24 = ((KyuhuMeisaiMulti)Main.calBox.calModel.meisais.get(row)).meisais.get(1);
    assertEquals(24, m24.serviceSyuruiCode);
    assertTrue(CalculationTest.lines(m24).toString(), CalculationTest.lines(m24).contains("246240 21×4"));
  }
}
