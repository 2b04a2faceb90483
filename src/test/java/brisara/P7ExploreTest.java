package brisara;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.junit.Test;

public class P7ExploreTest extends AppTest {
  @Test
  public void crawl() throws Exception {
    int[][] combos = {{22, 24}, {42, 24}, {63, 64}, {61, 64}};
    long no = 9999990000L;
    for (int[] cc : combos) {
      no++;
      final long fno = no;
      final int c0 = cc[0], c1 = cc[1];
      String name = "複 " + c0 + "・" + c1;
      onEdt(() -> {
        Office office = Main.calBox.calModel.office;
        for (int c : new int[] {c0, c1}) if (!office.syuruis.contains(c)) office.syuruis.add(c);
        office.save();
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.clear();
        start.set(2022, 3, 1);
        User user = new User(fno, name, "東京都", "東大和市", 132209, 4, c0, start, null, null, null, 0, 0, 0, 0, "",
            new long[User.jougenNum], new String[User.jougenNum]);
        user.serviceSyuruiCode1 = c1;
        user.service1StartDate = (java.util.Calendar)start.clone();
        User.addUser(Main.db, user);
        Main.calBox.setCalendar(CalendarFixture.YEAR, CalendarFixture.MONTH);
      });
      CalendarTableModel m = Main.calBox.calModel;
      int row = -1;
      for (int i = 0; i < m.users.size(); i++) if (m.users.get(i).no == no) row = i;
      final int frow = row;
      System.out.println("USER " + name + " row " + row + " " + m.users.get(row).serviceSyuruiCode1 + " multi " + m.users.get(row).isMultiServiceUser(m.office) + " " + m.meisais.get(row).getClass().getSimpleName());
      for (int k = 0; k < 10; k++) {
        final int kk = k;
        try {
          CalendarFixture.doubleClick(row, 3 + k);
          JDialog d = CalendarFixture.waitDialog(w -> w.getTitle().contains(name));
          onEdt(() -> {
            if (kk == 0) System.out.println("TITLE " + d.getTitle() + " " + CalendarFixture.find(d, c -> c instanceof CalendarEditDialog).getClass().getSimpleName());
            List<AbstractButton> radios = new ArrayList<>();
            CalendarFixture.find(d, c -> { if (c instanceof JRadioButton && c.isShowing() && c.isEnabled()) radios.add((AbstractButton)c); return false; });
            if (kk < radios.size()) { System.out.println("R " + radios.get(kk).getText()); try { radios.get(kk).doClick(); } catch (Throwable t) { System.out.println("RADIOFAIL " + t); t.printStackTrace(System.out); } }
            List<AbstractButton> checks = new ArrayList<>();
            CalendarFixture.find(d, c -> { if (c instanceof JCheckBox && c.isShowing() && c.isEnabled()) checks.add((AbstractButton)c); return false; });
            for (AbstractButton b : checks) { try { b.doClick(); } catch (Throwable t) { System.out.println("CHECKFAIL " + b.getText() + " " + t); t.printStackTrace(System.out); } }
            AbstractButton ok = CalendarFixture.button(d, "OK");
            try { ok.doClick(); } catch (Throwable t) { System.out.println("OKFAIL " + t); t.printStackTrace(System.out); }
          });
          int[] v = (int[])m.getValueAt(row, 3 + k);
          System.out.println("DAY " + (3 + k) + " " + Integer.toHexString(v[0]) + "/" + Integer.toHexString(v[1]) + " " + v[2] + " " + Main.getJissekiStrValue(v[0], v[1], v[2], v[3]));
        } catch (Throwable t) { System.out.println("FAIL day " + (3 + k) + " " + t + " " + t.getCause()); if (t.getCause() != null) t.getCause().printStackTrace(System.out); }
        onEdt(() -> { for (java.awt.Window w : java.awt.Window.getWindows()) if (w instanceof JDialog && w.isShowing()) { w.dispose(); } });
        if (!messages.isEmpty()) { System.out.println("MSG " + messages); messages.clear(); }
      }
      try {
        System.out.println("SUM hutan " + m.getValueAt(frow, m.getColumnCount() - 4) + " total " + m.getValueAt(frow, m.getColumnCount() - 3));
        onEdt(() -> javax.swing.SwingUtilities.invokeLater(() -> m.setValueAt("x", frow, m.getColumnCount() - 1)));
        JDialog jd = CalendarFixture.waitDialog(w -> w.getTitle().contains("実績記録票"));
        onEdt(() -> CalendarFixture.button(jd, "閉じる").doClick());
        onEdt(() -> { Main.calBox.calTable.changeSelection(frow, 3, false, false); javax.swing.SwingUtilities.invokeLater(() -> m.setValueAt("x", frow, m.getColumnCount() - 2)); });
        JDialog kd = CalendarFixture.waitDialog(w -> w.getTitle().contains("給付費等明細"));
        onEdt(() -> CalendarFixture.button(kd, "閉じる").doClick());
      } catch (Throwable t) { System.out.println("DLGFAIL " + t + " " + t.getCause()); t.printStackTrace(System.out); }
      onEdt(() -> { for (java.awt.Window w : java.awt.Window.getWindows()) if (w instanceof JDialog && w.isShowing()) { w.dispose(); } });
      if (!messages.isEmpty()) { System.out.println("MSG2 " + messages); messages.clear(); }
    }
  }
}
