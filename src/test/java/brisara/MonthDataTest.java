package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;

import javax.swing.JLabel;

import org.junit.Test;

// 月データのセーブ / 月データのマージ: Main.actionPerformed's MSAVE and MLOAD branches, driven through their file
// chooser (the menu items stay disabled while unlicensed, so the test sends the command as the enabled item would).
public class MonthDataTest extends AppTest {

  static Main current() {
    return MetaMain.main != null ? MetaMain.main : main;
  }

  // Sends the menu command as the enabled item would, then picks `file` in the chooser it opens.
  static void choose(String command, File file) throws Exception {
    Main m = current();
    FileChoosing.choose(() -> m.actionPerformed(new ActionEvent(m.frame, ActionEvent.ACTION_PERFORMED, command)), file);
  }

  // The month as the calendar shows it: per user (by 受給者証番号) records, times, 送迎, 備考 and the amounts.
  static TreeMap<Long, String> month() {
    TreeMap<Long, String> shown = new TreeMap<Long, String>();
    CalendarTableModel model = Main.calBox.calModel;
    for (int i = 0; i < model.meisais.size(); i++) {
      KyuhuMeisai meisai = model.meisais.get(i);
      CalendarRowItem row = model.calRowItems.get(i);
      StringBuilder times = new StringBuilder();
      for (Integer day : new TreeMap<Integer, Calendar>(row.sTime).keySet()) {
        times.append(day + ":" + row.sTime.get(day).get(Calendar.HOUR_OF_DAY) + "." + row.sTime.get(day).get(Calendar.MINUTE)
            + "-" + row.eTime.get(day).get(Calendar.HOUR_OF_DAY) + "." + row.eTime.get(day).get(Calendar.MINUTE) + " ");
      }
      shown.put(meisai.user.no, Arrays.toString(row.jisseki) + Arrays.toString(row.bikous) + times
          + Arrays.toString(row.sougei[0]) + " 給付費=" + meisai.kyuhuhi + " 管理結果=" + meisai.kanriKekka
          + " 上限後負担額=" + meisai.jougengoHutan + " 上限管理=" + meisai.user.jougen
          + " 施設外差分=" + db().getSisetugaiSienDelta(meisai.user.no, meisai.user.cityNo, model.year, model.month));
    }
    return shown;
  }

  @Test
  public void monthSavedThenMergedShowsTheSameMonth() throws Exception {
    int year = Main.calBox.calModel.year;
    int month = Main.calBox.calModel.month;
    User yamamori = main.users.get(0);
    User kotobuki = main.users.get(1);
    onEdt(() -> {
      // unlicensed: both items are there but disabled
      assertFalse(FileChoosing.menuItem(main, "月データのセーブ(S)").isEnabled());
      assertFalse(FileChoosing.menuItem(main, "月データのマージ(M)").isEnabled());
      try {
        // やまもり: 一般, 上限額管理 by another office (結果3, 上限後負担額 500), two days and a 備考, a 施設外差分
        db().s.executeUpdate("UPDATE 利用者テーブルV41 SET 上限額管理=1, 所得区分=4 WHERE 受給者証番号=" + yamamori.no);
        yamamori.jougen = 1;
        yamamori.syotokuKubun = 4;
        db().setJougen(yamamori, year, month, 3, 500, null, null, 1);
        db().setJisseki(yamamori.no, yamamori.cityNo, year, month, 2, 1);
        db().setJisseki(yamamori.no, yamamori.cityNo, year, month, 3, -1);
        db().setBikou(yamamori.no, yamamori.cityNo, year, month, 3, "体調不良");
        db().setSisetugaiSienDelta(yamamori.no, yamamori.cityNo, year, month, 2);
        // ことぶき: a day with times and 送迎 往
        HashMap<Integer, String[]> times = new HashMap<Integer, String[]>();
        times.put(5, new String[] {"10:05", "15:40", "0"});
        db().setJikans(kotobuki.no, kotobuki.cityNo, year, month, times);
        db().setJisseki(kotobuki.no, kotobuki.cityNo, year, month, 5, 1 | 1 << 8);
        db().setSougeis(kotobuki.no, kotobuki.cityNo, year, month, new int[] {5}, "送迎テーブル", 1, 0);
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
      Main.calBox.setCalendar(year, month);
    });
    TreeMap<Long, String> saved = month();
    assertTrue(saved.get(yamamori.no), saved.get(yamamori.no).contains("管理結果=3 上限後負担額=500 上限管理=1 施設外差分=2"));

    // the value classes a 訪問系 user carries go into the file too
    kotobuki.keiyakuDataMap.put("111111", new KeiyakuData());
    kotobuki.serviceSyuruiDataMap.put(11, new ServiceSyuruiData());
    // save over an existing file (overwrite is confirmed)
    File file = new File(dataDir, "月データ");
    assertTrue(file.createNewFile());
    choose("月データのセーブ(S)", file);
    FileChoosing.waitForMessage("ファイルの保存が完了しました。");
    assertTrue(file.length() > 1000);

    // another data folder: やまもり is not there at all, ことぶき has no records this month
    onEdt(() -> {
      assertEquals(0, User.delUser(db(), yamamori));
      new CalendarRowItem(CalendarBox.getGetumatu(year, month)).save(db(), kotobuki, year, month, true);
      Main.calBox.setCalendar(year, month);
    });
    assertNotEquals(saved.get(kotobuki.no), month().get(kotobuki.no));

    Main before = current();
    choose("月データのマージ(M)", file);
    FileChoosing.waitForMessage("月データのマージが完了しました。");
    for (int i = 0; i < 100 && current() == before; i++) Thread.sleep(100);
    onEdt(() -> {});
    assertEquals(saved, month());
  }

  @Test
  public void mergeRefusesAMonthFileCarryingAnotherClass() throws Exception {
    // a month file as MSAVE writes it, but with one more row of a class outside the filter, which no step reads
    File file = new File(dataDir, "foreign");
    Main m = current();
    int n = m.users.size();
    ArrayList<Object> rows = new ArrayList<Object>(Main.calBox.calModel.calRowItems);
    rows.add(new JLabel("x"));
    try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
      oos.writeObject(m.users);
      oos.writeInt(Main.calBox.calModel.year);
      oos.writeInt(Main.calBox.calModel.month);
      oos.writeObject(rows);
      oos.writeInt(0);
      oos.writeObject(new int[n]);
      oos.writeObject(new int[n]);
      oos.writeObject(new int[n][User.jougenNum]);
      oos.writeObject(new int[n][User.jougenNum]);
      oos.writeObject(new int[n]);
      oos.writeObject(new Hashtable<String, Integer>());
      oos.writeObject(new int[n]);
    }
    choose("月データのマージ(M)", file);
    FileChoosing.waitForMessage("月データをマージできませんでした。");
    assertSame(m, current());
  }
}
