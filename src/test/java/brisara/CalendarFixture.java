package brisara;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

// What the calendar tests share: a 就労継続支援B型 (46) user in the sample office, shown for a fixed month,
// and finding and driving the program's own dialogs as a user would.
class CalendarFixture {

  static final int YEAR = 2023, MONTH = 6;

  // The office offers 46 with 送迎加算 (as 事業所設定 saves it), a 46 user with income class 4 (上限 9300円) is
  // added (as 利用者設定 does), and the calendar is moved to YEAR/MONTH. Returns the user's row.
  static int add46User(String name, long no) throws Exception {
    AtomicReference<Integer> row = new AtomicReference<Integer>();
    AppTest.onEdt(() -> {
      Office office = Main.calBox.calModel.office;
      if (!office.syuruis.contains(46)) office.syuruis.add(46);
      office.sougeiH27 = 1;
      office.save();
      Calendar start = Calendar.getInstance();
      start.clear();
      start.set(YEAR - 1, 3, 1);
      User user = new User(no, name, "東京都", "東大和市", 132209, 4, 46, start, null, null, null, 0, 0, 0, 0, "",
          new long[User.jougenNum], new String[User.jougenNum]);
      User.addUser(Main.db, user);
      Main.calBox.setCalendar(YEAR, MONTH);
      for (int i = 0; i < Main.calBox.main.users.size(); i++) {
        if (Main.calBox.main.users.get(i).no == no) row.set(i);
      }
    });
    return row.get();
  }

  // A user of `first` who changes to 46 on the 15th of MONTH (46 is the second service), added as 利用者設定 does.
  // Runs on the EDT.
  static User addUserChangingTo46(long no, String name, int first) {
    Calendar start = Calendar.getInstance();
    start.clear();
    start.set(YEAR - 1, 3, 1);
    User user = new User(no, name, "東京都", "東大和市", 132209, 4, first, start, null, null, null, 0, 0, 0, 0, "",
        new long[User.jougenNum], new String[User.jougenNum]);
    user.serviceSyuruiCode1 = 46;
    user.service1StartDate = Calendar.getInstance();
    user.service1StartDate.clear();
    user.service1StartDate.set(YEAR, MONTH - 1, 15);
    User.addUser(Main.db, user);
    return user;
  }

  // A double click on the day cell, as the user opens the day editor; it runs on the EDT after this returns.
  static void doubleClick(int row, int col) throws Exception {
    AppTest.onEdt(() -> {
      JTable t = Main.calBox.calTable;
      t.changeSelection(row, col, false, false);
      Rectangle r = t.getCellRect(row, col, true);
      SwingUtilities.invokeLater(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED,
          System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1)));
    });
  }

  // Waits for a shown dialog that holds a component of the given class.
  static JDialog waitDialog(Class<?> holding) throws Exception {
    return waitDialog(w -> find(w, holding::isInstance) != null);
  }

  // Waits for a shown dialog that passes the test.
  static JDialog waitDialog(Predicate<JDialog> test) throws Exception {
    for (int i = 0; i < 100; i++) {
      AtomicReference<JDialog> found = new AtomicReference<JDialog>();
      AppTest.onEdt(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing() && test.test((JDialog)w)) {
            found.set((JDialog)w);
          }
        }
      });
      if (found.get() != null) return found.get();
      Thread.sleep(100);
    }
    throw new AssertionError("no such dialog");
  }

  static Component find(Component c, Predicate<Component> p) {
    if (p.test(c)) return c;
    if (c instanceof Container) {
      for (Component child : ((Container)c).getComponents()) {
        Component f = find(child, p);
        if (f != null) return f;
      }
    }
    return null;
  }

  static AbstractButton button(Container c, String text) {
    return (AbstractButton)find(c, x -> x instanceof AbstractButton && text.equals(((AbstractButton)x).getText()));
  }
}
