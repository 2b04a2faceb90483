package brisara;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

// 事業所設定: OfficeTable opened as Main opens it, its controls set, saved with OK; then read back through
// Office, shown again in the table, carried to the next month, and followed by the calendar's amounts.
public class OfficeSettingsTest extends AppTest {

  static final long USER = 1111111111L;
  static OfficeTable table;

  @Test
  public void settingsSaveReloadAndCarryToNextMonth() throws Exception {
    int y = Main.calBox.calModel.year, m = Main.calBox.calModel.month;
    addUserOnDays1To10(USER, "しごと 一郎", y, m);
    Object amount0 = total();

    openOffice();
    onEdt(() -> {
      ((JTextField)get(table, "numberField")).setText("1312345678");
      ((JTextField)get(table, "nameField")).setText("テスト事業所");
      button("check46").doClick();
      button("radio20").doClick();
      ((JComboBox<?>)get(table, "kenCombo")).setSelectedItem("大阪府");
      ((JComboBox<?>)get(table, "cityCombo")).setSelectedItem("大阪市");
      button("sougeiH27_1").doClick();
      button("mokuhyou20").doClick();
      button("okButton").doClick();
    });
    onEdt(() -> {});
    Office o = Office.getOffice(Main.db, y, m);
    assertEquals(1312345678L, o.no);
    assertEquals("テスト事業所", o.name);
    assertEquals(Arrays.asList(46), new ArrayList<>(o.syuruis));
    assertEquals(5, o.teiin);
    assertEquals("大阪府", o.ken);
    assertEquals("大阪市", o.city);
    assertEquals(2, o.chiikiKubunR03);
    assertEquals(1, o.sougeiH27);
    assertTrue(o.kasans.contains(465255));
    assertEquals(1312345678L, Main.calBox.calModel.office.no);
    int amount1 = (Integer)total();
    assertNotEquals(amount0, amount1);

    // Reopened, the table shows the saved values. 定員超過 on days 3 to 5 through 日付を選択, and the
    // 目標工賃達成指導員配置加算 taken off again: the amount drops.
    openOffice();
    onEdt(() -> {
      assertEquals("1312345678", ((JTextField)get(table, "numberField")).getText());
      assertEquals("テスト事業所", ((JTextField)get(table, "nameField")).getText());
      assertTrue(button("check46").isSelected());
      assertFalse(button("check63").isSelected());
      assertTrue(button("radio20").isSelected());
      assertEquals("大阪市", ((JComboBox<?>)get(table, "cityCombo")).getSelectedItem());
      assertTrue(button("sougeiH27_1").isSelected());
      assertTrue(button("mokuhyou20").isSelected());
      assertFalse(button("teityouCheck").isSelected());
      button("mokuhyou00").doClick();
      button("teityouCheck").doClick();
      SwingUtilities.invokeLater(button("teityouButton")::doClick);
    });
    DateDialog dd = waitFor(DateDialog.class);
    onEdt(() -> {
      for (int i = 0; i < dd.dayChecks.length; i++) dd.dayChecks[i].setSelected(i >= 2 && i <= 4);
      dd.okButton.doClick();
    });
    onEdt(() -> button("okButton").doClick());
    onEdt(() -> {});
    onEdt(() -> assertEquals(Arrays.asList(3, 4, 5), Main.calBox.calModel.office.teityouDays));
    assertTrue((Integer)total() < amount1);
    // Those three days are billed with the 定超 code, on a line of their own.
    onEdt(() -> {
      KyuhuMeisai k = Main.calBox.calModel.meisais.get(row());
      assertTrue(k.service8Code.startsWith("46B"));
      assertEquals(Arrays.asList(k.serviceCode + " " + k.serviceTani + "×7", k.service8Code + " " + k.service8Tani + "×3"),
          CalculationTest.lines(k).subList(0, 2));
    });

    // The next month starts from the same settings; its exception days are its own.
    onEdt(() -> button(main, "nextButton").doClick());
    onEdt(() -> {
      Office next = Main.calBox.calModel.office;
      assertNotEquals(m, next.month);
      assertEquals(1312345678L, next.no);
      assertEquals("テスト事業所", next.name);
      assertEquals(Arrays.asList(46), new ArrayList<>(next.syuruis));
      assertEquals(5, next.teiin);
      assertEquals(2, next.chiikiKubunR03);
      assertEquals(1, next.sougeiH27);
      assertFalse(next.kasans.contains(465255));
      assertTrue(next.teityouDays.isEmpty());
    });
  }

