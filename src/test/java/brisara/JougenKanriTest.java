package brisara;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

// 上限額管理 by this office (user.jougen == 2): the choice 「上限額管理を行う」, the other offices' amounts, the result
// (decideKanriKekka), its saving and reloading, and the limit shared by siblings (同一世帯内で複数児童).
// The sample office is in 東大和市 (4級地: 46 → 10.68 円, 63 → 10.72 円); the month is May 2023.
public class JougenKanriTest extends AppTest {

  static final int YEAR = 2023, MONTH = 5;

  @BeforeClass
  public static void setUpOffice() throws Exception {
    onEdt(() -> {
      Main.calBox.setCalendar(YEAR, MONTH);
      Main.office.syuruis.clear();
      Main.office.syuruis.addAll(Arrays.asList(46, 63));
      Main.office.sougeiH27 = 1; // 送迎加算（Ⅰ）
      Main.office.save();
      addUser(2000000001L, "管理 一郎", 46, 2, "", 0);
      addUser(2000000002L, "管理 二郎", 46, 2, "", 0);
      addUser(2000000003L, "管理 三郎", 46, 2, "", 0);
      addUser(2000000061L, "世帯 長男", 63, 2, "世帯 親", 1);
      addUser(2000000062L, "世帯 次男", 63, 2, "世帯 親", 1);
      main.serviceSyuruiChanged();
    });
  }

  /** A user of 所得区分 一般1 whose limit this office manages, with two other offices (jougenNos). */
  static void addUser(long no, String name, int syurui, int jougen, String parent, int hukuJidou) {
    Calendar start = Calendar.getInstance();
    start.clear();
    start.set(2022, 3, 1);
    long[] nos = new long[User.jougenNum];
    String[] names = new String[User.jougenNum];
    if (parent.length() == 0) {
      nos[0] = 1310000001L;
      names[0] = "他事業所Ａ";
      nos[1] = 1310000002L;
      names[1] = "他事業所Ｂ";
    }
    User u = new User(no, name, "東京都", "東大和市", 132209, 4, syurui, start, null, null, null, 0, 0, jougen, 0,
        "", nos, names);
    u.parentName = parent;
    u.jougenHukuJidouInt = hukuJidou;
    User.addUser(db(), u);
  }

  static int row(long no) {
    for (int i = 0; i < main.users.size(); i++) {
      if (main.users.get(i).no == no) return i;
    }
    throw new AssertionError("no user " + no);
  }

  /** ○ with 送迎 往復 on the given days, entered as the calendar's paste does. */
  static void attend(long no, int... days) {
    CalendarRowItem item = new CalendarRowItem(1);
    item.jisseki[0] = 0x301;
    item.sougei[0][0] = 1;
    item.sougei[1][0] = 1;
    Calendar s = Calendar.getInstance();
    s.clear();
    s.set(YEAR, MONTH - 1, 1, 9, 30);
    Calendar e = (Calendar) s.clone();
    e.set(Calendar.HOUR_OF_DAY, 15);
    Main.calBox.calModel.setValueAt(item, s, e, null, null, new int[] {row(no)}, days);
  }

  static KyuhuMeisai meisai(long no) {
    return Main.calBox.calModel.meisais.get(row(no));
  }

  /** 「上限額管理を行う」 as the dialog's radio does it (behind its licence check), then the other offices' amounts. */
  static void kanri(KyuhuMeisai m, int souhiyouA, int riyousyaA, int souhiyouB, int riyousyaB) {
    m.jougenCount = 1;
    m.kanriKekka = 4;
    m.calcKingaku();
    m.jougenKanriItems.get(0).souhiyou = souhiyouA;
    m.jougenKanriItems.get(0).riyousya = riyousyaA;
    m.jougenKanriItems.get(1).souhiyou = souhiyouB;
    m.jougenKanriItems.get(1).riyousya = riyousyaB;
    m.decideKanriKekka();
    m.calcKingaku();
  }

  static void assertKekka(KyuhuMeisai m, int kekka, int own, int kanrigoA, int kanrigoB) {
    assertEquals(kekka, m.kanriKekka);
    assertEquals(own, m.jougengoHutan);
    assertEquals(own, m.riyousyaHutan);
    assertEquals(m.souHiyou - own, m.kyuhuhi);
    assertEquals(kanrigoA, m.jougenKanriItems.get(0).kanrigo);
    assertEquals(kanrigoB, m.jougenKanriItems.get(1).kanrigo);
  }

