/*
 * Declares the Swing components of a form that collects the settings needed for an office's
 * additions and reductions. Most settings are sets of radio buttons with five headcount brackets
 * plus a "none" choice, next to checkboxes, date-picker buttons and whole-number entry fields.
 * Several settings repeat one pattern: a "changed mid-month" checkbox, a change-date label and
 * button, and a second bracket panel for the value after the change. Every component is an
 * instance field created in declaration order, so a field that uses another field must be declared
 * after it, as the entry fields that use df3 are.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

//分からない変数を決定する為に入力させるGUI


public class OfficeTable extends Box implements ActionListener,ItemListener,DocumentListener{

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
}
