package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

// The statement of one user as the calendar builds it (CalendarTableModel → KyuhuMeisai → MeisaiUtil), checked
// against figures worked out by hand from the rows of src/main/resources/brisara/r03/NN.txt.
// The sample office is in 東大和市 (地域区分 R03: 4級地); the month is May 2023.
public class CalculationTest extends AppTest {

  static final int YEAR = 2023, MONTH = 5;

  @BeforeClass
  public static void setUpOffice() throws Exception {
    onEdt(() -> {
      Main.calBox.setCalendar(YEAR, MONTH);
      Main.office.syuruis.clear();
      Main.office.syuruis.addAll(Arrays.asList(46, 63, 33, 52, 53, 54));
      Main.office.sougeiH27 = 1; // 送迎加算（Ⅰ）
      Main.office.save();
      addUser(1000000046L, "就労 一郎", 4, 46);
      addUser(1000000063L, "放課 花子", 4, 63);
      addUser(1000000033L, "共同 次郎", 4, 33);
      addUser(1000000053L, "移行 三郎", 4, 53);
      addUser(1000000054L, "定着 四郎", 4, 54);
      addUser(1000000146L, "就労計画 五郎", 4, 46);
      addUser(1000000246L, "施設外 六郎", 4, 46);
      addUser(1000000133L, "受託 七郎", 4, 33);
      main.serviceSyuruiChanged();
    });
  }

