/*
 * Builds the Swing widgets for a form that records settings as dated options: head-count bands,
 * criteria levels, staffing add-ons and several banded rate scales. Every component is created
 * when its field is initialized, except jidouPanel. Related controls are grouped into left-aligned
 * FlowLayout panels, and a vertical Box holds the head-count choices. The class extends Box and
 * registers itself as an action, item and document listener, so one instance both holds the
 * controls and reacts to their events. Many labels repeat across fields, so code that handles
 * events must identify a control by its field, not by its text.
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
 * Box is Serializable through Component, and no serialVersionUID is declared here, so the compiler
 * warning about it is suppressed.
 */
@SuppressWarnings("serial")
public class OfficeTable extends Box implements ActionListener, ItemListener,
		DocumentListener {

	/**
	 * Five contiguous head-count bands with no gaps: up to 20, 21–40, 41–60, 61–80 and 81 or more.
	 * A count of 60 falls in TEIIN60, and 61 falls in TEIIN80. TEIIN00 is a separate "none" choice
	 * outside these bands.
	 */
	static final String TEIIN20 = "20人以下";
	static final String TEIIN40 = "21人以上40人以下";
	static final String TEIIN60 = "41人以上60人以下";
	static final String TEIIN80 = "61人以上80人以下";
	static final String TEIIN81 = "81人以上";
	static final String TEIIN00 = "なし";

	/**
	 * A coarser two-band split, 21–60 and 61 or more, kept apart from the five-band set above,
	 * which splits at 40 and 80 as well.
	 */
	static final String TEIIN60_22 = "21～60人";
	static final String TEIIN61_22 = "61人以上";

	/**
	 * KIJUN1 and KIJUN2 each label two different radio buttons (kijun1/kijunJ1 and
	 * kijun2/kijunJ2), so the same text can appear twice on the form.
	 */
	static final String KIJUN = "基準該当";
	static final String KIJUN1 = "基準該当Ⅰ";
	static final String KIJUN2 = "基準該当Ⅱ";

	/**
	 * These fields have no access modifier, unlike most fields below, so any class in package
	 * brisara can read and change them directly.
	 */
	JPanel h30Panel61 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
			2));
	JRadioButton misyuugaku1 = new JRadioButton("(1)主に未就学児");
	JRadioButton misyuugaku2 = new JRadioButton("(2)それ以外");
	JPanel h30Panel63 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
			2));
	JRadioButton kubun63_1 = new JRadioButton("区分1");
	JRadioButton kubun63_2 = new JRadioButton("区分2");

	JCheckBox jikan63 = new JCheckBox("平日3時間未満");

	/**
	 * FlowLayout.LEFT with gaps of 10 and 2 lines up the children from the left edge, with 10
	 * pixels between items and 2 pixels above and below each row.
	 */
	private JPanel timePanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
			2));
	private JCheckBox kaisyo4Check = new JCheckBox("4時間未満");
	/**
	 * Every date button shows the same text. JButton's default action command is its text, so an
	 * action listener cannot tell these buttons apart by command and must compare the event source
	 * with each button field.
	 */
	private JButton kaisyo4Button = new JButton("日付を選択");
	private JCheckBox kaisyo6Check = new JCheckBox("4時間以上6時間未満");
	private JButton kaisyo6Button = new JButton("日付を選択");

	private JPanel timePanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
			2));
	private JButton enchoButton = new JButton("日付を選択");

	private JCheckBox yuusikakuCheck = new JCheckBox("有資格者を配置");
	private JButton yuusikakuButton = new JButton("日付を選択");

	/**
	 * The only panel field with no initializer, so it is null until some code assigns it; touching
	 * it earlier throws NullPointerException.
	 */
	private JPanel jidouPanel;
	private JCheckBox kanrisenninCheck = new JCheckBox("管理責任者専任加算");
	private JCheckBox sidouinkahaiCheck = new JCheckBox("指導員加配加算");
	private JRadioButton senmoninRadio = new JRadioButton("(1)専門職員");
	private JRadioButton jidouinRadio = new JRadioButton("児童指導員等");
	private JRadioButton sidouinRadio = new JRadioButton("指導員");
	private JButton sidouinkahaiButton = new JButton("日付を選択");
	private JCheckBox hohousenmonCheck = new JCheckBox("専門職員が支援(保育所等訪問支援)");

	/**
	 * These panels use tighter gaps than the others, 5 pixels across and none vertically, so their
	 * rows of a check box, three radios and a button sit close together.
	 */
	private JPanel jidouPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,
			0));
	private JCheckBox sidouinkahaiCheck2 = new JCheckBox("児童指導員等加配加算Ⅱ");
	private JRadioButton senmoninRadio2 = new JRadioButton("(1)専門職員");
	private JRadioButton jidouinRadio2 = new JRadioButton("(2)児童指導員等");
	private JRadioButton sidouinRadio2 = new JRadioButton("(3)その他");
	private JButton sidouinkahaiButton2 = new JButton("日付を選択");

	private JPanel jidouPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,
			0));
	private JCheckBox sidouinkahaiCheck3 = new JCheckBox("児童指導員等加配加算Ⅰ");
	private JRadioButton senmoninRadio3 = new JRadioButton("(1)専門職員");
	private JRadioButton jidouinRadio3 = new JRadioButton("(2)児童指導員等");
	private JRadioButton sidouinRadio3 = new JRadioButton("(3)その他");

	private JButton sidouinkahaiButton3 = new JButton("日付を選択");
	private JLabel sidouinkahaiLabel3 = new JLabel("児童指導員等加配加算");
	/**
	 * Check-box versions of the three options that senmoninRadio3, jidouinRadio3 and sidouinRadio3
	 * offer under the same labels. A JCheckBox toggles on its own, so any mix of the three can be
	 * ticked.
	 */
	private JCheckBox senmoninCheck3 = new JCheckBox("(1)専門職員");
	private JCheckBox jidouinCheck3 = new JCheckBox("(2)児童指導員等");
	private JCheckBox sidouinCheck3 = new JCheckBox("(3)その他");

	private JPanel jidouPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,
			0));
	/**
	 * jidouPanel4 repeats jidouPanel2's labels exactly, but with its own component instances, so
	 * the state of one row does not reach the other.
	 */
	private JCheckBox sidouinkahaiCheck4 = new JCheckBox("児童指導員等加配加算Ⅱ");
	private JRadioButton senmoninRadio4 = new JRadioButton("(1)専門職員");
	private JRadioButton jidouinRadio4 = new JRadioButton("(2)児童指導員等");
	private JRadioButton sidouinRadio4 = new JRadioButton("(3)その他");
	private JButton sidouinkahaiButton4 = new JButton("日付を選択");

	private JPanel jidouPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
			2));
	private JCheckBox kangosyokuinCheck61 = new JCheckBox("看護職員加配加算(児童発達支援)");
	private JRadioButton kango61_1 = new JRadioButton("１");
	private JRadioButton kango61_2 = new JRadioButton("２");
	private JRadioButton kango61_3 = new JRadioButton("３");
	private JButton kangosyokuinButton61 = new JButton("日付を選択");

	private JPanel jidouPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
			2));
	private JCheckBox kangosyokuinCheck63 = new JCheckBox(
			"看護職員加配加算(放課後等デイサービス)");
	private JRadioButton kango63_1 = new JRadioButton("１");
	private JRadioButton kango63_2 = new JRadioButton("２");
	private JRadioButton kango63_3 = new JRadioButton("３");
	private JButton kangosyokuinButton63 = new JButton("日付を選択");

	private JPanel jidouPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
			2));
	private JCheckBox tokubetusienCheck61 = new JCheckBox("特別支援加算(児童発達支援)");
	private JButton tokubetusienButton61 = new JButton("日付を選択");

	private JPanel jidouPanel8 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
			2));
	private JCheckBox tokubetusienCheck63 = new JCheckBox("特別支援加算(放課後等デイサービス)");
	private JButton tokubetusienButton63 = new JButton("日付を選択");

	/**
	 * Zero gaps in both directions let the two add-on rows nest inside larger rows without extra
	 * padding.
	 */
	private JPanel sidouinkahai61Panel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 0, 0));

	private JPanel sidouinkahai63Panel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 0, 0));

	/**
	 * BoxLayout.Y_AXIS stacks the head-count choices top to bottom, one per line, instead of
	 * flowing them across like the panels around it.
	 */
	private Box teiinPanel = new Box(BoxLayout.Y_AXIS);

	private JRadioButton radio20 = new JRadioButton(TEIIN20);
	private JRadioButton radio40 = new JRadioButton(TEIIN40);
	private JRadioButton radio60 = new JRadioButton(TEIIN60);
	private JRadioButton radio80 = new JRadioButton(TEIIN80);
	private JRadioButton radio81 = new JRadioButton(TEIIN81);

	/**
	 * kijun1/kijun2 and kijunJ1/kijunJ2 have the same text but are separate buttons; kijunJ1 and
	 * kijunJ2 sit beside kijunCheck.
	 */
	private JRadioButton kijun1 = new JRadioButton(KIJUN1);
	private JRadioButton kijun2 = new JRadioButton(KIJUN2);

	private JCheckBox kijunCheck = new JCheckBox(KIJUN);
	private JRadioButton kijunJ1 = new JRadioButton(KIJUN1);
	private JRadioButton kijunJ2 = new JRadioButton(KIJUN2);

	private JRadioButton kyouseiJ = new JRadioButton("共生型");
	private JRadioButton kyousei1 = new JRadioButton("共生型Ⅰ");
	private JRadioButton kyousei2 = new JRadioButton("共生型Ⅱ");

	private JCheckBox kyouseikasanCheck = new JCheckBox(
			"サービス管理責任者配置等加算");
	private JPanel kyouseikasanPanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 0, 0));
	private JCheckBox kyouseiCheck2 = new JCheckBox("自発管");
	private JCheckBox kyouseiCheck3 = new JCheckBox("保育士又は児童指導員");

	/**
	 * Controls for a change part way through the month: a check box, a label that shows the chosen
	 * date and a date button.
	 */
	private JPanel teiinHenkouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
			5, 0));
	private JCheckBox teiinHenkouCheck = new JCheckBox("月途中での変更有");
	private JLabel teiinHenkouLabel0 = new JLabel("変更年月日：");
	private JLabel teiinHenkouLabel = new JLabel("");
	private JButton teiinHenkouButton = new JButton("日付を選択");
	private JPanel teiinHenkouPanel1 = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 5, 0));
	/**
	 * A second set with the same five band labels as radio20–radio81, so a band after the change
	 * can be kept apart from the first band.
	 */
	private JRadioButton teiinHenkou20 = new JRadioButton(TEIIN20);
	private JRadioButton teiinHenkou40 = new JRadioButton(TEIIN40);
	private JRadioButton teiinHenkou60 = new JRadioButton(TEIIN60);
	private JRadioButton teiinHenkou80 = new JRadioButton(TEIIN80);
	private JRadioButton teiinHenkou81 = new JRadioButton(TEIIN81);

	/**
	 * Only three bands: up to 20, 21–40 and 41 or more. A count of 45 falls in riyousya47_3, which
	 * the five-band set would split further.
	 */
	private JPanel riyousya47Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,
			5, 0));
	private JRadioButton riyousya47_1 = new JRadioButton(TEIIN20);
	private JRadioButton riyousya47_2 = new JRadioButton(TEIIN40);
	private JRadioButton riyousya47_3 = new JRadioButton("41人以上");

	private JPanel teichakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
			0));
	/**
	 * teichaku1 and teichaku3H27 have the same text, as do teichaku2 and teichaku4H27. They are
	 * separate buttons belonging to different option sets.
	 */
	private JRadioButton teichaku1 = new JRadioButton("過去3年間の定着者が0");
	private JRadioButton teichaku2 = new JRadioButton("過去4年間の定着者が0");
	private JRadioButton teichaku0 = new JRadioButton("減算なし");
	private JRadioButton teichaku2H27 = new JRadioButton("過去2年間の移行者が0");
	private JRadioButton teichaku3H27 = new JRadioButton("過去3年間の定着者が0");
	private JRadioButton teichaku4H27 = new JRadioButton("過去4年間の定着者が0");
	private JRadioButton teichaku0H27 = new JRadioButton("減算なし");
	/**
	 * Seven ratio bands, from 50% or more down to exactly zero. For example, 35% falls in (三)
	 * (30–40%), and any value above 0 but below 10% falls in (六).
	 */
	private JRadioButton teichakuH30_1 = new JRadioButton("(一)5割以上");
	private JRadioButton teichakuH30_2 = new JRadioButton("(二)4割以上5割未満");
	private JRadioButton teichakuH30_3 = new JRadioButton("(三)3割以上4割未満");
	private JRadioButton teichakuH30_4 = new JRadioButton("(四)2割以上3割未満");
	private JRadioButton teichakuH30_5 = new JRadioButton("(五)1割以上2割未満");
	private JRadioButton teichakuH30_6 = new JRadioButton("(六)0割超1割未満");
	private JRadioButton teichakuH30_7 = new JRadioButton("(七)0");

	private JPanel teichaku47Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,
			0, 0));
	/**
	 * Seven ratio bands whose widths vary: 90% or more, then 80–90%, 70–80%, 50–70%, 30–50%,
	 * 10–30% and below 10%. A ratio of 0.85 lands in (2), and 0.60 in (4).
	 */
	private JRadioButton teichaku47_1 = new JRadioButton("(1)9割以上");
	private JRadioButton teichaku47_2 = new JRadioButton("(2)8割以上9割未満");
	private JRadioButton teichaku47_3 = new JRadioButton("(3)7割以上8割未満");
	private JRadioButton teichaku47_4 = new JRadioButton("(4)5割以上7割未満");
	private JRadioButton teichaku47_5 = new JRadioButton("(5)3割以上5割未満");
	private JRadioButton teichaku47_6 = new JRadioButton("(6)1割以上3割未満");
	private JRadioButton teichaku47_7 = new JRadioButton("(7)1割未満");

	private JPanel roudouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
			0));
	/**
	 * Seven hour bands, each with the lower bound included and the upper bound excluded. A value
	 * of 6.5 hours falls in (二), and exactly 7 hours in (一).
	 */
	private JRadioButton roudou1 = new JRadioButton("(一)7h以上");
	private JRadioButton roudou2 = new JRadioButton("(二)6h以上7h未満");
	private JRadioButton roudou3 = new JRadioButton("(三)5h以上6h未満");
	private JRadioButton roudou4 = new JRadioButton("(四)4h以上5h未満");
	private JRadioButton roudou5 = new JRadioButton("(五)3h以上4h未満");
	private JRadioButton roudou6 = new JRadioButton("(六)2h以上3h未満");
	private JRadioButton roudou7 = new JRadioButton("(七)2h未満");

	private JPanel koutinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
			0));
	/**
	 * Amount bands in units of ten thousand, lower bound included. An amount of 28,000 lies
	 * between 25,000 and 30,000, so it falls in (三).
	 */
	private JRadioButton koutin1 = new JRadioButton("(一)4.5万以上");
	private JRadioButton koutin2 = new JRadioButton("(二)3万以上4.5万未満");
	private JRadioButton koutin3 = new JRadioButton("(三)2.5万以上3万未満");
	private JRadioButton koutin4 = new JRadioButton("(四)2万以上2.5万未満");
	private JRadioButton koutin5 = new JRadioButton("(五)1万以上2万未満");
	private JRadioButton koutin6 = new JRadioButton("(六)5千以上1万未満");
	private JRadioButton koutin7 = new JRadioButton("(七)5千未満");
	/**
	 * Covers everything below 10,000, the same range as koutin6 and koutin7 together.
	 */
	private JRadioButton koutin8 = new JRadioButton("(八)1万未満");
}
