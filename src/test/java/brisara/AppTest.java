package brisara;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

// Starts the program's own Main (as MetaMain does after the splash, without the splash's progress drawing) on a fresh, temporary data folder.
// Each test class runs in a JVM of its own (surefire reuseForks=false), so each gets its own folder.
// Message boxes (JOptionPane) that the program shows are answered by `answer` and their texts kept in `messages`.
public abstract class AppTest {

  static File dataDir;
  static Main main;
  static final List<String> messages = new ArrayList<String>();
  static volatile Object answer = JOptionPane.OK_OPTION;

  @BeforeClass
  public static void startProgram() throws Exception {
    dataDir = Files.createTempDirectory("brisara").toFile();
    System.setProperty("brisara.dir", dataDir.getPath());
    Thread closer = new Thread(AppTest::answerMessages);
    closer.setDaemon(true);
    closer.start();
    Main.splash = MetaMain.splash;
    SwingUtilities.invokeAndWait(() -> main = new Main());
  }

  private static void answerMessages() {
    while (true) {
      try {
        Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> {
          for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
              JOptionPane pane = find(w);
              if (pane != null) {
                synchronized (messages) {
                  messages.add(String.valueOf(pane.getMessage()));
                }
                pane.setValue(answer);
                w.dispose();
              }
            }
          }
        });
      } catch (Exception ex) {
        return;
      }
    }
  }

  private static JOptionPane find(Component c) {
    if (c instanceof JOptionPane) return (JOptionPane)c;
    if (c instanceof Container) {
      for (Component child : ((Container)c).getComponents()) {
        JOptionPane p = find(child);
        if (p != null) return p;
      }
    }
    return null;
  }

  static DataBase db() {
    return Main.db;
  }

  static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }
}
