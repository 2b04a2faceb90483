/*
 * Starts the application: picks the look and feel and UI fonts, can replace the stored data with a
 * file named on the command line, sends System.err to a dated log file, and shows a splash screen.
 * splashStart shows the splash and schedules its hiding after ten seconds. It then prepares the
 * splash Graphics2D in Main.graphics and, after a 100 ms pause, calls splashContinue on the Swing
 * event thread, which draws the loading text and constructs Main. State is shared through static
 * fields here and in Main, so Main.graphics must be set before splashContinue runs.
 */
package brisara;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

// ---------------------------------------------------------------------
//  起動処理（スプラッシュ表示・エラーログ設定）
// ---------------------------------------------------------------------
public class MetaMain {

  // アクセシビリティは何もしないプロバイダを使う（AWTを使う前に設定）
  static {
    // Set in a static initializer, so the property is in place before any AWT class reads it; the
    // value is the provider's name.
    System.setProperty("javax.accessibility.assistive_technologies", new EmptyAccessibilityProvider().getName());
  }

  private static final String WINDOWS = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
  static String fontName = "Meiryo UI";
  static Main main;
  static PrintStream ps;

  // 内部の動作チェック用
  static void setErr(PrintStream ps) {
    System.setErr(ps);
  }
  
  static void setJis90() {
    setFont("HGPｺﾞｼｯｸM");
    // Default PDF font path under the Windows SystemRoot folder; the brisara.font system property,
    // when set, replaces it.
    Printer.fontName = System.getenv("SystemRoot") + "\\Fonts\\HGRGM.TTC,0";
    Printer.fontName = System.getProperty("brisara.font", Printer.fontName); // PDFのフォント（設定があればそのファイル）
  }
  static void setJis2004() {
    setFont(fontName);
    Printer.fontName = System.getenv("SystemRoot") + "\\Fonts\\msgothic.ttc,0";
    Printer.fontName = System.getProperty("brisara.font", Printer.fontName); // PDFのフォント（設定があればそのファイル）
  }
  
