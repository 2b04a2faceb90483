package brisara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

// The file menu's whole-data jobs (back up, overwrite, initialise, restore), the start-up backup,
// the window position kept over exit and start, and the version print.
public class BackupTest extends AppTest {

  // the Main now running (MetaMain.restart builds a new one)
  static Main now() {
    return MetaMain.main != null ? MetaMain.main : main;
  }

  static Calendar time(int hour, int minute) {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, hour);
    cal.set(Calendar.MINUTE, minute);
    return cal;
  }

  // pastes one mark onto the given days of a calendar row, as CalendarBox.paste does
  static void record(int row, int value, String bikou, int... days) throws Exception {
    onEdt(() -> {
      CalendarRowItem cell = new CalendarRowItem(1);
      cell.jisseki[0] = value;
      cell.bikous[0] = bikou;
      Main.calBox.calModel.setValueAt(cell, time(9, 30), time(15, 30), null, null, new int[] {row}, days);
    });
  }

  // every cell of the calendar rows as shown (name, day marks, 利用者負担額, 合計金額) and the sum row
  static List<String> shown() throws Exception {
    List<String> list = new ArrayList<String>();
    onEdt(() -> {
      CalendarTableModel model = Main.calBox.calModel;
      list.add(model.year + "/" + model.month);
      for (int row = 0; row < model.getRowCount(); row++) {
        for (int col = 0; col < model.getColumnCount() - 2; col++) {
          Object v = model.getValueAt(row, col);
          list.add(v instanceof int[] ? Arrays.toString((int[])v) : String.valueOf(v));
        }
      }
      for (int col = 0; col < Main.calBox.sumModel.getColumnCount() - 1; col++) {
        list.add(String.valueOf(Main.calBox.sumModel.getValueAt(0, col)));
      }
    });
    return list;
  }

  static JFileChooser chooser(Component c) {
    if (c instanceof JFileChooser) return (JFileChooser)c;
    if (c instanceof Container) {
      for (Component child : ((Container)c).getComponents()) {
        JFileChooser found = chooser(child);
        if (found != null) return found;
      }
    }
    return null;
  }

  // waits for the program's file chooser and picks `file` in it (null: cancel)
  static JFileChooser choose(File file) throws Exception {
    JFileChooser[] found = {null};
    for (int i = 0; i < 300 && found[0] == null; i++) {
      Thread.sleep(100);
      onEdt(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing() && chooser(w) != null) found[0] = chooser(w);
        }
      });
    }
    if (found[0] == null) fail("no file chooser shown");
    onEdt(() -> {
      if (file == null) {
        found[0].cancelSelection();
      } else {
        found[0].setSelectedFile(file);
        found[0].approveSelection();
      }
    });
    return found[0];
  }

  // runs a menu job on the EDT (it may show modal dialogs) and returns its end flag
  static boolean[] later(Runnable job) {
    boolean[] done = {false};
    SwingUtilities.invokeLater(() -> {
      job.run();
      done[0] = true;
    });
    return done;
  }

  static void waitFor(boolean[] done) throws Exception {
    for (int i = 0; i < 300 && !done[0]; i++) Thread.sleep(100);
    assertTrue(done[0]);
    onEdt(() -> {});
  }

  // waits until MetaMain.restart has built a new Main after `old`
  static Main restarted(Main old) throws Exception {
    for (int i = 0; i < 600 && (MetaMain.main == null || MetaMain.main == old); i++) Thread.sleep(100);
    assertNotEquals(old, MetaMain.main);
    Thread.sleep(500);
    onEdt(() -> {});
    return MetaMain.main;
  }

  static boolean messaged(String part) {
    synchronized (messages) {
      for (String m : messages) {
        if (m.contains(part)) return true;
      }
      return false;
    }
  }

  @Test
  public void backUpOverwriteInitialiseRestore() throws Exception {
    onEdt(() -> {
      Main.office.syuruis.add(63);
      Main.office.save();
      now().serviceSyuruiChanged();
      Main.seikyuuNissuu0 = true; // an option (請求書 even with 0 days), saved as OptionDialog does
      now().saveOption();
    });
    record(0, 1, null, 2, 3, 4);
    record(1, 1, "午後は通院", 5);

    // 全データのバックアップ: Main.save with the program's chooser, to a new file (".wkr" is added)
    File file = new File(dataDir, "backup-test.wkr");
    boolean[] done = later(() -> now().save());
    choose(new File(dataDir, "backup-test"));
    waitFor(done);
    assertTrue(file.isFile());
    assertTrue(messaged("保存が完了"));
    assertTrue(now().frame.getTitle().endsWith(file.getName()));
    // an existing file is confirmed first: Cancel leaves it, and the chooser is shown again
    long saved = file.lastModified();
    Thread.sleep(1100);
    answer = JOptionPane.CANCEL_OPTION;
    done = later(() -> now().save());
    assertEquals(dataDir, choose(file).getCurrentDirectory());
    choose(null);
    waitFor(done);
    answer = JOptionPane.OK_OPTION;
    assertEquals(saved, file.lastModified());
    assertTrue(messaged("上書きしますか"));

    // バックアップの上書き保存 (the file is MetaMain.loadedFile now) keeps the later record too
    record(1, 1, null, 10);
    List<String> before = shown();
    assertNotEquals("0", before.get(before.size() - 1));
    onEdt(() -> now().uwagaki());
    assertTrue(file.lastModified() > saved);

    // 全データの初期化: a fresh database with the sample office and users only
    Main old = now();
    onEdt(() -> old.syokika());
    Main fresh = restarted(old);
    assertFalse(Main.office.syuruis.contains(63));
    assertFalse(Main.seikyuuNissuu0);
    assertEquals(2, fresh.users.size());
    onEdt(() -> {
      for (CalendarRowItem item : Main.calBox.calModel.calRowItems) {
        assertTrue(Arrays.stream(item.jisseki).allMatch(v -> v == 0));
      }
    });
    assertFalse(fresh.frame.getTitle().contains(file.getName()));

    // 全データのリストア: the same records and figures again
    later(() -> fresh.actionPerformed(new ActionEvent(fresh.frame, 0, "全データのリストア(R)")));
    choose(file);
    Main restored = restarted(fresh);
    assertEquals(before, shown());
    assertTrue(Main.seikyuuNissuu0);
    assertTrue(restored.frame.getTitle().endsWith(file.getName()));
  }

  @Test
  public void missingOrBrokenFileIsReportedAndDataStays() throws Exception {
    record(0, 1, null, 7);
    File broken = new File(dataDir, "broken.wkr");
    Files.write(broken.toPath(), "not a backup".getBytes());
    File notDb = new File(dataDir, "other.wkr");
    try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(notDb))) {
      zos.putNextEntry(new ZipEntry("readme.txt"));
      zos.write("hello".getBytes());
      zos.closeEntry();
    }
    for (File file : new File[] {new File(dataDir, "missing.wkr"), broken, notDb}) {
      boolean[] ok = {true};
      onEdt(() -> ok[0] = DataBase.load(file, now().frame, Main.db));
      assertFalse(file.getName(), ok[0]);
      assertTrue(file.getName(), messaged("「" + file.getName() + "」を読み込めませんでした"));
    }
    onEdt(() -> {
      Main.calBox.setCalendar(Main.calBox.calModel.year, Main.calBox.calModel.month);
      assertEquals(1, Main.calBox.calModel.calRowItems.get(0).jisseki[6]);
    });
  }

  @Test
  public void startUpBackupDropsThoseOverAMonthOld() throws Exception {
    // the start-up backups are named <prefix>yyyyMMddHHmm.wkr
    String prefix = dataDir.listFiles((d, n) -> n.matches(".{8}\\d{12}\\.wkr"))[0].getName().substring(0, 8);
    for (File f : dataDir.listFiles((d, n) -> n.startsWith(prefix))) f.delete();
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -40);
    File old = new File(dataDir, String.format("%s%tY%<tm%<td%<tH%<tM.wkr", prefix, cal));
    cal.add(Calendar.DATE, 20);
    File recent = new File(dataDir, String.format("%s%tY%<tm%<td%<tH%<tM.wkr", prefix, cal));
    Files.write(old.toPath(), new byte[1]);
    Files.write(recent.toPath(), new byte[1]);
    onEdt(() -> now().bakup());
    assertFalse(old.exists());
    assertTrue(recent.exists());
    File[] made = dataDir.listFiles((d, n) -> n.startsWith(prefix) && !n.equals(recent.getName()));
    assertEquals(1, made.length);
    // the backup is a whole database that restores
    boolean[] ok = {false};
    Main before = now();
    onEdt(() -> {
      ok[0] = DataBase.load(made[0], before.frame, Main.db);
      before.frame.dispose();
      MetaMain.restart();
    });
    assertTrue(ok[0]);
    assertEquals(2, restarted(before).users.size());
  }

  @Test
  public void startUpBackupIsMadeBesideTheSaveDialogsName() throws Exception {
    String prefix = dataDir.listFiles((d, n) -> n.matches(".{8}\\d{12}\\.wkr"))[0].getName().substring(0, 8);
    for (File f : dataDir.listFiles((d, n) -> n.startsWith(prefix))) f.delete();
    // the name 全データのバックアップ proposes: the prefix alone
    File saved = new File(dataDir, prefix + ".wkr");
    Files.write(saved.toPath(), new byte[1]);
    onEdt(() -> now().bakup());
    assertTrue(saved.exists());
    assertEquals(1, dataDir.listFiles((d, n) -> n.matches(".{8}\\d{12}\\.wkr")).length);
  }

  @Test
  public void startWithADataFileReplacesTheData() throws Exception {
    // java -jar … some.wkr: MetaMain asks, loads the file, prunes the month-old error logs and starts
    record(0, 1, null, 12);
    File file = new File(dataDir, "handed-over.wkr");
    Main.db.save(file);
    record(0, 0, null, 12);
    File oldLog = new File(dataDir, "20000101.err");
    Files.write(oldLog.toPath(), new byte[1]);
    Main before = now();
    MetaMain.main = null; // a launch: no Main running in this JVM yet
    MetaMain.main(new String[] {file.getPath()});
    Main after = restarted(before);
    assertTrue(messaged("「" + file.getName() + "」\nで置き換えてもよろしいですか"));
    assertTrue(after.frame.getTitle().endsWith(file.getName()));
    onEdt(() -> assertEquals(1, Main.calBox.calModel.calRowItems.get(0).jisseki[11]));
    assertFalse(oldLog.exists());
    assertEquals(1, dataDir.listFiles((d, n) -> n.matches("\\d{8}\\.err")).length);
  }

  @Test
  public void windowPositionIsKeptOverExitAndStart() throws Exception {
    Main before = now();
    onEdt(() -> {
      before.frame.setBounds(123, 45, 900, 650);
      before.saveLocation();
      // the rest of Main.exit without System.exit, then a start
      Main.db.close();
      before.frame.dispose();
      MetaMain.restart();
    });
    Main after = restarted(before);
    onEdt(() -> {
      assertEquals(new Point(123, 45), after.frame.getLocation());
      assertEquals(900, after.frame.getWidth());
      assertEquals(650, after.frame.getHeight());
    });
  }

  @Test
  public void versionPrintsTheVersion() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    try {
      onEdt(() -> Version.main(new String[0]));
    } finally {
      System.setOut(out);
    }
    assertEquals("21.10.20", bytes.toString("UTF-8"));
  }
}
