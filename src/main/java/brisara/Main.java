/*
 * Builds and runs the main window around a CalendarBox. The constructor reads the stored options
 * from DataBase into fields and picks the JIS character table. It then lays out the menus, the
 * office, user, send and print buttons, the year spinner and the month combo, makes a timestamped
 * backup and shows the frame. Menu items and most buttons go through actionPerformed, which
 * dispatches by action command or by event source to restore, backup, month merge and save, CSV
 * import and export, PDF output and the settings dialogs. The spinner and combo drive
 * calBox.setCalendar, and setNLabel copies the shown year and month back into the static year and
 * month that before, after and the file-name builders read. Restore, merge and initialize dispose
 * the frame and call MetaMain.restart, while exit saves the window position, may offer to
 * overwrite the loaded file, then closes the database and ends the JVM.
 */
package brisara;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Serves as the listener for its own menu items, buttons, month combo (ItemListener), year spinner
 * (ChangeListener) and Edit menu (MenuListener), so the handlers below must tell their sources
 * apart by command string or by event source.
 */
public class Main implements ActionListener, ItemListener, ChangeListener, MenuListener {
	/**
	 * Shared by both window titles; licenseChanged and updateTitle switch between FREETITLE and
	 * PROTITLE.
	 */
	static String version = "21.10.20";
	static String FREETITLE = "わかるくん Ver."+version;
	static String PROTITLE = "わかるくん Pro Ver."+version;
	JFrame frame = new JFrame(FREETITLE);
	/**
	 * Gates dDialog, dMessage and the " (Debug Mode)" suffix that updateTitle appends to the
	 * window title.
	 */
	static boolean DEBUG = true;
    static SplashScr splash;
	static Graphics2D graphics;
	/**
	 * Splash progress-bar geometry: each progress() call fills one width-by-height block at row
	 * yy, then moves x right by width + interval. With 7 and 3 the blocks start at x = 0, 10, 20,
	 * and the constructor fills the rest of the row up to x = 280.
	 */
	static int width = 7;
    static int interval = 3;
    static int height = 14;
    /**
     * Main.x is the left edge of the next progress block and Main.y is the baseline of the next
     * splash message, which grows by 20 per message; both are static, so they carry over into any
     * later Main built in the same JVM.
     */
    static int x = 0, y = 0;
    static int yy = 460;
    /**
     * A JMenuItem's default action command is its text, so these label constants double as the
     * commands that actionPerformed compares; two items sharing one text would be routed to the
     * same branch.
     */
    private static final String FILE = "ファイル(F)";
	private static final String LOAD = "全データのリストア(R)";
	private static final String SAVE = "全データのバックアップ(B)";
    private static final String MLOAD = "月データのマージ(M)";
    private static final String MSAVE = "月データのセーブ(S)";
    private static final String TLOAD = "時刻データの読み込み(T)";
    private static final String JLOAD = "実績CSVデータの読み込み";
    private static final String JSAVE = "実績CSVデータの書き出し";
	private static final String EXIT = "終了(X)";
    JMenu fileMenu = new JMenu(FILE);
    private static final String EDIT = "編集(E)";
    private static final String COPY = "コピー(C)";
    private static final String PASTE = "貼り付け(P)";
    private static final String FIND = "検索(F)";
    private static final String TOOL = "ツール(T)";
    private static final String LICENSE = "ライセンスキー(L)";
    private static final String TODAY = "今月";
    /**
     * The leading full-width space is part of both the button text and the command that
     * actionPerformed matches, so it must stay identical in both places.
     */
    static final String OFFICE = "　事業所設定";
    private static final String USERS = "利用者設定";
    private static final String KOKUHO = "　国保連へ送信するファイルの保存";
    private static final String KOKUHOUSERS = "送信する利用者を選択してください";
    private static final String PRINT = "　PDF出力";
    private static final String PRINTUSERS = "PDF出力";
    private JButton todayButton;
    private JButton prevButton;
    private JButton nextButton;
    static final Color ORANGE = new Color(0xFF, 0xCC, 0x33);
    static final Color YELLOW = new Color(0xFF, 0xFF, 0x99);
    /**
     * Static and assigned in the no-argument constructor, which also hands this Main to the
     * DataBase through db.main; every handler below reads options and tables through this one
     * instance.
     */
    static DataBase db = null;
    /**
     * Still false while the constructor runs, so the print button starts disabled and the month
     * items start disabled in setFileMenu until licenseChanged sets the real value.
     */
    boolean licensed = false;
    /**
     * The option flags from here down are loaded from the database in the constructor and written
     * back table by table in saveOption; static ones can be read elsewhere without a Main
     * reference.
     */
    boolean minute1;
    int comboHourMin = 0, comboHourMax = 23;
    boolean jippiAri;
    static boolean seikyuuNissuu0 = false;
    static boolean ryousyuuHidukeNasi = false;
    boolean jis90;
    boolean gaiSyuurouCheck;
    static boolean jougenJiKanri1 = false;
    static boolean jougenTaKanri1 = false;
    boolean kakuninin1 = false;
    static boolean zeroenPdf = false;
    boolean mloadOption = false;
    boolean kitakuOption = false;
    static boolean enchoManual = false;
    static int taxAri = 0; // 実費の消費税 0:計算しない 1:切捨て 2:切上げ 3:四捨五入
    static boolean seikyuuRyousyuuBetu = false;
    static boolean toosiBangouOption = false;
    static boolean chkKeiyakuRyouOption = false;
    static boolean iryouCareJiOption = false;
    static boolean iryouCareJiKangoOption = false;
    static boolean nittyuuOption = false;
    static boolean nittyuuCheckOption = false;
    static boolean fukusisenmon613Option = false;
    /**
     * getJougenHukuJidouItem strips half-width and full-width spaces from the name before the
     * lookup, so an entry only matches if its key was stored in the same stripped form.
     */
    static HashMap<String,JougenHukuJidouItem> parentChilds = new HashMap<String,JougenHukuJidouItem>(); // 保護者名ごとの児童
    static ArrayList<KyuhuMeisai> meisais;
    /**
     * Has its own lambda listener set in the constructor, so actionPerformed never sees its
     * events.
     */
    JToggleButton nittyuuButton = new JToggleButton("日中支援加算の差分");
    ArrayList<Jippi> jippiList = new ArrayList<Jippi>();
    /**
     * Set to the stored year and month in the constructor so the year spinner opens on that year.
     */
    Calendar cal = Calendar.getInstance();
    /**
     * Default to the current year and month; the constructor overrides them with positive stored
     * values, and setNLabel later overwrites them with the month the calendar shows.
     */
    static int year = Calendar.getInstance().get(Calendar.YEAR);
    static int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    static Office office;
    /**
     * Index i here lines up with calRowItems and meisais in the calendar model; the month save
     * writes per-user arrays by that index and the month merge reads them back by the same index.
     */
    final ArrayList<User> users = new ArrayList<User>();
    /**
     * Holds one Boolean per user; it is handed to the user selection and print dialogs, to
     * KokuhoIF and Printer, and jsave and the print branch count the true entries to build file
     * names.
     */
    ArrayList<Boolean> selectUsers;
    /**
     * Filled with seven true entries in the constructor; the print branch counts the selected ones
     * and, when exactly one is set, uses its name from the print dialog's list in the PDF file
     * name.
     */
    ArrayList<Boolean> selectYousikis;
    static CalendarBox calBox;
    private JSpinner yearSpinner;
    JComboBox<String> monthCombo;
    JLabel nLabel;
    private JButton printButton;
    JButton connectButton;
	private JMenuItem loadItem = new JMenuItem(LOAD, KeyEvent.VK_R);
	private JMenuItem saveItem = new JMenuItem(SAVE, KeyEvent.VK_B);
	private JMenuItem uwagakiItem = new JMenuItem("バックアップの上書き保存", KeyEvent.VK_S);
	private JMenuItem syokikaItem = new JMenuItem("全データの初期化");
    private JMenuItem mloadItem = new JMenuItem(MLOAD, KeyEvent.VK_M);
    private JMenuItem msaveItem = new JMenuItem(MSAVE, KeyEvent.VK_S);
    private JMenuItem tloadItem = new JMenuItem(TLOAD, KeyEvent.VK_T);
    private JMenuItem jloadItem = new JMenuItem(JLOAD);
    private JMenuItem jsaveItem = new JMenuItem(JSAVE);
	private JMenuItem exitItem = new JMenuItem(EXIT, KeyEvent.VK_X);
	JMenu editMenu = new JMenu(EDIT);
	JMenuItem copyItem = new JMenuItem(COPY, KeyEvent.VK_C);
	JMenuItem pasteItem = new JMenuItem(PASTE, KeyEvent.VK_P);
	JMenuItem findItem = new JMenuItem(FIND, KeyEvent.VK_F);
    final JMenuItem optionItem = new JMenuItem("オプション(O)", KeyEvent.VK_O);
    /**
     * Filter patterns are read left to right: classes in brisara and its subpackages, in java and
     * its subpackages, and directly in sun.util.calendar are allowed, and "!*" rejects any other
     * class. The calendar package entry lets Calendar values inside the merged User objects bring
     * their time-zone class back.
     */
    private static final ObjectInputFilter MONTH_DATA_FILTER =
            ObjectInputFilter.Config.createFilter("brisara.**;java.**;sun.util.calendar.*;!*");

    /**
     * Shows the message only when DEBUG is on, parented to a new, never-shown JFrame.
     */
    static void dDialog(String msg) {
		if (DEBUG) JOptionPane.showMessageDialog(new JFrame(), msg);
    }

    /**
     * Prints only when DEBUG is on; a null message fails at toString only in that case.
     */
    static void dMessage(Object message) {
    	if (DEBUG) {
            System.out.println(message.toString());
    	}
    }

