package brisara;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

// For the jobs started from the menu that open a JFileChooser or dialogs of their own: finds the menu item,
// starts the job on the EDT, picks a file in the chooser it shows, presses dialog buttons, and waits for a
// message box text (AppTest answers and records the message boxes).
class FileChoosing {

  static void choose(Runnable job, File file) throws Exception {
    SwingUtilities.invokeLater(job);
    JFileChooser chooser = waitFor(JFileChooser.class, null);
    AppTest.onEdt(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  // Waits for a showing dialog (not a message box) that has a button with the first text, then presses the
  // buttons with these texts in turn.
  static void press(String... texts) throws Exception {
    waitFor(AbstractButton.class, texts[0]);
    for (String text : texts) {
      AppTest.onEdt(() -> find(AbstractButton.class, text).doClick());
    }
  }

  // The first component of this type (a button: with this text) in a showing dialog, waited for.
  static <T extends Component> T waitFor(Class<T> type, String text) throws Exception {
    Object[] found = {null};
    for (int i = 0; i < 200 && found[0] == null; i++) {
      Thread.sleep(100);
      AppTest.onEdt(() -> found[0] = find(type, text));
    }
    return type.cast(found[0]);
  }

  static <T extends Component> T find(Class<T> type, String text) {
    for (Window w : Window.getWindows()) {
      if (w instanceof JDialog && w.isShowing()) {
        T c = find(w, type, text);
        if (c != null) return c;
      }
    }
    return null;
  }

  private static <T extends Component> T find(Component c, Class<T> type, String text) {
    if (type.isInstance(c) && (text == null || text.equals(((AbstractButton)c).getText()))) return type.cast(c);
    if (c instanceof Container) {
      for (Component child : ((Container)c).getComponents()) {
        T f = find(child, type, text);
        if (f != null) return f;
      }
    }
    return null;
  }

  // The item of the main window's menu bar with this text, or null when the menu does not hold it.
  static JMenuItem menuItem(Main main, String text) {
    JMenuBar bar = main.frame.getJMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu menu = bar.getMenu(i);
      for (int j = 0; j < menu.getItemCount(); j++) {
        JMenuItem item = menu.getItem(j);
        if (item != null && text.equals(item.getText())) return item;
      }
    }
    return null;
  }

  static String waitForMessage(String text) throws Exception {
    for (int i = 0; i < 300; i++) {
      synchronized (AppTest.messages) {
        for (String s : AppTest.messages) if (s.contains(text)) return s;
      }
      Thread.sleep(100);
    }
    throw new AssertionError(text + " not in " + AppTest.messages);
  }
}
