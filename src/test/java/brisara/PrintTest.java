/*
 * Prints each form a PrintDialog selection can choose, through Printer as Main calls it, and
 * checks the text read back from the PDF. office46 runs once for the whole class and builds the
 * shared state: a 46 office, user A on row 0 (cap managed here, with さくら工房 as the other office)
 * and user B on row 1 (cap managed by ひかり作業所), each weekday of June 2025 given to one of them.
 * print selects form rows in main.selectYousikis, calls the matching Printer method and returns
 * the extracted text, or null when no file was written. Tests that change offices, users,
 * selections or statics put them back in finally blocks, because every test reads the same main
 * and calendar.
 */
package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

// 「PDF出力」: Printer as Main runs it after PrintDialog, for a 就労継続支援B型 (46) office with two users
// (A: cap managed here, B: cap managed by another office) and a month of records entered as the calendar does.
public class PrintTest extends AppTest {

  /**
   * 令和 7 is 2025, so NENGETU is the era form of YEAR and MONTH as the forms print it.
   */
  static final int YEAR = 2025, MONTH = 6;
  static final String NENGETU = "令和 7 年 6 月分";
  static User a, b;

  @BeforeClass
  public static void office46() throws Exception {
    onEdt(() -> {
      Main.calBox.setCalendar(YEAR, MONTH);
      setSyuruis(46);
      // A copy is walked so the loop does not depend on whether delUser changes main.users.
      for (User u : new ArrayList<User>(main.users)) User.delUser(db(), u);
      Calendar start = Calendar.getInstance();
      start.clear();
      // Calendar months start at 0, so 3 is April: both users start on 1 April 2025.
      start.set(2025, 3, 1);
      a = new User(9999999993L, "あおば 一郎", "東京都", "東大和市", 132209, 4, 46, start, null,
          null, null, 0, 0, 2, 9999999999L, Main.office.name, new long[User.jougenNum], new String[User.jougenNum]);
      // A's first cap slot names the other office; its amounts are entered below and show up on
      // the 上限額管理結果票.
      a.jougenNos[0] = 1310000002L;
      a.jougenNames[0] = "さくら工房";
      b = new User(9999999994L, "みどり 花子", "東京都", "東大和市", 132209, 5, 46, start, null,
          null, null, 0, 0, 1, 1310000001L, "ひかり作業所", new long[User.jougenNum], new String[User.jougenNum]);
      User.addUser(db(), a);
      User.addUser(db(), b);
      main.serviceSyuruiChanged();
      CalendarTableModel model = Main.calBox.calModel;
      // June 2025 begins on a Sunday, so the loop keeps 21 weekdays: A gets the 8 Tuesdays and
      // Thursdays (3, 5, 10, 12, 17, 19, 24, 26), B the 13 Mondays, Wednesdays and Fridays (2 to
      // 30).
      for (int day = 1; day <= model.getGetumatu(); day++) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // MONTH is 1-based here, Calendar's month 0-based, hence MONTH - 1.
        c.set(YEAR, MONTH - 1, day);
        int w = c.get(Calendar.DAY_OF_WEEK);
        if (w == Calendar.SATURDAY || w == Calendar.SUNDAY) continue;
        CalendarRowItem item = new CalendarRowItem(1);
        item.jisseki[0] = 1;
        Calendar s = Main.office.startTime, e = Main.office.endTime;
        // A comes on Tuesdays and Thursdays, B on Mondays, Wednesdays and Fridays
        int[] rows = w == Calendar.TUESDAY || w == Calendar.THURSDAY ? new int[]{0} : new int[]{1};
        model.setValueAt(item, s, e, s, e, rows, new int[]{day});
      }
      // 上限額管理 of A as KyuhuMeisaiDialog enters it: the other office's amounts, then the result
      KyuhuMeisai m = model.meisais.get(0);
      // The other office's total cost 50000 and user charge 5000 are set before the result is
      // decided, amounts are recalculated and saved; updateMeisai(0) then refreshes A's row for
      // the tests.
      m.jougenKanriItems.get(0).souhiyou = 50000;
      m.jougenKanriItems.get(0).riyousya = 5000;
      m.decideKanriKekka();
      m.calcKingaku();
      m.saveJougenKanriKekka();
      model.updateMeisai(0);
    });
  }

  /**
   * Saving the office and calling serviceSyuruiChanged makes Main's form list follow the new
   * kinds, which decides which form rows print() can select.
   */
  static void setSyuruis(int... syuruis) {
    Main.office.syuruis.clear();
    for (int s : syuruis) Main.office.syuruis.add(s);
    Main.office.save();
    main.serviceSyuruiChanged();
  }

  /**
   * Answers -1 when the user is not in main.users.
   */
  static int rowOf(User user) {
    for (int i = 0; i < main.users.size(); i++) if (main.users.get(i).no == user.no) return i;
    return -1;
  }

  static KyuhuMeisai meisai(int row) {
    return Main.calBox.calModel.meisais.get(row);
  }

  /**
   * Locale grouping, as the forms print amounts: 12345 becomes "12,345".
   */
  static String yen(int v) {
    return String.format("%,d", v);
  }

  /** Selects the form rows (or -1 main screen, -2 利用者別一覧) as PrintDialog does, prints, returns the text or null. */
  static String print(int... forms) throws Exception {
    // The temp file is deleted at once, so whether it exists afterwards tells if Printer wrote
    // anything; print returns null when it did not.
    File pdf = File.createTempFile("print", ".pdf");
    pdf.delete();
    onEdt(() -> {
      // Each form row is switched on only when its index is among forms: print(1) selects row 1
      // alone, while -1 and -2 match no row and clear all.
      for (int i = 0; i < main.selectYousikis.size(); i++) {
        boolean on = false;
        for (int f : forms) on |= f == i;
        main.selectYousikis.set(i, on);
      }
      try {
        Printer printer = new Printer(Main.calBox, main.selectUsers, main.selectYousikis);
        // Only forms[0] picks the Printer method; -1 and -2 print the main screen and the per-user
        // list, any other value the selected forms.
        if (forms[0] == -1) printer.outMain(pdf);
        else if (forms[0] == -2) printer.outRiyousya(pdf);
        else printer.out(pdf);
      } catch (Exception ex) {
        // The lambda cannot throw checked exceptions, so they are rethrown unchecked to fail the
        // test.
        throw new RuntimeException(ex);
      }
    });
    if (!pdf.exists()) return null;
    return text(pdf);
  }

  static String text(File pdf) throws Exception {
    PdfReader reader = new PdfReader(pdf.getPath());
    PdfTextExtractor ex = new PdfTextExtractor(reader);
    StringBuilder sb = new StringBuilder();
    // Pages are numbered from 1; each page's text ends with a newline, so expected strings can
    // match across page ends.
    for (int p = 1; p <= reader.getNumberOfPages(); p++) sb.append(ex.getTextFromPage(p)).append('\n');
    reader.close();
    // The file is removed after reading, so repeated prints leave nothing behind.
    pdf.delete();
    return sb.toString();
  }

  /** an amount as the boxed forms print it, one digit a box */
  static String boxed(int v) {
    // Splitting on the empty pattern yields one digit per element: 9300 becomes "9 3 0 0".
    return String.join(" ", Integer.toString(v).split(""));
  }

  static void assertHas(String text, String... parts) {
    // The failure message carries the whole extracted text to show what was printed instead.
    for (String p : parts) assertTrue("missing " + p + " in:\n" + text, text.contains(p));
  }

  static void assertHasUsers(String text) {
    assertHas(text, a.name, b.name);
  }

  /**
   * Depth-first search for the first button whose text matches exactly; null when there is none.
   */
  static AbstractButton button(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText())) return (AbstractButton)child;
      if (child instanceof Container) {
        AbstractButton b = button((Container)child, text);
        if (b != null) return b;
      }
    }
    return null;
  }

  // PrintDialog as Main shows it: the 46 office's seven forms, no 利用者別 button without 実費/食事,
  // 様式を出力する only with a form and a user chosen; its choice is what Printer then prints.
  @Test
  public void printDialog() throws Exception {
    // One-element arrays carry the result flag, dialog and panel out of the EDT lambdas.
    int[] result = new int[1];
    JDialog[] dialog = new JDialog[1];
    PrintDialog[] pd = new PrintDialog[1];
    onEdt(() -> {
      dialog[0] = new JDialog(main.frame, "", true);
      pd[0] = new PrintDialog(main.users, main.selectUsers, main.selectYousikis, result, dialog[0], main);
      dialog[0].add(pd[0]);
      dialog[0].pack();
    });
    // The dialog is modal, so setVisible(true) blocks until it closes; it is posted to the EDT and
    // this thread polls isShowing before driving it.
    SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
    while (!dialog[0].isShowing()) Thread.sleep(50);
    try {
      onEdt(() -> {
        PrintDialog p = pd[0];
        AbstractButton ok = button(p, "様式を出力する");
        assertEquals(7, p.ymodel.getRowCount());
        assertEquals("介護給付費・訓練等給付費等明細書", p.ymodel.getValueAt(1, 1));
        assertNull(p.printRiyousyaButton.getParent());
        button(p, "全て選択解除").doClick();
        assertFalse(ok.isEnabled());
        // Row 6 is the 代理受領額通知書, the form found in the PDF below.
        p.ymodel.setValueAt(true, 6, 0);
        assertTrue(ok.isEnabled());
        button(p, "全員選択解除").doClick();
        assertFalse(ok.isEnabled());
        // Only user row 1, B, stays selected, so the printed text holds B's name and not A's.
        p.umodel.setValueAt(true, 1, 0);
        ok.doClick();
      });
      // OK sets result to 1 and closes the dialog; the Printer built next reads the selections the
      // dialog left behind.
      assertEquals(1, result[0]);
      assertFalse(dialog[0].isShowing());
      Printer printer = new Printer(Main.calBox, main.selectUsers, main.selectYousikis);
      File pdf = File.createTempFile("print", ".pdf");
      onEdt(() -> {
        try {
          printer.out(pdf);
        } catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      });
      String text = text(pdf);
      assertHas(text, "代理受領額通知書", b.name);
      assertFalse(text.contains(a.name));
    } finally {
      onEdt(() -> {
        dialog[0].dispose();
        // Both users are selected again, as the other tests expect.
        main.selectUsers.set(0, true);
        main.selectUsers.set(1, true);
      });
    }
  }

  @Test
  public void seikyusyoAndMeisaisyo() throws Exception {
    KyuhuMeisai ma = meisai(0), mb = meisai(1);
    String seikyu = print(0);
    // One summary line for the 46 kind: 2 users, then the two users' sums of units, total cost,
    // benefit and decided charge.
    assertHas(seikyu, "介護給付費・訓練等給付費等請求書", "9999999999", Main.office.name, "東大和市長", NENGETU,
        "就労継続支援B型 2 " + yen(ma.kyuhuTanisuu + mb.kyuhuTanisuu) + " " + yen(ma.souHiyou + mb.souHiyou) + " "
            + yen(ma.kyuhuhi + mb.kyuhuhi) + " " + yen(ma.ketteiRiyousyaHutan + mb.ketteiRiyousyaHutan));
    String meisai = print(1);
    assertHasUsers(meisai);
    assertHas(meisai, "介護給付費・訓練等給付費等明細書", NENGETU, "9999999993", "9999999994", Main.office.name,
        "総費用額 " + yen(ma.souHiyou), "総費用額 " + yen(mb.souHiyou),
        "給付費 " + yen(ma.kyuhuhi), "給付費 " + yen(mb.kyuhuhi),
        "決定利用者負担額 " + yen(ma.ketteiRiyousyaHutan), "決定利用者負担額 " + yen(mb.ketteiRiyousyaHutan),
        "指定事業所番号 9999999999 管理結果 " + ma.kanriKekka + " 管理結果額 " + yen(ma.jougengoHutan));
    assertFalse(meisai.contains("事象所"));
  }

  @Test
  public void jisseki() throws Exception {
    String text = print(2);
    assertHasUsers(text);
    assertHas(text, "就労継続支援提供実績記録票", NENGETU, Main.office.name, "9 9 9 9 9 9 9 9 9 3", "9 9 9 9 9 9 9 9 9 4",
        "2 月 08:30 17:00", "3 火 08:30 17:00");
    // Splitting with limit -1 keeps trailing empty pieces, so the piece count is always matches
    // plus one; the 21 weekday rows should match the summed day counts.
    int rows = text.split("08:30 17:00", -1).length - 1;
    assertEquals(meisai(0).syuukeiRiyouNissuu + meisai(1).syuukeiRiyouNissuu, rows);
  }

  @Test
  public void jougenAndHutangaku() throws Exception {
    KyuhuMeisai ma = meisai(0), mb = meisai(1);
    // A's own 負担 is under the cap, with the other office's it is over: 管理結果 3, the rest goes to さくら工房
    assertEquals(3, ma.kanriKekka);
    // After cap management the two offices' shares add up to 9300: A's share here, the rest for
    // さくら工房.
    assertEquals(9300 - ma.jougengoHutan, ma.jougenKanriItems.get(0).kanrigo);
    String jougen = print(3);
    // The boxed forms print two digits for year and month, hence "0 7" and "0 6".
    assertHas(jougen, "利用者負担上限額管理結果票", "令和 0 7 年 0 6 月分", "9 9 9 9 9 9 9 9 9 3", a.name,
        "9999999999 1310000002", Main.office.name + " さくら工房", "利用者負担上限額管理結果 3",
        "総費用額 " + boxed(ma.souHiyou) + " " + boxed(50000), "総費用額 " + boxed(ma.souHiyou + 50000),
        boxed(ma.jougengoHutan) + " " + boxed(9300 - ma.jougengoHutan), "利用者負担額 " + boxed(ma.tyouseigoHutan + 5000));
    // Only A has cap management here, so B is not on this form; the 利用者負担額一覧表 below is for B's
    // managing office only.
    assertFalse(jougen.contains(b.name));
    String hutan = print(4);
    assertHas(hutan, "利用者負担額一覧表", NENGETU, "ひかり作業所　　殿", Main.office.name, b.name, "9999999994",
        "総費用額 " + yen(mb.souHiyou), "利用者負担額 " + yen(mb.tyouseigoHutan));
    assertFalse(hutan.contains(a.name));
  }

  @Test
  public void riyouryou() throws Exception {
    KyuhuMeisai ma = meisai(0), mb = meisai(1);
    String text = print(5);
    assertHas(text, "施設利用料請求書", "施設利用料領収書", NENGETU, Main.office.name, a.name, b.name,
        "領収金額　　" + yen(ma.riyousyaHutan) + "　円", "領収金額　　" + yen(mb.riyousyaHutan) + "　円");
    // with the 実費 option and an amount for A: the 実費 form for A, the plain one for B
    Jippi jippi = new Jippi();
    jippi.naiyou = "創作活動材料費";
    jippi.hutangaku = 1500;
    // The 実費 option and A's 1500 are switched on only for these prints and removed in finally, so
    // other tests see the plain form.
    main.jippiAri = true;
    ma.jippiList.add(jippi);
    try {
      text = print(5);
      assertHas(text, "創作活動材料費 " + yen(1500) + " 円", "請求金額合計①＋②　　" + yen(ma.riyousyaHutan + 1500) + "　円",
          "領収金額　　" + yen(ma.riyousyaHutan + 1500) + "　円", "領収金額　　" + yen(mb.riyousyaHutan) + "　円");
      // 「請求書と領収書を分ける」: 利用料請求書 and 利用料領収書 on pages of their own
      Main.seikyuuRyousyuuBetu = true;
      text = print(5);
      assertHas(text, "利用料請求書", "利用料領収書", a.name, b.name, NENGETU, "創作活動材料費 " + yen(1500) + " 円",
          "請求金額合計①＋②　　" + yen(ma.riyousyaHutan + 1500) + "　円", "領収金額①＋②　　" + yen(ma.riyousyaHutan + 1500) + "　円",
          "請求金額合計　　" + yen(mb.riyousyaHutan) + "　円", "領収金額　　" + yen(mb.riyousyaHutan) + "　円");
    } finally {
      Main.seikyuuRyousyuuBetu = false;
      main.jippiAri = false;
      ma.jippiList.clear();
    }
  }

  @Test
  public void dairi() throws Exception {
    KyuhuMeisai ma = meisai(0), mb = meisai(1);
    String text = print(6);
    assertHas(text, "代理受領額通知書", "サービス提供年月 " + NENGETU, Main.office.name, "東大和市", a.name, b.name,
        "就労継続支援Ｂ型　　　" + yen(ma.souHiyou), yen(ma.souHiyou - ma.ketteiRiyousyaHutan) + "　円",
        yen(mb.souHiyou - mb.ketteiRiyousyaHutan) + "　円", "受領日付 令和　　　年　　　月　　　日");
    // the dates chosen in PrintDialog: 発行日付 and 代理受領日付
    long now = PrintDialog.hakkouDate.getTimeInMillis();
    PrintDialog.hakkouDate.set(2025, 6, 10);
    PrintDialog.juryouDate.set(2025, 6, 25);
    PrintDialog.isJuryouDate = true;
    try {
      // The newlines make the issue date match a line of its own.
      assertHas(print(6), "\n令和 7 年 7 月 10 日\n", "受領日付 令和 7 年 7 月 25 日");
    } finally {
      PrintDialog.isJuryouDate = false;
      PrintDialog.hakkouDate.setTimeInMillis(now);
    }
  }

  @Test
  public void mainScreenAndRiyousya() throws Exception {
    KyuhuMeisai ma = meisai(0), mb = meisai(1);
    String text = print(-1);
    assertHas(text, "9999999999", Main.office.name, "2025 年(令和 7 年) 6 月分",
        a.name + " ○ ○ ○", yen(ma.riyousyaHutan) + " " + yen(ma.souHiyou) + " " + ma.syuukeiRiyouNissuu,
        b.name + " ○ ○ ○", yen(mb.riyousyaHutan) + " " + yen(mb.souHiyou) + " " + mb.syuukeiRiyouNissuu,
        "合計金額：" + yen(ma.souHiyou + mb.souHiyou) + "円");
    text = print(-2);
    assertHas(text, "利用者別請求金額一覧表", "2025 年(令和 7 年) 6 月分",
        a.name + " " + yen(ma.riyousyaHutan), b.name + " " + yen(mb.riyousyaHutan));
  }

  @Test
  public void nothingToPrint() throws Exception {
    try {
      // B alone has no 上限額管理結果票; with no user selected not even a 請求書: no file, a notice instead
      onEdt(() -> main.selectUsers.set(0, false));
      assertFalse(print(1).contains(a.name));
      // Notices are cleared so only those of the prints below are counted.
      synchronized (messages) { messages.clear(); }
      // The 上限額管理結果票 has nobody left (only A has one), so no file is written.
      assertEquals(null, print(3));
      onEdt(() -> main.selectUsers.set(1, false));
      assertEquals(null, print(0));
      // The notices may arrive after print returns, so the test waits before counting them: one
      // for each of the two null prints.
      Thread.sleep(500);
      synchronized (messages) {
        assertEquals(messages.toString(), 2, messages.stream().filter(s -> s.equals("選択された様式を出力する対象者はいません。")).count());
      }
    } finally {
      onEdt(() -> { main.selectUsers.set(0, true); main.selectUsers.set(1, true); });
    }
  }

  /** Runs body with one more user of the given type in an office of the given types, then restores the 46 office. */
  static void withOffice(int[] syuruis, User user, Runnable body) throws Exception {
    onEdt(() -> {
      // setSyuruis refreshes Main before the user exists; the second serviceSyuruiChanged picks up
      // the added user.
      setSyuruis(syuruis);
      User.addUser(db(), user);
      main.serviceSyuruiChanged();
    });
    try {
      body.run();
    } finally {
      onEdt(() -> {
        // The extra user is deleted before the 46 office comes back, so later tests see only A and
        // B.
        User.delUser(db(), user);
        setSyuruis(46);
      });
    }
  }

  /**
   * A user with no cap-management office and empty cap slots, starting on 1 April 2025.
   */
  static User newUser(long no, String name, int syurui) {
    Calendar start = Calendar.getInstance();
    start.clear();
    start.set(2025, 3, 1);
    return new User(no, name, "東京都", "東大和市", 132209, 4, syurui, start, null,
        null, null, 0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]);
  }

  // 計画相談 (52 only): 請求書 per city, 明細書 per user, 代理受領額通知書 with the 計画相談支援給付費 once
  @Test
  public void keikakuSoudan() throws Exception {
    User c = newUser(9999999995L, "そら 三郎", 52);
    c.keikaku = true;
    withOffice(new int[]{52}, c, () -> {
      try {
        onEdt(() -> {
          int row = rowOf(c);
          KyuhuMeisai m = meisai(row);
          m.keikakuService = 1;
          m.keikakuSienhiNo = 1;
          m.keikakuCal = Calendar.getInstance();
          m.keikakuCal.clear();
          m.keikakuCal.set(YEAR, MONTH - 1, 10);
          m.updateKeikakuhi();
          // The plan data is stored before updateMeisai rebuilds the row, which reads it back.
          db().setKeikaku(m.user, YEAR, MONTH, m.calRowItem);
          Main.calBox.calModel.updateMeisai(row);
        });
        KyuhuMeisai m = meisai(rowOf(c));
        // The user has no days of service, so the total cost is 0 and the 計画相談 amount stands
        // alone.
        assertEquals(0, m.souHiyou);
        int hi = m.keikakuhi;
        assertTrue(hi > 0);
        // 52 only: row 0 計画相談 請求書 and 明細書, row 2 代理受領額通知書
        String text = print(0);
        assertHas(text, "計画相談支援給付費 請求書", "9999999999", Main.office.name, "東大和市長", NENGETU,
            "請求金額\n" + yen(hi) + " 円", "計画相談支援 1", "9999999995", c.name + " " + m.keikakuTani + " " + yen(hi) + " 円",
            "計画相談支援給付費明細書", "計画相談支援Ⅰ 521111 " + m.keikakuTani + " 1 " + m.keikakuTani);
        text = print(2);
        assertHas(text, "代理受領額通知書", c.name, "(A) － (B)\n" + yen(hi) + "　円", "計画相談支援　　　" + yen(hi) + "　円");
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
  }

  // 放課後等デイサービス with おやつ: 利用料 and おやつ代 on one 請求書・領収書; the 障害児 請求書
  @Test
  public void riyouryou63() throws Exception {
    User d = newUser(9999999996L, "はな 四郎", 63);
    d.parentName = "はな 母";
    Main.office.oyatu = true;
    Main.office.oyatuTanka = 100;
    try {
      withOffice(new int[]{63}, d, () -> {
        try {
          onEdt(() -> {
            int row = rowOf(d);
            CalendarRowItem item = new CalendarRowItem(1);
            item.jisseki[0] = 1 | 0x1000;
            item.jissekiJ[0] = 1;
            Calendar s = Main.office.startTime, e = Main.office.endTime;
            Main.calBox.calModel.setValueAt(item, s, e, s, e, new int[]{row}, new int[]{2, 3, 4, 5, 6});
          });
          KyuhuMeisai m = meisai(rowOf(d));
          // Days 2 to 6 at 100 each: 5 × 100 = 500.
          assertEquals(500, m.oyatuDai);
          assertHas(print(5), "施設利用料請求書", "施設利用料領収書", NENGETU, "はな 母　様　（児童氏名：はな 四郎）",
              "5 日 4,600 円 " + yen(m.riyousyaHutan) + " 円 　 100 円 5 回 500 円",
              "請求金額合計①＋②　　" + yen(m.riyousyaHutan + 500) + "　円", "領収金額　　" + yen(m.riyousyaHutan + 500) + "　円");
          assertHas(print(0), "障害児通所給付費・入所給付費等請求書", "放課後等デイサービス 1 ");
        } catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      });
    } finally {
      // The office is saved after resetting so the おやつ settings do not stay on.
      onEdt(() -> { Main.office.oyatu = false; Main.office.oyatuTanka = 0; Main.office.save(); });
    }
  }

  /**
   * Only hour and minute are set; the date fields stay cleared.
   */
  static Calendar hm(int h, int m) {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(Calendar.HOUR_OF_DAY, h);
    c.set(Calendar.MINUTE, m);
    return c;
  }

  // 同行援護: its own 実績記録票 with the times (計画・算定時間 as JissekiDialog fills them)
  @Test
  public void doukouJisseki() throws Exception {
    User e = newUser(9999999997L, "かぜ 五郎", 15);
    withOffice(new int[]{15}, e, () -> {
      try {
        onEdt(() -> {
          int row = rowOf(e);
          // Days 2 and 4 each get one helper from 10:00 to 12:00, printed as one row apiece.
          for (int day : new int[]{2, 4}) {
            DoukouTime t = new DoukouTime();
            t.sikaku = 11;
            t.keikaku = 200;
            t.santei = 200;
            t.ksCal = hm(10, 0); t.keCal = hm(12, 0); t.jsCal = hm(10, 0); t.jeCal = hm(12, 0);
            ArrayList<DoukouTime> times = new ArrayList<DoukouTime>();
            times.add(t);
            CalendarRowItem item = new CalendarRowItem(1);
            item.jisseki[0] = 1;
            item.doukouTimes[0] = times;
            Calendar s = Main.office.startTime, en = Main.office.endTime;
            Main.calBox.calModel.setValueAt(item, s, en, s, en, row, day);
          }
          // two helpers on the 9th, ② twice: ①'s pair row is filled by a row without times that holds its hours
          CalendarRowItem item = new CalendarRowItem(1);
          item.jisseki[0] = 1;
          item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(AdditionsTest.doukou(11, 1000, 1200),
              AdditionsTest.doukou(12, 1030, 1100), AdditionsTest.doukou(12, 1130, 1230)));
          Main.calBox.calModel.setValueAt(item, Main.office.startTime, Main.office.endTime, Main.office.startTime,
              Main.office.endTime, row, 9);
        });
        KyuhuMeisai m = meisai(rowOf(e));
        // The 151219 code is counted twice in this user's breakdown.
        assertEquals(Integer.valueOf(2), m.doukouCodeCounts.get("151219"));
        // the 国保連 実績記録票 records are written first, as a user does before printing
        new DoukouJissekiKirokuHyou(m, 0, new Formatter()).getRecord();
        String text = print(2);
        // The 9th shows ① 10:00 to 12:00 and ②'s two visits merged into 10:30 to 12:30, 1.5 hours,
        // with the gap noted.
        assertHas(text, "9 月 ①\n同行\n(初任者等)\n10:00 12:00 2 10:00 12:00 2 2\n　\n9 月 ②\n同行\n(基礎等)\n"
            + "10:30 12:30 1.5 10:30 12:30 1.5 2\n　\n空き時間11:00から11:30\n");
        assertHas(print(2), "同行援護サービス提供実績記録票", NENGETU, "9 9 9 9 9 9 9 9 9 7", e.name, Main.office.name,
            "2 月\n同行\n(初任者等)\n10:00 12:00 2 10:00 12:00 2 1", "4 水\n同行\n(初任者等)\n10:00 12:00 2 10:00 12:00 2 1");
        assertHas(print(1), "9999999997", e.name, "151219 501 2 1002", "総費用額 " + yen(m.souHiyou));
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
  }

  // 同行援護: one helper twice on the 10th, less than two hours apart (one row), 喀痰吸引 on the second visit
  @Test
  public void doukouKakutanOnLastVisit() throws Exception {
    User e = newUser(9999999998L, "つち 六郎", 15);
    withOffice(new int[]{15}, e, () -> {
      try {
        onEdt(() -> {
          DoukouTime second = AdditionsTest.doukou(11, 1200, 1300);
          second.kakutan = 1;
          CalendarRowItem item = new CalendarRowItem(1);
          item.jisseki[0] = 1;
          item.doukouTimes[0] = new ArrayList<DoukouTime>(Arrays.asList(AdditionsTest.doukou(11, 1000, 1100), second));
          Main.calBox.calModel.setValueAt(item, Main.office.startTime, Main.office.endTime, Main.office.startTime,
              Main.office.endTime, rowOf(e), 10);
        });
        // Newlines are removed so the phrase matches even where the form wraps it.
        assertHas(print(2).replace("\n", ""), "空き時間11:00から12:00 喀痰吸引等支援体制加算");
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
  }

  // 体験利用 on every weekday: from the 16th trial day the 体験利用 cell is blank, and each row keeps its own cells
  @Test
  public void jissekiTaikenAfterFifteenDays() throws Exception {
    User f = newUser(9999999992L, "ため 七子", 46);
    withOffice(new int[]{46}, f, () -> {
      try {
        onEdt(() -> {
          CalendarRowItem item = new CalendarRowItem(1);
          item.jisseki[0] = 1 | 0x400;
          Calendar s = Main.office.startTime, en = Main.office.endTime;
          // 21 weekdays; the 20th is the 15th of them, so from the 23rd the 体験利用 cell is blank.
          Main.calBox.calModel.setValueAt(item, s, en, s, en, new int[]{rowOf(f)},
              new int[]{2, 3, 4, 5, 6, 9, 10, 11, 12, 13, 16, 17, 18, 19, 20, 23, 24, 25, 26, 27, 30});
        });
        // The blank lines after each day from the 23rd show each row keeps its own empty cells.
        assertHas(print(2), "20 金 2\n　\n23 月\n　\n24 火\n　\n25 水\n　\n26 木\n　\n27 金\n　\n30 月\n　\n");
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
  }

  // 平均人数 of the main screen PDF: 22 uses over 20 days is 1.1 (B not on the 30th, A also on the 2nd and 4th)
  @Test
  public void mainScreenAverage() throws Exception {
    Calendar s = Main.office.startTime, e = Main.office.endTime;
    CalendarRowItem none = new CalendarRowItem(1), one = new CalendarRowItem(1);
    one.jisseki[0] = 1;
    onEdt(() -> {
      // B loses the 30th and A gains the 2nd and 4th: 12 + 10 = 22 uses, and with nobody on the
      // 30th, 20 days, so 22 / 20 = 1.1.
      Main.calBox.calModel.setValueAt(none, s, e, s, e, new int[]{rowOf(b)}, new int[]{30});
      Main.calBox.calModel.setValueAt(one, s, e, s, e, new int[]{rowOf(a)}, new int[]{2, 4});
    });
    try {
      assertHas(print(-1), "平均人数：1.1人");
    } finally {
      onEdt(() -> {
        // The same two items, swapped, put back the original days so later tests see the month as
        // set up.
        Main.calBox.calModel.setValueAt(one, s, e, s, e, new int[]{rowOf(b)}, new int[]{30});
        Main.calBox.calModel.setValueAt(none, s, e, s, e, new int[]{rowOf(a)}, new int[]{2, 4});
      });
    }
  }
}