    // 実績の値をカレンダーに表示する記号に変換する
    static String getJissekiStrValue(int intValue, int valueJ, int serviceSyuruiCode, int bikouLen) {
        String strValue = "";
        int year = calBox.calModel.year;
        int month = calBox.calModel.month;
        // The intValue > 0 test keeps negative values, whose sign bit is set, out of this early
        // "計" return.
        if ((serviceSyuruiCode == 43 || serviceSyuruiCode == 44) && intValue > 0 && (intValue & 0x80000) == 0x80000) {
            return "計";
        }
        if (serviceSyuruiCode == 35) {
            // True from April 2021 onward; the same year-and-month cutoff is repeated in the
            // branches for codes 47, 53 and 54 and mirrors after(2021), but reads the calendar
            // model instead of the static fields.
            if (year > 2021 || (year == 2021 && month >= 4)) {
                if ((intValue & 0x200000) == 0x200000) return "日";
                if ((intValue & 0x100000) == 0x100000) return "居";
                if ((intValue & 8) == 8) return "Ⅱ";
                if ((intValue & 4) == 4) return "Ⅰ";
            }
            if ((intValue & 0x40000) == 0x40000) return "初";
            if ((intValue & 2) == 2) return "同";
            if ((intValue & 1) == 1) return "○";
            if (bikouLen > 0) return "備";
            return "";
        }
        if (serviceSyuruiCode == 47) {
            if ((year > 2021 || (year == 2021 && month >= 4)) && (intValue & 0x80000) == 0x80000) return "促";
            if ((intValue & 0x40000) == 0x40000) return "特";
            if ((intValue & 1) == 1) return "○";
            return "";
        }
        if (serviceSyuruiCode == 53) {
            if ((year > 2021 || (year == 2021 && month >= 4)) && (intValue & 0x100000) == 0x100000) return "居";
            if ((intValue & 0x40000) == 0x40000) return "初";
            // Bits 0x30000 form a two-bit field: 01 gives "体" and 10 or 11 gives "宿", but bit
            // 0x80000 is tested in between. So 0x90000 gives "体" from the field, and 0xA0000 also
            // gives "体" because 0x80000 is checked before the "宿" tests.
            if ((intValue & 0x30000) == 0x10000) return "体";
            if ((intValue & 0x80000) == 0x80000) return "体";
            if ((intValue & 0x30000) == 0x20000) return "宿";
            if ((intValue & 0x30000) == 0x30000) return "宿";
            if ((intValue & 1) == 1) return "○";
            return "";
        }
        if (serviceSyuruiCode == 54) {
            if (year > 2021 || (year == 2021 && month >= 4)) {
                if ((intValue & 0x200000) == 0x200000) return "日";
                if ((intValue & 0x100000) == 0x100000) return "居";
            }
            // Bit 1 is tested first, so a value with both low bits set, such as 3, shows "Ⅰ".
            if ((intValue & 1) == 1) return "Ⅰ";
            if ((intValue & 2) == 2) return "Ⅱ";
            return "";
        }
        if (serviceSyuruiCode == 64) {
            if ((intValue & 0x40000) == 0x40000) return "初";
            if (valueJ == 1) return "家";
            if ((intValue & 2) == 2) return "複";
            if ((intValue & 1) == 1) return "算";
            if (bikouLen > 0) return "備";
            return "";
        }
        if (serviceSyuruiCode == 614 || serviceSyuruiCode == 634) {
            // Splits the value into the three bits 0x70000 and everything else; both parts nonzero
            // means two kinds of day at once and gives "●". Example: 0x10001 gives "●", while
            // 0x10000 alone falls through to "算". For a negative value the OR puts 0x70000 back
            // into value613, making it nonzero, so a negative value with any bit of 0x70000 gives
            // "●" and one without them gives "欠".
            int value64 = intValue & 0x70000;
            int value613 = intValue & ~0x70000;
            if (value613 < 0) value613 |= 0x70000;
            if (value613 != 0 && value64 != 0) return "●";
            if (intValue < 0) return "欠";
            if ((intValue & 0x40000) == 0x40000) return "初";
            if (valueJ == 1) return "家";
            if (valueJ == 2) return "事";
            if (valueJ == 3) return "事";
            if ((intValue & 8) == 8) return "訪";
            if ((intValue & 0x8000) == 0x8000) return "医";
            if ((intValue & 4) == 4) return "医";
            if ((intValue & 0x20000) == 0x20000) return "複";
            if ((intValue & 0x10000) == 0x10000) return "算";
            if ((intValue & 0x4000) == 0x4000) return "◎";
            if ((intValue & 1) == 1) return "○";
            if (bikouLen > 0) return "備";
            return "";
        }
        if (serviceSyuruiCode == 224 || serviceSyuruiCode == 424) {
            // value24 takes bits 16 to 30 and value242 takes the sign bit plus the low 16 bits;
            // both nonzero gives "●". Example: 0x10001 gives "●", 0x10000 alone reaches the later
            // "○", and 0x20000 alone gives "◎".
            int value24 = intValue & 0x7fff0000;
            int value242 = intValue & 0x8000ffff;
            if (value24 != 0 && value242 != 0) return "●";
            if (intValue < 0) return "欠";
            if ((intValue & 8) == 8) return "訪";
            if ((intValue & 4) == 4) return "医";
            if ((intValue & 0x400000) == 0x400000) return "医";
            if ((intValue & 0x8000) == 0x8000) return "医";
            if ((intValue & 0x800000) == 0x800000) return "医";
            if ((intValue & 0x20000) == 0x20000) return "◎";
            if ((intValue & 1) == 1) return "○";
            if ((intValue & 0x10000) == 0x10000) return "○";
            if (bikouLen > 0) return "備";
            return "";
        }
        // General chain for all other codes: a negative value wins first, then valueJ 1, 2 or 3,
        // then single bits in this fixed order. Moving a test changes which symbol shows when
        // several bits are set.
        if (intValue < 0) {
            strValue = "欠";
        } else if (valueJ == 1) {
            strValue = "家";
        } else if (valueJ == 2) {
            strValue = "事";
        } else if (valueJ == 3) {
            strValue = "事";
        } else if ((intValue & 0x20000000) == 0x20000000 && serviceSyuruiCode == 33) {
            strValue = "Ⅰ";
        } else if ((intValue & 0x40000000) == 0x40000000 && serviceSyuruiCode == 33) {
            strValue = "Ⅱ";
        } else if ((intValue & 4) == 4) {
            strValue = "医";
        } else if ((intValue & 8) == 8) {
            strValue = "訪";
        } else if ((intValue & 0x10) == 0x10) {
            strValue = "外";
        } else if ((intValue & 0x20) == 0x20) {
            strValue = "視";
        } else if ((intValue & 0x40) == 0x40) {
            strValue = "就";
        } else if ((intValue & 0x4000) == 0x4000) {
            strValue = "◎";
        } else if ((intValue & 0x8000) == 0x8000) {
            strValue = "医";
        } else if ((intValue & 0x400) == 0x400 && serviceSyuruiCode != 24) {
            strValue = "体";
        } else if ((intValue & 1) == 1) {
            strValue = "○";
        } else if ((intValue & 2) == 2) {
            strValue = "○";
        } else if ((intValue & 0x400000) == 0x400000) {
            strValue = "医";
        } else if ((intValue & 0x10000000) == 0x10000000) {
            if (serviceSyuruiCode == 34) {
                strValue = "地";
            } else if (serviceSyuruiCode == 33) {
                strValue = "自";
            } else if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
                strValue = "移";
            }
        } else if ((intValue & 0x70000) == 0x10000) {
            strValue = "○";
        } else if ((intValue & 0x70000) == 0x20000) {
            strValue = "入";
            // Bracket bits of 00 or 11 keep the plain symbol set just above.
            if ((intValue & 0x180000) == 0x80000) {
                strValue = "(入";
            } else if ((intValue & 0x180000) == 0x100000) {
                strValue = "入)";
            }
        } else if ((intValue & 0x70000) == 0x30000) {
            strValue = "外";
            if ((intValue & 0x180000) == 0x80000) {
                strValue = "(外";
            } else if ((intValue & 0x180000) == 0x100000) {
                strValue = "外)";
            }
        } else if ((intValue & 0x70000) == 0x40000) {
            strValue = "４";
        } else if ((intValue & 0x70000) == 0x50000) {
            strValue = "５";
        } else if ((intValue & 0x70000) == 0x60000) {
            strValue = "６";
        } else if ((intValue & 0x70000) == 0x70000) {
            strValue = "７";
        } else {
            if (bikouLen > 0) return "備";
            if (intValue == 0) strValue = "";
        }
        return strValue;
    }

    // 画面を構築しないインスタンス
    public Main(int minutesTest) {

    }

    /**
     * Builds the live window in a fixed order: load options from the database, choose the JIS
     * table, create the widgets and CalendarBox, wire the menus and toolbar, make the backup,
     * restore the saved window bounds, then show the frame. setFileMenu (when minute1 is on),
     * setNittyuuButton and setNLabel read office, so it must be non-null once CalendarBox has been
     * built.
     */
    public Main() {
		try {
            db = new DataBase();
            db.main = this;
	        db.getJippiDefault(jippiList);
	        minute1 = db.isMinute1();
	        jippiAri = db.isJippi();
	        jis90 = db.isJis90();
	        // Static fields outlive one Main across MetaMain.restart, and the lines below only
	        // ever set these flags to true, so without this reset a flag from the previous data
	        // set would stay on.
	        seikyuuNissuu0 = ryousyuuHidukeNasi = jougenJiKanri1 = jougenTaKanri1 = false; // 再起動(リストア・初期化)で前のデータの設定を残さない
	        // Entry 0 equal to 1 turns on seikyuuNissuu0 and entry 1 equal to 1 turns on
	        // ryousyuuHidukeNasi; any other value leaves the reset false.
	        int[] seikyuuRyousyuu = db.getSeikyuuRyousyuuOptions();
	        if (seikyuuRyousyuu[0] == 1) seikyuuNissuu0 = true;
	        if (seikyuuRyousyuu[1] == 1) ryousyuuHidukeNasi = true;
	        gaiSyuurouCheck = db.isGaiSyuurouCheck();
	        int[] results = new int[2];
	        // results is filled only when getComboHours returns true; otherwise the field defaults
	        // of 0 and 23 stay.
	        if (db.getComboHours(results)) {
	            comboHourMin = results[0];
	            comboHourMax = results[1];
	        }
	        results = db.getJougenKanri1();
	        if (results[0] == 1) jougenJiKanri1 = true;
	        if (results[1] == 1) jougenTaKanri1 = true;
	        kakuninin1 = db.isKakuninin1();
	        zeroenPdf = db.isZeroenPdf();
	        mloadOption = db.isMloadOption();
            kitakuOption = db.isKitakuOption();
	        enchoManual = db.isEnchoManual();
	        taxAri = db.getTaxAri();
	        seikyuuRyousyuuBetu = db.isSeikyuuRyousyuuBetu();
	        toosiBangouOption = db.isToosiBangouOption();
	        chkKeiyakuRyouOption = db.isChkKeiyakuRyouOption();
	        iryouCareJiOption = db.isIryouCareJiOption();
	        iryouCareJiKangoOption = db.isIryouCareJiKangoOption();
	        nittyuuOption = db.isNittyuuOption();
	        nittyuuCheckOption = db.isNittyuuCheckOption();
	        // Only positive stored values replace the current year and month, so 0 means keep
	        // today's month; Calendar months are zero-based, hence month - 1.
	        int[] yearMonth = db.getMainYearMonth();
	        if (yearMonth[0] > 0) year = yearMonth[0];
	        if (yearMonth[1] > 0) month = yearMonth[1];
	        cal.set(Calendar.YEAR, year);
	        cal.set(Calendar.MONTH, month - 1);
		} catch (Exception ex) {
			ex.printStackTrace();
            exit();
		}
		// Chosen before any window is built, so the character table is settled before the calendar
		// renders.
		if (jis90) {
			MetaMain.setJis90();
		} else {
			MetaMain.setJis2004();
		}
        // Seven entries, all true, so every form starts selected in the print dialog.
        selectYousikis = new ArrayList<Boolean>(7);
        for (int i = 0; i < 7; i++) {
        	selectYousikis.add(true);
        }

        URL iconUrl = getClass().getClassLoader().getResource("brisara/images/icon_32.png");
        frame.setIconImage(new ImageIcon(iconUrl).getImage());
        URL oIconUrl = getClass().getClassLoader().getResource("brisara/images/house.png");
        URL uIconUrl = getClass().getClassLoader().getResource("brisara/images/people.png");
        URL cIconUrl = getClass().getClassLoader().getResource("brisara/images/papier.png");
        URL pIconUrl = getClass().getClassLoader().getResource("brisara/images/printer_icon.png");
        JButton officeButton = new JButton(OFFICE, new ImageIcon(oIconUrl));
        JButton userButton = new JButton(USERS, new ImageIcon(uIconUrl));
        connectButton = new JButton(KOKUHO, new ImageIcon(cIconUrl));
        printButton = new JButton(PRINT, new ImageIcon(pIconUrl));

		// Each progress() call draws one more splash block; the calls are spread between the slow
		// steps of start-up.
		progress();
        calBox = new CalendarBox(this);
        
        Container contentPane = frame.getContentPane();
        contentPane.setBackground(YELLOW);
        contentPane.add(calBox, BorderLayout.CENTER);
        JMenuBar menuBar = new JMenuBar();
        frame.setJMenuBar(menuBar);
        JMenu toolMenu = new JMenu(TOOL);
        fileMenu.setMnemonic(KeyEvent.VK_F);
        editMenu.setMnemonic(KeyEvent.VK_E);
        toolMenu.setMnemonic(KeyEvent.VK_T);
        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        menuBar.add(toolMenu);
        loadItem.addActionListener(this);
        saveItem.addActionListener(this);
        mloadItem.addActionListener(this);
        msaveItem.addActionListener(this);
        tloadItem.addActionListener(this);
        exitItem.addActionListener(this);
        uwagakiItem.addActionListener(this);
        uwagakiItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        syokikaItem.addActionListener(this);
        jloadItem.addActionListener(this);
        jsaveItem.addActionListener(this);
        // Fills the File menu; serviceSyuruiChanged calls it again, so it rebuilds the menu from
        // scratch.
        setFileMenu();
        copyItem.addActionListener(this);
        pasteItem.addActionListener(this);
        findItem.addActionListener(this);
		copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
        editMenu.add(copyItem);
        editMenu.add(pasteItem);
        editMenu.addSeparator();
        editMenu.add(findItem);
        // Lets menuSelected refresh the copy and paste items each time the Edit menu opens.
        editMenu.addMenuListener(this);
        JMenuItem licenseItem = new JMenuItem(LICENSE, KeyEvent.VK_L);
        licenseItem.addActionListener(this);
        toolMenu.add(licenseItem);
        optionItem.addActionListener(this);
        toolMenu.add(optionItem);
        
        Box nBox1 = new Box(BoxLayout.Y_AXIS);
        nBox1.setBackground(YELLOW);
        nBox1.add(Box.createVerticalStrut(10));
        JPanel nPanel0 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        nPanel0.setBackground(YELLOW);
        
        Box nBox2 = new Box(BoxLayout.X_AXIS);
        nBox2.setBackground(YELLOW);
        nBox2.add(Box.createHorizontalStrut(20));
        URL brisaraUrl = getClass().getClassLoader().getResource("brisara/images/brisara_tonton_vect.png");
        JLabel brisaraLabel = new JLabel(new ImageIcon(brisaraUrl));
        nBox2.add(brisaraLabel);
        Box nBox3 = new Box(BoxLayout.Y_AXIS);
        JPanel nPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 2));
        JPanel nPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
        nPanel1.setBackground(YELLOW);
        nPanel2.setBackground(YELLOW);
        nBox3.add(nPanel1);
        nBox3.add(nPanel2);
        nBox2.add(nBox3);
        nBox1.add(nBox2);
        
        contentPane.add(nBox1, BorderLayout.NORTH);
        nPanel1.setBackground(YELLOW);
        officeButton.addActionListener(this);
        userButton.addActionListener(this);
        connectButton.addActionListener(this);
        printButton.addActionListener(this);

        nPanel1.add(officeButton);
        nPanel1.add(userButton);
        nPanel1.add(connectButton);
        nPanel1.add(printButton);
        if (licensed) {
        	printButton.setEnabled(true);
        } else {
        	printButton.setEnabled(false);
        }
        // The editor pattern shows only the year; stateChanged reads the year out of the spinner's
        // Date and ignores the rest.
        SpinnerDateModel spinnerDateModel = new SpinnerDateModel();
        yearSpinner = new JSpinner(spinnerDateModel);
        JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(yearSpinner, "yyyy年");
        yearSpinner.setEditor(dateEditor);
        yearSpinner.setValue(cal.getTime());
        yearSpinner.addChangeListener(this);
        nPanel2.add(yearSpinner);
        
        prevButton = new JButton("前");
        monthCombo = new JComboBox<String>();
        todayButton = new JButton(TODAY);
        nextButton = new JButton("次");
        nLabel = new JLabel();
        prevButton.addActionListener(this);
        nPanel2.add(prevButton);
        // The current month is selected before the item listener is added at the next step, so
        // this initial selection does not trigger itemStateChanged and reload the calendar.
        for (int i = 0; i < 12; i++) {
			monthCombo.addItem(Integer.toString(i+1) + "月");
			if (i == month - 1) {
				monthCombo.setSelectedIndex(i);
			}
        }
        monthCombo.addItemListener(this);
        monthCombo.setMaximumRowCount(12);
        nPanel2.add(monthCombo);
        // Widens the combo by 10 pixels beyond its preferred size.
        Dimension size = monthCombo.getPreferredSize();
        size.width += 10;
        monthCombo.setPreferredSize(size);
        todayButton.addActionListener(this);
        nPanel2.add(todayButton);
        nextButton.addActionListener(this);
        nPanel2.add(nextButton);
        // Either reloads the model with stored data (selected) or with the normal data (released),
        // then rebuilds the sum model and fires a data change so the table repaints.
        nittyuuButton.addActionListener(ev -> {
        	// 押している間は保存済みの実績で日中支援加算の人数を数える
        	if (nittyuuButton.isSelected()) {
        		calBox.calModel.initNittyuuOld(calBox.calModel.year, calBox.calModel.month);
        	} else {
        		calBox.calModel.init(calBox.calModel.year, calBox.calModel.month);
        	}
        	calBox.sumModel.init();
        	calBox.calModel.fireTableDataChanged();
        });
        nPanel2.add(nittyuuButton);
        // Also clears the toggle, so a restarted window never opens with it selected.
        setNittyuuButton();
        setNLabel();
        nPanel2.add(nLabel);
        
        Box sBox = new Box(BoxLayout.Y_AXIS);
        sBox.setBackground(YELLOW);
        sBox.add(Box.createVerticalStrut(10));
        contentPane.add(sBox, BorderLayout.SOUTH);
        // splash() draws its own progress block, so this stretch advances the bar three times
        // around the backup.
        progress();
        splash("データをバックアップ中です...");
        bakup();
        progress();
        splash("メイン画面を起動中です...");
        frame.pack();

		// Restores the bounds written by saveLocation; the local x and y shadow the static splash
		// fields, which is why the fill loop below writes Main.x.
		String query = "SELECT x,y,w,h FROM 窓位置テーブル";
		int x = 0, y = 0, w = 0, h = 0;
		try {
			ResultSet rs = db.s.executeQuery(query);
			if (rs.next()) {
				x = rs.getInt("x");
				y = rs.getInt("y");
				w = rs.getInt("w");
				h = rs.getInt("h");
			}
			rs.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
        // With no stored row all four stay 0, so setSize(0, 0) and setLocation(0, 0) replace the
        // packed size and position.
        frame.setSize(w, h);
		frame.setLocation(x, y);
        // Closing the window goes through exit(), which can prompt and return, so the frame must
        // not close on its own.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent ev){
                exit();
            }
        });
		// Fills the remaining progress blocks up to x = 280 so the splash bar ends full.
		if (graphics != null) {
			graphics.setColor(Color.BLUE);
			while (Main.x < 280) {
				graphics.fillRect(Main.x, yy, width, height);
				splash.update();
				Main.x += width + interval;
			}
		}
        frame.setVisible(true);
        // Queued on the event thread so focus and hiding the splash happen after the frame is
        // visible.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
        		calBox.requestFocusInWindow();				
        		splash.setVisible(false);
            }
        });
    }

    /**
     * Writes a timestamped backup of all data through db.save after deleting older backups. Names
     * carry a 12-digit stamp of year, month, day, hour and minute, so comparing the stamps as
     * longs follows time order. The cutoff is the same stamp taken one month earlier, and any
     * backup with a smaller stamp is deleted.
     */
    void bakup() {

    	Calendar cal = Calendar.getInstance();
    	int year = cal.get(Calendar.YEAR);
    	int month = cal.get(Calendar.MONTH) + 1;
    	int date = cal.get(Calendar.DATE);
    	int hour = cal.get(Calendar.HOUR_OF_DAY);
    	int min = cal.get(Calendar.MINUTE);
        // Zero-padded fields keep every stamp 12 digits long for years with four digits, which the
        // substring below depends on.
        String bakFileName = String.format("わかるくんデータ%d%02d%02d%02d%02d.wkr", year, month, date, hour, min);

    	cal.add(Calendar.MONTH, -1);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        date = cal.get(Calendar.DATE);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        String oldFileName;
        // Same layout as the file stamp but without the prefix, so it parses straight to a long
        // for the comparison.
        oldFileName = String.format("%d%02d%02d%02d%02d", year, month, date, hour, min);
        long oldLong = Long.parseLong(oldFileName);
        try {
            File dir = new File(DataBase.brisaraPath);
            dir.mkdirs();
            File[] files = dir.listFiles();
            for (File file : files) {
            	if (file.getName().startsWith("わかるくんデータ")) {
            		String filename = file.getName();
                    try {
                		// Characters 8 to 20 are the digits after the eight-character prefix; a
                		// name too short or with non-digits throws, is printed, and that file is
                		// kept while the loop goes on.
                		filename = filename.substring(8, 20);
                    	long nameLong = Long.parseLong(filename);
                    	if (nameLong < oldLong) {
                    		file.delete();
                    	}
                    } catch (Exception ex) {
                    	ex.printStackTrace();
                    }
            	}
            }
            // Deleting a same-named file first means two starts within one minute leave only the
            // newer backup.
            File zipFile = new File(DataBase.brisaraDir, bakFileName);
            if (zipFile.exists()) zipFile.delete();
            db.save(zipFile);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
	
	/**
	 * Dispatches on the action command for items built from the label constants and on the event
	 * source for the rest; the first matching branch wins, so the command tests and source tests
	 * must not overlap.
	 */
	public void actionPerformed(ActionEvent ev) {

		String command = ev.getActionCommand();
		// Restore replaces all data from a chosen file; on success the frame is disposed and
		// MetaMain.restart builds a new Main, while failure or a declined confirm leaves the
		// current window as it is.
		if (command.equals(LOAD)) {
            JFileChooser chooser = new JFileChooser();
        	
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setDialogTitle("わかるくんのデータファイルを選択してください。");
			FileNameExtensionFilter filter = new FileNameExtensionFilter("わかるくんデータ", "wkr");
			chooser.setFileFilter(filter);
			
			int result = chooser.showOpenDialog(frame);
			if (result != JFileChooser.APPROVE_OPTION) return;
			File file = chooser.getSelectedFile();
			
			result = JOptionPane.showConfirmDialog(frame, "わかるくんのデータを「" + file.getName()+"」で置き換えてもよろしいですか？", "", JOptionPane.OK_CANCEL_OPTION);
			if (result != JOptionPane.OK_OPTION) {
				return;
			}
			
            if (DataBase.load(file, frame, db)) {
                frame.dispose();
                MetaMain.restart();
            }
            return;

		} else if(command.equals(SAVE)) {
			
			save();
			
		} else if(command.equals(MLOAD)) {
			
			// Month merge reads values in exactly the order the MSAVE branch writes them: users,
			// year, month, calendar rows, genmenritu, then the six per-user arrays, the rate table
			// and the deltas. Changing one side without the other breaks every saved file.
			JFileChooser chooser = db.getFileChooser();
			
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setDialogTitle("わかるくんの月データを選択してください。");
			
			int result = chooser.showOpenDialog(frame);
			if (result != JFileChooser.APPROVE_OPTION) return;
			File file = chooser.getSelectedFile();
			
			result = JOptionPane.showConfirmDialog(frame, "わかるくんに「" + file.getName()+"」の月データをマージしてもよろしいですか？", "", JOptionPane.OK_CANCEL_OPTION);
			if (result != JOptionPane.OK_OPTION) {
				return;
			}
			
			boolean mresult = false;
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				ois = new ObjectInputStream(fis);
				// Installed before the first readObject, so every object in the stream is checked
				// against the filter.
				ois.setObjectInputFilter(MONTH_DATA_FILTER);
				ArrayList<User> musers = (ArrayList<User>) ois.readObject();
				int year = ois.readInt();
				int month = ois.readInt();
				ArrayList<CalendarRowItem> calRowItems = (ArrayList<CalendarRowItem>) ois.readObject();
				int genmenritu = ois.readInt();
				int[] kanriKekkas = (int[]) ois.readObject();
				int[] jougengoHutans = (int[]) ois.readObject();
				int[][] jougenSouhiyouses = (int[][]) ois.readObject();
				int[][] jougenRiyousyases = (int[][]) ois.readObject();
                int[] sakuseiKubuns = (int[])ois.readObject();
                Hashtable<String, Integer> joseirituHash = (Hashtable<String, Integer>) ois.readObject();
                int[] sisetugaiSienDeltas =(int[]) ois.readObject();
				// Users not yet known under the key "no cityNo" are added first; then row i of
				// every array is applied to the same user. Each row is written as it is reached,
				// so an exception part way leaves the earlier users merged and ends in the error
				// dialog.
				boolean code45 = false;
				for (int i = 0; i < musers.size(); i++) {
					User user = musers.get(i);
					String key = Long.toString(user.no) + " " + Long.toString(user.cityNo);
					if (!db.rowNoHash.containsKey(key)){
						User.addUser(db, user);
					}
					// genmenritu is written only when at least one merged user has code 45.
					if (user.serviceSyuruiCode == 45) code45 = true;
					CalendarRowItem calRowItem = calRowItems.get(i);
                    calRowItem.save(db, user, year, month, mloadOption);
                    db.setJougen(user, year, month, kanriKekkas[i]
                            , jougengoHutans[i]
                            , jougenSouhiyouses[i]
                            , jougenRiyousyases[i]
                            , sakuseiKubuns[i]);
				    db.setSisetugaiSienDelta(user.no, user.cityNo, year, month, sisetugaiSienDeltas[i]);
					// For codes 33 and 34, each stored day is written only when it falls in the
					// merged year and month; Calendar.MONTH is zero-based, hence the +1. The date
					// literal has no zero padding, so month 4 and day 7 give '-4-7'. Each update
					// has its own try, so one failure does not stop the other two.
					if (user.serviceSyuruiCode == 34 || user.serviceSyuruiCode == 33) {
						// 入所中算定と退所後算定
						String whereClause = " WHERE 受給者証番号=" + user.no + " AND 市町村番号=" + user.cityNo;
						if (user.tiikiikouNyuusyo1 != null) {
							if (user.tiikiikouNyuusyo1.get(Calendar.YEAR) == year && user.tiikiikouNyuusyo1.get(Calendar.MONTH)+1 == month) {
								int tiikiikouNyuusyo1Date = user.tiikiikouNyuusyo1.get(Calendar.DATE);
								String tiikiikouNyuusyo1Str = "'" + year + "-" + month + "-" + tiikiikouNyuusyo1Date +"'";
								String query = "UPDATE 宿泊型利用者テーブル SET 入所中算定日=" + tiikiikouNyuusyo1Str + whereClause;
								try {
									db.s.executeUpdate(query);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
						if (user.tiikiikouNyuusyo2 != null) {
							if (user.tiikiikouNyuusyo2.get(Calendar.YEAR) == year && user.tiikiikouNyuusyo2.get(Calendar.MONTH)+1 == month) {
								int tiikiikouNyuusyo2Date = user.tiikiikouNyuusyo2.get(Calendar.DATE);
								String tiikiikouNyuusyo2Str = "'" + year + "-" + month + "-" + tiikiikouNyuusyo2Date +"'";
								String query = "UPDATE 宿泊型利用者H30テーブル SET 入所中算定日=" + tiikiikouNyuusyo2Str + whereClause;
								try {
									db.s.executeUpdate(query);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
						if (user.tiikiikouTaisyo != null) {
							if (user.tiikiikouTaisyo.get(Calendar.YEAR) == year && user.tiikiikouTaisyo.get(Calendar.MONTH)+1 == month) {
								int tiikiikouTaisyoDate = user.tiikiikouTaisyo.get(Calendar.DATE);
								String tiikiikouTaisyoStr = "'" + year + "-" + month + "-" + tiikiikouTaisyoDate +"'";
								String query = "UPDATE 宿泊型利用者テーブル SET 退所後算定日=" + tiikiikouTaisyoStr + whereClause;
								try {
									db.s.executeUpdate(query);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					}
				}
                // Keys were built as "cityNo serviceSyuruiCode" in the month save, so splitting on
                // the space yields the two ints; a key in any other form throws and ends the merge
                // as a failure.
                Enumeration keys = joseirituHash.keys();
                while (keys.hasMoreElements()) {
                    String key = (String)keys.nextElement();
                    String[] tuple = key.split(" ");
                    int joseiritu = joseirituHash.get(key).intValue();
                    int cityNo = Integer.parseInt(tuple[0]);
                    int serviceSyuruiCode = Integer.parseInt(tuple[1]);
                    db.setJoseiritu(cityNo, serviceSyuruiCode, joseiritu);
                }
				if (code45) db.setGenmenritu(genmenritu);
		        // The success message shows before the finally block closes the stream; setting
		        // MetaMain.changed afterwards makes exit offer to overwrite the loaded file.
		        JOptionPane.showMessageDialog(frame, "わかるくん月データのマージが完了しました。\nわかるくんを再起動します。", "", JOptionPane.INFORMATION_MESSAGE);
		        db.setSaveDirectory(file);
				mresult = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Closing the object stream also closes the file stream, so the file stream is
				// closed directly only when the object stream was never created.
				try {
					if (ois != null) ois.close();
					else if (fis != null) fis.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (mresult) {
                frame.dispose();
                MetaMain.changed = true;
                MetaMain.restart();
			} else {
	            JOptionPane.showMessageDialog(frame, "わかるくん月データをマージできませんでした。", "", JOptionPane.ERROR_MESSAGE);
	            return;
			}
		} else if(command.equals(MSAVE)) {
			
    		// Year and month come from the first per-user entry in the calendar model, so meisais
    		// must not be empty when the month is saved.
    		KyuhuMeisai meisai0 = calBox.calModel.meisais.get(0);
    		int year = meisai0.year;
    		int month = meisai0.month;
            JFileChooser chooser = db.getFileChooser();
    	    Formatter formatter = new Formatter();
            // From May 2019 the default name uses R and year - 2018, before that H and year -
            // 1988. Example: year 2021, month 3 gives "R03年03月"; year 2019, month 4 gives
            // "H31年04月".
            if (year >= 2019 && !(year == 2019 && month < 5)) formatter.format("わかるくんR%02d年%02d月", year-2018, month);
            else formatter.format("わかるくんH%02d年%02d月", year-1988, month);
            chooser.setSelectedFile(new File(formatter.toString()));
            
            File file;
            // Cancelling returns; an existing file is deleted only after the user agrees,
            // otherwise the save dialog opens again.
            while(true) {
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                chooser.setDialogTitle("ファイル名を付けて保存");
                int result = chooser.showSaveDialog(frame);
                if (result != JFileChooser.APPROVE_OPTION) return;
                file = chooser.getSelectedFile();
                if (file.exists()) {
                    result = JOptionPane.showConfirmDialog(frame, file.getName() + "は既に存在します。\n上書きしますか？", "", JOptionPane.OK_CANCEL_OPTION);
                    if (result == JOptionPane.OK_OPTION) file.delete();
                    else continue;
                }
                break;
            }
            
            boolean success = false;
            String message = "";
            ObjectOutputStream oos = null;
            try {
				// Write order here is the read order in the month merge branch and must stay in
				// step with it.
				oos = new ObjectOutputStream(new FileOutputStream(file));
				oos.writeObject(users);
				oos.writeInt(year);
				oos.writeInt(month);
				oos.writeObject(calBox.calModel.calRowItems);
				int[] kanriKekkas = new int[users.size()];
				int[] jougengoHutans = new int[users.size()];
				int[][] jougenSouhiyouses = new int[users.size()][];
				int[][] jougenRiyousyases = new int[users.size()][];
				int[] sakuseiKubuns = new int[users.size()];
				int[] sisetugaiSienDeltas = new int[users.size()];
				Hashtable<String, Integer> joseirituHash = new Hashtable<String, Integer>();
				// Per-user values are taken from meisais by the same index as users. The rate
				// table is keyed by city and code, so users sharing both keep only the last user's
				// rate.
				for (int i = 0; i < users.size(); i++) {
					User user = users.get(i);
					KyuhuMeisai meisai = calBox.calModel.meisais.get(i);
					kanriKekkas[i] = meisai.kanriKekka;
					jougengoHutans[i] = meisai.jougengoHutan;
					jougenSouhiyouses[i] = meisai.jougenSouhiyous;
					jougenRiyousyases[i] = meisai.jougenRiyousyas;
                    sakuseiKubuns[i] = meisai.sakuseiKubun;
                    joseirituHash.put(Integer.toString(user.cityNo) + " " + Integer.toString(user.serviceSyuruiCode), Integer.valueOf(meisai.joseiritu));
				    sisetugaiSienDeltas[i] = db.getSisetugaiSienDelta(user.no, user.cityNo, year, month);
				}
			    oos.writeInt(db.getGenmenritu());
				oos.writeObject(kanriKekkas);
				oos.writeObject(jougengoHutans);
				oos.writeObject(jougenSouhiyouses);
				oos.writeObject(jougenRiyousyases);
				oos.writeObject(sakuseiKubuns);
				oos.writeObject(joseirituHash);
				oos.writeObject(sisetugaiSienDeltas);
				oos.close();
		        db.setSaveDirectory(file);
				success = true;
			} catch (IOException ex) {
				ex.printStackTrace();
				message = ex.getMessage();
			} finally {
				try {
					if (oos != null) oos.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (success) {
				JOptionPane.showMessageDialog(frame, "ファイルの保存が完了しました。", "", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(frame, message, "ファイルを保存できませんでした。", JOptionPane.ERROR_MESSAGE);
			}
			return;
			
		} else if(ev.getSource() == tloadItem) {
			
			JFileChooser chooser = db.getFileChooser();
			
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setDialogTitle("時刻データを選択してください。");
			FileNameExtensionFilter filter = new FileNameExtensionFilter("CSVファイル", "csv");
			chooser.setFileFilter(filter);
			
			int result = chooser.showOpenDialog(frame);
			if (result != JFileChooser.APPROVE_OPTION) return;
			File file = chooser.getSelectedFile();
			
			result = JOptionPane.showConfirmDialog(frame, "「" + file.getName()+"」の時刻データを読み込んでもよろしいですか？", "", JOptionPane.OK_CANCEL_OPTION);
			if (result != JOptionPane.OK_OPTION) {
				return;
			}
			db.setSaveDirectory(file);
			TimeData tdata = new TimeData(this);
			tdata.load(file);
			return;
		} else if(ev.getSource() == jloadItem) {
			jload();
			return;
		} else if(ev.getSource() == jsaveItem) {
			jsave();
			return;
		} else if(command.equals(EXIT)) {
			exit();
		} else if(ev.getSource() == copyItem) {
			calBox.copy();
		} else if(ev.getSource() == pasteItem) {
			calBox.paste();
		} else if(ev.getSource() == findItem) {
			find();
		} else if(ev.getSource() == uwagakiItem) {
			uwagaki();
		} else if(ev.getSource() == syokikaItem) {
			syokika();
		} else if(command.equals(LICENSE)) {
            JDialog aDialog = new JDialog(frame, "ライセンスキーを入力してください", true);
            aDialog.add(new LicenseDialog(aDialog, this));
            aDialog.pack();
            aDialog.setLocationRelativeTo(frame);
            aDialog.setVisible(true);
		} else if(ev.getSource() == optionItem) {
            JDialog aDialog = new JDialog(frame, "オプション", true);
            aDialog.add(new OptionDialog(aDialog, this));
            OfficeTable.dialogPack(aDialog, calBox);
            aDialog.setLocationRelativeTo(frame);
            aDialog.setVisible(true);
		} else if(ev.getSource() == prevButton) {
    		Calendar cal = (Calendar) calBox.calModel.cal.clone();
    		cal.add(Calendar.MONTH, -1);
    		int year = cal.get(Calendar.YEAR);
    		int month = cal.get(Calendar.MONTH) + 1;
            Calendar spinnerYear = Calendar.getInstance();
            spinnerYear.setTime((Date)yearSpinner.getValue());
            if (year != spinnerYear.get(Calendar.YEAR)) {
                yearSpinner.setValue(cal.getTime());
            }
            monthCombo.setSelectedIndex(month - 1);
		} else if(ev.getSource() == nextButton) {
    		Calendar cal = (Calendar) calBox.calModel.cal.clone();
    		cal.add(Calendar.MONTH, 1);
    		int year = cal.get(Calendar.YEAR);
    		int month = cal.get(Calendar.MONTH) + 1;
            Calendar spinnerYear = Calendar.getInstance();
            spinnerYear.setTime((Date)yearSpinner.getValue());
            if (year != spinnerYear.get(Calendar.YEAR)) {
                yearSpinner.setValue(cal.getTime());
            }
            monthCombo.setSelectedIndex(month - 1);
		} else if(command.equals(TODAY)) {
            Calendar today = Calendar.getInstance();
    		int year = today.get(Calendar.YEAR);
    		int month = today.get(Calendar.MONTH) + 1;
            Calendar spinnerYear = Calendar.getInstance();
            spinnerYear.setTime((Date)yearSpinner.getValue());
            if (year != spinnerYear.get(Calendar.YEAR)) {
                yearSpinner.setValue(new Date());
            }
            monthCombo.setSelectedIndex(month - 1);
		} else if(command.equals(OFFICE)) {
            String oTableTitle = "　事業所設定　" + calBox.calModel.year + "年" + calBox.calModel.month + "月 ";
            if (office.loadYear > 0) {
                oTableTitle += "（" + office.loadYear + "年" + office.loadMonth + "月時点の設定を読込済）";
            } else {
                oTableTitle += "（旧バージョンの設定を読込済）";
            }
            JDialog dialog = new JDialog(frame, oTableTitle, true);
            OfficeTable oTable = new OfficeTable(office, calBox, dialog);
            dialog.add(oTable);
            OfficeTable.dialogPack(dialog, calBox);
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
		} else if(command.equals(USERS)) {
            JDialog dialog = new JDialog(frame, "利用者設定", true);
            dialog.add(new UserTable(db, users, office, calBox, dialog));
            dialog.pack();
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
		} else if(command.equals(KOKUHO)) {
            JDialog dialog = new JDialog(frame, KOKUHOUSERS, true);
            boolean[] selectResult = new boolean[1];
            dialog.add(new UserSelectDialog(users, selectUsers, selectResult, dialog));
            dialog.pack();
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
            if (!selectResult[0]) return;
            JFileChooser chooser = new JFileChooser();
    		String query = "SELECT ディレクトリ FROM 国保DIRテーブル";
    		try {
    			ResultSet rs = db.s.executeQuery(query);
    			if (rs.next()) {
    				String dir = rs.getString("ディレクトリ");
    				try {
    					chooser = new JFileChooser(dir);
    				} catch (Exception ex) {
    					chooser = new JFileChooser();
    				}
    			}
    			rs.close();
    		} catch (SQLException ex) {
    			ex.printStackTrace();
    		}
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setDialogTitle("ファイルを保存する場所を選択して下さい");
            int result = chooser.showSaveDialog(frame);
            if (result == JFileChooser.APPROVE_OPTION) {
                File directory = chooser.getSelectedFile();
                KokuhoIF kokuhoIF = new KokuhoIF(calBox, selectUsers);
                kokuhoIF.save(directory, frame);
        		query = "DELETE FROM 国保DIRテーブル"; 
				try {
			        db.s.executeUpdate(query);
					query = "INSERT INTO 国保DIRテーブル VALUES (?)"; 
					PreparedStatement stmt = db.con.prepareStatement(query);
					stmt.setString(1, directory.getPath());
					stmt.execute();
					stmt.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
            }
		} else if(command.equals(PRINT)) {
            JDialog dialog = new JDialog(frame, PRINTUSERS, true);
            final int[] selectResult = new int[1];
            PrintDialog printDialog = new PrintDialog(users, selectUsers, selectYousikis, selectResult, dialog, this);
            dialog.add(printDialog);
            dialog.pack();
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
            if (selectResult[0] == 0) return;
            Printer printer = new Printer(calBox, selectUsers, selectYousikis);
            String gengouNen = getGengou(year, month) + getNen(year, month) + "年";
            File pdfFile;
            if (selectResult[0] == 1) {
            	String yousiki = "様式";
            	int num = 0;
            	int idx = 0;
            	// A single selected form replaces the generic word in the name with that form's
            	// name; with several forms the generic word stays.
            	for (int i = 0; i < selectYousikis.size(); i++) {
            		if (selectYousikis.get(i)) {
            			idx = i;
            			num++;
            		}
            	}
            	if (num == 1) {
            		yousiki = " " + printDialog.ymodel.yousikis[idx];
            	}
            	num = 0;
            	// With exactly one selected user the name gets that user's name and an honorific;
            	// with several users nothing is added.
            	for (int i = 0; i < selectUsers.size(); i++) {
            		if (selectUsers.get(i)) {
            			idx = i;
            			num++;
            		}
            	}
            	if (num == 1) {
            		yousiki += " " + users.get(idx).name + " 様";
            	}
                pdfFile = new File(gengouNen + month +"月分" + yousiki + ".pdf");
            } else if (selectResult[0] == 2){
                pdfFile = new File(gengouNen + month +"月分メイン画面.pdf");
            } else {
                pdfFile = new File(gengouNen + month +"月分利用者別請求金額一覧表.pdf");
            }
            // Same confirm-and-delete overwrite loop as the month save; cancelling returns without
            // printing.
            JFileChooser chooser = db.getFileChooser();
            chooser.setSelectedFile(pdfFile);
            File file;
            while(true) {
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                chooser.setDialogTitle("ファイル名を付けて保存");
                int result = chooser.showSaveDialog(frame);
                if (result != JFileChooser.APPROVE_OPTION) return;
                file = chooser.getSelectedFile();
                if (file.exists()) {
                    result = JOptionPane.showConfirmDialog(frame, file.getName() + "は既に存在します。\n上書きしますか？", "", JOptionPane.OK_CANCEL_OPTION);
                    if (result == JOptionPane.OK_OPTION) file.delete();
                    else continue;
                }
                break;
            }
            boolean success = false;
            String message = "";
            // The output method follows the same selectResult values as the file name above; any
            // exception is shown with its message.
            try {
            	if (selectResult[0] == 1) printer.out(file);
            	else if (selectResult[0] == 2) printer.outMain(file);
            	else printer.outRiyousya(file);
		        db.setSaveDirectory(file);
                success = true;
            } catch (Exception ex) {
				ex.printStackTrace();
				message = ex.getMessage();
            }
            if (!success) JOptionPane.showMessageDialog(frame, message, "PDF出力できませんでした。", JOptionPane.ERROR_MESSAGE);
		}
	}
    /**
     * Enabled states are recomputed only when the Edit menu opens, so between openings the Ctrl+C
     * and Ctrl+V shortcuts follow the state from the last opening.
     */
    public void menuSelected(MenuEvent ev) {
        if(ev.getSource() == editMenu) {
            if (calBox.isPasteEnabled()) {
            	pasteItem.setEnabled(true);
            } else {
        		pasteItem.setEnabled(false);
            }
            if (calBox.isCopyEnabled()) {
            	copyItem.setEnabled(true);
            } else {
        		copyItem.setEnabled(false);
            }
        }
    }
    public void menuDeselected(MenuEvent e)
    {}
    public void menuCanceled(MenuEvent e)
    {}

	void find() {
        // Modal; FindDialog gets this Main to reach the calendar.
        JDialog aDialog = new JDialog(frame, "検索", true);
        aDialog.add(new FindDialog(aDialog, this));
        aDialog.pack();
        aDialog.setLocationRelativeTo(frame);
        aDialog.setVisible(true);
	}
	
	void save() {
        // Starts from the shared chooser's remembered folder with a default name.
        JFileChooser chooser = db.getFileChooser();
        
        chooser.setSelectedFile(new File("わかるくんデータ.wkr"));
        FileNameExtensionFilter filter = new FileNameExtensionFilter("わかるくんデータ", "wkr");
        chooser.setFileFilter(filter);
        
        File file;
        while(true) {
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setDialogTitle("ファイル名を付けて保存");
            int result = chooser.showSaveDialog(frame);
            if (result != JFileChooser.APPROVE_OPTION) return;
            file = chooser.getSelectedFile();
            // Adds the extension when the typed name lacks it, so "a" becomes "a.wkr" in the same
            // folder.
            if (!file.getName().endsWith(".wkr")) {
            	file = new File(file.getParentFile(), file.getName()+".wkr");
            }
            // When db.save returns false the dialog opens again; cancelling returns before
            // setSaveDirectory.
            if (db.save(file, this, true)) break;
        }

        db.setSaveDirectory(file);
	}

	void uwagaki() {
		
        // With no file loaded there is nothing to overwrite, so this falls back to save-as.
        File file = MetaMain.loadedFile;
        if (file == null) {
        	save();
        } else {

            int result = JOptionPane.showConfirmDialog(frame, "現在のわかるくんのデータを「" + file.getName() + "」に上書き保存してもよろしいですか？", "", JOptionPane.OK_CANCEL_OPTION);
            if (result != JOptionPane.OK_OPTION) return;

        	if (db.save(file, this, false)) {
        		db.setSaveDirectory(file);
        	}
        }
		
	}

	void syokika() {

        int result = JOptionPane.showConfirmDialog(frame, "現在のわかるくんのデータを初期化してもよろしいですか？(必要に応じて、先にバックアップしてください。)", "", JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION) {
            // A null file asks DataBase.load to start from empty data; on success the window is
            // rebuilt through MetaMain.restart as with restore.
            if (DataBase.load(null, frame, db)) {
                frame.dispose();
                MetaMain.restart();
            }
            return;
        }
	}
	
	/**
	 * Opens a modal confirm dialog whose OK button starts the import in place. OK replaces the
	 * label, adds a progress bar driven by the task's "progress" property, removes the OK button
	 * and calls execute; cancel and the close box both go to jloadCancel.
	 */
	void jload() {
		JFileChooser chooser = db.getFileChooser();
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setDialogTitle("実績CSVデータを選択してください。");
		FileNameExtensionFilter filter = new FileNameExtensionFilter("CSVファイル", "csv");
		chooser.setFileFilter(filter);
		int result = chooser.showOpenDialog(frame);
		if (result != JFileChooser.APPROVE_OPTION) return;
		final File file = chooser.getSelectedFile();
		JDialog dialog = new JDialog(frame, "", true);
		final JLabel label = new JLabel("「" + file.getName() + "」の実績CSVデータを読み込んでもよろしいですか？");
		JPanel labelPanel = new JPanel();
		labelPanel.add(label);
		dialog.add(labelPanel, BorderLayout.CENTER);
		JPanel okCancelPanel = new JPanel();
		final JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("取消");
        final JissekiCSVData jdata = new JissekiCSVData(this);
        // The task keeps the file and dialog so it can report on and close the dialog itself.
        jdata.file = file;
        jdata.dialog = dialog;
		okButton.addActionListener((ActionEvent ev) -> {
			Box box = new Box(BoxLayout.Y_AXIS);
			label.setText("「" + file.getName() +"」を読み込み中です。");
			// A Swing component has one parent, so adding labelPanel to the box takes it out of
			// the dialog before the box goes into the centre.
			box.add(labelPanel);
	        JProgressBar progressBar = new JProgressBar();
	        progressBar.setValue(0);
			JPanel progressBarPanel = new JPanel();
			progressBarPanel.add(progressBar);
			box.add(progressBarPanel);
			dialog.add(box, BorderLayout.CENTER);
			okCancelPanel.remove(okButton);
			dialog.pack();
			jdata.addPropertyChangeListener((PropertyChangeEvent e) -> {
                if ("progress".equals(e.getPropertyName())) {
                    progressBar.setValue((Integer)e.getNewValue());
                }
			});
			jdata.execute();
		});
		cancelButton.addActionListener((ActionEvent ev) -> {
			jloadCancel(jdata);
		});
		dialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	    dialog.addWindowListener(new WindowAdapter(){
	        public void windowClosing(WindowEvent ev){
				jloadCancel(jdata);
	        }
	    });
		okCancelPanel.add(okButton);
		okCancelPanel.add(cancelButton);
		dialog.add(okCancelPanel, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
	
	void jloadCancel(JissekiCSVData jdata) {
		// A progress above zero marks a running import, which is cancelled without interrupting;
		// otherwise the dialog is just disposed.
		if (jdata.getProgress() > 0) {
			jdata.cancel(false);
		} else {
			jdata.dialog.dispose();
		}
	}
	
	void jsave() {
        // Exports CSV for the users picked in the dialog; the default name follows the PDF
        // pattern, adding the user's name when exactly one user is selected.
        JDialog dialog = new JDialog(frame, "実績CSVデータを書き出す利用者を選択してください", true);
        boolean[] selectResult = new boolean[1];
        dialog.add(new UserSelectDialog(users, selectUsers, selectResult, dialog));
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        if (!selectResult[0]) return;
        JissekiCSVData jdata = new JissekiCSVData(this);
        String gengouNen = getGengou(year, month) + getNen(year, month) + "年";
        String yousiki = "実績データ";
    	int num = 0;
    	int idx = 0;
    	for (int i = 0; i < selectUsers.size(); i++) {
    		if (selectUsers.get(i)) {
    			idx = i;
    			num++;
    		}
    	}
    	if (num == 1) {
    		yousiki += " " + users.get(idx).name + " 様";
    	}
        File csvFile = new File(gengouNen + month +"月分" + yousiki + ".csv");
        JFileChooser chooser = db.getFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("CSVファイル", "csv");
        chooser.setFileFilter(filter);
        chooser.setSelectedFile(csvFile);
        File file;
        // Same confirm-and-delete overwrite loop as the other save dialogs.
        while(true) {
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setDialogTitle("ファイル名を付けて保存");
            int result = chooser.showSaveDialog(frame);
            if (result != JFileChooser.APPROVE_OPTION) return;
            file = chooser.getSelectedFile();
            if (file.exists()) {
                result = JOptionPane.showConfirmDialog(frame, file.getName() + "は既に存在します。\n上書きしますか？", "", JOptionPane.OK_CANCEL_OPTION);
                if (result == JOptionPane.OK_OPTION) file.delete();
                else continue;
            }
            break;
        }
        boolean success = false;
        String message = "";
        try {
        	jdata.save(file);
            db.setSaveDirectory(file);
            success = true;
        } catch (Exception ex) {
        	ex.printStackTrace();
        	message = ex.getMessage();
        }
        if (!success) JOptionPane.showMessageDialog(frame, message, "実績CSVデータを書き出せませんでした。", JOptionPane.ERROR_MESSAGE);
	}
	
	public void itemStateChanged(ItemEvent ev) {
		// Each combo change fires a deselect and a select event; only the select reloads, keeping
		// the calendar's current year.
		if (ev.getStateChange() != ItemEvent.SELECTED) return;
		int month = monthCombo.getSelectedIndex() + 1;
		calBox.setCalendar(calBox.calModel.year, month);
	}
	
    public void stateChanged(ChangeEvent ev) {
        Calendar spinCal = Calendar.getInstance();
        spinCal.setTime((Date)yearSpinner.getValue());
		int spinYear = spinCal.get(Calendar.YEAR);
        // Returns when the year is unchanged, so resetting the spinner to the same year does not
        // reload the calendar.
        if (calBox.calModel.year == spinYear) return;
        calBox.setCalendar(spinYear, calBox.calModel.month);
    }
	
	void serviceSyuruiChanged() {
		// licenseChanged runs before setFileMenu because the menu reads licensed to enable the
		// month items.
		calBox.setCalendar(calBox.calModel.year, calBox.calModel.month);
		licenseChanged();
		setFileMenu();
	}

	void setNLabel() {
		// Code 15 returns early, before the static year and month are synced below.
		if (office.syuruis.contains(15)) {
			nLabel.setText("○:サービス提供日");
			return;
		}
		// Side effect: the static year and month follow the shown month, which before, after and
		// the print and CSV file names read.
		year = calBox.calModel.year;
		month = calBox.calModel.month;
		// Plain assignments replace the legend and += appends, so block order decides the result.
		// Example for codes 61 and 64: it starts as the weekday and holiday legend, the 64 block
		// appends its three marks after a space, and the later blocks for 61 append the medical,
		// family, consultation, visit and absence marks.
		String label = "○:通所";
		if (office.syuruis.contains(24)) {
			label = "○:サービス費Ⅰ　◎：サービス費Ⅱ";
		}
		if (office.is22424()) {
			label = "○:通所、サービス費Ⅰ　◎：サービス費Ⅱ　●:複数サービス利用";
		}
		if (office.syuruis.contains(34) || office.syuruis.contains(33)) {
			label = "○:宿泊";
			label += "　入:入院";
			label += "　外:外泊";
		}
		if (office.syuruis.contains(33)) {
			label += "　Ⅰ:日中支援Ⅰ";
			label += "　Ⅱ:日中支援Ⅱ";
		}
		if (office.syuruis.contains(61)) {
			label = "○:平日　◎:休業日";
		}
		if (office.syuruis.contains(63)) {
			label = "○:放課後　◎:休業日";
		}
		if (office.is61364()) {
			label += "　●:複数サービス利用";
		}
		if (office.syuruis.contains(64)) {
			String label1 = "算:算定日　複：複数支援　初:初回加算";
			if (!office.syuruis.contains(61) && !office.syuruis.contains(63)) {
				label = label1;
			} else {
				label += "　";
				label += label1;
			}
		}
		if (office.syuruis.contains(35)) {
			label = "〇:算定日　同：同行支援加算　初:初回加算";
			if (after(2021)) {
				label += "　Ⅰ:緊急時支援Ⅰ　Ⅱ:緊急時支援Ⅱ";
				label += "　居:地域居住支援体制強化推進加算";
				label += "　日:日常生活支援情報提供加算";
			}
		}
		if (office.syuruis.contains(24) || office.syuruis.contains(34) || office.syuruis.contains(33)
				|| office.syuruis.contains(42) || office.syuruis.contains(43) || office.syuruis.contains(44)
				|| office.syuruis.contains(45) || office.syuruis.contains(46) || office.syuruis.contains(61)
				|| office.syuruis.contains(63)) {
			label += "　医:医療連携";
		}
		if (office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64)) {
			label += "　家:家庭連携";
		}
		if (office.syuruis.contains(61) || office.syuruis.contains(63)) {
			label += "　事:事業所内相談";
		}
		if (office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42)
				|| office.syuruis.contains(43) || office.syuruis.contains(44) || office.syuruis.contains(45)
				|| office.syuruis.contains(46) || office.syuruis.contains(61) || office.syuruis.contains(63)) {
			label += "　訪:訪問";
		}
		if (office.syuruis.contains(41)) {
			label += "　視:訪問(視覚)";
		}
		if (office.syuruis.contains(45) || office.syuruis.contains(46)) {
			label += "　外:施設外支援";
		}
		if (office.syuruis.contains(43) || office.syuruis.contains(44)) {
			if (before(2021)) {
				label += "　外：移行準備支援Ⅰ";
			} else {
				label += "　外：移行準備支援";
			}
		}
		if (before(2021)) {
			if (office.syuruis.contains(45) || office.syuruis.contains(46)) {
				label += "　就:施設外就労";
			}
			if (office.syuruis.contains(43)) {
				label += "　就:移行準備支援Ⅱ";
			}
		}
		if (office.syuruis.contains(34)) {
			label += "　地:地域移行";
		}
		if (office.syuruis.contains(33)) {
			label += "　自：自立生活支援加算";
		}
		if (office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42)
				|| office.syuruis.contains(43) || office.syuruis.contains(44) || office.syuruis.contains(45)
				|| office.syuruis.contains(46)) {
			label += "　体:体験利用";
		}
		if (office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42)
				|| office.syuruis.contains(43) || office.syuruis.contains(44) || office.syuruis.contains(45)
				|| office.syuruis.contains(46) || office.syuruis.contains(61) || office.syuruis.contains(63)) {
			label += "　欠:欠席時";
		}
		if (office.syuruis.contains(43) || office.syuruis.contains(44)) {
			label += "　計:支援計画会議";
		}
		// Code 47 on its own, or 52 or 55 anywhere, clears the legend; the 47 block then appends
		// its own marks.
		if ((office.syuruis.size() == 1 && office.syuruis.contains(47)) || office.syuruis.contains(52)
				|| office.syuruis.contains(55)) {
			label = "";
		}
		if (office.syuruis.contains(47)) {
			label += "○:算定　特:特別地域加算";
			if (after(2021)) {
				label += "　促:定着支援連携促進加算";
			}
		}
		// Codes 53 and 54 rebuild the legend from empty, discarding everything set above.
		if (office.syuruis.contains(53) || office.syuruis.contains(54)) {
			label = "";
			if (office.syuruis.contains(53)) {
				label = "○:算定　体:体験利用　宿:体験宿泊　初:初回加算　";
			}
			if (office.syuruis.contains(54)) {
				label += "Ⅰ:緊急時支援Ⅰ　Ⅱ:緊急時支援Ⅱ　";
			}
			if (after(2021)) {
				label += "居:地域居住支援体制強化推進加算　";
				if (office.syuruis.contains(54)) {
					label += "日:日常生活支援情報提供加算";
				}
			}
		}
		nLabel.setText(label);
	}
	
	void licenseChanged() {
		// Recomputed from the current office each time service codes change.
		licensed = db.isLicensed(office);
		String title = FREETITLE;
		if (!licensed) {
			printButton.setEnabled(false);
			connectButton.setEnabled(false);
			// The send button stays on without a license only when every code is 43, 44 or 46, or
			// every code is 61 or 63 with juusyouSinsin equal to 2, and there are one to three
			// codes. Example: codes 43 and 46 enable it; 61 alone enables it only when
			// juusyouSinsin is 2; 45 alone or an empty list keeps it off.
			boolean found = false;
			for (int syurui : office.syuruis) {
				if (syurui == 43 || syurui == 44 || syurui == 46) continue;
				found = true;
				break;
			}
			if (found) {
				found = false;
				for (int syurui : office.syuruis) {
					if (syurui == 61 || syurui == 63) continue;
					found = true;
					break;
				}
				if (!found) {
					if (office.juusyouSinsin == 2) {
					} else found = true;
				}
			}
			if (!found) {
				if (1 <= office.syuruis.size() && office.syuruis.size() <= 3) {
					connectButton.setEnabled(true);
				}
			}
			msaveItem.setEnabled(false);
			mloadItem.setEnabled(false);
		} else {
			title = PROTITLE;
			printButton.setEnabled(true);
			connectButton.setEnabled(true);
			loadItem.setEnabled(true);
			msaveItem.setEnabled(true);
			mloadItem.setEnabled(true);
		}
		updateTitle();
	}

	void updateTitle() {
		// Composed from scratch on each call. Example: licensed, DEBUG on and loaded file "a.wkr"
		// give PROTITLE + " (Debug Mode) - a.wkr".
		String title = FREETITLE;
		if (licensed) {
			title = PROTITLE;
		}
		if (DEBUG) {
			title += " (Debug Mode)";
		}
        File file = MetaMain.loadedFile;
        if (file != null) {
        	title += " - "+file.getName();
        }
		frame.setTitle(title);
	}

	void setFileMenu() {
	    // Clearing first lets this be called again without duplicating items.
	    fileMenu.removeAll();
	    fileMenu.add(loadItem);
	    fileMenu.add(saveItem);
	    fileMenu.add(uwagakiItem);
	    fileMenu.add(syokikaItem);
        fileMenu.addSeparator();
        fileMenu.add(mloadItem);
        fileMenu.add(msaveItem);
        if (licensed) {
	        msaveItem.setEnabled(true);
	        mloadItem.setEnabled(true);
        } else {
	        msaveItem.setEnabled(false);
	        mloadItem.setEnabled(false);
        }
        fileMenu.addSeparator();
		// The time-data import shows only when minute1 is on; the result CSV items also need one
		// of codes 43, 44, 45, 46, 61 or 63.
		if (minute1) {
	        fileMenu.add(tloadItem);
	        fileMenu.addSeparator();
	        if (office.syuruis.contains(43) || office.syuruis.contains(44) ||
	        	office.syuruis.contains(45) || office.syuruis.contains(46) ||
	        	office.syuruis.contains(61) || office.syuruis.contains(63)) {
	            fileMenu.add(jloadItem);
	            fileMenu.add(jsaveItem);
		        fileMenu.addSeparator();
	        }
		}
        fileMenu.add(exitItem);
	}
	
	/**
	 * Writes each option to its own table, deleting all rows first and inserting one row only when
	 * the option is on, so a missing row reads as off. Each table has its own try, so one failure
	 * does not stop the rest.
	 */
	void saveOption() {
		try {
			String query = "DELETE FROM 分間隔テーブル";
	        db.s.executeUpdate(query);
			if (minute1) {
				query = "INSERT INTO 分間隔テーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 実費自由記述テーブル";
	        db.s.executeUpdate(query);
			if (jippiAri) {
				query = "INSERT INTO 実費自由記述テーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Default expense rows are rewritten only when jippiAri is on, numbered by list index,
			// with the text bound as a parameter.
			if (jippiAri) {
				String query = "DELETE FROM 実費初期値テーブル";
		        db.s.executeUpdate(query);
			    for (int i = 0; i < jippiList.size(); i++) {
			    	Jippi jippi = jippiList.get(i);
					query = "INSERT INTO 実費初期値テーブル VALUES (" + i + ",?," + jippi.hutangaku + ")";
					PreparedStatement stmt = db.con.prepareStatement(query);
					stmt.setString(1, jippi.naiyou);
					stmt.execute();
					stmt.close();
			    }
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 請求領収オプションテーブル";
	        db.s.executeUpdate(query);
			if (seikyuuNissuu0 || ryousyuuHidukeNasi) {
				query = "INSERT INTO 請求領収オプションテーブル VALUES ("+(seikyuuNissuu0?"1":"0")+","+(ryousyuuHidukeNasi?"1":"0")+")";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM JIS90テーブル";
	        db.s.executeUpdate(query);
			if (jis90) {
				query = "INSERT INTO JIS90テーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 施設外就労確認テーブル";
	        db.s.executeUpdate(query);
			if (gaiSyuurouCheck) {
				query = "INSERT INTO 施設外就労確認テーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 時間範囲テーブル";
	        db.s.executeUpdate(query);
			// A row is written only when the range differs from the 0 to 23 default. Example: 8
			// and 20 store (8, 20); 0 and 23 store nothing, and the constructor keeps its
			// defaults.
			if (comboHourMin > 0 || comboHourMax < 23) {
				query = "INSERT INTO 時間範囲テーブル VALUES ("+comboHourMin+", "+comboHourMax+")";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 上限管理1テーブル";
	        db.s.executeUpdate(query);
			// Unlike the other options, this table always gets one row of two 0 or 1 flags.
			int ji = 0, ta = 0;
	        if (jougenJiKanri1) ji = 1;
	        if (jougenTaKanri1) ta = 1;
			query = "INSERT INTO 上限管理1テーブル VALUES ("+ji+", "+ta+")";
	        db.s.executeUpdate(query);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 確認印1テーブル";
	        db.s.executeUpdate(query);
			if (kakuninin1) {
				query = "INSERT INTO 確認印1テーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM ゼロ円PDFテーブル";
	        db.s.executeUpdate(query);
			if (zeroenPdf) {
				query = "INSERT INTO ゼロ円PDFテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 月マージオプションテーブル";
	        db.s.executeUpdate(query);
			if (mloadOption) {
				query = "INSERT INTO 月マージオプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 帰宅時支援加算オプションテーブル";
	        db.s.executeUpdate(query);
			if (kitakuOption) {
				query = "INSERT INTO 帰宅時支援加算オプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 延長手動オプションテーブル";
	        db.s.executeUpdate(query);
			if (enchoManual) {
				query = "INSERT INTO 延長手動オプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 請求領収別オプションテーブル";
	        db.s.executeUpdate(query);
			if (seikyuuRyousyuuBetu) {
				query = "INSERT INTO 請求領収別オプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 通し番号オプションテーブル";
	        db.s.executeUpdate(query);
			if (toosiBangouOption) {
				query = "INSERT INTO 通し番号オプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 契約支給量チェックオプションテーブル";
	        db.s.executeUpdate(query);
			if (chkKeiyakuRyouOption) {
				query = "INSERT INTO 契約支給量チェックオプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 医療的ケア児オプションテーブル";
	        db.s.executeUpdate(query);
			if (iryouCareJiOption) {
				query = "INSERT INTO 医療的ケア児オプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 医療的ケア児看護オプションテーブル";
	        db.s.executeUpdate(query);
			if (iryouCareJiKangoOption) {
				query = "INSERT INTO 医療的ケア児看護オプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 日中支援オプションテーブル";
	        db.s.executeUpdate(query);
			if (nittyuuOption) {
				query = "INSERT INTO 日中支援オプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 日中支援確認オプションテーブル";
	        db.s.executeUpdate(query);
			if (nittyuuCheckOption) {
				query = "INSERT INTO 日中支援確認オプションテーブル VALUES (1)";
		        db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String query = "DELETE FROM 消費税オプションテーブル";
	        db.s.executeUpdate(query);
			// Stored only for a value above 0, bound as a parameter; 0 leaves the table empty.
			if (taxAri > 0) {
				PreparedStatement stmt = db.con.prepareStatement("INSERT INTO 消費税オプションテーブル VALUES (?)");
				stmt.setInt(1, taxAri);
				stmt.execute();
				stmt.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 日中支援加算の差分確認ボタン（共同生活援助で、オプションがオンのときだけ表示）
	void setNittyuuButton() {
		// setSelected does not fire the button's action listener, so unselecting here does not
		// reload the calendar models.
		nittyuuButton.setSelected(false);
		nittyuuButton.setVisible(office.syuruis.contains(33) && nittyuuCheckOption);
	}

	// 利用者の保護者名でまとめた児童（なければ null）
	JougenHukuJidouItem getJougenHukuJidouItem(User user) {
		return parentChilds.get(user.parentName.replaceAll("　| ", ""));
	}

	void exit() {
		
		// Runs before the prompt, so the window position is saved even when the user then cancels
		// the exit.
		saveLocation();
		
        File file = MetaMain.loadedFile;
        // Offers to save only when a file is loaded and the data changed. Yes saves and goes on,
        // No goes on without saving, and Cancel or closing the prompt returns with the program
        // still running.
        if (file != null && MetaMain.changed) {
        	
            int result = JOptionPane.showConfirmDialog(frame, "現在のわかるくんのデータを「"+file.getName()+"」に上書き保存しますか？", "", JOptionPane.YES_NO_CANCEL_OPTION);
            if (result == JOptionPane.YES_OPTION) {
            	if (db.save(file, this, false)) {
            		db.setSaveDirectory(file);
            	}
            } else if (result != JOptionPane.NO_OPTION) return;
            
        }
        
        // Shutdown order: database, DataBase.shutdown, the MetaMain stream, the splash window,
        // then System.exit(0).
        if (db != null) db.close();
        DataBase.shutdown();
        MetaMain.ps.flush();
        MetaMain.ps.close();
        splash.dispose();
        System.exit(0);
        
	}

	void saveLocation() {
		// Stores the frame's position and size as the only row in the table, which the constructor
		// reads back on the next start.
		Point point = frame.getLocation();
		try {
			String query = "DELETE FROM 窓位置テーブル";
	        db.s.executeUpdate(query);
			query = "INSERT INTO 窓位置テーブル VALUES ("+point.x+","+point.y+","+frame.getWidth()+","+frame.getHeight()+")";
	        db.s.executeUpdate(query);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	static void progress() {
		// Does nothing without splash graphics; otherwise it draws one block at x and moves x on
		// by width + interval.
		if (graphics == null) return;
		graphics.setColor(Color.BLUE);
		graphics.fillRect(x, yy, width, height);
		splash.update();
        x += width + interval;
	}

	static void splash(String msg) {
		if (graphics == null) return;
		// Draws a progress block first, then the message at x = 25 and the current y, which then
		// moves down 20.
		progress();
		graphics.setColor(Color.BLACK);
		graphics.drawString(msg, 25, y);
		splash.update();
        y += 20;
	}
	
	static String getGengou(int year, int month) {
	    // Reiwa starts in May 2019, so 2019 with a month below 5 still counts as Heisei.
	    if (year >= 2019 && !(year == 2019 && month < 5)) return "令和";
	    return "平成";
	}
	
	static String getNen(int year, int month){
		// Same May 2019 boundary as getGengou. Example: (2019, 4) gives "31", (2019, 5) gives "元",
		// (2021, 1) gives "3"; any year before 1989 gives "0".
		if (year < 1989) return "0";
	    if (year >= 2019 && !(year == 2019 && month < 5)) {
	    	if (year == 2019) return "元";
	    	return Integer.toString(year-2018);
	    }
	    return Integer.toString(year-1988);
	}

	boolean before(int year) {
		// Compares the static year and month with April of the given year. Example: before(2021)
		// is true up to March 2021 and false from April on.
		return (this.year < year || (this.year == year && this.month < 4));
	}

	boolean after(int year) {
		// Exact opposite of before: true from April of the given year on.
		return (this.year > year || (this.year == year && this.month >= 4));
	}
}
