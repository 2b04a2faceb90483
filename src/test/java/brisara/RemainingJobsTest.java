/*
 * Drives several of the program's editors through their own Swing components and checks what each
 * stores. The editors covered are the office-settings reset, user reordering, the 同行援護 day editor
 * with its helper time panels, the 夜間支援 check for 34, and the 生活介護 + 短期入所 day editor. Each test
 * changes the UI inside onEdt, then waits for the dialog or message it expects. It then reads the
 * calendar model or the database, usually after setCalendar(Y, M) has reloaded the month, to show
 * the change holds in storage. addUser gives each test a user with the service codes it needs; get
 * and waitMessage are shared reflection and polling helpers.
 */
package brisara;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

// Jobs 25 (reset a month's office settings), 32 (reorder users), 36 (同行援護 day editor) and
// 37 (生活介護 + 短期入所 day editor), each driven through the program's own code.
public class RemainingJobsTest extends AppTest {

  /**
   * The tests use M - 1 in the same year Y as the earlier month, so they rely on the fixture month
   * being 2 or later.
   */
  static final int Y = CalendarFixture.YEAR, M = CalendarFixture.MONTH;

  // This month's own settings are dropped; the month reads the earlier month's settings again.
  @Test
  public void resetMonthFallsBackToEarlierMonth() throws Exception {
    // This is a one-element array so the lambda can hand the table out, since a captured local
    // must be effectively final.
    OfficeTable[] table = new OfficeTable[1];
    onEdt(() -> {
      Main.calBox.setCalendar(Y, M - 1);
      Main.office.name = "まえの事業所";
      Main.office.save();
      Main.calBox.setCalendar(Y, M);
      Main.office.name = "こんげつの事業所";
      Main.office.save();
      Main.calBox.setCalendar(Y, M);
      assertEquals("こんげつの事業所", Main.office.name);
      JDialog dialog = new JDialog(main.frame, "事業所設定", true);
      table[0] = new OfficeTable(Main.office, Main.calBox, dialog);
      dialog.add(table[0]);
      // The click is queued with invokeLater so that onEdt returns before the modal windows it
      // opens start blocking the event thread.
      SwingUtilities.invokeLater(((javax.swing.AbstractButton)get(table[0], "resetButton"))::doClick);
    });
    // The rebuilt settings dialog is found by a title naming the earlier month it loaded from.
    JDialog rebuilt = CalendarFixture.waitDialog(w -> w.getTitle().contains((M - 1) + "月時点の設定を読込済"));
    assertTrue(messages.get(messages.size() - 1).contains(Y + "年" + (M - 1) + "月時点の設定を読み込みます。"));
    onEdt(() -> {
      OfficeTable t = (OfficeTable)CalendarFixture.find(rebuilt, c -> c instanceof OfficeTable);
      assertEquals("まえの事業所", ((JTextField)get(t, "nameField")).getText());
      assertEquals("まえの事業所", Main.office.name);
      assertEquals(M - 1, Main.office.loadMonth);
      rebuilt.dispose();
    });
    // The settings are read again from the database, so the fallback is checked in storage and not
    // only in Main.office.
    Office o = Office.getOffice(db(), Y, M);
    assertEquals("まえの事業所", o.name);
    assertEquals(M - 1, o.loadMonth);
    // with no earlier month saved, the button stays off
    onEdt(() -> {
      // Y - 30 gives a month with no saved earlier settings. It is saved and fetched again so the
      // table sees it as stored.
      Office first = Office.getOffice(db(), Y - 30, 4);
      first.save();
      first = Office.getOffice(db(), Y - 30, 4);
      OfficeTable t = new OfficeTable(first, Main.calBox, new JDialog(main.frame, "事業所設定", true));
      assertFalse(((javax.swing.AbstractButton)get(t, "resetButton")).isEnabled());
    });
  }

