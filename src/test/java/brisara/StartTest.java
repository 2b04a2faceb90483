package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

// The start: schema, sample office and users in the calendar, the start-up backup.
public class StartTest extends AppTest {

  @Test
  public void startShowsSampleUsersAndBacksUp() throws Exception {
    onEdt(() -> {});
    assertTrue(main.frame.isShowing());
    assertEquals(main.users.size(), Main.calBox.calModel.getRowCount());
    assertTrue(main.users.size() > 0);
    File[] backups = dataDir.listFiles((d, n) -> n.endsWith(".wkr"));
    assertEquals(1, backups.length);
  }
}
