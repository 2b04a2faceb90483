/*
 * Declares a Swing form, a vertical-or-horizontal Box, holding the option controls for one
 * office's fee settings: capacity bands, staffing and nursing additions (加算), special support,
 * retention-rate, working-hour and wage tiers, and mid-month change dates. Every control is an
 * instance field built when the object is created, so all of them share this object's lifetime.
 * The class is its own ActionListener, ItemListener and DocumentListener, so clicks on the "日付を選択"
 * buttons, check and radio changes, and text edits all arrive at this one object once it is
 * registered on them.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

/**
 * Box has only a Box(int axis) constructor, so any constructor of this subclass must pass an axis
 * to super; the three listener interfaces let it register itself on its own buttons, toggles and
 * text documents.
 */
public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener {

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

	
}
