/*
 * Builds, once for every test, a 46-only office with four users and a June 2025 month of weekday
 * records. It then runs KokuhoIF.save into a new temporary folder and reads each written CSV back
 * as MS932 text split into records and fields. The tests compare those fields with the KyuhuMeisai
 * values the calendar computed for the same users: the 請求書 and 明細書, the 実績記録票, and the 上限額管理結果票
 * built directly from JougenKanriKekka.getRecord. The users a to d and Main's office and calendar
 * are shared static state. The last test changes the office's kinds and restores them in a finally
 * block so the others still see the setup office.
 */
package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

// 「国保連へ送信するファイルの保存」: KokuhoIF as Main runs it after the user and folder choice, for a 就労継続支援B型 (46)
// office (as 事業所設定 saves it) with users as 利用者設定 saves them (A: cap managed here, B: managed by another office,
// C: another city, D: not selected) and a month of records entered as the calendar does.
public class KokuhoTest extends AppTest {

  /**
   * The file names carry R07年06月, which is this same month in the Japanese era, so changing YEAR
   * or MONTH means changing the three names too.
   */
  static final int YEAR = 2025, MONTH = 6;
  static final String SEIKYU = "介護給付費等請求書・明細書_R07年06月提供分.csv";
  static final String JISSEKI = "サービス提供実績記録票_R07年06月提供分.csv";
  static final String JOUGEN = "利用者負担上限額管理結果票_R07年06月提供分.csv";
  /**
   * Set once in office46 and read by every test through row() and meisai(), which match on 受給者証番号.
   */
  static User a, b, c, d;