  static void addUser(long no, String name, int syotoku, int syurui) {
    Calendar start = Calendar.getInstance();
    start.clear();
    start.set(2022, 3, 1);
    if (no == 1000000246L) start.set(YEAR, MONTH - 1, 1); // 今月から利用（初期加算）
    User u = new User(no, name, "東京都", "東大和市", 132209, syotoku, syurui, start, null,
        null, null, 0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]);
    u.keikaku = no == 1000000146L; // 計画相談支援あり
    u.kyotaku = no == 1000000133L; // 受託居宅介護あり
    User.addUser(db(), u);
  }

  static int row(long no) {
    for (int i = 0; i < main.users.size(); i++) {
      if (main.users.get(i).no == no) return i;
    }
    throw new AssertionError("no user " + no);
  }

  /** Enters one value on the given days of a user as the calendar's paste does (送迎 往復 when bits 0x100/0x200). */
  static void enter(long no, int value, int... days) {
    CalendarRowItem item = new CalendarRowItem(1);
    item.jisseki[0] = value;
    item.sougei[0][0] = (value & 0x100) != 0 ? 1 : 0;
    item.sougei[1][0] = (value & 0x200) != 0 ? 1 : 0;
    enter(no, item, days);
  }

  static void enter(long no, CalendarRowItem item, int... days) {
    Calendar s = Calendar.getInstance();
    s.clear();
    s.set(YEAR, MONTH - 1, 1, 9, 30);
    Calendar e = (Calendar) s.clone();
    e.set(Calendar.HOUR_OF_DAY, 15);
    Main.calBox.calModel.setValueAt(item, s, e, null, null, new int[] {row(no)}, days);
  }

  /** The statement after reloading the month from the data base, as on reopening the program. */
  static KyuhuMeisai statement(long no) {
    Main.calBox.setCalendar(YEAR, MONTH);
    return Main.calBox.calModel.meisais.get(row(no));
  }

  /** The statement lines "code units×count" that MeisaiUtil emits with a count. */
  static List<String> lines(KyuhuMeisai m) {
    List<String> list = new ArrayList<String>();
    new MeisaiUtil(new MeisaiIF() {
      public KyuhuMeisai getMeisai() {
        return m;
      }

      public void addServiceCode(String name, String code, int count) {
        if (count > 0) list.add(code + " " + ServiceCode.getTanisuu(code, m) + "×" + count);
      }

      public void addServiceCode(String name, String code, int tani, int count) {
        if (count > 0 && tani != 0) list.add(code + " " + tani + "×" + count);
      }
    }).serviceNaiyou();
    return list;
  }

  static void assertAmounts(KyuhuMeisai m, int days, int units, int souHiyou, int hutan) {
    assertEquals(days, m.nissuuRiyouNissuu);
    assertEquals(units, m.kyuhuTanisuu);
    assertEquals(souHiyou, m.souHiyou);
    assertEquals(hutan, m.riyousyaHutan);
    assertEquals(souHiyou - hutan, m.kyuhuhi);
  }

  // 46 (一般1: limit 9300), 4級地 10.68 円. 20 days ○ with 送迎 往復 (1st–20th), one 欠席 (22nd).
  //   462085 就継ＢⅠ２１ 624 × 20 = 12480;  465610 欠席時対応加算 94 × 1 = 94;  466240 送迎加算Ⅰ 21 × 40 = 840
  //   units 13414;  総費用額 floor(13414 × 10.68) = floor(143261.52) = 143261;  1割 14326 > 9300 → 負担 9300
  @Test
  public void shuurouB46() throws Exception {
    onEdt(() -> {
      int[] days = new int[20];
      for (int i = 0; i < 20; i++) days[i] = i + 1;
      enter(1000000046L, 0x301, days);
      enter(1000000046L, -1, 22);
      KyuhuMeisai m = statement(1000000046L);
      assertEquals(10680, ServiceCode.getTanka(46, m));
      assertEquals(9300, m.riyousyaJougen);
      assertEquals(Arrays.asList("462085 624×20", "465610 94×1", "466240 21×40"), lines(m));
      assertAmounts(m, 20, 13414, 143261, 9300);
      // an office with 送迎加算（Ⅱ）: 466241 10 × 40 = 400 instead of 840
      Main.office.sougeiH27 = 2;
      Main.calBox.calModel.updateMeisai(row(1000000046L));
      Main.office.sougeiH27 = 1;
      m = Main.calBox.calModel.meisais.get(row(1000000046L));
      assertEquals(Arrays.asList("462085 624×20", "465610 94×1", "466241 10×40"), lines(m));
      assertEquals(12974, m.kyuhuTanisuu);
    });
  }

  // 63 (児童 一般: limit 4600), 4級地 10.72 円. 9 school days ○ (1st–9th) and one 休業日 ◎ (13th), all with 送迎 往復.
  //   637111 放デイ１ 661 × 9 = 5949;  637783 放デイ４ (休業日) 798 × 1 = 798;  636240 送迎加算 54 × 20 = 1080
  //   units 7827;  総費用額 floor(7827 × 10.72) = floor(83905.44) = 83905;  1割 8390 > 4600 → 負担 4600
  @Test
  public void houkago63() throws Exception {
    onEdt(() -> {
      enter(1000000063L, 0x301, 1, 2, 3, 4, 5, 6, 7, 8, 9);
      enter(1000000063L, 0x4301, 13);
      KyuhuMeisai m = statement(1000000063L);
      assertEquals(10720, ServiceCode.getTanka(63, m));
      assertEquals(4600, m.riyousyaJougen);
      assertEquals(Arrays.asList("637111 661×9", "637783 798×1", "636240 54×20"), lines(m));
      assertAmounts(m, 10, 7827, 83905, 4600);
    });
  }

  // 33 (一般1: limit 9300), 4級地 10.96 円. 宿泊 on the 1st–30th, 入院 on the 31st (not billed).
  //   331111 生活援助Ⅰ１ 253 × 30 = 7590;  総費用額 floor(7590 × 10.96) = floor(83186.4) = 83186;  1割 8318 ≤ 9300
  @Test
  public void groupHome33() throws Exception {
    onEdt(() -> {
      int[] days = new int[30];
      for (int i = 0; i < 30; i++) days[i] = i + 1;
      enter(1000000033L, 0x10000, days);
      enter(1000000033L, 0x20000, 31);
      KyuhuMeisai m = statement(1000000033L);
      assertEquals(10960, ServiceCode.getTanka(33, m));
      assertEquals(Arrays.asList("331111 253×30"), lines(m));
      assertAmounts(m, 30, 7590, 83186, 8318);
    });
  }

  // 計画相談 (52) of a 46 user and 地域移行 (53) / 地域定着 (54): amounts at the 52/53/54 unit price 10.72 (4級地),
  // and no user burden (計画相談支援・地域相談支援給付費 are paid in full).
  //   52: サービス利用支援 (計画相談支援Ⅰ) 521111 1470; floor(1470 × 10.72) = 15758 (keikakuhi, beside the 46 amount)
  //       the 46 part: 624 × 2 = 1248; floor(1248 × 10.68) = 13328
  //   53: 2 days ○ (4th: 初回) → 531111 3068 × 1 + 535010 500 × 1 = 3568; floor(3568 × 10.72) = 38248
  //   54: 緊急時支援Ⅰ on the 5th → 541111 304 + 541211 711 = 1015; floor(1015 × 10.72) = 10880
  @Test
  public void soudan52to54() throws Exception {
    onEdt(() -> {
      CalendarRowItem item = Main.calBox.calModel.calRowItems.get(row(1000000146L));
      item.keikakuService = 1;
      item.keikakuSienhiNo = 1;
      db().setKeikaku(main.users.get(row(1000000146L)), YEAR, MONTH, item);
      enter(1000000146L, 0x1, 1, 2);
      enter(1000000053L, 0x1, 3);
      enter(1000000053L, 0x1 | 0x40000, 4);
      enter(1000000054L, 0x1, 5);
      KyuhuMeisai k = statement(1000000146L);
      assertEquals(15758, k.keikakuhi);
      assertEquals(13328, k.souHiyou);
      KyuhuMeisai m53 = Main.calBox.calModel.meisais.get(row(1000000053L));
      assertEquals(Arrays.asList("531111 3068×1", "535010 500×1"), lines(m53));
      assertAmounts(m53, 2, 3568, 38248, 0);
      KyuhuMeisai m54 = Main.calBox.calModel.meisais.get(row(1000000054L));
      assertEquals(Arrays.asList("541111 304×1", "541211 711×1"), lines(m54));
      assertAmounts(m54, 1, 1015, 10880, 0);
    });
  }

  // 46: 施設外支援 / 施設外就労 days as the calendar editor leaves them (bit 1 cleared, 0x10 / 0x40 set) are service
  // days at the base rate, and 初期加算 days for a user who started on the 1st.
  // ○ on the 1st–5th, 外 on the 8th–10th, 就 on the 11th–12th: 10 days, all within 30 days of the start.
  //   462085 就継ＢⅠ２１ 624 × 10 = 6240;  465010 就継Ｂ初期加算 30 × 10 = 300
  //   units 6540;  総費用額 floor(6540 × 10.68) = floor(69847.2) = 69847;  1割 6984 ≤ 9300
  @Test
  public void shisetsugai46() throws Exception {
    onEdt(() -> {
      enter(1000000246L, 0x1, 1, 2, 3, 4, 5);
      enter(1000000246L, 0x10, 8, 9, 10);
      enter(1000000246L, 0x40, 11, 12);
      KyuhuMeisai m = statement(1000000246L);
      assertEquals(Arrays.asList("462085 624×10", "465010 30×10"), lines(m));
      assertAmounts(m, 10, 6540, 69847, 6984);
    });
  }

  static KyotakuTime kyotaku(int from, int to) {
    KyotakuTime t = new KyotakuTime();
    t.sCal = Calendar.getInstance();
    t.sCal.clear();
    t.sCal.set(Calendar.HOUR_OF_DAY, from / 100);
    t.sCal.set(Calendar.MINUTE, from % 100);
    t.eCal = (Calendar) t.sCal.clone();
    t.eCal.set(Calendar.HOUR_OF_DAY, to / 100);
    t.eCal.set(Calendar.MINUTE, to % 100);
    t.ninzuu = 1;
    return t;
  }

  // 33 外部サービス利用型 (包括型 0) with 受託居宅介護: 宿泊 on the 1st–2nd, 受託 10:00–11:00 on the 1st,
  // 10:00–10:30 and 14:00–15:30 on the 2nd. 算定時間 1.0 + 0.5 + 1.5 = 3.0 hours.
  //   333223 外部利用生活援助Ⅰ 245 × 2 = 490;  334102 受託居宅介護０．５ 269, 334104 １．０ 439, 334106 １．５ 609 = 1317
  //   units 1807;  総費用額 floor(1807 × 10.96) = floor(19804.72) = 19804;  1割 1980 ≤ 9300
  //   実績記録票 (様式18-2): 1 基本 + 3 明細 records, 算定時間合計 00300, the 2nd-day afternoon row 所要時間 0150
  @Test
  public void kyotaku33() throws Exception {
    onEdt(() -> {
      int houkatu = Main.office.houkatu;
      Main.office.houkatu = 0; // 外部サービス利用型
      Main.office.save();
      try {
        CalendarRowItem item = new CalendarRowItem(1);
        item.jisseki[0] = 0x10000;
        item.kyotakuTimes[0] = new ArrayList<KyotakuTime>(Arrays.asList(kyotaku(1000, 1100)));
        enter(1000000133L, item, 1);
        item.kyotakuTimes[0] = new ArrayList<KyotakuTime>(Arrays.asList(kyotaku(1000, 1030), kyotaku(1400, 1530)));
        enter(1000000133L, item, 2);
        KyuhuMeisai m = statement(1000000133L);
        assertEquals(Arrays.asList("333223 245×2", "334102 269×1", "334104 439×1", "334106 609×1"), lines(m));
        assertAmounts(m, 2, 1807, 19804, 1980);
        Formatter csv = new Formatter();
        assertEquals(4, new KyotakuJissekiKirokuHyou(m, 0, csv).getRecord());
        assertTrue(csv.toString().contains(",00300,") && csv.toString().contains(",1400,1530,0150,"));
      } finally {
        Main.office.houkatu = houkatu;
        Main.office.save();
      }
    });
  }

  // 33 with 医療連携体制加算Ⅵ２ (office add-on 336069, user 医療V): every stay day, the trial stays of either kind too.
  // 障害支援区分 changes on the 16th (second kind from then); 宿泊 on the 1st–2nd, 体験 on the 14th–17th:
  //   336069 100 × (2 + 2 体験 + 2 体験 of the second kind) = 100 × 6
  @Test
  public void iryouRenkei33CountsTrialStaysOfBothKinds() throws Exception {
    onEdt(() -> {
      Calendar start = Calendar.getInstance();
      start.clear();
      start.set(2022, 3, 1);
      User u = new User(1000000233L, "体験 八郎", "東京都", "東大和市", 132209, 4, 33, start, null,
          null, null, 0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]);
      u.iryouv = true;
      u.syogaiKubun1 = 4;
      u.syogaiKubun1Date = Calendar.getInstance();
      u.syogaiKubun1Date.clear();
      u.syogaiKubun1Date.set(YEAR, MONTH - 1, 16);
      User.addUser(db(), u);
      Main.office.kasans.add(336069);
      Main.office.save();
      try {
        Main.calBox.setCalendar(YEAR, MONTH);
        enter(1000000233L, 0x10000, 1, 2);
        enter(1000000233L, 0x10400, 14, 15, 16, 17);
        List<String> lines = lines(statement(1000000233L));
        assertTrue(lines.toString(), lines.contains("336069 100×6"));
      } finally {
        Main.office.kasans.remove(Integer.valueOf(336069));
        Main.office.save();
      }
    });
  }

  // 標準期間超過 of 43 (事業所設定「自動」), worked out on opening the month: the 43 users' average time since their
  // start, counted back from the 1st of the month shown (May 2023), against 30 months (2020-11-01). A user who started
  // on 2020-11-15 is not over the standard period.
  @Test
  public void kikantyoukaCountsFromTheMonthShown() throws Exception {
    onEdt(() -> {
      Calendar start = Calendar.getInstance();
      start.clear();
      start.set(2020, 10, 15);
      User.addUser(db(), new User(1000000043L, "移行 九郎", "東京都", "東大和市", 132209, 4, 43, start, null,
          null, null, 0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]));
      Main.office.syuruis.add(43);
      Main.office.save();
      try {
        Main.calBox.setCalendar(YEAR, MONTH);
        assertFalse(Main.office.kikantyouka43);
      } finally {
        Main.office.syuruis.remove(Integer.valueOf(43));
        Main.office.save();
        Main.calBox.setCalendar(YEAR, MONTH);
      }
    });
  }

  // 実費 with 消費税 (オプション: Main.taxAri 1 切捨て, 2 切上げ, 3 四捨五入), each item rounded: 155 円 and 123 円 at 10 %
  //   切捨て 15 + 12 = 27;  切上げ 16 + 13 = 29;  四捨五入 16 + 12 = 28
  @Test
  public void jippiTaxRounding() throws Exception {
    onEdt(() -> {
      KyuhuMeisai m = statement(1000000046L);
      for (int yen : new int[] {155, 123}) {
        Jippi jippi = new Jippi();
        jippi.naiyou = "教材費";
        jippi.hutangaku = yen;
        m.jippiList.add(jippi);
      }
      List<Integer> tax = new ArrayList<Integer>();
      for (int ari = 1; ari <= 3; ari++) {
        Main.taxAri = ari;
        tax.add(m.getTax());
      }
      Main.taxAri = 0;
      assertEquals(Arrays.asList(27, 29, 28), tax);
    });
  }
}
