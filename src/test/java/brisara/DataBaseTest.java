package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import javax.swing.JDialog;

import org.junit.Test;

// DataBase: day records written through the calendar's own calls load back when the month is shown again;
// a typed licence key is kept but licenses nothing.
public class DataBaseTest extends AppTest {

  static Calendar time(int hour, int minute) {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, hour);
    cal.set(Calendar.MINUTE, minute);
    return cal;
  }

  static String hhmm(Calendar cal) {
    return cal == null ? null : String.format("%d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
  }

  @Test
  public void pastedAndSavedDaysLoadBack() throws Exception {
    onEdt(() -> {
      CalendarTableModel model = Main.calBox.calModel;
      int y = model.year, m = model.month;
      // paste one cell (○, 9:30-15:00, a note, pick-up, a 児童 mark 16:00-17:30) onto days 3 and 4 of both users
      CalendarRowItem cell = new CalendarRowItem(1);
      cell.jisseki[0] = 1;
      cell.bikous[0] = "午後は通院";
      cell.sougei[0][0] = 1;
      cell.jissekiJ[0] = 1;
      model.setValueAt(cell, time(9, 30), time(15, 0), time(16, 0), time(17, 30), new int[] {0, 1}, new int[] {3, 4});
      // a month of the second user through CalendarRowItem.save (month merge): without the option only its days
      CalendarRowItem month = new CalendarRowItem(CalendarBox.getGetumatu(y, m));
      month.jisseki[9] = 1;
      month.sTime.put(10, time(10, 0));
      month.eTime.put(10, time(12, 0));
      month.save(Main.db, main.users.get(1), y, m, false);
      Main.calBox.setCalendar(y, m);
      CalendarRowItem row0 = Main.calBox.calModel.calRowItems.get(0);
      CalendarRowItem row1 = Main.calBox.calModel.calRowItems.get(1);
      assertEquals(1, row0.jisseki[2]);
      assertEquals(1, row0.jisseki[3]);
      assertEquals(0, row0.jisseki[4]);
      assertEquals("午後は通院", row0.bikous[3]);
      assertEquals(1, row0.sougei[0][2]);
      assertEquals("9:30", hhmm(row0.sTime.get(3)));
      assertEquals("15:00", hhmm(row0.eTime.get(4)));
      assertEquals(1, row0.jissekiJ[3]);
      assertEquals("17:30", hhmm(row0.eTimeJ.get(4)));
      assertEquals(1, row1.jisseki[2]);
      assertEquals(1, row1.jisseki[9]);
      assertEquals("10:00", hhmm(row1.sTime.get(10)));
      assertEquals("12:00", hhmm(row1.eTime.get(10)));

      // with the option (「利用なし」も上書き) the saved month replaces the user's other days
      month.save(Main.db, main.users.get(1), y, m, true);
      // an empty cell pasted (Delete key) clears the day: mark, note, times and pick-up
      Main.calBox.calModel.setValueAt(new CalendarRowItem(1), null, null, null, null, new int[] {0}, new int[] {3});
      Main.calBox.setCalendar(y, m);
      row0 = Main.calBox.calModel.calRowItems.get(0);
      row1 = Main.calBox.calModel.calRowItems.get(1);
      assertEquals(0, row1.jisseki[2]);
      assertNull(row1.sTime.get(3));
      assertEquals(1, row1.jisseki[9]);
      assertEquals(0, row0.jisseki[2]);
      assertNull(row0.bikous[2]);
      assertNull(row0.sTime.get(3));
      assertEquals(0, row0.sougei[0][2]);
      assertEquals(0, row0.jissekiJ[2]);
      assertEquals(1, row0.jisseki[3]);
    });
  }

  @Test
  public void typedLicenceKeyIsKeptButLicensesNothing() throws Exception {
    onEdt(() -> {
      LicenseDialog dialog = new LicenseDialog(new JDialog(main.frame), main);
      dialog.licenseField.setText("ABCD-1234-EFGH-5678-IJKL");
      assertEquals("", dialog.officeNoLabel.getText());
      dialog.okButton.doClick();
      assertEquals("ABCD-1234-EFGH-5678-IJKL", Main.db.loadLicenseKey());
      assertFalse(Main.db.isLicensed(Main.office));
      assertFalse(main.licensed);
      assertFalse(main.frame.getTitle().contains("Pro"));
      Main.calBox.setCalendar(Main.calBox.calModel.year, Main.calBox.calModel.month);
      assertFalse(main.licensed);
    });
  }
}