  @BeforeClass
  public static void office46() throws Exception {
    onEdt(() -> {
      // The month is set first, so the model the loop below fills and the getGetumatu it reads
      // belong to June 2025.
      Main.calBox.setCalendar(YEAR, MONTH);
      Main.office.syuruis.clear();
      Main.office.syuruis.add(46);
      Main.office.sougeiH27 = 1;
      Main.office.save();
      main.serviceSyuruiChanged();
      // Iterates a copy of main.users, so the loop is unaffected if a removal changes that list;
      // the file then holds only the four users added below.
      for (User u : new ArrayList<User>(main.users)) User.delUser(db(), u);
      // A's cap is managed by this office (jougen 2, with the office's own number), and its first
      // other-office slot is filled before addUser so that slot is saved with the user.
      a = user(9999999993L, "あおば 一郎", "東大和市", 132209, 4, 2, Main.office.no, Main.office.name);
      a.jougenNos[0] = 1310000002L;
      a.jougenNames[0] = "さくら工房";
      // B's cap is managed elsewhere (jougen 1 and another office's number), so B's 明細書 must leave
      // the result fields empty.
      b = user(9999999994L, "みどり 花子", "東大和市", 132209, 5, 1, 1310000001L, "ひかり作業所");
      // C lives in another city (131202), which gives the second 請求書 checked in
      // seikyusyoMeisaisyo.
      c = user(9999999995L, "ねりま 三郎", "練馬区", 131202, 4, 0, 0, "");
      d = user(9999999996L, "えらばず 四郎", "東大和市", 132209, 4, 0, 0, "");
      for (User u : new User[] {a, b, c, d}) User.addUser(db(), u);
      // Run again after the users are added so that they get calendar rows and meisais; row() and
      // meisai() fail with an AssertionError until then.
      main.serviceSyuruiChanged();
      CalendarTableModel model = Main.calBox.calModel;
      for (int day = 1; day <= model.getGetumatu(); day++) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(YEAR, MONTH - 1, day);
        int w = cal.get(Calendar.DAY_OF_WEEK);
        // June 1, 2025 is a Sunday, so 21 weekdays remain: A gets 21 days, B and D 5 Mondays plus
        // 8 Wednesdays and Fridays = 13, and C 5.
        if (w == Calendar.SATURDAY || w == Calendar.SUNDAY) continue;
        // The office's own times are used; jissekiKirokuHyou expects them written as 0830 and
        // 1700.
        Calendar s = Main.office.startTime, e = Main.office.endTime;
        // A comes every weekday with 送迎 both ways, B and D on Mondays, Wednesdays and Fridays, C on Mondays
        CalendarRowItem item = new CalendarRowItem(1);
        item.jisseki[0] = 0x301;
        model.setValueAt(item, s, e, s, e, new int[]{row(a)}, new int[]{day});
        // A new item with a different record value is made for B, C and D, so that A's value does
        // not carry over to them.
        item = new CalendarRowItem(1);
        item.jisseki[0] = 1;
        // One call writes the same day into three rows, one for each index in the row array.
        if (w == Calendar.MONDAY) model.setValueAt(item, s, e, s, e, new int[]{row(b), row(c), row(d)}, new int[]{day});
        if (w == Calendar.WEDNESDAY || w == Calendar.FRIDAY) model.setValueAt(item, s, e, s, e, new int[]{row(b), row(d)}, new int[]{day});
      }
      // 上限額管理 of A as KyuhuMeisaiDialog enters it: the other office's amounts, then the result
      KyuhuMeisai m = meisai(a);
      // Only A has another office, so only item 0 is filled.
      m.jougenKanriItems.get(0).souhiyou = 50000;
      m.jougenKanriItems.get(0).riyousya = 5000;
      // The order matters: decideKanriKekka picks the result from the amounts, calcKingaku
      // recomputes the burden from that result, and saveJougenKanriKekka stores it so a rebuild
      // from the data base keeps it.
      m.decideKanriKekka();
      m.calcKingaku();
      m.saveJougenKanriKekka();
      // Rebuilds A's statement from what was just saved, so the tests see the stored result.
      model.updateMeisai(row(a));
      // Deselecting D is why no file may hold a record for D.
      main.selectUsers.set(row(d), false);
    });
  }

  static User user(long no, String name, String city, int cityNo, int syotoku, int jougen, long jougenNo, String jougenName) {
    Calendar start = Calendar.getInstance();
    start.clear();
    // Calendar months start at 0, so this is April 1, 2025; the J121 02 record expects it as
    // 20250401.
    start.set(2025, 3, 1);
    User u = new User(no, name, "東京都", city, cityNo, syotoku, 46, start, null, null, null, 0, 0, jougen, jougenNo,
        jougenName, new long[User.jougenNum], new String[User.jougenNum]);
    return u;
  }

  static int row(User u) {
    for (int i = 0; i < main.users.size(); i++) if (main.users.get(i).no == u.no) return i;
    throw new AssertionError(u.name);
  }

  static KyuhuMeisai meisai(User u) {
    for (KyuhuMeisai m : Main.calBox.calModel.meisais) if (m.user.no == u.no) return m;
    throw new AssertionError(u.name);
  }

  /** Saves as Main does after the choices; returns the files written, by name, each as its records split into fields. */
  static TreeMap<String, List<String[]>> save() throws Exception {
    // A fresh folder for each call, so listFiles returns only what this save wrote.
    File dir = Files.createTempDirectory("kokuho").toFile();
    onEdt(() -> new KokuhoIF(Main.calBox, main.selectUsers).save(dir, main.frame));
    TreeMap<String, List<String[]>> files = new TreeMap<String, List<String[]>>();
    // The files are decoded as MS932 and kept in a TreeMap keyed by file name.
    for (File f : dir.listFiles()) files.put(f.getName(), records(new String(Files.readAllBytes(f.toPath()), "MS932")));
    return files;
  }

  static List<String[]> records(String text) {
    // Each file must end in CRLF; split then drops the final empty piece, so the last element is
    // the end record.
    assertTrue(text.endsWith("\r\n"));
    List<String[]> recs = new ArrayList<String[]>();
    // A limit of −1 keeps trailing empty fields, so the control record's empty 11th field is still
    // counted.
    for (String line : text.split("\r\n")) recs.add(line.split(",", -1));
    return recs;
  }

  /** Control record names the office and the month of sending, data records are numbered on, the end record counts them. */
  static void assertFrame(List<String[]> recs, String syubetu) {
    Calendar now = Calendar.getInstance();
    // The month of sending is today's month, not YEAR and MONTH.
    String ym = String.format("%d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    // Field 4 counts the data records, which is every record but the control and end ones; for
    // example 5 records give "3".
    assertEquals(Arrays.asList("1", "1", "0", "" + (recs.size() - 2), syubetu, "0", "9999999999", "0", "1", ym, ""),
        Arrays.asList(recs.get(0)));
    for (int i = 1; i < recs.size() - 1; i++) {
      assertEquals("2", recs.get(i)[0]);
      // Data records are numbered from 2 because the control record is number 1.
      assertEquals("" + (i + 1), recs.get(i)[1]);
    }
    // The end record's count includes the control and end records themselves.
    assertEquals(Arrays.asList("3", "" + recs.size()), Arrays.asList(recs.get(recs.size() - 1)));
  }

  /** The data records of one kind (様式 and 情報種別) for one user (or, with no user, all). */
  static List<String[]> find(List<String[]> recs, String yousiki, String kind, User u) {
    List<String[]> found = new ArrayList<String[]>();
    for (String[] r : recs) {
      // Field 0 "2" marks a data record, fields 2 and 3 give the 様式 and the 情報種別, and field 7
      // gives the 受給者証番号.
      if (r[0].equals("2") && r[2].equals(yousiki) && r[3].equals(kind) && (u == null || r[7].equals("" + u.no))) found.add(r);
    }
    return found;
  }

  static void assertFields(String[] rec, int from, Object... values) {
    // The failure message carries the whole record and the field index.
    for (int i = 0; i < values.length; i++) assertEquals(String.join(",", rec) + " @" + (from + i), "" + values[i], rec[from + i]);
  }

  @Test
  public void seikyusyoMeisaisyo() throws Exception {
    TreeMap<String, List<String[]>> files = save();
    // unlicensed: no 上限額管理結果票
    assertEquals(new HashSet<String>(Arrays.asList(SEIKYU, JISSEKI)), files.keySet());
    List<String[]> recs = files.get(SEIKYU);
    assertFrame(recs, "J11");
    KyuhuMeisai ma = meisai(a), mb = meisai(b), mc = meisai(c);
    // 請求書: one per city, with the sums of its users
    List<String[]> kihon = find(recs, "J111", "01", null);
    // Two cities are selected: 東大和市 (A and B) and 練馬区 (C); D is left out.
    assertEquals(2, kihon.size());
    for (String[] r : kihon) {
      boolean yamato = r[5].equals("132209");
      int tani = yamato ? ma.kyuhuTanisuu + mb.kyuhuTanisuu : mc.kyuhuTanisuu;
      int hiyou = yamato ? ma.souHiyou + mb.souHiyou : mc.souHiyou;
      int kyuhu = yamato ? ma.kyuhuhi + mb.kyuhuhi : mc.kyuhuhi;
      int hutan = yamato ? ma.riyousyaHutan + mb.riyousyaHutan : mc.riyousyaHutan;
      // From field 4: month, city, office, 請求額, number of users (2 or 1), units, 総費用額, 給付費, 0 and
      // 利用者負担.
      assertFields(r, 4, "202506", yamato ? "132209" : "131202", "9999999999", kyuhu, yamato ? 2 : 1, tani, hiyou, kyuhu, 0, hutan);
    }
    assertEquals(2, find(recs, "J111", "02", null).size());
    // 明細書 of each selected user: the statement's days, service lines, units and amounts
    for (KyuhuMeisai m : new KyuhuMeisai[] {ma, mb, mc}) {
      String[] r = find(recs, "J121", "01", m.user).get(0);
      assertFields(r, 13, m.riyousyaJougen);
      assertFields(r, 21, m.kyuhuTanisuu, m.souHiyou, m.jougenChousei);
      assertFields(r, 28, m.ketteiRiyousyaHutan, m.kyuhuhi);
      assertFields(find(recs, "J121", "02", m.user).get(0), 8, 46, "20250401", "", m.nissuuRiyouNissuu);
      List<String> lines = new ArrayList<String>();
      // The expected service lines come from MeisaiUtil.serviceNaiyou run against the same meisai;
      // the two callbacks drop lines whose count or units are 0, and each line holds code, units,
      // count and their product.
      new MeisaiUtil(new MeisaiIF() {
        public KyuhuMeisai getMeisai() { return m; }
        public void addServiceCode(String name, String code, int count) {
          int tani = ServiceCode.getTanisuu(code, m);
          if (count > 0 && tani > 0) lines.add(code + "," + tani + "," + count + "," + tani * count);
        }
        public void addServiceCode(String name, String code, int tani, int count) {
          if (count > 0 && tani > 0) lines.add(code + "," + tani + "," + count + "," + tani * count);
        }
      }).serviceNaiyou();
      List<String> written = new ArrayList<String>();
      // Fields 8 to 11 of each 03 record hold code, units, count and amount, in the same order as
      // the expected lines.
      for (String[] l : find(recs, "J121", "03", m.user)) written.add(String.join(",", Arrays.copyOfRange(l, 8, 12)));
      assertEquals(lines, written);
      assertFields(find(recs, "J121", "04", m.user).get(0), 8, 46, 1, m.syuukeiRiyouNissuu, m.kyuhuTanisuu);
      assertFields(find(recs, "J121", "04", m.user).get(0), 14, m.souHiyou);
      assertFields(find(recs, "J121", "04", m.user).get(0), 22, m.ketteiRiyousyaHutan, m.kyuhuhi);
    }
    // A is the only user with 送迎, and its 03 records number exactly two.
    assertTrue(ma.sougeiCount > 0 && find(recs, "J121", "03", a).size() == 2);
    // A's cap is managed here: its result goes into the 明細書; B's result is not entered
    assertTrue(ma.kanriKekka > 0);
    // Fields 16 to 18 hold the managing office, the result and the 上限後負担額, and are written only
    // for A.
    assertFields(find(recs, "J121", "01", a).get(0), 16, "9999999999", ma.kanriKekka, ma.jougengoHutan);
    assertFields(find(recs, "J121", "01", b).get(0), 16, "", "", "");
    assertTrue(find(recs, "J121", "01", d).isEmpty());
  }

  @Test
  public void jissekiKirokuHyou() throws Exception {
    List<String[]> recs = save().get(JISSEKI);
    assertFrame(recs, "J61");
    CalendarTableModel model = Main.calBox.calModel;
    for (User u : new User[] {a, b, c}) {
      KyuhuMeisai m = meisai(u);
      String[] kihon = find(recs, "J611", "01", u).get(0);
      assertFields(kihon, 4, "202506", u.cityNo, "9999999999", u.no, "1701");
      assertFields(kihon, 35, m.sougeiCount);
      // one record a day of service, with the day, the times and 送迎
      List<String[]> days = find(recs, "J611", "02", u);
      // One 02 record for each day of service, in day order, so the index i below walks them
      // together with the calendar.
      assertEquals(m.syuukeiRiyouNissuu, days.size());
      int row = row(u);
      int i = 0;
      for (int day = 1; day <= model.getGetumatu(); day++) {
        if (model.calRowItems.get(row).jisseki[day - 1] == 0) continue;
        // Only A's rows carry the two 送迎 flags.
        int sougei = u == a ? 1 : 0;
        assertFields(days.get(i++), 10, day, "", "", "", "", "0830", "1700", "", "", "", "", "", sougei, sougei);
      }
      assertEquals(days.size(), i);
    }
    // 21 weekdays with 送迎 both ways: 21 × 2 = 42.
    assertEquals(42, meisai(a).sougeiCount);
    assertTrue(find(recs, "J611", "01", d).isEmpty());
  }

  @Test
  public void jougenKanriKekkaWhenLicensed() throws Exception {
    // behind the licence check KokuhoIF writes this file for A (this office manages A's cap) as follows
    KyuhuMeisai ma = meisai(a);
    Formatter data = new Formatter();
    // Numbering starts at 1; here getRecord returns 4, so the control record gets 4 − 1 = 3 data
    // records and the end record gets ++n = 5.
    int n = JougenKanriKekka.getRecord(ma, 1, data);
    List<String[]> recs = records(KokuhoIF.getControlRecord(n - 1, "J41", Main.office, 2026, 12) + data
        + KokuhoIF.getEndRecord(++n));
    assertEquals(5, recs.size());
    assertEquals(Arrays.asList("3", "5"), Arrays.asList(recs.get(4)));
    JougenKanriItem other = ma.jougenKanriItems.get(0);
    assertFields(recs.get(1), 2, "J411", "01", "202506", ma.sakuseiKubun, "132209", "9999999999", "9999999993", "", "",
        ma.riyousyaJougen, ma.kanriKekka);
    // The 総費用額 in field 13 is A's own plus the other office's 50000.
    assertEquals(ma.souHiyou + 50000, Integer.parseInt(recs.get(1)[13]));
    assertFields(recs.get(1), 14, ma.tyouseigoHutan + 5000, ma.jougengoHutan);
    assertFields(recs.get(2), 2, "J411", "02", "202506", "132209", "9999999999", "9999999993", 1, "9999999999");
    assertEquals(ma.souHiyou, Integer.parseInt(recs.get(2)[10]));
    assertFields(recs.get(2), 11, ma.tyouseigoHutan, ma.jougengoHutan);
    assertFields(recs.get(3), 8, 2, "1310000002");
    assertEquals(50000, Integer.parseInt(recs.get(3)[10]));
    assertFields(recs.get(3), 11, 5000, other.kanrigo);
    // A's 上限後負担額 and the other office's 管理後 amount together equal A's limit.
    assertEquals(ma.riyousyaJougen, ma.jougengoHutan + other.kanrigo);
  }

  @Test
  public void buttonUnlicensed() throws Exception {
    // without a licence the button is there only for 43/44/46 offices, or 61/63 ones for 重症心身障害児
    Office o = Main.office;
    // Kept so the finally block can put the office back for the other tests.
    int sinsin = o.juusyouSinsin;
    try {
      onEdt(() -> {
        assertTrue(main.connectButton.isEnabled());
        o.syuruis.add(43);
        main.licenseChanged();
        assertTrue(main.connectButton.isEnabled());
        o.syuruis.add(33);
        main.licenseChanged();
        // Adding 33 disables the button even though 43 and 46 are still present.
        assertFalse(main.connectButton.isEnabled());
        o.syuruis.clear();
        o.syuruis.add(61);
        o.syuruis.add(63);
        // With only 61 and 63, the value 2 enables the button and 1 disables it again.
        o.juusyouSinsin = 2;
        main.licenseChanged();
        assertTrue(main.connectButton.isEnabled());
        o.juusyouSinsin = 1;
        main.licenseChanged();
        assertFalse(main.connectButton.isEnabled());
        o.syuruis.clear();
        // With no kinds at all, the button is disabled.
        main.licenseChanged();
        assertFalse(main.connectButton.isEnabled());
      });
    } finally {
      onEdt(() -> {
        o.syuruis.clear();
        o.syuruis.add(46);
        o.juusyouSinsin = sinsin;
        main.licenseChanged();
      });
    }
  }
}
