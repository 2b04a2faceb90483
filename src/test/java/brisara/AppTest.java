package brisara;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

// Starts the program's own Main (as MetaMain does after the splash) on a fresh, temporary data folder.
// Each test class runs in a JVM of its own (surefire reuseForks=false), so each gets its own folder.
public abstract class AppTest {

  static File dataDir;
  static Main main;

  @BeforeClass
  public static void startProgram() throws Exception {
    dataDir = Files.createTempDirectory("brisara").toFile();
    System.setProperty("brisara.dir", dataDir.getPath());
    SwingUtilities.invokeAndWait(() -> main = new Main());
  }

  static DataBase db() {
    return Main.db;
  }

  static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }
}
