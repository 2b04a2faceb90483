/*
 * Tests the 実績CSV export and import as a user runs them, through the menu items, the user
 * selection table, the file chooser and the confirm dialogs. They also check that a failed or
 * cancelled read is rolled back, and that 33's 自立生活支援加算 reads on two days. Days are written
 * straight to the database with day(), shown with setCalendar, snapshotted with calendar(), then
 * compared after the file is read back. The menu items exist only after showItems has set minute1
 * and the office's サービス種類 and rebuilt the file menu. The tests share main, Main.office, db() and
 * the recorded message boxes from AppTest.
 */
package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

// 実績CSVデータの書き出し / 読み込み: the menu items (1分間隔 and a 43-46/61/63 office), Main.jsave/jload with their
// user selection, chooser and confirm dialogs, and JissekiCSVData.save/load (61/63 and 22/41-46 forms).
public class JissekiCSVTest extends AppTest {

  /**
   * Zero-padded HH:MM, or "" for a missing time, so a day without times compares equal before and
   * after the round trip.
   */
  static String hm(Calendar cal) {
    return cal == null ? "" : String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
  }

  // The displayed month per user: records, times, 送迎, 児童実績 and the 備考 as the statement shows it.
  static ArrayList<String> calendar() {
    // One string per calendar row: the user's name, then one line per day such as "2: 769
    // 10:00-15:30 送迎1/1 J0 ...". Equal strings before writing and after reading mean the month
    // round-tripped.
    ArrayList<String> shown = new ArrayList<String>();
    CalendarTableModel model = Main.calBox.calModel;
    for (int i = 0; i < model.calRowItems.size(); i++) {
      CalendarRowItem row = model.calRowItems.get(i);
      // The 備考 comes from JissekiUtil over the row's meisai, so it is compared as the statement
      // renders it, not as stored.
      JissekiUtil util = new JissekiUtil(model.meisais.get(i));
      StringBuilder days = new StringBuilder(model.meisais.get(i).user.name);
      // d is 1-based: sTime/eTime maps and getBikou take d, while the jisseki, sougei and jissekiJ
      // arrays take d - 1.
      for (int d = 1; d <= row.jisseki.length; d++) {
        days.append("\n" + d + ": " + row.jisseki[d - 1] + " " + hm(row.sTime.get(d)) + "-" + hm(row.eTime.get(d))
            + " 送迎" + row.sougei[0][d - 1] + "/" + row.sougei[1][d - 1] + " J" + row.jissekiJ[d - 1]
            + " " + util.getBikou(d));
      }
      shown.add(days.toString());
    }
    return shown;
  }

  static JMenuItem[] items() {
    // Either entry is null when the menu does not hold that item.
    return new JMenuItem[] {FileChoosing.menuItem(main, "実績CSVデータの書き出し"), FileChoosing.menuItem(main, "実績CSVデータの読み込み")};
  }

  // as OptionDialog's OK with 1分間隔 and OfficeTable with these サービス種類 leave the menu
  static JMenuItem[] showItems(int... syuruis) throws Exception {
    // Filled through arraycopy on the EDT because the lambda cannot assign a local; it is read
    // only after onEdt returns.
    JMenuItem[] items = new JMenuItem[2];
    onEdt(() -> {
      main.minute1 = true;
      for (int syurui : syuruis) Main.office.syuruis.add(syurui);
      main.setFileMenu();
      System.arraycopy(items(), 0, items, 0, 2);
    });
    return items;
  }

  /**
   * Times are stored only when s is given, as {s, e, "0"}; 送迎 only when either way is set; 備考 only
   * when non-null. Nothing reaches the calendar until setCalendar reloads the month.
   */
  static void day(User u, int year, int month, int day, int jisseki, String s, String e, int ou, int hk, String bikou) {
    db().setJisseki(u.no, u.cityNo, year, month, day, jisseki);
    if (s != null) {
      HashMap<Integer, String[]> times = new HashMap<Integer, String[]>();
      times.put(day, new String[] {s, e, "0"});
      db().setJikans(u.no, u.cityNo, year, month, times);
    }
    if (ou + hk > 0) db().setSougeis(u.no, u.cityNo, year, month, new int[] {day}, "送迎テーブル", ou, hk);
    if (bikou != null) db().setBikou(u.no, u.cityNo, year, month, day, bikou);
  }

