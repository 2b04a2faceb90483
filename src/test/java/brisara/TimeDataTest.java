package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.JMenuItem;

import org.junit.Test;

// 時刻データの読み込み: the menu item that option 1分間隔 shows, its chooser and TimeData.load.
public class TimeDataTest extends AppTest {

  static String hm(Calendar cal) {
    return cal == null ? null : String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
  }

  @Test
  public void timeCsvFillsTheDaysWithoutRecords() throws Exception {
    int year = Main.calBox.calModel.year;
    int month = Main.calBox.calModel.month;
    int nextYear = month == 12 ? year + 1 : year;
    int nextMonth = month % 12 + 1;
    User yamamori = main.users.get(0);
    User kotobuki = main.users.get(1);
    JMenuItem[] item = new JMenuItem[1];
    onEdt(() -> {
      assertNull(FileChoosing.menuItem(main, "時刻データの読み込み(T)"));
      main.minute1 = true; // as OptionDialog's OK does with 1分間隔
      main.setFileMenu();
      item[0] = FileChoosing.menuItem(main, "時刻データの読み込み(T)");
      db().setJisseki(yamamori.no, yamamori.cityNo, year, month, 6, -1);
      Main.calBox.setCalendar(year, month);
    });
    String ym = year + "/" + month + "/";
    String csv = "氏名,日付,区分,開始,終了\n"
        + "やまもり健太," + ym + "1,10:00,15:30\n"          // no 区分, name without the space
        + "やまもり 健太," + ym + "2,5,,\n"                  // 5: 欠
        + "ことぶき　美咲," + ym + "3,7,09:15,14:00\n"      // 7: 施設外支援, name with a full-width space
        + "ことぶき 美咲," + ym + "4,9,,15:00\n"            // 9: 在宅支援, blank start = the office's
        + "やまもり 健太," + ym + "6,10:00,12:00\n"         // day 6 has a record: kept
        + "やまもり 健太," + nextYear + "/" + nextMonth + "/1,3,9:00,12:00\n" // 施設外就労 in another month
        + "たなか 一郎," + ym + "7,10:00,15:00\n"           // not a user
        + "ことぶき 美咲," + year + "/" + month + ",10:00,15:00\n"; // no day
    File file = new File(dataDir, "time.csv");
    Files.write(file.toPath(), csv.getBytes(Charset.defaultCharset()));
    FileChoosing.choose(() -> item[0].doClick(), file);
    FileChoosing.waitForMessage("時刻データの読み込みが完了しました。");

    String officeStart = hm(Main.office.startTime);
    String officeEnd = hm(Main.office.endTime);
    onEdt(() -> {
      CalendarRowItem y = Main.calBox.calModel.calRowItems.get(0);
      CalendarRowItem k = Main.calBox.calModel.calRowItems.get(1);
      assertEquals("[1, -1, 0, 0, 0, -1, 0]", Arrays.toString(Arrays.copyOf(y.jisseki, 7)));
      assertEquals("[0, 0, 16, 1, 0, 0, 0]", Arrays.toString(Arrays.copyOf(k.jisseki, 7)));
      assertEquals("10:00-15:30", hm(y.sTime.get(1)) + "-" + hm(y.eTime.get(1)));
      assertEquals(officeStart + "-" + officeEnd, hm(y.sTime.get(2)) + "-" + hm(y.eTime.get(2)));
      assertEquals("09:15-14:00", hm(k.sTime.get(3)) + "-" + hm(k.eTime.get(3)));
      assertEquals(officeStart + "-15:00", hm(k.sTime.get(4)) + "-" + hm(k.eTime.get(4)));
      assertEquals("【在宅支援】", k.bikous[3]);
      assertNull(k.sTime.get(7));
      ArrayList<CalendarRowItem> next = new ArrayList<CalendarRowItem>();
      next.add(new CalendarRowItem(CalendarBox.getGetumatu(nextYear, nextMonth)));
      next.add(new CalendarRowItem(CalendarBox.getGetumatu(nextYear, nextMonth)));
      db().getJissekis(nextYear, nextMonth, next);
      assertEquals(0x40, next.get(0).jisseki[0]);
    });
  }

  // 区分 10 (達成度評価) on a line without the time columns is left out as a one-digit 区分 without times is,
  // and the lines after it are read
  @Test
  public void kubun10WithoutTimesIsLeftOut() throws Exception {
    int year = Main.calBox.calModel.year;
    int month = Main.calBox.calModel.month;
    String ym = year + "/" + month + "/";
    String csv = "やまもり 健太," + ym + "20,10\n"
        + "ことぶき 美咲," + ym + "21,10,09:00,12:00\n";
    File file = new File(dataDir, "time10.csv");
    Files.write(file.toPath(), csv.getBytes(Charset.defaultCharset()));
    onEdt(() -> new TimeData(main).load(file));
    synchronized (messages) { messages.clear(); } // the other case waits for the same message
    onEdt(() -> {
      CalendarRowItem y = Main.calBox.calModel.calRowItems.get(0);
      CalendarRowItem k = Main.calBox.calModel.calRowItems.get(1);
      assertEquals(0, y.jisseki[19]);
      assertEquals(1, k.jisseki[20]);
      assertEquals("09:00-12:00", hm(k.sTime.get(21)) + "-" + hm(k.eTime.get(21)));
      assertEquals("【達成度評価】", k.bikous[20]);
    });
  }
}