  static void setFont(String fontName) {
    try {
      String osname = System.getProperty("os.name");
      if (osname.indexOf("Windows") >= 0) {
        // os.version must parse as a float, or the exception is printed and no font changes; only
        // Windows 6.0 or later gets the swap.
        float osver = Float.parseFloat(System.getProperty("os.version"));
        if (osver >= 6.0) {
          Enumeration keys = UIManager.getDefaults().keys();
          while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value instanceof Font) {
              // メニュー系のフォントは変更しない
              if (!((String)key).startsWith("Menu")) {
                Font font = new Font(fontName, ((Font)value).getStyle(), ((Font)value).getSize());
                UIManager.put(key, font);
              }
            }
          }
        }
      } else if (osname.indexOf("Mac") >= 0 || osname.indexOf("Linux") >= 0) {
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  static void restart() {
    splashStart();
  }

  static String osname = System.getProperty("os.name");
  /**
   * Keeps only the leading major.minor number, e.g. 10.0.19041 becomes 10.0, so parsing succeeds
   * on versions with several parts.
   */
  static float osver = Float.parseFloat(System.getProperty("os.version").replaceAll("^(\\d+(\\.\\d+)?).*$", "$1"));
  static final SplashScr splash = new SplashScr();
  static void splashStart() {
    splash.setVisible(true);
    // 10秒後にスプラッシュを閉じる
    SwingWorker<Void,Void> worker = new SwingWorker<Void,Void>() {
      @Override
      protected Void doInBackground() throws Exception {
        Thread.sleep(10000);
        return null;
      }
      @Override
      protected void done() {
        splash.setVisible(false);
      }
    };
    worker.execute();
    Main.splash = splash;
    // Text is drawn straight onto the splash's own Graphics2D, which splashContinue uses
    // afterwards through Main.graphics.
    Main.graphics = (Graphics2D)splash.getGraphics();
    try {
      if (osname.indexOf("Windows") >= 0) {
        if (osver >= 6.0) {
          Font font = new Font(fontName, Font.PLAIN, 12);
          Main.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
          Main.graphics.setFont(font);
        }
      } else if (osname.indexOf("Mac") >= 0 || osname.indexOf("Linux") >= 0) {
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // 少し待ってから初期化を続ける
    SwingWorker<Void,Void> worker2 = new SwingWorker<Void,Void>() {
      @Override
      protected Void doInBackground() throws Exception {
        Thread.sleep(100);
        return null;
      }
      @Override
      protected void done() {
        splashContinue();
      }
    };
    worker2.execute();
  }

  static void splashContinue() {
    Main.graphics.setColor(Color.BLACK);
    Main.graphics.drawString("ただいま 「わかるくん」 をロード中です。", 25, 90);
    Main.graphics.drawString("しばらくお待ちください。", 25, 110);
    Main.y = 150;
    Main.x = 33;
    Main.splash.update();
    Main.graphics.setColor(Color.BLUE);
    Main.progress();
    main = new Main();
  }



  static File loadedFile = null;
  static boolean changed = false;

  public static void main(String[] args) {
    String mode = System.getProperty("mode");
    // Only mode=release turns debug off; any other value, or no value, leaves Main.DEBUG as it is.
    if (mode != null) {
      if (mode.equals("release")) {
        Main.DEBUG = false;
      }
    }
    fontName = "Meiryo UI";
    
    // はじめにシステムに合わせた見た目にしておく。
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // A later call without arguments while Main exists does nothing beyond setting the look and
    // feel.
    if (args.length == 0 && main != null) {
      return;
    }
    
    // 他のファイルで、置き換えても良い？
    if (args.length > 0) {
      boolean restart = false;
      JFrame frame = new JFrame();
      // On first start the splash shows behind the question and a new frame owns the dialog; on
      // restart the running main frame owns it.
      if (main == null) {
        setJis2004();
        splash.setVisible(true);
      } else {
        restart = true;
        frame = main.frame;
      }
      File  file = new File(args[0]);
      JOptionPane jop = new JOptionPane("現在のわかるくんのデータを\n「"+file.getName()+"」\nで置き換えてもよろしいですか？",
          JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
      JDialog dlg = jop.createDialog(frame, "");
      if (main == null) {
        dlg.setLocationRelativeTo(null); // 画面中央
        Point p = dlg.getLocation();
        // Moves the centred dialog up and to the left by fixed amounts.
        p.x -= 205;
        p.y -= 165;
        dlg.setLocation(p);
      }
      // show() blocks until the modal dialog closes.
      dlg.show();
      Object selected = jop.getValue();
      int save = JOptionPane.NO_OPTION;
      if (selected != null) {
        if (selected instanceof Integer) {
          // OK_OPTION and YES_OPTION are both 0, so OK counts as yes; any other value keeps save
          // at NO_OPTION.
          save = (Integer)selected;
        }
      }
      if (save == JOptionPane.YES_OPTION) {
        if (DataBase.load(file, frame, Main.db)) {
          frame.dispose();
          loadedFile = file;
          // After a successful load a running instance restarts through the splash, while a first
          // start continues below to set up logging.
          if (restart) {
            restart();
            return;
          }
        } else {
          // A failed load or a refusal leaves a running instance as it is, but ends the program on
          // first start.
          if (restart) {
            return;
          }
          System.exit(0);
        }
      } else {
        if (restart) {
          return;
        }
        System.exit(0);
      }
    }

    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH) + 1;
    int date = cal.get(Calendar.DATE);
    // Today's log name is the date as yyyymmdd followed by .err.
    String errFileName = String.format("%d%02d%02d.err", year, month, date);
    
    // １ヶ月前の日付
    cal.add(Calendar.MONTH, -1);
    year = cal.get(Calendar.YEAR);
    month = cal.get(Calendar.MONTH) + 1;
    date = cal.get(Calendar.DATE);
    String oldFileName = String.format("%d%02d%02d", year, month, date);
    // The yyyymmdd string read as an int orders like the dates it encodes, which the age check
    // relies on.
    int oldInt = Integer.parseInt(oldFileName);

    // 古いエラーログを削除し、エラー出力をファイルに切り替える
    try {
      File dir = new File(DataBase.brisaraPath);
      dir.mkdirs();
      File[] files = dir.listFiles();
      for (File file: files) {
        if (file.getName().endsWith(".err")) {
          String filename = file.getName();
          // Strips the four-character .err suffix; names that are not a number fall into the empty
          // catch and are kept.
          filename = filename.substring(0, filename.length() - 4);
          try {
            int nameInt = Integer.parseInt(filename);
            // Logs dated before the day one month ago are deleted; that day's log and newer ones
            // stay.
            if (nameInt < oldInt) {
              file.delete();
            }
          } catch (Exception ex) {
          }
        }
      }
      File errFile = new File(DataBase.brisaraPath + File.separator + errFileName);
      // Opened in append mode with auto-flush, so several runs on one day share the same file.
      FileOutputStream fos = new FileOutputStream(errFile, true);
      ps = new PrintStream(fos, true);
      setErr(ps);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
    splashStart();
  }

}