  // 3 days: 624 × 3 + 21 × 6 + 上限額管理加算 150 = 2148 units; floor(2148 × 10.68) = 22940; own 2294 (limit 9300).
  //   others 3000 + 2000: 7294 ≤ 9300 → 2, everyone pays his own.
  //   others 5000 + 4000: 11294 > 9300 → 3, own 2294 first, then A 5000, B 9300 − 7294 = 2006.
  // 20 days: 624 × 20 + 21 × 40 + 150 = 13470 units; floor(13470 × 10.68) = 143859; 1割 14385 → own 9300 = limit → 1.
  @Test
  public void kanriKekkaOneTwoThree() throws Exception {
    onEdt(() -> {
      attend(2000000001L, 1, 2, 3);
      KyuhuMeisai m = meisai(2000000001L);
      kanri(m, 30000, 3000, 20000, 2000);
      assertEquals(2148, m.kyuhuTanisuu);
      assertEquals(22940, m.souHiyou);
      assertKekka(m, 2, 2294, 3000, 2000);
      kanri(m, 50000, 5000, 40000, 4000);
      assertKekka(m, 3, 2294, 5000, 2006);
      // the totals of the 上限額管理結果票: 22940 + 50000 + 40000, 2294 + 5000 + 4000, and the limit
      assertEquals(112940, m.getSouhiyouSum());
      assertEquals(11294, m.getRiyousyaSum());
      assertEquals(9300, m.getJougengoSum());
      int[] days = new int[20];
      for (int i = 0; i < 20; i++) days[i] = i + 1;
      attend(2000000002L, days);
      KyuhuMeisai m2 = meisai(2000000002L);
      kanri(m2, 30000, 3000, 20000, 2000);
      assertEquals(143859, m2.souHiyou);
      assertKekka(m2, 1, 9300, 0, 0);
    });
  }

  // Saved on closing the dialog (commonClose → saveJougenKanriKekka) and read again when the statement is rebuilt
  // from the data base (reopening the month): result 3 of the first test, with the 上限額管理加算; then the same
  // with the results entered by hand (手動入力), which the calculation keeps as entered.
  @Test
  public void resultSavedAndLoaded() throws Exception {
    onEdt(() -> {
      attend(2000000003L, 1, 2, 3);
      KyuhuMeisai m = meisai(2000000003L);
      kanri(m, 50000, 5000, 40000, 4000);
      m.saveJougenKanriKekka();
      Main.calBox.setCalendar(YEAR, MONTH);
      KyuhuMeisai again = meisai(2000000003L);
      assertEquals(1, again.jougenCount);
      assertEquals(22940, again.souHiyou);
      assertKekka(again, 3, 2294, 5000, 2006);
      assertEquals(50000, again.jougenKanriItems.get(0).souhiyou);
      assertEquals(4000, again.jougenKanriItems.get(1).riyousya);
      // 「管理結果を手動入力する。」 ticked in the statement (a user setting kept on saving): result 3 chosen,
      // own 1500 and the others' results typed in
      again.user.jougenSyudou = true;
      again.kanriKekka = 3;
      again.jougengoHutan = 1500;
      again.calcKingaku();
      assertEquals(1500, again.riyousyaHutan);
      again.jougenKanriItems.get(0).kanrigo = 5000;
      again.jougenKanriItems.get(1).kanrigo = 2800;
      again.saveJougenKanriKekka();
      Main.calBox.setCalendar(YEAR, MONTH);
      assertKekka(meisai(2000000003L), 3, 1500, 5000, 2800);
    });
  }

  // Two children of one parent at this office (63, limit 4600 for the household):
  //   長男 5 days: 661 × 5 + 54 × 10 = 3845 units; floor(3845 × 10.72) = 41218 → 4121
  //   次男 4 days: 661 × 4 + 54 × 8 = 3076 units; floor(3076 × 10.72) = 32974 → 3297
  //   together 7418 ≥ 4600 at this office → 1; the larger 総費用額 first: 長男 4121, 次男 4600 − 4121 = 479.
  @Test
  public void siblingsShareTheLimit() throws Exception {
    onEdt(() -> {
      attend(2000000061L, 1, 2, 3, 4, 5);
      attend(2000000062L, 1, 2, 3, 4);
      Main.calBox.setCalendar(YEAR, MONTH);
      KyuhuMeisai first = meisai(2000000061L);
      KyuhuMeisai second = meisai(2000000062L);
      assertEquals(41218, first.souHiyou);
      assertEquals(32974, second.souHiyou);
      assertEquals(1, first.kanriKekka);
      assertEquals(1, second.kanriKekka);
      assertEquals(4121, first.riyousyaHutan);
      assertEquals(479, second.riyousyaHutan);
      assertEquals(32974 - 479, second.kyuhuhi);
      main.getJougenHukuJidouItem(first.user).saveJougenKanriKekka();
      Main.calBox.setCalendar(YEAR, MONTH);
      assertEquals(479, meisai(2000000062L).riyousyaHutan);
      assertEquals(1, meisai(2000000062L).kanriKekka);
    });
  }
}