  @Test
  public void csvWrittenForTwoUsersReadsBackTheSameCalendar() throws Exception {
    int year = Main.calBox.calModel.year;
    int month = Main.calBox.calModel.month;
    User yamamori = main.users.get(0);
    User kotobuki = main.users.get(1);
    onEdt(() -> {
      main.minute1 = true;
      main.setFileMenu();
      assertNull(items()[0]); // the sample office has no サービス種類 yet
    });
    JMenuItem[] items = showItems(63, 46);
    onEdt(() -> {
      // a 就労継続支援B user, added as UserTable adds one
      Calendar start = Calendar.getInstance();
      start.set(2020, 0, 1);
      User b = new User(9999999993L, "しゅうろう 花子", "東京都", "東大和市", 132209, 4, 46, start, null,
          null, null, 0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]);
      // After the database insert, the user is also added to main.users and the calendar, so it
      // becomes row 2 of the snapshot and of the selection table.
      assertEquals(0, User.addUser(db(), b));
      main.users.add(b);
      Main.calBox.userAdded();
      // 63: 利用 with times and 送迎, 欠席 with a 備考, 家庭連携加算 (児童実績 with its own times)
      day(yamamori, year, month, 2, 1 | 1 << 8 | 1 << 9, "10:00", "15:30", 1, 1, null);
      day(yamamori, year, month, 3, -1, null, null, 0, 0, "体調不良のため欠席");
      day(yamamori, year, month, 6, 1, "13:00", "15:00", 0, 0, null);
      Calendar s = Calendar.getInstance();
      s.set(Calendar.HOUR_OF_DAY, 16);
      s.set(Calendar.MINUTE, 0);
      Calendar e = (Calendar)s.clone();
      e.set(Calendar.HOUR_OF_DAY, 17);
      db().setJissekiJs(yamamori.no, yamamori.cityNo, year, month, new int[] {6}, s, e, 1);
      // not chosen for the file
      day(kotobuki, year, month, 5, 1 | 1 << 14, "09:10", "12:45", 0, 0, null);
      // 46: 利用 with 送迎 and 食事, 欠席, 施設外支援
      day(b, year, month, 2, 1 | 1 << 1 | 1 << 8 | 1 << 9, "09:05", "15:55", 1, 1, null);
      day(b, year, month, 3, -1, null, null, 0, 0, "体調不良");
      day(b, year, month, 4, 1 << 4, null, null, 0, 0, null);
      Main.calBox.setCalendar(year, month);
    });
    // Snapshot of all three rows before anything is written to the file.
    ArrayList<String> written = calendar();

    File file = new File(dataDir, "jisseki.csv");
    // invokeLater keeps this thread free, since the click opens a modal selection dialog that
    // press() must drive.
    SwingUtilities.invokeLater(() -> items[0].doClick());
    FileChoosing.press("全員選択解除");
    onEdt(() -> {
      JTable table = FileChoosing.find(JTable.class, null);
      // Only rows 0 and 2 are ticked, so ことぶき's day 5 is left out of the file.
      table.setValueAt(Boolean.TRUE, 0, 0);
      table.setValueAt(Boolean.TRUE, 2, 0);
    });
    FileChoosing.press("OK");
    // The chooser is already on its way after OK, so no job is started here.
    FileChoosing.choose(() -> {}, file);
    FileChoosing.waitForMessage("実績CSVデータの書き出しが完了しました。");