  // 上へ/下へ stay off unlicensed; the swap behind them (as UserTable makes it) holds after a reload.
  @Test
  public void reorderUsersHoldsAfterReload() throws Exception {
    CalendarFixture.add46User("じゅん 一郎", 9999999901L);
    int row = CalendarFixture.add46User("じゅん 二郎", 9999999902L);
    UserTable[] ut = new UserTable[1];
    onEdt(() -> {
      assertFalse(main.licensed);
      JDialog dialog = new JDialog(main.frame, "利用者設定", true);
      ut[0] = new UserTable(Main.db, main.users, Main.office, Main.calBox, dialog);
      dialog.add(ut[0]);
      JTable t = (JTable)CalendarFixture.find(ut[0], c -> c instanceof JTable);
      t.setRowSelectionInterval(row, row);
      // A synthetic mouse release on the selected row lets the table's listener update the buttons
      // for the selection.
      t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
      assertTrue(ut[0].editButton.isEnabled());
      assertFalse(ut[0].upButton.isEnabled());
      assertFalse(ut[0].downButton.isEnabled());
      // The up and down buttons are disabled while unlicensed, so the model swap they would
      // trigger is called directly. The user at row moves to row - 1.
      Main.calBox.calModel.swapRows(row - 1, row);
    });
    CalendarTableModel m = Main.calBox.calModel;
    assertEquals("じゅん 二郎", m.getValueAt(row - 1, 0));
    // Reloading the month rebuilds the model from the database. Rows still swapped afterwards show
    // that the swap was stored.
    onEdt(() -> Main.calBox.setCalendar(Y, M));
    assertEquals("じゅん 二郎", m.getValueAt(row - 1, 0));
    assertEquals("じゅん 一郎", m.getValueAt(row, 0));
    assertEquals(9999999902L, main.users.get(row - 1).no);
  }

  // A 同行援護 day with one helper, planned 10:00-12:00 copied to the actual times, is stored as
  // a DoukouTime list and billed; three overlapping helpers and an end not after the start are refused.
  @Test
  public void doukouDayStoredAndChecked() throws Exception {
    // Both code0 and the only offered service are 15, and code1 is 0, so the user has no second
    // service.
    int row = addUser("どうこう 花子", 9999999915L, 15, 0, 15);
    CalendarFixture.doubleClick(row, 8);
    JDialog d = CalendarFixture.waitDialog(CalendarEditDialog15.class);
    CalendarEditDialog15[] ed = new CalendarEditDialog15[1];
    onEdt(() -> {
      ed[0] = (CalendarEditDialog15)CalendarFixture.find(d, c -> c instanceof CalendarEditDialog15);
      ed[0].doukouCheck.doClick();
      DoukouTimePanel p = ed[0].doukouTimePanels.get(0);
      // Index 1 of the qualification combo is stored as sikaku 11, as the check after the reload
      // shows.
      p.sikakuCombo.setSelectedIndex(1);
      p.ksHourCombo.setSelectedItem("10");
      p.keHourCombo.setSelectedItem("12");
      CalendarFixture.button(p, "実績にコピー →").doClick();
      // Two clicks on 複製 give three panels with the same 10:00–12:00 times. That makes three
      // helpers at 10:00 and triggers the limit message.
      CalendarFixture.button(p, "複製").doClick();
      CalendarFixture.button(p, "複製").doClick();
      ed[0].okButton.doClick();
    });
    waitMessage("10:00 の派遣人数が2名を超えています。");
    onEdt(() -> {
      // The panels are deleted from the last one back, so index 1 still names the second panel
      // after index 2 is gone.
      CalendarFixture.button(ed[0].doukouTimePanels.get(2), "削除").doClick();
      CalendarFixture.button(ed[0].doukouTimePanels.get(1), "削除").doClick();
      // An actual end hour of 10 equals the actual start of 10:00, so OK must refuse it as an end
      // not after the start.
      ed[0].doukouTimePanels.get(0).jeHourCombo.setSelectedItem("10");
      ed[0].okButton.doClick();
    });
    waitMessage("終了時間(10:00)が開始時間(10:00)以前です。");
    assertTrue(d.isShowing());
    onEdt(() -> {
      ed[0].doukouTimePanels.get(0).jeHourCombo.setSelectedItem("12");
      ed[0].okButton.doClick();
    });
    // An empty task flushes the event queue, so the dialog's close has been processed before
    // isShowing is checked.
    onEdt(() -> {});
    assertFalse(d.isShowing());
    CalendarTableModel m = Main.calBox.calModel;
    assertEquals("○", CalendarTest.cell(m, row, 8));
    int total = CalendarTest.amount(m, row, 3);
    assertTrue(total > 0);
    assertEquals(200, m.meisais.get(row).doukouSanteiSum); // 2 hours, the 算定時間数計
    onEdt(() -> Main.calBox.setCalendar(Y, M));
    // Column 8 was edited, and its data sits at index 7 of doukouTimes. The next test likewise
    // reads index 8 after editing column 9.
    List<?> times = (List<?>)m.calRowItems.get(row).doukouTimes[7];
    assertEquals(1, times.size());
    DoukouTime t = (DoukouTime)times.get(0);
    assertEquals(11, t.sikaku);
    assertEquals(10, t.ksCal.get(Calendar.HOUR_OF_DAY));
    assertEquals(10, t.jsCal.get(Calendar.HOUR_OF_DAY));
    assertEquals(12, t.jeCal.get(Calendar.HOUR_OF_DAY));
    // The amount billed after the reload equals the one computed when OK was pressed.
    assertEquals(total, CalendarTest.amount(m, row, 3));
  }

