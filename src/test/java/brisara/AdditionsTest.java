package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

// The statement additions (加算) that come from what the day editor, the office and the statement dialog store: the
// lines MeisaiUtil emits for the statement, the 明細書 and the 国保連 files, as the calendar builds them.
// Units are those of src/main/resources/brisara/r03/NN.txt; the month is May 2023.
public class AdditionsTest extends AppTest {

  static final int YEAR = CalculationTest.YEAR, MONTH = CalculationTest.MONTH;

  @BeforeClass
  public static void setUpOffice() throws Exception {
    onEdt(() -> {
      Main.calBox.setCalendar(YEAR, MONTH);
      Main.office.syuruis.clear();
      Main.office.syuruis.addAll(Arrays.asList(63, 33, 15, 46));
      Main.office.save();
      CalculationTest.addUser(2000000063L, "放課 延長", 4, 63);
      CalculationTest.addUser(2000000033L, "共同 入院", 4, 33);
      CalculationTest.addUser(2000000015L, "同行 二人", 4, 15);
      CalculationTest.addUser(2000000163L, "放課 連携", 4, 63);
      CalculationTest.addUser(2000000046L, "就労 変更", 4, 46);
      CalculationTest.addUser(2000000115L, "同行 深夜", 4, 15);
      main.serviceSyuruiChanged();
    });
  }

  static Calendar time(int hhmm) {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(YEAR, MONTH - 1, 1, hhmm / 100, hhmm % 100);
    return c;
  }

  /** Stores a day as the day editor's OK does: the value, the times and the 家庭連携 (J) times. */
  static void enter(long no, CalendarRowItem item, int from, int to, int fromJ, int toJ, int... days) {
    Main.calBox.calModel.setValueAt(item, time(from), time(to), time(fromJ), time(toJ),
        new int[] {CalculationTest.row(no)}, days);
  }

  // 63 (office hours 8:30–17:00): 7:30–17:30 on the 1st–2nd (90 minutes outside: 延長支援加算２), 家庭連携 16:00–17:30
  // on the 3rd (１時間以上: 家庭連携加算２), 事業所内相談支援 on the 4th (once a month).
  //   637111 661 × 4 + 635631 280 + 635640 100 + 635552 92 × 2 = 3208 units
  @Test
  public void dayServiceAdditions() throws Exception {
    onEdt(() -> {
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 0x1;
      enter(2000000063L, item, 730, 1730, 930, 930, 1, 2);
      item.jissekiJ[0] = 1;
      enter(2000000063L, item, 930, 1500, 1600, 1730, 3);
      item.jissekiJ[0] = 2;
      enter(2000000063L, item, 930, 1500, 1600, 1700, 4);
      KyuhuMeisai m = CalculationTest.statement(2000000063L);
      assertEquals(Arrays.asList("637111 661×4", "635631 280×1", "635640 100×1", "635552 92×2"), CalculationTest.lines(m));
      assertEquals(3208, m.kyuhuTanisuu);
    });
  }

  // 33: 宿泊 on the 1st–9th, 日中支援Ⅰ on the 25th, 入院 on the 10th–13th (入院時支援 on the 13th), 帰宅 on the
  // 20th–22nd (帰宅時支援 on the 20th): three days and more, so each is billed once (加算１).
  //   331111 253 × 10 + 335110 539 + 335120 入院時支援特別加算１ 561 + 335130 帰宅時支援加算１ 187 = 3817 units
  @Test
  public void groupHomeAdditions() throws Exception {
    onEdt(() -> {
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 0x10000;
      enter(2000000033L, item, 930, 1500, 930, 930, 1, 2, 3, 4, 5, 6, 7, 8, 9);
      item.jisseki[0] = 0x10000 | (1 << 29);
      enter(2000000033L, item, 930, 1500, 930, 930, 25);
      item.jisseki[0] = 0x20000;
      enter(2000000033L, item, 930, 1500, 930, 930, 10, 11, 12);
      item.jisseki[0] = 0x20000 | (1 << 24);
      enter(2000000033L, item, 930, 1500, 930, 930, 13);
      item.jisseki[0] = 0x30000;
      enter(2000000033L, item, 930, 1500, 930, 930, 21, 22);
      item.jisseki[0] = 0x30000 | (1 << 25);
      enter(2000000033L, item, 930, 1500, 930, 930, 20);
      KyuhuMeisai m = CalculationTest.statement(2000000033L);
      assertEquals(Arrays.asList("331111 253×10", "335110 539×1", "335120 561×1", "335130 187×1"), CalculationTest.lines(m));
      assertEquals(3817, m.kyuhuTanisuu);
    });
  }

