/*
 * Declares the fields of a Swing form, an OfficeTable that is itself a Box and serves as its own
 * ActionListener, ItemListener and DocumentListener, for editing one Office's settings for a given
 * year and month. Text fields and their Documents hold the office's basic data. Check boxes pick
 * service types, and radio buttons and check boxes set region class, staffing ratios and other
 * options. Combo boxes hold opening times, and several "日付を選択" buttons go with date-based options.
 * The layout is nested panels and boxes, all created when the object is built except jidouPanel.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import java.text.DecimalFormat;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import java.util.Vector;
import java.util.Collections;
import java.util.List;
import java.util.Iterator;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;

/*
 * 事業所設定
 */
//分からない変数を決定する為に入力させるGUI
/**
 * Box is Serializable and no serialVersionUID is declared, so the serial warning is suppressed.
 */
@SuppressWarnings("serial")
public class OfficeTable extends Box implements ActionListener,
		ItemListener, DocumentListener {

	/**
	 * Only a reference is held; nothing in these initialisers creates the dialog.
	 */
	JDialog dialog;
	/**
	 * Being final and not initialised here, calBox must be assigned exactly once in every
	 * constructor, or the class will not compile.
	 */
	final CalendarBox calBox;

	/**
	 * office, year and month start as null, 0 and 0 until assigned, so any code reading them must
	 * run after they are set.
	 */
	Office office;
	int year;
	int month;

	/**
	 * A JFormattedTextField can keep a committed value that differs from the text on screen until
	 * the edit is committed.
	 */
	JFormattedTextField numberField;
	JTextField nameField;
	JTextArea juusyoArea;
	JTextField telField;
	JTextField simeiField;

	/**
	 * Documents are held apart from their fields, so the Document carried by a DocumentEvent can
	 * be matched to a field by reference in this listener.
	 */
	Document numberDoc;
	Document nameDoc;
	Document juusyoDoc;
	Document telDoc;
	Document simeiDoc;

	/**
	 * These Documents have no text component field declared next to them; only the Document
	 * references are kept here.
	 */
	Document jigyouAnteiDoc;
	Document ikoujiAnteiDoc;
	Document oyatuDoc;
	Document tyousyokuDoc;
	Document tyuusyokuDoc;
	Document yuusyokuDoc;

	// レイアウト用スケルトン 外部のBoxを縦に並べたい
	Box innerBox = new Box(BoxLayout.Y_AXIS);

	/**
	 * hgap 0 and vgap 3 keep rows close together.
	 */
	JPanel yachinPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
	Box yachinBox = new Box(BoxLayout.Y_AXIS);
	/**
	 * yachinPanels and yachinFields both start empty. As growable lists they let the number of
	 * rows change at run time. Any code that relies on a panel and a field sharing an index must
	 * add to and remove from both lists together.
	 */
	ArrayList<JPanel> yachinPanels = new ArrayList<JPanel>();
	ArrayList<NumberTextField> yachinFields = new ArrayList<NumberTextField>();

	/**
	 * Button text doubles as the default action command in Swing, so a button labelled ADD or DEL
	 * reports that same string to actionPerformed unless a different command is set.
	 */
	final static String ADD = "追加";
	final static String DEL = "削除";

	/**
	 * There are two independent start and end time rows, each with hour and minute combos. All
	 * combos start with no items, so getSelectedItem returns null until they are filled.
	 */
	private JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
	JComboBox<String> sHourCombo = new JComboBox<String>();
	JComboBox<String> eHourCombo = new JComboBox<String>();
	JComboBox<String> sMinCombo = new JComboBox<String>();
	JComboBox<String> eMinCombo = new JComboBox<String>();

	private JPanel timePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
	JComboBox<String> sHourCombo2 = new JComboBox<String>();
	JComboBox<String> eHourCombo2 = new JComboBox<String>();
	JComboBox<String> sMinCombo2 = new JComboBox<String>();
	JComboBox<String> eMinCombo2 = new JComboBox<String>();

	// 居宅介護
	final static String CHECK11 = "居宅介護";
	final static String CHECK12 = "重度訪問介護";
	final static String CHECK13 = "行動援護";
	final static String CHECK15 = "同行援護";
	// 生活介護
	final static String CHECK22 = "生活介護";
	// 短期入所
	final static String CHECK24 = "短期入所";
	// 自立訓練
	final static String CHECK41 = "自立訓練(機能訓練)";
	final static String CHECK42 = "自立訓練(生活訓練)";
	final static String CHECK34 = "宿泊型自立訓練";
	// 就労移行支援
	final static String CHECK43 = "就労移行支援";
	final static String CHECK44 = "就労移行支援(養成施設)";
	// 就労継続
	final static String CHECK45 = "就労継続支援Ａ型";
	final static String CHECK46 = "就労継続支援Ｂ型";
	// 就労定着支援
	final static String CHECK47 = "就労定着支援";
	// 自立生活援助
	final static String CHECK35 = "自立生活援助";
	// 共同生活援助
	final static String CHECK33 = "共同生活援助";
	// 相談支援
	final static String CHECK52 = "計画相談支援";
	final static String CHECK53 = "地域移行支援";
	final static String CHECK54 = "地域定着支援";
	// 児童
	final static String CHECK61 = "児童発達支援(支援センター以外)";
	final static String CHECK63 = "放課後等デイサービス";
	final static String CHECK64 = "保育所等訪問支援";
	final static String CHECK55 = "障害児相談支援";

	/**
	 * Each service check box takes its text from the matching CHECK constant, so the box text and
	 * the constant are always the same string.
	 */
	private JCheckBox check11 = new JCheckBox(CHECK11);
	private JCheckBox check12 = new JCheckBox(CHECK12);
	private JCheckBox check13 = new JCheckBox(CHECK13);
	private JCheckBox check15 = new JCheckBox(CHECK15);
	private JCheckBox check22 = new JCheckBox(CHECK22);
	private JCheckBox check24 = new JCheckBox(CHECK24);
	private JCheckBox check41 = new JCheckBox(CHECK41);
	private JCheckBox check42 = new JCheckBox(CHECK42);
	private JCheckBox check43 = new JCheckBox(CHECK43);
	private JCheckBox check44 = new JCheckBox(CHECK44);
	private JCheckBox check45 = new JCheckBox(CHECK45);
	private JCheckBox check46 = new JCheckBox(CHECK46);
	private JCheckBox check47 = new JCheckBox(CHECK47);
	private JCheckBox check33 = new JCheckBox(CHECK33);
	private JCheckBox check34 = new JCheckBox(CHECK34);
	private JCheckBox check35 = new JCheckBox(CHECK35);
	private JCheckBox check52 = new JCheckBox(CHECK52);
	private JCheckBox check53 = new JCheckBox(CHECK53);
	private JCheckBox check54 = new JCheckBox(CHECK54);
	private JCheckBox check55 = new JCheckBox(CHECK55);
	private JCheckBox check61 = new JCheckBox(CHECK61);
	private JCheckBox check63 = new JCheckBox(CHECK63);
	private JCheckBox check64 = new JCheckBox(CHECK64);

	/**
	 * Some of these boxes use literal labels instead of the constants. The text is character for
	 * character the same as CHECK22 and the others, so equals comparisons against the constants
	 * still match.
	 */
	private JPanel syoguuSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JCheckBox syoguuChk22 = new JCheckBox("生活介護");
	private JCheckBox syoguuChk24 = new JCheckBox("短期入所");
	private JCheckBox syoguuChk41 = new JCheckBox("自立訓練(機能訓練)");
	private JCheckBox syoguuChk42 = new JCheckBox("自立訓練(生活訓練)");
	private JCheckBox syoguuChk43 = new JCheckBox("就労移行支援");
	private JCheckBox syoguuChk44 = new JCheckBox("就労移行支援(養成施設)");
	private JCheckBox syoguuChk45 = new JCheckBox("就労継続支援Ａ型");
	private JCheckBox syoguuChk46 = new JCheckBox("就労継続支援Ｂ型");
	private JCheckBox syoguuChk33 = new JCheckBox(CHECK33);
	private JCheckBox syoguuChk34 = new JCheckBox(CHECK34);
	private JCheckBox syoguuChk61 = new JCheckBox("児童発達支援(支援センター以外)");
	private JCheckBox syoguuChk63 = new JCheckBox("放課後等デイサービス");
	private JCheckBox syoguuChk64 = new JCheckBox("保育所等訪問支援");

	// 24
	private JRadioButton radio24Hukusi = new JRadioButton("福祉型");
	private JRadioButton radio24Kijun = new JRadioButton("基準該当");
	private JRadioButton radio24Kyousei = new JRadioButton("共生型");
	// 共同生活援助
	private JRadioButton radioGaibu = new JRadioButton("外部サービス利用型");
	private JRadioButton radioHoukatu = new JRadioButton("包括型");
	private JRadioButton radioNittyuu = new JRadioButton("日中サービス支援型");

	// 地域区分
	private JRadioButton chiiki53_3 = new JRadioButton("Ⅰ");
	private JRadioButton chiiki53_1 = new JRadioButton("Ⅱ");
	private JRadioButton chiiki53_2 = new JRadioButton("Ⅲ");
	/**
	 * kenCombo, cityCombo and chiikiKubunLabel make up the first region row, and
	 * addChiikiKubunButton goes with them.
	 */
	JPanel placePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JComboBox<String> kenCombo = new JComboBox<String>();
	JComboBox<String> cityCombo = new JComboBox<String>();
	JLabel chiikiKubunLabel = new JLabel();
	JButton addChiikiKubunButton = new JButton("他の区分を追加する");

	// 地域区分2
	JPanel placePanel2 = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 10, 5));
	// 地域区分ボタン
	JCheckBox[] chiikiKubuns = new JCheckBox[8];

	// 地域区分 児童とその他でcityCombo,ken,chiiki等２つずつ作るのがいいか
	JPanel placePanelJ = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JComboBox<String> kenComboJ = new JComboBox<String>();
	JComboBox<String> cityComboJ = new JComboBox<String>();
	JLabel chiikiKubunLabelJ = new JLabel();

	// 地域生活支援拠点等
	private JPanel chiikiSeikatuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	private JCheckBox chiikiSeikatuCheck = new JCheckBox("地域生活支援拠点等");
	// ピアサポート体制加算
	private JCheckBox peerSupportCheck = new JCheckBox("ピアサポート体制加算");
	// 居住支援連携体制加算
	private JCheckBox kyojuuSienCheck = new JCheckBox("居住支援連携体制加算");

	/**
	 * This constant is both the check box label and a string that code can compare against the
	 * label text.
	 */
	final static String CHIKOUTAI = "地方公共団体が設置";
	JPanel chikoutaiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JCheckBox chikoutaiCheck = new JCheckBox(CHIKOUTAI);
	JCheckBox mikouhyouCheck = new JCheckBox("未公表");

	JPanel kikantyoukaPanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 10, 0));
	/**
	 * These are three choices for one setting: none, present, or automatic calculation.
	 */
	JLabel kikantyoukaLabel = new JLabel("標準利用期間超過減算");
	JRadioButton kikantyoukaRadio0 = new JRadioButton("なし");
	JRadioButton kikantyoukaRadio1 = new JRadioButton("あり");
	JRadioButton kikantyoukaRadio2 = new JRadioButton("自動計算");

	// 定員超過
	private JCheckBox teityouCheck = new JCheckBox("定員超過");
	private JButton teityouButton = new JButton("日付を選択");

	/**
	 * There are two label texts for the same vacancy option. The check box starts with KETUIN, and
	 * KETUINJ is a separate string kept for the child-service wording.
	 */
	final static String KETUIN = "生活支援員等欠員";
	final static String KETUINJ = "指導員又は保育士欠員";
	private JCheckBox ketuinCheck = new JCheckBox(KETUIN);
	private JCheckBox ketuinCheck1 = new JCheckBox("人欠１");
	private JCheckBox ketuinCheck2 = new JCheckBox("人欠２");
	private JCheckBox ketuinCheck3 = new JCheckBox("責欠１");
	private JCheckBox ketuinCheck4 = new JCheckBox("責欠２");
	JPanel ketuinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * ketuinBox and ketuinPanels follow the same pattern as yachinBox and yachinPanels: a vertical
	 * box plus a list of its row panels, starting empty.
	 */
	Box ketuinBox = new Box(BoxLayout.Y_AXIS);
	ArrayList<JPanel> ketuinPanels = new ArrayList<JPanel>();

	// 職員配置
	private JPanel haitiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Passing null as the border makes TitledBorder use the look and feel's default border under
	 * the title.
	 */
	private TitledBorder haitiPanelTitle = new TitledBorder(null, "職員配置", TitledBorder.LEFT, TitledBorder.TOP);
	/**
	 * These labels use full-width parentheses. Any comparison with a button's text must use these
	 * constants rather than typed text.
	 */
	final static String HAITI1 = "（Ⅰ）7.5 : 1";
	final static String HAITI2 = "（Ⅱ）10 : 1";
	private JRadioButton haiti1 = new JRadioButton(HAITI1);
	private JRadioButton haiti2 = new JRadioButton(HAITI2);

	// 共同生活援助
	JPanel haitiPanelH = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JPanel haitiHenkouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JCheckBox haitiHenkouCheck = new JCheckBox("月途中での変更有");
	private JLabel haitiHenkouLabel0 = new JLabel("変更年月日：");
	private JLabel haitiHenkouLabel = new JLabel("");
	private JButton haitiHenkouButton = new JButton("日付を選択");
	private JRadioButton haitiHenkou1 = new JRadioButton("Ⅰ");
	private JRadioButton haitiHenkou2 = new JRadioButton("Ⅱ");
	final static String HAITI33_0 = "（Ⅰ）3 : 1";
	final static String HAITI33_1 = "（Ⅰ）4 : 1";
	final static String HAITI33_2 = "（Ⅱ）5 : 1";
	final static String HAITI33_3 = "（Ⅲ）6 : 1";
	final static String HAITI33_4 = "（Ⅳ）10 : 1";
	/**
	 * These are check boxes, not radio buttons, so more than one ratio can be ticked at the same
	 * time.
	 */
	private JCheckBox haiti33_0 = new JCheckBox(HAITI33_0);
	private JCheckBox haiti33_1 = new JCheckBox(HAITI33_1);
	private JCheckBox haiti33_2 = new JCheckBox(HAITI33_2);
	private JCheckBox haiti33_3 = new JCheckBox(HAITI33_3);
	private JCheckBox haiti33_4 = new JCheckBox(HAITI33_4);

	// 自立生活援助
	private JRadioButton haiti35_1 = new JRadioButton("(1) 30:1未満");
	private JRadioButton haiti35_2 = new JRadioButton("(2) 30:1以上");

	private Box haitiBPanel = new Box(BoxLayout.X_AXIS);
	/**
	 * All four slots start null and must be filled with JRadioButton instances before haitiBPanel
	 * can show them.
	 */
	private JRadioButton[] haitiBs = new JRadioButton[4];

	// 児童発達支援
	JPanel h30Panel61 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
	JRadioButton misyuugaku1 = new JRadioButton("(1)主に未就学児");
	JRadioButton misyuugaku2 = new JRadioButton("(2)それ以外");

	// 放課後等デイサービス 区分1と区分2、平日3時間未満
	JPanel h30Panel63 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
	JRadioButton kubun63_1 = new JRadioButton("区分1");
	JRadioButton kubun63_2 = new JRadioButton("区分2");
	JCheckBox jikan63 = new JCheckBox("平日3時間未満");

	// 開所時間
	// 4時間未満
	private JPanel timePanel3 = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 10, 2));
	private JCheckBox kaisyo4Check = new JCheckBox("4時間未満");
	private JButton kaisyo4Button = new JButton("日付を選択");
	// 4時間以上6時間未満
	private JCheckBox kaisyo6Check = new JCheckBox("4時間以上6時間未満");
	private JButton kaisyo6Button = new JButton("日付を選択");

	// 児童発達支援
	private JPanel timePanel3_61 = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 10, 2));
	private JCheckBox kaisyo4Check61 = new JCheckBox("4時間未満");
	private JButton kaisyo4Button61 = new JButton("日付を選択");
	private JCheckBox kaisyo6Check61 = new JCheckBox("4時間以上6時間未満");
	private JButton kaisyo6Button61 = new JButton("日付を選択");

	// 放課後等デイサービス
	private JPanel timePanel3_63 = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 10, 2));
	private JCheckBox kaisyo4Check63 = new JCheckBox("4時間未満");
	private JButton kaisyo4Button63 = new JButton("日付を選択");
	private JCheckBox kaisyo6Check63 = new JCheckBox("4時間以上6時間未満");
	private JButton kaisyo6Button63 = new JButton("日付を選択");

	// 延長支援
	private JPanel timePanel4 = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 10, 2));
	private JCheckBox enchoCheck = new JCheckBox("延長支援加算");
	private JLabel enchoLabel = new JLabel("延長支援した場合にデフォルトで加算をつける日");
	private JButton enchoButton = new JButton("日付を選択");
	private JCheckBox enchoManualCheck = new JCheckBox(
			"延長時間を手動で設定する");

	// 有資格者配置
	private JCheckBox yuusikakuCheck = new JCheckBox("有資格者を配置");
	private JButton yuusikakuButton = new JButton("日付を選択");

	/**
	 * Unlike the other panels, jidouPanel has no initialiser and stays null until it is assigned.
	 */
	private JPanel jidouPanel;

	private JCheckBox kanrisenninCheck = new JCheckBox("管理責任者専任加算");
	private JCheckBox sidouinkahaiCheck = new JCheckBox("指導員加配加算");
	private JRadioButton senmoninRadio = new JRadioButton("(1)専門職員");
	private JRadioButton jidouinRadio = new JRadioButton("児童指導員等");
	private JRadioButton sidouinRadio = new JRadioButton("指導員");
	private JButton sidouinkahaiButton = new JButton("日付を選択");
	// 保育所等訪問支援
	private JCheckBox hohousenmonCheck = new JCheckBox(
			"専門職員が支援(保育所等訪問支援)");

	/**
	 * This panel is created at construction with hgap 5 and no vertical gap, unlike jidouPanel.
	 */
	private JPanel jidouPanel2 = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));


	// ③　「加配加算Ⅱ」選択用のラジオボタンのグループ
	private JCheckBox sidouinkahaiCheck2 = new JCheckBox("児童指導員等加配加算Ⅱ");
	/**
	 * A JRadioButton does not deselect its siblings by itself, so (1), (2) and (3) act as
	 * one-of-three only if they share a ButtonGroup.
	 */
	private JRadioButton senmoninRadio2 = new JRadioButton("(1)専門職員");
	private JRadioButton jidouinRadio2 = new JRadioButton("(2)児童指導員等");
	private JRadioButton sidouinRadio2 = new JRadioButton("(3)その他");

	/**
	 * The button only reports a click; actionPerformed on this object receives it once this object
	 * is added as its listener.
	 */
	private JButton sidouinkahaiButton2 = new JButton("日付を選択");

	// ④　「加配加算Ⅰ」用のパネル
	private JPanel jidouPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT,
			1 * 5, 0)); // 児童表パネル

	// ④　「加配加算Ⅰ」選択用のラジオボタン
	private JCheckBox sidouinkahaiCheck3 = new JCheckBox("児童指導員等加配加算Ⅰ");
	private JRadioButton senmoninRadio3 = new JRadioButton("(1)専門職員");
	private JRadioButton jidouinRadio3 = new JRadioButton("(2)児童指導員等");
	private JRadioButton sidouinRadio3 = new JRadioButton("(3)その他");

	private JButton sidouinkahaiButton3 = new JButton("日付を選択");

	// 「児童指導員等加配加算」ラベル
	private JLabel sidouinkahaiLabel3 = new JLabel("児童指導員等加配加算");

	// 「加配加算」選択用のチェックボックス
	private JCheckBox senmoninCheck3 = new JCheckBox("(1)専門職員");
	private JCheckBox jidouinCheck3 = new JCheckBox("(2)児童指導員等");
	private JCheckBox sidouinCheck3 = new JCheckBox("(3)その他");

	// ⑤　「加配加算Ⅱ」用のパネル
	private JPanel jidouPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT,
			1 * 5, 0)); // 児童表パネル

	// ⑤　「加配加算Ⅱ」選択用のラジオボタン
	private JCheckBox sidouinkahaiCheck4 = new JCheckBox("児童指導員等加配加算Ⅱ");
	private JRadioButton senmoninRadio4 = new JRadioButton("(1)専門職員");
	private JRadioButton jidouinRadio4 = new JRadioButton("(2)児童指導員等");
	private JRadioButton sidouinRadio4 = new JRadioButton("(3)その他");

	private JButton sidouinkahaiButton4 = new JButton("日付を選択");

	// 「看護職員加配加算(児童発達支援)」用のパネル
	private JPanel jidouPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT,
			1 * 10, 2)); // 児童表パネル

	// ⑧　「看護職員加配加算(児童発達支援)」選択用のラジオボタン
	private JCheckBox kangosyokuinCheck61 = new JCheckBox("看護職員加配加算(児童発達支援)");
	private JRadioButton kango61_1 = new JRadioButton("１");
	private JRadioButton kango61_2 = new JRadioButton("２");
	private JRadioButton kango61_3 = new JRadioButton("３");

	private JButton kangosyokuinButton61 = new JButton("日付を選択");

	// ⑨　「看護職員加配加算(放課後等デイサービス)」用のパネル
	private JPanel jidouPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT,
			1 * 10, 2)); // 児童表パネル

	// ⑩　「看護職員加配加算(放課後等デイサービス)」選択用のラジオボタン
	private JCheckBox kangosyokuinCheck63 = new JCheckBox("看護職員加配加算(放課後等デイサービス)");
	private JRadioButton kango63_1 = new JRadioButton("１");
	private JRadioButton kango63_2 = new JRadioButton("２");
	private JRadioButton kango63_3 = new JRadioButton("３");

	private JButton kangosyokuinButton63 = new JButton("日付を選択");

	// ⑪　「特別支援加算」パネル
	private JPanel jidouPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT,
			1 * 10, 2)); // 児童表パネル

	// ⑫　「特別支援加算(児童発達支援)」選択用のチェックボックス
	private JCheckBox tokubetusienCheck61 = new JCheckBox("特別支援加算(児童発達支援)");

	private JButton tokubetusienButton61 = new JButton("日付を選択");

	// ⑬ 　「特別支援加算」パネル
	private JPanel jidouPanel8 = new JPanel(new FlowLayout(FlowLayout.LEFT,
			1 * 10, 2)); // 児童表パネル

	// ⑭　「特別支援加算(放課後等デイサービス)」選択用のチェックボックス
	private JCheckBox tokubetusienCheck63 = new JCheckBox("特別支援加算(放課後等デイサービス)");

	private JButton tokubetusienButton63 = new JButton("日付を選択");

	// 児童指導員等加配加算用のパネル（児童発達支援、放課後等デイサービス）
	private JPanel sidouinkahai61Panel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 0, 0));
	/**
	 * With a horizontal and vertical gap of 0, the addition rows in this panel sit flush against
	 * each other.
	 */
	private JPanel sidouinkahai63Panel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 0, 0));

	/**
	 * The Y_AXIS layout stacks the capacity rows vertically, one row per child.
	 */
	private Box teiinPanel = new Box(BoxLayout.Y_AXIS); // 定員数パネル

	/**
	 * These band texts label several separate button sets (radio20, teiinHenkou20, juudoA20,
	 * juudoB20, chinginA20, and the rest), so editing one string relabels all of them. Because
	 * they are compile-time constants, other classes in brisara that use them copy the value in
	 * when compiled and must be recompiled after a change.
	 */
	static final String TEIIN20 = "20人以下";
	static final String TEIIN40 = "21人以上40人以下";
	static final String TEIIN60 = "41人以上60人以下";
	static final String TEIIN80 = "61人以上80人以下";
	static final String TEIIN81 = "81人以上";
	static final String TEIIN00 = "なし";

	/**
	 * These give a coarser two-band split, 21–60 and 61 or more, next to the five-band set above.
	 */
	static final String TEIIN60_22 = "21～60人";
	static final String TEIIN61_22 = "61人以上";

	static final String KIJUN = "基準該当";
	static final String KIJUN1 = "基準該当Ⅰ";
	static final String KIJUN2 = "基準該当Ⅱ";

	private JRadioButton radio20 = new JRadioButton(TEIIN20);
	private JRadioButton radio40 = new JRadioButton(TEIIN40);
	private JRadioButton radio60 = new JRadioButton(TEIIN60);
	private JRadioButton radio80 = new JRadioButton(TEIIN80);
	private JRadioButton radio81 = new JRadioButton(TEIIN81);
	/**
	 * kijun1/kijunJ1 and kijun2/kijunJ2 carry the same text but are separate objects, because a
	 * Swing component can have only one parent container at a time.
	 */
	private JRadioButton kijun1 = new JRadioButton(KIJUN1);
	private JRadioButton kijun2 = new JRadioButton(KIJUN2);

	private JCheckBox kijunCheck = new JCheckBox(KIJUN);
	private JRadioButton kijunJ1 = new JRadioButton(KIJUN1);
	private JRadioButton kijunJ2 = new JRadioButton(KIJUN2);

	/**
	 * These are radio buttons, while kijunCheck above is a checkbox; they switch on and off
	 * together only through a ButtonGroup or listener code.
	 */
	private JRadioButton kyouseiJ = new JRadioButton("共生型");
	private JRadioButton kyousei1 = new JRadioButton("共生型Ⅰ");
	private JRadioButton kyousei2 = new JRadioButton("共生型Ⅱ");

	private JCheckBox kyouseikasanCheck = new JCheckBox("サービス管理責任者配置等加算");
	private JPanel kyouseikasanPanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 0, 0));
	/**
	 * As checkboxes these two are independent of each other, so both can be on at once, unlike the
	 * radio sets.
	 */
	private JCheckBox kyouseiCheck2 = new JCheckBox("自発管");
	private JCheckBox kyouseiCheck3 = new JCheckBox("保育士又は児童指導員");

	/**
	 * 1 * 5 evaluates to 5, so this panel's FlowLayout leaves a 5-pixel horizontal gap and no
	 * vertical gap.
	 */
	private JPanel teiinHenkouPanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 1 * 5, 0));
	private JCheckBox teiinHenkouCheck = new JCheckBox("月途中での変更有");
	private JLabel teiinHenkouLabel0 = new JLabel("変更年月日：");
	/**
	 * The label starts empty and is meant to show the chosen change date, next to the fixed
	 * "変更年月日：" caption in teiinHenkouLabel0.
	 */
	private JLabel teiinHenkouLabel = new JLabel("");
	private JButton teiinHenkouButton = new JButton("日付を選択");
	private JPanel teiinHenkouPanel1 = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 1 * 5, 0));
	/**
	 * These mirror radio20–radio81 with the same texts but as separate objects, so the capacity
	 * after a mid-month change is chosen independently of the capacity before it.
	 */
	private JRadioButton teiinHenkou20 = new JRadioButton(TEIIN20);
	private JRadioButton teiinHenkou40 = new JRadioButton(TEIIN40);
	private JRadioButton teiinHenkou60 = new JRadioButton(TEIIN60);
	private JRadioButton teiinHenkou80 = new JRadioButton(TEIIN80);
	private JRadioButton teiinHenkou81 = new JRadioButton(TEIIN81);

	private JPanel riyousya47Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,
			1 * 5, 0)); // 利用者数
	/**
	 * The texts here are literals, not the TEIIN constants, and the top band "41人以上" has no upper
	 * limit, unlike TEIIN60.
	 */
	private JRadioButton riyousya47_1 = new JRadioButton("20人以下");
	private JRadioButton riyousya47_2 = new JRadioButton("21人以上40人以下");
	private JRadioButton riyousya47_3 = new JRadioButton("41人以上");

	// 定着率
	private JPanel teichakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
			0));
	/**
	 * Three separate retention sets follow: this one, the H27 set and the H30 set. teichaku0 and
	 * teichaku0H27 both read "減算なし" but are distinct buttons.
	 */
	private JRadioButton teichaku1 = new JRadioButton("過去3年間の定着者が0");
	private JRadioButton teichaku2 = new JRadioButton("過去4年間の定着者が0");
	private JRadioButton teichaku0 = new JRadioButton("減算なし");

	private JRadioButton teichaku2H27 = new JRadioButton("過去2年間の移行者が0");
	private JRadioButton teichaku3H27 = new JRadioButton("過去3年間の定着者が0");
	private JRadioButton teichaku4H27 = new JRadioButton("過去4年間の定着者が0");
	private JRadioButton teichaku0H27 = new JRadioButton("減算なし");

	/**
	 * The seven tiers run from (一), 5割以上, down to (七), exactly 0, and each step covers one
	 * tenth-band.
	 */
	private JRadioButton teichakuH30_1 = new JRadioButton("(一)5割以上");
	private JRadioButton teichakuH30_2 = new JRadioButton("(二)4割以上5割未満");
	private JRadioButton teichakuH30_3 = new JRadioButton("(三)3割以上4割未満");
	private JRadioButton teichakuH30_4 = new JRadioButton("(四)2割以上3割未満");
	private JRadioButton teichakuH30_5 = new JRadioButton("(五)1割以上2割未満");
	private JRadioButton teichakuH30_6 = new JRadioButton("(六)0割超1割未満");
	private JRadioButton teichakuH30_7 = new JRadioButton("(七)0");

	// 定着率
	private JPanel teichaku47Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,
			0, 0));
	/**
	 * Here the seven tiers run from 9割以上 down to 1割未満, with wider bands in the middle, 5–7割 and
	 * 3–5割.
	 */
	private JRadioButton teichaku47_1 = new JRadioButton("(1)9割以上");
	private JRadioButton teichaku47_2 = new JRadioButton("(2)8割以上9割未満");
	private JRadioButton teichaku47_3 = new JRadioButton("(3)7割以上8割未満");
	private JRadioButton teichaku47_4 = new JRadioButton("(4)5割以上7割未満");
	private JRadioButton teichaku47_5 = new JRadioButton("(5)3割以上5割未満");
	private JRadioButton teichaku47_6 = new JRadioButton("(6)1割以上3割未満");
	private JRadioButton teichaku47_7 = new JRadioButton("(7)1割未満");

	// 時間数
	private JPanel roudouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
			0));
	/**
	 * There are seven hour tiers, from 7h以上 down to 2h未満, each covering one hour except the two
	 * ends.
	 */
	private JRadioButton roudou1 = new JRadioButton("(一)7h以上");
	private JRadioButton roudou2 = new JRadioButton("(二)6h以上7h未満");
	private JRadioButton roudou3 = new JRadioButton("(三)5h以上6h未満");
	private JRadioButton roudou4 = new JRadioButton("(四)4h以上5h未満");
	private JRadioButton roudou5 = new JRadioButton("(五)3h以上4h未満");
	private JRadioButton roudou6 = new JRadioButton("(六)2h以上3h未満");
	private JRadioButton roudou7 = new JRadioButton("(七)2h未満");

	// 工賃
	private JPanel koutinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
			0));
	/**
	 * There are eight wage buttons; (八) covers everything under 1万.
	 */
	private JRadioButton koutin1 = new JRadioButton("(一)4.5万以上");
	private JRadioButton koutin2 = new JRadioButton("(二)3万以上4.5万未満");
	private JRadioButton koutin3 = new JRadioButton("(三)2.5万以上3万未満");
	private JRadioButton koutin4 = new JRadioButton("(四)2万以上2.5万未満");
	private JRadioButton koutin5 = new JRadioButton("(五)1万以上2万未満");
	private JRadioButton koutin6 = new JRadioButton("(六)5千以上1万未満");
	private JRadioButton koutin7 = new JRadioButton("(七)5千未満");
	private JRadioButton koutin8 = new JRadioButton("(八)1万未満");

	private JPanel syubetuJPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
			1 * 5, 0));

	/**
	 * Field initializers run in the order they are written, so this array must come before
	 * syubetuJ, whose size is read from its length, 2. Moving it below would throw a
	 * NullPointerException.
	 */
	String[] syubetuJLabels = { "重症心身障害以外", "重症心身障害" };
	/**
	 * A new array holds nulls, so slots 0 and 1 stay null until JRadioButtons are put in them.
	 */
	private JRadioButton[] syubetuJ = new JRadioButton[syubetuJLabels.length]; // index:0-1

	private JPanel teiinJPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1
			* 5, 0));

	static final String TEIIN10 = "10人以下";
	static final String TEIIN11 = "11人以上20人以下";
	static final String TEIIN21 = "21人以上";

	private JRadioButton radio10 = new JRadioButton(TEIIN10);
	private JRadioButton radio11 = new JRadioButton(TEIIN11);
	private JRadioButton radio21 = new JRadioButton(TEIIN21);

	private JPanel teiinJJPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1
			* 5, 0));

	/**
	 * Seven labels give radioJJ indexes 0 to 6; for example, index 5 is "10人" and index 6 is
	 * "11人以上".
	 */
	String[] radioJJLabels = { "5人", "6人", "7人", "8人", "9人", "10人", "11人以上" };
	private JRadioButton[] radioJJ = new JRadioButton[radioJJLabels.length]; // index:0-6

	private JPanel tanjikanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
			0, 0));

	/**
	 * tanjikan0 and tanjikanH27_0 both read "減算なし" but are separate buttons.
	 */
	static final String TANJIKAN1 = "100分の50以上100分の80未満";
	static final String TANJIKAN2 = "100分の80以上";
	private JRadioButton tanjikan0 = new JRadioButton("減算なし");
	private JRadioButton tanjikanH27_0 = new JRadioButton("減算なし");
	private JRadioButton tanjikanH27_1 = new JRadioButton("1h未満");
	private JRadioButton tanjikanH27_2 = new JRadioButton("1h以上2h未満");
	private JRadioButton tanjikanH27_3 = new JRadioButton("2h以上3h未満");
	private JRadioButton tanjikanH27_4 = new JRadioButton("3h以上4h未満");
	private JRadioButton tanjikanH27_5 = new JRadioButton("4h以上5h未満");
	/**
	 * "自動計算" sits next to the fixed hour bands as one more choice in the same row.
	 */
	private JRadioButton tanjikanH27_a = new JRadioButton("自動計算");

	/**
	 * The A and B sets each pair a five-band capacity choice with a (Ⅰ)/(Ⅱ)/(Ⅲ)/なし level choice,
	 * and the two are built from separate button objects.
	 */
	private JPanel juudoPanelA = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
			0));
	private JRadioButton juudoA20 = new JRadioButton(TEIIN20);
	private JRadioButton juudoA40 = new JRadioButton(TEIIN40);
	private JRadioButton juudoA60 = new JRadioButton(TEIIN60);
	private JRadioButton juudoA80 = new JRadioButton(TEIIN80);
	private JRadioButton juudoA81 = new JRadioButton(TEIIN81);

	private JRadioButton juudoA1 = new JRadioButton("（Ⅰ）");
	private JRadioButton juudoA2 = new JRadioButton("（Ⅱ）");
	private JRadioButton juudoA3 = new JRadioButton("（Ⅲ）");
	private JRadioButton juudoA0 = new JRadioButton("なし");

	private JPanel juudoPanelB = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
			0));
	private JRadioButton juudoB20 = new JRadioButton(TEIIN20);
	private JRadioButton juudoB40 = new JRadioButton(TEIIN40);
	private JRadioButton juudoB60 = new JRadioButton(TEIIN60);
	private JRadioButton juudoB80 = new JRadioButton(TEIIN80);
	private JRadioButton juudoB81 = new JRadioButton(TEIIN81);

	private JRadioButton juudoB1 = new JRadioButton("（Ⅰ）");
	private JRadioButton juudoB2 = new JRadioButton("（Ⅱ）");
	private JRadioButton juudoB3 = new JRadioButton("（Ⅲ）");
	private JRadioButton juudoB0 = new JRadioButton("なし");

	private JPanel chinginPanelA = new JPanel(new FlowLayout(FlowLayout.LEFT,
			0, 0));
	private JRadioButton chinginA20 = new JRadioButton(TEIIN20);
	private JRadioButton chinginA40 = new JRadioButton(TEIIN40);
	private JRadioButton chinginA60 = new JRadioButton(TEIIN60);
	private JRadioButton chinginA80 = new JRadioButton(TEIIN80);
	private JRadioButton chinginA81 = new JRadioButton(TEIIN81);

	/**
	 * "なし" gives this capacity row a sixth choice beyond the five TEIIN bands.
	 */
	private JRadioButton chinginA00 = new JRadioButton("なし");

	/**
	 * This follows the same pattern as teiinHenkou: a check, the fixed "変更年月日：" caption, an
	 * initially empty date label and a date button, here for the chinginA settings.
	 */
	private JCheckBox chinginAHenkouCheck = new JCheckBox("月途中での変更有");
	private JPanel chinginAHenkouDatePanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 1 * 5, 0));
	private JLabel chinginAHenkouDateLabel0 = new JLabel("変更年月日：");
	private JLabel chinginAHenkouDateLabel = new JLabel("");
	private JButton chinginAHenkouDateButton = new JButton("日付を選択");

	

	//報酬体制加算問題-----------------------------------------------------------------------------------

	private JPanel chinginAHenkouGoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));//1号
	/**
	 * Five headcount brackets plus "none". JRadioButton does not enforce a single choice by
	 * itself, so the six must share a ButtonGroup for only one to stay selected.
	 */
	private JRadioButton	chinginAHenkou20		= new JRadioButton("20人以下"),
							chinginAHenkou40		= new JRadioButton("21人以上40人以下"),
							chinginAHenkou60		= new JRadioButton("41人以上60人以下"),
							chinginAHenkou80		= new JRadioButton("61人以上80人以下"),
							chinginAHenkou81		= new JRadioButton("81人以上"),
							chinginAHenkou00		= new JRadioButton("なし");

	private JPanel mokuhyouHaitiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JRadioButton	mokuhyou20		= new JRadioButton("20人以下"),
							mokuhyou40		= new JRadioButton("21人以上40人以下"),
							mokuhyou60		= new JRadioButton("41人以上60人以下"),
							mokuhyou80		= new JRadioButton("61人以上80人以下"),
							mokuhyou81		= new JRadioButton("81人以上"),
							mokuhyou00		= new JRadioButton("なし");
	/**
	 * Starts with the generic "select date" caption, like the other date buttons in this class.
	 */
	private JButton mokuhyouSidouinButton = new JButton("日付を選択");

	/**
	 * The first part of the mid-month change pattern, followed by the date row and the post-change
	 * brackets declared below.
	 */
	private JCheckBox mokuhyouBHenkouCheck = new JCheckBox("月途中での変更有");
	private JPanel mokuhyouBHenkouDatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JLabel mokuhyouBHenkouDateLabel0 = new JLabel("変更年月日：");

	/**
	 * Starts empty, so the date row shows only its "change date:" caption until text is set here.
	 */
	private JLabel mokuhyouBHenkouDateLabel = new JLabel("");

	private JButton mokuhyouBHenkouDateButton = new JButton("日付を選択");
	private JPanel mokuhyouBHenkouGoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));//変更後1号
	private JRadioButton	mokuhyouBHenkou20		= new JRadioButton("20人以下"),
							mokuhyouBHenkou40		= new JRadioButton("21人以上40人以下"),
							mokuhyouBHenkou60		= new JRadioButton("41人以上60人以下"),
							mokuhyouBHenkou80		= new JRadioButton("61人以上80人以下"),
							mokuhyouBHenkou81		= new JRadioButton("81人以上"),
							mokuhyouBHenkou00		= new JRadioButton("なし");

	/**
	 * Nine bracket buttons, three per row (up to 20, 21 to 60, 61 and over), and one shared
	 * "none". If all ten share one group, picking any bracket clears the "none" choice and every
	 * bracket in the other two rows.
	 */
	private JPanel		jinninPanel		= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton	jinnin1_20		= new JRadioButton("20人以下"),
							jinnin1_60		= new JRadioButton("21～60人"),
							jinnin1_61		= new JRadioButton("61人以上"),
							jinnin2_20		= new JRadioButton("20人以下"),
							jinnin2_60		= new JRadioButton("21～60人"),
							jinnin2_61		= new JRadioButton("61人以上"),
							jinnin3_20		= new JRadioButton("20人以下"),
							jinnin3_60		= new JRadioButton("21～60人"),
							jinnin3_61		= new JRadioButton("61人以上"),
							jinnin0			= new JRadioButton("なし");

	private JPanel		mokuhyouPanel		= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton	mokuhyou1			= new JRadioButton("加算Ⅰ"),
							mokuhyou2			= new JRadioButton("加算Ⅱ"),
							mokuhyou3			= new JRadioButton("加算Ⅲ"),
							mokuhyou0			= new JRadioButton("なし");

	/**
	 * Package-private, unlike most panels, and uses gaps of 10 horizontal and 5 vertical where the
	 * others use 5 or 0 and 0.
	 */
	JPanel kangoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	/**
	 * A package-private constant, so other classes in brisara can read the same text this checkbox
	 * shows.
	 */
	static final String KANGO="看護職員配置加算（Ⅰ）";
	private	JCheckBox kangoCheck	= new JCheckBox(KANGO);

	//看護職員・個別計画支援型デイサービス加算
	private	JCheckBox	kobetuCheck	= new JCheckBox("個別計画訓練支援加算");

	static final String KANGO2="看護職員配置加算（Ⅱ）";
	private	JCheckBox kangoCheck2	= new JCheckBox(KANGO2);

	private JPanel		senmonPanel		= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private Box senmonBox = new Box(BoxLayout.Y_AXIS);
	/**
	 * Empty at construction, so code that reads it before panels are added finds no entries.
	 */
	ArrayList<JPanel> senmonSyuruiPanels = new ArrayList<JPanel>();
	/**
	 * The older labelling of the professional-staff levels, with long descriptive captions and two
	 * levels plus "none".
	 */
	private JRadioButton	senmon1			= new JRadioButton("（Ⅰ）社会福祉士等 資格保有者 25%以上"),
							senmon2			= new JRadioButton("（Ⅱ）常勤職員75%以上または勤続3年以上の常勤職員30%以上"),
							senmon0			= new JRadioButton("福祉専門職員配置等加算なし");
	/**
	 * The variant with short captions and a third level, matching the layout of the change and 61
	 * and 63 sets below.
	 */
	private JRadioButton	senmon1H27			= new JRadioButton("（Ⅰ）"),
							senmon2H27			= new JRadioButton("（Ⅱ）"),
							senmon3H27			= new JRadioButton("（Ⅲ）"),
							senmon0H27			= new JRadioButton("なし");
	/**
	 * Holds the mid-month change controls for the professional-staff setting, following the same
	 * checkbox, date label and button pattern as the other change rows.
	 */
	private JPanel		senmonHenkouPanel 	= new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	private JCheckBox	senmonHenkouCheck	= new JCheckBox("月途中での変更有");
	private JLabel		senmonHenkouLabel0	= new JLabel("変更年月日：");
	private JLabel		senmonHenkouLabel = new JLabel("");
	private JButton senmonHenkouButton = new JButton("日付を選択");
	private JRadioButton	senmonHenkou1		= new JRadioButton("（Ⅰ）"),
							senmonHenkou2		= new JRadioButton("（Ⅱ）"),
							senmonHenkou3		= new JRadioButton("（Ⅲ）"),
							senmonHenkou0		= new JRadioButton("なし");
	private JRadioButton	senmon61_1			= new JRadioButton("（Ⅰ）"),
							senmon61_2			= new JRadioButton("（Ⅱ）"),
							senmon61_3			= new JRadioButton("（Ⅲ）"),
							senmon61_0			= new JRadioButton("なし");
	private JRadioButton	senmon63_1			= new JRadioButton("（Ⅰ）"),
							senmon63_2			= new JRadioButton("（Ⅱ）"),
							senmon63_3			= new JRadioButton("（Ⅲ）"),
							senmon63_0			= new JRadioButton("なし");


	/**
	 * The first of three bracket sets for the nurse-staffing setting, suffixed _2 and _3 below.
	 * Each set needs its own ButtonGroup so that a choice in one set does not clear the others.
	 */
	private JPanel		kangoHaitiPanel	= new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	private JRadioButton	kango20		= new JRadioButton("20人以下"),
							kango40		= new JRadioButton("21人以上40人以下"),
							kango60		= new JRadioButton("41人以上60人以下"),
							kango80		= new JRadioButton("61人以上80人以下"),
							kango81		= new JRadioButton("81人以上"),
							kango00		= new JRadioButton("なし");

	/**
	 * The mid-month change controls for the first nurse-staffing set, with post-change brackets in
	 * kango22_1HenkouGoPanel.
	 */
	private JCheckBox	kango22_1HenkouCheck	= new JCheckBox("月途中での変更有");
	private JPanel		kango22_1HenkouDatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	private JLabel		kango22_1HenkouDateLabel0	= new JLabel("変更年月日：");
	private JLabel		kango22_1HenkouDateLabel = new JLabel("");

	private JButton kango22_1HenkouDateButton = new JButton("日付を選択");
	private JPanel		kango22_1HenkouGoPanel	= new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	private JRadioButton	kango22_1Henkou20		= new JRadioButton("20人以下"),
							kango22_1Henkou40		= new JRadioButton("21人以上40人以下"),
							kango22_1Henkou60		= new JRadioButton("41人以上60人以下"),
							kango22_1Henkou80		= new JRadioButton("61人以上80人以下"),
							kango22_1Henkou81		= new JRadioButton("81人以上"),
							kango22_1Henkou00		= new JRadioButton("なし");


	private JPanel		kangoHaitiPanel2	= new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	private JRadioButton	kango20_2		= new JRadioButton("20人以下"),
							kango40_2		= new JRadioButton("21人以上40人以下"),
							kango60_2		= new JRadioButton("41人以上60人以下"),
							kango80_2		= new JRadioButton("61人以上80人以下"),
							kango81_2		= new JRadioButton("81人以上"),
							kango00_2		= new JRadioButton("なし");
	private JPanel		kangoHaitiPanel3	= new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	private JRadioButton	kango20_3		= new JRadioButton("20人以下"),
							kango40_3		= new JRadioButton("21人以上40人以下"),
							kango60_3		= new JRadioButton("41人以上60人以下"),
							kango80_3		= new JRadioButton("61人以上80人以下"),
							kango81_3		= new JRadioButton("81人以上"),
							kango00_3		= new JRadioButton("なし");

	/**
	 * Plain on/off reductions with no bracket or date attached.
	 */
	private JCheckBox isiMihaitiCheck = new JCheckBox("医師未配置減算");
	private JCheckBox kousokugenCheck = new	JCheckBox("拘束減");
	private JCheckBox douituTatemonoGenCheck1 = new JCheckBox("同一建物減算1");
	private JCheckBox douituTatemonoGenCheck2	= new JCheckBox("同一建物減算2");

	private	JCheckBox	syoninsyaKeikakuCheck = new JCheckBox("初任者研修課程修了者が居宅介護計画を作成");

	private JPanel syuurouPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Six retention-rate bands, from below 5 percent up to 45 percent and above. Index j here
	 * lines up with the second index of syuurou, so syuurou[i][5] corresponds to the top band.
	 */
	static final String[] SYUUROU={"定着率が5分未満","(1)定着率が5分以上1割5分未満","(2)定着率が1割5分以上2割5分未満","(3)定着率が2割5分以上3割5分未満","(4)定着率が3割5分以上4割5分未満","(5)定着率が4割5分以上"};
	/**
	 * Only the 4 by 6 array is allocated here. Every element stays null until a button is
	 * assigned, so reading syuurou[0][0] before that throws NullPointerException.
	 */
	private JRadioButton[][] syuurou = new JRadioButton[4][6];//6状態


	/**
	 * Shared caption constant, package-private like the other label constants in this class.
	 */
	static final String SYUUROUAB="就労移行支援体制加算（就継Ａ・Ｂ）";
	private	JCheckBox	syuurouABCheck	= new JCheckBox(SYUUROUAB);

	/**
	 * The pattern "###" has no grouping and no decimals, so 1234 shows as "1234" and 7.6 rounds to
	 * "8". It must be declared before the entry fields below. Instance initializers run in
	 * declaration order, so moving it lower would pass null to each JFormattedTextField.
	 */
	DecimalFormat df3 = new DecimalFormat("###");//機能は後に設定
	private JPanel		syuurou22Panel	= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton		syuurou22_20	= new JRadioButton("20人以下"),
								syuurou22_40	= new JRadioButton("21人以上40人以下"),
								syuurou22_60	= new JRadioButton("41人以上60人以下"),
								syuurou22_80	= new JRadioButton("61人以上80人以下"),
								syuurou22_81	= new JRadioButton("81人以上"),
								syuurou22_00	= new JRadioButton("なし");
	/**
	 * Each bracket set is paired with its own numeric field, and all of them share one df3
	 * instance. A later change to df3's settings therefore affects all five fields at once.
	 */
	JFormattedTextField syuurou22Field = new JFormattedTextField(this.df3);//機能は後に設定
	private JPanel		syuurou41Panel	= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton		syuurou41_20	= new JRadioButton("20人以下"),
								syuurou41_40	= new JRadioButton("21人以上40人以下"),
								syuurou41_60	= new JRadioButton("41人以上60人以下"),
								syuurou41_80	= new JRadioButton("61人以上80人以下"),
								syuurou41_81	= new JRadioButton("81人以上"),
								syuurou41_00	= new JRadioButton("なし");
	JFormattedTextField syuurou41Field = new JFormattedTextField(this.df3);//機能は後に設定
	private JPanel		syuurou42Panel	= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton		syuurou42_20	= new JRadioButton("20人以下"),
								syuurou42_40	= new JRadioButton("21人以上40人以下"),
								syuurou42_60	= new JRadioButton("41人以上60人以下"),
								syuurou42_80	= new JRadioButton("61人以上80人以下"),
								syuurou42_81	= new JRadioButton("81人以上"),
								syuurou42_00	= new JRadioButton("なし");
	JFormattedTextField syuurou42Field = new JFormattedTextField(this.df3);//機能は後に設定
	private JPanel		syuurouAPanel	= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton		syuurouA20		= new JRadioButton("20人以下"),
								syuurouA40		= new JRadioButton("21人以上40人以下"),
								syuurouA60		= new JRadioButton("41人以上60人以下"),
								syuurouA80		= new JRadioButton("61人以上80人以下"),
								syuurouA81		= new JRadioButton("81人以上"),
								syuurouA00		= new JRadioButton("なし");
	JFormattedTextField syuurouAField = new JFormattedTextField(this.df3);//機能は後に設定
	private JPanel		syuurouBPanel	= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton		syuurouB20		= new JRadioButton("20人以下"),
								syuurouB40		= new JRadioButton("21人以上40人以下"),
								syuurouB60		= new JRadioButton("41人以上60人以下"),
								syuurouB80		= new JRadioButton("61人以上80人以下"),
								syuurouB81		= new JRadioButton("81人以上"),
								syuurouB00		= new JRadioButton("なし");
	JFormattedTextField syuurouBField = new JFormattedTextField(this.df3);//機能は後に設定

	/**
	 * Caption constant reused as the checkbox label.
	 */
	static final String SITYOUKAKU="視覚聴覚言語障害者支援体制加算";
	private JCheckBox sityoukakuCheck = new JCheckBox(SITYOUKAKU);
	/**
	 * Two similarly named severe-disability checkboxes, one labelled with a Roman numeral and one
	 * with an Arabic digit. They are separate components with independent states.
	 */
	private JCheckBox juudo22_1Check = new JCheckBox("重度障害者支援加算Ⅰ");
	private JCheckBox juudo22Check = new JCheckBox("重度障害者支援加算１");
	/**
	 * A date button that is not paired with a change checkbox or a date label, unlike the other
	 * date buttons in this class.
	 */
	private JButton juudo22Button = new JButton("日付を選択");

	//共通加算問題----------------------------------------------------------------------------------
	static final String SYUURYOU="就労支援関係研修修了加算（就移・就移養成）";
	private	JCheckBox	syuuryouCheck	= new JCheckBox(SYUURYOU);
	/**
	 * Independent checkboxes. Each can be selected regardless of the others.
	 */
	private JCheckBox	jisseki47Check	= new JCheckBox("就労定着実績体制加算");
	private JCheckBox	syokuba47Check	= new JCheckBox("職場適応研修修了加算");
    private JCheckBox tandoku24Check = new JCheckBox("単独型加算");
    private JCheckBox iryou24Check = new JCheckBox();
    private JCheckBox eiyousi24Check1 =
        new JCheckBox("栄養士配置加算Ⅰ");
    private JCheckBox eiyousi24Check2 =
        new JCheckBox("栄養士配置加算Ⅱ");
    /**
     * Left-aligned flow with a 10 pixel horizontal gap and no vertical gap. Fields without a
     * private modifier, like this one, are reachable from any class in package brisara.
     */
    JPanel tokuteiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    private JCheckBox tokuteiCheck = new JCheckBox("特定事業所加算");
    private String tokuteiLabelText = "特定事業所加算";
    ArrayList<JPanel> tokuteiPanels = new ArrayList<JPanel>();
    Box tokuteiBox = new Box(BoxLayout.Y_AXIS);
    /**
     * This initializer reads tokuteiLabelText by its simple name, so that field must stay declared
     * above it; moving it below is an illegal forward reference and will not compile. A null inner
     * border makes TitledBorder use the look and feel's default border.
     */
    TitledBorder tokuteiBorder = 
            new TitledBorder(null, tokuteiLabelText, TitledBorder.LEFT, TitledBorder.TOP);
    JPanel keikakuTaiseiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    private JCheckBox koudouSyougaiCheck = new JCheckBox("行動障害支援体制加算");
    private JCheckBox youiryouCheck = new JCheckBox("要医療児者支援体制加算");
    private JCheckBox seisinCheck = new JCheckBox("精神障害者支援体制加算");
    private JCheckBox syuninSoudanCheck = new JCheckBox("主任相談支援専門員配置加算");
    /**
     * Zero horizontal and vertical gaps pack the components edge to edge, unlike the panels with
     * 10 and 2 pixel gaps further down.
     */
    private JPanel yakanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JCheckBox yakanCheck1 = new JCheckBox("夜間支援等体制加算Ⅰ");
    private JButton yakanButton1 = new JButton("日付を選択");
    private JCheckBox yakanCheck2 = new JCheckBox("夜間支援等体制加算Ⅱ");
    private JButton yakanButton2 = new JButton("日付を選択");
    private JCheckBox yakanCheck3 = new JCheckBox("夜間支援等体制加算Ⅲ");
    private JButton yakanButton3 = new JButton("日付を選択");
    /**
     * Both arrays have length 3 with every slot null, so each element must be assigned a button
     * before it is read or added to a panel.
     */
    JButton[] yakanButton33s = new JButton[3];
    JButton[] yakanButton34s = new JButton[3];
    private JPanel yakanPanel11 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JPanel yakanPanel21 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    /**
     * Eleven slots each, indexed 0 to 10, all null until filled.
     */
    private JCheckBox[] yakanCheck1s = new JCheckBox[11];
    private JCheckBox[] yakanCheck2s = new JCheckBox[11];
    private JCheckBox[] yakanKasanR03 = new JCheckBox[7];
    private JPanel[] yakanPanelR03 = new JPanel[7];
    /**
     * Shaped 7 by 31 to match the length 7 of yakanKasanR03 and yakanPanelR03, so one index from 0
     * to 6 addresses the same row in all three. yakanNinzuuR03[6][30] is the last valid cell.
     */
    private JCheckBox[][] yakanNinzuuR03 = new JCheckBox[7][31];
    private JPanel yakan34Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JCheckBox[] yakanKasan34 = new JCheckBox[3];
    private JPanel[] yakan34Panels = new JPanel[3];
    /**
     * Shaped 3 by 10 to match the length 3 of yakanKasan34 and yakan34Panels. A second index of 10
     * or more throws ArrayIndexOutOfBoundsException.
     */
    private JCheckBox[][] yakanNinzuu34 = new JCheckBox[3][10];
    private JPanel syukuhakuPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox yakinCheck = new JCheckBox("夜勤職員加配加算");
    private JButton yakinButton = new JButton("日付を選択");
    /**
     * Package-visible constants keep the label text in one place, so the checkbox below and any
     * code in the package comparing against it use the same string.
     */
    static final String TIIKIIKOUTAISEI = "地域移行支援体制強化加算";
    private JCheckBox tiikiikoutaiseiCheck = new JCheckBox(TIIKIIKOUTAISEI);
    static final String TUUKIN = "通勤者生活支援加算";
    private JCheckBox tuukinCheck = new JCheckBox(TUUKIN);
    private JPanel iryouVPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox kango33Check = new JCheckBox("看護職員配置加算");
    private JButton kango33Button = new JButton("日付を選択");
    private JCheckBox iryouVCheck = new JCheckBox("医療連携体制加算Ⅴ");
    private Box iryouKakutanBox = new Box(BoxLayout.Y_AXIS);
    private JPanel iryouKakutanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    JCheckBox iryouKakutanCheck = new JCheckBox("医療連携体制加算Ⅴ");
    ArrayList<IryouKakutanPanel> iryouKakutanPanels = new ArrayList<IryouKakutanPanel>();
    private JPanel seisinsyougaiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JButton seisinsyougaiButton = new JButton("日付を選択");
    private JPanel sougeiH27Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JRadioButton sougeiH27_1 = new JRadioButton("送迎加算（Ⅰ）");
    private JRadioButton sougeiH27_2 = new JRadioButton("送迎加算（Ⅱ）");
    private JRadioButton sougeiH27_0 = new JRadioButton("送迎加算なし");
    private JPanel sougei2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox sougei2Check = new JCheckBox("生介送迎加算（重度）");
    private JCheckBox sougeiDCheck = new JCheckBox("同一敷地内送迎あり");
    static final String JIGYOUANTEI = "新体系定着支援(事業運営安定化)(サービス提供年月が平成25年3月まで)";
    static final String IKOUJIANTEI = "移行時運営安定化(サービス提供年月が平成24年3月まで)";
private JCheckBox jigyouAnteiCheck =
        new JCheckBox(JIGYOUANTEI);
    private JCheckBox ikoujiAnteiCheck =
        new JCheckBox(IKOUJIANTEI);
    private JLabel jigyouAnteiLabel =
        new JLabel("保障単位数");
    private JLabel ikoujiAnteiLabel =
        new JLabel("保障単位数");
    /**
     * Neither field is initialized here, so both are null until assigned, and calling a method on
     * one before then throws NullPointerException.
     */
    private JFormattedTextField jigyouAnteiField;
    private JFormattedTextField ikoujiAnteiField;
    private JPanel syoguuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    /**
     * The literal passed to syoguuCheck1 repeats this text instead of referencing the constant, so
     * editing one leaves the other unchanged.
     */
    static final String SYOGUU1 = "請求する";
    static final String SYOGUU2 = "指定障害者支援施設において行う";
    private JCheckBox syoguuCheck1 = new JCheckBox("請求する");
    private JRadioButton youken4 = new JRadioButton("加算Ⅰ");
    private JRadioButton youken3 = new JRadioButton("加算Ⅱ");
    private JRadioButton youken2 = new JRadioButton("加算Ⅲ");
    private JRadioButton youken1 = new JRadioButton("加算Ⅳ(R4.3まで)");
    private JRadioButton youken0 = new JRadioButton("加算Ⅴ(R4.3まで)");
    private JRadioButton youkenT = new JRadioButton("特別加算(R4.3まで)");
    private JPanel syoguuR01Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private Box syoguuR01Box = new Box(BoxLayout.Y_AXIS);
    private ArrayList<JPanel> syoguuR01SyuruiPanels = new ArrayList<JPanel>();
    private JPanel syoguuR04Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private Box syoguuR04Box = new Box(BoxLayout.Y_AXIS);
    private ArrayList<JPanel> syoguuR04SyuruiPanels = new ArrayList<JPanel>();
    private JPanel oyatuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox oyatuCheck = new JCheckBox("おやつ代を請求する");
    private JLabel oyatuLabel1 = new JLabel("単価");
    /**
     * Null until a text field is assigned, while the labels around it are already created. The
     * same holds for the three meal fields below.
     */
    private JTextField oyatuField;
    private JLabel oyatuLabel2 = new JLabel("円");
    private JPanel tyousyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox tyousyokuCheck = new JCheckBox("朝食代を請求する");
    private JLabel tyousyokuLabel1 = new JLabel("単価");
    private JTextField tyousyokuField;
    private JLabel tyousyokuLabel2 = new JLabel("円");
    private JPanel tyuusyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox tyuusyokuCheck = new JCheckBox("昼食代を請求する");
    private JLabel tyuusyokuLabel1 = new JLabel("単価");
    private JTextField tyuusyokuField;
    private JLabel tyuusyokuLabel2 = new JLabel("円");
    private JPanel yuusyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox yuusyokuCheck = new JCheckBox("夕食代を請求する");
    private JLabel yuusyokuLabel1 = new JLabel("単価");
    private JTextField yuusyokuField;
    private JLabel yuusyokuLabel2 = new JLabel("円");

    private JButton okButton = new JButton("保存");
    private JButton resetButton = new JButton("リセット");
    private JButton cancelButton = new JButton("変更せずに閉じる");

    /**
     * Both start at 0 until something assigns them.
     */
    private int resetYear = 0;
    private int resetMonth = 0;

	/**
	 * Construction order matters. Components get their values from office, and listeners are
	 * attached (some before values are set, so they fire during setup). teiinChanged and
	 * setVisibleButtons run only after every panel exists. The reset handler shows how a caller
	 * adds the returned box to a dialog.
	 */
	public OfficeTable(Office office, CalendarBox calBox, JDialog dialog){
		super(BoxLayout.Y_AXIS);
		this.office = office;
		this.calBox = calBox;
		
		this.dialog = dialog;
		// Taken from the office; several later sections read calBox.calModel.year and month
		// instead.
		year  = this.office.year;
		month = this.office.month;

		// Both buttons name the month being edited, e.g. year 2021 and month 4 give
		// 2021年4月の設定として保存する.
		okButton.setText(year+"年"+month+"月の設定として保存する");
		resetButton.setText(year+"年"+month+"月の設定をリセットする");
		// Stays disabled unless the query below finds an earlier stored month to reset to.
		resetButton.setEnabled(false);

		// The earlier-month lookup only runs when the month on screen is the one the office was
		// loaded for.
		if(year == this.office.loadYear && month == this.office.loadMonth){
			String usTableName = "事業所テーブル年月";

			StringBuilder sb = new StringBuilder();
			// Selects the rows of 事業所テーブル年月 whose 年月 equals the latest 年月 strictly before the
			// first day of the edited month. For 2021 and 4 the inner query compares against
			// '2021-4-1', so a stored 2021-03-01 row is the one returned.
			sb.append("SELECT").append(" * FROM ").append(usTableName).append(" AS T1");

			sb.append(" INNER JOIN (")
				.append("   SELECT MAX(年月) AS MAX年月")
				.append("   FROM ").append(usTableName)
				.append("   WHERE 年月 < '").append(year).append("-").append(month).append("-1'")
				.append(") AS T2 ON T2.MAX年月=T1.年月");
			try(ResultSet rs = this.office.db.s.executeQuery(sb.toString())){
				// Only the first row is read; its 年月 sets resetYear and resetMonth, which the
				// reset confirmation later shows.
				if(rs.next()){
					Date date = rs.getDate("年月");
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					resetYear  = c.get(Calendar.YEAR);
					// Calendar months count from 0, so March comes back as 2 and is stored as 3.
					resetMonth = c.get(Calendar.MONTH)+1;
					resetButton.setEnabled(true);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		innerBox.add(Box.createVerticalStrut(10));

		//事業所番号、名称
		JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		numberPanel.add(new JLabel("事業所番号："));
		// %010d pads the office number to ten digits, e.g. 1234567 shows as 0001234567; the
		// DecimalFormat below uses the same ten-digit pattern for values the field formats itself.
		Formatter fmt = new Formatter();
		fmt.format("%010d",this.office.no);
		DecimalFormat dform = new DecimalFormat("0000000000");
		numberField = new JFormattedTextField(dform);
		numberField.setColumns(9);
		numberField.setText(fmt.toString());
		// Input methods are switched off so the field takes direct key input rather than composed
		// text.
		numberField.enableInputMethods(false);
		numberDoc = numberField.getDocument();
		numberDoc.addDocumentListener(this);
		numberPanel.add(numberField);

		numberPanel.add(new JLabel("名称："));
		nameField = new JTextField(this.office.name,30);
		nameDoc = nameField.getDocument();
		nameDoc.addDocumentListener(this);
		numberPanel.add(nameField);
		innerBox.add(numberPanel);

		// The address, phone and 職・氏名 fields are built only when the main window is licensed;
		// otherwise juusyoArea, telField, simeiField and their documents stay null.
		if(calBox.main.licensed){
			JPanel juusyoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
			juusyoPanel.add(new JLabel("住所："));
			juusyoArea = new JTextArea(this.office.juusyo,3,20);
			// The text area borrows the name field's font and border so it matches the single-line
			// fields beside it.
			juusyoArea.setFont(nameField.getFont());
			juusyoArea.setBorder(nameField.getBorder());
			juusyoArea.setLineWrap(true);
			juusyoDoc = juusyoArea.getDocument();
			juusyoDoc.addDocumentListener(this);
			juusyoPanel.add(juusyoArea);

			Box telBox = new Box(BoxLayout.Y_AXIS);
			JPanel telPanel    = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
			JPanel simeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
			JLabel telLabel = new JLabel("電話番号：");
			telPanel.add(telLabel);
			JLabel simeiLabel = new JLabel("職・氏名：");
			// Gives the 職・氏名 label the phone label's preferred size, so the two text fields start
			// at the same horizontal position.
			simeiLabel.setPreferredSize(
					telLabel.getPreferredSize());
			simeiPanel.add(simeiLabel);

			telField = new JTextField(this.office.tel,20);
			simeiField = new JTextField(this.office.simei,20);
			telDoc = telField.getDocument();
			telDoc.addDocumentListener(this);
			telPanel.add(telField);
			simeiDoc = simeiField.getDocument();
			simeiDoc.addDocumentListener(this);
			simeiPanel.add(simeiField);
			telBox.add(telPanel);
			telBox.add(simeiPanel);
			juusyoPanel.add(telBox);
			innerBox.add(juusyoPanel);
		}

		//提供サービス種類
		JPanel serviceSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		Box serviceSyuruiBox = new Box(BoxLayout.Y_AXIS);
		serviceSyuruiPanel.setBorder(new CompoundBorder(new TitledBorder(null, "提供サービス種類", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		JPanel sSP114 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP10  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP40  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP30  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP50  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP60  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP70  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

		//訪問系・生活介護・短期入所
		sSP10.add(check11);
		sSP10.add(check12);
		sSP10.add(check13);
		sSP10.add(check15);
		sSP10.add(check22);
		sSP10.add(check24);
		sSP10.add(radio24Hukusi);
		sSP10.add(radio24Kijun);
		sSP10.add(radio24Kyousei);

		// kijungaitou == 1 takes priority over kyouseigata; with neither, radio24Hukusi is the
		// default, so exactly one of the three starts selected.
		ButtonGroup bgroup = new ButtonGroup();
		if(this.office.kijungaitou == 1){
			radio24Kijun.setSelected(true);
		}
		else if(this.office.kyouseigata > 0){
			radio24Kyousei.setSelected(true);
		}
		else{
			radio24Hukusi.setSelected(true);
		}
		// The three radios report to this object's actionPerformed. They join the group after the
		// initial selection, which ButtonGroup keeps because only one of them was set.
		radio24Hukusi.addActionListener(this);
		radio24Kijun.addActionListener(this);
		radio24Kyousei.addActionListener(this);
		bgroup.add(radio24Hukusi);
		bgroup.add(radio24Kijun);
		bgroup.add(radio24Kyousei);

		//訓練・就労系
		sSP30.add(check41);
		sSP30.add(check42);
		sSP30.add(check34);
		sSP40.add(check43);
		sSP40.add(check44);
		sSP40.add(check45);
		sSP40.add(check46);
		sSP50.add(check47);
		sSP50.add(check35);
		sSP60.add(check33);

		ButtonGroup bgroup2 = new ButtonGroup();
		// houkatu 0, 1 and 2 select radioGaibu, radioHoukatu and radioNittyuu; any other value
		// leaves the group with nothing selected.
		switch(this.office.houkatu){
		case 0:
			radioGaibu.setSelected(true);
			break;
		case 1:
			radioHoukatu.setSelected(true);
			break;
		case 2:
			radioNittyuu.setSelected(true);
			break;
		}
		radioGaibu.addActionListener(this);
		radioHoukatu.addActionListener(this);
		radioNittyuu.addActionListener(this);

		bgroup2.add(radioGaibu);
		bgroup2.add(radioHoukatu);
		bgroup2.add(radioNittyuu);

		sSP60.add(radioHoukatu);
		sSP60.add(radioNittyuu);
		sSP60.add(radioGaibu);

		//相談支援系
		sSP114.add(check52);
		sSP114.add(check53);
		ButtonGroup bgroup3 = new ButtonGroup();
		// Before 2021 only two choices exist, relabelled Ⅰ and Ⅱ, and an unknown value falls back
		// to the first. From 2021 the third choice, chiiki53_3, is added and becomes the fallback.
		if(before(2021)){
			chiiki53_1.setText("Ⅰ");
			chiiki53_2.setText("Ⅱ");
			switch(this.office.chiiki53){
			case 1:
				chiiki53_1.setSelected(true);
				break;
			case 2:
				chiiki53_2.setSelected(true);
				break;
			default:
				chiiki53_1.setSelected(true);
				break;
			}
		}else{
			switch(this.office.chiiki53){
			case 1:
				chiiki53_1.setSelected(true);
				break;
			case 2:
				chiiki53_2.setSelected(true);
				break;
			case 3:
				chiiki53_3.setSelected(true);
				break;
			default:
				chiiki53_3.setSelected(true);
				break;
			}
		}
		chiiki53_3.addActionListener(this);
		chiiki53_1.addActionListener(this);
		chiiki53_2.addActionListener(this);
		// chiiki53_3 joins the group and the panel only from 2021, and then it is placed first in
		// both; before 2021 it gets a listener but is never shown.
		if(after(2021)){
			bgroup3.add(chiiki53_3);
		}
		bgroup3.add(chiiki53_1);
		bgroup3.add(chiiki53_2);
		if(after(2021)){
			sSP114.add(chiiki53_3);
		}
		sSP114.add(chiiki53_1);
		sSP114.add(chiiki53_2);
		sSP114.add(check54);
		sSP114.add(check55);

		//障害児支援系
		sSP70.add(check61);
		sSP70.add(check63);
		sSP70.add(check64);

		//登録済みのサービス種類にチェックを入れる
		for(int usSyuruiId:this.office.syuruis){
			if(usSyuruiId == 11){
				check11.setSelected(true);
			}
			if(usSyuruiId == 12){
				check12.setSelected(true);
			}
			if(usSyuruiId == 13){
				check13.setSelected(true);
			}
			if(usSyuruiId == 15){
				check15.setSelected(true);
			}
			if(usSyuruiId == 22){
				check22.setSelected(true);
			}
			if(usSyuruiId == 24){
				check24.setSelected(true);
			}
			if(usSyuruiId == 41){
				check41.setSelected(true);
			}
			if(usSyuruiId == 42){
				check42.setSelected(true);
			}
			if(usSyuruiId == 43){
				check43.setSelected(true);
			}
			//就労移行支援(養成施設)
			if(usSyuruiId == 44){
				check44.setSelected(true);
			}
			if(usSyuruiId == 45){
				check45.setSelected(true);
			}
			if(usSyuruiId == 46){
				check46.setSelected(true);
			}
			//就労定着支援
			if(usSyuruiId == 47){
				check47.setSelected(true);
			}
			//共同生活援助
			if(usSyuruiId == 33){
				check33.setSelected(true);
			}
			//宿泊型自立訓練
			if(usSyuruiId == 34){
				check34.setSelected(true);
			}
			//自立生活援助
			if(usSyuruiId == 35){
				check35.setSelected(true);
			}
			if(usSyuruiId == 52){
				check52.setSelected(true);
			}
			if(usSyuruiId == 53){
				check53.setSelected(true);
			}
			if(usSyuruiId == 54){
				check54.setSelected(true);
			}
			//障害児相談支援
			if(usSyuruiId == 55){
				check55.setSelected(true);
			}
			if(usSyuruiId == 61){
				check61.setSelected(true);
			}
			if(usSyuruiId == 63){
				check63.setSelected(true);
			}
			if(usSyuruiId == 64){
				check64.setSelected(true);
			}
		}
		//リスナ
		check11.addActionListener(this);
		check12.addActionListener(this);
		check13.addActionListener(this);
		check15.addActionListener(this);
		check22.addActionListener(this);
		check24.addActionListener(this);
		check41.addActionListener(this);
		check42.addActionListener(this);
		check34.addActionListener(this);
		check43.addActionListener(this);
		check44.addActionListener(this);
		check45.addActionListener(this);
		check46.addActionListener(this);
		check47.addActionListener(this);
		check35.addActionListener(this);
		check33.addActionListener(this);
		check52.addActionListener(this);
		check53.addActionListener(this);
		check54.addActionListener(this);
		check55.addActionListener(this);
		check61.addActionListener(this);
		check63.addActionListener(this);
		check64.addActionListener(this);

		serviceSyuruiBox.add(sSP10);//居宅 重訪 行動 同行 生介 短期入所
		serviceSyuruiBox.add(sSP30);//機能訓練　生活訓練　宿泊型
		serviceSyuruiBox.add(sSP40);//就移　養成施設　就A　就B
		serviceSyuruiBox.add(sSP50);//就定 自立生活援助
		serviceSyuruiBox.add(sSP60);//共同生活援助（介護サービス包括・日中サービス）
		serviceSyuruiBox.add(sSP114);//計画相談支援　地域移行支援　地域定着支援　障害児相談支援
		serviceSyuruiBox.add(sSP70);//児童発達支援　放課後 保育所

		//サービス種類　チェックボックス表示
		serviceSyuruiPanel.add(serviceSyuruiBox);
		innerBox.add(serviceSyuruiPanel);

		//地域区分
		placePanel.add(new JLabel("地域区分："));
		placePanelJ.add(new JLabel("地域区分（障害児）："));
		// The same helper fills the general region row and the 障害児 region row, each with its own
		// prefecture combo, city combo and label.
		addComboOnPlacePanel(new City() ,placePanel ,this.kenCombo       ,this.cityCombo       , this.chiikiKubunLabel);
		addComboOnPlacePanel(new CityJ(),placePanelJ,this.kenComboJ      ,this.cityComboJ      , this.chiikiKubunLabelJ);
		addChiikiKubunButton.addActionListener(this);
		placePanel.add(addChiikiKubunButton);
		innerBox.add(placePanel);
		innerBox.add(placePanelJ);

		//複合サービス用地域区分
		for(int i=0;i<8;i++){
			int chiiki = i+1;
			if(chiiki == 8){
				chiiki = 20;
				chiikiKubuns[i] = new JCheckBox("その他");
			}else{
				chiikiKubuns[i] = new JCheckBox(chiiki+"級地");
			}
			// The office's own grade is checked and disabled so it cannot be removed. From 2021
			// chiikiKubunR03 is tried first, and the else branch still locks any box that matches
			// chiikiKubun30.
			if(after(2021) && chiiki == this.office.chiikiKubunR03){
				chiikiKubuns[i].setSelected(true);
				chiikiKubuns[i].setEnabled(false);
			}
			else if(chiiki == this.office.chiikiKubun30){
				chiikiKubuns[i].setSelected(true);
				chiikiKubuns[i].setEnabled(false);
			}
			// Additional grades saved for the office are checked but stay editable.
			if(this.office.chiikiKubuns.contains(chiiki)){
				chiikiKubuns[i].setSelected(true);
			}
			chiikiKubuns[i].addActionListener(this);
			placePanel2.add(chiikiKubuns[i]);
		}
		innerBox.add(placePanel2);
		// Hidden by default and shown only when type 33 is checked and more than one grade is
		// stored. The OK handler rebuilds office.chiikiKubuns from these boxes only while the
		// panel is visible.
		placePanel2.setVisible(false);
		if(check33.isSelected() && this.office.chiikiKubuns.size() > 1){
			//共同生活援助入ってて地域区分複数の時は表示
			placePanel2.setVisible(true);
		}

		// At least one rent row is always created, holding 0 when nothing is stored; otherwise
		// there is one row per stored rent, in order.
		if(this.office.yachins.size()==0){
			createYachinPanel(0, 0);
		}else{
			for(int i=0;i<this.office.yachins.size();i++){
				createYachinPanel(i, this.office.yachins.get(i));
			}
		}
		yachinPanel0.add(yachinBox);
		innerBox.add(yachinPanel0);

		//事業所時間
		int usSHour = this.office.startTime.get(Calendar.HOUR_OF_DAY);
		int usSMin  = this.office.startTime.get(Calendar.MINUTE);
		int usEHour = this.office.endTime.get(Calendar.HOUR_OF_DAY);
		int usEMin  = this.office.endTime.get(Calendar.MINUTE);
		// The item listeners are attached before the items are added, so this object's
		// itemStateChanged also runs for the combo's automatic first-item selection and for the
		// setSelected calls below.
		sHourCombo.addItemListener(this);
		eHourCombo.addItemListener(this);
		sMinCombo .addItemListener(this);
		eMinCombo .addItemListener(this);
		// 24 and 12 visible rows let the hour and minute lists open without a scroll bar.
		sHourCombo.setMaximumRowCount(24);
		eHourCombo.setMaximumRowCount(24);
		sMinCombo .setMaximumRowCount(12);
		eMinCombo .setMaximumRowCount(12);
		// Index i holds the zero-padded string for hour i, so setSelectedIndex picks the stored
		// hour. A new Formatter is made on each pass because format appends to the previous
		// output.
		for(int i=0;i<24;i++){
			fmt = new Formatter();
			fmt.format("%02d",i);
			sHourCombo.addItem(fmt.toString());
			eHourCombo.addItem(fmt.toString());
			if(usSHour == i){
				sHourCombo.setSelectedIndex(i);
			}
			if(usEHour == i){
				eHourCombo.setSelectedIndex(i);
			}
		}
		// Minutes step by 5 (00, 05 … 55). A stored minute that is not a multiple of 5, e.g. 07,
		// matches nothing, and the combo keeps its first item, 00.
		for(int i=0;i<60;i+=5){
			fmt = new Formatter();
			fmt.format("%02d",i);
			String s = fmt.toString();
			sMinCombo.addItem(s);
			eMinCombo.addItem(s);
			if(usSMin == i){
				sMinCombo.setSelectedItem(s);
			}
			if(usEMin == i){
				eMinCombo.setSelectedItem(s);
			}
		}
		// One size (preferred width plus 5) is shared by all four combos so the hour and minute
		// pickers look alike.
		Dimension comboDim = sHourCombo.getPreferredSize();
		comboDim.width+=5;
		sHourCombo.setPreferredSize(comboDim);
		sMinCombo .setPreferredSize(comboDim);
		eHourCombo.setPreferredSize(comboDim);
		eMinCombo. setPreferredSize(comboDim);
		timePanel.add(new JLabel("　始業時刻 "));
		timePanel.add(sHourCombo);
		timePanel.add(new JLabel("："));
		timePanel.add(sMinCombo);
		timePanel.add(new JLabel("　　終業時刻 "));
		timePanel.add(eHourCombo);
		timePanel.add(new JLabel("："));
		timePanel.add(eMinCombo);
		innerBox.add(timePanel);//始業終業時刻

		// The same construction for the second time row; the local variables are reused for
		// startTime2 and endTime2.
		usSHour = this.office.startTime2.get(Calendar.HOUR_OF_DAY);
		usSMin  = this.office.startTime2.get(Calendar.MINUTE);
		usEHour = this.office.endTime2.get(Calendar.HOUR_OF_DAY);
		usEMin  = this.office.endTime2.get(Calendar.MINUTE);
		sHourCombo2.addItemListener(this);
		eHourCombo2.addItemListener(this);
		sMinCombo2 .addItemListener(this);
		eMinCombo2 .addItemListener(this);
		sHourCombo2.setMaximumRowCount(24);
		eHourCombo2.setMaximumRowCount(24);
		sMinCombo2 .setMaximumRowCount(12);
		eMinCombo2 .setMaximumRowCount(12);
		for(int i=0;i<24;i++){
			fmt = new Formatter();
			fmt.format("%02d",i);
			sHourCombo2.addItem(fmt.toString());
			eHourCombo2.addItem(fmt.toString());
			if(usSHour == i){
				sHourCombo2.setSelectedIndex(i);
			}
			if(usEHour == i){
				eHourCombo2.setSelectedIndex(i);
			}
		}
		for(int i=0;i<60;i+=5){
			fmt = new Formatter();
			fmt.format("%02d",i);
			String s = fmt.toString();
			sMinCombo2.addItem(s);
			eMinCombo2.addItem(s);
			if(usSMin == i){
				sMinCombo2.setSelectedItem(s);
			}
			if(usEMin == i){
				eMinCombo2.setSelectedItem(s);
			}
		}
		Dimension comboDim2 = sHourCombo2.getPreferredSize();
		comboDim2.width+=5;
		sHourCombo2.setPreferredSize(comboDim2);
		sMinCombo2 .setPreferredSize(comboDim2);
		eHourCombo2.setPreferredSize(comboDim2);
		eMinCombo2.setPreferredSize(comboDim2);
		timePanel2.add(new JLabel("　休業日： "));
		timePanel2.add(sHourCombo2);
		timePanel2.add(new JLabel("："));
		timePanel2.add(sMinCombo2);
		timePanel2.add(new JLabel("　　休業日： "));
		timePanel2.add(eHourCombo2);
		timePanel2.add(new JLabel("："));
		timePanel2.add(eMinCombo2);
		innerBox.add(timePanel2);//休業日時間

		//延長支援加算

		timePanel4.add(this.enchoCheck);
		timePanel4.add(this.enchoLabel);
		timePanel4.add(this.enchoButton);
		timePanel4.add(this.enchoManualCheck);
		// enchoCheck starts unchecked and is checked only when noEnchoAll is false; its label,
		// button and manual box are hidden while it is off.
		if(this.office.noEnchoAll){
			this.enchoLabel.setVisible(false);
			this.enchoButton.setVisible(false);
			this.enchoManualCheck.setVisible(false);
		}else{
			this.enchoCheck.setSelected(true);
			// The manual box is offered only when the global Main.enchoManual flag is on, and its
			// state mirrors office.enchoManual.
			if(Main.enchoManual){
				if(this.office.enchoManual){
					this.enchoManualCheck.setSelected(true);
				}
				else{
					this.enchoManualCheck.setSelected(false);
				}
			}
			else{
				this.enchoManualCheck.setVisible(false);
			}
		}
		// Writes office.noEnchoAll at once and shows or hides the related controls. When the box
		// is checked again, the manual box is re-checked only if office.enchoManual is still true.
		this.enchoCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(enchoCheck.isSelected()){
						office.noEnchoAll = false;
						if(Main.enchoManual){
							enchoManualCheck.setVisible(true);
							if(office.enchoManual){
								enchoManualCheck.setSelected(true);
							}
						}
						enchoLabel.setVisible(true);
						enchoButton.setVisible(true);
					}
					else{
						office.noEnchoAll = true;
						enchoLabel.setVisible(false);
						enchoButton.setVisible(false);
						enchoManualCheck.setVisible(false);
					}
				}
			}
		);
		this.enchoButton.addActionListener(this);
		// Mirrors the manual box straight into office.enchoManual.
		this.enchoManualCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(enchoManualCheck.isSelected()){
						office.enchoManual = true;
					}
					else{
						office.enchoManual = false;
					}
				}
			}
		);
		innerBox.add(timePanel4);


		//特定事業所集中減算
		if(!this.office.before(2015)){
			if(this.office.before(2018)){
				tokuteiCheck.addActionListener(this);
				tokuteiPanel.add(tokuteiCheck);
				office.tokuteis.forEach((usSyuruiId,cnt)->{
					if(cnt > 0){
						this.tokuteiCheck.setSelected(true);
					}
				});
				innerBox.add(tokuteiPanel);
			}
			else{
				tokuteiBox.setBorder(new CompoundBorder(tokuteiBorder, new EmptyBorder(0,5,0,5)));
				tokuteiPanel.add(tokuteiBox);
				setTokuteiPanels();
				innerBox.add(tokuteiPanel);
				// Each code is this base plus a fixed offset. The base changes from 520000 to
				// 550000 when type 55 is registered, e.g. offset 6840 gives 526840 or 556840.
				int kasanId = 520000;
				if(this.office.syuruis.contains(55)){
					kasanId = 550000;
				}
				// From 2021 syuninSoudanCheck is placed first, using offset 6017.
				if(this.office.after(2021)){
					int yobous[] = {6017};
					for(int yobou:yobous){
						int yobouId = kasanId + yobou;
						JCheckBox check = this.syuninSoudanCheck;
						if(office.kasans.contains(yobouId)){
							check.setSelected(true);
						}
						keikakuTaiseiPanel.add(check);
						check.addActionListener(this);
					}
				}
				// Each offset selects one check box through the switch; a box starts checked when
				// base + offset is in office.kasans, and all three report to actionPerformed.
				int yobous[] = {6840,6845,6850};
				for(int yobou:yobous){
					int yobouId = kasanId + yobou;
					JCheckBox check = null;
					switch(yobou){
					case 6840:
						check = this.koudouSyougaiCheck;
						break;
					case 6845:
						check = this.youiryouCheck;
						break;
					case 6850:
						check = this.seisinCheck;
						break;
					}
					if(office.kasans.contains(yobouId)){
						check.setSelected(true);
					}
					keikakuTaiseiPanel.add(check);
					check.addActionListener(this);
				}
				innerBox.add(keikakuTaiseiPanel);
			}
		}

		//地域生活支援拠点等
		if(this.office.chiikiSeikatu == 1){
			chiikiSeikatuCheck.setSelected(true);
		}
		chiikiSeikatuPanel.add(chiikiSeikatuCheck);
		chiikiSeikatuCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(chiikiSeikatuCheck.isSelected()){
						office.chiikiSeikatu = 1;
					}
					else{
						office.chiikiSeikatu = 0;
					}
				}
			}
		);

		//ピアサポート体制強化加算
		if(this.office.peerSupport == 1){
			peerSupportCheck.setSelected(true);
		}
		chiikiSeikatuPanel.add(peerSupportCheck);
		peerSupportCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(peerSupportCheck.isSelected()){
						office.peerSupport = 1;
					}
					else{
						office.peerSupport = 0;
					}
				}
			}
		);

		//居住支援体制強化加算
		if(this.office.kyojuuSien == 1){
			kyojuuSienCheck.setSelected(true);
		}
		chiikiSeikatuPanel.add(kyojuuSienCheck);
		kyojuuSienCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(kyojuuSienCheck.isSelected()){
						office.kyojuuSien = 1;
					}
					else{
						office.kyojuuSien = 0;
					}
				}
			}
		);

		//共生型サービス体制強化加算
		if(this.office.kyouseikasan > 0){
			kyouseikasanCheck.setSelected(true);
		}
		kyouseikasanCheck.addActionListener(this);
		chiikiSeikatuPanel.add(kyouseikasanCheck);
		innerBox.add(chiikiSeikatuPanel);

		//主たる障害種別
		syubetuJPanel.setBorder(new CompoundBorder(new TitledBorder(null, "主たる障害種別", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		ButtonGroup bgroupJ = new ButtonGroup();
		// Radio i starts selected when i equals juusyouSinsin − 1, so 1 picks the first label and
		// 0 picks none.
		for(int i=0;i<syubetuJ.length;i++){
			syubetuJ[i] = new JRadioButton(syubetuJLabels[i]);
			if(i == this.office.juusyouSinsin-1){
				syubetuJ[i].setSelected(true);
			}
			syubetuJ[i].addActionListener(this);
			bgroupJ.add(syubetuJ[i]);
			syubetuJPanel.add(syubetuJ[i]);
		}
		// From April 2018 the kijunJ pair and kyouseiJ join the same group as the 障害種別 radios, so
		// only one of all of them can be on; in earlier months a single kijunCheck is shown
		// instead.
		if(this.year > 2018 || (this.year == 2018 && this.month >= 4)){
			bgroupJ.add(kijunJ1);
			bgroupJ.add(kijunJ2);

			syubetuJPanel.add(kijunJ1);
			syubetuJPanel.add(kijunJ2);
			kijunJ1.addActionListener(this);
			kijunJ2.addActionListener(this);
			switch(this.office.kijungaitou){
				case 1:
					kijunJ1.setSelected(true);
					break;
				case 2:
					kijunJ2.setSelected(true);
					break;
				default:
					break;
			}
			bgroupJ.add(kyouseiJ);
			if(this.office.kyouseigata > 0){
				kyouseiJ.setSelected(true);
			}
			kyouseiJ.addActionListener(this);
			syubetuJPanel.add(kyouseiJ);
		}else{
			if(this.office.kijungaitou > 0){
				kijunCheck.setSelected(true);
			}
			kijunCheck.addActionListener(this);
			syubetuJPanel.add(kijunCheck);
		}
		innerBox.add(syubetuJPanel);

		//共生型サービス体制強化加算
		this.kyouseikasanPanel.setBorder(new CompoundBorder(new TitledBorder(null, "共生型サービス体制強化加算", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		// kyouseikasan is read as a pair of flags: 1 checks both boxes, 2 checks only
		// kyouseiCheck2, 3 checks only kyouseiCheck3, and anything else checks neither. This
		// applies only when type 61 or 63 is registered and kyouseigata > 0; otherwise the boxes
		// keep their initial state.
		if( (this.office.syuruis.contains(61) || this.office.syuruis.contains(63)) && this.office.kyouseigata > 0 ){
			switch(this.office.kyouseikasan){
				case 1:
					this.kyouseiCheck2.setSelected(true);
					this.kyouseiCheck3.setSelected(true);
					break;
				case 2:
					this.kyouseiCheck2.setSelected(true);
					this.kyouseiCheck3.setSelected(false);
					break;
				case 3:
					this.kyouseiCheck2.setSelected(false);
					this.kyouseiCheck3.setSelected(true);
					break;
				default:
					this.kyouseiCheck2.setSelected(false);
					this.kyouseiCheck3.setSelected(false);
					break;
			}
		}
		this.kyouseiCheck2.addActionListener(this);
		this.kyouseiCheck3.addActionListener(this);
		this.kyouseikasanPanel.add(this.kyouseiCheck2);
		this.kyouseikasanPanel.add(this.kyouseiCheck3);
		innerBox.add(this.kyouseikasanPanel);

		//定員数
		teiinJPanel.setBorder(new CompoundBorder(new TitledBorder(null, "定員（重症心身障害児以外の場合）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		ButtonGroup teiinBtnGroupJ = new ButtonGroup();
		// teiin values 1, 2 and 3 select radio10, radio11 and radio21; other values, such as the
		// negative ones and 4–5 used by the later 定員 section, select none here.
		switch(this.office.teiin){
		case 1:
			radio10.setSelected(true);
			break;
		case 2:
			radio11.setSelected(true);
			break;
		case 3:
			radio21.setSelected(true);
			break;
		}
		radio10.addActionListener(this);
		radio11.addActionListener(this);
		radio21.addActionListener(this);
		teiinBtnGroupJ.add(radio10);
		teiinBtnGroupJ.add(radio11);
		teiinBtnGroupJ.add(radio21);

		teiinJPanel.add(radio10);
		teiinJPanel.add(radio11);
		teiinJPanel.add(radio21);
		innerBox.add(teiinJPanel);

		//定員数（重症心身障害児の場合）
		teiinJJPanel.setBorder(new CompoundBorder(new TitledBorder(null, "定員（重症心身障害児の場合）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		ButtonGroup teiinBtnGroupJJ = new ButtonGroup();
		for(int i=0;i<radioJJ.length;i++){
			radioJJ[i] = new JRadioButton(radioJJLabels[i]);
			// Radio i is selected when juusyouSinsinTeiin − 5 equals i, so a stored 5 picks the
			// first label and 6 picks the second.
			if(i == this.office.juusyouSinsinTeiin-5){
				radioJJ[i].setSelected(true);
			}
			radioJJ[i].addActionListener(this);
			teiinBtnGroupJJ.add(radioJJ[i]);
			teiinJJPanel.add(radioJJ[i]);
		}
		innerBox.add(teiinJJPanel);

		// From 2018 the misyuugaku pair and the 放課後等デイサービス controls appear. The kubun63 radios are
		// added only before 2021, and jikan63 starts checked when office.jikan63 is 2.
		if(this.after(2018)){
			//児童発達支援（重症心身障害児以外の場合）
			switch(this.office.misyuugaku){
			case 1:
				misyuugaku1.setSelected(true);
				break;
			case 2:
				misyuugaku2.setSelected(true);
				break;
			}
			ButtonGroup misyuugakuGroup = new ButtonGroup();
			addRadioButton(misyuugaku1,misyuugakuGroup, h30Panel61);
			addRadioButton(misyuugaku2,misyuugakuGroup, h30Panel61);
			h30Panel61.add(new JLabel("(児童発達支援 重症心身障害児以外の場合)"));
			innerBox.add(h30Panel61);

			//放課後等デイサービス時間区分
			if(before(2021)){
				switch(this.office.kubun63){
				case 1:
					kubun63_1.setSelected(true);
					break;
				case 2:
					kubun63_2.setSelected(true);
					break;
				}
				ButtonGroup kubun63Group = new ButtonGroup();
				addRadioButton(kubun63_1, kubun63Group, h30Panel63);
				addRadioButton(kubun63_2, kubun63Group, h30Panel63);
			}
			if(this.office.jikan63 == 2){
				jikan63.setSelected(true);
			}
			jikan63.addActionListener(this);
			h30Panel63.add(jikan63);
			h30Panel63.add(new JLabel("(放課後等デイサービス)"));
			innerBox.add(h30Panel63);
		}

		JPanel hohouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
		if(this.office.hohousenmon == 1){
			hohousenmonCheck.setSelected(true);
		}
		hohousenmonCheck.addActionListener(this);
		hohouPanel.add(hohousenmonCheck);
		innerBox.add(hohouPanel);

		//開所時間減算
		timePanel3.add(new JLabel("開所時間減算"));
		timePanel3.add(kaisyo4Check);
		timePanel3.add(kaisyo4Button);
		timePanel3.add(kaisyo6Check);
		timePanel3.add(kaisyo6Button);
		// Each 開所時間減算 box starts checked when its day set is non-empty, and its date button is
		// enabled only then; the 61 and 63 variants below repeat this with their own sets.
		if(this.office.kaisyo4Days.size()>0){
			kaisyo4Check.setSelected(true);
			kaisyo4Button.setEnabled(true);
		}
		else{
			kaisyo4Button.setEnabled(false);
		}
		kaisyo4Check.addActionListener(this);
		kaisyo4Button.addActionListener(this);
		if(this.office.kaisyo6Days.size()>0){
			kaisyo6Check.setSelected(true);
			kaisyo6Button.setEnabled(true);
		}
		else{
			kaisyo6Button.setEnabled(false);
		}
		kaisyo6Check.addActionListener(this);
		kaisyo6Button.addActionListener(this);
		innerBox.add(timePanel3);

		//児童発達支援開所時間減算
		timePanel3_61.add(new JLabel("開所時間減算(児童発達支援)"));
		timePanel3_61.add(kaisyo4Check61);
		timePanel3_61.add(kaisyo4Button61);
		timePanel3_61.add(kaisyo6Check61);
		timePanel3_61.add(kaisyo6Button61);
		if(this.office.kaisyo4Days61.size()>0){
			kaisyo4Check61.setSelected(true);
			kaisyo4Button61.setEnabled(true);
		}
		else{
			kaisyo4Button61.setEnabled(false);
		}
		kaisyo4Check61.addActionListener(this);
		kaisyo4Button61.addActionListener(this);
		if(this.office.kaisyo6Days61.size()>0){
			kaisyo6Check61.setSelected(true);
			kaisyo6Button61.setEnabled(true);
		}
		else{
			kaisyo6Button61.setEnabled(false);
		}
		kaisyo6Check61.addActionListener(this);
		kaisyo6Button61.addActionListener(this);
		innerBox.add(timePanel3_61);

		//放課後等デイサービス開所時間減算
		timePanel3_63.add(new JLabel("開所時間減算(放課後等デイサービス)"));
		timePanel3_63.add(kaisyo4Check63);
		timePanel3_63.add(kaisyo4Button63);
		timePanel3_63.add(kaisyo6Check63);
		timePanel3_63.add(kaisyo6Button63);
		if(this.office.kaisyo4Days63.size()>0){
			kaisyo4Check63.setSelected(true);
			kaisyo4Button63.setEnabled(true);
		}
		else{
			kaisyo4Button63.setEnabled(false);
		}
		kaisyo4Check63.addActionListener(this);
		kaisyo4Button63.addActionListener(this);
		if(this.office.kaisyo6Days63.size()>0){
			kaisyo6Check63.setSelected(true);
			kaisyo6Button63.setEnabled(true);
		}
		else{
			kaisyo6Button63.setEnabled(false);
		}
		kaisyo6Check63.addActionListener(this);
		kaisyo6Button63.addActionListener(this);
		innerBox.add(timePanel3_63);

		// chikoutaiPanel collects several separate flags; those with inline listeners (mikouhyou,
		// syoninsyaKeikaku and the 2021 ones) write 1 or 0 straight into the office.
		if(this.office.chikoutai > 0){
			this.chikoutaiCheck.setSelected(true);
		}
		this.chikoutaiCheck.addActionListener(this);
		this.chikoutaiPanel.add(this.chikoutaiCheck);
		this.chikoutaiPanel.add(this.mikouhyouCheck);
		if(this.office.mikouhyou == 1){
			mikouhyouCheck.setSelected(true);
		}
		mikouhyouCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(mikouhyouCheck.isSelected()){
						office.mikouhyou = 1;
					}
					else{
						office.mikouhyou = 0;
					}
				}
			}
		);
		this.chikoutaiPanel.add(this.teityouCheck);
		this.chikoutaiPanel.add(this.teityouButton);
		if(this.office.teityouDays.size()>0){
			teityouCheck.setSelected(true);
			teityouButton.setEnabled(true);
		}
		else{
			teityouButton.setEnabled(false);
		}
		teityouCheck.addActionListener(this);
		teityouButton.addActionListener(this);
		if(this.office.isiMihaiti > 0){
			isiMihaitiCheck.setSelected(true);
		}
		this.isiMihaitiCheck.addActionListener(this);
		this.chikoutaiPanel.add(this.isiMihaitiCheck);

		// The yuusikaku button starts disabled when office.yuusikaku is false.
		if(this.office.yuusikaku){
			yuusikakuCheck.setSelected(true);
		}else{
			yuusikakuButton.setEnabled(false);
		}
		this.yuusikakuCheck.addActionListener(this);
		this.yuusikakuButton.addActionListener(this);
		this.chikoutaiPanel.add(this.yuusikakuCheck);
		this.chikoutaiPanel.add(this.yuusikakuButton);

		if(this.office.syoninsyaKeikaku == 1){
			syoninsyaKeikakuCheck.setSelected(true);
		}
		this.chikoutaiPanel.add(this.syoninsyaKeikakuCheck);
		syoninsyaKeikakuCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(syoninsyaKeikakuCheck.isSelected()){
						office.syoninsyaKeikaku = 1;
					}
					else{
						office.syoninsyaKeikaku = 0;
					}
				}
			}
		);
		// The two 同一建物 boxes act as a pair: checking one clears the other and stores 1 or 2, and
		// unchecking stores 0.
		if(after(2021)){
			//同一建物減算
			if(this.office.douituTatemonoGen == 1){
				douituTatemonoGenCheck1.setSelected(true);
			}else if(this.office.douituTatemonoGen == 2){
				douituTatemonoGenCheck2.setSelected(true);
			}
			this.chikoutaiPanel.add(this.douituTatemonoGenCheck1);
			this.chikoutaiPanel.add(this.douituTatemonoGenCheck2);
			douituTatemonoGenCheck1.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						if(douituTatemonoGenCheck1.isSelected()){
							// setSelected(false) does not fire the other box's listener, so the
							// value is written here directly.
							douituTatemonoGenCheck2.setSelected(false);
							office.douituTatemonoGen = 1;
						}
						else{
							office.douituTatemonoGen = 0;
						}
					}
				}
			);
			douituTatemonoGenCheck2.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						if(douituTatemonoGenCheck2.isSelected()){
							douituTatemonoGenCheck1.setSelected(false);
							office.douituTatemonoGen = 2;
						}
						else{
							office.douituTatemonoGen = 0;
						}
					}
				}
			);
			if(this.office.kousokugen == 1){
				kousokugenCheck.setSelected(true);
			}
			this.chikoutaiPanel.add(this.kousokugenCheck);
			kousokugenCheck.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						if(kousokugenCheck.isSelected()){
							office.kousokugen = 1;
						}
						else{
							office.kousokugen = 0;
						}
					}
				}
			);
		}
		innerBox.add(this.chikoutaiPanel);

		// setKetuinPanels fills ketuinBox before the panel goes into the form.
		this.ketuinBox.setBorder(new EmptyBorder(0,5,0,5));
		this.ketuinPanel.add(this.ketuinBox);
		this.setKetuinPanels();
		innerBox.add(this.ketuinPanel);

		ButtonGroup kikantyoukaGroup = new ButtonGroup();
		this.kikantyoukaPanel.add(this.kikantyoukaLabel);

		this.addRadioButton(this.kikantyoukaRadio0, kikantyoukaGroup, this.kikantyoukaPanel);
		this.addRadioButton(this.kikantyoukaRadio1, kikantyoukaGroup, this.kikantyoukaPanel);
		this.addRadioButton(this.kikantyoukaRadio2, kikantyoukaGroup, this.kikantyoukaPanel);
		// kikantyoukaAuto takes priority over kikantyouka43; with neither, kikantyoukaRadio0 is
		// selected.
		if(this.office.kikantyoukaAuto){
			this.kikantyoukaRadio2.setSelected(true);
		}
		else if(this.office.kikantyouka43){
			this.kikantyoukaRadio1.setSelected(true);
		}
		else{
			this.kikantyoukaRadio0.setSelected(true);
		}

		innerBox.add(this.kikantyoukaPanel);

		if(before(2018)){
			jidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
			if(this.office.kanrisennin){
				kanrisenninCheck.setSelected(true);
			}
			kanrisenninCheck.addActionListener(this);
			jidouPanel.add(kanrisenninCheck);
		}
		else{
			jidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		}
		//指導員等加配加算
		sidouinkahaiCheck.addActionListener(this);
		jidouPanel.add(sidouinkahaiCheck);

		ButtonGroup jidouACGroup = new ButtonGroup();
		ButtonGroup jidouACGroup2 = new ButtonGroup();
		ButtonGroup jidouACGroup3 = new ButtonGroup();
		ButtonGroup jidouACGroup4 = new ButtonGroup();

		// From 2018 these sections get new labels, and from 2021 several are renamed again; the
		// stored values are read the same way in every era.
		if(this.after(2018)){
			sidouinkahaiCheck.setText("児童指導員等加配加算Ⅰ");
			jidouinRadio .setText("(2)児童指導員等");
			sidouinRadio .setText("(3)その他");
			if(after(2021)){
				sidouinkahaiCheck .setText("児童指導員等加配加算");
				sidouinkahaiCheck2.setText("専門的支援加算");
				sidouinkahaiCheck3.setText("児童指導員等加配加算");
				sidouinkahaiCheck4.setText("専門的支援加算");
				senmoninRadio2 .setText("(1)理学療法士等");
				jidouinRadio2  .setText("(2)児童指導員");
			}
			// senmoninRadio is added before the jidouin and sidouin radios at the end of this
			// block, so from 2018 the order is senmonin, jidouin, sidouin; before 2018 it is never
			// placed on the panel.
			addRadioButton(senmoninRadio, jidouACGroup, jidouPanel);

			sidouinkahaiCheck2.addActionListener(this);
			jidouPanel2.add(sidouinkahaiCheck2);

			addRadioButton(senmoninRadio2,  jidouACGroup2, jidouPanel2);
			addRadioButton(jidouinRadio2,   jidouACGroup2, jidouPanel2);
			// sidouinRadio2, and the whole radio set of section 4, are offered only before 2021.
			if(before(2021)){
				addRadioButton(sidouinRadio2,   jidouACGroup2, jidouPanel2);
			}
			sidouinkahaiButton2.addActionListener(this);
			jidouPanel2.add(sidouinkahaiButton2);

			sidouinkahaiCheck3.addActionListener(this);
			jidouPanel3.add(sidouinkahaiCheck3);

			addRadioButton(senmoninRadio3,  jidouACGroup3, jidouPanel3);
			addRadioButton(jidouinRadio3,   jidouACGroup3, jidouPanel3);
			addRadioButton(sidouinRadio3,   jidouACGroup3, jidouPanel3);
			sidouinkahaiButton3.addActionListener(this);
			jidouPanel3.add(sidouinkahaiLabel3);
			jidouPanel3.add(senmoninCheck3);
			jidouPanel3.add(jidouinCheck3);
			jidouPanel3.add(sidouinCheck3);
			senmoninCheck3.addActionListener(this);
			jidouinCheck3 .addActionListener(this);
			sidouinCheck3 .addActionListener(this);
			jidouPanel3.add(sidouinkahaiButton3);

			sidouinkahaiCheck4.addActionListener(this);
			jidouPanel4.add(sidouinkahaiCheck4);

			if(before(2021)){
				addRadioButton(senmoninRadio4,  jidouACGroup4, jidouPanel4);
				addRadioButton(jidouinRadio4,   jidouACGroup4, jidouPanel4);
				addRadioButton(sidouinRadio4,   jidouACGroup4, jidouPanel4);
			}
			sidouinkahaiButton4.addActionListener(this);
			jidouPanel4.add(sidouinkahaiButton4);
		}

		addRadioButton(jidouinRadio,jidouACGroup, jidouPanel);
		addRadioButton(sidouinRadio,jidouACGroup, jidouPanel);
		sidouinkahaiButton.addActionListener(this);
		jidouPanel.add(sidouinkahaiButton);

		// Stored codes: 1 selects jidouinRadio, 2 sidouinRadio and 3 senmoninRadio; 0 unchecks the
		// box and disables its radios and button. The three sections below use the same coding.
		if(this.office.sidouinkahai61_1 > 0){
			sidouinkahaiCheck.setSelected(true);
			switch(this.office.sidouinkahai61_1){
			case 1:
				jidouinRadio.setSelected(true);
				break;
			case 2:
				sidouinRadio.setSelected(true);
				break;
			case 3:
				senmoninRadio.setSelected(true);
				break;
			}
			sidouinkahaiButton.setEnabled(true);
		}
		else{
			sidouinkahaiCheck.setSelected(false);
			jidouinRadio .setEnabled(false);
			sidouinRadio .setEnabled(false);
			senmoninRadio.setEnabled(false);
			sidouinkahaiButton.setEnabled(false);
		}

		if(this.office.sidouinkahai61_2 > 0){
			sidouinkahaiCheck2.setSelected(true);
			switch(this.office.sidouinkahai61_2){
			case 1:
				jidouinRadio2.setSelected(true);
				break;
			case 2:
				sidouinRadio2.setSelected(true);
				// From 2021 sidouinRadio2 is not on the panel, so a stored 2 leaves the check box
				// cleared while the radio stays selected and the button enabled.
				if(after(2021)){
					sidouinkahaiCheck2.setSelected(false);
				}
				break;
			case 3:
				senmoninRadio2.setSelected(true);
				break;
			}
			sidouinkahaiButton2.setEnabled(true);
		}
		else{
			sidouinkahaiCheck2.setSelected(false);
			jidouinRadio2 .setEnabled(false);
			sidouinRadio2 .setEnabled(false);
			senmoninRadio2.setEnabled(false);
			sidouinkahaiButton2.setEnabled(false);
		}

		if(this.office.sidouinkahai63_1 > 0){
			sidouinkahaiCheck3.setSelected(true);
			switch(this.office.sidouinkahai63_1){
			case 1:
				jidouinRadio3.setSelected(true);
				break;
			case 2:
				sidouinRadio3.setSelected(true);
				break;
			case 3:
				senmoninRadio3.setSelected(true);
				break;
			}
			sidouinkahaiButton3.setEnabled(true);
			// With several units, the codes 1, 2 and 3 are rewritten in the office as bits 4, 8
			// and 16, and each set bit checks one box. E.g. a stored 2 becomes 8 and checks
			// sidouinCheck3, while a stored 12 is kept and checks both jidouinCheck3 and
			// sidouinCheck3. The radio switch above ran on the old value.
			if(this.office.isMultiUnit()){
				//複数単位の場合は旧形式の値をビット値に変換する
				if(this.office.sidouinkahai63_1 == 1) this.office.sidouinkahai63_1 = 4;
				if(this.office.sidouinkahai63_1 == 2) this.office.sidouinkahai63_1 = 8;
				if(this.office.sidouinkahai63_1 == 3) this.office.sidouinkahai63_1 = 16;
				if((this.office.sidouinkahai63_1 & 4)==4) jidouinCheck3.setSelected(true);
				if((this.office.sidouinkahai63_1 & 8)==8) sidouinCheck3.setSelected(true);
				if((this.office.sidouinkahai63_1 & 16)==16) senmoninCheck3.setSelected(true);
			}
		}
		else{
			sidouinkahaiCheck3.setSelected(false);
			jidouinRadio3 .setEnabled(false);
			sidouinRadio3 .setEnabled(false);
			senmoninRadio3.setEnabled(false);
			sidouinkahaiButton3.setEnabled(false);
		}

		if(this.office.sidouinkahai63_2 > 0){
			sidouinkahaiCheck4.setSelected(true);
			switch(this.office.sidouinkahai63_2){
			case 1:
				jidouinRadio4.setSelected(true);
				// From 2021 the section 4 radios are not shown, so a stored 1 or 2 leaves the
				// check box cleared; only 3 keeps it checked.
				if(after(2021)){
					sidouinkahaiCheck4.setSelected(false);
				}
				break;
			case 2:
				sidouinRadio4.setSelected(true);
				if(after(2021)){
					sidouinkahaiCheck4.setSelected(false);
				}
				break;
			case 3:
				senmoninRadio4.setSelected(true);
				break;
			}
			sidouinkahaiButton4.setEnabled(true);
		}
		else{
			sidouinkahaiCheck4.setSelected(false);
			jidouinRadio4 .setEnabled(false);
			sidouinRadio4 .setEnabled(false);
			senmoninRadio4.setEnabled(false);
			sidouinkahaiButton4.setEnabled(false);
		}

		// From April 2018 sections 1–2 and 3–4 go into two titled boxes; in earlier months only
		// jidouPanel is shown.
		if(this.year > 2018 || (this.year == 2018 && this.month >= 4)){
			sidouinkahai61Panel.setBorder(new CompoundBorder(new TitledBorder(null, "指導員等加配(児童発達支援)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
			sidouinkahai63Panel.setBorder(new CompoundBorder(new TitledBorder(null, "指導員等加配(放課後等デイサービス)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
			Box jb1 = new Box(BoxLayout.Y_AXIS);
			Box jb2 = new Box(BoxLayout.Y_AXIS);
			jb1.add(jidouPanel);
			jb1.add(jidouPanel2);
			jb2.add(jidouPanel3);
			jb2.add(jidouPanel4);
			sidouinkahai61Panel.add(jb1);
			sidouinkahai63Panel.add(jb2);
			innerBox.add(sidouinkahai61Panel);
			innerBox.add(sidouinkahai63Panel);
		}
		else{
			innerBox.add(jidouPanel);
		}

		//看護職員加配加算
		ButtonGroup kangoGroup61 = new ButtonGroup();
		ButtonGroup kangoGroup63 = new ButtonGroup();
		// The third radio of each type is offered only before 2021.
		if(this.after(2018)){
			kangosyokuinCheck61.addActionListener(this);
			kangosyokuinCheck63.addActionListener(this);
			jidouPanel5.add(kangosyokuinCheck61);
			jidouPanel6.add(kangosyokuinCheck63);
			addRadioButton(kango61_1, kangoGroup61, jidouPanel5);
			addRadioButton(kango61_2, kangoGroup61, jidouPanel5);
			if(before(2021)){
				addRadioButton(kango61_3, kangoGroup61, jidouPanel5);
			}

			kangosyokuinButton61.addActionListener(this);
			jidouPanel5.add(kangosyokuinButton61);

			addRadioButton(kango63_1, kangoGroup63, jidouPanel6);
			addRadioButton(kango63_2, kangoGroup63, jidouPanel6);
			if(before(2021)){
				addRadioButton(kango63_3, kangoGroup63, jidouPanel6);
			}

			kangosyokuinButton63.addActionListener(this);
			jidouPanel6.add(kangosyokuinButton63);

			innerBox.add(jidouPanel5);
			innerBox.add(jidouPanel6);
		}

		// Runs in every era; before 2018 the controls are set, but their panels never join the
		// form.
		if(this.office.kangosyokuin61 > 0){
			kangosyokuinCheck61.setSelected(true);
			switch(this.office.kangosyokuin61){
			case 1:
				kango61_1.setSelected(true);
				break;
			case 2:
				kango61_2.setSelected(true);
				break;
			case 3:
				kango61_3.setSelected(true);
				// kango61_3 is not shown from 2021, so a stored 3 also selects kango61_2 to leave
				// a visible choice; the 63 block repeats this.
				if(after(2021)){
					kango61_2.setSelected(true);
				}
				break;
			}
			kangosyokuinButton61.setEnabled(true);
		}
		else{
			kangosyokuinCheck61.setSelected(false);
			kango61_1.setEnabled(false);
			kango61_2.setEnabled(false);
			kango61_3.setEnabled(false);
			kangosyokuinButton61.setEnabled(false);
		}
		if(this.office.kangosyokuin63 > 0){
			kangosyokuinCheck63.setSelected(true);
			switch(this.office.kangosyokuin63){
			case 1:
				kango63_1.setSelected(true);
				break;
			case 2:
				kango63_2.setSelected(true);
				break;
			case 3:
				kango63_3.setSelected(true);
				if(after(2021)){
					kango63_2.setSelected(true);
				}
				break;
			}
			kangosyokuinButton63.setEnabled(true);
		}
		else{
			kangosyokuinCheck63.setSelected(false);
			kango63_1.setEnabled(false);
			kango63_2.setEnabled(false);
			kango63_3.setEnabled(false);
			kangosyokuinButton63.setEnabled(false);
		}

		//特別支援加算
		tokubetusienCheck61.addActionListener(this);
		tokubetusienCheck63.addActionListener(this);
		jidouPanel7.add(tokubetusienCheck61);
		jidouPanel8.add(tokubetusienCheck63);
		tokubetusienButton61.addActionListener(this);
		tokubetusienButton63.addActionListener(this);
		jidouPanel7.add(tokubetusienButton61);
		jidouPanel8.add(tokubetusienButton63);
		innerBox.add(jidouPanel7);
		innerBox.add(jidouPanel8);

		if(this.office.tokubetusien61 > 0){
			tokubetusienCheck61.setSelected(true);
			tokubetusienButton61.setEnabled(true);
		}
		else{
			tokubetusienCheck61.setSelected(false);
			tokubetusienButton61.setEnabled(false);
		}
		if(this.office.tokubetusien63 > 0){
			tokubetusienCheck63.setSelected(true);
			tokubetusienButton63.setEnabled(true);
		}
		else{
			tokubetusienCheck63.setSelected(false);
			tokubetusienButton63.setEnabled(false);
		}

		//職員配置
		haitiPanel.setBorder(haitiPanelTitle);
		Box haitiBoxV = new Box(BoxLayout.Y_AXIS);
		JPanel haitiSubPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup haitiGroup = new ButtonGroup();
		// The same shokuinhaiti value selects both the haiti1/haiti2 pair and the haiti35 pair,
		// which are separate groups.
		switch(this.office.shokuinhaiti){
		case 1:
			haiti1.setSelected(true);
			break;
		case 2:
			haiti2.setSelected(true);
			break;
		}
		haiti1.addActionListener(this);
		haiti2.addActionListener(this);
		haitiGroup.add(haiti1);
		haitiGroup.add(haiti2);
		haitiSubPanel1.add(haiti1);
		haitiSubPanel1.add(haiti2);

		ButtonGroup haitiGroup2 = new ButtonGroup();
		switch(this.office.shokuinhaiti){
		case 1:
			haiti35_1.setSelected(true);
			break;
		case 2:
			haiti35_2.setSelected(true);
			break;
		}
		haiti35_1.addActionListener(this);
		haiti35_2.addActionListener(this);
		haitiGroup2.add(haiti35_1);
		haitiGroup2.add(haiti35_2);
		haitiSubPanel1.add(haiti35_1);
		haitiSubPanel1.add(haiti35_2);
		// When a list is stored, each value checks its own haiti33 button, so several can be on;
		// otherwise the single shokuinhaiti value is used. The values 4 and 5 map to haiti33_3 and
		// haiti33_4, and 3 has no button.
		if(this.office.shokuinhaitis.size() > 0){
			for(int usShokuinhaiti:this.office.shokuinhaitis){
				switch(usShokuinhaiti){
				case 0:
					haiti33_0.setSelected(true);
					break;
				case 1:
					haiti33_1.setSelected(true);
					break;
				case 2:
					haiti33_2.setSelected(true);
					break;
				case 4:
					haiti33_3.setSelected(true);
					break;
				case 5:
					haiti33_4.setSelected(true);
					break;
				}
			}
		}
		else{
			switch(this.office.shokuinhaiti){
			case 0:
				haiti33_0.setSelected(true);
				break;
			case 1:
				haiti33_1.setSelected(true);
				break;
			case 2:
				haiti33_2.setSelected(true);
				break;
			case 4:
				haiti33_3.setSelected(true);
				break;
			case 5:
				haiti33_4.setSelected(true);
				break;
			}
		}
		haiti33_0.addActionListener(this);
		haiti33_1.addActionListener(this);
		haiti33_2.addActionListener(this);
		haiti33_3.addActionListener(this);
		haiti33_4.addActionListener(this);
		haitiSubPanel1.add(haiti33_0);
		haitiSubPanel1.add(haiti33_1);
		haitiSubPanel1.add(haiti33_2);
		haitiSubPanel1.add(haiti33_3);
		haitiSubPanel1.add(haiti33_4);

		//職員配置変更
		haitiHenkouCheck.setSelected(this.office.shokuinhaitiHenkouAri);
		haitiHenkouCheck.addActionListener(this);
		haitiPanelH.add(haitiHenkouCheck);
		haitiHenkouPanel.setVisible(this.office.shokuinhaitiHenkouAri);
		haitiHenkouPanel.add(haitiHenkouLabel0);
		// A missing change date defaults to the last day of the edited month, as given by
		// CalendarBox.getGetumatu, and the default is stored back into the office.
		if(this.office.shokuinhaitiHenkouDate == null){
			this.office.shokuinhaitiHenkouDate = Calendar.getInstance();
			this.office.shokuinhaitiHenkouDate.set(Calendar.YEAR, this.year);
			this.office.shokuinhaitiHenkouDate.set(Calendar.MONTH, this.month-1);
			this.office.shokuinhaitiHenkouDate.set(Calendar.DATE,
				CalendarBox.getGetumatu(this.office.shokuinhaitiHenkouDate));
		}
		Calendar dc = this.office.shokuinhaitiHenkouDate;
		int dYear = dc.get(Calendar.YEAR);
		int dMonth = dc.get(Calendar.MONTH)+1;
		int dDay = dc.get(Calendar.DATE);
		fmt = new Formatter();
		// Shown as year-month-day with a two-digit month and day, e.g. 2023, 3 and 31 give
		// 2023-03-31.
		fmt.format("%d-%02d-%02d", dYear, dMonth, dDay);
		haitiHenkouLabel.setText(fmt.toString());
		haitiHenkouPanel.add(haitiHenkouLabel);
		haitiHenkouButton.addActionListener(this);
		haitiHenkouPanel.add(haitiHenkouButton);
		ButtonGroup haitiHenkouGroup = new ButtonGroup();
		switch(this.office.shokuinhaitiHenkouGo){
		case 1:
			haitiHenkou1.setSelected(true);
			break;
		case 2:
			haitiHenkou2.setSelected(true);
			break;
		}
		addRadioButton(haitiHenkou1,haitiHenkouGroup,haitiHenkouPanel);
		addRadioButton(haitiHenkou2,haitiHenkouGroup,haitiHenkouPanel);
		haitiPanelH.add(haitiHenkouPanel);

		haitiBoxV.add(haitiSubPanel1);
		haitiBoxV.add(haitiPanelH);
		haitiPanel.add(haitiBoxV);

		innerBox.add(haitiPanel);

		//就継B
		JPanel pane1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel pane2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		pane1.setBorder(new TitledBorder(null, "平均工賃月額に応じた報酬体系（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP));
		pane2.setBorder(new TitledBorder(null, "利用者の就労や生産活動等への参加等をもって一律に評価する報酬体系（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP));
		ButtonGroup bLBGroup = new ButtonGroup();
		// Four radios for shokuinhaitiB: Ⅰ and Ⅱ go into the first titled pane, and Ⅲ and Ⅳ go
		// into the second.
		for(int i=0;i<haitiBs.length;i++){
			JRadioButton hB = new JRadioButton();
			haitiBs[i] = hB;
			switch(i){
			case 0:
				hB.setText("（Ⅰ）7.5 : 1");
				pane1.add(hB);
				break;
			case 1:
				hB.setText("（Ⅱ）10 : 1");
				pane1.add(hB);
				break;
			case 2:
				hB.setText("（Ⅲ）7.5 : 1");
				pane2.add(hB);
				break;
			case 3:
				hB.setText("（Ⅳ）10 : 1");
				pane2.add(hB);
				break;
			}
			// idx is a final copy of i + 1, so each listener stores its own value from 1 to 4; a
			// click writes office.shokuinhaitiB and calls setVisibleButtons again.
			final int idx = i+1;
			if(idx == this.office.shokuinhaitiB){
				hB.setSelected(true);
			}
			bLBGroup.add(hB);
			hB.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					office.shokuinhaitiB = idx;
					setVisibleButtons();
				}
			});
		}
		// A 200-pixel strut widens the second pane.
		pane2.add(Box.createHorizontalStrut(200));
		haitiBPanel.add(pane1);
		haitiBPanel.add(pane2);
		innerBox.add(haitiBPanel);

		//定員
		teiinPanel.setBorder(new TitledBorder(null, "定員", TitledBorder.LEFT, TitledBorder.TOP));
		ButtonGroup teiinBtnGroup = new ButtonGroup();
		// When kyouseigata > 0 and type 22, 41 or 42 is registered, the kyousei radios take the
		// selection. Otherwise teiin decides: −2 and −1 select the kijun radios, 1–4 select
		// radio40 to radio81, and 5 selects radio20.
		if((this.office.syuruis.contains(22) || this.office.syuruis.contains(41) || this.office.syuruis.contains(42)) && this.office.kyouseigata > 0){
			switch(this.office.kyouseigata){
			case 1:
				kyousei1.setSelected(true);
				break;
			case 2:
				kyousei2.setSelected(true);
				break;
			}
		}
		else{
			switch(this.office.teiin){
			case -2:
				kijun2.setSelected(true);
				break;
			case -1:
				kijun1.setSelected(true);
				break;
			case 1:
				radio40.setSelected(true);
				break;
			case 2:
				radio60.setSelected(true);
				break;
			case 3:
				radio80.setSelected(true);
				break;
			case 4:
				radio81.setSelected(true);
				break;
			case 5:
				radio20.setSelected(true);
				break;
			}
		}
		JPanel teiinSubPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		addRadioButton(radio20, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(radio40, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(radio60, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(radio80, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(radio81, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(kijun1,  teiinBtnGroup, teiinSubPanel1);
		addRadioButton(kijun2,  teiinBtnGroup, teiinSubPanel1);
		addRadioButton(kyousei1,teiinBtnGroup, teiinSubPanel1);
		addRadioButton(kyousei2,teiinBtnGroup, teiinSubPanel1);
		teiinPanel.add(teiinSubPanel1);
		teiinHenkouCheck.setSelected(this.office.teiinHenkouAri);
		teiinHenkouCheck.addActionListener(this);
		teiinHenkouPanel.add(teiinHenkouCheck);
		teiinHenkouPanel.add(teiinHenkouLabel0);
		// This default uses calBox.calModel's year and month and clears the calendar first, so its
		// time-of-day fields are zero; the other default dates keep the current time.
		if(this.office.teiinHenkouDate == null){
			this.office.teiinHenkouDate = Calendar.getInstance();
			this.office.teiinHenkouDate.clear();
			this.office.teiinHenkouDate.set(Calendar.YEAR, this.calBox.calModel.year);
			this.office.teiinHenkouDate.set(Calendar.MONTH, this.calBox.calModel.month-1);
			this.office.teiinHenkouDate.set(Calendar.DATE,
				CalendarBox.getGetumatu(this.office.teiinHenkouDate));
		}
		Calendar hc = this.office.teiinHenkouDate;
		int hYear = hc.get(Calendar.YEAR);
		int hMonth = hc.get(Calendar.MONTH)+1;
		int hDay = hc.get(Calendar.DATE);
		fmt = new Formatter();
		fmt.format("%d-%02d-%02d", hYear, hMonth, hDay);
		teiinHenkouLabel.setText(fmt.toString());
		teiinHenkouPanel.add(teiinHenkouLabel);
		teiinHenkouButton.addActionListener(this);
		teiinHenkouPanel.add(teiinHenkouButton);
		teiinPanel.add(teiinHenkouPanel);

		ButtonGroup teiinHenkouGroup = new ButtonGroup();
		addRadioButton(teiinHenkou20, teiinHenkouGroup, teiinHenkouPanel1);
		addRadioButton(teiinHenkou40, teiinHenkouGroup, teiinHenkouPanel1);
		addRadioButton(teiinHenkou60, teiinHenkouGroup, teiinHenkouPanel1);
		addRadioButton(teiinHenkou80, teiinHenkouGroup, teiinHenkouPanel1);
		addRadioButton(teiinHenkou81, teiinHenkouGroup, teiinHenkouPanel1);
		// teiinHenkouGo uses the same numbering as teiin: 5 selects teiinHenkou20, and 1 to 4
		// select teiinHenkou40 to teiinHenkou81.
		switch(this.office.teiinHenkouGo){
		case 1:
			teiinHenkou40.setSelected(true);
			break;
		case 2:
			teiinHenkou60.setSelected(true);
			break;
		case 3:
			teiinHenkou80.setSelected(true);
			break;
		case 4:
			teiinHenkou81.setSelected(true);
			break;
		case 5:
			teiinHenkou20.setSelected(true);
			break;
		}
		// When no change is recorded, only the check box stays visible; the label, date, button
		// and new-capacity radios follow teiinHenkouAri.
		boolean henkou = this.office.teiinHenkouAri;
		teiinHenkouLabel0.setVisible(henkou);
		teiinHenkouLabel .setVisible(henkou);
		teiinHenkouButton.setVisible(henkou);
		teiinHenkouPanel1.setVisible(henkou);
		teiinPanel.add(teiinHenkouPanel1);

		innerBox.add(teiinPanel);

		//利用者数（就労定着支援）
		riyousya47Panel.setBorder(new CompoundBorder(new TitledBorder(null, "利用者数（就労定着支援）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		ButtonGroup riyousya47Group = new ButtonGroup();
		switch(this.office.riyousya47){
		case 1:
			riyousya47_1.setSelected(true);
			break;
		case 2:
			riyousya47_2.setSelected(true);
			break;
		case 3:
			riyousya47_3.setSelected(true);
			break;
		}
		addRadioButton(riyousya47_1,riyousya47Group,riyousya47Panel);
		addRadioButton(riyousya47_2,riyousya47Group,riyousya47Panel);
		addRadioButton(riyousya47_3,riyousya47Group,riyousya47Panel);

		innerBox.add(riyousya47Panel);

		//定着実績・定着率（就移・就移養成）
		ButtonGroup teichakuGroup = new ButtonGroup();
		Box teichakuBox = new Box(BoxLayout.X_AXIS);
		// Three eras, each with its own stored field: before April 2015 teichaku (0–2), from April
		// 2018 teichakuH30 (1–7), and between them teichakuH27, whose values are 0, 2, 3 and 4.
		if(this.year < 2015 || (this.year == 2015 && this.month < 4)){
			teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null, "就労定着実績（就移・就移養成）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			switch(this.office.teichaku){
			case 0:
				teichaku0.setSelected(true);
				break;
			case 1:
				teichaku1.setSelected(true);
				break;
			case 2:
				teichaku2.setSelected(true);
				break;
			}
			teichaku0.addActionListener(this);
			teichaku1.addActionListener(this);
			teichaku2.addActionListener(this);
			teichakuGroup.add(teichaku0);
			teichakuGroup.add(teichaku1);
			teichakuGroup.add(teichaku2);
			teichakuBox.add(teichaku1);
			teichakuBox.add(teichaku2);
			teichakuBox.add(teichaku0);
		}else{
			// teichakuBox is recreated in each branch; the 2018 layout places the seven radios in
			// a 2×4 grid.
			if(this.year > 2018 || (this.year == 2018 && this.month >= 4)){
				teichakuBox = new Box(BoxLayout.X_AXIS);
				teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null, "就職後6月以上定着率（就移・就移養成）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
				switch(this.office.teichakuH30){
				case 1:
					teichakuH30_1.setSelected(true);
					break;
				case 2:
					teichakuH30_2.setSelected(true);
					break;
				case 3:
					teichakuH30_3.setSelected(true);
					break;
				case 4:
					teichakuH30_4.setSelected(true);
					break;
				case 5:
					teichakuH30_5.setSelected(true);
					break;
				case 6:
					teichakuH30_6.setSelected(true);
					break;
				case 7:
					teichakuH30_7.setSelected(true);
					break;
				}
				JPanel teichakuSubPanel1 = new JPanel(new GridLayout(2,4));
				addRadioButton(teichakuH30_1, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_2, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_3, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_4, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_5, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_6, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_7, teichakuGroup, teichakuSubPanel1);
				teichakuBox.add(teichakuSubPanel1);
			}
			else{
				// The H27 radios are shown from 2 to 4 and then 0; this era has no value 1.
				teichakuBox = new Box(BoxLayout.X_AXIS);
				teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null, "就労移行又は定着実績（就移・就移養成）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
				switch(this.office.teichakuH27){
				case 0:
					teichaku0H27.setSelected(true);
					break;
				case 2:
					teichaku2H27.setSelected(true);
					break;
				case 3:
					teichaku3H27.setSelected(true);
					break;
				case 4:
					teichaku4H27.setSelected(true);
					break;
				}
				teichaku0H27.addActionListener(this);
				teichaku2H27.addActionListener(this);
				teichaku3H27.addActionListener(this);
				teichaku4H27.addActionListener(this);
				teichakuGroup.add(teichaku0H27);
				teichakuGroup.add(teichaku2H27);
				teichakuGroup.add(teichaku3H27);
				teichakuGroup.add(teichaku4H27);
				teichakuBox.add(teichaku2H27);
				teichakuBox.add(teichaku3H27);
				teichakuBox.add(teichaku4H27);
				teichakuBox.add(teichaku0H27);
			}
		}
		teichakuPanel.add(teichakuBox);
		innerBox.add(teichakuPanel);

		//就労定着率（就労定着支援）
		ButtonGroup teichaku47Group = new ButtonGroup();
		Box teichaku47Box = new Box(BoxLayout.X_AXIS);
		teichaku47Panel.setBorder(new CompoundBorder(new TitledBorder(null, "就労定着率（就労定着支援）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		// From 2021 the same seven radios are relabelled, and the stored value 1–7 is read the
		// same way in both eras.
		if(after(2021)){
			teichaku47_1.setText("(1)9割5分以上");
			teichaku47_2.setText("(2)9割以上9割5分未満");
			teichaku47_3.setText("(3)8割以上9割未満");
			teichaku47_4.setText("(4)7割以上8割未満");
			teichaku47_5.setText("(5)5割以上7割未満");
			teichaku47_6.setText("(6)3割以上5割未満");
			teichaku47_7.setText("(7)3割未満");
		}
		switch(this.office.teichaku47){
		case 1:
			teichaku47_1.setSelected(true);
			break;
		case 2:
			teichaku47_2.setSelected(true);
			break;
		case 3:
			teichaku47_3.setSelected(true);
			break;
		case 4:
			teichaku47_4.setSelected(true);
			break;
		case 5:
			teichaku47_5.setSelected(true);
			break;
		case 6:
			teichaku47_6.setSelected(true);
			break;
		case 7:
			teichaku47_7.setSelected(true);
			break;
		}
		JPanel teichaku47SubPanel1 = new JPanel(new GridLayout(2,4));
		addRadioButton(teichaku47_1, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_2, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_3, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_4, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_5, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_6, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_7, teichaku47Group, teichaku47SubPanel1);
		teichaku47Box.add(teichaku47SubPanel1);

		teichaku47Panel.add(teichaku47Box);
		innerBox.add(teichaku47Panel);

		//平均労働時間（就継Ａ）
		String roudouTitle = "平均労働時間（就継Ａ）";

		// From 2021 the section is retitled and the seven radios are relabelled as score bands,
		// while office.roudouJikan still selects by 1–7.
		if(after(2021)){
			roudouTitle = "スコア合計点（就継Ａ）";
			roudou1.setText("(一)170点以上");
			roudou2.setText("(二)150点以上170点未満");
			roudou3.setText("(三)130点以上150点未満");
			roudou4.setText("(四)105点以上130点未満");
			roudou5.setText("(五)80点以上105点未満");
			roudou6.setText("(六)60点以上80点未満");
			roudou7.setText("(七)60点未満");
		}

		roudouPanel.setBorder(new TitledBorder(null, roudouTitle, TitledBorder.LEFT, TitledBorder.TOP));

		switch(this.office.roudouJikan){
		case 1:
			roudou1.setSelected(true);
			break;
		case 2:
			roudou2.setSelected(true);
			break;
		case 3:
			roudou3.setSelected(true);
			break;
		case 4:
			roudou4.setSelected(true);
			break;
		case 5:
			roudou5.setSelected(true);
			break;
		case 6:
			roudou6.setSelected(true);
			break;
		case 7:
			roudou7.setSelected(true);
			break;
		}

		Box roudouBox = new Box(BoxLayout.Y_AXIS);
		JPanel roudouSubPanel1 = new JPanel(new GridLayout(2,4));
		ButtonGroup roudouGroup = new ButtonGroup();
		addRadioButton(roudou1, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou2, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou3, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou4, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou5, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou6, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou7, roudouGroup, roudouSubPanel1);
		roudouBox.add(roudouSubPanel1);

		roudouPanel.add(roudouBox);
		innerBox.add(roudouPanel);

		//平均工賃月額（就継Ｂ）
		koutinPanel.setBorder(new TitledBorder(null, "平均工賃月額（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP));

		if(after(2021)){
			koutin1.setText("(一)4.5万以上");
			koutin2.setText("(二)3.5万以上4.5万未満");
			koutin3.setText("(三)3万以上3.5万未満");
			koutin4.setText("(四)2.5万以上3万未満");
			koutin5.setText("(五)2万以上2.5万未満");
			koutin6.setText("(六)1.5万以上2万未満");
			koutin7.setText("(七)1万以上1.5万未満");
			koutin8.setText("(八)1万未満");
		}

		switch(this.office.koutin){
		case 1:
			koutin1.setSelected(true);
			break;
		case 2:
			koutin2.setSelected(true);
			break;
		case 3:
			koutin3.setSelected(true);
			break;
		case 4:
			koutin4.setSelected(true);
			break;
		case 5:
			koutin5.setSelected(true);
			break;
		case 6:
			koutin6.setSelected(true);
			break;
		case 7:
			koutin7.setSelected(true);
			break;
		case 8:
			koutin8.setSelected(true);
			break;
		}

		Box koutinBox = new Box(BoxLayout.Y_AXIS);
		JPanel koutinSubPanel1 = new JPanel(new GridLayout(2,4));
		ButtonGroup koutinGroup = new ButtonGroup();
		addRadioButton(koutin1, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin2, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin3, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin4, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin5, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin6, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin7, koutinGroup, koutinSubPanel1);

		// The eighth band is placed on the panel only from 2021.
		if(after(2021)){
			addRadioButton(koutin8, koutinGroup, koutinSubPanel1);
		}

		koutinBox.add(koutinSubPanel1);

		koutinPanel.add(koutinBox);
		innerBox.add(koutinPanel);

		//人員配置体制加算（生介）
		Box jinninBox1 = new Box(BoxLayout.X_AXIS);
		jinninBox1.setBorder(new CompoundBorder(new TitledBorder(null, "人員配置体制加算Ⅰ（生介）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		Box jinninBox2 = new Box(BoxLayout.X_AXIS);
		jinninBox2.setBorder(new CompoundBorder(new TitledBorder(null, "人員配置体制加算Ⅱ（生介）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		Box jinninBox3 = new Box(BoxLayout.X_AXIS);
		jinninBox3.setBorder(new CompoundBorder(new TitledBorder(null, "人員配置体制加算Ⅲ（生介）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		Box jinninBox4 = new Box(BoxLayout.X_AXIS);
		jinninBox4.setBorder(new EmptyBorder(13, 5,0,5));

		// Each radio is matched by either of two codes in office.kasans. These separate checks can
		// set several radios; when they join jinninGroup below, ButtonGroup keeps the first
		// selected button added and clears later ones. So jinnin0, set by the final else, survives
		// only when nothing before it matched.
		ButtonGroup jinninGroup = new ButtonGroup();
		if(this.office.kasans.contains(227062)
		 ||this.office.kasans.contains(227063)){
			jinnin1_20.setSelected(true);
		}
		if(this.office.kasans.contains(227050)
		 ||this.office.kasans.contains(227051)){
			jinnin1_60.setSelected(true);
		}
		else if(this.office.kasans.contains(227052)
		 ||this.office.kasans.contains(227053)){
			jinnin1_61.setSelected(true);
		}
		if(this.office.kasans.contains(227064)
		 ||this.office.kasans.contains(227065)){
			jinnin2_20.setSelected(true);
		}
		else if(this.office.kasans.contains(227054)
		 ||this.office.kasans.contains(227055)){
			jinnin2_60.setSelected(true);
		}
		else if(this.office.kasans.contains(227056)
		 ||this.office.kasans.contains(227057)){
			jinnin2_61.setSelected(true);
		}
		if(this.office.kasans.contains(227066)
		 ||this.office.kasans.contains(227067)){
			jinnin3_20.setSelected(true);
		}
		else if(this.office.kasans.contains(227058)
		 ||this.office.kasans.contains(227059)){
			jinnin3_60.setSelected(true);
		}
		else if(this.office.kasans.contains(227060)
		 ||this.office.kasans.contains(227061)){
			jinnin3_61.setSelected(true);
		}
		else{
			jinnin0.setSelected(true);
		}

		jinnin1_20.addActionListener(this);
		jinnin1_60.addActionListener(this);
		jinnin1_61.addActionListener(this);
		jinnin2_20.addActionListener(this);
		jinnin2_60.addActionListener(this);
		jinnin2_61.addActionListener(this);
		jinnin3_20.addActionListener(this);
		jinnin3_60.addActionListener(this);
		jinnin3_61.addActionListener(this);
		jinnin0   .addActionListener(this);
		// The add order matters for the rule above: the Ⅰ, Ⅱ and Ⅲ buttons come before jinnin0.
		jinninGroup.add(jinnin1_20);
		jinninGroup.add(jinnin1_60);
		jinninGroup.add(jinnin1_61);
		jinninGroup.add(jinnin2_20);
		jinninGroup.add(jinnin2_60);
		jinninGroup.add(jinnin2_61);
		jinninGroup.add(jinnin3_20);
		jinninGroup.add(jinnin3_60);
		jinninGroup.add(jinnin3_61);
		jinninGroup.add(jinnin0);
		jinninBox1.add(jinnin1_20);
		jinninBox1.add(jinnin1_60);
		jinninBox1.add(jinnin1_61);
		jinninBox2.add(jinnin2_20);
		jinninBox2.add(jinnin2_60);
		jinninBox2.add(jinnin2_61);
		jinninBox3.add(jinnin3_20);
		jinninBox3.add(jinnin3_60);
		jinninBox3.add(jinnin3_61);
		jinninBox4.add(jinnin0);
		jinninPanel.add(jinninBox1);
		jinninPanel.add(jinninBox2);
		jinninPanel.add(jinninBox3);
		jinninPanel.add(jinninBox4);
		innerBox.add(jinninPanel);

		//福祉専門職員配置等加算
		ButtonGroup senmonGroup = new ButtonGroup();
		// Four layouts: before 2015 the three senmon radios; otherwise the per-service panels when
		// fukusisenmons has entries; otherwise per-type 61/63 radios when
		// Main.fukusisenmon613Option is on; otherwise the H27 radios with a change date.
		if(before(2015)){
			senmonBox.setBorder(new TitledBorder(null, "福祉専門職員配置等加算(H27.3以前)", TitledBorder.LEFT, TitledBorder.TOP));
			switch(this.office.fukusisenmon){
			case 0:
				senmon0.setSelected(true);
				break;
			case 1:
				senmon1.setSelected(true);
				break;
			case 2:
				senmon2.setSelected(true);
				break;
			}
			senmon0.addActionListener(this);
			senmon1.addActionListener(this);
			senmon2.addActionListener(this);
			senmonGroup.add(senmon0);
			senmonGroup.add(senmon1);
			senmonGroup.add(senmon2);
			senmonBox.add(senmon1);
			senmonBox.add(senmon2);
			senmonBox.add(senmon0);
		}
		else if(this.office.fukusisenmons.size() > 0){

			// setSenmonSyuruiPanels builds this layout; nothing in this branch adds to senmonBox
			// directly, but it is still placed on senmonPanel below.
			senmonPanel.setBorder(new TitledBorder(null, "福祉専門職員配置等加算", TitledBorder.LEFT, TitledBorder.TOP));
			setSenmonSyuruiPanels();
		}
		else if(Main.fukusisenmon613Option){

			// Two separate groups, so the 児童発達支援 value and the 放課後等デイサービス value (each 0–3) are
			// chosen independently.
			ButtonGroup senmonGroup2 = new ButtonGroup();
			switch(this.office.fukusisenmon61){
			case 0:
				senmon61_0.setSelected(true);
				break;
			case 1:
				senmon61_1.setSelected(true);
				break;
			case 2:
				senmon61_2.setSelected(true);
				break;
			case 3:
				senmon61_3.setSelected(true);
				break;
			}
			senmon61_0.addActionListener(this);
			senmon61_1.addActionListener(this);
			senmon61_2.addActionListener(this);
			senmon61_3.addActionListener(this);
			senmonGroup2.add(senmon61_0);
			senmonGroup2.add(senmon61_1);
			senmonGroup2.add(senmon61_2);
			senmonGroup2.add(senmon61_3);

			ButtonGroup senmonGroup3 = new ButtonGroup();
			switch(this.office.fukusisenmon63){
			case 0:
				senmon63_0.setSelected(true);
				break;
			case 1:
				senmon63_1.setSelected(true);
				break;
			case 2:
				senmon63_2.setSelected(true);
				break;
			case 3:
				senmon63_3.setSelected(true);
				break;
			}
			senmon63_0.addActionListener(this);
			senmon63_1.addActionListener(this);
			senmon63_2.addActionListener(this);
			senmon63_3.addActionListener(this);
			senmonGroup3.add(senmon63_0);
			senmonGroup3.add(senmon63_1);
			senmonGroup3.add(senmon63_2);
			senmonGroup3.add(senmon63_3);

			senmonPanel.setBorder(new TitledBorder(null, "福祉専門職員配置等加算", TitledBorder.LEFT, TitledBorder.TOP));

			JPanel senmonSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			JPanel senmonSyuruiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

			senmonSyuruiPanel.add(senmon61_1);
			senmonSyuruiPanel.add(senmon61_2);
			senmonSyuruiPanel.add(senmon61_3);
			senmonSyuruiPanel.add(senmon61_0);
			senmonSyuruiPanel.add(new JLabel("(児童発達支援)"));
			senmonSyuruiPanel2.add(senmon63_1);
			senmonSyuruiPanel2.add(senmon63_2);
			senmonSyuruiPanel2.add(senmon63_3);
			senmonSyuruiPanel2.add(senmon63_0);
			senmonSyuruiPanel2.add(new JLabel("(放課後等デイサービス)"));
			senmonBox.add(senmonSyuruiPanel);
			senmonBox.add(senmonSyuruiPanel2);
		}
		else{
			// fukusisenmonH27 0–3 selects the matching radio; the panel shows 1, 2 and 3, then 0.
			switch(this.office.fukusisenmonH27){
			case 0:
				senmon0H27.setSelected(true);
				break;
			case 1:
				senmon1H27.setSelected(true);
				break;
			case 2:
				senmon2H27.setSelected(true);
				break;
			case 3:
				senmon3H27.setSelected(true);
				break;
			}
			senmon0H27.addActionListener(this);
			senmon1H27.addActionListener(this);
			senmon2H27.addActionListener(this);
			senmon3H27.addActionListener(this);
			senmonGroup.add(senmon0H27);
			senmonGroup.add(senmon1H27);
			senmonGroup.add(senmon2H27);
			senmonGroup.add(senmon3H27);

			senmonPanel.setBorder(new TitledBorder(null, "福祉専門職員配置等加算", TitledBorder.LEFT, TitledBorder.TOP));

			JPanel senmonSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			JPanel senmonSyuruiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			senmonSyuruiPanel.add(senmon1H27);
			senmonSyuruiPanel.add(senmon2H27);
			senmonSyuruiPanel.add(senmon3H27);
			senmonSyuruiPanel.add(senmon0H27);

			//福祉専門職員配置等加算の変更
			senmonHenkouCheck.setSelected(this.office.fukusisenmonHenkouAri);
			senmonHenkouCheck.addActionListener(this);
			senmonSyuruiPanel2.add(senmonHenkouCheck);

			senmonHenkouPanel.setVisible(this.office.fukusisenmonHenkouAri);
			senmonHenkouPanel.add(senmonHenkouLabel0);
			// The default date is written back into the office, so it is kept even if the change
			// box is never used.
			if(this.office.fukusisenmonHenkouDate == null){
				//未設定の時は表示月の月末
				this.office.fukusisenmonHenkouDate = Calendar.getInstance();
				this.office.fukusisenmonHenkouDate.set(Calendar.YEAR, this.calBox.calModel.year);
				this.office.fukusisenmonHenkouDate.set(Calendar.MONTH, this.calBox.calModel.month-1);
				this.office.fukusisenmonHenkouDate.set(Calendar.DATE,
						CalendarBox.getGetumatu(this.office.fukusisenmonHenkouDate));
			}
			Calendar rc = this.office.fukusisenmonHenkouDate;
			int rYear = rc.get(Calendar.YEAR);
			int rMonth = rc.get(Calendar.MONTH)+1;
			int rDay = rc.get(Calendar.DATE);
			fmt = new Formatter();
			fmt.format("%d-%02d-%02d", rYear, rMonth, rDay);
			senmonHenkouLabel.setText(fmt.toString());
			senmonHenkouPanel.add(senmonHenkouLabel);
			senmonHenkouButton.addActionListener(this);
			senmonHenkouPanel.add(senmonHenkouButton);

			ButtonGroup senmonHenkouGroup = new ButtonGroup();
			senmonHenkouGroup.add(senmonHenkou1);
			senmonHenkouGroup.add(senmonHenkou2);
			senmonHenkouGroup.add(senmonHenkou3);
			senmonHenkouGroup.add(senmonHenkou0);

			// The stored change target 0–3 selects the radio with the same number; other values
			// select none.
			switch(this.office.fukusisenmonHenkouGo){
			case 0:
				senmonHenkou0.setSelected(true);
				break;
			case 1:
				senmonHenkou1.setSelected(true);
				break;
			case 2:
				senmonHenkou2.setSelected(true);
				break;
			case 3:
				senmonHenkou3.setSelected(true);
				break;
			}
			senmonHenkou1.addActionListener(this);
			senmonHenkou2.addActionListener(this);
			senmonHenkou3.addActionListener(this);
			senmonHenkou0.addActionListener(this);
			senmonHenkouPanel.add(senmonHenkou1);
			senmonHenkouPanel.add(senmonHenkou2);
			senmonHenkouPanel.add(senmonHenkou3);
			senmonHenkouPanel.add(senmonHenkou0);

			senmonSyuruiPanel2.add(senmonHenkouPanel);
			senmonBox.add(senmonSyuruiPanel);
			senmonBox.add(senmonSyuruiPanel2);
		}
		senmonPanel.add(senmonBox);
		innerBox.add(senmonPanel);

		//常勤看護職員等配置加算
		if(after(2015)){
			// Shown only after 2015; the heading gains Ⅰ from 2018, when section Ⅱ follows.
			String kangoHead = "常勤看護職員等配置加算（生介）";
			if(after(2018)){
				kangoHead = "常勤看護職員等配置加算Ⅰ（生介）";
			}
			kangoHaitiPanel.setBorder(new TitledBorder(null, kangoHead, TitledBorder.LEFT, TitledBorder.TOP));

			Box kangoBox = new Box(BoxLayout.Y_AXIS);
			JPanel kangoSubPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

			// Five consecutive codes, 226725 to 226729, pick the 20/40/60/80/81 radios in that
			// order; the first code found wins, and when none is found kango00 is selected.
			if(this.office.kasans.contains(226725)){
				kango20.setSelected(true);
			}
			else if(this.office.kasans.contains(226726)){
				kango40.setSelected(true);
			}
			else if(this.office.kasans.contains(226727)){
				kango60.setSelected(true);
			}
			else if(this.office.kasans.contains(226728)){
				kango80.setSelected(true);
			}
			else if(this.office.kasans.contains(226729)){
				kango81.setSelected(true);
			}
			else{
				kango00.setSelected(true);
			}
			ButtonGroup kangoGroup = new ButtonGroup();
			addRadioButton(kango20, kangoGroup, kangoSubPanel1);
			addRadioButton(kango40, kangoGroup, kangoSubPanel1);
			addRadioButton(kango60, kangoGroup, kangoSubPanel1);
			addRadioButton(kango80, kangoGroup, kangoSubPanel1);
			addRadioButton(kango81, kangoGroup, kangoSubPanel1);
			addRadioButton(kango00, kangoGroup, kangoSubPanel1);
			kangoBox.add(kangoSubPanel1);

			//常勤看護職員等配置加算（生介）変更
			JPanel kangoSubPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			kango22_1HenkouCheck.setSelected(this.office.kango22_1HenkouAri);
			kango22_1HenkouCheck.addActionListener(this);
			kangoSubPanel2.add(kango22_1HenkouCheck);

			kango22_1HenkouDatePanel.add(kango22_1HenkouDateLabel0);
			// Defaults to the last day of this.year/this.month, whereas the 定員 date uses calModel
			// and clears the time.
			if(this.office.kango22_1HenkouDate == null){
				this.office.kango22_1HenkouDate = Calendar.getInstance();
				this.office.kango22_1HenkouDate.set(Calendar.YEAR, this.year);
				this.office.kango22_1HenkouDate.set(Calendar.MONTH, this.month-1);
				this.office.kango22_1HenkouDate.set(Calendar.DATE,
						CalendarBox.getGetumatu(this.office.kango22_1HenkouDate));
			}
			Calendar kc = this.office.kango22_1HenkouDate;
			int K_Year = kc.get(Calendar.YEAR);
			int K_Month = kc.get(Calendar.MONTH)+1;
			int K_Day = kc.get(Calendar.DATE);
			fmt = new Formatter();
			fmt.format("%d-%02d-%02d", K_Year, K_Month, K_Day);
			kango22_1HenkouDateLabel.setText(fmt.toString());
			kango22_1HenkouDatePanel.add(kango22_1HenkouDateLabel);
			kango22_1HenkouDateButton.addActionListener(this);
			kango22_1HenkouDatePanel.add(kango22_1HenkouDateButton);

			kangoSubPanel2.add(kango22_1HenkouDatePanel);
			kangoBox.add(kangoSubPanel2);

			kango22_1HenkouDatePanel.setVisible(this.office.kango22_1HenkouAri);
			ButtonGroup kangoGroup2 = new ButtonGroup();
			// kango22_1HenkouGo stores the code itself rather than an index; 0 or any unmatched
			// code selects kango22_1Henkou00.
			switch(this.office.kango22_1HenkouGo){
			case 226725:
				kango22_1Henkou20.setSelected(true);
				break;
			case 226726:
				kango22_1Henkou40.setSelected(true);
				break;
			case 226727:
				kango22_1Henkou60.setSelected(true);
				break;
			case 226728:
				kango22_1Henkou80.setSelected(true);
				break;
			case 226729:
				kango22_1Henkou81.setSelected(true);
				break;
			default:
				//0ケース
				kango22_1Henkou00.setSelected(true);
				break;
			}
			addRadioButton(kango22_1Henkou20, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou40, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou60, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou80, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou81, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou00, kangoGroup2, kango22_1HenkouGoPanel);
			kangoBox.add(kango22_1HenkouGoPanel);

			kango22_1HenkouGoPanel.setVisible(this.office.kango22_1HenkouAri);
			kangoHaitiPanel.add(kangoBox);
			innerBox.add(kangoHaitiPanel);
		}

		if(after(2018)){
			//常勤看護職員等配置加算Ⅱ（生介）
			kangoHaitiPanel2.setBorder(new TitledBorder(null, "常勤看護職員等配置加算Ⅱ（生介）", TitledBorder.LEFT, TitledBorder.TOP));
			// Section Ⅱ, from 2018, uses the same pattern with codes 226000–226004.
			if(this.office.kasans.contains(226000)){
				kango20_2.setSelected(true);
			}
			else if(this.office.kasans.contains(226001)){
				kango40_2.setSelected(true);
			}
			else if(this.office.kasans.contains(226002)){
				kango60_2.setSelected(true);
			}
			else if(this.office.kasans.contains(226003)){
				kango80_2.setSelected(true);
			}
			else if(this.office.kasans.contains(226004)){
				kango81_2.setSelected(true);
			}
			else{
				kango00_2.setSelected(true);
			}
			ButtonGroup kangoGroup2 = new ButtonGroup();
			addRadioButton(kango20_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango40_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango60_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango80_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango81_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango00_2, kangoGroup2, kangoHaitiPanel2);
			innerBox.add(kangoHaitiPanel2);
		}

		if(after(2021)){
			//常勤看護職員等配置加算Ⅲ（生介）
			kangoHaitiPanel3.setBorder(new TitledBorder(null, "常勤看護職員等配置加算Ⅲ（生介）", TitledBorder.LEFT, TitledBorder.TOP));
			// Section Ⅲ exists only from 2021, with codes 226005–226009 in the same 20 to 81
			// order.
			if(this.office.kasans.contains(226005)){
				kango20_3.setSelected(true);
			}
			else if(this.office.kasans.contains(226006)){
				kango40_3.setSelected(true);
			}
			else if(this.office.kasans.contains(226007)){
				kango60_3.setSelected(true);
			}
			else if(this.office.kasans.contains(226008)){
				kango80_3.setSelected(true);
			}
			else if(this.office.kasans.contains(226009)){
				kango81_3.setSelected(true);
			}
			else{
				kango00_3.setSelected(true);
			}
			ButtonGroup kangoGroup3 = new ButtonGroup();
			addRadioButton(kango20_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango40_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango60_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango80_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango81_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango00_3, kangoGroup3, kangoHaitiPanel3);
			innerBox.add(kangoHaitiPanel3);
		}

		//平均利用時間
		Box tanjikanBox = new Box(BoxLayout.X_AXIS);
		ButtonGroup tanjikanGroup = new ButtonGroup();
		// Three eras: before October 2015 the 短時間利用者 radios, where tanjikan1 and tanjikan2 are
		// locals that exist only for this build. From then until March 2018 the H27 radios,
		// including an automatic option. After that the box is empty but still added to the form.
		if(this.year < 2015 || (this.year == 2015 && this.month < 10)){
			//短時間利用者（就継Ａ）
			tanjikanBox.setBorder(new CompoundBorder(new TitledBorder(null, "短時間利用者（就継Ａ）(H27.9まで)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			JRadioButton tanjikan1 = new JRadioButton("100分の50以上100分の80未満");
			JRadioButton tanjikan2 = new JRadioButton("100分の80以上");

			switch(this.office.tanjikan){
			case 0:
				tanjikan0.setSelected(true);
				break;
			case 1:
				tanjikan1.setSelected(true);
				break;
			case 2:
				tanjikan2.setSelected(true);
				break;
			}
			tanjikan0.addActionListener(this);
			tanjikan1.addActionListener(this);
			tanjikan2.addActionListener(this);
			tanjikanGroup.add(tanjikan0);
			tanjikanGroup.add(tanjikan1);
			tanjikanGroup.add(tanjikan2);
			tanjikanBox.add(tanjikan1);
			tanjikanBox.add(tanjikan2);
			tanjikanBox.add(tanjikan0);
		}else if(this.year < 2018 || (this.year == 2018 && this.month < 4)){
			//平均利用時間減算（就継Ａ）
			tanjikanBox.setBorder(new CompoundBorder(new TitledBorder(null, "平均利用時間減算（就継Ａ）(H27.10-H30.3)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			// tanjikanH27 −1 means the automatic radio, whose text is filled by
			// setTanjikanH27autoText; 0–5 select the numbered radios.
			switch(this.office.tanjikanH27){
			case -1:
				tanjikanH27_a.setSelected(true);
				setTanjikanH27autoText();
				break;
			case 0:
				tanjikanH27_0.setSelected(true);
				break;
			case 1:
				tanjikanH27_1.setSelected(true);
				break;
			case 2:
				tanjikanH27_2.setSelected(true);
				break;
			case 3:
				tanjikanH27_3.setSelected(true);
				break;
			case 4:
				tanjikanH27_4.setSelected(true);
				break;
			case 5:
				tanjikanH27_5.setSelected(true);
				break;
			}

			tanjikanH27_0.addActionListener(this);
			tanjikanH27_1.addActionListener(this);
			tanjikanH27_2.addActionListener(this);
			tanjikanH27_3.addActionListener(this);
			tanjikanH27_4.addActionListener(this);
			tanjikanH27_5.addActionListener(this);
			tanjikanH27_a.addActionListener(this);
			tanjikanGroup.add(tanjikanH27_0);
			tanjikanGroup.add(tanjikanH27_1);
			tanjikanGroup.add(tanjikanH27_2);
			tanjikanGroup.add(tanjikanH27_3);
			tanjikanGroup.add(tanjikanH27_4);
			tanjikanGroup.add(tanjikanH27_5);
			tanjikanGroup.add(tanjikanH27_a);
			tanjikanBox.add(tanjikanH27_1);
			tanjikanBox.add(tanjikanH27_2);
			tanjikanBox.add(tanjikanH27_3);
			tanjikanBox.add(tanjikanH27_4);
			tanjikanBox.add(tanjikanH27_5);
			tanjikanBox.add(tanjikanH27_0);
			tanjikanBox.add(tanjikanH27_a);
		}

		tanjikanPanel.add(tanjikanBox);
		innerBox.add(tanjikanPanel);

		//重度者支援体制加算（就継Ａ）
		juudoPanelA.setBorder(new CompoundBorder(new TitledBorder(null, "重度者支援体制加算（就継Ａ）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		Box jdBoxA = new Box(BoxLayout.Y_AXIS);
		JPanel jda1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel jda2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup jdAgroup1 = new ButtonGroup();
		ButtonGroup jdAgroup2 = new ButtonGroup();

		// Fifteen consecutive codes start at 455810. (code − 455810) / 5 gives tier 1–3, and the
		// remainder gives the size radio 20/40/60/80/81. E.g. 455817 has offset 7, so tier 2 and
		// remainder 2 select juudoA2 and juudoA60. Two independent groups hold the tier and the
		// size.
		if(this.office.kasans.contains(455810)){//1
			juudoA1.setSelected(true);juudoA20.setSelected(true);
		}
		else if(this.office.kasans.contains(455811)){
			juudoA1.setSelected(true);juudoA40.setSelected(true);
		}
		else if(this.office.kasans.contains(455812)){
			juudoA1.setSelected(true);juudoA60.setSelected(true);
		}
		else if(this.office.kasans.contains(455813)){
			juudoA1.setSelected(true);juudoA80.setSelected(true);
		}
		else if(this.office.kasans.contains(455814)){
			juudoA1.setSelected(true);juudoA81.setSelected(true);
		}
		else if(this.office.kasans.contains(455815)){//2
			juudoA2.setSelected(true);juudoA20.setSelected(true);
		}
		else if(this.office.kasans.contains(455816)){
			juudoA2.setSelected(true);juudoA40.setSelected(true);
		}
		else if(this.office.kasans.contains(455817)){
			juudoA2.setSelected(true);juudoA60.setSelected(true);
		}
		else if(this.office.kasans.contains(455818)){
			juudoA2.setSelected(true);juudoA80.setSelected(true);
		}
		else if(this.office.kasans.contains(455819)){
			juudoA2.setSelected(true);juudoA81.setSelected(true);
		}
		else if(this.office.kasans.contains(455820)){//3
			juudoA3.setSelected(true);juudoA20.setSelected(true);
		}
		else if(this.office.kasans.contains(455821)){
			juudoA3.setSelected(true);juudoA40.setSelected(true);
		}
		else if(this.office.kasans.contains(455822)){
			juudoA3.setSelected(true);juudoA60.setSelected(true);
		}
		else if(this.office.kasans.contains(455823)){
			juudoA3.setSelected(true);juudoA80.setSelected(true);
		}
		else if(this.office.kasans.contains(455824)){
			juudoA3.setSelected(true);juudoA81.setSelected(true);
		}
		else{
			juudoA0.setSelected(true);
		}
		juudoA1.addActionListener(this);
		juudoA2.addActionListener(this);
		juudoA3.addActionListener(this);
		juudoA0.addActionListener(this);
		juudoA20.addActionListener(this);
		juudoA40.addActionListener(this);
		juudoA60.addActionListener(this);
		juudoA80.addActionListener(this);
		juudoA81.addActionListener(this);
		jdAgroup1.add(juudoA1);
		jdAgroup1.add(juudoA2);
		jdAgroup1.add(juudoA3);
		jdAgroup1.add(juudoA0);
		jdAgroup2.add(juudoA20);
		jdAgroup2.add(juudoA40);
		jdAgroup2.add(juudoA60);
		jdAgroup2.add(juudoA80);
		jdAgroup2.add(juudoA81);
		jda1.add(juudoA1);
		jda1.add(juudoA2);
		// The tier-3 radio is placed on the panel only before April 2015, judged from
		// calBox.calModel.
		if(this.calBox.calModel.year<2015 || (this.calBox.calModel.year==2015 && this.calBox.calModel.month<4)){ jda1.add(juudoA3); }
		jda1.add(juudoA0);
		jda2.add(juudoA20);
		jda2.add(juudoA40);
		jda2.add(juudoA60);
		jda2.add(juudoA80);
		jda2.add(juudoA81);
		jdBoxA.add(jda1);
		jdBoxA.add(jda2);
		juudoPanelA.add(jdBoxA);
		innerBox.add(juudoPanelA);

		//重度者支援体制加算（就継Ｂ）
		juudoPanelB.setBorder(new CompoundBorder(new TitledBorder(null, "重度者支援体制加算（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		Box jdBoxB = new Box(BoxLayout.Y_AXIS);
		JPanel jdb1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel jdb2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup jdBgroup1 = new ButtonGroup();
		ButtonGroup jdBgroup2 = new ButtonGroup();

		// The same rule applies to 就継Ｂ, whose codes start at 465810 and follow the same tier/size
		// arithmetic.
		if(this.office.kasans.contains(465810)){//1
			juudoB1.setSelected(true);juudoB20.setSelected(true);
		}
		else if(this.office.kasans.contains(465811)){
			juudoB1.setSelected(true);juudoB40.setSelected(true);
		}
		else if(this.office.kasans.contains(465812)){
			juudoB1.setSelected(true);juudoB60.setSelected(true);
		}
		else if(this.office.kasans.contains(465813)){
			juudoB1.setSelected(true);juudoB80.setSelected(true);
		}
		else if(this.office.kasans.contains(465814)){
			juudoB1.setSelected(true);juudoB81.setSelected(true);
		}
		else if(this.office.kasans.contains(465815)){//2
			juudoB2.setSelected(true);juudoB20.setSelected(true);
		}
		else if(this.office.kasans.contains(465816)){
			juudoB2.setSelected(true);juudoB40.setSelected(true);
		}
		else if(this.office.kasans.contains(465817)){
			juudoB2.setSelected(true);juudoB60.setSelected(true);
		}
		else if(this.office.kasans.contains(465818)){
			juudoB2.setSelected(true);juudoB80.setSelected(true);
		}
		else if(this.office.kasans.contains(465819)){
			juudoB2.setSelected(true);juudoB81.setSelected(true);
		}
		else if(this.office.kasans.contains(465820)){//3
			juudoB3.setSelected(true);juudoB20.setSelected(true);
		}
		else if(this.office.kasans.contains(465821)){
			juudoB3.setSelected(true);juudoB40.setSelected(true);
		}
		else if(this.office.kasans.contains(465822)){
			juudoB3.setSelected(true);juudoB60.setSelected(true);
		}
		else if(this.office.kasans.contains(465823)){
			juudoB3.setSelected(true);juudoB80.setSelected(true);
		}
		else if(this.office.kasans.contains(465824)){
			juudoB3.setSelected(true);juudoB81.setSelected(true);
		}
		else{
			juudoB0.setSelected(true);
		}
		juudoB1.addActionListener(this);
		juudoB2.addActionListener(this);
		juudoB3.addActionListener(this);
		juudoB0.addActionListener(this);
		juudoB20.addActionListener(this);
		juudoB40.addActionListener(this);
		juudoB60.addActionListener(this);
		juudoB80.addActionListener(this);
		juudoB81.addActionListener(this);
		jdBgroup1.add(juudoB1);
		jdBgroup1.add(juudoB2);
		jdBgroup1.add(juudoB3);
		jdBgroup1.add(juudoB0);
		jdBgroup2.add(juudoB20);
		jdBgroup2.add(juudoB40);
		jdBgroup2.add(juudoB60);
		jdBgroup2.add(juudoB80);
		jdBgroup2.add(juudoB81);
		jdb1.add(juudoB1);
		jdb1.add(juudoB2);
		if(this.calBox.calModel.year<2015 || (this.calBox.calModel.year==2015 && this.calBox.calModel.month<4)){ jdb1.add(juudoB3); }
		jdb1.add(juudoB0);
		jdb2.add(juudoB20);
		jdb2.add(juudoB40);
		jdb2.add(juudoB60);
		jdb2.add(juudoB80);
		jdb2.add(juudoB81);
		jdBoxB.add(jdb1);
		jdBoxB.add(jdb2);
		juudoPanelB.add(jdBoxB);
		innerBox.add(juudoPanelB);

		//夜間支援等体制加算
		Box yakanBox = new Box(BoxLayout.Y_AXIS);
		yakanPanel.setBorder(new TitledBorder(null, "夜間支援等体制加算", TitledBorder.LEFT, TitledBorder.TOP));
		// Before 2021: three check boxes with date buttons, plus two rows of 11 count boxes, all
		// of which call yakanCheckPerformed.
		if(before(2021)){
			JPanel yakanL1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			JPanel yakanL2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			JPanel yakanL3 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

			yakanCheck1.addActionListener(this);
			yakanCheck2.addActionListener(this);
			yakanCheck3.addActionListener(this);
			yakanButton1.addActionListener(this);
			yakanButton2.addActionListener(this);
			yakanButton3.addActionListener(this);

			yakanL1.add(yakanCheck1);
			yakanL1.add(yakanButton1);
			yakanL2.add(yakanCheck2);
			yakanL2.add(yakanButton2);
			yakanL3.add(yakanCheck3);
			yakanL3.add(yakanButton3);
			// Both arrays get 11 boxes, but the second row labels and shows only indexes 2–10; its
			// indexes 0 and 1 exist without text and stay off screen.
			for(int i=0;i<11;i++){
				yakanCheck1s[i] = new JCheckBox();
				yakanCheck2s[i] = new JCheckBox();
			}
			yakanCheck1s[ 0].setText("～2人");
			yakanCheck1s[ 1].setText( "3人");
			yakanCheck1s[ 2].setText( "4人");
			yakanCheck1s[ 3].setText( "5人");
			yakanCheck1s[ 4].setText( "6人");
			yakanCheck1s[ 5].setText( "7人");
			yakanCheck1s[ 6].setText( "8～10人");
			yakanCheck1s[ 7].setText( "11～13人");
			yakanCheck1s[ 8].setText( "14～16人");
			yakanCheck1s[ 9].setText( "17～20人");
			yakanCheck1s[10].setText( "21～30人");
			yakanCheck2s[ 2].setText("～4人");
			yakanCheck2s[ 3].setText( "5人");
			yakanCheck2s[ 4].setText( "6人");
			yakanCheck2s[ 5].setText( "7人");
			yakanCheck2s[ 6].setText( "8～10人");
			yakanCheck2s[ 7].setText( "11～13人");
			yakanCheck2s[ 8].setText( "14～16人");
			yakanCheck2s[ 9].setText( "17～20人");
			yakanCheck2s[10].setText( "21～30人");

			yakanPanel11.add(new JLabel("　"));
			yakanPanel21.add(new JLabel("　"));
			for(int i=0;i<11;i++){
				yakanCheck1s[i].addActionListener(
					new java.awt.event.ActionListener(){
						public void actionPerformed(ActionEvent ae){
							yakanCheckPerformed();
						}
					}
				);
				yakanCheck2s[i].addActionListener(
					new java.awt.event.ActionListener(){
						public void actionPerformed(ActionEvent ae){
							yakanCheckPerformed();
						}
					}
				);
				yakanPanel11.add(yakanCheck1s[i]);
				if(i>1){
					yakanPanel21.add(yakanCheck2s[i]);
				}
			}
			yakanBox.add(yakanL1);
			yakanBox.add(yakanPanel11);
			yakanBox.add(yakanL2);
			yakanBox.add(yakanPanel21);
			yakanBox.add(yakanL3);
		}

		// From 2021: rows Ⅰ–Ⅵ use indexes 1–6, and index 0 of the arrays is not used. Rows Ⅳ–Ⅵ are
		// disabled, rows Ⅰ–Ⅲ get a hidden date button, and every row except Ⅲ gets a hidden panel
		// of count boxes.
		if(after(2021)){
			JPanel yakanRowPanels[] = new JPanel[7];
			// usSyurui[0] is never read; the loop starts at 1, so usSyurui[i] matches the row
			// number.
			String usSyurui[] = new String[]{"0","Ⅰ","Ⅱ","Ⅲ","Ⅳ","Ⅴ","Ⅵ"};
			for(int i=1;i<=6;i++){
				yakanRowPanels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
				yakanKasanR03[i] = new JCheckBox("夜間支援等体制加算"+usSyurui[i]);
				JCheckBox check = yakanKasanR03[i];
				check.addActionListener(
					new java.awt.event.ActionListener(){
						public void actionPerformed(ActionEvent ae){
							setYakanChecksVisible();
						}
					}
				);
				if(i>=4){
					check.setEnabled(false);
				}
				yakanRowPanels[i].add(check);
				// Only rows Ⅰ–Ⅲ get a date button, stored at index row − 1.
				if(i<=3){
					//非夜間支援日の選択
					yakanButton33s[i-1] = new JButton("日付を選択");
					JButton yakanButton = yakanButton33s[i-1];
					yakanButton.addActionListener(
						new java.awt.event.ActionListener(){
							public void actionPerformed(ActionEvent ae){
								// Opens a modal date picker owned by the settings dialog; each of
								// these buttons passes the same office.noYakanDays set and the
								// same table name.
								JDialog dayDialog = new JDialog(dialog, "日付の選択（"+calBox.calModel.year+"年"+calBox.calModel.month+"月）", true);
								dayDialog.add(new DateDialog(dayDialog, calBox.main, office.noYakanDays, "非夜間支援体制テーブル"));
								dayDialog.pack();
								dayDialog.setLocationRelativeTo(dialog);
								dayDialog.setVisible(true);
							}
						}
					);
					yakanButton.setVisible(false);
					yakanRowPanels[i].add(yakanButton);
				}
				yakanBox.add(yakanRowPanels[i]);

				if(i!=3){
					yakanPanelR03[i] = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
					yakanPanelR03[i].add(new JLabel("　人数 "));
					JCheckBox yakanNinzuus[] = yakanNinzuuR03[i];
					// Boxes 1–30 are all created, but only those at or above the row's lower bound
					// are placed and given a listener: from 2 for Ⅰ, from 4 for Ⅱ and from 15 for
					// Ⅳ–Ⅵ. The lowest shown box is then relabelled with a leading ～.
					for(int j=1;j<=30;j++){
						yakanNinzuus[j] = new JCheckBox(Integer.toString(j));
						//下限より少ない人数は表示しない
						if(!(i==1 && j<2)
						 &&!(i==2 && j<4)
						 &&!(i>=4 && j<15)
						){
							JCheckBox nCheck = yakanNinzuus[j];
							nCheck.addActionListener(
								new java.awt.event.ActionListener(){
									public void actionPerformed(ActionEvent ae){
										setYakanButtonsVisible();
									}
								}
							);
							yakanPanelR03[i].add(nCheck);
						}
					}
					//先頭は～2人にする
					if(i==1)yakanNinzuus[2].setText("～2");
					//先頭は～4人にする
					if(i==2)yakanNinzuus[4].setText("～4");
					//加算Ⅳ～Ⅵの先頭は～15人にする
					if(i>=4)yakanNinzuus[15].setText("～15");
					// Count panels start hidden; their check boxes run setYakanChecksVisible when
					// clicked.
					yakanPanelR03[i].setVisible(false);
					yakanBox.add(yakanPanelR03[i]);
				}
			}
		}

		// Called only after the night-support check boxes of this month's layout have been
		// created.
		setYakanSelected();
		yakanPanel.add(yakanBox);
		innerBox.add(yakanPanel);

		//夜間支援等体制加算（宿泊型自立訓練）
		Box yakan34Box = new Box(BoxLayout.Y_AXIS);
		yakan34Panel.setBorder(new TitledBorder(null, "夜間支援等体制加算", TitledBorder.LEFT, TitledBorder.TOP));
		String usSyurui[] = new String[]{"Ⅰ","Ⅱ","Ⅲ"};
		// Three rows for 宿泊型自立訓練, each with a check box, a hidden date button passing
		// office.noYakanDays, and a hidden panel of ten count boxes.
		for(int i=0;i<3;i++){
			JPanel yakan34Row = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			yakanKasan34[i] = new JCheckBox("夜間支援等体制加算"+usSyurui[i]);
			JCheckBox check = yakanKasan34[i];
			check.addActionListener(
				new java.awt.event.ActionListener(){
					public void actionPerformed(ActionEvent ae){
						setYakan34ChecksVisible();
					}
				}
			);
			yakan34Row.add(check);
			yakanButton34s[i] = new JButton("日付を選択");
			JButton yakanButton = yakanButton34s[i];
			yakanButton.addActionListener(
				new java.awt.event.ActionListener(){
					public void actionPerformed(ActionEvent ae){
						JDialog dayDialog = new JDialog(dialog, "日付の選択（"+calBox.calModel.year+"年"+calBox.calModel.month+"月）", true);
						dayDialog.add(new DateDialog(dayDialog, calBox.main, office.noYakanDays, "非夜間支援体制テーブル"));
						dayDialog.pack();
						dayDialog.setLocationRelativeTo(dialog);
						dayDialog.setVisible(true);
					}
				}
			);
			yakanButton.setVisible(false);
			yakan34Row.add(yakanButton);
			yakan34Box.add(yakan34Row);

			if(i!=3){
				yakan34Panels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
				yakan34Panels[i].add(new JLabel("　人数 "));
				JCheckBox yakanNinzuus[] = yakanNinzuu34[i];
				for(int j=0;j<10;j++){
					// Count box j is labelled (j + 1) × 3 人以下, so j = 0 reads 3人以下 and j = 9 reads
					// 30人以下; the OK handler stores the index j, not the number of people.
					yakanNinzuus[j] = new JCheckBox(Integer.toString((j+1)*3)+"人以下");
					JCheckBox nCheck = yakanNinzuus[j];
					nCheck.addActionListener(
						new java.awt.event.ActionListener(){
							public void actionPerformed(ActionEvent ae){
								setYakan34ButtonsVisible();
							}
						}
					);
					yakan34Panels[i].add(nCheck);
				}
				yakan34Panels[i].setVisible(false);
				yakan34Box.add(yakan34Panels[i]);
			}
		}
		setYakan34Selected();
		yakan34Panel.add(yakan34Box);
		innerBox.add(yakan34Panel);

		// All 4 × 6 radios are created in every era; row 0 serves the pre-2015 layout and rows 1–3
		// the later one.
		for(int i=0;i<4;i++){
			for(int j=0;j<6;j++){
				syuurou[i][j] = new JRadioButton(SYUUROU[j]);
			}
		}

		// Before 2015 there is one row (row 0); from 2015 there are three 就労定着支援体制加算 rows (1–3),
		// each with its own titled box and group.
		if(before(2015)){
			//就労移行支援体制加算（就移・就移養成）
			Box syuurouBox = new Box(BoxLayout.X_AXIS);
			syuurouBox.setBorder(new TitledBorder(null, "就労移行支援体制加算（就移・就移養成）(2015.3まで)", TitledBorder.LEFT, TitledBorder.TOP));
			Box bL0 = new Box(BoxLayout.Y_AXIS);
			Box bL1 = new Box(BoxLayout.Y_AXIS);
			ButtonGroup syuubtnGroup = new ButtonGroup();
			int syuuIdx = 0;
			// Radio 0 is preselected; radios 1–5 are then checked by code and added to the group
			// before radio 0. ButtonGroup keeps the first selected button added, so a matching
			// coded radio wins and radio 0 is cleared. The codes run from 435240 to 435244 for i =
			// 1..5.
			syuurou[syuuIdx][0].setSelected(true);
			for(int i=1;i<6;i++){
				if(this.office.kasans.contains(435240+(i-1))){
					syuurou[syuuIdx][i].setSelected(true);
				}
				syuurou[syuuIdx][i].addActionListener(this);
				syuubtnGroup.add(syuurou[syuuIdx][i]);
			}
			syuurou[syuuIdx][0].addActionListener(this);
			syuubtnGroup.add(syuurou[syuuIdx][0]);

			bL0.add(syuurou[syuuIdx][1]);
			bL0.add(syuurou[syuuIdx][3]);
			bL0.add(syuurou[syuuIdx][5]);
			bL1.add(syuurou[syuuIdx][2]);
			bL1.add(syuurou[syuuIdx][4]);
			bL1.add(syuurou[syuuIdx][0]);
			syuurouBox.add(bL0);
			syuurouBox.add(bL1);

			syuurouPanel2.add(syuurouBox);
		}
		else{
			//就労定着支援体制加算
			Box syuurouBox2 = new Box(BoxLayout.Y_AXIS);
			for(int syuuIdx=1;syuuIdx<4;syuuIdx++){
				String value = "就労定着支援体制加算";
				switch(syuuIdx){
				case 1:
					value+=" (イ) 6月以上12月未満";
					break;
				case 2:
					value+=" (ロ) 12月以上24月未満";
					break;
				case 3:
					value+=" (ハ) 24月以上36月未満";
					break;
				}
				Box syuurouBox = new Box(BoxLayout.X_AXIS);
				syuurouBox.setBorder(new TitledBorder(null, value, TitledBorder.LEFT, TitledBorder.TOP));
				Box bL0 = new Box(BoxLayout.Y_AXIS);
				Box bL1 = new Box(BoxLayout.Y_AXIS);
				ButtonGroup syuubtnGroup = new ButtonGroup();
				syuurou[syuuIdx][0].setSelected(true);
				for(int i=1;i<6;i++){
					// code = 435200 + (5 + row) × 10 + (i − 1), so row 1 uses 435260–435264, row 2
					// uses 435270–435274 and row 3 uses 435280–435284.
					if(this.office.kasans.contains(435200+(5+syuuIdx)*10+(i-1))){
						syuurou[syuuIdx][i].setSelected(true);
					}
					syuurou[syuuIdx][i].addActionListener(this);
					syuubtnGroup.add(syuurou[syuuIdx][i]);
				}
				syuurou[syuuIdx][0].addActionListener(this);
				syuubtnGroup.add(syuurou[syuuIdx][0]);

				bL0.add(syuurou[syuuIdx][1]);
				bL0.add(syuurou[syuuIdx][3]);
				bL0.add(syuurou[syuuIdx][5]);
				bL1.add(syuurou[syuuIdx][2]);
				bL1.add(syuurou[syuuIdx][4]);
				bL1.add(syuurou[syuuIdx][0]);
				syuurouBox.add(bL0);
				syuurouBox.add(bL1);

				syuurouBox2.add(syuurouBox);
			}
			syuurouPanel2.add(syuurouBox2);
		}
		innerBox.add(syuurouPanel2);

		// One helper builds each section from its stored 定員, six radios, a count field and the
		// stored count; the OK handler later parses the count field back.
		addSyuurouPanel(syuurou22Panel,"就労移行支援体制加算（生介）",this.office.syuurou22Teiin,syuurou22_20,syuurou22_40,syuurou22_60,syuurou22_80,syuurou22_81,syuurou22_00,syuurou22Field,this.office.syuurou22Ninzuu);
		addSyuurouPanel(syuurou41Panel,"就労移行支援体制加算（機能訓練）",this.office.syuurou41Teiin,syuurou41_20,syuurou41_40,syuurou41_60,syuurou41_80,syuurou41_81,syuurou41_00,syuurou41Field,this.office.syuurou41Ninzuu);
		addSyuurouPanel(syuurou42Panel,"就労移行支援体制加算（生活訓練）",this.office.syuurou42Teiin,syuurou42_20,syuurou42_40,syuurou42_60,syuurou42_80,syuurou42_81,syuurou42_00,syuurou42Field,this.office.syuurou42Ninzuu);
		addSyuurouPanel(syuurouAPanel,"就労移行支援体制加算（就継Ａ）",this.office.syuurouATeiin,syuurouA20,syuurouA40,syuurouA60,syuurouA80,syuurouA81,syuurouA00,syuurouAField,this.office.syuurouANinzuu);
		addSyuurouPanel(syuurouBPanel,"就労移行支援体制加算（就継Ｂ）",this.office.syuurouBTeiin,syuurouB20,syuurouB40,syuurouB60,syuurouB80,syuurouB81,syuurouB00,syuurouBField,this.office.syuurouBNinzuu);

		//賃金向上達成指導員配置加算（就継Ａ）
		Box chinginABox = new Box(BoxLayout.Y_AXIS);
		chinginPanelA.setBorder(new TitledBorder(null, "賃金向上達成指導員配置加算（就継Ａ）", TitledBorder.LEFT, TitledBorder.TOP));

		JPanel cPanel20 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup cGroupA = new ButtonGroup();
		// Codes 455290–455294 select the 20 to 81 radios; the first match wins, and none selects
		// chinginA00. The change-target switch below stores the same codes.
		if(this.office.kasans.contains(455290)){
			chinginA20.setSelected(true);
		}
		else if(this.office.kasans.contains(455291)){
			chinginA40.setSelected(true);
		}
		else if(this.office.kasans.contains(455292)){
			chinginA60.setSelected(true);
		}
		else if(this.office.kasans.contains(455293)){
			chinginA80.setSelected(true);
		}
		else if(this.office.kasans.contains(455294)){
			chinginA81.setSelected(true);
		}
		else{
			chinginA00.setSelected(true);
		}
		addRadioButton(chinginA20, cGroupA, cPanel20);
		addRadioButton(chinginA40, cGroupA, cPanel20);
		addRadioButton(chinginA60, cGroupA, cPanel20);
		addRadioButton(chinginA80, cGroupA, cPanel20);
		addRadioButton(chinginA81, cGroupA, cPanel20);
		addRadioButton(chinginA00, cGroupA, cPanel20);
		chinginABox.add(cPanel20);

		//賃金向上達成指導員配置加算（就継Ａ）変更
		JPanel chinginSubPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		chinginAHenkouCheck.setSelected(this.office.chinginAHenkouAri);
		chinginAHenkouCheck.addActionListener(this);
		chinginSubPanel2.add(chinginAHenkouCheck);

		chinginAHenkouDatePanel.add(chinginAHenkouDateLabel0);
		// The default change date is the end of this.year/this.month, written back into the
		// office.
		if(this.office.chinginAHenkouDate == null){
			this.office.chinginAHenkouDate = Calendar.getInstance();
			this.office.chinginAHenkouDate.set(Calendar.YEAR, this.year);
			this.office.chinginAHenkouDate.set(Calendar.MONTH, this.month-1);
			this.office.chinginAHenkouDate.set(Calendar.DATE,
					CalendarBox.getGetumatu(this.office.chinginAHenkouDate));
		}
		Calendar aChinginDate = this.office.chinginAHenkouDate;
		int A_Year = aChinginDate.get(Calendar.YEAR);
		int A_Month = aChinginDate.get(Calendar.MONTH)+1;
		int A_Day = aChinginDate.get(Calendar.DATE);
		fmt = new Formatter();
		fmt.format("%d-%02d-%02d", A_Year, A_Month, A_Day);
		chinginAHenkouDateLabel.setText(fmt.toString());
		chinginAHenkouDatePanel.add(chinginAHenkouDateLabel);
		chinginAHenkouDateButton.addActionListener(this);
		chinginAHenkouDatePanel.add(chinginAHenkouDateButton);
		chinginSubPanel2.add(chinginAHenkouDatePanel);
		chinginABox.add(chinginSubPanel2);

		chinginAHenkouDatePanel.setVisible(this.office.chinginAHenkouAri);
		ButtonGroup chinginAHenkouGroup = new ButtonGroup();
		// As in the 看護 section, the change target stores the code itself; 0 or an unknown code
		// selects chinginAHenkou00.
		switch(this.office.chinginAHenkouGo){
		case 455290:
			chinginAHenkou20.setSelected(true);
			break;
		case 455291:
			chinginAHenkou40.setSelected(true);
			break;
		case 455292:
			chinginAHenkou60.setSelected(true);
			break;
		case 455293:
			chinginAHenkou80.setSelected(true);
			break;
		case 455294:
			chinginAHenkou81.setSelected(true);
			break;
		default:
			//0ケース
			chinginAHenkou00.setSelected(true);
			break;
		}
		addRadioButton(chinginAHenkou20, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou40, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou60, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou80, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou81, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou00, chinginAHenkouGroup, chinginAHenkouGoPanel);
		chinginABox.add(chinginAHenkouGoPanel);

		chinginAHenkouGoPanel.setVisible(this.office.chinginAHenkouAri);
		chinginPanelA.add(chinginABox);
		innerBox.add(chinginPanelA);

		//目標工賃達成加算（就継Ｂ）
		Box mkBox = new Box(BoxLayout.X_AXIS);
		// From April 2015 the section is titled without the date note and mokuhyou1 is shown; in
		// earlier months mokuhyou1 is left out and mokuhyou2 and mokuhyou3 carry the old names.
		if(this.calBox.calModel.year > 2015 || (this.calBox.calModel.year == 2015 && this.calBox.calModel.month >= 4)){
			mkBox.setBorder(new CompoundBorder(new TitledBorder(null, "目標工賃達成加算（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		}
		else{
			mkBox.setBorder(new CompoundBorder(new TitledBorder(null, "目標工賃達成加算（就継Ｂ）(H27.3以前)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		}
		ButtonGroup mkGroup = new ButtonGroup();
		// 465252 is checked first, so it selects mokuhyou1 even when 465250 or 465251 is also
		// stored.
		if(this.office.kasans.contains(465252)){
			mokuhyou1.setSelected(true);
		}
		else if(this.office.kasans.contains(465250)){
			mokuhyou2.setSelected(true);
		}
		else if(this.office.kasans.contains(465251)){
			mokuhyou3.setSelected(true);
		}
		else{
			mokuhyou0.setSelected(true);
		}
		mokuhyou1.addActionListener(this);
		mokuhyou2.addActionListener(this);
		mokuhyou3.addActionListener(this);
		mokuhyou0.addActionListener(this);
		mkGroup.add(mokuhyou1);
		mkGroup.add(mokuhyou2);
		mkGroup.add(mokuhyou3);
		mkGroup.add(mokuhyou0);

		if(this.calBox.calModel.year > 2015 || (this.calBox.calModel.year == 2015 && this.calBox.calModel.month >= 4)){
			mkBox.add(mokuhyou1);
		}
		else{
			mokuhyou2.setText("旧加算Ⅰ(新加算Ⅱ)");
			mokuhyou3.setText("旧加算Ⅱ(新加算Ⅲ)");
		}
		mkBox.add(mokuhyou2);
		mkBox.add(mokuhyou3);
		mkBox.add(mokuhyou0);
		mokuhyouPanel.add(mkBox);
		innerBox.add(mokuhyouPanel);

		//目標工賃達成指導員配置加算（就継Ｂ）
		mokuhyouHaitiPanel.setBorder(new TitledBorder(null, "目標工賃達成指導員配置加算（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP));
		Box mokuhyouHaitiBox = new Box(BoxLayout.Y_AXIS);
		JPanel mhbL0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup mhGroup = new ButtonGroup();
		if(this.office.kasans.contains(465255)){
			mokuhyou20.setSelected(true);
		}
		else if(this.office.kasans.contains(465256)){
			mokuhyou40.setSelected(true);
		}
		else if(this.office.kasans.contains(465257)){
			mokuhyou60.setSelected(true);
		}
		else if(this.office.kasans.contains(465258)){
			mokuhyou80.setSelected(true);
		}
		else if(this.office.kasans.contains(465259)){
			mokuhyou81.setSelected(true);
		}
		else{
			mokuhyou00.setSelected(true);
		}
		addRadioButton(mokuhyou20, mhGroup, mhbL0);
		addRadioButton(mokuhyou40, mhGroup, mhbL0);
		addRadioButton(mokuhyou60, mhGroup, mhbL0);
		addRadioButton(mokuhyou80, mhGroup, mhbL0);
		addRadioButton(mokuhyou81, mhGroup, mhbL0);
		addRadioButton(mokuhyou00, mhGroup, mhbL0);
		mhbL0.add(mokuhyouSidouinButton);
		mokuhyouSidouinButton.setEnabled(!mokuhyou00.isSelected());
		mokuhyouSidouinButton.addActionListener(this);
		mokuhyouHaitiBox.add(mhbL0);

		//目標工賃達成指導員配置加算（就継Ｂ）変更
		JPanel mokuhyouSubPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		mokuhyouBHenkouCheck.setSelected(this.office.mokuhyouBHenkouAri);
		mokuhyouBHenkouCheck.addActionListener(this);
		mokuhyouSubPanel2.add(mokuhyouBHenkouCheck);

		mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateLabel0);
		if(this.office.mokuhyouBHenkouDate == null){
			this.office.mokuhyouBHenkouDate = Calendar.getInstance();
			this.office.mokuhyouBHenkouDate.set(Calendar.YEAR, this.year);
			this.office.mokuhyouBHenkouDate.set(Calendar.MONTH, this.month-1);
			this.office.mokuhyouBHenkouDate.set(Calendar.DATE,
					CalendarBox.getGetumatu(this.office.mokuhyouBHenkouDate));
		}
		Calendar cc = this.office.mokuhyouBHenkouDate;
		int B_Year = cc.get(Calendar.YEAR);
		int B_Month = cc.get(Calendar.MONTH)+1;
		int B_Day = cc.get(Calendar.DATE);
		fmt = new Formatter();
		fmt.format("%d-%02d-%02d", B_Year, B_Month, B_Day);
		mokuhyouBHenkouDateLabel.setText(fmt.toString());
		mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateLabel);
		mokuhyouBHenkouDateButton.addActionListener(this);
		mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateButton);
		mokuhyouSubPanel2.add(mokuhyouBHenkouDatePanel);
		mokuhyouHaitiBox.add(mokuhyouSubPanel2);

		mokuhyouBHenkouDatePanel.setVisible(this.office.mokuhyouBHenkouAri);
		ButtonGroup mokuhyouBHenkouGroup = new ButtonGroup();
		switch(this.office.mokuhyouBHenkouGo){
		case 465255:
			mokuhyouBHenkou20.setSelected(true);
			break;
		case 465256:
			mokuhyouBHenkou40.setSelected(true);
			break;
		case 465257:
			mokuhyouBHenkou60.setSelected(true);
			break;
		case 465258:
			mokuhyouBHenkou80.setSelected(true);
			break;
		case 465259:
			mokuhyouBHenkou81.setSelected(true);
			break;
		default:
			//0ケース
			mokuhyouBHenkou00.setSelected(true);
			break;
		}
		addRadioButton(mokuhyouBHenkou20, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou40, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou60, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou80, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou81, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou00, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		mokuhyouHaitiBox.add(mokuhyouBHenkouGoPanel);

		mokuhyouBHenkouGoPanel.setVisible(this.office.mokuhyouBHenkouAri);
		mokuhyouHaitiPanel.add(mokuhyouHaitiBox);
		innerBox.add(mokuhyouHaitiPanel);

		JPanel kasanPanelA = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		kasanPanelA.add(sityoukakuCheck);
		// From 2021 a separate juudo22_1Check is added, starting checked on code 225690, and
		// juudo22Check is renamed.
		if(after(2021)){
			kasanPanelA.add(juudo22_1Check);
			juudo22_1Check.addActionListener(this);
			if(this.office.kasans.contains(225690)){
				juudo22_1Check.setSelected(true);
			}
			juudo22Check.setText("重度障害者支援加算Ⅱ１");
		}
		kasanPanelA.add(juudo22Check);
		kasanPanelA.add(juudo22Button);
		kasanPanelA.add(syuurouABCheck);
		kasanPanelA.add(syuuryouCheck);
		kasanPanelA.add(jisseki47Check);
		kasanPanelA.add(syokuba47Check);
		kasanPanelA.add(tandoku24Check);//短期単独
		if(before(2021)){
			iryou24Check .setText("医療連携体制加算Ⅴ");
		}else{
			iryou24Check .setText("医療連携体制加算Ⅸ");
		}
		kasanPanelA.add(iryou24Check);
		kasanPanelA.add(eiyousi24Check1);
		kasanPanelA.add(eiyousi24Check2);
		//栄養士の二つは同時にチェックできない
		eiyousi24Check1.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// checkPerformed receives the box, office.kasans and the box's code. When this
					// box is turned on, the other box is cleared and checkPerformed runs again for
					// it, because setSelected(false) fires no action event.
					checkPerformed(eiyousi24Check1, office.kasans, 245150);
					if(eiyousi24Check1.isSelected()){
						eiyousi24Check2.setSelected(false);
						checkPerformed(eiyousi24Check2, office.kasans, 245160);
					}
				}
			}
		);
		eiyousi24Check2.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					checkPerformed(eiyousi24Check2, office.kasans, 245160);
					if(eiyousi24Check2.isSelected()){
						eiyousi24Check1.setSelected(false);
						checkPerformed(eiyousi24Check1, office.kasans, 245150);
					}
				}
			}
		);

		sityoukakuCheck.addActionListener(this);
		juudo22Check   .addActionListener(this);
		juudo22Button  .addActionListener(this);
		syuurouABCheck .addActionListener(this);
		syuuryouCheck  .addActionListener(this);
		jisseki47Check .addActionListener(this);
		syokuba47Check .addActionListener(this);
		tandoku24Check .addActionListener(this);
		iryou24Check   .addActionListener(this);

		// Each remaining box starts checked when its own code is in office.kasans; of these, only
		// the juudo22 button also depends on that state.
		if(this.office.kasans.contains(5060)){
			sityoukakuCheck.setSelected(true);
		}

		if(this.office.kasans.contains(225787)){
			juudo22Check.setSelected(true);
			juudo22Button.setEnabled(true);
		}
		else{
			juudo22Button.setEnabled(false);
		}

		if(this.office.kasans.contains(465240)){
			syuurouABCheck.setSelected(true);
		}
		if(this.office.kasans.contains(437040)){
			syuuryouCheck.setSelected(true);
		}
		if(this.office.kasans.contains(476865)){
			jisseki47Check.setSelected(true);
		}
		if(this.office.kasans.contains(476870)){
			syokuba47Check.setSelected(true);
		}
		if(this.office.kasans.contains(246060)){
			tandoku24Check.setSelected(true);
		}
		if(this.office.kasans.contains(246069)){
			iryou24Check.setSelected(true);
		}
		if(this.office.kasans.contains(245150)){
			eiyousi24Check1.setSelected(true);
		}
		if(this.office.kasans.contains(245160)){
			eiyousi24Check2.setSelected(true);
		}
		innerBox.add(kasanPanelA);

		syukuhakuPanel1.add(yakinCheck);
		syukuhakuPanel1.add(yakinButton);
		yakinButton.setEnabled(false);
		// The yakin button is enabled only when code 337070 is stored.
		if(this.office.kasans.contains(337070)){
			yakinCheck.setSelected(true);
			yakinButton.setEnabled(true);
		}
		yakinCheck.addActionListener(this);
		yakinButton.addActionListener(this);

		//地域生活移行個別支援加算　通勤者生活支援加算
		syukuhakuPanel1.add(tiikiikoutaiseiCheck);
		syukuhakuPanel1.add(tuukinCheck);
		tiikiikoutaiseiCheck.addActionListener(this);
		tuukinCheck.addActionListener(this);
		if(this.office.kasans.contains(347080))tiikiikoutaiseiCheck.setSelected(true);
		// Either of two codes checks the tuukin box.
		if(this.office.kasans.contains(347035) || this.office.kasans.contains(336615))tuukinCheck.setSelected(true);

		innerBox.add(syukuhakuPanel1);

		// The label depends on the registered types; when 61 or 63 is registered, that label
		// overrides the one for 24.
		if(this.office.syuruis.contains(24)){
			iryouKakutanCheck.setText("医療連携体制加算Ⅶ");
		}
		if(this.office.syuruis.contains(61) || this.office.syuruis.contains(63)){
			iryouKakutanCheck.setText("医療連携体制加算Ⅵ");
		}
		// Copies the date-to-count map into a TreeMap, so the panels are created in ascending key
		// order with indexes 0, 1, 2 and so on.
		if(this.office.isIryouKakutan()){
			iryouKakutanCheck.setSelected(true);
			TreeMap<Integer,Integer> sortedMonthMap = new TreeMap<>(this.office.iryouKakutanKangosyokuinSuuMap);
			int panelIdx = 0;
			for(Integer date:sortedMonthMap.keySet()){
				addIryouKakutanPanel(panelIdx, date, sortedMonthMap.get(date));
				panelIdx++;
			}
		}
		iryouKakutanCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(iryouKakutanCheck.isSelected()){
						// Checking adds a first panel with index 0 and the values 1 and 1;
						// unchecking removes the panels by index. The dialog is repacked after
						// either action so its size follows the content.
						addIryouKakutanPanel(0,1,1);
						dialogPack(dialog, calBox);
					}
					else{
						for(int i=iryouKakutanPanels.size()-1;i>=0;i--){
							removeIryouKakutanPanel(i);
						}
						dialogPack(dialog, calBox);
					}
				}
			}
		);
		iryouKakutanPanel.add(iryouKakutanCheck);
		innerBox.add(iryouKakutanPanel);
		innerBox.add(iryouKakutanBox);

		iryouVPanel.add(iryouVCheck);
		// Renamed from 2021; starts checked when code 336069 is stored.
		if(after(2021)){
			iryouVCheck.setText("医療連携体制加算Ⅶ");
		}
		if(this.office.kasans.contains(336069)){
			iryouVCheck.setSelected(true);
		}
		iryouVCheck.addActionListener(this);

		// From 2018 kango33Check is added; its button is enabled only when code 336640 is stored.
		if(this.after(2018)){
			iryouVPanel.add(kango33Check);
			iryouVPanel.add(kango33Button);
			kango33Button.setEnabled(false);
			if(this.office.kasans.contains(336640)){
				kango33Check.setSelected(true);
				kango33Button.setEnabled(true);
			}
			kango33Check .addActionListener(this);
			kango33Button.addActionListener(this);
		}
		innerBox.add(iryouVPanel);

		sougeiH27Panel.add(sougeiH27_1);
		sougeiH27Panel.add(sougeiH27_2);
		sougeiH27Panel.add(sougeiH27_0);
		sougeiH27_1.addActionListener(this);
		sougeiH27_2.addActionListener(this);
		sougeiH27_0.addActionListener(this);
		ButtonGroup sougeiH27Group = new ButtonGroup();
		sougeiH27Group.add(sougeiH27_1);
		sougeiH27Group.add(sougeiH27_2);
		sougeiH27Group.add(sougeiH27_0);
		switch(this.office.sougeiH27){
		case 1:
			sougeiH27_1.setSelected(true);
			break;
		case 2:
			sougeiH27_2.setSelected(true);
			break;
		// Any value other than 1 or 2 selects sougeiH27_0 and disables the two check boxes in the
		// next panel.
		default:
			sougeiH27_0.setSelected(true);
			sougei2Check.setEnabled(false);
			sougeiDCheck.setEnabled(false);
			break;
		}
		innerBox.add(sougeiH27Panel);

		sougei2Panel.add(sougei2Check);
		sougei2Panel.add(sougeiDCheck);
		sougei2Check.addActionListener(this);
		sougeiDCheck.addActionListener(this);
		if(this.office.sougei2 > 0){
			sougei2Check.setSelected(true);
		}
		if(this.office.sougeiD > 0){
			sougeiDCheck.setSelected(true);
		}
		innerBox.add(sougei2Panel);
		// Before April 2015 sougei2Check carries the (生介) label.
		if(this.calBox.calModel.year < 2015
		 ||(this.calBox.calModel.year == 2015 && this.calBox.calModel.month < 4)){
			sougei2Check.setText("送迎加算２（生介）");
		}

		if(this.office.kasans.contains(426640)){
			kangoCheck.setSelected(true);
		}
		kangoCheck.addActionListener(this);
		kangoPanel.add(kangoCheck);

		if(this.office.kasans.contains(425450)){
			kobetuCheck.setSelected(true);
		}
		kobetuCheck.addActionListener(this);
		kangoPanel.add(kobetuCheck);

		if(this.office.kasans.contains(346645)){
			kangoCheck2.setSelected(true);
		}
		kangoCheck2.addActionListener(this);
		kangoPanel.add(kangoCheck2);

		innerBox.add(kangoPanel);

		Box seisinBox = new Box(BoxLayout.Y_AXIS);
		seisinsyougaiPanel.add(seisinBox);

		JPanel seisinLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		seisinBox.add(seisinLabelPanel);
		seisinLabelPanel.add(Box.createHorizontalStrut(14));
		seisinLabelPanel.add(new JLabel("精神障害者地域移行特別加算"));
		seisinLabelPanel.add(Box.createHorizontalStrut(14));
		seisinLabelPanel.add(seisinsyougaiButton);
		seisinsyougaiButton.addActionListener(this);
		seisinBox.add(Box.createVerticalStrut(10));
		innerBox.add(seisinsyougaiPanel);

		// Only before 2014: two rows, each with a check box, a label and a number field. The label
		// and field are enabled only while the stored flag is positive, and a stored amount above
		// 0 is shown in the field.
		if(this.office.before(2014)){
			JPanel jigyouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
			JPanel ikoujiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

			// The all-# pattern formats whole numbers with no grouping separators and no forced
			// leading zeros.
			DecimalFormat format = new DecimalFormat("########");
			jigyouAnteiField = new JFormattedTextField(format);
			jigyouAnteiField.setColumns(7);
			jigyouAnteiField.enableInputMethods(false);
			jigyouAnteiDoc = jigyouAnteiField.getDocument();//タイプするたび更新
			jigyouAnteiDoc.addDocumentListener(this);
			ikoujiAnteiField = new JFormattedTextField(format);
			ikoujiAnteiField.setColumns(7);
			ikoujiAnteiField.enableInputMethods(false);
			ikoujiAnteiDoc = ikoujiAnteiField.getDocument();
			ikoujiAnteiDoc.addDocumentListener(this);

			jigyouPanel.add(jigyouAnteiCheck);
			jigyouPanel.add(jigyouAnteiLabel);
			jigyouPanel.add(jigyouAnteiField);

			ikoujiPanel.add(ikoujiAnteiCheck);
			ikoujiPanel.add(ikoujiAnteiLabel);
			ikoujiPanel.add(ikoujiAnteiField);

			ikoujiAnteiLabel.setEnabled(false);
			ikoujiAnteiField.setEnabled(false);
			jigyouAnteiCheck.addActionListener(this);
			ikoujiAnteiCheck.addActionListener(this);
			if(this.office.jigyouAntei > 0){
				jigyouAnteiCheck.setSelected(true);
				jigyouAnteiLabel.setEnabled(true);
				jigyouAnteiField.setEnabled(true);
			}else{
				jigyouAnteiLabel.setEnabled(false);
				jigyouAnteiField.setEnabled(false);
			}
			if(this.office.jigyouAnteiHosyouTani > 0){
				jigyouAnteiField.setText(Integer.toString(this.office.jigyouAnteiHosyouTani));
			}

			if(this.office.ikoujiAntei > 0){
				ikoujiAnteiCheck.setSelected(true);
				ikoujiAnteiLabel.setEnabled(true);
				ikoujiAnteiField.setEnabled(true);
			}else{
				ikoujiAnteiLabel.setEnabled(false);
				ikoujiAnteiField.setEnabled(false);
			}
			if(this.office.ikoujiAnteiHosyouTani > 0){
				ikoujiAnteiField.setText(Integer.toString(this.office.ikoujiAnteiHosyouTani));
			}
			innerBox.add(jigyouPanel);
			innerBox.add(ikoujiPanel);
		}


		//処遇改善加算
		Box syogekiChiikiBox = new Box(BoxLayout.Y_AXIS);
		// The titles and the set of youken buttons depend on calModel's year and month.
		if((this.calBox.calModel.year > 2015
		  ) || (this.calBox.calModel.year == 2015
		   && this.calBox.calModel.month >= 4)){
			syogekiChiikiBox.setBorder(new CompoundBorder(new TitledBorder(null, "処遇改善加算", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		}else{
			syogekiChiikiBox.setBorder(new CompoundBorder(new TitledBorder(null, "処遇改善加算(H27.3以前)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		}
		JPanel syogeki = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		Box syogekiBox = new Box(BoxLayout.X_AXIS);
		syogekiBox.add(syoguuCheck1);
		syoguuCheck1.addActionListener(this);
		syogeki.add(syogekiBox);
		syogekiChiikiBox.add(syogeki);
		syoguuPanel.add(syogekiChiikiBox);

		JPanel syoguuKakkyuuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		Box syoguuKakkyuuBox = new Box(BoxLayout.X_AXIS);

		ButtonGroup syoguuGroup = new ButtonGroup();
		youken4.addActionListener(this);
		youken3.addActionListener(this);
		youken2.addActionListener(this);
		youken1.addActionListener(this);
		youken0.addActionListener(this);
		youkenT.addActionListener(this);
		syoguuGroup.add(youken4);
		syoguuGroup.add(youken3);
		syoguuGroup.add(youken2);
		syoguuGroup.add(youken1);
		syoguuGroup.add(youken0);
		syoguuGroup.add(youkenT);

		// Button sets by era: from April 2017, youken4 down to youken2 plus the rest. From April
		// 2015 to March 2017, youken3 to youken0 renamed 加算Ⅰ–Ⅳ. Before April 2015, youken2 to
		// youken0 renamed 加算Ⅰ–Ⅲ. From 2022, youken1, youken0 and youkenT are left off.
		if((this.calBox.calModel.year > 2015
		  ) || (this.calBox.calModel.year == 2015
		   && this.calBox.calModel.month >= 4)){
			if(this.calBox.calModel.year > 2017
			 || (this.calBox.calModel.year == 2017 && this.calBox.calModel.month >= 4)){
				syoguuKakkyuuBox.add(youken4);
			}
			else{
				youken3.setText("加算Ⅰ");
				youken2.setText("加算Ⅱ");
				youken1.setText("加算Ⅲ");
				youken0.setText("加算Ⅳ");
			}
			syoguuKakkyuuBox.add(youken3);
		}
		else{
			youken2.setText("加算Ⅰ");
			youken1.setText("加算Ⅱ");
			youken0.setText("加算Ⅲ");
		}
		syoguuKakkyuuBox.add(youken2);
		if(before(2022)){
			syoguuKakkyuuBox.add(youken1);
			syoguuKakkyuuBox.add(youken0);
			syoguuKakkyuuBox.add(youkenT);
		}
		syoguuKakkyuuPanel.add(syoguuKakkyuuBox);
		syogekiChiikiBox.add(syoguuKakkyuuPanel);

		// With syoguuKaizen at 0, every youken button is disabled; otherwise the main check box
		// starts checked. The stored syoguuYouken (−1 for youkenT, or 0–4) is selected either way.
		if(office.syoguuKaizen == 0){
			youken4.setEnabled(false);
			youken3.setEnabled(false);
			youken2.setEnabled(false);
			youken1.setEnabled(false);
			youken0.setEnabled(false);
			youkenT.setEnabled(false);
		}else{
			syoguuCheck1.setSelected(true);
		}
		switch(office.syoguuYouken){
		case -1:
			youkenT.setSelected(true);
			break;
		case 0:
			youken0.setSelected(true);
			break;
		case 1:
			youken1.setSelected(true);
			break;
		case 2:
			youken2.setSelected(true);
			break;
		case 3:
			youken3.setSelected(true);
			break;
		case 4:
			youken4.setSelected(true);
			break;
		}
		// youken3 is not shown before April 2015, so a stored 3 is displayed as youken2; selecting
		// youken2 in the same group clears youken3, and the office value is not changed here.
		if((this.calBox.calModel.year < 2015
		 || (this.calBox.calModel.year == 2015 && this.calBox.calModel.month < 4))
		 && office.syoguuYouken == 3){
			youken2.setSelected(true);
		}

		// Per-service boxes for this section; all of them report to this object's actionPerformed.
		Box syoguuSubBox1 = new Box(BoxLayout.X_AXIS);
		syoguuSubBox1.add(syoguuChk22);
		syoguuSubBox1.add(syoguuChk24);
		syoguuSubBox1.add(syoguuChk41);
		syoguuSubBox1.add(syoguuChk42);
		syoguuSubBox1.add(syoguuChk34);
		syoguuSubBox1.add(syoguuChk43);
		syoguuSubBox1.add(syoguuChk44);
		syoguuSubBox1.add(syoguuChk45);
		syoguuSubBox1.add(syoguuChk46);
		syoguuSubBox1.add(syoguuChk33);
		syoguuSubBox1.add(syoguuChk61);
		syoguuSubBox1.add(syoguuChk63);
		syoguuSubBox1.add(syoguuChk64);
		syoguuChk22.addActionListener(this);
		syoguuChk24.addActionListener(this);
		syoguuChk41.addActionListener(this);
		syoguuChk42.addActionListener(this);
		syoguuChk34.addActionListener(this);
		syoguuChk43.addActionListener(this);
		syoguuChk44.addActionListener(this);
		syoguuChk45.addActionListener(this);
		syoguuChk46.addActionListener(this);
		syoguuChk33.addActionListener(this);
		syoguuChk61.addActionListener(this);
		syoguuChk63.addActionListener(this);
		syoguuChk64.addActionListener(this);
		syoguuSyuruiPanel.add(syoguuSubBox1);
		syogekiChiikiBox.add(syoguuSyuruiPanel);

		innerBox.add(syoguuPanel);

		//特定処遇改善加算
		syoguuR01Box.setBorder(new CompoundBorder(new TitledBorder(null, "特定処遇改善加算", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		syoguuR01Panel.add(syoguuR01Box);
		setSyoguuR01SyuruiPanels();
		// setSyoguuR01SyuruiPanels always runs, but the panel is added to the form only from
		// October 2019; the ベースアップ panel below follows the same rule from October 2022.
		if((this.calBox.calModel.year > 2019
		  ) || (this.calBox.calModel.year == 2019
		   && this.calBox.calModel.month >= 10)){
			innerBox.add(syoguuR01Panel);
		}

		//ベースアップ等支援加算
		syoguuR04Box.setBorder(new CompoundBorder(new TitledBorder(null, "ベースアップ等支援加算", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		syoguuR04Panel.add(syoguuR04Box);
		setSyoguuR04SyuruiPanels();
		if((this.calBox.calModel.year > 2022
		  ) || (this.calBox.calModel.year == 2022
		   && this.calBox.calModel.month >= 10)){
			innerBox.add(syoguuR04Panel);
		}

		//おやつ・食事の単価
		DecimalFormat decFormat = new DecimalFormat();
		oyatuCheck.addActionListener(this);
		oyatuPanel.add(oyatuCheck);
		oyatuPanel.add(oyatuLabel1);
		oyatuField = new JFormattedTextField(decFormat);
		oyatuField.setColumns(5);
		// The field shows the stored price. The check box, both labels and the field share one
		// stored boolean, which sets the check and the enabled state; the three rows below repeat
		// this.
		oyatuField.setText(Integer.toString(this.office.oyatuTanka));
		oyatuDoc = oyatuField.getDocument();//タイプするたび更新
		oyatuDoc.addDocumentListener(this);
		oyatuPanel.add(oyatuField);
		oyatuPanel.add(oyatuLabel2);
		oyatuCheck.setSelected(this.office.oyatu);
		oyatuLabel1.setEnabled(this.office.oyatu);
		oyatuField.setEnabled(this.office.oyatu);
		oyatuLabel2.setEnabled(this.office.oyatu);

		innerBox.add(this.oyatuPanel);

		tyousyokuCheck.addActionListener(this);
		tyousyokuPanel.add(tyousyokuCheck);
		tyousyokuPanel.add(tyousyokuLabel1);
		tyousyokuField = new JFormattedTextField(decFormat);
		tyousyokuField.setColumns(5);
		tyousyokuField.setText(Integer.toString(this.office.tyousyokuTanka));
		tyousyokuDoc = tyousyokuField.getDocument();//タイプするたび更新
		tyousyokuDoc.addDocumentListener(this);
		tyousyokuPanel.add(tyousyokuField);
		tyousyokuPanel.add(tyousyokuLabel2);
		tyousyokuCheck.setSelected(this.office.tyousyoku);
		tyousyokuLabel1.setEnabled(this.office.tyousyoku);
		tyousyokuField.setEnabled(this.office.tyousyoku);
		tyousyokuLabel2.setEnabled(this.office.tyousyoku);

		innerBox.add(this.tyousyokuPanel);

		tyuusyokuCheck.addActionListener(this);
		tyuusyokuPanel.add(tyuusyokuCheck);
		tyuusyokuPanel.add(tyuusyokuLabel1);
		tyuusyokuField = new JFormattedTextField(decFormat);
		tyuusyokuField.setColumns(5);
		tyuusyokuField.setText(Integer.toString(this.office.tyuusyokuTanka));
		tyuusyokuDoc = tyuusyokuField.getDocument();//タイプするたび更新
		tyuusyokuDoc.addDocumentListener(this);
		tyuusyokuPanel.add(tyuusyokuField);
		tyuusyokuPanel.add(tyuusyokuLabel2);
		tyuusyokuCheck.setSelected(this.office.tyuusyoku);
		tyuusyokuLabel1.setEnabled(this.office.tyuusyoku);
		tyuusyokuField.setEnabled(this.office.tyuusyoku);
		tyuusyokuLabel2.setEnabled(this.office.tyuusyoku);

		innerBox.add(this.tyuusyokuPanel);

		yuusyokuCheck.addActionListener(this);
		yuusyokuPanel.add(yuusyokuCheck);
		yuusyokuPanel.add(yuusyokuLabel1);
		yuusyokuField = new JFormattedTextField(decFormat);
		yuusyokuField.setColumns(5);
		yuusyokuField.setText(Integer.toString(this.office.yuusyokuTanka));
		yuusyokuDoc = yuusyokuField.getDocument();//タイプするたび更新
		yuusyokuDoc.addDocumentListener(this);
		yuusyokuPanel.add(yuusyokuField);
		yuusyokuPanel.add(yuusyokuLabel2);
		yuusyokuCheck.setSelected(this.office.yuusyoku);
		yuusyokuLabel1.setEnabled(this.office.yuusyoku);
		yuusyokuField.setEnabled(this.office.yuusyoku);
		yuusyokuLabel2.setEnabled(this.office.yuusyoku);

		innerBox.add(this.yuusyokuPanel);

		//ボタン
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,20,10));
		// Collects the values the click listeners do not store, then saves. The order is counts,
		// region grades, rents, night-support lists and the nursing-count map, then
		// saveIryouKakutanDays, save, notification and dispose.
		okButton.addActionListener(
			new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// A count field is read only when its 定員 is above 0; text that does not parse,
					// including an empty field, stores 0.
					if(office.syuurou22Teiin > 0){
						try{
							office.syuurou22Ninzuu = Integer.parseInt(syuurou22Field.getText());
						}catch(NumberFormatException nfe){
							office.syuurou22Ninzuu = 0;
						}
					}
					if(office.syuurou41Teiin > 0){
						try{
							office.syuurou41Ninzuu = Integer.parseInt(syuurou41Field.getText());
						}catch(NumberFormatException nfe){
							office.syuurou41Ninzuu = 0;
						}
					}
					if(office.syuurou42Teiin > 0){
						try{
							office.syuurou42Ninzuu = Integer.parseInt(syuurou42Field.getText());
						}catch(NumberFormatException nfe){
							office.syuurou42Ninzuu = 0;
						}
					}
					if(office.syuurouATeiin > 0){
						try{
							office.syuurouANinzuu = Integer.parseInt(syuurouAField.getText());
						}catch(NumberFormatException nfe){
							office.syuurouANinzuu = 0;
						}
					}
					if(office.syuurouBTeiin > 0){
						try{
							office.syuurouBNinzuu = Integer.parseInt(syuurouBField.getText());
						}catch(NumberFormatException nfe){
							office.syuurouBNinzuu = 0;
						}
					}
					// Cleared first, so when the multi-grade panel is hidden the office ends with
					// no extra grades; index 7 maps to 20, as in the constructor.
					office.chiikiKubuns.clear();
					if(placePanel2.isVisible()){//複合サービスの時に表示されるとこ
						for(int i=0;i<8;i++){
							int chiiki = i+1;
							if(chiiki == 8){
								chiiki = 20;
							}
							if(chiikiKubuns[i].isSelected()){
								office.chiikiKubuns.add(chiiki);
							}
						}
					}
					// Rebuilt from the rows in display order. Commas are stripped, so 45,000
					// parses as 45000; unparsable text counts as 0, and values not above 0 are
					// skipped.
					office.yachins.clear();
					for(int i=0;i<yachinFields.size();i++){
						int usYachin = 0;
						try{
							usYachin = Integer.parseInt(
								yachinFields.get(i).getText().replaceAll(",", ""));
						}catch(NumberFormatException nfe){
							usYachin = 0;
						}
						if(usYachin > 0) office.yachins.add(usYachin);
					}
					//重複を除く（順序は保持）
					office.yachins = new ArrayList<>(new LinkedHashSet<>(office.yachins));
					// The LinkedHashSet above drops repeats but keeps first-seen order, e.g.
					// [50000, 45000, 50000] becomes [50000, 45000]. The first rent becomes
					// office.yachin, which is left unchanged when every row was empty.
					if(office.yachins.size() > 0){
						office.yachin = office.yachins.get(0);
					}
					if(after(2021)){
						//夜間支援等体制加算
						yakanRemoveAll();
						// From 2021 the list is rebuilt as {row, count} pairs after
						// yakanRemoveAll. Row Ⅲ, which has no counts, is stored once as {3, 1};
						// every other checked row adds one pair per checked count box, e.g. row Ⅱ
						// with 5 and 6 checked gives {2, 5} and {2, 6}.
						office.yakanR03s.clear();
						for(int i=1;i<=6;i++){
							if(yakanKasanR03[i].isSelected()){
								if(i==3){
									Integer keyValue[] = {i,1};
									office.yakanR03s.add(keyValue);
								}
								else{
									JCheckBox yakanNinzuus[] = yakanNinzuuR03[i];
									for(int j=1;j<yakanNinzuus.length;j++){
										if(yakanNinzuus[j].isSelected()){
											Integer keyValue[] = {i,j};
											office.yakanR03s.add(keyValue);
										}
									}
								}
							}
						}
					}
					// The 宿泊型 list is rebuilt only while type 34 is checked; otherwise the stored
					// pairs are kept as they were.
					if(check34.isSelected()){
						//宿泊型自立訓練の夜間支援等体制加算
						office.yakan34s.clear();
						int i = 0;
						// Rows 0 and 1 store {row, index} for each checked count box, where index
						// 0 means 3人以下. The loop leaves i at 2, so the third row is recorded below
						// as {2, 0} without counts.
						for(i=0;i<2;i++){
							if(yakanKasan34[i].isSelected()){
								JCheckBox yakan34Ninzuu[] = yakanNinzuu34[i];
								for(int j=0;j<yakan34Ninzuu.length;j++){
									if(yakan34Ninzuu[j].isSelected()){
										Integer keyValue34[] = {i,j};
										office.yakan34s.add(keyValue34);
									}
								}
							}
						}
						if(yakanKasan34[i].isSelected()){
							Integer keyValue[] = {i,0};
							office.yakan34s.add(keyValue);
						}
					}
					// A new map replaces the old one. Only panels with a date and a count above 0
					// are kept, and a later panel with the same date overwrites an earlier one.
					office.iryouKakutanKangosyokuinSuuMap = new HashMap<>();
					for(IryouKakutanPanel panel:iryouKakutanPanels){
						int date = panel.getDate();
						int value = panel.getNinzuu();
						if(date > 0 && value > 0){
							office.iryouKakutanKangosyokuinSuuMap.put(date,value);
						}
					}
					// saveIryouKakutanDays runs before save; then the main window is notified
					// before the dialog closes.
					office.saveIryouKakutanDays();
					office.save();
					calBox.main. serviceSyuruiChanged();
					dialog.dispose();
				}
			}
		);

		// Asks for confirmation, naming the edited month and the resetYear/resetMonth found at
		// construction; choosing cancel leaves everything as it was.
		resetButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(JOptionPane.showConfirmDialog(calBox.main.frame,
						year+"年"+month+"月の設定をリセットして、\n" +
						resetYear+"年"+resetMonth+"月時点の設定を読み込みます。",
						"", JOptionPane.OK_CANCEL_OPTION
					) == JOptionPane.OK_OPTION){
						// The position and size are captured before dispose, so the rebuilt dialog
						// appears in the same place with the same size.
						Point p = OfficeTable.this.dialog.getLocation();
						int w = OfficeTable.this.dialog.getWidth();
						int h = OfficeTable.this.dialog.getHeight();
						// After office.reset the table switches to calBox.main.office, so the
						// rebuilt table and the title read the main window's current office
						// object.
						OfficeTable.this.office.reset();
						calBox.main.serviceSyuruiChanged();
						OfficeTable.this.dialog.dispose();
						OfficeTable.this.office = calBox.main.office;
						String jigyousyoTitle =
							"　事業所設定　"+calBox.calModel.year+"年"+calBox.calModel.month+"月 ";
						// The title notes the month the settings were loaded from when loadYear is
						// positive; otherwise it says that old-version settings were loaded.
						if(OfficeTable.this.office.loadYear > 0){
							jigyousyoTitle += "（"+OfficeTable.this.office.loadYear+"年"+OfficeTable.this.office.loadMonth+"月時点の設定を読込済）";
						}
						else{
							jigyousyoTitle += "（旧バージョンの設定を読込済）";
						}

						// A new modal dialog and a new OfficeTable replace the old ones;
						// setVisible(true) on a modal dialog blocks this handler until that dialog
						// closes.
						OfficeTable.this.dialog = new JDialog(calBox.main.frame, jigyousyoTitle, true);
						OfficeTable table = new OfficeTable(OfficeTable.this.office, calBox, OfficeTable.this.dialog);
						OfficeTable.this.dialog.add(table);
						OfficeTable.this.dialog.setSize(w,h);
						OfficeTable.this.dialog.setLocation(p);
						OfficeTable.this.dialog.setVisible(true);
					}
				}
			}
		);
		// Cancel does not save, but values already written into the office by the inline listeners
		// stay in that object.
		cancelButton.addActionListener(
			new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent ae){
					calBox.main.serviceSyuruiChanged();
					dialog.dispose();
				}
			}
		);
		// Closing the window notifies the main window just as cancel does, without saving here.
		dialog.addWindowListener(
			new WindowAdapter(){
				public void windowClosing(WindowEvent we){calBox.main. serviceSyuruiChanged();}
			}
		);
		btnPanel.add(okButton);
		btnPanel.add(resetButton);
		btnPanel.add(cancelButton);

		// The scroll bar moves 25 pixels per unit step through the long form.
		JScrollPane pane = new JScrollPane(innerBox);
		pane.getVerticalScrollBar().setUnitIncrement(25);
		this.add(pane);
		this.add(btnPanel);
		// Called only after every panel has been built and added.
		teiinChanged();
		setVisibleButtons();

		// invokeLater moves the focus request to a later pass of the event queue, after the caller
		// has had the chance to add and show the table, so the cancel button gets initial focus.
		SwingUtilities.invokeLater(
			new Runnable(){
				public void run(){
					cancelButton.requestFocusInWindow();
				}
			}
		);
	}


	/**
	 * Inserts one rent row at idx into all three parallel structures. A zero or negative initValue
	 * leaves the field empty. Only a row created with idx 0 lacks a remove button, so that row
	 * can't be deleted; rows added later through the add button always get idx of at least 1.
	 */
	void createYachinPanel(int idx, int initValue){
		JPanel yachinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
		JLabel yachinLabel1 = new JLabel("家賃(月額)：");
		yachinPanel.add(yachinLabel1);
		final NumberTextField yachinField = new NumberTextField(5);
		yachinField.enableInputMethods(false);
		if (initValue > 0){
			yachinField.setText(String.valueOf(initValue));
		}
		yachinPanel.add(yachinField);
		JLabel yachinLabel2 = new JLabel("円");
		yachinPanel.add(yachinLabel2);
		JButton addButton = new JButton("追加");
		addButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The index is looked up at click time rather than captured from idx, because
				// earlier inserts and removals shift positions. For example, clicking add on the
				// row at index 1 inserts the new row at index 2.
				int idx1 = yachinPanels.indexOf(((JButton)e.getSource()).getParent());
				createYachinPanel(idx1+1, 0);
				dialogPack(dialog, calBox);
			}
		});
		yachinPanel.add(addButton);
		if (idx > 0){
			JButton removeButton = new JButton("削除");
			removeButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					int idx2 = yachinPanels.indexOf(((JButton)e.getSource()).getParent());
					// All three removals use the same index, so the lists stay aligned with the
					// box's children.
					yachinPanels.remove(idx2);
					yachinFields.remove(idx2);
					yachinBox.remove(idx2);
					dialogPack(dialog, calBox);
				}
			});
			yachinPanel.add(removeButton);
		}
		yachinPanels.add(idx, yachinPanel);
		yachinFields.add(idx, yachinField);
		yachinBox.add(yachinPanel, idx);
	}


	/**
	 * The year and month fields must already be set. Month is 1-based here and is reduced by one
	 * for Calendar. clear() zeroes the time fields, so year 2021, month 4, day 10 gives midnight
	 * of 10 April 2021.
	 */
	void addIryouKakutanPanel(int idx, int day, int initValue){
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month-1, day);
		IryouKakutanPanel panel = new IryouKakutanPanel(cal, initValue, this);
		iryouKakutanPanels.add(idx, panel);
		iryouKakutanBox.add(panel, idx);
	}


	/**
	 * Removes the panel at the same index from both the list and the box, so the two stay
	 * parallel.
	 */
	void removeIryouKakutanPanel(int idx){
		iryouKakutanPanels.remove(idx);
		iryouKakutanBox.remove(idx);
	}


	void addSyuurouPanel(JPanel syuurouPanel, String title, int Radio100,
					JRadioButton type200, JRadioButton type202, JRadioButton type204, JRadioButton type206,
					JRadioButton type208, JRadioButton type210, JFormattedTextField numberOfEmployees,
					int syuurouValue){
		syuurouPanel.setBorder(new TitledBorder(null, title,
												TitledBorder.LEFT,
												TitledBorder.TOP));
		Box syuurouBox = new Box(BoxLayout.Y_AXIS);
		JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		JPanel rodosyaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		ButtonGroup syuurouGroup = new ButtonGroup();

		// Values 1 to 4 select type202 to type208, and 5 selects type200. Any other value,
		// including 0, selects type210.
		switch(Radio100){
		case 1:
			type202.setSelected(true);
			break;
		case 2:
			type204.setSelected(true);
			break;
		case 3:
			type206.setSelected(true);
			break;
		case 4:
			type208.setSelected(true);
			break;
		case 5:
			type200.setSelected(true);
			break;
		default:
			type210.setSelected(true);
			break;
		}
		addRadioButton(type200, syuurouGroup, radioPanel);
		addRadioButton(type202, syuurouGroup, radioPanel);
		addRadioButton(type204, syuurouGroup, radioPanel);
		addRadioButton(type206, syuurouGroup, radioPanel);
		addRadioButton(type208, syuurouGroup, radioPanel);
		addRadioButton(type210, syuurouGroup, radioPanel);
		rodosyaPanel.add(new JLabel("前年度実績"));
		numberOfEmployees.setColumns(2);
		// The document is replaced before setText, so the initial count goes into the
		// IntegerDocument.
		numberOfEmployees.setDocument(new IntegerDocument());
		numberOfEmployees.setText(Integer.toString(syuurouValue));
		rodosyaPanel.add(numberOfEmployees);
		rodosyaPanel.add(new JLabel("人"));
		syuurouBox.add(radioPanel);
		syuurouBox.add(rodosyaPanel);
		syuurouPanel.add(syuurouBox);
		innerBox.add(syuurouPanel);
	}


	private void addComboOnPlacePanel(City city,
									JPanel onPlacePanel,
									JComboBox<String> kenComboBox,
									JComboBox<String> cityComboBox,
									JLabel chiikiKubunCodeLabel){
		/***** add kenComboBox *****/
		int kenSelected = 0;
		// If no prefecture equals office.ken, kenSelected stays 0 and the city list comes from the
		// first prefecture.
		for (int i=0; i<City.kens.length; i++){
			String ken = City.kens[i];
			kenComboBox.addItem(ken);
			if (ken.equals(office.ken)){
				kenComboBox.setSelectedIndex(i);
				kenSelected = i;
			}
		}
		// The listener is attached only after filling and selecting, so the initial selection
		// doesn't reach this object's item handler.
		kenComboBox.addItemListener(this);
		onPlacePanel.add(kenComboBox);
		int y = office.year;
		int m = office.month;
		String[][][] chiikiKubun = city.chiikiKubunR03;
		// before(2021) の場合は chiikiKubun30 を使う
		if (before(2021)){
			chiikiKubun = city.chiikiKubun30;
		}
		// 2018年4月より前は chiikiKubun24 を使う
		if (y < 2018 || y == 2018 && m < 4){
			chiikiKubun = city.chiikiKubun24;
		}
		// Tables are indexed [prefecture][row][column], with the city name in column 0.
		int len = chiikiKubun[kenSelected].length;

		/***** add cityComboBox *****/
		boolean citySelected = false;
		for (int i=0; i<len; i++){
			String cityStr = chiikiKubun[kenSelected][i][0];
			cityComboBox.addItem(cityStr);
			if (cityStr.equals(office.city)){
				cityComboBox.setSelectedIndex(i);
				citySelected = true;
			}
		}
		// When no city matches office.city, the last row of the selected prefecture is chosen.
		if (!citySelected){
			cityComboBox.setSelectedIndex(len-1);	// 最後の項目を選択状態に
		}
		cityComboBox.addItemListener(this);
		onPlacePanel.add(cityComboBox);

		// 所在地の選択コンボボックス内の文字列の長さの違いを調整する
		Dimension sizeKen = kenComboBox.getPreferredSize();
		// Both combos take the prefecture combo's preferred size plus 5 pixels of width, so the
		// two line up.
		sizeKen.width += 5;
		kenComboBox.setPreferredSize(sizeKen);
		cityComboBox.setPreferredSize(sizeKen);
		// 地域区分コードを表示
		chiikiKubunCodeLabel.setText("　（"+city.getChiikiKubunCodeLabel(office)+"）");
		onPlacePanel.add(chiikiKubunCodeLabel);
	}




	/**
	 * Single dispatcher for every control in the box: it finds the branch whose control is the
	 * event source and writes the matching value to office, so each control must match exactly one
	 * branch. The order of tests matters. The koutin radios return first, then the roudou and
	 * yakan chain is tried, and only when nothing there matched does the final else run the
	 * syubetuJ and radioJJ loops and then the long chain. A few branches in that chain match by
	 * caption rather than by source.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Reveals the extra area panel, then calls dialogPack on dialog and calBox so the window
		// is laid out again with the panel shown, and returns before any other test.
		if (e.getSource() == addChiikiKubunButton) {
			placePanel2.setVisible(true);
			dialogPack(dialog, calBox);
			return;
		}

		// The koutin radios store 1 to 8 in office.koutin and return at once, so neither the
		// caption lookup nor any later branch runs for them.
		if (e.getSource() == koutin1) {
			office.koutin = 1;
			return;
		}
		if (e.getSource() == koutin2) {
			office.koutin = 2;
			return;
		}
		if (e.getSource() == koutin3) {
			office.koutin = 3;
			return;
		}
		if (e.getSource() == koutin4) {
			office.koutin = 4;
			return;
		}
		if (e.getSource() == koutin5) {
			office.koutin = 5;
			return;
		}
		if (e.getSource() == koutin6) {
			office.koutin = 6;
			return;
		}
		if (e.getSource() == koutin7) {
			office.koutin = 7;
			return;
		}
		if (e.getSource() == koutin8) {
			office.koutin = 8;
			return;
		}

		// A button's action command defaults to its text, so the branches that compare com with a
		// string match the control by its caption; a changed caption without the same change here
		// leaves that control with no handler.
		String com = e.getActionCommand();

		// roudou1 to roudou7 store 1 to 7 in office.roudouJikan. Because this chain ends in an
		// else, a match here skips every later test in the method.
		if (e.getSource() == roudou1) {
			office.roudouJikan = 1;
		} else if (e.getSource() == roudou2) {
			office.roudouJikan = 2;
		} else if (e.getSource() == roudou3) {
			office.roudouJikan = 3;
		} else if (e.getSource() == roudou4) {
			office.roudouJikan = 4;
		} else if (e.getSource() == roudou5) {
			office.roudouJikan = 5;
		} else if (e.getSource() == roudou6) {
			office.roudouJikan = 6;
		} else if (e.getSource() == roudou7) {
			office.roudouJikan = 7;
		} else if (e.getSource() == yakanCheck1 || e.getSource() == yakanCheck2 || e.getSource() == yakanCheck3) {
			setYakanChecksVisible();
			yakanCheckPerformed();
		} else if (e.getSource() == yakanButton1) {
			// The title carries the year and month from calBox.calModel; the picker gets
			// calBox.main, office.noYakanDays1 and the table name as its arguments.
			JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
			dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYakanDays1, "非夜間支援体制テーブル1"));
			dateDialog.pack();
			dateDialog.setLocationRelativeTo(dialog);
			dateDialog.setVisible(true);
		} else if (e.getSource() == yakanButton2) {
			JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
			dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYakanDays2, "非夜間支援体制テーブル2"));
			dateDialog.pack();
			dateDialog.setLocationRelativeTo(dialog);
			dateDialog.setVisible(true);
		} else if (e.getSource() == yakanButton3) {
			JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
			dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYakanDays3, "非夜間支援体制テーブル3"));
			dateDialog.pack();
			dateDialog.setLocationRelativeTo(dialog);
			dateDialog.setVisible(true);
		} else if (e.getSource() == enchoButton) {
			JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
			dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noEnchoDays, "非延長支援加算テーブル"));
			dateDialog.pack();
			dateDialog.setLocationRelativeTo(dialog);
			dateDialog.setVisible(true);
		} else {
			// syubetuJ buttons select the severity type by position: the button at index i stores
			// i + 1, so index 0 stores 1 and index 2 stores 3. Choosing a type also zeroes
			// kyouseigata, zeroes kijungaitou when after(2018) holds, refreshes the panels and
			// returns, so the long chain below is not searched.
			for (int i = 0; i < syubetuJ.length; i++) {
				if (e.getSource() == syubetuJ[i]) {
					office.juusyouSinsin = i + 1;
					int year = office.year;
					int month = office.month;
					if (after(2018)) {
						office.kijungaitou = 0;
					}
					office.kyouseigata = 0;
					setVisibleButtons();
					return;
				}
			}

			// radioJJ buttons store their index plus 5 in juusyouSinsinTeiin, so index 0 gives 5
			// and index 2 gives 7, then return.
			for (int i = 0; i < radioJJ.length; i++) {
				if (e.getSource() == radioJJ[i]) {
					office.juusyouSinsinTeiin = i + 5;
					return;
				}
			}

			// Matched by caption: the public-body box stores 1 when ticked and 0 when not, then
			// jinninHaitiCheckPerformed runs with the new value in place.
			if (com.equals("地方公共団体が設置")) {
				if (chikoutaiCheck.isSelected()) {
					office.chikoutai = 1;
				} else {
					office.chikoutai = 0;
				}
				jinninHaitiCheckPerformed();
			} else if (e.getSource() == check11) {
				checkPerformed(check11, office.syuruis, 11);
				setVisibleButtons();
			} else if (e.getSource() == check12) {
				checkPerformed(check12, office.syuruis, 12);
				setVisibleButtons();
			} else if (e.getSource() == check13) {
				checkPerformed(check13, office.syuruis, 13);
				setVisibleButtons();
			} else if (e.getSource() == check15) {
				checkPerformed(check15, office.syuruis, 15);
				setVisibleButtons();
			} else if (e.getSource() == check22) {
				checkPerformed(check22, office.syuruis, 22);
				setVisibleButtons();
			} else if (e.getSource() == check24) {
				checkPerformed(check24, office.syuruis, 24);
				setVisibleButtons();
			} else if (e.getSource() == check41) {
				checkPerformed(check41, office.syuruis, 41);
				setVisibleButtons();
			} else if (e.getSource() == check42) {
				checkPerformed(check42, office.syuruis, 42);
				setVisibleButtons();
			} else if (e.getSource() == check34) {
				checkPerformed(check34, office.syuruis, 34);
				setVisibleButtons();
			} else if (e.getSource() == check43) {
				checkPerformed(check43, office.syuruis, 43);
				setVisibleButtons();
			} else if (e.getSource() == check44) {
				checkPerformed(check44, office.syuruis, 44);
				setVisibleButtons();
			} else if (e.getSource() == check45) {
				checkPerformed(check45, office.syuruis, 45);
				setVisibleButtons();
			} else if (e.getSource() == check46) {
				checkPerformed(check46, office.syuruis, 46);
				setVisibleButtons();
			} else if (e.getSource() == check47) {
				checkPerformed(check47, office.syuruis, 47);
				setVisibleButtons();
			} else if (e.getSource() == check35) {
				checkPerformed(check35, office.syuruis, 35);
				setVisibleButtons();
			} else if (e.getSource() == check33) {
				checkPerformed(check33, office.syuruis, 33);
				setVisibleButtons();
			} else if (e.getSource() == check52) {
				checkPerformed(check52, office.syuruis, 52);
				setVisibleButtons();
			} else if (e.getSource() == check53) {
				checkPerformed(check53, office.syuruis, 53);
				setVisibleButtons();
			} else if (e.getSource() == check54) {
				checkPerformed(check54, office.syuruis, 54);
				setVisibleButtons();
			} else if (e.getSource() == check55) {
				checkPerformed(check55, office.syuruis, 55);
				setVisibleButtons();
			} else if (e.getSource() == radio24Hukusi) {
				office.kijungaitou = 0;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == radio24Kijun) {
				office.kijungaitou = 1;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == radio24Kyousei) {
				office.kyouseigata = 1;
				office.kijungaitou = 0;
				setVisibleButtons();
			} else if (e.getSource() == radioGaibu) {
				office.houkatu = 0;
				setVisibleButtons();
			} else if (e.getSource() == radioHoukatu) {
				office.houkatu = 1;
				setVisibleButtons();
			} else if (e.getSource() == radioNittyuu) {
				office.houkatu = 2;
				setVisibleButtons();
			} else if (e.getSource() == chiiki53_3) {
				office.chiiki53 = 3;
			} else if (e.getSource() == chiiki53_1) {
				office.chiiki53 = 1;
			} else if (e.getSource() == chiiki53_2) {
				office.chiiki53 = 2;
			} else if (e.getSource() == check61) {
				checkPerformed(check61, office.syuruis, 61);
				if (office.teiin > 3) {
					office.teiin = 1;
					radio10.setSelected(true);
				}
				setVisibleButtons();
			} else if (e.getSource() == check63) {
				checkPerformed(check63, office.syuruis, 63);
				if (office.teiin > 3) {
					office.teiin = 1;
					radio10.setSelected(true);
				}
				setVisibleButtons();
			} else if (e.getSource() == check64) {
				checkPerformed(check64, office.syuruis, 64);
				setVisibleButtons();
			} else if (e.getSource() == syoguuChk22) {
				syoguuChkPerformed(syoguuChk22, 22);
			} else if (e.getSource() == syoguuChk24) {
				syoguuChkPerformed(syoguuChk24, 24);
			} else if (e.getSource() == syoguuChk41) {
				syoguuChkPerformed(syoguuChk41, 41);
			} else if (e.getSource() == syoguuChk42) {
				syoguuChkPerformed(syoguuChk42, 42);
			} else if (e.getSource() == syoguuChk34) {
				syoguuChkPerformed(syoguuChk34, 34);
			} else if (e.getSource() == syoguuChk43) {
				syoguuChkPerformed(syoguuChk43, 43);
			} else if (e.getSource() == syoguuChk44) {
				syoguuChkPerformed(syoguuChk44, 44);
			} else if (e.getSource() == syoguuChk45) {
				syoguuChkPerformed(syoguuChk45, 45);
			} else if (e.getSource() == syoguuChk46) {
				syoguuChkPerformed(syoguuChk46, 46);
			} else if (e.getSource() == syoguuChk33) {
				syoguuChkPerformed(syoguuChk33, 33);
			} else if (e.getSource() == syoguuChk61) {
				syoguuChkPerformed(syoguuChk61, 61);
			} else if (e.getSource() == syoguuChk63) {
				syoguuChkPerformed(syoguuChk63, 63);
			} else if (e.getSource() == syoguuChk64) {
				syoguuChkPerformed(syoguuChk64, 64);
			} else if (e.getSource() == kikantyoukaRadio0) {
				office.kikantyouka41 = false;
				office.kikantyouka42 = false;
				office.kikantyouka43 = false;
				office.kikantyoukaAuto = false;
			} else if (e.getSource() == kikantyoukaRadio1) {
				office.kikantyouka41 = true;
				office.kikantyouka42 = true;
				office.kikantyouka43 = true;
				office.kikantyoukaAuto = false;
			} else if (e.getSource() == kikantyoukaRadio2) {
				office.kikantyoukaAuto = true;
			} else if (e.getSource() == radio10) {
				office.teiin = 1;
			} else if (e.getSource() == radio11) {
				office.teiin = 2;
			} else if (e.getSource() == radio21) {
				office.teiin = 3;
			} else if (e.getSource() == ketuinCheck) {
				if (ketuinCheck.isSelected()) {
					office.ketuin = 1;
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == ketuinCheck1) {
				if (ketuinCheck1.isSelected()) {
					office.ketuin = 1;
					ketuinCheck2.setSelected(false);
					ketuinCheck3.setSelected(false);
					ketuinCheck4.setSelected(false);
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == ketuinCheck2) {
				if (ketuinCheck2.isSelected()) {
					office.ketuin = 2;
					ketuinCheck1.setSelected(false);
					ketuinCheck3.setSelected(false);
					ketuinCheck4.setSelected(false);
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == ketuinCheck3) {
				if (ketuinCheck3.isSelected()) {
					office.ketuin = 3;
					ketuinCheck1.setSelected(false);
					ketuinCheck2.setSelected(false);
					ketuinCheck4.setSelected(false);
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == ketuinCheck4) {
				if (ketuinCheck4.isSelected()) {
					office.ketuin = 4;
					ketuinCheck1.setSelected(false);
					ketuinCheck2.setSelected(false);
					ketuinCheck3.setSelected(false);
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == teityouCheck) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (teityouCheck.isSelected()) {
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", true);
					teityouButton.setEnabled(true);
					office.ketuin = 0;
					ketuinCheck.setSelected(false);
					ketuinCheck1.setSelected(false);
					ketuinCheck2.setSelected(false);
					ketuinCheck3.setSelected(false);
					ketuinCheck4.setSelected(false);
				} else {
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				}
			} else if (e.getSource() == teityouButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.teityouDays, "定員超過テーブル", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == misyuugaku1) {
				office.misyuugaku = 1;
				setVisibleButtons();
			} else if (e.getSource() == misyuugaku2) {
				office.misyuugaku = 2;
				setVisibleButtons();
			} else if (e.getSource() == kubun63_1) {
				office.kubun63 = 1;
				setVisibleButtons();
			} else if (e.getSource() == kubun63_2) {
				office.kubun63 = 2;
				setVisibleButtons();
			} else if (e.getSource() == jikan63) {
				if (jikan63.isSelected()) {
					office.jikan63 = 2;
				} else {
					office.jikan63 = 1;
				}
			} else if (e.getSource() == kaisyo4Check) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo4Check.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo4Days, "開所時間4減算テーブル", true);
					kaisyo4Button.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo4Days, "開所時間4減算テーブル", false);
					kaisyo4Button.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo4Button) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo4Days, "開所時間4減算テーブル", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo6Check) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo6Check.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo6Days, "開所時間6減算テーブル", true);
					kaisyo6Button.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo6Days, "開所時間6減算テーブル", false);
					kaisyo6Button.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo6Button) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo6Days, "開所時間6減算テーブル", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo4Check61) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo4Check61.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo4Days61, "開所時間4減算テーブル61", true);
					kaisyo4Button61.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo4Days61, "開所時間4減算テーブル61", false);
					kaisyo4Button61.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo4Button61) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo4Days61, "開所時間4減算テーブル61", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo6Check61) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo6Check61.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo6Days61, "開所時間6減算テーブル61", true);
					kaisyo6Button61.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo6Days61, "開所時間6減算テーブル61", false);
					kaisyo6Button61.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo6Button61) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo6Days61, "開所時間6減算テーブル61", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo4Check63) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo4Check63.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo4Days63, "開所時間4減算テーブル63", true);
					kaisyo4Button63.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo4Days63, "開所時間4減算テーブル63", false);
					kaisyo4Button63.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo4Button63) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo4Days63, "開所時間4減算テーブル63", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo6Check63) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo6Check63.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo6Days63, "開所時間6減算テーブル63", true);
					kaisyo6Button63.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo6Days63, "開所時間6減算テーブル63", false);
					kaisyo6Button63.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo6Button63) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo6Days63, "開所時間6減算テーブル63", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == yuusikakuCheck) {
				if (yuusikakuCheck.isSelected()) {
					office.yuusikaku = true;
					yuusikakuButton.setEnabled(true);
				} else {
					office.yuusikaku = false;
					yuusikakuButton.setEnabled(false);
				}
			} else if (e.getSource() == yuusikakuButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYuusikakuDays, "非有資格者テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == hohousenmonCheck) {
				if (hohousenmonCheck.isSelected()) {
					office.hohousenmon = 1;
				} else {
					office.hohousenmon = 0;
				}
			} else if (e.getSource() == kanrisenninCheck) {
				if (kanrisenninCheck.isSelected()) {
					office.kanrisennin = true;
				} else {
					office.kanrisennin = false;
				}
			} else if (e.getSource() == sidouinkahaiCheck) {
				if (sidouinkahaiCheck.isSelected()) {
					office.sidouinkahai61_1 = 2;
					senmoninRadio.setEnabled(true);
					jidouinRadio.setEnabled(true);
					sidouinRadio.setEnabled(true);
					sidouinRadio.setSelected(true);
					sidouinkahaiButton.setEnabled(true);
				} else {
					office.sidouinkahai61_1 = 0;
					senmoninRadio.setEnabled(false);
					jidouinRadio.setEnabled(false);
					sidouinRadio.setEnabled(false);
					sidouinkahaiButton.setEnabled(false);
				}
			} else if (e.getSource() == sidouinkahaiCheck2) {
				if (sidouinkahaiCheck2.isSelected()) {
					office.sidouinkahai61_2 = 2;
					senmoninRadio2.setEnabled(true);
					jidouinRadio2.setEnabled(true);
					sidouinRadio2.setEnabled(true);
					sidouinRadio2.setSelected(true);
					// For the second 61 box, when after(2021) holds, the 2 just stored is replaced
					// by 1 and jidouinRadio2 is selected, so the stored value still matches the
					// selected radio.
					if (after(2021)) {
						office.sidouinkahai61_2 = 1;
						jidouinRadio2.setSelected(true);
					}
					sidouinkahaiButton2.setEnabled(true);
				} else {
					office.sidouinkahai61_2 = 0;
					senmoninRadio2.setEnabled(false);
					jidouinRadio2.setEnabled(false);
					sidouinRadio2.setEnabled(false);
					sidouinkahaiButton2.setEnabled(false);
				}
			} else if (e.getSource() == sidouinkahaiCheck3) {
				if (sidouinkahaiCheck3.isSelected()) {
					office.sidouinkahai63_1 = 2;
					senmoninRadio3.setEnabled(true);
					jidouinRadio3.setEnabled(true);
					sidouinRadio3.setEnabled(true);
					sidouinRadio3.setSelected(true);
					sidouinkahaiButton3.setEnabled(true);
				} else {
					office.sidouinkahai63_1 = 0;
					senmoninRadio3.setEnabled(false);
					jidouinRadio3.setEnabled(false);
					sidouinRadio3.setEnabled(false);
					sidouinkahaiButton3.setEnabled(false);
				}
			} else if (e.getSource() == sidouinkahaiCheck4) {
				if (sidouinkahaiCheck4.isSelected()) {
					office.sidouinkahai63_2 = 2;
					senmoninRadio4.setEnabled(true);
					jidouinRadio4.setEnabled(true);
					sidouinRadio4.setEnabled(true);
					sidouinRadio4.setSelected(true);
					// For the second 63 box, when after(2021) holds, the default 2 is replaced by
					// 3 and senmoninRadio4 is selected.
					if (after(2021)) {
						office.sidouinkahai63_2 = 3;
						senmoninRadio4.setSelected(true);
					}
					sidouinkahaiButton4.setEnabled(true);
				} else {
					office.sidouinkahai63_2 = 0;
					senmoninRadio4.setEnabled(false);
					jidouinRadio4.setEnabled(false);
					sidouinRadio4.setEnabled(false);
					sidouinkahaiButton4.setEnabled(false);
				}
			} else if (e.getSource() == senmoninRadio) {
				office.sidouinkahai61_1 = 3;
			} else if (e.getSource() == jidouinRadio) {
				office.sidouinkahai61_1 = 1;
			} else if (e.getSource() == sidouinRadio) {
				office.sidouinkahai61_1 = 2;
			} else if (e.getSource() == senmoninRadio2) {
				office.sidouinkahai61_2 = 3;
			} else if (e.getSource() == jidouinRadio2) {
				office.sidouinkahai61_2 = 1;
			} else if (e.getSource() == sidouinRadio2) {
				office.sidouinkahai61_2 = 2;
			} else if (e.getSource() == senmoninRadio3) {
				office.sidouinkahai63_1 = 3;
			} else if (e.getSource() == jidouinRadio3) {
				office.sidouinkahai63_1 = 1;
			} else if (e.getSource() == sidouinRadio3) {
				office.sidouinkahai63_1 = 2;
			} else if (e.getSource() == jidouinCheck3) {
				JCheckBox check = (JCheckBox) e.getSource();
				office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b11; // 下位2ビットをクリア
				if (check.isSelected()) {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 | 0b100;
				} else {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b100;
				}
			} else if (e.getSource() == sidouinCheck3) {
				JCheckBox check = (JCheckBox) e.getSource();
				office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b11; // 下位2ビットをクリア
				if (check.isSelected()) {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 | 0b1000;
				} else {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b1000;
				}
			} else if (e.getSource() == senmoninCheck3) {
				JCheckBox check = (JCheckBox) e.getSource();
				office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b11; // 下位2ビットをクリア
				if (check.isSelected()) {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 | 0b10000;
				} else {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b10000;
				}
			} else if (e.getSource() == senmoninRadio4) {
				office.sidouinkahai63_2 = 3;
			} else if (e.getSource() == jidouinRadio4) {
				office.sidouinkahai63_2 = 1;
			} else if (e.getSource() == sidouinRadio4) {
				office.sidouinkahai63_2 = 2;
			} else if (e.getSource() == kangosyokuinCheck61) {
				if (kangosyokuinCheck61.isSelected()) {
					office.kangosyokuin61 = 1;
					kango61_1.setEnabled(true);
					kango61_2.setEnabled(true);
					kango61_3.setEnabled(true);
					kango61_1.setSelected(true);
					kangosyokuinButton61.setEnabled(true);
				} else {
					office.kangosyokuin61 = 0;
					kango61_1.setEnabled(false);
					kango61_2.setEnabled(false);
					kango61_3.setEnabled(false);
					kangosyokuinButton61.setEnabled(false);
				}
			} else if (e.getSource() == kangosyokuinCheck63) {
				if (kangosyokuinCheck63.isSelected()) {
					office.kangosyokuin63 = 1;
					kango63_1.setEnabled(true);
					kango63_2.setEnabled(true);
					kango63_3.setEnabled(true);
					kango63_1.setSelected(true);
					kangosyokuinButton63.setEnabled(true);
				} else {
					office.kangosyokuin63 = 0;
					kango63_1.setEnabled(false);
					kango63_2.setEnabled(false);
					kango63_3.setEnabled(false);
					kangosyokuinButton63.setEnabled(false);
				}
			} else if (e.getSource() == kango61_1) {
				office.kangosyokuin61 = 1;
			} else if (e.getSource() == kango61_2) {
				office.kangosyokuin61 = 2;
			} else if (e.getSource() == kango61_3) {
				office.kangosyokuin61 = 3;
			} else if (e.getSource() == kango63_1) {
				office.kangosyokuin63 = 1;
			} else if (e.getSource() == kango63_2) {
				office.kangosyokuin63 = 2;
			} else if (e.getSource() == kango63_3) {
				office.kangosyokuin63 = 3;
			} else if (e.getSource() == tokubetusienCheck61) {
				if (tokubetusienCheck61.isSelected()) {
					office.tokubetusien61 = 1;
					tokubetusienButton61.setEnabled(true);
				} else {
					office.tokubetusien61 = 0;
					tokubetusienButton61.setEnabled(false);
				}
			} else if (e.getSource() == tokubetusienCheck63) {
				if (tokubetusienCheck63.isSelected()) {
					office.tokubetusien63 = 1;
					tokubetusienButton63.setEnabled(true);
				} else {
					office.tokubetusien63 = 0;
					tokubetusienButton63.setEnabled(false);
				}
			} else if (e.getSource() == oyatuCheck) {
				office.oyatu = oyatuCheck.isSelected();
				oyatuLabel1.setEnabled(office.oyatu);
				oyatuField.setEnabled(office.oyatu);
				oyatuLabel2.setEnabled(office.oyatu);
			} else if (e.getSource() == tyousyokuCheck) {
				office.tyousyoku = tyousyokuCheck.isSelected();
				tyousyokuLabel1.setEnabled(office.tyousyoku);
				tyousyokuField.setEnabled(office.tyousyoku);
				tyousyokuLabel2.setEnabled(office.tyousyoku);
			} else if (e.getSource() == tyuusyokuCheck) {
				office.tyuusyoku = tyuusyokuCheck.isSelected();
				tyuusyokuLabel1.setEnabled(office.tyuusyoku);
				tyuusyokuField.setEnabled(office.tyuusyoku);
				tyuusyokuLabel2.setEnabled(office.tyuusyoku);
			} else if (e.getSource() == yuusyokuCheck) {
				office.yuusyoku = yuusyokuCheck.isSelected();
				yuusyokuLabel1.setEnabled(office.yuusyoku);
				yuusyokuField.setEnabled(office.yuusyoku);
				yuusyokuLabel2.setEnabled(office.yuusyoku);
			} else if (e.getSource() == sidouinkahaiButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSidouinKahai61Days1, "非指導員加配テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == sidouinkahaiButton2) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSidouinKahai61Days2, "非指導員加配テーブル2"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == sidouinkahaiButton3) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSidouinKahai63Days1, "非指導員加配テーブル3"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == sidouinkahaiButton4) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSidouinKahai63Days2, "非指導員加配テーブル4"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kangosyokuinButton61) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noKangosyokuin61Days, "非看護職員加配テーブル61"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kangosyokuinButton63) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noKangosyokuin63Days, "非看護職員加配テーブル63"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == tokubetusienButton61) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noTokubetusien61Days, "非特別支援テーブル61"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == tokubetusienButton63) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noTokubetusien63Days, "非特別支援テーブル63"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == juudoA1) {
				juudoACheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoA2) {
				juudoACheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoA3) {
				juudoACheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoA0) {
				juudoACheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoB1) {
				juudoBCheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoB2) {
				juudoBCheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoB3) {
				juudoBCheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoB0) {
				juudoBCheckPerformed();
				teiinChanged();
			} else if (e.getSource() == radio20) {
				teiinChanged();
				office.teiin = 5;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA20) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB20) {
				juudoBCheckPerformed();
			} else if (e.getSource() == jinnin1_20 || e.getSource() == jinnin2_20 || e.getSource() == jinnin3_20) {
				jinninHaitiCheckPerformed();
			} else if (e.getSource() == radio40) {
				teiinChanged();
				office.teiin = 1;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA40) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB40) {
				juudoBCheckPerformed();
			} else if (e.getSource() == radio60) {
				teiinChanged();
				office.teiin = 2;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA60) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB60) {
				juudoBCheckPerformed();
			} else if (e.getSource() == radio80) {
				teiinChanged();
				office.teiin = 3;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA80) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB80) {
				juudoBCheckPerformed();
			} else if (e.getSource() == radio81) {
				teiinChanged();
				office.teiin = 4;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kijun1) {
				teiinChanged();
				office.teiin = -1;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kijun2) {
				teiinChanged();
				office.teiin = -2;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kijunCheck) {
				if (kijunCheck.isSelected()) {
					office.kijungaitou = 1;
					office.kyouseigata = 0;
				} else {
					office.kijungaitou = 0;
				}
			} else if (e.getSource() == kijunJ1) {
				office.kijungaitou = 1;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kijunJ2) {
				office.kijungaitou = 2;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kyouseiJ) {
				office.kyouseigata = 1;
				office.kijungaitou = 0;
				setVisibleButtons();
			} else if (e.getSource() == kyousei1) {
				office.kyouseigata = 1;
				office.kijungaitou = 0;
				setVisibleButtons();
			} else if (e.getSource() == kyousei2) {
				office.kyouseigata = 2;
				office.kijungaitou = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA81) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB81) {
				juudoBCheckPerformed();
			} else if (e.getSource() == jinnin0) {
				jinninHaitiCheckPerformed();
			} else if (com.equals("21～60人") || com.equals("61人以上")) {
				jinninHaitiCheckPerformed();
			} else if (e.getSource() == mokuhyou00) {
				mokuhyouHaitiCheckPerformed(-1);
				mokuhyouSidouinButton.setEnabled(false);
			} else if (e.getSource() == mokuhyou20) {
				mokuhyouHaitiCheckPerformed(465255);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyou40) {
				mokuhyouHaitiCheckPerformed(465256);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyou60) {
				mokuhyouHaitiCheckPerformed(465257);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyou80) {
				mokuhyouHaitiCheckPerformed(465258);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyou81) {
				mokuhyouHaitiCheckPerformed(465259);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyouSidouinButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noMokuhyouSidouinDays, "非目標工賃達成指導員配置テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == chinginA00) {
				chinginACheckPerformed(-1);
			} else if (e.getSource() == chinginA20) {
				chinginACheckPerformed(455290);
			} else if (e.getSource() == chinginA40) {
				chinginACheckPerformed(455291);
			} else if (e.getSource() == chinginA60) {
				chinginACheckPerformed(455292);
			} else if (e.getSource() == chinginA80) {
				chinginACheckPerformed(455293);
			} else if (e.getSource() == chinginA81) {
				chinginACheckPerformed(455294);
			} else if (e.getSource() == syuurou22_20) {
				office.syuurou22Teiin = 5;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_40) {
				office.syuurou22Teiin = 1;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_60) {
				office.syuurou22Teiin = 2;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_80) {
				office.syuurou22Teiin = 3;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_81) {
				office.syuurou22Teiin = 4;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_00) {
				office.syuurou22Teiin = 0;
				syuurou22Field.setEnabled(false);
			} else if (e.getSource() == syuurou41_20) {
				office.syuurou41Teiin = 5;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_40) {
				office.syuurou41Teiin = 1;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_60) {
				office.syuurou41Teiin = 2;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_80) {
				office.syuurou41Teiin = 3;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_81) {
				office.syuurou41Teiin = 4;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_00) {
				office.syuurou41Teiin = 0;
				syuurou41Field.setEnabled(false);
			} else if (e.getSource() == syuurou42_20) {
				office.syuurou42Teiin = 5;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_40) {
				office.syuurou42Teiin = 1;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_60) {
				office.syuurou42Teiin = 2;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_80) {
				office.syuurou42Teiin = 3;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_81) {
				office.syuurou42Teiin = 4;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_00) {
				office.syuurou42Teiin = 0;
				syuurou42Field.setEnabled(false);
			} else if (e.getSource() == syuurouA20) {
				office.syuurouATeiin = 5;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA40) {
				office.syuurouATeiin = 1;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA60) {
				office.syuurouATeiin = 2;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA80) {
				office.syuurouATeiin = 3;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA81) {
				office.syuurouATeiin = 4;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA00) {
				office.syuurouATeiin = 0;
				syuurouAField.setEnabled(false);
			} else if (e.getSource() == syuurouB20) {
				office.syuurouBTeiin = 5;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB40) {
				office.syuurouBTeiin = 1;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB60) {
				office.syuurouBTeiin = 2;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB80) {
				office.syuurouBTeiin = 3;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB81) {
				office.syuurouBTeiin = 4;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB00) {
				office.syuurouBTeiin = 0;
				syuurouBField.setEnabled(false);
			} else if (e.getSource() == kango00) {
				kangoHaitiCheckPerformed(-1);
			} else if (e.getSource() == kango20) {
				kangoHaitiCheckPerformed(226725);
			} else if (e.getSource() == kango40) {
				kangoHaitiCheckPerformed(226726);
			} else if (e.getSource() == kango60) {
				kangoHaitiCheckPerformed(226727);
			} else if (e.getSource() == kango80) {
				kangoHaitiCheckPerformed(226728);
			} else if (e.getSource() == kango81) {
				kangoHaitiCheckPerformed(226729);
			} else if (e.getSource() == kango00_2) {
				kangoHaitiCheck2Performed(-1);
			} else if (e.getSource() == kango20_2) {
				kangoHaitiCheck2Performed(226000);
			} else if (e.getSource() == kango40_2) {
				kangoHaitiCheck2Performed(226001);
			} else if (e.getSource() == kango60_2) {
				kangoHaitiCheck2Performed(226002);
			} else if (e.getSource() == kango80_2) {
				kangoHaitiCheck2Performed(226003);
			} else if (e.getSource() == kango81_2) {
				kangoHaitiCheck2Performed(226004);
			} else if (e.getSource() == kango00_3) {
				kangoHaitiCheck3Performed(-1);
			} else if (e.getSource() == kango20_3) {
				kangoHaitiCheck3Performed(226005);
			} else if (e.getSource() == kango40_3) {
				kangoHaitiCheck3Performed(226006);
			} else if (e.getSource() == kango60_3) {
				kangoHaitiCheck3Performed(226007);
			} else if (e.getSource() == kango80_3) {
				kangoHaitiCheck3Performed(226008);
			} else if (e.getSource() == kango81_3) {
				kangoHaitiCheck3Performed(226009);
			} else if (e.getSource() == tanjikan0) {
				office.tanjikan = 0;
			} else if (com.equals("100分の50以上100分の80未満")) {
				office.tanjikan = 1;
			} else if (com.equals("100分の80以上")) {
				office.tanjikan = 2;
			} else if (e.getSource() == tanjikanH27_0) {
				office.tanjikanH27 = 0;
			} else if (e.getSource() == tanjikanH27_1) {
				office.tanjikanH27 = 1;
			} else if (e.getSource() == tanjikanH27_2) {
				office.tanjikanH27 = 2;
			} else if (e.getSource() == tanjikanH27_3) {
				office.tanjikanH27 = 3;
			} else if (e.getSource() == tanjikanH27_4) {
				office.tanjikanH27 = 4;
			} else if (e.getSource() == tanjikanH27_5) {
				office.tanjikanH27 = 5;
			} else if (e.getSource() == tanjikanH27_a) {
				office.tanjikanH27 = -1;
				office.calcTanjikanH27(calBox.calModel.year, calBox.calModel.month);
				setTanjikanH27autoText();
			} else if (e.getSource() == mokuhyou1) {
				if (!office.kasans.contains(465252)) office.kasans.add(465252);
				office.kasans.removeElement(465250);
				office.kasans.removeElement(465251);
			} else if (e.getSource() == mokuhyou2) {
				office.kasans.removeElement(465252);
				if (!office.kasans.contains(465250)) office.kasans.add(465250);
				office.kasans.removeElement(465251);
			} else if (e.getSource() == mokuhyou3) {
				office.kasans.removeElement(465252);
				office.kasans.removeElement(465250);
				if (!office.kasans.contains(465251)) office.kasans.add(465251);
			} else if (e.getSource() == mokuhyou0) {
				office.kasans.removeElement(465252);
				office.kasans.removeElement(465250);
				office.kasans.removeElement(465251);
			} else if (e.getSource() == haiti1) {
				office.shokuinhaiti = 1;
			} else if (e.getSource() == haiti2) {
				office.shokuinhaiti = 2;
			} else if (e.getSource() == haiti35_1) {
				office.shokuinhaiti = 1;
			} else if (e.getSource() == haiti35_2) {
				office.shokuinhaiti = 2;
			} else if (e.getSource() == haiti33_0 || e.getSource() == haiti33_1 || e.getSource() == haiti33_2 || e.getSource() == haiti33_3 || e.getSource() == haiti33_4) {
				setHaiti33();
			} else if (e.getSource() == kangoCheck) {
				if (kangoCheck.isSelected()) {
					office.kasans.add(426640);
				} else {
					office.kasans.removeElement(426640);
				}
			} else if (e.getSource() == kobetuCheck) {
				if (kobetuCheck.isSelected()) {
					office.kasans.add(425450);
				} else {
					office.kasans.removeElement(425450);
				}
			} else if (com.equals("看護職員配置加算（Ⅱ）")) {
				if (kangoCheck2.isSelected()) {
					office.kasans.add(346645);
				} else {
					office.kasans.removeElement(346645);
				}
			} else if (e.getSource() == senmon0) {
				office.fukusisenmon = 0;
			} else if (e.getSource() == senmon1) {
				office.fukusisenmon = 1;
			} else if (e.getSource() == senmon2) {
				office.fukusisenmon = 2;
			} else if (e.getSource() == senmon0H27) {
				office.fukusisenmonH27 = 0;
			} else if (e.getSource() == senmon1H27) {
				office.fukusisenmonH27 = 1;
			} else if (e.getSource() == senmon2H27) {
				office.fukusisenmonH27 = 2;
			} else if (e.getSource() == senmon3H27) {
				office.fukusisenmonH27 = 3;
			} else if (e.getSource() == senmonHenkouCheck) {
				boolean b = senmonHenkouCheck.isSelected();
				senmonHenkouPanel.setVisible(b);
				office.fukusisenmonHenkouAri = b;
			} else if (e.getSource() == senmonHenkou0) {
				office.fukusisenmonHenkouGo = 0;
			} else if (e.getSource() == senmonHenkou1) {
				office.fukusisenmonHenkouGo = 1;
			} else if (e.getSource() == senmonHenkou2) {
				office.fukusisenmonHenkouGo = 2;
			} else if (e.getSource() == senmonHenkou3) {
				office.fukusisenmonHenkouGo = 3;
			} else if (e.getSource() == senmonHenkouButton) {
				UserEditDialog.showDateSelectDialog(office.fukusisenmonHenkouDate, senmonHenkouLabel);
			} else if (e.getSource() == senmon61_0) {
				office.fukusisenmon61 = 0;
			} else if (e.getSource() == senmon61_1) {
				office.fukusisenmon61 = 1;
			} else if (e.getSource() == senmon61_2) {
				office.fukusisenmon61 = 2;
			} else if (e.getSource() == senmon61_3) {
				office.fukusisenmon61 = 3;
			} else if (e.getSource() == senmon63_0) {
				office.fukusisenmon63 = 0;
			} else if (e.getSource() == senmon63_1) {
				office.fukusisenmon63 = 1;
			} else if (e.getSource() == senmon63_2) {
				office.fukusisenmon63 = 2;
			} else if (e.getSource() == senmon63_3) {
				office.fukusisenmon63 = 3;
			} else if (e.getSource() == teiinHenkouCheck) {
				boolean b = teiinHenkouCheck.isSelected();
				teiinHenkouLabel0.setVisible(b);
				teiinHenkouLabel.setVisible(b);
				teiinHenkouButton.setVisible(b);
				teiinHenkouPanel1.setVisible(b);
				office.teiinHenkouAri = b;
			} else if (e.getSource() == teiinHenkou20) {
				office.teiinHenkouGo = 5;
			} else if (e.getSource() == teiinHenkou40) {
				office.teiinHenkouGo = 1;
			} else if (e.getSource() == teiinHenkou60) {
				office.teiinHenkouGo = 2;
			} else if (e.getSource() == teiinHenkou80) {
				office.teiinHenkouGo = 3;
			} else if (e.getSource() == teiinHenkou81) {
				office.teiinHenkouGo = 4;
			} else if (e.getSource() == teiinHenkouButton) {
				UserEditDialog.showDateSelectDialog(office.teiinHenkouDate, teiinHenkouLabel);
			} else if (e.getSource() == chinginAHenkouCheck) {
				boolean b = chinginAHenkouCheck.isSelected();
				chinginAHenkouDatePanel.setVisible(b);
				chinginAHenkouGoPanel.setVisible(b);
				office.chinginAHenkouAri = b;
			} else if (e.getSource() == chinginAHenkou00) {
				office.chinginAHenkouGo = 0;
			} else if (e.getSource() == chinginAHenkou20) {
				office.chinginAHenkouGo = 455290;
			} else if (e.getSource() == chinginAHenkou40) {
				office.chinginAHenkouGo = 455291;
			} else if (e.getSource() == chinginAHenkou60) {
				office.chinginAHenkouGo = 455292;
			} else if (e.getSource() == chinginAHenkou80) {
				office.chinginAHenkouGo = 455293;
			} else if (e.getSource() == chinginAHenkou81) {
				office.chinginAHenkouGo = 455294;
			} else if (e.getSource() == chinginAHenkouDateButton) {
				UserEditDialog.showDateSelectDialog(office.chinginAHenkouDate, chinginAHenkouDateLabel);
			} else if (e.getSource() == mokuhyouBHenkouCheck) {
				boolean b = mokuhyouBHenkouCheck.isSelected();
				mokuhyouBHenkouDatePanel.setVisible(b);
				mokuhyouBHenkouGoPanel.setVisible(b);
				office.mokuhyouBHenkouAri = b;
			} else if (e.getSource() == mokuhyouBHenkou00) {
				office.mokuhyouBHenkouGo = 0;
			} else if (e.getSource() == mokuhyouBHenkou20) {
				office.mokuhyouBHenkouGo = 465255;
			} else if (e.getSource() == mokuhyouBHenkou40) {
				office.mokuhyouBHenkouGo = 465256;
			} else if (e.getSource() == mokuhyouBHenkou60) {
				office.mokuhyouBHenkouGo = 465257;
			} else if (e.getSource() == mokuhyouBHenkou80) {
				office.mokuhyouBHenkouGo = 465258;
			} else if (e.getSource() == mokuhyouBHenkou81) {
				office.mokuhyouBHenkouGo = 465259;
			} else if (e.getSource() == mokuhyouBHenkouDateButton) {
				UserEditDialog.showDateSelectDialog(office.mokuhyouBHenkouDate, mokuhyouBHenkouDateLabel);
			} else if (e.getSource() == kango22_1HenkouCheck) {
				boolean b = kango22_1HenkouCheck.isSelected();
				kango22_1HenkouDatePanel.setVisible(b);
				kango22_1HenkouGoPanel.setVisible(b);
				office.kango22_1HenkouAri = b;
			} else if (e.getSource() == kango22_1Henkou00) {
				office.kango22_1HenkouGo = 0;
			} else if (e.getSource() == kango22_1Henkou20) {
				office.kango22_1HenkouGo = 226725;
			} else if (e.getSource() == kango22_1Henkou40) {
				office.kango22_1HenkouGo = 226726;
			} else if (e.getSource() == kango22_1Henkou60) {
				office.kango22_1HenkouGo = 226727;
			} else if (e.getSource() == kango22_1Henkou80) {
				office.kango22_1HenkouGo = 226728;
			} else if (e.getSource() == kango22_1Henkou81) {
				office.kango22_1HenkouGo = 226729;
			} else if (e.getSource() == kango22_1HenkouDateButton) {
				UserEditDialog.showDateSelectDialog(office.kango22_1HenkouDate, kango22_1HenkouDateLabel);
			} else if (e.getSource() == haitiHenkouCheck) {
				boolean b = haitiHenkouCheck.isSelected();
				haitiHenkouPanel.setVisible(b);
				office.shokuinhaitiHenkouAri = b;
			} else if (e.getSource() == haitiHenkou1) {
				office.shokuinhaitiHenkouGo = 1;
			} else if (e.getSource() == haitiHenkou2) {
				office.shokuinhaitiHenkouGo = 2;
			} else if (e.getSource() == haitiHenkouButton) {
				UserEditDialog.showDateSelectDialog(office.shokuinhaitiHenkouDate, haitiHenkouLabel);
			} else if (e.getSource() == isiMihaitiCheck) {
				if (isiMihaitiCheck.isSelected()) {
					office.isiMihaiti = 1;
				} else {
					office.isiMihaiti = 0;
				}
			} else if (e.getSource() == kyouseikasanCheck) {
				if (kyouseikasanCheck.isSelected()) {
					office.kyouseikasan = 1;
				} else {
					office.kyouseikasan = 0;
				}
			} else if (e.getSource() == kyouseiCheck2 || e.getSource() == kyouseiCheck3) {
				if (kyouseiCheck2.isSelected()) {
					if (kyouseiCheck3.isSelected()) {
						office.kyouseikasan = 1;
					} else {
						office.kyouseikasan = 2;
					}
				} else if (kyouseiCheck3.isSelected()) {
					office.kyouseikasan = 3;
				} else {
					office.kyouseikasan = 0;
				}
			} else if (e.getSource() == teichaku0) {
				office.teichaku = 0;
			} else if (e.getSource() == teichaku1) {
				office.teichaku = 1;
			} else if (e.getSource() == teichaku2) {
				office.teichaku = 2;
			} else if (e.getSource() == teichaku0H27) {
				office.teichakuH27 = 0;
			} else if (e.getSource() == teichaku2H27) {
				office.teichakuH27 = 2;
			} else if (e.getSource() == teichaku3H27) {
				office.teichakuH27 = 3;
			} else if (e.getSource() == teichaku4H27) {
				office.teichakuH27 = 4;
			} else if (e.getSource() == teichakuH30_1) {
				office.teichakuH30 = 1;
			} else if (e.getSource() == teichakuH30_2) {
				office.teichakuH30 = 2;
			} else if (e.getSource() == teichakuH30_3) {
				office.teichakuH30 = 3;
			} else if (e.getSource() == teichakuH30_4) {
				office.teichakuH30 = 4;
			} else if (e.getSource() == teichakuH30_5) {
				office.teichakuH30 = 5;
			} else if (e.getSource() == teichakuH30_6) {
				office.teichakuH30 = 6;
			} else if (e.getSource() == teichakuH30_7) {
				office.teichakuH30 = 7;
			} else if (e.getSource() == teichaku47_1) {
				office.teichaku47 = 1;
			} else if (e.getSource() == teichaku47_2) {
				office.teichaku47 = 2;
			} else if (e.getSource() == teichaku47_3) {
				office.teichaku47 = 3;
			} else if (e.getSource() == teichaku47_4) {
				office.teichaku47 = 4;
			} else if (e.getSource() == teichaku47_5) {
				office.teichaku47 = 5;
			} else if (e.getSource() == teichaku47_6) {
				office.teichaku47 = 6;
			} else if (e.getSource() == teichaku47_7) {
				office.teichaku47 = 7;
			} else if (e.getSource() == riyousya47_1) {
				office.riyousya47 = 1;
			} else if (e.getSource() == riyousya47_2) {
				office.riyousya47 = 2;
			} else if (e.getSource() == riyousya47_3) {
				office.riyousya47 = 3;
			} else if (com.equals(SYUUROU[1])) {
				syuurouCheckPerformed(1, e);
			} else if (com.equals(SYUUROU[2])) {
				syuurouCheckPerformed(2, e);
			} else if (com.equals(SYUUROU[3])) {
				syuurouCheckPerformed(3, e);
			} else if (com.equals(SYUUROU[4])) {
				syuurouCheckPerformed(4, e);
			} else if (com.equals(SYUUROU[5])) {
				syuurouCheckPerformed(5, e);
			} else if (com.equals(SYUUROU[0])) {
				syuurouCheckPerformed(0, e);
			} else if (com.equals("就労移行支援体制加算（就継Ａ・Ｂ）")) {
				checkPerformed(syuurouABCheck, office.kasans, 455240);
				checkPerformed(syuurouABCheck, office.kasans, 465240);
			} else if (e.getSource() == sityoukakuCheck) {
				checkPerformed(sityoukakuCheck, office.kasans, 5060);
			} else if (e.getSource() == juudo22_1Check) {
				checkPerformed(juudo22_1Check, office.kasans, 225690);
			} else if (e.getSource() == juudo22Check) {
				checkPerformed(juudo22Check, office.kasans, 225787);
				if (juudo22Check.isSelected()) {
					juudo22Button.setEnabled(true);
				} else {
					juudo22Button.setEnabled(false);
				}
			} else if (e.getSource() == juudo22Button) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noJuudo22Days, "非重度22テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == seisinsyougaiButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSeisinsyougaiDays, "非精神障害テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == syuuryouCheck) {
				checkPerformed(syuuryouCheck, office.kasans, 437040);
				checkPerformed(syuuryouCheck, office.kasans, 447040);
			} else if (e.getSource() == jisseki47Check) {
				checkPerformed(jisseki47Check, office.kasans, 476865);
			} else if (e.getSource() == syokuba47Check) {
				checkPerformed(syokuba47Check, office.kasans, 476870);
			} else if (e.getSource() == tandoku24Check) {
				checkPerformed(tandoku24Check, office.kasans, 246060);
			} else if (e.getSource() == iryou24Check) {
				checkPerformed(iryou24Check, office.kasans, 246069);
			} else if (e.getSource() == tiikiikoutaiseiCheck) {
				checkPerformed(tiikiikoutaiseiCheck, office.kasans, 347080);
			} else if (e.getSource() == tuukinCheck) {
				checkPerformed(tuukinCheck, office.kasans, 347035);
				checkPerformed(tuukinCheck, office.kasans, 336615);
			} else if (e.getSource() == yakinCheck) {
				checkPerformed(yakinCheck, office.kasans, 337070);
				if (yakinCheck.isSelected()) {
					yakinButton.setEnabled(true);
				} else {
					yakinButton.setEnabled(false);
				}
			} else if (e.getSource() == yakinButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYakinDays, "非夜勤職員加配テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kango33Check) {
				checkPerformed(kango33Check, office.kasans, 336640);
				if (kango33Check.isSelected()) {
					kango33Button.setEnabled(true);
					iryouVCheck.setSelected(false);
					checkPerformed(iryouVCheck, office.kasans, 336069);
				} else {
					kango33Button.setEnabled(false);
				}
			} else if (e.getSource() == kango33Button) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noKango33Days, "非看護職員33テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == iryouVCheck) {
				checkPerformed(iryouVCheck, office.kasans, 336069);
				if (iryouVCheck.isSelected()) {
					kango33Check.setSelected(false);
					kango33Button.setEnabled(false);
					checkPerformed(kango33Check, office.kasans, 336640);
				}
			} else if (e.getSource() == tokuteiCheck) {
				int value;
				if (tokuteiCheck.isSelected()) {
					value = 1;
				} else {
					value = 0;
				}
				office.tokuteis.clear();
				for (int i : office.syuruis) {
					office.tokuteis.put(i, value);
				}
			} else if (e.getSource() == koudouSyougaiCheck) {
				keikakuKasanCheck(e, 6840);
			} else if (e.getSource() == youiryouCheck) {
				keikakuKasanCheck(e, 6845);
			} else if (e.getSource() == seisinCheck) {
				keikakuKasanCheck(e, 6850);
			} else if (e.getSource() == syuninSoudanCheck) {
				keikakuKasanCheck(e, 6017);
			} else if (com.equals("新体系定着支援(事業運営安定化)(サービス提供年月が平成25年3月まで)")) {
				if (jigyouAnteiCheck.isSelected()) {
					office.jigyouAntei = 1;
					jigyouAnteiLabel.setEnabled(true);
					jigyouAnteiField.setEnabled(true);
				} else {
					office.jigyouAntei = 0;
					jigyouAnteiLabel.setEnabled(false);
					jigyouAnteiField.setEnabled(false);
				}
			} else if (com.equals("移行時運営安定化(サービス提供年月が平成24年3月まで)")) {
				if (ikoujiAnteiCheck.isSelected()) {
					office.ikoujiAntei = 1;
					ikoujiAnteiLabel.setEnabled(true);
					ikoujiAnteiField.setEnabled(true);
				} else {
					office.ikoujiAntei = 0;
					ikoujiAnteiLabel.setEnabled(false);
					ikoujiAnteiField.setEnabled(false);
				}
			} else if (e.getSource() == syoguuCheck1) {
				if (syoguuCheck1.isSelected()) {
					office.syoguuKaizen = 1;
					youken4.setEnabled(true);
					youken3.setEnabled(true);
					youken2.setEnabled(true);
					youken1.setEnabled(true);
					youken0.setEnabled(true);
					youkenT.setEnabled(true);
				} else {
					office.syoguuKaizen = 0;
					youken4.setEnabled(false);
					youken3.setEnabled(false);
					youken2.setEnabled(false);
					youken1.setEnabled(false);
					youken0.setEnabled(false);
					youkenT.setEnabled(false);
				}
				if (office.syoguuKaizen > 0 && office.syuruis.size() > 1) { // 加算が有効な場合、種類ごとの判定を可能に
					syoguuSyuruiPanel.setVisible(true);
				}
				setSyoguuSyuruiPanel();
			} else if (e.getSource() == youken4) {
				office.syoguuYouken = 4;
			} else if (e.getSource() == youken3) {
				office.syoguuYouken = 3;
			} else if (e.getSource() == youken2) {
				office.syoguuYouken = 2;
			} else if (e.getSource() == youken1) {
				office.syoguuYouken = 1;
			} else if (e.getSource() == youken0) {
				office.syoguuYouken = 0;
			} else if (e.getSource() == youkenT) {
				office.syoguuYouken = -1;
			} else if (e.getSource() == sougeiH27_1) {
				office.sougeiH27 = 1;
				sougei2Check.setEnabled(true);
				sougeiDCheck.setEnabled(true);
			} else if (e.getSource() == sougeiH27_2) {
				office.sougeiH27 = 2;
				sougei2Check.setEnabled(true);
				sougeiDCheck.setEnabled(true);
			} else if (e.getSource() == sougeiH27_0) {
				office.sougeiH27 = 0;
				sougei2Check.setEnabled(false);
				sougeiDCheck.setEnabled(false);
			} else if (e.getSource() == sougei2Check) {
				if (sougei2Check.isSelected()) {
					office.sougei2 = 1;
				} else {
					office.sougei2 = 0;
				}
			} else if (e.getSource() == sougeiDCheck) {
				if (sougeiDCheck.isSelected()) {
					office.sougeiD = 1;
				} else {
					office.sougeiD = 0;
				}
			}
		}
	}


    /**
     * The incoming code gets a prefix from the office's consultation type before it is stored:
     * with code 5 and type 52 present it becomes 520005, with 55 present 550005. If both are
     * present, 52 wins, and with neither the code is stored unchanged.
     */
    private void keikakuKasanCheck(ActionEvent ev, int code) {
        int code2 = code;
        JCheckBox chk = (JCheckBox) ev.getSource();
        // 相談支援の種類によって加算コードの上位桁を付ける
        if (office.syuruis.contains(52)) {
        	code2 += 520000;
        } else if(office.syuruis.contains(55)) {
        	code2 += 550000;
        }
        // Adding does not check for an existing entry, while Vector.removeElement drops only the
        // first equal Integer, so repeated selections can leave copies behind.
        if (chk.isSelected()) {
            office.kasans.add(code2);
        } else {
        	office.kasans.removeElement(code2);
        }
    }

    // チェックが入ったときの処理
    private void checkPerformed(JCheckBox chk, Vector<Integer> jigyousyoSyuruis, int code) {
        if (chk.isSelected()) {
            // The contains test keeps a type code from appearing twice in the vector.
            if (!jigyousyoSyuruis.contains(code)) {
            	jigyousyoSyuruis.add(code);
            }
        } else {
        	jigyousyoSyuruis.removeElement(code);

        }

        //以下、排他的な処理を行う。
        JCheckBox boxs3[] = {
        		check11,check12,check13,check15,check22,check24,
        		check33,check34,check35,
        		check41,check42,check43,check44,check45,check46,check47
        	};
        JCheckBox boxs4[] = {check61,check63,check64};
        JCheckBox boxs5[] = {check52,check53,check54};
        // These code arrays must stay parallel to the box arrays above, since boxes are cleared
        // from one array and codes from the other.
        int sbn3[] = {11,12,13,15,22,24,33,34,35,41,42,43,44,45,46,47};
        int sbn4[] = {   61,     63,     64 };
        int sbn5[] = {52, 53, 54};

        //障害福祉サービスを選択した場合、児童発達支援、放課後等デイ、保育所訪問、相談支援は外す
        for (JCheckBox c1 : boxs3) {
            // Only the loop whose group contains chk does any work, and break stops after the
            // match; at most one of the three loops can match.
            if (chk != c1) {
                continue;
            }
            for (JCheckBox c4 : boxs4) {         //児童発達支援・放課後等デイ・保育所訪問支援のチェックを外す
            	c4.setSelected(false);
            }
            for (JCheckBox c5 : boxs5) {         //相談支援のチェックを外す
            	c5.setSelected(false);
            }
            for (int c : sbn4) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c : sbn5) {
            	jigyousyoSyuruis.removeElement(c);
            }
            // check55 is in none of the arrays, so every group has to clear it by hand.
            check55.setSelected(false);
            jigyousyoSyuruis.removeElement(55);

            break;
        }

        //児童発達支援・放課後等デイ・保育所訪問支援を選択した場合
        for (JCheckBox c2 : boxs4) {
            if (chk != c2) {
                continue;
            }
            for (JCheckBox c3 : boxs3) {         //障害福祉サービスのチェックを外す
            	c3.setSelected(false);
            }
            for (JCheckBox c5 : boxs5) {         //相談支援のチェックを外す
            	c5.setSelected(false);
            }
            for (int c :sbn3) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c: sbn5) {
            	jigyousyoSyuruis.removeElement(c);
            }
            check55.setSelected(false);
            jigyousyoSyuruis.removeElement(55);

            break;
        }

        //相談支援を選択した場合
        for (JCheckBox c5 : boxs5) {
            if (chk != c5) {
                continue;
            }
            for (JCheckBox c3 : boxs3) {         //障害福祉サービスのチェックを外す
            	c3.setSelected(false);
            }
            for (JCheckBox c2: boxs4) {         //児童発達支援・放課後等デイ・保育所訪問支援のチェックを外す
            	c2.setSelected(false);
            }
            for (int c : sbn3) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c: sbn4) {
            	jigyousyoSyuruis.removeElement(c);
            }
            check55.setSelected(false);
            jigyousyoSyuruis.removeElement(55);

            break;
        }

        //障害児相談支援を選択した場合
        if (chk == check55) {
            for (JCheckBox c3 : boxs3) {
            	c3.setSelected(false);
            }
            for (JCheckBox c2 : boxs4) {
            	c2.setSelected(false);
            }
            for (JCheckBox c5 : boxs5) {
            	c5.setSelected(false);
            }
            for (int c : sbn3) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c : sbn4) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c : sbn5) {
            	jigyousyoSyuruis.removeElement(c);
            }
        }

        //排他処理の最後
    }

    // 処遇の種類のチェック処理（未設定なら事業所の種類を引き継ぐ）
    private void syoguuChkPerformed(JCheckBox chk, int code) {
        // A local alias of the same vector, not a copy, so the seeding loop below also fills this
        // variable.
        Vector syoguuSyuruis = office.syoguuSyuruis;
        if (office.syoguuSyuruis.size() == 0) {
            for (int syurui : office.syuruis) {
            	office.syoguuSyuruis.add(syurui);
            }
        }

        if (chk.isSelected()) {
            if (!syoguuSyuruis.contains(code)) {
            	syoguuSyuruis.add(code);
            }
        } else {
        	syoguuSyuruis.removeElement(code);
        }
    }

    // 重度Ａの人数区分と加算区分から加算コードを決める
    private void juudoACheckPerformed() {
        // Clears all fifteen codes 455810 to 455824 and then adds the single one picked by class
        // and band. If no band is chosen yet, it takes the band from the overall radio buttons.
        // For example, (Ⅲ) with 81 or more people gives 5824, and 45 * 10000 + 5824 = 455824.
        int group = 45, code;

        // (重度Ａ)を一旦除いておく
        office.kasans.removeElement(group*10000+5810);
        office.kasans.removeElement(group*10000+5811);
        office.kasans.removeElement(group*10000+5812);
        office.kasans.removeElement(group*10000+5813);
        office.kasans.removeElement(group*10000+5814);
        office.kasans.removeElement(group*10000+5815);
        office.kasans.removeElement(group*10000+5816);
        office.kasans.removeElement(group*10000+5817);
        office.kasans.removeElement(group*10000+5818);
        office.kasans.removeElement(group*10000+5819);
        office.kasans.removeElement(group*10000+5820);
        office.kasans.removeElement(group*10000+5821);
        office.kasans.removeElement(group*10000+5822);
        office.kasans.removeElement(group*10000+5823);
        office.kasans.removeElement(group*10000+5824);

        // The band is copied only when none of the A band buttons, including juudoA0, is selected,
        // so an explicit earlier choice is never overwritten.
        if (juudoA0.isSelected() == false &&
        	juudoA20.isSelected() == false &&
        	juudoA40.isSelected() == false &&
        	juudoA60.isSelected() == false &&
        	juudoA80.isSelected() == false &&
        	juudoA81.isSelected() == false
        ) {
            if (radio20.isSelected()) {
            	juudoA20.setSelected(true);
            } else if (radio40.isSelected()) {
            	juudoA40.setSelected(true);
            } else if (radio60.isSelected()) {
            	juudoA60.setSelected(true);
            } else if (radio80.isSelected()) {
            	juudoA80.setSelected(true);
            } else if (radio81.isSelected()) {
            	juudoA81.setSelected(true);
            }
        }

        // code -1 marks "no add-on", and the code > 0 guard below skips the add; this covers
        // "none", a class with no band, and no class at all.
        if (juudoA0.isSelected()) {
            code = -1;
        } else if (juudoA1.isSelected()) {
            if (juudoA20.isSelected()) {
                code = 5810;
            } else if (juudoA40.isSelected()) {
                code = 5811;
            } else if (juudoA60.isSelected()) {
                code = 5812;
            } else if (juudoA80.isSelected()) {
                code = 5813;
            } else if (juudoA81.isSelected()) {
                code = 5814;
            } else {
                code = -1;
            }
        } else if (juudoA2.isSelected()) {
            if (juudoA20.isSelected()) {
                code = 5815;
            } else if (juudoA40.isSelected()) {
                code = 5816;
            } else if (juudoA60.isSelected()) {
                code = 5817;
            } else if (juudoA80.isSelected()) {
                code = 5818;
            } else if (juudoA81.isSelected()) {
                code = 5819;
            } else {
                code = -1;
            }
        } else if (juudoA3.isSelected()) {
            if (juudoA20.isSelected()) {
                code = 5820;
            } else if (juudoA40.isSelected()) {
                code = 5821;
            } else if (juudoA60.isSelected()) {
                code = 5822;
            } else if (juudoA80.isSelected()) {
                code = 5823;
            } else if (juudoA81.isSelected()) {
                code = 5824;
            } else {
                code = -1;
            }
        }else{
            code=-1;
        }

        if (code > 0) {
            office.kasans.add(group*10000+code);
        }
    }

    // 重度Ｂの人数区分と加算区分から加算コードを決める
    private void juudoBCheckPerformed() {
        // Same algorithm as the A set but with prefix 46, so the codes run from 465810 to 465824
        // and the A and B entries never collide.
        int group = 46, code;

        // (重度Ｂ)削除
        office.kasans.removeElement(group*10000+5810);
        office.kasans.removeElement(group*10000+5811);
        office.kasans.removeElement(group*10000+5812);
        office.kasans.removeElement(group*10000+5813);
        office.kasans.removeElement(group*10000+5814);
        office.kasans.removeElement(group*10000+5815);
        office.kasans.removeElement(group*10000+5816);
        office.kasans.removeElement(group*10000+5817);
        office.kasans.removeElement(group*10000+5818);
        office.kasans.removeElement(group*10000+5819);
        office.kasans.removeElement(group*10000+5820);
        office.kasans.removeElement(group*10000+5821);
        office.kasans.removeElement(group*10000+5822);
        office.kasans.removeElement(group*10000+5823);
        office.kasans.removeElement(group*10000+5824);

        if (juudoB0.isSelected() == false &&
        	juudoB20.isSelected() == false &&
        	juudoB40.isSelected() == false &&
        	juudoB60.isSelected() == false &&
        	juudoB80.isSelected() == false &&
        	juudoB81.isSelected() == false
        ) {
            if (radio20.isSelected()) {
            	juudoB20.setSelected(true);
            } else if (radio40.isSelected()) {
            	juudoB40.setSelected(true);
            } else if (radio60.isSelected()) {
            	juudoB60.setSelected(true);
            } else if (radio80.isSelected()) {
            	juudoB80.setSelected(true);
            } else if (radio81.isSelected()) {
            	juudoB81.setSelected(true);
            }
        }

        // A (Ⅰ) class with 61 to 80 people gives 5813 and stores 465813; with no class or the none
        // button, nothing is stored.
        if (juudoB0.isSelected()) {
            code = -1;
        } else if (juudoB1.isSelected()) {
            if (juudoB20.isSelected()) {
                code = 5810;
            } else if (juudoB40.isSelected()) {
                code = 5811;
            } else if (juudoB60.isSelected()) {
                code = 5812;
            } else if (juudoB80.isSelected()) {
                code = 5813;
            } else if (juudoB81.isSelected()) {
                code = 5814;
            } else {
                code = -1;
            }
        } else if (juudoB2.isSelected()) {
            if(juudoB20.isSelected()){
                code=5815;
            }else if(juudoB40.isSelected()){
                code=5816;
            }else if(juudoB60.isSelected()){
                code=5817;
            }else if(juudoB80.isSelected()){
                code=5818;
            }else if(juudoB81.isSelected()){
                code=5819;
            }else{
                code=-1;
            }
        } else if (juudoB3.isSelected()) {
            if(juudoB20.isSelected()){
                code=5820;
            }else if(juudoB40.isSelected()){
                code=5821;
            }else if(juudoB60.isSelected()){
                code=5822;
            }else if(juudoB80.isSelected()){
                code=5823;
            }else if(juudoB81.isSelected()){
                code=5824;
            }else{
                code=-1;
            }
        }else{
            code=-1;
        }

        if (code > 0) {
            office.kasans.add(group*10000+code);
        }
    }

    /**
     * 目標工賃、配置加算の場合
     * @param code 加算コード
     */
    private void mokuhyouHaitiCheckPerformed(int code) {
        // 一旦除いておく
        office.kasans.removeElement(46525 * 10 + 5);
        office.kasans.removeElement(46525 * 10 + 6);
        office.kasans.removeElement(46525 * 10 + 7);
        office.kasans.removeElement(46525 * 10 + 8);
        office.kasans.removeElement(46525 * 10 + 9);

        if (code > 0) {
            office.kasans.add(code);
        }
    }

    /**
     * 賃金関係の加算（455290～455294）の場合
     * @param code 加算コード
     */
    private void chinginACheckPerformed(int code) {
        // 一旦除いておく
        for (int i = 45529 * 10; i <=45529 * 10 + 4; i++) {
        	office.kasans.removeElement(i);
        }

        // A non-positive code leaves the family empty.
        if (code > 0) {
        	office.kasans.add(code);
        }
    }

    // 看護配置の加算（226725～226729）
    private void kangoHaitiCheckPerformed(int code) {
        // 一旦除いておく
        office.kasans.removeElement(22672 * 10 + 5);
        office.kasans.removeElement(22672 * 10 + 6);
        office.kasans.removeElement(22672 * 10 + 7);
        office.kasans.removeElement(22672 * 10 + 8);
        office.kasans.removeElement(22672 * 10 + 9);

        if (code > 0) {
        	office.kasans.add(code);
        }
    }

    // 看護配置の加算（226000～226004）
    private void kangoHaitiCheck2Performed(int code) {
        // The family is 226000 to 226004, separate from the 226005 to 226009 family handled by
        // kangoHaitiCheck3Performed, so the two can each hold a value at the same time.
        office.kasans.removeElement(22600 * 10 + 0);
        office.kasans.removeElement(22600 * 10 + 1);
        office.kasans.removeElement(22600 * 10 + 2);
        office.kasans.removeElement(22600 * 10 + 3);
        office.kasans.removeElement(22600 * 10 + 4);

        if (code > 0) {
        	office.kasans.add(code);
        }
    }

    // 看護配置の加算（226005～226009）
    private void kangoHaitiCheck3Performed(int code) {
        // Clears 226005 to 226009 before adding; a code of 0 or less just clears them.
        office.kasans.removeElement(22600 * 10 +5);
        office.kasans.removeElement(22600 * 10 +6);
        office.kasans.removeElement(22600 * 10 +7);
        office.kasans.removeElement(22600 * 10 +8);
        office.kasans.removeElement(22600 * 10 +9);

        if (code > 0) {
        	office.kasans.add(code);
        }
    }

    // 人員配置の選択と chikoutaiCheck の状態から加算コードを決める
    private void jinninHaitiCheckPerformed() {
        // Removes 227062 to 227067 and 227050 to 227061; note that 22705 * 10 + 10 is 227060 and +
        // 11 is 227061. It then adds one code chosen by the jinnin button and by whether
        // chikoutaiCheck is ticked.
        office.kasans.removeElement(22706 * 10 + 2);
        office.kasans.removeElement(22706 * 10 + 3);
        office.kasans.removeElement(22706 * 10 + 4);
        office.kasans.removeElement(22706 * 10 + 5);
        office.kasans.removeElement(22706 * 10 + 6);
        office.kasans.removeElement(22706 * 10 + 7);
        office.kasans.removeElement(22705 * 10 + 0);
        office.kasans.removeElement(22705 * 10 + 1);
        office.kasans.removeElement(22705 * 10 + 2);
        office.kasans.removeElement(22705 * 10 + 3);
        office.kasans.removeElement(22705 * 10 + 4);
        office.kasans.removeElement(22705 * 10 + 5);
        office.kasans.removeElement(22705 * 10 + 6);
        office.kasans.removeElement(22705 * 10 + 7);
        office.kasans.removeElement(22705 * 10 + 8);
        office.kasans.removeElement(22705 * 10 + 9);
        office.kasans.removeElement(22705 * 10 + 10);
        office.kasans.removeElement(22705 * 10 + 11);

            // Each jinnin button gives a pair whose second value is used when chikoutaiCheck is
            // ticked, e.g. jinnin2_60 gives 227054, or 227055 with it ticked. If no jinnin button
            // is selected, the family is only cleared.
            if (jinnin1_20.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22706 * 10 + 2);
                } else {
                	office.kasans.add(22706 * 10 + 3);
                }
            } else if (jinnin1_60.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 0);
                } else {
                	office.kasans.add(22705 * 10 + 1);
                }
            } else if (jinnin1_61.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 2);
                } else {
                	office.kasans.add(22705 * 10 + 3);
                }
            } else if (jinnin2_20.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22706 * 10 + 4);
                } else {
                	office.kasans.add(22706 * 10 + 5);
                }
            } else if (jinnin2_60.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 4);
                } else {
                	office.kasans.add(22705 * 10 + 5);
                }
            } else if (jinnin2_61.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 6);
                } else {
                	office.kasans.add(22705 * 10 + 7);
                }
            } else if (jinnin3_20.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22706 * 10 + 6);
                } else {
                	office.kasans.add(22706 * 10 + 7);
                }
            } else if (jinnin3_60.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 8);
                } else {
                	office.kasans.add(22705 * 10 + 9);
                }
            } else if (jinnin3_61.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 10);
                } else {
                	office.kasans.add(22705 * 10 + 11);
                }
            }
    }

    // syuurou の行ごとに加算コードの基準値を決める
    private void syuurouCheckPerformed(int col, ActionEvent ev) {
        // Finds which of the four rows of syuurou in this column raised the event and maps it to a
        // base. For example, row 2 gives 5270, and then the other overload stores the value for
        // this column.
        for (int i = 0; i < 4; i++) {
            if (ev.getSource() == syuurou[i][col]) {
                int code = 0;
                switch (i) {
                case 0:
                    code = 5240;
                    break;
                case 1:
                    code = 5260;
                    break;
                case 2:
                    code = 5270;
                    break;
                case 3:
                    code = 5280;
                    break;
                }
                // Every row 0 to 3 sets a positive base, so this guard only matters if the row
                // count changes. The loop does not stop at the first match.
                if (code > 0) {
                    syuurouCheckPerformed(col, code);
                }
            }
        }
    }

    /**
     * cod1 is the column and cod2 the row base. Column 2 with base 5260 clears the 43/44 entries
     * and adds 435261 and 445261, while column 0 only clears them.
     */
    private void syuurouCheckPerformed(int cod1, int cod2) {
        syuurouRemoveAll(cod2);
        if (cod1 > 0) {
        	// The same offset goes under both prefixes 43 and 44, so the two lists always change
        	// together.
        	office.kasans.add(430000 + cod2 + (cod1 - 1));
        	office.kasans.add(440000 + cod2 + (cod1 - 1));
        }
    }

    private void syuurouRemoveAll(int cod2) {
        // Clears offsets 0 to 4 from the base under both prefixes, which covers the values that
        // columns 1 to 5 add.
        for (int i = 43; i <= 44; i++) {
            for (int j = 0; j <= 4; j++) {
            	office.kasans.removeElement(i * 10000 + cod2 + j);
            }
        }
    }
	/**
	 * Recomputes which band buttons may be used after the selector changes. It must run after any
	 * change to radio20…kijun2 or to juudoA0/juudoB0, since enablement is only ever set here.
	 */
	private void teiinChanged() {
		// Code order is not band order: 20 or fewer maps to 5, then 21–40 to 1, 41–60 to 2, 61–80
		// to 3 and 81+ to 4. For example, choosing radio60 gives 2, which allows bands up to
		// 41–60.
		int teiin = 0;
		if (radio20.isSelected()) {
			teiin = 5;
		} else if (radio40.isSelected()) {
			teiin = 1;
		} else if (radio60.isSelected()) {
			teiin = 2;
		} else if (radio80.isSelected()) {
			teiin = 3;
		} else if (radio81.isSelected()) {
			teiin = 4;
		} else if (kijun1.isSelected()) {
			teiin = -1;
		} else if (kijun2.isSelected()) {
			teiin = -2;
		}
		
		switch (teiin) {
		// Both kijun codes share the 81+ branch here, so every juudo band and every jinnin button
		// is enabled (juudo subject to なし).
		case -2:
		case -1:
		case 4:
			if (juudoB0.isSelected()) {
				juudoB20.setEnabled(false);
				juudoB40.setEnabled(false);
				juudoB60.setEnabled(false);
				juudoB80.setEnabled(false);
				juudoB81.setEnabled(false);
			} else {
				juudoB20.setEnabled(true);
				juudoB40.setEnabled(true);
				juudoB60.setEnabled(true);
				juudoB80.setEnabled(true);
				juudoB81.setEnabled(true);
			}
			if (juudoA0.isSelected()) {
				juudoA20.setEnabled(false);
				juudoA40.setEnabled(false);
				juudoA60.setEnabled(false);
				juudoA80.setEnabled(false);
				juudoA81.setEnabled(false);
			} else {
				juudoA20.setEnabled(true);
				juudoA40.setEnabled(true);
				juudoA60.setEnabled(true);
				juudoA80.setEnabled(true);
				juudoA81.setEnabled(true);
			}
			// The jinnin *_61 buttons are enabled only for codes 3, 4, -1 and -2. The *_60 buttons
			// are disabled only for code 5.
			jinnin1_20.setEnabled(true);
			jinnin1_60.setEnabled(true);
			jinnin1_61.setEnabled(true);
			jinnin2_20.setEnabled(true);
			jinnin2_60.setEnabled(true);
			jinnin2_61.setEnabled(true);
			jinnin3_20.setEnabled(true);
			jinnin3_60.setEnabled(true);
			jinnin3_61.setEnabled(true);
			jinnin0.setEnabled(true);
			break;
		// Code 1 allows the first two juudo bands; the higher ones are forced off even if なし is
		// not selected.
		case 1:
			if (juudoB0.isSelected()) {
				juudoB20.setEnabled(false);
				juudoB40.setEnabled(false);
			} else {
				juudoB20.setEnabled(true);
				juudoB40.setEnabled(true);
			}
			juudoB60.setEnabled(false);
			juudoB80.setEnabled(false);
			juudoB81.setEnabled(false);
			if (juudoA0.isSelected()) {
				juudoA20.setEnabled(false);
				juudoA40.setEnabled(false);
			} else {
				juudoA20.setEnabled(true);
				juudoA40.setEnabled(true);
			}
			juudoA60.setEnabled(false);
			juudoA80.setEnabled(false);
			juudoA81.setEnabled(false);

			jinnin1_20.setEnabled(true);
			jinnin1_60.setEnabled(true);
			jinnin1_61.setEnabled(false);
			jinnin2_20.setEnabled(true);
			jinnin2_60.setEnabled(true);
			jinnin2_61.setEnabled(false);
			jinnin3_20.setEnabled(true);
			jinnin3_60.setEnabled(true);
			jinnin3_61.setEnabled(false);
			jinnin0.setEnabled(true);
			break;
		case 2:
			if (juudoB0.isSelected()) {
				juudoB20.setEnabled(false);
				juudoB40.setEnabled(false);
				juudoB60.setEnabled(false);
			} else {
				juudoB20.setEnabled(true);
				juudoB40.setEnabled(true);
				juudoB60.setEnabled(true);
			}
			juudoB80.setEnabled(false);
			juudoB81.setEnabled(false);
			if (juudoA0.isSelected()) {
				juudoA20.setEnabled(false);
				juudoA40.setEnabled(false);
				juudoA60.setEnabled(false);
			} else {
				juudoA20.setEnabled(true);
				juudoA40.setEnabled(true);
				juudoA60.setEnabled(true);
			}
			juudoA80.setEnabled(false);
			juudoA81.setEnabled(false);

			jinnin1_20.setEnabled(true);
			jinnin1_60.setEnabled(true);
			jinnin1_61.setEnabled(false);
			jinnin2_20.setEnabled(true);
			jinnin2_60.setEnabled(true);
			jinnin2_61.setEnabled(false);
			jinnin3_20.setEnabled(true);
			jinnin3_60.setEnabled(true);
			jinnin3_61.setEnabled(false);
			jinnin0.setEnabled(true);
			break;
		case 3:
			if (juudoB0.isSelected()) {
				juudoB20.setEnabled(false);
				juudoB40.setEnabled(false);
				juudoB60.setEnabled(false);
				juudoB80.setEnabled(false);
			} else {
				juudoB20.setEnabled(true);
				juudoB40.setEnabled(true);
				juudoB60.setEnabled(true);
				juudoB80.setEnabled(true);
			}
			juudoB81.setEnabled(false);
			if (juudoA0.isSelected()) {
				juudoA20.setEnabled(false);
				juudoA40.setEnabled(false);
				juudoA60.setEnabled(false);
				juudoA80.setEnabled(false);
			} else {
				juudoA20.setEnabled(true);
				juudoA40.setEnabled(true);
				juudoA60.setEnabled(true);
				juudoA80.setEnabled(true);
			}
			juudoA81.setEnabled(false);

			jinnin1_20.setEnabled(true);
			jinnin1_60.setEnabled(true);
			jinnin1_61.setEnabled(true);
			jinnin2_20.setEnabled(true);
			jinnin2_60.setEnabled(true);
			jinnin2_61.setEnabled(true);
			jinnin3_20.setEnabled(true);
			jinnin3_60.setEnabled(true);
			jinnin3_61.setEnabled(true);
			jinnin0.setEnabled(true);
			break;
		// Code 5 (the smallest band) leaves only the first juudo band open, and only the *_20
		// jinnin buttons plus jinnin0.
		case 5:
			if (juudoB0.isSelected()) {
				juudoB20.setEnabled(false);
			} else {
				juudoB20.setEnabled(true);
			}
			juudoB40.setEnabled(false);
			juudoB60.setEnabled(false);
			juudoB80.setEnabled(false);
			juudoB81.setEnabled(false);
			if (juudoA0.isSelected()) {
				juudoA20.setEnabled(false);
			} else {
				juudoA20.setEnabled(true);
			}
			juudoA40.setEnabled(false);
			juudoA60.setEnabled(false);
			juudoA80.setEnabled(false);
			juudoA81.setEnabled(false);

			jinnin1_20.setEnabled(true);
			jinnin1_60.setEnabled(false);
			jinnin1_61.setEnabled(false);
			jinnin2_20.setEnabled(true);
			jinnin2_60.setEnabled(false);
			jinnin2_61.setEnabled(false);
			jinnin3_20.setEnabled(true);
			jinnin3_60.setEnabled(false);
			jinnin3_61.setEnabled(false);
			jinnin0.setEnabled(true);
			break;
		}
		// Every group below uses the shared rule in setTeiinRadio. Codes -1, -2 and 0 have no case
		// there, so these groups keep whatever enablement they last had.
		setTeiinRadio(teiin, chinginA20, chinginA40, chinginA60, chinginA80,
				chinginA81, chinginA00);
		setTeiinRadio(teiin, chinginAHenkou20, chinginAHenkou40,
				chinginAHenkou60, chinginAHenkou80, chinginAHenkou81,
				chinginAHenkou00);
		setTeiinRadio(teiin, mokuhyou20, mokuhyou40, mokuhyou60, mokuhyou80,
				mokuhyou81, mokuhyou00);
		setTeiinRadio(teiin, mokuhyouBHenkou20, mokuhyouBHenkou40,
				mokuhyouBHenkou60, mokuhyouBHenkou80, mokuhyouBHenkou81,
				mokuhyouBHenkou00);
		setTeiinRadio(teiin, kango22_1Henkou20, kango22_1Henkou40,
				kango22_1Henkou60, kango22_1Henkou80, kango22_1Henkou81,
				kango22_1Henkou00);
		setTeiinRadio(teiin, syuurou22_20, syuurou22_40, syuurou22_60,
				syuurou22_80, syuurou22_81, syuurou22_00);
		setTeiinRadio(teiin, syuurou41_20, syuurou41_40, syuurou41_60,
				syuurou41_80, syuurou41_81, syuurou41_00);
		setTeiinRadio(teiin, syuurou42_20, syuurou42_40, syuurou42_60,
				syuurou42_80, syuurou42_81, syuurou42_00);
		setTeiinRadio(teiin, syuurouA20, syuurouA40, syuurouA60, syuurouA80,
				syuurouA81, syuurouA00);
		setTeiinRadio(teiin, syuurouB20, syuurouB40, syuurouB60, syuurouB80,
				syuurouB81, syuurouB00);
		setTeiinRadio(teiin, kango20, kango40, kango60, kango80, kango81,
				kango00);
		setTeiinRadio(teiin, kango20_2, kango40_2, kango60_2, kango80_2,
				kango81_2, kango00_2);
		setTeiinRadio(teiin, kango20_3, kango40_3, kango60_3, kango80_3,
				kango81_3, kango00_3);

	}

	/**
	 * Enables the bands up to the one the code stands for and always enables r00. For example,
	 * code 3 enables r20, r40, r60, r80 and r00 and disables r81. Any code outside 1–5 leaves all
	 * six buttons untouched.
	 */
	void setTeiinRadio(int teiin, JRadioButton r20, JRadioButton r40,
			JRadioButton r60, JRadioButton r80, JRadioButton r81,
			JRadioButton r00) {
		switch (teiin) {
		case 1:
			r20.setEnabled(true);
			r40.setEnabled(true);
			r60.setEnabled(false);
			r80.setEnabled(false);
			r81.setEnabled(false);
			r00.setEnabled(true);
			break;
		case 2:
			r20.setEnabled(true);
			r40.setEnabled(true);
			r60.setEnabled(true);
			r80.setEnabled(false);
			r81.setEnabled(false);
			r00.setEnabled(true);
			break;
		case 3:
			r20.setEnabled(true);
			r40.setEnabled(true);
			r60.setEnabled(true);
			r80.setEnabled(true);
			r81.setEnabled(false);
			r00.setEnabled(true);
			break;
		case 4:
			r20.setEnabled(true);
			r40.setEnabled(true);
			r60.setEnabled(true);
			r80.setEnabled(true);
			r81.setEnabled(true);
			r00.setEnabled(true);
			break;
		case 5:
			r20.setEnabled(true);
			r40.setEnabled(false);
			r60.setEnabled(false);
			r80.setEnabled(false);
			r81.setEnabled(false);
			r00.setEnabled(true);
			break;
		}
	}
	/**
	 * Loads the office state into the yakan checkboxes. Both date branches may run, and the
	 * visibility pass runs last so panels follow the final selection.
	 */
	private void setYakanSelected() {
		// Masters are cleared first because the loops below only ever select. Without this, a code
		// removed from office.kasans would stay checked.
		if (before(2021)) {
		yakanCheck1.setSelected(false);
		yakanCheck2.setSelected(false);
		yakanCheck3.setSelected(false);
		// Codes 335620+i fill yakanCheck1s from index 2, and codes 335630+i fill yakanCheck2s from
		// index 2. For example, 335623 selects yakanCheck1 and yakanCheck1s[5].
		for (int i = 0; i < 9; i++) {
			if (office.kasans.contains(335620 + i)) {
				yakanCheck1.setSelected(true);
				yakanCheck1s[i + 2].setSelected(true);
			}
			if (office.kasans.contains(335630 + i)) {
				yakanCheck2.setSelected(true);
				yakanCheck2s[i + 2].setSelected(true);
			}
		}

		// 335641 and 335642 occupy yakanCheck1s[0] and [1], which is why the loop above starts at
		// i + 2.
		for (int i = 0; i < 2; i++) {
			if (office.kasans.contains(335641 + i)) {
				yakanCheck1.setSelected(true);
				yakanCheck1s[i].setSelected(true);
			}
		}

		if (office.kasans.contains(335640)) {
			yakanCheck3.setSelected(true);
		}
		}
		if (after(2021)) {
			// Each pair is [addition index, headcount index]. This branch only selects and never
			// clears, so stale selections from earlier loads remain.
			for (Integer[] ij : office.yakanR03s) {
				int i = ij[0];
				int j = ij[1];
				yakanKasanR03[i].setSelected(true);
				// Index 3 has no headcount row, so only its addition box is set; j is ignored for
				// it.
				if (i==3) continue;
				yakanNinzuuR03[i][j].setSelected(true);
			}
		}
		setYakanChecksVisible();
	}

	/**
	 * Derives panel visibility and button state from the current checks, then repacks. Call it
	 * after any check changes.
	 */
	private void setYakanChecksVisible() {
		if (before(2021)) {
		if (yakanCheck1.isSelected()) {
			yakanButton1.setEnabled(true);
			yakanPanel11.setVisible(true);
		} else {
			yakanButton1.setEnabled(false);
			yakanPanel11.setVisible(false);
		}
		if (yakanCheck2.isSelected()) {
			yakanButton2.setEnabled(true);
			yakanPanel21.setVisible(true);
		} else {
			yakanButton2.setEnabled(false);
			yakanPanel21.setVisible(false);
		}
		if (yakanCheck3.isSelected()) {
			yakanButton3.setEnabled(true);
		} else {
			yakanButton3.setEnabled(false);
		}
		}
		if (after(2021)) {
			// Addition 1 gates additions 4–6. When it is unchecked they are deselected, disabled
			// and hidden, so they can never stay selected without it.
			int i = 1;
			{
				JCheckBox b = yakanKasanR03[i];
				JPanel p = yakanPanelR03[i];
				if (b.isSelected()) {
					p.setVisible(true);
					for (int ii = 4; ii <= 6; ii++) {
						yakanKasanR03[ii].setEnabled(true);
					}
				} else {
					p.setVisible(false);
					for (int ii = 4; ii <= 6; ii++) {
						yakanKasanR03[ii].setSelected(false);
						yakanKasanR03[ii].setEnabled(false);
						{
							yakanPanelR03[ii].setVisible(false);
						}
					}
				}
			}
			// Index 3 is skipped because it has no panel here; indices 4–6 hidden above stay
			// hidden because their checks were just cleared.
			for (int ii = 2; ii <= 6; ii++) {
				if (ii==3) continue;
				JCheckBox b = yakanKasanR03[ii];
				JPanel p = yakanPanelR03[ii];
				if (b.isSelected()) {
					p.setVisible(true);
				} else {
					p.setVisible(false);
				}
			}
			setYakanButtonsVisible();
		}
		// Packing comes last so the dialog is sized for the final set of visible panels.
		dialogPack(dialog, calBox);
	}

	/**
	 * Shows an action button only when exactly one addition among 1–3 is effectively chosen. yid
	 * becomes that index, stays -1 for none, or becomes 100 as a "more than one" marker.
	 */
	private void setYakanButtonsVisible() {
		int yid = -1;
		loop: for (int ii = 1; ii <= 3; ii++) {
			if (yakanKasanR03[ii].isSelected()) {
				if (ii <= 2) {
					int jj = -1;
					JCheckBox js[] = yakanNinzuuR03[ii];
					// Additions 1 and 2 count only with exactly one headcount box (indices 2–30).
					// Two boxes give 100 at once, and no boxes make the addition not count at all.
					for (int j = 2; j <= 30; j++) {
						if (js[j].isSelected()) {
							if (jj >= 0) {
								yid = 100;
								break loop;
							}
							jj = j;
						}
					}
					if (jj < 0)
						continue;
				}
				// A second counted addition turns yid into 100. For example, addition 1 with one
				// headcount plus addition 3 gives 1, then 100, so all buttons are hidden.
				if (yid >= 0) {
					yid = 100;
					break;
				}
				yid = ii;
			}
		}
		// Only the chosen button's visibility is set in this branch; the others keep their
		// previous state.
		if (yid >= 0 && yid != 100) {
			// 加算が1つだけ選択されている
			if ( yid >= 2 ) {
				// Addition 2 shows yakanButton33s[1] and addition 3 shows yakanButton33s[2].
				yakanButton33s[yid-1].setVisible(true);
			} else {
				// For addition 1, sub-additions 4–6 are counted the same way but over headcount
				// indices 15–30. A sub-addition with no box there is ignored.
				int zeroTwoId = -1;
				loop: for ( int ii = 4; ii <= 6; ii++) {
					if (yakanKasanR03[ii].isSelected()) {
						int jj = -1;
						JCheckBox js[] = yakanNinzuuR03[ii];
						for (int j = 15; j <= 30; j++) {
							if (js[j].isSelected()) {
								if (jj >= 0) {
									zeroTwoId = 100;
									break loop;
								}
								jj = j;
							}
						}
						if (jj < 0)
							continue;
						if (zeroTwoId >= 0) {
							zeroTwoId = 100;
							break;
						}
						zeroTwoId = ii;
					}
				}
				// Only the "more than one" case hides everything. With no sub-addition, or exactly
				// one, yakanButton33s[0] is shown.
				if (zeroTwoId == 100) {
					for (int ii = 0; ii < 3; ii++) {
						yakanButton33s[ii].setVisible(false);
					}
				} else {
					yakanButton33s[0].setVisible(true);
				}
			}
		} else {
			// Reached when nothing counted (yid -1) or more than one did (100).
			for (int ii = 0; ii < 3; ii++) {
				yakanButton33s[ii].setVisible(false);
			}
		}
	}

	/**
	 * Same loading scheme as setYakanSelected for the yakan34 controls, except that index 2 has no
	 * headcount row. Nothing is cleared before selecting.
	 */
	private void setYakan34Selected() {
		for (Integer[] ij : office.yakan34s) {
			int i = ij[0];
			int j = ij[1];
			yakanKasan34[i].setSelected(true);
			if (i==2) continue;
			yakanNinzuu34[i][j].setSelected(true);
		}
		setYakan34ChecksVisible();
	}

	/**
	 * Panels exist only for indices 0 and 1; index 2 affects buttons alone.
	 */
	private void setYakan34ChecksVisible() {
		for (int ii = 0; ii < 2; ii++) {
			JCheckBox b = yakanKasan34[ii];
			JPanel p = yakan34Panels[ii];
			if (b.isSelected()) {
				p.setVisible(true);
			} else {
				p.setVisible(false);
			}
		}
		setYakan34ButtonsVisible();
		dialogPack(dialog, calBox);
	}

	/**
	 * Same counting rule as setYakanButtonsVisible. Indices 0 and 1 need exactly one headcount box
	 * among 0–9, index 2 needs none, and 100 marks more than one.
	 */
	private void setYakan34ButtonsVisible() {
		int yid = -1;
		loop: for (int ii = 0; ii < 3; ii++) {
			if (yakanKasan34[ii].isSelected()) {
				if (ii < 2) {
					int jj = -1;
					JCheckBox js[] = yakanNinzuu34[ii];
					for (int j = 0; j < 10; j++) {
						if (js[j].isSelected()) {
							if (jj >= 0) {
								yid = 100;
								break loop;
							}
							jj = j;
						}
					}
					if (jj < 0)
						continue;
				}
				if (yid >= 0) {
					yid = 100;
					break;
				}
				yid = ii;
			}
		}
		// A single counted addition shows the button with the same index, since yakanButton34s
		// lines up with yakanKasan34.
		if (yid >= 0 && yid != 100) {
			// 加算が1つだけ選択されている
			yakanButton34s[yid].setVisible(true);
		} else {
			for (int ii = 0; ii < 3; ii++) {
				yakanButton34s[ii].setVisible(false);
			}
		}
	}

	/**
	 * Writes the checkbox state back into office.kasans using the inverse of the code mapping in
	 * setYakanSelected. For example, yakanCheck2s[4] becomes 335632.
	 */
	private void yakanCheckPerformed() {
		// Existing codes are removed first because below only adds. Otherwise unchecking a box
		// would leave its code in office.kasans.
		yakanRemoveAll();
		{
			// yakanCheck3 maps to a single code with no detail boxes.
			if (yakanCheck3.isSelected()) {
				office.kasans.add(335640);
			}
			// Detail boxes count only while their master is checked, so hidden selections under an
			// unchecked master are not saved.
			if (yakanCheck1.isSelected()) {
				if (yakanCheck1s[0].isSelected()) {
					office.kasans.add(335641);
				}
				if (yakanCheck1s[1].isSelected()) {
					office.kasans.add(335642);
				}
				for (int i = 0; i < 9; i++) {
					if (yakanCheck1s[i + 2].isSelected()) {
						office.kasans.add(335620 + i);
					}
				}
			}
			// Only indices from 2 up are read for yakanCheck2s; indices 0 and 1 have no code here.
			if (yakanCheck2.isSelected()) {
				for (int i = 0; i < 9; i++) {
					if (yakanCheck2s[i + 2].isSelected()) {
						office.kasans.add(335630 + i);
					}
				}
			}
		}
	}


	// Removes every yakan (night) kasan code from the office
	private void yakanRemoveAll() {

		// The three removals here and after the loop cover 335640, 335641 and 335642, which the
		// loop's two ranges do not reach.
		office.kasans.removeElement(335641);
		office.kasans.removeElement(335642);

		// i runs 0 to 8, so this removes 335620–335628 and 335630–335638. Codes ending in 9 in
		// either range are not touched.
		for (int i = 0; i < 9; i++) {
			office.kasans.removeElement(335620 + i);
			office.kasans.removeElement(335630 + i);
		}
		office.kasans.removeElement(335640);
	}

	/**
	 * Refreshes all thirteen type checkboxes from office. Call it again after syuruis,
	 * syoguuSyuruis or syoguuCheck1 changes, because nothing here listens for those changes.
	 */
	private void setSyoguuSyuruiPanel() {

		boolean enabled = syoguuCheck1.isSelected();

		setSyoguuChk(22, syoguuChk22, enabled);
		setSyoguuChk(24, syoguuChk24, enabled);
		setSyoguuChk(41, syoguuChk41, enabled);
		setSyoguuChk(42, syoguuChk42, enabled);
		setSyoguuChk(34, syoguuChk34, enabled);
		setSyoguuChk(43, syoguuChk43, enabled);
		setSyoguuChk(44, syoguuChk44, enabled);
		setSyoguuChk(45, syoguuChk45, enabled);
		setSyoguuChk(46, syoguuChk46, enabled);
		setSyoguuChk(33, syoguuChk33, enabled);
		setSyoguuChk(61, syoguuChk61, enabled);
		setSyoguuChk(63, syoguuChk63, enabled);
		setSyoguuChk(64, syoguuChk64, enabled);
	}

	/**
	 * A checkbox is shown only when office offers its type, and it is enabled only when enabled is
	 * true. A hidden checkbox keeps whatever selected state it had before.
	 */
	private void setSyoguuChk(int syurui, JCheckBox chk, boolean enabled) {

		if (office.syuruis.contains(syurui)) {
			chk.setVisible(true);
			chk.setEnabled(enabled);
			// An empty syoguuSyuruis means no choice has been stored yet, so every offered type
			// starts checked. Once the list has entries, only the listed types are checked. For
			// example, with syuruis [22, 46] and syoguuSyuruis [46], box 22 is unchecked and box
			// 46 is checked.
			if (office.syoguuSyuruis.size() == 0) {
				chk.setSelected(true);
			} else {
				if (office.syoguuSyuruis.contains(syurui)) {
					chk.setSelected(true);
				} else {
					chk.setSelected(false);
				}
			}
		} else {
			chk.setVisible(false);
		}
	}

	private void setSyoguuR01SyuruiPanels() {

		// A fresh list is created and the box is emptied before rows are added. Together with the
		// loop below, this makes each index equal the current size, so add(index, …) on both the
		// list and the box appends.
		syoguuR01SyuruiPanels = new ArrayList<>();
		syoguuR01Box.removeAll();
		// The sort reorders office's own list, not a copy, so rows appear in ascending type order.
		// For example, [46, 22] becomes [22, 46], and type 22 gets row 0.
		Collections.sort(office.syuruis);
		for(int i =0;i<office.syuruis.size();i++) {
			createSyoguuR01SyuruiPanel(i, office.syuruis.get(i));
		}

	}

	/**
	 * index must not exceed the current size of syoguuR01SyuruiPanels or the number of children in
	 * syoguuR01Box. A larger index makes the insert calls at the end throw.
	 */
	void createSyoguuR01SyuruiPanel(int index, int syurui) {

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();
		JRadioButton syoguuR01_1 = new JRadioButton("加算Ⅰ");
		JRadioButton syoguuR01_2 = new JRadioButton("加算Ⅱ");
		JRadioButton syoguuR01_0 = new JRadioButton("なし");

		group.add(syoguuR01_1);
		group.add(syoguuR01_2);
		group.add(syoguuR01_0);

		syoguuR01_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR01_1.isSelected()) {
					// The effect is that the map holds exactly one entry for this type, with the
					// level of the clicked button: 1 here, 2 and 0 in the listeners below.
					office.syoguuR01s.remove(syurui);
					office.syoguuR01s.put(syurui, 1);
				}
			}
		});

		syoguuR01_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR01_2.isSelected()) {
					office.syoguuR01s.remove(syurui);
					office.syoguuR01s.put(syurui, 2);
				}
			}
		});

		syoguuR01_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR01_0.isSelected()) {
					office.syoguuR01s.remove(syurui);
					office.syoguuR01s.put(syurui, 0);
				}
			}
		});

		// A type with no stored entry shows as なし. A stored value outside 0–2 matches no case, so
		// no button in the group is selected.
		int type = 0;
		if(office.syoguuR01s.containsKey(syurui)) {
			type = office.syoguuR01s.get(syurui);
		}

		switch(type) {
		case 0: syoguuR01_0.setSelected(true); break;
		case 1: syoguuR01_1.setSelected(true); break;
		case 2: syoguuR01_2.setSelected(true); break;
		}

		box.add(syoguuR01_1);
		// With exactly one type, check24 selected and after(2021) true, the Ⅱ button is left out
		// of the row and button 1 is relabeled 加算. The Ⅱ button stays in the group with its
		// listener, so a stored 2 selects a button that is not displayed.
		if(office.syuruis.size()==1&&check24.isSelected()&&after(2021)) {
			syoguuR01_1.setText("加算");
		}else {
			box.add(syoguuR01_2);
		}
		box.add(syoguuR01_0);

		// The list and the box receive the panel at the same index so that they stay in step.
		syoguuR01SyuruiPanels.add(index, panel);
		syoguuR01Box.add(panel, index);
	}

	/**
	 * Builds one two-way row per offered type, using the same clear, sort and append pattern as
	 * setSyoguuR01SyuruiPanels. Levels are read from and written to office.syoguuR04s.
	 */
	private void setSyoguuR04SyuruiPanels() {

		syoguuR04SyuruiPanels = new ArrayList<>();
		syoguuR04Box.removeAll();

		Collections.sort(office.syuruis);

		for(int i =0;i<office.syuruis.size();i++) {
			createSyoguuR04SyuruiPanel(i, office.syuruis.get(i));
		}

	}

	void createSyoguuR04SyuruiPanel(int index, int syurui) {

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();
		JRadioButton syoguuR04_1 = new JRadioButton("加算");
		JRadioButton syoguuR04_0 = new JRadioButton("なし");

		group.add(syoguuR04_1);
		group.add(syoguuR04_0);

		syoguuR04_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR04_1.isSelected()) {
					office.syoguuR04s.remove(syurui);
					office.syoguuR04s.put(syurui, 1);
				}
			}
		});

		syoguuR04_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR04_0.isSelected()) {
					office.syoguuR04s.remove(syurui);
					office.syoguuR04s.put(syurui, 0);
				}
			}
		});

		// A missing entry shows as なし. Any stored value other than 0 or 1 leaves both buttons
		// unselected.
		int type = 0;
		if(office.syoguuR04s.containsKey(syurui)) {
			type = office.syoguuR04s.get(syurui);
		}

		switch(type) {
		case 0: syoguuR04_0.setSelected(true); break;
		case 1: syoguuR04_1.setSelected(true); break;
		}

		box.add(syoguuR04_1);
		box.add(syoguuR04_0);

		syoguuR04SyuruiPanels.add(index, panel);
		syoguuR04Box.add(panel, index);
	}

	/**
	 * Rebuilds the vacancy rows, one per offered type in ascending order. Each row's buttons read
	 * and write office.ketuins.
	 */
	private void setKetuinPanels() {

		ketuinPanels = new ArrayList<>();
		ketuinBox.removeAll();

		Collections.sort(office.syuruis);

		for(int i =0;i<office.syuruis.size();i++) {
			createKetuinSyuruiPanel(i, office.syuruis.get(i));
		}

	}

	/**
	 * Stored levels map to buttons as follows: 1 人欠１, 2 人欠２, 3 責欠１, 4 責欠２, 0 欠員なし. The listeners
	 * write the same numbers back into office.ketuins.
	 */
	void createKetuinSyuruiPanel(int index, final int syurui) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();

		JRadioButton ketuin_1 = new JRadioButton("人欠１");
		JRadioButton ketuin_2 = new JRadioButton("人欠２");
		JRadioButton ketuin_3 = new JRadioButton("責欠１");
		JRadioButton ketuin_4 = new JRadioButton("責欠２");
		JRadioButton ketuin_0 = new JRadioButton("欠員なし");

		group.add(ketuin_1);
		group.add(ketuin_2);
		group.add(ketuin_3);
		group.add(ketuin_4);
		group.add(ketuin_0);

		ketuin_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_1.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 1);
				}
			}
		});

		ketuin_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_2.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 2);
				}
			}
		});

		ketuin_3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_3.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 3);
				}
			}
		});

		ketuin_4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_4.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 4);
				}
			}
		});

		ketuin_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_0.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 0);
				}
			}
		});


		int type = 0;
		if(office.ketuins.containsKey(syurui)) {
			type = office.ketuins.get(syurui);
		}

		switch(type) {
			case 0: ketuin_0.setSelected(true); break;
			case 1: ketuin_1.setSelected(true); break;
			case 2: ketuin_2.setSelected(true); break;
			case 3: ketuin_3.setSelected(true); break;
			case 4: ketuin_4.setSelected(true); break;
		}

		// Which buttons are added depends on the type. Types 35 and 64 leave out the 人欠 pair, and
		// type 24 leaves out the 責欠 pair. So type 24 shows 人欠１, 人欠２ and 欠員なし, and type 64 shows
		// 責欠１, 責欠２ and 欠員なし. Omitted buttons stay in the group, so they can still be the selected
		// button while not displayed.
		if(syurui != 35 && syurui != 64) {
			box.add(ketuin_1);
			box.add(ketuin_2);
		}

		if (syurui!=24) {
			box.add(ketuin_3);
			box.add(ketuin_4);
		}

		box.add(ketuin_0);

		ketuinPanels.add(index, panel);
		ketuinBox.add(panel, index);
	}

	/**
	 * Unlike the other rebuilds, this one creates rows only for offered types that are in
	 * tokuteiSyuruis. Offered types outside that list get no tokutei row.
	 */
	private void setTokuteiPanels() {

		tokuteiPanels = new ArrayList<>();
		tokuteiBox.removeAll();

		Collections.sort(office.syuruis);

		int[] tokuteiSyuruis = { 11, 12, 13, 15, 52, 55 };
		List<Integer> tokuteiList = new ArrayList<>(tokuteiSyuruis.length);
		for (int tokuteiSyurui : tokuteiSyuruis) {
			tokuteiList.add(tokuteiSyurui);
		}

		// This loop walks the sorted syuruis, so a type list of [11, 22, 52] yields row 0 for 11
		// and row 1 for 52, with 22 skipped.
		for (int i = 0; i < office.syuruis.size(); i++) {
			int syurui = office.syuruis.get(i);
			if (tokuteiList.contains(syurui)) {
				// only matching syuruis get a panel, so the next free slot is the panel count
				createTokuteiSyuruiPanel(tokuteiPanels.size(), syurui);
			}
		}
	}

	/**
	 * The levels are 1 to 4 plus 0 for なし, stored in office.tokuteis. The switch below selects the
	 * button for the stored level and defaults to なし when the type has no entry.
	 */
	void createTokuteiSyuruiPanel(int index, final int syurui) {

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();
		JRadioButton tokutei_1 = new JRadioButton("Ⅰ");
		JRadioButton tokutei_2 = new JRadioButton("Ⅱ");
		JRadioButton tokutei_3 = new JRadioButton("Ⅲ");
		JRadioButton tokutei_4 = new JRadioButton("Ⅳ");
		JRadioButton tokutei_0 = new JRadioButton("なし");

		group.add(tokutei_1);
		group.add(tokutei_2);
		group.add(tokutei_3);
		group.add(tokutei_4);
		group.add(tokutei_0);

		tokutei_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_1.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 1);
				}
			}
		});

		tokutei_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_2.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 2);
				}
			}
		});

		tokutei_3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_3.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 3);
				}
			}
		});

		tokutei_4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_4.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 4);
				}
			}
		});

		tokutei_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_0.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 0);
				}
			}
		});

		int type = 0;
		if(office.tokuteis.containsKey(syurui)) {
			type = office.tokuteis.get(syurui);
		}

		switch(type) {
			case 0: tokutei_0.setSelected(true); break;
			case 1: tokutei_1.setSelected(true); break;
			case 2: tokutei_2.setSelected(true); break;
			case 3: tokutei_3.setSelected(true); break;
			case 4: tokutei_4.setSelected(true); break;
		}

		box.add(tokutei_1);
		box.add(tokutei_2);
		box.add(tokutei_3);

		// Type 12 rows leave out the Ⅳ button. Because that button is still in the group, a stored
		// 4 for type 12 selects a button that is not shown.
		if (syurui != 12) {
			box.add(tokutei_4);
		}

		box.add(tokutei_0);

		tokuteiPanels.add(index, panel);
		tokuteiBox.add(panel, index);
	}

	/**
	 * Rebuilds one specialist row per offered type, in ascending order, using the same
	 * clear-then-append pattern as the other rebuilds.
	 */
	private void setSenmonSyuruiPanels() {

		senmonSyuruiPanels = new ArrayList<>();
		senmonBox.removeAll();

		Collections.sort(office.syuruis);

		for(int i =0;i<office.syuruis.size();i++) {
			createSenmonSyuruiPanel(i, office.syuruis.get(i));
		}
	}

	/**
	 * There are three levels plus 0 for なし, stored in office.fukusisenmons. All four buttons are
	 * always added to the row, whatever the type.
	 */
	void createSenmonSyuruiPanel(int index, final int syurui) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();
		JRadioButton fukusisenmon_1 = new JRadioButton("（Ⅰ）");
		JRadioButton fukusisenmon_2 = new JRadioButton("（Ⅱ）");
		JRadioButton fukusisenmon_3 = new JRadioButton("（Ⅲ）");
		JRadioButton fukusisenmon_0 = new JRadioButton("なし");

		group.add(fukusisenmon_1);
		group.add(fukusisenmon_2);
		group.add(fukusisenmon_3);
		group.add(fukusisenmon_0);

		fukusisenmon_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(fukusisenmon_1.isSelected()) {
					office.fukusisenmons.remove(syurui);
					office.fukusisenmons.put(syurui, 1);
				}
			}
		});

		fukusisenmon_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(fukusisenmon_2.isSelected()) {
					office.fukusisenmons.remove(syurui);
					office.fukusisenmons.put(syurui, 2);
				}
			}
		});

		fukusisenmon_3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(fukusisenmon_3.isSelected()) {
					office.fukusisenmons.remove(syurui);
					office.fukusisenmons.put(syurui, 3);
				}
			}
		});

		fukusisenmon_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(fukusisenmon_0.isSelected()) {
					office.fukusisenmons.remove(syurui);
					office.fukusisenmons.put(syurui, 0);
				}
			}
		});


		// A missing entry shows as なし. A stored value above 3 matches no case, so no button is
		// selected.
		int type = 0;
		if(office.fukusisenmons.containsKey(syurui)) {
			type = office.fukusisenmons.get(syurui);
		}

		switch(type) {
			case 0: fukusisenmon_0.setSelected(true); break;
			case 1: fukusisenmon_1.setSelected(true); break;
			case 2: fukusisenmon_2.setSelected(true); break;
			case 3: fukusisenmon_3.setSelected(true); break;
		}

		box.add(fukusisenmon_1);
		box.add(fukusisenmon_2);
		box.add(fukusisenmon_3);
		box.add(fukusisenmon_0);

		// The list and the box are updated at the same index so that senmonSyuruiPanels.get(i) is
		// the panel for the i-th sorted type.
		senmonSyuruiPanels.add(index, panel);
		senmonBox.add(panel, index);
	}


	// 選択されたサービス種類と事業所の設定に応じて部品の表示を切り替える
	private void setVisibleButtons() {
		// Only an alias for mikouhyouCheck in the block below.
		JCheckBox check;

		// With check22 ticked both capacity-change panels are hidden. Otherwise teiinHenkouPanel
		// is shown and teiinHenkouPanel1 follows office.teiinHenkouAri.
		if(check22.isSelected()){
			teiinHenkouPanel.setVisible(false);
			teiinHenkouPanel1.setVisible(false);
		}
		else{
			teiinHenkouPanel.setVisible(true);
			teiinHenkouPanel1.setVisible(office.teiinHenkouAri);
		}

		// 複数単位の場合
		if(office.isMultiUnit()){
			sidouinkahaiCheck3.setVisible(false);
			senmoninRadio3.setVisible(false);
			jidouinRadio3.setVisible(false);
			sidouinRadio3.setVisible(false);

			sidouinkahaiLabel3.setVisible(true);
			senmoninCheck3.setVisible(true);
			jidouinCheck3.setVisible(true);
			sidouinCheck3.setVisible(true);
		}
		else{
			sidouinkahaiCheck3.setVisible(true);
			senmoninRadio3.setVisible(true);
			jidouinRadio3.setVisible(true);
			sidouinRadio3.setVisible(true);

			sidouinkahaiLabel3.setVisible(false);
			senmoninCheck3.setVisible(false);
			jidouinCheck3.setVisible(false);
			sidouinCheck3.setVisible(false);
		}

		check = mikouhyouCheck;
		check.setVisible(false);
		// The two ifs only ever turn the box on, so they act as an OR. Example: check45 alone
		// gives visible only when after(2021) holds, and check61 alone needs only after(2018).
		if(after(2018) && (check61.isSelected() || check63.isSelected())){
			check.setVisible(true);
		}
		if(after(2021) && (check45.isSelected())){
			check.setVisible(true);
		}

		// 同一建物減算
		douituTatemonoGenCheck1.setVisible(false);
		// The same-building reduction boxes need both after(2021) and check11.
		douituTatemonoGenCheck2.setVisible(false);
		if(after(2021)){
			if(check11.isSelected()){
				douituTatemonoGenCheck1.setVisible(true);
				douituTatemonoGenCheck2.setVisible(true);
			}
		}

		syoninsyaKeikakuCheck.setVisible(false);
		if(check11.isSelected()){
			syoninsyaKeikakuCheck.setVisible(true);
		}


		// First shown for any listed service, then hidden by the kijun, radio24Kijun and kijunJ
		// rules. The hides run last and win even when another service is also ticked: with
		// check11, check22 and kijun1 selected the box ends up hidden.
		kousokugenCheck.setVisible(false);
		if(after(2021)){
			if(check11.isSelected() || check12.isSelected() || check13.isSelected() || check15.isSelected()
							|| check22.isSelected() || check24.isSelected()
							|| check33.isSelected() || check34.isSelected()
							|| check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected()
							|| check45.isSelected() || check46.isSelected()
							|| check61.isSelected() || check63.isSelected() || check64.isSelected()){
				kousokugenCheck.setVisible(true);
			}
			if(check22.isSelected() && (kijun1.isSelected() || kijun2.isSelected())){
				kousokugenCheck.setVisible(false);
			}
			if(check24.isSelected() && radio24Kijun.isSelected()){
				kousokugenCheck.setVisible(false);
			}
			if((check41.isSelected() || check42.isSelected()) && kijun1.isSelected()){
				kousokugenCheck.setVisible(false);
			}
			if((check61.isSelected() || check63.isSelected()) && (kijunJ1.isSelected() || kijunJ2.isSelected())){
				kousokugenCheck.setVisible(false);
			}
		}

		// The first list applies at any date; the second list adds 11, 12, 13, 15, 24, 35 and 54
		// only when after(2021) holds.
		chiikiSeikatuCheck.setVisible(false);
		if(check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check53.isSelected()){
			chiikiSeikatuCheck.setVisible(true);
		}
		if(after(2021)) {
			if (check11.isSelected() || check12.isSelected() || check13.isSelected() || check15.isSelected()
					|| check24.isSelected() || check35.isSelected() || check54.isSelected()) {
				chiikiSeikatuCheck.setVisible(true);
			}
		}

		// ピアサポート
		peerSupportCheck.setVisible(false);
		kyojuuSienCheck.setVisible(false);
		// Both boxes stay hidden unless after(2021). Peer support covers 35 and 52 to 55, while
		// kyojuuSienCheck covers only 35, 53 and 54.
		if(after(2021)) {
			if( check35.isSelected() || check52.isSelected() || check53.isSelected() || check54.isSelected() || check55.isSelected() ){
				peerSupportCheck.setVisible(true);
			}
			if( check35.isSelected() || check53.isSelected() || check54.isSelected() ){
				kyojuuSienCheck.setVisible(true);
			}
		}

		// 共生加算
		kyouseikasanCheck.setVisible(false);
		// Unlike most rules, these test the codes in office.syuruis rather than the check boxes,
		// and they need a positive office.kyouseigata.
		if( (office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42)) && office.kyouseigata > 0){
			kyouseikasanCheck.setVisible(true);
		}
		kyouseikasanPanel.setVisible(false);
		if( (office.syuruis.contains(61) || office.syuruis.contains(63)) && office.kyouseigata > 0){
			kyouseikasanPanel.setVisible(true);
		}


		// 短期入所類型チェック
		radio24Hukusi.setVisible(false);
		radio24Kijun.setVisible(false);
		radio24Kyousei.setVisible(false);
		if(check24.isSelected()){
			radio24Hukusi.setVisible(true);
			radio24Kijun.setVisible(true);
			radio24Kyousei.setVisible(true);
		}

		// 地域移行支援の区分
		chiiki53_3.setEnabled(false);
		chiiki53_1.setEnabled(false);
		chiiki53_2.setEnabled(false);
		if(check53.isSelected()){
			chiiki53_3.setEnabled(true);
			chiiki53_1.setEnabled(true);
			chiiki53_2.setEnabled(true);
		}

		// 他の区分を追加
		if(check33.isSelected()){
			addChiikiKubunButton.setVisible(true);
		}
		else{
			addChiikiKubunButton.setVisible(false);
		}

		// 就労定着
		if(check47.isSelected()){
			riyousya47Panel.setVisible(true);
			teichaku47Panel.setVisible(true);
			jisseki47Check.setVisible(true);
			syokuba47Check.setVisible(true);
		}
		else{
			riyousya47Panel.setVisible(false);
			teichaku47Panel.setVisible(false);
			jisseki47Check.setVisible(false);
			syokuba47Check.setVisible(false);
		}

		// 短期入所特別なチェック
		if(check24.isSelected()){
			tandoku24Check.setVisible(true);
			iryou24Check.setVisible(true);
			eiyousi24Check1.setVisible(true);
			eiyousi24Check2.setVisible(true);
		}
		else{
			tandoku24Check.setVisible(false);
			iryou24Check.setVisible(false);
			eiyousi24Check1.setVisible(false);
			eiyousi24Check2.setVisible(false);
		}

		// 処遇改善の種類
		syoguuSyuruiPanel.setVisible(false);
		// setSyoguuSyuruiPanel runs only when the panel is shown. The R01 and R04 setters below
		// run on every call.
		if(office.syoguuKaizen > 0 && office.syuruis.size() > 1){
			syoguuSyuruiPanel.setVisible(true);
			setSyoguuSyuruiPanel();
		}
		setSyoguuR01SyuruiPanels();
		setSyoguuR04SyuruiPanels();

		timePanel.setVisible(false);
		// timePanel4 and the timePanel3 variants below split the time panels by service: 3 for 22,
		// 3_61 for 61 and 3_63 for 63.
		if( check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check61.isSelected() || check63.isSelected()){
			timePanel.setVisible(true);
		}
		timePanel2.setVisible(false);
		if( check61.isSelected() || check63.isSelected() ){
			timePanel2.setVisible(true);
		}
		timePanel4.setVisible(false);
		if( check22.isSelected() || check61.isSelected() || check63.isSelected() ){
			timePanel4.setVisible(true);
		}
		timePanel3.setVisible(false);
		if( check22.isSelected() ){
			timePanel3.setVisible(true);
		}
		timePanel3_61.setVisible(false);
		if( check61.isSelected() ){
			timePanel3_61.setVisible(true);
		}
		timePanel3_63.setVisible(false);
		if( check63.isSelected() ){
			timePanel3_63.setVisible(true);
		}


		chikoutaiCheck.setVisible(false);
		// Shown for 22 and 41 to 46. It is hidden again when one of 22, 41 or 42 is ticked
		// together with a negative office.teiin and a zero office.kyouseigata.
		if(check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected()){
			chikoutaiCheck.setVisible(true);

			if( (check22.isSelected() || check41.isSelected() || check42.isSelected()) && office.teiin < 0 && office.kyouseigata == 0){
				chikoutaiCheck.setVisible(false);
			}

		}

		// Copied once for the April 2018 tests below; some later blocks read office.year and
		// office.month directly.
		int year = office.year;
		int month = office.month;

		// 定員超過
		if(check22.isSelected()||check24.isSelected()||check41.isSelected()||check42.isSelected()||check34.isSelected()
				||check43.isSelected() ||check44.isSelected() ||check45.isSelected() ||check46.isSelected() ||check61.isSelected() ||check63.isSelected() ){
			teityouCheck.setVisible(true);
			teityouButton.setVisible(true);

			if( (check22.isSelected() || check41.isSelected() || check42.isSelected()) && office.teiin < 0 && office.kyouseigata == 0){
				teityouCheck.setVisible(false);
				teityouButton.setVisible(false);
			}
			if(check24.isSelected() && office.kijungaitou == 1){
				teityouCheck.setVisible(false);
				teityouButton.setVisible(false);
			}

		}
		else {
			teityouCheck.setVisible(false);
			teityouButton.setVisible(false);
		}


		// 児童発達支援・放課後等デイサービス
		if(check61.isSelected() || check63.isSelected()){
			jidouPanel.setVisible(true);
			syubetuJPanel.setVisible(true);
		}
		else {
			jidouPanel.setVisible(false);
			syubetuJPanel.setVisible(false);
		}

		// 児童発達支援
		sidouinkahai61Panel.setVisible(false);
		jidouPanel2.setVisible(false);
		jidouPanel5.setVisible(false);
		jidouPanel7.setVisible(false);
		if(check61.isSelected()){
			// The date test holds from April 2018 on: 2018/3 fails, 2018/4 and 2019/1 pass.
			// kijungaitou and kyouseigata must also be zero or less. With misyuugaku equal to 2,
			// jidouPanel2 also needs after(2021).
			if( (year >= 2018) && (year != 2018 || month >= 4) && office.kijungaitou <= 0 && office.kyouseigata <= 0){
				if(office.misyuugaku == 2){
					sidouinkahai61Panel.setVisible(true);
					if(after(2021)){
						jidouPanel2.setVisible(true);
					}
					jidouPanel5.setVisible(true);
				}
				else {
					sidouinkahai61Panel.setVisible(true);
					jidouPanel2.setVisible(true);
					jidouPanel5.setVisible(true);
				}
			}
			jidouPanel7.setVisible(true);
		}
		// Applies even when check61 is not ticked, and overrides the showing above whenever
		// juusyouSinsin is not 2.
		if(after(2021) && office.juusyouSinsin != 2){
			jidouPanel5.setVisible(false);
		}

		// 放課後等デイサービス
		sidouinkahai63Panel.setVisible(false);
		jidouPanel4.setVisible(false);
		jidouPanel6.setVisible(false);
		jidouPanel8.setVisible(false);
		if(check63.isSelected()){
			if( (year >= 2018) && (year != 2018 || month >= 4) && office.kijungaitou <= 0 && office.kyouseigata <= 0){
				// Same rule as 61, but keyed on office.kubun63 instead of misyuugaku.
				if(office.kubun63 == 2){
					sidouinkahai63Panel.setVisible(true);
					if(after(2021)){
						jidouPanel4.setVisible(true);
					}
					jidouPanel6.setVisible(true);
				}
				else {
					sidouinkahai63Panel.setVisible(true);
					jidouPanel4.setVisible(true);
					jidouPanel6.setVisible(true);
				}
			}
			jidouPanel8.setVisible(true);
		}
		if(after(2021) && office.juusyouSinsin != 2){
			jidouPanel6.setVisible(false);
		}


		// 有資格配置
		yuusikakuCheck.setVisible(false);
		yuusikakuButton.setVisible(false);
		teiinJPanel.setVisible(false);
		teiinJJPanel.setVisible(false);
		// In this branch office.teiin is changed, not only the display: a value above 3 is reset
		// to 1 and radio10 is selected, so a later call sees 1.
		if(before(2018)){
			h30Panel61.setVisible(false);
			h30Panel63.setVisible(false);

			if(check61.isSelected() || check63.isSelected()){
				if(office.teiin > 3){
					office.teiin = 1;
					radio10.setSelected(true);
				}
				yuusikakuCheck.setVisible(true);
				yuusikakuButton.setVisible(true);
				teiinJPanel.setVisible(true);
				teiinJJPanel.setVisible(false);
				if(office.juusyouSinsin == 2){
					teiinJJPanel.setVisible(true);
				}

			}
		}
		else{

			if(check61.isSelected() || check63.isSelected()){
				// A positive kijungaitou or kyouseigata hides every qualified-staff and capacity
				// panel. Otherwise yuusikakuCheck appears only before(2021), and teiinJJPanel
				// needs juusyouSinsin equal to 2.
				if (office.kijungaitou > 0 || office.kyouseigata > 0) {

					yuusikakuCheck.setVisible(false);
					yuusikakuButton.setVisible(false);

					teiinJPanel.setVisible(false);
					teiinJJPanel.setVisible(false);

				}
				else {
					if(before(2021)){
						yuusikakuCheck.setVisible(true);
						yuusikakuButton.setVisible(true);
					}
					teiinJPanel.setVisible(true);
					teiinJJPanel.setVisible(false);
					if (office.juusyouSinsin == 2) {
						teiinJJPanel.setVisible(true);
					}
				}
			}

			if(check61.isSelected() ){ // 児童発達支援
				if (office.kijungaitou > 0 || office.kyouseigata > 0) {
					h30Panel61.setVisible(false);
				}
				else{
					h30Panel61.setVisible(true);
				}
			}
			else{
				h30Panel61.setVisible(false);
			}

			// jikan63 is set only while check63 is ticked; when it is not, jikan63 keeps whatever
			// visibility it had before.
			if(check63.isSelected() ){ // 放課後等デイサービス
				if( office.kijungaitou > 0 || office.kyouseigata > 0){
					h30Panel63.setVisible(false);
					jikan63.setVisible(false);
				}
				else {
					h30Panel63.setVisible(true);
					jikan63.setVisible(true);
				}
			}
			else{
				h30Panel63.setVisible(false);
			}
		}

		hohousenmonCheck.setVisible(false);
		if(check64.isSelected()){
			hohousenmonCheck.setVisible(true);
		}

		// おやつ代
		if(check61.isSelected() || check63.isSelected() || check22.isSelected()){
			oyatuPanel.setVisible(true);
		}
		else{
			oyatuPanel.setVisible(false);
		}


		// 食事
		if(check33.isSelected()){ // 共同生活援助
			tyousyokuPanel.setVisible(true);
			tyuusyokuPanel.setVisible(true);
			yuusyokuPanel.setVisible(true);
		}
		else {
			tyousyokuPanel.setVisible(false);
			tyuusyokuPanel.setVisible(false);
			yuusyokuPanel.setVisible(false);
		}

		// 事業所・施設情報
		placePanel.setVisible(false);
		if( check11.isSelected() || check12.isSelected() || check13.isSelected() || check15.isSelected()
						|| check22.isSelected() || check24.isSelected()
						|| check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check47.isSelected()
						|| check33.isSelected() || check34.isSelected()  || check35.isSelected()
						|| check52.isSelected() || check53.isSelected() || check54.isSelected()
				){
			placePanel.setVisible(true);
		}

		placePanelJ.setVisible(false);
		if( check61.isSelected() || check63.isSelected() || check64.isSelected() || check55.isSelected()){
			placePanelJ.setVisible(true);
		}
		else if(check24.isSelected()){
			placePanelJ.setVisible(false);
		}

		// 欠員
		ketuinPanel.setVisible(false);
		if(office.syuruis.contains(22) || office.syuruis.contains(24)
				|| office.syuruis.contains(33) || office.syuruis.contains(34) || office.syuruis.contains(35)
				|| office.syuruis.contains(41) || office.syuruis.contains(42) || office.syuruis.contains(43) || office.syuruis.contains(44) || office.syuruis.contains(45) || office.syuruis.contains(46) || office.syuruis.contains(47)
				|| office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64)
		){
			setKetuinPanels();
			ketuinPanel.setVisible(true);
		}
		// && binds tighter than ||, so there are three separate hide cases. For example, syuruis
		// holding 24 with a positive kijungaitou hides ketuinPanel even though setKetuinPanels has
		// already run.
		if ((office.syuruis.contains(61) || office.syuruis.contains(63)) && (office.kyouseigata > 0 || office.kijungaitou == 2)
				|| (office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42)) && (office.kyouseigata > 0 || office.teiin < 0)
				|| office.syuruis.contains(24) && (office.kijungaitou > 0 || office.kyouseigata > 0) //短期
		) {
			ketuinPanel.setVisible(false);
		}



		// The else-if order gives 22 priority. With both 22 and 41 ticked the labels read 基準該当Ⅰ
		// and 共生型Ⅰ, and kijun2 and kyousei2 are visible.
		if(check22.isSelected()){ // 生活介護
			kijun1.setText("基準該当Ⅰ");
			kijun1.setVisible(true);
			kijun2.setVisible(true);
			kyousei1.setText("共生型Ⅰ");
			kyousei1.setVisible(true);
			kyousei2.setVisible(true);
		}
		else if(check41.isSelected() || check42.isSelected()){ // 自立
			kijun1.setText("基準該当");
			kijun1.setVisible(true);
			kijun2.setVisible(false);
			kyousei1.setText("共生型");
			kyousei1.setVisible(true);
			kyousei2.setVisible(false);
		}
		else{
			kijun1.setVisible(false);
			kijun2.setVisible(false);
			kyousei1.setVisible(false);
			kyousei2.setVisible(false);
		}

		// 配置
		haitiPanel.setVisible(false);
		haitiPanelH.setVisible(false);
		if(check45.isSelected() || (check46.isSelected() && before(2021)) || check35.isSelected() || check33.isSelected()){
			haitiPanel.setVisible(true);
			if(check45.isSelected() || check46.isSelected()){//就労AB
				haitiPanelH.setVisible(true);
			}
		}

		// サービス費 B型
		haitiBPanel.setVisible(false);
		if(check46.isSelected() && after(2021)){
			haitiBPanel.setVisible(true);
		}

		// Title priority: 35 first, then 45 when after(2021), then the default.
		if(check35.isSelected()){ // 自立生活
			haitiPanelTitle.setTitle("地域生活支援員");
		}
		else if(check45.isSelected() && after(2021)){ // 就労A
			haitiPanelTitle.setTitle("サービス費（就継Ａ）");
		}
		else{
			haitiPanelTitle.setTitle("職員配置");
		}

		// This block decides the final state of haitiPanel and haitiPanelH. For example, check46
		// with after(2021) leaves both hidden, and haitiBPanel is used instead.
		if(check45.isSelected() || (check46.isSelected() && before(2021)) || check35.isSelected() || check33.isSelected()){ //就労A・B、自立生活　or 共同生活援助　ならtrue
			haitiPanel.setVisible(true);

			if(check45.isSelected()|| check46.isSelected()){//就労AB
				haitiPanelH.setVisible(true);
			}
			else{
				haitiPanelH.setVisible(false);
			}
		}
		else {
			haitiPanel.setVisible(false);
		}

		haiti1.setVisible(false);
		haiti2.setVisible(false);
		syuurouABCheck.setVisible(false);
		// 46 counts here only while before(2021) holds. syuurouABCheck additionally needs
		// before(2018).
		if(check45.isSelected() || (check46.isSelected() && before(2021))){//就労A・B
			haiti1.setVisible(true);
			haiti2.setVisible(true);
			if(before(2018)) {
				syuurouABCheck.setVisible(true);
			}
		}

		// 自立生活援助
		haiti35_1.setVisible(false);
		haiti35_2.setVisible(false);
		if(check35.isSelected()){ // 自立生活
			haiti35_1.setVisible(true);
			haiti35_2.setVisible(true);
		}

		// 配置
		haiti33_0.setVisible(false);
		haiti33_1.setVisible(false);
		haiti33_2.setVisible(false);
		haiti33_3.setVisible(false);
		haiti33_4.setVisible(false);
		// houkatu 2 shows haiti33_0, shifts the labels to Ⅱ/Ⅲ and hides haiti33_3. Any other value
		// uses Ⅰ/Ⅱ and shows haiti33_3, and haiti33_4 appears only for 0. Example: houkatu 1 gives
		// Ⅰ/Ⅱ, with _3 shown and _4 hidden.
		if(check33.isSelected()){ // 共同生活援助
			if(office.houkatu == 2){
				haiti33_0.setVisible(true);
				haiti33_1.setText("（Ⅱ）4 : 1");
				haiti33_2.setText("（Ⅲ）5 : 1");
			}
			else {
				haiti33_0.setVisible(false);
				haiti33_1.setText("（Ⅰ）4 : 1");
				haiti33_2.setText("（Ⅱ）5 : 1");
			}
			haiti33_1.setVisible(true);
			haiti33_2.setVisible(true);

            if(office.houkatu == 2){
                haiti33_3.setVisible(false);
            }
            else {
                haiti33_3.setVisible(true);
            }

			if(office.houkatu == 0) {
				haiti33_4.setVisible(true);
			}
            else {
                haiti33_4.setVisible(false);
            }
		}

		//夜間支援等体制加算
		yakanPanel.setVisible(false);
		yakan34Panel.setVisible(false);
		yachinPanel0.setVisible(false);
		iryouVPanel.setVisible(false);

		radioGaibu.setEnabled(false);
		radioHoukatu.setEnabled(false);
		radioNittyuu.setEnabled(false);
		// yakinCheck and yakinButton are set only in the 33 and 34 branches; with neither ticked
		// they keep their earlier state. Because 34 runs second, it hides them even when 33 is
		// ticked with radioNittyuu.
		if(check33.isSelected()){ // 共同生活援助
			if(radioNittyuu.isSelected()) {
				yakanPanel.setVisible(false);
				yakinCheck.setVisible(true);
				yakinButton.setVisible(true);
			}
			else {
				yakanPanel.setVisible(true);
				yakinCheck.setVisible(false);
				yakinButton.setVisible(false);
			}

			iryouVPanel.setVisible(true);
			yachinPanel0.setVisible(true);

			radioGaibu.setEnabled(true);
			radioHoukatu.setEnabled(true);
			radioNittyuu.setEnabled(true);
		}

		if(check34.isSelected()){ // 宿泊
			yakinCheck.setVisible(false);
			yakinButton.setVisible(false);
			yakan34Panel.setVisible(true);
		}


		iryouKakutanPanel.setVisible(false);
		if(check24.isSelected() || check33.isSelected() || check34.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check61.isSelected() || check63.isSelected()){
			iryouKakutanPanel.setVisible(true);
		}

		// 精神障害者
		seisinsyougaiPanel.setVisible(false);
		if((check33.isSelected() || check34.isSelected())) { // 共同生活援助 or 宿泊
			// Shows the panel as soon as any user in calBox.main.users has seisinsyougai set; an
			// empty list leaves it hidden. The raw Iterator needs a cast, so every element must be
			// a User.
			Iterator iterator = calBox.main.users.iterator();
			while (iterator.hasNext()) {
				if (((User) iterator.next()).seisinsyougai) {
					seisinsyougaiPanel.setVisible(true);
					break;
				}
			}
		}

		// 定員
		teiinPanel.setVisible(false);
		if(check22.isSelected()||check41.isSelected()||check42.isSelected() ||check43.isSelected() ||check44.isSelected() ||check45.isSelected() ||check46.isSelected() ){
			teiinPanel.setVisible(true);
		}

		sityoukakuCheck.setVisible(false);
		if(check22.isSelected()||check33.isSelected()||check34.isSelected()
				||check41.isSelected()||check42.isSelected()
				||check43.isSelected() ||check44.isSelected() ||check45.isSelected() ||check46.isSelected() ){
			sityoukakuCheck.setVisible(true);
		}

		// 就労A
		if(check45.isSelected()){
			juudoPanelA.setVisible(true);
			// Same April 2018 test as above: chinginPanelA appears from 2018/4 and stays hidden
			// for 2018/3 and earlier.
			if( (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
				chinginPanelA.setVisible(true);
			}
			else {
				chinginPanelA.setVisible(false);
			}
			tanjikanPanel.setVisible(true);
		}
		else{
			juudoPanelA.setVisible(false);
			chinginPanelA.setVisible(false);
			tanjikanPanel.setVisible(false);
		}

		// 就労B
		if(check46.isSelected()){
			juudoPanelB.setVisible(true);
			// The opposite of the 45 rule: mokuhyouPanel is shown only before April 2018.
			if( (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
				mokuhyouPanel.setVisible(false);
			}
			else {
				mokuhyouPanel.setVisible(true);
			}
			mokuhyouHaitiPanel.setVisible(true);
		}
		else{
			juudoPanelB.setVisible(false);
			mokuhyouPanel.setVisible(false);
			mokuhyouHaitiPanel.setVisible(false);
		}

		// 就労移行
		if(check43.isSelected() || check44.isSelected()){ // 移行 移行養成
			syuuryouCheck.setVisible(true);
			// The cut-off here is October, not April: 2018/9 still shows syuurouPanel2 and 2018/10
			// hides it.
			if( (office.year >= 2018) && (office.year != 2018 || office.month >= 10)){
				syuurouPanel2.setVisible(false);
			}
			else {
				syuurouPanel2.setVisible(true);
			}
			teichakuPanel.setVisible(true);
		}
		else{
			syuuryouCheck.setVisible(false);
			syuurouPanel2.setVisible(false);
			teichakuPanel.setVisible(false);
		}

		jinninPanel.setVisible(false);
		sougei2Check.setVisible(false);
		kangoHaitiPanel.setVisible(false);
		kangoHaitiPanel2.setVisible(false);
		kangoHaitiPanel3.setVisible(false);
		isiMihaitiCheck.setVisible(false);
		if(check22.isSelected()) { // 生活介護
			jinninPanel.setVisible(true);
			sougei2Check.setVisible(true);
			kangoHaitiPanel.setVisible(true);
			if(after(2018)) {
				kangoHaitiPanel2.setVisible(true);
			}
			if(after(2021)) {
				kangoHaitiPanel3.setVisible(true);
			}
			isiMihaitiCheck.setVisible(true);
			// isiMihaitiCheck is shown for 22 unless teiin is negative or kyouseigata is positive.
			if(office.teiin < 0 || office.kyouseigata > 0){
				isiMihaitiCheck.setVisible(false);
			}
		}
		if(check42.isSelected()) { // 生活訓練
			kangoCheck.setVisible(true);
			kobetuCheck.setVisible(true);
		}
		else{
			kangoCheck.setVisible(false);
			kobetuCheck.setVisible(false);
		}
		// Ticking 34 takes priority over 33. Both show syukuhakuPanel1, but only 34 shows
		// kangoCheck2 and tiikiikoutaiseiCheck.
		if(check34.isSelected()) { // 宿泊
			kangoCheck2.setVisible(true);
			tiikiikoutaiseiCheck.setVisible(true);
			syukuhakuPanel1.setVisible(true);
		}
		else if(check33.isSelected()) { // 共同生活援助
			kangoCheck2.setVisible(false);
			tiikiikoutaiseiCheck.setVisible(false);
			syukuhakuPanel1.setVisible(true);
		}
		else{
			kangoCheck2.setVisible(false);
			syukuhakuPanel1.setVisible(false);
		}

		// 重度者支援
		juudo22_1Check.setVisible(false);
		juudo22Check.setVisible(false);
		juudo22Button.setVisible(false);
		if(check22.isSelected()){
			// juudo22_1Check needs after(2021) as well; the other two need only check22.
			if (after(2021)){
				juudo22_1Check.setVisible(true);
			}
			juudo22Check.setVisible(true);
			juudo22Button.setVisible(true);
		}

		// 特定事業所
		tokuteiPanel.setVisible(false);
		if(check11.isSelected() || check12.isSelected() || check13.isSelected() || check15.isSelected() || check52.isSelected() || check55.isSelected()){
			// setTokuteiPanels runs before the title change. The title becomes 機能強化 only when
			// after(2021) and syuruis holds 52 or 55, and it is never set back in this method.
			setTokuteiPanels();
			if( office.after(2021) && (office.syuruis.contains(52) || office.syuruis.contains(55))){
				tokuteiLabelText = "機能強化";
				tokuteiBorder.setTitle(tokuteiLabelText);
			}
			tokuteiPanel.setVisible(true);
		}
		keikakuTaiseiPanel.setVisible(false);
		if(check52.isSelected() || check55.isSelected()){
			keikakuTaiseiPanel.setVisible(true);
		}

		// sougeiH27Panel stays hidden before(2015) whatever is ticked.
		if(before(2015)) {
			sougeiH27Panel.setVisible(false);
		}
		else {
			if (check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected()) {
				sougeiH27Panel.setVisible(true);
			} else {
				sougeiH27Panel.setVisible(false);
			}
		}

		if(check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected()){
			sougei2Panel.setVisible(true);
		}
		else{
			sougei2Panel.setVisible(false);
		}

		// 相談支援以外のとき表示
		if(office.syuruis.size() != 0 && !check52.isSelected() && !check53.isSelected() && !check54.isSelected() && !check55.isSelected()){
			chikoutaiPanel.setVisible(true);
			syoguuPanel.setVisible(true);
			syoguuR01Panel.setVisible(true);
			syoguuR04Panel.setVisible(true);
		}
		else{
			chikoutaiPanel.setVisible(false);
			syoguuPanel.setVisible(false);
			syoguuR01Panel.setVisible(false);
			syoguuR04Panel.setVisible(false);
		}
		// 就労定着 or 自立生活援助のみのとき
		if(office.syuruis.size() == 1 && (check47.isSelected() || check35.isSelected()) ){
			syoguuPanel.setVisible(false);
			syoguuR01Panel.setVisible(false);
			syoguuR04Panel.setVisible(false);
		}

		// 専門
		senmonPanel.setVisible(false);
		// setSenmonSyuruiPanels runs only for the per-service layout, even when senmonPanel stays hidden.
		if(!before(2015) && office.fukusisenmons.size() > 0){
			setSenmonSyuruiPanels();
		}

		if(check22.isSelected() || check24.isSelected() || check33.isSelected() || check34.isSelected() || check35.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check61.isSelected() || check63.isSelected()){
			senmonPanel.setVisible(true);

			// Short stay as the office's only service hides senmon3H27 and senmonHenkou3. Adding
			// any second code in syuruis brings them back.
			if(check24.isSelected() && office.syuruis.size() == 1){
				senmon3H27.setVisible(false);
				senmonHenkou3.setVisible(false);
			}
			else {
				senmon3H27.setVisible(true);
				senmonHenkou3.setVisible(true);
			}

			// 変更チェックは自立生活を除く
			if(check35.isSelected()){
				senmonHenkouCheck.setVisible(false);
			}
			else {
				senmonHenkouCheck.setVisible(true);
			}

		}

		// 期間超過
		if(check41.isSelected() || check42.isSelected() || check43.isSelected()){
			kikantyoukaPanel.setVisible(true);
			// 43 always keeps the panel. 41 and 42 hide it when teiin is negative or kyouseigata
			// is positive.
			if( (check41.isSelected() || check42.isSelected()) && (office.teiin < 0 || office.kyouseigata > 0) ){
				kikantyoukaPanel.setVisible(false);
			}
		}
		else{
			kikantyoukaPanel.setVisible(false);
		}

		syuurou22Panel.setVisible(false);
		if(check22.isSelected() && (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
			syuurou22Panel.setVisible(true);

			// The amount field is enabled only while syuurou22_00 is not selected; the 41, 42, A
			// and B blocks below follow the same rule.
			if(syuurou22_00.isSelected()){
				syuurou22Field.setEnabled(false);
			}
			else {
				syuurou22Field.setEnabled(true);
			}
		}
		syuurou41Panel.setVisible(false);
		if(check41.isSelected() && (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
			syuurou41Panel.setVisible(true);

			if(syuurou41_00.isSelected()){
				syuurou41Field.setEnabled(false);
			}
			else {
				syuurou41Field.setEnabled(true);
			}
		}
		syuurou42Panel.setVisible(false);
		if(check42.isSelected() && (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
			syuurou42Panel.setVisible(true);

			if(syuurou42_00.isSelected()){
				syuurou42Field.setEnabled(false);
			}
			else {
				syuurou42Field.setEnabled(true);
			}
		}

		roudouPanel.setVisible(false);
		syuurouAPanel.setVisible(false);
		if(check45.isSelected() && (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
			roudouPanel.setVisible(true);
			syuurouAPanel.setVisible(true);

			if(syuurouA00.isSelected()){
				syuurouAField.setEnabled(false);
			}
			else {
				syuurouAField.setEnabled(true);
			}
		}
		koutinPanel.setVisible(false);
		syuurouBPanel.setVisible(false);
		if(check46.isSelected() && after(2018)){ // 就労B
			// Before(2021) always shows koutinPanel; later it appears only while
			// office.shokuinhaitiB is below 3.
			if(before(2021) || office.shokuinhaitiB < 3) {
				koutinPanel.setVisible(true);
			}
			syuurouBPanel.setVisible(true);

			if(syuurouB00.isSelected()){
				syuurouBField.setEnabled(false);
			}
			else {
				syuurouBField.setEnabled(true);
			}
		}
		// Runs after every visibility and text change above, so dialogPack sees the final state of
		// the form.
		dialogPack(dialog, calBox);
	}



    /**
     * Insert and remove both re-read the whole field text, so each keystroke rewrites the office
     * value from scratch.
     */
    public void insertUpdate(DocumentEvent ev) {
        saveTextField(ev.getDocument());
    }

    public void removeUpdate(DocumentEvent ev) {
        saveTextField(ev.getDocument());
    }

    public void changedUpdate(DocumentEvent ev) { }

    /**
     * Dispatches on which document changed and copies the parsed text into the matching office
     * field. Text that fails to parse, such as an empty field while typing, leaves the previous
     * office value in place.
     */
    private void saveTextField(Document doc) {
        if (doc == numberDoc) {
            try {
                String numberText = numberField.getText();
                this.office.no = Long.parseLong(numberText);
                // The buttons are refreshed only once the text is exactly 10 characters long and
                // parses as a number.
                if (numberText.length() == 10) {
                    setVisibleButtons();
                }
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
        } else if (doc == nameDoc) {
            this.office.name = nameField.getText();
        } else if (doc == juusyoDoc) {
            this.office.juusyo = juusyoArea.getText();
        } else if (doc == telDoc) {
            this.office.tel = telField.getText();
        } else if (doc == simeiDoc) {
            this.office.simei = simeiField.getText();
        } else if (doc == jigyouAnteiDoc) {
            try {
                String anteiText = jigyouAnteiField.getText();
                office.jigyouAnteiHosyouTani = Integer.parseInt(anteiText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
        } else if (doc == ikoujiAnteiDoc) {
            try {
                String anteiText = ikoujiAnteiField.getText();
                office.ikoujiAnteiHosyouTani = Integer.parseInt(anteiText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
        } else if (doc == oyatuDoc) {
            try {
                // Commas are stripped so formatted amounts parse: "1,200" becomes 1200. Negative
                // results are then clamped to 0.
                String tankaText = oyatuField.getText().replaceAll(",", "");
                office.oyatuTanka = Integer.parseInt(tankaText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
            if (office.oyatuTanka < 0) {
                office.oyatuTanka = 0;
            }
        } else if (doc == tyousyokuDoc) {
            try {
                String tankaText = tyousyokuField.getText().replaceAll(",", "");
                office.tyousyokuTanka = Integer.parseInt(tankaText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
            if (office.tyousyokuTanka < 0) {
                office.tyousyokuTanka = 0;
            }
        } else if (doc == tyuusyokuDoc) {
            try {
                String tankaText = tyuusyokuField.getText().replaceAll(",", "");
                office.tyuusyokuTanka = Integer.parseInt(tankaText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
            if (office.tyuusyokuTanka < 0) {
                office.tyuusyokuTanka = 0;
            }
        } else if (doc == yuusyokuDoc) {
            try {
                String tankaText = yuusyokuField.getText().replaceAll(",", "");
                office.yuusyokuTanka = Integer.parseInt(tankaText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
            if (office.yuusyokuTanka < 0) {
                office.yuusyokuTanka = 0;
            }
        }
    }

    /**
     * Routes each combo's item event. The home-address and workplace pairs share the same handlers
     * and differ only in the table object (City or CityJ) and the widgets passed. Item events fire
     * on both deselect and select, but the handlers only read the current selection, so running
     * twice gives the same result.
     */
    public void itemStateChanged(ItemEvent ev) {
        if (ev.getItemSelectable() == kenCombo) {
            // 都道府県を選択したときの動作
            kenComboStateChanged(new City(), kenCombo, cityCombo, chiikiKubunLabel);
        } else if (ev.getItemSelectable() == cityCombo) {
            // 市区町村を選択したときの動作
            cityComboStateChanged(new City(), kenCombo, cityCombo, chiikiKubunLabel);

        // 就業場所
        } else if (ev.getItemSelectable() == kenComboJ) {
            // 都道府県を選択したときの動作
            kenComboStateChanged(new CityJ(), kenComboJ, cityComboJ, chiikiKubunLabelJ);
        } else if (ev.getItemSelectable() == cityComboJ) {
            // 市区町村を選択したときの動作
            cityComboStateChanged(new CityJ(), kenComboJ, cityComboJ, chiikiKubunLabelJ);
        } else if (ev.getItemSelectable() == sHourCombo) {
            int hour = sHourCombo.getSelectedIndex();
            office.startTime.set(Calendar.HOUR_OF_DAY, hour);
        } else if (ev.getItemSelectable() == sMinCombo) {
            // Index 3, for example, gives 3 * 5 = 15 minutes.
            int min = sMinCombo.getSelectedIndex() * 5;
            office.startTime.set(Calendar.MINUTE, min);
        } else if (ev.getItemSelectable() == eHourCombo) {
            int hour = eHourCombo.getSelectedIndex();
            office.endTime.set(Calendar.HOUR_OF_DAY, hour);
        } else if (ev.getItemSelectable() == eMinCombo) {
            int min = eMinCombo.getSelectedIndex() * 5;
            office.endTime.set(Calendar.MINUTE, min);
        } else if (ev.getItemSelectable() == sHourCombo2) {
            int hour = sHourCombo2.getSelectedIndex();
            office.startTime2.set(Calendar.HOUR_OF_DAY, hour);
        } else if (ev.getItemSelectable() == sMinCombo2) {
            int min = sMinCombo2.getSelectedIndex() * 5;
            office.startTime2.set(Calendar.MINUTE, min);
        } else if (ev.getItemSelectable() == eHourCombo2) {
            int hour = eHourCombo2.getSelectedIndex();
            office.endTime2.set(Calendar.HOUR_OF_DAY, hour);
        } else if (ev.getItemSelectable() == eMinCombo2) {
            int min = eMinCombo2.getSelectedIndex() * 5;
            office.endTime2.set(Calendar.MINUTE, min);
        }
    }
    /**
     * @param city 地域区分のテーブルを持つインスタンス
     * @param kenCombo 都道府県の一覧ボックス
     * @param cityCombo 指定する都道府県の市区町村の一覧ボックス
     */
    public void kenComboStateChanged(City city, JComboBox<String> kenCombo,
            JComboBox<String> cityCombo, JLabel chiikiKubunLabel) {
        // Clearing first keeps cities from the previous prefecture out of the list. While the list
        // is emptied, cityComboStateChanged can see index -1, which its guard skips.
        cityCombo.removeAllItems();

        // 選択された都道府県を取得
        int kenNo = kenCombo.getSelectedIndex();
        office.ken = City.kens[kenNo];
        office.kenNo = City.getKenNo(office.ken);

        int y = office.year;
        int m = office.month;

        String[][][] c = city.chiikiKubunR03;
        // This default code is only used when the prefecture has no cities; otherwise the first
        // city's code replaces it.
        String defaultKu = "20";

        // 令和3年4月より前
        if (before(2021)) {
            c = city.chiikiKubun30;
        }
        if (before(2018)) {
            c = city.chiikiKubun24;
            defaultKu = "21";
        }

        // Offices whose syuruis include 61, 63, 64 or 55 get default code 8, or 88 before fiscal
        // 2018.
        if (office.syuruis.contains(61) || office.syuruis.contains(63)
                || office.syuruis.contains(64) || office.syuruis.contains(55)) {
            defaultKu = "8";
            if (before(2018)) {
                defaultKu = "88";
            }
        }
        int size = c[kenNo].length;
        if (size > 0) {
            cityCombo.setEnabled(true);
            for (int i = 0; i < size; i++) {
                cityCombo.addItem(c[kenNo][i][0]);
            }
            // Selecting index 0 makes the office city agree with what the combo shows.
            cityCombo.setSelectedIndex(0);

            office.city = c[kenNo][0][0];
            defaultKu = c[kenNo][0][1];  // 地域区分
        } else {
            cityCombo.setEnabled(false);
            office.city = ""; // 市区町村がない場合はクリアーする
        }
        setChiikiKubun(city, defaultKu, chiikiKubunLabel);
    }

    /**
     * @param city 地域区分のテーブルを持つインスタンス
     * @param kenCombo 都道府県の一覧ボックス
     * @param cityCombo 指定する都道府県の市区町村の一覧ボックス
     */
    public void cityComboStateChanged(City city, JComboBox<String> kenCombo,
            JComboBox<String> cityCombo, JLabel chiikiKubunLabel) {
        int y = office.year;
        int m = office.month;

        String[][][] c = city.chiikiKubunR03;
        // 平成３３年４月１日以降はテーブル変更
        if (before(2021)) {
            c = city.chiikiKubun30;
        }

        // 平成30年度より前のテーブル
        if (before(2018)) {
            c = city.chiikiKubun24;
        }

        int index = cityCombo.getSelectedIndex();
        // An index of -1 means nothing is selected, for example while the list is being cleared or
        // refilled.
        if (index >= 0) {
            int kenNo = kenCombo.getSelectedIndex();
            office.city = c[kenNo][index][0];

            String str = c[kenNo][index][1]; // 地域区分
            setChiikiKubun(city, str, chiikiKubunLabel);
        }
    }
    /**
     * 市区町村の地域区分コードをセットする
     * @param str 地域区分コードの文字列
     */
    private void setChiikiKubun(City city, String str, JLabel chiikiKubunLabel) {
        int y = office.year;
        int m = office.month;

        int chiiki = Integer.parseInt(str);

        // 平成30年度より前
        if (before(2018)) {
            office.chiikiKubun23 = city.getChiikiKubun23(chiiki);
            office.chiikiKubun24 = chiiki;
            office.chiikiKubun27 = city.getChiikiKubun27(chiiki);
        }
        // 平成３３年４月１日以降はテーブル変更
        if (before(2021)) {
            office.chiikiKubun30 = chiiki;
        }
        office.chiikiKubunR03 = chiiki;

        chiikiKubunLabel.setText("　（" + city.getChiikiKubunCodeLabel(office) + "）");

        // 今の地域区分と同じものは選択不可
        for (int i = 0; i < 8; i++) {
            int use = i + 1;
            if (use == 8) {
                use = 20;
            }
            if (use == chiiki) {
                chiikiKubuns[i].setSelected(true);
                chiikiKubuns[i].setEnabled(false);
            } else {
                chiikiKubuns[i].setEnabled(true);
                if (!placePanel2.isVisible()) {
                    chiikiKubuns[i].setSelected(false);  // 選択をクリアーする
                }
            }
        }
    }

    /**
     * 時間短縮の自動計算の場合のテキストを変更する
     */
    private void setTanjikanH27autoText() {
        switch (office.tanjikanH27auto) {
        case 0:
            tanjikanH27_a.setText("自動計算(減算なし)");
            break;
        case 1:
            tanjikanH27_a.setText("自動計算(1h未満)");
            break;
        case 2:
            tanjikanH27_a.setText("自動計算(1h以上2h未満)");
            break;
        case 3:
            tanjikanH27_a.setText("自動計算(2h以上3h未満)");
            break;
        case 4:
            tanjikanH27_a.setText("自動計算(3h以上4h未満)");
            break;
        case 5:
            tanjikanH27_a.setText("自動計算(4h以上5h未満)");
            break;
        default:
        }
        dialogPack(this.dialog, this.calBox);
    }

    /** 職員配置のチェックボックスの選択を事業所に設定する */
    private void setHaiti33() {
        this.office.shokuinhaitis.clear();
        if (haiti33_0.isSelected()) {
            this.office.shokuinhaitis.add(0);
        }
        if (haiti33_1.isSelected()) {
            this.office.shokuinhaitis.add(1);
        }
        if (haiti33_2.isSelected()) {
            this.office.shokuinhaitis.add(2);
        }
        if (haiti33_3.isSelected()) {
            this.office.shokuinhaitis.add(4);
        }
        if (haiti33_4.isSelected()) {
            this.office.shokuinhaitis.add(5);
        }

        if (this.office.shokuinhaitis.size() == 0) {
            this.haiti33_1.setSelected(true);   // ４：１
            this.office.shokuinhaiti = 1;
        } else if (this.office.shokuinhaitis.size() == 1) {
            this.office.shokuinhaiti = this.office.shokuinhaitis.firstElement();
        } else {
            this.office.shokuinhaiti = this.office.shokuinhaitis.firstElement();
        }
    }

    /**
     * ダイアログの大きさと位置を画面に収まるように調整する
     */
    static void dialogPack(JDialog dialog, CalendarBox calBox) {
        dialog.pack();
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screen = kit.getScreenSize();
        Dimension size = dialog.getSize();
        // On a 1080-pixel-high screen, max is 972.
        int max = (int) (screen.height * 0.9);
        if (size.height > max) {
            // The width is widened by 20 pixels, by 25 when the connect button is wider than 260,
            // or by 30 when it is wider than 300.
            int plus = 20;
            int width = calBox.main.connectButton.getPreferredSize().width;
            if (width > 300) {
                plus = (int) (plus * 1.5);
            } else if (width > 260) {
                plus = (int) (plus * 1.25);
            }
            size.height = max;
            size.width += plus;
            dialog.setSize(size);
        }

        // 画面外にはみ出さないように位置を調整する
        Point p = dialog.getLocation();
        Dimension ds = dialog.getSize();
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle r = env.getMaximumWindowBounds();
        // Overflow past the right or bottom edge shifts the dialog back by that amount. With a
        // usable width of 1920, x = 1500 and width 500, diffWidth is -80, so the dialog moves to x
        // = 1420.
        int diffWidth = r.width - (p.x + ds.width);
        if (diffWidth < 0) {
            p.translate(diffWidth, 0);
        }
        int diffHeight = r.height - (p.y + ds.height);
        if (diffHeight < 0) {
            p.translate(0, diffHeight);
        }
        dialog.setLocation(p);
    }

    /**
     * Registers this table as the button's action listener, adds the button to the group so only
     * one in the group is selected at a time, and places it in the container.
     */
    private void addRadioButton(JRadioButton button, ButtonGroup group, JComponent c) {
        button.addActionListener(this);
        group.add(button);
        c.add(button);

    }

    /**
     * 指定年度（4月始まり）より前かどうか
     */
    boolean before(int heiseiY) {
        return year < heiseiY || year == heiseiY && month < 4;
    }

    /**
     * Exact complement of before for the same argument: true from April of that year onward.
     */
    boolean after(int heiseiY) {
        return year > heiseiY || year == heiseiY && month >= 4;
    }

}