  // One helper over two others that do not overlap each other is at most two at a time, and is saved.
  @Test
  public void doukouLongHelperOverTwoShortSaved() throws Exception {
    int row = addUser("どうこう 次郎", 9999999916L, 15, 0, 15);
    CalendarFixture.doubleClick(row, 9);
    JDialog d = CalendarFixture.waitDialog(CalendarEditDialog15.class);
    onEdt(() -> {
      CalendarEditDialog15 ed = (CalendarEditDialog15)CalendarFixture.find(d, c -> c instanceof CalendarEditDialog15);
      ed.doukouCheck.doClick();
      CalendarFixture.button(ed.doukouTimePanels.get(0), "複製").doClick();
      CalendarFixture.button(ed.doukouTimePanels.get(0), "複製").doClick();
      // The third helper, 10–14, overlaps both 10–11 and 12–13, but those two do not overlap each
      // other. The peak is therefore two helpers, within the limit.
      String[][] hours = {{"10", "11"}, {"12", "13"}, {"10", "14"}};
      for (int i = 0; i < 3; i++) {
        DoukouTimePanel p = ed.doukouTimePanels.get(i);
        p.sikakuCombo.setSelectedIndex(1);
        p.ksHourCombo.setSelectedItem(hours[i][0]);
        p.keHourCombo.setSelectedItem(hours[i][1]);
        CalendarFixture.button(p, "実績にコピー →").doClick();
      }
      ed.okButton.doClick();
    });
    onEdt(() -> {});
    assertFalse(d.isShowing());
    assertEquals(3, ((List<?>)Main.calBox.calModel.calRowItems.get(row).doukouTimes[8]).size());
  }

  // A 共同生活援助 (34) day with the office's only 夜間支援等体制加算 ticked is saved (34 has no second box).
  @Test
  public void yakan34OnlyOneSaved() throws Exception {
    int row = addUser("やかん 四郎", 9999999934L, 34, 0, 34);
    // This gives the office exactly one 夜間支援等体制加算 entry, the single-box case the dialog shows as
    // yakanCheckOnlyOne.
    onEdt(() -> Main.calBox.calModel.office.yakan34s.add(new Integer[] {0, 0}));
    CalendarFixture.doubleClick(row, 9);
    JDialog d = CalendarFixture.waitDialog(CalendarEditDialog.class);
    onEdt(() -> {
      CalendarEditDialog ed = (CalendarEditDialog)CalendarFixture.find(d, c -> c instanceof CalendarEditDialog);
      CalendarFixture.button(ed, "○：宿泊").doClick();
      ed.yakanCheckOnlyOne.doClick();
      ed.yakanCheckOnlyOne.doClick();
      ed.okButton.doClick();
    });
    onEdt(() -> {});
    assertFalse(d.isShowing());
    assertEquals(1, Main.calBox.calModel.calRowItems.get(row).yakanJisseki[8]);
  }

  // 欠席 on the 生活介護 side of a day with both services leaves the 24 flags (b16-b27) alone, so no
  // 緊急短期入所受入加算 (b26) or 個室対応加算 (b27) is stored for it.
  @Test
  public void combined22424KessekiKeeps24Flags() throws Exception {
    int row = addUser("ふくすう 四郎", 9999999925L, 22, 24, 22, 24);
    CalendarFixture.doubleClick(row, 7);
    JDialog d = CalendarFixture.waitDialog(CalendarEditDialog22424.class);
    onEdt(() -> {
      CalendarEditDialog22424 ed = (CalendarEditDialog22424)CalendarFixture.find(d, c -> c instanceof CalendarEditDialog22424);
      ed.check24.doClick();
      CalendarFixture.button(ed, CalendarEditDialog.SERVICE1).doClick();
      CalendarFixture.button(ed, CalendarEditDialog.KESSEKI).doClick();
      ed.okButton.doClick();
    });
    onEdt(() -> {});
    int v = Main.calBox.calModel.calRowItems.get(row).jisseki[6];
    // The mask covers the 12 bits 16–27. Equality with 1 << 16 means only bit 16 is set among
    // them, so neither b26 nor b27 is stored.
    assertEquals(1 << 16, v & (((1 << 12) - 1) << 16));
  }