  // A 46 user who came on days 1 to 10 of the month shown.
  static void addUserOnDays1To10(long no, String name, int y, int m) throws Exception {
    onEdt(() -> {
      Calendar start = Calendar.getInstance();
      start.clear();
      start.set(y - 1, 3, 1);
      User.addUser(Main.db, new User(no, name, "東京都", "東大和市", 132209, 4, 46, start, null, null, null,
          0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]));
      for (int d = 1; d <= 10; d++) Main.db.setJisseki(no, 132209, y, m, d, 1);
      Main.calBox.setCalendar(y, m);
    });
  }

  static AbstractButton button(String name) {
    return button(table, name);
  }

  static AbstractButton button(Object o, String name) {
    return (AbstractButton)get(o, name);
  }

  static Object total() {
    CalendarTableModel cm = Main.calBox.calModel;
    return cm.getValueAt(row(), cm.getColumnCount() - 3);
  }

  static int row() {
    int row = -1;
    for (int i = 0; i < main.users.size(); i++) if (main.users.get(i).no == USER) row = i;
    return row;
  }

  // As Main opens 事業所設定 (the dialog is left unshown: OK and the controls work without it).
  static void openOffice() throws Exception {
    onEdt(() -> {
      JDialog dialog = new JDialog(main.frame, "事業所設定", true);
      table = new OfficeTable(Main.office, Main.calBox, dialog);
      dialog.add(table);
    });
  }

  // The table's controls are private fields: reached by their names.
  static Object get(Object o, String name) {
    try {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  @SuppressWarnings("unchecked")
  static <T> T waitFor(Class<T> type) throws Exception {
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      List<T> found = new ArrayList<>();
      onEdt(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            Component c = find(w, type);
            if (c != null) found.add((T)c);
          }
        }
      });
      if (!found.isEmpty()) return found.get(0);
    }
    throw new AssertionError("no " + type);
  }

  static Component find(Component c, Class<?> type) {
    if (type.isInstance(c)) return c;
    if (c instanceof Container) {
      for (Component ch : ((Container)c).getComponents()) {
        Component f = find(ch, type);
        if (f != null) return f;
      }
    }
    return null;
  }

  // 非目標工賃達成指導員配置: the 日付を選択 beside the 目標工賃達成指導員配置加算 radios, on with a bracket, opens the
  // DateDialog; the days kept there (2nd, 3rd) come off the 465255 line of a 46 user with ○ on days 1 to 10.
  @Test
  public void noMokuhyouSidouinDaysComeOffTheKasan() throws Exception {
    int y = Main.calBox.calModel.year, m = Main.calBox.calModel.month;
    long no = 1111111112L;
    addUserOnDays1To10(no, "しごと 二郎", y, m);
    openOffice();
    onEdt(() -> {
      if (!button("check46").isSelected()) button("check46").doClick();
      AbstractButton days = button("mokuhyouSidouinButton");
      assertTrue(SwingUtilities.isDescendingFrom(days, table));
      assertEquals(!button("mokuhyou00").isSelected(), days.isEnabled());
      button("mokuhyou20").doClick();
      assertTrue(days.isEnabled());
      SwingUtilities.invokeLater(days::doClick);
    });
    DateDialog dd = waitFor(DateDialog.class);
    onEdt(() -> {
      for (int i = 0; i < dd.dayChecks.length; i++) dd.dayChecks[i].setSelected(i == 1 || i == 2);
      dd.okButton.doClick();
    });
    onEdt(() -> button("okButton").doClick());
    onEdt(() -> {});
    List<String> lines = new ArrayList<>();
    onEdt(() -> {
      for (int i = 0; i < main.users.size(); i++) {
        if (main.users.get(i).no == no) lines.addAll(CalculationTest.lines(Main.calBox.calModel.meisais.get(i)));
      }
    });
    assertTrue(lines.toString(), lines.contains("465255 45×8"));
  }

  // 目標工賃達成加算: 加算Ⅰ clicked again while it is already chosen, then なし: none of the three codes is saved.
  // (Done on a month a year ahead, so the other cases' month keeps its settings.)
  @Test
  public void mokuhyouChosenTwiceThenNoneKeepsNoCode() throws Exception {
    int y = Main.calBox.calModel.year, m = Main.calBox.calModel.month;
    onEdt(() -> Main.calBox.setCalendar(y + 1, m));
    try {
      openOffice();
      onEdt(() -> {
        button("mokuhyou1").doClick();
        button("mokuhyou1").doClick();
        button("mokuhyou0").doClick();
        button("okButton").doClick();
      });
      onEdt(() -> {});
      Office o = Office.getOffice(Main.db, y + 1, m);
      assertFalse(o.kasans.toString(), o.kasans.contains(465252));
    } finally {
      onEdt(() -> Main.calBox.setCalendar(y, m));
    }
  }

  // 多数事業所 (isMultiUnit): 児童指導員等加配加算 (63) kept as the bit of the one kind chosen (8), as loading keeps it.
  @Test
  public void multiUnitSidouinkahai63KeepsItsBitWhenSaved() throws Exception {
    int y = Main.calBox.calModel.year, m = Main.calBox.calModel.month;
    onEdt(() -> {
      Office o = Office.getOffice(Main.db, y + 2, m);
      o.no = 1453800607L;
      o.sidouinkahai63_1 = 8;
      o.save();
    });
    assertEquals(8, Office.getOffice(Main.db, y + 2, m).sidouinkahai63_1);
  }
}
