/*
 * Holds the state of a user-entry dialog, all in fields. The fields hold label tables and
 * service-kind names written as Unicode escapes, Swing controls created when an instance is built,
 * and plain values for each setting of the user being edited. Integer fields mark "not set" with
 * sentinels: -1 for change values and second or third kinds, and 100 for the main kind. Several
 * controls take their text from the same constant, so one service kind can appear as a primary
 * radio, a second-kind radio and a check box. The class declares itself an action, item and focus
 * listener.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

// ユーザー登録ダイアログ
public class UserEditDialog implements ActionListener,
								 ItemListener, FocusListener {

	// 所得関連
	String[] SYOTOKU = {
			"",
			"\u751f\u6d3b\u4fdd\u8b77(0\u5186)",
			"\u4f4e\u6240\u5f97(0\u5186)",
			"" ,
			"\u4e00\u822c1(9,300\u5186)",
			"\u4e00\u822c2(37,200\u5186)" ,
			"\u305d\u306e\u4ed6\uff1a\u4e0a\u9650\u6708\u984d"
		};

	/**
	 * Seven support-category labels. The radio arrays below take their length from this table, so
	 * radio i in either array stands for entry i.
	 */
	static final String[] SYOGAI = { "\u306a\u3057", "\u533a\u52061", "\u533a\u52062", "\u533a\u52063", "\u533a\u52064",
			"\u533a\u52065", "\u533a\u52066" };

	/**
	 * Field initializers run in textual order, so SYOTOKU is already assigned when this array is
	 * sized from its length. The slots stay null until buttons are put in them.
	 */
	JRadioButton syotokuRadio[] = new JRadioButton[SYOTOKU.length];

	/**
	 * Name label plus two vertical boxes for a second label column and field column.
	 */
	JLabel nameLabel = new JLabel("\u6c0f\u540d\uff1a");
	Box pNameLabelBox = new Box(BoxLayout.Y_AXIS);
	Box pNameFieldBox = new Box(BoxLayout.Y_AXIS);

    //  サービスコード
	static final String	CODE15 = "\u540c\u884c\u63f4\u8b77";
	static final String	CODE22 = "\u751f\u6d3b\u4ecb\u8b77";
	static final String	CODE24 = "\u77ed\u671f\u5165\u6240";
	static final String	CODE41 = "\u81ea\u7acb\u8a13\u7df4(\u6a5f\u80fd\u8a13\u7df4)";
	static final String	CODE42 = "\u81ea\u7acb\u8a13\u7df4(\u751f\u6d3b\u8a13\u7df4)";
	static final String	CODE34 = "\u5bbf\u6cca\u578b\u81ea\u7acb\u8a13\u7df4";
	static final String	CODE43 = "\u5c31\u52b4\u79fb\u884c\u652f\u63f4";
	static final String	CODE44 = "\u5c31\u52b4\u79fb\u884c\u652f\u63f4(\u990a\u6210\u65bd\u8a2d)";
	static final String	CODE45 = "\u5c31\u52b4\u7d99\u7d9a\u652f\u63f4\uff21\u578b";
	static final String	CODE46 = "\u5c31\u52b4\u7d99\u7d9a\u652f\u63f4\uff22\u578b";
	static final String	CODE47 = "\u5c31\u52b4\u5b9a\u7740\u652f\u63f4";

	/**
	 * ButtonGroup that keeps at most one member selected. It starts empty because these
	 * initializers add no buttons to it.
	 */
	ButtonGroup serviceGroup = new ButtonGroup();
	/**
	 * Radios for choosing a single primary service kind, each labelled with its code constant.
	 */
	JRadioButton radio15 = new JRadioButton(CODE15);
	JRadioButton radio22 = new JRadioButton(CODE22);
	JRadioButton radio24 = new JRadioButton(CODE24);
	JRadioButton radio41 = new JRadioButton(CODE41);
	JRadioButton radio34 = new JRadioButton(CODE34);
	JRadioButton radio42 = new JRadioButton(CODE42);
	JRadioButton radio43 = new JRadioButton(CODE43);
	JRadioButton radio44 = new JRadioButton(CODE44);
	JRadioButton radio45 = new JRadioButton(CODE45);
	JRadioButton radio46 = new JRadioButton(CODE46);
	JRadioButton radio47 = new JRadioButton(CODE47);

	/**
	 * A second set of radios with the same labels as the primary ones. They are separate objects,
	 * so a second service kind can be shown and chosen beside the first.
	 */
	JRadioButton radio22_1 = new JRadioButton(CODE22);
	JRadioButton radio42_1 = new JRadioButton(CODE42);

	JRadioButton radio43_1 = new JRadioButton(CODE43);
	JRadioButton radio45_1 = new JRadioButton(CODE45);
	JRadioButton radio46_1 = new JRadioButton(CODE46);
	JRadioButton radio47_1 = new JRadioButton(CODE47);

	/**
	 * Check-box forms of some kinds, for forms where two kinds may be selected at the same time.
	 */
	JCheckBox check22 = new JCheckBox(CODE22);
	JCheckBox check43 = new JCheckBox(CODE43);
	JCheckBox check46 = new JCheckBox(CODE46);

	JCheckBox check24 = new JCheckBox(CODE24);
	JCheckBox check42 = new JCheckBox(CODE42);

	/**
	 * Two mutually exclusive choices tied to the short-stay kind.
	 */
	JRadioButton tanki18ijou = new JRadioButton("18\u6b73\u4ee5\u4e0a");
	JRadioButton tankiJidou = new JRadioButton("\u969c\u5bb3\u5150");

	/**
	 * Further kind selectors; kyotakuCheck is a yes/no option shown next to radio33.
	 */
	JRadioButton radio33 = new JRadioButton("\u5171\u540c\u751f\u6d3b\u63f4\u52a9");
	JCheckBox kyotakuCheck = new JCheckBox("\u53d7\u8a17\u5c45\u5b85\u4ecb\u8b77\u3042\u308a");
	JRadioButton radio35 = new JRadioButton("\u81ea\u7acb\u751f\u6d3b\u63f4\u52a9");

	JCheckBox check52 = new JCheckBox("\u8a08\u753b\u76f8\u8ac7\u652f\u63f4");
	JCheckBox check53 = new JCheckBox("\u5730\u57df\u79fb\u884c\u652f\u63f4");
	JCheckBox check54 = new JCheckBox("\u5730\u57df\u5b9a\u7740\u652f\u63f4");
	JRadioButton radio55 = new JRadioButton("\u969c\u5bb3\u5150\u76f8\u8ac7\u652f\u63f4");

	/**
	 * Names for three further service kinds, each used by both a radio and a check box below.
	 */
	static final String	CODE61 = "\u5150\u7ae5\u767a\u9054\u652f\u63f4";
	static final String	CODE63 = "\u653e\u8ab2\u5f8c\u7b49\u30c7\u30a4\u30b5\u30fc\u30d3\u30b9";
	static final String	CODE64 = "\u4fdd\u80b2\u6240\u7b49\u8a2a\u554f\u652f\u63f4";
	JRadioButton radio61 = new JRadioButton(CODE61);
	JRadioButton radio63 = new JRadioButton(CODE63);
	JRadioButton radio64 = new JRadioButton(CODE64);

	JCheckBox check61 = new JCheckBox(CODE61);
	JCheckBox check63 = new JCheckBox(CODE63);
	JCheckBox check64 = new JCheckBox(CODE64);

	/**
	 * Single-character labels used to bracket groups of optional controls.
	 */
	JLabel kakkoLabel = new JLabel("(");
	JLabel kokkaLabel = new JLabel(")");

	JCheckBox juusyouCheck = new JCheckBox("\u91cd\u75c7\u5fc3\u8eab\u969c\u5bb3\u5150");
	JCheckBox nantyouCheck = new JCheckBox("\u96e3\u8074\u5150");
	JCheckBox ippan2SyokujiCheck = new JCheckBox("\u98df\u4e8b\u63d0\u4f9b\u52a0\u7b97");
	JCheckBox iryouCareCheck = new JCheckBox("\u533b\u7642\u7684\u30b1\u30a2");
	/**
	 * Four graded check boxes that share one numeric setting elsewhere.
	 */
	JCheckBox iryouCareCheck1 = new JCheckBox("\u533b\u30b1\u30a2(32\u70b9\u4ee5\u4e0a)");
	JCheckBox iryouCareCheck2 = new JCheckBox("(16\u70b9\u4ee5\u4e0a)");
	JCheckBox iryouCareCheck3 = new JCheckBox("(3\u70b9\u4ee5\u4e0a)");
	JCheckBox iryouCareCheck4 = new JCheckBox("(2\u70b9\u4ee5\u4e0b)");

	JCheckBox kasanH30Check = new JCheckBox("\u793e\u4f1a\u751f\u6d3b\u652f\u63f4\u7279\u5225\u52a0\u7b97");

	/**
	 * Two independent check boxes for the two individual-support additions.
	 */
	JCheckBox kobetuSupport1Check = new JCheckBox("\u500b\u5225\u30b5\u30dd\u30fc\u30c8\u52a0\u7b97\u2160");
	JCheckBox kobetuSupport2Check = new JCheckBox("\u500b\u5225\u30b5\u30dd\u30fc\u30c8\u52a0\u7b97\u2161");

	JLabel kasanH30Label0 = new JLabel("\u52a0\u7b97\u7b97\u5b9a\u958b\u59cb\u65e5\uff1a");
	/**
	 * Starts empty; it shows a start date once one is chosen with kasanH30Button.
	 */
	JLabel kasanH30Label = new JLabel();
	JButton kasanH30Button = new JButton("\u65e5\u4ed8\u306e\u9078\u629e");

	JCheckBox zaitakuCheck = new JCheckBox("\u5728\u5b85\u5229\u7528\u8005");

	static final String REHABILI = "\u30ea\u30cf\u30d3\u30ea\u30c6\u30fc\u30b7\u30e7\u30f3\u52a0\u7b97";
	static final String TYOUKIKAN = "\u9577\u671f\u9593\u306e\u652f\u63f4\u304c\u5fc5\u8981";
	static final String TIIKISEIKATU = "\u5730\u57df\u751f\u6d3b\u79fb\u884c\u500b\u5225\u652f\u63f4\u7279\u5225\u52a0\u7b97";
	static final String YAKAN1 = "\u591c\u9593\u652f\u63f4\u7b49\u4f53\u5236\u52a0\u7b97\u2160";
	static final String YAKAN2 = "\u591c\u9593\u652f\u63f4\u7b49\u4f53\u5236\u52a0\u7b97\u2161";
	static final String YAKAN3 = "\u591c\u9593\u652f\u63f4\u7b49\u4f53\u5236\u52a0\u7b97\u2162";

	static final String KEIYAKUEND = "\u5951\u7d04\u7d42\u4e86\u5e74\u6708\u65e5\uff1a";

	static final String GENSOKU = "\u539f\u5247\u306e\u65e5\u6570(\u5f53\u8a72\u6708\u306e\u65e5\u6570\u304b\u3089\uff18\u65e5\u3092\u63a7\u9664\u3057\u305f\u65e5\u6570)";
	static final String KEIYAKU = "\u5951\u7d04\u652f\u7d66\u91cf";
	static final String JOUGEN = "\u4e0a\u9650\u984d\u7ba1\u7406\u4e8b\u696d\u6240\u6709";
	static final String JIJIGYOUSYO = "\u81ea\u4e8b\u696d\u6240\u304c\u4e0a\u9650\u984d\u3092\u7ba1\u7406";
	static final String TAJIGYOUSYO = "\u4ed6\u4e8b\u696d\u6240\u304c\u4e0a\u9650\u984d\u3092\u7ba1\u7406";

	/**
	 * Window that hosts the form; calBox and box are layout helpers set later.
	 */
	JDialog dialog;
	CalendarBox calBox;
	Box box;
	/**
	 * Final references to the table, the user being edited and the office; Java requires each to
	 * be assigned exactly once during construction.
	 */
	private final EdittableUserTable table;
	private final User user;
	private final Office office;
	private int year;
	private int month;

	/**
	 * No initializer, so it starts at 0 like every int field without one.
	 */
	int syotoku;
	int tasi = 0;
	Calendar birthday = null;

	String bikou = "";

	/**
	 * syogai starts at 0, the first entry of SYOGAI. syogai1 uses -1 to mean "no change".
	 */
	int syogai = 0;
	int syogai1 = -1;
	/**
	 * 100 marks the main kind as unset. code1 and code2 use -1 for "no second kind" and "no third
	 * kind".
	 */
	int code = 100;
	int code1 = -1;
	int code2 = -1;

	/**
	 * Flags and small integers for individual additions; booleans default to false unless set
	 * here.
	 */
	int rehabili = 0;
	boolean tyoukikan = false;
	boolean tiikiseikatu = false;
	boolean seisinsyougai = false;
	boolean kyoudokoudou = false;
	boolean kyotaku = false;
	int juudo33 = 0;
	int iryouCare33 = 0;
	int kyoukouTaiken = 0;
	/**
	 * These additions start switched on.
	 */
	boolean tokubetusien = true;
	boolean kobetukeikaku = true;
	int daikibo = 0;
	int daikibo1 = -1;
	int chiikiKubun = 0;
	int shokuinhaiti = 0;
	int yachin = 0;
	/**
	 * Night-support flags start on, and their codes start at 0 (none).
	 */
	boolean yakan1 = true;
	boolean yakan2 = true;
	boolean yakan3 = true;
	int yakanCode1 = 0;
	int yakanCode2 = 0;
	int yakanCode3 = 0;
	/**
	 * -1 means no mid-month change of the first night-support code.
	 */
	int yakanCode11 = -1;

	boolean hikoyou = false;

	/**
	 * Default six-digit decision codes, stored as strings.
	 */
	String ketteiCode15 = "153000";
	String ketteiCode22 = "221000";
	String ketteiCode41 = "411000";
	/**
	 * Service periods per slot (main, second, third) and per kind; all null until assigned.
	 */
	Calendar serviceStartCal;
	Calendar serviceEndCal;
	Calendar service1StartCal;
	Calendar service1EndCal;
	Calendar service2StartCal;
	Calendar service2EndCal;
	Calendar service61StartCal;
	Calendar service61EndCal;
	Calendar service63StartCal;
	Calendar service63EndCal;
	Calendar service64StartCal;
	Calendar service64EndCal;

	/**
	 * Per-kind flags that suppress the initial addition, both off by default.
	 */
	boolean noSyoki22 = false;
	boolean noSyoki46 = false;
	Calendar service22StartCal;
	Calendar service22EndCal;
	Calendar service46StartCal;
	Calendar service46EndCal;

	/**
	 * Contract periods laid out in the same slot and kind pattern as the service periods.
	 */
	Calendar keiyakuStartCal;
	Calendar keiyakuEndCal;
	Calendar keiyaku1StartCal;
	Calendar keiyaku1EndCal;
	Calendar keiyaku2StartCal;
	Calendar keiyaku2EndCal;
	Calendar keiyaku61StartCal;
	Calendar keiyaku61EndCal;
	Calendar keiyaku63StartCal;
	Calendar keiyaku63EndCal;
	Calendar keiyaku64StartCal;
	Calendar keiyaku64EndCal;
	Calendar keiyaku22StartCal;
	Calendar keiyaku22EndCal;
	Calendar keiyaku46StartCal;
	Calendar keiyaku46EndCal;

	boolean juusyouSinsin = false;
	boolean nantyou = false;
	boolean ippan2Syokuji = false;

	boolean kasanH30 = false;
	/**
	 * Start date of the kasanH30 addition, null until chosen.
	 */
	Calendar kasanH30Date;

	int kobetuSupport = 0;
	int sidouinkahai63_1 = 0;

	boolean zaitaku = false;

	int tanki = 0;
	int iryouCare = 0;

	/**
	 * Calendars with no initializer; each is null until a date is set.
	 */
	Calendar taisyoCal;
	Calendar kankeiKikanRenkei1Cal;
	Calendar kankeiKikanRenkei2Cal;

	/**
	 * Input fields with no initializer; they stay null until they are created.
	 */
	NumberTextField numberField;

	JTextField nameField;
	JTextField kanaField;
	JTextField pNameField;
	JTextField pKanaField;

	/**
	 * Raw JComboBox types, so getSelectedItem returns Object and needs a cast.
	 */
	JComboBox kenCombo = new JComboBox<String>();
	JComboBox cityCombo = new JComboBox<String>();
	JLabel cityNoLabel = new JLabel();

	/**
	 * One row of 60 columns for remarks.
	 */
	JTextArea bikouArea = new JTextArea("", 1, 60);

	/**
	 * FlowLayout aligned left with a horizontal gap of 10 and no vertical gap.
	 */
	JPanel syotokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	NumberTextField syotoku6Field;

	JPanel tasiPanel = new JPanel();
	/**
	 * Three slots for the multi-child choices, null until filled.
	 */
	JRadioButton tasiRadio[] = new JRadioButton[3];
	JPanel birthdayPanel = new JPanel();
	JLabel birthdayLabel = new JLabel();
	JButton birthdayButton = new JButton("\u65e5\u4ed8\u306e\u9078\u629e");
	JLabel musyoukaKikanLabel = new JLabel();

	JPanel syogaiPanel = new JPanel();
	JPanel syogaiPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	/**
	 * One radio per SYOGAI entry, for the current category.
	 */
	JRadioButton syogaiRadio[] = new JRadioButton[SYOGAI.length];
	JPanel syogaiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	/**
	 * Controls for a category change within the month: toggle, date label and date picker button.
	 */
	JCheckBox syogai1Check = new JCheckBox("\u6708\u9014\u4e2d\u3067\u306e\u533a\u5206\u5909\u66f4\u6709");
	JLabel syogai1Label0 = new JLabel("\u533a\u5206\u5909\u66f4\u5e74\u6708\u65e5\uff1a");
	JLabel syogai1Label = new JLabel("");
	JButton syogai1Button = new JButton("\u65e5\u4ed8\u306e\u9078\u629e");
	Calendar syogai1Cal;
	JPanel syogaiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	/**
	 * Target radios for that change, sized like syogaiRadio.
	 */
	JRadioButton syogai1Radio[] = new JRadioButton[SYOGAI.length];

	/**
	 * Left-aligned rows for individual additions, each with its own vertical gap.
	 */
	JPanel rehabiliPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JPanel tyoukikanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JPanel tiikiseikatuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
	JPanel juudo33Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));

	/**
	 * Horizontal box for the area-grade radios.
	 */
	Box chiikiKubunBox = new Box(BoxLayout.X_AXIS);

}
