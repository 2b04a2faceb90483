/*
 * Edits one day of one person's monthly record: the cell at row and col of the calendar behind
 * calBox, where col is the day of the month. The day's state is a packed int, value, plus side
 * fields copied from the row's CalendarRowItem. init() chooses the controls for serviceSyuruiCode
 * and sets them from those bits, and actionPerformed rewrites bits as boxes and radios change.
 * Switching the service type calls removeAll() and init() again, so every panel is rebuilt from
 * the current fields. OK runs calcValue, checks limits and times, hands a one-column
 * CalendarRowItem to calModel.setValueAt and disposes the dialog, while static helpers query and
 * update tables keyed by user.no and user.cityNo.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;
import java.util.Calendar;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Formatter;
import javax.swing.ButtonGroup;
import java.text.DecimalFormat;
import javax.swing.SwingUtilities;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import javax.swing.JOptionPane;
import java.awt.event.ItemEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.border.TitledBorder;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import javax.swing.JToggleButton;

//予定編集ダイアログ
@SuppressWarnings("serial")
public class CalendarEditDialog extends Box
implements ActionListener,ItemListener,DocumentListener{

  /**
   * Holds the two service toggles side by side. initMultiServiceUser adds it to the box only in
   * its default branch, when the stored end state lets the day belong to either service, so on
   * other days the type cannot be switched here.
   */
  JPanel syuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT , 10, 0));
  /**
   * Saved into syuruiJisseki on OK: 0 for the first service, 1 for the second, and 2 when both the
   * child service and 64 apply on the same day (codes 614 and 634).
   */
  int syurui = 0;

  /**
   * Radio selectors for two-service users. Each click sets serviceSyuruiCode and syurui and
   * rebuilds the whole panel through init, keeping value exactly as it is.
   */
  JRadioButton radio22 = new JRadioButton("生活介護");
  JRadioButton radio42 = new JRadioButton("生活訓練");
  JRadioButton radio43 = new JRadioButton("就労移行");
  JRadioButton radio46 = new JRadioButton("就労継続Ｂ");
  /**
   * Check boxes rather than radios because the child service and 64 can both be ticked for one
   * day; the ticked pair decides between 61 or 63 alone, 64 alone, and the combined codes 614 or
   * 634.
   */
  JCheckBox check61 = new JCheckBox("児童発達支援");
  JCheckBox check63 = new JCheckBox("放課後等デイサービス");
  JCheckBox check64 = new JCheckBox("保育所等訪問支援");
  /**
   * Passed to initMultiServiceUser for users where office.is22424User holds; the base box is
   * picked from user.serviceSyuruiCode, 22 or 42, with check24 as the second service.
   */
  JCheckBox check22 = new JCheckBox("生活介護");
  JCheckBox check42 = new JCheckBox("生活訓練");
  JCheckBox check24 = new JCheckBox("短期入所");

  /**
   * Shared by radio0 and radio10, so actionPerformed first matches this text and then tells the
   * two buttons apart by event source.
   */
  static final String NONE = "利用なし";
  /**
   * A button's action command defaults to its label text, and actionPerformed compares commands
   * against these strings, so a label and its comparison must stay equal. This one is an instance
   * field because init replaces it for code 43 to 46 users with user.zaitaku.
   */
  String TUUSYO = "○：通所";
  static final String HOUMON = "訪：訪問";
  static final String SIKAKU = "視：訪問(視覚)";
  static final String GAISIEN = "外：施設外支援";
  static final String GAISYUUROU = "就：施設外就労";
  /**
   * Static and reassigned by init for code 43 when meisai.after(2021) holds. Being static, the new
   * text stays in place for every later instance in the same run, and the outside-support branch
   * of actionPerformed matches whatever text is current.
   */
  static String IKOUJUNBI1 = "外：移行準備支援Ⅰ";
  static final String IKOUJUNBI2 = "就：移行準備支援Ⅱ";
  static final String TAIKEN = "体：体験利用";
  /**
   * Reset to its base text at the top of each init and replaced by the "(Ⅰ)" text when kesseki2
   * holds, so the absence radio built in that init and the branch in actionPerformed use the same
   * string.
   */
  static String KESSEKI = "欠：欠席時対応";
  /**
   * The second absence branch of actionPerformed compares the literal text rather than this
   * constant.
   */
  static final String KESSEKI2 = "欠：欠席時対応加算Ⅱ";

  static final String SYOKUJI = "食事提供加算";
  static final String IRYOU = "医：医療連携体制加算ⅠⅡ";
  static final String IRYOU4 = "医：医療連携体制加算Ⅳ";

  /**
   * Static and reset by each init; for code 24, office.kijungaitou == 0 together with user.tanki
   * == 1 swaps in the Ⅲ and Ⅳ texts, and the two service-fee branches of actionPerformed compare
   * against the current text.
   */
  static String SERVICE1 = "〇：サービス費Ⅰ";
  static String SERVICE2 = "◎：サービス費Ⅱ";

  // 入院等
  static final String SYUKUHAKU = "○：宿泊";
  /**
   * These texts mirror the overnight radios. actionPerformed matches the literal strings, and each
   * stores a stay kind in bits 16 to 18 of value plus first-day and return-day flags in bits 19
   * and 20.
   */
  static final String NYUUIN0 = "入：入院の初日";
  static final String NYUUIN1 = "入：入院の中日";
  static final String NYUUIN2 = "入：入院から共同生活住居に戻った日";

  static final String GAIHAKU0 = "外：外泊の初日";
  static final String GAIHAKU1 = "外：外泊の中日";
  static final String GAIHAKU2 = "外：外泊から共同生活住居に戻った日";

  static final String NYUUGAI = "４：入院→外泊";
  static final String GAINYUU = "５：外泊→入院";

  static final String NYUUKYOUGAI = "６：入院→共同生活住居に戻る→外泊";
  static final String GAIKYOUNYUU = "７：外泊→共同生活住居に戻る→入院";

  static final String NITTYUU = "日中支援あり";
  static final String NYUUIN = "入院時支援あり";
  static final String KITAKU = "帰宅時支援あり";
  static final String TYOUKINYUUIN = "長期入院時支援特別加算";
  static final String TYOUKIKITAKU = "長期帰宅時支援加算";
  static final String TIIKIIKOU = "地：地域移行加算";
  static final String NITTYUU1 = "日中支援Ⅰあり";
  static final String NITTYUU2 = "日中支援Ⅱあり";
  static final String YAKAN1 = "夜間支援等体制加算Ⅰ";
  static final String YAKAN2 = "夜間支援等体制加算Ⅱ";
  static final String YAKAN3 = "夜間支援等体制加算Ⅲ";
  static final String SOUGEIOU = "往";
  static final String SOUGEIHK = "復";

  /**
   * Match the texts of the add and delete buttons made by createKyotakuTimePanel; actionPerformed
   * compares the literal strings.
   */
  static final String ADD = "追加";
  static final String DEL = "削除";

  /**
   * Owned by the caller; dialogPack repacks and repositions it, and both OK and cancel dispose it.
   */
  JDialog dialog;
  CalendarBox calBox;
  /**
   * row indexes the model's users, meisais and calRowItems. col is the 1-based day, so per-day
   * arrays are read at col - 1 while the sTime and sTimeJ maps are read with col itself.
   */
  int row,col;

  /**
   * True for codes 63 and 634 when office.after(2021) holds. It adds a fifth attendance radio for
   * the second absence kind, which is stored as value -2.
   */
  boolean kesseki2 = false;

  /**
   * Kept as one instance across rebuilds; init puts it at index 0 of the day-service attendance
   * row each time.
   */
  JRadioButton radio0 = new JRadioButton(NONE);

  /**
   * The same single instance for index 0 of the overnight rows of codes 33 and 34.
   */
  JRadioButton radio10 = new JRadioButton(NONE);

  /**
   * Toggles bit 14 (16384) of value and makes initTimePanel and setDefaultTime use
   * office.startTime2 and endTime2 instead of the normal hours.
   */
  JCheckBox kyuugyouCheck = new JCheckBox("◎：休業日");

  JCheckBox syokujiCheck = new JCheckBox("食事提供加算");
  JCheckBox iryouCheck = new JCheckBox("医：医療連携体制加算ⅠⅡ");
  JCheckBox iryou4Check = new JCheckBox("医：医療連携体制加算Ⅳ");
  /**
   * Rebuilt by initIryouPanel from 2021 on; iryouChecks holds eight level boxes and iryouRadios
   * three head-count radios, all created inside that method.
   */
  JPanel iryouPanel = new JPanel();
  JCheckBox[] iryouChecks = new JCheckBox[8];
  JRadioButton[] iryouRadios = new JRadioButton[3];
  /**
   * One-element arrays so the anonymous listeners in initIryouPanel can write the chosen level
   * back. iryou1 is used instead of iryou when syurui is 2 and the code passed is 24; the level
   * encoding is traced at initIryouPanel.
   */
  int[] iryou = new int[1];
  int[] iryou1 = new int[1];

  /**
   * Uses bit 12 of value. The overnight lunch box also uses bit 12, but the two are shown for
   * different codes: this one for 22, 61, 63, 614 and 634, the meal boxes for 33.
   */
  JCheckBox oyatuCheck = new JCheckBox("おやつ");
  JCheckBox tyousyokuCheck = new JCheckBox("朝食");
  JCheckBox tyuusyokuCheck = new JCheckBox("昼食");
  JCheckBox yuusyokuCheck = new JCheckBox("夕食");
  /**
   * Meal row for code 33: breakfast bit 11, lunch bit 12, dinner bit 13, each shown only when the
   * matching office.tyousyoku, tyuusyoku or yuusyoku flag is set.
   */
  JPanel syokuhiPanel = new JPanel();


  /**
   * Toggles bit 30 (1073741824) of value; offered only when init sets zaitakuUser for codes 43 to
   * 46.
   */
  JCheckBox zaitakuCheck = new JCheckBox("在宅時生活支援サービス加算");
  boolean zaitakuUser = false;

  /**
   * Overnight variants: syokujiCheck1 toggles bit 21 and iryouCheck1 bit 22, apart from the
   * day-service boxes that use bits 1 and 2.
   */
  JCheckBox syokujiCheck1 = new JCheckBox("食事提供加算");
  JCheckBox iryouCheck1 = new JCheckBox("医：医療連携体制加算ⅠⅡ");
  JCheckBox iryou4Check1 = new JCheckBox("医：医療連携体制加算Ⅳ");



  /**
   * Overnight option bits: nittyuu 23, nyuuin 24, kitaku 25, tyoukiNyuuin 26, tyoukiKitaku 27,
   * tiikiikou 28, nittyuu1 29, nittyuu2 30. jkg reuses bit 23, but jkgCheck is placed only for
   * code 33 and nittyuuCheck only for code 34.
   */
  JCheckBox nittyuuCheck = new JCheckBox(NITTYUU);
  JCheckBox nyuuinCheck = new JCheckBox(NYUUIN);
  JCheckBox kitakuCheck = new JCheckBox(KITAKU);
  JCheckBox tyoukiNyuuinCheck = new JCheckBox(TYOUKINYUUIN);
  JCheckBox tyoukiKitakuCheck = new JCheckBox(TYOUKIKITAKU);
  JCheckBox tiikiikouCheck = new JCheckBox(TIIKIIKOU);
  JCheckBox jkgCheck = new JCheckBox("住居外利用");
  JCheckBox nittyuuCheck1 = new JCheckBox(NITTYUU1);
  JCheckBox nittyuuCheck2 = new JCheckBox(NITTYUU2);

  /**
   * Rows of time ranges for kyotaku. The five lists below and kyotakuTimePanels are kept parallel,
   * so index i in each list belongs to the i-th row inside kyotakuBox.
   */
  JPanel kyotakuPanel0 = new JPanel(new FlowLayout(0,3,0));
  JCheckBox kyotakuCheck = new JCheckBox("受託居宅介護");
  JPanel kyotakuPanel1 = new JPanel(new FlowLayout(0,0,0));
  Box kyotakuBox = new Box(BoxLayout.Y_AXIS);
  ArrayList<JPanel> kyotakuTimePanels = new ArrayList<JPanel>();
  ArrayList<JComboBox<String>> sHourComboKs = new ArrayList<JComboBox<String>>();
  ArrayList<JComboBox<String>> eHourComboKs = new ArrayList<JComboBox<String>>();
  ArrayList<JComboBox<String>> sMinComboKs = new ArrayList<JComboBox<String>>();
  ArrayList<JComboBox<String>> eMinComboKs = new ArrayList<JComboBox<String>>();
  ArrayList<NumberTextField> ninzuuFieldKs = new ArrayList<NumberTextField>();

  /**
   * Code 53 flags: santei is bit 0 and syokai bit 18. radio53_1 to _3 write 1 to 3 into bits 16
   * and 17, radio53_0 clears them, and radio53_4 sets bit 19 with bits 16 and 17 cleared.
   */
  JCheckBox santei53Check = new JCheckBox("算定日(本体報酬及び集中支援加算の対象)");
  JCheckBox syokai53Check = new JCheckBox("初回加算");
  JCheckBox kinkyu54Check = new JCheckBox("緊急時支援");
  JCheckBox kinkyu54Check2 = new JCheckBox("緊急時支援Ⅱ");
  JRadioButton radio53_0 = new JRadioButton("体験なし");
  JRadioButton radio53_1 = new JRadioButton("体験利用Ⅰ");
  JRadioButton radio53_4 = new JRadioButton("体験利用Ⅱ");
  JRadioButton radio53_2 = new JRadioButton("体験宿泊Ⅰ");
  JRadioButton radio53_3 = new JRadioButton("体験宿泊Ⅱ");

  /**
   * Code 35 flags: santei bit 0, doukou bit 1, syokai bit 18, kinkyu Ⅰ bit 2 and Ⅱ bit 3; the two
   * emergency boxes untick each other.
   */
  JCheckBox santei35Check = new JCheckBox("算定日");
  JCheckBox doukou35Check = new JCheckBox("同行支援加算");
  JCheckBox syokai35Check = new JCheckBox("初回加算");
  JCheckBox kinkyu35Check1 = new JCheckBox("緊急時支援Ⅰ");
  JCheckBox kinkyu35Check2 = new JCheckBox("緊急時支援Ⅱ");

  /**
   * Bits 20 and 21 of value, used by the code 35, 53 and 54 panels from April 2021.
   */
  JCheckBox chiikiKyojuuCheck = new JCheckBox("地域居住支援体制強化推進加算");
  JCheckBox nichijouSeikatuCheck = new JCheckBox("日常生活支援情報提供加算");

  /**
   * Code 47 flags: santei bit 0, tokuti bit 18, sokusin bit 19. keikakuKaigiCheck also uses bit 19
   * for codes 43 and 44, and chiikiKyoudou and peerSupport use bits 20 and 21 for code 46.
   */
  JCheckBox santei47Check = new JCheckBox("算定日(本体報酬の対象となる支援を実施)");
  JCheckBox tokuti47Check = new JCheckBox("特別地域加算");
  JCheckBox sokusin47Check = new JCheckBox("定着支援連携促進加算");
  JCheckBox keikakuKaigiCheck = new JCheckBox("支援計画会議実施加算");
  JCheckBox chiikiKyoudouCheck = new JCheckBox("地域協働加算");
  JCheckBox peerSupportCheck = new JCheckBox("ピアサポート実施加算");

  /**
   * For code 64 alone santei is bit 0 and hukusu bit 1; for 614 and 634 they move to bits 16 and
   * 17 so the child-service part keeps the low bits. syokai is bit 18 in both.
   */
  JCheckBox santei64Check = new JCheckBox("算定日");
  JCheckBox hukusu64Check = new JCheckBox("複数支援");
  JCheckBox syokai64Check = new JCheckBox("初回加算");

  /**
   * Code 24 flags: kinkyuu bit 10 and tandoku bit 11; tandoku is enabled only with service fee II,
   * which is bit 14.
   */
  JCheckBox kinkyuu24Check = new JCheckBox("緊急短期入所受入加算");
  JCheckBox tandoku24Check = new JCheckBox("単独型加算（長時間）");

  /**
   * Before 2021 initYakanPanel points yakanCheck1 and yakanCheck2 at the visible boxes of
   * yakanCheck1s and yakanCheck2s. The three tiers untick each other, and yakanChecked records
   * that the stored data or the user made an explicit choice.
   */
  JPanel yakanPanel = new JPanel();
  JPanel yakan34Panel = new JPanel();
  boolean yakan1 = false;
  boolean yakan2 = false;
  boolean yakan3 = false;
  boolean yakanChecked = false;
  JCheckBox[] yakanCheck1s = new JCheckBox[11];
  JCheckBox[] yakanCheck2s = new JCheckBox[11];
  JCheckBox yakanCheckOnlyOne;
  JCheckBox yakanCheckOnlyOne456;
  JCheckBox yakanCheck1 = new JCheckBox(YAKAN1);
  JCheckBox yakanCheck2 = new JCheckBox(YAKAN1);
  JCheckBox yakanCheck3 = new JCheckBox(YAKAN3);
  /**
   * Indexed [kasan][ninzuu] from 1, with row 0 and column 0 left empty; row 3 uses only box 1.
   */
  JCheckBox[][] yakanNinzuuR03 = new JCheckBox[7][31];
  /**
   * Indexed [kasan][ninzuu index]; rows 0 and 1 hold ten head-count boxes each and row 2 only box
   * 0.
   */
  JCheckBox[][] yakanNinzuu34 = new JCheckBox[3][10];

  JPanel optionPanel =  new JPanel();
  JPanel optionPanel0 =  new JPanel();
  JPanel optionPanel24 = new JPanel();
  JPanel nyuuinPanel = new JPanel();
  JPanel kitakuPanel = new JPanel();
  JPanel taisyoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT , 3, 3));

  /**
   * Set by init for codes 33, 34, 61, 63, 614 and 634 when end0 is 1 and the day falls after
   * endDate0; on such days most panels give way to taisyoPanel.
   */
  boolean taisyo = false;

  /**
   * tokubetusien marks that the box is shown; tokubetusienChecked marks an explicit stored value
   * or a click, and only then does OK save 1 or -1 instead of 0.
   */
  boolean tokubetusien = false;
  boolean tokubetusienChecked = false;
  JCheckBox tokubetusienCheck = new JCheckBox("特別支援加算");
	
	JCheckBox kyoudokoudouCheck = new JCheckBox("強度行動障害児支援加算");
	/**
	 * Three-state: 0 means not decided, 1 chosen, -1 refused; juudo22Value follows the same
	 * scheme.
	 */
	int kyoudokoudouValue = 0;
	JCheckBox juudo22Check = new JCheckBox("重度障害者支援を実施");
	int juudo22Value = 0;
	
	// 送迎関連UI
	JPanel sougeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	JLabel sougeiLabel0 = new JLabel("送迎加算　往");
	JLabel sougeiLabel1 = new JLabel("回　復");
	JLabel sougeiLabel2 = new JLabel("回");
	/**
	 * Each combo is filled with 0 to 9, so the selected index equals the trip count.
	 */
	JComboBox<Integer> sougeiOuCombo = new JComboBox<>();
	JComboBox<Integer> sougeiHkCombo = new JComboBox<>();
	JComboBox<Integer> sougeiDOuCombo = new JComboBox<>();
	JComboBox<Integer> sougeiDHkCombo = new JComboBox<>();
	
	// 利用時間設定関連UI
	JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
	// 上段：時間
	boolean timePanelInited = false;
	/**
	 * timePanelInited is set by initTimePanel and gates the start-before-end check on OK;
	 * timePanelJInited is set by calcValue when a child support box is ticked.
	 */
	boolean timePanelJInited = false;
	JLabel sTimeLabel = new JLabel("　 開始時間 ");
	JLabel eTimeLabel = new JLabel("　 終了時間 ");
	JComboBox<String> sHourCombo = new JComboBox<>();
	JComboBox<String> eHourCombo = new JComboBox<>();
	JComboBox<String> sMinCombo = new JComboBox<>();
	JComboBox<String> eMinCombo = new JComboBox<>();
	// 下段：分
	JFormattedTextField sMinField = new JFormattedTextField();
	/**
	 * Used instead of the minute combos when calBox.main.minute1 holds, so any minute 00 to 59 can
	 * be typed.
	 */
	JFormattedTextField eMinField = new JFormattedTextField();

	JCheckBox enchoCheck = new JCheckBox("延長支援加算");
	/**
	 * enchoChecked follows the same explicit-choice rule as tokubetusienChecked. The office times
	 * are minutes since midnight, e.g. 9:30 becomes 570.
	 */
	boolean enchoChecked = false;
	int officeStartTime = 0;
	int officeEndTime = 0;

	// 事業所内相談支援加算
	JCheckBox kateiRenkeiCheck = new JCheckBox("家庭連携加算");
	/**
	 * These three boxes feed valueJ: 1 kateiRenkei, 2 jigyousyonaiSoudan, 3 jigyousyonaiSoudan2;
	 * their handlers keep at most one ticked.
	 */
	JCheckBox jigyousyonaiSoudanCheck = new JCheckBox("事業所内相談支援加算");
	JCheckBox jigyousyonaiSoudanCheck2 = new JCheckBox("事業所内相談支援加算Ⅱ");
	
	// 放デイ加算のための時間
	JLabel sTimeLabelJ = new JLabel("　 開始時間 ");
	JLabel eTimeLabelJ = new JLabel("　 終了時間 ");
	JLabel sColonJ = new JLabel("：");
	JLabel eColonJ = new JLabel("：");
	JComboBox<String> sHourComboJ = new JComboBox<>();
	JComboBox<String> eHourComboJ = new JComboBox<>();
	JComboBox<String> sMinComboJ = new JComboBox<>();
	JComboBox<String> eMinComboJ = new JComboBox<>();

	// 備考
	JPanel bikouPanel;
	JLabel bikouLabel = new JLabel();
	/**
	 * Restored to the note label after most events; the second absence kind and code 53 replace it
	 * temporarily.
	 */
	String defaultBikouLabelText = "　 備考：";
	JTextField bikouField;
	JButton bikouButton = new JButton("編集");
	
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("キャンセル");
	KyuhuMeisai meisai;
	DataBase db;
	int year;
	int month;
	Office office;
	User user;
	int serviceSyuruiCode;
	/**
	 * Codes open to a two-service user: multiCode0 for the first service, multiCode1 for the
	 * second, multiCode2 for both on one day.
	 */
	int multiCode0 = 0;
	int multiCode1 = 0;
	int multiCode2 = 0;
	
	/**
	 * Service end flag and date used for taisyo; for is613User days from the second service start
	 * they come from the second service instead.
	 */
	int end0 = 0;
	Calendar endDate0;

	/**
	 * Packed day state from jisseki[col - 1]: bit 0 use, 1 meal, 2 medical, 3 visit, 4 and 6
	 * outside work, 5 visual visit, 8 and 9 transport, 10 trial, 14 service fee II or closed day,
	 * higher bits per service. A negative value records an absence.
	 */
	int value;
	/**
	 * 0 when no child support box is ticked, otherwise 1 to 3 for the box chosen; saved into
	 * jissekiJ.
	 */
	int valueJ; // 放デイ加算のためのvalue
	/**
	 * Trip counts read from the transport combos by calcValue and copied into sougei and sougeiD
	 * on OK.
	 */
	int ou = 0, hk = 0, ouD = 0, hkD = 0;
	
	/**
	 * Only hour and minute matter; calcValue fills them onto today's date, so comparing sCal with
	 * eCal tests the time of day.
	 */
	Calendar sCal = Calendar.getInstance();
	Calendar eCal = Calendar.getInstance();
	
	Calendar sCalJ = Calendar.getInstance(); // 放デイ加算のため
	Calendar eCalJ = Calendar.getInstance();
	
	/**
	 * Rebuilt on OK from the visible rows, sorted, or set to null when kyotakuCheck is off.
	 */
	ArrayList<KyotakuTime> kyotakuTimes = new ArrayList<>();
	String bikou;

	private JissekiUtil util;
	CalendarRowItem calRowItem;

	/**
	 * Builds only the empty Y-axis box; the cell fields stay unset because neither commonSetVars
	 * nor init runs here.
	 */
	public CalendarEditDialog(int boxLayout) {
		super(BoxLayout.Y_AXIS);
	}
	
	/**
	 * Copies the cell's context from calBox.calModel. It must run before init, which reads row,
	 * col, user, meisai, value and calRowItem throughout.
	 */
	void commonSetVars(JDialog aDialog, CalendarBox aBox, int aRow, int aCol) {
		dialog = aDialog;
		calBox = aBox;
		row = aRow;
		col = aCol;
		db = calBox.calModel.db;
		year = calBox.calModel.year;
		month = calBox.calModel.month;
		office = calBox.calModel.office;

		meisai = calBox.calModel.meisais.get(row);
		user = meisai.user;
		
		calRowItem = calBox.calModel.calRowItems.get(row);
		// value, valueJ and the two medical levels are working copies; the model changes only when
		// OK passes a new row item to setValueAt.
		value = calRowItem.jisseki[col - 1];
		valueJ = calRowItem.jissekiJ[col - 1];
		iryou[0] = calRowItem.iryou[col - 1];
		iryou1[0] = calRowItem.iryou1[col - 1];
		
		util = new JissekiUtil(meisai);
		// bikou starts as the stored note; util is also used later to generate the default note
		// from the current value.
		bikou = util.getBikou(col);
	}
	
	/**
	 * Loads the cell, then fixes serviceSyuruiCode and syurui for multi-service users before
	 * building the panels.
	 */
	public CalendarEditDialog(JDialog aDialog, CalendarBox aBox, int aRow, int aCol) {
		super(BoxLayout.Y_AXIS);
		commonSetVars(aDialog, aBox, aRow, aCol);
		
		serviceSyuruiCode = user.serviceSyuruiCode;
		// With a second service the meisai switches at the day of service1StartDate; e.g. a start
		// on the 15th makes days 15 and later use meisais.get(1) and serviceSyuruiCode1.
		if (user.serviceSyuruiCode1 > 0) { // 複数サービス利用者は第2サービス開始日で分ける
			KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti)meisai;
			meisai = meisaiMulti.meisais.get(0);
			int date = user.service1StartDate.get(Calendar.DATE); // 第2サービス開始日
			if (date <= col) { // ここで分ける
				meisai = meisaiMulti.meisais.get(1);
				serviceSyuruiCode = user.serviceSyuruiCode1;
			}
		}
		
		end0 = user.serviceEnd;
		endDate0 = user.serviceEndDate;

		// For 61/63 plus 64 users the three codes are fixed here, and the stored syuruiJisseki for
		// the day picks one of them below.
		if (office.is61364User(user)) { // 変則
			multiCode0 = 61;
			multiCode1 = 64;
			multiCode2 = 614;

			if (user.serviceSyuruiCode == 63 && user.serviceSyuruiCode1 == 64) {
				// 63,64利用者
				multiCode0 = 63;
				multiCode1 = 64;
				multiCode2 = 634;
			} else if (user.is613User()) {
				// 613,64利用者should be 634 than 614
				Calendar cal = Calendar.getInstance();
				// Cleared so only the date set next is compared with service1StartDate.
				cal.clear();
				cal.set(year, month - 1, col);
				// Days on or after the second service start switch to the 63 family and take the
				// end flag and date from the second service.
				if (cal.compareTo(user.service1StartDate) >= 0) {// 第2サービス開始以降
					multiCode0 = 63;
					multiCode1 = 64;
					multiCode2 = 634;
					end0 = user.service1End; // 第2サービス想定
					endDate0 = user.service1EndDate;
				}
			}
			// A stored syurui outside 0 to 2 leaves serviceSyuruiCode as the meisai step set it.
			switch (calRowItem.syuruiJisseki[col - 1]) {
			case  0:
				serviceSyuruiCode = multiCode0;
				syurui = 0;
				break;
			case  1:
				serviceSyuruiCode = multiCode1;
				syurui = 1;
				break;
			case  2:
				serviceSyuruiCode = multiCode2;
				syurui = 2;
				break;
			default:
				break;
			}
			check61.addActionListener(this);
			check63.addActionListener(this);
			check64.addActionListener(this);
		} else if (user.isMultiServiceUser(office)) {
			// Other two-service users: stored 0 picks the first code, any other value the second.
			multiCode0 = user.serviceSyuruiCode;
			multiCode1 = user.serviceSyuruiCode1;
			if (calRowItem.syuruiJisseki[col - 1] == 0) { // 第1サービス
				serviceSyuruiCode = user.serviceSyuruiCode;
				syurui = 0;
			} else {
				serviceSyuruiCode = user.serviceSyuruiCode1;
				syurui = 1;
			}
			
			radio22.addActionListener(this);
			radio42.addActionListener(this);
			radio43.addActionListener(this);
			radio46.addActionListener(this);
		}
		
		init();
	}
    
    /**
     * Lays out every panel for the current serviceSyuruiCode and sets each control from value and
     * the side fields. It runs again after removeAll when the service type changes, so the layout
     * is rebuilt while fields such as value, the medical levels and the shared check boxes keep
     * their state.
     */
    private void init(){   
        // Top margin above the first row.
        Component s = Box.createVerticalStrut(10);
        add(s);
        
        // 多機能利用者の種類選択
        ButtonGroup syuruiGroup = new ButtonGroup();
        // Each two-service pattern registers its pair; initMultiServiceUser may reset
        // serviceSyuruiCode from the day's service dates.
        if (office.is2246User(user) || office.is22456User(user)) {
            syuruiGroup.add(radio22);
            syuruiGroup.add(radio46);
            initMultiServiceUser(radio22, radio46);
        }
        if (office.is4346User(user)) { // 就労移行・就労継続Ｂ
            syuruiGroup.add(radio43);
            syuruiGroup.add(radio46);
            initMultiServiceUser(radio43, radio46);
        }
        if (office.is4246User(user)) { // 生活訓練・就労継続Ｂ
            syuruiGroup.add(radio42);
            syuruiGroup.add(radio46);
            initMultiServiceUser(radio42, radio46);
        }
        // The base box is 61 or 63 according to multiCode0 set by the constructor.
        if (office.is61364User(user)) {
        	JCheckBox btn = check61;
        	switch (multiCode0) {
        	case 61:
        		btn = check61;
        		break;
        	case 63: 
        		btn = check63;
        		break;
        	}
            initMultiServiceUser(btn, check64);
        }
        if (office.is22424User(user)) { // 生活介護・生活訓練と短期入所
            JCheckBox btn = check22;
            switch (user.serviceSyuruiCode) {
	        case 22:
	        	btn = check22;
	        	break;
	        case 42: 
	        	btn = check42;
	        	break;
            }
            initMultiServiceUser(btn, check24);
        }
        
        // Recomputed on every rebuild for the code now selected.
        taisyo = false;
        taisyoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
        taisyoPanel.add(new JLabel(" ")); // 左余白
        // Skipped when the office runs the 61/63/64 pattern and the day is code 64 alone.
        if (!( (office.is61364() && (serviceSyuruiCode == 64)))) {
            if (((serviceSyuruiCode == 33) || (serviceSyuruiCode == 34)
                    || (serviceSyuruiCode == 61) || (serviceSyuruiCode==63) || (serviceSyuruiCode==614)||(serviceSyuruiCode==634)) && (end0==1)) {
                // 終了日より後の日は対象
                Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.set(year, month-1, col);
                // Strictly after: the end day itself is still treated as a normal day.
                if (cal.compareTo(endDate0) > 0) {
                	taisyo = true;
                }
            }
        }
        
        // メニュー追加
        JPanel jissekiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5)); // 実績
        JPanel jissekiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        JPanel jissekiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        JPanel jissekiPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        JPanel jissekiPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        JPanel jissekiPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        
        // JISSEKI holds the day-service radio texts and JISSEKI1 the overnight ones; whichever the
        // code does not use stays empty.
        String[] JISSEKI = {};
        String[] JISSEKI1 = {};
        
        // 共通
        KESSEKI = "欠：欠席時対応";
        // The static texts are restored on each init before the switch below decides whether to
        // change them.
        SERVICE1 = "〇：サービス費Ⅰ";
        SERVICE2 = "◎：サービス費Ⅱ";
        // TUUSYO is an instance field and is not reset here, so once changed for a zaitaku user it
        // stays for this dialog.
        if (((serviceSyuruiCode == 43) || (serviceSyuruiCode == 44) || (serviceSyuruiCode == 45) || (serviceSyuruiCode == 46))
                && user.zaitaku) {
            TUUSYO = "○：通所/在宅";
            this.zaitakuUser = true;
        }
        // Enables the second absence radio only from 2021 and only for the after-school codes.
        kesseki2 = (office.after(2021))
                && ((serviceSyuruiCode == 63) || (serviceSyuruiCode == 634));
        // Index 0 is the no-use entry and index 1 the main use entry for each list built here; the
        // selection code below depends on these positions.
        switch(serviceSyuruiCode){
        case 22:
        	JISSEKI = new String[5];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	JISSEKI[3] = "体：体験利用";
        	JISSEKI[4] = KESSEKI;
            break;
        case 24:
            if (office.kijungaitou == 0 && user.tanki == 1) {
                SERVICE1 = "〇：サービス費Ⅲ";
                SERVICE2 = "◎：サービス費Ⅳ";
            }
        	JISSEKI = new String[3];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = SERVICE1;
        	JISSEKI[2] = SERVICE2;
            break;
        case 33:
            JISSEKI1 = new String[13];
            JISSEKI1[0] = "利用なし";
            JISSEKI1[1] = "○：宿泊";
            JISSEKI1[2] = "体：体験利用";
            JISSEKI1[3] = "入：入院の初日";
            JISSEKI1[4] = "入：入院の中日";
            JISSEKI1[5] = "入：入院から共同生活住居に戻った日";
            JISSEKI1[6] = "外：外泊の初日";
            JISSEKI1[7] = "外：外泊の中日";
            JISSEKI1[8] = "外：外泊から共同生活住居に戻った日";
            JISSEKI1[9] = "４：入院→外泊";
            JISSEKI1[10] = "５：外泊→入院";
            JISSEKI1[11] = "６：入院→共同生活住居に戻る→外泊";
            JISSEKI1[12] = "７：外泊→共同生活住居に戻る→入院";
            break;
        case 34:
            JISSEKI1 = new String[12];
            JISSEKI1[0] = "利用なし";
            JISSEKI1[1] = "○：宿泊";
            JISSEKI1[2] = "入：入院の初日";
            JISSEKI1[3] = "入：入院の中日";
            JISSEKI1[4] = "入：入院から共同生活住居に戻った日";
            JISSEKI1[5] = "外：外泊の初日";
            JISSEKI1[6] = "外：外泊の中日";
            JISSEKI1[7] = "外：外泊から共同生活住居に戻った日";
            JISSEKI1[8] = "４：入院→外泊";
            JISSEKI1[9] = "５：外泊→入院";
            JISSEKI1[10] = "６：入院→共同生活住居に戻る→外泊";
            JISSEKI1[11] = "７：外泊→共同生活住居に戻る→入院";
        	break;
        case 41: case 42:
        	JISSEKI = new String[6];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	JISSEKI[3] = "視：訪問(視覚)";
        	JISSEKI[4] = "体：体験利用";
            JISSEKI[5] = KESSEKI;
            break;    
        case 43:
        	JISSEKI = new String[7];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	// After 2021 the first outside-work label loses its numeral.
        	if (meisai.after(2021)) { IKOUJUNBI1 = "外：移行準備支援"; }
            // Before April 2012 the older outside-support and outside-work labels are used
            // instead.
            if ((year < 2012) || ((year== 2012) && (month < 4))) {
            	JISSEKI[3] = "外：施設外支援";
            	JISSEKI[4] = "就：施設外就労";   
            } else {
            	JISSEKI[3] = IKOUJUNBI1;
            	JISSEKI[4] = "就：移行準備支援Ⅱ";
            }
        	JISSEKI[5] = "体：体験利用";
            JISSEKI[6] = KESSEKI;
            break;
        case 44:
        	JISSEKI = new String[6];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	if (office.before(2012)) { JISSEKI[3] = "外：施設外支援"; } 
        	 else { JISSEKI[3] = IKOUJUNBI1; }
        	JISSEKI[4] = "体：体験利用";
            JISSEKI[5] = KESSEKI;
            break;
        // These codes have no attendance radios; their own panels are built further down.
        case 47: case 53: case 54:
        	JISSEKI = new String[0];
        	break;
        case 614: case 634:
        case 61: case 63: 
            // With kesseki2 the array grows to five and the first absence label gains "(Ⅰ)".
            if (kesseki2) {
                JISSEKI = new String[5];
                KESSEKI = "欠：欠席時対応加算(Ⅰ)";
            } else {
                JISSEKI = new String[4];
            }            
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問"; 
        	JISSEKI[3] = KESSEKI; // 欠席時対応
        	if (kesseki2) {
                JISSEKI[4] = "欠：欠席時対応加算Ⅱ";        	    
        	}
        	break;
        // Codes not listed, such as 45 and 46, get the seven-entry list.
        default:
        	JISSEKI = new String[7];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	JISSEKI[3] = "外：施設外支援";
        	JISSEKI[4] = "就：施設外就労";                
        	JISSEKI[5] = "体：体験利用";
            JISSEKI[6] = KESSEKI;
            break;
        }
                
        // radio holds the day-service buttons and radio1 the overnight ones, index for index with
        // the label arrays.
        JRadioButton[] radio = new JRadioButton[JISSEKI.length];
        JRadioButton[] radio1 = new JRadioButton[JISSEKI1.length];
        ButtonGroup jissekiGroup = new ButtonGroup();
        ButtonGroup jissekiGroup1 = new ButtonGroup(); // Radio

        if ((serviceSyuruiCode == 33) || (serviceSyuruiCode == 34) ) {
            int i = 0;
            // radio10 is reused for index 0, which is why the loops below continue from 1.
            radio1[i] = radio10;
            radio1[i].addActionListener(this);
            jissekiGroup1.add(radio1[i]);
            jissekiPanel1.add(radio1[i]);
            i++;

            // 宿泊・入院・外泊の区分
            int i17 = (value >> 16) & 7;
            // Bits 16 to 18 give the stay kind and bits 19 and 20 the first-day and return-day
            // flags; e.g. (2 << 16) | (1 << 19) gives i17 = 2 and i20 = 1, the first day of a
            // hospital stay.
            int i20 = (value >> 19) & 3;
            if (serviceSyuruiCode == 33) {
                // The thirteen code 33 entries are spread over five rows: 0 to 2, 3 to 5, 6 to 8,
                // 9 and 10, then 11 and 12.
                for (; i < 3; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel1.add(radio1[i]);
                }
                for (; i < 6; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel2.add(radio1[i]);
                }
                for (; i < 9; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel3.add(radio1[i]);
                }
                for (; i < 11; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel4.add(radio1[i]);
                }

                for (; i < JISSEKI1.length; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel5.add(radio1[i]);
                }
                
                // 体験利用は 0x400
                if ((value & 1024) == 1024) {
                    // The trial bit 1024 wins over the stay kind when choosing the radio.
                    radio1[2].setSelected(true);
                } else {            
                    switch (i17) {
                    case 0: radio1[0].setSelected(true); break;
                    case 1: radio1[1].setSelected(true); break;
                    case 2: // 入院
                        // Within a hospital stay i20 0 is a middle day, 1 the first day and 2 the
                        // return day; the radios run first, middle, return, hence indices 4, 3, 5.
                        switch (i20) {
                        case 0: radio1[4].setSelected(true); break;
                        case 1: radio1[3].setSelected(true); break;
                        case 2: radio1[5].setSelected(true); break;
                        }
                        break;
                    case 3: // 外泊
                        switch (i20) {
                        case 0: radio1[7].setSelected(true); break;
                        case 1: radio1[6].setSelected(true); break;
                        case 2: radio1[8].setSelected(true); break;
                        }
                        break;
                    case 4: radio1[9].setSelected(true); break;
                    case 5: radio1[10].setSelected(true); break;
                    case 6: radio1[11].setSelected(true); break;
                    case 7: radio1[12].setSelected(true); break;
                    }
                }
            }
            
            // Code 34 has no trial entry, so from index 2 on its radios sit one lower than for 33.
            if (serviceSyuruiCode == 34) {
                for (; i < 2; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel1.add(radio1[i]);
                }
                for (; i < 5; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel2.add(radio1[i]);
                }
                for (; i < 8; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel3.add(radio1[i]);
                }
                for (; i < 10; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel4.add(radio1[i]);
                }

                for (; i < JISSEKI1.length; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel5.add(radio1[i]);
                }
                
                // デフォルト設定
                switch (i17) {
                // Same decoding as for 33 with the shifted indices, e.g. a middle hospital day
                // selects radio1[3].
                case 0: radio1[0].setSelected(true); break;
                case 1: radio1[1].setSelected(true); break;
                case 2: // 入院
                    switch (i20) {
                    case 0: radio1[3].setSelected(true); break;
                    case 1: radio1[2].setSelected(true); break;
                    case 2: radio1[4].setSelected(true); break;
                    }
                    break;
                case 3: // 外泊
                    switch (i20) {
                    case 0: radio1[6].setSelected(true); break;
                    case 1: radio1[5].setSelected(true); break;
                    case 2: radio1[7].setSelected(true); break;
                    }
                    break;
                case 4: radio1[8].setSelected(true); break;
                case 5: radio1[9].setSelected(true); break;
                case 6: radio1[10].setSelected(true); break;
                case 7: radio1[11].setSelected(true); break;
                }
            }
            
        }

        // Codes with their own check-box panels skip the attendance row entirely.
        if ((serviceSyuruiCode == 33) || (serviceSyuruiCode == 34) 
        		|| (serviceSyuruiCode == 35)|| (serviceSyuruiCode == 47)
        		|| (serviceSyuruiCode == 53)|| (serviceSyuruiCode == 54)
                || (serviceSyuruiCode == 64)) {
            // パスする
        } else {
        int i = 0;
        radio[i] = radio0;
        radio[i].addActionListener(this); 
        jissekiGroup.add(radio[i]);
        jissekiPanel.add(radio[i]);
        i++;
        for (; i < JISSEKI.length; i++) {
            radio[i] = new JRadioButton(JISSEKI[i]);
            radio[i].addActionListener(this);
            jissekiGroup.add(radio[i]);
            // 2021以降、児童の[2]と就労移行の[4]は非表示
            boolean kyoudai61 = ((serviceSyuruiCode == 61) || (serviceSyuruiCode == 63) 
                    || (serviceSyuruiCode == 614) || (serviceSyuruiCode == 634))
                    && (meisai.after(2021) && (i == 2));
            boolean ikoujunbi = ((serviceSyuruiCode == 43)
                    && (meisai.after(2021) && (i == 4)));
            // After 2021 index 2 for the child codes and index 4 for code 43 are created and
            // grouped but not shown, so the indices used by the selection code stay the same.
            if (!kyoudai61 && !ikoujunbi) {
                jissekiPanel.add(radio[i]);
            }
        }

        // Code 24 reads bit 0 for use and bit 14 for service fee II.
        if (serviceSyuruiCode == 24) {
            if ((value & 1) == 1) {        	
            	int bit = 16384;
                if ((value & bit) == bit) {
            		radio[2].setSelected(true);
            	} else {
            		radio[1].setSelected(true);
            	}
            } else {
            	radio[0].setSelected(true); // 利用なし            	
            }                
        } else {
            // Negative values are absences. With kesseki2, OR-ing 0x70000 ignores bits 16 to 18,
            // where 614 and 634 keep the 64 part, so -1 selects the first absence radio and -2 the
            // second.
            if (value < 0) {
                if (kesseki2) {
                    if ((value | 0x70000)==-2) { radio[JISSEKI.length-1].setSelected(true); }
                    if ((value | 0x70000)==-1) { radio[JISSEKI.length-2].setSelected(true); }
                } else {
                    radio[JISSEKI.length-1].setSelected(true);
                }
            } else {
                // A value with the meal or medical bit but not bit 0 is treated as use; e.g. 6
                // becomes 7.
                if (((value & 2) == 2) || ((value & 4) == 4)) { value |= 1; }
                // Only the low 16 bits are tested, so a day whose only flags are the 64 part in
                // bits 16 to 18 shows as no use.
                if ((value & 0xffff) == 0) {        	
                    radio[0].setSelected(true); // 利用なし
                } else {
                    // Tested in this order, the first set bit wins: visit 8, outside support 16,
                    // visual visit 32 (both at index 3 because the codes using them differ),
                    // outside work 64, trial 1024 at the second-last entry, then use.
                    if ((value & 8) == 8) {
                	    radio[2].setSelected(true);
                    } else if ((value & 16) == 16) {
                        radio[3].setSelected(true);
                    } else if ((value & 32) == 32) {
                        radio[3].setSelected(true);
                    } else if ((value & 64) == 64) {
                        radio[4].setSelected(true);
                    } else if ((value & 1024) == 1024) {
                        radio[JISSEKI.length-2].setSelected(true);
                    } else if ((value & 1) == 1) {
                        radio[1].setSelected(true);
                    }
                }
            }
        }
        }
    
        // These panels are created anew on every rebuild so nothing from an earlier layout is
        // reused.
        optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5)); // 実績
        // 追加行
        optionPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0)); // 実績
        optionPanel0.add(new JLabel(" "));

        optionPanel24 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 5)); // 実績
        optionPanel24.add(new JLabel(" "));
        
        // 入院時支援
        nyuuinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0)); // 実績
        nyuuinPanel.add(new JLabel(" "));
        // 帰宅時支援
        kitakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0)); // 実績
        kitakuPanel.add(new JLabel(" "));
                
        // 対象の日は移行支援加算だけ表示
        if (((serviceSyuruiCode == 61) || (serviceSyuruiCode==63) 
        		|| (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)) && (taisyo)) {
            // On such days the child codes show only the transition box, ticked when the day
            // equals user.tiikiikouTaisyo.
            tiikiikouCheck.setText("移：保育・教育等移行支援加算");
            taisyoPanel.add(tiikiikouCheck);
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, month-1, col);
            if ((user.tiikiikouTaisyo != null) && (cal.compareTo(user.tiikiikouTaisyo)==0)) {
                tiikiikouCheck.setSelected(true);
            }
            tiikiikouCheck.addActionListener(this);

            add(taisyoPanel);
        }
        
        // 宿泊系
        if ((serviceSyuruiCode == 34) || (serviceSyuruiCode == 33)) {
            // Overnight codes 33 and 34: listeners are added here, and setSyukuhakuOptions later
            // enables what the stay kind allows.
            syokujiCheck1.addActionListener(this);
            tiikiikouCheck.addActionListener(this);
            iryouCheck1.addActionListener(this);
            iryou4Check.addActionListener(this);
            nyuuinCheck.addActionListener(this);
            kitakuCheck.addActionListener(this);
            tyoukiNyuuinCheck.addActionListener(this);
            tyoukiKitakuCheck.addActionListener(this);
            nittyuuCheck.addActionListener(this);
            nittyuuCheck1.addActionListener(this);
            nittyuuCheck2.addActionListener(this);
            jkgCheck.addActionListener(this);

            syokuhiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
            syokuhiPanel.add(new JLabel(" "));
            tyousyokuCheck.addActionListener(this);
            tyuusyokuCheck.addActionListener(this);
            yuusyokuCheck.addActionListener(this);
            // Each meal box is shown only when the office offers that meal.
            if (office.tyousyoku) { syokuhiPanel.add(tyousyokuCheck); }
            if (office.tyuusyoku) { syokuhiPanel.add(tyuusyokuCheck); }
            if (office.yuusyoku) { syokuhiPanel.add(yuusyokuCheck); }
            
            // After the end date only taisyoPanel is shown; the stay rows and options are not
            // added.
            if (taisyo) { 
                add(taisyoPanel);
            } else {
            add(jissekiPanel1);
            add(jissekiPanel2);
            add(jissekiPanel3);
            add(jissekiPanel4);
            add(jissekiPanel5);
            add(optionPanel0);
            }
            
            if (serviceSyuruiCode == 34) {
                // The meal box is shown when the income class is not 5, when user.ippan2Syokuji
                // holds, or when bit 21 is already stored, so an existing flag can still be
                // cleared.
                if ((user.syotokuKubun != 5) || user.ippan2Syokuji
                		|| ((value & 0x200000) == 0x200000)) 
                	{ optionPanel0.add(syokujiCheck1); }
                optionPanel0.add(nittyuuCheck);
                if (taisyo) { taisyoPanel.add(tiikiikouCheck); 
                } else { optionPanel0.add(tiikiikouCheck); }
                yakan34Panel = initYakan34Panel();
            }
            if (serviceSyuruiCode == 33) {
                // jkgCheck appears only when office.houkatu is 2.
                if (office.houkatu == 2) { optionPanel0.add(jkgCheck); }                
                optionPanel0.add(nittyuuCheck1);
                optionPanel0.add(nittyuuCheck2);

                // Changing the text also changes its action command, but the tiikiikou branch of
                // actionPerformed matches the event source, so it still dispatches.
                tiikiikouCheck.setText("自：自立生活支援加算");
                if (taisyo) { taisyoPanel.add(tiikiikouCheck); 
                } else { optionPanel0.add(tiikiikouCheck); }
                yakanPanel = initYakanPanel();
                // 居宅介護
                if ((office.houkatu == 0) && user.kyotaku) {
                    // Kyotaku rows need office.houkatu 0 and user.kyotaku; one row is rebuilt per
                    // stored KyotakuTime, in stored order.
                    kyotakuPanel0.add(new JLabel(" "));
                    kyotakuCheck.addActionListener(this);
                    kyotakuPanel0.add(kyotakuCheck);
                    add(kyotakuPanel0);
                    ArrayList<KyotakuTime> kyotakuTimes = calRowItem.kyotakuTimes[col-1];
                    if ((kyotakuTimes != null) && !kyotakuTimes.isEmpty()) {
                        kyotakuCheck.setSelected(true);
                        for (int j = 0; j < kyotakuTimes.size(); j++ ) {
                            KyotakuTime kyotakuTime = kyotakuTimes.get(j);
                            createKyotakuTimePanel(j, kyotakuTime);
                        }
                    }
                    kyotakuPanel1.add(kyotakuBox);
                    add(kyotakuPanel1);
                }
            }
            // 医療連携Ⅰ・Ⅱの表示判定
            boolean iryou1Visible = true;
            // Medical I/II is hidden from 2018 when the office has kasan 336640 and the day is not
            // listed in noKango33Days.
            if (office.after(2018) && office.kasans.contains(336640)
                    && ((office.noKango33Days.size() <= 0) || !office.noKango33Days.contains(col))) {
                iryou1Visible = false;
            }
            // Before 2021 two separate boxes are used; later the level panel, which is left out
            // for code 33 users whose iryouCare33 is 1.
            if (office.before(2021)) {
                if (iryou1Visible) { optionPanel0.add(iryouCheck1); }
                optionPanel0.add(iryou4Check);
            } else {
                iryouPanel = initIryouPanel(serviceSyuruiCode, iryouChecks, iryouRadios);
                if ((serviceSyuruiCode != 33) || (user.iryouCare33 != 1)) {
                    add(iryouPanel);
                }
            }
            // Meal row only for code 33 and only if the office offers any meal.
            if ((serviceSyuruiCode == 33) && (office.tyousyoku || office.tyuusyoku || office.yuusyoku)) {
                add(syokuhiPanel);
            }
            nyuuinPanel.add(nyuuinCheck);
            nyuuinPanel.add(tyoukiNyuuinCheck);
            kitakuPanel.add(kitakuCheck);
            kitakuPanel.add(tyoukiKitakuCheck);
            // Hospital and away-stay support rows are not added after the end date.
            if (!taisyo) {
                add(nyuuinPanel);
                add(kitakuPanel);
            }
            // Applies value to the overnight options and clears the bits that the stay kind does
            // not allow.
            setSyukuhakuOptions();
        }
                
        if ((serviceSyuruiCode == 33) || (serviceSyuruiCode == 34) 
        		|| (serviceSyuruiCode == 35)|| (serviceSyuruiCode == 47)
        		|| (serviceSyuruiCode == 53)|| (serviceSyuruiCode == 54)
                || (serviceSyuruiCode == 64)) {
            // パスする
        } else {
        // None of these day-service panels is added on days after the end date.
        if (!taisyo) { // 対象の日はスキップ
        add(jissekiPanel);
        add(optionPanel);
        
        // 就学前児童の選択肢
        if (serviceSyuruiCode == 63 || serviceSyuruiCode == 61 || serviceSyuruiCode == 614 || serviceSyuruiCode == 634) {
            // Closed-day and special-support boxes for the child codes; the special box starts
            // hidden.
            kyuugyouCheck.addActionListener(this);
            optionPanel.add(kyuugyouCheck);
            tokubetusienCheck.addActionListener(this);
            optionPanel.add(tokubetusienCheck);
            tokubetusienCheck.setVisible(false);
            // 事業所、利用者ともに特別支援ありのときだけ表示
            if (((serviceSyuruiCode == 61) && (office.tokubetusien61 > 0))
 				|| ((serviceSyuruiCode == 63) && (office.tokubetusien63 > 0))
				|| ((serviceSyuruiCode == 614) && (office.tokubetusien61 > 0))
				|| ((serviceSyuruiCode == 634) && (office.tokubetusien63 > 0))
				) {
                // Shown only when the office has the flag for the matching base code (61 or 63)
                // and the user also has it.
                if (user.tokubetusien) {
                    tokubetusienCheck.setVisible(true);
                    this.tokubetusien = true;
                }
            }

            // 強度行動
            if ((office.after(2018)) && (user.kasanH30)) {
                // Stored 0 (undecided) and 1 both tick the box; only -1 leaves it clear, and each
                // click regenerates the note.
                kyoudokoudouValue = calRowItem.kyoudokoudouJisseki[col-1];
                final JCheckBox check = kyoudokoudouCheck;
                if (kyoudokoudouValue == 0) {
                    check.setSelected(true);
                } else if (kyoudokoudouValue == 1) {
                    check.setSelected(true);
                } else if (kyoudokoudouValue == -1) {
                    check.setSelected(false);
                }
                check.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ev) {
                        if (check.isSelected()) {
                            kyoudokoudouValue = 1;
                            setDefaultBikouField();
                        } else {
                            kyoudokoudouValue = -1;
                            setDefaultBikouField();
                        }
                    }                                
                });
                optionPanel.add(check);
            }
        }
            
            // No meal box for 63 and 634.
            if ((serviceSyuruiCode == 63) || (serviceSyuruiCode == 634)) {
                // 放課後等デイサービスは食事提供加算なし
            } else {
                // Same rule as the overnight meal box, testing bit 1 or, for 61 and 614, bit 13,
                // so a stored flag stays visible.
                if ((user.syotokuKubun != 5) || user.ippan2Syokuji 
                        || 
                        ((serviceSyuruiCode != 61) && (serviceSyuruiCode != 614) &&((value & 2) == 2))
                        || 
                        (((serviceSyuruiCode == 61) || (serviceSyuruiCode == 614)) && ((value & 8192) == 8192))
                        ) { 
                    // Removing first leaves a single listener when init runs again on the same
                    // shared box.
                    syokujiCheck.removeActionListener(this);
                    syokujiCheck.addActionListener(this);
                    optionPanel.add(syokujiCheck);
                }
            } 
            // Added for layout but made visible only with office kasan 225787 and user.kasanH30.
            if (serviceSyuruiCode == 22) {
                juudo22Check.addActionListener(this);
                optionPanel.add(juudo22Check);
                juudo22Check.setVisible(false);
                if (office.kasans.contains(225787)) {
                    if (user.kasanH30) { juudo22Check.setVisible(true); } 
                }
            }
            // Codes 22 and 41 get no medical boxes; before 2021 two boxes for bit 2 and bit 15,
            // later the level panel with 614 and 634 mapped to their base codes.
            switch(serviceSyuruiCode){
            case 22: case 41: break;
            default:
                if (meisai.before(2021)) {
                    iryouCheck.addActionListener(this);
                    iryou4Check.addActionListener(this);
                    optionPanel.add(iryouCheck);
                    optionPanel.add(iryou4Check);
                    if ((value & 4) == 4) { iryouCheck.setSelected(true); }
                    int bit = 32768;
                    if ((value & bit) == bit) { iryou4Check.setSelected(true); }
                } else {
                    int serviceSyuruiCode1 = serviceSyuruiCode;
                    if (serviceSyuruiCode==614) { serviceSyuruiCode1=61; }
                    if (serviceSyuruiCode==634) {serviceSyuruiCode1=63; }
                    iryouPanel = initIryouPanel(serviceSyuruiCode1, iryouChecks, iryouRadios);
                    add(iryouPanel);
                }
            }
            // Placed beside the attendance radios so it stays visible while the options panel is
            // hidden; an absence hides it.
            if ((serviceSyuruiCode == 43) || (serviceSyuruiCode == 44)) {
                if (meisai.after(2021)) {
                    final JCheckBox check = keikakuKaigiCheck;
                    check.addActionListener(this);
                    if (value > 0) {
                        if ((value & 0x80000) == 0x80000 ) { check.setSelected(true); } 
                    }
                    jissekiPanel.add(check);
                    // 欠席時は非表示
                    if (value <0) { check.setVisible(false); }
               }
            }
            // Code 46 from 2021 when office.shokuinhaitiB exceeds 2; these listeners write bits 20
            // and 21 directly instead of going through actionPerformed.
            if ((serviceSyuruiCode == 46) && (office.shokuinhaitiB > 2) && meisai.after(2021)) {
                JCheckBox check = chiikiKyoudouCheck;
                if ((value & 0x100000)==0x100000) { check.setSelected(true); }
                check.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent ev) {
						int bit = 0x100000;
						if (chiikiKyoudouCheck.isSelected()) { 
							value |= bit; }
						else { value &= ~bit; }
					}
                });
                optionPanel.add(check);
                
                check = peerSupportCheck;
                if ((value & 0x200000)==0x200000) { check.setSelected(true); }
                check.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent ev) {
						int bit = 0x200000;
						if (peerSupportCheck.isSelected()) { 
							value |= bit; }
						else { value &= ~bit; }
                        setDefaultBikouField();
					}
                });
                optionPanel.add(check);
            }
            // Adds the transport combos into optionPanel when the date and office settings allow.
            initSougeiPanel();
                
            // おやつ
            if ((serviceSyuruiCode == 61) || (serviceSyuruiCode==63)
            		|| (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)
            		|| (serviceSyuruiCode == 22)) {
                // Snack box only where the office offers it.
                if (office.oyatu) {
                    oyatuCheck.addActionListener(this);
                    optionPanel.add(oyatuCheck);
                }
            }
            // Set by init earlier for codes 43 to 46 with user.zaitaku.
            if (zaitakuUser) {
                zaitakuCheck.addActionListener(this);
                optionPanel.add(zaitakuCheck);
            }
            
            // Code 24 extras sit in their own row; tandoku waits for service fee II.
            if (serviceSyuruiCode == 24) {
                kinkyuu24Check.addActionListener(this);
                optionPanel24.add(kinkyuu24Check);
                if (office.kasans.contains(246060)) {
                    tandoku24Check.addActionListener(this);
                    // サービス費Ⅱが選択されたときに有効にする
                    tandoku24Check.setEnabled(false);
                    optionPanel24.add(tandoku24Check); 
                }
                add(optionPanel24);
            }

            // Options and transport start hidden; the checks below show them for use days and the
            // other cases listed.
            setOptionsEnabled(false);
            setSougeiEnabled(false);
                        
            // Stored 0 means undecided: ticked unless the day is in the office's no-day list for
            // 61 or 63; 1 and -1 are explicit and set tokubetusienChecked.
            if (tokubetusien) {
                ArrayList<Integer> noTokubetusienDays = office.noTokubetusien61Days;
                if ((serviceSyuruiCode == 63) || (serviceSyuruiCode == 634)) {
                    noTokubetusienDays = office.noTokubetusien63Days;
                }
                int tokubetusienValue = calRowItem.tokubetusienJisseki[col-1];
                if (tokubetusienValue == 0) {
                    if (((noTokubetusienDays.size() > 0) && noTokubetusienDays.contains(col))) {
                        this.tokubetusienCheck.setSelected(false);
                    } else {
                        this.tokubetusienCheck.setSelected(true);
                    }
                } else if (tokubetusienValue == 1) {
                    tokubetusienChecked = true;
                    this.tokubetusienCheck.setSelected(true);
                } else if (tokubetusienValue == -1) {
                    tokubetusienChecked = true;
                    this.tokubetusienCheck.setSelected(false);
                }        
            }

            // Same three-state rule for juudo22, using office.noJuudo22Days; the box itself is
            // shown only for code 22.
            ArrayList<Integer> noJuudo22Days = office.noJuudo22Days; 
            
            juudo22Value = calRowItem.juudo22Jisseki[col-1];
            if (juudo22Value == 0) {
                if (((noJuudo22Days.size() > 0) && noJuudo22Days.contains(col))) {
                    this.juudo22Check.setSelected(false);
                } else {
                    this.juudo22Check.setSelected(true);
                }
            } else if (juudo22Value == 1) {
                this.juudo22Check.setSelected(true);
            } else if (juudo22Value == -1) {
                this.juudo22Check.setSelected(false);
            }
            
            if (radio[1].isSelected() || ((serviceSyuruiCode == 24) && radio[2].isSelected())) {
                setOptionsEnabled(true);
                setSougeiEnabled(true);
                // Meal bit 1 applies to every code except 61 and 614, which use bit 13.
                if ((serviceSyuruiCode != 61) && (serviceSyuruiCode != 614) && ((value & 2) == 2)) {
                    syokujiCheck.setSelected(true);
                }
                
                if (serviceSyuruiCode== 24) {
                    kinkyuu24Check.setEnabled(true);
                    int bit = 1024;
                    if ((value & bit) == bit) {
                        kinkyuu24Check.setSelected(true);
                    }
                    if (radio[2].isSelected()) { // サービス費Ⅱ
                        tandoku24Check.setEnabled(true);
                        bit = 2048;
                        if ((value & bit) == bit) {
                            tandoku24Check.setSelected(true);
                        }
                    } else { tandoku24Check.setEnabled(false); }
                }
                if (zaitakuUser) {
                    zaitakuCheck.setEnabled(true);
                    int bit = 1073741824;
                    if ((value & bit) == bit) {
                        zaitakuCheck.setSelected(true);
                    }
                }
                
                if (((serviceSyuruiCode == 61) || (serviceSyuruiCode==614)) && ((value & 8192) == 8192)) {
                    syokujiCheck.setSelected(true);
                }
                
                if ((serviceSyuruiCode == 61) || (serviceSyuruiCode==63) 
                		|| (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)
                		|| ((serviceSyuruiCode == 22))) { 
                    if ((value & 4096) == 4096) {
                        oyatuCheck.setSelected(true);
                    }
                    int bit = 16384; // 休業日
                    if ((value & bit) == bit) {
                        kyuugyouCheck.setSelected(true);
                    }
                }
            }
            
            // 簡単なパターンのみ
            if ((serviceSyuruiCode != 61) && (serviceSyuruiCode != 614) && ((value == 2) || (value == 6))) {
                // Values of exactly 2 or 6 select use and tick the meal box, for codes other than
                // 61 and 614.
                radio[1].setSelected(true);
                setOptionsEnabled(true);
                setSougeiEnabled(true);
                syokujiCheck.setSelected(true);
            }
            // Values of exactly 4 or 6 select use and tick medical I/II.
            if ((value == 4) || (value == 6)) {
                radio[1].setSelected(true);
                setOptionsEnabled(true);
                setSougeiEnabled(true);
                iryouCheck.setSelected(true);
            }
            
            // For these codes outside support and outside work also count as use, so options,
            // transport and the meal and medical boxes are enabled.
            switch(serviceSyuruiCode) {
            case 43: case 45: case 46:
                if (radio[3].isSelected() || radio[4].isSelected()) {
		            setOptionsEnabled(true);
		            setSougeiEnabled(true);
		            syokujiCheck.setEnabled(true);
		            if ((value & 2) == 2) { syokujiCheck.setSelected(true); }
		            iryouCheck.setEnabled(true);
		            iryou4Check.setEnabled(true);
                }
                break; 
            case 44:
                if (radio[3].isSelected()) {
                    setOptionsEnabled(true);
                    setSougeiEnabled(true);
                    syokujiCheck.setEnabled(true);
                    if ((value & 2) == 2) { syokujiCheck.setSelected(true); }
                    iryouCheck.setEnabled(true);
                    iryou4Check.setEnabled(true);
                }
                break; 
            }
                 
	        // Code 24 has no time row.
	        if (serviceSyuruiCode != 24) {
		        initTimePanel();
		        add(timePanel);
	        }
        }
        }
        
	    // Code 35 panel; the extra boxes appear from April 2021, and every box is restored from
	    // its bit before listeners are attached.
	    if (serviceSyuruiCode == 35) {
            santei35Check.setSelected(false);
            doukou35Check.setSelected(false);
            syokai35Check.setSelected(false);
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(santei35Check);
            santeiPanel.add(doukou35Check);
            santeiPanel.add(syokai35Check);
            if ((year > 2021) || ((year == 2021) && (month >=4))) {
                santeiPanel.add(kinkyu35Check1);
                santeiPanel.add(kinkyu35Check2);
                santeiPanel.add(chiikiKyojuuCheck);
                santeiPanel.add(nichijouSeikatuCheck);
            }
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);

            // 値の更新
            if ((value & 1) == 1) { santei35Check.setSelected(true); }
            if ((value & 2) == 2) { doukou35Check.setSelected(true); }
            if ((value & 262144) == 262144) { syokai35Check.setSelected(true); }
            if ((value & 4) == 4) { kinkyu35Check1.setSelected(true); }
            if ((value & 8) == 8) { kinkyu35Check2.setSelected(true); }
            if ((value & 0x100000) == 0x100000) { chiikiKyojuuCheck.setSelected(true); }            
            if ((value & 0x200000) == 0x200000) { nichijouSeikatuCheck.setSelected(true); }            
            
            santei35Check.addActionListener(this);
            doukou35Check.addActionListener(this);
            syokai35Check.addActionListener(this);
            kinkyu35Check1.addActionListener(this);
            kinkyu35Check2.addActionListener(this);
            chiikiKyojuuCheck.addActionListener(this);
            nichijouSeikatuCheck.addActionListener(this);

        }
        // Code 53 panel with santei, syokai and, from April 2021, chiikiKyojuu.
        if (serviceSyuruiCode == 53) {
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(santei53Check);
            santeiPanel.add(syokai53Check);
            if ((year > 2021) || ((year == 2021) && (month >=4))) {
                santeiPanel.add(chiikiKyojuuCheck);
            }
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);
            if ((value & 1) == 1) { santei53Check.setSelected(true); }
            if ((value & 262144) == 262144) { syokai53Check.setSelected(true); }
            if ((value & 0x100000) == 0x100000) { chiikiKyojuuCheck.setSelected(true); }            
            
            santei53Check.addActionListener(this);
            syokai53Check.addActionListener(this);
            chiikiKyojuuCheck.addActionListener(this);

            JPanel taikenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); 
            ButtonGroup taikenGroup = new ButtonGroup();
            taikenPanel.add(new JLabel(" "));
            taikenPanel.add(radio53_1);
            taikenPanel.add(radio53_4);
            taikenPanel.add(radio53_2);
            taikenPanel.add(radio53_3);
            taikenPanel.add(radio53_0);

            taikenPanel.add(new JLabel("　 "));
            taikenGroup.add(radio53_1);
            taikenGroup.add(radio53_4);
            taikenGroup.add(radio53_2);
            taikenGroup.add(radio53_3);
            taikenGroup.add(radio53_0);
            
            add(taikenPanel);
            // Bits 16 and 17 pick the trial kind; bit 19 then overrides them with radio53_4.
            int taikenValue = (value >> 16) & 3;
            switch (taikenValue) {
            case 0: radio53_0.setSelected(true); break;
            case 1: radio53_1.setSelected(true); break;
            case 2: radio53_2.setSelected(true); break;
            case 3: radio53_3.setSelected(true); break;
            }
            if (((value >> 19) & 1) == 1) {
                radio53_4.setSelected(true);
            }
            radio53_0.addActionListener(this);
            radio53_1.addActionListener(this);
            radio53_2.addActionListener(this);
            radio53_3.addActionListener(this);
            radio53_4.addActionListener(this);
        } else if (serviceSyuruiCode == 54) {
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(kinkyu54Check);
            if ((value & 1) == 1) { kinkyu54Check.setSelected(true); }            
            kinkyu54Check.addActionListener(this);
            // From April 2018 the first box is relabelled and a second box, exclusive with it, is
            // added.
            if ((year >= 2018) && ((year != 2018) || (month >= 4))) {
                kinkyu54Check.setText("緊急時支援Ⅰ");
                santeiPanel.add(kinkyu54Check2);
                if ((value & 2) == 2) { kinkyu54Check2.setSelected(true); }            
                kinkyu54Check2.addActionListener(this);
            }
            if ((year > 2021) || ((year == 2021) && (month >=4))) {
                santeiPanel.add(chiikiKyojuuCheck);
                santeiPanel.add(nichijouSeikatuCheck);
                if ((value & 0x100000) == 0x100000) { chiikiKyojuuCheck.setSelected(true); }
                if ((value & 0x200000) == 0x200000) { nichijouSeikatuCheck.setSelected(true); }
                chiikiKyojuuCheck.addActionListener(this);
                nichijouSeikatuCheck.addActionListener(this);
            }
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);
        } else if (serviceSyuruiCode == 47) {
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(santei47Check);
            santeiPanel.add(tokuti47Check);
            if ((year > 2021) || ((year == 2021) && (month >=4))) {
                santeiPanel.add(sokusin47Check);
            }
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);
            if ((value & 1) == 1) { santei47Check.setSelected(true); }
            if ((value & 262144) == 262144) { tokuti47Check.setSelected(true); }
            if ((value & 524288) == 524288) { sokusin47Check.setSelected(true); }
            
            santei47Check.addActionListener(this);
            tokuti47Check.addActionListener(this);
            sokusin47Check.addActionListener(this);
        } else if ((serviceSyuruiCode == 64) || (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)) {
            // Code 64 and the combined codes share this panel; the sub-boxes stay disabled until
            // santei is ticked.
            santei64Check.setSelected(false);
            hukusu64Check.setSelected(false);
            syokai64Check.setSelected(false);
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(santei64Check);
            santeiPanel.add(hukusu64Check);
            santeiPanel.add(syokai64Check);
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);
            // 値の更新
            if ((serviceSyuruiCode==614)||(serviceSyuruiCode==634)) {
                // For combined codes the 64 part sits in bits 16 to 18: 65536 santei, 131072
                // hukusu.
                if ((value & 65536) == 65536) {
                    santei64Check.setSelected(true);         
                    if ((value & 131072) == 131072) { hukusu64Check.setSelected(true); }
                    if ((value & 262144) == 262144) { syokai64Check.setSelected(true); }
                } else {
                    hukusu64Check.setEnabled(false);
                    syokai64Check.setEnabled(false);                
                }
            } else {
                if ((value & 1) == 1) {
                    santei64Check.setSelected(true);         
                    if ((value & 2) == 2) { hukusu64Check.setSelected(true); }
                    if ((value & 262144) == 262144) { syokai64Check.setSelected(true); }
                } else {
                    // A code 64 day without santei resets value to 0 so no stray bits are kept.
                    value = 0;
                    hukusu64Check.setEnabled(false);
                    syokai64Check.setEnabled(false);                
                }
            }
            santei64Check.addActionListener(this);
            syokai64Check.addActionListener(this);
            hukusu64Check.addActionListener(this);
        }
        
        // Child-support row for the child codes and 64; 61 and 63 get it only before the end date.
        if ((((serviceSyuruiCode == 61) && (!taisyo)) || ((serviceSyuruiCode == 63) && (!taisyo)) 
        		|| (serviceSyuruiCode == 64)|| (serviceSyuruiCode==614)|| (serviceSyuruiCode==634))) {        
            JPanel optionPanelJ = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 5));
            optionPanelJ.add(new JLabel(" "));
            optionPanelJ.add(kateiRenkeiCheck);
            if ((serviceSyuruiCode == 61) || (serviceSyuruiCode == 63) 
            		|| ((serviceSyuruiCode==614) && (!taisyo))|| ((serviceSyuruiCode==634) && (!taisyo))) {
                optionPanelJ.add(jigyousyonaiSoudanCheck);
                if (office.after(2021)) {
                    jigyousyonaiSoudanCheck.setText("事業所内相談支援加算Ⅰ");
                    optionPanelJ.add(jigyousyonaiSoudanCheck2);
                }
            }
            
            // valueJ ticks at most one of the three boxes.
            switch (valueJ) {
            case 1: kateiRenkeiCheck.setSelected(true); break;
            case 2: jigyousyonaiSoudanCheck.setSelected(true); break;
            case 3: jigyousyonaiSoudanCheck2.setSelected(true); break;
            }

            kateiRenkeiCheck.addActionListener(this);
            jigyousyonaiSoudanCheck.addActionListener(this);
            jigyousyonaiSoudanCheck2.addActionListener(this);
            // 時間選択を付与　
            Calendar sTimeJ = office.startTime;
            // Stored times are used only when a support box was saved; otherwise, or if a time is
            // missing, the office hours.
            Calendar eTimeJ = office.endTime;
            if (valueJ > 0) {
                sTimeJ = calRowItem.sTimeJ.get(col);
                eTimeJ = calRowItem.eTimeJ.get(col);
            }
            if (sTimeJ == null) { sTimeJ = office.startTime; }
            if (eTimeJ == null) { eTimeJ = office.endTime; }

            int sHourJ = sTimeJ.get(Calendar.HOUR_OF_DAY);
            int sMinJ = sTimeJ.get(Calendar.MINUTE);
            int eHourJ = eTimeJ.get(Calendar.HOUR_OF_DAY);
            int eMinJ = eTimeJ.get(Calendar.MINUTE);
                        
            sHourComboJ = new JComboBox<String>();
            eHourComboJ = new JComboBox<String>();
            // 分をコンボボックスにする
            sMinComboJ = new JComboBox<String>();
            eMinComboJ = new JComboBox<String>();
            int i;
            int istart = calBox.main.comboHourMin;
            int iend = calBox.main.comboHourMax;
            // Hours run from comboHourMin to comboHourMax; an hour outside that range leaves the
            // first item selected, because a JComboBox selects the first item added.
            for (i = istart; i <= iend; i++) {
                Formatter f = new Formatter();
                f.format("%02d", i);
                String item = f.toString();
                sHourComboJ.addItem(item);
                eHourComboJ.addItem(item);
                if (sHourJ == i) { sHourComboJ.setSelectedItem(item); }
                if (eHourJ == i) { eHourComboJ.setSelectedItem(item); }
            }
            // Five-minute steps; calcValue turns the index back into minutes by multiplying by 5.
            for (i = 0; i < 60; i += 5) {
                Formatter f = new Formatter();
                f.format("%02d", i);
                String item = f.toString();
                sMinComboJ.addItem(item);
                eMinComboJ.addItem(item);
                if (sMinJ == i) { sMinComboJ.setSelectedItem(item); }
                if (eMinJ == i) { eMinComboJ.setSelectedItem(item); }
            }
            sHourComboJ.addItemListener(this);
            eHourComboJ.addItemListener(this);
            sMinComboJ.addItemListener(this);
            eMinComboJ.addItemListener(this);
            
            // size
            sHourComboJ.setMaximumRowCount(24);
            eHourComboJ.setMaximumRowCount(24);
            sMinComboJ.setMaximumRowCount(12);
            eMinComboJ.setMaximumRowCount(12);

            optionPanelJ.add(sTimeLabelJ);
            optionPanelJ.add(sHourComboJ);
            optionPanelJ.add(sColonJ);
            optionPanelJ.add(sMinComboJ);
            optionPanelJ.add(eTimeLabelJ);
            optionPanelJ.add(eHourComboJ);
            optionPanelJ.add(eColonJ);
            optionPanelJ.add(eMinComboJ);
            optionPanelJ.add(new JLabel(" "));
            add(optionPanelJ);
            
            // Enables the time row only if a support box is ticked.
            setOptionsJ();
        }
        
        initBikouPanel();
        
        // 児童の対象の日は備考を表示しない
        if (!taisyo || (serviceSyuruiCode == 64) || (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)) {
        	// Hidden on days after the end date, except for 64, 614 and 634.
        	add(bikouPanel);
        }

        // Added last so OK and cancel sit at the bottom.
        addBottomPanel();
    }

	/**
	 * Builds the transport combos and puts them in optionPanel from April 2012 on, when
	 * office.sougeiH27 is set, for codes 24, 61, 63, 614 and 634, or for any code before April
	 * 2015.
	 */
	void initSougeiPanel() {
		if ((year > 2012 || (year == 2012 && month >= 4)) &&
				(office.sougeiH27 > 0
						|| serviceSyuruiCode == 24
						|| serviceSyuruiCode == 61
						|| serviceSyuruiCode == 63
						|| serviceSyuruiCode == 614
						|| serviceSyuruiCode == 634
						|| year < 2015
						|| (year == 2015 && month < 4))) {
			sougeiOuCombo = new JComboBox<>();
			sougeiHkCombo = new JComboBox<>();
			sougeiDOuCombo = new JComboBox<>();
			sougeiDHkCombo = new JComboBox<>();
			for (int i = 0; i <= 9; ++i) {
				sougeiOuCombo.addItem(i);
				sougeiHkCombo.addItem(i);
				sougeiDOuCombo.addItem(i);
				sougeiDHkCombo.addItem(i);
			}

			// Counts are loaded only for days with positive value.
			if (value > 0) {
				long userNo = user.no;
				int cityNo = user.cityNo;
				int day = col;

				// 0x100: outbound transport flag
				if ((value & 0x100) == 256) {
					// A set transport bit with a stored count of 0 shows 1, so the flag is not
					// lost when the count was never recorded.
					ou = calRowItem.sougei[0][col - 1];
					if (ou == 0)
						ou = 1;
					sougeiOuCombo.setSelectedIndex(ou);
				}
				// 0x200: return transport flag
				if ((value & 0x200) == 512) {
					hk = calRowItem.sougei[1][col - 1];
					if (hk == 0)
						hk = 1;
					sougeiHkCombo.setSelectedIndex(hk);
				}

				// Same-site counts are read whatever the transport bits say.
				ouD = calRowItem.sougeiD[0][col - 1];
				hkD = calRowItem.sougeiD[1][col - 1];
				sougeiDOuCombo.setSelectedIndex(ouD);
				sougeiDHkCombo.setSelectedIndex(hkD);
			}
			// The same-site combos are left out for codes 22 and 41 to 46 when the office has no
			// same-site setting and the day has no same-site trips.
			boolean sougeiDari = true;
			if ((serviceSyuruiCode == 22 || (41 <= serviceSyuruiCode && serviceSyuruiCode <= 46))
					&& office.sougeiD == 0 && ouD <= 0 && hkD <= 0)
				sougeiDari = false;

			sougeiPanel.add(sougeiLabel0);
			sougeiPanel.add(sougeiOuCombo);
			sougeiPanel.add(sougeiLabel1);
			sougeiPanel.add(sougeiHkCombo);
			sougeiPanel.add(sougeiLabel2);
			if (sougeiDari) {
				sougeiPanel.add(new JLabel("　(同一敷地)　往"));
				sougeiPanel.add(sougeiDOuCombo);
				sougeiPanel.add(new JLabel("回　復"));
				sougeiPanel.add(sougeiDHkCombo);
				sougeiPanel.add(new JLabel("回"));
			}
			optionPanel.add(sougeiPanel);
		}
	}

	/**
	 * Builds the start and end row from the stored times or the office hours, then adds the
	 * extension box for codes 22, 61, 63, 614 and 634.
	 */
	void initTimePanel() {
		timePanelInited = true;

		Calendar osTime = office.startTime;
		Calendar oeTime = office.endTime;
		// On a closed day the office's second hours become the baseline for the extension label.
		if (kyuugyouCheck.isSelected()) {
			osTime = office.startTime2;
			oeTime = office.endTime2;
		}
		officeStartTime = osTime.get(Calendar.HOUR_OF_DAY) * 60 +
				osTime.get(Calendar.MINUTE);
		officeEndTime = oeTime.get(Calendar.HOUR_OF_DAY) * 60 +
				oeTime.get(Calendar.MINUTE);

		Calendar sTime = null, eTime = null;

		int istart = calBox.main.comboHourMin;
		int iend = calBox.main.comboHourMax;

		// Stored times apply only to days with positive value; others start from office hours.
		if (value > 0) {
			sTime = calRowItem.sTime.get(col);
			eTime = calRowItem.eTime.get(col);
		}

		if (sTime == null)
			sTime = osTime;
		// The default end hour is clamped to comboHourMax; e.g. an office end of 21:00 with a
		// maximum of 19 preselects 19 with the office minutes.
		if (eTime == null) {
			eTime = (Calendar) oeTime.clone();
			int oeHour = oeTime.get(Calendar.HOUR_OF_DAY);
			if (oeHour > iend)
				oeHour = iend;
			eTime.set(Calendar.HOUR_OF_DAY, oeHour);
		}

		int sHour = sTime.get(Calendar.HOUR_OF_DAY);
		int sMin = sTime.get(Calendar.MINUTE);
		int eHour = eTime.get(Calendar.HOUR_OF_DAY);
		int eMin = eTime.get(Calendar.MINUTE);

		sHourCombo = new JComboBox<>();
		eHourCombo = new JComboBox<>();
		sMinCombo = new JComboBox<>();
		eMinCombo = new JComboBox<>();

		for (int i = istart; i <= iend; i++) {
			Formatter f = new Formatter();
			f.format("%02d", i);
			String item = f.toString();
			sHourCombo.addItem(item);
			eHourCombo.addItem(item);

			if (sHour == i)
				sHourCombo.setSelectedItem(item);
			if (eHour == i)
				eHourCombo.setSelectedItem(item);
		}

		sHourCombo.addItemListener(this);
		eHourCombo.addItemListener(this);

		// With minute1 the minutes are two-column text fields with a two-digit format and input
		// methods turned off; both fields report edits to chkTextField.
		if (calBox.main.minute1) {
			DecimalFormat df = new DecimalFormat("00");
			sMinField = new JFormattedTextField(df);
			sMinField.setColumns(2);
			sMinField.enableInputMethods(false);
			eMinField = new JFormattedTextField(df);
			eMinField.setColumns(2);
			eMinField.enableInputMethods(false);

			Formatter f = new Formatter();
			f.format("%02d", sMin);
			sMinField.setText(f.toString());
			f = new Formatter();
			f.format("%02d", eMin);
			eMinField.setText(f.toString());

			sMinField.getDocument().addDocumentListener(this);
			eMinField.getDocument().addDocumentListener(this);
		} else {
			for (int i = 0; i < 60; i += 5) {
				Formatter f = new Formatter();
				f.format("%02d", i);
				String item = f.toString();
				sMinCombo.addItem(item);
				eMinCombo.addItem(item);

				if (sMin == i)
					sMinCombo.setSelectedItem(item);
				if (eMin == i)
					eMinCombo.setSelectedItem(item);
			}
		}

		sMinCombo.addItemListener(this);
		eMinCombo.addItemListener(this);

		sHourCombo.setMaximumRowCount(24);
		eHourCombo.setMaximumRowCount(24);
		sMinCombo.setMaximumRowCount(12);
		eMinCombo.setMaximumRowCount(12);

		timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
		timePanel.add(sTimeLabel);
		timePanel.add(sHourCombo);
		timePanel.add(new JLabel("："));
		if (calBox.main.minute1) {
			timePanel.add(sMinField);
		} else {
			timePanel.add(sMinCombo);
		}

		timePanel.add(eTimeLabel);
		timePanel.add(eHourCombo);
		timePanel.add(new JLabel("："));
		if (calBox.main.minute1) {
			timePanel.add(eMinField);
		} else {
			timePanel.add(eMinCombo);
		}
		// Times are editable only for real use; no use, absences and trial-only 1024 disable them.
		if (value <= 0 || value == 1024) {
			setTimeEnabled(false);
		}

		if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63
				|| serviceSyuruiCode == 614 || serviceSyuruiCode == 634
				|| serviceSyuruiCode == 22) {
			timePanel.add(new JLabel("　"));
			timePanel.add(enchoCheck);
			// Same three-state rule as tokubetusien, using office.noEnchoDays.
			int enchoValue = calRowItem.enchoJisseki[col - 1];
			int date = col;
			if (enchoValue == 0) {
				if (office.noEnchoDays.size() > 0
						&& office.noEnchoDays.contains(date)) {
					enchoCheck.setSelected(false);
				} else
					enchoCheck.setSelected(true);
			} else if (enchoValue == 1) {
				enchoChecked = true;
				enchoCheck.setSelected(true);
			} else if (enchoValue == -1) {
				enchoChecked = true;
				enchoCheck.setSelected(false);
			}
			enchoCheck.addActionListener(this);
			// Sets the label and visibility from the times just selected.
			setEnchoLabel();
		}
	}

	/**
	 * Adds one kyotaku time row at idx, inserting into every parallel list and into kyotakuBox at
	 * the same index. Hours run 0 to 23 and minutes in 15-minute steps; a null kyotakuTime gives
	 * 00:00 to 00:00 with one person.
	 */
	void createKyotakuTimePanel(int idx, KyotakuTime kyotakuTime) {

		int sHour = 0;
		int sMin = 0;
		int eHour = 0;
		int eMin = 0;
		int ninzuu = 1;
		if (kyotakuTime != null) {
			sHour = kyotakuTime.sCal.get(Calendar.HOUR_OF_DAY);
			sMin = kyotakuTime.sCal.get(Calendar.MINUTE);
			eHour = kyotakuTime.eCal.get(Calendar.HOUR_OF_DAY);
			eMin = kyotakuTime.eCal.get(Calendar.MINUTE);
			ninzuu = kyotakuTime.ninzuu;
		}
		JComboBox<String> sHourComboK = new JComboBox<>();
		JComboBox<String> eHourComboK = new JComboBox<>();
		JComboBox<String> sMinComboK = new JComboBox<>();
		JComboBox<String> eMinComboK = new JComboBox<>();

		for (int i = 0; i <= 23; i++) {
			Formatter f = new Formatter();
			f.format("%02d", i);
			String item = f.toString();
			sHourComboK.addItem(item);
			eHourComboK.addItem(item);

			if (sHour == i)
				sHourComboK.setSelectedItem(item);
			if (eHour == i)
				eHourComboK.setSelectedItem(item);
		}
		for (int i = 0; i < 60; i += 15) {
			Formatter f = new Formatter();
			f.format("%02d", i);
			String item = f.toString();
			sMinComboK.addItem(item);
			eMinComboK.addItem(item);

			if (sMin == i)
				sMinComboK.setSelectedItem(item);
			if (eMin == i)
				eMinComboK.setSelectedItem(item);
		}

		sHourComboK.setMaximumRowCount(24);
		eHourComboK.setMaximumRowCount(24);
		sMinComboK.setMaximumRowCount(4);
		eMinComboK.setMaximumRowCount(4);

		final JPanel kyotakuTimePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));

		kyotakuTimePanel.add(new JLabel("　 開始時間 "));
		kyotakuTimePanel.add(sHourComboK);
		kyotakuTimePanel.add(new JLabel("："));
		kyotakuTimePanel.add(sMinComboK);

		kyotakuTimePanel.add(new JLabel("　 終了時間 "));
		kyotakuTimePanel.add(eHourComboK);
		kyotakuTimePanel.add(new JLabel("："));
		kyotakuTimePanel.add(eMinComboK);

		kyotakuTimePanel.add(new JLabel("　 利用人数 "));
		// Head-count field; OK parses it, keeps 1 on unparsable text and stores counts below 1 as
		// 0.
		NumberTextField kyotakuNinzuuField = new NumberTextField(2);
		kyotakuNinzuuField.setText(String.valueOf(ninzuu));
		kyotakuTimePanel.add(kyotakuNinzuuField);
		kyotakuTimePanel.add(new JLabel(" 人　"));

		JButton addButton = new JButton("追加");
		// Both buttons report to actionPerformed, which finds the row by the button's parent
		// panel.
		addButton.addActionListener(this);
		kyotakuTimePanel.add(addButton);

		kyotakuTimePanel.add(new JLabel(" "));
		JButton delButton = new JButton("削除");
		delButton.addActionListener(this);
		kyotakuTimePanel.add(delButton);

		// Inserting rather than appending keeps the lists in step when a row is added in the
		// middle.
		kyotakuTimePanels.add(idx, kyotakuTimePanel);
		sHourComboKs.add(idx, sHourComboK);
		eHourComboKs.add(idx, eHourComboK);
		sMinComboKs.add(idx, sMinComboK);
		eMinComboKs.add(idx, eMinComboK);
		ninzuuFieldKs.add(idx, kyotakuNinzuuField);
		kyotakuBox.add(kyotakuTimePanel, idx);
	}

	/**
	 * Builds the note row. Code 53 gets a different label, an editable field and no edit button,
	 * and the row shows only while santei53Check is ticked; other codes keep the field disabled
	 * until the edit button is pressed.
	 */
	void initBikouPanel() {
		bikouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));

		if (serviceSyuruiCode == 53)
			defaultBikouLabelText = "<html>　 支援の具体的な内容：<br>　 (訪問相談、同行支援等)　</html>";

		bikouLabel.setText(defaultBikouLabelText);
		bikouPanel.add(bikouLabel);
		// Starts from the stored note, which may be empty; actionPerformed replaces it with the
		// generated default after most events.
		bikouField = new JTextField(bikou, 25);
		bikouPanel.add(bikouField);
		if (serviceSyuruiCode == 53) {
			if (!santei53Check.isSelected())
				bikouPanel.setVisible(false);
		} else {
			bikouField.setEnabled(false);
			bikouButton.addActionListener(this);
			bikouPanel.add(bikouButton);
		}
		bikouPanel.add(new JLabel("　 "));
	}

	void addBottomPanel() {
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
		// Remove-then-add keeps a single listener on the shared buttons across rebuilds.
		okButton.removeActionListener(this);
		okButton.addActionListener(this);
		cancelButton.removeActionListener(this);
		cancelButton.addActionListener(this);
		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		add(bottomPanel);
		// Focus is requested after the current event so it lands once the dialog is laid out.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cancelButton.requestFocusInWindow();
			}
		});
	}

	/**
	 * Shows or hides rather than enabling; iryouPanel holds the field's initial panel when no
	 * level panel was built, so the call has a target. Then repacks.
	 */
	void setOptionsEnabled(boolean b) {
		optionPanel.setVisible(b);
		optionPanel24.setVisible(b);
		iryouPanel.setVisible(b);
		dialogPack();
	}

	void setSougeiEnabled(boolean b) {
		sougeiPanel.setEnabled(b);
	}

	
	/* オプションボタンチェック */
	private void setOptionsJ(){
		// The child-support time row is enabled only while one of the three support boxes is
		// ticked.
		this.setTimeJEnabled(false);
		if(this.kateiRenkeiCheck.isSelected() ||
			 this.jigyousyonaiSoudanCheck.isSelected() ||
			 this.jigyousyonaiSoudanCheck2.isSelected()){
			this.setTimeJEnabled(true);
		}
	}

	/**
	 * Covers both the minute combos and the minute fields, whichever is on screen.
	 */
	void setTimeEnabled(boolean b){
		sTimeLabel.setEnabled(b);
		eTimeLabel.setEnabled(b);
		sHourCombo.setEnabled(b);
		eHourCombo.setEnabled(b);
		sMinCombo.setEnabled(b);
		eMinCombo.setEnabled(b);
		sMinField.setEnabled(b);
		eMinField.setEnabled(b);
	}

	private void setTimeJEnabled(boolean b){
		sTimeLabelJ.setEnabled(b);
		eTimeLabelJ.setEnabled(b);
		sColonJ.setEnabled(b);
		eColonJ.setEnabled(b);
		sHourComboJ.setEnabled(b);
		eHourComboJ.setEnabled(b);
		sMinComboJ.setEnabled(b);
		eMinComboJ.setEnabled(b);
	}

	// 宿泊サービス
	private void setSyukuhakuOptions(){
		// Starts with the overnight options disabled, then enables those that the stay kind
		// allows.
		syokujiCheck1.setEnabled(false);
		iryouCheck1.setEnabled(false);
		iryou4Check.setEnabled(false);
		iryouPanel.setVisible(false);
		nyuuinCheck.setEnabled(false);
		kitakuCheck.setEnabled(false);
		tyoukiNyuuinCheck.setEnabled(false);
		tyoukiKitakuCheck.setEnabled(false);
		tiikiikouCheck.setEnabled(true);
		nittyuuCheck.setEnabled(false);
		nittyuuCheck1.setEnabled(false);
		nittyuuCheck2.setEnabled(false);
		yakanPanel.setVisible(false);
		yakan34Panel.setVisible(false);
		jkgCheck.setEnabled(false);
		// Bits 16 to 18 hold the stay kind and bits 19 and 20 the first-day and return-day flags.
		int kubun = (value >> 16)&7; //支援区分
		int kangoYakan = (value >> 19)&3; // 看護・夜間支援

		// Options apply to plain stays (kind 1), kinds 6 and 7, trials, and the first or return
		// day of a hospital (2) or away stay (3); e.g. a middle hospital day, 2 << 16 with no
		// flags, falls to the else branch.
		if( kubun==1
			||kubun==6
			||kubun==7
			||(value&(1<<10))==(1<<10)
			||( ( kubun==2&&kangoYakan!=0)
			||( kubun==3&&kangoYakan!=0) ) )
		{ 
         optionPanel0.setVisible(true);
         syokujiCheck1.setEnabled(true);
         if((value&(1<<21))==(1<<21)) syokujiCheck1.setSelected(true);
         //食費
         syokuhiPanel.setVisible(true);
         if((value&(1<<11))==(1<<11)) tyousyokuCheck.setSelected(true);
         if((value&(1<<12))==(1<<12)) tyuusyokuCheck.setSelected(true);
         if((value&(1<<13))==(1<<13)) yuusyokuCheck.setSelected(true);

			// From 2021 the level panel replaces the two medical boxes.
			if(office.before(2021)){
				iryouCheck1.setEnabled(true);
				if((value&(1<<22))==(1<<22)) iryouCheck1.setSelected(true);
				iryou4Check.setEnabled(true);
				int flags=1<<15;
				if((value&flags)==flags) iryou4Check.setSelected(true);
			}
			else {
				// 2021年以降
				iryouPanel.setVisible(true);

			}
			// jkg and nittyuu share bit 23 but are read for different codes, 33 and 34.
			if(serviceSyuruiCode==33&&office.houkatu==2){
				jkgCheck.setEnabled(true);
				if((value&(1<<23))==(1<<23)) jkgCheck.setSelected(true);
				else jkgCheck.setSelected(false);
			}
			if(serviceSyuruiCode==34){
				// 日中
				nittyuuCheck.setEnabled(true);
				if((value&(1<<23))==(1<<23)) nittyuuCheck.setSelected(true);
			}
			// Support Ⅰ and Ⅱ are restored from bits 29 and 30 for both overnight codes.
			nittyuuCheck1.setEnabled(true);
			if((value&(1<<29)) == (1<<29))
				nittyuuCheck1.setSelected(true);
			nittyuuCheck2.setEnabled(true);
			if((value & ( 1<<30))==(1<<30))
				nittyuuCheck2.setSelected(true);
			// 受託居宅介護
			kyotakuPanel0.setVisible(true);
			// The kyotaku rows show again only if the box is ticked.
			if(kyotakuCheck.isSelected()){
				kyotakuPanel1.setVisible(true);
			}
		}else{
         //看護ケア加算系を使用しない記録の場合
		   optionPanel0.setVisible(false);
				// Unticking alone would leave bits set, so the matching bits are cleared in value
				// too: 2, 11 to 13, 15, 21 to 23, 29 and 30, and the medical level is zeroed.
				syokujiCheck1.setSelected(false);
				iryouCheck1.setSelected(false);
				iryou4Check.setSelected(false);
				nittyuuCheck.setSelected(false);
				jkgCheck.setSelected(false);
				nittyuuCheck1.setEnabled(false);
				nittyuuCheck2.setEnabled(false);
				kyotakuPanel0.setVisible(false);
				kyotakuPanel1.setVisible(false);

				value &= ~(1<<2);
				iryou[0]=0;
				value &= ~(1<<21);
				value &= ~(1<<22);
				value &= ~(1<<15);
				value &= ~(1<<23);
				// 日中支援Ⅰ・Ⅱのビットを落とす
				value &= ~(1<<29);
				value &= ~(1<<30);
				//食費
				syokuhiPanel.setVisible(false);
				value &= ~(1 << 11);
				value &= ~(1 << 12);
				value &= ~(1 << 13);				
		}
		
		// Hospital support boxes only for kind 2 and away-stay boxes only for kind 3; otherwise
		// bits 24 and 26, or 25 and 27, are cleared.
		if(kubun==2){
			nyuuinPanel.setVisible(true);
			nyuuinCheck.setEnabled(true);
			tyoukiNyuuinCheck.setEnabled(true);
			if((value&(1<<24))==(1<<24)) nyuuinCheck.setSelected(true);
			if((value&(1<<26))==(1<<26)) tyoukiNyuuinCheck.setSelected(true);
		}else{
			nyuuinPanel.setVisible(false);
			nyuuinCheck.setSelected(false);
			tyoukiNyuuinCheck.setSelected(false);
			value &= ~(1<<24);
			value &= ~(1<<26);
		}
		if(kubun==3){
			kitakuPanel.setVisible(true);
			kitakuCheck.setEnabled(true);
			tyoukiKitakuCheck.setEnabled(true);
			if((value&(1<<25))==(1<<25)) kitakuCheck.setSelected(true);
			if((value&(1<<27))==(1<<27)) tyoukiKitakuCheck.setSelected(true);
		}else{
			kitakuPanel.setVisible(false);
			kitakuCheck.setSelected(false);
			tyoukiKitakuCheck.setSelected(false);
			value &= ~(1<<25);
			value &= ~(1<<27);
		}
		//オプションの入力状況に応じた画面表示		
		User user=calBox.calModel.users.get(row);
		int year =calBox.calModel.year;
		int month=calBox.calModel.month;
		int date =col;

		// The night-support panel shows for trials, plain stays and return days (flag value 2);
		// e.g. (3 << 16) | (1 << 20) shows it.
		if((value&(1<<10))==(1<<10) 
				||(kubun==1)||kangoYakan==2){
			if(serviceSyuruiCode==33) {
				yakanPanel.setVisible(true);
			}
			if( serviceSyuruiCode==34){
				yakan34Panel.setVisible(true);
			}
		}
		Calendar c=Calendar.getInstance();
		c.clear();
		c.set(year,month-1,date);
		// Ticks the transition box when the day equals any of the three dates stored on the user.
		if(  ((user.tiikiikouNyuusyo1!=null)
				&&(c.compareTo(user.tiikiikouNyuusyo1)==0))
		   ||((user.tiikiikouNyuusyo2!=null)
				&&(c.compareTo(user.tiikiikouNyuusyo2)==0))
		   ||((user.tiikiikouTaisyo!=null)
				&&(c.compareTo(user.tiikiikouTaisyo)==0)) ){
			tiikiikouCheck.setSelected(true);
		}
		// Repacks because rows were shown or hidden.
		dialogPack();
	}

    /**
     * Handles every button, box and radio that registers this object. A long chain dispatches by
     * action command text or by source; most branches only rewrite bits of value, service switches
     * rebuild the panel and OK saves. Unless a branch returns early, the tail then re-checks the
     * child time row and, for codes other than 53 and 54, resets the note label and regenerates
     * the note.
     */
    public void actionPerformed(ActionEvent ev){
	String name=ev.getActionCommand();
	// The row's index comes from the clicked button's parent panel, and the new empty row is
	// inserted right after it.
	if(name.equals("追加")){
	    int i=kyotakuTimePanels.indexOf
		(((JButton)ev.getSource()).getParent());
	    createKyotakuTimePanel(i+1,null);
	    dialogPack();
	    return;
	}
	else if(name.equals("削除")){
	    // Deleting the only row keeps it but unticks kyotaku and hides the rows, so OK saves no
	    // times.
	    if(kyotakuTimePanels.size()==1){
		kyotakuCheck.setSelected(false);
		kyotakuPanel1.setVisible(false);
		dialogPack();
		return;
	    }
	    int i=kyotakuTimePanels.indexOf
		(((JButton)ev.getSource()).getParent());
	    // Every parallel list and kyotakuBox drop the same index so they stay aligned.
	    sHourComboKs.remove(i);
	    eHourComboKs.remove(i);
	    sMinComboKs.remove(i);
	    eMinComboKs.remove(i);
	    kyotakuTimePanels.remove(i);
	    ninzuuFieldKs.remove(i);
	    kyotakuBox.remove(i);
	    dialogPack();
	    return;
	}
	else if(ev.getSource()==radio22){
	    // Switching the type keeps value as it is and rebuilds for the new code; the other three
	    // radios below do the same.
	    serviceSyuruiCode=22;
	    syurui=0;
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	else if(ev.getSource()==radio42){
	    serviceSyuruiCode=42;
	    syurui=0;
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	else if(ev.getSource()==radio43){
	    serviceSyuruiCode=43;
	    syurui=0;
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	else if(ev.getSource()==radio46){
	    serviceSyuruiCode=46;
	    syurui=1;
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	//児童発達支援
	else if(ev.getSource()==check61){
	    // Ticking 61 while 64 is ticked moves the 64 flags from bits 0 and 1 into bits 16 and 17;
	    // e.g. 3 becomes 0x30000.
	    if(check61.isSelected()){
		if(check64.isSelected()){
		    serviceSyuruiCode=614;
		    syurui=2;
		    if((value&1)==1) value|=1<<16;
		    if((value&2)==2) value|=1<<17;
		    value&=~(3);
		}
		else{
		    serviceSyuruiCode=61;
		    syurui=0;
		}
	    }
	    else{
		// Unticking 61 keeps only bits 16 to 18 and moves them back down; e.g. 0x30000 becomes 3.
		if(check64.isSelected()){
		    serviceSyuruiCode=64;
		    syurui=1;
		    value&=(0x7<<16);
		    if((value&(1<<16))==(1<<16)) value|=1;
		    if((value&(2<<16))==(2<<16)) value|=2;
		    value&=~(3<<16);
		}
		else{
		    // At least one box must stay ticked, so the child box is ticked again.
		    check61.setSelected(true);
		    serviceSyuruiCode=61;
		    syurui=0;
		}
	    }
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	//放課後等デイサービス
	else if(ev.getSource()==check63){
	    // Same handling for 63 and the combined 634.
	    if(check63.isSelected()){
		if(check64.isSelected()){
		    serviceSyuruiCode=634;
		    syurui=2;
		    if((value&1)==1) value|=1<<16;
		    if((value&2)==2) value|=1<<17;
		    value&=~(3);
		}
		else{
		    serviceSyuruiCode=63;
		    syurui=0;
		}
	    }
	    else{
		if(check64.isSelected()){
		    serviceSyuruiCode=64;
		    syurui=1;
		    value&=(0x7<<16);
		    if((value&(1<<16))==(1<<16)) value|=1;
		    if((value&(2<<16))==(2<<16)) value|=2;
		    value&=~(3<<16);
		}
		else{
		    check63.setSelected(true);
		    serviceSyuruiCode=63;
		    syurui=0;
		}
	    }
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	//保育所等訪問支援
	else if(ev.getSource()==check64){
	    // check is whichever child box applies, 61 or 63, per multiCode0.
	    JCheckBox check=check61;
	    if(multiCode0==63) check=check63;
	    if(check.isSelected()){
		// Adding or removing 64 drops the 64 part in bits 16 to 18.
		value&=~(0x7<<16);
		if(check64.isSelected()){
		    serviceSyuruiCode=614;
		    if(multiCode0==63)
			serviceSyuruiCode=634;
		    syurui=2;
		}
		else{
		    // For an absence the cleared bits are set again, giving back -1.
		    if(value<0) value|=(0x7<<16);
		    serviceSyuruiCode=multiCode0;
		    syurui=0;
		}
	    }
	    else{
		if(check64.isSelected()){
		    serviceSyuruiCode=64;
		    syurui=1;
		}
		else{
		    // With nothing left ticked the day resets to no use on the child service.
		    value=0;
		    check.setSelected(true);
		    serviceSyuruiCode=multiCode0;
		    syurui=0;
		}
	    }
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	//利用なし
	else if(name.equals("利用なし")){
	    // radio0 is the day-service no-use entry; for combined codes only the 64 part in bits 16
	    // to 18 survives.
	    if(ev.getSource()==radio0){
		if(serviceSyuruiCode==614 ||
		   serviceSyuruiCode==634){
		    value&=0x7<<16;
		}
		else value=0;
		// The plan meeting flag (bit 19) survives a change of day kind for 43 and 44 when its box
		// is ticked.
		if(serviceSyuruiCode==43 ||
		   serviceSyuruiCode==44){
		    keikakuKaigiCheck.setVisible(true);
		    if(keikakuKaigiCheck.isSelected())
			value|=(1<<19);
		}
		setOptionsEnabled(false);
		tandoku24Check.setEnabled(false);
		tandoku24Check.setSelected(false);
		setSougeiEnabled(false);
		setTimeEnabled(false);
	    }
	    else if(ev.getSource()==radio10){
		// radio10 resets the overnight day and clears its options.
		value=0;
		setSyukuhakuOptions();
	    }
	}
	//通所
	else if(name.equals(TUUSYO)){
	    // Use rebuilds value from bit 0 plus the ticked option and transport bits; as only bit 0
	    // (and 16 to 18) is set beforehand, adding acts as OR. E.g. 614 with 0x10000, meal ticked
	    // and an outbound trip: 0x10001 + 8192 + 256 = 0x12101.
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634){
		value&=0x7<<16;
		value|=1;
	    }
	    else value=1;
	    value+=calcOptions();
	    value+=calcSougei();
	    if(serviceSyuruiCode==43 ||
	       serviceSyuruiCode==44){
		keikakuKaigiCheck.setVisible(true);
		if(keikakuKaigiCheck.isSelected())
		    value|=(1<<19);
	    }
	    setOptionsEnabled(true);
	    setSougeiEnabled(true);
	    setTimeEnabled(true);
	}
	//サービス費Ⅰ
	else if(name.equals(SERVICE1)){
	    value=1;
	    value+=calcOptions();
	    value&=~(1<<14);
	    setOptionsEnabled(true);
	    tandoku24Check.setEnabled(false);
	    tandoku24Check.setSelected(false);
	    setSougeiEnabled(true);
	}
	//サービス費Ⅱ
	else if(name.equals(SERVICE2)){
	    value=1;
	    value+=calcOptions();
	    value|=(1<<14);
	    setOptionsEnabled(true);
	    tandoku24Check.setEnabled(true);
	    setSougeiEnabled(true);
	}
	//訪問
	else if(name.equals("訪：訪問")){
	    // A visit is bit 3 alone, keeping the 64 part for combined codes; transport and options
	    // are hidden but times stay editable.
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634){
		value&=0x7<<16;
		value|=8;
	    }
	    else value=8;
	    if(serviceSyuruiCode==43 ||
	       serviceSyuruiCode==44){
		keikakuKaigiCheck.setVisible(true);
		if(keikakuKaigiCheck.isSelected())
		    value|=(1<<19);
	    }
	    setOptionsEnabled(false);
	    setSougeiEnabled(false);
	    setTimeEnabled(true);
	}
	//視訪
	else if(name.equals("視：訪問(視覚)")){
	    // A visual visit is bit 5 alone.
	    value=32;
	    setOptionsEnabled(false);
	    setSougeiEnabled(false);
	    setTimeEnabled(true);
	}
	//施設外支援
	else if(name.equals("外：施設外支援")||
		name.equals(IKOUJUNBI1)){
	    // Outside support clears use, visit, outside work and trial bits but keeps others such as
	    // meal and transport; a negative value starts from 0.
	    if(value>0){
		value&=~1;
		value&=~(1<<3);
		value&=~(1<<6);
		value&=~(1<<10);
	    }
	    else value=0;
	    value|=(1<<4);
	    setOptionsEnabled(true);
	    setSougeiEnabled(true);
	    setTimeEnabled(true);
	}
	//施設外就労
	else if(name.equals("就：施設外就労")||name.equals("就：移行準備支援Ⅱ")){
	    // Outside work mirrors the branch above with bit 6, clearing bit 4 instead.
	    if(value>0){
		value&=~1;
		value&=~(1<<3);
		value&=~(1<<4);
		value&=~(1<<10);
	    }
	    else value=0;
	    value|=(1<<6);
	    setOptionsEnabled(true);
	    setSougeiEnabled(true);
	    setTimeEnabled(true);
	}
	//体験利用
	else if(name.equals("体：体験利用")){
	    // Trial replaces the whole value with bit 10, keeping only the plan meeting bit for 43 and
	    // 44.
	    value=(1<<10);
	    if(serviceSyuruiCode==43 ||
	       serviceSyuruiCode==44){
		keikakuKaigiCheck.setVisible(true);
		if(keikakuKaigiCheck.isSelected())
		    value|=(1<<19);
	    }
	    // Code 33 treats a trial as an overnight kind with its own options.
	    if(serviceSyuruiCode==33) setSyukuhakuOptions();
	    else{
		setOptionsEnabled(false);
		setSougeiEnabled(false);
		setTimeEnabled(false);
	    }
	    juudo22Check.setEnabled(true);
	}
	//欠席
	else if(name.equals(KESSEKI)){
	    // For combined codes every bit outside 16 to 18 is OR-ed in, so with those bits also OR-ed
	    // the value reads as -1, the first absence radio.
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634){
		int kessekiCode=((1<<18)|(1<<17)|(1<<16));
		value|=(~0)&(~kessekiCode);
	    }
	    else if(serviceSyuruiCode==43 ||
		    serviceSyuruiCode==44){
		keikakuKaigiCheck.setVisible(false);
		value=-1;
	    }
	    else value=-1;
	    setOptionsEnabled(false);
	    setSougeiEnabled(false);
	    setTimeEnabled(false);
	}
	//欠席時対応加算Ⅱ
	else if(name.equals("欠：欠席時対応加算Ⅱ")){
	    // For 634 every bit except 0 and 16 to 18 is OR-ed in; other codes store -2.
	    if(serviceSyuruiCode==634){
		int kessekiCode=((1<<18)|(1<<17)|(1<<16));
		value|=(~1)&(~kessekiCode);
	    }
	    else value=-2;
	    setOptionsEnabled(false);
	    setSougeiEnabled(false);
	    setTimeEnabled(false);
	    setOptionsJ();
	    // Asks for the times and reason in the note, unlocks the field, and returns before the
	    // tail, which would reset this label.
	    bikouLabel.setText("<html>　 開始時間及び終了時間<br>　 利用中止の理由を記載してください　</html>");
	    setDefaultBikouField();
	    bikouField.setEnabled(true);
	    bikouButton.setEnabled(false);
	    SwingUtilities.invokeLater(new Runnable(){
		    public void run(){
			bikouField.requestFocusInWindow();
		    }
		});
	    return;
	}
	//休業
	else if(ev.getSource()==kyuugyouCheck){
	    // Bit 14 (16384); the default times and extension baseline are then reloaded from the
	    // matching office hours.
	    int kyuugyou=(1<<14);
	    if(kyuugyouCheck.isSelected())
		value|=kyuugyou;
	    else value&=~kyuugyou;
	    setDefaultTime();
	    setEnchoLabel();
	}
	//食事
	else if(name.equals("食事提供加算")){
	    // Both meal boxes share a label, so this branch serves both: the day box uses bit 13 for
	    // 61 and 614 and adds or subtracts 2 otherwise, while the overnight box adds or subtracts
	    // bit 21; the arithmetic expects the bit to match the box's previous state.
	    if(ev.getSource()==syokujiCheck){
		if(serviceSyuruiCode==61 ||
		   serviceSyuruiCode==614){
		    int value0=(1<<13);
		    if(syokujiCheck.isSelected())
			value|=value0;
		    else value&=~value0;
		}
		else{
		    if(syokujiCheck.isSelected())
			value+=2;
		    else value-=2;
		}
	    }
	    else if(ev.getSource()==syokujiCheck1){
		int value0=(1<<21);
		if(syokujiCheck1.isSelected())
		    value+=value0;
		else value-=value0;
	    }
	}
	//医療連携
	else if(ev.getSource()==iryouCheck){
	    // Medical I/II and IV untick each other: bit 2 and bit 15 for day services, bit 22 and bit
	    // 15 for overnight ones.
	    if(iryouCheck.isSelected()){
		value|=4;
		iryou4Check.setSelected(false);
		value&=~(1<<15);
	    }
	    else value&=~4;
	}
	//医療連携
	else if(ev.getSource()==iryouCheck1){
	    int iryou=(1<<22);
	    if(iryouCheck1.isSelected()){
		value|=iryou;
		iryou4Check.setSelected(false);
		value&=~(1<<15);
	    }
	    else value&=~iryou;
	}
	//医療連携Ⅳ
	else if(ev.getSource()==iryou4Check){
	    if(iryou4Check.isSelected()){
		value|=(1<<15);
		iryouCheck.setSelected(false);
		iryouCheck1.setSelected(false);
		value&=~4;
		value&=~(1<<22);
	    }
	    else value&=~(1<<15);
	}
	//緊急２４
	else if(ev.getSource()==kinkyuu24Check){
	    // Code 24 extras toggle bits 10 and 11.
	    int kinkyu24=(1<<10);
	    if(kinkyuu24Check.isSelected())
		value|=kinkyu24;
	    else value&=~kinkyu24;
	}
	//単独２４
	else if(ev.getSource()==tandoku24Check){
	    int tandoku24=(1<<11);
	    if(tandoku24Check.isSelected())
		value|=tandoku24;
	    else value&=~tandoku24;
	}
	//在宅
	else if(ev.getSource()==zaitakuCheck){
	    int zaitaku=(1<<30);
	    if(zaitakuCheck.isSelected())
		value|=zaitaku;
	    else value&=~zaitaku;
	}
	//夜間支援
	else if(ev.getSource()==yakanCheck1){
	    // Each night tier unticks the other two so at most one stays ticked, and yakanChecked
	    // marks the choice as explicit for OK.
	    yakanChecked=true;
	    if(yakanCheck1.isSelected()){
		yakanCheck2.setSelected(false);
		yakanCheck3.setSelected(false);
	    }
	}
	//夜間支援
	else if(ev.getSource()==yakanCheck2){
	    yakanChecked=true;
	    if(yakanCheck2.isSelected()){
		yakanCheck1.setSelected(false);
		yakanCheck3.setSelected(false);
	    }
	}
	//夜間支援
	else if(ev.getSource()==yakanCheck3){
	    yakanChecked=true;
	    if(yakanCheck3.isSelected()){
		yakanCheck2.setSelected(false);
		yakanCheck1.setSelected(false);
	    }
	}
	//特別支援
	else if(ev.getSource()==tokubetusienCheck){
	    // Marks the choice explicit so OK saves 1 or -1 instead of 0.
	    tokubetusienChecked=true;
	}
	//重度２２
	else if(ev.getSource()==juudo22Check){
	    // Sets the three-state juudo22 value directly; OK copies it into the row item.
	    if(juudo22Check.isSelected()){
		juudo22Value=1;
	    }
	    else{
		juudo22Value=-1;
	    }
	}
	//宿泊
	else if(name.equals("○：宿泊")){
	    // Each overnight radio first drops a trial value entirely, then writes the stay kind into
	    // bits 16 to 18 and resets the day flags in 19 and 20; this one is kind 1 with no flags.
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(1<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//初日
	else if(name.equals("入：入院の初日")){
	    // Hospital first day: kind 2 with bit 19.
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(2<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=(1<<19);
	    setSyukuhakuOptions();
	}
	//中日
	else if(name.equals("入：入院の中日")){
	    // Hospital middle day: kind 2 with no flag.
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(2<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//帰り
	else if(name.equals("入：入院から共同生活住居に戻った日")){
	    // Hospital return day: kind 2 with bit 20.
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(2<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=(1<<20);
	    setSyukuhakuOptions();
	}
	//外泊初日
	else if(name.equals("外：外泊の初日")){
	    // Away stays are kind 3 and use the same flags as the hospital entries.
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(3<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=(1<<19);
	    setSyukuhakuOptions();
	}
	//外泊中日
	else if(name.equals("外：外泊の中日")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(3<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//外泊帰り
	else if(name.equals("外：外泊から共同生活住居に戻った日")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(3<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=(1<<20);
	    setSyukuhakuOptions();
	}
	//入院から外泊
	else if(name.equals("４：入院→外泊")){
	    // Kinds 4 and 5 set no day flags.
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(4<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//外泊から入院
	else if(name.equals("５：外泊→入院")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(5<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//入院から共同生活住居に戻る→外泊
	else if(name.equals("６：入院→共同生活住居に戻る→外泊")){
	    // Kinds 6 and 7 set both flags, so setSyukuhakuOptions sees 3 in bits 19 and 20.
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(6<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//外泊から共同生活住居に戻る→入院
	else if(name.equals("７：外泊→共同生活住居に戻る→入院")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(7<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//日中支援
	else if(name.equals("日中支援あり")){
	    // Bit 23 for code 34's nittyuu box.
	    int nittyuu=(1<<23);
	    if(nittyuuCheck.isSelected())
		value|=nittyuu;
	    else value&=~nittyuu;
	}
	//住居外利用
	else if(ev.getSource()==jkgCheck){
	    // Bit 23 for code 33's jkg box.
	    int jkg=(1<<23);
	    if(jkgCheck.isSelected())
		value|=jkg;
	    else value&=~jkg;
	}
	//日中支援Ⅰ
	else if(name.equals("日中支援Ⅰあり")){
	    // Support Ⅰ and Ⅱ (bits 29 and 30) untick each other.
	    int nittyuu=(1<<29);
	    if(nittyuuCheck1.isSelected()){
		value|=nittyuu;
		nittyuuCheck2.setSelected(false);
		value&=~(1<<30);
	    }
	    else value&=~nittyuu;
	}
	//日中支援Ⅱ
	else if(name.equals("日中支援Ⅱあり")){
	    int nittyuu=(1<<30);
	    if(nittyuuCheck2.isSelected()){
		value|=nittyuu;
		nittyuuCheck1.setSelected(false);
		value&=~(1<<29);
	    }
	    else value&=~nittyuu;
	}
	//入院時支援
	else if(name.equals("入院時支援あり")){
	    int nyuuin=(1<<24);
	    if(nyuuinCheck.isSelected()){
		value|=nyuuin;
		tyoukiNyuuinCheck.setSelected(false);
		// Hospital support (bit 24) and its long-stay kind (bit 26) exclude each other; 0xfbffffff
		// is ~(1 << 26).
		value&=0xfbffffff;
	    }
	    else value&=~nyuuin;
	}
	//帰宅時支援
	else if(name.equals("帰宅時支援あり")){
	    int kitaku=(1<<25);
	    if(kitakuCheck.isSelected()){
		value|=kitaku;
		tyoukiKitakuCheck.setSelected(false);
		// 0xf7ffffff is ~(1 << 27), clearing the long away-stay bit.
		value&=0xf7ffffff;
	    }
	    else value&=~kitaku;
	}
	//長期入院時
	else if(name.equals("長期入院時支援特別加算")){
	    int nyuuin=(1<<26);
	    if(tyoukiNyuuinCheck.isSelected()){
		value|=nyuuin;
		nyuuinCheck.setSelected(false);
		// 0xfeffffff is ~(1 << 24).
		value&=0xfeffffff;
	    }
	    else value&=~nyuuin;
	}
	//長期帰宅時
	else if(name.equals("長期帰宅時支援加算")){
	    int kitaku=(1<<27);
	    if(tyoukiKitakuCheck.isSelected()){
		value|=kitaku;
		kitakuCheck.setSelected(false);
		// 0xfdffffff is ~(1 << 25).
		value&=0xfdffffff;
	    }
	    else value&=~kitaku;
	}
	//受託居宅介護
	else if(ev.getSource()==kyotakuCheck){
	    // Ticking with no rows creates one empty row so there is something to fill in.
	    if(kyotakuCheck.isSelected()){
		if(kyotakuTimePanels.size()==0){
		    createKyotakuTimePanel(0,null);
		}
		kyotakuPanel1.setVisible(true);
	    }
	    else kyotakuPanel1.setVisible(false);
	    dialogPack();
	}
	//地域移行
	else if(ev.getSource()==tiikiikouCheck){
	    // Works on the user held by the model and the model's date; the stored dates are written
	    // to the database and calModel.init is called straight away, before OK.
	    User user=calBox.calModel.users.get(row);
	    int year=calBox.calModel.year;
	    int month=calBox.calModel.month;
	    int date=col;
	    Calendar cal=Calendar.getInstance();
	    cal.clear();
	    cal.set(year,month-1,date);
	    int tiikiikou=(1<<28);
	    if(tiikiikouCheck.isSelected()){
		// After the end date one date is allowed: if one is already stored the tick is refused
		// with its date.
		if(taisyo){
		    if(user.tiikiikouTaisyo!=null){
			int year1=user.tiikiikouTaisyo.get(Calendar.YEAR);
			int month1=user.tiikiikouTaisyo.get
			    (Calendar.MONTH)+1;
			int date1=user.tiikiikouTaisyo.get
			    (Calendar.DAY_OF_MONTH);
			JOptionPane.showMessageDialog
			    (dialog,
			     year1+"年"+month1+"月"+date1+"日に加算済です。",
			     "",JOptionPane.INFORMATION_MESSAGE);
			tiikiikouCheck.setSelected(false);
			return;
		    }
		    user.tiikiikouTaisyo=cal;
		}
		else{
		    // Before the end date two dates are allowed, filling tiikiikouNyuusyo1 then 2; a third
		    // tick is refused and shows both.
		    if(user.tiikiikouNyuusyo1==null){
			user.tiikiikouNyuusyo1=cal;
		    }
		    else{
			if(user.tiikiikouNyuusyo2!=null){
			    int year1=user.tiikiikouNyuusyo1.get
				(Calendar.YEAR);
			    int month1=user.tiikiikouNyuusyo1.get
				(Calendar.MONTH)+1;
			    int date1=user.tiikiikouNyuusyo1.get
				(Calendar.DAY_OF_MONTH);
			    int year2=user.tiikiikouNyuusyo2.get
				(Calendar.YEAR);
			    int month2=user.tiikiikouNyuusyo2.get
				(Calendar.MONTH)+1;
			    int date2=user.tiikiikouNyuusyo2.get
				(Calendar.DAY_OF_MONTH);
			    JOptionPane.showMessageDialog
				(dialog,
				 year1+"年"+month1+"月"+date1
				 +"日と\n"+year2+"年"+month2+"月"+date2+"日に加算済です。",
				 "",JOptionPane.INFORMATION_MESSAGE);
			    tiikiikouCheck.setSelected(false);
			    return;
			}
			user.tiikiikouNyuusyo2=cal;
		    }
		}
		// Bit 28 of value follows the tick.
		value|=tiikiikou;
	    }
	    else{
		// Unticking clears whichever stored date equals this day, checked in this order.
		if(user.tiikiikouNyuusyo1!=null &&
		   cal.compareTo(user.tiikiikouNyuusyo1)==0){
		    user.tiikiikouNyuusyo1=null;
		}
		else if(user.tiikiikouNyuusyo2!=null &&
		   cal.compareTo(user.tiikiikouNyuusyo2)==0){
		    user.tiikiikouNyuusyo2=null;
		}
		else if(user.tiikiikouTaisyo!=null &&
		   cal.compareTo(user.tiikiikouTaisyo)==0){
		    user.tiikiikouTaisyo=null;
		}
		value&=~tiikiikou;
	    }
	    // Writes the three dates through setTiikiikou and then calls calModel.init(year, month).
	    setTiikiikou(user,calBox.main.db);
	    calBox.calModel.init(year,month);
	}
	//家庭連携
	else if(ev.getSource()==kateiRenkeiCheck){
	    // The three child support boxes untick each other.
	    if(kateiRenkeiCheck.isSelected()){
		jigyousyonaiSoudanCheck.setSelected(false);
		jigyousyonaiSoudanCheck2.setSelected(false);
	    }
	}
	//事業所内相談
	else if(ev.getSource()==jigyousyonaiSoudanCheck){
	    if(jigyousyonaiSoudanCheck.isSelected()){
		kateiRenkeiCheck.setSelected(false);
		jigyousyonaiSoudanCheck2.setSelected(false);
	    }
	}
	//事業所内相談
	else if(ev.getSource()==jigyousyonaiSoudanCheck2){
	    if(jigyousyonaiSoudanCheck2.isSelected()){
		kateiRenkeiCheck.setSelected(false);
		jigyousyonaiSoudanCheck.setSelected(false);
	    }
	}
	//おやつ
	else if(ev.getSource()==oyatuCheck){
	    // Bit 12 for snacks; the meal boxes below use bits 11 to 13 for code 33.
	    int oyatu=(1<<12);
	    if(oyatuCheck.isSelected())
		value|=oyatu;
	    else value&=~oyatu;
	}
	//朝食
	else if(ev.getSource()==tyousyokuCheck){
	    int syokuji=(1<<11);
	    if(tyousyokuCheck.isSelected())
		value|=syokuji;
	    else value&=~syokuji;
	}
	//昼食
	else if(ev.getSource()==tyuusyokuCheck){
	    int syokuji=(1<<12);
	    if(tyuusyokuCheck.isSelected())
		value|=syokuji;
	    else value&=~syokuji;
	}
	//夕食
	else if(ev.getSource()==yuusyokuCheck){
	    int syokuji=(1<<13);
	    if(yuusyokuCheck.isSelected())
		value|=syokuji;
	    else value&=~syokuji;
	}
	//延長
	else if(ev.getSource()==enchoCheck){
	    enchoChecked=true;
	}
	else if(ev.getSource()==santei53Check){
	    // Ticking santei shows and enables the note row, which holds the support description for
	    // code 53.
	    int santei=1;
	    if(santei53Check.isSelected()){
		value|=santei;
		bikouPanel.setVisible(true);
		bikouField.setEnabled(true);
		dialogPack();
	    }
	    else{
		value&=~santei;
		bikouPanel.setVisible(false);
		dialogPack();
	    }
	}
	else if(ev.getSource()==syokai53Check){
	    // Bit 18 for code 53's syokai.
	    int syokai=(1<<18);
	    if(syokai53Check.isSelected()) value|=syokai;
	    else value&=~syokai;
	}
	else if(ev.getSource()==radio53_0){
	    // radio53_0 clears the trial kind and bit 19; radio53_1 to _3 store 1 to 3 in bits 16 and
	    // 17.
	    value&=~(0x3<<16); //0
	    value&=~(1<<19);
	}
	else if(ev.getSource()==radio53_1){
	    value&=~(0x3<<16);
	    value|=(1<<16); //1
	    value&=~(1<<19);
	}
	else if(ev.getSource()==radio53_2){
	    value&=~(0x3<<16);
	    value|=(2<<16); //2
	    value&=~(1<<19);
	}
	else if(ev.getSource()==radio53_3){
	    value&=~(0x3<<16);
	    value|=(3<<16); //3
	    value&=~(1<<19);
	}
	else if(ev.getSource()==radio53_4){
	    // radio53_4 is recorded by bit 19 alone.
	    value&=~(0x3<<16);
	    value|=(1<<19);
	}
	//緊急１
	else if(ev.getSource()==kinkyu54Check){
	    // Emergency Ⅰ (bit 0) and Ⅱ (bit 1) for code 54 untick each other.
	    int kinkyu=1;
	    if(kinkyu54Check.isSelected()){
		value|=kinkyu;
		kinkyu=2;
		kinkyu54Check2.setSelected(false);
		value&=~kinkyu;
	    }
	    else value&=~kinkyu;
	}
	//緊急２
	else if(ev.getSource()==kinkyu54Check2){
	    int kinkyu=2;
	    if(kinkyu54Check2.isSelected()){
		value|=kinkyu;
		kinkyu=1;
		kinkyu54Check.setSelected(false);
		value&=~kinkyu;
	    }
	    else value&=~kinkyu;
	}
	//算定
	else if(ev.getSource()==santei35Check){
	    int santei=1;
	    if(santei35Check.isSelected()) value|=santei;
	    else value&=~santei;
	}
	//同行
	else if(ev.getSource()==doukou35Check){
	    int doukou=2;
	    if(doukou35Check.isSelected()) value|=doukou;
	    else value&=~doukou;
	}
	//初回
	else if(ev.getSource()==syokai35Check){
	    int syokai=(1<<18);
	    if(syokai35Check.isSelected()) value|=syokai;
	    else value&=~syokai;
	}
	//緊急１
	else if(ev.getSource()==kinkyu35Check1){
	    // Code 35 emergency boxes use bits 2 and 3 the same way.
	    int kinkyu=4;
	    if(kinkyu35Check1.isSelected()){
		value|=kinkyu;
		kinkyu=8;
		kinkyu35Check2.setSelected(false);
		value&=~kinkyu;
	    }
	    else value&=~kinkyu;
	}
	//緊急２
	else if(ev.getSource()==kinkyu35Check2){
	    int kinkyu=8;
	    if(kinkyu35Check2.isSelected()){
		value|=kinkyu;
		kinkyu=4;
		kinkyu35Check1.setSelected(false);
		value&=~kinkyu;
	    }
	    else value&=~kinkyu;
	}
	//地域居住チェック
	else if(ev.getSource()==chiikiKyojuuCheck){
	    // Bits 20 and 21, used alike by codes 35, 53 and 54.
	    int chiikiKyojuu=(1<<20);
	    if(chiikiKyojuuCheck.isSelected())
		value|=chiikiKyojuu;
	    else value&=~chiikiKyojuu;
	}
	//日常生活チェック
	else if(ev.getSource()==nichijouSeikatuCheck){
	    int nichijouSeikatu=(1<<21);
	    if(nichijouSeikatuCheck.isSelected())
		value|=nichijouSeikatu;
	    else value&=~nichijouSeikatu;
	}
	//算定
	else if(ev.getSource()==santei47Check){
	    // Unticking santei clears the whole value and the dependent boxes.
	    int santei=1;
	    if(santei47Check.isSelected()) value|=santei;
	    else{
		tokuti47Check.setSelected(false);
		sokusin47Check.setSelected(false);
		value=0;
	    }
	}
	else if(ev.getSource()==tokuti47Check){
	    int tokuti=(1<<18);
	    if(tokuti47Check.isSelected()){
		// Dependent boxes tick santei and restart value at 1 when it was off.
		if(!santei47Check.isSelected()){
		    santei47Check.setSelected(true);
		    value=1;
		}
		value|=tokuti;
	    }
	    else value&=~tokuti;
	}
	//定着支援連携促進
	else if(ev.getSource()==sokusin47Check){
	    int sokusin=(1<<19);
	    if(sokusin47Check.isSelected()){
		    //1か月に1回のチェック
		    int theDay=chkSokusin47Month(user,year,month,db);
		    if(theDay>0){
			JOptionPane.showMessageDialog
			    (dialog,
			     "定着支援連携促進加算は1月につき1回が限度です。\n"+month+"月は "+theDay+"日に算定しています。",
			     ""
			     ,JOptionPane.INFORMATION_MESSAGE);
			sokusin47Check.setSelected(false);
			return;
		    }
		    //1年に4回のチェック
		    int nendo=year;
		    // January to March belong to the fiscal year that began the April before; e.g.
		    // February 2023 is in 2022.
		    if(month<4) nendo--;//年度
		    String days=chkSokusin47Year(user,year,month,col,db);
		    if(days.length()>0){
			JOptionPane.showMessageDialog
			    (dialog,
			     "定着支援連携促進加算は1年につき４回が限度です。\n"+
			     nendo+"年度は以下の日に算定しています。\n"+
			     days,
			     ""
			     ,JOptionPane.INFORMATION_MESSAGE);
			sokusin47Check.setSelected(false);
			return;
		    }
		// As for tokuti, santei is ticked and value restarted at 1 when it was off.
		if(!santei47Check.isSelected()){
		    santei47Check.setSelected(true);
		    value=1;
		}
		value|=sokusin;
	    }
	    else value&=~sokusin;
	}
	//支援計画会議
	else if(ev.getSource()==keikakuKaigiCheck){
	    JCheckBox check=(JCheckBox)ev.getSource();
	    int sokusin=(1<<19);
	    if(check.isSelected()){
		// Same limits as sokusin47 but queried inline: dividing the stored value by 2^19 and
		// taking mod 2 tests bit 19.
		String query0="SELECT 日付 FROM 実績テーブルV41 WHERE 受給者証番号=?"+
		    " AND 市町村番号=?"+
		    " AND mod(値/"+(1<<19)+",2)=1";
		try{
		    //1か月に1回のチェック
		    String query=query0+" AND YEAR(日付)="+year+
			" AND MONTH(日付)="+month;
		    // Only user.no and user.cityNo are bound; year and month are concatenated into the
		    // text.
		    PreparedStatement ps=prepareUserStatement(db.s,query,user);
		    ps.closeOnCompletion();
		    ResultSet rs=ps.executeQuery();
		    //同じ月に算定されていないかチェック
		    if(rs.next()){
			//同じ月に算定されていた場合
			Calendar cal=Calendar.getInstance();
			// Shows the day of the first row found in the month and refuses.
			cal.setTime(rs.getDate("日付"));
			int theDay=cal.get(Calendar.DAY_OF_MONTH);
			JOptionPane.showMessageDialog
			    (dialog,
			     "支援計画会議実施加算は1月につき1回が限度です。\n"+month+"月は "+theDay+"日に算定しています。",
			     ""
			     ,JOptionPane.INFORMATION_MESSAGE);
			rs.close();
			check.setSelected(false);
			return;
		    }
		    rs.close();
		    //1年に4回のチェック
		    int nendo=year;
		    if(month<4) nendo--;//年度
		    String theDate1=nendo+"-04-01";//年度初め
		    String theDate2=Integer.toString(nendo+1)+"-03-31";//年度末
		    // The fiscal range runs from April 1 of nendo to March 31 of the next year; a row for
		    // this same day is counted too.
		    query=query0+" AND 日付 >= DATE('"+theDate1+"') AND 日付 <= DATE('"+theDate2+"')";
		    ps=prepareUserStatement(db.s,query,user);
		    ps.closeOnCompletion();
		    rs=ps.executeQuery();
		    int j=0;
		    String days="";
		    while(rs.next()){
			days+=rs.getDate("日付").toString()+"\n";
			j++;
		    }
		    rs.close();
		    // Four or more in the fiscal year refuses the tick and lists them.
		    if(j>=4){
			//同じ年度に4回以上の場合
			JOptionPane.showMessageDialog
			    (dialog,
			     "支援計画会議実施加算は1年につき４回が限度です。\n"+
			     nendo+"年度は以下の日に算定しています。\n"+
			     days,
			     ""
			     ,JOptionPane.INFORMATION_MESSAGE);
			check.setSelected(false);
			return;
		    }
		}
		catch(Exception ex){
		    // On a database error the checks are skipped and the bit is still set below.
		    ex.printStackTrace();
		}
		value|=sokusin;
	    }
	    else value&=~sokusin;
	}
	else if(ev.getSource()==santei64Check){
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634){
		if(santei64Check.isSelected()){
		    // For combined codes santei resets the 64 part to bit 16; syokai and hukusu start
		    // unticked but enabled.
		    value=(value&(~(0x7<<16)))|(1<<16);
		    syokai64Check.setSelected(false);
		    hukusu64Check.setSelected(false);
		    syokai64Check.setEnabled(true);
		    hukusu64Check.setEnabled(true);
		}
		else{
		    value&=~(0x7<<16);
		    syokai64Check.setSelected(false);
		    hukusu64Check.setSelected(false);
		    syokai64Check.setEnabled(false);
		    hukusu64Check.setEnabled(false);
		}
	    }
	    else{
		// For code 64 alone santei resets value to 1, or to 0 when unticked.
		if(santei64Check.isSelected()){
		    value=1;
		    syokai64Check.setSelected(false);
		    hukusu64Check.setSelected(false);
		    syokai64Check.setEnabled(true);
		    hukusu64Check.setEnabled(true);
		}
		else{
		    value=0;
		    syokai64Check.setSelected(false);
		    hukusu64Check.setSelected(false);
		    syokai64Check.setEnabled(false);
		    hukusu64Check.setEnabled(false);
		}
	    }
	}
	//初回
	else if(ev.getSource()==syokai64Check){
	    int syokai=(1<<18);
	    if(syokai64Check.isSelected()) value|=syokai;
	    else value&=~syokai;
	}
	//複数
	else if(ev.getSource()==hukusu64Check){
	    // hukusu is bit 1 for 64 alone and bit 17 for combined codes.
	    int hukusuu=2;
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634)
		hukusuu=(1<<17);
	    if(hukusu64Check.isSelected()) value|=hukusuu;
	    else value&=~hukusuu;
	}
	//OK
	else if(ev.getSource()==okButton){
	    // calcValue runs first so transport bits, times and valueJ reflect the controls before the
	    // checks.
	    calcValue();
	    // Outside-support days are checked by adding db.getSisetugaiSienRuikei and
	    // getSisetugaiSienDelta; a total of 180 or more refuses the save, with a label that fits
	    // the code and date.
	    if((value&(1<<4))==(1<<4)){
		int r=0;
		r=db.getSisetugaiSienRuikei(user,year,month,false);
		int delta=db.getSisetugaiSienDelta
		    (user.no,user.cityNo,year,month);
		if(r+delta>=180){
		    String shisetsugai="施設外支援";
		    if((serviceSyuruiCode==43||serviceSyuruiCode==44) &&
		       (year>2012||(year==2012&&month>=4)))
		    {
			shisetsugai="移行準備支援Ⅰ";
			if(year>2021||(year==2021&&month>=4))
			    shisetsugai="移行準備支援";
		    }
		    JOptionPane.showMessageDialog
			(dialog,
			 shisetsugai+"の累計が180日を超えます。",
			 "",JOptionPane.ERROR_MESSAGE); 
		    return;
		}
	    }
	    // sCal and eCal share today's date, so this compares times of day; equal times are refused
	    // too.
	    if(timePanelInited && eCal.compareTo(sCal)<=0){
		JOptionPane.showMessageDialog
		    (dialog,"終了時間が開始時間以前です。",
		     "",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    // Same rule for the child support times, checked only when a support box is ticked.
	    if(timePanelJInited && eCalJ.compareTo(sCalJ)<=0){
		JOptionPane.showMessageDialog
		    (dialog,"加算対象の終了時間が開始時間以前です。",
		     "",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    // Notes equal to the generated default are stored empty; the length check then applies to
	    // what remains.
	    setBikou();
	    if(bikou.length()>100){
		JOptionPane.showMessageDialog(dialog,"備考は100文字以内にしてください。","",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    int[] yakans=new int[3];
	    int encho=0;
	    int tokubetusienValue=0;
	    // Explicit night choices are saved only for code 33 before 2021; otherwise yakans stays 0,
	    // meaning undecided.
	    if(serviceSyuruiCode==33&&office.before(2021)&&yakanChecked)
	    {
		for(int i=0;i<3;i++){
		    JCheckBox yakanCheck=yakanCheck1;
		    switch(i){
		    case 0:
			yakanCheck=yakanCheck1;
			break;
		    case 1:
			yakanCheck=yakanCheck2;
			break;
		    case 2:
			yakanCheck=yakanCheck3;
			break;
		    }
		    int yakanValue=0;
		    if(yakanCheck.isSelected()) yakanValue=1;
		    else yakanValue=-1;
		    yakans[i]=yakanValue;
		}
	    }
	    // tokubetusien and encho are 0 unless the stored data or a click made the choice explicit.
	    if(tokubetusienChecked){
		if(tokubetusienCheck.isSelected()) tokubetusienValue=1;
		else tokubetusienValue=-1;
	    }
	    if(enchoChecked){
		if(enchoCheck.isSelected())
		    encho=1;
		else encho=-1;
	    }
	    if(kyotakuCheck.isSelected()){
		kyotakuTimes=new ArrayList<KyotakuTime>();
		// Rows are checked in list order: a start equal to an earlier row's start, or an end not
		// after the start, refuses the save.
		for(int i=0;i<sHourComboKs.size();i++){
		    JComboBox<String> sHourComboK=sHourComboKs.get(i);
		    JComboBox<String> eHourComboK=eHourComboKs.get(i);
		    JComboBox<String> sMinComboK=sMinComboKs.get(i);
		    JComboBox<String> eMinComboK=eMinComboKs.get(i);
		    NumberTextField ninzuuFieldK=ninzuuFieldKs.get(i);
		    int sHourK=0;
		    int eHourK=0;
		    try{
			sHourK=Integer.parseInt
			    ((String)sHourComboK.getSelectedItem());
			eHourK=Integer.parseInt
			    ((String)eHourComboK.getSelectedItem());
		    }
		    catch(NumberFormatException ex){
		    }
		    int sMinuteK=0;
		    int eMinuteK=0;
		    // Minutes are the index times 15 since the combos list 00, 15, 30 and 45.
		    sMinuteK=sMinComboK.getSelectedIndex()*15;
		    eMinuteK=eMinComboK.getSelectedIndex()*15;
		    // Both calendars start cleared so only hour and minute take part in comparisons.
		    Calendar sCalK=Calendar.getInstance();
		    sCalK.clear();
		    Calendar eCalK=(Calendar)sCalK.clone();
		    sCalK.set(Calendar.HOUR_OF_DAY,sHourK);
		    sCalK.set(Calendar.MINUTE,sMinuteK);
		    eCalK.set(Calendar.HOUR_OF_DAY,eHourK);
		    eCalK.set(Calendar.MINUTE,eMinuteK);
		    for(KyotakuTime kyotakuTime:kyotakuTimes){
			if(kyotakuTime.sCal.compareTo(sCalK)==0){
			    JOptionPane.showMessageDialog
				(dialog,"受託居宅介護の開始時間が重複しています。",
			     "",JOptionPane.ERROR_MESSAGE);
			    return;
			}
		    }
		    if(eCalK.compareTo(sCalK)<=0){
			JOptionPane.showMessageDialog
			    (dialog,"受託居宅介護の終了時間が開始時間以前です。",
			     "",JOptionPane.ERROR_MESSAGE);
			return;
		    }
		    int ninzuuK=1;
		    try{
			ninzuuK=Integer.parseInt(ninzuuFieldK.getText());
		    }
		    catch(NumberFormatException ex){
		    }
		    // An unparsable count stays 1; counts below 1 become 0.
		    if(ninzuuK<1) ninzuuK=0;
		    KyotakuTime kyotakuTime=new KyotakuTime();
		    kyotakuTime.sCal=sCalK;
		    kyotakuTime.eCal=eCalK;
		    kyotakuTime.ninzuu=ninzuuK;
		    kyotakuTimes.add(kyotakuTime);
		}
		// Stored sorted by KyotakuTimeComparator.
		Collections.sort(kyotakuTimes,new KyotakuTimeComparator());
	    }
	    else kyotakuTimes=null;
	    // A one-column row item: index 0 carries this day's values, and setValueAt receives row
	    // and col to place them.
	    CalendarRowItem newCalRowItem=new CalendarRowItem(1);
	    //新しい予定
	    newCalRowItem.jisseki[0]=value;
	    newCalRowItem.jissekiJ[0]=valueJ;
	    newCalRowItem.iryou[0]=iryou[0];
	    newCalRowItem.bikous[0]=bikou;
	    newCalRowItem.syuruiJisseki[0]=syurui;
	    newCalRowItem.enchoJisseki[0]=encho;
	    newCalRowItem.juudo22Jisseki[0]=juudo22Value;
	    newCalRowItem.tokubetusienJisseki[0]=tokubetusienValue;
	    newCalRowItem.kyoudokoudouJisseki[0]=kyoudokoudouValue;
	    newCalRowItem.yakanJisseki123[0][0]=yakans[0];
	    newCalRowItem.yakanJisseki123[1][0]=yakans[1];
	    newCalRowItem.yakanJisseki123[2][0]=yakans[2];
	    newCalRowItem.kyotakuTimes[0]=kyotakuTimes;
	    //夜間支援の人数
	    if(serviceSyuruiCode==33&&office.after(2021)&&
	       !office.isYakanOnlyOne())
	    {
		// For each kasan 1 to 6 the highest ticked head count is kept, since later matches
		// overwrite earlier ones; the click handlers keep one box ticked per group.
		for(int kasan=1;kasan<=6;kasan++){
		    JCheckBox[] ninzuuCheck=yakanNinzuuR03[kasan];
		    for(int ninzuu=1;ninzuu<=30;ninzuu++){
			JCheckBox check=ninzuuCheck[ninzuu];
			if(check.isSelected()){
			    newCalRowItem.yakanR03[kasan][0]=ninzuu;
			}
		    }
		}
	    }
	    // For code 34 rows 0 and 1 store the box index plus 1 (1 to 10); after the loop kasan is
	    // 2, whose single box stores 1.
	    if(serviceSyuruiCode==34&&!office.isYakanOnlyOne()){
		int kasan=0;
		for(kasan=0;kasan<2;kasan++){
		    JCheckBox[] ninzuuCheck=yakanNinzuu34[kasan];
		    for(int ninzuu=0;ninzuu<10;ninzuu++){
			JCheckBox check=ninzuuCheck[ninzuu];
			if(check.isSelected()){
			    newCalRowItem.yakan34[kasan][0]=ninzuu+1;
			}
		    }
		}
		JCheckBox[] ninzuuCheck=yakanNinzuu34[kasan];
		int ninzuu=0;
		JCheckBox check=ninzuuCheck[ninzuu];
		if(check.isSelected()){
		    newCalRowItem.yakan34[kasan][0]=ninzuu+1;
		}
	    }
	    //夜間支援が単一の場合
	    if(((serviceSyuruiCode==33&&office.after(2021))
		|| serviceSyuruiCode==34)
	       && office.isYakanOnlyOne() && yakanChecked){
		// With a single office night setting the result is 1 for ticked, -1 for unticked, or -2
		// when the main box is ticked while the second-tier box exists and is not; it is written
		// only after an explicit choice.
		int yakanValue=0;
		if(yakanCheckOnlyOne.isSelected()
		   && yakanCheckOnlyOne456 != null
		   && !yakanCheckOnlyOne456.isSelected())
		    yakanValue=-2;
		else if(yakanCheckOnlyOne.isSelected())
		    yakanValue=1;
		else yakanValue=-1;
		newCalRowItem.yakanJisseki[0]=yakanValue;
	    }
	    newCalRowItem.sougei[0][0]=ou;
	    newCalRowItem.sougei[1][0]=hk;
	    newCalRowItem.sougeiD[0][0]=ouD;
	    newCalRowItem.sougeiD[1][0]=hkD;
	    // Hands the new item and the four times to the model; MetaMain.changed flags unsaved
	    // edits.
	    calBox.calModel.setValueAt
		(newCalRowItem,sCal,eCal,sCalJ,eCalJ,row,col);
	    MetaMain.changed=true;
	    dialog.dispose();
	}
	else if(name.equals("キャンセル")){
	    // Cancel closes without touching the model; value changes made so far are discarded with
	    // the dialog, apart from dates already written by the tiikiikou branch.
	    dialog.dispose();
	}

	// Re-evaluates the child time row after any change that reached the tail.
	if(serviceSyuruiCode==61 ||
	   serviceSyuruiCode==63 ||
	   serviceSyuruiCode==614 ||
	   serviceSyuruiCode==634 ||
	   serviceSyuruiCode==64){
	    setOptionsJ();
	}

	if(serviceSyuruiCode!=53&&
	   serviceSyuruiCode!=54){
	    bikouLabel.setText(defaultBikouLabelText);

	    // The edit button unlocks the note; any other event regenerates the default and locks the
	    // field again, replacing typed text.
	    if(ev.getSource()==bikouButton){
		bikouField.setEnabled(true);
		bikouButton.setEnabled(false);
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
			    bikouField.requestFocusInWindow();
			}
		    });
	    }
	    else{
		setDefaultBikouField();
		bikouField.setEnabled(false);
		bikouButton.setEnabled(true);
	    }
	}
    }

    /**
     * 地域移行加算の算定日（入所中・退所後）をDBに登録
     */
    static void setTiikiikou(User user,DataBase db){
	    // Dates are written as quoted year-month-day literals or the word null; e.g. 5 March 2024
	    // gives '2024-3-5'.
	    String tiikiikouNyuusyo1="null";
	    if(user.tiikiikouNyuusyo1!=null){
		tiikiikouNyuusyo1="'"+user.tiikiikouNyuusyo1.get(Calendar.YEAR)+
		    "-"+(user.tiikiikouNyuusyo1.get(Calendar.MONTH)+1)
		    +"-"+user.tiikiikouNyuusyo1.get(Calendar.DAY_OF_MONTH)+"'";
	    }
	    String tiikiikouNyuusyo2="null";
	    if(user.tiikiikouNyuusyo2!=null){
		tiikiikouNyuusyo2="'"+user.tiikiikouNyuusyo2.get(Calendar.YEAR)+
		    "-"+(user.tiikiikouNyuusyo2.get(Calendar.MONTH)+1)
		    +"-"+user.tiikiikouNyuusyo2.get(Calendar.DAY_OF_MONTH)+"'";
	    }
	    String tiikiikouTaisyo="null";
	    if(user.tiikiikouTaisyo!=null){
		tiikiikouTaisyo="'"+user.tiikiikouTaisyo.get(Calendar.YEAR)+
		    "-"+(user.tiikiikouTaisyo.get(Calendar.MONTH)+1)
		    +"-"+user.tiikiikouTaisyo.get(Calendar.DAY_OF_MONTH)+"'";
	    }
	    // The first statement sets the in-stay date from Nyuusyo1 together with the
	    // after-discharge date; the second stores Nyuusyo2 in the second table. Both bind user.no
	    // and user.cityNo through prepareUserStatement.
	    String where=" WHERE 受給者証番号=?"
		+" AND 市町村番号=?";
	    String query="UPDATE 宿泊型利用者テーブル SET 入所中算定日="
		+tiikiikouNyuusyo1+","
		+"     退所後算定日="+
		tiikiikouTaisyo+where;
	    String query2="UPDATE 宿泊型利用者H30テーブル SET 入所中算定日="
		+tiikiikouNyuusyo2+where;
	    try{
		PreparedStatement ps=prepareUserStatement
		    (db.s,query,user);
		ps.executeUpdate();
		ps.close();
		ps=prepareUserStatement(db.s,query2,user);
		ps.executeUpdate();
		ps.close();
	    }
	    catch(Exception ex){
		// Errors are printed with the first query; the user's dates stay changed in memory.
		ex.printStackTrace();
		System.err.println(query);
	    }
    }

    /**
     * 定着支援連携促進加算：同じ月の算定日（なければ0）
     */
    static int chkSokusin47Month(User user,int year,int month,DataBase db){
		// Selects rows whose stored value has bit 19 set: dividing by 2^19 and taking mod 2 leaves
		// that bit.
		String query0="SELECT 日付 FROM 実績テーブルV41 WHERE 受給者証番号=?"+
		    " AND 市町村番号=?"+
		    " AND mod(値/"+(1<<19)+",2)=1";
	try{
		    //1か月に1回のチェック
		    String query=query0+" AND YEAR(日付)="+year+
			" AND MONTH(日付)="+month;
		    PreparedStatement ps=prepareUserStatement(db.s,query,user);
		    ps.closeOnCompletion();
		    ResultSet rs=ps.executeQuery();
		    //同じ月に算定されていないかチェック
		    if(rs.next()){
			//同じ月に算定されていた場合
			Calendar cal=Calendar.getInstance();
			// Returns the day of the first row found in this month; 0 means none, or a database
			// error.
			cal.setTime(rs.getDate("日付"));
			int theDay=cal.get(Calendar.DAY_OF_MONTH);
			rs.close();
			return theDay;
		    }
		    rs.close();
	}
	catch(Exception ex){
	    ex.printStackTrace();
	}
	return 0;
    }

    /**
     * 定着支援連携促進加算：同じ年度に4回以上ならその算定日（なければ""）
     */
    static String chkSokusin47Year(User user,int year,int month,int date,DataBase db){
		String query0="SELECT 日付 FROM 実績テーブルV41 WHERE 受給者証番号=?"+
		    " AND 市町村番号=?"+
		    " AND mod(値/"+(1<<19)+",2)=1";
	// Collects the other dates in the fiscal year and returns them only when there are 4 or more;
	// otherwise "".
	String days="";
	try{
		    //1年に4回のチェック
		    int nendo=year;
		    if(month<4) nendo--;//年度
		    String theDate1=nendo+"-04-01";//年度初め
		    String theDate2=Integer.toString(nendo+1)+"-03-31";//年度末
		    String query=query0+" AND 日付 >= DATE('"+theDate1+"') AND 日付 <= DATE('"+theDate2+"')";
		    PreparedStatement ps=prepareUserStatement(db.s,query,user);
		    ps.closeOnCompletion();
		    ResultSet rs=ps.executeQuery();
		    int j=0;
		    while(rs.next()){
			Calendar cal=Calendar.getInstance();
			cal.setTime(rs.getDate("日付"));
			// The day being edited is skipped so saving it again is not counted; the fiscal range
			// holds only one such month and day.
			if(cal.get(Calendar.MONTH)+1==month && cal.get(Calendar.DAY_OF_MONTH)==date) continue;//その日自身は数えない
			days+=rs.getDate("日付").toString()+"\n";
			j++;
		    }
		    rs.close();
		    if(j>=4){
			//同じ年度に4回以上の場合
			return days;
		    }
	}
	catch(Exception ex){
	    ex.printStackTrace();
	}
	return "";
    }

    /**
     * Binds user.no and user.cityNo to the first two placeholders, so each query must put those
     * two ? marks first; other values are concatenated into the text.
     */
    private static PreparedStatement prepareUserStatement(Statement s,String query,
						   User user)
	throws SQLException{
	PreparedStatement ps=s.getConnection().prepareStatement(query);
	ps.setObject(1,user.no);
	ps.setObject(2,user.cityNo);
	return ps;
    }

	/**
	 * 「備考」欄の更新
	 */
	void setBikou(){
		// Keeps a note only if it differs from the generated default, so an untouched default is
		// generated afresh from current data next time.
		bikou = bikouField.getText();
		String dBikou = util.getDefaultBikou(col, value, valueJ,
				juudo22Value, kyoudokoudouValue, sCalJ, eCalJ);
		if (bikou.equals(dBikou)){
			bikou = "";
		}
		// Before April 2018 the note is dropped whenever medical I/II is ticked.
		if ((year < 2018 || (year == 2018 && month < 4)) && iryouCheck.isSelected()){
			bikou = "";	// 2018年4月より前の場合
		}
	}

	/**
	 * 変数「value」等の計算
	 */
	void calcValue(){
		// Transport counts are reset and, for positive value, read from the combos; bits 8 and 9
		// then follow whether the counts are above 0.
		ou=0; hk=0;
		ouD=0; hkD=0;
		if (value > 0){
			ou = sougeiOuCombo.getSelectedIndex();
			hk = sougeiHkCombo.getSelectedIndex();
			ouD = sougeiDOuCombo.getSelectedIndex();
			hkD = sougeiDHkCombo.getSelectedIndex();
			if (ou < 0){ ou=0;}
			if (hk < 0){ hk=0;}
			if (ouD < 0){ ouD=0;}
			if (hkD < 0){ hkD=0;}
			if (ou > 0){
				value = value | 256;
			} else {
				value = value & (~256);
			}
			if (hk > 0){
				value = value | 512;
			} else {
				value = value & (~512);
			}
		}
		// Unparsable hours stay 0.
		int sHour=0, eHour=0;
		try {
			sHour = Integer.parseInt((String) sHourCombo.getSelectedItem());
			eHour = Integer.parseInt((String) eHourCombo.getSelectedItem());
		} catch (NumberFormatException e){
		}
		int sMinute=0, eMinute=0;
		// Free-text minutes are parsed and stay 0 if blank; combo minutes are the index times 5.
		if (calBox.main.minute1){
			try {
				sMinute = Integer.parseInt(sMinField.getText());
				eMinute = Integer.parseInt(eMinField.getText());
			} catch (NumberFormatException e){
			}
		} else {
			sMinute = sMinCombo.getSelectedIndex()*5;
			eMinute = eMinCombo.getSelectedIndex()*5;
		}
		// sCal takes today's date and eCal copies it, so only the times differ.
		sCal = Calendar.getInstance();
		eCal = (Calendar)sCal.clone();
		sCal.set(Calendar.HOUR_OF_DAY, sHour);
		sCal.set(Calendar.MINUTE,sMinute);
		eCal.set(Calendar.HOUR_OF_DAY,eHour);
		eCal.set(Calendar.MINUTE,eMinute);
		sCalJ = Calendar.getInstance();
		// The child times start from today and are set only when valueJ is positive;
		// timePanelJInited records whether OK should compare them.
		eCalJ = (Calendar)sCal.clone();
		if (serviceSyuruiCode==61||serviceSyuruiCode==63||
				serviceSyuruiCode==614||serviceSyuruiCode==634||serviceSyuruiCode==64){
			//	valueJ：0(なし)，1(家庭連携加算)，2(事業所内相談支援加算)，3(事業所内相談支援加算Ⅱ)
			if (kateiRenkeiCheck.isSelected()){
				// Checked in this order, so the first ticked box decides valueJ.
				valueJ = 1;
			} else if (jigyousyonaiSoudanCheck.isSelected()){
				valueJ = 2;
			} else if (jigyousyonaiSoudanCheck2.isSelected()){
				valueJ = 3;
			} else {
				valueJ = 0;
			}
			if (valueJ > 0){
				int sHourJ=0, eHourJ=0;
				sHourJ = Integer.parseInt((String)sHourComboJ.getSelectedItem());
				eHourJ = Integer.parseInt((String)eHourComboJ.getSelectedItem());
				int sMinuteJ=0, eMinuteJ=0;
				sMinuteJ = sMinComboJ.getSelectedIndex()*5;
				eMinuteJ = eMinComboJ.getSelectedIndex()*5;
				sCalJ.set(Calendar.HOUR_OF_DAY, sHourJ);
				sCalJ.set(Calendar.MINUTE, sMinuteJ);
				eCalJ.set(Calendar.HOUR_OF_DAY, eHourJ);
				eCalJ.set(Calendar.MINUTE, eMinuteJ);
				timePanelJInited = true;
			} else {
				timePanelJInited = false;
			}
		}
	}

	/**
	 * デフォルト備考データを、bikouFieldに入れるメソッド
	 */
	protected void setDefaultBikouField(){
		// Recomputes value and times first, so this also updates the transport bits and valueJ
		// before the note is generated.
		calcValue();
		bikou = util.getDefaultBikou(col, value, valueJ,
				juudo22Value, kyoudokoudouValue, sCalJ, eCalJ);
		bikouField.setText(bikou);
	}

    /**
     * The child codes watch two sets of time combos: the main ones update the extension label, the
     * support ones regenerate and lock the note. Code 22 only updates the label.
     */
    public void itemStateChanged(ItemEvent ev) {
    	if (serviceSyuruiCode==61||serviceSyuruiCode==63||
    			serviceSyuruiCode==614||serviceSyuruiCode==634||serviceSyuruiCode==64){
			if (ev.getItemSelectable() == sHourCombo ||
					ev.getItemSelectable() == eHourCombo ||
					ev.getItemSelectable() == sMinCombo ||
					ev.getItemSelectable() == eMinCombo){
				setEnchoLabel();
				dialogPack();
			} else if (ev.getItemSelectable() == sHourComboJ ||
					ev.getItemSelectable() == eHourComboJ ||
					ev.getItemSelectable() == sMinComboJ ||
					ev.getItemSelectable() == eMinComboJ){
				setDefaultBikouField();
				bikouField.setEnabled(false);
				bikouButton.setEnabled(true);
			}
    	} else if (serviceSyuruiCode == 22){
			setEnchoLabel();
			dialogPack();
    	}
    }
    /**
     * 延長支援加算のラベル設定
     */
    private void setEnchoLabel(){
    	// The label needs office hours of at least 8 hours (480 minutes); shorter days hide the
    	// box.
    	if (officeEndTime - officeStartTime < 8*60){
    		enchoCheck.setVisible(false);
    		return;
    	}
		int sHour=0, eHour=0;
		sHour = Integer.parseInt((String) sHourCombo.getSelectedItem());
		eHour = Integer.parseInt((String) eHourCombo.getSelectedItem());
		int sMinute=0, eMinute=0;
		if (calBox.main.minute1){
			try {
				sMinute = Integer.parseInt(sMinField.getText());
				eMinute = Integer.parseInt(eMinField.getText());
			} catch (NumberFormatException e){
			}
		} else {
			sMinute = sMinCombo.getSelectedIndex()*5;
			eMinute = eMinCombo.getSelectedIndex()*5;
		}
		int startTime = sHour*60+sMinute;
		int endTime = eHour*60+eMinute;
		// delta is the minutes of use before office start plus after office end; e.g. office 9:00
		// to 17:00 and use 8:30 to 18:00 give 30 + 60 = 90.
		int delta = 0;
		if (startTime < officeStartTime){
			delta += officeStartTime - startTime;
		}
		if (officeEndTime < endTime){
			delta += endTime - officeEndTime;
		}
		boolean jidou = true;
		if (serviceSyuruiCode == 22){
			jidou = false;
		}
		// Child codes have three bands (120 or more, 60 to 119, 1 to 59) and code 22 two (60 or
		// more, 1 to 59); with delta 90 a child code gets the middle band, and 0 hides the box.
		if (jidou && delta >= 120){
			enchoCheck.setVisible(true);
			enchoCheck.setText("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97 2\u6642\u9593\u4ee5\u4e0a");
		} else if (jidou && delta >= 60){
			enchoCheck.setVisible(true);
			enchoCheck.setText("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97 1\u6642\u9593\u4ee5\u4e0a2\u6642\u9593\u672a\u6e80");
		} else if (delta >= 60){
			enchoCheck.setVisible(true);
			enchoCheck.setText("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97 1\u6642\u9593\u4ee5\u4e0a");
		} else if (delta > 0){
			enchoCheck.setVisible(true);
			enchoCheck.setText("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97 1\u6642\u9593\u672a\u6e80");
		} else {
			enchoCheck.setVisible(false);
		}
    }

    /*------------------------*
     * メソッド
     */
    /**
     * 事業所の時間を取得し，時刻コンボに表示
     */
    private void setDefaultTime(){
		// Reloads office hours, using the second pair on closed days, and resets the baselines for
		// the extension label.
		Calendar sTime = calBox.calModel.office.startTime;
		Calendar eTime = calBox.calModel.office.endTime;
		if (kyuugyouCheck.isSelected()){
			sTime = calBox.calModel.office.startTime2;
			eTime = calBox.calModel.office.endTime2;
		}
		officeStartTime = sTime.get(Calendar.HOUR_OF_DAY)*60+sTime.get(Calendar.MINUTE);
		officeEndTime = eTime.get(Calendar.HOUR_OF_DAY)*60+eTime.get(Calendar.MINUTE);
		int sHour = sTime.get(Calendar.HOUR_OF_DAY);
		int sMin = sTime.get(Calendar.MINUTE);
		int eHour = eTime.get(Calendar.HOUR_OF_DAY);
		int eMin = eTime.get(Calendar.MINUTE);
		Formatter sHFormatter = new Formatter();
		Formatter eHFormatter = new Formatter();
		sHFormatter.format("%02d",sHour);
		eHFormatter.format("%02d",eHour);
		Formatter sMFormatter = new Formatter();
		Formatter eMFormatter = new Formatter();
		sMFormatter.format("%02d",sMin);
		eMFormatter.format("%02d",eMin);
		// The combos are reset only when the day has no stored time, so saved times stay.
		if (calBox.calModel.calRowItems.get(row).sTime.get(col)==null){
			sHourCombo.setSelectedItem(sHFormatter.toString());
			eHourCombo.setSelectedItem(eHFormatter.toString());
			if (calBox.main.minute1){
				sMinField.setText(sMFormatter.toString());
				eMinField.setText(eMFormatter.toString());
			} else {
				sMinCombo.setSelectedItem(sMFormatter.toString());
				eMinCombo.setSelectedItem(eMFormatter.toString());
			}
		}
		// The child support combos follow the same rule with their own stored times.
		if (calBox.calModel.calRowItems.get(row).sTimeJ.get(col)==null){
			sHourComboJ.setSelectedItem(sHFormatter.toString());
			eHourComboJ.setSelectedItem(eHFormatter.toString());
			sMinComboJ.setSelectedItem(sMFormatter.toString());
			eMinComboJ.setSelectedItem(eMFormatter.toString());
		}
    }

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent ev) {
		// Both insert and remove re-check the minute fields.
		chkTextField();
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent ev) {
		chkTextField();
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent ev) {
	}

	/**
	 * Values of 60 or more are replaced by 59 later through invokeLater, because a document cannot
	 * be changed from inside its own listener; unparsable text leaves -1 and nothing changes.
	 */
	private void chkTextField(){
		int sMin=-1;
		int eMin=-1;
		try {
			sMin = Integer.parseInt(sMinField.getText());
			eMin = Integer.parseInt(eMinField.getText());
		} catch (NumberFormatException e){
		}
		if (sMin >= 60){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					sMinField.setText("59");
				}
			});
		}
		if (eMin >= 60){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					eMinField.setText("59");
				}
			});
		}
		// The extension label follows each edit for the codes that show it.
		if (serviceSyuruiCode==61||serviceSyuruiCode==63||
				serviceSyuruiCode==614||serviceSyuruiCode==634||
				serviceSyuruiCode==22){
			setEnchoLabel();
		}
	}

	/**
	 * Meal adds 8192 for 61 and 614 and 2 otherwise; medical I/II adds 4.
	 */
	int calcOptions(){
		int aValue=0;
		if (syokujiCheck.isSelected()){
			if (serviceSyuruiCode == 61 || serviceSyuruiCode==614){
				aValue += 8192;
			} else {
				aValue += 2;
			}
		}
		if (iryouCheck.isSelected()){
			aValue += 4;
		}
		return aValue;
	}

	/**
	 * 256 for any outbound trips and 512 for any return trips.
	 */
	int calcSougei(){
		int aValue=0;
		if (sougeiOuCombo.getSelectedIndex()>0) aValue+=256;
		if (sougeiHkCombo.getSelectedIndex()>0) aValue+=512;
		return aValue;
	}
	
	/** 令和3年度以前*/
	JPanel initYakanPanel() {

		//2021年以降は令和3年度版の加算パネル
		if ( office.after( 2021 ) ) return initYakanR03Panel();
		
		//夜間支援等体制加算の初期化
		yakanPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 3, 0 ) );
		// Before 2021: builds eleven boxes per tier, all hidden, then shows the box per tier that
		// matches both the office's kasans and the user's code.
		yakanPanel.add( new JLabel( " " ) );
		for ( int i=0; i<11; i++ ) {
			yakanCheck1s[i] = new JCheckBox();
			yakanCheck2s[i] = new JCheckBox();
			yakanCheck1s[i].setVisible( false );
			yakanCheck2s[i].setVisible( false );
			yakanCheck1s[i].addActionListener( this );
			yakanCheck2s[i].addActionListener( this );
			yakanPanel.add( yakanCheck1s[i] );
		}
		for( int i=0; i<11; i++ ) {
			yakanPanel.add( yakanCheck2s[i] );
		}
		yakanCheck3.setVisible( false );
		yakanCheck3.addActionListener( this );
		yakanPanel.add( yakanCheck3 );
		yakanCheck1s[0].setText( "夜間支援等体制加算Ⅰ ～2人" );
		yakanCheck1s[1].setText( "夜間支援等体制加算Ⅰ 3人" );
		yakanCheck1s[2].setText( "夜間支援等体制加算Ⅰ 4人" );
		yakanCheck1s[3].setText( "夜間支援等体制加算Ⅰ 5人" );
		yakanCheck1s[4].setText( "夜間支援等体制加算Ⅰ 6人" );
		yakanCheck1s[5].setText( "夜間支援等体制加算Ⅰ 7人" );
		yakanCheck1s[6].setText( "夜間支援等体制加算Ⅰ 8～10人" );
		yakanCheck1s[7].setText( "夜間支援等体制加算Ⅰ 11～13人" );
		yakanCheck1s[8].setText( "夜間支援等体制加算Ⅰ 14～16人" );
		yakanCheck1s[9].setText( "夜間支援等体制加算Ⅰ 17～20人" );
		yakanCheck1s[10].setText( "夜間支援等体制加算Ⅰ 21～30人" );
		// Tier Ⅱ labels start at box 2, so boxes 0 and 1 of that tier stay unlabelled and no code
		// below maps to them.
		yakanCheck2s[2].setText( "夜間支援等体制加算Ⅱ ～4人" );
		yakanCheck2s[3].setText( "夜間支援等体制加算Ⅱ 5人" );
		yakanCheck2s[4].setText( "夜間支援等体制加算Ⅱ 6人" );
		yakanCheck2s[5].setText( "夜間支援等体制加算Ⅱ 7人" );
		yakanCheck2s[6].setText( "夜間支援等体制加算Ⅱ 8～10人" );
		yakanCheck2s[7].setText( "夜間支援等体制加算Ⅱ 11～13人" );
		yakanCheck2s[8].setText( "夜間支援等体制加算Ⅱ 14～16人" );
		yakanCheck2s[9].setText( "夜間支援等体制加算Ⅱ 17～20人" );
		yakanCheck2s[10].setText( "夜間支援等体制加算Ⅱ 21～30人" );
		// From the day of yakanCode11Date the user's tier Ⅰ code switches to yakanCode11, when
		// that is not negative.
		int yakanCode1 = user.yakanCode1;
		if ( user.yakanCode11 >= 0 ) {
			if ( col >= user.yakanCode11Date.get( Calendar.DAY_OF_MONTH ) )
				yakanCode1 = user.yakanCode11;
		}
		// Codes 335620+i and 335630+i map to boxes i+2 of tiers Ⅰ and Ⅱ; the visible box becomes
		// yakanCheck1 or yakanCheck2.
		for ( int i=0; i<9; i++ ) {
			int code = 335620+i;
			if ( office.kasans.contains( code ) ) {
				JCheckBox check = yakanCheck1s[i+2];
				if ( user.yakan1 && yakanCode1==code ) {
					check.setVisible( true );
					yakanCheck1 = check;
					yakan1 = true; 
				}
			}
			code = 335630+i;
			if ( office.kasans.contains( code ) ) {
				JCheckBox check = yakanCheck2s[i+2];
				if ( user.yakan2 && user.yakanCode2==code ) {
					check.setVisible( true );
					yakanCheck2 = check;
					yakan2 = true; 
				}
			}
		}
		// Codes 335641 and 335642 map to boxes 0 and 1 of tier Ⅰ.
		for ( int i=0; i<2; i++ ) {
			int code = 335641+i;
			if ( office.kasans.contains( code ) ) {
				JCheckBox check = yakanCheck1s[i];
				if ( user.yakan1 && yakanCode1==code ) {
					check.setVisible( true );
					yakanCheck1 = check;
					yakan1 = true; 
				}
			}
		}
		// Tier Ⅲ needs office kasan 335640 and user.yakan3.
		if ( office.kasans.contains( 335640 ) && user.yakan3 ) {
			yakanCheck3.setVisible( true );
			yakan3 = true; 
		}
		
		//夜間支援等体制加算の初期化
		if ( yakan1 || yakan2 || yakan3 ) {
			add( yakanPanel );
			// Each shown tier uses the three-state stored value: 0 ticks unless the day is in the
			// tier's no-day list, ±1 is explicit and sets yakanChecked.
			for ( int index=0; index<3; index++ ) {
				boolean yakan = yakan1;
				JCheckBox yakanCheck = yakanCheck1;
				ArrayList<Integer> noYakanDays = office.noYakanDays1;
				switch ( index ) {
				case 0:
					yakan = yakan1;
					yakanCheck = yakanCheck1;
					noYakanDays = office.noYakanDays1;
					break;
				case 1:
					yakan = yakan2;
					yakanCheck = yakanCheck2;
					noYakanDays = office.noYakanDays2;
					break;
				case 2:
					yakan = yakan3;
					yakanCheck = yakanCheck3;
					noYakanDays = office.noYakanDays3;
					break;
				}
				if ( yakan ) {
					int yakanValue = calRowItem.yakanJisseki123[index][col-1];
					if ( yakanValue==0 ) {
						if (noYakanDays.size()>0 && noYakanDays.contains(col))
							yakanCheck.setSelected(false);
						else
							yakanCheck.setSelected(true);
					}
					else if ( yakanValue==1 ) {
						yakanChecked = true;
						yakanCheck.setSelected(true);
					}
					else if ( yakanValue==-1 ) {
						yakanChecked = true;
						yakanCheck.setSelected(false);
					}
				}
			}
			// At most one tier stays ticked, preferring Ⅰ, then Ⅱ.
			if ( yakanCheck1.isSelected() ) {
				yakanCheck2.setSelected(false);
				yakanCheck3.setSelected(false);
			}
			else if ( yakanCheck2.isSelected() ) {
				yakanCheck3.setSelected(false);
			}
		}
		
		return yakanPanel;
	}
	

	
	/** 令和3年度以降の夜間支援等体制加算 */
	JPanel initYakanR03Panel() {

		// From 2021: a single pair of boxes when the office has one setting, otherwise a grid of
		// head counts per kasan.
		yakanPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		yakanPanel.setBorder( new TitledBorder( null, 
				"夜間支援等体制加算", 
				TitledBorder.LEFT, TitledBorder.TOP ) );
		String[] romaNos = { "0", "Ⅰ", "Ⅱ",  "Ⅲ",  "Ⅳ", "Ⅴ", "Ⅵ" };
		// With one listed pair the label shows the kasan numeral and count; with several, the tier
		// Ⅰ pair and one higher-tier pair each get a box.
		if ( office.isYakanOnlyOne() ) {
			String label = "";
			String label456 = "";
			boolean label456ari = false;
			if ( office.yakanR03s.size()==1 ) {
				Integer[] pair = office.yakanR03s.get(0);
				int kasan = pair[0];
				int ninzuu = pair[1];
				label = "加算" + romaNos[kasan];
				String ninzuuStr = Integer.toString(ninzuu) + "人";
				// Lowest counts get a leading "～": 2 for Ⅰ, 4 for Ⅱ; Ⅲ shows no count.
				if ( kasan==1 && ninzuu==2 ) 
					ninzuuStr = "～2人";
				if ( kasan==2 && ninzuu==4 ) 
					ninzuuStr = "～4人";
				if ( kasan==3 ) 
					ninzuuStr = "";
				label += ninzuuStr;
			}
			else {
				String label1 = "";
				for ( Integer[] pair : office.yakanR03s ) {
					int kasan = pair[0];
					int ninzuu = pair[1];
					if ( kasan ==  1 ) {
						label1 = "加算" + romaNos[kasan];
						String ninzuuStr = Integer.toString(ninzuu) + "人";
						if ( ninzuu==2 ) ninzuuStr = "～2人";
						label1 += ninzuuStr;
					}
					else {
						label456 = " 加算" + romaNos[kasan];
						String ninzuuStr = Integer.toString(ninzuu) + "人";
						if ( ninzuu==15 ) ninzuuStr = "～15人";
						label456 += ninzuuStr;
					}
				}
				label = label1;
				label456ari = true;
			}
			yakanCheckOnlyOne = new JCheckBox( label );
			yakanCheckOnlyOne456 = new JCheckBox( label456 );
			// Unticking the main box unticks the second; ticking the second ticks the main, and
			// both mark the choice as explicit.
			yakanCheckOnlyOne.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent ev ) { 
					if ( !yakanCheckOnlyOne.isSelected() )
						yakanCheckOnlyOne456.setSelected( false );
					yakanChecked = true;
				}
			});
			yakanCheckOnlyOne456.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent ev ) { 
					if ( yakanCheckOnlyOne456.isSelected() )
						yakanCheckOnlyOne.setSelected( true );
					yakanChecked = true;
				}
			});
			ArrayList<Integer> noYakanDays = office.noYakanDays;
			// Stored 0 ticks both boxes unless the day is in noYakanDays; 1, -1 and -2 restore the
			// explicit states that OK writes.
			int yakanValue = calRowItem.yakanJisseki[col-1];
			if ( yakanValue==0 ) {
				if (noYakanDays.size()>0 && noYakanDays.contains(col)) {
					yakanCheckOnlyOne.setSelected( false );
					yakanCheckOnlyOne456.setSelected( false );
				}
				else {
					yakanCheckOnlyOne.setSelected( true );
					yakanCheckOnlyOne456.setSelected( true );
				}
				yakanChecked = false;
			}
			else if ( yakanValue==1 ) {
				yakanCheckOnlyOne.setSelected( true );
				yakanCheckOnlyOne456.setSelected( true );
				yakanChecked = true;
			}
			else if ( yakanValue==-1 ) {
				yakanCheckOnlyOne.setSelected( false );
				yakanCheckOnlyOne456.setSelected( false );
				yakanChecked = true;
			}
			else if ( yakanValue==-2 ) {
				yakanCheckOnlyOne.setSelected( true );
				yakanCheckOnlyOne456.setSelected( false );
				yakanChecked = true;
			}
			JPanel kasanPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
			kasanPanel.add( yakanCheckOnlyOne );
			if ( label456ari ) kasanPanel.add( yakanCheckOnlyOne456 );	
			yakanPanel.add( kasanPanel );
			add( yakanPanel );
			return yakanPanel;
		}
		
		// Grid: kasan Ⅰ to Ⅲ share the first row panel and Ⅳ to Ⅵ the second, via (kasan - 1) / 3.
		Box yakanBox = new Box( BoxLayout.Y_AXIS );
		yakanPanel.add( yakanBox );
		JPanel kasanPanel[] = new JPanel[2];
		for ( int i=0; i<kasanPanel.length; i++ )
			kasanPanel[i] = new JPanel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );

		JLabel labels[] = new JLabel[7];
		for ( int kasan=1; kasan<=6; kasan++ ) {
			JPanel panel = kasanPanel[(kasan-1)/3];
			panel.setVisible( false );
			yakanBox.add( panel );
			JCheckBox[] ninzuuCheck = yakanNinzuuR03[kasan];
			for ( int ninzuu=1; ninzuu<=30; ninzuu++ ) {
				ninzuuCheck[ninzuu] = new JCheckBox( Integer.toString(ninzuu) + "人" );
				JCheckBox check = ninzuuCheck[ninzuu];
				check.setVisible( false );
				int theKasan = kasan;
				// Each box reports its own kasan so the handler can untick its group.
				check.addActionListener( new ActionListener() {
					public void actionPerformed( ActionEvent ev ) { 
						yakanNinzuuR03Performed( check, theKasan );
					}
				});
			}
			labels[kasan] = new JLabel( "加算" + romaNos[kasan] );
			JLabel label = labels[kasan];
			label.setVisible( false );
			// Ⅲ has one box at index 1, labelled with the numeral alone.
			if ( kasan==3 ) {
				int ninzuu = 1;
				JCheckBox check = ninzuuCheck[ninzuu];
				check.setText( "加算" + romaNos[kasan] + "" );
				panel.add( check );
				yakanBox.add( panel );
				continue;
			}
			else 
				panel.add( label );
			for ( int ninzuu=1; ninzuu<=30; ninzuu++ ) {
				JCheckBox check = ninzuuCheck[ninzuu];
				// Lower counts are not offered: Ⅰ starts at 2, Ⅱ at 4, Ⅳ to Ⅵ at 15.
				if ( (kasan==1 && ninzuu<2) ) continue;
				if ( (kasan==2 && ninzuu<4) ) continue;
				if ( (kasan>=4 && ninzuu<15) ) continue;
				panel.add( check );
			}
			if ( kasan==1 ) 
				ninzuuCheck[2].setText( "～2人" );
			if ( kasan==2 ) 
				ninzuuCheck[4].setText( "～4人" );
			if ( kasan>=4 ) 
				ninzuuCheck[15].setText( "～15人" );
			yakanBox.add( panel );
		}
		
		boolean result = false;
		boolean kasan1 = false;
		// Only pairs listed in office.yakanR03s become visible; a stored count equal to the pair's
		// count ticks it.
		for ( Integer[] pair : office.yakanR03s ) {
			int kasan = pair[0];
			int ninzuu = pair[1];
			JLabel label = labels[kasan];
			JCheckBox check = yakanNinzuuR03[kasan][ninzuu];
			label.setVisible( true );
			if ( calRowItem.yakanR03[kasan][col-1]==ninzuu ) {
				check.setSelected( true );
				if ( kasan==1 ) kasan1 = true;
			}
			check.setVisible( true );
			kasanPanel[(kasan-1)/3].setVisible( true );
			result = true;
		}
		// Ⅳ to Ⅵ are usable only when a stored Ⅰ count is ticked.
		if ( kasan1 )
			yakan456Enabled( true );
		else
			clearYakan456();
		if ( result ) add( yakanPanel );
		
		return yakanPanel;
	}

	/**
	 * Keeps one box ticked among Ⅰ to Ⅲ and one among Ⅳ to Ⅵ. Ⅳ to Ⅵ are enabled when a Ⅰ box is
	 * ticked, and unticked and disabled when Ⅰ is unticked or Ⅱ or Ⅲ is chosen.
	 */
	private void yakanNinzuuR03Performed(JCheckBox theCheck, int theKasan) {
		JCheckBox check;
		JCheckBox[] ninzuuCheck;

		if (theCheck.isSelected() && theKasan <= 3) {	//夜間支援等体制加算３まで一つだけ算定
			for (int kasan = 1; kasan <= 3; kasan++) {
				ninzuuCheck = yakanNinzuuR03[kasan];
				for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
					check = ninzuuCheck[ninzuu];
					if (check != theCheck) {	//選んだものではないものを解除
						check.setSelected(false);
					}
				}
			}
			if (theKasan == 1) {	//夜間支援等体制加算Ⅰ４～６から
				yakan456Enabled(true);
			}
			if (theKasan == 2 || theKasan == 3) {
				clearYakan456();
			}
		}
		if (!theCheck.isSelected() && theKasan == 1) {	//夜間支援等体制加算Ⅰ解除の場合は、４～６の解除にもなる
			clearYakan456();
		}
		if (theCheck.isSelected() && theKasan >= 4) {	//夜間支援等体制加算４～６のうち１つだけにする
			for (int kasan = 4; kasan <= 6; kasan++) {
				ninzuuCheck = yakanNinzuuR03[kasan];
				for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
					check = ninzuuCheck[ninzuu];
					if (check != theCheck) {	//選んだものではないものを解除
						check.setSelected(false);
					}
				}
			}
		}
	}

	/**
	 * Enables or disables every Ⅳ to Ⅵ box without changing ticks.
	 */
	private void yakan456Enabled(boolean enabled) {
		JCheckBox check;
		JCheckBox[] ninzuuCheck;
		for (int kasan = 4; kasan <= 6; kasan++) {
			ninzuuCheck = yakanNinzuuR03[kasan];
			for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
				check = ninzuuCheck[ninzuu];
				check.setEnabled(enabled);
			}
		}
	}

	/**
	 * Unticks and disables every Ⅳ to Ⅵ box.
	 */
	private void clearYakan456() {
		JCheckBox check;
		JCheckBox[] ninzuuCheck;
		for (int kasan = 4; kasan <= 6; kasan++) {
			ninzuuCheck = yakanNinzuuR03[kasan];
			for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
				check = ninzuuCheck[ninzuu];
				check.setSelected(false);
				check.setEnabled(false);
			}
		}
	}

	/**
	 * Code 34: tiers Ⅰ and Ⅱ get ten boxes each for up to 3, 6, … 30 people, and tier Ⅲ one box;
	 * only pairs in office.yakan34s become visible.
	 */
	JPanel initYakan34Panel() {
		yakan34Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		yakan34Panel.setBorder(new TitledBorder(null, "夜間支援等体制加算", TitledBorder.LEFT, TitledBorder.TOP));
		JPanel panel = yakan34Panel;
		JLabel[] labels = new JLabel[2];
		String[] romaNos = { "Ⅰ", "Ⅱ", "Ⅲ" };

		int kasan, ninzuu;
		for (kasan = 0; kasan < 2; kasan++) {	// Ｒ０３年以前は"3人以下","6人以下",・・・,"30人以下"
			labels[kasan] = new JLabel("加算" + romaNos[kasan]);
			JLabel label = labels[kasan];
			label.setVisible(false);
			JCheckBox[] ninzuuCheck = yakanNinzuu34[kasan];
			for (ninzuu = 0; ninzuu < 10; ninzuu++) {
				ninzuuCheck[ninzuu] = new JCheckBox(Integer.toString((ninzuu + 1) * 3) + "人以下");
				final JCheckBox theCheck = ninzuuCheck[ninzuu];
				theCheck.setVisible(false);
				final int theKasan = kasan;
				theCheck.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						yakanNinzuu34Performed(theCheck, theKasan);
					}
				});
			}
			panel.add(label);
			for (ninzuu = 0; ninzuu < 10; ninzuu++) {
				JCheckBox check = ninzuuCheck[ninzuu];
				panel.add(check);
			}
		}
		{	//	Ｒ０３年以前の｢加算Ⅲ」「夜間支援等体制加算」
			// After the loop kasan is 2, so this block builds tier Ⅲ's single box.
			JCheckBox[] ninzuuCheck = yakanNinzuu34[kasan];
			ninzuu = 0;
			ninzuuCheck[ninzuu] = new JCheckBox("加算" + romaNos[kasan]);
			final JCheckBox theCheck = ninzuuCheck[ninzuu];
			theCheck.setVisible(false);
			final int theKasan = kasan;
			theCheck.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					yakanNinzuu34Performed(theCheck, theKasan);
				}
			});
			panel.add(theCheck);
		}

		boolean result = false;
		Integer[] pair;
		for (Iterator<Integer[]> it = office.yakan34s.iterator(); it.hasNext();) {
			pair = it.next();
			kasan = pair[0].intValue();
			ninzuu = pair[1].intValue();
			if (kasan < 2) {
				labels[kasan].setVisible(true);
			}
			JCheckBox check = yakanNinzuu34[kasan][ninzuu];
			// Stored counts are the box index plus 1.
			if (calRowItem.yakan34[kasan][col - 1] == (ninzuu + 1)) {
				check.setSelected(true);
			}
			check.setVisible(true);
			result = true;
		}
		if (result) {
			add(panel);
			// With one office setting, that box becomes yakanCheckOnlyOne and follows the
			// three-state yakanJisseki instead.
			if (office.isYakanOnlyOne()) {
				//	1つの場合
				pair = office.yakan34s.get(0);
				kasan = pair[0].intValue();
				ninzuu = pair[1].intValue();
				yakanCheckOnlyOne = yakanNinzuu34[kasan][ninzuu];
				yakanCheckOnlyOne.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						yakanChecked = true;
					}
				});
				ArrayList<Integer> noYakanDays = office.noYakanDays;
				int yakanValue = calRowItem.yakanJisseki[col - 1];
				if (yakanValue == 0) {
					if (noYakanDays.size() > 0 && noYakanDays.contains(col)) {
						yakanCheckOnlyOne.setSelected(false);
					} else {
						yakanCheckOnlyOne.setSelected(true);
					}
				} else if (yakanValue == 1) {
					yakanChecked = true;
					yakanCheckOnlyOne.setSelected(true);
				} else if (yakanValue == -1) {
					yakanChecked = true;
					yakanCheckOnlyOne.setSelected(false);
				}
			}
		}
		return panel;
	}

	/**
	 * Ticking any box unticks all the others across the three tiers.
	 */
	private void yakanNinzuu34Performed(JCheckBox theCheck, int theKasan) {
		JCheckBox check;
		JCheckBox[] ninzuuCheck;
		if (theCheck.isSelected()) {
			for (int kasan = 0; kasan < 2; kasan++) {
				ninzuuCheck = yakanNinzuu34[kasan];
				for (int ninzuu = 0; ninzuu < 10; ninzuu++) {
					check = ninzuuCheck[ninzuu];
					if (check != theCheck) {	//選んだものではないものを解除
						check.setSelected(false);
					}
				}
			}
			//	Ｒ０３年以前の｢加算Ⅲ」「夜間支援等体制加算」
			ninzuuCheck = yakanNinzuu34[2];
			int ninzuu = 0;
			check = ninzuuCheck[ninzuu];
			if (check != theCheck) {	//選んだものではないものを解除
				check.setSelected(false);
			}
		}
	}


	/**
	 * Builds the level panel and wires each box to value and the level array. A ticked box sets
	 * iryouBit, unticks the others and stores a level: 1 to 3 for boxes 0 to 2, 3*(idx-2)+radio+1
	 * (4 to 12) for boxes 3 to 5 with a head-count radio, 12+(idx-5) for boxes 6 and 7; e.g. box 4
	 * with the second radio gives 8.
	 */
	JPanel initIryouPanel(int aServiceSyuruiCode, final JCheckBox[] aIryouChecks, final JRadioButton[] aIryouRadios) {
		JPanel aIryouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		aIryouPanel.setBorder(new TitledBorder(null, "医療連携体制加算", TitledBorder.LEFT, TitledBorder.TOP));
		// The combined 24 case uses bits 22 and 23 and iryou1, leaving bit 2 and bit 15 to the day
		// part.
		boolean is224 = syurui==2 && aServiceSyuruiCode==24;
		final int iryouBit = is224? 0x400000: 0x4;
		final int iryouBit4 = is224? 0x800000: 0x08000;
		final int[] iryouValue = is224? iryou1: iryou;

		final ButtonGroup iryouGroup = new ButtonGroup();

		for(int i=0;i<aIryouChecks.length;i++){
			final int idx = i;
			aIryouChecks[idx] = new JCheckBox();

			// Boxes 0 to 5 are placed in the loop; box 7 is placed after the radios.
			if(idx < 6){
				aIryouPanel.add(aIryouChecks[idx]);
			}

			aIryouChecks[idx].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if(aIryouChecks[idx].isSelected()){
						for(int ii=0;ii<aIryouChecks.length;ii++){
							if(ii != idx){
								aIryouChecks[ii].setSelected(false);
							}
						}
						value |= iryouBit;
						if(idx < 3){
							// Boxes 0 to 2 store a level only for users without iryouCare.
							if(user.iryouCare==0){
								iryouValue[0] = idx+1;
								iryouGroup.clearSelection();
							}
						} else if(idx < 6){
							if(user.iryouCare>0){
								boolean radioSelected = false;
								for(int ii=0;ii<aIryouRadios.length;ii++){
									aIryouRadios[ii].setEnabled(true);
									if(aIryouRadios[ii].isSelected()) radioSelected = true;
								}
								// A box 3 to 5 with no radio chosen defaults to the first radio,
								// one person.
								if(!radioSelected) aIryouRadios[0].setSelected(true);	// いずれも選択されていない場合は1名にしておく

								for(int ii=0;ii<aIryouRadios.length;ii++){
									if(aIryouRadios[ii].isSelected()){
										iryouValue[0] = 3*(idx-2)+ii+1;
									}
								}
							}
						} else {
							iryouValue[0] = 12 + (idx - 5);
							iryouGroup.clearSelection();
							if(user.iryouCare>0){
							for(int ii=0;ii<aIryouRadios.length;ii++){
								aIryouRadios[ii].setEnabled(false);
							}
							}
						}
					} else {
						// Unticking clears the bit and the level and disables the radios.
						value &= ~iryouBit;
						iryouValue[0] = 0;
						iryouGroup.clearSelection();
						if(user.iryouCare>0){
							for(int ii=0;ii<aIryouRadios.length;ii++){
								aIryouRadios[ii].setEnabled(false);
							}
						}
					}
				}
			});
		}
		aIryouChecks[0].setText("(Ⅰ)1時間未満");
		aIryouChecks[1].setText("(Ⅱ)1時間以上2時間未満");
		aIryouChecks[2].setText("(Ⅲ)2時間以上");
		aIryouChecks[3].setText("(Ⅳ)");
		aIryouChecks[4].setText("(Ⅴ)4時間以上");
		aIryouChecks[5].setText("(Ⅵ)8時間以上");
		aIryouChecks[6].setText("(Ⅶ)");
		aIryouChecks[7].setText("(Ⅷ)");
		// Codes other than 24 hide box 5 and renumber the later labels; codes other than 61 and 63
		// also hide box 4.
		if(aServiceSyuruiCode != 24){
			aIryouChecks[5].setVisible(false);
			aIryouChecks[6].setText("(Ⅵ)");
			aIryouChecks[7].setText("(Ⅶ)");
			if(aServiceSyuruiCode !=61 && aServiceSyuruiCode!=63){
				aIryouChecks[4].setVisible(false);
				aIryouChecks[6].setText("(Ⅴ)");
				aIryouChecks[7].setText("(Ⅵ)");
			}
		}
		// Care users see boxes 3 to 5 with head-count radios; others see boxes 0 to 2.
		if(user.iryouCare>0){
			aIryouChecks[0].setVisible(false);
			aIryouChecks[1].setVisible(false);
			aIryouChecks[2].setVisible(false);
			aIryouChecks[6].setVisible(false);
			for(int i=0;i<aIryouRadios.length;i++){
				final int idx = i;
				aIryouRadios[idx] = new JRadioButton();
				iryouGroup.add(aIryouRadios[idx]);
				aIryouPanel.add(aIryouRadios[idx]);
				aIryouRadios[idx].addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							// Changing the radio recomputes the level for whichever of boxes 3 to
							// 5 is ticked.
							for(int ii=3;ii<=5;ii++){
								if(aIryouChecks[ii].isSelected()){	// (Ⅳ)～(Ⅵ)のいずれか
									iryouValue[0] = 3*(ii-2)+idx+1;
								}
							}
						}
					});
			}
			aIryouRadios[0].setText("1名");
			aIryouRadios[1].setText("2名");
			aIryouRadios[2].setText("3～8名");
			aIryouPanel.add(aIryouChecks[7]);
		} else {
			aIryouChecks[3].setVisible(false);
			aIryouChecks[4].setVisible(false);
			aIryouChecks[5].setVisible(false);
			aIryouChecks[6].setVisible(false);
			aIryouPanel.add(aIryouChecks[7]);
		}
		// For code 33 with office kasan 336640 from 2018, outside noKango33Days, only box 7 stays
		// visible.
		if(aServiceSyuruiCode==33 && office.after(2018) && office.kasans.contains(336640)
				&& !(office.noKango33Days.size()>0 && office.noKango33Days.contains(col))){
			for(int i=0;i<7;i++){
				aIryouChecks[i].setVisible(false);
			}
			if(user.iryouCare>0){
				for(int i=0;i<aIryouRadios.length;i++){
					aIryouRadios[i].setVisible(false);
				}
			}
		}

		// Decoding the stored level: e.g. 8 ticks box 2 + 7 / 3 = 4 and radio 7 % 3 = 1. A level
		// from 1 to 12 that does not fit the user's care type is cleared from value.
		if(value>0 && (value & iryouBit)==iryouBit){
			if(iryouValue[0]==0) iryouValue[0] = 1;
			if(iryouValue[0]<=3){
				if(user.iryouCare==0){
					aIryouChecks[iryouValue[0]-1].setSelected(true);
				} else {
					value &= ~iryouBit;
					iryouValue[0] = 0;
					iryouGroup.clearSelection();
					for(int ii=0;ii<aIryouRadios.length;ii++){
						aIryouRadios[ii].setEnabled(false);
					}
				}
			} else if(iryouValue[0]<=12){
				if(user.iryouCare>0){
					aIryouChecks[2+(iryouValue[0]-1)/3].setSelected(true);
					aIryouRadios[(iryouValue[0]-1)%3].setSelected(true);	// 1名，2名，3～8名の区分
				} else {
					value &= ~iryouBit;
					iryouValue[0] = 0;
				}
			} else {	// 13以上の場合
				// Levels 13 and 14 map to boxes 6 and 7.
				aIryouChecks[5+(iryouValue[0]-12)].setSelected(true);
				iryouGroup.clearSelection();
				if(user.iryouCare>0){
					for(int ii=0;ii<aIryouRadios.length;ii++){
						aIryouRadios[ii].setEnabled(false);
					}
				}
			}
		} else if(value>0 && (value & iryouBit4)==iryouBit4){
			// A stored iryouBit4 is converted to iryouBit with level 14, box 7.
			value &= ~iryouBit4;
			value |= iryouBit;
			iryouValue[0] = 14;
			aIryouChecks[7].setSelected(true);
		} else {
			iryouGroup.clearSelection();
			if(user.iryouCare>0){
				for(int ii=0;ii<aIryouRadios.length;ii++){
					aIryouRadios[ii].setEnabled(false);
				}
			}
		}
		return aIryouPanel;
	}

	/**
	 * Reads user.chkEndedBefore: 0 selects the first code and ticks btn, 1 the second and ticks
	 * btn1, anything else shows both so the user can choose, preselecting from serviceSyuruiCode
	 * and ticking both for a combined code.
	 */
	void initMultiServiceUser(JToggleButton btn, JToggleButton btn1) {
		int endedBefore = user.chkEndedBefore(year, month, col, office);
		// For is613User a negative serviceSyuruiCode2 forces case 0.
		if (user.is613User()) {
			if (user.serviceSyuruiCode2 < 0)
				endedBefore = 0;	// 未終了にする
		}
		switch (endedBefore) {
		case 0:	// 第１サービス
			serviceSyuruiCode = multiCode0;
			btn.setSelected(true);
			break;
		case 1: // 第２サービス
			serviceSyuruiCode = multiCode1;
			btn1.setSelected(true);
			break;
		default:	// 両方に掛かっている
			{
				syuruiPanel.add(btn);
				syuruiPanel.add(btn1);
				if (serviceSyuruiCode == multiCode0) {
					btn.setSelected(true);
				} else if (serviceSyuruiCode == multiCode1) {
					btn1.setSelected(true);
				} else {
					btn.setSelected(true);
					btn1.setSelected(true);
				}

				add(syuruiPanel);
			}
			break;
		}
	}

	/**
	 * Packs, then moves the dialog left and up by any overflow past the usable screen area; e.g. x
	 * 1500 and width 600 on a 1920-wide area give a margin of -180 and x 1320.
	 */
	void dialogPack() {
		dialog.pack();
		Point point = dialog.getLocation();
		Dimension dsize = dialog.getSize();
		GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle ssize = genv.getMaximumWindowBounds();
		int xmargin = ssize.width - (point.x + dsize.width);
		if (xmargin < 0)
			point.translate(xmargin, 0);
		int ymargin = ssize.height - (point.y + dsize.height);
		if (ymargin < 0)
			point.translate(0, ymargin);
		dialog.setLocation(point);
	}

} // class CalendarEditDialog
