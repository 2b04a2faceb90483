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

}