  /** A 同行援護 row as the day editor's DoukouTimePanel makes it: times of day only. */
  static DoukouTime doukou(int sikaku, int from, int to) {
    DoukouTime t = new DoukouTime();
    t.sikaku = sikaku;
    t.ksCal.set(Calendar.HOUR_OF_DAY, from / 100);
    t.ksCal.set(Calendar.MINUTE, from % 100);
    t.keCal.set(Calendar.HOUR_OF_DAY, to / 100);
    t.keCal.set(Calendar.MINUTE, to % 100);
    t.jsCal = (Calendar)t.ksCal.clone();
    t.jeCal = (Calendar)t.keCal.clone();
    return t;
  }

  // 15: two helpers on the 3rd, 初任者等 10:00–12:00 and 基礎等 11:00–13:00: each is billed, both with the ２人 codes,
  // and the pair is helper ① and ② of the 実績記録票; one helper 10:00–11:30 with 初回 and 緊急 on the 5th.
  // One helper twice a day: less than two hours apart on the 10th (one service of 2.0 hours), two and a half on the 12th.
  // On the 17th 初任者等 8:00–9:00 alone, then 14:00–16:00 with 基礎等 14:00–16:00: the pair is the two at 14:00.
  // On the 19th 初任者等 10:00–12:00 with 基礎等 10:30–11:00 and 11:30–12:30: ② is one service of 1.5 hours;
  // on the 24th 基礎等 10:00–10:30 and 12:30–13:00 with 初任者等 10:00–13:00: 基礎等 at 12:30 is not alone (２人).
  //   151225 同援日２．０・２人 501 × 3 + 151237 同援日２．０・基礎・２人 451 × 2 + 151183 同援日１．５ 436
  //   + 151219 同援日２．０ 501 + 151147 同援日１．０ 302 × 2 + 151111 同援日０．５ 191 + 151201 同援日１．５・基礎・２人 392
  //   + 151165 同援日１．０・基礎・２人 272 + 151297 同援日３．０・２人 632
  //   + 155020 緊急時対応加算 100 + 155010 初回加算 200 = 5733 units; 算定時間 2.0 + 2.0 + 1.5 + 2.0 + 1.5 + 5.0 + 3.5 + 4.0
  @Test
  public void doukouAdditions() throws Exception {
    onEdt(() -> {
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 1;
      item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(doukou(11, 1000, 1200), doukou(12, 1100, 1300)));
      enter(2000000015L, item, 930, 1500, 930, 930, 3);
      DoukouTime first = doukou(11, 1000, 1130);
      first.syokai = 1;
      first.kinkyuu = 1;
      item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(first));
      enter(2000000015L, item, 930, 1500, 930, 930, 5);
      item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(doukou(11, 1000, 1100), doukou(11, 1200, 1300)));
      enter(2000000015L, item, 930, 1500, 930, 930, 10);
      item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(doukou(11, 1000, 1100), doukou(11, 1330, 1400)));
      enter(2000000015L, item, 930, 1500, 930, 930, 12);
      item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(doukou(11, 800, 900), doukou(11, 1400, 1600),
          doukou(12, 1400, 1600)));
      enter(2000000015L, item, 930, 1500, 930, 930, 17);
      item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(doukou(11, 1000, 1200), doukou(12, 1030, 1100),
          doukou(12, 1130, 1230)));
      enter(2000000015L, item, 930, 1500, 930, 930, 19);
      item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(doukou(12, 1000, 1030), doukou(11, 1000, 1300),
          doukou(12, 1230, 1300))); // in the day editor's order
      enter(2000000015L, item, 930, 1500, 930, 930, 24);
      assertEquals(5733, Main.calBox.calModel.meisais.get(CalculationTest.row(2000000015L)).kyuhuTanisuu);
      KyuhuMeisai m = CalculationTest.statement(2000000015L);
      assertEquals(Arrays.asList("151225 501×3", "151237 451×2", "151183 436×1", "151219 501×1", "151147 302×2",
          "151111 191×1", "151201 392×1", "151165 272×1", "151297 632×1",
          "155020 100×1", "155010 200×1"), CalculationTest.lines(m));
      assertEquals(5733, m.kyuhuTanisuu);
      assertEquals(2150, m.doukouSanteiSum);
      assertEquals(7, m.syuukeiRiyouNissuu); // days, not codes
      DoukouTime[] pair = m.doukouTimeResultsArray[2].get(0);
      assertEquals(11, pair[0].sikaku);
      assertEquals(12, pair[1].sikaku);
      assertEquals(2, pair[1].ninzuu);
      Kyotaku11Time[] shown = (Kyotaku11Time[])m.doukouTimePairsDays[2].get(0);
      assertEquals("同行(基礎等)", shown[1].getSikakuStr(""));
      assertEquals(1, m.doukouTimePairsDays[4].size());
      assertEquals(200, m.doukouTimeResultsArray[9].get(1)[0].keikaku); // planned hours with the served ones
      List<DoukouTime[]> day17 = m.doukouTimeResultsArray[16];
      assertEquals(null, day17.get(0)[1]);
      assertEquals(1, day17.get(0)[0].ninzuu);
      assertEquals("14:00 14:00", day17.get(1)[0].getJsStr() + " " + day17.get(1)[1].getJsStr());
      List<DoukouTime[]> day19 = m.doukouTimeResultsArray[18];
      assertEquals(2, day19.size());
      assertEquals("10:00 0 200", day19.get(0)[0].getJsStr() + " " + day19.get(0)[0].santei + " " + day19.get(1)[0].santei);
      assertEquals(150, day19.get(1)[1].santei);
    });
  }

  // 15: one helper 20:00–23:00 on the 26th, across 夜間 (18–22) and 深夜 (22–24): 157443 同援夜２．０・深１．０ 843
  @Test
  public void doukouLateNight() throws Exception {
    onEdt(() -> {
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 1;
      item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(doukou(11, 2000, 2300)));
      enter(2000000115L, item, 930, 1500, 930, 930, 26);
      KyuhuMeisai m = CalculationTest.statement(2000000115L);
      assertEquals(Arrays.asList("157443 843×1"), CalculationTest.lines(m));
    });
  }

  // The statement dialog's 関係機関連携加算Ⅰ check of a 63 user: the line is billed at once, the calendar row follows,
  // and it is kept for the month.
  @Test
  public void statementCheckAddsKankeiKikanRenkei() throws Exception {
    CalendarTableModel m = Main.calBox.calModel;
    int cols = m.getColumnCount();
    int[] row = new int[1];
    int[] before = new int[1];
    onEdt(() -> {
      CalendarRowItem item = new CalendarRowItem(1);
      item.jisseki[0] = 0x1;
      enter(2000000163L, item, 930, 1500, 930, 930, 10);
      row[0] = CalculationTest.row(2000000163L);
      before[0] = m.meisais.get(row[0]).kyuhuTanisuu;
      Main.calBox.calTable.changeSelection(row[0], cols - 2, false, false);
      SwingUtilities.invokeLater(() -> m.setValueAt("表示・編集", row[0], cols - 2));
    });
    JDialog d = CalendarFixture.waitDialog(w -> w.getTitle().contains("給付費等明細（放課 連携さん）"));
    onEdt(() -> {
      JCheckBox check = (JCheckBox)CalendarFixture.find(d,
          c -> c instanceof JCheckBox && ((JCheckBox)c).getText().equals("関係機関連携加算Ⅰ"));
      assertNotNull(check);
      check.doClick();
      CalendarFixture.button(d, "閉じる").doClick();
    });
    onEdt(() -> {
      KyuhuMeisai k = m.meisais.get(row[0]);
      assertTrue(CalculationTest.lines(k).contains("635660 200×1"));
      assertEquals(before[0] + 200, k.kyuhuTanisuu);
      assertEquals(k.souHiyou, m.getValueAt(row[0], cols - 3));
      assertTrue(CalculationTest.lines(CalculationTest.statement(2000000163L)).contains("635660 200×1"));
    });
  }

  // 46 with the office's 定員 changed from the 15th (事業所設定 「月途中での変更有」): the days from the 15th are billed
  // with the code of the new 定員, on a line of their own; a 定員超過 day after the change takes its 定超 code.
  @Test
  public void midMonthTeiinChange() throws Exception {
    onEdt(() -> {
      Office office = Main.office;
      office.teiinHenkouAri = true;
      office.teiinHenkouGo = office.teiin == 1 ? 2 : 1;
      office.teiinHenkouDate = time(0);
      office.teiinHenkouDate.set(Calendar.DATE, 15);
      office.save();
      try {
        CalendarRowItem item = new CalendarRowItem(1);
        item.jisseki[0] = 0x1;
        enter(2000000046L, item, 930, 1500, 930, 930, 1, 2, 3, 15, 16, 17, 18);
        KyuhuMeisai m = CalculationTest.statement(2000000046L);
        assertTrue(!m.teiinHenkouCode.equals(m.serviceCode) && m.teiinHenkouTani > 0);
        assertEquals(Arrays.asList(m.serviceCode + " " + m.serviceTani + "×3", m.teiinHenkouCode + " " + m.teiinHenkouTani + "×4"),
            CalculationTest.lines(m));
        Main.calBox.calModel.office.teityouDays.add(16);
        Main.calBox.calModel.updateMeisai(CalculationTest.row(2000000046L));
        m = Main.calBox.calModel.meisais.get(CalculationTest.row(2000000046L));
        assertTrue(m.teiinHenkou8Code.startsWith("46B"));
        assertEquals(Arrays.asList(m.serviceCode + " " + m.serviceTani + "×3", m.teiinHenkouCode + " " + m.teiinHenkouTani + "×3",
            m.teiinHenkou8Code + " " + m.teiinHenkou8Tani + "×1"), CalculationTest.lines(m));
      } finally {
        office.teiinHenkouAri = false;
        office.save();
        Main.calBox.setCalendar(YEAR, MONTH);
      }
    });
  }
}