    onEdt(() -> {
      // Saving an empty month with the overwrite option clears every user's days, so whatever
      // shows afterwards came from the file.
      for (User u : main.users) new CalendarRowItem(CalendarBox.getGetumatu(year, month)).save(db(), u, year, month, true);
      Main.calBox.setCalendar(year, month);
    });
    // An unregistered user and day 40 make the two report lines asserted below, while the earlier
    // lines still load.
    String lines = "たなか 一郎," + year + "/" + month + "/1,,,10:00,15:00,,,,,,\r\n"
        + "やまもり 健太," + year + "/" + month + "/40,,,10:00,15:00,,,,,,\r\n";
    Files.write(file.toPath(), lines.getBytes(Charset.defaultCharset()), StandardOpenOption.APPEND);
    // the reading thread leaves the calendar and the message boxes to the event thread
    List<String> offEdt = new ArrayList<String>();
    // Records each component that is invalidated or repainted from a thread named SwingWorker…;
    // after the read, the first three such names are compared with an empty list.
    RepaintManager.setCurrentManager(new RepaintManager() {
      @Override public void addInvalidComponent(JComponent c) {
        if (Thread.currentThread().getName().startsWith("SwingWorker")) offEdt.add(c.getClass().getName());
        super.addInvalidComponent(c);
      }
      @Override public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
        if (Thread.currentThread().getName().startsWith("SwingWorker")) offEdt.add(c.getClass().getName());
        super.addDirtyRegion(c, x, y, w, h);
      }
    });
    FileChoosing.choose(() -> items[1].doClick(), file);
    FileChoosing.press("OK");
    String report = FileChoosing.waitForMessage("実績CSVデータの読み込みが完了しました。");
    // An empty EDT task lets the events queued by the read finish before the calendar is
    // snapshotted.
    onEdt(() -> {});
    RepaintManager.setCurrentManager(null);
    assertEquals("[]", offEdt.subList(0, Math.min(3, offEdt.size())).toString());
    assertTrue(report, report.contains("たなか 一郎さんは、") && report.contains("に登録されておりません。"));
    assertTrue(report, report.contains("行目：「年/月/日」欄をご確認ください。"));
    ArrayList<String> read = calendar();
    assertEquals(written.get(0), read.get(0));
    assertEquals(written.get(2), read.get(2));
    // ことぶき was not exported and was cleared, so the 09:10 day must not come back.
    assertTrue(read.get(1), !read.get(1).contains("09:10"));
  }

  /**
   * Every date in this test's files falls before 2010, so a count of 0 means none of their rows
   * remain.
   */
  static int rowsBefore2010() throws Exception {
    try (ResultSet rs = db().con.createStatement().executeQuery(
        "SELECT COUNT(*) FROM 実績テーブルV41 WHERE 日付 < '2010-01-01'")) {
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  public void readingIsRolledBackOnErrorAndCancel() throws Exception {
    JMenuItem[] items = showItems(63);
    // a day that the database refuses after ten good lines: nothing of the file stays
    StringBuilder csv = new StringBuilder();
    for (int d = 1; d <= 12; d++) csv.append("やまもり 健太,2009/2/" + d + ",,1,10:00,15:00,,,,,,\r\n");
    // February 2009 has no 30th, so this line is refused after the good ones.
    csv.append("やまもり 健太,2009/2/30,,1,10:00,15:00,,,,,,\r\n");
    File file = new File(dataDir, "error.csv");
    Files.write(file.toPath(), csv.toString().getBytes(Charset.defaultCharset()));
    FileChoosing.choose(() -> items[1].doClick(), file);
    FileChoosing.press("OK");
    FileChoosing.waitForMessage("データベースでエラーが発生しました");
    assertEquals(0, rowsBefore2010());

    // 取消 while reading: what was read so far is rolled back
    csv = new StringBuilder();
    Calendar day = Calendar.getInstance();
    day.clear();
    day.set(2000, 0, 1);
    // Ten years of days, with two lines each, make a read long enough to be cancelled midway.
    while (day.get(Calendar.YEAR) < 2010) {
      String date = day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DATE);
      csv.append("やまもり 健太," + date + ",,1,10:00,15:00,1,1,,,,\r\n");
      csv.append("ことぶき 美咲," + date + ",,2,10:00,15:00,,,,,,\r\n");
      day.add(Calendar.DATE, 1);
    }
    file = new File(dataDir, "long.csv");
    Files.write(file.toPath(), csv.toString().getBytes(Charset.defaultCharset()));
    FileChoosing.choose(() -> items[1].doClick(), file);
    FileChoosing.press("OK");
    JProgressBar bar = FileChoosing.waitFor(JProgressBar.class, null);
    int[] progress = {0};
    // The first nonzero progress value presses 取消, and that value, below 100, shows the read
    // stopped early.
    onEdt(() -> bar.addChangeListener(ev -> {
      if (progress[0] == 0 && bar.getValue() > 0) {
        progress[0] = bar.getValue();
        FileChoosing.find(AbstractButton.class, "取消").doClick();
      }
    }));
    FileChoosing.waitForMessage("読み込みを中止しました。");
    assertTrue(progress[0] < 100);
    assertEquals(0, rowsBefore2010());
  }

  // 共同生活援助 (33): 自立生活支援加算 on two days of one file, the two uses allowed while living in, are both read
  @Test
  public void jirituSienOnTwoDaysOfOneFile() throws Exception {
    JMenuItem[] items = showItems(33, 46);
    int year = Main.calBox.calModel.year;
    int month = Main.calBox.calModel.month;
    onEdt(() -> {
      Calendar start = Calendar.getInstance();
      start.set(2020, 0, 1);
      User g = new User(9999999971L, "ぐるーぷ 次郎", "東京都", "東大和市", 132209, 4, 33, start, null,
          null, null, 0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]);
      assertEquals(0, User.addUser(db(), g));
      main.users.add(g);
      Main.calBox.userAdded();
    });
    // Only the tenth field is set.
    String csv = "ぐるーぷ 次郎," + year + "/" + month + "/2,,,,,,,,1,\r\n"
        + "ぐるーぷ 次郎," + year + "/" + month + "/9,,,,,,,,1,\r\n";
    File file = new File(dataDir, "jiritu.csv");
    Files.write(file.toPath(), csv.getBytes(Charset.defaultCharset()));
    // Cleared so that the exact-equality check sees this read's report, with no warnings added to
    // it.
    synchronized (messages) { messages.clear(); }
    FileChoosing.choose(() -> items[1].doClick(), file);
    FileChoosing.press("OK");
    String report = FileChoosing.waitForMessage("実績CSVデータの読み込みが完了しました。");
    assertEquals("実績CSVデータの読み込みが完了しました。", report);
  }
}
