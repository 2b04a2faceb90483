/*
 * Drives the オプション dialog as a user would: Main's option item opens it, the 1分間隔 radio is chosen,
 * every check box is ticked, the 実費 fields and the first two combos are filled, and OK is pressed.
 * The static option flags are then cleared and a new Main is built, so the assertions can only
 * pass if the choices were read back from the data folder. openOptions, all and ticked are shared
 * by both dialogs, so the ticked labels before and after the restart compare as sorted sets.
 */
package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

// オプション (OptionDialog): 1分間隔 adds 時刻データの読み込み to the File menu; every option ticked in the dialog is
// saved and read back by a new Main on the same data folder (a restart).
public class OptionsTest extends AppTest {

  static JDialog openOptions(Main m) throws Exception {
    // The click is posted with invokeLater so onEdt returns before it runs; a dialog it opens
    // cannot hold up this thread, and waitDialog then finds the window by its title.
    onEdt(() -> SwingUtilities.invokeLater(() -> m.optionItem.doClick()));
    return CalendarFixture.waitDialog(w -> w.getTitle().equals("オプション"));
  }

  static List<Component> all(Component root, Class<?> type) {
    List<Component> list = new ArrayList<Component>();
    // The predicate always answers false, so find never stops early and visits the whole tree;
    // only showing components are kept, so controls that are hidden at that moment are left out.
    CalendarFixture.find(root, c -> {
      if (type.isInstance(c) && c.isShowing()) list.add(c);
      return false;
    });
    return list;
  }

  /**
   * Labels are kept sorted, and equal labels collapse into one entry, so the set compares equal
   * regardless of component order.
   */
  static TreeSet<String> ticked(JDialog d) {
    TreeSet<String> set = new TreeSet<String>();
    for (Component c : all(d, JCheckBox.class)) {
      if (((JCheckBox)c).isSelected()) set.add(((JCheckBox)c).getText());
    }
    return set;
  }

  static boolean inFileMenu(Main m, String text) {
    for (Component c : m.fileMenu.getMenuComponents()) {
      if (c instanceof JMenuItem && text.equals(((JMenuItem)c).getText())) return true;
    }
    return false;
  }

  @Test
  public void optionsAreKeptOverARestart() throws Exception {
    CalendarFixture.add46User("しごと 四郎", 9999999996L);
    assertFalse(inFileMenu(main, "時刻データの読み込み(T)"));

    JDialog d = openOptions(main);
    TreeSet<String> set = new TreeSet<String>();
    onEdt(() -> {
      ((JRadioButton)CalendarFixture.button(d, "1分間隔")).doClick();
      for (int pass = 0; pass < 2; pass++) { // 実費 shows more choices when ticked
        for (Component c : all(d, JCheckBox.class)) {
          // Only unticked boxes are clicked, so the second pass ticks the boxes revealed by the
          // first without unticking any.
          if (!((JCheckBox)c).isSelected()) ((JCheckBox)c).doClick();
        }
      }
      JippiPanel jippi = (JippiPanel)CalendarFixture.find(d, c -> c instanceof JippiPanel);
      jippi.jippiNaiyouField.setText("教材費");
      jippi.jippiHutangakuField.setText("500");
      List<Component> combos = all(d, JComboBox.class);
      ((JComboBox<?>)combos.get(0)).setSelectedIndex(7);
      ((JComboBox<?>)combos.get(1)).setSelectedIndex(20);
      set.addAll(ticked(d));
      CalendarFixture.button(d, "OK").doClick();
    });
    assertTrue(set.size() > 12);
    assertTrue(main.minute1);
    assertTrue(inFileMenu(main, "時刻データの読み込み(T)"));
    assertTrue(inFileMenu(main, "実績CSVデータの読み込み"));

    // restart: the statics start from nothing and a new Main reads the options from the data folder
    Main.enchoManual = Main.toosiBangouOption = Main.chkKeiyakuRyouOption = Main.zeroenPdf = false;
    Main.seikyuuNissuu0 = Main.ryousyuuHidukeNasi = Main.jougenJiKanri1 = Main.jougenTaKanri1 = false;
    Main.seikyuuRyousyuuBetu = false;
    Main.taxAri = 0;
    // A one-element array carries the new Main out of the EDT lambda.
    Main[] again = new Main[1];
    onEdt(() -> again[0] = new Main());
    assertTrue(again[0].minute1);
    assertEquals(7, again[0].comboHourMin);
    assertEquals(20, again[0].comboHourMax);
    assertTrue(inFileMenu(again[0], "時刻データの読み込み(T)"));
    assertEquals("教材費", again[0].jippiList.get(0).naiyou);
    assertEquals(500, again[0].jippiList.get(0).hutangaku);
    assertEquals(1, Main.taxAri);
    JDialog d2 = openOptions(again[0]);
    TreeSet<String> set2 = new TreeSet<String>();
    boolean[] minute = new boolean[1];
    onEdt(() -> {
      set2.addAll(ticked(d2));
      minute[0] = CalendarFixture.button(d2, "1分間隔").isSelected();
      CalendarFixture.button(d2, "キャンセル").doClick();
    });
    assertTrue(minute[0]);
    assertEquals(set, set2);
  }
}
