package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

// The calendar's holiday marks (祝日・振替休日) and the full-width text of the forms.
public class HolidayTest {

  static String name(int y, int m, int d) {
    return Holiday.name(new GregorianCalendar(y, m - 1, d));
  }

  @Test
  public void holidaysOfAYear() {
    assertEquals("元日", name(2024, 1, 1));
    assertEquals("成人の日", name(2024, 1, 8));          // second Monday
    assertEquals("振替休日", name(2024, 2, 12));          // 建国記念の日 fell on a Sunday
    assertEquals("春分の日", name(2024, 3, 20));
    assertEquals("スポーツの日", name(2024, 10, 14));     // 体育の日 renamed after 2021
    assertEquals("スポーツの日", name(2021, 7, 23));      // Olympic year move
    assertNull(name(2021, 10, 11));
    assertEquals("天皇誕生日", name(2018, 12, 23));
    assertNull(name(2019, 12, 23));
    assertNull(name(2024, 2, 13));
  }

  @Test
  public void hankakuToZenkaku() {
    assertEquals("ＡＢ１２（３）－４", Util.hankakuToZenkaku("AB12(3)-4"));
  }
}
