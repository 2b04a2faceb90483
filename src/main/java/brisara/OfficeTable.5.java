/*
 * Declares the controls of one office-settings form for welfare service billing: whether the
 * disability category is severe motor and intellectual disability, capacity bands, part-time staff
 * ratios, and the many addition and reduction options. Most options are sets of radio buttons over
 * the same resident-count bands, each with a left-aligned FlowLayout panel to hold it. Several
 * options have a second set plus a checkbox, a date label and a date button for a change partway
 * through the month. Shared label text is kept in static constants so other code can compare
 * against it.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

/**
 * A Box container that also implements the action, item and document listener interfaces, so one
 * instance can be registered on its own buttons, checkboxes and text documents.
 */
public class OfficeTable extends Box
implements ActionListener,
ItemListener, DocumentListener {

	/* 障害の種別の大分類 */
	private JPanel syubetuJPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	/**
	 * The index of each label matches the index of its button in syubetuJ.
	 */
	String[] syubetuJLabels = { "重症心身障害以外", "重症心身障害" };
	/**
	 * Sized from the label array, so there are two slots, but each slot stays null until a
	 * JRadioButton is created for it.
	 */
	private JRadioButton[] syubetuJ = new JRadioButton[syubetuJLabels.length];

	/* 定員数について */
	private JPanel teiinJPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	/**
	 * These capacity texts are static and package-visible, so the button labels and any code that
	 * reads a selected label use one shared string.
	 */
	final static String TEIIN10 = "10人以下";
	final static String TEIIN11 = "11人以上20人以下";
	final static String TEIIN21 = "21人以上";
	private JRadioButton radio10 = new JRadioButton(TEIIN10);
	private JRadioButton radio11 = new JRadioButton(TEIIN11);
	private JRadioButton radio21 = new JRadioButton(TEIIN21);

	/* 定員数について */
	private JPanel teiinJJPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	/**
	 * Seven labels, so radioJJ gets seven slots. The last entry is open-ended (11 or more) rather
	 * than a single count.
	 */
	String[] radioJJLabels = { "5人", "6人", "7人", "8人", "9人", "10人", "11人以上" };
	/**
	 * Sized from radioJJLabels, and the slots are null until buttons are created for them.
	 */
	private JRadioButton[] radioJJ = new JRadioButton[radioJJLabels.length];

	/* 短時間職員の配置割合 */
	private JPanel tanjikanPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Ratio range text: from 50/100 up to, but not including, 80/100. The next constant starts at
	 * 80/100, so the two ranges do not overlap.
	 */
	final static String TANJIKAN1 = "100分の50以上100分の80未満";
	final static String TANJIKAN2 = "100分の80以上";
	/**
	 * tanjikan0 and tanjikanH27_0 show the same "no reduction" text but are separate objects, so
	 * code must tell them apart by field and not by label.
	 */
	private JRadioButton tanjikan0 = new JRadioButton("減算なし");
	private JRadioButton tanjikanH27_0 = new JRadioButton("減算なし");
	private JRadioButton tanjikanH27_1 = new JRadioButton("1h未満");
	private JRadioButton tanjikanH27_2 = new JRadioButton("1h以上2h未満");
	private JRadioButton tanjikanH27_3 = new JRadioButton("2h以上3h未満");
	private JRadioButton tanjikanH27_4 = new JRadioButton("3h以上4h未満");
	private JRadioButton tanjikanH27_5 = new JRadioButton("4h以上5h未満");
	/**
	 * "Automatic calculation" sits beside the manual hour bands as another choice in the same
	 * series.
	 */
	private JRadioButton tanjikanH27_a = new JRadioButton("自動計算");

	/* 重度者支援体制加算（A） */
	private JPanel juudoPanelA = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton juudoA20 = new JRadioButton("20人以下");
	private JRadioButton juudoA40 = new JRadioButton("21人以上40人以下");
	private JRadioButton juudoA60 = new JRadioButton("41人以上60人以下");
	private JRadioButton juudoA80 = new JRadioButton("61人以上80人以下");
	private JRadioButton juudoA81 = new JRadioButton("81人以上");
	private JRadioButton juudoA1 = new JRadioButton("（Ⅰ）");
	private JRadioButton juudoA2 = new JRadioButton("（Ⅱ）");
	private JRadioButton juudoA3 = new JRadioButton("（Ⅲ）");
	private JRadioButton juudoA0 = new JRadioButton("なし");

	/* 重度者支援体制加算（B） */
	private JPanel juudoPanelB = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Mirrors the A set button for button, with the same band limits and the same level labels.
	 */
	private JRadioButton juudoB20 = new JRadioButton("20人以下");
	private JRadioButton juudoB40 = new JRadioButton("21人以上40人以下");
	private JRadioButton juudoB60 = new JRadioButton("41人以上60人以下");
	private JRadioButton juudoB80 = new JRadioButton("61人以上80人以下");
	private JRadioButton juudoB81 = new JRadioButton("81人以上");
	private JRadioButton juudoB1 = new JRadioButton("（Ⅰ）");
	private JRadioButton juudoB2 = new JRadioButton("（Ⅱ）");
	private JRadioButton juudoB3 = new JRadioButton("（Ⅲ）");
	private JRadioButton juudoB0 = new JRadioButton("なし");

	/* 賃金向上達成指導員配置加算（A） */
	private JPanel chinginPanelA = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton chinginA20 = new JRadioButton("20人以下");
	private JRadioButton chinginA40 = new JRadioButton("21人以上40人以下");
	private JRadioButton chinginA60 = new JRadioButton("41人以上60人以下");
	private JRadioButton chinginA80 = new JRadioButton("61人以上80人以下");
	private JRadioButton chinginA81 = new JRadioButton("81人以上");
	private JRadioButton chinginA00 = new JRadioButton("なし");

	/* 賃金向上達成指導員配置加算（A）月途中での変更点 */
	private JCheckBox chinginAHenkouCheck = new JCheckBox("月途中での変更有");
	private JPanel chinginAHenkouDatePanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JLabel chinginAHenkouDateLabel0 = new JLabel("変更年月日：");
	/**
	 * Starts with empty text. It is the only field here that would show the chosen change date.
	 */
	private JLabel chinginAHenkouDateLabel = new JLabel("");
	private JButton chinginAHenkouDateButton = new JButton("日付を選択");
	private JPanel chinginAHenkouGoPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	/**
	 * The same bands as chinginA20 to chinginA00, but they are separate buttons, so the values
	 * before and after the change can be held at once.
	 */
	private JRadioButton chinginAHenkou20 = new JRadioButton("20人以下");
	private JRadioButton chinginAHenkou40 = new JRadioButton("21人以上40人以下");
	private JRadioButton chinginAHenkou60 = new JRadioButton("41人以上60人以下");
	private JRadioButton chinginAHenkou80 = new JRadioButton("61人以上80人以下");
	private JRadioButton chinginAHenkou81 = new JRadioButton("81人以上");
	private JRadioButton chinginAHenkou00 = new JRadioButton("なし");

	/* 目標工賃達成指導員配置加算 */
	private JPanel mokuhyouHaitiPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JRadioButton mokuhyou20 = new JRadioButton("20人以下");
	private JRadioButton mokuhyou40 = new JRadioButton("21人以上40人以下");
	private JRadioButton mokuhyou60 = new JRadioButton("41人以上60人以下");
	private JRadioButton mokuhyou80 = new JRadioButton("61人以上80人以下");
	private JRadioButton mokuhyou81 = new JRadioButton("81人以上");
	private JRadioButton mokuhyou00 = new JRadioButton("なし");

	/* 目標工賃達成指導員配置加算 */
	private JButton mokuhyouSidouinButton = new JButton("日付を選択");

	/* 目標工賃達成指導員配置加算（B）月途中での変更点 */
	private JCheckBox mokuhyouBHenkouCheck = new JCheckBox("月途中での変更有");
	/**
	 * Same layout as the A-change controls: a date panel holding a caption, a date label and a
	 * picker button, then a panel of bands.
	 */
	private JPanel mokuhyouBHenkouDatePanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JLabel mokuhyouBHenkouDateLabel0 = new JLabel("変更年月日：");
	private JLabel mokuhyouBHenkouDateLabel = new JLabel("");
	private JButton mokuhyouBHenkouDateButton = new JButton("日付を選択");
	private JPanel mokuhyouBHenkouGoPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JRadioButton mokuhyouBHenkou20 = new JRadioButton("20人以下");
	private JRadioButton mokuhyouBHenkou40 = new JRadioButton("21人以上40人以下");
	private JRadioButton mokuhyouBHenkou60 = new JRadioButton("41人以上60人以下");
	private JRadioButton mokuhyouBHenkou80 = new JRadioButton("61人以上80人以下");
	private JRadioButton mokuhyouBHenkou81 = new JRadioButton("81人以上");
	private JRadioButton mokuhyouBHenkou00 = new JRadioButton("なし");

	/* 人員配置体制加算 */
	private JPanel jinninPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Three tiers with three bands each (up to 20, 21 to 60, 61 or more), plus one "none" choice:
	 * ten buttons in all. The tier is the first digit of the name, for example jinnin2_60 is tier
	 * 2, 21 to 60.
	 */
	private JRadioButton jinnin1_20 = new JRadioButton("20人以下");
	private JRadioButton jinnin1_60 = new JRadioButton("21～60人");
	private JRadioButton jinnin1_61 = new JRadioButton("61人以上");
	private JRadioButton jinnin2_20 = new JRadioButton("20人以下");
	private JRadioButton jinnin2_60 = new JRadioButton("21～60人");
	private JRadioButton jinnin2_61 = new JRadioButton("61人以上");
	private JRadioButton jinnin3_20 = new JRadioButton("20人以下");
	private JRadioButton jinnin3_60 = new JRadioButton("21～60人");
	private JRadioButton jinnin3_61 = new JRadioButton("61人以上");
	private JRadioButton jinnin0 = new JRadioButton("なし");

	/* 目標工賃達成加算 */
	private JPanel mokuhyouPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton mokuhyou1 = new JRadioButton("加算Ⅰ");
	private JRadioButton mokuhyou2 = new JRadioButton("加算Ⅱ");
	private JRadioButton mokuhyou3 = new JRadioButton("加算Ⅲ");
	private JRadioButton mokuhyou0 = new JRadioButton("なし");

	/* 看護職員配置加算 */
	JPanel kangoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	final static String KANGO = "看護職員配置加算（Ⅰ）";
	private JCheckBox kangoCheck = new JCheckBox(KANGO);
	/**
	 * Declared among the nursing checkboxes, so it is laid out with them even though it is a
	 * separate addition.
	 */
	private JCheckBox kobetuCheck = new JCheckBox("個別計画訓練支援加算");
	final static String KANGO2 = "看護職員配置加算（Ⅱ）";
	private JCheckBox kangoCheck2 = new JCheckBox(KANGO2);

	/* 福祉専門職員配置等加算 */
	private JPanel senmonPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JRadioButton senmon1 = new JRadioButton("（Ⅰ）社会福祉士等 資格保有者 25%以上");
	private JRadioButton senmon2 = new JRadioButton(
			"（Ⅱ）常勤職員75%以上または勤続3年以上の常勤職員30%以上");
	private JRadioButton senmon0 = new JRadioButton("福祉専門職員配置等加算なし");
	private JRadioButton senmon1H27 = new JRadioButton("（Ⅰ）");
	private JRadioButton senmon2H27 = new JRadioButton("（Ⅱ）");
	private JRadioButton senmon3H27 = new JRadioButton("（Ⅲ）");
	private JRadioButton senmon0H27 = new JRadioButton("なし");

	/* 福祉専門職員配置等加算（月途中での変更点） */
	private JPanel senmonHenkouPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JCheckBox senmonHenkouCheck = new JCheckBox("月途中での変更有");
	private JLabel senmonHenkouLabel0 = new JLabel("変更年月日：");
	/**
	 * Empty until a change date is chosen, the same as chinginAHenkouDateLabel.
	 */
	private JLabel senmonHenkouLabel = new JLabel("");
	private JButton senmonHenkouButton = new JButton("日付を選択");
	private JRadioButton senmonHenkou1 = new JRadioButton("（Ⅰ）");
	private JRadioButton senmonHenkou2 = new JRadioButton("（Ⅱ）");
	private JRadioButton senmonHenkou3 = new JRadioButton("（Ⅲ）");
	private JRadioButton senmonHenkou0 = new JRadioButton("なし");

	/* 看護職員配置加算 */
	private JPanel kangoHaitiPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	/**
	 * kangoHaitiPanel, kangoHaitiPanel2 and kangoHaitiPanel3 each get the same six bands. The _2
	 * and _3 suffixes tell the copies apart.
	 */
	private JRadioButton kango20 = new JRadioButton("20人以下");
	private JRadioButton kango40 = new JRadioButton("21人以上40人以下");
	private JRadioButton kango60 = new JRadioButton("41人以上60人以下");
	private JRadioButton kango80 = new JRadioButton("61人以上80人以下");
	private JRadioButton kango81 = new JRadioButton("81人以上");
	private JRadioButton kango00 = new JRadioButton("なし");

	/* 看護職員配置加算 */
	private JPanel kangoHaitiPanel2 = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JRadioButton kango20_2 = new JRadioButton("20人以下");
	private JRadioButton kango40_2 = new JRadioButton("21人以上40人以下");
	private JRadioButton kango60_2 = new JRadioButton("41人以上60人以下");
	private JRadioButton kango80_2 = new JRadioButton("61人以上80人以下");
	private JRadioButton kango81_2 = new JRadioButton("81人以上");
	private JRadioButton kango00_2 = new JRadioButton("なし");

	/* 看護職員配置加算 */
	private JPanel kangoHaitiPanel3 = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 5, 0));
	private JRadioButton kango20_3 = new JRadioButton("20人以下");
	private JRadioButton kango40_3 = new JRadioButton("21人以上40人以下");
	private JRadioButton kango60_3 = new JRadioButton("41人以上60人以下");
	private JRadioButton kango80_3 = new JRadioButton("61人以上80人以下");
	private JRadioButton kango81_3 = new JRadioButton("81人以上");
	private JRadioButton kango00_3 = new JRadioButton("なし");

	/**
	 * A standalone reduction checkbox (no physician assigned) with no panel field of its own.
	 */
	private JCheckBox isiMihaitiCheck = new JCheckBox("医師未配置減算");

	/* 拘束減 */
	private JCheckBox kousokugenCheck = new JCheckBox("拘束減");

	/* 就労移行支援体制加算（定着率） */
	private JPanel syuurouPanel2 = new JPanel(
			new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Six retention-rate levels. Entry 0 is the band below 5 percent, and entries 1 to 5 carry
	 * numbered bands of rising rate.
	 */
	static final String[] SYUUROU = { "定着率が5分未満", "(1)定着率が5分以上1割5分未満",
			"(2)定着率が1割5分以上2割5分未満", "(3)定着率が2割5分以上3割5分未満", "(4)定着率が3割5分以上4割5分未満",
			"(5)定着率が4割5分以上", };
	/**
	 * A grid of 4 rows with SYUUROU.length (6) columns, so 24 slots, all null until filled. Column
	 * i matches SYUUROU[i].
	 */
	private JRadioButton[][] syuurou = new JRadioButton[4][SYUUROU.length];
	/**
	 * Label text for the work-transition addition as it applies to continuation types A and B.
	 */
	final static String SYUUROUAB = "就労移行支援体制加算（就継Ａ・Ｂ）";
 
}