  // A 生活介護 + 短期入所 user's day with both services (224, ●) is saved, shown and billed for both.
  @Test
  public void combined22424DaySavedWithBothAmounts() throws Exception {
    int row = addUser("ふくすう 三郎", 9999999924L, 22, 24, 22, 24);
    CalendarFixture.doubleClick(row, 6);
    JDialog d = CalendarFixture.waitDialog(CalendarEditDialog22424.class);
    onEdt(() -> {
      CalendarEditDialog22424 ed = (CalendarEditDialog22424)CalendarFixture.find(d, c -> c instanceof CalendarEditDialog22424);
      ed.check24.doClick();
      CalendarFixture.button(ed, CalendarEditDialog.SERVICE1).doClick();
      CalendarFixture.button(ed, ed.TUUSYO).doClick();
      ed.okButton.doClick();
    });
    onEdt(() -> {});
    CalendarTableModel m = Main.calBox.calModel;
    assertEquals("●", CalendarTest.cell(m, row, 6));
    onEdt(() -> Main.calBox.setCalendar(Y, M));
    assertEquals("●", CalendarTest.cell(m, row, 6));
    // Day column 6 corresponds to index 5. A value of 2 records that both services were used that
    // day.
    assertEquals(2, m.calRowItems.get(row).syuruiJisseki[5]);
    KyuhuMeisaiMulti multi = (KyuhuMeisaiMulti)m.meisais.get(row);
    assertTrue(multi.meisais.get(0).souHiyou > 0);
    assertTrue(multi.meisais.get(1).souHiyou > 0);
    // The row's amount column is the sum of the 22 part and the 24 part, with no other charge
    // added.
    assertEquals(multi.meisais.get(0).souHiyou + multi.meisais.get(1).souHiyou, CalendarTest.amount(m, row, 3));
  }

  // The office offers only `syuruis`; a user of code0 (and code1 from the same start, if > 0) is added and
  // the calendar moved to Y/M. Returns the user's row.
  static int addUser(String name, long no, int code0, int code1, int... syuruis) throws Exception {
    int[] row = {-1};
    onEdt(() -> {
      Main.calBox.setCalendar(Y, M);
      Office office = Main.office;
      // The office's service list is replaced, not extended, so only the given codes are offered
      // during the test.
      office.syuruis.clear();
      for (int s : syuruis) office.syuruis.add(s);
      office.save();
      Calendar start = Calendar.getInstance();
      start.clear();
      // Calendar months start at 0, so this is 1 April of the year before Y. It is also reused as
      // the start of code1.
      start.set(Y - 1, 3, 1);
      User user = new User(no, name, "東京都", "東大和市", 132209, 4, code0, start, null, null, null, 0, 0, 0, 0, "",
          new long[User.jougenNum], new String[User.jougenNum]);
      if (code1 > 0) {
        user.serviceSyuruiCode1 = code1;
        user.service1StartDate = (Calendar)start.clone();
      }
      User.addUser(Main.db, user);
      // The user list is rebuilt after adding. The row is then found by user number and stays -1
      // if the user is missing.
      main.serviceSyuruiChanged();
      for (int i = 0; i < main.users.size(); i++) if (main.users.get(i).no == no) row[0] = i;
    });
    return row[0];
  }

  /**
   * This reads a non-public field through reflection. getDeclaredField searches only the object's
   * own class, so inherited fields are not found. Any failure is rethrown unchecked.
   */
  static Object get(Object o, String name) {
    try {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * This polls up to 50 times at 100 ms intervals, about five seconds in all. It checks under the
   * lock on messages, and the failure text lists every message recorded.
   */
  static void waitMessage(String text) throws Exception {
    for (int i = 0; i < 50; i++) {
      synchronized (messages) {
        if (messages.contains(text)) return;
      }
      Thread.sleep(100);
    }
    fail("no message " + text + " in " + messages);
  }
}
